/*
 * Public, method-free holder of sales statistics filled in and read directly by callers. Each
 * payment category pairs a BigDecimal amount with an int count, with separate fields for failed
 * transactions, for totals and for payout amounts. The BigDecimal fields start out null and the
 * counts start at zero, so a caller must assign an amount before doing arithmetic on it.
 */
package com.tallanor.bcomm.sale;

import java.math.BigDecimal;

public class SalesInfoTotalSmartCount {
    /** 现金 */
    public BigDecimal cash;
    public int cashCount;
    /** 现金出错 */
    public BigDecimal cashFail;
    public int cashFailCount;
    /** 刷卡 */
    public BigDecimal card;
    public int cardCount;
    /** 刷卡出错 */
    public BigDecimal cardFail;
    public int cardFailCount;
    /** 支付宝条码支付交易统计 */
    public BigDecimal qr;
    public int qrCount;
    /** 支付宝条码支付交易统计 失败 */
    public BigDecimal qrFail;
    public int qrFailCount;
    /** 支付宝人脸支付交易统计 */
    public BigDecimal zfbface;
    public int zfbfaceCount;
    /** 支付宝人脸支付交易统计 失败 */
    public BigDecimal zfbfaceFail;
    public int zfbfaceFailCount;
    /** 微信人脸支付交易统计 */
    public BigDecimal wxface;
    public int wxfaceCount;
    /** 微信人脸支付交易统计 失败 */
    public BigDecimal wxfaceFail;
    public int wxfaceFailCount;
    /** 电子余额 */
    public BigDecimal balance;
    public int balanceCount;
    /** 电子余额 失败 */
    public BigDecimal balanceFail;
    public int balanceFailCount;
    /** 其它交易统计 */
    public BigDecimal other;
    /**
     * The explicit zero matches Java's default for int fields, so otherCount behaves like every
     * other counter.
     */
    public int otherCount = 0;
    /** 其它交易统计失败 */
    public BigDecimal otherFail;
    public int otherFailCount = 0;
    public BigDecimal zfbqr;
    public int zfbqrCount;
    public BigDecimal zfbqrFail;
    public int zfbqrFailCount;
    /**
     * Nothing here adds up the categories. Whoever fills this object must set the totals itself.
     */
    public BigDecimal total;
    public int totalCount;
    public BigDecimal totalFail;
    public int totalFailCount;
//	combined_result_fail
    public BigDecimal zongtuikuane;
    public int zongtuikuane_count;
//	payout_cash_fail
    public BigDecimal zongtuikuane_cash;
    public int zongtuikuane_cash_count;
//	payout_card_fail
    public BigDecimal zongtuikuane_card;
    public int zongtuikuane_card_count;
//	payout_zfbqr_fail
    public BigDecimal zongtuikuane_qr;
    public int zongtuikuane_qr_count;

//    电子钱包退款统计
    public BigDecimal zongtuikuane_other;
    /**
     * Like otherCount, it starts at zero, the same as the counters without an initializer.
     */
    public int zongtuikuane_other_count = 0;

}
