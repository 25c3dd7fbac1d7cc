/*
 * Opens the bookmark that the user taps in the navigation drawer, then closes the drawer. The
 * bookmark is read from the tapped row view's tag, not looked up by position.
 */
package com.galsario.cobrowser;

import android.view.View;
import android.widget.AdapterView;

import com.galsario.cobrowser.bookmark.dao.Bookmark;

class MainActivity$9 implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    MainActivity$9(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (MainActivity.log.isVerboseEnabled())
        {
            MainActivity.log.verbose("BookmarkAdapter::onItemClick position:" + position + " id:" + id);
        }
        // The adapter is expected to put a Bookmark in each row view's tag. A row with a different
        // tag would fail at this cast.
        Bookmark bookmark = (Bookmark) view.getTag();
        activity.webView.loadUrl(bookmark.getUrl());
        // The drawer is closed after the load starts, so the page is visible once the drawer
        // slides away.
        activity.drawerLayout.closeDrawer(activity.drawerList);
    }
}
