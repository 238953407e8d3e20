package com.tallanor.cpt_advert.advert;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * File and time helpers for the advert players.
 */
public class Utils {

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb", ".mpg", ".mpeg", ".ts", ".m4v"};

    public static String getExternalStorageDirectory() {
        return TcnUtility.getExternalStorageDirectory();
    }

    public static boolean isTcnImage(String path) {
        return hasType(path, IMAGE_TYPES);
    }

    public static boolean isTcnVideo(String path) {
        return hasType(path, VIDEO_TYPES);
    }

    private static boolean hasType(String path, String[] types) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The full paths of the images and videos in the folder, in the order of their names, so a
     * list numbered 1, 2, 3... plays in that order. An empty list for a missing folder.
     */
    public static List<String> getVideoAndImagePathFromUDisk(String folderPath) {
        List<String> pathList = new ArrayList<String>();
        if (TextUtils.isEmpty(folderPath)) {
            return pathList;
        }
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return pathList;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String path = file.getAbsolutePath();
            if (isTcnImage(path) || isTcnVideo(path)) {
                pathList.add(path);
            }
        }
        return pathList;
    }

    /**
     * True when now lies between the two times, given as "yyyy-MM-dd HH:mm". A time that does not
     * parse gives false.
     */
    public static boolean isCurrentInTime(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            long now = System.currentTimeMillis();
            return now >= start.getTime() && now <= end.getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The largest power of two that keeps the decoded image at least as large as the requested
     * size on both sides (1 when the image is not larger).
     */
    public static int calculateInSampleSizeLow(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
