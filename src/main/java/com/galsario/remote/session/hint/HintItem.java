/*
 * Describes one hint page by three resource ids and builds its view. inflate loads the frame
 * layout, sets the frame's title text, and inflates the content layout into the frame's container
 * view.
 */
package com.galsario.remote.session.hint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsario.remote.drawable.ViewIds;

public class HintItem {
	public int frameLayoutResId;
	public int contentResId;
	public int titleResId;
	
	public static int getContainerId() {
		return ViewIds.frame_item_container;
	}
	
	public static int getTitleId() {
		return ViewIds.frame_item_title;
	}
	
	public HintItem(int frameLayoutResId, int contentResId, int titleResId) {
		this.frameLayoutResId = frameLayoutResId;
		this.contentResId = contentResId;
		this.titleResId = titleResId;
	}
	
	public static View inflate(LayoutInflater inflater, final HintItem item) {
		View view = null;
		
		// Returns null when either argument is null.
		if (inflater == null || item == null)
			return view;
		
		view = inflater.inflate(item.frameLayoutResId, null);
		
		// The title is optional: if the frame has no title view, the page keeps the layout's own
		// text.
		TextView title = (TextView)view.findViewById(getTitleId());
		if (title != null) {
			title.setText(item.titleResId);
		}
		ViewGroup content = (ViewGroup)view.findViewById(getContainerId());
			content.addView(inflater.inflate(item.contentResId, null));
		
		return view;
	}
}
