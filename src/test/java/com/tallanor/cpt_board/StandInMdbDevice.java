package com.tallanor.cpt_board;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the MDB cash board (coin changer and bill validator behind one serial port), for
 * the tests. It sits on the other end of a pseudo-terminal that a small python3 relay opens: the
 * relay prints the slave's path (the port that MdbControl opens as "DEVICEMDB") and passes bytes
 * between the master and this class. A coin or a bill put in goes to the board as the frame that
 * MdbProtocol reads for it: command (0x4C coin, 0x4B bill), data length, status 00, the amount in
 * cents (two bytes for a coin, three for a bill), scale code 02 (hundredths) and the byte sum of
 * all of these. It has a coin changer: to the board's query of the coin tubes (49 01 0C) it
 * answers that the changer is there (47, status 00) and that its tubes hold 20 coins of 0.50
 * (49: status, 00, divisor 0001, scale code 02, one coin type, value 0x32, count 0x14), and pays
 * change out of them. Every frame that the board sends (command, data length, data, byte sum) is
 * kept and answered once (see answer).
 */
public class StandInMdbDevice implements AutoCloseable {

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
    private final List<byte[]> m_frames = new ArrayList<byte[]>();
    /** The coins of 0.50 in the changer's tubes. */
    private volatile int m_coins = 20;

    public StandInMdbDevice() throws IOException {
        m_relay = new ProcessBuilder("python3", "-c", RELAY).start();
        InputStream fromPort = m_relay.getInputStream();
        m_toPort = m_relay.getOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = fromPort.read()) >= 0 && c != '\n') {
            line.write(c);
        }
        m_portPath = line.toString();
        Thread reader = new Thread(() -> read(fromPort), "StandInMdbDevice");
        reader.setDaemon(true);
        reader.start();
    }

    /** The device path of the port that MdbControl is to open. */
    public String getPortPath() {
        return m_portPath;
    }

    /** Waits until the board has sent a frame that starts with these bytes; false when the time runs out first. */
    public synchronized boolean awaitFrame(byte[] start, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (byte[] frame : m_frames) {
                if (frame.length >= start.length && Arrays.equals(start, Arrays.copyOf(frame, start.length))) {
                    return true;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
    }

    /** How many of the frames the board has sent so far start with these bytes. */
    public synchronized int countFrames(byte[] start) {
        int count = 0;
        for (byte[] frame : m_frames) {
            if (frame.length >= start.length && Arrays.equals(start, Arrays.copyOf(frame, start.length))) {
                count++;
            }
        }
        return count;
    }

    private void read(InputStream fromPort) {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        try {
            int n;
            while ((n = fromPort.read(buffer)) > 0) {
                pending.write(buffer, 0, n);
                byte[] data = pending.toByteArray();
                int start = 0;
                while (data.length - start >= 3 && data.length - start >= (data[start + 1] & 0xFF) + 3) {
                    byte[] frame = Arrays.copyOfRange(data, start, start + (data[start + 1] & 0xFF) + 3);
                    start += frame.length;
                    synchronized (this) {
                        m_frames.add(frame);
                        notifyAll();
                    }
                    answer(frame);
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException e) {
            // the relay has ended
        }
    }

    /**
     * The answer to a frame of the board, once, as MdbProtocol reads it: the bill validator (46)
     * and the coin changer (47) switched on or off are there (status 00); the bill validator's query
     * (48 01 0C) finds one that holds no notes to pay out, and the card reader's (48 01 0D) none
     * (status 12); the coin tubes (49 01 0C) hold the coins of 0.50 left; a coin payout (54, the
     * amount in cents) starts (01) and then pays out what the tubes hold of it, and tells what it
     * could not pay (02, in cents), which MdbProtocol takes off the payout to find what was paid.
     */
    private void answer(byte[] frame) throws IOException {
        switch (frame[0]) {
            case 0x46:
            case 0x47:
                send(new byte[]{frame[0], 0x01, 0x00});
                break;
            case 0x48:
                if (frame[2] == 0x0D) {
                    send(new byte[]{0x48, 0x01, 0x12});
                } else {
                    send(new byte[]{0x48, 0x06, 0x00, 0x00, 0x00, 0x01, 0x02, 0x00});
                }
                break;
            case 0x49:
                send(new byte[]{0x47, 0x01, 0x00});
                send(new byte[]{0x49, 0x08, 0x00, 0x00, 0x00, 0x01, 0x02, 0x01, 0x32, (byte) m_coins});
                break;
            case 0x54:
                int cents = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
                int coins = Math.min(cents / 50, m_coins);
                m_coins -= coins;
                int left = cents - coins * 50;
                send(new byte[]{0x54, 0x02, 0x00, 0x01});
                send(new byte[]{0x54, 0x04, 0x00, 0x02, (byte) (left >> 8), (byte) left});
                break;
            default:
                break;
        }
    }

    /** A coin of the given value in cents is taken in. */
    public void insertCoin(int cents) throws IOException {
        send(new byte[]{0x4C, 0x04, 0x00, (byte) (cents >> 8), (byte) cents, 0x02});
    }

    /** A bill of the given value in cents is taken in. */
    public void insertBill(int cents) throws IOException {
        send(new byte[]{0x4B, 0x05, 0x00, (byte) (cents >> 16), (byte) (cents >> 8), (byte) cents, 0x02});
    }

    /** Bytes that are no frame (line noise) reach the board as they are. */
    public void sendNoise(byte... bytes) throws IOException {
        m_toPort.write(bytes);
        m_toPort.flush();
    }

    /** The coin-return lever is pulled: the frame that MdbProtocol reads as the refund key (0x50, status 00). */
    public void pullRefundLever() throws IOException {
        send(new byte[]{0x50, 0x01, 0x00});
    }

    private void send(byte[] body) throws IOException {
        byte[] frame = new byte[body.length + 1];
        byte sum = 0;
        for (int i = 0; i < body.length; i++) {
            frame[i] = body[i];
            sum += body[i];
        }
        frame[body.length] = sum;
        m_toPort.write(frame);
        m_toPort.flush();
    }

    @Override
    public void close() throws InterruptedException {
        m_relay.destroy();
        m_relay.waitFor(5, TimeUnit.SECONDS);
    }
}
