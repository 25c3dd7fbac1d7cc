/*
 * Turns Android's horizontal AbsSeekBar into a vertical, spring-back control. Drawing is rotated
 * -90 degrees and the size callback swaps width and height, so the superclass lays out its track
 * along the view's height. Touch handling computes progress from the y coordinate, reports to its
 * own listener, and resets progress to 50 when the finger lifts or the gesture is cancelled. D-pad
 * keys are remapped to match the rotation. The view measures itself only from values set through
 * setMeasuredSize.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import com.galsario.remote.drawable.DrawableIds;

public class StVerticalSeekBar extends AbsSeekBar {
    private final static StLogger logger = StLogger.create("ST-View", StLogger.LEVEL_DEBUG);

    private OnSeekBarChangeListener seekBarListener;
    private Drawable thumbDrawable;
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Only this constructor applies the default long-click, progress and drawables; the two
     * inverse constructors leave the superclass defaults.
     */
    public StVerticalSeekBar(Context context) {
        this(context, null);

        setLongClickable(true);
        setProgress(50);
        setProgressDrawable(context.getResources().getDrawable(DrawableIds.xpad_scrollbar_bg_default));
        setThumb(context.getResources().getDrawable(DrawableIds.xpad_scrollbar_nub));
    }

	public StVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);        
    }

    public StVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    	seekBarListener = listener;
    }
    
    void notifyStartTracking() {
    	if (seekBarListener != null)
    		seekBarListener.onStartTrackingTouch(this);
    }
    
    void notifyStopTracking() {
    	if (seekBarListener != null)
    		seekBarListener.onStopTrackingTouch(this);
    }
    
    /**
     * Uses the view height as the track length and passes Integer.MIN_VALUE so layoutThumb keeps
     * the thumb's current top and bottom; the fromUser argument is not read.
     */
    void setThumbPosition(float scale, boolean fromUser) {
        Drawable thumb = thumbDrawable;
        
        if (thumb != null) {
        	layoutThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);        
            invalidate();
        }
    }
    
    @Override
	public void setThumb(Drawable thumb) {
		// Keeps its own reference so setThumbPosition can reposition the thumb.
		thumbDrawable = thumb;
		super.setThumb(thumb);
	}
    
    /**
     * Positions the thumb drawable along the track according to scale
     */
    private void layoutThumb(int height, Drawable d, float scale, int offset) {
        // For example, with height 200, zero padding, a 20 px wide thumb and thumb offset 0, the
        // space is 180, so a scale of 0.5 places the thumb at 90..110.
        int availableSpace = height - getPaddingLeft() - getPaddingRight();
        int thumbWidth = d.getIntrinsicWidth();
        
        int thumbHeight = d.getIntrinsicHeight();        
        
        availableSpace -= thumbWidth;
        availableSpace += getThumbOffset() * 2;

        int thumbPos = (int) (scale * availableSpace);
        
        int top, bottom;
        if (offset == Integer.MIN_VALUE) {
            Rect oldBounds = d.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = offset;
            bottom = offset + thumbHeight;
        }
        
        d.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
    }
    
    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by -measuredHeight maps the superclass's horizontal drawing
        // onto the vertical view, with the track's start at the bottom.
        c.rotate(-90);
        c.translate(-measuredHeight, 0);
        
        super.onDraw(c);
    }    
    
    public void setMeasuredSize(int width, int height) {
    	measuredWidth = width;
    	measuredHeight = height;
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; until setMeasuredSize is called the view measures as
        // 0 by 0.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing h as the width makes the superclass size its horizontal track to the view's
        // height, matching the rotated drawing.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        // Returning true for every action, while enabled, keeps the rest of the gesture coming to
        // this view.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:        	
            setPressed(true);
            notifyStartTracking();
            updateProgressFromTouch(event);
            break;

        case MotionEvent.ACTION_MOVE:
            updateProgressFromTouch(event);
            // Stops a scrolling parent from taking over the drag once the finger moves.
            disallowParentIntercept();
            break;

        case MotionEvent.ACTION_UP:
        	updateProgressFromTouch(event);
            notifyStopTracking();
            setPressed(false);
            // The bar springs back: after the final progress is reported, progress is set to 50
            // without notifying the listener.
            setProgress(50);
            break;

        case MotionEvent.ACTION_CANCEL:
            notifyStopTracking();
            setPressed(false);
            setProgress(50);
            break;
        }

        return true;
    }
    
    private void updateProgressFromTouch(MotionEvent event) {
    	int height = getHeight();
    	// For example, with height 200 and top and bottom padding 10, the space is 180. A touch at
    	// y=100 gives (200-10-100)/180 = 0.5, which is progress 50 when max is 100. A touch above
    	// the top padding gives 1.0, so the top is the maximum.
    	int availableSpace = height - getPaddingBottom() - getPaddingTop();

    	
    	int y = (int) event.getY();
    	float scale;
    	
    	if (y > height - getPaddingBottom()) {
    		scale = 0.0f;
    	} else if (y < getPaddingTop()) {
    		scale = 1.0f;
    	} else {
    		scale = (float) (height - getPaddingBottom() - y) / availableSpace;
    	}
    	
    	setProgress((int) (scale * getMax()));

    	if (seekBarListener != null)
    		seekBarListener.onProgressChanged(this, getProgress());
	}
    
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
	
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		
	    // Only key-down events are handled; other actions return false. Right and left become up
	    // and down and the reverse, to match the rotation.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        KeyEvent altKeyEvent = null;
	        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        	altKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
	        	break;
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        	altKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
	        	break;
	        case KeyEvent.KEYCODE_DPAD_UP:
	        	altKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
	        	break;
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        	altKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
	        	break;	 
	        default:
	        	// The rebuilt event carries only the action and the key code, so other fields of
	        	// the original event are not passed on.
	        	altKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
	        	break;
	        }
	        
			handled = altKeyEvent.dispatch(this);
	    }
		
	    return handled;
	}

	public interface OnProgressChangeListener {
		public void onProgressChanged(StVerticalSeekBar seekBar, int progress, boolean fromUser);
		public void onStartTrackingTouch(StVerticalSeekBar seekBar);
		public void onStopTrackingTouch(StVerticalSeekBar seekBar);
	}

	/**
	 * This listener, not the superclass one, receives the callbacks from the touch code; progress
	 * is reported without a fromUser flag.
	 */
	public interface OnSeekBarChangeListener {
		public void onProgressChanged(StVerticalSeekBar seekBar, int progress);
		public void onStartTrackingTouch(StVerticalSeekBar seekBar);
		public void onStopTrackingTouch(StVerticalSeekBar seekBar);
	}
}
