/*
 * Runs slot shipment tests on the vending board and reports each result. A tap on one slot ships
 * it once straight away. Layer, all-slot and selected-slot runs instead fill mTestQueue with each
 * coil id repeated the chosen count, and mHandle sends them one at a time. onVendEvent takes the
 * board's progress and result events, updates the shared busy dialog and the view model's per-slot
 * test status, and after each finished shipment posts WHAT_TEST_LOOP so the handler sends the next
 * queued coil. The screen also switches between single and multi-select modes, resets the cabinet,
 * clears faults and picks a repeat count from 1 to 10.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.fragmentv2.operations.StockSettingFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * name : 货道测试
 */
public class SlotTestFrag extends StockSettingFragment {

    protected int viewType = 3;

    /**
     * 等待过程对话框
     */
    protected OutDialog m_BusyDialog = null;
    /**
     * Pending coil ids for a test run. autoSlotTest adds with push (to the front) and the handler
     * takes with removeLast, so entries leave in the order they were added. For slots 5 and 7 with
     * a count of 2, the pushes give [7,7,5,5] and shipments go 5, 5, 7, 7.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();

    /**
     * Bound to the main looper, so loop messages are handled on the main thread, the same thread
     * as the click callbacks that refill the queue.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                // Drops any loop messages already pending, so triggers that arrive close together
                // lead to a single shipment request rather than several.
                mHandle.removeMessages(WHAT_TEST_LOOP);
                // An empty queue ends the run. This also happens after a single-slot tap, whose
                // result event posts the loop message while nothing is queued.
                if (mTestQueue.isEmpty()) {
                    return;
                }
                int slot = mTestQueue.removeLast();
                logx("循环测试出货 CMD_TEST_SLOT mHandle  slot : " + slot);
                // The coil id is passed as both arguments, so one slot is tested. The next entry
                // is sent only when a later result event posts WHAT_TEST_LOOP again.
                TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " + viewType);
        // Starts in single-slot mode, where a tap ships at once; update_stock_btn switches to
        // multi-select.
        isMultiple = false;
        // The help text depends on the board type. Ys types 2560, 2576 and 3075 get one hint.
        // Other boards get a different hint, unless the board type string equals
        // DEVICE_CONTROL_TYPE[5] or the ys type is 256; then no dialog is shown.
        if (TcnShareUseData.getInstance().getYsBoardType() != 2560
                && TcnShareUseData.getInstance().getYsBoardType() != 2576
                && TcnShareUseData.getInstance().getYsBoardType() != 3075) {
            if (!TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                    && TcnShareUseData.getInstance().getYsBoardType() != 256) {
                new HelpDialog(getContext())
                        .setDesText(getContext().getString(R.string.tips),
                                getContext().getString(R.string.bstand_commodity_background_bh_hint_5)).show();
            }
        } else {
            new HelpDialog(getContext())
                    .setDesText(getContext().getString(R.string.tips),
                            getContext().getString(R.string.bstand_over_debug_hint109)).show();
        }
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initBase();
        setLeftButtonName(getContext().getString(R.string.bstand_slot_set_hint3));
        // Left and right buttons share one label; the second left button gets another.
        setRightButtonName(getContext().getString(R.string.bstand_slot_set_hint3));
        setLeftButtonNameTwo(getContext().getString(R.string.bstand_slot_set_hint4));
        // On machines that need heating, all three of these buttons are hidden.
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            setLeftButtonVisibility(View.GONE);
            setLeftButtonVisibilityTwo(View.GONE);
            setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.GetEventID()) {
            case 158: {
                // A first parameter below 1000 picks the fault text, otherwise the error text;
                // both append the second parameter as the code.
                if (vendEventInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
            }
            break;
            case 190: {
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
            }
            break;
            case 380: {
                // Only on ys board type 2576 is event 380 handled. Codes 10002 and 10003 close the
                // busy dialog and advance the queue, and no toast is shown for any code. On other
                // boards the event is ignored.
                if(TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                    if(vendEventInfo.m_lParam1 == 10002){
                        cancelBusyDialog();
                        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                    }
                    if(vendEventInfo.m_lParam1 == 10003){
                        cancelBusyDialog();
                        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                    }
                    //不做任何提示
                    return;
                }
            }
            break;
            case 338: {
                try {
                    // Any exception thrown while handling this event is discarded, so it never
                    // leaves onVendEvent.
                    onSlotTest(vendEventInfo);
                }catch (Exception e) {}
            }
            break;
            case 15: {
                // Shows the busy dialog for the slot in the first parameter, with the testing
                // title and showTime 90. Events 16 and 17 reuse the same dialog with showTime 3.
                showBusyDialog(vendEventInfo.m_lParam1, 90, getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
            }
            break;
            case 16: {
                // Status 0 for the slot, then the success dialog, then the next queued shipment.
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1,0);
                showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
            }
            break;
            case 17: {
                // Board text in the fourth parameter is shown when present. Otherwise a code of 0
                // is both shown and stored as 80, and any other code as it is. Example: slot 12
                // with code 0 gives a toast naming slot 12 with code 80, and status 80.
                if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                    TcnUtilityUI.getToast(getContext(),  vendEventInfo.m_lParam4);
                }else {
                    if(vendEventInfo.m_lParam2==0){
                        TcnUtilityUI.getToast(getContext(),  getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + 80);
                    }else {
                        TcnUtilityUI.getToast(getContext(),  getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
                    }
                }
                if(vendEventInfo.m_lParam2 == 0){
                    viewModel.setTestSlotStatus(vendEventInfo.m_lParam1,80);
                }else {
                    viewModel.setTestSlotStatus(vendEventInfo.m_lParam1,vendEventInfo.m_lParam2);
                }
                showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                // The queue also advances after a failure, so one failing slot does not stop the
                // run.
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
            }
            break;
            case 345: {
                // Answers the reset started from update_stock_btn_2, hiding the loading shown
                // there.
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                hideLoading();
            }
            break;
            default:
                break;

        }
    }


    /**
     * 处理测试出货
     */
    private void onSlotTest(VendEventInfo vendEventInfo) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
        // The third parameter gives the stage: 1 in progress, 3 failure, 2 finished. Any other
        // value closes the dialog and still advances the queue.
        if (vendEventInfo.m_lParam3 == 1) {
            // 正在出货
            showBusyDialog(vendEventInfo.m_lParam1, 90, getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (vendEventInfo.m_lParam3 == 3) {
            // 出货异常
            if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                // When m_lParam4 is set, the board's message text is shown instead of the slot number and code.
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
            }
            // Unlike event 17, the toast above shows the raw code even when it is 0, while the
            // stored status still maps 0 to 80.
            if (vendEventInfo.m_lParam2 == 0) {
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 80);
            } else {
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
            }
            showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            // Advancing here as with event 17 keeps a queued run going past failed slots.
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (vendEventInfo.m_lParam3 == 2) {
            // 出货结束
            viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 0);
            showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            // Unknown stages also post the loop message, so a queued run is not left waiting.
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * 显示等待过程的对话框
     *
     * @param number    编号
     * @param showTime  显示时间
     * @param showtitle 显示标题
     */
    protected void showBusyDialog(int number, int showTime, String showtitle) {
        // A single dialog instance is kept and reused. It is created on the first call; later
        // calls only update number, showTime and title, and show it if hidden.
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(number), showtitle);
        }

