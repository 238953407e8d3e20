/*
 * Shows the shopping cart's entries as RecyclerView rows, each with an image, a quantity and a
 * line total, and lets each row's plus and minus buttons change the quantities. Rows come from
 * CommualCarData's shop list, which is pulled in only by refreshData, so the list stays empty
 * until refreshData is called. The plus button only checks the limits: the cart-wide total against
 * CommualCarData.GooDSMAx and the item's count against the slot's extant quantity. It then hands
 * the add to the AddListener. The minus button updates the item and cart counts in CommualCarData
 * itself and then notifies the RemoveListener. The click handlers call both listeners directly, so
 * both are expected to be set before any row is tapped.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter<ShopCarAdapter.PageHolder> {

    private Context context = null;
    private AddListener addListener;
    private RemoveListener removeListener;
    /**
     * Starts empty and is then replaced by whatever list CommualCarData returns in refreshData, so
     * positions here are positions in that cart list.
     */
    private List<GoodsCarBean> coilInfos;

    public ShopCarAdapter(Context context) {
        this.context = context;
        coilInfos = new ArrayList<>();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_layout_commodity_item_shop_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {

        final GoodsCarBean goodsCarBean = coilInfos.get(position);
        final Coil_info info = goodsCarBean.getCoil_info();
        Glide.with(context).load(info.getImg_url()).into(holder.imageGoods);
        holder.textNumber.setText(goodsCarBean.getNum() + "");
        // The line total is unit price times quantity, computed in BigDecimal to avoid binary
        // floating-point rounding; for example, a price of 2.5 with a quantity of 3 shows 7.5
        // after the ￥ sign.
        BigDecimal b1 = new BigDecimal(goodsCarBean.getSignPrice());
        BigDecimal b2 = new BigDecimal(goodsCarBean.getNum() + "");
        holder.textprice.setText("￥" + b1.multiply(b2));
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the counts the add would produce: snum for this item and headnum for
                // the whole cart. Nothing is stored here, because the AddListener performs the
                // actual add.
                int lSpringCount = info.getExtant_quantity();
                int snum = goodsCarBean.getNum() + 1;
                int headnum = CommualCarData.getInstall().getNum() + 1;
                // On this board type the add is silently ignored once the cart total would reach
                // 5: with 4 units already in the cart, headnum is 5 and neither a message nor the
                // listener fires. Below that, the same two checks as the other branch apply.
                if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                    if (headnum < 5) {
                        // The cart-wide cap is checked first, and its message asks the customer to
                        // pay before adding more.
                        if (headnum > CommualCarData.GooDSMAx) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "购物车已满，请先付款再后续添加");
                        } else {
                            // This is the stock check: with an extant quantity of 3 and 3 already
                            // in the cart, snum is 4, which exceeds 3, so the "only this many
                            // left" message is sent instead of adding.
                            if (lSpringCount < snum) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "现存数量只有这么多了");
                            } else {
                                addListener.clickListener(goodsCarBean, position);
                                notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Same cap and stock checks as above, without the small-cart limit.
                    if (headnum > CommualCarData.GooDSMAx) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "购物车已满，请先付款再后续添加");
                    } else {
                        if (lSpringCount < snum) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "现存数量只有这么多了");
                        } else {
                            addListener.clickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    }
                }

            }
        });
        holder.cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that follows the previous one too quickly only shows a slow-down toast and
                // changes nothing.
                if (FastCilckUtil.isFastClick()) {
                    Toast.makeText(context, R.string.app_slowclick, Toast.LENGTH_SHORT).show();
                } else {
                    int snum = goodsCarBean.getNum() - 1;
                    int headnum = CommualCarData.getInstall().getNum() - 1;
                    // Taking away the last unit removes the entry from CommualCarData instead of
                    // storing a count of 0.
                    if (snum <= 0) {
                        CommualCarData.getInstall().removeData(goodsCarBean);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    } else {
                        // Counts change only while the cart total would stay at 0 or above;
                        // otherwise the tap does nothing and the listener is not called.
                        if (headnum > -1) {
                            CommualCarData.getInstall().setNum(headnum);
                            goodsCarBean.setNum(snum);
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coilInfos.size();
    }

    /**
     * Holds the views of one cart row, looked up once per inflated row so binding does not search
     * the layout again.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        public TextView textNumber;
        public ImageView imageGoods = null;
        public TextView textprice;
        public TextView add;
        public TextView cut;

        public PageHolder(View view) {
            super(view);
            textNumber = (TextView) view.findViewById(R.id.textNumber);
            imageGoods = (ImageView) view.findViewById(R.id.item_img);
            textprice = (TextView) view.findViewById(R.id.textprice);
            add = (TextView) view.findViewById(R.id.add);
            cut = (TextView) view.findViewById(R.id.cut);
        }
    }

    //刷新数据
    public void refreshData() {
        // Call this after the cart changes, so that getItemCount and binding read the cart's
        // current list.
        coilInfos = CommualCarData.getInstall().getListShop();
        notifyDataSetChanged();
    }

    //加的接口
    public interface AddListener {
        /**
         * Receives the tapped entry and its bound position only after the cap and stock checks
         * pass. The adapter does not change any count for an add.
         */
        public void clickListener(GoodsCarBean goodsCarBean, int position);
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    //减的接口
    public interface RemoveListener {
        /**
         * Receives the entry after the minus button has lowered its count or removed it from
         * CommualCarData, along with the position it had when bound.
         */
        public void removeClickListener(GoodsCarBean goodsCarBean, int position);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
