package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.R;

/**
 * Builds human-readable messages for board error codes, using the context's
 * string resources.
 */
public class ErrorCode {

    /**
     * Global context.
     */
    private Context m_context = null;

    /**
     * Zjqh 升降机错误码。
     */
    private String getErrCodeMessageZjqh(StringBuffer strBuffer, int errCode) {
        // The caller's buffer is appended to, and its whole content is returned, so any text
        // already in it comes back in front of the message. There is no null check here, so
        // strBuffer must be non-null. Only the description is written, never a "code N" prefix.
        switch (errCode) {
            // Codes 11 through 19 all share one message. The order of the case labels does not
            // matter in a switch.
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_10i));
                break;
            }
            case 1: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_1));
                break;
            }
            case 2: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_2));
                break;
            }
            case 3: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_3));
                break;
            }
            case 4: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_4));
                break;
            }
            case 5: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_5));
                break;
            }
            case 6: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_6));
                break;
            }
            case 7: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_7));
                break;
            }
            case 8: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_8));
                break;
            }
            case 9: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_9));
                break;
            }
            case 10: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_10));
                break;
            }

            // Codes 21 through 29 likewise share one message. Code 20 itself is not listed and
            // falls to default.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_20i));
                break;
            }

            case 30: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_30));
                break;
            }
            case 31:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_31));
                break;
            case 32:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_32));
                break;
            case 33:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_33));
                break;
            case 34:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_34));
                break;
            case 35:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_35));
                break;
            case 36:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_36));
                break;
            case 37:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_37));
                break;
            case 38:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_38));
                break;
            case 40:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_40));
                break;
            case 41:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_41));
                break;
            case 42:
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_42));
                break;
            case 43: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_43));
                break;
            }
            case 44: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_44));
                break;
            }
            case 45: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_45));
                break;
            }
            case 46: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_46));
                break;
            }
            // Codes 50 to 56 take their text from the zjqh-specific resources, while the other
            // codes here use the shared lift resources.
            case 50: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_50));
                break;
            }
            case 51: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
                break;
            }
            case 52: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
                break;
            }
            case 53: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
                break;
            }
            case 54: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_54));
                break;
            }
            case 55: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_55));
                break;
            }
            case 56: {
                strBuffer.append(m_context.getString(R.string.board_lift_zjqh_errcode_56));
                break;
            }

            case 64: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_64));
                break;
            }
            case 80: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_80));
                break;
            }
            case 240: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_240));
                break;
            }
            case 255: {
                strBuffer.append(m_context.getString(R.string.board_lift_errcode_127));
                break;
            }

            // An unlisted code, such as 0, 20, 39 or 47, appends nothing, so the result is only
            // what the buffer already held.
            default:
                break;
        }

        return strBuffer.toString();
    }

    /**
     * 从控错误，新代码。
     */
    private String getErrCodeMessageCoffNew(StringBuffer strBuffer, int errCode) {
        // Callers may pass null and get a fresh buffer. A non-null buffer is appended to, and its
        // full content is returned, including any earlier text.
        if (strBuffer == null) {
            strBuffer = new StringBuffer();
        }
        // Only the description is written, without the "code N" prefix that the older Coff method
        // adds. There is no default: codes outside 0–8 and 100–123 append nothing.
        switch (errCode) {
            // 0 正常
            case 0: {
                strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
                break;
            }

            case 1: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_1));
                break;
            }

            case 2: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_2));
                break;
            }
            case 3: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_3));
                break;
            }

            case 4: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_4));
                break;
            }

            case 5: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_5));
                break;
            }

            case 6: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_6));
                break;
            }

            case 7: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_7));
                break;
            }

            case 8: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_8));
                break;
            }

            case 100: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_100));
                break;
            }

            case 101: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_101));
                break;
            }

            case 102: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_102));
                break;
            }

            case 103: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_103));
                break;
            }

            case 104: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_104));
                break;
            }

            case 105: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_105));
                break;
            }

            case 106: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_106));
                break;
            }

            case 107: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_107));
                break;
            }

            case 108: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_108));
                break;
            }

            case 109: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_109));
                break;
            }

            case 110: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_110));
                break;
            }

            case 111: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_111));
                break;
            }

            case 112: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_112));
                break;
            }

            case 113: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_113));
                break;
            }

            case 114: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_114));
                break;
            }

            case 115: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_115));
                break;
            }

            case 116: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_116));
                break;
            }

            case 117: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_117));
                break;
            }

            case 118: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_118));
                break;
            }

            case 119: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_119));
                break;
            }

            case 120: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_120));
                break;
            }

            case 121: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_121));
                break;
            }

            case 122: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_122));
                break;
            }
            case 123: {
                strBuffer.append(m_context.getString(R.string.board_cofn_errcode_123));
                break;
            }

        }

        return strBuffer.toString();
    }

    /**
     * 硬件从控错误，旧代码。
     */
    private String getErrCodeMessageCoff(int errCode) {
        // A new buffer is made for each call, so nothing from earlier calls carries over.
        StringBuffer strBuffer = new StringBuffer();

        // 系统忙
        if (errCode == -10) {
            strBuffer.append(m_context.getString(R.string.board_notify_sys_busy));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            return strBuffer.toString();
        }

        // Every other code gets the prefix even when no description follows. For example, code 3
        // yields the error-code label, "3", a space, then the code-3 text. Code 15 stops after the
        // label, "15" and the trailing space.
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        // Descriptions exist only for codes 1–14, 50, 51 and 100–103. Each test is an exact match,
        // so the order of the branches does not change the result.
        if (errCode == 1) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_1));
        }
        else if (errCode == 2) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_2));
        }
        else if (errCode == 3) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_3));
        }
        else if (errCode == 4) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_4));
        }
        else if (errCode == 5) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_5));
        }
        else if (errCode == 6) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_6));
        }
        else if (errCode == 7) {
            strBuffer.append(m_context
                    .getString(R.string.board_coff_errcode_7));
        }
        else if (errCode == 8) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_8));
        }
        else if (errCode == 9) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_9));
        }
        else if (errCode == 10) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_10));
        }
        else if (errCode == 11) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_11));
        }
        else if (errCode == 12) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_12));
        }
        else if (errCode == 13) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_13));
        }
        else if (errCode == 14) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_14));
        }
        else if (errCode == 50) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_50));
        }
        else if (errCode == 51) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_51));
        }
        else if (errCode == 100) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_100));

        }
        else if (errCode == 101) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_101));
        }
        else if (errCode == 102) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_102));
        }

        else if (errCode == 103) {
            strBuffer.append(m_context.getString(R.string.board_coff_errcode_103));
        }

        return strBuffer.toString();
    }

    /**
     * 弹簧设备错误
     */
    public String getErrCodeMessageSpring(boolean flag, int errCode) {
        // The flag matters only for code 0: true gives the success text, false gives the
        // normal-status text. Unlike Coff and Lattice, there is no -10 busy check, so -10 gets the
        // prefix and no description.
        StringBuffer strBuffer = new StringBuffer();

        if (errCode == 0) {
            if (flag) {
                strBuffer.append(m_context.getString(R.string.board_drive_success));
            } else {
                strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            }
            return strBuffer.toString();
        }

        // This uses the same prefix rule as the Coff method, so an unmapped code such as 5 ends
        // with "5 " and nothing after it.
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        if (errCode == 1) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_1));
        } else if (errCode == 2) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_2));
        } else if (errCode == 3) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_3));
        } else if (errCode == 4) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_4));
        } else if (errCode == 22) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_16));
        } else if (errCode == 23) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_17));
        } else if (errCode == 24) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_18));
        } else if (errCode == 25) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_19));
        } else if (errCode == 50) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_32));
        } else if (errCode == 51) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_33));
        } else if (errCode == 52) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_34));
        } else if (errCode == 53) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_35));
        } else if (errCode == 72) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_48));
        } else if (errCode == 73) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_49));
        } else if (errCode == 80) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_50));
        } else if (errCode == 81) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_51));
        } else if (errCode == 100) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_64));
        } else if (errCode == 101) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_65));
        } else if (errCode == 102) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_66));
        } else if (errCode == 103) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_67));
        } else if (errCode == 80) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_80));
        } else if (errCode == 81) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_81));
        } else if (errCode == 130) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_82));
        } else if (errCode == 131) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_83));
        } else if (errCode == 133) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_84));
        } else if (errCode == 134) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_86));
        } else if (errCode == 135) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_87));
        } else if (errCode == 144) {
            strBuffer.append(m_context
                    .getString(R.string.board_spring_errcode_90));
        } else if (errCode == 145) {
            strBuffer.append(m_context.getString(R.string.board_spring_errcode_91));
        } else if (errCode == 255) {
            // Code 255 uses the shared drive resource, the same string the Lattice method shows
            // for 255.
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_255));

        }

        return strBuffer.toString();
    }

    /**
     * Lattice 错误
     */
    private String getErrCodeMessageLattice(int errCode) {
        // Lattice recognizes only -10, 0 and 255. Every other code returns an empty string, and no
        // numeric prefix is ever written.
        StringBuffer strBuffer = new StringBuffer();

        // 系统忙
        if (errCode == -10) {
            strBuffer.append(m_context.getString(R.string.board_notify_sys_busy));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
        }
        else if (errCode == 255) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_255));
        }

        return strBuffer.toString();
    }

    /**
     * C1冰淇淋机错误
     */
    private String getErrCodeMessageC1Icec(int errCode) {
        StringBuffer strBuffer = new StringBuffer();

        // Codes -11, -12 and -13 are status notices. They return without the prefix and are
        // checked before 0. Each test is an exact match, so their relative order is free.
        if (-11 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_notify_shipping));
            return strBuffer.toString();
        }

        if (-12 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_notify_receive_goods_first));
            return strBuffer.toString();
        }

        if (-13 == errCode) {
            strBuffer.append(m_context.getString(R.string.board_icec_cleanning));
            return strBuffer.toString();
        }

        // 0 正常
        if (errCode == 0) {
            strBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
            return strBuffer.toString();
        }

        // The prefix is written for every code not handled above, before it is known whether a
        // description exists.
        strBuffer.append(m_context.getString(R.string.board_drive_errcode));
        strBuffer.append(errCode);
        strBuffer.append(" ");

        // A value of -1 means "no mapping". Unmapped codes keep only the prefix: 8, 26–29, 32–35,
        // 40, 41, 45 and above, and any negative value other than -11 to -13.
        int resId = -1;

        // Unlike the other methods, this switch only picks a resource id. The single lookup after
        // it does the reading.
        switch (errCode) {
            case 1: {
                resId = R.string.board_icec_error1;
                break;
            }
            case 2: {
                resId = R.string.board_icec_error2;
                break;
            }
            case 3: {
                resId = R.string.board_icec_error3;
                break;
            }
            case 4: {
                resId = R.string.board_icec_error4;
                break;
            }
            case 5: {
                resId = R.string.board_icec_error5;
                break;
            }
            case 6: {
                resId = R.string.board_icec_error6;
                break;
            }
            case 7: {
                resId = R.string.board_icec_error8;
                break;
            }
            case 9: {
                resId = R.string.board_icec_error9;
                break;
            }
            case 10: {
                resId = R.string.board_icec_error10;
                break;
            }
            case 11: {
                resId = R.string.board_icec_error11;
                break;
            }
            case 12: {
                resId = R.string.board_icec_error12;
                break;
            }
            case 13: {
                resId = R.string.board_icec_error13;
                break;
            }
            case 14: {
                resId = R.string.board_icec_error14;
                break;
            }
            case 15: {
                resId = R.string.board_icec_error15;
                break;
            }
            case 16: {
                resId = R.string.board_icec_error16;
                break;
            }
            case 17: {
                resId = R.string.board_icec_error17;
                break;
            }
            case 18: {
                resId = R.string.board_icec_error18;
                break;
            }
            case 19: {
                resId = R.string.board_icec_error19;
                break;
            }
            case 20: {
                resId = R.string.board_icec_error20;
                break;
            }
            case 21: {
                resId = R.string.board_icec_error21;
                break;
            }
            case 22: {
                resId = R.string.board_icec_error22;
                break;
            }
            case 23: {
                resId = R.string.board_icec_error23;
                break;
            }
            case 24: {
                resId = R.string.board_icec_error24;
                break;
            }
            case 25: {
                resId = R.string.board_icec_error25;
                break;
            }
            case 30: {
                resId = R.string.board_icec_error30;
                break;
            }
            case 31: {
                resId = R.string.board_icec_error31;
                break;
            }
            case 36: {
                resId = R.string.board_icec_error36;
                break;
            }
            case 37: {
                resId = R.string.board_icec_error37;
                break;
            }
            case 38: {
                resId = R.string.board_icec_error38;
                break;
            }
            case 39: {
                resId = R.string.board_icec_error39;
                break;
            }
            case 42: {
                resId = R.string.board_icec_error42;
                break;
            }
            case 43: {
                resId = R.string.board_icec_error43;
                break;
            }
            case 44: {
                resId = R.string.board_icec_error44;
                break;
            }
        }

        // getString is called only when an id was found, so the -1 marker never reaches the
        // resource lookup.
        if (resId != -1) {
            strBuffer.append(m_context.getString(resId));
        }

        return strBuffer.toString();
    }
}
