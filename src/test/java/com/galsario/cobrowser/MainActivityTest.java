package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.preference.PreferenceViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ActivityController<MainActivity> start(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static String loaded(MainActivity activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void typedAddressLoadsWithASchemeAndTheTitleBarFollowsTheLoad() {
		MainActivity activity = start(null).get();
		assertEquals("http://www.homepage.example", loaded(activity));

		EditText address = activity.findViewById(R.id.main_fullbar_edittext);
		address.setText("example.org/news");
		address.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("http://example.org/news", loaded(activity));

		WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		client.onPageStarted(activity.webView, "http://example.org/news/", null);
		chrome.onProgressChanged(activity.webView, 40);
		assertEquals("http://example.org/news/", address.getText().toString());
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(40, activity.progressBar.getProgress());

		chrome.onProgressChanged(activity.webView, 100);
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
		// Loaded: the title bar's icon now reloads.
		activity.findViewById(R.id.main_fullbar_close_icon).performClick();
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

		// A load that ends while the user types in the field leaves the typed text there.
		address.requestFocus();
		address.setText("example.com");
		chrome.onProgressChanged(activity.webView, 100);
		assertEquals("example.com", address.getText().toString());
	}

	@Test
	public void overflowMenuItemsDoWhatTheOptionsMenuSays() {
		MainActivity activity = start(null).get();
		shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "http://example.org/", null);
		shadowOf(activity.webView).setCanGoBack(true);

		menuItem(activity, R.string.menu_back).performClick();
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		assertFalse(menuItem(activity, R.string.menu_forward).isEnabled());

		menuItem(activity, R.string.main_menu_set_homepage).performClick();
		assertEquals("http://example.org/", new PreferenceStore(activity).getBrowserHomePage());

		menuItem(activity, R.string.menu_bookmark).performClick();
		activity.getFragmentManager().executePendingTransactions();
		assertNotNull(activity.getFragmentManager().findFragmentByTag("DIALOG_BOOKMARK"));

		menuItem(activity, R.string.main_menu_setting).performClick();
		assertEquals(PreferenceViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the overflow popup and finds the item with this title in it. */
	private static View menuItem(MainActivity activity, int title) {
		activity.findViewById(R.id.main_fullbar_overflow).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		popup.getContentView().findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void viewAndSendIntentsOpenTheirPage() {
		ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page")));
		assertEquals("https://example.com/page", loaded(controller.get()));

		controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "http://example.net/shared").putExtra(Intent.EXTRA_SUBJECT, "Shared page"));
		assertEquals("http://example.net/shared", loaded(controller.get()));
	}

	@Test
	public void secondBackWithinTwoSecondsQuits() {
		MainActivity activity = start(null).get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.toast_quit), ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
