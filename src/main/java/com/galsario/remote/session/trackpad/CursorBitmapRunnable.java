/*
 * Swaps a received cursor bitmap into the cursor's image view. It runs through the cursor's
 * Handler, so the view is changed on that Handler's thread rather than on the thread that decoded
 * the image.
 */
package com.galsario.remote.session.trackpad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class CursorBitmapRunnable implements Runnable {
	final Bitmap bitmap;
	final CursorDataHandler handler;

	CursorBitmapRunnable(CursorDataHandler handler, Bitmap bitmap) {
		this.handler = handler;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The previous bitmap is recycled and cleared before the new drawable is set, so the view
		// is never left holding a recycled bitmap.
		handler.cursor.clearImage();

		BitmapDrawable drawable = new BitmapDrawable(handler.cursor.cursorImage.getResources(), bitmap);
		handler.cursor.cursorImage.setImageDrawable(drawable);
	}
}
