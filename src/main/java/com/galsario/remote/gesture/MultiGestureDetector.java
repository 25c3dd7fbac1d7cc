package com.galsario.remote.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects gestures of two or more fingers: a two-finger tap, a two-finger pinch (zoom), a
 * two-finger drag (scroll) and a drag of three or more fingers (pan). GestureDetector feeds it only
 * the events that carry more than one pointer; the end of a gesture is left in pendingTask, which
 * GestureDetector runs on the final up.
 */
public class MultiGestureDetector {

    public interface OnFingerTapListener {
        void onFingerTap(MotionEvent e);
    }

    public interface OnFingerZoomListener {
        void onZoomStarted(MotionEvent e);

        /**
         * @param e     the current move event
         * @param ratio the distance between the fingers divided by their distance at the start
         */
        void onZooming(MotionEvent e, float ratio);

        void onZoomEnded(MotionEvent e);
    }

    public interface OnFingerScrollListener {
        void onScrollStart(MotionEvent e);

        /**
         * @param e         the current move event
         * @param dx        finger move in x since the previous move event
         * @param dy        finger move in y since the previous move event
         * @param direction 1 up, 2 right, 3 down, 4 left, as the scroll started
         */
        void onScroll(MotionEvent e, float dx, float dy, int direction);

        void onScrollEnd(MotionEvent e);
    }

    public interface OnFingerPanListener {
        void onPanStart(MotionEvent e);

        /**
         * @param dx offset to pan the view by in x (opposite to the finger move, so the content
         *           follows the fingers)
         * @param dy the same in y
         */
        void onPan(MotionEvent e, float dx, float dy);

        void onPanEnd(MotionEvent e);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_ZOOM = 1;
    private static final int MODE_SCROLL = 2;
    private static final int MODE_PAN = 3;

    /**
     * What is left to do when the gesture ends: the end callback, or the finger tap.
     */
    public Runnable pendingTask;

    private final int touchSlop;
    private final int tapTimeout = ViewConfiguration.getLongPressTimeout();

    private final List<OnFingerTapListener> tapListeners = new ArrayList<OnFingerTapListener>();
    private final List<OnFingerPanListener> panListeners = new ArrayList<OnFingerPanListener>();
    private OnFingerZoomListener zoomListener;
    private OnFingerScrollListener scrollListener;

    private int mode;
    private boolean ended;
    private int maxPointers;
    private int direction;
    private long startTime;
    private float startX, startY, startSpan;
    private float lastX, lastY;

    public MultiGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFingerTapListener(OnFingerTapListener listener) {
        tapListeners.clear();
        addOnFingerTapListener(listener);
    }

    public void addOnFingerTapListener(OnFingerTapListener listener) {
        if (listener != null && !tapListeners.contains(listener)) {
            tapListeners.add(listener);
        }
    }

    public void setOnFingerZoomListener(OnFingerZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnFingerScrollListener(OnFingerScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnFingerPanListener(OnFingerPanListener listener) {
        panListeners.clear();
        addOnFingerPanListener(listener);
    }

    public void addOnFingerPanListener(OnFingerPanListener listener) {
        if (listener != null && !panListeners.contains(listener)) {
            panListeners.add(listener);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int count = ev.getPointerCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (count == 2) {
                    // A second finger starts a new gesture; one that ended without a final up
                    // is finished first.
                    if (pendingTask != null) {
                        pendingTask.run();
                        pendingTask = null;
                    }
                    mode = MODE_NONE;
                    ended = false;
                    maxPointers = 0;
                    startTime = ev.getEventTime();
                }
                if (!ended && mode == MODE_NONE) {
                    maxPointers = Math.max(maxPointers, count);
                    startSpan = span(ev);
                    startX = centerX(ev);
                    startY = centerY(ev);
                }
                lastX = centerX(ev);
                lastY = centerY(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ended) {
                    return true;
                }
                float x = centerX(ev);
                float y = centerY(ev);
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (mode == MODE_NONE) {
                    startMode(ev, x, y);
                } else if (mode == MODE_ZOOM && zoomListener != null) {
                    zoomListener.onZooming(ev, span(ev) / startSpan);
                } else if (mode == MODE_SCROLL && scrollListener != null) {
                    scrollListener.onScroll(ev, dx, dy, direction);
                } else if (mode == MODE_PAN) {
                    for (OnFingerPanListener l : new ArrayList<OnFingerPanListener>(panListeners)) {
                        l.onPan(ev, -dx, -dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (!ended) {
                    ended = true;
                    pendingTask = endTask(MotionEvent.obtain(ev));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                ended = true;
                pendingTask = null;
                return true;
        }
        return false;
    }

    private void startMode(MotionEvent ev, float x, float y) {
        float mx = x - startX;
        float my = y - startY;
        boolean moved = mx * mx + my * my > touchSlop * touchSlop;
        if (maxPointers >= 3) {
            if (moved) {
                mode = MODE_PAN;
                for (OnFingerPanListener l : new ArrayList<OnFingerPanListener>(panListeners)) {
                    l.onPanStart(ev);
                }
            }
        } else if (Math.abs(span(ev) - startSpan) > touchSlop && startSpan > 0) {
            mode = MODE_ZOOM;
            if (zoomListener != null) {
                zoomListener.onZoomStarted(ev);
            }
        } else if (moved) {
            mode = MODE_SCROLL;
            if (Math.abs(my) >= Math.abs(mx)) {
                direction = my < 0 ? 1 : 3;
            } else {
                direction = mx > 0 ? 2 : 4;
            }
            if (scrollListener != null) {
                scrollListener.onScrollStart(ev);
            }
        }
    }

    private Runnable endTask(final MotionEvent up) {
        final int endedMode = mode;
        final boolean tap = mode == MODE_NONE && maxPointers == 2 && up.getEventTime() - startTime < tapTimeout;
        return new Runnable() {
            @Override
            public void run() {
                if (endedMode == MODE_ZOOM && zoomListener != null) {
                    zoomListener.onZoomEnded(up);
                } else if (endedMode == MODE_SCROLL && scrollListener != null) {
                    scrollListener.onScrollEnd(up);
                } else if (endedMode == MODE_PAN) {
                    for (OnFingerPanListener l : new ArrayList<OnFingerPanListener>(panListeners)) {
                        l.onPanEnd(up);
                    }
                } else if (tap) {
                    for (OnFingerTapListener l : new ArrayList<OnFingerTapListener>(tapListeners)) {
                        l.onFingerTap(up);
                    }
                }
                up.recycle();
            }
        };
    }

    private static float centerX(MotionEvent ev) {
        float sum = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            sum += ev.getX(i);
        }
        return sum / ev.getPointerCount();
    }

    private static float centerY(MotionEvent ev) {
        float sum = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            sum += ev.getY(i);
        }
        return sum / ev.getPointerCount();
    }

    /** Distance between the first two pointers. */
    private static float span(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
