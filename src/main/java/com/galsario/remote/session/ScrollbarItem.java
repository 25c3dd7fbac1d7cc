/*
 * Toggle for a WheelPanel scrollbar on the session layout. The view's selected flag holds the
 * shown state. A click flips it, shows or hides the scrollbar, saves the choice under
 * SP_KEY_SHOW_SCROLLBAR in the panel's preferences, and minimizes the panel.
 */
package com.galsario.remote.session;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsario.remote.session.scrollbar.WheelPanel;

class ScrollbarItem extends ControlItem {
    final ControlPanel panel;

    private Boolean cachedSelected = view.isSelected();
    private WheelPanel scrollbar;

    public ScrollbarItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    /**
     * The wheel panel's initial shown state is written to the preferences right away; commit
     * writes it synchronously.
     */
    public ScrollbarItem(ControlPanel panel, View view, Context context, RelativeLayout sessionLayoutView) {
        this(panel, view);
        scrollbar = new WheelPanel(context, sessionLayoutView);
        panel.preferences.edit().putBoolean("SP_KEY_SHOW_SCROLLBAR", scrollbar.isPanelShown()).commit();
    }

    /**
     * Needs the four-argument constructor, since only that one creates the scrollbar.
     */
    public void setMarginRight(int rightMargin) {
        if(panel.logger.isDebugEnabled())
            panel.logger.debug("ControlPanel::ToolBarScrollbar::setMarginRight value:"+rightMargin);
        scrollbar.setRightMargin(rightMargin);
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        setScrollbarShown(!((Boolean) getState()).booleanValue(), true);
        super.onClick(target, handler, toastHandler);
    }

    /**
     * Nothing happens when shown already matches the selected flag. With persist set to false, the
     * scrollbar and view change but the stored preference stays as it was.
     */
    final void setScrollbarShown(boolean shown, boolean persist) {
        if (shown != ((Boolean) getState()).booleanValue()) {
            view.setSelected(shown);
            if (shown) {
                scrollbar.show();
            } else {
                scrollbar.hide();
            }
            if (persist) {
                panel.preferences.edit().putBoolean("SP_KEY_SHOW_SCROLLBAR", shown).commit();
            }
        }
    }

    @Override
    public Object getState() {
        // The state is re-read from the view each time.
        cachedSelected = view.isSelected();
        return cachedSelected;
    }
}
