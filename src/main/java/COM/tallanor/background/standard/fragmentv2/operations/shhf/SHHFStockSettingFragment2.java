/*
 * Shows the stock of each vending slot in two single-column lists, A and B, and lets the operator
 * set stock for one slot through a picker or for many slots at once in a multi-select mode. When
 * the lazy view is created, the fragment builds the ViewModel and both adapters, finds the views,
 * builds the cabinet selector, loads the live coils from the board interface and splits them into
 * rows. The shared flag isMultiple decides what a slot click does: select it in the ViewModel, or
 * open a picker for that slot alone. Board vend events, listened for only between resume and stop,
 * trigger a slot reload unless the loading dialog is showing; the fetchSlot observer hides that
 * dialog on every emission.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.LayerOperationsSHStockAdapter2;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.SetExtTimeSwitchDialog;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the buttons registered in initView, so one onClick switches on
 * the view id; update_stock_btn_2, update_stock_water_btn and goods_stock_btn get their own
 * anonymous listeners instead.
 */
public class SHHFStockSettingFragment2 extends V2BaseLazyFragment implements View.OnClickListener {

    public static final String TAG = "SHHFStockSettingFragment2";

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its selection and current
     * cabinet persist for the fragment's lifetime and are shared by every handler below.
     */
    protected OperationsViewModel viewModel;

    protected RecyclerView stockRecyclerView;
    protected RecyclerView stockRecyclerView2;
    protected TextView test_num_title_text;
    protected TextView test_num_text;
    protected Button update_stock_btn, update_stock_water_btn;
    protected Button update_all_stock_btn;
    protected Button update_stock_btn_2;
    protected Button all_stock_btn;
    //所有货道一键加货
    protected Button all_stock_all_btn;
    protected Button stock_cancle_btn;
    protected Button sw_gq_update_btn;
    protected Button stock_comfir_btn;
    protected Button    goods_stock_btn;
    /**
     * Read from the "type" argument in onCreate. Value 1 enables the heating, noodle and
     * local-replenishment buttons in initView; value 3 also shows the test-number views when
     * multi-select mode starts.
     */
    protected int viewType = 0;

    /**
     * Live coils from the board interface, replaced in onCreateViewLazy and onResumeLazy;
     * bindSlotStock splits this list into the A and B rows.
     */
    protected List<Coil_info> coil_infos = new ArrayList<>();

    /**
     * True while multi-select mode is active. Set by update_stock_btn and cleared by cancel, by a
     * confirmed pick and by reset(); slot clicks in both adapters branch on it.
     */
    protected boolean isMultiple = false;
    //是否是出面的机器，需要多一个按钮。按键显示。
    private boolean isNoodles=false;

    /**
     * Rebuilt by bindSlotStock from coil ids ending in 1 (A) and 2 (B); each list is fed to its
     * own adapter.
     */
    protected List<SlotInfo> coil_infosARow = new ArrayList<>();
    protected List<SlotInfo> coil_infosBRow = new ArrayList<>();

    protected RadioGroup rd_cabinet;
    protected HorizontalScrollView rd_cabinet_view;

    //A行 Adapter
    protected LayerOperationsSHStockAdapter2 layerOperationsStockAdapter;
    //B行 Adapter
    protected LayerOperationsSHStockAdapter2 layerOperationsStockAdapterB;

    protected static int slotNum = 10;//一排有多少个货道

    /**
     * Kept so that showTipsDialog can cancel a tip that is still showing before it opens a new
     * one.
     */
    protected ConfirmSelectionDialog mTipsDialog;
    /**
     * Its showing state is checked in onVendEvent; while it is visible, board events do not reload
     * the slots.
     */
    protected LoadingDialog mLoading;

    /**
     * Set to -1 when idle. A slot click in multi-select mode stores the adapter position here, and
     * the fetchSlot observer sets it back to -1 when non-empty data arrives.
     */
    protected int refreshCount = -1;

