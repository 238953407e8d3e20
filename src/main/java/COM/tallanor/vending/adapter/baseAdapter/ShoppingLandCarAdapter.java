/*
 * Binds each entry of the shopping cart held by the CommualCarData singleton to an
 * app_item_goodscar_layout row with a count, name, coil id, price, image and plus and minus
 * buttons. setList loads the shared row list and redraws. getView fills a row and attaches click
 * handlers that check limits, change counts and then pass the bean and its position to the
 * registered AddListener or RemoveListener. Limits are checked against the singleton's cart-wide
 * total (getNum/setNum), which every row shares. Both listeners must be set before any button is
 * tapped, because the handlers call them without a null check.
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

@SuppressLint("DefaultLocale")
public class ShoppingLandCarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so the adapter can be shown before setList. setList replaces it with whatever
     * CommualCarData returns, which may be null; getCount reports 0 in that case.
     */
    private List<GoodsCarBean> goodsCarBeanList = new ArrayList<GoodsCarBean>();
    private static final String TAG = "ShoppingCarAdapter";
    /**
     * Shared by all rows and reassigned on every getView call, so the click handlers use a final
     * local copy instead of this field.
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
     * dataList is only logged, not kept; the rows come from setList.
     */
    public ShoppingLandCarAdapter(Context context, List<Coil_info> dataList) {
        this.context = context;

        if (null != dataList) {
            Log.d(TAG, "adapter,dataList.seze=" + dataList.size() + ";datalist=" + dataList.toString());
        }
    }

    /**
     * Call this whenever the cart in CommualCarData changes, so the adapter points at the current
     * list before it redraws.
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

    /**
     * Only asks the list to redraw from the current goodsCarBeanList.
     */
    public void addGoods(Coil_info coilInfo) {

        notifyDataSetChanged();
    }

    public void removeGoods(Coil_info coilInfo) {
        notifyDataSetChanged();
    }

    /**
     * Reloads from CommualCarData, so entries cleared there disappear from the list.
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
        // The position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @SuppressLint({"InlinedApi", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        vh = new ViewHolder();
        // Only a freshly inflated row looks up its child views; a recycled convertView already
        // carries its holder as a tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_goodscar_layout, null);
            vh.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            vh.coil = (TextView) convertView.findViewById(R.id.tv_goods_coil);
            vh.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            vh.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.ig_goods = (ImageView) convertView.findViewById(R.id.ig_goos_car);
            vh.btn_add = (ImageView) convertView.findViewById(R.id.btn_add);
            vh.btn_remove = (ImageView) convertView.findViewById(R.id.btn_remove);
            convertView.setTag(vh);
        }

        vh = (ViewHolder) convertView.getTag();
        // Captured as final because the vh field is overwritten when later rows are bound, and the
        // click handlers need this row's views.
        final ViewHolder rowHolder = vh;

        // With an empty list the row is returned unfilled and without listeners.
        if (goodsCarBeanList.size() > 0) {

            final GoodsCarBean goodsCarBean = goodsCarBeanList.get(position);
            final Coil_info coil_info = goodsCarBean.getCoil_info();

            // The count plays the scale animation each time the row is bound, and that includes
            // every notifyDataSetChanged.
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anims);
            vh.num.startAnimation(loadAnimation);
            TcnVendIF.getInstance().LoggerDebug(TAG, "goodsCarBean.getNum()=" + goodsCarBean.getNum());
            vh.num.setText(String.valueOf(goodsCarBean.getNum()));

            vh.name.setText(coil_info.getPar_name());

            vh.coil.setText("\u8d27\u9053\u53f7:" + coil_info.getCoil_id());

            vh.price.setText("\uffe5 " + coil_info.getPar_price());

            // R.mipmap.empty is the placeholder image. String.valueOf turns a null url into the
            // text "null".
            TcnVendIF.getInstance().displayImage(String.valueOf(coil_info.getImg_url()), vh.ig_goods, R.mipmap.empty);

            vh.btn_remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are rejected with a short toast before any count changes.
                    if (FastCilckUtil.isFastClick()) {
                        Toast.makeText(context, "\u6162\u70b9\u70b9\u51fb", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // reduceNum is this row's count after the tap, and goodsNUm is the cart-wide
                    // total after the tap.
                    int reduceNum = goodsCarBean.getNum() - 1;

                    int goodsNUm = CommualCarData.getInstall().getNum()-1;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "goodsNUm=" + goodsNUm + ";reduceNum=" + reduceNum);

                    // When the last unit is taken off, the bean is removed from the cart data
                    // instead of being set to zero, and the listener is still notified with the
                    // old position.
                    if (reduceNum <= 0) {
                        CommualCarData.getInstall().removeData(goodsCarBean);
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                        return;
                    }

                    // The total is lowered only while it stays at 0 or above. For example, a row
                    // count of 2 and a cart total of 3 give reduceNum 1 and goodsNUm 2; both are
                    // stored and the row shows 1.
                    if (goodsNUm > -1) {
                        CommualCarData.getInstall().setNum(goodsNUm);
                        goodsCarBean.setNum(reduceNum);
                        rowHolder.num.setText(String.valueOf(reduceNum));
                        removeListener.removeClickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    }
                }
            });

            vh.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int extantQuantity = coil_info.getExtant_quantity();
                    // addNum is this row's count after the tap. This handler does not store it on
                    // the bean; it only shows it and hands the bean to the AddListener.
                    int addNum = goodsCarBean.getNum() + 1;
                    int goodsNum = CommualCarData.getInstall().getNum() + 1;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "goodsNum=" + goodsNum);

                    // Two board types from TcnConstant.DEVICE_CONTROL_TYPE take this path. Once
                    // the cart total after the tap would be 5 or more, the tap is only logged.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())||TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())){
                        if (goodsNum >= 5) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "AaddNum=" + addNum);
                        } else {
                            // If the cart total would pass CommualCarData.GooDSMAx, or the row
                            // would pass its stock, a message goes to the UI through sendMsgToUI
                            // and the tap stops. For example, a stock of 2 and a row count of 2
                            // give addNum 3, which is more than 2.
                            if (goodsNum > CommualCarData.GooDSMAx) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                                        context.getString(R.string.app_theshoppingcart));
                                return;
                            }

                            if (extantQuantity < addNum) {
                                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                                        context.getString(R.string.app_thereareonly));
                                return;
                            }
                            rowHolder.num.setText(String.valueOf(addNum));
                            addListener.clickListener(goodsCarBean, position);
                            notifyDataSetChanged();
                        }
                    }else{
                        // Other board types check only the cart-wide GooDSMAx limit before
                        // notifying the listener.
                        if (goodsNum > CommualCarData.GooDSMAx) {
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                                    context.getString(R.string.app_theshoppingcart));
                            return;
                        }

                        if (extantQuantity < addNum) {
                            rowHolder.num.setText(String.valueOf(addNum));
                        }
                        addListener.clickListener(goodsCarBean, position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is stored as the row's tag and filled once per inflated view.
     */
    class ViewHolder {

        private TextView name, coil, price, num;
        private ImageView btn_remove, btn_add;
        private ImageView ig_goods;
    }

    /**
     * Called after a plus tap passes its checks, with the bean and its row position.
     */
    public interface AddListener {

        void clickListener(GoodsCarBean goodsCarBean, int position);
    }

    /**
     * Called after a minus tap, both when a unit is taken off and when the bean is removed.
     */
    public interface RemoveListener {
        void removeClickListener(GoodsCarBean goodsCarBean, int position);
    }

}
