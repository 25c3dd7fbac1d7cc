/*
 * Binds Bookmark rows into list item views and reuses recycled rows. Each newly inflated row gets
 * a ViewHolder, stored under a keyed tag, so its two text views are looked up only once. The row's
 * plain tag then holds the Bookmark it currently shows. replaceItems refills the shared backing
 * list in place and asks the list to redraw.
 */
package com.galsario.cobrowser.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galsario.cobrowser.bookmark.dao.Bookmark;
import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {

    private final StLogger logger = StLogger.create("ST-Bookmark", StLogger.LEVEL_DEBUG);
    /**
     * A keyed view tag must use an id resource, so this R.id value is the key for the ViewHolder
     * and leaves the plain tag free for the bookmark.
     */
    private static final int holderTagKey = R.id.main_fullbar;

    private int layoutResId;
    /**
     * This is the same list object given to the superclass, so changing it changes what the
     * adapter shows.
     */
    private List<Bookmark> items;

    public BookmarkAdapter(Context context, int resource, List<Bookmark> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkAdapter::getView" +
                    " position:" + position +
                    " convertView:" + convertView);
        }

        Bookmark bookmark = getItem(position);
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkAdapter::getView" +
                    " id:" + bookmark.getId() +
                    " name:" + bookmark.getName() +
                    " url:" + bookmark.getUrl());

        }

        ViewHolder holder;
        // Only a freshly inflated row needs a new ViewHolder; a recycled row already carries one
        // under holderTagKey.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
            holder = new ViewHolder(this, convertView);

            convertView.setTag(holderTagKey, holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag(holderTagKey);
        }

        if (holder != null) {
            holder.nameView.setText(bookmark.getName());
            holder.nameView.setSingleLine(true);
            holder.addressView.setText(bookmark.getUrl());
            holder.addressView.setSingleLine(true);
            holder.addressView.setTextColor(0xFF666666);
        }

        // The tag is reset on every call, so a recycled row points to the bookmark at its new
        // position and not the one it showed before.
        convertView.setTag(bookmark);
        return convertView;
    }

    public void replaceItems(List<Bookmark> bookmarks) {
        items.clear();
        items.addAll(bookmarks);
        notifyDataSetChanged();
    }

}
