package com.tallanor.background.standard.model;

/**
 * A goods category of the local goods warehouse; an empty name stands for all goods.
 */
public class GoodsType {

    private String name;
    private String img;
    private boolean checked;

    public GoodsType(String name) {
        this(name, "");
    }

    public GoodsType(String name, String img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
