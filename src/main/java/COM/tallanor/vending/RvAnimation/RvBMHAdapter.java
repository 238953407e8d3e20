/*
 * Binds UIGoodsInfo entries to RecyclerView tiles of fixed width, one third of the screen divided
 * by 3.2, each showing a goods image, a name and either a price, sold-out text or a slot error
 * code. getItemCount is always Integer.MAX_VALUE, and onBindViewHolder wraps each position into
 * the list with a modulo, so the row scrolls endlessly. Each bound tile's tag carries a key
 * number, slot number or coil id, and TouchListener forwards DOWN, MOVE and UP events with that
 * tag to the OnRvItemClickListener set by setOnRvItemClickListener.
 */
package com.tallanor.vending.RvAnimation;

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

public class RvBMHAdapter extends RecyclerView.Adapter<RvBMHAdapter.PageHolder> {
	private List<UIGoodsInfo> dataList;
	private MainAct rvActivity;
	private int width;
	private Context context;
	/**
	 * Entry of the most recent bind, replaced on every onBindViewHolder call.
	 */
	private UIGoodsInfo mInfo = null;
	private TouchListener m_touchListener;
	private boolean m_bIsShowByCode = false;
	private boolean m_bKeyTagUser = false;
	private int resource = -1;
	private RequestOptions options = null;
	
	public void setKeyTagUser(boolean _KeyTagUser)
	{
		m_bKeyTagUser = _KeyTagUser;
	}
	
	public void setRefreshType(List<UIGoodsInfo> _dataList) 
	{
		this.dataList = _dataList;
		this.notifyDataSetChanged();
	}
	
	public void setResource(int _resource) 
	{
		this.resource = _resource;
	}
	
	public RvBMHAdapter(Activity mActivity, List<UIGoodsInfo> data, boolean _bIsShowByCode) 
	{
		this.dataList = data;        
		this.rvActivity =(MainAct) mActivity;
		this.m_bIsShowByCode = _bIsShowByCode;
		
		m_touchListener = new TouchListener();
		
		context = VendApplication.getContext();	
		// Example: a 1080 px wide screen gives 1080 / 3.2 = 337.5, truncated to 337 px per tile.
		width = (int)((double)Util.getScreenWidth(context) / 3.2);
		this.resource = R.layout.app_layout_commodity_item_goods_bmh;
		
		
	}

	@Override
	public PageHolder onCreateViewHolder(ViewGroup viewGroup, int i) 
	{
        // Inflated with the application context from VendApplication. The parent is passed so the
        // view gets RecyclerView.LayoutParams for the cast below.
        View view = LayoutInflater.from(context).inflate(this.resource, viewGroup, false);
        RecyclerView.LayoutParams lp=(RecyclerView.LayoutParams)view.getLayoutParams();
        lp.width=width;
        view.setLayoutParams(lp);

        view.setOnTouchListener(m_touchListener);
        return new PageHolder(view);
    }

