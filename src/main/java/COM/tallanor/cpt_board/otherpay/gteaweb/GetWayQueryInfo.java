package com.tallanor.cpt_board.otherpay.gteaweb;

/**
 * The gateway query and refund reply (Gson): the result, channel, and the order numbers in data.
 */
public class GetWayQueryInfo {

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

        private String result;
        private String channel;
        private String ksher_order_no;
        private String channel_order_no;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getKsher_order_no() {
            return ksher_order_no;
        }

        public void setKsher_order_no(String ksher_order_no) {
            this.ksher_order_no = ksher_order_no;
        }

        public String getChannel_order_no() {
            return channel_order_no;
        }

        public void setChannel_order_no(String channel_order_no) {
            this.channel_order_no = channel_order_no;
        }

    }

}
