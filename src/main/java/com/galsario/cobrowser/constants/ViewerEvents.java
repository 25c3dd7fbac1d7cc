/*
 * Holds string names for a viewer event, a viewer join and the join's result.
 */
package com.galsario.cobrowser.constants;

public class ViewerEvents {

    public static final String VIEWER_EVENT = "VIEWER_EVENT";
    public static final String VIEWER_JOIN = "VIEWER_JOIN";
    public static final String VIEWER_JOIN_RESULT = "VIEWER_JOIN_RESULT";
}
