/*
 * Input filter for a numeric text field that limits the digits before and after the decimal point
 * and can cap the integer part at a maximum value. Android calls filter with each proposed edit:
 * returning null accepts the input as typed, returning "" rejects it, and returning a shorter
 * sequence keeps only that part. Checks run in order: empty or dot input, then the integer part,
 * then the decimal part, then the total length.
 */
package com.tallanor.bcomm.Util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

public class InputNumLengthFilter implements InputFilter {


    private int maxPoint;//小数位长度
    private int maxInteger;//整数位长度
    private int maxValue = -1;//最大值，-1为不限制最大值
    private String hint;//最大值提示

    public InputNumLengthFilter(int point, int integer) {
        this.maxPoint = point;
        this.maxInteger = integer;
    }

    public InputNumLengthFilter(int point, int integer, int maxValue, String hint) {
        this.maxPoint = point;
        this.maxInteger = integer;
        this.maxValue = maxValue;
        this.hint = hint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Largest total text length, counting the dot; with 3 integer and 2 decimal digits this is
        // 6.
        int length = maxInteger + maxPoint + 1;
        // An empty source is a deletion; returning "" keeps the deletion as it is.
        if (nullFilter(source)) return "";
        if (maxPoint <= 0 && ".".equals(source.toString())) return "";

        //验证输入框内容和最大值的合法性
        String destStr = dest.toString();//未输入新内容前
        if (destStr.contains(".") && ".".equals(source.toString())) return "";
        // A text of just "." splits into an empty array, so the integer checks below are skipped
        // for it.
        String[] split = destStr.split("\\.");
        if (split.length > 0) {
            String left = split[0];
            int indexOf = destStr.indexOf(".");
            if (indexOf == -1) {//小数点所处的位置，没有则为末尾
                indexOf = destStr.length();
            }
            //大于整数位数,且光标在整数位
            if (left.length() >= (length - maxPoint - 1) && dstart <= indexOf) {

                if (".".equals(source.toString())) {
                    return null;
                }
                return "";
            } else {//判断输入后的值是否超过限制值
                // With maxValue 100 and dest "10", typing "5" gives "105", which is over the
                // limit, so the hint toast is shown and the input is rejected. The source is
                // appended to the integer part whatever the cursor position inside it.
                if (dstart <= indexOf && !TextUtils.isEmpty(left + source) && TextUtils.isDigitsOnly(left + source) && maxValue != -1 && Integer.parseInt(left + source) > maxValue) {
                    ToastUtils.showShort(hint);
                    return "";
                }
            }
        }
        //验证输入后小数点的合法性
        if (split.length > 1 && dstart == destStr.length()) {//小数点后的光标在结尾,判断：非法字符情况
            //除去新输入的字符后的非法length
            int length1 = split[1].length() + 1 - maxPoint;
            if (length1 > 0) {//超长了
                int last = end - length1;//后机切割location
                try {//切割粘贴或直接输入的非法字符串,不抛异常
                    return source.subSequence(start, last);
                } catch (IndexOutOfBoundsException var10) {
                    // When last falls before start, subSequence throws, and the whole source is
                    // returned instead.
                    return source;
                }
            }
        }
        //合法时的判断
        //不合法的长度-1为合法情况
        if (dest.length() == length - 1 && ".".equals(source.toString())) return "";//不合法end-1
        if (dest.length() >= length) return "";//不合法
        return null;
    }

    private boolean nullFilter(CharSequence source) {
        return source.toString().isEmpty();
    }
}
