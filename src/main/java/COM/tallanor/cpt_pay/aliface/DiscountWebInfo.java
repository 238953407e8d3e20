/*
 * Holds one machine's discount settings, keyed by mid: one integer per payment channel named in
 * the fields, plus a list of per-slot entries in slotdiscounts. Getters and setters only read and
 * write fields with no checks or defaults beyond Java's, so unset ints read as 0 and unset object
 * fields as null.
 */
package com.tallanor.cpt_pay.aliface;

import java.util.List;

public class DiscountWebInfo {

    private String mid;
    private int WxDiscount;
    private int AliDiscount;
    private int IDcardDiscount;
    /**
     * Unlike the other channel fields this one is an Object, so it can hold null or any
     * non-integer value.
     */
    private Object JdDiscount;
    private int YiDiscount;
    private int YLDiscount;
    private int PAEDiscount;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<SlotdiscountsBean> slotdiscounts;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getWxDiscount() {
        return WxDiscount;
    }

    public void setWxDiscount(int WxDiscount) {
        this.WxDiscount = WxDiscount;
    }

    public int getAliDiscount() {
        return AliDiscount;
    }

    public void setAliDiscount(int AliDiscount) {
        this.AliDiscount = AliDiscount;
    }

    public int getIDcardDiscount() {
        return IDcardDiscount;
    }

    public void setIDcardDiscount(int IDcardDiscount) {
        this.IDcardDiscount = IDcardDiscount;
    }

    public Object getJdDiscount() {
        return JdDiscount;
    }

    public void setJdDiscount(Object JdDiscount) {
        this.JdDiscount = JdDiscount;
    }

    public int getYiDiscount() {
        return YiDiscount;
    }

    public void setYiDiscount(int YiDiscount) {
        this.YiDiscount = YiDiscount;
    }

    public int getYLDiscount() {
        return YLDiscount;
    }

    public void setYLDiscount(int YLDiscount) {
        this.YLDiscount = YLDiscount;
    }

    public int getPAEDiscount() {
        return PAEDiscount;
    }

    public void setPAEDiscount(int PAEDiscount) {
        this.PAEDiscount = PAEDiscount;
    }

    public List<SlotdiscountsBean> getSlotdiscounts() {
        return slotdiscounts;
    }

    public void setSlotdiscounts(List<SlotdiscountsBean> slotdiscounts) {
        this.slotdiscounts = slotdiscounts;
    }

    /**
     * One entry per slot number, carrying its own channel discounts. It has an AppDiscount field
     * that the machine-level class lacks, and no Jd, Yi, YL or PAE fields.
     */
    public static class SlotdiscountsBean {

        private int slot;
        private int WxDiscount;
        private int AliDiscount;
        private int AppDiscount;
        private int IDcardDiscount;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public int getWxDiscount() {
            return WxDiscount;
        }

        public void setWxDiscount(int WxDiscount) {
            this.WxDiscount = WxDiscount;
        }

        public int getAliDiscount() {
            return AliDiscount;
        }

        public void setAliDiscount(int AliDiscount) {
            this.AliDiscount = AliDiscount;
        }

        public int getAppDiscount() {
            return AppDiscount;
        }

        public void setAppDiscount(int AppDiscount) {
            this.AppDiscount = AppDiscount;
        }

        public int getIDcardDiscount() {
            return IDcardDiscount;
        }

        public void setIDcardDiscount(int IDcardDiscount) {
            this.IDcardDiscount = IDcardDiscount;
        }
    }
}
