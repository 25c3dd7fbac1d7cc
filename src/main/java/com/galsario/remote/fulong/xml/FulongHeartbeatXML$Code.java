package com.galsario.remote.fulong.xml;

/**
 * Constant names are the element text, so renaming one changes the XML.
 */
public enum FulongHeartbeatXML$Code {
	init, ifcfg, conn, disconn
}
