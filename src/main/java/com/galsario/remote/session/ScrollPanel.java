/*
 * Horizontal LinearLayout that lets the user drag to scroll its children when they are wider than
 * the panel, and shows previous/next indicators and shadows found in its parent. After each layout
 * it places or measures the children, computes the content width and maxScrollX, binds the
 * indicator views from the parent and refreshes them. A GestureDetector handles drags and clamps
 * scrollX to the range 0..maxScrollX. A drag turns the UP that ends it into a CANCEL. With the
 * AvgLayout attribute, non-divider children share the width equally but are never narrower than
 * AvgWidth dp.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;

/**
 * A ScrollPanel, which scan automatically detect if there's any scroll
 * left/right button in parent view.
 * And it will show/hide the corresponding indicators based on it.
 */

public class ScrollPanel extends LinearLayout {
    private final StLogger logger = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);

    private GestureDetector gestureDetector;
    /**
     * Set by an accepted drag step and cleared on the next DOWN or CANCEL; while it is set, the UP
     * that ends the gesture is turned into a cancel.
     */
    boolean scrolling = false;
    /**
     * True when the content is wider than the panel. It is recomputed in layoutChildren, and drags
     * are ignored while it is false.
     */
    boolean overflowing = false;
    /**
     * When true, drags are ignored even if the content overflows.
     */
    boolean forceNoScroll = false;
    /**
     * Largest allowed scrollX, equal to content width minus panel width. It is zero or negative
     * when the content fits, and -1 until the first layout or after a configuration change.
     */
    int maxScrollX;
    private int contentWidth;
    /**
     * The indicator and shadow views belong to the parent, not this panel, and are looked up again
     * on every layout.
     */
    private View previousIndicator;
    private View previousShadow;
    private View nextIndicator;
    private View nextShadow;

    private final int defaultAvgWidth = 60;
    
    private final String avgLayoutAttr = "AvgLayout";
    private final String avgWidthAttr = "AvgWidth";
    
    private final String dividerTag = "divider";
    
    private boolean avgLayout = false;
    /**
     * Minimum width in pixels for each non-divider child; it is set only when avgLayout is on and
     * stays -1 otherwise.
     */
    private int avgWidth = -1;

    public interface OnScrollListener {
        void onScrolling();
    }

    /**
     * Called on each accepted drag step, before the panel scrolls.
     */
    ScrollPanel.OnScrollListener listener = null;

    public ScrollPanel(Context context) {
        this(context, null);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Overridable ids of the views that bindViews finds in the parent.
     */
    protected int getPreviousIndicatorId() {
        return ViewIds.scrollpanel_indicator_previous;
    }
    protected int getPreviousShadowId() {
        return ViewIds.scrollpanel_previous_shadow;
    }
    protected int getNextIndicatorId() {
        return ViewIds.scrollpanel_indicator_next;
    }
    protected int getNextShadowId() {
        return ViewIds.scrollpanel_next_shadow;
    }

    private void bindViews(ViewGroup container) {
        previousIndicator = container.findViewById(getPreviousIndicatorId());
        nextIndicator = container.findViewById(getNextIndicatorId());
        previousShadow = container.findViewById(getPreviousShadowId());
        nextShadow = container.findViewById(getNextShadowId());
    }

    /**
     * The previous indicator and shadow show once scrolled past 0; the next ones show while
     * scrollX is below maxScrollX. Example: content 500 and width 300 give a maxScrollX of 200, so
     * at scrollX 200 only the previous pair is visible. When the content fits, maxScrollX is 0 or
     * less, so at scrollX 0 both pairs hide. bindViews must have found all four views first.
     */
    final void updateIndicators() {
        int scrollX = getScrollX();
        int indicatorVisibility = scrollX > 0 ? View.VISIBLE : View.INVISIBLE;
        previousIndicator.setVisibility(indicatorVisibility);
        previousShadow.setVisibility(indicatorVisibility);
        indicatorVisibility = scrollX < maxScrollX ? View.VISIBLE : View.INVISIBLE;
        nextIndicator.setVisibility(indicatorVisibility);
        nextShadow.setVisibility(indicatorVisibility);
    }

    public ScrollPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // AvgLayout and AvgWidth are read without a namespace; AvgWidth defaults to 60 dp and is
        // converted to pixels.
        avgLayout = attrs != null && attrs.getAttributeBooleanValue(null, avgLayoutAttr, false);
        if(avgLayout) {
            int optimalWidth = attrs.getAttributeIntValue(null, avgWidthAttr, defaultAvgWidth);
            avgWidth = ViewUtil.dpToPx(getContext(),optimalWidth);
        }
        maxScrollX = -1;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning true consumes the scroll even when it is ignored.
                if (!overflowing || forceNoScroll) {
                    return true;
                }
                int destX = getScrollX();
                // A finger moving left gives a positive distanceX and a larger scrollX. Example:
                // scrollX 150 plus distance 80 is 230, which is clamped to a maxScrollX of 200.
                destX += (int)distanceX;
                if (destX > maxScrollX) {
                    destX = maxScrollX;
                } else if (destX < 0) {
                    destX = 0;
                }

                if(listener != null) {
                    listener.onScrolling();
                }

                scrollTo(destX, 0);
                updateIndicators();
                // Marks the gesture as a drag so the UP that ends it reaches children as a cancel.
                scrolling = true;
                return true;
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout places the children first. layoutChildren then re-places them in avg mode,
        // or only sums their widths otherwise. The parent must be a ViewGroup that holds the
        // indicator views.
        super.onLayout(changed, l, t, r, b);
        layoutChildren();
        bindViews((ViewGroup)getParent());
        updateIndicators();

    }
    
    private boolean isDivider(View view) {
        boolean ret = false;
        try {
            if(view != null) {
                // A tag that is not a String throws ClassCastException, which the catch turns into
                // "not a divider".
                String tag = (String)view.getTag();

                if(tag!=null && tag.equals(dividerTag)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
        	// do nothing.
        }
        
        return ret;
    }

    /**
     * In avg mode, the panel width minus the widths of visible dividers is split evenly among the
     * other visible children, and raised to avgWidth if smaller. Example: width 400, two 10px
     * dividers and three items give (400-20)/3 = 126 each. With avgWidth 150, each item gets 150,
     * the content is 470 with no margins, and maxScrollX is 70.
     */
    private void layoutChildren() {
        int childCount = this.getChildCount();
        int offsetX = 0;
        View child;
        int pw = this.getWidth();
        ViewGroup.MarginLayoutParams lp;
        int cw;
    	int availableWidth = 0;
        if(this.avgLayout) {
        	int count = 0;
        	availableWidth = pw;
        	for(int i=0; i < childCount; i++) {
        		child = this.getChildAt(i);
        		if(View.GONE != child.getVisibility()) {
        			if(isDivider(child)) {
        				int dw = child.getWidth();
        				availableWidth -= dw;
        			} else {
        				count++;
        			}
        		}
        	}
        	
        	// Guards against dividing by zero when every visible child is a divider.
        	if(count != 0) {
        		availableWidth /= count;
        	}
        	
        	if(availableWidth < avgWidth) {
        		availableWidth = avgWidth;
        		overflowing = true;
        	} else {
        		overflowing = false;
        	}
        }
        
        // GONE children take no space; every other child advances offsetX by its left margin,
        // width and right margin.
        for (int i=0; i < childCount; i++) {
            child = this.getChildAt(i);
            if(View.GONE != child.getVisibility()) {
                lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                if(this.avgLayout) {
                	int cx = offsetX + lp.leftMargin;
                	int cy = 0;
                	int cr;
                	int cb;
                	// Dividers keep their measured width and height; items get the shared width
                	// and the panel's full height.
                	if(isDivider(child)) {
                		cr = cx + child.getWidth();
                		cb = cy + child.getHeight();
                		cy = cy + lp.topMargin;
                	} else {
                		cr = cx + availableWidth;
                		cb = cy + this.getHeight();
                	}
                    child.layout(cx, cy, cr, cb);
                    offsetX = cr + lp.rightMargin;
                } else {
	                // Outside avg mode, children keep LinearLayout's positions and only their
	                // widths and margins are summed.
	                cw = child.getWidth();
	                offsetX += lp.leftMargin + cw;
	                offsetX += lp.rightMargin;
                }
            }
        }
        // In both modes, maxScrollX and overflowing come from this total.
        contentWidth = offsetX;
        maxScrollX = contentWidth - this.getWidth();
        overflowing = maxScrollX > 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Returns to the start and marks the limit as unknown until the next layout recomputes it.
        scrollTo(0, 0);
        maxScrollX = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Be sure to call the superclass implementation
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if(scrolling) {
                    // After a drag, children get a CANCEL instead of an UP, so a drag that began
                    // on a button does not click it.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
                scrolling = false;
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Be sure to call the superclass implementation
        return super.onTouchEvent(ev);
    }

	/**
	 * Stops or allows dragging without changing the layout or the indicators.
	 */
	public void setForceNoScroll(boolean forceNoScroll) {
		this.forceNoScroll = forceNoScroll;
	}
}
