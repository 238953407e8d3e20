package com.tallanor.tools.bean.icec;

/**
 * A parameter of an ice cream machine: the item, its position and value.
 */
public class IceParamBean {
    private int operaItem;
    private int operaPosition;
    private int data;

    public int getOperaItem() {
        return operaItem;
    }

    public void setOperaItem(int operaItem) {
        this.operaItem = operaItem;
    }

    public int getOperaPosition() {
        return operaPosition;
    }

    public void setOperaPosition(int operaPosition) {
        this.operaPosition = operaPosition;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
