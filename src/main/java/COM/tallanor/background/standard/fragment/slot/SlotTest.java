/*
 * Runs a test over vending slots, one at a time: it queues slot ids, asks the board to test a
 * slot, and moves on only when the board reports back. Either start method fills the queue and
 * calls onStartTest, which registers for board events and posts the first loop message. The
 * main-thread handler takes the next id and sends the test request, and each event with id 338
 * goes to onSlotTest, which notifies the listener, updates a dialog and posts the next loop
 * message. When the queue is empty, endTest cleans up and then onSlotTestEnd fires.
 */
package com.tallanor.background.standard.fragment.slot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.LinkedList;
import java.util.List;

public class SlotTest {

    private static final String TAG = SlotTest.class.getSimpleName();

    static final int WHAT_TEST_LOOP = 1000;

    private boolean isTesting = false;

    private int currentTestingSlot = -1;

    private OnSlotTestListener listener;
    private Context context;

    public interface OnSlotTestListener{
        void onSlotTestStart();
        void onSlotTestEnd();
        /**
         * @param status -3 测试中
         */
        void onSlotTesting(int slot, int status);
        void onSlotTestFinished(int slot, int code);
    }

    public SlotTest(Context context){
        this.context = context;
    }



    /**
     * Each call replaces the queue, so an unfinished earlier run loses its remaining slots; null
     * or empty input returns without starting.
     */
    public void startTestForSlotList(List<SlotInfo> slotInfoList){
        if(slotInfoList == null || slotInfoList.isEmpty()){
            return;
        }
        queue = new LinkedList<>();
        for(SlotInfo slotInfo : slotInfoList){
            // push adds at the front and the handler takes from the back, so slots run in list
            // order: for A, B, C the queue becomes C, B, A and removeLast yields A, then B, then
            // C.
            queue.push(slotInfo.coil_info.getCoil_id());
        }
        onStartTest();
    }


    public void startTest(List<Coil_info> testList) {
        if(testList == null || testList.isEmpty()){
            return;
        }
        queue = new LinkedList<>();
        for(Coil_info coil_info : testList){
            queue.push(coil_info.getCoil_id());
        }
        onStartTest();
    }


    private LinkedList<Integer> queue;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == WHAT_TEST_LOOP){

                // endTest runs before onSlotTestEnd, so the listener is told only after events are
                // unregistered and pending messages cleared.
                if(queue.isEmpty()){
                    endTest();
                    if(listener != null){
                        listener.onSlotTestEnd();
                    }
                    return;
                }else{


                    currentTestingSlot = queue.removeLast(); //测试最后那个货道


                    // Drops any other pending loop message so only one slot request is in flight;
                    // the next step is posted only from onSlotTest once the board reports back.
                    mHandler.removeMessages(WHAT_TEST_LOOP);
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "循环测试出货 CMD_TEST_SLOT mHandle " + " Coil_info : " + currentTestingSlot);
                    TcnBoardIF.getInstance().reqWriteDataShipTest(currentTestingSlot,currentTestingSlot);

                }

            }

        }
    };

    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo contentValues) {
            // Only events with id 338 count as slot-test reports; an exception while handling one
            // is logged and not thrown out of the callback.
            if (contentValues.GetEventID() == 338) {
                try {
                    onSlotTest(contentValues);
                } catch (Exception e) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener onSlotTest e: " + e);
                }
            }
        }
    };

    private void onStartTest(){
        isTesting = true;
        currentTestingSlot = -1;
        TcnBoardIF.getInstance().registerListener(mEventListener);
        if (listener != null) {
            listener.onSlotTestStart();
        }
        mHandler.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    public void endTest(){
        isTesting = false;
        currentTestingSlot = -1;
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // Passing null removes every pending message and callback of this handler, so no further
        // slot starts after the run ends.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onSlotTest(VendEventInfo contentValues)
    {
        // m_lParam3 picks the report kind: 1 marks the slot as in progress (status -3, dialog show
        // time 90) without advancing; 3 and 2 finish the slot as failed or succeeded and post the
        // next step; any other value closes the dialog and advances.
        if(contentValues.m_lParam3 == 1){
            if (listener != null) {
                listener.onSlotTesting(contentValues.m_lParam1,-3);
            }
            showBusyDialog(contentValues.m_lParam1,90,context.getString(R.string.background_drive_slot_testing));
        }else if(contentValues.m_lParam3 == 3){
            // A non-empty m_lParam4 shows only the code toast; otherwise the toast names the slot
            // and its code.
            if (!TextUtils.isEmpty(contentValues.m_lParam4))
                TcnUtilityUI.getToast(context, context.getString(R.string.background_notify_slot_code)+contentValues.m_lParam2);
            else
            {
                if (contentValues.m_lParam2 == 0)
                    TcnUtilityUI.getToast(context, context.getString(R.string.background_notify_slot_fault)+contentValues.m_lParam1+" "+
                            (context.getString(R.string.background_notify_slot_code)+80));
                else
                TcnUtilityUI.getToast(context, context.getString(R.string.background_notify_slot_fault)+contentValues.m_lParam1+" "+
                        context.getString(R.string.background_notify_slot_code)+contentValues.m_lParam2);
            }

            // A code of 0 is passed to the listener as 80, the same swap as in the toast above, so
            // a failure never reaches onSlotTestFinished with 0, the value the success branch
            // sends.
            if (contentValues.m_lParam2 == 0) {
                if (listener != null) {
                    listener.onSlotTestFinished(contentValues.m_lParam1, 80);
                }
            }
            else
            {
                if (listener != null) {
                    listener.onSlotTestFinished(contentValues.m_lParam1, contentValues.m_lParam2);
                }
            }

            showBusyDialog(contentValues.m_lParam1,3,context.getString(R.string.background_notify_shipment_fail));

            mHandler.sendEmptyMessage(WHAT_TEST_LOOP);

        }else if(contentValues.m_lParam3 == 2){

            if (listener != null) {
                listener.onSlotTestFinished(contentValues.m_lParam1, 0);
            }

            showBusyDialog(contentValues.m_lParam1,3,context.getString(R.string.background_notify_shipment_success));

            mHandler.sendEmptyMessage(WHAT_TEST_LOOP);
        }
        else
        {
            cancelBusyDialog();
            mHandler.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }


    public boolean isTesting() {
        return isTesting;
    }

    public int getCurrentTestingSlot() {
        return currentTestingSlot;
    }

    public void setListener(OnSlotTestListener listener) {
        this.listener = listener;
    }


    public int getTestingSlot() {
        return currentTestingSlot;
    }

    protected OutDialog m_BusyDialog = null;

    /**
     * One dialog is created on first use and reused: each call updates its number, show time and
     * title, and show is called only if it is not already showing.
     */
    protected void showBusyDialog(int no,int nShowTime,String strTitle) {

        if (m_BusyDialog == null)
        {
            m_BusyDialog = new OutDialog(context, String.valueOf(no), strTitle);
        }

        m_BusyDialog.setNumber(String.valueOf(no));
        m_BusyDialog.setShowTime(nShowTime);
        m_BusyDialog.setTitle(strTitle);

        if (!m_BusyDialog.isShowing())
        {
            m_BusyDialog.show();
        }
    }

    protected void cancelBusyDialog() {
        if (m_BusyDialog != null)
            m_BusyDialog.cancel();
    }
}
