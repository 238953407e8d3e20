package com.tallanor.cpt_board.otherpay.ccbpay;

import com.tallanor.tools.utils.MD5;

/**
 * The MAC of a CCB pay request: the MD5 of its parameter text, 32 lower-case hex digits.
 */
public class CCBMD5 {

    public static String md5Str(String text) {
        return MD5.degistByMD5(text);
    }
}
