/*
 * Audience role: it starts with control and audio off, and it maps control on or off to
 * AUDIENCE_W_CONTROL or AUDIOENCE_WO_CONTROL on the inherited input observable.
 */
package com.galsario.remote.session;

public class AudienceRole extends SessionRoleController
{
    @Override
    public void resetRoles() {

        // The flag is set directly rather than through setControlEnabled, so a later
        // setControlEnabled(true) sees a change and calls applyControlMode.
        controlEnabled = false;
        if(inputObservable != null)
            inputObservable.setControlCap(SessionRolesFactory.SessionRolesControlCap.AUDIOENCE_WO_CONTROL);

        setAudioEnabled(false);
    }

    @Override
    protected void applyControlMode(boolean enable) {

        if (inputObservable !=  null)
            inputObservable.setControlCap(enable ? SessionRolesFactory.SessionRolesControlCap.AUDIENCE_W_CONTROL : SessionRolesFactory.SessionRolesControlCap.AUDIOENCE_WO_CONTROL);
    }
}
