/*
 * Binds a Switch and a status TextView to the current SwitchState. setState stores a state and
 * applies its UI at once, and the notify methods forward events to that state. The switch listener
 * drives the flow: turning the switch on while not active either asks the popup's handler for a
 * verification prompt when a credential is missing, or calls notifyEnter; turning it off while
 * active calls notifyExit. The apply methods change the checked value through setSwitchChecked, so
 * the listener can fire from state changes as well as from the user.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Spid;

/**
 * SwitchStateController starts/stops the StServer and shows the session code to the user.
 * It keeps its current state in a {@link SwitchState} (state pattern).
 */
class SwitchStateController {
	/**
	 * Supplies the server and session views the states use, and the handler that receives the
	 * verify request.
	 */
	final ShareViewPopupWindow popup;
	Switch switchView;
	private TextView statusView;
	/**
	 * Set to DefaultState in the constructor, so the notify methods can call it without a null
	 * check.
	 */
	private SwitchState state;
	Context context;

	public SwitchStateController(final ShareViewPopupWindow popup,
								 Switch switchView,
								 TextView statusView) {
		this.popup = popup;
		this.switchView = switchView;
		this.statusView = statusView;
		this.context = this.switchView.getContext();

		// The state is set before the listener is registered, so DefaultState's
		// setSwitchChecked(false) does not reach the listener.
		setState(new DefaultState(this));

		this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (ShareViewPopupWindow.logger.isDebugEnabled()) {
					ShareViewPopupWindow.logger.debug("ShareViewPopupWindow::onCheckedChanged isChecked:" + isChecked);
				}

				// Turning on while not active: start only if the stored API address, user name and
				// password are all non-empty.
				if (isChecked && !isConnected()) {
					if (ShareViewPopupWindow.logger.isDebugEnabled()) {
						ShareViewPopupWindow.logger.debug("ShareViewPopupWindow::onCheckedChanged will TURN ON");
					}
					PreferenceStore store = new PreferenceStore(context);
					String apiServer = store.getApiAddress();
					String password = store.getPassword();
					Spid username = new Spid(store.getUsername());
					if (TextUtils.isEmpty(apiServer)
							|| TextUtils.isEmpty(username.getSpid())
							|| TextUtils.isEmpty(password)) {

						// Ask the popup to show the verify warning; 0 is sent on success, 1 on cancel.
						Message onSuccessMessage = popup.handler.obtainMessage(0);
						// The cancel message carries the switch view as its obj.
						Message onFailMessage = popup.handler.obtainMessage(1, switchView);
						// Message 3 carries both reply messages in its data bundle, under the two
						// keys below.
						Message msg = popup.handler.obtainMessage(3);
						Bundle bundle = new Bundle();
						bundle.putParcelable("MSG_VERIFY_SUCCESS", onSuccessMessage);
						bundle.putParcelable("MSG_VERIFY_CANCEL", onFailMessage);
						msg.setData(bundle);
						popup.handler.sendMessage(msg);
					} else {
						if (ShareViewPopupWindow.logger.isDebugEnabled()) {
							ShareViewPopupWindow.logger.debug("ShareViewPopupWindow::onCheckedChanged already login and start server");
						}

						// Of the states shown, only DefaultState does anything in onEnter: it
						// moves to PreparingState and starts the server.
						notifyEnter();
					}
				}

				// Turning off while active: ActiveState.onExit moves to PendingState and stops the
				// server.
				if (!isChecked && isConnected()) {
					notifyExit();
				}
			}
		});
	}

	public void applyState() {
		if (state != null)
			state.apply(this);
	}

	public boolean isConnected() {
		// Only ActiveState counts as connected; PreparingState and PendingState do not.
		return (state != null) ? (state instanceof ActiveState) : false;
	}

	/**
	 * This changes the checked value and so triggers the listener above, just as a user toggle
	 * would.
	 */
	public void turnOn() {
		switchView.setChecked(true);
	}

	public void turnOff() {
		switchView.setChecked(false);
	}

	final void notifyEnter() {
		state.onEnter(this);
	}

	final void notifyExit() {
		state.onExit(this);
	}

	void notifyInput(String code) {
		state.onInput(this, code);
	}

	final void notifyBack() {
		state.onBack(this);
	}

	public Context getContext() {
		return context;
	}

	public void setSwitchEnabled(boolean enabled) {
		this.switchView.setEnabled(enabled);
	}

	public void setSwitchChecked(boolean checked) {
		this.switchView.setChecked(checked);
	}

	public void setStatusText(String site) {
		this.statusView.setText(site);
	}

	public void setStatusTextRes(int textRes) {
		this.statusView.setText(textRes);
	}

	/**
	 * The state is applied right away, so any label a state reads in apply must be set before this
	 * call.
	 */
	public void setState(SwitchState state) {
		this.state = state;
		this.state.apply(this);
	}
}
