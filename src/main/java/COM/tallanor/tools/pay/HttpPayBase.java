package com.tallanor.tools.pay;

/**
 * A pay server: read its settings, then ask for a pay code, query, cancel or refund an order.
 */
public interface HttpPayBase {
    void initData();

    void httpCode(OrderInfo orderInfo, OnHttpResult httpResult);

    void httpQuery(OrderInfo orderInfo, OnHttpResult httpResult);

    void httpCancel(OrderInfo orderInfo, OnHttpResult httpResult);

    void httpRefund(OrderInfo orderInfo, OnHttpResult httpResult);
}
