/*
 * Shows one row per LayerInfo, and each row holds a layer label, an optional layer button and its
 * own nested grid of that layer's slots. Board type and the heat-machine flag are read once in the
 * constructor and passed to every LayerSlot. There they pick the inner adapter
 * (HeatingOperationsStockSonAdapter or OperationsStockSonAdapter) and its column count. Slot
 * clicks travel from the inner adapter through an anonymous listener to mItemClick, while the
 * layer button reports its LayerInfo to mItemBaseClick. setBaseItemClick must be called before
 * rows are created, because its listener and title are copied into each holder at creation.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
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
import com.tallanor.background.standard.fragmentv2.adapter.heating.HeatingOperationsStockSonAdapter;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 货道适配器
 */
public class LayerOperationsStockAdapter extends RecyclerView.Adapter<LayerOperationsStockAdapter.LayerSlot> {
    /**
     * The adapter owns this copy of the layers. update and updateCount clear and refill it, so
     * later changes to the caller's list are not seen.
     */
    private List<LayerInfo> items = new ArrayList<>();
    private V2BaseOperationsAdapter.OnClickItemListener mItemClick;
    protected OnClickBaseItemListener mItemBaseClick;
    protected String layers_title;
    private int viewType;

    /**
     * Switched to the pizza layout on the first onCreateViewHolder when isPizzaM is true, and kept
     * from then on.
     */
    private int cengLayoutItem = R.layout.bstand_item_layer_slot_v2;
    public int YsBoardType = 0;
    public boolean isNeedHeatMachine = false;  // 是否需要加热机子货道  默认不需要

    private boolean isVisibility = false;

    public LayerOperationsStockAdapter(int viewType) {
        this.viewType = viewType;

        YsBoardType = TcnShareUseData.getInstance().getYsBoardType();
        isNeedHeatMachine = TcnShareUseData.getInstance().isNeedHeatMachine();
    }

    public void update(List<LayerInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but notifies only one row, so the other rows keep showing old data
     * until something rebinds them.
     */
    public void updateCount(List<LayerInfo> items, int position) {
        this.items.clear();
        this.items.addAll(items);
        notifyItemChanged(position);
    }


    /**
     * 刷新可见
     */
    public void updateVisibility(boolean isVisibility) {
        // The flag is stored before notifying so that each rebind reads the new value. The payload
        // string "1" or "2" is never read: any payload sends the row down the button-only path of
        // the payload onBindViewHolder.
        this.isVisibility = isVisibility;

        for (int i = 0; i < items.size(); i++) {
            if (this.isVisibility) {
                notifyItemChanged(i, "1");
            } else {
                notifyItemChanged(i, "2");
            }
        }
    }

    public void onBindViewHolder(@NonNull LayerSlot holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A non-empty payload only toggles the layer button. The nested slot grid is not rebound,
        // so the slot data stays as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            final TextView tv_layer_btn = holder.tv_layer_btn;

            if (isVisibility) {
                tv_layer_btn.setVisibility(View.VISIBLE);
            } else {
                tv_layer_btn.setVisibility(View.GONE);
            }
        }
    }

    public interface OnClickBaseItemListener {
        void onClick(LayerInfo layerInfo);
    }

    public void setItemClick(V2BaseOperationsAdapter.OnClickItemListener itemClick) {
        this.mItemClick = itemClick;
    }

