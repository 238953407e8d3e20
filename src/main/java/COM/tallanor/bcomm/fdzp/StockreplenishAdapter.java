/*
 * Supplies a RecyclerView with one row for each string in the list it is given. Each row is
 * inflated from the stock-replenish position layout, and its view holder looks up the row's child
 * views by id once, when the row is created, and keeps them in fields.
 */
package com.tallanor.bcomm.fdzp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.bcomm.R;

import java.util.List;

public class StockreplenishAdapter extends RecyclerView.Adapter<StockreplenishAdapter.ItemViewHolder> {
    private static final String TAG = "StockreplenishAdapter";
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    Context mContext;
    /**
     * Sets the row count, so it must not be null, because getItemCount reads its size. The
     * reference is stored as given, not copied.
     */
    List<String> mList;

    public StockreplenishAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        // String concatenation logs the list through its toString.
        Log.d(TAG, "mList=" + mList);
    }

    @Override
    public  StockreplenishAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching to RecyclerView. Attaching here would give the view a parent already,
        // which RecyclerView rejects.
        StockreplenishAdapter.ItemViewHolder viewHolder = new  StockreplenishAdapter.ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.background_item_hfzp_goods_stockreplenish_position_layout, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder( StockreplenishAdapter.ItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One row per list entry: a three-element list gives three rows.
        return mList.size();
    }

    /**
     * Each findViewById runs once per holder, and holders are reused across rows. A field is null
     * if its id is absent from the inflated layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder { TextView btn_clean_error ;public ItemViewHolder(View itemView) {
        super(itemView);
        ig_shopping_pic = itemView.findViewById(R.id.ig_shopping_pic);
        ig_shpping_state = itemView.findViewById(R.id.ig_shpping_state);
        tv_shopping_state = itemView.findViewById(R.id.tv_shopping_state);
        tv_error_code = itemView.findViewById(R.id.tv_error_code);
        tv_error_title = itemView.findViewById(R.id.tv_error_title);
        tv_item_slot_value = itemView.findViewById(R.id.tv_item_slot_value);
        tv_item_slot_list__value = itemView.findViewById(R.id.tv_item_slot_list__value);
        tv_item_slot_name_value = itemView.findViewById(R.id.tv_item_slot_name_value);
        tv_item_slot_pirce_value = itemView.findViewById(R.id.tv_item_slot_pirce_value);
        ig_time_less = itemView.findViewById(R.id.ig_time_less);
        ig_time_add = itemView.findViewById(R.id.ig_time_add);
        tv_item_slot_heat_tiem_value = itemView.findViewById(R.id.tv_item_slot_heat_tiem_value);
        tv_item_slot_expire_date_value = itemView.findViewById(R.id.tv_item_slot_expire_date_value);
        tv_item_slot_capacity_value = itemView.findViewById(R.id.tv_item_slot_capacity_value);
        tv_slot_stock = itemView.findViewById(R.id.tv_slot_stock);
        btn_clean_error=itemView.findViewById(R.id.btn_clean_error);

    }

        /**
         * Declaring these after the constructor is harmless, since the constructor assigns them
         * after field initialisation.
         */
        TextView tv_item_slot_capacity_value;
        TextView tv_item_slot_value;
        TextView tv_item_slot_list__value;
        TextView tv_item_slot_name_value;
        TextView tv_item_slot_pirce_value;

        TextView tv_item_slot_heat_tiem_value;
        TextView tv_item_slot_expire_date_value;
        ImageView ig_time_add;
        ImageView ig_time_less;
        TextView tv_slot_stock;

        ImageView ig_shopping_pic;

        ImageView ig_shpping_state;
        TextView tv_shopping_state;
        TextView tv_error_code;
        TextView tv_error_title;
    }
}
