/*
 * Serializable model of a payment-app message that lists extra payment devices. Gson fills it by
 * matching JSON keys to these capitalised field names (RequestType, PayConfigData).
 * PayToVending.getOtherPayConfig then walks the list and switches card, cash and MDB settings
 * according to each entry.
 */
package com.tallanor.vending.controller.yspay;

import java.io.Serializable;
import java.util.List;

public class OtherPayConfigBean implements Serializable {

    private String RequestType;
    /**
     * Null when the JSON has no PayConfigData key; getOtherPayConfig iterates this list directly.
     */
    private List<PayConfigDataBean> PayConfigData;

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public List<PayConfigDataBean> getPayConfigData() {
        return PayConfigData;
    }

    public void setPayConfigData(List<PayConfigDataBean> payConfigData) {
        PayConfigData = payConfigData;
    }

    @Override
    public String toString() {
        return "OtherPayConfigBean{" +
                "RequestType='" + RequestType + '\'' +
                ", PayConfigData=" + PayConfigData +
                '}';
    }
    /**
     * One payment device. PayType selects what getOtherPayConfig changes, and SerialPort and
     * baudrate are copied into the main-board or MDB port settings for types 4 to 7.
     */
    public static class PayConfigDataBean implements Serializable {

        private int PayType;
        private String SerialPort;
        /**
         * Lower-case unlike its siblings, so Gson reads it from a JSON key spelled exactly
         * "baudrate".
         */
        private String baudrate;
        /**
         * Kept as received; getOtherPayConfig does not read it.
         */
        private String OtherData;

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public String getSerialPort() {
            return SerialPort;
        }

        public void setSerialPort(String serialPort) {
            SerialPort = serialPort;
        }

        public String getBaudrate() {
            return baudrate;
        }

        public void setBaudrate(String baudrate) {
            this.baudrate = baudrate;
        }

        public String getOtherData() {
            return OtherData;
        }

        public void setOtherData(String otherData) {
            OtherData = otherData;
        }

        @Override
        public String toString() {
            return "PayConfigDataBean{" +
                    "PayType=" + PayType +
                    ", SerialPort='" + SerialPort + '\'' +
                    ", baudrate='" + baudrate + '\'' +
                    ", OtherData='" + OtherData + '\'' +
                    '}';
        }
    }

}
