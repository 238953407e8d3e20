/*
 * Shows the shared shopping cart's goods read-only, one row per bean with name, a quantity such as
 * "x 2", and an image. setList pulls the list from the CommualCarData singleton and redraws. Until
 * setList is called the adapter holds an empty list and shows no rows.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.List;

public class WMShoppingCarPayAdapter extends RecyclerView.Adapter<WMShoppingCarPayAdapter.GoodsViewHolder> {
    private static final String TAG = "ShoppingCarAdapter";

    private RecyclerView.ViewHolder vh;

    /**
     * Replaced by reference in setList; getItemCount reports 0 if that call stored null.
     */
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();

    private Context context;


    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_wm_goodscar_pay_v_layout, parent, false);
        GoodsViewHolder viewHolder = new GoodsViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        if (goodsCarBeanList.size() > 0) {
            GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            Coil_info info = goodsCarBean.getCoil_info();
            holder.name.setText(info.getPar_name());
            // The count is prefixed with "x ", so a bean with count 3 shows "x 3".
            holder.num.setText("x " + String.valueOf(goodsCarBean.getNum()));
            // The URL is converted with String.valueOf before it is handed to displayImage
            // together with R.mipmap.empty.
            TcnVendIF.getInstance().displayImage(String.valueOf(info.getImg_url()), holder.ig_goods, R.mipmap.empty);

        }

    }

    @Override
    public int getItemCount() {
        if (goodsCarBeanList != null) {
            return goodsCarBeanList.size();
        }
        return 0;
    }

    public WMShoppingCarPayAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置购物车
     */
    public void setList() {
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
        if (goodsCarBeanList != null) {
            goodsCarBeanList.size();
        }

        // Redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged();

    }

    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView num;
        ImageView ig_goods;

        public GoodsViewHolder(View viewItem, int viewType) {
            super(viewItem);
            name = viewItem.findViewById(R.id.tv_goods_name);
            num = viewItem.findViewById(R.id.tv_goods_num);
            ig_goods = viewItem.findViewById(R.id.ig_goos_car);
        }
    }

}
