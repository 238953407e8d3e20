/*
 * Runs a sequential vending-slot test: Coil_info ids are queued, and a main-looper handler sends
 * one slot at a time to the board as a ship-test command. Board events drive progress. A slot-test
 * success event arms a once-a-second status poll, and the next slot is sent only after a later
 * lifter status reports free. If polling runs past about a minute, a dialog lets the user resume
 * polling or stop the test. Start, end and per-slot results go to an optional OnSlotTestListener.
 */
package com.tallanor.bcomm.fdzp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.dialog.ContinueDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FdzpSlotTest {
    /**
     * Message code for one step of the test loop; each handled message sends at most one slot to
     * the board.
     */
    static  final int WHAT_TEST_LOOP = 1000;
    private static final String TAG = FdzpSlotTest.class.getSimpleName();

    /**
     * Slot ids still to test, filled with push so removeLast yields them in list order; e.g. list
     * [5, 7, 9] is stored as 9, 7, 5 and slot 5 is taken first.
     */
    private LinkedList<Integer> queue;
    private boolean isTesting = false;
    /**
     * -1 means no slot has been sent yet or no test is running.
     */
    private int currentTestingSlot = -1;
    private OnSlotTestListener listener;




    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == WHAT_TEST_LOOP){
                // A loop message that arrives after endTest has cleared isTesting does nothing.
                if(!isTesting){
                    return;
                }
                // An empty queue means every slot has been sent, so the test ends here and the
                // listener gets onSlotTestEnd.
                if(queue.isEmpty()){
                    endTest();
                    return;
                }
                currentTestingSlot = queue.removeLast();
                // Drops any other pending loop message so only one slot command is outstanding at
                // a time.
                mHandler.removeMessages(WHAT_TEST_LOOP);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "循环测试出货 CMD_TEST_SLOT mHandle  Coil_info : " + currentTestingSlot);
                // After this command the loop waits; it advances only when event 380 reports the
                // lifter free after a success.
                TcnBoardIF.getInstance().reqWriteDataShipTest(currentTestingSlot,currentTestingSlot);
            }
        }
    };

    /**
     * Set when event 338 reports success and consumed by the next lifter-free status, so the loop
     * advances once per successful shipment.
     */
    private Boolean isOnShipSuccess = false;
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo param) {
            // Event 338 carries a slot test result; exceptions from onSlotTest are logged and
            // swallowed so later events are still handled.
            if (param.GetEventID() == 338) { // 货道检测
                TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_TEST_SLOT ");
                try {

                    onSlotTest(param);
                } catch (Exception e) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener onSlotTest e: " +e);
                }
            }else if(param.GetEventID() == 380){ //提升机状态回调
                // Event 380 carries a lifter status in m_lParam1; only status 1 (free) can advance
                // the loop.
                if( param.m_lParam1 == 3){//STATUS_WAIT_TAKE_GOODS
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_QUERY_STATUS_LIFTER STATUS_WAIT_TAKE_GOODS");
                }else if (param.m_lParam1 == 1){//STATUS_FREE 可以继续下发指令 去掉屏蔽
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_QUERY_STATUS_LIFTER STATUS_FREE isOnShipSuccess:" + isOnShipSuccess);
                    // A free status with no prior success is ignored, so status replies that
                    // arrive before the slot finishes do not skip ahead.
                    if(isOnShipSuccess){
                        isOnShipSuccess = false;
                        cancelBusyDialog();
                        cancelTimer();
                        // The next slot is sent one second after the lifter frees up.
                        mHandler.sendEmptyMessageDelayed(WHAT_TEST_LOOP,1000);
                    }
                }else if(param.m_lParam1 == 10){//STATUS_SHIPING
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_QUERY_STATUS_LIFTER STATUS_SHIPING");
                }else if(param.m_lParam1 == 11){//STATUS_FAULT
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_QUERY_STATUS_LIFTER STATUS_FAULT");
                    // A lifter fault reports m_lParam2 as the current slot's result but does not
                    // advance the queue or end the test.
                    if(listener != null) {
                        listener.onSlotTestFinished(currentTestingSlot , param.m_lParam2);
                    }
                }else{
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener CMD_QUERY_STATUS_LIFTER other " + param.m_lParam1);
                }
            }else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "mEventListener other " + param.GetEventID());
            }
        }
    };

    /**
     * Poll ticks since startTimer; cancelTimer resets it to 0.
     */
    private int time = 0;
    private TimerTask timerTask = null;
    private Timer timer = null;
    private Context context;
    /**
     * Created lazily and reused across busy prompts.
     */
    protected ContinueDialog mDialog = null;

    public FdzpSlotTest(Context context){
        this.context = context;
    }

    /**
     * Returns without starting when the list is null or empty; a non-empty list replaces any
     * previous queue.
     */
    public void startTestForSlotList(List<Coil_info> list){
        if(list == null || list.isEmpty()){
            return;
        }
        queue = new LinkedList<>();
        for (Coil_info info : list) {
            queue.push(info.getCoil_id());
        }
        onStartTest();
    }

    /**
     * Same behaviour as startTestForSlotList.
     */
    public void startTest(List<Coil_info> goodsList){
        if(goodsList == null || goodsList.isEmpty()){
            return;
        }
        queue = new LinkedList<>();
        for (Coil_info info : goodsList) {
            queue.push(info.getCoil_id());
        }
        onStartTest();
    }
    private void onStartTest() {
        // isTesting must be true before the first message is handled, or the loop returns at once.
        isTesting = true;
        currentTestingSlot = -1;
        // Registered before the first command so the board's result events for that slot are
        // received.
        TcnBoardIF.getInstance().registerListener(mEventListener);
        if(listener != null) {
            listener.onSlotTestStart();
        }
        // The first slot goes out without delay; later ones follow lifter-free events.
        mHandler.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    public void endTest() {
        isTesting = false;
        currentTestingSlot = -1;
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // A null token removes every pending message and callback, including a queued busy-dialog
        // post.
        mHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        if(listener != null) {
            listener.onSlotTestEnd();
        }
    }


    private void onSlotTest(VendEventInfo param) {
        // m_lParam1 is the slot and m_lParam3 the phase: 1 reports progress as -3, 3 reports the
        // code in m_lParam2, 2 reports success as 0; other phases are ignored.
        if (param.m_lParam3 == 1) {
            if(listener != null) {
                listener.onSlotTesting(param.m_lParam1, -3);
            }
        } else if (param.m_lParam3 == 3) {
            // A code of 0 would read as success, so this result is reported as 80 instead.
            if(param.m_lParam2 == 0){
                if( listener != null){
                    listener.onSlotTestFinished(param.m_lParam1,  80);//模拟超时
                }
            }else if(listener != null) {
                listener.onSlotTestFinished(param.m_lParam1, param.m_lParam2);
            }
        } else if (param.m_lParam3 == 2) {

            if(listener != null) {
                listener.onSlotTestFinished(param.m_lParam1, 0);
            }
            // Success only arms polling; the next slot waits for the lifter-free status handled in
            // mEventListener.
            isOnShipSuccess = true;
            startTimer();
        }
    }

    public boolean isTesting(){
        return isTesting;
    }

    public int getCurrentTestingSlot() {
        return currentTestingSlot;
    }

    public void setListener(OnSlotTestListener onSlotTestListener) {
        listener = onSlotTestListener;
    }

    /**
     * Returns the same value as getCurrentTestingSlot.
     */
    public int getTestingSlot() {
        return currentTestingSlot;
    }


    private void startTimer() {
        // Cancelling first also resets time to 0, so each wait is counted from zero.
        cancelTimer();
         timerTask = new TimerTask() {
            public void run() {
                // Each tick queries board status with -1 and counts one tick.
                TcnBoardIF.getInstance().reqQueryStatus(-1); // 主动查询
                time++;
                // At the 1000 ms period, more than 60 ticks is about a minute; later ticks keep
                // posting until showBusyDialog cancels the timer.
                if (time > 60) { // 1分钟
                    // The dialog is shown from the main looper, not from the timer's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showBusyDialog();
                        }
                    });
                }
            };
        };
        // The task runs once directly here, and the zero-delay schedule runs it again right away,
        // so two ticks are counted at the start.
        timerTask.run();
         timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    private void cancelTimer() {
        if(timer != null){
            // A cancelled Timer cannot schedule again, so it is dropped here and startTimer builds
            // a new one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        time = 0;
    }

    // 显示 正在繁忙
    private void showBusyDialog() {
        // Polling stops while the prompt is open; continue restarts it from zero, and stop ends
        // the whole test.
        cancelTimer();
        if (mDialog == null) {
            mDialog = new ContinueDialog(context);
        }
        mDialog.setTv_title(context.getString(R.string.hint));
        mDialog.setContent(context.getString(R.string.pick_ip_continue_or_stop));
        mDialog.setConfirm(context.getString(R.string.background_continue_test), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBusyDialog();
                startTimer();
            }
        });
        mDialog.setCancel(context.getString(R.string.background_stop_test), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBusyDialog();
                endTest();
            }
        });
        // Keeps the reused dialog from being shown twice while a prompt is already up.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    protected void cancelBusyDialog() {
        // Does nothing when no dialog has been created.
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * Codes from this class: onSlotTesting gets -3; onSlotTestFinished gets 0 for success, 80 for
     * a phase-3 code of 0, otherwise the board's code, and a lifter fault passes event 380's
     * m_lParam2.
     */
    public interface OnSlotTestListener{
        void onSlotTestStart();

        void onSlotTestEnd();

        void onSlotTestFinished(int slot , int res);

        void onSlotTesting(int slot ,int res);


    }
}
