/*
 * Shows a list of layer rows, each holding its own nested grid of slot cells. update replaces the
 * outer list and redraws, and onBindViewHolder hands each row's SerialLayerInfo to its LayerSlot.
 * The LayerSlot labels the row from a string array indexed by adapter position and passes
 * item.slot to its own SerialSlotNoAdapter. Each row's inner grid and adapter are set up once in
 * the holder constructor, so rebinding only swaps the inner data.
 */
package com.tallanor.vending.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.SerialLayerInfo;

import java.util.ArrayList;
import java.util.List;

public class SerialLayerSlotAdapter extends RecyclerView.Adapter<SerialLayerSlotAdapter.LayerSlot> {
    private List<SerialLayerInfo> items = new ArrayList<>();

    /**
     * Clears the adapter's own list and then adds every element of the given one, so later changes
     * to the caller's list only show after another update; a null argument makes addAll throw.
     */
    public void update(List<SerialLayerInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LayerSlot onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bstand_test_item_slot_layer,viewGroup,false);
        return new LayerSlot(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayerSlot layerSlot, int i) {
        layerSlot.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives every cell 4 px on the left and right and 2 px above and below, so neighbouring cells
     * end up 8 px apart across and 4 px apart down.
     */
    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = 4;
            outRect.right = 4;
            outRect.bottom = 2;
            outRect.top = 2;
        }
    }

    public static class LayerSlot extends RecyclerView.ViewHolder {


        /**
         * Each row holder owns one inner adapter, created with the holder and reused on every
         * bind.
         */
        private SerialSlotNoAdapter adapter = new SerialSlotNoAdapter();
        private RecyclerView rv_slot;
        private final TextView tv_layer;

        public LayerSlot(@NonNull View itemView) {
            super(itemView);
            rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            // The pizza check picks a 4-column grid; any other business gets 10 columns.
            if (BusinessJudgeUtil.isPizzaM()){
                rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(),4));
            }else{
                rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(),10));
            }
            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(adapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            // With no item animator, the inner grid redraws at once when update refreshes it, with
            // no change animation.
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
        }

        public LayerSlot bind(SerialLayerInfo item) {
            // The label comes from the row's adapter position, not from item, so row i is always
            // named by array entry i.
            String layer=obtainLayer(getAdapterPosition(),itemView.getContext());
            tv_layer.setText(layer + SkinUtil.getSkinString(itemView.getContext(), R.string.aisle));
            // For any language other than zh, the aisle suffix set just above is replaced by the
            // bare layer label.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_layer.setText(layer);
            }

            adapter.update(item.slot);
            return this;
        }

        /**
         * Cached per holder. The language is checked only when the array is loaded, so later a
         * different array is loaded only if a position reaches past the cached length.
         */
        private String[] layers;

        /**
         * Loads the array lazily and reloads it whenever position reaches past it. For example,
         * with 6 cached entries, position 7 triggers a reload, and it returns "" if the new array
         * is still that short.
         */
        private String obtainLayer(int position, Context context) {
            if (layers == null || position>=layers.length) {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    layers= SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
                } else {
                    layers = context.getResources().getStringArray(R.array.no_zh_usu_slotNo);
                }
            }
            if (position>=layers.length) return "";
            return layers[position];
        }
    }
}
