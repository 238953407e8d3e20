package com.tallanor.cpt_board.otherpay.gopay;

import java.util.List;

/**
 * The GoPay charge request body (Gson): payment type, transaction, items, customer and the GoPay callback.
 */
public class WalletRequestBean {

    private String payment_type;
    private TransactionDetailsBean transaction_details;
    private List<ItemDetailsBean> item_details;
    private CustomerDetailsBean customer_details;
    private GopayBean gopay;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public TransactionDetailsBean getTransaction_details() {
        return transaction_details;
    }

    public void setTransaction_details(TransactionDetailsBean transaction_details) {
        this.transaction_details = transaction_details;
    }

    public List<ItemDetailsBean> getItem_details() {
        return item_details;
    }

    public void setItem_details(List<ItemDetailsBean> item_details) {
        this.item_details = item_details;
    }

    public CustomerDetailsBean getCustomer_details() {
        return customer_details;
    }

    public void setCustomer_details(CustomerDetailsBean customer_details) {
        this.customer_details = customer_details;
    }

    public GopayBean getGopay() {
        return gopay;
    }

    public void setGopay(GopayBean gopay) {
        this.gopay = gopay;
    }

    public static class TransactionDetailsBean {

        private String order_id;
        private int gross_amount;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getGross_amount() {
            return gross_amount;
        }

        public void setGross_amount(int gross_amount) {
            this.gross_amount = gross_amount;
        }

    }

    public static class ItemDetailsBean {

        private String id;
        private String name;
        private int price;
        private int quantity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

    }

    public static class CustomerDetailsBean {

        private String first_name;
        private String last_name;
        private String email;
        private String phone;

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }

    public static class GopayBean {

        private boolean enable_callback;
        private String callback_url;

        public boolean isEnable_callback() {
            return enable_callback;
        }

        public void setEnable_callback(boolean enable_callback) {
            this.enable_callback = enable_callback;
        }

        public String getCallback_url() {
            return callback_url;
        }

        public void setCallback_url(String callback_url) {
            this.callback_url = callback_url;
        }

    }

}
