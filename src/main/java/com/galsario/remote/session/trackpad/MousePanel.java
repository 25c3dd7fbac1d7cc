/*
 * Shows an overlay of left and right mouse buttons in a parent RelativeLayout and turns taps on
 * them into native mouse events at the trackpad's cursor position. Each button feeds its own
 * GestureDetector. A confirmed single tap sends a down/up pair, or releases a held button. A long
 * press sends only a down and marks the button held. A double tap releases a held button, and on
 * the left it also notifies the double-click listener. The pressed flags and the buttons' selected
 * state together track held buttons. create() must run before any touch arrives or show, hide,
 * reset or getButtonWidth is called, because all of them use the button views.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.graphics.Region;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsario.remote.JNILib;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.gesture.DoubleTapListenerAdapter;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.TapListenerAdapter;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;

public class MousePanel implements View.OnTouchListener {
    static final StLogger logger = StLogger.getLogger("Lib.Client-Trackpad", StLogger.LEVEL_DEBUG);

    public enum Layout {
        LAYOUT1, LAYOUT2, LAYOUT3, LAYOUT4, LAYOUT5,
    }

    /**
     * Supplies the cursor coordinates used for every event, and receives the pointer position
     * after a normal left click.
     */
    Trackpad trackpad;
    private Context context;
    private final RelativeLayout parent;
    private ViewGroup panelView;
    /**
     * Chooses which of five layout resources create() inflates.
     */
    private Layout layout;
    ImageView leftButton;
    ImageView rightButton;
    private GestureDetector leftGestureDetector;
    private GestureDetector rightGestureDetector;

    /**
     * Remembered so that setLayout can reapply it to the freshly inflated view.
     */
    private int bottomMargin;
    /**
     * Kept so that create() can apply it to a view inflated later.
     */
    private float alpha = 1.0f;

    /**
     * Set by a long press and cleared by the next tap, double tap or reset(). While true, the
     * button stays highlighted.
     */
    boolean leftPressed = false;
    boolean rightPressed = false;

    public interface OnDoubleClickListener {
        void onDoubleClick(MotionEvent e);
    }

    OnDoubleClickListener doubleClickListener;

    /**
     * Only the gesture detectors are built here. Their callbacks use leftButton and rightButton,
     * which exist only after create().
     */
    public MousePanel(RelativeLayout parent, Trackpad trackpad, Layout layout) {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::constructor");
        context = parent.getContext();
        this.parent = parent;
        this.trackpad = trackpad;
        this.layout = layout;

        leftGestureDetector = new GestureDetector(context);
        leftGestureDetector.setOnTapListener(new TapListenerAdapter() {
            @Override
            public boolean onLongPress(MotionEvent e) {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onLongPress L");

                doLeftLongClick();
                return true;
            };

            // A click is sent on the confirmed single tap, once the double-tap timeout has passed.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onSingleTapConfirmed L");

                doLeftClick();
                return true;
            };
        });

        leftGestureDetector.setOnDoubleTapListener(new DoubleTapListenerAdapter() {
            @Override
            public boolean onDoubleTapUp(MotionEvent e)
            {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onDoubleTapDownToUp L");

                // Expects a listener to have been registered through setOnDoubleClickListener
                // before a left double tap.
                doubleClickListener.onDoubleClick(e);

                if( leftPressed)
                {
                    leftPressed = false;
                    JNILib.nativeSendMouseEvent(
                            6, // left button up
                            (int) MousePanel.this.trackpad.getCursorX(),
                            (int) MousePanel.this.trackpad.getCursorY(),
                            0);
                    leftButton.setSelected(false);
                }
                return true;
            }
        });

        rightGestureDetector = new GestureDetector(context);
        rightGestureDetector.setOnTapListener(new TapListenerAdapter() {
            @Override
            public boolean onLongPress(MotionEvent e) {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onLongPress R");

                doRightLongClick();
                return true;
            };

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onSingleTapConfirmed R");

                doRightClick();
                return true;
            };
        });

        rightGestureDetector.setOnDoubleTapListener(new DoubleTapListenerAdapter() {
            @Override
            public boolean onDoubleTapUp(MotionEvent e)
            {
                if( logger.isDebugEnabled() )
                    logger.debug("MousePanel::onDoubleTapDownToUp R");

                if( rightPressed)
                {
                    rightPressed = false;
                    JNILib.nativeSendMouseEvent(
                            9, // right button up
                            (int) MousePanel.this.trackpad.getCursorX(),
                            (int) MousePanel.this.trackpad.getCursorY(),
                            0);
                    rightButton.setSelected(false);
                }
                return true;
            }
        });
    }

    public void create() {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::onCreate mLayout:" + layout);

        // LAYOUT1 has no case below, so it keeps this default resource.
        int resId = LayoutIds.trackpad_mousepanel_1;
        switch (layout) {
            case LAYOUT2:
                resId = LayoutIds.trackpad_mousepanel_2;
                break;
            case LAYOUT3:
                resId = LayoutIds.trackpad_mousepanel_3;
                break;
            case LAYOUT4:
                resId = LayoutIds.trackpad_mousepanel_4;
                break;
            case LAYOUT5:
                resId = LayoutIds.trackpad_mousepanel_5;
                break;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent without attaching lets the inflater build RelativeLayout.LayoutParams
        // from the XML, which setBottomMargin later casts to.
        panelView = (ViewGroup) inflater.inflate(resId, parent, false);

        leftButton = (ImageView) panelView.findViewById(ViewIds.imageLButton);
        // Restoring the selection from the pressed flag keeps a held button highlighted when
        // setLayout recreates the views.
        leftButton.setSelected(leftPressed);
        leftButton.setOnTouchListener(this);

        rightButton = (ImageView) panelView.findViewById(ViewIds.imageRButton);
        rightButton.setSelected(rightPressed);
        rightButton.setOnTouchListener(this);

        //PanelView should be hidden after inflation.
        panelView.setVisibility(View.GONE);

        // The view now exists, so the stored alpha can finally be applied.
        setAlpha(alpha);
        parent.addView(panelView);
    }

    public void destroy() {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::onDestroy");

        // Afterwards isShown() is false and setBottomMargin does nothing, but leftButton and
        // rightButton still point at the removed views.
        parent.removeView(panelView);
        panelView = null;
    }

    public boolean isShown() {
        return panelView != null ? panelView.isShown() : false;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public void setAlpha(float alpha) {
        // The value is stored even on older SDKs, where View.setAlpha is unavailable and nothing
        // visible changes.
        this.alpha = alpha;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (panelView != null) {
                panelView.setAlpha(alpha);
            }
        }
    }

    public void setBottomMargin(int value)
    {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::setBottomMargin "
                    + "value:" + value
                    + " isShown:" +  isShown());

        // When there is no view, the margin is not stored either, so setLayout reapplies the last
        // margin set while a view existed.
        if( panelView != null )
        {
            bottomMargin = value;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
            lp.bottomMargin = value;
            panelView.setLayoutParams(lp);
        }
    }

    /**
     * Gives the panel width on the left side: the 50dp default for LAYOUT1 and LAYOUT2, and 0 for
     * the other layouts or while hidden.
     */
    public int getLeftWidth() {
        int width = 0;
        if (isShown()) {
            switch(layout) {
                case LAYOUT1:
                case LAYOUT2:
                    width = getDefaultWidth();
                    break;
                case LAYOUT3:
                case LAYOUT4:
                case LAYOUT5:
                    break;
            }
        }
        return width;
    }

    /**
     * Gives the panel width on the right side: the button width for LAYOUT3 and LAYOUT5, and 0 for
     * the other layouts or while hidden.
     */
    public int getRightWidth() {
        int width = 0;
        if (isShown()) {
            switch(layout) {
                case LAYOUT1:
                case LAYOUT2:
                    break;
                case LAYOUT3:
                case LAYOUT5:
                    width = getButtonWidth();
                    break;
                case LAYOUT4:
                    break;
            }
        }
        return width;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if( v.getId() == ViewIds.imageLButton )
        {
            // A held button is left selected on ACTION_UP, so its highlight stays until the button
            // is released.
            if( event.getAction() == MotionEvent.ACTION_DOWN )
                v.setSelected(true);
            else if( MotionEvent.ACTION_UP == event.getAction() && leftPressed == false )
                v.setSelected(false);

            // The detector sees every event, including those after ACTION_DOWN, because onTouch
            // returns true and consumes the whole sequence.
            leftGestureDetector.onTouch(v, event);
        }
        else if ( v.getId() == ViewIds.imageRButton )
        {
            if( event.getAction() == MotionEvent.ACTION_DOWN )
                v.setSelected(true);
            else if( MotionEvent.ACTION_UP == event.getAction() && rightPressed == false )
                v.setSelected(false);

            rightGestureDetector.onTouch(v, event);
        }
        // Touches on views other than the two buttons are also consumed, with no further effect.
        return true;
    }

    final void doLeftClick()
    {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::doLeftClick");

        float cursorX = trackpad.getCursorX();
        float cursorY = trackpad.getCursorY();

        // When the button is held from a long press, a tap only releases it and sends no new
        // click.
        if( leftPressed)
        {
            leftPressed = false;
            leftButton.setSelected(false);

            JNILib.nativeSendMouseEvent(
                    6, // left button up
                    (int)cursorX,
                    (int)cursorY,
                    0);
        }
        else {
            // Normal left button click.
            JNILib.nativeSendMouseEvent(
                    5, // left button down
                    (int)cursorX,
                    (int)cursorY,
                    0);

            JNILib.nativeSendMouseEvent(
                    6, // left button up
                    (int)cursorX,
                    (int)cursorY,
                    0);

            // Only a normal left click updates the trackpad pointer position; doRightClick does
            // not.
            trackpad.setPointerPosition((int) cursorX, (int) cursorY);
        }
    }

    final void doRightClick()
    {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::doRightClick");

        float cursorX = trackpad.getCursorX();
        float cursorY = trackpad.getCursorY();

        if( rightPressed)
        {
            rightPressed = false;
            rightButton.setSelected(false);

            JNILib.nativeSendMouseEvent(
                    9, // right button up
                    (int)cursorX,
                    (int)cursorY,
                    0);
        }
        else {
            // Normal right button click.
            JNILib.nativeSendMouseEvent(
                    8, // right button down
                    (int)cursorX,
                    (int)cursorY,
                    0);

            JNILib.nativeSendMouseEvent(
                    9, // right button up
                    (int)cursorX,
                    (int)cursorY,
                    0);
        }
    }

    public void show() {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::show");

        // Releasing any held buttons first means that showing or hiding the panel never leaves a
        // button down on the remote side.
        reset();
        if (null != panelView) {
            panelView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::hide");

        reset();
        if (null != panelView) {
            panelView.setVisibility(View.GONE);
        }
    }

    final void doLeftLongClick()
    {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::doLeftLongClick");

        // The flag is set before the down event is sent. The matching up event comes from the next
        // tap, a double tap or reset().
        leftPressed = true;
        JNILib.nativeSendMouseEvent(
                5, // left button down
                (int)trackpad.getCursorX(),
                (int)trackpad.getCursorY(),
                0);
    }

    final void doRightLongClick()
    {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::doRightLongClick");

        rightPressed = true;
        JNILib.nativeSendMouseEvent(
                8, // right button down
                (int)trackpad.getCursorX(),
                (int)trackpad.getCursorY(),
                0);
    }

    public int getDefaultWidth() {
        return ViewUtil.dpToPx(context, 50);
    }

    public int getButtonWidth() {
        // Before the first layout pass the width reads 0, so the same 50dp as getDefaultWidth is
        // used instead.
        int width = leftButton.getWidth();
        if (0 == width) {
            width = ViewUtil.dpToPx(context, 50);
            if( logger.isWarnEnabled() ){
                logger.warn("MousePanel::getWidth getWidth from View failed");
            }
        }
        return width;
    }

    public Region getUiRegion() {
        Region uiRegion = new Region();

        logger.info("MousePanel::getUiRegion"
                +" left:" + leftButton.getLeft()
                + " top:" + leftButton.getTop()
                + " right:" + leftButton.getRight()
                + " bottom:" + leftButton.getBottom()
        );
        return uiRegion;
    }

    public Layout getLayout() {
        return layout;
    }

    /**
     * destroy() and create() replace the views. create() leaves the panel hidden, so it is made
     * visible again here, and the stored bottom margin is reapplied because the new layout params
     * come from the XML.
     */
    public void setLayout(Layout layout) {
        this.layout = layout;

        destroy();
        create();
        panelView.setVisibility(View.VISIBLE);
        setBottomMargin(bottomMargin);
    }

    public void reset() {
        if( logger.isDebugEnabled() )
            logger.debug("MousePanel::reset");

        float cursorX = trackpad.getCursorX();
        float cursorY = trackpad.getCursorY();

        // This checks the selected state rather than leftPressed. A finger resting on the button
        // also counts, so an up event is sent in that case too.
        if (leftButton.isSelected()) {
            leftPressed = false;
            // Send left button up event to release the held button.
            JNILib.nativeSendMouseEvent(
                    6, // left button up
                    (int)cursorX,
                    (int)cursorY,
                    0);

            leftButton.setSelected(false);
        }

        if (rightButton.isSelected()) {
            rightPressed = false;
            // Send right button up event to release the held button.
            JNILib.nativeSendMouseEvent(
                    9, // right button up
                    (int)cursorX,
                    (int)cursorY,
                    0);

            rightButton.setSelected(false);
        }
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }
}
