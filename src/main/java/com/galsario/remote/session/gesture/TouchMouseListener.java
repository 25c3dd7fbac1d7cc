/*
 * Sends raw multi-touch to the native layer, mapping each Android pointer id to a slot number from
 * 0 to 31 held in pointerIndices. A new pointer takes the lowest free slot and sends code 16, and
 * every move sends 16 for each tracked pointer. Lifting a pointer sends 17 and frees its slot,
 * while cancel is only logged. Every event is reported consumed.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.JNILib;
import com.galsario.remote.utils.StLogger;

import java.util.Hashtable;

public class TouchMouseListener implements View.OnTouchListener {
    private static final StLogger LOG = StLogger.getLogger("Lib.Client-Gesture", StLogger.LEVEL_DEBUG);
    /**
     * Keys are pointer ids and values are slots; each slot is held by at most one id at a time.
     */
    private Hashtable<Integer, Integer> pointerIndices = new Hashtable<Integer, Integer>();

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        int maxPointerRef = 32;
        int pointerCount = paramMotionEvent.getPointerCount();
        int actionIndex, pointerId, pointerIndex;
        switch (paramMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                actionIndex = paramMotionEvent.getActionIndex();
                pointerId = paramMotionEvent.getPointerId(actionIndex);
                pointerIndex = paramMotionEvent.findPointerIndex(pointerId);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("MetroOnGestureListener::onTouch DOWN actionIndex:" + actionIndex + " pointerId:" + pointerId + " pointerIndex:" + pointerIndex);
                }

                // A pointer id already in the map is ignored on a repeated down.
                if (!pointerIndices.containsKey(pointerId)) {
                    for (int i = 0; i < maxPointerRef; i++) {
                        // Hashtable.contains tests values, not keys, so this finds the first slot
                        // that no pointer holds. With ids 0 and 1 in slots 0 and 1, after id 0
                        // lifts a new id 2 gets slot 0. If all 32 slots are taken, the pointer is
                        // not tracked and sends nothing until it lifts.
                        if (!pointerIndices.contains(i)) {
                            pointerIndices.put(pointerId, i);
                            sendMouseEvent(paramMotionEvent.getX(actionIndex),
                                    paramMotionEvent.getY(actionIndex),
                                    16, i);
                            break;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                actionIndex = paramMotionEvent.getActionIndex();
                pointerId = paramMotionEvent.getPointerId(actionIndex);
                // Move events carry every active pointer, so the loop below reports each tracked
                // one. The action-index values above only feed the log.
                pointerIndex = paramMotionEvent.findPointerIndex(paramMotionEvent.getPointerId(paramMotionEvent.getActionIndex()));
                if (LOG.isDebugEnabled()) {
                    LOG.debug("MetroOnGestureListener::onTouch MOVE actionIndex:" + actionIndex + " pointerId:" + pointerId + " pointerIndex:" + pointerIndex);
                }
                for (int i = 0; i < pointerCount; i++) {
                    pointerId = paramMotionEvent.getPointerId(i);
                    // Pointers that were never given a slot are skipped.
                    if (pointerIndices.containsKey(pointerId)) {
                        pointerIndex = pointerIndices.get(pointerId);
                        sendMouseEvent(paramMotionEvent.getX(i),
                                paramMotionEvent.getY(i),
                                16, pointerIndex);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                actionIndex = paramMotionEvent.getActionIndex();
                pointerId = paramMotionEvent.getPointerId(actionIndex);
                pointerIndex = paramMotionEvent.findPointerIndex(pointerId);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("MetroOnGestureListener::onTouch UP actionIndex:" + actionIndex + " pointerId:" + pointerId + " pointerIndex:" + pointerIndex);
                }
                if (pointerIndices.containsKey(pointerId)) {
                    int i = pointerIndices.get(pointerId);
                    sendMouseEvent(paramMotionEvent.getX(actionIndex),
                            paramMotionEvent.getY(actionIndex),
                            17, i);
                    // Removing the entry after sending frees the slot for the next down.
                    pointerIndices.remove(pointerId);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                actionIndex = paramMotionEvent.getActionIndex();
                pointerId = paramMotionEvent.getPointerId(actionIndex);
                pointerIndex = paramMotionEvent.findPointerIndex(pointerId);
                LOG.warn("MetroOnGestureListener::onTouch CANCEL actionIndex:" + actionIndex + " pointerId:" + pointerId + " pointerIndex:" + pointerIndex);
                break;
        }
        return true;
    }

    public void sendMouseEvent(float x, float y, int action, int index) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("MetroOnGestureListener::sendMouseEvent x:" + x + " y:" + y + " action:" + action + " index:" + index);
        }
        // Coordinates are truncated to ints, so 45.9 becomes 45, and are passed with the action
        // code and slot to nativeSendMouseEvent.
        JNILib.nativeSendMouseEvent(action, (int) x, (int) y, index);
    }

}
