/*
 * Describes one relay endpoint read from a relay element. Port is the only required attribute, and
 * every other attribute is an optional value left null when absent.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "relay")
public class FulongRelayXML implements Serializable {
	private static final long serialVersionUID = 1L;

	@Attribute
	private int port;

	@Attribute(required = false)
	private String key;

	@Attribute(required = false)
	private String fqdn;

	@Attribute(required = false)
	private String ip;

	@Attribute(required = false)
	private String ip_addr;
	
	@Attribute(required = false)
	private String src_key;
	
	@Attribute(required = false)
	private String srskey;
	
	/**
	 * Boxed so that an absent attribute stays null instead of defaulting to 0.
	 */
	@Attribute(name = "useapiaddr", required = false)
	private Integer useapiaddr;
	
	public FulongRelayXML() {
	}

	public String getIP() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getFqdn() {
		return fqdn;
	}

	public String getKey() {
	    return key;
	}

        public String getIpAddr() {
            return ip_addr;
        }

        public String getSrcKey() {
            return src_key;
        }
	
        public String getSrsKey() {
	    return srskey;
	}
	/**
	 * Absent or non-positive values give false; useapiaddr="1" gives true and "0" gives false.
	 */
	public boolean isUseApiAddr(){
	    return useapiaddr != null && useapiaddr > 0;
	}
}
