/*
 * Mutable holder for a heating mode byte, two height bytes and an int data array. A new instance
 * starts with every byte at zero and no array.
 */
package com.tallanor.tools.bean.heat;

public class FractionalHeating {
    private byte mode; //默认为0
    private byte height_h;
    private byte height_l;
    private int[] data;

    public FractionalHeating() {
        mode = 0;
        height_h = 0;
        height_l = 0;
        data = null;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getHeight_h() {
        return height_h;
    }

    public void setHeight_h(byte height_h) {
        this.height_h = height_h;
    }

    public byte getHeight_l() {
        return height_l;
    }

    public void setHeight_l(byte height_l) {
        this.height_l = height_l;
    }

    public int[] getData() {
        return data;
    }

    /**
     * The array reference is kept as given, so later writes by the caller show through getData.
     */
    public void setData(int[] data) {
        this.data = data;
    }
}