    @NonNull
    @Override
    public LayerSlot onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());

        if (BusinessJudgeUtil.isPizzaM()) {
            cengLayoutItem = R.layout.bstand_item_layer_slot_pizza_v2;
        }

        // mItemClick is read when a slot is clicked, so setItemClick still works after rows exist.
        // mItemBaseClick and layers_title, by contrast, are passed now and stay fixed for this
        // holder.
        return new LayerSlot(mLayoutInflater.inflate(cengLayoutItem, parent, false), new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo item, int layerPosition) {
                if (mItemClick != null) {
                    mItemClick.onClick(holder, item, layerPosition);
                }
            }
        }, mItemBaseClick, layers_title, this.viewType, isNeedHeatMachine, YsBoardType);
    }

    @Override
    public void onBindViewHolder(@NonNull LayerSlot holder, int position) {
        holder.bind(items.get(position), isVisibility);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setBaseItemClick(OnClickBaseItemListener itemClick, String layers_title) {
        this.mItemBaseClick = itemClick;
        this.layers_title = layers_title;
    }

    /**
     * Adds 5 px on every side of each slot, so neighbouring slots end up 10 px apart.
     */
    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom = 5;
            outRect.top = 5;
        }
    }

    public static class LayerSlot extends RecyclerView.ViewHolder {
        private RecyclerView rv_slot;
        private V2BaseOperationsAdapter ysOperationsStockSonAdapter;
        private final TextView tv_layer;
        private final TextView tv_layer_btn;
        private V2BaseOperationsAdapter.OnClickItemListener itemClick;
        private String[] layers;
        private OnClickBaseItemListener mItemBaseClick;

        private boolean isNeedHeatMachine;
        private int YsBoardType = 0;

        /**
         * Grid columns with heating: 4 on pizza machines, otherwise 5 for mode 4 and 6 for the
         * rest. Without heating: mode 4 gives 4 on board 2583 and 5 elsewhere, mode 1 on board
         * 0x101 gives 5, and every other case gives 10.
         */
        public LayerSlot(@NonNull View itemView, final V2BaseOperationsAdapter.OnClickItemListener itemClick, OnClickBaseItemListener mItemBaseLayerClick, String btn_text, int viewType, boolean isNeedHeatMachine, int YsBoardType) {
            super(itemView);
            rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            tv_layer_btn = itemView.findViewById(R.id.tv_layer_btn);

            mItemBaseClick = mItemBaseLayerClick;

            this.isNeedHeatMachine = isNeedHeatMachine;
            this.YsBoardType = YsBoardType;
            if (tv_layer_btn != null) {
                tv_layer_btn.setText(getStringSkin(R.string.bstand_slot_stock_set_hint6));
            }
            if (tv_layer != null) {
                tv_layer.setText(getStringSkin(R.string.bstand_slot_stock_set_hint101));
            }
            if (isNeedHeatMachine) {
                ysOperationsStockSonAdapter = new HeatingOperationsStockSonAdapter(viewType);
                if (BusinessJudgeUtil.isPizzaM()) {
                    rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
                } else {
                    if (viewType == 4) {
                        rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
                    } else {
                        rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 6));
                    }
                }
            } else {
                ysOperationsStockSonAdapter = new OperationsStockSonAdapter(viewType, itemView.getContext());
                if (viewType == 4) {
                    if (YsBoardType == 2583) {
                        rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
                    } else {
                        rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
                    }
                } else {
                    if (YsBoardType == 0x101) {
                        if (viewType == 1) {
                            rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
                        } else {
                            rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10));
                        }
                    } else {
                        rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10));
                    }
                }
            }

            // An empty title hides the button here. bind then sets its visibility again from the
            // adapter's flag, so when the flag is true the button shows again with the hint text
            // set above.
            if (!TextUtils.isEmpty(btn_text)) {
                tv_layer_btn.setText(btn_text);
            } else {
                tv_layer_btn.setVisibility(View.GONE);
            }
            // Any language other than zh gets 20sp button text.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_layer_btn.setTextSize(20);
            }
            // Each layer gets its own pool, so slot views are not shared between layers. With the
            // item animator removed, notify calls redraw slots without change animations.
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            rv_slot.setRecycledViewPool(recycledViewPool);
            rv_slot.setHasFixedSize(true);

            rv_slot.setAdapter(ysOperationsStockSonAdapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);

            this.itemClick = itemClick;
        }

        public LayerSlot bind(LayerInfo layerInfo, boolean visibility) {
            // The slot listener and this row's position are handed to the inner adapter on every
            // bind, because a recycled holder may now show a different layer.
            ysOperationsStockSonAdapter.setItemClick(itemClick, getPosition());
            String layer = obtainLayer(getAdapterPosition(), itemView.getContext());
            tv_layer.setText(layer);


            if (visibility) {
                tv_layer_btn.setVisibility(View.VISIBLE);
            } else {
                tv_layer_btn.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind so that it captures the LayerInfo this holder
            // shows now, not the one from its previous use.
            tv_layer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemBaseClick != null) {
                        mItemBaseClick.onClick(layerInfo);
                    }
                }
            });

            ysOperationsStockSonAdapter.update(layerInfo.slot);
            return this;
        }

        private String obtainLayer(int position, Context context) {
            // Labels load lazily, and load again whenever the position is past the array. Non-zh
            // languages use the skin array and zh uses no_zh_usu_slotNo. A position still past the
            // end gives "", so with 8 labels row 8 gets an empty label after one reload.
            if (layers == null || position >= layers.length) {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
                } else {
                    layers = context.getResources().getStringArray(R.array.no_zh_usu_slotNo);
                }
            }
            if (position >= layers.length) {
                return "";
            }
            return layers[position];
        }

    }

    /**
     * 获取皮肤字符串
     */
    protected static String getStringSkin(int sourcerId) {
        // Looks strings up through SkinUtil with the context from CrashReport.getContext(), so no
        // view is needed and the skin can replace the default text.
        return SkinUtil.getSkinString(CrashReport.getContext(), sourcerId);
    }

}
