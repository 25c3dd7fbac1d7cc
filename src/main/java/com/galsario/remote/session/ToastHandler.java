/*
 * Turns panel message codes into toasts. Smoothing, orientation-lock and mute codes show image
 * toasts, and the control-toggle code shows a text toast. Each smoothing START code shows a first
 * image and posts its END code 500 ms later, and END swaps the image inside the same toast, so the
 * user sees two frames. The mute and orientation items send their codes here.
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.utils.StToastBuilder;

class ToastHandler extends Handler {

    final ControlPanel panel;
    /**
     * These are the what values of the messages. Each START code posts its matching END code, so
     * the pairs must stay matched in handleMessage.
     */
    public static final int MSG_SHARP_TO_SMOOTH_START = 100;
    public static final int MSG_SHARP_TO_SMOOTH_END = 101;
    public static final int MSG_SMOOTH_TO_SHARP_START = 102;
    public static final int MSG_SMOOTH_TO_SHARP_END = 103;
    public static final int MSG_LOCK_ORIENTATION = 104;
    public static final int MSG_UNLOCK_ORIENTATION = 105;
    public static final int MSG_MUTE = 106;
    public static final int MSG_UNMUTE = 107;
    public static final int MSG_CONTROL_TOGGLE = 108;

    /**
     * The latest toast and its image view are kept so that an END message can change the picture
     * of the toast that START showed.
     */
    private Toast toast = null;

    private ImageView imageView;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, and that
     * thread then runs handleMessage.
     */
    ToastHandler(ControlPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHARP_TO_SMOOTH_START:
                showToast(DrawableIds.toast_sharp_to_smooth_01);
                // The swap to the second frame comes 500 ms later; if another toast is shown in
                // between, the swap lands on that newer image view.
                sendEmptyMessageDelayed(MSG_SHARP_TO_SMOOTH_END, 500);
                break;
            case MSG_SHARP_TO_SMOOTH_END:
                updateToastImage(DrawableIds.toast_sharp_to_smooth_02);
                break;
            case MSG_SMOOTH_TO_SHARP_START:
                showToast(DrawableIds.toast_smooth_to_sharp_01);
                sendEmptyMessageDelayed(MSG_SMOOTH_TO_SHARP_END, 500);
                break;
            case MSG_SMOOTH_TO_SHARP_END:
                updateToastImage(DrawableIds.toast_smooth_to_sharp_02);
                break;
            case MSG_LOCK_ORIENTATION:
                showToast(DrawableIds.toast_switchto_lock_orientation);
                break;
            case MSG_UNLOCK_ORIENTATION:
                showToast(DrawableIds.toast_switchto_unlock_orientation);
                break;
            case MSG_MUTE:
                showToast(DrawableIds.toast_mute);
                break;
            case MSG_UNMUTE:
                showToast(DrawableIds.toast_unmute);
                break;
            case MSG_CONTROL_TOGGLE: {
                // An arg1 above 0 means enabled, and 0 or negative means disabled. A new
                // StToastBuilder is made for each message.
                boolean enabled = msg.arg1 > 0;
                StToastBuilder toast = new StToastBuilder(panel.context);
                if (enabled) {
                    toast.showMessage(StringIds.toast_control_enabled, DrawableIds.session_toast_bg);
                } else {
                    toast.showMessage(StringIds.toast_control_disabled, DrawableIds.session_toast_bg);
                }
                break;
            }
        }
    }

    private void showToast(int resId) {
        // Each call makes a new ImageView and Toast, centered horizontally, and replaces the
        // references that updateToastImage uses.
        imageView = new ImageView(panel.context);
        imageView.setImageResource(resId);
        toast = new Toast(panel.context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(imageView);
        toast.show();
    }

    private void updateToastImage(int resId) {
        // showToast must have run first, because it is what sets imageView.
        imageView.setImageResource(resId);
    }
}
