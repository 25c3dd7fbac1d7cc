/*
 * Binds a list of boolean preference items to checkbox rows and toggles the stored value when a
 * row is clicked. getView reads each item's current value from the default SharedPreferences, or
 * the item's default when the key is absent. It also keeps the checkbox non-clickable, so a row
 * click is the only way to change it. onItemClick flips the stored value and sets it on that row's
 * checkbox while this adapter is briefly the checkbox's listener. onCheckedChanged then writes the
 * new value back and notifies the registered OnPreferenceChangedListener.
 */
package com.galsario.remote.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galsario.remote.bean.PreferenceBean;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;

import java.util.List;

public class PreferenceListAdapter extends ArrayAdapter<PreferenceBean> implements AdapterView.OnItemClickListener, 
																				   CompoundButton.OnCheckedChangeListener {

    private final static StLogger logger = StLogger.getLogger("Lib.Client-Preference", StLogger.LEVEL_DEBUG);
	
	private LayoutInflater inflater;
    
    private SharedPreferences prefs;
    
    /**
     * Row layout inflated for each new row; the same resource is passed to the superclass.
     */
    private int itemLayoutRes;
    
    public PreferenceListAdapter(Context context, int resource,
    		List<PreferenceBean> objects) {
        super(context, resource, objects);
        
        this.itemLayoutRes = resource;
        this.prefs = Common.getDefaultPreferences(getContext());
        
        this.inflater = LayoutInflater.from(context);
    }

    private OnPreferenceChangedListener mListener = null;
    
    public void setOnPreferenceChangedListener(OnPreferenceChangedListener l) {
    	this.mListener = l;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        PreferenceBean item = getItem(position);
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and cached in the tag holder, so recycled rows skip findViewById.
        if (v == null) {
        	ViewHolder holder = new ViewHolder();
        	
            v = inflater.inflate(itemLayoutRes, null);
            
            holder.title    = (TextView) v.findViewById(ViewIds.prefTitle);
            holder.summary  = (TextView) v.findViewById(ViewIds.prefSummary);
            holder.checkBox = (CheckBox) v.findViewById(ViewIds.prefCheckbox);
            
            v.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        // The item rides on the checkbox so onCheckedChanged can tell which key to write.
        holder.checkBox.setTag(item);
        
        try {
        	holder.title.setText(item.mTitle);
        	if(holder.summary != null)
        		holder.summary.setText(item.mSummary);
        	// mDefValue is cast to Boolean, so an item whose default is not a Boolean throws here
        	// and the catch below leaves the row partly bound.
        	holder.checkBox.setChecked(prefs.getBoolean(item.mPrefKey, (Boolean)item.mDefValue));
        	
        	// With the box not clickable, a tap goes to the list's item click instead of toggling
        	// the box directly.
        	holder.checkBox.setClickable(false);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) logger.error("PreferenceListAdapter::getView bind view failed", e);
        }
        
        return v;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		int index = (int)id;
		try {
			PreferenceBean item = getItem(index);
			if(item != null) {
				
				boolean checked = !prefs.getBoolean(item.mPrefKey, (Boolean)item.mDefValue);
				
				ViewHolder holder = (ViewHolder) view.getTag();
				// The listener is attached only around this setChecked, so the setChecked calls
				// made while binding in getView never write preferences; setChecked only fires the
				// listener when the checked state actually changes.
				holder.checkBox.setOnCheckedChangeListener(this);
				holder.checkBox.setChecked(checked);
				holder.checkBox.setOnCheckedChangeListener(null);
			}
		} catch (Exception e) {
            if (logger.isErrorEnabled()) logger.error("PreferenceListAdapter::onItemClick bind view failed", e);
		}
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		PreferenceBean tag = (PreferenceBean)buttonView.getTag();
		
		if(tag != null) {
			// commit writes synchronously on the calling thread before the listener is told.
			prefs.edit().putBoolean(tag.mPrefKey, isChecked).commit();
			if(mListener != null)
				mListener.onPreferenceChanged(tag.mPrefKey, isChecked);
		}
	}

    public interface OnPreferenceChangedListener {

        void onPreferenceChanged(String key, final Object newValue);

    }
}
