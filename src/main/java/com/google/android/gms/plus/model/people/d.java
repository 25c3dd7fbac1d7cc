/*
 * Holds two int constants, a = 0 and b = 1; no instances can be made.
 */
package com.google.android.gms.plus.model.people;

public final class d {
    public static final int a = 0;
    public static final int b = 1;

    private d() {
    }
}
