/*
 * Full-screen activity that shows a CursorView built with this activity as both arguments, focuses
 * it so it receives input, and starts cursorIndex at 0.
 */
package com.galsario.cobrowser;

import android.app.Activity;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;

public class TouchPaintDemoActivity extends Activity {
	private static final String TAG = "TouchPaint";
	private static final int CLEAR_DELAY_MS = 200;
	static final int[] CURSOR_DRAWABLES = {
			R.drawable.cursor_host,
			R.drawable.cursor1,
			R.drawable.cursor2,
			R.drawable.cursor3,
			R.drawable.cursor4};

	CursorView paintView;
	int cursorIndex;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		paintView = new CursorView(this, this);
		setContentView(paintView);
		paintView.requestFocus();
		cursorIndex = 0;
	}
}
