package com.tallanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

/**
 * Stand-in for a USB drive (-Dusb=true): a mass storage device on the USB bus whose volume, a
 * folder of this computer, the storage reports as mounted and removable, announced with
 * ACTION_MEDIA_MOUNTED and the folder's file:// data, as the system does when a stick is put in.
 */
final class StandInUsbDrive {

    private StandInUsbDrive() {
    }

    /** The drive at the folder is put in. */
    static void putIn(Application app, File folder) throws Exception {
        folder.mkdirs();
        // a stick on the bus: a device whose interface is of the mass storage class, with its bulk endpoints in and out
        UsbInterface bulk = new UsbInterface(0, 0, "USB drive", UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        bulk.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "USB drive", 0, 0);
        config.setInterfaces(new UsbInterface[]{bulk});
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(new UsbDevice.Builder("/dev/bus/usb/001/002",
                0x0781, 0x5567, 0, 0, 0, "USB drive (stand-in)", "USB drive", "1.0", new UsbConfiguration[]{config}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Default()), true);
        // its volume, after the device's own (primary) storage, as the storage lists them
        StorageManager storage = app.getSystemService(StorageManager.class);
        if (storage.getStorageVolumes().isEmpty()) {
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                    "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        }
        shadowOf(storage).addStorageVolume(
                new StorageVolumeBuilder("usb", folder, "USB drive", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).build());
        // the system hands it to the receivers whose manifest filter (action and file scheme) it matches;
        // Robolectric registers those by their action alone, which no intent with data matches
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(folder));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(mounted, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, mounted);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
