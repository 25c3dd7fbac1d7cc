/*
 * Drives a SurfaceRecorder18 from the streamer's control messages and forwards its encoded output
 * to native code through write. startWebView and stopWebView mark whether a video source is
 * present and fix the surface size. onVideoStart waits on a background thread for that source
 * before it starts the recorder and the media service session. Frame tokens become frame requests
 * to the service, or are counted as pending until capture runs. State sits in videoState bit flags
 * guarded by this object's monitor, while outstanding requests are counted under requestLock and
 * shown to the recorder through enqueueRequest.
 */
package com.galsario.remote.android.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaCodec;
import android.os.IBinder;

import com.galsario.remote.android.media.SurfaceRecorder18;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.LocalBinder;
import com.galsario.streamer.StreamerMediaService;
import com.galsario.streamer.jni.MessageBus;

import java.nio.ByteBuffer;

import junit.framework.Assert;

public class SurfaceVideoCapture18 extends PassThroughVideoCapture {
    static final StLogger LOG = StLogger.create("Lib.Streamer", StLogger.LEVEL_DEBUG);

    /**
     * Size of a key-frame batch: one key-frame request plus two plain ones, of which only the last
     * is counted in enqueuedRequests.
     */
    private static final int REQUEST_BATCH_SIZE = 3;

    /**
     * Receives the rounded size from startWebView, and the current size again on each service
     * connect.
     */
    public interface SurfaceSizeChangeCallback {
        void onSurfaceSizeChanged(int width, int height);
    }

    /**
     * Points at the most recently constructed capture.
     */
    public static SurfaceVideoCapture18 instance                                   = null;

    /**
     * Set on service connect and cleared on disconnect; while null, frame requests and session
     * calls are skipped.
     */
    StreamerMediaService                mediaService                                = null;
    SurfaceSizeChangeCallback           sizeCallback;

    /**
     * Last size given to startWebView after rounding up to a multiple of 16; stays 0 until the
     * first call.
     */
    int videoWidth                                                                  = 0;
    int videoHeight                                                                 = 0;
    /**
     * Configured by startWebView or the start thread, started by the start thread, stopped by
     * stopWebView and onVideoStop.
     */
    final SurfaceRecorder18             recorder                                    = new SurfaceRecorder18();
    /**
     * Bit flags: connected 2, requested 4, waiting 8, stopped 16, running 32. Connected and
     * requested (stateMixed, 6) describe the video source; waiting, stopped and running
     * (stateMask, 56) describe capture, and each update replaces one group while keeping the
     * other.
     */
    final private int stateConnected                                                = PassThroughVideoCapture.STATE_ACTIVE << 1;
    final private int stateRequested                                                = stateConnected << 1;
    final private int stateMixed                                                    = stateConnected | stateRequested;
    final private int stateWaiting                                                  = stateRequested << 1;
    final private int stateStopped                                                  = stateWaiting << 1;
    final private int stateRunning                                                  = stateStopped << 1;
    final private int stateMask                                                     = stateWaiting | stateStopped | stateRunning;
    /**
     * Starts as connected plus stopped (18); read and written under this object's monitor.
     */
    Integer videoState                                                              = stateConnected | stateStopped;
    /**
     * Tokens that arrived while capture was not running; the start thread replays them, the first
     * as a key-frame batch.
     */
    int                                 pendingTokens                               = 0;
    /**
     * Counted frame requests not yet matched by an encoded frame; exposed to the recorder through
     * getPendingCount and reset to 0 by onVideoStop.
     */
    Integer                             enqueuedRequests                               = 0;
    /**
     * Guards enqueuedRequests apart from this object's monitor, which the onOutputFrame path does
     * not take.
     */
    private final Object                requestLock                                 = new Object();
    /**
     * Each onVideoStart bumps this, so a start thread overtaken by a later start returns without
     * starting the recorder.
     */
    private int                         startGeneration                             = 0;
    /**
     * True from each start until the first codec-config or key-frame buffer; until then plain
     * encoded frames are not written.
     */
    boolean                             waitingKeyFrame                             = true;
    /**
     * Set when startWebView sees a new rounded size and cleared on each start; while set, a
     * key-frame token restarts capture.
     */
    private boolean                     sizeChanged                                 = false;

