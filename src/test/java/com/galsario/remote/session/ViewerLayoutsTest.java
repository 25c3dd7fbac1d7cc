package com.galsario.remote.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.hotkey.HotkeyPanel;
import com.galsario.remote.session.trackpad.MousePanel;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.viewpager.BaseViewPagerAdapter;
import com.galsario.remote.viewpager.BaseViewPagerIndicator;
import com.galsario.remote.zoom.ZoomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer layouts that no session test opens find every view their code looks up by the numeric
 * ids it holds (a missing one throws): each mouse-button layout of the trackpad, the Mac host's
 * hotkey bar; and the hint pages' indicator row.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerLayoutsTest {

	@Test
	public void viewerLayoutsHoldTheViewsTheirCodeLooksUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout root = new RelativeLayout(activity);
		activity.setContentView(root);
		Handler handler = new Handler(Looper.getMainLooper());

		Trackpad trackpad = new Trackpad(handler);
		trackpad.create(root, new ServerInfoBean(), new ZoomControl(false));
		for (MousePanel.Layout layout : MousePanel.Layout.values()) {
			trackpad.setLayout(layout);
		}
		new HotkeyPanel(activity, root, 3, handler);
	}

	@Test
	public void pageIndicatorKeepsOneImageAPageWhenThePagerIsAttachedAgain() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new BaseViewPagerAdapter(3));
		BaseViewPagerIndicator indicator = new BaseViewPagerIndicator(activity);
		indicator.attachViewPager(pager, 0);
		indicator.attachViewPager(pager, 2);
		assertEquals(3, indicator.getChildCount());
		assertEquals(true, indicator.getChildAt(2).isEnabled());
	}
}
