package com.ys.net.api;

import android.os.Build;
import android.text.TextUtils;

/**
 * @description: 产品信息
 */
public class Product {

    /**
     * 判定设备型号是否包含 LE-06 或 LE-106
     *
     * @return true - 型号匹配
     */
    public static boolean isLeiXian() {
        String model = Build.MODEL;
        // This is a substring match, so any model containing either text counts, and an empty
        // model gives false.
        return (!TextUtils.isEmpty(model) && (model.contains("LE-06") || model.contains("LE-106")));
    }


    /**
     * 判定设备型号是否包含 K518 (3288)
     *
     * @return true - 型号匹配
     */
    public static boolean isQiay3288() {
        String model = Build.MODEL;
        // This is a substring match, and an empty model gives false.
        return (!TextUtils.isEmpty(model) && model.contains("K518"));
    }
}
