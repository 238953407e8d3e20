/*
 * Binds a list of slot records (SlotInfo) into RecyclerView rows for an operations screen, using
 * one of four display modes fixed when the adapter is built. onCreateViewHolder picks a layout and
 * holder class from that mode and from the board type read from shared config. It also wires each
 * row's click to the inherited item callback with the row's current SlotInfo. Both
 * onBindViewHolder overloads route to a per-mode setter that fills stock, price, test-result or
 * product-card views and paints a selected or unselected background. Expiry warnings come from
 * getExpirationTime, which combines per-slot extension data with a configured lead time.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;

import java.util.List;

public class OperationsStockSonAdapter extends V2BaseOperationsAdapter {

    /**
     * Display mode for every row of this adapter (1 to 4); both view creation and binding branch
     * on it, so all rows share one layout family.
     */
    private final int viewType;
    private Context mContext;
    /**
     * Static, so it is shared by all instances, and each constructor call overwrites it with the
     * current config value; the value 2583 selects the noodle layouts and binder in mode 4, and
     * 257 selects the slot layout in mode 1.
     */
    private static int YsBoardType;
    /**
     * Holds the raw parsed expiry instant from the latest getExpirationTime call, before the lead
     * time is subtracted; the mode-4 fault branch reads it, so it reflects whichever row was bound
     * last.
     */
    private long expireTime;
    /**
     * Read once in the constructor; when false, no expiry warning is shown in modes 1 and 4, but
     * the status-10002 text still is.
     */
    private boolean openExtTimeWaring;

    /**
     * Board type and the expiry-warning switch are snapshotted here, so config changes only take
     * effect in a newly created adapter.
     */
    public OperationsStockSonAdapter(int viewType, Context mContext) {
        this.viewType = viewType;
        this.mContext = mContext;
        YsBoardType = TcnShareUseData.getInstance().getYsBoardType();
        openExtTimeWaring = TcnShareUseData.getInstance().isOpenExtTimeWaring();
    }

    /**
     * The int argument is ignored; the layout comes only from the viewType field and YsBoardType,
     * so the holder class always matches what the bind methods for this mode cast to.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder;
        if (viewType == 4) {
            View view;
            if (YsBoardType == 2583) {//面条机
                view = View.inflate(parent.getContext(), R.layout.noodle_item_slot_layer_item, null);
            } else {
                view = View.inflate(parent.getContext(), R.layout.bstand_item_slotinfo_v2_layout, null);
            }
            holder = new MyViewHolder(view);
            final RecyclerView.ViewHolder layerSlotInfoHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than captured at creation,
                    // so the item looked up follows inserts and removals; NO_POSITION (a row being
                    // removed or not yet laid out) is skipped to avoid indexing mItems with -1.
                    if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SlotInfo info = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                        mItemClick.onClick(layerSlotInfoHolder, info, position);
                    }
                }
            });
        } else {
            // Mode 1 on board type 257 reuses the LayerSlotInfo slot layout; mode 1 on any other
            // board uses the compact stock layout with LayerStockInfo, which setViewType01
            // expects.
            if (viewType == 1) {
                if (YsBoardType == 257) {
                    final View view = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no_v2, null);
                    holder = new LayerSlotInfo(view);
                    final RecyclerView.ViewHolder layerSlotInfoHolder = holder;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                SlotInfo info = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                                mItemClick.onClick(layerSlotInfoHolder, info, position);
                            }
                        }
                    });
                } else {
                    final View view = View.inflate(parent.getContext(), R.layout.bstand_v2_item_slot_layer_stock, null);
                    holder = new LayerStockInfo(view);
                    final RecyclerView.ViewHolder layerSlotInfoHolder = holder;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                SlotInfo info = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                                mItemClick.onClick(layerSlotInfoHolder, info, position);
                            }
                        }
                    });
                }
            } else {
                // Modes 2 and 3, and any value other than 1 or 4, fall through to the
                // LayerSlotInfo layout.
                final View view = View.inflate(parent.getContext(), R.layout.bstand_item_slot_no_v2, null);
                holder = new LayerSlotInfo(view);
                final RecyclerView.ViewHolder layerSlotInfoHolder = holder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClick != null && layerSlotInfoHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            SlotInfo info = mItems.get(layerSlotInfoHolder.getAdapterPosition());
                            mItemClick.onClick(layerSlotInfoHolder, info, position);
                        }
                    }
                });
                // Modes 2 and 3 put price or test text into socket_text, so its font is set to 14
                // once at creation instead of on every bind.
                if (viewType == 2 || viewType == 3) {
                    ((LayerSlotInfo) holder).socket_text.setTextSize(14);
                }
            }
        }

        return holder;
    }

    /**
     * Payload (partial) updates rebind only rows whose SlotInfo is selected; an unselected row
     * receiving a payload keeps its current views. An empty payload list means a full rebind
     * through the two-argument overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SlotInfo info = mItems.get(position);
            if (info.select) {
                if (viewType == 1) {
                    setViewType01(info, holder);
                } else if (viewType == 2) {
                    setViewType02(info, holder);
                } else if (viewType == 3) {
                    setViewType03(info, holder);
                } else if (viewType == 4) {
                    if (YsBoardType == 2583) {//面条机
                        setViewTypeForNoddle(info, holder);
                    } else {
                        setViewType04(info, holder);
                    }
                }
            }
        }
    }

    /**
     * Full bind: looks up the item by position and dispatches on the mode, with mode 4 further
     * split by board type 2583.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotInfo info = mItems.get(position);
        if (viewType == 1) {
            setViewType01(info, holder);
        } else if (viewType == 2) {
            setViewType02(info, holder);
        } else if (viewType == 3) {
            setViewType03(info, holder);
        } else if (viewType == 4) {
            if (YsBoardType == 2583) {//面条机
                setViewTypeForNoddle(info, holder);
            } else {
                setViewType04(info, holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing
        // before data is set.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Mode 1: on board 257 it delegates to setViewType01PM; otherwise it shows slot id and
     * remaining quantity on two lines, e.g. id 12 with 5 left gives "12\n5".
     */
    @Override
    protected void setViewType01(SlotInfo info, RecyclerView.ViewHolder holder) {
        if (YsBoardType == 257) {
            setViewType01PM(info, holder);
        } else {
            LayerStockInfo layerStockInfoHolder = (LayerStockInfo) holder;
            layerStockInfoHolder.tv_name.setText(info.coil_info.getCoil_id() + "\n" + info.coil_info.getExtant_quantity());
            layerStockInfoHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            if (null != info.coil_info) {
                // Work status 10002 shows the extension-time-no-use text in tv_stock; any other
                // status hides it. The null check covers layouts without tv_stock.
                if (info.coil_info.getWork_status() == 10002 && layerStockInfoHolder.tv_stock != null) {
                    layerStockInfoHolder.tv_stock.setText(getStringSkin(R.string.bstand_ext_time_no_use));
                    layerStockInfoHolder.tv_stock.setVisibility(View.VISIBLE);
                } else if (layerStockInfoHolder.tv_stock != null) {
                    layerStockInfoHolder.tv_stock.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Slot-layout variant of mode 1: quantity, product name and id, then a status line and, on
     * board 257, the hot-water views.
     */
    protected void setViewType01PM(SlotInfo info, RecyclerView.ViewHolder holder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) holder;
        layerSlotInfoHolder.socket_text.setText("" + info.coil_info.getExtant_quantity());
        layerSlotInfoHolder.goods_name.setText(info.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText("" + info.coil_info.getCoil_id());
        layerSlotInfoHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
        if (null != info.coil_info) {
            int work_status = info.coil_info.getWork_status();
            TextView tvStatus = holder.itemView.findViewById(R.id.tv_slot_status);
            long extTime = getExpirationTime(info.coil_info.getCoil_id());
            // Status priority is status 10002 text first, then the orange expiry warning when
            // enabled and expired, otherwise hidden; the lookup of tv_slot_status may return null
            // for layouts without it.
            if (work_status == 10002 && tvStatus != null) {
                tvStatus.setText(getStringSkin(R.string.bstand_ext_time_no_use));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (openExtTimeWaring && TiemCalculationUtils.isExpire(extTime) && tvStatus != null) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.background_orange));
                tvStatus.setText(getStringSkin(R.string.bstand_ext_time_waring));
            } else if (tvStatus != null) {
                tvStatus.setVisibility(View.GONE);
            }

            // hot water slot: a positive water time (heatTime) or a positive numeric lock time (otherParam2)
            boolean isHot = false;

            // Integer.valueOf runs only after TcnUtility.isNumeric accepts otherParam2. For
            // example, otherParam2 "5" with heatTime 0 marks the slot hot, while otherParam2 "abc"
            // with heatTime 0 does not, because only heatTime is tested on the non-numeric path.
            if (TcnUtility.isNumeric(info.coil_info.getOtherParam2())) {
                if (info.coil_info.getHeatTime() > 0 || (!TextUtils.isEmpty(info.coil_info.getOtherParam2()) && Integer.valueOf(info.coil_info.getOtherParam2()) > 0)) {
                    isHot = true;
                } else {
                    isHot = false;
                }
            } else {
                if (info.coil_info.getHeatTime() > 0) {
                    isHot = true;
                } else {
                    isHot = false;
                }
            }
            if (YsBoardType == 257) {
                // Hot slots show the icon plus lock and water-time labels built as resource text,
                // value and "S", e.g. heatTime 8 gives water-time text followed by "8S".
                if (isHot) {
                    if (null != layerSlotInfoHolder.hot_water) {
                        layerSlotInfoHolder.hot_water.setVisibility(View.VISIBLE);
                    }
                    if (null != layerSlotInfoHolder.lock_text) {
                        layerSlotInfoHolder.lock_text.setVisibility(View.VISIBLE);
                        layerSlotInfoHolder.lock_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_operations_water_lock_time) + info.coil_info.getOtherParam2() + "S");
                    }
                    if (null != layerSlotInfoHolder.water_time_text) {
                        layerSlotInfoHolder.water_time_text.setVisibility(View.VISIBLE);
                        layerSlotInfoHolder.water_time_text.setText(holder.itemView.getContext().getResources().getString(R.string.background_operations_water_time) + info.coil_info.getHeatTime() + "S");
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout size the same whether or
                    // not the slot is hot, and resets views that a recycled holder may have left
                    // visible.
                    if (null != layerSlotInfoHolder.hot_water) {
                        layerSlotInfoHolder.hot_water.setVisibility(View.INVISIBLE);
                    }
                    if (null != layerSlotInfoHolder.lock_text) {
                        layerSlotInfoHolder.lock_text.setVisibility(View.INVISIBLE);
                    }
                    if (null != layerSlotInfoHolder.water_time_text) {
                        layerSlotInfoHolder.water_time_text.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Mode 2 shows the original price in socket_text alongside name and id.
     */
    @Override
    protected void setViewType02(SlotInfo info, RecyclerView.ViewHolder holder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) holder;
        layerSlotInfoHolder.socket_text.setText("" + info.coil_info.getOrgPrice());
        layerSlotInfoHolder.goods_name.setText(info.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText("" + info.coil_info.getCoil_id());
        layerSlotInfoHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * Mode 3 shows a test result from the column value. Column 0 gives tips_01, -2 gives tips_02,
     * and anything else gives tips_03 followed by the number, e.g. 3 gives tips_03 plus "3".
     */
    @Override
    protected void setViewType03(SlotInfo info, RecyclerView.ViewHolder holder) {
        LayerSlotInfo layerSlotInfoHolder = (LayerSlotInfo) holder;
        if (info.coil_info.getColumn() == 0) {
            layerSlotInfoHolder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_01));
        } else if (info.coil_info.getColumn() == -2){
            layerSlotInfoHolder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_02));
        } else {
            layerSlotInfoHolder.socket_text.setText(getStringSkin(R.string.bstand_test_tips_03) + info.coil_info.getColumn());
        }
        if (viewType == 3) {
            // Unselected background is the normal one for column 0 or -2 (and other values below
            // -1), and the fail one for -1 or any positive column; e.g. -1 gets bstand_bg_16_fail
            // while -2 gets bstand_bg_16.
            if (info.coil_info.getColumn() <= 0 && info.coil_info.getColumn() != -1) {
                layerSlotInfoHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
            } else {
                layerSlotInfoHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16_fail);
            }
        }
        layerSlotInfoHolder.goods_name.setText(info.coil_info.getPar_name());
        layerSlotInfoHolder.tv_name.setText("" + info.coil_info.getCoil_id());
    }

    /**
     * Mode 4 product card: id, image, name, price, stock as remaining/capacity (e.g. "3/10"), a
     * status indicator, and hidden placeholders for slots numbered 0.
     */
    @Override
    protected void setViewType04(SlotInfo info, RecyclerView.ViewHolder holder) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Coil_info coil_info = info.coil_info;

        myHolder.tv_aisle_id.setText("" + coil_info.getCoil_id());

        // An empty URL shows the bundled empty image; otherwise ImageHelper loads the remote one.
        if (TextUtils.isEmpty(coil_info.getImg_url())) {
            myHolder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(myHolder.iv_goods_img, coil_info.getImg_url());
        }

        myHolder.tv_goods_name.setText(coil_info.getPar_name());

        myHolder.tv_goods_price.setText(String.valueOf(coil_info.getOrgPrice()));
        myHolder.tv_goods_capacity.setText(coil_info.getExtant_quantity() + "/" + coil_info.getCapacity());

        // status 0 is normal; otherwise show the fault code
        long extTime = getExpirationTime(coil_info.getCoil_id());
        int work_status = coil_info.getWork_status();
        // A status of 0 hides the indicator, then may reshow it as an orange expiry warning when
        // the switch is on and the adjusted time has passed.
        if (work_status == 0) {
            myHolder.view_circle.setVisibility(View.GONE);
            myHolder.tv_aisle_fault.setVisibility(View.GONE);
            if (openExtTimeWaring && TiemCalculationUtils.isExpire(extTime)) {
                // The early return also skips the visibility and background steps below, so this
                // row keeps whatever those views held before.
                if (null == myHolder.view_circle || null == myHolder.tv_aisle_fault) {
                    return;
                }
                myHolder.view_circle.setVisibility(View.VISIBLE);
                myHolder.tv_aisle_fault.setVisibility(View.VISIBLE);
                myHolder.tv_aisle_fault.setTextColor(myHolder.itemView.getContext().getResources().getColor(R.color.background_orange));
                myHolder.tv_aisle_fault.setText(getStringSkin(R.string.bstand_ext_time_waring));
            }
        } else {
            myHolder.view_circle.setVisibility(View.VISIBLE);
            myHolder.tv_aisle_fault.setVisibility(View.VISIBLE);
            myHolder.tv_aisle_fault.setText(getStringSkin(R.string.background_notify_slot_code) + work_status);
            // Here the expiry test uses the expireTime field (raw date without the lead time), not
            // the adjusted extTime used above.
            if (work_status == 10002 && TiemCalculationUtils.isExpire(expireTime)) {
                myHolder.tv_aisle_fault.setText(getStringSkin(R.string.bstand_ext_time_no_use));
            }
        }

        // Slot number 0 keeps its cell as an invisible, disabled spacer so the grid alignment is
        // preserved.
        if (info.no == 0) {
            myHolder.itemView.setVisibility(View.INVISIBLE);
            myHolder.itemView.setEnabled(false);
        } else {
            myHolder.itemView.setVisibility(View.VISIBLE);
            myHolder.itemView.setEnabled(true);
        }

        myHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * Returns the expiry instant in epoch milliseconds minus a lead time of isOpenExtTime() hours,
     * so a warning can appear before the actual date. The default is Long.MAX_VALUE when no
     * extension data or date string exists. For example, with a lead of 2 hours the result is the
     * parsed date minus 7,200,000 ms. Casting to long before multiplying keeps the arithmetic out
     * of int range.
     */
    private long getExpirationTime(int coil_id) {
        CoilInfoExtData info = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_id);
        expireTime = Long.MAX_VALUE;
        if (info != null && info.getExpirationData() != null && !TextUtils.isEmpty(info.getExpirationData())) {
            // The stored date string is parsed with the "yyyy-MM-dd HH:mm" pattern, so it has
            // minute precision.
            expireTime = TcnUtility.getStringToDate(info.getExpirationData(), "yyyy-MM-dd HH:mm");
        }
        return expireTime - (long) TcnShareUseData.getInstance().isOpenExtTime() * 60 * 60 * 1000;
    }

    /**
     * Mode-4 binder for board type 2583: same card as setViewType04, but without expiry warnings;
     * status 10002 always shows the extension-time-no-use text.
     */
    private void setViewTypeForNoddle(SlotInfo info, RecyclerView.ViewHolder holder) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Coil_info coil_info = info.coil_info;

        myHolder.tv_aisle_id.setText("" + coil_info.getCoil_id());

        if (TextUtils.isEmpty(coil_info.getImg_url())) {
            myHolder.iv_goods_img.setImageResource(R.mipmap.empty);
        } else {
            ImageHelper.loadImage(myHolder.iv_goods_img, coil_info.getImg_url());
        }

        myHolder.tv_goods_name.setText(coil_info.getPar_name());

        myHolder.tv_goods_price.setText(String.valueOf(coil_info.getOrgPrice()));
        myHolder.tv_goods_capacity.setText(coil_info.getExtant_quantity() + "/" + coil_info.getCapacity());

        // status 0 is normal; otherwise show the fault code
        int work_status = coil_info.getWork_status();
        if (work_status == 0) {
            myHolder.view_circle.setVisibility(View.GONE);
            myHolder.tv_aisle_fault.setVisibility(View.GONE);
        } else {
            myHolder.view_circle.setVisibility(View.VISIBLE);
            myHolder.tv_aisle_fault.setVisibility(View.VISIBLE);
            myHolder.tv_aisle_fault.setText(getStringSkin(R.string.background_notify_slot_code) + work_status);
            if (work_status == 10002) {
                myHolder.tv_aisle_fault.setText(getStringSkin(R.string.bstand_ext_time_no_use));
            }
        }

        if (info.no == 0) {
            myHolder.itemView.setVisibility(View.INVISIBLE);
            myHolder.itemView.setEnabled(false);
        } else {
            myHolder.itemView.setVisibility(View.VISIBLE);
            myHolder.itemView.setEnabled(true);
        }

        myHolder.itemView.setBackgroundResource(info.select ? R.drawable.bstand_bg_17 : R.drawable.bstand_bg_16);
    }

    /**
     * Holder for the slot layout shared by modes 1 (board 257), 2 and 3. Views missing from a
     * layout stay null, which is why the hot-water views are null-checked before use.
     */
    public class LayerSlotInfo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        TextView tv_status;
        private TextView goods_name;
        private TextView socket_text;
        private ImageView hot_water;
        private TextView lock_text;
        private TextView hot_time;
        private ImageView hot_image;
        private TextView water_time_text;

        public LayerSlotInfo(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            goods_name = itemView.findViewById(R.id.goods_name);
            socket_text = itemView.findViewById(R.id.socket_text);
            hot_time = itemView.findViewById(R.id.hot_time);
            hot_image = itemView.findViewById(R.id.hot_image);
            tv_status = itemView.findViewById(R.id.tv_status);
            hot_water = itemView.findViewById(R.id.hot_water);
            lock_text = itemView.findViewById(R.id.lock_text);
            water_time_text = itemView.findViewById(R.id.water_time_text);
        }
    }

    /**
     * Holder for the compact mode-1 stock layout used when the board type is not 257.
     */
    public class LayerStockInfo extends RecyclerView.ViewHolder {
        private TextView tv_stock;
        private TextView tv_name;
        TextView tv_status;

        public LayerStockInfo(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_stock = itemView.findViewById(R.id.tv_stock);
        }
    }

    /**
     * Holder for mode-4 product cards, used with both the standard and the noodle layouts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_aisle_id;
        public ImageView iv_goods_img;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_capacity;
        public ImageView view_circle;
        public TextView tv_aisle_fault;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_aisle_id = itemView.findViewById(R.id.tv_aisle_id);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            view_circle = itemView.findViewById(R.id.view_circle);
            tv_aisle_fault = itemView.findViewById(R.id.tv_aisle_fault);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_goods_capacity = itemView.findViewById(R.id.tv_goods_capacity);
        }
    }

    /**
     * Callback shape that takes the tapped holder and its SlotInfo.
     */
    public interface OnClickItemListener {
        void onClick(RecyclerView.ViewHolder holder, SlotInfo info);
    }

    /**
     * Resolves string resources through SkinUtil with the adapter's context, so text follows the
     * active skin rather than plain resources.
     */
    private String getStringSkin(int resIdString) {
        return SkinUtil.getSkinString(mContext, resIdString);
    }
}
