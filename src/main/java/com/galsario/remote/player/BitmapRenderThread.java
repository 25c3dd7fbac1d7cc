/*
 * Runs a loop on its own thread that copies decoded frames from a VideoRenderCanvas into an
 * RGB_565 bitmap and draws them onto a SurfaceHolder, scaled and offset by a transform that other
 * threads set. The result of getBitmap drives the loop: 0 draws the frame, -2 reallocates the
 * bitmap at the content size, and any other value ends the thread. The bitmap, the destination
 * rectangle and the transform are shared between threads under this object's monitor.
 * stopRendering calls stop on the canvas and then waits for the thread to end.
 */
package com.galsario.remote.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.galsario.remote.player.support.VideoRenderCanvas;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ThreadHelper;

public class BitmapRenderThread extends ThreadHelper {
	private static final String logTag = "Lib.Client-Video";
	private final StLogger log = StLogger.getLogger(logTag, StLogger.LEVEL_ALL);
	private final VideoRenderCanvas renderCanvas;
	/**
	 * Written only in the constructor; each draw locks and posts this holder's canvas.
	 */
	private SurfaceHolder surfaceHolder;
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private float offsetX = 0;
	private float offsetY = 0;
	private float scale = 1;
	private IDesktopRenderer.Callback callback;
	/**
	 * Last content size reported through the callback; both start at 0, so the first frame with a
	 * nonzero size always reports.
	 */
	private int contentWidth;
	private int contentHeight;

	public BitmapRenderThread(SurfaceHolder surfaceHolder, int w, int h, VideoRenderCanvas renderCanvas) {
		this.renderCanvas = renderCanvas;
		this.surfaceHolder = surfaceHolder;
		bitmap = createBitmap(w, h);
		setTag(logTag);
	}

	private Bitmap createBitmap(int width, int height) {
		if (log.isVerboseEnabled())
			log.verbose("VideoRender::createBitmap width:" + width + " height:" + height);
		// Rounds the width up to a multiple of 16, for example 1366 + 15 = 1381, masked down to
		// 1376; the height is used as given.
		int alignWidth = (width + 0xf) & (0xfff0);
		return Bitmap.createBitmap(alignWidth, height, Bitmap.Config.RGB_565);
	}

	@Override
	public void run() {
		if (log.isDebugEnabled())
			log.debug("VideoRender::run+");
		// Reused for every frame: getBitmap writes into it the part of the bitmap that holds
		// content.
		Rect contentRect = new Rect();
		while (true) {
			int ret = renderCanvas.getBitmap(bitmap, contentRect);
			if (ret == 0) {
				srcRect.set(contentRect);
				// The callback fires only when the content dimensions differ from the last ones
				// seen, not on every frame.
				if (contentWidth != contentRect.width() || contentHeight != contentRect.height()) {
					contentWidth = contentRect.width();
					contentHeight = contentRect.height();
					if (callback != null)
						callback.onVideoSizeChanged(contentWidth, contentHeight);
				}
				drawBitmap();
			} else if (ret == -2) {
				// bitmap does not fit the content any more, reallocate it
				Bitmap nbm = createBitmap(contentRect.width(), contentRect.height());
				// The swap is under the monitor so that a drawBitmap on another thread, started
				// through setTransform, never draws a recycled bitmap.
				synchronized (this) {
					bitmap.recycle();
					bitmap = nbm;
				}
			} else {
				break;
			}
		}
		if (log.isDebugEnabled())
			log.debug("VideoRender::run-");
	}

	public void drawBitmap() {
		Canvas c = surfaceHolder.lockCanvas();
		if (c != null) {
			// Clears to opaque black first, so any area outside the scaled content stays black.
			c.drawColor(0xff000000);
			synchronized (this) {
				// For example, content 1280x720 at scale 0.5 with offset (10, 20) gives the
				// destination (10, 20, 650, 380).
				dstRect.set((int) offsetX, (int) offsetY, (int) (contentWidth * scale + offsetX), (int) (contentHeight * scale + offsetY));
				c.drawBitmap(bitmap, srcRect, dstRect, paint);
			}
			surfaceHolder.unlockCanvasAndPost(c);
		} else {
			if (log.isWarnEnabled())
				log.warn("VideoRender::drawBitmap lock canvas failed");
		}
	}

	public void setTransform(float x, float y, float scale) {
		synchronized (this) {
			offsetX = x;
			offsetY = y;
			this.scale = scale;
		}
		// Redraws at once on the caller's thread, so a new transform shows even when no new frame
		// arrives.
		drawBitmap();
	}

	public void setCallback(IDesktopRenderer.Callback callback) {
		this.callback = callback;
	}

	public void stopRendering() {
		renderCanvas.stop();
		// join is retried after an interrupt, so this returns only once run has ended; the
		// interrupt itself is dropped.
		while (true) {
			try {
				join();
				break;
			} catch (InterruptedException e) {
			}
		}
	}
}
