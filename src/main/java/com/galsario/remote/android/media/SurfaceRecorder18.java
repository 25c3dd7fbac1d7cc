/*
 * Wraps an H.264 encoder fed from a Surface and streams its encoded output through OutputThread.
 * The call order is configure, which builds the format and creates and configures the codec;
 * start, which creates the input surface, starts the codec and launches the output thread;
 * getInputSurface, for whatever draws the frames; then stop, which tears everything down in
 * reverse. The codec, sink and request fields are package-private because the output thread reads
 * them directly.
 */
package com.galsario.remote.android.media;

import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.galsario.remote.utils.StLogger;

import java.nio.ByteBuffer;

public class SurfaceRecorder18 {
    public static final String MIME_TYPE = "video/avc";
    static final StLogger LOG = StLogger.getLogger("Lib.Streamer", StLogger.LEVEL_DEBUG);
    /**
     * Created at 0x0; every key that matters, width and height included, is overwritten in
     * configure before the codec sees it.
     */
    private final MediaFormat format= MediaFormat.createVideoFormat(MIME_TYPE, 0, 0);
    MediaCodec codec;
    IMediaByteSink sink;
    IEnqueueRequest request;
    private Surface inputSurface;
    private OutputThread outputThread;

    public static final boolean ENABLED= true;

    public static interface IMediaByteSink {
        public void onMediaData(ByteBuffer buffer, int offset, int size, int flags);
    }

    public static interface IEnqueueRequest {
        public int getPendingCount();
        public void notifyRequest();
    }


    public void configure(IMediaByteSink sink, int width, int height, IEnqueueRequest request) {
        if (LOG.isInfoEnabled()) {
            LOG.info("SurfaceRecorder18::configure width:" + width + " height:" + height);
        }

        this.sink= sink;
        this.request= request;

        // Clamped only when both sides exceed 1920x1080: 2560x1440 becomes 1920x1080, while
        // 2560x1000 is left as given.
        if (width> 1920 && height> 1080) {
            width= 1920;
            height= 1080;
        }

        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // 60 * 80 * 1024 is 4,915,200 bits per second; the key-frame interval on the next line is
        // in seconds, 30 * 20 = 600.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 60 * 80 * 1024);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 30 * 20);
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);
        // The surface color format is what lets start create an input surface instead of having
        // byte buffers queued to the codec.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);

        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (Throwable t) {
            // createEncoderByType can throw a checked exception; it is rethrown as is, without
            // wrapping.
            throw sneakyThrow(t);
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // Print out the supported profile and level...
        if (LOG.isDebugEnabled()) {
            StringBuilder sb= new StringBuilder();
            MediaCodecInfo ci= codec.getCodecInfo();
            sb.append("Supported MediaCodec:");
            sb.append(" name= ").append(ci.getName()).append(';');
            sb.append(" mime= ").append(MIME_TYPE).append(';');

            MediaCodecInfo.CodecCapabilities caps= ci.getCapabilitiesForType(MIME_TYPE);
            MediaCodecInfo.CodecProfileLevel[] profileLevels= caps.profileLevels;
            if (profileLevels!= null && profileLevels.length!= 0) {
                sb.append(" profileLevels= [");
                for (int i= 0; i< profileLevels.length; i++) {
                    if (i!= 0)
                        sb.append("; ");
                    MediaCodecInfo.CodecProfileLevel pl= profileLevels[i];
                    sb.append("profile= ").append(pl.profile).append(", level= ").append(pl.level);
                }
                sb.append("];");
            }
            LOG.debug("SurfaceRecorder18::configure codecInfo=" + sb);
        }

        // Queried whatever the log level is, but its values are only logged.
        CamcorderProfile cp= CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        if (cp!= null && LOG.isDebugEnabled()) {
            LOG.debug("SurfaceRecorder18::configure max capability video:" + cp.videoFrameWidth + "x" + cp.videoFrameHeight + "@"
                         + cp.videoFrameRate + " bitRate:" + cp.videoBitRate);
        }
    }


    public synchronized void start() {
        if (LOG.isDebugEnabled())
            LOG.debug("SurfaceRecorder18::start");

        // MediaCodec needs the input surface created after configure and before start, hence this
        // order; if configure has not run, codec is null and this call fails.
        inputSurface = codec.createInputSurface();
        codec.start();

        // The thread is created only once the codec is running, since it begins dequeuing output
        // straight away.
        outputThread= new OutputThread(this);
        outputThread.start();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }


    public synchronized void stop() {
        if (LOG.isDebugEnabled())
            LOG.debug("SurfaceRecorder18::stop+");

        // A null codec means configure never ran or an earlier stop already finished, so repeated
        // calls do nothing.
        if (codec== null) {
            if (LOG.isDebugEnabled())
                LOG.debug("SurfaceRecorder18::stop not configure yet, do nothing");
            return;
        }

        if (outputThread!= null) {
            // outputThread is shut down before the codec is stopped
            outputThread.shutdown(true);
            outputThread= null;
        }

        // The surface is released after the codec stops and before the codec itself is released;
        // codec is then set to null so the guard above catches a later call.
        codec.stop();

        if (inputSurface!= null) {
            inputSurface.release();
            inputSurface= null;
        }

        codec.release();
        codec= null;

        if (LOG.isDebugEnabled())
            LOG.debug("SurfaceRecorder18::stop-");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause; the erased cast does nothing at run time, and the original throwable propagates
        // unchanged. Callers write throw sneakyThrow(t) only so the compiler sees that branch end.
        throw (T) thrown;
    }
}
