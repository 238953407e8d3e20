/*
 * Binds a list of goods to product cards in a grid or list, and routes taps to a RecyclerViewItem
 * callback. Each bind resets a recycled card and then sets its label, price and enabled state in a
 * fixed order. Later steps overwrite earlier ones, so the final stock check decides the result.
 * The label texts come from skin resources through refreshData, so refreshData must run before the
 * first bind or those labels are null. The constructor chosen fixes the cart mode, the unit
 * placement and the selling-date check for the adapter's whole life.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;

import java.math.BigDecimal;
import java.util.List;

public class ShopWmCodeAdapter extends RecyclerView.Adapter<ShopWmCodeAdapter.PageHolder> {
    /**
     * Overwritten on every bind, so it holds the goods of the last bound position, not a selected
     * item.
     */
    public UIGoodsInfo mInfo = null;
    private String mUnit = "";
    private boolean isUnit = false;
    private boolean isCar;
    private boolean isSell;
    private int LayoutType = 0;
    private String soldOutString;
    public List<UIGoodsInfo> coilInfos;
    public RecyclerViewItem recyclerViewItem;
    public Context context;

    /**
     * Sets only the layout type; mUnit stays empty and isUnit, isCar and isSell stay false, so
     * prices show with no unit and no selling-date check or cart button applies.
     */
    public ShopWmCodeAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem, int LayoutType) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.LayoutType = LayoutType;
        // Passes the built-in sold-out resource string to getSoldOutText; the result is shown on
        // cards with no stock or with status 1.
        this.soldOutString = TcnShareUseData.getInstance().getSoldOutText(context.getResources().getString(R.string.ui_base_ui_sold_out));
    }

    /**
     * Reads the unit text and placement and the selling-date switch from shared settings once;
     * later changes to these settings are not picked up by this adapter.
     */
    public ShopWmCodeAdapter(Context context, List<UIGoodsInfo> coilInfos, RecyclerViewItem recyclerViewItem, boolean isCar) {
        this.context = context;
        this.coilInfos = coilInfos;
        this.recyclerViewItem = recyclerViewItem;
        this.isCar = isCar;
        this.soldOutString = TcnShareUseData.getInstance().getSoldOutText(context.getResources().getString(R.string.ui_base_ui_sold_out));
        this.mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // When the money symbol is not set behind, isUnit becomes true and bind appends mUnit
        // after the number; otherwise mUnit goes before it.
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
        isSell = TcnShareUseData.getInstance().isSellDate();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_wm, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final PageHolder holder, @SuppressLint("RecyclerView") final int position) {
        mInfo = coilInfos.get(position);
        // Tags the recycled item view with the coil id of the goods it now shows.
        holder.itemView.setTag(mInfo.getCoil_id());
        // The stock text is set inside this same null check, so a layout without a name view also
        // gets no stock text.
        if (holder.textname != null) {
            holder.textname.setText(String.valueOf(mInfo.getGoods_name()));
            holder.stock.setText(mInfo.getGoods_stock() + "");
        }
        if (isUnit) {
            holder.textprice.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())) + mUnit);
            holder.tv_org_price.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())) + mUnit);
        } else {
            holder.textprice.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())));
            holder.tv_org_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getGoods_price())));
        }
        // Holders are recycled, so the alpha and enabled state left by the previous goods are
        // reset before this bind decides them again.
        holder.imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);

        // Any positive status shows the fault label and disables the card, but it keeps alpha 1.
        // For example, stock 5 with status 2 stays disabled at full alpha with its price shown,
        // because the final block acts only on status 1 or on status 0 and below.
        if (mInfo.getGoods_status() > 0) {
            holder.item_status.setText(slotHint2);
            holder.item_status.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.item_status.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        //Out of service time
        holder.item_out_of_hours.setVisibility(View.GONE);
        // The out-of-hours label appears only when no fault label is showing, the date check is
        // on, and the goods' own isSellDate() is true; it dims the image to 0.3.
        if (holder.item_status.getVisibility() == View.GONE && isSell && mInfo.isSellDate()) {
            holder.item_out_of_hours.setVisibility(View.VISIBLE);
            holder.item_out_of_hours.setText(slotHint4);
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }
        // Strikes through the original price. It is only visible in the discount branch below.
        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        //有库存，并查询合法
        //限时活动
        if (mInfo.getGoods_stock() > 0 && (!isSell || !mInfo.isSellDate()) && mInfo.getGoods_status() <= 0 && !TextUtils.isEmpty(mInfo.getSalePrice()) && !TextUtils.isEmpty(mInfo.getGoods_price())) {
            // Runs only for goods in stock, selling, with no fault and both prices set. A sale
            // price that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal bigDecimal1 = new BigDecimal(mInfo.getSalePrice());
            BigDecimal bigDecimal2 = new BigDecimal(mInfo.getGoods_price());
            // compareTo ignores scale, so "10" and "10.00" count as equal and show the plain
            // price. With sale 8.00 and price 10.00 the result is negative, so the card shows
            // 10.00 struck through, 8.00 as the discount price, and the offer label.
            if (bigDecimal1.compareTo(bigDecimal2) >= 0) {
                holder.textprice.setVisibility(View.VISIBLE);
                holder.img_discount.setVisibility(View.GONE);
                holder.textprice_discount.setVisibility(View.GONE);
                holder.tv_org_price.setVisibility(View.GONE);
            } else {
                holder.textprice.setVisibility(View.GONE);
                holder.img_discount.setVisibility(View.VISIBLE);
                holder.textprice_discount.setVisibility(View.VISIBLE);
                holder.tv_org_price.setVisibility(View.VISIBLE);
                holder.img_discount.setText(slotHint5);

                if (isUnit) {
                    holder.textprice_discount.setText(TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getSalePrice())) + mUnit);
                } else {
                    holder.textprice_discount.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(mInfo.getSalePrice())));
                }
            }
        } else {
            holder.textprice.setVisibility(View.VISIBLE);
            holder.img_discount.setVisibility(View.GONE);
            holder.textprice_discount.setVisibility(View.GONE);
            holder.tv_org_price.setVisibility(View.GONE);
        }

        // Captures the bind-time position and looks the goods up in coilInfos on tap. Taps that
        // TcnUtility reports as too fast show the slotHint3 toast instead of calling ItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, slotHint3);
                } else {
                    recyclerViewItem.ItemClick(coilInfos.get(position), false);
                }
            }
        });
        // In cart mode the add-to-cart tap is handled on fl_layout and does nothing while the card
        // is disabled. The main card tap has no such check, but a disabled view does not deliver
        // clicks.
        if (isCar) {
            holder.addCartBtn.setVisibility(View.VISIBLE);
            holder.fl_layout.setOnClickListener(v -> {
                if (!holder.itemView.isEnabled()) {
                    return;
                }
                holder.imageGoods.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top));
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(context, slotHint3);
                } else {
                    recyclerViewItem.addCarClick(coilInfos.get(position), true);
                }
            });

        } else {
            holder.addCartBtn.setVisibility(View.GONE);
            holder.addCartBtn.setOnClickListener(null);
        }
        // This runs after the steps above, so it decides the final state. Stock above 0 with no
        // fault status and within selling hours re-enables the card at full alpha. Zero or
        // negative stock always shows the sold-out text.
        if (mInfo.getGoods_stock() > 0) {
            if (mInfo.getGoods_status() == 1) {//无货都显示Sold out
                holder.textprice.setText(soldOutString);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
            } else if (mInfo.getGoods_status() <= 0 && holder.item_out_of_hours.getVisibility() == View.GONE) {
                holder.imageGoods.setAlpha(1f);
                holder.itemView.setEnabled(true);
            }
        } else {
            holder.textprice.setText(soldOutString);
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }


        // An empty or null goods URL loads the local empty image, so a recycled card never keeps
        // the previous goods' picture.
        if (TextUtils.isEmpty(mInfo.getGoods_url())) {
            Glide.with(context).load(R.mipmap.empty).into(holder.imageGoods);
        } else {
            Glide.with(context).load(mInfo.getGoods_url()).into(holder.imageGoods);
        }


        //启用跑马灯滚动
        holder.textprice.setSelected(true);


    }

    @Override
    public int getItemCount() {
        // The count is read from the same list that refreshData refills, so it matches after
        // notifyDataSetChanged.
        return coilInfos.size();
    }

    /**
     * Looks up each child view once when the card layout is inflated. Fields whose id is missing
     * from the layout stay null.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        public TcnImageView imageGoods = null;
        public TextView textname = null;
        public TextView item_out_of_hours;//过了销售日期
        public TextView textprice = null;
        public TextView stock = null;
        public TextView item_status = null;
        public View addCartBtn;
        public LinearLayout fl_layout;
        public TextView textprice_discount;//折扣价
        public TextView img_discount;
        public TextView tv_org_price;//原价格

        public PageHolder(View itemView) {
            super(itemView);
            this.stock = itemView.findViewById(R.id.stock);
            this.imageGoods = itemView.findViewById(R.id.item_img);
            this.textname = itemView.findViewById(R.id.textname);
            this.item_out_of_hours = itemView.findViewById(R.id.item_out_of_hours);
            this.textprice = itemView.findViewById(R.id.textprice);
            this.item_status = itemView.findViewById(R.id.item_status);
            this.addCartBtn = itemView.findViewById(R.id.addCartBtn);
            this.fl_layout = itemView.findViewById(R.id.fl_layout);
            this.img_discount = itemView.findViewById(R.id.img_discount);
            this.textprice_discount = itemView.findViewById(R.id.textprice_discount);
            this.tv_org_price = itemView.findViewById(R.id.tv_org_price);
        }
    }

    /**
     * A card tap calls ItemClick with false, and the add-to-cart tap calls addCarClick with true.
     */
    public interface RecyclerViewItem {
        void ItemClick(UIGoodsInfo coilbean, boolean isCar);

        void addCarClick(UIGoodsInfo coilbean, boolean isCar);
    }

    /**
     * Refills the adapter's existing list in place rather than replacing the reference. A null
     * list only reloads the label texts and does not notify a redraw.
     */
    public void refreshData(List<UIGoodsInfo> list) {
        setWmShow();
        if (list != null) {
            coilInfos.clear();
            coilInfos.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Reloads the label texts and redraws every card with the current list contents.
     */
    public void refreshData() {
        setWmShow();
        notifyDataSetChanged();
    }

    /**
     * Resolves a string resource through SkinUtil, so the texts follow the active skin rather than
     * the plain resource value.
     */
    private String getStringSkin(int key) {
        return SkinUtil.getSkinString(context, key);
    }

    /**
     * Must run before binding, since bind reads slotHint2 to slotHint5 directly as label and toast
     * texts.
     */
    private void setWmShow() {
        slotHint1 = getStringSkin(R.string.ui_base_ui_stock);
        slotHint2 = getStringSkin(R.string.background_req_fault);
        slotHint3 = getStringSkin(R.string.app_slowclick);
        slotHint4 = getStringSkin(R.string.bstand_out_of_hours);//销售日期
        slotHint5 = getStringSkin(R.string.limited_time_offer);//限时福利
    }

    String replaceBase;

    /**
     * Builds the language prefix once, as the WM language followed by an underscore, and reuses
     * it. A later language change is not reflected.
     */
    private String getReplace() {
        if (replaceBase == null) {
            replaceBase = TcnShareUseData.getInstance().getWmLanguage() + "_";
        }
        return replaceBase;
    }

    /**
     * These stay null until setWmShow runs; slotHint5 alone starts as an empty string.
     */
    private String slotHint1;
    private String slotHint2;
    private String slotHint3;
    private String slotHint4;//销售日期
    private String slotHint5 = "";
}
