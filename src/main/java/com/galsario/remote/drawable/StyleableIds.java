/*
 * Pairs a one-element int array with an index constant, 0, which is the only valid position in
 * that array.
 */
package com.galsario.remote.drawable;

public final class StyleableIds {
    public static final int[] HotkeyImage = {
            0x7f010011
    };
    public static final int HotkeyImage_keycode = 0;
}
