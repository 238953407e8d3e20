/*
 * Holds integer priority codes for network types, numbered 1 to 3 from 4G to Ethernet.
 */
package com.calnovan.smartsdk.constant;

public class NetworkPriority {
    /**
     * 4G网络
     */
    public static final int PRIORITY_4G = 1;
    /**
     * wifi网络
     */
    public static final int PRIORITY_WIFI = 2;
    /**
     * 以太网
     */
    public static final int PRIORITY_ETHERNET = 3;
}
