/*
 * Coordinates the system soft keyboard, a hotkey panel and a composing-text view. toggleKeyboard,
 * hideKeyboard and show move the input method and the panel together. A change of keyboard type
 * restarts input, so createInputConnection builds an EditorInfo for the new type and returns a
 * DesktopInputConnectionFull wired back to this object. Hardware keys arrive through onKey and
 * characters arrive through onCharKey. Both send native keyboard events and report each key action
 * to onKeyAction, which releases the panel's modifiers on key up while a hotkey is active.
 */
package com.galsario.remote.hotkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.galsario.remote.JNILib;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;

import java.util.HashMap;

public class Softkeyboard implements View.OnKeyListener, DesktopInputConnection.OnSingleKeyListener {

	public static enum VirtualKeyboardType {
        KEYBOARD_TYPE_NORMAL, 
        KEYBOARD_TYPE_URL, 
        KEYBOARD_TYPE_PASSWORD,
        KEYBOARD_TYPE_NUMBER
    }

    public static enum ShowMode {
        MODE_BOTH, 
        MODE_KEYBOARD, 
        MODE_HOTKEY
    }

    private final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    private HotkeyPanel hotkeyBar;

    private DesktopInputComposingTextView zoomEditText;

    private View rootView;
    private Context context;
    /**
     * Character map for the virtual keyboard device, id -1, used to turn a character into the key
     * events that type it.
     */
    private KeyCharacterMap keyCharMap = KeyCharacterMap.load(-1);

