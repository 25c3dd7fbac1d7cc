package com.galsario.remote.preference;

/**
 * Called after a toggled value has been written.
 */
public interface PreferenceListAdapter$OnPreferenceChangedListener {

	/**
	 * newValue is the Boolean now stored.
	 */
	void onPreferenceChanged(String key, final Object newValue);

}
