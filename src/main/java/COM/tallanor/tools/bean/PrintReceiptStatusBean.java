/*
 * Tracks a receipt's print state with three integer codes: whether it was printed, whether a
 * prompt was shown, and whether printing succeeded. It has only plain getters and setters, and
 * toString lists all three codes.
 */
package com.tallanor.tools.bean;

public class PrintReceiptStatusBean {
    private int printReceipt;//0-已打印，》日志 1-未打印 弹窗 2-不是设置自动打印-手动》日志、打印小票状态表白灰
    private int printReceiptTip;//0-未提示 》Toast 1-已提示
    /**
     * Starts at 1, so a new bean counts as not yet successful, while the other two codes start at
     * 0.
     */
    private int printReceiptFail = 1;//0-已成功 1-未成功 2-设置为不是自动打印小票

    public int getPrintReceipt() {
        return printReceipt;
    }

    public void setPrintReceipt(int printReceipt) {
        this.printReceipt = printReceipt;
    }

    public int getPrintReceiptTip() {
        return printReceiptTip;
    }

    public void setPrintReceiptTip(int printReceiptTip) {
        this.printReceiptTip = printReceiptTip;
    }

    public int getPrintReceiptFail() {
        return printReceiptFail;
    }

    public void setPrintReceiptFail(int printReceiptFail) {
        this.printReceiptFail = printReceiptFail;
    }

    @Override
    public String toString() {
        return "PrintReceiptStatusBean{" +
                "printReceipt=" + printReceipt +
                ", printReceiptTip=" + printReceiptTip +
                ", printReceiptFail=" + printReceiptFail +
                '}';
    }
}
