package com.ys.db.entity;

/**
 * 设备软件能力表 (software_capability): one row per capability, state 1 when the machine has it, 0 when not.
 */
public class SoftwareCapability {
    public int id;
    /** 能力名称 */
    public String name;
    /** 能力状态 0 无 1 有 */
    public int state;

    public SoftwareCapability() {
    }

    public SoftwareCapability(String name, int state) {
        this.name = name;
        this.state = state;
    }

    @Override
    public String toString() {
        return "SoftwareCapability{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state=" + state +
                '}';
    }
}
