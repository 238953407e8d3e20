/*
 * Pairs two int capability codes, one for hardware and one for software. No constructor sets them,
 * so both stay 0 until their setters run.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class CapabilitySync extends BaseBean {

    private int HardwareCapability;//设备硬件能力
    private int SoftwareCapability;//服务端支持软件能力


    public int getHardwareCapability() {
        return HardwareCapability;
    }

    public int getSoftwareCapability() {
        return SoftwareCapability;
    }

    public void setHardwareCapability(int hardwareCapability) {
        HardwareCapability = hardwareCapability;
    }

    public void setSoftwareCapability(int softwareCapability) {
        SoftwareCapability = softwareCapability;
    }
}
