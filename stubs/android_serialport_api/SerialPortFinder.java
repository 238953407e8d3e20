/*
 * Stand-in for the native serial port library's SerialPortFinder. The library reads the serial
 * drivers from /proc/tty/drivers; here the character devices under /dev that are named tty* and
 * the pseudo-terminals under /dev/pts are listed, so a pseudo-terminal can be picked as a port.
 */
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {

    private List<File> listDevices() {
        List<File> devices = new ArrayList<>();
        File[] dev = new File("/dev").listFiles((dir, name) -> name.startsWith("tty"));
        if (dev != null) {
            Arrays.sort(dev);
            devices.addAll(Arrays.asList(dev));
        }
        File[] pts = new File("/dev/pts").listFiles((dir, name) -> name.matches("\\d+"));
        if (pts != null) {
            Arrays.sort(pts);
            devices.addAll(Arrays.asList(pts));
        }
        return devices;
    }

    public String[] getAllDevices() {
        List<String> names = new ArrayList<>();
        for (File f : listDevices()) {
            names.add(f.getName() + " (" + f.getParentFile().getName() + ")");
        }
        return names.toArray(new String[0]);
    }

    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (File f : listDevices()) {
            paths.add(f.getAbsolutePath());
        }
        return paths.toArray(new String[0]);
    }
}
