/*
 * Shows trackpad hints as a STATIC_MODE flipper over the pages in trackpad_hints, with a per-page
 * title, a checkbox and one button. The checkbox state is held in isAutoPopupDialog and written to
 * the "HINTCHECK" preference only when the button is clicked, then the dialog closes.
 * isAutoPopupNeeded reads that preference so callers can decide whether to show the hints
 * automatically. bind arguments decide whether the checkbox appears, which also switches the
 * button text between Continue and Close.
 */
package com.galsario.remote.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.drawable.StyleIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;

public class TrackpadHintDialog extends FlipperDialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	public static final String EXTRA_CHKBOX_SHOW = "CHKBOX_SHOW";
	private static final StLogger logger2 = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);
	/**
	 * Mirrors the checkbox; onBind reads it from preferences, and onCheckedChanged updates it.
	 */
	private boolean isAutoPopupDialog = true;
	private boolean isShowCheckbox = true;

	public TrackpadHintDialog(Context context) {
		super(context, StyleIds.ThemeLightDialog);
		// The mode is set in the constructor, so the flipper's children are counted as pages when
		// the content is first set.
		setMode(FlipperMode.STATIC_MODE);
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.trackpad_hints;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the content view, so the flipper views exist before any later
		// lookups.
		super.onCreate(savedInstanceState);
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onCreate");
		}
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onStart");
		}
		// Reapplies the saved fields each time the dialog starts, covering state restored through
		// onRestoreInstanceState.
		final CheckBox chkBox = (CheckBox) findViewById(ViewIds.hint_checkbox);

		chkBox.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
		chkBox.setChecked(isAutoPopupDialog);

		final Button button = (Button) findViewById(ViewIds.hint_button);

		button.setText(isShowCheckbox ? StringIds.continue_button
				: StringIds.close_button);

		super.onStart();
	}

	@Override
	public void onContentChanged() {
		// super runs first, so the flipper and dots are built before the hint pages are wired.
		// Both the gesture and switch pages must be present, as their images are looked up without
		// null checks.
		super.onContentChanged();
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onContentChanged");
		}

		final View gesturePage = getContentView().findViewById(ViewIds.trackpad_page_gesture);
		final View switchPage = getContentView().findViewById(ViewIds.trackpad_page_switch);

		// for images
		final ImageView gesture_img = (ImageView) gesturePage
				.findViewById(ViewIds.hint_img);
		final ImageView switch_img = (ImageView) switchPage
				.findViewById(ViewIds.hint_img);

		if (ViewUtil.isTablet(getContext())) {
			gesture_img.setImageResource(DrawableIds.trackpade_gesture);
			switch_img.setImageResource(DrawableIds.switch_to_trackpad);
		}
		else {
			gesture_img.setImageResource(DrawableIds.trackpade_gesture_handset);
			switch_img.setImageResource(DrawableIds.switch_to_trackpad_handset);
		}

		final CheckBox chkBox = (CheckBox) getContentView().findViewById(
				ViewIds.hint_checkbox);

		// setChecked in onStart and onBind also fires this listener when the state changes,
		// keeping isAutoPopupDialog in step.
		chkBox.setOnCheckedChangeListener(this);

		final Button button = (Button) getContentView().findViewById(
				ViewIds.hint_button);
		button.setOnClickListener(this);
	}

	@Override
	public void switchIndicator(int id) {
		// super runs first and already calls onPageChanged; only pages 0 and 1 have titles, and
		// other ids leave the title as it is.
		super.switchIndicator(id);
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::switchIndicator id:" + id);
		}
		TextView title = (TextView) findViewById(ViewIds.title);
		switch (id) {
		case 0:
			title.setText(StringIds.trackpad_mode);
			break;
		case 1:
			title.setText(StringIds.tap_to_toggle);
			break;
		}
	}

	@Override
	public void onBind(Bundle args) {
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onBind args:" + args);
		}
		// With null args the current fields are kept, and the widgets are refreshed from them
		// anyway.
		if (args != null) {
			// A missing key reads as false, which hides the checkbox and labels the button Close.
			isShowCheckbox = args.getBoolean(EXTRA_CHKBOX_SHOW);
			isAutoPopupDialog = Common.getDefaultPreferences(getContext()).getBoolean(
					"HINTCHECK", true);
		}
		final CheckBox chkBox = (CheckBox) findViewById(ViewIds.hint_checkbox);

		chkBox.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
		chkBox.setChecked(isAutoPopupDialog);

		final Button button = (Button) findViewById(ViewIds.hint_button);

		button.setText(isShowCheckbox ? StringIds.continue_button
				: StringIds.close_button);
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onBind"
					+ " mIsShowCheckbox:" + isShowCheckbox + " mIsAutoPopupDialog:"
					+ isAutoPopupDialog);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (this.logger2.isDebugEnabled()) {
			this.logger2.debug("TrackpadHintDialog::onRestoreInstanceState");
		}
		// Missing keys read as false.
		isAutoPopupDialog = savedInstanceState.getBoolean("mIsAutoPopupDialog");
		isShowCheckbox = savedInstanceState.getBoolean("mIsShowCheckbox");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public Bundle onSaveInstanceState() {
		if (this.logger2.isDebugEnabled()) {
			this.logger2.debug("TrackpadHintDialog::onSaveInstanceState");
		}
		Bundle savedInstanceState = super.onSaveInstanceState();
		savedInstanceState.putBoolean("mIsAutoPopupDialog", isAutoPopupDialog);
		savedInstanceState.putBoolean("mIsShowCheckbox", isShowCheckbox);
		return savedInstanceState;
	}

	public void onClick(View v) {
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onClick mIsAutoPopupDialog:"
					+ this.isAutoPopupDialog);
		}
		// An unchecked box stores false, after which isAutoPopupNeeded returns false. Closing any
		// other way saves nothing.
		Common.getDefaultPreferences(getContext()).edit()
				.putBoolean("HINTCHECK", isAutoPopupDialog).commit();
		dismiss();
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::onCheckedChanged isChecked:"
					+ isChecked);
		}
		// Only the field changes here; the preference is written in onClick.
		this.isAutoPopupDialog = isChecked;
	}

	public static boolean isAutoPopupNeeded(Context context) {
		if (logger2.isDebugEnabled()) {
			logger2.debug("TrackpadHintDialog::isNeedAutoPopupDlg");
		}
		// Defaults to true until the button has saved a choice.
		return Common.getDefaultPreferences(context).getBoolean(
				"HINTCHECK", true);
	}
}
