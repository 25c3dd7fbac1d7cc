/*
 * Describes one preference entry as a key, two int values for title and summary, and a default
 * value of any type. For on/off entries, toggleChecked flips the default in place.
 */
package com.galsario.remote.bean;

import java.io.Serializable;

public class PreferenceBean implements Serializable {

	static final long serialVersionUID = 1;
	public String mPrefKey;
	public int mTitle;
	public int mSummary;
	public Object mDefValue;
	
	public PreferenceBean () {
		mPrefKey	= null;
		mTitle		= 0;
		mSummary	= 0;
		mDefValue	= null;
	}
	
	public PreferenceBean (String prefKey, int title, int summary, Object defValue) {
		mPrefKey	= prefKey;
		mTitle		= title;
		mSummary	= summary;
		mDefValue	= defValue;
	}
	
	/**
	 * mDefValue must hold a Boolean. A null fails on unboxing and any other type fails the cast.
	 */
	public void toggleChecked() {
		mDefValue = !(Boolean) mDefValue;
	}
}
