package com.tallanor.background.standard.fragmentv2.slotmanager.adapter;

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
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of the v2 slot pages: one row a layer, with its slot cells (SlotNoAdapter, ten a
 * line) and the layer's merge and split buttons.
 */
public class LayerSlotAdapter extends RecyclerView.Adapter<LayerSlotAdapter.LayerSlot> {

    private final List<LayerInfo> items = new ArrayList<>();
    private SlotNoAdapter.OnClickItemListener mItemClick;
    private OnClickBaseItemListener mItemBaseClick;

    /** Replaces all rows with a copy of the list. */
    public void update(List<LayerInfo> layers) {
        items.clear();
        items.addAll(layers);
        notifyDataSetChanged();
    }

    public void setItemClick(SlotNoAdapter.OnClickItemListener itemClick) {
        mItemClick = itemClick;
    }

    public void setBaseItemClick(OnClickBaseItemListener listener) {
        mItemBaseClick = listener;
    }

    @NonNull
    @Override
    public LayerSlot onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_v2_item_slot_layer, parent, false);
        // Both listeners are read at click time, so they may be set after rows exist.
        return new LayerSlot(view, new SlotNoAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info) {
                if (mItemClick != null) {
                    mItemClick.onClick(holder, info);
                }
            }
        }, new OnClickBaseItemListener() {
            @Override
            public void onSplitClick(LayerInfo info) {
                if (mItemBaseClick != null) {
                    mItemBaseClick.onSplitClick(info);
                }
            }

            @Override
            public void onMergeClick(LayerInfo info) {
                if (mItemBaseClick != null) {
                    mItemBaseClick.onMergeClick(info);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LayerSlot holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LayerSlot extends RecyclerView.ViewHolder {
        private final TextView tv_layer;
        private final TextView tv_he_btn;
        private final TextView tv_chai_btn;
        private final OnClickBaseItemListener mItemBaseClick;
        private final SlotNoAdapter adapter = new SlotNoAdapter();
        private String[] layers;

        public LayerSlot(@NonNull View itemView, SlotNoAdapter.OnClickItemListener listener, OnClickBaseItemListener baseListener) {
            super(itemView);
            RecyclerView rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            tv_he_btn = itemView.findViewById(R.id.tv_he_btn);
            tv_chai_btn = itemView.findViewById(R.id.tv_chai_btn);
            mItemBaseClick = baseListener;
            rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10));
            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(adapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
            adapter.setItemClick(listener);
            tv_he_btn.setText(SkinUtil.getSkinString(itemView.getContext(), R.string.bstand_over_debug_hint151));
            tv_chai_btn.setText(SkinUtil.getSkinString(itemView.getContext(), R.string.bstand_over_debug_hint152));
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_chai_btn.setTextSize(18);
                tv_he_btn.setTextSize(18);
            }
        }

        public LayerSlot bind(final LayerInfo info) {
            String layer = obtainLayer(getAdapterPosition(), itemView.getContext());
            if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_layer.setText(layer + itemView.getResources().getString(R.string.aisle));
            } else {
                tv_layer.setText(layer);
            }
            tv_he_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemBaseClick.onMergeClick(info);
                }
            });
            tv_chai_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemBaseClick.onSplitClick(info);
                }
            });
            adapter.update(info.slot);
            return this;
        }

        private String obtainLayer(int position, Context context) {
            if (layers == null || position >= layers.length) {
                layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
            }
            return position < 0 || position >= layers.length ? "" : layers[position];
        }
    }

    /** 5 px on every side. */
    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(5, 5, 5, 5);
        }
    }

    /** The merge and split buttons of a layer row. */
    public interface OnClickBaseItemListener {
        void onSplitClick(LayerInfo info);

        void onMergeClick(LayerInfo info);
    }
}
