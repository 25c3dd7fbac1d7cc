/*
 * Turns double-tap gestures on the trackpad into native mouse events sent at the cursor position
 * held by the shared TrackpadGestureListener. A double tap followed by a drag sends code 5 when
 * the move starts, code 10 on each scroll step and code 6 at the end. A double tap lifted without
 * moving sends a burst of 5 and 6 pairs instead. While the trackpad panel is interacting, every
 * native send is skipped, but lastTouch and the accelerator are still updated.
 */
package com.galsario.remote.session.trackpad;

import android.view.MotionEvent;

import com.galsario.remote.JNILib;
import com.galsario.remote.gesture.DoubleTapListenerAdapter;

class TrackpadDoubleTapListener extends DoubleTapListenerAdapter {

	final TrackpadGestureListener controller;
	TrackpadDoubleTapListener(TrackpadGestureListener controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (controller.logger.isDebugEnabled()) {
			controller.logger.debug("TrackpadOnDoubleTapListener::onDoubleTapDown x:" + e.getX() + " y:" + e.getY());
		}

		// Records the second tap here so lastTouch already holds it when any move callback runs.
		controller.lastTouch.set(e.getX(), e.getY());
		controller.accelerator.onTouch(null, e);

		return true;
	}

	@Override
	public boolean onDoubleTapMoveStart(MotionEvent e) {
		if (controller.logger.isDebugEnabled()) {
			controller.logger.debug("TrackpadOnDoubleTapListener::onDoubleTapMoveStart x:" + e.getX() + " y:" + e.getY());
		}

		controller.lastTouch.set(e.getX(), e.getY());
		if (!controller.trackpad.isPanelInteracting()) {
			JNILib.nativeSendMouseEvent(5, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
		}
		return true;
	}

	@Override
	public boolean onDoubleTapScroll(MotionEvent e1, int deltaScroll, int deltaSize) {
		if (!controller.trackpad.isPanelInteracting()) {
			// Code 10 is sent before moveCursor, so it carries the cursor position from the
			// previous step, not the one this event produces.
			JNILib.nativeSendMouseEvent(10, (int) controller.cursorX, (int) controller.cursorY, 0);
		}
		controller.accelerator.onTouch(null, e1);
		controller.moveCursor(e1);
		// lastTouch changes only after moveCursor, so during that call it still holds the previous
		// point.
		controller.lastTouch.set(e1.getX(), e1.getY());
		return true;
	}

	@Override
	public boolean onDoubleTapEnd(MotionEvent e) {
		if (controller.logger.isDebugEnabled())
			controller.logger.debug("TrackpadOnDoubleTapListener::onDoubleTapMoveToUp x:" + e.getX() + " y:" + e.getY());

		controller.accelerator.onTouch(null, e);
		if (!controller.trackpad.isPanelInteracting()) {
			JNILib.nativeSendMouseEvent(6, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
		}
		controller.lastTouch.set(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTapUp(MotionEvent e) {
		if (controller.logger.isDebugEnabled()) {
			controller.logger.debug("TrackpadOnDoubleTapListener::onDoubleTapDownToUp x:" + e.getX() + " y:" + e.getY());
		}

		controller.accelerator.onTouch(null, e);

		if (!controller.trackpad.isPanelInteracting()) {
			// press and release twice with a short pause in between; server type 3 gets a third press and release
			JNILib.nativeSendMouseEvent(5, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
			JNILib.nativeSendMouseEvent(6, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
			try {
				// Blocks the calling thread for 50 ms between the two pairs; an interruption is
				// swallowed and the second pair is still sent.
				Thread.sleep(50L);
			} catch (Exception e1) {
			}
			JNILib.nativeSendMouseEvent(5, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
			JNILib.nativeSendMouseEvent(6, (int) controller.cursorX,
			        (int) controller.cursorY, 0);
			if (controller.serverInfo.getType() == 3) {

				JNILib.nativeSendMouseEvent(5, (int) controller.cursorX,
				        (int) controller.cursorY, 0);
				JNILib.nativeSendMouseEvent(6, (int) controller.cursorX,
				        (int) controller.cursorY, 0);
			}

			// The pointer is synced to the same truncated cursor coordinates that were sent, and
			// only when sending was not skipped.
			controller.trackpad.setPointerPosition((int) controller.cursorX, (int) controller.cursorY);
		}

		return true;
	}

}
