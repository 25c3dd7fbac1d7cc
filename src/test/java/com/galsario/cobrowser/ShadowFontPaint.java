package com.galsario.cobrowser;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Legacy graphics measure no font, so Paint's font metrics stay 0; the viewer's scroll wheel
 * (WheelView) sizes itself by the text height. This gives text the height of a device's default
 * font (ascent 0.93, descent 0.24 of the text size).
 */
@Implements(Paint.class)
public class ShadowFontPaint extends ShadowPaint {
	@Implementation
	protected float getFontMetrics(Paint.FontMetrics metrics) {
		float size = getTextSize();
		if (metrics != null) {
			metrics.top = -1.06f * size;
			metrics.ascent = -0.93f * size;
			metrics.descent = 0.24f * size;
			metrics.bottom = 0.27f * size;
			metrics.leading = 0;
		}
		return 1.17f * size;
	}
}
