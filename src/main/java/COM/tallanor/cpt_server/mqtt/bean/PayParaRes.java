/*
 * Holds a payment parameter reply made of a transaction id and a Result string. It also declares a
 * nested AliK12 type that describes app, merchant, sub-merchant, store, group and pid identifiers.
 * The outer class keeps Result as plain text and declares no field of type AliK12, so nothing in
 * this class fills an AliK12 value.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class PayParaRes extends BaseBean {


    /**
     * Each identifier is a String with a plain getter and setter. There is no constructor, so all
     * of them start as null.
     */
    public static class AliK12 {
        public String getPayPid() {
            return PayPid;
        }

        public void setPayPid(String payPid) {
            PayPid = payPid;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getMchId() {
            return MchId;
        }

        public void setMchId(String mchId) {
            MchId = mchId;
        }

        public String getSpMchId() {
            return SpMchId;
        }

        public void setSpMchId(String spMchId) {
            SpMchId = spMchId;
        }

        public String getStoreCode() {
            return StoreCode;
        }

        public void setStoreCode(String storeCode) {
            StoreCode = storeCode;
        }

        public String getMchName() {
            return MchName;
        }

        public void setMchName(String mchName) {
            MchName = mchName;
        }

        public String getSpMchName() {
            return SpMchName;
        }

        public void setSpMchName(String spMchName) {
            SpMchName = spMchName;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String groupId) {
            GroupId = groupId;
        }

        /**
         * Lists PayPid last even though its accessors come first. A null field prints as 'null'
         * inside the quotes.
         */
        @Override
        public String toString() {
            return "AliK12{" +
                    "AppId='" + AppId + '\'' +
                    ", MchId='" + MchId + '\'' +
                    ", SpMchId='" + SpMchId + '\'' +
                    ", StoreCode='" + StoreCode + '\'' +
                    ", MchName='" + MchName + '\'' +
                    ", SpMchName='" + SpMchName + '\'' +
                    ", GroupId='" + GroupId + '\'' +
                    ", PayPid='" + PayPid + '\'' +
                    '}';
        }

        private String AppId;
        private String MchId;
        private String SpMchId;
        private String StoreCode;
        private String MchName;
        private String SpMchName;
        private String GroupId;
        private String PayPid;
    }

    /**
     * No constructor fills this id, so it stays null until setTransId is called.
     */
    private String TransId;
    private String Result;


    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    @Override
    public String toString() {
        // Result is printed without quotes, unlike the other fields, and Mid and TimeSp come from
        // BaseBean.
        return "PayParaRes{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", TransId='" + TransId + '\'' +
                ", Result=" + Result +
                '}';
    }
}
