/*
 * EditText that logs its EditorInfo before and after the superclass fills it in. It wraps the
 * resulting input connection in a DebugInputConnection, which lets you trace how an input method
 * talks to the view.
 */
package com.galsario.remote.hotkey;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LogPrinter;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class DebugEditText extends EditText {

    private final static String TAG = "ST-View";
    private final static LogPrinter printer = new LogPrinter(Log.DEBUG, TAG);

    public DebugEditText(Context context) {
        super(context);
    }

    public DebugEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = null;
        Log.v(TAG, "DebugEditText::onCreateInputConnection");
        // The "+ " and "- " prefixes separate the attributes as they were before
        // super.onCreateInputConnection and as they are after it.
        outAttrs.dump(printer, "+ ");
        ic = new DebugInputConnection(super.onCreateInputConnection(outAttrs), false);
        outAttrs.dump(printer, "- ");
        return ic;
    }

    /**
     * Layout parameters that span the parent's width, pin the view to the parent's top left and
     * set a 60-pixel top margin.
     */
    public static RelativeLayout.LayoutParams getDefaultLayoutParams() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        params.topMargin = 60;
        return params;
    }
}
