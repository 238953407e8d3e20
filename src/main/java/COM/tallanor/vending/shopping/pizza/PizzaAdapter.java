/*
 * Shows a list of UIGoodsInfo items as pizza rows in a RecyclerView and forwards row taps to a
 * listener. For each row, onBindViewHolder fetches the coil record for the item's coil id from
 * TcnVendIF and then makes several passes over the row. Each pass can override the one before it:
 * badges, price text, stock and coil text, availability from stock, then slot and work status,
 * then the sell-date flag, then the discount layout and its end date. Unit text, unit position and
 * show-by-goods-code live in static fields that every adapter shares, loaded from TcnShareUseData
 * by the constructor and by updateUnit.
 */
package com.tallanor.vending.shopping.pizza;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.constants.Formatter;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PizzaAdapter extends RecyclerView.Adapter<PizzaAdapter.GoodsAisleViewHolder> {

    public final String TAG = "PizzaAdapter";

    private List<UIGoodsInfo> datas;
    private Context mContext;
    private int width;

    /**
     * Shared by all instances. When isUnit is true the unit is appended after the converted
     * amount, otherwise it is put in front; for example, amount "5.00" with unit "X" gives "5.00X"
     * or "X5.00".
     */
    public static String mUnit = "";
    public static boolean isUnit = false;
    /**
     * When true, rows hide the coil number and skip the slot and work status pass, so only goods
     * stock decides availability.
     */
    private static boolean m_bShowByGoodsCode = false;

    /**
     * Text shown in the main price field whenever a row cannot be sold; the resource string is
     * passed as the default to getSoldOutText.
     */
    private String soldOutString;
    private String m_soldOutText = null;
    private String m_dataType = null;

    public PizzaAdapter(List<UIGoodsInfo> data, Context context) {
        datas = data;
        this.mContext = context;
        soldOutString = TcnShareUseData.getInstance().getSoldOutText(mContext.getResources().getString(R.string.ui_base_ui_sold_out));//缺货占位符
        m_soldOutText = TcnShareUseData.getInstance().getSoldOutText();
        m_dataType = TcnShareUseData.getInstance().getTcnDataType();
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        updateUnit();
    }

    /**
     * Static, so it can refresh the shared display settings without an instance; rows already
     * bound keep their old text until they are bound again.
     */
    public static void updateUnit() {
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        isUnit = !TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
    }


    private OnHandleAisleListener onHandleAisleListener;

    public void setOnHandleAisleListener(OnHandleAisleListener onHandleAisleListener) {
        this.onHandleAisleListener = onHandleAisleListener;
    }

    @NonNull
    @Override
    public GoodsAisleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_layout_commodity_item_goods_pizza, parent, false);
        if (viewItem != null) {
            return new GoodsAisleViewHolder(viewItem, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAisleViewHolder holder, final int position) {
        UIGoodsInfo data = datas.get(position);

        // May be null when no coil record exists; each later use checks for that, and without it
        // the stock text falls back to the goods stock.
        Coil_info localInfo = TcnVendIF.getInstance().getCoilInfo(data.getCoil_id());
        if (null != localInfo && localInfo.getVerifyAge() > 0) {
            holder.age_img.setVisibility(View.VISIBLE);
            holder.age_img.setText(localInfo.getVerifyAge() + "");
        } else {
            holder.age_img.setVisibility(View.GONE);
        }
        if (null != localInfo && localInfo.getEnableHot() > 0) {
            holder.imghotstutus.setVisibility(View.VISIBLE);
            holder.hot_text.setText(mContext.getString(R.string.background_have_hot_time_pizza));
        } else {
            holder.imghotstutus.setVisibility(View.GONE);
            holder.hot_text.setText("");
        }
        // Strikes through the original price, which is only visible when the discount layout below
        // is chosen.
        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.textname.setText(String.valueOf(data.getGoods_name()));
        // The main price field starts with the full price; the availability passes below may
        // replace it with sold-out, error or out-of-hours text.
        if (isUnit) {
            holder.textprice_center.setText(TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()) + mUnit);
        } else {
            holder.textprice_center.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()));
        }

        if (isUnit) {
            holder.tv_org_price.setText(TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()) + mUnit);
        } else {
            holder.tv_org_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()));
        }

        holder.tv_left_top_tip.setText(mContext.getResources().getString(R.string.limited_time_offer));
        // First availability pass, based on goods stock. In stock, the row shows the coil label
        // plus id unless it is in show-by-goods-code mode. The stock text prefers the coil
        // record's extant quantity over the goods stock.
        if (data.getGoods_stock() > 0) {
            String sCoilID;
            holder.imageGoods.setAlpha(1f);
            holder.itemView.setEnabled(true);
            if (m_bShowByGoodsCode) {
                sCoilID = "";
                holder.textcoilId.setText(sCoilID);
                holder.textkucun.setText(mContext.getString(R.string.ui_base_ui_stock)
                        + String.valueOf(data.getGoods_stock()));
            } else {
                sCoilID = mContext.getString(R.string.dialog_capacity_edit_tips_01)
                        + String.valueOf(data.getCoil_id());
                holder.textcoilId.setText(sCoilID);
                holder.textkucun.setText(mContext.getString(R.string.ui_base_ui_stock)
                        + String.valueOf(null != localInfo ? localInfo.getExtant_quantity() : data.getGoods_stock()));
            }
        } else {
            if (m_bShowByGoodsCode) {
                holder.textkucun.setText(mContext.getString(R.string.ui_base_ui_stock)
                        + String.valueOf(data.getGoods_stock()));
            } else {
                holder.textcoilId.setText(String.valueOf(data.getCoil_id()));
                holder.textkucun.setText(mContext.getString(R.string.ui_base_ui_stock)
                        + String.valueOf(null != localInfo ? localInfo.getExtant_quantity() : data.getGoods_stock()));
            }
            holder.textprice_center.setText(soldOutString);
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }


        // 根据货道状态设置可售状态
        if(false == m_bShowByGoodsCode){
            if(null != localInfo) {
                // 有库存，并且槽位状态为正常的
                if (localInfo.getExtant_quantity() > 0 && localInfo.getSlotStatus() <= 0 && localInfo.getWork_status() <= 0) {
                    holder.imageGoods.setAlpha(1f);
                    holder.itemView.setEnabled(true);
                }
                // 有库存，但是槽位状态不是1，又不是正常
                else if(localInfo.getExtant_quantity() > 0 && localInfo.getSlotStatus() != 1){
                    // 槽位状态 > 1，显示槽位故障码
                    if(localInfo.getSlotStatus() > 1){
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                        holder.textprice_center.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + localInfo.getSlotStatus());
                    }
                    else {
                        // 工作状态 > 0，显示工作状态码
                        if(localInfo.getWork_status() > 0) {
                            holder.imageGoods.setAlpha(0.3f);
                            holder.itemView.setEnabled(false);
                            holder.textprice_center.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + localInfo.getWork_status());
                        }
                    }
                } else {
                    holder.textprice_center.setText(soldOutString);
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            } else {
                // Without a coil record, a non-zero goods status is shown as an error code and the
                // row is disabled.
                if (data.getGoods_status() != 0) {
                    holder.textprice_center.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + data.getGoods_status());
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            }
        }
        // The sell-date flag is checked last, so the out-of-hours text overrides every earlier
        // pass.
        if (data.isSellDate()) {
            holder.textprice_center.setText(mContext.getResources().getString(R.string.bstand_out_of_hours));
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }

        // The discount layout is considered only when the earlier passes left the row sellable;
        // alpha is exactly 1f only in that case. Both prices must be non-empty, and a non-numeric
        // string makes the BigDecimal constructor throw. For example, price "10.00" with sale
        // price "8.50" compares below zero and shows the struck original, the sale price and the
        // tip. Sale "10" against "10.00" compares equal, because compareTo ignores scale, so the
        // plain price stays.
        String soucePrice = data.getGoods_price();
        if (data.getGoods_stock() > 0 && !data.isSellDate() && holder.imageGoods.getAlpha() == 1f && !TextUtils.isEmpty(data.getSalePrice()) && !TextUtils.isEmpty(soucePrice)) {
            BigDecimal out = new BigDecimal(data.getSalePrice());
            BigDecimal old = new BigDecimal(soucePrice);
            if (out.compareTo(old) >= 0) {
                holder.textprice_center.setVisibility(View.VISIBLE);
                holder.tv_org_price.setVisibility(View.GONE);
                holder.textprice.setVisibility(View.GONE);
                holder.tv_left_top_tip.setVisibility(View.GONE);
            } else {
                holder.textprice_center.setVisibility(View.GONE);
                holder.tv_org_price.setVisibility(View.VISIBLE);
                holder.textprice.setVisibility(View.VISIBLE);
                holder.tv_left_top_tip.setVisibility(View.VISIBLE);
                if (isUnit) {
                    holder.textprice.setText(TcnVendIF.getInstance().setConversionPrice(data.getSalePrice()) + mUnit);
                } else {
                    holder.textprice.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(data.getSalePrice()));
                }
            }
        } else {
            holder.textprice_center.setVisibility(View.VISIBLE);
            holder.tv_org_price.setVisibility(View.GONE);
            holder.textprice.setVisibility(View.GONE);
            holder.tv_left_top_tip.setVisibility(View.GONE);
        }

        // Holders are reused, so the date is hidden first and shown again only when the discounted
        // price is visible and the coil record has extra data in otherParam2.
        holder.tv_discount_time.setVisibility(View.GONE);
        // 设置商品的优惠时间显示
        if (holder.textprice.getVisibility() == View.VISIBLE && null != localInfo && !TextUtils.isEmpty(localInfo.getOtherParam2())) {
            Gson mGson = new Gson();
            // otherParam2 is parsed as JSON. Discount type 1 formats the stored end-date
            // milliseconds with DATE_FORMAT4. Type 0 reads the expiration value from the local
            // coil extension data and shows it only when it is exactly 16 characters long, keeping
            // its first 10.
            DiscountExtraData discountExtraData = mGson.fromJson(localInfo.getOtherParam2(), DiscountExtraData.class);
            if (discountExtraData != null) {
                if (discountExtraData.getDiscountType() == 1) {
                    Long discountEndDate = discountExtraData.getDiscountEndDate();
                    String format = Formatter.DATE_FORMAT4.format(new Date(discountEndDate));
                    holder.tv_discount_time.setText(format + mContext.getString(R.string.ui_base_end));
                    holder.tv_discount_time.setVisibility(View.VISIBLE);
                } else if (discountExtraData.getDiscountType() == 0) {
                    // 通过本地货道扩展数据查询有效期
                    CoilInfoExtData coilInfoDataByCoilIdLocal = HeatShipStrategy.getInstance().getCoilInfoDataByCoilIdLocal(localInfo.getCoil_id());
                    if (coilInfoDataByCoilIdLocal != null && !TextUtils.isEmpty(coilInfoDataByCoilIdLocal.getExpirationData())) {
                        if (coilInfoDataByCoilIdLocal.getExpirationData().length() == 16) {
                            holder.tv_discount_time.setText(coilInfoDataByCoilIdLocal.getExpirationData().substring(0, 10) + mContext.getString(R.string.ui_base_end));
                            holder.tv_discount_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        Log.e(TAG, "onBindViewHolder: " + data.getGoods_url());
        //set Image
        GlideUtil.loadImage(data.getGoods_url(), holder.imageGoods, R.mipmap.empty_pizza);
        // A new listener is set on each bind and captures this bind's position. The listener field
        // is called without a null check, so setOnHandleAisleListener is expected to run before
        // any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHandleAisleListener.onItemView(position, datas.get(position));
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 设置新的数据
     *
     * @param mine
     */
    public void setNewData(List<UIGoodsInfo> mine) {
        // Sorts the caller's list in place using UIGoodsInfo's natural ordering and keeps that
        // same list; null becomes a new empty list. notifyDataSetChanged then rebinds every
        // visible row.
        if (mine != null) {
            Collections.sort(mine);
        }
        datas = mine == null ? new ArrayList<UIGoodsInfo>() : mine;
        notifyDataSetChanged();
    }


    /**
     * 披萨的item的ViewHolder
     */
    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {

        //商品图片
        public ImageView imageGoods = null;
        //商品名称
        public TextView textname = null;
        //商品加热状态
        public LinearLayout imghotstutus = null;
        public TextView hot_text = null;
        //商品货道编号
        public TextView textcoilId = null;

        //商品货道库存
        public TextView textkucun = null;

        //商品优惠后的现价
        public TextView textprice = null;

        //商品原价格
        public TextView tv_org_price = null;

        //商品非优惠价格
        public TextView textprice_center = null;

        //优惠时段显示
        public TextView tv_discount_time = null;

        //左上角折扣
        public AppCompatTextView tv_left_top_tip = null;

        /**
         * Holds the minimum-age number from the coil record; hidden when that value is 0 or there
         * is no record.
         */
        public TextView age_img = null;

        /**
         * GoodsAisleViewHolder构造
         *
         * @param itemView ViewGroup响应的itemView
         */
        public GoodsAisleViewHolder(@NonNull View itemView, int i) {
            // Field names and view ids cross over: textprice is bound to R.id.textprice_discount,
            // textprice_center to R.id.textprice, and tv_left_top_tip to R.id.img_discount.
            super(itemView);
            imageGoods = (ImageView) itemView.findViewById(R.id.img);
            imghotstutus = (LinearLayout) itemView.findViewById(R.id.imghotstutus);
            textname = (TextView) itemView.findViewById(R.id.textname);
            hot_text = (TextView) itemView.findViewById(R.id.hot_text);
            textcoilId = (TextView) itemView.findViewById(R.id.text_coil_id);
            textprice = (TextView) itemView.findViewById(R.id.textprice_discount);
            textkucun = (TextView) itemView.findViewById(R.id.textkucun);
            tv_left_top_tip = (AppCompatTextView) itemView.findViewById(R.id.img_discount);
            tv_org_price = (TextView) itemView.findViewById(R.id.tv_org_price);
            textprice_center = (TextView) itemView.findViewById(R.id.textprice);
            age_img = (TextView) itemView.findViewById(R.id.age_img);

            tv_discount_time = itemView.findViewById(R.id.tv_discount_time);
        }
    }

    /**
     * Receives the bound position and the item currently at that position in the adapter's list.
     */
    public interface OnHandleAisleListener {
        void onItemView(int position, UIGoodsInfo goodsBean);
    }
}
