/*
 * Maps one wake-up entry from three required child elements, vendor, status and wakeup, and keeps
 * them as raw strings.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongWakeupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name="vendor")
	private String vendor;

	/**
	 * The XML names differ from the field names: status fills sessionStatus and wakeup fills
	 * wakeupRequest.
	 */
	@Element(name="status")
	private String sessionStatus;

	@Element(name="wakeup")
	private String wakeupRequest;

	public FulongWakeupInfo() {
	}

	public String getVendor() {
		return vendor;
	}

	public String getStatus() {
	    return sessionStatus;
	}

	public String getWakeup() {
	    return wakeupRequest;
	}	
}
