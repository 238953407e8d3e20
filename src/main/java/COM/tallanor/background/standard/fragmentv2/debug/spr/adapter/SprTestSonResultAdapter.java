/*
 * Lists one slot's test errors as cells showing a code, a message and a rate, keeping only errors
 * whose bl is above zero. update stores the Context and filters the list, and binding reads that
 * Context for resource strings. update must therefore run before the first bind.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.debug.spr.ErrorInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SprTestSonResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;


    /**
     * Holds only the filtered errors, so positions index this list, not the list passed to update.
     */
    protected List<ErrorInfo.Error> mItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        RecyclerView.ViewHolder viewHolder = null;

            view = View.inflate(parent.getContext(), R.layout.bstand_item_spr_test_no_v2, null);
            viewHolder = new LayerSlotInfo(view);
            final LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) viewHolder;

        return viewHolder;
    }

    public void update(Context mContext,List<ErrorInfo.Error> newItems) {
        this.mContext = mContext;
         mItems.clear();
        for(ErrorInfo.Error error: newItems){
            // bl is compared through BigDecimal, so a zero or negative value drops the entry. For
            // example, rates 0, 0.25 and -1 leave a single cell.
            BigDecimal max = new BigDecimal(error.getBl());
            if (max.compareTo(new BigDecimal(0)) > 0) {
                mItems.add(error);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ErrorInfo.Error error = mItems.get(position);
            setViewType04(error, holder);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    //点击事件回调
    public interface OnClickItemListener {
        /**
         * 点击item的时候回调出holder 和 slotinfo
         *
         * @param holder
         * @param slotInfo
         */
        void onClick(RecyclerView.ViewHolder holder, SlotInfo slotInfo);
    }



    protected void setViewType04(ErrorInfo.Error error, RecyclerView.ViewHolder slotholder) {

        LayerSlotInfo holder = (LayerSlotInfo) slotholder;

        if (Float.valueOf(error.getBl())>0){
            // The code and rate labels are resource prefixes with the value appended directly,
            // without a separator.
            holder.tv_name.setText(mContext.getResources().getString(R.string.background_spr_test_hint1) + error.getCode());
            holder.goods_name.setText(error.getMsg()) ;
            // The rate is scaled to a percentage and truncated, not rounded, to two decimals. For
            // example, 0.12345 becomes 12.345 and shows as 12.34%.
            BigDecimal result = (new BigDecimal(error.getBl())).multiply(new BigDecimal(100)).setScale(2 , BigDecimal.ROUND_DOWN);
            holder.socket_text.setText(mContext.getResources().getString(R.string.background_spr_test_hint2) + result.toString()+"%");
        }
    }




    /**
     * Cell with three text views: error code, message and rate.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView goods_name;
        private TextView socket_text;

        public LayerSlotInfo(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            goods_name = itemView.findViewById(R.id.goods_name);
            socket_text = itemView.findViewById(R.id.socket_text);

        }
    }
}
