/*
 * Shows the stock of each vending slot as a two-column grid fed by OperationsViewModel, and lets
 * the user change it one slot at a time or in batches. Each list from fetchSlot goes to
 * updataRecycler, which flattens the layers into slotInfoList, names each slot from its coil id
 * and hands the list to the adapter. A mode flag switches between single-slot editing with a
 * picker and multi-select editing, and formatEditFlag swaps the two top button bars to match.
 * Batch fills mark slots selected, ask the ViewModel for the selection, add stock, then return to
 * normal mode through clickCancel, which reloads. A board event listener, active between resume
 * and stop, reloads the slots for a fixed set of event ids. A confirm dialog toggles a stored
 * anti-theft setting and sends the matching command to the board.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.slot;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.shhf.SHHFStockSettingAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.dialog.SetExtTimeSwitchDialog;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every button wired in initView, so one onClick dispatches on the
 * view id.
 */
public class SHHFStockSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {

    public static String TAG = "SHHFStockSettingFragment";
    /**
     * Created on the first anti-theft click and reused for every later one.
     */
    private CommonDialog commonDialog;
    public String mFragmentName = "";          // fragment 名字
    /**
     * Read from the "type" argument, defaulting to 1; in this class it is only passed on to the
     * adapter.
     */
    protected int viewType = 0;

    /**
     * Set true on entering batch edit and false on cancel, and formatEditFlag also sets it to
     * match the flag; the item click handler reads it to choose between selecting a slot and
     * opening the stock picker.
     */
    protected boolean isMultiple = false;      // 是否多选

    protected OperationsViewModel viewModel;        // 通用列表 ViewModel
    /**
     * Flattened slots from the last load, rebuilt by updataRecycler; the column-fill and fill-all
     * actions set select directly on these same objects before asking the ViewModel which slots
     * are selected.
     */
    protected List<SlotInfo> slotInfoList = new ArrayList<>();
    RecyclerView recycler;
    V2BaseOperationsAdapter mAdapter;

    LinearLayoutCompat ll_top_button;           // 多选前按钮层
    LinearLayoutCompat ll_top_button_edit;      // 多选后编辑层

    TextView text_a_title;            // 快捷补货A
    TextView text_a_edit;             // 快捷补货A
    TextView text_b_title;            // 快捷补货B
    TextView text_b_edit;             // 快捷补货B

    Button btn_start_batch_edit;      // 多选、启动批量管理
    Button btn_set_expire_warning;    // 过期管理
    Button btn_clear_err;             // 清除故障码
    Button btn_open_partition;        // 开启/关闭防盗
    Button btn_cancel;                // 取消
    Button btn_req_fill_all;          // 全部补满
    Button btn_select_all;            // 全选
    Button btn_updata;                // 批量补货
    Button btn_req_fill_a;             // 补货A
    Button btn_req_fill_b;              // 补货B
    protected int editFlag = 0;          // 0、多选前 1、多选后

    /**
     * Starts at -1 and takes the position of the last slot tapped in multi-select mode; in this
     * class only the observer's log line reads it.
     */
    int refreshCount = -1;
    /**
     * Toggled by the select-all button and reset by clickCancel; formatEditFlag uses it to pick
     * the select-all button text.
     */
    boolean isSelectAll = false;
    /**
     * Mirrors the stored anti-theft setting, reloaded in onResumeLazy and flipped in the confirm
     * callback, so the next confirm sends the opposite command.
     */
    boolean isOpenOartition = false;
    /**
     * Stays -1 in this class and is passed as the first argument of both anti-theft reqActionDo
     * calls.
     */
    private int grpID= -1;

    /**
     * Holds the single tip dialog, so showTipsDialog can cancel one that is still showing before
     * opening the next.
     */
    protected ConfirmSelectionDialog mTipsDialog;

