package com.tallanor.cpt_drives.DriveControl.ysdrive;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Parses control board reply frames, keeps query, ship, door and slot state in volatile fields,
 * and passes results on through sendMessage.
 */
public class YsDriveControl {
    private volatile boolean m_bBoardInited = false; // 是否成功获取过控制板机型
    private volatile boolean m_bHaveReqSlotInfo = false; // 是否请求了货道信息.
    private volatile boolean m_bDoorOpen = false; // 柜门是否打开
    private volatile boolean m_bDoorStatus = false; //是否有柜门信息.
    public volatile long m_lLastShipTime = -1; // 最后下货时间 毫秒时间戳

    private volatile boolean m_bIsLiftUpWhenNoBuy = false; // 判断是升降机升起到限位。
    private volatile boolean m_bBackHomeForAutoRun = false; // 是CPT自动发送回零

    private volatile int m_iShipStatus = -1; // 出货状态
    private volatile int m_iShipStatusTest = -1; // 出货测试状态
    private volatile int m_iCmdType = -1;   // 当前发送 命令类型
    private volatile int m_iNextCmd = -1;   // 当前发送 下一个命令类型
    private volatile int m_iActionType = -1; //动作类型
    private volatile int m_iHaveGoodsSelectCount = 0;//选货计数

    private volatile int m_iQueryStatus = -1;   //control board status //查询的状态
    private volatile int m_iMachieType = -1; //机型
    private volatile int m_iErrCodeBuy = -1; //查询到控制板 buyerror值
    private volatile int m_iReShipCount = -1;   //发送出货被拒绝时的重发次数
    private volatile int m_iReShipTestCount = -1; // test 出货 出货失败之后 记录发送的次数
    private volatile int m_iKeyType = -1;   //板卡密钥类型
    private volatile int m_iTempMachineIndex = 0;//用来记录当前正在读取温度对应 机型的那个内管
    private volatile int m_iPickUpMode = -1; //取货模式
    private volatile long m_lLastLifterUpTime = -1; // 最后下货升起时间 毫秒时间戳
    private volatile int m_iWaitPickUpGoodsTime = -1;//等待取货时间
    private volatile int m_iWaitPickUpGoodsTimeTemp = -1;//等待取货计时

    private volatile String m_keyPre4 = null;  //控制板秘钥前缀

    private volatile MsgToSend m_currentSendMsg = new MsgToSend(); // 当前发送命令
    private Handler m_ReceiveHandler = null;//主线程的Handler
    private WriteThread m_WriteThread = null; // 写线程

    /**
     * 命令解析
     * @param iCmdType 要发送的命令
     * @param iNextCmdType 接续可能要再发的命令
     * @param strData 对应的数据
     */
    private void commondAnalyse(int iCmdType, int iNextCmdType, String strData){

        // Replies to command 2535 are not logged here, and the 83 branch skips both logging and
        // the 2511 report for them.
        if (2535 != iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "cmdData: "+strData+" cmdType: "+iCmdType+" nextCmdType: "+iNextCmdType);
        }

