package com.tallanor.tools.utils;

import java.math.BigDecimal;

/**
 * An amount in English words for the voice: "12.5" gives "twelve point five"; "" when the text is
 * no amount.
 */
public class NumtoUs {
    private static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
            "ninety"};

    public String getUsNum(String amount) {
        if (amount == null) {
            return "";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (value.signum() < 0) {
            return "";
        }
        String plain = value.stripTrailingZeros().toPlainString();
        int point = plain.indexOf('.');
        String whole = point < 0 ? plain : plain.substring(0, point);
        StringBuilder words = new StringBuilder(words(Long.parseLong(whole)));
        if (point >= 0) {
            words.append(" point");
            for (char digit : plain.substring(point + 1).toCharArray()) {
                words.append(' ').append(ONES[digit - '0']);
            }
        }
        return words.toString();
    }

    private static String words(long number) {
        if (number < 20) {
            return ONES[(int) number];
        }
        if (number < 100) {
            return TENS[(int) (number / 10)] + (number % 10 == 0 ? "" : "-" + ONES[(int) (number % 10)]);
        }
        if (number < 1000) {
            return ONES[(int) (number / 100)] + " hundred" + (number % 100 == 0 ? "" : " " + words(number % 100));
        }
        String[] scales = {"thousand", "million", "billion"};
        long[] sizes = {1000L, 1000_000L, 1000_000_000L};
        for (int i = scales.length - 1; i >= 0; i--) {
            if (number >= sizes[i]) {
                return words(number / sizes[i]) + " " + scales[i] + (number % sizes[i] == 0 ? "" : " " + words(number % sizes[i]));
            }
        }
        return String.valueOf(number);
    }
}
