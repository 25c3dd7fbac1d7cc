/*
 * Carries out the options menu actions: back and forward in the WebView's history, and adding a
 * bookmark for the current page. onOptionsItemSelected in the activity calls these methods for the
 * matching menu items.
 */
package com.galsario.cobrowser;

import android.os.Bundle;

import com.galsario.cobrowser.bookmark.DialogFragmentBookmark;
import com.galsario.cobrowser.menu.AppMenuHandler;

class MainActivity$13 implements AppMenuHandler {
    final MainActivity activity;

    MainActivity$13(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goBack() {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onClick BACK");
        }

        // Moves back one entry in the WebView's history. onPrepareOptionsMenu disables the item
        // when canGoBack is false.
        activity.webView.goBack();
    }

    @Override
    public void goForward() {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onClick FORWARD");
        }

        activity.webView.goForward();
    }

    @Override
    public void addBookmark() {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onClick STAR");
        }

        // The bookmark dialog receives the page title and URL from the activity's fields, plus a
        // Message with what = 2 taken from the activity's handler. The dialog can send that
        // message to reach the activity.
        Bundle args = new Bundle();
        args.putString("ARG_NAME", activity.pageTitle);
        args.putString("ARG_URL", activity.currentUrl);
        args.putParcelable("ARG_MSG", activity.handler.obtainMessage(2));

        DialogFragmentBookmark dialog = new DialogFragmentBookmark();
        dialog.setArguments(args);
        // The DIALOG_BOOKMARK tag lets the fragment manager find this dialog again.
        dialog.show(activity.getFragmentManager(), "DIALOG_BOOKMARK");
    }
}
