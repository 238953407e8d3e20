package com.ys.net.api;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description: 网络信息接口
 */
public interface INetwork {
    /**
     * 未知网络
     */
    String TYPE_NONE = "Unknown";
    /**
     * 以太网
     */
    String TYPE_ETHERNET = "Ethernet";
    /**
     * wifi网络
     */
    String TYPE_WIFI = "Wi-Fi";
    /**
     * 移动网络
     */
    String TYPE_MOBILE = "Mobile";
    /**
     * 无网络信号
     */
    int MOBILE_NONE = 0;
    /**
     * 2G
     */
    int MOBILE_2G = 2;
    /**
     * 3G
     */
    int MOBILE_3G = 3;
    /**
     * 4G
     */
    int MOBILE_4G = 4;
    /**
     * 5G
     */
    int MOBILE_5G = 5;
    /**
     * 无信号
     */
    int SIGNAL_LEVEL_NONE = 0;
    /**
     * 低信号
     */
    int SIGNAL_LEVEL_LOW = 1;
    /**
     * 中信号
     */
    int SIGNAL_LEVEL_MIDDLE = 2;
    /**
     * 高信号
     */
    int SIGNAL_LEVEL_HIGH = 3;
    /**
     * 最好信号
     */
    int SIGNAL_LEVEL_GOOD = 4;

    /**
     * 网络信息监听
     */
    interface SignalListener {
        /**
         * 信号变化回调
         *
         * @param status 网络信息实例
         */
        void onSignal(INetwork status);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void initialize(Context context);

    /**
     * 释放
     */
    void release();

    /**
     * 设置网络监听
     *
     * @param listener 监听回调
     */
    void setSignalListener(SignalListener listener);

    /**
     * 网络是否连接
     *
     * @return true - 已连接
     */
    boolean isConnected();


    /**
     * 获取当前网络类型
     *
     * @return 网络类型 {@link NetworkType#describe()}
     */
    String type();

    /**
     * 获取当前信号
     *
     * @return - wifi时：信号强度
     * - 移动网络时：{@link #MOBILE_NONE}
     * {@link #MOBILE_2G}
     * {@link #MOBILE_3G}
     * {@link #MOBILE_4G}
     * {@link #MOBILE_5G}
     */
    int signal();

    /**
     * 当前信号级别
     *
     * @return 信号级别 {@link SignalLevel#describe()}
     */
    int signalLevel();


    /**
     * 网络类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetworkType {
        /**
         * 获取描述
         *
         * @return 描述
         */
        String describe();
    }

    /**
     * 信号质量
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SignalLevel {
        /**
         * 获取描述
         *
         * @return 描述
         */
        String describe();
    }

}
