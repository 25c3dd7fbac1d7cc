/*
 * Turns the stream of touch events from one view into per-axis speed, acceleration and direction
 * state, and uses that state to scale cursor moves. onTouch resets everything on ACTION_DOWN and
 * feeds each ACTION_MOVE to onMove. onMove records the latest direction, speed and change in
 * speed. A caller then asks accelerate for each axis's scaled distance, so accelerate reflects
 * whichever move was processed last. onTouch returns false, so the view's other touch handling
 * still runs.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.utils.StLogger;

public class CursorAccelerator implements View.OnTouchListener {
    private final StLogger logger = StLogger.getLogger("Lib.Client-Trackpad", StLogger.LEVEL_INFO);

    enum MOVEDIRECTION {
        FORWARD, BACKWARD, NOTMOVE
    }

    private PointF lastPoint = new PointF();
    private long lastEventTime = 0;
    private float xAcceleration = 0;
    private float yAcceleration = 0;
    private float lastXSpeed = 0;
    private float lastYSpeed = 0;
    private MOVEDIRECTION xDirection = MOVEDIRECTION.NOTMOVE;
    private MOVEDIRECTION yDirection = MOVEDIRECTION.NOTMOVE;
    private boolean xDirectionChanged = false;
    private boolean yDirectionChanged = false;
    /**
     * Per-axis change smaller than this, in either direction, counts as NOTMOVE.
     */
    private float moveThreshold = 0.1f;

    public CursorAccelerator(Context context){
        if( logger.isDebugEnabled() )
            logger.debug("CursorAccelerator::constructor");
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                lastEventTime = event.getEventTime();
                // Zeroing the speeds makes the first move's acceleration relative to a standstill.
                lastYSpeed = lastXSpeed = xAcceleration = yAcceleration = 0;
                xDirection = yDirection = MOVEDIRECTION.NOTMOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event.getEventTime(), event.getX(), event.getY());
                break;
            default:
                break;
        }
        return false;
    }

    private float getXAcceleration() {
        // Negative values, meaning the finger slowed down, are clamped to 0. This keeps the scaled
        // distance from dropping below sensitivity times distance.
        return (xAcceleration > 0) ? xAcceleration : 0;
    }

    private float getYAcceleration() {
        return (yAcceleration > 0) ? yAcceleration : 0;
    }

    /**
     * Example: with acceleration 0.2, cursorAcceleration 2, sensitivity 1 and moveDistance 5, the
     * result is (1 + 2*0.2) * 1 * 5 = 7. xDistance chooses which axis's state is read.
     */
    public float accelerate(float cursorSensitivity, float cursorAcceleration, float moveDistance, boolean xDistance) {
        float distance;
        boolean directionChanged = xDistance ? xDirectionChanged : yDirectionChanged;
        // On a direction change with a noticeable move, step by a single unit only.
        if (!directionChanged || !(moveDistance > 0.01 || moveDistance < -0.01)) {
            float acceleration = (xDistance ? getXAcceleration() : getYAcceleration());
            distance = (1 + cursorAcceleration * acceleration) * cursorSensitivity * moveDistance;
        } else {
            distance = moveDistance > 0.0f ? 1.0f : -1.0f;
        }
        return distance;
    }

    private void onMove(long eventTime, float x, float y) {
        float diffX = x - lastPoint.x;
        MOVEDIRECTION directionX = MOVEDIRECTION.NOTMOVE;
        if (diffX > moveThreshold) {
            directionX = MOVEDIRECTION.FORWARD;
        } else if (diffX < -moveThreshold) {
            directionX = MOVEDIRECTION.BACKWARD;
        }
        // Any change of state counts as a change, including FORWARD to NOTMOVE. Because
        // ACTION_DOWN resets the direction to NOTMOVE, the first real move after a touch-down is
        // flagged as a change.
        if (directionX != xDirection) {
            xDirectionChanged = true;
        } else {
            xDirectionChanged = false;
        }
        xDirection = directionX;
        float diffAbsX = Math.abs(diffX);

        float diffY = y - lastPoint.y;
        MOVEDIRECTION directionY = MOVEDIRECTION.NOTMOVE;
        if (diffY > moveThreshold) {
            directionY = MOVEDIRECTION.FORWARD;
        } else if (diffY < -moveThreshold) {
            directionY = MOVEDIRECTION.BACKWARD;
        }
        if (directionY != yDirection) {
            yDirectionChanged = true;
        } else {
            yDirectionChanged = false;
        }
        yDirection = directionY;
        float diffAbsY = Math.abs(diffY);

        long timeStamp = eventTime - lastEventTime;
        // Two events with the same timestamp would make the speed divide by zero, so the interval
        // is forced to 1 ms.
        if (0 == timeStamp) {
            timeStamp = 1;
        }
        float timeStampInSec = timeStamp / 1000F;

        float xSpeed = diffAbsX / timeStampInSec;
        float ySpeed = diffAbsY / timeStampInSec;
        // Example: moving 5 px in 10 ms gives a speed of 500 px/s. If the previous speed was 300,
        // the acceleration is (500-300)/1000 = 0.2.
        float xAcc = (xSpeed - lastXSpeed) / 1000F;
        float yAcc = (ySpeed - lastYSpeed) / 1000F;
        xAcceleration = xAcc;
        yAcceleration = yAcc;

        lastXSpeed = xSpeed;
        lastYSpeed = ySpeed;
        lastEventTime = eventTime;
        lastPoint.set(x, y);
    }
}
