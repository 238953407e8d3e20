package com.tallanor.cpt_drives.DriveControl.stand;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base handler for replies from the drive board. commondAnalyse parses the hex payload of each
 * reply by its command code, updates the shared status fields, releases the WriteThread busy flag
 * and chooses the follow-up command or report.
 */
public class DriveHandBase implements DriveBase {
    /**
     * Command type and next-command code of the request awaiting a reply. -1 means none;
     * commondAnalyse reads both and then resets them to -1.
     */
    public volatile int m_iCmdType = -1;
    public volatile int m_iNextCmd = -1;
    public volatile int m_iActionType = -1;
    public volatile int m_iSubType = -1;
    public volatile int m_iShipStatus = -1;
    public volatile int m_iShipStatusTest = -1;
    public volatile int m_iID = 0;
    public volatile int m_iMachieType = -1;
    public volatile int m_iQueryStatus = -1;

    // 是否板子已经自动回复了.............
    public volatile boolean m_bBoardInited = false;
    // 是否正在进行升级
    public volatile boolean m_bIsUpdating = false;
    // 串口是否已有应答
    private volatile boolean m_bIsSeriPortOK = false;

    public volatile boolean m_bShipNeedQueried = false;
    public volatile boolean m_bShipTestNeedQueried = false;

    public volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    //============================================================
    // 正在升级，升级的时候发送错误次数
    public volatile int m_iReUpdaeCount = -1;
    // 出货发送错误次数..............................
    protected volatile int m_iReShipCount = -1;
    // 出货测试需要重新发送.................................
    protected volatile int m_iReShipTestCount = -1;

    // 当前发送过来的指令封装
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();
    // 出货列表.............
    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipSlotInfoList = null;
    public volatile CopyOnWriteArrayList<ShipSlotInfo> m_shipTestSlotInfoList = null;

    public  WriteThread m_WriteThread = null;

    /**
     * Stays false until the first 86 reply arrives. While false, 80 and 83 replies on machine
     * types 2564 and 2573 keep requesting a 2595 status query.
     */
    private boolean isInitSlot = false;


    @Override
    public void commondAnalyse(String cmd, String id, String sn,String resaultHexData) {

        if (26 != m_iCmdType) {
            logx("commondAnalyse"," m_iCmdType: " + m_iCmdType + " m_iNextCmd: " + m_iNextCmd
                    + " cmd: " + cmd + " id: " + id + " sn: " + sn
                    + " hexData: " + resaultHexData);
        }

        // 串口是可以用的..
        m_bIsSeriPortOK = true;

        // Both values are saved and then cleared before any handler runs. Later code uses only the
        // saved copies, so a value set again while this reply is handled is not overwritten
        // afterwards.
        int currentCmdType = this.m_iCmdType;
        int iCurNextCmd = this.m_iNextCmd;    // 保存，然后重置
        this.m_iCmdType = -1;
        this.m_iNextCmd = -1;
        MsgToSend msgCurrn = new MsgToSend(m_currentSendMsg);//调用默认拷贝的构造方法
        // 查询状态..................
        if (cmd.equals("80")) {
            // 正常的循环查询状态............................
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2564)
                    && getIsSendShipCMD()
                    && (iCurNextCmd == -1)) {
                // On board type 2564, a status reply with no next command while a ship command is
                // flagged as sent is handled as the reply to ship command 4.
                logx("commondAnalyse", "出货命令改变，强制修改.");
                iCurNextCmd = 4;
            }
            //
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iResult = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            // 设置状态...............
            setQueryStatus(iStatus);
            // The error code is set on both the shared message and the local copy, so both carry
            // it for the handlers below.
            m_currentSendMsg.setErrCode(iErrCode);
            msgCurrn.setErrCode(iErrCode);

