/*
 * Binds UIGoodsInfo products into grid cells showing image, name, price, slot id or stock, age
 * limit and a limited-time discount. Each bind first resets the cell to enabled and fully opaque.
 * It then runs stock, slot-status and sale-hours checks in order, and any failed check dims the
 * image to 0.3, disables the cell and overwrites the price text. The discount block then reads
 * that alpha to tell whether the item is still sellable. Price formatting settings are static,
 * shared by every instance and reloaded from TcnShareUseData by updateUnit. Cell clicks go to the
 * OnHandleAisleListener, which has to be set before any cell is clicked.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WmAdapter extends RecyclerView.Adapter<WmAdapter.GoodsAisleViewHolder> {
    public final String TAG = WmAdapter.class.getSimpleName();
    private List<UIGoodsInfo> datas;
    private Context mContext;
    private boolean mIsCar = false;

    private int width;

    /**
     * These static fields are shared by all WmAdapter instances. updateUnit, which every
     * constructor calls, reloads them for all adapters at once.
     */
    public static String mUnit = "";
    public static boolean isUnit = false;
    private static boolean m_bShowByGoodsCode = false;


    /**
     * isUnit is the negation of isMoneySymbolBehindPosition. When isUnit is true, the bind appends
     * mUnit after the price; otherwise mUnit is put before it.
     */
    public static void updateUnit(){
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        isUnit = !TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
    }

    public WmAdapter(List<UIGoodsInfo> datas, Context context, boolean mIsCar) {
        this.datas = datas;
        this.mContext = context;
        this.mIsCar = mIsCar;
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
        updateUnit();
    }

    private OnHandleAisleListener onHandleAisleListener;

    public void setOnHandleAisleListener(OnHandleAisleListener onHandleAisleListener) {
        this.onHandleAisleListener = onHandleAisleListener;
    }

    @Override
    public GoodsAisleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        // mIsCar chooses between two item layouts. The holder looks up the same view ids in either
        // one.
        if(mIsCar){
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_fragment_foreign_trade_item, parent, false);
        }else{
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_fragment_foreign_trade_nocar_item, parent, false);
        }

        return root != null ? new GoodsAisleViewHolder(root, viewType) : null;
    }

    @Override
    public void onBindViewHolder(GoodsAisleViewHolder holder, final int position) {
        UIGoodsInfo data = datas.get(position);
        // May be null. In that case the status checks fall back to the goods status on the
        // UIGoodsInfo.
        Coil_info coilinfo = TcnVendIF.getInstance().getCoilInfo(data.getCoil_id());

        // Holders are recycled, so a cell dimmed or disabled for an earlier item has to be
        // restored before this item's checks run.
        holder.itemView.setEnabled(true);
        holder.imageGoods.setAlpha(1.0f);
        
        // The age badge appears only for a positive verify age, which is shown as plain digits.
        if (coilinfo!=null &&  coilinfo.getVerifyAge() > 0) {
            holder.age_img.setVisibility(View.VISIBLE);
            String age = coilinfo.getVerifyAge() + "";
            holder.age_img.setText(age);
        } else {
            holder.age_img.setVisibility(View.GONE);
        }
        holder.textname.setText(String.valueOf(data.getGoods_name()));

        if(isUnit){
            holder.textprice.setText(TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()) + mUnit);
            holder.tv_org_price.setText(TcnVendIF.getInstance().setConversionPrice(data.getGoods_price())  + mUnit);
        }else{
            holder.textprice.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()));
            holder.tv_org_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(data.getGoods_price()));
        }
        
        
        // Out of stock replaces the price with the configured sold-out text. Later checks can
        // still overwrite that text or re-enable the cell.
        if (data.getGoods_stock() <= 0) {
            holder.textprice.setText(TcnShareUseData.getInstance().getSoldOutText(mContext.getResources().getString(R.string.ui_base_ui_sold_out)));
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
           
        }

        // In goods-code mode, the label shows the stock count on a transparent background;
        // otherwise it shows the coil id on the stock background drawable.
        if (m_bShowByGoodsCode) {
            holder.textcoilId.setText(mContext.getString(R.string.ui_base_ui_stock) + String.valueOf(data.getGoods_stock()));
            holder.textcoilId.setBackgroundColor(0); // 设置透明
        } else {
            holder.textcoilId.setText(String.valueOf(data.getCoil_id()));
            holder.textcoilId.setBackgroundResource(R.drawable.app_bg_wm_stock); // 设置背景图
        }

        // 货道显示
        if (m_bShowByGoodsCode) {
            // In goods-code mode, only the goods status is checked. A non-zero status shows the
            // slot-error text followed by the status number.
            if (data.getGoods_status() != 0) {
                holder.textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + data.getGoods_status());
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
                
            }
        } else {
            if (coilinfo != null) {
                // The branches are else-if, so the first match wins. A coil with quantity and both
                // statuses at or below 0 is re-enabled at full alpha, even if the goods-stock
                // check above dimmed it. Because slot status is tested before work status, a slot
                // status of 4 with a work status of 2 shows the error text followed by 4.
                if (coilinfo.getExtant_quantity() > 0 && coilinfo.getSlotStatus() <= 0 && coilinfo.getWork_status() <= 0) {
                    holder.imageGoods.setAlpha(1.0f);
                    holder.itemView.setEnabled(true);
                   
                } else if (coilinfo.getExtant_quantity() <= 0 || coilinfo.getSlotStatus() == 1) {
                    holder.textprice.setText(TcnShareUseData.getInstance().getSoldOutText(mContext.getResources().getString(R.string.ui_base_ui_sold_out)));
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                   
                } else if (coilinfo.getSlotStatus() > 1) {
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                    holder.textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + coilinfo.getSlotStatus());
                } else if (coilinfo.getWork_status() > 0) {
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                    holder.textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + coilinfo.getWork_status());
                    
                }

            } else {
                // With no coil info, the goods status decides the state, the same way as in
                // goods-code mode.
                if (data.getGoods_status() != 0) {
                    holder.textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + data.getGoods_status());
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                   
                }
            }
        }

        // 是否超出销售时间，无法售卖
        if (data.isSellDate()) {
            holder.textprice.setText(mContext.getResources().getString(R.string.bstand_out_of_hours));
            holder.imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
            
        }


        //限时优惠
        holder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // Every failed check sets alpha to 0.3, so an alpha of exactly 1.0 together with
            // positive stock and in-hours sale marks a sellable item.
            if (data.getGoods_stock() > 0 && !data.isSellDate() && holder.imageGoods.getAlpha() == 1.0f) { //商品是否可以售卖
                if (!TextUtils.isEmpty(data.getSalePrice()) && !TextUtils.isEmpty(data.getGoods_price())) { //是否有原价和优惠价
                   // Both strings must parse as decimals, or new BigDecimal throws
                   // NumberFormatException. compareTo compares by value, so "2.0" and "2.00" count
                   // as equal. A sale price of "1.50" against a price of "2.00" gives -1, which
                   // shows the struck original price, the discount badge and the sale price.
                   BigDecimal p1=new BigDecimal(data.getSalePrice());
                    BigDecimal p2 = new BigDecimal(data.getGoods_price());
                   if (p1.compareTo(p2) >= 0)
                   { //优惠价不低于原价
                        holder.img_discount.setVisibility(View.GONE);
                        holder.tv_org_price.setVisibility(View.GONE);
                    } else {
                        holder.tv_org_price.setVisibility(View.VISIBLE);
                        holder.img_discount.setVisibility(View.VISIBLE);
                        holder.img_discount.setText(R.string.limited_time_offer);
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(data.getSalePrice())));
                    }
                } else {
                    holder.img_discount.setVisibility(View.GONE);
                    holder.tv_org_price.setVisibility(View.GONE);
                }
          }else{
                holder.img_discount.setVisibility(View.GONE);
                holder.tv_org_price.setVisibility(View.GONE);
            }

        // The image is requested again on every bind, so a recycled cell's ImageView gets this
        // item's picture.
        GlideUtil.loadImage(data.getGoods_url(), holder.imageGoods);

        // position is fixed at bind time, and the listener reads datas at that index when the
        // click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处拿到的点击事件就是下标position
                onHandleAisleListener.onItemView(position,datas.get(position));
            }
        });
        holder.textprice.setSelected(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each child view once per inflated item so binding does not search the view tree
     * again.
     */
    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null; // 图片
        public TextView textname = null; // 名字
        public TextView textcoilId = null; // 货道ID
        public TextView textprice = null; // 价格
        public TextView age_img = null; // 年龄限制
        public TextView img_discount;//优惠价
        public TextView tv_org_price;//原价

        public GoodsAisleViewHolder(View itemView, int ViewType) {
            super(itemView);

            imageGoods = (ImageView) itemView.findViewById(R.id.img);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textcoilId = (TextView) itemView.findViewById(R.id.text_coil_id);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            age_img = (TextView) itemView.findViewById(R.id.age_img);
            img_discount = itemView.findViewById(R.id.img_discount);
            tv_org_price = itemView.findViewById(R.id.tv_org_price);

        }
    }

    public interface OnHandleAisleListener {
        void onItemView(int position,UIGoodsInfo data);
    }


    /**
     * Sorts the caller's list in place by UIGoodsInfo's natural ordering and keeps that same list.
     * A null argument becomes an empty list, and every cell is rebound.
     */
    public void setNewData(List<UIGoodsInfo> datas) {
        //排序
        if (datas != null) {
            Collections.sort(datas);
        }
        this.datas = datas == null ? new ArrayList<UIGoodsInfo>() : datas;
        notifyDataSetChanged();
    }


}
