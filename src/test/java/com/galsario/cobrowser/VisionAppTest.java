package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.acra.ACRA;
import org.robolectric.RuntimeEnvironment;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: what VisionApp sets up as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionAppTest {

	@Test
	public void startsAsTheManifestNamesIt() {
		VisionApp app = (VisionApp) RuntimeEnvironment.getApplication();

		// The free build is a release build: release-level logging.
		assertEquals(StLogger.LEVEL_INFO, StLogger.getGlobalLevel());
		// ACRA reports the crashes.
		assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
		// One tracker, made from the free build's config.
		assertSame(app.getTracker(), app.getTracker());
		assertEquals(R.xml.google_analytics_free, app.getTracker().getConfigResId());
	}
}
