package com.galsario.cobrowser.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galsario.cobrowser.MainActivity;
import com.galsario.cobrowser.TouchIndicatorView;
import com.galsario.cobrowser.free.R;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferenceViewActivityTest {

	@After
	public void tearDown() {
		// The analytics stand-in is one per process: other tests expect tracking on.
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAppOptOut(false);
	}

	/** Opens the settings screen on one page, as a header click does, and returns that page. */
	private static <T extends Fragment> T open(Class<T> page) {
		return page.cast(shown(new Intent(RuntimeEnvironment.getApplication(), PreferenceViewActivity.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, page.getName())));
	}

	/** Starts the settings activity of this intent and returns the page it shows. */
	private static Fragment shown(Intent intent) {
		PreferenceViewActivity activity = Robolectric.buildActivity(PreferenceViewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String page = intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT);
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (fragment.getClass().getName().equals(page)) return fragment;
		}
		throw new AssertionError(page + " not shown");
	}

	private static void click(PreferenceFragment page, String key) {
		page.findPreference(key).performClick(page.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void headersOpenTheirPages() {
		String[] titles = { "General", "Help", "Account" };
		Class<?>[] pages = { FragmentGeneral.class, FragmentHelp.class, FragmentAccountInfo.class };
		for (int i = 0; i < titles.length; i++) {
			PreferenceViewActivity activity = Robolectric.setupActivity(PreferenceViewActivity.class);
			ListAdapter headers = activity.getListAdapter();
			assertEquals(titles.length, headers.getCount());
			PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getItem(i);
			assertEquals(titles[i], header.getTitle(activity.getResources()));
			activity.onHeaderClick(header, i);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pages[i], activity.getFragmentManager().getFragments().get(0).getClass());
		}
	}

	@Test
	public void generalCheckBoxesShowWhatTheCodeReadsAndTheirChangesReachIt() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Auto lock off by default: the screen is kept on while browsing; no touch indicator.
		assertTrue(keepsScreenOn(main.get()));
		assertEquals(0, indicators(main.get()));
		main.pause().stop();

		FragmentGeneral general = open(FragmentGeneral.class);
		String[] keys = { "USRTRACK", "HINTCHECK", "AUTOLOCK", "SP_KEY_RUN_BACKGROUND", "VISUAL_INDICATOR", "RENEW_SESSION_CODE" };
		boolean[] defaults = { true, true, false, true, false, false };
		assertArrayEquals(defaults, read(general));
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], defaults[i], ((CheckBoxPreference) general.findPreference(keys[i])).isChecked());
			click(general, keys[i]);
			defaults[i] = !defaults[i];
		}
		assertArrayEquals(defaults, read(general));

		// Back to the browser: the screen may lock, touches are shown.
		main.restart().resume();
		assertFalse(keepsScreenOn(main.get()));
		assertEquals(1, indicators(main.get()));
	}

	/** Each setting where the app reads it: the analytics opt-out and PreferenceStore. */
	private static boolean[] read(Fragment page) {
		PreferenceStore store = new PreferenceStore(page.getActivity());
		return new boolean[] { !GoogleAnalytics.getInstance(page.getActivity()).getAppOptOut(), store.isHintCheckEnabled(),
				!store.isAutoLockDisabled(), store.isRunInBackground(), store.isVisualIndicatorOn(), store.isRenewSessionCode() };
	}

	private static boolean keepsScreenOn(MainActivity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static int indicators(MainActivity activity) {
		ViewGroup web = activity.findViewById(R.id.main_webview);
		int count = 0;
		for (int i = 0; i < web.getChildCount(); i++) {
			if (web.getChildAt(i) instanceof TouchIndicatorView) count++;
		}
		return count;
	}

	@Test
	public void helpPagesOpenWithTheirLearnMoreLink() {
		Class<?>[] pages = { FragmentHelp.iconsListFragment.class, FragmentHelp.howtoShareFragment.class, FragmentHelp.howtoJoinFragment.class };
		for (int i = 0; i < pages.length; i++) {
			FragmentHelp help = open(FragmentHelp.class);
			assertEquals(pages.length, help.getPreferenceScreen().getPreferenceCount());
			help.getPreferenceScreen().getPreference(i).performClick(help.getPreferenceScreen());
			shadowOf(Looper.getMainLooper()).idle();
			Fragment page = help.getFragmentManager().findFragmentById(help.getId());
			assertEquals(pages[i], page.getClass());
			TextView link = page.getView().findViewById(R.id.help_learn_more_link);
			assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
			URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
			assertEquals("http://www.vendor.example/collaborative-browser", urls[0].getURL());
		}
	}

	@Test
	public void accountPageShowsTheStoredAccountUntilSignOut() {
		// Stored as a login stores it (AccountDialogsTest signs in through the dialog).
		PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
		store.setApiAddress("http://127.0.0.1:8080");
		store.setUsername("user@example.com");
		store.setPassword("secret1");
		FragmentAccountInfo account = open(FragmentAccountInfo.class);
		assertEquals("http://127.0.0.1:8080", account.findPreference("conf_api_addr").getSummary());
		assertEquals("user@example.com", account.findPreference("conf_spid").getSummary());
		assertEquals(account.getString(R.string.conf_action_disconnect_account), account.findPreference("conf_action").getTitle());

		click(account, "conf_action");
		assertEquals(account.getString(R.string.conf_spid_summary_empty), account.findPreference("conf_spid").getSummary());
		assertEquals("", store.getUsername());
		assertEquals("", store.getPassword());
		assertEquals(account.getString(R.string.conf_action_connect_account), account.findPreference("conf_action").getTitle());
	}
}
