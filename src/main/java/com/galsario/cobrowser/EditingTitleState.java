package com.galsario.cobrowser;

class EditingTitleState extends TitleBarState {

	EditingTitleState(TitleBarController titleBar) {
		super(titleBar);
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
			// Applying puts the last loaded URL back in the field, unless the user is typing there.
			context.restoreUrl();
		}
	}
}
