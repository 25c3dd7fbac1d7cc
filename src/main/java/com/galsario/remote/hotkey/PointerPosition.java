/*
 * Process-wide, lazily created holder of the last pointer position that notifies
 * java.util.Observer listeners with the PointF, or with null once cleared.
 */
package com.galsario.remote.hotkey;

import android.graphics.PointF;

import java.util.Observable;

public class PointerPosition extends Observable {
    private static PointerPosition instance = null ;
    private PointF position = new PointF();
    
    public static synchronized PointerPosition getInstance() {
        if (instance == null)
            instance = new PointerPosition();
        return instance;
    }
 
    private PointerPosition() {
    }
    
    public PointF getPosition() {
        return position;
    }
    
    public void setPosition(PointF p) {
        if ((this.position == null && p != null) || (this.position != null && p == null))
            setChanged();
        // Observers hear from setPosition only when null-ness or a coordinate changes. The PointF
        // is stored as passed, so a caller that mutates it and passes it back compares equal and
        // must use notifyPosition.
        if (p != null && this.position != null && (this.position.x != p.x || this.position.y != p.y))
            setChanged();
        this.position = p;
        notifyObservers(this.position);
    }
    
    public void clearPosition() {
        setPosition(null);
    }

    public void notifyPosition() {
        setChanged();
        notifyObservers(position);
    }
    
}
