/*
 * Overlay view that draws one bitmap at each finger on the screen. onTouchEvent stores a copy of
 * each down, pointer-down and pointer-up event in lastEvent and invalidates. onDraw then marks
 * every pointer in that event, leaving out a pointer being lifted. The final up keeps the last
 * marks and posts a hide message 200 ms later; it clears lastEvent and redraws empty, and any new
 * down in that time cancels it. Every draw also reports to the optional onDrawListener.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;

public class TouchIndicatorView extends View {

	private static final int MSG_HIDE_INDICATOR = 1;
	/**
	 * How long, in milliseconds, the marks stay after the last finger lifts.
	 */
	private static final int HIDE_DELAY_MS = 200;

	private static final StLogger log = StLogger.getLogger("ST-TouchPaint", StLogger.LEVEL_DEBUG);

	private int indicatorDrawable;
	/**
	 * Null until setIndicatorDrawable runs; while null, marks are drawn with their top-left corner
	 * at the touch point instead of centered on it.
	 */
	private Point indicatorSize;

	private ViewOnDrawListener onDrawListener;

	/**
	 * Runs on the thread that created the view; clearing lastEvent makes the next onDraw take the
	 * plain super path, so the marks disappear.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_INDICATOR:
				lastEvent = null;
				invalidate();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	MotionEvent lastEvent;

	public TouchIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchIndicatorView(Context context) {
		super(context);
	}

	public void setIndicatorDrawable(int resId) {
		indicatorDrawable = resId;
		indicatorSize = ViewUtil.getBitmapSize(resId, getContext());
	}

	public void setOnDrawCallback(ViewOnDrawListener onDrawCallback) {
		this.onDrawListener = onDrawCallback;
	}

	public void redraw() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (onDrawListener != null) {
			onDrawListener.onDraw();
		}
		if (lastEvent != null) {
			drawIndicators(canvas, lastEvent, indicatorDrawable);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		if (log.isVerboseEnabled()) {
			log.verbose("TouchIndicatorView::OnTouchEvent, " + event);
		}
		// Pulls the pointer index from the upper action bits: for a second finger lifting, action
		// 0x0106 gives (0x0106 & 0xFF00) >> 8 = 1, while the masked action is 6,
		// ACTION_POINTER_UP.
		final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = event.getPointerId(pointerIndex);
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastEvent = MotionEvent.obtain(event);
			if (log.isVerboseEnabled()) {
				log.verbose("TouchIndicatorView::OnTouchEvent, down, index:" + event.getActionIndex());
			}
			cancelHide();
			invalidate();
			break;
		// Cancel neither clears lastEvent nor schedules a hide, so the last marks stay until
		// another event arrives.
		case MotionEvent.ACTION_CANCEL:
			if (log.isVerboseEnabled()) {
				log.verbose("TouchIndicatorView::OnTouchEvent, cancel, index:" + event.getActionIndex());
			}
			break;
		// The up event is not stored, so the marks from the last stored event stay through the
		// hide delay.
		case MotionEvent.ACTION_UP:
			if (log.isVerboseEnabled()) {
				log.verbose("TouchIndicatorView::OnTouchEvent, up, pointerId:" + pointerId + ", index:"
						+ event.getActionIndex());
			}
			releaseIndicator();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Stored so drawIndicators can leave out the finger being lifted while still drawing
			// the others.
			lastEvent = MotionEvent.obtain(event);
			if (log.isVerboseEnabled()) {
				log.verbose("TouchIndicatorView::OnTouchEvent, point up, pointerId: " + pointerId
						+ ", index:" + event.getActionIndex());
			}
			cancelHide();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastEvent = MotionEvent.obtain(event);
			if (log.isVerboseEnabled()) {
				log.verbose("TouchIndicatorView::OnTouchEvent, point down, pointerId: " + pointerId
						+ ", index:" + event.getActionIndex());
			}
			cancelHide();
			invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}

	private void drawIndicators(Canvas canvas, MotionEvent event, int resId) {

		if (canvas == null || event == null)
			return;
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);
		final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		final int pointerId = event.getPointerId(pointerIndex);

		// Record All Points Number
		final int pointerNo = event.getPointerCount();

		if (log.isVerboseEnabled()) {
			log.verbose("drawIndicator, PointerCount=" + pointerNo);
		}

		// With two fingers and a pointer-up at index 0, only pointer 1 is drawn; for any other
		// action every pointer is drawn.
		for (int i = 0; i < pointerNo; i++) {

			// Skip the pointer that is being lifted
			if ((MotionEvent.ACTION_UP == action || MotionEvent.ACTION_POINTER_UP == action)
					&& pointerIndex == i) {
				continue;
			}

			float x = event.getX(i);
			float y = event.getY(i);

			if (indicatorSize != null) {
				// Centers the bitmap on the touch: a 40 by 40 bitmap touched at (100, 100) is
				// drawn from (80, 80). Integer division rounds odd sizes down, so a width of 41
				// gives an offset of 20.
				x -= indicatorSize.x / 2;
				y -= indicatorSize.y / 2;
			}

			// Draw
			drawIndicator(canvas, x, y, resId, null);
		}
	}

	private void drawIndicator(Canvas canvas, float x, float y, int res, Paint paint) {
		// The drawable is looked up on each draw for each pointer; the cast needs the resource to
		// be a bitmap drawable, or it throws ClassCastException.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(res);
		if (drawable != null) {
			canvas.drawBitmap(drawable.getBitmap(), x, y, paint);
		}
	}

	private void releaseIndicator() {
		// Removing first leaves at most one hide message pending, timed from this latest up.
		handler.removeMessages(MSG_HIDE_INDICATOR);
		scheduleHide();
	}

	private void cancelHide() {
		handler.removeMessages(MSG_HIDE_INDICATOR);
	}

	private void scheduleHide() {
		handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_INDICATOR), HIDE_DELAY_MS);
	}
}
