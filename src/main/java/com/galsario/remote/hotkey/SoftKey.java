/*
 * Holds one soft keyboard key: its label, its key code and its owning Softkeyboard.
 */
package com.galsario.remote.hotkey;

class SoftKey {
	final Softkeyboard keyboard;
    public String label;
    public int keyCode;
    
    public SoftKey(Softkeyboard softKeyboard,String l, int c) {
        keyboard = softKeyboard;
    	label = l;
        keyCode = c;
    }
}
