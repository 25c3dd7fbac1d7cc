/*
 * Holds one public integer constant, ic_launcher, with a fixed value.
 */
package com.galsario.streamer.service.agent;

public final class DrawableRes {
	public final static int ic_launcher = 2130837748;
}
