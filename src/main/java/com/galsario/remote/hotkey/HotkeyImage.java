/*
 * ImageView that reads a hotkey's key codes from an integer-array resource whose id comes from the
 * view's tag.
 */
package com.galsario.remote.hotkey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galsario.remote.utils.StLogger;

public class HotkeyImage extends ImageView {

    private final static StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    private int[] keyCodes = new int[0];

    public HotkeyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (getTag() != null) {
                // The tag's first character is dropped and the rest is parsed as the resource id.
                // Any failure is logged with the tag and leaves keyCodes as an empty array.
                int redId = Integer.parseInt(getTag().toString().substring(1));
                logger.debug("HotkeyImage::constructor redId:" + redId + " tag.string:" + getTag().toString());
                keyCodes = context.getResources().getIntArray(redId);
            }
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error("HotkeyImage::constructor"  + " tag.string:" + getTag().toString());
        }
    }

    public int[] getKeyCode() {
        return keyCodes;
    }

}
