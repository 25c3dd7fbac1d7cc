/*
 * Maps a policy element and answers its settings with fallbacks when the optional security or
 * setting child is missing.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "policy")
public class FulongPolicy {
	@Attribute
	protected String version;

	@Attribute
	protected String name;

	@Element(required = false)
	protected FulongPolicySecurity security;

	@Element(required = false)
	protected FulongPolicySetting setting;

	
	/**
	 * Without a security element the result is 1; otherwise it is that element's src_save_password
	 * value.
	 */
	public int getSavePassword() {
		return security == null ? 1 // default is to allow save password
				: security.getPasswordFlag();
	}
	
	/**
	 * Frame rate and session idle both fall back to 0 when there is no setting element.
	 */
	public int getFrameRate() {
		return setting == null ? 0
				: setting.getFrameRate();
	}
	
	public int getSessionIdle() {
		return setting == null ? 0
				: setting.getSessionIdle();
	}
}
