/*
 * Carries a slot operation made of an int type code and a list of SlotInfo pairs. Each pair links
 * a slot number to a connected slot number.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class SlotOp extends BaseBean {

    private List<SlotInfo> slotInfo;

    public List<SlotInfo> getSlotInfo() {
        return slotInfo;
    }

    public void setSlotInfo(List<SlotInfo> slotInfo) {
        this.slotInfo = slotInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class SlotInfo {

        private int slot;
        private int connectSlot;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public int getConnectSlot() {
            return connectSlot;
        }

        public void setConnectSlot(int connectSlot) {
            this.connectSlot = connectSlot;
        }

        @Override
        public String toString() {
            // Wraps the int values in quotes, so slot 3 linked to 4 prints as SlotInfo{slot='3',
            // connectSlot='4'}.
            return "SlotInfo{" +
                    "slot='" + slot + '\'' +
                    ", connectSlot='" + connectSlot + '\'' +
                    '}';
        }
    }

    private int type;

    @Override
    public String toString() {
        // The list is printed through List's toString, which calls each SlotInfo's toString; a
        // null list prints as null.
        return "SlotOp{" +
                "slotInfo=" + slotInfo +
                ", type=" + type +
                '}';
    }
}
