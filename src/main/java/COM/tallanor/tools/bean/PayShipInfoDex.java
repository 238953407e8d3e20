/*
 * Carries totals for one payment method: an initial count and amount and a current cumulative
 * count and amount. Counts are ints and amounts are strings, so this class does no arithmetic.
 */
package com.tallanor.tools.bean;

/**
 * 出货支付方式信息
 */
public class PayShipInfoDex {
    private String payMethod = null;                            // z0	(String)string		出货类型
    /**
     * The counts start at -1 and the strings start at null. A -1 therefore marks a count that was
     * never set, as distinct from a real zero.
     */
    private int totalCountInit = -1;                            // z1	(int)string		初始出货数量
    private String totalAmountInit = null;                      // z2	(String)string		初始出货金额
    private int totalCountReset = -1;                           // z3	(int)string		当前累计出货数量
    /**
     * The amount is kept as text, so its format and precision are up to the code that fills it.
     */
    private String totalAmountReset = null;                     // z4	(String)string		当前累计出货金额

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getTotalCountInit() {
        return totalCountInit;
    }

    public void setTotalCountInit(int totalCountInit) {
        this.totalCountInit = totalCountInit;
    }

    public String getTotalAmountInit() {
        return totalAmountInit;
    }

    public void setTotalAmountInit(String totalAmountInit) {
        this.totalAmountInit = totalAmountInit;
    }

    public int getTotalCountReset() {
        return totalCountReset;
    }

    public void setTotalCountReset(int totalCountReset) {
        this.totalCountReset = totalCountReset;
    }

    public String getTotalAmountReset() {
        return totalAmountReset;
    }

    public void setTotalAmountReset(String totalAmountReset) {
        this.totalAmountReset = totalAmountReset;
    }

    /**
     * Unset counts print as -1 and unset amounts print as null.
     */
    @Override
    public String toString() {
        return "PayShipInfoDex{" +
                "payMethod='" + payMethod + '\'' +
                ", totalCountInit=" + totalCountInit +
                ", totalAmountInit='" + totalAmountInit + '\'' +
                ", totalCountReset=" + totalCountReset +
                ", totalAmountReset='" + totalAmountReset + '\'' +
                '}';
    }
}
