/*
 * Hands the holder's Surface to native code when it is created and detaches it when it is
 * destroyed. Any size or format change throws UnsupportedOperationException.
 */
package com.galsario.remote.player.support;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.galsario.remote.SessionContext;

import proguard.annotation.Keep;

@Keep
public class VideoRenderNative extends VideoRenderBase implements SurfaceHolder.Callback {

    public VideoRenderNative(SessionContext sessionContext) {
        super(sessionContext);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        detachSurface();
    }

    private native void attachSurface(Surface surface);

    private native void detachSurface();
}
