/*
 * Maps single-tap gestures on the trackpad to cursor movement and native mouse events through the
 * shared TrackpadGestureListener. Tap-down and move-start only record lastTouch, and tap-down also
 * feeds the accelerator. Each scroll step feeds the accelerator, moves the cursor and sends code
 * 10. A confirmed single tap sends code 5 then 6 at the cursor.
 */
package com.galsario.remote.session.trackpad;

import android.view.MotionEvent;

import com.galsario.remote.JNILib;
import com.galsario.remote.gesture.TapListenerAdapter;

class TrackpadTapListener extends TapListenerAdapter {
	
	final TrackpadGestureListener controller;
	TrackpadTapListener(TrackpadGestureListener controller) {
		this.controller = controller;
	}

	@Override
    public boolean onTapDown(MotionEvent e) {
	    if (controller.logger.isDebugEnabled()) {
	        controller.logger.debug("TrackpadOnTapListener::onSingleTapDown x:" + e.getX() + " y:" + e.getY());
	    }
	
	    controller.lastTouch.set(e.getX(), e.getY());
	    controller.accelerator.onTouch(null, e);	    
	    return true;
	}
    
    // left click
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (controller.logger.isDebugEnabled()){
			controller.logger.debug("TrackpadOnTapListener::onSingleTapConfirmed x:" + e.getX() + " y:" + e.getY());				
		}
		
		if (!controller.trackpad.isPanelInteracting()) {
		    // Both codes use the cursor coordinates truncated to int. Nothing is sent while the
		    // panel is interacting, and after sending, the pointer is synced to the same values.
		    JNILib.nativeSendMouseEvent(5, (int) controller.cursorX, (int) controller.cursorY, 0);
		    JNILib.nativeSendMouseEvent(6, (int) controller.cursorX, (int) controller.cursorY, 0);
		    
		    controller.trackpad.setPointerPosition((int)controller.cursorX, (int)controller.cursorY);
		}
		return true;  
	}

	@Override
	public boolean onTapMoveStart(MotionEvent e) {
		if (controller.logger.isDebugEnabled()){
			controller.logger.debug("TrackpadOnTapListener::onSingleTapMoveStart x:" + e.getX() + " y:" + e.getY());
		}

		controller.lastTouch.set(e.getX(), e.getY());
		return true;
		}

	@Override
	public boolean onTapScroll(MotionEvent e1, int deltaScroll, int deltaSize) {

		controller.accelerator.onTouch(null, e1);

		controller.moveCursor(e1);
		// Sent after moveCursor, so it carries the updated position; unlike the other sends in
		// these listeners, it is not gated on isPanelInteracting.
		JNILib.nativeSendMouseEvent(10, (int) controller.cursorX, (int) controller.cursorY, 0);
		controller.lastTouch.set(e1.getX(), e1.getY());
		return true;
	}

	@Override
	public boolean onTapMoveUp(MotionEvent e) {
		if (controller.logger.isDebugEnabled()){
			controller.logger.debug("TrackpadOnTapListener::onSingleTapMoveToUp x:" + e.getX() + " y:" + e.getY());
		}
		controller.lastTouch.set(e.getX(), e.getY());
		controller.accelerator.onTouch(null, e);

		return true;
	}
	

}
