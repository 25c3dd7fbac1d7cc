/*
 * Turns touches on on-screen hotkey buttons into native keyboard events and reports button and
 * toolbar state to observers. handleTouch reads the button's combo key codes and latched state
 * from the caller's HotkeyState, updates that state, notifies each registered observer with a
 * KeyStateEvent and sends press or release codes through JNILib. Shift, ctrl, cmd and alt/option
 * latch: one tap presses and the next releases. They stay down across ordinary keys until DEL,
 * Esc, the keyboard button or a Tab without alt calls releaseModifiers. Only ACTION_DOWN and
 * ACTION_UP are handled.
 */
package com.galsario.remote.hotkey;

import android.database.Observable;
import android.view.MotionEvent;

import com.galsario.remote.JNILib;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;

import java.util.Iterator;
import java.util.Observer;

/**
 * Built on android.database.Observable, whose protected mObservers list holds the registered
 * observers; here they are java.util.Observer instances, called with a null Observable argument.
 */
public class HotkeyDispatcher extends Observable {

    private final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    public void dispatchKeyEvent(HotkeyState hotkeyState, final MotionEvent ev, final int keyId) {
        handleTouch(hotkeyState, ev, keyId);
    }

    private void notifyKeyState(int keyId, boolean pressed) {
        // Each observer in list order gets a new KeyStateEvent; toolbar switches use the same
        // channel, with a bar id as keyId and pressed meaning shown.
        for (Iterator iterator = mObservers.iterator(); iterator.hasNext();) {
            Observer o = (Observer) iterator.next();
            o.update(null, new KeyStateEvent(keyId, pressed));
        }
    }

