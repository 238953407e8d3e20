package com.tallanor.cpt_board.otherpay.ksher;

/**
 * The Ksher order reply (Gson): code 0 when the call went through, and in data the result, the
 * Ksher order number, the QR code as an image (imgdat) or as text (code_url), and the error.
 */
public class ksherCodeInfo {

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
        private String ksher_order_no;
        private String imgdat;
        private String code_url;
        private String err_msg;

        public String getResult() {
            return result;
        }

        public String getKsher_order_no() {
            return ksher_order_no;
        }

        public String getImgdat() {
            return imgdat;
        }

        public String getCode_url() {
            return code_url;
        }

        public String getErr_msg() {
            return err_msg;
        }
    }
}
