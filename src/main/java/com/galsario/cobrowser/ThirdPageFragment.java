/*
 * Shows the third setup page by inflating its layout; the stored activity is not used in this
 * class.
 */
package com.galsario.cobrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsario.cobrowser.free.R;

public class ThirdPageFragment extends Fragment
{
    final FirstOOBEActivity activity;

    public ThirdPageFragment()
    {
        // Passes null to the package-private constructor, so a fragment built this way, as on
        // recreation, has no activity.
        this(null);
    }

    ThirdPageFragment(FirstOOBEActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is returned unattached, since the fragment manager adds it to container.
        final View v = inflater.inflate(R.layout.fragment_oobe_3rd, container, false);
        return v;
    }
}
