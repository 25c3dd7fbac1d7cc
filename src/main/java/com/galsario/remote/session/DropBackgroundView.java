/*
 * Full-screen drop target for the control-panel icon. It keeps a strip along the bottom where the
 * icon may sit, turns each drag location into an icon-sized rectangle passed through that strip,
 * and reports the rectangle's centre to the position listener. updateTask runs after setBoundary
 * or a size change and restores the saved spot from the fractions in default preferences. When a
 * drag of the owning icon ends, the last centre is turned back into those fractions and written.
 * While that drag is active, onDraw paints the strip.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RegionIterator;
import android.view.DragEvent;
import android.view.View;

import com.galsario.remote.utils.Common;

class DropBackgroundView extends View
{
    /**
     * Icon size in pixels, set by setBoundary and zero until then; boundsAt and the fraction
     * arithmetic depend on it.
     */
    int iconWidth;
    int iconHeight;
    final ControlPanelIcon icon;
    ControlPanelIcon.OnPositionUpdateListener positionListener;
    private boolean dragging = false;
    /**
     * Last centre reported during a drag; -1 means no location was received, and ACTION_DRAG_ENDED
     * then skips saving.
     */
    private float dragX = -1, dragY = -1;

    private Paint shadowPaint = new Paint();

    private int marginX;  // margin to boundary
    private int marginY; // margin to boundary
    /**
     * It is handed to RegionIterator in onDraw, so it is a Region; updateTask resets it to the
     * bottom strip.
     */
    ControlPanelIcon.DragShadowRegion shadowRegion = new ControlPanelIcon.DragShadowRegion();  // allow place icon

    private Rect regionRect = new Rect();

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {

            shadowRegion.setEmpty();
            // The strip is full width and iconHeight tall, with its lower edge icon.marginBottom
            // above the view's bottom.
            shadowRegion.set(new Rect(0, getHeight() - iconHeight - icon.marginBottom, getWidth(), getHeight() - icon.marginBottom));

            if (ControlPanelIcon.logger.isVerboseEnabled()) {
                ControlPanelIcon.logger.verbose("DropBackground::Runnable::run mRegion:" + shadowRegion);
            }

            if (positionListener != null) {
                Context context = getContext();

                SharedPreferences pref = Common.getDefaultPreferences(context);
                float factorX = pref.getFloat("CONTROL_PANEL_ICON_POSITION_HORIZONTAL", 1.0f);
                float factorY = pref.getFloat("CONTROL_PANEL_ICON_POSITION_VERTICAL", 1.0f);

                if(ControlPanelIcon.logger.isVerboseEnabled()) {
                    ControlPanelIcon.logger.verbose("DropBackground::Runnable::run factorX:" + factorX + " factorY:" + factorY);
                }

                // For example, a width of 1000, iconWidth 100 and a saved factor of 0.5 give 900 *
                // 0.5 + 50 = 500, which is the icon centre.
                int x = (int) ((getWidth() - iconWidth) * factorX + iconWidth / 2);
                // The vertical fraction is read and logged but not applied; y works out to
                // getHeight() - iconHeight/2 before snapInside is called.
                int y = (int) ((getHeight() - iconHeight) * 1.0f + iconHeight / 2);

                Rect rect = boundsAt(x, y);
                // The rect is passed to snapInside before its centre is read, so any change that
                // call makes shows up in the reported position.
                shadowRegion.snapInside(rect);

                positionListener.onPositionUpdate(rect.centerX(), rect.centerY());
            }
        }
    };

    public DropBackgroundView(ControlPanelIcon controlPanelIcon, Context context) {
        super(context);
        icon = controlPanelIcon;
        // The alpha byte of 0x88 makes the strip highlight semi-transparent.
        shadowPaint.setColor(0x88FF6C00);
    }

    /**
     * The rectangle is centred on (x, y) using halved sizes, so an odd size loses a pixel; a width
     * of 101 gives hw 50 and a rect 100 wide.
     */
    final Rect boundsAt(int x, int y) {
        int hw = iconWidth/2;
        int hh = iconHeight/2;

        return new Rect(x - hw, y - hh, x + hw, y + hh);
    }

    public void scheduleUpdate()
    {
        // Posting delays the work until after the current message, so getWidth and getHeight
        // reflect the latest layout.
        post(updateTask);
    }

    public void setBoundary(int borderWidth, int borderHeight)
    {
        iconWidth = borderWidth;
        iconHeight = borderHeight;

        // Because iconWidth was just set to borderWidth, this equals borderWidth - borderWidth/2;
        // for 101 that is 51.
        marginX = iconWidth - borderWidth/2;
        marginY = iconHeight - borderHeight/2;

        if(ControlPanelIcon.logger.isVerboseEnabled())
            ControlPanelIcon.logger.verbose("DropBackground::setBoundary width:" + borderWidth + " height:" + borderHeight
                    + " mBoundaryWidth:" + marginX + " mBoundaryHeight:" + marginY);

        scheduleUpdate();
    }

    public void setPositionListener(ControlPanelIcon.OnPositionUpdateListener listener)
    {
        positionListener = listener;
    }

    @Override
    public boolean onDragEvent(DragEvent event)
    {
        boolean handled = false;

        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // Returning false from ACTION_DRAG_STARTED opts this view out of the rest of the
                // drag, so drags of other objects neither paint the strip nor save a position.
                if(!this.icon.equals(event.getLocalState())) {
                    if(ControlPanelIcon.logger.isVerboseEnabled()) ControlPanelIcon.logger.verbose("DropBackground::onDragEvent ignore");
                    dragX = dragY = -1;
                    return false;
                }

                dragging = true;
                invalidate();

                handled = true;
                break;
            }
            case DragEvent.ACTION_DRAG_ENTERED:
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION: {
                float fingerX = event.getX();
                float fingerY = event.getY();
                // The finger point becomes the icon centre, and the resulting rectangle goes
                // through the same snapInside step as in updateTask.
                Rect rect = boundsAt((int) fingerX, (int) fingerY);
                shadowRegion.snapInside(rect);
                if (positionListener != null)
                    positionListener.onPositionUpdate(rect.centerX(), rect.centerY());
                dragX = rect.centerX();
                dragY = rect.centerY();
                handled = true;
                break;
            }
            case DragEvent.ACTION_DROP:
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED: {
                dragging = false;
                invalidate();

                // If no location event arrived (both values still -1), the stored position is left
                // untouched.
                if (dragX < 0 && dragY < 0)
                    return true;

                // store position as a fraction of the free space
                float factorX = (dragX - (iconWidth / 2)) / (getWidth() - iconWidth);
                float factorY = (dragY - (iconHeight / 2)) / (getHeight() - iconHeight);

                // This is the inverse of updateTask: a dragX of 500 with a width of 1000 and
                // iconWidth 100 gives (500 - 50) / 900 = 0.5. commit writes synchronously on this
                // thread.
                SharedPreferences pref = Common.getDefaultPreferences(getContext());
                SharedPreferences.Editor editor = pref.edit();
                editor.putFloat("CONTROL_PANEL_ICON_POSITION_HORIZONTAL", factorX)
                        .putFloat("CONTROL_PANEL_ICON_POSITION_VERTICAL", factorY)
                        .commit();

                handled = true;
                break;
            }
            default:
                handled = true;
                break;
        }

        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if(ControlPanelIcon.logger.isVerboseEnabled())
            ControlPanelIcon.logger.verbose("DropBackground::onSizeChanged w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh);

        // A size change re-posts the update so that both the strip and the restored icon position
        // follow the new dimensions.
        scheduleUpdate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(ControlPanelIcon.logger.isVerboseEnabled())
            ControlPanelIcon.logger.verbose("DropBackground::onDraw width:" + canvas.getWidth() + " height:" + canvas.getHeight());

        // The strip is painted only between an accepted ACTION_DRAG_STARTED and ACTION_DRAG_ENDED;
        // invalidate at both points triggers the redraw.
        if (dragging) {
            RegionIterator iter = new RegionIterator(shadowRegion);

            while (iter.next(regionRect))
                canvas.drawRect(regionRect, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
