/*
 * Shows vending slots as a grid of product tiles and reports taps to an OnHandleAisleListener.
 * Each bind works through a fixed order to set a tile's state. A slot id of 0 or less gives a
 * blank, disabled tile with no click handling. A nonzero work status shows sold-out text or a slot
 * error and dims the tile. With a zero status, the controller's sold-out flag is checked next,
 * then the extant quantity, and only positive stock shows the price at full opacity with the tile
 * enabled. The sold-out label is read once, in the constructor, so a later settings change shows
 * only in a new adapter.
 */
package com.tallanor.vending.shopping.fast;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速选货适配器；
 */
public class FastAdapter extends RecyclerView.Adapter<FastAdapter.GoodsAisleViewHolder> {
    /**
     * The list is held by reference; setNewData swaps it out and turns a null list into an empty
     * one.
     */
    private List<Coil_info> datas = null;
    private Context mContext = null;
    private OnHandleAisleListener onHandleAisleListener = null;
    private int width = 0;
    public final String TAG = "FastAdapter";

    /**
     * This is the custom sold-out label from settings; when it is null or empty, every sold-out
     * tile falls back to the built-in string resource.
     */
    private String m_soldOutText = null;
    private String m_dataType = null;

    public FastAdapter(List<Coil_info> info, Context context) {
        this.datas = info;
        this.mContext = context;
        m_soldOutText = TcnShareUseData.getInstance().getSoldOutText();
        m_dataType = TcnShareUseData.getInstance().getTcnDataType();
    }

    public void setOnHandleAisleListener(OnHandleAisleListener tempSelectionButtonListener) {
        this.onHandleAisleListener = tempSelectionButtonListener;
    }

    @Override
    public GoodsAisleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both screen-size branches inflate the same tile layout, so tiles look the same at every
        // screen size.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_layout_commodity_fast_item_goods, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_layout_commodity_fast_item_goods, parent, false);
        }
        if (view != null) {
            return new GoodsAisleViewHolder(view, viewType);
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(final GoodsAisleViewHolder holder, final int position) {
        final Coil_info info = datas.get(position);

        // Tags the row view with its slot id, so the id can be read back from the view itself.
        holder.itemView.setTag(info.getCoil_id());

        // Rows with coil id ≤ 0 are not bound to a product. They are cleared, disabled and lose
        // their click listener.
        if (info.getCoil_id() > 0) {

            if (null != holder.textname) {
                holder.textname.setText(info.getPar_name());
            }

            if (null != holder.slot_no_text) {
                holder.slot_no_text.setText(TcnVendIF.getInstance().getSlotNoDisplay(info.getCoil_id()));
            }

            if (null != holder.imageGoods) {
                TcnVendIF.getInstance().displayImage(info.getImg_url(), holder.imageGoods, R.mipmap.empty);

            }

            // isSoldOut decides whether a nonzero status counts as sold out. Any other nonzero
            // status shows the slot-error text with the raw status appended; for example, status 3
            // ends the label with "3".
            if (info.getWork_status() != 0) {//故障或者停售，即屏蔽
                if (TcnVendIF.getInstance().isSoldOut(info.getWork_status())) {
                    if (TextUtils.isEmpty(m_soldOutText)) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                    } else {
                        holder.textprice.setText(m_soldOutText);
                    }
                    // Status-driven tiles are dimmed to 0.2, slightly fainter than the 0.3 used
                    // when stock runs out, so the two cases look different.
                    holder.imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                } else {
                    holder.textprice.setText(mContext.getString(R.string.ui_base_notify_slot_err) + info.getWork_status());
                    holder.imageGoods.setAlpha(0.2f);
                    holder.itemView.setEnabled(false);
                }

            } else {

                // Even with a healthy status, the controller can still flag the slot as sold out
                // by its id.
                if (TcnVendIF.getInstance().isSlotNoSoldOut(info.getCoil_id())) {
                    if (TextUtils.isEmpty(m_soldOutText)) {
                        holder.textprice.setText(R.string.ui_base_ui_sold_out);
                    } else {
                        holder.textprice.setText(m_soldOutText);
                    }
                    holder.imageGoods.setAlpha(0.3f);
                    holder.itemView.setEnabled(false);
                } else {

                    // Stock of 0 or below counts as sold out, so only positive stock shows the
                    // price.
                    if (info.getExtant_quantity() > 0) {
                        holder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(info.getPar_price())));
                        holder.imageGoods.setAlpha(1.0f);
                        holder.itemView.setEnabled(true);
                    } else {
                        if (TextUtils.isEmpty(m_soldOutText)) {
                            holder.textprice.setText(R.string.ui_base_ui_sold_out);
                        } else {
                            holder.textprice.setText(m_soldOutText);
                        }
                        holder.imageGoods.setAlpha(0.3f);
                        holder.itemView.setEnabled(false);
                    }
                }
            }

            // The listener is attached to disabled tiles as well, but Android does not deliver
            // clicks to a disabled view, so only enabled tiles report taps. The position passed on
            // is the one captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onHandleAisleListener.onItemView(position, info);


                }
            });

        } else {
            // Every view is cleared so that a recycled tile shows none of the slot it showed
            // before.
            if (null != holder.textname) {
                holder.textname.setText("");
            }
            if (null != holder.slot_no_text) {
                holder.slot_no_text.setText("");
            }
            if (null != holder.textprice) {
                holder.textprice.setText("");
            }
            if (null != holder.imageGoods) {
                holder.imageGoods.setImageDrawable(null);
            }
            holder.itemView.setEnabled(false);
            // The old listener is dropped so a recycled tile cannot report the slot it used to
            // show.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public void setNewData(List<Coil_info> data) {
        datas = data == null ? new ArrayList<Coil_info>() : data;
        super.notifyDataSetChanged();
    }

    /**
     * Receives the bind-time position and the slot data of a tapped, enabled tile.
     */
    public interface OnHandleAisleListener {
        void onItemView(int position, Coil_info data);
    }

    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageGoods = null;
        public TextView textname = null;
        public TextView textcoilId = null;
        public TextView textprice = null;

        public TextView slot_no_text = null;

        public GoodsAisleViewHolder(View v, int viewType) {
            super(v);
            slot_no_text = (TextView) v.findViewById(R.id.slot_no_text);
            textprice = (TextView) v.findViewById(R.id.textprice);
            textname = (TextView) v.findViewById(R.id.textname);
            imageGoods = (ImageView) v.findViewById(R.id.img);
            textcoilId = (TextView) v.findViewById(R.id.textcoiId);
        }
    }

}
