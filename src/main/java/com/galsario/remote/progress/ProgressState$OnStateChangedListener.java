package com.galsario.remote.progress;

import com.galsario.remote.bean.ProgressStateBean;

/**
 * Receives a snapshot of state, active id and error.
 */
public interface ProgressState$OnStateChangedListener {

	// Called when the state changes
	public void onStateChanged(ProgressStateBean prog);
	
}
