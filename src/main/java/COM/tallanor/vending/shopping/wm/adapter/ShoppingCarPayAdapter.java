/*
 * Lists the goods in the shared shopping cart on the pay screen, showing each line's name,
 * quantity, unit price and image. The list starts empty and is filled only when setList pulls the
 * cart from CommualCarData and reloads the price-unit settings. Names pass through TcnVendIF
 * together with an optional language map set by setGoodsNameMap. So call setGoodsNameMap and
 * setList before the list is expected to show anything.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCarPayAdapter extends RecyclerView.Adapter<ShoppingCarPayAdapter.GoodsViewHolder> {
    private static final String TAG = "ShoppingCarAdapter";
    private String mUnit = "";
    private boolean isUnit = false;
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();
    private RecyclerView.ViewHolder vh;
    private Context context;


    public ShoppingCarPayAdapter(Context context) {
        this.context = context;
    }

    /** The goods names by language; null shows each goods' own name. */
    private HashMap<String, String> goodsNameMap = null;

    /**
     * Takes effect at the next bind, so call it before setList or refresh the adapter afterwards.
     */
    public void setGoodsNameMap(HashMap<String, String> goodsNameMap) {
        this.goodsNameMap = goodsNameMap;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.app_item_wm_goodscar_pay_v_wm_layout, parent, false);
        GoodsViewHolder vh = new GoodsViewHolder(view, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Guards against binding while the cart list is empty.
        if (goodsCarBeanList.size() > 0) {
            GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            Coil_info coil_info = goodsCarBean.getCoil_info();
            Log.d("print1111", " other " + coil_info.toString());
            // Coil ids up to 100 and above them take the same path: TcnVendIF writes the name into
            // the view from par_name and goodsNameMap.
            if (coil_info.getCoil_id() <= 100) {
                if (holder.name != null) {
                    TcnVendIF.getInstance().getMultilingualGoodsName(goodsNameMap, String.valueOf(coil_info.getPar_name()), holder.name, context);
                }
            } else {
                if (holder.name != null) {
                    TcnVendIF.getInstance().getMultilingualGoodsName(goodsNameMap, String.valueOf(coil_info.getPar_name()), holder.name, context);
                }
            }
            holder.num.setText(String.valueOf(goodsCarBean.getNum()));
            // When isUnit is true the unit follows the converted price, for example 2.50 followed
            // by the unit text; otherwise the unit text comes first.
            if (isUnit) {
                holder.price.setText(TcnVendIF.getInstance().setConversionPrice(coil_info.getPar_price()) + mUnit);
            } else {
                holder.price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(coil_info.getPar_price()));
            }
            // The empty image shows as a placeholder until Glide loads the coil image.
            Glide.with(context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(holder.ig_goods); //display image into ImageView
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when CommualCarData hands back no list, so a null cart shows an empty list.
        if (goodsCarBeanList != null) {
            return goodsCarBeanList.size();
        } else {
            return 0;
        }

    }

    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView num;
        TextView price;
        ImageView ig_goods;

        public GoodsViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_goods_name);
            num = itemView.findViewById(R.id.tv_goods_num);
            price = itemView.findViewById(R.id.tv_goods_price);
            ig_goods = itemView.findViewById(R.id.ig_goos_car);


        }
    }


    /**
     * Reads the unit text and its placement again on each call, then keeps whatever list
     * getListShop returns and redraws all rows from it.
     */
    public void setList() {
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        isUnit = !TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
        if (goodsCarBeanList != null) {
            int size = goodsCarBeanList.size();
        }
        notifyDataSetChanged();
    }
}
