/*
 * Warns that a resolution limit was exceeded, with a checkbox backed by the
 * "never_prompt_resolution" preference. onCreate inflates the view and loads the preferences, then
 * prepareDialog sets the checkbox and stores the handler; it needs both, so it must run after
 * onCreate. Continue saves the checkbox and posts message 101 to the handler.
 */
package com.galsario.remote.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.CheckBox;

import com.galsario.remote.MessageHandler;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;

public class ResolutionDialog extends AlertDialog implements
		DialogInterface.OnClickListener {
	private static final String TAG = "Lib.Client-View";
	private static final StLogger logger = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);
	private SharedPreferences prefs;
	private MessageHandler handler;

	public ResolutionDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onCreate+");
		}
		setView(getLayoutInflater().inflate(
				LayoutIds.session_dialog_streamer_resolution_exceeded, null));
		int iconId;
		if (Build.VERSION.SDK_INT >= 11) {
			iconId = DrawableIds.ic_dialog_alert_holo_light;
		} else {
			iconId = android.R.drawable.ic_dialog_alert;
		}
		setIcon(iconId);
		setTitle(StringIds.prompt_streamer_resolution_exceeded_title);
		// Both buttons report to onClick below, and AlertDialog closes itself after either one.
		setButton(DialogInterface.BUTTON_POSITIVE,
				getContext().getString(StringIds.continue_button), this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				getContext().getString(StringIds.cancel_button), this);
		prefs = Common.getDefaultPreferences(getContext());

		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onCreate-");
		}
		super.onCreate(savedInstanceState);
	}

	public void prepareDialog(Bundle args, MessageHandler handler) {
		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onPrepareDialog+");
		}
		this.handler = handler;
		final CheckBox checkbox = (CheckBox) findViewById(ViewIds.prompt_streamer_resolution_exceeded_checkbox);

		// With no saved value, the checkbox starts checked.
		checkbox.setChecked(prefs.getBoolean("never_prompt_resolution", true));

		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onPrepareDialog-");
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onClick+");
		}
		switch (which) {
		// Continue is BUTTON_POSITIVE. Cancel only closes the dialog and changes no
		// preference.
		case DialogInterface.BUTTON_POSITIVE:
			final CheckBox checkbox = (CheckBox) findViewById(ViewIds.prompt_streamer_resolution_exceeded_checkbox);

			// commit writes the preference synchronously before the message is posted.
			prefs.edit()
					.putBoolean("never_prompt_resolution",checkbox.isChecked()).commit();

			// Without a handler from prepareDialog, only the preference is saved.
			if (handler != null) {
				handler.sendEmptyMessage(101);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("ResolutionDialog::onClick-");
		}
	}
}
