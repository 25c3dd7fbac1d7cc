/*
 * Carries public boolean status flags that start with fixed defaults, and works out whether a
 * password is needed from a server bean's force-auth bitmask.
 */
package com.galsario.remote.bean;

import java.io.Serializable;

public class ServerStatusBean implements Serializable {
	static final long serialVersionUID = 1L;

	public boolean bNeedDelay = false;
	public boolean bNeedChkVersion = true;
	public boolean bPreLogin = false;
	public boolean bNeedChkResolution = true;
	public boolean bPWDRequired = false;
	public boolean bGroupInfoReady = false;
	public boolean bCompatibleMode = false;
	public boolean bRunBackground = false;

	public boolean isPWDRequired(ServerBean server) {
		// A null server gives false. This reads only the server's value and never the bPWDRequired
		// field.
		boolean ret = false;
		if (server != null)
		{
			// True when bit 0 or bit 2 is set: 4 & 5 = 4 gives true, while 2 & 5 = 0 gives false.
			ret = ((server.getMacForceAuth() & 5) > 0);
		}

		return ret;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Produces output such as "<1a2b bNeedDelay:false ... bRunBackground:false>", where the
		// hex part is this object's hashCode.
		sb.append("<");
		sb.append(Integer.toHexString(this.hashCode()));
		sb.append(" bNeedDelay:" + bNeedDelay);
		sb.append(" bNeedChkVersion:" + bNeedChkVersion);
		sb.append(" bPreLogin:" + bPreLogin);
		sb.append(" bNeedChkResolution:" + bNeedChkResolution);
		sb.append(" bGroupInfoReady:" + bGroupInfoReady);
		sb.append(" bPWDRequired:" + bPWDRequired);
		sb.append(" bCompatibleMode:" + bCompatibleMode);
		sb.append(" bRunBackground:" + bRunBackground);
		sb.append(">");

		return sb.toString();
	}
}
