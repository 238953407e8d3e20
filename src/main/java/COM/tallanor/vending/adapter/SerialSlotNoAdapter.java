/*
 * Fills a grid of numbered slot cells from a list of SerialSlotInfo. Each cell shows its number
 * and is hidden and disabled when the number is 0. It takes one of two backgrounds depending on
 * isHave, and update replaces the whole list and redraws.
 */
package com.tallanor.vending.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.vending.R;
import com.tallanor.vending.util.SerialSlotInfo;

import java.util.ArrayList;
import java.util.List;

public class SerialSlotNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SerialSlotInfo> mItems = new ArrayList<>();

    public void update(List<SerialSlotInfo> slot) {
        mItems.clear();
        mItems.addAll(slot);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied and
        // the grid's layout manager supplies default params.
        View view = View.inflate(parent.getContext(), R.layout.bstand_test_item_slot_layer_slot, null);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SerialSlotInfo data = mItems.get(position);
        // A null entry returns before anything is set, so the recycled view keeps whatever it last
        // showed.
        if (data == null) {
            return;
        }
        View itemView = holder.itemView;
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        // Concatenating with "" turns the number into text before it is shown.
        tvName.setText("" + data.no);
        // INVISIBLE keeps the cell's space, so zero-numbered entries act as gaps that keep later
        // cells in their grid columns.
        if (data.no==0){
            itemView.setVisibility(View.INVISIBLE);
            itemView.setEnabled(false);
        }else {
            itemView.setVisibility(View.VISIBLE);
            itemView.setEnabled(true);
        }
        itemView.setBackgroundResource(data.isHave ? R.drawable.bstand_bg_6_v2 : R.drawable.bstand_bg_16_fail);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
