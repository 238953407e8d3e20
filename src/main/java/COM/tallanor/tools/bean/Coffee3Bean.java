/*
 * Carries one real-time status report from a coffee machine. It holds eight true/false states (cup
 * transit, bean stock, waste water, motor door, cup drop, pickup light, outlet cover and hand
 * light) plus a heater temperature as a double. Values go in through setters and come out through
 * getters and toString, and nothing is derived. Java serialization writes all nine fields, since
 * none is transient.
 */
package com.tallanor.tools.bean;

import java.io.Serializable;

/**
 * 咖啡机3D实时上报数据
 */
public class Coffee3Bean implements Serializable {

    /**
     * 过渡杯装态 00 无杯,01 有杯,02 异常
     */
    private boolean isTransitState;

    /**
     * 咖啡豆料存量 00 有 01无
     */
    private boolean isBeanState;

    /**
     * 废水桶状态 00 无水,01 有水
     */
    private boolean isWaterState;

    /**
     * 加热器温度
     */
    private double mTemp0;

    /**
     * 电机门状态 00 关闭,01 打开
     */
    private boolean isDoorState;

    /**
     * 落杯状态 00 无杯,01 有杯,02 异常
     */
    private boolean iDropState;

    /**
     * 拿杯取货光检 0 无遮挡 1 遮挡
     */
    private boolean isPickLight;

    /**
     * 出水点盖状态 0 未盖 1已盖
     */
    private boolean iCover;

    /**
     * 手工光检状态 0 无遮挡 1遮挡
     */
    private boolean isHandLight;

    /**
     * Accessor names drop the is prefix from fields such as isTransitState. Fields starting with a
     * bare i keep it, as in isiDropState and setiDropState.
     */
    public boolean isTransitState() {
        return isTransitState;
    }

    public void setTransitState(boolean transitState) {
        isTransitState = transitState;
    }

    public boolean isBeanState() {
        return isBeanState;
    }

    public void setBeanState(boolean beanState) {
        isBeanState = beanState;
    }

    public boolean isWaterState() {
        return isWaterState;
    }

    public void setWaterState(boolean waterState) {
        isWaterState = waterState;
    }

    /**
     * The heater temperature is a double and reads 0.0 until it is set.
     */
    public double getmTemp0() {
        return mTemp0;
    }

    public void setmTemp0(double mTemp0) {
        this.mTemp0 = mTemp0;
    }

    public boolean isDoorState() {
        return isDoorState;
    }

    public void setDoorState(boolean doorState) {
        isDoorState = doorState;
    }

    public boolean isiDropState() {
        return iDropState;
    }

    public void setiDropState(boolean iDropState) {
        this.iDropState = iDropState;
    }

    public boolean isPickLight() {
        return isPickLight;
    }

    public void setPickLight(boolean pickLight) {
        isPickLight = pickLight;
    }

    public boolean isiCover() {
        return iCover;
    }

    public void setiCover(boolean iCover) {
        this.iCover = iCover;
    }

    public boolean isHandLight() {
        return isHandLight;
    }

    public void setHandLight(boolean handLight) {
        isHandLight = handLight;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, so any new field has to be added here by
        // hand before it appears in log output.
        return "Coffee3Bean{" +
                "isTransitState=" + isTransitState +
                ", isBeanState=" + isBeanState +
                ", isWaterState=" + isWaterState +
                ", mTemp0=" + mTemp0 +
                ", isDoorState=" + isDoorState +
                ", iDropState=" + iDropState +
                ", isPickLight=" + isPickLight +
                ", iCover=" + iCover +
                ", isHandLight=" + isHandLight +
                '}';
    }
}
