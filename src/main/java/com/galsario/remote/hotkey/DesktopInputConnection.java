/*
 * Turns input from an Android input method into native keyboard events. Text goes out one code
 * point at a time, and key events go out with their action shifted by one. Composing text is held
 * locally: finishComposingText sends it, while commitText drops it in favour of the committed
 * text, and either then sends the held tail. Single-character commits and forwarded key actions
 * are first offered to an optional OnSingleKeyListener.
 */
package com.galsario.remote.hotkey;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.galsario.remote.JNILib;
import com.galsario.remote.utils.StLogger;

public class DesktopInputConnection extends BaseInputConnection {

    private final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    private OnSingleKeyListener keyListener;
    
    /**
     * Text the input method is still composing and that has not been sent yet; null when nothing
     * is composing.
     */
    protected CharSequence composingText = null;

    /**
     * Text after a composing region, held back until the region is sent so that it follows it.
     */
    private CharSequence composingTail = null;

    public DesktopInputConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
    }

    public void setOnSingleKeyListener(OnSingleKeyListener l) {
        keyListener = l;
    }

    /**
     * Each code point is sent with action 64. A surrogate pair is sent once, as its full code
     * point.
     */
    protected void doSendString(CharSequence text) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::doSendString"  + " text:<" + text + ">");
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i += Character.charCount(Character.codePointAt(text, i)))
                JNILib.nativeSendKeyboardEvent(64, Character.codePointAt(text, i), -1);
        }
    }
    
    protected void doSendKey(int key, int keyAction, boolean notify) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::doSendKey"  + " code:" + key + " action:" + keyAction);

        // ACTION_DOWN 0 and ACTION_UP 1 become actions 1 and 2 on the native side. The listener is
        // told only when notify is true, so the deletes that deleteSurroundingText synthesizes
        // skip it.
        JNILib.nativeSendKeyboardEvent(keyAction + 1, key, -1);
        if (keyListener != null && notify)
            keyListener.onKeyAction(key, keyAction);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::commitText"  + " text:<" + text + "> newCursorPosition:" + newCursorPosition);
        // Committed text replaces any composing text, which is dropped without being sent.
        composingText = null;
        // A one-character commit goes to the listener first. If the listener returns true it has
        // already sent the keys, so the text is not sent a second time.
        if (text != null && text.length() == 1 && keyListener != null
                && keyListener.onCharKey(text.charAt(0))) {
            /* NOP message already sent */
        } else {
            doSendString(text);
        }
        // The held tail is sent after the committed text to keep its order. doSendString ignores a
        // null or empty tail.
        doSendString(composingTail);
        composingTail = null;
        
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::deleteSurroundingText"  + " left:" + beforeLength + " right:" + afterLength);
        // Each character becomes a down/up pair: DEL for characters before the cursor and
        // FORWARD_DEL for those after it. For example, (2, 1) sends four DEL events and then two
        // FORWARD_DEL events.
        for (int i = 0; i < beforeLength; ++i) {
            doSendKey(KeyEvent.KEYCODE_DEL, KeyEvent.ACTION_DOWN, false);
            doSendKey(KeyEvent.KEYCODE_DEL, KeyEvent.ACTION_UP, false);
        }
        for (int i = 0; i < afterLength; ++i) {
            doSendKey(KeyEvent.KEYCODE_FORWARD_DEL, KeyEvent.ACTION_DOWN, false);
            doSendKey(KeyEvent.KEYCODE_FORWARD_DEL, KeyEvent.ACTION_UP, false);
        }

        return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::setComposingText"  + " text:<" + text + "> newCursorPosition:" + newCursorPosition);
        // The text is only stored here; nothing is sent until the composition is finished or
        // committed, or until a region is set.
        composingText = text;
        return true;
    }

    @Override
    public boolean finishComposingText() {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::finishComposingText");

        if (composingText != null) {
            doSendString(composingText);
            composingText = null;
        }
        doSendString(composingTail);
        composingTail = null;
        return true;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        // Reports only the composing text, with the cursor collapsed at its end. When nothing is
        // composing, it reports an empty string with the cursor at 0.
        CharSequence cs = "";
        if (!TextUtils.isEmpty(composingText))
            cs = composingText;
        
        ExtractedText text = new ExtractedText();
        text.text = cs;
        text.selectionStart = text.text.length();
        text.selectionEnd = text.text.length();
        
        return text;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnection::setComposingRegion start:" + start + " end:" + end);

        if (composingText != null) {
            // A reversed range is swapped, and both ends are clamped to the composing length so
            // that the subSequence calls below stay in range.
            if (start > end) {
                int t = start;
                start = end;
                end = t;
            }
            int maxIndex = composingText.length();
            if (start > maxIndex)
                start = maxIndex;
            if (end > maxIndex)
                end = maxIndex;

            // send the text before the region, keep the region as the composing text
            CharSequence newComposingText = composingText.subSequence(start, end);
            // The text after the region waits for it; e.g. "hello" with region (1, 3) sends "h",
            // keeps "el" composing and sends "lo" after it.
            CharSequence text = composingText.subSequence(0, start);
            // The new tail goes in front of any earlier tail, because it came from the current
            // composing text, which sat before that earlier tail.
            composingTail = TextUtils.concat(composingText.subSequence(end, composingText.length()),
                    composingTail != null ? composingTail : "");
            doSendString(text);
            composingText = newComposingText;
        }
        return true;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        // Always returns null, because no text after the cursor is tracked.
        return null;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        CharSequence cs = null;
        if (composingText != null) {
            int len = composingText.length();
            // Returns the last n characters of the composing text, or all of it when n reaches its
            // length. For example, "hello" with n 2 gives "lo". Returns null when nothing is
            // composing.
            cs = (n >= len) ? composingText : composingText.subSequence(len - n, len);
        }
        return cs;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        boolean handled = true;

        int keyCode = event.getKeyCode();
        int action = event.getAction();

        switch (keyCode) {
        // KEYCODE_UNKNOWN is not sent and is reported unhandled. Every other key is sent and
        // passed on to the listener.
        case KeyEvent.KEYCODE_UNKNOWN:
            handled = false;
            break;

        default:
            doSendKey(keyCode, action, true);
            break;

        }

        return handled;
    }

    /**
     * Callbacks for single characters and key actions; a true result from onCharKey means the
     * character has already been sent.
     */
    static public interface OnSingleKeyListener {

        public boolean onCharKey(char charCode);

        public boolean onKeyAction(int keyCode, int keyAction);

    }
}
