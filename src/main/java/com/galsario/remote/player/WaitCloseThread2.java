/*
 * Blocks on its own thread in the native session status wait, then maps the result to a notice
 * event and sends a copy of the reply message carrying both. The reply message may be set from
 * another thread, so its write and read share this object's lock. If the thread was interrupted by
 * the time the wait returns, nothing is sent.
 */
package com.galsario.remote.player;

import android.os.Message;

import com.galsario.remote.JNILib;
import com.galsario.remote.utils.ThreadHelper;

class WaitCloseThread2 extends ThreadHelper {
    private Message replyMessage;
    private boolean showDialogOnDrop;

    public synchronized void setReplyMessage(Message replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setShowDialogOnDrop(boolean showDialogOnDrop) {
        this.showDialogOnDrop = showDialogOnDrop;
    }

    @Override
    public void run() {
        if (DesktopTestFragment.logger.isInfoEnabled())
            DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run+");

        int ret = JNILib.nativeSessionStatusWait();

        if (!isInterrupted()) {
            // CANCEL, PAUSE and unknown codes keep 2. SWITCH_USER gives 3, and DROP gives 0 when
            // showDialogOnDrop is set and 1 otherwise.
            int noticeEvent = 2;
            switch (ret) {
                case -4: // SWITCH_USER
                    noticeEvent = 3;
                    if (DesktopTestFragment.logger.isInfoEnabled())
                        DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run ret=<SWITCH_USER>, need waiting user login");
                    break;
                case -3: // PAUSE
                    if (DesktopTestFragment.logger.isInfoEnabled())
                        DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run ret=<PAUSE>, need reconnect antomatically");
                    break;
                case -2: // DROP
                    noticeEvent = showDialogOnDrop ? 0 : 1;
                    if (DesktopTestFragment.logger.isInfoEnabled())
                        DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run ret=<DROP>, show connection lost dialog");
                    break;
                case -1: // CANCEL
                    if (DesktopTestFragment.logger.isInfoEnabled())
                        DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run ret=<CANCEL>");
                    break;
                default:
                    break;
            }
            try {
                Message msg;
                synchronized (this) {
                    // Message.obtain copies the template's target, what, args and obj, so the
                    // stored reply message itself is never sent and stays reusable. With no reply
                    // message set, obtain throws NullPointerException, which is caught below, and
                    // the result is dropped.
                    msg = Message.obtain(replyMessage);
                }
                msg.arg1 = ret;
                msg.arg2 = noticeEvent;
                msg.sendToTarget();
            } catch (NullPointerException e) {
                // do nothing
            }

            if (DesktopTestFragment.logger.isInfoEnabled())
                DesktopTestFragment.logger.info("DesktopActivity::WaitCloseThread::run-");
        }
    }
}
