/*
 * Runs one input event from the remote session on the UI thread by passing it to the WebView. For
 * a touch, it first sets the cursor indicator to the drawable for the participant who holds the
 * cursor.
 */
package com.galsario.cobrowser;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

class MainActivity$3$1 implements Runnable
{
    final MainActivity$3 owner;
    final InputEvent event;

    MainActivity$3$1(MainActivity$3 owner, InputEvent event)
    {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run()
    {
        // The event is sent straight to the WebView, not through the activity.
        // MainActivity.dispatchTouchEvent, which resets the indicator to the host cursor,
        // therefore does not run for remote touches.
        if (event instanceof MotionEvent)
        {
            if (owner.activity.sharePopup != null)
            {
                Participant p = owner.activity.sharePopup.getCursorParticipant();
                // Ids 0 to 4 pick one of the five cursor drawables. A participant with a higher id
                // leaves the current indicator unchanged.
                if (p != null && p.getId() <= MainActivity.cursorDrawables.length - 1)
                {
                    ((StWebView) owner.activity.webView).setIndicatorDrawable(MainActivity.cursorDrawables[p.getId()]);
                }
            }
            owner.activity.webView.dispatchTouchEvent((MotionEvent) event);
        }

        // A key event skips the cursor logic and goes directly to the WebView.
        if (event instanceof KeyEvent)
        {
            owner.activity.webView.dispatchKeyEvent((KeyEvent) event);
        }
    }
}
