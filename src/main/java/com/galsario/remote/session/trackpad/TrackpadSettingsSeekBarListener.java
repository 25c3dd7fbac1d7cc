/*
 * Forwards seek bar progress to the changer as soon as it changes; the start and stop tracking
 * callbacks do nothing.
 */
package com.galsario.remote.session.trackpad;

import android.widget.SeekBar;

class TrackpadSettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final TrackpadSettings settings;

	TrackpadSettingsSeekBarListener(TrackpadSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		//find the type of this seek bar
		int id = seekBar.getId();
		// The bar's index in seekBarIds picks its TYPE from the parallel seekBarTypes array.
		// fromUser is not checked, so progress set by loadSettings is forwarded too, and unknown
		// ids are ignored.
		for(int i=0; i < settings.seekBarIds.length; i++) {
			if(settings.seekBarIds[i] == id) {				
				settings.changer.setValue(settings.seekBarTypes[i], 
						progress);
				break;
			}
		}		
	}
}
