/*
 * Drives a temperature controller over a serial link by polling it for a status block, decoding
 * the hex reply into volatile fields and passing the readings to the UI handler, to
 * ComToAppControl and to a remote component. Polling keeps itself going: the constructor posts
 * message 26 after five seconds, and reqReadTempLoop posts the next one every ten seconds before
 * it sends a query. OnHandleCmd83, OnHandleCmd84 and OnHandleCmd85 each split strParam into
 * fixed-width hex fields by position. A static watchdog handler counts minute ticks since the last
 * status reply and reports a fault when the count passes its limit.
 */
package com.tallanor.cpt_board.board.device.temp;

import android.os.Handler;
import android.os.Message;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromDevice2;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;

public class TempController2 extends DeviceBase {
    private static final String TAG = "TempController2";

    private final static String UPDATE_FILE_PREFIX = "ys_updata_tempc";


    /**
     * These readings are set only by the 0x0E status reply in OnHandleCmd83 and stay -1 until the
     * first one arrives; the temperature readings are divided by 10 before they are sent on.
     */
    private volatile int m_iRefriTargetTemp = -1;// 制冷目标温度
    private volatile int m_iTemp = -1;//   环境温度
    private volatile int m_iDefrostingTime = -1;// 是间隔多久停止制冷时间
    private volatile int m_iDefrostingCycle = -1;// 是间隔多就久进行制冷时间
    private volatile int m_iDefrostingStopTemp = -1;// 是到达该条件就停止压缩机制冷
    private volatile int m_iCompressorTemp = -1;// 压缩机温度
    private volatile int m_iEvaporatorTemp = -1;//蒸发器温度
    private volatile int m_iCompressorCurrent = -1;//压缩机电流
    private volatile int m_iCompressorWorkingState = -1;// 压缩机工作状态
    private volatile int m_iFanWorkingState = -1;// 风扇工作状态
    private volatile int m_iEvaporatorWorkingState = -1;// 蒸发器工作状态
    private volatile int m_iTempCWorkingState = -1;// 温控仪工作状态
    private volatile int m_iFourValveWorkingState = -1;// 四通阀工作状态
    private static final int CHECK_TEMP_IS_HAS = 0x01;
    private static final int CHECK_TEMP_LOOP = 0x02;

    private static final int MAX_TIME_SECOND = 10;
    /**
     * The flag is static, so all instances share it; it is set on the first status reply and is
     * not cleared anywhere here, which means the watchdog loop is started only once per process.
     */
    private static boolean isHasTempControl02 = false;//是否激活

    /**
     * Static and replaced by each constructor call, so CHECK_TEMP_LOOP reposts to the handler of
     * the most recently built instance; it binds to the looper of the thread that runs the
     * constructor.
     */
    private static CheckTempControlHandler checkTempControlHandler;

    public TempController2(Handler receiveHander, String comName, int machieType) {
        super();
        init(receiveHander, comName, machieType, UPDATE_FILE_PREFIX);
        m_iSerialType = 115;
        // Built before the first read is scheduled, because any status reply calls sendTempConfig,
        // which uses this handler.
        checkTempControlHandler = new CheckTempControlHandler();
        //延时开始循环读取温度/温控参数
        sendMessageDelay(m_ReceiveHandler, 26, -1, -1, 5000, null);
    }


    @Override
    public void reqQueryParameters(int iParamNum, int iAddr) {
        super.reqQueryParameters(iParamNum, iAddr);
    }

    @Override
    public void reqSetParameters(int iParamNum, int iAddr, byte[] bufValues) {
        super.reqSetParameters(iParamNum, iAddr, bufValues);
    }

    @Override
    public void reqReadTemp() {
        super.reqReadTemp();
    }


    @Override
    public void reqReadTempLoop(int iMsgWaitTime) {
        if (m_ReceiveHandler == null) {
            return;
        }

        if (m_WriteThread == null) {
            return;
        }

        // With a wait time above 30 and the port flagged as not OK, the method returns before
        // reposting, so the polling loop stops rather than retrying.
        if (iMsgWaitTime > 30 && !m_bIsSeriPortOK) {
            return;
        }

        // The next poll is scheduled before the busy check, so a busy writer only skips this round
        // and does not break the loop.
        sendMessageDelay(m_ReceiveHandler, 26, iMsgWaitTime, -1, 10 * 1000, null);

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            return;
        }