    /**
     * Stores param under the "type" key that onCreate reads back into viewType.
     */
    public static SHHFStockSettingFragment2 newInstance(int param) {
        Log.e(TAG, "newInstance: 11111111111111111" );
        Bundle bundle = new Bundle();
        SHHFStockSettingFragment2 fragment = new SHHFStockSettingFragment2();
        bundle.putInt("type", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Log.e(TAG, "onCreate: 22222222222222222" );
        // If the "type" key is absent, getInt falls back to 1, which matches the default viewType
        // branches in initView.
        Bundle bundle = getArguments();
        isMultiple = false;
        viewType = bundle.getInt("type", 1);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_operations_shhf_stock2);

        //ViewModel
        viewModel = new ViewModelProvider(this).get(OperationsViewModel.class);

        // Both rows use the same viewType, so A and B slots render alike and differ only in the
        // data each adapter is given.
        layerOperationsStockAdapter = new LayerOperationsSHStockAdapter2(viewType);
        layerOperationsStockAdapterB = new LayerOperationsSHStockAdapter2(viewType);

        // initView must run first because bindCabinet and bindSlotStock use the views it finds.
        initView();

        bindCabinet();
        // The coil list must be loaded before bindSlotStock, which splits it into rows.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();
        bindSlotStock();

    }

