/*
 * Drives a serial-port card reader through the marshall vmc_framework library for card and cash
 * sales. init configures the link, registers the link, vend and socket callbacks and starts the
 * framework, so it must run before sendCardPrice, Settlement or Cancel, which all use m_vmc. A
 * card sale begins with sendCardPrice, which opens a vend session. The vend callbacks post
 * approval or denial to the UI. Settlement or Cancel then closes the session, and onSettlement
 * posts the result. Static fields are shared with the static callback classes: the session, the
 * config, and flags that record whether the reader is ready and whether a card sale is open.
 */
package com.tallanor.vending.card;

import android.content.Context;

import com.bitmick.marshall.models.vmc_configuration;
import com.bitmick.marshall.vmc.vmc_framework;
import com.bitmick.marshall.vmc.vmc_general_t;
import com.bitmick.marshall.vmc.vmc_link;
import com.bitmick.marshall.vmc.vmc_socket_t;
import com.bitmick.marshall.vmc.vmc_vend_t;
import com.bitmick.utils.Log;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.card.utis.SerialTool;

public class NaYaCardControl implements vmc_general_t.GeneralEvents {
    private static final String TAG = "NaYaCardControl";
    private Context context;
    private static vmc_framework m_vmc;
    private static vmc_vend_t.vend_session_t m_session;
    private static vmc_configuration vmc_config;
    /**
     * Set to true by the socket onReady callback. sendCardPrice refuses to start while it is
     * false.
     */
    private static volatile boolean isConnect = false;
    private static volatile NaYaCardControl instance;
    // 刷卡交易进行中
    private static volatile boolean isNextCard;

    /**
     * Double-checked locking: the volatile instance field ensures a second thread sees a fully
     * built object.
     */
    public static NaYaCardControl getInstance() {
        if (instance == null) {
            synchronized (NaYaCardControl.class) {
                if (instance == null) {
                    instance = new NaYaCardControl();
                }
            }
        }
        return instance;
    }

    private NaYaCardControl() {

    }

    public void init(Context context) {
        this.context = context;
        m_vmc = vmc_framework.getInstance();
        vmc_config = new vmc_configuration();
        vmc_config.port_vpos = TcnShareUseData.getInstance().getBoardSerPortNayax();
        TcnLog.getInstance().LoggerDebug(TAG, "NaYaCardControl", "NaYaCardControl", "串口 " + TcnShareUseData.getInstance().getBoardSerPortNayax());
        // Serial baud rate for the reader port, which comes from the shared settings above.
        vmc_config.port_vpos_baud = 115200;
        vmc_config.machine_type = 0;
        vmc_config.model = "tcn";
        vmc_config.serial = "01234567";
        vmc_config.sw_ver = vmc_framework.get_version();
        vmc_config.multi_vend_support = false;
        vmc_config.multi_session_support = true;
        // With this on, Settlement overwrites the session's product price with the final amount
        // before closing.
        vmc_config.price_not_final_support = true;

        vmc_config.reader_always_on = false;

        vmc_config.always_idle = true;

        vmc_config.vend_denied_policy = 0;

        vmc_config.mifare_approved_by_vmc_support = false;

        vmc_config.mag_card_approved_by_vmc_support = false;

        vmc_config.dump_packets_level = 1;
        vmc_config.debug = true;

        // The serial transport, the configuration and all callbacks are set before start is
        // called.
        m_vmc.link.set_lowlevel(new SerialTool());
        m_vmc.link.configure(vmc_config);
        m_vmc.link.set_events(new vmc_link_events());

        m_vmc.vend.register_callbacks(new vmc_vend_events());

        m_vmc.socket.register_callbacks(new vmc_socket_events());
        m_vmc.start();
    }


    /**
     * 发起刷卡金额 预冻结金额
     *
     * @param price
     */
    public void sendCardPrice(int price, String nextCardMsg, String notConCardMsg) {
        // An open sale is checked before the connection, so if both apply the in-progress message
        // is the one shown.
        if (isNextCard) {
            ToastUtils.showLong(nextCardMsg);
            return;
        }
        if (!isConnect) {
            ToastUtils.showLong(notConCardMsg);
            return;
        }
        TcnLog.getInstance().LoggerDebug(TAG, "", "", "刷卡器进行预冻结金额 " + price);
        // The flag is raised before the request is sent, so a repeated tap is refused at once.
        isNextCard = true;
        // The session is kept in static m_session so that onSessionBegin and Settlement can reuse
        // it. price is passed through unchanged.
        m_session = new vmc_vend_t.vend_session_t(0, 1, (byte) 0, price);
        m_vmc.vend.vend_request(m_session);
    }

    /**
     * 设置结算金额
     *
     * @param amount
     */
    public void Settlement(int amount, int status, int cardType, int catcode) {
        // 1: 刷卡  2: 现金
        if (cardType == 1) {
            // With no session yet, a card settlement does nothing.
            if (m_session != null) {
                TcnLog.getInstance().LoggerDebug(TAG, "NaYaCardControl", "NaYaCardControl", " 刷卡器进行结算金额 刷卡" + amount + " status : " + status);
                if (vmc_config.price_not_final_support) {
                    m_session.products_list.get(0).price = amount;
                }
                // Status 0 is sent as session status 0, and any other value is sent as 2. For
                // example, Cancel passes 1, which becomes 2.
                if (status == 0) {
                    m_session.session_status = 0;
                } else {
                    m_session.session_status = 2;
                }
                m_session.products_list.get(0).code = 0;
                m_vmc.vend.session_close(m_session);
            }
        } else if (cardType == 2) {
            TcnLog.getInstance().LoggerDebug(TAG, "NaYaCardControl", "NaYaCardControl", " 刷卡器进行结算金额  现金" + amount + " status : " + status + "paytype:" + cardType + "productCode：" + catcode);
            m_vmc.vend.vend_cash_sale(new vmc_vend_t.cash_sale_t(catcode, amount));
        }
    }

