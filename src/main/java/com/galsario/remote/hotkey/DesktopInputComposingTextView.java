/*
 * Shows the IME's in-progress text as a small half-transparent label floating over the remote
 * screen near a given point. It watches its own text: becoming non-empty fades it in and becoming
 * empty fades it out, so callers only ever set text. As an Observer it takes each PointF it is
 * handed, converts it from video to screen space through the ZoomControl, and moves itself by
 * rewriting its RelativeLayout margins within the bounds given to setBounds.
 */
package com.galsario.remote.hotkey;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;
import com.galsario.remote.zoom.ZoomControl;

import java.util.Observable;
import java.util.Observer;

/**
 * Overlay showing the IME composing text, placed next to the observed pointer position.
 */
public class DesktopInputComposingTextView extends TextView implements TextWatcher, Observer {
    private final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    private ZoomControl zoomControl;
    private int maxWidth;
    private int maxHeight;
    private final int gapPx;

    public DesktopInputComposingTextView(Context context) {
        super(context);
        
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setTextColor(Color.WHITE);
        setPadding(6, 6, 6, 6);
        addTextChangedListener(this);
        setVisibility(GONE);
        
        // Fixed distance used when the label does not fit below the point and is flipped above it.
        gapPx = ViewUtil.dpToPx(context, 40);
    }

    public void setZoomControl(ZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    public void setBounds(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
    
    @Override
    public void update(Observable obj, Object data) {
        // A null point only logs and leaves the label where it is.
        if (data == null) {
            if (logger.isDebugEnabled())
                logger.debug("DesktopInputComposingTextView::update data:null");
        } else {
            // Needs setZoomControl to have been called and RelativeLayout params on the view; the
            // incoming point is in video coordinates and is mapped to screen coordinates before
            // placement.
            PointF p = (PointF)data;
            p = zoomControl.getState().videoToScreen(p.x, p.y);
            int leftMargin = (int) p.x;
            int topMargin = (int) p.y + 20;
            // Example: maxHeight 1000, label height 50, point at screen y 960 gives top 980; 980 +
            // 50 exceeds 1000, so the label moves to 960 - gapPx, above the point. Width and
            // height come from the last layout pass, so both are 0 until the label has been laid
            // out.
            if ((topMargin + getHeight()) > maxHeight)
                topMargin = (int) p.y - gapPx;
            if ((leftMargin + getWidth()) > maxWidth)
                leftMargin = maxWidth - getWidth();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.getLayoutParams();
            lp.topMargin = topMargin;
            lp.leftMargin = leftMargin;
            setLayoutParams(lp);
        }
    }
    
    public static RelativeLayout.LayoutParams getDefaultLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = 160; 
        return lp;
    }
        
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s) && isShown()) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            setVisibility(GONE);
        } else if (! TextUtils.isEmpty(s) && ! isShown()) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
