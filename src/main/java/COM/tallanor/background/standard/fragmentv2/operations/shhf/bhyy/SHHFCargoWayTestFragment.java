/*
 * Lists the board's alive coils in two columns and lets the operator run a shipment test on one
 * slot by tapping its row. initData rebuilds mDataA from coil ids ending in 1 and mDataB from ids
 * ending in 2, and uses each Coil_info's column field to carry the test result. A tap sends
 * reqWriteDataShipTest and shows a loading layer. The board answers through onVendEvent, where
 * event 338 runs onSlotTest, which writes the result into the matching coil and shows the busy
 * dialog. The base class reloads both lists on its own set of events, which resets every stored
 * result.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.BaseViewHolder;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFCargoWayTestAdapter;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * 货道测试
 */
public class SHHFCargoWayTestFragment extends SHHFBaseFragment {

    protected TextView tv_shhf_row_1;
    protected TextView tv_shhf_row_2;
    private Button update_stock_btn;


    public static SHHFCargoWayTestFragment newInstance() {
        Bundle args = new Bundle();
        SHHFCargoWayTestFragment fragment = new SHHFCargoWayTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shhf_cargo_way_test;
    }

    @Override
    protected void initView() {
        update_stock_btn = (Button) findViewById(R.id.update_stock_btn);
        tv_shhf_row_1 = (TextView) findViewById(R.id.tv_shhf_row_1);
        tv_shhf_row_2 = (TextView) findViewById(R.id.tv_shhf_row_2);

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(update_stock_btn);
            setTextListSize(tv_shhf_row_1, tv_shhf_row_2);
        }

