/*
 * Observable for the current control capability: setControlCap notifies observers with the new
 * value only when it differs from the stored one, and getControlCap returns whatever is stored.
 */
package com.galsario.remote.session;

import java.util.Observable;

public class RolesInputChangeObservable extends Observable
{
    /**
     * This is null when the no-argument constructor is used, so the first setControlCap with any
     * constant notifies observers and getControlCap returns null until then.
     */
    private SessionRolesFactory.SessionRolesControlCap mControlCap;

    public RolesInputChangeObservable() {

    }

    public RolesInputChangeObservable(SessionRolesFactory.SessionRolesControlCap mode) {

        mControlCap = mode;
    }

    public void setControlCap(SessionRolesFactory.SessionRolesControlCap mode) {

        if(SessionRolesFactory.logger.isDebugEnabled())
            SessionRolesFactory.logger.debug("RolesInputChangeObservable::setRolesControlMode, mode=" + mode);

        // Enum constants compare by identity, so setting the same capability twice notifies
        // observers only once.
        if (mControlCap != mode) {
            mControlCap = mode;
            setChanged();
            notifyObservers(mControlCap);
        }
    }

    public SessionRolesFactory.SessionRolesControlCap getControlCap() {

        return mControlCap;
    }

    public void addInputObserver(SessionRolesFactory.InputChangeObserver observer) {

        super.addObserver(observer);
    }

    public synchronized void removeInputObserver(SessionRolesFactory.InputChangeObserver observer) {

        super.deleteObserver(observer);
    }

    @Override
    public synchronized void deleteObservers() {

        super.deleteObservers();
    }
}
