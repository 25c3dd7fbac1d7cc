/*
 * Tracks the validity of a set of entries in a BitSet keyed by each entry's index, and tells one
 * listener when the whole form switches between valid and invalid. Entries report changes through
 * setEntryValid, which compares allValid before and after the bit update, so the listener fires
 * only on a transition.
 */
package com.galsario.remote.form;

import java.util.ArrayList;
import java.util.BitSet;

public class Form {
	private final ArrayList<Entry<?>> entries;
	private final BitSet validEntries;
	private OnValidationListener<?> validationListener;

	public static interface OnValidationListener<V> {
		void onValidationChanged(Form form, Entry<V> entry, boolean isFormValid);
	}

	public static interface Entry<V> {
		V getValue();

		void setValidationListener(OnValidationListener<V> listener);

		void attach(Form form, int index);

		boolean isValid();

		int getIndex();
	}

	public Form() {
		entries = new ArrayList<Entry<?>>();
		validEntries = new BitSet();
	}

	public void addEntry(Entry<?> entry) {
		entries.add(entry);
		// The index is read after the add, so the first entry gets 1 and bit 0 stays unused.
		// getIndex later returns this value.
		final int index = entries.size();
		entry.attach(this, index);
		validEntries.set(index, entry.isValid());
	}

	public boolean allValid() {
		// True only when the number of set bits equals the entry count, so every entry is valid
		// whatever the base of the indices.
		return validEntries.cardinality() == entries.size();
	}

	public void setOnValidationListener(OnValidationListener<?> listener) {
		validationListener = listener;
	}

	public void setEntryValid(Entry<?> entry, boolean valid) {
		final boolean oldState = allValid();

		validEntries.set(entry.getIndex(), valid);

		final boolean newState = allValid();

		if ((oldState != newState) && (validationListener != null)) {
			// The entry argument is always null here, so form listeners must not rely on it.
			validationListener.onValidationChanged(this, null, newState);
		}
	}
}
