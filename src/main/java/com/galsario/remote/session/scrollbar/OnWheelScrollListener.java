package com.galsario.remote.session.scrollbar;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollStart() method is called when Wheel View scrolling is started.
 * and the onScrollEnd() method is called when scrolling is finished.
 */
public interface OnWheelScrollListener {
    
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollStart(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollEnd(WheelView wheel);
}
