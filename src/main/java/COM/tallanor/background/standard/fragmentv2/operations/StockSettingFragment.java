/*
 * Shows the stock level of every slot, grouped by layer, for the selected cabinet, and lets an
 * operator change it. Stock can be set one slot at a time with a number picker, filled per layer,
 * filled for everything, or set for many slots in a multi-select mode. Slot data comes from
 * OperationsViewModel.fetchSlot as LiveData and goes into LayerOperationsStockAdapter. Edits go
 * back through the view model's save methods. The loading dialog is shown before each request and
 * is hidden when the LiveData emits or when a drive message of type 12 with data 0 arrives. Board
 * vend events trigger a refetch, and refreshCount tells the observer whether to redraw one row or
 * the whole list.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsStockAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.SetExtTimeSwitchDialog;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Has two modes that isMultiple tracks. In normal mode, tapping a slot opens a picker for that
 * slot. In multi-select mode, entered through update_stock_btn, taps select slots, and the mode
 * ends through the cancel button, the confirm picker or reset().
 */
public class StockSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Holds at most one visible tips dialog; showTipsDialog cancels a showing one before it
     * creates the next.
     */
    protected ConfirmSelectionDialog mTipsDialog;
    /**
     * Used as the log tag when the status event 2123 is written through TcnBoardIF.LoggerDebug.
     */
    private String TAG = "StockSettingFragment";
    /**
     * Read from the "type" argument in onCreate, and 1 when that key is missing. The values 1, 3
     * and 4 change which buttons initView and onClick show.
     */
    protected int viewType = 0;
    protected static int slotNum = 10;
    public static boolean isEnterAllChoose = false;

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is rebuilt whenever the
     * fragment is.
     */
    protected OperationsViewModel viewModel;
    /**
     * Only read in onVendEvent: board refreshes are skipped while this dialog is showing, and go
     * ahead when it is null.
     */
    protected LoadingDialog mLoading;
    protected RadioGroup rd_cabinet;
    protected HorizontalScrollView rd_cabinet_view;
    protected RecyclerView stockRecyclerView;
    /**
     * Built with viewType in onCreateViewLazy, before initView and the bind methods run.
     */
    protected LayerOperationsStockAdapter layerOperationsStockAdapter;
    protected Button goods_stock_btn;
    protected Button update_stock_btn_2;

    protected Button update_stock_btn;

    protected Button stock_cancle_btn;
    protected Button stock_comfir_btn;
    protected TextView test_num_title_text;
    protected TextView test_num_text;

    protected Button all_stock_btn;
    protected Button all_stock_all_btn;
    protected Button update_all_stock_btn;
    protected Button update_stock_water_btn;
    protected Button cakes_stock_btn;
    protected Button set_expiration_alerts;

    /**
     * 多选标志
     */
    protected boolean isMultiple = false;
    /**
     * True only on board type 257 with viewType 1 and a non-zero water type index. It decides
     * whether the exit paths make update_stock_water_btn visible again.
     */
    private boolean isNoodles = false;

    /**
     * The argument is stored under "type", the key onCreate reads back into viewType.
     */
    public static StockSettingFragment newInstance(int param) {
        Bundle args = new Bundle();
        StockSettingFragment fragment = new StockSettingFragment();
        args.putInt("type", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless the fragment was built through newInstance or given
        // arguments, and the getInt call below would then throw.
        Bundle arguments = getArguments();

        // A newly created fragment always starts in normal single-slot mode.
        isMultiple = false;

        viewType = arguments.getInt("type", 1);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The view model and adapter are created before the view setup, because the first cabinet
        // button's performClick in bindCabinet calls the view model, and bindSlotStock attaches
        // the adapter.
        setContentView(R.layout.fragment_v2_background_operations_stock);

        viewModel = new ViewModelProvider(this).get(OperationsViewModel.class);
        layerOperationsStockAdapter = new LayerOperationsStockAdapter(viewType);
        addShowLoading();


        initView();
        bindCabinet();
        bindSlotStock();


    }

    /**
     * Finds all views and routes most button clicks to this fragment's onClick. It then changes
     * visibility and click handlers by board type, connection type, replenishment model and
     * viewType, and sets the skinned labels last.
     */
    protected void initView() {

        test_num_title_text = (TextView) findViewById(R.id.test_num_title_text);
        test_num_text = (TextView) findViewById(R.id.test_num_text);

        update_stock_btn = (Button) findViewById(R.id.update_stock_btn);

        set_expiration_alerts = (Button) findViewById(R.id.set_expiration_alerts);

        update_stock_water_btn = (Button) findViewById(R.id.update_stock_water_btn);

        update_all_stock_btn = (Button) findViewById(R.id.update_all_stock_btn);

        update_stock_btn_2 = (Button) findViewById(R.id.update_stock_btn_2);
        all_stock_btn = (Button) findViewById(R.id.all_stock_btn);
        all_stock_all_btn = (Button) findViewById(R.id.all_stock_all_btn);

        stock_cancle_btn = (Button) findViewById(R.id.stock_cancle_btn);
        stock_comfir_btn = (Button) findViewById(R.id.stock_comfir_btn);

        goods_stock_btn = (Button) findViewById(R.id.goods_stock_btn);

        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView) findViewById(R.id.rd_cabinet_view);
        stockRecyclerView = (RecyclerView) findViewById(R.id.stockRecyclerView);

        cakes_stock_btn = (Button) findViewById(R.id.cakes_stock_btn);

        update_stock_btn.setOnClickListener(this);


        set_expiration_alerts.setOnClickListener(this);

        update_stock_water_btn.setOnClickListener(this);

        update_all_stock_btn.setOnClickListener(this);
        all_stock_btn.setOnClickListener(this);
        all_stock_all_btn.setOnClickListener(this);
        stock_cancle_btn.setOnClickListener(this);
        stock_comfir_btn.setOnClickListener(this);

        test_num_text.setOnClickListener(this);


        // Any background language other than "zh" sends the buttons and text views through the
        // base class sizing helpers. set_expiration_alerts is passed only in the first call.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(cakes_stock_btn, update_stock_btn, set_expiration_alerts,
                    all_stock_btn, stock_cancle_btn, stock_comfir_btn,
                    update_stock_btn_2, update_all_stock_btn, all_stock_all_btn, update_stock_water_btn);
            setButtonListSize(cakes_stock_btn,update_stock_btn, all_stock_btn,
                    stock_cancle_btn, stock_comfir_btn,
                    update_stock_btn_2, update_all_stock_btn, all_stock_all_btn, update_stock_water_btn);
            setTextListSize(test_num_title_text, test_num_text);
        }


        // 处理进入菜单后按钮状态默认样式
        formatExWaring();

        // Board type 257 with viewType 1 uses the water type index to decide the water button.
        // Index 0 hides it as INVISIBLE, which keeps its space. Any other index shows it and marks
        // the screen as noodles.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257 && viewType == 1) {
            int waterType = TcnShareUseData.getInstance().getPMWaterTypeIndex();
            if (waterType == 0) {
                isNoodles = false;
                //热水
                if (update_stock_water_btn != null) {
                    update_stock_water_btn.setVisibility(View.INVISIBLE);
                }
            } else {
                isNoodles = true;
                //面条
                if (update_stock_water_btn != null) {
                    update_stock_water_btn.setVisibility(View.VISIBLE);
                    // This listener replaces the one set to this fragment above, so clicks on the
                    // water button post the drive message instead of reaching onClick.
                    update_stock_water_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The loading text stays until the observer or a drive message of type
                            // 12 with data 0 hides it.
                            showLoading(SkinUtil.getSkinString(getContext(), R.string.debugg_pm_action_info1));

                            // The request reaches the drive side only as an EventBus post; this
                            // fragment sends nothing to the board directly.
                            MessageFromUI0203Crc message = new MessageFromUI0203Crc(52
                                    , 0
                                    , 100
                                    , 200
                                    , 2
                                    , 0
                                    , -1L
                                    , false
                                    , null, null, null, null, null, null);
                            EventBus.getDefault().post(message);
                        }
                    });
                }
            }

            // The expiry-alert button is removed from the layout on this board and view type.
            if (set_expiration_alerts != null) {
                set_expiration_alerts.setVisibility(View.GONE);
            }

            if (set_expiration_alerts != null) {
                set_expiration_alerts.setVisibility(View.GONE);
            }
        }

        // viewType 4 shows the expiry-alert button again, whatever board check hid it earlier.
        if (viewType == 4) {
            set_expiration_alerts.setVisibility(View.VISIBLE);
        }


        if (viewType == 4) {
            set_expiration_alerts.setVisibility(View.VISIBLE);
        }


        // goods_stock_btn is only touched for viewType 1 over MQTT V3 or a V3 socket.
        // Replenishment model 1 shows it and every other model hides it. In any other case it
        // keeps its layout visibility.
        if (goods_stock_btn != null && viewType == 1                                        // 货柜补货
                && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())) {       // MQTT V3
            int deviceReplenishmentModel = TcnShareUseData.getInstance().getDeviceReplenishmentModel();
            if (deviceReplenishmentModel == 1) {
                // 设备单位补货模式
                goods_stock_btn.setVisibility(View.VISIBLE);

            } else {
                goods_stock_btn.setVisibility(View.GONE);
            }

            // Opens the local warehouse screen with a null second argument.
            goods_stock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 本地仓
                    LocalGoodsWarehouseActivity.startActivity(getContext(), null);
                }
            });

        }

        // The cakes button is shown only for board type 2583 and is hidden for every other board.
        if (cakes_stock_btn != null) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
                cakes_stock_btn.setVisibility(View.VISIBLE);
            } else {
                cakes_stock_btn.setVisibility(View.GONE);
            }
        }


        // On a YSNN socket, manual stock entry and expiry alerts are hidden. bindSlotStock also
        // skips the slot click handlers in this case.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {

            update_stock_btn.setVisibility(View.GONE);

            set_expiration_alerts.setVisibility(View.GONE);
        }

        initSkinStr();
    }

    /**
     * Runs after formatExWaring, so on first display update_stock_btn_2 gets the reset label here
     * even where formatExWaring set the expiry label. The click handler set there stays, and a
     * later cancel calls formatExWaring again, which restores that label.
     */
    private void initSkinStr() {

        update_stock_btn.setText(getStringSkin(R.string.bstand_slot_stock_set_hint1));
        update_stock_btn_2.setText(getStringSkin(R.string.bstand_slot_test_set_reset));

        all_stock_btn.setText(getStringSkin(R.string.background_req_fill_all));
        all_stock_all_btn.setText(getStringSkin(R.string.bstand_over_debug_hint187));

        stock_cancle_btn.setText(getStringSkin(R.string.cancel));
        goods_stock_btn.setText(getStringSkin(R.string.local_goods_warehouse));
        stock_comfir_btn.setText(getStringSkin(R.string.bstand_slot_stock_set_hint1));

        update_all_stock_btn.setText(getStringSkin(R.string.bstand_over_debug_hint187));
        test_num_title_text.setText(getStringSkin(R.string.bstand_slot_set_hint9));

        set_expiration_alerts.setText(getStringSkin(R.string.bstand_set_ex_waring));

    }

    /**
     * Only for heat-machine devices with viewType 1: update_stock_btn_2 becomes a visible, enabled
     * expiry-warning button that opens SetExtTimeSwitchDialog with a null second argument.
     * Otherwise this method changes nothing.
     */
    private void formatExWaring() {
        if (TcnShareUseData.getInstance().isNeedHeatMachine() && viewType == 1) {
            if (update_stock_btn_2 != null) {
                update_stock_btn_2.setText(getStringSkin(R.string.bstand_set_ex_waring));
                update_stock_btn_2.setVisibility(View.VISIBLE);
                update_stock_btn_2.setEnabled(true);

                update_stock_btn_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SetExtTimeSwitchDialog(getContext(), null).show();
                    }
                });
            }
        }
    }

    /**
     * Hooks that let subclasses relabel or hide the action buttons without reaching into the
     * fields.
     */
    protected void setLeftButtonName(String name) {
        update_stock_btn.setText(name);
    }

    protected void setLeftButtonNameTwo(String name) {
        all_stock_btn.setText(name);
    }

    protected void setRightButtonName(String name) {
        stock_comfir_btn.setText(name);
    }

    /**
     * The left visibility hook applies to both update_stock_btn and update_stock_btn_2, so hiding
     * one hides the other.
     */
    protected void setLeftButtonVisibility(int code) {
        update_stock_btn.setVisibility(code);
        update_stock_btn_2.setVisibility(code);
    }

    protected void setLeftButtonVisibilityTwo(int code) {
        all_stock_btn.setVisibility(code);
    }

    protected void setRightButtonVisibility(int code) {
        stock_comfir_btn.setVisibility(code);
    }

    /**
     * Can run more than once, because updateSkinFragment calls it again. The decoration-count
     * check keeps the 15-pixel row gap from being added twice. Board type 2576 caches 15 row
     * views, pizza machines cache 20, and every other setup caches 10.
     */
    protected void bindSlotStock() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        stockRecyclerView.setLayoutManager(layoutManager);
        stockRecyclerView.setAdapter(layerOperationsStockAdapter);
        if (stockRecyclerView.getItemDecorationCount() == 0) {
            stockRecyclerView.addItemDecoration(new SlotItemDecoration());
        }
        stockRecyclerView.setHasFixedSize(true);

        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            stockRecyclerView.setItemViewCacheSize(15);
        } else if (BusinessJudgeUtil.isPizzaM()) {
            stockRecyclerView.setItemViewCacheSize(20);
        } else {
            stockRecyclerView.setItemViewCacheSize(10);
        }

        // On every emission the loading dialog is hidden first. When refreshCount is -1, the whole
        // list is replaced. Otherwise only that position is refreshed and the marker is reset. For
        // example, a multi-select tap on position 3 sets refreshCount to 3, so the next emission
        // calls updateCount(list, 3) and then restores -1.
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfos) {

                hideLoading();
                logx("bindSlotStock update!" + refreshCount);
                if (layerInfos != null && !layerInfos.isEmpty()) {
                    if (refreshCount == -1) {
                        layerOperationsStockAdapter.update(layerInfos);
                    } else {
                        layerOperationsStockAdapter.updateCount(layerInfos, refreshCount);
                        refreshCount = -1;
                    }
                } else {
                    // A null or empty list shows a no-data toast and clears the adapter, so rows
                    // from an earlier cabinet do not stay on screen.
                    TcnUtilityUI.getToast(CC.getApplication(), getStringSkin(R.string.bstand_slot_no_data));
                    layerOperationsStockAdapter.update(new ArrayList<>());
                }
            }
        });

        // Under a YSNN socket neither slot nor layer click handlers are set, so rows cannot be
        // edited from this screen.
        if (!TcnShareUseData.getInstance().isYSNNSocket()) {
            layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, SlotInfo item, int position) {

                    // Over MQTT V3 or a V3 socket with replenishment model 2, slot edits are
                    // blocked and only a tip is shown.
                    if ((TcnShareUseData.getInstance().isMqttV3()
                            || TcnShareUseData.getInstance().isV3Socket())
                            && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                        // 屏蔽货道的相关操作
                        showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                    } else {
                        // In multi-select mode a tap records its position for the observer's
                        // single-row refresh and toggles the selection through the view model.
                        if (isMultiple) {
                            refreshCount = position;
                            viewModel.selectV2(item);
                        } else {
                            // Board type 2576 passes the current quantity together with 1 to the
                            // picker; every other board passes the current quantity together with
                            // the slot capacity. The current quantity is also preselected.
                            BasePickerDialog dialog = new BasePickerDialog(getContext(), false);

                            if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                                dialog.setData(getStringSkin(R.string.bstand_slot_stock_set_capacity), item.coil_info.getExtant_quantity(), 1, "");
                            } else {
                                dialog.setData(getStringSkin(R.string.bstand_slot_stock_set_capacity), item.coil_info.getExtant_quantity(), item.coil_info.getCapacity(), "");
                            }
                            dialog.setSelected(item.coil_info.getExtant_quantity() + "");
                            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                                @Override
                                public void onSelectListener(String data) {

                                    // data must be a decimal integer string, or Integer.valueOf
                                    // throws. A value above capacity is clamped: with capacity 10
                                    // and a pick of 12, the slot is saved as 10 and a warning
                                    // toast is shown.
                                    int n = Integer.valueOf(data);
                                    if (n > item.coil_info.getCapacity()) {
                                        viewModel.saveSelectSingleDataStock(item, item.coil_info.getCapacity());
                                        ToastUtil.showToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint11));
                                    } else {
                                        viewModel.saveSelectSingleDataStock(item, Integer.valueOf(data));
                                    }

                                    // Shown after the save is requested, and hidden by the next
                                    // slot emission or by a drive message of type 12 with data 0.
                                    showLoading(getStringSkin(R.string.loading));
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            });

            // A layer-level action sends the whole LayerInfo to saveLayerDataStock, with the same
            // model-2 block. No loading dialog is shown on this path. The skinned string is the
            // label passed to the adapter for that action.
            layerOperationsStockAdapter.setBaseItemClick(new LayerOperationsStockAdapter.OnClickBaseItemListener() {
                @Override
                public void onClick(LayerInfo info) {
                    if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                        showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                        return;
                    }
                    viewModel.saveLayerDataStock(info);
                }
            }, SkinUtil.getSkinString(getContext(), R.string.bstand_slot_stock_set_hint6));
        }
    }

    /**
     * One button per cabinet, counting the main one: if getCabinet() returns 2, counter is 3 and
     * the buttons read main, vice 1 and vice 2. removeAllViews first keeps a second call from
     * duplicating buttons. With a single cabinet the bar is hidden and setCabinet is never called
     * from here.
     */
    protected void bindCabinet() {
        int counter = DeviceUtils.getCabinet() + 1;
        rd_cabinet.removeAllViews();
        if (counter > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the cabinet index. Tapping the cabinet that is already current
                    // does nothing and shows no loading, because the observer would not be
                    // triggered to hide it.
                    if (v.getTag() instanceof Integer) {
                        int cabinet = (int) v.getTag();
                        if (cabinet != viewModel.getmCabinet()) {
                            showLoading(getStringSkin(R.string.loading));
                            viewModel.setCabinet(cabinet);
                        }
                    }
                }
            };

            RadioGroup.LayoutParams params;
            for (int i = 0; i < counter; i++) {
                RadioButton button = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                // The index is added to the vice label; index 0 is relabelled as the main cabinet
                // a few lines below.
                button.setText(getStringSkin(R.string.background_cabinet_vice) + i);
                button.setChecked(false);

                // When the inflated item carries layout parameters, they are copied so the item
                // layout's sizing is kept. A 5-pixel left margin is then added for every button
                // after the first.
                params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                if (button.getLayoutParams() != null) {
                    params = new RadioGroup.LayoutParams(button.getLayoutParams());
                }

                if (i == 0) {
                    button.setText(getStringSkin(R.string.background_cabinet_main));
                }
                if (i > 0) {
                    params.leftMargin = 5;
                }

                button.setTag(i);
                button.setOnClickListener(listener);

                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    button.setTextSize(18);
                }

                rd_cabinet.addView(button, params);
            }

            // performClick on a RadioButton also checks it, so the main cabinet shows as selected.
            // It also goes through the listener, which loads cabinet 0 unless the view model
            // already has it as its current cabinet.
            if (rd_cabinet.getChildCount() > 0) {
                View child = rd_cabinet.getChildAt(0);

                child.performClick();
            }
        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Snapshot of the live coils is taken on each resume. The vend listener is registered here
        // and on each start, and removed in onFragmentStopLazy.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();
        TcnBoardIF.getInstance().registerListener(mEventListener);

        // The check is needed because onPause unregisters on every pause, while resume can run
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected String setMenuTitle() {
        // Resolved through getStringRes, not through the skinned getStringSkin used for the other
        // labels.
        return getStringRes(R.string.bg_two_menu_name_stand_101);
    }

    /**
     * Handles update_stock_btn, which enters multi-select, all_stock_btn, which fills everything,
     * and all_stock_all_btn, which selects all. It also handles the cancel button, which leaves
     * multi-select and refetches, and the confirm button, which sets a quantity for the selected
     * slots.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_stock_btn) {

            if ((TcnShareUseData.getInstance().isMqttV3()
                    || TcnShareUseData.getInstance().isV3Socket())
                    && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                // 屏蔽货道的相关操作
                showTipsDialog(getContext(), getStringSkin(R.string.bstand_commodity_background_bh_hint_2));
                return;
            }

            // For noodles setups the water button is fully removed while multi-select is active,
            // and the exit paths show it again.
            if (isNoodles) {
                if (update_stock_water_btn != null) {
                    update_stock_water_btn.setVisibility(View.GONE);
                }
            }

            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.VISIBLE);
            }
            if (all_stock_all_btn != null) {
                all_stock_all_btn.setVisibility(View.VISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.INVISIBLE);
            }

            if (goods_stock_btn != null                                        // 货柜补货
                    && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())) {       // MQTT V3
                goods_stock_btn.setVisibility(View.GONE);
            }

            if (stock_cancle_btn != null) {
                stock_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (stock_comfir_btn != null) {
                stock_comfir_btn.setVisibility(View.VISIBLE);
            }
            if (update_stock_btn_2 != null) {
                update_stock_btn_2.setVisibility(View.GONE);
            }

            // The test-count title and value only appear in multi-select when viewType is 3.
            if (viewType == 3) {
                if (test_num_title_text != null) {
                    test_num_title_text.setVisibility(View.VISIBLE);
                }
                if (test_num_text != null) {
                    test_num_text.setVisibility(View.VISIBLE);
                }
            }

            // From here on, slot taps select slots instead of opening the single-slot picker.
            isMultiple = true;
            layerOperationsStockAdapter.updateVisibility(true);

        } else if (v.getId() == R.id.all_stock_btn) {

            // Filling every slot needs a confirmation first; the loading dialog and the save start
            // only on confirm, and cancelling does nothing.
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint2));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    showLoading(getStringSkin(R.string.loading));
                    viewModel.saveAllDataStock();
                }

                @Override
                public void onCancleListener() {
                }
            });
            dialog.show();


        } else if (v.getId() == R.id.all_stock_all_btn) {//全选
            // Selection happens in the view model without a loading dialog; the observer redraws
            // the list when the view model emits.
            viewModel.selectAllSlot();

        } else if (v.getId() == R.id.stock_cancle_btn) {

            // Cancel restores the normal layout, runs formatExWaring again and drops selection
            // mode. It then refetches, and the observer hides the loading shown here. It leaves
            // update_all_stock_btn alone, which reset() hides.
            if (all_stock_btn != null) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (all_stock_all_btn != null) {
                all_stock_all_btn.setVisibility(View.INVISIBLE);
            }
            if (update_stock_btn != null) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (isNoodles) {
                //面条
                if (update_stock_water_btn != null) {
                    update_stock_water_btn.setVisibility(View.VISIBLE);
                }
            }

            if (goods_stock_btn != null && viewType == 1                                        // 货柜补货
                    && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())) {       // MQTT V3
                int deviceReplenishmentModel = TcnShareUseData.getInstance().getDeviceReplenishmentModel();
                if (deviceReplenishmentModel == 1) {
                    // 设备单位补货模式
                    goods_stock_btn.setVisibility(View.VISIBLE);
                } else {
                    goods_stock_btn.setVisibility(View.GONE);
                }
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
            formatExWaring();

            isMultiple = false;
            showLoading(getStringSkin(R.string.loading));
            viewModel.fetchSlot();
            layerOperationsStockAdapter.updateVisibility(false);
        } else if (v.getId() == R.id.stock_comfir_btn) {

            // The listener must be set before searchIsSelectSlot, because the search reports
            // through it. With nothing selected (success false) a toast is shown and the screen
            // stays in multi-select mode.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean success, int n, List<Integer> list) {

                    if (!success) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_stock_set_hint3));
                    } else {
                        BasePickerDialog dialog = new BasePickerDialog(getContext(), false);

                        if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
                            // Board type 2576 passes 0 and 1 to the picker with no preselection.
                            // Other boards pass getFirstSlot() and 199 and preselect "1".
                            dialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint4), 0, 1, "");
                        } else {
                            dialog.setData(getStringSkin(R.string.bstand_slot_stock_set_hint4), viewModel.getFirstSlot(), 199, "");
                        }

                        if (TcnShareUseData.getInstance().getYsBoardType() != 2576) {
                            dialog.setSelected("1");
                        }
                        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                            @Override
                            public void onSelectListener(String data) {
                                showLoading(getStringSkin(R.string.loading));
                                // The quantity is applied to every selected slot by the view
                                // model, and the layout returns to normal mode right away, before
                                // any result arrives.
                                viewModel.isSelectSlotAddStock(Integer.valueOf(data));
                                if (all_stock_btn != null) {
                                    all_stock_btn.setVisibility(View.INVISIBLE);
                                }
                                if (all_stock_all_btn != null) {
                                    all_stock_all_btn.setVisibility(View.INVISIBLE);
                                }
                                if (update_stock_btn != null) {
                                    update_stock_btn.setVisibility(View.VISIBLE);
                                }
                                if (isNoodles) {
                                    //面条
                                    if (update_stock_water_btn != null) {
                                        update_stock_water_btn.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (goods_stock_btn != null && viewType == 1 && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())) {
                                    int deviceReplenishmentModel = TcnShareUseData.getInstance().getDeviceReplenishmentModel();
                                    if (deviceReplenishmentModel == 1) {
                                        // 设备单位补货模式
                                        goods_stock_btn.setVisibility(View.VISIBLE);

                                    } else {
                                        goods_stock_btn.setVisibility(View.GONE);
                                    }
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
                        dialog.show();
                    }
                }
            });

            viewModel.searchIsSelectSlot();

        }
    }

    /**
     * Subclasses can override this to handle more board events. The first group of event IDs
     * triggers a slot refetch, but only while no loading dialog is showing, so a refetch does not
     * run during a user action. Any exception from fetchSlot is swallowed.
     */
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.GetEventID()) {
            case 1:
            case 282:
            case 284:
            case 286:
            case 210:
            case 211:
            case 213:
            case 214:

                if (mLoading == null || !mLoading.isShowing()) {
                    //加载框未显示时才刷新
                    try {
                        viewModel.fetchSlot();
                    } catch (Exception e) {
                        //底盘信息可能未成功
                    }
                }
                break;
            case 2123:
                TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_PM_STATUS_INFO_DATA: " + vendEventInfo.toString());
                // m_lParam4 must be JSON text for an object that holds both integer fields.
                // Otherwise Gson throws, or get returns null and getAsInt throws, and nothing in
                // this method catches it.
                String jsonString = vendEventInfo.m_lParam4;
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();
                int PMstatus3 = jsonObject.get("PMstatus3").getAsInt();//面条通电状态
                int PMstatus2 = jsonObject.get("PMstatus2").getAsInt();//热水状态，=1 执行， =0 结束。
                // The water button blinks only while PMstatus3 is 1 and PMstatus2 is 0. Any other
                // pair stops the animation.
                if (PMstatus3 == 1 && PMstatus2 == 0) {
                    if (update_all_stock_btn != null) {
                        startFlick(update_stock_water_btn);
                    }

                } else {
                    if (update_stock_water_btn != null) {
                        update_stock_water_btn.clearAnimation();
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns the buttons to normal mode and also hides update_all_stock_btn. Unlike cancel, it
     * does not refetch or show loading.
     */
    protected void reset() {
        if (all_stock_btn != null) {
            all_stock_btn.setVisibility(View.INVISIBLE);
        }
        if (all_stock_all_btn != null) {
            all_stock_all_btn.setVisibility(View.INVISIBLE);
        }
        if (update_stock_btn != null) {
            update_stock_btn.setVisibility(View.VISIBLE);
        }
        if (isNoodles) {
            //面条
            if (update_stock_water_btn != null) {
                update_stock_water_btn.setVisibility(View.VISIBLE);
            }
        }
        if (update_all_stock_btn != null) {
            update_all_stock_btn.setVisibility(View.INVISIBLE);
        }


        if (goods_stock_btn != null && viewType == 1 && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())) {
            int deviceReplenishmentModel = TcnShareUseData.getInstance().getDeviceReplenishmentModel();
            if (deviceReplenishmentModel == 1) {
                // 设备单位补货模式
                goods_stock_btn.setVisibility(View.VISIBLE);

            } else {
                goods_stock_btn.setVisibility(View.GONE);
            }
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

    /**
     * Replaces any tips dialog that is showing, so tips never stack. Both listeners are empty, so
     * the dialog only informs.
     */
    protected void showTipsDialog(Context context, String content) {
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

        mTipsDialog.setData(content);
        mTipsDialog.show();
    }

    protected List<Coil_info> coil_infos = new ArrayList<>();
    /**
     * A single listener instance, so the object passed to registerListener is the same one that
     * unregisterListener removes. It forwards every event to the overridable onVendEvent.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo param) {
            onVendEvent(param);
        }
    };

    @Override
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

    @Override
    protected int setMenuID() {
        return 101;
    }

    /**
     * Fades the view from opaque to clear in 300 ms and back, forever, so one full blink takes 600
     * ms. The 2123 event branch stops it with clearAnimation.
     */
    public void startFlick(View view) {
        if (null == view) {
            return;
        }
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Delivered on the main thread, so hiding the dialog here does not need a thread switch. Every
     * drive message passes intData1 to getErrCodeMessageSpring. Only type 12 with intData1 equal
     * to 0 hides the loading dialog, so other result codes leave it showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive event) {


        TcnBoardIF.getInstance().getErrCodeMessageSpring(false, event.getIntData1());


        if (event.getMsgType() == 12) {
            if (event.getIntData1() == 0) {
                //收到回码了计时器隐藏loading
                hideLoading();
            }

        }
    }


    /**
     * Adds a 15-pixel gap under every slot row; bindSlotStock adds it once per RecyclerView.
     */
    protected static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 15;
        }
    }


    /**
     * -1 means "redraw the whole list"; any other value is the row position the next slot emission
     * refreshes alone.
     */
    protected int refreshCount = -1;

    /**
     * ue更新界面
     */
    @Override
    public void updateSkinFragment() {
        // Rebuilds the cabinet buttons, which clicks the main cabinet again, and rebinds the list
        // with the new skin strings.
        super.updateSkinFragment();
        bindCabinet();
        bindSlotStock();
        Log.d("print", "fragment 收到更新");
    }


    /**
     * Reloads the row layout animation, redraws every row and schedules the animation for the next
     * layout pass. The RecyclerView must already have an adapter, or getAdapter() returns null and
     * the notify call throws.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
