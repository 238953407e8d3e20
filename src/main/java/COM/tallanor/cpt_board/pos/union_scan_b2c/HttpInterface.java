/*
 * Callback contract for scan-payment requests: four operations on an order of type M, each
 * reporting its outcome through HttpResult.
 */
package com.tallanor.cpt_board.pos.union_scan_b2c;

/**
 * http扫码支付接口
 * @param <M>
 */
public interface HttpInterface<M> {
    //出货code
    void httpCode(M m,HttpResult httpResult);
    //出货查询
    void httpQuery(M m,HttpResult httpResult);
    //退款接口
    void httpRefund(M m,HttpResult httpResult);
    //订单取消
    void httpCancel(M m,HttpResult httpResult);

    /**
     * onFail carries no data object, only an id and text.
     */
    interface HttpResult<M> {
        void onSuccess(int msgId,String msg,M data);
        void onFail(int msgId,String msg);

    }
}
