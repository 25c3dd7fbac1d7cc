/*
 * Runs after a successful join: closes the progress dialog, then opens the remote desktop view.
 */
package com.galsario.cobrowser;

class MainActivity$6$1 implements Runnable
{
    final MainActivity$6 owner;

    MainActivity$6$1(MainActivity$6 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.dismissDialog("progressdialog");
        owner.activity.onDesktopSessionStart();
    }
}
