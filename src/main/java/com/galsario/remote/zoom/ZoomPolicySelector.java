/*
 * Chooses the zoom policy that a ZoomState applies: the pad policy on a pad or when forced, and
 * the phone policy otherwise. Both policies are created once and reused.
 */
package com.galsario.remote.zoom;

public class ZoomPolicySelector implements ZoomState.ZoomPolicyFactory {

    final ZoomControl control;
    private boolean isPad;
    private boolean forcePadPolicy;
    private ZoomState.ZoomPolicy phonePolicy;
    private ZoomState.ZoomPolicy padPolicy;

    public ZoomPolicySelector(ZoomControl control, boolean isPad){
        this.control = control;
        this.isPad = false;
        this.forcePadPolicy = false;

        phonePolicy = new PhoneZoomPolicy();
        padPolicy = new PadZoomPolicy();

        this.isPad = isPad;
    }

    @Override
    public ZoomState.ZoomPolicy getPolicy(){
        //use the pad policy on a pad or when forced
        if(isPad || forcePadPolicy){
            return this.padPolicy;
        }

        return this.phonePolicy;
    }

    /**
     * Read only by later getPolicy calls, and nothing re-applies a policy here.
     */
    public void setForcePadPolicy(boolean forced){
        forcePadPolicy = forced;
    }
}
