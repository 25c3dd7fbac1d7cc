/*
 * Title-bar state while a page loads: a click stops the WebView loading and returns to
 * NormalTitleState.
 */
package com.galsario.cobrowser;

class StopLoadingTitleState extends TitleBarState {

	StopLoadingTitleState(TitleBarController titleBar) {
		super(titleBar);
	}

	public void onClick(TitleBarController context) {
		context.stopLoading();
		context.switchState(new NormalTitleState(titleBar));
	}

	public void apply(TitleBarController context) {
		context.showCloseIcon();
	}
}
