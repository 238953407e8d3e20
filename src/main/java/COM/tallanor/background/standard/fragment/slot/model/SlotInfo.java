/*
 * Holds one slot cell's state: a fixed layer and number plus the coil record, and mutable
 * selection, merge and split state that SlotNoAdapter reads when drawing the cell.
 */
package com.tallanor.background.standard.fragment.slot.model;

import com.tallanor.tools.bean.Coil_info;

public class SlotInfo {

    public final int layer;
    /**
     * LayerInfo fills this from the coil id; SlotNoAdapter hides and disables a cell whose number
     * is 0.
     */
    public final int no;
    public boolean select = false;  //选中
    /**
     * A non-null value marks the slot as merged; the adapter then shows the link label unless
     * split is also set.
     */
    public SlotInfo merge;  //已合并的货道
    public boolean split = false;  //已拆分货道
    public String number;

    public Coil_info coil_info;

    public SlotInfo(int layer, int no, Coil_info coil_info) {
        this.layer = layer;
        this.no = no;
        this.coil_info = coil_info;
    }

    public int getLayer() {
        return layer;
    }
   
    public int getNo() {
        return no;
    }
 
    public boolean isSelect() {
        return select;
    }
   
    public void setSelect(boolean select) {
        this.select = select;
    }
   
    public SlotInfo getMerge() {
        return merge;
    }
   
    public void setMerge(SlotInfo merge) {
        this.merge = merge;
    }
   
    public boolean isSplit() {
        return split;
    }
   
    public void setSplit(boolean split) {
        this.split = split;
    }

    public Coil_info getCoil_info() {
        return coil_info;
    }

    public void setCoil_info(Coil_info coil_info) {
        this.coil_info = coil_info;
    }

    public String getNumber() {
        return number;
    }
   
    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "SlotInfo{" +
                "layer=" + layer +
                ", no=" + no +
                ", select=" + select +
                ", merge=" + merge +
                ", split=" + split +
                '}';
    }
}
