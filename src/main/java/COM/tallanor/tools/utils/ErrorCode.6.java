package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;

/**
 * Maps numeric board error codes to display text. Some codes come from string resources through
 * m_context, others are inline literals.
 */
public class ErrorCode {
    /**
     * Starts null and no line of this class assigns it. Every resource-backed case dereferences
     * it, so those codes throw NullPointerException until it is set. The literal-string cases
     * never touch it.
     */
    private Context m_context = null;

    // Appends the message for a lift board error code to the buffer and returns the buffer's text;
    // unknown codes append nothing.
    private String getErrCodeMessageHefan(StringBuffer buf, int errCodeTmp) {
        // Gaps such as 0x10–0x14, 0x26–0x27, 0x3C and 0x3E–0x3F fall through to default and add
        // nothing. Callers cannot tell an unmapped code from one whose message is empty.
        switch (errCodeTmp) {
            case 0x01:
                buf.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                buf.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                buf.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                buf.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
                break;
            case 0x05:
                buf.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
                break;
            case 0x06:
                buf.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
                break;
            case 0x07:
                buf.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 0x08:
                buf.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 0x09:
                buf.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 0x0A:
                buf.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 0x0B:
                buf.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 0x0C:
                buf.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 0x0D:
                buf.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 0x0E:
                buf.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 0x0F:
                buf.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            // 磁控管1完全没有工作
            case 0x15:
                // Codes 0x15–0x1B carry a three-bit tube mask offset by 0x14, going by the labels:
                // bit 0 is tube 1, bit 1 tube 2, bit 2 tube 3. For example, 0x19 − 0x14 = 5 =
                // 0b101, which is tubes 1 and 3.
                buf.append("磁控管1完全没有工作");
                break;
            // 磁控管2完全没有工作
            case 0x16:
                buf.append("磁控管2完全没有工作");
                break;
            // 磁控管1和磁控管2完全没有工作
            case 0x17:
                buf.append("磁控管1和磁控管2完全没有工作");
                break;
            // 磁控管3完全没有工作
            case 0x18:
                buf.append("磁控管3完全没有工作");
                break;
            // 磁控管1和磁控管3完全没有工作
            case 0x19:
                buf.append("磁控管1和磁控管3完全没有工作");
                break;
            // 磁控管2和磁控管3完全没有工作
            case 0x1A:
                buf.append("磁控管2和磁控管3完全没有工作");
                break;
            // 磁控管1磁控管2和磁控管3完全没有工作
            case 0x1B:
                buf.append("磁控管1磁控管2和磁控管3完全没有工作");
                break;
            // 磁控管1工作一定时间后停止工作（可能过热保护）
            case 0x1C:
                // Codes 0x1C–0x22 use the same mask offset by 0x1B. For example, 0x20 − 0x1B = 5,
                // which is tubes 1 and 3 stopping after running.
                buf.append("磁控管1工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管2工作一定时间后停止工作（可能过热保护）
            case 0x1D:
                buf.append("磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）
            case 0x1E:
                buf.append("磁控管1和磁控管2工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x1F:
                buf.append("磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x20:
                buf.append("磁控管1和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x21:
                buf.append("磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）
            case 0x22:
                buf.append("磁控管1磁控管2和磁控管3工作一定时间后停止工作（可能过热保护）");
                break;
            // 磁控管1控制继电器粘连
            case 0x23:
                buf.append("磁控管1控制继电器粘连");
                break;
            // 磁控管2控制继电器粘连
            case 0x24:
                buf.append("磁控管2控制继电器粘连");
                break;
            // 磁控管3控制继电器粘连
            case 0x25:
                buf.append("磁控管3控制继电器粘连");
                break;
            case 0x28:
                // Case labels are hex while resource suffixes are decimal. For example, 0x28 = 40
                // maps to errcode_40, 0x3D = 61 and 0x7F = 127. Keep the two bases in step when
                // adding codes.
                buf.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                buf.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2A:
                buf.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2B:
                buf.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2C:
                buf.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2D:
                buf.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2E:
                buf.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2F:
                buf.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                buf.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                buf.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 0x32:
                buf.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                buf.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                buf.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                buf.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                buf.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                buf.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                buf.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                buf.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3A:
                buf.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                buf.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            // 卡货
            case 0x41:
                buf.append("卡货");
                break;
            // 通信故障
            case 0xFF:
                buf.append("通信故障");
                break;
            // 取货口有商品
            case 0x65:
                buf.append("取货口有商品");
                break;
            case 0x40:
                buf.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                buf.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x3D:
                buf.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 0x7F:
                buf.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            default:
                break;
        }
        // Returns the whole buffer, including any text the caller put in before the call, not just
        // the appended message. For an unknown code the result is the buffer's prior text
        // unchanged.
        return buf.toString();
    }

    // Variant of getErrCodeMessageHefan with its own message set; unknown codes append nothing.
    private String getErrCodeMessageHefanDoub(StringBuffer buf, int errCodeTmp) {
        switch (errCodeTmp) {
            case 0x01:
                buf.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
                break;
            case 0x02:
                buf.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
                break;
            case 0x03:
                buf.append(m_context.getString(R.string.board_lift_errcode_3_hefan));
                break;
            case 0x04:
                // Codes 0x04–0x06 use the plain board_lift_errcode_4..6 resources, not the _hefan
                // ones. This is the only difference from the Hefan variant in the 0x01–0x0F range.
                buf.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 0x05:
                buf.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 0x06:
                buf.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            case 0x07:
                buf.append(m_context.getString(R.string.board_lift_errcode_7_hefan));
                break;
            case 0x08:
                buf.append(m_context.getString(R.string.board_lift_errcode_8_hefan));
                break;
            case 0x09:
                buf.append(m_context.getString(R.string.board_lift_errcode_9_hefan));
                break;
            case 0x0A:
                buf.append(m_context.getString(R.string.board_lift_errcode_10_hefan));
                break;
            case 0x0B:
                buf.append(m_context.getString(R.string.board_lift_errcode_11_hefan));
                break;
            case 0x0C:
                buf.append(m_context.getString(R.string.board_lift_errcode_12_hefan));
                break;
            case 0x0D:
                buf.append(m_context.getString(R.string.board_lift_errcode_13_hefan));
                break;
            case 0x0E:
                buf.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
                break;
            case 0x0F:
                buf.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
                break;
            // 磁控管1没有工作
            case 0x15:
                // In this variant 0x15–0x17 each name a single tube rather than a combination.
                // Codes 0x18–0x1D have no case here and append nothing.
                buf.append("磁控管1没有工作");
                break;
            // 磁控管2没有工作
            case 0x16:
                buf.append("磁控管2没有工作");
                break;
            // 磁控管3没有工作
            case 0x17:
                buf.append("磁控管3没有工作");
                break;
            case 0x1E:
                // Codes 0x1E–0x25 here read the board_lift_errcode_30..37 resources, while the
                // Hefan variant shows tube texts for the same codes. A code's meaning depends on
                // which variant the caller picks.
                buf.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 0x1F:
                buf.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 0x20:
                buf.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 0x21:
                buf.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 0x22:
                buf.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 0x23:
                buf.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 0x24:
                buf.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 0x25:
                buf.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 0x28:
                buf.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 0x29:
                buf.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 0x2A:
                buf.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 0x2B:
                buf.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            case 0x2C:
                buf.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            case 0x2D:
                buf.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            case 0x2E:
                buf.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            case 0x2F:
                buf.append(m_context.getString(R.string.board_lift_errcode_47));
                break;
            case 0x30:
                buf.append(m_context.getString(R.string.board_lift_errcode_48));
                break;
            case 0x31:
                buf.append(m_context.getString(R.string.board_lift_errcode_49));
                break;
            case 0x32:
                buf.append(m_context.getString(R.string.board_lift_errcode_50));
                break;
            case 0x33:
                buf.append(m_context.getString(R.string.board_lift_errcode_51));
                break;
            case 0x34:
                buf.append(m_context.getString(R.string.board_lift_errcode_52));
                break;
            case 0x35:
                buf.append(m_context.getString(R.string.board_lift_errcode_53));
                break;
            case 0x36:
                buf.append(m_context.getString(R.string.board_lift_errcode_54));
                break;
            case 0x37:
                buf.append(m_context.getString(R.string.board_lift_errcode_55));
                break;
            case 0x38:
                buf.append(m_context.getString(R.string.board_lift_errcode_56));
                break;
            case 0x39:
                buf.append(m_context.getString(R.string.board_lift_errcode_57));
                break;
            case 0x3A:
                buf.append(m_context.getString(R.string.board_lift_errcode_58));
                break;
            case 0x3B:
                buf.append(m_context.getString(R.string.board_lift_errcode_59));
                break;
            // 卡货
            case 0x41:
                buf.append("卡货");
                break;
            case 0x40:
                buf.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 0x50:
                buf.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            case 0x3D:
                buf.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 0x7F:
                buf.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            default:
                break;
        }
        // Same contract as the Hefan variant: the caller's buffer is modified in place and its
        // full text is returned.
        return buf.toString();
    }
}
