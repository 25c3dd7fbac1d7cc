package com.galsario.cobrowser;

class EditingTitleState extends TitleBarState {

	final TitleBarController titleBar3;

	EditingTitleState(TitleBarController titleBar) {
		super(titleBar);
		titleBar3 = titleBar;
	}

	/**
	 * The icon clears the text while editing and reloads the page otherwise, matching the image
	 * chosen by apply.
	 */
	public void onClick(TitleBarController context) {
		if (context.isEditing()) {
			reset(context);
		} else {
			context.reloadPage();
		}
	}

	public void apply(TitleBarController context) {
		if (context.isEditing()) {
			context.showDeleteIcon();
		} else {
			context.showReloadIcon();
		}
		// Applying puts the last loaded URL back in the field.
		context.restoreUrl();
	}
}
