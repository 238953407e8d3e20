/*
 * Integer message ids that NaYaCardControl posts through sendMsgToUI to report each stage of a
 * card sale: approval, denial, settlement result and cancel.
 */
package com.tallanor.vending.card;

public class VendEventID {
    /**
     * 发起交易成功 发起售卖命令
     */
    public static final int CMD_NAYAKE_SUCCESS = 5000;
    /**
     * 发起交易失败
     */
    public static final int CMD_NAYAKE_FAIL = 5001;
    /**
     * 交易结算成功
     */
    public static final int CMD_NAYAKE_SETTLEMENT_SUCCESS = 5002;
    /**
     * 交易结算失败
     */
    public static final int CMD_NAYAKE_SETTLEMENT_FAIL = 5003;
    /**
     * 交易结算取消
     */
    public static final int CMD_NAYAKE_SETTLEMENT_CANCEL = 5004;
}