        // With both lists empty only a toast is shown. Otherwise one request is sent with fixed
        // arguments, and no list is touched here, so any change appears only when a later board
        // event makes the base class call initData.
        update_stock_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataA.size() == 0 && mDataB.size() == 0) {
                    TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.ui_base_cargo_no_have_success));

                } else {
                    TcnBoardIF.getInstance().reqClearSlotFaults(11, 122);
                }
            }
        });
    }


    @Override
    protected void initAdapter() {
        // Both adapters wrap the same list objects that initData clears and refills. That is why
        // initData only needs notifyDataSetChanged, and those lists must never be replaced.
        adapterA = new SHHFCargoWayTestAdapter(getContext(), mDataA);
        adapterB = new SHHFCargoWayTestAdapter(getContext(), mDataB);

        // 设置点击事件
        adapterA.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SlotInfo>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SlotInfo data, int position) {
                startTest(data);
            }
        });

        // 设置点击事件
        adapterB.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SlotInfo>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SlotInfo data, int position) {
                startTest(data);

            }
        });

        rlvA = (RecyclerView) findViewById(R.id.stockRecyclerView);
        rlvA.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rlvB = (RecyclerView) findViewById(R.id.stockRecyclerView2);
        rlvB.setLayoutManager(new MyLinearLayoutManager(getContext()));

        rlvA.setAdapter(adapterA);
        rlvB.setAdapter(adapterB);
    }


    // 启动测试
    private void startTest(SlotInfo data) {

        // A rapid second tap returns here before the loading layer is shown, so no second request
        // is sent. The layer shown below is hidden by the base class on the next board event of
        // any id.
        if (TcnUtility.isFastClick()) {
            return;
        }

        showLoading(getString(R.string.loading));
        TcnBoardIF.getInstance().reqWriteDataShipTest(data.no, data.no);
    }


    private CommonDialog commonDialog;

    /**
     * Runs the base listener registration first, then shows the test instructions on every resume.
     * The dialog object is created once and reused, is set not to cancel, and its OK handler does
     * nothing.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity());
        }

        commonDialog.show(getString(R.string.cargo_way_test_desc), new CommonDialog.OnOkClickListener() {
            @Override
            public void ok() {
            }
        });
        commonDialog.setDescLeft();
        commonDialog.setCanceled(false);

    }

    // 根据货道状态显示对应的内容
    @Override
    protected void initData() {
        // Every alive coil's column is reset to -2 before filtering, including the ids skipped
        // below, so a reload clears any earlier test result.
        List<Coil_info> coil_infos = TcnBoardIF.getInstance().getAliveCoil();

        mDataA.clear();
        mDataB.clear();


        for (Coil_info coil_info : coil_infos) {
            String slot = coil_info.getCoil_id() + "";
            Log.d("mLog", this.getClass().getName() + "  ,slot=" + slot);

            coil_info.setColumn(-2);

            // One-digit ids are skipped, because removing the last digit would leave an empty
            // string for Integer.parseInt.
            if (slot.length() < 2)
                continue;

            // 去掉最后一个字符
            String result = slot.substring(0, slot.length() - 1);
            // For coil id 121 the string is "121" and result is "12"; it ends in 1, so a SlotInfo
            // built with 12 and 121 is labelled "A12" and added to mDataA. Id 122 gives "B12" in
            // mDataB, and id 123 matches neither list.
            if (slot.endsWith("1")) {
                SlotInfo info = new SlotInfo(Integer.parseInt(result), coil_info.getCoil_id(), coil_info);
                info.setNumber("A" + result);
                mDataA.add(info);
            } else if (slot.endsWith("2")) {
                SlotInfo info = new SlotInfo(Integer.parseInt(result), coil_info.getCoil_id(), coil_info);
                info.setNumber("B" + result);
                mDataB.add(info);
            }
        }

        adapterA.notifyDataSetChanged();
        adapterB.notifyDataSetChanged();
    }


    protected ConfirmSelectionDialog mTipsDialog;


    /**
     * Cancels any tips dialog still showing, then builds a new ConfirmSelectionDialog carrying the
     * message. Both of its button callbacks do nothing here.
     */
    protected void showTipsDialog(Context context, String message) {
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.cancel();
        }
        mTipsDialog = new ConfirmSelectionDialog(context);
        mTipsDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {

            }

            @Override
            public void onCancleListener() {

            }
        });
        mTipsDialog.setData(message);
        mTipsDialog.show();
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_104);
    }

    @Override
    protected int setMenuID() {
        return 104;
    }

    /**
     * The base call runs first, so the loading layer is already hidden and the base reload ids are
     * handled before event 338 is dispatched.
     */
    @Override
    protected void onVendEvent(VendEventInfo msg) {
        super.onVendEvent(msg);

        int eventId = msg.GetEventID();

        switch (eventId) {
            case 338: {
                // Any exception while handling a test event is logged and not rethrown, so the
                // listener keeps receiving later events.
                try {
                    onSlotTest(msg);
                } catch (Exception e) {
                    Log.e("mLog", this.getClass().getName() + "  ,onSlotTest failed", e);
                }
                break;
            }
        }
    }

    // 如果是选货测试的动作指令
    private void onSlotTest(VendEventInfo msg) {

        // m_lParam3 selects the phase. A value of 1 shows the busy dialog for the slot in
        // m_lParam1 with time 90; 2 and 3 record the result on that slot and show the dialog with
        // time 3; any other value closes the dialog.
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + msg.m_lParam3);

        if (msg.m_lParam3 == 1) {
            // 测试中
            showBusyDialog(msg.m_lParam1, 90, getString(com.tallanor.cpt_ui_res.R.string.background_drive_slot_testing));
        } else if (msg.m_lParam3 == 3) {
            // 测试失败，失败的dcError会在s4位置上显示的
            if (!TextUtils.isEmpty(msg.m_lParam4)) {
                // A non-empty text in m_lParam4 is shown as it is. Otherwise the toast is built
                // from the slot number in m_lParam1 and the code in m_lParam2.
                TcnUtilityUI.getToast(getContext(), msg.m_lParam4);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_notify_slot_fault) + msg.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + msg.m_lParam2);
            }
            //更新Slot状态,并显示
            if (msg.m_lParam2 == 0) {
                // A failure reported with code 0 is stored as 80, so a failed slot never carries
                // the 0 that the success branch writes. Any other code is stored as reported.
                updateItem(msg.m_lParam1, 80);
            } else {
                updateItem(msg.m_lParam1, msg.m_lParam2);
            }
            showBusyDialog(msg.m_lParam1, 3, getString(com.tallanor.cpt_ui_res.R.string.background_notify_shipment_fail));
        } else if (msg.m_lParam3 == 2) {
            // 测试成功
            updateItem(msg.m_lParam1, 0);
            showBusyDialog(msg.m_lParam1, 3, getString(com.tallanor.cpt_ui_res.R.string.background_notify_shipment_success));
        } else {
            cancelBusyDialog();
        }

    }


    /**
     * Finds the first row whose no equals the reported slot, searching mDataA before mDataB. It
     * writes the code into that row's Coil_info column and redraws only that list's adapter, and a
     * slot in neither list is ignored.
     */
    private void updateItem(int slot, int error) {
        for (int i = 0; i < mDataA.size(); i++) {
            if (mDataA.get(i).no == slot) {
                mDataA.get(i).coil_info.setColumn(error);
                adapterA.notifyDataSetChanged();
                return;
            }
        }

        for (int i = 0; i < mDataB.size(); i++) {
            if (mDataB.get(i).no == slot) {
                mDataB.get(i).coil_info.setColumn(error);
                adapterB.notifyDataSetChanged();
                return;
            }
        }
    }


    protected OutDialog m_BusyDialog = null;

    /**
     * One OutDialog is reused for all tests and is built with the first slot and message. Every
     * call then overwrites the number, time and title and shows the dialog only if it is hidden,
     * so a new phase updates the open dialog in place.
     */
    protected void showBusyDialog(int no, int downTime, String downMessage) {
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(no), downMessage);
        }
        m_BusyDialog.setNumber(String.valueOf(no));
        m_BusyDialog.setShowTime(downTime);
        m_BusyDialog.setTitle(downMessage);

        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    /**
     * Does nothing before the first showBusyDialog. The instance is kept afterwards, so the next
     * test reuses it.
     */
    protected void cancelBusyDialog() {
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }
}
