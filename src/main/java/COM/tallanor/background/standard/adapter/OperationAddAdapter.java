/*
 * Binds a grid of slots for changing stock, with every row using the stock layout of capacity,
 * current stock and minus, add and fill buttons. onBindViewHolder enables the buttons for each
 * non-null item and passes taps to the OnHandleAisleListener with the bound position and item.
 * Null items get a blank row with no listeners and disabled buttons. setNewData replaces the list
 * and redraws all rows.
 */
package com.tallanor.background.standard.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class OperationAddAdapter extends RecyclerView.Adapter<OperationAddAdapter.GoodsAisleViewHolder> {
    private boolean isAdd = false;

    /**
     * Held by reference as passed; null counts as empty in getItemCount.
     */
    private List<Coil_info> datas;
    /**
     * Optional; with none set, button taps only write a debug log.
     */
    private OnHandleAisleListener onHandleAisleListener;

    public final String TAG = "OperationAdapter";


    /**
     * Receives the position and item captured at bind time; the adapter changes no quantities
     * itself, so the listener updates the item and refreshes.
     */
    public interface OnHandleAisleListener {
        void onMinus(int position, Coil_info coil_info);

        void onAddFull(int position, Coil_info coil_info);

        void onAdd(int position, Coil_info coil_info);
    }

    public OperationAddAdapter(List<Coil_info> coil_infos) {
        this.datas = coil_infos;
    }

    public void setOnHandleAisleListener(OnHandleAisleListener onHandleAisleListener) {
        this.onHandleAisleListener = onHandleAisleListener;
    }


    @Override
    public OperationAddAdapter.GoodsAisleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType plays no part; all rows share one layout.
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_aisle_03_item, parent, false);

        if (view != null) {
            OperationAddAdapter.GoodsAisleViewHolder aisleViewHolder = new OperationAddAdapter.GoodsAisleViewHolder(view, viewType);
            return aisleViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final OperationAddAdapter.GoodsAisleViewHolder holder, final int position) {
        // Unlike the stock mode of OperationAdapter, the buttons here are enabled for every
        // non-null item, whatever its slot status.
        final Coil_info goodsAisle = datas.get(position);
        if (goodsAisle != null) {
            final int aisleId = goodsAisle.getCoil_id();

            // Example: id 3 shows "03", id 25 shows "25".
            holder.tvAisleId.setText((aisleId < 10 ? "0" : "") + aisleId);
            if (TextUtils.isEmpty(goodsAisle.getImg_url())) {
                holder.ivGoodsImg.setImageResource(R.mipmap.empty);
            } else {
                ImageHelper.loadImage(holder.ivGoodsImg, goodsAisle.getImg_url());
            }
            // Builds the capacity label, a full-width colon and the number, e.g. the label, then
            // "：", then 8.
            String capacity = holder.itemView.getContext().getResources().getString(R.string.capacity)+"："+ goodsAisle.getCapacity();
            holder.tvGoodsCapacity.setText(capacity);
            holder.tvGoodsStock.setText(String.valueOf(goodsAisle.getExtant_quantity()));

            goodsAisle.getSlotStatus();
            // Enabling is unconditional, which also re-enables a recycled holder that a null item
            // disabled earlier.
            holder.btFull.setEnabled(true);
            holder.tvMinus.setEnabled(true);
            holder.tvAdd.setEnabled(true);
            int blueColor = Color.parseColor("#FF1F9BEE");
            holder.tvGoodsCapacity.setTextColor(blueColor);
            holder.tvStockTip.setTextColor(blueColor);
            holder.tvMinus.setTextColor(blueColor);
            holder.tvAdd.setTextColor(blueColor);
            holder.tvGoodsStock.setTextColor(Color.parseColor("#FF666666"));
            // Each bind replaces the previous listener, so a tap reports the item shown now.
            holder.btFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--点击补满--");
                    if (null != onHandleAisleListener) {
                        onHandleAisleListener.onAddFull(position, goodsAisle);
                    }
                }
            });
            holder.tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--点击减少--");
                    if (null != onHandleAisleListener) {
                        onHandleAisleListener.onMinus(position, goodsAisle);
                    }
                }
            });
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--点击添加--");
                    if (null != onHandleAisleListener) {
                        onHandleAisleListener.onAdd(position, goodsAisle);
                    }
                }
            });
        } else {
            // The holder may be recycled from a filled row, so texts are blanked, listeners
            // removed and buttons disabled; each of these keeps taps from reaching the callback
            // with the former item.
            holder.ivGoodsImg.setImageResource(R.mipmap.empty);
            holder.tvAisleId.setText("");
            holder.tvGoodsCapacity.setText(holder.itemView.getContext().getResources().getString(R.string.capacity));
            holder.tvGoodsStock.setText("0");
            holder.tvStatus.setText("");
            // Resource id 0 removes the background.
            holder.aisleMark.setBackgroundResource(0);
            holder.btFull.setOnClickListener(null);
            holder.tvMinus.setOnClickListener(null);
            holder.tvAdd.setOnClickListener(null);
            holder.btFull.setEnabled(false);
            holder.tvMinus.setEnabled(false);
            holder.tvAdd.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == datas ? 0 : datas.size();
    }

    public void setNewData(List<Coil_info> list) {
        // After this call datas is never null.
        if (null == list) {
            list = new ArrayList<>();
        }
        this.datas = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the stock layout's views; aisleMark and tvStatus are written only when an item is
     * null.
     */
    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAisleId;
        private ImageView ivGoodsImg;
        private TextView tvGoodsCapacity, tvStockTip, tvMinus, tvAdd, tvGoodsStock;

        private Button btFull;

        private View aisleMark;
        private TextView tvStatus;

        /**
         * vType is not used in the lookups.
         */
        public GoodsAisleViewHolder(View itemView, int vType) {
            super(itemView);
            tvAisleId = (TextView) itemView.findViewById(R.id.tv_aisle_id);
            ivGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            aisleMark = (View) itemView.findViewById(R.id.view_aisle_mark);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_aisle_status);
            tvGoodsCapacity = (TextView) itemView.findViewById(R.id.tv_goods_capacity);
            tvStockTip = (TextView) itemView.findViewById(R.id.tv_goods_stock_tip);
            tvMinus = (TextView) itemView.findViewById(R.id.tv_minus);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvGoodsStock = (TextView) itemView.findViewById(R.id.tv_goods_stock);
            btFull = (Button) itemView.findViewById(R.id.bt_full);

        }
    }


}
