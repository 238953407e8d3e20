/*
 * Shows a grid of vending slots (Coil_info items) in one of two modes fixed at construction. The
 * view mode shows name, spec, price, description and a status overlay. The stock mode shows
 * capacity, current stock and minus, add and fill buttons. onCreateViewHolder inflates the layout
 * for the mode, and GoodsAisleViewHolder looks up only that layout's views, so onBindViewHolder
 * must touch only the views of the same mode. In view mode a tap opens an edit screen chosen by
 * board type and slot id; in stock mode taps go to the OnHandleAisleListener with the row position
 * and item.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.tallanor.background.standard.activity.AisleCoffeeManageActivity;
import com.tallanor.bcomm.CargoEditActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.GoodsAisleViewHolder> {
    /**
     * Chooses the layout, the views the holder looks up and the bind path; set only by the
     * constructor, so it stays the same for the adapter's life.
     */
    private boolean isAdd = false;

    /**
     * Held by reference as given, so changes the caller makes to the list appear on the next bind;
     * may be null, which getItemCount treats as empty.
     */
    private List<Coil_info> datas;
    /**
     * Optional; when unset, stock-mode button taps are logged and nothing else happens.
     */
    private OnHandleAisleListener onHandleAisleListener;

    public final String TAG = "OperationAdapter";

    /**
     * Passed through unchanged as the "CabineSum" extra when a view-mode row opens
     * CargoEditActivity.
     */
    private int cabineSum = 0;

    /**
     * Stock-mode callbacks, each given the position and item captured when the row was last bound;
     * the adapter changes no quantities itself, so the listener must update the item and refresh
     * the adapter.
     */
    public interface OnHandleAisleListener {
        void onMinus(int position, Coil_info coil_info);

        void onAddFull(int position, Coil_info coil_info);

        void onAdd(int position, Coil_info coil_info);
    }

    public OperationAdapter(boolean isAdd, List<Coil_info> coil_infos, int cabineSum) {
        this.isAdd = isAdd;
        this.datas = coil_infos;
        this.cabineSum = cabineSum;
    }

    public void setOnHandleAisleListener(OnHandleAisleListener onHandleAisleListener) {
        this.onHandleAisleListener = onHandleAisleListener;
    }


    @Override
    public OperationAdapter.GoodsAisleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (isAdd == false) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_aisle_01_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_aisle_03_item, parent, false);
        }

        if (view != null) {
            OperationAdapter.GoodsAisleViewHolder aisleViewHolder = new OperationAdapter.GoodsAisleViewHolder(view, viewType, isAdd);
            return aisleViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final OperationAdapter.GoodsAisleViewHolder holder, final int position) {
        if (isAdd == false) {
            final Coil_info goodsAisle = datas.get(position);
            if (goodsAisle != null) {
                final int aisleId = goodsAisle.getCoil_id();

                // Pads single-digit ids with a leading zero: id 7 shows "07", 12 shows "12", 105
                // shows "105".
                holder.tvAisleId.setText((aisleId < 10 ? "0" : "") + aisleId);
                if (TextUtils.isEmpty(goodsAisle.getImg_url())) {
                    holder.ivGoodsImg.setImageResource(R.mipmap.empty);
                } else {
                    ImageHelper.loadImage(holder.ivGoodsImg, goodsAisle.getImg_url());
                }
                holder.tvGoodsName.setText(goodsAisle.getPar_name());
                holder.tvGoodsSize.setText(holder.itemView.getContext().getResources().getString(R.string.specifications) + goodsAisle.getGoodsSpec());
                // The raw par_price is handed to TcnBoardIF as a string, and the returned text is
                // shown after the price label.
                holder.tvGoodsPrice.setText(holder.itemView.getContext().getResources().getString(R.string.price) + TcnBoardIF.getInstance().getShowPrice(String.valueOf(goodsAisle.getPar_price())));
                holder.tvGoodsInfo.setText(goodsAisle.getContent());
                // For any default language other than Chinese these text views are set to size 20
                // (scaled pixels, the TextView default unit).
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    holder.tvGoodsName.setTextSize(20);
                    holder.tvGoodsSize.setTextSize(20);
                    holder.tvGoodsPrice.setTextSize(20);
                    holder.tvGoodsInfo.setTextSize(20);
                    holder.tvGoodsStatus.setTextSize(20);
                    holder.tvAisleFault.setTextSize(20);
                }

                TcnBoardIF.getInstance().getSlotHeatCoolStatus(goodsAisle.getCoil_id());
                int goodsStatus2 = goodsAisle.getSlotStatus();
                // Status decision: slot status 0 with work status 0 hides the overlay; slot status
                // 0 with a nonzero work status, e.g. 5, shows the gray overlay and the fault label
                // followed by 5; slot statuses 1 to 4 show the overlay with a status text; any
                // other slot status falls back to the work status.
                if (goodsStatus2 == 0) {//0正常
                    //获取具体错误
                    int faultCode = goodsAisle.getWork_status();//0正常
                    if (faultCode == 0) {//正常
                        holder.viewGray.setVisibility(View.GONE);
                        holder.viewCircle.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setVisibility(View.GONE);
                        holder.tvAisleFault.setVisibility(View.GONE);
                    } else {//错误
                        holder.viewGray.setVisibility(View.VISIBLE);
                        holder.viewCircle.setVisibility(View.VISIBLE);
                        holder.tvAisleFault.setVisibility(View.VISIBLE);
                        holder.tvGoodsStatus.setVisibility(View.GONE);
                        holder.tvAisleFault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + faultCode);
                    }
                } else {
                    // Every nonzero slot status shows the gray overlay and circle; the branches
                    // below only choose which of the two labels is visible and its text.
                    holder.viewGray.setVisibility(View.VISIBLE);
                    holder.viewCircle.setVisibility(View.VISIBLE);
                    if (goodsStatus2 == 1) {
                        holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                        holder.tvAisleFault.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setText(R.string.background_slot_state_have_no_goods);

                    } else if (goodsStatus2 == 2) {
                        holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                        holder.tvAisleFault.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setText(R.string.background_slot_state_fault);
                    } else if (goodsStatus2 == 3) {
                        holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                        holder.tvAisleFault.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                    } else if (goodsStatus2 == 4) {
                        // Status 4 shows the same disable text as status 3.
                        holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                        holder.tvAisleFault.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                    } else {
                        // Unlisted slot statuses: work status 0 shows the disable text, otherwise
                        // the fault code is shown, e.g. work status 9 gives the fault label
                        // followed by 9.
                        int faultCode = goodsAisle.getWork_status();//0正常
                        if (faultCode == 0) {//正常
                            holder.tvAisleFault.setVisibility(View.GONE);
                            holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                            holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                        } else {//错误
                            holder.tvAisleFault.setVisibility(View.VISIBLE);
                            holder.tvGoodsStatus.setVisibility(View.GONE);
                            holder.tvAisleFault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + faultCode);
                        }
                    }
                }
                // Tap routing: with board type 1538 or 1539, slots numbered up to 100 open
                // AisleCoffeeManageActivity and higher ones open CargoEditActivity; any other
                // board type opens CargoEditActivity for every slot. Example: on board 1538 slot
                // 100 goes to AisleCoffeeManageActivity, slot 101 to CargoEditActivity.
                if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                    if (goodsAisle.getCoil_id() <= 100) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = v.getContext();
                                Intent intent = new Intent(context, AisleCoffeeManageActivity.class);
                                // The target screen gets the slot id from the "flag" extra.
                                intent.putExtra("flag", goodsAisle.getCoil_id());
                                // This flag lets startActivity work even when the view's context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = v.getContext();
                                Intent intent = new Intent(context, CargoEditActivity.class);
                                intent.putExtra("flag", goodsAisle.getCoil_id());
                                intent.putExtra("CabineSum", cabineSum);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                    }
                } else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = v.getContext();
                            Intent intent = new Intent(context, CargoEditActivity.class);
                            intent.putExtra("flag", goodsAisle.getCoil_id());
                            intent.putExtra("CabineSum", cabineSum);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // A null item still takes its position; the row is reset to blank labels and its
                // tap listener removed, so a recycled row cannot open the screen of its former
                // slot.
                holder.ivGoodsImg.setImageResource(R.mipmap.empty);
                holder.tvAisleId.setText("");
                holder.tvGoodsName.setText("");
                holder.tvGoodsSize.setText(holder.itemView.getContext().getResources().getString(R.string.specifications));
                holder.tvGoodsPrice.setText(holder.itemView.getContext().getResources().getString(R.string.price));
                holder.tvGoodsInfo.setText("");
                holder.viewGray.setVisibility(View.GONE);
                holder.viewCircle.setVisibility(View.GONE);
                holder.tvGoodsStatus.setVisibility(View.GONE);
                holder.tvAisleFault.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                holder.tvStatus.setText("");
                // Resource id 0 clears the background.
                holder.aisleMark.setBackgroundResource(0);

                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    holder.tvGoodsName.setTextSize(20);
                    holder.tvGoodsSize.setTextSize(20);
                    holder.tvGoodsPrice.setTextSize(20);
                    holder.tvGoodsInfo.setTextSize(20);
                }
            }
        } else {
            // Stock mode uses the same id formatting and image handling as view mode; capacity and
            // extant quantity are shown straight from the item.
            final Coil_info goodsAisle = datas.get(position);
            if (goodsAisle != null) {
                final int aisleId = goodsAisle.getCoil_id();

                holder.tvAisleId.setText((aisleId < 10 ? "0" : "") + aisleId);
                if (TextUtils.isEmpty(goodsAisle.getImg_url())) {
                    holder.ivGoodsImg.setImageResource(R.mipmap.empty);
                } else {
                    ImageHelper.loadImage(holder.ivGoodsImg, goodsAisle.getImg_url());
                }
                String capacity = holder.itemView.getContext().getResources().getString(R.string.capacity) + goodsAisle.getCapacity();
                holder.tvGoodsCapacity.setText(capacity);
                holder.tvGoodsStock.setText(String.valueOf(goodsAisle.getExtant_quantity()));

                // The returned value is only written to the debug log; the buttons depend on
                // getSlotStatus alone.
                int goodsStatus = TcnBoardIF.getInstance().getSlotHeatCoolStatus(goodsAisle.getCoil_id());
                TcnBoardIF.getInstance().LoggerDebug(TAG,"goodsStatus=" + goodsStatus);
                // Only slot status 0 enables the three buttons and attaches listeners; any other
                // status disables them and grays the texts.
                if (goodsAisle.getSlotStatus() == 0) {
                    holder.btFull.setEnabled(true);
                    holder.tvMinus.setEnabled(true);
                    holder.tvAdd.setEnabled(true);
                    int blueColor = Color.parseColor("#FF1F9BEE");
                    holder.tvGoodsCapacity.setTextColor(blueColor);
                    holder.tvStockTip.setTextColor(blueColor);
                    holder.tvMinus.setTextColor(blueColor);
                    holder.tvAdd.setTextColor(blueColor);
                    holder.tvGoodsStock.setTextColor(Color.parseColor("#FF666666"));
                    holder.btFull.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG,"--点击补满--");
                            if (null != onHandleAisleListener) {
                                // position is the index at this bind and stays in the listener
                                // until the row is bound again.
                                onHandleAisleListener.onAddFull(position, goodsAisle);
                            }
                        }
                    });
                    holder.tvMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG,"--点击减少--");
                            if (null != onHandleAisleListener) {
                                onHandleAisleListener.onMinus(position,goodsAisle);
                            }
                        }
                    });
                    holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG,"--点击添加--");
                            if (null != onHandleAisleListener) {
                                onHandleAisleListener.onAdd(position, goodsAisle);
                            }
                        }
                    });
                }else{
                    holder.btFull.setEnabled(false);
                    holder.tvMinus.setEnabled(false);
                    holder.tvAdd.setEnabled(false);
                    int grayColor = Color.parseColor("#FFD5D5D5");
                    holder.tvGoodsCapacity.setTextColor(grayColor);
                    holder.tvStockTip.setTextColor(grayColor);
                    holder.tvMinus.setTextColor(grayColor);
                    holder.tvAdd.setTextColor(grayColor);
                    holder.tvGoodsStock.setTextColor(grayColor);
                }
                // the add layout has no name/size/price/info views
                if (!Locale.getDefault().getLanguage().equals("zh") && holder.tvGoodsName != null) {
                    holder.tvGoodsName.setTextSize(20);
                    holder.tvGoodsSize.setTextSize(20);
                    holder.tvGoodsPrice.setTextSize(20);
                    holder.tvGoodsInfo.setTextSize(20);
                }
            } else {
                // Null item in stock mode: blank id, empty image, bare capacity label and stock
                // "0", with all three buttons disabled.
                holder.ivGoodsImg.setImageResource(R.mipmap.empty);
                holder.tvAisleId.setText("");
                holder.tvGoodsCapacity.setText(holder.itemView.getContext().getResources().getString(R.string.capacity));
                holder.tvGoodsStock.setText("0");
                holder.btFull.setEnabled(false);
                holder.tvMinus.setEnabled(false);
                holder.tvAdd.setEnabled(false);
                holder.tvStatus.setText("");
                holder.aisleMark.setBackgroundResource(0);

                if (!Locale.getDefault().getLanguage().equals("zh") && holder.tvGoodsName != null) {
                    holder.tvGoodsName.setTextSize(20);
                    holder.tvGoodsSize.setTextSize(20);
                    holder.tvGoodsPrice.setTextSize(20);
                    holder.tvGoodsInfo.setTextSize(20);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null passed to the constructor gives zero rows and
        // onBindViewHolder is never called.
        return null == datas ? 0 : datas.size();
    }

    public void setNewData(List<Coil_info> list) {
        // Replacing null with an empty list keeps datas non-null after this call.
        if (null == list) {
            list = new ArrayList<>();
        }
        this.datas = list;
        // Rebinds every visible row, because no finer change information is passed.
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row; only the lookups for the chosen mode run, so the other mode's
     * fields stay null.
     */
    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAisleId, tvGoodsName, tvGoodsSize, tvGoodsPrice,tvGoodsInfo;
        private ImageView ivGoodsImg;
        private TextView tvGoodsCapacity,tvStockTip,tvMinus,tvAdd,tvGoodsStock;

        private Button btFull;
        private View viewGray, viewCircle;
        private TextView tvAisleFault, tvGoodsStatus;

        private View aisleMark;
        private TextView tvStatus;

        public GoodsAisleViewHolder(View itemView, int vType, boolean isAdd) {
            super(itemView);
            // View mode also reads the overlay, circle and both status labels that the status
            // decision in onBindViewHolder sets.
            if (isAdd == false) {
                tvAisleId = (TextView) itemView.findViewById(R.id.tv_aisle_id);
                ivGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                aisleMark = (View) itemView.findViewById(R.id.view_aisle_mark);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_aisle_status);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsSize = (TextView) itemView.findViewById(R.id.tv_goods_size);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvGoodsInfo = (TextView) itemView.findViewById(R.id.tv_goods_info);
                viewGray = (View) itemView.findViewById(R.id.view_gray);
                viewCircle = (View) itemView.findViewById(R.id.view_circle);
                tvAisleFault = (TextView) itemView.findViewById(R.id.tv_aisle_fault);
                tvGoodsStatus = (TextView) itemView.findViewById(R.id.tv_goods_status);
            }else{
                // Stock mode looks up capacity, stock and the three controls; name, spec, price,
                // info, overlay and status labels stay null.
                tvAisleId = (TextView) itemView.findViewById(R.id.tv_aisle_id);
                ivGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                aisleMark = (View) itemView.findViewById(R.id.view_aisle_mark);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_aisle_status);
                tvGoodsCapacity = (TextView) itemView.findViewById(R.id.tv_goods_capacity);
                tvStockTip = (TextView) itemView.findViewById(R.id.tv_goods_stock_tip);
                tvMinus = (TextView) itemView.findViewById(R.id.tv_minus);
                tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
                tvGoodsStock = (TextView) itemView.findViewById(R.id.tv_goods_stock);
                btFull = (Button)itemView.findViewById(R.id.bt_full);
            }

        }
    }


}
