/*
 * Wraps an InputConnection so each call an IME makes is written to the verbose log under tag
 * ST-View and then passed unchanged to the wrapped target. Calls that mainly carry arguments are
 * logged before delegating. Calls whose answer is of interest, such as the batch edits, caps mode
 * and text queries, are logged after delegating so the result shares the line. Every override
 * returns the target's own result, so the IME gets the same answers it would get without the
 * wrapper.
 */
package com.galsario.remote.hotkey;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.galsario.remote.utils.InputEventHelper;

public class DebugInputConnection extends InputConnectionWrapper {
    private static final String TAG = "ST-View";
    
    /**
     * The wrapped target kept with its concrete type, so setComposingRegion can read the target's
     * Editable through getEditable, which the InputConnection interface does not offer.
     */
    private BaseInputConnection baseConnection;

    public DebugInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
        // The target must be a BaseInputConnection or a subclass of it; any other InputConnection
        // makes this cast throw ClassCastException and the wrapper is never built.
        baseConnection = (BaseInputConnection) target;
    }

    @Override
    public boolean beginBatchEdit() {
        // Delegating first lets the log line report whether the target accepted the call;
        // endBatchEdit and finishComposingText follow the same order.
        boolean result = super.beginBatchEdit();
        Log.v(TAG, "DebugInputConnection::beginBatchEdit result:"+result);
        return result;
    }

    @Override
    public boolean clearMetaKeyStates(int state) {
        Log.v(TAG, "DebugInputConnection::clearMetaKeyStates state:"+state);
        return super.clearMetaKeyStates(state);
    }

    @Override
    public boolean commitCompletion(CompletionInfo text) {
        Log.v(TAG, "DebugInputConnection::commitCompletion text:"+text);
        return super.commitCompletion(text);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        Log.v(TAG, "DebugInputConnection::commitCorrection correctionInfo:"+correctionInfo);
        return super.commitCorrection(correctionInfo);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Angle brackets around logged text make empty strings and leading or trailing spaces
        // visible; a null value prints as null between them.
        Log.v(TAG, "DebugInputConnection::commitText text:<"+text+"> newCursorPosition:"+newCursorPosition);
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        Log.v(TAG, "DebugInputConnection::deleteSurroundingText leftLength:"+leftLength+" rightLength:"+rightLength);
        return super.deleteSurroundingText(leftLength, rightLength);
    }

    @Override
    public boolean endBatchEdit() {
        boolean result = super.endBatchEdit();
        Log.v(TAG, "DebugInputConnection::endBatchEdit result:"+result);
        return result;
    }

    @Override
    public boolean finishComposingText() {
        boolean result = super.finishComposingText();
        Log.v(TAG, "DebugInputConnection::finishComposingText result:"+result);
        return result;
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        int result = super.getCursorCapsMode(reqModes);
        // Shows the requested mode mask next to the mask the target answered, so both sides of the
        // caps decision sit in one line.
        Log.v(TAG, "DebugInputConnection::getCursorCapsMode reqModes:"+reqModes+" mode:"+result);
        return result;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        Log.v(TAG, "DebugInputConnection::getExtractedText flags:"+flags);
        ExtractedText result = super.getExtractedText(request, flags);
        // The target may answer null when it has no extracted text; then only the flags line is
        // written and null goes back to the IME.
        if (result != null) {
            Log.v(TAG, "DebugInputConnection::getExtractedText text:<"+result.text+"> selectionStart:"+result.selectionStart+" selectionEnd:"+result.selectionEnd);
        }
        return result;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        CharSequence cs = super.getSelectedText(flags);
        Log.v(TAG, "DebugInputConnection::getSelectedText flags:"+flags+" cs:<"+cs+">");
        return cs;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        CharSequence cs = super.getTextAfterCursor(n, flags);
        Log.v(TAG, "DebugInputConnection::getTextAfterCursor n:"+n+" flags:"+flags+" cs:<"+cs+">");
        return cs;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        CharSequence cs = super.getTextBeforeCursor(n, flags);
        Log.v(TAG, "DebugInputConnection::getTextBeforeCursor n:"+n+" flags:"+flags+" cs:<"+cs+">");
        return cs;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        Log.v(TAG, "DebugInputConnection::performContextMenuAction id:"+id);
        return super.performContextMenuAction(id);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        Log.v(TAG, "DebugInputConnection::performEditorAction editorAction:"+editorAction);
        return super.performEditorAction(editorAction);
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        Log.v(TAG, "DebugInputConnection::performPrivateCommand action:"+action+ " data:"+data);
        return super.performPrivateCommand(action, data);
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        Log.v(TAG, "DebugInputConnection::reportFullscreenMode enabled:"+enabled);
        return super.reportFullscreenMode(enabled);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // The key code and action are each logged as a number and as a readable name from
        // InputEventHelper, together with the event's Unicode character and character string,
        // before the event is passed on unchanged.
        Log.v(TAG, "DebugInputConnection::sendKeyEvent keycode:"+event.getKeyCode()+" ("+InputEventHelper.keyCodeToString(event.getKeyCode())+") action:"+event.getAction()+" ("+ InputEventHelper.keyActionName(event)+") unicodeChar:"+event.getUnicodeChar()+" characters:<"+event.getCharacters()+">");
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        Log.v(TAG, "DebugInputConnection::setComposingRegion start:"+start+" end:"+end);
        // The Editable is dumped before and after delegating, so the two lines show exactly what
        // the region change did to the target's content.
        Log.v(TAG, "DebugInputConnection::setComposingRegion content:<"+baseConnection.getEditable()+">");
        boolean result = super.setComposingRegion(start, end);
        Log.v(TAG, "DebugInputConnection::setComposingRegion content:<"+baseConnection.getEditable()+">");
        return result;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        Log.v(TAG, "DebugInputConnection::setComposingText text:<"+text+"> newCursorPosition:"+newCursorPosition);
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setSelection(int start, int end) {
        Log.v(TAG, "DebugInputConnection::setSelection start:"+start+" end:"+end);
        return super.setSelection(start, end);
    }

}
