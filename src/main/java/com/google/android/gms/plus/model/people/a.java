/*
 * Holds one int constant, a, equal to 0; the private constructor prevents instances.
 */
package com.google.android.gms.plus.model.people;

public final class a {
    public static final int a = 0;

    private a() {
    }
}
