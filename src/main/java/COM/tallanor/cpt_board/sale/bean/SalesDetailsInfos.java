/*
 * Holds one sales detail record: an order number, a type code, a price kept as a String, a slot
 * number, a shipping result, the payment method text and a creation time. DaoSession registers it
 * with SalesDetailsInfosDao, so objects of this class are the ones that DAO reads and writes.
 */
package com.tallanor.cpt_board.sale.bean;

import java.util.Date;

public class SalesDetailsInfos {
    /**
     * Boxed Long, so an id can be null, unlike Commodity's primitive long id.
     */
    private Long id;
    private String OrderNO;
    private int type;
    private String price;
    private int SlotNo;
    private String shipResult;
    private String paymedthods;
    /**
     * The setter and constructor store the given Date object itself, so later changes made to that
     * Date object also show up here.
     */
    private Date creatTime;

    /**
     * Copies each argument directly into its field with no checks; null Strings and a null id or
     * date are accepted.
     */
    public SalesDetailsInfos(Long id, String orderNO, int type, String price, int slotNo, String shipResult, String paymedthods, Date creatTime) {
        this.id = id;
        OrderNO = orderNO;
        this.type = type;
        this.price = price;
        SlotNo = slotNo;
        this.shipResult = shipResult;
        this.paymedthods = paymedthods;
        this.creatTime = creatTime;
    }

    /**
     * Leaves id, the Strings and creatTime null, and type and SlotNo at 0.
     */
    public SalesDetailsInfos() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSlotNo() {
        return SlotNo;
    }

    public void setSlotNo(int slotNo) {
        SlotNo = slotNo;
    }

    public String getShipResult() {
        return shipResult;
    }

    public void setShipResult(String shipResult) {
        this.shipResult = shipResult;
    }

    public String getPaymedthods() {
        return paymedthods;
    }

    public void setPaymedthods(String paymedthods) {
        this.paymedthods = paymedthods;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    @Override
    public String toString() {
        return "SalesDetailsInfos{" +
                "id=" + id +
                ", OrderNO='" + OrderNO + '\'' +
                ", type=" + type +
                ", price='" + price + '\'' +
                ", SlotNo=" + SlotNo +
                ", shipResult='" + shipResult + '\'' +
                ", paymedthods='" + paymedthods + '\'' +
                ", creatTime=" + creatTime +
                '}';
    }
}
