/*
 * Carries a slot operation reply holding a description string set by its only constructor.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class SlotOpRes extends BaseBean {


    public SlotOpRes(String desc) {
        Desc = desc;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    private String Desc;

    @Override
    public String toString() {
        // Prints the inherited Mid and TimeSp before Desc.
        return "SlotOpRes{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", Desc='" + Desc + '\'' +
                '}';
    }
}
