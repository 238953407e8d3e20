/*
 * Lists the shopping-cart entries held by CommualCarData, showing each entry's image and line
 * total, with a minus button that lowers the quantity or removes the entry. The list starts empty
 * and is taken from CommualCarData on each refreshData call. On a tap, quantity changes are
 * written to the cart data first, then reported through RemoveListener, and then every row is
 * rebound.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarWmAdapter extends RecyclerView.Adapter<ShopCarWmAdapter.PageHolder> {

    /**
     * Replaced by CommualCarData's list reference in refreshData rather than copied.
     */
    private List<GoodsCarBean> coilInfos;
    private Context context;
    private RemoveListener removeListener;
    private AddListener addListener;

    //构造方法，传入数据

    public ShopCarWmAdapter(Context context) {

        this.context = context;
        this.coilInfos = new ArrayList<>();
        setWmShow();
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // When the money symbol is not placed behind, isUnit makes rows append the unit after the
        // amount; otherwise the unit is put in front.
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建出ViewHolder返回
        PageHolder vh = new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_shop_wm_car_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        //绑定ViewHolder，即设置数据
        final GoodsCarBean goodsCarBean = coilInfos.get(position);
        final Coil_info coilInfo = goodsCarBean.getCoil_info();
        if (TextUtils.isEmpty(coilInfo.getImg_url())) {
            Glide.with(context).load(R.mipmap.empty).into(holder.imageGoods);
        } else {
            Glide.with(context).load(coilInfo.getImg_url()).into(holder.imageGoods);
        }
        //单价 × 件数
        BigDecimal a = new BigDecimal(goodsCarBean.getSignPrice());
        BigDecimal b = new BigDecimal(goodsCarBean.getNum() + "");
        if (isUnit) {
            String setConversionPrice = TcnVendIF.getInstance().setConversionPrice(a.multiply(b) + "") + TcnShareUseData.getInstance().getUnitPrice();
            holder.textprice.setText(setConversionPrice);
        } else {
            String setConversionPrice = TcnShareUseData.getInstance().getUnitPrice() + TcnVendIF.getInstance().setConversionPrice(a.multiply(b) + "");
            holder.textprice.setText(setConversionPrice);
        }

        holder.imageJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that comes too fast only shows the slow-click toast and leaves the
                // quantity unchanged.
                if (TcnUtility.isFastClick()) {
                    Toast.makeText(context, app_slowclick, Toast.LENGTH_SHORT).show();
                    return;
                }
                // d is this entry's count after the tap and d2 is the cart-wide count after the
                // tap.
                int d = goodsCarBean.getNum() - 1;
                int d2 = CommualCarData.getInstall().getNum() - 1;
                // At a count of one or less the entry is removed whole; this method does not set
                // the cart-wide count on this path.
                if (d <= 0) {
                    CommualCarData.getInstall().removeData(goodsCarBean);
                    // removeListener must be set before rows are tapped; position is the one
                    // captured at bind, refreshed by the rebind that follows.
                    removeListener.removeClickListener(goodsCarBean, position);
                    notifyDataSetChanged();
                } else {
                    // The entry and cart counts drop only while the cart count stays non-negative;
                    // otherwise the tap has no effect.
                    if (d2 > -1) {
                        CommualCarData.getInstall().setNum(d2);
                        goodsCarBean.setNum(d);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private String mUnit;
    private boolean isUnit = false;

    public class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textprice = null;
        public ImageView imageJian = null;


        public PageHolder(@NonNull View itemView) {
            super(itemView);
            imageGoods = (ImageView) itemView.findViewById(R.id.item_img);
            textprice = (TextView) itemView.findViewById(R.id.textprice);
            imageJian = (ImageView) itemView.findViewById(R.id.jian);
        }
    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    /**
     * Reloads the skin string as well, so a skin change shows up on the next refresh.
     */
    public void refreshData() {
        setWmShow();
        coilInfos = CommualCarData.getInstall().getListShop();
        notifyDataSetChanged();
    }

    private String app_slowclick = "";

    private void setWmShow() {
        app_slowclick = SkinUtil.getSkinString(context, R.string.app_slowclick);
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface AddListener {
        void clickListener(GoodsCarBean info, int position);
    }

    public interface RemoveListener {
        void removeClickListener(GoodsCarBean info, int position);
    }
}
