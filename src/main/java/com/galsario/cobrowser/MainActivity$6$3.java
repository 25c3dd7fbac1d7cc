/*
 * Runs after a join is cancelled: closes the progress dialog and shows no message.
 */
package com.galsario.cobrowser;

class MainActivity$6$3 implements Runnable
{
    final MainActivity$6 owner;

    MainActivity$6$3(MainActivity$6 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.dismissDialog("progressdialog");
    }
}
