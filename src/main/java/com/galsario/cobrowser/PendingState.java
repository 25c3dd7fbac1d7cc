/*
 * Switch state while the server is stopping: the switch is disabled and off, and the status shows
 * the preparing text. Only onBack leaves it, returning to DefaultState; input is ignored here.
 */
package com.galsario.cobrowser;

import com.galsario.cobrowser.free.R;

class PendingState extends SwitchState {

	PendingState (SwitchStateController controller) {
		super(controller);
	}

	public void onEnter(SwitchStateController context) {

	}

	public void onExit(SwitchStateController context) {

	}

	public void onBack(SwitchStateController context) {
		context.setState(new DefaultState(controller));
	}

	public void apply(SwitchStateController context) {
		context.setSwitchEnabled(false);
		context.setSwitchChecked(false);
		context.setStatusTextRes(R.string.main_session_manager_code_preparing);
	}
}
