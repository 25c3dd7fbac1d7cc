/*
 * Help screens for the settings. The outer fragment loads help entries from a preference XML
 * resource. Each of the three nested fragments inflates a fixed layout, makes its learn-more text
 * follow links on tap, and sets the action bar title to its topic. The nested classes are public
 * and static so the framework can create them by class name.
 */
package com.galsario.cobrowser.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;

import proguard.annotation.KeepName;

@KeepName
public class FragmentHelp extends PreferenceFragment
{
    private static final String HELP_URL = "http://www.vendor.example/collaborative-browser";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_help);
        getActivity().getActionBar().setTitle(R.string.main_menu_help);
    }

    @KeepName
    public static class iconsListFragment extends android.app.Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            // Passing false for attachToRoot leaves adding the view to the container to the
            // fragment manager.
            View view = inflater.inflate(R.layout.fragment_help_icons, container, false);
            TextView learnMore = (TextView)view.findViewById(R.id.help_learn_more_link);
            // Without LinkMovementMethod, links in this text would show but not respond to taps.
            learnMore.setMovementMethod(LinkMovementMethod.getInstance());
            // The title is set each time the view is created, so coming back to this fragment
            // restores its title.
            getActivity().getActionBar().setTitle(R.string.help_icons_list_category);
            return view;
        }
    }

    @KeepName
    public static class howtoShareFragment extends android.app.Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.fragment_help_howto_share, container, false);
            TextView learnMore = (TextView)view.findViewById(R.id.help_learn_more_link);
            // Same link handling and per-view title as iconsListFragment, with the share layout.
            learnMore.setMovementMethod(LinkMovementMethod.getInstance());
            getActivity().getActionBar().setTitle(R.string.help_how_to_share_category);
            return view;
        }
    }

    @KeepName
    public static class howtoJoinFragment extends android.app.Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.fragment_help_howto_join, container, false);
            TextView learnMore = (TextView)view.findViewById(R.id.help_learn_more_link);
            // Same link handling and per-view title as iconsListFragment, with the join layout.
            learnMore.setMovementMethod(LinkMovementMethod.getInstance());
            getActivity().getActionBar().setTitle(R.string.help_how_to_join_category);
            return view;
        }
    }
}
