/*
 * Renders a list of SlotInfo entries as tappable cells in a RecyclerView and reports taps to one
 * registered listener. update replaces the backing list with a copy of the given items and redraws
 * everything. onBindViewHolder maps each entry's number, merge and split state and selection onto
 * its cell, and the click handler looks the entry up by the holder's current position.
 */
package com.tallanor.background.standard.fragment.slot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;

import java.util.ArrayList;
import java.util.List;

public class SlotNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SlotInfo> mItems = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list are not
     * seen until update runs again; items must not be null.
     */
    public void update(List<SlotInfo> items){
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    private OnClickItemListener mItemClick;

    public interface OnClickItemListener{
        void onClick(RecyclerView.ViewHolder viewHolder, SlotInfo info);
    }

    public void setItemClick(OnClickItemListener itemClick) {
        this.mItemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no, null);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is created, because
                // holders are reused; NO_POSITION (item removed or layout pending) is ignored.
                int position = holder.getAdapterPosition();
                if(mItemClick != null && position != RecyclerView.NO_POSITION) {
                    SlotInfo info = mItems.get(position);
                    mItemClick.onClick(holder, info);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlotInfo info = mItems.get(position);
        View view = holder.itemView;
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvLink = holder.itemView.findViewById(R.id.tv_link);
        tvName.setText(view.getResources().getString(R.string.aisle) + "\n" + info.no);
        // The label starts hidden on every bind so a reused cell drops a previous slot's label;
        // split is checked after merge, so a slot with both shows the split text.
        tvLink.setVisibility(View.INVISIBLE);
        if (info.merge != null){
            tvLink.setText(R.string.bstand_slot_link);
            tvLink.setVisibility(View.VISIBLE);
        }
        if (info.split){
            tvLink.setText(R.string.bstand_slot_split_label);
            tvLink.setVisibility(View.VISIBLE);
        }
        // Number 0 keeps its place in the layout but is invisible and disabled, so it cannot be
        // tapped.
        if (info.no == 0){
            view.setVisibility(View.INVISIBLE);
            view.setEnabled(false);
        }else {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
        view.setBackgroundResource(info.select ? R.drawable.bstand_bg_6 : R.drawable.bstand_bg_5);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
