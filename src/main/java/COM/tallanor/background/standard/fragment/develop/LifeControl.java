/*
 * Runs repeated endurance cycles on one hardware mechanism at a time and counts the completed
 * cycles. startTest selects the mode and schedules a status query, which the handler re-sends
 * every two seconds while a mode is active. dealData receives the board's replies and reports each
 * one to the OnhanderData listener. On a (1, 0) reply it calls SendCmd, which moves the selected
 * test method on by one step. Each step sends one action, advances flowTest and reschedules the
 * next query, so the board's replies set the pace. All four test methods share flowTest,
 * pollcount, ModelTest and NextTime.
 */
package com.tallanor.background.standard.fragment.develop;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class LifeControl {

    static LifeControl lifeControl;

    enum MODLDEFLOW {
        ZREO,
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,}

    /**
     * Lazy singleton. It is synchronized so two threads cannot each create an instance and split
     * the shared test state.
     */
    public static synchronized LifeControl getInstall() {
        if (lifeControl == null) lifeControl = new LifeControl();
        return lifeControl;
    }

    /**
     * Must be called before startTest, because startTest and dealData do nothing while the
     * listener is null.
     */
    public void init(OnhanderData onhanderData) {
        this.onhanderData = onhanderData;
    }

    /**
     * These mode ids also serve as delay units for SendQuery. ALL (10) schedules the next query
     * after 10*100+1000 = 2000 ms, and ShengJiangTai (11) after 2100 ms.
     */
    public static final int ALL = 10;
    public static final int ShengJiangTai = 11;
    public static final int FangDaoMen = 12;
    public static final int Lock = 13;
    OnhanderData onhanderData;
    /**
     * In-memory cycle counter; below 1 it is reloaded from the stored value on the next
     * setPollCount.
     */
    int pollcount;
    public final int SendQuery = 95;
    public void startTest(int mode) {
        if (onhanderData==null)return;
        logx("startTest", "model: " + mode+"   ModelTest: "+ModelTest );
        // A controller that is stopped (-1) or never started (0) drops its counter, so the stored
        // count is read again.
        if(ModelTest<=0){
            pollcount=0;
        }

        // Only a new mode restarts the steps at ONE. Calling again with the same mode resumes
        // polling from the current step.
        if (ModelTest!=mode){
            pollcount=0;
            flowTest = MODLDEFLOW.ONE;
            ModelTest = mode;
        }
        SendQuery(ALL);
    }

    public void stopTest() {
        ModelTest = -1;
        if (onhanderData==null)return;
        sonWritekHandler.removeCallbacks(null);
        sonWritekHandler.removeMessages(-1);
    }

    public void logx(String funName, String logmessage) {
        TcnBoardIF.getInstance().LoggerDebug(this.getClass().getSimpleName(), funName + ": " + logmessage);
    }

    /**
     * 三联动
     */
    public synchronized void testSanLianDong() {
        String method = modeMsg[0];
        // isTwoCall rejects a call made within 1000 ms of the last accepted one. The query is
        // still rescheduled so polling does not stall.
        if (isTwoCall()) {
            SendQuery(ShengJiangTai);
            return;
        }
        // Cancels the pending query so no status request goes out until the next one is scheduled
        // below.
        SendQuery(-1);

        // ONE runs only once; after it the cycle is TWO→THREE→FOUR→FIVE→TWO, sending actions 1,
        // 13, 14 and 0, with one cycle counted at each FIVE. Steps that send action 0 or 1 wait
        // 8000 ms (70*100+1000) before the next query; the others wait 2100 ms.
        switch (flowTest) {
            case ONE:
                reqActionDo(0);
                SendQuery(70);
                flowTest = MODLDEFLOW.TWO;
                break;
            case TWO:
                reqActionDo(1);
                SendQuery(70);
                flowTest = MODLDEFLOW.THREE;
                break;
            case THREE:
                reqActionDo(13);
                SendQuery(ShengJiangTai);
                flowTest = MODLDEFLOW.FOUR;
                break;
            case FOUR:
                flowTest = MODLDEFLOW.FIVE;
                reqActionDo(14);
                SendQuery(ShengJiangTai);
                break;
            case FIVE:
                setPollCount(method);
                reqActionDo(0);
                SendQuery(70);
                flowTest = MODLDEFLOW.TWO;
                break;
        }

    }

    /**
     * 升降台
     */
    public synchronized void testShengJiang() {
        String method = modeMsg[1];
        if (isTwoCall()){
            SendQuery(70);
            return;
        }
        SendQuery(-1);

        // After ONE, the steps alternate TWO→THREE→TWO, sending actions 1 and 0 and counting a
        // cycle at THREE. Every step, including any unmatched one, waits 8000 ms for the next
        // query.
        switch (flowTest) {
            case ONE:
                reqActionDo(0);
                flowTest = MODLDEFLOW.TWO;
                break;
            case TWO:
                reqActionDo(1);
                flowTest = MODLDEFLOW.THREE;
                break;
            case THREE:
                setPollCount(method);

                reqActionDo(0);
                flowTest = MODLDEFLOW.TWO;
                break;
        }
        SendQuery(70);
    }

    public void setPollCount(String method) {
        // Example: with a stored value of 5 and pollcount 0, count 5 is reported and stored and
        // pollcount becomes 6; the next call reports and stores 6. The stored value is the count
        // just reported, not the next one.
        if (pollcount < 1) pollcount = TcnShareUseData.getInstance().getOtherDataInt(method, 0);
        int count = pollcount;
        pollcount++;
        logx("setPollCount: ", "method: " + method + "  count: " + count);
        onhanderData.sendPollCount(count);
        TcnShareUseData.getInstance().setOtherData(method, String.valueOf(count));
    }

    /**
     * 防倒
     */
    public synchronized void testFangDaoBan() {
        String method = modeMsg[2];
        if (isTwoCall()) {
            SendQuery(ALL);
            return;
        }
        SendQuery(-1);

        // Same loop as testShengJiang, but with actions 11 and 12 and a 2000 ms query delay.
        switch (flowTest) {
            case ONE:
                reqActionDo(11);
                flowTest = MODLDEFLOW.TWO;
                break;
            case TWO:
                reqActionDo(12);
                flowTest = MODLDEFLOW.THREE;
                break;
            case THREE:
                setPollCount(method);
                reqActionDo(11);
                flowTest = MODLDEFLOW.TWO;
                break;
        }
        SendQuery(ALL);
    }

    /**
     * 锁
     */
    public synchronized void testLock() {
        // Same loop with actions 13 and 14. The count key is modeMsg[3], separate from the one
        // testFangDaoBan uses, so each mode keeps its own stored count.
        String method = modeMsg[3];
        if (isTwoCall()) {
            SendQuery(ALL);
            return;
        }
        SendQuery(-1);

        switch (flowTest) {
            case ONE:
                reqActionDo(13);
                flowTest = MODLDEFLOW.TWO;
                break;
            case TWO:
                reqActionDo(14);
                flowTest = MODLDEFLOW.THREE;
                break;
            case THREE:
                setPollCount(method);
                reqActionDo(13);
                flowTest = MODLDEFLOW.TWO;
                break;
        }
        SendQuery(ALL);
    }

    /**
     * Active mode id: -1 after stopTest and 0 before any start. The handler only polls while it is
     * positive.
     */
    int ModelTest;

    MODLDEFLOW flowTest = MODLDEFLOW.ONE;
    String[] modeMsg = new String[]{"testSanLianDong", "testShengJiang", "testFangDaoBan", "testLock"};

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * LifeControl.
     */
    Handler sonWritekHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case SendQuery:
                    logx("handleMessage", "SendQuery 发送查询命令     ModelTest: " + ModelTest);
                    if (ModelTest > 0) {
                        // Queries, then reschedules itself, so polling repeats every 2000 ms until
                        // ModelTest drops to 0 or below.
                        TcnBoardIF.getInstance().reqQueryStatus(-1);
                        SendQuery(ALL);
                    }
                    break;
                case 15:
                    // Message 15 feeds dealData a made-up (1, 0) reply, which advances the test
                    // one step as if the board had sent it.
                    VendEventInfo vendEventInfo = new VendEventInfo();
                    vendEventInfo.m_lParam1 = 1;
                    vendEventInfo.m_lParam2 = 0;
                    dealData(vendEventInfo);
                    break;

            }
        }
    };

    /**
     * time counts in 100 ms units on top of a fixed 1000 ms, and -1 only cancels. Removing first
     * leaves at most one query pending.
     */
    public void SendQuery(int time) {
        sonWritekHandler.removeMessages(SendQuery);
        if (time != -1) {
            sonWritekHandler.sendEmptyMessageDelayed(SendQuery, time * 100 + 1000);
        }
    }

    public void reqActionDo(int i) {
        logx("reqActionDo", "发送动作命令: " + i);
        TcnBoardIF.getInstance().reqActionDo(0, i, "");
    }

    /**
     * 数据接收
     *
     * @param vendEventInfo
     */
    public void dealData(VendEventInfo vendEventInfo) {
        logx("dealData", "GetlParam1: " + vendEventInfo.m_lParam1 + "  GetlParam2: " + vendEventInfo.GetlParam2() + "    " + ModelTest);
        // When ModelTest is 0, replies are still reported, but SendCmd matches no mode.
        if (onhanderData == null || ModelTest == -1) return;
        onhanderData.sendError(vendEventInfo.GetlParam1(), "" + vendEventInfo.GetlParam2());
        if (vendEventInfo.GetlParam1() == 1 && vendEventInfo.GetlParam2() == 0) {
            SendCmd();
        }
    }

    /**
     * 发送命令
     */
    public void SendCmd() {
        switch (ModelTest) {
            case ALL:
                testSanLianDong();
                break;
            case ShengJiangTai:
                testShengJiang();
                break;
            case FangDaoMen:
                testFangDaoBan();
                break;
            case Lock:
                testLock();
                break;
        }
    }

    public void deInit() {
        stopTest();
        ModelTest = -1;
        sonWritekHandler.removeCallbacks(null);
        sonWritekHandler.removeMessages(-1);
    }

    long NextTime;

    public interface OnhanderData {
        void sendPollCount(int count);

        void sendError(int errorKey, String errorValue);
    }

    /**
     * 判断是否调用2次 true 调用2次
     *
     * @return
     */
    public boolean isTwoCall() {
        // NextTime only changes when a call is accepted. Example: accepted at 0 ms, rejected at
        // 500 ms, accepted at 1200 ms.
        if (System.currentTimeMillis() - NextTime < 1000) {
            return true;
        }
        NextTime = System.currentTimeMillis();
        return false;
    }

    String errorMsg;

}
