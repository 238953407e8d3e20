/*
 * Stand-in for the native serial port library (android_serialport_api.SerialPort), which is a JNI
 * library that cannot be had here. It opens the given device path as a plain file and hands out
 * its streams, so a pseudo-terminal on this machine (for example /dev/pts/3) works as the port.
 * The baud rate and flags are not applied: a file has no line settings to set.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final File mDevice;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("cannot read and write " + device);
        }
        mDevice = device;
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            if (mFileInputStream != null) {
                mFileInputStream.close();
            }
            if (mFileOutputStream != null) {
                mFileOutputStream.close();
            }
        } catch (IOException e) {
            // nothing left to release
        }
        mFileInputStream = null;
        mFileOutputStream = null;
    }

    @Override
    public String toString() {
        return "SerialPort " + mDevice;
    }
}
