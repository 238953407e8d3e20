/*
 * Holds integer type codes; only one, 9, is defined here.
 */
package com.tallanor.tools.bean;

public interface AidlInfoType {

    /**
     * 咖啡机常量
     */
    int TypeCoffee = 9;
}
