/*
 * Blocks in native code until the session ends, maps the returned status to an action code and
 * sends both through the Message set by setCallback(). arg1 carries the native status and arg2 the
 * action. If the thread has been interrupted by the time the wait returns, nothing is sent.
 */
package com.galsario.remote.player;

import android.os.Message;

import com.galsario.remote.JNILib;
import com.galsario.remote.utils.ThreadHelper;

class WaitCloseThread extends ThreadHelper {

    private Message callback;

    /**
     * Matters only for status -2: true maps it to action 0 and false maps it to action 1.
     */
    private boolean reconnectOnDrop;

    public synchronized void setCallback(Message msg) {
        callback = msg;
    }

    public void setReconnectOnDrop(boolean value) {
        reconnectOnDrop = value;
    }

    @Override
    public void run() {
        if (DesktopFragment.LOG.isInfoEnabled())
            DesktopFragment.LOG.info("DesktopFragment::WaitCloseThread::run+");

        int ret = JNILib.nativeSessionStatusWait();

        if (isInterrupted()) {
            return;
        }
        int action;
        switch (ret) {
            // Statuses -1, -3 and any unlisted value map to action 2, and -4 maps to action 3.
            case -1:
                action = 2;
                if (DesktopFragment.LOG.isInfoEnabled())
                    DesktopFragment.LOG.info(
                            "DesktopFragment::WaitCloseThread::run ret=<CANCEL>");
                break;
            case -2:
                action = reconnectOnDrop ? 0 : 1;
                if (DesktopFragment.LOG.isInfoEnabled())
                    DesktopFragment.LOG.info(
                            "DesktopFragment::WaitCloseThread::run ret=<DROP>, show connection lost dialog");
                break;
            case -3:
                action = 2;
                if (DesktopFragment.LOG.isInfoEnabled())
                    DesktopFragment.LOG.info(
                            "DesktopFragment::WaitCloseThread::run ret=<PAUSE>, need reconnect antomatically");
                break;
            case -4:
                action = 3;
                if (DesktopFragment.LOG.isInfoEnabled())
                    DesktopFragment.LOG.info(
                            "DesktopFragment::WaitCloseThread::run ret=<SWITCH_USER>, need waiting user login");
                break;
            default:
                action = 2;
                break;
        }
        try {
            Message msg;
            synchronized (this) {
                // Message.obtain copies the template's target, what and obj, so the template
                // itself is never sent. It is read under the same lock that setCallback() uses.
                // With no callback set, the NullPointerException is caught and nothing is sent.
                msg = Message.obtain(callback);
            }
            msg.arg1 = ret;
            msg.arg2 = action;
            msg.sendToTarget();
        } catch (NullPointerException ex) {

        }

        if (DesktopFragment.LOG.isInfoEnabled())
            DesktopFragment.LOG.info("DesktopFragment::WaitCloseThread::run-");
    }

}
