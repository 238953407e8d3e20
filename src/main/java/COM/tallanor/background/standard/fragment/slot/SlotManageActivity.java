/*
 * Screen for editing slot layout across the main and vice cabinets. onCreate builds the views, one
 * radio button per cabinet, the slots-per-layer spinner and the layer list fed by SlotViewModel,
 * then shows a merge tip dialog. Choosing a cabinet shows a loading dialog and hands the index to
 * the view model. Each emission from fetchSlot refills the list, sets merge and split enablement,
 * and hides loading unless a save is running. A save result of false ends with a toast and an app
 * restart. Board events 210 and 211 call fetchSlot again while no loading dialog shows.
 */
package com.tallanor.background.standard.fragment.slot;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlotManageActivity extends ActivityBase implements View.OnClickListener {
    private static final String TAG = "SlotManageActivity";
    private View layout_back;
    private TextView tv_title;
    private RadioGroup rd_cabinet;
    private AppCompatSpinner sp_layer;
    private RecyclerView rv_slot;
    private LayerSlotAdapter adapter = new LayerSlotAdapter();
    private SlotViewModel viewModel;
    private TextView btn_merge;
    private TextView btn_split;
    private TextView btn_add;
    private TextView btn_delete;
    private TextView btn_save;
    /**
     * Holds R.id.btn_save while a save is running so slot emissions leave the loading dialog up;
     * reset to -1 when the save reports done.
     */
    private int flagClick = -1;
    /**
     * The last add or delete dialog opened, kept so onStop can dismiss it.
     */
    private SlotManageDialog slotDialog = null;
    /**
     * Created on first use and reused. While it is showing, board events 210 and 211 skip the
     * refetch.
     */
    private LoadingDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_activity_slot_manage);
        // Scoped to this activity, so the same view model instance is returned for this activity's
        // lifetime.
        viewModel = new ViewModelProvider(this).get(SlotViewModel.class);
        TcnBoardIF.getInstance().setBackGround(true);
        initView();
        // bindCabinet clicks the first cabinet, so setCabinet is called and loading is shown
        // before bindSlotNo attaches the observer that later hides it.
        bindCabinet();
        bindSpSlotLayer();
        bindSlotNo();
        //提示
        SlotMergeDialog mergeDialog = new SlotMergeDialog(this);
        mergeDialog.show();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        sp_layer = (AppCompatSpinner) findViewById(R.id.sp_layer);
        rv_slot = (RecyclerView) findViewById(R.id.rv_slot);
        btn_merge = (TextView) findViewById(R.id.btn_merge);
        btn_split = (TextView) findViewById(R.id.btn_split);
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        btn_save = (TextView) findViewById(R.id.btn_save);

        // On board type 768, merge and split are hidden; the empty-list toast is also skipped for
        // this type.
        if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
            btn_merge.setVisibility(View.GONE);
            btn_split.setVisibility(View.GONE);
        }

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(R.string.background_aislemanage);

        //非中文时调整字号
        boolean isLanguage=TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh");
        if(!isLanguage){
            btn_merge.setTextSize(20);
            btn_split.setTextSize(20);
            btn_add.setTextSize(20);
            btn_delete.setTextSize(20);
            btn_save.setTextSize(20);
            tv_title.setTextSize(30);
        }
    }

    private void bindCabinet() {
        // Adds 1 to the count from DeviceUtils to make room for the main cabinet. A value of 2
        // gives three buttons: main, vice 1 and vice 2.
        int cabinet = DeviceUtils.getCabinet() + 1;
        Log.d(TAG, "bindCabinet: " + cabinet);
        rd_cabinet.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // One listener serves every button and learns the cabinet from the Integer tag set below.
        View.OnClickListener cabinetClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Integer) {
                    showLoading(getString(R.string.loading));
                    viewModel.setCabinet((Integer) v.getTag());
                }
            }
        };
        for (int i = 0; i < cabinet; i++) {
            RadioButton rd_button = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet, rd_cabinet, false);
            rd_button.setText(getString(R.string.background_cabinet_vice)+i);
            rd_button.setChecked(false);
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Inflating with a parent but not attaching normally gives the button layout params
            // built by that parent. Copying them keeps the sizes from the item layout instead of
            // plain wrap_content.
            if (!(rd_button.getLayoutParams() == null)) {
                param = new RadioGroup.LayoutParams(rd_button.getLayoutParams());
            }
            if(i == 0){
                rd_button.setText(R.string.background_cabinet_main);
            }


            // Only buttons after the first get a 5px left gap, so the row starts flush.
            if (i > 0) {
                param.leftMargin = 5;
            }
            rd_button.setTag(i);
            rd_button.setOnClickListener(cabinetClickListener);
            rd_cabinet.addView(rd_button, param);
        }
        // A RadioButton's performClick checks it and runs the click listener, so the main cabinet
        // is selected and loaded at startup.
        if (rd_cabinet.getChildCount() > 0) {
            View child = rd_cabinet.getChildAt(0);
            child.performClick();
        }
    }

    private void bindSpSlotLayer() {
        // Entry order must match the position mapping below: 0 means 10, 1 means 12, 2 means 20. A
        // stored value other than these leaves the spinner on its default first entry.
        String[] stringArray = getResources().getStringArray(R.array.bstand_slot_layer_count);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.bstand_sp_item, Arrays.asList(stringArray));
        sp_layer.setAdapter(arrayAdapter);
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
        sp_layer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 2 are ignored. A Spinner reports its initial selection
                // once laid out, so the restored count also reaches setLayerSlot.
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
    }

    private void bindSlotNo() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_slot.setLayoutManager(manager);
        rv_slot.setAdapter(adapter);
        rv_slot.addItemDecoration(new SlotItemDecoration());
        rv_slot.setHasFixedSize(true);
        rv_slot.setItemAnimator(null);
        viewModel.fetchSlot().observe(this, new Observer<List<LayerInfo>>() {
            @Override
            public void onChanged(List<LayerInfo> list) {
                // During a save the loading dialog stays up until saveSet reports false.
                if(flagClick != R.id.btn_save){
                    hideLoading();
                }
                // Null and empty lists both clear the grid. Merge and split enablement is not
                // touched then and keeps its last state.
                if (list == null || list.isEmpty()) {
                    //提示
                    if (TcnShareUseData.getInstance().getYsBoardType() != 768) {
                        TcnUtilityUI.getToast(getApplication(), getStringSkin(R.string.bstand_slot_no_data));
                    }
                    adapter.update(new ArrayList<>());
                } else {
                    adapter.update(list);
                    showEditButton(viewModel.isCanSplit(), viewModel.isMerge());
                }
            }
        });
        // A slot tap only records the selection in the view model; the grid itself is redrawn by
        // the next fetchSlot emission.
        adapter.setItemClick(new SlotNoAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo) {
                viewModel.select(slotInfo);
            }
        });
    }

    /**
     * Enablement follows the view model's isMerge and isCanSplit flags from the latest non-empty
     * emission.
     */
    private void showEditButton(boolean canSplit, boolean merge) {
        //可以合并这个按钮就可以点击。
        btn_merge.setEnabled(merge);
        btn_split.setEnabled(canSplit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            // true opens the add form and false the delete form. It is not cancelable, so only the
            // dialog's own controls close it.
            slotDialog = new SlotManageDialog(this, true);
            slotDialog.setCancelable(false);
            slotDialog.show();
        } else if (id == R.id.btn_delete) {
            slotDialog = new SlotManageDialog(this, false);
            slotDialog.setCancelable(false);
            slotDialog.show();
        } else if (id == R.id.btn_merge) {
            viewModel.autoMerge();
        } else if (id == R.id.btn_split) {
            viewModel.splitMerge();
        } else if (id == R.id.btn_save) {
            // Set before observing so slot emissions during the save do not hide the progress
            // dialog.
            flagClick = R.id.btn_save;
            viewModel.saveSet().observe(this, new Observer<Boolean >() {
                @Override
                public void onChanged(Boolean isDo) {
                    // true means the save is in progress and shows progress text. false means it
                    // has finished: the flag is cleared, a tip is shown and the app restarts.
                    if(isDo){
                        showLoading(getString(R.string.background_drive_setting)+"...");
                    } else {
                        flagClick=-1;
                        hideLoading();
                        TcnUtilityUI.getToast(getApplication(),getString(R.string.bstand_slot_edit_save_tips));
                        restartApp();
                    }
                }
            });
        }
    }

    /**
     * Kept in a field so the same instance is registered in onResume and unregistered in onStop.
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }

    };


    private void onVendEvent(final VendEventInfo event) {
        int eventId =  event.GetEventID();
        switch (eventId){
            // Events 210 and 211 are handled the same way. While a cabinet switch or save shows
            // the loading dialog, the refetch is skipped.
            case 210:
                if(mLoading != null && mLoading.isShowing()){
                    return;
                }
                viewModel.fetchSlot();
                break;
            case 211:
                if(mLoading != null && mLoading.isShowing()){
                    return;
                }
               viewModel.fetchSlot();
                break;

        }


    }

    /**
     * The dialog is built once, cannot be cancelled by touching outside, and is reused for every
     * message.
     */
    private void showLoading(final String msg) {
        if(mLoading == null){
            mLoading = new LoadingDialog(this);
            mLoading.setCancelable(false); // 不可点击外部取消
        }
        mLoading.showHasAutoDismissS(msg);
        TcnBoardIF.getInstance().LoggerDebug(TAG,"showLoading" );
    }

    /**
     * Does nothing to the dialog if it was never created, but always writes the debug log.
     */
    private void hideLoading() {
        if(mLoading != null){
            mLoading.dismiss();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG,"hideLoading" );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The board listener is added on every resume.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
        // Leaving the screen closes any open add or delete dialog and the loading dialog.
        if (slotDialog != null) {
            slotDialog.dismiss();
        }
        hideLoading();
    }


    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves 15px below each layer row.
            outRect.bottom = 15;
        }
    }
}