        // Without a handler the reply is dropped before the pending types are cleared and before
        // busy is released.
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "YsDriveControl", "commondAnalyse",  "m_ReceiveHandler is null");
            return;
        }
        // 发送命令的信息 --从m_currentSendMsg复制
        MsgToSend msgInfo = new MsgToSend(m_currentSendMsg);
        // Pending command types are cleared for every reply, whatever its id, so from here on
        // msgInfo is the only record of what was sent.
        m_iCmdType = -1;
        m_iNextCmd = -1;

        // Reply frames are hex text: chars 4-6 hold the reply id, 8-10 the board status, 10-12 the
        // command check and 12-16 a 16-bit error code. For example "0079" at 12-16 gives iErrCode
        // 121. A frame shorter than 16 chars, or non-hex text, throws before any branch runs.
        String strCmdId = strData.substring(4, 6);
        int iStatus = Integer.parseInt(strData.substring(8, 10), 16);
        int iCmdCheck = Integer.parseInt(strData.substring(10, 12), 16);
        int iErrCode = Integer.parseInt(strData.substring(12, 16), 16);

        if ("80".equals(strCmdId)) {
            // Board status maps to m_iQueryStatus as 0→1, 1→2, 2→3, 4→4 and 0xff→-1; any other
            // value keeps the old state. The old state is read before it is overwritten, so a 4→1
            // step sends 2505 with 6 and a 2→4 step sends 2505 with 5.
            if (0 == iStatus) {
                m_iQueryStatus = 1;
            } else if (1 == iStatus) {
                if (4 == m_iQueryStatus) {
                    sendMessage(2505, 6, -1, new MsgToSend(msgInfo));
                }
                m_iQueryStatus = 2;
            } else if (2 == iStatus) {
                m_iQueryStatus = 3;
            }else if (4 == iStatus) {
                if (2 == m_iQueryStatus) {
                    sendMessage(2505, 5, -1, new MsgToSend(msgInfo));
                }
                m_iQueryStatus = 4;
            } else if (0xff == iStatus) {
                m_iQueryStatus = -1;
            }

            msgInfo.setErrCode(iErrCode);

            //锁机错误码不记录到 m_iErrCodeBuy
            if (!isLockMachineErrCode(m_iMachieType, iErrCode)) {
                m_iErrCodeBuy = iErrCode;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "m_iQueryStatus: "+m_iQueryStatus+" iErrCode: "+iErrCode+" getSlotNo:: "+msgInfo.getSlotNo()+" iCmdCheck: "+iCmdCheck+" m_iWaitPickUpGoodsTimeTemp: "+m_iWaitPickUpGoodsTimeTemp);

            if (2506 == iNextCmdType) {
                if (768 == m_iMachieType) {
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        // A 768 board allows selection only for codes 0, 6, 7, 8 and 9; 2506 gets
                        // 0 then and -1 otherwise.
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            sendMessage(2506,
                                    -1, msgInfo.getSlotNo(), msgInfo);
                            m_WriteThread.setBusy(false);

                        } else {
                            sendMessage(2506,
                                    0, msgInfo.getSlotNo(), msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2560 == m_iMachieType){
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        // On 2560 the listed codes are passable: 2506 gets 0, then 121 reports
                        // 2518 with 1 and the rest start a slot detect query. Other codes go
                        // through the door check, then the handled-code check.
                        if(iErrCode != 0 && iErrCode != 121 && iErrCode != 124 && iErrCode != 125&& iErrCode != 126
                                && iErrCode != 131 && iErrCode != 133 && iErrCode != 136) {
                        	
                            // When the take-goods door has to be opened, selection is refused and
                            // action 12 with value 1 is issued.
                            if(isNeedOpenTakeGoodsDoor(iErrCode)) {
                            	sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            	sendDoActionCmd(12, 1, 0);
                            } else if(isErrHandleCode(iErrCode))  {
                        		sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                        	} else {
                        		sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                        	}
                        }else{
                            m_WriteThread.setBusy(false);
                            sendMessage(2506,
                                    0, msgInfo.getSlotNo(), msgInfo);

                            //121 上报无货错误 否则检测货道状态
                            if(121 == iErrCode) {
                                sendMessage(2518, 1, msgInfo.getSlotNo(),msgInfo);
                            }else {
                                sendQueryParamsDetectShipCmd();
                            }
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2569 == m_iMachieType){
                    m_iErrCodeBuy = iErrCode;
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        if(iErrCode != 0 && iErrCode != 121 && iErrCode != 132) {
                            // On 2569 code 201 still allows selection but issues action 12 with
                            // value 2.
                            if(201 == iErrCode) {
                                m_WriteThread.setBusy(false);
                                sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                sendDoActionCmd(12, 2, 0);
                            }else if(isNeedOpenTakeGoodsDoor(iErrCode)) {
                                sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                                sendDoActionCmd(12, 1, 0);
                            }
                            else if(isErrHandleCode(iErrCode))  {
                                sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            }
                            else {
                                sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            }
                        }else{
                            m_WriteThread.setBusy(false);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "m_iHaveGoodsSelectCount: "+m_iHaveGoodsSelectCount+" iErrCode: "+iErrCode+" getSlotNo:: "+msgInfo.getSlotNo());
                            if(121 == iErrCode) {
                                sendMessage(2518, 1, msgInfo.getSlotNo(),msgInfo);
                                //启动或恢复等待取货计时
                                m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime;

                                // On 2569 code 121 is not refused at once. The first one bumps
                                // m_iHaveGoodsSelectCount, refuses and issues action 12/1; the
                                // next consecutive 121 resets the count and lets m_iPickUpMode
                                // decide: mode 0 allows selection, any other mode refuses and
                                // issues action 12/1.
                                if(m_iHaveGoodsSelectCount>0){
                                    //重置选货计数
                                    m_iHaveGoodsSelectCount = 0;
                                    if(m_iPickUpMode==0){
                                        sendMessage(2506,
                                                0, msgInfo.getSlotNo(), msgInfo);
                                    }else if(m_iPickUpMode==1){
                                        sendMessage(2506,
                                                -1, msgInfo.getSlotNo(), msgInfo);
                                        sendDoActionCmd(12, 1, 0);
                                    }
                                    else{
                                        sendMessage(2506,
                                                -1, msgInfo.getSlotNo(), msgInfo);
                                        sendDoActionCmd(12, 1, 0);
                                    }
                                }else{
                                    m_iHaveGoodsSelectCount++;
                                    sendMessage(2506,
                                            -1, msgInfo.getSlotNo(), msgInfo);
                                    sendDoActionCmd(12, 1, 0);
                                }
                            }else{
                                // Any other passable code breaks the 121 streak; the slot detect
                                // reply in the 83/2531 path then decides selection.
                                m_iHaveGoodsSelectCount = 0;
                                sendQueryParamsDetectShipCmd();
                            }
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else{
                    // 其它机型
                    if (iErrCode == 0) {
                        sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }

            } else if (2507 == iNextCmdType) {
                //出货前查询状态
                if (1 == m_iQueryStatus) {
                    m_iReShipCount = 0;
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatus = 1;
                        m_lLastShipTime = System.currentTimeMillis();
                        m_lLastLifterUpTime = System.currentTimeMillis();

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_SHIP", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2());
                        sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else if (768 == m_iMachieType) {
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        } else {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                    } else if(2560 == m_iMachieType){
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }else if(2569==m_iMachieType){
                        m_iErrCodeBuy = iErrCode;
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                    else {
                        //其它板
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if(isErrHandleCode(iErrCode))  {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        } else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }



                } else if (3 == m_iQueryStatus) {
                    // Outside standby the ship is reported failed only while no result has been
                    // set, so an earlier result is never overwritten.
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }
            } else if (2570 == iNextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_iErrCodeBuy = iErrCode;
                    removeQueryShipStatus();
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_QUERY_SHIP_STATUS", "slotNo: "+msgInfo.getSlotNo()+" m_iShipStatus: "+m_iShipStatus+" getTradeNo: "+msgInfo.getTradeNo());
                    //出货结果尚未记录时处理
                    if (3 != m_iShipStatus && 2 != m_iShipStatus) {
                        if (iErrCode == 0) {
                            m_iShipStatus = 2;
                            sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);
                        } else {
                            // 124, 125 and 126 count as success on 2560 only; on other types they
                            // fail.
                            if (124 == iErrCode
                                    || 125 == iErrCode
                                    || 126 == iErrCode) {
                                if (2560 == m_iMachieType) {
                                    //2560 机型把124 125 126当成功处理
                                    m_iShipStatus = 2;
                                    sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);
                                } else{
                                    m_iShipStatus = 3;
                                    sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                                }
                            } else {
                                // For 2560 and 2569 the slot goods flag 2518 is reported before
                                // the failure: 1 for 121, 0 for any other code.
                                if(2560 == m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }else if(2569==m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }
                                m_iShipStatus = 3;
                                sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            }
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    // Query state 3 is taken as a finished ship and reported as success once. With
                    // a configured wait of 30 the countdown restarts at 29.
                    if (2 != m_iShipStatus) {
                        m_iShipStatus = 2;
                        sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);

                        //出货成功 启动或恢复等待取货计时
                        m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime - 1;//防止cpt没有计时到0情况。
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    // Query state -1 (board status 0xff) fails the ship unless it has already
                    // failed.
                    if (3 != m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2508 == iNextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_iReShipTestCount = 0;
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatusTest = 1;
                        m_lLastShipTime = System.currentTimeMillis();
                        m_lLastLifterUpTime = System.currentTimeMillis();

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_SHIP_TEST", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2());
                        sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else if (768 == m_iMachieType) {
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        } else {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                    } else  if(2560 == m_iMachieType){
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }else if(2569==m_iMachieType){
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                    else {
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if(isErrHandleCode(iErrCode))  {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }
            } else if (2571 == iNextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    //出货结果尚未记录时处理
                    if (3 != m_iShipStatusTest && 2 != m_iShipStatusTest) {
                        if (iErrCode == 0) {
                            m_iShipStatusTest = 2;
                            sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);
                        } else {
                            if (124 == iErrCode
                                    || 125 == iErrCode
                                    || 126 == iErrCode) {
                                if (2560 == m_iMachieType) {
                                    //2560 机型把124 125 126当成功处理
                                    m_iShipStatusTest = 2;
                                    sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);
                                } else{
                                    m_iShipStatusTest = 3;
                                    sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                                }
                            } else {
                                if(2560 == m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }else if(2569==m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }
                                m_iShipStatusTest = 3;
                                sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            }
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_iShipStatusTest) {
                        m_iShipStatusTest = 2;
                        sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);

                        //出货成功 启动或恢复等待取货计时
                        m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime - 1;//防止cpt没有计时到0情况。

                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2574 == iNextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryActionStatus();
                    sendMessage(2520, 1, iErrCode, msgInfo);
                    m_WriteThread.setBusy(false);

                    // Action type 2 also queries work status and schedules 2516 after 2000 ms; the
                    // action type is cleared after every standby reply to 2574.
                    if (2 == m_iActionType) {
                        sendQyeryWorkStatusCmd(1);
                        sendMessageDelay(2516, -1, -1, 2000L, null);
                    }

                    m_iActionType = -1;

                    //发送回零时的处理
                    if (m_bBackHomeForAutoRun) {
                        // The auto back-home flag is consumed once; a positive error reports 2521
                        // and requests fault clearing.
                        m_bBackHomeForAutoRun = false;
                        if (iErrCode > 0) {
                            sendMessage(2521, iErrCode, -1, null);
                            reqClearFaults(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2511 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendQueryParamsCmd(msgInfo.getPram1(), msgInfo.getPram2());
            } else if (2512 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendSetParamsCmd(msgInfo.getPram1(), msgInfo.getPram2());
            } else if (2510 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendCleanFaultsCmd();
            } else if (2520 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                if (2560 == m_iMachieType) {
                    if (iErrCode == 121) {
                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                    }
                }else if(2569==m_iMachieType){
                    if (iErrCode == 121) {
                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                    }
                    //记录升降机升起时间
                    if(msgInfo.getDataInt()==11&&msgInfo.getValueInt()>=3&&msgInfo.getValueInt()<=6)
                    {
                        m_lLastLifterUpTime = System.currentTimeMillis();
                    }
                }

                sendDoActionCmd(msgInfo.getDataInt(), msgInfo.getValueInt(), msgInfo.getPram1());
            } else if (2519 == iNextCmdType) {
                //升降机回零
                if(2569==m_iMachieType){
                    // Only 2569 answers 2519 with a back-home; other types do nothing here.
                    sendLifterBackHome();
                }
            } else if (2583 == iNextCmdType) {
                //无购买记录 抬升到限位
                if (1 == m_iQueryStatus) {
                    // In standby the back-home is sent with the auto-run flag set, so the 85 and
                    // 2574 handlers report any error and clear faults.
                    removeQueryStatusUpAndBack();
                    m_WriteThread.setBusy(false);
                    m_bBackHomeForAutoRun = true;
                    sendLifterBackHome();
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2514 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendSetIDCmd(msgInfo.getPram1());
            } else {
                m_WriteThread.setBusy(false);
            }

            // Status 2505 follows every 80 reply except on the 2506, 2507 and 2508 paths. On 2569
            // it carries the remaining pick-up wait as heat time.
            if (2506 != iNextCmdType
                    && 2507 != iNextCmdType
                    && 2508 != iNextCmdType) {
                //单独处理 2569 机型 heattime
                if(m_iMachieType ==2569){
                    msgInfo.setHeatTime(m_iWaitPickUpGoodsTimeTemp);
                    sendMessage(2505, m_iQueryStatus, iErrCode, msgInfo);
                }else{
                    sendMessage(2505, m_iQueryStatus, iErrCode, msgInfo);
                }
            }

            // Outside standby the status is polled again, except after ship, test-ship and action
            // queries.
            if (2570 != iNextCmdType
                    && 2571 != iNextCmdType
                    && 2574 != iNextCmdType
                    && 1 != m_iQueryStatus) {
                reqQueryStatusDelay();
            }
        } else if ("81".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "81 iErrCode: "+iErrCode+" cmdType: "+iCmdType+" iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck);

            // Check 0 moves to query state 2 and schedules the ship status query; any other check
            // counts as a rejection.
            if (2507 == iCmdType) {
                if (iCmdCheck == 0) {
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    // m_iReShipCount is zeroed by the standby pre-check, so a rejected ship is
                    // resent with counts 1 and 2, and the third rejection reports failure as 2570
                    // with 3.
                    if (m_iReShipCount < 2) {
                        m_iReShipCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "81 CMD_SHIP", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2()+" m_iReShipCount: "+m_iReShipCount);
                        sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                }
            } else if (2508 == iCmdType) {
                if (iCmdCheck == 0) {
                    m_iQueryStatus = 2;
                    reqQueryShipTestStatusDelay();
                } else {
                    // Same resend limit as the ship path, counted in m_iReShipTestCount and
                    // reported as 2571.
                    if (m_iReShipTestCount < 2) {
                        m_iReShipTestCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "81 CMD_SHIP_TEST", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2()+" m_iReShipTestCount: "+m_iReShipTestCount);
                        sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                }
            }

        } else if ("82".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            // The 82 error code is stored unconditionally and passed on as 2510.
            m_iErrCodeBuy = iErrCode;
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "82 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck);

            sendMessage(2510, iErrCode, -1, null);
        } else if ("83".equals(strCmdId)) {
            // 83 replies carry an address at chars 16-18 and a value in 8 hex chars at 18-26.
            // Integer.parseInt throws on values above "7FFFFFFF", for example "80000000".
            int iAddr = Integer.parseInt(strData.substring(16, 18), 16);
            String strParamValue = strData.substring(18, 26);
            int iParamValue = Integer.parseInt(strParamValue, 16);
            if (2535 != iCmdType) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "83 iAddr: "+iAddr+" iParamValue: "+iParamValue+" iCmdCheck: "+iCmdCheck + " paramValue: " + strParamValue+" m_iTempMachineIndex: "+m_iTempMachineIndex);
                if (221 == iAddr) {
                    // Address 221 packs four flags, one per byte, most significant first, each set
                    // when the byte equals 1. "01000100" reads goods present, conveyor sensor
                    // clear, anti-pinch sensor blocked, key not pressed.
                    int siColorType =  Integer.parseInt(strParamValue.substring(6, 8), 16);//16进制字符串 转换为整数
                    int iCapType = Integer.parseInt(strParamValue.substring(4, 6), 16);//16进制字符串 转换为整数
                    int iRemdcType = Integer.parseInt(strParamValue.substring(2, 4), 16);//16进制字符串 转换为整数
                    int iPinType = Integer.parseInt(strParamValue.substring(0, 2), 16);//16进制字符串 转换为整数
                    StringBuffer strBuf = new StringBuffer();
                    if (1 == iPinType) {
                        strBuf.append("货箱有货,");

                    } else {
                        strBuf.append("货箱无货,");
                    }
                    if (1 == iRemdcType) {
                        strBuf.append("传送带光检被挡住,");

                    } else {
                        strBuf.append("传送带光检没有被挡住,");
                    }
                    if (1 == iCapType) {
                        strBuf.append("防夹手光检被挡住,");

                    } else {
                        strBuf.append("防夹手光检没有被挡住,");
                    }
                    if (1 == siColorType) {
                        strBuf.append("溜货板按键被压住");
                    } else {
                        strBuf.append("溜货板按键未被压住");
                    }

                    //上报货道检测状态
                    sendMessage(2511, iAddr, iParamValue, strBuf.toString());
                } else {
                    sendMessage(2511, iAddr, iParamValue, null);
                }
            }


            if (2531 == iCmdType) {
                //货道状态检测
                m_WriteThread.setBusy(false);

                // Only the first byte of address 221 decides the detect result. On 2569 a
                // goods-present result also bumps m_iHaveGoodsSelectCount, so a following 121 in
                // the select path counts as the second one.
                if (221 == iAddr) {
                    String strValue = strParamValue.substring(0, 2);
                    int iGoodsOrSensorStatue =  Integer.parseInt(strValue, 16);//16进制字符串 转换为整数
                    if (1 == iGoodsOrSensorStatue) {//有货物
                        if(2560 == m_iMachieType){
                            sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                        }else if(2569==m_iMachieType){
                            m_iHaveGoodsSelectCount++;
                            sendMessage(2506, -1, msgInfo.getSlotNo(), msgInfo);
                            sendDoActionCmd(12, 1, 0);
                        }else {
                            sendMessage(2506, -1, msgInfo.getSlotNo(), msgInfo);
                            sendDoActionCmd(12, 1, 0);
                        }
                    } else {//无货
                        if(2560 == m_iMachieType){
                            sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                        }else if(2569==m_iMachieType){
                            sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                        }else {
                            sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                        }

                    }
                }

            } else {
                // 上报内胆温度
                if (220 == iAddr) {
                    // For address 220, chars 6-8 hold the temperature for index
                    // m_iTempMachineIndex, chars 4-6 the next index and chars 2-4 the door. Only
                    // -49 to 99 is reported; an out-of-range first reading shows "--", and only
                    // for index 0.
                    short iTemp1 = TcnUtility.hex2StringToDecimal(strParamValue.substring(6, 8));
                    short iTemp2 = TcnUtility.hex2StringToDecimal(strParamValue.substring(4, 6));

                    if(iTemp1 > -50 && iTemp1 < 100) {
                        sendMessage(2535, m_iTempMachineIndex, iTemp1, String.valueOf(iTemp1));
                    }else{
                        if(m_iTempMachineIndex == 0) {
                            sendMessage(2535, m_iTempMachineIndex, iTemp1, "--");
                        }
                    }
                    if(iTemp2 > -50 && iTemp2 < 100) {
                        sendMessage(2535, m_iTempMachineIndex + 1, iTemp2, String.valueOf(iTemp2));
                    }

                    if(m_iTempMachineIndex == 0){
                        //上报柜门状态
                        int tempCapType =  Integer.parseInt(strParamValue.substring(2, 4), 16);//16进制字符串 转换为整数
                        m_bDoorStatus = true;
                        //单数是开启
                        if ((1 == tempCapType%2)) {
                            if(!m_bDoorOpen) {
                                m_bDoorOpen = true;
                                sendMessage(2537, 0, 1, null);
                            }
                            //双数是关闭
                        } else {
                            if (m_bDoorOpen){
                                m_bDoorOpen = false;
                                sendMessage(2537, 1, 1, null);
                            }

                        }
                    }
                }else if(3 == iAddr){
                    //2569 机型存储取货等待时间
                    if(m_iMachieType ==2569){
                        // Address 3 holds the pick-up wait on 2569; the 86 branch requests it
                        // while it is still -1.
                        m_iWaitPickUpGoodsTime = iParamValue;
                    }
                }

                m_WriteThread.setBusy(false);

                // While the machine type is still unknown (-1), every such 83 reply asks for
                // machine info.
                if (m_iMachieType < 0) {
                    reqQueryMachineInfo(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                }
            }

        } else if ("84".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            // 84 replies carry the address at chars 12-14 and the value at 14-22, not at the 83
            // offsets.
            int iAddr = Integer.parseInt(strData.substring(12, 14), 16);
            String strParamValue = strData.substring(14, 22);
            int iParamValue = Integer.parseInt(strParamValue, 16);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "84 iErrCode: "+iErrCode+" iAddr: "+iAddr+" iParamValue: "+iParamValue+" iCmdCheck: "+iCmdCheck + " paramValue: " + strParamValue);
            // A set result counts as success only when both the check and the error code are 0.
            if (iCmdCheck == 0) {
                if (iErrCode == 0) {
                    sendMessage(2512, 0, iAddr, iParamValue);
                } else {
                    sendMessage(2512, -1, iAddr, iParamValue);
                }
            } else {
                sendMessage(2512, -1, iAddr, iParamValue);
            }
        } else if ("85".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "85 iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck);

            // The lift-up flag is consumed by the first 85 reply. On success the query state
            // becomes 2 and 2582 is scheduled with 2583 after 8000 ms; on failure a back-home is
            // sent with the auto-run flag set.
            if (m_bIsLiftUpWhenNoBuy) {
                m_bIsLiftUpWhenNoBuy = false;
                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    sendMessageDelay(2582, 2583, -1, 8000L, null);
                } else {
                    m_bBackHomeForAutoRun = true;
                    sendLifterBackHome();
                }
            } else {
                // For an ordinary action, check 0 reports 2520 with 0 and polls the action status.
                // A rejection reports 2520 with 1, and after an auto back-home it also reports
                // 2521 and requests fault clearing.
                if (iCmdCheck == 0) {
                    sendMessage(2520, 0, iErrCode, msgInfo);
                    m_iQueryStatus = 2;
                    reqQueryActionStatusDelay();
                } else {
                    if (m_bBackHomeForAutoRun) {
                        m_bBackHomeForAutoRun = false;

                        sendMessage(2521, iErrCode, -1, null);
                        reqClearFaults(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                    }
                    sendMessage(2520, 1, iErrCode, msgInfo);
                }
            }
        } else if ("86".equals(strCmdId)) {
            // The 86 payload is 60 hex chars at 18-78, but only chars 36-59 hold the 12 slot
            // bytes, read from the end: i=0 reads 58-60 and i=11 reads 36-38. isNBitOne(byte, j)
            // decides slot i*8+j+1, so slots run 1 to 96; j=7 of byte 11 is slot 96, the only one
            // sent with the true flag. A set bit is reported as 0, a clear one as 255. A frame
            // shorter than 78 chars throws.
            String strStatusType = strData.substring(16, 18);
            String strTempData = strData.substring(18, 78);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse","86 type: " + strStatusType+" data86: " + strTempData);
            if (iCmdCheck == 0 && strStatusType.equals("01")) {
                for (int i = 0; i < 12; i++) {
                    int iSlotBits = Integer.parseInt(strTempData.substring(58 - i*2, 60 - i*2), 16);
                    for (int j = 0; j < 8; j++) {
                        boolean bStatus = TcnUtility.isNBitOne(iSlotBits, j);
                        int iSlotNo = i * 8 + j + 1;
                        if (iSlotNo >= 96) {
                            if (bStatus) {
                                sendMessage(2530, iSlotNo, 0, true);
                            } else {
                                sendMessage(2530, iSlotNo, 255, true);
                            }
                        } else {
                            if (bStatus) {
                                sendMessage(2530, iSlotNo, 0, false);
                            } else {
                                sendMessage(2530, iSlotNo, 255, false);
                            }
                        }
                    }
                }
            }

            // Slot info is marked as received and busy is released even when the check or status
            // type rejects the data.
            m_bHaveReqSlotInfo = true;
            m_WriteThread.setBusy(false);

            // On 2569 the pick-up wait is requested after every slot reply until a value has been
            // stored.
            if (m_iMachieType == 2569 && m_iWaitPickUpGoodsTime < 0) {
                reqQueryParameters(3, 1,msgInfo.getSerialType(),msgInfo.getBoardGrp());
            }
        } else if("88".equals(strCmdId))
        {
            // The byte at chars 16-18 is reported as 2514.
            sendMessage(2514, Integer.parseInt(strData.substring(16, 18), 16), -1, null);
            m_WriteThread.setBusy(false);
        }
        else if ("89".equals(strCmdId)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "89");
            String strVersion;
            // 89 reply layout: machine type in chars 16-20 (for example "0A09" is 2569, "0A00" is
            // 2560, "0300" is 768), 15 bytes of version text in 20-50, key type in 50-52 and an
            // 8-char key prefix in 52-60. The version bytes become text through the platform
            // default charset.
            m_iMachieType = Integer.parseInt(strData.substring(16,20), 16);
            strVersion = strData.substring(20,50);
            m_iKeyType = Integer.parseInt(strData.substring(50,52), 16);

            m_keyPre4 = strData.substring(52,60);

            strVersion = new String(TcnUtility.hexStringToBytes(strVersion));
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "8A m_iMachieType: " + m_iMachieType + " version: " + strVersion+" m_iKeyType: " +m_iKeyType+" m_keyPre4: "+ m_keyPre4);
            m_WriteThread.setBusy(false);
            // Status 0xFF leaves the board uninitialised, although type, key type and prefix have
            // already been stored above.
            if (0xFF != iStatus) {
                m_bBoardInited = true;

                //获取板卡的类型和版本
                sendQyeryWorkStatusCmd(1);
                sendMessage(2500, m_iMachieType, 0, strVersion);
            }
        } else {
            // Unknown reply ids only release busy.
            m_WriteThread.setBusy(false);
        }

    }

        private byte[] getEncryptionData(byte[] data) {
        return null;
    }
    /**
     * Tells whether an error code should lock the machine. -1 and 0 never lock. On 2569 any code
     * outside the listed set locks; other machine types never lock, so their codes always reach
     * m_iErrCodeBuy in the 80 branch.
     */
    private boolean isLockMachineErrCode(int machineType, int iErrCode) {
        boolean bIsLock = false;

        if(-1 == iErrCode){
            return bIsLock;
        }
        if (0 == iErrCode) {
            return bIsLock;
        }

        //2569 机型 以下错误码之外的故障需锁机
        if (2569 == machineType) {

            if (80 != iErrCode
                    && 120 != iErrCode
                    && 121 != iErrCode
                    && 130 != iErrCode
                    && 132 != iErrCode
                    && 135 != iErrCode
                    && 136 != iErrCode
                    && 137 != iErrCode
                    && 138 != iErrCode
                    && 140 != iErrCode
                    && 142 != iErrCode
                    && 201 != iErrCode) {
                bIsLock = true;
            }
        }

        //其它机型暂不处理

        return bIsLock;
    }
}
