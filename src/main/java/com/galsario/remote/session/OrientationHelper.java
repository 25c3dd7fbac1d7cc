/*
 * Pins an Activity to the orientation it is currently showing and later releases it. lock combines
 * the configuration orientation with the display rotation, picks the matching fixed or reverse
 * screen orientation and requests it. unlock requests SCREEN_ORIENTATION_UNSPECIFIED so the system
 * chooses again. dumpState only writes both values to the verbose log.
 */
package com.galsario.remote.session;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Surface;

import com.galsario.remote.utils.StLogger;

public class OrientationHelper
{
	private final StLogger logger = StLogger.create("Lib.Client-View", StLogger.LEVEL_DEBUG);

	private final Activity activity;
	
	/**
	 * These are resolved once in the constructor, so lock only chooses among them and never checks
	 * the API level itself.
	 */
	private final int landscapeOrientation, reverseLandscapeOrientation, portraitOrientation, reversePortraitOrientation;

	public OrientationHelper(Activity activity)
	{
		landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// The reverse constants exist from API 9 on; on older versions they fall back to the plain
		// orientation, so lock cannot pick a reversed side there.
		reverseLandscapeOrientation = Build.VERSION.SDK_INT > 8 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		reversePortraitOrientation = Build.VERSION.SDK_INT > 8 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
		this.activity = activity;
	}

	public void lock()
	{
		if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::lock");

		Resources resources = activity.getResources();
		Configuration config = resources.getConfiguration();
		int configOrientation = config.orientation;

		int activityOrientation;
		int currentDeviceOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();

		switch (configOrientation) {
			case Configuration.ORIENTATION_PORTRAIT: {
				// In portrait, a rotation of 90 or 180 is treated as the reversed side; a rotation
				// of 0 or 270 keeps plain portrait.
				if(currentDeviceOrientation == Surface.ROTATION_90 ||
				   currentDeviceOrientation == Surface.ROTATION_180) {
					activityOrientation = reversePortraitOrientation;
					if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::lock SCREEN_ORIENTATION_REVERSE_PORTRAIT");
				}
				else {
					activityOrientation = portraitOrientation;
					if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::lock SCREEN_ORIENTATION_PORTRAIT");
				}
				break;
			}
			case Configuration.ORIENTATION_LANDSCAPE: {
				// In landscape, a rotation of 0 or 90 keeps plain landscape; a rotation of 180 or
				// 270 selects reverse landscape.
				if (currentDeviceOrientation == Surface.ROTATION_0 ||
						currentDeviceOrientation == Surface.ROTATION_90) {
					activityOrientation = landscapeOrientation;
					if (logger.isVerboseEnabled())
						logger.verbose("OrientationHelper::lock SCREEN_ORIENTATION_LANDSCAPE");
				} else {
					activityOrientation = reverseLandscapeOrientation;
					if (logger.isVerboseEnabled())
						logger.verbose("OrientationHelper::lock SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
				}
				break;
			}
			default: {
				// Any other configuration value, such as undefined or square, gets sensor
				// landscape, which still lets the screen turn between both landscape sides.
				activityOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		}

		activity.setRequestedOrientation(activityOrientation);
	}
	
	public void unlock()
	{
		if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::unlock");
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	/**
	 * Logs only when verbose logging is enabled; a configuration or rotation value outside the
	 * listed cases produces no output.
	 */
	public void dumpState() {

		int configOrientation = activity.getResources().getConfiguration().orientation;
		int currentDeviceOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();

		switch (configOrientation) {
			case Configuration.ORIENTATION_PORTRAIT: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ORIENTATION_PORTRAIT");
				break;
			}
			case Configuration.ORIENTATION_LANDSCAPE: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ORIENTATION_LANDSCAPE");
				break;
			}
			default:
				break;
		}

		switch (currentDeviceOrientation) {
			case Surface.ROTATION_0: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ROTATION_0");
				break;
			}
			case Surface.ROTATION_90: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ROTATION_90");
				break;
			}
			case Surface.ROTATION_180: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ROTATION_180");
				break;
			}
			case Surface.ROTATION_270: {
				if(logger.isVerboseEnabled()) logger.verbose("OrientationHelper::dump ROTATION_270");
				break;
			}
			default:
				break;
		}
	}
}
