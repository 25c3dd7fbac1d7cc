package com.galsario.cobrowser.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;

/**
 * Shows the activity's options menu in a popup under the overflow icon: the items of the
 * main_menu_navi group as one row of three buttons, the others as rows. A tap goes to the
 * activity's onOptionsItemSelected, as a system menu would.
 */
public class AppMenuPopup
{
    private static final int[] NAVI_BUTTONS = new int[]{R.id.button_one, R.id.button_two, R.id.button_three};

    private final Menu menu;
    private final Activity activity;
    private final LinearLayout content;
    private final PopupWindow popupWindow;

    public AppMenuPopup(Menu menu, Activity activity)
    {
        this.menu = menu;
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(content, activity.getResources().getDimensionPixelSize(R.dimen.menu_width),
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void show(Activity activity, View anchor)
    {
        refreshMenu();
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Lets the activity update the items (onPrepareOptionsMenu), then rebuilds the rows.
     */
    public void refreshMenu()
    {
        activity.onPrepareOptionsMenu(menu);
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View naviRow = null;
        int naviIndex = 0;
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible())
            {
                continue;
            }
            TextView itemView;
            if (item.getGroupId() == R.id.main_menu_navi && naviIndex < NAVI_BUTTONS.length)
            {
                if (naviRow == null)
                {
                    naviRow = inflater.inflate(R.layout.three_button_menu_item, content, false);
                    content.addView(naviRow);
                }
                itemView = (TextView) naviRow.findViewById(NAVI_BUTTONS[naviIndex++]);
            }
            else
            {
                itemView = (TextView) inflater.inflate(R.layout.menu_item, content, false);
                content.addView(itemView);
            }
            bind(itemView, item);
        }
        if (naviRow != null)
        {
            // Buttons of the row that no item took stay out of sight.
            for (int i = naviIndex; i < NAVI_BUTTONS.length; i++)
            {
                naviRow.findViewById(NAVI_BUTTONS[i]).setVisibility(View.GONE);
            }
        }
    }

    private void bind(TextView view, final MenuItem item)
    {
        view.setText(item.getTitle());
        view.setEnabled(item.isEnabled());
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
                activity.onOptionsItemSelected(item);
            }
        });
    }
}
