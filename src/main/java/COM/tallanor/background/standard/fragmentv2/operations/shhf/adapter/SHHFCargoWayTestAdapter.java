/*
 * Shows each slot's number and a test result read from coil_info's column value. 0 and -2 each map
 * to a fixed tip in the normal color. Any other value shows the third tip followed by the value in
 * the error color, for example 5 gives that tip plus "5".
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.lang.SkinUtil;

import java.util.List;

public class SHHFCargoWayTestAdapter extends SHHFBaseAdapter<SlotInfo> {

    private int colorS;
    private int colorE;

    public SHHFCargoWayTestAdapter(Context mContext, List<SlotInfo> dataList) {
        super(mContext, dataList, R.layout.fragment_shhf_cargo_way_test_item);
        // Both colors are resolved once here rather than on every bind.
        colorS = mContext.getResources().getColor(R.color.text_color_bt);
        colorE = mContext.getResources().getColor(R.color.rect);
    }

    @Override
    public void bind(BaseViewHolder viewHolder, SlotInfo data, final int position) {
        viewHolder.setText(R.id.tv_number, data.number);
        TextView state = viewHolder.getView(R.id.tv_state);
        // Only the exact values 0 and -2 count as the normal-color cases; every other value,
        // negative ones included, takes the error branch.
        if (data.coil_info.getColumn() == 0) {
            viewHolder.setText(R.id.tv_state, SkinUtil.getSkinString(getContext(), com.tallanor.cpt_ui_res.R.string.bstand_test_tips_01));
            state.setTextColor(colorS);
        } else if (data.coil_info.getColumn() == -2) {
            viewHolder.setText(R.id.tv_state, SkinUtil.getSkinString(getContext(), com.tallanor.cpt_ui_res.R.string.bstand_test_tips_02));
            state.setTextColor(colorS);
        } else {
            viewHolder.setText(R.id.tv_state, SkinUtil.getSkinString(getContext(), com.tallanor.cpt_ui_res.R.string.bstand_test_tips_03) + data.coil_info.getColumn());
            state.setTextColor(colorE);
        }
    }
}
