package com.galsario.streamer;

/**
 * Notification resource ids.
 */
public final class NotificationIds {

  /**
   * The notification id for the streamer service status.
   */
  public static final int STREAMER_SERVICE_STATUS_NOTIFICATION = 2131165189;
}
