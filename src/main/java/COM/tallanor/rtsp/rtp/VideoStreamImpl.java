package com.tallanor.rtsp.rtp;

import android.util.Log;

import com.tallanor.rtsp.utils.Constant;

import java.io.ByteArrayOutputStream;

/**
 * H.264 over RTP (RFC 6184): takes the RTP packets of the video channel and hands each whole NAL
 * unit on to the H264StreamInterface with a 4-byte start code (00 00 00 01) before it, so an SPS
 * arrives with 0x67 at index 4. Single NAL units, STAP-A aggregates and FU-A fragments are read;
 * a fragmented unit that lost a packet is dropped.
 */
public class VideoStreamImpl {

    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static final int NAL_STAP_A = 24;
    private static final int NAL_FU_A = 28;

    private final H264StreamInterface m_streamInterface;

    private final ByteArrayOutputStream m_fuBuffer = new ByteArrayOutputStream();
    private boolean m_bFuStarted = false;
    private int m_iLastSeq = -1;
    private volatile boolean m_bRunning = false;

    public VideoStreamImpl(H264StreamInterface streamInterface) {
        m_streamInterface = streamInterface;
    }

    /**
     * Accepts packets again, from a clean state.
     */
    public synchronized void reStart() {
        m_fuBuffer.reset();
        m_bFuStarted = false;
        m_iLastSeq = -1;
        m_bRunning = true;
    }

    public void stop() {
        m_bRunning = false;
    }

    /**
     * One RTP packet as it came from the interleaved channel.
     */
    public synchronized void onRtpPacket(byte[] packet, int offset, int length) {
        if (!m_bRunning || length < 12 || ((packet[offset] >> 6) & 0x03) != 2) {
            return;
        }
        int end = offset + length;
        int csrcCount = packet[offset] & 0x0F;
        boolean hasExtension = (packet[offset] & 0x10) != 0;
        if ((packet[offset] & 0x20) != 0) {
            end -= packet[end - 1] & 0xFF;   // padding
        }
        int seq = ((packet[offset + 2] & 0xFF) << 8) | (packet[offset + 3] & 0xFF);
        int pos = offset + 12 + 4 * csrcCount;
        if (hasExtension) {
            if (pos + 4 > end) {
                return;
            }
            int extLength = ((packet[pos + 2] & 0xFF) << 8) | (packet[pos + 3] & 0xFF);
            pos += 4 + 4 * extLength;
        }
        boolean lost = (m_iLastSeq >= 0) && (seq != ((m_iLastSeq + 1) & 0xFFFF));
        m_iLastSeq = seq;
        if (pos >= end) {
            return;
        }
        int nalType = packet[pos] & 0x1F;
        if (nalType == NAL_FU_A) {
            onFragment(packet, pos, end, lost);
        } else if (nalType == NAL_STAP_A) {
            m_bFuStarted = false;
            pos++;
            while (pos + 2 <= end) {
                int size = ((packet[pos] & 0xFF) << 8) | (packet[pos + 1] & 0xFF);
                pos += 2;
                if (size == 0 || pos + size > end) {
                    break;
                }
                deliver(packet, pos, size);
                pos += size;
            }
        } else if (nalType >= 1 && nalType < NAL_STAP_A) {
            m_bFuStarted = false;
            deliver(packet, pos, end - pos);
        }
    }

    private void onFragment(byte[] packet, int pos, int end, boolean lost) {
        if (pos + 2 > end) {
            return;
        }
        int indicator = packet[pos] & 0xFF;
        int header = packet[pos + 1] & 0xFF;
        boolean start = (header & 0x80) != 0;
        boolean last = (header & 0x40) != 0;
        if (start) {
            m_fuBuffer.reset();
            m_fuBuffer.write((indicator & 0xE0) | (header & 0x1F));
            m_bFuStarted = true;
        } else if (!m_bFuStarted || lost) {
            m_bFuStarted = false;
            return;
        }
        m_fuBuffer.write(packet, pos + 2, end - pos - 2);
        if (last) {
            m_bFuStarted = false;
            byte[] nal = m_fuBuffer.toByteArray();
            deliver(nal, 0, nal.length);
        }
    }

    private void deliver(byte[] src, int offset, int length) {
        byte[] frame = new byte[START_CODE.length + length];
        System.arraycopy(START_CODE, 0, frame, 0, START_CODE.length);
        System.arraycopy(src, offset, frame, START_CODE.length, length);
        try {
            m_streamInterface.process(frame);
        } catch (Exception e) {
            Log.e(Constant.LOG_TAG, "process: " + e);
        }
    }
}
