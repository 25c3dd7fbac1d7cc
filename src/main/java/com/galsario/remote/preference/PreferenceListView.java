/*
 * ListView for boolean preferences: setPreferences builds a PreferenceListAdapter from the given
 * items and the current row layout, installs it as both adapter and item click listener, and hands
 * it the change listener.
 */
package com.galsario.remote.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.galsario.remote.bean.PreferenceBean;
import com.galsario.remote.drawable.LayoutIds;

import java.util.List;

public class PreferenceListView extends ListView {

	private int listItemRes = LayoutIds.settings_general_list_item;
	
	public PreferenceListView(Context context) {
		super(context);
	}

	public PreferenceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PreferenceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes effect only for adapters built by later setPreferences calls.
	 */
	public void setListItemRes(int listItemRes) {
		this.listItemRes = listItemRes;
	}

	public void setPreferences(final List<PreferenceBean> prefList, PreferenceListAdapter.OnPreferenceChangedListener l) {
		
		final PreferenceListAdapter adapter = new PreferenceListAdapter(getContext(), listItemRes, prefList);
		setAdapter(adapter);
		setOnItemClickListener(adapter);
		
		adapter.setOnPreferenceChangedListener(l);
	}

}
