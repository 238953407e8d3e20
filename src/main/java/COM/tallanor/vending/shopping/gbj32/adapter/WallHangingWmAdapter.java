/*
 * Shows goods as a grid of cards with name, stock, price and image, disables cards that are
 * faulty, sold out or out of sale hours, and passes taps on enabled cards to a RecyclerViewItem
 * callback. createAdapter must run before binding. It keeps the list reference it is given, picks
 * the layout from isItem, and caps the row count at 6 when isItem is true. refreshData replaces
 * the contents of that same list and then redraws every row.
 */
package com.tallanor.vending.shopping.gbj32.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;

import java.util.List;

public class WallHangingWmAdapter extends RecyclerView.Adapter<WallHangingWmAdapter.WallHangingHolder> {

    private Context mContext;

    public List<UIGoodsInfo> coilInfos;
    /**
     * Holds the item bound most recently and is overwritten on every bind; the click handler reads
     * coilInfos.get(position) instead.
     */
    public UIGoodsInfo mInfo = null;
    private boolean isShow;

    public RecyclerViewItem recyclerViewItem;

    private String slotHint2;

    private String slotHint3;

    private String slotHint4;

    private String mUnit;
    private boolean isUnit = false;

    private String soldOutString;
    /**
     * Global switch for the sale-time check; a card is blocked for sale hours only when both this
     * and the item's isSellDate are true.
     */
    private boolean isSell;
    public void createAdapter(Context context, List<UIGoodsInfo> data, RecyclerViewItem recyclerViewItem, boolean isItem) {
        this.coilInfos = data;
        mContext = context;
        isShow = isItem;
        this.recyclerViewItem = recyclerViewItem;
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
        isSell = TcnShareUseData.getInstance().isSellDate();
        slotHint2 = mContext.getString(R.string.app_notify_slot_err);

        // The sold-out label comes from configuration, with the bundled ui_base_ui_sold_out string
        // passed in as the fallback.
        soldOutString = TcnShareUseData.getInstance().getSoldOutText(context.getResources().getString(R.string.ui_base_ui_sold_out));
        slotHint3 = mContext.getString(R.string.app_slowclick);
        slotHint4 = mContext.getString(R.string.bstand_out_of_hours);
    }

    @Override
    public WallHangingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // isShow selects goods_show_adapter; otherwise wall_hanging_adapter is used, so the
        // holder's optional views (name, stock) are null-checked.
        if (isShow) {
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_show_adapter, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.wall_hanging_adapter, parent, false);
        }
        return new WallHangingHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallHangingHolder holder, final int position) {

        mInfo = coilInfos.get(position);
        if (holder.goods_name != null) {
            holder.goods_name.setText(TextUtils.isEmpty(mInfo.getGoods_name()) ? "" : "" + mInfo.getGoods_name());
        }

        //商品库存
        if (holder.stock != null) {
            holder.stock.setText("" + mInfo.getGoods_stock());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品进行选中
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ui_base_in_translate_top);
                holder.goods_image.startAnimation(animation);
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(mContext, slotHint3);
                } else {
                    recyclerViewItem.ItemClick(coilInfos.get(position));
                }
            }
        });

        if (isUnit) {
            holder.goods_price.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())) + mUnit);
        } else {
            holder.goods_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())));
        }
        // Holders are recycled, so alpha and the enabled state are reset before the checks below;
        // otherwise a greyed card could carry its state into a new row.
        holder.goods_image.setAlpha(1f);
        holder.itemView.setEnabled(true);

        // Any status above 0 shows the slot-fault hint; the sold-out and sale-time block below may
        // still change the price text and alpha.
        if (mInfo.getGoods_status() >0 ) {
            holder.item_status.setText(slotHint2);
            holder.item_status.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.item_status.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }

        // This block runs last, so its setEnabled decides the final state. Zero stock or status 1
        // counts as sold out, and other statuses with stock follow the sale-time check; a row the
        // status check disabled stays disabled.
        if (mInfo.getGoods_stock() > 0 && mInfo.getGoods_status() != 1) {
            // Out-of-hours text replaces the price. For example, stock 5, status 0, and both flags
            // true gives slotHint4, alpha 0.3 and a disabled card.
            if (isSell && mInfo.isSellDate()) {
                holder.goods_price.setText(slotHint4);
                holder.goods_image.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
            } else {
                holder.goods_image.setAlpha(1f);
                // With stock and a status other than 1, a status of 2 still leaves the card
                // disabled here, because 2 > 0.
                holder.itemView.setEnabled(mInfo.getGoods_status() <= 0);
            }
        } else {// 库存为0或状态为1，处于售完状态
            holder.goods_price.setText(soldOutString);
            holder.goods_image.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }



        // An empty URL loads the bundled empty image instead of a remote one.
        if (TextUtils.isEmpty(mInfo.getGoods_url())) {
            Glide.with(mContext).load(R.mipmap.empty).into(holder.goods_image);
        } else {
            Glide.with(mContext).load(mInfo.getGoods_url()).into(holder.goods_image);
        }
        holder.goods_price.setSelected(true);
    }

    @Override
    public int getItemCount() {
        if (isShow) {
            // With isShow, at most 6 cards are shown; 10 goods gives 6 rows, and 4 goods gives 4.
            return coilInfos.size() < 6 ? coilInfos.size() : 6;
        } else {
            return coilInfos.size();
        }
    }

    public class WallHangingHolder extends RecyclerView.ViewHolder {

        private TcnImageView goods_image;
        private TextView item_status;
        private TextView goods_name;
        private TextView goods_price;
        private TextView stock;

        public WallHangingHolder(View itemView) {
            super(itemView);

            goods_image = itemView.findViewById(R.id.item_img);
            item_status = itemView.findViewById(R.id.item_status);
            stock = itemView.findViewById(R.id.stock);
            goods_name = itemView.findViewById(R.id.goods_name);
            goods_price = itemView.findViewById(R.id.goods_price);
        }
    }

    public interface RecyclerViewItem {
        void ItemClick(UIGoodsInfo info);
    }


    public void refreshData(List<UIGoodsInfo> list) {
        // A null list is ignored and leaves the current rows unchanged; otherwise the stored list
        // is emptied and refilled in place, not replaced.
        if (list != null) {
            coilInfos.clear();
            coilInfos.addAll(list);
            notifyDataSetChanged();
        }
    }
}
