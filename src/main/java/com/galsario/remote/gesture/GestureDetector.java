package com.galsario.remote.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects various gestures and events. Notify users when a particular motion event occurs.
 */
public class GestureDetector implements View.OnTouchListener {

    // Debugging
    private static final String TAG = "IRISView";
    private static final boolean DEBUG = false;

    // State definition
    private static final int STATE_DEFAULT = 0x00;

    /**
     * State values are distinct bits, but state only ever holds one of them at a time and is
     * compared by equality, never masked.
     */
    private static final int STATE_TAP_DOWN = 0x01;

    private static final int STATE_TAP_MOVE = 0x02;

    private static final int STATE_TAP_UP = 0x04;

    private static final int STATE_DOUBLE_TAP_DOWN = 0x08;

    private static final int STATE_DOUBLE_TAP_MOVE = 0x10;

    private static final int STATE_DOUBLE_TAP_UP = 0x20;

    /**
     * Single-pointer state machine; it returns to STATE_DEFAULT on every up, cancel and
     * multi-pointer event.
     */
    private int state;

    private static final int FLAG_OFF = 0;

    private static final int FLAG_ON = 1;

    // Configuration
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Slops are kept squared so distances can be compared without a square root, e.g. a touch slop
     * of 8 px gives 64.
     */
    private int touchSlopSquare;

    private int doubleTapSlopSquare;

    private int edgeSlop;

    private boolean longPressEnabled = true;

    private boolean edgeFilterEnabled = true;

    /**
     * Set as soon as a second pointer appears; cleared on a single-pointer down, up or cancel.
     */
    private boolean inMultiTouch = false;

    // Sub-detector to detect multi-finger motion events
    private MultiGestureDetector multiDetector;

    // Listener interfaces
    public interface OnTapListener {
        boolean onTapDown(MotionEvent e);

        /**
         * The user is performing a drag move. Only notified once the touch has moved beyond the
         * touch slop and is handled as a tap move instead of a tap.
         *
         * @param e event
         * @param dx distance in x since the previous move event
         * @param dy distance in y since the previous move event
         * @return true to indicate this event is consumed.
         */
        boolean onTapScroll(MotionEvent e, int dx, int dy);

        boolean onTapMoveStart(MotionEvent e);

        /**
         * The user has performed an up event on a tap and this is independent of other tap events.
         *
         * @param e the up event
         * @return true to indicate if the event is consumed.
         */
        boolean onSingleTapUp(MotionEvent e);

        /**
         * The user has performed an up event on a tap move and this is independent of other tap events.
         *
         * @param e the up event
         * @return true to indicate if the event is consumed.
         */
        boolean onTapMoveUp(MotionEvent e);

        /**
         * Notified when the double-tap timeout has passed after a tap and the finger is no longer down.
         *
         * @param e the down event of the tap
         * @return true to indicate if the event is consumed.
         */
        boolean onSingleTapConfirmed(MotionEvent e);

        /**
         * Notified of a long press event, fired when the finger stays within the touch slop until
         * the tap and long press timeouts have passed.
         *
         * @param e the down event of the press
         * @return true to indicate if the event is consumed.
         */
        boolean onLongPress(MotionEvent e);
    }

    /**
     * The listener that is used to notify of double-tap events.
     */
    public interface OnDoubleTapListener {

        boolean onDoubleTap(MotionEvent e);

        boolean onDoubleTapUp(MotionEvent e);

        /**
         * Notified of a move after a double tap.
         *
         * @param e the current move event
         * @param dx distance in x since the previous move event
         * @param dy distance in y since the previous move event
         * @return true to indicate if the event is consumed.
         */
        boolean onDoubleTapScroll(MotionEvent e, int dx, int dy);

        boolean onDoubleTapMoveStart(MotionEvent e);

        boolean onDoubleTapEnd(MotionEvent e);
    }

    // Listeners
    OnTapListener tapListener;

    /**
     * tapUpListener receives only long presses, tapMoveListener receives the move callbacks and
     * tapListener the rest; setOnTapListener sets all three.
     */
    private OnTapListener tapUpListener;

    private OnTapListener tapMoveListener;

    private OnDoubleTapListener doubleTapListener;

    private OnDoubleTapListener doubleTapMoveListener;

    /**
     * Message codes for the handler; SHOW_PRESS also marks that a first tap is still waiting for a
     * possible second tap.
     */
    static final int LONG_PRESS = 0;

    static final int SHOW_PRESS = 1;

