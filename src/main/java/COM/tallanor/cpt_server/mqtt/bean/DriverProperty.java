package com.tallanor.cpt_server.mqtt.bean;

/**
 * The version of one drive board, reported with the machine's properties.
 */
public class DriverProperty {
    /**
     * 驱动板名称
     */
    public String Name;
    /**
     * 驱动板序号（柜号）
     */
    public int Index;
    /**
     * 驱动板版本
     */
    public String Version;

    public DriverProperty(String name, int index, String version) {
        Name = name;
        Index = index;
        Version = version;
    }
}
