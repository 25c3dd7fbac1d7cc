/*
 * Maps a service element: kind and token are required attributes, and id and status are optional
 * integers that read as 0 when absent. Info and server are optional nested elements, left null
 * when missing.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongServiceXML implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Named id in the XML; a value of 0 here can mean either that the attribute was absent or that
	 * the id really is 0.
	 */
	@Attribute(name = "id", required = false)
	private int serviceId;

	@Attribute
	private int kind;

	@Attribute(required = false)
	private int status;

	@Attribute
	private String token;

	@Element(required = false)
	private FulongServiceInfoXML info;

	@Element(required = false)
	private FulongServer server;

	public FulongServiceXML() {
	}

	public String getToken() {
		return token;
	}

	public int getKind() {
		return kind;
	}

	public int getServiceId() {
		return serviceId;
	}

	public int getStatus() {
		return status;
	}

	public FulongServiceInfoXML getInfo() {
		return info;
	}

	public FulongServer getServer() {
		return server;
	}
}
