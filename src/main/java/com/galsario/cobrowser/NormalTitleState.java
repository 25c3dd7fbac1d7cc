/*
 * Default title-bar state: the close icon shows the delete image, and a click empties the URL
 * field.
 */
package com.galsario.cobrowser;

class NormalTitleState extends TitleBarState {
	NormalTitleState(TitleBarController titleBar) {
		super(titleBar);
	}

	public void onClick(TitleBarController context) {
		reset(context);
	}

	public void apply(TitleBarController context) {
		context.showDeleteIcon();
	}
}
