package com.tallanor.cpt_board.otherpay.gteaweb;

/**
 * The gateway order reply (Gson): code 0 on success, the message, and the pay content in data.
 */
public class GetwayCodeInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pay_content;

        public String getPay_content() {
            return pay_content;
        }

        public void setPay_content(String pay_content) {
            this.pay_content = pay_content;
        }

    }

}
