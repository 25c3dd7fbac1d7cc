/*
 * Adds one native call, getBitmap, which takes a Bitmap and a Rect and returns an int. The
 * constants name two negative results it can be compared against: -2 cancelled and -1 error.
 */
package com.galsario.remote.player.support;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galsario.remote.SessionContext;

import proguard.annotation.Keep;

@Keep
public class VideoRenderCanvas extends VideoRenderJNI {
    public static final int RESULT_CANCELLED = -2;
    public static final int RESULT_ERROR = -1;

    public VideoRenderCanvas(SessionContext sessionContext) {
        super(sessionContext);
    }

    public native int getBitmap(Bitmap bitmap, Rect rect);
}
