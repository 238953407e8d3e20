package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;

/**
 * Turns numeric board error codes into readable text, with one mapping per board variant. Both
 * mappings append to a buffer the caller supplies rather than building a new string.
 */
public class ErrorCode {

    /**
     * Starts as null. Every branch that reads a string resource dereferences it, so it must be
     * assigned before such a code is mapped or a NullPointerException follows. Unknown codes, and
     * Fdzk codes other than 1 to 3, never touch it.
     */
    private Context m_context = null;

    /**
     * 获取错误码对应的错误信息
     */
    private String getErrCodeMessageWrsdGs(StringBuffer sb, int errCode) {
        // Case order is free, but a code may appear only once per switch; a duplicate label does
        // not compile.
        switch (errCode) {
            case 1:
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                sb.append(m_context.getString(R.string.board_lift_motor_time_out));
                break;
            case 4:
                // Resource name suffixes do not follow the code numbers (code 4 reads errcode_14,
                // code 11 reads errcode_4), so keep each pairing by its case, not by its name.
                sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 5:
                sb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11:
                sb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 12:
                sb.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 13:
                sb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 14:
                sb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 15:
                sb.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                break;
            case 61:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_disconnection));
                break;
            case 62:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_overcurrent));
                break;
            case 71:
                sb.append(m_context.getString(R.string.board_mobile_platform_belt_motor_running_timeout));
                break;
            case 72:
                sb.append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrents));
                break;
            case 80:
                sb.append(m_context.getString(R.string.board_did_not_attract_the_goods));
                break;
            case 81:
                sb.append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                break;
            case 240:
                sb.append(m_context.getString(R.string.board_chip_storage_failure));
                break;
            case 200:
                sb.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                break;
            case 201:
                sb.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                break;
            case 21:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 22:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 23:
                sb.append(m_context.getString(R.string.board_pickup_door_running_timeout));
                break;
            case 24:
                // In the foreground only the closing reminder is shown, replacing any earlier text
                if (isAppForeground()) {
                    sb.delete(0, sb.length());
                    sb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                }else {
                    // In the background, any text already in the buffer is kept and the message is
                    // appended after it.
                    sb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31:
                sb.append(m_context.getString(R.string.board_side_door_motor_disconnection));
                break;
            case 32:
                sb.append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                break;
            case 33:
                sb.append(m_context.getString(R.string.board_side_door_running_timeout));
                break;
            case 41:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_disconnection));
                break;
            case 42:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                break;
            case 43:
                sb.append(m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                break;
            case 51:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_disconnection));
                break;
            case 52:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_overcurrent));
                break;
            case 53:
                sb.append(m_context.getString(R.string.board_mobile_platform_push_rod_motor_running_timeout));
                break;
            case 83:
                sb.append(m_context.getString(R.string.board_notify_invalid_slot));
                break;
            case 84:
                sb.append(m_context.getString(R.string.board_freight_lane_failure));
                break;
            case 85:
                sb.append(m_context.getString(R.string.board_goods_out_to_the_pickup_platform_timeout));
                break;
        }
        // Returns the whole buffer, including anything the caller put there first. An unlisted
        // code appends nothing, so the earlier content comes back unchanged, or "" for an empty
        // buffer.
        return sb.toString();
    }

    /**
     * 获取错误码对应的错误信息
     */
    private String getErrCodeMessageFdzk(StringBuffer sb, int errCode) {
        // Same buffer rules as the other mapping. An unlisted code returns the buffer content
        // unchanged.
        switch (errCode) {
            case 1:
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                sb.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                // From here on, messages are fixed literals rather than resources, so they do not
                // follow the context's locale; only codes 1 to 3 are localized.
                sb.append("升降电机堵转");
                break;
            case 5:
                sb.append("升降电机超过最大步数");
                break;
            case 11:
                sb.append("平移电机断线");
                break;
            case 12:
                sb.append("平移电机过流");
                break;
            case 13:
                sb.append("平移电机超时");
                break;
            case 14:
                sb.append("平移电机堵转");
                break;
            case 15:
                sb.append("平移电机超过最大步数");
                break;
            case 21:
                sb.append("取货门电机断线");
                break;
            case 22:
                sb.append("取货门电机过流");
                break;
            case 23:
                sb.append("取货门运行超时");
                break;
            // Unlike the other mapping, code 24 here always appends and never checks whether the
            // app is in the foreground.
            case 24:
                sb.append("取货门防夹手光检被挡住");
                break;
            case 31:
                sb.append("侧门电机断线");
                break;
            case 32:
                sb.append("侧门电机过流");
                break;
            case 33:
                sb.append("侧门运行超时");
                break;
            case 41:
                sb.append("侧门压紧电机断线");
                break;
            case 42:
                sb.append("侧门压紧电机过流");
                break;
            case 43:
                sb.append("侧门压紧电机运行超时");
                break;
            case 51:
                sb.append("移动平台推杆电机断线");
                break;
            case 52:
                sb.append("移动平台推杆电机过流");
                break;
            case 53:
                sb.append("移动平台推杆运行超时");
                break;
            case 61:
                sb.append("移动平台皮带电机断线");
                break;
            case 62:
                sb.append("移动平台皮带电机过流");
                break;
            case 71:
                sb.append("加热平台升降电机断线");
                break;
            case 72:
                sb.append("加热平台升降电机过流");
                break;
            case 73:
                sb.append("加热平台升降电机超时");
                break;
            case 80:
                sb.append("售空");
                break;
            case 81:
                sb.append("商品出到移动平台超时");
                break;
            case 83:
                sb.append("无效货道");
                break;
            case 84:
                sb.append("货道故障");
                break;
            case 85:
                sb.append("商品出到取货平台超时");
                break;
            case 240:
                sb.append("芯片存储故障");
                break;
            // Codes 121 to 127 are 120 plus a bit mask of stopped tubes: bit 0 is tube 1, bit 1 is
            // tube 2, bit 2 is tube 3. For example, 125 minus 120 is 5, binary 101, which means
            // tubes 1 and 3.
            case 121:
                sb.append("磁控管1完全没有工作");
                break;
            case 122:
                sb.append("磁控管2完全没有工作");
                break;
            case 123:
                sb.append("磁控管1和磁控管2完全没有工作");
                break;
            case 124:
                sb.append("磁控管3完全没有工作");
                break;
            case 125:
                sb.append("磁控管1和磁控管3完全没有工作");
                break;
            case 126:
                sb.append("磁控管2和磁控管3完全没有工作");
                break;
            case 127:
                sb.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            // Codes 128 to 134 use the same mask on a base of 127. For example, 132 minus 127 is
            // 5, which again means tubes 1 and 3.
            case 128:
                sb.append("磁控管1工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 129:
                sb.append("磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 130:
                sb.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 131:
                sb.append("磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 132:
                sb.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 133:
                sb.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 134:
                sb.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            // Relay codes 135 to 137 name a single tube each, with no combined codes.
            case 135:
                sb.append("磁控管1控制继电器粘连");
                break;
            case 136:
                sb.append("磁控管2控制继电器粘连");
                break;
            case 137:
                sb.append("磁控管3控制继电器粘连");
                break;
            case 200:
                sb.append("取货平台有商品（如果没有检查取货平台光检）");
                break;
            case 201:
                sb.append("移动平台上有商品（如果没有检查移动平台传感器）");
                break;
            case 212:
                sb.append("顶住微波炉失败");
                break;
        }
        return sb.toString();
    }

}
