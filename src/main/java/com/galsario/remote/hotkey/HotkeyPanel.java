/*
 * Shows a strip of on-screen hotkeys in a popup over an anchor view. Touches on the hotkeys become
 * key events through a HotkeyDispatcher, and per-key down flags are kept in a HotkeyState. The
 * constructor inflates the layout, walks it to register each HotkeyImage's id and key code in that
 * state, and attaches one shared touch listener. The dispatcher's key state changes come back
 * through update, which mirrors them on the views. showPanel and hidePanel create and discard the
 * popup.
 */
package com.galsario.remote.hotkey;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;

import java.util.Observable;
import java.util.Observer;

public class HotkeyPanel implements Observer {
    private PopupWindow popupWindow;

    final StLogger logger = StLogger.getLogger("Lib.Client-Hotkey", StLogger.LEVEL_DEBUG);

    Context context;
    Handler handler;
    View  anchorView;
    HotkeyState hotkeyState;
    HotkeyDispatcher hotkeyModel;
    private View panelView;
    private KeyboardSettings settingsController;

    /**
     * Every bound view shares this listener. A hotkey touch goes to the dispatcher with the state
     * and the view's id and is always consumed. Any other image passes the touch on to the anchor
     * and returns the anchor's result, so touches on non-key images still reach the view under the
     * bar.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean b = true;
            int id = v.getId();
            if(v instanceof HotkeyImage){
                 hotkeyModel.dispatchKeyEvent(hotkeyState, event,id);
            }else{
            	
                // Coordinates start out local to the touched view and are moved to screen space by
                // adding its screen position. For example, (10, 20) in a view at (100, 500)
                // becomes (110, 520). The event object itself is changed before it is dispatched.
                float x = event.getX();
                float y = event.getY();
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                event.setLocation(x + location[0], y + location[1]);
                b = anchorView.dispatchTouchEvent(event);
            }
            return b;
        }
    };

    public HotkeyPanel(Context ctx, View anchor, int platform, Handler handler){
        this.context = ctx;
        this.handler = handler;
        int resID;
        // platform 3 uses the Mac layout
        if(platform == 3){
            resID = LayoutIds.hotkey_panel_mac;
        } else {
            resID = LayoutIds.hotkey_panel;
        }
        panelView = ((Activity)ctx).getLayoutInflater().inflate(resID, null);

        // The state is created before initViews because bindHotkeys writes each key's code and up
        // flag into it.
        hotkeyState = new HotkeyState(platform);
        hotkeyModel = new HotkeyDispatcher();
        hotkeyModel.registerObserver(this);

        anchorView = anchor;

        settingsController = new KeyboardSettings(this);

        initViews();
    }

    private void initViews(){

        bindHotkeys(panelView);
    }

    /**
     * Walks the view tree depth first. HotkeyImage is tested before ImageView, so a hotkey is both
     * registered in the state and given the listener. Plain images only get the listener, and
     * other leaf views get nothing.
     */
    private void bindHotkeys(View view){
        try {
            if(view instanceof ViewGroup){
                int n = ((ViewGroup)view).getChildCount();
                for(int i = 0; i < n; i++){
                    bindHotkeys(((ViewGroup) view).getChildAt(i));
                }
            } else if(view instanceof HotkeyImage){
                int id = view.getId();
                HotkeyImage hotkey = ((HotkeyImage) view);
                hotkeyState.setComboKeys(id, hotkey.getKeyCode());
                hotkeyState.setKeyDown(id, false);
                view.setOnTouchListener(touchListener);
            } else if(view instanceof ImageView){
                view.setOnTouchListener(touchListener);
            }
        }catch (Exception e){



        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if(o != null) {
            KeyStateEvent event = (KeyStateEvent) o;
            int resId = event.keyId;
            boolean isPressed = event.pressed;

            // A hotkey shows its pressed look. Any other view with this id is shown while pressed
            // and set to GONE on release.
            View keyView = panelView.findViewById(resId);
            if(keyView instanceof HotkeyImage){
                keyView.setPressed(isPressed);
            } else {
                keyView.setVisibility(isPressed ? View.VISIBLE : View.GONE);
            }

            // Both actions happen only on release. The keyboard key hides the soft keyboard and
            // then the panel, and the settings key opens or closes the settings popup below that
            // key.
            if(resId == ViewIds.key_keyboard && !event.pressed){
                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
                hidePanel();
            } else if(ViewIds.key_settings == resId &&  !event.pressed){
                settingsController.toggle(keyView);
            }
        }
    }

    //***** PopupWindow APIs *****
    public boolean isPanelShowing(){
        // The popup is non-null only between showPanel and hidePanel.
        return popupWindow != null;
    }

    public void showPanel(){
        panelView.findViewById(ViewIds.hotkeybar_common).setVisibility(View.VISIBLE);
        panelView.findViewById(ViewIds.hotkeybar_combo).setVisibility(View.GONE);
        panelView.findViewById(ViewIds.hotkeybar_function).setVisibility(View.GONE);
        View direction = panelView.findViewById(ViewIds.hotkeybar_direction);
        if(direction != null) {
            direction.setVisibility(View.GONE);
        }
        popupWindow = new PopupWindow(panelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    public void hidePanel(){
        if(popupWindow != null){
            // Any modifiers still held in the state are released through the dispatcher before the
            // popup is dismissed.
            HotkeyPanel.this.releaseModifiers();

            popupWindow.dismiss();
             popupWindow = null;
        }
        settingsController.dismiss();
    }



    public void releaseModifiers(){
        hotkeyModel.releaseModifiers(hotkeyState);
    }

    public boolean isModifierDown(){

        return hotkeyState.isKeyDown(ViewIds.key_shift) ||  hotkeyState.isKeyDown(ViewIds.key_ctrl) || hotkeyState.isKeyDown(ViewIds.key_cmd) || hotkeyState.isKeyDown(ViewIds.key_alt_or_opt) ;
    }
    public boolean isCmdDown(){
        return hotkeyState.isKeyDown(ViewIds.key_cmd);
    }

    /**
     * These preference keys are shared with KeyboardSettings. The disable key is only read during
     * migration and is then removed.
     */
    public final static String PREF_AUTO_POPUP_KEYBOARD = "SP_KEY_AUTO_POPUP_KEYBOARD";
    public final static String PREF_DISABLE_IME_PREDICTION = "SP_KEY_DISABLE_IME_PREDICTION";
    public final static String PREF_IME_PREDICTION = "SP_KEY_IME_PREDICTION";
}
