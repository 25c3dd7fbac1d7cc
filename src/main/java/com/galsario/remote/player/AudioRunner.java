/*
 * A background thread that plays audio pulled from native code. It asks the native side for the
 * stream format and opens a streaming 16-bit PCM AudioTrack for it. It then fills a short buffer
 * natively and writes it to the track, over and over, until the thread is interrupted or a native
 * read fails. If native init declines, the thread ends without playing. Once created, the track is
 * stopped and released on every exit path.
 */
package com.galsario.remote.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.AudioFormatBean;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ThreadHelper;

public class AudioRunner extends ThreadHelper {
    private static final String LOG_TAG = "Lib.Client-Audio";

    private static final StLogger LOG = StLogger.getLogger(LOG_TAG, StLogger.LEVEL_DEBUG);

    private int channels;
    private long frameSize;

    public AudioRunner() {
        setName(LOG_TAG);
    }

    private AudioTrack audioTrack = null;
    private int bufferFactor = 2;

    /**
     * This factor is read only in initAudio, so it must be set before the thread starts. It
     * multiplies the platform's minimum buffer size.
     */
    public void setLowLatency(boolean lowLatency) {
        bufferFactor = lowLatency ? 1 : 2;
    }

    private void initAudio() {
        if(LOG.isVerboseEnabled()) LOG.verbose("AudioRunner::init+");

        final AudioFormatBean format = new AudioFormatBean();
        final boolean ret = JNILib.nativeAudioInit(format);
        // run catches this and logs that audio is handled natively instead.
        if(!ret) { throw new UnsupportedOperationException(); }
        frameSize = format.getFrameSize();
        channels = format.getChannels();
        final int sampleRate = format.getSampleRate();
        final int channelConfig = format.getChannels() == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        if(LOG.isInfoEnabled()) {
            LOG.info("AudioRunner::init sampleRate:" + sampleRate +
                    " channelConfig:" + channelConfig + " audioFormat:" + audioFormat);
        }

        try {
            final int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // For example, a minimum of 3528 bytes gives 7056 with the default factor 2, or 3528
            // in low-latency mode.
            final int bufferSize = minBufferSize * bufferFactor;

            if(LOG.isVerboseEnabled()) {
                LOG.verbose("AudioRunner::init minBufferSize:" + minBufferSize +
                        " mBufferFactor:" + bufferFactor + " bufferSize:" + bufferSize);
            }

            // If construction throws, the error is logged and audioTrack stays null.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        } catch(Exception e) {
            if(LOG.isErrorEnabled()) LOG.error("AudioRunner::init", e);
        }

        if(LOG.isVerboseEnabled()) LOG.verbose("AudioRunner::init-");
    }

    @Override
    public void run() {
        if(LOG.isDebugEnabled()) LOG.debug("AudioRunner::run+");

        try {
            initAudio();
            audioTrack.play();

            // The buffer holds frameSize times channels shorts. For example, frameSize 1024 with 2
            // channels gives 2048, and that count is also passed to the native read.
            final long buffSize = frameSize * channels;
            final short[] frameBuffer = new short[(int) buffSize];

            while(!isInterrupted()) {
                final boolean r = JNILib.nativeAudioGetShortArray(frameBuffer, buffSize);

                if(r) {
                    if(audioTrack != null) audioTrack.write(frameBuffer, 0, frameBuffer.length);
                } else {
                    if(LOG.isErrorEnabled()) LOG.error("AudioRunner::run nativeGetAudioBuffer failed");
                    break;
                }
            }
        } catch(UnsupportedOperationException e) {
            if(LOG.isInfoEnabled()) LOG.info("AudioRunner::run use native audio instead");
        } catch(Exception e) {
            if(LOG.isErrorEnabled()) LOG.error("AudioRunner::run", e);
        } finally {
            try {
                if(audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                }
            } catch(Exception e) {
                if(LOG.isErrorEnabled()) LOG.error("AudioRunner::run", e);
            }
        }

        if(LOG.isDebugEnabled()) LOG.debug("AudioRunner::run-");
    }
}
