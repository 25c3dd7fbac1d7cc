package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstOOBEActivityTest {

	@Test
	public void pagesThroughAndTheLastButtonOpensTheBrowser() {
		FirstOOBEActivity activity = Robolectric.buildActivity(FirstOOBEActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.oobe_view_pager);
		Button button = activity.findViewById(R.id.oobe_button);
		LinearLayout dots = activity.findViewById(R.id.oobe_indicator_layout);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(View.GONE, button.getVisibility());

		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(activity.getString(R.string.oobe_3rd_button), button.getText().toString());
		assertTrue(dots.getChildAt(2).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());

		button.performClick();
		assertFalse(new PreferenceStore(activity).isFirstRun());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turningTheScreenRestoresThePages() {
		ActivityController<FirstOOBEActivity> controller = Robolectric.buildActivity(FirstOOBEActivity.class).setup();
		controller.recreate();
		ViewPager pager = controller.get().findViewById(R.id.oobe_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
	}
}
