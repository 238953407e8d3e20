/*
 * Adds a batch-selection mode on top of SHHFBaseFragment. initView binds four action buttons, two
 * row labels, two row update buttons and two row frames, and routes all six buttons to this
 * class's onClick. Clicking the update-stock button sets isAllSelect, and updateButtonState then
 * swaps the visible controls into batch mode. Cancel leaves that mode and clears every item's
 * select flag, while update-all marks every item selected. The select flags live on the SlotInfo
 * objects in mDataA and mDataB, and setItemSelect redraws adapterA and adapterB, so a subclass
 * must have created both adapters before any of these clicks arrive.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFBaseAdapter;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

 public abstract class SHHFBaseBatchFragment extends SHHFBaseFragment implements View.OnClickListener {

    /**
     * These lists and the two adapters below hide the same-named fields of SHHFBaseFragment. Code
     * in this class and its subclasses reads these copies, while code written inside
     * SHHFBaseFragment reads its own.
     */
    protected List<SlotInfo> mDataA = new ArrayList<>();
    protected List<SlotInfo> mDataB = new ArrayList<>();

    protected SHHFBaseAdapter adapterA;
    protected SHHFBaseAdapter adapterB;

    protected Button update_stock_btn;
    protected Button stock_cancle_btn;
    protected Button update_all_stock_btn;
    protected Button stock_comfir_btn;

    protected TextView tv_shhf_row_1;
    protected TextView tv_shhf_row_2;
    protected Button bt_shhf_row_update1;
    protected Button bt_shhf_row_update2;
    protected FrameLayout fl_shhf_row_1;
    protected FrameLayout fl_shhf_row_2;

    /**
     * True while batch mode is shown. onClick changes it before calling updateButtonState, which
     * reads it, so the flag must be set before that call.
     */
    protected boolean isAllSelect = false;

    @Override
    protected void initView() {

        update_stock_btn = (Button) findViewById(R.id.update_stock_btn);
        stock_cancle_btn = (Button) findViewById(R.id.stock_cancle_btn);
        update_all_stock_btn = (Button) findViewById(R.id.update_all_stock_btn);
        stock_comfir_btn = (Button) findViewById(R.id.stock_comfir_btn);
        tv_shhf_row_1 = (TextView) findViewById(R.id.tv_shhf_row_1);
        tv_shhf_row_2 = (TextView) findViewById(R.id.tv_shhf_row_2);
        bt_shhf_row_update1 = (Button) findViewById(R.id.bt_shhf_row_update1);
        bt_shhf_row_update2 = (Button) findViewById(R.id.bt_shhf_row_update2);
        fl_shhf_row_1 = (FrameLayout) findViewById(R.id.fl_shhf_row_1);
        fl_shhf_row_2 = (FrameLayout) findViewById(R.id.fl_shhf_row_2);

        // For any language setting other than "zh", the six buttons and two row labels go through
        // the inherited size helpers before listeners are attached.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(update_stock_btn, stock_cancle_btn, update_all_stock_btn, stock_comfir_btn,bt_shhf_row_update1, bt_shhf_row_update2);
            setTextListSize(tv_shhf_row_1, tv_shhf_row_2);
        }

        update_stock_btn.setOnClickListener(this);
        stock_cancle_btn.setOnClickListener(this);
        update_all_stock_btn.setOnClickListener(this);
        stock_comfir_btn.setOnClickListener(this);
        bt_shhf_row_update1.setOnClickListener(this);
        bt_shhf_row_update2.setOnClickListener(this);
    }


    /**
     * Shows exactly one of two groups: in batch mode the cancel, update-all and confirm buttons
     * and both row frames, otherwise the update-stock button and both row labels. Each view is set
     * in both branches, so switching back and forth leaves no stale visibility.
     */
    protected void updateButtonState() {
        if (isAllSelect) {
            update_stock_btn.setVisibility(View.GONE);
            tv_shhf_row_1.setVisibility(View.GONE);
            tv_shhf_row_2.setVisibility(View.GONE);
            stock_cancle_btn.setVisibility(View.VISIBLE);
            update_all_stock_btn.setVisibility(View.VISIBLE);
            stock_comfir_btn.setVisibility(View.VISIBLE);
            fl_shhf_row_1.setVisibility(View.VISIBLE);
            fl_shhf_row_2.setVisibility(View.VISIBLE);
        } else {
            update_stock_btn.setVisibility(View.VISIBLE);
            tv_shhf_row_1.setVisibility(View.VISIBLE);
            tv_shhf_row_2.setVisibility(View.VISIBLE);
            stock_cancle_btn.setVisibility(View.GONE);
            update_all_stock_btn.setVisibility(View.GONE);
            stock_comfir_btn.setVisibility(View.GONE);
            fl_shhf_row_1.setVisibility(View.GONE);
            fl_shhf_row_2.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the same flag into every SlotInfo of both lists, then redraws both adapters. With
     * empty lists only the redraw happens, and both adapters must already exist.
     */
    protected void setItemSelect(boolean isSelect) {
        for (int i = 0; i < mDataA.size(); i++) {
            mDataA.get(i).select = isSelect;
        }
        for (int i = 0; i < mDataB.size(); i++) {
            mDataB.get(i).select = isSelect;
        }

        adapterA.notifyDataSetChanged();
        adapterB.notifyDataSetChanged();
    }


    /**
     * Only three ids are handled here. The confirm button and the two row update buttons also
     * reach this method but match no branch.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.update_stock_btn) {
            isAllSelect = true;

            updateButtonState();


        } else if (v.getId() == R.id.stock_cancle_btn) {
            isAllSelect = false;

            updateButtonState();

            // After restoring the normal controls, cancel also clears every selection, so entering
            // batch mode again starts with nothing selected.
            setItemSelect(false);

        } else if (v.getId() == R.id.update_all_stock_btn) {
            // Update-all only sets the flags and leaves isAllSelect and the visible controls as
            // they are.
            setItemSelect(true);
        }
    }

}
