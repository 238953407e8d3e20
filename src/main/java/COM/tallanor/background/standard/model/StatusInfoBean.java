package com.tallanor.background.standard.model;

/**
 * One line of a debugging page's status list: what is checked and its state.
 */
public class StatusInfoBean {

    private String name;
    private String status;

    public StatusInfoBean(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
