package com.galsario.remote.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galsario.cobrowser.MainActivity;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.remote.IrisRecord;
import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.dialog.TrackpadHintDialog;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.progress.STConnectingAgent;
import com.galsario.remote.session.SessionRolesFactory.SessionRolesControlCap;
import com.galsario.remote.session.hint.HintDialog;
import com.galsario.remote.session.hint.ViewPagerDialog;
import com.galsario.remote.session.scrollbar.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/**
 * The remote desktop viewer as a new user meets it: joined to a shared session through its link
 * (the account API stand-in knows the code, the test plays the host of a 1280x720 screen), each
 * control used once. What the viewer hands its native library shows in the stand-in's record.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerControlsTest {
	private ApiServer api;
	private ServerSocket host;
	private volatile Socket viewerSocket;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private DesktopFragment viewer;

	@Before
	public void setUp() throws Exception {
		api = new ApiServer(0).start();
		host = new ServerSocket(0);
		api.share("123456789", "Host", "00112233445566778899aabbccddeeff", "127.0.0.1", host.getLocalPort());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
		prefs.setApiAddress(api.getAddress());
		prefs.setJoinNickName("Ann");
	}

	@After
	public void tearDown() throws Exception {
		if (activity != null)
			STConnectingAgent.getInstance(activity).stop();
		// The session's end is handled here, not by the next test's looper, where it would end that
		// test's session.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("WaitCloseThread"))
				thread.join(5000);
		idle();
		api.stop();
		host.close();
	}

	/** Joins through the session link and makes the picture's surface the size of the viewer. */
	private void join() throws Exception {
		new Thread(() -> {
			try {
				viewerSocket = host.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(viewerSocket.getInputStream()));
				in.readLine();
				send("OK 1280 720");
				while (in.readLine() != null)
					;
			} catch (IOException e) {
			}
		}).start();
		IrisRecord.take();
		controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("st-vision://vision/meeting?session=123-456-789"))).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
		for (int i = 0; i < 2000 && viewer == null; i++) {
			Thread.sleep(10);
			idle();
			viewer = (DesktopFragment) activity.getFragmentManager().findFragmentByTag(DesktopFragment.DESKTOP_FRAGMENT_TAG);
		}
		surface(viewer.renderView.getWidth(), viewer.renderView.getHeight());
		Thread.sleep(200);
	}

	/** A line from the host. */
	private void send(String line) throws IOException {
		viewerSocket.getOutputStream().write((line + "\n").getBytes());
	}

	/** The host gives control. */
	private void control() throws Exception {
		send("CONTROL 1");
		for (int i = 0; i < 500 && viewer.sessionRoles.getControlCap() != SessionRolesControlCap.AUDIENCE_W_CONTROL; i++) {
			Thread.sleep(10);
			idle();
		}
		sent("");
	}

	/** The window system gives the picture a surface of this size. */
	private void surface(int width, int height) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
				findView(viewer.renderView, SurfaceView.class))).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGB_565, width, height);
	}

	/** The window that resizes with the soft keyboard, as the keyboard takes this much height. */
	private static void keyboardTakes(int height) {
		for (View window : WindowManagerGlobal.getInstance().getWindowViews())
			if (window instanceof SizeObserverView)
				window.layout(0, 0, window.getWidth(), window.getHeight() - height);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The lines the native stand-in recorded since the last call, those that start with prefix. */
	private static List<String> sent(String prefix) {
		idle();
		List<String> lines = new ArrayList<String>();
		for (String line : IrisRecord.take().split("\n"))
			if (!line.isEmpty() && line.startsWith(prefix))
				lines.add(line);
		return lines;
	}

	private static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private View find(int id) {
		return viewer.renderView.findViewById(id);
	}

	private void click(int id) {
		find(id).performClick();
		idle();
	}

	private void key(int keyCode) {
		viewer.renderView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		viewer.renderView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	private static View findView(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findView(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private DialogFragment leaveDialog() {
		activity.getFragmentManager().executePendingTransactions();
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag("SESSION_QUIT_DIALOG_TAG");
	}

	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** One event of the fingers at (x0, y0, x1, y1, ...); a pointer action is the last finger's. */
	private static void fingers(View view, long down, long at, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
			action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/**
	 * Fingers put down at the points, moved together by (dx, dy) while the first two move apart by
	 * spread each, held still, and lifted.
	 */
	private static void gesture(View view, float dx, float dy, float spread, float... xy) {
		long down = SystemClock.uptimeMillis();
		int count = xy.length / 2;
		for (int n = 1; n <= count; n++)
			fingers(view, down, down, n == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, Arrays.copyOf(xy, 2 * n));
		float[] at = xy.clone();
		for (int step = 1; step <= 5; step++) {
			for (int i = 0; i < count; i++) {
				at[2 * i] = xy[2 * i] + (dx + (i == 0 ? -spread : i == 1 ? spread : 0)) * step / 5;
				at[2 * i + 1] = xy[2 * i + 1] + dy * step / 5;
			}
			fingers(view, down, down + 20 * step, MotionEvent.ACTION_MOVE, at);
		}
		// A move is held still before the lift, so nothing flings on; fingers that do not move tap.
		long end = dx == 0 && dy == 0 && spread == 0 ? 100 : 600;
		fingers(view, down, down + end - 50, MotionEvent.ACTION_MOVE, at);
		for (int n = count; n >= 1; n--)
			fingers(view, down, down + end, n == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, Arrays.copyOf(at, 2 * n));
		idle();
	}

	/** A finger down at (x, y), held for the time given, and up; then the double-tap time passes. */
	private static void tap(View view, float x, float y, long held) {
		long down = SystemClock.uptimeMillis();
		fingers(view, down, down, MotionEvent.ACTION_DOWN, x, y);
		later(held);
		fingers(view, down, down + held, MotionEvent.ACTION_UP, x, y);
		later(400);
	}

	@Test
	public void thePictureIsTheRemoteScreenFittedToTheSurface() throws Exception {
		join();
		// The stand-in reports a Canvas renderer: a plain SurfaceView the frames are drawn on.
		assertSame(SurfaceView.class, findView(viewer.renderView, SurfaceView.class).getClass());
		surface(640, 480);
		// Landscape: the 1280x720 screen fits at half size, centred; the zoom goes first.
		assertEquals("zoom 0.5 0 60", last(sent("zoom")));
		surface(480, 640);
		assertEquals("zoom 0.888889 0 0", last(sent("zoom")));
	}

	@Test
	public void controlPanelAndIconButtonsDoWhatTheySay() throws Exception {
		join();
		control();
		View close = find(ViewIds.controlpanel_close);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(close.isShown());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(close.isShown());
		// What an audience with control is offered; the host's buttons are hidden.
		for (int id : new int[] { ViewIds.controlpanel_disconnect, ViewIds.controlpanel_lock_orientation,
				ViewIds.controlpanel_scroll, ViewIds.controlpanel_trackpad, ViewIds.controlpanel_close })
			assertEquals(View.VISIBLE, find(id).getVisibility());
		for (int id : new int[] { ViewIds.controlpanel_stop_sharing, ViewIds.controlpanel_grab_control,
				ViewIds.controlpanel_hints, ViewIds.controlpanel_monitor, ViewIds.controlpanel_mute })
			assertEquals(View.GONE, find(id).getVisibility());

		click(ViewIds.controlicon_control);
		assertTrue(close.isShown());
		click(ViewIds.controlpanel_grab_control);
		assertFalse(close.isShown());
		assertEquals(Arrays.asList("option 24 1"), sent(""));
		click(ViewIds.controlpanel_lock_orientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		click(ViewIds.controlpanel_lock_orientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		click(ViewIds.controlpanel_mute);
		click(ViewIds.controlpanel_mute);
		assertEquals(Arrays.asList("audio stop", "audio start"), sent("audio"));
		click(ViewIds.controlpanel_scroll);
		assertTrue(preferences().getBoolean("SP_KEY_SHOW_SCROLLBAR", false));
		View wheel = findView(viewer.renderView, WheelView.class);
		assertTrue(wheel.isShown());
		// The screen is drawn (the wheel lays out its notches as it draws).
		View screen = activity.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		gesture(wheel, 0, -40, 0, 10, 60);
		assertTrue(sent("mousex").get(0).startsWith("mousex 138 "));
		click(ViewIds.controlpanel_trackpad);
		assertEquals(SessionEventHandler.TouchMode.TRACKPAD_MODE, viewer.touchMode);
		click(ViewIds.controlpanel_hints);
		assertTrue(shownDialog() instanceof ViewPagerDialog);
		shownDialog().dismiss();
		click(ViewIds.controlpanel_disconnect);
		assertEquals(105, leaveDialog().getArguments().getInt("SESSION_EVENT_DISCONNECT"));
		leaveDialog().dismiss();
		click(ViewIds.controlpanel_stop_sharing);
		assertEquals(107, leaveDialog().getArguments().getInt("SESSION_EVENT_DISCONNECT"));
		leaveDialog().dismiss();
		click(ViewIds.controlicon_control);
		click(ViewIds.controlpanel_close);
		assertFalse(close.isShown());

		// The icon, long pressed, is dragged to the left edge: where it stays is kept.
		find(ViewIds.controlicon_control).performLongClick();
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_ENDED })
			viewer.renderView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
					.setLocalState(viewer.controlPanel.getIcon()).setX(1).setY(viewer.renderView.getHeight() - 1).build());
		assertEquals(0f, preferences().getFloat("CONTROL_PANEL_ICON_POSITION_HORIZONTAL", 1f), 0.001f);
	}

	@Test
	public void touchModesTurnTouchesIntoMouseInput() throws Exception {
		join();
		control();
		View view = viewer.renderView;
		// Gesture mode: tap, long press, double tap, drag (pans), two-finger drag (wheel), pinch.
		tap(view, 100, 100, 50);
		tap(view, 100, 100, 1000);
		long down = SystemClock.uptimeMillis();
		fingers(view, down, down, MotionEvent.ACTION_DOWN, 100, 100);
		fingers(view, down, down + 50, MotionEvent.ACTION_UP, 100, 100);
		fingers(view, down + 100, down + 100, MotionEvent.ACTION_DOWN, 100, 100);
		fingers(view, down + 100, down + 150, MotionEvent.ACTION_UP, 100, 100);
		later(400);
		assertEquals(Arrays.asList("mouse 5 100 100 0", "mouse 6 100 100 0", "mouse 8 100 100 0", "mouse 9 100 100 0",
				"mouse 5 100 100 0", "mouse 6 100 100 0", "mouse 5 100 100 0", "mouse 6 100 100 0"), sent("mouse"));
		gesture(view, -60, 0, 0, 200, 200);
		assertEquals("zoom 0.586111 -36 0", last(sent("zoom")));
		gesture(view, 0, -60, 0, 100, 200, 160, 200);
		assertEquals("mousex 138 -786432 0", sent("mousex").get(0));
		gesture(view, 0, 0, 40, 120, 200, 180, 200);
		assertEquals("zoom 2.4197 -616 -625", last(sent("zoom")));

		// A two-finger tap: trackpad mode. The pad moves a cursor; taps and buttons click at it.
		gesture(view, 0, 0, 0, 120, 200, 180, 200);
		assertEquals(SessionEventHandler.TouchMode.TRACKPAD_MODE, viewer.touchMode);
		assertEquals(Arrays.asList("option 6 1"), sent("option"));
		gesture(view, -40, 0, 0, 200, 150);
		assertEquals("mouse 10 151 235 0", last(sent("mouse")));
		tap(view, 200, 150, 50);
		tap(find(ViewIds.imageLButton), 5, 5, 50);
		tap(find(ViewIds.imageRButton), 5, 5, 50);
		assertEquals(Arrays.asList("mouse 5 151 235 0", "mouse 6 151 235 0", "mouse 5 151 235 0", "mouse 6 151 235 0",
				"mouse 8 151 235 0", "mouse 9 151 235 0"), sent("mouse"));
		// Near the edge the cursor pans the zoomed picture.
		gesture(view, -150, 0, 0, 250, 150);
		assertEquals("zoom 2.4197 -556 -625", last(sent("zoom")));
		click(ViewIds.controlicon_trackpad_settings);
		View settings = popup().getContentView();
		((SeekBar) settings.findViewById(ViewIds.trackpad_settings_sensitivity)).setProgress(80);
		((SeekBar) settings.findViewById(ViewIds.trackpad_settings_acceleration)).setProgress(30);
		((SeekBar) settings.findViewById(ViewIds.trackpad_settings_transparency)).setProgress(60);
		settings.findViewById(ViewIds.trackpad_settings_mouse_layout3).performClick();
		assertEquals(Arrays.asList(80, 30, 60, 2), Arrays.asList(preferences().getInt("SP_KEY_TRACKPAD_MOUSE_SENSITIVITY", 50),
				preferences().getInt("SP_KEY_TRACKPAD_MOUSE_ACCELERATION", 50),
				preferences().getInt("SP_KEY_TRACKPAD_MOUSE_BUTTON_TRANSPARENCY", 0), preferences().getInt("SP_KEY_TRACKPAD_MOUSE_LAYOUT", 0)));
		popup().dismiss();

		// A two-finger tap on the pad: back to gestures. Win8 mode sends the touches themselves.
		gesture(view, 0, 0, 0, 120, 200, 180, 200);
		assertEquals(SessionEventHandler.TouchMode.GESTURE_MODE, viewer.touchMode);
		viewer.handler.obtainMessage(101, SessionEventHandler.TouchMode.WIN8_MODE).sendToTarget();
		sent("");
		gesture(view, 0, 10, 0, 100, 100, 150, 100);
		List<String> touches = sent("mouse");
		assertEquals(Arrays.asList("mouse 16 100 100 0", "mouse 16 150 100 1"), touches.subList(0, 2));
		assertEquals(Arrays.asList("mouse 17 150 110 1", "mouse 17 100 110 0"), touches.subList(touches.size() - 2, touches.size()));
	}

	@Test
	public void softKeyboardAndHotkeyBarSendKeys() throws Exception {
		join();
		control();
		click(ViewIds.controlicon_keyboard);
		PopupWindow bar = popup();
		assertTrue(bar.isShowing());
		assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		InputConnection input = viewer.renderView.onCreateInputConnection(new EditorInfo());
		input.commitText("hi", 1);
		key(KeyEvent.KEYCODE_A);
		assertEquals(Arrays.asList("key 64 104 -1", "key 64 105 -1", "key 1 29 0", "key 2 29 0"), sent("key"));
		// Ctrl stays down for the next key, then lets go.
		View keys = bar.getContentView();
		tap(keys.findViewById(ViewIds.key_ctrl), 1, 1, 50);
		input.commitText("c", 1);
		assertEquals(Arrays.asList("key 1 113 -1", "key 1 31 -1", "key 2 31 -1", "key 2 113 -1"), sent("key"));
		// A character outside the basic plane goes out once, whole.
		input.commitText("\uD83D\uDE00", 1);
		assertEquals(Arrays.asList("key 64 128512 -1"), sent("key"));
		// A composing region in the middle: the text after it goes out after it.
		input.setComposingText("hello", 1);
		input.setComposingRegion(1, 3);
		input.finishComposingText();
		assertEquals(Arrays.asList("key 64 104 -1", "key 64 101 -1", "key 64 108 -1", "key 64 108 -1", "key 64 111 -1"), sent("key"));
		// Ctrl, Alt, Del: the Del pressed is let go before the one call that stands for them all.
		tap(keys.findViewById(ViewIds.key_ctrl), 1, 1, 50);
		tap(keys.findViewById(ViewIds.key_alt_or_opt), 1, 1, 50);
		tap(keys.findViewById(ViewIds.key_del), 1, 1, 50);
		assertEquals(Arrays.asList("key 1 113 -1", "key 1 57 -1", "key 1 112 -1", "key 2 112 -1", "key 66 1 -1", "key 2 113 -1",
				"key 2 57 -1"), sent("key"));
		tap(keys.findViewById(ViewIds.key_common_more), 1, 1, 50);
		tap(keys.findViewById(ViewIds.key_ctrl_alt_del), 1, 1, 50);
		assertEquals(Arrays.asList("key 66 1 -1"), sent("key"));
		tap(keys.findViewById(ViewIds.key_settings), 1, 1, 50);
		ListView settings = (ListView) popup().getContentView().findViewById(ViewIds.pref_list);
		settings.performItemClick(settings.getChildAt(0), 0, 0);
		idle();
		assertTrue(preferences().getBoolean("SP_KEY_AUTO_POPUP_KEYBOARD", false));
	}

	@Test
	public void zoomAndPanFollowTheBottomPaddings() throws Exception {
		join();
		control();
		View view = viewer.renderView;
		gesture(view, 0, 0, 40, 120, 200, 180, 200);
		assertEquals("zoom 2.4197 -468 -625", last(sent("zoom")));
		// The soft keyboard pads the bottom and pans the last tapped point above it.
		tap(view, 160, 400, 50);
		keyboardTakes(200);
		assertEquals(200, viewer.zoomControl.getPaddingBottom());
		assertEquals("zoom 2.4197 -468 -890", last(sent("zoom")));
		keyboardTakes(-200);
		assertEquals(0, viewer.zoomControl.getPaddingBottom());
		// With the control panel shown, the picture pans past the bottom by the panel's height.
		key(KeyEvent.KEYCODE_MENU);
		int panel = viewer.controlPanel.getHeight();
		assertEquals(panel, viewer.zoomControl.getPaddingBottom());
		for (int i = 0; i < 5; i++)
			gesture(view, 0, -250, 0, 160, 300);
		assertEquals("zoom 2.4197 -468 " + (422 - 1742 - panel), last(sent("zoom")));
		// The trackpad's mouse panel pads it too (the control panel then closes).
		viewer.handler.obtainMessage(101, SessionEventHandler.TouchMode.TRACKPAD_MODE).sendToTarget();
		idle();
		assertTrue(viewer.zoomControl.getPaddingBottom() > 0);
		assertFalse(find(ViewIds.controlpanel_close).isShown());
	}

	@Test
	public void audioFollowsTheHostTheWindowAndTheMuteButton() throws Exception {
		join();
		// An audience hears nothing until the host lets it.
		assertEquals(Arrays.asList("audio stop"), sent("audio"));
		SessionCmdBean audio = new SessionCmdBean();
		audio.setLparam(1);
		new AudioControlCmdHandler(viewer).handle(audio);
		assertEquals(Arrays.asList("audio start"), sent("audio"));
		// Back from the background, audio waits for the window to have focus.
		controller.pause();
		controller.windowFocusChanged(false);
		controller.resume();
		assertEquals(Arrays.asList("audio stop"), sent("audio"));
		controller.windowFocusChanged(true);
		assertEquals(Arrays.asList("audio start"), sent("audio"));
		click(ViewIds.controlpanel_mute);
		click(ViewIds.controlpanel_mute);
		assertEquals(Arrays.asList("audio stop", "audio start"), sent("audio"));
	}

	@Test
	public void hintDialogsShowWhileHintsAreOn() throws Exception {
		join();
		control();
		later(200);
		// Hints are on: the gesture hints greet the session, then each mode's hints on a switch.
		assertTrue(shownDialog() instanceof ViewPagerDialog);
		shownDialog().findViewById(ViewIds.hint_button).performClick();
		click(ViewIds.controlpanel_trackpad);
		assertTrue(shownDialog() instanceof TrackpadHintDialog);
		shownDialog().dismiss();
		// The trackpad settings' Help shows that hint again, its pages too, and its button closes it.
		click(ViewIds.controlicon_trackpad_settings);
		popup().getContentView().findViewById(ViewIds.trackpad_settings_command_help).performClick();
		idle();
		assertEquals(2, ((ViewFlipper) shownDialog().findViewById(ViewIds.ViewFlipper01)).getChildCount());
		shownDialog().findViewById(ViewIds.hint_button).performClick();
		assertNull(shownDialog());
		popup().dismiss();
		// A Win8 host (its multitouch command) offers the modes in a list; the choice shows its hints.
		new ModeChangeCmdHandler(viewer).handle(new SessionCmdBean());
		idle();
		click(ViewIds.controlpanel_trackpad);
		((RadioGroup) popup().getContentView().findViewById(ViewIds.session_gesturemode_choices)).check(ViewIds.choices_gesturemode);
		idle();
		Dialog hints = shownDialog();
		assertTrue(hints instanceof HintDialog);
		// Turned off there, no hint shows again: the next switch only toasts its mode.
		((CheckBox) hints.findViewById(ViewIds.hint_checkbox)).setChecked(false);
		hints.findViewById(ViewIds.hint_button).performClick();
		assertFalse(preferences().getBoolean("HINTCHECK", true));
		controller.pause().resume();
		later(200);
		click(ViewIds.controlpanel_trackpad);
		((RadioGroup) popup().getContentView().findViewById(ViewIds.session_gesturemode_choices)).check(ViewIds.choices_win8);
		idle();
		assertNull(shownDialog());
		assertEquals(SessionEventHandler.TouchMode.WIN8_MODE.toString(activity),
				((TextView) findView(ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString());
	}

	@Test
	public void backAsksToLeaveStayKeepsTheSessionLeaveReturnsToTheBrowser() throws Exception {
		join();
		activity.onBackPressed();
		idle();
		DialogFragment leave = leaveDialog();
		// As the fragment manager re-creates it, with the session it leaves as its target.
		DialogFragment recreated = (DialogFragment) Fragment.instantiate(activity, leave.getClass().getName(), leave.getArguments());
		recreated.setTargetFragment(viewer, 0);
		leave.dismiss();
		recreated.show(activity.getFragmentManager(), "SESSION_QUIT_DIALOG_TAG");
		((AlertDialog) leaveDialog().getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertSame(viewer, activity.getFragmentManager().findFragmentByTag(DesktopFragment.DESKTOP_FRAGMENT_TAG));

		control();
		key(KeyEvent.KEYCODE_MENU);
		click(ViewIds.controlpanel_stop_sharing);
		((AlertDialog) leaveDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Arrays.asList("otm stop"), sent("otm"));
		activity.getFragmentManager().executePendingTransactions();
		assertNull(activity.getFragmentManager().findFragmentByTag(DesktopFragment.DESKTOP_FRAGMENT_TAG));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content_frame).getVisibility());
	}

	@Test
	public void clipboardTextGoesBothWays() throws Exception {
		join();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copied elsewhere while the viewer was in the background: sent on its return.
		controller.pause();
		clipboard.setText("copied here");
		controller.resume();
		assertEquals(Arrays.asList("clipboard copied here"), sent("clipboard"));
		send("CLIPBOARD copied there");
		for (int i = 0; i < 500 && !"copied there".equals(String.valueOf(clipboard.getText())); i++)
			Thread.sleep(10);
		assertEquals("copied there", clipboard.getText().toString());
	}
}
