package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Holds the per-board error-code tables. Every table takes the board's numeric code and appends
 * the matching text to a caller-supplied buffer.
 */
public class VendControl extends HandlerThread {

    /**
     * Stays null until assigned elsewhere. Any lookup that reads a string resource throws a
     * NullPointerException while it is still null.
     */
    private Context m_context = null;

    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageZjqh(StringBuffer sb, int errcode) {
        // errcode must be the unsigned byte value, 0 to 255. A Java byte 0xF0 passed without
        // masking with 0xFF arrives as -16 and matches no case here.
        switch (errcode) {
            case 0x01:
                sb.append(m_context.getString(R.string.board_lift_errcode_1));
                break;
            case 0x02:
                sb.append(m_context.getString(R.string.board_lift_errcode_2));
                break;
            case 0x03:
                sb.append(m_context.getString(R.string.board_lift_errcode_3));
                break;
            case 0x04:
                sb.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 0x05:
                sb.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 0x06:
                sb.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                sb.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            case 0x08:
                sb.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            case 0x09:
                sb.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 0x0a:
                sb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            // Codes 0x0b through 0x13 all give the same single message.
            case 0x0b:
            case 0x0c:
            case 0x0d:
            case 0x0e:
            case 0x0f:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
                sb.append(m_context.getString(R.string.board_lift_errcode_10i));
                break;
            // Codes 0x15 through 0x1d (21 to 29) all give the same single message. 0x14 has no
            // case and appends nothing.
            case 0x15:// 21
            case 0x16:// 22
            case 0x17:// 23
            case 0x18:// 24
            case 0x19:// 25
            case 0x1a:// 26
            case 0x1b:// 27
            case 0x1c:// 28
            case 0x1d:// 29
                sb.append(m_context.getString(R.string.board_lift_errcode_20i));
                break;

            case 0x1e:// 30
                sb.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1f:// 31
                sb.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 0x20:// 32
                sb.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 0x21:// 33
                sb.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 0x22:// 34
                sb.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:// 35
                sb.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:// 36
                sb.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:// 37
                sb.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 0x26:// 38
                sb.append(m_context.getString(R.string.board_lift_errcode_38));
                break;

            case 0x28:
                sb.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                sb.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2a:
                sb.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2b:
                sb.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2c:
                sb.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2d:
                sb.append(m_context.getString(R.string.board_lift_errcode_45));
                break;

            case 0x2e:
                sb.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            // From 0x32 on, this table uses the zjqh-specific resources. The Djs table maps the
            // same codes, 0x32 to 0x38, to the plain board_lift_errcode_50 to 56 strings.
            case 0x32:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_50));
                break;
            case 0x33:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            case 0x34:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            case 0x35:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            case 0x36:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_54));
                break;
            case 0x37:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
                break;
            case 0x38:
                sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_56));
                break;


            case 0x40:
                sb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                sb.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            // Resource names carry the decimal value of the hex case. For example, 0xF0 is 240 and
            // uses board_lift_errcode_240, and 0x2a is 42 and uses board_lift_errcode_42.
            case 0xF0:
                sb.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            // 0xFF here and 0x7F in getErrCodeMessageDjs both append the board_lift_errcode_127
            // text.
            case 0xFF:
                sb.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
        }

        // With no default branch, an unlisted code leaves sb unchanged. The result then equals
        // whatever sb already held, which may be empty. sb must not be null, because this call
        // runs for every code.
        return sb.toString();
    }

    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageSx(StringBuffer sb, int errcode) {
        // This table appends only fixed Chinese literals and never reads m_context. It therefore
        // works while m_context is null, and its text does not change with the device locale.
        switch (errcode) {
            case 0x01:
                sb.append("升降电机断线");
                break;
            case 0x02:
                sb.append("升降电机过流");
                break;
            case 0x03:
                sb.append("升降电机超时");
                break;
            case 0x04:
                sb.append("升降电机堵转");
                break;
            case 0x05:
                sb.append("升降电机超过最大步数");
                break;

            case 0x0b:
                sb.append("平移电机断线");
                break;
            case 0x0c:
                sb.append("平移电机过流");
                break;
            case 0x0d:
                sb.append("平移电机超时");
                break;
            case 0x0e:
                sb.append("平移电机堵转");
                break;
            case 0x0f:
                sb.append("平移电机超过最大步数");
                break;
            case 0x15:// 21
                sb.append("取货门电机断线");
                break;
            case 0x16:// 22
                sb.append("取货门电机过流");
                break;
            case 0x17:// 23
                sb.append("取货门运行超时");
                break;
            case 0x18:// 24
                sb.append("取货门防夹手光检被挡住");
                break;
            case 0x1F:// 31
                sb.append("侧门电机断线");
                break;
            case 0x20:// 32
                sb.append("侧门电机过流");
                break;
            case 0x21:// 33
                sb.append("侧门运行超时");
                break;
            case 0x29:// 41
                sb.append("侧门压紧电机断线");
                break;
            case 0x2A:// 42
                sb.append("侧门压紧电机过流");
                break;
            case 0x2B:// 43
                sb.append("侧门压紧电机运行超时");
                break;
            case 0x33:
                sb.append("移动平台推杆电机断线");
                break;
            case 0x34:
                sb.append("移动平台推杆电机过流");
                break;
            case 0x35:
                sb.append("移动平台推杆运行超时");
                break;
            case 0x3D:// 61
                sb.append("移动平台皮带电机断线");
                break;
            case 0x3E:// 62
                sb.append("移动平台皮带电机过流");
                break;
            case 0x47:// 71
                sb.append("取货平台皮带电机断线");
                break;
            case 0x48:// 72
                sb.append("取货平台皮带电机过流");
                break;
            case 0x50:// 80
                sb.append("售空");
                break;
            case 0x51:// 81
                sb.append("商品出到移动平台超时");
                break;
            case 0x53:// 83
                sb.append("无效货道");
                break;
            case 0x54:// 84
                sb.append("货道故障");
                break;
            case 0x55:// 85
                sb.append("商品出到取货平台超时");
                break;
            case 0xC8:// 200
                sb.append("取货平台有商品（如果没有检查取货平台光检）");
                break;
            case 0xC9:// 201
                sb.append("移动平台上有商品（如果没有检查移动平台传感器）");
                break;
            case 0xF0:// 240
                sb.append("芯片存储故障");
                break;

        }

        // As in the other tables, codes without a case, such as 0x06 to 0x0a or 0x52, append
        // nothing. The prior buffer contents are returned as they were.
        return sb.toString();
    }

    // Appends the text for a lift board error code to sb and returns the whole buffer
    private String getErrCodeMessageDjs(StringBuffer sb, int errcode) {
        // This table mixes resource lookups with fixed Chinese literals. Only the resource cases
        // depend on m_context and on the locale.
        switch (errcode) {
            case 0x01:
                // Codes 0x01 to 0x03 use the _hefan variants of the lift strings. 0x04 and 0x05
                // append fixed literals instead.
                sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                sb.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                // These literal cases, like 0x0b to 0x0f, 0x15 to 0x17, 0x1f to 0x21, 0x3d, 0x41,
                // 0x64 and 0x65, stay in Chinese under every locale.
                sb.append("升降电机堵转");
                break;
            case 0x05:
                sb.append("升降电机超过最大步数");
                break;
            case 0x06:
                sb.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                sb.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            case 0x08:
                sb.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            case 0x09:
                sb.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            case 0x0a:
                sb.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            case 0x0b:
                sb.append("平移电机断线");
                break;
            case 0x0c:
                sb.append("平移电机过流");
                break;
            case 0x0d:
                sb.append("平移电机超时");
                break;
            case 0x0e:
                sb.append("平移电机堵转");
                break;
            case 0x0f:
                sb.append("平移电机超过最大步数");
                break;

            case 0x15:
                sb.append("取货门电机断线");
                break;
            case 0x16:
                sb.append("取货门电机过流");
                break;
            case 0x17:
                sb.append("取货门电机超时");
                break;

            case 0x1E:
                sb.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1F:
                sb.append("出货推杆电机断线");
                break;
            case 0x20:
                sb.append("出货推杆电机过流");
                break;
            case 0x21:
                sb.append("出货推杆电机超时");
                break;
            case 0x22:
                sb.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:
                sb.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:
                sb.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:
                sb.append(m_context.getString(R.string.board_lift_errcode_37));
                break;

            case 0x28:
                sb.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                sb.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2a:
                sb.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2b:
                sb.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2c:
                sb.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2d:
                sb.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2e:
                sb.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2f:
                sb.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                sb.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                sb.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            // Unlike getErrCodeMessageZjqh, codes 0x32 to 0x38 here use the plain
            // board_lift_errcode_50 to 56 resources.
            case 0x32:
                sb.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                sb.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                sb.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                sb.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                sb.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                sb.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                sb.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                sb.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3a:
                sb.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                sb.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            case 0x3D:
                sb.append("货道故障");
                break;
            case 0x40:
                sb.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x41:
                sb.append("卡货");
                break;
            case 0x50:
                sb.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x64:
                sb.append("取货口有货未取出");
                break;
            // Case order inside the switch has no effect on matching, so 0x7F sitting between 0x64
            // and 0x65 changes nothing. This table maps 127 rather than 0xFF.
            case 0x7F:
                sb.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 0x65:
                sb.append("光检故障");
                break;

        }

        // Unlisted codes, such as 0x26, 0x27, 0x3c or 0xF0, fall through with sb unchanged. A
        // caller cannot tell an unknown code from a known one by the return value alone.
        return sb.toString();
    }
}
