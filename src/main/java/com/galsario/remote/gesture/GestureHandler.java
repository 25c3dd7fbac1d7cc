package com.galsario.remote.gesture;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that delivers the delayed show-press and long-press messages of a GestureDetector.
 */
class GestureHandler extends Handler {
  /**
   * Runs the delayed SHOW_PRESS and LONG_PRESS messages posted by the detector, reading and
   * updating its fields directly.
   */
  final GestureDetector detector;

  GestureHandler(GestureDetector detector) {
    super();
    this.detector = detector;
  }

  GestureHandler(GestureDetector detector, Handler handler) {
    super(handler.getLooper());
    this.detector = detector;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case GestureDetector.SHOW_PRESS: {
        // The single tap is confirmed only if the finger has already been lifted; a finger still
        // down waits for the long press instead.
        if (detector.tapListener != null && !detector.stillDown) {
          detector.tapListener.onSingleTapConfirmed(detector.currentDownEvent);
        }
        break;
      }
      case GestureDetector.LONG_PRESS: {
        detector.dispatchLongPress();
        break;
      }
      default:
        // Only the two codes posted by GestureDetector are expected here.
        throw new RuntimeException("Unknown message " + msg);
    }
  }
}
