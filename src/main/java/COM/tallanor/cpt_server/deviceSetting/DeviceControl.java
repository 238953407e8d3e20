package com.tallanor.cpt_server.deviceSetting;

/**
 * Commands for cabinet temperature, lighting, cabinet split and merge, buzzer and glass heating.
 * Which calls actually act depends on the implementation.
 */
public interface DeviceControl {
    /**
     * 设置温区
     * @param cabinetId
     * @param mode   1:制冷 2:制热 0:关闭
     * @param targetTemp
     * @param timeSlots
     */
    void setTempConfig(int cabinetId, int mode, int targetTemp, String[] timeSlots);

    /**
     * 照明灯
     * @param slotId
     * @param status
     */
    void setLedConfig(int slotId, int status, String[] timeSlots);

    /**
     * 拆柜
     * @param cabinetId
     */
    void splitSlot(int cabinetId);

    /**
     * 并柜
     * @param srcCabinetId
     * @param dstCabinetId
     */
    void mergeSlot(int srcCabinetId, int dstCabinetId);

    /**
     * 蜂鸣器
     * @param status
     */
    void setBuzzerStatus(int status);

    /**
     * 玻璃加热
     * @param slotId
     * @param status
     */
    void setGlassHeat(int slotId, int status);

}
