package com.tallanor.cpt_drives.DriveControl.meituan.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One level of the rack layout: its number and the cells on it.
 */
public class LayoutInfo {

    @SerializedName("level")
    private int level;

    @SerializedName("cells")
    private List<Integer> cells;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Integer> getCells() {
        return cells;
    }

    public void setCells(List<Integer> cells) {
        this.cells = cells;
    }
}
