/*
 * Shows the stock settings page for the machine's slots and turns taps into launches of a slot
 * editor activity. A tap on one slot, a tap on a layer header, or a confirmed multi-selection each
 * sends the chosen slot numbers to the editor. The isMultiple and isEnterAllChoose flags are
 * shared between the click handlers, onResume and the buttons. They decide whether a slot tap
 * selects or edits, and whether the expiration-alerts button is shown. When the protocol is MQTT
 * V3 or V3 socket and the replenishment model is 2, the edit, layer and confirm paths stop early
 * with a tip dialog. The slots are fetched again on resume and after edits, so the list reflects
 * what the editor saved.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.SetExtTimeSwitchDialog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * 库存设置
 */
public class SlotInfoSetting2Fragment extends StockSettingFragment {

    /**
     * In this class it is read only by the log call in onCreate.
     */
    protected int viewType = 4;
    //是否进入全选
    public boolean isEnterAllChoose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logx(" viewType " + viewType);

        // Starts in single mode, so a slot tap opens the editor for that slot instead of adding it
        // to a selection.
        isMultiple = false;

        // In YSNN socket mode the update button is hidden here, and initBase also returns early,
        // so this class attaches no item listeners in that mode.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            if (findViewById(R.id.update_stock_btn) != null) {
                findViewById(R.id.update_stock_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the given type in the arguments under the key "type".
     */
    public static SlotInfoSetting2Fragment newInstance(int type) {
        Bundle args = new Bundle();
        SlotInfoSetting2Fragment fragment = new SlotInfoSetting2Fragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initBase dereferences layerOperationsStockAdapter, so it has to run after the parent's
        // lazy view setup.
        initBase();
    }

    private void initBase() {
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            return;
        }
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slot, int position) {
                // This guard appears in all three edit paths and on the update button; it shows
                // the tip and returns before any selection or launch.
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
                if (isMultiple) {
                    //选择货道
                    refreshCount = position;
                    viewModel.selectV2(slot);
                } else {
                    //更新当前货道
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                        Intent intent = new Intent(getContext(), SlotEditV2PisaActivity.class);
                        intent.putExtra("flag", Integer.valueOf(slot.no));
                        intent.putExtra("CabineSum", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                    else if (TcnShareUseData.getInstance().getShopUIType() == 66) {
                        Intent intent = new Intent(getContext(), SlotEditV2BgjActivity.class);
                        intent.putExtra("flag", Integer.valueOf(slot.no));
                        intent.putExtra("CabineSum", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), SlotEditV2Activity.class);
                        intent.putExtra("flag", Integer.valueOf(slot.no));
                        intent.putExtra("CabineSum", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo item) {
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
                // The callback ignores isOnClick, so the launch runs whenever the dialog calls
                // back. It copies the layer's slot numbers in list order; for example, slots 11,
                // 12 and 13 become {11, 12, 13}. The array is sent as "slotIds" instead of "flag".
                new WaringTipsDialog(getContext(), getStringSkin(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                    @Override
                    public void onCallback(Boolean isOnClick) {
                        //更新层当前货道
                        int[] props = new int[item.slot.size()];
                        for (int i = 0; i < item.slot.size(); i++) {
                            SlotInfo temp = item.slot.get(i);
                            props[i] = temp.no;
                        }
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                            Intent intent = new Intent(getContext(), SlotEditV2PisaActivity.class);
                            intent.putExtra("slotIds", props);
                            intent.putExtra("CabineSum", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        else if (TcnShareUseData.getInstance().getShopUIType() == 66) {
                            Intent intent = new Intent(getContext(), SlotEditV2BgjActivity.class);
                            intent.putExtra("slotIds", props);
                            intent.putExtra("CabineSum", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), SlotEditV2Activity.class);
                            intent.putExtra("slotIds", props);
                            intent.putExtra("CabineSum", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                }).show();
            }
        }, getStringSkin(R.string.bstand_price_set_hint2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the hiding of the expiration-alerts button done on entering multi-select, so it
        // reappears on return. isMultiple is left as it is.
        if(isEnterAllChoose){
            isEnterAllChoose = false;
            set_expiration_alerts.setVisibility(View.VISIBLE);
        }
        // The editor saves while this page is stopped and deaf to event 1: the slots are read again.
        if (viewModel != null) {
            viewModel.fetchSlot();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.set_expiration_alerts){
            // Only a CONFIRM result reloads the slots; any other code leaves the list untouched.
            SetExtTimeSwitchDialog setExtTimeSwitchDialog = new SetExtTimeSwitchDialog(getContext(), new SetExtTimeSwitchDialog.Callback() {
                @Override
                public void onCallback(int code) {
                    if(code == SetExtTimeSwitchDialog.CONFIRM){
                        viewModel.fetchSlot();
                    }
                }
            });
            setExtTimeSwitchDialog.show();
        }else if(view.getId() == R.id.update_stock_btn){
            // The alert button is hidden and the flag set only after the replenishment guard
            // passes.
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            // Entering multi-select hides the alerts button once and swaps in the select-all,
            // cancel and confirm buttons. It then sets isMultiple, so later slot taps select
            // instead of edit, and tells the adapter to show its selection state.
            if(!isEnterAllChoose){
                isEnterAllChoose = true;
                set_expiration_alerts.setVisibility(View.GONE);
            }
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
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);
        }else if(view.getId() == R.id.all_stock_btn){

        }else if(view.getId() == R.id.stock_cancle_btn){
            // Cancel reverses the update button's changes and clears isMultiple.
            if(isEnterAllChoose){
                isEnterAllChoose = false;
                set_expiration_alerts.setVisibility(View.VISIBLE);
            }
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

            // Reloads the slots behind a loading indicator before the adapter hides its selection
            // state.
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);

        }else if(view.getId() == R.id.stock_comfir_btn){
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            // The listener has to be registered before searchIsSelectSlot runs so that the search
            // result reaches it. On failure a toast is shown. On success the selected slot numbers
            // are copied into the array, so [3, 5] becomes {3, 5}, and the confirmation dialog
            // opens.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isSuc, int size, List<Integer> datas) {
                    if (isSuc == false) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint10));
                    } else {
                        new WaringTipsDialog(getContext(), getStringSkin(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                            @Override
                            public void onCallback(Boolean isOnClick) {
                                //更新多个货道
                                int[] props = new int[datas.size()];
                                for (int i = 0; i < datas.size(); i++) {
                                    props[i] = datas.get(i);
                                }
                                // Same editor order as the single and layer paths: board type 2581
                                // first, then shop UI type 66, then the default editor.
                                if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                                    Intent intent = new Intent(getContext(), SlotEditV2PisaActivity.class);
                                    intent.putExtra("slotIds", props);
                                    intent.putExtra("CabineSum", 0);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                }
                                else if (TcnShareUseData.getInstance().getShopUIType() == 66) {
                                    Intent intent = new Intent(getContext(), SlotEditV2BgjActivity.class);
                                    intent.putExtra("slotIds", props);
                                    intent.putExtra("CabineSum", 0);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                } else {

                                    Intent intent = new Intent(getContext(), SlotEditV2Activity.class);
                                    intent.putExtra("slotIds", props);
                                    intent.putExtra("CabineSum", 0);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                }
                            }
                        }).show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();
        }else if(view.getId() == R.id.update_all_stock_btn){
            // Asks the view model to mark every slot as selected; the confirm button then gathers
            // the selection through searchIsSelectSlot.
            viewModel.selectAllSlot();
        }
    }

    @Override
    protected String setMenuTitle() {
        // Board type 2583 gets its own menu title string; every other board uses the standard
        // stock title.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
            return getStringRes(R.string.app_cakes_setting);
        } else {
            return getStringRes(R.string.bg_two_menu_name_stand_103);
        }
    }

    @Override
    protected int setMenuID() {
        // Fixed menu identifier returned to the parent for this page.
        return 103;
    }
}
