/*
 * Reads the default display's size in pixels through the WindowManager service; RvWXFaceAdapter
 * divides the width by four to size its tiles.
 */
package com.tallanor.vending.RvAnimation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Util {
	
	/**
	 * 获取屏幕的宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Without a WindowManager the metrics stay unfilled, so both methods return 0.
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(outMetrics);
		}
		return outMetrics.widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(outMetrics);
		}
		return outMetrics.heightPixels;
	}
}
