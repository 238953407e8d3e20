/*
 * Stand-in for com.ys.payserver.YsPayIF, the client of the YsPay service (the com.ys.payserver
 * app, a payment service that is not on this machine). It never connects: there are no payment
 * methods, nothing is paying, and every request is answered at once with a failure
 * (iResultCode 1, sErrCode S130 "binder error"), carrying the caller's otherData back as
 * returnAsIsMap.
 */
package com.ys.payserver;

import android.content.Context;

import com.ys.payserver.constant.YsErrCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YsPayIF {
    public static final Companion Companion = new Companion();

    /** isPayingAndCannotCancel: no service, so no payment */
    public static final int STATUS_NOT_CONNECTED = -9;

    private static final YsPayIF INSTANCE = new YsPayIF();

    private final List<YsPayListener> listeners = new ArrayList<>();
    private Context context;

    public static final class Companion {
        public YsPayIF getInstance() {
            return INSTANCE;
        }
    }

    public void initialize(Context context, int timeoutSeconds, Map map) {
        this.context = context;
    }

    public boolean isConnectedAndInitSuccess() {
        return false;
    }

    public synchronized void registerListener(YsPayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(YsPayListener listener) {
        listeners.remove(listener);
    }

    public void set(Map map) {
    }

    public Map<Object, Object> getPayFunConfig(String payMethod) {
        return new HashMap<>();
    }

    public int isPayingAndCannotCancel() {
        return STATUS_NOT_CONNECTED;
    }

    public void existAgeCheckClient(YsResultListener listener) {
        fail(null, listener);
    }

    public void reqPay(String amount, String payMethod, String payMethodSub, String orderNo, int timeout,
                       String slaveNo, String payAssociationNo, int payMethodType, int age,
                       Map<String, Object> extData, Map<String, Object> otherData, YsResultListener listener) {
        fail(otherData, listener);
    }

    public void closePay(String orderNo, String errCode, Map<String, Object> otherData, Map<String, Object> extData,
                         YsResultListener listener) {
        fail(otherData, listener);
    }

    public void refund(String orderNo, String payMethod, String amount, Map<String, Object> extData,
                       Map<String, Object> otherData, YsResultListener listener) {
        fail(otherData, listener);
    }

    public void reqAdvancePayment(String payMethod, String payMethodSub, String amount, String orderNo, int age,
                                  Map<String, Object> extData, Map<String, Object> otherData, YsResultListener listener) {
        fail(otherData, listener);
    }

    public void reqSettlement(String payMethod, String payMethodSub, String amount, String orderNo,
                              Map<String, Object> extData, Map<String, Object> otherData, YsResultListener listener) {
        fail(otherData, listener);
    }

    private void fail(Map<String, Object> otherData, YsResultListener listener) {
        if (listener == null) {
            return;
        }
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("iResultCode", 1);
        map.put("sErrCode", YsErrCode.ERR_CODE_BINDER_ERR);
        map.put("sErrMsg", "YsPay service not connected");
        if (otherData != null) {
            map.put("returnAsIsMap", otherData);
        }
        listener.OnResult(map);
    }
}
