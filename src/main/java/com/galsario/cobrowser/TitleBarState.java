/*
 * Base title-bar state: a click does nothing unless overridden, and reset empties the URL field
 * without changing the stored URL.
 */
package com.galsario.cobrowser;

abstract class TitleBarState {
	final TitleBarController titleBar;

	TitleBarState(TitleBarController titleBar) {
		this.titleBar = titleBar;
	}

	public void onClick(TitleBarController context) {}

	protected void reset(TitleBarController context) {
		context.clearUrl();
	}

	public abstract void apply(TitleBarController context);
}
