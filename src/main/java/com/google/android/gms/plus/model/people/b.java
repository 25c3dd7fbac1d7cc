/*
 * Holds three int constants, a, b and c, equal to 0, 1 and 2; no instances can be made.
 */
package com.google.android.gms.plus.model.people;

public final class b {
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;

    private b() {
    }
}
