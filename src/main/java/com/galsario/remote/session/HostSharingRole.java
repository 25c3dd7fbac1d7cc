/*
 * Host role while sharing: it starts with control on and audio off under HOST_SHARING_W_CONTROL,
 * and it maps control on or off to the sharing capability with or without control.
 */
package com.galsario.remote.session;

public class HostSharingRole extends SessionRoleController
{
    @Override
    public void resetRoles() {

        controlEnabled = true;
        if(inputObservable != null)
            inputObservable.setControlCap(SessionRolesFactory.SessionRolesControlCap.HOST_SHARING_W_CONTROL);

        // Audio stays off here even though control starts enabled, unlike DefaultHostRole.
        setAudioEnabled(false);
    }

    @Override
    protected void applyControlMode(boolean enable) {

        if (inputObservable !=  null)
            inputObservable.setControlCap(enable ? SessionRolesFactory.SessionRolesControlCap.HOST_SHARING_W_CONTROL : SessionRolesFactory.SessionRolesControlCap.HOST_SHARING_WO_CONTROL);
    }
}