    /**
     * 取消结算
     */
    public void Cancel() {
        TcnLog.getInstance().LoggerDebug(TAG, "NaYaCardControl", "NaYaCardControl", " 刷卡器取消 ");
        // The order matters: clear the flag, cancel the session, close it through Settlement(0, 1,
        // 1, 0) with price 0 and status 2, then post the cancel id on the UI thread.
        isNextCard = false;
        m_vmc.vend.session_cancel();
        Settlement(0, 1, 1, 0);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TcnVendIF.getInstance().sendMsgToUI(VendEventID.CMD_NAYAKE_SETTLEMENT_CANCEL, -1, -1, -1, null);
            }
        });
    }

    private static class vmc_link_events implements vmc_link.vmc_link_events_t {

        @Override
        public void onReady(vmc_link.vpos_config_t config) {
            new String(config.vpos_serial);
            m_vmc.general.alert((short) 1, "hello there");
        }

        @Override
        public void onCommError() {

        }
    }

    @Override
    public void onTimeUpdate(byte i, byte i1, byte i2, byte i3, byte i4, byte i5) {

    }

    @Override
    public void onDCSParamChange(int i, byte[] bytes) {

    }

    @Override
    public void onTransferData(byte[] bytes) {

    }

    @Override
    public void onDisplayEventButtonPressed(byte i) {

    }

    @Override
    public void onDisplayEventTextInput(String s) {

    }

    private static class vmc_vend_events implements vmc_vend_t.vend_callbacks_t {
        public vmc_vend_events() {

        }

        @Override
        public void onReady(vmc_vend_t.vend_session_t vend_session_t) {
        }

        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onSessionBegin(int session_type) {
            // Re-sends the stored session's request when the reader begins a session.
            m_vmc.vend.vend_request(m_session);
            // init sets both flags to false, so the gateway auth call is skipped.
            if (vmc_config.mag_card_approved_by_vmc_support || vmc_config.mifare_approved_by_vmc_support) {
                m_vmc.vend.client_gateway_auth(true);

            }
        }

        @Override
        public boolean onVendApproved(vmc_vend_t.vend_session_t data) {
            //发起交易校验成功 需要：发起售卖命令
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TcnVendIF.getInstance().sendMsgToUI(VendEventID.CMD_NAYAKE_SUCCESS, -1, -1, -1, null);
                }
            });
            return true;
        }

        @Override
        public void onVendDenied(vmc_vend_t.vend_session_t vend_session_t) {

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TcnLog.getInstance().LoggerInfo("TcnVendingApp", "NaYaCardControl", "onVendDenied", "status=" + vend_session_t.session_status);
                    TcnVendIF.getInstance().sendMsgToUI(VendEventID.CMD_NAYAKE_FAIL, -1, -1, -1, null);
                }
            });
        }


        @Override
        public void onSettlement(boolean b) {
            // Any settlement result ends the open sale, so sendCardPrice is accepted again.
            isNextCard = false;
            TcnLog.getInstance().LoggerDebug(TAG, "NaYaCardControl", "NaYaCardControl", "结算结果 ---> " + b);
            // Marks that the reader has settled before the success or failure id is posted to the
            // UI thread.
            TcnVendIF.getInstance().setNayaxIsSettlement(true);
            if (b) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TcnVendIF.getInstance().sendMsgToUI(VendEventID.CMD_NAYAKE_SETTLEMENT_SUCCESS, -1, -1, -1, null);
                    }
                });
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TcnVendIF.getInstance().sendMsgToUI(VendEventID.CMD_NAYAKE_SETTLEMENT_FAIL, -1, -1, -1, null);
                    }
                });
            }
        }

        @Override
        public void onTransactionInfo(vmc_vend_t.vend_session_data_t vend_session_data) {

        }
    }

    private static class vmc_socket_events implements vmc_socket_t.socket_callbacks_t {
        public vmc_socket_events() {

        }

        long start_time_stamp;
        /**
         * Bytes counted since the last onFTPDone, which resets the count to 0.
         */
        int received_bytes = 0;

        @Override
        public void onReady() {
            isConnect = true;
            ToastUtils.showLong("Nayax card connect success!");
        }

        @Override
        public void onSocketOpened() {
            start_time_stamp = System.currentTimeMillis();
        }

        @Override
        public void onSocketError() {
        }

        @Override
        public void onTimerTick(long ms_elapsed) {

        }

        @Override
        public boolean onReceive(byte[] received_data, int length) {
            received_bytes += length;
            com.bitmick.utils.Log.d("--->", String.format("received: %d bytes, total: %d", length, received_bytes));
            return true;
        }

        @Override
        public void onTransmitDone(boolean stream) {
        }

        @Override
        public void onSocketClosed() {

        }

        @Override
        public void onFTPDone(boolean b) {
            // Throughput is bytes divided by milliseconds since onSocketOpened, which is
            // numerically kilobytes per second. For example, 50000 bytes over 2000 ms logs 25.0.
            long elapsed = System.currentTimeMillis() - start_time_stamp;
            com.bitmick.utils.Log.d("--->", String.format("ftp done. total: %d bytes. throughput = %f kb/sec", received_bytes, received_bytes / (float) elapsed));
            received_bytes = 0;
        }
    }
}
