/*
 * Maps a token list that carries required srs and spid attributes and optional inline token
 * entries, each bound to FulongServiceTokenXML.
 */
package com.galsario.remote.fulong.xml;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongServiceTokenListXML {

	@Attribute
	private String srs;

	@Attribute
	private String spid;

	/**
	 * Null rather than empty when no token entries appear.
	 */
	@ElementList(entry = "token", inline = true, required = false)
	private List<FulongServiceTokenXML> tokens;

	public FulongServiceTokenListXML() {
	}

	public String getSpid() {
		return spid;
	}

	public String getSrs() {
		return srs;
	}

	public List<FulongServiceTokenXML> getTokens() {
		return tokens;
	}
}
