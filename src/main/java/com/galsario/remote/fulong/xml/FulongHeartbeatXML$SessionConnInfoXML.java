package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Every attribute is required when parsing.
 */
@Root(name = "sessioninfo")
public class FulongHeartbeatXML$SessionConnInfoXML{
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
