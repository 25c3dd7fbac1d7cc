/*
 * Builds a hidden panel at the right edge, vertically centred, around a vertical WheelView, adds
 * it to the given root layout, and turns wheel movement into mouse position input. Touches
 * anywhere on the panel are forwarded to the wheel, and the wheel's change listener passes each
 * pixel delta on. show and hide toggle visibility with fade animations.
 */
package com.galsario.remote.session.scrollbar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;

import com.galsario.remote.utils.InputEventHelper;

public class WheelPanel {

	final WheelView wheelView;
	private final Context context;
	private final RelativeLayout container;
	private final RelativeLayout panel;
	
	public WheelPanel(Context context, RelativeLayout rootLayout) {
		this.context = context;
		this.container = rootLayout;

		// wheel view
		RelativeLayout.LayoutParams wheelParams = new RelativeLayout.LayoutParams(
				dpToPx(context, 30), dpToPx(context, 100));
		wheelParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		wheelView = new WheelView(context);
		// set interpolator for animation using
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		// Sizes here are in dp, matching the 30x100 dp layout params; the wheel converts them with
		// its own density.
		wheelView.setViewSize(30, 100);
		wheelView.setChangingListener(changeListener);

		// wheel panel
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				dpToPx(context, 60), dpToPx(context, 120));
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		panelParams.addRule(RelativeLayout.CENTER_VERTICAL);

		panel = new RelativeLayout(context);
		panel.addView(wheelView, wheelParams);
		panel.setVisibility(View.GONE);
		// Forwarding every event and returning true lets the whole 60x120 dp panel serve as the
		// wheel's touch area.
		panel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			    wheelView.dispatchTouchEvent(event);

			    return true;
			}
		});
		
		container.addView(panel, panelParams);
	}
    
	public boolean isPanelShown() {
		return panel.isShown();
	}

	public void show() {
		Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		panel.startAnimation(animation);
		panel.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only when the panel was showing and has just been hidden, so callers can tell
	 * whether the call changed anything.
	 */
	public boolean hide() {
		Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		if (panel.isShown()) {
			panel.startAnimation(animation);
			panel.setVisibility(View.GONE);

			return true;
		}

		return false;
	}
	
	public void setRightMargin(int margin) {
		// The cast holds because the constructor added the panel to the container with
		// RelativeLayout params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
		params.rightMargin = margin;
		panel.setLayoutParams(params);
	}

	private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int delta) {
			// delta is in pixels, sent as y with x 0.
			InputEventHelper.sendMousePosition(0, delta);
		}
	};
	
	
	private int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 100 dp at density 2.625
		// gives 262.5 + 0.5 = 263.
		return (int) ((dp * density) + 0.5f);
	}


}
