/*
 * List adapter that shows each string item in the tv_show TextView of the row layout passed to the
 * constructor. That layout must contain a TextView with that id.
 */
package com.tallanor.bcomm.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;

import java.util.List;

public class FractionHeatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FractionHeatAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.itemView.findViewById(R.id.tv_show);
        tv.setText(item);

    }

}
