/*
 * Holds a machine lock setting: a target cabinet id, an int lock status, a reason text and an
 * array of time slot strings. Unlike most beans alongside it, it does not extend BaseBean.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class MachineLockBean {

    //指定货柜
    private int Input_CabinetId;
    private int LockStatus;
    private String LockReason;
    //支付可用时段
    private String[] Input_EnabledTimeSlot;

    public int getInput_CabinetId() {
        return Input_CabinetId;
    }

    public void setInput_CabinetId(int cabinetId) {
        Input_CabinetId = cabinetId;
    }

    public int getLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(int lockStatus) {
        LockStatus = lockStatus;
    }

    public String getLockReason() {
        return LockReason;
    }

    public void setLockReason(String lockReason) {
        LockReason = lockReason;
    }

    public String[] getInput_EnabledTimeSlot() {
        return Input_EnabledTimeSlot;
    }

    /**
     * Stores the caller's array itself, so later edits to that array show through
     * getInput_EnabledTimeSlot.
     */
    public void setInput_EnabledTimeSlot(String[] enabledTimeSlot) {
        Input_EnabledTimeSlot = enabledTimeSlot;
    }
}
