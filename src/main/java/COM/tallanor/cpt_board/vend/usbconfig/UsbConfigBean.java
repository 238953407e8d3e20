package com.tallanor.cpt_board.vend.usbconfig;

import java.util.ArrayList;

/**
 * One sheet of the whole-configuration export: the titles of its settings and their values, in
 * the same order.
 */
public class UsbConfigBean {

    private final ArrayList<String> titleList;
    private final ArrayList<String> configList;

    public UsbConfigBean(ArrayList<String> titleList, ArrayList<String> configList) {
        this.titleList = titleList;
        this.configList = configList;
    }

    public ArrayList<String> getTitleList() {
        return titleList;
    }

    public ArrayList<String> getConfigList() {
        return configList;
    }
}
