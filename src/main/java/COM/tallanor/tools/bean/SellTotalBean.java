/*
 * Holds a sales total: TotalCount starts at -1 and TotalAmount at null, marking both unset until
 * their setters run.
 */
package com.tallanor.tools.bean;

public class SellTotalBean {
    private int TotalCount  = -1 ;

    private String TotalAmount = null ;

    public void setTotalCount(int TotalCount)
    {
        this.TotalCount = TotalCount ;
    }

    public int getTotalCount()
    {
        return this.TotalCount ;
    }

    public void setTotalAmount(String TotalAmount)
    {
        this.TotalAmount = TotalAmount ;
    }

    public String getTotalAmount()
    {
        return this.TotalAmount ;
    }

}
