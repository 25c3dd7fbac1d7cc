/*
 * Shows the second setup page by inflating its layout. It keeps the activity reference but does
 * not read it here.
 */
package com.galsario.cobrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsario.cobrowser.free.R;

public class SecondPageFragment extends Fragment
{
    final FirstOOBEActivity activity;

    public SecondPageFragment()
    {
        // The public no-argument constructor is the one the system uses to recreate fragments. It
        // passes null, so activity is null on that path.
        this(null);
    }

    SecondPageFragment(FirstOOBEActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View v = inflater.inflate(R.layout.fragment_oobe_2nd, container, false);

        return v;
    }
}
