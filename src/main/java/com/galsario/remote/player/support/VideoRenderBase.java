/*
 * Adds SurfaceHolder.Callback to the native render base, so subclasses must handle surface
 * lifecycle events.
 */
package com.galsario.remote.player.support;

import android.view.SurfaceHolder;

import com.galsario.remote.SessionContext;

public abstract class VideoRenderBase extends VideoRenderJNI implements SurfaceHolder.Callback {
    public VideoRenderBase(SessionContext sessionContext) {
        super(sessionContext);
    }
}
