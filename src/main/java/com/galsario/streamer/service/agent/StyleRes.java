/*
 * Holds two public integer constants, AppBaseTheme and AppTheme, with fixed values.
 */
package com.galsario.streamer.service.agent;

public final class StyleRes {
	public final static int AppBaseTheme = 2131361792;
	public final static int AppTheme = 2131361793;
}
