package com.tallanor.background.standard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of slots for the merge and split screens: the row number and its slots, each with its
 * number (as text) and status (1 = merged).
 */
public class SyjRowSlotData {

    private int row;
    private List<Data> slotData = new ArrayList<>();

    public SyjRowSlotData(int row, List<Data> slotData) {
        this.row = row;
        this.slotData = slotData;
    }

    public int getRow() {
        return row;
    }

    public List<Data> getSlotData() {
        return slotData;
    }

    public static class Data {
        private String slot;
        private int status;

        public Data(String slot, int status) {
            this.slot = slot;
            this.status = status;
        }

        public String getSlot() {
            return slot;
        }

        public int getStatus() {
            return status;
        }
    }
}
