/*
 * Switch state while the server starts: the switch is disabled but checked, with the preparing
 * text. An empty input or a back event returns to DefaultState; a non-empty input becomes a new
 * ActiveState.
 */
package com.galsario.cobrowser;

import android.text.TextUtils;

import com.galsario.cobrowser.free.R;

class PreparingState extends SwitchState {

	PreparingState(SwitchStateController controller) {
		super(controller);
	}

	public void onEnter(SwitchStateController context) {

	}

	public void onExit(SwitchStateController context) {
	}

	public void onInput(SwitchStateController context, String data) {
		if (TextUtils.isEmpty(data)) {
			context.setState(new DefaultState(controller));
		} else {
			SwitchState active = new ActiveState(controller);
			// The label must be set before setState, because setState applies the state at once
			// and ActiveState.apply reads the label.
			active.setLabel(data);
			context.setState(active);
		}
	}

	public void onBack(SwitchStateController context) {
		context.setState(new DefaultState(controller));
	}

	public void apply(SwitchStateController context) {
		context.setSwitchEnabled(false);
		context.setSwitchChecked(true);
		context.setStatusTextRes(R.string.main_session_manager_code_preparing);
	}
}
