/*
 * Lets an operator edit the slot layout of the vending machine's cabinets and move slot
 * configuration to and from external storage. The cabinet radio buttons, the slots-per-layer
 * spinner and the taps on the layer list all go to the shared SlotViewModel. The view model
 * publishes layer lists back through fetchEditSlot, and those lists refill the LayerSlotAdapter.
 * Board events come in two ways: a TcnBoardIF listener, which schedules refetches and handles one
 * import result, and an EventBus subscription, which drives the progress dialog and result toasts
 * for USB export and import. Both are registered in onResumeLazy and removed in onPauseLazy. The
 * isSaveBtn and clickId fields carry state from click handlers to these later callbacks.
 */
package com.tallanor.background.standard.fragmentv2.slotmanager;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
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

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.background.standard.fragment.slot.SlotViewModel;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.slotmanager.adapter.LayerSlotAdapter;
import com.tallanor.background.standard.fragmentv2.slotmanager.adapter.SlotNoAdapter;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.sql.sqlite.db.YsDatabase;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setContentView, findViewById, getStringSkin, getStringArraySkin, getStringRes, showLoading and
 * hideLoading are called here without being declared in this class, so they come from
 * V2BaseLazyFragment.
 */
public class SlotMangerFragment extends V2BaseLazyFragment implements View.OnClickListener {
        /**
         * Tag that onMessageEvent passes to the board logger.
         */
        private static final String TAG = "SlotMangerFragment";
        private Button btn_merge;
        private Button btn_split;
        private Button btn_add;
        private Button btn_save, goods_execl, goods_execl_ru;
        private AppCompatSpinner sp_layer;
        private RecyclerView rv_slot;
        private SlotViewModel viewModel;
        /**
         * Created with the fragment so bindSlotNo can attach its listeners and observer at once.
         * The local variable named adapter in bindSpSlotLayer shadows this field only inside that
         * method.
         */
        private LayerSlotAdapter adapter = new LayerSlotAdapter();
        private Button btn_delete;
        /**
         * Holds the most recent add or delete dialog; each click builds a new one and drops the
         * previous reference.
         */
        private SlotManageDialog slotDialog = null;
        private RadioGroup rd_cabinet;
        private View rd_cabinet_view;
        /**
         * Created lazily by the board events that start an operation. Events 175 and 177 only
         * update it when it already exists.
         */
        protected UsbProgressDialog m_upProgress;
        /**
         * Bound to the main looper, so the delayed mFetchSlot runnable runs on the UI thread. Its
         * pending callbacks are cleared in onPauseLazy and onDestroyViewLazy.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        private TextView tv_label_1;
        private int mGrounp = -1;
        private Button btn_set_spring, btn_set_belt, btn_slot_reset;
        /**
         * True from a save click until the save observer reports false. While it is set, the
         * layer-list observer leaves the loading dialog up, so the save progress stays visible
         * across the data refresh. bindCabinet and onPauseLazy reset it.
         */
        private boolean isSaveBtn = false;
        /**
         * Id of the last export or import button tapped. onVendEvent reads it so the import
         * failure toast for event 178 appears only after an import tap, then sets it back to 0.
         */
        private int clickId = 0;
        /**
         * Seventeen column headings filled by initTitleExecl, one for each of the 17 cells that
         * getRecordData writes per row.
         */
        private String[] titles = new String[17];
        private Button btn_set_model;
        private Button model_cancle_btn;

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
                // The base class runs first, so setContentView and findViewById have a view to
                // work with.
                super.onCreateViewLazy(savedInstanceState);
                setContentView(R.layout.bstand_v2_fragment_slot_manage);
                // Scoped to the activity rather than the fragment, so every fragment of that
                // activity shares one SlotViewModel and its edit state.
                viewModel = new ViewModelProvider(getActivity()).get(SlotViewModel.class);
                // Must run before the bind methods, since they dereference the button, spinner and
                // list fields it assigns.
                initView();
                // May perform a click on cabinet 0, which calls into viewModel, so viewModel has
                // to be assigned before this line.
                bindCabinet();
                bindSpSlotLayer();
                bindSlotNo();
                initTitleExecl();
                // For any language other than "zh", the labels get fixed smaller sizes: 18 for the
                // main row and 16 for the mode and export buttons.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                        tv_label_1.setTextSize(18);
                        btn_merge.setTextSize(18);
                        btn_split.setTextSize(18);
                        btn_add.setTextSize(18);
                        btn_delete.setTextSize(18);
                        btn_save.setTextSize(18);
                        btn_set_spring.setTextSize(16);
                        btn_set_belt.setTextSize(16);
                        btn_slot_reset.setTextSize(16);
                        btn_set_model.setTextSize(16);
                        model_cancle_btn.setTextSize(16);
                        goods_execl.setTextSize(16);
                        goods_execl_ru.setTextSize(16);
                }
                // The unsaved-changes warning is shown each time this view is created, whatever
                // the edit state.
                showNotSaveDialog();
                // Replaces the layout's button labels with skinned strings. It runs last, after
                // the text sizes are set.
                initSkinStr();
        }

        @Override
        protected int setMenuID() {
                // Fixed menu identifier reported to the base class, paired with the title from
                // setMenuTitle.
                return 201;
        }

        @Override
        protected String setMenuTitle() {
                return getStringRes(R.string.bg_two_menu_name_stand_201);
        }

        /**
         * Sets each button and label text from the skin string resources.
         */
        private void initSkinStr() {
                btn_merge.setText(getStringSkin(R.string.bstand_slot_auto));
                btn_split.setText(getStringSkin(R.string.bstand_slot_split));
                btn_add.setText(getStringSkin(R.string.bstand_slot_add));
                btn_delete.setText(getStringSkin(R.string.bstand_slot_del));
                btn_save.setText(getStringSkin(R.string.bstand_slot_save));

                btn_set_model.setText(getStringSkin(R.string.works_spring_setting_model));
                btn_set_spring.setText(getStringSkin(R.string.works_spring_setting_t));
                btn_set_belt.setText(getStringSkin(R.string.works_spring_setting_p));
                btn_slot_reset.setText(getStringSkin(R.string.bstand_slot_test_set_reset));
                model_cancle_btn.setText(getStringSkin(R.string.cancel));
                goods_execl.setText(getStringSkin(R.string.slot_manger_execl_export));
                goods_execl_ru.setText(getStringSkin(R.string.slot_manger_execl_import));
                tv_label_1.setText(getStringSkin(R.string.bstand_slot_layer_label));


                model_cancle_btn.setText(getStringSkin(R.string.cancel));
                goods_execl.setText(getStringSkin(R.string.slot_manger_execl_export));
        }

        /**
         * Fills titles in column order. Index 0 holds the slot name and index 16 the age-check
         * column, matching the order of cells in getRecordData.
         */
        private void initTitleExecl() {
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
         * Looks up every view, then routes all twelve buttons to this fragment's onClick, which
         * dispatches on the view id.
         */
        private void initView() {
                btn_merge = findViewById(R.id.btn_merge);
                btn_split = findViewById(R.id.btn_split);
                btn_add = findViewById(R.id.btn_add);
                btn_delete = findViewById(R.id.btn_delete);
                btn_save = findViewById(R.id.btn_save);
                sp_layer = findViewById(R.id.sp_layer);
                rv_slot = findViewById(R.id.rv_slot);
                rd_cabinet = findViewById(R.id.rd_cabinet);
                rd_cabinet_view = findViewById(R.id.rd_cabinet_view);
                tv_label_1 = findViewById(R.id.tv_label_1);
                btn_set_spring = findViewById(R.id.btn_set_spring);
                btn_set_belt = findViewById(R.id.btn_set_belt);
                btn_slot_reset = findViewById(R.id.btn_slot_reset);
                btn_set_model = findViewById(R.id.btn_set_model);
                model_cancle_btn = findViewById(R.id.model_cancle_btn);
                goods_execl = findViewById(R.id.goods_execl);
                goods_execl_ru = findViewById(R.id.goods_execl_ru);
                btn_merge.setOnClickListener(this);
                btn_split.setOnClickListener(this);
                btn_add.setOnClickListener(this);
                btn_delete.setOnClickListener(this);
                btn_save.setOnClickListener(this);
                btn_set_spring.setOnClickListener(this);
                btn_set_belt.setOnClickListener(this);
                btn_slot_reset.setOnClickListener(this);
                btn_set_model.setOnClickListener(this);
                model_cancle_btn.setOnClickListener(this);
                goods_execl.setOnClickListener(this);
                goods_execl_ru.setOnClickListener(this);
        }

        /**
         * 绑定柜子数据
         */
        protected void bindCabinet() {
                // Switching to a fresh cabinet list starts a new load, so any earlier save state
                // must not keep the loading dialog up.
                isSaveBtn = false;
                // The device value plus one gives the button count; a device value of 0 yields one
                // cabinet and no selector.
                int cabinetCount = DeviceUtils.getCabinet() + 1; //获取柜子数量
                // Clears the buttons from an earlier call so a rebind does not add them twice.
                rd_cabinet.removeAllViews();
                if (cabinetCount > 1) {
                        rd_cabinet_view.setVisibility(View.VISIBLE);
                } else {
                        // With one cabinet the selector is hidden and the method returns before
                        // any click, so viewModel.setCabinet is not called from here.
                        rd_cabinet_view.setVisibility(View.GONE);
                        return;
                }

                LayoutInflater layoutInflater = LayoutInflater.from(getContext());

                View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // The tag holds the cabinet index. A tap on the cabinet already in
                                // the view model does nothing, so no loading dialog opens that no
                                // reload would close.
                                if (view.getTag() instanceof Integer &&
                                        (Integer) view.getTag() != viewModel.getmCabinet()) {
                                        // The loading dialog is closed by the fetchEditSlot
                                        // observer in bindSlotNo once the new cabinet's layers
                                        // arrive.
                                        showLoading(getStringSkin(R.string.loading));
                                        viewModel.setCabinet((Integer) view.getTag());
                                }
                        }
                };

                for (int i = 0; i < cabinetCount; i++) {
                        RadioButton rd_button = (RadioButton) layoutInflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                        // Extra cabinets get the skinned label followed by their index; for
                        // example, index 2 reads as that label plus "2".
                        rd_button.setText(getStringSkin(R.string.background_cabinet_vice) + i);
                        rd_button.setChecked(false);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Keeps the layout parameters from the inflated item when it has them, and
                        // falls back to wrap-content in both directions.
                        if (rd_button.getLayoutParams() != null) {
                                params = new RadioGroup.LayoutParams(rd_button.getLayoutParams());
                        }
                        if (i == 0) {
                                // Index 0 overrides the numbered label with the main-cabinet
                                // label.
                                rd_button.setText(getStringSkin(R.string.background_cabinet_main));
                        }
                        if (i > 0) {
                                // Every button after the first gets a 5-pixel left gap.
                                params.leftMargin = 5;
                        }
                        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                                rd_button.setTextSize(18);
                        }
                        rd_button.setTag(i); //设置tag值等于实际柜子号
                        rd_button.setOnClickListener(listener);
                        rd_cabinet.addView(rd_button, params);
                }

                // Clicks the first button in code to select cabinet 0. If the view model's current
                // cabinet is already 0, the listener skips the reload.
                if (rd_cabinet.getChildCount() > 0) {
                        rd_cabinet.getChildAt(0).performClick();
                }
        }

        /**
         * 选择货道层数列表
         */
        private void bindSpSlotLayer() {
                // The spinner entries come from a skin array. Positions 0, 1 and 2 map to 10, 12
                // and 20 slots per layer, here and in the listener below.
                String[] slotLayers = getStringArraySkin(R.array.bstand_slot_layer_count);
                // Non-"zh" languages use a separate item layout for the spinner rows.
                int layout = !TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh") ? R.layout.bstand_sp_v2_en_item : R.layout.bstand_sp_v2_item;
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), layout, Arrays.asList(slotLayers));
                sp_layer.setAdapter(adapter);
                // Reads the stored per-layer count, defaulting to 10. A stored value other than
                // 10, 12 or 20 leaves the spinner on its default position, yet that raw value
                // still reaches the view model below.
                int layerSlotNum = KeyValueStorage.getInt("layerSlotNum", 10);
                if (layerSlotNum == 10) {
                        sp_layer.setSelection(0);
                }
                if (layerSlotNum == 12) {
                        sp_layer.setSelection(1);
                }
                if (layerSlotNum == 20) {
                        sp_layer.setSelection(2);
                }

                // Only positions 0 to 2 send a value; any other position leaves the view model
                // unchanged.
                sp_layer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // Pushes the stored count to the view model directly instead of relying on the
                // spinner callback.
                viewModel.setLayerSlot(layerSlotNum);
        }

        /**
         * 绑定货道数据
         */
        private void bindSlotNo() {
                // Lists one row per layer, each holding its own slot buttons through the adapter.
                rv_slot.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_slot.setAdapter(adapter);
                // Adds a fixed bottom gap under every layer row.
                rv_slot.addItemDecoration(new SlotItemDecoration());
                rv_slot.setHasFixedSize(true);
                // With the item animator removed, a refresh swaps rows in place instead of fading
                // them.
                rv_slot.setItemAnimator(null); //取消item刷新闪,白屏

                /**
                 * 获取到货道层数信息
                 */
                viewModel.fetchEditSlot().observe(this, new Observer<List<LayerInfo>>() {
                        @Override
                        public void onChanged(List<LayerInfo> layerInfos) {
                                // During a save the loading dialog belongs to the save observer in
                                // onClick, so it is left open here.
                                if (!isSaveBtn) {
                                        hideLoading();
                                }
                                // A null or empty result shows a "no data" toast and empties the
                                // list, so slots from the previous cabinet are not left on screen.
                                if (layerInfos != null && !layerInfos.isEmpty()) {
                                        adapter.update(layerInfos);
                                        // The first argument enables the main split button and the
                                        // second the main merge button, both read from the view
                                        // model after the update.
                                        showEditButton(viewModel.isCanSplit(),viewModel.isMerge());
                                } else {
                                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_no_data));
                                        adapter.update(new ArrayList<>());
                                }

                        }
                });

                /**
                 * 货道编号点击事件
                 */
                adapter.setItemClick(new SlotNoAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(RecyclerView.ViewHolder holder, SlotInfo slot) {
                                // The view model decides what selecting a slot does; the fragment
                                // only forwards the tapped slot.
                                viewModel.select(slot);
                        }
                });
                adapter.setBaseItemClick(new LayerSlotAdapter.OnClickBaseItemListener() {
                        @Override
                        public void onSplitClick(LayerInfo layer) {
                                // Layer-level split is refused with a toast while the view model
                                // reports slot-model mode.
                                if (!viewModel.isSlotModel()) {
                                        viewModel.splitMergeAll(layer);
                                } else {
                                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.slot_set_no_ch));
                                }
                        }

                        @Override
                        public void onMergeClick(LayerInfo layer) {
                                if (!viewModel.isSlotModel()) {
                                        // Marks every slot of the layer as not split and selects
                                        // it before calling autoMerge, because autoMerge acts on
                                        // the current selection; calling it first would merge
                                        // nothing from this layer.
                                        for (SlotInfo slotInfo : layer.slot) {
                                                slotInfo.setSplit(false);
                                                viewModel.select(slotInfo);
                                        }

                                        viewModel.autoMerge();
                                } else {
                                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.slot_set_no_ch));
                                }
                        }
                });
        }

        /**
         * 提供主菜单是否拆分和合并
         * @param state 拆分
         * @param s1  合并
         */
        private void showEditButton(boolean state,boolean s1){
                // s1 drives the merge button and state drives the split button, matching the order
                // in which bindSlotNo passes isCanSplit and isMerge.
                btn_merge.setEnabled(s1);
                btn_split.setEnabled(state);
        }

        /**
         * Handles events from the TcnBoardIF listener. This runs in addition to the EventBus path
         * in onMessageEvent, which covers the transfer events.
         */
        private void onVendEvent(VendEventInfo vendEventInfo) {
                int eventId = vendEventInfo.GetEventID();
                switch (eventId) {
                        case 1:
                        case 210:
                        case 211:
                                // 延时重新获取货道数据
                                mHandler.removeCallbacks(mFetchSlot);
                                mHandler.postDelayed(mFetchSlot, 3000L);
                                break;
                        case 178:
                                // Event 178 with first parameter 1001 and second parameter 2 shows
                                // the failure hint only when the import button was the last one
                                // tapped. clickId is then cleared so a later event does not repeat
                                // the toast.
                                if (vendEventInfo.m_lParam1 == 1001) {
                                        if (vendEventInfo.m_lParam2 == 2 && clickId == R.id.goods_execl_ru) {
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_driver_params_execl_hint8));
                                                clickId = 0;
                                        }
                                }
                                break;
                }
        }

        /**
         * 获取货道布局信息
         */
        private Runnable mFetchSlot = new Runnable() {
                // Asks the view model to reload; the new layers reach the list through the
                // fetchEditSlot observer.
                @Override
                public void run() {
                        // Checks viewModel for null before calling it.
                        if (viewModel != null) {
                                viewModel.fetchSlot();
                        }
                }
        };

        @Override
        protected void onResumeLazy() {
                super.onResumeLazy();
                TcnBoardIF.getInstance().registerListener(mEventListener);
                // Restores the activity-scoped view model if it is missing, using the same
                // provider as onCreateViewLazy.
                if (viewModel == null) {
                        viewModel = new ViewModelProvider(getActivity()).get(SlotViewModel.class);
                }
                // Checks registration first, because EventBus rejects registering the same
                // subscriber twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                }
        }

        @Override
        protected void onPauseLazy() {
                // Undoes what onResumeLazy set up and cancels a pending refetch. It also drops the
                // save flag and the loading dialog, so returning to the page does not show a stale
                // spinner.
                super.onPauseLazy();
                TcnBoardIF.getInstance().unregisterListener(mEventListener);
                mHandler.removeCallbacks(mFetchSlot);
                isSaveBtn = false;
                hideLoading();
                EventBus.getDefault().unregister(this);
                Log.d(this.getClass().getSimpleName(), "onPauseLazy: ");
        }

        @Override
        protected void onDestroyViewLazy() {
                // Passing null to removeCallbacksAndMessages clears everything posted to mHandler.
                // The unsaved-changes dialog is cancelled so it does not outlive the view that
                // created it.
                super.onDestroyViewLazy();
                Log.d(this.getClass().getSimpleName(), "onDestroyViewLazy: ");
                mHandler.removeCallbacksAndMessages(null);
                if (mSlotEditDialog != null && mSlotEditDialog.isShowing()) {
                        mSlotEditDialog.cancel();
                }
        }

        /**
         * One instance is kept in a field so that unregisterListener receives the same object that
         * registerListener did.
         */
        private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
                @Override
                public void VendEvent(VendEventInfo cEventInfo) {
                        onVendEvent(cEventInfo);
                }
        };

        /**
         * Returns false before the view model exists; otherwise it reports the view model's edit
         * flag.
         */
        public boolean isNotSave() {
                return viewModel != null && viewModel.isEdit();
        }

        @Override
        public void onClick(View v) {
                if (v.getId() == R.id.btn_merge) {
                        // Merge and split act on whatever slots are currently selected in the view
                        // model.
                        viewModel.autoMerge();
                }
                if (v.getId() == R.id.btn_split) {
                        viewModel.splitMerge();
                }
                if (v.getId() == R.id.btn_add) {
                        // The boolean picks the dialog's mode: true for add, false for delete. It
                        // cannot be dismissed by back or an outside tap, so it closes only through
                        // its own controls.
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
                        // Set before observing, so the layer-list observer does not close the save
                        // progress when refreshed data arrives.
                        isSaveBtn = true;
                        viewModel.saveSet().observe(this, new Observer<Boolean>() {
                                @Override
                                public void onChanged(Boolean b) {
                                        // true means the save is in progress and shows the loading
                                        // text. false hides it, shows the success toast and clears
                                        // isSaveBtn.
                                        if (b) {
                                                showLoading(getStringSkin(R.string.background_drive_setting) + "...");
                                        } else {
                                                hideLoading();
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                                                isSaveBtn = false;
                                        }
                                }
                        });
                }

                if (v.getId() == R.id.btn_slot_reset) {
                        ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
                        dialog.setData(getStringSkin(R.string.bstand_slot_test_set_reset_hint));
                        dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                                @Override
                                public void onSelectListener() {
                                        // Shows loading, then sends a reset and a group reset,
                                        // both for the cabinet currently selected in the view
                                        // model.
                                        showLoading(getStringSkin(R.string.background_lift_action), 180);
                                        TcnBoardIF.getInstance().reqReset(viewModel.getmCabinet());
                                        TcnBoardIF.getInstance().reqResetGrounp(viewModel.getmCabinet());
                                }

                                @Override
                                public void onCancleListener() {

                                }
                        });
                        dialog.show();
                }

                if (v.getId() == R.id.btn_set_spring) {
                        // If the view model reports the spring type as already selected, a hint
                        // toast appears and nothing is sent.
                        if (viewModel.isSpringSelect()) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint10));
                                return;
                        }
                        viewModel.setSpringSlot().observe(this, new Observer<Boolean>() {
                                @Override
                                public void onChanged(Boolean b) {
                                        // Same true/false pattern as saving. On completion the
                                        // page leaves select mode and restores the default button
                                        // set: the model button and the two export buttons.
                                        if (b) {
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
                if (v.getId() == R.id.btn_set_belt) {
                        // Same guard as the spring button, using the belt check.
                        if (viewModel.isBeltSelect()) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_slot_set_hint10));
                                return;
                        }
                        viewModel.setBeltSlot().observe(this, new Observer<Boolean>() {
                                @Override
                                public void onChanged(Boolean b) {
                                        if (b) {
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
                if (v.getId() == R.id.btn_set_model) {
                        // Enters select mode by swapping button sets: the model, export and import
                        // buttons hide, and the spring, belt and cancel buttons show. The spring,
                        // belt and cancel handlers swap them back.
                        viewModel.setSelectSlotMode(true);
                        btn_set_model.setVisibility(View.GONE);
                        btn_set_spring.setVisibility(View.VISIBLE);
                        btn_set_belt.setVisibility(View.VISIBLE);
                        model_cancle_btn.setVisibility(View.VISIBLE);
                        goods_execl.setVisibility(View.GONE);
                        goods_execl_ru.setVisibility(View.GONE);
                }
                if (v.getId() == R.id.model_cancle_btn) {
                        // Leaves select mode without sending anything and restores the default
                        // buttons.
                        viewModel.setSelectSlotMode(false);
                        btn_set_model.setVisibility(View.VISIBLE);
                        btn_set_spring.setVisibility(View.GONE);
                        btn_set_belt.setVisibility(View.GONE);
                        model_cancle_btn.setVisibility(View.GONE);
                        goods_execl.setVisibility(View.VISIBLE);
                        goods_execl_ru.setVisibility(View.VISIBLE);
                }
                if (v.getId() == R.id.goods_execl) {
                        clickId = R.id.goods_execl;
                        // isUsbDriveConnected returns an empty string, or a null path, when no
                        // storage device is found; TextUtils.isEmpty treats both as absent, so the
                        // "no storage path" toast appears.
                        if (!TextUtils.isEmpty(isUsbDriveConnected(getContext()))) {
                                String filePath;
                                String fileName;
                                // These three board types write the coffee slot file name; every
                                // other board type uses the general slot file name.
                                if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1540 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                                        fileName = TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE;
                                } else {
                                        fileName = TcnConstant.USB_CONFIG_SLOT_FILE;
                                }
                                // A null storage root ends the export quietly. Otherwise the
                                // directory is ensured and the file is written as root + "/" +
                                // file name by ConfigControl.
                                String szExternalPathRoot = Utils.getExternalStorageDirectory();
                                if(szExternalPathRoot == null)
                                    return;
                                FileUtils.createOrExistsDir(szExternalPathRoot);
                                filePath = szExternalPathRoot + "/" + fileName;
                                ConfigControl.getInstance().outPutUsbConfigInfo(filePath);
                        } else {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
                        }
                }
                if (v.getId() == R.id.goods_execl_ru) {

                        // Recording the import id lets onVendEvent show the failure hint for this
                        // import.
                        clickId = R.id.goods_execl_ru;
                        // Stops with a toast when primary storage is mounted but the board has no
                        // list of mounted paths; in every other case the board is asked to read
                        // the USB configuration.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                                TcnBoardIF.getInstance().m_strMountedPathList == null) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
                                return;
                        }
                        TcnBoardIF.getInstance().readUsbConfigInfo();
                }
        }

        /**
         * Walks the attached USB devices and reads only the class of each device's first
         * interface. For the first device that matches, it returns the volume path from
         * getUsbPath, which may be null; with no match it returns "".
         */
        public String isUsbDriveConnected(Context context) {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                        int usbClass = usbDevice.getInterface(0).getInterfaceClass();
                        String path = getUsbPath();
                        // 8为大容量存储设备类
                        if (usbClass == 8) {
                                return path;

                        }
                }
                return "";
        }

        public String getUsbPath() {
                String path = null;
                try {
                        StorageManager sm = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
                        // getVolumePaths is not part of the public StorageManager API, so it is
                        // looked up and invoked by reflection.
                        Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
                        String[] paths = (String[]) getVolumePathsMethod.invoke(sm);
                        int len = paths.length;
                        // Treats the second volume path as the USB one. For paths {a, b} the
                        // result is b; with fewer than two paths, or if reflection throws, the
                        // result is null.
                        if (len > 1) {
                                path = paths[1];
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return path;
        }

        /**
         * Holds the unsaved-changes warning so it can be replaced, or cancelled in
         * onDestroyViewLazy.
         */
        private ConfirmSelectionDialog mSlotEditDialog = null; //未保存提示弹框

        private void showNotSaveDialog() {
                // Cancels a warning that is still showing before building a new one, so only one
                // is on screen at a time.
                if (mSlotEditDialog != null && mSlotEditDialog.isShowing()) {
                        mSlotEditDialog.cancel();
                }

                mSlotEditDialog = new ConfirmSelectionDialog(getActivity());
                mSlotEditDialog.setData(getStringSkin(R.string.bstand_slot_load_tips_7));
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
         * Replaced by a new list on every getRecordData call, so it holds only the rows from the
         * last conversion.
         */
        private static ArrayList<ArrayList<String>> recordList;

        /**
         * Builds one row of 17 strings per Coil_info, in the order of titles. Optional text fields
         * that are null or empty become "", and numbers are turned into text by appending them to
         * "".
         */
        private static ArrayList<ArrayList<String>> getRecordData(List<Coil_info> list) {

                recordList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                        Coil_info coilInfo = list.get(i);
                        ArrayList<String> row = new ArrayList<>();
                        row.add(coilInfo.getCoil_id() + "");
                        row.add(coilInfo.getPar_name());
                        row.add(coilInfo.getType());
                        if (TextUtils.isEmpty(coilInfo.getContent())) {
                                row.add("");
                        } else {
                                row.add(coilInfo.getContent());
                        }
                        row.add(coilInfo.getImg_url().substring(coilInfo.getImg_url().lastIndexOf("/") + 1));
                        if (TextUtils.isEmpty(coilInfo.getGoodsCode())) {
                                row.add("");
                        } else {
                                row.add(coilInfo.getGoodsCode());
                        }
                        row.add(coilInfo.getPar_price());
                        row.add(coilInfo.getExtant_quantity() + "");
                        row.add(coilInfo.getCapacity() + "");
                        if (TextUtils.isEmpty(coilInfo.getAdUrl())) {
                                row.add("");
                        } else {
                                row.add(coilInfo.getAdUrl());
                        }
                        if (TextUtils.isEmpty(coilInfo.getOtherParam1())) {
                                row.add("");
                        } else {
                                row.add(coilInfo.getOtherParam1());
                        }
                        row.add(coilInfo.getOtherParam2());
                        row.add(coilInfo.getGoodsSpec());
                        row.add(coilInfo.getEnableHot() + "");
                        row.add(coilInfo.getHeatTime() + "");
                        row.add(coilInfo.getExpireTimeStamp() + "");
                        row.add(coilInfo.getVerifyAge() + "");
                        recordList.add(row);
                }

                return recordList;
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(VendEventInfo cEventInfo) {
                if (cEventInfo == null) {
                        TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                        return;
                }
                TcnBoardIF.getInstance().LoggerInfo(TAG, cEventInfo.toString());
                switch (cEventInfo.m_iEventID) {
                        case 174:
                                // Events that start an operation (174, 176, 179, 181, 182, 183)
                                // create the progress dialog when needed; follow-up events 175 and
                                // 177 skip the update if no dialog exists.
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint1), getStringSkin(R.string.wm_goods_info_hint2));
                                break;
                        case 175:
                                if (m_upProgress == null) {
                                        break;
                                }
                                // A first parameter of 1 updates the dialog message; any other
                                // value closes it.
                                if (cEventInfo.m_lParam1 == 1) {
                                        m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint1), getStringSkin(R.string.wm_goods_info_hint3));
                                } else {
                                        if (m_upProgress != null) {
                                                m_upProgress.dismiss();
                                        }
                                }
                                break;
                        case 176:
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint5), getStringSkin(R.string.wm_goods_info_hint6) + cEventInfo.m_lParam1);
                                break;
                        case 177:
                                if (m_upProgress == null) {
                                        break;
                                }
                                m_upProgress.show(getStringSkin(R.string.wm_goods_info_hint5), getStringSkin(R.string.wm_goods_info_hint7));
                                break;
                        case 178:
                                if (cEventInfo.m_lParam1 == 1002) {  //导入更新货道信息
                                        if (cEventInfo.m_lParam2 == 1) {
                                                if (m_upProgress != null) {
                                                        m_upProgress.dismiss();
                                                }
                                                // After a successful import, every stored coil row
                                                // is read back. When the list is non-empty it is
                                                // sent on as JSON inside a 2122 event. A null list
                                                // returns early, before the success toast.
                                                List<WM_Coil_info> list = YsDatabase.getInstance(getContext()).queryWMCoilAll();
                                                if (list == null)
                                                        return;
                                                if (list.size() > 0) {
                                                        com.tallanor.sql.control.VendEventInfo cEvent = new com.tallanor.sql.control.VendEventInfo();
                                                        cEvent.SetEventID(2122);
                                                        cEvent.m_lParam4 = new Gson().toJson(list);
                                                        SendMsgUtil.postValue(2122,cEvent);
                                                }
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_import_success));
                                        } else if (cEventInfo.m_lParam2 == 2) {
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_driver_params_execl_hint8));
                                        }
                                } else if (cEventInfo.m_lParam1 == 1003) {
                                        // For 1003, a second parameter of 2 shows the failure hint
                                        // and any other value shows the "no storage path" toast.
                                        if (cEventInfo.m_lParam2 == 2) {
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_driver_params_execl_hint8));
                                        } else {
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
                                        }
                                } else if (cEventInfo.m_lParam1 == 1001) {
                                        // Closes the progress dialog before deciding whether to
                                        // show the success toast.
                                        if (m_upProgress != null) {
                                                m_upProgress.dismiss();
                                        }
                                        // The import success toast is skipped while this fragment
                                        // is hidden, or when second param 2 reports a failure.
                                        if (!isHidden() && cEventInfo.m_lParam2 != 2) {
                                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_recipe_slot_import_success));
                                        }
                                }

                                break;
                        case 179:
                                // Event 179 opens the export progress and 180 closes it and shows
                                // the export success toast.
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                m_upProgress.show(getStringSkin(R.string.cargo_way_info_out), getStringSkin(R.string.ui_base_usb_config_alter_save));
                                break;
                        case 180:
                                if (m_upProgress != null) {
                                        m_upProgress.dismiss();
                                }
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.cargo_way_info_out_successful));
                                break;
                        case 181:
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_start));
                                break;
                        case 182:
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                // The read result only changes the dialog text; the dialog stays
                                // open in both cases.
                                if (cEventInfo.m_lParam1 == 1) {
                                        m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_success));
                                } else {
                                        m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_read), getStringSkin(R.string.ui_base_usb_config_read_fail));
                                }

                                break;
                        case 183:
                                if (m_upProgress == null) {
                                        m_upProgress = new UsbProgressDialog(getContext());
                                }
                                // The first parameter is appended to the start message as text.
                                m_upProgress.show(getStringSkin(R.string.ui_base_usb_config_alter), getStringSkin(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                                break;
                        case 345:  //导入导出excel数据表结果
                                // Hides the base loading dialog and shows the message text carried
                                // in the event's fourth parameter.
                                hideLoading();
                                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                                break;
                }

        }

        /**
         * Adds a bottom offset equal to the app_stand_text20 dimension under every layer row, the
         * last one included.
         */
        private static class SlotItemDecoration extends RecyclerView.ItemDecoration {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = parent.getResources().getDimensionPixelSize(R.dimen.app_stand_text20);
                }
        }

}
