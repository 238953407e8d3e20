package com.tallanor.tools.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The storage root and the pictures that the app takes from it.
 */
public class Utils {

    public static String getExternalStorageDirectory() {
        return TcnUtility.getExternalStorageDirectory();
    }

    public static boolean isTcnImage(String fileName) {
        return TcnUtility.isTcnImage(fileName);
    }

    /** The pictures (gif included) in the folder, sorted by name; an empty list when it holds none. */
    public static List<String> getImageWithGifPathFromUDisk(String folder) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (isTcnImage(name) || name.endsWith(".gif"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