    private boolean compact = false;
    private VirtualKeyboardType keyboardType = VirtualKeyboardType.KEYBOARD_TYPE_NORMAL;
    /**
     * Input-type flags added for the default input method when prediction is off. The first rule
     * whose label occurs in the IME id wins, and "." catches any id containing a dot that no
     * earlier rule matched.
     */
    SoftKey[] imeRules = {
            new SoftKey(this, "nuance", EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
            new SoftKey(this, "axt9", EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
            new SoftKey(this, ".SamsungKeypad", EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
            new SoftKey(this, "TouchPalIME", EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            new SoftKey(this, "asus", EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            new SoftKey(this, "swiftkey", EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            // the last one: applies when none of the above matched
            new SoftKey(this, ".", EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS) };

    /**
     * Keys left to the system: onKey does not send them and reports them unhandled. Only the keys
     * are used; every value is null.
     */
    private static HashMap<Integer,Integer> IGNORED_KEYS = new HashMap<Integer, Integer>() {
        {
            put(KeyEvent.KEYCODE_VOLUME_UP, null);
            put(KeyEvent.KEYCODE_VOLUME_DOWN, null);
            put(KeyEvent.KEYCODE_VOLUME_MUTE, null);
            put(KeyEvent.KEYCODE_BACK, null);
            put(KeyEvent.KEYCODE_MENU, null);

        }
    };

    public Softkeyboard(Context context, View root, int hotkeyBarLayoutId, Handler handler) {
        super();

        this.context = context;
        this.rootView = root;
        hotkeyBar = new HotkeyPanel(context, root, hotkeyBarLayoutId, handler);
        // A layout id of 3 turns on compact mode, which onKeyAction checks when space is released.
        compact = (hotkeyBarLayoutId == 3);

        // The root must be a RelativeLayout, or this cast throws.
        zoomEditText = new DesktopInputComposingTextView(context);
        ((RelativeLayout) root).addView(zoomEditText, DesktopInputComposingTextView.getDefaultLayoutParams());
    }

    public void attachZoomControl(ZoomControl zoomControl) {
        // Registers the composing view as an observer of pointer position; detach removes it
        // again.
        PointerPosition.getInstance().addObserver(zoomEditText);
        zoomEditText.setZoomControl(zoomControl);
    }

    public void detach() {
        PointerPosition.getInstance().deleteObserver(zoomEditText);
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hotkeyBar.isPanelShowing()) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            hotkeyBar.hidePanel();
        } else {
            // Showing always returns to the normal type. restartInput is needed so that
            // createInputConnection rebuilds the EditorInfo for that type.
            if (keyboardType != VirtualKeyboardType.KEYBOARD_TYPE_NORMAL) {
                keyboardType = VirtualKeyboardType.KEYBOARD_TYPE_NORMAL;
                imm.restartInput(rootView);
            }
            imm.showSoftInput(rootView, 0);
            hotkeyBar.showPanel();
        }

    }

    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        // The soft input is hidden either way; the method returns true only when the hotkey panel
        // was showing.
        boolean ret = false;
        if (hotkeyBar.isPanelShowing()) {
            hotkeyBar.hidePanel();
            ret = true;
        }
        return ret;
    }
    
    public void setKeyboardType(Softkeyboard.VirtualKeyboardType type) {
        show(type, Softkeyboard.ShowMode.MODE_BOTH);
    }

    public void show(VirtualKeyboardType type, ShowMode showMode) {
        if (ShowMode.MODE_BOTH == showMode || ShowMode.MODE_KEYBOARD == showMode) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Input is restarted only when the type changes; an unchanged type just shows the
            // keyboard again.
            if (keyboardType != type) {
                keyboardType = type;
                imm.restartInput(rootView);
            }
            imm.showSoftInput(rootView, 0);
        }

        if (ShowMode.MODE_BOTH == showMode || ShowMode.MODE_HOTKEY == showMode) {
            if (!hotkeyBar.isPanelShowing()) {
                hotkeyBar.showPanel();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;

        // Key codes above the platform maximum are skipped without calling onKeyAction and are
        // still reported as handled.
        if (keyCode <= KeyEvent.getMaxKeyCode()) {
            // for some keys or escape sequences, the action will then become
            // ACTION_MULTIPLE
            String str = event.getCharacters();
            // Characters carried by an UNKNOWN key go out one code point at a time with action 64,
            // like committed text. An empty string is reported unhandled.
            if (keyCode == KeyEvent.KEYCODE_UNKNOWN && str != null) {
                if (!TextUtils.isEmpty(str)) {
                    for (int i = 0; i < str.length(); i += Character.charCount(Character.codePointAt(str, i)))
                        JNILib.nativeSendKeyboardEvent(64, Character.codePointAt(str, i), -1);
                } else {
                    handled = false;
                }
            } else if (!IGNORED_KEYS.containsKey(keyCode)) {
                int scanCode = event.getScanCode();
                // Down and up become actions 1 and 2. The hardware scan code is passed along,
                // where soft input sends -1.
                JNILib.nativeSendKeyboardEvent(event.getAction() + 1, keyCode, scanCode);
            } else {
                handled = false;
            }

            // send notification to components that want to pick up key action
            onKeyAction(event.getKeyCode(), event.getAction());

        }

        return handled;
    }

    @Override
    public boolean onKeyAction(int keyCode, int keyAction) {
        boolean handled = false;

        if (isHotkeyActive()) {
            if (keyAction == KeyEvent.ACTION_UP) {
                // On key up, the modifiers are released unless the key is space in compact mode
                // with command held down. For example, in compact mode with command down, space up
                // keeps the modifiers, while any other key up releases them.
                if (keyCode != KeyEvent.KEYCODE_SPACE || !compact || !hotkeyBar.isCmdDown()) {
                    hotkeyBar.releaseModifiers();
                    handled = true;
                }
            }
        }

        return handled;
    }

    @Override
    public boolean onCharKey(char charCode) {
        boolean handled = false;

        char key = Character.toLowerCase(charCode);
        // While a hotkey is active, letters (folded to lower case) and space are typed as key
        // events instead of text. Returning true stops DesktopInputConnection from also sending
        // the character.
        if (isHotkeyActive() && ('a' <= key && key <= 'z' || key == ' ')) {
            // handle the shortcuts
            KeyEvent[] evs = keyCharMap.getEvents(new char[] { key });
            if (evs != null) {
                for (int i = 0; i < evs.length; ++i) {
                    JNILib.nativeSendKeyboardEvent(evs[i].getAction() + 1,
                            evs[i].getKeyCode(), -1);
                    onKeyAction(evs[i].getKeyCode(), evs[i].getAction());
                }
            }
            handled = true;

        } else if (key == '\n') {

            // A newline is always sent as key events, hotkey or not. Any other character returns
            // false, so the connection sends it as text.
            KeyEvent[] evs = keyCharMap.getEvents(new char[] { key});
            if (evs != null) {
                for (int i = 0; i < evs.length; ++i) {
                    JNILib.nativeSendKeyboardEvent(evs[i].getAction() + 1, evs[i].getKeyCode(), -1);
                    onKeyAction(evs[i].getKeyCode(), evs[i].getAction());
                }
            }

            handled = true;

        }

        return handled;
    }

    private boolean isImePredictionDisabled() {
        SharedPreferences pref = Common.getDefaultPreferences(context);
        // Prediction counts as enabled when the preference has not been set.
        return !pref.getBoolean("SP_KEY_IME_PREDICTION", true);
    }

    private void applyImeFlags(EditorInfo attribute) {

        if (isImePredictionDisabled()) {
            // Matching is a substring test on the default IME id, and only the first matching
            // rule's flags are ORed in.
            String imeId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            for (int i = 0; i < imeRules.length; ++i) {
                SoftKey rule = imeRules[i];
                if (imeId.indexOf(rule.label) != -1) {
                    attribute.inputType |= rule.keyCode;
                    break;
                }
            }

        }
    }

    public InputConnection createInputConnection(View view, EditorInfo attribute) {

        // Each type overwrites inputType, only the normal type gets the IME flags, and multi-line
        // is then ORed into every type.
        switch (keyboardType) {
        case KEYBOARD_TYPE_PASSWORD:
            attribute.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            break;
        case KEYBOARD_TYPE_URL:
            attribute.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            break;
        case KEYBOARD_TYPE_NUMBER:
            attribute.inputType = InputType.TYPE_CLASS_NUMBER;
            break;
        case KEYBOARD_TYPE_NORMAL:
        default:
            attribute.inputType = InputType.TYPE_CLASS_TEXT;
            applyImeFlags(attribute);
            break;
        }

        attribute.inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        attribute.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later, this assignment replaces NO_EXTRACT_UI with NO_FULLSCREEN
            // instead of adding to it.
            attribute.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
        }

        attribute.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        attribute.imeOptions |= EditorInfo.IME_ACTION_DONE;

        // Each call builds a new connection that reports single keys back to this object and gets
        // zoomEditText as its composing view.
        DesktopInputConnectionFull dialInputHandler = new DesktopInputConnectionFull(view, false);
        dialInputHandler.setOnSingleKeyListener(this);
        dialInputHandler.setComposingView(zoomEditText);

        return dialInputHandler;
    }

    public boolean isHotkeyActive() {
        // A hotkey is active only while the panel is showing and one of its modifiers is down.
        return hotkeyBar.isPanelShowing() && hotkeyBar.isModifierDown();
    }

    public void setVisibleArea(int width, int height) {
        // After the bounds change, PointerPosition is asked to notify its observers, which include
        // the composing view once attachZoomControl has run.
        zoomEditText.setBounds(width, height);
        PointerPosition.getInstance().notifyPosition();
    }

}