    private void handleTouch(HotkeyState hotkeyState, final MotionEvent ev, final int id) {
        int[] comboKeys = hotkeyState.getComboKeys(id);
        
        switch (ev.getActionMasked()) {
            
        case MotionEvent.ACTION_DOWN:
            if (id == ViewIds.key_shift || id == ViewIds.key_ctrl
                    || id == ViewIds.key_cmd || id == ViewIds.key_alt_or_opt) {
                // The state is read before it is set, so each modifier id must already have been
                // stored with setKeyDown, otherwise isKeyDown throws. Example: ctrl is up, a tap
                // gives pressed true and press codes; the next tap gives false and release codes.
                boolean pressed = ! hotkeyState.isKeyDown(id);
                hotkeyState.setKeyDown(id, pressed);
                notifyKeyState(id, pressed);
                sendKeys(pressed ? 1 : 2, comboKeys);
            } else if (id == ViewIds.key_settings) {
                notifyKeyState(id, true);
            } else if (id == ViewIds.key_keyboard) {
                notifyKeyState(id, true);
            } else if (id == ViewIds.key_cmd_l || id == ViewIds.key_ctrl_alt_del) {
                hotkeyState.setKeyDown(id, true);
                notifyKeyState(id, true);
            } else {
                // Ordinary keys press their combo codes now and release them on ACTION_UP while
                // leaving latched modifiers down, so tapping ctrl and then two ordinary keys sends
                // both with ctrl held.
                hotkeyState.setKeyDown(id, true);
                notifyKeyState(id, true);
                sendKeys(1, comboKeys);
            }
            break;
            
        case MotionEvent.ACTION_UP:
            if (id == ViewIds.key_shift || id == ViewIds.key_ctrl
                    || id == ViewIds.key_cmd || id == ViewIds.key_alt_or_opt) {
                // modifiers toggle on ACTION_DOWN only
            } else if (id == ViewIds.key_del) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                // With ctrl and alt both held, DEL's combo keys are released and the combination
                // goes out as a single native call.
                if (hotkeyState.isKeyDown(ViewIds.key_ctrl)
                        && hotkeyState.isKeyDown(ViewIds.key_alt_or_opt)) {
                    sendKeys(2, comboKeys);
                    JNILib.nativeSendKeyboardEvent(66, MotionEvent.ACTION_UP, -1);
                } else {
                    sendKeys(2, comboKeys);
                }
                releaseModifiers(hotkeyState);
            } else if (id == ViewIds.key_tab) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                sendKeys(2, comboKeys);
                // Alt stays latched while Tab is tapped repeatedly, so each Tab goes out with alt
                // still down; without alt, modifiers are dropped as usual. key_tab_mac does the
                // same with cmd.
                if (!hotkeyState.isKeyDown(ViewIds.key_alt_or_opt)) {
                    releaseModifiers(hotkeyState);
                }
            } else if (id == ViewIds.key_tab_mac) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                sendKeys(2, comboKeys);
                if (!hotkeyState.isKeyDown(ViewIds.key_cmd)) {
                    releaseModifiers(hotkeyState);
                }
            } else if (id == ViewIds.key_cmd_l) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                JNILib.nativeSendKeyboardEvent(66, 2, -1);
            } else if (id == ViewIds.key_ctrl_alt_del) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                JNILib.nativeSendKeyboardEvent(66, 1, -1);
            } else if (id == ViewIds.key_function) {
                // switch to function bar
                notifyKeyState(id, false);
                // Toolbar switches send no key codes; observers get one notification hiding the
                // current bar and one showing the target bar.
                notifyKeyState(ViewIds.hotkeybar_combo, false);
                notifyKeyState(ViewIds.hotkeybar_function, true);
            } else if (id == ViewIds.key_function_back) {
                // switch to combo bar
                notifyKeyState(id, false);
                notifyKeyState(ViewIds.hotkeybar_combo, true);
                notifyKeyState(ViewIds.hotkeybar_function, false);
            } else if (id == ViewIds.key_common_more) {
                // switch to combo bar
                notifyKeyState(id, false);
                notifyKeyState(ViewIds.hotkeybar_combo, true);
                notifyKeyState(ViewIds.hotkeybar_common, false);
            } else if (id == ViewIds.key_combo_back) {
                // switch to common bar
                notifyKeyState(id, false);
                notifyKeyState(ViewIds.hotkeybar_combo, false);
                notifyKeyState(ViewIds.hotkeybar_common, true);
            } else if (id == ViewIds.key_direction) {
                notifyKeyState(id, false);
                // switch to direction bar
                notifyKeyState(ViewIds.hotkeybar_combo, false);
                notifyKeyState(ViewIds.hotkeybar_direction, true);
            } else if (id == ViewIds.key_direction_back) {
                notifyKeyState(id, false);
                // switch to combo bar
                notifyKeyState(ViewIds.hotkeybar_combo, true);
                notifyKeyState(ViewIds.hotkeybar_direction, false);
            } else if (id == ViewIds.key_keyboard) {
                // Modifiers are released before the keyboard button reports its own release, so
                // their key-up codes go out first.
                releaseModifiers(hotkeyState);
                notifyKeyState(id, false);
            } else if (id == ViewIds.key_settings) {
                notifyKeyState(id, false);
            } else if (id == ViewIds.key_esc) {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                sendKeys(2, comboKeys);
                releaseModifiers(hotkeyState);
            } else {
                hotkeyState.setKeyDown(id, false);
                notifyKeyState(id, false);
                sendKeys(2, comboKeys);
            }
            break;
        }
    }

    /**
     * Releases each latched modifier in the order shift, ctrl, cmd, alt/option, sending release
     * codes only for those that are down; all four ids must already have a stored state.
     */
    public void releaseModifiers(HotkeyState hotkeyState) {
        if (hotkeyState.isKeyDown(ViewIds.key_shift)) {
            hotkeyState.setKeyDown(ViewIds.key_shift, false);
            notifyKeyState(ViewIds.key_shift, false);
            sendKeys(2, hotkeyState.getComboKeys(ViewIds.key_shift));
        }
        if (hotkeyState.isKeyDown(ViewIds.key_ctrl)) {
            hotkeyState.setKeyDown(ViewIds.key_ctrl, false);
            notifyKeyState(ViewIds.key_ctrl, false);
            sendKeys(2, hotkeyState.getComboKeys(ViewIds.key_ctrl));
        }
        if (hotkeyState.isKeyDown(ViewIds.key_cmd)) {
            hotkeyState.setKeyDown(ViewIds.key_cmd, false);
            notifyKeyState(ViewIds.key_cmd, false);
            sendKeys(2, hotkeyState.getComboKeys(ViewIds.key_cmd));
        }
        if (hotkeyState.isKeyDown(ViewIds.key_alt_or_opt)) {
            hotkeyState.setKeyDown(ViewIds.key_alt_or_opt, false);
            notifyKeyState(ViewIds.key_alt_or_opt, false);
            sendKeys(2, hotkeyState.getComboKeys(ViewIds.key_alt_or_opt));
        }
    }

    // event: 1 = press, 2 = release
    private void sendKeys(int event, int[] keys) {
        // A button with no stored combo keys yields null and sends nothing; otherwise each code is
        // sent in array order with the same event value.
        if (keys == null)
            return;
        for(int key : keys) {
            JNILib.nativeSendKeyboardEvent(event, key, -1);
        }
    }
}
