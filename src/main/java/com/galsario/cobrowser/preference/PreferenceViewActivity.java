/*
 * A settings activity that lists headers from an XML resource and shows an up arrow in the action
 * bar that acts as back. It accepts only fragment class names from its own package when a header
 * or intent asks to show one.
 */
package com.galsario.cobrowser.preference;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.galsario.cobrowser.free.R;

import java.util.List;

public class PreferenceViewActivity extends PreferenceActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(R.string.main_menu_setting);
    }

    @Override
    public void onBuildHeaders(List<Header> target)
    {
       loadHeadersFromResource(R.xml.preference_header, target);
    }

    /**
     * Only fragments directly in this activity's package are allowed, e.g.
     * "com.galsario.cobrowser.preference.FragmentHelp" passes, while a name in a subpackage or
     * another package fails.
     */
    @Override
    protected boolean isValidFragment(String fragementName)
    {
        // Rejects null before startsWith, which would otherwise throw.
        if (fragementName == null) {
            return false;
        }
        String className = PreferenceViewActivity.class.getName();
        // Keeps the trailing dot, for example "com.galsario.cobrowser.preference.".
        String packagePrefix = className.substring(0, className.lastIndexOf('.') + 1);
        // Requires no further dot after the prefix. Nested classes have binary names with '$', so
        // "com.galsario.cobrowser.preference.FragmentHelp$iconsListFragment" still passes.
        return fragementName.startsWith(packagePrefix)
                && fragementName.indexOf('.', packagePrefix.length()) < 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = false;
        switch(item.getItemId())
        {
            // The up arrow behaves like back, and returning true marks the item handled. Any other
            // item returns false.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }
}