    /**
     * Packs the view type and fragment name into the arguments; onCreate reads them back, and the
     * name later decides which buttons formatButton4Fragment shows.
     */
    public static SHHFStockSettingFragment newInstance(int type, String fragmentName) {
        Bundle args = new Bundle();
        SHHFStockSettingFragment fragment = new SHHFStockSettingFragment();
        args.putInt("type", type);
        args.putString("fragmentName", fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        this.isMultiple = false;
        this.viewType = args.getInt("type", 1);
        this.mFragmentName = args.getString("fragmentName");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The layout must be set before initView and initRecycler look up their views, and the
        // ViewModel must exist before initRecycler observes it.
        this.setContentView(R.layout.fragment_v2_background_operations_shhf_stock);

        viewModel = new ViewModelProvider(this).get(OperationsViewModel.class);

        this.initView();
        this.initRecycler();

        // Starts outside multi-select, then sets button visibility for the fragment name; both
        // steps need the views bound by initView.
        this.formatEditFlag(0);
        this.formatButton4Fragment();
    }

    protected void initRecycler() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new SHHFStockSettingAdapter(this.viewType, this.getClass().getSimpleName());
        // No span lookup is set on this two-column layout manager, so list position i lands in
        // column i % 2; updataColm relies on this to map columns A and B to even and odd
        // positions.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(mAdapter);
        // Every list delivered here clears the loading indicator. A null or empty list shows a
        // no-data toast and empties the adapter; any other list rebuilds the grid.
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfoList) {
                hideLoading();
                logx("bindSlotStock update!"+refreshCount);
                if (layerInfoList == null || layerInfoList.isEmpty()) {
                    TcnUtilityUI.getToast(CC.getApplication(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_no_data));
                    mAdapter.update(new ArrayList<>());
                } else {
                    updataRecycler(layerInfoList);
                }
            }
        });

        mAdapter.setItemClick(new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder, SlotInfo slotInfo, int position) {

                // 补货模式为 2 时不允许在本地修改库存
                if (TcnShareUseData.getInstance().isMqttV3()
                        || TcnShareUseData.getInstance().isV3Socket()) {
                    if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                        showTipsDialog(getContext(),getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                        return;
                    }
                }


                // In multi-select mode a tap only passes the slot to selectV2; otherwise it opens
                // a picker preset to the slot's current quantity.
                if (isMultiple) {
                    refreshCount = position;
                    viewModel.selectV2(slotInfo);
                } else {
                    BasePickerDialog dialog = new BasePickerDialog(getContext(),false);
                    dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint4), slotInfo.getCoil_info().getExtant_quantity(), 1, "");
                    dialog.setSelected(slotInfo.getCoil_info().getExtant_quantity() + "");
                    dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String value) {
                            // A pick above capacity is clamped. With capacity 10, a pick of 12
                            // saves 10 and shows a toast, while a pick of 7 saves 7.
                            if (Integer.valueOf(value) > slotInfo.getCoil_info().getCapacity()) {
                                viewModel.saveSelectSingleDataStock(slotInfo, slotInfo.getCoil_info().getCapacity());
                                ToastUtil.showToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint11));
                            } else {
                                viewModel.saveSelectSingleDataStock(slotInfo, Integer.valueOf(value));
                            }
                            // The slot observer hides this indicator when the next list arrives.
                            showLoading(getStringSkin(R.string.loading));
                        }
                    });
                    dialog.show();
                }
            }
        }, 0);
    }


    /**
     * Layers are taken from last to first, so layers [s1, s2] then [s3, s4] give s3, s4, s1, s2,
     * and the last layer fills the top row of the grid.
     */
    protected void updataRecycler(List<LayerInfo> layerInfoList) {
        slotInfoList.clear();
        for (int i = layerInfoList.size() - 1; i >= 0; i--) {
            LayerInfo layerInfo = layerInfoList.get(i);
            slotInfoList.addAll(layerInfo.slot);
        }

        // 根据货道id，计算出货道名称
        for(int i=0;i<slotInfoList.size();i++){
            SlotInfo slotInfo = slotInfoList.get(i);
            int id = slotInfo.getCoil_info().getCoil_id();
            // The coil id is passed to slotNumber2SlotName as a decimal string, and the result
            // replaces the slot's number.
            String name = SHHFEvenetFormatUtils.slotNumber2SlotName(id + "");
            slotInfo.setNumber(name);
        }

        // Called on the board singleton before the adapter is refreshed; its return value is not
        // used here.
        TcnBoardIF.getInstance().getAliveCoil();
        if (mAdapter != null) {
            mAdapter.update(slotInfoList);
        }
    }

    private void initView() {
        ll_top_button = (LinearLayoutCompat) findViewById(R.id.ll_top_button);
        ll_top_button_edit = (LinearLayoutCompat) findViewById(R.id.ll_top_button_edit);

        text_a_title = (TextView) findViewById(R.id.text_a_title);
        text_a_edit = (TextView) findViewById(R.id.text_a_edit);
        text_b_title = (TextView) findViewById(R.id.text_b_title);
        text_b_edit = (TextView) findViewById(R.id.text_b_edit);

        btn_start_batch_edit = (Button) findViewById(R.id.btn_start_batch_edit);
        btn_set_expire_warning = (Button) findViewById(R.id.btn_set_expire_warning);
        btn_clear_err = (Button) findViewById(R.id.btn_clear_err);
        btn_open_partition = (Button) findViewById(R.id.btn_open_partition);
        // The label names the action the button will take: close when anti-theft is stored as on,
        // open otherwise.
        btn_open_partition.setText(getStringSkin(TcnShareUseData.getInstance().isOpenAntiTheft() ? R.string.close_anti_theft : R.string.open_anti_theft));
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_req_fill_all = (Button) findViewById(R.id.btn_req_fill_all);
        btn_select_all = (Button) findViewById(R.id.btn_select_all);
        btn_updata = (Button) findViewById(R.id.btn_updata);
        btn_req_fill_a = (Button) findViewById(R.id.btn_req_fill_a);
        btn_req_fill_b = (Button) findViewById(R.id.btn_req_fill_b);

        btn_start_batch_edit.setOnClickListener(this);
        btn_set_expire_warning.setOnClickListener(this);
        btn_clear_err.setOnClickListener(this);
        btn_open_partition.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_req_fill_all.setOnClickListener(this);
        btn_select_all.setOnClickListener(this);
        btn_updata.setOnClickListener(this);
        btn_req_fill_a.setOnClickListener(this);
        btn_req_fill_b.setOnClickListener(this);

        // For any background language other than "zh", all ten buttons are passed to
        // setButtonListSize.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            this.setButtonListSize(
                    this.btn_start_batch_edit,
                    this.btn_set_expire_warning,
                    this.btn_clear_err,
                    this.btn_open_partition,
                    this.btn_cancel,
                    this.btn_req_fill_all,
                    this.btn_select_all,
                    this.btn_updata,
                    this.btn_req_fill_a,
                    this.btn_req_fill_b);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Reloads the anti-theft flag from storage and starts receiving board events;
        // onFragmentStopLazy removes the same listener, so events reach this screen only between
        // resume and stop.
        isOpenOartition = TcnShareUseData.getInstance().isOpenAntiTheft();
        TcnBoardIF.getInstance().registerListener(mEventListener);// 注册事件监听

    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);// 反注册事件监听
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_101);
    }

    @Override
    public void onClick(View v) {
        // Clicks that TcnUtilityUI.isFastClick() flags are dropped before any dispatch.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }

        if (v == null) {
            return;
        } else if (v.getId() == R.id.btn_start_batch_edit) {

            // Batch edit has the same gate as single-slot edits: under either V3 transport,
            // replenishment model 2 shows the tip and the screen stays out of multi-select.
            if (TcnShareUseData.getInstance().isMqttV3()
                    || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(getContext(),getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
            }

            // formatEditFlag(1) sets isMultiple again and swaps in the edit button bar.
            isMultiple = true;
            formatEditFlag(1);

        } else if (v.getId() == R.id.btn_set_expire_warning) {
            clickExpireWarning();
        } else if (v.getId() == R.id.btn_clear_err) {
            // Sends the fault-clear request at once, with no confirmation dialog.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.btn_open_partition) {
            if (null == commonDialog){
                commonDialog = new CommonDialog(getActivity());
            }
            // The dialog is made non-cancelable before each show, and only an OK callback is
            // supplied.
            commonDialog.setCanceled(false);
            commonDialog.show(getStringSkin(R.string.open_please_be_safe),new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    Log.e(TAG, "ok: ok" );
                    // Flips the local flag and the stored setting together and sends command 13
                    // with a four-byte payload, first byte 0x00 when turning off and 0x01 when
                    // turning on. It then relabels the button for the next action.
                    if(isOpenOartition){
                        isOpenOartition = false;
                        TcnShareUseData.getInstance().setOpenAntiTheft(false);
                        TcnBoardIF.getInstance().reqActionDo(grpID,13,HexFormatUtils.encodeHexString(0x00,0x00,0x00,0x00));
                        btn_open_partition.setText(getStringSkin(R.string.open_anti_theft));
                    }else{
                        isOpenOartition = true;
                        TcnShareUseData.getInstance().setOpenAntiTheft(true);
                        TcnBoardIF.getInstance().reqActionDo(grpID,13,HexFormatUtils.encodeHexString(0x01,0x00,0x00,0x00));
                        btn_open_partition.setText(getStringSkin(R.string.close_anti_theft));
                    }
                }
            });
        } else if (v.getId() == R.id.btn_cancel) {
            clickCancel();
        } else if (v.getId() == R.id.btn_req_fill_all) {
            clickReqFillAll();
        } else if (v.getId() == R.id.btn_select_all) {
            // Toggles select-all in the ViewModel, then reapplies the current edit flag only to
            // refresh the select-all button text.
            isSelectAll = !isSelectAll;
            viewModel.selectAllSlot(isSelectAll);
            formatEditFlag(editFlag);
        } else if (v.getId() == R.id.btn_updata) {
            clickUpdata();
        } else if (v.getId() == R.id.btn_req_fill_a) {
            // Column A is 0 and column B is 1, matching the parity test in updataColm.
            updataColm(0);
        } else if (v.getId() == R.id.btn_req_fill_b) {
            updataColm(1);
        }
    }

    /**
     * Leaves multi-select, clears every selection and reloads the slots; the loading indicator
     * shown first is cleared by the slot observer. Each batch fill calls this after adding stock.
     */
    protected void clickCancel() {
        isMultiple = false;

        showLoading(getStringSkin(R.string.loading));

        isSelectAll = false;
        viewModel.selectAllSlot(false);
        viewModel.fetchSlot();
        formatEditFlag(0);
    }

    /**
     * Fills one column after confirmation: colm 0 for A, 1 for B.
     */
    protected void updataColm(int colm) {
        ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
        if (colm == 0) {
            dialog.setData(getStringRes(com.tallanor.cpt_ui_res.R.string.Is_column_A_fully_filled));
        } else {
            dialog.setData(getStringRes(com.tallanor.cpt_ui_res.R.string.Is_column_B_fully_filled));
        }
        dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                showLoading(getStringSkin(R.string.loading));

                // 按列选中货道：偶数下标为 A 列，奇数下标为 B 列
                for (int i = 0; i < slotInfoList.size(); i++) {
                    // With six slots and colm 1, positions 1, 3 and 5 are selected and 0, 2 and 4
                    // are cleared; every slot is overwritten, so earlier picks do not carry over.
                    if (i % 2 == colm) {
                        slotInfoList.get(i).select = true;
                    } else {
                        slotInfoList.get(i).select = false;
                    }
                }

                // The listener is installed before searchIsSelectSlot so the search result reaches
                // it; it passes 1 to isSelectSlotAddStock without reading ret, then returns to
                // normal mode through clickCancel.
                viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                    @Override
                    public void onSelectListener(boolean ret, int slotNo, List<Integer> slotNoList) {
                        showLoading(getStringSkin(R.string.loading));
                        viewModel.isSelectSlotAddStock(1);
                        clickCancel();
                    }
                });
                viewModel.searchIsSelectSlot();
            }

            @Override
            public void onCancleListener() {
                // Cancel only hides the loading indicator; selection is set on confirm, so
                // slotInfoList is untouched.
                hideLoading();
            }
        });
        dialog.show();
    }

    /**
     * A CONFIRM result from the expiry switch dialog reloads the slots, and any other index is
     * ignored.
     */
    private void clickExpireWarning() {
        SetExtTimeSwitchDialog dialog = new SetExtTimeSwitchDialog(this.getContext(), new SetExtTimeSwitchDialog.Callback() {
            @Override
            public void onCallback(int index) {
                if (index == SetExtTimeSwitchDialog.CONFIRM) {
                    viewModel.fetchSlot();
                }
            }
        });
        dialog.show();
    }

    /**
     * Batch fill for slots already chosen by the user: the listener is registered first, then
     * searchIsSelectSlot reports ret through it, and false only shows a toast.
     */
    protected void clickUpdata() {
        viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
            @Override
            public void onSelectListener(boolean ret, int slotNo, List<Integer> slotNoList) {
                // Before acting on the first result, the outer callback installs an inner listener
                // whose body repeats its own toast-or-picker steps.
                viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                    @Override
                    public void onSelectListener(boolean ret, int slotNo, List<Integer> slotNoList) {
                        if (!ret) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint3));
                        } else {
                            BasePickerDialog dialog = new BasePickerDialog(getContext(),false);
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                                    || TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint4), 0, 1, "");
                            } else {
                                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint4), 0, 199, "");
                            }

                            if (TcnShareUseData.getInstance().getYsBoardType() != 2576
                                    && TcnShareUseData.getInstance().getYsBoardType() != 3075) {
                                dialog.setSelected("1");
                            }
                            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                                @Override
                                public void onSelectListener(String value) {
                                    showLoading(getStringSkin(R.string.loading));
                                    viewModel.isSelectSlotAddStock(Integer.valueOf(value));
                                    clickCancel();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                if (!ret) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint3));
                } else {
                    BasePickerDialog dialog = new BasePickerDialog(getContext(),false);
                    // Board types 2576 and 3075 get a picker set with 0 and 1 and no preselected
                    // value, while all other boards get 0 and 199 with "1" preselected.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                        dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint4), 0, 1, "");
                    } else {
                        dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint4), 0, 199, "");
                    }

                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 3075) {

                    } else {
                        dialog.setSelected("1");
                    }
                    dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String value) {
                            Log.e(TAG, "批量补满 onSelectListener: " + value);
                            showLoading(getStringSkin(R.string.loading));
                            // The picked text is parsed as an int and passed to
                            // isSelectSlotAddStock, then clickCancel reloads the slots.
                            viewModel.isSelectSlotAddStock(Integer.valueOf(value));
                            clickCancel();
                        }
                    });
                    dialog.show();
                }
            }
        });
        viewModel.searchIsSelectSlot();
    }

    /**
     * After confirmation every slot in slotInfoList is marked selected, then the same
     * search-then-add path as the column fill runs with 1 and ends in clickCancel.
     */
    private void clickReqFillAll() {
        ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
        dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint2));
        dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                showLoading(getStringSkin(R.string.loading));

                for (int i = 0; i < slotInfoList.size(); i++) {
                    slotInfoList.get(i).select = true;
                }

                viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                    @Override
                    public void onSelectListener(boolean ret, int slotNo, List<Integer> slotNoList) {
                        showLoading(getStringSkin(R.string.loading));
                        viewModel.isSelectSlotAddStock(1);
                        clickCancel();
                    }
                });
                viewModel.searchIsSelectSlot();
            }

            @Override
            public void onCancleListener() {
                hideLoading();
            }
        });
        dialog.show();

    }

    /**
     * Sets button visibility by the fragment name given to newInstance. Four sibling fragment
     * names are recognized; for any other name the layout's own visibility stays, and the column
     * buttons are left to formatEditFlag.
     */
    protected void formatButton4Fragment() {
        if (this.mFragmentName.equals(SHHFStockSettingFragment.class.getSimpleName())) {
            Log.e(TAG, "库存formatButton4Fragment: " + this.mFragmentName);
            this.btn_start_batch_edit.setVisibility(View.VISIBLE);
            this.btn_set_expire_warning.setVisibility(View.VISIBLE);
            this.btn_clear_err.setVisibility(View.GONE);
            this.btn_open_partition.setVisibility(View.VISIBLE);
            Log.e(TAG, "formatButton4Fragment: "+this.btn_open_partition.getVisibility() );
            this.btn_cancel.setVisibility(View.VISIBLE);
            this.btn_req_fill_all.setVisibility(View.VISIBLE);
            this.btn_select_all.setVisibility(View.GONE);
            this.btn_updata.setVisibility(View.VISIBLE);

        } else if (this.mFragmentName.equals(SHHFPriceSettingFragment.class.getSimpleName())) {
            Log.e(TAG, "222222formatButton4Fragment: " + this.mFragmentName);
            this.btn_start_batch_edit.setVisibility(View.VISIBLE);
            this.btn_set_expire_warning.setVisibility(View.GONE);
            this.btn_clear_err.setVisibility(View.GONE);
            this.btn_open_partition.setVisibility(View.GONE);
            this.btn_cancel.setVisibility(View.VISIBLE);
            this.btn_req_fill_all.setVisibility(View.GONE);
            this.btn_select_all.setVisibility(View.VISIBLE);
            this.btn_updata.setVisibility(View.VISIBLE);

        } else if (this.mFragmentName.equals(SHHFSlotSettingFragment.class.getSimpleName())) {
            Log.e(TAG, "333333formatButton4Fragment: " + this.mFragmentName);
            this.btn_start_batch_edit.setVisibility(View.VISIBLE);
            this.btn_set_expire_warning.setVisibility(View.GONE);
            this.btn_clear_err.setVisibility(View.GONE);
            this.btn_open_partition.setVisibility(View.GONE);
            this.btn_cancel.setVisibility(View.VISIBLE);
            this.btn_req_fill_all.setVisibility(View.GONE);
            this.btn_select_all.setVisibility(View.VISIBLE);
            this.btn_updata.setVisibility(View.VISIBLE);
        } else if (this.mFragmentName.equals(SHHFSlotTestFragment.class.getSimpleName())) {
            // Among the eight buttons handled here, the slot-test name shows only the clear-fault
            // button.
            Log.e(TAG, "44444444formatButton4Fragment: " + this.mFragmentName);
            this.btn_start_batch_edit.setVisibility(View.GONE);
            this.btn_set_expire_warning.setVisibility(View.GONE);
            this.btn_clear_err.setVisibility(View.VISIBLE);
            this.btn_open_partition.setVisibility(View.GONE);
            this.btn_cancel.setVisibility(View.GONE);
            this.btn_req_fill_all.setVisibility(View.GONE);
            this.btn_select_all.setVisibility(View.GONE);
            this.btn_updata.setVisibility(View.GONE);
        }
    }

    /**
     * Flag 1 shows the edit bar and the column A and B fill buttons in place of their titles; any
     * other value shows the normal bar and the titles. isMultiple follows the flag, and editFlag
     * keeps the flag for the select-all refresh.
     */
    protected void formatEditFlag(int flag) {
        this.editFlag = flag;
        if (flag == 1) {
            this.ll_top_button.setVisibility(View.GONE);
            this.ll_top_button_edit.setVisibility(View.VISIBLE);

            this.text_a_title.setVisibility(View.GONE);
            this.btn_req_fill_a.setVisibility(View.VISIBLE);
            this.text_a_edit.setVisibility(View.VISIBLE);

            this.text_b_title.setVisibility(View.GONE);
            this.btn_req_fill_b.setVisibility(View.VISIBLE);
            this.text_b_edit.setVisibility(View.VISIBLE);
            this.isMultiple = true;
        } else {
            this.ll_top_button.setVisibility(View.VISIBLE);
            this.ll_top_button_edit.setVisibility(View.GONE);

            this.text_a_title.setVisibility(View.VISIBLE);
            this.btn_req_fill_a.setVisibility(View.GONE);
            this.text_a_edit.setVisibility(View.GONE);

            this.text_b_title.setVisibility(View.VISIBLE);
            this.btn_req_fill_b.setVisibility(View.GONE);
            this.text_b_edit.setVisibility(View.GONE);
            this.isMultiple = false;
        }

        if (isSelectAll) {
            this.btn_select_all.setText(this.getStringSkin(R.string.operation_select_btn_06));
        } else {
            this.btn_select_all.setText(this.getStringSkin(R.string.operation_select_btn_01));
        }
    }

    /**
     * Forwards every board event to onVendEvent, which subclasses can override.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Runs for each board event while the listener is registered; ids outside the list below are
     * ignored.
     */
    protected void onVendEvent(VendEventInfo eventinfo) {
        int eventid = eventinfo.GetEventID();

        // 货道数据相关事件，重新拉取货道列表
        if (eventid == 1
                || eventid == 282
                || eventid == 284
                || eventid == 286
                || eventid == 210
                || eventid == 211
                || eventid == 213
                || eventid == 214
        ) {
            // Any exception from fetchSlot is caught here and nothing more is done.
            try {
                viewModel.fetchSlot();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Keeps one tip open at a time by canceling one that is still showing. Confirm does nothing,
     * and cancel hides the loading indicator.
     */
    protected void showTipsDialog(final Context context,String tips) {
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
                hideLoading();
            }
        });
        mTipsDialog.setData(tips);
        mTipsDialog.show();
    }

    /**
     * Reports the fixed menu id 101 to the base fragment.
     */
    @Override
    protected int setMenuID() {
        return 101;
    }
}
