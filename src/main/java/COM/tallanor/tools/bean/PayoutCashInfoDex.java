/*
 * Collects counters for the change-giving side of the cash system. It covers coins paid out,
 * banknotes paid out, a banknote recycler, and an overpay bin, each with current ("Reset") and
 * initial ("Init") values. Several also have "Manually" values set by software. All twelve values
 * are strings that start null, and nothing here compares or adds them. The class is a plain
 * holder, filled field by field through setters and dumped whole by toString.
 */
package com.tallanor.tools.bean;

public class PayoutCashInfoDex {
    /**
     * The coin values come as four fields: a current and an initial value, each in a hardware form
     * and a "Manually" form.
     */
    private String payoutCashReset = null;                     // z0	(String)string		找零器硬币当前数量
    private String payoutCashManuallyReset = null;             // z1	(String)string		找零器软件设置当前数量
    private String payoutCashInit = null;                      // z2	(String)string		找零器硬币初始数量
    private String payoutCashManuallyInit = null;              // z3	(String)string		找零器软件设置初始数量
    /**
     * Banknotes get the same four-field pattern as coins. In addition there are recycler fields,
     * which come as a current value and a manually set initial value.
     */
    private String payoutBillsReset = null;                    // z4	(String)string		找零器纸币当前数量
    private String payoutBillsManuallyReset = null;            // z5	(String)string		找零器纸币软件设置当前数量
    private String payoutBillsRecyclerReset = null;            // z6	(String)string		找零器纸币兑币器当前数量
    private String payoutBillsInit = null;                     // z7	(String)string		找零器纸币初始数量
    private String payoutBillsManuallyInit = null;             // z8	(String)string		找零器纸币软件设置初始数量
    private String payoutBillsRecyclerManuallyInit = null;     // z9	(String)string		找零器纸币兑币器软件设置初始数量
    /**
     * The overpay bin has only a current and an initial value, with no manual pair.
     */
    private String cashOverpayReset = null;                    // z10	(String)string		溢币桶当前数量
    private String cashOverpayInit = null;                     // z11	(String)string		溢币桶初始数量

    /**
     * The accessors only read or replace a field. They do no checks, so an empty string, a null or
     * a non-numeric string is stored as given.
     */
    public String getPayoutCashReset() {
        return payoutCashReset;
    }

    public void setPayoutCashReset(String payoutCashReset) {
        this.payoutCashReset = payoutCashReset;
    }

    public String getPayoutCashManuallyReset() {
        return payoutCashManuallyReset;
    }

    public void setPayoutCashManuallyReset(String payoutCashManuallyReset) {
        this.payoutCashManuallyReset = payoutCashManuallyReset;
    }

    public String getPayoutCashInit() {
        return payoutCashInit;
    }

    public void setPayoutCashInit(String payoutCashInit) {
        this.payoutCashInit = payoutCashInit;
    }

    public String getPayoutCashManuallyInit() {
        return payoutCashManuallyInit;
    }

    public void setPayoutCashManuallyInit(String payoutCashManuallyInit) {
        this.payoutCashManuallyInit = payoutCashManuallyInit;
    }

    public String getPayoutBillsReset() {
        return payoutBillsReset;
    }

    public void setPayoutBillsReset(String payoutBillsReset) {
        this.payoutBillsReset = payoutBillsReset;
    }

    public String getPayoutBillsManuallyReset() {
        return payoutBillsManuallyReset;
    }

    public void setPayoutBillsManuallyReset(String payoutBillsManuallyReset) {
        this.payoutBillsManuallyReset = payoutBillsManuallyReset;
    }

    public String getPayoutBillsRecyclerReset() {
        return payoutBillsRecyclerReset;
    }

    public void setPayoutBillsRecyclerReset(String payoutBillsRecyclerReset) {
        this.payoutBillsRecyclerReset = payoutBillsRecyclerReset;
    }

    public String getPayoutBillsInit() {
        return payoutBillsInit;
    }

    public void setPayoutBillsInit(String payoutBillsInit) {
        this.payoutBillsInit = payoutBillsInit;
    }

    public String getPayoutBillsManuallyInit() {
        return payoutBillsManuallyInit;
    }

    public void setPayoutBillsManuallyInit(String payoutBillsManuallyInit) {
        this.payoutBillsManuallyInit = payoutBillsManuallyInit;
    }

    public String getPayoutBillsRecyclerManuallyInit() {
        return payoutBillsRecyclerManuallyInit;
    }

    public void setPayoutBillsRecyclerManuallyInit(String payoutBillsRecyclerManuallyInit) {
        this.payoutBillsRecyclerManuallyInit = payoutBillsRecyclerManuallyInit;
    }

    /**
     * A caller that wants a difference between initial and current values must parse both strings
     * itself. Either one may still be null.
     */
    public String getCashOverpayReset() {
        return cashOverpayReset;
    }

    public void setCashOverpayReset(String cashOverpayReset) {
        this.cashOverpayReset = cashOverpayReset;
    }

    public String getCashOverpayInit() {
        return cashOverpayInit;
    }

    public void setCashOverpayInit(String cashOverpayInit) {
        this.cashOverpayInit = cashOverpayInit;
    }

    /**
     * Lists all twelve fields in declaration order, with null for any that were never set. This
     * keeps the dump in a fixed order for comparison.
     */
    @Override
    public String toString() {
        return "PayoutCashInfoDex{" +
                "payoutCashReset='" + payoutCashReset + '\'' +
                ", payoutCashManuallyReset='" + payoutCashManuallyReset + '\'' +
                ", payoutCashInit='" + payoutCashInit + '\'' +
                ", payoutCashManuallyInit='" + payoutCashManuallyInit + '\'' +
                ", payoutBillsReset='" + payoutBillsReset + '\'' +
                ", payoutBillsManuallyReset='" + payoutBillsManuallyReset + '\'' +
                ", payoutBillsRecyclerReset='" + payoutBillsRecyclerReset + '\'' +
                ", payoutBillsInit='" + payoutBillsInit + '\'' +
                ", payoutBillsManuallyInit='" + payoutBillsManuallyInit + '\'' +
                ", payoutBillsRecyclerManuallyInit='" + payoutBillsRecyclerManuallyInit + '\'' +
                ", cashOverpayReset='" + cashOverpayReset + '\'' +
                ", cashOverpayInit='" + cashOverpayInit + '\'' +
                '}';
    }
}
