/*
 * Holds a shared array of option labels, each prefixed with its index.
 */
package com.tallanor.cpt_board.content;

public class ConfigContant {
    public static String[] PRICE_POINT_COUNT_TIME_LOCK_TYPE = new String[]{"0~货道模式","1~锁机模式"};
}
