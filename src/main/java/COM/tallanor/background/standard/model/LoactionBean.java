package com.tallanor.background.standard.model;

/**
 * A location of the location list: its id, title, whether it is checked and whether a position
 * is bound (saved) to it.
 */
public class LoactionBean {

    private int id;
    private String title;
    private boolean check;
    private boolean bd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isBd() {
        return bd;
    }

    public void setBd(boolean bd) {
        this.bd = bd;
    }
}
