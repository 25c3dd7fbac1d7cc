/*
 * Sends the what-value 114 to the settings' Handler and then closes the popup; the Handler's owner
 * decides how to act on it.
 */
package com.galsario.remote.session.trackpad;

import android.view.View;

class TrackpadSettingsHelpClickListener implements View.OnClickListener {
	final TrackpadSettings settings;

	TrackpadSettingsHelpClickListener(TrackpadSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		//request the help screen
		settings.handler.sendEmptyMessage(114);
		settings.dismiss();
	}
}
