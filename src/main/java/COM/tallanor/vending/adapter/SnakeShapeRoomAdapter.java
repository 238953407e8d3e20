/*
 * Shows one page of goods in a fixed-size grid, mapping each page-local position to a global goods
 * index in TcnVendIF. The page number and page size set that mapping, and updateList moves to
 * another page and rebinds all cells. A cell whose record has a name or a price is filled with a
 * heat/cool icon and fault, sold-out or in-stock overlays; any other record is shown as an empty
 * slot. Clicks on cells with stock play an animation and report the page-local position to a
 * SnakeShapeRoomItemOnclickListener. GridSpacingItemDecoration spreads a fixed spacing evenly
 * across the grid columns.
 */
package com.tallanor.vending.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.FragmentSelectionSnakeShape;

public class SnakeShapeRoomAdapter extends RecyclerView.Adapter<SnakeShapeRoomAdapter.MyViewHolder> {

    /**
     * 打印Log用的标签
     */
    protected final static String TAG = "SnakeShapeRoomAdapter";

    /** 全局Context */
    private Context mContext;

    /** LayoutInflater**/
    private LayoutInflater inflater;

    private SnakeShapeRoomItemOnclickListener itemOnclickListener;

    /**
     * Goods per page, used as the stride between pages when the global index is computed.
     */
    private int pageAllNum;
    /**
     * Page number counted from 1: page 1 starts at global index 0.
     */
    private int pageNum;
    private int contentNum;

    /**
     * Switches page and rebinds all cells; the page size used for indexing is still the one given
     * to the constructor.
     */
    public void updateList(int pageNum,int contentNum){
        TcnVendIF.getInstance().LoggerDebug(TAG,"updateList==pageNum==" + pageNum +
                "==contentNum==" + contentNum);
        this.pageNum    = pageNum;
        this.contentNum = contentNum;
        notifyDataSetChanged();
    }

    public SnakeShapeRoomAdapter(Context context,int pageAllNum,int pageNum,int contentNum) {
        this.mContext   = context;
        inflater        = LayoutInflater.from(context);
        this.pageAllNum = pageAllNum;
        this.pageNum    = pageNum;
        this.contentNum = contentNum;
    }

