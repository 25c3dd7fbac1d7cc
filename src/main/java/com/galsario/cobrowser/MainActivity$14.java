/*
 * Posted by checkShareStart onto the share icon. It simulates a tap on the share icon to open the
 * share popup, then refreshes the popup if one exists.
 */
package com.galsario.cobrowser;

class MainActivity$14 implements Runnable {
    final MainActivity activity;

    MainActivity$14(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareIcon.performClick();
        if (activity.sharePopup != null) {
            activity.sharePopup.refresh();
        }
    }
}
