/*
 * Callback with one no-argument method that StWebView and TouchIndicatorView invoke from their
 * onDraw.
 */
package com.galsario.cobrowser;

public interface ViewOnDrawListener {
	void onDraw();
}
