/*
 * Reads a clipboard payload from the native data channel, decodes it as UTF-8, drops a fixed-size
 * header and passes the remaining text to the fragment.
 */
package com.galsario.remote.player;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.session.receiver.DataMessageReceiver;

import org.apache.http.util.EncodingUtils;

class ClipboardDataHandler implements DataMessageReceiver.DataHandler {

    private final static int HEADER_SIZE = 0x88;
    final DesktopFragment fragment;

    ClipboardDataHandler(DesktopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(SessionDataBean bean) {
        try {
            final int size = bean.getDataSize();
            if (DesktopFragment.LOG.isDebugEnabled())
                DesktopFragment.LOG.debug("ReadDataThread::run msgType clipboard " + bean.getMsgType());
            byte[] data = new byte[size];
            final int ret = JNILib.nativeGetDataChannel(data, size);
            // Only a read that returns exactly the announced size is used; a short read leaves the
            // clipboard unchanged.
            if (size == ret) {
                String dataStr = EncodingUtils.getString(data, "UTF-8");
                // Skips the first HEADER_SIZE (136) characters of the decoded string. A shorter
                // string throws, the catch below swallows it, and nothing is set.
                String clipboardStr = dataStr.substring(HEADER_SIZE, dataStr.length());
                if (DesktopFragment.LOG.isVerboseEnabled())
                    DesktopFragment.LOG.verbose("ReadDataThread::run msgType clipboard string " + clipboardStr);
                fragment.setClipboardText(clipboardStr);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
