package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDrawerTest {

	@Test
	public void seededBookmarksShowAndAPageIsAddedRenamedAndRemovedThroughTheMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals(Arrays.asList("Box", "Dropbox", "Vendor Home"), drawerNames(activity));

		// A tapped row loads its address and closes the drawer.
		activity.drawerLayout.openDrawer(activity.drawerList);
		slide(activity);
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		View row = activity.drawerList.getAdapter().getView(1, null, activity.drawerList);
		activity.drawerList.performItemClick(row, 1, 1);
		slide(activity);
		assertEquals("http://www.dropbox.com/", shadowOf(activity.webView).getLastLoadedUrl());
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));

		// Add: the address saved is the one typed in the dialog.
		visit(activity, "http://example.org/page", "Example");
		AlertDialog dialog = openBookmarkDialog(activity);
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		((EditText) dialog.findViewById(R.id.bookmark_edit_address)).setText("http://example.org/typed");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Box", "Dropbox", "Example", "Vendor Home"), drawerNames(activity));
		assertEquals("http://example.org/typed", activity.bookmarkAdapter.getItem(2).getUrl());

		// Edit: the page now has a bookmark, which is renamed.
		visit(activity, "http://example.org/typed", "Example");
		dialog = openBookmarkDialog(activity);
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		((EditText) dialog.findViewById(R.id.bookmark_edit_name)).setText("Alpha");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Alpha", "Box", "Dropbox", "Vendor Home"), drawerNames(activity));

		// Remove takes it off.
		dialog = openBookmarkDialog(activity);
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Arrays.asList("Box", "Dropbox", "Vendor Home"), drawerNames(activity));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames pass until the drawer's slide has settled (the drawer moves as it is drawn). */
	private static void slide(MainActivity activity) {
		for (int frame = 0; frame < 40; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.drawerLayout.computeScroll();
		}
		idle();
	}

	private static void visit(MainActivity activity, String url, String title) {
		shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, url, null);
		shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, title);
	}

	/** The names the drawer's rows show. */
	private static List<String> drawerNames(MainActivity activity) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.drawerList.getAdapter().getCount(); i++) {
			View row = activity.drawerList.getAdapter().getView(i, null, activity.drawerList);
			names.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		}
		return names;
	}

	/** The overflow menu's bookmark item, then the dialog it opens. */
	private static AlertDialog openBookmarkDialog(MainActivity activity) {
		activity.findViewById(R.id.main_fullbar_overflow).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ArrayList<View> found = new ArrayList<View>();
		popup.getContentView().findViewsWithText(found, activity.getString(R.string.menu_bookmark), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		activity.getFragmentManager().executePendingTransactions();
		idle();
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DIALOG_BOOKMARK");
		assertNotNull(fragment);
		return (AlertDialog) fragment.getDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}
}
