/*
 * Abstract list adapter whose rows are items, a filtered and sorted copy of the caller's source
 * list, objects. Change notices travel through a DataSetObservable that is passed in and may be
 * shared. notifyDataSetChanged fires it, the observer registered in the constructor rebuilds items
 * through superNotifyChanged, and BaseAdapter then alerts the attached list views. Every adapter
 * registered on the same observable rebuilds on the same notice. Until the first notice items is
 * empty, so getCount returns 0; subclasses still supply getView.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import com.galsario.remote.utils.StLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class StArrayAdapter<T> extends BaseAdapter   {

	static final StLogger log = StLogger.getLogger("ST-WebView", StLogger.LEVEL_DEBUG);
	
	/**
	 * Read only during a rebuild; setting it or the filter changes nothing on screen until the
	 * next change notice.
	 */
	Comparator<? super T> comparator;
	ChainedFilter filter;
	
	/**
	 * Kept by reference, not copied; the array constructor passes Arrays.asList, a fixed-size list
	 * backed by the caller's array.
	 */
	List<T> objects;		
	ArrayList<T> items = new ArrayList<T>();
	final Object lock = new Object();		
	final Object filterLock = new Object();
	private Context context;	
	private DataSetObservable observable;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			superNotifyChanged();
		}

		@Override
		public void onInvalidated() {
			superNotifyInvalidated();
		}
	};
	
	
	public StArrayAdapter(Context context, List<T> objects, DataSetObservable observable) {
		if (log.isVerboseEnabled()) {
			log.verbose("STArrayAdapter::constructor");
		}
		
		this.context = context;
		this.objects = objects;
		this.observable = observable;
		// The observable holds this adapter through the observer for as long as it stays
		// registered; nothing here unregisters it.
		observable.registerObserver(dataSetObserver);
	}
	
	public StArrayAdapter(Context context, T objects[], DataSetObservable observable) {
		this(context, Arrays.asList(objects), observable);
	}
	
	public void setFilter(ChainedFilter filter) {
		synchronized (filterLock) {
			this.filter = filter;
		}		
	}

	public void setComparator(Comparator<? super T> c) {
		comparator = c;	
	}

	
	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}
	
	public void notifyDataSetInvalidated() {
		observable.notifyInvalidated();		
	}

	/**
	 * An empty source sends no notice, so items keeps whatever the last rebuild produced.
	 */
	public void notifyIfNotEmpty() {		
		if (objects.size() > 0) {
			observable.notifyChanged();
		}
	}	
	/**
	 * Fills items anew from objects: those the filter accepts (all without one), sorted by the
	 * comparator when there is one.
	 */
	final void superNotifyChanged() {
		synchronized (lock) {
			items.clear();
			for (T item : objects) {
				if (filter == null || filter.accept(item)) {
					items.add(item);
				}
			}
			if (comparator != null) {
				Collections.sort(items, comparator);
			}
		}
		// Notifies BaseAdapter's own observers, the list views, not the shared observable, so the
		// rebuild does not trigger itself again.
		super.notifyDataSetChanged();
	}

	final void superNotifyInvalidated() {
		super.notifyDataSetInvalidated();
	}

	
	/**
	 * Returns the context associated with this array adapter.
	 *
	 * @return The Context associated with this adapter.
	 */
	public Context getContext() {
	    return context;
	}

	/**
	 * These read items, the filtered and sorted copy of objects made on each change notice.
	 */
	public int indexOf(T obj) {
		// Searches the filtered list using equals, so an object the filter dropped yields -1.
		return items.indexOf(obj);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever filtering or sorting moves a row.
		return position;
	}
}
