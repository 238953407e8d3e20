/*
 * Carries the parameters of one pending slot action: slot number, layer index, required completion
 * time, timeout, payment method, trade number and a consuming flag. The three constructors fill
 * different subsets of these. Fields a constructor skips keep -1, null or false, so readers must
 * treat those values as unset. The class stores values only, and does no timing or queueing
 * itself.
 */
package com.tallanor.cpt_server.protocol;

/*
 * 所有耗时动作，比如出货或者补货、盘点、开门等，服务端统一动作的包装类。实现队列或者状态机控制
 */
public class ServerShipInfo {
    private int m_iSlotNo = -1;// 货道号
    private int m_iIndex = -1;// 层号
    private long m_lNeedShipTime = -1;// 需要完成出货的时间
    private long m_lTomeOut = -1;// 超时时间
    /**
     * No constructor sets this flag, so only setIsConsuming can change it from false.
     */
    private boolean m_bIsConsuming = false;// 该动作是否是耗时动作

    private String m_payMedthod = null;
    private String m_TradeNo = null;


    /**
     * Leaves the timeout at -1 and the payment method and trade number null.
     */
    public ServerShipInfo(int iSlotNo, int iIndex, long lNeedShipTime) {
        m_iSlotNo = iSlotNo;
        m_iIndex = iIndex;
        m_lNeedShipTime = lNeedShipTime;
    }
    public ServerShipInfo(int iSlotNo, int iIndex, long lNeedShipTime,String payMehtod,String TradeNo) {
        m_iSlotNo = iSlotNo;
        m_iIndex = iIndex;
        m_lNeedShipTime = lNeedShipTime;
        m_payMedthod = payMehtod;
        m_TradeNo = TradeNo;
    }
    /**
     * The int timeout widens into the long field. The layer index stays -1 and the trade number
     * stays null.
     */
    public ServerShipInfo(int m_iSlotNo, long lNeedShipTime,int tomeout,String payMehtod) {
        this.m_iSlotNo = m_iSlotNo;
        this.m_lNeedShipTime = lNeedShipTime;
        this.m_lTomeOut = tomeout;
        this.m_payMedthod = payMehtod;
    }

    public int getShipSlotNo() {
        return m_iSlotNo;
    }

    public void setShipSlotNo(int iSlotNo) {
        m_iSlotNo = iSlotNo;
    }

    public int getIndex() {
        return m_iIndex;
    }

    public void setIndex(int iIndex) {
        m_iIndex = iIndex;
    }

    public long getNeedShipTime() {
        return m_lNeedShipTime;
    }

    public void setNeedShipTime(long lNeedShipTime) {
        this.m_lNeedShipTime = lNeedShipTime;
    }

    public long getTomeOut() {
        return m_lTomeOut;
    }

    public void setTomeOut(long lTomeOut) {
        this.m_lTomeOut = lTomeOut;
    }

    public String getPayMedthod() {
        return m_payMedthod;
    }

    public void setPayMedthod(String mPayMedthod) {
        this.m_payMedthod = mPayMedthod;
    }

    public String getTradeNo() {
        return m_TradeNo;
    }

    public void setTradeNo(String mTradeNo) {
        this.m_TradeNo = mTradeNo;
    }

    public boolean isConsuming() {
        return m_bIsConsuming;
    }

    public void setIsConsuming(boolean isConsuming) {
        m_bIsConsuming = isConsuming;
    }
}
