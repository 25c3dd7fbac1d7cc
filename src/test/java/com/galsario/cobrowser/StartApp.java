package com.galsario.cobrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galsario.cobrowser.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (not a test; README: the start command). It sends the
 * manifest's launcher intent, follows each activity that one starts, and writes a PNG of each
 * screen to target/screens/. The app is started twice, as a person would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		new File("target/screens").mkdirs();
		// The device's part: every device has an ANDROID_ID, which Robolectric leaves unset.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		for (int run = 1; run <= 2; run++) {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
			Intent next = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			for (int screen = 1; next != null && screen <= 5; screen++) {
				Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				String name = "target/screens/start" + run + "-" + screen + "-" + activity.getClass().getSimpleName();
				snapshot(activity, name + ".png");
				if (activity instanceof FirstOOBEActivity) {
					// Onboarding: each page in turn, then the last page's button.
					ViewPager pager = activity.findViewById(R.id.oobe_view_pager);
					for (int page = 1; page < pager.getAdapter().getCount(); page++) {
						pager.setCurrentItem(page, false);
						shadowOf(Looper.getMainLooper()).idle();
						snapshot(activity, name + "-page" + (page + 1) + ".png");
					}
					activity.findViewById(R.id.oobe_button).performClick();
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private static void snapshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + path);
	}
}
