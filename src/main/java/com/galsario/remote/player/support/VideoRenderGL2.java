/*
 * Declares only native calls (draw, poll, setSurfaceSize and zoom) on top of the base constructor
 * that copies the session's render object handle.
 */
package com.galsario.remote.player.support;

import com.galsario.remote.SessionContext;

import proguard.annotation.Keep;

@Keep
public final class VideoRenderGL2 extends VideoRenderJNI {
    public native boolean draw(int version);

    public native int poll();

    public final native void setSurfaceSize(int width, int height);

    public final native void zoom(float scale, float dx, float dy);

    public VideoRenderGL2(SessionContext sessionContext) {
        super(sessionContext);
    }
}
