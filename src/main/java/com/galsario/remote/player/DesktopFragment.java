/*
 * Runs one remote-desktop session screen as a fragment. onCreateView reads the server beans from
 * the fragment arguments, picks a renderer from the session's video mode, and wires the zoom
 * control, trackpad, control panel and soft keyboard into a single root view. Session events,
 * command handlers and child views all reach the fragment through the one handler, which switches
 * touch modes, adjusts layout for the on-screen keyboard, shows hint dialogs and starts the exit.
 * The event thread and the command and data receivers start in onCreateView and are interrupted in
 * onDestroy. Pause and resume drive the renderer and native audio, and audio start waits on window
 * focus through a shared pending flag.
 */
package com.galsario.remote.player;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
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
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.galsario.remote.JNILib;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.SessionContext;
import com.galsario.remote.VideoMode;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.dialog.TrackpadHintDialog;
import com.galsario.remote.ProductFeature;
import com.galsario.remote.hotkey.PointerPosition;
import com.galsario.remote.hotkey.Softkeyboard;
import com.galsario.remote.hotkey.Softkeyboard.ShowMode;
import com.galsario.remote.hotkey.Softkeyboard.VirtualKeyboardType;
import com.galsario.remote.session.ControlPanel;
import com.galsario.remote.session.ControlPanel.ControlPanelStateChangeListener;
import com.galsario.remote.session.SessionRoleController;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.session.hint.HintDialog;
import com.galsario.remote.session.hint.HintPager;
import com.galsario.remote.session.hint.ViewPagerDialog;
import com.galsario.remote.session.receiver.CmdMessageReceiver;
import com.galsario.remote.session.receiver.DataMessageReceiver;
import com.galsario.remote.session.support.GenericMotionListener;
import com.galsario.remote.session.support.KeyEventListener;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.IrisMsgConsts;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.StToastBuilder;
import com.galsario.remote.utils.ViewUtil;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomControl.AutoPanMode;
import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;

import junit.framework.Assert;

public class DesktopFragment extends Fragment
{
	static final StLogger LOG = StLogger.getLogger("Lib.Client-Player", StLogger.LEVEL_DEBUG);
	public static final String DESKTOP_FRAGMENT_TAG = "SESSION_DESKTOP_FRAGMENT_TAG";
	private static final String QUIT_DIALOG_TAG = "SESSION_QUIT_DIALOG_TAG";
	public static final int ROTATION_ZERO = 0;
	public static final int ROTATION_ONE = 1;
	public static final int NO_RESULT = -1;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_FOUR = 4;
	public static final int MODE_FIVE = 5;
	private static final String DEFAULT_EMAIL = "user@example.com";
	private static final int MSG_RESET_CONTROLS = 100;
	private static final int MSG_SWITCH_MODE = 101;
	private static final int MSG_SHOW_TRACKPAD_HINTS = 102;
	private static final int MSG_SHOW_GESTURE_TOAST = 104;
	/**
	 * The four auto-keyboard keys are built once. enableAutoKeyboard registers handlers under them
	 * and disableAutoKeyboard removes them by the same strings, so both must keep using these
	 * constants.
	 */
	private static final String AUTO_KBD_SHOW_PRIMARY = SessionCmdBean.getHeaderString((short) 0, (short) 16, 1);
	private static final String AUTO_KBD_HIDE_PRIMARY = SessionCmdBean.getHeaderString((short) 0, (short) 16, 0);
	private static final String AUTO_KBD_SHOW_SECONDARY = SessionCmdBean.getHeaderString((short) 0, (short) 24, 1);
	private static final String AUTO_KBD_HIDE_SECONDARY = SessionCmdBean.getHeaderString((short) 0, (short) 24, 0);

	// Views
	DesktopLayoutRoot renderView;
	/**
	 * Holds the control panel. It is added to renderView as the last step of view setup, after the
	 * renderer and trackpad are attached.
	 */
	private DesktopLayoutBase overlayView;
	/**
	 * These three dialog fields keep the last dialogs built by onCreateDialog, so
	 * onConfigurationChanged can find whichever one is showing and lay it out again.
	 */
	private Dialog dialog;
	private TrackpadHintDialog hintsDialog;
	private HintDialog gestureToast;
	/**
	 * Built from the server bean in onCreateView. Input and audio observers are registered on it,
	 * and onDestroy clears them.
	 */
	SessionRoleController sessionRoles;
	ZoomControl zoomControl;
	private IDesktopRenderer renderer;
	Trackpad trackpad;
	Softkeyboard softkeyboard;
	ControlPanel controlPanel;

	// Server and session information
	ServerBean server;
	private ServerInfoBean serverInfo;
	private VideoMode videoMode;
	private StToastBuilder toastBuilder;

	// Screen orientation
	private int orientation = Configuration.ORIENTATION_UNDEFINED;

	// Session status
	private boolean exiting = false;
	/**
	 * True from onPause until the end of onResume. While it is set, an exit message only records
	 * exitCode, and onResume finishes the exit later.
	 */
	boolean paused = false;

	// Input mode
	SessionEventHandler.TouchMode touchMode = SessionEventHandler.TouchMode.GESTURE_MODE;
	private boolean gestureHintShown = false;
	private boolean trackpadHintShown = false;
	/**
	 * Makes showModeHints choose the gesture toast over trackpad hints. It is also passed to the
	 * pager and toast dialogs and to the control panel when they are created.
	 */
	boolean gestureModeEnabled = false;
	/**
	 * Guards the cursor-centering timer started in onResume, so centering happens at most once per
	 * fragment.
	 */
	boolean firstResume = true;
	private boolean sendClipboardOnResume = true;

	// Threads
	private WaitCloseThread eventThread = new WaitCloseThread();

