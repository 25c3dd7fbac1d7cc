package com.galsario.cobrowser;

class MainActivity$7$1 implements Runnable
{
    final MainActivity$7 owner;

    MainActivity$7$1(MainActivity$7 owner)
    {
        this.owner = owner;
    }

    /**
     * Runs the share icon's tap handler, turns sharing off in the popup and dismisses it.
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
    }
}
