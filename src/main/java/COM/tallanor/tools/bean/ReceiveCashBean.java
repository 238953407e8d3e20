/*
 * Holds the cash type, trade number and amount of received cash as text, each null until set
 * through the constructor or the setters; no value is parsed or validated.
 */
package com.tallanor.tools.bean;

public class ReceiveCashBean {

    private String CashType = null ;
    private String TradeNo = null ;
    private String Amount = null ;

    public ReceiveCashBean()
    {

    }

    /**
     * Arguments go in field order, and because all three are Strings a swapped pair still
     * compiles.
     */
    public ReceiveCashBean(String CashType, String TradeNo , String Amount)
    {
        this.CashType = CashType ;
        this.TradeNo = TradeNo ;
        this.Amount = Amount ;
    }

    public void setCashType(String CashType)
    {
        this.CashType = CashType ;
    }

    public String getCashType()
    {
        return this.CashType ;
    }

    public void setTradeNo(String TradeNo)
    {
        this.TradeNo = TradeNo ;
    }

    public String getTradeNo()
    {
        return this.TradeNo ;
    }

    public void setAmount(String Amount)
    {
        this.Amount = Amount ;
    }

    public String getAmount()
    {
        return this.Amount ;
    }

}
