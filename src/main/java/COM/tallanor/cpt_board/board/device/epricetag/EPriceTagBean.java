package com.tallanor.cpt_board.board.device.epricetag;

import java.util.List;

/**
 * One price tag screen, serialized by Gson for the device: its type, how it shows, the index of
 * the tag on its layer and the text elements.
 */
public class EPriceTagBean {

    private int type;
    private int showType;
    private int showIndex;
    private List<EPriceTagElementBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public List<EPriceTagElementBean> getData() {
        return data;
    }

    public void setData(List<EPriceTagElementBean> data) {
        this.data = data;
    }
}
