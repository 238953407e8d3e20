/*
 * Shows goods in a paged 3 by 4 grid with page dots, previous and next buttons, a page label and
 * idle auto-scrolling. A START_RUN message reposts itself each second and counts idle ticks. After
 * fifteen ticks without a touch, goAutoRun sets isRuning and starts a Timer whose task posts
 * SCROLL_CMD to m_handler every three seconds, bouncing between the first and last page. Touches
 * on the grid or its items clear isRuning and the tick count. onResume, refresh, refreshType and
 * VendListener reload the goods count from TcnVendIF and push it to the adapter; onPause and
 * refreshPause unregister events and stop the timer.
 */
package com.tallanor.vending.shopping.uiwxfaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;
import com.tallanor.vending.shopping.type9s10inch.PagingScrollHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentSelectionTypeWxFaces extends Fragment
{
	private static final String TAG = "FragmentSelectionWxFaces";
	
	/**
	 * Message code for the once-a-second idle tick handled by handler; each tick calls goAutoRun.
	 */
	public static final int START_RUN = 2020;
	public static final int START_RUN_TIME = 15;			//点击屏幕后，重新开始运行时间
    /**
     * Delay in milliseconds before the first SCROLL_CMD after the scroll timer is scheduled.
     */
    private static final int SCROLL_START_TIME = 1000;
	
	/**
	 * Period in milliseconds between automatic page turns.
	 */
	private static final int PAGE_TIME = 3000;
    
    /**
     * Goods per page, used to derive allPageNum; it matches the 3 by 4 page size set on the
     * recycler view in initdata. It is public and static, so a change affects every instance.
     */
    public static int pageAllNum = 12;
	
	/**
	 * Message code posted by the scroll TimerTask to m_handler; msg.arg1 carries the target page
	 * index.
	 */
	private static final int SCROLL_CMD = 0x04;
	
	/**
	 * Goods count for the current type; static, so it is shared by all instances of this fragment.
	 */
	private static int m_listData_count = 0;
	
	private View	m_view = null;
	
	private boolean 					m_bIsNeedShowHeatCool = false;//是否显示制冷加热
	private Context 					m_Context = null;
	/**
	 * Data type read in onResume; onBindViewHolder compares it with DATA_TYPE entries, so it must
	 * be set before any cell is bound.
	 */
	private volatile String				m_strDataType = null;
	private PageRecyclerView 			m_RecyclerView = null;
	private PageRecyclerView.PageAdapter m_Adapter = null;
	private Button 						m_btn_pre = null;
	private Button 						m_btn_next = null;
	private TextView 					m_TextView = null;
	private ImageView[] dotViews = null;
	private Timer 						m_Timer = null;
	private TimerTask					m_TimerTask = null;
	private LinearLayout 				m_select_type_layout = null;
	/**
	 * Listeners are built at construction; onDestroyView sets them to null and onCreateView
	 * rebuilds them when m_PageAdapterCallBack is null.
	 */
	private PageAdapterCallBack 		m_PageAdapterCallBack = new PageAdapterCallBack();
	private volatile boolean 			m_bShowByGoodsCode = false;
	private ClickListener 				m_cClickListener = new ClickListener();
	private TouchListener 				m_touchListener = new TouchListener();
	private VendListener 				m_vendListener = new VendListener();
	/**
	 * Drives page-by-page scrolling of m_RecyclerView and reports page changes, which update
	 * newPage and the dots.
	 */
	PagingScrollHelper 					scrollHelper = new PagingScrollHelper();
	/**
	 * Page count, the ceiling of m_listData_count / pageAllNum; for 25 goods at 12 per page it is
	 * 3.
	 */
	int allPageNum;
	/**
	 * Zero-based page index last set by the page listener or the scroll task.
	 */
	private int newPage = 0;
	/**
	 * True while auto-scrolling is allowed: set by goAutoRun after the idle delay, cleared by any
	 * touch or item click. m_handler ignores SCROLL_CMD while it is false.
	 */
	private boolean isRuning = false;
	private boolean isStop = false;
	/**
	 * Idle ticks counted by goAutoRun since the last touch.
	 */
	int timeOf = 0;
	
	/**
	 * Each START_RUN schedules the next one a second later and then calls goAutoRun, so the tick
	 * repeats until onPause removes pending START_RUN messages.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case START_RUN:
				handler.sendEmptyMessageDelayed(START_RUN, 1000);
				goAutoRun();
				break;
			default:
				break;
			}
		};
	};	
	
	/**
	 * Inflates the layout, wires the grid touch listener and the page buttons, and starts the idle
	 * tick loop. Returns null when the layout has no R.id.vp view, leaving the other view fields
	 * unset.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		m_view = inflater.inflate(getSelectionLayout(), container, false);
		
		TcnVendIF.getInstance().LoggerDebug(TAG,"onCreateView()");	
		m_Context = this.getActivity();
		// onDestroyView nulls the listeners, so a view recreated on the same instance rebuilds
		// them here before they are attached.
		if (null == m_PageAdapterCallBack)
		{
			m_PageAdapterCallBack = new PageAdapterCallBack();
			m_cClickListener = new ClickListener();
			m_touchListener = new TouchListener();
			m_vendListener = new VendListener();
		}
		
		m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);  
		if (m_RecyclerView == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG,"onCreateView() m_RecyclerView is null");	
			return null;
		}
		setButtonStateChangeListener(m_RecyclerView);
		
		m_select_type_layout = (LinearLayout)m_view.findViewById(R.id.viewGroup);
		m_btn_pre = (Button)m_view.findViewById(R.id.select_pre);
		if (null != m_btn_pre)
		{
			// Russian labels get a smaller text size of 12.
			if("ru".equals(Locale.getDefault().getLanguage()))
			{
				m_btn_pre.setTextSize(12);
			}
			m_btn_pre.setOnClickListener(m_cClickListener);
		}

		m_btn_next = (Button)m_view.findViewById(R.id.select_next);
		if (null != m_btn_next)
		{
			if("ru".equals(Locale.getDefault().getLanguage()))
			{
				m_btn_next.setTextSize(12);
			}
			m_btn_next.setOnClickListener(m_cClickListener);
		}
		
		m_TextView = (TextView)m_view.findViewById(R.id.select_page);
		
		handler.sendEmptyMessage(START_RUN);
		return m_view;
	}
		
	
	/**
	 * Called once per second. After START_RUN_TIME ticks it starts the scroll timer once; isRuning
	 * keeps later ticks from restarting it. A touch clears isRuning and timeOf, so the timer
	 * starts again after another fifteen idle ticks. timeOf wraps to zero at 100000 to stay
	 * bounded.
	 */
	protected void goAutoRun() {
		timeOf++;
		if(timeOf >= START_RUN_TIME)
		{
			if(!isRuning)
			{
				isRuning = true;
				startScrollTimer(SCROLL_START_TIME);
			}
		}
		if(timeOf >=100000)
		{
			timeOf = 0;
		}
	}
	
	/**
	 * Re-registers for vend events, reloads display settings and the goods count, recomputes the
	 * page count and rebuilds the grid. With no goods it returns before initdata, so the adapter,
	 * dots and scroll timer are left as they were.
	 */
	public void onResume()
	{
		super.onResume();
		// Pending ticks are cleared before a new one is sent, so only one self-repeating loop
		// runs.
		handler.removeMessages(START_RUN);
		handler.sendEmptyMessage(START_RUN);
		TcnVendIF.getInstance().LoggerDebug(TAG,"onResume()");	
		
		TcnVendIF.getInstance().registerListener(m_vendListener);
		
		m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		if(TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType))
		{//只有16 或 40的model机型才有制冷 加热商品 其他都不需要显示制冷 加热商品
			m_bIsNeedShowHeatCool = true;
		}
		
		m_listData_count  = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
		
		// Example: 25 goods at 12 per page give pageNum 2 and remainder 1, so allPageNum is 3; 24
		// goods give remainder 0 and 2 pages.
		int pageNum = m_listData_count / pageAllNum;
		int damaPage = m_listData_count - pageNum * pageAllNum;
		if(damaPage == 0)
		{//整除
			allPageNum = pageNum;
		}
		else
		{//不整除
			allPageNum = pageNum +1;
		}
		
		if(m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG,"onResume() m_listData_count: " + m_listData_count);	
			return;
		}
		
		initdata( true);
		// This has effect only if auto-scrolling is already running; otherwise startScrollTimer
		// returns early and goAutoRun starts it later.
		startScrollTimer(SCROLL_START_TIME);
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}
	
	/**
	 * Keeps the activity as context from attach time, before onCreateView sets it again.
	 */
	@Override
	public void onAttach(Activity activity)
	{//重写onAttach() 当Fragment与Activity发生关联时被调用
		super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG,"onAttach()");	
		
		m_Context = activity;
	}

	/**
	 * Stops the tick loop, event delivery and the scroll timer; onResume sets them up again.
	 */
	public void onPause()
	{
		super.onPause();
		handler.removeMessages(START_RUN);
		TcnVendIF.getInstance().LoggerDebug(TAG,"onPause()");	
		
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		stopScrollTimer();
	}
	
	/**
	 * Detaches listeners from views and drops references to views, adapter and listeners. Because
	 * m_Adapter is null afterwards, the next initdata takes its first-time branch and builds the
	 * adapter again.
	 */
	@Override
	public void onDestroyView()
	{
		if (m_RecyclerView != null)
		{
			m_RecyclerView.setOnTouchListener(null);
			m_RecyclerView = null;
		}
		
		if (null != m_btn_pre)
		{
			m_btn_pre.setOnClickListener(null);
			m_btn_pre = null;
		}
		
		if (null != m_btn_next)
		{
			m_btn_next.setOnClickListener(null);
			m_btn_next = null;
		}
		
		// Stops the scroll timer and clears pending SCROLL_CMD messages so no timer task posts
		// for the destroyed view.
		if (null != m_handler)
		{
			stopScrollTimer();
			m_handler.removeCallbacksAndMessages(null);
		}
		
		m_Context = null;
		m_PageAdapterCallBack = null;
		m_TextView = null;
		m_view = null;
		m_Adapter = null;
		m_select_type_layout = null;
		m_cClickListener = null;
		m_touchListener = null;
		m_vendListener = null;
		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG,"onDestroyView()");	
	}
	

	/**
	 * Hide and show don't trigger onResume or onPause, so hiding pauses events, ad media and
	 * scrolling through refreshPause, and showing reloads data through refresh.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		TcnVendIF.getInstance().LoggerDebug(TAG,"onHiddenChangedis hidden: " + hidden);	
		if (hidden)
		{
			refreshPause();
		}
		else
		{
			refresh();
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Public hook that only stops the scroll timer.
	 */
	public void destroyView()
	{
		stopScrollTimer();
	}
	
	/**
	 * Rebuilds one dot ImageView per page in m_select_type_layout, with the first dot selected and
	 * blue. With one page or none, the layout is hidden and dotViews keeps its previous array.
	 */
	private void initTypePoints()
	{
		if (m_select_type_layout == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG,"initTypePoints m_select_type_layout is null, return");	
			return;
		}
		
		m_select_type_layout.removeAllViews();
		if(allPageNum <= 1)
		{
			m_select_type_layout.setVisibility(View.GONE);
			return;
		}

		// dotViews has allPageNum entries and the page listener indexes it by page, so allPageNum
		// must not change without rebuilding the dots.
		dotViews = new ImageView[allPageNum];
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(3, 0, 3, 0);
		
		for (int i = 0; i < dotViews.length; i++)
		{
			ImageView img = new ImageView(m_Context);
			img.setLayoutParams(params);
			img.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
			if (i == 0)
			{
				img.setSelected(true);
			}
			else
			{
				img.setSelected(false);
			}

			dotViews[i] = img;
			dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
			m_select_type_layout.addView(img);
		}
	}
	
	/**
	 * 初始数据
	 */
	private void initdata( boolean bInitData)
	{
		// Builds the dots, then on first use creates the adapter and the page listener; on later
		// calls it only pushes the new goods count. bInitData true also asks TcnVendIF to query
		// live coils.
		initTypePoints();
        
		if (m_RecyclerView != null)
		{
			m_RecyclerView.setCustomized(true);
			m_RecyclerView.setCanScroll(false);
		}
		
		if (TcnShareUseData.getInstance().isPageDisplay())
		{
			if (m_RecyclerView != null)
			{
				m_RecyclerView.setCustomized(true);
				m_RecyclerView.setCanScroll(false);
			}
		}

		// First call after view creation: adapter and scroll helper set-up happen once, keyed on
		// m_Adapter being null.
		if (m_Adapter == null)
		{
			m_RecyclerView.setCustomized( true);
			m_RecyclerView.setCanScroll(false);
			m_RecyclerView.setHasFixedSize(true);
			// A 3 by 4 page holds 12 items, the same as pageAllNum used for page counting.
			m_RecyclerView.setPageSize(3, 4);		

            m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
			// Uses the width and height UICommon recorded when the recycler view was measured, if
			// any; otherwise the adapter is built from the count alone.
			if (UICommon.getInstance().isRecyclerViewMeasured())
				m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count, UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
			else
				m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
			
			m_RecyclerView.setHorizontalScrollBarEnabled(true);
			scrollHelper.setUpRecycleView(m_RecyclerView);
			scrollHelper.updateLayoutManger();
			scrollHelper.scrollToPosition(0);
			// Keeps newPage and the dot highlight in step with the page shown; with one page the
			// dots aren't rebuilt, so the update is skipped.
			scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

				@Override
				public void onPageChange(int index)
				{
	    			if(allPageNum > 1)
					{
	    				newPage = index;
						for (int i = 0; i < dotViews.length; i++)
						{
							if (index == i)
							{
								dotViews[i].setSelected(true);
								dotViews[i].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
							}
							else
							{
								dotViews[i].setSelected(false);
								dotViews[i].setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
								
							}
						}
					}
				}
			});
		
			m_Adapter.setDataList(m_listData_count);
		}
		else
		{

	        m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
	        m_Adapter.setDataList(m_listData_count);
		}
		
		// Dots show only when there is more than one page.
		m_select_type_layout.setVisibility(allPageNum > 1 ? View.VISIBLE : View.GONE);
		
		
		if(bInitData)
			TcnVendIF.getInstance().queryAliveCoil();
		
        // Replaces the listener set in onCreateView with one that acts the same: any touch stops
        // auto-scroll and zeroes the idle count, and move or up shows ad media. Returning false
        // lets the recycler view still handle the touch for scrolling.
        m_RecyclerView .setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
            	isRuning = false;
    			timeOf = 0;
            	if(v == null || event == null)
            	{
            		TcnVendIF.getInstance().LoggerError(TAG,"OnTouchListener onTouch v or event is null");	
            		return false;
            	}
            	
            	if (event.getAction() == MotionEvent.ACTION_UP)
            	{
					if (v.getId() == R.id.vp)
					{
						TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
					}
            	}
            	else if (event.getAction() == MotionEvent.ACTION_MOVE)
            	{
					if (v.getId() == R.id.vp)
					{
						TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
					}
            	}
            	
            	return false;
            }
        });
	}
	
	
	/**
	 * Removes queued SCROLL_CMD messages and cancels the Timer and its task. A cancelled Timer
	 * can't be scheduled again, so it is set to null and startScrollTimer creates a new one.
	 * Calling this with nothing running does nothing.
	 */
	public void stopScrollTimer()
	{
		if (null != m_handler)
		{
			m_handler.removeMessages(SCROLL_CMD);
		}
		
		if (null != m_Timer)
		{
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;
		}
		
		if (m_TimerTask != null)
		{
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
	}
	
	/**
	 * Does nothing without a recycler view or while isRuning is false. Otherwise it replaces any
	 * running timer and schedules a task that computes the next page after delayTime, then every
	 * PAGE_TIME ms, and posts it to m_handler.
	 */
	public void startScrollTimer(int delayTime)
	{
		if(m_RecyclerView == null)
		{
			return;
		}
		
		if(isRuning == false)
		{
			return;	
		}
		
		stopScrollTimer();
		
		if (null == m_Timer)
		{
			m_Timer = new Timer("startScrollTimer");
		}
		
		m_TimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				if (null != m_handler)
				{
					Message msg = new Message();
					msg.what = SCROLL_CMD;
					// newPage is one less than getCurrentPage(). isLastPage turns true at the last
					// page and false again at page 0, so scrolling bounces: from page 0 with 3
					// pages the targets run 1, 2, 1, 0, 1 and so on.
					newPage = m_RecyclerView.getCurrentPage() - 1;	
					if(newPage == m_RecyclerView.getTotalPage() -1)						
					{
						isLastPage = true;	
					}
					else if(newPage == 0)
					{
						isLastPage = false;
					}
					if(!isLastPage)	
					{
						msg.arg1 = newPage + 1;
					}
					else
					{
						msg.arg1 = newPage - 1;
					}
 						
					// Drops any older undelivered scroll, so only the latest target is applied.
					m_handler.removeMessages(SCROLL_CMD);
					m_handler.sendMessage(msg);
				}
			}
		};
		
		m_Timer.schedule(m_TimerTask, delayTime, PAGE_TIME);
	}
	
	/**
	 * Stops any scroll in progress on the recycler view; the timer keeps running.
	 */
	public void cancelScrollTimerTask()
	{
		if (m_RecyclerView != null)
		{
			m_RecyclerView.stopScroll();
			
		}
	}
	
	/**
	 * Used when the fragment is shown again: re-registers events, reloads the count, shows ad
	 * media unless payment is on screen, and rebuilds through initdata. Unlike onResume, it does
	 * not call startScrollTimer.
	 */
	public void refresh()
	{
		TcnVendIF.getInstance().registerListener(m_vendListener);
		
		m_listData_count  = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
		if (!UICommon.getInstance().isPayShowing())
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		
		if(m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG,"refresh() m_listData_count: " + m_listData_count);	
			return;
		}

		// Ceiling division: 25 goods give (25 + 11) / 12 = 3 pages, the same result as onResume's
		// remainder check.
		allPageNum = (m_listData_count + pageAllNum - 1) / pageAllNum;
		initdata( true);
	}
	
	/**
	 * Counterpart of refresh for hiding: stops events and the scroll timer, and asks for ad media
	 * mode 2 unless payment is on screen.
	 */
	private void refreshPause()
	{
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		if (!UICommon.getInstance().isPayShowing())
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		stopScrollTimer();
	}
	
	/**
	 * Holds the image, name, slot and price views of one cell; any of them is null if the item
	 * layout lacks that id.
	 */
	private class PageHolder extends RecyclerView.ViewHolder
	{
		public ImageView 	imageGoods = null;
		public TextView 	textname = null;
		public TextView 	textcoilId = null;
		public TextView 	textprice = null;
		
		public PageHolder(View v)
		{
			super(v);
			imageGoods = (ImageView)v.findViewById(R.id.img);
			textname = (TextView)v.findViewById(R.id.textname);
			textcoilId = (TextView)v.findViewById(R.id.text_coil_id);
			textprice = (TextView)v.findViewById(R.id.textprice);
		}
	}
	

	
	/**
	 * Supplies cell views and binding to PageRecyclerView, routes cell touches to itemClick and
	 * writes the page label. setItemLayout must be called before views are created, since res
	 * starts at 0.
	 */
	private class PageAdapterCallBack implements com.tallanor.vending.view.PageRecyclerView.CallBack
	{
		private UIGoodsInfo mInfo = null;
		int res = 0;
		
		public void setItemLayout(int layoutRes)
		{
			this.res = layoutRes;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View item = layoutInflater.inflate(res, parent, false);
			// Cell touches also pause auto-scroll and zero the idle count through the shared
			// m_touchListener.
			item.setOnTouchListener(m_touchListener);
			return new PageHolder(item);
		}

		/**
		 * Fills one cell from mInfo, picking the mode in order: key-number mapping on the user
		 * main board, then show by goods code, then a positive coil id. In each mode, a fault dims
		 * the image to 0.2 and disables the cell, sold out dims it to 0.3 and disables it, and
		 * otherwise the price shows at full opacity with the cell enabled.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			mInfo = new UIGoodsInfo();
			
			mInfo.setCoil_id(111);
			mInfo.setGoods_name("薯片");	
			mInfo.setGoods_id("123112");
			mInfo.setGoodsSlotMap("");
			mInfo.setGoods_price("0.5");
			mInfo.setGoods_type("");
			mInfo.setGoods_introduce("");
			mInfo.setGoods_status(1);
			mInfo.setGoods_details_url("");
			mInfo.setGoods_stock(1);
			mInfo.setGoods_url("");
			if (mInfo != null)
			{

				// Key mode takes fault and stock from TcnVendIF by key number rather than from
				// mInfo.
				if (mInfo.getKeyNum() > 0 && TcnVendIF.getInstance().isUserMainBoard())
				{
					if (((PageHolder) holder).textname != null)
					{
						// isAdded guards the getResources calls on m_Context, which onDestroyView
						// sets to null.
						if (isAdded())
						{
							((PageHolder) holder).textname.setText(m_Context.getResources().getString(R.string.ui_base_ui_keynum) + String.valueOf(mInfo.getKeyNum()));
						}
					}
					
					if (TcnVendIF.getInstance().isFirstStockCoilErrForKeyMap(mInfo.getKeyNum()))
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
						}
						
						((PageHolder) holder).imageGoods.setAlpha(0.2f);
						holder.itemView.setEnabled(false);
						
					}
					else if (TcnVendIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum()) <= 0)
					{
						// For DATA_TYPE[1], a key with no stock left still shows its price and
						// stays selectable.
						if (m_strDataType.equals(TcnConstant.DATA_TYPE[1]))
						{
							((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
							
							((PageHolder) holder).imageGoods.setAlpha(1f);
							holder.itemView.setEnabled(true);
						}
						else
						{
							if (isAdded())
							{
								((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
							}
							
							
							((PageHolder) holder).imageGoods.setAlpha(0.3f);
							holder.itemView.setEnabled(false);
						}
						
					}
					else
					{
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
												
						((PageHolder) holder).imageGoods.setAlpha(1f);
						holder.itemView.setEnabled(true);
					}
				}
				else if (m_bShowByGoodsCode)
				{
					if (((PageHolder) holder).textname != null)
					{
						((PageHolder) holder).textname.setText(String.valueOf(mInfo.getGoods_name()));
					}

					// Any non-zero status counts as a fault, and the status is appended to the
					// error text.
					if (mInfo.getGoods_status() != 0)
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
						}
						
						((PageHolder) holder).imageGoods.setAlpha(0.2f);
						holder.itemView.setEnabled(false);
					}
					else if (mInfo.getGoods_stock() > 0)
					{
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
						
						((PageHolder) holder).imageGoods.setAlpha(1f);
						holder.itemView.setEnabled(true);
					}
					else if(mInfo.getGoods_stock() <= 0)
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
						}
						
						
						((PageHolder) holder).imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
					}

				}
				else if (mInfo.getCoil_id() > 0)
				{
					if (((PageHolder) holder).textname != null)
					{
						((PageHolder) holder).textname.setText(String.valueOf(mInfo.getGoods_name()));
					}
					
					if (((PageHolder) holder).textcoilId != null)
					{
						((PageHolder) holder).textcoilId.setText(String.valueOf(mInfo.getCoil_id()));
					}

					// For DATA_TYPE[0] only the price is set; alpha and enabled state stay as the
					// recycled view last had them.
					if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
					{
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
					}
					else if (mInfo.getGoods_status() != 0)
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_notify_slot_err) + mInfo.getGoods_status());
						}
						
						((PageHolder) holder).imageGoods.setAlpha(0.2f);
						holder.itemView.setEnabled(false);
					}
					else if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id()))
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
						}
						
						((PageHolder) holder).imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
					}
					else if (mInfo.getGoods_stock() > 0)
					{
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getGoods_price())));
						((PageHolder) holder).imageGoods.setAlpha(1f);
						holder.itemView.setEnabled(true);
					}
					else
					{
						if (isAdded())
						{
							((PageHolder) holder).textprice.setText(m_Context.getResources().getString(R.string.ui_base_ui_sold_out));
						}
						
						((PageHolder) holder).imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
					}
				}
				
				// The image is loaded in every mode, with R.mipmap.empty passed along with the URL
				// and the target view.
				TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);

			}
		}

		/**
		 * Acts on ACTION_UP only: selects the item, then plays the drop-in animation on its image
		 * if the view has one.
		 */
		@Override
		public void onItemTouchListener(View v, int position, MotionEvent event)
		{	
			if (v == null || event == null)
			{
            	TcnVendIF.getInstance().LoggerError(TAG,"onItemTouchListener view or event is null");
				return;
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
            	itemClick(position);
				ImageView imageView = (ImageView) v.findViewById(R.id.img); 

				if (imageView != null)
				{
					Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.ui_base_in_translate_top);		
					imageView.startAnimation(translate);
				}
			}
		}

		@Override
		public void onItemClickListener(View v, int position)
		{
			
		}

		@Override
		public void onItemLongClickListener(View view, int position)
		{
			
		}

		/**
		 * Writes the page label as page/total, for example 2/3.
		 */
		@Override
		public void onPageChange(int page)
		{
			if(null != m_TextView && m_RecyclerView != null)
			{
				m_TextView.setText(page+"/"+m_RecyclerView.getTotalPage());
			}
		}
	}
	
	/**
	 * Direction flag for the scroll bounce; the scroll task writes it on the Timer thread.
	 */
	private boolean isLastPage = false;

	/**
	 * Built with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that constructed the fragment. SCROLL_CMD scrolls to msg.arg1 only while isRuning; if the
	 * recycler view is gone, it stops the timer instead.
	 */
	private Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SCROLL_CMD:
				if (m_RecyclerView != null)
				{
					if(isRuning)
					{
						scrollHelper.scrollToPosition(msg.arg1);
					}
				}
				else
				{
					stopScrollTimer();
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Ignores clicks while hidden or when TcnUtilityUI reports a fast click. Otherwise it pauses
	 * auto-scroll, zeroes the idle count, plays the touch sound and asks TcnVendIF to select the
	 * goods at that grid position.
	 */
	private void itemClick(int position)
	{	
		if (isHidden())
		{
        	TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick is isHidden");
			return;
		}
		
		if(TcnUtilityUI.isFastClick())
		{
        	TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick isFastClick ");
			return;
		}
		
		isRuning = false;
		timeOf = 0;
		
		TcnVendIF.getInstance().reqTouchSoundPlay();
		TcnVendIF.getInstance().LoggerDebug(TAG,"----onItemClick ---PC选货---- position: " + position + " m_listData_count: " + m_listData_count);	
		TcnVendIF.getInstance().reqSelectGoods(position);
	}
	
	/**
	 * Shared listener for the grid and its cells: every touch pauses auto-scroll and zeroes the
	 * idle count, and move or up on the grid itself (R.id.vp) also shows ad media. Returns false
	 * so the touched view still processes the event.
	 */
	private class TouchListener implements View.OnTouchListener 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			isRuning = false;
			timeOf = 0;
        	if(v == null || event == null)
        	{
        		TcnVendIF.getInstance().LoggerError(TAG,"OnTouchListener onTouch v or event is null");	
        		return false;
        	}
        	
        	if (event.getAction() == MotionEvent.ACTION_UP)
        	{
				if (v.getId() == R.id.vp)
				{
					TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				}
        	}
        	else if (event.getAction() == MotionEvent.ACTION_MOVE)
        	{
				if (v.getId() == R.id.vp)
				{
					TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Attaches the shared touch listener; a null view is logged and skipped.
	 */
	public void setButtonStateChangeListener(View v)
	{
		if(v == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
			return;
		}
		
		v.setOnTouchListener(m_touchListener);
	}
	
	/**
	 * Handles the page buttons and any view whose tag contains "type". A type click needs a String
	 * tag and a Button view, since both are cast without checks.
	 */
	private class ClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			int nID = v.getId();
			if (R.id.select_pre == nID)
			{//上页
				if (null != m_RecyclerView)
				{
					// The previous-page button calls pageDown and the next-page button calls
					// pageUp.
					m_RecyclerView.pageDown();
				}
				
			}
			else if (R.id.select_next == nID)
			{//下页
				if (null != m_RecyclerView)
				{
					m_RecyclerView.pageUp();
				}
			}
			else
			{
				String strTag = (String) v.getTag();
				if (strTag.contains("type"))
				{
					List<String> types = UICommon.getInstance().getAliveType();

					String strType = ((Button) v).getText().toString();
					
					// Index of the current type among alive types, or -1 if absent; getChildAt
					// returns null for -1, so nothing is deselected then. Only indexes below 10
					// are looked up.
					int btn_pressed_pos = types.indexOf(UICommon.getInstance().getGoodsType());
					
					if (btn_pressed_pos < 10 && null != m_select_type_layout)
					{
						Button v_last = (Button) m_select_type_layout.getChildAt(btn_pressed_pos);//获得上次选中的button
						if(v_last != null)
						{
							v_last.setSelected(false);
						}
						
					}
					
					v.setSelected(true);
					
					// The localized "all" label is passed to refreshType as TYPE_ALL.
					if(getString(R.string.ui_base_type_all).equals(strType))
					{
						strType = "TYPE_ALL";
					}
					
					refreshType(strType);
				}
			}

		}
	}

	/**
	 * Reloads the count for strType and pushes it into the adapter, even when it is zero; a toast
	 * reports an empty type when type display is on. Then it restarts the scroll timer if
	 * auto-scroll is running and shows ad media unless payment is on screen.
	 */
	private void refreshType(String strType)
	{	
		m_listData_count  = TcnVendIF.getInstance().getGoodsCount(strType);
		
		if(m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG,"refreshType() m_listData_count: " + m_listData_count);
			if (TcnShareUseData.getInstance().isShowType())
			{
				TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
			}
			
		}
		
		if(m_Adapter != null)
		{
			m_Adapter.setDataList(m_listData_count);
		}

		startScrollTimer(SCROLL_START_TIME);
		
		if (!UICommon.getInstance().isPayShowing())
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}
	
	/**
	 * Layout inflated in onCreateView; it must contain R.id.vp, or onCreateView returns null.
	 */
	private int getSelectionLayout()
	{
			return R.layout.app_fragment_commodity_wx_10inch_selection;	
	}
	
	/**
	 * Reacts to TcnVendIF events while registered, between onResume or refresh and onPause or
	 * refreshPause. Event 1 reloads the grid: through refreshType if an adapter exists, else
	 * through initdata(false), which skips the coil query. Event 158 reloads only when lParam1 is
	 * below 1000. Events 18, 22 and 23 show toasts. Event 37 stops the scroll timer when lParam1
	 * is 1 and restarts it otherwise.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
    {
        public void VendEvent(VendEventInfo tEvent)
        {
        	switch (tEvent.m_iEventID)
        	{
        	case 1:
        		
	        	if(m_Adapter != null)
	        	{
	        		refreshType(UICommon.getInstance().getGoodsType());
	        	}
	        	else
	        	{
	        		m_listData_count  = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

	        		initdata( false);
	        	}
        		break;
        	case 158:
				if (tEvent.m_lParam1 < 1000)
				{
					refreshType(UICommon.getInstance().getGoodsType());
				}
        		break;
        	case 18:
                TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_slot_fault) + tEvent.m_lParam1 + m_Context.getResources().getString(R.string.ui_base_notify_slot_code) + tEvent.m_lParam4);
        		break;
        		
        	case 22:
        		TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
        		break;
        		
        	case 23:
        		TcnUtilityUI.getToast(m_Context, m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
        		break;
        		
        	case 37:
        		if (tEvent.m_lParam1 == 1)
        		{
        			stopScrollTimer();
        		}
        		else
        		{
            		startScrollTimer(SCROLL_START_TIME);
        		}
        		break;
        	default:
        		break;
        	}
        }
    }
	
	
}
