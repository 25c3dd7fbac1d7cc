package com.galsario.remote.utils;

/**
 * Message numbers of the session command channel. The ordinals are the wparam values on the
 * wire, so the native library (iris-jni) must number them the same way.
 */
public class IrisMsgConsts {
	/**
	 * Requests of plugin 0, message type 17.
	 */
	public enum STREAMER_REQUEST_ENUM {
		STREAMER_REQ_TYPE_MULTITOUCH
	}

	/**
	 * Client controls of plugin 0, message type 70.
	 */
	public enum OTM_CLIENT_CONTROL_ENUM {
		OTM_CONTROL_INPUT_STATE,
		OTM_CONTROL_AUDIO_STATE
	}
}
