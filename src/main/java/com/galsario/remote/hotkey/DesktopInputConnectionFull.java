/*
 * Mirrors IME composition into an overlay TextView and lets backspace edit the local composing
 * text instead of reaching the remote side. setComposingText copies the new text into the overlay,
 * while commitText and finishComposingText empty it; each then delegates to the parent connection.
 * Every other key event, apart from unknown codes and locally handled DEL, goes to the parent's
 * doSendKey.
 */
package com.galsario.remote.hotkey;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galsario.remote.utils.StLogger;

import java.util.BitSet;

public class DesktopInputConnectionFull extends DesktopInputConnection {
    private final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    private TextView composingView;
    /**
     * Key codes whose ACTION_DOWN was handled locally, so the matching ACTION_UP has to be
     * swallowed; markKeyDown sets a bit and consumeKeyDown clears it. BitSet grows if a code above
     * 255 is set.
     */
    private BitSet pressedKeys = new BitSet(256);

    public DesktopInputConnectionFull(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
    }

    public void setComposingView(TextView view) {
        composingView = view;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnectionFull::commitText text:<"+text+"> newCursorPosition:"+newCursorPosition);
        // reset
        if (composingView != null) {
            composingView.setText("");
        }
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean finishComposingText() {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnectionFull::finishComposingText");
        // reset
        if (composingView != null) {
            composingView.setText("");
        }
        return super.finishComposingText();
    }

    private void markKeyDown(int keyCode) {
        pressedKeys.set(keyCode); 
    }
    
    /**
     * Returns true at most once per markKeyDown because the bit is cleared as it is read, so a
     * later ACTION_UP goes through normally.
     */
    private boolean consumeKeyDown(int keyCode) {
        boolean down = false;
        if (pressedKeys.get(keyCode)) {
            down = true;
            pressedKeys.clear(keyCode);
        } 
        return down;
    }
    
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
        case KeyEvent.KEYCODE_UNKNOWN:
            // Unknown key codes are reported as unhandled and nothing is sent.
            return false;
            
        case KeyEvent.KEYCODE_DEL:
            // while composing, DEL trims the composing text locally and the matching ACTION_UP is swallowed
            if (action == KeyEvent.ACTION_UP) {
                // check if it's being skipped
                if (consumeKeyDown(KeyEvent.KEYCODE_DEL)) {
                    return true;
                }
                break;
            } 
            // Example: with composing text abc, DEL down trims it to ab, updates the overlay and
            // sets the DEL bit; the DEL up then finds the bit and returns true, so the remote side
            // sees neither event. With empty composing text, both down and up reach doSendKey.
            if (! TextUtils.isEmpty(composingText)) {
                composingText = composingText.subSequence(0, composingText.length() - 1);
                if (composingView != null) {
                    composingView.setText(composingText);
                }
                // mark it so the matching ACTION_UP is skipped
                markKeyDown(KeyEvent.KEYCODE_DEL);
                return true;
            } 
            break;

        default:
            break;
        }

        doSendKey(keyCode, action, true);
        return true;
    }
    
    @Override
    public boolean setComposingRegion(int start, int end) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnectionFull::setComposingRegion start:"+start+" end:"+end);
        
        // Redisplays the parent's composingText in the overlay before the region changes; when it
        // is null the overlay keeps what it already shows.
        if (composingText != null && composingView != null) {
            composingView.setText(composingText);
        } 
        return super.setComposingRegion(start, end);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (logger.isDebugEnabled())
            logger.debug("DesktopInputConnectionFull::setComposingText text:<"+text+"> newCursorPosition:"+newCursorPosition);
        if (composingView != null) {
            composingView.setText(text);
        }
        return super.setComposingText(text, newCursorPosition);
    }

}
