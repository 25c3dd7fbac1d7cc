/*
 * Splash screen that plays a logo animation and then hands off to onboarding or the main screen.
 * onStart posts jumpRunnable with a 1200 ms delay and sends a device-type analytics event. When
 * the runnable fires it starts the logo scale animation, and the listener's onAnimationEnd calls
 * startMainPage. If the animation cannot start, the runnable calls startMainPage directly. onStop
 * removes a still-pending runnable, so leaving within the delay skips the jump until the next
 * onStart posts it again.
 */
package com.galsario.cobrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.SystemInfo;
import com.galsario.remote.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class FirstActivity extends Activity {
	final static StLogger log = StLogger.getLogger("ST-OOBE", StLogger.LEVEL_DEBUG);

	Animation logoAnimation;

	/**
	 * Created on the thread that builds the activity, the main thread, so jumpRunnable runs where
	 * it may touch views.
	 */
	private final Handler handler = new Handler();

	/**
	 * Only the end callback acts; starting the next screen there means the whole scale animation
	 * plays before the splash is replaced.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			if (log.isVerboseEnabled()) {
				log.verbose("FirstActivity::AnimationListener::onAnimationStart");
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (log.isVerboseEnabled()) {
				log.verbose("FirstActivity::AnimationListener::onAnimationRepeat");
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (log.isVerboseEnabled()) {
				log.verbose("FirstActivity::AnimationListener::onAnimationEnd");
			}
			startMainPage();
		}
	};

	/**
	 * Any exception from finding the logo or starting the animation, such as a null view, falls
	 * through to startMainPage so the splash still moves on.
	 */
	private Runnable jumpRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				findViewById(R.id.first_logo).startAnimation(logoAnimation);
			} catch (Exception e) {
				if (log.isWarnEnabled()) {
					log.warn("FirstActivity::run can not start animation jump directly", e);
				}
				startMainPage();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (log.isVerboseEnabled()) {
			log.verbose("FirstActivity::onCreate");
		}

		setContentView(R.layout.activity_first);

		// Load the animation like this
		logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_scale);
		// Set animation listener
		logoAnimation.setAnimationListener(animationListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (log.isVerboseEnabled()) {
			log.verbose("FirstActivity::onStart");
		}

		// Posted on every onStart and paired with the removal in onStop, so a restart does not
		// queue a second jump.
		handler.postDelayed(jumpRunnable, 1200);

		AnalyticsHelper.trackActivity(this);
		ViewUtil.getScreenInfo(getWindowManager().getDefaultDisplay(), getApplicationContext());
		Map<String, String> report = new HashMap<String, String>();
		// Screen info is gathered just above, before the size bucket is read; the device type
		// needs SystemInfo set up first.
		SystemInfo.initialize(getApplicationContext());
		report.put("DEVICE_SCREEN_SIZE_DP", Integer.toString(ViewUtil.getScreenSizeBucket(getApplicationContext())));
		// Any device type other than DEVICE_TYPE_TABLE is reported as Handset.
		report.put("DEVICE_TYPE", SystemInfo.getDeviceType() == SystemInfo.DEVICE_TYPE_TABLE ? "Tablet" : "Handset");
		AnalyticsHelper.sendEvent("CLIENT_DEVICE_TYPE", report);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (log.isVerboseEnabled()) {
			log.verbose("FirstActivity::onStop");
		}
		// Only a pending runnable is removed; an animation already running keeps its listener, so
		// its end can still open the next screen after onStop.
		handler.removeCallbacks(jumpRunnable);
	}

	/**
	 * Reached from the animation listener or the runnable, both on the main thread. Hiding the
	 * logo first keeps it out of the transition, and a failure there is printed and ignored. The
	 * first-run flag from PreferenceStore picks the target, and finish drops the splash so Back
	 * from the next screen does not return to it.
	 */
	final void startMainPage() {
		if (log.isVerboseEnabled()) {
			log.verbose("FirstActivity::startMainPage");
		}

		try {
			findViewById(R.id.first_logo).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Context context = getApplicationContext();
		PreferenceStore store = new PreferenceStore(context);
		// True sends the user to onboarding; FirstOOBEActivity clears the flag when its last page
		// is passed, so later launches go to MainActivity.
		Class<?> activityClass = store.isFirstRun() ? FirstOOBEActivity.class : MainActivity.class;
		Intent intent = new Intent(this, activityClass);
		// If the target already runs in this task, CLEAR_TOP closes the activities above it
		// instead of stacking a new instance on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
