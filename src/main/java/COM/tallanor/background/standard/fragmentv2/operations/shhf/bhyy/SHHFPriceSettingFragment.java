/*
 * Lists alive slots in column A and column B and sets their prices, either one slot at a time or
 * for a batch of selected slots. Rows are built as on the cargo-way screen: the last digit of each
 * coil id sorts it into the inherited mDataA or mDataB list, each shown by its own
 * SHHFPriceSettingAdapter. Outside batch mode, a tap opens a price input dialog, and the entered
 * value is sent to the board for that one slot through TcnBoardIF. The confirm button instead asks
 * once for a price, writes it into the coil info of every selected slot and hands that list to
 * VendDBControl. Under MQTT V3 or a V3 socket with replenishment model 2, taps only show a tips
 * dialog.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.BaseViewHolder;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFPriceSettingAdapter;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SHHFPriceSettingFragment extends SHHFBaseBatchFragment implements View.OnClickListener {

    /**
     * Held so that showTipsDialog can cancel a previous tips dialog that is still on screen.
     */
    protected ConfirmSelectionDialog mTipsDialog;

    public static SHHFPriceSettingFragment newInstance() {
        Bundle args = new Bundle();

        SHHFPriceSettingFragment fragment = new SHHFPriceSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setMenuID() {
        return 102;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shhf_price_setting;
    }

    @Override
    protected void initAdapter() {
        adapterA = new SHHFPriceSettingAdapter(getContext(), mDataA);
        adapterB = new SHHFPriceSettingAdapter(getContext(), mDataB);

        adapterA.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SlotInfo>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SlotInfo m, int position) {
                // Checked before anything else, so in that mode a tap can reach neither selection
                // toggling nor the price dialog.
                if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                    if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2){
                        showTipsDialog(getContext(), getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                        return;
                    }
                }
                // With isAllSelect on, a tap flips the row's select flag and rebinds column A so
                // its background updates; otherwise the single-slot price dialog opens.
                if (isAllSelect) {
                    m.select = !m.select;
                    adapterA.notifyDataSetChanged();
                } else {
                    showDialog(m);
                }
            }
        });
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
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoil();
        // Both lists are rebuilt from scratch on each call, so rows are never duplicated.
        mDataA.clear();
        mDataB.clear();
        for (Coil_info o : list) {
            String slot = o.getCoil_id() + "";
            Log.d("mLog", this.getClass().getName() + " " + " ,slot=" + slot);
            // Example: coil id 52 gives floor "5" and column digit 2, so it becomes SlotInfo(5,
            // 52, coil) labelled "B5". One-digit ids and ids ending in any digit other than 1 or 2
            // are left out.
            if (slot.length() < 2) continue;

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
        adapterA.notifyDataSetChanged();
        adapterB.notifyDataSetChanged();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_102);
    }

    /**
     * Single-slot path: the dialog gets its hint and an extra line with TcnShareUseData's price
     * point count appended, and input is limited to decimal numbers.
     */
    private void showDialog(SlotInfo m) {
        ConfirmInputDialog input = new ConfirmInputDialog(getContext());
        input.setHintPrice(getString(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
        input.setHide(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener(String price) {
                // The loading overlay is shown before the board request starts; this method does
                // not hide it.
                showLoading(getString(R.string.loading));
                saveSelectSingleDataPrice(m, price);
            }
        });
        input.show();
    }

    public void saveSelectSingleDataPrice(SlotInfo slotInfo, String price) {
        Coil_info coil_info = slotInfo.coil_info;

        // The price string goes to the board exactly as typed, with the coil id given as both of
        // the first two arguments.
        TcnBoardIF.getInstance().reqWriteSlotPrice(coil_info.getCoil_id(), coil_info.getCoil_id(), price);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The confirm button starts the batch path; the base class sees every click before this
        // check.
        if (view.getId() == R.id.stock_comfir_btn) {
            saveSelectSingleDataPrice();
        }
    }

    /**
     * Collects the selected rows, A before B; if there are none, a toast is shown and no dialog
     * opens. This dialog fills its prompt through setData instead of setHintPrice.
     */
    public void saveSelectSingleDataPrice() {
        List<SlotInfo> mSlotInfo = new ArrayList<>();
        for (int i = 0; i < mDataA.size(); i++) {
            if (mDataA.get(i).select) mSlotInfo.add(mDataA.get(i));
        }
        for (int i = 0; i < mDataB.size(); i++) {
            if (mDataB.get(i).select) mSlotInfo.add(mDataB.get(i));
        }

        if (mSlotInfo.isEmpty()) {
            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint3));
            return;
        }

        ConfirmInputDialog input = new ConfirmInputDialog(getContext());
        input.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
        input.setHide(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener(String price) {
                // Prices are written before batch mode ends. The list was fixed when the button
                // was pressed, so clearing the select flags afterwards does not change which slots
                // received the price.
                showLoading(getString(R.string.loading));
                isSelectSlotAddPrice(mSlotInfo, price);
                isAllSelect = false;
                updateButtonState();
                setItemSelect(false);
            }

        });
        input.show();
    }

    /**
     * Sets the same price string on each slot's coil info, then sends all of those coils to
     * VendDBControl in a single reqUpdatePrice call. The batch path never passes an empty list
     * here, because it returns early when nothing is selected.
     */
    public void isSelectSlotAddPrice(List<SlotInfo> slotList, String price) {
        List<Coil_info> coilList = new ArrayList<>();
        for (SlotInfo info: slotList) {
            info.coil_info.setPar_price(price);
            coilList.add(info.coil_info);
        }
        VendDBControl.getInstance().reqUpdatePrice(coilList);
    }

    /**
     * Replaces any tips dialog already showing with a new one that carries the message; its button
     * callbacks run no code here.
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
