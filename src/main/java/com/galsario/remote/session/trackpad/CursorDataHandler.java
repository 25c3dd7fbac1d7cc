/*
 * Receives cursor-image messages and turns each into a bitmap on the cursor. It reads the hotspot
 * into the cursor's offsets, pulls the payload from the native data channel, and decodes the bytes
 * after the header into a density-scaled bitmap. It then posts a CursorBitmapRunnable, so the
 * image view is updated through the cursor's Handler and not on the calling thread.
 */
package com.galsario.remote.session.trackpad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.session.receiver.DataMessageReceiver.DataHandler;

import java.io.ByteArrayInputStream;

class CursorDataHandler implements DataHandler {
	final TrackpadCursor cursor;

	CursorDataHandler(TrackpadCursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public void handle(SessionDataBean data) {
		try {
			// Hotspot values go through dpToPx, and the cast truncates, so 1.5 px becomes 1.
			cursor.offsetX = (int)cursor.dpToPx(data.getHotspotX());
			cursor.offsetY = (int)cursor.dpToPx(data.getHotspotY());

			int size = data.getDataSize();

			byte[] cursorData = new byte[size];

			int value = JNILib.nativeGetDataChannel(cursorData, size);

			// A short or failed read drops the message, but the offsets above have already been
			// updated by then.
			if(value != size) {						
				return;
			}

			//remove the header
			ByteArrayInputStream is = new ByteArrayInputStream(cursorData, cursor.HEADER_SIZE, size - cursor.HEADER_SIZE);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding as if at the default density with scaling on resizes the image to the
			// screen: a 32-pixel image becomes 64 pixels on a 320 dpi display.
			options.inDensity = DisplayMetrics.DENSITY_DEFAULT;

			DisplayMetrics dm = cursor.context.getResources().getDisplayMetrics();
			options.inTargetDensity = dm.densityDpi;
			options.inScaled = true;

			Bitmap cursorBitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			
			// decodeStream returns null for data it cannot decode, and then nothing is posted.
			if(cursorBitmap == null) {
				if(cursor.logger.isInfoEnabled()) {
					cursor.logger.info("TrackpadCursorHandler::handleData skip null bitmap");
				}
				
				return;
			}

			// Decoding happens on the caller's thread; only the view update is posted.
			cursor.handler.post(new CursorBitmapRunnable(this, cursorBitmap));

		} catch (Exception e) {
			if(cursor.logger.isErrorEnabled()) {
				cursor.logger.error("TrackpadCursorHandler::handleData ", e);
			}
		}
	}
}
