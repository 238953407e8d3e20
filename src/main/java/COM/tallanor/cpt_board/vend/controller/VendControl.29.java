package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Turns numeric fault codes reported by a board into readable text, with one lookup per board
 * family. The same number can mean different faults in different families (31 is an anti-theft
 * motor fault in getErrCodeMessageWrsd but a side door motor fault in getErrCodeMessageWrsdGs), so
 * always pick the lookup that matches the board that sent the code.
 */
public class VendControl  extends HandlerThread {

    /**
     * Starts as null, and every lookup reads strings through it. It must be set to a live Context
     * before any getErrCodeMessage method runs, or the first matched case throws a
     * NullPointerException.
     */
    private Context m_context = null;

    /**
     * Appends the text for boardCode to logSb and returns the whole buffer, so anything the caller
     * already put in logSb is kept as a prefix. An unknown code appends nothing and returns the
     * buffer as it was, and logSb must not be null.
     */
    private String getErrCodeMessageShaob(StringBuffer logSb, int boardCode) {
        // Codes are matched as plain ints. A code taken from a signed Java byte has to be masked
        // with 0xFF first, or values such as 200, 240 and 255 arrive negative and match no case.
        switch (boardCode) {
            case 255:  // 255 = 0xFF //    EC255
                 logSb.append(m_context.getString(R.string.board_lift_errcode_255));
                break;
            case 240: //    EC240
                logSb.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            case 100:// 0x64 // EC100 检测不到落货
              logSb.append( m_context.getString(R.string.board_did_not_detect_the_drop));
                break;
            case 200:  //0xc8   // EC200 升降平台光检故障
                logSb.append(  m_context.getString(R.string.board_lifting_platform_light_inspection_failure));
                break;
            case 101: //0x65 //    EC101
                logSb.append(  m_context.getString(R.string.board_lifting_platform_delivery_card));
                break;
            case 1: //   EC001
                logSb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:  //    EC002
                logSb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:  //   EC003 提升机运行超时
                logSb.append(m_context.getString(R.string.board_lift_run_timeout));
                break;
            case 4://    EC004
                logSb.append( m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5://    EC005 电机运行步数超过范围
                logSb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 6://    EC-006 平台原点开关不能分離
                logSb.append(m_context.getString(R.string.board_lift_platform_origin_switch_can_not_be_separated));
                break;
            // The case value and the displayed code differ here: board code 7 shows the EC051 text
            // and 8 shows EC052. Keep these resource names as they are rather than renumbering
            // them to match the case.
            case 7://      EC051
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 8://    EC052
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 9://    EC009 取货门运行超时
                logSb.append( m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 10://    EC010 取货门防夹光检被挡住
                logSb.append( m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                break;
            case 11://    EC011 隔离门电机断开
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_disconnection));
                break;
            case 12://    EC012 隔离门电机过流
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_overcurrent));
                break;
            case 13://    EC013 隔离门电机运行超时
                logSb.append( m_context.getString(R.string.board_isolation_door_motor_running_timeout));
                break;
            case 14://    EC014 微波烤箱侧门电机断开
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_disconnection));
                break;
            case 15://    EC015 微波烤箱侧门电机过流
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_overcurrent));
                break;
            case 16://    EC016 微波烤箱侧门电机运行超时
                logSb.append( m_context.getString(R.string.board_microwave_side_door_motor_running_timeout));
                break;
            case 17://    EC017 微波烤箱底部电机断开
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_disconnection));
                break;
            case 18://    EC018 微波烤箱底部电机过流
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_overcurrent));
                break;
            case 19://    EC019 微波烤箱底部电机运行超时
                logSb.append( m_context.getString(R.string.board_microwave_bottom_department_motor_running_timeout));
                break;
            case 20://    EC020 微波烤箱门未关闭
                logSb.append( m_context.getString(R.string.board_microwave_oven_failed_to_close));
                break;
            case 21://    EC021 磁控管1完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                break;
            case 22://    EC022 磁控管2完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                break;
            case 23://    EC023 磁控管1,2完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                break;
            case 24://    EC024 磁控管3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_3_is_completely_out_of_work));
                break;
            case 25://    EC025 磁控管1,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_magnetron_3_are_completely_out_of_operation));
                break;
            case 26://    EC026 磁控管2,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_and_magnetron_3_are_completely_out_of_operation));
                break;
            case 27://    EC027 磁控管1,2,3完全不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_and_3_are_completely_out_of_operation));
                break;
            case 28://    EC028 磁控管1开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                break;
            case 29://    EC029 磁控管2开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                break;
            case 30://    EC030 磁控管1,2开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                break;
            case 31://    EC031 磁控管3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_3_stops_working_after_a_certain_period_of_operation));
                break;
            case 32://    EC032 磁控管1,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_3_working_after_a_certain_period_of_operation));
                break;
            case 33://    EC033 磁控管2,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_2_and_3_working_after_a_certain_period_of_operation));
                break;
            case 34://    EC034 磁控管1,2,3开始工作一段时间后不工作
                logSb.append( m_context.getString(R.string.board_magnetron_1_and_2_and_3_working_after_a_certain_period_of_operation));
                break;
            case 35://    EC035 磁控管1控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                break;
            case 36://    EC036 磁控管2控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                break;
            case 37://    EC037 磁控管3控制继电器粘连
                logSb.append( m_context.getString(R.string.board_magnetron_3_controls_relay_adhesion));
                break;
            case 38://    EC038 升降平台轨道电机断开
                logSb.append( m_context.getString(R.string.board_lifting_platform_track_motor_disconnection));
                break;
            case 39://    EC039 升降平台轨道电机过流
                logSb.append( m_context.getString(R.string.board_lifting_platform_track_motor_overcurrent));
                break;
            case 40://    EC040 货道故障
                logSb.append( m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 41://    EC041 回收门电机断开
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_disconnection));
                break;
            case 42://    EC042 回收门电机过流
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_overcurrent));
                break;
            case 43://    EC043 回收门电机运行超时
                logSb.append( m_context.getString(R.string.board_recycling_door_motor_running_timeout));
                break;
            case 64://    EC64
                logSb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 80://    EC80
                logSb.append( m_context.getString(R.string.board_lift_errcode_80));
                break;
        }
        // Returns the buffer's full contents, not just the part this call added.
        return logSb.toString();
    }

    /**
     * Same contract as getErrCodeMessageShaob: it appends to logSb, returns the whole buffer, and
     * leaves it unchanged for unknown codes. Case 24 is the exception and may clear the buffer
     * first.
     */
    private String getErrCodeMessageWrsd(StringBuffer logSb, int boardCode) {
        switch (boardCode) {
            case 1: //    EC001
                logSb.append( m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2: //    EC002
                logSb.append( m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3: //    EC003 升降电机超时
                logSb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4: //    EC004
                logSb.append( m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5: //    EC005 电机运行步数超过范围
                logSb.append( m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 6: //    EC006 机器手未在原点或正在运行
                logSb.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                break;
            case 9: //    EC009
                logSb.append( m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 10: //    EC010
                logSb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            // Resource numbers do not follow the case values in this block: 11 to 13 use the
            // *_4/5/6_hefan texts and 14 uses *_15_hefan. Match entries by case value, not by
            // resource name.
            case 11: //    EC011
                logSb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12: //    EC012
                logSb.append( m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13: //    EC013
                logSb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14: //    EC014
                logSb.append( m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15: //    EC015平移转轴电机超过限制范围
                logSb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            case 16: //    EC016平移转轴机器人未在原点或正在运行
                logSb.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                break;
            // Board codes 21 to 23 show the EC051 to EC053 texts, so the reported number and the
            // shown code are not the same here.
            case 21: //    EC051
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22: //    EC052
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23: //    EC053
                logSb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            // Foreground versus background changes both the wording and what happens to any text
            // the caller had already put in logSb.
            case 24: //    取货门防夹检测; in the foreground only the closing warning is shown
                if (TcnBoardIF.getInstance().isAppForeground()) {
                    // Clearing discards the caller's prefix, so in the foreground the returned
                    // string and the caller's buffer both hold only the warning. In the background
                    // the prefix stays and the anti-pinch message is added after it.
                    logSb.delete(0, logSb.length());
                    logSb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    logSb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31: //    EC031 防盗器电机断开连接
                logSb.append( m_context.getString(R.string.board_anti_theft_device_motor_disconnection));
                break;
            case 32: //    EC032 防盗器电机过流
                logSb.append( m_context.getString(R.string.board_anti_theft_device_motor_overcurrent));
                break;
            case 33: //    EC033 防盗器电机运行超时
                logSb.append(m_context.getString(R.string.board_anti_theft_device_motor_running_timeout));
                break;
            case 41: //    EC041 驱动轮电机断开连接
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_disconnection));
                break;
            case 42: //    EC042 驱动轮电机过流
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_overcurrnet));
                break;
            case 43: //    EC043 运行超时
                logSb.append(m_context.getString(R.string.board_running_timeout));
                break;
            case 44: //    EC044 盘子电机堵转
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_stall));
                break;
            case 45: //    EC045 驱动轮电机堵转
                logSb.append(m_context.getString(R.string.board_drive_wheel_motor_stall));
                break;
            case 46: //    EC046 盘子电机断开连接
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_disconnection));
                break;
            case 47: //    EC047 盘子电机过流
                logSb.append(m_context.getString(R.string.board_disk_wheel_motor_overcurrent));
                break;
            case 60: //    EC060
                logSb.append(m_context.getString(R.string.board_lift_errcode_60));
                break;
            case 61: //    EC061 超时
                logSb.append(m_context.getString(R.string.board_timeout));
                break;
            case 80: //    EC080 未吸到商品
                logSb.append( m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81: //    EC081 运行过程中商品掉落
                logSb.append( m_context.getString(R.string.board_running_process_goods_fall));
                break;
            case 82: //    EC082
                // This text and the ones for 240 and 255 are literal strings, not resources, so
                // they stay the same whatever the device language is.
                logSb.append("出货口没检查到商品");
                break;
            case 83: //    EC083
                logSb.append( m_context.getString(R.string.board_did_not_pick_up_the_merchandise_when_finishing_the_merchandise));
                break;
            case 200: //    EC200 货位错误
                logSb.append(m_context.getString(R.string.board_cargo_position_error));
                break;
            case 240: //    EC240
                logSb.append("芯片存储故障");
                break;
            case 255:  //    EC255
                logSb.append("机械手距离压力检测板通信故障");
                break;
        }
        return logSb.toString();
    }


    /**
     * Lookup for the WrsdGs family. Codes 1 to 5 and 11 to 15 show the same texts as
     * getErrCodeMessageWrsd. From 23 upward several numbers mean different faults, for example 23
     * is a pickup door timeout here but EC053 there. It keeps the same append and return contract,
     * including the buffer clearing for case 24.
     */
    private String getErrCodeMessageWrsdGs(StringBuffer logSb, int boardCode) {
        switch (boardCode) {
            case 1: //           EC001
                logSb.append( m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2://           EC002
                logSb.append( m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3://           EC003  提升机超时故障
                logSb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4://           EC004
                logSb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5://           EC005  电机运行步数超过范围
                logSb.append( m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11: //    EC011
                logSb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12: //    EC012
                logSb.append( m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13: //    EC013
                logSb.append( m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14: //    EC014
                logSb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15: //    EC015 平移电机超过范围
                logSb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            // Board codes 21 and 22 show the EC051 and EC052 texts, while board codes 51 and 52
            // further down are push rod motor faults. The displayed label and the case value are
            // separate, so do not merge entries by label.
            case 21: //    EC051
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22: //    EC052
                logSb.append( m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23: //    EC023 取货门运行超时
                logSb.append(m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 24: //    取货门防夹检测; in the foreground only the closing warning is shown
                if (TcnBoardIF.getInstance().isAppForeground()) {
                    // As in getErrCodeMessageWrsd, this empties the caller's buffer so that only
                    // the closing warning is returned while the app is in the foreground.
                    logSb.delete(0, logSb.length());
                    logSb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    logSb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31: //    EC031 侧门电机断开连接
                logSb.append( m_context.getString(R.string.board_side_door_motor_disconnection));
                break;
            case 32: //    EC032 侧门电机过流
                logSb.append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                break;
            case 33: //    EC033 侧门电机运行超时
                logSb.append( m_context.getString(R.string.board_side_door_running_timeout));
                break;
            case 41: //    EC041 侧门压电机断开连接
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_disconnection));
                break;
            case 42: //    EC042 侧门压电机过流
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                break;
            case 43: //    EC043 侧门压电机运行超时
                logSb.append( m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                break;
            case 51: //    EC051 移动平台推杆电机断开连接
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_disconnection));
                break;
            case 52: //    EC052 移动平台推杆电机过流
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_overcurrent));
                break;
            case 53: //    EC053 移动平台推杆电机运行超时
                logSb.append( m_context.getString(R.string.board_mobile_platform_push_rod_motor_running_timeout));
                break;
            case 61: //    EC061 移动平台皮带电机断开连接
                logSb.append( m_context.getString(R.string.board_mobile_platform_belt_motor_disconnection));
                break;
            case 62: //    EC062 移动平台皮带电机过流
                logSb.append( m_context.getString(R.string.board_mobile_platform_belt_motor_overcurrent));
                break;
            case 71: //    EC071=移动平台皮带电机运行超时
                logSb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_running_timeout));
                break;
            case 72: //    EC072 取货平台皮带电机过流
                logSb.append( m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrent));
                break;
            case 80: //    EC080 未吸到商品
                logSb.append(m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81: //    EC081  货物推出到移动平台超时
                logSb.append( m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                break;
            case 83: //    EC083  无效货道
                logSb.append(m_context.getString(R.string.board_notify_invalid_slot));
                break;
            case 84: //    EC084  货道故障
                logSb.append( m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 85: //    EC085  货物推出到取货平台超时
                logSb.append( m_context.getString(R.string.board_goods_out_to_the_pickup_platform_timeout));
                break;
            case 200: //    EC200 取货平台上有货
                logSb.append( m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                break;
            case 201: //    EC201 移动平台上有货
                logSb.append( m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                break;
            case 240: //    EC240 芯片存储故障
                logSb.append(m_context.getString(R.string.board_chip_storage_failure));
                break;
        }
        // Unknown codes fall through to here and return whatever the caller passed in.
        return logSb.toString();
    }
}
