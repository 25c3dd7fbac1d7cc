/*
 * Maps a Session element of keep-alive and state fields, all kept as strings, and renders them as
 * one line of text.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Session")
public class ISCTSessionStatus  implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Id")
	private String id;

	@Element(name = "Status")
	private String status;

	/**
	 * The only optional child; toString prints null for it when it is missing.
	 */
	@Element(name = "ExtendedStatus",required=false)
	private String extendedStatus;

	@Element(name = "KeepAlivePeriod")
	private String keepAlivePeriod;

	@Element(name = "LastKAReceived")
	private String lastKADate;

	@Element(name = "LastStateChange")
	private String lastSTChangeDate;

	@Element(name = "WakeableIn")
	private String wakeableIn;

	public String getExtendedStatus() {
		return extendedStatus;
	}

	public String getKeepAlivePeriod() {
	    return keepAlivePeriod;
	}

        public String getStatus() {
	    return status;
	}

	 /**
	  * Each part begins with a space and Id is left out, giving for example " Status:up
	  * ExtendedStatus:null KeepAlivePeriod:30 ...", with every value printed as read.
	  */
	 @Override
	    public String toString() {
	        StringBuffer sb = new StringBuffer();

		sb.append(" Status:"   + status);
		sb.append(" ExtendedStatus:" + extendedStatus);
		sb.append(" KeepAlivePeriod:" + keepAlivePeriod);
		sb.append(" LastKAReceived:" + lastKADate);
		sb.append(" LastStateChange:" + lastSTChangeDate);
		sb.append(" WakeableIn:" + wakeableIn);
		return sb.toString();
	    }
}
