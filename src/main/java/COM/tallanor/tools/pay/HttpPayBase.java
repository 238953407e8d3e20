package com.tallanor.tools.pay;

/**
 * A pay server: read its settings, then ask for a pay code, query, cancel or refund an order.
 * T is the order that each request takes and that its answer carries.
 */
public interface HttpPayBase<T> {
    void initData();

    void httpCode(T orderInfo, OnHttpResult<T> httpResult);

    void httpQuery(T orderInfo, OnHttpResult<T> httpResult);

    void httpCancel(T orderInfo, OnHttpResult<T> httpResult);

    void httpRefund(T orderInfo, OnHttpResult<T> httpResult);
}
