/*
 * Holds one slot's price together with the WeChat and Alipay merchant settings, each as a string
 * property with its own getter and setter. Every field is volatile and starts as an empty string,
 * so a value set on one thread is seen by later reads on another. A get followed by a set is still
 * not atomic. No method parses or checks its input, so numeric text such as the price or the
 * discounts must be converted and validated by callers.
 */
package JalnoNo.Data;

/**
 * Description：电子支付信息
 */
public class DZZFdata  {

    /**
     * setSlotNo does not enforce the range noted beside this field and stores any string,
     * including null, as given.
     */
    private volatile String m_strSlotNo= "";// *** 大于 0 小于MAXSlot
    private volatile String m_strPrice= "";
    private volatile String m_strWXpartner= "";
    private volatile String m_strWXappid= "";
    /**
     * The key strings for both payment services are kept in plain fields and returned exactly as
     * they were stored.
     */
    private volatile String m_strWXkey= "";
    private volatile String m_strWXdiscount= "";
    /**
     * Each transfer-in partner value sits beside the paying partner field for the same service but
     * is set on its own, with no link between the two.
     */
    private volatile String m_strTransInWxPartner= "";
    private volatile String m_strAliSeller_email= "";
    private volatile String m_strAliPartner= "";
    private volatile String m_strAliKey= "";
    private volatile String m_strTransInAliPartner= "";
    private volatile String m_strAliDiscount= "";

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

    public void setWXpartner(String m_strWXpartner) {
        this.m_strWXpartner = m_strWXpartner;
    }

    public String getWXpartner() {
        return m_strWXpartner;
    }

    public void setWXappid(String m_strWXappid) {
        this.m_strWXappid = m_strWXappid;
    }

    public String getWXappid() {
        return m_strWXappid;
    }

    public void setWXkey(String m_strWXkey) {
        this.m_strWXkey = m_strWXkey;
    }

    public String getWXkey() {
        return m_strWXkey;
    }

    public void setWXdiscount(String m_strWXdiscount) {
        this.m_strWXdiscount = m_strWXdiscount;
    }

    public String getWXdiscount() {
        return m_strWXdiscount;
    }

    public void setTransInWxPartner(String m_strTransInWxPartner) {
        this.m_strTransInWxPartner = m_strTransInWxPartner;
    }

    public String getTransInWxPartner() {
        return m_strTransInWxPartner;
    }

    public void setAliSeller_email(String m_strAliSeller_email) {
        this.m_strAliSeller_email = m_strAliSeller_email;
    }

    public String getAliSeller_email() {
        return m_strAliSeller_email;
    }

    public void setAliPartner(String m_strAliPartner) {
        this.m_strAliPartner = m_strAliPartner;
    }

    public String getAliPartner() {
        return m_strAliPartner;
    }

    public void setAliKey(String m_strAliKey) {
        this.m_strAliKey = m_strAliKey;
    }

    public String getAliKey() {
        return m_strAliKey;
    }

    public void setTransInAliPartner(String m_strTransInAliPartner) {
        this.m_strTransInAliPartner = m_strTransInAliPartner;
    }

    public String getTransInAliPartner() {
        return m_strTransInAliPartner;
    }

    public void setAliDiscount(String m_strAliDiscount) {
        this.m_strAliDiscount = m_strAliDiscount;
    }

    public String getAliDiscount() {
        return m_strAliDiscount;
    }
}