            // For a 2595 reply on machine type 2573 this returns early, which skips the dispatch,
            // the generic query report and the polling below.
            if(currentCmdType == 2595){
                m_WriteThread.setBusy(false);
                if(m_iMachieType == 2573){
                    sendQyeryWorkStatusCmd(22);
                    return;
                }else{
                    sendQyeryWorkStatusCmd(2);
                }
            }
            logx("commondAnalyse", "m_iQueryStatus: " + m_iQueryStatus+ " iErrCode: " + iErrCode + " getSlotNo:: " + msgCurrn.getSlotNo() + " iResult: " + iResult
                    + " m_iShipStatus:" + m_iShipStatus
                    + ";nextCmdType=" + iCurNextCmd + "getTradeNo: " + msgCurrn.getTradeNo()
                    + " m_bShipNeedQueried: " + m_bShipNeedQueried
                    + " m_bShipTestNeedQueried: " + m_bShipTestNeedQueried);

            // 根据下一条指令分别处理
            if (14 == iCurNextCmd) {
                // 设置为空闲状态...
                m_WriteThread.setBusy(false);
                OnHandleSelect(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (4 == iCurNextCmd) {             //出货命令
                OnHandleShip(msgCurrn, m_iQueryStatus, iErrCode);             //出货后处理
                setIsSendShipCMD(false);
            } else if (5215 == iCurNextCmd) {                // 查询出货........................
                OnHandleShipQuery(msgCurrn, m_iQueryStatus, iErrCode, iResult);  //查询出货状态后续处理
                setIsSendShipCMD(false);
            } else if (16 == iCurNextCmd) {        // 货道检测命令
                OnHandleShipTest(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (5216 == iCurNextCmd) {        // 查询货道检测命令
                // Test results are reported only once. m_iShipStatusTest 2 (done) or 3 (failed)
                // blocks a second 5216 message for the same run.
                if (1 == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    if ((3 != m_iShipStatusTest) && (2 != m_iShipStatusTest)) {
                        // 正常的话
                        if (iErrCode == 0 && iResult == 1) {
                            m_iShipStatusTest = 2;
                            sendMessage(5216, msgCurrn.getSlotNo(), 2, msgCurrn);
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                        }
                    }  // 不重复回传
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_iShipStatusTest) {
                        m_iShipStatusTest = 2;
                        sendMessage(5216, msgCurrn.getSlotNo(), 2, msgCurrn);
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                    }  // 不重复回传
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                    // 不应该有这个状态
                }
            } else if (2574 == iCurNextCmd) {
                if (1 == m_iQueryStatus) {
                    removeQueryActionStatus();
                    // 正常的话
                    sendMessage(100, 1, msgCurrn.getValueInt(), msgCurrn);
                    m_WriteThread.setBusy(false);
                    // 完成后处理...............
                    OnActionFinish(m_iQueryStatus, m_iActionType, m_iSubType, iErrCode);
                } else if (3 == m_iQueryStatus) {
                    // 不需要重复回传......
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    // 不需要重复回传......
                    m_WriteThread.setBusy(false);
                } else {
                    // 不应该有这个状态
                    m_WriteThread.setBusy(false);
                }
            } else if (4001 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                OnQueryGoodsToTake(msgCurrn, m_iQueryStatus, iErrCode);
            } else if (2511 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendQueryParamsCmd(msgCurrn.getPram1(), msgCurrn.getPram2());
            } else if (2512 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                if (msgCurrn.getAddrNum() > 1) {
                    sendSetParamsCmdArr(msgCurrn.getPram1(), msgCurrn.getDatas());
                } else {
                    sendSetParamsCmd(msgCurrn.getPram1(), msgCurrn.getPram2());
                }//因为针对多个参数改变
            } else if (2519 == iCurNextCmd) {
                sendCleanFaultsCmd();//清除故障
            } else if (100 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendDoActionCmd(msgCurrn.getDataInt(), msgCurrn.getValueInt(), msgCurrn.getPram1());
            } else if (2514 == iCurNextCmd) {
                m_WriteThread.setBusy(false);
                sendSetIDCmd(msgCurrn.getPram1());
            } else {
                m_WriteThread.setBusy(false);
                // 其它情况的....
                OnQueryStatusToDoOther(iCurNextCmd, iStatus, iErrCode);
            }

            // 通用查询状态返回...............
            if ((14 != iCurNextCmd)
                    && (4 != iCurNextCmd)
                    && (16 != iCurNextCmd)) {
                this.sendQueryMessage(m_iQueryStatus, iErrCode, msgCurrn);
            }

            // When the reply is already to a query command, no further polling is scheduled here,
            // so queries do not trigger themselves. Otherwise polling follows this priority: a
            // pending ship query first, then a pending ship-test query, then an unfinished action.
            if ((5215 != iCurNextCmd)
                    && (5216 != iCurNextCmd)
                    && (2574 != iCurNextCmd)
                    && (4001 != iCurNextCmd)) {
                // 出货需要查询，查询的时候不递归查询.......
                if (m_bShipNeedQueried) {// 出货需要查询.......
                    this.reqQueryShipStatusDelay();
                } else if (m_bShipTestNeedQueried) { // 出货测试需要查询.............
                    this.reqQueryShipTestStatusDelay();
                } else if (1 != m_iQueryStatus) {// 动作指令的，如果完成了就不会再查询了.........
                    this.reqQueryActionStatusDelay();
                }
            }
            if((!isInitSlot) && (m_iMachieType == 2564 || m_iMachieType == 2573)){
                sendQueryStatusCmd(2595,new MsgToSend(msgCurrn));
            }
        } else if (cmd.equals("81")) {                                                  //出货结果应答
            m_WriteThread.setBusy(false);
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iCmdCheck = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            logx("commondAnalyse", "81 iStatus: " + iStatus + " cmdType: " + currentCmdType + " iErrCode: " + iErrCode
                    + " iCmdCheck: " + iCmdCheck + " getSlotNo: " + msgCurrn.getSlotNo());
            if (4 == currentCmdType) {
                // A ship command is accepted when the check byte is 0 or 1. The ship-test branch
                // below accepts only 0.
                if ((iCmdCheck == 0) || (1 == iCmdCheck)) {
                    m_iQueryStatus = 2;
                    m_bShipNeedQueried = true;
                    this.reqQueryShipStatusDelay();
                } else {
                    if (TcnShareUseData.getInstance().isNowBanliJi()) {
                        // 如果是办理机，一次出货失败
                        m_iShipStatus = 3;
                        sendMessage(5215, msgCurrn.getSlotNo(), 3, msgCurrn);
                    } else {
                        // Starting from the initial -1, this allows three resends (count -1, 0, 1)
                        // before failure 3 is reported. The shown code never resets the counter.
                        if (m_iReShipCount < 2) {  // 出货错误，重发...
                            m_iReShipCount++;
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveHandBase", "81 CMD_SHIP", "slotNo: " + msgCurrn.getSlotNo() + " mode: " + msgCurrn.getShipMode() + " data1:: "
                                    + msgCurrn.getShipData1() + " data2: " + msgCurrn.getShipData2() + " m_iReShipCount: " + m_iReShipCount);
                            sendShip(msgCurrn.getSlotNo(), msgCurrn.getShipMode(), msgCurrn.getShipData1(), msgCurrn.getShipData2(), msgCurrn.getShipData3(), msgCurrn.getShipData4(), msgCurrn.getShipData5(), msgCurrn.getShipData6(), m_shipSlotInfoList);
                        } else {
                            // 一次出货失败
                            m_iShipStatus = 3;
                            sendMessage(5215, msgCurrn.getSlotNo(), 3, msgCurrn);
                        }
                    }
                }
            } else if (16 == currentCmdType) {// 出货测试.................
                if (0 == iCmdCheck) {
                    m_iQueryStatus = 2;
                    m_bShipTestNeedQueried = true;
                    this.reqQueryShipTestStatusDelay();
                } else {
                    // This uses the same limit as shipping: three resends from -1, then failure 3
                    // is reported through 5216.
                    if (m_iReShipTestCount < 2) {
                        m_iReShipTestCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveHandBase", "81 CMD_SHIP_TEST", "slotNo: " + msgCurrn.getSlotNo() + " mode: " + msgCurrn.getShipMode() + " data1:: "
                                + msgCurrn.getShipData1() + " data2: " + msgCurrn.getShipData2() + " m_iReShipTestCount: " + m_iReShipTestCount);
                        sendShipTest(msgCurrn.getSlotNo(), msgCurrn.getShipMode(), msgCurrn.getShipData1(), msgCurrn.getShipData2(), msgCurrn.getShipData3(), msgCurrn.getShipData4(), msgCurrn.getShipData5(), msgCurrn.getShipData6(), m_shipTestSlotInfoList);
                    } else {
                        m_iShipStatusTest = 3; // 测试失败
                        sendMessage(5216, msgCurrn.getSlotNo(), 3, msgCurrn);
                    }
                }
            }
        } else if (cmd.equals("82")) {
            m_WriteThread.setBusy(false);
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            // The 82 payload has no result byte, so the error code sits at chars 2-5 rather than
            // 4-7.
            int iErrCode = Integer.parseInt(resaultHexData.substring(2, 6), 16);
            logx("commondAnalyse", "82 iErrCode: " + iErrCode + " iStatus: " + iStatus );
            setQueryStatus(iStatus);
            sendMessage(2519, m_iQueryStatus, iErrCode, null);
        } else if (cmd.equals("83")) { //应答参数请求
            int iAddr = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iParamNum = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            String paramValues = resaultHexData.substring(6);
            this.OnQueryParams(msgCurrn, currentCmdType, iAddr, iParamNum, paramValues, resaultHexData);
            if ((!isInitSlot) && (m_iMachieType == 2564 || m_iMachieType == 2573)) {
                sendQueryStatusCmd(2595, msgCurrn);
            }

        } else if (cmd.equals("84")) {  // 修改参数应答
            m_WriteThread.setBusy(false);
            // 0001010A
            int iAddr = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iParamNum = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            // Each parameter takes 4 hex chars. For example, "000102ABCD1234" gives address 1, 2
            // parameters and values "ABCD1234".
            String paramValues = resaultHexData.substring(6, 6 + (iParamNum * 2 * 2));
            logx("commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " paramValues: " + paramValues);
            // Only the first byte of the values is passed as the int argument. The full value
            // string goes along as the object.
            sendMessage(2512, iAddr, Integer.parseInt(paramValues.substring(0, 2), 16), paramValues);
        } else if (cmd.equals("85")) {
            m_WriteThread.setBusy(false);
            // 我们主动向板子查询取货口的状态，会收到吐货板和驱动后板返回的状态，在这里处理掉
            OnActionCmdReceive(msgCurrn, currentCmdType,
                    Integer.parseInt(resaultHexData.substring(0, 2), 16), Integer.parseInt(resaultHexData.substring(2, 4), 16),
                    Integer.parseInt(resaultHexData.substring(4, 6), 16), Integer.parseInt(resaultHexData.substring(6, 10), 16), resaultHexData);
        } else if (cmd.equals("86")) {
            // 0183ffdc14
            int iStatus = Integer.parseInt(resaultHexData.substring(0, 2), 16);
            int iCmdCheck = Integer.parseInt(resaultHexData.substring(2, 4), 16);
            int iErrCode = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            String sType = resaultHexData.substring(8, 10);
            // 数据长度按类型区分
            String data86;
            // Data length depends on the type byte: 01 takes 60 chars, 02 and 14 take 120, 16
            // takes 200 and 15 takes the rest. Any other type drops the last 6 chars.
            if (sType.equals("01")) {
                data86 = resaultHexData.substring(10, 70);
            }else if (sType.equals("02")) {
                data86 = resaultHexData.substring(10, 130);
            }else if (sType.equals("14")) {
                data86 = resaultHexData.substring(10, 130);
            } else if (sType.equals("15")) {
                data86 = resaultHexData.substring(10);
            } else if (sType.equals("16")) {
                data86 = resaultHexData.substring(10, 210);
            } else {
                data86 = resaultHexData.substring(10, resaultHexData.length() - 6);
            }
            // This decision uses the board type from the shared config, not m_iMachieType. It
            // replaces the length chosen above.
            if(TcnShareUseData.getInstance().getYsBoardType() == 2573 ){
                data86 = sType.equals("02") || sType.equals("16") ? resaultHexData.substring(10, 210) : resaultHexData.substring(10, resaultHexData.length() - 6);
            }
            // Any 86 reply marks slots as initialized, which ends the repeated 2595 queries.
            isInitSlot = true;
            logx("commondAnalyse", "86 type: " + sType + " data86: " + data86
                    + " iStatus: " + iStatus + " iCmdCheck: " + iCmdCheck
                    + " iErrCode: " + iErrCode);
            OnHandCmd86(msgCurrn, currentCmdType, iStatus, iCmdCheck, iErrCode, Integer.parseInt(sType, 16), data86);
        } else if (cmd.equals("88")) {
            m_WriteThread.setBusy(false);
        } else if (cmd.equals("89")) {
            // 唯一的查询版本号的......
            String hexMachine = resaultHexData.substring(0, 4);
            // 89 payload layout is machine type at chars 0-3, board count at 4-13 and version at
            // 14-57 (22 bytes of hex-encoded UTF-8). Fewer than 58 chars throws.
            m_iMachieType = Integer.parseInt(hexMachine, 16);  //取出主板类型
            String sBoardCnt = resaultHexData.substring(4, 14);
            String data89 = resaultHexData.substring(14, 58);  //驱动板版本号
            String sVersion = TcnUtility.hexStringToString(data89, "UTF-8").replaceAll("u0000", "").replaceAll("\\\\","").replaceAll(" ","");
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "machineTypeHex: " + hexMachine
                    + " m_iMachieType: " + m_iMachieType + " hexVersion: " + data89 + " version: " + sVersion + ";");
            ComToAppControl.getInstance().setVersionNameDrivesBoard1(sVersion);
            m_WriteThread.setBusy(false);
            // Only the 89 reply sets m_bBoardInited. It then starts a 2595 status query and
            // reports type and version through 2590.
            m_bBoardInited = true;
            sendQueryStatusCmd(2595,msgCurrn);
            sendMessage(2590, m_iMachieType, msgCurrn.getSerialType(), sVersion);
        } else if (cmd.equals("90")) { //主板升级应答
            int iCurrentCount = Integer.parseInt(resaultHexData.substring(0, 4), 16);
            int iResault = Integer.parseInt(resaultHexData.substring(4, 6), 16);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "90 iCurrentCount: " + iCurrentCount + " iResault: " + iResault);
            if (iResault == 0) {// 成功的..........
                // After a successful frame the retry counter is reset, so the retry limit applies
                // to each frame, not to the whole upgrade.
                m_iReUpdaeCount = 0; // 成功了，就归0
                // The upgrade is complete when the acknowledged frame number equals the total.
                // 5686 is then reported with 0, and 105 is sent after 5000 ms.
                if (iCurrentCount == DriveUpgradeStand.getInstance().getTotalCount()) {
                    m_bIsUpdating = false;
                    sendMessage(5686, 0, -1, null);
                    sendMessageDelay(105, msgCurrn.getSerialType(), msgCurrn.getBoardGrp(), 5000, null); // 5秒后开始运行
                    m_WriteThread.setBusy(false);
                } else {
                    // The next frame is current+1. An empty frame ends the upgrade with failure
                    // 5686 result 1 instead of sending nothing.
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount + 1);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 进行下一个命令.......
                        // 百分比
                        sendMessage(5685, 0, DriveUpgradeStand.getInstance().getBaifenData(iCurrentCount), null);
                        m_WriteThread.setBusy(false);
                        sendUpdateCmd(iCurrentCount + 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }

            } else { // 不成功，
                int iUpdateCount = 10;
                // The same frame is resent while the counter is 10 or less. Counting from 0 after
                // a success, that is 11 resends; the next failure ends the upgrade with 5686
                // result 1.
                if (m_iReUpdaeCount > iUpdateCount) { // 尝试几次都没有正常的........
                    m_bIsUpdating = false;
                    sendMessage(5686, 1, -1, null);
                    m_WriteThread.setBusy(false);
                } else {
                    m_iReUpdaeCount++;
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 再次进行发送
                        m_WriteThread.setBusy(false);
                        sendUpdateCmd(iCurrentCount, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            }
        } else if (cmd.equals("91")) {//从板升级应答
            // The 91 payload starts with a 4-char slave address, which shifts frame and result to
            // chars 4-7 and 8-9.
            int iSlaveID = Integer.parseInt(resaultHexData.substring(0, 4), 16); //从板从站地址
            int iCurrentCount = Integer.parseInt(resaultHexData.substring(4, 8), 16);
            int iResault = Integer.parseInt(resaultHexData.substring(8, 10), 16);
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "commondAnalyse", "91 iSlaveID: " + iSlaveID + " iCurrentCount: " + iCurrentCount + " iResault: " + iResault);
            if (iResault == 0) {// 成功的..........
                m_iReUpdaeCount = 0;// 成功了，就归0
                if (iCurrentCount == DriveUpgradeStand.getInstance().getTotalCount()) {//判断文件是否已传完
                    m_bIsUpdating = false;
                    sendMessage(5686, 0, -1, null);
                    sendMessageDelay(105, msgCurrn.getSerialType(), msgCurrn.getBoardGrp(), 5000, null); // 5秒后开始运行
                    m_WriteThread.setBusy(false);
                } else {  //文件没传完
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount + 1);   //获取下一个要发送的包
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 进行下一个命令.......
                        sendMessage(5685, 0, DriveUpgradeStand.getInstance().getBaifenData(iCurrentCount), null);
                        m_WriteThread.setBusy(false);
                        // m_iID and the slave address from the reply are passed so the next frame
                        // goes to the same slave.
                        sendUpdateCmdSlave(m_iID, iSlaveID, iCurrentCount + 1,
                                DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            } else { // 不成功，
                int iUpdateCount = 10;
                if (m_iReUpdaeCount > iUpdateCount) { // 尝试几次都没有正常的........
                    m_bIsUpdating = false;
                    sendMessage(5686, 1, -1, null);
                    m_WriteThread.setBusy(false);
                } else {
                    m_iReUpdaeCount++;
                    String hexData = DriveUpgradeStand.getInstance().getZhenData(iCurrentCount);
                    if (TextUtils.isEmpty(hexData)) {
                        m_bIsUpdating = false;
                        sendMessage(5686, 1, -1, null);
                        m_WriteThread.setBusy(false);
                    } else {// 再次进行发送
                        m_WriteThread.setBusy(false);
                        sendUpdateCmdSlave(m_iID, iSlaveID, iCurrentCount, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(hexData));
                    }
                }
            }
        } else {// 收到其它的应答，这个时候就需要设为不忙
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 设置机器查询状态
     *
     * @param iQueryStatus
     */
    protected void setQueryStatus(int iQueryStatus) {
        // Maps the raw board status to the internal one: 0→1, 1→2, 2→3, 4→4, 0xff→-1. Any other
        // raw value leaves m_iQueryStatus unchanged.
        if (iQueryStatus == 0x00) {
            m_iQueryStatus = 1;
        } else if (0x01 == iQueryStatus) {
            m_iQueryStatus = 2;
        } else if (0x02 == iQueryStatus) {
            m_iQueryStatus = 3;
        } else if (0x04 == iQueryStatus) {
            m_iQueryStatus = 4;
        } else if (0xff == iQueryStatus) {
            m_iQueryStatus = -1;
        }
    }

    public int getYsBoardType() {
        return m_iMachieType;
    }

    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public int getNextCmd() {
        return m_iNextCmd;
    }

    public boolean isSeriPortOK() {
        return m_bIsSeriPortOK;
    }


    /**
     * 查询取货状态后续处理
     *
     * @param msg
     * @param iQueryStatus
     * @param iErrCode
     */
    protected void OnQueryGoodsToTake(MsgToSend msg, int iQueryStatus, int iErrCode) {
        // This reads the field, which the 80 handler has just set; at that call site it equals the
        // parameter.
        if (1 == m_iQueryStatus) {
            this.removeQueryActionTakeGoodsToShipStatus();
        }
    }
}
