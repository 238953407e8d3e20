/*
 * Describes one product slot of the machine: its number and the machine's slot count, its price,
 * capacity and stock, its fault and drop-sensor values, and the product's display details. All
 * fields are volatile strings that start empty, so each get sees the latest set made on any
 * thread. Updates to several fields are not applied together, so a reader can see some changed and
 * others not. Numbers are kept as text and never parsed here, so any stock or price arithmetic
 * happens in callers.
 */
package JalnoNo.Data;

/**
 * Description：设备货道信息
 */
public class SBHDXXdata {
    private volatile String m_strMAXslot= "";
    /**
     * setSlotNo stores any string, so callers that assign the slot number must keep the range
     * noted here themselves.
     */
    private volatile String m_strSlotNo= "";// *** 大于 0 小于MAXSlot
    private volatile String m_strPrice= "";
    private volatile String m_strCapacity= "";
    /**
     * No check ties stock to capacity, so keeping the stock at or below the capacity is left to
     * whoever sets the two values.
     */
    private volatile String m_strStock= "";
    private volatile String m_strFaultCode= "";
    private volatile String m_strDropSensor= "";
    private volatile String m_strProductImg= "";//路径
    private volatile String m_strProductName= "";
    private volatile String m_strProductExplain= "";
    private volatile String m_strMarque= "";
    private volatile String m_strProductCode= "";

    /**
     * The slot count is copied onto every slot record, and nothing here keeps those copies the
     * same across slots.
     */
    public void setMAXslot(String m_strMAXslot) {
        this.m_strMAXslot = m_strMAXslot;
    }

    public String getMAXslot() {
        return m_strMAXslot;
    }


    public void setSlotNo(String m_strSlotNo) {
        this.m_strSlotNo = m_strSlotNo;
    }

    public String getSlotNo() {
        return m_strSlotNo;
    }

    public void setPrice(String m_strPrice) {
        this.m_strPrice = m_strPrice;
    }

    public String getPrice() {
        return m_strPrice;
    }

    public void setCapacity(String m_strCapacity) {
        this.m_strCapacity = m_strCapacity;
    }

    public String getCapacity() {
        return m_strCapacity;
    }

    public void setStock(String m_strStock) {
        this.m_strStock = m_strStock;
    }

    public String getStock() {
        return m_strStock;
    }

    public void setFaultCode(String m_strFaultCode) {
        this.m_strFaultCode = m_strFaultCode;
    }

    public String getFaultCode() {
        return m_strFaultCode;
    }

    public void setDropSensor(String m_strDropSensor) {
        this.m_strDropSensor = m_strDropSensor;
    }

    public String getDropSensor() {
        return m_strDropSensor;
    }

    public void setProductImg(String m_strProductImg) {
        this.m_strProductImg = m_strProductImg;
    }

    public String getProductImg() {
        return m_strProductImg;
    }

    public void setProductName(String m_strProductName) {
        this.m_strProductName = m_strProductName;
    }

    public String getProductName() {
        return m_strProductName;
    }

    public void setProductExplain(String m_strProductExplain) {
        this.m_strProductExplain = m_strProductExplain;
    }

    public String getProductExplain() {
        return m_strProductExplain;
    }

    public void setMarque(String m_strMarque) {
        this.m_strMarque = m_strMarque;
    }

    public String getMarque() {
        return m_strMarque;
    }

    public void setProductCode(String m_strProductCode) {
        this.m_strProductCode = m_strProductCode;
    }

    public String getProductCode() {
        return m_strProductCode;
    }

}
