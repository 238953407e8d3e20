/*
 * Adapter for goods tiles whose row layout is picked by a LayoutType code given at construction,
 * backed by a list from the caller that it holds by reference. Binding shows an age badge from the
 * slot record, the name and stock, and a price joined with a unit text. It disables rows with a
 * positive goods status. A click animates the image and is then dropped with a toast when
 * TcnUtility reports a fast click; otherwise the item goes to RecyclerViewItem. Only the
 * four-argument constructor loads the unit settings; with the three-argument one the unit stays
 * empty and the layout type stays 0.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

import java.util.List;

public class ShopCodeAdapter extends RecyclerView.Adapter<ShopCodeAdapter.PageHolder> {

    public UIGoodsInfo mInfo = null;
    public Context context;
    public List<UIGoodsInfo> coilInfos;
    public RecyclerViewItem recyclerViewItem;

    private int LayoutType = 0;
    public ShopCodeAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
    }
    public ShopCodeAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem, int LayoutType) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.LayoutType = LayoutType;
        // These are per-instance fields. isUnit becomes true when the stored setting reports that
        // the money symbol is not placed behind.
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if(!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageHolder pageHolder = null;

        // Codes 1 to 6 each select a layout, with 3 and 4 sharing one. Code 0, which is the
        // three-argument default, and any other value fall through to
        // app_layout_commodity_item_code_auto.
        if (LayoutType == 1) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_21_1, parent, false));
        } else if (LayoutType == 2) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_21_2, parent, false));
        } else if (LayoutType == 3) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_21_3, parent, false));
        } else if (LayoutType == 4) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_21_3, parent, false));
        } else if (LayoutType == 5) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_code_auto_1, parent, false));
        } else if (LayoutType == 6) {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_10_2, parent, false));
        } else {
            pageHolder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_code_auto, parent, false));
        }

        return pageHolder;
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {
        mInfo = coilInfos.get(position);

        holder.itemView.setTag(mInfo.getCoil_id());
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id());

        // The age badge shows only when a slot record exists and requires a positive age. Only the
        // badge's visibility is set here; no number is written.
        if (coil_info!=null) {
            if (coil_info.getVerifyAge() > 0){ //年龄
                holder.age_img.setVisibility(View.VISIBLE);
            }else{
                holder.age_img.setVisibility(View.GONE);
            }
        } else {
            holder.age_img.setVisibility(View.GONE);
        }
        if (holder.textname != null) {
            holder.textname.setText(mInfo.getGoods_name());
            holder.stock.setText(""+ mInfo.getGoods_stock());
        }

        // When isUnit is set the price comes first, so price 5 with unit "$" reads "5 $";
        // otherwise it reads "$ 5". With an empty unit a leading or trailing space remains.
        if (isUnit) {
            // 单位显示在价格后面
            holder.textprice.setText(mInfo.getGoods_price() + " " + mUnit);
        } else {
            // 单位显示在价格前面
            holder.textprice.setText(mUnit + " " + mInfo.getGoods_price());
        }

        holder.imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);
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
		    	// The animation runs before the fast-click check, so a rejected click still
		    	// animates. The callback receives the item at the position captured when this row
		    	// was bound.
		    	holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));

                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, context.getString(R.string.app_slowclick));
                    return;
                }
                recyclerViewItem.ItemClick(coilInfos.get(position));
            }
        });
        TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), holder.imageGoods, R.mipmap.empty);
    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    /**
     * Null is ignored. The list is refilled in place, so the argument must not be coilInfos
     * itself, which clear would empty before addAll.
     */
    public void refreshData(List<UIGoodsInfo> poiItemList) {
        if (poiItemList != null) {
            coilInfos.clear();
            coilInfos.addAll(poiItemList);
            notifyDataSetChanged();
        }
    }

    public interface RecyclerViewItem {
        void ItemClick(UIGoodsInfo iGoodsInfo);
    }

    public class PageHolder extends RecyclerView.ViewHolder {
    	
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textprice = null;
        public TextView stock = null;
        public TextView item_status;
        public ImageView age_img;
        public PageHolder(View itemView) {
            super(itemView);
            stock = (TextView) itemView.findViewById(R.id.stock);
            imageGoods = (ImageView) itemView.findViewById(R.id.item_img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            item_status = (TextView) itemView.findViewById(R.id.item_status);
            age_img = (ImageView) itemView.findViewById(R.id.age_img);
        }
    }

    /**
     * Declared last but initialised before any constructor body runs, so the four-argument
     * constructor's values are not overwritten.
     */
    private String mUnit = "";
    private boolean isUnit = false;
}
