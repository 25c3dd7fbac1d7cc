/*
 * Application class run at process start. It sets up StLogger's log directory, and in release
 * builds lowers the global log level and turns off external logging. It then starts ACRA crash
 * reporting as the annotation configures it and switches off network debug and verbose logging
 * through Common. getTracker lazily builds one analytics Tracker.
 */
package com.galsario.cobrowser;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.utils.Common;
import com.galsario.remote.utils.StLogger;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads these settings when ACRA.init runs: a crash shows a dialog built from these string
 * resources, and the report carries only the listed fields.
 */
@ReportsCrashes(formKey = "",
mode = ReportingInteractionMode.DIALOG,
resDialogText = R.string.crash_dialog_text,
resToastText = R.string.crash_toast_text,
resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
resDialogOkToast = R.string.crash_dialog_ok_toast,
resDialogTitle = R.string.crash_dialog_title,
resDialogIcon = android.R.drawable.ic_dialog_info,
mailTo = "crash-reports@vendor.example",
customReportContent = {ReportField.APP_VERSION_NAME, ReportField.APP_VERSION_CODE, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT})
public class VisionApp extends Application {

	private Tracker analytics;

	@Override
	public void onCreate() {
		super.onCreate();

		StLogger.initLogDirectory(this);

		if (Common.isRelease()) {
			StLogger.setGlobalLevel(4);
			StLogger.setExternalLogEnabled(false);
		}

		// Called after the logger setup, so crashes from this point on are reported.
		ACRA.init(this);
		Common.setNetworkDebug(false);
		Common.setVerboseLog(false);
	}

	// Synchronized so two first calls cannot build two trackers. The config is chosen once, by
	// Common.isDefaultMode at the first call, and a later mode change keeps the same tracker.
	synchronized public Tracker getTracker() {
		if (analytics == null) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			int configId = Common.isDefaultMode() ? R.xml.google_analytics_free : R.xml.google_analytics;
			analytics = ga.newTracker(configId);
		}
		return analytics;
	}
}
