/*
 * Opens the mouse position page when the position button is clicked; this needs the popup to be
 * already built by show.
 */
package com.galsario.remote.session.trackpad;

import android.view.View;

class TrackpadSettingsPositionClickListener implements View.OnClickListener {
	final TrackpadSettings settings;

	TrackpadSettingsPositionClickListener(TrackpadSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.showMousePositionPage();
	}
}
