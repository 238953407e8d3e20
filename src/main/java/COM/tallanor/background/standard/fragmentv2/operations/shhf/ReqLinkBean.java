/*
 * Plain holder that pairs an int add with a long reqTime; the constructor sets both, and each has
 * its own getter and setter.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

public class ReqLinkBean {

    private int add;
    private long reqTime;

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public ReqLinkBean(int add, long reqTime) {
        this.add = add;
        this.reqTime = reqTime;
    }
}
