/*
 * Holds the machine-wide switches for drop sensing, change giving, cabinet locking, cash
 * acceptance, coin shortage, the money limit and note disabling, all as volatile strings that
 * start empty. The notes beside the fields use "1" for the enabled state. Nothing here converts or
 * checks the values, so callers compare the text themselves. Each getter and setter reads or
 * writes one field directly, so a change made on one thread shows on the next read from another.
 */
package JalnoNo.Data;

/**
 * Description：系告系统设置
 */
public class XGXTSZdata {
    private volatile String m_strDropSensor= "";// 1掉货传感器
    private volatile String m_strIsChangeCoin= "";// 1触发中途出货认找零
    /**
     * The two reserved fields have no meaning in this class and are stored and returned unchanged.
     */
    private volatile String m_strTemp1= "";// 保留
    private volatile String m_strTemp2= "";// 保留
    private volatile String m_strIsLock= "";// 1锁柜
    private volatile String m_strReceiveCash= "";// 默认1收币
    private volatile String m_strLackOfCoins= "";// 默认1
    /**
     * The maximum accepted amount is stored as text with no unit or bound applied here, so callers
     * parse it and decide its scale.
     */
    private volatile String m_strReceiveMaxNoney= "";
    private volatile String m_strChangeNoShop= "";// 1启用现金
    private volatile String m_strUnmanneClearMoney= "";// 1清币
    private volatile String m_strDisenableNote= "";// 1禁用纸币

    public void setDropSensor(String m_strDropSensor) {
        this.m_strDropSensor = m_strDropSensor;
    }

    public String getDropSensor() {
        return m_strDropSensor;
    }

    public void setIsChangeCoin(String m_strIsChangeCoin) {
        this.m_strIsChangeCoin = m_strIsChangeCoin;
    }

    public String getIsChangeCoin() {
        return m_strIsChangeCoin;
    }

    public void setTemp1(String m_strTemp1) {
        this.m_strTemp1 = m_strTemp1;
    }

    public String getTemp1() {
        return m_strTemp1;
    }

    public void setTemp2(String m_strTemp2) {
        this.m_strTemp2 = m_strTemp2;
    }

    public String getTemp2() {
        return m_strTemp2;
    }

    public void setIsLock(String m_strIsLock) {
        this.m_strIsLock = m_strIsLock;
    }

    public String getIsLock() {
        return m_strIsLock;
    }

    public void setReceiveCash(String m_strReceiveCash) {
        this.m_strReceiveCash = m_strReceiveCash;
    }

    public String getReceiveCash() {
        return m_strReceiveCash;
    }

    public void setLackOfCoins(String m_strLackOfCoins) {
        this.m_strLackOfCoins = m_strLackOfCoins;
    }

    public String getLackOfCoins() {
        return m_strLackOfCoins;
    }

    public void setReceiveMaxNoney(String m_strReceiveMaxNoney) {
        this.m_strReceiveMaxNoney = m_strReceiveMaxNoney;
    }

    public String getReceiveMaxNoney() {
        return m_strReceiveMaxNoney;
    }

    public void setChangeNoShop(String m_strChangeNoShop) {
        this.m_strChangeNoShop = m_strChangeNoShop;
    }

    public String getChangeNoShop() {
        return m_strChangeNoShop;
    }

    public void setUnmanneClearMoney(String m_strUnmanneClearMoney) {
        this.m_strUnmanneClearMoney = m_strUnmanneClearMoney;
    }

    public String getUnmanneClearMoney() {
        return m_strUnmanneClearMoney;
    }

    public void setDisenableNote(String m_strDisenableNote) {
        this.m_strDisenableNote = m_strDisenableNote;
    }

    // Getter for m_strDisenableNote
    public String getMAXslot() {
        return m_strDisenableNote;
    }

}
