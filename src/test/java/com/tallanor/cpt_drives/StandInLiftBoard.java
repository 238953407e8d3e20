package com.tallanor.cpt_drives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the lift drive board (board type DEVICE_CONTROL_TYPE[7]), for tests. It sits on
 * the other end of a pseudo-terminal, as StandInSpringBoard does: a small python3 relay opens the
 * pty pair, prints the slave's path (the port that the drive opens) and passes bytes between the
 * master and this class. It takes the lifter drive's 02/03 frames (0x02, a length n, n bytes whose
 * first is the function code and second the board group, 0x03, an XOR check byte) and answers
 * each with a frame of the same function and group whose status and error bytes are 0: a status
 * query (function 0x01) finds the board idle, a parameter query (function 0x51, the parameter's
 * number in its third byte) finds the value the board holds for that parameter (120 until one is
 * set), and any other command is done without a fault.
 * Every frame received is kept, and every byte received is counted, so that it also stands for
 * a board of another protocol that only takes what is sent to it.
 */
public class StandInLiftBoard implements AutoCloseable {

    private static final String RELAY = String.join("\n",
            "import os, pty, select, sys, tty",
            "m, s = os.openpty()",
            "tty.setraw(s)",
            "sys.stdout.write(os.ttyname(s) + '\\n'); sys.stdout.flush()",
            "while True:",
            "    r = select.select([m, 0], [], [])[0]",
            "    if m in r:",
            "        d = os.read(m, 1024)",
            "        if not d: break",
            "        os.write(1, d)",
            "    if 0 in r:",
            "        d = os.read(0, 1024)",
            "        if not d: break",
            "        os.write(m, d)");

    private final Process m_relay;
    private final String m_portPath;
    private final OutputStream m_toPort;
    private final InputStream m_fromPort;
    private final List<byte[]> m_frames = new ArrayList<byte[]>();
    private int m_received = 0;
    private final Map<Integer, Integer> m_parameters = new HashMap<Integer, Integer>();

    public StandInLiftBoard() throws IOException {
        m_relay = new ProcessBuilder("python3", "-c", RELAY).start();
        m_fromPort = m_relay.getInputStream();
        m_toPort = m_relay.getOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = m_fromPort.read()) >= 0 && c != '\n') {
            line.write(c);
        }
        m_portPath = line.toString();
        Thread thread = new Thread(this::answer, "StandInLiftBoard");
        thread.setDaemon(true);
        thread.start();
    }

    /** The device path of the port that the drive is to open. */
    public String getPortPath() {
        return m_portPath;
    }

    /** The frames received so far, each from its 0x02 to its check byte. */
    public synchronized List<byte[]> getFrames() {
        return new ArrayList<byte[]>(m_frames);
    }

    /** Waits until at least count frames have come in; false when the time runs out first. */
    public synchronized boolean awaitFrames(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (m_frames.size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** Waits until more than count bytes have come in; false when the time runs out first. */
    public synchronized boolean awaitBytesAfter(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (m_received <= count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return m_received > count;
    }

    public synchronized int getReceivedCount() {
        return m_received;
    }

    /** The value that a parameter query of this parameter finds. */
    public synchronized void setParameter(int parameter, int value) {
        m_parameters.put(parameter, value);
    }

    private void answer() {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        try {
            int n;
            while ((n = m_fromPort.read(buffer)) > 0) {
                synchronized (this) {
                    m_received += n;
                    notifyAll();
                }
                pending.write(buffer, 0, n);
                byte[] data = pending.toByteArray();
                int start = 0;
                while (data.length - start >= 4) {
                    int length = data[start + 1] & 0xFF;
                    if (data[start] != 0x02 || length < 2) {
                        start++;
                        continue;
                    }
                    if (data.length - start < length + 4) {
                        break;
                    }
                    if (data[start + 2 + length] != 0x03) {
                        start++;
                        continue;
                    }
                    byte[] frame = new byte[length + 4];
                    System.arraycopy(data, start, frame, 0, frame.length);
                    start += frame.length;
                    synchronized (this) {
                        m_frames.add(frame);
                        notifyAll();
                    }
                    m_toPort.write(frame[2] == 0x51 ? parameterReply(frame[3], frame[4]) : reply(frame[2], frame[3]));
                    m_toPort.flush();
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException e) {
            // the relay has ended
        }
    }

    /** Function, group, status 0 (idle) and error 0, framed as the drive frames its commands. */
    private static byte[] reply(byte function, byte group) {
        return framed(new byte[] {0x02, 0x04, function, group, 0x00, 0x00, 0x03, 0x00});
    }

    /** Function 0x51, group, the parameter and its value in two bytes, high byte first. */
    private synchronized byte[] parameterReply(byte group, byte parameter) {
        Integer held = m_parameters.get(parameter & 0xFF);
        int value = (held == null) ? 120 : held;
        return framed(new byte[] {0x02, 0x05, 0x51, group, parameter, (byte) (value >> 8), (byte) value, 0x03, 0x00});
    }

    /** The frame with its last byte set to the XOR of the others. */
    private static byte[] framed(byte[] frame) {
        byte check = frame[0];
        for (int i = 1; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    @Override
    public void close() throws InterruptedException {
        m_relay.destroy();
        m_relay.waitFor(5, TimeUnit.SECONDS);
    }
}
