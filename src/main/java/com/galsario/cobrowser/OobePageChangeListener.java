/*
 * Responds when a setup page is selected. It updates the shared button's text and visibility from
 * the pager adapter, moves the page indicator, and stores the position through the activity.
 * Scroll callbacks do nothing.
 */
package com.galsario.cobrowser;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.galsario.cobrowser.free.R;

class OobePageChangeListener implements ViewPager.OnPageChangeListener
{
    final FirstOOBEActivity activity;

    OobePageChangeListener(FirstOOBEActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        if (FirstOOBEActivity.log.isDebugEnabled()) FirstOOBEActivity.log.debug("FirstOOBEActivity::onPageSelected position:"+position);
        Button button = (Button) activity.findViewById(R.id.oobe_button);
        button.setText(activity.pagerAdapter.getButtonText(position));

        button = (Button) activity.findViewById(R.id.oobe_button);
        // Per OobePagerAdapter.getButtonVisibility, the button is visible only at position 2 and
        // gone at every other position.
        button.setVisibility(activity.pagerAdapter.getButtonVisibility(position));
        activity.switchIndicator(position);

        // This runs on every selection, so the stored value follows each page the user reaches,
        // including moves backward.
        activity.writePreference(position);
    }
}
