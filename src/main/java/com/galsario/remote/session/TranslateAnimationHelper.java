/*
 * Translate animation that, when it ends, moves its target view by the animated amount through
 * layout, so the view stays at its new place instead of snapping back. Built with a target, it
 * runs for 300 ms, and start() starts it on that target.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimationHelper extends TranslateAnimation {

    View target;
    int deltaX = 0;
    int deltaY = 0;

    private AnimationListener listener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The whole delta is added to the current bounds and the size is kept. Example: left
            // 100 with fromX 0 and toX 50 gives a new left of 150. The animation is cleared first
            // so its transform is not applied on top of the moved view.
            int destL = target.getLeft() + deltaX;
            int destT = target.getTop() + deltaY;
            int w = target.getWidth();
            int h = target.getHeight();
            target.clearAnimation();
            target.layout(destL, destT, destL + w, destT + h);
        }
    };

    public TranslateAnimationHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateAnimationHelper(View target, float fromXDelta,
                                    float toXDelta, float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        this.target = target;
        // The deltas are truncated to whole pixels, and only the from-to difference moves the
        // view; the start offset alone does not.
        this.deltaX = (int) (toXDelta - fromXDelta);
        this.deltaY = (int) (toYDelta - fromYDelta);

        this.setAnimationListener(listener);
        this.setDuration(300);
    }

    @Override
    public void start() {
        target.startAnimation(this);
    }
}
