/*
 * Maps a flag element; its required name attribute is returned as the flag text.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class FulongFlag {
	@Attribute
	private String name;

	public String getFlag() {
		return name;
	}
}
