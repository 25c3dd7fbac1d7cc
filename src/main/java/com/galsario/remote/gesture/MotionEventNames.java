/*
 * Maps a MotionEvent action code to a short readable name, returning UNKNOWN for any action not
 * listed.
 */
package com.galsario.remote.gesture;

import android.view.MotionEvent;

public class MotionEventNames {
  public static String actionToString(int action) {
    // Masking drops the pointer-index bits, so a second finger's POINTER_DOWN still matches its
    // case.
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: return "DOWN";
      case MotionEvent.ACTION_UP: return "UP";
      case MotionEvent.ACTION_CANCEL: return "CANCEL";
      case MotionEvent.ACTION_MOVE: return "MOVE";
      case MotionEvent.ACTION_HOVER_MOVE: return "HOVER_MOVE";
      case MotionEvent.ACTION_SCROLL: return "SCROLL";
      case MotionEvent.ACTION_POINTER_DOWN: return "POINTER_DOWN";
      case MotionEvent.ACTION_POINTER_UP: return "POINTER_UP";
      default:
        return "UNKNOWN";
    }
  }
}
