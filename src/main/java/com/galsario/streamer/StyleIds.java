package com.galsario.streamer;

/**
 * Style resource ids.
 */
public final class StyleIds {

  public static final int AppBaseTheme = 2131361792;
  public static final int AppTheme = 2131361793;
}
