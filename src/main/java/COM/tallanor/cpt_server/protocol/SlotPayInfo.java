/*
 * Pairs a slot id with a count and a price string for payment. The constructor requires all three,
 * and each can be changed later through its setter. The id arrives as slot_id but is stored and
 * exposed as Coil_id.
 */
package com.tallanor.cpt_server.protocol;

public class SlotPayInfo {
    private int Coil_id;
    private int m_iCount;
    private String Par_price;

    public SlotPayInfo(int slot_id, int nCount, String par_price) {
        this.Coil_id = slot_id;
        this.m_iCount = nCount;
        this.Par_price = par_price;
    }

    public int getCoil_id() {
        return Coil_id;
    }

    public void setCoil_id(int mCoil_id) {
        Coil_id = mCoil_id;
    }

    public int getCount() {
        return m_iCount;
    }

    public void setCount(int mCount) {
        m_iCount = mCount;
    }

    public String getPar_price() {
        return Par_price;
    }

    public void setPar_price(String mPar_price) {
        Par_price = mPar_price;
    }
}
