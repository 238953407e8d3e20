/*
 * Shows the stock slot list inherited from StockSettingFragment and routes taps into CakesEditAct,
 * either for one slot, for every slot of a layer, or for a multi-selected set of slots. The screen
 * starts in single-select mode; the update-stock button switches to multi-select, and the cancel
 * button switches back and reloads slots through the view model. Each editing path first reads the
 * shared TcnShareUseData configuration. When a V3 MQTT or V3 socket link is combined with
 * replenishment model 2, it shows a hint dialog instead of opening the editor. Confirming a
 * multi-selection is asynchronous: a result listener is set on the view model before
 * searchIsSelectSlot is asked to report the selection.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.NoodleCakesTypeDialog;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.fragmentv2.operations.StockSettingFragment;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

public class CakesSettingFrag extends StockSettingFragment {

    /**
     * Set to 4 here; within this class the value is only written to the log in onCreate.
     */
    protected int viewType = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " + viewType);
        // Single-select is the start state, so a slot tap opens the editor for that one slot; the
        // update_stock_btn branch of onClick flips this to true.
        isMultiple = false;
    }

    /**
     * Stores the given type in the fragment arguments under the "type" key, so it is kept when the
     * framework recreates the fragment.
     */
    public static CakesSettingFrag newInstance(int type) {
        Bundle bundle = new Bundle();
        CakesSettingFrag fragment = new CakesSettingFrag();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initBase();
        // The stock button is checked for null before a listener is attached; when present it
        // opens NoodleCakesTypeDialog.
        if (cakes_stock_btn != null) {
            cakes_stock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new NoodleCakesTypeDialog(requireContext()).show();

                }
            });
        }

    }

    /**
     * Called from onCreateViewLazy after the superclass has run, because it dereferences the
     * inherited layerOperationsStockAdapter without a null check.
     */
    private void initBase() {
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo, int position) {
                // This gate is repeated on every edit path here: with a V3 MQTT or V3 socket link
                // and replenishment model 2, only the hint dialog is shown.
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(),getString(R.string.bstand_commodity_background_bh_hint_2));
                } else {
                    if (isMultiple) {
                        // In multi-select mode a tap records the position in refreshCount and
                        // passes the slot to viewModel.selectV2 instead of opening the editor.
                        refreshCount = position;
                        viewModel.selectV2(slotInfo);
                    } else {
                        Intent intent = new Intent(getContext(), CakesEditAct.class);
                        // One slot: its number goes under "flag", and CabineSum is 0 on every path
                        // in this class.
                        intent.putExtra("flag", Integer.valueOf(slotInfo.no));
                        intent.putExtra("CabineSum", 0);
                        // The activity is started through getContext() rather than the fragment,
                        // and Android requires NEW_TASK when the starting context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // A layer tap edits every slot in that layer after a warning dialog; the hint string
        // passed as the last argument goes to the adapter together with the listener.
        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo layerInfo) {
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(),getString(R.string.bstand_commodity_background_bh_hint_2));
                } else {
                    new WaringTipsDialog(getContext(),getStringSkin(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                        @Override
                        public void onCallback(Boolean isConfirm) {
                            // Copies the layer's slot numbers in list order; for example, a layer
                            // holding slots 11, 12 and 13 gives slotIds {11, 12, 13}, and an empty
                            // layer gives an empty array.
                            int[] slotID = new int[layerInfo.slot.size()];
                            for (int i = 0; i < layerInfo.slot.size(); i++) {
                                slotID[i] = layerInfo.slot.get(i).no;
                            }
                            Intent intent = new Intent(getContext(), CakesEditAct.class);
                            intent.putExtra("slotIds", slotID);
                            intent.putExtra("CabineSum", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }).show();
                }
            }
        },getContext().getString(R.string.bstand_price_set_hint2));
    }

    /**
     * Handles the inherited button bar; each branch matches on the clicked view id.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.update_stock_btn)) {

            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(getContext(),getString(R.string.bstand_commodity_background_bh_hint_2));
                return;
            }

            // Entering multi-select hides the enter button, shows the select-all, cancel and
            // confirm buttons, and then tells the adapter through updateVisibility(true).
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (update_all_stock_btn != null) {
                update_all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.VISIBLE);
            }
            //叠加多选库存
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);
        } else if ((v.getId() == R.id.all_stock_btn)) {

        } else if ((v.getId() == R.id.stock_cancle_btn)) {
            // Leaving multi-select restores the button bar, clears the mode flag and shows a
            // loading indicator while fetchSlot reloads the slot data.
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (update_all_stock_btn != null) {
                update_all_stock_btn.setVisibility(View.GONE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            showLoading(getString(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);
        } else if ((v.getId() == R.id.stock_comfir_btn)) {

            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(getContext(),getString(R.string.bstand_commodity_background_bh_hint_2));
                return;
            }

            // The listener is set before searchIsSelectSlot so the view model has somewhere to
            // report the selection; each confirm press replaces it with a new one.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isSelect, int count, List<Integer> slotList) {

                    // With nothing selected only a toast appears; otherwise the numbers are copied
                    // into an int array after the dialog, so slotList [3, 5] becomes slotIds {3,
                    // 5}.
                    if (!isSelect) {
                        TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.bstand_slot_set_hint10));
                    } else {
                        new WaringTipsDialog(getContext(),getStringSkin(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                            @Override
                            public void onCallback(Boolean isConfirm) {
                                int[] slotId = new int[slotList.size()];
                                for (int i = 0; i < slotList.size(); i++) {
                                    slotId[i] = slotList.get(i);
                                }
                                Intent intent = new Intent(getContext(), CakesEditAct.class);
                                intent.putExtra("slotIds", slotId);
                                intent.putExtra("CabineSum",0);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        }).show();

                    }
                }
            });

            viewModel.searchIsSelectSlot();
        } else if ((v.getId() == R.id.update_all_stock_btn)) {
            // Select-all is delegated entirely to the view model; this class makes the button
            // visible only while in multi-select mode.
            viewModel.selectAllSlot();
        }
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.app_cakes_setting);
    }


    @Override
    protected int setMenuID() {
        return 108;
    }



}
