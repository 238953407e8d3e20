package com.tallanor.cpt_board.sale.bean;

import java.util.Date;

/**
 * A sale of the SALES_DATE_MARKET_INFO table: the price paid, the order, the slot and the time.
 */
public class SalesDateMarketInfo {

    private String actualPrice;
    private String OrderNO;
    private Long id;
    private int SlotNo;
    private Date time;

    public SalesDateMarketInfo(String actualPrice, String OrderNO, Long id, int SlotNo, Date time) {
        this.actualPrice = actualPrice;
        this.OrderNO = OrderNO;
        this.id = id;
        this.SlotNo = SlotNo;
        this.time = time;
    }

    public SalesDateMarketInfo() {
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSlotNo() {
        return SlotNo;
    }

    public void setSlotNo(int SlotNo) {
        this.SlotNo = SlotNo;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
