/*
 * Builds a floating strip of three control icons, pinned to the bottom-right of the given
 * RelativeLayout, and adds a full-size DropBackgroundView overlay after it. The overlay reports
 * positions through positionListener, which moves the strip there. Clicks on the icons post
 * message codes to the supplied Handler, and a long click starts a drag of the whole strip. Size
 * changes of the strip are passed to the overlay as its boundary. Session-role changes reach
 * update(), which turns the control capability into a bit mask and enables or disables each icon
 * to match.
 */
package com.galsario.remote.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.galsario.remote.drawable.AnimationIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;

import java.util.Observable;

public class ControlPanelIcon implements SessionRolesFactory.InputChangeObserver {
	final static StLogger logger = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);
	
	private final Context context;
	DropBackgroundView overlay;
	SizeObserverableLinearLayout iconLayout;
	int marginBottom;
	Handler handler;
	
	/**
	 * One bit per icon; allFlags combines them into 0x07.
	 */
	private static int trackpadFlag = 0x01;
	private static int controlFlag = 0x02;
	private static int keyboardFlag = 0x04;
	private static int allFlags = (trackpadFlag | controlFlag | keyboardFlag);
	
	/**
	 * Each row pairs a flag bit with the view id it gates; update() walks these rows.
	 */
	private int[][] iconFlagMap = new int[][] {
            { trackpadFlag, ViewIds.controlicon_trackpad_settings },
    		{ controlFlag, ViewIds.controlicon_control },
    		{ keyboardFlag, ViewIds.controlicon_keyboard },
    };

	
	@SuppressLint("NewApi")
	public ControlPanelIcon(Context context, RelativeLayout vg, Handler handler) {
		this.context = context;
		this.handler = handler;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		iconLayout = (SizeObserverableLinearLayout) mInflater.inflate(
				LayoutIds.session_controlpanel_icon, null);
		iconLayout.setOnSizeChangeListener(new SizeObserverableLinearLayout.OnSizeChangeListener() {

			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (logger.isDebugEnabled()) {
					logger.debug("ControlPanelIcon::SizeObserverableLinearLayout::onSizeChanged w:"
								+ w + " h:" + h + " oldw:" + oldw + " oldh:"
								+ oldh);
				}
				overlay.setBoundary(w, h);
			}
		});

		LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		vg.addView(iconLayout, param);

		overlay = new DropBackgroundView(this, context);
		overlay.setPositionListener(positionListener);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vg.addView(overlay, lp);

		int[] buttons = new int[] {
				ViewIds.controlicon_trackpad_settings,
				ViewIds.controlicon_control,
				ViewIds.controlicon_keyboard, };

		// Each id must exist in the inflated layout, since the result of findViewById is used
		// without a null check.
		for (int i = 0; i < buttons.length; i++) {
			View v = iconLayout.findViewById(buttons[i]);
			v.setOnClickListener(clickListener);
			v.setOnLongClickListener(longClickListener);
		}

		// The trackpad-settings icon starts hidden and appears only after changeMode(true, ...).
		showSettingsIcon(false);
	}

	public void startDrag() {
		// View.startDrag needs API level 11; on older devices the long click only logs a warning.
		if (Build.VERSION.SDK_INT >= 11) {
			// This object is passed as the drag's local state.
			iconLayout.startDrag(null, new DragShadowBuilder(iconLayout),
					this, 0);
		} else {
			if (logger.isWarnEnabled()) {
				logger.warn("ControlPanelIcon::doStartDrag drag not supported");
			}
		}
	}

	public void showPanel() {
		Animation anim = AnimationUtils.loadAnimation(context, AnimationIds.push_top_in);
		iconLayout.startAnimation(anim);
		iconLayout.setVisibility(View.VISIBLE);
		iconLayout.bringToFront();
	}

	public void hidePanel() {
		Animation anim = AnimationUtils.loadAnimation(context, AnimationIds.push_bottom_out);
		iconLayout.startAnimation(anim);
		iconLayout.setVisibility(View.GONE);
	}

	public void changeMode(boolean isShowConfig, int marginBottom) {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanelIcon::changeMode isShowConfig:"
					+ isShowConfig + " marginBottom:" + marginBottom);
		}
		showSettingsIcon(isShowConfig);
		// The margin is stored before the overlay is asked to refresh.
		this.marginBottom = marginBottom;
		overlay.scheduleUpdate();
	}

	private void showSettingsIcon(boolean isShow) {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanelIcon::showSettingsIcon isShow:" + isShow);
		}
		View tv = iconLayout
				.findViewById(ViewIds.controlicon_trackpad_settings);
		tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	private OnPositionUpdateListener positionListener = new OnPositionUpdateListener() {
		@Override
		public void onPositionUpdate(int x, int y) {
			int w = iconLayout.getWidth();
			int h = iconLayout.getHeight();

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The pair (-1, -1) stands for the bottom-right corner of the overlay.
			if (x == -1 && y == -1) {
				// right bottom
				x = overlay.getWidth();
				y = overlay.getHeight();
			}
			// Centres the strip on the point, then clamps it inside the overlay. For example,
			// x=500, w=100 and an overlay 480 wide give left=450, which is clamped to 380.
			int left = x - (w / 2);
			int top = y - (h / 2);
			left = left < 0 ? 0 : left;
			left = left > overlay.getWidth() - w ? overlay.getWidth() - w
					: left;
			top = top < 0 ? 0 : top;
			top = top > overlay.getHeight() - h ? overlay.getHeight() - h : top;

			// The right and bottom margins are the negated size of the strip.
			lp.setMargins(left, top, -w, -h);
			iconLayout.setLayoutParams(lp);
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			if (v.getId() == ViewIds.controlicon_trackpad_settings) {
				// Code 113 carries the clicked view as the message object; 108 and 102 are sent as
				// empty messages.
				handler.obtainMessage(113, v)
						.sendToTarget();
			} else if (v.getId() == ViewIds.controlicon_control) {
				handler.sendEmptyMessage(108);
			} else if (v.getId() == ViewIds.controlicon_keyboard) {
				handler.sendEmptyMessage(102);
			}
		}
	};
	
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
        public boolean onLongClick(View v) {
			startDrag();
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	};
	
    /**
     * Starts equal to allFlags, so a first update that maps to full control changes nothing.
     */
    private int currentFlags = allFlags;
	private static int capToFlags(SessionRolesFactory.SessionRolesControlCap controlCap) {
		int flags = allFlags;
		// Any capability not listed here keeps allFlags.
		switch (controlCap) {
		case DEFAULT_HOST_MODE:
		case HOST_SHARING_W_CONTROL:
		case AUDIENCE_W_CONTROL:
			flags = allFlags;
			break;
		case HOST_SHARING_WO_CONTROL:
		case AUDIOENCE_WO_CONTROL:
			flags = controlFlag;
			break;
		}
		return flags;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// The data must be a SessionRolesControlCap; a null value would make the switch throw.
		int newFlags = capToFlags((SessionRolesFactory.SessionRolesControlCap) data);
		if (newFlags == this.currentFlags) {
		    return;
		}
		this.currentFlags = newFlags;
		
		final int iconCount = iconFlagMap.length;
		for (int i=0; i != iconCount; ++i) {
			final View v = iconLayout.findViewById(iconFlagMap[i][1]);
			if (v == null) {
			    continue;
			}
			
			// Enables an icon only when its bit is set. With flags 0x02, the trackpad row tests
			// 0x02 & 0x01 = 0, so that icon is disabled.
			if ((this.currentFlags & iconFlagMap[i][0]) == iconFlagMap[i][0])
                 v.setEnabled(true);
            else
                 v.setEnabled(false);
		}
	}

	public interface OnPositionUpdateListener {
		void onPositionUpdate(int x, int y);
	}

	/**
	 * Region of allowed places for the drag shadow. snapInside shifts a rectangle into the nearest
	 * rectangle of the region and reports whether it moved.
	 */
	public static class DragShadowRegion extends Region {

		public boolean snapInside(Rect s) {
			boolean isAdjusted = false;

			int adjX = 0;
			int adjY = 0;

			// already inside?
			if (!quickContains(s)) {
				// find the nearest region
				RegionIterator it = new RegionIterator(this);
				Rect r = new Rect();
				int min = -1;

				// Works out the shift for each rectangle of the region. If s is wider than r, the
				// right-edge test overrides the left-edge one, and the same holds for bottom over
				// top.
				while (it.next(r)) {
					int dx = 0;
					int dy = 0;
					if (s.left < r.left) {
						dx = r.left - s.left;
					}
					if (s.right > r.right) {
						dx = r.right - s.right;
					}
					if (s.top < r.top) {
						dy = r.top - s.top;
					}
					if (s.bottom > r.bottom) {
						dy = r.bottom - s.bottom;
					}
					// Keeps the shift with the smallest squared length, using -1 as "none yet" so
					// the first rectangle is always taken. For example, s.left 10 against r.left
					// 30 gives dx=20, which costs 400.
					if (min == -1 || (dx * dx + dy * dy) < min) {
						adjX = dx;
						adjY = dy;
						min = dx * dx + dy * dy;
					}
				}
			}

			// apply adjustment
			s.offset(adjX, adjY);
			// Stays false when s was already inside or the region has no rectangles, since the
			// offset is then zero.
			isAdjusted = adjX != 0 || adjY != 0;

			return isAdjusted;
		}
	}
}
