/*
 * Manages a settings popup, opened from the hotkey panel's settings key, that lists two on/off
 * preferences: auto popup of the keyboard and IME prediction. Construction migrates the older
 * inverted prediction key. The popup is built on the first toggle and refilled from stored
 * preferences on every show. A change is either posted to the panel's handler as a message or
 * restarts input on the panel's anchor.
 */
package com.galsario.remote.hotkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.bean.PreferenceBean;
import com.galsario.remote.player.SessionEventHandler;
import com.galsario.remote.preference.PreferenceListAdapter;
import com.galsario.remote.preference.PreferenceListView;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

class KeyboardSettings {

    private PopupWindow  popupWindow;
    private PreferenceListView preferenceList;

    private final int popupWidth;
    final HotkeyPanel panel;

    public KeyboardSettings(final HotkeyPanel parent) {
        panel = parent;

        // 320 dp converted to pixels. It sets the popup width and is also used to centre the popup
        // over the key.
        popupWidth = ViewUtil.dpToPx(parent.context, 320);

        popupWindow = null;

        migrateImePreference();
    }

    /**
     * This runs on every construction but acts only while the old disable key exists. For example,
     * a stored disable=true with no prediction key gives prediction=false. The old key is then
     * removed, so later runs do nothing.
     */
    private void migrateImePreference() {
        final SharedPreferences preference = Common.getDefaultPreferences(panel.context);
        if(preference.contains(HotkeyPanel.PREF_DISABLE_IME_PREDICTION)) {
            boolean orgFlag = preference.getBoolean(HotkeyPanel.PREF_DISABLE_IME_PREDICTION, false);
            if(panel.logger.isDebugEnabled())panel.logger.debug("KbdSettings::updatePreferencesKey: orgFlag="+orgFlag);

            // an existing prediction value wins over the migrated one
            preference.edit().putBoolean(HotkeyPanel.PREF_IME_PREDICTION, preference.getBoolean(HotkeyPanel.PREF_IME_PREDICTION, !orgFlag)).commit();
            preference.edit().remove(HotkeyPanel.PREF_DISABLE_IME_PREDICTION).commit();

        }
    }

    private void createPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(LayoutIds.session_kbd_settings, null);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        populatePrefs();
    }

    private void populatePrefs() {
        final SharedPreferences preference = Common.getDefaultPreferences(panel.context);

        // The list is rebuilt from stored values on each call, so it reflects changes made
        // elsewhere. The defaults are off for auto popup and on for prediction.
        preferenceList =  (PreferenceListView)popupWindow.getContentView().findViewById(ViewIds.pref_list);

        List<PreferenceBean> list = new ArrayList<PreferenceBean>();
        list.add(new PreferenceBean(HotkeyPanel.PREF_AUTO_POPUP_KEYBOARD,
                StringIds.settings_auto_popup_keyboard, 0,
                preference.getBoolean(HotkeyPanel.PREF_AUTO_POPUP_KEYBOARD, false)));
        list.add(new PreferenceBean(HotkeyPanel.PREF_IME_PREDICTION,
                StringIds.settings_ime_prediction, 0,
                preference.getBoolean(HotkeyPanel.PREF_IME_PREDICTION, true)));

        preferenceList.setListItemRes(LayoutIds.settings_general_list_nosummary_item);
        preferenceList.setPreferences(list, new PreferenceListAdapter.OnPreferenceChangedListener() {
            @Override
            public void onPreferenceChanged(String key, Object newValue) {
                if(HotkeyPanel.PREF_AUTO_POPUP_KEYBOARD.equals(key)) {
                    // arg1 carries the new value as 1 or 0.
                    panel.handler.obtainMessage(SessionEventHandler.MSG_AUTO_POPUP_KEYBOARD, ((Boolean)newValue? 1 : 0), 0).sendToTarget();
                } else if(HotkeyPanel.PREF_IME_PREDICTION.equals(key)) {
                    InputMethodManager im = (InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The input method sets up its connection to the anchor again after a
                    // prediction change.
                    im.restartInput(panel.anchorView);
                }
            }
        });
    }

    public void toggle(final View anchor) {
        if(popupWindow == null) {
            createPopup();
        }

        if(!popupWindow.isShowing()) {
            populatePrefs();

            int[] pos = new int[2];
            anchor.getLocationOnScreen(pos);

            // Centres the popup over the key. With popupWidth 640 px and a key 80 px wide at x
            // 400, the offset is 280 and the popup starts at x 120. Its y is the key's height plus
            // 5 px measured from the window top, not from the key's own y.
            int offset = (popupWidth - anchor.getWidth()) / 2;
            popupWindow.showAtLocation(panel.anchorView, Gravity.TOP | Gravity.LEFT, pos[0]-offset, anchor.getHeight()+5);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Does nothing if the popup was never created or is already hidden.
     */
    final void dismiss() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
