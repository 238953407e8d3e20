/*
 * Shows the shopping cart as a list whose rows come from the CommualCarData singleton, not from
 * the constructor argument. Each row shows a quantity, price and image, with plus and minus
 * buttons whose handlers check the cart total and stock. They update CommualCarData on removal and
 * report to the AddListener or RemoveListener before redrawing. Call setList or removeAllGoods
 * first, or the list stays empty and getCount returns 0.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

/**
 * Describe: 购物车Adapter
 */
public class ShoppingCarAdapter extends BaseAdapter {
    private static final String TAG = "ShoppingCarAdapter";
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();
    private Context context;
    private RemoveListener removeListener;
    private AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * dataList is logged when non-null but not stored; rows come only from setList.
     */
    public ShoppingCarAdapter(Context context, List<Coil_info> dataList) {
        this.context = context;
        if (dataList != null) {
            Log.d(TAG, "adapter,dataList.seze=" + dataList.size() + ";datalist=" + dataList.toString());
        }
    }

    /**
     * Replaces the rows with the cart list held by CommualCarData without redrawing;
     * removeAllGoods follows it with notifyDataSetChanged.
     */
    public void setList() {
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
    }

    public static interface AddListener {
        void clickListener(GoodsCarBean coil_info, int pos);
    }

    public static interface RemoveListener {
        void removeClickListener(GoodsCarBean coil_info, int pos);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against setList having stored a null list from CommualCarData.
        if (goodsCarBeanList != null) {
            return goodsCarBeanList.size();
        }
        return 0;
    }

    /**
     * Ignores its argument and only redraws, since the rows read the shared cart list directly.
     */
    public void addGoods(Coil_info coil_info) {
        notifyDataSetChanged();
    }

    public void removeGoods(Coil_info coil_info) {
        notifyDataSetChanged();
    }

    /**
     * Re-reads the shared cart list before redrawing so a cleared cart shows as empty.
     */
    public void removeAllGoods() {
        setList();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return goodsCarBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Row views are reused: the layout is inflated and its children looked up only once per
        // view, then the holder is kept as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_goodscar_v_layout, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            vh.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            vh.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.ig_goods = (ImageView) convertView.findViewById(R.id.ig_goos_car);
            vh.btn_add = (ImageView) convertView.findViewById(R.id.btn_add);
            vh.btn_remove = (ImageView) convertView.findViewById(R.id.btn_remove);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebound on every call because a reused row view may now stand for a
        // different position and bean.
        if (goodsCarBeanList.size() > 0) {
            final GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            final Coil_info info = goodsCarBean.getCoil_info();
            vh.num.setText(String.valueOf(goodsCarBean.getNum()));
            vh.price.setText("￥ " + info.getPar_price());
            TcnVendIF.getInstance().displayImage(String.valueOf(info.getImg_url()), vh.ig_goods, R.mipmap.empty);
            final ViewHolder finalVh = vh;
            vh.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks the shared utility reports as too fast are dropped with a toast.
                    if (FastCilckUtil.isFastClick() == true) {
                        Toast.makeText(context, R.string.app_slowclick, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // goodsNum is this item's new quantity and minusNum the cart total after one
                    // removal; item count 1 and total 3 give 0 and 2, so the item is removed.
                    int goodsNum = goodsCarBean.getNum() - 1;
                    int minusNum = CommualCarData.getInstall().getNum() - 1;
                    // At zero the bean is dropped from CommualCarData entirely instead of
                    // decremented; removeListener must already be set or the click throws.
                    if (goodsNum <= 0) {
                        CommualCarData.getInstall().removeData(goodsCarBean);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    } else {
                        // Decrements only while the cart total stays at zero or above; a total of
                        // 0 with an item count of 2 gives minusNum -1 and the click does nothing.
                        if (minusNum > -1) {
                            CommualCarData.getInstall().setNum(minusNum);
                            goodsCarBean.setNum(goodsNum);
                            finalVh.num.setText(String.valueOf(goodsNum));
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            vh.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addNum and cartNum are the item and cart totals after one more unit; this
                    // handler only writes addNum into the row text and does not change
                    // CommualCarData itself.
                    int stock = info.getExtant_quantity();
                    int addNum = goodsCarBean.getNum() + 1;
                    int cartNum = CommualCarData.getInstall().getNum() + 1;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "addNum=" + addNum);
                    // For the board type at DEVICE_CONTROL_TYPE index 9, a cart reaching 5 or more
                    // units only logs and adds nothing; below that the usual checks apply.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (cartNum >= 5) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "AaddNum=" + addNum);
                        } else {
                            // The cart-full check comes before the stock check, so a full cart
                            // reports fullness even when stock is short; stock 3 with item count 3
                            // gives addNum 4 and the stock message.
                            if (cartNum > CommualCarData.GooDSMAx) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "购物车已满，请先付款再后续添加");
                                return;
                            } else if (stock < addNum) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "现存数量只有这么多了");
                                return;
                            }
                            finalVh.num.setText(String.valueOf(addNum));
                            addListener.clickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    } else {
                        // Other board types apply the same cart-size and stock limits with no
                        // five-unit cutoff.
                        if (cartNum > CommualCarData.GooDSMAx) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "购物车已满，请先付款再后续添加");
                            return;
                        } else if (stock < addNum) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, "现存数量只有这么多了");
                            return;
                        }
                        finalVh.num.setText(String.valueOf(addNum));
                        addListener.clickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Cached child views for one row, stored as the row view's tag.
     */
    class ViewHolder {
        ImageView ig_goods;
        TextView name;
        TextView price;
        TextView num;
        ImageView btn_add;
        ImageView btn_remove;
    }
}
