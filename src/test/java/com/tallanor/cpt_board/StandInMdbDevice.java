package com.tallanor.cpt_board;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the MDB cash board (coin changer and bill validator behind one serial port), for
 * the tests. It sits on the other end of a pseudo-terminal that a small python3 relay opens: the
 * relay prints the slave's path (the port that MdbControl opens as "DEVICEMDB") and passes bytes
 * between the master and this class. A coin or a bill put in goes to the board as the frame that
 * MdbProtocol reads for it: command (0x4C coin, 0x4B bill), data length, status 00, the amount in
 * cents (two bytes for a coin, three for a bill), scale code 02 (hundredths) and the byte sum of
 * all of these. What the board is sent is read and dropped.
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
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[256];
            try {
                while (fromPort.read(buffer) > 0) {
                    // the board's commands need no answer here
                }
            } catch (IOException e) {
                // the relay has ended
            }
        }, "StandInMdbDevice");
        drain.setDaemon(true);
        drain.start();
    }

    /** The device path of the port that MdbControl is to open. */
    public String getPortPath() {
        return m_portPath;
    }

    /** A coin of the given value in cents is taken in. */
    public void insertCoin(int cents) throws IOException {
        send(new byte[]{0x4C, 0x04, 0x00, (byte) (cents >> 8), (byte) cents, 0x02});
    }

    /** A bill of the given value in cents is taken in. */
    public void insertBill(int cents) throws IOException {
        send(new byte[]{0x4B, 0x05, 0x00, (byte) (cents >> 16), (byte) (cents >> 8), (byte) cents, 0x02});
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
