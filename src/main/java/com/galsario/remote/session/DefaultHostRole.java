/*
 * Default host role: it starts with control and audio on under DEFAULT_HOST_MODE. Later control
 * toggles switch between HOST_SHARING_W_CONTROL and HOST_SHARING_WO_CONTROL, so DEFAULT_HOST_MODE
 * comes back only through resetRoles.
 */
package com.galsario.remote.session;

public class DefaultHostRole extends SessionRoleController
{
    @Override
    public void resetRoles() {

        controlEnabled = true;
        if(inputObservable != null)
            inputObservable.setControlCap(SessionRolesFactory.SessionRolesControlCap.DEFAULT_HOST_MODE);

        setAudioEnabled(true);
    }

    @Override
    protected void applyControlMode(boolean enable) {

        if (inputObservable !=  null)
            inputObservable.setControlCap(enable ? SessionRolesFactory.SessionRolesControlCap.HOST_SHARING_W_CONTROL : SessionRolesFactory.SessionRolesControlCap.HOST_SHARING_WO_CONTROL);
    }
}
