/*
 * Draws a scroll wheel as a column (or row) of identical glyphs that shifts while the user drags
 * or flings, and reports each pixel movement to a change listener. setViewSize fills the item
 * array and clears the cached text layout; onDraw then lazily creates the paint, shadows and
 * StaticLayout and draws them shifted by the current offset. Touches go through a GestureDetector.
 * Drags call moveBy either directly (NORMAL) or through a timer and handler at a speed set by the
 * drag distance (ACCELERATE). Flings run a Scroller that handler messages step repeatedly until
 * stopScrolling resets the layout.
 */
package com.galsario.remote.session.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.galsario.remote.drawable.DrawableIds;

import java.util.Timer;
import java.util.TimerTask;

public class WheelView extends View {
	
	private TextPaint textPaint;
	private StaticLayout layout;
	/**
	 * Overwritten on every draw: lighter while idle, darker while touching.
	 */
	private int textColor = 0x99000000;
	private float textSize = 15;		
	private float density = 1.0F;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	
	private static final int VERTICAL = 1;
	private static final int HORIZONTAL = 0;
	enum Mode { NORMAL, ACCELERATE };

	Mode mode = Mode.NORMAL;
	int orientation = VERTICAL;
	private static final int[] GRADIENT_COLORS = { 0x8000B9FF, 0x4000B9FF, 0x0000B9FF };
	private static final int DEFAULT_ITEM_COUNT = 5;	
	private String[] items = null;
	
	private int layoutWidth = 0;
	private int itemCount = 0;
	/**
	 * Scroll position in pixels within one item's spacing; moveBy wraps it so the repeating glyphs
	 * look endless, and resetLayout puts it back to 0.
	 */
	private int offset;
	
	boolean enabled = true; 
	boolean touching = false;
	boolean scrolling;
	
	// Scrolling features
	Scroller scroller;
	/**
	 * Last scroller y read by flingHandler; the difference from the next read is the step passed
	 * to moveBy.
	 */
	int lastFlingY;
	private final int initialValue = 0;
	private GestureDetector gestureDetector;
	Timer accelerateTimer;
	TimerTask accelerateTask;
	/**
	 * Step in pixels that the accelerate timer posts every 50 ms; onScroll updates it as the drag
	 * grows.
	 */
	int scrollSpeed;	
	/**
	 * Created on the constructing thread, so steps posted from the Timer thread run moveBy on that
	 * thread rather than on the timer's.
	 */
	Handler offsetHandler = new Handler() {
		public void handleMessage(Message msg) {
			moveBy(msg.arg1);
		}
	};	
	
	/**
	 * Constructor
	 */
	public WheelView(Context context) {
		super(context);
		
		density = context.getResources().getDisplayMetrics().density;		
		
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		
		wheelBg = DrawableIds.csg_scrollwheel_gray;
	}
	
	private int wheelBg;
	
	/**
	 * Sets the wheel background resource
	 */
	public void setWheelBg(int bg) {
		// Ids of 0 or below are ignored and the previous background is kept.
		if (bg > 0) wheelBg = bg;
	}

	/**
	 * Sets the wheel orientation
	 * @param orientation the wheel orientation 1 = vertical 0= horizontal
	 */	
	public void setOrientation(int orientation) {
		// setViewSize and the first initDrawables read this, so set it before them to affect
		// sizing and shadow direction.
		this.orientation = orientation;
	}		
	
