/*
 * Maps one token entry whose five attributes are all required. Kind and status are parsed as
 * integers, so non-numeric text fails deserialization, while code and created_at stay raw strings.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class FulongServiceTokenXML implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the id attribute.
	 */
	@Attribute(name = "id")
	private String serviceId;

	@Attribute
	private int kind;

	@Attribute
	private int status;

	@Attribute
	private String code;

	@Attribute
	private String created_at;

	public FulongServiceTokenXML() {
	}

	public String getCode() {
		return code;
	}

	public String getServiceId() {
		return serviceId;
	}

	public int getKind() {
		return kind;
	}

	public int getStatus() {
		return status;
	}

	public String getCreated_at() {
		return created_at;
	}
}
