/*
 * Shows the slots of one cabinet in a five-column grid, with a row of cabinet buttons and a row of
 * layer tabs above it. A slot can be opened on its own in SlotEditV2Activity, or a set of slots
 * can be opened together there. Cabinet clicks go to viewModel.setCabinet and tab clicks go to
 * viewModel.setLayerSlotInfo. The list that fetchSlot publishes reaches the adapter through one
 * observer. That observer reads the shared flags isInitView, refreshCount, isClick and isMultiple.
 * A board event listener, active between resume and stop, leaves multi-select mode and reloads the
 * slots for a fixed set of event IDs.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.OperationsSlotInfoSetAdapter;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 货道变更
 */
public class SlotInfoSettingFragment extends V2BaseLazyFragment implements View.OnClickListener{

    /**
     * Layer tabs built by initView: tab 0 is the whole list and tab i stands for layer i-1.
     */
    private RadioGroup menusRadioGroup;
    /**
     * Cabinet buttons are added to rd_cabinet, and its scroll container rd_cabinet_view is hidden
     * when there is only one cabinet.
     */
    private RadioGroup rd_cabinet;
    private HorizontalScrollView rd_cabinet_view;
    private RecyclerView slotInfoRecyclerView;
    private Button update_slot_btn;
    private Button slot_cancle_btn;
    private Button slot_comfir_btn;
    private Button update_all_slot_btn;
    private int mCount = -1;
    private OperationsViewModel viewModel;
    /**
     * Tab labels in tab order: the "all" label first, then one layer name per entry of the first
     * list received.
     */
    private List<String> cenList = new ArrayList<>();
    private LoadingDialog mLoading;
    /**
     * When true, a grid click toggles the slot's selection in the view model instead of opening
     * the editor. The update button sets it, and cancel or a handled board event clears it.
     */
    private boolean isMultiple = false;
    private List<LayerInfo> mItems = new ArrayList<>();
    private OperationsSlotInfoSetAdapter operationsSlotInfoSetAdapter = new OperationsSlotInfoSetAdapter();
    private int m_totalPageNum = 0;
    /**
     * Set by a grid click in multi-select mode and passed to the next adapter update. It is reset
     * only after a non-empty list has been shown.
     */
    private boolean isClick = false;
    /**
     * -1 means the whole list is shown. A positive value is the index of the chosen layer tab, and
     * the adapter gets refreshCount-1 as the layer index.
     */
    private int refreshCount=-1;
    /**
     * False means the next list from the observer rebuilds the layer tabs. It is reset on creation
     * and whenever a different cabinet is picked.
     */
    private boolean isInitView = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_operations_slotinfo);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        rd_cabinet = findViewById(R.id.rd_cabinet);
        rd_cabinet_view = findViewById(R.id.rd_cabinet_view);
        slotInfoRecyclerView = findViewById(R.id.slotInfoRecyclerView);
        viewModel = new ViewModelProvider(this).get(OperationsViewModel.class);
        update_slot_btn = findViewById(R.id.update_slot_btn);
        slot_cancle_btn = findViewById(R.id.slot_cancle_btn);
        slot_comfir_btn = findViewById(R.id.slot_comfir_btn);
        update_all_slot_btn = findViewById(R.id.update_all_slot_btn);
        bindCabinet();
        bindSlotStock();
        // Both flags are reset after the two bind calls, so the first list the observer receives
        // builds the tabs and is shown in full.
        isInitView = false;
        refreshCount=-1;
        update_slot_btn.setOnClickListener(this);
        slot_cancle_btn.setOnClickListener(this);
        slot_comfir_btn.setOnClickListener(this);
        update_all_slot_btn.setOnClickListener(this);
        // For any language other than "zh", the four buttons are resized through
        // setButtonListSize.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setButtonListSize(update_slot_btn,slot_cancle_btn,slot_comfir_btn,update_all_slot_btn);
        }
        isMultiple = false;
    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with the unregister in onFragmentStopLazy, so board events are handled only while
        // the fragment is between resume and stop.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // A chosen layer tab (positive value) is kept across a stop; anything else goes back to
        // the whole-list state.
        if (refreshCount<=0){
            refreshCount=-1;
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Cache of layer names, filled lazily by obtainLayer.
     */
    private String[] layers;

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_103);
    }

    @Override
    protected int setMenuID() {
        return 103;
    }

    /**
     * Builds one button per cabinet; the count is DeviceUtils.getCabinet()+1. For example, a value
     * of 2 gives three buttons: the main label for index 0, then the vice label followed by 1 and
     * by 2.
     */
    private void bindCabinet() {
        int num = DeviceUtils.getCabinet();
        num = num + 1;

        rd_cabinet.removeAllViews();
        if (num > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater vi = LayoutInflater.from(getContext());
            View.OnClickListener mListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every cabinet click sets layer 10, even on the cabinet already shown. The
                    // loading dialog and the cabinet change happen only when the button's tag
                    // differs from the view model's current cabinet.
                    viewModel.setLayer(10);
                    if ((v.getTag() instanceof Integer) && ((Integer) v.getTag()).intValue() != viewModel.getmCabinet()) {
                        showLoading(getString(R.string.loading));
                        // Makes the observer rebuild the layer tabs, because the new cabinet may
                        // have a different number of layers.
                        isInitView = false;
                        viewModel.setCabinet(((Integer) v.getTag()));
                    }
                }
            };

            for (int i = 0; i < num; i++) {

                RadioButton rd_item_cabinet = (RadioButton) vi.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                rd_item_cabinet.setText(getString(R.string.background_cabinet_vice) + i);
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                    rd_item_cabinet.setTextSize(18);
                }
                rd_item_cabinet.setChecked(false);
                RadioGroup.LayoutParams _Params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                if (rd_item_cabinet.getLayoutParams() != null) {
                    _Params = new RadioGroup.LayoutParams(rd_item_cabinet.getLayoutParams());
                }

                // Replaces the numbered vice label set above for the first button.
                if (i == 0) {
                    rd_item_cabinet.setText(R.string.background_cabinet_main);
                }

                if (i > 0) {
                    _Params.leftMargin = 5;
                }
                rd_item_cabinet.setTag(i);
                rd_item_cabinet.setOnClickListener(mListener);
                rd_cabinet.addView(rd_item_cabinet, _Params);
            }
            // Clicking the first button in code runs it through mListener, so cabinet 0 is
            // requested unless the view model already holds it.
            if (rd_cabinet.getChildCount() > 0) {
                rd_cabinet.getChildAt(0).performClick();
            }
        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }

        // Runs whether or not any cabinet buttons were created.
        viewModel.setLayerSlotInfo(10);
    }

    /**
     * Sets up the grid and the single observer that drives the tabs and the adapter, and routes
     * grid clicks by mode.
     */
    private void bindSlotStock() {
        slotInfoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),5));
        slotInfoRecyclerView.setAdapter(operationsSlotInfoSetAdapter);
        slotInfoRecyclerView.addItemDecoration(new SlotItemDecoration());
        slotInfoRecyclerView.setHasFixedSize(true);
        slotInfoRecyclerView.setItemViewCacheSize(10);
        slotInfoRecyclerView.setItemAnimator(null);
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfoList) {
                logx("bindSlotStock00 update  isInitView  "+isInitView);
                // The tabs are built only from the first list after isInitView was cleared; later
                // lists only refresh the grid.
                if (!isInitView){
                    initView(layerInfoList);
                    isInitView = true;
                }
                hideLoading();
                if (layerInfoList == null || layerInfoList.isEmpty()) {
                    TcnUtilityUI.getToast(CC.getApplication(),getStringSkin(R.string.bstand_slot_no_data));
                    operationsSlotInfoSetAdapter.update(new ArrayList<>(),isClick);
                } else {
                    // For example, after tab 3 is picked, refreshCount is 3 and updateCount
                    // receives layer index 2.
                    if(refreshCount==-1){
                        operationsSlotInfoSetAdapter.update(layerInfoList,isClick);
                    }else {
                        operationsSlotInfoSetAdapter.updateCount(layerInfoList,refreshCount-1,isClick);
                    }
                    isClick=false;
                }
            }
        });
        operationsSlotInfoSetAdapter.setItemClick(new OperationsSlotInfoSetAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo) {
                if (isMultiple) {
                    isClick=true;
                    viewModel.selectV2(slotInfo);
                } else {
                    Intent intent = new Intent(getContext(), SlotEditV2Activity.class);
                    // "flag" carries the slot's no, and "CabineSum" and "all" are both sent as 0.
                    intent.putExtra("flag", Integer.valueOf(slotInfo.no));
                    intent.putExtra("CabineSum", 0);
                    intent.putExtra("all", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }

            }
        });
    }
    /**
     * Rebuilds the tab row from the list size: one "all" tab plus one named tab per layer. It then
     * puts the grid back on the whole list.
     */
    private void initView(List<LayerInfo> listdata) {
        menusRadioGroup.removeAllViews();
        cenList.clear();
        cenList.add(getStringRes(R.string.bstand_slot_stock_all));
        for (int i = 0; i < listdata.size(); i++) {
            cenList.add(obtainLayer(i, getContext()));
        }

        for (int i = 0; i < cenList.size(); i++) {
            RadioButton rbn = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 5, 0, 5);// 10是RadioGroup中间显示间距

            rbn.setTextSize(18);
            rbn.setText(cenList.get(i));
            rbn.setGravity(Gravity.CENTER);
            // Tab ids equal their index, which lets check(0) below select the "all" tab.
            rbn.setId(i);
            final int finalI = i;
            rbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        showLoading(getString(R.string.loading));
                        Log.e("点击", "第" + finalI);
                        // The "all" tab requests 100 with refreshCount -1; any other tab requests
                        // 10 and stores its index for the observer.
                        if (finalI == 0) {
                            refreshCount=-1;
                            viewModel.setLayerSlotInfo(100);
                        } else {
                            refreshCount=finalI;
                            viewModel.setLayerSlotInfo(10);
                        }
                    }
                }
            });
            menusRadioGroup.addView(rbn, params);
        }
        // Clears the previous check so that tab 0 ends up checked, then requests the whole list
        // explicitly.
        menusRadioGroup.clearCheck();
        refreshCount=-1;
        menusRadioGroup.check(0);
        viewModel.setLayerSlotInfo(100);
    }

    @Override
    public void onClick(View view) {
        // Enters multi-select mode: the select-all, cancel and confirm buttons are shown, and the
        // update button is hidden.
        if (view.getId() == R.id.update_slot_btn) {
            if (update_all_slot_btn != null) {
                update_all_slot_btn.setVisibility(View.VISIBLE);
            }
            if (update_slot_btn != null) {
                update_slot_btn.setVisibility(View.GONE);
            }
            if (slot_cancle_btn != null) {
                slot_cancle_btn.setVisibility(View.VISIBLE);
            }
            if (slot_comfir_btn != null) {
                slot_comfir_btn.setVisibility(View.VISIBLE);
            }
            isMultiple = true;
        } else if (view.getId() == R.id.slot_cancle_btn) {
            // Cancel and confirm become INVISIBLE, so they keep their layout space, while
            // select-all becomes GONE. The slot list is then reloaded behind the loading dialog.
            if (slot_cancle_btn != null) {
                slot_cancle_btn.setVisibility(View.INVISIBLE);
            }
            if (update_slot_btn != null) {
                update_slot_btn.setVisibility(View.VISIBLE);
            }
            if (update_all_slot_btn != null) {
                update_all_slot_btn.setVisibility(View.GONE);
            }
            if (slot_comfir_btn != null) {
                slot_comfir_btn.setVisibility(View.INVISIBLE);
            }
            isMultiple = false;
            showLoading(getString(R.string.loading));
            viewModel.fetchSlot();
        } else if (view.getId() == R.id.slot_comfir_btn) {
            // The listener must be set before searchIsSelectSlot, which reports its result through
            // it.
            viewModel.setBackResultlistener(new OperationsViewModel.BackResultListener() {
                @Override
                public void onSelectListener(boolean isSelectedStatus, final int selectPosition,final List<Integer> listItems) {
                    if (isSelectedStatus == false) {
                        //选择的货道数不能未为空！！
                        TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_slot_set_hint10));
                    } else {
                        // A selection that is reported but empty ends here silently.
                        if (listItems == null || listItems.size() == 0) {
                            return;
                        }

                        WaringTipsDialog waringTipsDialog = new WaringTipsDialog(getContext(),getStringSkin(R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                            @Override
                            public void onCallback(Boolean isConfirm) {
                                // Unboxes the selected ids into an int array for the "slotIds"
                                // extra; for example, [3, 7] becomes {3, 7}.
                                int[] slotIdArray=new int[listItems.size()];
                                for (int i=0;i<listItems.size();i++){
                                    slotIdArray[i]=listItems.get(i);
                                }
                                Intent intent = new Intent(getContext(), SlotEditV2Activity.class);
                                intent.putExtra("slotIds", slotIdArray);
                                intent.putExtra("CabineSum", 0);

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);

                            }
                        });
                        waringTipsDialog.show();
                    }
                }
            });
            viewModel.searchIsSelectSlot();
        } else if (view.getId() == R.id.update_all_slot_btn) {
            // Marks every slot as selected through the view model while in multi-select mode.
            viewModel.selectAllSlot();
        }

    }

    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * For event IDs 1, 284, 286, 210, 211, 213 and 214, hides the loading dialog and leaves
     * multi-select mode the same way cancel does. It then reloads the slots; any exception from
     * that reload is caught, so the callback returns normally. Other IDs are ignored.
     */
    private void onVendEvent(VendEventInfo __VendEventInfo) {
        switch (__VendEventInfo.GetEventID()) {
            case 1:
            case 284:
            case 286:
            case 210:
            case 211:
            case 213:
            case 214:
            {
                hideLoading();
                if(mLoading!=null&&mLoading.isShowing()){break;}
                if (slot_cancle_btn != null) {
                    slot_cancle_btn.setVisibility(View.INVISIBLE);
                }
                if (update_slot_btn != null) {
                    update_slot_btn.setVisibility(View.VISIBLE);
                }
                if (update_all_slot_btn != null) {
                    update_all_slot_btn.setVisibility(View.GONE);
                }
                if (slot_comfir_btn != null) {
                    slot_comfir_btn.setVisibility(View.INVISIBLE);
                }
                isMultiple = false;
                try {
                    viewModel.fetchSlot();
                }catch (Exception e){

                }
            }
            default: {
                break;
            }
        }

    }

    /**
     * Returns the skin name for a zero-based layer. The array is reloaded when it is missing or
     * too short, and "" is returned if the index is still out of range. For example, with 8 names,
     * layer 9 triggers a reload and yields "".
     */
    private String obtainLayer(final int layer, final Context context) {
        if (this.layers == null || layer >= this.layers.length) {
            this.layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
        }
        if (layer >= this.layers.length) {
            return "";
        }
        return this.layers[layer];

    }

    /**
     * Gives each grid cell 15 px below and 7 px on each side, so neighbouring cells sit 14 px
     * apart horizontally.
     */
    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = 15;
            outRect.left = 7;
            outRect.right = 7;
        }
    }

}
