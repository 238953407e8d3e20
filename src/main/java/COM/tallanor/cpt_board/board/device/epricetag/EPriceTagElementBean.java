/*
 * Holds one text element of a price tag. The controller builds instances through create and
 * serializes them with GsonUtils, so the field names become the JSON keys.
 */
package com.tallanor.cpt_board.board.device.epricetag;

public class EPriceTagElementBean {

    /**
     * elementType : 1
     * showText : 1234567890
     * elementSize : 0
     * red : 0
     * green : 0
     * blue : 0
     */
    // 元素类型 0：固定字号  1：半屏字号 2：两行字号，一行 3：两行字号，两行
    private int elementType;
    // 显示文字
    private String showText;
    // 字号
    private int elementSize = 0;
    /**
     * Colour components. Every element the controller builds leaves these and elementSize at 0.
     */
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getElementSize() {
        return elementSize;
    }

    public void setElementSize(int elementSize) {
        this.elementSize = elementSize;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    /**
     * Writes the fields directly rather than through the setters, so any logic added to a setter
     * is not applied here.
     */
    public static EPriceTagElementBean create(int elementType,String showText,int elementSize,int red,int green,int blue){
        EPriceTagElementBean elementBean = new EPriceTagElementBean();
        elementBean.elementType = elementType;
        elementBean.showText = showText;
        elementBean.elementSize = elementSize;
        elementBean.red = red;
        elementBean.green = green;
        elementBean.blue = blue;
        return elementBean;
    }
}
