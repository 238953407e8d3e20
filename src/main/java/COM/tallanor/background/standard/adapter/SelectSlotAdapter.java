/*
 * Shows slot cells in a RecyclerView, each labeled with the aisle string above the slot id. update
 * copies a new list into the adapter's own list. A click reports the position looked up at tap
 * time together with its Slot. A slot id of 0 leaves an invisible, disabled gap, and a cell gets
 * the bstand_bg_6 background when its slot is selected or its position is -1.
 */
package com.tallanor.background.standard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.ys.db.entity.Slot;

import java.util.ArrayList;
import java.util.List;

public class SelectSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; getItems returns this live list, not a copy.
     */
    private List<Slot> mItems = new ArrayList<>();
    private OnClickItemListener mItemClick;

    public List<Slot> getItems() {
        return mItems;
    }

    public void update(List<Slot> getGoodsAllLocalArrayList) {
        // Clearing and then adding all items means the adapter never shares the caller's list, so
        // later changes to the argument list do not reach it.
        mItems.clear();
        mItems.addAll(getGoodsAllLocalArrayList);
        notifyDataSetChanged();
    }

    public void setItemClick(OnClickItemListener itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflated without a parent, so layout attributes on the item's root are not applied
        // against the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.bstand_item_slot_no, null);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than bind time, so a moved cell reports
                // where it is now. NO_POSITION, which occurs while the adapter is updating, is
                // ignored.
                int position = holder.getBindingAdapterPosition();
                if (mItemClick != null && position != RecyclerView.NO_POSITION) {
                    mItemClick.onClick(position, mItems.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Slot slot = mItems.get(position);
        View itemView = holder.itemView;
        // The anonymous holder caches nothing, so the views are looked up again on each bind.
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_link = holder.itemView.findViewById(R.id.tv_link);

        tv_name.setText(itemView.getResources().getString(R.string.aisle) + "\n" + slot.slotId);
        tv_link.setVisibility(View.GONE);

        // A slot id of 0 keeps its grid cell but hides it and disables clicks. Other cells are
        // re-enabled explicitly because views are recycled.
        if (slot.slotId == 0) {
            itemView.setVisibility(View.INVISIBLE);
            itemView.setEnabled(false);
        } else {
            itemView.setVisibility(View.VISIBLE);
            itemView.setEnabled(true);
        }
        itemView.setBackgroundResource(slot.isSelected || slot.position == -1 ? R.drawable.bstand_bg_6 : R.drawable.bstand_bg_5);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnClickItemListener {
        void onClick(int position, Slot slot);
    }
}
