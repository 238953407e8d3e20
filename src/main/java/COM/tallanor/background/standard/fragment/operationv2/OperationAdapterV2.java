/*
 * RecyclerView adapter that shows a list of Coil_info slots in one of two row layouts, chosen once
 * by the constructor flag. The detailed layout has name, capacity, price, status overlays and a
 * selection mark; the stock-editing layout binds only id and image. onBindViewHolder reads each
 * item and sets its texts and overlays, and attaches the click and long-click listeners supplied
 * through the setters. Selection lives in each Coil_info's selected flag. The select, clear,
 * toggle and query methods change or read that flag and notify the affected rows so they rebind.
 */
package com.tallanor.background.standard.fragment.operationv2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class OperationAdapterV2 extends RecyclerView.Adapter<OperationAdapterV2.GoodsAisleViewHolder> {
    private List<Coil_info> datas;
    public static boolean isOpenViewSelect = false;
    public final String TAG = "OperationAdapter";


    public void setOnHandleAisleListener(OnHandleAisleListener onHandleAisleListener) {
        this.onHandleAisleListener = onHandleAisleListener;
    }

    private OnHandleAisleListener onHandleAisleListener;


    /**
     * Picks the row layout and which holder views get bound; the other layout's holder fields stay
     * null.
     */
    private boolean isAdd = false;

    private int cabineSum = 0;

    /**
     * The list reference is kept as given, so removeItem and the selection methods change the
     * caller's list.
     */
    public OperationAdapterV2(boolean isShowStock, List<Coil_info> data, int cabine) {
        this.isAdd = isShowStock;
        this.datas = data;
        this.cabineSum = cabine;

    }

    @NonNull
    @Override
    public OperationAdapterV2.GoodsAisleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout choice ignores viewType, so every row in one adapter uses the same layout.
        if (!isAdd) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_aisle_01_item_v2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_aisle_03_item, parent, false);
        }
        if (view != null) {
            return new GoodsAisleViewHolder(view, viewType, isAdd);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OperationAdapterV2.GoodsAisleViewHolder holder, int position) {
        Coil_info data = datas.get(position);
        // Listeners are reattached on every bind because holders are recycled across positions.
        // The setters do not notify, so a listener set later only reaches rows bound afterwards.
        holder.itemView.setOnLongClickListener(longClickListener);
        if (data != null) {
            int codeId = data.getCoil_id();
            // Ids below 10 get a leading zero; for example, 7 shows as "07" and 12 as "12".
            holder.tvAisleId.setText(codeId < 10 ? "0" + codeId : String.valueOf(codeId));
            holder.tvAisleId.setTextSize(25);
            holder.tvAisleId.getPaint().setFakeBoldText(true);
            // An empty or null image url shows the empty placeholder instead of loading an image.
            if (TextUtils.isEmpty(data.getImg_url())) {
                holder.ivGoodsImg.setImageResource(R.mipmap.empty);
            } else {
                ImageHelper.loadImage(holder.ivGoodsImg, data.getImg_url());
            }
            if (isAdd) {
                // The stock-editing layout has no name, size, price, status or selection views.
                holder.itemView.setOnClickListener(clickListener);
                // Returning here also skips the selection block at the end, whose view is not
                // bound in this layout.
                return;
            }
            holder.tvGoodsName.setText(data.getPar_name());
            // Shows the capacity label followed by remaining/capacity; for example, 5 left of 10
            // gives the label plus "5/10".
            holder.tvGoodsSize.setText(holder.itemView.getContext().getResources().getString(R.string.background_slot_cap) + String.valueOf(data.getExtant_quantity()) + "/" + data.getCapacity());
            // The raw par_price is turned into display text by TcnBoardIF.getShowPrice.
            holder.tvGoodsPrice.setText(holder.itemView.getContext().getResources().getString(R.string.background_ui_price) + TcnBoardIF.getInstance().getShowPrice(String.valueOf(data.getPar_price())));
            holder.tvGoodsInfo.setText(data.getContent());
            // Any stored background language other than "zh" sets these texts to size 20.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                holder.tvGoodsName.setTextSize(20);
                holder.tvGoodsSize.setTextSize(20);
                holder.tvGoodsPrice.setTextSize(20);
                holder.tvGoodsInfo.setTextSize(20);
                holder.tvGoodsStatus.setTextSize(20);
                holder.tvAisleFault.setTextSize(20);
            }
            // For slotStatus 0, work_status alone decides the overlays. A code of 0 hides gray,
            // circle and both texts; any other code shows the overlays and the fault label with
            // that code appended.
            int slotStatus = data.getSlotStatus();
            if (slotStatus == 0) {
                int slotErrCode = data.getWork_status();
                if (slotErrCode == 0) {
                    holder.viewGray.setVisibility(View.GONE);
                    holder.viewCircle.setVisibility(View.GONE);
                    holder.tvGoodsStatus.setVisibility(View.GONE);
                    holder.tvAisleFault.setVisibility(View.GONE);
                } else {
                    holder.viewGray.setVisibility(View.VISIBLE);
                    holder.viewCircle.setVisibility(View.VISIBLE);
                    holder.tvAisleFault.setVisibility(View.VISIBLE);
                    holder.tvGoodsStatus.setVisibility(View.GONE);
                    holder.tvAisleFault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + slotErrCode);
                }

            } else {
                // Every nonzero slotStatus greys the row. Values 1 to 4 show a fixed status
                // string, and 3 and 4 share the disable text.
                holder.viewGray.setVisibility(View.VISIBLE);
                holder.viewCircle.setVisibility(View.VISIBLE);
                if (slotStatus == 1) {
                    holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                    holder.tvAisleFault.setVisibility(View.GONE);
                    holder.tvGoodsStatus.setText(R.string.background_slot_state_have_no_goods);
                } else if (slotStatus == 2) {
                    //通道故障
                    holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                    holder.tvAisleFault.setVisibility(View.GONE);
                    holder.tvGoodsStatus.setText(R.string.background_slot_state_fault);
                } else if (slotStatus == 3) {
                    //通道禁用
                    holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                    holder.tvAisleFault.setVisibility(View.GONE);
                    holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                } else if (slotStatus == 4) {
                    holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                    holder.tvAisleFault.setVisibility(View.GONE);
                    holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                } else {

                    // Statuses above 4 or below 0 fall back to work_status. A code of 0 shows the
                    // disable text; otherwise the fault label is shown with the code, so code 5
                    // gives the label followed by 5.
                    int slotErrCode = data.getWork_status();

                    if (slotErrCode == 0) {
                        //正常
                        holder.tvAisleFault.setVisibility(View.GONE);
                        holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                        holder.tvGoodsStatus.setText(R.string.background_slot_state_disable);
                    } else {
                        holder.tvAisleFault.setVisibility(View.VISIBLE);
                        holder.tvGoodsStatus.setVisibility(View.GONE);
                        holder.tvAisleFault.setText(holder.itemView.getContext().getResources().getString(R.string.background_notify_slot_code) + slotErrCode);
                    }

                }
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // A null item resets every view to blank or default text, so a recycled holder keeps
            // nothing from its previous slot. Clearing the click listener makes the row ignore
            // taps.
            holder.ivGoodsImg.setImageResource(R.mipmap.empty);
            holder.tvAisleId.setText("");
            holder.tvGoodsName.setText("");
            holder.tvGoodsSize.setText(holder.itemView.getContext().getResources().getString(R.string.specifications));
            holder.tvGoodsPrice.setText(holder.itemView.getContext().getResources().getString(R.string.background_ui_price));
            holder.tvGoodsInfo.setText("");
            holder.viewGray.setVisibility(View.GONE);
            holder.viewCircle.setVisibility(View.GONE);
            holder.tvGoodsStatus.setVisibility(View.GONE);
            holder.tvAisleFault.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.tvStatus.setText("");
            holder.aisleMark.setBackgroundResource(0);

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                holder.tvGoodsName.setTextSize(20);
                holder.tvGoodsSize.setTextSize(20);
                holder.tvGoodsPrice.setTextSize(20);
                holder.tvGoodsInfo.setTextSize(20);
            }

        }

        // The selection mark follows the item's own flag and is hidden for null items.
        if (data != null && data.isSelected()) {
            holder.view_select_goods.setVisibility(View.VISIBLE);
        } else {
            holder.view_select_goods.setVisibility(View.GONE);
        }

    }

    private View.OnLongClickListener longClickListener;

    public void setLongClickListener(View.OnLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //设置选中位置
    public void setSelected(int position, boolean isSelected) {
        // Both branches invert the item's flag, so each call toggles it whatever isSelected is.
        // For example, a flag of false with isSelected false becomes true.
        if (datas.get(position).isSelected() != isSelected) {
            datas.get(position).setSelected(isSelected);
            notifyItemChanged(position);
        } else {
            datas.get(position).setSelected(!isSelected);
            notifyItemChanged(position);
        }

    }

    /**
     * Rebinds the whole list because every row may change; selectAllSelect does the same with
     * true.
     */
    public void cleanAllSelect() {
        for (Coil_info data : datas) {
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void selectAllSelect() {
        for (Coil_info data : datas) {
            data.setSelected(true);
        }
        notifyDataSetChanged();
    }


    /**
     * Removes from the shared list and animates only that row. Positions after it drop by one, so
     * any stored positions past it no longer match.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);

    }

    public void selectRangeChange(int startRow, int endRow, boolean isSelected) {
        if (startRow < 0) {
            return;
        }

        if (endRow >= datas.size()) {
            return;
        }

    }

    /**
     * Sets one row's flag to isSelect without toggling. Negative indexes are ignored, and the row
     * is only rebound when its flag actually changes.
     */
    public void selectRangChangeOne(int clickIndex, boolean isSelect) {
        if (clickIndex < 0) {
            return;
        }
        if (isSelect) {
            dataSelectOne(clickIndex);
        } else {
            dataUnselectOne(clickIndex);
        }
    }

    /**
     * Counts items whose flag is set; an empty list gives 0.
     */
    public int getSelectedSize() {
        if (datas.isEmpty()) {
            return 0;
        }
        int selectCount = 0;
        for (Coil_info data : datas) {
            if (data.isSelected())
                selectCount = selectCount + 1;
        }
        return selectCount;
    }

    /**
     * Returns null for an empty list. When there are items it returns a new list, which is empty
     * if none are selected, so callers must handle both cases.
     */
    public List<Coil_info> getSelectedData() {
        List<Coil_info> selectAisleList = null;
        if (datas.isEmpty()) {
            return selectAisleList;
        }
        selectAisleList = new ArrayList<>();
        for (Coil_info data : datas) {
            if (data.isSelected()) {
                selectAisleList.add(data);
            }
        }
        return selectAisleList;
    }

    private void dataSelectOne(int clickIndex) {
        Coil_info data = getItem(clickIndex);
        if (!data.isSelected()) {
            data.setSelected(true);
            notifyItemChanged(clickIndex);
        }
    }

    private void dataUnselectOne(int clickIndex) {
        Coil_info data = getItem(clickIndex);
        if (data.isSelected()) {
            data.setSelected(false);
            notifyItemChanged(clickIndex);
        }
    }


    public Coil_info getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }


    //设置Item数据
    public void setNewData(List<Coil_info> data) {
        // Null input becomes an empty list, so after this call datas is never null.
        datas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row. Only the group matching the isAdd flag is looked up, so the
     * other layout's fields are null and must not be used in that mode.
     */
    public static final class GoodsAisleViewHolder extends RecyclerView.ViewHolder {


        private TextView tvAisleId;
        private ImageView ivGoodsImg;
        private View aisleMark;
        private TextView tvStatus;


        private TextView tvGoodsName;
        private TextView tvGoodsSize;
        private TextView tvGoodsPrice;
        private TextView tvGoodsInfo;

        private View viewGray;
        private View viewCircle;
        private TextView tvAisleFault;
        private TextView tvGoodsStatus;
        private View view_select_goods;


        private TextView tvGoodsCapacity;
        private TextView tvStockTip;
        private TextView tvMinus;
        private TextView tvAdd;
        private TextView tvGoodsStock;

        private Button btFull;


        public GoodsAisleViewHolder(@NonNull View itemView, int viewType, boolean isAdd) {
            super(itemView);
            if (!isAdd) {
                tvAisleId = itemView.findViewById(R.id.tv_aisle_id);
                ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
                aisleMark = itemView.findViewById(R.id.view_aisle_mark);
                tvStatus = itemView.findViewById(R.id.tv_aisle_status);

                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsSize = itemView.findViewById(R.id.tv_goods_size);
                tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
                tvGoodsInfo = itemView.findViewById(R.id.tv_goods_info);

                viewGray = itemView.findViewById(R.id.view_gray);
                viewCircle = itemView.findViewById(R.id.view_circle);
                tvAisleFault = itemView.findViewById(R.id.tv_aisle_fault);
                tvGoodsStatus = itemView.findViewById(R.id.tv_goods_status);
                view_select_goods = itemView.findViewById(R.id.view_select_goods);
            } else {
                tvAisleId = itemView.findViewById(R.id.tv_aisle_id);
                ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
                aisleMark = itemView.findViewById(R.id.view_aisle_mark);
                tvStatus = itemView.findViewById(R.id.tv_aisle_status);


                tvGoodsCapacity = itemView.findViewById(R.id.tv_goods_capacity);
                tvStockTip = itemView.findViewById(R.id.tv_goods_stock_tip);
                tvMinus = itemView.findViewById(R.id.tv_minus);
                tvAdd = itemView.findViewById(R.id.tv_add);
                tvGoodsStock = itemView.findViewById(R.id.tv_goods_stock);
                btFull = itemView.findViewById(R.id.bt_full);
            }

        }
    }


    /**
     * Callback for per-row stock changes, each given the row position and its item; it is stored
     * through setOnHandleAisleListener.
     */
    public interface OnHandleAisleListener {

        void onMinus(int pos, Coil_info data);

        void onAdd(int pos, Coil_info data);

        void onAddFull(int pos, Coil_info data);
    }


}