        m_BusyDialog.setNumber(String.valueOf(number));
        m_BusyDialog.setShowTime(showTime);
        m_BusyDialog.setTitle(showtitle);
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    /**
     * 注销等待过程的对话框
     */
    protected void cancelBusyDialog() {
        // The dialog is null until showBusyDialog first runs, so a cancel before that does
        // nothing.
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    private void initBase() {
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo item, int position) {
                // In multi-select mode a tap marks the slot in the view model and records its
                // position in refreshCount. In single mode it ships the slot once, skipping taps
                // that TcnUtility.isFastClick flags.
                if (isMultiple) {
                    refreshCount = position;
                    viewModel.selectV2(item);
                } else {
                    if (TcnUtility.isFastClick()) {
                        return;
                    }
                    // Uses the slot's number as both arguments, whereas queued runs use the coil
                    // id.
                    TcnBoardIF.getInstance().reqWriteDataShipTest(item.no, item.no);
                }
            }
        });

        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo item) {
                ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
                confirmSelectionDialog.setData(getContext().getString(R.string.bstand_slot_set_hint5));
                confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        // Layer-wide test: every slot of the layer is queued count times. The
                        // count is parsed from test_num_text, which the picker fills with 1 to 10.
                        autoSlotTest(item.slot, Integer.valueOf(test_num_text.getText().toString()));
                        reset();
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });
                confirmSelectionDialog.show();
            }
        }, getContext().getString(R.string.bstand_slot_set_hint6));

        if (null != update_stock_btn_2) {
            update_stock_btn_2.setVisibility(View.VISIBLE);
            update_stock_btn_2.setEnabled(true);
            update_stock_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
                    confirmSelectionDialog.setData(getContext().getString(R.string.bstand_slot_test_set_reset_hint));
                    confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                        @Override
                        public void onSelectListener() {
                            // Loading stays up until event 345 reports the reset result and hides
                            // it.
                            showLoading(getString(R.string.loading), 180);
                            TcnBoardIF.getInstance().reqReset(viewModel.getmCabinet());
                        }

                        @Override
                        public void onCancleListener() {
                        }
                    });
                    confirmSelectionDialog.show();
                }
            });
        }
    }

    /**
     * Stores the given viewType in the arguments bundle under "type".
     */
    public static SlotTestFrag newInstance(final int viewType) {
        Bundle args = new Bundle();
        SlotTestFrag fragment = new SlotTestFrag();
        args.putInt("type", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Enters multi-select: shows the all, cancel and confirm buttons and the count fields,
        // hides the update and reset buttons, and tells the adapter to show selection.
        if (v.getId() == R.id.update_stock_btn) {
            if (null != all_stock_btn) {
                all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (null != update_stock_btn) {
                update_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (null != update_stock_btn_2) {
                update_stock_btn_2.setVisibility(View.GONE);
            }
            if (null != stock_cancle_btn) {
                stock_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (null != stock_comfir_btn) {
                stock_comfir_btn.setVisibility(View.VISIBLE);
            }

            if (null != test_num_title_text) {
                test_num_title_text.setVisibility(View.VISIBLE);
            }

            if (null != test_num_text) {
                test_num_text.setVisibility(View.VISIBLE);
            }

            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);

        } else if (v.getId() == R.id.all_stock_btn) {
            ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
            confirmSelectionDialog.setData(getContext().getString(R.string.bstand_over_debug_hint155));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    // Queues every slot from getAllSlotTest count times, then runs reset() and
                    // shows again the reset button that entering multi-select hid.
                    autoSlotTest(viewModel.getAllSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                    reset();
                    if (null != update_stock_btn_2) {
                        update_stock_btn_2.setVisibility(View.VISIBLE);
                        update_stock_btn_2.setEnabled(true);
                    }
                }

                @Override
                public void onCancleListener() {
                }
            });

            confirmSelectionDialog.show();
        } else if (v.getId() == R.id.stock_cancle_btn) {
            if (null != all_stock_btn) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (null != update_stock_btn) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (null != update_stock_btn_2) {
                update_stock_btn_2.setVisibility(View.VISIBLE);
            }
            if (null != stock_cancle_btn) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (null != stock_comfir_btn) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }

            if (null != test_num_title_text) {
                test_num_title_text.setVisibility(View.INVISIBLE);
            }

            if (null != test_num_text) {
                test_num_text.setVisibility(View.INVISIBLE);
            }

            // Back to single-slot mode; the slot list is fetched again under a loading indicator.
            isMultiple = false;
            showLoading(getString(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);
        } else if (v.getId() == R.id.stock_comfir_btn) {
            // The listener is set before searchIsSelectSlot is called. Its isSelect flag chooses
            // between a nothing-selected toast and the confirm dialog.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isSelect, int refreshCount, List<Integer> selectSlot) {
                    if (!isSelect) {
                        TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.bstand_slot_set_hint7));
                    } else {
                        ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
                        confirmSelectionDialog.setData(getContext().getString(R.string.bstand_slot_set_hint8));
                        confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener() {
                                showLoading(getString(R.string.loading));
                                // Queues the selected slots count times and restores the reset
                                // button as the all-slots path does.
                                autoSlotTest(viewModel.getSelectSlotTest(),  Integer.valueOf(test_num_text.getText().toString()));
                                reset();
                                if (null != update_stock_btn_2) {
                                    update_stock_btn_2.setVisibility(View.VISIBLE);
                                    update_stock_btn_2.setEnabled(true);
                                }
                            }

                            @Override
                            public void onCancleListener() {
                            }
                        });
                        confirmSelectionDialog.show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();
        } else if (v.getId() == R.id.test_num_text) {
            List<String> list = new ArrayList<>();
            // Repeat counts offered are 1 to 10, with "1" preselected; the choice is written into
            // test_num_text.
            for (int i = 1; i < 11; i++) {
                list.add(i + "");
            }
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getContext().getString(R.string.bstand_slot_set_hint9), "", "", list);
            basePickerDialog.setSelected("1");
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectContent) {
                    test_num_text.setText(selectContent);
                }
            });
            basePickerDialog.show();
        } else if (v.getId() == R.id.clear_error_btn) {
            // Asks the board to clear its recorded faults.
            TcnBoardIF.getInstance().reqClearFaults();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // Reloads the live coil list from the board each time the screen resumes.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
    }

    @Override
    protected int setMenuID() {
        // Menu id for this screen.
        return 104;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_104);
    }

    /**
     * Message code that makes mHandle send the next queued shipment.
     */
    static final int WHAT_TEST_LOOP = 1000;

    private void autoSlotTest(List<SlotInfo> mSelectSlot, int count) {
        // Clearing first means a new run replaces whatever was left of an earlier one.
        mTestQueue.clear();
        for (SlotInfo slotInfo : mSelectSlot) {
            // A count of 0 or an empty slot list leaves the queue empty, so the posted message
            // does nothing.
            for (int i = 0; i < count; i++) {
                mTestQueue.push(slotInfo.coil_info.getCoil_id());
            }
        }
        // Only the first shipment starts here. Each later one is triggered by a result event
        // posting WHAT_TEST_LOOP.
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    @Override
    public void onDestroy() {
          super.onDestroy();
        // Pending loop messages are removed so no shipment is sent after the fragment is
        // destroyed; mTestQueue itself is not cleared.
        mHandle.removeMessages(WHAT_TEST_LOOP);
        mHandle.removeCallbacksAndMessages(null);
    }
}
