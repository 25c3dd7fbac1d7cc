package com.galsario.cobrowser;

class MainActivity$8$1 implements Runnable
{
    final MainActivity$8 owner;

    MainActivity$8$1(MainActivity$8 owner)
    {
        this.owner = owner;
    }

    /**
     * Same as the background monitor's step (sharing is turned off), then shows the free upgrade
     * dialog.
     */
    @Override
    public void run()
    {
        owner.activity.shareIcon.performClick();
        if (owner.activity.sharePopup != null)
        {
            owner.activity.sharePopup.controller.turnOff();
            owner.activity.sharePopup.dismiss();
        }
        new FreeUpgradeDialog().show(owner.activity.getFragmentManager(),
            "DIALOG_FREE_UPGRADE");
    }
}
