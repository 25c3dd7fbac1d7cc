package com.galsario.streamer.input;

import android.view.InputEvent;

/**
 * Turns the input of remote participants into Android input events and hands them to a sink.
 */
public abstract class EventInjectorBase {
	/**
	 * Receives the input events that are to be injected.
	 */
	public interface IInputEventSink {
		void onInputEvent(InputEvent event);
	}
}
