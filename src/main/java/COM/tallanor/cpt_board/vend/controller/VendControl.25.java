package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * HandlerThread subclass whose shown helpers turn board error codes into text by appending to a
 * caller-supplied StringBuffer.
 */
public class VendControl extends HandlerThread {
    /**
     * Starts out null. The HefanZp lookup reads string resources through it, so it must be set
     * before that method runs, or getString throws a NullPointerException.
     */
    private Context m_context = null;

    /**
     * <p>获取HefanZp类型的错误信息，追加到缓冲后返回其内容</p>
     */
    private String getErrCodeMessageHefanZp(StringBuffer mess, int error_code) {
        // Codes map to text one-to-one, but the set has gaps. For example, 38, 39, 41 to 50 and 62
        // to 63 have no case, so they append nothing.
        switch (error_code) {
            case 1: {
                // Each known code appends exactly one localized string. The text shown follows the
                // device locale, not this class.
                mess.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
            }
            break;
            case 2: {
                mess.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
            }
            break;
            case 3: {
                mess.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
            }
            break;
            case 4: {
                mess.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
            }
            break;
            case 5: {
                mess.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
            }
            break;
            case 6: {
                mess.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
            }
            break;
            case 7: {
                mess.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
            }
            break;
            case 8: {
                mess.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
            }
            break;
            case 9: {
                mess.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
            }
            break;
            case 10: {
                // Resource names vary by code, mixing board_lift_errcode_N_hefan and
                // board_hefanzp_N. Check the exact R.string name in the resources before renaming
                // or adding a case.
                mess.append(m_context.getString(R.string.board_hefanzp_10));
            }
            break;
            case 11: {
                mess.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
            }
            break;
            case 12: {
                mess.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
            }
            break;
            case 13: {
                mess.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
            }
            break;
            case 14: {
                mess.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
            }
            break;
            case 15: {
                mess.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
            }
            break;
            case 16: {
                mess.append(m_context.getString(R.string.board_hefanzp_16));
            }
            break;
            case 17: {
                mess.append(m_context.getString(R.string.board_hefanzp_17));
            }
            break;
            case 18: {
                mess.append(m_context.getString(R.string.board_hefanzp_18));
            }
            break;
            case 19: {
                mess.append(m_context.getString(R.string.board_hefanzp_19));
            }
            break;
            case 20: {
                mess.append(m_context.getString(R.string.board_hefanzp_20));
            }
            break;
            case 21: {
                mess.append(m_context.getString(R.string.board_hefanzp_21));
            }
            break;
            case 22: {
                mess.append(m_context.getString(R.string.board_hefanzp_22));
            }
            break;
            case 23: {
                mess.append(m_context.getString(R.string.board_hefanzp_23));
            }
            break;
            case 24: {
                mess.append(m_context.getString(R.string.board_hefanzp_24));
            }
            break;
            case 25: {
                mess.append(m_context.getString(R.string.board_hefanzp_25));
            }
            break;
            case 26: {
                mess.append(m_context.getString(R.string.board_hefanzp_26));
            }
            break;
            case 27: {
                mess.append(m_context.getString(R.string.board_hefanzp_27));
            }
            break;
            case 28: {
                mess.append(m_context.getString(R.string.board_hefanzp_28));
            }
            break;
            case 29: {
                mess.append(m_context.getString(R.string.board_hefanzp_29));
            }
            break;
            case 30: {
                mess.append(m_context.getString(R.string.board_hefanzp_30));
            }
            break;
            case 31: {
                mess.append(m_context.getString(R.string.board_hefanzp_31));
            }
            break;
            case 32: {
                mess.append(m_context.getString(R.string.board_hefanzp_32));
            }
            break;
            case 33: {
                mess.append(m_context.getString(R.string.board_hefanzp_33));
            }
            break;
            case 34: {
                mess.append(m_context.getString(R.string.board_hefanzp_34));
            }
            break;
            case 35: {
                mess.append(m_context.getString(R.string.board_hefanzp_35));
            }
            break;
            case 36: {
                mess.append(m_context.getString(R.string.board_hefanzp_36));
            }
            break;
            case 37: {
                mess.append(m_context.getString(R.string.board_hefanzp_37));
            }
            break;
            case 40: {
                mess.append(m_context.getString(R.string.board_hefanzp_40));
            }
            break;
            case 51: {
                mess.append(m_context.getString(R.string.board_hefanzp_51));
            }
            break;
            case 52: {
                mess.append(m_context.getString(R.string.board_hefanzp_52));
            }
            break;
            case 53: {
                mess.append(m_context.getString(R.string.board_hefanzp_53));
            }
            break;
            case 54: {
                mess.append(m_context.getString(R.string.board_hefanzp_54));
            }
            break;
            case 55: {
                mess.append(m_context.getString(R.string.board_hefanzp_55));
            }
            break;
            case 56: {
                mess.append(m_context.getString(R.string.board_hefanzp_56));
            }
            break;
            case 57: {
                mess.append(m_context.getString(R.string.board_hefanzp_57));
            }
            break;
            case 58: {
                mess.append(m_context.getString(R.string.board_hefanzp_58));
            }
            break;
            case 59: {
                mess.append(m_context.getString(R.string.board_hefanzp_59));
            }
            break;
            case 60: {
                mess.append(m_context.getString(R.string.board_hefanzp_60));
            }
            break;
            case 61: {
                // Codes 61, 64 and 80 read board_lift_errcode_N without the _hefan suffix. Editing
                // those strings changes every place that reads the same resource, not just this
                // lookup.
                mess.append(m_context.getString(R.string.board_lift_errcode_61));
            }
            break;
            case 64: {
                mess.append(m_context.getString(R.string.board_lift_errcode_64));
            }
            break;
            case 71: {
                mess.append(m_context.getString(R.string.board_hefanzp_71));
            }
            break;
            case 72: {
                mess.append(m_context.getString(R.string.board_hefanzp_72));
            }
            break;
            case 73: {
                mess.append(m_context.getString(R.string.board_hefanzp_73));
            }
            break;
            case 74: {
                mess.append(m_context.getString(R.string.board_hefanzp_74));
            }
            break;
            case 80: {
                mess.append(m_context.getString(R.string.board_lift_errcode_80));
            }
            break;
            case 200: {
                mess.append(m_context.getString(R.string.board_hefanzp_200));
            }
            break;
            case 202: {
                mess.append(m_context.getString(R.string.board_hefanzp_202));
            }
            break;
            case 240: {
                mess.append(m_context.getString(R.string.board_hefanzp_240));
            }
            break;
            case 255: {
                mess.append(m_context.getString(R.string.board_hefanzp_255));
            }
            break;
            // These cases sit after 255 but the switch matches by value, so order among cases has
            // no effect. Duplicate case values would not compile.
            case 101: {
                mess.append(m_context.getString(R.string.board_hefanzp_101));
            }
            break;
            case 102: {
                mess.append(m_context.getString(R.string.board_hefanzp_102));
            }
            break;
            case 103: {
                mess.append(m_context.getString(R.string.board_hefanzp_103));
            }
            break;
            case 104: {
                mess.append(m_context.getString(R.string.board_hefanzp_104));
            }
            break;
            case 105: {
                mess.append(m_context.getString(R.string.board_hefanzp_105));
            }
            break;
            // An unknown code, including 0 or a negative value, leaves the buffer untouched and
            // produces no error.
            default:
                break;
        }
        // Returns the whole buffer, not just the new text. If the caller passed in "Slot 3: " and
        // code 2, the result is that prefix followed by the code-2 message. Passing an empty
        // buffer yields only the message.
        return mess.toString();
    }

