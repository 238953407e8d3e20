package com.tallanor.cpt_board.vend.usbconfig;

/**
 * One drive parameter of an imported drive parameter sheet (Gson): its address and value.
 */
public class ProductDriverInfo {

    private String addr;
    private String value;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
