/*
 * Caches a preference row's checkbox and text views in the row's tag so recycled rows avoid
 * repeated lookups.
 */
package com.galsario.remote.preference;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
	CheckBox checkBox;
	TextView title;
	TextView summary;
}