    /**
     * Each holder captures this listener when it is created, so a listener set later does not
     * reach holders that already exist.
     */
    public void setSnakeShapeRoomItemOnClickListener(SnakeShapeRoomItemOnclickListener itemClickListener) {
        this.itemOnclickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.app_snake_shape_room_adapter_layout,parent,false);
        return new MyViewHolder(view,this.itemOnclickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception during binding is caught and only logged, so a cell can be left partly
        // updated.
        try {
            // Global index of this cell: with 18 goods per page, page 2 at position 3 gives (2 -
            // 1) * 18 + 3 = 21.
            int i = (pageNum - 1) * pageAllNum + position;
            final UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(i);
            if (goodsInfo != null) {
                // A record counts as a product when either its name or its price passes notEmpty;
                // otherwise the cell is shown as an empty slot.
                if(notEmpty(goodsInfo.getGoods_name()) || notEmpty(goodsInfo.getGoods_price())) {
                    TcnVendIF.getInstance().LoggerDebug(TAG,"updateList==1==" + goodsInfo.getGoods_name()
                            + "==2==" + goodsInfo.getGoods_price());
                    // Every part is made visible first, including the sold-out and damage
                    // overlays; the status checks below then hide what does not apply.
                    if(holder.goods_hou_dao_text != null) {
                        holder.goods_hou_dao_text.setText(mContext.getString(R.string.hd_text) + ":" + goodsInfo.getCoil_id());
                        holder.goods_hou_dao_text.setVisibility(View.VISIBLE);
                    }
                    if(holder.til_linear != null) {
                        holder.til_linear.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_name != null) {
                        holder.goods_name.setText(goodsInfo.getGoods_name());
                        holder.goods_name.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_price != null) {
                        holder.goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(goodsInfo.getGoods_price())));
                        holder.goods_price.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_title_img != null) {
                        holder.goods_title_img.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_has_been_sold_out != null) {
                        holder.goods_has_been_sold_out.setVisibility(View.VISIBLE);
                    }
                    if(holder.sold_out_text != null) {
                        holder.sold_out_text.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_has_been_damage_text != null){
                        holder.goods_has_been_damage_text.setVisibility(View.VISIBLE);
                    }
                    if(holder.goods_img_logo != null) {
                        holder.goods_img_logo.setVisibility(View.VISIBLE);
                    }
                    // The icon appears only when the fragment's static flag asks for it. Type 1
                    // shows the snowflake and 2 the heat icon, while 0 hides the icon but keeps
                    // its space; any other value leaves it visible with its previous image.
                    if (FragmentSelectionSnakeShape.m_bIsNeedShowHeatCool) {
                        int coilType = TcnVendIF.getInstance().getSlotHeatCoolStatus(goodsInfo.getCoil_id());
                        if (1 == coilType) {
                            if (null != holder.goods_title_img) {
                                holder.goods_title_img.setVisibility(View.VISIBLE);
                                holder.goods_title_img.setImageResource(R.mipmap.goods_ic_title_snowflake);
                            }
                        } else if (2 == coilType) {
                            if (null != holder.goods_title_img) {
                                holder.goods_title_img.setVisibility(View.VISIBLE);
                                holder.goods_title_img.setImageResource(R.mipmap.goods_ic_title_heat_img);
                            }
                        } else if (0 == coilType) {
                            if (null != holder.goods_title_img) {
                                holder.goods_title_img.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (null != holder.goods_title_img) {
                            holder.goods_title_img.setVisibility(View.GONE);
                        }
                    }
                    // The fault check comes first: the price text becomes the slot-error label
                    // plus the status code, the sold-out text hides and the damage text shows. The
                    // sold-out image stays visible from the step above.
                    if (goodsInfo.getGoods_status() != 0) {
                        if(holder.goods_price != null) {
                            holder.goods_price.setText(mContext.getString(R.string.ui_base_notify_slot_err) + goodsInfo.getGoods_status());
                        }
                        if(holder.thisItemView != null) {
                            holder.thisItemView.setEnabled(false);
                        }
                        if(holder.sold_out_text != null) {
                            holder.sold_out_text.setVisibility(View.GONE);
                        }
                        if(holder.goods_has_been_damage_text != null) {
                            holder.goods_has_been_damage_text.setVisibility(View.VISIBLE);
                        }
                    } else if (TcnVendIF.getInstance().isSlotNoSoldOut(goodsInfo.getCoil_id())) {
                        if(holder.thisItemView != null) {
                            holder.thisItemView.setEnabled(false);
                        }
                        if(holder.goods_has_been_damage_text != null) {
                            holder.goods_has_been_damage_text.setVisibility(View.GONE);
                        }
                    } else if (goodsInfo.getGoods_stock() > 0) {
                        if(holder.thisItemView != null) {
                            holder.thisItemView.setEnabled(true);
                        }
                        if(holder.goods_has_been_sold_out != null) {
                            holder.goods_has_been_sold_out.setVisibility(View.GONE);
                        }
                        if(holder.sold_out_text != null) {
                            holder.sold_out_text.setVisibility(View.GONE);
                        }
                        if(holder.goods_has_been_damage_text != null) {
                            holder.goods_has_been_damage_text.setVisibility(View.GONE);
                        }
                        if(holder.goods_img_logo != null) {
                            holder.goods_img_logo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(holder.thisItemView != null) {
                            holder.thisItemView.setEnabled(false);
                        }
                        if(holder.goods_has_been_damage_text != null) {
                            holder.goods_has_been_damage_text.setVisibility(View.GONE);
                        }
                    }
                }else{
                    TcnVendIF.getInstance().LoggerDebug(TAG,"The product has non existent");
                    if(holder.til_linear != null) {
                        holder.til_linear.setVisibility(View.GONE);
                    }
                    if(holder.goods_img_logo != null) {
                        holder.goods_img_logo.setVisibility(View.GONE);
                    }
                    if(holder.goods_has_been_sold_out != null) {
                        holder.goods_has_been_sold_out.setVisibility(View.GONE);
                    }
                    if(holder.sold_out_text != null) {
                        holder.sold_out_text.setVisibility(View.GONE);
                    }
                    if(holder.goods_hou_dao_text != null){
                        holder.goods_hou_dao_text.setVisibility(View.GONE);
                    }
                    if(holder.goods_has_been_damage_text != null) {
                        holder.goods_has_been_damage_text.setVisibility(View.GONE);
                    }
                }
                // The image is requested for every non-null record, including empty slots whose
                // image view was just hidden.
                TcnVendIF.getInstance().displayImage(goodsInfo.getGoods_url(), holder.goods_img_logo, R.mipmap.empty);
            }else{
                TcnVendIF.getInstance().LoggerDebug(TAG,"UIGoodsInfo == null: I can't find anything");
            }
        }catch (Exception e){
            TcnVendIF.getInstance().LoggerDebug(TAG,"onBindViewHolder == Exception");
        }
    }

    @Override
    public int getItemCount() {
        // The cell count depends only on orientation, 18 in landscape and 12 in portrait, not on
        // pageAllNum or on how many goods exist.
        if(FragmentSelectionSnakeShape.isLandScape(mContext)){
            return 18;
        }else{
            return 12;
        }
    }

    /**
     * Null, the empty string and the literal strings "null" and "NULL" count as empty; "Null" or a
     * single space counts as present.
     */
    public static boolean notEmpty(String str) {
        return null != str && str.length() > 0 && !str.equals("null") && !str.equals("NULL");
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface SnakeShapeRoomItemOnclickListener {
        void snakeShapeRoomItemOnclick(View view, int position);
    }

    /**
     * Inner class, so onClick can read the adapter's current page number, page size and context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View thisItemView;
        private LinearLayout til_linear;
        private TextView goods_name;
        private TextView goods_price;
        private ImageView goods_img_logo;
        private ImageView goods_title_img;

        private TextView sold_out_text;
        private TextView goods_hou_dao_text;
        private TextView goods_has_been_damage_text;
        private ImageView goods_has_been_sold_out;
        private RelativeLayout  rlCallMain;
        private SnakeShapeRoomItemOnclickListener itemOnclickListener;
        public MyViewHolder(View itemView,SnakeShapeRoomItemOnclickListener itemOnclickListener) {
            super(itemView);
            thisItemView = itemView;
            til_linear               = (LinearLayout) itemView.findViewById(R.id.til_linear);
            goods_name               = (TextView) itemView.findViewById(R.id.goods_name);
            goods_price              = (TextView) itemView.findViewById(R.id.goods_price);
            sold_out_text            = (TextView) itemView.findViewById(R.id.goods_has_been_sold_out_text);
            goods_has_been_damage_text     = (TextView) itemView.findViewById(R.id.goods_has_been_damage_text);
            goods_img_logo           = (ImageView) itemView.findViewById(R.id.goods_img_logo);
            goods_title_img          = (ImageView) itemView.findViewById(R.id.goods_title_img);

            goods_hou_dao_text       = (TextView) itemView.findViewById(R.id.goods_hou_dao_text);
            goods_has_been_sold_out  = (ImageView) itemView.findViewById(R.id.goods_has_been_sold_out);
            this.itemOnclickListener = itemOnclickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(this.itemOnclickListener != null) {
                // The stock check uses the global index, but the listener receives the page-local
                // layout position: on page 2 with 18 per page, position 3 checks index 21 but
                // reports 3.
                int lastposition = (pageNum - 1) * pageAllNum + getLayoutPosition();
                UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(lastposition);
                // The record is fetched again here, and the click goes through only when its stock
                // is above zero, whatever the cell's enabled state.
                if (goodsInfo != null && goodsInfo.getGoods_stock() > 0) {
                    if (goods_img_logo != null) {
                        goods_img_logo.startAnimation(AnimationUtils.loadAnimation(mContext,
                                R.anim.ui_base_in_translate_top));
                    }
                    if(itemOnclickListener != null){
                        this.itemOnclickListener.snakeShapeRoomItemOnclick(v, getLayoutPosition());
                    }
                }
            }
        }
    }

    /**
     * Insets for a grid with spanCount columns: each column's left and right insets are set so
     * that every gap between neighbouring items equals spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount    = spanCount;
            this.spacing     = spacing;
            this.includeEdge = includeEdge;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //计算一个view是属于第几个item
            int position = parent.getChildAdapterPosition(view);
            //计算一个item是第几列
            int column = position % spanCount;
            if (includeEdge) {
                // With 3 columns and a spacing of 30, the left/right insets are 30/10 for column
                // 0, 20/20 for column 1 and 10/30 for column 2, so outer edges and inner gaps all
                // come to 30. Integer division rounds down when spacing does not divide evenly.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 3 columns and a spacing of 30 give 0/20, 10/10 and 20/0: the
                // outer edges are flush and the inner gaps stay 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // The first row gets no top inset, so vertical spacing appears only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