	// Cmd and Data message receivers
	private CmdMessageReceiver cmdReceiver;
	private DataMessageReceiver dataReceiver;

	// Message/operation mappers
	private final String dataHeaderKey = SessionDataBean.getHeaderString(0, 253);

	// Touch support library
	private View.OnGenericMotionListener genericMotionListener = null;

	// Preferences
	private SharedPreferences preferences = null;

	// Helpers
	private final BenchmarkOverlay renderHelper = new BenchmarkOverlay();
	/**
	 * Attached to the activity window in onAttach and detached in onDetach. It has no message to
	 * post until onCreateView gives it message 103.
	 */
	private WindowSizeObserver windowSizeObserver = new WindowSizeObserver();

	// Session disconnect and failure
	int exitCode = 0;
	
	/**
	 * Lets the host activity learn that the session ended. It receives the result kind and a
	 * bundle holding "exit_code" and "TouchMode".
	 */
	public interface SessionDisconnectFragmentCallback
	{
		public abstract void onSessionDisconnect(int enterCode, Bundle bundle);
	}
	
	private SessionDisconnectFragmentCallback disconnectCallback = null;
	
	public void setDisconnectCallback(SessionDisconnectFragmentCallback fragmentCallback){
		disconnectCallback = fragmentCallback;
	}

