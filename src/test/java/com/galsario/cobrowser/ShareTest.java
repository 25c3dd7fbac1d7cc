package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.DialogFragment;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.FragmentGeneral;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Sharing the browser as a user does it, with the real streamer services and their native stand-in,
 * against the account API stand-in; a test plays a viewer with a plain socket and the line protocol.
 */
@Config(shadows = { ShareTest.Encoder.class, ShareTest.DeviceWebView.class })
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * A device's WebView takes the frame its layout gives it and the keys it is handed, as any view;
	 * Robolectric's keeps no frame and drops keys.
	 */
	@Implements(WebView.class)
	public static class DeviceWebView extends ShadowWebView {
		@RealObject
		WebView webView;

		@Implementation
		protected boolean setFrame(int left, int top, int right, int bottom) {
			return reflector(AnyView.class, webView).setFrame(left, top, right, bottom);
		}

		@Implementation
		protected boolean dispatchKeyEvent(KeyEvent event) {
			return reflector(AnyView.class, webView).dispatchKeyEvent(event);
		}
	}

	@ForType(View.class)
	interface AnyView {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);

		@Direct
		boolean dispatchKeyEvent(KeyEvent event);
	}

	/**
	 * A device's H.264 encoder has an input surface that takes each frame drawn on it, and the end of
	 * its input comes out as the end of its output; Robolectric's gives no surface and no end.
	 */
	@Implements(MediaCodec.class)
	public static class Encoder extends ShadowMediaCodec {
		private ImageReader frames;

		@Implementation
		protected Surface createInputSurface() {
			frames = ImageReader.newInstance(320, 432, PixelFormat.RGBA_8888, 2);
			frames.setOnImageAvailableListener(reader -> {
				// A callback may come for an image an earlier one already took.
				android.media.Image image = reader.acquireNextImage();
				if (image != null)
					image.close();
			}, new Handler(Looper.getMainLooper()));
			return frames.getSurface();
		}

		@Implementation
		protected void signalEndOfInputStream() {
			native_queueInputBuffer(native_dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}
	}

	private ApiServer api;
	private Application app;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private PopupWindow popup;

	@Before
	public void setUp() throws Exception {
		api = new ApiServer(0).start();
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		api.addAccount("ann@mail.example", "secret1");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void tearDown() throws Exception {
		if (!activity.shareTokenHolder.isEmpty()) {
			activity.sharePopup.controller.turnOff();
			await(() -> activity.shareTokenHolder.isEmpty());
		}
		api.stop();
	}

	private void storeAccount(String password) {
		PreferenceStore prefs = new PreferenceStore(app);
		prefs.setApiAddress(api.getAddress());
		prefs.setUsername("ann@mail.example");
		prefs.setPassword(password);
	}

	private void openPopup() {
		activity.shareIcon.performClick();
		popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
	}

	private Switch shareSwitch() {
		return (Switch) popup.getContentView().findViewById(R.id.session_manager_switch);
	}

	private String codeText() {
		return ((TextView) popup.getContentView().findViewById(R.id.session_manager_code)).getText().toString();
	}

	private ListAdapter participants() {
		return ((ListView) popup.getContentView().findViewById(R.id.session_manager_participants)).getAdapter();
	}

	private int iconLevel() {
		return activity.shareIcon.getDrawable().getLevel();
	}

	/** Signed in already: the switch goes on and the code comes. */
	private String share() throws InterruptedException {
		storeAccount("secret1");
		openPopup();
		shareSwitch().setChecked(true);
		await(() -> !activity.shareTokenHolder.isEmpty());
		return activity.shareTokenHolder.getText();
	}

	private Viewer join(String code, String name) throws Exception {
		Viewer viewer = new Viewer(api.hostOf(code), name);
		assertEquals("OK 320 432", viewer.read());
		return viewer;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A viewer as the viewer's native stand-in is: a socket to the host's listener, speaking lines. */
	private static final class Viewer implements AutoCloseable {
		final Socket socket;
		final BufferedReader in;

		Viewer(InetSocketAddress host, String name) throws Exception {
			socket = new Socket(host.getAddress(), host.getPort());
			socket.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			send("JOIN " + name);
		}

		void send(String line) throws Exception {
			OutputStream out = socket.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		String read() throws Exception {
			return in.readLine();
		}

		@Override
		public void close() throws Exception {
			socket.close();
		}
	}

	@Test
	public void theShareIconOpensThePopupWithSharingOff() throws Exception {
		openPopup();
		assertFalse(shareSwitch().isChecked());
		assertTrue(shareSwitch().isEnabled());
		assertEquals(app.getString(R.string.main_session_manager_code_default), codeText());
		assertEquals(0, participants().getCount());
	}

	@Test
	public void withNoAccountTheSwitchAsksForASignInAndCancellingTurnsItOff() throws Exception {
		openPopup();
		shareSwitch().setChecked(true);
		idle();
		DialogFragment login = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DIALOG_LOGIN");
		login.getDialog().cancel();
		idle();
		assertFalse(shareSwitch().isChecked());

		shareSwitch().setChecked(true);
		idle();
		login = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DIALOG_LOGIN");
		((TextView) login.getView().findViewById(R.id.login_email)).setText("@@@" + api.getAddress() + "@@@ann@mail.example");
		((TextView) login.getView().findViewById(R.id.login_password)).setText("secret1");
		login.getView().findViewById(R.id.login_button).performClick();
		await(() -> !activity.shareTokenHolder.isEmpty());
		assertEquals(new Token(activity.shareTokenHolder.getText()).getGrouped(), codeText());
	}

	@Test
	public void sharingShowsTheCodeTheAccountApiHandsOut() throws Exception {
		String code = share();
		assertEquals(code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6), codeText());
		assertEquals(app.getString(R.string.toast_share_token, code), ShadowToast.getTextOfLatestToast());
		assertEquals(1, iconLevel());
		assertTrue(api.hostOf(code).getPort() > 0);
	}

	@Test
	public void aStartTheAccountApiRefusesTurnsTheSwitchBackOff() throws Exception {
		storeAccount("wrong");
		openPopup();
		shareSwitch().setChecked(true);
		await(() -> shareSwitch().isEnabled());
		assertFalse(shareSwitch().isChecked());
		assertEquals(app.getString(R.string.main_session_manager_code_default), codeText());
		assertEquals(0, iconLevel());
	}

	@Test
	public void joiningViewersAreListedWithTheirCursorAndCheckingOneGivesItControl() throws Exception {
		String code = share();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.session_manager_participants);
		try (Viewer bob = join(code, "Bob"); Viewer cy = join(code, "Cy")) {
			await(() -> participants().getCount() == 2);
			assertEquals(2, iconLevel());
			bob.close();
			await(() -> participants().getCount() == 1);
			View row = participants().getView(0, null, list);
			assertEquals("Cy", ((CheckedTextView) row.findViewById(R.id.participant_name_control)).getText().toString());
			// Its row, now the first, shows the first row's cursor.
			ImageView cursor = (ImageView) row.findViewById(R.id.participant_index);
			assertEquals(R.drawable.cursor1, shadowOf(cursor.getDrawable()).getCreatedFromResId());

			list.performItemClick(row, 0, 0);
			assertEquals("CONTROL 1", cy.read());
			idle();
			row = participants().getView(0, null, list);
			assertTrue(((CheckedTextView) row.findViewById(R.id.participant_name_control)).isChecked());
			list.performItemClick(row, 0, 0);
			assertEquals("CONTROL 0", cy.read());
		}
		await(() -> participants().getCount() == 0);
		assertEquals(1, iconLevel());
	}

	@Test
	public void viewersPastTheMostSessionsAreTurnedAway() throws Exception {
		String code = share();
		List<Viewer> viewers = new ArrayList<Viewer>();
		for (int i = 0; i < Common.getMaxSessions(); i++)
			viewers.add(join(code, "Viewer" + i));
		try (Viewer late = new Viewer(api.hostOf(code), "Late")) {
			assertEquals("FULL", late.read());
		}
		for (Viewer viewer : viewers)
			viewer.close();
	}

	@Test
	public void aControllingViewersKeysAndTouchesReachTheWebView() throws Exception {
		List<Integer> keys = new ArrayList<Integer>();
		List<Integer> touches = new ArrayList<Integer>();
		activity.webView.setOnKeyListener((v, keyCode, event) -> keys.add(event.getAction() * 1000 + keyCode) && false);
		activity.webView.setOnTouchListener((v, event) -> touches.add(event.getAction()) && false);
		String code = share();
		try (Viewer viewer = join(code, "Bob")) {
			viewer.send("KEY 1 " + KeyEvent.KEYCODE_A);
			await(() -> participants().getCount() == 1);
			ListView list = (ListView) popup.getContentView().findViewById(R.id.session_manager_participants);
			list.performItemClick(participants().getView(0, null, list), 0, 0);
			assertEquals("CONTROL 1", viewer.read());

			viewer.send("KEY 1 " + KeyEvent.KEYCODE_B);
			viewer.send("KEY 0 " + KeyEvent.KEYCODE_B);
			viewer.send("TOUCH " + MotionEvent.ACTION_DOWN + " 40 50");
			viewer.send("TOUCH " + MotionEvent.ACTION_UP + " 40 50");
			await(() -> touches.size() == 2);
			assertEquals(Arrays.asList(KeyEvent.KEYCODE_B, 1000 + KeyEvent.KEYCODE_B), keys);
			assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
		}
	}

	@Test
	public void theSharedWebViewIsDrawnOnFrameRequests() throws Exception {
		int[] draws = { 0 };
		StWebView webView = (StWebView) activity.webView;
		webView.setOnDrawCallback(() -> {
			draws[0]++;
			webView.setRepaintFlag(true);
		});
		String code = share();
		assertTrue(activity.videoSourceRegistered);
		// Nobody watches yet.
		assertEquals(0, draws[0]);
		try (Viewer viewer = join(code, "Bob")) {
			await(() -> activity.surface != null && draws[0] > 0);
		}
		await(() -> activity.surface == null);
	}

	@Test
	public void switchingOffStopsSharingAndClearsTheCodeAndTheList() throws Exception {
		String code = share();
		try (Viewer viewer = join(code, "Bob")) {
			await(() -> participants().getCount() == 1);
			shareSwitch().setChecked(false);
			assertNull(viewer.read());
			await(() -> activity.shareTokenHolder.isEmpty() && participants().getCount() == 0);
		}
		await(() -> shareSwitch().isEnabled());
		assertEquals(app.getString(R.string.main_session_manager_code_default), codeText());
		assertEquals(0, iconLevel());
		assertFalse(activity.videoSourceRegistered);
		assertFalse(activity.sharingStarted);
		// Kept for the next share unless the setting renews it.
		assertNotNull(api.hostOf(code));
		shareSwitch().setChecked(true);
		await(() -> !activity.shareTokenHolder.isEmpty());
		assertEquals(code, activity.shareTokenHolder.getText());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(FragmentGeneral.RENEW_SESSION_CODE_KEY, true).commit();
		shareSwitch().setChecked(false);
		await(() -> activity.shareTokenHolder.isEmpty());
		assertNull(api.hostOf(code));
		shareSwitch().setChecked(true);
		await(() -> !activity.shareTokenHolder.isEmpty());
		assertNotEquals(code, activity.shareTokenHolder.getText());
	}

	@Test
	public void leavingTheAppStopsSharingAtOnceOrAfterFiveMinutesAway() throws Exception {
		share();
		popup.dismiss();
		// Back within five minutes: still sharing.
		controller.pause().stop();
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertTrue(shareSwitch().isChecked());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(FragmentGeneral.RUN_BACKGROUND_KEY, false).commit();
		controller.pause().stop();
		await(() -> activity.shareTokenHolder.isEmpty());
		assertEquals(0, iconLevel());
	}

	@Test
	public void theFreeEditionStopsSharingAfterTenMinutesAndOffersTheUpgrade() throws Exception {
		try (Viewer viewer = join(share(), "Bob")) {
			await(() -> activity.surface != null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
			assertNull(viewer.read());
		}
		await(() -> activity.shareTokenHolder.isEmpty());
		assertNotNull(activity.getFragmentManager().findFragmentByTag("DIALOG_FREE_UPGRADE"));
	}
}
