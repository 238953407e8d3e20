package com.tallanor.vending.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.logger.TcnLog;

/**
 * The messages of the skin app to this app: they come on the "VendingApp" channel as JSON
 * ({"value0": key, "value1": data}). Any of them shows that the skin app is alive (its heartbeat);
 * ControlToVending sets that back to false when the board's ticks go by without one.
 */
public class VendingToControl {

    private static final String TAG = "VendingToControl";
    private static final String CHANNEL = "VendingApp";

    private static VendingToControl m_Instance;

    private volatile boolean m_bInit = false;
    private volatile boolean m_bSkinAppIsHeat = false;

    private final Observer<String> m_observer = new Observer<String>() {
        @Override
        public void onChanged(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "onChanged", message);
            m_bSkinAppIsHeat = true;
        }
    };

    public static synchronized VendingToControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new VendingToControl();
        }
        return m_Instance;
    }

    public void initialize(Context context) {
        if (m_bInit) {
            return;
        }
        m_bInit = true;
        LiveEventBus.get(CHANNEL, String.class).observeForever(m_observer);
    }

    public boolean isSkinAppIsHeat() {
        return m_bSkinAppIsHeat;
    }

    public void setSkinAppIsHeat(boolean isHeat) {
        m_bSkinAppIsHeat = isHeat;
    }
}
