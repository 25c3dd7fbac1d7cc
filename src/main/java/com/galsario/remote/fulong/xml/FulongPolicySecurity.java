/*
 * Maps a security element whose src_save_password child is required and read as an integer.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "security")
public class FulongPolicySecurity {
	@Element
	private int src_save_password;

	public int getPasswordFlag() {
		return src_save_password;
	}
}
