/*
 * Holds the drawable resource ids for the default goods pictures in one shared array, so code can
 * refer to a default image by its index.
 */
package com.tallanor.ui.constant;

import com.tallanor.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片资源
 *
 */
public class TcnImgContent {
    /**
     * A shared mutable static list that starts empty.
     */
    public static final List<Integer> LIST_DEF_IMGS = new ArrayList<>();

    /**
     * The default goods pictures, by the index that TcnDefImgsGetter picks for a board type.
     */
    public static final int[] DEF_IMGS = {
            R.drawable.ui_base_def_goods_0, R.drawable.ui_base_def_goods_1, R.drawable.ui_base_def_goods_2, R.drawable.ui_base_def_goods_3,
            R.drawable.ui_base_def_goods_4, R.drawable.ui_base_def_goods_5, R.drawable.ui_base_def_goods_6, R.drawable.ui_base_def_goods_7,
            R.drawable.ui_base_def_goods_8, R.drawable.ui_base_def_goods_9, R.drawable.ui_base_def_goods_10, R.drawable.ui_base_def_goods_11,
            R.drawable.ui_base_def_goods_12, R.drawable.ui_base_def_goods_13, R.drawable.ui_base_def_goods_14, R.drawable.ui_base_def_goods_15,
            R.drawable.ui_base_def_goods_16, R.drawable.ui_base_def_goods_17, R.drawable.ui_base_def_goods_18, R.drawable.ui_base_def_goods_19,
            R.drawable.ui_base_def_goods_20, R.drawable.ui_base_def_goods_21, R.drawable.ui_base_def_goods_22, R.drawable.ui_base_def_goods_23,
            R.drawable.ui_base_def_goods_24, R.drawable.ui_base_def_goods_25, R.drawable.ui_base_def_goods_26, R.drawable.ui_base_def_goods_27,
            R.drawable.ui_base_def_goods_28, R.drawable.ui_base_def_goods_29, R.drawable.ui_base_def_goods_30, R.drawable.ui_base_def_goods_31,
            R.drawable.ui_base_def_goods_32, R.drawable.ui_base_def_goods_33
    };
}
