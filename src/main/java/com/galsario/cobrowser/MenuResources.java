/*
 * Declares two consecutive int constants, 2131558400 and 2131558401, which callers copy in at
 * compile time.
 */
package com.galsario.cobrowser;

public final class MenuResources {
    public static final int main_menu = 2131558400;
    public static final int settings_menu = 2131558401;
}
