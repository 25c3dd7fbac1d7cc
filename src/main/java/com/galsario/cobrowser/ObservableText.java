/*
 * Process-wide observable string. update creates the single instance on first use, stores the text
 * and notifies every registered Observer with it. setChanged runs first on each call, so observers
 * are notified even when the text is unchanged.
 */
package com.galsario.cobrowser;

import android.text.TextUtils;

import java.util.Observable;

public class ObservableText extends Observable {
	private static ObservableText instance = null;

	public static synchronized ObservableText update(String text) {
		if (null == instance) {
			instance = new ObservableText();
		}
		instance.setText(text);
		return instance;
	}

	private String text;

	public void setText(String text) {
		this.text = text;
		setChanged();
		notifyObservers(text);
	}

	public String getText() {
		return this.text;
	}

	public boolean isEmpty() {
		return TextUtils.isEmpty(this.text);
	}

}
