/*
 * Shows one card per tested slot, each listing its error records in a nested five-column grid.
 * update stores the Context and replaces the list, and bind reads that Context for string
 * resources, so update must run before any row is bound. LayerSlot is an inner (non-static) class
 * so that it can reach that Context.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.spr.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 货道适配器
 */
public class LayerSprTestResultAdapter extends RecyclerView.Adapter<LayerSprTestResultAdapter.LayerSlot> {
    private List<ErrorInfo> items = new ArrayList<>();
   /**
    * Set only by update, and used by every bind both here and in the nested adapter.
    */
   private Context mContext;

    public void update(Context mContext,List<ErrorInfo> stringList) {
        this.mContext = mContext;
        this.items.clear();
        this.items.addAll(stringList);
        notifyDataSetChanged();
    }

      @Override
    public void onBindViewHolder(LayerSlot holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public LayerSlot onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.bstand_item_spr_test_v2, parent, false
        );
        return new LayerSlot(view);
    }

    @Override
    public void onBindViewHolder(LayerSlot holder, int position) {
        ErrorInfo errorInfo = this.items.get(position);
        holder.bind(errorInfo);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }



    public class LayerSlot extends RecyclerView.ViewHolder {
        private RecyclerView rv_slot;
        private final TextView tv_layer;
        private final TextView test_total_sum;

        private SprTestSonResultAdapter sprTestSonResultAdapter;

        public LayerSlot(View itemView) {
            super(itemView);
            rv_slot = itemView.findViewById(R.id.rv_slot);
            tv_layer = itemView.findViewById(R.id.tv_layer);
            test_total_sum = itemView.findViewById(R.id.test_total_sum);

            // Each card owns one nested adapter, created once here and refilled by bind.
            sprTestSonResultAdapter = new SprTestSonResultAdapter();
            //布局一
            rv_slot.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            // Any language code other than zh sets both header labels to 20 scaled pixels.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                tv_layer.setTextSize(20);
                test_total_sum.setTextSize(20);
            }
            rv_slot.setHasFixedSize(true);
            rv_slot.setAdapter(sprTestSonResultAdapter);
            rv_slot.addItemDecoration(new SlotItemDecoration());
            rv_slot.setItemAnimator(null);
            rv_slot.setClipToPadding(false);
            rv_slot.setClipChildren(false);
        }

        public LayerSlot bind(ErrorInfo errorInfo) {
            // The header is the hint3 resource string with the slot number appended directly,
            // without a separator. The total line below is built the same way from hint4.
            tv_layer.setText(mContext.getResources().getString(R.string.background_spr_test_hint3)+errorInfo.getSlotNo());
            test_total_sum.setText(mContext.getResources().getString(R.string.background_spr_test_hint4)+errorInfo.getTotalNum());
            // The nested adapter keeps only errors whose bl is above zero. A card can therefore
            // show an empty grid while its header still shows the total.
            sprTestSonResultAdapter.update(mContext,errorInfo.getErrorList());
            return this;
        }
    }

    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 5 px on each side leaves 10 px between neighbouring error cells.
            outRect.left = 5;
            outRect.right = 5;
            outRect.bottom = 5;
            outRect.top = 5;
        }
    }
}
