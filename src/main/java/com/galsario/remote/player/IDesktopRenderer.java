package com.galsario.remote.player;

import android.view.ViewGroup;

/**
 * Draws the remote desktop inside a container view.
 */
public interface IDesktopRenderer {
    /**
     * Notified when the rendering surface size or the remote video size changes.
     */
    public interface Callback {
        /**
         * Called when surface size changed
         */
        void onSizeChanged(int width, int height);

        /**
         * Called when the size of the remote video changed
         */
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Attach to container and size.
     */
    void attachTo(ViewGroup container, ViewGroup.LayoutParams params);

    /**
     * Scale and offset remote renderer
     * @param x offset in x coordinate
     * @param y offset in y coordinate
     * @param factor scale factor
     */
    void setScaleAndOffset(float x, float y, float factor);

    void setCallback(Callback cb);

    /**
     * Pauses rendering
     */
    boolean pause();

    /**
     * Resumes rendering
     */
    boolean resume();
}
