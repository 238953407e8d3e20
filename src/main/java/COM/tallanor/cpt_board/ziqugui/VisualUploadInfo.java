package com.tallanor.cpt_board.ziqugui;

/**
 * The visual box upload reply (Gson): code 200 and the server's message in code.
 */
public class VisualUploadInfo {

    private CodeBean code;

    public CodeBean getCode() {
        return code;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public static class CodeBean {
        private int code;
        private String msg;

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
    }
}
