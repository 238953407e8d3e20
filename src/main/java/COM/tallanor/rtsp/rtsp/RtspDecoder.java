package com.tallanor.rtsp.rtsp;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.tallanor.rtsp.utils.Constant;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Hands the H.264 frames of the camera stream (Annex B, start code first) to the platform's
 * android.media.MediaCodec "video/avc" decoder, which draws them on the given Surface; the
 * decoding itself is the platform's. initial configures it from the SPS/PPS bytes,
 * setVideoData queues one frame and renders what the decoder has ready.
 */
public class RtspDecoder {

    private static final String MIME_AVC = "video/avc";
    /** Size hint for the decoder; the stream's SPS sets the real size. */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final long INPUT_TIMEOUT_US = 10000;

    /** Flags for MediaCodec.configure (0 for a decoder). */
    private final int m_iConfigureFlags;

    private MediaCodec m_codec;
    private volatile boolean m_bRuning = false;
    private long m_lPresentationUs = 0;

    public RtspDecoder(int configureFlags) {
        m_iConfigureFlags = configureFlags;
    }

    public synchronized void initial(byte[] spsPps, Surface surface) throws IOException {
        releaseCodec();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_AVC, WIDTH, HEIGHT);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(spsPps));
        MediaCodec codec = MediaCodec.createDecoderByType(MIME_AVC);
        try {
            codec.configure(format, surface, null, m_iConfigureFlags);
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
        m_codec = codec;
        m_lPresentationUs = 0;
    }

    public synchronized void setVideoData(byte[] data) {
        if (!m_bRuning || null == m_codec || null == data) {
            return;
        }
        try {
            int inIndex = m_codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer input = m_codec.getInputBuffer(inIndex);
                input.clear();
                if (data.length > input.capacity()) {
                    m_codec.queueInputBuffer(inIndex, 0, 0, m_lPresentationUs, 0);
                    Log.e(Constant.LOG_TAG, "setVideoData: frame exceeds input buffer capacity");
                } else {
                    input.put(data);
                    m_codec.queueInputBuffer(inIndex, 0, data.length, m_lPresentationUs, 0);
                    m_lPresentationUs += 40000;
                }
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex;
            while ((outIndex = m_codec.dequeueOutputBuffer(info, 0)) >= 0) {
                m_codec.releaseOutputBuffer(outIndex, true);
            }
        } catch (RuntimeException e) {
            Log.e(Constant.LOG_TAG, "setVideoData: " + e);
        }
    }

    public boolean isRuning() {
        return m_bRuning;
    }

    public void setRuning(boolean runing) {
        m_bRuning = runing;
    }

    public synchronized void stopRunning() {
        m_bRuning = false;
        releaseCodec();
    }

    private void releaseCodec() {
        if (null == m_codec) {
            return;
        }
        try {
            m_codec.stop();
        } catch (RuntimeException e) {
            Log.e(Constant.LOG_TAG, "stop: " + e);
        }
        m_codec.release();
        m_codec = null;
    }
}
