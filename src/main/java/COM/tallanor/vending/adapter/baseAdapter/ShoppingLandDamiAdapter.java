/*
 * Binds each cart entry held by the CommualCarData singleton to an app_item_dami_layout row with a
 * count, name, coil id, price, image and plus and minus Buttons. setList loads the shared list and
 * redraws. getView fills each row and wires handlers that check the cart-wide total against
 * CommualCarData.DamiGooDSMAx and the row's stock, update counts, and pass the bean and position
 * to the AddListener or RemoveListener. The minus button never takes a row below one unit, so this
 * adapter does not remove a row that holds a single unit. Both listeners must be set before any
 * tap, because the handlers call them without a null check.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class ShoppingLandDamiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty and is replaced by setList with the CommualCarData list, which may be null;
     * getCount returns 0 for null.
     */
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<GoodsCarBean>();
    private static final String TAG = "ShoppingLandDamiAdapter";
    /**
     * Reassigned on every getView call, so the handlers capture a final local holder instead.
     */
    private ViewHolder vh;
    private AddListener addListener;
    private RemoveListener removeListener;
    int num = 0;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * dataList is only logged; the rows come from setList.
     */
    public ShoppingLandDamiAdapter(Context context, List<Coil_info> dataList) {
        this.context = context;

        if (null != dataList) {
            Log.d("ShoppingCarAdapter", "adapter,dataList.seze=" + dataList.size() + ";datalist=" + dataList.toString());
        }
    }

    /**
     * Call this after the cart in CommualCarData changes, so the rows follow the current list.
     */
    public void setList() {
        List<GoodsCarBean> listShop = CommualCarData.getInstall().getListShop();
        goodsCarBeanList = listShop;
        if (goodsCarBeanList != null) {
            goodsCarBeanList.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsCarBeanList != null ? goodsCarBeanList.size() : 0;
    }

    public void addGoods(Coil_info coilInfo) {

        notifyDataSetChanged();
    }

    public void removeGoods(Coil_info coilInfo) {
        notifyDataSetChanged();
    }

    /**
     * Reloads from CommualCarData, so entries cleared there vanish here.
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
        // The position is used as the id, so ids are not stable across removals.
        return position;
    }

    @SuppressLint({"InlinedApi", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        vh = new ViewHolder();
        // Child views are looked up only for a newly inflated row; a recycled one reuses the
        // holder stored in its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_dami_layout, null);
            vh.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            vh.coil = (TextView) convertView.findViewById(R.id.tv_goods_coil);
            vh.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            vh.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.ig_goods = (ImageView) convertView.findViewById(R.id.ig_goos_car);
            vh.btn_add = (Button) convertView.findViewById(R.id.btn_add);
            vh.btn_remove = (Button) convertView.findViewById(R.id.btn_remove);
            convertView.setTag(vh);
        }

        vh = (ViewHolder) convertView.getTag();
        // A final copy so the click handlers keep this row's views after vh is overwritten.
        final ViewHolder holder = vh;

        // An empty list leaves the row unfilled and without handlers.
        if (goodsCarBeanList.size() > 0) {

            final GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            final Coil_info coil_info = goodsCarBean.getCoil_info();

            // The count animates each time the row is rebound, including after
            // notifyDataSetChanged.
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anims);
            vh.num.startAnimation(loadAnimation);
            vh.num.setText(String.valueOf(goodsCarBean.getNum()));

            vh.name.setText(coil_info.getPar_name());

            vh.coil.setText(context.getString(R.string.app_channelnumber) + ":" + coil_info.getCoil_id());

            vh.price.setText("\uffe5 " + coil_info.getPar_price());

            // R.mipmap.dami is the placeholder image. A null url reaches displayImage as the text
            // "null".
            TcnVendIF.getInstance().displayImage(String.valueOf(coil_info.getImg_url()), vh.ig_goods, R.mipmap.dami);

            vh.btn_remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps that come too quickly are rejected with a toast before any count
                    // changes.
                    if (FastCilckUtil.isFastClick()) {
                        Toast.makeText(context, R.string.app_slowclick, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A row holding one unit stays at one; the tap is only logged.
                    int num = goodsCarBean.getNum();
                    if (num == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "reduceNum=" + num);
                    } else {

                        int reduceNum = goodsCarBean.getNum() - 1;

                        int goodsNUm = CommualCarData.getInstall().getNum()-1;

                        // This branch is reached only when the bean count is zero or less. The
                        // bean is then removed from the cart data and the listener is notified.
                        if (reduceNum <= 0) {
                            CommualCarData.getInstall().removeData(goodsCarBean);
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                            return;
                        }

                        // The total is stored only when it does not go negative. For example, a
                        // row count of 3 and a cart total of 5 give reduceNum 2 and goodsNUm 4,
                        // and the row shows 2.
                        if (goodsNUm > -1) {
                            CommualCarData.getInstall().setNum(goodsNUm);
                            goodsCarBean.setNum(reduceNum);
                            holder.num.setText(String.valueOf(reduceNum));
                            removeListener.removeClickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            vh.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int extantQuantity = coil_info.getExtant_quantity();
                    int addNum = goodsCarBean.getNum() + 1;
                    // The cart-wide total after the tap is checked before this row's stock.
                    int goodsNum = CommualCarData.getInstall().getNum() + 1;

                    TcnVendIF.getInstance().LoggerDebug(TAG, "goodsNum=" + goodsNum);
                    // When the cart total would pass DamiGooDSMAx, a fixed message goes to the UI
                    // through sendMsgToUI and nothing changes.
                    if (goodsNum > CommualCarData.DamiGooDSMAx) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "> GooDSMAx=" + goodsNum);
                        TcnVendIF.getInstance()
                                .sendMsgToUI(190, -1, -1,
                                        " \u8d2d\u7269\u8f66\u5df2\u6ee1\uff0c\u8bf7\u5148\u4ed8\u6b3e\u518d\u540e\u7eed\u6dfb\u52a0");
                        return;
                    }

                    // For example, a stock of 3 and a row count of 3 give addNum 4, which is more
                    // than 3, so the tap is refused with a message.
                    if (extantQuantity < addNum) {
                        TcnVendIF.getInstance()
                                .sendMsgToUI(190, -1, -1,
                                        "\u73b0\u5b58\u6570\u91cf\u53ea\u6709\u8fd9\u4e48\u591a\u4e86");
                        return;
                    }

                    // Only the text is updated here; the bean count is not changed before the
                    // AddListener receives it.
                    holder.num.setText(String.valueOf(addNum));
                    addListener.clickListener(goodsCarBean, position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is attached as the row's tag once per inflated view.
     */
    class ViewHolder {

        private TextView name, coil, price, num;
        private Button btn_remove, btn_add;
        private ImageView ig_goods;
    }

    /**
     * Called after a plus tap passes both limits.
     */
    public interface AddListener {

        void clickListener(GoodsCarBean goodsCarBean, int position);
    }

    /**
     * Called after a minus tap lowers a count or removes a bean.
     */
    public interface RemoveListener {

        void removeClickListener(GoodsCarBean goodsCarBean, int position);
    }

}
