/*
 * A category list shows each GoodsType name and marks the checked entry with dark text on a white
 * background. setSelect keeps only one entry checked and redraws the whole list.
 */
package com.tallanor.background.standard.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.GoodsType;

public class GoodsSortAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, GoodsType> {

    @Override
    protected BaseViewHolder create(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(parent, R.layout.view_rv_item);
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int position, GoodsType item) {
        holder.setText(R.id.item_tv, item.getName());
        // The first entry with an empty name is shown as the "all goods" string resource instead
        // of a blank label.
        if(position == 0 && TextUtils.isEmpty(item.getName())){
            holder.setText(R.id.item_tv, R.string.bstand_all_goods);
        }
        TextView view = (TextView) holder.findViewById(R.id.item_tv);
        View view2 = holder.findViewById(R.id.ll_1);

        // Styles are set in both branches because a recycled holder keeps whatever colors it had
        // last.
        if ( item.getChecked()) {
            view.setTextColor(Color.parseColor("#000000"));
            view2.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            view.setTextColor(Color.parseColor("#666666"));
            // The unchecked background is fully transparent, so the list's own background shows
            // through.
            view2.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Clears every entry through getItem, then checks the given one. If the given item is not in
     * the adapter, every row ends up unchecked.
     */
    public void setSelect(GoodsType item){
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            GoodsType tItem = getItem(i);
            tItem.setChecked(false);
        }
        item.setChecked(true);
        notifyDataSetChanged();
    }
}
