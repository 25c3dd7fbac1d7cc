/*
 * Base entry that keeps a cached validity flag and value. It revalidates each raw input through
 * the subclass's validate, and when validity changes it notifies its own listener first and then
 * the attached form.
 */
package com.galsario.remote.form;

import com.galsario.remote.form.Form.Entry;
import com.galsario.remote.form.Form.OnValidationListener;

public abstract class ValidatedEntry<V, R> implements Entry<V> {
	private Form form;
	private int index;
	private OnValidationListener<V> validationListener;
	private boolean valid;
	private V value;

	public ValidatedEntry(boolean valid) {
		this.valid = valid;
	}

	@Override
	public V getValue() {
		return value;
	}

	@Override
	public void setValidationListener(OnValidationListener<V> listener) {
		validationListener = listener;
		if (validationListener != null) {
			// Fires at once with the current state so a new listener starts in sync. The form is
			// still null if attach has not run yet.
			validationListener.onValidationChanged(form, this, isValid());
		}
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void attach(Form form, int index) {
		this.form = form;
		this.index = index;
	}

	protected void setValue(V v) {
		value = v;
	}

	protected void update(R rawValue) {
		final boolean wasValid = isValid();
		valid = validate(rawValue);
		// When validity is unchanged, no notifications are sent at all.
		if (valid != wasValid) {
			notifyValidation(valid);
			if (form != null) form.setEntryValid(this, valid);
		}
	}

	protected void notifyValidation(boolean valid) {
		if (validationListener != null) validationListener.onValidationChanged(form, this, valid);
	}

	protected abstract boolean validate(R rawValue);
}
