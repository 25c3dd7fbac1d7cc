package com.galsario.remote.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.hotkey.HotkeyPanel;
import com.galsario.remote.session.trackpad.MousePanel;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.zoom.ZoomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer layouts that no session test opens find every view their code looks up by the numeric
 * ids it holds (a missing one throws): each mouse-button layout of the trackpad, the Mac host's
 * hotkey bar.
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
}
