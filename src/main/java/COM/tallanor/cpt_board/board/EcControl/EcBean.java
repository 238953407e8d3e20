/*
 * Holds string values describing a machine, a trade and a slot. There are no setters, so values
 * are set only through the four constructors. Each constructor fills a different subset of fields
 * and leaves the rest null, so which getters return data depends on the constructor that was used.
 */
package com.tallanor.cpt_board.board.EcControl;

public class EcBean {
    private String MachineID;
    private String TradeNo;
    private String SlotNo;
    private String Quantity;
    private String Capacity;
    private String Stock;
    private String ProductID;
    private String Price;
    private String Status;

    private String SessionCode;
    private String Account;
    private String PWD;

    /**
     * Only MachineID is set, so every other getter returns null.
     */
    public EcBean(String MachineID){
        this.MachineID=MachineID;
    }
    /**
     * Parameter order puts Stock before Capacity, the reverse of the field order, so positional
     * callers must follow the parameters; Status, SessionCode, Account and PWD stay null.
     */
    public EcBean(String MachineID,String TradeNo, String SlotNo, String Quantity, String Stock, String Capacity, String ProductID, String Price) {
        this.MachineID = MachineID;
        this.TradeNo = TradeNo;
        this.SlotNo = SlotNo;
        this.Quantity = Quantity;
        this.Stock = Stock;
        this.Capacity = Capacity;
        this.ProductID = ProductID;
        this.Price = Price;
    }
    /**
     * TradeNo comes first and MachineID third here, unlike the other constructors; Quantity,
     * Stock, Capacity, ProductID and Status stay null.
     */
    public EcBean(String TradeNo,String SessionCode,String MachineID,String SlotNo,String price,String account,String PWD){
        this.TradeNo=TradeNo;
        this.SessionCode=SessionCode;
        this.MachineID=MachineID;
        this.SlotNo=SlotNo;
        this.Price=price;
        this.Account=account;
        this.PWD=PWD;
    }



    /**
     * merchantOrderNo is stored as TradeNo and goodsTypeID as Status, so getTradeNo and getStatus
     * return them.
     */
    public EcBean(String machineID, String merchantOrderNo, String slotNo, String goodsTypeID){
        this.SlotNo = slotNo;
        this.Status=goodsTypeID;
        this.TradeNo=merchantOrderNo;
        this.MachineID=machineID;
    }
    public String getPWD() {
        return PWD;
    }

    public String getAccount() {
        return Account;
    }

    public String getSessionCode() {
        return SessionCode;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getPrice() {
        return Price;
    }

    public String getMachineID() {
        return MachineID;
    }

    public String getSlotNo() {
        return SlotNo;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getStock() {
        return Stock;
    }

    public String getCapacity() {
        return Capacity;
    }

    /**
     * Holds goodsTypeID only when built with the four-argument constructor, otherwise null.
     */
    public String getStatus() {
        return Status;
    }
}
