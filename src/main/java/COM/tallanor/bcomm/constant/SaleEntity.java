package com.tallanor.bcomm.constant;

/**
 * One row of a choice list: its text and whether it is chosen.
 */
public class SaleEntity {

    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
