package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;

/**
 * m_context starts as null, and every message method below calls m_context.getString. The context
 * must be assigned before any of them runs, or they throw NullPointerException.
 */
public class VendControl extends HandlerThread {

    //==============================================================================================
    private Context m_context = null;

    //==============================================================================================
    // 获取错误的提示信息，根据不同驱动板类型指定返回错误码的提示信息
    private String getErrCodeMessageLifter(boolean bIsDrivrErr, int iDriveBoardType, int errCode) {
        // A new buffer is created on each call, so results never carry text over from earlier
        // calls.
        StringBuffer stringBuffer = new StringBuffer();

        // The special codes -1, -10 and -2, and zero, return before the "error code" prefix is
        // built. Their text therefore never carries the number. Any new special code must be
        // checked above this prefix step in the same way.
        if (-1 == errCode) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_fail)).toString();
        }

        if (errCode == -10) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_sys_busy)).toString();
        }

        if (errCode == -2) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_receive_goods)).toString();
        }

        // Zero has two meanings, chosen by bIsDrivrErr. When it is true, the result is the
        // drive-success text; when it is false, it is the normal-status text.
        if (errCode == 0) {
            if (bIsDrivrErr) {
                stringBuffer.append(m_context.getString(R.string.board_drive_success));
            } else {
                stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));    //0 errcode
            }
            return stringBuffer.toString();
        }

        // Every other code gets the prefix, the decimal number and a space before the
        // board-specific text. For example, code 5 on board type 10 yields the prefix, then "5 ",
        // then the new coffee board's text for 5. An unknown board type or an unmapped code leaves
        // only the prefix, the number and the space.
        stringBuffer.append(m_context.getString(R.string.board_drive_errcode));
        stringBuffer.append(errCode);
        stringBuffer.append(" ");

        switch (iDriveBoardType) {
            case 7:
                // Case 7 calls the two-argument overload of this same name, not this method, so
                // there is no recursion. Like most cases here, it passes the shared buffer and
                // ignores the returned string, so only what the helper appends to the buffer
                // reaches the result.
                getErrCodeMessageLifter(stringBuffer, errCode);
                break;
            case 10:
                getErrCodeMessageCoffNew(stringBuffer, errCode);
                break;
            case 11:
                getErrCodeMessageHanbao(stringBuffer, errCode);
                break;
            case 12:
                getErrCodeMessageZjqh(stringBuffer, errCode);
                break;
            case 13:
                getErrCodeMessageDjs(stringBuffer, errCode);
                break;
            case 14:
                getErrCodeMessageHefan(stringBuffer, errCode);
                break;
            case 15:
                getErrCodeMessageHefanDoub(stringBuffer, errCode);
                break;
            case 16:
                getErrCodeMessageShaob(stringBuffer, errCode);
                break;
            case 17:
                getErrCodeMessageWrsd(stringBuffer, errCode);
                break;
            case 18:
                getErrCodeMessageSx(stringBuffer, errCode);
                break;
            case 20:
                // This board type is handled differently from the others. The helper gets only the
                // code, and its returned string is appended here, so it must return its text
                // rather than write into a buffer.
                stringBuffer.append(getErrCodeMessageIcec(errCode));
                break;
            case 22:
                getErrCodeMessageHefanZp(stringBuffer, errCode);
                break;
            case 23:
                getErrCodeMessageMLZ(stringBuffer, errCode);
                break;
            case 30:
                getErrCodeMessageWrsdGs(stringBuffer, errCode);
                break;
            case 31:
                getErrCodeMessageFdzk(stringBuffer, errCode);
                break;
            case 35:
                getErrCodeMessageCoCo(stringBuffer, errCode);
                break;
            case 40:
                getErrCodeMessageMbl(stringBuffer, errCode);
                break;
            case 50:
                getErrCodeMessageYsBoard(stringBuffer, errCode);
                break;
            case 51:
                getErrCodeMessageStand(stringBuffer, errCode);
                break;
            case 60:
                getErrCodeMessageCfmKx(stringBuffer, errCode);
                break;
            default:
                break;
        }

        return stringBuffer.toString();
    }

    //==============================================================================================

    // 获取机器当前状态的文本描述
    private String getBoardStatusMessage(int iDriveBoardStatus) {
        StringBuffer stringBuffer = new StringBuffer();

        if (1 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_free));
        } else if (2 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_busy));
        } else if (3 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_take_goods));
        } else if (7 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_heating));
        } else if (15 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_water_fill));
        } else if (16 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cup));
        } else if (4 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cup));
        } else if (17 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_bean_grinding));
        } else if (18 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_extraction));
        } else if (19 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cleaning_and_stiring));
        } else if (20 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cabinet_door_opening));
        } else if (21 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_cabinet_door_closing));
        } else if (22 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_status_drop_cover));
        } else if (30 == iDriveBoardStatus) {
            stringBuffer.append(m_context.getString(R.string.board_cofn_errcode__8));
        }

        return stringBuffer.toString();
    }

    //==============================================================================================
    // 新咖啡板错误码提示信息，追加到传入的缓冲区
    private String getErrCodeMessageCoffNew(StringBuffer stringBuffer, int errCode) {
        // The log entry is written before the null check, so it records every call, including
        // those that append nothing.
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageCoffNew() errCode: " + errCode);

        // When the caller passes null, a fresh buffer is used, and the returned string is then the
        // only output. When a buffer is passed, that buffer is modified in place, and the returned
        // string also includes whatever the caller had already put in it, such as the numbered
        // prefix.
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer();
        }

        switch (errCode) {
            case -8:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode__8));
                break;
            case 0:
                stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
                break;
            case 1:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_1));
                break;
            case 2:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_2));
                break;
            case 3:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_3));
                break;
            case 4:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_4));
                break;
            case 5:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_5));
                break;
            case 6:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_6));
                break;
            case 7:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_7));
                break;
            case 8:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_8));
                break;
            case 9:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_9));
                break;
            case 10:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_10));
                break;
            case 11:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_11));
                break;
            case 12:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_12));
                break;
            case 13:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_13));
                break;
            case 14:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_14));
                break;
            case 15:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_16));
                break;
            case 17:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_17));
                break;
            case 18:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_18));
                break;
            case 19:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_19));
                break;
            case 20:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_20));
                break;
            case 21:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_21));
                break;
            case 22:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_22));
                break;
            case 23:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_23));
                break;
            case 24:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_24));
                break;
            case 25:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_25));
                break;
            case 26:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_26));
                break;
            case 52:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_52));
                break;
            case 53:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_53));
                break;
            case 54:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_54));
                break;
            case 55:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_55));
                break;
            case 60:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_60));
                break;
            case 61:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_61));
                break;
            case 62:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_62));
                break;
            case 63:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_63));
                break;
            case 64:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_64));
                break;
            case 65:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_65));
                break;
            case 66:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_66));
                break;
            case 67:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_67));
                break;
            case 68:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_68));
                break;
            case 69:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_69));
                break;
            case 70:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_70));
                break;
            case 71:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_71));
                break;
            case 72:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_72));
                break;
            case 73:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_73));
                break;

            case 100:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_100));
                break;
            case 101:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_101));
                break;
            case 102:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_102));
                break;
            case 103:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_103));
                break;
            case 104:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_104));
                break;
            case 105:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_105));
                break;
            case 106:
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_106));
                break;
            case 107: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_107));
                break;
            }
            case 108: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_108));
                break;
            }
            case 109: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_109));
                break;
            }
            case 110: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_110));
                break;
            }
            case 111: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_111));
                break;
            }
            case 112: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_112));
                break;
            }
            case 113: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_113));
                break;
            }
            case 114: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_114));
                break;
            }
            case 115: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_115));
                break;
            }
            case 116: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_116));
                break;
            }
            case 117: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_117));
                break;
            }
            case 118: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_118));
                break;
            }
            case 119: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_119));
                break;
            }
            case 120: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_120));
                break;
            }
            case 121: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_121));
                break;
            }
            case 122: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_122));
                break;
            }
            case 123: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_123));
                break;
            }
            case 124: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_124));
                break;
            }
            case 125: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_125));
                break;
            }
            case 126: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_126));
                break;
            }
            case 127: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_127));
                break;
            }
            case 128: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_128));
                break;
            }
            case 129: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_129));
                break;
            }
            case 130: {
                stringBuffer.append(m_context.getString(R.string.board_cofn_errcode_130));
                break;
            }
            // An unmapped code appends nothing, so the caller's prefix and number are then the
            // whole message.
            default:
                break;
        }

        return stringBuffer.toString();
    }
    //==============================================================================================

    // 获取Snake错误码的提示信息
    private String getErrCodeMessageSnake(int errCode) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageSnake() errCode: " + errCode);

        StringBuffer stringBuffer = new StringBuffer();

        // Zero maps to the normal-status text before the bit values are checked.
        if (errCode == 0) {
            stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal));
        } else if (errCode == 1) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_1));
        } else if (errCode == 2) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_2));
        } else if (errCode == 4) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_4));
        } else if (errCode == 8) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_8));
        } else if (errCode == 16) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_16));
        } else if (errCode == 32) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_32));
        } else if (errCode == 64) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_64));
        } else if (errCode == 128) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_128));
        } else if (errCode == 256) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_256));
        } else if (errCode == 512) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_512));
        } else if (errCode == 1024) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_1024));
        } else if (errCode == 2048) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_2048));
        } else if (errCode == 4096) {
            stringBuffer.append(m_context.getString(R.string.board_snake_errcode_4096));
        }

        return stringBuffer.toString();
    }
    //==============================================================================================

    // 获取咖啡机错误码的提示信息
    private String getErrCodeMessageCoff(int errCode) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageCoff() errCode: " + errCode);

        StringBuffer stringBuffer = new StringBuffer();

        // -10 is checked first and returns the busy text without a prefix.
        if (errCode == -10) {
            return stringBuffer.append(m_context.getString(R.string.board_notify_sys_busy)).toString();
        }

        if (errCode == 0) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();    //0 errcode
        }

        // Codes from here on always carry the prefix and the number. An unmapped code, for example
        // 15, returns just the prefix, then "15 ", and no further text.
        stringBuffer.append(m_context.getString(R.string.board_drive_errcode));
        stringBuffer.append(errCode);
        stringBuffer.append(" ");

        if (errCode == 1) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_1));
        } else if (errCode == 2) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_2));
        } else if (errCode == 3) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_3));
        } else if (errCode == 4) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_4));
        } else if (errCode == 5) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_5));
        } else if (errCode == 6) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_6));
        } else if (errCode == 7) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_7));
        } else if (errCode == 8) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_8));
        } else if (errCode == 9) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_9));
        } else if (errCode == 10) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_10));
        } else if (errCode == 11) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_11));
        } else if (errCode == 12) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_12));
        } else if (errCode == 13) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_13));
        } else if (errCode == 14) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_14));
        } else if (errCode == 50) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_50));
        } else if (errCode == 51) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_51));
        } else if (errCode == 100) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_100));
        } else if (errCode == 101) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_101));
        } else if (errCode == 102) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_102));
        } else if (errCode == 103) {
            stringBuffer.append(m_context.getString(R.string.board_coff_errcode_103));
        }

        return stringBuffer.toString();
    }
    //==============================================================================================
    // 返回按键错误信息

    private String getKeyStatusMessageCoff(int position, int iKeyStatus){
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getKeyStatusMessageCoff() keyStatus: " + iKeyStatus);
        StringBuffer stringBuffer = new StringBuffer();

        if (iKeyStatus == 0) {
            return stringBuffer.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();    //0 errcode
        }

        // The key label, the position and a space come before the status text. For example,
        // position 2 with status 3 yields the label, then "2 ", then the status-3 text.
        stringBuffer.append(m_context.getString(R.string.board_coff_key));
        stringBuffer.append(position);
        stringBuffer.append(" ");

        // Only statuses 1, 2, 3, 4 and 8 have text. Any other nonzero value, for example 5,
        // returns the label and position alone.
        if (iKeyStatus == 1) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_1));
        } else if (iKeyStatus == 2) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_2));
        } else if (iKeyStatus == 3) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_3));
        } else if (iKeyStatus == 4) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_4));
        } else if (iKeyStatus == 8) {
            stringBuffer.append(m_context.getString(R.string.board_coff_key_errcode_8));
        }
        return stringBuffer.toString();
    }
}
