package com.tallanor.rtsp.rtp;

import android.os.Handler;
import android.util.Log;

import com.tallanor.rtsp.WirteHandlerThread;
import com.tallanor.rtsp.utils.Constant;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * RTSP client over one TCP connection (RFC 2326), with RTP interleaved on the same connection
 * (RTP/AVP/TCP, channels 0-1). init connects, doStart sends OPTIONS, DESCRIBE and SETUP for the
 * video track, play sends PLAY and reads the interleaved RTP packets of channel 0 on its own
 * thread into the VideoStreamImpl. doStop ends the session (TEARDOWN) and the connection.
 */
public class TCP4RtspUtil implements RtspInterface {

    private static final int DEFAULT_PORT = 554;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int RTP_CHANNEL = 0;
    private static final String USER_AGENT = "TCP4RtspUtil";

    private final String m_url;
    private final VideoStreamImpl m_videoStream;

    private Socket m_socket;
    private DataInputStream m_in;
    private OutputStream m_out;
    private int m_iCSeq = 0;
    private String m_session;
    private String m_trackUrl;
    private volatile boolean m_bPlaying = false;
    private DataInputStream m_readingIn;

    public TCP4RtspUtil(String url, VideoStreamImpl videoStream) {
        m_url = url;
        m_videoStream = videoStream;
    }

    /**
     * Connects to the host and port of the URL (554 when it names none), closing an earlier
     * connection first.
     */
    public synchronized void init() throws IOException {
        closeConnection();
        URI uri = URI.create(m_url);
        int port = (uri.getPort() > 0) ? uri.getPort() : DEFAULT_PORT;
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
        m_socket = socket;
        m_in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        m_out = socket.getOutputStream();
        m_iCSeq = 0;
        m_session = null;
        m_trackUrl = null;
    }

    @Override
    public synchronized void doStart() throws IOException {
        if (null == m_socket) {
            throw new IOException("not connected");
        }
        request("OPTIONS", m_url, null);
        Response describe = request("DESCRIBE", m_url, "Accept: application/sdp\r\n");
        String base = describe.headers.get("content-base");
        if (null == base) {
            base = describe.headers.get("content-location");
        }
        m_trackUrl = videoTrackUrl((null == base) ? m_url : base, describe.body);
        Response setup = request("SETUP", m_trackUrl,
                "Transport: RTP/AVP/TCP;unicast;interleaved=" + RTP_CHANNEL + "-" + (RTP_CHANNEL + 1) + "\r\n");
        String session = setup.headers.get("session");
        if (null == session) {
            throw new IOException("SETUP answered without a session");
        }
        int semicolon = session.indexOf(';');
        m_session = (semicolon < 0 ? session : session.substring(0, semicolon)).trim();
    }

