/*
 * Shows the slot layout as a vertical list of layers, each row holding a layer label and a nested
 * 10-column grid of slots backed by its own SlotNoAdapter. A tap on any slot goes through the
 * row's wrapper listener to this adapter's mItemClick. That field is read at tap time, so
 * setItemClick may be called after rows exist. update swaps in a whole new layer list and redraws
 * everything.
 */
package com.tallanor.background.standard.fragment.slot;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.lang.SkinUtil;

import java.util.ArrayList;
import java.util.List;

public class LayerSlotAdapter extends RecyclerView.Adapter<LayerSlotAdapter.LayerSlot> {
    private SlotNoAdapter.OnClickItemListener mItemClick;
    private List<LayerInfo> items = new ArrayList<>();

    public LayerSlotAdapter() {
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list have no
     * effect until the next update; a null list would throw in addAll.
     */
    public void update(List<LayerInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClick(SlotNoAdapter.OnClickItemListener mItemClick) {
        this.mItemClick = mItemClick;
    }

    @NonNull
    @Override
    public LayerSlot onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_layer_slot, parent, false);
        // The wrapper is built once per holder but checks mItemClick on every tap. Taps do nothing
        // until a listener is set.
        LayerSlot layerSlot = new LayerSlot(view, new SlotNoAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info) {
                if (!(mItemClick == null)) {
                    mItemClick.onClick(holder, info);
                }
            }
        });
        return layerSlot;
    }

    @Override
    public void onBindViewHolder(@NonNull LayerSlot holder, int position) {
        // The row position picks the layer label, while the LayerInfo supplies that layer's slots.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LayerSlot extends RecyclerView.ViewHolder {
        private final TextView tv_layer;
        private String[] layers;
        private SlotNoAdapter adapter = new SlotNoAdapter();
        private RecyclerView rv_slot;

        public LayerSlot(View view, SlotNoAdapter.OnClickItemListener mItemClick) {
            super(view);
            rv_slot = (RecyclerView) view.findViewById(R.id.rv_slot);
            tv_layer = (TextView) view.findViewById(R.id.tv_layer);
            // Fixed at 10 columns whatever the layer size. A 12-slot layer therefore wraps into
            // rows of 10 and 2, and a 20-slot layer fills two rows.
            GridLayoutManager manager = new GridLayoutManager(view.getContext(), 10);
            rv_slot.setLayoutManager(manager);
            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(adapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            // Without an item animator, redrawing the slots on each update shows no change
            // animation.
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
            adapter.setItemClick(mItemClick);
        }

        /**
         * Takes the label index from the holder's current adapter position.
         */
        public LayerSlot bind(LayerInfo info) {
            return bind(info, getAdapterPosition());
        }

        private LayerSlot bind(LayerInfo info, int position) {
            tv_layer.setText(obtainLayer(position, itemView.getContext()));
            adapter.update(info.slot);
            return this;
        }

        /**
         * Loads the label array on first use and reloads it when the position lies past the cached
         * end. If the position is still out of range after that, it returns an empty string. For
         * example, with 8 labels, position 9 reloads, still finds 8, and shows "".
         */
        private String obtainLayer(int position, Context context) {
            if (layers == null || position >= layers.length) {
                layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
            }
            return position >= layers.length ? "" : layers[position];
        }
    }

    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Gives 5px on every side, so neighbouring slots sit 10px apart.
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom = 5;
            outRect.top = 5;
        }
    }
}
