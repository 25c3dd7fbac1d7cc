/*
 * Dialog that shows a TouchModeHints pager with no roles capability in place of the parent's
 * role-based pager, and swaps in its content view once the pager is ready.
 */
package com.galsario.remote.session.hint;

import android.content.Context;

public class HintDialog extends ViewPagerDialog {

	public HintDialog(Context context, boolean win8Enabled) {
		super(context, win8Enabled, null);
	}

	@Override
	protected void createPager(boolean win8Enabled) {
		pager = new TouchModeHints(getContext(), win8Enabled) {
			@Override
    		protected void onPagerReady() {
				super.onPagerReady();
				setContentView(pager.createView());
			}
		};
		pager.setDialog(this);
	}
}
