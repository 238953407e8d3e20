/*
 * Runs shipment tests and resets on vending slots, either one slot per tap or as a queued loop
 * over chosen, layer or all slots. autoSlotTest fills mTestQueue and posts WHAT_TEST_LOOP. mHandle
 * then takes one slot per message and asks the board for a test shipment. onVendEvent and
 * onSlotTest read the board's progress events and post the next message once a result arrives, so
 * only one test runs at a time. The shared "APPDebugModel" flag is true while a loop runs or the
 * fragment resumes, and false once the queue empties or the fragment stops. isReset only changes
 * which success and failure texts are shown.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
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
 * Slot test fragment.
 * Supports single and multi-slot shipment tests and slot reset.
 */
public class SlotTestFragment extends StockSettingFragment {
    protected int viewType = 3;
    static final int WHAT_TEST_LOOP = 1000;
    /**
     * Set true only by the reset-all button and false again by update_stock_btn. While true,
     * onSlotTest shows the reset wording instead of the shipment wording.
     */
    private boolean isReset = false;
    /**
     * One OutDialog, created lazily and reused for every slot's progress and result. It is not
     * rebuilt per event.
     */
    protected OutDialog m_BusyDialog = null;
    /**
     * Pending slot ids for the loop. autoSlotTest pushes onto the front and the handler takes from
     * the back, so slots run in list order. Slots [A, B] with a count of 2 are pushed as A, A, B,
     * B, giving front-to-back B, B, A, A. removeLast then yields A, A, B, B.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();

    /**
     * Lives on the main looper, so queue access and the board request happen on the UI thread, in
     * the same place as the vend events that post to it.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                // Drops any other queued loop messages. If several result events post at once,
                // only one slot is started per handling.
                mHandle.removeMessages(WHAT_TEST_LOOP);
                // The loop ends by running out of slots. The debug flag is cleared here, not by
                // any result event.
                if (mTestQueue.isEmpty()) {
                    TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
                    return;
                }
                int slot = mTestQueue.removeLast();
                logx("循环测试出货 CMD_TEST_SLOT mHandle  slot : " + slot);
                // The same slot number is passed as both arguments, as in the single-tap test.
                TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " + viewType);
        // Starts in single-tap mode, where tapping a slot ships it at once instead of selecting
        // it.
        isMultiple = false;

        // The help text is chosen by board type. 2560, 2576 and 3075 share one hint, and 2581 has
        // its own. The last hint is shown only when the board type string differs from
        // DEVICE_CONTROL_TYPE[5] and the type is not 256. Otherwise no dialog appears.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560 ||
                TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_over_debug_hint109)).show();
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_commodity_background_pizza_hint)).show();
        } else if (!TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) &&
                TcnShareUseData.getInstance().getYsBoardType() != 256) {
            new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_commodity_background_bh_hint_5)).show();
        }
    }

    public static SlotTestFragment newInstance(int viewType) {
        Bundle args = new Bundle();
        SlotTestFragment fragment = new SlotTestFragment();
        // The requested view type is stored in the arguments under "type". The viewType field
        // itself starts at 3.
        args.putInt("type", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initBase();
        // The left and right buttons get the same label.
        setLeftButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setRightButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setLeftButtonNameTwo(getStringSkin(R.string.bstand_slot_set_hint4));
        // On heat machines all three buttons are hidden. The socket check runs afterwards, so on a
        // socket board the left button is shown again even when the heat check hid it.
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            setLeftButtonVisibility(View.GONE);
            setLeftButtonVisibilityTwo(View.GONE);
            setRightButtonVisibility(View.GONE);
        }
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            setLeftButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the adapter's slot taps, per-layer test buttons and the reset-all button. It needs
     * layerOperationsStockAdapter to exist already, which is why it is called after
     * super.onCreateViewLazy.
     */
    private void initBase() {
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slot, int position) {
                // In multi-select mode a tap only toggles selection and remembers the position in
                // refreshCount. In single mode it ships straight away, guarded by isFastClick
                // against repeated taps.
                if (isMultiple) {
                    refreshCount = position;
                    viewModel.selectV2(slot);
                } else {
                    if (TcnUtility.isFastClick()) return;
                    TcnBoardIF.getInstance().reqWriteDataShipTest(slot.no, slot.no);
                }
            }
        });

        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo item) {
                ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
                dialog.setData(getStringSkin(R.string.bstand_slot_set_hint5));
                dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        // Tests every slot in the tapped layer, each repeated as many times as
                        // test_num_text says. Its text must parse as an integer. reset() then
                        // returns the screen to its normal state.
                        autoSlotTest(item.slot, Integer.valueOf(test_num_text.getText().toString()));
                        reset();
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });
                dialog.show();
            }
        }, getStringSkin(R.string.bstand_slot_set_hint6));

        if (update_stock_btn_2 != null) {
            update_stock_btn_2.setVisibility(View.VISIBLE);
            update_stock_btn_2.setEnabled(true);
            update_stock_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
                    dialog.setData(getStringSkin(R.string.bstand_slot_test_set_reset_hint));
                    dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                        @Override
                        public void onSelectListener() {
                            // The loading indicator is given 180 and set before isReset, so the
                            // reset texts apply from the first progress event of this run.
                            showLoading(getStringSkin(R.string.loading), 180);
                            isReset = true;
                            autoSlotTest(viewModel.getAllSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                        }

                        @Override
                        public void onCancleListener() {
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Enters multi-select mode: shows the all, cancel, confirm and count controls, hides both
        // stock buttons and makes the adapter show selection state.
        if (view.getId() == R.id.update_stock_btn) {
            isReset = false;
            if (all_stock_btn != null) all_stock_btn.setVisibility(View.VISIBLE);
            if (update_stock_btn != null) update_stock_btn.setVisibility(View.INVISIBLE);
            if (update_stock_btn_2 != null) update_stock_btn_2.setVisibility(View.GONE);
            if (stock_cancle_btn != null) stock_cancle_btn.setVisibility(View.VISIBLE);
            if (stock_comfir_btn != null) stock_comfir_btn.setVisibility(View.VISIBLE);
            if (test_num_title_text != null) test_num_title_text.setVisibility(View.VISIBLE);
            if (test_num_text != null) test_num_text.setVisibility(View.VISIBLE);
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);

        } else if (view.getId() == R.id.all_stock_btn) {
            // After confirmation, loops over all slots with the chosen count and shows the
            // reset-all button again.
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getStringSkin(R.string.bstand_over_debug_hint155));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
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
            dialog.show();

        } else if (view.getId() == R.id.stock_cancle_btn) {
            if (all_stock_btn != null) all_stock_btn.setVisibility(View.INVISIBLE);
            if (update_stock_btn != null) update_stock_btn.setVisibility(View.VISIBLE);
            if (update_stock_btn_2 != null) update_stock_btn_2.setVisibility(View.VISIBLE);
            if (stock_cancle_btn != null) stock_cancle_btn.setVisibility(View.INVISIBLE);
            if (stock_comfir_btn != null) stock_comfir_btn.setVisibility(View.INVISIBLE);
            if (test_num_title_text != null) test_num_title_text.setVisibility(View.INVISIBLE);
            if (test_num_text != null) test_num_text.setVisibility(View.INVISIBLE);
            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);

        } else if (view.getId() == R.id.stock_comfir_btn) {
            // The listener is registered before searchIsSelectSlot runs, so the search result has
            // somewhere to arrive. A false result only shows a toast. A true one asks for
            // confirmation before testing the selected slots.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean result, int type, List<Integer> data) {
                    if (!result) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint7));
                    } else {
                        ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
                        dialog.setData(getStringSkin(R.string.bstand_slot_set_hint8));
                        dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener() {
                                showLoading(getStringSkin(R.string.loading));
                                autoSlotTest(viewModel.getSelectSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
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
                        dialog.show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();

        } else if (view.getId() == R.id.test_num_text) {
            // Offers repeat counts 1 to 10 as strings, preselecting "1". The chosen text is what
            // autoSlotTest later parses.
            List<String> moduleData = new ArrayList<>();
            for (int i = 1; i < 11; i++) {
                moduleData.add("" + i);
            }
            BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
            dialog.setData(getStringSkin(R.string.bstand_slot_set_hint9), "", "", moduleData);
            dialog.setSelected("1");
            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    test_num_text.setText(result);
                }
            });
            dialog.show();

        } else if (view.getId() == R.id.clear_error_btn) {
            // Asks the board to clear its recorded faults. No reply is handled in this branch.
            TcnBoardIF.getInstance().reqClearFaults();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // Reloads the live coil list each time the fragment resumes, so slot data reflects the
        // board's current state.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
    }

    @Override
    protected int setMenuID() {
        // Menu id 104 matches the bg_two_menu_name_stand_104 title below.
        return 104;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_104);
    }

    @Override
    protected void onVendEvent(VendEventInfo vendInfo) {
        // Events 15, 16 and 17 and event 338 (through onSlotTest) drive the busy dialog. Events 16
        // and 17, 338 in every phase except phase 1, and 380 on type 2576 boards post the next
        // loop step. Events 15 and phase 1 of 338 only show progress and never advance the queue.
        switch (vendInfo.GetEventID()) {
            case 158:
                // m_lParam1 picks the wording. For example, 999 uses the slot-fault text and 1000
                // uses the error text. Both include m_lParam2 as the code.
                if (vendInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_fault) + vendInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_err) + vendInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendInfo.m_lParam2);
                }
                break;
            case 338:
                try {
                    onSlotTest(vendInfo);
                } catch (Exception e) {
                }
                break;
            case 345:
                // Event 345 is the only case here that hides the loading indicator started by the
                // reset-all or confirm paths.
                TcnUtilityUI.getToast(getContext(), vendInfo.m_lParam4);
                hideLoading();
                break;
            case 190:
                TcnUtilityUI.getToast(getContext(), vendInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            case 380:
                // Only type 2576 boards react to event 380, and only for 10002 and 10003. Both
                // close the dialog and move the loop on.
                if ((TcnShareUseData.getInstance().getYsBoardType() == 2576)) {
                    if (vendInfo.m_lParam1 == 10002) {
                        cancelBusyDialog();
                        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                    }
                    if (vendInfo.m_lParam1 == 10003) {
                        cancelBusyDialog();
                        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                    }
                    return;
                }
                break;
            case 15:
                // The in-progress dialog gets 90 as its show time, while result dialogs use 3.
                showBusyDialog(vendInfo.m_lParam1, 90, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
                break;
            case 16:
                // Marks the slot's test status as 0 on success before showing the result and
                // moving on.
                viewModel.setTestSlotStatus(vendInfo.m_lParam1, 0);
                showBusyDialog(vendInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                break;
            case 17:
                if (!TextUtils.isEmpty(vendInfo.m_lParam4)) {
                    TcnUtilityUI.getToast(getContext(), vendInfo.m_lParam4);
                } else {
                    // A zero code is replaced by 80 in both the toast and the stored status. A
                    // failure on slot 12 with m_lParam2 = 0 shows code 80 and stores status 80.
                    if (vendInfo.m_lParam2 == 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + 80);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendInfo.m_lParam2);
                    }
                }
                if (vendInfo.m_lParam2 == 0) {
                    viewModel.setTestSlotStatus(vendInfo.m_lParam1, 80);
                } else {
                    viewModel.setTestSlotStatus(vendInfo.m_lParam1, vendInfo.m_lParam2);
                }
                showBusyDialog(vendInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the phase value in m_lParam3: 1 means running, 2 success, 3 failure. Every other
     * value closes the dialog and advances. Each phase except 1 posts the next loop step, so the
     * queue keeps moving even after a failure.
     */
    private void onSlotTest(VendEventInfo vendInfo) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + vendInfo.m_lParam3);

        if (vendInfo.m_lParam3 == 1L) {
            int titleInt = isReset ? R.string.background_drive_slot_reseting : com.tallanor.bcomm.R.string.background_drive_slot_testing;
            showBusyDialog(vendInfo.m_lParam1, 90, getStringSkin(titleInt));

        } else if (vendInfo.m_lParam3 == 3L) {
            // A message from the board in m_lParam4 takes priority over the built-in fault text.
            if (!TextUtils.isEmpty(vendInfo.m_lParam4)) {
                TcnUtilityUI.getToast(getContext(), vendInfo.m_lParam4);
            } else {
                if (vendInfo.m_lParam2 == 0) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + 80);
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendInfo.m_lParam2);
                }
            }
            // Uses the same 0-to-80 substitution as event 17, so the stored status never stays 0
            // on a failure.
            if (vendInfo.m_lParam2 == 0) {
                viewModel.setTestSlotStatus(vendInfo.m_lParam1, 80);
            } else {
                viewModel.setTestSlotStatus(vendInfo.m_lParam1, vendInfo.m_lParam2);
            }
            int titleInt = isReset ? R.string.background_notify_reset_fail : com.tallanor.bcomm.R.string.background_notify_shipment_fail;
            showBusyDialog(vendInfo.m_lParam1, 3, getStringSkin(titleInt));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);

        } else if (vendInfo.m_lParam3 == 2L) {
            viewModel.setTestSlotStatus(vendInfo.m_lParam1, 0);
            int titleInt = isReset ? R.string.background_notify_reset_success : com.tallanor.bcomm.R.string.background_notify_shipment_success;
            showBusyDialog(vendInfo.m_lParam1, 3, getStringSkin(titleInt));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);

        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * Updates the number, show time and title each call, and only calls show() when the dialog is
     * not already visible. Consecutive events therefore update one dialog in place.
     */
    protected void showBusyDialog(int slot, int time, String tips) {
        if (m_BusyDialog == null) {
            // The first call builds the dialog with this slot and tip. Later calls reuse it even
            // when the slot differs.
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(slot), tips);
        }
        m_BusyDialog.setNumber(String.valueOf(slot));
        m_BusyDialog.setShowTime(time);
        m_BusyDialog.setTitle(tips);
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    protected void cancelBusyDialog() {
        if (null != m_BusyDialog) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * Starts a new loop and replaces any unfinished one, because the queue is cleared first.
     * Queued ids come from coil_info.getCoil_id(), not SlotInfo.no. With a count of 0 or an empty
     * list nothing is queued, and the first handler run just clears the debug flag.
     */
    private void autoSlotTest(List<SlotInfo> slots, int num) {
        mTestQueue.clear();
        StringBuilder slotString = new StringBuilder();
        for (SlotInfo s : slots) {
            slotString.append(s.coil_info.getCoil_id()).append(",");
            for (int i = 0; i < num; i++) {
                mTestQueue.push(s.coil_info.getCoil_id());
            }
        }
        logx("出货测试: " + slotString);
        // The flag is set before the first message is posted, so it is already true when the first
        // request goes out.
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Clears the flag whenever the fragment stops lazily, even if the queue still holds slots.
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Sets the flag on every lazy resume, whether or not a loop is running.
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending loop steps so no ship request is sent after the fragment is destroyed.
        // The second call then clears every other pending message and callback on this handler.
        mHandle.removeMessages(WHAT_TEST_LOOP);
        mHandle.removeCallbacksAndMessages(null);
    }
}
