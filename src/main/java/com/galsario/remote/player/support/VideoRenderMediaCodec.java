/*
 * Decodes an H.264 stream supplied by native code onto a holder's surface with MediaCodec.
 * surfaceCreated starts the native side and an input thread, which loops over streams: readFormat
 * gives the size, a decoder is built, and readBuffer fills input buffers until end of stream. A
 * per-stream output thread renders decoded frames and reports size changes to the callback.
 * surfaceDestroyed calls native stop, then waits for the input thread to finish.
 */
package com.galsario.remote.player.support;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.galsario.remote.SessionContext;
import com.galsario.remote.player.IDesktopRenderer;
import com.galsario.remote.utils.StLogger;

import java.io.IOException;
import java.nio.ByteBuffer;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
public class VideoRenderMediaCodec extends VideoRenderBase {

    private static final String TAG = "Lib.Client-Video";
    static final StLogger LOG = StLogger.create(TAG, StLogger.LEVEL_DEBUG);
    private static final String MIME_AVC = "video/avc";

    private final Runnable inputRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                LOG.info("VideoRenderMediaCodec::InputRunnable::run+ start polling raw data for MediaCodec");

                VideoFormat format = new VideoFormat();
                VideoBufferInfo info = new VideoBufferInfo();

                // Each true return builds a fresh decoder for the reported width and height, so a
                // new stream size means a full stop, release and rebuild.
                while (readFormat(format)) {
                    LOG.verbose("VideoRenderMediaCodec::InputRunnable::run width:" + format.width + " height:" + format.height);

                    codec = MediaCodec.createDecoderByType(MIME_AVC);
                    // Passing the surface here lets releaseOutputBuffer with render set draw
                    // frames directly onto it.
                    codec.configure(MediaFormat.createVideoFormat(MIME_AVC, format.width, format.height), surface, null, 0);
                    codec.start();
                    ByteBuffer[] inputBuffers = codec.getInputBuffers();

                    // initialize thread before push the first stream
                    outputThread = new Thread(outputRunnable);
                    outputThread.start();

                    int index;
                    while (true) {
                        // A timeout of -1 waits until a buffer is free, so a negative index is
                        // treated as a broken codec rather than retried.
                        index = codec.dequeueInputBuffer(-1);
                        if (index < 0) {
                            throw new AssertionError("dequeueInputBuffer failed: " + index);
                        }

                        long size = readBuffer(inputBuffers[index], info);
                        // The dequeued index is still held after the break and is reused below to
                        // queue a zero-size end-of-stream buffer.
                        if (size <= 0) break;
                        codec.queueInputBuffer(index, info.offset, info.size, info.pts, 0/*flags*/);
                    }

                    LOG.verbose("VideoRenderMediaCodec::InputRunnable::run buffer empty and quit");
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    // The join is retried on interrupt, so the codec is not stopped while the
                    // output thread may still be dequeuing from it.
                    while (true) {
                        try {
                            outputThread.join();
                        } catch (InterruptedException e) {
                            if (LOG.isErrorEnabled()) {
                                LOG.error("VideoRenderMediaCodec::InputRunnable::run " + "join output thread", e);
                            }

                            continue;
                        }
                        break;
                    }

                    codec.stop();
                    codec.release();
                    codec = null;
                }

                LOG.warn("VideoRenderMediaCodec::run read format failed, exiting");
            } catch (IOException e) {
                // Only createDecoderByType throws IOException here, and rethrowing it unchecked
                // ends the input thread.
                throw new RuntimeException(e);
            }
        }
    };
    Thread outputThread;
    /**
     * Reads the codec field, so it must run only while the input thread holds a started codec
     * there.
     */
    final Runnable outputRunnable = new Runnable() {
        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (true) {
                int index;
                try {
                    // This call blocks without a timeout. An IllegalStateException, as after the
                    // codec is stopped, ends the loop.
                    index = codec.dequeueOutputBuffer(info, -1);
                } catch (IllegalStateException e) {
                    LOG.error("VideoRenderMediaCodec::OutputRunnable::run dequeue output buffer status:" + 0, e);
                    break;
                }
                if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                        if (LOG.isDebugEnabled()) LOG.debug("EOS received, exit output loop");
                        codec.releaseOutputBuffer(index, false);
                        break;
                    }

                    codec.releaseOutputBuffer(index, true /*render*/);
                } else {
                    switch (index) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            LOG.verbose("VideoRenderMediaCodec::OutputRunnable::run INFO_OUTPUT_BUFFERS_CHANGED");
                            break;
                        // Only this case reaches the callback, and it runs on the output thread,
                        // not the UI thread.
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                            MediaFormat format = codec.getOutputFormat();
                            int width = format.getInteger(MediaFormat.KEY_WIDTH);
                            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                            if (callback != null) callback.onVideoSizeChanged(width, height);
                            LOG.verbose("VideoRenderMediaCodec::OutputRunnable::run "
                                    + "INFO_OUTPUT_FORMAT_CHANGED mime:" + format.getString(MediaFormat.KEY_MIME) + " width:" + width + " height:" + height);
                            break;
                        }
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            LOG.verbose("VideoRenderMediaCodec::OutputRunnable::run INFO_TRY_AGAIN_LATER");
                            break;
                        default:
                            LOG.error("VideoRenderMediaCodec::OutputRunnable::run unexpected return value: " + index);
                            return;
                    }
                }
            }
        }
    };

    // stream args
    IDesktopRenderer.Callback callback;
    Surface surface;
    MediaCodec codec;
    private Thread inputThread;

    public VideoRenderMediaCodec(SessionContext sessionContext) {
        super(sessionContext);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();

        // Native start comes before the input thread, so readFormat is never called on an
        // unstarted renderer.
        start();

        inputThread = new Thread(inputRunnable);
        inputThread.setName("CodecControl");
        inputThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();

        // Interrupts are logged and the join retried, so this returns only once the input thread
        // has ended, which needs readFormat to return false.
        while (true) {
            try {
                inputThread.join();
            } catch (InterruptedException e) {
                LOG.warn("VideoRenderMediaCodec::surfaceDestroyed", e);
                continue;
            }
            break;
        }
        inputThread = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void setCallback(final IDesktopRenderer.Callback callback) {
        this.callback = callback;
    }

    // [JNI]: Fills format with the next stream's size; false ends the input loop.
    final native boolean readFormat(VideoFormat format);

    // [JNI]: Fills buffer and info with the next stream data; a value <= 0 ends the stream.
    final native long readBuffer(ByteBuffer buffer, VideoBufferInfo info);

    @Keep
    @KeepClassMembers
    public class VideoBufferInfo {
        public int offset;
        public int size;
        public long pts;
    }

    @Keep
    @KeepClassMembers
    public static class VideoFormat {
        public int width;
        public int height;
    }
}
