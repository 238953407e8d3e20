package com.tallanor.cpt_board.otherpay.fincy;

/**
 * The Fincy reply wrapper (Gson): success, code and message, and the encrypted body in data.
 */
public class FincyEncryInfo {

    private boolean success;
    private String code;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
