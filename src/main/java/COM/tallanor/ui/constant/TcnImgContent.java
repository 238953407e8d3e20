package com.tallanor.ui.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片资源
 *
 */
public class TcnImgContent {
    /**
     * A shared, mutable list that starts empty; any caller may add to it.
     */
    public static final List<Integer> LIST_DEF_IMGS = new ArrayList<>();
}
