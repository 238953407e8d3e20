package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Runs as a HandlerThread; the lookup below reads only m_context and the shared lift-mode setting,
 * and it keeps no state of its own.
 */
public class VendControl extends HandlerThread {

    /**
     * This must be assigned before any error text is looked up. Every matched code calls getString
     * on it, while an unmatched code never touches it.
     */
    private Context m_context = null;

    /**
     * Appends the text for a lift board error code to the buffer; the code table depends on the lift mode.
     *
     * @param liftErrMsg buffer the message is appended to
     * @param errCode    error code reported by the board
     * @return the buffer's content
     */
    private String getErrCodeMessageHanbao(StringBuffer liftErrMsg, int errCode) {
        // Equality is tested from the constant side, so a null lift mode does not throw and falls
        // into the first table. Only an exact match with LIFT_MODE[8] selects the second table;
        // every other mode shares the first. The two tables agree on codes 1-6, 11-16, 21-24,
        // 31-33, 80, 83 and 84 but diverge elsewhere. For example, 41 is the mobile-platform push
        // motor here but the side-door press motor in the second table.
        if (!TcnConstant.LIFT_MODE[8].equals(TcnShareUseData.getInstance().getLiftMode())) {
            // A code with no case appends nothing. The buffer is never cleared, so the caller gets
            // back whatever it already held, which may be an empty string.
            switch (errCode) {
                case 1:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_time_out));
                    break;

                case 4:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 6:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                    break;

                case 11:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                    break;

                case 16:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                    break;

                case 21:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    liftErrMsg.append(m_context.getString(R.string.board_beware_of_the_hand));
                    break;

                case 31:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_disconnection));
                    break;

                case 32:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                    break;

                case 33:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_running_timeout));
                    break;

                // In this table 41-44 belong to the mobile-platform push motor and 51-54 to the
                // heating-platform push motor. The second table moves the mobile platform to
                // 51-54, so a code added to one table does not carry over to the other.
                case 41:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 42:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 43:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 44:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                case 51:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_disconnection));
                    break;

                case 52:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_overcurrent));
                    break;

                case 53:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_timeout));
                    break;

                case 54:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_push_motor_stall));
                    break;
                // In this table 61-63 are heating-platform lifting faults. The second table
                // reports the same strings under 66-67 and has no timeout case.
                case 61:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));
                    break;

                case 62:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));
                    break;

                case 63:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platrorm_lifting_timeout));
                    break;
                // Track motor faults are 71-72 here but 61-62 in the second table, where 71-72
                // mean the pick-up platform belt motor.
                case 71:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));
                    break;

                case 72:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));
                    break;

                case 80:
                    liftErrMsg.append(m_context.getString(R.string.board_sell_out));
                    break;

                // 81 reports a side-door card-cargo fault here, but in the second table it reports
                // a mobile-platform timeout.
                case 81:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_launch_card_cargo));
                    break;

                case 83:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_notify_invalid_slot));
                    break;
                case 84:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_freight_lane_failure));
                    break;

                // Magnetron codes start at 91 here and at 121 in the second table, a fixed offset
                // of 30: 91→121, 98→128, 106→136.
                case 91:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                    break;
                case 92:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                    break;
                case 93:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;
                case 98:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                    break;
                case 99:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                    break;
                case 100:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                    break;
                case 105:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                    break;
                case 106:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                    break;
                // 152 exists only in this table. In the second table it appends nothing.
                case 152:
                    liftErrMsg.append(m_context.getString(R.string.board_failed_to_withstand_the_microwave));
                    break;


                // 200 here maps to board_lift_errcode_10_hefan, while in the second table the same
                // 200 reports goods on the pick-up platform.
                case 200:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                    break;


                default:
                    break;
            }
        } else {
            // This second table is used only when the lift mode equals LIFT_MODE[8]. It adds codes
            // the first table lacks: 56-59, 66-67, 85, 201-203, 212, 240 and 255.
            switch (errCode) {
                case 1:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_time_out));
                    break;

                case 4:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 6:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
                    break;

                case 11:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));
                    break;

                case 16:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
                    break;

                case 21:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    liftErrMsg.append(m_context.getString(R.string.board_beware_of_the_hand));
                    break;

                case 31:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_disconnection));
                    break;

                case 32:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_motor_overcurrent));
                    break;

                case 33:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_running_timeout));
                    break;

                case 41:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_disconnection));
                    break;

                case 42:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_overcurrent));
                    break;

                case 43:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_side_door_press_motor_running_timeout));
                    break;

                /**
                 * 移动平台 错误码：51 52 53 54
                 */
                case 51:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 52:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 53:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 54:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                /**
                 * 出货平台 错误码：56 57 58 59
                 */
                case 56:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_motor_disconnection));
                    break;

                case 57:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_motor_overcurrent));
                    break;

                case 58:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_timeout));
                    break;

                case 59:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_ship_platform_push_stall));
                    break;

                /**
                 * 移动平台轨道 错误码：61 62
                 */
                case 61:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));
                    break;

                case 62:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));
                    break;

                // 66-67 reuse the heating-platform lifting strings that the first table places
                // under 61-62.
                case 66:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));
                    break;

                case 67:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));
                    break;

                // 顶住失败
                case 212:
                    // This is the only message appended as a literal rather than a string
                    // resource, so it bypasses getString localization and stays the same in every
                    // locale.
                    liftErrMsg.append("\u52a0\u70ed\u5e73\u53f0\u9876\u4f4f\u5931\u8d25");
                    break;
                /**
                 * 取货平台 错误码：71 72
                 */
                case 71:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_pickup_platform_belt_motor_disconnection));
                    break;

                case 72:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrent));
                    break;

                case 80:
                    liftErrMsg.append(m_context.getString(R.string.board_sell_out));
                    break;

                case 81:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));
                    break;

                // Case order in a switch has no effect, so 85 sitting ahead of 83 changes nothing.
                case 85:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_goods_out_to_heat_platform_timeout));
                    break;

                case 83:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_notify_invalid_slot));
                    break;
                case 84:
                    liftErrMsg
                            .append(m_context.getString(R.string.board_freight_lane_failure));
                    break;

                // Each magnetron code here is its first-table counterpart plus 30, e.g. 123 = 93 +
                // 30, 130 = 100 + 30.
                case 121:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));
                    break;
                case 122:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));
                    break;
                case 123:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;
                case 128:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
                    break;
                case 129:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
                    break;
                case 130:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
                    break;
                case 135:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));
                    break;
                case 136:
                    liftErrMsg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));
                    break;

                case 200:
                    liftErrMsg.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));
                    break;

                case 201:
                    liftErrMsg.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));
                    break;

                case 202:
                    liftErrMsg.append(m_context.getString(R.string.board_heat_push_check_no_goods));
                    break;

                case 203:
                    liftErrMsg.append(m_context.getString(R.string.board_ship_pre_have_goods_heat_platform));
                    break;

                case 240:
                    liftErrMsg.append(m_context.getString(R.string.board_chip_storage_failure));
                    break;

                case 255:
                    liftErrMsg.append(m_context.getString(R.string.board_lift_errcode_255));
                    break;


                default:
                    break;
            }
        }

        // Returns the whole buffer, including text appended before this call, not just this code's
        // message.
        return liftErrMsg.toString();
    }
}