    public SurfaceVideoCapture18(MessageBus messageBus) {
        super(messageBus);
        instance = this;
    }

    @Override
    public void unregister() {
        super.unregister();
    }

    public void setSizeChangeCallback(SurfaceSizeChangeCallback callback) {
        sizeCallback = callback;
    }

    /**
     * mediaService is filled in later by serviceConnection, not by this call.
     */
    public void bindMediaService(Context context) {
        if (LOG.isInfoEnabled())
            LOG.info("SurfaceVideoCapture18::doBindService");
        context.bindService(new Intent(context, StreamerMediaService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindMediaService(Context context) {
        if (LOG.isInfoEnabled())
            LOG.info("SurfaceVideoCapture18::doUnbindService");
        context.unbindService(serviceConnection);
    }

    /**
     * Marks the source as requested, rounds and stores the size, reconfigures the recorder and
     * wakes a waiting start thread; if capture is already running it goes through
     * onVideoTokenIFrame, which restarts capture when the size changed.
     */
    public void startWebView(int width, int height) {
        synchronized (this) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SurfaceVideoCapture18::onStartWebView+, width:" + width + " height:" + height);
            }
            synchronized (this) {
                // Dropping the connected bit is what lets a start thread skip or leave its wait.
                videoState = (videoState & stateMask) | stateRequested;

                // Align to 16
                width = (width + 15) & (~15);
                // Rounds up to a multiple of 16 like width: 1080 gives 1095 & ~15 = 1088, while
                // 1920 stays 1920.
                height = (height + 15) & (~15);

                // Only the latest call counts, so a second call with the same size clears a change
                // flagged by the first.
                if (videoWidth != width || videoHeight != height) {
                    sizeChanged = true;
                } else {
                    sizeChanged = false;
                }

                videoWidth = width;
                videoHeight = height;
                if (null != sizeCallback) {
                    sizeCallback.onSurfaceSizeChanged(videoWidth, videoHeight);
                }
                recorder.configure(byteSink, videoWidth, videoHeight, enqueueRequest);

                // Only onVideoStart sets the waiting bit, so notifyAll is sent only when a start
                // thread may be blocked.
                if ((videoState & stateWaiting) > 0) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("SurfaceVideoCapture18::onStartWebView, notify Video source waitting thread");
                    }
                    notifyAll();
                }
            }

            if ((videoState & stateRunning) > 0) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("SurfaceVideoCapture18::onStartWebView, resume to request IFrame");
                }
                onVideoTokenIFrame();
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("SurfaceVideoCapture18::onStartWebView-");
            }
        }
    }

    /**
     * Returns the source to connected and stops the recorder, but keeps the capture bits and does
     * not close the service session.
     */
    public synchronized void stopWebView() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onStopWebView+");
        }
        videoState = (videoState & stateMask) | stateConnected;

        recorder.stop();

        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onStopWebView-");
        }
    }

    /**
     * Sets waiting, resets the key-frame and size flags and opens a new generation; the new thread
     * needs this monitor, so it cannot proceed until the caller releases it.
     */
    @Override
    protected synchronized void onVideoStart() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onVideoStart+");
        }
        videoState = (videoState & stateMixed) | stateWaiting;
        waitingKeyFrame = true;
        sizeChanged = false;
        final int generation = ++startGeneration;

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SurfaceVideoCapture18.this) {
                    // Waits only while the source is merely connected and this start is current;
                    // a notifyAll from startWebView or onVideoStop ends the wait.
                    if (((videoState & stateConnected) > 0) && (generation == startGeneration)) {
                        try {
                            if (LOG.isInfoEnabled()) {
                                LOG.info("SurfaceVideoCapture18::onVideoStart, wait Video source connected..., mVideoState=" + videoState);
                            }
                            SurfaceVideoCapture18.this.wait();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (LOG.isInfoEnabled()) {
                        LOG.info("SurfaceVideoCapture18::onVideoStart, Video source had connected");
                    }

                    // A stop, or a newer start, during the wait ends this thread without touching
                    // the recorder.
                    if (((videoState & stateStopped) > 0) || (generation != startGeneration)) {
                        return;
                    }

                    // Configures with the current size if startWebView has not already done so.
                    if (recorder.getInputSurface() == null) {
                        recorder.configure(byteSink, videoWidth, videoHeight, enqueueRequest);
                    }
                    recorder.start();

                    if (null != mediaService) {
                        mediaService.startSession(recorder.getInputSurface());
                    }

                    // Running replaces waiting, then pending tokens are replayed: 3 pending tokens
                    // give one batch of 3 with a key frame first, then 2 single requests.
                    videoState = (videoState & stateMixed) | stateRunning;
                    if (pendingTokens > 0) {
                        enqueueRequestDraw(REQUEST_BATCH_SIZE, true);
                        pendingTokens--;
                    }
                    while (pendingTokens > 0) {
                        enqueueRequestDraw(1, false);
                        pendingTokens--;
                    }
                }
            }
        }).start();

        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onVideoStart-");
        }
    }

    /**
     * Marks capture stopped, drops pending tokens and counted requests, wakes any waiting start
     * thread so it returns, then closes the service session and stops the recorder.
     */
    @Override
    protected synchronized void onVideoStop() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onVideoStop+");
        }

        videoState = (videoState & stateMixed) | stateStopped;
        pendingTokens = 0;
        enqueuedRequests = 0;
        notifyAll();

        if (null != mediaService) {
            mediaService.stopSession();
        }

        recorder.stop();

        if (LOG.isDebugEnabled()) {
            LOG.debug("SurfaceVideoCapture18::onVideoStop-");
        }
    }

    /**
     * Sends one frame request per token while running; otherwise counts it for the start thread.
     */
    @Override
    protected void onVideoToken() {
        synchronized (SurfaceVideoCapture18.this) {
            if (LOG.isVerboseEnabled()) {
                LOG.verbose("SurfaceVideoCapture18::onVideoToken");
            }
            if ((videoState & stateRunning) > 0) {
                enqueueRequestDraw(1, false);
            } else {
                if (LOG.isInfoEnabled()) {
                    LOG.info("SurfaceVideoCapture18::onVideoToken, pending++");
                }
                synchronized (this) {
                    pendingTokens++;
                }
            }
        }
    }

    /**
     * A restart happens once a key frame has been seen since the last start, or when the size
     * changed. The new start thread cannot set running while this monitor is held, so after a
     * restart the token is counted as pending (1, since the stop cleared the count) and replayed
     * as a key-frame batch of 3.
     */
    @Override
    protected void onVideoTokenIFrame() {
        synchronized (this) {
            if (LOG.isInfoEnabled()) {
                LOG.info("SurfaceVideoCapture18::onVideoTokenIFrame");
            }
            if (!waitingKeyFrame || sizeChanged) {
                onVideoStop();
                onVideoStart();
            }
            if ((videoState & stateRunning) > 0) {
                enqueueRequestDraw(REQUEST_BATCH_SIZE, true);
            }
            else {
                synchronized (this) {
                    pendingTokens++;
                }
            }
        }
    }

    /**
     * Sends count frame requests, with the first a key-frame request when isKeyFrame is set. For
     * count 3 the loop sends true then false and enqueueFrame sends false; for count 1 no loop
     * runs and enqueueFrame carries isKeyFrame.
     */
    private synchronized void enqueueRequestDraw(int count, boolean isKeyFrame) {
        boolean isIFrameRequested = false;

        if (LOG.isVerboseEnabled()) {
            LOG.verbose("SurfaceVideoCapture18::enqueueRequestDraw_l+, EnqueueRequest=" + enqueuedRequests);
        }

        if ((mediaService == null) && LOG.isWarnEnabled()) {
            LOG.warn("SurfaceVideoCapture18::enqueueRequestDraw Null pointer Exception");
        }

        // With no service the loop is skipped and enqueueFrame sends nothing either.
        while ((count > 1) && (mediaService != null)) {
            count--;
            if ((isKeyFrame) && (!isIFrameRequested)) {
                mediaService.requestFrame(true);
                isIFrameRequested = true;
            }
            else {
                mediaService.requestFrame(false);
            }
        }

        enqueueFrame(isKeyFrame && !isIFrameRequested);

        if (LOG.isVerboseEnabled()) {
            LOG.verbose("SurfaceVideoCapture18::enqueueRequestDraw_l-");
        }
    }

    /**
     * The increment, the request and the wake-up of the recorder happen under requestLock, so they
     * do not interleave with onOutputFrame's decrement.
     */
    private void enqueueFrame(boolean requestIFrame) {
        synchronized (requestLock) {
            if (null != mediaService) {
                enqueuedRequests++;
                mediaService.requestFrame(requestIFrame);
                if (enqueuedRequests > 0) {
                    enqueueRequest.notifyRequest();
                }
            }
        }
    }

    /**
     * Matches one counted request for each encoded frame that is not codec config; extra frames
     * clamp at 0, so 2 outstanding and 3 frames leave 0.
     */
    final void onOutputFrame() {
        synchronized (requestLock) {
            enqueuedRequests--;
            if (enqueuedRequests < 0) {
                if (LOG.isWarnEnabled()) {
                    LOG.warn("SurfaceVideoCapture18::onOutputFrame Overflow Exception!");
                }
                enqueuedRequests = 0;
            }
        }
    }

    /**
     * On connect the current size is reported again, which is 0 by 0 if startWebView has not run
     * yet.
     */
    private final ServiceConnection                  serviceConnection                          = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (LOG.isInfoEnabled()) {
                LOG.info("SurfaceVideoCapture18::onServiceConnected");
            }
            mediaService = ((LocalBinder) service).getService();
            if (null != sizeCallback) {
                sizeCallback.onSurfaceSizeChanged(videoWidth, videoHeight);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            if (LOG.isInfoEnabled()) {
                LOG.info("SurfaceVideoCapture18::onServiceDisconnected");
            }
            if (null != mediaService) {
                mediaService = null;
            }
        }
    };

    /**
     * Codec-config buffers are written with flag 0 and not matched against a request; key frames
     * and plain frames each match one request and are written with flag 1. Config and key-frame
     * buffers clear waitingKeyFrame.
     */
    final SurfaceRecorder18.IMediaByteSink byteSink     = new SurfaceRecorder18.IMediaByteSink() {
        @Override
        public void onMediaData(ByteBuffer buffer, int offset, int size, int flags) {
            if (LOG.isVerboseEnabled()) {
                LOG.verbose("SurfaceVideoCapture18::write ByteBuffer, offset=" + offset + ", size=" + size + ", flags=" + flags);
            }
            if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("SurfaceVideoCapture18::write IFrame BUFFER_FLAG_CODEC_CONFIG");
                }
                // CODEC_CONFIG 便是 SPS and PPS，可以取出來另傳，也可以當IFrame處理
                Assert.assertEquals(0, (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME));
                synchronized (SurfaceVideoCapture18.this) {
                    waitingKeyFrame = false;
                }
                if (!waitingKeyFrame) {
                    write(buffer, offset, size, 0);
                }
            }
            else if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("SurfaceVideoCapture18::write IFrame BUFFER_FLAG_SYNC_FRAME");
                }
                synchronized (SurfaceVideoCapture18.this) {
                    waitingKeyFrame = false;
                }
                onOutputFrame();

                if (!waitingKeyFrame) {
                    write(buffer, offset, size, 1);
                }
            }
            else {
                onOutputFrame();

                if (!waitingKeyFrame) {
                    write(buffer, offset, size, 1);
                }
            }
        }
    };

    /**
     * getPendingCount lets the recorder read the outstanding count; notifyRequest wakes one thread
     * waiting on this object's monitor.
     */
    final SurfaceRecorder18.IEnqueueRequest          enqueueRequest                             = new SurfaceRecorder18.IEnqueueRequest() {
        @Override
        public int getPendingCount() {
            return enqueuedRequests;
        }

        @Override
        public void notifyRequest() {
            if (LOG.isVerboseEnabled()) {
                LOG.verbose("IEnqueueRequest::requestNotify");
            }
            synchronized (enqueueRequest) {
                enqueueRequest.notify();
            }
        }
    };
}
