package com.tallanor.rtsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tallanor.rtsp.rtp.TCP4RtspUtil;
import com.tallanor.rtsp.rtp.VideoStreamImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The camera preview's RTSP session as its screens run it (init, reStart, doStart, play), against
 * a small RTSP camera on 127.0.0.1: the requests, and the H.264 units that the interleaved RTP
 * packets carry reaching the stream callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RtspSessionTest {

    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1f, (byte) 0x96, 0x54, 0x05, 0x01, (byte) 0xec, (byte) 0x80, 0x11, 0x22, 0x33};

    private ServerSocket m_server;
    private final List<String> m_requests = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        if (null != m_server) {
            m_server.close();
        }
    }

    private static byte[] rtp(int seq, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return rtp(seq, bytes);
    }

    private static byte[] rtp(int seq, byte[] payload) {
        byte[] packet = new byte[12 + payload.length];
        packet[0] = (byte) 0x80;
        packet[1] = 96;
        packet[2] = (byte) (seq >> 8);
        packet[3] = (byte) seq;
        System.arraycopy(payload, 0, packet, 12, payload.length);
        return packet;
    }

    private static byte[] interleaved(byte[] packet) {
        byte[] frame = new byte[4 + packet.length];
        frame[0] = '$';
        frame[1] = 0;
        frame[2] = (byte) (packet.length >> 8);
        frame[3] = (byte) packet.length;
        System.arraycopy(packet, 0, frame, 4, packet.length);
        return frame;
    }

    /**
     * Answers OPTIONS, DESCRIBE, SETUP and PLAY; after PLAY sends the SPS as one packet and an IDR
     * slice in two FU-A fragments.
     */
    private void serveCamera(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = m_server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    OutputStream out = socket.getOutputStream();
                    String line;
                    while (null != (line = in.readLine())) {
                        StringBuilder request = new StringBuilder(line);
                        String cseq = null;
                        while (!(line = in.readLine()).isEmpty()) {
                            request.append('\n').append(line);
                            if (line.startsWith("CSeq:")) {
                                cseq = line.substring(5).trim();
                            }
                        }
                        synchronized (m_requests) {
                            m_requests.add(request.toString());
                        }
                        String method = request.substring(0, request.indexOf(" "));
                        String answer = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                        if ("DESCRIBE".equals(method)) {
                            String sdp = "v=0\r\nm=audio 0 RTP/AVP 8\r\na=control:trackID=2\r\n"
                                    + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:trackID=1\r\n";
                            answer += "Content-Base: " + url + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
                                    + sdp.length() + "\r\n\r\n" + sdp;
                        } else if ("SETUP".equals(method)) {
                            answer += "Session: 1234ABCD;timeout=60\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n";
                        } else {
                            answer += "\r\n";
                        }
                        out.write(answer.getBytes(StandardCharsets.UTF_8));
                        if ("PLAY".equals(method)) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            stream.write(interleaved(rtp(1, SPS)));
                            stream.write(interleaved(rtp(2, 0x7c, 0x85, 1, 2, 3)));
                            stream.write(interleaved(rtp(3, 0x7c, 0x45, 4, 5)));
                            out.write(stream.toByteArray());
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                    // the client closed the connection
                }
            }
        }).start();
    }

    @Test
    public void sessionDeliversTheStreamsUnitsToTheCallback() throws Exception {
        m_server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String url = "rtsp://127.0.0.1:" + m_server.getLocalPort() + "/user=admin_channel=1_stream=0.sdp?real_stream";
        serveCamera(url);

        final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        VideoStreamImpl videoStream = new VideoStreamImpl(frames::add);
        TCP4RtspUtil client = new TCP4RtspUtil(url, videoStream);
        client.init();
        videoStream.reStart();
        client.doStart();
        client.play();

        byte[] sps = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("the SPS packet reached the callback", sps);
        assertEquals(0x67, sps[4]);
        byte[] expectedSps = new byte[4 + SPS.length];
        expectedSps[3] = 1;
        System.arraycopy(SPS, 0, expectedSps, 4, SPS.length);
        assertArrayEquals(expectedSps, sps);
        byte[] idr = frames.poll(10, TimeUnit.SECONDS);
        assertArrayEquals("the FU-A fragments joined into one IDR unit", new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5}, idr);

        client.doStop();
        client.pause();
        synchronized (m_requests) {
            assertTrue(m_requests.get(0).startsWith("OPTIONS " + url + " RTSP/1.0"));
            assertTrue(m_requests.get(1).startsWith("DESCRIBE " + url + " RTSP/1.0"));
            assertTrue("SETUP names the video track", m_requests.get(2).startsWith("SETUP " + url + "/trackID=1 RTSP/1.0"));
            assertTrue(m_requests.get(2).contains("Transport: RTP/AVP/TCP;unicast;interleaved=0-1"));
            assertTrue(m_requests.get(3).startsWith("PLAY " + url + " RTSP/1.0"));
            assertTrue("PLAY carries the session", m_requests.get(3).contains("\nSession: 1234ABCD"));
        }
    }

    @Test
    public void playAgainAfterPauseGetsItsAnswerAndTheStreamGoesOn() throws Exception {
        m_server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String url = "rtsp://127.0.0.1:" + m_server.getLocalPort() + "/user=admin_channel=1_stream=0.sdp?real_stream";
        serveCamera(url);

        final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        VideoStreamImpl videoStream = new VideoStreamImpl(frames::add);
        final TCP4RtspUtil client = new TCP4RtspUtil(url, videoStream);
        client.init();
        videoStream.reStart();
        client.doStart();
        client.play();
        assertNotNull(frames.poll(10, TimeUnit.SECONDS));
        assertNotNull(frames.poll(10, TimeUnit.SECONDS));

        client.pause();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> playAgain = executor.submit(() -> {
            client.play();
            return null;
        });
        // the second play returns: its answer is not taken away by the running reader
        playAgain.get(10, TimeUnit.SECONDS);
        executor.shutdown();
        byte[] sps = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("the stream goes on after the second PLAY", sps);
        assertEquals(0x67, sps[4]);

        client.doStop();
        synchronized (m_requests) {
            assertTrue(m_requests.get(4).startsWith("PAUSE " + url + " RTSP/1.0"));
            assertTrue(m_requests.get(5).startsWith("PLAY " + url + " RTSP/1.0"));
        }
    }

    @Test
    public void fragmentedUnitWithALostPacketIsDropped() {
        final List<byte[]> frames = new ArrayList<>();
        VideoStreamImpl videoStream = new VideoStreamImpl(frames::add);
        videoStream.reStart();
        videoStream.onRtpPacket(rtp(10, 0x7c, 0x85, 1), 0, 13);
        videoStream.onRtpPacket(rtp(12, 0x7c, 0x45, 3), 0, 13);
        assertTrue(frames.isEmpty());
        // STAP-A: two units in one packet
        byte[] stap = rtp(13, 0x78, 0, 2, 0x68, 9, 0, 1, 0x06);
        videoStream.onRtpPacket(stap, 0, stap.length);
        assertEquals(2, frames.size());
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x68, 9}, frames.get(0));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x06}, frames.get(1));
    }
}
