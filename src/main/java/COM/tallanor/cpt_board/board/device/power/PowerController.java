/*
 * Drives a serial device through DeviceBase. Periodic reads request a block of 18 parameters from
 * address 42, and OnHandleCmd83 decodes the reply into temperatures, defrost settings, working
 * states and two energy figures. The energy figures go to TcnShareUseData, and the rest go to
 * ComToAppControl. Single-value replies and replies to commands 84 and 85 are re-posted to the
 * parent handler as messages 10, 11 and 15. The static check handler and its flag are shared by
 * every instance, and each constructor replaces the handler.
 */
package com.tallanor.cpt_board.board.device.power;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TempAdjustUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PowerController extends DeviceBase {
    /**
     * File-name prefix handed to init in DeviceBase.
     */
    private static final String UPDATE_FILE_PREFIX = "ys_updata_power";
    private static final String TAG 				= "PowerController";
    /**
     * Decoded fields hold -1 until the first 18-parameter reply. volatile makes each write from
     * the reply handler visible to other threads.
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

    private static class CheckTempControlHandler extends Handler
    {
        private int count = 0;

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    }

    private static final int CHECK_TEMP_IS_HAS		= 0x01;
    private static final int CHECK_TEMP_LOOP		= 0x02;
    /**
     * Static, so all instances share one handler; each new PowerController replaces it with one
     * bound to the constructing thread's looper.
     */
    private static CheckTempControlHandler checkTempControlHandler;
    private static final int MAX_TIME_SECOND = 10;

    /**
     * Set once on the first sendTempConfig call; nothing in this class resets it.
     */
    private static boolean isHasTempControl01 = false;

    public PowerController(Handler handler, String name, int addr) {
        init(handler, name, addr, UPDATE_FILE_PREFIX);
        m_iSerialType = 115;
        checkTempControlHandler = new CheckTempControlHandler();
        // Queues message 41 on the receive handler 5 s after construction.
        sendMessageDelay(m_ReceiveHandler, 41, -1, -1, 5000, null);
    }

    @Override
    public void reqQueryParameters(int iAddr, int iParamNum) {
        super.reqQueryParameters(iAddr, iParamNum);
    }

    @Override
    public void reqSetParameters(int iAddr, int iParamNum, byte[] data) {
        super.reqSetParameters(iAddr, iParamNum, data);
    }

    @Override
    public void reqReadTemp() {
        super.reqReadTemp();
    }

    @Override
    public void reqReadTempLoop(int second) {
        // Without a receive handler or a write thread, nothing is queued or sent.
        if (m_ReceiveHandler == null)
        {
            return;
        }
        if (m_WriteThread == null)
        {
            return;
        }

        // When second is above 30 and the port is not OK, this returns before re-arming, so no
        // further message 41 is queued from here.
        if (second > 30 && !m_bIsSeriPortOK)
        {
            return;
        }

        // Queues message 41 carrying second 10 s later, before the busy check. It is therefore
        // queued even when this round's query is skipped.
        sendMessageDelay(m_ReceiveHandler, 41, second, -1,10000, null);

        // A busy writer only skips this round's query.
        if (m_WriteThread.isBusyOrNotFinishOneMsg())
        {
            return;
        }
        queryReadTemp();
    }

    @Override
    public void reqActionDo(int iAction, byte[] data) {
        super.reqActionDo(iAction, data);
    }

    @Override
    public void reqQueryInfo() {
        super.reqQueryInfo();
    }

    @Override
    public void OnHandleCmd83(int id, Handler parent, String devName, String from, String debugStr) {
        String strCmd = debugStr;
        // Frame layout: 4 hex characters of address, 2 of parameter count, then 4 hex characters
        // per parameter value.
        int iAddr = Integer.parseInt(strCmd.substring(0, 4), 16);
        int iParamNum = Integer.parseInt(strCmd.substring(4, 6), 16);
        String paramValues = strCmd.substring(6);
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"OnHandleCmd83","83 iParamNum: " + iParamNum + " iAddr = " + iAddr + " paramValues = " + paramValues);
        // Only counts 18 and 1 are decoded; any other count is ignored.
        switch (iParamNum) {
            case 18:
                // Parameter n occupies characters 4n to 4n+4 of paramValues, so a count of 18
                // needs 72 characters.
                m_iRefriTargetTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
                m_iDefrostingTime = Integer.parseInt(paramValues.substring(4, 8), 16);
                m_iDefrostingCycle = Integer.parseInt(paramValues.substring(8, 12), 16);
                m_iDefrostingStopTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(12, 16));
                m_iTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(16, 20));
                m_iCompressorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(20, 24));
                m_iEvaporatorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(24, 28));
                paramValues.substring(28, 32);
                paramValues.substring(32, 36);
                //发电量
                BigDecimal ouputPow = new BigDecimal(Integer.parseInt(paramValues.substring(32, 36) + paramValues.substring(28, 32), 16) * 0.00018689381350247156);
                TcnShareUseData.getInstance().setOtherData("openPow", ouputPow.toString());
                //总发电量
                String data = paramValues.substring(40, 44) + paramValues.substring(36, 40);
                // The raw count is in hundredths, so the decimal point moves two places left and
                // the stored string keeps two decimals.
                BigDecimal allPow = BigDecimal.valueOf(Integer.parseInt(data, 16)).movePointLeft(2);
                // Example: words "04D2" then "0000" give data "000004D2" = 1234, which is stored
                // as "12.34".
                TcnShareUseData.getInstance().setOtherData("allPow", allPow.toString());
                // The working states are read from words 9 to 13.
                m_iCompressorWorkingState = Integer.parseInt(paramValues.substring(36, 40), 16);
                m_iFanWorkingState = Integer.parseInt(paramValues.substring(40, 44), 16);
                m_iEvaporatorWorkingState = Integer.parseInt(paramValues.substring(44, 48), 16);
                m_iTempCWorkingState = Integer.parseInt(paramValues.substring(48, 52), 16);
                m_iFourValveWorkingState = Integer.parseInt(paramValues.substring(52, 56), 16);

                // 该日志每隔1分钟打印一次
                if (Math.abs(System.currentTimeMillis() - m_lTempReadLastTime) > 60*1000) {
                    // Runs only when more than 60 s have passed since the previous reply, because
                    // the timestamp below is refreshed on every 18-parameter reply.
                    TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"OnHandleCmd83","83 iParamNum: " + iParamNum + " iAddr = " + iAddr + " paramValues = " + paramValues);
                }
                // Set after the check so that the comparison above uses the previous reply's time.
                m_lTempReadLastTime = System.currentTimeMillis();
                /*
                 * 电流除以10
                 */
                String strElectricCurrent = String.valueOf((m_iCompressorCurrent / 10.0f));
                // Ambient, compressor and evaporator temperatures are divided by 10 with integer
                // division, so 253 becomes "25". Target and stop temperatures are passed
                // undivided.
                sendTempConfig(String.valueOf(m_iRefriTargetTemp), m_iDefrostingTime, m_iDefrostingCycle, String.valueOf(m_iDefrostingStopTemp), TempAdjustUtils.getTempAdjusted(String.valueOf(m_iTemp/10)), String.valueOf(m_iCompressorTemp / 10), String.valueOf(m_iEvaporatorTemp / 10), strElectricCurrent, m_iCompressorWorkingState, m_iFanWorkingState, m_iEvaporatorWorkingState, m_iTempCWorkingState, 1);
                // Sends the same decoded values on to ComToAppControl. Here the current is divided
                // by 10 as an int, while the call above uses float division.
                ComToAppControl.getInstance().setTempC(String.valueOf(m_iRefriTargetTemp), String.valueOf(TempAdjustUtils.getTempAdjusted(String.valueOf(m_iTemp/10))), m_iDefrostingTime, m_iDefrostingCycle, String.valueOf(m_iDefrostingStopTemp), String.valueOf(m_iCompressorTemp /10) , String.valueOf(m_iEvaporatorTemp/10), String.valueOf(m_iCompressorCurrent / 10), m_iCompressorWorkingState, m_iFanWorkingState, m_iEvaporatorWorkingState, m_iTempCWorkingState);
                break;

            case 1:
                int iTemp = TcnUtility.hex4StringToDecimal(paramValues);
                // Posts message 10 with the address, the decoded value and the raw hex string.
                sendMessage(parent, 10, iAddr, iTemp, paramValues);
                break;
        }
    }

    @Override
    public void OnHandleCmd84(int id, Handler parent, String devName, String from, String debugStr) {
        String strCmd = debugStr;
        int iAddr = Integer.parseInt(strCmd.substring(0, 4), 16);
        int iParamNum = Integer.parseInt(strCmd.substring(4, 6), 16);
        String paramValues = strCmd.substring(6);
        int iValue = 0;
        // With one parameter the whole value string is decoded; otherwise only the first
        // 4-character word is.
        if (iParamNum == 1) {
            iValue = TcnUtility.hex4StringToDecimal(paramValues);
        } else {
            iValue = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"commondAnalyse","84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " iValue: " + iValue + " paramValues: " + paramValues);

        // Posts message 11 with the address, the value and the raw hex string.
        sendMessage(parent, 11, iAddr, iValue, paramValues);
    }


    /**
     * @param refriTargetTemp 制冷目标温度
     * @param defrostingTime 除霜间隔时间(分钟)
     * @param defrostingCycle 除霜持续时间(分钟)
     * @param defrostingStopTemp 除霜停止温度(℃)
     * @param tempAdjust 调整温度
     * @param compressorTemp 压缩机温度(℃)
     * @param evaporatorTemp 蒸发器温度(℃)
     * @param compressorCurrent 工作压缩机的电流(A)
     * @param compressorWorkingState 压缩机工作状态
     * @param fanWorkingState 风机工作状态
     * @param evaporatorWorkingState 蒸发器风机工作状态
     * @param tempCWorkingState 红外故障/缺货检测器工作状态
     */
    private void sendTempConfig(String refriTargetTemp, int defrostingTime, int defrostingCycle, String defrostingStopTemp, String tempAdjust, String compressorTemp, String evaporatorTemp, String compressorCurrent, int compressorWorkingState, int fanWorkingState, int evaporatorWorkingState, int tempCWorkingState,int laserControlState) {
        // The arguments are not used. The first call queues CHECK_TEMP_LOOP after 2 s and sets the
        // shared flag, and every call queues CHECK_TEMP_IS_HAS.
        if(!isHasTempControl01){
            TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"OnHandleCmd85","电量检测已激活，开启检测");
            checkTempControlHandler.sendEmptyMessageDelayed(CHECK_TEMP_LOOP, 2000);
            isHasTempControl01 = true;
        }
        checkTempControlHandler.sendEmptyMessage(CHECK_TEMP_IS_HAS);

    }

    @Override
    public void OnHandleCmd85(int id, Handler parent, String devName, String from, String debugStr) {
        String strCmd = debugStr;
        // Frame layout: one byte each of type, status and check, then a 16-bit error code.
        int iType = Integer.parseInt(strCmd.substring(0, 2), 16);
        int iStatus = Integer.parseInt(strCmd.substring(2, 4), 16);
        int iCmdCheck = Integer.parseInt(strCmd.substring(4, 6), 16);
        int iErrCode = Integer.parseInt(strCmd.substring(6, 10), 16);

        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"OnHandleCmd85","85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType);
        // A zero check byte reports 0 in message 15; any other value reports iErrCode. For type 2,
        // a zero check also starts reqUpdataDrive(0).
        if (iCmdCheck == 0) {
            sendMessage(parent, 15, 1, 0, null);
            if (iType == 2) {
                reqUpdataDrive(0);
            }
        } else {
            sendMessage(parent, 15, 1, iErrCode, null);
        }
    }

    private void queryReadTemp() {
        // Also skips when the writer is busy, even if reqReadTempLoop already checked.
        if (m_WriteThread.isBusy()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG,"queryReadTemp","queryReadTemp ++");
        int iAddr = 42;
        int iParamNum = 18;
        // Asks for 18 parameters at address 42, which is the count that case 18 in OnHandleCmd83
        // decodes.
        sendQueryParamsCmd(iAddr, 1, iParamNum);
    }

    @Override
    public void sendMsgToUI(int iEventID, int lParam1, int lParam2, long lParam3, String lParam4, String lParam5,
                            String lParam6, String lParam7, String lParam8) {
        // Publishes the event on the default EventBus, tagged with m_iMachieType, for any
        // subscriber.
        EventBus.getDefault().post(new MessageFromDevice(m_iMachieType, 0, iEventID, lParam1,
                lParam2, -1, lParam3, false, lParam4, lParam5, lParam6, lParam7, lParam8, null));

    }
}
