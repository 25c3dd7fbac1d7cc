/*
 * Carries a state code, a session id held as a double and an error code together as one
 * serializable value with public fields.
 */
package com.galsario.remote.bean;

import java.io.Serializable;

public class ProgressStateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int State;
	public double SessionId;
	public int Error;
	
	public ProgressStateBean(int state, double sessionId, int error) {
		this.State		= state;
		this.SessionId	= sessionId;
		this.Error		= error;
	}
}
