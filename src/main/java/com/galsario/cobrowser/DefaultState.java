/*
 * Idle switch state: the switch is enabled and off, with the default status text. Entering it
 * moves to PreparingState at once and then starts the server with the stored API address, user
 * name and password. Input that arrives in this state either replaces it with a fresh DefaultState
 * when empty or becomes the label of a new ActiveState.
 */
package com.galsario.cobrowser;

import android.text.TextUtils;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.Spid;

class DefaultState extends SwitchState {

	DefaultState(SwitchStateController controller) {
		super(controller);
	}

	public void onEnter(SwitchStateController context) {
		context.setState(new PreparingState(controller));

		PreferenceStore preferenceStore = new PreferenceStore(context.getContext());
		String apiServer = preferenceStore.getApiAddress();
		String password = preferenceStore.getPassword();
		Spid username = new Spid(preferenceStore.getUsername());
		// The session code is renewed only when reuseToken is false.
		boolean reuseToken = (!preferenceStore.isRenewSessionCode());
		// setState above has already applied PreparingState, so the switch is disabled before the
		// server is asked to start.
		controller.popup.server.startServer(apiServer, username.getSpid(), password, reuseToken, Common.getMaxSessions());
	}

	public void onExit(SwitchStateController context) {

	}

	/**
	 * An empty code re-applies the idle UI through a new DefaultState.
	 */
	public void onInput(SwitchStateController context, String data) {
		if (TextUtils.isEmpty(data)) {
			context.setState(new DefaultState(this.controller));
		} else {
			SwitchState active = new ActiveState(this.controller);
			active.setLabel(data);
			context.setState(active);
		}
	}

	public void apply(SwitchStateController context) {
		context.setSwitchEnabled(true);
		context.setSwitchChecked(false);
		context.setStatusTextRes(R.string.main_session_manager_code_default);
	}

}
