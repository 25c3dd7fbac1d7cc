/*
 * Caches a row's two TextViews, found by android.R.id.text1 and text2, so the adapter's row layout
 * must contain both ids.
 */
package com.galsario.cobrowser.bookmark;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    final BookmarkAdapter adapter;
    public TextView nameView;
    public TextView addressView;

    public ViewHolder(BookmarkAdapter adapter, View view) {
        this.adapter = adapter;
        this.nameView = (TextView)view.findViewById(android.R.id.text1);
        this.addressView = (TextView)view.findViewById(android.R.id.text2);
    }
}
