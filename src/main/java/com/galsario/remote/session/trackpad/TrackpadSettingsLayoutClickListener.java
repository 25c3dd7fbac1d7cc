/*
 * Maps a clicked button back to a mouse layout index by its position in layoutButtonIds. It stores
 * that index in the changer, highlights it and slides back to the settings page. Clicks from views
 * with any other id are ignored.
 */
package com.galsario.remote.session.trackpad;

import android.view.View;

class TrackpadSettingsLayoutClickListener implements View.OnClickListener {
	final TrackpadSettings settings;

	TrackpadSettingsLayoutClickListener(TrackpadSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		for(int i=0; i < settings.layoutButtonIds.length; i++) {
			if(id == settings.layoutButtonIds[i]) {
				settings.changer.setMouseLayout(i);
				settings.showMouseLayout(i);
				settings.showSettingsPage(true);
				break;
			}
		}
	}
}
