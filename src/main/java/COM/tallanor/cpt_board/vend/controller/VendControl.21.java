package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * HandlerThread subclass. The error-text lookup below reads m_context, so m_context must hold a
 * Context before any board type 2564 or 2573 code is looked up.
 */
public class VendControl extends HandlerThread
{
    /**
     * Used only to resolve string resources in the 2564/2573 branch. It stays null unless assigned
     * elsewhere, and that branch then cannot resolve its resource-backed codes.
     */
    private Context             m_context                       = null;

    
            
    /** [标准机]:获取 错误码 可读信息 */
    private String getErrCodeMessageStand(StringBuffer stringBuffer , int _errID){

        // The text is appended to the caller's buffer, and the whole buffer is returned, so any
        // text already in it stays in front. Example: a buffer holding "E:" and code 3 on board
        // type 769 returns "E:" followed by the code 3 text. A code with no entry for the current
        // board appends nothing, and the buffer's earlier content comes back unchanged, or "" for
        // a new buffer. The board type is read before the BanliJi check, even though that path
        // does not use it.
        int ysBoardType = TcnBoardIF.getInstance().getYsBoardType();// 获取主板类型

        // This flag is checked before any board type, so when it is set, the board type does not
        // matter and the StandDrive lookup handles every code.
        if (TcnShareUseData.getInstance().isNowBanliJi()) {
            StandDrive.getInstance().getErrCodeMessageBoard(0,stringBuffer,_errID);
        }else if(ysBoardType == 769){

            // Codes only mean something together with the board type. Code 1 gives different text
            // on 769, 2562, 2564/2573 and every other board.
            switch (_errID){

                case 1:
                    stringBuffer.append("货道不存在");
                    break;

                case 2:
                    stringBuffer.append("层超出范围");
                    break;

                case 3:
                    stringBuffer.append("货道电机过流");
                    break;

                case 4:
                    stringBuffer.append("货道电机开路");
                    break;

                case 5:
                    stringBuffer.append("货道电机转动超时");
                    break;

                case 6:
                    stringBuffer.append("光检无发射时也有输出");
                    break;

                case 7:
                    stringBuffer.append("光检禁能时，无信号输出");
                    break;

                case 8:
                    stringBuffer.append("光检出货时，一直有信号输出");
                    break;

                case 9:
                    stringBuffer.append("电机有转动，但没有掉货");
                    break;

                case 10:
                    stringBuffer.append("秘钥不合法");
                    break;

                default:
                    break;

            }

            // The second switch covers 500–507, and the first covers 1–10. The ranges do not
            // overlap, so at most one of the two appends for a given code.
            switch (_errID){

                case 500:
                    stringBuffer.append("升降电机开路");
                    break;

                case 501:
                    stringBuffer.append("升降电机过流");
                    break;

                case 502:
                    stringBuffer.append("升降电机超时");
                    break;

                case 503:
                    stringBuffer.append("升降电机堵转");
                    break;

                case 504:
                    stringBuffer.append("升降电机找不到原点");
                    break;

                case 505:
                    stringBuffer.append("NMOS短路");
                    break;

                case 506:
                    stringBuffer.append("PMOS短路");
                    break;

                case 507:
                    stringBuffer.append("驱动板无通迅");
                    break;

            }

        }else if(ysBoardType == 2562){
            // The motor and vend codes are 1–13, and the following switch handles 1000–1011.
            // Because the ranges are disjoint, one code never gets two texts.
            switch (_errID){

                case 1:
                    stringBuffer.append("5V电机断线");
                    break;

                case 2:
                    stringBuffer.append("5V电机过流");
                    break;

                case 3:
                    stringBuffer.append("24V电机断线");
                    break;

                case 4:
                    stringBuffer.append("24V电机过流");
                    break;

                case 5:
                    stringBuffer.append("24V电机卡住 或霍尔不良");
                    break;

                case 6:
                    stringBuffer.append("24V电机超时");
                    break;

                case 7:
                    stringBuffer.append("承货板按键不能回位");
                    break;

                case 8:
                    stringBuffer.append("夹货板电机底部按键检测不到");
                    break;

                case 9:
                    stringBuffer.append("货物感应按键不起作用");
                    break;

                case 10:
                    stringBuffer.append("无货");
                    break;

                case 11:
                    stringBuffer.append("电磁铁货道无电流");
                    break;

                case 12:
                    stringBuffer.append("直积道转不到缺口");
                    break;

                case 13:
                    stringBuffer.append("电磁铁货道掉货开关无变化");
                    break;

                default:
                    break;

            }
            // Codes 1007–1009 are absent, so they append nothing on this board.
            switch (_errID){

                case 1000:
                    stringBuffer.append("错误通道号");
                    break;

                case 1001:
                    stringBuffer.append("温度探头1故障或不存在");
                    break;

                case 1002:
                    stringBuffer.append("温度探头2故障或不存在");
                    break;

                case 1003:
                    stringBuffer.append("温度探头3故障或不存在");
                    break;

                case 1004:
                    stringBuffer.append("温度探头4故障或不存在");
                    break;

                case 1005:
                    stringBuffer.append("温度探头5故障或不存在");
                    break;

                case 1006:
                    stringBuffer.append("压缩机通电但没有工作");
                    break;

                case 1010:
                    stringBuffer.append("发了太多第1包，重启前不得再次升级");
                    break;

                case 1011:
                    stringBuffer.append("错误的包序号");
                    break;

                default:
                    break;

            }
        }

        else if (ysBoardType == 1536
                || ysBoardType == 1537) {

            // The coffee lookup writes into its own new buffer, and only its returned string is
            // added here. Text the caller already had is therefore not passed into that lookup.
            stringBuffer.append(getErrCodeMessageCoffNew(new StringBuffer(),_errID));

        }else if(ysBoardType == 2564 || ysBoardType == 2573){

            // On board types 2564 and 2573, entries read from string resources follow the app
            // locale. Entries written as literals always append the same fixed text. The codes are
            // sparse, so unlisted values such as 6–8 or 1029 append nothing.
            switch (_errID){

                case 1:
                    // getString needs m_context to be non-null. It is used here and in every other
                    // resource-backed case of this branch.
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_disconnection));
                    break;

                case 2:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_overcurrent));
                    break;

                case 3:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_timeout));
                    break;

                case 4:
                    stringBuffer.append(m_context.getString(R.string.board_basket_lift_motor_stall));
                    break;

                case 5:
                    stringBuffer.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
                    break;

                case 9:
                    stringBuffer.append("大门未关升降机不能动");
                    break;

                case 11:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_disconnection));
                    break;

                case 12:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_overcurrent));
                    break;

                case 13:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_timeout));
                    break;

                case 14:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_stall));
                    break;

                case 15:
                    stringBuffer.append(m_context.getString(R.string.board_basket_translation_motor_exceeds_the_maximun_number_of_steps));
                    break;

                case 19:
                    stringBuffer.append("大门未关平移电机不能动");
                    break;

                case 21:
                    stringBuffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_disconnection));
                    break;

                case 22:
                    stringBuffer.append(m_context.getString(R.string.board_basket_pick_up_door_motor_overcurrent));
                    break;

                case 23:
                    stringBuffer.append("取货门电机运行超时");
                    break;

                case 24:
                    stringBuffer.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
                    break;

                case 31:
                    stringBuffer.append("卷帘电机断线");
                    break;

                case 32:
                    stringBuffer.append("卷帘电机过流");
                    break;

                case 33:
                    stringBuffer.append("卷帘运行超时");
                    break;

                case 41:
                    stringBuffer.append("防盗锁电机断线");
                    break;

                case 42:
                    stringBuffer.append("防盗锁电机过流");
                    break;

                case 43:
                    stringBuffer.append("防盗锁电机超时");
                    break;

                case 51:
                    stringBuffer.append("蓝子推出电机断线");
                    break;

                case 52:
                    stringBuffer.append("蓝子推出电机过流");
                    break;

                case 53:
                    stringBuffer.append("蓝子推出电机超时");
                    break;

                case 61:
                    stringBuffer.append("蓝子主轴电机断线");
                    break;

                case 62:
                    stringBuffer.append("蓝子主轴电机过流");
                    break;

                case 63:
                    stringBuffer.append("蓝子主轴电机超时");
                    break;

                case 71:
                    stringBuffer.append("大门电机锁断线");
                    break;

                case 72:
                    stringBuffer.append("大门电机锁过流");
                    break;

                case 73:
                    stringBuffer.append("大门电机锁超时");
                    break;

                case 80:
                    stringBuffer.append("售空");
                    break;

                case 82:
                    stringBuffer.append("电机货道断线");
                    break;

                case 83:
                    stringBuffer.append("电机货道过流");
                    break;

                case 84:
                    stringBuffer.append("电机货道超时");
                    break;

                case 85:
                    stringBuffer.append("等待取货中");
                    break;

                case 100:
                    stringBuffer.append("无法脱钩");
                    break;

                case 204:
                    stringBuffer.append("未检测到压缩机电流，及电压");
                    break;

                case 207:
                    stringBuffer.append("防夹手光电接线故障或被挡住");
                    break;

                case 208:
                    stringBuffer.append("进货光电接线故障或被挡住");
                    break;

                case 250:
                    stringBuffer.append("输入短路");
                    break;

                case 255:
                    stringBuffer.append("货道驱动板通讯故障");
                    break;

                // The 1000+ range continues in the same switch, so a code is matched once, against
                // a single table, on this board.
                case 1000:
                    stringBuffer.append("通道错误");
                    break;

                case 1001:
                    stringBuffer.append("超出擦除次数限制");
                    break;

                case 1002:
                    stringBuffer.append("错误升级包号");
                    break;

                case 1003:
                    stringBuffer.append("蓝子有货");
                    break;

                case 1004:
                    stringBuffer.append("防夹手被挡住");
                    break;

                case 1005:
                    stringBuffer.append("防夹手光电失效");
                    break;

                case 1006:
                    stringBuffer.append("进货光电失效");
                    break;

                case 1007:
                    stringBuffer.append("CAN网络不通");
                    break;

                case 1008:
                    stringBuffer.append("CAN网络超时");
                    break;

                case 1009:
                    stringBuffer.append("层号错误");
                    break;

                case 1010:
                    stringBuffer.append("命令不支持");
                    break;

                case 1011:
                    stringBuffer.append("帘子电机无法到达或故障");
                    break;

                case 1012:
                    stringBuffer.append("动作干涉");
                    break;

                case 1013:
                    stringBuffer.append("超范围");
                    break;

                case 1014:
                    stringBuffer.append("层内学习失败,可能该层未装平,或层高偏差");
                    break;

                case 1015:
                    stringBuffer.append("层高学习失败，最底层高度或X,Y原点偏差 立柱蓝子不平行");
                    break;

                case 1016:
                    stringBuffer.append("起始货道学习失败，最底层高度或X,Y原点偏差");
                    break;

                case 1017:
                    stringBuffer.append("找不到激光");
                    break;

                case 1018:
                    stringBuffer.append("蓝子电路板重启");
                    break;

                case 1019:
                    stringBuffer.append("蓝子电路板无法到达");
                    break;

                case 1020:
                    stringBuffer.append("电机电路板重启");
                    break;

                case 1021:
                    stringBuffer.append("电机电路板无法到达");
                    break;

                case 1022:
                    stringBuffer.append("防盗锁失效");
                    break;

                case 1023:
                    stringBuffer.append("双光电无法到达");
                    break;

                case 1024:
                    stringBuffer.append("门板无法到达");
                    break;

                case 1025:
                    stringBuffer.append("摆臂未回收");
                    break;

                case 1026:
                    stringBuffer.append("进货光检被挡住可能货满了");
                    break;

                case 1027:
                    stringBuffer.append("电磁锁动作后不锁止");
                    break;

                case 1028:
                    stringBuffer.append("帘子半位置开关故障");
                    break;

                case 1030:
                    stringBuffer.append("升级文件错误");
                    break;

                case 1031:
                    stringBuffer.append("篮子运行过程中前挡板掉出来");
                    break;
            }

        } else {

            // This branch covers every board type not matched above, including unknown ones. Only
            // codes 1–9 produce text here, and any other code leaves the buffer unchanged.
            switch (_errID) {

                case 1:
                    stringBuffer.append("错误通道号");
                    break;

                case 2:
                    stringBuffer.append("忙");
                    break;

                case 3:
                    stringBuffer.append("电机不存在,可能电机插头松了");
                    break;

                case 4:
                    stringBuffer.append("密钥不合法");
                    break;

                case 5:
                    stringBuffer.append("电机过流,可能卡货了");
                    break;

                case 6:
                    stringBuffer.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;

                case 7:
                    stringBuffer.append("可能有下MOS损坏");
                    break;

                case 8:
                    stringBuffer.append("可能有上MOS损坏");
                    break;

                case 9:
                    stringBuffer.append("无光检信号或缺货");
                    break;

            }
        }

        // Returns the whole buffer, not just the text added by this call. When nothing matched,
        // this is the caller's original content.
        return stringBuffer.toString();
    }

}
