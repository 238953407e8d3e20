/*
 * Singleton that registers a handler with the StandBase layer and turns message 5001 into a
 * refund-completed callback. Call setCallback before registerListener. A flag makes repeated
 * register and unregister calls no-ops, and failures are only logged, never rethrown.
 */
package com.tallanor.cpt_board.print;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.logger.TcnLog;

import java.util.Objects;

/**
 * 监听退币事件，并通过回调通知退币完成
 */
public class RefundStatusListener extends StandBase {
    private static final String TAG = "RefundStatusListener";
    private final Handler m_receiveHandler;
    private static RefundStatusListener s_instance = null;
    private RefundStatusCallback m_callback = null;
    private boolean m_isRegistered = false;

    private RefundStatusListener() {
        // The handler binds to the looper of the thread that first calls getInstance;
        // requireNonNull throws if that thread has none.
        m_receiveHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5001) {
                    TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "收到自定义退币完成事件");
                    // m_callback must be set before 5001 arrives, or this call throws; no other
                    // callback method is called in this class.
                    m_callback.onRefundCompleted();
                }
            }
        };
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized RefundStatusListener getInstance() {
        if (s_instance == null) {
            s_instance = new RefundStatusListener();
        }
        return s_instance;
    }

    public void setCallback(RefundStatusCallback callback) {
        this.m_callback = callback;
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "退币状态回调已设置");
    }

    public void registerListener() {
        if (m_isRegistered) {
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "退币状态监听器已经注册，跳过重复注册");
            return;
        }

        try {
            super.init(m_receiveHandler);
            // The flag is set only after init returns; if init throws, it stays false and a later
            // call can retry.
            m_isRegistered = true;  // 标记为已注册
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "退币状态监听器已注册");
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, "注册退币状态监听器失败: " + e.getMessage());
        }
    }

    public void unregisterListener() {
        // 判断是否已经注册
        if (!m_isRegistered) {
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "退币状态监听器未注册，跳过注销");
            return;
        }

        try {
            super.deInit();  // 注销逻辑
            // Likewise, the flag stays true if deInit throws.
            m_isRegistered = false;  // 标记为未注册
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "退币状态监听器已注销");
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, "注销退币状态监听器失败: " + e.getMessage());
        }
    }
}
