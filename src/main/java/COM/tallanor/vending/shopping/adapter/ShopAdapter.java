/*
 * Binds a list of goods to RecyclerView rows showing name, stock, formatted price, image and a
 * status overlay, and passes row clicks to a RecyclerViewItem callback with the goods entry and
 * its image view. The list is held by reference and refreshed in place by refreshData.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.vending.R;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.PageHolder> {


    private Context context;

    private RecyclerViewItem recyclerViewItem;

    /**
     * The constructor keeps the caller's list itself, so refreshData's clear and addAll change
     * that same object.
     */
    private List<UIGoodsInfo> coilInfos ;

    /**
     * Holds only the most recently bound item; the click listener reads coilInfos by position so
     * each row reports its own entry.
     */
    private UIGoodsInfo mInfo = null;

    public ShopAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
    }


    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_shopcarv2, parent, false);
        return new PageHolder(v);
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {
        mInfo = coilInfos.get(position);

        holder.itemView.setTag(mInfo.getCoil_id());

        Log.e("print"," date === ");
        // Stock is written under the textname check, so a layout with a name view must also have a
        // stock view; textprice, imageGoods and item_status are always assumed present.
        if(holder.textname!=null) {
            holder.textname.setText(mInfo.getGoods_name());
            holder.stock.setText("库存:"+mInfo.getGoods_stock());
        }
        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
        //清空view视图
        holder.imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);
        // Example: status 0 hides the overlay and keeps the row clickable; status 1 shows the
        // overlay and disables the row, so its click listener does not fire.
        if (mInfo.getGoods_status()>0){
            holder.item_status.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        }else {
            holder.item_status.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {// 商品点击事件
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the list must be rebound after its
                // contents change.
                recyclerViewItem.ItemClick(coilInfos.get(position),holder.imageGoods);
            }
        });

        Glide.with(context).load(mInfo.getGoods_url()).into(holder.imageGoods);

    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    public interface RecyclerViewItem{//接口
        void ItemClick(UIGoodsInfo g,View v);
    }

    public class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        public TextView stock = null;
        public TextView item_status;

        public PageHolder(View itemView) {
            super(itemView);
            stock = itemView.findViewById(R.id.stock);
            imageGoods = itemView.findViewById(R.id.item_img);
            textname = itemView.findViewById(R.id.textname);
            textcoilId = itemView.findViewById(R.id.textcoilId);
            textprice = itemView.findViewById(R.id.textprice);
            item_status = itemView.findViewById(R.id.item_status);
        }
    }


    public void refreshData(List<UIGoodsInfo> selectCoils) {
        // A null list is ignored and the current contents are kept; only the data changes here, so
        // the adapter still has to be notified before the rows redraw.
        if (null!=selectCoils){
            coilInfos.clear();
            coilInfos.addAll(selectCoils);
        }
    }
}
