/*
 * Runs a restocking screen on which a user picks a cabinet, selects slots or whole layers, and
 * changes their stock or capacity before saving. All slot state lives in SlotLoadViewModel, and
 * the activity only turns clicks into view-model calls and then refreshes the adapter rows whose
 * positions those calls return. A list observed from fetchSlot() drives the RecyclerView, and vend
 * event 1 from TcnBoardIF triggers that fetch again. Saving goes through saveSetV3() when
 * TcnV3Utility.isNeedToSendSlotInfo() is true, and through saveSet() otherwise; in the first case
 * a result arriving on the LiveEventBus key "SEND_MSG_SERVER_TO_VMC" closes the loading dialog.
 */
package com.tallanor.background.standard.fragment.load;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.load.model.LayerInfo;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;
import com.tallanor.background.standard.fragment.slot.SlotMergeDialog;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.BottomToolbar;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.StockReplenishActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TcnV3Utility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * @ClassName SlotLoadActivity.java
 * @Description 补货
 */
public class SlotLoadActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "SlotLoadActivity";

    private SlotLoadViewModel viewModel;

    private View layout_back;
    private TextView tv_title,btn_all,btn_clear,btn_mode,btn_reset,btn_save,tv_label_2,btn_single_full;

    private RadioGroup rd_cabinet;
    private RecyclerView rv_layer;
    private EditText ed_stock;
    private BottomToolbar bToolbar;
    private View mode_single,mode_multi;
    /**
     * Created with the field so that bindLayerSlot can attach listeners and set it on the
     * RecyclerView before the first list arrives.
     */
    private SlotLoadAdapter adapter = new SlotLoadAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the board is already in background mode when the
        // screen first draws.
        TcnBoardIF.getInstance().setBackGround(true);
        setContentView(R.layout.bstand_activity_slot_load);

        // Built before initView because every listener attached there calls into viewModel.
        viewModel = new ViewModelProvider(this).get(SlotLoadViewModel.class);

        initView();

        // Cabinets are bound before the list observer, so the performClick at the end of
        // bindCabinet calls setCabinet(0) before fetchSlot() is observed.
        bindCabinet();
        bindLayerSlot();
        registerV3MSG();
    }
    private void initView(){
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        rd_cabinet = findViewById(R.id.rd_cabinet);
        rv_layer = findViewById(R.id.rv_layer);
        ed_stock = findViewById(R.id.ed_stock);
        bToolbar = findViewById(R.id.bToolbar);
        mode_single = findViewById(R.id.mode_single);
        mode_multi = findViewById(R.id.mode_multi);
        tv_label_2 = findViewById(R.id.tv_label_2);
        btn_single_full = findViewById(R.id.btn_single_full);
        btn_all = findViewById(R.id.btn_all);
        btn_clear = findViewById(R.id.btn_clear);
        btn_mode = findViewById(R.id.btn_mode);
        btn_reset = findViewById(R.id.btn_reset);
        btn_save = findViewById(R.id.btn_save);

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isEdit is true only after an EDIT_5209_SUCCESS message has arrived since the
                // last onResume, and in that case back exits at once with no unsaved-changes
                // prompt.
                if (isEdit){
                    finish();
                    return;
                }

                //如果数据有变化 提示是否退出
                if (viewModel.isModifyEdit()) {
                    SlotMergeDialog dialog = new SlotMergeDialog(SlotLoadActivity.this);
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show(getString(R.string.bstand_slot_load_tips));
                } else {
                    finish();
                }
            }
        });

        tv_title.setText(R.string.background_base_menu_replenishment);

        btn_single_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the adapter position of the slot it changed, or a negative value when no
                // row needs a redraw.
                int pos = viewModel.setSingleStockFull();
                if (pos >= 0) {
                    adapter.notifyItemChanged(pos);
                }
            }
        });
        bToolbar.setClickSelAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects every slot, and the toolbar count is then read back from the view model
                // instead of being counted here.
                viewModel.setSelAllSlot();
                bToolbar.setNumber(viewModel.fetchSelNumber());
            }
        });
        bToolbar.setClickLoadAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setSelSlotStock();
            }
        });
        bToolbar.setClickEditStock(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both editors refuse to open with an empty selection and show a toast instead.
                List<SlotInfo> tmpSels = viewModel.fetchSelect();
                if (tmpSels == null || tmpSels.isEmpty()) {
                    TcnUtilityUI.getToast(getApplication(),getString(R.string.bstand_slot_load_tips_6));
                    return;
                }

                SlotPropertyValue value = new SlotPropertyValue(SlotLoadActivity.this);
                value.setSetPropListener(new SlotPropertyValue.OnSetPropListener() {
                    @Override
                    public void onValue(int v) {
                        // The value picked under the slot-size title is stored as capacity on
                        // every selected slot.
                        viewModel.setSelSlotCapacity(v);
                    }
                });
                value.show(getString(R.string.background_cargoaisle_size),tmpSels);
            }
        });
        bToolbar.setClickEditSlot(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SlotInfo> tmpSels = viewModel.fetchSelect();
                if (tmpSels == null || tmpSels.isEmpty()) {
                    TcnUtilityUI.getToast(getApplication(),getString(R.string.bstand_slot_load_tips_6));
                    return;
                }
                SlotPropertyValue value = new SlotPropertyValue(SlotLoadActivity.this);
                value.setSetPropListener(new SlotPropertyValue.OnSetPropListener() {
                    @Override
                    public void onValue(int v) {
                        // The value picked here is stored as stock on every selected slot.
                        viewModel.setSelSlotStock(v);
                    }
                });
                value.show(getString(R.string.bstand_slot_load_stock),viewModel.fetchSelect());
            }
        });
        bToolbar.setOpenListener(new BottomToolbar.OnViewOpenListener() {
            @Override
            public void onView(boolean isUnfold) {
                // The two mode panels swap with INVISIBLE rather than GONE, so both keep their
                // space and the layout does not jump.
                mode_single.setVisibility(isUnfold ? View.INVISIBLE : View.VISIBLE);
                mode_multi.setVisibility(isUnfold ? View.VISIBLE : View.INVISIBLE);
                viewModel.setSelMulti(isUnfold);
                if (isUnfold) {
                    bToolbar.setNumber(viewModel.fetchSelNumber());
                }
                if (!isUnfold){
                    // On folding back to single mode the input area is reset with no slot, so mode
                    // 1 shows the plain amount label and mode 2 shows 0.
                    setInputView(viewModel.loadGoodsMode(),null);
                }
            }
        });

        // Any language other than "zh" gets smaller fixed text sizes.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){//非中文
            if (tv_title != null) {
                tv_title.setTextSize(26);
            }
            tv_label_2.setTextSize(20);
            btn_single_full.setTextSize(20);
            btn_all.setTextSize(16);
            btn_clear.setTextSize(16);
            btn_mode.setTextSize(16);
            btn_reset.setTextSize(16);
            btn_save.setTextSize(16);
        }

    }

    /**
     * 绑定主副柜
     */
    private void bindCabinet() {
        // Main cabinet plus secondary cabinets; for example, getCabinet() returning 2 gives 3
        // buttons labelled main, vice1 and vice2.
        int cabinetCount = 1 + DeviceUtils.getCabinet();
        Log.d(TAG, "bindCabinet: " + cabinetCount);

        rd_cabinet.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the cabinet index set in the loop below, and 0 means the main
                // cabinet.
                if (v.getTag() instanceof Integer) {
                    viewModel.setCabinet((int) v.getTag());
                }
            }
        };

        for (int i = 0; i < cabinetCount; i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet, rd_cabinet, false);
            button.setText(getString(R.string.background_cabinet_vice) + i);
            button.setChecked(false);
            // -2 is WRAP_CONTENT for both sides, and it is replaced by the inflated button's own
            // params when the layout supplies them.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);
            if (button.getLayoutParams() != null) {
                params = new RadioGroup.LayoutParams(button.getLayoutParams());
            }
            // 设置默认文字
            if (i == 0) {
                // Replaces the "vice0" text set above, so index 0 reads as the main cabinet.
                button.setText(R.string.background_cabinet_main);
            }

            if (i > 0) {
                params.leftMargin = 5;
            }

            //绑定数据
            button.setTag(i);
            button.setOnClickListener(click);
            rd_cabinet.addView(button, params);
        }

        //默认主柜
        if (rd_cabinet.getChildCount() > 0) {
            // performClick both checks the first button and runs the shared listener, so the view
            // model starts on cabinet 0.
            rd_cabinet.getChildAt(0).performClick();
        }
    }

    /**
     * 货道绑定
     */
    private void bindLayerSlot() {
        rv_layer.setLayoutManager(new LinearLayoutManager(this));
        // Animations are off because rows are redrawn often through notifyItemChanged.
        rv_layer.setItemAnimator(null);
        rv_layer.addItemDecoration(new ItemOffsets());
        rv_layer.setHasFixedSize(false);
        rv_layer.setAdapter(adapter);

        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> layerInfos) {
                adapter.update(layerInfos);

                // The selection count is refreshed only while the toolbar is unfolded, which is
                // multi-select mode.
                if (bToolbar.isUnfold()) {
                    bToolbar.setNumber(viewModel.fetchSelNumber());
                }
            }
        });

        adapter.setOnClickLayer(new SlotLoadAdapter.OnClickLayerListener() {
            @Override
            public void onClick(SlotLoadAdapter.SlotLoadViewHolder viewHolder, LayerInfo info) {
                // A short click fills the whole layer and then shows a toast describing that
                // layer.
                viewModel.setLayerFull(info);
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                //选中层数量信息
                LayerInfo sSelect = adapter.indexOf(viewHolder.getAdapterPosition());
                if (sSelect != null) {
                    TcnUtilityUI.getToast(SlotLoadActivity.this,viewHolder.obtainLayer2(viewHolder.getAdapterPosition(),viewHolder.context()));
                }
            }
        });
        adapter.setOnLongClickLayer(new SlotLoadAdapter.OnClickLongLayerListener() {
            @Override
            public void onClick(SlotLoadAdapter.SlotLoadViewHolder viewHolder, LayerInfo info) {
                // A long click calls setLayerSelFull, whereas a short click calls setLayerFull.
                viewModel.setLayerSelFull(info);
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }
        });
        adapter.setOnSelect(new SlotLoadAdapter.OnSelectSlotListener() {
            @Override
            public void onSelect(RecyclerView.ViewHolder viewHolder, SlotInfo info) {
                // The current edit-box number is passed with the tapped slot so the view model can
                // apply it; a blank or non-numeric box counts as 0.
                int slotStock = getEdInt(ed_stock,0);
                int pt = viewModel.setSelSlot(info, slotStock);

                int pos = viewHolder.getAdapterPosition();
                Log.d(TAG, "onSelect: " + pos + " = " + pt);
                // pt is the row the view model says changed, which may differ from the tapped
                // holder's position logged above; a negative value means no redraw.
                if (pt >= 0) {
                    adapter.notifyItemChanged(pt);
                }

                int mode = viewModel.loadGoodsMode();
                setInputView(mode,info);
                bToolbar.setNumber(viewModel.fetchSelNumber());
            }
        });
    }

    /**
     * 设置样式
     */
    private void setInputView(int mode,SlotInfo info){
         // In mode 1 the box holds an amount to add, so it starts at 0, and the per-slot fill
         // button appears only for a selected slot.
         if (mode == 1){
             ed_stock.setText("0");
             if (info == null || !info.select){
                 tv_label_2.setText(R.string.background_replenish_amount);
                 btn_single_full.setVisibility(View.GONE);
             }else{
                 String tip3 = getString(R.string.bstand_slot_load_tips_3);
                 // The label is built by filling the slot number into the tips_3 format string.
                 tv_label_2.setText(String.format(tip3,info.no));
                 btn_single_full.setVisibility(View.VISIBLE);
             }
         }
         // In mode 2 the box shows the slot's current stock, or 0 when no slot is given.
         if (mode == 2){
             btn_single_full.setVisibility(View.GONE);
             if (info != null){
                 ed_stock.setText(String.valueOf(info.stock));
             }else{
                 ed_stock.setText("0");
             }
             tv_label_2.setText(R.string.bstand_slot_load_tips_2);
         }
    }

    //编辑是否成功
    boolean isEdit = false;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_old == id) {
            Intent intent = new Intent(this, StockReplenishActivity.class);
            startActivity(intent);
            // Opens the older replenishment screen and closes this one.
            finish();
            return;
        }
        if (R.id.btn_all == id) {
            viewModel.setLoadFull();
            return;
        }
        if (R.id.btn_clear == id) {
            viewModel.setClearError();
            return;
        }
        if (R.id.btn_mode == id) {
            SlotModeDialog dialog = new SlotModeDialog(this,viewModel.loadGoodsMode());
            dialog.setSelectListener(new SlotModeDialog.OnSelectListener() {
                @Override
                public void onSelect(int mode) {
                    // The edit-box value is applied to the selected slot before setLoadMode, so
                    // that call still runs under the old mode.
                    int slotStock = getEdInt(ed_stock,0);
                    int pt = viewModel.setSelSlot(viewModel.select(), slotStock);
                    viewModel.setLoadMode(mode);
                    if (pt >= 0){
                        adapter.notifyItemChanged(pt);
                    }
                    setInputView(mode,null);
                }
            });
            dialog.show();
            return;
        }
        if (R.id.btn_reset == id) {
            // Calls the same fetch that vend event 1 triggers.
            viewModel.fetchSlot();
            return;
        }
        if (R.id.btn_save == id) {
            //V3平台逻辑
            if (TcnV3Utility.isNeedToSendSlotInfo()){
                // In V3 mode the dialog opens here, and it is closed by the bus message handled in
                // registerV3MSG.
                viewModel.saveSetV3().observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean) {
                            showLoading(getString(R.string.background_drive_setting) + "...");
                        }
                    }
                });
            }else{
                // In this path false closes the dialog and shows the saved toast, and true opens
                // the dialog.
                viewModel.saveSet().observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean) {
                            showLoading(getString(R.string.background_drive_setting) + "...");
                        } else {
                            hideLoading();
                            TcnUtilityUI.getToast(getApplication(),getString(R.string.ui_base_coffee_save_success));
                        }
                    }
                });
            }
            return;
        }
        if (R.id.btn_down == id) {
            int mode = viewModel.loadGoodsMode();
            // Mode 1 changes only the local number in the box, with a floor of 0; for example, 0
            // becomes -1, is clamped back to 0 and shows a toast.
            if (mode == 1){
                //减
                int stock = getEdInt(ed_stock,0);
                stock--;
                if (stock < 0){
                    stock = 0;
                    TcnUtilityUI.getToast(SlotLoadActivity.this,getString(R.string.bstand_slot_load_tips_5));
                }
                ed_stock.setText(String.valueOf(stock));
            }
            if (mode == 2){
                // Mode 2 changes the selected slot's stock in the view model, and the box then
                // copies that slot's stock when a row position comes back.
                int pt = viewModel.setStockDown(this);
                if (pt >= 0) {
                    SlotInfo info = viewModel.select();
                    ed_stock.setText(String.valueOf(info.stock));
                    adapter.notifyItemChanged(pt);
                }
            }
            return;
        }
        if (R.id.btn_up == id) {
            int mode = viewModel.loadGoodsMode();
            if (mode == 1){
                //加
                int stock = getEdInt(ed_stock,0);
                stock++;
                // Upper limit for the mode 1 amount; for example, 199 becomes 200, is clamped to
                // 199 and shows a toast.
                if (stock > 199){
                    stock = 199;
                    TcnUtilityUI.getToast(SlotLoadActivity.this,getString(R.string.bstand_slot_load_tips_4));
                }
                ed_stock.setText(String.valueOf(stock));
            }
            if (mode == 2){
                int pt = viewModel.setStockUp(this);
                if (pt >= 0) {
                    SlotInfo info = viewModel.select();
                    ed_stock.setText(String.valueOf(info.stock));
                    adapter.notifyItemChanged(pt);
                }
            }

            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isEdit = false;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume");
        // Paired with the unregister call in onStop, so vend events reach this screen only while
        // it is started.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }
    private void registerV3MSG(){
        // V3平台处理逻辑
        if (TcnV3Utility.isNeedToSendSlotInfo()){
            // In V3 mode the entry to the older screen is hidden.
            findViewById(R.id.btn_old).setVisibility(View.INVISIBLE); //隐藏旧版入口
            LiveEventBus.get("SEND_MSG_SERVER_TO_VMC", String.class)
                    .observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String msg) {
                            if (!TextUtils.isEmpty(msg)){
                                new JsonParser().parse(msg).getAsJsonObject();
                            }
                            // The loading dialog closes for every message on this key, and only
                            // the two EDIT_5209 types produce a toast.
                            String errorType = TcnUtility.getMsgType(msg);
                            hideLoading();
                            if(errorType.equals("EDIT_5209_SUCCESS")){
                                // Lets the back button exit without the unsaved-changes prompt.
                                isEdit = true;
                                TcnUtilityUI.getToast(SlotLoadActivity.this, getString(R.string.ui_base_coffee_save_success));
                            }else if (errorType.equals("EDIT_5209_FAIL")){
                                TcnUtilityUI.getToast(SlotLoadActivity.this, getString(R.string.background_tip_modify_fail));
                            }
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        TcnBoardIF.getInstance().LoggerDebug(TAG, "onStop");
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // Closes any open loading dialog when the screen stops, because the dialog cannot be
        // cancelled by the user.
        hideLoading();
    }

    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Created on first use and reused for every later save.
     */
    private LoadingDialog mLoading;

    private void showLoading(String msg) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setCancelable(false);
        }
        // showHasAutoDismiss also closes the dialog by itself, in addition to the explicit
        // hideLoading calls.
        mLoading.showHasAutoDismiss(msg);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "showLoading");
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
    }

    /**
     * 货道信息改变
     *
     * @param info 参数
     */
    private void onVendEvent(VendEventInfo info) {
        // Only event ID 1 is acted on, and every other event is ignored.
        if (info.GetEventID() == 1) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + info.m_lParam1);
            viewModel.fetchSlot();
        }
    }

    /**
     * Adds 7 px above and below each row and 160 px below the last row, so the list can scroll
     * clear of the bottom toolbar.
     */
    private static class ItemOffsets extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = 7;
            outRect.bottom = 7;

            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                int pos = parent.getChildLayoutPosition(view);
                // The pre-increment turns a zero-based position into a count; for example, with 5
                // items, position 4 becomes 5, matches the count and gets 160.
                if (adapter.getItemCount() == ++pos) {
                    outRect.bottom = 160;
                }
            }
        }
    }

    /**
     * 获取editText的int
     *
     * @param editText 参数
     */
    private int getEdInt(EditText editText, int def){
        // Returns def for a null view or empty text, parses the text when isDigital accepts it,
        // and otherwise returns def; for example, "12" gives 12 and "abc" gives def.
        if (editText == null || TextUtils.isEmpty(editText.getText())){
            return def;
        }
        String value = editText.getText().toString();
        if (TcnBoardIF.getInstance().isDigital(value)) {
            return Integer.parseInt(value);
        }
        return def;
    }

}