    /**
     * <p>获取CFM-KX类型的错误信息</p>
     *
     * @param mess       错误信息拼接缓冲
     * @param error_code 错误码
     */
    private String getErrCodeMessageCfmKx(StringBuffer mess, int error_code) {
        // Unlike the HefanZp lookup, this one appends fixed Chinese literals and never touches
        // m_context. It works before the context is set, and its text does not follow the device
        // locale.
        switch (error_code) {
            case 1: {
                // Code meanings differ between the two board types. Code 10 here is a translation
                // motor over its maximum step count, while HefanZp code 10 reads board_hefanzp_10.
                // Always pick the lookup that matches the board.
                mess.append("升降电机断线");
            }
            break;
            case 2: {
                mess.append("升降电机过流");
            }
            break;
            case 3: {
                mess.append("升降超时");
            }
            break;
            case 4: {
                mess.append("升降电机堵转");
            }
            break;
            case 5: {
                mess.append("升降电机超出最大步数");
            }
            break;
            case 6: {
                mess.append("平移电机断线");
            }
            break;
            case 7: {
                mess.append("平移电机过流");
            }
            break;
            case 8: {
                mess.append("平移电机超时");
            }
            break;
            case 9: {
                mess.append("平移电机堵转");
            }
            break;
            case 10: {
                mess.append("平移电机超出最大步数");
            }
            break;
            case 11: {
                mess.append("热餐取货门电机断线");
            }
            break;
            case 12: {
                mess.append("热餐取货门电机过流");
            }
            break;
            case 13: {
                mess.append("热餐取货门电机超时");
            }
            break;
            case 14: {
                mess.append("冷餐取货门电机断线");
            }
            break;
            case 15: {
                mess.append("冷餐取货门电机过流");
            }
            break;
            case 16: {
                mess.append("冷餐取货门电机超时");
            }
            break;
            case 17: {
                mess.append("冷餐取货门切换继电器断线");
            }
            break;
            case 18: {
                mess.append("转盘电机断线");
            }
            break;
            case 19: {
                mess.append("转盘电机过流");
            }
            break;
            case 20: {
                mess.append("转盘电机超时");
            }
            break;
            case 21: {
                mess.append("转盘电机堵转");
            }
            break;
            case 22: {
                mess.append("转盘电机超出最大步数");
            }
            break;
            case 23: {
                mess.append("升降电机不在原点，转盘不能动");
            }
            break;
            case 24: {
                mess.append("热餐推货电机断线");
            }
            break;
            case 25: {
                mess.append("热餐推货电机过流");
            }
            break;
            case 26: {
                mess.append("热餐推货电机超时");
            }
            break;
            // The numbering jumps from 26 to 37, so 27 to 36 fall to the default branch and append
            // nothing.
            case 37: {
                mess.append("冷餐推货电机断线");
            }
            break;
            case 38: {
                mess.append("冷餐推货电机过流");
            }
            break;
            case 39: {
                mess.append("冷餐推货电机超时");
            }
            break;
            case 40: {
                mess.append("加热升降平台断线");
            }
            break;
            case 41: {
                mess.append("加热升降平台过流");
            }
            break;
            case 42: {
                mess.append("加热升降平台超时");
            }
            break;
            case 51: {
                mess.append("磁控管没有工作");
            }
            break;
            case 52: {
                mess.append("微波加热没有顶到位");
            }
            break;
            case 53: {
                mess.append("磁控管过热");
            }
            break;
            case 54: {
                mess.append("加热管过热");
            }
            break;
            case 55: {
                mess.append("热电偶损坏");
            }
            break;
            case 56: {
                mess.append("箱体温度传感器损坏");
            }
            break;
            // 64 means an invalid slot and 65 a slot fault. 80 to 91 report goods-detection
            // results for the platforms and pickup ports.
            case 64: {
                mess.append("无效货道");
            }
            break;
            case 65: {
                mess.append("货道故障");
            }
            break;
            case 80: {
                mess.append("购买了空货道");
            }
            break;
            case 81: {
                mess.append("移动平台有商品");
            }
            break;
            case 82: {
                mess.append("货物在运行过程中跌落");
            }
            break;
            case 83: {
                mess.append("货物掉不出来");
            }
            break;
            case 84: {
                mess.append("加热平台有商品");
            }
            break;
            case 85: {
                mess.append("加热平台没有检测到商品");
            }
            break;
            case 86: {
                mess.append("冷餐平台有商品");
            }
            break;
            case 87: {
                mess.append("冷餐平台没有检测到商品");
            }
            break;
            case 88: {
                mess.append("加热取餐口有商品");
            }
            break;
            case 89: {
                mess.append("加热取餐口没有检测到商品");
            }
            break;
            case 90: {
                mess.append("冷餐取餐口有商品");
            }
            break;
            case 91: {
                mess.append("冷餐取餐口没有检测到商品");
            }
            break;
            case 240: {
                mess.append("存储芯片故障");
            }
            break;
            case 241: {
                mess.append("设置参数超出范围");
            }
            break;
            // Per its own text, this code is raised by the Android side when it cannot talk to the
            // multi-axis board. It is not a value the board itself reports.
            case 250: {
                mess.append("通信故障（安卓在检测与多轴板不能通讯时自己报此故障）");
            }
            break;
            // Unlisted codes, such as 43 to 50 or 92 to 239, append nothing. The caller then gets
            // back only whatever the buffer already held, which may be an empty string.
            default:
                break;
        }
        // As in the HefanZp lookup, the returned string includes any text already in the buffer.
        // Reusing one buffer across calls accumulates messages.
        return mess.toString();
    }
}
