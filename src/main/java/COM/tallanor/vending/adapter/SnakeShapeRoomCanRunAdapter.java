/*
 * Renders a grid of vending slots in a RecyclerView and forwards taps on stocked slots to a
 * listener. The cell count comes from a page count times 12 or 18 cells per page, depending on
 * orientation, not from the list size. Positions past the end of the Coil_info list make the bind
 * throw, and the catch passes them to nonExistent, which blanks the cell. Each bound slot falls
 * into one of four states: slot fault, reported sold out, in stock, or out of stock. That state
 * sets whether the cell is enabled and which overlays show. Each holder captures the click
 * listener when it is created, and its onClick checks stock through TcnVendIF before calling it.
 */
package com.tallanor.vending.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.FragmentSelectionSnakeShape;

import java.util.List;

public class SnakeShapeRoomCanRunAdapter extends
		RecyclerView.Adapter<SnakeShapeRoomCanRunAdapter.MyViewHolder> {

	protected static final String TAG = "SnakeShapeRoomCanRunAdapter";
	
	/**
	 * Called with the tapped view and its raw layout position, only after the holder has found
	 * stock above zero for the slot.
	 */
	public interface SnakeShapeCanRunItemOnclickListener {
		void snakeShapeCanRunItemOnclick(View view, int position);
	}

	private SnakeShapeCanRunItemOnclickListener itemOnclickListener;

	/**
	 * Set this before the RecyclerView creates its holders, because onCreateViewHolder hands each
	 * new holder the listener held at that moment; a later call does not reach holders already
	 * created.
	 */
	public void setSnakeShapeCanRunItemOnClickListener(SnakeShapeCanRunItemOnclickListener listener) {
		this.itemOnclickListener = listener;
	}

	private List<Coil_info> coil_infoList;
	private Context mContext;

	private LayoutInflater inflater;

	private int pageAllNum;
	/**
	 * Page count that getItemCount multiplies by 12 or 18 cells; filled from the totalInSamePlane
	 * constructor argument.
	 */
	private int allPageNum;

	/**
	 * Number of leading positions that may show goods; onBindViewHolder blanks every position from
	 * contentNum onward.
	 */
	private int contentNum;
	/**
	 * Threshold onClick uses to fold a layout position back to a goods index; filled from the
	 * totalInCrossPlan constructor argument.
	 */
	private int countNum;

	public SnakeShapeRoomCanRunAdapter(Context context, int pages,
			int totalInSamePlane, int totalInCrossPlan, int totalContent,List<Coil_info> coil_infoList) {
		this.mContext = context;

		this.pageAllNum = pages;
		this.allPageNum = totalInSamePlane;
		this.contentNum = totalContent;
        this.coil_infoList = coil_infoList;
		this.countNum = totalInCrossPlan;

		inflater = LayoutInflater.from(context);
	}

    /**
     * Replaces the backing list and rebinds every cell; the item count stays the same, since
     * getItemCount does not read the list.
     */
    public void setData(List<Coil_info> coil_infoList ) {
        this.coil_infoList = coil_infoList;
        notifyDataSetChanged();
    }

    /**
     * Holds one cell's views, looked up once by id; findViewById returns null for an id the layout
     * lacks, and every use in the adapter checks for null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         View thisItemView;
        private RelativeLayout rlCallMain;
        private ImageView goods_img_logo;
		private LinearLayout til_linear;
        private ImageView goods_has_been_sold_out;
        private TextView sold_out_text;
        private TextView goods_name;
        private TextView goods_price;

        // 商品冷热状态图标
        private ImageView goods_title_img;

        // 货道号
        private TextView goods_hou_dao_text;
        private TextView goods_has_been_damage_text;

        private SnakeShapeCanRunItemOnclickListener itemOnclickListener;

		public MyViewHolder(View itemView, SnakeShapeCanRunItemOnclickListener itemListener) {
			super(itemView);
			this.thisItemView = itemView;
			til_linear = (LinearLayout) itemView.findViewById(R.id.til_linear);
			goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);

            sold_out_text = (TextView) itemView.findViewById(R.id.goods_has_been_sold_out_text);
            goods_has_been_damage_text = (TextView) itemView.findViewById(R.id.goods_has_been_damage_text);
            goods_img_logo = (ImageView) itemView.findViewById(R.id.goods_img_logo);

            goods_title_img = (ImageView) itemView.findViewById(R.id.goods_title_img);
            goods_hou_dao_text = (TextView) itemView.findViewById(R.id.goods_hou_dao_text);

            goods_has_been_sold_out = (ImageView) itemView.findViewById(R.id.goods_has_been_sold_out);
            this.itemOnclickListener = itemListener;
            itemView.setOnClickListener(this);

        }

		/**
		 * Touches on a cell that onBindViewHolder disabled do not arrive here, because a disabled
		 * Android view does not perform its click; enabled cells still get a stock check before
		 * the listener runs.
		 */
		@Override
		public void onClick(View view) {
			if (itemOnclickListener != null) {
				int realityPosition = getLayoutPosition();
				TcnVendIF.getInstance().LoggerDebug(TAG, "realityPosition  ==realityPosition1111  ==" + realityPosition);
				// Folds positions at or past countNum - 1 back toward the start: with countNum 10,
				// position 12 becomes 12 + 1 - 10 = 3, position 9 becomes 0, and position 8 stays
				// 8.
				if ((realityPosition + 1) >= countNum) {
					realityPosition = (realityPosition + 1) - countNum;
				}
				TcnVendIF.getInstance().LoggerDebug(TAG,"realityPosition  ==realityPosition2222  ==" + realityPosition);

				// Stock is read from TcnVendIF by the folded index, not from the bound Coil_info;
				// with no stock the tap only logs.
				if (TcnVendIF.getInstance().getGoodsInfo(realityPosition).getGoods_stock()>0) {
					if (goods_img_logo != null){
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ui_base_in_translate_top);
						goods_img_logo.startAnimation(animation);					
					}

					if (itemOnclickListener != null) {
						// The listener receives the unfolded layout position, not realityPosition.
						itemOnclickListener.snakeShapeCanRunItemOnclick(view,getLayoutPosition());
					}
				}

			}

		}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.app_snake_shape_room_adapter_layout,parent, false);
		MyViewHolder myViewHolder = new MyViewHolder(view, itemOnclickListener);
		return myViewHolder;
	}

	
	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		try {
			int realityPosition = position;
			// Throws for a position at or past the list size, and the catch below turns that into
			// a blank cell.
			Coil_info minfo = coil_infoList.get(position);

			TcnVendIF.getInstance().LoggerDebug(TAG, "contentNum==" + contentNum + "----positions==" + realityPosition + " minfo : " + minfo.toString());

			if (minfo != null) {
				// Only positions 0 to contentNum - 1 can show goods; with contentNum 30, position
				// 30 and beyond are blanked.
				if (realityPosition + 1 <= contentNum) {
					// Name and price must both pass notEmpty, so a slot with a name but an empty
					// or "null" price is blanked.
					if (notEmpty(minfo.getPar_name()) && notEmpty(minfo.getPar_price())){

						if (holder.goods_hou_dao_text != null){
							holder.goods_hou_dao_text.setText(mContext.getString(R.string.hd_text) + ":" + minfo.getCoil_id());
							holder.goods_hou_dao_text.setVisibility(View.VISIBLE);
						}

						if (holder.til_linear != null){
							holder.til_linear.setVisibility(View.VISIBLE);
						}

						if (holder.goods_name != null){
							holder.goods_name.setText(minfo.getPar_name());
							holder.goods_name.setVisibility(View.VISIBLE);
						}

						if (holder.goods_price != null){
							holder.goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(minfo.getPar_price())));
							holder.goods_price.setVisibility(View.VISIBLE);
						}
						// Shared views are reset to defaults first, since the holder may still
						// carry the state of another slot; the branches below then override them.
						if (holder.goods_title_img != null) holder.goods_title_img.setVisibility(View.VISIBLE);

						if (holder.sold_out_text != null) holder.sold_out_text.setVisibility(View.VISIBLE);

						if (holder.goods_has_been_damage_text != null) holder.goods_has_been_damage_text.setVisibility(View.GONE);

						if (holder.goods_img_logo != null) holder.goods_img_logo.setVisibility(View.VISIBLE);

						// Status 1 shows the cold icon, 2 the heat icon, and 0 hides the icon but
						// keeps its space; any other value leaves the icon visible with whatever
						// image it showed before.
						if(FragmentSelectionSnakeShape.m_bIsNeedShowHeatCool) {
							int temType = TcnVendIF.getInstance().getSlotHeatCoolStatus(minfo.getCoil_id());
							if(1 == temType) {				
								if(holder.goods_title_img != null) holder.goods_title_img.setVisibility(View.VISIBLE);
								if(holder.goods_title_img != null) holder.goods_title_img.setImageResource(R.mipmap.goods_ic_title_snowflake);
							} else if(2 == temType) {
								if(holder.goods_title_img != null) holder.goods_title_img.setVisibility(View.VISIBLE);
								if(holder.goods_title_img != null) holder.goods_title_img.setImageResource(R.mipmap.goods_ic_title_heat_img);
							} else if(0 == temType) {
								if(holder.goods_title_img != null) holder.goods_title_img.setVisibility(View.INVISIBLE);
							}
						} else {
							if(holder.goods_title_img != null) holder.goods_title_img.setVisibility(View.GONE);
						}
						// The checks run in order and the first match wins: a nonzero slot status,
						// then the sold-out check for this coil, then positive stock, else out of
						// stock.
						if (minfo.getSlotStatus() != 0) {
							// A work status of 0 shows the damage text; any other value replaces
							// both the price and the sold-out text with the slot error string
							// followed by that status number.
							if (0 == (minfo.getWork_status())) {
								if (holder.goods_has_been_damage_text != null) holder.goods_has_been_damage_text.setVisibility(View.VISIBLE);

								if (holder.sold_out_text != null) {
									holder.sold_out_text.setVisibility(View.GONE);
									holder.sold_out_text.setText("");
								}
							}  else {
								if (holder.goods_price != null){
									holder.goods_price.setText(mContext.getString(R.string.ui_base_notify_slot_err) + minfo.getWork_status());
								}
								if (holder.sold_out_text != null) {
									holder.sold_out_text.setVisibility(View.VISIBLE);
									holder.sold_out_text.setText(mContext.getString(R.string.ui_base_notify_slot_err) + minfo.getWork_status());
								}

								if (holder.goods_has_been_damage_text != null) {
									holder.goods_has_been_damage_text.setVisibility(View.GONE);
								}
							}

							if (holder.thisItemView != null) {
								holder.thisItemView.setEnabled(false);
							}

							if (holder.goods_has_been_sold_out != null){
								holder.goods_has_been_sold_out.setVisibility(View.VISIBLE);
							}

						} else if (TcnVendIF.getInstance().isSlotNoSoldOut(minfo.getCoil_id())) {

							if (holder.thisItemView != null) holder.thisItemView.setEnabled(false);

							// Same display as the slot-fault case, except a nonzero work status
							// shows the sold-out string instead of an error code.
							if (0 == (minfo.getWork_status())) {
								if (holder.goods_has_been_damage_text != null) {
									holder.goods_has_been_damage_text.setVisibility(View.VISIBLE);
								}
								if (holder.sold_out_text != null) {
									holder.sold_out_text.setVisibility(View.GONE);
									holder.sold_out_text.setText("");
								}
							} else {

								if (holder.goods_has_been_damage_text != null){
									holder.goods_has_been_damage_text.setVisibility(View.GONE);
								}

								if (holder.sold_out_text != null) {
									holder.sold_out_text.setVisibility(View.VISIBLE);
									holder.sold_out_text.setText(mContext.getString(R.string.sold_out));
								}
							}

							if (holder.goods_has_been_sold_out != null){
								holder.goods_has_been_sold_out.setVisibility(View.VISIBLE);
							}
						} else if (minfo.getExtant_quantity() > 0) {
							// The only branch that enables the cell; it is needed because a
							// recycled holder may have been disabled by an earlier bind.
							if (holder.thisItemView != null) {
								holder.thisItemView.setEnabled(true);
							}

							if (holder.goods_has_been_sold_out != null){
								holder.goods_has_been_sold_out.setVisibility(View.GONE);
							}

							if (holder.sold_out_text != null) {
								holder.sold_out_text.setVisibility(View.GONE);
							}

							if (holder.goods_has_been_damage_text != null) {
								holder.goods_has_been_damage_text.setVisibility(View.GONE);
							}
							if (holder.goods_img_logo != null) holder.goods_img_logo.setVisibility(View.VISIBLE);
						}else{
							// Stock is zero or below here, so the cell stays visible but disabled,
							// with the sold-out text and overlay.
							if (holder.thisItemView != null) holder.thisItemView.setEnabled(false);
							if (holder.goods_has_been_damage_text != null) holder.goods_has_been_damage_text.setVisibility(View.GONE);
							if (holder.sold_out_text != null) holder.sold_out_text.setVisibility(View.VISIBLE);
							if (holder.sold_out_text != null) holder.sold_out_text.setText(mContext.getString(R.string.sold_out));
							if (holder.goods_has_been_sold_out != null) holder.goods_has_been_sold_out.setVisibility(View.VISIBLE);
						}

					}else{
						// Entries that are missing a name or price are hidden by nonExistent, but
						// they still reach the image call below.
						TcnVendIF.getInstance().LoggerDebug(TAG,"The product has non existent");
						nonExistent(holder);
					}
					// Runs for every in-range entry, including ones just blanked by nonExistent,
					// passing R.mipmap.empty as the third argument.
					TcnVendIF.getInstance().displayImage(minfo.getImg_url(),holder.goods_img_logo, R.mipmap.empty);

				}else{
					nonExistent(holder);
				}
			}else{
				TcnVendIF.getInstance().LoggerDebug(TAG, "UIGoodsInfo == null: I can't find anything");
				nonExistent(holder);
			}
		}catch (Exception e){
			TcnVendIF.getInstance().LoggerDebug(TAG, "onBindViewHolder == Exception");
			// Any exception during binding, including a list index past the end, blanks the cell
			// instead of propagating.
			nonExistent(holder);
		}
	}

	/**
	 * Hides the name block, logo, overlays and slot label, and disables the cell so taps do
	 * nothing; goods_title_img is left untouched and keeps its last visibility.
	 */
	public void nonExistent(final MyViewHolder holder){
		if (holder.til_linear != null) holder.til_linear.setVisibility(View.GONE);
		
		if (holder.goods_img_logo != null) holder.goods_img_logo.setVisibility(View.GONE);
		
		if (holder.goods_has_been_sold_out != null) holder.goods_has_been_sold_out.setVisibility(View.GONE);
		
		if (holder.sold_out_text != null) holder.sold_out_text.setVisibility(View.GONE);
		
		if (holder.goods_hou_dao_text != null) holder.goods_hou_dao_text.setVisibility(View.GONE);
		
		if (holder.goods_has_been_damage_text != null) holder.goods_has_been_damage_text.setVisibility(View.GONE);
		
		if (holder.thisItemView != null) {
			holder.thisItemView.setEnabled(false);
		}
	}


	@Override
	public void onViewRecycled(MyViewHolder holder) {
		
		super.onViewRecycled(holder);
		
	}

	/**
	 * The count depends only on allPageNum and orientation: with allPageNum 3 it is 54 in
	 * landscape and 36 in portrait, however many Coil_info entries exist.
	 */
	@Override
	public int getItemCount() {
		
		int totalGrids = 0;
		boolean isLandScape = FragmentSelectionSnakeShape.isLandScape(mContext);
		
		if (isLandScape) {
			totalGrids = allPageNum * 18;
		} else {
			totalGrids = allPageNum * 12;
		}

		return totalGrids;
	}

	/**
	 * Treats null, the empty string and the exact strings "null" and "NULL" as empty; other
	 * casings such as "Null" count as present.
	 */
	public static boolean notEmpty(String str) {
		if (str == null || str.length() <= 0 || str.equals("null") || str.equals("NULL")) {
			return false;
		} else {
			return true;
		}
	}
}
