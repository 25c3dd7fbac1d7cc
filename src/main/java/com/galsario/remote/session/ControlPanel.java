/*
 * Builds a control panel anchored to the bottom of a root layout and hides it until shown, pairs
 * each of its ten buttons with a controller object keyed by view id, and forwards clicks to that
 * controller together with the shared handler and toast handler. Role changes from the input
 * observable pick a bitmask of allowed buttons, and visibility is applied on the handler's thread,
 * while audio changes show or hide only the mute button within that mask. Showing and hiding
 * animate the panel and swap it with a separate icon. setTrackpad must run before applyAudioState,
 * refreshScrollbar or any trackpad callback, since those use the trackpad field directly.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsario.remote.drawable.AnimationIds;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.session.SessionRolesFactory.AudioChangeObserver;
import com.galsario.remote.session.SessionRolesFactory.InputChangeObserver;
import com.galsario.remote.session.SessionRolesFactory.SessionRolesControlCap;
import com.galsario.remote.session.trackpad.MousePanel.Layout;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.session.trackpad.Trackpad.TrackpadStateChangeListener;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;

import java.util.HashMap;
import java.util.Observable;

import junit.framework.Assert;

/**
 * Acts as the click and touch listener for its own views and as an observer of both role and audio
 * changes, so update must tell the two sources apart.
 */
