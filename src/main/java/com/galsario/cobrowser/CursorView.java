/*
 * Shows one cursor icon and lets the user drag it across the view with a finger. The constructor
 * picks the icon once, using the owner's cursor index. onTouchEvent adds each finger movement to a
 * running offset and asks for a redraw. onDraw then paints the icon shifted by that offset.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class CursorView extends View {
    final TouchPaintDemoActivity owner;

    /**
     * the cursor icon, drawn at the current drag offset
     */
    private Drawable cursorDrawable;

    /**
     * last touch position
     */
    private float lastX, lastY;

    /**
     * how far the icon has been dragged from its origin
     */
    private float offsetX, offsetY;

    public CursorView(TouchPaintDemoActivity owner, Context context)
    {
        super(context);
        this.owner = owner;

        // owner.cursorIndex must be a valid index into TouchPaintDemoActivity.CURSOR_DRAWABLES, or
        // this lookup throws before the view exists.
        cursorDrawable = this.getResources().getDrawable(
            TouchPaintDemoActivity.CURSOR_DRAWABLES[owner.cursorIndex]);

        // set the bounds (required)
        cursorDrawable.setBounds(0, 0,
            cursorDrawable.getIntrinsicWidth(),
            cursorDrawable.getIntrinsicHeight());

        this.setFocusable(true);
    }

    @Override protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // save and restore keep the translation to this icon, so later drawing on the same canvas
        // is not shifted.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        cursorDrawable.draw(canvas);
        canvas.restore();
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Only the change since the previous event is added. A drag of 10 px and then 5 px
                // to the right moves the icon 15 px, and a new ACTION_DOWN resets the reference
                // point without making the icon jump.
                float deltaX = curX - lastX;
                float deltaY = curY - lastY;

                // allow the translate to accrue
                offsetX += deltaX;
                offsetY += deltaY;

                lastX = curX;
                lastY = curY;

                invalidate();
                break;
        }
        // Returning true for every event, DOWN included, keeps this view receiving the MOVE events
        // of the same gesture.
        return true;
    }


}
