/*
 * Binds the shared shopping cart's goods into editable rows, each showing name, count, price and
 * image, with plus and minus buttons. setList loads the list from the CommualCarData singleton.
 * The button handlers check that shared data and report each change to the listeners the host sets
 * through setAddListener and setRemoveListener. The remove handler writes the new counts into the
 * bean and the cart total itself. The add handler only checks limits and stock and leaves the
 * increment to the add listener.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;

import java.util.ArrayList;
import java.util.List;

public class WMShoppingCarAdapter extends RecyclerView.Adapter<WMShoppingCarAdapter.GoodsViewHolder> {
    private static final String TAG = "ShoppingCarAdapter";

    private RecyclerView.ViewHolder vh;

    /**
     * Starts empty, so binding before setList shows no rows; setList replaces it with the list
     * held by the cart singleton.
     */
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();

    private Context context;

    private AddListener addListener;

    /**
     * Must be set before any row's add button is pressed, because the add handler calls it without
     * a null check.
     */
    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public interface AddListener {
        void clickListener(GoodsCarBean goodsCarBean, int position);
    }

    private RemoveListener removeListener;

    /**
     * Must be set before any row's minus button is pressed, because the remove handler calls it
     * without a null check.
     */
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface RemoveListener {
        void removeClickListener(GoodsCarBean goodsCarBean, int position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_wm_goodscar_v_layout, parent, false);
        GoodsViewHolder viewHolder = new GoodsViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        if (goodsCarBeanList.size() > 0) {
            final GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            final Coil_info info = goodsCarBean.getCoil_info();

            holder.name.setText(info.getPar_name());

            holder.num.setText(String.valueOf(goodsCarBean.getNum()));
            // Prices in the unit "元" get a "￥ " prefix, and any other configured unit string is
            // prefixed as it is; for example, unit "$" and price 2.5 give "$2.5".
            if (TcnShareUseData.getInstance().getUnitPrice().equals("元")) {
                holder.price.setText("￥ " + info.getPar_price());
            } else {
                holder.price.setText(TcnShareUseData.getInstance().getUnitPrice() + info.getPar_price());
            }

            TcnVendIF.getInstance().displayImage(String.valueOf(info.getImg_url()), holder.ig_goods, R.mipmap.empty);

            holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only removal is throttled: a click that FastCilckUtil reports as too quick
                    // shows a toast and changes nothing.
                    if (FastCilckUtil.isFastClick()) {
                        Toast.makeText(context, R.string.app_slowclick, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // is is this item's count after removing one, and removeNum is the whole
                    // cart's total after removing one; for example, count 3 and total 5 give 2 and
                    // 4.
                    int is = goodsCarBean.getNum() - 1;
                    int removeNum = CommualCarData.getInstall().getNum() - 1;
                    // Dropping the last unit removes the bean from the shared cart instead of
                    // storing a zero count, and the cart total is not written in this branch.
                    if (is <= 0) {
                        CommualCarData.getInstall().removeData(goodsCarBean);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    } else {
                        // The total is written back only while it stays at 0 or above, so a total
                        // already at 0 leaves the bean's count unchanged as well.
                        if (removeNum > -1) {
                            CommualCarData.getInstall().setNum(removeNum);
                            goodsCarBean.setNum(is);
                            holder.num.setText(String.valueOf(is));
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // num is this item's count plus one, and addNum is the cart total plus one;
                    // both are only checked here and never stored.
                    int stock = info.getExtant_quantity();
                    int num = goodsCarBean.getNum() + 1;
                    int addNum = CommualCarData.getInstall().getNum() + 1;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "addNum=" + num);
                    // On the board type at index 9 of DEVICE_CONTROL_TYPE an extra cap applies:
                    // once the new total would reach 5 the click is only logged, so a total of 4
                    // gives addNum 5 and nothing is added.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (addNum >= 5) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "AaddNum=" + num);
                        } else if (addNum > CommualCarData.GooDSMAx) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, context.getString(R.string.app_theshoppingcart));

                        } else {
                            if (stock < num) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, context.getString(R.string.app_thereareonly));
                            } else {
                                // On success only the shown count changes here, and the add
                                // listener receives the bean and position to carry out the
                                // increment.
                                holder.num.setText(String.valueOf(num));
                                addListener.clickListener(goodsCarBean, position);
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (addNum > CommualCarData.GooDSMAx) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, context.getString(R.string.app_theshoppingcart));
                        } else {
                            if (stock < num) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, context.getString(R.string.app_thereareonly));
                            } else {
                                holder.num.setText(String.valueOf(num));
                                addListener.clickListener(goodsCarBean, position);
                                notifyDataSetChanged();
                            }
                        }
                    }


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when setList stored null from the cart singleton.
        if (goodsCarBeanList != null) {
            return goodsCarBeanList.size();
        }
        return 0;
    }

    public WMShoppingCarAdapter(Context context) {
        this.context = context;
    }

    /**
     * 清空产品
     */
    public void removeAllGoods() {
        // Clears nothing itself: it re-reads the cart singleton's list through setList, so rows
        // disappear only once the cart data has been emptied.
        setList();
        notifyDataSetChanged();
    }

    /**
     * 设置购物车
     */
    public void setList() {
        goodsCarBeanList = CommualCarData.getInstall().getListShop();


        if (goodsCarBeanList != null) {
            goodsCarBeanList.size();
        }

        // Redraws every visible row, which also rebinds the button handlers with the current
        // positions.
        notifyDataSetChanged();

    }

    /**
     * Holds each row's views, looked up once when the row is inflated.
     */
    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView num;
        TextView price;
        ImageView ig_goods;
        ImageView btn_add;
        ImageView btn_remove;
        ImageView btn_remove_all_item;
        ConstraintLayout ll_items;

        public GoodsViewHolder(View viewItem, int viewType) {
            super(viewItem);
            name = viewItem.findViewById(R.id.tv_goods_name);
            num = viewItem.findViewById(R.id.tv_goods_num);
            price = viewItem.findViewById(R.id.tv_goods_price);
            ig_goods = viewItem.findViewById(R.id.ig_goos_car);
            btn_add = viewItem.findViewById(R.id.btn_add);
            btn_remove = viewItem.findViewById(R.id.btn_remove);
            btn_remove_all_item = viewItem.findViewById(R.id.btn_remove_all_item);
            ll_items = viewItem.findViewById(R.id.ll_items);
        }
    }

}