    /**
     * Finds every view and registers this fragment for the fixed buttons. It then adds optional
     * buttons according to language, heating, board type and V3 connection settings, all of them
     * read from TcnShareUseData.
     */
    protected void initView() {

        test_num_title_text = (TextView) findViewById(R.id.test_num_title_text);
        test_num_text = (TextView) findViewById(R.id.test_num_text);
        update_stock_btn = (Button) findViewById(R.id.update_stock_btn);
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
        stockRecyclerView2 = (RecyclerView) findViewById(R.id.stockRecyclerView2);

        update_stock_btn.setOnClickListener(this);
        update_stock_water_btn.setOnClickListener(this);
        update_all_stock_btn.setOnClickListener(this);
        all_stock_btn.setOnClickListener(this);
        all_stock_all_btn.setOnClickListener(this);
        stock_cancle_btn.setOnClickListener(this);
        stock_comfir_btn.setOnClickListener(this);
        test_num_text.setOnClickListener(this);

        //语言修改大小
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            //按钮语言话设置字体大小
            setButtonListSize(update_stock_btn,all_stock_btn,stock_cancle_btn,stock_comfir_btn,update_stock_btn_2,update_all_stock_btn,all_stock_all_btn,update_stock_water_btn);
            setTextListSize(test_num_title_text,test_num_text);
        }
        //加热机器，设置加货界面的 停止加热时间。
        if (TcnShareUseData.getInstance().isNeedHeatMachine() && viewType == 1) {
            if (update_stock_btn_2 != null) {
                update_stock_btn_2.setText(getString(R.string.bstand_set_ex_waring));
                update_stock_btn_2.setVisibility(View.VISIBLE);
                update_stock_btn_2.setEnabled(true);
                update_stock_btn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SetExtTimeSwitchDialog(getContext(), null).show();
                    }
                });
            }
        }

        // For this board type with viewType 1, isNoodles is set and the water button becomes
        // visible; the restore paths in onClick and reset() rely on that flag to show the button
        // again.
        if(TcnShareUseData.getInstance().getYsBoardType()== 257 && viewType == 1){
            //该板型含有一个面条机的按钮。用于走面道补货。
            isNoodles=true;
            if (update_stock_water_btn != null) {
                update_stock_water_btn.setVisibility(View.VISIBLE);
                update_stock_water_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        /**
         * 【补货】 可以通过 v3 选择走 云端补货还是 本地补货
         */
        if(null!=goods_stock_btn && viewType == 1){
            if(TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()){
                if ( TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1){
                    //本地补货
                    goods_stock_btn.setVisibility(View.VISIBLE);
                }else{
                    goods_stock_btn.setVisibility(View.GONE);
                }

                goods_stock_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the local goods warehouse screen with no extra data.
                        LocalGoodsWarehouseActivity.startActivity(getContext(), null );
                    }
                });
            }
        }


    }

    /**
     * 设置按键名称
     *
     * @param name
     */
    protected void setLeftButtonName(String name) {
        // Relabels the button that enters multi-select mode.
        update_stock_btn.setText(name);
    }

    protected void setLeftButtonNameTwo(String name) {
        all_stock_btn.setText(name);
    }

    protected void setRightButtonName(String name) {
        stock_comfir_btn.setText(name);
    }

    /**
     * 设置按键显隐
     *
     * @param visibility
     */
    protected void setLeftButtonVisibility(int visibility) {
        // Also toggles update_stock_btn_2, so a subclass that hides the left button hides the
        // heating-time button too.
        update_stock_btn.setVisibility(visibility);
        update_stock_btn_2.setVisibility(visibility);
    }

    protected void setLeftButtonVisibilityTwo(int visibility) {
        // Controls the button that fills all selected slots to capacity after a confirmation.
        all_stock_btn.setVisibility(visibility);
    }

    protected void setRightButtonVisibility(int visibility) {
        // Controls the confirm button of multi-select mode.
        stock_comfir_btn.setVisibility(visibility);
    }

    /**
     * 绑定槽位货道信息
     */
    protected void bindSlotStock() {

        // Clearing first means a second call rebuilds the rows instead of appending duplicates.
        coil_infosARow.clear();
        coil_infosBRow.clear();
        String slot;
        String slotPrefix;
        for (Coil_info info : coil_infos ) {
            slot =  "" + info.getCoil_id();
            Log.d("SHHFStockSetting","bindSlotStock,slot="+slot) ;

            //末位数字表示A/B行，前面部分为货道序号
            if (slot.length() >= 2) {
                // Everything before the last digit; Integer.parseInt below turns it into the slot
                // index.
                slotPrefix=slot.substring(0,slot.length()-1);
            } else {
                continue;
            }
            if (slot.endsWith("1")) {
                SlotInfo slotInfo = new SlotInfo(Integer.parseInt(slotPrefix), info.getCoil_id(), info);
                slotInfo.setNumber("A" + slotPrefix);
                coil_infosARow.add(slotInfo);
            } else if (slot.endsWith("2")) {
                SlotInfo slotInfo = new SlotInfo(Integer.parseInt(slotPrefix), info.getCoil_id(), info);
                slotInfo.setNumber("B"+slotPrefix);
                coil_infosBRow.add(slotInfo);
            }
        }

        // A span count of 1 gives a single vertical column per row.
        stockRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        stockRecyclerView.setAdapter(layerOperationsStockAdapter);
        stockRecyclerView.addItemDecoration(new SlotItemDecoration());
        stockRecyclerView.setHasFixedSize(true);

        //B
        if (null != stockRecyclerView2) {
            stockRecyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 1));
            stockRecyclerView2.setAdapter(layerOperationsStockAdapterB);
            stockRecyclerView2.addItemDecoration(new SlotItemDecoration());
            stockRecyclerView2.setHasFixedSize(true);
        }

        // Observes with the fragment as lifecycle owner. Every emission hides the loading dialog,
        // which is how the showLoading calls after saves, cabinet switches and cancel are closed.
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfos) {
                hideLoading();

                logx("bindSlotStock update!" + refreshCount);

                // A null or empty result only produces a toast; the adapters keep their previous
                // data.
                if (null == layerInfos || layerInfos.isEmpty()) {
                    TcnUtilityUI.getToast(CC.getApplication(), getString(R.string.bstand_slot_no_data));
                } else {
                    if (refreshCount != -1) {
                        refreshCount = -1;
                    }
                }

            }
        });

        // Row A handler. With V3 and replenishment model 2, manual edits are blocked with a tip
        // dialog. Otherwise multi-select mode marks the slot in the ViewModel, and normal mode
        // opens a picker for this slot alone.
        layerOperationsStockAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info, int position) {


                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())&& TcnShareUseData.getInstance().getDeviceReplenishmentModel() ==2) {
                    showTipsDialog(getContext(), getString(R.string.bstand_commodity_background_bh_hint_2));
                } else {
                    if (isMultiple) {
                        refreshCount = position;
                        viewModel.selectV2(info);
                    } else {
                        BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                        // The picker gets the current quantity and the slot capacity, and the
                        // current quantity is preselected.
                        dialog.setData(getContext().getString(R.string.bstand_slot_stock_set_hint4), info.coil_info.getExtant_quantity(), info.coil_info.getCapacity(), "");
                        dialog.setSelected(info.coil_info.getExtant_quantity() + "");
                        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                            @Override
                            public void onSelectListener(String number) {
                                // Values above capacity are clamped. Example: capacity 10 and a
                                // pick of 12 saves 10 and shows a warning toast; a pick of 8 saves
                                // 8.
                                if (Integer.valueOf(number) > info.coil_info.getCapacity()) {
                                    viewModel.saveSelectSingleDataStock(info, info.coil_info.getCapacity());
                                    ToastUtil.showToast(getContext(), getString(R.string.bstand_slot_set_hint11));
                                } else {
                                    viewModel.saveSelectSingleDataStock(info, Integer.valueOf(number));
                                }

                                // The loading dialog stays up until the fetchSlot observer
                                // receives its next emission.
                                showLoading(getString(R.string.loading));
                            }
                        });
                        dialog.show();
                    }
                }


            }
        });

        // Row B behaves exactly as row A; keep both handlers in step when changing either.
        layerOperationsStockAdapterB.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info, int position) {
                if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())&& TcnShareUseData.getInstance().getDeviceReplenishmentModel() ==2) {
                    showTipsDialog(getContext(), getString(R.string.bstand_commodity_background_bh_hint_2));
                } else {

                    if (isMultiple) {
                        refreshCount = position;
                        viewModel.selectV2(info);
                    } else {
                        BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                        dialog.setData(getContext().getString(R.string.bstand_slot_stock_set_hint4), info.coil_info.getExtant_quantity(), info.coil_info.getCapacity(), "");
                        dialog.setSelected(info.coil_info.getExtant_quantity() + "");
                        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                            @Override
                            public void onSelectListener(String number) {

                                if (Integer.valueOf(number) > info.coil_info.getCapacity()) {
                                    viewModel.saveSelectSingleDataStock(info, info.coil_info.getCapacity());
                                    ToastUtil.showToast(getContext(), getString(R.string.bstand_slot_set_hint11));
                                } else {
                                    viewModel.saveSelectSingleDataStock(info, Integer.valueOf(number));
                                }

                                showLoading(getString(R.string.loading));
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // Adapters receive their rows last, after the lists, the observer and the click handlers
        // are in place.
        layerOperationsStockAdapter.update(coil_infosARow);
        layerOperationsStockAdapterB.update(coil_infosBRow);

    }

    /**
     * 绑定机柜选择按钮
     */
    protected void bindCabinet() {

        int bottomCount = DeviceUtils.getCabinet() + 1;

        // Removing old buttons first keeps repeated calls from stacking duplicates.
        rd_cabinet.removeAllViews();
        if (bottomCount > 1) {

            rd_cabinet_view.setVisibility(View.VISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            View.OnClickListener rdonclick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A switch happens only when the tag differs from the ViewModel's current
                    // cabinet, so clicking the active cabinet neither reloads nor leaves a loading
                    // dialog open.
                    if (v.getTag() instanceof Integer && (Integer) v.getTag() != viewModel.getmCabinet()) {
                        showLoading(getString(R.string.loading));
                        viewModel.setCabinet((Integer) v.getTag());
                    }
                }
            };

            for (int i = 0; i < bottomCount; i++) {
                RadioButton rd = (RadioButton) layoutInflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                rd.setText(getString(R.string.background_cabinet_vice) + i);
                rd.setChecked(false);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // Keeps the inflated layout's parameters when it provides them, and otherwise
                // falls back to wrap_content.
                if (rd.getLayoutParams() != null) {
                    lp = new RadioGroup.LayoutParams(rd.getLayoutParams());
                }

                if (i == 0) {
                    // The first button overrides the numbered "vice" label with the main-cabinet
                    // string.
                    rd.setText(R.string.background_cabinet_main);
                }

                if (i > 0) {
                    // A 5-pixel gap separates each later button from the one before it.
                    lp.leftMargin = 5;
                }

                rd.setTag(i);
                rd.setOnClickListener(rdonclick);

                if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                    rd.setTextSize(18);
                }

                rd_cabinet.addView(rd, lp);
            }

            if (rd_cabinet.getChildCount() > 0) {
                // Clicking the first button checks it and runs rdonclick with tag 0, which loads
                // the main cabinet unless the ViewModel already has cabinet 0.
                rd_cabinet.getChildAt(0).performClick();
            }


        } else {


            // With a single cabinet there is nothing to choose, so the whole scroll container is
            // hidden.
            rd_cabinet_view.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // Paired with unregisterListener in onFragmentStopLazy; registering and unregistering the
        // same field instance keeps exactly one subscription while the fragment is visible.
        TcnBoardIF.getInstance().registerListener(mEventListener);

        // Reloads the live coil list and logs each coil as JSON.
        coil_infos = TcnBoardIF.getInstance().getAliveCoil();

        for (int i=0;i<coil_infos.size();i++){
            Log.e(TAG, "onResumeLazy: "+JsonUitl.objectToString(coil_infos.get(i)) );
        }

    }


    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();

        // Stops board events from reaching onVendEvent once the fragment is no longer visible.
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_101);
    }


    @Override
    protected int setMenuID() {
        return 101;
    }


    @Override
    public void onClick(View v) {

        // Enters multi-select mode, unless V3 replenishment model 2 blocks manual edits. It hides
        // the entry, water and V3 goods buttons and shows fill-all, select-all, cancel and
        // confirm; the test-number views appear for viewType 3 only.
        if (v.getId() == R.id.update_stock_btn) {
            if((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())&& TcnShareUseData.getInstance().getDeviceReplenishmentModel() ==2){
                showTipsDialog(getContext(),getString(R.string.bstand_commodity_background_bh_hint_2));
            }else {
                if(isNoodles && update_stock_water_btn!=null){
                    update_stock_water_btn.setVisibility(View.GONE);
                }
                if (null != all_stock_btn) {
                    all_stock_btn.setVisibility(View.VISIBLE);
                }
                if (null != all_stock_all_btn) {
                    all_stock_all_btn.setVisibility(View.VISIBLE);
                }
                if (null != update_stock_btn) {
                    update_stock_btn.setVisibility(View.INVISIBLE);
                }
                if(null!=goods_stock_btn && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())){
                    goods_stock_btn.setVisibility(View.GONE);
                }
                if (null != stock_cancle_btn) {
                    stock_cancle_btn.setVisibility(View.VISIBLE);
                }
                if (null != stock_comfir_btn) {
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
            }
        } else if (v.getId() == R.id.all_stock_btn) {
            // Asks for confirmation, then shows loading and saves stock for the selection through
            // saveAllDataStock.
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getContext().getString(R.string.bstand_slot_stock_set_hint2));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {

                @Override
                public void onSelectListener() {
                    showLoading(getString(R.string.loading));
                    viewModel.saveAllDataStock();
                }

                @Override
                public void onCancleListener() {

                }
            });
            dialog.show();
        } else if(v.getId() == R.id.all_stock_all_btn){
            // Selects every slot in the ViewModel directly, without a dialog.
            viewModel.selectAllSlot();
        }else if (v.getId() == R.id.stock_cancle_btn) {
            // Restores the normal layout. This block matches the one in the confirm picker and
            // reset(), so keep all three in step.
            if (null != all_stock_btn) {
                all_stock_btn.setVisibility(View.INVISIBLE);
            }
            if (null != all_stock_all_btn) {
                all_stock_all_btn.setVisibility(View.INVISIBLE);
            }
            if (null != update_stock_btn) {
                update_stock_btn.setVisibility(View.VISIBLE);
            }
            if (isNoodles && update_stock_water_btn != null) {
                update_stock_water_btn.setVisibility(View.VISIBLE);
            }
            if(null!=goods_stock_btn && viewType == 1 && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())){
                if ( TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1){
                    goods_stock_btn.setVisibility(View.VISIBLE);
                }else{
                    goods_stock_btn.setVisibility(View.GONE);
                }
            }
            if (null != stock_cancle_btn) {
                stock_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (null != stock_comfir_btn) {
                stock_comfir_btn.setVisibility(View.INVISIBLE);
            }
            if (test_num_title_text != null) {
                test_num_title_text.setVisibility(View.INVISIBLE);
            }
            if (test_num_text != null) {
                test_num_text.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            // Leaving multi-select mode reloads the slots; the observer registered in
            // bindSlotStock receives the result and hides the loading dialog.
            showLoading(getString(R.string.loading));
            viewModel.fetchSlot();
        } else if (v.getId() == R.id.stock_comfir_btn) {
            // The callback is set before searchIsSelectSlot so the search result that follows has
            // a receiver. If nothing is selected a toast is shown; otherwise a picker from 0 to
            // 199, preselected at 1, applies the chosen amount to every selected slot and restores
            // the normal layout.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean sel, int size, List<Integer> sel2) {
                    if (!sel) {
                        TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.bstand_slot_stock_set_hint3));
                    } else {
                        BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                        dialog.setData(getContext().getString(R.string.bstand_slot_stock_set_hint4), 0, 199, "");
                        dialog.setSelected("1");
                        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                            @Override
                            public void onSelectListener(String number) {
                                showLoading(getString(R.string.loading));
                                viewModel.isSelectSlotAddStock(Integer.valueOf(number));
                                if (null != all_stock_btn) {
                                    all_stock_btn.setVisibility(View.INVISIBLE);
                                }
                                if (null != all_stock_all_btn) {
                                    all_stock_all_btn.setVisibility(View.INVISIBLE);
                                }
                                if (null != update_stock_btn) {
                                    update_stock_btn.setVisibility(View.VISIBLE);
                                }
                                if (isNoodles && update_stock_water_btn != null) {
                                    update_stock_water_btn.setVisibility(View.VISIBLE);
                                }
                                if(null!=goods_stock_btn && viewType == 1 && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())){
                                    if ( TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1){
                                        goods_stock_btn.setVisibility(View.VISIBLE);
                                    }else{
                                        goods_stock_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (null != stock_cancle_btn) {
                                    stock_cancle_btn.setVisibility(View.INVISIBLE);
                                }
                                if (null != stock_comfir_btn) {
                                    stock_comfir_btn.setVisibility(View.INVISIBLE);
                                }
                                if (test_num_title_text != null) {
                                    test_num_title_text.setVisibility(View.INVISIBLE);
                                }
                                if (test_num_text != null) {
                                    test_num_text.setVisibility(View.INVISIBLE);
                                }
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
     * Reloads slot data for the listed board event ids only; every other event is ignored.
     */
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        int event = vendEventInfo.GetEventID();//事件ID
        if (event == 1 ||
                event == 282 || event == 284
                || event == 286 || event == 210 ||
                event == 211 || event == 213 ||
                event == 214) {
            // No reload is started while the loading dialog is showing.
            if (null != mLoading) {
                if (mLoading.isShowing()) {
                    return;
                }
            }
            // Any exception from the reload is swallowed so a board event cannot crash the
            // fragment.
            try {
                viewModel.fetchSlot();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Held as a field so that the same instance is both registered and unregistered.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Restores the normal layout like cancel does and also hides update_all_stock_btn, but starts
     * no reload and shows no loading dialog.
     */
    protected void reset() {
        if (null != all_stock_btn) {
            all_stock_btn.setVisibility(View.INVISIBLE);
        }
        if (null != all_stock_all_btn) {
            all_stock_all_btn.setVisibility(View.INVISIBLE);
        }
        if (null != update_stock_btn) {
            update_stock_btn.setVisibility(View.VISIBLE);
        }
        if (isNoodles && update_stock_water_btn != null) {
            update_stock_water_btn.setVisibility(View.VISIBLE);
        }
        if (null != update_all_stock_btn) {
            update_all_stock_btn.setVisibility(View.INVISIBLE);
        }
        if(null!=goods_stock_btn && viewType == 1 && (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket())){
            if ( TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1){
                goods_stock_btn.setVisibility(View.VISIBLE);
            }else{
                goods_stock_btn.setVisibility(View.GONE);
            }
        }
        if (null != stock_cancle_btn) {
            stock_cancle_btn.setVisibility(View.INVISIBLE);
        }
        if (null != stock_comfir_btn) {
            stock_comfir_btn.setVisibility(View.INVISIBLE);
        }
        if (test_num_title_text != null) {
            test_num_title_text.setVisibility(View.INVISIBLE);
        }
        if (test_num_text != null) {
            test_num_text.setVisibility(View.INVISIBLE);
        }
        isMultiple = false;
    }

    /**
     * 显示提示弹窗的方法
     *
     * @param mContext 上下文
     */
    protected void showTipsDialog(Context mContext, String msg) {

        if (null != mTipsDialog) {
            if (mTipsDialog.isShowing()) {
                mTipsDialog.cancel();
            }
        }

        mTipsDialog = new ConfirmSelectionDialog(mContext);
        mTipsDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
            }

            @Override
            public void onCancleListener() {
            }

        });
        mTipsDialog.setData(msg);
        mTipsDialog.show();
    }

    /**
     * Makes the view blink by fading alpha from 1 to 0 over 300 ms, reversing forever; a null view
     * is ignored. The animation runs until clearAnimation is called on the view.
     */
    public void startFlick(View v) {
        if (null == v) {
            return;
        }
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

    /**
     * Adds a 2-pixel gap below every slot item in both lists.
     */
    protected static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 2;
        }
    }

}
