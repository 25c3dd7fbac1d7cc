/*
 * A RelativeLayout base whose default layout params fill the parent on both axes. Its save and
 * restore hooks do nothing and are there for subclasses to override.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class DesktopLayoutBase extends RelativeLayout {

    public DesktopLayoutBase(Context context) {
        super(context);
    }

    public RelativeLayout.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

}
