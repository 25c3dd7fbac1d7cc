package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galsario.cobrowser.preference.PreferenceStore;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	private static String splashGoesTo() {
		Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashOpensOnboardingOnTheFirstRunThenTheBrowser() {
		assertEquals(FirstOOBEActivity.class.getName(), splashGoesTo());
		List<Map<String, String>> hits = ((VisionApp) RuntimeEnvironment.getApplication()).getTracker().getHits();
		assertEquals("CLIENT_DEVICE_TYPE", hits.get(hits.size() - 1).get("&ea"));

		new PreferenceStore(RuntimeEnvironment.getApplication()).setFirstRun(false);
		assertEquals(MainActivity.class.getName(), splashGoesTo());
	}
}
