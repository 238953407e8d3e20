/*
 * Gson target for the payment app's GetPayConfigData reply. Code and Message carry the outcome,
 * and PayData lists the payment methods offered. PayToVending's observer replaces its stored list
 * with PayData on each such reply.
 */
package com.tallanor.vending.controller.yspay;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested PayDataBean implements Serializable; this outer reply type does not.
 */
public class PayConfigBean {

    private String ResponseType;
    private int Code;
    private String Message;
    /**
     * Null when the reply has no PayData key; the observer stores whatever value is parsed here.
     */
    private List<PayDataBean> PayData;

    public String getResponseType() {
        return ResponseType;
    }

    public void setResponseType(String responseType) {
        ResponseType = responseType;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<PayDataBean> getPayData() {
        return PayData;
    }

    public void setPayData(List<PayDataBean> payData) {
        PayData = payData;
    }

    @Override
    public String toString() {
        return "PayConfigBean{" +
                "ResponseType='" + ResponseType + '\'' +
                ", Code=" + Code +
                ", Message='" + Message + '\'' +
                ", PayData=" + PayData +
                '}';
    }

    /**
     * One payment method as described by the payment app. Gson fills the fields by their exact
     * capitalised names.
     */
    public static class PayDataBean implements Serializable {

        private int PayType;
        private String PayName;//用于存储支付名
        private String PayLogPath;//用于存储支付的logo图标
        private int PayCode;
        /**
         * Filled from the JSON key IsCar; the accessors are named isCar and setCar, but Gson reads
         * and writes the field directly, not through them.
         */
        private boolean IsCar;

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public String getPayName() {
            return PayName;
        }

        public void setPayName(String payName) {
            PayName = payName;
        }

        public String getPayLogPath() {
            return PayLogPath;
        }

        public void setPayLogPath(String payLogPath) {
            PayLogPath = payLogPath;
        }

        public int getPayCode() {
            return PayCode;
        }

        public void setPayCode(int payCode) {
            PayCode = payCode;
        }

        public boolean isCar() {
            return IsCar;
        }

        public void setCar(boolean car) {
            IsCar = car;
        }

        @Override
        public String toString() {
            return "PayDataBean{" +
                    "PayType=" + PayType +
                    ", PayName='" + PayName + '\'' +
                    ", PayLogPath='" + PayLogPath + '\'' +
                    ", PayCode=" + PayCode +
                    ", IsCar=" + IsCar +
                    '}';
        }
    }
}
