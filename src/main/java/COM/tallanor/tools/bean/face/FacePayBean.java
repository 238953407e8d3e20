/*
 * Holds the fields of one face-payment request as a mutable bean: several codes, terminal and
 * machine identifiers, a total amount kept as text, a single slot number, and a list of per-slot
 * lines in carBean. The Car flag sits beside that list, and nothing here checks that the flag,
 * slot_no and list agree. Every accessor reads or writes one field directly, with no validation or
 * conversion, so fields keep their Java defaults (false, 0, null) until set.
 */
package com.tallanor.tools.bean.face;

import java.util.List;

public class FacePayBean {
    boolean payDisCoountEnd;
    String doctorCode;
    String auth_code;
    String terminal_params;
    String machine_id;
    String total_amount;
    int slot_no;
    /**
     * Named with a capital letter, so setCar can assign it without this; the getter is isCar,
     * following the boolean bean convention.
     */
    boolean Car;
    List<carBean> list;

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public boolean isPayDisCoountEnd() {
        return payDisCoountEnd;
    }

    public void setPayDisCoountEnd(boolean payDisCoountEnd) {
        this.payDisCoountEnd = payDisCoountEnd;
    }

    public boolean isCar() {
        return Car;
    }

    public void setCar(boolean car) {
        Car = car;
    }

    public List<carBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getList.
     */
    public void setList(List<carBean> list) {
        this.list = list;
    }

    public String getTerminal_params() {
        return terminal_params;
    }

    public void setTerminal_params(String terminal_params) {
        this.terminal_params = terminal_params;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public int getSlot_no() {
        return slot_no;
    }

    public void setSlot_no(int slot_no) {
        this.slot_no = slot_no;
    }

    /**
     * One line of a multi-line request: a slot number, a price as text and a count, each 0 or null
     * until set.
     */
    public static class carBean {
        public int slot;
        public String price;
        public int count;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
