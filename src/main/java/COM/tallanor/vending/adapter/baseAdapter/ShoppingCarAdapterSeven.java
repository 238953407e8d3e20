/*
 * Cart list adapter like ShoppingCarAdapter, but its layout also shows each item's name and slot
 * number and its messages come from string resources. Rows come from the CommualCarData singleton
 * through setList, which also redraws; the constructor argument is only logged. Plus and minus
 * buttons check the cart total and stock, update CommualCarData on removal, and report to the
 * AddListener or RemoveListener before redrawing.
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
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ShoppingCarAdapterSeven
 * @Description 购物车Adapter
 */
public class ShoppingCarAdapterSeven extends BaseAdapter {
    private static final String TAG = "ShoppingCarAdapter";
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<>();
    private Context context;
    private RemoveListener removeListener;
    private AddListener addListener;
    /**
     * Shared holder field overwritten by every getView call, so click handlers use a per-row copy
     * instead.
     */
    private ViewHolder vh;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;

    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * dataList is logged when non-null but not kept; getCount stays 0 until setList runs.
     */
    public ShoppingCarAdapterSeven(Context context, List<Coil_info> dataList) {
        this.context = context;
        if (dataList != null) {
            Log.d(TAG, "adapter,dataList.seze=" + dataList.size() + ";datalist=" + dataList.toString());
        }
    }

    /**
     * Points the rows at CommualCarData's cart list and redraws at once.
     */
    public void setList() {
        goodsCarBeanList = CommualCarData.getInstall().getListShop();
        if (goodsCarBeanList != null) {
            goodsCarBeanList.size();
        }
        notifyDataSetChanged();
    }

    public static interface AddListener {
        void clickListener(GoodsCarBean coil_info, int pos);
    }

    public static interface RemoveListener {
        void removeClickListener(GoodsCarBean coil_info, int pos);
    }

    @Override
    public int getCount() {
        if (goodsCarBeanList != null) {
            return goodsCarBeanList.size();
        }
        return 0;
    }

    /**
     * Takes no action on its argument; the rows already read the shared cart list, so a redraw is
     * enough.
     */
    public void addGoods(Coil_info coil_info) {
        notifyDataSetChanged();
    }

    public void removeGoods(Coil_info coil_info) {
        notifyDataSetChanged();
    }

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
    int num=0;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only when a new row view is inflated; for a reused view the tag
        // lookup below replaces it, so the one built here is discarded.
        vh = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_goodscar_layout, null);
            vh.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            vh.coil = (TextView) convertView.findViewById(R.id.tv_goods_coil);
            vh.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            vh.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.ig_goods = (ImageView) convertView.findViewById(R.id.ig_goos_car);
            vh.btn_add = (TextView) convertView.findViewById(R.id.btn_add);
            vh.btn_remove = (TextView) convertView.findViewById(R.id.btn_remove);
            convertView.setTag(vh);
        }

        // Reading the tag in both cases leaves vh holding this row's views; rowHolder pins them
        // for the click handlers, since vh changes on the next getView.
        vh = (ViewHolder)convertView.getTag();
        final ViewHolder rowHolder = vh;
        // Handlers are rebound each time because a reused row may show another position and bean.
        if (goodsCarBeanList.size() > 0) {

            final GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            final Coil_info info = goodsCarBean.getCoil_info();
            TcnVendIF.getInstance().LoggerDebug(TAG,"i="+position+";goodsCarBean.getNum()="+goodsCarBean.getNum());
            vh.num.setText(String.valueOf(goodsCarBean.getNum()));
            vh.name.setText(info.getPar_name());
            // The slot label is the app_slotno string followed directly by the coil id.
            vh.coil.setText(context.getString(R.string.app_slotno) +info.getCoil_id());
            vh.price.setText("￥ " + info.getPar_price());
            TcnVendIF.getInstance().displayImage(String.valueOf(info.getImg_url()), vh.ig_goods, R.mipmap.empty);
            vh.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks the shared utility reports as too fast are dropped with a toast.
                    if (FastCilckUtil.isFastClick()==true) {
                        Toast.makeText(context,R.string.app_slowclick, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Worked case: item count 2 and cart total 5 give goodsNum 1 and minusNum 4,
                    // so both counts drop by one and the row shows 1.
                    int goodsNum = goodsCarBean.getNum() - 1;
                    int minusNum=CommualCarData.getInstall().getNum() -1;
                    // An item reaching zero is removed from CommualCarData rather than
                    // decremented; removeListener must be set before any click.
                    if (goodsNum <= 0) {
                        CommualCarData.getInstall().removeData(goodsCarBean);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    }else {
                        // Skips the decrement when the cart total would fall below zero.
                        if (minusNum >-1){
                            CommualCarData.getInstall().setNum(minusNum);
                            goodsCarBean.setNum(goodsNum);
                            rowHolder.num.setText(String.valueOf(goodsNum));
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }

                    }

                }
            });
            vh.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler only writes addNum into the row text; it does not change
                    // CommualCarData itself before calling addListener.
                    int stock = info.getExtant_quantity();
                    int addNum = goodsCarBean.getNum() + 1;
                    int carNum = CommualCarData.getInstall().getNum() + 1;

                    // Cart capacity is checked before stock, so a full cart reports the cart
                    // message even when stock is also short; stock 2 with an item count of 2 gives
                    // addNum 3 and the stock message.
                    if (carNum > CommualCarData.GooDSMAx) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,  context.getString(R.string.app_theshoppingcart));
                        return;
                    }else if (stock < addNum) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,  context.getString(R.string.app_thereareonly));
                        return;
                    }
                    rowHolder.num.setText(String.valueOf(addNum));

                    addListener.clickListener(goodsCarBean, position);
                    notifyDataSetChanged();
                }
            });

        }
        return convertView;
    }

    /**
     * Cached child views of one row, kept as the row view's tag; the buttons here are TextViews.
     */
    class ViewHolder {
        ImageView ig_goods;
        TextView name;
        TextView price;
        TextView num;
        TextView btn_add;
        TextView btn_remove;
        TextView coil;

    }
}
