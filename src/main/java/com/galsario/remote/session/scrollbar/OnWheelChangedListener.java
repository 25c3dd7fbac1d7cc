package com.galsario.remote.session.scrollbar;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever the wheel view is scrolled.
 */
public interface OnWheelChangedListener {
    
    /**
     * Callback method to be invoked when the wheel moves
     * @param wheel the wheel view whose state has changed
     * @param delta the distance the wheel moved by
     */
    void onChanged(WheelView wheel, int delta);
}
