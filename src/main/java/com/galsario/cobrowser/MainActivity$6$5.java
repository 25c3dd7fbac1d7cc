/*
 * Runs after a join is rejected: closes the progress dialog and shows the connect_busy toast.
 */
package com.galsario.cobrowser;

import android.widget.Toast;

import com.galsario.cobrowser.free.R;

class MainActivity$6$5 implements Runnable
{
    final MainActivity$6 owner;

    MainActivity$6$5(MainActivity$6 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.dismissDialog("progressdialog");
        Toast.makeText(owner.activity, owner.activity.getString(R.string.connect_busy), Toast.LENGTH_LONG).show();
    }
}