        queryReadTemp();
    }

    @Override
    public void reqActionDo(int iParamNum, byte[] bufValues) {
        super.reqActionDo(iParamNum, bufValues);
    }

    @Override
    public void reqQueryInfo() {
        super.reqQueryInfo();
    }


    @Override
    public void OnHandleCmd83(int iSendId, Handler receiveHander, String strCmd, String strDriveId, String strParam) {

        // The payload is 4 hex chars of address, 2 of parameter count, then the values; for
        // example "0019" then "01" gives iAddr 25 and iParamNum 1, and a single value goes
        // straight out as message 10.
        int iAddr = Integer.parseInt(strParam.substring(0, 4), 16);
        int iParamNum = Integer.parseInt(strParam.substring(4, 6), 16);
        String paramValues = strParam.substring(6);

        int iValue = 0;
        if (iParamNum == 1) {
            iValue = TcnUtility.hex4StringToDecimal(paramValues);
            sendMessage(receiveHander, 10, iAddr, iValue, paramValues);
        } else if (iParamNum == 0x0E) {//整机温度状态
            // Values are 4-hex-char words, and the fifth word (chars 16 to 20) is skipped.
            // Temperatures go through hex4StringToDecimal, while times, current and states use
            // plain parseInt and so cannot be negative. A payload shorter than 56 chars makes
            // substring throw.
            m_iRefriTargetTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
            m_iDefrostingTime = Integer.parseInt(paramValues.substring(4, 8), 16);
            m_iDefrostingCycle = Integer.parseInt(paramValues.substring(8, 12), 16);
            m_iDefrostingStopTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(12, 16));

            m_iTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(20, 24));
            m_iCompressorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(24, 28));
            m_iEvaporatorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(28, 32));
            m_iCompressorCurrent = Integer.parseInt(paramValues.substring(32, 36), 16);
            m_iCompressorWorkingState = Integer.parseInt(paramValues.substring(36, 40), 16);
            m_iFanWorkingState = Integer.parseInt(paramValues.substring(40, 44), 16);
            m_iEvaporatorWorkingState = Integer.parseInt(paramValues.substring(44, 48), 16);
            m_iTempCWorkingState = Integer.parseInt(paramValues.substring(48, 52), 16);
            m_iFourValveWorkingState = Integer.parseInt(paramValues.substring(52, 56), 16);

            // The raw payload is logged at most once per 30 minutes of replies; Math.abs also lets
            // a clock moved backwards trigger the log.
            if (Math.abs(System.currentTimeMillis() - m_lTempReadLastTime) > 30 * 60 * 1000) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmd83", "83 iParamNum: " + iParamNum + " iAddr = " + iAddr + " paramValues = " + paramValues);
            }
            m_lTempReadLastTime = System.currentTimeMillis();

            // Current keeps one decimal (35 becomes "3.5"), but the temperatures use integer
            // division, which truncates toward zero (-25 becomes "-2").
            String mCmValue = String.valueOf(m_iCompressorCurrent / 10.0f);
            sendTempConfig(String.valueOf(m_iRefriTargetTemp), m_iDefrostingTime, m_iDefrostingCycle,
                    String.valueOf(m_iDefrostingStopTemp), String.valueOf(m_iTemp / 10),
                    String.valueOf(m_iCompressorTemp / 10), String.valueOf(m_iEvaporatorTemp / 10),
                    mCmValue, m_iCompressorWorkingState, m_iFanWorkingState,
                    m_iEvaporatorWorkingState, m_iTempCWorkingState, 0x02);

            ComToAppControl.getInstance().setTempC(String.valueOf(m_iRefriTargetTemp), String.valueOf(m_iTemp / 10), m_iDefrostingTime, m_iDefrostingCycle, String.valueOf(m_iDefrostingStopTemp),
                    String.valueOf(m_iCompressorTemp / 10), String.valueOf(m_iEvaporatorTemp / 10), mCmValue
                    , m_iCompressorWorkingState, m_iFanWorkingState, m_iEvaporatorWorkingState, m_iTempCWorkingState);
            // A raw reading below -800 is shown as "--" in place of a value, while arg1 still
            // carries the raw number.
            if (m_iTemp < -800) {
                sendMessage(receiveHander, 25, m_iTemp, -1, "--");
            } else {
                sendMessage(receiveHander, 25, m_iTemp, -1, String.valueOf(m_iTemp / 10));
            }
        }

    }

    //保存到温控设置
    private void sendTempConfig(String iRefriTargetTemp, int iDefrostingTime, int iDefrostingCycle,
                                String iDefrostingStopTemp, String iTemp, String iCompressorTemp,
                                String iEvaporatorTemp, String iCompressorCurrent, int iCompressorWorkingState,
                                int iFanWorkingState, int iEvaporatorWorkingState, int iTempCWorkingState, int type) {
        // The first call arms the watchdog: CHECK_TEMP_LOOP fires after 2 s and then reposts
        // itself every 60 s.
        if (!isHasTempControl02) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "TempController2", "OnHandleCmd85", "温控仪02已激活，开启检测");
            checkTempControlHandler.sendEmptyMessageDelayed(CHECK_TEMP_LOOP, 2 * 1000);
            isHasTempControl02 = true;
        }
        CC.obtainBuilder("ComponentServer")
                .setActionName("SV_SEND_TEMP_CONTROL_CONFIG")
                .addParam("lP1", iRefriTargetTemp)
                .addParam("lP2", iDefrostingTime)
                .addParam("lP3", iDefrostingCycle)
                .addParam("lP4", iDefrostingStopTemp)
                .addParam("lP5", iTemp)
                .addParam("lP6", iCompressorTemp)
                .addParam("lP7", iEvaporatorTemp)
                .addParam("lP8", iCompressorCurrent)
                .addParam("lP9", iCompressorWorkingState)
                .addParam("lP10", iFanWorkingState)
                .addParam("lP11", iEvaporatorWorkingState)
                .addParam("lP12", iTempCWorkingState)
                .addParam("lP13", type)
                .build()
                .callAsync();
        // Every status reply resets the watchdog count, so a fault is raised only when no reply
        // arrives for more than MAX_TIME_SECOND ticks.
        checkTempControlHandler.sendEmptyMessage(CHECK_TEMP_IS_HAS);
    }

    @Override
    public void OnHandleCmd84(int iSendId, Handler receiveHander, String strCmd, String strDriveId, String strParam) {
        // The layout matches OnHandleCmd83. With more than one value only the first word is
        // decoded, but the full values string is still forwarded with message 11.
        int iAddr = Integer.parseInt(strParam.substring(0, 4), 16);
        int iParamNum = Integer.parseInt(strParam.substring(4, 6), 16);
        String paramValues = strParam.substring(6);
        short iValue;
        if (iParamNum == 1) {
            iValue = TcnUtility.hex4StringToDecimal(paramValues);
        } else {
            iValue = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "TempController2", "commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " iValue: " + iValue + " paramValues: " + paramValues);
        sendMessage(receiveHander, 11, iAddr, iValue, paramValues);
    }

    @Override
    public void OnHandleCmd85(int iSendId, Handler receiveHander, String strCmd, String strDriveId, String strParam) {

        // The fields are type (2 chars), status (2), check (2) and error code (4). A check of 0
        // sends message 15 with arg2 0, and type 0x02 also calls reqUpdataDrive(0); any other
        // check sends the error code as arg2. iStatus is only logged.
        int iType = Integer.parseInt(strParam.substring(0, 2), 16);
        int iStatus = Integer.parseInt(strParam.substring(2, 4), 16);
        int iCmdCheck = Integer.parseInt(strParam.substring(4, 6), 16);
        int iErrCode = Integer.parseInt(strParam.substring(6, 10), 16);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "TempController2", "OnHandleCmd85", "85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType);
        if (iCmdCheck == 0) {
            sendMessage(receiveHander, 15, 1, 0, null);
            if (iType == 0x02) {
                reqUpdataDrive(0);
            }
        } else {
            sendMessage(receiveHander, 15, 1, iErrCode, null);
        }
    }

    /**
     * This checks isBusy only, while reqReadTempLoop has already checked isBusyOrNotFinishOneMsg.
     */
    private void queryReadTemp() {
        if (m_WriteThread.isBusy()) return;
        sendQueryParamsCmd(25, 1, 0x0E);
    }

    @Override
    public void sendMsgToUI(int iSendID, int iParam1, int iParam2, long lParam3, String strCMD, String strDriverID, String strReceiveData, String strSendData, String strParam) {
        // Results go to EventBus subscribers, not to a Handler, wrapped in a MessageFromDevice2
        // tagged with this device's machine type.
        MessageFromDevice2 message = new MessageFromDevice2(m_iMachieType, 0, iSendID, iParam1, iParam2, -1, lParam3, false, strCMD, strDriverID, strReceiveData, strSendData, strParam, null);
        EventBus.getDefault().post(message);
    }

    private static class CheckTempControlHandler extends Handler {

        /**
         * The count is of 60-second CHECK_TEMP_LOOP ticks. With the limit of 10 the fault fires on
         * the 11th silent tick, about 602 s after arming or roughly 10 minutes after the last
         * reset, and then the count restarts, so the fault repeats while the device stays silent.
         */
        private int count = 0;//清零时间为10分钟

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_TEMP_IS_HAS: {
                    count = 0;
                    break;
                }
                case CHECK_TEMP_LOOP: {
                    // The loop reposts itself unconditionally through the static field, so once it
                    // has started it never stops.
                    if (checkTempControlHandler != null) {
                        checkTempControlHandler.sendEmptyMessageDelayed(CHECK_TEMP_LOOP, 60 * 1000);

                    }
                    count++;
                    if (count > MAX_TIME_SECOND) {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "TempController2", "OnHandleCmd85", "温控仪02已故障，已推送故障代码至后台");
                        count = 0;
                        TcnBoardIF.getInstance().sendMessageFaults(0, 116, String.valueOf(2), "100002", "温控仪02已故障");
                    }
                    break;
                }
            }
        }
    }

}
