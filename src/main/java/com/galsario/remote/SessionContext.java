/*
 * Java handle for a native video session. The constructor binds it to a session id through native
 * code, and the native getters report which renderer and decoder the session uses. Display size is
 * kept only on the Java side, while zoom goes straight to native code.
 */
package com.galsario.remote;

import proguard.annotation.Keep;

@Keep
public class SessionContext {
    public static final int SESSION_ID_DEFAULT = 0;
    @Keep
    private int pSessionObject;
    private int mDisplayHeight;
    private int mDisplayWidth;

    private native int getDecoderType();

    public native int getRenderObject();

    private native int getRenderType();

    private native int realize(int i);

    private native void _setZoom(float f, float f2, float f3);

    protected SessionContext(int sessionId) {
        realize(sessionId);
    }

    public VideoMode getVideoMode() {
        // Callers get -1 for both types until getRenderObject returns non-zero.
        VideoMode videoMode = new VideoMode(-1, -1);
        if (getRenderObject() != 0) {
            videoMode.decoderType = getDecoderType();
            videoMode.renderType = getRenderType();
        }
        return videoMode;
    }

    public static SessionContext getDefaultSession() {
        // Same as new SessionContext(SESSION_ID_DEFAULT); each call makes a new object.
        return new SessionContext(0);
    }

    public static final String toRenderTypeString(int renderType) {
        switch (renderType) {
            case 1:
                return "Canvas";
            case 2:
                return "GL";
            case 3:
                return "Native";
            case 4:
                return "MediaCodec";
            default:
                return "Unknown";
        }
    }

    public static final String toDecoderTypeString(int decoderType) {
        switch (decoderType) {
            case 1:
                return "Common";
            case 2:
                return "Hardware";
            case 3:
                return "MediaCodec";
            default:
                return "Unknown";
        }
    }

    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    public void setDisplayFormat(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
    }

    public void setZoom(float offsetX, float offsetY, float zoom) {
        // The native call takes zoom first, then the two offsets.
        _setZoom(zoom, offsetX, offsetY);
    }
}
