/*
 * Shows a certificate-warning alert whose message depends on an error code passed in a Bundle. The
 * Go back button only dismisses the dialog, and an Ignore button appears only when a listener is
 * given. The constructor takes the listener, onCreate builds the buttons, and applyArgs can then
 * replace the message.
 */
package com.galsario.remote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.StringIds;

public class CertErrorDialog extends AlertDialog {
	public static final String EXTRA_CERT_ERR_CODE = "CERT_ERR_CODE";
	private int errorCode;
	private OnClickListener ignoreListener;

	/**
	 * The context must be an Activity, because the cast throws ClassCastException otherwise; it
	 * becomes the owner activity.
	 */
	public CertErrorDialog(Context context, OnClickListener l) {
		super(context);
		setOwnerActivity((Activity) context);
		ignoreListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int iconId;
		if (Build.VERSION.SDK_INT >= 11) {
			iconId = DrawableIds.ic_dialog_alert_holo_light;
		} else {
			iconId = android.R.drawable.ic_dialog_alert;
		}
		setIcon(iconId);
		setMessage(getContext().getString(StringIds.ssl_certificate_warning));
		setTitle(StringIds.ssl_certificate_warning_title);
		// Buttons and message are set before super.onCreate, so the alert content is built with
		// them.
		setButton(DialogInterface.BUTTON_NEGATIVE,
				getContext().getString(StringIds.ssl_certificate_goback),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface iface, int which) {
						dismiss();
					}
				});
		// With a null listener there is no positive button, so the user can only go back.
		if (ignoreListener != null) {
			setButton(DialogInterface.BUTTON_POSITIVE,
					getContext().getString(StringIds.ssl_certificate_ignore),
					ignoreListener);
		}
		super.onCreate(savedInstanceState);
	}

	public final void applyArgs(Bundle extra) {
		// A null Bundle leaves the current message unchanged.
		if (extra != null) {
			int msgId = StringIds.ssl_certificate_warning;

			// A missing key reads as 0, which falls through the switch and keeps the generic
			// warning, the same message that code 12 chooses.
			errorCode = extra.getInt(EXTRA_CERT_ERR_CODE);
			switch (errorCode) {
			case 11:
				msgId = StringIds.ssl_certificate_expired;
				break;
			case 12:
				msgId = StringIds.ssl_certificate_warning;
				break;
      case 13:
        msgId = StringIds.ssl_certificate_not_yet_valid;
        break;
			}
			setMessage(getContext().getString(msgId));
		}
	}
}
