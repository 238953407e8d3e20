/*
 * Pairs a GoodsCarBean with an int count in a plain mutable holder; number starts at 0 and nothing
 * checks its range.
 */
package com.tallanor.vending.shopping.gbj32;

import com.tallanor.tools.bean.GoodsCarBean;

public class SameCarBean {

    private GoodsCarBean goodsCarBean;
    private int number;

    public GoodsCarBean getGoodsCarBean() {
        return goodsCarBean;
    }

    public void setGoodsCarBean(GoodsCarBean goodsCarBean) {
        this.goodsCarBean = goodsCarBean;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
