package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Turns vending-board error codes into display text and schedules the delayed 401 message on the
 * shared handler.
 */
public class VendControl extends HandlerThread {

    /**
     * Static, so every VendControl instance posts to the same handler.
     */
    private static VendHandler m_vendHandler;
    /** 上下文 **/
    private Context m_context = null;

    /**
     * 获取错误码对应的描述
     */
    private String getErrCodeMessageIcec(int errCode) {
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "getErrCodeMessageIcec() errCode: " + errCode);
        StringBuffer sb = new StringBuffer();
        // -11, -12 and -13 are status notices rather than faults. They and 0 return only their
        // string, without the error prefix or the number.
        if (-11 == errCode) {
            return sb.append(m_context.getString(R.string.board_notify_shipping)).toString();
        } else if (-12 == errCode) {
            return sb.append(m_context.getString(R.string.board_notify_receive_goods_first)).toString();
        } else if (-13 == errCode) {
            return sb.append(m_context.getString(R.string.board_icec_cleanning)).toString();
        } else if (0 == errCode) {
            // 0为正常
            return sb.append(m_context.getString(R.string.board_drive_errcode_normal)).toString();
        } else {
            // Every real error shares one layout: the generic prefix, the numeric code, one space,
            // then the text. For errCode 3 that is prefix + "3 " + "X电机过流！".
            sb.append(m_context.getString(R.string.board_drive_errcode)).append(errCode).append(" ");

            // Codes with no case, such as 72 to 99, above 103, or negatives other than -11 to -13,
            // still return the prefix, the number and a trailing space, just without a
            // description.
            switch (errCode) {
                case 1:
                    sb.append("X电机无法找到起始点！");
                    break;
                case 2:
                    sb.append("X电机开路！");
                    break;
                case 3:
                    sb.append("X电机过流！");
                    break;
                case 4:
                    sb.append("X电机无法定位！");
                    break;
                case 5:
                    sb.append("杯光检不发射也正常！");
                    break;
                case 6:
                    sb.append("出杯前就检测到杯！");
                    break;
                case 7:
                    sb.append("出杯电机开路！");
                    break;
                case 8:
                    sb.append("出杯电机过流！");
                    break;
                case 9:
                    sb.append("出杯后未检测到杯！");
                    break;
                case 10:
                    sb.append("Z电机无法找到起始点！");
                    break;
                case 11:
                    sb.append("Z电机开路！");
                    break;
                case 12:
                    sb.append("Z电机过流！");
                    break;
                case 13:
                    sb.append("Z电机无法定位！");
                    break;
                case 14:
                    sb.append("冰1电机无法找到起始点！");
                    break;
                case 15:
                    sb.append("冰1电机开路！");
                    break;
                case 16:
                    sb.append("冰1电机过流！");
                    break;
                case 17:
                    sb.append("冰1电机无法定位！");
                    break;
                case 18:
                    sb.append("混合电机无法找到起始点！");
                    break;
                case 19:
                    sb.append("混合电机开路！");
                    break;
                case 20:
                    sb.append("混合电机过流！");
                    break;
                case 21:
                    sb.append("混合电机无法定位！");
                    break;
                case 22:
                    sb.append("冰2电机无法找到起始点！");
                    break;
                case 23:
                    sb.append("冰2电机开路！");
                    break;
                case 24:
                    sb.append("冰2电机过流！");
                    break;
                case 25:
                    sb.append("冰2电机无法定位！");
                    break;
                case 26:
                    sb.append("Y电机无法找到起始点！");
                    break;
                case 27:
                    sb.append("Y电机开路！");
                    break;
                case 28:
                    sb.append("Y电机过流！");
                    break;
                case 29:
                    sb.append("Y电机无法定位！");
                    break;
                case 30:
                    sb.append("果酱1电机起始开关坏！");
                    break;
                case 31:
                    sb.append("果酱1电机结束开关坏！");
                    break;
                case 32:
                    sb.append("果酱1电机开路！");
                    break;
                case 33:
                    sb.append("果酱1电机过流！");
                    break;
                case 34:
                    sb.append("果酱1缺料或故障！");
                    break;
                case 35:
                    sb.append("果酱2电机起始开关坏！");
                    break;
                case 36:
                    sb.append("果酱2电机结束开关坏！");
                    break;
                case 37:
                    sb.append("果酱2电机开路！");
                    break;
                case 38:
                    sb.append("果酱2电机过流！");
                    break;
                case 39:
                    sb.append("果酱2缺料或故障！");
                    break;
                case 40:
                    sb.append("果酱3电机起始开关坏！");
                    break;
                case 41:
                    sb.append("果酱3电机结束开关坏！");
                    break;
                case 42:
                    sb.append("果酱3电机开路！");
                    break;
                case 43:
                    sb.append("果酱3电机过流！");
                    break;
                case 44:
                    sb.append("果酱3缺料或故障！");
                    break;
                case 45:
                    sb.append("果酱4电机起始开关坏！");
                    break;
                case 46:
                    sb.append("果酱4电机结束开关坏！");
                    break;
                case 47:
                    sb.append("果酱4电机开路！");
                    break;
                case 48:
                    sb.append("果酱4电机过流！");
                    break;
                case 49:
                    sb.append("果酱4缺料或故障！");
                    break;
                case 50:
                    sb.append("坚果1电机开路！");
                    break;
                case 51:
                    sb.append("坚果1电机过流！");
                    break;
                case 52:
                    sb.append("坚果1缺料或故障！");
                    break;
                case 53:
                    sb.append("坚果2电机开路！");
                    break;
                case 54:
                    sb.append("坚果2电机过流！");
                    break;
                case 55:
                    sb.append("坚果2缺料或故障！");
                    break;
                case 56:
                    sb.append("坚果3电机开路！");
                    break;
                case 57:
                    sb.append("坚果3电机过流！");
                    break;
                case 58:
                    sb.append("坚果3缺料或故障！");
                    break;
                case 59:
                    sb.append("坚果4电机开路！");
                    break;
                case 60:
                    sb.append("坚果4电机过流！");
                    break;
                case 61:
                    sb.append("坚果4缺料或故障！");
                    break;
                case 62:
                    sb.append("接驳电机无法找到起始点！");
                    break;
                case 63:
                    sb.append("接驳电机开路！");
                    break;
                case 64:
                    sb.append("接驳电机过流！");
                    break;
                case 65:
                    sb.append("接驳电机无法找到结束点！");
                    break;
                case 66:
                    sb.append("门光检不发射也正常！");
                    break;
                case 67:
                    sb.append("门光检一直有挡住！");
                    break;
                case 68:
                    sb.append("门电机无法找到起始点！");
                    break;
                case 69:
                    sb.append("门电机开路！");
                    break;
                case 70:
                    sb.append("门电机过流！");
                    break;
                case 71:
                    sb.append("门电机无法找到结束点！");
                    break;

                case 100:
                    sb.append("所选的冰淇淋缺料！");
                    break;
                case 101:
                    sb.append("冰淇淋模块未工作！");
                    break;
                case 102:
                    sb.append("冰淇淋成型未达要求！");
                    break;
                case 103:
                    sb.append("所选的坚果缺料！");
                    break;
            }
            return sb.toString();
        }
    }

    /**
     * 获取C1机型错误码对应的描述
     */
    private String getErrCodeMessageC1Icec(int errCode) {
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "getErrCodeMessageIcec() errCode: " + errCode);
        StringBuffer sb = new StringBuffer();
        try {
            if (-11 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_notify_shipping));
                return sb.toString();
            } else if (-12 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_notify_receive_goods_first));
                return sb.toString();
            } else if (-13 == errCode) {
                sb = sb.append(m_context.getString(R.string.board_icec_cleanning));
                return sb.toString();
            } else if (0 == errCode) {
                // 0为正常
                sb = sb.append(m_context.getString(R.string.board_drive_errcode_normal));
                return sb.toString();
            } else {
                // Same output shape as getErrCodeMessageIcec: prefix, code, one space, then the
                // text. Only the text comes from string resources here instead of literals.
                sb.append(m_context.getString(R.string.board_drive_errcode)).append(errCode).append(" ");
                // Only the resource id is chosen in the switch. The lookup happens once
                // afterwards, so unknown codes cost no getString call.
                int result = -1;
                switch (errCode) {
                    case 1:
                        result = R.string.board_icec_error1;
                        break;
                    case 2:
                        result = R.string.board_icec_error2;
                        break;
                    case 3:
                        result = R.string.board_icec_error3;
                        break;
                    case 4:
                        result = R.string.board_icec_error4;
                        break;
                    case 5:
                        result = R.string.board_icec_error5;
                        break;
                    case 6:
                        result = R.string.board_icec_error6;
                        break;
                    case 7:
                        result = R.string.board_icec_error7;
                        break;
                    case 8:
                        result = R.string.board_icec_error8;
                        break;
                    case 9:
                        result = R.string.board_icec_error9;
                        break;
                    case 10:
                        result = R.string.board_icec_error10;
                        break;
                    case 11:
                        result = R.string.board_icec_error11;
                        break;
                    case 12:
                        result = R.string.board_icec_error12;
                        break;
                    case 13:
                        result = R.string.board_icec_error13;
                        break;
                    case 14:
                        result = R.string.board_icec_error14;
                        break;
                    case 15:
                        result = R.string.board_icec_error15;
                        break;
                    case 16:
                        result = R.string.board_icec_error16;
                        break;
                    case 17:
                        result = R.string.board_icec_error17;
                        break;
                    case 18:
                        result = R.string.board_icec_error18;
                        break;
                    case 19:
                        result = R.string.board_icec_error19;
                        break;
                    case 20:
                        result = R.string.board_icec_error20;
                        break;
                    case 21:
                        result = R.string.board_icec_error21;
                        break;
                    case 22:
                        result = R.string.board_icec_error22;
                        break;
                    case 23:
                        result = R.string.board_icec_error23;
                        break;
                    case 24:
                        result = R.string.board_icec_error24;
                        break;
                    case 25:
                        result = R.string.board_icec_error25;
                        break;
                    case 26:
                        result = R.string.board_icec_error26;
                        break;
                    case 27:
                        result = R.string.board_icec_error27;
                        break;
                    case 28:
                        result = R.string.board_icec_error28;
                        break;
                    case 29:
                        result = R.string.board_icec_error29;
                        break;
                    case 30:
                        result = R.string.board_icec_error30;
                        break;
                    case 31:
                        result = R.string.board_icec_error31;
                        break;
                    case 32:
                        result = R.string.board_icec_error32;
                        break;
                    case 33:
                        result = R.string.board_icec_error33;
                        break;
                    case 34:
                        result = R.string.board_icec_error34;
                        break;
                    case 35:
                        result = R.string.board_icec_error35;
                        break;
                    case 36:
                        result = R.string.board_icec_error36;
                        break;
                    case 37:
                        result = R.string.board_icec_error37;
                        break;
                    case 38:
                        result = R.string.board_icec_error38;
                        break;
                    case 39:
                        result = R.string.board_icec_error39;
                        break;
                    case 40:
                        result = R.string.board_icec_error40;
                        break;
                    case 41:
                        result = R.string.board_icec_error41;
                        break;
                    case 42:
                        result = R.string.board_icec_error42;
                        break;
                    case 43:
                        result = R.string.board_icec_error43;
                        break;
                    case 44:
                        result = R.string.board_icec_error44;
                        break;
                    case 45:
                        result = R.string.board_icec_error45;
                        break;
                    case 46:
                        result = R.string.board_icec_error46;
                        break;
                    case 47:
                        result = R.string.board_icec_error47;
                        break;
                    case 48:
                        result = R.string.board_icec_error48;
                        break;
                    case 49:
                        result = R.string.board_icec_error49;
                        break;
                    case 200:
                        result = R.string.board_icec_error200;
                        break;
                    case 201:
                        result = R.string.board_icec_error201;
                        break;

                    case 240:
                        result = R.string.board_icec_error48;
                        break;
                }
                // -1 is the "no text" sentinel. Android resource ids are positive, so it cannot
                // clash with a real id. Codes with no case here, such as 50 to 199 or 202 to 239,
                // end with the prefix, the number and a space.
                if (result != -1) {
                    sb.append(m_context.getString(result));
                }
            }

        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "getErrCodeMessageC1Icec  Exception 错误代码异常： " + e.toString());
        }
        return sb.toString();
    }


    /**
     * 按次数延时发送WiFi共享消息
     *
     * @param count 0-3，决定延时秒数，其他值不处理
     */
    public void openWifiShare(int count) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OpenWifiShare count: " + count);

        int delayTime = 0;
        // Each attempt waits longer: 0, 1, 2 and 3 give 20, 180, 360 and 600 seconds.
        switch (count) {
            case 0:
                delayTime = 20;
                break;
            case 1:
                delayTime = 180;
                break;
            case 2:
                delayTime = 360;
                break;
            case 3:
                delayTime = 600;
                break;
            // Counts outside 0 to 3 return before the removal below, so a 401 already queued stays
            // scheduled and nothing new is added.
            default:
                return;
        }

        // Any pending 401 is dropped first, so at most one is queued. A repeat call restarts the
        // wait rather than adding a second send.
        TcnUtility.removeMessages(m_vendHandler, 401);
        // Delay is in seconds, so it is scaled to milliseconds here: count 2 gives 1000 * 360 =
        // 360000 ms, six minutes. The count itself travels with message 401 so the handler can
        // tell which attempt fired.
        TcnUtility.sendMsgDelayed(m_vendHandler, 401, count, 1000 * delayTime, null);

    }

}
