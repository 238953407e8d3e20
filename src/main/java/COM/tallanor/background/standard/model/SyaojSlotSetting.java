package com.tallanor.background.standard.model;

/**
 * A row of the slot settings list: its title and the value shown beside it.
 */
public class SyaojSlotSetting {

    private final String title;
    private String content = "";

    public SyaojSlotSetting(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
