/*
 * Passes renderer size events straight to ZoomControl: the surface size goes to setSurfaceSize and
 * the decoded video size to setVideoSize.
 */
package com.galsario.remote.player;

import com.galsario.remote.zoom.ZoomControl;

class ZoomCallback implements IDesktopRenderer.Callback {
    final ZoomControl zoomControl;

    public ZoomCallback(ZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        zoomControl.setSurfaceSize(width, height);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        zoomControl.setVideoSize(width, height);
    }
}
