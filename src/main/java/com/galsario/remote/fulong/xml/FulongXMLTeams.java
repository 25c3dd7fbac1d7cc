/*
 * Maps a teams element with required spid and stb_permission attributes and an optional inline
 * list of team entries.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "teams")
public class FulongXMLTeams implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute(name = "spid")
	private String spid;

	@Attribute(name = "stb_permission")
	private String stb_permission;

	@ElementList(inline = true, required = false)
	private List<FulongXMLTeam> teams;
	
	public FulongXMLTeams() {
	}

	
	public String getSpid(){
	    return spid;
	}
	
	/**
	 * A case-insensitive "yes" gives true; any other value gives false.
	 */
	public boolean getStb_permission() {
        return "yes".equalsIgnoreCase(stb_permission) ? true : false;
    }
	
	/**
	 * Null rather than empty when the document has no team entries.
	 */
	public List<FulongXMLTeam> getTeams(){
	    return teams;
	}
}
