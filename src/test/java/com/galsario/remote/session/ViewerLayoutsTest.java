package com.galsario.remote.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.dialog.TrackpadHintDialog;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.hotkey.HotkeyImage;
import com.galsario.remote.hotkey.HotkeyPanel;
import com.galsario.remote.hotkey.KeyStateEvent;
import com.galsario.remote.session.hint.ViewPagerDialog;
import com.galsario.remote.session.trackpad.MousePanel;
import com.galsario.remote.session.trackpad.Trackpad;
import com.galsario.remote.zoom.ZoomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer's panels, bars and dialogs inflate their layouts and find every view their code looks
 * up by the numeric ids it holds (a missing one throws).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerLayoutsTest {

	@Test
	public void viewerLayoutsHoldTheViewsTheirCodeLooksUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout root = new RelativeLayout(activity);
		activity.setContentView(root);
		Handler handler = new Handler(Looper.getMainLooper());

		// ControlPanel itself sizes its scroll wheel from font metrics, which legacy graphics lack:
		// its layouts are checked against the ids its button table and ScrollPanel look up.
		View panel = activity.getLayoutInflater().inflate(LayoutIds.session_controlpanel, root, false);
		root.addView(panel);
		root.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		for (int id : new int[] { ViewIds.controlpanel_disconnect, ViewIds.controlpanel_stop_sharing,
				ViewIds.controlpanel_grab_control, ViewIds.controlpanel_hints, ViewIds.controlpanel_lock_orientation,
				ViewIds.controlpanel_monitor, ViewIds.controlpanel_scroll, ViewIds.controlpanel_mute,
				ViewIds.controlpanel_close }) {
			assertNotNull(panel.findViewById(id));
		}
		assertTrue(panel.findViewById(ViewIds.controlpanel_trackpad) instanceof ImageView);
		View choices = activity.getLayoutInflater().inflate(LayoutIds.session_gesturemode_choice_list, null);
		RadioGroup group = (RadioGroup) choices.findViewById(ViewIds.session_gesturemode_choices);
		for (int id : new int[] { ViewIds.choices_trackpadmode, ViewIds.choices_gesturemode, ViewIds.choices_win8 }) {
			assertTrue(group.findViewById(id) instanceof RadioButton);
		}
		new ControlPanelIcon(activity, root, handler);

		Trackpad trackpad = new Trackpad(handler);
		trackpad.create(root, new ServerInfoBean(), new ZoomControl(false));
		for (MousePanel.Layout layout : MousePanel.Layout.values()) {
			trackpad.setLayout(layout);
		}
		trackpad.toggleSettings(root);

		for (int platform : new int[] { 0, 3 }) {
			HotkeyPanel bar = new HotkeyPanel(activity, root, platform, handler);
			assertFalse(bar.isModifierDown());
			bar.update(null, new KeyStateEvent(ViewIds.key_settings, false));
		}
		View bar = activity.getLayoutInflater().inflate(LayoutIds.hotkey_panel, null);
		assertArrayEquals(new int[] { 113, 57, 112 },
				((HotkeyImage) bar.findViewById(ViewIds.key_ctrl_alt_del)).getKeyCode());

		new ViewPagerDialog(activity, true, SessionRolesFactory.SessionRolesControlCap.DEFAULT_HOST_MODE).show();
		TrackpadHintDialog hints = new TrackpadHintDialog(activity);
		hints.show();
		hints.bind(new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
