/*
 * Stand-in for the Android-SerialPort-API library's port (android.serialport.SerialPort), a JNI
 * library that cannot be had here. It opens the device path as a plain file and hands out its
 * streams, so a pseudo-terminal on this machine works as the port; the line settings (baud rate,
 * parity, data and stop bits) are kept but not applied, as a file has none.
 */
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final File mDevice;
    private final int mBaudrate;
    private final FileInputStream mFileInputStream;
    private final FileOutputStream mFileOutputStream;

    private SerialPort(File device, int baudrate) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("cannot read and write " + device);
        }
        mDevice = device;
        mBaudrate = baudrate;
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device);
    }

    public static Builder newBuilder(File device, int baudrate) {
        return new Builder(device, baudrate);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
            mFileOutputStream.close();
        } catch (IOException e) {
            // the port is closed either way
        }
    }

    @Override
    public String toString() {
        return mDevice + "@" + mBaudrate;
    }

    public static class Builder {
        private final File mDevice;
        private final int mBaudrate;
        private int mParity = 0;
        private int mDataBits = 8;
        private int mStopBits = 1;

        private Builder(File device, int baudrate) {
            mDevice = device;
            mBaudrate = baudrate;
        }

        public Builder parity(int parity) {
            mParity = parity;
            return this;
        }

        public Builder dataBits(int dataBits) {
            mDataBits = dataBits;
            return this;
        }

        public Builder stopBits(int stopBits) {
            mStopBits = stopBits;
            return this;
        }

        public SerialPort build() throws SecurityException, IOException {
            return new SerialPort(mDevice, mBaudrate);
        }
    }
}
