/*
 * Shows the first setup page by inflating its layout and returning it, with nothing else bound.
 */
package com.galsario.cobrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsario.cobrowser.free.R;

public class FirstPageFragment extends Fragment
{
    /**
     * Only the package-private constructor sets this field. The public no-argument constructor
     * leaves it null, so any code that reads it must allow for null.
     */
    final FirstOOBEActivity activity;

    public FirstPageFragment()
    {
        this.activity = null;
    }

    FirstPageFragment(FirstOOBEActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_oobe_1st, container, false);

        return v;
    }
}
