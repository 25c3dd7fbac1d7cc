/*
 * A view whose only job is to report its own size changes to the WindowSizeObserver that owns it.
 * Each change is sent as a copy of the owner's message and handed to the owner's listener,
 * whichever of the two are set, using the same values. It reads both fields from the owner each
 * time, so they can be set or changed after the view is created.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SizeObserverView extends View {
	final WindowSizeObserver owner;

	public SizeObserverView(WindowSizeObserver view, Context context) {
		super(context);
		this.owner = view;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (WindowSizeObserver.LOG.isVerboseEnabled()) {
			WindowSizeObserver.LOG.verbose("WindowSizeObserver::ObserverView::onSizeChanged w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh);
		}
		// on API level 12 add 48 to the height for these widths
		if (Build.VERSION.SDK_INT == 12) {
			if (w == 1280)
				h += 48;
			if (w == 800)
				h += 48;
		}
		// Message.obtain copies the owner's template, including its target, and the four sizes go
		// into a Bundle under the keys w, oldw, h and oldh.
		if (owner.message != null) {
			final Bundle data = new Bundle();
			data.putInt("w", w);
			data.putInt("oldw", oldw);
			data.putInt("h", h);
			data.putInt("oldh", oldh);
			final Message m = Message.obtain(owner.message);

			m.setData(data);
			m.sendToTarget();
		}
		// The listener gets the same values as the message, including any height adjustment, and
		// is called directly on the view's thread.
		if (owner.listener != null) {
			owner.listener.onWindowSizeChanged(w, h, oldw, oldh);
		}
	}
}
