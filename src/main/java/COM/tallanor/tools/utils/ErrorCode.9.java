package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;

// Builds error-message text for hefan and MLZ board error codes, appending each
// message to the caller's buffer.
public class ErrorCode {

	/**
	 * Every case that loads a string resource dereferences this context. The cases that append
	 * fixed Chinese text do not use it.
	 */
	private Context m_context = null;

	/**
	 * Appends the message for code to buffer and returns the whole buffer as a String, including
	 * anything the caller had already put in it. A code with no case, such as 38 or 41, appends
	 * nothing and returns the buffer's content unchanged.
	 */
	private String getErrCodeMessageHefanZp(StringBuffer buffer, int code){
	    // Codes are not contiguous, and some messages are fixed Chinese text rather than
	    // resources, so those stay the same whatever the device locale.
	    switch (code){
            case 1:
                buffer.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 6:
                buffer.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 7:
                buffer.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 8:
                buffer.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 9:
                buffer.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 10:
                buffer.append("移动平台有商品");
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            case 16:
                buffer.append("升降电机超出最大步数");
                break;
            case 17:
                buffer.append("平移电机超出最大步数");
                break;
            case 18:
                buffer.append("加热平台升降电机断线");
                break;
            case 19:
                buffer.append("加热平台升降电机过流");
                break;
            case 20:
                buffer.append("加热平台升降电机超时");
                break;
            // In 21 to 27, code minus 20 reads as a bit set of idle magnetrons: bit 1 is tube 1,
            // bit 2 tube 2, bit 4 tube 3. For example, 25 - 20 = 5 = 1 + 4 gives tubes 1 and 3,
            // and 27 gives 7, all three.
            case 21:
                buffer.append("磁控管1完全没有工作");
                break;
            case 22:
                buffer.append("磁控管2完全没有工作");
                break;
            case 23:
                buffer.append("磁控管1和磁控管2完全没有工作");
                break;
            case 24:
                buffer.append("磁控管3完全没有工作");
                break;
            case 25:
                buffer.append("磁控管1和磁控管3完全没有工作");
                break;
            case 26:
                buffer.append("磁控管2和磁控管3完全没有工作");
                break;
            case 27:
                buffer.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            // In 28 to 34, code minus 27 uses the same bits for tubes that stopped after running a
            // while. For example, 30 - 27 = 3 gives tubes 1 and 2. Only the tube-1-alone text also
            // names battery protection.
            case 28:
                buffer.append("磁控管1工作一定时间后停止工作（可能过热保护/电池保护）");
                break;
            case 29:
                buffer.append("磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            case 30:
                buffer.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            case 31:
                buffer.append("磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 32:
                buffer.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 33:
                buffer.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 34:
                buffer.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            case 35:
                buffer.append("磁控管1控制继电器粘连");
                break;
            case 36:
                buffer.append("磁控管2控制继电器粘连");
                break;
            case 37:
                buffer.append("磁控管3控制继电器粘连");
                break;
            case 40:
                buffer.append("货道故障/没有找到对应货道层");
                break;
            case 51:
                buffer.append("取货门电机断线");
                break;
            case 52:
                buffer.append("取货门电机过流");
                break;
            case 53:
                buffer.append("取货门电机超时");
                break;
            case 54:
                buffer.append("防夹手光检被挡住");
                break;
            case 55:
                buffer.append("取货口推货电机断线");
                break;
            case 56:
                buffer.append("取货口推货电机过流");
                break;
            case 57:
                buffer.append("取货口推货电机超时");
                break;
            case 58:
                buffer.append("取货口推货电机堵转");
                break;
            case 59:
                buffer.append("出货皮带电机断线");
                break;
            case 60:
                buffer.append("出货皮带电机过流");
                break;
            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 71:
                buffer.append("转盘电机断线");
                break;
            case 72:
                buffer.append("转盘电机过流");
                break;
            case 73:
                buffer.append("转盘电机超时");
                break;
            case 74:
                buffer.append("转盘电机堵转");
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            // Case order inside the switch has no effect, so 102 coming before 101 changes
            // nothing.
            case 102:
                buffer.append("加热平台没有检测到商品（可能卡在侧门）");
                break;
            case 101:
                buffer.append("取货口有商品");
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 240:
                buffer.append("存储芯片故障");
                break;
            // 255 is reported as a communication failure rather than a board-side fault.
            case 255:
                buffer.append("通信故障");
                break;
        }

	    return buffer.toString();
    }

    /********************************移动拉篮*****************************/
    private String getErrCodeMessageMLZ(StringBuffer buffer, int code){
        switch (code){
            case 1:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_exceeds_the_maximum_number_of_steps));
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));
                break;
            case 21:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));
                break;
            case 22:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));
                break;
            case 23:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_timeout));
                break;
            case 24:
                // In the foreground the buffer is replaced by a warning instead of appended to
                if (isAppForeground()){
                    // Clearing first drops any prefix the caller wrote, so in this branch the
                    // returned string holds only the warning text.
                    buffer.delete(0, buffer.length());
                    buffer.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                }else {
                    // Outside the foreground the anti-pinch message is appended like every other
                    // case, keeping the caller's prefix.
                    buffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                }
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_disconnection));
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_overcurrent));
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_timeout));
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_disconnection));
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_overcurrent));
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_timeout));
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_disconnection));
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_overcurrent));
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_sell_out));
                break;
            case 85:
                buffer.append(m_context.getString(R.string.board_status_take_goods));
                break;
            // Placed after 85 in the source, but matching is by value, so the order does not
            // matter.
            case 84:
                buffer.append(m_context.getString(R.string.board_freight_lane_failure));
                break;
            // Codes 201 to 204 cover position-search and learning failures, not motor faults.
            case 201:
                buffer.append(m_context.getString(R.string.board_basket_x_axis_position_search_failed));
                break;
            case 202:
                buffer.append(m_context.getString(R.string.board_basket_y_axis_position_search_failed));
                break;
            case 203:
                buffer.append(m_context.getString(R.string.board_basket_cargo_learning_failure_right_to_left));
                break;
            case 204:
                buffer.append(m_context.getString(R.string.board_basket_layer_height_learning_failure));
                break;
            case 240:
                buffer.append(m_context.getString(R.string.board_basket_chip_storage_failure));
                break;
            case 250:
                buffer.append(m_context.getString(R.string.board_basket_j12_input_short_circuit));
                break;
        }

        return buffer.toString();
    }
    /********************************移动拉篮*****************************/

}
