/*
 * Binds goods tiles for a grid, sizing each tile from the public width, height and count fields.
 * It then sets the tile's text, dimming and clickability from the goods record and from the slot
 * record fetched by coil id. Display settings (price unit, show-by-goods-code, screen size) are
 * read by the static updateUnit into static fields shared by every instance, and the constructor
 * calls it once. Inside bind each later check can overwrite the price text, alpha and enabled
 * state set before it, so the out-of-hours check wins over all others.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.base.BaseViewHolder;
import com.tallanor.vending.util.GlideUtil;

import java.util.List;

public class ForeignTradeAdapter extends com.tallanor.vending.shopping.base.BaseAdapter<UIGoodsInfo> {
    public int width;
    public int height;
    private static boolean m_bShowByGoodsCode; // true 以商品编号显示
    private static String m_ScreenInch;
    private String soldOutString;
    public int count;

    public ForeignTradeAdapter(Context context, List<UIGoodsInfo> list) {
        super(context, list, R.layout.app_fragment_foreign_trade_item);
        soldOutString= TcnShareUseData.getInstance().getSoldOutText(context.getResources().getString(R.string.ui_base_ui_sold_out));
        updateUnit();
    }

    public static boolean isUnit = false;
    public static String mUnit = "";

    @Override
    public void bind(BaseViewHolder holder, UIGoodsInfo info, int position) {
        ImageView imageGoods = (ImageView) holder.getView(R.id.img);
        TextView textname = (TextView) holder.getView(R.id.textname);
        TextView textcoilId = (TextView) holder.getView(R.id.text_coil_id);
        TextView textprice = (TextView) holder.getView(R.id.textprice);
        TextView age_img = (TextView) holder.getView(R.id.age_img);
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.app_linearlayout);
        ConstraintLayout.LayoutParams lp  = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // With count 8 the margins are height/9 on screen size SCREEN_INCH[1] and height/5.5
        // otherwise, and both are taken off the tile. For height 900 that gives 100 each and a 700
        // tile, or 163 each and a 574 tile. Width is reduced by 40 in both branches.
        if (count==8) {
            ConstraintLayout itemLayout = (ConstraintLayout) holder.getView(R.id.item_layout);
            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
            if (m_ScreenInch.equals(TcnCommon.SCREEN_INCH[1])) {
                 itemParams.topMargin=height/9;
                 itemParams.bottomMargin=height/9;
            } else {
                itemParams.topMargin=(int) (height/5.5);
                itemParams.bottomMargin=(int) (height/5.5);

            }
            lp.width = width-40;
            lp.height = height-itemParams.topMargin*2;
        }else {
            lp.width = width-40;
            lp.height = height;
        }

        layout.setLayoutParams(lp);
        // Holders are reused, so alpha and enabled state are reset to the selling state before the
        // checks below may dim or disable the tile.
        imageGoods.setAlpha(1f);
        holder.itemView.setEnabled(true);
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(info.getCoil_id());
        // A positive age requirement shows its number on a badge; a missing slot record or zero
        // hides the badge.
        if (coil_info!=null) {
            if (coil_info.getVerifyAge() > 0){ //年龄
                age_img.setVisibility(View.VISIBLE);
                age_img.setText("" + coil_info.getVerifyAge());
            } else{
                age_img.setVisibility(View.GONE);
            }
        }else {
            age_img.setVisibility(View.GONE);
        }
        // 设置商品名称（触屏商品编码）
        if (info.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard()) {
            // A positive key number on a main-board machine replaces the goods name with the
            // key-number label followed by that number.
            textname.setText(mContext.getResources().getString(R.string.ui_base_ui_keynum) + info.getKeyNum()); // 商品编号
        } else {
            textname.setText(String.valueOf(info.getGoods_name()));
        }

        // 设置商品价格（单位）
        if (isUnit) {
            textprice.setText(TcnVendIF.getInstance().getShowPrice(info.getGoods_price()));
        } else {
            textprice.setText(TcnVendIF.getInstance().getShowPrice(info.getGoods_price()));
        }

        // textcoilId shows the stock count when m_bShowByGoodsCode is set and the coil id
        // otherwise. At zero or negative stock the price is also replaced by the sold-out text,
        // and the tile is dimmed to 0.3 and disabled.
        if (info.getGoods_stock() > 0) {
            if (m_bShowByGoodsCode) {
                textcoilId.setText(String.valueOf(info.getGoods_stock()));
            } else {
                textcoilId.setText(String.valueOf(info.getCoil_id()));
            }
        } else {
            // 库存不足
            if (!m_bShowByGoodsCode) {
                textcoilId.setText(String.valueOf(info.getCoil_id()));
            } else {
                textcoilId.setText(String.valueOf(info.getGoods_stock()));
            }
            textprice.setText(soldOutString);
            imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }

        // 设置商品状态(判断商品按货道)
        if (!m_bShowByGoodsCode) {
            if (coil_info != null) {
                // In slot mode the slot record decides again and overrides the stock result above.
                // If stock is left and slot and work status are both at or below zero, the tile is
                // re-enabled; no stock or slot status 1 means sold out; a positive work status
                // shows the fault text with its code. Any other case, such as stock 3, slot status
                // 2 and work status 0, keeps whatever the stock check set.
                if (coil_info.getExtant_quantity() > 0 && coil_info.getSlotStatus() <= 0 && coil_info.getWork_status() <= 0) {
                    textprice.setText(TcnVendIF.getInstance().getShowPrice(info.getGoods_price()));
                    imageGoods.setAlpha(1f);
                    holder.itemView.setEnabled(true);
                } else if (coil_info.getExtant_quantity() <= 0 || coil_info.getSlotStatus() == 1) {
                    textprice.setText(soldOutString);
                    imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                } else {
                    if (coil_info.getWork_status() > 0) { // 判断商品是否故障
                        imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                        textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + coil_info.getWork_status());
                    }
                }
            } else {
                // Without a slot record the goods status is used: any nonzero value shows the
                // fault text followed by that value.
                if (info.getGoods_status() != 0) {
                    textprice.setText(mContext.getResources().getString(R.string.ui_base_notify_slot_err) + info.getGoods_status());
                    imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            }
        }
        if (info.isSellDate()) {
            textprice.setText(mContext.getResources().getString(R.string.bstand_out_of_hours));
            imageGoods.setAlpha(0.3f);
            holder.itemView.setEnabled(false);
        }
        GlideUtil.loadImage(info.getGoods_url(), imageGoods);
    }

    /**
     * 更新单位
     */
    public static void updateUnit() {
        // Static, so one call refreshes the settings for every instance. isUnit is only set to
        // true here.
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }

        m_ScreenInch = TcnShareUseData.getInstance().getScreenInch();
    }

}
