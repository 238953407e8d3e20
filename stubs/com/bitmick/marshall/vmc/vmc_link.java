/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves. The link
 * to the reader: it opens the serial port through the lowlevel transport that the app hands in
 * (SerialTool) and reads what comes in. The reader's own protocol is the SDK's and is not here, so
 * no reader ever reports ready: the app sees a reader that is not connected.
 */
package com.bitmick.marshall.vmc;

import com.bitmick.marshall.models.vmc_configuration;
import com.bitmick.utils.Log;

public class vmc_link {

    /** The byte transport to the reader, given by the app. */
    public interface lowlevel_t {
        boolean open(String port, int baud);

        /** Blocks for bytes; the count read, or -1 once the port is closed. */
        int read(byte[] buffer);

        boolean write(byte[] data, int length);

        void close();
    }

    public interface vmc_link_events_t {
        void onReady(vpos_config_t config);

        void onCommError();
    }

    /** What the reader says of itself when the link is up. */
    public static class vpos_config_t {
        public byte[] vpos_serial = new byte[0];
    }

    private lowlevel_t m_lowlevel = null;
    private vmc_configuration m_config = null;
    private vmc_link_events_t m_events = null;
    private Thread m_reader = null;

    public void set_lowlevel(lowlevel_t lowlevel) {
        m_lowlevel = lowlevel;
    }

    public void configure(vmc_configuration config) {
        m_config = config;
    }

    public void set_events(vmc_link_events_t events) {
        m_events = events;
    }

    /** Opens the port; a port that will not open is a comm error. */
    synchronized void open() {
        if (m_lowlevel == null || m_config == null || m_reader != null) {
            return;
        }
        if (!m_lowlevel.open(m_config.port_vpos, m_config.port_vpos_baud)) {
            if (m_events != null) {
                m_events.onCommError();
            }
            return;
        }
        m_reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            int n;
            while ((n = m_lowlevel.read(buffer)) >= 0) {
                if (m_config.dump_packets_level > 0 && n > 0) {
                    Log.d("vmc_link", "rx " + n + " bytes");
                }
            }
        }, "vmc_link");
        m_reader.setDaemon(true);
        m_reader.start();
    }

    synchronized boolean isOpen() {
        return m_reader != null;
    }
}
