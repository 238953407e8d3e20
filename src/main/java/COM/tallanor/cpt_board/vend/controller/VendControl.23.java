package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Extends HandlerThread. The error-text helpers here only read resources through m_context.
 */
public class VendControl extends HandlerThread {
    /**
     * Starts null. It must be set before either helper reaches a case that calls getString, or
     * that case throws NullPointerException.
     */
    private Context m_context = null;

    /**
     * Appends the text for one error code to the caller's buffer. Codes 1-5 lift, 11-15
     * translation, 21-24 pick-up door, 31-33 basket door, 41-43 and 51-52 rotary shaft, 80-101
     * status, 201-250 learning and hardware. Unknown codes add nothing. A null buffer throws, even
     * for an unknown code, because toString is always called.
     */
    private String getErrCodeMessageMLZ(StringBuffer buffer, int i)
    {
        switch (i)
        {
            // The labels are not in numeric order. Matching is by value, so order does not matter,
            // but a repeated value does not compile. Check the whole list before adding a code.
            case 1:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));//提升电机断路
                break;
            case 2:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));//提升电机过流
                break;
            case 3:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));//提升电机行程超时
                break;
            case 4:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));	//提升电机堵转
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_basket_lift_motor_exceeds_the_maximum_number_of_steps));	//提升电机超出最大步数
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_disconnection));//旋转轴电机断路
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_motor_overcurrent));	//旋转轴电机过流
                break;
            case 11:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));	//平移电机断路
                break;
            case 12:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));	//平移电机过流
                break;
            case 13:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));			//平移电机行程超时
                break;
            case 14:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));				//平移电机堵转
                break;
            case 15:
                buffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));//平移电机超出最大步数
                break;
            case 101:
                buffer.append(m_context.getString(R.string.board_status_incoming_light_inspection_failure));	//进货光检查失败
                break;
            case 85:
                buffer.append(m_context.getString(R.string.board_status_take_goods));
                break;
            case 84:
                buffer.append(m_context.getString(R.string.board_freight_lane_failure));//货道故障
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_sell_out));
                break;
            case 100:
                buffer.append(m_context.getString(R.string.board_status_anti_pinch_hand_light_inspection_failure));//防夹手光检失败
                break;
            case 21:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));	//取货门电机断路
                break;
            case 22:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));	//取货门电机过流
                break;
            case 23:
                buffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_timeout));			//取货门电机行程超时
                break;
            case 24:
                // In the foreground the earlier text is replaced by a warning about closing the door
                if(TcnBoardIF.getInstance().isAppForeground()) {
                    // Clearing drops any prefix the caller already wrote, so in the foreground the
                    // result is only the closing warning. The background branch appends and keeps
                    // that prefix.
                    buffer.delete(0, buffer.length());
                    buffer.append(m_context.getString(R.string.board_please_be_careful_when_closing));
                } else {
                    buffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));	//取货门（防夹光检）被遮挡
                }
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_disconnection));	//篮门电机断路
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_overcurrent));		//篮门电机过流
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_basket_basket_door_motor_timeout));			//篮门电机行程超时
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_disconnection));//	旋转轴位置 电机断路
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_overcurrent));//	旋转轴位置 电机过流
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_basket_rotary_shaft_position_motor_timeout));	//旋转轴位置 电机行程超时
                break;
            case 201:
                buffer.append(m_context.getString(R.string.board_basket_x_axis_position_search_failed));		//x轴位置搜索失败
                break;
            case 202:
                buffer.append(m_context.getString(R.string.board_basket_y_axis_position_search_failed));		//y轴位置搜索失败
                break;
            case 203:
                buffer.append(m_context.getString(R.string.board_basket_cargo_learning_failure_right_to_left));	//货物学习失败左右方向
                break;
            case 204:
                buffer.append(m_context.getString(R.string.board_basket_layer_height_learning_failure));			//货物层高度学习失败
                break;
            case 240:
                buffer.append(m_context.getString(R.string.board_basket_chip_storage_failure)) ;//芯片储存失败
                break;
            case 250:
                buffer.append(m_context.getString(R.string.board_basket_j12_input_short_circuit));					//篮体J12输入短路
                break;
            // An unmapped code, including any negative value, leaves the buffer untouched. The
            // caller gets back exactly what it passed in, which may be empty.
            default:
                break;

        }

        // Returns the whole buffer, not only the text added here. A caller that pre-filled the
        // buffer sees its own prefix in the result, except after the foreground branch of code 24.
        return buffer.toString();
    }

    /**
     * Same contract as getErrCodeMessageMLZ, but with a separate code table. The same number means
     * different things in the two methods, for example 1 or 24, so callers must pick the method
     * that matches the board that sent the code.
     */
    private String getErrCodeMessageHefan(StringBuffer buffer, int i)
    {
        switch (i)
        {
            // Codes 1-15 use the resources with the _hefan suffix. Codes 16-20 have no entry and
            // fall to default.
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
                buffer.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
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
            // Codes 21-37 append fixed literal text instead of a string resource, so the device
            // locale does not change the result. These cases never read m_context, so they do not
            // throw while it is null.
            case 21:
                buffer.append("\u78c1\u63a7\u7ba11\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 22:
                buffer.append("\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 23:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 24:
                buffer.append("\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 25:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 26:
                buffer.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 27:
                buffer.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5b8c\u5168\u6ca1\u6709\u5de5\u4f5c");
                break;
            case 28:
                buffer.append("\u78c1\u63a7\u7ba11\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 29:
                buffer.append("\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 30:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba12\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 31:
                buffer.append("\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 32:
                buffer.append("\u78c1\u63a7\u7ba11\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 33:
                buffer.append("\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 34:
                buffer.append("\u78c1\u63a7\u7ba11\u78c1\u63a7\u7ba12\u548c\u78c1\u63a7\u7ba13\u5de5\u4f5c\u4e00\u5b9a\u65f6\u95f4\u540e\u505c\u6b62\u5de5\u4f5c\uff08\u53ef\u80fd\u8fc7\u70ed\u4fdd\u62a4\uff09");
                break;
            case 35:
                buffer.append("\u78c1\u63a7\u7ba11\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            case 36:
                buffer.append("\u78c1\u63a7\u7ba12\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            case 37:
                buffer.append("\u78c1\u63a7\u7ba13\u63a7\u5236\u7ee7\u7535\u5668\u7c98\u8fde");
                break;
            // Codes 40-59 use the board_lift_errcode_N resources without the suffix. Codes 38, 39,
            // 60, 62 and 63 have no entry and return the buffer unchanged.
            case 40:
                buffer.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 41:
                buffer.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:
                buffer.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43:
                buffer.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 44:
                buffer.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 45:
                buffer.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 46:
                buffer.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 47:
                buffer.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 48:
                buffer.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 49:
                buffer.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 50:
                buffer.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 51:
                buffer.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 52:
                buffer.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 53:
                buffer.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 54:
                buffer.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 55:
                buffer.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 56:
                buffer.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 57:
                buffer.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 58:
                buffer.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 59:
                buffer.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            // Codes 65, 101 and 255 are also fixed literal text rather than resources. 255 is the
            // largest label here; nothing above it is mapped.
            case 65:
                buffer.append("卡货");
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 101:
                buffer.append("取货口有商品");
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 255:
                buffer.append("通信故障");
                break;

            // As in the other method, an unmapped code appends nothing, and the caller's buffer
            // content is returned as is.
            default:
                break;
        }

        return buffer.toString();
    }

}
