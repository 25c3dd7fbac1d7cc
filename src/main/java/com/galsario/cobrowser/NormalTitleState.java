package com.galsario.cobrowser;

class NormalTitleState extends TitleBarState {
	final TitleBarController titleBar2;

	NormalTitleState(TitleBarController titleBar) {
		super(titleBar);
		titleBar2 = titleBar;
	}

	/**
	 * Clearing resets only the text field; the stored URL stays.
	 */
	public void onClick(TitleBarController context) {
		reset(context);
	}

	public void apply(TitleBarController context) {
		context.showDeleteIcon();
	}
}
