package com.galsario.cobrowser;

class StopLoadingTitleState extends TitleBarState {

	final TitleBarController titleBar4;

	StopLoadingTitleState(TitleBarController titleBar) {
		super(titleBar);
		titleBar4 = titleBar;
	}

	/**
	 * Stops the page and returns to normal without going through setMode.
	 */
	public void onClick(TitleBarController context) {
		context.stopLoading();
		context.switchState(new NormalTitleState(titleBar4));
	}

	public void apply(TitleBarController context) {
		context.showCloseIcon();
	}
}
