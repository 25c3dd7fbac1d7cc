/*
 * Maps a service description made of child elements: host and credential are required, while name,
 * desc, start_time and duration are optional.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongServiceInfoXML implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String desc;

	/**
	 * Kept as raw text; no date parsing happens here.
	 */
	@Element(required = false)
	private String start_time;

	/**
	 * Reads as 0 when the duration element is absent.
	 */
	@Element(required = false)
	private int duration;

	@Element
	private String host;

	@Element
	private String credential;

	public FulongServiceInfoXML() {
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getStart_time() {
		return start_time;
	}

	public int getDuration() {
		return duration;
	}

	public String getHost() {
		return host;
	}

	public String getCredential() {
		return credential;
	}
}
