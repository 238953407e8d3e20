/*
 * Binds goods records into tiles a quarter of the screen wide for a RecyclerView that reports
 * Integer.MAX_VALUE items. Each position wraps onto the list with a modulo, so scrolling keeps
 * cycling through the same goods. Each bound tile gets an Integer tag: a key number, a slot number
 * resolved from the goods-slot map, or a coil id, depending on the data type and the show-by-code
 * flag. The tile's price text, image alpha and enabled state show a fault, sold-out or in-stock
 * state read from the record or TcnVendIF. One shared TouchListener on every tile reads that tag
 * and forwards down, move and up actions to the registered OnRvItemClickListener, so the listener
 * receives the tag value, not the adapter position.
 */
package com.tallanor.vending.RvAnimation;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;

import controller.VendApplication;

import java.util.List;

public class RvWXFaceAdapter extends RecyclerView.Adapter<RvWXFaceAdapter.PageHolder> {

    /**
     * The constructor casts its Activity to this type, so passing any other Activity throws
     * ClassCastException; it is used for string lookups and for loading the release animation.
     */
    private MainAct         rvActivity;
    private List<UIGoodsInfo> dataList;
    public OnRvItemClickListener onRvItemClickListener;

    private Context context;
    /**
     * Tile width in pixels, a quarter of the screen width: a 1080 px wide screen gives 270.
     * PageHolder also derives the image height from it.
     */
    private int width;

    /**
     * Record for the position bound most recently; each onBindViewHolder call overwrites it before
     * reading from it.
     */
    private UIGoodsInfo mInfo = null;

    private boolean m_bIsShowByCode = false;
    private boolean m_bKeyTagUser = false;
    /**
     * Layout inflated for every new tile, chosen in the constructor from the shop UI type and
     * replaceable through setResource.
     */
    private int resource = -1;

    private RequestOptions options = null;

    /**
     * Read once at construction; when it equals TcnConstant.DATA_TYPE[2], onBindViewHolder skips
     * the key-number path even for records that have a key number.
     */
    private String m_dataType = null;

    private TouchListener m_touchListener = new TouchListener();

    public RvWXFaceAdapter(Activity activity, List<UIGoodsInfo> data, boolean bIsShowByCode) {
        dataList = data;
        rvActivity = (MainAct) activity;
        m_bIsShowByCode = bIsShowByCode;
        context = VendApplication.getContext();
        width = Util.getScreenWidth(context) / 4;
        // UI type 30 selects the wx tile layout; any other value uses the plain goods tile.
        if (TcnShareUseData.getInstance().getShopUIType() == 30) {
            resource =  R.layout.app_layout_commodity_item_goods_wx;
        } else {
            resource =  R.layout.app_layout_commodity_item_goods;
        }

        m_dataType = TcnShareUseData.getInstance().getTcnDataType();
    }

    public void setKeyTagUser (boolean bKeyTagUser ){
        m_bKeyTagUser = bKeyTagUser;
    }

    /**
     * Replaces the list and rebinds every visible tile; with a null or empty list onBindViewHolder
     * returns early and the tiles keep their old contents.
     */
    public void setRefreshType(List<UIGoodsInfo> data) {
        dataList = data;
        notifyDataSetChanged();
    }
    
    /**
     * Only holders created after this call use the new layout, because existing holders were
     * inflated already.
     */
    public void setResource(int iResource){
    	resource = iResource;
    }
    
    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	
        // Inflating against the parent without attaching it gives the view params generated by the
        // parent, and the cast below expects them to be RecyclerView.LayoutParams.
        View view = LayoutInflater.from(context).inflate(resource, parent, false);
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
				.getLayoutParams();
		// Each tile is forced to the quarter-screen width, whatever width the layout file
		// declares.
		layoutParams.width = width;
		view.setLayoutParams(layoutParams);
        view.setOnTouchListener(m_touchListener);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        Log.d("RvWXFaceAdapter", "onBindViewHolder,dataList=" + dataList.size());

        // Positions run up to Integer.MAX_VALUE, so the modulo maps them back into the list: with
        // 5 goods, position 12 shows item 12 % 5 = 2.
        mInfo = dataList.get(position % dataList.size());

        if (mInfo == null) {
            return;
        }

