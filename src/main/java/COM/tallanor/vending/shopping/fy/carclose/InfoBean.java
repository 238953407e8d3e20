package com.tallanor.vending.shopping.fy.carclose;

/**
 * What a ship result means for one goods tile: the slot's error code, and whether the tile must
 * be drawn again to show it.
 */
public class InfoBean {
    private int error;
    private boolean needRefresh;

    public InfoBean(int error, boolean needRefresh) {
        this.error = error;
        this.needRefresh = needRefresh;
    }

    public int getError() {
        return error;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public String toString() {
        return "InfoBean{error=" + error + ", needRefresh=" + needRefresh + '}';
    }
}
