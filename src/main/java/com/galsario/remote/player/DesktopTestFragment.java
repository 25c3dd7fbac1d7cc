/*
 * Runs one remote-desktop session screen inside a fragment: onCreateView builds the renderer, zoom
 * control, trackpad, control panel, soft keyboard and the command and data receivers, and wires
 * them together around one shared message handler. Those components, the close-wait thread and the
 * window size observer report events as integer message codes to eventHandler, which changes
 * keyboard, touch mode, panning and dialogs on its queue. Lifecycle callbacks pause and resume
 * rendering and native audio, and onDestroy tears the receivers and threads down. A close request
 * that arrives while paused is stored in exitCode and handled on the next onResume, which reports
 * it through the disconnect callback and pops the fragment off the back stack.
 */
package com.galsario.remote.player;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galsario.remote.ClientBootstrap;
import com.galsario.remote.JNILib;
import com.galsario.remote.SessionContext;
import com.galsario.remote.VideoMode;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.dialog.TrackpadHintDialog;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.ProductFeature;
import com.galsario.remote.hotkey.PointerPosition;
import com.galsario.remote.hotkey.Softkeyboard;
import com.galsario.remote.session.ControlPanel;
import com.galsario.remote.session.SessionRoleController;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.session.hint.HintDialog;
import com.galsario.remote.session.hint.HintPager;
import com.galsario.remote.session.hint.ViewPagerDialog;
import com.galsario.remote.session.receiver.CmdMessageReceiver;
import com.galsario.remote.session.receiver.DataMessageReceiver;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.IrisMsgConsts;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.StToastBuilder;
import com.galsario.remote.utils.ViewUtil;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import junit.framework.Assert;

/**
 * The fragment only does work when it has a container and arguments holding a ServerBean and
 * ServerInfoBean under their canonical class names; onCreateView asserts the arguments exist.
 */
public class DesktopTestFragment extends Fragment {
	/**
	 * Result codes handed to the disconnect callback; onResume picks RESULT_RECONNECT or
	 * RESULT_TIMEOUT from the stored exit code.
	 */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_CONNECTED = 1;
	public static final int RESULT_ERROR_UNKNOWN = -1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_ABORT = 3;
	public static final int RESULT_KICKED = 4;
	public static final int RESULT_LOGOUT = 5;
	public static final int RESULT_RECONNECT = 1;
	
	/**
	 * Ids passed to the host activity's showDialog, which routes them to its onCreateDialog, so
	 * the host must know these values.
	 */
	private static final int DIALOG_DISCONNECT = 100;
	private static final int DIALOG_GESTURE_PAGE = 101;
	private static final int DIALOG_TRACKPAD_HINT = 102;
	private static final int DIALOG_GESTURE_TOAST = 104;

	static final StLogger logger = StLogger.getLogger("ST-View", StLogger.LEVEL_DEBUG);
	
	DesktopLayoutRoot renderView;
	private DesktopLayoutBase overlayView;

	ServerBean server;
	private ServerInfoBean serverInfo;

	SessionRoleController sessionRoles;

	ZoomControl zoomControl;
	Softkeyboard softkeyboard;
	Trackpad trackpad;
	ControlPanel controlPanel;
	private IDesktopRenderer renderer;
	private VideoMode videoMode;
	private Dialog dialog;
	private TrackpadHintDialog hintDialog;
	private HintDialog gestureDialog;
	private StToastBuilder toastBuilder;

	private int orientation = Configuration.ORIENTATION_UNDEFINED;

	/**
	 * Set in onPause and cleared at the end of onResume; while true, a switch request (code 200)
	 * is stored instead of acted on.
	 */
	boolean paused = false; // Whether the activity has been paused
	/**
	 * Nonzero once the close-wait thread has replied; onResume maps -2 to RESULT_RECONNECT and any
	 * other nonzero value to RESULT_TIMEOUT.
	 */
	int exitCode = 0;
	SessionEventHandler.TouchMode touchMode = SessionEventHandler.TouchMode.GESTURE_MODE;
	private boolean gestureHintShown = false;
	private boolean trackpadHintShown = false;
	private boolean clipboardSyncEnabled = true;
	private View.OnGenericMotionListener motionListener = null;
	
	private SharedPreferences prefs = null;
	private WaitCloseThread2 eventThread = new WaitCloseThread2();
	private CmdMessageReceiver cmdReceiver;
	private final BenchmarkOverlay benchmarkOverlay = new BenchmarkOverlay();

	/**
	 * Header strings act as keys: the same values register handlers in onCreateView or
	 * enableAutoKeyboard and remove them in onDestroy or disableAutoKeyboard.
	 */
	private final String dataHeader=SessionDataBean.getHeaderString(0, 253);
	private DataMessageReceiver dataReceiver;

