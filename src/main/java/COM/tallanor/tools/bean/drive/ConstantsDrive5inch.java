package com.tallanor.tools.bean.drive;

/**
 * The codes are not listed in numeric order. Check every value here before adding one, so that no
 * code is reused.
 */
public class ConstantsDrive5inch {
    /**
     * Query the machine status
     */
    public static final int CMD_QUERY_STATUS = 0x01;
    /**
     * Set up peripherals
     */
    public static final int CMD_SET_PERIPHERAL = 0x0D;
    /**
     * vendout
     */
    public static final int CMD_DO_ACTION = 0x0C;
    /**
     * Turn on and off the goods
     */
    public static final int CMD_SET_ISSUED = 0x0E;

    /**
     * Query machine parameters
     */
    public static final int CMD_QUERY_PARAMETERS = 0x0A;
    /**
     *Set machine parameters
     */
    public static final int CMD_SET_PARAMETERS = 0x0B;

    public static final int CMD_SEND_TO_UI_STRING = 0x12;

}
