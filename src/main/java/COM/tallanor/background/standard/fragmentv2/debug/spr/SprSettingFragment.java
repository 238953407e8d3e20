/*
 * Shows one cabinet's slots grouped by layer and lets the operator set stock for one slot, one
 * layer, all slots, or a multi-selected set of slots. onCreateViewLazy creates the ViewModel and
 * adapter and then calls initView, bindCabinet and bindSlotStock in that order, because the last
 * two use both objects. The LiveData returned by fetchSlot is the one place that refills the
 * adapter and hides the loading dialog. refreshCount is shared by item clicks and that observer,
 * and isMultiple is shared by the mode buttons and item clicks. Board vend events are listened to
 * only between resume and stop.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.debug.spr.adapter.LayerSprTestAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.SetExtTimeSwitchDialog;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SprSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    protected static int slotNum = 10;
    protected RecyclerView stockRecyclerView;
    protected Button stock_cancle_btn;
    protected Button stock_comfir_btn;
    protected Button slot_sx_btn;
    protected Button update_all_stock_btn;
    protected Button update_stock_btn;
    protected Button update_stock_btn_2;
    protected Button all_stock_btn;
    protected Button sw_gq_update_btn;
    /**
     * Read from the "type" argument and passed to the adapter; 1 enables the heater button when
     * the machine needs heating, and 3 shows the test-count fields in multi-select mode.
     */
    protected int viewType = 0;
    /**
     * Replaced on each resume with the board's current alive coil list.
     */
    protected List<Coil_info> coil_infos = new ArrayList<>();
    protected SprTestViewModel viewModel;
    protected LayerSprTestAdapter layerOperationsStockAdapter;
    protected RadioGroup rd_cabinet;
    protected HorizontalScrollView rd_cabinet_view;
    /**
     * True while multi-select mode is on; it decides whether a slot tap toggles selection or opens
     * the single-slot picker.
     */
    protected boolean isMultiple = false;
    /**
     * onVendEvent refetches only when this is null or not showing, so board events do not reload
     * the list while a load is in progress.
     */
    protected LoadingDialog mLoading;
    protected int groupId = 0;
    protected TextView test_num_title_text;
    protected EditText test_num_text;
    /*** 刷新数量，用于更新单条货道*/
    protected int refreshCount = -1;

    /**
     * Stores viewType under "type", which onCreate reads back.
     */
    public static SprSettingFragment newInstance(int viewType) {
        Bundle args = new Bundle();
        SprSettingFragment fragment = new SprSettingFragment();
        args.putInt("type", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects arguments set by newInstance, because getArguments() is dereferenced directly; a
     * bundle without "type" falls back to 1.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        isMultiple = false;
        viewType = args.getInt("type", 1);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The ViewModel and adapter must exist before bindCabinet and bindSlotStock run;
        // viewStringSkin runs last so its labels replace those set in initView.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_spr_test);
        viewModel = new ViewModelProvider(this).get(SprTestViewModel.class);
        layerOperationsStockAdapter = new LayerSprTestAdapter(viewType);

        initView();

        bindCabinet();

        bindSlotStock();

        viewStringSkin();

    }

    /**
     * update_stock_btn_2 gets the heater label only when the machine needs heating and viewType is
     * 1; otherwise it reuses the stock-set label.
     */
    private void viewStringSkin() {
        update_stock_btn.setText(getStringSkin(R.string.bstand_slot_stock_set_hint1));
        update_all_stock_btn.setText(getStringSkin(R.string.bstand_over_debug_hint159));
        update_stock_btn_2.setText(getStringSkin(TcnShareUseData.getInstance().isNeedHeatMachine() && viewType == 1
                ? R.string.bstand_set_ex_waring : R.string.bstand_slot_stock_set_hint1));
        all_stock_btn.setText(getStringSkin(R.string.background_req_fill_all));
        stock_cancle_btn.setText(getStringSkin(R.string.cancel));
        stock_comfir_btn.setText(getStringSkin(R.string.bstand_slot_stock_set_hint1));
        slot_sx_btn.setText(getStringSkin(R.string.background_debug_spring_test_sxslot));
        test_num_title_text.setText(getStringSkin(R.string.bstand_slot_set_hint9));
        test_num_text.setHint(getStringSkin(R.string.please_enter));
    }

    /**
     * update_stock_btn_2 is not routed to this fragment's onClick; it gets its own listener only
     * in the heater case below.
     */
    protected void initView() {
        test_num_title_text = (TextView) findViewById(R.id.test_num_title_text);
        test_num_text = (EditText) findViewById(R.id.test_num_text);


        update_stock_btn = (Button) findViewById(R.id.update_stock_btn);
        update_all_stock_btn = (Button) findViewById(R.id.update_all_stock_btn);
        update_stock_btn_2 = (Button) findViewById(R.id.update_stock_btn_2);
        all_stock_btn = (Button) findViewById(R.id.all_stock_btn);
        stock_cancle_btn = (Button) findViewById(R.id.stock_cancle_btn);
        slot_sx_btn = (Button) findViewById(R.id.slot_sx_btn);
        stock_comfir_btn = (Button) findViewById(R.id.stock_comfir_btn);

        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView) findViewById(R.id.rd_cabinet_view);
        stockRecyclerView = (RecyclerView) findViewById(R.id.stockRecyclerView);
        update_stock_btn.setOnClickListener(this);
        update_all_stock_btn.setOnClickListener(this);
        all_stock_btn.setOnClickListener(this);
        stock_cancle_btn.setOnClickListener(this);
        slot_sx_btn.setOnClickListener(this);
        stock_comfir_btn.setOnClickListener(this);

        // This check uses the stored background language, while bindCabinet checks the device
        // Locale, so the two can disagree.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(update_stock_btn, all_stock_btn, stock_cancle_btn, stock_comfir_btn, update_stock_btn_2,
                    update_all_stock_btn, slot_sx_btn);
            setTextListSize(test_num_title_text);
            setEditListSize(test_num_text);
        }

        // Only in the heater case is the second button shown and made to open the ext-time switch
        // dialog, here with null as its second argument.
        if(TcnShareUseData.getInstance().isNeedHeatMachine() && viewType == 1 && update_stock_btn_2 != null){
            update_stock_btn_2.setText(getStringSkin(R.string.bstand_set_ex_waring));
            update_stock_btn_2.setVisibility(View.VISIBLE);
            update_stock_btn_2.setEnabled(true);

            update_stock_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetExtTimeSwitchDialog dialog = new SetExtTimeSwitchDialog(getContext(),null);
                    dialog.show();
                }
            });
        }
    }

    /**
     * The parameter name does not match the method; this sets the label of update_stock_btn.
     */
    protected void setLeftButtonName(String rightButtonName) {
        update_stock_btn.setText(rightButtonName);
    }
    protected void setLeftButtonNameTwo(String rightButtonName) {
        all_stock_btn.setText(rightButtonName);
    }

    protected void setRightButtonName(String rightButtonName) {
        stock_comfir_btn.setText(rightButtonName);
    }


    /**
     * Hides or shows both update buttons together.
     */
    protected void setLeftButtonVisibility(int visibility) {
        update_stock_btn.setVisibility(visibility);
        update_stock_btn_2.setVisibility(visibility);
    }

    protected void setLeftButtonVisibilityTwo(int visibility) {
        all_stock_btn.setVisibility(visibility);
    }

    protected void setRightButtonVisibility(int visibility) {
        stock_comfir_btn.setVisibility(visibility);
    }

    /**
     * Sets up the list: fixed-size items, a 15 px bottom gap, a view cache of 10 and no item
     * animator, so single-row updates do not animate.
     */
    protected void bindSlotStock() {
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockRecyclerView.setAdapter(layerOperationsStockAdapter);
        stockRecyclerView.addItemDecoration(new SlotItemDecoration());
        //1.提升RecyclerView的布局性能
        stockRecyclerView.setHasFixedSize(true);//如果item的布局高是wrap_content的，那么就不要设置。我们保证每条item的高度都相等。
        //2.提升RecyclerVIew的cache性能
        stockRecyclerView.setItemViewCacheSize(10);//如果是item发生错乱的话，那么将数字调大即可。但这个也不能解决ViewHolder完全被回收的情况
        stockRecyclerView.setItemAnimator(null);//局部更新，可以使用这种方法
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            public void onChanged(List<LayerInfo> layerInfos) {
                // Each emission hides the loading dialog first; the empty-list branch below shows
                // it again, so it stays up until a non-empty list arrives.
                hideLoading();
                logx("bindSlotStock update!" + refreshCount);
                if (layerInfos != null && !layerInfos.isEmpty()) {
                    // -1 means replace the whole list; any other value is the adapter position
                    // recorded by a multi-select tap, so only that row is updated and the marker
                    // is cleared.
                    if (refreshCount == -1) {
                        //全部更新，避免多次页面刷新
                        layerOperationsStockAdapter.update(layerInfos);
                    } else {
                        //更新单条货道
                        layerOperationsStockAdapter.updateCount(layerInfos,refreshCount);
                        refreshCount = -1;
                    }
                } else {
                    // Clears the list, and asks the board for test slot info only when nothing is
                    // cached under "CoilInfoTestData" plus the current cabinet number.
                    layerOperationsStockAdapter.update(new ArrayList<>());
                    String _result = TcnShareUseData.getInstance().getOtherData("CoilInfoTestData" + viewModel.getmCabinet(), "");
                    if (TextUtils.isEmpty(_result)) {
                        TcnBoardIF.getInstance().reqTestSlotNoInfo();
                    }
                    showLoading(getStringSkin(R.string.loading));
                }


            }
        });
        // In multi-select mode the tap records the row position so the next emission refreshes
        // only that row, then hands the item to selectV2.
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo item,int adapterPosition) {
                if (isMultiple) {
                    refreshCount = adapterPosition;
                    viewModel.selectV2(item);
                } else {
                    // In single mode the picker receives the slot's current stock and capacity and
                    // preselects the current stock.
                    BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                    basePickerDialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint4), item.coil_info.getExtant_quantity(), item.coil_info.getCapacity(), "");
                    basePickerDialog.setSelected(item.coil_info.getExtant_quantity() + "");
                    basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String result) {
                            // A value above capacity is clamped with a toast; e.g. with capacity
                            // 8, picking 10 saves 8. A non-numeric result makes Integer.valueOf
                            // throw.
                            int resNum = Integer.valueOf(result);
                            if(resNum > item.coil_info.getCapacity()) {
                                viewModel.saveSelectSingleDataStock(item, item.coil_info.getCapacity());
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint11));
                            } else {
                                viewModel.saveSelectSingleDataStock(item, Integer.valueOf(result));
                            }
                        }
                    });
                    basePickerDialog.show();
                }

            }
        });

        // Tapping a layer header saves that whole layer through saveLayerDataStock; the second
        // argument is the label the adapter shows for it.
        layerOperationsStockAdapter.setBaseItemClick(new LayerSprTestAdapter.OnClickBaseItemListener() {
            @Override
            public void onClick(LayerInfo layerInfo) {
                viewModel.saveLayerDataStock(layerInfo);
            }
        },getStringSkin(R.string.bstand_slot_stock_set_hint6));
    }

    /**
     * DeviceUtils.getCabinet() gives the number of cabinets beyond the main one, so one radio
     * button is built per cabinet: e.g. 2 gives "main", "vice1" and "vice2". The tab row appears
     * only when that number is above 0.
     */
    protected void bindCabinet() {
        int _cabinet = DeviceUtils.getCabinet();
        rd_cabinet.removeAllViews();
        if (_cabinet + 1 > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater _layoutInflater = LayoutInflater.from(getContext());

            View.OnClickListener listener =
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the cabinet index; switching shows loading and calls
                            // setCabinet only when the index differs from the ViewModel's current
                            // cabinet, so tapping the current tab does nothing.
                            if (v.getTag() instanceof Integer) {
                                int cabinet = (int) v.getTag();
                                if (cabinet != viewModel.getmCabinet()) {
                                    showLoading(getStringSkin(R.string.loading));
                                    viewModel.setCabinet(cabinet);
                                }
                            }
                        }
                    };

            for (int i = 0; i < _cabinet + 1; i++) {
                RadioButton _radioButton =
                        (RadioButton)
                                _layoutInflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                _radioButton.setText(getStringSkin(R.string.background_cabinet_vice)+i);
                _radioButton.setChecked(false);
                RadioGroup.LayoutParams _rdParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // The inflater attached params from rd_cabinet, so these are copied to keep the
                // item layout's size and margins.
                if (_radioButton.getLayoutParams() != null) {
                    _rdParams = new RadioGroup.LayoutParams(_radioButton.getLayoutParams());
                }
                if (i == 0) {
                    _radioButton.setText(getStringSkin(R.string.background_cabinet_main));
                }
                if (i > 0) {
                    // Every button after the first gets a 5 px left gap from its neighbour.
                    _rdParams.leftMargin = 5;
                }
                _radioButton.setTag(i);
                _radioButton.setOnClickListener(listener);
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    _radioButton.setTextSize(18);
                }
                rd_cabinet.addView(_radioButton, _rdParams);
            }

            int _child_count = rd_cabinet.getChildCount();
            // Clicking the first button selects the main cabinet, which loads it only if the
            // ViewModel is on another cabinet.
            if (_child_count > 0) {
                View _view = rd_cabinet.getChildAt(0);
                _view.performClick();
            }
        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }
        // Runs with either tab layout, after the initial cabinet click.
        viewModel.setLayerSlot(10);
    }

    @Override
    protected void onResumeLazy() {
        // Refreshes the coil list and registers the listener; onFragmentStopLazy unregisters the
        // same instance, so resume and stop must stay paired.
        super.onResumeLazy();
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }


    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_101);
    }

    @Override
    public void onClick(View v) {
        // Enters multi-select mode: shows the all, cancel and confirm buttons, hides this one, and
        // shows the test-count fields only when viewType is 3.
        if (v.getId() == R.id.update_stock_btn) {
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.VISIBLE);
            }
            if (viewType == 3) {
                if (test_num_title_text != null) {
                    test_num_title_text.setVisibility(View.VISIBLE);
                }

                if (test_num_text != null) {
                    test_num_text.setVisibility(View.VISIBLE);
                }
            }

            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);
        } else if (v.getId() == R.id.all_stock_btn) {
            // Asks for confirmation before calling saveAllDataStock; cancelling leaves everything
            // as it was.
            ConfirmSelectionDialog basePickerDialog = new ConfirmSelectionDialog(getContext());
            basePickerDialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint2));
            basePickerDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    showLoading(getStringSkin(R.string.loading));
                    viewModel.saveAllDataStock();
                }

                @Override
                public void onCancleListener() {

                }
            });
            basePickerDialog.show();
        } else if (v.getId() == R.id.stock_cancle_btn) {//取消
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }
            if (test_num_title_text != null) {
                test_num_title_text.setVisibility(View.INVISIBLE);
            }
            if (test_num_text != null) {
                test_num_text.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);
        } else if (v.getId() == R.id.stock_comfir_btn) {
            // The callback must be set before searchIsSelectSlot, which reports whether any slot
            // is selected; false shows a toast and nothing is saved.
            viewModel.setBackResultlistener(new SprTestViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean result, int selectCount, List<Integer> selectCoilIds) {
                    if (!result) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_stock_set_hint3));
                    } else {
                        BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                        // The picker gets the fixed values 0 and 199 where the single-slot picker
                        // gets a slot's stock and capacity, and preselects 1.
                        basePickerDialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint4), 0, 199, "");
                        basePickerDialog.setSelected("1");
                        basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                            @Override
                            public void onSelectListener(String result) {
                                // Sends the chosen value for all selected slots, then restores the
                                // controls as reset() does, but with a loading dialog shown.
                                showLoading(getStringSkin(R.string.loading));
                                viewModel.isSelectSlotAddStock(Integer.valueOf(result));

                                if (all_stock_btn != null) {
                                    all_stock_btn.setVisibility(View.INVISIBLE);
                                }
                                if (update_stock_btn != null) {
                                    update_stock_btn.setVisibility(View.VISIBLE);
                                }
                                if (stock_cancle_btn != null) {
                                    stock_cancle_btn.setVisibility(View.INVISIBLE);
                                }
                                if (stock_comfir_btn != null) {
                                    stock_comfir_btn.setVisibility(View.INVISIBLE);
                                }
                                if (test_num_title_text != null) {
                                    test_num_title_text.setVisibility(View.INVISIBLE);
                                }
                                if (test_num_text != null) {
                                    test_num_text.setVisibility(View.INVISIBLE);
                                }
                                layerOperationsStockAdapter.updateVisibility(false);
                                isMultiple = false;
                            }
                        });
                        basePickerDialog.show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();
        }

    }

    /**
     * One instance per fragment, so unregister removes exactly what onResumeLazy registered.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Any exception from fetchSlot is swallowed, so a board callback cannot crash the screen;
     * other event IDs are ignored.
     */
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.GetEventID()) {
            // Board events after which the slot data is fetched again
            case 1:
            case 284:
            case 286:
            case 210:
            case 211:
            case 213:
            case 214:
                if (mLoading == null || !mLoading.isShowing()) {
                    try {
                        viewModel.fetchSlot();
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Restores the non-selection controls and leaves multi-select mode, without reloading or
     * showing a loading dialog.
     */
    protected void reset() {
        if (all_stock_btn != null) {
            all_stock_btn.setVisibility(View.INVISIBLE);
        }
        if (update_stock_btn != null) {
            update_stock_btn.setVisibility(View.VISIBLE);
        }
        if (stock_cancle_btn != null) {
            stock_cancle_btn.setVisibility(View.INVISIBLE);
        }
        if (stock_comfir_btn != null) {
            stock_comfir_btn.setVisibility(View.INVISIBLE);
        }
        if (test_num_title_text != null) {
            test_num_title_text.setVisibility(View.INVISIBLE);
        }
        if (test_num_text != null) {
            test_num_text.setVisibility(View.INVISIBLE);
        }
        layerOperationsStockAdapter.updateVisibility(false);
        isMultiple = false;
    }

    @Override
    protected int setMenuID() {
        // Matches the 101 in the title resource used by setMenuTitle.
        return 101;
    }

    /**
     * Adds a 15 px gap below every list item; SprTestResultDialog reuses it for its own list.
     */
    protected static class SlotItemDecoration extends RecyclerView.ItemDecoration {

        public SlotItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = 15;
        }
    }


}
