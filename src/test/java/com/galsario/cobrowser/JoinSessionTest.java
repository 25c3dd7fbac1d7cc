package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.galsario.cobrowser.account.JoinSessionDialog;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.remote.progress.STConnectingAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;

/**
 * Joining a shared session from the main screen: the account API stand-in knows the code a sharing
 * host was handed, and the test plays that host on a loopback socket with the line protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinSessionTest {
	private static final String CODE = "123456789";

	private ApiServer api;
	private ServerSocket host;
	private volatile Socket viewer;
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
	private MainActivity activity;
	private FragmentManager fm;

	@Before
	public void setUp() throws Exception {
		api = new ApiServer(0).start();
		host = new ServerSocket(0);
		api.share(CODE, "Host", "00112233445566778899aabbccddeeff", "127.0.0.1", host.getLocalPort());
		// A device has one; the API requests send the id made from it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
	}

	@After
	public void tearDown() throws Exception {
		STConnectingAgent.getInstance(activity).stop();
		api.stop();
		host.close();
	}

	private void start(Intent intent) {
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		fm = activity.getFragmentManager();
	}

	/**
	 * Plays the host for one viewer: hands on what it sends, answers its JOIN line with the reply
	 * (none when null), and closes after any answer but OK, as the protocol says.
	 */
	private void host(final String reply) {
		new Thread(() -> {
			try (Socket s = host.accept()) {
				viewer = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				heard.add(in.readLine());
				if (reply != null)
					s.getOutputStream().write((reply + "\n").getBytes());
				if (reply == null || reply.startsWith("OK"))
					for (String line; (line = in.readLine()) != null; )
						heard.add(line);
			} catch (IOException e) {
			}
			heard.add("closed");
		}).start();
	}

	private String heard() throws InterruptedException {
		return heard.poll(20, TimeUnit.SECONDS);
	}

	/** Opens the join dialog from the main screen and joins with the host typed into the nickname. */
	private void join(String code) {
		activity.findViewById(R.id.main_fullbar_join_icon).performClick();
		fm.executePendingTransactions();
		JoinSessionDialog dialog = (JoinSessionDialog) fm.findFragmentByTag(JoinSessionDialog.JOIN_DIALOG_TAG);
		((EditText) dialog.getView().findViewById(R.id.meeting_join_name_text)).setText("@@@" + api.getAddress() + "@@@Ann");
		((EditText) dialog.getView().findViewById(R.id.meeting_join_code_text)).setText(code);
		dialog.getView().findViewById(R.id.meeting_join_btn).performClick();
		fm.executePendingTransactions();
		assertNotNull(fm.findFragmentByTag("progressdialog"));
	}

	/** Runs the main looper until the progress dialog has gone. */
	private void awaitOutcome() throws InterruptedException {
		for (int i = 0; i < 2000 && fm.findFragmentByTag("progressdialog") != null; i++)
			idle();
		idle();
	}

	private void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(10);
	}

	private boolean viewerShown() {
		return fm.findFragmentByTag("SESSION_DESKTOP_FRAGMENT_TAG") != null;
	}

	private String lastJoinResult() {
		String result = null;
		for (Map<String, String> hit : ((VisionApp) activity.getApplication()).getTracker().getHits())
			if ("VIEWER_JOIN_RESULT".equals(hit.get("&ea")))
				result = hit.get("&el");
		return result;
	}

	private void assertBrowserAsItWas() {
		assertFalse(viewerShown());
		assertEquals(View.VISIBLE, activity.contentFrame.getVisibility());
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(Gravity.LEFT));
	}

	private void assertFailure(String reply, String code, int toast, String result) throws Exception {
		start(null);
		host(reply);
		join(code);
		awaitOutcome();
		assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
		assertEquals(result, lastJoinResult());
		assertBrowserAsItWas();
	}

	@Test
	public void sessionLinkJoinsTheSharedCodeAndTheViewerStaysUntilTheHostCloses() throws Exception {
		PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
		prefs.setApiAddress(api.getAddress());
		prefs.setJoinNickName("Ann");
		host("OK 800 600");
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("st-vision://vision/meeting?session=123-456-789")));
		assertEquals("JOIN Ann", heard());
		awaitOutcome();
		assertTrue(viewerShown());
		assertEquals(View.INVISIBLE, activity.contentFrame.getVisibility());
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.LEFT));
		assertEquals("SUCC", lastJoinResult());
		assertEquals(CODE, prefs.getJoinLastCode().replace("-", ""));

		viewer.shutdownOutput();
		for (int i = 0; i < 2000 && viewerShown(); i++)
			idle();
		assertBrowserAsItWas();
		assertEquals("closed", heard());
	}

	@Test
	public void aCodeNoHostWasHandedFails() throws Exception {
		assertFailure(null, "987654321", R.string.connect_failed, "FAILED");
	}

	@Test
	public void aRefusalIsShownAsSuch() throws Exception {
		assertFailure("REFUSED", CODE, R.string.connect_reject, "REJECT");
		assertEquals("JOIN Ann", heard());
	}

	@Test
	public void aFullSessionIsShownAsBusy() throws Exception {
		assertFailure("FULL", CODE, R.string.connect_busy, "REACH_LIMIT");
	}

	@Test
	public void cancelWhileTheHostHasNotAnsweredLeavesTheBrowser() throws Exception {
		start(null);
		host(null);
		join(CODE);
		assertEquals("JOIN Ann", heard());
		DialogFragment progress = (DialogFragment) fm.findFragmentByTag("progressdialog");
		((ProgressDialog) progress.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("closed", heard());
		awaitOutcome();
		assertNull(ShadowToast.getLatestToast());
		assertBrowserAsItWas();
	}

	@Test
	public void joinNeedsACode() throws Exception {
		start(null);
		activity.findViewById(R.id.main_fullbar_join_icon).performClick();
		fm.executePendingTransactions();
		JoinSessionDialog dialog = (JoinSessionDialog) fm.findFragmentByTag(JoinSessionDialog.JOIN_DIALOG_TAG);
		View join = dialog.getView().findViewById(R.id.meeting_join_btn);
		EditText code = (EditText) dialog.getView().findViewById(R.id.meeting_join_code_text);
		code.setText(" ");
		assertFalse(join.isEnabled());
		code.setText(CODE);
		assertTrue(join.isEnabled());
	}
}
