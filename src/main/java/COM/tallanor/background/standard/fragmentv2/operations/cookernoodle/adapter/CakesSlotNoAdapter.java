/*
 * Shows one cell per SlotInfo in a layer's slot grid. A tap on a cell is reported, together with
 * its holder and slot, to the listener set by setItemClick.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;

import java.util.ArrayList;
import java.util.List;

public class CakesSlotNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SlotInfo> mItems = new ArrayList<>();
    private OnClickItemListener mItemClick;

    /**
     * The given list is copied into the adapter's own list, so later changes to the caller's list
     * are not shown until update is called again.
     */
    public void update(List<SlotInfo> noodleBeanList) {
        mItems.clear();
        mItems.addAll(noodleBeanList);
        notifyDataSetChanged();
    }

    public void setItemClick(OnClickItemListener listener) {
        mItemClick = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.noodle_item_slot_layer_item, null);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };

        // The listener is set once per holder, and the slot is looked up by the holder's position
        // at tap time. A recycled cell therefore reports the slot it now shows, and a tap while
        // the holder has no position is dropped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SlotInfo info = mItems.get(position);
                    mItemClick.onClick(holder, info);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlotInfo cakesBean = mItems.get(position);
        if (cakesBean == null) return;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder viewHolder, SlotInfo info);
    }
}
