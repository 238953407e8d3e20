package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Builds readable error messages for the fault codes reported by the CoCo
 * and MBL boards.
 */
public class VendControl extends HandlerThread{
    /**
     * Both message builders call getString on this context, so it must be set before either runs.
     * While it is null, any code that reaches a lookup throws NullPointerException.
     */
    private Context 				m_context					= null;


    /**
     * Appends the text for a CoCo fault code to message and returns the whole buffer, so any
     * prefix the caller already wrote stays in front. Codes with no match, such as 1, 2, 9, 20, 30
     * or anything from 255 up, add nothing and return the buffer unchanged.
     */
    private String getErrCodeMessageCoCo(StringBuffer message, int errcode) {
        // Codes 120..254 report a position offset from 120
        if (errcode >= 120 && errcode < 255) {
            // The offset goes first and the resource text follows with no separator. For code 125
            // the buffer gets "5" and then the board_coco_p text.
            message.append(errcode - 120);
            message.append(m_context.getString(R.string.board_coco_p));
            return message.toString();
        }
        switch (errcode) {
            case 3:message.append(m_context.getString(R.string.board_lift_errcode_3));
                break;

            case 4:message.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 5:message.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 6:message.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 7:message.append( m_context.getString(R.string.board_lift_errcode_7));
                break;

            case 0x08:message.append( m_context.getString(R.string.board_lift_errcode_8));
                break;

            case 10:message.append(m_context.getString(R.string.board_coco_10));
                break;
            // Codes 11 through 19 all share one message.
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:message.append(m_context.getString(R.string.board_coco_19));
                break;

            case 31:message.append( m_context.getString(R.string.board_coco_31));
                break;
            case 32:message.append( m_context.getString(R.string.board_coco_32));
                break;
            case 33:message.append(m_context.getString(R.string.board_coco_33));
                break;
            case 34:message.append(m_context.getString(R.string.board_coco_34));
                break;
            case 35:message.append(m_context.getString(R.string.board_coco_35));
                break;
            case 36:message.append(m_context.getString(R.string.board_coco_36));
                break;
            case 37:message.append(m_context.getString(R.string.board_coco_37));
                break;
            case 38:message.append(m_context.getString(R.string.board_coco_38));
                break;
            case 39:message.append(m_context.getString(R.string.board_coco_39));
                break;
            case 40:message.append(m_context.getString(R.string.board_coco_40));
                break;
            case 41:message.append( m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:message.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43:message.append(m_context.getString(R.string.board_coco_43));
                break;
            case 44:message.append(m_context.getString(R.string.board_coco_44));
                break;
            case 45:message.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 46:message.append(m_context.getString(R.string.board_coco_46));
                break;
            // 0x40 and 0x50 are 64 and 80, which match the decimal suffixes in the resource names.
            case 0x40:message.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:message.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            default:
                // 0x15..0x1D is 21..29 in decimal. None of those codes has its own case, so the
                // whole range shares one message here. Code 20 sits between this range and 11..19
                // and gets no text.
                if (errcode >= 0x15 && errcode <= 0x1D) {
                    message.append(m_context.getString(R.string.board_lift_errcode_20i));
                }
                break;
        }
        return message.toString();
    }


    /**
     * Follows the same rules as the CoCo builder: it appends to message and returns the full
     * buffer. Any unlisted code leaves the buffer unchanged, including the gaps between blocks
     * such as 0x07..0x0A or 0x39..0x50.
     */
    private String getErrCodeMessageMbl(StringBuffer message, int errcode) {
        switch (errcode) {
            case 0x01:
                message.append(m_context.getString(R.string.board_mbl_1));
                break;

            case 0x02:
                message.append(m_context.getString(R.string.board_mbl_2));
                break;

            case 0x03:
                message.append(m_context.getString(R.string.board_mbl_3));
                break;
            case 0x04:
                message.append(m_context.getString(R.string.board_mbl_4));
                break;
            case 0x05:
                message.append(m_context.getString(R.string.board_mbl_5));
                break;

            case 0x06:
                message.append(m_context.getString(R.string.board_mbl_6));
                break;

            case 0x0B:
                message.append( m_context.getString(R.string.board_mbl_11));
                break;
            case 0x0C:
                message.append(m_context.getString(R.string.board_mbl_12));
                break;
            case 0x0D:
                message.append(m_context.getString(R.string.board_mbl_13));
                break;
            case 0x0E:
                message.append(m_context.getString(R.string.board_mbl_14));
                break;

            // From here on the texts are literals rather than string resources, so they do not
            // follow the device language like the entries above.
            case 0x0F:
                message.append("冷冻转盘电机原点错误");
                break;

            case 0x10:
                message.append("冷冻转盘电机冲过最大行程");
                break;
            // Motor faults come in blocks of six consecutive codes, and each block starts ten
            // after the previous one (0x15, 0x1F, 0x29, ...). Every block lists the same six fault
            // kinds in the same order, so a new block must keep that order.
            case 0x15:
                message.append("烤箱门电机断线");
                break;
            case 0x16:
                message.append("烤箱门电机过流");
                break;
            case 0x17:
                message.append("烤箱门电机超时");
                break;
            case 0x18:
                message.append("烤箱门电机编码器错误");
                break;
            case 0x19:
                message.append("烤箱门电机原点错误");
                break;
            case 0x1A:
                message.append("烤箱门电机冲过最大行程");
                break;
            case 0x1F:
                message.append("Z轴电机断线");
                break;
            case 0x20:
                message.append("Z轴电机过流");
                break;
            case 0x21:
                message.append("Z轴电机超时");
                break;
            case 0x22:
                message.append("Z轴电机编码器错误");
                break;
            case 0x23:
                message.append("Z轴电机原点错误");
                break;
            case 0x24:
                message.append("Z轴电机冲过最大行程");
                break;
            case 0x29:
                message.append("冷热切换电机断线");
                break;
            case 0x2A:
                message.append("冷热切换电机过流");
                break;
            case 0x2B:
                message.append("冷热切换电机超时");
                break;
            case 0x2C:
                message.append("冷热切换电机编码器错误");
                break;
            case 0x2D:
                message.append("冷热切换电机原点错误");
                break;
            case 0x2E:
                message.append("冷热切换电机冲过最大行程");
                break;
            case 0x33:
                message.append("取货门电机断线");
                break;
            case 0x34:
                message.append("取货门电机过流");
                break;
            case 0x35:
                message.append("取货门电机超时");
                break;
            case 0x36:
                message.append("取货门电机编码器错误");
                break;
            case 0x37:
                message.append("取货门电机原点错误");
                break;
            case 0x38:
                message.append("取货门电机冲过最大行程");
                break;
            case 0x51:
                message.append("压盖电机断线");
                break;
            case 0x52:
                message.append("压盖电机过流");
                break;
            case 0x53:
                message.append("压盖电机超时");
                break;
            case 0x54:
                message.append("压盖电机编码器错误");
                break;
            case 0x55:
                message.append("压盖电机原点错误");
                break;
            case 0x56:
                message.append("压盖电机冲过最大行程");
                break;
            case 0x5B:
                message.append("传送带电机断线");
                break;
            case 0x5C:
                message.append("传送带电机过流");
                break;
            case 0x5D:
                message.append("传送带电机超时");
                break;
            case 0x5E:
                message.append("传送带电机编码器错误");
                break;
            case 0x5F:
                message.append("传送带电机原点错误");
                break;
            case 0x60:
                message.append("传送带电机冲过最大行程");
                break;
            case 0x65:
                message.append("保温区转盘电机断线");
                break;
            case 0x66:
                message.append("保温区转盘电机过流");
                break;
            case 0x67:
                message.append("保温区转盘电机超时");
                break;
            case 0x68:
                message.append("保温区转盘电机编码器错误");
                break;
            case 0x69:
                message.append("保温区转盘电机原点错误");
                break;
            case 0x6A:
                message.append("保温区转盘电机冲过最大行程");
                break;
            // Codes from 0xC8 (200) up are single status conditions and are not part of the
            // six-code motor blocks.
            case 0xC8:
                message.append("无货");
                break;
            case 0xC9:
                message.append("无杯");
                break;
            case 0xCA:
                message.append("关不上门 可能是光检故障或人为杂物堆积");
                break;
            case 0xCB:
                message.append("无温现货或对应光检故障");
                break;
            case 0xCC:
                message.append("冷区卡货或光检故障");
                break;
            case 0xCD:
                message.append("出货口有货,需要取走才能再次出货");
                break;
            case 0xCE:
                message.append("EEPROM操作错误");
                break;
            case 0xCF:
                message.append("220加热故障，可能是漏保动作或未开启电源等");
                break;
            case 0xD0:
                message.append("烤制时数冷粟子时间超出 可能原因是冷粟子不够,转盘卡死,传送带卡死等");
                break;
            default:
                break;
        }
        return message.toString();
    }


}
