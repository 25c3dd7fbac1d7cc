/*
 * Maps a file element whose address, port and session id are all required, and formats them for
 * logging.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "file")
public class FulongFileSrc implements Serializable {
	private static final long serialVersionUID = 1L;

	@Attribute
	private String ip_addr;

	@Attribute
	private int port;

	@Attribute
	private String session_id;

	public String getIPAddr() {
		return ip_addr;
	}

	public String getSessionId() {
		return session_id;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" IP:" + "<" + ip_addr + ":" + port + "> ");
		sb.append("SessionId:" + session_id);
		return sb.toString();
	}

}
