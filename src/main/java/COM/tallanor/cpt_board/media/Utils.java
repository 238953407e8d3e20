package com.tallanor.cpt_board.media;

import android.graphics.BitmapFactory;

import com.tallanor.tools.utils.TcnUtility;

/**
 * Storage paths and picture scaling for the board's media.
 */
public class Utils {

	public static String getExternalStorageDirectory() {
		return TcnUtility.getExternalStorageDirectory();
	}

	/**
	 * The mount path of a removable disk, or the external storage when none is mounted.
	 */
	public static String getExternalMountPath() {
		return TcnUtility.getExternalMountPath();
	}

	/**
	 * The largest power of two that, as a decoding sample size, keeps the picture of the bounds
	 * in options at least as large as the requested width and height.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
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
