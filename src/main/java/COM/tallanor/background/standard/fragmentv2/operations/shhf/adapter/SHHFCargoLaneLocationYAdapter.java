/*
 * Lists row labels, highlighting the row at index and marking each row calibrated or uncalibrated
 * by whether its label is present in recordList.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tallanor.background.R;

import java.util.ArrayList;
import java.util.List;

public class SHHFCargoLaneLocationYAdapter extends BaseAdapter<String> {

    /**
     * Matched against each label by string equality; after changing it, the caller must notify the
     * adapter for rows to refresh.
     */
    public List<String> recordList = new ArrayList<>();
    /**
     * -1 highlights no row, since bound positions are never negative.
     */
    public int index = -1;

    public SHHFCargoLaneLocationYAdapter(Context mContext, List<String> dataList) {
        super(mContext, dataList, R.layout.fragment_shhf_cargo_lane_location_y_item);
    }

    @Override
    public void bind(BaseViewHolder viewHolder, String data, final int position) {
        TextView row = viewHolder.getView(R.id.tv_location_item_row);
        TextView state = viewHolder.getView(R.id.tv_location_item_state);
        row.setText(mContext.getString(R.string.bstand_s_row_item, data));
        row.setSelected(index == position);
        if (recordList.contains(data)) {
            state.setSelected(true);
            state.setText(mContext.getString(R.string.bstand_location_calibrated));
        } else {
            state.setSelected(false);
            state.setText(mContext.getString(R.string.bstand_location_uncalibrated));
        }
    }
}
