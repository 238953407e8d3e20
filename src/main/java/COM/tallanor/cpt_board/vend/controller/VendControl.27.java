package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * Resource-backed messages are read through m_context.
 */
public class VendControl extends HandlerThread {
    /**
     * Stays null until assigned. Every resource-backed case below dereferences it and throws
     * NullPointerException while it is null; only the literal-text cases 21, 22, 23 and 65 avoid
     * it.
     */
    private Context m_context = null;

    // Appends the message for a lift error code to the buffer; unknown codes append nothing.
    private String getErrCodeMessageHefanDoub(StringBuffer buffer, int errCode) {
        // Codes form non-contiguous groups (1-15, 21-23, 30-37, 40-59, 61, 64, 65, 80, 127). Any
        // other value, including zero and negatives, matches no case because there is no default
        // branch. Label order does not matter, so a new code can go anywhere, but a duplicate
        // label will not compile.
        switch (errCode) {

            // Codes 1-3 and 7-15 use the hefan-suffixed strings, while 4, 5 and 6 reuse the shared
            // lift strings, so editing those shared resources changes this text too.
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
                buffer.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            case 5:
                buffer.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            case 6:
                buffer.append(m_context.getString(R.string.board_lift_errcode_6));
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

            case 61:
                buffer.append(m_context.getString(R.string.board_lift_errcode_61));
                break;
            case 127:
                buffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            case 80:
                buffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            // Codes 21-23 and 65 append fixed literals rather than string resources, so their text
            // is the same in every device locale.
            case 21:
                buffer.append("磁控管1没有工作");
                break;
            case 22:
                buffer.append("磁控管2没有工作");
                break;
            case 23:
                buffer.append("磁控管3没有工作");
                break;
            case 64:
                buffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            case 65:
                buffer.append("卡货");
                break;
            case 30:
                buffer.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            case 31:
                buffer.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 32:
                buffer.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 33:
                buffer.append(m_context.getString(R.string.board_lift_errcode_33));
                break;


            case 34:
                buffer.append(m_context.getString(R.string.board_lift_errcode_34));
                break;

            case 35:
                buffer.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 36:
                buffer.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 37:
                buffer.append(m_context.getString(R.string.board_lift_errcode_37));
                break;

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

        }


        // Returns the whole buffer, so text the caller appended earlier is included; for an
        // unknown code the result equals the buffer's prior contents. A null buffer throws
        // NullPointerException even when no case matched.
        return buffer.toString();
    }


}
