/*
 * Handles a tap on the join icon. If the desktop session fragment (tag
 * SESSION_DESKTOP_FRAGMENT_TAG) is not present, it opens the join dialog; if it is present, it
 * forwards a back action to that session. It also holds a builder for a join popup: it inflates
 * the meeting_join layout, links the join button and the two input fields, and attaches a watcher
 * that enables the button only when both fields hold text. The fields are package-visible so that
 * the nested click listener and text watcher can read them through their owner reference.
 */
package com.galsario.cobrowser;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galsario.cobrowser.free.R;

import junit.framework.Assert;

class MainActivity$11 implements View.OnClickListener {
    private PopupWindow popupWindow;
    /**
     * hostInput, codeInput and joinButton are set only by createPopupWindow; until it runs they
     * are null.
     */
    EditText hostInput;
    EditText codeInput;
    Button joinButton;
    final MainActivity activity;

    MainActivity$11(MainActivity activity) {
        this.activity = activity;
    }

    private PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Builds the popup in three steps. The button and fields must be bound before any listener
     * reads them, and the PopupWindow wraps the inflated view last.
     */
    private void createPopupWindow(final Context ctx) {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onCreatePopupWindow");
        }

        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, because the PopupWindow created below becomes its
        // container.
        View popupView = layoutInflater.inflate(R.layout.meeting_join, null);

        // 1. bind UI to codes
        joinButton = (Button) popupView.findViewById(R.id.meeting_join_btn);
        // Both fields start empty, so the button starts disabled until the watcher sees text in
        // both.
        joinButton.setEnabled(false);
        joinButton.setOnClickListener(new MainActivity$11$1(this));

        // 2. checker update
        MainActivity$11$2 checker = new MainActivity$11$2(this);

        hostInput = (EditText) popupView.findViewById(R.id.meeting_join_host_text);
        codeInput = (EditText) popupView.findViewById(R.id.meeting_join_code_text);
        // The same watcher goes on both fields; see MainActivity$11$2 for the rule it applies.
        hostInput.addTextChangedListener(checker);
        codeInput.addTextChangedListener(checker);

        // 3. popupWindow initialization
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The last constructor argument makes the popup focusable, so the text fields can take
        // keyboard input. It is given a background drawable, which PopupWindow uses when handling
        // touches outside the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void preparePopupWindow() {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onPreparePopupWindow");
        }

        // Precondition: createPopupWindow must have run first. Otherwise the assertion fails with
        // the given message.
        Assert.assertNotNull("PopupWindow not created", popupWindow);

        popupWindow.getContentView();
    }

    @Override
    public void onClick(View button) {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onClick JOIN");
        }
        activity.getFragmentManager().beginTransaction();
        // The fragment tag is the one onDesktopSessionStart uses when it adds the DesktopFragment,
        // so finding it means a remote session is on screen.
        Fragment desktopFragment = activity.getFragmentManager().findFragmentByTag(
            "SESSION_DESKTOP_FRAGMENT_TAG");

        if (desktopFragment == null) {
            // No session is showing: open a new join dialog. showJoinDialog replaces any existing
            // dialog with the same tag.
            activity.showJoinDialog();
        } else {
            // A session is already showing, so the tap behaves like the back key inside that
            // session.
            activity.forwardBackToSession();
        }
    }
}
