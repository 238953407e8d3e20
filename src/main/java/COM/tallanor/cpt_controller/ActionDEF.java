package com.tallanor.cpt_controller;

/**
 * @desc 自取柜中自定义的action action 名称定义
 */
public class ActionDEF {

    // Action name   广告播放控制

    // 开始循环播放多媒体
    public static final String CT_ADVERT_PLAY_LOOP = "Ct_advert_play_loop";
    // 不允许循环播放多媒体
    public static final String CT_SET_NOT_PLAY_LOOP = "Ct_set_not_play_loop";
    // 设置当前音量
    public static final String CT_VOL_SET = "CT_vol_set";
    // 后台进去设置界面
    public static final String CT_BACKGROUND_TO_SERIALPORTSSTT = "Ct_bkg_to_serialset";
    // 后台回到登录界面
    public static final String CT_BACKGROUND_TO_LOGIN = "Ct_bkg_to_login";
    // 开始显示广告
    public static final String CT_ADVERT_XZ = "Ct_advert_xz";
    // APP进入
    public static final String CT_APP_IN = "Ct_app_in";
    // 停止显示广告数据显示
    public static final String CT_STOP_ADVERT = "Ct_stopPlayAdvert";
    // 停止显示待机广告数据显示
    public static final String CT_STOP_ADVERT_STANDBY = "Ct_stopPlayStandbyAdvert";
    // 刷新主广告列表
    public static final String CT_REFSH_ADVERT_MAIN_LIST = "CT_REFSH_ADVERT_MAIN_LIST";
    // 刷新待机广告列表
    public static final String CT_REFSH_ADVERT_STANDBY_LIST = "CT_REFSH_ADVERT_STANDBY_LIST";

    // 控制开门
    public static final String CONTROL_DOOR_SWITCH = "control_door_switch";
    // 控制选货
    public static final String CONTROL_SELECT_GOODS = "control_selectGoods";

    // 控制选货 - 成功
    public static final String CONTROL_SELECT_GOODS_SUCCESS = "control_selectGoods_success";
    // 控制选货 - 失败
    public static final String CONTROL_SELECT_GOODS_FAIL = "control_selectGoods_fail";

}
