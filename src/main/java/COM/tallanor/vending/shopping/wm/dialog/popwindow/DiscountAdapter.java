/*
 * Shows the shopping-cart goods in a RecyclerView, grouped by discount promotion, with each row's
 * price and each group's promotion state. The constructor takes the cart from CommualCarData and
 * groups rows by discount key in reorderingGoodsList, filling listByDis. It then loads the label
 * texts and lets setWmShow override them. onBindViewHolder works out the price after discount and
 * puts a header on the first row of each group. That header comes from setDiscountData, which uses
 * the group's list in listByDis to show either the reached promotion (displayDisView) or how much
 * is still missing.
 */
package com.tallanor.vending.shopping.wm.dialog.popwindow;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraNewData;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.CoilInfoUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.util.GlideUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row order and the header logic depend on each discount group's rows being next to each other in
 * goodsCarBeanList.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {


    /**
     * Display order built by reorderingGoodsList: rows are grouped by discount key, and the order
     * of the groups follows HashMap key iteration.
     */
    private List<GoodsCarBean> goodsCarBeanList;
    private MainAct mainAct;
    private HashMap<String, String> goodsNameMap = null;
    /**
     * Cart with discounts applied. It is computed lazily on the first bind and then reused for
     * every later bind.
     */
    private List<GoodsCarBean> disPriceList;
    /**
     * True when the money-symbol-behind setting is false; in that case every amount below is
     * written as number followed by mUnit, otherwise mUnit comes first.
     */
    private boolean isUnit = false;
    private static final String ACTIVITY ="activity";
    /**
     * Goods grouped by discount key plus ACTIVITY, plus a "nodis" entry for goods without a
     * discount; setDiscountData reads a group's cart total from here.
     */
    Map<String, List<GoodsCarBean>> listByDis = new HashMap<>();
    private String app_shopping_tips_tvdisount2;//100-20
    private String app_shopping_tips_tvdisount3;//100-20
    private String app_shopping_tips_tvdisount4;//100-20
    private String disCountOff;//折扣No.1
    private String app_shopping_tips_tvdisount;//差2元累计15元
    /**
     * Currency unit read once in the constructor and put before or after amounts as isUnit says.
     */
    private String mUnit="";

    /**
     * reorderingGoodsList must run first, because it fills both the row list and listByDis.
     */
    public DiscountAdapter(MainAct mainAct, HashMap<String, String> goodsNameMap) {
        this.goodsNameMap = goodsNameMap;
        this.mainAct = mainAct;
        //按照折扣优惠的类型排列  第一个显示累计数量
        goodsCarBeanList = reorderingGoodsList();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        app_shopping_tips_tvdisount2 = mainAct.getString(R.string.app_shopping_tips_tvdisount2);
        app_shopping_tips_tvdisount3 = mainAct.getString(R.string.app_shopping_tips_tvdisount_car);
        app_shopping_tips_tvdisount4 = mainAct.getString(R.string.app_shopping_tips_tvdisount_car2);
        disCountOff = mainAct.getString(R.string.slot_hd_title8);
        app_shopping_tips_tvdisount = mainAct.getString(R.string.app_shopping_tips_tvdisount);

        // Runs after the resource strings are loaded, so edited texts from the configuration
        // replace them.
        setWmShow();
    }

    /**
     * 检测编辑界面的多语言文字
     */
    private void setWmShow() {
        List<WM_View_info> allInfos = TcnVendIF.wmViewInfos;
        // The configured language code plus "_" is removed from each entry's name to give the
        // display text. replaceAll treats it as a regular expression.
        String langString = TcnShareUseData.getInstance().getWmLanguage() + "_";
        if (allInfos != null) {
            // An entry whose view name matches replaces the string for that view; if several
            // entries match the same view, the last one wins.
            for (WM_View_info viewInfo : allInfos) {
                String viewString = viewInfo.getName().replaceAll(langString, "");
                if (viewInfo.getView().equals("app_shopping_tips_tvdisount")) {
                    app_shopping_tips_tvdisount = viewString;
                }
                if (viewInfo.getView().equals("app_shopping_tips_tvdisount2")) {//100-20之类 100金额的
                    app_shopping_tips_tvdisount2 = viewString;
                }
                if (viewInfo.getView().equals("app_shopping_tips_tvdisount_car")) {//在车上100金额
                    app_shopping_tips_tvdisount3 = viewString;
                }
                if (viewInfo.getView().equals("app_shopping_tips_tvdisount_car2")) {//在车上100-20
                    app_shopping_tips_tvdisount4 = viewString;
                }

                if (viewInfo.getView().equals("slot_hd_title8")) {//折扣No.1
                    disCountOff = viewString;
                }
            }
        }

    }

    @Override
    public DiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mainAct).inflate(R.layout.item_discount, parent, false);
        return new DiscountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountViewHolder holder, int position) {
        // The first bind computes the discounted list once; later changes to the cart are not
        // picked up here.
        if (disPriceList == null) {
            disPriceList = CoilInfoUtils.getInstance().getCarBeanListAfterDiscount(goodsCarBeanList);
        }
        Coil_info coilInfo = goodsCarBeanList.get(position).getCoil_info();
        Context context = holder.itemView.getContext();
        if (holder.name != null) {
            TcnVendIF.getInstance().getMultilingualGoodsName(goodsNameMap, coilInfo.getPar_name(), holder.name, context);
        }
        Coil_info disPirceCoil = null;
        // Finds the discounted copy of this row's coil by coil id. The loop does not stop early,
        // so if ids repeat the last match is used.
        for (GoodsCarBean disPriceCar : disPriceList) {
            Coil_info disCoil = disPriceCar.getCoil_info();
            if (disCoil.getCoil_id() == coilInfo.getCoil_id()) {
                disPirceCoil = disCoil;
            }
        }
        // 原价
        String orgPrice = coilInfo.getOrgPrice();
        //折后的价格是 折扣的才有这个字段，没计算不下去
        String discountPriceString = "";
        // The sale price is used only when the matched copy is still marked as discounted;
        // otherwise the original price is shown.
        if (null != disPirceCoil && disPirceCoil.isDiscount()) {
            discountPriceString = disPirceCoil.getSalePrice();
        } else {
            discountPriceString = orgPrice;
        }
        holder.price.setText(TcnVendIF.getInstance().getShowPrice(discountPriceString));

        // The struck-through original price is set up but always hidden.
        holder.priceOrg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        holder.priceOrg.setVisibility(View.GONE);
        GlideUtil.loadImage(coilInfo.getImg_url(), holder.ig_goods);

        // Discounted rows show the method icon, and a group header only on the first row of each
        // discount group.
        if (coilInfo.isDiscount()) {
            DiscountExtraNewData discountExtraData = coilInfo.getDiscountExtraData();
            holder.ivDiscount.setVisibility(View.VISIBLE);
            setDiscountIv(holder.ivDiscount, discountExtraData);
            // Row 0 has no previous row, so it always gets the header.
            if (position == 0) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discountShow.setVisibility(View.VISIBLE);
                holder.vLine.setVisibility(View.VISIBLE);
                setDiscountData(holder, discountExtraData);
            } else {
                //判断上一个是否有折扣
                String lastDisKey = getLastDiskey(position);
                // The group header appears only when the previous row carries a different key. A
                // previous row with no discount data yields null, and that shows the header.
                if (lastDisKey != null && lastDisKey.equals(discountExtraData.getKey())) {
                    holder.discount.setVisibility(View.GONE);
                    holder.discountShow.setVisibility(View.INVISIBLE);
                    holder.vLine.setVisibility(View.GONE);
                } else {
                    holder.discount.setVisibility(View.VISIBLE);
                    holder.discountShow.setVisibility(View.VISIBLE);
                    holder.vLine.setVisibility(View.VISIBLE);
                    setDiscountData(holder, discountExtraData);
                }
            }
        } else {
            holder.discount.setVisibility(View.GONE);
            holder.discountShow.setVisibility(View.INVISIBLE);
            holder.ivDiscount.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.GONE);
        }
    }


    private void setDiscountIv(AppCompatImageView ivDiscount, DiscountExtraNewData discountExtraData) {
        // Method 1 is a percentage discount and gets the "off" icon; every other value gets the
        // "save" (price cut) icon.
        if (discountExtraData.getDiscountMethod() ==  1){  //折扣
            ivDiscount.setImageResource(R.drawable.ic_discount_off);
        } else {
            //减价
            ivDiscount.setImageResource(R.drawable.ic_discount_save);
        }
    }

    /**
     * 获取上一个货道折扣的key
     */
    private String getLastDiskey(int position) {
        // Callers pass only position > 0, so position - 1 is always a valid index.
        Coil_info lastCoil = goodsCarBeanList.get(position - 1).getCoil_info();
        DiscountExtraNewData discountExtraData = lastCoil.getDiscountExtraData();
        if (discountExtraData == null) {
            return null;
        } else {
            return discountExtraData.getKey();
        }
    }

    private void setDiscountData(DiscountViewHolder holder, DiscountExtraNewData discountExtraData) {
        String unitPrice = TcnShareUseData.getInstance().getUnitPrice();//单位
        int discountMethod = discountExtraData.getDiscountMethod(); //折扣类型
        String numValue = discountExtraData.getNumValue();//折扣内容

        // Same key form as reorderingGoodsList, so this returns all the cart rows of this row's
        // promotion.
        List<GoodsCarBean> listAfterDisCount = listByDis.get(discountExtraData.getKey() + ACTIVITY);
        BigDecimal carAccount = CoilInfoUtils.getInstance().getCarBeanListWithoutDiscount(listAfterDisCount);

        BigDecimal num = BigDecimal.valueOf(discountExtraData.getNum());
        // The group total is compared with the promotion threshold num. At or above it, the
        // reached promotion is shown; below it, the shortfall message is shown instead.
        if (carAccount.compareTo(num) >= 0) {
            holder.discountShow.setVisibility(View.INVISIBLE);
            holder.discount.setVisibility(View.VISIBLE);
            displayDisView(holder.discount, discountExtraData);
        } else {
            holder.discount.setVisibility(View.GONE);
            String format = app_shopping_tips_tvdisount;//差 还要买 享受折扣
            // Shortfall, for example num 100 and cart total 80 gives 20, shown as "$20", or "20$"
            // when isUnit is true.
            BigDecimal subtract = num.subtract(carAccount);
            String numStr = mUnit + subtract.toString();
            if (isUnit) {
                numStr = subtract + mUnit;
            }
            if (discountMethod == 1) { //折扣
                float v = 10f;
                // numValue is divided by 10 here, so "80" gives 8.0. If it cannot be parsed, v
                // stays at 10.
                try {
                    v = Float.parseFloat(numValue) / 10f;
                } catch (Exception e) {
                }
                // The format receives the shortfall and the discount value, for example ("$20",
                // "8.0").
                holder.discountShow.setText(String.format(format, numStr, "" + v));
            } else {
                // For price-cut promotions the second argument is the amount taken off, with the
                // unit placed the same way as the shortfall.
                String discounted = app_shopping_tips_tvdisount2;
                String numValueStr = mUnit + discountExtraData.getNumValue();
                if (isUnit) {
                    numValueStr = discountExtraData.getNumValue() + mUnit;
                }
                holder.discountShow.setText(String.format(discounted, numStr, numValueStr));
            }
        }
    }

    private void displayDisView(TextView discount, DiscountExtraNewData discountExtraData) {
        String unitPrice = TcnShareUseData.getInstance().getUnitPrice();
        int discountMethod = discountExtraData.getDiscountMethod();
        String numValue = discountExtraData.getNumValue();//折扣
        // Threshold amount with the unit, used only by the price-cut text.
        String subtract = mUnit + discountExtraData.getNum();
        if (isUnit) {
            subtract = discountExtraData.getNum() + mUnit;
        }

        if (discountMethod == 1) { //折扣
            float v = 10f;
            try {
                v = Float.parseFloat(numValue);
            } catch (Exception e) {
            }
            // For the "元" unit, numValue "85" shows as "8.5折". For other units the raw value is
            // shown, for example "85%off". If parsing fails, v stays 10 and gives "1折" or
            // "10%off".
            if (unitPrice.equals("元")) {
                discount.setText(new DecimalFormat("#.##").format(v / 10f) + "折");
            } else {
                discount.setText(new DecimalFormat("#.#").format(v) + "%off");
            }
        } else {
            // Price-cut promotions show the threshold and the amount off through the car string,
            // for example ("$100", "$20").
            String discounted = app_shopping_tips_tvdisount3;
            String numStr = mUnit + discountExtraData.getNumValue();
            if (isUnit) {
                numStr = discountExtraData.getNumValue() + mUnit;
            }
            discount.setText(String.format(discounted, subtract, numStr));
        }
    }


    /**
     * 重新排列商品折扣
     * 按照折扣规则排序
     */
    private List<GoodsCarBean> reorderingGoodsList() {
        // Rebuilds listByDis on every call, so it always matches the returned list.
        List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
        listByDis = new HashMap<>();
        List<GoodsCarBean> noDisGoodsList = new ArrayList<>();

        for (GoodsCarBean goodsCarBean : list) {
            if (goodsCarBean.getCoil_info().isDiscount()) {
                // The ACTIVITY suffix means no discount key can clash with the "nodis" entry.
                String key = goodsCarBean.getCoil_info().getDiscountExtraData().getKey() + ACTIVITY;
                if (!listByDis.containsKey(key)) {
                    List<GoodsCarBean> disGoodsList = new ArrayList<>();
                    listByDis.put(key, disGoodsList);
                }
                listByDis.get(key).add(goodsCarBean);
            } else {
                noDisGoodsList.add(goodsCarBean);
            }
        }
        // The non-discount group is always added, even when it is empty.
        listByDis.put("nodis", noDisGoodsList);
        List<GoodsCarBean> goodsCarBeanListResult = new ArrayList<>();
        // Each group is appended whole, which keeps its rows next to each other; the order between
        // groups is whatever the HashMap gives.
        for (String key : listByDis.keySet()) {
            goodsCarBeanListResult.addAll(listByDis.get(key));
        }
        return goodsCarBeanListResult;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list, instead of throwing.
        return goodsCarBeanList == null ? 0 : goodsCarBeanList.size();
    }

    /**
     * Holds the row's views from item_discount. onBindViewHolder sets their visibility again on
     * every bind, because views are reused between rows.
     */
    static class DiscountViewHolder extends RecyclerView.ViewHolder {

        TextView name, price, priceOrg;
        ImageView ig_goods;
        TextView discount;
        TextView discountShow;
        AppCompatImageView ivDiscount;
        View vLine;


        public DiscountViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            priceOrg = (TextView) itemView.findViewById(R.id.tv_goods_price_org);
            ig_goods = (ImageView) itemView.findViewById(R.id.ig_goos_car);

            discount = (TextView) itemView.findViewById(R.id.tvDisount);
            discountShow = (TextView) itemView.findViewById(R.id.tvDisountShow);
            ivDiscount = itemView.findViewById(R.id.ivDiscount);
            vLine = itemView.findViewById(R.id.vLine);

        }


    }
}
