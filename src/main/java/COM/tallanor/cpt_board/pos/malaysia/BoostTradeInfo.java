/*
 * Holds one trade's record: an integer slot id, two reference numbers and a goods name. The
 * constructor sets all four together, and each can then be read or replaced through its own getter
 * and setter, with no checks and no derived values.
 */
package com.tallanor.cpt_board.pos.malaysia;

public class BoostTradeInfo {
    /**
     * Stored exactly as given, since the setters accept any int and null strings, so callers own
     * any validation.
     */
    private int Coil_id;

    private String m_boostRefNum;
    private String m_onlineRefNum;
    private String m_goodsName;





    public BoostTradeInfo(int coil_id,String boostRefNum,String onlineRefNum,String goodsName)
    {
        this.Coil_id = coil_id;
        this.m_boostRefNum = boostRefNum;
        this.m_onlineRefNum = onlineRefNum;
        this.m_goodsName = goodsName;
    }

    public int getCoil_id() {
        return Coil_id;
    }

    public void setCoil_id(int coil_id) {
        this.Coil_id = coil_id;
    }

    public String getBoostRefNum() {
        return m_boostRefNum;
    }

    public void setBoostRefNum(String boostRefNum) {
        this.m_boostRefNum = boostRefNum;
    }

    public String getOnlineRefNum() {
        return m_onlineRefNum;
    }

    public void setOnlineRefNum(String onlineRefNum) {
        this.m_onlineRefNum = onlineRefNum;
    }

    public String getGoodsName() {
        return m_goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.m_goodsName = goodsName;
    }
}
