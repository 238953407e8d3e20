/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves: card
 * sessions. The requests are logged, not framed (the reader's protocol is the SDK's); approval,
 * denial and settlement come only from a reader, so nothing is ever approved.
 */
package com.bitmick.marshall.vmc;

import com.bitmick.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class vmc_vend_t {

    public static class product_t {
        public int code;
        public int qty;
        public byte unit;
        public int price;

        public product_t(int code, int qty, byte unit, int price) {
            this.code = code;
            this.qty = qty;
            this.unit = unit;
            this.price = price;
        }
    }

    /** One card session: its products and status. */
    public static class vend_session_t {
        public final List<product_t> products_list = new ArrayList<>();
        public int session_status = 0;

        public vend_session_t(int code, int qty, byte unit, int price) {
            products_list.add(new product_t(code, qty, unit, price));
        }
    }

    public static class cash_sale_t {
        public final int code;
        public final int price;

        public cash_sale_t(int code, int price) {
            this.code = code;
            this.price = price;
        }
    }

    public static class vend_session_data_t {
    }

    public interface vend_callbacks_t {
        void onReady(vend_session_t session);

        void onStatus(int status);

        void onSessionBegin(int session_type);

        boolean onVendApproved(vend_session_t session);

        void onVendDenied(vend_session_t session);

        void onSettlement(boolean success);

        void onTransactionInfo(vend_session_data_t data);
    }

    private final vmc_link m_link;
    private vend_callbacks_t m_callbacks = null;

    vmc_vend_t(vmc_link link) {
        m_link = link;
    }

    public void register_callbacks(vend_callbacks_t callbacks) {
        m_callbacks = callbacks;
    }

    public void vend_request(vend_session_t session) {
        request("vend_request", session == null ? 0 : session.products_list.get(0).price);
    }

    public void session_close(vend_session_t session) {
        request("session_close", session == null ? 0 : session.products_list.get(0).price);
    }

    public void session_cancel() {
        request("session_cancel", 0);
    }

    public void vend_cash_sale(cash_sale_t sale) {
        request("vend_cash_sale", sale == null ? 0 : sale.price);
    }

    public void client_gateway_auth(boolean approved) {
        request("client_gateway_auth", approved ? 1 : 0);
    }

    private void request(String what, int amount) {
        Log.d("vmc_vend", what + " " + amount + (m_link.isOpen() ? "" : " (no reader link)"));
    }
}
