package com.galsario.cobrowser;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle that swaps the action bar between the custom title bar and the home area.
 * onDrawerOpened shows home and hides the custom view; onDrawerClosed does the reverse.
 */
class MainActivity$1 extends ActionBarDrawerToggle {
    final MainActivity activity;

    MainActivity$1(MainActivity owner, Activity hostActivity, DrawerLayout layout, int imageRes, int openRes, int closeRes) {
        super(hostActivity, layout, imageRes, openRes, closeRes);
        activity = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
}
