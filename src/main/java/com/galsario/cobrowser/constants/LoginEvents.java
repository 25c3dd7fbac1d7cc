/*
 * Holds string names for a login event and its result.
 */
package com.galsario.cobrowser.constants;

public class LoginEvents {

    public static final String LOGIN_RESULT = "LOGIN_RESULT";
    public static final String LOGIN_EVENT = "LOGIN_EVENT";
}
