/*
 * Supplies the setup pages to a ViewPager, along with the text and visibility of the shared button
 * for each page. Positions 0, 1 and 2 map to FirstPageFragment, SecondPageFragment and
 * ThirdPageFragment. getCount reads FirstOOBEActivity.PAGE_COUNT, so that constant and the switch
 * cases here must agree.
 */
package com.galsario.cobrowser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.galsario.cobrowser.free.R;

class OobePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    final FirstOOBEActivity activity;

    public OobePagerAdapter(FirstOOBEActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
        if(FirstOOBEActivity.log.isDebugEnabled()) FirstOOBEActivity.log.debug("FirstOOBEActivity::getItem position:"+position);

        // Any position other than 0, 1 or 2 returns null, so each position below PAGE_COUNT needs
        // a case here.
        Fragment fragment = null;

        switch(position)
        {
            case 0:
                // Each page receives this activity through the package-private constructor.
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position yet.
                fragment = new FirstPageFragment(activity);
                break;
            case 1:
                fragment = new SecondPageFragment(activity);
                break;
            case 2:
                fragment = new ThirdPageFragment(activity);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return FirstOOBEActivity.PAGE_COUNT;
    }

    public CharSequence getButtonText(int position)
    {
        if(FirstOOBEActivity.log.isDebugEnabled()) FirstOOBEActivity.log.debug("FirstOOBEActivity::getButtonText position:"+position);
        // Stays null for positions outside 0 to 2, so the button text would be set to null.
        String title = null;

        switch(position)
        {
            case 0:
                title = activity.getResources().getString(R.string.oobe_1st_button);
                break;
            case 1:
                title = activity.getResources().getString(R.string.oobe_2nd_button);
                break;
            case 2:
                title = activity.getResources().getString(R.string.oobe_3rd_button);
                break;
        }

        return title;
    }

    public int getButtonVisibility(int position)
    {
        // Position 2 gives VISIBLE; 0, 1 or any other position gives GONE.
        int visibility = View.GONE;

        switch(position)
        {
            case 2:
                visibility = View.VISIBLE;
                break;
        }

        return visibility;
    }

}