	/**
	 * Measure text height
	 */
	private int measureTextHeight(float textSize) {
		Paint tempPaint = new Paint();
		tempPaint.setTextSize(textSize);
		Paint.FontMetrics metrics = tempPaint.getFontMetrics();
		// Full line height from ascent to descent, rounded up; setViewSize scales it by 0.38 to
		// get the spacing of one item.
		int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);	
		return textHeight;
	}
	
	/**
	 * Reset layout
	 */
	private void resetLayout() {
		// A null layout makes the next onDraw rebuild it; until then getItemSpace returns 0, so
		// moveBy has no effect.
		layout = null;
		offset = 0;
	}
	
	/**
	 * Initializes resources
	 */
	private void initDrawables() {
		if (textPaint == null) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(this.textSize);
		}
		if (topShadow == null) {
			if (orientation == VERTICAL) { 
				topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
			} else if (orientation == HORIZONTAL) {
				topShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, GRADIENT_COLORS);
			}
			topShadow.setCornerRadius(15f);
		}
		if (bottomShadow == null) {
			if (orientation == VERTICAL) {
				bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
			} else if (orientation == HORIZONTAL) {
				bottomShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, GRADIENT_COLORS);
			}			
			bottomShadow.setCornerRadius(15f);
		}
		setBackgroundResource(DrawableIds.wheel_bg);
	}
	
	/**
	 * Joins strings items
	 */
	private String joinItems() {
		// Concatenates the first itemCount items with no separator, so any line breaks come from
		// the StaticLayout's width.
		StringBuilder items = new StringBuilder();
			for (int i = 0; i < itemCount; i++) 	
				items.append(this.items[i]);		
		return items.toString();
	}
		
	/**
	 * Get item space
	 */
	private int getItemSpace() {
		// Divides the height (or width) of the whole text layout evenly among the items; a null
		// layout throws NullPointerException, which is caught, and 0 is returned.
		try {
			if (orientation == VERTICAL) {
				return layout.getHeight() / itemCount;
			} 
			if (orientation == HORIZONTAL) {
				return layout.getWidth() / itemCount;
			}
		} catch (NullPointerException e) {
		}
		return 0;
	}
	
	/**
	 * Builds layout 
	 */
	private void buildLayout(int size) {
        // Rebuilds only when the layout is missing or wider than requested; the 0.38 spacing
        // multiplier packs lines at 38% of normal line height, the same factor setViewSize divides
        // by.
        if (layout == null || layout.getWidth() > size) {
            layout = new StaticLayout(joinItems(),
                        textPaint, size, Layout.Alignment.ALIGN_NORMAL, 0.38f, 0, false);
        }		
	}
	
	/**
	 * Convert dp to px
	 */
	private float dp(int dp) {
		return dp * density;
	}
	
	/**
	 * Set wheel size
	 */
	public void setViewSize(int viewWidth, int viewHeight) {
		
		// Example, vertical at density 2 with 30x100: layoutWidth = round(16 × 2) = 32 px; the
		// available height is 84 × 2 = 168 px, and with a measured text height of 33 px each item
		// takes 12.54 px, giving 13 items. textPaint takes textSize only when initDrawables first
		// creates it, so later calls keep the earlier paint size.
		if (orientation == VERTICAL) {
			textSize = dp(14);
			layoutWidth = Math.round(dp(viewWidth - 14));		
			itemCount = (int)(dp(viewHeight - 16) / (measureTextHeight(textSize) * 0.38f));
		} else if (orientation == HORIZONTAL) { 
			textSize = dp(10);
			layoutWidth = Math.round(dp(viewWidth - 16));
			itemCount = (int)(layoutWidth / (measureTextHeight(dp(14)) * 0.38f));
		}
		
		items = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
			if (orientation == VERTICAL) {
				items[i] = "\u4e00";
			} else if (orientation == HORIZONTAL) {
				items[i] = "\u2502";
			}						
		}
		// Clearing the layout makes the next draw rebuild it from the new items.
		resetLayout();
		invalidate();
	}	
			
	/**
	 * Draws the wheel view
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The first draw after a reset creates the drawables and text layout; later frames reuse
		// them.
		if (layout == null) {
			initDrawables();
			buildLayout(layoutWidth);
		} 
		

		// When idle, the configurable wheelBg is used and the shadows are hidden; while touching,
		// the fixed background is used with fully opaque shadows.
		if (touching == false) {
			textColor=0x50000000;
			topShadow.setAlpha(0);
			bottomShadow.setAlpha(0);	
			setBackgroundResource(wheelBg);
		} else {
			textColor=0x99000000;
			topShadow.setAlpha(255);
			bottomShadow.setAlpha(255);
			setBackgroundResource(DrawableIds.wheel_bg);
		}		
		
		// Nothing is drawn until setViewSize has given a positive width; the translation insets
		// the glyphs from the edge of the background.
		if (layoutWidth > 0) {				
			canvas.save();
			if (orientation == VERTICAL) 
				canvas.translate(dp(8), dp(6));
			else if (orientation == HORIZONTAL)
				canvas.translate(dp(11), dp(9));
			drawItems(canvas);
			canvas.restore();
		}
		
		if (touching == true) drawShadows(canvas);
		
	}
	
    /**
     * Draws shadows on top and bottom of control
     */
    private void drawShadows(Canvas canvas) {
    	
    	if (orientation == VERTICAL) {
        int left = Math.round(dp(7));
        int top = Math.round(dp(6));
        // The shadows cover the first and last third of the view along the scroll axis, inset from
        // its edges.
        topShadow.setBounds(left, top, getWidth() - left,  getHeight() / 3);
        bottomShadow.setBounds(left, getHeight() / 3 * 2, getWidth() - left, getHeight() - top);    		
    	} else if (orientation == HORIZONTAL) {
            int left = Math.round(dp(6));
            int top = Math.round(dp(7));
            topShadow.setBounds(left, top, getWidth() / 3,  getHeight() - top);
            bottomShadow.setBounds(getWidth() / 3 * 2, top, getWidth() - left, getHeight() - top);     		
    	}
        
        topShadow.draw(canvas);
        bottomShadow.draw(canvas);
    }

	/**
	 * Draws items
	 */
	private void drawItems(Canvas canvas) {
		canvas.save();
		if (orientation == VERTICAL) {			
			// Shifts the whole layout by the wrapped offset along the scroll axis.
			canvas.translate(0, offset);			
		} else if (orientation == HORIZONTAL) {
			canvas.translate(offset,0);
		}
		textPaint.setColor(textColor);
		textPaint.drawableState = getDrawableState();
		layout.draw(canvas);
		canvas.restore();
	}	
		
	/**
	 * Gesture listener for scrolling
	 */	
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Marks the wheel as touched; if a fling is running, it stops the fling and drops pending
		// fling steps, and returns true only in that case.
		public boolean onDown(MotionEvent e) {
			touching = true;
			invalidate();			
			// In ACCELERATE mode each press gets a new timer, which onTouchEvent cancels on
			// ACTION_UP or ACTION_CANCEL.
			if (mode == Mode.ACCELERATE) {
				if (accelerateTimer != null) accelerateTimer.cancel();
				accelerateTask = null;
				accelerateTimer = new Timer();
			}
			if (scrolling) {
				scroller.forceFinished(true);
				clearMessages();
				return true;
			}
			return false;
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			
			// NORMAL mode moves by the negated per-event distance, so dragging down moves the
			// content down.
			if (mode == Mode.NORMAL) {
				if (orientation == VERTICAL) moveBy((int)-distanceY);
				else if (orientation == HORIZONTAL) moveBy((int)-distanceX);
			} else if (mode == Mode.ACCELERATE) {	
				int distance = 0;
				if (orientation == VERTICAL) distance = (int)(e2.getY() - e1.getY());
				else if (orientation == HORIZONTAL) distance = (int)(e2.getX() - e1.getX());

				// Speed is the distance from the press point divided by 30, e.g. a 90 px drag
				// gives 3 px per 50 ms tick, and an upward drag gives a negative speed; only the
				// first onScroll of a press schedules the task, later ones just change
				// scrollSpeed.
				scrollSpeed = Math.round(distance / 30f);
				if (accelerateTask == null) {
					accelerateTask = new TimerTask() {
						@Override
						public void run() {
							Message mes = new Message();
							mes.arg1 = scrollSpeed;
							offsetHandler.sendMessage(mes);
						}					
					};
					// The Timer runs the task on its own thread, which is why the task posts the
					// step to offsetHandler instead of calling moveBy.
					accelerateTimer.scheduleAtFixedRate(accelerateTask, 0, 50);
				}
			}
			
			return false;
		}
		
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling always starts at y = 0 with half the negated velocity and no bounds, so
			// lastFlingY starts at 0 too; horizontal flings also run on the scroller's y axis.
			lastFlingY = 0;
			if (orientation == VERTICAL) {
				scroller.fling(0, 0, 0, (int) -velocityY / 2, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
			} else if (orientation == HORIZONTAL) {
				scroller.fling(0, 0, 0, (int) -velocityX / 2, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
			}			
			// Message 0 starts the flingHandler loop; setNextMessage first removes any pending one
			// so that only one loop runs.
			setNextMessage(0);
			return false;
		}
	};
	
	Handler flingHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Each message advances the scroller and moves by the change since the last read;
			// because the velocity was negated, lastFlingY − currY restores the fling's direction.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastFlingY - currY;
			lastFlingY = currY;
			if (delta != 0) moveBy(delta);

			// Within one pixel of the end, the scroll is forced finished, so the loop stops at the
			// next check instead of running out the scroller's duration.
			if (Math.abs(currY - scroller.getFinalY()) < 1) {				
				scroller.getFinalY();
				scroller.forceFinished(true);
			}
			// Re-sends itself at once until the scroller is finished, then stopScrolling resets
			// the layout and offset.
			if (!scroller.isFinished()) {
				flingHandler.sendEmptyMessage(msg.what);
			}
			else stopScrolling();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before setViewSize there are no items, so touches are swallowed without effect.
		if (this.items == null) {
			return true;
		}
		// An ACTION_UP or ACTION_CANCEL the detector did not consume ends the touch look and stops acceleration.
		if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)) {
			touching = false;			
			invalidate();
			// A fling that is still running keeps scrolling until flingHandler finishes it;
			// otherwise scrolling ends here.
			if (scroller.isFinished()) stopScrolling();
			// Cancelling both the task and the timer stops the posted steps; onDown creates a new
			// timer for the next press.
			if (mode == Mode.ACCELERATE) {
				if (accelerateTask != null) {
					accelerateTask.cancel();
					accelerateTask = null;
				}
				if (accelerateTimer != null) {
					accelerateTimer.cancel();
					accelerateTimer = null;
				}
			}
		}
		return true;
	}	
	
	/**
	 * Moves the wheel by the given delta
	 */
	final void moveBy(int delta) {
		try {
			// With no layout the item space is 0 and the modulo throws ArithmeticException, which
			// is caught below, so both the move and the listener notification are skipped.
			int spaceCount = getItemSpace();
			// Example: item space 12, offset 5, delta 10 gives 15 % 12 = 3; a negative sum keeps
			// its sign, so offset stays between −11 and 11.
			offset = (offset + delta) % spaceCount;
			// The listener receives the raw delta, not the wrapped change, so WheelPanel gets the
			// full movement.
			notifyChanged(delta);
			invalidate();
			int limit = 0;
			if (orientation == VERTICAL) {
				limit = (getHeight() - Math.round(dp(6)) * 2);
			} else if (orientation == HORIZONTAL) {
				limit = (getWidth() - Math.round(dp(6)) * 2);
			}
			if (offset > limit) offset = limit + offset % limit;
		} catch (ArithmeticException e){		
		}
	}
	
	/**
	 * Stops scrolling
	 */
	void stopScrolling() {
		// The end callback fires only if scrolling was flagged, while the layout and offset reset
		// on every call.
		if (scrolling) {
			notifyScrollEnd();
			scrolling = false;
		}
		resetLayout();
		invalidate();
	}

	/**
	 * Set next message
	 */
	final void setNextMessage(int message) {
		clearMessages();
		flingHandler.sendEmptyMessage(message);
	}	
	
	/**
	 * Sets the interpolator used by the scroller
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// The new scroller starts idle, and any fling in progress on the old one is ended first.
		scroller = new Scroller(getContext(), interpolator);
	}	
	
	/**
	 * Clears messages
	 */
	final void clearMessages() {
		// Removes only what = 0 messages, the only value this class sends to flingHandler.
		flingHandler.removeMessages(0);
	}	
	
	/**
	 * Wheel listeners
	 */
	private OnWheelChangedListener changingListener;	
	private OnWheelScrollListener scrollingListener;
	
	/**
	 * Set the listener for changing current value
	 * @param listener the listener 
	 */
	public void setChangingListener(OnWheelChangedListener listener) {
		changingListener = listener;
	}
	
	/**
	 * Notifies changingListener listener
	 */
	protected void notifyChanged(int delta) {
		if (changingListener != null) {
			changingListener.onChanged(this, delta);
		}
	}	
	
	/**
	 * Set the listener for scrolling events
	 * @param listener the listener 
	 */
	public void setScrollingListener(OnWheelScrollListener listener) {
		scrollingListener = listener;
	}	
	
	/**
	 * Notifies listeners about starting scrolling 
	 */
	final void startScrolling() {
		// onScroll fires repeatedly during a drag, so the flag makes the start callback fire once
		// until stopScrolling clears it.
		if (!scrolling) {
			scrolling = true;
			notifyScrollStart();
		}
	}

	/**
	 * Notifies listeners about starting scrolling
	 */
	protected void notifyScrollStart() {
		if (scrollingListener != null) {
			scrollingListener.onScrollStart(this);
		}
	}	
	
	/**
	 * Notifies listeners about ending scrolling
	 */
	protected void notifyScrollEnd() {
		if (scrollingListener != null) {
			scrollingListener.onScrollEnd(this);
		}
	}	
}
