package com.tallanor.cpt_board.socket;

/**
 * The Qizhi server's reply (Gson): success, message and the data of the call.
 */
public class QizhiBaseBean<T> {

    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QizhiBaseBean{" + "success=" + success + ", msg='" + msg + '\'' + ", data=" + data + '}';
    }
}
