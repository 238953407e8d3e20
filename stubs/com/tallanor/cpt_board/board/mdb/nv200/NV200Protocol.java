/*
 * Stand-in for the NV200 note validator's SSP link (the device and ITL's SSP comms library cannot
 * be had here). It keeps the note credit that the board adds and spends, as the board's callers
 * expect; every device command is only logged, no device is ever found, and nothing is paid out.
 */
package com.tallanor.cpt_board.board.mdb.nv200;

import android.content.Context;
import android.os.Handler;

import com.tallanor.logger.TcnLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class NV200Protocol {

    private static final String TAG = "NV200Protocol";

    private static NV200Protocol m_Instance = null;

    private BigDecimal m_payBalance = BigDecimal.ZERO;
    private volatile Handler m_handler = null;

    public static synchronized NV200Protocol getInstance() {
        if (null == m_Instance) {
            m_Instance = new NV200Protocol();
        }
        return m_Instance;
    }

    public void init(Context context, Handler handler) {
        m_handler = handler;
        log("init: no SSP device");
    }

    public boolean isDeviceExist() {
        return false;
    }

    public synchronized BigDecimal getPayBalance() {
        return m_payBalance;
    }

    public synchronized void setPayBalance(BigDecimal amount) {
        m_payBalance = (null == amount) ? BigDecimal.ZERO : amount;
    }

    public synchronized void setPayBalancePlus(BigDecimal amount) {
        m_payBalance = m_payBalance.add(amount);
    }

    public synchronized void setPayBalanceMinus(BigDecimal amount) {
        m_payBalance = m_payBalance.subtract(amount);
    }

    public void payOutCashBalance() {
        log("payOutCashBalance " + getPayBalance() + ": no device to pay out");
    }

    public void payCommonOutCash(BigDecimal amount) {
        log("payCommonOutCash " + amount + ": no device to pay out");
    }

    public ArrayList<HashMap<String, String>> getNv200ListData() {
        return new ArrayList<HashMap<String, String>>();
    }

    public int getStoredPayoutValue() {
        return 0;
    }

    public String[] getPickerValues() {
        return new String[0];
    }

    public void SetEscrowMode(boolean enable) {
        log("SetEscrowMode " + enable);
    }

    public void SetDeviceEnable(boolean enable) {
        log("SetDeviceEnable " + enable);
    }

    public void SetEscrowActionAccept() {
        log("SetEscrowActionAccept");
    }

    public void SetEscrowActionReject() {
        log("SetEscrowActionReject");
    }

    public void setNv200Preloaded(boolean preloaded) {
        log("setNv200Preloaded " + preloaded);
    }

    public void PayoutAmount(int amount, boolean test) {
        log("PayoutAmount " + amount);
    }

    public void FloatAmount(int payValue, int floatValue) {
        log("FloatAmount " + payValue + " " + floatValue);
    }

    public void EmptyPayout() {
        log("EmptyPayout");
    }

    public void SetPayoutRoute(int value) {
        log("SetPayoutRoute " + value);
    }

    public void updateSSPUpdateFile(String path, String bin) {
        log("updateSSPUpdateFile " + path + " " + bin);
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "NV200", text);
    }
}
