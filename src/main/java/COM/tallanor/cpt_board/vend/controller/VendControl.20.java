package com.tallanor.cpt_board.vend.controller;
import android.os.HandlerThread;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;

/**
 * 售货机控制实现类 说明 处理出货, 售货机设备控制等相关类
 */
public class VendControl extends HandlerThread {

    // Appends the text for an error code of the current YS board type and returns the whole buffer
    private String getErrCodeMessageYsBoard(StringBuffer buffer, int code) {
        // The board type is read from TcnBoardIF on every call rather than passed in, so the same
        // code can give different text if that type changes between calls.
        int boardType = TcnBoardIF.getInstance().getYsBoardType();
        // Each board type has its own table and the codes overlap. For example, code 1 is a bag
        // motor fault here, an up/down motor fault for 2560 and 2569, and a wrong channel number
        // in the fallback table.
        if (boardType == 3328) {
            switch (code) {
                case 1:
                    buffer.append("出袋电机断线");
                    break;
                case 2:
                    buffer.append("出袋电机过流");
                    break;
                case 3:
                    buffer.append("出袋电机超时");
                    break;
                case 20:
                    buffer.append("阀门电机断线");
                    break;
                case 21:
                    buffer.append("阀门电机过流");
                    break;
                case 22:
                    buffer.append("阀门电机超时");
                    break;
                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("打完米没按出米按钮");
                    break;
                case 122:
                    buffer.append("与称重通讯故障（包含发送指令无返回，长时间不上传重量）");
                    break;
                case 123:
                    buffer.append("出袋超时（超出时间未检测到开关弹起）");
                    break;
                case 124:
                    buffer.append("袋子用尽（超过时间未检测到开关压住）");
                    break;
                case 125:
                    buffer.append("出袋检测开关坏（超过出袋时间开关仍压住）");
                    break;
                case 126:
                    buffer.append("碾米不足，可能谷子不够,或碾米机构出错");
                    break;
                case 127:
                    buffer.append("出米超时(超过时间)，可能是阀门坏或米卡住");
                    break;
                // Codes outside this table append nothing and leave the buffer as it was.
                default:
                    break;

            }
        } else if (boardType == 2560) {
            // Codes come in blocks of ten per motor (1-5, 11-14, 21-23, 41-43, 61-63), with 120
            // and up for board-level faults. Numbers in the gaps fall through to default.
            switch (code) {
                case 1:
                    buffer.append("上下电机断线");
                    break;
                case 2:
                    buffer.append("上下电机过流");
                    break;
                case 3:
                    buffer.append("上下电机超时");
                    break;
                case 4:
                    buffer.append("上下电机堵转");
                    break;
                case 5:
                    buffer.append("上下电机回不到原点(可能是皮带没装)");
                    break;

                case 11:
                    buffer.append("取货门电机断线");
                    break;
                case 12:
                    buffer.append("取货门电机过流");
                    break;
                case 13:
                    buffer.append("取货门电机超时");
                    break;
                case 14:
                    buffer.append("取货门光检信号不良");
                    break;


                case 21:
                    buffer.append("微波炉侧门电机断线");
                    break;
                case 22:
                    buffer.append("微波炉侧门电机过流");
                    break;
                case 23:
                    buffer.append("微波炉侧门电机超时");
                    break;

                case 41:
                    buffer.append("微波炉底门电机断线");
                    break;
                case 42:
                    buffer.append("微波炉底门电机过流");
                    break;
                case 43:
                    buffer.append("微波炉底门电机超时(可能是底门按键失效)");
                    break;

                case 61:
                    buffer.append("传送带电机断线");
                    break;
                case 62:
                    buffer.append("传送带电机过流");
                    break;
                case 63:
                    buffer.append("传送带电机超时(可能是过货光检失效)");
                    break;

                // Codes 120-122 have the same text in the 2560 and 2569 tables. Codes 123-129,
                // 131, 133, 134, 139 and 141 exist only in this table.
                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("有货待取");
                    break;
                case 122:
                    buffer.append("货道驱动板故障");
                    break;

                case 123:
                    buffer.append("微波炉关门失败");
                    break;
                case 124:
                    buffer.append("磁控管1没有工作");
                    break;
                case 125:
                    buffer.append("磁控管2没有工作");
                    break;
                case 126:
                    buffer.append("磁控管3没有工作");
                    break;
                case 127:
                    buffer.append("磁控管1过热");
                    break;
                case 128:
                    buffer.append("磁控管2过热");
                    break;
                case 129:
                    buffer.append("磁控管3过热");
                    break;
                case 130:
                    buffer.append("货道故障");
                    break;
                case 131:
                    buffer.append("无效电机");
                    break;
                case 132:
                    buffer.append("取物口无货，可能货卡在微波炉内");
                    break;
                case 133:
                    buffer.append("传送带卡货");
                    break;
                case 134:
                    buffer.append("溜货板不能压到位");
                    break;
                case 136:
                    buffer.append("货道驱动板回复超时");
                    break;
                case 137:
                    buffer.append("货道驱动板返回错误");
                    break;
                case 138:
                    buffer.append("货道驱动板回复格式错误");
                    break;
                case 139:
                    buffer.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
                    break;
                case 140:
                    buffer.append("取货箱底部光检错误");
                    break;
                case 141:
                    buffer.append("传送带运货入箱时卡在光检位置尝试回退多次仍失败");
                    break;
                case 142:
                    buffer.append("玻璃门开着");
                    break;

                default:
                    break;

            }

        } else if (boardType == 2569) {
            // Unlike the 2560 table, this one puts the conveyor at 11-13 and the pickup door at
            // 31-34, so a code can name a different motor depending on the board.
            switch (code) {
                case 1:
                    buffer.append("上下电机断线");
                    break;
                case 2:
                    buffer.append("上下电机过流");
                    break;
                case 3:
                    buffer.append("上下电机超时");
                    break;
                case 4:
                    buffer.append("上下电机堵转");
                    break;
                case 5:
                    buffer.append("上下电机回不到原点(可能是皮带没装)");
                    break;

                case 11:
                    buffer.append("传送带电机断线");
                    break;
                case 12:
                    buffer.append("传送带电机过流");
                    break;
                case 13:
                    buffer.append("传送带电机超时(可能是过货光检失效)");
                    break;

                case 21:
                    buffer.append("侧门电机断线");
                    break;
                case 22:
                    buffer.append("侧门电机过流");
                    break;
                case 23:
                    buffer.append("侧门电机超时");
                    break;

                case 31:
                    buffer.append("取货门电机断线");
                    break;
                case 32:
                    buffer.append("取货门电机过流");
                    break;
                case 33:
                    buffer.append("取货门电机超时");
                    break;

                case 34:
                    buffer.append("取货门光检信号不良");
                    break;

                case 120:
                    buffer.append("EEPROM错误");
                    break;
                case 121:
                    buffer.append("有货待取");
                    break;
                case 122:
                    buffer.append("货道驱动板故障");
                    break;
                case 130:
                    buffer.append("货道故障");
                    break;

                // This shares its number with the 2560 table but gives a different likely cause.
                case 132:
                    buffer.append("取物口无货，可能货掉落到其它位置");
                    break;

                // Codes 135 and 201 appear only in this table.
                case 135:
                    buffer.append("通道号错误");
                    break;

                case 136:
                    buffer.append("货道驱动板回复超时");
                    break;
                case 137:
                    buffer.append("货道驱动板返回错误");
                    break;
                case 138:
                    buffer.append("货道驱动板回复格式错误");
                    break;
                case 140:
                    buffer.append("取货箱底部光检错误");
                    break;
                case 142:
                    buffer.append("门开着");
                    break;
                case 201:
                    buffer.append("关不上取货门,光检故障或人为故意遮挡");
                    break;

                default:
                    break;

            }

        } else {
            // Any board type other than 3328, 2560 and 2569 uses this table.
            switch (code) {
                case 1:
                    buffer.append("错误通道号");
                    break;
                case 2:
                    buffer.append("忙");
                    break;
                case 3:
                    buffer.append("电机不存在,可能电机插头松了");
                    break;
                case 4:
                    buffer.append("密钥不合法");
                    break;
                case 5:
                    buffer.append("电机过流,可能卡货了");
                    break;
                case 6:
                    buffer.append("弹簧转不到缺口，可能缺口开关坏了");
                    break;
                case 7:
                    buffer.append("可能有下MOS损坏");
                    break;
                case 8:
                    buffer.append("可能有上MOS损坏");
                    break;
                case 9:
                    buffer.append("无光检信号或缺货");
                    break;
                default:
                    break;

            }

        }

        // The whole buffer is returned, so any text the caller put in before the call is part of
        // the result. For an unknown code that earlier text is all that comes back, and an empty
        // buffer gives "".
        return buffer.toString();
    }

    /**
     * This does not use the tables above; it passes the caller's board type to StandDrive instead
     * of reading it from TcnBoardIF.
     */
    public String getErrorCode(int err, int ysBoardType) {

        // A new buffer is made on each call, so the result holds only what StandDrive appends.
        StringBuffer buffer = new StringBuffer();
        return StandDrive.getInstance().getErrCodeMessageBoard(err, buffer, ysBoardType).toString();
    }

}
