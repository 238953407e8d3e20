/*
 * Runs the slot test screen, which lists slots in a two-column grid, sends a ship test to the
 * board for a tapped slot and shows the board's progress in a reusable busy dialog. Slot data
 * arrives through the LiveData from viewModel.fetchSlot() and is handed to the adapter. Taps go
 * out through TcnBoardIF. The board replies with vend event 338, which updates the dialog and
 * fetches the slots again. The clear-error button sends four clear requests, then fetches the
 * slots at once and again one second later.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.slot;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.shhf.SHHFSlotTestAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SHHFSlotTestFragment extends SHHFStockSettingFragment {
    /**
     * Handed to the SHHFSlotTestAdapter constructor in initRecycler.
     */
    protected int viewType=2;

    /**
     * The type and name go into the arguments Bundle rather than fields, so Android restores them
     * when it recreates the fragment.
     */
    public static SHHFSlotTestFragment newInstance(int type, String fragmentName) {
        Bundle bundle = new Bundle();
        SHHFSlotTestFragment fragment = new SHHFSlotTestFragment();
        bundle.putInt("type",type);
        bundle.putString("fragmentName", fragmentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_104);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The help dialog is built and shown each time the lazy view is created, not only on first
        // use.
        new HelpDialog(getContext())
                .setDesText(getString(R.string.test_instructions),getString(R.string.bstand_over_debug_hint109))
                .show();
    }
    @Override
    protected void initRecycler() {
        recycler = (RecyclerView) findViewById(com.tallanor.background.R.id.recycler);
        mAdapter=new SHHFSlotTestAdapter(viewType);
        // Two items per row, so slots appear side by side in pairs.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(mAdapter);
        mAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo, int pos) {
                // Repeated taps inside the fast-click window are dropped, so a single test request
                // is sent.
                if (TcnUtility.isFastClick()){
                    return;
                }
                Log.e(TAG, "onClick: "+slotInfo.getCoil_info().getWork_status() );
                // A test is sent only when both work status and slot status are 0. Otherwise the
                // toast reports the work status, even when it is the slot status that is nonzero.
                if (slotInfo.getCoil_info().getWork_status() == 0&&slotInfo.getCoil_info().getSlotStatus()==0) {
                    // The busy dialog shows the slot by name, not number, through
                    // slotNumber2SlotName; for example, slot 31 is shown as A3.
                    showBusyDialog(slotInfo.no,100, getString(com.tallanor.background.R.string.background_drive_slot_testing));
                    logx("盒饭机测试出货"+slotInfo.getCoil_info().toString());
                    // The same slot number is passed as both start and end, so only the tapped
                    // slot is tested.
                    TcnBoardIF.getInstance().reqWriteDataShipTest(slotInfo.no,slotInfo.no);
                } else {
                    ToastUtil.showToast(getContext(), getStringRes(R.string.background_notify_slot_code) + slotInfo.getCoil_info().getWork_status());
                }
            }
        },0);
        // Every update hides the loading indicator. A null or empty list shows a no-data toast and
        // gives the adapter an empty list, so stale slots disappear.
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfos) {
                hideLoading();
                logx("bindSlotStock update!"+refreshCount);
                if (layerInfos!=null&&!layerInfos.isEmpty()){
                    updataRecycler(layerInfos);
                }else {
                    TcnUtilityUI.getToast(CC.getApplication(),getString(R.string.bstand_slot_no_data));
                    mAdapter.update(new ArrayList<>());
                }
            }
        });
    }

    //显示忙碌框框
    private OutDialog busyDialog = null;
    /**
     * The dialog is created on the first call and reused afterwards, with its slot label and title
     * overwritten each time. A showTime of 0 or less keeps whatever show time the dialog already
     * had.
     */
    protected  void showBusyDialog(final  int number,final  int showTime,final  String title){
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), SHHFEvenetFormatUtils.slotNumber2SlotName(String.valueOf(number)),title);
        }
        busyDialog.setNumber(SHHFEvenetFormatUtils.slotNumber2SlotName(String.valueOf(number)));
        if (showTime>0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(title);
        busyDialog.show();
    }
    /**
     * Does nothing if the dialog was never shown, since busyDialog is still null.
     */
    protected void cancelBusyDialog(){
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (TcnUtilityUI.isFastClick()) return;
        if (view == null) return;
        // Only the clear-error button is handled here; an empty or null slot list sends nothing.
        if (view.getId()==com.tallanor.background.R.id.btn_clear_err){
            if (slotInfoList!=null&&slotInfoList.size()>0) {
                // The range is taken from the coil ids of the first and last list entries, so it
                // follows list order. For example, entries with coil ids 11 … 122 send
                // reqClearSlotFaults(11, 122).
                int start = slotInfoList.get(0).getCoil_info().getCoil_id();
                int end = slotInfoList.get(slotInfoList.size() - 1).getCoil_info().getCoil_id();
                TcnBoardIF.getInstance().reqClearSlotFaults(start, end);
                TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                TcnBoardIF.getInstance().reqCleanMachine(-1);
                TcnBoardIF.getInstance().reqClearFaults();
                viewModel.fetchSlot();
                showLoading(getString(com.tallanor.background.R.string.clear_error),1000);
                // Fetches once right away and again after 1000 ms on this thread's looper, so
                // statuses that change after the clear requests are also picked up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.fetchSlot();
                    }
                }, 1000);
            }
        }
    }
    /**
     * Handles only event 338, the slot test event. m_lParam1 is the slot number and m_lParam3 is
     * the phase: 1 means testing, 3 means failed and 2 means succeeded. Any other phase closes the
     * dialog. Every 338 event ends with a slot re-fetch.
     */
    @Override
     protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.GetEventID()) {
            case 338: {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
                if (vendEventInfo.m_lParam3==1L){
                    // Board type 3075 gets a show time of 125 for the testing dialog; all other
                    // boards get 25.
                    if (TcnShareUseData.getInstance().getYsBoardType()==3075){
                        showBusyDialog(vendEventInfo.m_lParam1,125, getString(com.tallanor.background.R.string.background_drive_slot_testing));
                    }else {
                        showBusyDialog(vendEventInfo.m_lParam1,25, getString(com.tallanor.background.R.string.background_drive_slot_testing));
                    }
                }else if (vendEventInfo.m_lParam3==3L){
                    // The board's own message in m_lParam4 is preferred. Without it, the toast is
                    // built from the slot number (m_lParam1) and the code (m_lParam2).
                    if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                        TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                    } else {
                        TcnUtilityUI.getToast(getContext(),
                                getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2
                        );
                    }
                    showBusyDialog(vendEventInfo.m_lParam1,3,getString(com.tallanor.background.R.string.background_notify_shipment_fail));
                }else if (vendEventInfo.m_lParam3==2L){
                    showBusyDialog(vendEventInfo.m_lParam1,3,getString(com.tallanor.background.R.string.background_notify_shipment_success));
                } else {
                    cancelBusyDialog();
                }
                viewModel.fetchSlot();
            }
            break;
        }
    }

    @Override
    protected int setMenuID() {
        return 104;
    }
}
