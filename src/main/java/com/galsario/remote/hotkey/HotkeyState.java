/*
 * Per-button store of the latched down flag and the combo key codes to send, keyed by view id and
 * read and updated by HotkeyDispatcher on each touch.
 */
package com.galsario.remote.hotkey;

import java.util.HashMap;
import java.util.Map;

public class HotkeyState {

    private Map<Integer, int[]> comboKeys = new HashMap<Integer, int[]>();
    private Map<Integer, Boolean> keyStates = new HashMap<Integer, Boolean>();
    
    public HotkeyState(int initialSize) {
        
    }
    
    public boolean isKeyDown(int key) {
        // Throws NullPointerException for an id never passed to setKeyDown, because the stored
        // Boolean is unboxed.
        return keyStates.get(key);
    }

    public void setKeyDown(int key, boolean newState) {
        keyStates.put(key, newState);
    }

    public int[] getComboKeys(int key) {
        return comboKeys.get(key);
    }

    public void setComboKeys(int key, int[] comboKeys) {
        this.comboKeys.put(key, comboKeys);
    }
}
