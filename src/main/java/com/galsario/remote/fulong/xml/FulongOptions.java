/*
 * Maps option attributes from the server. encryption, fps and xfirewall are required, while
 * relogin and update_policy may be absent and then keep their default of 0.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class FulongOptions {
	@Attribute
	private String encryption;

	@Attribute
	private int fps;

	@Attribute
	private int xfirewall;

	@Attribute(required = false)
	private int relogin = 0;

	@Attribute(required = false)
	private int update_policy = 0;

	public String getEncryption() {
		return encryption;
	}

	public int getFps() {
		return fps;
	}

	public int getXfirewall() {
		return xfirewall;
	}
	
	public int getRelogin() {
		return relogin;
	}
	
	public int getUpdatePolicy() {
		return update_policy;
	}
}
