/*
 * Serializable value object for one temperature-controller setup. It holds a device-type flag (0
 * display, 1 vending), a flag for whether it has been set, an unnamed param, and the control
 * values: control and work mode, target and hysteresis temperature, defrost cycle and time,
 * compressor delay and compressor mode. It has only plain getters and setters, plus a toString for
 * logging.
 */
package com.tallanor.background.standard.fragment.setup.tempcontroller;

import java.io.Serializable;

public class TempInfoBean implements Serializable {

    private int jxType = 0; // 设备类型 0 展示设备 1 自贩机设备
    private boolean select = false; //是否设置过
    private int param = 0;

    private int kzModel;        //控制模式
    private int workModel;      //工作模式
    private int Temp;           //控制温度
    private int hcTemp;         //回差温度
    private int hsZq;           //化霜周期
    private int hsTime;         //化霜时间
    private int ysTime;         //延时关压缩机
    private int yzModel;        // 压缩机模式

    /**
     * Leaves every field at its default: jxType 0, select false, all numbers 0.
     */
    public TempInfoBean (){}

    /**
     * Arguments come in field declaration order, so a caller passing (1, true, 0, ...) sets a
     * vending device that has been configured.
     */
    public TempInfoBean(int jxType, boolean select, int param, int kzModel, int workModel, int Temp, int hcTemp, int hsZq, int hsTime, int ysTime, int yzModel) {
        this.jxType = jxType;
        this.select = select;
        this.param = param;
        this.kzModel = kzModel;
        this.workModel = workModel;
        this.Temp = Temp;
        this.hcTemp = hcTemp;
        this.hsZq = hsZq;
        this.hsTime = hsTime;
        this.ysTime = ysTime;
        this.yzModel = yzModel;
    }

    public int getJxType() {
        return jxType;
    }

    public void setJxType(int jxType) {
        this.jxType = jxType;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public int getKzModel() {
        return kzModel;
    }

    public void setKzModel(int kzModel) {
        this.kzModel = kzModel;
    }

    public int getWorkModel() {
        return workModel;
    }

    public void setWorkModel(int workModel) {
        this.workModel = workModel;
    }

    public int getTemp() {
        return Temp;
    }

    /**
     * The field name is capitalised, so the lower-case parameter needs no this. prefix.
     */
    public void setTemp(int temp) {
        Temp = temp;
    }

    public int getHcTemp() {
        return hcTemp;
    }

    public void setHcTemp(int hcTemp) {
        this.hcTemp = hcTemp;
    }

    public int getHsZq() {
        return hsZq;
    }

    public void setHsZq(int hsZq) {
        this.hsZq = hsZq;
    }

    public int getHsTime() {
        return hsTime;
    }

    public void setHsTime(int hsTime) {
        this.hsTime = hsTime;
    }

    public int getYsTime() {
        return ysTime;
    }

    public void setYsTime(int ysTime) {
        this.ysTime = ysTime;
    }

    /**
     * Uses the is-prefix form for the boolean select flag.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getYzModel() {
        return yzModel;
    }

    public void setYzModel(int yzModel) {
        this.yzModel = yzModel;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order.
        return "TempInfoBean{" +
                "jxType=" + jxType +
                ", select=" + select +
                ", param=" + param +
                ", kzModel=" + kzModel +
                ", workModel=" + workModel +
                ", Temp=" + Temp +
                ", hcTemp=" + hcTemp +
                ", hsZq=" + hsZq +
                ", hsTime=" + hsTime +
                ", ysTime=" + ysTime +
                ", yzModel=" + yzModel +
                '}';
    }
}
