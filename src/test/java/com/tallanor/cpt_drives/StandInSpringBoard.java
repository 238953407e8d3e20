package com.tallanor.cpt_drives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the spring drive board (board type DEVICE_CONTROL_TYPE[5]), for tests and the start
 * command. It sits on the other end of a pseudo-terminal: a small python3 relay opens the pty pair,
 * prints the slave's path (the port that the drive opens) and passes bytes between the master and
 * this class. It answers each 00FF command frame of the drive (group, command and data, each byte
 * followed by its complement) with the 5-byte reply that the drive's parser takes for success:
 * group, status 0x5D, the low byte, the check byte and their byte sum. A query of a slot (command =
 * address + 0x78) finds the slot, except the missing slot's address, for which it answers status
 * 0x5C (any status but 0x5D is the slot missing to the drive); a ship (command = address) ships
 * it, or fails with status 0x5C and the given error code when shipFault is set; a temperature read
 * (0xDC) reports the set temperature; anything else is acknowledged. A silent board answers
 * nothing. Every command frame received is kept.
 */
public class StandInSpringBoard implements AutoCloseable {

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
    private final Thread m_thread;
    private final List<byte[]> m_frames = new ArrayList<byte[]>();

    private volatile boolean m_shipFault = false;
    private volatile int m_faultCode = 0;
    private volatile int m_temperature = 0;
    private volatile boolean m_silent = false;
    private volatile int m_missingAddress = -1;

    public StandInSpringBoard() throws IOException {
        m_relay = new ProcessBuilder("python3", "-c", RELAY).start();
        m_fromPort = m_relay.getInputStream();
        m_toPort = m_relay.getOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = m_fromPort.read()) >= 0 && c != '\n') {
            line.write(c);
        }
        m_portPath = line.toString();
        m_thread = new Thread(this::answer, "StandInSpringBoard");
        m_thread.setDaemon(true);
        m_thread.start();
    }

    /** The device path of the port that the drive is to open. */
    public String getPortPath() {
        return m_portPath;
    }

    public void setShipFault(boolean fault, int errorCode) {
        m_shipFault = fault;
        m_faultCode = errorCode;
    }

    /** The slot address (slot number % 100) whose query is answered "not there"; -1 for none. */
    public void setMissingSlot(int address) {
        m_missingAddress = address;
    }

    /** A silent board takes the frames in and answers none. */
    public void setSilent(boolean silent) {
        m_silent = silent;
    }

    public void setTemperature(int temperature) {
        m_temperature = temperature;
    }

    /** The command frames received so far. */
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

    private void answer() {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        try {
            int n;
            while ((n = m_fromPort.read(buffer)) > 0) {
                pending.write(buffer, 0, n);
                byte[] data = pending.toByteArray();
                int start = 0;
                while (data.length - start >= 6) {
                    if (!isFrame(data, start)) {
                        start++;
                        continue;
                    }
                    byte[] frame = new byte[6];
                    System.arraycopy(data, start, frame, 0, 6);
                    start += 6;
                    synchronized (this) {
                        m_frames.add(frame);
                        notifyAll();
                    }
                    if (!m_silent) {
                        m_toPort.write(reply(frame));
                        m_toPort.flush();
                    }
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException e) {
            // the relay has ended
        }
    }

    private static boolean isFrame(byte[] d, int i) {
        return (byte) ~d[i] == d[i + 1] && (byte) ~d[i + 2] == d[i + 3] && (byte) ~d[i + 4] == d[i + 5];
    }

    private byte[] reply(byte[] frame) {
        byte group = frame[0];
        int command = frame[2] & 0xFF;
        byte status = 0x5D;
        byte low = 0x00;
        byte check = 0x00;
        if (m_missingAddress >= 0 && command == m_missingAddress + 0x78) {
            status = 0x5C;
        } else if (command == 0xDC) {
            low = (byte) m_temperature;
        } else if (command >= 1 && command <= 99 && m_shipFault) {
            status = 0x5C;
            low = (byte) m_faultCode;
        } else if (command >= 1 && command <= 99 && (frame[4] & 0xFF) == 0xAA) {
            check = (byte) 0xAA;
        }
        byte sum = (byte) (group + status + low + check);
        return new byte[]{group, status, low, check, sum};
    }

    @Override
    public void close() throws InterruptedException {
        m_relay.destroy();
        m_relay.waitFor(5, TimeUnit.SECONDS);
    }
}