	/**
	 * Packs the exit code and the current touch mode into a bundle, passes it with the result kind
	 * to the callback if one is set, then leaves the fragment. For example, switchActivity(-2,
	 * MODE_ONE) gives the callback kind 1 and exit_code -2. Once exiting is set, every later call
	 * does nothing.
	 */
	void switchActivity(int exitCode, int kind)
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::switchActivity exitCode=" + exitCode + " result=" + kind + " IsPause=" + paused);
		}
		if (!exiting)
		{
			Intent intent = new Intent();
			Bundle args = new Bundle();
			args.putInt("exit_code", exitCode);
			args.putSerializable("TouchMode", touchMode);
			intent.putExtras(args);

			if (disconnectCallback != null){
				disconnectCallback.onSessionDisconnect(kind, args);
			}
			
			exitFragment();
		}
	}
	
    /**
     * Pops the back stack and marks the fragment as exiting. onCreateView also calls it when the
     * render type is unknown, and then returns no view.
     */
    private void exitFragment(){
    	getFragmentManager().popBackStack();
		exiting = true;
    }

	/**
	 * The gesture toast takes priority. In win8 or gesture mode with gestureModeEnabled false, no
	 * hint is shown.
	 */
	final void showModeHints()
	{
		if (gestureModeEnabled)
		{
			showGestureToast();
		}
		else if (touchMode == SessionEventHandler.TouchMode.TRACKPAD_MODE)
		{
			showTrackpadHints();
		}
	}

	// Internal messages handling

	Handler handler = new SessionEventHandler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int w, h, oldw, oldh;

			switch (msg.what)
			{
				/** SHOW_KEYBOARD **/
				case 111:
					if (LOG.isInfoEnabled())
					{
						LOG.info("DesktopFragment::handleMessage SESSION_EVENT_SHOW_KEYBOARD arg1:"+msg.arg1+" arg2:"+msg.arg2);
					}
					// Ignore virtual keyboard in HW keyboard mode
					if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_QWERTY)
					{
						// When arg1 is 0, the keyboard is shown with its extra keys (MODE_BOTH);
						// any other value shows the plain keyboard. msg.obj must be a
						// VirtualKeyboardType.
						ShowMode mode =
							(msg.arg1 == 0) ? ShowMode.MODE_BOTH : ShowMode.MODE_KEYBOARD;
						VirtualKeyboardType type = (VirtualKeyboardType) msg.obj;
						softkeyboard.show(type, mode);
					}
					else
					{
						if (LOG.isDebugEnabled())
						{
							LOG.debug("DesktopFragment::handleMessage SESSION_EVENT_SHOW_KEYBOARD ignored");
						}
					}
					break;
				/** HIDE_KEYBOARD **/
				case 112:
					if (LOG.isDebugEnabled())
					{
						LOG.debug("DesktopFragment::handleMessage SESSION_EVENT_HIDE_KEYBOARD");
					}
					// Ignore virtual keyboard in HW keyboard mode
					if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_QWERTY)
					{
						softkeyboard.hideKeyboard();
					}
					else
					{
						if (LOG.isDebugEnabled())
						{
							LOG.debug("DesktopFragment::handleMessage SESSION_EVENT_HIDE_KEYBOARD ignored");
						}
					}
					break;

				/** VISIBLE_RECT_CHANGED **/
				case 103:
					// The bundle must carry w, h, oldw and oldh. A missing key reads as 0, which
					// would make any later height look like a growth.
					Bundle b = msg.getData();
					w = b.getInt("w");
					h = b.getInt("h");
					oldw = b.getInt("oldw");
					oldh = b.getInt("oldh");
					if (LOG.isDebugEnabled())
					{
						LOG.debug("DesktopFragment::handleMessage SESSION_EVENT_VISIBLE_RECT_CHANGED w:"+w+" h:"+h+" oldw:"+oldw+" oldh:"+oldh);
					}
					if (softkeyboard != null)
					{
						softkeyboard.setVisibleArea(w, h);
					}
					trackpad.setSurfaceSize(w, h);

					// Starts from the usable display size. When the navigation bar is hidden, the
					// real size is used instead, so the space the bar would take is not counted as
					// keyboard.
					DisplayMetrics dm = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					{
						if ((renderView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0)
						{
							// Navigation bar hidden: use the real display size
							getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
						}
					}

					// Keyboard height is how much the visible rectangle lost from the display
					// height. For example, a display 1920 high with a visible height of 1100 gives
					// 820. The result is clamped at 0, never negative.
					int keyboardHeight = dm.heightPixels - h > 0 ? dm.heightPixels - h : 0;
					// A shrinking visible height is read as the keyboard opening. A growing or
					// unchanged height is read as it closing.
					boolean keyboardShow = h < oldh;

					// On this one device model below API 11, the height is forced to 0, so no
					// bottom margins are added.
					if (Build.MANUFACTURER.equals("Amazon") && Build.MODEL.equals("Kindle Fire") && Build.VERSION.SDK_INT < 11)
					{
						keyboardHeight = 0;
					}
					if (LOG.isDebugEnabled())
					{
						LOG.debug("DesktopFragment::handleMessage SESSION_EVENT_VISIBLE_RECT_CHANGED widthPixels:"+dm.widthPixels+" heightPixels:"+dm.heightPixels+" keyboardHeight:"+keyboardHeight+" keyboardShow:"+keyboardShow);
					}
					// Trackpad and control panel get the keyboard height as a bottom margin, so
					// they sit above the keyboard. It is cleared to 0 when the keyboard closes.
					trackpad.setBottomMargin(1, keyboardHeight);
					controlPanel.setBottomMargin(1, keyboardHeight);

					if (keyboardShow)
					{
						// Pads the zoom area by the keyboard height, then pans only if the remote
						// cursor now falls outside the visible area.
						zoomControl.setPaddingBottom(1, keyboardHeight, AutoPanMode.UNDEFINED);
						ZoomState state = zoomControl.getState();
						// With no known cursor, cursor_pos is set to (-1, -1). dx and dy still
						// stay 0, because the pan block below needs a cursor.
						PointF cursor = PointerPosition.getInstance().getPosition();
						PointF cursor_pos = null;
						if (cursor != null)
						{
							cursor_pos = state.videoToScreen(cursor.x, cursor.y);
						}
						else
						{
							cursor_pos = new PointF(-1, -1);
						}
						// On each axis, the pan would centre the cursor (dx1, dy1) but is capped
						// by the room the display leaves beyond the visible area, less the zoom
						// slack (dx2, dy2). Math.min takes the smaller. For example, cursor x
						// 1500, w 1080, display width 1080 and slack 0 give dx1 960 and dx2 0, so
						// dx is 0.
						float dx1 = cursor_pos.x - w / 2;
						float dx2 = (float) dm.widthPixels - w - state.getHorizontalSlack();
						float dy1 = cursor_pos.y - h / 2;
						float dy2 = (float) dm.heightPixels - h - state.getVerticalSlack();
						float dx = 0;
						float dy = 0;
						if (cursor != null)
						{
							// x is tested against the display width, but y is tested against the
							// visible height h. So a cursor hidden under the keyboard triggers a
							// vertical pan.
							if (cursor_pos.x < 0 || cursor_pos.x > (float) dm.widthPixels)
							{
								dx = Math.min(dx1, dx2);
							}
							if (cursor_pos.y < 0 || cursor_pos.y > (float) h)
							{
								dy = Math.min(dy1, dy2);
							}
						}
						if (dx != 0 || dy != 0)
						{
							zoomControl.pan(dx, dy);
						}
					}
					else
					{
						// Keyboard hidden: restore the system UI flags
						applySystemUiFlags();

						// Removes the padding and auto-pans downward. The show branch above uses
						// UNDEFINED instead.
						zoomControl.setPaddingBottom(1, 0, AutoPanMode.DOWN);
					}
					break;

				/** SESSION_EVENT_DISCONNECT **/
				case 105:
				// Both disconnect codes open the leave dialog. The triggering code goes in the
				// arguments under SESSION_EVENT_DISCONNECT.
				case 107:
					Bundle args = new Bundle();
					args.putInt("SESSION_EVENT_DISCONNECT", msg.what);
					showQuitDialog(args);
					break;

				/** SESSION_EVENT_DETECT_WIN8 **/
				case 106:
					if (LOG.isInfoEnabled())
					{
						LOG.info("DesktopFragment::handleMessage SESSION_EVENT_DETECT_WIN8");
					}
					// Switches to WIN8 mode only when the server has no stored touch mode. The
					// message leaves arg1 at 0, so no hint is shown.
					if (server.getMacSessionTouchMode() == SessionEventHandler.TouchMode.UNDEFINED_MODE)
					{
						handler.obtainMessage(MSG_SWITCH_MODE, SessionEventHandler.TouchMode.WIN8_MODE)
								.sendToTarget();
					}
					break;
				case MSG_SWITCH_MODE:
					// arg1 above 0 asks for hints, and msg.obj must be a TouchMode. The initial
					// switch from onCreateView leaves arg1 at 0, so it shows no hint.
					boolean showHint = msg.arg1 > 0;
					touchMode = (SessionEventHandler.TouchMode) msg.obj;
					// update touch mode on Control Panel
					controlPanel.setTouchMode(touchMode);
					if (LOG.isInfoEnabled())
					{
						LOG.info("DesktopFragment::handleMessage SESSION_EVENT_SWITCH_MODE: Mode=" + touchMode.toString());
					}
					// Trackpad mode is the only mode that enables the trackpad, and WIN8 is the
					// only one that sets the render view's win8 flag. Any other value, such as
					// UNDEFINED_MODE, changes neither, but the keyboard is still hidden below.
					switch (touchMode)
					{
						case TRACKPAD_MODE:
							trackpad.enable();
							renderView.setWin8Mode(false);
							break;
						case WIN8_MODE:
							trackpad.disableAndSave();
							renderView.setWin8Mode(true);
							break;
						case GESTURE_MODE:
							trackpad.disableAndSave();
							renderView.setWin8Mode(false);
							break;
						default:
							break;
					}
					softkeyboard.hideKeyboard();
					if(showHint){
						showModeHints();
					}
					break;

				/** SESSION_EVENT_EXIT_SESSION **/
				case 200:
					// Saved so onResume can still switch if the exit arrives while paused
					exitCode = msg.arg1;
					// While paused, only exitCode is kept and arg2 is dropped. onResume later
					// derives the result kind from the exit code alone.
					if (!paused)
					{
						switchActivity(msg.arg1, msg.arg2);
					}
					break;

				/** MSG_RESET_CONTROLS **/
				case MSG_RESET_CONTROLS:
					// Reopens the gesture pager with CHKBOX_SHOW false and closes the soft
					// keyboard.
					showGestureDialog(false);
					softkeyboard.hideKeyboard();
					break;
				case MSG_SHOW_TRACKPAD_HINTS:
					softkeyboard.toggleKeyboard();
					break;
				case MSG_SHOW_GESTURE_TOAST:
					trackpad.resetCursor();
					break;
				/** TOGGLE_CONTROL_PANEL **/
				case 108:
					controlPanel.toggle();
					break;
				/** TOGGLE_TRACKPAD_HINTS **/
				case 113:
					// msg.obj must be the View handed to the trackpad settings toggle.
					View v = (View) msg.obj;
					trackpad.toggleSettings(v);
					break;
				/** SHOW_TRACKPAD_HINTS **/
				case 114:
					showTrackpadHintsUnchecked();
					break;

				/** AUTO_POPUP_KEYBOARD **/
				case SessionEventHandler.MSG_AUTO_POPUP_KEYBOARD:
					// arg1 above 0 registers the auto-keyboard command handlers. Zero or below
					// removes them.
					if (msg.arg1 > 0)
					{
						enableAutoKeyboard();
					}
					else
					{
						disableAutoKeyboard();
					}
					break;
				default:
					if (LOG.isWarnEnabled())
					{
						LOG.warn("DesktopFragment::handleMessage unsupport msg:"+msg.what);
					}
					break;
			}
		}
	};

	public final Handler getHandler()
	{
		return handler;
	}

	/**
	 * Attaching here, before onCreateView, means the observer is tied to the window before it is
	 * given message 103.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		windowSizeObserver.attachToWindow(activity);
	}

	@Override
	public void onDetach()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onDestroy+");
		}
		super.onDetach();
		windowSizeObserver.detachFromWindow();
	}

	/**
	 * Does nothing when the fragment is detached, because there is no activity to ask.
	 */
	void dismissDialogById(int id){
    	if(getActivity() != null){
    		getActivity().dismissDialog(id);
    	}
	}
	
	private void showDialogById(int id){
		if(getActivity() != null){
			getActivity().showDialog(id);
		}
	}
	
	/**
	 * Uses the activity's managed dialogs. The activity calls onCreateDialog the first time an id
	 * is shown, and onPrepareDialog with these arguments on every show.
	 */
	private void showDialogWithArgs(int id, Bundle args){
		if(getActivity() != null){
			getActivity().showDialog(id, args);
		}
	}
	
	private Context getActivityContext(){
		return getActivity();
	}

	/**
	 * Creates the dialogs this fragment asks its activity for with showDialog; the activity
	 * hands its onCreateDialog calls on to here.
	 */
	public Dialog onCreateDialog(int id)
	{
		// Dialog ids reuse the MSG constants. Each new dialog is stored in a field so
		// onConfigurationChanged can reach it while it is showing.
		switch (id)
		{
			case MSG_SWITCH_MODE:
				return dialog = new ViewPagerDialog(getActivity(), gestureModeEnabled, sessionRoles.getControlCap());
			case MSG_SHOW_TRACKPAD_HINTS:
				return hintsDialog = new TrackpadHintDialog(getActivity());
			case MSG_SHOW_GESTURE_TOAST:
				return gestureToast = new HintDialog(getActivity(), gestureModeEnabled);
			default:
				return null;
		}
	}

	/** Fills a dialog made by onCreateDialog with the arguments of each showDialog call. */
	public void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		// Both fill views the dialog makes when it is created.
		dialog.create();
		// The arguments carry CHKBOX_SHOW and, for the pager, an optional GESTURE_PAGE_INDEX. A
		// HintDialog is only created here and gets no arguments bound.
		if (dialog instanceof TrackpadHintDialog)
		{
			((TrackpadHintDialog) dialog).bind(args);
		}
		else if (dialog instanceof ViewPagerDialog)
		{
			((ViewPagerDialog) dialog).restoreState(args);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container nothing is set up. renderer stays null, so onStart, onPause and
		// onResume return early.
		if (container == null) {
			return null;
		}
		
		// The arguments must hold both beans, keyed by their canonical class names. The assertion
		// fails when there are no arguments.
		Bundle args = getArguments();
		Assert.assertNotNull(args);
		server = (ServerBean)args.getSerializable(ServerBean.class.getCanonicalName());
		serverInfo = (ServerInfoBean)args.getSerializable(ServerInfoBean.class.getCanonicalName());
		sessionRoles = SessionRolesFactory.createRoles(server);
		if (LOG.isInfoEnabled())
		{
			LOG.info("DesktopFragment::onCreate SessionRoles=" + sessionRoles.getClass().getSimpleName());
		}
		
		orientation = getResources().getConfiguration().orientation;
		preferences = Common.getDefaultPreferences(getActivityContext().getApplicationContext());
		// Clears the remote cursor left by any earlier session, so keyboard panning does not use
		// stale coordinates.
		PointerPosition.getInstance().clearPosition();
		SessionContext context = SessionContext.getDefaultSession();
		
		// Initialize video mode, RenderView, and ZoomControl
		context.setDisplayFormat(serverInfo.getWidth(), serverInfo.getHeight());
		videoMode = context.getVideoMode();
		// Types 3 and 4 both use TextureRenderer, each passing its own type; 1 uses DesktopView
		// and 2 uses VideoGLView. Any other value leaves renderer null and exits the fragment.
		switch (videoMode.renderType)
		{
			case 3:
				renderer = new TextureRenderer(getActivityContext(), context, 3);
				break;
			case 4:
				renderer = new TextureRenderer(getActivityContext(), context, 4);
				break;
			case 1:
				renderer = new DesktopView(getActivityContext(), context);
				break;
			case 2:
				renderer = new VideoGLView(getActivityContext(), context);
				break;
			default:
				// Native context has potentially been destroyed
				LOG.error("DesktopFragment::onCreate native context recreated");
				LOG.error("DesktopFragment::onCreate invalid render type: " + videoMode.renderType);
				exitFragment();
				return null;
		}
		// Zoom changes reach the renderer and the session context through observers. The renderer
		// reports back through a callback that wraps the same zoom control, so the two stay linked
		// both ways.
		zoomControl = new ZoomControl(ViewUtil.isTablet(getActivityContext()));
		zoomControl.setVideoSize(serverInfo.getWidth(), serverInfo.getHeight());
		zoomControl.addObserver(new ZoomObserver(renderer));
		zoomControl.addObserver(new ZoomStateObserver(context));
		renderer.setCallback(new ZoomControlCallback(zoomControl));
		renderView = new DesktopLayoutRoot(getActivityContext());
		// The focus listener is registered here, before any audio start, so windowFocused is
		// tracked by the time the audio code reads it.
		renderView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
		renderer.attachTo(renderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		renderView.setZoomControl(zoomControl);
		renderView.setFocusable(true);
		renderView.setFocusableInTouchMode(true);
		renderView.requestFocus();
		renderView.connect(serverInfo, handler);

		// The gesture pad, trackpad, control panel and its icon all join the same input observer
		// list, which onDestroy clears.
		sessionRoles.addInputObserver(renderView.getGesturePad());

		// handle non-keyboard key event
		if (Build.VERSION.SDK_INT >= 12)
		{ // Honeycomb MR1
			genericMotionListener = new GenericMotionListener();
			renderView.setOnGenericMotionListener(genericMotionListener);
		}

		// Add trackpad into render view hierarchy
		trackpad = new Trackpad(handler);
		trackpad.create(renderView, serverInfo, zoomControl);
		sessionRoles.addInputObserver(trackpad);

		// Add control panel into render view hierarchy
		overlayView = new DesktopLayoutBase(getActivityContext());
		controlPanel = new ControlPanel(getActivityContext(), overlayView, handler);
		sessionRoles.addInputObserver(controlPanel);
		sessionRoles.addInputObserver(controlPanel.getIcon());
		controlPanel.setTrackpad(trackpad);
		controlPanel.setStateChangeListener(panelStateListener);
		controlPanel.setWin8Streamer(gestureModeEnabled);

		// Add soft keyboard into render view hierarchy
		softkeyboard = new Softkeyboard(getActivityContext(), renderView, server.macServerType, handler);
		softkeyboard.attachZoomControl(zoomControl);
		// Key events pass through the control panel's wrapper before they reach the soft keyboard.
		renderView.setOnKeyListener(new KeyEventListener(controlPanel.wrapKeyListener(softkeyboard)));
		renderView.setSoftkeyboard(softkeyboard);

		// Enable benchmarking preview if enabled
		if(!Common.isSupported() || Common.isDebugEnabled()){
			renderHelper.show(getActivityContext(), videoMode, renderView);
		}

		// Add control panel to window view and sync with streamer state
		renderView.addView(overlayView, overlayView.getDefaultLayoutParams());
		sessionRoles.addAudioObserver(controlPanel);
		sessionRoles.addAudioObserver(audioObserver);
		// resetRoles runs only after every input and audio observer has been registered.
		sessionRoles.resetRoles();

		// Start session event loop threads
		eventThread.setCallback(handler.obtainMessage(200));
		// Reconnect on drop is enabled only for RDP sessions, that is, when getMacRDPType is above
		// 0.
		eventThread.setReconnectOnDrop(isRdpSession());
		eventThread.start();
		windowSizeObserver.setMessage(handler.obtainMessage(103));
		
		// Start cmd receiver
		cmdReceiver = new CmdMessageReceiver();
		// Every command handler, including the optional auto-keyboard ones, is added before the
		// receiver starts.
		cmdReceiver.addHandler(multitouchKey, new ModeChangeCmdHandler(this));
		cmdReceiver.addHandler(inputStateKey, new InputControlCmdHandler(this));
		cmdReceiver.addHandler(audioStateKey, new AudioControlCmdHandler(this));
		// Setup auto keyboard popup (based on user preference)
		if(preferences.getBoolean("SP_KEY_AUTO_POPUP_KEYBOARD", false)){
			enableAutoKeyboard();
		}
		cmdReceiver.start();

		// Start data receiver
		dataReceiver = new DataMessageReceiver();
		dataReceiver.addHandler(dataHeaderKey, new ClipboardDataHandler(this));
		trackpad.bindReceiver(dataReceiver);
		dataReceiver.start();

		// Trigger the mode switch for the initial touch mode
		toastBuilder = new StToastBuilder(getActivityContext());
		// The initial mode switch is queued on the handler rather than run inside this call. arg1
		// stays 0, so no hint is shown.
		handler.obtainMessage(MSG_SWITCH_MODE, touchMode).sendToTarget();

		// An OTM start is requested only for a session that is not shared, supports meetings, is
		// not already a meeting, and asks for one. For example, shared=false, support=true,
		// meeting=false, request=true starts it.
		if (server != null)
		{
			// Send OTM request
			boolean isShared = server.isShared();
			boolean otmSupport = server.isSupportMeeting();
			boolean otmEnable = otmSupport && server.isMeeting();
			boolean otmRequest = server.isRequestMeeting();
			if (!isShared && otmSupport && !otmEnable && otmRequest)
			{
				JNILib.nativeSessionOTMStart();
			}
		}		

		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onCreate-");
		}
		
		return renderView;
	}

	/**
	 * Keeps the trackpad's bottom margin equal to the panel height while the panel is shown, and 0
	 * when it is hidden. It uses a separate margin key from the keyboard margin set by message
	 * 103.
	 */
	private ControlPanelStateChangeListener panelStateListener = new ControlPanelStateChangeListener()
	{
		@Override
		public void onPanelStateChanged(ControlPanel panel, boolean isShown)
		{
			int h = panel.getHeight();
			if (LOG.isDebugEnabled())
			{
				LOG.debug("DesktopFragment::onControlPanelStateChanged isShown:"+isShown+" height:"+h);
			}
			trackpad.setBottomMargin(LayoutIds.session_controlpanel, isShown ? h : 0);
		}
	};

	@Override
	public void onStart()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onStart+");
		}
		super.onStart();
		// A null renderer means onCreateView returned early, so there is nothing to start.
		if (renderer == null)
		{
			return;
		}

		applySystemUiFlags();
		
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onStart-");
		}
	}

	/**
	 * Tears down in this order: overlay, trackpad, keyboard, observers, then the receiver and
	 * event threads. Each step is null-checked because onCreateView may have stopped before
	 * creating it.
	 */
	@Override
	public void onDestroy()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onDestroy+");
		}
		super.onDestroy();
		if (renderHelper != null)
		{
			renderHelper.pause();
		}
		if (trackpad != null)
		{
			trackpad.destroy();
		}
		if (softkeyboard != null)
		{
			softkeyboard.detach();
		}
		if (sessionRoles != null)
		{
			sessionRoles.clearObservers();
		}
		if (cmdReceiver != null)
		{
			cmdReceiver.removeHandler(multitouchKey);
			cmdReceiver.removeHandler(inputStateKey);
            cmdReceiver.removeHandler(audioStateKey);
            // Auto-keyboard handlers are removed before the receiver thread is interrupted,
            // together with the other command handlers.
            disableAutoKeyboard();
			cmdReceiver.interrupt();
		}
		if (dataReceiver != null)
		{
			dataReceiver.removeHandler(dataHeaderKey);
			dataReceiver.interrupt();
		}
		// The event thread is created with the fragment itself, so it is interrupted without a
		// null check.
		eventThread.interrupt();
		// The activity keeps the hint dialogs it made for this session; the next session makes its own.
		for (int id : new int[] { MSG_SWITCH_MODE, MSG_SHOW_TRACKPAD_HINTS, MSG_SHOW_GESTURE_TOAST })
		{
			getActivity().removeDialog(id);
		}
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onDestroy-");
		}
	}

	/**
	 * These command keys must match on both sides: onCreateView registers handlers under them and
	 * onDestroy removes those handlers.
	 */
	private final String multitouchKey = SessionCmdBean.getHeaderString((short) 0, (short) 17,
			IrisMsgConsts.STREAMER_REQUEST_ENUM.STREAMER_REQ_TYPE_MULTITOUCH.ordinal());
	private final String inputStateKey = SessionCmdBean.getHeaderString((short) 0, (short) 70,
			IrisMsgConsts.OTM_CLIENT_CONTROL_ENUM.OTM_CONTROL_INPUT_STATE.ordinal());
	
	private final String audioStateKey = SessionCmdBean.getHeaderString((short) 0, (short) 70,
      IrisMsgConsts.OTM_CLIENT_CONTROL_ENUM.OTM_CONTROL_AUDIO_STATE.ordinal());
	
	/**
	 * The last audio state from the session roles. onResume reads it to decide whether to restart
	 * audio.
	 */
	boolean audioEnabled = true;
	/**
	 * data must be a Boolean. The work is posted to the handler, so the mute check and the native
	 * audio calls run on the handler's thread, not the caller's.
	 */
	private SessionRolesFactory.AudioChangeObserver audioObserver = new SessionRolesFactory.AudioChangeObserver() {
		@Override
		public void update(Observable observable, Object data)
		{
			audioEnabled = (Boolean) data;
			handler.post(new Runnable() {
				@Override
				public void run()
				{
					// Enabling starts audio at once only if it is not muted and the window has
					// focus; otherwise it marks audio as pending. Disabling stops audio whatever
					// the mute state.
					if (audioEnabled)
					{
						// apply only if not muted
						if (!controlPanel.isMuted())
						{
							if (windowFocused)
							{
								JNILib.nativeAudioStart();
								audioPendingFocus = false;
							}
							else
							{
								audioPendingFocus = true;
							}
						}
					}
					else
					{
						JNILib.nativeAudioStop();
					}
				}
			});
		}
	};

	/**
	 * Shared by the audio observer, the focus listener and onResume. audioPendingFocus records a
	 * start deferred until focus, and it is cleared whenever audio starts.
	 */
	boolean windowFocused = false;
	boolean audioPendingFocus = false;

	/** Starts the audio that waits for the window focus once the window has it. */
	private final ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener()
	{
		@Override
		public void onWindowFocusChanged(boolean hasFocus)
		{
			windowFocused = hasFocus;
			if (hasFocus && audioPendingFocus)
			{
				JNILib.nativeAudioStart();
				audioPendingFocus = false;
			}
		}
	};


	@Override
	public void onPause()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onPause+");
		}
		super.onPause();
		// paused is set before the early return, so exit messages are deferred even when there is
		// no renderer.
		paused = true;
		if (renderer == null)
		{
			return;
		}

		renderer.pause();

		softkeyboard.hideKeyboard();
		
		// Paired with nativeSetOption(11, 0) in onResume. Audio is stopped on every pause.
		JNILib.nativeSetOption(11, 1);
		JNILib.nativeAudioStop();

		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onPause-");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onResume+");
		}
		super.onResume();
		if (renderer == null)
		{
			return;
		}
		renderer.resume();
		// Focus is read from the activity again on resume, because the listener may have missed
		// changes while the fragment was paused.
		windowFocused = getActivity().hasWindowFocus();

		JNILib.nativeSetOption(11, 0);

		// Check clipboard data on starts off.
		if (sendClipboardOnResume)
		{
			sendClipboardToServer();
		}

		// Resume streamer audio?
		if ((!controlPanel.isMuted()) && audioEnabled)
		{
			if (windowFocused)
			{
				if (LOG.isDebugEnabled())
				{
					LOG.debug("DesktopFragment::onResume window has focus, resume audio immediately");
				}
				JNILib.nativeAudioStart();
				audioPendingFocus = false;
			}
			else
			{
				if (LOG.isDebugEnabled())
				{
					LOG.debug("DesktopFragment::onResume window not focused, resume audio when gained focus");
				}
				audioPendingFocus = true;
			}
		}
		

		// Switch activity in no time if exitCode is valid and has not processed
		// for switching yet
		if (exitCode != 0)
		{
			// An exit code of -2 maps to MODE_ONE and any other nonzero code to MODE_TWO. paused
			// is still true here, because it is reset only below.
			int result = (-2 != exitCode) ? MODE_TWO : MODE_ONE;
			if (paused)
			{
				switchActivity(exitCode, result);
			}
		}
		else
		{
			// Display intro tips to user
			if (HintPager.isHintEnabled(getActivityContext()) && (!gestureHintShown))
			{
				// The gesture dialog opens 100 ms later, through a new Handler on the current
				// thread.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						showGestureDialog(true);
					}
				}, 100);
			}
		}
		// Cleared only after the exit check above, which depends on it still being true.
		paused = false;
		if (ProductFeature.shouldCenterCursor())
		{
			// Center the remote cursor once after startup
			new java.util.Timer().schedule(new java.util.TimerTask()
			{
				@Override
				public void run()
				{
					if (firstResume)
					{
						firstResume = false;
						String rds_mode = server.getMacRDPType() > 0 ? "RDS" : "";
						if (rds_mode != "")
						{
							int width = renderView.getWidth();
							int height = renderView.getHeight();
							int x = width / 2;
							int y = height / 2;
							if(LOG.isDebugEnabled()){
								LOG.debug("DesktopFragment::onResume center cursor for " + rds_mode + " <" + x + ", " + y + ">");
							}
							JNILib.nativeSendMouseEvent(10, x, y, 0);
						}
					}
				}
			}, 1000);
		}
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onResume-");
		}
	}

	/**
	 * Uses the content ClipboardManager on API 11 and up, and the older text one below that. If
	 * getText returns null, toString throws, the exception is caught, and nothing is sent.
	 */
	private void sendClipboardToServer()
	{
		try
		{
			// Supports versions lower than Honeycomb
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{ // Honeycomb
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence text = cm.getText();
				JNILib.nativeSendClipboardData(text.toString());
			}
			else
			{
				android.text.ClipboardManager cm = (android.text.ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence text = cm.getText();
				JNILib.nativeSendClipboardData(text.toString());
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Writes text from the server to the local clipboard, with the same API split. Any exception
	 * is caught, so the local clipboard is simply left unchanged.
	 */
	public void setClipboardText(final String text)
	{
		try
		{
			// Supports versions lower than Honeycomb
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{ // Honeycomb
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(text);
			}
			else
			{
				android.text.ClipboardManager cm = (android.text.ClipboardManager) getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(text);
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onStop()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onStop+");
		}
		super.onStop();
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onStop-");
		}
	}

	/**
	 * Both show handlers carry code 111 and both hide handlers carry 112, one pair for each
	 * command key. Nothing is registered until preferences and cmdReceiver exist.
	 */
	final void enableAutoKeyboard()
	{
		if (LOG.isInfoEnabled())
		{
			LOG.info("DesktopFragment::onEnableAutoKbd");
		}
		if (preferences != null && cmdReceiver != null)
		{
			// 111: show keyboard, 112: hide keyboard
			cmdReceiver.addHandler(AUTO_KBD_SHOW_PRIMARY, new VirtualKeyboardCmdHandler(this, 111));
			cmdReceiver.addHandler(AUTO_KBD_HIDE_PRIMARY, new VirtualKeyboardCmdHandler(this, 112));
			cmdReceiver.addHandler(AUTO_KBD_SHOW_SECONDARY, new VirtualKeyboardCmdHandler(this, 111));
			cmdReceiver.addHandler(AUTO_KBD_HIDE_SECONDARY, new VirtualKeyboardCmdHandler(this, 112));
		}
	}

	/**
	 * Removes the four auto-keyboard handlers by their keys. It does nothing when the receiver was
	 * never created.
	 */
	final void disableAutoKeyboard()
	{
		if (LOG.isInfoEnabled())
		{
			LOG.info("DesktopFragment::onDisableAutoKbd");
		}
		if (cmdReceiver != null)
		{
			cmdReceiver.removeHandler(AUTO_KBD_SHOW_PRIMARY);
			cmdReceiver.removeHandler(AUTO_KBD_HIDE_PRIMARY);
			cmdReceiver.removeHandler(AUTO_KBD_SHOW_SECONDARY);
			cmdReceiver.removeHandler(AUTO_KBD_HIDE_SECONDARY);
		}
	}

	/**
	 * Builds the flags from zero and replaces the current visibility instead of adding to it. Low
	 * profile applies from API 11, and immersive sticky full screen from API 19. onStart calls it,
	 * and so does the keyboard-hidden branch of message 103.
	 */
	final void applySystemUiFlags()
	{
		int flags = 0;
		// Low profile
		if ((android.os.Build.VERSION.SDK_INT >= 14) || (android.os.Build.VERSION.SDK_INT >= 11))
		{
			flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		// Immersive full screen
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		renderView.setSystemUiVisibility(flags);
	}
	
	/**
	 * dnsBox goes in as CHKBOX_SHOW. The pager opens on the WIN8 page only when the checkbox is
	 * shown and gestureModeEnabled is set. Failures from showDialog are dropped.
	 */
	private void showGestureDialog(boolean dnsBox)
	{
		Bundle args = new Bundle();
		args.putBoolean("CHKBOX_SHOW", dnsBox);
		// Start with Units page if current mode is Win8
		if (dnsBox && gestureModeEnabled)
		{
			args.putSerializable("GESTURE_PAGE_INDEX", SessionEventHandler.TouchMode.WIN8_MODE);
		}
		try{
			showDialogWithArgs(MSG_SWITCH_MODE, args);
		}catch(Exception e){
		}
	}

	/**
	 * When hints are enabled, a hint dialog for the current mode is shown with its checkbox.
	 * Otherwise a plain toast shows the mode's name.
	 */
	@SuppressWarnings("deprecation")
	private void showGestureToast()
	{
		// Show HintDialog when hints are enabled
		if (HintPager.isHintEnabled(getActivityContext()))
		{
			Bundle args = new Bundle();
			args.putSerializable("ToastTouchMode", touchMode);
			// Always show checkbox for gesture dialog
			args.putBoolean("CHKBOX_SHOW", true);
			try
			{
				showDialogWithArgs(MSG_SHOW_GESTURE_TOAST, args);
			}
			catch (Exception e)
			{
				if (LOG.isErrorEnabled())
				{
					LOG.error("DesktopFragment::showSessionGestureToastNewDialog show dialog failed", e);
				}
			}
		}
		else
		{
			toastBuilder.showMessage(touchMode.toString(getActivityContext()), DrawableIds.session_toast_bg);

		}
	}

	/**
	 * Shows the hints at most once per fragment, and only when TrackpadHintDialog asks for an
	 * automatic popup. The checkbox follows the HINTCHECK preference, which defaults to true.
	 */
	private void showTrackpadHints()
	{
		if (!trackpadHintShown && TrackpadHintDialog.isAutoPopupNeeded(getActivityContext()))
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("DesktopFragment::showTrackpadHintsDialog");
			}
			trackpadHintShown = true;
			boolean dnsBox = preferences.getBoolean("HINTCHECK", true);
			Bundle args = new Bundle();
			args.putBoolean("CHKBOX_SHOW", dnsBox);
			try
			{
				showDialogWithArgs(MSG_SHOW_TRACKPAD_HINTS, args);
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Ignores trackpadHintShown and the popup preference, and always shows the hints without the
	 * checkbox. Message 114 calls it.
	 */
	final void showTrackpadHintsUnchecked()
	{
		Bundle args = new Bundle();
		args.putBoolean("CHKBOX_SHOW", false);
		try
		{
			showDialogWithArgs(MSG_SHOW_TRACKPAD_HINTS, args);
		}
		catch (Exception e)
		{
		}
	}

	// Called in case screen orientation changed
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onConfigurationChanged");
		}
		// Close keyboard
		if (softkeyboard != null)
		{
			softkeyboard.hideKeyboard();
		}
		// Refresh control panel
		if (controlPanel != null)
		{
			controlPanel.refresh();
		}
		if (LOG.isDebugEnabled())
		{
			LOG.debug("DesktopFragment::onConfigurationChanged orientation:"+newConfig.orientation+" mOrientation:"+orientation);
		}
		// Reorient popup dialogs
		if (orientation != newConfig.orientation)
		{
			orientation = newConfig.orientation;
			try{
				if(dialog != null && dialog.isShowing()){
					((ViewPagerDialog)dialog).pausePager();
					showDialogById(MSG_SWITCH_MODE);
				}
			}catch(Exception e){}
			
			try{
				if(gestureToast != null && gestureToast.isShowing()){
					gestureToast.pausePager();
					showDialogById(MSG_SHOW_GESTURE_TOAST);
				}
			}catch(Exception e){}
			
			try
			{
				if (hintsDialog != null && hintsDialog.isShowing())
				{
					hintsDialog.changeOrientation(newConfig.orientation);
					showDialogById(MSG_SHOW_TRACKPAD_HINTS);
				}
			}
			catch (Exception e)
			{
				LOG.error("DesktopFragment::onConfigurationChanged", e);
			}
		}
	}
	
	/**
	 * True only when a server bean is present and its RDP type is above 0. onCreateView uses it
	 * for the event thread's reconnect setting.
	 */
	public boolean isRdpSession(){
		boolean isRdpSession = false;
		if (server != null){
			if(LOG.isInfoEnabled()){
				LOG.info("DesktopFragment::isRDPSession rdpType:"+server.getMacRDPType());
			}
			isRdpSession = server.getMacRDPType() > 0;
		}
		return isRdpSession;
	}
	
	/**
	 * Commits while allowing state loss, so the leave dialog can still be added after the activity
	 * has saved its state.
	 */
	private void showQuitDialog(Bundle args){
		DialogFragment alert = new LeaveShareDialogFragment(this);
		alert.setArguments(args);
		getFragmentManager().beginTransaction().add(alert, QUIT_DIALOG_TAG).commitAllowingStateLoss();
	}
}
