/*
 * Mutable holder for one text cell of the configuration table, located by a row index and a
 * position within that row. The constructor sets all three fields and toString lists them.
 */
package com.tallanor.cpt_board.vend.usbconfig;

public class UsbConfigChildBean {
    private int psition;  // 单元格内竖直下的对应   第row行 下的psition
    /**
     * Row index of the cell; setRow can change it after construction.
     */
    private int row;
    private String content;

    public UsbConfigChildBean(int psition, int row, String content) {
        this.psition = psition;
        this.row = row;
        this.content = content;
    }

    public int getPsition() {
        return psition;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setPsition(int psition) {
        this.psition = psition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UsbConfigChildBean{" +
                "psition=" + psition +
                ", row=" + row +
                ", content='" + content + '\'' +
                '}';
    }
}