    /**
     * Sends PLAY and starts reading the stream.
     */
    public synchronized void play() throws IOException {
        if (null == m_session) {
            throw new IOException("no session: doStart first");
        }
        if (null != m_readingIn && m_readingIn == m_in) {
            // the running reader skips the answer to this PLAY
            send("PLAY", m_url, "Range: npt=0.000-\r\n");
            return;
        }
        request("PLAY", m_url, "Range: npt=0.000-\r\n");
        m_bPlaying = true;
        final DataInputStream in = m_in;
        m_readingIn = in;
        final WirteHandlerThread readThread = new WirteHandlerThread("rtsp-read");
        readThread.start();
        new Handler(readThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                readStream(in);
                synchronized (TCP4RtspUtil.this) {
                    if (m_readingIn == in) {
                        m_readingIn = null;
                    }
                }
                readThread.quit();
            }
        });
    }

    /**
     * Sends PAUSE while the session is playing; the stream is kept for a later PLAY.
     */
    public synchronized void pause() throws IOException {
        if (null == m_session || null == m_out) {
            return;
        }
        send("PAUSE", m_url, null);
    }

    @Override
    public synchronized void doStop() {
        m_bPlaying = false;
        m_videoStream.stop();
        if (null != m_session && null != m_out) {
            try {
                send("TEARDOWN", m_url, null);
            } catch (IOException e) {
                Log.e(Constant.LOG_TAG, "TEARDOWN: " + e);
            }
        }
        m_session = null;
        closeConnection();
    }

    private void closeConnection() {
        if (null != m_socket) {
            try {
                m_socket.close();
            } catch (IOException e) {
                Log.e(Constant.LOG_TAG, "close: " + e);
            }
        }
        m_socket = null;
        m_in = null;
        m_out = null;
    }

    /**
     * Reads the interleaved frames ('$', channel, 2-byte length, packet) until the connection ends
     * or doStop; RTSP messages between them (answers to PAUSE or TEARDOWN) are skipped.
     */
    private void readStream(DataInputStream in) {
        byte[] buffer = new byte[65535];
        try {
            while (m_bPlaying) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                if (first == '$') {
                    int channel = in.readUnsignedByte();
                    int length = in.readUnsignedShort();
                    in.readFully(buffer, 0, length);
                    if (channel == RTP_CHANNEL) {
                        m_videoStream.onRtpPacket(buffer, 0, length);
                    }
                } else {
                    readMessage(in, (char) first);
                }
            }
        } catch (IOException e) {
            if (m_bPlaying) {
                Log.e(Constant.LOG_TAG, "readStream: " + e);
            }
        }
    }

    private void send(String method, String url, String headers) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(url).append(" RTSP/1.0\r\n");
        sb.append("CSeq: ").append(++m_iCSeq).append("\r\n");
        sb.append("User-Agent: ").append(USER_AGENT).append("\r\n");
        if (null != m_session) {
            sb.append("Session: ").append(m_session).append("\r\n");
        }
        if (null != headers) {
            sb.append(headers);
        }
        sb.append("\r\n");
        m_out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        m_out.flush();
    }

    private Response request(String method, String url, String headers) throws IOException {
        send(method, url, headers);
        while (true) {
            int first = m_in.read();
            if (first < 0) {
                throw new IOException(method + ": connection closed");
            }
            if (first == '$') {   // a packet before the answer is left out
                m_in.readUnsignedByte();
                m_in.skipBytes(m_in.readUnsignedShort());
                continue;
            }
            Response response = readMessage(m_in, (char) first);
            if (response.status != 200) {
                throw new IOException(method + ": " + response.statusLine);
            }
            return response;
        }
    }

    private Response readMessage(DataInputStream in, char first) throws IOException {
        Response response = new Response();
        response.statusLine = first + readLine(in);
        String[] parts = response.statusLine.split(" ");
        if (parts.length < 2 || !parts[0].startsWith("RTSP/")) {
            throw new IOException("not an RTSP answer: " + response.statusLine);
        }
        try {
            response.status = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            throw new IOException("bad status: " + response.statusLine);
        }
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                response.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String contentLength = response.headers.get("content-length");
        if (null != contentLength) {
            byte[] body = new byte[Integer.parseInt(contentLength)];
            in.readFully(body);
            response.body = new String(body, StandardCharsets.UTF_8);
        }
        return response;
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /**
     * The control URL of the first video track of the SDP: absolute as given, relative to the
     * base, or the base itself for "*" or none.
     */
    static String videoTrackUrl(String base, String sdp) {
        if (null == sdp) {
            return base;
        }
        boolean inVideo = false;
        for (String raw : sdp.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("m=")) {
                if (inVideo) {
                    break;
                }
                inVideo = line.startsWith("m=video");
            } else if (inVideo && line.startsWith("a=control:")) {
                String control = line.substring("a=control:".length()).trim();
                if (control.toLowerCase(Locale.ROOT).startsWith("rtsp://")) {
                    return control;
                }
                if (control.isEmpty() || "*".equals(control)) {
                    return base;
                }
                return base.endsWith("/") ? base + control : base + "/" + control;
            }
        }
        return base;
    }

    private static class Response {
        String statusLine;
        int status;
        final Map<String, String> headers = new HashMap<>();
        String body;
    }
}