	@Override
	public void onBindViewHolder(PageHolder pageHolder, int i) 
	{
		if(null == dataList || dataList.size() <= 0)
		{
			return;
		}
		
		//取余运算是为了在一个页面展示更多的item，要显示的列表长度始终大于List长度
		mInfo = dataList.get(i % dataList.size());
        if(null == mInfo)
        {
        	return;
        }

        // Unlike RvAdapter, any positive key number takes this branch with no data-type check, and
        // sold-out tiles always use the string resource.
        if(mInfo.getKeyNum() > 0) 
        {
			pageHolder.itemView.setTag(mInfo.getKeyNum());
			if(null != pageHolder.textname)
			{
				pageHolder.textname.setText(rvActivity.getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
			}
			if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum()))
			{
				pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
				pageHolder.imageGoods.setAlpha(0.2f);
				pageHolder.itemView.setEnabled(false);
				
			}
			else if(TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0)
			{
				pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
				pageHolder.imageGoods.setAlpha(0.3f);
				pageHolder.itemView.setEnabled(false);
				
			} 
			else 
			{
				pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
				pageHolder.imageGoods.setAlpha(1.0f);
				pageHolder.itemView.setEnabled(true);
			}
			
		} 
        else 
        {
			if (m_bIsShowByCode) {

				pageHolder.itemView.setTag(TcnVendIF.getInstance().getSlotNoFromGoods(mInfo.getGoodsSlotMap()));
				
				if(null != pageHolder.textname)
				{
					pageHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
				}				
				
				if (mInfo.getGoods_status() != 0) 
				{
					pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
					pageHolder.imageGoods.setAlpha(0.2f);
					pageHolder.itemView.setEnabled(false);
				} 
				else if(mInfo.getGoods_stock() > 0) 
				{
					pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
					pageHolder.imageGoods.setAlpha(1.0f);
					pageHolder.itemView.setEnabled(true);
				}
				else if (mInfo.getGoods_stock() <= 0) 
				{
					pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
					pageHolder.imageGoods.setAlpha(0.3f);
					pageHolder.itemView.setEnabled(false);
				}

			} 
			else 
			{
				// A coil id of 0 or below sets only the tag, so the recycled holder keeps its
				// previous text, alpha and enabled state.
				pageHolder.itemView.setTag(mInfo.getCoil_id());
				if (mInfo.getCoil_id() > 0) 
				{
					if(null != pageHolder.textname)
					{
						// Shows the goods name rather than a slot label.
						pageHolder.textname.setText(mInfo.getGoods_name());
					}					
					//当商品显示是货道错误时则显示货道错误码
					if (mInfo.getGoods_status() != 0)
					{
						// A nonzero status reported as sold out gets the sold-out text. Other
						// nonzero statuses show the error text followed by the code.
						if(TcnVendIF.getInstance().isSoldOut(mInfo.getGoods_status()))
						{
							pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
							pageHolder.imageGoods.setAlpha(0.2f);
							pageHolder.itemView.setEnabled(false);
						}
						else
						{
							pageHolder.textprice.setText(rvActivity.getString(R.string.ui_base_notify_slot_err)+mInfo.getGoods_status());
							pageHolder.imageGoods.setAlpha(0.2f);
							pageHolder.itemView.setEnabled(false);
						}
					} 
					else if(mInfo.getGoods_stock() > 0)
					{
						pageHolder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
						pageHolder.imageGoods.setAlpha(1.0f);
						pageHolder.itemView.setEnabled(true);
					} 
					else if (mInfo.getGoods_stock() <= 0) // 库存不足
					{
						pageHolder.textprice.setText(R.string.ui_base_ui_sold_out);
						pageHolder.imageGoods.setAlpha(0.3f);
						pageHolder.itemView.setEnabled(false);
					}
				} 
			}
		}
		
		// Loaded through TcnVendIF with R.mipmap.empty as placeholder.
		TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(),pageHolder.imageGoods,R.mipmap.empty);
	}
	
	@Override
	public int getItemCount() 
	{
		// The count is returned even for a null or empty list. Binding then returns early and
		// leaves those tiles untagged.
		return Integer.MAX_VALUE;
	}

	protected class PageHolder extends RecyclerView.ViewHolder 
	{
		public ImageView imageGoods = null;
		public TextView textname = null;
		public TextView textcoilId = null;
		public TextView textprice = null;
		
		/**
		 * The coil-id text, when the layout has it, is hidden while showing by code and visible
		 * otherwise.
		 */
		public PageHolder(View itemView) 
		{
			super(itemView);
			
			textprice = (TextView) itemView.findViewById(R.id.textprice);
			textname = (TextView) itemView.findViewById(R.id.textname);
			
			imageGoods = (ImageView) itemView.findViewById(R.id.img);

			textcoilId = (TextView) itemView.findViewById(R.id.textcoiId);

			if(null != textcoilId)
			{
				if (m_bIsShowByCode) 
				{
					textcoilId.setVisibility(View.GONE);
				}
				else
				{
					textcoilId.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	

	private class TouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Untagged tiles, which were never bound to an entry, swallow touches without reaching
			// the listener.
			if (null == v.getTag()) {
				return true;
			}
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
	 * Each callback receives the tile's tag value, not its adapter position.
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
