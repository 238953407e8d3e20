/*
 * Displays a list of layers, each row showing a text label and a nested five-column grid of slots
 * that can be tapped or drag-selected. update() replaces the layer list, and bind() passes each
 * layer's slots into that row's own SlotGoodsAdapter. Taps and drags in a nested grid reach the
 * row holder's select listener, which onCreateViewHolder wires to the adapter-level
 * OnSelectSlotListener given to setOnSelect. Taps and long presses on the label go to the two
 * layer listeners. Every listener field is read when the event fires, so setters may be called
 * after rows exist.
 */
package com.tallanor.background.standard.fragment.load;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.load.model.LayerInfo;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;

import java.util.ArrayList;
import java.util.List;

public class SlotLoadAdapter extends RecyclerView.Adapter<SlotLoadAdapter.SlotLoadViewHolder> {
    private static final String TAG = "SlotLoadAdapter";
    private List<LayerInfo> items = new ArrayList<>();
    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list are not
     * seen, then redraws every row.
     */
    public void update(List<LayerInfo> value){
        items.clear();
        items.addAll(value);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for an out-of-range position such as -1, so callers can
     * pass a holder position without checking it.
     */
    public LayerInfo indexOf(int position){
        return position>=0 && position<items.size() ? items.get(position) :null;
    }

    public interface OnClickLayerListener{
        void onClick(SlotLoadViewHolder holder, LayerInfo info);
    }
    public interface OnClickLongLayerListener{
        void onClick(SlotLoadViewHolder holder, LayerInfo info);
    }
    private OnClickLayerListener mClickLayerListener;
    private OnClickLongLayerListener mClickLongLayerListener;
    public void setOnClickLayer(OnClickLayerListener listener){
        mClickLayerListener = listener;
    }
    public void setOnLongClickLayer(OnClickLongLayerListener listener){
        mClickLongLayerListener = listener;
    }

    private OnSelectSlotListener mSelectListener;
    public interface OnSelectSlotListener{
        void onSelect(RecyclerView.ViewHolder holder, SlotInfo infos);
    }

    public void setOnSelect(OnSelectSlotListener listener){
        mSelectListener = listener;
    }

    /**
     * Click handlers are attached once per holder and look up the row when the click happens. A
     * stale or unbound position makes indexOf return null, and the click is then dropped.
     */
    @NonNull
    @Override
    public SlotLoadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SlotLoadViewHolder holder = SlotLoadViewHolder.create(parent);
        holder.tv_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayerInfo info = indexOf(holder.getAdapterPosition());
                if(mClickLayerListener!=null && info!=null){
                    mClickLayerListener.onClick(holder,info);
                }
            }
        });
        holder.tv_layer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LayerInfo info = indexOf(holder.getAdapterPosition());
                if(mClickLongLayerListener!=null && info!=null){
                    mClickLongLayerListener.onClick(holder,info);
                }
                // Returning true consumes the long press even when no listener is set, so it never
                // also counts as a normal click.
                return true;
            }
        });
        // Links this holder's nested-grid selections to whatever listener setOnSelect stored,
        // checked at event time.
        holder.setOnSelectListener(new OnSelectSlotListener() {
            @Override
            public void onSelect(RecyclerView.ViewHolder holder, SlotInfo infos) {
                if(mSelectListener!=null) {
                    mSelectListener.onSelect(holder,infos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SlotLoadViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SlotLoadViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_layer;
        private RecyclerView rv_slot;
        private SlotGoodsAdapter adapter;
        private String[] layers;
        private String[] layers2;
        private OnSelectSlotListener mSelectListener;
        /**
         * Drag callback for the nested grid. The outer listener is told first, then the slot's
         * select flag is set and only that cell is redrawn. With no listener or no slot at the
         * index, nothing changes.
         */
        private TouchSelectReceiver dragSelectReceiver = new TouchSelectReceiver() {
            @Override
            public void setSelected(int index, boolean selected) {
                SlotInfo info = adapter.indexOf(index);
                Log.d(TAG, "setSelected: " + index + "->" + selected);
                if(mSelectListener!=null && info!=null) {
                    mSelectListener.onSelect(SlotLoadViewHolder.this, info);
                    info.select = selected;
                    adapter.notifyItemChanged(index);
                }
            }
        };
        public SlotLoadViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();

            tv_layer = itemView.findViewById(R.id.tv_layer);
            rv_slot = itemView.findViewById(R.id.rv_slot);

            rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(),5));
            // With no item animator, the frequent notifyItemChanged calls made while dragging
            // redraw cells without the change animation.
            rv_slot.setItemAnimator(null);
            rv_slot.setHasFixedSize(true);
            rv_slot.addItemDecoration(new ItemOffsets());
            // The same touch listener is also passed to the goods adapter below, so the grid and
            // its cells share one drag session.
            DragSelectTouchListener listener = DragSelectTouchListener.Companion.create(context, dragSelectReceiver, null);
            rv_slot.addOnItemTouchListener(listener);

            adapter = new SlotGoodsAdapter(new SlotGoodsAdapter.OnClickItemListener() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, SlotInfo infos) {
                    if(mSelectListener!=null) {
                        mSelectListener.onSelect(holder,infos);
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                }

            }, listener);
            rv_slot.setAdapter(adapter);
        }

        /**
         * Row label text depends on the holder's adapter position, not on the layer data.
         */
        public void bind(LayerInfo info){
            tv_layer.setText(obtainLayer(getAdapterPosition(), itemView.getContext()));
            // Holders are recycled, so enabled state is reset here. A row bound earlier as full
            // would otherwise leave the label disabled.
            rv_slot.setEnabled(true);
            tv_layer.setEnabled(true);
            // A full layer gets its label from the finish array, a disabled label, and false as
            // the slot adapter's second argument. Other layers keep the normal label and pass
            // true.
            if(info.isFillUp()){
                tv_layer.setText(obtainLayer2(getAdapterPosition(), itemView.getContext()));
                tv_layer.setEnabled(false);
                adapter.update(info.slot,false);
            }else {
                adapter.update(info.slot,true);
            }
            dragSelectReceiver.itemCount = info.size();
        }

        public void setOnSelectListener(OnSelectSlotListener listener){
            mSelectListener = listener;
        }

        /**
         * Loads the label array lazily and reloads it when the position is past the cached length.
         * If it is still too short, an empty string is returned. For example, with four labels,
         * position 5 triggers a reload and then returns "".
         */
        private String obtainLayer(int position, Context context) {
            if(layers ==null || position >=layers.length){
                layers = context.getResources().getStringArray(R.array.bstand_slot_layer_load);
            }
            return position<layers.length?layers[position]:"";
        }

        /**
         * Works like obtainLayer but reads the labels used for full layers.
         */
        public String obtainLayer2(int position, Context context) {
            if(layers2 ==null || position >=layers2.length){
                layers2 = context.getResources().getStringArray(R.array.bstand_slot_layer_load_finish);
            }
            return position<layers2.length?layers2[position]:"";
        }

        public Context context() {
            return itemView.getContext();
        }

        public static SlotLoadViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_slot_load, parent, false);
            SlotLoadViewHolder holder = new SlotLoadViewHolder(view);
            return holder;
        }
    }

    /**
     * Base drag receiver. Every index is selectable and none reports as selected, so holders only
     * need to supply setSelected. itemCount is a field that bind() writes.
     */
    private static abstract class TouchSelectReceiver implements DragSelectReceiver {
        public int itemCount = 0;
        @Override
        public boolean isIndexSelectable(int i) {
            return true;
        }

        @Override
        public boolean isSelected(int i) {
            return false;
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Adds 7 pixels on every side of each grid cell, so neighbouring cells sit 14 pixels apart.
     */
    private static class ItemOffsets extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = 7;
            outRect.left = 7;
            outRect.right = 7;
            outRect.bottom = 7;
        }
    }
}
