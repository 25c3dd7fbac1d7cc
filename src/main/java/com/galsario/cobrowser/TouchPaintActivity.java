/*
 * Full-screen activity hosting a TouchPaintView, which reads this activity's cursorIndex to pick
 * its image from CURSOR_DRAWABLES; index 0 selects cursor_host. The options menu has one Clear
 * item that erases the view's buffer; all other items go to the default handling.
 */
package com.galsario.cobrowser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galsario.cobrowser.free.R;

public class TouchPaintActivity extends Activity {
	private static final String TAG = "TouchPaint";
	private static final int CLEAR_DELAY_MS = 200;
	static final int NO_POINTER_ID = -1;
	static final int[] CURSOR_DRAWABLES = {
			R.drawable.cursor_host,
			R.drawable.cursor1,
			R.drawable.cursor2,
			R.drawable.cursor3,
			R.drawable.cursor4};

	private static final int MENU_CLEAR = Menu.FIRST;
	private static final int MSG_CLEAR = 1;

	TouchPaintView paintView;
	/**
	 * TouchPaintView reads this on every down event and every draw, so it must stay within 0 to 4,
	 * the bounds of CURSOR_DRAWABLES.
	 */
	int cursorIndex;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The activity is passed twice: once as the owner whose cursorIndex the view reads, and
		// once as its Context.
		paintView = new TouchPaintView(this, this);
		setContentView(paintView);
		paintView.requestFocus();
		cursorIndex = 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_CLEAR, 0, "Clear");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case MENU_CLEAR:
				paintView.clear();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

}