        // Key-number path, taken when the record has a positive key number and the data type is
        // not DATA_TYPE[2]; fault and stock here come from TcnVendIF's key map, not from the
        // record.
        if (mInfo.getKeyNum() > 0 && !TcnConstant.DATA_TYPE[2].equals(m_dataType)) {
            holder.itemView.setTag(mInfo.getKeyNum());
            if (holder.textname != null) {
                holder.textname.setText(String.valueOf(mInfo.getGoods_name()));
            }
            if (holder.tv_slot_number != null) {
                holder.tv_slot_number.setText("" + String.valueOf(mInfo.getCoil_id()));
            }
            // The fault check runs before the stock check, so a faulty slot shows the error label
            // plus the record's status code even while stock remains.
            if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
                holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                holder.imageGoods.setAlpha(0.2f);
                holder.itemView.setEnabled(false);
            } else if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
                holder.textprice.setText(R.string.ui_base_ui_sold_out);
                holder.imageGoods.setAlpha(0.3f);
                holder.itemView.setEnabled(false);
            } else {
                holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                holder.imageGoods.setAlpha(1f);
                holder.itemView.setEnabled(true);
            }
        } else {
            // Show-by-code path: the tag is the slot number TcnVendIF derives from the record's
            // goods-slot map, and status and stock come from the record itself.
            if (m_bIsShowByCode) {
                {
                    holder.itemView.setTag(TcnVendIF.getInstance().getSlotNoFromGoods(mInfo.getGoodsSlotMap()));
                    if (holder.textname != null) {
                        holder.textname.setText(String.valueOf(mInfo.getGoods_name()));
                    }

                    if (mInfo.getGoods_status() != 0) {
                        holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                        holder.imageGoods.setAlpha(0.2f);
                        holder.itemView.setEnabled(false);
                    } else if (mInfo.getGoods_stock() > 0) {
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        holder.imageGoods.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                    } else if (mInfo.getGoods_stock() <= 0) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                }
            }else {
                // Coil path: the tag is the coil id; when that id is zero or less, only the tag is
                // set and the texts, alpha and enabled state keep whatever the tile showed before.
                holder.itemView.setTag(mInfo.getCoil_id());

                if (mInfo.getCoil_id() > 0) {
                    if (holder.textname != null) {
                        holder.textname.setText(mInfo.getGoods_name());
                        // The slot-number text is only set when the name view also exists in the
                        // layout.
                        if (holder.tv_slot_number != null) {
                            holder.tv_slot_number.setText("" + String.valueOf(mInfo.getCoil_id()));
                        }
                    }

                    // A non-zero status counts as sold out when TcnVendIF.isSoldOut accepts it;
                    // any other code shows the slot-error label plus the code. Both cases dim the
                    // image to 0.2 and disable the tile.
                    if (mInfo.getGoods_status() != 0) {
                        if (TcnVendIF.getInstance().isSoldOut(mInfo.getGoods_status())) {
                            holder.textprice.setText(R.string.ui_base_ui_sold_out);
                            holder.imageGoods.setAlpha(0.2f);
                            holder.itemView.setEnabled(false);
                        } else {
                            holder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
                            holder.imageGoods.setAlpha(0.2f);
                            holder.itemView.setEnabled(false);
                        }
                    } else if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    } else if (mInfo.getGoods_stock() > 0) {
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
                        holder.imageGoods.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                    } else if (mInfo.getGoods_stock() <= 0) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                }
            }
        }

        // The image is loaded for every non-null record, whichever branch ran, with R.mipmap.empty
        // as the fallback image.
        TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), holder.imageGoods, R.mipmap.empty);
    }

    @Override
    public int getItemCount() {
        // Reports an effectively endless list; onBindViewHolder wraps each position onto the real
        // data.
        return Integer.MAX_VALUE;
    }
    

	    
    //自定义RecyceView的item的监听事件
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Each callback receives the tile's Integer tag, meaning a key number, slot number or coil id,
     * whatever the parameter is named.
     */
    public interface OnRvItemClickListener {
        void itemDown(int position);
        void itemMove(int position);
        void itemUp(int position);
    }

    /**
     * Forwards down, move and up events with the view's tag unboxed to int. A view with no tag
     * is ignored here.
     */
    private class TouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true here still consumes the event, so a tile without an Integer tag
            // swallows its touches.
            if (!(v.getTag() instanceof Integer)) {
                return true;
            }

            // Each event returns true, so the tile keeps receiving the rest of the gesture. The
            // drop-in animation on R.id.img plays only on release and only when a listener is
            // registered.
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(onRvItemClickListener != null){
                    onRvItemClickListener.itemUp((int) v.getTag());
                    ImageView img = (ImageView) v.findViewById(R.id.img);
                    if (null != img ){
                        Animation loadAnimation = AnimationUtils.loadAnimation(rvActivity, R.anim.ui_base_in_translate_top);
                        img.startAnimation(loadAnimation);
                    }
                }
            }else if(event.getAction() == MotionEvent.ACTION_DOWN){
                if(onRvItemClickListener != null){
                    onRvItemClickListener.itemDown((int)v.getTag());
                }
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                if(onRvItemClickListener != null){
                    onRvItemClickListener.itemMove((int)v.getTag());
                }
            }
            return true;
        }
    }

    protected class PageHolder extends RecyclerView.ViewHolder {
        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView tv_slot_number = null;
        public TextView textcoilId = null;
        public TextView textprice = null;
        /**
         * The layout must contain R.id.img, because its layout params are read without a null
         * check; textprice is likewise used unchecked in onBindViewHolder.
         */
        public PageHolder(View view) {
            super(view);
            textprice = (TextView) view.findViewById(R.id.textprice);
            textname = (TextView) view.findViewById(R.id.textname);
            tv_slot_number = (TextView) view.findViewById(R.id.tv_slot_number);
            imageGoods = (ImageView) view.findViewById(R.id.img);
            ViewGroup.LayoutParams params = imageGoods.getLayoutParams();
            // The image height is the tile width minus 20 px on screen type 5 and minus 10 px
            // otherwise: a 270 px tile gives 250 or 260.
            if (TcnVendIF.getInstance().getScreenType() == 5){
                params.height = width - 20;
            }else {
                params.height = width - 10;
            }
            imageGoods.setLayoutParams(params);
            textcoilId = (TextView) view.findViewById(R.id.textcoiId);
            // The coil-id text is optional in the layout; show-by-code mode hides it and every
            // other mode shows it.
            if (textcoilId != null) {
                if (m_bIsShowByCode) {
                    textcoilId.setVisibility(View.GONE);
                } else {
                    textcoilId.setVisibility(View.VISIBLE);
                }
            }
        }
    }

	
}
