/*
 * Stand-in for the native serial port library's second port class (android_serialport_api.SerialPorts),
 * a JNI library that cannot be had here. Like the SerialPort stand-in it opens the device path as
 * a plain file (a pseudo-terminal works as the port); close() ends the port and closeStream() its
 * streams, which for a plain file is the same.
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;

public class SerialPorts extends SerialPort {

    public SerialPorts(File device, int baudrate, int flags) throws SecurityException, IOException {
        super(device, baudrate, flags);
    }

    public void closeStream() {
        close();
    }
}
