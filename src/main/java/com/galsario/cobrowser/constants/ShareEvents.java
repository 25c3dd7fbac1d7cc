/*
 * Holds string names for a host event, a share session and a share start.
 */
package com.galsario.cobrowser.constants;

public class ShareEvents {

    public static final String HOST_EVENT = "HOST_EVENT";
    public static final String SHARE_SESSION = "SHARE_SESSION";
    public static final String SHARE_START = "SHARE_START";

}
