/*
 * LinearLayout that forwards each size change to one optional listener after the base class has
 * handled it.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeObserverableLinearLayout extends LinearLayout {
    public static interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public SizeObserverableLinearLayout(Context context) {
        this(context, null);
    }

    public SizeObserverableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops
     * notifications.
     */
    private OnSizeChangeListener listener;

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes are handled only by the base class.
        if(listener!= null) {
            listener.onSizeChanged(w, h , oldw ,oldh);
        }
    }
}
