/*
 * Mutable record of one cabinet-door action: which door, whether it locked, the transaction type
 * and id, the pickup code, timestamps, an optional list of per-layer snapshots, and four boolean
 * flags for which order and lock steps were modified or uploaded. Each setter overwrites its field
 * without checks. No method ties the flags to one another, so any ordering of steps is left to
 * callers. toString gives a one-line text dump.
 */
package com.tallanor.tools.bean.self_pick;

import java.util.List;

public class DoorSwitchInfo {
    /**
     * Non-static inner class, so each Layer instance needs an enclosing DoorSwitchInfo to be
     * created; it holds one layer's number, image path and timestamp string.
     */
    protected class Layer {

        private int No;
        /**
         * 抓拍的图片地址
         */
        private String Image;
        /**
         * 上锁时的时间戳精确到秒
         */
        private String TimeSp;

        public int getNo() {
            return No;
        }

        public void setNo(int no) {
            No = no;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getTimeSp() {
            return TimeSp;
        }

        public void setTimeSp(String timeSp) {
            TimeSp = timeSp;
        }
    }

    /**
     * 是否上锁，1上锁，0解锁
     */
    private int Lock = -1;
    /**
     * 当前操作的柜门号
     */
    private int DoorNo = -1;
    /**
     * 事务类型:1下单.2取货
     */
    private int TransType = -1;
    /**
     * 事务id
     */
    private String TransId = null;

    /**
     * Starts at -1, as do Lock, DoorNo and TransType; -1 lies outside the 1/0 and 1/2 codes
     * documented for Lock and TransType, so -1 there shows no setter has stored a valid code.
     */
    private int IsForce = -1;
    /**
     * 下单时获取的时间戳
     */
    private long OrderTime = -1;

    /**
     * 是否已经更改过下单标记
     */
    private boolean hasModifiedOrder = false;
    /**
     * 是否已经更改过锁柜标记
     */
    private boolean hasModifiedCloseDoor = false;
    /**
     * 是否已经上传过下单事务
     */
    private boolean hasOrderUpload = false;
    /**
     * 是否已经上传过锁柜事务
     */
    private boolean hasCloseDoorUpload = false;

    /**
     * 新增请求时返回的取货码
     */
    private String Code = null;

    /**
     * 关门时的时间戳，精确到秒
     */
    private String TimeSp = null;

    /**
     * Field and element type share the name Layer; Java keeps field and type names apart, so
     * List<Layer> still refers to the inner class. The field stays null until setLayer is called.
     */
    private List<Layer> Layer = null;


    public int getLock() {
        return Lock;
    }

    public void setLock(int lock) {
        Lock = lock;
    }

    public int getDoorNo() {
        return DoorNo;
    }

    public void setDoorNo(int doorNo) {
        DoorNo = doorNo;
    }

    public int getTransType() {
        return TransType;
    }

    public void setTransType(int transType) {
        TransType = transType;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }

    public List<Layer> getLayer() {
        return Layer;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getLayer.
     */
    public void setLayer(List<Layer> layer) {
        Layer = layer;
    }

    public int getIsForce() {
        return IsForce;
    }

    public void setIsForce(int isForce) {
        IsForce = isForce;
    }

    public long getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(long orderTime) {
        OrderTime = orderTime;
    }

    public boolean isHasModifiedOrder() {
        return hasModifiedOrder;
    }

    public void setHasModifiedOrder(boolean hasModifiedOrder) {
        this.hasModifiedOrder = hasModifiedOrder;
    }

    public boolean isHasModifiedCloseDoor() {
        return hasModifiedCloseDoor;
    }

    public void setHasModifiedCloseDoor(boolean hasModifiedCloseDoor) {
        this.hasModifiedCloseDoor = hasModifiedCloseDoor;
    }

    public boolean isHasOrderUpload() {
        return hasOrderUpload;
    }

    public void setHasOrderUpload(boolean hasOrderUpload) {
        this.hasOrderUpload = hasOrderUpload;
    }

    public boolean isHasCloseDoorUpload() {
        return hasCloseDoorUpload;
    }

    public void setHasCloseDoorUpload(boolean hasCloseDoorUpload) {
        this.hasCloseDoorUpload = hasCloseDoorUpload;
    }

    /**
     * Concatenates the fields in a fixed order and leaves out OrderTime. Null Strings print as
     * null, and Layer prints through List.toString; Layer defines no toString, so each element
     * shows Object's default class-and-hash text.
     */
    @Override
    public String toString() {
        return "Lock: " + Lock +
                " DoorNo: " + DoorNo +
                " TransType: " + TransType +
                " TransId: " + TransId +
                " Code: " + Code +
                " TimeSp: " + TimeSp +
                " Layer: " + Layer +
                " IsForce: " + IsForce +
                " hasModifiedOrder: " + hasModifiedOrder +
                " hasModifiedCloseDoor: " + hasModifiedCloseDoor +
                " hasOrderUpload: " + hasOrderUpload +
                " hasCloseDoorUpload: " + hasCloseDoorUpload;
    }
}
