package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisionAppTest {

	@Test
	public void startsAsTheManifestNamesIt() {
		VisionApp app = (VisionApp) RuntimeEnvironment.getApplication();

		// The free build is a release build: release-level logging.
		assertEquals(StLogger.LEVEL_INFO, StLogger.getGlobalLevel());
		Tracker tracker = app.getTracker();
		assertSame(tracker, app.getTracker());
		assertEquals(R.xml.google_analytics_free, tracker.getConfigResId());

		AnalyticsHelper.startTracking(app);
		AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "SUCC");
		java.util.Map<String, String> hit = tracker.getHits().get(tracker.getHits().size() - 1);
		assertEquals("VIEWER_JOIN_RESULT", hit.get("&ea"));
		assertEquals("SUCC", hit.get("&el"));
		assertTrue(app.getString(R.string.crash_dialog_text).length() > 0);
	}
}
