/*
 * Slot test screen built on the stock-setting fragment. Tapping a slot tests it at once; in
 * multi-select mode, the chosen slots, a layer, or all slots are queued, each repeated the picked
 * number of times. autoSlotTest fills mTestQueue and posts WHAT_TEST_LOOP to a main-thread
 * Handler, which takes one slot number and asks TcnBoardIF for a ship test. The next slot is sent
 * only after a finished, failed or unknown-stage result posts WHAT_TEST_LOOP again, so tests run
 * one at a time. The shared APPDebugModel flag is true while the page is resumed.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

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
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeBugSlotTestFragment extends StockSettingFragment {
    /**
     * Message code for the test loop; each message sends at most one queued slot to the board.
     */
    static final int WHAT_TEST_LOOP = 1000;
    protected int viewType = 3;
    /**
     * Created on first use and then reused for every later busy dialog.
     */
    protected OutDialog m_BusyDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " + viewType);

        // Board types 2560, 2576 and 3075 show hint 109. Any other board shows hint 5, unless its
        // control type is DEVICE_CONTROL_TYPE[5] or its YS board type is 256, in which case no tip
        // is shown.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                || TcnShareUseData.getInstance().getYsBoardType() == 2576
                || TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_over_debug_hint109)).show();
        } else if (!TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) && TcnShareUseData.getInstance().getYsBoardType() != 256) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_commodity_background_bh_hint_5)).show();
        }

    }


    public static DeBugSlotTestFragment newInstance(int index) {
        Bundle args = new Bundle();
        DeBugSlotTestFragment fragment = new DeBugSlotTestFragment();
        args.putInt("type", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initBase();
        setLeftButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setRightButtonName(getStringSkin(R.string.bstand_slot_set_hint3));
        setLeftButtonNameTwo(getStringSkin(R.string.bstand_slot_set_hint4));
    }


    private void initBase() {
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder, SlotInfo slotInfo, int itemPos) {
                // In multi-select mode a tap only toggles selection and records the position in
                // refreshCount. Otherwise the slot is test-shipped immediately, with its number as
                // both start and end.
                if (isMultiple) {
                    refreshCount = itemPos;
                    viewModel.selectV2(slotInfo);
                } else {
                    TcnBoardIF.getInstance().reqWriteDataShipTest(slotInfo.no, slotInfo.no);
                }
            }
        });
        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo layerInfo) {
                ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
                confirmSelectionDialog.setData(getStringSkin(R.string.bstand_slot_set_hint5));
                confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        // The repeat count comes from test_num_text, which the picker fills with 1
                        // to 10. reset() runs right after queuing, while the tests themselves
                        // proceed through the handler.
                        autoSlotTest(layerInfo.slot, Integer.valueOf(test_num_text.getText().toString()));
                        reset();
                    }

                    @Override
                    public void onCancleListener() {

                    }
                });
                confirmSelectionDialog.show();
            }
        }, getStringSkin(R.string.bstand_slot_set_hint6));

    }

    @Override
    public void onClick(View view) {
        // Entering multi-select mode shows the all, cancel, confirm and test-count controls and
        // hides the edit button; each null check lets a layout omit any of them.
        if (view.getId() == R.id.update_stock_btn) {
            if (null != all_stock_btn) {
                all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (null != update_stock_btn) {
                update_stock_btn.setVisibility(View.INVISIBLE);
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
            // isMultiple switches the slot tap in initBase from an immediate test to selection.
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(isMultiple);
            return;
        } else if (view.getId() == R.id.all_stock_btn) {
            // After confirmation, every slot the view model returns from getAllSlotTest is queued
            // with the current repeat count.
            ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
            confirmSelectionDialog.setData(getStringSkin(R.string.bstand_over_debug_hint155));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    showLoading(getStringSkin(R.string.loading));
                    autoSlotTest(viewModel.getAllSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                    reset();
                }

                @Override
                public void onCancleListener() {

                }
            });
            confirmSelectionDialog.show();
            return;
        } else if (view.getId() == R.id.stock_cancle_btn) {
            if (null != all_stock_btn) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (null != update_stock_btn) {
                update_stock_btn.setVisibility(View.VISIBLE);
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
            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(isMultiple);
        } else if (view.getId() == R.id.stock_comfir_btn) {
            // The listener is registered before searchIsSelectSlot because the search reports
            // through it. With nothing selected, a toast asks for a selection; otherwise a confirm
            // dialog queues the selected slots.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isSelect, int size, List<Integer> selectIds) {
                    if (!isSelect) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint7));
                    } else {
                        ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
                        confirmSelectionDialog.setData(getStringSkin(R.string.bstand_slot_set_hint8));
                        confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener() {
                                showLoading(getStringSkin(R.string.loading));
                                autoSlotTest(viewModel.getSelectSlotTest(), Integer.valueOf(test_num_text.getText().toString()));
                                reset();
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
        } else if (view.getId() == R.id.test_num_text) {
            List<String> datas = new ArrayList<>();
            // The picker offers counts 1 through 10, since the bound 11 is exclusive.
            for (int i = 1; i < 11; i++) {
                datas.add(i + "");
            }
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(getStringSkin(R.string.bstand_slot_set_hint9), "", "", datas);
            basePickerDialog.setSelected("1");
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selected) {
                    test_num_text.setText(selected);
                }
            });
            basePickerDialog.show();
        } else if (view.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqClearFaults();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_803);
    }

    @Override
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        int evtId = vendEventInfo.GetEventID();
        switch (evtId) {
            // Event 15: slot m_lParam1 has started testing, so the busy dialog is shown with show
            // time 90.
            case 15:
                showBusyDialog(vendEventInfo.m_lParam1, 90, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
                break;
            // Event 16: success. The status is set to 0, a short dialog is shown, and the next
            // queued slot is requested.
            case 16:
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 0);
                showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                break;
            // Event 17: failure. A message in m_lParam4 takes priority over the built fault text.
            // Error code 0 is stored as 80 so a failed slot is not recorded with 0, the value used
            // for success.
            case 17:
                if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                    TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                if (vendEventInfo.m_lParam2 == 0) {
                    viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 80);
                } else {
                    viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                }
                showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
                break;
            // Event 158 only shows a toast: values below 1000 use the slot-fault text and larger
            // ones the error text. The test queue is not advanced.
            case 158:
                if (vendEventInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                break;
            case 190:
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            // Event 338 carries the test stage in m_lParam3. Any exception from onSlotTest is
            // caught here so event handling carries on.
            case 338:
                try {
                    onSlotTest(vendEventInfo);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Handles the same stages as events 15, 16 and 17, keyed on m_lParam3: 1 testing, 2 success, 3
     * failure (with the same 0-to-80 substitution). Any other stage closes the busy dialog. Every
     * stage except 1 posts WHAT_TEST_LOOP to move on to the next slot.
     */
    private void onSlotTest(VendEventInfo vendEventInfo) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
        // Events that arrive while viewModel is null are ignored.
        if (viewModel == null) {
            return;
        }
        if (vendEventInfo.m_lParam3 == 1) {
            showBusyDialog(vendEventInfo.m_lParam1, 90, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (vendEventInfo.m_lParam3 == 3) {
            if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
            }
            if (vendEventInfo.m_lParam2 == 0) {
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 80);
            } else {
                viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
            }
            showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (vendEventInfo.m_lParam3 == 2) {
            viewModel.setTestSlotStatus(vendEventInfo.m_lParam1, 0);
            showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }


    /**
     * defNum is the slot number shown in the dialog. Number, show time and title are reset on
     * every call, so one instance serves every stage.
     */
    protected void showBusyDialog(int defNum, int showTime, String txt) {
        if (null == m_BusyDialog) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(defNum), txt);
        }
        m_BusyDialog.setNumber(String.valueOf(defNum));
        m_BusyDialog.setShowTime(showTime);
        m_BusyDialog.setTitle(txt);
        m_BusyDialog.show();
    }

    protected void cancelBusyDialog() {
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * Holds one entry per pending test run. push adds at the head and removeLast takes from the
     * tail, so slots run in list order. For example, list [A,B] with num 2 becomes B,B,A,A from
     * head to tail, and A is sent first.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();
    /**
     * Bound to the main looper, so the queue is read and board requests are sent on the UI thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                // Dropping other pending loop messages means repeated posts still send only one
                // slot per message handled.
                mHandle.removeMessages(WHAT_TEST_LOOP);
                // An empty queue ends the run; nothing more is sent until autoSlotTest refills it.
                if (mTestQueue.isEmpty()) return;
                int test_no = mTestQueue.removeLast();
                TcnBoardIF.getInstance().reqWriteDataShipTest(test_no, test_no);
            }
        }
    };

    /**
     * Clears any unfinished run first, so a new test replaces the old queue. Each slot's coil id,
     * not its slot number, is queued num times. With num 0 or an empty list the queue stays empty,
     * and the first loop message does nothing.
     */
    private void autoSlotTest(List<SlotInfo> newlist, int num) {
        this.mTestQueue.clear();
        for (SlotInfo slotInfo : newlist) {
            for (int i = 0; i < num; i++) {
                int test_no = slotInfo.coil_info.getCoil_id();
                mTestQueue.push(test_no);
            }
        }
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // The debug flag is cleared on stop and set again in onResumeLazy, so it is true only
        // while this page is active.
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending loop messages keeps a queued run from reaching the board after the
        // fragment is destroyed.
        mHandle.removeMessages(WHAT_TEST_LOOP);
        mHandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setMenuID() {
        return 803;
    }

}