    /**
     * Creates a detector whose delayed messages run on the looper of the given handler.
     *
     * @param context context used to read the view configuration
     * @param handler handler whose looper delivers the delayed messages
     */
    public GestureDetector(Context context, Handler handler) {
        multiDetector = new MultiGestureDetector(context);
        // Delayed messages run on the looper of the given handler rather than the looper of the
        // calling thread.
        this.handler = new GestureHandler(this, handler);
        initSlops(context);
    }

    public GestureDetector(Context context) {
        multiDetector = new MultiGestureDetector(context);
        this.handler = new GestureHandler(this);
        initSlops(context);
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
        tapMoveListener = listener;
        tapUpListener = listener;
    }

    public void setOnTapMoveListener(OnTapListener listener) {
        tapMoveListener = listener;
    }

    public void setOnTapUpListener(OnTapListener listener) {
        tapUpListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setOnDoubleTapMoveListener(OnDoubleTapListener listener) {
        doubleTapMoveListener = listener;
    }

    public void setOnFingerZoomListener(MultiGestureDetector.OnFingerZoomListener listener) {
        multiDetector.setOnFingerZoomListener(listener);
    }

    public void setOnFingerTapListener(MultiGestureDetector.OnFingerTapListener listener) {
        multiDetector.setOnFingerTapListener(listener);
    }

    public void addOnFingerTapListener(MultiGestureDetector.OnFingerTapListener listener) {
        multiDetector.addOnFingerTapListener(listener);
    }

    public void setOnFingerScrollListener(MultiGestureDetector.OnFingerScrollListener listener) {
        multiDetector.setOnFingerScrollListener(listener);
    }

    public void setOnFingerPanListener(MultiGestureDetector.OnFingerPanListener listener) {
        multiDetector.setOnFingerPanListener(listener);
    }

    public void addOnFingerPanListener(MultiGestureDetector.OnFingerPanListener listener) {
        multiDetector.addOnFingerPanListener(listener);
    }

    private void initSlops(Context ctx) {
        ViewConfiguration configuration = ViewConfiguration.get(ctx);
        int touchSlop = configuration.getScaledTouchSlop();
        int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        touchSlopSquare = touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    private GestureHandler handler;

    /**
     * Called when a touch event occurs.
     *
     * @param view View that the event has occurred upon.
     * @param ev   Event that indicates occurred motion.
     * @return True if the event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        boolean touchConsumed = false;
        int action = ev.getActionMasked();
        // Any event with more than one pointer abandons the single-tap state and cancels pending
        // show and long presses before going to the multi-finger detector.
        if (ev.getPointerCount() > 1) {
            inMultiTouch = true;
            resetState();
            if (multiDetector != null) {
                touchConsumed |= multiDetector.onTouchEvent(ev);
            }
        } else {
            // Leave multi-touch mode once the gesture ends
            if (inMultiTouch && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                inMultiTouch = false;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    inMultiTouch = false;
                    // A pending SHOW_PRESS means the previous tap began less than
                    // DOUBLE_TAP_TIMEOUT ago, so this down may be its second tap.
                    boolean hasDoubleTapMessage = handler.hasMessages(SHOW_PRESS);
                    if (hasDoubleTapMessage) {
                        handler.removeMessages(SHOW_PRESS);
                    }
                    /* Adjust edge flags to pass into MotionEvent for listeners */
                    state = STATE_TAP_DOWN;
                    // A point is flagged as an edge when it lies within edgeSlop of a side; the
                    // bottom and right checks need the view size, so they are skipped without a
                    // view.
                    int edgeFlags = 0;
                    if (ev.getY() < edgeSlop) {
                        edgeFlags |= MotionEvent.EDGE_TOP;
                    }
                    if (ev.getX() < edgeSlop) {
                        edgeFlags |= MotionEvent.EDGE_LEFT;
                    }
                    if (view != null) {
                        if (view.getHeight() - ev.getY() < edgeSlop) {
                            edgeFlags |= MotionEvent.EDGE_BOTTOM;
                        }
                        if (view.getWidth() - ev.getX() < edgeSlop) {
                            edgeFlags |= MotionEvent.EDGE_RIGHT;
                        }
                    }
                    ev.setEdgeFlags(edgeFlags);

                    /* Detect double tap */
                    if (!(hasDoubleTapMessage && currentDownEvent != null && previousUpEvent != null
                            && isDoubleTap(currentDownEvent, previousUpEvent, ev))) {
                        /* Send single tap detection message to delay short tap event */
                        handler.sendEmptyMessageDelayed(SHOW_PRESS, DOUBLE_TAP_TIMEOUT);
                    } else if (doubleTapListener != null) {
                        // Match the DOWN-UP-DOWN pattern
                        state = STATE_DOUBLE_TAP_DOWN;
                        // The tap-down callback is not sent for this down, because state is no
                        // longer STATE_TAP_DOWN.
                        touchConsumed |= doubleTapListener.onDoubleTap(ev);
                    }

                    // currentDownEvent is replaced only after isDoubleTap has compared it with the
                    // new down.
                    if (currentDownEvent != null) {
                        currentDownEvent.recycle();
                    }

                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    stillDown = true;
                    longPressFired = false;
                    currentDownEvent = MotionEvent.obtain(ev);

                    // Only the top and bottom edges count as an edge touch for filtering moves.
                    isEdgeTouch = (((edgeFlags & MotionEvent.EDGE_TOP) > 0) || ((edgeFlags & MotionEvent.EDGE_BOTTOM) > 0));

                    /* Cancel any scheduled long press message and send a new delayed one */
                    if (longPressEnabled) {
                        handler.removeMessages(LONG_PRESS);
                        // The long press fires when the down is followed by no up or move beyond
                        // the slop within TAP_TIMEOUT plus LONG_PRESS_TIMEOUT, timed from the
                        // event time of the down.
                        long longPressTime = TAP_TIMEOUT + LONG_PRESS_TIMEOUT;
                        handler.sendEmptyMessageAtTime(LONG_PRESS, currentDownEvent.getEventTime()
                                + longPressTime);
                    }

                    /* Notify tap down unless a double tap was detected */
                    if (state == STATE_TAP_DOWN) {
                        if (tapListener != null) {
							touchConsumed |= tapListener.onTapDown(ev);
						}
                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // A task left by the multi-finger detector runs on the final up, and the
                    // single-tap callbacks are then skipped because the state is reset.
                    if (multiDetector.pendingTask != null) {
                        multiDetector.pendingTask.run();
                        multiDetector.pendingTask = null;
                        state = STATE_DEFAULT;
                    }
                    /* Finger up should not be sent after longPress */
                    if (!longPressFired) {
                        switch (state) {
                            case STATE_TAP_DOWN: {
                                // Process single tap up event.
                                if (tapListener != null) {
                                    /* Fire a click event to upper layers */
                                    touchConsumed |= tapListener.onSingleTapUp(ev);
                                }
                                break;
                            }
                            case STATE_DOUBLE_TAP_DOWN: {
                                if (doubleTapListener != null) {
                                    touchConsumed |= doubleTapListener.onDoubleTapUp(ev);
                                }
                                break;
                            }
                            case STATE_DOUBLE_TAP_MOVE: {
                                if (doubleTapMoveListener != null) {
                                    touchConsumed |= doubleTapMoveListener.onDoubleTapEnd(ev);
                                }
                                break;
                            }
                            case STATE_TAP_MOVE: {
                                if (!isEdgeTouch || !edgeFilterEnabled) {
                                    if (tapMoveListener != null) {
                                        touchConsumed |= tapMoveListener.onTapMoveUp(ev);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (previousUpEvent != null) {
                        previousUpEvent.recycle();
                    }
                    // Keep a copy of the up event for double-tap detection.
                    previousUpEvent = MotionEvent.obtain(ev);
                    state = STATE_DEFAULT;
                    longPressFired = false;
                    stillDown = false;
                    handler.removeMessages(LONG_PRESS);

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // After a long press, moves are ignored until the next down.
                    if (longPressFired || currentDownEvent == null) {
                        break;
                    }

                    /* Distance moved since the previous move event */
                    int DX = (int) (ev.getX() - lastTouchX);
                    int DY = (int) (ev.getY() - lastTouchY);
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();

                    int absDX = (int) (ev.getX() - currentDownEvent.getX());
                    int absDY = (int) (ev.getY() - currentDownEvent.getY());
                    // Squared distance from the down; for example, a move of 6 px right and 8 px
                    // down gives 100.
                    int delta = absDX * absDX + absDY * absDY;
                    // Leaving the slop turns the touch into a move, so neither a show press nor a
                    // long press may follow.
                    if (delta > touchSlopSquare) {
                        handler.removeMessages(SHOW_PRESS);
                        handler.removeMessages(LONG_PRESS);
                    }

                    switch (state) {
                        case STATE_TAP_DOWN: {
                            if (delta > touchSlopSquare) {
                                /* Transmit the event only when the additional movement is big enough */
                                this.state = STATE_TAP_MOVE;
                                if (!isEdgeTouch || !edgeFilterEnabled) {
                                    if (tapMoveListener != null) {
                                        touchConsumed |= tapMoveListener.onTapMoveStart(ev);
                                    }
                                }
                            }
                            break;
                        }
                        case STATE_TAP_MOVE: {
                            /* Transmit the tap move event */
                            if (!isEdgeTouch || !edgeFilterEnabled) {
                                if (tapMoveListener != null) {
                                    touchConsumed |= tapMoveListener.onTapScroll(ev, DX, DY);
                                }
                            }
                            break;
                        }
                        case STATE_DOUBLE_TAP_DOWN: {
                            /* Transmit double tap move event */
                            if (delta > touchSlopSquare) {
                                /* Transmit the event only when the additional movement is big enough */
                                this.state = STATE_DOUBLE_TAP_MOVE;
                                if (doubleTapMoveListener != null) {
                                    touchConsumed |= doubleTapMoveListener.onDoubleTapMoveStart(ev);
                                }
                            }
                            break;
                        }
                        case STATE_DOUBLE_TAP_MOVE: {
                            if (doubleTapMoveListener != null) {
                                touchConsumed |= doubleTapMoveListener.onDoubleTapScroll(ev, DX, DY);
                            }
                            break;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    resetState();
                    break;
            }
            // Single pointer events are always reported as consumed
            touchConsumed = true;
        }
        return touchConsumed;
    }

    private float lastTouchX, lastTouchY;

    /**
     * Reset the state of detector and clear all pending delayed messages.
     */
    private void resetState() {
        // STATE_DEFAULT matches no case on up or move, so no further callbacks fire until the next
        // down.
        handler.removeMessages(SHOW_PRESS);
        handler.removeMessages(LONG_PRESS);
        stillDown = false;
        state = STATE_DEFAULT;
        longPressFired = false;
    }

    private MotionEvent previousUpEvent;

    /**
     * Check if MotionEvent secondDown represents another tap on the same position as MotionEvent
     * firstDown. It should occur in the predefined interval.
     *
     * @param firstDown  MotionEvent for the down of the first tap
     * @param firstUp    MotionEvent for the up of the first tap
     * @param secondDown MotionEvent for the down of the second tap
     * @return True if the pattern is a double-tap.
     */
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        boolean isDoubleTap = false;
        // Evaluate the interval between two events
        if (secondDown.getEventTime() - firstDown.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
            // Evaluate the distance between two events
            int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            // The test is strict: a distance exactly equal to the double-tap slop is not a double
            // tap.
            if (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare) {
                isDoubleTap = true;
            }
        }
        return isDoubleTap;
    }

    boolean stillDown;

    MotionEvent currentDownEvent;

    private boolean longPressFired;

    private boolean isEdgeTouch;

    final void dispatchLongPress() {
        // Marks the long press as fired so that the following up and moves produce no tap
        // callbacks.
        longPressFired = true;
        handler.removeMessages(SHOW_PRESS);
        if (tapUpListener != null) tapUpListener.onLongPress(currentDownEvent);
    }

    public void setLongPressEnabled(boolean enabled) {
        longPressEnabled = enabled;
    }

    public void setEdgeFilterEnabled(boolean enabled) {
        edgeFilterEnabled = enabled;
    }

    public void clearListeners() {
        doubleTapListener = null;
        doubleTapMoveListener = null;
        tapListener = null;
        tapUpListener = null;
        tapMoveListener = null;
        multiDetector.setOnFingerZoomListener(null);
        multiDetector.addOnFingerPanListener(null);
        multiDetector.setOnFingerTapListener(null);
        multiDetector.setOnFingerPanListener(null);
        multiDetector.addOnFingerTapListener(null);
        multiDetector.setOnFingerScrollListener(null);
    }

    /**
     * Used only for debug output; STATE_TAP_UP and STATE_DOUBLE_TAP_UP are never assigned to
     * state.
     */
    private static String stateToString(int state) {
        switch (state) {
            case STATE_DEFAULT:
                return "STATE_DEFAULT";
            case STATE_TAP_DOWN:
                return "STATE_TAP_DOWN";
            case STATE_TAP_MOVE:
                return "STATE_TAP_MOVE";
            case STATE_TAP_UP:
                return "STATE_TAP_UP";
            case STATE_DOUBLE_TAP_UP:
                return "STATE_DOUBLE_TAP_UP";
            case STATE_DOUBLE_TAP_DOWN:
                return "STATE_DOUBLE_TAP_DOWN";
            case STATE_DOUBLE_TAP_MOVE:
                return "STATE_DOUBLE_TAP_MOVE";
        }
        return "UNKNOWN";
    }
}
