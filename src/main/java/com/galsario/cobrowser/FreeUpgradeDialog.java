package com.galsario.cobrowser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.utils.Common;

/**
 * Shown when the free edition's share time is up: upgrade opens the store page of the full
 * app, later only closes.
 */
public class FreeUpgradeDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.free_upgrade_title)
				.setMessage(R.string.free_upgrade_message)
				.setPositiveButton(R.string.free_upgrade_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Common.getPackageName())));
					}
				})
				.setNegativeButton(R.string.free_upgrade_later_button, null)
				.create();
	}
}
