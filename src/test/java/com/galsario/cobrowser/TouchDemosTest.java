package com.galsario.cobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The touch demo screens, started by their class and touched through the window. */
@RunWith(RobolectricTestRunner.class)
public class TouchDemosTest {

	private static Activity start(Class<? extends Activity> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(screen, intent).setup().visible().get();
	}

	private static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Sends a touch with pointers {id, x, y} (view coordinates) through the activity's window. */
	private static void touch(Activity activity, int action, int... pointers) {
		int[] at = new int[2];
		content(activity).getLocationInWindow(at);
		int count = pointers.length / 3;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = pointers[3 * i];
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[3 * i + 1] + at[0];
			coords[i].y = pointers[3 * i + 2] + at[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static Bitmap render(Activity activity) {
		View view = content(activity);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void touchingThePaintScreenLeavesACursorThereUntilClear() {
		Activity activity = start(TouchPaintActivity.class);
		touch(activity, MotionEvent.ACTION_DOWN, 0, 100, 150);
		touch(activity, MotionEvent.ACTION_UP, 0, 100, 150);
		Bitmap painted = render(activity);
		assertNotEquals(Color.WHITE, painted.getPixel(100, 150));
		assertEquals(Color.WHITE, painted.getPixel(20, 20));

		// Clear, picked from the options menu.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.FIRST, 0));
		assertEquals(Color.WHITE, render(activity).getPixel(100, 150));
	}

	@Test
	public void draggingMovesTheDemoCursor() {
		Activity activity = start(TouchPaintDemoActivity.class);
		assertNotEquals(0, render(activity).getPixel(16, 16));
		touch(activity, MotionEvent.ACTION_DOWN, 0, 16, 16);
		touch(activity, MotionEvent.ACTION_MOVE, 0, 66, 96);
		touch(activity, MotionEvent.ACTION_MOVE, 0, 116, 176);
		touch(activity, MotionEvent.ACTION_UP, 0, 116, 176);
		Bitmap moved = render(activity);
		assertEquals(0, moved.getPixel(16, 16));
		assertNotEquals(0, moved.getPixel(116, 176));
	}

	@Test
	public void touchesShowOnTheIndicatorUntilTheirFingerLifts() {
		Activity activity = start(CursorIndicatorActivity.class);
		touch(activity, MotionEvent.ACTION_DOWN, 1, 60, 80);
		touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1, 60, 80, 2, 200, 300);
		Bitmap two = render(activity);
		assertNotEquals(0, two.getPixel(60, 80));
		assertNotEquals(0, two.getPixel(200, 300));
		// The first finger (id 1, index 0) lifts: only the second stays.
		touch(activity, MotionEvent.ACTION_POINTER_UP, 1, 60, 80, 2, 200, 300);
		Bitmap one = render(activity);
		assertEquals(0, one.getPixel(60, 80));
		assertNotEquals(0, one.getPixel(200, 300));
		touch(activity, MotionEvent.ACTION_UP, 2, 200, 300);
		assertEquals(0, render(activity).getPixel(200, 300));
	}
}
