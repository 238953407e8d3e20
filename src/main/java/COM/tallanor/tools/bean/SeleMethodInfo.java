package com.tallanor.tools.bean;

/**
 * A pay method that the customer picked.
 */
public class SeleMethodInfo {
    private int type;
    private String method;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
