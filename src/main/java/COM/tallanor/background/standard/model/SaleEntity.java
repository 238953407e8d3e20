package com.tallanor.background.standard.model;

/**
 * A row of the single-choice list dialogs: its title and whether it is checked.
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
