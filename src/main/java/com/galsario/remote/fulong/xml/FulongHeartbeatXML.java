package com.galsario.remote.fulong.xml;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Sets the element order used when writing; sessioninfo is not listed.
 */
@Order(elements = { "asynchb", "name", "uptime", "force_auth", "os","contact"})
@Root(name = "server")
public class FulongHeartbeatXML {

	@Element(required = false, name="asynchb")
	public FulongHeartbeatXML$Code eCode;

	@Element(required = false, name="name")
	public String  mName;

	// uptime and force_auth stay 0 when their elements are absent.
	@Element(required = false)
	public long  uptime;

	@Element(required = false)
	public int  force_auth;

	@Element(required = false, name="os")
	public PeerOS  eOS;

	// Each contact is written as an ip entry inside one contact element.
	@ElementList(required = false, entry = "ip", name="contact")
	public ArrayList<FulongHeartbeatXML$InterfaceContactXML> contacts;
	
	@Element(required = false, name="sessioninfo")
	public FulongHeartbeatXML$SessionConnInfoXML sessioninfo;
}
