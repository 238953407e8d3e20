/*
 * Groups the parts of a receipt template: a title item, a logo item, flags for showing the top and
 * bottom lines, a type flag, and two PrintItemBean lists for goods columns and other content. Both
 * lists start empty and their setters replace the references, so the getters return the live lists
 * and any change made through them changes this bean.
 */
package com.tallanor.tools.bean;

import java.util.ArrayList;
import java.util.List;

public class PrintReceiptBean {
    /**
     * Title and logo stay null until they are set.
     */
    private PrintItemBean titleItem;
    private PrintItemBean logoItem;
    /**
     * The top and bottom lines are shown by default; showType starts as false.
     */
    private boolean isShowTopLine = true,showType = false;
    private boolean isShowBottomLine = true;
    private List<PrintItemBean> goodsTabList = new ArrayList<>();
    private List<PrintItemBean> contentTabList = new ArrayList<>();

    public PrintItemBean getTitleItem() {
        return titleItem;
    }

    public void setTitleItem(PrintItemBean titleItem) {
        this.titleItem = titleItem;
    }

    public PrintItemBean getLogoItem() {
        return logoItem;
    }

    public void setLogoItem(PrintItemBean logoItem) {
        this.logoItem = logoItem;
    }

    public boolean isShowTopLine() {
        return isShowTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        isShowTopLine = showTopLine;
    }

    public List<PrintItemBean> getGoodsTabList() {
        return goodsTabList;
    }

    public void setGoodsTabList(List<PrintItemBean> goodsTabList) {
        this.goodsTabList = goodsTabList;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    public List<PrintItemBean> getContentTabList() {
        return contentTabList;
    }

    public void setContentTabList(List<PrintItemBean> contentTabList) {
        this.contentTabList = contentTabList;
    }
}
