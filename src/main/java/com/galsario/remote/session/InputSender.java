/*
 * Forwards keyboard and mouse input to the native layer through JNILib, passing the fixed event
 * codes as given; move and wheel deltas are packed into a single value.
 */
package com.galsario.remote.session;

import com.galsario.remote.JNILib;

public class InputSender
{
	public void sendKeyDown(EventCode eventCode)
	{
		JNILib.nativeSendKeyboardEvent(1, eventCode.data, -1);
	}

	public void sendKeyUp(EventCode eventCode)
	{
		JNILib.nativeSendKeyboardEvent(2, eventCode.data, -1);
	}
	
	public void sendMouseMove(int dx, int dy)
	{
		// dx fills the low 16 bits and dy the high 16 bits, each cut to 16 bits; for example, dx =
		// -1 and dy = 2 pack to 0x0002FFFF.
		JNILib.nativeSendMouseEventX(11, 0, (dy << 16 & 0xFFFF0000) | (dx & 0x0000FFFF));
	}

	public void sendMouseEvent(int eventCode, long param, long param2)
	{
		JNILib.nativeSendMouseEventX(eventCode, param, param2);
	}
	
	public void sendMouseWheel(int dx, int dy)
	{
		// Uses the same packing as sendMouseMove, but the packed value goes in the first parameter
		// and the second is 0.
		JNILib.nativeSendMouseEventX(0x8A, (dy << 16 & 0xFFFF0000) | (dx & 0x0000FFFF), 0);
	}
}
