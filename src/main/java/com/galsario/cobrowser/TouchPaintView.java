/*
 * On a down event the view keeps a copy of the event, cancels any pending clear and paints the
 * cursor, centred on the touch, into an off-screen bitmap. onDraw copies that bitmap to the screen
 * and then, while a copied event is held, draws the cursor over each of its pointers. Lifting the
 * last finger posts message 1 with a 200 ms delay; its handler drops the copied event and redraws.
 * The cursor image always comes from the activity's cursorIndex, and the buffer exists only after
 * the first non-empty size change.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.utils.ViewUtil;

/**
 * Draws cursor images at the touch points of the latest down event and removes them 200 ms after
 * the finger lifts; each down also paints the cursor into a buffer that stays until clear().
 */
class TouchPaintView extends View {
	/**
	 * Anti-aliased paint used only when drawing into the buffer; cursors drawn on screen use a
	 * null paint.
	 */
	private final Paint paint;
	/**
	 * Created in onSizeChanged; every use checks it for null first.
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas;
	final TouchPaintActivity activity;
	private int activeIndex;
	/**
	 * Set to the first pointer's position after each draw of the pointers.
	 */
	private float lastX;
	private float lastY;
	private static final String TAG = "TouchPaint";

	// Message 1 clears the drawn pointers.
	private Handler clearHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 drops the held event, so the next onDraw shows only the buffer.
			switch (msg.what) {
				case 1:
					currentEvent = null;
					invalidate();
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};

	/**
	 * A copy made with MotionEvent.obtain, because the framework reuses the event passed to
	 * onTouchEvent; it is kept until the delayed clear.
	 */
	MotionEvent currentEvent;
	private IndicatorTimer indicatorTimer;

	public TouchPaintView(final TouchPaintActivity activity,
						  final Context context) {
		super(context);
		this.activity = activity;
		setFocusable(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		indicatorTimer = new IndicatorTimer(this);
	}

	/**
	 * The buffer is filled with opaque white, so cursors painted earlier disappear under it.
	 */
	public void clear() {
		if (buffer != null) {
			buffer.eraseColor(Color.WHITE);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A zero width or height keeps the old buffer, since createBitmap rejects zero sizes. A
		// real resize replaces the buffer and discards earlier painting.
		if (w > 0 && h > 0) {
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			clear();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (buffer != null) {
			canvas.drawBitmap(buffer, 0, 0, null);
		}
		if (currentEvent != null) {
			// Pointers are drawn after the buffer, so they sit on top of it.
			int res = TouchPaintActivity.CURSOR_DRAWABLES[activity.cursorIndex];
			drawPointers(canvas, currentEvent, res);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getAction();
		// Masking strips the pointer index bits, so multi-touch actions match their base case.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				currentEvent = MotionEvent.obtain(event);
				Log.i(TAG, "::OnTouchEvent, down repaint, index:" + event.getActionIndex());
				// A new down cancels a clear queued by an earlier lift, so quick taps keep the
				// pointers visible.
				cancelScheduledClear();
				// The cursor is offset by half its bitmap size so it is centred on the touch; for
				// example, a 40 by 40 cursor touched at (100, 100) is painted at (80, 80).
				Point size = ViewUtil.getBitmapSize(TouchPaintActivity.CURSOR_DRAWABLES[activity.cursorIndex], getContext());
				paintAt(event.getX() - size.x / 2, event.getY() - size.y / 2);
				break;
			}
			case MotionEvent.ACTION_UP: {
				// The pointer index is the action's index bits shifted down to the low end.
				Log.i(TAG, "::OnTouchEvent, up repaint, pointerId:"
						+ event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT)
						+ ", index:" + event.getActionIndex());
				// Only the lift of the last finger schedules the clear; secondary lifts are just
				// logged.
				onRelease();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				Log.i(TAG, "::OnTouchEvent, cancel, index:" + event.getActionIndex());
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				Log.i(TAG, "::OnTouchEvent, point down, pointerId: "
						+ event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT)
						+ ", index:" + event.getActionIndex());
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				Log.i(TAG, "::OnTouchEvent, point up, pointerId: "
						+ event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT)
						+ ", index:" + event.getActionIndex());
				break;
			}
			default:
				break;
		}
		// Returns true for every action, claiming the whole gesture so later moves and the up
		// reach this view.
		return true;
	}

	private void drawPointers(final Canvas canvas, final MotionEvent event, final int resourceId) {
		if (canvas == null || event == null) {
			return;
		}
		final int action = event.getAction();
		// Compares the raw action; currentEvent is only ever a copied down event, so this case is
		// the one that draws.
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				final int pointerCount = event.getPointerCount();
				Point point = ViewUtil.getBitmapSize(resourceId, getContext());
				for (int index = 0; index < pointerCount; index++) {
					float x = event.getX(index);
					float y = event.getY(index);
					// Without a known size, the bitmap's top-left corner sits at the touch point.
					if (point != null) {
						x -= point.x / 2;
						y -= point.y / 2;
					}
					drawCursor(canvas, x, y, resourceId, null);
				}
				lastX = event.getX();
				lastY = event.getY();
			}
		}
	}

	/**
	 * Draws the resource's bitmap with its top-left corner at (cx, cy); callers centre it
	 * beforehand.
	 */
	private void drawCursor(final Canvas canvas, final float cx, final float cy, final int resourceId, final Paint paint) {
		Drawable drawable = getResources().getDrawable(resourceId);
		BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
		if (bitmapDrawable != null) {
			canvas.drawBitmap(bitmapDrawable.getBitmap(), cx, cy, paint);
		}

	}

	private void paintAt(final float x, final float y) {
		if (buffer != null) {
			int res = TouchPaintActivity.CURSOR_DRAWABLES[activity.cursorIndex];
			drawCursor(bufferCanvas, x, y, res, paint);
		}
		// Invalidates even without a buffer, so the held event's pointers are still drawn.
		invalidate();
	}

	private void onRelease() {
		// Removing the queued message first keeps at most one clear queued, so the 200 ms wait
		// restarts from the latest lift.
		clearHandler.removeMessages(1);
		scheduleClear();
	}

	private void cancelScheduledClear() {
		clearHandler.removeMessages(1);
	}

	private void scheduleClear() {
		// This 200 ms delay is the time between the lift and the removal of the pointers.
		clearHandler.sendMessageDelayed(clearHandler.obtainMessage(1), 200);
	}

}
