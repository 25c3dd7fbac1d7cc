/*
 * Holds a single int constant, google_play_services_version, which is inlined into the classes
 * that read it.
 */
package com.galsario.cobrowser;

public final class IntegerResources {
    public static final int google_play_services_version = 2131296256;
}
