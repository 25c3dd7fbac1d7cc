/*
 * Runs a loop on its own thread that pulls encoded buffers out of the recorder's codec and hands
 * each filled one to the recorder's sink. It reads codec, sink and request from the
 * SurfaceRecorder18 it was built with, so configure and codec start must come before the thread
 * runs. Each pass first waits on the request object until its pending count is positive, then
 * blocks on the codec for the next output. The loop ends when closing is flagged, when a wake
 * finds no pending request, or when a buffer carries the end-of-stream flag, which onClose
 * provokes by ending the codec's input.
 */
package com.galsario.remote.android.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.galsario.streamer.system.StreamerThread;

import java.nio.ByteBuffer;

/**
 * Drains the encoded output of the recorder's codec into its sink.
 */
class OutputThread extends StreamerThread {
    /**
     * Shared with the owning recorder; its codec and sink are read once when run begins, so a
     * running loop does not see later changes to them.
     */
    final SurfaceRecorder18 recorder;

    OutputThread(SurfaceRecorder18 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (SurfaceRecorder18.LOG.isInfoEnabled())
            SurfaceRecorder18.LOG.info("SurfaceRecorder18::outputThread, run...");

        MediaCodec codec = recorder.codec;
        SurfaceRecorder18.IMediaByteSink sink= recorder.sink;

        MediaCodec.BufferInfo bufInfo = new MediaCodec.BufferInfo();

        // Kept in a local array because the indices returned by dequeueOutputBuffer refer to this
        // array; it is replaced when the codec reports that its buffers changed.
        ByteBuffer[] OutputBuffers = codec.getOutputBuffers();
        if (SurfaceRecorder18.LOG.isInfoEnabled())
            SurfaceRecorder18.LOG.info("SurfaceRecorder18::outputThread, OutputBuffers's capacity:" + OutputBuffers.length);

        while (!isClosing()) {
            // Wait until a request is pending...
            {
                synchronized (recorder.request) {
                    try {
                        // A single if rather than a loop: after any wake, including a spurious one
                        // or an exception caught below, the count is read again at the check that
                        // follows, and the loop exits if it is still zero or less. The count is
                        // only read here, never consumed.
                        if(recorder.request.getPendingCount()<=0) {
                            if (SurfaceRecorder18.LOG.isVerboseEnabled())
                                SurfaceRecorder18.LOG.verbose("IEnqueueRequest::waiting...");
                            recorder.request.wait();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (recorder.request.getPendingCount() <= 0) {
                if (SurfaceRecorder18.LOG.isInfoEnabled())
                    SurfaceRecorder18.LOG.info("SurfaceRecorder18::run no request received, exit output loop");
                break;
            }

            // A timeout of -1 blocks until the codec has output, so this thread stays parked here
            // between frames.
            int outputIndex = codec.dequeueOutputBuffer(bufInfo, -1L);
            switch (outputIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    if (SurfaceRecorder18.LOG.isDebugEnabled())
                        SurfaceRecorder18.LOG.debug("SurfaceRecorder::run INFO_TRY_AGAIN_LATER");
                    break;

                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                    if (SurfaceRecorder18.LOG.isDebugEnabled()) {
                        MediaFormat format = recorder.codec.getOutputFormat();
                        SurfaceRecorder18.LOG.debug("SurfaceRecorder18::run INFO_OUTPUT_FORMAT_CHANGED mime:"
                                + format.getString(MediaFormat.KEY_MIME) + " width:"
                                + format.getInteger(MediaFormat.KEY_WIDTH) + " height:"
                                + format.getInteger(MediaFormat.KEY_HEIGHT));
                    }
                }
                break;

                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    if (SurfaceRecorder18.LOG.isInfoEnabled())
                        SurfaceRecorder18.LOG.info("SurfaceRecorder18::run INFO_OUTPUT_BUFFERS_CHANGED");
                    OutputBuffers = codec.getOutputBuffers();
                    break;

                default:
                    if (outputIndex >= 0) {
                        if (bufInfo.size > 0) {
                            if (SurfaceRecorder18.LOG.isVerboseEnabled())
                                SurfaceRecorder18.LOG.verbose("SurfaceRecorder18::run got frame buffer index:"
                                        + outputIndex + " offset:" + bufInfo.offset + " size:" + bufInfo.size);

                            // The sink reads the buffer in place, from offset for size bytes, and
                            // must be done with it before returning, because the buffer goes back
                            // to the codec on the next step and may be refilled.
                            sink.onMediaData(OutputBuffers[outputIndex], bufInfo.offset, bufInfo.size, bufInfo.flags);
                        }

                        // Released even when size is zero, so empty buffers are not held back from
                        // the codec.
                        codec.releaseOutputBuffer(outputIndex, false);

                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
                            if (SurfaceRecorder18.LOG.isVerboseEnabled())
                                SurfaceRecorder18.LOG.verbose("SurfaceRecorder18::run CODEC_CONFIG");
                        }

                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) > 0) {
                            if (SurfaceRecorder18.LOG.isVerboseEnabled())
                                SurfaceRecorder18.LOG.verbose("SurfaceRecorder18::run SYNC_FRAME");
                        }

                        // Checked after the release, so the final buffer is delivered and returned
                        // to the codec before the thread exits.
                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                            if (SurfaceRecorder18.LOG.isInfoEnabled())
                                SurfaceRecorder18.LOG.info("SurfaceRecorder18::run EOS received, exit output loop");
                            return;
                        }
                    } else {
                        // Any other negative index matches none of the codes handled above, and
                        // ends the thread with this error.
                        throw new AssertionError("unexpeceted result: " + outputIndex);
                    }
            }
        }
    }

    /**
     * Ending the codec's input makes it emit a buffer flagged end-of-stream, which the loop treats
     * as its last; the request, the same object the loop waits on while nothing is pending, is
     * notified only after that signal.
     */
    @Override
    protected void onClose() {
        recorder.codec.signalEndOfInputStream();
        recorder.request.notifyRequest();
        super.onClose();
    }
}
