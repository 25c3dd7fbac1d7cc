package com.galsario.cobrowser;

import android.app.Activity;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;

public class CursorIndicatorActivity extends Activity {
	/**
	 * Cursor images by cursor index; index 0 is the host cursor.
	 */
	private static final int[] cursorDrawables = {
			R.drawable.cursor_host,
			R.drawable.cursor1,
			R.drawable.cursor2,
			R.drawable.cursor3,
			R.drawable.cursor4};
	private int cursorIndex = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		TouchIndicatorView cursorView = new TouchIndicatorView(this);
		setContentView(cursorView);
		// Only the first cursor image is ever selected here.
		cursorIndex = 0;
		cursorView.setIndicatorDrawable(cursorDrawables[cursorIndex]);
		cursorView.requestFocus();
		// Clickable, so the view gets the whole gesture after its down event, not the down alone.
		cursorView.setClickable(true);
	}
}
