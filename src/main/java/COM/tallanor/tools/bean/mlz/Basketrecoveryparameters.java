/*
 * Mutable record of one slot's vertical and horizontal motion limits, plus heat state, defogging
 * and temperature values, exposed through one getter and one setter for each field. Setters store
 * whatever they receive, with no range or null checks. No field has an initialiser, so ints start
 * at 0 and Strings at null. The field list mirrors BasketCurrentParameters exactly, yet neither
 * class extends the other, so converting between them takes a field-by-field copy.
 */
package com.tallanor.tools.bean.mlz;

public class Basketrecoveryparameters {

    /*
     * slotnum	货道id
     * v_acceleration		垂直加速度
     * v_max_speed		垂直最大速度
     * h_acceleration		水平加速度
     * h_max_speed		水平最大速度
     * last_Modified		最后修改时间
     * otherParm1	备注
     * otherParm2	备注
     * */
    private String slotNum;//货道id;
    private int v_acceleration;//垂直加速度;
    private int v_max_speed;//垂直最大速度;
    private int h_acceleration;//水平加速度;
    private int h_max_speed;//水平最大速度;
    /**
     * Kept as free text; nothing here parses it or keeps it in step with the other fields when
     * they change.
     */
    private String last_Modified;//最后修改时间
    private String otherParm1;//备注
    private String otherParm2;//备注
    /**
     * All three default to 0 because they have no initialiser.
     */
    private int heatState;
    private int Defogging;
    private int Temp;

    public int getHeatState() {
        return heatState;
    }

    public void setHeatState(int heatState) {
        this.heatState = heatState;
    }

    public int getDefogging() {
        return Defogging;
    }

    public void setDefogging(int defogging) {
        // Field Defogging and parameter defogging differ only in case, so no this qualifier is
        // needed.
        Defogging = defogging;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }

    public String getSlotNum() {
        return slotNum;
    }

    public void setSlotNum(String slotNum) {
        this.slotNum = slotNum;
    }

    public int getV_acceleration() {
        return v_acceleration;
    }

    public void setV_acceleration(int v_acceleration) {
        this.v_acceleration = v_acceleration;
    }

    public int getV_max_speed() {
        return v_max_speed;
    }

    public void setV_max_speed(int v_max_speed) {
        this.v_max_speed = v_max_speed;
    }

    public int getH_acceleration() {
        return h_acceleration;
    }

    public void setH_acceleration(int h_acceleration) {
        this.h_acceleration = h_acceleration;
    }

    public int getH_max_speed() {
        return h_max_speed;
    }

    public void setH_max_speed(int h_max_speed) {
        this.h_max_speed = h_max_speed;
    }

    public String getLast_Modified() {
        return last_Modified;
    }

    public void setLast_Modified(String last_Modified) {
        this.last_Modified = last_Modified;
    }


    public String getOtherParm1() {
        return otherParm1;
    }

    public void setOtherParm1(String otherParm1) {
        this.otherParm1 = otherParm1;
    }

    public String getOtherParm2() {
        return otherParm2;
    }

    public void setOtherParm2(String otherParm2) {
        this.otherParm2 = otherParm2;
    }
}
