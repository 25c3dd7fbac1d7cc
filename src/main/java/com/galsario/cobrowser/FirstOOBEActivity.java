/*
 * Onboarding flow built from a ViewPager driven by OobePagerAdapter, a row of indicator dots and
 * one button. The button moves forward a page. On the last page it marks first run done in
 * PreferenceStore, opens MainActivity and finishes this activity. Back moves one page backward and
 * leaves only from the first page. The dots are built once from the adapter's page count, and
 * switchIndicator enables the dot for a given page index; the page change listener receives this
 * activity so it can reach that method.
 */
package com.galsario.cobrowser;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.remote.utils.StLogger;

import java.util.ArrayList;
import java.util.List;

/*
 * FirstOObeActivity is a sequential Oobe Screen (in a series of views)
 * 
 * */
public class FirstOOBEActivity extends FragmentActivity {
	private static final boolean DEBUG_ENABLED = false;

	final static StLogger log = StLogger.getLogger("ST-OOBE", StLogger.LEVEL_DEBUG);

	static final int PAGE_COUNT = 3;

	ViewPager viewPager;
	OobePagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private LinearLayout indicatorLayout;
	private List<View> indicatorViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (log.isVerboseEnabled())
			log.verbose("FirstOOBEActivity::onCreate");
		setContentView(R.layout.activity_oobe);

		viewPager = (ViewPager) findViewById(R.id.oobe_view_pager);
		pagerAdapter = new OobePagerAdapter(this, getSupportFragmentManager());
		// Hands the activity itself to the listener, giving it access to package-visible members
		// such as switchIndicator and writePreference.
		pageChangeListener = new OobePageChangeListener(this);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		indicatorLayout = (LinearLayout) findViewById(R.id.oobe_indicator_layout);
		// Must follow setAdapter and the layout lookup, since initIndicators reads both
		// pagerAdapter and indicatorLayout.
		initIndicators();

		findViewById(R.id.oobe_button).setOnClickListener(nextClickListener);
	}

	@Override
	protected void onStart() {
		if (log.isVerboseEnabled()) {
			log.verbose("FirstOOBEActivity::onStart");
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (log.isVerboseEnabled()) {
			log.verbose("FirstOOBEActivity::onStop");
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (log.isVerboseEnabled()) {
			log.verbose("FirstOOBEActivity::onDestroy");
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// On page 0 Back finishes as usual; on any later page it steps back one, for example from
		// page 2 to page 1, without leaving.
		if (viewPager.getCurrentItem() == 0) {
			super.onBackPressed();
		} else {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}
	}

	private void initIndicators() {
		if (log.isVerboseEnabled()) {
			log.verbose("FirstOOBEActivity::initIndicators");
		}

		// Clearing both the list and the layout lets this run again without doubling the dots.
		indicatorViews.clear();
		indicatorLayout.removeAllViews();

		// One LayoutParams object is shared by all dots; the margins of 2 are raw pixels, not
		// density-scaled.
		LayoutParams pm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pm.leftMargin = 2;
		pm.rightMargin = 2;
		pm.gravity = Gravity.CENTER;

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			ImageView indicator = new ImageView(this);
			// The selector drawable shows a different image by enabled state, which
			// switchIndicator sets.
			indicator.setImageResource(R.drawable.indicator_orange_selector);
			indicatorViews.add(indicator);
			indicatorLayout.addView(indicator, pm);
		}

		// A single page, or none, needs no indicator, so the row is hidden; two or more pages show
		// it.
		indicatorLayout.setVisibility(pagerAdapter.getCount() < 2 ? View.GONE : View.VISIBLE);
		switchIndicator(0);
	}

	/**
	 * Disables every dot, then enables the one at index. An index outside the list, such as 3 with
	 * three dots or -1, is logged and leaves all dots disabled.
	 */
	final void switchIndicator(int index) {
		if (log.isVerboseEnabled())
			log.verbose("FirstOOBEActivity::switchIndicator index:" + index + " size:"
					+ indicatorViews.size());
		for (View view : indicatorViews) {
			view.setEnabled(false);
		}

		try {
			indicatorViews.get(index).setEnabled(true);
		} catch (IndexOutOfBoundsException ioe) {
			if (log.isErrorEnabled()) {
				log.error("FirstOOBEActivity::switchIndicator find indicator failed", ioe);
			}
		}
	}

	/**
	 * Records the onboarding page last shown.
	 */
	final void writePreference(int position) {
		// commit writes synchronously on the calling thread; the value is kept under KEY_OOBE_PAGE
		// in the default shared preferences.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_OOBE_PAGE", position).commit();
	}

	// Advances to the next page, or leaves the OOBE on the last page
	private OnClickListener nextClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (log.isVerboseEnabled()) {
				log.verbose("FirstOOBEActivity::onClick currentItem:" + viewPager.getCurrentItem());
			}

			// The last page is count minus one: with three pages, a press on page 2 ends
			// onboarding and a press on page 0 or 1 moves ahead.
			if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
				// Cleared before MainActivity starts, so the next splash launch routes straight to
				// MainActivity.
				new PreferenceStore(getApplicationContext()).setFirstRun(false);

				Intent intent = new Intent(FirstOOBEActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	};
}
