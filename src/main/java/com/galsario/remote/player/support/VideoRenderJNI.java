/*
 * Base of the native renderers here. The constructor stores the session context and copies its
 * render object handle into pRenderObject, which @Keep preserves by name for native code. start
 * and stop are native.
 */
package com.galsario.remote.player.support;

import com.galsario.remote.SessionContext;

import proguard.annotation.Keep;

@Keep
public abstract class VideoRenderJNI {
    @Keep protected int pRenderObject;
    protected final SessionContext mContext;

    public VideoRenderJNI(SessionContext sessionContext) {
        this.mContext = sessionContext;
        this.pRenderObject = sessionContext.getRenderObject();
    }

    public final native void start();

    public final native void stop();
}
