/*
 * Plain container that pairs a list of slot products with a two-dimensional table of configuration
 * cells. Both fields stay null until they are set.
 */
package com.tallanor.cpt_board.vend.usbconfig;

import java.util.ArrayList;
import java.util.List;

public class UsbConfigDataBean {
    private List<ProductInfo> roadList;   // 货道表
    private ArrayList<ArrayList<UsbConfigChildBean>> contentList;   // 二维表格数据

    public List<ProductInfo> getRoadList() {
        return roadList;
    }

    public void setRoadList(List<ProductInfo> roadList) {
        this.roadList = roadList;
    }

    public ArrayList<ArrayList<UsbConfigChildBean>> getContentList() {
        return contentList;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getContentList.
     */
    public void setContentList(ArrayList<ArrayList<UsbConfigChildBean>> contentList) {
        this.contentList = contentList;
    }
}
