/*
 * Fixed record of a position: whether it is a row or a column, its sort number and its position
 * number, all set at construction.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

public class PositionInfo {
    private boolean isRow;
    private int sortNumber;
    private int positionNumber;


    public PositionInfo(boolean isRow, int sortNumber, int positionNumber) {
        this.isRow = isRow;
        this.sortNumber = sortNumber;
        this.positionNumber = positionNumber;
    }

    public boolean isRow() {
        return isRow;
    }

    public int getSortNumber() {
        return sortNumber;
    }


    public int getPositionNumber() {
        return positionNumber;
    }
}
