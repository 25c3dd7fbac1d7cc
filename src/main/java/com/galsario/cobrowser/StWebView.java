/*
 * WebView that reports each of its draws to a ViewOnDrawListener and can show a TouchIndicatorView
 * child that marks touch points. The default listener sets repaintFlag, which needsRepaint returns
 * and only setRepaintFlag(false) clears. With the indicator enabled, onTouchEvent hands it a copy
 * of each event before the WebView handles the original. The client given to setWebViewClient is
 * also kept so getWebViewClient can return it.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

public class StWebView extends WebView {
	private static final StLogger log = StLogger.getLogger("ST-WebView", StLogger.LEVEL_DEBUG);
	private WebViewClient webViewClient;
	private TouchIndicatorView touchIndicator;
	private boolean repaintFlag = false;
	/**
	 * Replacing this through setOnDrawCallback stops draws from setting the repaint flag.
	 */
	private ViewOnDrawListener onDrawListener = new ViewOnDrawListener() {
		@Override
		public void onDraw() {
			setRepaintFlag(true);
		}
	};

	public StWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		init(context);
	}

	public StWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public StWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StWebView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOnDrawCallback(onDrawListener);
	}

	public void setOnDrawCallback(ViewOnDrawListener onDrawCallback) {
		this.onDrawListener = onDrawCallback;
	}

	/**
	 * Enabling twice keeps a single indicator, and disabling removes and drops the child. The
	 * indicator takes the listener current at enable time, so a listener set later only hears the
	 * WebView's own draws.
	 */
	public void setIndicatorEnabled(boolean enable) {
		if (enable) {
			if (touchIndicator == null) {
				touchIndicator = new TouchIndicatorView(getContext());
				// Sets both the bitmap and its measured size, which the indicator uses to center
				// each mark on the touch.
				touchIndicator.setIndicatorDrawable(R.drawable.cursor_host);
				addView(touchIndicator);
				touchIndicator.setOnDrawCallback(onDrawListener);
			}
		} else {
			if (touchIndicator != null) {
				removeView(touchIndicator);
				touchIndicator = null;
			}
		}
	}

	/**
	 * Ignored while the indicator is disabled; enabling again starts from cursor_host.
	 */
	public void setIndicatorDrawable(int resId) {
		if (touchIndicator != null) {
			touchIndicator.setIndicatorDrawable(resId);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (log.isVerboseEnabled()) {
			log.verbose("StWebView::onDraw");
		}
		if (onDrawListener != null) {
			onDrawListener.onDraw();
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
		// Null until a client is set through this method.
		webViewClient = client;
	}

	@Override
	public WebViewClient getWebViewClient() {
		return webViewClient;
	}

	public boolean needsRepaint() {
		return repaintFlag;
	}

	public void setRepaintFlag(boolean repaintFlag) {
		this.repaintFlag = repaintFlag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (log.isVerboseEnabled()) {
			log.verbose("StWebViewView::OnTouchEvent, " + MotionEvent.actionToString(event.getAction())
					+ " (" + event.getAction() + ")");
		}
		if (touchIndicator != null) {
			// A copy is passed, so the indicator sees the event apart from whatever the WebView
			// then does with the original.
			MotionEvent m = MotionEvent.obtain(event);
			touchIndicator.onTouchEvent(m);
		}
		return super.onTouchEvent(event);
	}

}
