package com.tallanor.cpt_board.otherpay.ksher;

/**
 * The Ksher query, cancel and refund reply (Gson): the result in data.
 */
public class ksherQueryInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
