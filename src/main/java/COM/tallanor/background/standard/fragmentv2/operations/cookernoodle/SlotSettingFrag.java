/*
 * Screen for editing a vending board's slot layout: a cabinet selector, a slots-per-layer spinner
 * and a list of layers and slots, all driven by a SlotManagerViewModel scoped to the activity.
 * Button clicks forward merge, split, save and spring/belt mode changes to the view model and
 * watch the LiveData it returns to show or hide a loading indicator. It also exports the board's
 * slot data to an Excel file and starts a USB import. Board events arrive two ways: a TcnBoardIF
 * listener that schedules slot refreshes, and an EventBus subscriber that drives the USB progress
 * dialog. Both are registered in onResumeLazy and removed in onPauseLazy, and isSaveBtn, clickId
 * and m_upProgress carry state between clicks and the event callbacks.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.background.standard.fragment.slot.SlotManagerViewModel;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.slotmanager.adapter.LayerSlotAdapter;
import com.tallanor.background.standard.fragmentv2.slotmanager.adapter.SlotNoAdapter;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.db.YsDatabase;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlotSettingFrag extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Tag passed to the board logger in onMessageEvent; the pause and destroy logs use the runtime
     * class simple name instead.
     */
    private static final String TAG = "SlotMangerFragment";

    private Button btn_merge;
    private Button btn_split;
    private Button btn_add;
    private Button btn_delete;
    private Button btn_set_spring;
    private Button btn_set_belt;
    private Button btn_set_model;
    private Button model_cancle_btn;
    private Button btn_save;
    private AppCompatSpinner sp_layer;
    private RecyclerView rv_slot;
    private RadioGroup rd_cabinet;
    private View rd_cabinet_view;
    private SlotManagerViewModel viewModel;
    private Button goods_execl;
    private TextView tv_label_1;
    private Button goods_execl_ru;
    /**
     * Created with the field so it already exists when bindSlotNo attaches it; every fetchEditSlot
     * emission replaces its whole data set through update.
     */
    private LayerSlotAdapter adapter = new LayerSlotAdapter();
    private SlotManageDialog slotDialog = null;
    /**
     * Main-looper handler used only to delay and coalesce mFetchSlot; onPauseLazy removes that
     * runnable and onDestroyViewLazy clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mGrounp = -1;
    /**
     * True from a save click until the save observer reports false; while it is set, edit-slot
     * updates leave the loading indicator up so the save progress stays visible. bindCabinet and
     * onPauseLazy also reset it.
     */
    private boolean isSaveBtn = false;
    /**
     * Holds the view id of the last export or import button pressed, so onVendEvent only shows the
     * import failure toast for an import started here; 0 means none, and it is reset after that
     * toast.
     */
    private int clickId = 0;//0未点击

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The base class must set up first, then the layout must be inflated before initView looks
        // up any view.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_frag_slot_setting_new);

        // Scoped to the activity, so the same view model instance and its edit state survive this
        // fragment's view being recreated.
        viewModel = new ViewModelProvider(requireActivity()).get(SlotManagerViewModel.class);

        // initView must run before the bind methods, which all use the views and listeners it sets
        // up.
        initView();
        bindCabinet();
        bindSpSlotLayer();
        bindSlotNo();
        // Fills the Excel header row; it must run before any goods_execl click, since the export
        // passes titles to ExcelUtils.initExcel.
        initTitleExecl();
        // Any language other than "zh" gets larger fixed text sizes on the labels and buttons.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            tv_label_1.setTextSize(18.0f);
            btn_merge.setTextSize(18.0f);
            btn_split.setTextSize(18.0f);
            btn_add.setTextSize(18.0f);
            btn_delete.setTextSize(18.0f);
            btn_save.setTextSize(18.0f);
            btn_set_spring.setTextSize(16.0f);
            btn_set_belt.setTextSize(16.0f);
            btn_set_model.setTextSize(16.0f);
            model_cancle_btn.setTextSize(16.0f);
            goods_execl.setTextSize(16.0f);
            goods_execl_ru.setTextSize(16.0f);
        }
        // Runs on every view creation, so the notice dialog appears each time this screen's view
        // is built.
        showNotSaveDialog();
    }
    /**
     * Seventeen header cells; index i must name column i of the rows built by getRecordData, from
     * slot number at 0 to age check at 16, or headers and data fall out of step.
     */
    private String[] titles = new String[17];
    private void initTitleExecl() {
        //Excel标题
        titles[0] = getStringSkin(com.tallanor.cpt_ui_res.R.string.board_aisle_name);
        titles[1] = getStringSkin(com.tallanor.cpt_ui_res.R.string.app_coffee_name);
        titles[2] = getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_info_type_goods);
        titles[3] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_goods_content);
        titles[4] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_product_pic);
        titles[5] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_saledata_table9);
        titles[6] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_product_price);
        titles[7] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_product_num);
        titles[8] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_cargoaisle_size);
        titles[9] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_map_advert);
        titles[10] = getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_info_other1_goods);
        titles[11] = getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_info_other2_goods);
        titles[12] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_goods_spec);
        titles[13] = getStringSkin(com.tallanor.cpt_ui_res.R.string.app_coffee_temperature);
        titles[14] = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_heat_time);
        titles[15] = getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date);
        titles[16] = getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_info_age_goods);
    }

    /**
     * initView
     */
    private void initView() {
        btn_merge = (Button) findViewById(R.id.btn_merge);
        btn_split = (Button) findViewById(R.id.btn_split);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_save = (Button) findViewById(R.id.btn_save);
        sp_layer = (AppCompatSpinner) findViewById(R.id.sp_layer);
        rv_slot = (RecyclerView) findViewById(R.id.rv_slot);
        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = findViewById(R.id.rd_cabinet_view);
        tv_label_1 = (TextView) findViewById(R.id.tv_label_1);
        btn_set_spring = (Button) findViewById(R.id.btn_set_spring);
        btn_set_belt = (Button) findViewById(R.id.btn_set_belt);
        btn_set_model = (Button) findViewById(R.id.btn_set_model);
        model_cancle_btn = (Button) findViewById(R.id.model_cancle_btn);
        goods_execl = (Button) findViewById(R.id.goods_execl);
        goods_execl_ru = (Button) findViewById(R.id.goods_execl_ru);

        btn_merge.setOnClickListener(this);
        btn_split.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_set_spring.setOnClickListener(this);
        btn_set_belt.setOnClickListener(this);
        btn_set_model.setOnClickListener(this);
        model_cancle_btn.setOnClickListener(this);
        goods_execl.setOnClickListener(this);
        goods_execl_ru.setOnClickListener(this);

    }

    /**
     * 绑定柜子
     */
    protected void bindCabinet() {
        // Reset here so the reload that follows a cabinet switch is free to hide the loading
        // indicator.
        isSaveBtn = false;

        // The stored value counts cabinets beyond the main one: 0 gives one cabinet and hides the
        // selector, 2 gives three buttons labelled main, label+1 and label+2.
        int cabinet = DeviceUtils.getCabinet();
        int cabinetCount = cabinet + 1;

        // Cleared first so calling bindCabinet again never stacks a second set of buttons.
        rd_cabinet.removeAllViews();
        if (cabinetCount > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            View.OnClickListener cabinetClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button's tag is its cabinet index; pressing the cabinet already active
                    // does nothing, otherwise loading is shown and the view model switches, and
                    // the next fetchEditSlot emission hides loading again.
                    if (v.getTag() instanceof Integer) {
                        if ((Integer) v.getTag() != viewModel.getmCabinet()) {
                            showLoading(getStringSkin(R.string.loading));
                            viewModel.setCabinet((Integer) v.getTag());
                        }
                    }
                }
            };

            for (int i = 0; i < cabinetCount; i++) {
                RadioButton rbChild = (RadioButton) mInflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                // Every button gets the vice label plus its index; index 0 is relabelled as the
                // main cabinet just below.
                rbChild.setText(getStringSkin(R.string.background_cabinet_vice) + i);
                rbChild.setChecked(false);
                RadioGroup.LayoutParams rbLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Copies the params the inflater read from the item layout so its XML margins and
                // size are kept instead of the plain wrap_content default.
                if (rbChild.getLayoutParams() != null) {
                    rbLayoutParams = new RadioGroup.LayoutParams(rbChild.getLayoutParams());
                }

                if (i == 0) {
                    rbChild.setText(R.string.background_cabinet_main);
                }

                if (i > 0) {
                    // Raw pixels, not dp: every button after the first is pushed 5 px from its
                    // neighbour.
                    rbLayoutParams.leftMargin = 5;
                }

                if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                    rbChild.setTextSize(18.f);
                }
                rbChild.setTag(i);
                rbChild.setOnClickListener(cabinetClickListener);
                rd_cabinet.addView(rbChild, rbLayoutParams);
            }

            if (rd_cabinet.getChildCount() > 0) {
                // Clicking the first button checks it and runs the listener, so opening the screen
                // selects the main cabinet; if the view model is already on cabinet 0 no reload
                // starts.
                rd_cabinet.getChildAt(0).performClick();
            }
        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置layer
     */
    private void bindSpSlotLayer() {
        // Spinner positions 0, 1 and 2 are mapped to 10, 12 and 20 slots per layer by the listener
        // below, so the string array has to list those three in that order.
        String[] array = getResources().getStringArray(R.array.bstand_slot_layer_count);
        int res = R.layout.bstand_sp_v2_item;
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            res = R.layout.bstand_sp_v2_en_item;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), res, Arrays.asList(array));
        sp_layer.setAdapter(adapter);

        // Stored slots-per-layer count, 10 when absent; a value other than 10, 12 or 20 leaves the
        // spinner at its default position but is still passed to the view model below.
        int slot = KeyValueStorage.getInt("layerSlotNum", 10);
        if (slot == 10) sp_layer.setSelection(0);
        if (slot == 12) sp_layer.setSelection(1);
        if (slot == 20) sp_layer.setSelection(2);

        sp_layer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 are handled; any further entry in the array would change
                // nothing.
                if (position == 0) {
                    viewModel.setLayerSlot(10);
                }
                if (position == 1) {
                    viewModel.setLayerSlot(12);
                }
                if (position == 2) {
                    viewModel.setLayerSlot(20);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Pushes the stored count to the view model directly, without relying on the spinner's
        // selection callback.
        viewModel.setLayerSlot(slot);
    }

    private void bindSlotNo() {
        rv_slot.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_slot.setAdapter(adapter);
        rv_slot.addItemDecoration(new SlotItemDecoration());
        // Fixed size and no item animator suit this list, which is refreshed wholesale by
        // adapter.update rather than by per-item changes.
        rv_slot.setHasFixedSize(true);
        rv_slot.setItemAnimator(null);
        // Observed with the fragment as owner, so the callback stops when the fragment's lifecycle
        // ends.
        viewModel.fetchEditSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(final List<LayerInfo> layerInfos) {
                // During a save the indicator belongs to the save observer, so only ordinary
                // reloads hide it here.
                if (!isSaveBtn) {
                    hideLoading();
                }
                // A non-empty list replaces the adapter data and enables merge and split from the
                // view model; null or empty shows the no-data toast and clears the list, leaving
                // both buttons as they were.
                if (layerInfos != null && !layerInfos.isEmpty()) {
                    adapter.update(layerInfos);
                    showEditButton(viewModel.isCanSplit(), viewModel.isMerge());
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_no_data));
                    adapter.update(new ArrayList<LayerInfo>());
                }
            }
        });
        adapter.setItemClick(new SlotNoAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info) {
                viewModel.select(info);
            }
        });
        adapter.setBaseItemClick(new LayerSlotAdapter.OnClickBaseItemListener() {
            @Override
            public void onSplitClick(LayerInfo baseModel) {
                // The layer's split action goes to the view model as a whole-layer call rather
                // than through the slot selection.
                viewModel.splitMergeAll(baseModel);
            }

            @Override
            public void onMergeClick(LayerInfo baseModel) {
                // Each slot of the layer is marked unsplit and handed to select before a single
                // autoMerge call, so the merge covers the whole layer.
                for (SlotInfo info : baseModel.slot) {
                    info.setSplit(false);
                    viewModel.select(info);
                }
                viewModel.autoMerge();
            }
        });

    }

    /**
     * Both flags come from the view model after each list update, which keeps the two buttons in
     * step with the current data.
     */
    private void showEditButton(boolean isSplit, boolean isMerge) {
        btn_merge.setEnabled(isMerge);
        btn_split.setEnabled(isSplit);
    }

    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds a bottom gap equal to the app_stand_text20 dimension under every row.
            outRect.bottom = parent.getResources().getDimensionPixelSize(R.dimen.app_stand_text20);
        }
    }

    /**
     * Forwards board events to onVendEvent; registered in onResumeLazy and unregistered in
     * onPauseLazy, so events are only handled while the screen is resumed.
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            onVendEvent(cEventInfo);
        }
    };

    private Runnable mFetchSlot = new Runnable() {
        @Override
        public void run() {
            // The runnable runs up to 3 seconds after it is posted, so it checks the view model
            // before asking for a fresh slot list.
            if (viewModel != null) {
                viewModel.fetchSlot();
            }
        }
    };

    private void onVendEvent(VendEventInfo commdata) {
        // Uses GetEventID, while the EventBus handler below switches on the m_iEventID field; the
        // two paths handle different sets of ids except 178.
        switch (commdata.GetEventID()) {
            case 1:
            case 210:
            case 211:
                // 延迟刷新货道数据
                mHandler.removeCallbacks(mFetchSlot);
                mHandler.postDelayed(mFetchSlot, 3000);
                break;
            case 178:
                // Only when the last button pressed was the import, and the event carries 1001 and
                // 2, is the failure hint shown; clickId is cleared so a repeat event does not
                // toast again.
                if (clickId == R.id.goods_execl_ru && commdata.m_lParam1 == 1001 && commdata.m_lParam2 == 2) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_driver_params_execl_hint8));
                    clickId = 0;
                }
                break;
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with unregisterListener in onPauseLazy so the board keeps no reference to a
        // paused screen.
        TcnBoardIF.getInstance().registerListener(mEventListener);
        // Restores the view model if resume runs while the field is still null, using the same
        // activity scope as onCreateViewLazy.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(getActivity()).get(SlotManagerViewModel.class);
        }
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // resumes harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // Drops a pending refresh so no slot fetch starts while the screen is paused.
        mHandler.removeCallbacks(mFetchSlot);
        // Clears the save flag and the indicator so coming back does not show a stale spinner from
        // an unfinished save.
        isSaveBtn = false;
        hideLoading();
        EventBus.getDefault().unregister(this);
        Log.d(getClass().getSimpleName(), "onPauseLazy: ");
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d(getClass().getSimpleName(), "onDestroyViewLazy: ");
        // A null token removes every callback and message queued on the handler, not just
        // mFetchSlot.
        mHandler.removeCallbacksAndMessages(null);
        // The notice dialog from showNotSaveDialog is cancelled if it is still on screen when the
        // view is destroyed.
        if(mSlotEditDialog != null) {
            if (mSlotEditDialog.isShowing()) {
                mSlotEditDialog.cancel();
            }
        }
    }

    @Override
    protected int setMenuID() {
        // Menu id 201, matching the bg_two_menu_name_stand_201 string returned as this screen's
        // title.
        return 201;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_201);
    }

    /**
     * Reports unsaved edits from the view model's edit flag; without a view model it returns
     * false.
     */
    public boolean isNotSave() {
        if (viewModel != null) {
            return viewModel.isEdit();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The id checks are separate ifs, not else-ifs, but each view id matches at most one of
        // them.
        if (v.getId() == R.id.btn_merge) {
            viewModel.autoMerge();
        }

        if (v.getId() == R.id.btn_split) {
            viewModel.splitMerge();
        }

        if (v.getId() == R.id.btn_add) {
            // True opens the dialog for adding, false (below) for deleting; not cancelable, so
            // back and outside touches do not close it.
            slotDialog = new SlotManageDialog(getContext(), true);
            slotDialog.setCancelable(false);
            slotDialog.show();
        }

        if (v.getId() == R.id.btn_delete) {
            slotDialog = new SlotManageDialog(getContext(), false);
            slotDialog.setCancelable(false);
            slotDialog.show();
        }

        if (v.getId() == R.id.btn_save) {
            // Set before observing so fetchEditSlot updates during the save leave the loading
            // indicator alone.
            isSaveBtn = true;
            // The LiveData reports true while the save is running, which shows loading, and false
            // once it ends, which hides loading, shows the success toast and clears isSaveBtn.
            viewModel.saveSet().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSave) {
                    if (isSave) {
                        showLoading(getStringSkin(R.string.background_drive_setting) + "...");
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        isSaveBtn = false;
                    }
                }
            });
        }

        if (v.getId() == R.id.btn_set_spring) {
            // If the selection is already spring type, only hint10 is shown and nothing is sent;
            // otherwise the result is watched like a save.
            if(viewModel.isSpringSelect()){
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.bstand_slot_set_hint10));
            }else{
                viewModel.setSpringSlot().observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSave) {
                        if (isSave) {
                            showLoading(getStringSkin(R.string.background_drive_setting) + "...");
                        } else {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                            // On completion it leaves select mode and restores the same button set
                            // that model_cancle_btn restores.
                            viewModel.setSelectSlotMode(false);
                            btn_set_model.setVisibility(View.VISIBLE);
                            btn_set_spring.setVisibility(View.GONE);
                            btn_set_belt.setVisibility(View.GONE);
                            model_cancle_btn.setVisibility(View.GONE);
                            goods_execl.setVisibility(View.VISIBLE);
                            goods_execl_ru.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        if (v.getId() == R.id.btn_set_belt) {
            // Same flow as the spring button, but checked with isBeltSelect and applied with
            // setBeltSlot.
            if(viewModel.isBeltSelect()){
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.bstand_slot_set_hint10));
            }else{
                viewModel.setBeltSlot().observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSave) {
                        if (isSave) {
                            showLoading(getStringSkin(R.string.background_drive_setting) + "...");
                        } else {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                            viewModel.setSelectSlotMode(false);
                            btn_set_model.setVisibility(View.VISIBLE);
                            btn_set_spring.setVisibility(View.GONE);
                            btn_set_belt.setVisibility(View.GONE);
                            model_cancle_btn.setVisibility(View.GONE);
                            goods_execl.setVisibility(View.VISIBLE);
                            goods_execl_ru.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        if (v.getId() == R.id.btn_set_model) {
            // Entering select mode swaps the visible buttons: the mode button hides, spring, belt
            // and cancel appear, and both Excel buttons hide so no export or import can start
            // meanwhile.
            viewModel.setSelectSlotMode(true);
            btn_set_model.setVisibility(View.GONE);
            btn_set_spring.setVisibility(View.VISIBLE);
            btn_set_belt.setVisibility(View.VISIBLE);
            model_cancle_btn.setVisibility(View.VISIBLE);
            goods_execl.setVisibility(View.GONE);
            goods_execl_ru.setVisibility(View.GONE);
        }

        if (v.getId() == R.id.model_cancle_btn) {
            viewModel.setSelectSlotMode(false);
            btn_set_model.setVisibility(View.VISIBLE);
            btn_set_spring.setVisibility(View.GONE);
            btn_set_belt.setVisibility(View.GONE);
            model_cancle_btn.setVisibility(View.GONE);
            goods_execl.setVisibility(View.VISIBLE);
            goods_execl_ru.setVisibility(View.VISIBLE);
        }

        if (v.getId() == R.id.goods_execl) {
            // Recorded before the checks below, so it is set even if the export stops early.
            clickId = R.id.goods_execl;
            // With no live slot list, or an empty one, the export does nothing.
            List<Coil_info> coil = TcnBoardIF.getInstance().getAliveCoil();
            if (coil == null) {
                return;
            }
            if (coil.size() > 0) {
                String mSDPath = Utils.getExternalStorageDirectory();
                if (mSDPath == null) {
                    return;
                }
                FileUtils.createOrExistsDir(mSDPath);
                String sheetTitle = "";
                // Board types 1538, 1539 and 1540 use the coffee slot file name and all others the
                // general one; the import branch makes the same choice so both work on the same
                // path.
                if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                        || TcnShareUseData.getInstance().getYsBoardType() == 1540
                        || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                    sheetTitle = TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE;
                } else {
                    sheetTitle = TcnConstant.USB_CONFIG_SLOT_FILE;
                }

                // initExcel creates the file at storage root plus file name, with titles as header
                // row and the slot-info string as sheet name; writeObjListToExcel then appends one
                // row per slot from getRecordData.
                ExcelUtils.initExcel(mSDPath + "/" + sheetTitle, titles, getContext(), getStringSkin(R.string.board_sales_slot_info));
                String strFileName = mSDPath + "/" + sheetTitle;

                ExcelUtils.writeObjListToExcel(getRecordData(coil), strFileName, getStringSkin(R.string.background_drive_success));
                // Goods images are exported along with the sheet.
                TcnBoardIF.getInstance().outputGoodsImages();
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_drive_success));
            }
        }

        if (v.getId() == R.id.goods_execl_ru) {
            clickId = R.id.goods_execl_ru;
            // When external storage reports mounted but the board has no mounted path list, the
            // import stops with the no-path toast; in any other storage state the check is
            // skipped.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (TcnBoardIF.getInstance().m_strMountedPathList == null) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
                    return;
                }
            }

            String bin_name = "";
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1540
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                bin_name = TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE;
            } else {
                bin_name = TcnConstant.USB_CONFIG_SLOT_FILE;
            }

            //清除本地存在的Excel
            String sdDir = Utils.getExternalStorageDirectory() + "/" + bin_name;
            // The import's start, progress and result arrive later as events handled in
            // onMessageEvent.
            TcnUtility.deleteAllFile(sdDir);
            TcnBoardIF.getInstance().readUsbConfigInfo();

        }

    }

    private void showNotSaveDialog() {
        // A showing dialog is cancelled before a new one is built, so only one instance is ever on
        // screen.
        if(mSlotEditDialog != null) {
            if (mSlotEditDialog.isShowing()) {
                mSlotEditDialog.cancel();
            }
        }

        mSlotEditDialog = new ConfirmSelectionDialog(getActivity());
        mSlotEditDialog.setData(getStringRes(R.string.bstand_slot_load_tips_7));
        // Confirm just dismisses the dialog and cancel does nothing, so it serves as a notice with
        // no effect on the edits.
        mSlotEditDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                if (mSlotEditDialog != null) {
                    mSlotEditDialog.dismiss();
                }
            }

            @Override
            public void onCancleListener() {
            }
        });
        mSlotEditDialog.show();
    }

    /**
     * Declared below the methods that use it, which Java allows for fields; set by
     * showNotSaveDialog and cancelled in onDestroyViewLazy.
     */
    private ConfirmSelectionDialog mSlotEditDialog = null;

    /**
     * Static and replaced by a new list on every getRecordData call, so it holds only the rows of
     * the latest export.
     */
    private static ArrayList<ArrayList<String>> recordList;

    /**
     * Created lazily by events 174, 176 and 179 to 183; events 175 and 177 return early while it
     * is null, and 178 and 180 only dismiss it when present.
     */
    protected UsbProgressDialog m_upProgress;

    /**
     * Builds one row of 17 strings per slot in titles order; empty content, goods code, ad URL and
     * other param 1 become "", other text fields are added as returned, and numbers are turned
     * into decimal text by concatenating with "".
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<Coil_info> coil) {
        recordList = new ArrayList<>();
        for (int i = 0; i < coil.size(); i++) {
            Coil_info model = coil.get(i);

            ArrayList<String> beanList = new ArrayList<>();

            beanList.add(model.getCoil_id() + "");  //货道号
            beanList.add(model.getPar_name()); //咖啡名称
            beanList.add(model.getType());//类型
            if (TextUtils.isEmpty(model.getContent())) {
                beanList.add("");
            } else {
                beanList.add(model.getContent());
            }
            // Keeps only the text after the last '/': "img/goods/cola.png" becomes "cola.png";
            // without a '/', lastIndexOf gives -1, the start is 0 and the whole string is kept.
            beanList.add(model.getImg_url().substring(model.getImg_url().lastIndexOf("/") + 1));//只存储图片名字
            if (TextUtils.isEmpty(model.getGoodsCode())) {
                beanList.add("");
            } else {
                beanList.add(model.getGoodsCode());
            }
            beanList.add(model.getPar_price());
            beanList.add(model.getExtant_quantity() + ""); //数量
            beanList.add(model.getCapacity() + "");
            if (TextUtils.isEmpty(model.getAdUrl())) {
                beanList.add("");
            } else {
                beanList.add(model.getAdUrl());
            }
            if (TextUtils.isEmpty(model.getOtherParam1())) {
                beanList.add("");
            } else {
                beanList.add(model.getOtherParam1());
            }
            beanList.add(model.getOtherParam2());

            beanList.add(model.getGoodsSpec()); /// 商品规格
            beanList.add(model.getEnableHot() + "");//是否支持加热

            beanList.add(model.getHeatTime() + "");//加热时间
            beanList.add(model.getExpireTimeStamp() + "");//到期时间
            beanList.add(model.getVerifyAge() + "");//校验年龄

            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it, so the
     * dialog and toast calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo commdata) {
        if (commdata == null) {
            // A null event is logged through the board logger and dropped.
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerInfo(TAG, commdata.toString());
        switch (commdata.m_iEventID) {
            case 174:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint1), getStringSkin(R.string.wm_goods_info_hint2));
                break;
            case 175:
                if (m_upProgress == null) {
                    return;
                }
                // Parameter 1 picks the message: 1 shows hint3, any other value hint4.
                if (commdata.m_lParam1 == 1) {
                    m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint1), getStringSkin(R.string.wm_goods_info_hint3));
                } else {
                    m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint1), getStringSkin(R.string.wm_goods_info_hint4));
                }
                break;
            case 176:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                // The hint6 text is followed by the numeric value of parameter 1.
                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint5), getStringSkin(R.string.wm_goods_info_hint6) + commdata.m_lParam1);
                break;
            case 177:
                if (m_upProgress == null) {
                    return;
                }
                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint5), getStringSkin(R.string.wm_goods_info_hint7));
                break;
            case 178:
                // Result 1002 with status 1: the progress dialog is dismissed, all WM slot rows
                // are read from YsDatabase, and if there are any they are serialised to JSON and
                // posted as event 2122 through SendMsgUtil.
                if (commdata.m_lParam1 == 1002) {
                    if (commdata.m_lParam2 == 1) {//成功
                        if (m_upProgress != null) {
                            m_upProgress.dismiss();
                        }
                        //导入之后，获取货道所有数据，调用发条指令
                        List<WM_Coil_info> list = YsDatabase.getInstance(getContext()).queryWMCoilAll();
                        // A null result from the query returns before the success toast, while an
                        // empty list still shows it.
                        if (list == null) {
                            return;
                        }
                        if (list.size() > 0) {
                            com.tallanor.sql.control.VendEventInfo eventInfo = new com.tallanor.sql.control.VendEventInfo();
                            eventInfo.SetEventID(2122);//sql 数据库，写入
                            eventInfo.m_lParam4 = new Gson().toJson(list);
                            SendMsgUtil.postValue(2122, eventInfo);
                        }
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_import_success));
                    } else if (commdata.m_lParam2 == 2) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_driver_params_execl_hint8));
                    }

                } else if (commdata.m_lParam1 == 1003) {//没有设备
                    String noPath = getStringSkin(R.string.coffee_slot_no_have_sd_path);
                    TcnUtilityUI.getToast(getContext(), noPath);
                } else if (commdata.m_lParam1 == 1001) {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                }
                break;
            case 179:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.cargo_way_info_out), getStringSkin(R.string.ui_base_usb_config_alter_save));
                break;
            case 180:
                // Completion closes the progress dialog if one exists, then shows the success
                // toast.
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.cargo_way_info_out_successful));
                break;
            case 181: ///读取开始
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_start));
                break;
            case 182: ///读取完成
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                // Parameter 1 equal to 1 shows the read-success text, any other value the
                // read-fail text, in the same dialog.
                if (commdata.m_lParam1 == 1) {
                    m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_success));
                } else {
                    m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_fail));
                }
                break;
            case 183:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                // Like 176, the start text is followed by the numeric value of parameter 1.
                m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_alter), getStringSkin(R.string.ui_base_usb_config_alter_start) + commdata.m_lParam1);
                break;
        }
    }
}
