package com.galsario.remote.fulong.xml;

import java.net.Inet4Address;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Every attribute is required, and the address and hardware address types need converters to be
 * read or written.
 */
@Root(name = "contact")
public class FulongHeartbeatXML$InterfaceContactXML {

	@Attribute(name = "name")
	public String              name;
	@Attribute(name = "kind")
	public FulongHeartbeatXML$InterfaceContactXML$Type                    eType;
	@Attribute(name = "addr")
	public Inet4Address                      mAddress;
	@Attribute(name = "port")
	public int                      port;
	@Attribute(name = "macaddr")
	public HardwareAddr                    mHardwareAddr;

}
