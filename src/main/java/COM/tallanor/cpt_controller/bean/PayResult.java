/*
 * Holds one payment outcome for a business order: the order number, the amount, an integer status
 * and a free-form extra string. The nested PayStatus enum turns the integer status into constants.
 * Status is a plain int, so it can hold any value, and only the codes 0 to 4 map to a PayStatus
 * constant.
 */
package com.tallanor.cpt_controller.bean;

public class PayResult {

    private int OrderId;//业务订单号
    /**
     * Starts at 0 until a caller sets the paid amount.
     */
    private double Amount = 0;//支付额。
    private int Status;//支付状态 0：未支付 1：支付中  2：已取消 3：支付成功 4：支付失败
    private String Extra;//自定义数据

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    @Override public String toString() {
        return "PayResult{" +
            "OrderId=" + OrderId +
            ", Amount=" + Amount +
            ", Status=" + Status +
            ", Extra='" + Extra + '\'' +
            '}';
    }

    /**
     * Each constant carries the same numeric code used by the Status field, and value() reads it
     * back.
     */
    public enum PayStatus {
        PAY_STATUS_NONE(0),
        PAY_STATUS_PROCESSING(1),//支付中
        PAY_STATUS_CANCELLED(2),//已取消
        PAY_STATUS_SUCCEED(3),//支付成功
        PAY_STATUS_FAILED(4);//支付失败

        private int value = 0;

        PayStatus(int value) { this.value = value; }

        /**
         * Overloads the valueOf(String) that the compiler generates for the enum. For example, 3
         * yields PAY_STATUS_SUCCEED, while 7 or -1 fall to the default branch and return null, so
         * callers must check for null.
         */
        public static PayStatus valueOf(int value) {

            switch (value) {
                case 0: return PAY_STATUS_NONE;
                case 1: return PAY_STATUS_PROCESSING;
                case 2: return PAY_STATUS_CANCELLED;
                case 3: return PAY_STATUS_SUCCEED;
                case 4: return PAY_STATUS_FAILED;
                default: break;
            }

            return null;
        }

        public int value() { return this.value; }
    }

}
