/*
 * Holds three path-fragment constants, each starting with a slash; interface fields are implicitly
 * static and final.
 */
package com.tallanor.tools.bean.mlz;

public interface BasketBeanDate {

    public static final String BASKET_DATA = "/basketData";
    public static final String BASKET_CURRENT = "/basketCurrent.txt";
    public static final String BASKET_RECOVERY = "/basketRecovert.txt";


}
