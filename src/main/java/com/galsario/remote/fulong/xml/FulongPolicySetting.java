/*
 * Maps a setting element. framerate and session_idle are optional children that read as 0 when
 * absent.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "setting")
public class FulongPolicySetting {
	
	@Element(required = false)
	private int framerate = 0;
	@Element(required = false)
	private int session_idle = 0;
	public int getFrameRate() {
		return framerate;
	}
	
	public int getSessionIdle() {
		return session_idle;
	}
}