public class ControlPanel implements View.OnClickListener, View.OnTouchListener,
		AudioChangeObserver, InputChangeObserver {
	/**
	 * Notified when the panel is shown or hidden; on show the call is posted to the handler, on
	 * hide it is made directly from minimize.
	 */
	public static interface ControlPanelStateChangeListener {
		void onPanelStateChanged(ControlPanel panel, boolean isShown);
	}

	/**
	 * Each flag is one bit naming one button, so a set of visible buttons is an OR of flags and
	 * membership is tested with a mask.
	 */
	private static int FLAG_DISCONNECT = 0x0001;
	private static int FLAG_STOP_SHARING = 0x0002;
	private static int FLAG_GRAB_CONTROL = 0x0004;
	private static int FLAG_HINTS = 0x0008;
	private static int FLAG_LOCK_ORIENTATION = 0x0010;
	private static int FLAG_MONITOR = 0x0020;
	private static int FLAG_SCROLL = 0x0040;
	private static int FLAG_TRACKPAD = 0x0080;
	private static int FLAG_MUTE = 0x0100;
	private static int FLAG_CLOSE = 0x0200;

	private static int FLAGS_ALL_BUT_MONITOR = FLAG_DISCONNECT
			| FLAG_STOP_SHARING | FLAG_GRAB_CONTROL | FLAG_HINTS
			| FLAG_LOCK_ORIENTATION | FLAG_SCROLL | FLAG_TRACKPAD | FLAG_MUTE
			| FLAG_CLOSE; 
	private static int FLAGS_DEFAULT_HOST = FLAG_DISCONNECT | FLAG_STOP_SHARING
			| FLAG_HINTS | FLAG_LOCK_ORIENTATION | FLAG_SCROLL | FLAG_TRACKPAD
			| FLAG_MUTE | FLAG_CLOSE;

	private static int FLAGS_HOST_SHARING_WITH_CONTROL = FLAG_DISCONNECT
			| FLAG_STOP_SHARING | FLAG_LOCK_ORIENTATION | FLAG_SCROLL
			| FLAG_TRACKPAD | FLAG_CLOSE; 
	private static int FLAGS_HOST_SHARING_WITHOUT_CONTROL = FLAG_DISCONNECT
			| FLAG_STOP_SHARING | FLAG_GRAB_CONTROL | FLAG_LOCK_ORIENTATION
			| FLAG_CLOSE; 

	/**
	 * For example, this set is 0x0001 | 0x0010 | 0x0200 = 0x0211, so only the disconnect, lock
	 * orientation and close buttons stay visible.
	 */
	private static int FLAGS_AUDIENCE_WITHOUT_CONTROL = FLAG_DISCONNECT
			| FLAG_LOCK_ORIENTATION
			| FLAG_CLOSE; 
	private static int FLAGS_AUDIENCE_WITH_CONTROL = FLAG_DISCONNECT
			| FLAG_LOCK_ORIENTATION | FLAG_SCROLL | FLAG_TRACKPAD | FLAG_CLOSE; 

	final StLogger logger = StLogger.getLogger("Lib.Client-View", StLogger.LEVEL_DEBUG);
	Context context;
	ControlPanelIcon icon;
	LinearLayout panelView;
	Handler handler;
	private RelativeLayout rootLayout;
	ControlPanelStateChangeListener stateChangeListener;
	/**
	 * Together with isWin8Streamer, chooses which image updateGestureIcon puts on the trackpad
	 * button.
	 */
	TouchMode touchMode = TouchMode.GESTURE_MODE;
	boolean isWin8Streamer;
	Trackpad trackpad;
	/**
	 * Starts as the default host mask, 0x03DB, so a first DEFAULT_HOST_MODE update matches it and
	 * changes no button visibility.
	 */
	int currentFlags = FLAGS_DEFAULT_HOST;
	SharedPreferences preferences;
	private HashMap<Integer, ControlItem> buttonControllers;
	/**
	 * Passed into every controller's onClick and into restored states so they can post toast
	 * messages.
	 */
	private ToastHandler messageHandler = new ToastHandler(this);

	/**
	 * Bottom margin per view id; the panel's own margin is the sum of all entries.
	 */
	private final SparseIntArray bottomMargins = new SparseIntArray();

	/**
	 * Maps each flag to the view id of its button; update walks these rows to set visibility from
	 * the current mask.
	 */
	int[][] buttonTable = {
			{ FLAG_DISCONNECT, ViewIds.controlpanel_disconnect },
			{ FLAG_STOP_SHARING, ViewIds.controlpanel_stop_sharing },
			{ FLAG_GRAB_CONTROL, ViewIds.controlpanel_grab_control },
			{ FLAG_HINTS, ViewIds.controlpanel_hints },
			{ FLAG_LOCK_ORIENTATION, ViewIds.controlpanel_lock_orientation },
			{ FLAG_MONITOR, ViewIds.controlpanel_monitor },
			{ FLAG_SCROLL, ViewIds.controlpanel_scroll },
			{ FLAG_TRACKPAD, ViewIds.controlpanel_trackpad },
			{ FLAG_MUTE, ViewIds.controlpanel_mute },
			{ FLAG_CLOSE, ViewIds.controlpanel_close } };

	/**
	 * The root layout must be a RelativeLayout because setBottomMargin later casts the panel's
	 * layout params to RelativeLayout.LayoutParams.
	 */
	public ControlPanel(Context context, RelativeLayout rootLayout,
			Handler handler) {
		this.context = context;
		this.rootLayout = rootLayout;
		this.handler = handler;
		preferences = Common.getDefaultPreferences(context);

		// Full width and wrapped height, pinned to the bottom edge of the root layout.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		panelView = (LinearLayout) layoutInflater.inflate(
				LayoutIds.session_controlpanel, null);
		// Starts hidden, so the first toggle maximizes.
		panelView.setVisibility(View.GONE);
		// The touch listener consumes every touch on the panel.
		panelView.setOnTouchListener(this);
		this.rootLayout.addView(panelView, layoutParam);

		icon = new ControlPanelIcon(context, rootLayout, handler);

		initButtons(panelView);
		bottomMargins.clear();
	}

	private ControlItem getController(int id) {
		return buttonControllers.get(id);
	}

	/**
	 * The inflated layout must contain all ten button ids, otherwise getId is called on null. Each
	 * controller is stored under its view's id, which is the key onClick and getController later
	 * use.
	 */
	private void initButtons(ViewGroup panelView) {
		buttonControllers = new HashMap<Integer, ControlItem>();

		// disconnect
		View v = panelView.findViewById(ViewIds.controlpanel_disconnect);
		ControlItem i = new OrientationUnlockToastItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// stop sharing
		v = panelView.findViewById(ViewIds.controlpanel_stop_sharing);
		i = new UnmuteToastItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// grab control
		v = panelView.findViewById(ViewIds.controlpanel_grab_control);
		i = new NativeOptionItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// hints
		v = panelView.findViewById(ViewIds.controlpanel_hints);
		i = new SmoothingItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// lock orientation
		v = panelView.findViewById(ViewIds.controlpanel_lock_orientation);
		i = new OrientationLockItem(this, v, context);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// monitor
		v = panelView.findViewById(ViewIds.controlpanel_monitor);
		i = new NativeOptionMenu(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// scroll
		v = panelView.findViewById(ViewIds.controlpanel_scroll);
		i = new ScrollbarItem(this, v, context, rootLayout);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// trackpad
		v = panelView.findViewById(ViewIds.controlpanel_trackpad);
		i = new TouchModeMenu(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// mute
		v = panelView.findViewById(ViewIds.controlpanel_mute);
		i = new AudioMuteItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);

		// close
		v = panelView.findViewById(ViewIds.controlpanel_close);
		i = new PlaceholderItem(this, v);
		v.setOnClickListener(this);
		buttonControllers.put(v.getId(), i);
	}

	/**
	 * Registering the listener means later trackpad state changes will minimize the panel and
	 * reposition the icon and scroll item.
	 */
	public void setTrackpad(Trackpad trackpad) {
		this.trackpad = trackpad;
		this.trackpad.setStateChangeListener(trackpadListener);
		updateGestureIcon();
	}

	/**
	 * Each trackpad state change refreshes the gesture icon, hides the panel, moves the icon to
	 * the trackpad's base margin and shifts the scroll item by the trackpad's offset.
	 */
	private TrackpadStateChangeListener trackpadListener = new TrackpadStateChangeListener() {
		@Override
		public void onStateChanged(boolean isEnabled, Layout layout) {
			if (logger.isDebugEnabled()) {
				logger.debug("ControlPanel::TrackpadStateChangeListener::onTrackpadStateChanged isEnabled:"
						+ isEnabled);
			}
			updateGestureIcon();
			minimize();
			icon.changeMode(isEnabled, trackpad.getBaseMargin());
			// A failing cast or offset lookup is only logged, so the earlier updates still stand.
			try {
				int scrollOffset = trackpad.getPanelScrollOffset();
				((ScrollbarItem) getController(ViewIds.controlpanel_scroll))
						.setMarginRight(scrollOffset);
			} catch (Exception e) {
				if (logger.isErrorEnabled()) {
					logger.error("ControlPanel::TrackpadStateChangeListener::onTrackpadStateChanged", e);
				}
			}
		}
	};

	/**
	 * Only hides the trackpad controller's popup; the button image is set by updateGestureIcon.
	 */
	private void updateTrackpadButton() {
		TouchModeMenu i = (TouchModeMenu) getController(ViewIds.controlpanel_trackpad);
		if (i != null) {
			i.hidePopup();
		}
	}

	public void refresh() {
		updateTrackpadButton();
	}

	/**
	 * Clicks on views without a registered controller are ignored.
	 */
	@Override
	public void onClick(View v) {
		ControlItem i = getController(v.getId());
		if (i != null) {
			i.onClick(v, handler, messageHandler);
		}
	}

	/**
	 * isShown is false if any ancestor is hidden, so the panel is then maximized even if its own
	 * visibility is VISIBLE.
	 */
	public void toggle() {
		if (panelView.isShown()) {
			minimize();
		} else {
			maximize();
		}
	}

	public ControlPanelIcon getIcon() {
		return icon;
	}

	public void showIcon() {
		icon.hidePanel();
	}

	public void hideIcon() {
		icon.showPanel();
	}

	/**
	 * Bringing both the panel and the root layout to the front keeps the panel above sibling views
	 * drawn later.
	 */
	public void maximize() {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanel::maximize");
		}
		panelView.startAnimation(AnimationUtils.loadAnimation(context,
				AnimationIds.push_top_in));
		panelView.setVisibility(View.VISIBLE);
		panelView.bringToFront();
		rootLayout.bringToFront();
		icon.hidePanel();

		// The listener is posted rather than called directly, so it runs after this method
		// returns.
		if (stateChangeListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stateChangeListener.onPanelStateChanged(ControlPanel.this,
							true);
				}
			});
		}
	}

	/**
	 * Returns true only when the panel was showing and got hidden, letting a caller know whether
	 * the call had an effect.
	 */
	public boolean minimize() {
		boolean rc = false;
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanel::minimize isShown:" + panelView.isShown());
		}
		if (panelView.isShown()) {
			panelView.startAnimation(AnimationUtils.loadAnimation(context,
					AnimationIds.push_bottom_out));
			panelView.setVisibility(View.GONE);
			icon.showPanel();
			if (stateChangeListener != null) {
				stateChangeListener.onPanelStateChanged(ControlPanel.this,
						false);
			}

			rc = true;
		}
		return rc;
	}
	
	/**
	 * Record the bottom margin taken by the given view and offset the panel
	 * by the sum of all recorded margins
	 * 
	 * @param viewId
	 *            View the margin is recorded for
	 * @param bottomMargin
	 *            Margin to account for {@code viewId}
	 */
	public void setBottomMargin(final int viewId, final int bottomMargin) {
		if (logger.isDebugEnabled()) {
			logger.debug("Trackpad::setBottomMargin viewId:" + viewId
					+ " value:" + bottomMargin);
		}
		// put replaces any earlier value for the same view, so a view reporting again is not
		// counted twice.
		bottomMargins.put(viewId, bottomMargin);

		// For example, margins of 40 and 60 give 100; a later 0 for the first view leaves 60.
		int total = 0;
		for (int index = 0; index < bottomMargins.size(); index++) {
			total += bottomMargins.get(bottomMargins.keyAt(index));
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView
				.getLayoutParams();
		layoutParams.bottomMargin = total;
		panelView.setLayoutParams(layoutParams);
	}

	/**
	 * Hides the scrollbar without touching the saved preference and disables the trackpad; the
	 * argument does not change what happens.
	 */
	public void applyAudioState(boolean isEnabled) {
		ScrollbarItem scrollbar = (ScrollbarItem) getController(ViewIds.controlpanel_scroll);
		if (scrollbar != null) {
			scrollbar.setScrollbarShown(false, false);
		}
		trackpad.disable(false);
	}

	/**
	 * Restores the scrollbar from the SP_KEY_SHOW_SCROLLBAR preference, false when unset, and the
	 * trackpad to its previous enabled state.
	 */
	public void refreshScrollbar() {
		ScrollbarItem scrollbar = (ScrollbarItem) getController(ViewIds.controlpanel_scroll);
		if (scrollbar != null) {
			scrollbar.setScrollbarShown(preferences.getBoolean("SP_KEY_SHOW_SCROLLBAR", false),
					false);
		}
		trackpad.restoreEnabledState();
	}

	public int getHeight() {
		return panelView.getHeight();
	}

	/**
	 * Falls back to false when no mute controller is registered.
	 */
	public boolean isMuted() {
		AudioMuteItem ami = (AudioMuteItem) getController(ViewIds.controlpanel_mute);
		return ami != null ? (Boolean) ami.getState() : false;
	}

	/**
	 * The keys written here are the ones restoreState reads; the casts assume each controller
	 * reports a Boolean state.
	 */
	public void saveState(Bundle outState) {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanel::onSaveInstanceState");
		}
		outState.putBoolean("mMuteStatus",
				(Boolean) ((AudioMuteItem) getController(ViewIds.controlpanel_mute))
						.getState());
		outState.putBoolean(
				"mLockOrientation",
				(Boolean) ((OrientationLockItem) getController(ViewIds.controlpanel_lock_orientation))
						.getState());
		outState.putBoolean(
				"mScrollbarPanelShown",
				(Boolean) ((ScrollbarItem) getController(ViewIds.controlpanel_scroll))
						.getState());
		outState.putBoolean("mIsWin8Streamer", isWin8Streamer);
	}

	/**
	 * getBoolean yields false for a key that is missing, so a bundle not filled by saveState
	 * restores everything as off.
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanel::onRestoreInstanceState");
		}
		((AudioMuteItem) getController(ViewIds.controlpanel_mute)).setMuted(
				savedInstanceState.getBoolean("mMuteStatus"), messageHandler);
		((OrientationLockItem) getController(ViewIds.controlpanel_lock_orientation))
				.setLocked(
						savedInstanceState.getBoolean("mLockOrientation"),
						messageHandler);
		((ScrollbarItem) getController(ViewIds.controlpanel_scroll))
				.setScrollbarShown(
						savedInstanceState.getBoolean("mScrollbarPanelShown"),
						false);
		setWin8Streamer(savedInstanceState.getBoolean("mIsWin8Streamer"));
	}

	/**
	 * Returning true consumes the event so touches on the panel do not reach views beneath it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public void setStateChangeListener(ControlPanelStateChangeListener listener) {
		this.stateChangeListener = listener;
	}

	public View.OnKeyListener wrapKeyListener(View.OnKeyListener originalListener) {
		return new MenuKeyListener(this, originalListener);
	}

	/**
	 * Gesture image is the default when neither mode case matches; a set isWin8Streamer always
	 * gives the switch image whatever the touch mode.
	 */
	final void updateGestureIcon() {
		ImageView trackpadView = (ImageView) panelView
				.findViewById(ViewIds.controlpanel_trackpad);

		int drawableId = DrawableIds.controlpanel_gesture;

		if (!isWin8Streamer) {
			switch (touchMode) {
			case GESTURE_MODE:
				drawableId = DrawableIds.controlpanel_gesture;
				break;
			case TRACKPAD_MODE:
				drawableId = DrawableIds.controlpanel_trackpad;
				break;
			default:
				break;
			}
		} else {
			drawableId = DrawableIds.controlpanel_switch_gesture;
		}

		trackpadView.setImageResource(drawableId);
	}

	public void setTouchMode(TouchMode touchMode) {
		this.touchMode = touchMode;
	}

	public void setWin8Streamer(boolean isWin8Streamer) {
		this.isWin8Streamer = isWin8Streamer;

	}

	/**
	 * Shows the control enabled or disabled toast: the toast handler gets MSG_CONTROL_TOGGLE, with
	 * arg1 1 for enabled and 0 for disabled.
	 */
	public void showControlToast(boolean enabled) {
		messageHandler.sendMessage(messageHandler.obtainMessage(
				ToastHandler.MSG_CONTROL_TOGGLE, enabled ? 1 : 0, 0));
	}

	/**
	 * Maps a role capability to its button mask, falling back to the default host mask. The
	 * argument must not be null, as switching on a null enum throws.
	 */
	private static int flagsForRole(SessionRolesControlCap cap) {
		int ret = FLAGS_DEFAULT_HOST;
		switch (cap) {
		case HOST_SHARING_W_CONTROL:
			ret = FLAGS_HOST_SHARING_WITH_CONTROL;
			break;
		case HOST_SHARING_WO_CONTROL:
			ret = FLAGS_HOST_SHARING_WITHOUT_CONTROL;
			break;
		case AUDIENCE_W_CONTROL:
			ret = FLAGS_AUDIENCE_WITH_CONTROL;
			break;
		case AUDIOENCE_WO_CONTROL:
			ret = FLAGS_AUDIENCE_WITHOUT_CONTROL;
			break;
		case DEFAULT_HOST_MODE:
			ret = FLAGS_DEFAULT_HOST;
			break;
		}
		return ret;
	}

	/**
	 * Called as a result of different observables
	 * <li> {@link RolesInputChangeObservable} arg is {@link SessionRolesControlCap}
	 * <li> {@link RolesAudioChangeObservable}
	 */
	@Override
	public void update(Observable observable, Object arg) {
		if (logger.isDebugEnabled()) {
			logger.debug("ControlPanel::update, observable:" + observable);
		}
		// The input branch expects a SessionRolesControlCap argument, the audio branch a Boolean.
		if (observable instanceof RolesInputChangeObservable) {
			final SessionRolesControlCap cap = (SessionRolesControlCap) arg;
			Assert.assertNotNull(cap);

			final int flags = flagsForRole(cap);
			// Work is done only when the role's mask differs from the current one, so repeated
			// identical roles cost nothing.
			if (flags != currentFlags) {
				currentFlags = flags;
				final int length = buttonTable.length;
				// Visibility changes are posted to the handler; the runnable reads currentFlags
				// when it runs, so a later update before then wins.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Toggle buttons
						for (int i = 0; i < length; i++) {
							ControlItem controller = getController(buttonTable[i][1]);
							if (controller != null) {
								// A button is shown only if its bit is set: with
								// AUDIENCE_W_CONTROL the mask is 0x02D1, and 0x02D1 & 0x0100 is 0,
								// so mute goes GONE.
								if ((currentFlags & buttonTable[i][0]) == buttonTable[i][0]) {
									controller.setViewVisibility(View.VISIBLE);
								} else {
									controller.setViewVisibility(View.GONE);
								}
							}
						}

						ScrollbarItem scrollbar = (ScrollbarItem) getController(ViewIds.controlpanel_scroll);
						// Roles that have control bring back the scrollbar preference; roles
						// without control force it hidden.
						switch (cap) {
						case DEFAULT_HOST_MODE:
						case HOST_SHARING_W_CONTROL:
						case AUDIENCE_W_CONTROL:
							if (scrollbar != null) {
								scrollbar.setScrollbarShown(preferences.getBoolean(
										"SP_KEY_SHOW_SCROLLBAR", false), false);
							}
							break;

						case HOST_SHARING_WO_CONTROL:
						case AUDIOENCE_WO_CONTROL:
							if (scrollbar != null) {
								scrollbar.setScrollbarShown(false, false);
							}
							break;
						default:
							break;
						}
					}
				});
			}
		} else if (observable instanceof RolesAudioChangeObservable) {
			// Unlike the input branch this runs on the calling thread, and a null argument would
			// fail on unboxing.
			final boolean isListening = (Boolean) arg;
			// The mute button is only shown while the current role's mask allows it, so audio
			// changes cannot reveal it in a role that hides it.
			if ((currentFlags & FLAG_MUTE) == FLAG_MUTE) {
				final ControlItem controller = getController(ViewIds.controlpanel_mute);
				if (controller != null) {
					controller.setViewVisibility(isListening ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
}
