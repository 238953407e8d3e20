package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Turns a numeric error code from the delivery board into readable text, using a different code
 * table for each lift mode.
 */
public class ErrorCode {

    /**
     * Every known code except 212 reads its text through this context, so it has to be non-null
     * before such a code is looked up. Unknown codes never touch it.
     */
    private  Context m_context = null;
    //出货板错误码，按升降模式选择对应的错误信息
    private String getErrCodeMessageHanbao(StringBuffer msg, int board_err_no){
        // The constant is the receiver of equals, so a null lift mode falls through to the second
        // table. LIFT_MODE needs at least nine entries for index 8 to exist.
        if (TcnConstant.LIFT_MODE[8].equals(TcnShareUseData.getInstance().getLiftMode())) {
            switch (board_err_no) {
                case 1:
                    msg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    msg.append(m_context.getString(R.string.board_lift_motor_time_out));//升降电机超时
                    break;

                // Code 4 differs between the tables: this mode uses errcode_38 and the other mode
                // uses errcode_2_hefan_errcode.
                case 4:
                    msg.append(m_context.getString(R.string.board_lift_errcode_38));
                    break;

                case 5:
                    msg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));//升降电机超出最大步骤数
                    break;

                case 6:
                    msg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));//升降电机机械手不在原点或在运行中
                    break;

                case 11:
                    msg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    msg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    msg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    msg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    msg.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));//位移电机超出最大步骤数
                    break;

                case 16:
                    msg.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));//位移电机机械手不在原点或在运行中
                    break;

                case 21:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    msg.append(m_context.getString(R.string.board_beware_of_the_hand));//小心夹手
                    break;

                case 31:
                    msg.append(m_context.getString(R.string.board_side_door_motor_disconnection));//边门电机断线
                    break;

                case 32:
                    msg.append(m_context.getString(R.string.board_side_door_motor_overcurrent));//边门电机过流
                    break;

                case 33:
                    msg.append(m_context.getString(R.string.board_side_door_running_timeout));//边门电机运行超时
                    break;

                case 41:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));//移动平台推货电机断线
                    break;

                case 42:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));//移动平台推货电机过流
                    break;

                case 43:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));//移动平台推货电机推不出
                    break;

                case 44:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));//移动平台推货电机堵转
                    break;

                // In this mode, codes 51 to 54 show the same mobile-platform push texts as 41 to
                // 44. In the other mode the same numbers mean the heating-platform push motor.
                case 51:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));
                    break;

                case 52:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));
                    break;

                case 53:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));
                    break;

                case 54:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));
                    break;

                case 56:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_motor_disconnection));//出货平台推动电机断线
                    break;

                case 57:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_motor_overcurrent));//出货平台推动电机过流
                    break;

                case 58:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_timeout));//出货平台推动电机推不出
                    break;

                case 59:
                    msg.append(m_context.getString(R.string.board_ship_platform_push_stall));//出货平台推动电机堵转
                    break;

                // Codes 61 and 62 mean the track motor here but the heating-platform lift motor in
                // the other table. In this table the heating-lift texts are on 66 and 67, and the
                // track texts are not on 71 and 72.
                case 61:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));//移动平台轨道电机断线
                    break;

                case 62:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));//移动平台轨道电机过流
                    break;

                case 66:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));//加热平台升降电机断线
                    break;

                case 67:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));//加热平台升降电机过流
                    break;

                case 71:
                    msg.append(m_context.getString(R.string.board_pickup_platform_belt_motor_disconnection));//取货台传动带电机断线
                    break;

                case 72:
                    msg.append(m_context.getString(R.string.board_pickup_platform_belt_motor_overcurrentb));//取货台传动带电机过流
                    break;

                case 80:
                    msg.append(m_context.getString(R.string.board_sell_out));//出货失败
                    break;

                // Code 81 here is the timeout for goods reaching the mobile platform. In the other
                // table, 81 shows the side-door text.
                case 81:
                    msg.append(m_context.getString(R.string.board_goods_out_to_mobile_platform_timeout));//商品出货到移动平台超时
                    break;

                case 83:
                    msg.append(m_context.getString(R.string.board_notify_invalid_slot));//通知货道该货道无效
                    break;

                case 84:
                    msg.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                    break;

                case 85:
                    msg.append(m_context.getString(R.string.board_goods_out_to_heat_platform_timeout));//出货到加热平台超时
                    break;

                // The magnetron codes here are the other table's codes plus 30. For example, 121
                // here and 91 there both mean magnetron 1, and 136 here matches 106 there.
                case 121:
                    msg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));//磁控管1完全不工作
                    break;

                case 122:
                    msg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));//磁控管2完全不工作
                    break;

                case 123:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;

                case 128:
                    msg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));//磁控管1工作一段时间后无故停止工作
                    break;

                case 129:
                    msg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));//磁控管2工作一段时间后无故停止工作
                    break;

                case 130:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));//磁控管1和磁控管2工作一段时间后无故停止工作
                    break;

                case 135:
                    msg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));//磁控管1控制继电器粘连
                    break;

                case 136:
                    msg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));//磁控管2控制继电器粘连
                    break;

                // Codes 200 to 203 report goods found on a platform. In the other mode, 200 shows
                // a different text and 201 to 203 are not recognised.
                case 200:
                    msg.append(m_context.getString(R.string.board_there_are_good_on_the_pick_up_platform));//取货平台有货
                    break;

                case 201:
                    msg.append(m_context.getString(R.string.board_there_are_products_on_the_mobile_platform));//移动平台有货
                    break;

                case 202:
                    msg.append(m_context.getString(R.string.board_heat_push_check_no_goods));//加热平台推货检测无货
                    break;

                case 203:
                    msg.append(m_context.getString(R.string.board_ship_pre_have_goods_heat_platform));//出货微波前加热平台有货
                    break;

                // This text is a fixed literal, not a resource. It shows the same in every locale
                // and does not need the context.
                case 212:
                    msg.append("\u52a0\u70ed\u5e73\u53f0\u9876\u4f4f\u5931\u8d25");
                    break;

                case 240:
                    msg.append(m_context.getString(R.string.board_chip_storage_failure));
                    break;

                // Codes 212, 240 and 255 exist only in this mode's table. In the other mode they
                // return the buffer unchanged.
                case 255:
                    msg.append(m_context.getString(R.string.board_lift_errcode_255));
                    break;

                // Codes not listed here leave the buffer untouched, so callers cannot tell an
                // unknown code from a caller-supplied prefix.
                default:
                    break;
            }
        }
        else{
            // Every lift mode other than LIFT_MODE[8] uses this table, including a mode that is
            // null.
            switch (board_err_no) {
                case 1:
                    msg.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                    break;

                case 2:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                    break;

                case 3:
                    msg.append(m_context.getString(R.string.board_lift_motor_time_out));//升降电机超时
                    break;

                // Same number as in the first table, but this mode shows a different string.
                case 4:
                    msg.append(m_context.getString(R.string.board_lift_errcode_2_hefan_errcode));
                    break;

                case 5:
                    msg.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));//升降电机超出最大步骤数
                    break;

                case 6:
                    msg.append(m_context.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));//升降电机机械手不在原点或在运行中
                    break;

                case 11:
                    msg.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                    break;

                case 12:
                    msg.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                    break;

                case 13:
                    msg.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                    break;

                case 14:
                    msg.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                    break;

                case 15:
                    msg.append(m_context.getString(R.string.board_translation_motor_exceeds_the_maximum));//位移电机超出最大步骤数
                    break;

                case 16:
                    msg.append(m_context.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));//位移电机机械手不在原点或在运行中
                    break;

                case 21:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                    break;

                case 22:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                    break;

                case 23:
                    msg.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                    break;

                case 24:
                    msg.append(m_context.getString(R.string.board_beware_of_the_hand));//小心夹手
                    break;

                case 31:
                    msg.append(m_context.getString(R.string.board_side_door_motor_disconnection));//边门电机断线
                    break;

                case 32:
                    msg.append(m_context.getString(R.string.board_side_door_motor_overcurrent));//边门电机过流
                    break;

                case 33:
                    msg.append(m_context.getString(R.string.board_side_door_running_timeout));//边门电机运行超时
                    break;

                case 41:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_disconnection));//移动平台推货电机断线
                    break;

                case 42:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_overcurrent));//移动平台推货电机过流
                    break;

                case 43:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_timeout));//移动平台推货电机推不出
                    break;

                case 44:
                    msg.append(m_context.getString(R.string.board_mobile_platform_push_motor_stall));//移动平台推货电机堵转
                    break;

                // Codes 51 to 54 here mean the heating-platform push motor. The first table maps
                // them to mobile-platform texts instead.
                case 51:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_disconnection));//加热平台推货电机断线
                    break;

                case 52:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_overcurrent));//加热平台推货电机过流
                    break;

                case 53:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_timeout));//加热平台推货电机推不出
                    break;

                case 54:
                    msg.append(m_context.getString(R.string.board_heating_platform_push_motor_stall));//加热平台推货电机堵转
                    break;

                // Codes 61 to 63 mean the heating-platform lift here. Code 63, the lift timeout,
                // has no entry in the first table.
                case 61:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_disconnection));//加热平台升降电机断线
                    break;

                case 62:
                    msg.append(m_context.getString(R.string.board_heating_platform_lifting_overcurrent));//加热平台升降电机过流
                    break;

                case 63:
                    msg.append(m_context.getString(R.string.board_heating_platrorm_lifting_timeout));
                    break;

                // Codes 71 and 72 mean the track motor here. In the first table they mean the
                // pick-up belt motor.
                case 71:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_disconnection));//移动平台轨道电机断线
                    break;

                case 72:
                    msg.append(m_context.getString(R.string.board_mobile_platform_track_motor_overcurrent));//移动平台轨道电机过流
                    break;

                case 80:
                    msg.append(m_context.getString(R.string.board_sell_out));//出货失败
                    break;

                case 81:
                    msg.append(m_context.getString(R.string.board_side_door_launch_card_cargo));
                    break;

                case 83:
                    msg.append(m_context.getString(R.string.board_notify_invalid_slot));//通知货道该货道无效
                    break;

                case 84:
                    msg.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                    break;

                // This mode numbers the magnetron faults from 91. The first table uses the same
                // faults 30 codes higher, from 121 to 136.
                case 91:
                    msg.append(m_context.getString(R.string.board_magnetron_1_is_completely_out_of_work));//磁控管1完全不工作
                    break;

                case 92:
                    msg.append(m_context.getString(R.string.board_magnetron_2_is_completely_out_of_work));//磁控管2完全不工作
                    break;

                case 93:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
                    break;

                case 98:
                    msg.append(m_context.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));//磁控管1工作一段时间后无故停止工作
                    break;

                case 99:
                    msg.append(m_context.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));//磁控管2工作一段时间后无故停止工作
                    break;

                case 100:
                    msg.append(m_context.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));//磁控管1和磁控管2工作一段时间后无故停止工作
                    break;

                case 105:
                    msg.append(m_context.getString(R.string.board_magnetron_1_controls_relay_adhesion));//磁控管1控制继电器粘连
                    break;

                case 106:
                    msg.append(m_context.getString(R.string.board_magnetron_2_controls_relay_adhesion));//磁控管2控制继电器粘连
                    break;

                // Code 152 is recognised only in this mode.
                case 152: //微波故障
                    msg.append(m_context.getString(R.string.board_failed_to_withstand_the_microwave));//无法承受微波
                    break;

                // Code 200 shows a different text from the first table's 200.
                case 200:
                    msg.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                    break;

                default:
                    break;
            }
        }
        // Returns the full buffer, not only the text added by this call.
        return msg.toString();
    }

}
