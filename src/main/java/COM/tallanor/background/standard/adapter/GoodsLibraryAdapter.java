/*
 * A list of Commodity items shows each item's image, name, SKU and formatted price, along with an
 * action button. setSetSlot chooses that button's label and registers the callback that receives
 * the tapped holder and its commodity.
 */
package com.tallanor.background.standard.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.entity.Commodity;

public class GoodsLibraryAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, Commodity> {

    private boolean isSetSlot = false;
    private OnClickSetSlotListener mAddClick;

    public interface OnClickSetSlotListener {
        public void onClick(BaseViewHolder baseViewHolder, Commodity commodity);
    }

    /**
     * Only changes fields; rows already on screen keep their old button label until they are bound
     * again.
     */
    public void setSetSlot(boolean isSetSlot, OnClickSetSlotListener onClickSetSlot) {
        this.isSetSlot = isSetSlot;
        this.mAddClick = onClickSetSlot;
    }

    @Override
    protected BaseViewHolder create(ViewGroup parent, int viewType) {
        BaseViewHolder holder = BaseViewHolder.create(parent, R.layout.view_rv_item2);
        // Attached once per holder. The item is looked up at click time with
        // getBindingAdapterPosition, so the callback gets the commodity the holder currently
        // shows.
        holder.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback registered, taps on the button are ignored.
                if (mAddClick == null){
                    return;
                }
                Commodity item = getItem(holder.getBindingAdapterPosition());
                mAddClick.onClick(holder, item);
            }
        });
        return holder;
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int position, Commodity item) {
        holder.setImage(R.id.goods_image, item.imagePath, R.mipmap.empty);
        holder.setText(R.id.item_tv, item.name);
        holder.setText(R.id.sku, item.sku);
        String uinit_price = TcnShareUseData.getInstance().getUnitPrice();
        // The unit normally goes in front of the price. When the unit is "元", it goes after it
        // instead. For example, a unit "$" with a price 3 gives "$3", while "元" gives "3元".
        String price = uinit_price + item.price;
        if ("元".equals(uinit_price)) {
            price = item.price + uinit_price;
        }
        // When measureMode is 1, the weight is appended, so "3元" with a weight of 500 becomes
        // "3元/500g".
        if (item.measureMode == 1) {
            price += "/" + item.weight + "g";
        }
        holder.setText(R.id.price, price);
        // The button text follows isSetSlot and is taken from the cpt_ui_res string resources.
        if (isSetSlot) {
            holder.setText(R.id.add, holder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.background_add_to_slot));
        } else {
            holder.setText(R.id.add, holder.itemView.getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.background_tcn_add));
        }
    }
}
