package com.galsario.remote.fulong.xml;

/**
 * Names are written as the kind attribute, so renaming one changes the XML.
 */
public enum FulongHeartbeatXML$InterfaceContactXML$Type {
	LAN, RELAY, WLAN
}
