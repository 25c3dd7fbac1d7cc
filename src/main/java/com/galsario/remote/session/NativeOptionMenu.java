/*
 * Panel item whose click sets a native option, posts message 104 to the handler if one is given,
 * and then runs the shared ControlItem click handling. getState reports no state (null).
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

import com.galsario.remote.JNILib;

class NativeOptionMenu extends ControlItem
{
    final ControlPanel panel;

    public NativeOptionMenu(ControlPanel controlPanel, View view)
    {
        super(controlPanel, view);
        panel = controlPanel;
    }

    @Override
    public void onClick(View v, Handler handler, ToastHandler toast)
    {
        JNILib.nativeSetOption(2, 2);
        if(handler != null)
            handler.sendEmptyMessage(104);
        super.onClick(v, handler, toast);
    }

    @Override
    public Object getState()
    {
        return null;
    }
}
