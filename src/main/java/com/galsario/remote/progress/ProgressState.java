/*
 * Tracks one operation through idle, started, completed, stopping and error states and reports
 * changes to a single listener. start records a session id and spawns a thread that polls once a
 * second until the state is idle. It then moves to started and calls the onStart hook; stop, or a
 * newer start, ends an earlier poller. stop moves a running operation to stopping and calls the
 * onStop hook, while subclasses report progress through setStatus. Changes are reported only while
 * the active id equals the latest session id, and reaching the error state triggers stop.
 */
package com.galsario.remote.progress;

import android.os.Bundle;

import com.galsario.remote.bean.ProgressStateBean;
import com.galsario.remote.utils.StLogger;

public class ProgressState {

	final StLogger logger = StLogger.getLogger("ST-Main", StLogger.LEVEL_DEBUG);
	
	// States
	static public final int STATE_IDLE		= 1;
	static public final int STATE_STARTED	= 2;
	static public final int STATE_COMPLETED	= 3;
	static public final int STATE_STOPPING	= 4;
	static public final int STATE_ERROR		= 5;

	/**
	 * Error code from the last status change; cleared to 0 when an operation starts.
	 */
	private int error = 0;
	
	/**
	 * Guarded by the monitor of this ProgressState. The Integer is reassigned, so it is not
	 * used as a lock.
	 */
	Integer state = STATE_IDLE;	
	/**
	 * Session id that last reached STATE_STARTED; compared with sessionId to decide whether
	 * changes are reported.
	 */
	double activeId = 0;
	/**
	 * Id from the latest start call; a poller whose id no longer matches gives up.
	 */
	double sessionId = 0;
	Boolean stopRequested = false;

	private OnStateChangedListener stateListener = null;
	public void setOnStateChangedListener(OnStateChangedListener listener) {

		if (logger.isInfoEnabled()) logger.info("ProgressState::setOnStateChangedListener, " + listener);

		synchronized (this) {
			stateListener = listener;
		}
	}
	
	public OnStateChangedListener getOnStateChangedListener() {
		return stateListener;
	}
	
	protected int getState() {
		return state.intValue();
	}
	
	public ProgressStateBean getStateBean() {
		return new ProgressStateBean(getState(), this.activeId, this.error);
	}
	
	public double getActiveId() {
		return activeId;
	}
	
	public int getError() {
		return error;
	}

	// Starts the operation once the state becomes STATE_IDLE
	public void start(double sessionId, Bundle bundle) {

		synchronized (this) {
			stopRequested = false;
			this.sessionId = sessionId;
		}
		
		if (logger.isDebugEnabled()) logger.debug("ProgressState::doStart sessionId:" + this.sessionId);

		// Returns at once; the operation starts later on the poller thread.
		waitIdleAndStart(this.sessionId, bundle);
	}
	
	// Polls on a new thread until the state is STATE_IDLE, unless stopped or superseded
	private void waitIdleAndStart(final double sessionId, final Bundle bundle) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop exits on stop(), or when a newer start replaces the session id.
				while (!stopRequested && sessionId == ProgressState.this.sessionId) {
					synchronized (ProgressState.this) {
						if (logger.isVerboseEnabled()) logger.verbose("ProgressState::waitIdle::run waitting for STATE_IDLE id:"
								+ sessionId + " mState:" + stateName(state));

						// Checked under the monitor, so stop or setStatus cannot change the state
						// between this check and setStarted; the Integer is unboxed for the
						// comparison.
						if (state == STATE_IDLE) {
							// Set active id
							activeId = sessionId;
							
							if (logger.isVerboseEnabled())
								logger.verbose("ProgressState::waitIdle::run got STATE_IDLE mActiveId:"
										+ activeId);

							// 1. Change state from STATE_IDLE to STATE_STARTED
							setStarted();
							
							// 2. Start the operation
							onStart(bundle);
							
							// Polling ends after one start; setStarted and onStart above ran on
							// this thread with the monitor held, so other synchronized methods
							// waited until they returned.
							break;
						}
					}
					try {
						// One-second poll interval; an interrupt is ignored and the loop rechecks
						// its condition.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}}
		).start();
	}
	
	protected void setStarted() {
		// Clears the previous error before announcing STATE_STARTED.
		error = 0;
		setStatus(STATE_STARTED, error);
	}

	protected void onStart(Bundle bundle) {
	}

	
	public void stop() {
		synchronized (this) {
			
			if (logger.isDebugEnabled())
				logger.debug("ProgressState::doStop sessionId:" + sessionId);
			
			stopRequested = true;
			
			// stopRequested is set even when already stopping or idle, so a waiting poller still
			// exits.
			if (STATE_STOPPING == state || STATE_IDLE == state)
				return;
			
			setStopping();
			
			// onStop runs with the monitor held.
			this.onStop();
		}
	}
	
	protected void setStopping() {
		setStatus(STATE_STOPPING, error);
	}
	
	protected void onStop() {
	}
	
	private void notifyStateChanged() {

		if (logger.isVerboseEnabled()) logger.verbose("ProgressState::onStateChanged, mOnStateChangedListener=" + stateListener);

		synchronized(this) {
			if (stateListener != null) {
				stateListener.onStateChanged(this.getStateBean());
			}
		}
		
		// Force to stop after error
		if (STATE_ERROR == state) {
			// Any notification that sees STATE_ERROR stops the operation, which sets
			// STATE_STOPPING and calls onStop.
			stop();
		}
	}
	
	public void setStatus(int sta, int setError)
	{
		synchronized (this) {
			// Setting the current state again is ignored, error included; e.g.
			// setStatus(STATE_ERROR, 7) while already in STATE_ERROR keeps the old error and sends
			// nothing.
			if (state == sta) 
				return;
			
			state = sta;
		}
		
		error = setError;
		
		if (logger.isVerboseEnabled()) logger.verbose("ProgressState::setStatus mActiveId=" + activeId + "mSessionId=" + sessionId  + " mState=<"
				+ stateName(sta) + "> setError=" + setError);
		
		// Only the active session's changes are reported; before any start both ids are 0, so
		// changes are reported then too.
		if (activeId == sessionId) {
			notifyStateChanged();
		}
	}

	// Used to update status without notification
	protected void updateStatus(int sta, int setError)
	{
		// Same rules as setStatus, but the listener only learns of the change through a later
		// refreshState or setStatus.
		synchronized (this) {
			if (state == sta) 
				return;
			
			state = sta;
		}
		
		error = setError;
		
		if (logger.isVerboseEnabled()) logger.verbose("ProgressState::setStatus mActiveId=" + activeId + " mState=<"
				+ stateName(sta) + "> setError=" + setError);
		
	}
	
	// Notifies the listener of the current state again
	protected void refreshState() {
		notifyStateChanged();
	}
	
	static public String stateName(int state) {

		// Any value outside the five states yields STATE_UNDEFINED.
		String n = "STATE_UNDEFINED";
		
		switch(state) {
		case STATE_IDLE:
			n = "STATE_IDLE";
			break;
			
		case STATE_STARTED:
			n = "STATE_STARTED";
			break;
			
		case STATE_COMPLETED:
			n = "STATE_COMPLETED";
			break;
			
		case STATE_STOPPING:
			n = "STATE_STOPPING";
			break;
			
		case STATE_ERROR:
			n = "STATE_ERROR";
			break;
		}
		
		return n;
		
	}

	public interface OnStateChangedListener {

		// Called when the state changes
		public void onStateChanged(ProgressStateBean prog);

	}
}
