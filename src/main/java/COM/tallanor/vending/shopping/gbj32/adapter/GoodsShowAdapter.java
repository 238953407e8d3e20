/*
 * Shows the shopping cart as one row per product, with the unit count, unit price, line total and
 * plus/minus buttons. createAdapter must run first to load the toast texts and the currency
 * placement, and a ShoppingCarNumberListener must be registered before setList runs, because
 * setList calls it without a null check. setList rebuilds the grouped rows from the flat list in
 * CommualCarData and reports the unit count. The buttons call changeGoodsNumber, which changes
 * CommualCarData and then calls setList, so every change refreshes both the rows and the listener.
 */
package com.tallanor.vending.shopping.gbj32.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.gbj32.SameCarBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsShowAdapter extends RecyclerView.Adapter<GoodsShowAdapter.GoodsHolder> {

    private Context mContext;

    /**
     * Flat cart list from CommualCarData, with one entry per unit, so a product bought twice
     * appears twice; the size limits and the listener use its size.
     */
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();
    /**
     * Grouped list that the rows are bound to, with one SameCarBean per distinct Coil_info ID
     * holding that product's count.
     */
    private List<SameCarBean> goodsInfoList = new ArrayList<>();

    private String toast1;
    private String toast2;
    private String toast3;
    private String toast4;
    private String toast5;
    private String toast6;
    private String toast7;

    private ShoppingCarNumberListener addShoppingCarListener;

    private String mUnit = "";
    /**
     * Set when isMoneySymbolBehindPosition returns false; in that case onBindViewHolder appends
     * mUnit after the number, otherwise it puts mUnit in front.
     */
    private boolean isUnit = false;

    public void createAdapter(Context context) {
        this.mContext = context;
        toast1 = mContext.getResources().getString(R.string.app_reducedagain);
        toast2 = mContext.getResources().getString(R.string.app_theshoppingcart);
        toast3 = mContext.getResources().getString(R.string.app_slowclick);

        toast4 = mContext.getResources().getString(R.string.app_inventory);
        toast5 = mContext.getResources().getString(R.string.app_faulty);
        toast6 = mContext.getResources().getString(R.string.app_thereareonly);
        toast7 = mContext.getResources().getString(R.string.app_successfully);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition())
        {
            isUnit = true;
        }
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_show_dialog, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, final int position) {

        // When there are no groups, getItemCount is already 0, so this only guards against a bind
        // on an empty list.
        if (goodsInfoList.size() > 0) {
            SameCarBean sameCarBean = goodsInfoList.get(position);
            int number = sameCarBean.getNumber();
            Coil_info infoItem = sameCarBean.getGoodsCarBean().getCoil_info();

            if (!TextUtils.isEmpty(infoItem.getPar_name())) {
                if (holder.tv_goods_name != null) {
                    holder.tv_goods_name.setText(String.valueOf(infoItem.getPar_name()));
                }
            }

            holder.tv_reduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TcnUtility.isFastClick()) {
                        Toast.makeText(mContext, toast3, Toast.LENGTH_SHORT).show();
                    } else {
                        // Minus only acts while the flat cart holds at least one unit; otherwise
                        // toast1 is shown.
                        if (goodsCarBeanList.size() > 0) {
                            changeGoodsNumber(false, position);
                        } else {
                            ToastUtils.showToast(mContext, toast1);
                        }
                    }
                }
            });

            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TcnUtility.isFastClick()) {
                        Toast.makeText(mContext, toast3, Toast.LENGTH_SHORT).show();
                    } else {
                        // Plus is allowed while the flat cart holds fewer than 3 units in total
                        // across all products; with 3 units any plus shows toast2, whichever row
                        // is tapped.
                        if (goodsCarBeanList.size() < 3) {
                            // The position is captured when the row is bound; setList calls
                            // notifyDataSetChanged, so rows are rebound with current positions
                            // after each change.
                            changeGoodsNumber(true, position);
                        } else {
                            ToastUtils.showToast(mContext, toast2);
                        }
                    }
                }
            });

            if (holder.tv_goods_slot != null) {
                holder.tv_goods_slot.setText(String.valueOf(infoItem.getCoil_id()));
            }

            if (infoItem.getVerifyAge() > 0){
                holder.age_img.setVisibility(View.VISIBLE);
                holder.age_img.setText(infoItem.getVerifyAge() + "+");
            }else{
                holder.age_img.setVisibility(View.GONE);
            }

            // Line total is unit price times count, built from strings so no binary floating point
            // is involved; for example "2.50" times 3 gives 7.50. A par_price that is not a
            // decimal number makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal decimal = (new BigDecimal(infoItem.getPar_price()))
                    .multiply(new BigDecimal(String.valueOf(number)));
            holder.tv_number.setText(String.valueOf(sameCarBean.getNumber()));
            if (isUnit) {
                holder.tv_goods_price.setText(TcnVendIF.getInstance().setConversionPrice(infoItem.getPar_price()) + mUnit);
                holder.tv_total_price.setText(
                        TcnVendIF.getInstance().setConversionPrice(String.valueOf(decimal)) + mUnit);
            } else {
                holder.tv_goods_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(infoItem.getPar_price()));
                holder.tv_total_price.setText(
                        mUnit + TcnVendIF.getInstance().setConversionPrice(String.valueOf(decimal)));
            }
            Glide.with(mContext).load(infoItem.getImg_url()).placeholder(R.mipmap.empty).into(holder.ig_goods_car);
        }
    }

    /**
     * 加减商品数量
     * @param isAdd
     * @param position
     */
    private void changeGoodsNumber(boolean isAdd, int position) {
        // Each group holds the first cart entry seen for its product, so that bean is what
        // removeData receives when a unit is taken away.
        GoodsCarBean bean = goodsInfoList.get(position).getGoodsCarBean();
        if (isAdd) {
            Coil_info infoItem = bean.getCoil_info();
            // The checks run in order: no stock (toast4), then a work_status above 0 (toast5),
            // then not enough stock for one more unit (toast6). For example, with stock 2 and 2
            // already in the cart, 2 < 3 and toast6 is shown.
            if (infoItem.getExtant_quantity() <= 0) {
                TcnUtilityUI.getToast(mContext, toast4);
            } else if (infoItem.getWork_status() > 0) {
                TcnUtilityUI.getToast(mContext, toast5);
            } else if (infoItem.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(infoItem) + 1)) {
                TcnUtilityUI.getToast(mContext, toast6);
            } else {
                CommualCarData.getInstall().addWMData(infoItem, infoItem.getCoil_id());
                // The rows are rebuilt and toast7 is shown only when addDataNotContaintwo returns
                // true; addWMData has already run in either case.
                if (CommualCarData.getInstall().addDataNotContaintwo(infoItem)) {
                    setList();
                    TcnUtilityUI.getToast(mContext, toast7);
                }
            }
        } else {
            CommualCarData.getInstall().removeData(bean);
            setList();
        }
    }
    /**
     * 设置list
     */
    public void setList() {
        // A fresh list is created on every call, so old SameCarBean counts are never carried over
        // into the new grouping.
        goodsInfoList = new ArrayList<>();
        goodsCarBeanList = CommualCarData.getInstall().getListShop();

        if (goodsCarBeanList.size() > 0) {
            //将相同商品归类
            for (int i = 0; i < goodsCarBeanList.size(); i++) {
                GoodsCarBean carBean = goodsCarBeanList.get(i);
                boolean isSame = false;
                if (goodsInfoList.size() > 0) {
                    for (int j = 0; j < goodsInfoList.size(); j++) {
                        SameCarBean sameCarBean = goodsInfoList.get(j);
                        // Groups by Coil_info ID. Each ID gets only one group, so at most one
                        // entry matches, even though the loop does not break. A cart of [A, B, A]
                        // gives A with 2 and B with 1, kept in order of first appearance.
                        if (sameCarBean.getGoodsCarBean().getCoil_info().getID() == carBean.getCoil_info().getID()) {
                            sameCarBean.setNumber(sameCarBean.getNumber()+1);
                            isSame = true;
                        }
                    }
                }
                if (!isSame) {
                    SameCarBean sameCarBean = new SameCarBean();
                    sameCarBean.setGoodsCarBean(carBean);
                    sameCarBean.setNumber(1);
                    goodsInfoList.add(sameCarBean);
                }
            }
        }

        // Reports the number of units in the flat list, not the number of rows.
        addShoppingCarListener.setShoppingInfo(goodsCarBeanList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsInfoList != null ? goodsInfoList.size() : 0;
    }



    /**
     * Despite sharing the interface's name, this method registers the listener; it must be called
     * before setList or any button tap.
     */
    public void ShoppingCarNumberListener(ShoppingCarNumberListener listener) {
        addShoppingCarListener = listener;
    }

    //通知购物车必须更新数量
    public interface ShoppingCarNumberListener {
        void setShoppingInfo(int carNumber);
    }

    public class GoodsHolder extends RecyclerView.ViewHolder {

        private ImageView ig_goods_car;
        private TextView tv_goods_name, tv_goods_price, tv_goods_slot;
        private TextView tv_add;
        private TextView tv_number;
        private TextView tv_reduction;
        private TextView tv_total_price;
        private TextView age_img;

        public GoodsHolder(View itemView) {
            super(itemView);

            ig_goods_car = itemView.findViewById(R.id.ig_goods_car);
            age_img = itemView.findViewById(R.id.age_img);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_goods_slot = itemView.findViewById(R.id.tv_goods_slot);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_reduction = itemView.findViewById(R.id.tv_reduction);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);
        }

    }
}
