/*
 * Base for session roles. It holds whether remote control and audio are on, and it publishes
 * changes through two observables: one carries a control capability and the other the audio flag.
 * Subclasses supply resetRoles, which sets their starting capability, and applyControlMode, which
 * turns a control on/off change into a capability. UI code registers observers here and gets
 * updates when values change through the final setters.
 */
package com.galsario.remote.session;

import junit.framework.Assert;

public abstract class SessionRoleController
{
    protected boolean controlEnabled = false;
    protected boolean audioEnabled = false;

    protected RolesInputChangeObservable inputObservable = new RolesInputChangeObservable();
    protected RolesAudioChangeObservable audioObservable = new RolesAudioChangeObservable();

    public SessionRolesFactory.SessionRolesControlCap getControlCap() {

        // The fallback applies only when the observable itself is null; before any capability is
        // set, this returns the observable's null.
        return inputObservable != null ? inputObservable.getControlCap() : SessionRolesFactory.SessionRolesControlCap.DEFAULT_HOST_MODE;
    }

    public void resetRoles() {

        setControlEnabled(false);
        setAudioEnabled(false);
    }

    /**
     * Unlike setControlEnabled, this notifies audio observers on every call, even if the flag is
     * unchanged.
     */
    public final void setAudioEnabled(boolean enable) {
        if(audioObservable != null) {
            audioObservable.setAudioMode(enable);
        }

        audioEnabled = enable;
    }

    public void addAudioObserver(SessionRolesFactory.AudioChangeObserver observer) {
        // junit's assertNotNull throws AssertionFailedError if the observable is null.
        Assert.assertNotNull(audioObservable);

        audioObservable.addAudioObserver(observer);
    }

    public synchronized void removeAudioObserver(SessionRolesFactory.AudioChangeObserver observer) {
        Assert.assertNotNull(audioObservable);

        audioObservable.removeAudioObserver(observer);
    }

    public final void setControlEnabled(boolean enable) {
        // applyControlMode runs only on a real change, so setControlEnabled(true) while already
        // true sends nothing; subclass resetRoles set the flag directly, which becomes the basis
        // for the next comparison.
        if(controlEnabled != enable) {
            applyControlMode(enable);
        }

        controlEnabled = enable;
    }

    public void addInputObserver(SessionRolesFactory.InputChangeObserver observer) {
        Assert.assertNotNull(inputObservable);

        inputObservable.addInputObserver(observer);
    }

    public synchronized void removeInputObserver(SessionRolesFactory.InputChangeObserver observer) {
        Assert.assertNotNull(inputObservable);

        inputObservable.removeInputObserver(observer);
    }

    public synchronized void clearObservers() {

        Assert.assertNotNull(inputObservable);

        inputObservable.deleteObservers();

        Assert.assertNotNull(audioObservable);

        audioObservable.deleteObservers();
    }

    protected abstract void applyControlMode(boolean enable);
}
