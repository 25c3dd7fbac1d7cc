/*
 * Switch state for a running session: the switch is enabled and on, and the status text shows the
 * session code grouped by Token. Leaving it asks the server to stop, keeping the code unless the
 * renew preference is set.
 */
package com.galsario.cobrowser;

import android.text.TextUtils;

import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Token;

class ActiveState extends SwitchState {

	ActiveState(SwitchStateController controller) {
		super(controller);
	}

	public void onEnter(SwitchStateController context) {

	}

	public void onExit(SwitchStateController context) {
		// PendingState is set before the stop request, so the switch is already disabled and
		// unchecked while the server stops.
		context.setState(new PendingState(controller));
		PreferenceStore preferenceStore = new PreferenceStore(context.getContext());
		boolean reuseToken = (!preferenceStore.isRenewSessionCode());

		controller.popup.server.stopServerWithToken(controller.popup.session.getText(), reuseToken);
	}

	public void apply(SwitchStateController context) {
		context.setSwitchEnabled(true);
		context.setSwitchChecked(true);
		if(!TextUtils.isEmpty(label)) {
			Token token = new Token(label);
			context.setStatusText(token.getGrouped());
		}
	}
}
