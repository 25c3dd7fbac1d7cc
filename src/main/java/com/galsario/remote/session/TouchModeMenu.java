/*
 * Panel item for choosing how touches are read. When panel.isWin8Streamer is set, a click toggles
 * a radio-button popup that is built once from a layout; otherwise a click flips the panel between
 * gesture and trackpad modes. Both paths store the mode on the panel and post message 101 to
 * panel.handler, with arg1 1 and the mode as its object. The choices list maps each radio button
 * id to a mode and is searched in both directions.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

class TouchModeMenu extends ControlItem
{
    final ControlPanel panel;
    /**
     * This stays null until the popup is first built, and until then both finders return null.
     */
    private List<TouchModeChoice> choices = null;
    PopupWindow popup = null;
    private final int popupWidth;

    public TouchModeMenu(ControlPanel controlPanel, View view) {
        super(controlPanel, view);
        panel = controlPanel;
        // The fixed 220dp popup width is converted to pixels once, and togglePopup reuses it for
        // centring.
        this.popupWidth = ViewUtil.dpToPx(panel.context, 220);
    }

    @Override
    public void onClick(View v, Handler h, ToastHandler t) {
        if(panel.isWin8Streamer){
            togglePopup(v);
        }
        else {
            // Any mode other than GESTURE_MODE, including WIN8_MODE, becomes GESTURE_MODE here.
            panel.touchMode = (panel.touchMode == TouchMode.GESTURE_MODE ? TouchMode.TRACKPAD_MODE : TouchMode.GESTURE_MODE);
            panel.handler.obtainMessage(101, 1, 0, panel.touchMode).sendToTarget();
            super.onClick(v, h, t);
        }
    }

    private void setRadioButtonDrawable(RadioButton rdo){
        if(rdo == null){
            return;
        }
        String radioButtonDrawable = "btn_radio_holo_dark";
        int id = ViewUtil.getSystemDrawableId(radioButtonDrawable);
        // If the lookup gives no positive id, the button keeps its layout drawable.
        if(id > 0){
            rdo.setButtonDrawable(id);
        }
    }

    private void buildChoices()
    {
        panel.refresh();

        final LayoutInflater li = (LayoutInflater)panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dlgView = li.inflate(LayoutIds.session_gesturemode_choice_list, null);
        RadioGroup choiceGrp = (RadioGroup)dlgView.findViewById(ViewIds.session_gesturemode_choices);

        this.choices = new ArrayList<TouchModeChoice>();
        for(int i=0; i<choiceGrp.getChildCount(); i++) {
            View child = choiceGrp.getChildAt(i);
            if(child instanceof RadioButton) {
                // A radio button with any other id takes the current panel mode, so it can share a
                // mode with another entry; findChoiceByMode then returns whichever entry comes
                // first.
                TouchMode mode = panel.touchMode;
                if (child.getId() == ViewIds.choices_trackpadmode) {
                    mode = TouchMode.TRACKPAD_MODE;
                } else if (child.getId() == ViewIds.choices_gesturemode) {
                    mode = TouchMode.GESTURE_MODE;
                } else if (child.getId() == ViewIds.choices_win8) {
                    mode = TouchMode.WIN8_MODE;
                }
                setRadioButtonDrawable((RadioButton) child);
                choices.add(new TouchModeChoice(this, mode, child.getId()));
            }
        }

        // The third argument makes the popup focusable; the list it reads is built just above,
        // before any lookups.
        popup = new PopupWindow(dlgView, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

    private void checkCurrentChoice()
    {
        View view = popup.getContentView();
        if(view == null)
            return;

        RadioGroup choiceGrp = (RadioGroup)view.findViewById(ViewIds.session_gesturemode_choices);
        if(choiceGrp == null)
            return;

        // The listener is removed while the current mode is checked, so that this programmatic
        // check does not post 101, dismiss the popup or minimize the panel; it is reattached
        // afterwards.
        choiceGrp.setOnCheckedChangeListener(null);
        choiceGrp.check(findChoiceByMode(panel.touchMode).viewId);
        choiceGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(panel.logger.isDebugEnabled())
                    panel.logger.debug("onGestureModeMenu:onChoice:" + checkedId);

                // The message carries the chosen mode as its object, and it is posted before
                // panel.touchMode is updated on the next line.
                panel.handler.obtainMessage(101, 1, 0,
                                         findChoiceById(checkedId).mode).sendToTarget();
                panel.touchMode = findChoiceById(checkedId).mode;
                popup.dismiss();

                panel.minimize();
            }});
    }

    private void togglePopup(View parent)
    {
        if(popup == null)
            buildChoices();

        if(!popup.isShowing()) {
            checkCurrentChoice();

            int[] pos = new int[2];
            parent.getLocationOnScreen(pos);

            int w = parent.getWidth();

            // This centres the popup over the button and then moves it 5dp further left; for
            // example, at a density of 2, (440 - 100) / 2 + 10 = 180 pixels for a button 100 wide.
            int offset = ((this.popupWidth - w)/2) + ViewUtil.dpToPx(panel.context, 5);
            // With BOTTOM gravity, the y offset is measured up from the bottom of the screen, so
            // the popup sits the panel view's height above that edge.
            popup.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, pos[0] - offset, panel.panelView.getHeight());
        }
        else
            popup.dismiss();
    }

    final void hidePopup()
    {
        // Does nothing before the first build or while the popup is hidden.
        if(popup != null && popup.isShowing())
            popup.dismiss();
    }

    private TouchModeChoice findChoiceByMode(TouchMode mode)
    {
        if (choices != null) {
            for (TouchModeChoice choice : choices) {
                if (choice.mode == mode)
                    return choice;
            }
        }
        return null;
    }

    /**
     * Linear scan returning the first entry with this view id, or null if none matches.
     */
    final TouchModeChoice findChoiceById(int viewId)
    {
        if (choices != null) {
            for (TouchModeChoice choice : choices) {
                if (choice.viewId == viewId)
                    return choice;
            }
        }
        return null;
    }

    @Override
    public Object getState()
    {
        return panel.touchMode;
    }
}
