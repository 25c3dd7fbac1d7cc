/*
 * Holds a mode, a level and an enabled flag as plain mutable fields. Callers can use one lazily
 * created shared instance, or build separate objects with either public constructor.
 */
package com.galsario.remote.bean;

public class ConnectionState {

	private static ConnectionState instance = null;
	
	private int mode;
	private int level;
	private boolean enabled;
	
	/**
	 * The first call creates the instance and later calls return that same object. The public
	 * constructors still let other instances exist beside it.
	 */
	public static ConnectionState getInstance() {
		if (instance==null) {
			instance = new ConnectionState();
		}
		return instance;
	}
	
	public ConnectionState() {}
	
	public ConnectionState(int mode, int level, boolean enabled) {
		this.mode = mode;
		this.level = level;
		this.enabled = enabled;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
