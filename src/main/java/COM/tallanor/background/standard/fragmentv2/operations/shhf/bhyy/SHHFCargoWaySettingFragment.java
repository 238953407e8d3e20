/*
 * Shows the slots the board reports as alive in two lists, column A and column B, and opens
 * SlotEditV2Activity to edit them. initData splits coils by the last digit of their id into the
 * inherited mDataA and mDataB lists, which back adapterA and adapterB. While isAllSelect is on, a
 * tap toggles the row's select flag; otherwise it opens the editor for that single slot. The
 * confirm button gathers every selected row from both lists and, once the warning dialog calls
 * back, opens the editor with all their slot numbers. While the device uses MQTT V3 or a V3 socket
 * with replenishment model 2, taps only show a tips dialog.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.BaseViewHolder;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFCargoWaySettingAdapter;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SHHFCargoWaySettingFragment extends SHHFBaseBatchFragment  implements View.OnClickListener {
    /**
     * Kept so that showTipsDialog can cancel a previous dialog that is still showing before it
     * opens a new one.
     */
    protected ConfirmSelectionDialog mTipsDialog;

    public static SHHFCargoWaySettingFragment newInstance() {
        Bundle args = new Bundle();

        SHHFCargoWaySettingFragment fragment = new SHHFCargoWaySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setMenuID() {
        return 103;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shhf_price_setting;
    }

    @Override
    protected void initAdapter() {
        adapterA = new SHHFCargoWaySettingAdapter(getContext(), mDataA);
        adapterB = new SHHFCargoWaySettingAdapter(getContext(), mDataB);

        adapterA.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SlotInfo>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SlotInfo m, int position) {
                // This check runs first, so with replenishment model 2 under MQTT V3 or a V3
                // socket, a tap can reach neither selection nor editing.
                if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                    if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2){
                        showTipsDialog(getContext(), getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                        return;
                    }
                }
                // In batch mode a tap only flips the row's selection; notifyDataSetChanged rebinds
                // every row so the highlight is redrawn.
                if (isAllSelect) {
                    m.select = !m.select;
                    adapterA.notifyDataSetChanged();
                } else {
                    showDialog(m);
                }
            }
        });
        // The column B handler repeats the A handler and differs only in which adapter it
        // refreshes.
        adapterB.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SlotInfo>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SlotInfo m, int position) {
                if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                    if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2){
                        showTipsDialog(getContext(), getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                        return;
                    }
                }
                if (isAllSelect) {
                    m.select = !m.select;
                    adapterB.notifyDataSetChanged();
                } else {
                    showDialog(m);
                }
            }
        });
        rlvA = (RecyclerView) findViewById(R.id.stockRecyclerView);
        rlvA.setLayoutManager(new SHHFBaseFragment.MyLinearLayoutManager(getContext()));

        rlvB = (RecyclerView) findViewById(R.id.stockRecyclerView2);
        rlvB.setLayoutManager(new SHHFBaseFragment.MyLinearLayoutManager(getContext()));

        rlvA.setAdapter(adapterA);
        rlvB.setAdapter(adapterB);
    }

    @Override
    protected void initData() {
        // Both lists are cleared and rebuilt from the board's current alive coils on each call, so
        // repeated calls never duplicate rows.
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoil();
        mDataA.clear();
        mDataB.clear();
        for (Coil_info o : list) {
            String slot = o.getCoil_id() + "";
            Log.d("mLog", this.getClass().getName() + " " + " ,slot=" + slot);
            // One-digit ids have no floor part and are skipped, as are ids whose last digit is
            // neither 1 nor 2.
            if (slot.length() < 2) continue;

            // Example: coil id 123 gives slot "123", floor "12" and column digit 1, so it becomes
            // SlotInfo(12, 123, coil) labelled "A12" in mDataA.
            String first = slot.substring(0, slot.length() - 1);
            if (slot.endsWith("1")) {
                SlotInfo slotInfo = new SlotInfo(Integer.parseInt(first), o.getCoil_id(), o);
                slotInfo.setNumber("A" + first);
                mDataA.add(slotInfo);
            } else if (slot.endsWith("2")) {
                SlotInfo slotInfo = new SlotInfo(Integer.parseInt(first), o.getCoil_id(), o);
                slotInfo.setNumber("B" + first);
                mDataB.add(slotInfo);
            }
        }
        // The adapters must already exist when this runs; both are refreshed once after the whole
        // loop rather than once per row.
        adapterA.notifyDataSetChanged();
        adapterB.notifyDataSetChanged();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_103);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first; only the confirm button is handled here.
        if (view.getId() == R.id.stock_comfir_btn) {
            saveSelectSingleDataPrice();
        }
    }

    /**
     * Opens the editor for one slot, passing the slot's no under "flag" and 0 under "CabineSum".
     */
    private void showDialog(SlotInfo m) {
        Intent intent =new Intent(getContext(), SlotEditV2Activity.class);
        intent.putExtra("flag", Integer.valueOf(m.no));//货道
        intent.putExtra("CabineSum", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void saveSelectSingleDataPrice() {
        List<SlotInfo> mSlotInfo = new ArrayList<>();
        // Selected rows are gathered from A first, then B, and that order carries into the slotIds
        // array. If nothing is selected, a toast is shown and the editor does not open.
        for (int i = 0; i < mDataA.size(); i++) {
            if (mDataA.get(i).select) mSlotInfo.add(mDataA.get(i));
        }
        for (int i = 0; i < mDataB.size(); i++) {
            if (mDataB.get(i).select) mSlotInfo.add(mDataB.get(i));
        }
        if (mSlotInfo.isEmpty()) {
            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_snake_select_slotno));
            return;
        }

        WaringTipsDialog dialog = new WaringTipsDialog(getContext(), getString(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
            @Override
            public void onCallback(Boolean confirm) {
                // The ids are copied from the list built when the button was pressed, so the later
                // setItemSelect(false) does not change which slots are sent.
                int[] selectSlots = new int[mSlotInfo.size()];
                for (int i = 0; i < mSlotInfo.size(); i++) {
                    selectSlots[i] = mSlotInfo.get(i).no;
                }
                // Batch mode is switched off and every row unselected before the editor opens, so
                // this screen starts with no selection when the user returns.
                isAllSelect = false;
                updateButtonState();
                setItemSelect(false);
                Intent intent =new Intent(getContext(), SlotEditV2Activity.class);
                intent.putExtra("slotIds", selectSlots);
                intent.putExtra("CabineSum", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Keeps only one tips dialog on screen by cancelling any visible earlier one and replacing it.
     * Both listener methods are empty, so the dialog's buttons run no code here.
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
}
