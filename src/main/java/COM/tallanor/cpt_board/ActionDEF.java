/*
 * Holds the string action keys for board events (goods selection result, advert count, entering
 * and leaving background, board init, slot-data sync); every value is distinct, so each key names
 * one event.
 */
package com.tallanor.cpt_board;

public class ActionDEF {
    // 选货成功
    public static final String SELECT_GOODS_SUCCESS = "board_selectGoods_success";
    // 选货失败
    public static final String SELECT_GOODS_FAIL = "board_selectGoods_fail";
    // 广告协助数量
    public static final String BOARD_ADVERT_XZ = "board_advert_xz";
    // 有一个广告，发送广告数据 进入后台
    public static final String BOARD_LOGIN_BACKGROUND = "board_login_background";
    // 有一个广告才有这个 退出后台
    public static final String BOARD_EXIT_BACKGROUND = "board_exit_background";
    // 板子初始化
    public static final String BOARD_BOARD_INIT = "board_ys_init";
    // 同步货道 主动上发
    public static final String BOARD_FIND_SHIP_DATA = "board_find_ship_data";
}
