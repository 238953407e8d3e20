/*
 * Adapter for a goods grid backed by a list from the caller, which it keeps by reference and
 * refills in refreshData. Each bind writes the item's name, stock, formatted price and image, tags
 * the row with its coil id, and disables the row when goods status is positive. A click plays a
 * drop-in animation on the image. It then passes the item, with the slot number TcnVendIF derives
 * from the item's goods-slot map, to the RecyclerViewItem callback.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;

import java.util.List;

public class Shop0V2Adapter extends RecyclerView.Adapter<Shop0V2Adapter.PageHolder> {

	/**
	 * Overwritten on every bind, so it holds the item bound most recently, not a selected one.
	 */
	public UIGoodsInfo mInfo = null;
    public Context context;
    public List<UIGoodsInfo> coilInfos;
    public RecyclerViewItem recyclerViewItem;

    public Shop0V2Adapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageHolder pageHolder = null;

        pageHolder = new PageHolder(
                LayoutInflater.from(context).inflate(R.layout.app_layout_shop0_v2, parent, false));

        return pageHolder;
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {
        mInfo = coilInfos.get(position);

        holder.itemView.setTag(mInfo.getCoil_id());

        // The name view is optional in the layout. The stock line is written only when it is
        // present, as "库存:" followed by the count.
        if (holder.textname != null) {
            holder.textname.setText(mInfo.getGoods_name());
            holder.stock.setText("库存:" + mInfo.getGoods_stock());
        }

        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price()))); // 商品价格

        holder.imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);
        // A positive goods status shows the status overlay and blocks clicks; zero or below hides
        // it.
        if (mInfo.getGoods_status() > 0) {
        	holder.item_status.setVisibility(View.VISIBLE);
        	holder.itemView.setEnabled(false);
        } else {
        	holder.item_status.setVisibility(View.GONE);
        	holder.itemView.setEnabled(true);
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
		    	holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                recyclerViewItem.ItemClick(coilInfos.get(position), TcnVendIF.getInstance().getSlotNoFromGoods(coilInfos.get(position).getGoodsSlotMap()));
            }
        });
        TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), holder.imageGoods, R.mipmap.icon_empt_default);
    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    /**
     * A null list is ignored. Items are copied into the existing list, which is the same list
     * passed to the constructor. The argument must therefore be a different list object, because
     * passing coilInfos itself would clear it before copying.
     */
    public void refreshData(List<UIGoodsInfo> poiItemList) {
        if (poiItemList != null) {
            coilInfos.clear();
            coilInfos.addAll(poiItemList);
            notifyDataSetChanged();
        }
    }
    

    public class PageHolder extends RecyclerView.ViewHolder {
    	
        public TcnImageView imageGoods = null;
        public TextView textname = null;
        public TextView textprice = null;
        public TextView stock = null;
        public TextView item_status;

        public PageHolder(View itemView) {
            super(itemView);
            stock = (TextView) itemView.findViewById(R.id.stock);
            imageGoods = (TcnImageView) itemView.findViewById(R.id.item_img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            item_status = (TextView) itemView.findViewById(R.id.item_status);
        }
    }

    public interface RecyclerViewItem {
        void ItemClick(UIGoodsInfo iGoodsInfo, int nSlotNo);
    }
}
