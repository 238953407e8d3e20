/*
 * Feeds a goods strip that scrolls as if endless: getItemCount reports Integer.MAX_VALUE, and each
 * position is mapped back into dataList with a modulo. Each row is bound in one of three modes: by
 * key number, by goods code, or by coil id. The mode sets the row's integer tag, its name text,
 * and whether it shows a price, a sold-out text or a fault status. Touches on a row go to the
 * OnRvItemClickListener with that tag, and the cart icon reports the wrapped index to the
 * OnAddShoppingCarClickListener. setRefreshType swaps in a new list and redraws.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tallanor.app_common.util.Util;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;

import controller.VendApplication;

import java.util.List;

public class ZJShoppingAdapter extends RecyclerView.Adapter<ZJShoppingAdapter.PageHolder>{
    private List<UIGoodsInfo> dataList;
    private Context context;
    private MainAct rvActivity;
    private int width;
    /**
     * Overwritten on every bind, so it holds only the item from the most recent bind.
     */
    private UIGoodsInfo mInfo = null;

    /**
     * Selects goods-code mode in onBindViewHolder and hides the coil id text in each PageHolder;
     * set only in the constructor.
     */
    private boolean m_bIsShowByCode = false;

    /**
     * 键盘用户是否登入
     */
    private boolean m_bKeyTagUser = false;

    private int resource=-1;
    private RequestOptions options=null;


    /**
     * The Activity must be a MainAct, since it is cast to one. Rows are inflated with the
     * application context, while strings and animations come from the activity.
     */
    public ZJShoppingAdapter(Activity rvActivity, List<UIGoodsInfo> dataList,boolean bIsShowByCode) {
        this.dataList = dataList;
        this.rvActivity = (MainAct) rvActivity;
        m_bIsShowByCode=bIsShowByCode;
        context=VendApplication.getContext();
        // item 宽度为屏幕的 1/6
        width = Util.getScreenWidth(context) / 6;
        resource=R.layout.app_layout_zj_shopping_car_item_goods;

    }

    public void setKeyTagUser(boolean bKeyTagUser){
        m_bKeyTagUser = bKeyTagUser;
    }

    public void setRefreshType(List<UIGoodsInfo> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    /**
     * Affects only rows inflated afterwards, since the layout is read in onCreateViewHolder. The
     * layout must contain textprice and img views, which bind uses without null checks.
     */
    public void setResource(int res){
        resource=res;
    }


    @Override
    public ZJShoppingAdapter.PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(resource, parent, false);
        // Inflating against the RecyclerView parent yields RecyclerView.LayoutParams, whose width
        // is then forced to the computed item width.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        layoutParams.width = width;

        view.setLayoutParams(layoutParams);
        // One touch listener instance serves every row and identifies each row only through the
        // tag set during bind.
        view.setOnTouchListener(m_touchListener);

        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ZJShoppingAdapter.PageHolder holder,final int position) {

        if (dataList != null && dataList.size() > 0) {
            List<UIGoodsInfo> goodsList=dataList;
            int iSize=0;
            iSize=goodsList.size();

            // The modulo wraps the huge position range onto the real list; for example, position
            // 13 with 6 items shows item 1.
            mInfo = goodsList.get(position%iSize);
            if (mInfo == null) {
                return;
            }

            // Key-number mode takes precedence whenever the item has a positive key number. The
            // tag is then the key number, and faults and stock come from the key map rather than
            // from the item's own fields.
            if (mInfo.getKeyNum() > 0) {
                holder.itemView.setTag(mInfo.getKeyNum());
                if (holder.textname != null) {
                    holder.textname.setText(rvActivity.getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
                }

                // A faulty slot is dimmed to 0.2 and a sold-out one to 0.3. Disabling the row also
                // stops its touch listener, because the framework calls OnTouchListener only on
                // enabled views.
                if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                    holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                    holder.imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else {
                    if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);

                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    } else {
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));

                        holder.imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    }
                }
            } else if (m_bIsShowByCode) {
                // In goods-code mode the tag is the slot number found from the goods' slot map,
                // and the item's own status and stock decide the display.
                holder.itemView.setTag(TcnVendIF.getInstance().getSlotNoFromGoods(mInfo.getGoodsSlotMap()));
                if (holder.textname != null) {
                    holder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                }

                // Any non-zero status counts as a fault and is shown with its number; only status
                // 0 reaches the stock checks.
                if (mInfo.getGoods_status() != 0) {
                    holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                    holder.imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else if (mInfo.getGoods_stock() > 0) {
                    holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                    holder.imageGoods.setAlpha(1.0f);
                    holder.itemView.setEnabled(true);
                } else if (mInfo.getGoods_stock() <= 0) {
                    holder.textprice.setText(R.string.ui_base_ui_sold_out);
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                }
            } else {
                // In coil mode the tag is always the coil id, but the name, price and state are
                // set only for a positive coil id.
                holder.itemView.setTag(mInfo.getCoil_id());
                if (mInfo.getCoil_id() > 0) {
                    if (holder.textname != null) {
                        holder.textname.setText(rvActivity.getString(R.string.ui_base_ui_aisle) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
                    }
                    if (mInfo.getGoods_status() != 0) {
                        // Here a non-zero status that isSoldOut accepts shows the sold-out text
                        // instead of the fault number, though it is still dimmed to 0.2.
                        if (TcnVendIF.getInstance().isSoldOut(mInfo.getGoods_status())) {
                            holder.textprice.setText(R.string.ui_base_ui_sold_out);
                            holder.imageGoods.setAlpha(0.2f);
                            holder.itemView.setEnabled(false);
                        } else {
                            holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                            holder.imageGoods.setAlpha(0.2f);
                            holder.itemView.setEnabled(false);
                        }
                    } else if (mInfo.getGoods_stock() > 0) { // 0所有货道正常
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        holder.imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else if (mInfo.getGoods_stock() <= 0) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                }
            }

            TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), holder.imageGoods, R.mipmap.empty);

            // A new listener is made on each bind, and the position is wrapped with the list size
            // at click time, so the reported index always points into dataList.
            holder.igAddCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onAddShoppingCarClickListener!=null && dataList!=null && dataList.size()>0){
                        onAddShoppingCarClickListener.addShoppingCar(position%dataList.size(),holder.igAddCar);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Reports the largest int so the strip can be scrolled practically without end;
        // onBindViewHolder wraps each position onto dataList, and with an empty or null list rows
        // are created but left unbound.
        return Integer.MAX_VALUE;
    }


    // 自定义 ViewHolder
    protected class PageHolder extends RecyclerView.ViewHolder {

        /**
         * A field stays null when the current layout lacks its id, which is why textname and
         * textcoilId are checked before use.
         */
        public ImageView imageGoods = null;
        public TextView textname= null;
        public TextView textcoilId= null;
        public TextView textprice=null;
        public ImageView igAddCar=null;

        public PageHolder(View view) {
            super(view);
            textprice= (TextView) view.findViewById(R.id.textprice);
            textname= (TextView) view.findViewById(R.id.textname);
            imageGoods= (ImageView) view.findViewById(R.id.img);
            textcoilId= (TextView) view.findViewById(R.id.textcoiId);
            igAddCar=(ImageView) view.findViewById(R.id.ig_zj_shopping_add_car) ;

            // The class is inner rather than static so it can read m_bIsShowByCode, which hides
            // the coil id text in goods-code mode.
            if( textcoilId != null ) {
                if (m_bIsShowByCode) {
                    textcoilId.setVisibility(View.GONE);
                } else {
                    textcoilId.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private ZJShoppingAdapter.TouchListener m_touchListener = new ZJShoppingAdapter.TouchListener();
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Rows without an Integer tag, such as rows never bound, still consume the touch but
            // report nothing.
            if (!(v.getTag() instanceof Integer)) {
                return true;
            }
            // Each event is passed on with the row's tag; only the release also plays the slide-in
            // animation on the row's image.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.itemUp((Integer) v.getTag());
                    ImageView imageView = (ImageView) v.findViewById(R.id.img);
                    if ( imageView != null) {
                        imageView.startAnimation(AnimationUtils.loadAnimation(rvActivity, R.anim.ui_base_in_translate_top));
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.itemDown((Integer) v.getTag());
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.itemMove((Integer) v.getTag());
                }
            }
            // Returning true consumes every event, so the row's own onTouchEvent, and any click
            // listener on the row, does not run.
            return true;
        }
    }



    public OnRvItemClickListener onRvItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Each method receives the row's tag, which is a key number, slot number or coil id depending
     * on the bind mode.
     */
    public interface OnRvItemClickListener {
        void itemUp(int keyNum);

        void itemDown(int keyNum);

        void itemMove(int keyNum);
    }

    public OnAddShoppingCarClickListener onAddShoppingCarClickListener;

    public void setOnAddShoppingCarClickListener(OnAddShoppingCarClickListener onAddShoppingCarClickListener) {
        this.onAddShoppingCarClickListener = onAddShoppingCarClickListener;
    }

    /**
     * p is the index into dataList, and iv is the cart icon that was clicked.
     */
    public interface OnAddShoppingCarClickListener{
        void addShoppingCar(int p,View iv);
    }

}
