package com.tallanor.background.standard.fragmentv2.debug.spr;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a slot's spring test run: the slot, how many tests were run, and each error code
 * seen with its count and its share of the runs (bl, a decimal text such as "0.2500").
 */
public class ErrorInfo {

    private int slotNo;
    private int totalNum;
    private List<Error> errorList = new ArrayList<>();

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<Error> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<Error> errorList) {
        this.errorList = errorList;
    }

    public static class Error {
        private int code;
        private String msg;
        private int count;
        private String bl;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getBl() {
            return bl;
        }

        public void setBl(String bl) {
            this.bl = bl;
        }
    }
}
