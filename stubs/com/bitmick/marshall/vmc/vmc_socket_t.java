/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves: the
 * reader's socket service. Its events come only from a reader.
 */
package com.bitmick.marshall.vmc;

public class vmc_socket_t {

    public interface socket_callbacks_t {
        void onReady();

        void onSocketOpened();

        void onSocketError();

        void onTimerTick(long ms_elapsed);

        boolean onReceive(byte[] received_data, int length);

        void onTransmitDone(boolean stream);

        void onSocketClosed();

        void onFTPDone(boolean success);
    }

    private socket_callbacks_t m_callbacks = null;

    public void register_callbacks(socket_callbacks_t callbacks) {
        m_callbacks = callbacks;
    }
}
