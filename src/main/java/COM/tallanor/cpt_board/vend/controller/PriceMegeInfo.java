/*
 * Holds one slot's price-merge entry: cabinet number, slot number, discounted price and a merge
 * flag, with plain accessors and a toString for logs.
 */
package com.tallanor.cpt_board.vend.controller;

public class PriceMegeInfo {
    /**
     * The three ints start at -1 and merge at false, so -1 tells a field no setter has touched
     * apart from a real 0.
     */
    private int pnum =-1;//柜号
    private int slot=-1;//格子号
    private int ys= -1;//优惠价格
    private boolean merge = false;//是否需要merge了

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public int getYs() {
        return ys;
    }

    public void setYs(int ys) {
        this.ys = ys;
    }

    @Override
    public String toString() {
        return "PriceMegeInfo{" +
                "pnum=" + pnum +
                ", slot=" + slot +
                ", ys=" + ys +
                ", merge=" + merge +
                '}';
    }
}
