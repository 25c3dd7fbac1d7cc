package com.galsario.remote.progress;

/**
 * Callbacks for the outcome of a session connect.
 */
public interface STConnectingAgent$OnSessionConnectHandler {

	public void onConnected();
	public void onFailed();
	public void onRejected();
	public void onTimeout();
	public void onCancelled();
	/**
	 * Receives the error code -98 or -97.
	 */
	public void onServerError(int errorCode);
	
}
