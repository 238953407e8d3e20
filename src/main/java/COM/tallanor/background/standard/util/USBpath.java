package com.tallanor.background.standard.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Finds the removable storage (USB stick or SD card) that imports read from and exports write to.
 */
public class USBpath {

    /** Mount folders whose sub-folders are removable volumes on boards that don't list them. */
    private static final String[] MOUNT_ROOTS = {"/mnt/usb_storage", "/mnt/media_rw", "/storage"};

    /**
     * The root folder of the first mounted removable volume, or null when none is mounted.
     */
    public static String getPath() {
        try {
            Context context = Utils.getApp();
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (sm != null) {
                for (StorageVolume volume : sm.getStorageVolumes()) {
                    if (!volume.isRemovable() || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                        continue;
                    }
                    File dir = directoryOf(volume);
                    if (dir != null && dir.isDirectory() && dir.canRead()) {
                        return dir.getPath();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String root : MOUNT_ROOTS) {
            File[] children = new File(root).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                String name = child.getName();
                if ("emulated".equals(name) || "self".equals(name) || !child.isDirectory() || !child.canRead()) {
                    continue;
                }
                return child.getPath();
            }
        }
        return null;
    }

    private static File directoryOf(StorageVolume volume) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return volume.getDirectory();
        }
        Method getPath = StorageVolume.class.getMethod("getPath");
        String path = (String) getPath.invoke(volume);
        return path == null ? null : new File(path);
    }
}
