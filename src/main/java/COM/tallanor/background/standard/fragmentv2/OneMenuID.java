package com.tallanor.background.standard.fragmentv2;

/**
 * 主界面一级菜单ID
 */
public interface OneMenuID {

    /**
     * MainBackgroundActivityMenuData repeats these values as literals. Changing a value here means
     * changing the literal there too.
     */
    int REPLENISHMENT_OPERATIONS = 1;//补货操作
    int SLOT_MANAGER = 2; //货道管理
    int TEMP_CONTROL = 3;//温控
    int BASIC_INFO_SETTING = 4;//基本信息设置
    int FAULT_DIAGNOSIS = 5;//故障诊断
    int PAY_SETTING = 6;//支付设置
    int ANDROID_SETTING = 7;//安卓设置
    /**
     * Values are not declared in numeric order, and there is no 15. A new id must not reuse an
     * existing value.
     */
    int SKIN_PLUGIN= 9;//皮肤
    int MACHINE_DEBUGGING= 8;//机器调试
    int MICROWAVE_OVEN = 10;//微波炉
    int MICROWAVE_DEBUG_QUERY = 11;//出货查询调试
    int MICROWAVE_KAOXIANG = 12;//烤箱
    int MICROWAVE_DEBUG_STATUS = 13;//实时状态
    int MICROWAVE_GAOJIMENU = 14;//微波炉高级功能
    int MACHINE_ABOUT = 16;//机器关于信息
}
