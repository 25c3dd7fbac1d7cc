package com.galsario.streamer;

/**
 * Streamer permission names.
 */
public final class PermissionNames {

  public static final String INJECT_EVENTS_PERMISSION = "galsario.permission.INJECT_EVENTS";

  public static final String READ_FRAME_BUFFER_PERMISSION = "galsario.permission.READ_FRAME_BUFFER";
}
