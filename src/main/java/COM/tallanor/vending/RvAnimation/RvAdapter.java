/*
 * Binds a list of UIGoodsInfo entries to RecyclerView tiles that show a goods image, a name or
 * slot label, and either a price, a sold-out text or a slot error code, and passes touches on each
 * tile to an OnRvItemClickListener. The per-page item count from TcnShareUseData is read in the
 * constructor, onCreateViewHolder, onBindViewHolder and getItemCount, and it picks one of two
 * modes. With 20 or 40 items the list is finite and tiles get a sized layout. With any other count
 * the item count is Integer.MAX_VALUE and positions wrap around the list. Each bound tile's tag
 * holds a key number, slot number or coil id, which TouchListener casts to int for every DOWN,
 * MOVE and UP event.
 */
package com.tallanor.vending.RvAnimation;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tallanor.app_common.util.Util;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.helper.ImageHelper;
import com.tallanor.ui.utils.ConvertUtils;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;

import controller.VendApplication;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.PageHolder> {
	public static final String TAG = "RvAdapter";

	private List<UIGoodsInfo> dataList;
	private MainAct rvActivity;
	/**
	 * Tile width in pixels, computed once in the constructor. PageHolder derives the image height
	 * from it, and adjustView uses it as an upper bound.
	 */
	private int width;
	private Context context;
	/**
	 * Entry of the most recent bind, overwritten on every onBindViewHolder call.
	 */
	private UIGoodsInfo mInfo = null;
	private TouchListener m_touchListener;
	private boolean m_bIsShowByCode = false;
	private boolean m_bIsNeedShowHeatCool = false;
	private boolean m_bKeyTagUser = false;
	/**
	 * Layout inflated for each new tile. The constructor replaces the -1 default, and setResource
	 * only affects tiles created afterwards.
	 */
	private int resource = -1;
	private RequestOptions options = null;
	private String m_dataType = null;
	/**
	 * When this is empty, the sold-out branches fall back to the R.string.ui_base_ui_sold_out
	 * resource.
	 */
	private String m_soldOutText = null;
	
	/**
	 * Read when tiles are created and bound in 20/40 mode. A value of 0 keeps the layout's own
	 * height, so a new value only reaches tiles created or bound after it is set.
	 */
	private int itemHeight = 0;
    public void setItemHeight(int itemHeight)
    {
    	this.itemHeight = itemHeight;
    }
	
	public void setKeyTagUser(boolean _KeyTagUser)
	{
		m_bKeyTagUser = _KeyTagUser;
	}
	
	/**
	 * In wrapping mode the count stays Integer.MAX_VALUE unless the new list is null or empty, in
	 * which case getItemCount drops to 0.
	 */
	public void setRefreshType(List<UIGoodsInfo> _dataList) 
	{
		this.dataList = _dataList;
		this.notifyDataSetChanged();
	}
	
	public void setResource(int _resource) 
	{
		this.resource = _resource;
	}
	
	/**
	 * Example: on a 1080 px wide screen, 40 items per page gives 1080/8 = 135 px per tile, 20
	 * gives 270 px, and any other count gives 180 px with the standard layout. A non-MainAct
	 * activity makes the cast throw ClassCastException.
	 */
	public RvAdapter(Activity mActivity, List<UIGoodsInfo> data, boolean _bIsShowByCode) 
	{
		this.dataList = data;        
		this.rvActivity =(MainAct) mActivity;
		this.m_bIsShowByCode = _bIsShowByCode;
		
		m_touchListener = new TouchListener();
		
		context = VendApplication.getContext();	
		
		final int itemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
		
		if (20 == itemCount || 40 == itemCount) {
			width = Util.getScreenWidth(context) / (40 == itemCount ? 8 : 4);
			resource = R.layout.app_layout_commodity_item_goods_40_page;
		} else {
			width = Util.getScreenWidth(context) / 6;
			resource = R.layout.app_layout_commodity_item_goods;
		}
		
		m_soldOutText = TcnShareUseData.getInstance().getSoldOutText();
		
		m_dataType = TcnShareUseData.getInstance().getTcnDataType();
		
		// Only the data types at DATA_TYPE indices 16 and 40 enable the heat/cool icon.
		if (TcnConstant.DATA_TYPE[16].equals(m_dataType) || TcnConstant.DATA_TYPE[40].equals(m_dataType)) {
			m_bIsNeedShowHeatCool = true;
		}
	}

	@Override
	public PageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
        
		final int itemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
		if (20 == itemCount || 40 == itemCount) {
			RecyclerView.LayoutParams lp = null;
			// The cast holds because the view is inflated with the RecyclerView as parent, which
			// gives it RecyclerView.LayoutParams.
			lp = (RecyclerView.LayoutParams) view.getLayoutParams();
			lp.width = width;
			
			// The height is only overridden when setItemHeight was given a positive value.
			if(this.itemHeight > 0)
			{
				lp.height = this.itemHeight;
			}
			
			view.setLayoutParams(lp);
		}
		else
		{
			RecyclerView.LayoutParams lp = null;
			lp = (RecyclerView.LayoutParams) view.getLayoutParams();
			lp.width = width;
			view.setLayoutParams(lp);
		}        
        
        // One listener instance serves all tiles and tells them apart by their tags.
        view.setOnTouchListener(m_touchListener);
        return new PageHolder(view);
    }

	@Override
	public void onBindViewHolder(PageHolder pageHolder, int i) 
	{
		// A null or empty list leaves the holder showing whatever it last had.
		if(null == dataList || dataList.size() <= 0)
		{
			return;
		}
		
        final int itemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
        
        //取余运算是为了在一个页面展示更多的item，要显示的列表长度始终大于List长度
        if((20 == itemCount) || (40 == itemCount))
        {
    		// In 20/40 mode getItemCount equals the list size, so the position indexes the list
    		// directly.
    		mInfo = dataList.get(i);
        }
        else
        {
        	// Example: with 7 entries, position 15 shows entry 15 % 7 = 1.
        	mInfo = dataList.get(i % dataList.size());
        }        

        if(null == mInfo)
        {
        	return;
        }

        Log.d("print","mInfo = "+mInfo.toString());
        
        // The key-number branch applies only to the data types at DATA_TYPE indices 1 and 9. The
        // slot error check runs before the stock check, so a key with an error shows its code even
        // when stock remains. Alpha is 0.2 for an error, 0.3 for sold out and 1.0 for a sellable
        // tile.
        if(mInfo.getKeyNum() > 0 && (TcnConstant.DATA_TYPE[1].equals(m_dataType) || TcnConstant.DATA_TYPE[9].equals(m_dataType))) 
        {
			pageHolder.itemView.setTag(mInfo.getKeyNum());
			if ( null != pageHolder.textname ) {
				pageHolder.textname.setText(rvActivity.getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
			}
			if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum())) {
				pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
				pageHolder.imageGoods.setAlpha(0.2f);
				pageHolder.itemView.setEnabled(false);
				
			} else if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0) {
				if (TextUtils.isEmpty(m_soldOutText)) {
					pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
				} else {
					pageHolder.textprice.setText(m_soldOutText);
				}
				pageHolder.imageGoods.setAlpha(0.3f);
				pageHolder.itemView.setEnabled(false);
				
			} else {
				pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
				pageHolder.imageGoods.setAlpha(1.0f);
				pageHolder.itemView.setEnabled(true);
			}
			
		} else {
			
			// imgStatus is null when the layout has no R.id.img_status.
			if (m_bIsNeedShowHeatCool && null != pageHolder.imgStatus) {
				
				final int heat_cool_status = TcnVendIF.getInstance().getSlotHeatCoolStatus(mInfo.getCoil_id());
				// 1 shows the cold icon and 2 the heat icon. Any other value clears the icon.
				if (1 == heat_cool_status) {
					pageHolder.imgStatus.setImageResource(R.mipmap.cold);
					
				} else if (2 == heat_cool_status) {
					pageHolder.imgStatus.setImageResource(R.mipmap.heat);
				} else {
					pageHolder.imgStatus.setImageDrawable(null);
				}
			}

			// The tag becomes the slot number that TcnVendIF resolves from the goods slot map. A
			// nonzero goods status wins over any stock value.
			if (m_bIsShowByCode) {
				
				pageHolder.itemView.setTag(TcnVendIF.getInstance().getSlotNoFromGoods(mInfo.getGoodsSlotMap()));
				if ( null != pageHolder.textname ) {
					pageHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
				}
				if (mInfo.getGoods_status() != 0) {
					pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
					pageHolder.imageGoods.setAlpha(0.2f);
					pageHolder.itemView.setEnabled(false);
					
				} else if(mInfo.getGoods_stock() > 0) {
					pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
					pageHolder.imageGoods.setAlpha(1.0f);
					pageHolder.itemView.setEnabled(true);
					
				} else if (mInfo.getGoods_stock() <= 0) {
					
					if (TextUtils.isEmpty(m_soldOutText)) {
						pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
					} else {
						pageHolder.textprice.setText(m_soldOutText);
					}
					
					pageHolder.imageGoods.setAlpha(0.3f);
					pageHolder.itemView.setEnabled(false);
				}
				
			} else {
				
				// A tile whose coil id is 0 or below gets only the tag. Its text, alpha and
				// enabled state stay as the recycled holder last had them.
				pageHolder.itemView.setTag(mInfo.getCoil_id());
				if (mInfo.getCoil_id() > 0) {
					
					if ( null != pageHolder.textname ) {
						pageHolder.textname.setText(rvActivity.getString(R.string.ui_base_ui_aisle)
								+ TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
					}
					//当商品显示是货道错误时则显示货道错误码
					if (mInfo.getGoods_status() != 0) {
						// A nonzero status that TcnVendIF reports as sold out shows the sold-out
						// text. Any other nonzero status shows the error text followed by the
						// status code.
						if (TcnVendIF.getInstance().isSoldOut(mInfo.getGoods_status())) {
							
							if (TextUtils.isEmpty(m_soldOutText)) {
								pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
							} else {
								pageHolder.textprice.setText(m_soldOutText);
							}
							
							pageHolder.imageGoods.setAlpha(0.2f);
							pageHolder.itemView.setEnabled(false);
							
						} else {
							pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
							pageHolder.imageGoods.setAlpha(0.2f);
							pageHolder.itemView.setEnabled(false);
						}
						
					} else { //正常
						//判断商品是否售罄
						if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())) {
							
							if (TextUtils.isEmpty(m_soldOutText)) {
								pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
							} else {
								pageHolder.textprice.setText(m_soldOutText);
							}
							
							pageHolder.imageGoods.setAlpha(0.3f);
							pageHolder.itemView.setEnabled(false);
							
						} else if(mInfo.getGoods_stock() > 0) { // 有库存可售卖
							pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
							pageHolder.imageGoods.setAlpha(1.0f);
							pageHolder.itemView.setEnabled(true);
							
						} else { //库存不足
							
							if (TextUtils.isEmpty(m_soldOutText)) {
								pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
							} else {
								pageHolder.textprice.setText(m_soldOutText);
							}
							
							pageHolder.imageGoods.setAlpha(0.3f);
							pageHolder.itemView.setEnabled(false);
						}
					}
				}
			}
		}

		//显示商品图片
		if (20 == itemCount || 40 == itemCount) {
			// 20/40 mode loads through the Glide helper and then resizes the tile's children. The
			// other mode uses displayImage with R.mipmap.empty as a placeholder.
			ImageHelper.loadImageGlide(pageHolder.imageGoods, mInfo.getGoods_url());
			adjustView(pageHolder.itemView);
			
		} else {
			TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), pageHolder.imageGoods, R.mipmap.empty);
		}
	}
	
	@Override
	public int getItemCount() 
	{
		final int itemCount = TcnShareUseData.getInstance().getItemCountEveryPage();

		if ((20 == itemCount) || (40 == itemCount)) {
			return ((dataList != null) ? dataList.size() : 0);
		} else {
			// Integer.MAX_VALUE makes the list effectively endless. The modulo in onBindViewHolder
			// maps each position back into the data.
			return ((dataList != null && dataList.size() > 0) ? Integer.MAX_VALUE : 0);
		}
	}

	protected class PageHolder extends RecyclerView.ViewHolder 
	{
		public ImageView imgStatus = null;
		public ImageView imageGoods = null;
		public TextView textname = null;
		public TextView textcoilId = null;
		public TextView textprice = null;
		
		public PageHolder(View itemView) 
		{
			super(itemView);
			
			imgStatus = (ImageView) itemView.findViewById(R.id.img_status);
			textprice = (TextView) itemView.findViewById(R.id.textprice);
			textname = (TextView) itemView.findViewById(R.id.textname);
			
			imageGoods = (ImageView) itemView.findViewById(R.id.img);
			
			// The image height is the tile width minus 20 px on screen type 5, or minus 10 px
			// otherwise. For example, a 180 px tile gets a 170 px image.
			final ViewGroup.LayoutParams lp = imageGoods.getLayoutParams();
			
			if (TcnVendIF.getInstance().getScreenType() == 5) {
				lp.height = width - 20;
				
			} else {
				lp.height = width - 10;
			}
			
			imageGoods.setLayoutParams(lp);
			
			// When the layout has this view, it is hidden whatever m_bIsShowByCode holds.
			textcoilId = (TextView) itemView.findViewById(R.id.textcoiId);
			
			if ( null != textcoilId ) {
				
				if (m_bIsShowByCode) {
					
					textcoilId.setVisibility(View.GONE);
					
				} else {
					
					textcoilId.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * The (int) cast unboxes the tile's Integer tag. Returning true consumes every event, so the
	 * view's own onTouchEvent handling does not run. UP also plays the top-translate animation on
	 * the tile image.
	 */
	private class TouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onRvItemClickListener.itemDown((int) v.getTag());

				break;
			case MotionEvent.ACTION_MOVE:
				onRvItemClickListener.itemMove((int) v.getTag());
				break;
			case MotionEvent.ACTION_UP:
				if(onRvItemClickListener != null)
				{
					onRvItemClickListener.itemUp((int) v.getTag());
					ImageView imgView = (ImageView) v.findViewById(R.id.img);
					if(imgView != null)
					{
						imgView.startAnimation(AnimationUtils.loadAnimation(rvActivity, R.anim.ui_base_in_translate_top));
					}
				}
				break;
			}
			return true;
		}
	}

	
	/**
	 * Example: itemHeight 400 and 10 dp = 20 px give ii_height 360 and imgWidth 240 - 20 = 220,
	 * capped to a 135 px tile width. The bottom bar is then 95 px wide (cap 180) and 90 px high,
	 * with a top margin of 145. Name and price take 36 and 54 px. Any exception, such as a missing
	 * view or different layout params, is logged and the tile keeps its sizes.
	 */
	private void adjustView(View view) {
		try {
			final int ii_margin_dp = ConvertUtils.dp2px(view.getContext(), 10);
			final int ii_height = this.itemHeight - ii_margin_dp * 2;

			ImageView imgItem = (ImageView) view.findViewById(R.id.img);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
			lp1.topMargin = 0;
			int imgWidth = ((2 * ii_height / 3) - ii_margin_dp);

			if (imgWidth > width) {
				imgWidth = width;
			}

			lp1.width = imgWidth;
			lp1.height = imgWidth;

			LinearLayout llItem = (LinearLayout) view.findViewById(R.id.layout_bottom);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) llItem.getLayoutParams();

			int llWidth = width - ii_margin_dp * 2;
			if (llWidth > 180) {
				llWidth = 180;
			}
			lp2.width = llWidth;
			lp2.height = ii_height / 4;
			lp2.topMargin = imgWidth + ii_margin_dp / 2;

			final TextView textName = (TextView) view.findViewById(R.id.textname);
			final TextView textPrice = (TextView) view.findViewById(R.id.textprice);
			final ViewGroup.LayoutParams lp3 = textName.getLayoutParams();
			final ViewGroup.LayoutParams lp4 = textPrice.getLayoutParams();

			lp3.height = lp2.height * 2 / 5;
			lp4.height = lp2.height * 3 / 5;

			textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			view.requestLayout();

		} catch (Exception e) {
			TcnVendIF.getInstance().LoggerDebug(TAG, e.getMessage());
		}
	}

	/**
	 * The int passed to each callback is the tile's tag value (key number, slot number or coil
	 * id), not the adapter position.
	 */
	public interface OnRvItemClickListener
	{
		void itemDown(int position);
		void itemMove(int position);
		void itemUp(int position);
	}
	
	public OnRvItemClickListener onRvItemClickListener;
	public void setOnRvItemClickListener(OnRvItemClickListener _onRvItemClickListener)
	{
		this.onRvItemClickListener = _onRvItemClickListener;
	}
	
}
