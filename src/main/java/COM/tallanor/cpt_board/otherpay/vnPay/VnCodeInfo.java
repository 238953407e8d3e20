package com.tallanor.cpt_board.otherpay.vnPay;

/**
 * The VNPay reply (Gson): code "00" on success, the data and the message.
 */
public class VnCodeInfo {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
