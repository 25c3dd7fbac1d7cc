/*
 * Wraps a notification whose single required info element is returned by getInfo.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongNotification {
	@Element(name = "info")
	private FulongInfo info;

	public FulongInfo getInfo() {
		return info;
	}
}
