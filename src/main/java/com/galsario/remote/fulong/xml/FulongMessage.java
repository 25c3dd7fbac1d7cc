/*
 * Maps a message holding a required notification element and a required user element.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongMessage {
	@Element
	private FulongNotification notification;
	@Element
	private FulongXMLUser user;
}
