package com.tallanor.tools.constants;

/**
 * @Describe msg what
 * activity 之间的 消息 传递
 */

public class ProcessMessage
{
    //SendQueryAliveCoil
    public static final int SEND_QUERY_ALIVE_COIL = 3;
    /**
     * Each receive code is its send code plus one: 3 to 4 here, 1 to 2 below. Codes 1–4 are all
     * taken.
     */
    public static final int RECEIVE_QUERY_ALIVE_COIL = 4;

    //APP
    public static final int APP_SEND_SELECT_GOODS  = 1; // 发放 选择货道命令
    public static final int APP_RECEIVE_SELECT_GOODS  = 2; // 客户端 选择货道请求
}
