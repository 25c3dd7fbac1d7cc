package com.galsario.remote.bean;

import java.io.Serializable;

import proguard.annotation.Keep;

/**
 * What the server tells about itself on connect; JNILib.nativeConnectToServer fills the fields by
 * name and stores its result in mAuthResult.
 */
@Keep
public class ServerInfoBean implements Serializable {
	static final long serialVersionUID = 1L;

	public int mAuthResult;
	private int mWidth;
	private int mHeight;
	private int mVersion;
	/**
	 * The server's operating system, numbered as the server list's os attribute (3 = Mac).
	 */
	private int mType;

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getVersion() {
		return mVersion;
	}

	public int getType() {
		return mType;
	}
}
