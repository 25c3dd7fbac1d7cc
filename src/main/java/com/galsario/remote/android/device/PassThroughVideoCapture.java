/*
 * Base for video sources that hand frame data to native streamer code. Construction registers a
 * message callback on the bus and passes the handle it gets back to native init. Messages 0 to 3
 * then dispatch to the abstract start, stop, frame-token and key-frame-token hooks, and start and
 * stop are also reported back to native code once the hook returns. Subclasses push frame bytes
 * through write, which forwards to native code, and finalize releases the native side.
 */
package com.galsario.remote.android.device;

import com.galsario.streamer.jni.ANativeObject;
import com.galsario.streamer.jni.MessageBus;

import java.nio.ByteBuffer;

import proguard.annotation.KeepName;

/**
 * abstract class of video media capture, forward pass through frame data to Streamer
 *
 */
public abstract class PassThroughVideoCapture extends ANativeObject {
    /**
     * Base values for subclass state flags; SurfaceVideoCapture18 builds its bit flags by shifting
     * STATE_ACTIVE (1).
     */
    protected static final int STATE_IDLE     = 0;
    protected static final int STATE_ACTIVE   = STATE_IDLE + 1;

    /**
     * Message ids handled by mMessageCallback; any other id falls to the default case and is
     * ignored.
     */
    private static final int MSG_VIDEO_START        = 0;
    private static final int MSG_VIDEO_STOP         = MSG_VIDEO_START + 1;
    private static final int MSG_VIDEO_TOKEN        = MSG_VIDEO_STOP + 1;
    private static final int MSG_VIDEO_TOKEN_IFRAME = MSG_VIDEO_TOKEN + 1;

    @KeepName
    final private MessageBus mMessageBus;

    /**
     * The subclass hook runs before the native notification, so native code hears of a start or
     * stop only after the hook has returned.
     */
    final private MessageBus.Callback mMessageCallback = new MessageBus.Callback() {
        @Override
        public void onMessage(MessageBus.Message message) {
            switch (message.id) {
                case MSG_VIDEO_START:
                    onVideoStart();
                    _notifyStart();
                    break;
                case MSG_VIDEO_STOP:
                    onVideoStop();
                    _notifyStop();
                    break;
                case MSG_VIDEO_TOKEN:
                    onVideoToken();
                    break;
                case MSG_VIDEO_TOKEN_IFRAME:
                    onVideoTokenIFrame();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The handle returned by registerCallback is what _init passes to native code.
     */
    public PassThroughVideoCapture(MessageBus msgBus) {
        mMessageBus = msgBus;
        final int handle = mMessageBus.registerCallback(mMessageCallback);
        _init(handle);
    }

    @Override
    protected void finalize() throws Throwable {
        _deinit();
        super.finalize();
    }

    /**
     * Only detaches the callback; the native side is released in finalize.
     */
    public void unregister() {
        mMessageBus.unregisterCallback(mMessageCallback);
    }

    /**
     * write video frame data
     *
     * @param byteBuffer video frame data
     * @param offSet     byteBuffer offset
     * @param size       byteBuffer size
     * @param flags      byteBuffer flags
     */
    protected void write(ByteBuffer byteBuffer, int offSet, int size, int flags) {
        _write(byteBuffer, offSet, size, flags);
    }

    /**
     * Same forwarding for a byte array; offSet, size and flags reach native code unchanged.
     */
    protected void write(byte[] data, int offSet, int size, int flags) {
        _write(data, offSet, size, flags);
    }

    /**
     * start video capture
     */
    protected abstract void onVideoStart();

    /**
     * stop video capture
     */
    protected abstract void onVideoStop();

    /**
     * request capture one video frame
     */
    protected abstract void onVideoToken();

    /**
     * request to change video frame to key frame
     */
    protected abstract void onVideoTokenIFrame();

    protected MessageBus getMessageBus() {
        return mMessageBus;
    }

    final native void _notifyStart();

    final native void _notifyStop();

    private native void _write(ByteBuffer byteBuffer, int offSet, int size, int flags);

    private native void _write(byte[] data, int offSet, int size, int flags);

    private native void _init(int nativeHandle);

    private native void _deinit();
}
