/*
 * String codes for the cabinet types, with an empty string meaning no type; the Chinese comments
 * name each kind of cabinet.
 */
package com.tallanor.tools.ysConfig;

public class TcnMachineType {
    public static final String MACHINE_TYPE_NONE = "";
    //动力柜
    public static final String MACHINE_BOX_DYNAMIC = "0001";
    //重力柜
    public static final String MACHINE_BOX_GRAVITY = "0002";
    //静力柜
    public static final String MACHINE_BOX_STATIC = "0003";
    //动力+重力
    public static final String MACHINE_BOX_DYNAMICANDGRAVITY = "0004";
}
