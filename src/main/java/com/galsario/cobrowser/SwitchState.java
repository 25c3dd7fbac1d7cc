/*
 * Base of the session-switch states. Each state applies its own switch and status UI; the event
 * hooks do nothing by default, so a state ignores any event it does not override.
 */
package com.galsario.cobrowser;

abstract class SwitchState {
	final SwitchStateController controller;
	protected String label;

	SwitchState(SwitchStateController controller) {
		this.controller = controller;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void onEnter(SwitchStateController context) {}

	public void onExit(SwitchStateController context) {}

	public void onInput(SwitchStateController context, String data) {}

	public void onBack(SwitchStateController context) {}

	public abstract void apply(SwitchStateController context);
}
