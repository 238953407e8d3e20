package com.tallanor.vending.card.utis;

import android.text.TextUtils;

import com.bitmick.marshall.vmc.vmc_link;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android_serialport_api.SerialPort;

/**
 * The card reader's byte transport: the serial port that the settings name (BoardSerPortNayax).
 */
public class SerialTool implements vmc_link.lowlevel_t {

    private SerialPort m_port = null;
    private InputStream m_in = null;
    private OutputStream m_out = null;

    @Override
    public synchronized boolean open(String port, int baud) {
        if (TextUtils.isEmpty(port)) {
            return false;
        }
        try {
            m_port = new SerialPort(new File(port), baud, 0);
            m_in = m_port.getInputStream();
            m_out = m_port.getOutputStream();
            return true;
        } catch (IOException | SecurityException e) {
            close();
            return false;
        }
    }

    @Override
    public int read(byte[] buffer) {
        InputStream in = m_in;
        if (in == null) {
            return -1;
        }
        try {
            return in.read(buffer);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public synchronized boolean write(byte[] data, int length) {
        if (m_out == null) {
            return false;
        }
        try {
            m_out.write(data, 0, length);
            m_out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public synchronized void close() {
        if (m_port != null) {
            m_port.close();
        }
        m_port = null;
        m_in = null;
        m_out = null;
    }
}
