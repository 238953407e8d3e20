/*
 * Backs a debug screen that drives a control board through TcnBoardIF: it sends parameter reads
 * and writes and motion commands, and it turns the board's VendEvent replies into LiveData for the
 * screen. Replies are told apart by event id: 389 answers a read, 394 answers a write, 410 to 412
 * acknowledge actions and 380 reports a device error. Work with several steps is queued in three
 * dispatchers, for queries, sets and actions, and a main-looper Handler steps them. Each step is
 * sent, and a reply for the same address schedules the next one; queries and sets also have a
 * one-second fallback. A finished set list is read back by a query list built from it. The one-key
 * tests return MediatorLiveData that chain these stages into one running, success or failure
 * stream, and registerListener must be called before any of this can progress.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousDoTaskDispatch;
import com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousQuireTaskDispatch;
import com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousSetTaskDispatch;
import com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTask;
import com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTaskDispatchI;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.ConstantRD;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.Device129Parameter;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.Distance2SignalImpl;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.EParameters;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.KeyPosition;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.OptResultInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.PositionInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.RowsColumnsPosition;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.utils.TcnUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PizzaDebugViewModel extends ViewModel {
    /**
     * Log tag for every LoggerError call; the board logger is used here for ordinary progress
     * messages as well as for failures.
     */
    private final String TAG = PizzaDebugViewModel.class.getSimpleName();

    /**
     * Group number passed as the first argument of every TcnBoardIF request in this class; nothing
     * here assigns it, so it stays -1.
     */
    private int mGrounp = -1;

    /**
     * Row and column totals start at 19 and 4, so the grid builder and the one-key tests have
     * values before the board reports addresses 11 and 12; replies for those addresses overwrite
     * them.
     */
    public MutableLiveData<Integer> totalRowsLiveData = new MutableLiveData<>(19);
    public MutableLiveData<Integer> totalColumnLiveData = new MutableLiveData<>(4);
    /**
     * Holds the full slot grid. It stays empty until an address-61 reply carries at least
     * ConstantRD.COLUMN_AND_LAYER_COUNT values, and until then the per-column and per-row updates
     * leave it alone.
     */
    public MutableLiveData<RowsColumnsPosition> rowsColumnsPositionLiveData = new MutableLiveData<>();

    /**
     * Arm positions come from replies for addresses 131 and 132 (arm 1) and 137 and 138 (arm 2). A
     * list reply on 131 fills both arm 1 values; a list reply on 137 fills arm 2's y first and
     * then x.
     */
    public MutableLiveData<Integer> xArm1LiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> yArm1LiveData = new MutableLiveData<>();
    /**
     * Receives the one-based column or row number and the reported position after each reply in
     * the 61 to 89 address range.
     */
    public MutableLiveData<PositionInfo> positionInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> xArm2LiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> yArm2LiveData = new MutableLiveData<>();

    /**
     * Holds the address of the last finished action, or -1 when an action starts or a stop is
     * requested; the one-key test observers act only on values above 0.
     */
    public MutableLiveData<Integer> OptCompleteLiveData = new MutableLiveData<>();

    /**
     * Each door or platform state has a public LiveData and a private flag. The flag is set when
     * the command is sent, either by an action method or by the do sequence. The LiveData takes
     * the flag only when the board answers event 411 for that address, so observers see the state
     * after the board confirms it.
     */
    public MutableLiveData<Boolean> isSideDoorOpen = new MutableLiveData<>(false);
    private boolean isSideDoorOpenFlag = false;
    public MutableLiveData<Boolean> isOvenDoorOpen = new MutableLiveData<>(false);
    private boolean isOvenDoorOpenFlag = false;
    public MutableLiveData<Boolean> isGoodOutDoorOpen = new MutableLiveData<>(false);
    private boolean isGoodOutDoorOpenFlag = false;
    /**
     * Last decoded value of address 129; both the 389 branch and handleSpecificParameter post to
     * it.
     */
    public MutableLiveData<Device129Parameter> device129Parameter = new MutableLiveData<>();

    /**
     * Box width converted from the raw address-97 value by distance2SignalImpl.getBoxSize;
     * setBoxSize applies the conversion the other way.
     */
    public MutableLiveData<Float> boxWidth = new MutableLiveData<>();


    public MutableLiveData<Boolean> isPlatformBack = new MutableLiveData<>(false);
    private boolean isPlatformBackFlag = false;

    public MutableLiveData<Boolean> isForkCakePlatformBack = new MutableLiveData<>(false);
    private boolean isForkCakePlatformBackFlag = false;

    /**
     * Calibration points for the side door, the fork-cake platform, the oven and the output
     * pusher. Each is rebuilt by copyKeyPositionX or copyKeyPositionY, so a reply for one axis
     * keeps the other axis of the stored value.
     */
    public MutableLiveData<KeyPosition> sideDoorPosition = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> sideDoorDownPosition = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> forkCakeYPosition = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> forkCakeXPosition = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> forkCakeLiftHeight = new MutableLiveData<>();

    public MutableLiveData<KeyPosition> ovenYPosition = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> ovenLiftHeight = new MutableLiveData<>();

    public MutableLiveData<KeyPosition> ovenXPosition = new MutableLiveData<>();

    public MutableLiveData<KeyPosition> outPushHeight = new MutableLiveData<>();
    public MutableLiveData<KeyPosition> outPushDistance = new MutableLiveData<>();

    public MutableLiveData<KeyPosition> ovenWaitHeight = new MutableLiveData<>();


    /**
     * Converts between user-facing distances and board signal values, both for the fixed jog step
     * of 5 used by the arm methods and for the box size.
     */
    public Distance2SignalImpl distance2SignalImpl = new Distance2SignalImpl();

    /**
     * Set by setBoxSizeCalibration. openBoxSizeCalibration invokes it with no null check, so the
     * setter has to run first.
     */
    private SingleCallback<Boolean> goBoxSizeCalibration;

    int[] speedType = new int[]{1, 2, 3, 4};


    /**
     * Handler message codes. The two LOOP codes reschedule themselves and then fall through to the
     * matching one-shot refresh; the list codes step the three task dispatchers.
     */
    private final int ARM1_X_Y_WHAT = 1;
    private final int ARM1_X_Y_WHAT_LOOP = 2;

    private final int ARM2_X_Y_WHAT = 3;
    private final int ARM2_X_Y_WHAT_LOOP = 4;
    private final int DELAY_QUERY_WHAT = 5;
    private final int QUERY_WHAT_LIST = 6;
    private final int SET_WHAT_LIST = 7;
    private final int DO_WHAT_LIST = 8;

    /**
     * Spacing in milliseconds for position polling, for retrying deferred queries while a
     * dispatcher is busy, and for the fallback step of the query and set dispatchers.
     */
    private final int REFRESH_POSITION_DELAY = 1000;

    //连续查询任务
    private ContinuousTaskDispatchI mQuireContinuousTaskDispatch;
    /**
     * Each dispatcher field is non-null only while its sequence runs. Each result LiveData
     * receives the dispatcher object once it finishes or fails, and the one-key tests watch these
     * to chain their stages.
     */
    public MutableLiveData<ContinuousTaskDispatchI> lastQuireTaskResult = new MutableLiveData<>();


    //连续设置任务
    private ContinuousTaskDispatchI mSetContinuousTaskDispatch;
    public MutableLiveData<ContinuousTaskDispatchI> lastSetTaskResult = new MutableLiveData<>();

    //执行连续任务
    private ContinuousTaskDispatchI mDoContinuousTaskDispatch;
    public MutableLiveData<ContinuousTaskDispatchI> lastDoTaskResult = new MutableLiveData<>();
    /**
     * Posted with the do dispatcher before each step is sent, so observers can work out progress
     * from getAllPosition and getNowPosition.
     */
    public MutableLiveData<ContinuousTaskDispatchI> taskDongIngResult = new MutableLiveData<>();


    /**
     * Runs on the main looper, so dispatcher steps and polling run on the UI thread, the same
     * thread as the setValue calls in stopOneTest.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ARM1_X_Y_WHAT_LOOP: {
                    // No break follows. The loop case therefore reschedules itself one interval
                    // later and then runs the arm 1 refresh below. The loop ends only when
                    // ARM1_X_Y_WHAT_LOOP is removed, which the 411 branch, stopMove and
                    // removeAllMessage do.
                    handler.sendEmptyMessageDelayed(ARM1_X_Y_WHAT_LOOP, REFRESH_POSITION_DELAY);
                }
                case ARM1_X_Y_WHAT:
                    // Drops any pending one-shot refresh, so a loop tick and a one-shot request do
                    // not both query.
                    handler.removeMessages(ARM1_X_Y_WHAT);
                    updateArm1XY();
                    break;

                case ARM2_X_Y_WHAT_LOOP: {
                    handler.sendEmptyMessageDelayed(ARM2_X_Y_WHAT_LOOP, REFRESH_POSITION_DELAY);
                }
                case ARM2_X_Y_WHAT:
                    handler.removeMessages(ARM2_X_Y_WHAT);
                    updateArm2XY();
                    break;

                case DELAY_QUERY_WHAT: {
                    // While any dispatcher runs, the query is postponed by REFRESH_POSITION_DELAY
                    // at a time and is not sent between sequence steps, because each sequence
                    // advances on replies that match its current address.
                    if (mSetContinuousTaskDispatch != null || mQuireContinuousTaskDispatch != null || mDoContinuousTaskDispatch != null) {
                        //正在分发的消息不能重新入队，复制一份再延时发送
                        handler.sendMessageDelayed(Message.obtain(msg), REFRESH_POSITION_DELAY);
                    } else {
                        // An arg2 above 0 is the channel count for a multi-value read.
                        // updateLayerCount uses this with address 61 and
                        // ConstantRD.COLUMN_AND_LAYER_COUNT, while the single-set re-query passes
                        // 0.
                        if (msg.arg2 > 0) {//连续查询
                            reqQueryParametersChn(msg.arg1, msg.arg2);
                        } else {//查询一次
                            reqQueryParameters(msg.arg1);
                        }
                    }
                    break;
                }
                case QUERY_WHAT_LIST:
                    //ContinuousQuireTaskDispatch
                    handlerQuireContinuousTaskDispatch();
                    break;

                case SET_WHAT_LIST:
                    //ContinuousSetTaskDispatch
                    handlerSetContinuousTaskDispatch();
                    break;

                case DO_WHAT_LIST: {
                    // obj is the m_lParam4 text of the 411 or 412 reply that scheduled this step.
                    // It becomes the error message only if the sequence ends on a device error.
                    if (msg.obj != null && msg.obj instanceof String) {
                        String errorMsg = (String) msg.obj;
                        handlerDoContinuousTaskDispatch(errorMsg);
                    } else {
                        handlerDoContinuousTaskDispatch(null);
                    }
                }
                break;
            }
        }
    };

    /**
     * Sends the next read of the running query sequence, or finishes the sequence. Both the 200 ms
     * step scheduled by a matching 389 reply and the 1000 ms fallback lead here. Removing
     * QUERY_WHAT_LIST first leaves at most one of them pending.
     */
    private void handlerQuireContinuousTaskDispatch() {
        handler.removeMessages(QUERY_WHAT_LIST);
        if (mQuireContinuousTaskDispatch != null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "mQuireContinuousTaskDispatch != null");
            // After each read, a 1000 ms fallback step is queued, so a missing reply delays the
            // sequence without stopping it; a matching reply replaces the fallback with a 200 ms
            // step.
            if (mQuireContinuousTaskDispatch.hasNextTask()) {
                ContinuousTask continuousTask = mQuireContinuousTaskDispatch.getNextTask();
                // Tasks whose chn is above 1 use the overload that passes chn along, for a
                // multi-value read starting at the address.
                if (continuousTask.chn > 1) {
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, continuousTask.address, continuousTask.chn);
                } else {
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, continuousTask.address);
                }
                //继续发送
                handler.sendEmptyMessageDelayed(QUERY_WHAT_LIST, REFRESH_POSITION_DELAY);
            } else {
                //完成
                mQuireContinuousTaskDispatch.completeNowPosition();
                // The finished dispatcher is published before the field is cleared. Observers of
                // lastQuireTaskResult get the object, and the cleared field lets deferred queries
                // and arm refreshes run again.
                lastQuireTaskResult.postValue(mQuireContinuousTaskDispatch);
                mQuireContinuousTaskDispatch = null;
            }
        } else {
            TcnBoardIF.getInstance().LoggerError(TAG, "mQuireContinuousTaskDispatch == null");
        }
    }

    /**
     * Steps writes the same way as reads: a 394 reply whose address matches schedules the next
     * step after 200 ms, and a 1000 ms fallback covers a missing reply. Starting a new list
     * through reqSetParameters replaces any sequence still running.
     */
    private void handlerSetContinuousTaskDispatch() {
        handler.removeMessages(SET_WHAT_LIST);
        if (mSetContinuousTaskDispatch != null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "mSetContinuousTaskDispatch != null");
            if (mSetContinuousTaskDispatch.hasNextTask()) {
                ContinuousTask continuousTask = mSetContinuousTaskDispatch.getNextTask();
                // Tasks with chn above 1 write several values from firstValue through
                // reqSetParametersList; the others write the single cmdValue.
                if (continuousTask.chn > 1) {//设置多个值
                    TcnBoardIF.getInstance().reqSetParametersList(mGrounp, continuousTask.address, continuousTask.firstValue, continuousTask.cmdValue);
                } else {
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, continuousTask.address, continuousTask.cmdValue);
                }
                //继续发送
                handler.sendEmptyMessageDelayed(SET_WHAT_LIST, REFRESH_POSITION_DELAY);
            } else {
                //完成
                mSetContinuousTaskDispatch.completeNowPosition();
                // After the last write, the result is posted and copyNew builds a query sequence
                // over the same tasks, which starts 200 ms later. Every written address is
                // therefore read back, and its 389 reply refreshes the matching LiveData. The
                // one-key tests start their actions only when this readback completes.
                lastSetTaskResult.postValue(mSetContinuousTaskDispatch);
                mQuireContinuousTaskDispatch = mSetContinuousTaskDispatch.copyNew();
                handler.sendEmptyMessageDelayed(QUERY_WHAT_LIST, 200);
                mSetContinuousTaskDispatch = null;
            }
        }
    }

    /**
     * Steps the action sequence. Unlike queries and sets, it has no timer fallback: only a 411 or
     * 412 reply for the current address schedules the next step, one second later. A reply that
     * never arrives leaves the sequence waiting.
     */
    private void handlerDoContinuousTaskDispatch(String msg) {
        handler.removeMessages(DO_WHAT_LIST);
        if (mDoContinuousTaskDispatch != null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "mDoContinuousTaskDispatch != null");
            // A sequence ends in error only when a nonzero device error code from event 380 is on
            // record and the dispatcher reports hasStart. A 412 reply while the code is still 0
            // just moves to the next step.
            if (hasDeviceErrorCode() && mDoContinuousTaskDispatch.hasStart()) {//有错误了，设备发回来的错误code
                //设备不动了，异常结束
                TcnBoardIF.getInstance().LoggerError(TAG, "mDoContinuousTaskDispatch 异常结束");
                mDoContinuousTaskDispatch.setErrorMsg(msg);
                lastDoTaskResult.postValue(mDoContinuousTaskDispatch);
                mDoContinuousTaskDispatch = null;
            } else {
                if (mDoContinuousTaskDispatch.hasNextTask()) {
                    ContinuousTask continuousTask = mDoContinuousTaskDispatch.getNextTask();
                    // Progress is published before the command goes out; the one-key test
                    // observers turn it into their row or column text.
                    taskDongIngResult.postValue(mDoContinuousTaskDispatch);
                    // Flags are recorded from the command value at send time; the matching 411
                    // reply later copies them into the door and platform LiveData.
                    updateDoFlags(continuousTask.address, continuousTask.cmdValue);
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, continuousTask.address, continuousTask.cmdValue);
                } else {
                    //完成
                    TcnBoardIF.getInstance().LoggerError(TAG, "mDoContinuousTaskDispatch 正常结束");
                    mDoContinuousTaskDispatch.completeNowPosition();
                    lastDoTaskResult.postValue(mDoContinuousTaskDispatch);

                    // The last task's address goes to OptCompleteLiveData after the result is
                    // posted. Both completion observers of a one-key test can react, and whichever
                    // runs first removes all sources, so only one result is posted.
                    OptCompleteLiveData.postValue(mDoContinuousTaskDispatch.getNowTask().address);
                    mDoContinuousTaskDispatch = null;
                }
            }

        } else {
            // With no sequence running, -1 is posted, and completion observers ignore it.
            OptCompleteLiveData.postValue(-1);
        }
    }

    private void handlerDoContinuousTaskFail(String msg) {
        TcnBoardIF.getInstance().LoggerError(TAG, "handlerDoContinuousTaskFail 失败结束");
        mDoContinuousTaskDispatch.setErrorMsg(msg);
        lastDoTaskResult.postValue(mDoContinuousTaskDispatch);
        mDoContinuousTaskDispatch = null;
    }


    /**
     * Derives the expected state from a command value. For addresses 13, 19 and 14, the value
     * "00000000" (supplementCmdD1D2Value(0)) sets the flag true. For address 18, the value
     * "00010000" (supplementCmdD1D2Value(1)) sets it true. Any other value sets the flag false,
     * and other addresses change no flag.
     */
    private void updateDoFlags(int address, String cmdValue) {
        if (address == 13) {
            isSideDoorOpenFlag = supplementCmdD1D2Value(0).equals(cmdValue);
        } else if (address == 18) {
            isOvenDoorOpenFlag = supplementCmdD1D2Value(1).equals(cmdValue);
        } else if (address == 19) {
            isPlatformBackFlag = supplementCmdD1D2Value(0).equals(cmdValue);
        } else if (address == 14) {
            isForkCakePlatformBackFlag = supplementCmdD1D2Value(0).equals(cmdValue);
        }
    }

    /**
     * Receives every board event while registered. Event 380 records the device error, 389 handles
     * read replies, 394 handles write replies, 410 and 411 acknowledge actions and 412 reports
     * action errors; any other id is only logged.
     */
    private TcnBoardIF.VendEventListener mVendEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                case 380://当前设备的错误信息的返回
                    // Only reports whose first parameter is 1 change the stored code and message;
                    // a report carrying 0 in the second parameter clears the code.
                    if (1 == cEventInfo.m_lParam1) {
                        mDeviceErrorCode = cEventInfo.m_lParam2;
                        mDeviceErrorMsgStr = cEventInfo.m_lParam4;
                    }
                    break;

                case 389://查询参数返回
                    //连续查询中有东西才去查询，单次查询不管，只要继续下发就行
                    if (mQuireContinuousTaskDispatch != null) {
                        // Only a reply for the address the query sequence is waiting on advances
                        // it. Replies for other addresses, single reads included, still update the
                        // LiveData below.
                        if (mQuireContinuousTaskDispatch.getNowAddress() == cEventInfo.m_lParam1) {
                            handler.sendEmptyMessageDelayed(QUERY_WHAT_LIST, 200);
                        }
                    }
                    // The generic per-address registry is updated first for every reply, and then
                    // the branches below update the dedicated LiveData.
                    updateParameters(cEventInfo);
                    // The chain is checked in order, so 61 goes to the slot branch, 62 to 69 are
                    // columns 2 to 9, and 70 to 89 are rows 1 to 20.
                    if (cEventInfo.m_lParam1 == 11 || cEventInfo.m_lParam1 == 12) {
                        updateLayerCount(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 131) {
                        // A list on 131 carries arm 1's y second, the same value a separate reply
                        // for 132 delivers.
                        updateArm1XPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 132) {
                        yArm1LiveData.postValue(cEventInfo.m_lParam2);
                    } else if (cEventInfo.m_lParam1 == 138) {
                        xArm2LiveData.postValue(cEventInfo.m_lParam2);
                    } else if (cEventInfo.m_lParam1 == 137) {
                        updateArm2XPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 61) {
                        // Address 61 holds column 1's position, or, when the reply carries the
                        // whole table, every column and row position.
                        updateSoltPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 > 61 && cEventInfo.m_lParam1 <= 69) {
                        updateColumnPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 >= 70 && cEventInfo.m_lParam1 <= 89) {
                        updateRowPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 8 || cEventInfo.m_lParam1 == 9) {//侧门
                        updateSideDoorPosition(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 5) {//门下降
                        // The lowered side-door point keeps only a y value; when nothing is stored
                        // yet, the other constructor arguments are 10.
                        KeyPosition keyPosition = sideDoorDownPosition.getValue();
                        keyPosition = keyPosition == null
                                ? new KeyPosition(10, 10, cEventInfo.m_lParam2, 10)
                                : sideDoorDownPosition.getValue().copyKeyPositionY(cEventInfo.m_lParam2);
                        sideDoorDownPosition.postValue(keyPosition);
                    } else if (cEventInfo.m_lParam1 == 129) {
                        device129Parameter.postValue(new Device129Parameter(cEventInfo.m_lParam2));
                    } else if (cEventInfo.m_lParam1 == 97) {
                        // The raw value is converted to a width before it is shown; setBoxSize
                        // applies the reverse conversion.
                        boxWidth.postValue(distance2SignalImpl.getBoxSize(cEventInfo.m_lParam2));
                    } else if (cEventInfo.m_lParam1 == 14) {//取蛋糕平台Y轴位置
                        // A list reply on 14 also carries address 15's value second, which is the
                        // value the 15 branch shows as lift height. The same pairing holds for 16
                        // with 17, 98 with 99 and 18 with 19.
                        copyKeyPositionY(forkCakeYPosition, cEventInfo.m_lParam2, 10);
                        String raw = cEventInfo.m_lParam4;
                        if (!TextUtils.isEmpty(raw)) {
                            ArrayList<Integer> dataList = getDataList(cEventInfo);
                            if (dataList.size() > 1) {
                                copyKeyPositionY(forkCakeLiftHeight, dataList.get(1), 10);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 15) {//取蛋糕升降电机高度
                        copyKeyPositionY(forkCakeLiftHeight, cEventInfo.m_lParam2, 10);
                    } else if (cEventInfo.m_lParam1 == 4) {//取蛋糕平台取蛋糕伸缩距离
                        copyKeyPositionX(forkCakeXPosition, cEventInfo.m_lParam2, 0);
                    } else if (cEventInfo.m_lParam1 == 16) {//插入烤箱高度设置
                        copyKeyPositionY(ovenYPosition, cEventInfo.m_lParam2, 10);
                        String raw = cEventInfo.m_lParam4;
                        if (!TextUtils.isEmpty(raw)) {
                            ArrayList<Integer> dataList = getDataList(cEventInfo);
                            if (dataList.size() > 1) {
                                copyKeyPositionY(ovenLiftHeight, dataList.get(1), 4000);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 17) {//蛋糕托盘升降电机高度
                        copyKeyPositionY(ovenLiftHeight, cEventInfo.m_lParam2, 4000);
                    } else if (cEventInfo.m_lParam1 == 98) {//插入烤箱伸缩距离
                        copyKeyPositionX(ovenXPosition, cEventInfo.m_lParam2, 0);
                        String raw = cEventInfo.m_lParam4;
                        if (!TextUtils.isEmpty(raw)) {
                            ArrayList<Integer> dataList = getDataList(cEventInfo);
                            if (dataList.size() > 1) {
                                copyKeyPositionY(ovenWaitHeight, dataList.get(1), 0 + 90);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 99) {//出饼等待高度
                        copyKeyPositionY(ovenWaitHeight, cEventInfo.m_lParam2, 0 + 0);
                    } else if (cEventInfo.m_lParam1 == 18) {//烤箱出口高度
                        copyKeyPositionY(outPushHeight, cEventInfo.m_lParam2, 10);
                        String raw = cEventInfo.m_lParam4;
                        if (!TextUtils.isEmpty(raw)) {
                            ArrayList<Integer> dataList = getDataList(cEventInfo);
                            if (dataList.size() > 1) {
                                copyKeyPositionX(outPushDistance, dataList.get(1), 0 + 90);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 19) {//烤箱出口伸长距离
                        copyKeyPositionX(outPushDistance, cEventInfo.m_lParam2, 0 + 90);
                    }
                    break;
                case 394://设置参数返回
                    // A reply matching the set sequence's current address schedules its next step.
                    // Any other write reply, including a single write, triggers one re-read of
                    // that address 300 ms later, so the screen shows what the board stored.
                    if (mSetContinuousTaskDispatch != null && mSetContinuousTaskDispatch.getNowAddress() == cEventInfo.m_lParam1) {
                        handler.sendEmptyMessageDelayed(SET_WHAT_LIST, 200);
                    } else {
                        //单次设置后重新查询该参数
                        Message message = handler.obtainMessage();
                        // An arg2 of 0 selects the single read in the handler; the read is
                        // deferred further if a sequence is running by then.
                        message.what = DELAY_QUERY_WHAT;
                        message.arg1 = cEventInfo.m_lParam1;
                        message.arg2 = 0;
                        handler.sendMessageDelayed(message, 300);
                    }
                    break;
                case 410://ACTION_DO
                    // Real-distance moves of arm 1 start polling one second later and then every
                    // second. Any earlier loop is removed first, so only one loop runs.
                    if (23 == cEventInfo.m_lParam1
                            || 24 == cEventInfo.m_lParam1
                            || 25 == cEventInfo.m_lParam1
                            || 26 == cEventInfo.m_lParam1) {
                        //23,24,25,26分别表示mechanical arm 1上下左右的运动

                        handler.removeMessages(ARM1_X_Y_WHAT_LOOP);
                        handler.sendEmptyMessageDelayed(ARM1_X_Y_WHAT_LOOP, 1000);


                    } else if (27 == cEventInfo.m_lParam1
                            || 28 == cEventInfo.m_lParam1
                            || 32 == cEventInfo.m_lParam1
                            || 33 == cEventInfo.m_lParam1) {
                        //27,28,32,33分别表示mechanical arm 2上下前后的运动
                        handler.removeMessages(ARM2_X_Y_WHAT_LOOP);
                        handler.sendEmptyMessageDelayed(ARM2_X_Y_WHAT_LOOP, 1000);
                    }
                    break;
                case 411://ACTION_D1D2_DO
                    if (5 == cEventInfo.m_lParam1
                            || 6 == cEventInfo.m_lParam1
                            || 3 == cEventInfo.m_lParam1) {//arm1行走
                        // An arm 1 travel acknowledged by 411 ends polling and schedules one last
                        // refresh, so the final position is read once after the move.
                        handler.removeMessages(ARM1_X_Y_WHAT_LOOP);
                        handler.sendEmptyMessageDelayed(ARM1_X_Y_WHAT, REFRESH_POSITION_DELAY);


                    } else if (41 == cEventInfo.m_lParam1
                            || 42 == cEventInfo.m_lParam1
                            || 7 == cEventInfo.m_lParam1) {//arm2行走
                        handler.removeMessages(ARM2_X_Y_WHAT_LOOP);
                        handler.sendEmptyMessageDelayed(ARM2_X_Y_WHAT, REFRESH_POSITION_DELAY);
                    } else if (13 == cEventInfo.m_lParam1) {//侧门开关
                        // The door and platform LiveData take the flags set when the command was
                        // sent, so they change only once the board acknowledges the command.
                        isSideDoorOpen.postValue(isSideDoorOpenFlag);
                    } else if (18 == cEventInfo.m_lParam1) {//烤箱门开关
                        isOvenDoorOpen.postValue(isOvenDoorOpenFlag);
                    } else if (19 == cEventInfo.m_lParam1) {//机内平台（伸缩）电机
                        isPlatformBack.postValue(isPlatformBackFlag);
                    } else if (14 == cEventInfo.m_lParam1) {//叉蛋糕平台（伸缩）
                        isForkCakePlatformBack.postValue(isForkCakePlatformBackFlag);
                    } else if (9 == cEventInfo.m_lParam1) {//取物门开关
                        isGoodOutDoorOpen.postValue(isGoodOutDoorOpenFlag);
                    }

                    // A 411 for the current step schedules the next step one second later, with
                    // the reply text as its message. An unrelated acknowledgement, such as a
                    // single command, is reported as completed at once.
                    if (mDoContinuousTaskDispatch != null && mDoContinuousTaskDispatch.getNowAddress() == cEventInfo.m_lParam1) {
                        Message message = handler.obtainMessage(DO_WHAT_LIST, cEventInfo.m_lParam4);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        OptCompleteLiveData.postValue(cEventInfo.m_lParam1);
                    }
                    break;
                case 412://ACTION_D1D2_DO_ERROR
                    // An error reply advances the sequence the same way;
                    // handlerDoContinuousTaskDispatch decides from the stored device error code
                    // whether to stop.
                    if (mDoContinuousTaskDispatch != null && mDoContinuousTaskDispatch.getNowAddress() == cEventInfo.m_lParam1) {
                        Message message = handler.obtainMessage(DO_WHAT_LIST, cEventInfo.m_lParam4);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        OptCompleteLiveData.postValue(cEventInfo.m_lParam1);
                    }
                    break;
            }
        }
    };

    /**
     * Per-address LiveData that the getters below create on demand. updateParameters posts only
     * into entries that already exist, so an address nobody asked for is not stored.
     */
    private HashMap<Integer, MutableLiveData<EParameters>> parameterMap = new HashMap<>();
    private HashMap<Integer, MutableLiveData<Integer>> intMap = new HashMap<>();


    /**
     * Must be called before any request whose reply matters, because the replies are what advance
     * the sequences.
     */
    public void registerListener() {
        TcnBoardIF.getInstance().registerListener(mVendEventListener);
    }

    /**
     * Stops event delivery and removes the polling loops, deferred reads and sequence-step
     * messages. Dispatcher fields are not cleared here; stopOneTest clears them.
     */
    public void unregisterListener() {
        TcnBoardIF.getInstance().unregisterListener(mVendEventListener);
        removeAllMessage();
    }

    private void removeAllMessage() {
        handler.removeMessages(ARM1_X_Y_WHAT_LOOP);
        handler.removeMessages(ARM2_X_Y_WHAT_LOOP);
        handler.removeMessages(DELAY_QUERY_WHAT);
        handler.removeMessages(QUERY_WHAT_LIST);
        handler.removeMessages(SET_WHAT_LIST);
        handler.removeMessages(DO_WHAT_LIST);
    }

    /**
     * Error state from event 380. hasDeviceErrorCode is read by the action sequence and the
     * one-key tests, and mDeviceErrorMsgStr is the text their failure results show.
     */
    private int mDeviceErrorCode = 0;
    public String mDeviceErrorMsgStr = "";

    public boolean hasDeviceErrorCode() {
        return mDeviceErrorCode != 0;
    }

    /**
     * Replaces only the x part of a stored KeyPosition through its copyKeyPositionX. When nothing
     * is stored yet, a new one is built from the value and i, with zeros for the y part; i is used
     * only in that case.
     */
    private void copyKeyPositionX(MutableLiveData<KeyPosition> positionMutableLiveData, int lParam2, int i) {
        KeyPosition keyPosition = positionMutableLiveData.getValue();
        keyPosition = keyPosition == null
                ? new KeyPosition(lParam2, i, 0, 0)
                : keyPosition.copyKeyPositionX(lParam2);
        positionMutableLiveData.postValue(keyPosition);
    }

    /**
     * Same for y: a first value is built as KeyPosition(0, 0, value, i), and later ones keep the
     * stored x part.
     */
    private void copyKeyPositionY(MutableLiveData<KeyPosition> positionMutableLiveData, int lParam2, int i) {
        KeyPosition keyPosition = positionMutableLiveData.getValue();
        keyPosition = keyPosition == null
                ? new KeyPosition(0, 0, lParam2, i)
                : keyPosition.copyKeyPositionY(lParam2);
        positionMutableLiveData.postValue(keyPosition);
    }


    /**
     * Parses m_lParam4 as a JSON array of integers; for example, "[120,340]" gives [120, 340]. An
     * empty string, or text Gson cannot parse, gives a one-element list holding m_lParam2.
     */
    public ArrayList<Integer> getDataList(VendEventInfo cEventInfo) {
        String raw = cEventInfo.m_lParam4;
        if (TextUtils.isEmpty(raw)) {
            ArrayList<Integer> dataList = new ArrayList<>();
            dataList.add(cEventInfo.m_lParam2);
            return dataList;
        } else {
            ArrayList<Integer> dataList;
            try {
                Type listType = new TypeToken<ArrayList<Integer>>() {
                }.getType();
                dataList = new Gson().fromJson(raw, listType);
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError(TAG, "转换成列表失败 getDataList");
                dataList = new ArrayList<>();
                dataList.add(cEventInfo.m_lParam2);
            }
            return dataList;
        }
    }

    /**
     * Arm 1 lists give x first and then y.
     */
    private void updateArm1XPosition(VendEventInfo cEventInfo) {
        List<Integer> dataList = getDataList(cEventInfo);
        if (!dataList.isEmpty()) {
            xArm1LiveData.postValue(dataList.get(0));
        }
        if (dataList.size() > 1) {
            yArm1LiveData.postValue(dataList.get(1));
        }
    }

    /**
     * Arm 2 lists run the other way: the first value goes to y and the second to x, matching
     * addresses 137 and 138.
     */
    private void updateArm2XPosition(VendEventInfo cEventInfo) {
        List<Integer> dataList = getDataList(cEventInfo);
        if (!dataList.isEmpty()) {
            yArm2LiveData.postValue(dataList.get(0));
        }
        if (dataList.size() > 1) {
            xArm2LiveData.postValue(dataList.get(1));
        }
    }

    /**
     * Handles address 11 (rows) and 12 (columns). A single value updates one total. A list of at
     * least two updates both totals and, when no grid exists or its totals differ, schedules a
     * full table read.
     */
    private void updateLayerCount(VendEventInfo cEventInfo) {
        RowsColumnsPosition rowsColumnsPosition = rowsColumnsPositionLiveData.getValue();
        String raw = cEventInfo.m_lParam4;
        if (TextUtils.isEmpty(raw))
        {
            if (cEventInfo.m_lParam1 == 11) {
                totalRowsLiveData.postValue(cEventInfo.m_lParam2);
                if (rowsColumnsPosition != null) {
                    rowsColumnsPosition.setRowTotal(cEventInfo.m_lParam2);
                }
            } else if (cEventInfo.m_lParam1 == 12) {
                totalColumnLiveData.postValue(cEventInfo.m_lParam2);
                if (rowsColumnsPosition != null) {
                    rowsColumnsPosition.setColumnTotal(cEventInfo.m_lParam2);
                }
            }
            return;
        }
        List<Integer> dataList = getDataList(cEventInfo);
        if (!dataList.isEmpty() && dataList.size() > 1) {
            totalRowsLiveData.postValue(dataList.get(0));
            totalColumnLiveData.postValue(dataList.get(1));
            // For example, with a stored 19 by 4 grid and a reply of [15, 6], the totals differ.
            // Address 61 is then read 200 ms later with ConstantRD.COLUMN_AND_LAYER_COUNT
            // channels, and that reply rebuilds the grid in updateSoltPosition.
            if (rowsColumnsPosition == null
                    || rowsColumnsPosition.getRowTotal() != dataList.get(0)
                    || rowsColumnsPosition.getColumnTotal() != dataList.get(1)) {
                Message message = handler.obtainMessage();
                message.what = DELAY_QUERY_WHAT;
                message.arg1 = 61;
                message.arg2 = ConstantRD.COLUMN_AND_LAYER_COUNT;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * A reply for address 61 with one value is column 1. A list of at least
     * ConstantRD.COLUMN_AND_LAYER_COUNT values builds a new grid, and lists of a size in between
     * change nothing.
     */
    private void updateSoltPosition(VendEventInfo cEventInfo) {
        List<Integer> dataList = getDataList(cEventInfo);
        if (dataList.size() == 1) {
            updateColumnPosition(cEventInfo);
        } else if (dataList.size() >= ConstantRD.COLUMN_AND_LAYER_COUNT) {//全面查询
            TcnBoardIF.getInstance().LoggerError(TAG, "RowsColumnsPosition构造开始" + dataList.size());
            // The totals are the values currently applied on the main thread, which are 19 and 4
            // until the board reports others.
            RowsColumnsPosition rowsColumnsPosition = new RowsColumnsPosition(totalRowsLiveData.getValue(), totalColumnLiveData.getValue(), dataList);
            rowsColumnsPositionLiveData.postValue(rowsColumnsPosition);
        }

    }

    /**
     * The refresh waits while any sequence runs and retries every second, because the refresh
     * itself starts a two-step query sequence for 131 and 132 that would replace a running query
     * sequence.
     */
    private void updateArm1XY() {
        if (mSetContinuousTaskDispatch != null || mQuireContinuousTaskDispatch != null || mDoContinuousTaskDispatch != null) {
            handler.sendEmptyMessageDelayed(ARM1_X_Y_WHAT, REFRESH_POSITION_DELAY);
        } else {
            //任务完成或者结束后都要进行查询
            reqQueryParametersList(131, 132);
        }
    }

    private void updateArm2XY() {
        if (mSetContinuousTaskDispatch != null || mQuireContinuousTaskDispatch != null || mDoContinuousTaskDispatch != null) {
            handler.sendEmptyMessageDelayed(ARM2_X_Y_WHAT, REFRESH_POSITION_DELAY);
        } else {
            reqQueryParametersList(137, 138);
        }
    }

    /**
     * Writes the row total to address 11 as one value; the board's 394 reply then triggers a
     * re-read. setColumnTotal does the same for 12.
     */
    public void setRowTotal(String bowTotal) {
        reqSetParameters(11, bowTotal);
        TcnBoardIF.getInstance().LoggerError(TAG, "LAYER_COUNT" + bowTotal);
    }

    public void setColumnTotal(String columnTotal) {
        TcnBoardIF.getInstance().LoggerError(TAG, "COLUMN_COUNT" + columnTotal);
        reqSetParameters(12, columnTotal);
    }

    /**
     * The column count (6) is written before the row count (15), through the set dispatch so both
     * are read back.
     */
    public void restColumnRowTotal() {
        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(12, "6"));
        cmdList.add(new SingleInstruction(11, "15"));
        reqSetParameters(cmdList);
    }


    /**
     * Sends command 29 with value 0, then cancels both arms' polling loops and pending refreshes.
     */
    public void stopMove() {
        reqActionD1D2Do(29, 0);
        handler.removeMessages(ARM1_X_Y_WHAT);
        handler.removeMessages(ARM2_X_Y_WHAT);
        handler.removeMessages(ARM1_X_Y_WHAT_LOOP);
        handler.removeMessages(ARM2_X_Y_WHAT_LOOP);
    }

    /**
     * With realDistance, the distance goes to command 23 (24 to 26 for the other arm 1
     * directions), and the 410 branch answers with polling. Otherwise a fixed jog goes to command
     * 6, or to command 5 for horizontal moves, with the direction given by the sign. A negative
     * value such as -5 is encoded by supplementCmdD1D2Value as "fffffffb", with no suffix.
     */
    public void arm1Up(int i, boolean realDistance) {

        if (realDistance) {
            reqActionD1D2Do(23, i);
        } else {
            reqActionD1D2Do(6, distance2SignalImpl.getArm1YSignal(5));
        }
    }

    public void arm1Down(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(24, i);
        } else {
            reqActionD1D2Do(6, -distance2SignalImpl.getArm1YSignal(5));
        }
    }

    public void arm1Left(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(25, i);
        } else {
            reqActionD1D2Do(5, -distance2SignalImpl.getArm1XSignal(5));
        }
    }

    public void arm1Right(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(26, i);
        } else {
            reqActionD1D2Do(5, distance2SignalImpl.getArm1XSignal(5));
        }
    }

    /**
     * Arm 2 works the same way, with commands 27, 28, 32 and 33 for real distances and 42
     * (vertical) or 41 (forward and back) for jogs.
     */
    public void arm2Up(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(27, i);
        } else {
            reqActionD1D2Do(42, distance2SignalImpl.getArm2YSignal(5));
        }
    }

    public void arm2Down(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(28, i);
        } else {
            reqActionD1D2Do(42, -distance2SignalImpl.getArm2YSignal(5));
        }
    }

    public void arm2Back(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(33, i);
        } else {
            reqActionD1D2Do(41, -distance2SignalImpl.getArm2XSignal(5));
        }
    }

    public void arm2Forward(int i, boolean realDistance) {
        if (realDistance) {
            reqActionD1D2Do(32, i);
        } else {
            reqActionD1D2Do(41, distance2SignalImpl.getArm2XSignal(5));
        }
    }

    /**
     * Columns map to addresses from 61, so column 1 is 61 and column 9 is 69. Rows start at 70, so
     * row 20 is 89. These ranges match the reply branches in the listener.
     */
    public void queryColumnPosition(int column) {
        int coluPosition = 61 + column - 1;
        reqQueryParameters(coluPosition);
    }


    public void queryRowPosition(int row) {
        int coluPosition = 70 + row - 1;
        reqQueryParameters(coluPosition);
    }

    public void saveRowPosition(int row, String position) {
        int coluPosition = 70 + row - 1;
        reqSetParameters(coluPosition, position);
    }

    public void saveColumnPosition(int column, int position) {
        int coluPosition = 61 + column - 1;
        reqSetParameters(coluPosition, position);
    }
    /**
     * Text that TcnUtility.isNumeric rejects is ignored; numbers go through the int overload.
     */
    public void saveColumnPosition(int column, String position) {
        if (!TcnUtility.isNumeric(position)) {
            return;
        }
        saveColumnPosition(column, Integer.parseInt(position));
    }


    /**
     * Clears all three dispatchers and their results. A running sequence stops, because pending
     * steps then find a null dispatcher and later replies no longer match. setValue requires the
     * main thread, so this method and the one-key tests must be called from it.
     */
    public void stopOneTest() {
        mQuireContinuousTaskDispatch = null;
        mSetContinuousTaskDispatch = null;
        mDoContinuousTaskDispatch = null;
        lastDoTaskResult.setValue(null);
        lastSetTaskResult.setValue(null);
        lastQuireTaskResult.setValue(null);
        taskDongIngResult.setValue(null);
        OptCompleteLiveData.postValue(-1);
    }

    /**
     * Runs every row in turn with arm 1. The sequence retracts the platform with 19 if it is not
     * known to be back, homes with command 3 and value 1000, then sends command 40 once per row.
     * If the grid has row data to write, the write and its readback run first. The returned
     * LiveData moves from running states to a single success or failure.
     */
    public LiveData<OptResultInfo> oneKeyTestRow(RowsColumnsPosition rowsColumnsPosition) {
        stopOneTest();
        MediatorLiveData<OptResultInfo> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.postValue(OptResultInfo.onRun(R.string.background_lift_action));

        // With 15 rows, the values sent to 40 are 1, 11, up to 141; row index 18 gives 181,
        // encoded as "00b50000".
        List<SingleInstruction> doTaskList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            doTaskList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        doTaskList.add(new SingleInstruction(3, data3));
        for (int i = 0; i < rowsColumnsPosition.getRowTotal(); i++) {
            String data2 = supplementCmdD1D2Value(i * 10 + 1);
            doTaskList.add(new SingleInstruction(40, data2));
        }

        // Turns progress into a row number. su counts the steps not yet passed, so with 19 rows,
        // su 19 gives row 1 and su 1 gives row 19. When su exceeds the total, nothing is posted.
        mediatorLiveData.addSource(taskDongIngResult, new Observer<ContinuousTaskDispatchI>() {
            @Override
            public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                if (continuousTaskDispatchI != null && !continuousTaskDispatchI.hasCompleted()) {
                    int su = continuousTaskDispatchI.getAllPosition() - continuousTaskDispatchI.getNowPosition();
                    int totalRows = PizzaDebugViewModel.this.totalRowsLiveData.getValue() != null ? PizzaDebugViewModel.this.totalRowsLiveData.getValue() : 0;
                    if (totalRows < su) {
                        return;
                    }
                    int currentRow = totalRows - su + 1;
                    mediatorLiveData.postValue(OptResultInfo.onRunStr("正在测试第" + currentRow + "行"));
                }
            }
        });

        // Ends the test on the first positive address, with success unless a device error code is
        // stored. Removing all three sources keeps a second completion signal from posting another
        // result.
        mediatorLiveData.addSource(OptCompleteLiveData, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    if (hasDeviceErrorCode()) {
                        mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                    } else {
                        mediatorLiveData.postValue(OptResultInfo.onSuccess());
                    }
                    mediatorLiveData.removeSource(lastDoTaskResult);
                    mediatorLiveData.removeSource(taskDongIngResult);
                    mediatorLiveData.removeSource(OptCompleteLiveData);
                }
            }
        });

        // A finished do sequence reports success when hasCompleted is true and failure otherwise,
        // with the stored device error message.
        mediatorLiveData.addSource(lastDoTaskResult, new Observer<com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTaskDispatchI>() {
            @Override
            public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                if (continuousTaskDispatchI != null) {
                    if (!continuousTaskDispatchI.hasCompleted()) {
                        TcnBoardIF.getInstance().LoggerError(TAG, "oneKeyTestRow: DO error = " + continuousTaskDispatchI.getErrorMsg());
                        mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                    } else {
                        TcnBoardIF.getInstance().LoggerError(TAG, "oneKeyTestRow: DO success");
                        mediatorLiveData.postValue(OptResultInfo.onSuccess());
                    }
                    mediatorLiveData.removeSource(lastDoTaskResult);
                    mediatorLiveData.removeSource(taskDongIngResult);
                    mediatorLiveData.removeSource(OptCompleteLiveData);
                }
            }
        });

        // When this list is empty, the actions start at once with no write stage.
        List<SingleInstruction> setParametersList = rowsColumnsPosition.needSetRowData(true);

        if (!setParametersList.isEmpty()) {
            mediatorLiveData.postValue(OptResultInfo.onRun(R.string.setting_up));
            TcnBoardIF.getInstance().LoggerError(TAG, "oneKeyTestRow: data size = " + setParametersList.size());
            // Only this observer's own source is removed here; the actions wait for the readback
            // observer below.
            mediatorLiveData.addSource(lastSetTaskResult, new Observer<ContinuousTaskDispatchI>() {
                @Override
                public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                    if (continuousTaskDispatchI != null) {
                        if (!continuousTaskDispatchI.hasCompleted()) {
                            TcnBoardIF.getInstance().LoggerError(TAG, "oneKeyTestRow: set data error = " + continuousTaskDispatchI.getErrorMsg());
                            mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                        }
                        mediatorLiveData.removeSource(lastSetTaskResult);
                    }
                }
            });

            // A completed readback starts the action sequence; a readback that did not complete
            // fails the test instead.
            mediatorLiveData.addSource(lastQuireTaskResult, new Observer<com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTaskDispatchI>() {
                @Override
                public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                    if (continuousTaskDispatchI != null) {
                        if (continuousTaskDispatchI.hasCompleted()) {
                            mediatorLiveData.postValue(OptResultInfo.onRun(R.string.being_executed));
                            reqActionDo(doTaskList);
                        } else {
                            mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                        }
                        mediatorLiveData.removeSource(lastQuireTaskResult);
                    }
                }
            });

            // The dispatcher is set directly rather than through reqSetParameters, so even a
            // single row write gets a readback that fires lastQuireTaskResult, which the stage
            // above waits for.
            mSetContinuousTaskDispatch = new ContinuousSetTaskDispatch(setParametersList);
            handlerSetContinuousTaskDispatch();

        } else {
            reqActionDo(doTaskList);
        }
        return mediatorLiveData;
    }

    /**
     * Column variant with the same stages. It uses getColumnTotal and sends i + 1 to command 40,
     * so 4 columns send 1, 2, 3 and 4. It does not call stopOneTest: it clears lastDoTaskResult up
     * front, and clears the set and query results only when writes are needed.
     */
    public LiveData<OptResultInfo> oneKeyTestColumn(RowsColumnsPosition rowsColumnsPosition) {
        MediatorLiveData<OptResultInfo> mediatorLiveData = new MediatorLiveData<>();
        lastDoTaskResult.setValue(null);
        mediatorLiveData.postValue(OptResultInfo.onRun(R.string.background_lift_action));
        List<SingleInstruction> doTaskList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            doTaskList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        doTaskList.add(new SingleInstruction(3, data3));
        for (int i = 0; i < rowsColumnsPosition.getColumnTotal(); i++) {
            String data2 = supplementCmdD1D2Value(i + 1);
            doTaskList.add(new SingleInstruction(40, data2));
        }

        mediatorLiveData.addSource(taskDongIngResult, new Observer<ContinuousTaskDispatchI>() {
            @Override
            public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                if (continuousTaskDispatchI != null && !continuousTaskDispatchI.hasCompleted()) {
                    int su = continuousTaskDispatchI.getAllPosition() - continuousTaskDispatchI.getNowPosition();
                    // Same progress formula as for rows, using the column total.
                    int totalRows = PizzaDebugViewModel.this.totalColumnLiveData.getValue() != null ? PizzaDebugViewModel.this.totalColumnLiveData.getValue() : 0;
                    if (totalRows < su) {
                        return;
                    }
                    int currentRow = totalRows - su + 1;
                    mediatorLiveData.postValue(OptResultInfo.onRunStr("正在测试第" + currentRow + "列"));
                }
            }
        });
        mediatorLiveData.addSource(lastDoTaskResult, new Observer<com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTaskDispatchI>() {
            @Override
            public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                if (continuousTaskDispatchI != null) {
                    if (!continuousTaskDispatchI.hasCompleted()) {
                        mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                    } else {
                        mediatorLiveData.postValue(OptResultInfo.onSuccess());
                    }
                    mediatorLiveData.removeSource(lastDoTaskResult);
                    mediatorLiveData.removeSource(taskDongIngResult);
                    mediatorLiveData.removeSource(OptCompleteLiveData);
                }
            }
        });
        mediatorLiveData.addSource(OptCompleteLiveData, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    if (hasDeviceErrorCode()) {
                        mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                    } else {
                        mediatorLiveData.postValue(OptResultInfo.onSuccess());
                    }
                    mediatorLiveData.removeSource(lastDoTaskResult);
                    mediatorLiveData.removeSource(taskDongIngResult);
                    mediatorLiveData.removeSource(OptCompleteLiveData);
                }
            }
        });
        // Column writes also go through the dispatcher directly, for the same readback reason as
        // the row test.
        List<SingleInstruction> setParametersList = rowsColumnsPosition.needSetColumnData(true);
        if (!setParametersList.isEmpty()) {
            lastSetTaskResult.setValue(null);
            lastQuireTaskResult.setValue(null);
            mediatorLiveData.addSource(lastSetTaskResult, new Observer<ContinuousTaskDispatchI>() {
                @Override
                public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                    if (continuousTaskDispatchI != null) {
                        if (!continuousTaskDispatchI.hasCompleted()) {
                            mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                        }
                        mediatorLiveData.removeSource(lastSetTaskResult);
                    }
                }
            });

            mediatorLiveData.addSource(lastQuireTaskResult, new Observer<com.tallanor.background.standard.fragmentv2.debug.pizza.continuous_task.ContinuousTaskDispatchI>() {
                @Override
                public void onChanged(ContinuousTaskDispatchI continuousTaskDispatchI) {
                    if (continuousTaskDispatchI != null) {
                        if (continuousTaskDispatchI.hasCompleted()) {
                            reqActionDo(doTaskList);
                        } else {
                            mediatorLiveData.postValue(OptResultInfo.onFail(mDeviceErrorMsgStr));
                        }
                        mediatorLiveData.removeSource(lastQuireTaskResult);
                    }
                }
            });
            mSetContinuousTaskDispatch = new ContinuousSetTaskDispatch(setParametersList);
            handlerSetContinuousTaskDispatch();
        } else {
            reqActionDo(doTaskList);
        }
        return mediatorLiveData;
    }

    /**
     * Tests one row, where i is one-based: row 3 sends 21, encoded as "00150000". The returned
     * LiveData only ever holds the initial running state; completion reaches observers through
     * OptCompleteLiveData and lastDoTaskResult.
     */
    public LiveData<OptResultInfo> oneKeyTestRow(int i) {
        MediatorLiveData<OptResultInfo> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.postValue(OptResultInfo.onRun(R.string.background_lift_action));

        List<SingleInstruction> doTaskList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            doTaskList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        doTaskList.add(new SingleInstruction(3, data3));
        String data2 = supplementCmdD1D2Value((i - 1) * 10 + 1);
        doTaskList.add(new SingleInstruction(40, data2));
        reqActionDo(doTaskList);
        return mediatorLiveData;

    }

    /**
     * The column number i is sent to command 40 as it is, with no scaling.
     */
    public LiveData<OptResultInfo> oneKeyTestColumn(int i) {
        MediatorLiveData<OptResultInfo> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.postValue(OptResultInfo.onRun(R.string.background_lift_action));
        List<SingleInstruction> doTaskList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            doTaskList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        doTaskList.add(new SingleInstruction(3, data3));
        String data2 = supplementCmdD1D2Value(i);
        doTaskList.add(new SingleInstruction(40, data2));
        reqActionDo(doTaskList);
        return mediatorLiveData;
    }

    /**
     * Reads rows and columns as a two-step query sequence; the replies go through
     * updateLayerCount.
     */
    public void reQueryColumnAndRow() {
        reqQueryParametersList(11, 12);
    }


    //mechanical arm

    public void forkMotorOrigin() {
        // The flag is set before the command: origin (0) means back, while terminal (1) and push
        // (2) mean not back. The board's 411 reply for address 14 publishes the flag.
        isForkCakePlatformBackFlag = true;
        reqActionD1D2Do(14, 0);
    }

    public void forkMotorTerminal() {
        isForkCakePlatformBackFlag = false;
        reqActionD1D2Do(14, 1);
    }

    public void forkMotorPush() {
        isForkCakePlatformBackFlag = false;
        reqActionD1D2Do(14, 2);
    }

    /**
     * Writes three values to 36, 37 and 38 as one set sequence, which then reads them back;
     * carElectricityRest and openBoxElectricityRest send the same list.
     */
    public void forkElectricityRest() {
        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(36, "3000"));
        cmdList.add(new SingleInstruction(37, "50"));
        cmdList.add(new SingleInstruction(38, "50"));
        reqSetParameters(cmdList);
    }

    /**
     * A 19 with 0 means retracted. This is the same value the sequences send when isPlatformBack
     * is not true.
     */
    public void carPlatformBack() {
        reqActionD1D2Do(19, 0);
        isPlatformBackFlag = true;
    }

    public void carPlatformOut() {
        reqActionD1D2Do(19, 1);
        isPlatformBackFlag = false;
    }

    public void carPlatformRotate90() {
        reqActionD1D2Do(20, 0);
    }

    public void carPlatformRotate180() {
        reqActionD1D2Do(20, 1);
    }

    public void carLiftUp() {
        reqActionD1D2Do(21, 0);
    }

    public void carLiftDown() {
        reqActionD1D2Do(21, 1);
    }

    public void carElectricityRest() {

        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(36, "3000"));
        cmdList.add(new SingleInstruction(37, "50"));
        cmdList.add(new SingleInstruction(38, "50"));
        reqSetParameters(cmdList);
    }


    public void openBoxLiftOrigin() {
        reqActionD1D2Do(15, 0);
    }

    public void openBoxLiftTerminal() {
        reqActionD1D2Do(15, 1);
    }

    public void openBoxClampRelease() {
        reqActionD1D2Do(16, 0);
    }

    public void openBoxClamp() {
        reqActionD1D2Do(16, 1);
    }

    public void openBoxCoverOrigin() {
        reqActionD1D2Do(17, 0);
    }

    public void openBoxCoverUp() {
        reqActionD1D2Do(17, 1);
    }

    public void openBoxOneTest() {
        reqActionD1D2Do(34, 1);
    }

    public void openBoxOrigin() {
        reqActionD1D2Do(34, 0);
    }

    /**
     * Float.parseFloat throws on non-numeric text, unlike the checked setters. The converted
     * signal is written to 97 as one value.
     */
    public void setBoxSize(String word) {
        reqSetParameters(97, distance2SignalImpl.getBoxSizeSignal(Float.parseFloat(word)));
    }

    public void setBoxSizeCalibration(SingleCallback<Boolean> singleCallback) {
        goBoxSizeCalibration = singleCallback;
    }

    /**
     * A null callback here throws; setBoxSizeCalibration must be called first.
     */
    public void openBoxSizeCalibration() {
        goBoxSizeCalibration.callback(true);
    }

    public void openBoxElectricityRest() {
        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(36, "3000"));
        cmdList.add(new SingleInstruction(37, "50"));
        cmdList.add(new SingleInstruction(38, "50"));
        reqSetParameters(cmdList);
    }

    /**
     * A 18 with 1 means open. forkCakeLiftingMotorMove sends the same value to open the door
     * before high positions.
     */
    public void openOvenDoor() {
        reqActionD1D2Do(18, 1);
        isOvenDoorOpenFlag = true;
    }

    public void closeOvenDoor() {
        reqActionD1D2Do(18, 0);
        isOvenDoorOpenFlag = false;
    }

    /**
     * Same three-value reset as the other units, but written to 57, 58 and 59.
     */
    public void ovenDoorElectricityRest() {
        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(57, "3000"));
        cmdList.add(new SingleInstruction(58, "50"));
        cmdList.add(new SingleInstruction(59, "50"));
        reqSetParameters(cmdList);
    }

    /**
     * Pickup door: 9 with 0 opens it and 9 with 1 closes it. Only a 411 reply publishes this flag;
     * the do sequence never changes it.
     */
    public void pickupDoorOpen() {
        reqActionD1D2Do(9, 0);
        isGoodOutDoorOpenFlag = true;
    }

    public void pickupDoorClose() {
        reqActionD1D2Do(9, 1);
        isGoodOutDoorOpenFlag = false;
    }

    /**
     * Side door: 13 with 0 opens it, the value jointArm1SideDoor sends when the door is not known
     * to be open.
     */
    public void sideDoorOpen() {
        reqActionD1D2Do(13, 0);
        isSideDoorOpenFlag = true;
    }

    public void sideDoorClose() {
        reqActionD1D2Do(13, 1);
        isSideDoorOpenFlag = false;
    }

    /**
     * Two groups of three values, 30 to 32 and 33 to 35, written as one six-step set sequence.
     */
    public void pickupElectricityRest() {
        ArrayList<SingleInstruction> cmdList = new ArrayList<>();
        cmdList.add(new SingleInstruction(30, "3000"));
        cmdList.add(new SingleInstruction(31, "50"));
        cmdList.add(new SingleInstruction(32, "50"));

        cmdList.add(new SingleInstruction(33, "3000"));
        cmdList.add(new SingleInstruction(34, "50"));
        cmdList.add(new SingleInstruction(35, "50"));
        reqSetParameters(cmdList);
    }

    /**
     * Non-numeric text is ignored; the slot number goes to command 35.
     */
    public void jointTestingMechanicalArm1(String slotStr) {
        if (!TcnUtility.isNumeric(slotStr)) {
            return;
        }
        reqActionD1D2Do(35, Integer.parseInt(slotStr));
    }

    /**
     * Retracts if needed, homes with 1000, then sends command 3 again with the slot number; slot
     * 12 becomes "000c0000".
     */
    public void arm1MoveToSlot(String slot) {
        if (!TcnUtility.isNumeric(slot)) {
            return;
        }
        int slotValue = Integer.parseInt(slot);
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(19, data));
        }
        String data = supplementCmdD1D2Value(1000);
        cmdList.add(new SingleInstruction(3, data));
        String data2 = supplementCmdD1D2Value(slotValue);
        cmdList.add(new SingleInstruction(3, data2));
        reqActionDo(cmdList);
    }

    public void jointArm1Origin() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        cmdList.add(new SingleInstruction(3, data3));
        reqActionDo(cmdList);
    }

    /**
     * Before the move to 1002 ("03ea0000"), the platform is retracted and the side door opened
     * unless their LiveData already says so; a null state counts as not.
     */
    public void jointArm1SideDoor() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(19, data1));
        }
        if (!Boolean.TRUE.equals(isSideDoorOpen.getValue())) {
            String data = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(13, data));
        }

        String data3 = supplementCmdD1D2Value(1002);
        cmdList.add(new SingleInstruction(3, data3));
        reqActionDo(cmdList);
    }

    /**
     * Moves to 1003 ("03eb0000"); only the platform is checked first.
     */
    public void jointArm1SideDoorDown() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(19, data1));
        }
        String data2 = supplementCmdD1D2Value(1003);
        cmdList.add(new SingleInstruction(3, data2));
        reqActionDo(cmdList);
    }

    /**
     * Homes arm 2: it retracts the fork platform with 14 if needed, then sends command 7 with 0.
     */
    public void jointArm2Origin() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isForkCakePlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(14, data1));
        }
        String data3 = supplementCmdD1D2Value(0);
        cmdList.add(new SingleInstruction(7, data3));
        reqActionDo(cmdList);
    }

    /**
     * Homes both arms in one sequence, arm 1 first and then arm 2, each after its platform
     * retraction when that is needed.
     */
    public void jointArmAllRest() {
        List<SingleInstruction> cmdList = new ArrayList<>();


        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(19, data1));
        }

        String data3 = supplementCmdD1D2Value(1000);
        cmdList.add(new SingleInstruction(3, data3));

        if (!Boolean.TRUE.equals(isForkCakePlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(14, data1));
        }
        String data2 = supplementCmdD1D2Value(0);
        cmdList.add(new SingleInstruction(7, data2));

        reqActionDo(cmdList);
    }

    public void reqQueryStatus() {
        TcnBoardIF.getInstance().reqQueryStatus(mGrounp);
    }

    public void clearFault() {
        TcnBoardIF.getInstance().reqCleanDriveFaults(mGrounp);
    }

    /**
     * For position 3 and above, the oven door is opened first unless it is known to be open. For
     * example, position 4 with both states unknown gives three steps: 14 with 0, 18 with 1, then 7
     * with 4.
     */
    public void forkCakeLiftingMotorMove(int position) {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isForkCakePlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(14, data1));
        }
        if (position >= 3 && !Boolean.TRUE.equals(isOvenDoorOpen.getValue())) {
            String data1 = supplementCmdD1D2Value(1);
            cmdList.add(new SingleInstruction(18, data1));
        }

        String data2 = supplementCmdD1D2Value(position);
        cmdList.add(new SingleInstruction(7, data2));

        reqActionDo(cmdList);
    }

    /**
     * Integer.MIN_VALUE marks an axis to skip; y goes to 8 and x to 9. One value becomes a single
     * write, two become a set sequence, and none sends nothing.
     */
    public void setSideDoorPosition(int x, int y) {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (y != Integer.MIN_VALUE) {
            cmdList.add(new SingleInstruction(8, String.valueOf(y)));
        }
        if (x != Integer.MIN_VALUE) {
            cmdList.add(new SingleInstruction(9, String.valueOf(x)));
        }
        reqSetParameters(cmdList);
    }

    /**
     * A list reply on 8 holds y and then x, which is address 9's value, and both replace the
     * stored point in one copy. A single value changes only y.
     */
    public void updateSideDoorPosition(VendEventInfo cEventInfo) {
        if (cEventInfo.m_lParam1 == 8) {//y
            if (TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                copyKeyPositionY(sideDoorPosition, cEventInfo.m_lParam2, 10);
            } else {
                ArrayList<Integer> positionList = getDataList(cEventInfo);
                if (positionList.size() == 1) {
                    copyKeyPositionY(sideDoorPosition, cEventInfo.m_lParam2, 10);
                } else {
                    KeyPosition keyPosition = sideDoorPosition.getValue();
                    keyPosition = keyPosition == null
                            ? new KeyPosition(positionList.get(1), 10, positionList.get(0), 10)
                            : sideDoorPosition.getValue().copyKeyPosition(positionList.get(1), positionList.get(0));
                    sideDoorPosition.postValue(keyPosition);
                }

            }
        } else if (cEventInfo.m_lParam1 == 9) {//x
            copyKeyPositionX(sideDoorPosition, cEventInfo.m_lParam2, 10);
        }
    }

    public void setSideDoorPositionDown(int position) {
        reqSetParameters(5, position);
    }

    public void setPickupHeight(String position) {
        reqSetParameters(14, position);
    }

    public void setUpliftHeightCake(String position) {
        reqSetParameters(15, position);
    }

    public void setOpeningPlatformCakeDistance(String position) {
        reqSetParameters(4, position);
    }

    public void setInsertionOvenHeight(String position) {
        reqSetParameters(16, position);
    }

    public void setLiftHeight(String position) {
        reqSetParameters(17, position);
    }

    public void setInsertionOvenHeightDistance(String position) {
        reqSetParameters(98, position);
    }

    public void setWaitingCakeHeight(String position) {
        reqSetParameters(99, position);
    }

    public void setOutDistance(String position) {
        reqSetParameters(19, position);
    }

    public void setOutHeight(String position) {
        reqSetParameters(18, position);
    }

    /**
     * A direct single write with no readback sequence; the board's 394 reply triggers a one-time
     * re-read instead.
     */
    public void reqSetParameters(int index, String parameters) {
        TcnBoardIF.getInstance().LoggerError(TAG, "reqSetParameters:" + index + " value:" + parameters);
        TcnBoardIF.getInstance().reqSetParameters(mGrounp, index, parameters);
    }


    /**
     * One instruction is written directly. Two or more replace any running set sequence and start
     * stepping at once.
     */
    public void reqSetParameters(List<SingleInstruction> taskList) {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        if (taskList.size() == 1) {
            TcnBoardIF.getInstance().reqSetParameters(mGrounp, taskList.get(0).getActionType(), taskList.get(0).getActionParameters());
        } else {
            mSetContinuousTaskDispatch = new ContinuousSetTaskDispatch(taskList);
            handlerSetContinuousTaskDispatch();
        }
    }

    private void reqSetParameters(int index, int parameters) {
        reqSetParameters(index, String.valueOf(parameters));
    }

    private void reqActionDo(int index, Integer... parameters) {
        String parameterStr = supplementCmdValue(parameters);
        TcnBoardIF.getInstance().reqActionDo(mGrounp, index, parameterStr);
    }

    /**
     * Non-numeric text is ignored; other text is parsed as decimal and sent through the int
     * overload.
     */
    public void reqActionD1D2Do(int cmdIndex, String cmdValue) {
        if (!TcnUtility.isNumeric(cmdValue)) {
            return;
        }
        OptCompleteLiveData.postValue(-1);
        reqActionD1D2Do(cmdIndex, Integer.parseInt(cmdValue));
    }

    /**
     * Resets OptCompleteLiveData to -1 before sending, so a completion observer sees a positive
     * address only from this command's 411 or 412 reply.
     */
    public void reqActionD1D2Do(int cmdIndex, int cmdValue) {
        TcnBoardIF.getInstance().LoggerError(TAG, "reqActionD1D2Do:" + cmdValue);
        OptCompleteLiveData.postValue(-1);
        TcnBoardIF.getInstance().LoggerError(TAG, "reqActionD1D2Do:" + cmdValue);
        // The value is encoded as eight hex digits before it is sent.
        String parameterStr = supplementCmdD1D2Value(cmdValue);
        TcnBoardIF.getInstance().reqActionDo(mGrounp, cmdIndex, parameterStr);
    }

    /**
     * One instruction is sent directly and completes through OptCompleteLiveData. Two or more
     * replace any running action sequence, and its first step goes out at once.
     */
    private void reqActionDo(List<SingleInstruction> taskList) {
        if (taskList == null || taskList.size() <= 0) {
            return;
        }

        if (taskList.size() == 1) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp, taskList.get(0).getActionType(), taskList.get(0).getActionParameters());
        } else {
            mDoContinuousTaskDispatch = new ContinuousDoTaskDispatch(taskList);
            handlerDoContinuousTaskDispatch(null);
        }
    }

    //将数值补成4位十六进制后再追加"0000"
    private String supplementCmdD1D2Value(int value) {
        // Examples: 0 gives "00000000", 1 gives "00010000" and 1000 gives "03e80000". A negative
        // int already has an eight-digit hex form and comes back unchanged, as -5 gives
        // "fffffffb". A four-digit hex value such as 4096 gets only the suffix, giving "10000000".
        String cmdValue = Integer.toHexString(value);
        if (cmdValue.length() == 1) {
            cmdValue = "000" + cmdValue;
        } else if (cmdValue.length() == 2) {
            cmdValue = "00" + cmdValue;
        } else if (cmdValue.length() == 3) {
            cmdValue = "0" + cmdValue;
        } else if (cmdValue.length() == 8) {
            return cmdValue;
        }
        return cmdValue + "0000";
    }

    private String supplementCmdValue(Integer[] parameters) {
        String data0 = "00";
        String data1 = "00";
        String data2 = "00";
        String data3 = "00";
        if (parameters.length >= 1) {
            data0 = Integer.toHexString(parameters[0]);
            data0 = data0.length() >= 2 ? data0 : "0" + data0;
        }
        if (parameters.length >= 2) {
            data1 = Integer.toHexString(parameters[1]);
            data1 = data1.length() >= 2 ? data1 : "0" + data1;
        }
        if (parameters.length >= 3) {
            data2 = Integer.toHexString(parameters[2]);
            data2 = data2.length() >= 2 ? data2 : "0" + data2;
        }
        if (parameters.length >= 4) {
            data3 = Integer.toHexString(parameters[3]);
            data3 = data3.length() >= 2 ? data3 : "0" + data3;
        }
        return data0 + data1 + data2 + data3;
    }

    /**
     * A single read. Its 389 reply updates the LiveData and steps nothing, unless a query sequence
     * is waiting on the same address.
     */
    public void reqQueryParameters(int index) {
        TcnBoardIF.getInstance().LoggerError(TAG, "reqQueryParameters:" + index);
        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, index);
    }

    /**
     * Empty info falls back to the plain single read.
     */
    public void reqQueryParameters(int index, String info) {
        if (TextUtils.isEmpty(info)) {
            reqQueryParameters(index);
        } else {
            TcnBoardIF.getInstance().LoggerError(TAG, "reqQueryParameters:" + index + "info:" + info);
            TcnBoardIF.getInstance().reqQueryParameters(mGrounp, index, info);
        }
    }

    /**
     * Reads chn values starting at index; the deferred reads use it when arg2 is above 0.
     */
    public void reqQueryParametersChn(int index, int chn) {
        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, index, chn);
    }

    public void reqQueryParametersList(int... cmdList) {
        reqQueryParameters(cmdList);
    }

    /**
     * One address is read directly. Two or more replace any running query sequence, and the first
     * read goes out at once.
     */
    public void reqQueryParameters(int[] cmdList) {
        if (cmdList == null || cmdList.length <= 0) {
            return;
        }
        if (cmdList.length == 1) {
            TcnBoardIF.getInstance().reqQueryParameters(mGrounp, cmdList[0]);
        } else {
            mQuireContinuousTaskDispatch = new ContinuousQuireTaskDispatch(cmdList);
            handlerQuireContinuousTaskDispatch();
        }
    }

    /**
     * The column index is the address minus 61, so 61 is index 0 and column 1 in PositionInfo. A
     * list reply updates the stored grid object without posting it, while a single value updates
     * and posts it. PositionInfo is posted either way, with m_lParam2 as the position, even when
     * no grid exists.
     */
    private void updateColumnPosition(VendEventInfo cEventInfo) {
        int index = cEventInfo.m_lParam1;
        RowsColumnsPosition rowsColumnsPosition = rowsColumnsPositionLiveData.getValue();
        if (rowsColumnsPosition != null) {
            String raw = cEventInfo.m_lParam4;
            if (!TextUtils.isEmpty(raw)) {
                List<Integer> dataList = getDataList(cEventInfo);
                rowsColumnsPosition.setColumnPosition(index - 61, dataList);
            } else {
                rowsColumnsPosition.setColumnPosition(index - 61, cEventInfo.m_lParam2);
                rowsColumnsPositionLiveData.postValue(rowsColumnsPosition);
            }
        }
        positionInfoLiveData.postValue(new PositionInfo(false, index - 61 + 1, cEventInfo.m_lParam2));
    }

    /**
     * Same as for columns, but for rows starting at address 70. PositionInfo's first argument is
     * true for rows and false for columns.
     */
    private void updateRowPosition(VendEventInfo cEventInfo) {
        int index = cEventInfo.m_lParam1;
        RowsColumnsPosition rowsColumnsPosition = rowsColumnsPositionLiveData.getValue();
        if (rowsColumnsPosition != null) {
            String raw = cEventInfo.m_lParam4;
            if (!TextUtils.isEmpty(raw)) {
                List<Integer> dataList = getDataList(cEventInfo);
                rowsColumnsPosition.setRowPosition(index - 70, dataList);
            } else {
                rowsColumnsPosition.setRowPosition(index - 70, cEventInfo.m_lParam2);
                rowsColumnsPositionLiveData.postValue(rowsColumnsPosition);
            }
        }
        positionInfoLiveData.postValue(new PositionInfo(true, index - 70 + 1, cEventInfo.m_lParam2));

    }


    /**
     * shelfNo is parsed with no numeric check, so non-numeric text throws NumberFormatException.
     * The sequence retracts if needed, homes with 1000, then sends command 35 with the shelf.
     */
    public void arm1OneTest(String shelfNo) {
        lastDoTaskResult.postValue(null);
        List<SingleInstruction> doTaskList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isPlatformBack.getValue())) {
            String data1 = supplementCmdD1D2Value(0);
            doTaskList.add(new SingleInstruction(19, data1));
        }
        String data3 = supplementCmdD1D2Value(1000);
        doTaskList.add(new SingleInstruction(3, data3));
        String data2 = supplementCmdD1D2Value(Integer.parseInt(shelfNo));
        doTaskList.add(new SingleInstruction(35, data2));
        reqActionDo(doTaskList);
    }

    public void arm2PizzaIntoOvenRetrieve() {
        reqActionD1D2Do(38, 0);
    }

    /**
     * Retracts the fork platform if needed, then sends command 7 with 2.
     */
    public void arm2PizzaIntoOvenRetrieveBack() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isForkCakePlatformBack.getValue())) {
            String data = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(14, data));
        }
        String data2 = supplementCmdD1D2Value(2);
        cmdList.add(new SingleInstruction(7, data2));
        reqActionDo(cmdList);
    }

    /**
     * A sequence of up to three steps that ends with command 37 and value 0.
     */
    public void arm2PickCake() {
        List<SingleInstruction> cmdList = new ArrayList<>();
        if (!Boolean.TRUE.equals(isForkCakePlatformBack.getValue())) {
            String data = supplementCmdD1D2Value(0);
            cmdList.add(new SingleInstruction(14, data));
        }
        String data2 = supplementCmdD1D2Value(0);
        cmdList.add(new SingleInstruction(7, data2));
        String data1 = supplementCmdD1D2Value(0);
        cmdList.add(new SingleInstruction(37, data1));
        reqActionDo(cmdList);
    }

    /**
     * The string "00000000" goes through the String overload. If TcnUtility.isNumeric accepts it,
     * it is parsed back to 0, so command 36 receives "00000000" again.
     */
    public void jointTestingMechanicalArm2() {
        String data1 = supplementCmdD1D2Value(0);
        reqActionD1D2Do(36, data1);
    }

    public void jointTestOverallProcess(String shelfNo) {
    }

    public void completeOutPut() {
        reqActionD1D2Do(39, 0);
    }

    /**
     * goToColumnSet passes false and goToRowSet passes true; both do nothing until a callback is
     * set.
     */
    public void setGoToSlotSet(SingleCallback<Boolean> singleCallback) {
        this.goToSlotSet = singleCallback;
    }

    private SingleCallback<Boolean> goToSlotSet;

    public void goToColumnSet() {
        if (goToSlotSet != null) {
            goToSlotSet.callback(false);
        }
    }

    public void goToRowSet() {
        if (goToSlotSet != null) {
            goToSlotSet.callback(true);
        }
    }

    /**
     * Returns the same LiveData for an index on every call, creating and registering it on the
     * first. Only registered indexes receive values from updateParameters.
     */
    public MutableLiveData<EParameters> getEParametersLiveData(int index) {
        MutableLiveData<EParameters> liveData = parameterMap.get(index);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            parameterMap.put(index, liveData);
        }
        return liveData;
    }

    public MutableLiveData<Integer> getIntLiveData(int index) {
        MutableLiveData<Integer> liveData = intMap.get(index);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            intMap.put(index, liveData);
        }
        return liveData;
    }

    /**
     * Looks up without creating, so replies for unregistered addresses are dropped.
     */
    private MutableLiveData<EParameters> getEParametersNull(int index) {
        return parameterMap.get(index);
    }

    private MutableLiveData<Integer> getIntNull(int index) {
        return intMap.get(index);
    }

    /**
     * List replies are spread over consecutive addresses: a reply on 14 carrying [a, b] updates 14
     * with m_lParam2 and 15 with b. The first list entry is not used, because the start address
     * takes m_lParam2.
     */
    private void updateParameters(VendEventInfo vendEventInfo) {
        updateParameters(vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
        if (TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
            return;
        }
        ArrayList<Integer> paramsList = getDataList(vendEventInfo);
        for (int i = 1; i < paramsList.size(); i++) {
            updateParameters(vendEventInfo.m_lParam1 + i, paramsList.get(i));
        }
    }

    /**
     * handleSpecificParameter takes address 129. For other addresses, an existing EParameters is
     * copied with the new value, or a first one is built with getDealValue's 0, and the int
     * LiveData receives the raw value.
     */
    private void updateParameters(Integer index, int value) {
        if (handleSpecificParameter(index, value)) {//特别处理返回true
            return;
        }
        MutableLiveData<EParameters> liveData = getEParametersNull(index);
        if (liveData != null) {
            EParameters mParameter = liveData.getValue();
            mParameter = mParameter != null ? mParameter.copyByNewValue(value) : new EParameters(index, value, getDealValue(index));
            liveData.postValue(mParameter);
        }
        MutableLiveData<Integer> intLiveData = getIntNull(index);
        if (intLiveData != null) {
            intLiveData.postValue(value);
        }
    }

    /**
     * Returning true stops the generic storage, so address 129 never reaches either registry.
     */
    private boolean handleSpecificParameter(Integer index, int value) {
        switch (index) {
            case 129://设备拥有属性
                device129Parameter.postValue(new Device129Parameter(value));
                return true;
            default:
                return false;
        }
    }

    private int getDealValue(int index) {
        return 0;
    }

}
