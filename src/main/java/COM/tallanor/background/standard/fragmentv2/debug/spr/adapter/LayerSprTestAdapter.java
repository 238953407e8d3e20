/*
 * Shows one row per shelf layer, each row holding its own nested grid RecyclerView of slots fed
 * from LayerInfo.slot. The outer adapter owns the layer list and the template-button visibility
 * flag. Each LayerSlot holder builds its inner slot adapter once in its constructor and refills it
 * on every bind. Slot clicks travel from the inner adapter through the holder to the anonymous
 * listener here, which forwards them to mItemClick and logs the position. The base-item listener
 * and title are copied into a holder when it is created, so setBaseItemClick must run before rows
 * are first laid out.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.heating.HeatingOperationsStockSonAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 货道适配器
 */
public class LayerSprTestAdapter extends RecyclerView.Adapter<LayerSprTestAdapter.LayerSlot> {
    /**
     * Owned list of the adapter: update and updateCount clear it and copy the caller's entries in,
     * so later edits to the caller's list show only after the next call.
     */
    private List<LayerInfo> items = new ArrayList<>();
    private V2BaseOperationsAdapter.OnClickItemListener mItemClick;
    /**
     * Handed to each holder in onCreateViewHolder, so a value set after holders exist reaches only
     * holders created later.
     */
    protected OnClickBaseItemListener mItemBaseClick;
    /**
     * 是否显示模板设置开关
     */
    private boolean isVisibility = false;
    protected String layers_title;
    /**
     * Layout variant passed down to every inner slot adapter. The value 4 selects a five-column
     * grid; any other value selects a wider one.
     */
    private int viewType;

    public LayerSprTestAdapter(int viewType) {
        this.viewType = viewType;
    }

    public void update(List<LayerInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 更新刷新元素
     *
     * @param items
     * @param index
     */
    public void updateCount(List<LayerInfo> items, int index) {
        // Replaces the whole list but notifies only the row at index, so other rows keep their old
        // content on screen until RecyclerView rebinds them.
        this.items.clear();
        this.items.addAll(items);
        notifyItemChanged(index);
    }

    /**
     * 显示模板设置开关
     *
     * @param isVisibility
     */
    public void updateVisibility(boolean isVisibility) {
        // The payload strings only mark the update as partial. The payload branch of
        // onBindViewHolder ignores their value and reads isVisibility instead.
        this.isVisibility = isVisibility;
        for (int i = 0; i < items.size(); i++) {
            if (this.isVisibility) {
                notifyItemChanged(i, "1");
            } else {
                notifyItemChanged(i, "2");
            }
        }
    }

    @Override
    public void onBindViewHolder(LayerSlot holder, int position, List<Object> payloads) {
        // The library's default for this overload performs a full bind, so every row is fully
        // bound before the branches below run. With an empty payload list, the row is bound a
        // second time.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update from updateVisibility: it toggles only the template button and leaves
            // the nested slot grid untouched.
            TextView textView = holder.tv_layer_btn;
            //模板设置
            if (isVisibility) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public void setItemClick(V2BaseOperationsAdapter.OnClickItemListener itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public LayerSlot onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.bstand_item_layer_slot_v2, parent, false
        );
        return new LayerSlot(view, new V2BaseOperationsAdapter.OnClickItemListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo, int position) {
                // mItemClick is read when the click happens, so setItemClick works whether it is
                // called before or after holders are created.
                if (mItemClick != null) {
                    mItemClick.onClick(holder, slotInfo, position);
                }
                TcnBoardIF.getInstance().LoggerDebug("adpater", "position " + position);
            }
        }, mItemBaseClick, layers_title, this.viewType);
    }

    @Override
    public void onBindViewHolder(LayerSlot holder, int position) {
        LayerInfo layerInfo = this.items.get(position);
        holder.bind(layerInfo, isVisibility);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface OnClickBaseItemListener {
        /**
         * 模板设置按钮
         */
        void onClick(LayerInfo layerInfo);
    }

    public void setBaseItemClick(OnClickBaseItemListener onClickItemListener, String layers_title) {
        mItemBaseClick = onClickItemListener;
        this.layers_title = layers_title;
    }

    public static class LayerSlot extends RecyclerView.ViewHolder {
        private RecyclerView rv_slot;
        private final TextView tv_layer;
        private final TextView tv_layer_btn;
        private String[] layers;

        private V2BaseOperationsAdapter v2BaseOperationsAdapter;
        private V2BaseOperationsAdapter.OnClickItemListener itemClick;
        private OnClickBaseItemListener mItemBaseClick;


        /**
         * Builds the nested slot grid once per holder. The heating path uses
         * HeatingOperationsStockSonAdapter with 5 columns for viewType 4 and 6 otherwise. The
         * other path uses SprTestSonAdapter with 5 or 10 columns.
         */
        public LayerSlot(View itemView, V2BaseOperationsAdapter.OnClickItemListener itemClick, OnClickBaseItemListener onClickItemListener, String layers_title, int viewType) {
            super(itemView);
            rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            tv_layer_btn = itemView.findViewById(R.id.tv_layer_btn);
            mItemBaseClick = onClickItemListener;
            if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
                v2BaseOperationsAdapter = new HeatingOperationsStockSonAdapter(viewType);
                if (viewType == 4)
                    rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
                else
                    rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 6));
            } else {
                v2BaseOperationsAdapter = new SprTestSonAdapter(viewType);
                if (viewType == 4)
                    rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
                else
                    rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10));
            }
            //模板按钮
            if (!TextUtils.isEmpty(layers_title)) {
                // An empty title hides the button here, but bind later sets its visibility from
                // isVisibility alone.
                tv_layer_btn.setText(layers_title);

            } else {
                tv_layer_btn.setVisibility(View.GONE);
            }
            // Any language code other than zh sets the button text to 20 scaled pixels, the unit
            // setTextSize(float) uses.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                tv_layer_btn.setTextSize(20);
            }

            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(v2BaseOperationsAdapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            // With no item animator, the inner cells redraw in place when the inner adapter is
            // refilled.
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
            this.itemClick = itemClick;
        }

        public LayerSlot bind(LayerInfo layerInfo, boolean isVisibility) {
            // The holder's current layout position is handed to the inner adapter along with the
            // slot listener on every rebind.
            v2BaseOperationsAdapter.setItemClick(itemClick, getPosition());
            // The layer label comes from the skin string array indexed by row position, not from
            // layerInfo, so row 0 always takes the first array entry.
            String layerName = obtainLayer(getAdapterPosition(), itemView.getContext());
            tv_layer.setText(layerName);
            //模板设置
            if (isVisibility) {
                tv_layer_btn.setVisibility(View.VISIBLE);
            } else {
                tv_layer_btn.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so the click reports the LayerInfo of the row's
            // current binding.
            tv_layer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemBaseClick != null) {
                        mItemBaseClick.onClick(layerInfo);
                    }
                }
            });

            v2BaseOperationsAdapter.update(layerInfo.slot);
            return this;
        }

        private String obtainLayer(int position, Context context) {
            // Names load on first use and reload when position is past the cached length. With a
            // 6-entry array, position 6 triggers a reload; if the array is still 6 long, the label
            // is empty.
            if (this.layers == null || position >= this.layers.length) {
                this.layers = SkinUtil.getSkinArrayString(context, R.array.bstand_slot_layer_str);
            }
            if (position >= this.layers.length) {
                return "";
            }
            return this.layers[position];
        }
    }

    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 5 px on every side of each slot cell leaves 10 px between neighbouring cells.
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom = 5;
            outRect.top = 5;
        }
    }
}
