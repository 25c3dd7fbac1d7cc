/*
 * Observable for the audio flag: setAudioMode stores the value and notifies registered observers
 * with it as a Boolean every time, even if the value did not change.
 */
package com.galsario.remote.session;

import java.util.Observable;

public class RolesAudioChangeObservable extends Observable
{
    private boolean audioMode = false;

    public RolesAudioChangeObservable() {

    }

    public RolesAudioChangeObservable(boolean enable) {
        audioMode = enable;
    }

    public void setAudioMode(boolean enable) {

        if(SessionRolesFactory.logger.isDebugEnabled())
            SessionRolesFactory.logger.debug("RolesAudioChangeObservable::setRolesAudioMode, enable=" + enable);

        audioMode = enable;
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so setChanged is needed on each call.
        setChanged();
        notifyObservers(audioMode);
    }

    public void addAudioObserver(SessionRolesFactory.AudioChangeObserver observer) {

        super.addObserver(observer);
    }

    public synchronized void removeAudioObserver(SessionRolesFactory.AudioChangeObserver observer) {

        super.deleteObserver(observer);
    }

    @Override
    public synchronized void deleteObservers() {

        super.deleteObservers();
    }
}
