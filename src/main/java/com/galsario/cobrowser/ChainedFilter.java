package com.galsario.cobrowser;

/**
 * A link in a chain of filters: an item is accepted by the first enabled filter that matches it,
 * and later filters are asked only when earlier ones decline.
 */
public abstract class ChainedFilter<T> {
	final StArrayAdapter adapter;
	private ChainedFilter next;
	private boolean enabled;

	/** Constructor for a filter with no following filter. */
	public ChainedFilter(StArrayAdapter adapter) {
		this.adapter = adapter;
		this.next = null;
		this.enabled = false;
	}

	/** Constructor for a filter followed by {@code next}. */
	public ChainedFilter(StArrayAdapter adapter, ChainedFilter next) {
		this.adapter = adapter;
		this.next = null;
		this.enabled = false;
		this.next = next;
	}

	/** Constructor for a filter followed by {@code next}, with its enabled state. */
	public ChainedFilter(StArrayAdapter adapter, ChainedFilter next, boolean enabled) {
		this.adapter = adapter;
		this.next = null;
		this.enabled = false;
		this.next = next;
		setEnabled(enabled);
	}

	/** Constructor for a filter with no following filter, with its enabled state. */
	public ChainedFilter(StArrayAdapter adapter, boolean enabled) {
		this.adapter = adapter;
		this.next = null;
		this.enabled = false;
		setEnabled(enabled);
	}

	/**
	 * Filter function to do the real filtering.
	 * 
	 * @param item
	 *            the item to be filtered
	 * @return true if the item matched the definition, false otherwise.
	 */
	protected abstract boolean matches(T item);

	/** Accepts the item if this filter is enabled and matches it, otherwise asks the following filter. */
	public boolean accept(T item) {
		// A disabled filter never calls matches, so it passes every item straight on to the next
		// filter; with no next filter the item is rejected.
		boolean selected = enabled && matches(item);
		if (!selected && next != null) {
			return next.accept(item);
		}
		return selected;
	}

	/** Sets whether this filter is enabled. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
