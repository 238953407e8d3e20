/*
 * Lists the layers of a slot layout, and each row shows a layer label, merge and split buttons and
 * a nested grid of that layer's slots. update copies the given layers into the adapter's own list
 * and redraws every row. A tap on a slot travels from the inner CakesSlotNoAdapter through a
 * bridge listener to the listener given to setItemClick. Merge and split taps go straight to the
 * OnClickBaseItemListener with the row's LayerInfo.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter;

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
import com.tallanor.background.standard.fragmentv2.slotmanager.adapter.SlotNoAdapter;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 货道选择
 */
public class CakesSettingAdapter extends RecyclerView.Adapter<CakesSettingAdapter.LayerSlot> {
    private List<LayerInfo> items = new ArrayList<>();
    protected OnClickBaseItemListener mItemBaseClick;
    private SlotNoAdapter.OnClickItemListener mItemClick;

    public void update(List<LayerInfo> layers) {
        items.clear();
        items.addAll(layers);
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setItemClick(SlotNoAdapter.OnClickItemListener onClickItemListener) {
        mItemClick = onClickItemListener;
    }

    public void setBaseItemClick(OnClickBaseItemListener listener) {
        this.mItemBaseClick = listener;
    }

    @NonNull
    @Override
    public LayerSlot onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_v2_item_slot_layer, parent, false);
        // The bridge reads mItemClick at tap time, so setItemClick can be called at any point.
        // mItemBaseClick is handed over when the holder is made, so setBaseItemClick has to be
        // called before rows are created, or those rows keep the earlier listener.
        return new LayerSlot(view, new CakesSlotNoAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo info) {
                if (mItemClick != null) {
                    mItemClick.onClick(holder, info);
                }
            }
        }, mItemBaseClick);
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
        private OnClickBaseItemListener mItemBaseClick;
        private RecyclerView rv_slot;
        private TextView tv_he_btn;
        private TextView tv_chai_btn;
        private String[] layers;

        private CakesSlotNoAdapter adapter = new CakesSlotNoAdapter();

        public LayerSlot(@NonNull View itemView, CakesSlotNoAdapter.OnClickItemListener listener, OnClickBaseItemListener listener1) {
            super(itemView);
            rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            tv_chai_btn = itemView.findViewById(R.id.tv_chai_btn);
            tv_he_btn = itemView.findViewById(R.id.tv_he_btn);
            mItemBaseClick = listener1;
            // The slot grid has 4 columns when isPizzaM is true and 10 otherwise.
            if (BusinessJudgeUtil.isPizzaM()) {
                rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            } else {
                rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10));
            }

            if (tv_he_btn != null) {
                tv_he_btn.setText(SkinUtil.getSkinString(itemView.getContext(), R.string.bstand_over_debug_hint151));
            }

            if (tv_chai_btn != null) {
                tv_chai_btn.setText(SkinUtil.getSkinString(itemView.getContext(), R.string.bstand_over_debug_hint152));
            }

            // Each holder owns its own inner adapter. Item animations are off, and clipping is
            // disabled so slot cells can draw past the grid's padding and bounds.
            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(adapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
            adapter.setItemClick(listener);

            // For any background language other than zh, the buttons use text size 18, and in bind
            // the layer label drops the aisle suffix.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_chai_btn.setTextSize(18);
                tv_he_btn.setTextSize(18);
            }
        }


        public LayerSlot bind(LayerInfo info) {
            // The label comes from the adapter position, not from the LayerInfo, so row n shows
            // entry n of the layer name array.
            String layer = obtainLayer(getAdapterPosition(), itemView.getContext());
            tv_layer.setText(layer + itemView.getResources().getString(R.string.aisle));

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_layer.setText(layer);
            }

            // Listeners are set again on every bind so that a recycled holder reports the layer it
            // now shows rather than the one it first showed.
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
            // The name array is loaded on first use and reloaded when the position lies past its
            // end. If the array is still too short, the label is an empty string, so with three
            // names, position 5 gets no label.
            if (layers == null || position >= layers.length) {
                layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
            }
            if (position >= layers.length) {
                return "";
            }
            return layers[position];
        }
    }

    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Each slot cell gets 4 pixels of space on every side.
            outRect.left = 4;
            outRect.right = 4;
            outRect.bottom = 4;
            outRect.top = 4;
        }
    }

    /**
     * Receives merge and split taps from a layer row, together with that row's LayerInfo.
     */
    public interface OnClickBaseItemListener {
        void onSplitClick(LayerInfo info);

        void onMergeClick(LayerInfo info);
    }
}
