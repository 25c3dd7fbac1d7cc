/*
 * Gives each GestureDetector.OnDoubleTapListener callback a body returning false, so subclasses
 * override only the double-tap events they need.
 */
package com.galsario.remote.gesture;

import android.view.MotionEvent;

public class DoubleTapListenerAdapter implements GestureDetector.OnDoubleTapListener {

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // False is ORed into the detector's result, which single-pointer events overwrite with true.
    return false;
  }

  /**
   * Triggered by the up MotionEvent that follows a DOWN-UP-DOWN pattern.
   */
  @Override
  public boolean onDoubleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onDoubleTapScroll(MotionEvent e, int dx, int dy) {
    return false;
  }

  @Override
  public boolean onDoubleTapMoveStart(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onDoubleTapEnd(MotionEvent e) {
    return false;
  }
}
