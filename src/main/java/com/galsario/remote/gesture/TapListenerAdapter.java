/*
 * Lets a subclass override only the OnTapListener callbacks it needs and inherit false for the
 * others, since setOnTapListener installs one object for taps, moves and long presses.
 */
package com.galsario.remote.gesture;

import android.view.MotionEvent;

/**
 * Default implementation of GestureDetector.OnTapListener that consumes no events.
 */
public class TapListenerAdapter implements GestureDetector.OnTapListener {

  /**
   * The detector discards this result, as its handler does for onSingleTapConfirmed.
   */
  @Override
  public boolean onLongPress(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onTapDown(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onTapScroll(MotionEvent e, int dx, int dy) {
    return false;
  }

  @Override
  public boolean onTapMoveStart(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onTapMoveUp(MotionEvent e) {
    return false;
  }
}
