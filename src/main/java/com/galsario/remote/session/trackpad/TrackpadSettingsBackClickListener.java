/*
 * Returns from the mouse position page to the settings page, with the slide animation, when the
 * back button is clicked.
 */
package com.galsario.remote.session.trackpad;

import android.view.View;

class TrackpadSettingsBackClickListener implements View.OnClickListener {
	final TrackpadSettings settings;

	TrackpadSettingsBackClickListener(TrackpadSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.showSettingsPage(true);
	}
}
