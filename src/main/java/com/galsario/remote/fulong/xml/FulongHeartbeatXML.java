/*
 * Describes a server element for heartbeat messages. It carries an optional event code, name,
 * uptime, forced-auth flag and OS, a contact list of per-interface entries, and optional session
 * info. The nested classes map the interface entries and the session details, and the enums limit
 * interface kinds and event codes to fixed names.
 */
package com.galsario.remote.fulong.xml;

import java.net.Inet4Address;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Fixes the order of the listed elements, with asynchb first and contact last.
 */
@Order(elements = { "asynchb", "name", "uptime", "force_auth", "os","contact"})
@Root(name = "server")
public class FulongHeartbeatXML {

	@Element(required = false, name="asynchb")
	public Code eCode;

	@Element(required = false, name="name")
	public String  mName;

	@Element(required = false)
	public long  uptime;

	@Element(required = false)
	public int  force_auth;

	@Element(required = false, name="os")
	public PeerOS  eOS;

	// Each entry in the contact wrapper is named ip and maps to an InterfaceContactXML.
	@ElementList(required = false, entry = "ip", name="contact")
	public ArrayList<InterfaceContactXML> contacts;
	
	@Element(required = false, name="sessioninfo")
	public SessionConnInfoXML sessioninfo;

	@Root(name = "contact")
	public static class InterfaceContactXML {

		@Attribute(name = "name")
		public String              name;
		@Attribute(name = "kind")
		public Type                    eType;
		@Attribute(name = "addr")
		public Inet4Address                      mAddress;
		@Attribute(name = "port")
		public int                      port;
		@Attribute(name = "macaddr")
		public HardwareAddr                    mHardwareAddr;

		public enum Type {
			LAN, RELAY, WLAN
		}
	}

	// Matched by name, so the XML text must be exactly one of these four lowercase words.
	public enum Code {
		init, ifcfg, conn, disconn
	}

	@Root(name = "sessioninfo")
	public static class SessionConnInfoXML{
		/**
		 * Every attribute here is required, so reading fails if any of them is missing.
		 */
		@Attribute
		public int conntype;
		@Attribute
		public String s_name;
		@Attribute
		public String s_ver;
		@Attribute
		public String s_os;
		@Attribute
		public String s_uuid;
		@Attribute
		public String c_name;
		@Attribute
		public String c_ver;
		@Attribute
		public String c_os;
		@Attribute
		public String c_uuid;
	}
}
