package com.tallanor.cpt_board.socket;

import java.util.List;

/**
 * The Qizhi balance reply (Gson): success, message and the accounts with their balances.
 */
public class QizhiBanlanceBean {

    private boolean success;
    private String msg;
    private List<BanlanceBean> data;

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

    public List<BanlanceBean> getData() {
        return data;
    }

    public void setData(List<BanlanceBean> data) {
        this.data = data;
    }

    public static class BanlanceBean {
        private String name;
        private String totalBalance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }
    }
}
