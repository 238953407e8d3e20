/*
 * Lets the operator edit slot prices, reusing the slot and layer list inherited from the stock
 * screen. Edits start in one of three ways. Tapping a slot edits that slot's price. Tapping a
 * layer header edits the whole layer. Batch mode lets the operator select several slots and then
 * confirm. Every path collects a decimal value in a ConfirmInputDialog, shows loading and hands
 * the value to a viewModel save method. On V3 protocols with replenishment model 2, each edit path
 * shows a tips dialog instead. On a YSNN socket, no item listeners are installed and the batch
 * button is hidden.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * Fields used here but not declared here (viewModel, layerOperationsStockAdapter, isMultiple,
 * refreshCount and the button views) come from the parent class chain.
 */
public class PriceSettingFragment extends StockSettingFragment {

    /**
     * Keeps the last tips dialog so that showTipsDialog can cancel it if it is still showing.
     */
    protected ConfirmSelectionDialog mTipsDialog = null;

    @Override
    protected int setMenuID() {
        return 102;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_102);
    }

    protected int viewType = 2;//1:库存设置，2：价格设置
    /**
     * Starts in single-edit mode. On a YSNN socket it also hides the batch button, which matches
     * initBase installing no slot or layer listeners there.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logx(" viewType " +viewType);
        isMultiple = false;
        if(findViewById(R.id.update_stock_btn) != null){
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                findViewById(R.id.update_stock_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the type into the arguments bundle under the key "type", which the framework keeps when
     * it recreates the fragment.
     */
    public static PriceSettingFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        PriceSettingFragment  fragment = new PriceSettingFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Runs after the parent's lazy setup because it attaches listeners to
        // layerOperationsStockAdapter.
        initBase();
    }

    private void initBase() {
        // Returning here leaves slot and layer taps without the price-editing listeners from this
        // class.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            return;
        }
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder v, SlotInfo slotInfo, int iCur) {

                // This lock condition is repeated in the slot, layer and batch-button handlers, so
                // any change to it must be made in all three places.
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                } else {
                    // In batch mode a tap only toggles the slot's selection through selectV2 and
                    // records its position in refreshCount. Otherwise it opens a price dialog for
                    // this slot alone.
                    if (isMultiple) {
                        refreshCount = iCur;
                        viewModel.selectV2(slotInfo);
                    } else {
                        ConfirmInputDialog mCIDialog = new ConfirmInputDialog(getContext());
                        mCIDialog.setHintPrice(getStringSkin(R.string.bstand_price_set_hint1));
                        mCIDialog.setUpdatePrice(true);
                        // The hint is the resource text followed by the value returned by
                        // getPricePointCount.
                        mCIDialog.setHide(getStringSkin(R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
                        mCIDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入框只能输入小数点和数字
                        mCIDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener(String bgInput) {
                                //修改价格
                                showLoading(getStringSkin(R.string.loading));
                                // The raw input string goes to the view model, and this class does
                                // no parsing or range check of its own.
                                viewModel.saveSelectSingleDataPrice(slotInfo, bgInput);
                            }
                        });
                        mCIDialog.show();
                    }
                }
            }
        });

        // A layer header sets one price for every slot in that layer. The last argument is the
        // header label text passed to the adapter.
        layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo layerInfo) {
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                    // Returning here keeps the price dialog from opening while the lock is active.
                    return;
                }
                //修改价格
                ConfirmInputDialog mCIDialog = new ConfirmInputDialog(getContext());
                mCIDialog.setHintPrice(getStringSkin(R.string.bstand_price_set_hint1));
                mCIDialog.setUpdatePrice(true);
                mCIDialog.setHide(getStringSkin(R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
                mCIDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入框只能输入小数点和数字
                mCIDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener(String bgInput) {
                        //修改价格
                        showLoading(getStringSkin(R.string.loading));
                        viewModel.saveLayerDataPrice(layerInfo, bgInput);
                    }
                });
                mCIDialog.show();
            }
        }, getStringSkin(R.string.bstand_price_set_hint2));
    }

    @Override
    public void onClick(View v) {
        // The batch button makes the batch buttons visible, enters batch mode and puts the adapter
        // into its batch display.
        if (v.getId() == R.id.update_stock_btn) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
            } else {
                // Each button field is checked for null before use, because the layout may not
                // contain every button.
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
            }
        } else if (v.getId() == R.id.all_stock_btn) {

        } else if (v.getId() == R.id.update_all_stock_btn) {
            // Marks every slot as selected through the view model.
            viewModel.selectAllSlot();
        } else if (v.getId() == R.id.stock_cancle_btn) {
            // Cancel restores the single-edit buttons and leaves batch mode. It then shows loading
            // and fetches the slots again before the adapter returns to its normal display.
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (update_all_stock_btn != null) {
                update_all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);
        } else if (v.getId() == R.id.stock_comfir_btn) {
            // The listener is registered before searchIsSelectSlot so that the search result is
            // delivered to it.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isStock,
                                             int fType,
                                             List<Integer> arrSelectKey) {
                    // When the view model reports isStock as false, only a toast is shown and no
                    // price is asked for.
                    if (!isStock) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_price_set_hint3));
                    } else {
                        ConfirmInputDialog mCIDialog = new ConfirmInputDialog(getContext());
                        mCIDialog.setHintPrice(getStringSkin(R.string.bstand_price_set_hint1));
                        mCIDialog.setUpdatePrice(true);
                        mCIDialog.setHide(getStringSkin(R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
                        mCIDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入框只能输入小数点和数字
                        mCIDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                            @Override
                            public void onSelectListener(String bgInput) {
                                //修改价格
                                showLoading(getStringSkin(R.string.loading));
                                // Applies the entered price to every selected slot. reset() is
                                // then called so the selection does not carry over to the next
                                // batch.
                                viewModel.isSelectSlotAddPrice(bgInput);
                                //提交后取消所有选中
                                reset();
                            }
                        });
                        mCIDialog.show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();
        }
    }

    /**
     * Cancels a previous tips dialog that is still showing, so repeated blocked taps do not stack
     * dialogs. Both of its callbacks are empty, so the dialog only informs.
     */
    protected void showTipsDialog(Context context, String values) {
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
        mTipsDialog.setData(values);
        mTipsDialog.show();
    }
}
