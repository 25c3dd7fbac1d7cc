package com.galsario.streamer;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

  public static final int ic_launcher = 2130837748;
  public static final int icon = 2130837776;
}
