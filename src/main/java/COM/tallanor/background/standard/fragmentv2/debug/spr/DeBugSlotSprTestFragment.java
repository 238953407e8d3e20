/*
 * Runs repeated slot tests on the vending board from a debug screen and collects the results. The
 * user tests one slot, a whole layer, a picked set of slots or every slot, with a repeat count
 * read from test_num_text. autoSlotTest fills a queue of slot numbers, and mHandle sends them to
 * TcnBoardIF one at a time. Each board result arrives through mEventListener, which updates the
 * view model and posts WHAT_TEST_LOOP to send the next slot; when the queue is empty,
 * SprTestResultDialog shows the gathered ErrorInfo list. A second selection path sends a numeric
 * time value for the chosen slots instead of testing them.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.debug.spr.adapter.LayerSprTestAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Button handlers switch between browse mode and selection mode through isMultiple, clickId and
 * the visibility of the action buttons; the listener is registered only between onResume and
 * onPause.
 */
public class DeBugSlotSprTestFragment extends SprSettingFragment {

    /**
     * Within this class viewType is only written to the log in onCreate.
     */
    protected int viewType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " + viewType);
        // Starting with isMultiple false makes an adapter item click run an immediate single-slot
        // test rather than select the slot.
        isMultiple = false;

        // A help dialog appears on creation only for these three board type codes.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560 ||
                TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips),
                            getStringSkin(R.string.bstand_over_debug_hint109))
                    .show();
        }

    }

    /**
     * The "type" argument is stored in the bundle but is not read anywhere in this class.
     */
    public static DeBugSlotSprTestFragment newInstance(int i) {
        Bundle bundle = new Bundle();
        final DeBugSlotSprTestFragment fragment = new DeBugSlotSprTestFragment();
        bundle.putInt("type", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the id of the button that opened the current selection mode, either update_stock_btn
     * or update_stock_btn_2, or -1 when none is open; the stock_comfir_btn branch in onClick uses
     * it to decide what confirming does.
     */
    private int clickId = -1;

    /**
     * Holds one ErrorInfo per slot for the current autoSlotTest run; it is cleared at the start of
     * each run and handed to the view model.
     */
    private List<ErrorInfo> errorInfoList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // This call must follow super.onCreateViewLazy, which sets up the adapter that initBase
        // attaches listeners to.
        initBase();

        setLeftButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setRightButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setLeftButtonNameTwo(getStringSkin(R.string.bstand_slot_set_hint4));

        // When the machine needs heating, all three test entry buttons are hidden, so only
        // single-slot item clicks can start a test.
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            setLeftButtonVisibility(View.GONE);
            setLeftButtonVisibilityTwo(View.GONE);
            setRightButtonVisibility(View.GONE);
        }
    }


    private void initBase() {
        // In selection mode a click stores refreshCount and toggles the slot in the view model's
        // selection; otherwise it tests that slot once, without the queue or repeat count.
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo, int refreshCount) {
                if (isMultiple) {
                    DeBugSlotSprTestFragment.this.refreshCount = refreshCount;
                    viewModel.selectV2(slotInfo);
                } else {
                    // Only the last two digits of the slot number go to the board with the current
                    // cabinet, e.g. slot 215 is sent as 15.
                    TcnBoardIF.getInstance().doSlotTestAction(viewModel.getmCabinet(), slotInfo.no % 100);
                }
            }
        });

        /*****************单独货道检测*****************/
        layerOperationsStockAdapter.setBaseItemClick(new LayerSprTestAdapter.OnClickBaseItemListener() {
            // A layer header click asks for confirmation, then queues every slot in that layer
            // with the repeat count currently in test_num_text.
            @Override
            public void onClick(LayerInfo layerInfo) {
                ConfirmSelectionDialog mDialog = new ConfirmSelectionDialog(getContext());
                mDialog.setData(getStringSkin(R.string.bstand_slot_set_hint5));
                mDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        autoSlotTest(layerInfo.slot, Integer.valueOf(test_num_text.getText().toString()));
                        // reset comes from the parent; afterwards update_stock_btn_2 is shown and
                        // enabled again so a new time selection can start.
                        reset();
                        if (update_stock_btn_2 != null) {
                            update_stock_btn_2.setVisibility(View.VISIBLE);
                            update_stock_btn_2.setEnabled(true);
                        }
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });
                mDialog.show();
            }
        }, getStringSkin(R.string.bstand_slot_set_hint6));

        /*****************自选货道检测*****************/
        if (update_stock_btn_2 != null) {
            update_stock_btn_2.setVisibility(View.VISIBLE);
            update_stock_btn_2.setEnabled(true);

            // This button opens selection for the time setting: confirm is relabelled, the refresh
            // button is hidden and clickId is set so confirming sends a time instead of testing.
            // Unlike update_stock_btn, it does not call updateVisibility(true) on the adapter.
            update_stock_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stock_cancle_btn != null) {
                        stock_cancle_btn.setVisibility(View.VISIBLE);
                    }
                    if (stock_comfir_btn != null) {
                        stock_comfir_btn.setVisibility(View.VISIBLE);
                        stock_comfir_btn.setText(getStringSkin(R.string.background_modify));
                    }
                    if (slot_sx_btn != null) slot_sx_btn.setVisibility(View.GONE);
                    clickId = update_stock_btn_2.getId();
                    isMultiple = true;
                }
            });
        }
    }


    /**
     * Dispatches on the clicked view's id; each branch either changes the button layout or asks
     * for confirmation before talking to the board.
     */
    @Override
    public void onClick(View v) {
        // Enters selection mode for testing: shows the test-all button and the repeat count field,
        // hides the other entry buttons and has the adapter show its selection state.
        if (v.getId() == R.id.update_stock_btn) {
            clickId = update_stock_btn.getId();

            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (slot_sx_btn != null) {
                slot_sx_btn.setVisibility(View.GONE);
            }
            if (update_stock_btn_2 != null) {
                update_stock_btn_2.setVisibility(View.GONE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.VISIBLE);
                stock_comfir_btn.setText(getStringSkin(R.string.bstand_slot_set_hint3));
            }
            if (test_num_title_text != null) {
                test_num_title_text.setVisibility(View.VISIBLE);
            }
            if (test_num_text != null) {
                test_num_text.setVisibility(View.VISIBLE);
            }
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);
        } else if (v.getId() == R.id.all_stock_btn) {

            // After confirmation, every slot that getAllSlotTest returns is queued with the
            // current repeat count.
            ConfirmSelectionDialog mDialog = new ConfirmSelectionDialog(getContext());
            mDialog.setData(getStringSkin(R.string.bstand_over_debug_hint155));
            mDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    autoSlotTest(viewModel.getAllSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                    reset();
                    if (update_stock_btn_2 != null) {
                        update_stock_btn_2.setVisibility(View.VISIBLE);
                        update_stock_btn_2.setEnabled(true);
                    }
                }

                @Override
                public void onCancleListener() {
                }
            });
            mDialog.show();
        } else if (v.getId() == R.id.stock_cancle_btn) {
            // Cancel puts back the browse layout, leaves selection mode and reloads the slots; the
            // spinner shown here is hidden by the event listener on event ID 4006.
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (slot_sx_btn != null) {
                slot_sx_btn.setVisibility(View.VISIBLE);
            }
            if (update_stock_btn_2 != null) {
                update_stock_btn_2.setVisibility(View.VISIBLE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }
            if (test_num_title_text != null) {
                test_num_title_text.setVisibility(View.INVISIBLE);
            }
            if (test_num_text != null) {
                test_num_text.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));

            viewModel.fetchSlot();

            layerOperationsStockAdapter.updateVisibility(false);
        } else if (v.getId() == R.id.stock_comfir_btn) {
            // In both branches the result listener is set before searchIsSelectSlot is called, so
            // the selection check can report back to it.
            if (clickId == update_stock_btn_2.getId()) {
                viewModel.setBackResultlistener(new SprTestViewModel.BackResultListener() {
                    @Override
                    public void onSelectListener(boolean is, int num, List<Integer> slotList) {
                        // When nothing is selected a toast is shown, and clickId is kept so the
                        // user can select slots and confirm again.
                        if (!is) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint156));
                            clickId = update_stock_btn_2.getId();
                        } else {
                            ConfirmInputDialog d = new ConfirmInputDialog(getContext());
                            d.setData(getStringSkin(R.string.bstand_over_debug_hint154));
                            // The field accepts a decimal point, but Integer.valueOf rejects input
                            // such as 2.5; the handler then returns and nothing is sent.
                            d.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            d.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                                @Override
                                public void onSelectListener(String text) {
                                    int time;
                                    try {
                                        time = Integer.valueOf(text);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    showLoading(getStringSkin(R.string.loading));
                                    // The time goes to the view model for the current cabinet. The
                                    // confirm and cancel buttons are then hidden, the slots
                                    // reloaded and selection mode closed.
                                    viewModel.isSelectSlotUpdateTime(viewModel.getmCabinet(), time);

                                    if (stock_cancle_btn != null) {
                                        stock_cancle_btn.setVisibility(View.GONE);
                                    }
                                    if (stock_comfir_btn != null) {
                                        stock_comfir_btn.setVisibility(View.GONE);
                                    }
                                    viewModel.fetchSlot();
                                    isMultiple = false;
                                    clickId = -1;
                                }
                            });
                            d.show();
                        }
                    }
                });
                viewModel.searchIsSelectSlot();
            } else if (clickId == update_stock_btn.getId()) {
                viewModel.setBackResultlistener(new SprTestViewModel.BackResultListener() {
                    @Override
                    public void onSelectListener(boolean is, int num, List<Integer> slotList) {
                        if (!is) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint7));
                            clickId = update_stock_btn.getId();
                        } else {
                            ConfirmSelectionDialog mDialog = new ConfirmSelectionDialog(getContext());
                            mDialog.setData(getStringSkin(R.string.bstand_slot_set_hint8));
                            mDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                                @Override
                                public void onSelectListener() {
                                    // The spinner stays up for the whole run; mHandle hides it
                                    // when the queue becomes empty.
                                    showLoading(getStringSkin(R.string.loading));
                                    autoSlotTest(viewModel.getSelectSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                                    reset();
                                    if (update_stock_btn_2 != null) {
                                        update_stock_btn_2.setVisibility(View.VISIBLE);
                                        update_stock_btn_2.setEnabled(true);
                                    }
                                    clickId = -1;
                                }

                                @Override
                                public void onCancleListener() {

                                }
                            });
                            mDialog.show();
                        }
                    }
                });
                viewModel.searchIsSelectSlot();
            }
        } else if (v.getId() == R.id.clear_error_btn) {
            // Asks the board to clear its recorded faults; nothing on the screen changes here.
            TcnBoardIF.getInstance().reqClearFaults();
        } else if (v.getId() == R.id.slot_sx_btn) {
            // After confirmation the board is asked for slot information and a spinner is shown,
            // which stays until a hideLoading call such as the one on event ID 4006.
            ConfirmSelectionDialog mDialog = new ConfirmSelectionDialog(getContext());
            mDialog.setData(getStringSkin(R.string.bstand_commodity_background_bh_hint_3));
            mDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().reqTestSlotNoInfo();
                    showLoading(getStringSkin(R.string.loading));
                }

                @Override
                public void onCancleListener() {
                }
            });
            mDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // The alive coil list is read again on each resume, so changes made while paused are
        // picked up.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();

        // Events arrive only while the fragment is resumed. Test steps advance only from events,
        // so a run paused mid-queue stops moving after the current slot until the listener is
        // back.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_805);
    }

    @Override
    protected int setMenuID() {
        return 805;
    }

    /**
     * Every event first goes to onVendEventTest for toasts and the busy dialog; only IDs 4006 and
     * 349 are handled again here.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo ve) {
            onVendEventTest(ve);

            switch (ve.GetEventID()) {
                case 4006:
                    viewModel.fetchSlot();
                    hideLoading();
                    break;
                case 349:
                    // A second parameter of 2 selects the time status update, with the value
                    // parsed from the m_lParam4 string. Any other value records a test status
                    // instead.
                    if (ve.m_lParam2 == 2) {
                        int pay = Integer.valueOf(ve.m_lParam4);
                        viewModel.setTestTimeSlotStatus(ve.m_lParam1, viewModel.getmCabinet(), pay, testNum);
                    } else {
                        viewModel.setTestSlotStatus(ve.m_lParam1, Integer.valueOf(ve.m_lParam4), testNum, getContext());
                    }
                    // This path waits 2000 ms before sending the next queued slot, where the
                    // onSlotTest paths continue at once.
                    mHandle.sendEmptyMessageDelayed(WHAT_TEST_LOOP, 2000);
                    break;
            }
        }
    };

    /**
     * Event 338 goes to onSlotTest, and any exception it throws is swallowed so one bad event does
     * not stop the listener; IDs 345 and 190 show the board's message text.
     */
    protected void onVendEventTest(VendEventInfo ve) {
        switch (ve.GetEventID()) {
            case 338:
                try {
                    onSlotTest(ve);
                } catch (Exception e) {
                }
                break;
            case 345: {
                TcnUtilityUI.getToast(getContext(), ve.m_lParam4);
            }
            break;
            //故障信息
            case 158:
                // Values below 1000 use the slot fault wording, others the error wording, e.g.
                // m_lParam1 = 12 and m_lParam2 = 5 give the fault text + "12 " + the code text +
                // "5".
                if (ve.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_fault) + ve.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + ve.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_err) + ve.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + ve.m_lParam2);
                }
                break;
            case 190:
                TcnUtilityUI.getToast(getContext(), ve.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
        }
    }

    //弹窗
    protected OutDialog m_BusyDialog = null;

    /**
     * m_lParam3 chooses the outcome: 1 keeps a busy dialog up for 90, 3 records a failure, 2
     * records success, and any other value closes the dialog. Every outcome except busy sends the
     * next queued slot at once.
     */
    private void onSlotTest(VendEventInfo ve) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + ve.m_lParam3);
        if (ve.m_lParam3 == 1L) {
            showBusyDialog(ve.m_lParam1, 90, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
            // busy
        } else if (ve.m_lParam3 == 3L) {
            // error
            if (!TextUtils.isEmpty(ve.m_lParam4)) {
                // When the event carries a message only the code is shown; otherwise the slot
                // number is included too.
                TcnUtilityUI.getToast(this.getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + ve.m_lParam2);
            } else {
                // 出货失败
                TcnUtilityUI.getToast(this.getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + ve.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + ve.m_lParam2);
            }

            // A failure that reports code 0 is stored as 80, so it is not recorded as the code 0
            // the success branch uses.
            if (ve.m_lParam2 == 0) {
                viewModel.setTestSlotStatus(ve.m_lParam1, 80, testNum, getContext());
            } else {
                viewModel.setTestSlotStatus(ve.m_lParam1, ve.m_lParam2, testNum, getContext());
            }
            showBusyDialog(ve.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));

            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (ve.m_lParam3 == 2L) {
            // ok
            viewModel.setTestSlotStatus(ve.m_lParam1, 0, testNum, getContext());
            showBusyDialog(ve.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * One OutDialog is created on first use and reused after that: number, show time and title are
     * updated each call, and show is called only if it is not already showing.
     */
    protected void showBusyDialog(int slotNo, int timeout, String text) {
        if (null == m_BusyDialog) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(slotNo), text);
        }
        m_BusyDialog.setNumber(String.valueOf(slotNo));
        m_BusyDialog.setShowTime(timeout);
        m_BusyDialog.setTitle(text);
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    /**
     * Does nothing if no busy dialog has been created yet.
     */
    protected void cancelBusyDialog() {
        if (null != m_BusyDialog) {
            m_BusyDialog.cancel();
        }
    }


    /*****************************自动测试逻辑*********************************/
    private LinkedList<Integer> mTestQueue = new LinkedList<>();

    /**
     * The repeat count of the current run, passed along with each status update to the view model.
     */
    private Integer testNum = 1;

    /**
     * Each slot gets a result entry with count 0, code 999, a hint message and bl "0"; the view
     * model gets this list before any test runs so results can be filled in as events arrive.
     */
    private void autoSlotTest(List<SlotInfo> slotInfos, int num) {
        mTestQueue.clear();
        errorInfoList.clear();
        testNum = num;
        for (SlotInfo slotInfo : slotInfos) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setSlotNo(slotInfo.coil_info.getCoil_id());
            errorInfo.setTotalNum(num);
            List<ErrorInfo.Error> errorArrayList = new ArrayList<>();
            ErrorInfo.Error error = new ErrorInfo.Error();
            error.setCount(0);
            error.setMsg(getStringSkin(R.string.background_spr_test_hint12));
            error.setCode(999);
            error.setBl("0");
            errorArrayList.add(error);
            errorInfo.setErrorList(errorArrayList);
            errorInfoList.add(errorInfo);
        }

        viewModel.setList(errorInfoList);
        for (int i = 0; i < num; i++) {
            for (SlotInfo slotInfo : slotInfos) {
                // push adds at the head and the loop takes from the tail, so slots run in list
                // order, num rounds over: slots [3, 5] with num 2 are sent as 3, 5, 3, 5.
                mTestQueue.push(slotInfo.coil_info.getCoil_id());
            }
        }
        // Runs of more than 10 repeats set the "APPDebugModel" flag, which is cleared when the
        // result dialog is dismissed.
        if (num > 10) {
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);
        }
        TcnShareUseData.getInstance().getOtherDataBoolen("SprTestActionDo", true);

        // The first message starts the loop; each board result posts the next one.
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    static final int WHAT_TEST_LOOP = 1000;

    /**
     * Runs on the main looper, so queue access and UI updates stay on one thread. Pending loop
     * messages are removed first, so an immediate post and a delayed one never send two slots.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                mHandle.removeMessages(WHAT_TEST_LOOP);

                if (mTestQueue.isEmpty()) {
                    // 测试结束
                    hideLoading();
                    // The result dialog appears only when the list has entries, but the list is
                    // saved as text in every case.
                    if (viewModel.getList().size() > 0) {
                        SprTestResultDialog sprTestResultDialog = new SprTestResultDialog(getContext(), viewModel.getList());
                        sprTestResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
                            }
                        });
                        sprTestResultDialog.show();
                    }
                    TcnUtility.saveData(false, "", "SlotTest", viewModel.getList().toString());
                } else {
                    // Takes the oldest queued slot and sends only its last two digits, the same
                    // reduction as a single-slot test.
                    int slotId = mTestQueue.removeLast();
                    TcnBoardIF.getInstance().doSlotTestAction(viewModel.getmCabinet(), slotId % 100);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending loop messages stops a queued test from reaching the board after the
        // fragment is destroyed.
        mHandle.removeMessages(WHAT_TEST_LOOP);
        mHandle.removeCallbacksAndMessages(null);
    }

}