	/**
	 * Both the show and hide command families map their ON value to a show-keyboard handler and
	 * their OFF value to a hide-keyboard handler.
	 */
	private static final String AUTO_KBD_SHOW_CMD_ON = SessionCmdBean.getHeaderString((short)0, (short)16, 1);
	private static final String AUTO_KBD_SHOW_CMD_OFF = SessionCmdBean.getHeaderString((short)0, (short)16, 0);
	private static final String AUTO_KBD_HIDE_CMD_ON = SessionCmdBean.getHeaderString((short)0, (short)24, 1);
	private static final String AUTO_KBD_HIDE_CMD_OFF = SessionCmdBean.getHeaderString((short)0, (short)24, 0);

	boolean win8Mode = false;

	/**
	 * Lets the delayed cursor-centering task in onResume run its body once per fragment instance,
	 * even across several resumes.
	 */
	boolean cursorCenterPending = true;	
	private final String multitouchCmd = SessionCmdBean.getHeaderString((short)0, (short)17, IrisMsgConsts.STREAMER_REQUEST_ENUM.STREAMER_REQ_TYPE_MULTITOUCH.ordinal());
	private final String inputStateCmd = SessionCmdBean.getHeaderString((short)0, (short)70, IrisMsgConsts.OTM_CLIENT_CONTROL_ENUM.OTM_CONTROL_INPUT_STATE.ordinal());
	private final String audioStateCmd = SessionCmdBean.getHeaderString((short)0, (short)70, IrisMsgConsts.OTM_CLIENT_CONTROL_ENUM.OTM_CONTROL_AUDIO_STATE.ordinal());
	/**
	 * These three flags are shared by audioObserver and onResume: audio starts only when enabled,
	 * not muted and the window is focused, and otherwise audioPendingResume records that a start
	 * is still owed.
	 */
	boolean windowFocused = false; // whether the window has focus
	boolean audioPendingResume = false;
	boolean audioEnabled = true;
	/**
	 * The observer stores the new enabled state at once, then posts the start or stop to
	 * eventHandler so the native audio calls run on the handler's thread rather than the
	 * notifier's.
	 */
	private SessionRolesFactory.AudioChangeObserver audioObserver = new SessionRolesFactory.AudioChangeObserver() {
		@Override
		public void update(Observable observable, Object data) {
			audioEnabled = (Boolean)data;
			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (audioEnabled) {
						if (!controlPanel.isMuted())
							// only resume if window has focus
							if (windowFocused)
							{
								JNILib.nativeAudioStart();
								audioPendingResume = false;
							}
							else
							{
								audioPendingResume = true;
							}
					} else
						JNILib.nativeAudioStop();
				}
			});
		}
	};

	/**
	 * Keeps the trackpad clear of the control panel: its bottom margin equals the panel height
	 * while shown and 0 while hidden.
	 */
	private ControlPanel.ControlPanelStateChangeListener controlPanelListener = new ControlPanel.ControlPanelStateChangeListener() {
		@Override
		public void onPanelStateChanged(ControlPanel sender, boolean isShown) {
			int bottomMargin = sender.getHeight();
			if (logger.isDebugEnabled())
				logger.debug("DesktopActivity::onControlPanelStateChanged"
						+ " isShown:" + isShown + " height:" + bottomMargin);
			trackpad.setBottomMargin(LayoutIds.session_controlpanel,
					isShown ? bottomMargin : 0);
		}
	};
	private SessionDisconnectFragmentCallback disconnectCallback = null;
	public void setDisconnectCallback(SessionDisconnectFragmentCallback callback){
		disconnectCallback = callback;
	}
	/**
	 * Central dispatcher for session events; the renderer root, trackpad, control panel, soft
	 * keyboard, close-wait thread and window size observer are given this handler, and the
	 * fragment posts to it too. Unknown codes are only logged.
	 */
	Handler eventHandler = new SessionEventHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { // handle message
			case 112: // hide keyboard
				if (logger.isDebugEnabled())
					logger.debug("DesktopActivity::handleMessage SESSION_EVENT_HIDE_KEYBOARD");

				// ignore calls to hide / show keyboard when physical keyboard is supported
				if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY)
				{
					if (logger.isDebugEnabled())
						logger.debug("DesktopActivity::handleMessage SESSION_EVENT_HIDE_KEYBOARD ignored");
					break;
				}

				softkeyboard.hideKeyboard();
				break;
			case 111: // show keyboard
				if (logger.isInfoEnabled())
					logger.info("DesktopActivity::handleMessage SESSION_EVENT_SHOW_KEYBOARD"
							+ " arg1:" + msg.arg1 + " arg2:" + msg.arg2);

				// ignore calls to hide / show keyboard when physical keyboard is supported
				if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY)
				{
					if (logger.isDebugEnabled())
						logger.debug("DesktopActivity::handleMessage SESSION_EVENT_SHOW_KEYBOARD ignored");
					break;
				}

				// arg1 of 0 shows the keyboard together with its extra keys (MODE_BOTH); any other
				// value shows only the keyboard, and msg.obj must hold the VirtualKeyboardType.
				Softkeyboard.ShowMode mode;
				if (msg.arg1 == 0)
					mode = Softkeyboard.ShowMode.MODE_BOTH;
				else
					mode = Softkeyboard.ShowMode.MODE_KEYBOARD;
				softkeyboard.show(
						(Softkeyboard.VirtualKeyboardType) msg.obj, mode);
				break;
			case 103: // visible rect changed
				// Sent by the window size observer with the new and old visible size in its data
				// bundle.
				Bundle data = msg.getData();
				int w = data.getInt("w");
				int h = data.getInt("h");
				int oldw = data.getInt("oldw");
				int oldh = data.getInt("oldh");
				if (logger.isDebugEnabled())
					logger.debug("DesktopActivity::handleMessage SESSION_EVENT_VISIBLE_RECT_CHANGED"
							+ " w:" + w + " h:" + h + " oldw:" + oldw + " oldh:"
							+ oldh);
				if (softkeyboard != null)
					softkeyboard.setVisibleArea(w, h);
				trackpad.setSurfaceSize(w, h);
				// Full-screen metrics are compared with the visible height to size the keyboard;
				// when the layout hides the navigation bar the real display size is used so the
				// bar area is not counted as keyboard.
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
						&& (renderView.getSystemUiVisibility()
								& View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
					getActivity().getWindowManager().getDefaultDisplay()
							.getRealMetrics(metrics);
				}

				// For example, a display height of 1920 and visible height h of 1100 give
				// keyboardHeight 820, and h below oldh of 1920 marks the keyboard as shown; a
				// negative difference clamps to 0.
				int keyboardHeight = metrics.heightPixels - h > 0 ? metrics.heightPixels - h
						: 0;
				boolean keyboardShown = h < oldh;
				// work around for Amazon Kindle Fire devices
				if (Build.MANUFACTURER.equals("Amazon")
						&& Build.MODEL.equals("Kindle Fire")
						&& Build.VERSION.SDK_INT < 11) {
					keyboardHeight = 0;
				}
				if (logger.isDebugEnabled())
					logger.debug("DesktopActivity::handleMessage SESSION_EVENT_VISIBLE_RECT_CHANGED"
							+ " widthPixels:"
							+ metrics.widthPixels
							+ " heightPixels:"
							+ metrics.heightPixels
							+ " keyboardHeight:"
							+ keyboardHeight + " keyboardShow:" + keyboardShown);

				// Both overlays are lifted by the keyboard height so they stay above it; a height
				// of 0 puts them back at the bottom.
				trackpad.setBottomMargin(1,
						keyboardHeight);
				controlPanel.setBottomMargin(1,
						keyboardHeight);

				// When keyboard is shown, pan towards the pointer if it is
				// off screen.
				if (keyboardShown) {
					zoomControl.setPaddingBottom(1,
							keyboardHeight, ZoomControl.AutoPanMode.UNDEFINED);
					// The pointer is converted to screen coordinates; with no known pointer a
					// placeholder is used, but the null checks below then keep both pan amounts at
					// 0.
					ZoomState state = zoomControl.getState();
					PointF _pos = PointerPosition.getInstance().getPosition();
					PointF pos = _pos;
					if (_pos != null) {
						pos = state.videoToScreen(_pos.x, _pos.y);
					} else {
						pos = new PointF(-1, -1);
					}
					// Each axis pans by the smaller of centring the pointer and the room left
					// beyond the visible area. Example: h 1100, display height 1920, vertical
					// slack 100, pointer at screen y 1500 gives panUp 950 and panDown 720, so panY
					// is 720; a pointer inside 0..h leaves panY at 0.
					float panLeft = pos.x - w / 2;
					float panRight = metrics.widthPixels - w
							- state.getHorizontalSlack();
					float panUp = pos.y - h / 2;
					float panDown = metrics.heightPixels - h
							- state.getVerticalSlack();

					float panX = 0;
					float panY = 0;
					// Horizontal panning tests against the full display width, vertical panning
					// against the visible height h above the keyboard.
					if (_pos != null && (pos.x < 0 || pos.x > metrics.widthPixels)) {
						panX = Math.min(panLeft, panRight);
					}
					if (_pos != null && (pos.y < 0 || pos.y > h)) {
						panY = Math.min(panUp, panDown);
					}
					if (panX != 0 || panY != 0)
						zoomControl.pan(panX, panY);

				}
				// When keyboard is hidden, change panning mode to allow moving
				// upwards.
				else {
					// Keyboard closing restores the hidden system bars and clears the bottom
					// padding, with DOWN auto-pan mode.
					hideSystemUi();
					zoomControl.setPaddingBottom(1, 0,
							ZoomControl.AutoPanMode.DOWN);
				}
				break;

			case 106: // detect win8
				if (logger.isInfoEnabled())
					logger.info("DesktopActivity::handleMessage SESSION_EVENT_DETECT_WIN8");

				// Only switches to Windows 8 mode when the server entry has no touch mode of its
				// own; the posted message has arg1 0, so no hints are shown.
				if (server.getMacSessionTouchMode() == SessionEventHandler.TouchMode.UNDEFINED_MODE)
					eventHandler
							.obtainMessage(101,
									SessionEventHandler.TouchMode.WIN8_MODE)
							.sendToTarget();
				break;

			case 101: // switch touch mode
				// arg1 above 0 asks for hints after the switch; the initial switch posted from
				// onCreateView leaves it 0.
				boolean showHints = (msg.arg1 > 0);
				touchMode = (SessionEventHandler.TouchMode) msg.obj;
				controlPanel.setTouchMode(touchMode);
				if (logger.isInfoEnabled())
					logger.info("DesktopActivity::handleMessage SESSION_EVENT_SWITCH_MODE: Mode="
							+ touchMode.toString());
				// Gesture and Windows 8 modes both disable the trackpad with its state saved; only
				// trackpad mode enables it, and only Windows 8 mode turns on the root view's
				// Windows 8 handling.
				switch (touchMode) {
				case GESTURE_MODE:
					trackpad.disableAndSave();
					renderView.setWin8Mode(false);
					break;
				case TRACKPAD_MODE:
					trackpad.enable();
					renderView.setWin8Mode(false);
					break;
				case WIN8_MODE:
					trackpad.disableAndSave();
					renderView.setWin8Mode(true);
					break;
				default:
					break;
				}
				softkeyboard.hideKeyboard();
				if (showHints) {
					showTouchHints();
				}
				break;

			case 100: // gesture dialog without check box
				showGestureDialog(false);
				softkeyboard.hideKeyboard();
				break;

			case 105:
			case 107: // disconnect
				// Both codes open the same disconnect dialog; the triggering code goes into the
				// bundle so the dialog can tell them apart.
				Bundle bundle = new Bundle();
				bundle.putInt("SESSION_EVENT_DISCONNECT", msg.what);
				showDialogWithArgs(DIALOG_DISCONNECT, bundle);
				break;

			case 200: // switch activity
				// The exit code is kept even when paused so onResume can finish the switch later.
				exitCode = msg.arg1;
				if (!paused) {
					switchActivity(msg.arg1, msg.arg2);
				}
				break;
			case 104:
				trackpad.resetCursor();
				break;
			case 102:
				softkeyboard.toggleKeyboard();
				break;
			case 108:
				controlPanel.toggle();
				break;
			case 113:
				View trackpadAnchor = (View) msg.obj;
				trackpad.toggleSettings(trackpadAnchor);
				break;
			case 114:
				showTrackpadHintsUnchecked();
				break;
			case SessionEventHandler.MSG_AUTO_POPUP_KEYBOARD: // set auto keyboard
				// arg1 above 0 registers the auto-keyboard command handlers, otherwise they are
				// removed.
				if (msg.arg1 > 0)
					enableAutoKeyboard();
				else
					disableAutoKeyboard();
				break;
			default:
				if (logger.isWarnEnabled())
					logger.warn("DesktopActivity::handleMessage unsupport msg:"
							+ msg.what);
			}
		}
	};

	private WindowSizeObserver windowSizeObserver = new WindowSizeObserver();
	
	/**
	 * Passes the exit code and current touch mode to the disconnect callback, if one is set, then
	 * pops the back stack to leave the session screen. The Intent built here is not passed
	 * anywhere.
	 */
	private void switchActivity(int code, int reason) {
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::switchActivity" + " exitCode=" + code
					+ " result=" + reason + " IsPause=" + paused);
		Intent result = new Intent();
		Bundle bd = new Bundle();
		bd.putInt("exit_code", code);
		bd.putSerializable("TouchMode", touchMode);
		result.putExtras(bd);
		if(disconnectCallback != null)
			disconnectCallback.onSessionDisconnect(reason, bd);
		getFragmentManager().popBackStack();
	}

	private void closeFragment(){
		getFragmentManager().popBackStack();
	}
	/**
	 * Windows 8 mode takes priority and shows the gesture toast; trackpad mode shows the trackpad
	 * hints, and gesture mode shows nothing here.
	 */
	final void showTouchHints() {
		if (win8Mode)
			showSessionGestureToast();
		else if (touchMode == SessionEventHandler.TouchMode.TRACKPAD_MODE)
			showTrackpadHints();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The window size observer follows the fragment's attachment, so it is attached before
		// onCreateView gives it its message and detached in onDetach.
		windowSizeObserver.attachToWindow(activity);
	}

	@Override
	public void onDetach() {
		if(logger.isDebugEnabled())
			logger.debug("DesktopActivity::onDestroy+");
		super.onDetach();
		windowSizeObserver.detachFromWindow();
	}
	
	/**
	 * These helpers do nothing while the fragment is detached from its activity.
	 */
	void dismissDialogById(int id) {
		if(getActivity()!=null)
			getActivity().dismissDialog(id);
	}
	
	private void showDialogById(final int id) {
		if(getActivity()!=null)
			getActivity().showDialog(id);
	}
	
	private void showDialogWithArgs(int id, Bundle args) {
		if(getActivity()!=null)
			getActivity().showDialog(id, args);
	}
	
	private Context getHostContext(){
		return getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (logger.isInfoEnabled())
			logger.info("DesktopTestFragment::onCreate+");

		super.onCreate(savedInstanceState);
		ClientBootstrap.initialize(getHostContext());
		if (logger.isInfoEnabled())
			logger.info("DesktopTestFragment::onCreate-");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (logger.isInfoEnabled())
			logger.info("DesktopTestFragment::onCreateView+");
		// With no container nothing is built and null is returned, so every field set below stays
		// null.
		if(container == null) return null;
		Bundle args = getArguments();
		Assert.assertNotNull(args);
		server = (ServerBean)args.getSerializable(ServerBean.class.getCanonicalName());
		serverInfo = (ServerInfoBean)args.getSerializable(ServerInfoBean.class.getCanonicalName());

		// The role controller is created first because the gesture pad, trackpad, control panel
		// and its icon are registered with it as input observers below.
		sessionRoles = SessionRolesFactory.createRoles(server);
		if (logger.isInfoEnabled())
			logger.info("DesktopActivity::onCreate"
					+ " SessionRoles="
					+ sessionRoles.getClass().getSimpleName());
		orientation = getResources().getConfiguration().orientation;
		prefs = Common.getDefaultPreferences(getHostContext().getApplicationContext());
		PointerPosition.getInstance().clearPosition();
		ClientBootstrap.initialize(getHostContext());
		SessionContext session = SessionContext.getDefaultSession();
		// The session's display format is set from the server size before the video mode is read,
		// and the renderer chosen by videoMode.renderType: 1 DesktopView, 2 VideoGLView, 3 and 4
		// TextureRenderer with that type, anything else SurfaceViewRenderer.
		session.setDisplayFormat(serverInfo.getWidth(),
				serverInfo.getHeight());
		videoMode = session.getVideoMode();

		switch (videoMode.renderType) {
		case 1:
			renderer = new DesktopView(getHostContext(), session);
			break;
		case 2:
			renderer = new VideoGLView(getHostContext(), session);
			break;
		case 3:
			renderer = new TextureRenderer(getHostContext(), session,
					3);
			break;
		case 4:
			renderer = new TextureRenderer(getHostContext(), session,
					4);
			break;
		default:
			logger.error("DesktopActivity::onCreate native context recreated");
			logger.error("DesktopActivity::onCreate invalid render type: "
					+ videoMode.renderType);
			renderer = new SurfaceViewRenderer(getHostContext(), session);
			break;
		}
		// Zoom changes flow to the renderer and the session through observers, while the renderer
		// reports gestures back to the zoom control through ZoomCallback.
		zoomControl = new ZoomControl(ViewUtil.isTablet(getHostContext()));
		zoomControl.setVideoSize(serverInfo.getWidth(), serverInfo.getHeight());
		zoomControl.addObserver(new ZoomObserver(renderer));
		zoomControl.addObserver(new ZoomObserver2(session));
		renderer.setCallback(new ZoomCallback(zoomControl));

		renderView = new DesktopLayoutRoot(getHostContext());
		renderer.attachTo(renderView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		renderView.setZoomControl(zoomControl);
		renderView.setFocusable(true);
		renderView.setFocusableInTouchMode(true);
		renderView.requestFocus();

		// The root view gets eventHandler here, so its events arrive as handler messages.
		renderView.connect(serverInfo, eventHandler);
		sessionRoles.addInputObserver(renderView.getGesturePad());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			motionListener = new com.galsario.remote.session.support.GenericMotionListener();
			renderView.setOnGenericMotionListener(motionListener);
		}
		
		trackpad = new Trackpad(eventHandler);
		trackpad.create(renderView, serverInfo, zoomControl);
		sessionRoles.addInputObserver(trackpad);

		overlayView = new DesktopLayoutBase(getHostContext());
		controlPanel = new ControlPanel(getHostContext(), overlayView,
				eventHandler);
		sessionRoles.addInputObserver(controlPanel);
		sessionRoles.addInputObserver(controlPanel.getIcon());
		controlPanel.setTrackpad(trackpad);
		controlPanel.setStateChangeListener(controlPanelListener);
		controlPanel.setWin8Streamer(win8Mode);
  
		// The key listener chain gives the control panel first chance at key events before they
		// reach the soft keyboard.
		softkeyboard = new Softkeyboard(getHostContext(), renderView, server.macServerType, eventHandler);
		softkeyboard.attachZoomControl(zoomControl);
		renderView
				.setOnKeyListener(new com.galsario.remote.session.support.KeyEventListener(
						controlPanel.wrapKeyListener(softkeyboard)));
		renderView.setSoftkeyboard(softkeyboard);

		// The frame-rate overlay is shown in debug builds or when Common reports the device
		// unsupported.
		boolean showFps = !Common.isSupported() || Common.isDebugEnabled();
		if (showFps)
			benchmarkOverlay.show(getHostContext(), videoMode, renderView);

		renderView.addView(overlayView, overlayView.getDefaultLayoutParams());

		sessionRoles.addAudioObserver(controlPanel);

		sessionRoles.addAudioObserver(audioObserver);

		// Roles are reset only after all input and audio observers are registered.
		sessionRoles.resetRoles();
		// The close-wait thread replies with message 200, which drives switchActivity; it starts
		// only after its reply and drop-dialog setting are in place.
		eventThread.setReplyMessage(eventHandler
				.obtainMessage(200));


		eventThread.setShowDialogOnDrop(isRdpSession());
		
		eventThread.start();
		windowSizeObserver.setMessage(eventHandler.obtainMessage(103));

		cmdReceiver = new CmdMessageReceiver();
		// All command handlers, including the optional auto-keyboard ones, are registered before
		// the receiver thread starts.
		cmdReceiver.addHandler(multitouchCmd, new PausedStateHandler(this));
		cmdReceiver.addHandler(inputStateCmd, new InputControlHandler(this));
		cmdReceiver.addHandler(audioStateCmd, new AudioControlHandler(this));
		if(prefs.getBoolean("SP_KEY_AUTO_POPUP_KEYBOARD", false))
			enableAutoKeyboard();
		cmdReceiver.start();

		dataReceiver = new DataMessageReceiver();
		// Incoming clipboard data is routed by its header to TestClipboardDataHandler, and the
		// trackpad also binds to this receiver before it starts.
		dataReceiver.addHandler(dataHeader, new TestClipboardDataHandler(this));
		trackpad.bindReceiver(dataReceiver);
		dataReceiver.start();
		
		toastBuilder = new StToastBuilder(getHostContext());
		// The initial touch mode switch is queued on the handler rather than run inline, with arg1
		// 0 so no hints appear.
		eventHandler.obtainMessage(101, touchMode)
				.sendToTarget();
		// only do this if not a shared session and a meeting is supported and requested
		if (server != null	&& !server.isShared() && server.isSupportMeeting() && !server.isMeeting() && server.isRequestMeeting() ) {
			JNILib.nativeSessionOTMStart();
		}
		if (logger.isInfoEnabled())
			logger.info("DesktopTestFragment::onCreateView-");
		return renderView;
	}

	@Override
	public void onStart() {
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onStart+");

		super.onStart();
		// System bars are hidden each time the fragment becomes visible.
		hideSystemUi();
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onStart-");
	}

	@Override
	public void onDestroy() {
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onDestroy+");

		super.onDestroy();
		// Each component is null-checked because an early return in onCreateView can leave it
		// unset.
		if (benchmarkOverlay != null)
			benchmarkOverlay.pause();
		if (trackpad != null)
			trackpad.destroy();
		if (softkeyboard != null)
			softkeyboard.detach();
		if (sessionRoles != null)
			sessionRoles.clearObservers();
		// Handlers are removed before the receiver threads are interrupted; disableAutoKeyboard
		// also drops the four auto-keyboard handlers if they were added.
		if (cmdReceiver != null) {
			cmdReceiver.removeHandler(multitouchCmd);
			cmdReceiver.removeHandler(inputStateCmd);
			cmdReceiver.removeHandler(audioStateCmd);
			disableAutoKeyboard();
			cmdReceiver.interrupt();
		}
		if (dataReceiver != null) {
			dataReceiver.removeHandler(dataHeader);
			dataReceiver.interrupt();
		}
		eventThread.interrupt();
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onDestroy-");
	}

	@Override
	public void onPause() {
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onPause+");

		super.onPause();
		// Marks the pause before anything else so a close request arriving now is deferred.
		paused = true;
		renderer.pause();
		softkeyboard.hideKeyboard();
		// This option call is paired with the one in onResume that sets the same option back to 0.
		JNILib.nativeSetOption(11, 1);
		JNILib.nativeAudioStop();
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onPause-");
	}

	@Override
	public void onResume() {
		// Stays RESULT_ERROR_UNKNOWN unless a stored exit code is found below.
		int result = RESULT_ERROR_UNKNOWN;
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onResume+");

		super.onResume();
		renderer.resume();
		JNILib.nativeSetOption(11, 0);

		// The local clipboard is pushed to the remote side on every resume while sync is enabled.
		if (clipboardSyncEnabled) sendClipboardToRemote();

		// immediately resume audio when window has focus. If window does not have focus, defer resume until someone grants focus.
		if (!controlPanel.isMuted() && audioEnabled) {
				if (windowFocused) {
					if (logger.isDebugEnabled()) logger.debug("DesktopActivity::onResume window has focus, resume audio immediately");
					JNILib.nativeAudioStart();
					audioPendingResume = false;
				}
				else {
					if (logger.isDebugEnabled()) logger.debug("DesktopActivity::onResume window not focused, resume audio when gained focus");
					audioPendingResume = true;
				}

		}

		// paused is still true at this point when resuming from a pause, so a stored close request
		// is delivered now: exitCode -2 reports RESULT_RECONNECT, 5 reports RESULT_TIMEOUT.
		if (exitCode != 0) {
			if (-2 == exitCode)
				result = RESULT_RECONNECT;
			else
				result = RESULT_TIMEOUT; 
			if (paused)
				switchActivity(exitCode, result);
		} else if(HintPager.isHintEnabled(getHostContext()) && !gestureHintShown){
			(new Handler()).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showGestureDialog(true);					
				}
			},100);
		}
		paused = false;

		if (ProductFeature.shouldCenterCursor()) {
			// center the remote cursor once for RDP sessions
			Timer _timer = new Timer();
			_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (cursorCenterPending) {
						cursorCenterPending = false;
						if (server.getMacRDPType() > 0) {
							int cx = renderView.getWidth()/2;
							int cy = renderView.getHeight()/2;

							if (logger.isDebugEnabled())
								logger.debug("DesktopActivity::onResume center cursor for RDS <" + cx + ", " + cy + ">");

							JNILib.nativeSendMouseEvent(10, cx, cy, 0);
						}
					}
				}
			}, 1000);
		}
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onResume-");
	}

	/**
	 * Reads the clipboard with the API that matches the platform level and sends its text; an
	 * empty clipboard returns null text, so toString throws, the exception is swallowed and
	 * nothing is sent.
	 */
	private void sendClipboardToRemote() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cb = (ClipboardManager)getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence text = cb.getText();
				String utf8_text = text.toString();
				JNILib.nativeSendClipboardData(utf8_text);
			} else {
				android.text.ClipboardManager cb = (android.text.ClipboardManager)getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence text = cb.getText();
				String utf8_text = text.toString();
				JNILib.nativeSendClipboardData(utf8_text);					
			}
		} catch (Exception e) {
			// completely ignore exception
		}
	}

	/**
	 * Called with text from the remote side; any failure to write the clipboard is ignored.
	 */
	public void setLocalClipboard(String text) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cb = (ClipboardManager)getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cb.setText(text);
			} else {
				android.text.ClipboardManager cb = (android.text.ClipboardManager)getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cb.setText(text);
			}
		} catch (Exception e) {
			// completely ignore exception
		}
	}
	@Override
	public void onStop() {

		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onStop+");

		super.onStop();

		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onStop-");

	}

	/**
	 * Requires prefs and cmdReceiver, so it does nothing before onCreateView has created them.
	 */
	final void enableAutoKeyboard() {
		if (logger.isInfoEnabled())
			logger.info("DesktopActivity::onEnableAutoKbd");
		if (prefs != null && cmdReceiver != null) {
			cmdReceiver.addHandler(AUTO_KBD_SHOW_CMD_ON,
					new VirtualKeyboardHandler(this,
							111));
			cmdReceiver.addHandler(AUTO_KBD_SHOW_CMD_OFF,
					new VirtualKeyboardHandler(this,
							112));
			cmdReceiver.addHandler(AUTO_KBD_HIDE_CMD_ON,
					new VirtualKeyboardHandler(this,
							111));
			cmdReceiver.addHandler(AUTO_KBD_HIDE_CMD_OFF,
					new VirtualKeyboardHandler(this,
							112));
		}
	}

	final void disableAutoKeyboard() {
		if (logger.isInfoEnabled())
			logger.info("DesktopActivity::onDisableAutoKbd");
		if (cmdReceiver != null) {
			cmdReceiver.removeHandler(AUTO_KBD_SHOW_CMD_ON);
			cmdReceiver.removeHandler(AUTO_KBD_SHOW_CMD_OFF);
			cmdReceiver.removeHandler(AUTO_KBD_HIDE_CMD_ON);
			cmdReceiver.removeHandler(AUTO_KBD_HIDE_CMD_OFF);
		}
	}

	/**
	 * Before Honeycomb no flags are set; from KitKat on, the status and navigation bars are hidden
	 * in sticky immersive mode with the layout extended under them.
	 */
	final void hideSystemUi() {
		int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		// no system ui flags before Honeycomb
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		renderView.setSystemUiVisibility(flags);
	}

	/**
	 * isCheck is true for the automatic dialog from onResume and false for message 100; the
	 * Windows 8 page is preselected only for the automatic dialog in Windows 8 mode.
	 */
	private void showGestureDialog(boolean isCheck) {
		
		Bundle arg = new Bundle();
		arg.putBoolean("CHKBOX_SHOW", isCheck);
		if (isCheck && win8Mode)
			arg.putSerializable("GESTURE_PAGE_INDEX",
					SessionEventHandler.TouchMode.WIN8_MODE);
		try{
			showDialogWithArgs(DIALOG_GESTURE_PAGE, arg);
		}catch(Exception e){
		}
	}

	private void showSessionGestureToast() {
		// With hints enabled, a dialog with a checkbox describes the current mode; otherwise only
		// a toast shows the mode name.
		boolean isCheck = false;
		if (HintPager.isHintEnabled(getHostContext())) {
			isCheck = true;
			Bundle bundle = new Bundle();
			bundle.putSerializable("ToastTouchMode", touchMode);
			bundle.putBoolean("CHKBOX_SHOW", isCheck);
			try{
				showDialogWithArgs(DIALOG_GESTURE_TOAST, bundle);			
			}catch(Exception e){
				if(logger.isErrorEnabled())
					logger.error("DesktopActivity::showSessionGestureToastNewDialog show dialog failed",e);
			}
		} else
			toastBuilder.showMessage(touchMode.toString(getHostContext()),
					DrawableIds.session_toast_bg);
	}

	private void showTrackpadHints() {
		// The hint opens at most once per fragment instance, and only when the dialog asks for an
		// automatic popup; the checkbox state comes from the HINTCHECK preference, defaulting to
		// true.
		boolean trakpadHintChecked = true;
		if (trackpadHintShown)
			return;
		if (TrackpadHintDialog.isAutoPopupNeeded(getHostContext())) {
			if (logger.isDebugEnabled())
				logger.debug("DesktopActivity::showTrackpadHintsDialog");
			trackpadHintShown = true;
			trakpadHintChecked = prefs.getBoolean("HINTCHECK",
					true);
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHKBOX_SHOW", trakpadHintChecked);
			try{
				showDialogWithArgs(DIALOG_TRACKPAD_HINT, bundle);
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Opened on request through message 114, with no checkbox and no once-only check.
	 */
	final void showTrackpadHintsUnchecked() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHKBOX_SHOW", false);
		try{
			showDialogWithArgs(DIALOG_TRACKPAD_HINT, bundle);
		}catch(Exception e){
			
		}		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onConfigurationChanged");
		if (softkeyboard != null)
			softkeyboard.hideKeyboard();
		if (controlPanel != null)
			controlPanel.refresh();
		if (logger.isDebugEnabled())
			logger.debug("DesktopActivity::onConfigurationChanged orientation:"
					+ newConfig.orientation + " mOrientation:" + orientation);
		// Only an orientation change re-shows open dialogs: each one that is showing is paused or
		// told the new orientation, then shown again by id, and each is wrapped on its own so one
		// failure does not skip the rest.
		if (orientation != newConfig.orientation) {
			orientation = newConfig.orientation;
			try {
				if (dialog != null && dialog.isShowing()) {
					((ViewPagerDialog) dialog).pausePager();
					showDialogById(DIALOG_GESTURE_PAGE);
				}
			} catch (Exception e) {
			}
			try {
				if (gestureDialog != null && gestureDialog.isShowing()) {
					gestureDialog.pausePager();
					showDialogById(DIALOG_GESTURE_TOAST);
				}
			} catch (Exception e) {
			}
			try {
				if (hintDialog != null && hintDialog.isShowing()) {
					hintDialog.changeOrientation(newConfig.orientation);
					showDialogById(DIALOG_TRACKPAD_HINT);
				}
			} catch (Exception e) {
				logger.error("DesktopActivity::onConfigurationChanged", e);
			}
		}
	}

	/**
	 * Implemented by the host to learn the result code and the bundle with exit_code and TouchMode
	 * when the session screen closes.
	 */
	public static interface SessionDisconnectFragmentCallback{
		void onSessionDisconnect(int result,Bundle bd);
	}
	/**
	 * A positive RDP type from the server entry counts as RDP; with no server the answer is false.
	 */
	public boolean isRdpSession() {
		if(server != null){
			if(logger.isInfoEnabled())
				logger.info("DesktopActivity::isRDPSession rdpType:"+server.getMacRDPType());
			return (server.getMacRDPType() > 0);
		}
		return false;
	}
}
