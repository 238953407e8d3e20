/*
 * Holds three text values for a payout: a cash type, a trade number and an amount, each null until
 * set. The amount stays a String, so nothing here parses or checks it.
 */
package com.tallanor.tools.bean;

public class PayoutBean {
    private String CashType = null ;
    private String TradeNo = null ;
    private String Amount = null ;

    public PayoutBean()
    {

    }

    /**
     * Fills all three fields at once, whereas the no-argument constructor leaves them null.
     */
    public PayoutBean(String CashType, String TradeNo , String Amount)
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
