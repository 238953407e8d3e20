/*
 * Shows the machine's goods as a paged grid in a PageRecyclerView, with rows and columns set by
 * screen orientation, the full-screen setting and the items-per-page setting. On resume or when
 * shown again, the fragment registers a vend event listener, reads the goods count and builds the
 * adapter in initdata, which asks TcnVendIF to query alive coils; the resulting vend event 1 leads
 * back into initdata or refreshType. For auto-scroll, a Timer posts SCROLL_CMD to the Handler
 * every PAGE_TIME ms after a start delay, and the handler moves the grid one step while the
 * fragment is visible. Touches, item selection and vend event 37 stop or restart that timer, and a
 * released item touch ends in reqSelectGoods for its position.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.CenterTextView;
import com.tallanor.vending.view.PageRecyclerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：主货道显示
 */
public class FragmentSelectionCoffee extends Fragment
{
	private static final String TAG = "FragmentSelection";
	/**
	 * Message code of the scroll handler; the timer task sends only this code.
	 */
	private static final int SCROLL_CMD = 1;
	/**
	 * Delay before auto-scroll starts after a touch, a type refresh or event 37: 1000 * 10 =
	 * 10,000 ms.
	 */
	private static final int SCROLL_START_TIME = 1000 * 10;
	
	/**
	 * Repeat period of the scroll timer in ms; each tick moves the grid one step through
	 * scrollItem(false).
	 */
	private static final int PAGE_TIME = 50;
	
	private Context m_Context = null;
	private View m_view;

	private PageRecyclerView m_RecyclerView;// 滑动页面
	/**
	 * Number of goods the adapter shows. It is static, so all instances of this fragment share it
	 * and destroying the view does not reset it. It is compared with getGoodsNumEveryPage to
	 * decide whether the page bar and auto-scroll are needed.
	 */
	private static int m_listData_count = 0;// 页面数据的长度
	
	private volatile boolean m_bShowByGoodsCode = false;// 是否根据商品code显示货道

	private volatile String m_strDataType = null;
	/**
	 * Created lazily in initdata and set to null in onPause and onDestroyView, so the next
	 * initdata builds a new one with the current count.
	 */
	private PageRecyclerView.PageAdapter m_Adapter = null;

	// 按钮
	private Button m_btn_pre = null;// 上一页
	private Button m_btn_next = null;// 下一页
	private TextView m_TextView = null;// 页数信息

	private boolean isTakenOut = false;// 是否取货

	private LinearLayout select_page_layout = null;// 商品分页显示按钮

	/**
	 * Also recreated in onCreateView, together with the three listeners, after onDestroyView has
	 * set them to null.
	 */
	private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();// 页面CallBack

	
	public FragmentSelectionCoffee() {
	}

	// 页面滚动,翻页显示
	private Handler m_handler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The no-argument Handler is bound to the looper of the thread that constructs the
			// fragment, so ticks sent from the Timer thread are handled there.
			switch (msg.what)
			{
				case SCROLL_CMD:
				{
					
					if (m_RecyclerView != null)
					{
						// When the view reports it cannot scroll, the whole timer is torn down so
						// the ticks stop.
						if (!m_RecyclerView.isCanScroll())
						{
							stopScrollTimer();
						}
						else
						{
							boolean flag = FragmentSelectionCoffee.this.isHidden();
							boolean vis = FragmentSelectionCoffee.this.isVisible();
							// Scrolls only while the fragment is shown; ticks that arrive while it
							// is hidden are dropped, but the timer keeps running.
							if (flag == false && vis == true)
							{
								m_RecyclerView.scrollItem(false);
							}
						}
					}
					else
					{
						// A tick that arrives after the view is gone stops the timer.
						stopScrollTimer();
					}
				}
				break;
			}
		}
	};

	/**
	 * The listeners are fields so that onDestroyView can drop them and onCreateView can rebuild
	 * them.
	 */
	private ClickListener m_cClickListener = new ClickListener();
	private TouchListener m_touchListener = new TouchListener();
	private VendListener m_vendListener = new VendListener();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		m_view = inflater.inflate(R.layout.fragment_commodity_selection_coffee, container, false);
		findViews(m_view);
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

		m_Context = getActivity();

		if (m_PageAdapterCallBack == null)
		{
			m_PageAdapterCallBack = new PageAdapterCallBack();
			m_cClickListener = new ClickListener();
			m_touchListener = new TouchListener();
			m_vendListener = new VendListener();
		}

		m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
		if (m_RecyclerView == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
			// Returning null leaves the fragment without a view, and the buttons and listeners
			// below are not wired.
			return null;
		}
		// The shared touch listener goes on the grid itself; it acts on R.id.vp, so touches on the
		// grid pause and resume auto-scroll.
		setButtonStateChangeListener(m_RecyclerView);

		m_select_type_layout = (LinearLayout) m_view.findViewById(R.id.viewGroup);
		m_select_type_layout_s = (LinearLayout) m_view.findViewById(R.id.viewGroup_s);

		select_page_layout = (LinearLayout) m_view.findViewById(R.id.select_page_layout);

		// 上一页
		m_btn_pre = (Button) m_view.findViewById(R.id.select_pre);
		if (m_btn_pre != null)
		{
			m_btn_pre.setOnClickListener(m_cClickListener);
		}
		// 下一页
		m_btn_next = (Button) m_view.findViewById(R.id.select_next);
		if (m_btn_next != null)
		{
			m_btn_next.setOnClickListener(m_cClickListener);
		}

		// 当前页
		m_TextView = (TextView) m_view.findViewById(R.id.select_page);
		// Cancels any scroll task left from an earlier view; m_Timer itself is kept here.
		cancelScrollTimerTask();
		
		return m_view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

		// Registered on each resume and unregistered in onPause, so vend events reach this
		// fragment only while it is resumed.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		
		// 判断是否根据code显示
		m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		// Uses the alive coil count, while refresh and refreshType use getGoodsCount for a goods
		// type. With zero alive coils it returns early: no adapter is built and no ad media
		// request is sent.
		m_listData_count = TcnVendIF.getInstance().getAliveCoil().size();
		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
			return;
		}

		// Passing true makes initdata request a coil query, whose result comes back later as vend
		// event 1.
		initdata(true);

		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
		m_Context = activity;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		if (m_handler != null)
		{
			// Drops pending SCROLL_CMD ticks so that none run after the pause.
			m_handler.removeCallbacksAndMessages(null);
		}

		stopScrollTimer();

		if (m_RecyclerView != null)
		{
			// The adapter is released here so that the next resume rebuilds it through initdata
			// with the current count and layout.
			m_RecyclerView.destroyAdapter();
		}

		if (m_Adapter != null)
		{
			m_Adapter.removeCallBack();
			m_Adapter = null;
		}
	}

	@Override
	public void onDestroyView()
	{
		if (m_RecyclerView != null)
		{
			m_RecyclerView.setOnTouchListener(null);
			m_RecyclerView = null;
		}

		// 上一页
		if (m_btn_pre != null)
		{
			m_btn_pre.setOnClickListener(null);
			m_btn_pre = null;
		}
		// 下一页
		if (m_btn_next != null)
		{
			m_btn_next.setOnClickListener(null);
			m_btn_next = null;
		}

		// The timer is stopped and pending messages cleared; the handler is kept so scrolling works
		// again when the view is recreated.
		stopScrollTimer();
		if (m_handler != null)
		{
			m_handler.removeCallbacksAndMessages(null);
		}

		m_Context = null;

		m_PageAdapterCallBack = null;

		m_TextView = null;
		// stopScrollTimer above has already cancelled these; only the references are dropped.
		m_Timer = null;
		m_TimerTask = null;

		m_view = null;

		m_Adapter = null;

		select_page_layout = null;

		m_select_type_layout = null;
		m_select_type_layout_s = null;

		m_cClickListener = null;
		m_touchListener = null;
		m_vendListener = null;

		super.onDestroyView();

		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
		// Hiding and showing toggle listener registration, ad media and scrolling through
		// refreshPause and refresh, in the same way as pause and resume.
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

	public void destroyView()
	{
		// Stops scrolling without changing listener registration.
		stopScrollTimer();
	}

    /**
     * Sets up the page bar and builds the adapter once per lifecycle. In page-display mode
     * auto-scroll is turned off, and the bar shows only when the goods exceed one page: 10 goods
     * on a 2x3 grid (6 per page) show it, 6 goods hide it. Outside that mode the bar is hidden.
     * When the adapter is null, m_RecyclerView must be set, because it is used there without a
     * check.
     */
    private void initdata(boolean bQueryAliveCoil)
    {
        if( TcnShareUseData.getInstance().isPageDisplay())
        {
            if (m_RecyclerView != null)
            {
                m_RecyclerView.setCustomized(true);
                m_RecyclerView.setCanScroll(false);// 关闭自动滚动
            }

            if (m_listData_count <= getGoodsNumEveryPage())
            {
                if (select_page_layout != null)
                {
                    select_page_layout.setVisibility(View.GONE);
                }
            }
            else
            {
                if (select_page_layout != null)
                {
                    select_page_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            if (select_page_layout != null)
            {
                select_page_layout.setVisibility(View.GONE);
            }
        }

        if (null == m_Adapter) {
            m_RecyclerView.setHasFixedSize(true);
            m_RecyclerView.setPageSize(getGoodsRowNum(), getGoodsColumnNum());// 设置行列

            m_PageAdapterCallBack.setItemLayout(R.layout.layout_commodity_item_coffee_goods);
            // 设置页间距
            m_RecyclerView.setPageMargin(0);

            TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() isRecycler: " + UICommon.getInstance().isRecyclerViewMeasured());

            // Uses the measured width and height when UICommon has them; otherwise the adapter is
            // built from the count and the callback alone.
            if (UICommon.getInstance().isRecyclerViewMeasured())
            {
                m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(),
                        m_listData_count, UICommon.getInstance().getRecyclerViewWidth(), UICommon
                        .getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
            } else
            {
                m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
            }

            // setDataList takes a count, not a list; onBindViewHolder fetches each item by its
            // position.
            m_Adapter.setDataList(m_listData_count);
        } else
        {
            // An existing adapter keeps its data; only the layout for newly created holders
            // changes, now taken from UICommon instead of the coffee item layout.
            m_PageAdapterCallBack.setItemLayout(UICommon.getInstance().getSelectionItemLayout());
        }

        if( bQueryAliveCoil )
        {
            // 货道信息：显示
            TcnVendIF.getInstance().queryAliveCoil();
        }
    }

    /**
     * The row count is 2 unless the screen is portrait and full-screen. In that case 30 or 60
     * items per page give 6 rows, 80 give 8 and any other count gives 4.
     */
    public int getGoodsRowNum()
	{
		int row = 2;
		int screen_orientation = TcnVendIF.getInstance().getScreenOrientation();// 手机方向
		// 手机竖屏
		if (Configuration.ORIENTATION_PORTRAIT == screen_orientation)
		{
			// 全屏适配
			if( TcnShareUseData.getInstance().isFullScreen() )
			{
				int selectItemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
				switch (selectItemCount) {
					case 30:{
						row = 6;
					}break;
					case 60:{
						row = 6;
					}break;
					case 80:{
						row = 8;
					}break;
					default:{
						row = 4;
					}break;
				}
			}
		}

		return row;
	}

	// 获取列数：每页显示多少列数据
	public int getGoodsColumnNum()
	{
		// Portrait full-screen maps 8 to 3 columns, 20 or 30 to 5 and 60 or 80 to 10. Portrait
		// windowed maps 10 to 5 and any other count to 3. Landscape maps 8 to 3, 10 to 5, 20 to 10
		// and 30 to 15. Unlisted counts give 3.
		int columnNum = 3;
		int selectItemCount = TcnShareUseData.getInstance().getItemCountEveryPage();
		int screen_orientation = TcnVendIF.getInstance().getScreenOrientation();// 手机方向
		// 手机竖屏
		if (Configuration.ORIENTATION_PORTRAIT == screen_orientation)
		{
			if( TcnShareUseData.getInstance().isFullScreen() )
			{
				switch (selectItemCount) {
					case 8:{
						columnNum = 3;
					}break;
					case 20:{
						columnNum = 5;
					}break;
					case 30:{
						columnNum = 5;
					}break;
					case 60:{
						columnNum = 10;
					}break;
					case 80:{
						columnNum = 10;
					}break;
					default:{
						columnNum = 3;
					}break;
				}
			}
			else
			{
				if( selectItemCount == 8 )
				{
					columnNum = 3;
				}
				else if( selectItemCount == 10)
				{
					columnNum = 5;
				}
				else
				{
					columnNum = 3;
				}
			}
		} else
		{
			// 手机横屏
			switch (selectItemCount) {
				case 8:{
					columnNum = 3;
				}break;
				case 10:{
					columnNum = 5;
				}break;
				case 20:{
					columnNum = 10;
				}break;
				case 30:{
					columnNum = 15;
				}break;
				default:{
					columnNum = 3;
				}break;
			}
		}

		return columnNum;
	}

	public int getGoodsNumEveryPage()
	{
		// Example: portrait full-screen with 30 per page gives 6 rows x 5 columns = 30; landscape
		// with 20 gives 2 x 10 = 20.
		return getGoodsRowNum() * getGoodsColumnNum();
	}

	private Timer m_Timer;
	private TimerTask m_TimerTask;

	/**
	 * Starts auto-scroll after iStartDelayTime ms, then repeats every PAGE_TIME ms. It returns
	 * without scheduling when all goods fit on one page (and then also hides the page bar), when
	 * there is no view, or when the view disallows scrolling, which initdata sets in page-display
	 * mode.
	 */
	public void startScrollTimer(int iStartDelayTime)
	{
		if (m_listData_count <= getGoodsNumEveryPage())
		{
			if (select_page_layout != null)
			{
				select_page_layout.setVisibility(View.GONE);
			}

			return;
		}

		if (m_RecyclerView == null)
		{
			return;
		}
		else if (m_RecyclerView.isCanScroll() == false)
		{
			return;
		}

		// Tears down any running timer first, so this method leaves at most one Timer running. A
		// cancelled Timer cannot be scheduled again, which is why new instances are made below.
		stopScrollTimer();

		if (null == m_Timer)
		{
			m_Timer = new Timer("startScrollTimer");// 创建一个新的计时器
		}

		if (null == m_TimerTask)
		{
			m_TimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// Runs on the Timer thread. Removing any queued tick before sending keeps at
					// most one SCROLL_CMD pending on the handler.
					if (m_handler != null)
					{
						m_handler.removeMessages(SCROLL_CMD);
						m_handler.sendEmptyMessage(SCROLL_CMD);
					}
				}
			};
		}

		if (m_Timer != null && m_TimerTask != null)
		{
			m_Timer.schedule(m_TimerTask, iStartDelayTime, PAGE_TIME);// 延迟指定时间后按固定间隔重复执行
		}
	}

	/**
	 * Pauses scrolling: stops the view and cancels the task but keeps m_Timer. The next
	 * startScrollTimer cancels that Timer before scheduling new ones.
	 */
	public void cancelScrollTimerTask()
	{
		if (m_RecyclerView != null)
		{
			m_RecyclerView.stopScroll();
		}

		if (m_TimerTask != null)
		{
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
	}

	/**
	 * Tears down in order: queued ticks, view scrolling, the Timer (cancel, then purge of
	 * cancelled tasks), then the task. Every step checks for null, so repeated calls do nothing
	 * more.
	 */
	public void stopScrollTimer()
	{
		if (m_handler != null)
		{
			m_handler.removeMessages(SCROLL_CMD);
		}

		if (m_RecyclerView != null)
		{
			m_RecyclerView.stopScrollView();
		}

		if (m_Timer != null)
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
	 * Called when the fragment is shown again; the count comes from the current goods type. With
	 * zero goods it only logs and leaves the adapter as it is; otherwise initdata also requests a
	 * coil query.
	 */
	public void refresh()
	{
		TcnVendIF.getInstance().registerListener(m_vendListener);
		
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

		// The ad media request is skipped while UICommon reports that the payment view is showing.
		if (UICommon.getInstance().isPayShowing() == false)
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}

		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
		}
		else
		{
			initdata(true);
		}
	}

	/**
	 * The hiding counterpart of refresh: it unregisters the listener, requests ad media with 2
	 * unless the payment view is showing, and stops scrolling.
	 */
	private void refreshPause()
	{
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		
		if (UICommon.getInstance().isPayShowing() == false)
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		}

		stopScrollTimer();
	}

	// 商品项单击
	private void itemClick(int position)
	{
		// Ignores the click when the fragment is hidden or when TcnUtility reports a fast repeated
		// click.
		if (isHidden())
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
			return;
		}
		else if (TcnUtility.isFastClick())
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
			return;
		}
		else
		{
			// Plays the touch sound, pauses auto-scroll, then asks TcnVendIF to select the goods
			// at this adapter position.
			TcnVendIF.getInstance().reqTouchSoundPlay();
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----" + " position: " + position
					+ " m_listData_count: " + m_listData_count);

			// 暂停滚动
			cancelScrollTimerTask();

			// 触发选货
			TcnVendIF.getInstance().reqSelectGoods(position);
		}
	}

	// 设置商品名称
	SpannableString getTextName(String name, String ph)
	{
		// Builds "name\nph" and styles from the end of name to the end of the text, so only the
		// newline and ph turn grey at 24 px. Example: name "Latte" and ph "Hot" give spans over
		// indices 5 to 9.
		SpannableString getname = new SpannableString(name + "\n" + ph);
		getname.setSpan(new ForegroundColorSpan(Color.parseColor("#b2aaaa")), name.length(), getname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		getname.setSpan(new AbsoluteSizeSpan(24),  name.length(), getname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		return getname;
	}

	/**
	 * Inflates, binds and handles touches for the adapter. res must be set through setItemLayout
	 * before holders are created, and initdata does this.
	 */
	private class PageAdapterCallBack implements PageRecyclerView.CallBack
	{
		/**
		 * Holds only the most recently bound item; each bind overwrites it.
		 */
		private UIGoodsInfo mInfo = null;// 商品数据信息
		int res = 0;

		public void setItemLayout(int layoutId)
		{
			res = layoutId;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			View inflate = inflater.inflate(res, parent, false);

			// Every item gets the shared touch listener, which acts only on views whose id is
			// R.id.vp.
			inflate.setOnTouchListener(m_touchListener);

			return new PageHolder(inflate);
		}

		// 通过onBindViewHolder实现数据绑定，可实现数据更新刷新
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
		{
			// A holder marked non-recyclable is not reused by RecyclerView for other positions.
			holder.setIsRecyclable(false);// 禁止复用
			
			// 根据坐标获取对应的商品信息
			mInfo = TcnVendIF.getInstance().getGoodsInfo(position);

			PageHolder pageholder = null;
			// When there is no goods info for the position, the holder keeps its inflated
			// defaults.
			if (mInfo != null)
			{
				pageholder = (PageHolder) holder;
				// 商品图片
				TcnVendIF.getInstance().displayImage(mInfo.getGoods_url(), pageholder.imageGoods, R.drawable.img_empty_coffee);
				// String concatenation turns a null introduce into the text "null".
				pageholder.textname.setText(getTextName(mInfo.getGoods_name(), "" + mInfo.getGoods_introduce()));
				// 商品价格：显示
				pageholder.textprice.setText(TcnVendIF.getInstance().getShowPrice(mInfo.getGoods_price()));// 价格
			}
		}

		// 商品项触摸动画
		@Override
		public void onItemTouchListener(View v, int position, MotionEvent event)
		{
			if (v != null && event != null)
			{
				// Only the release selects the item; the image then plays in_translate_top even
				// when itemClick ignored the click.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					itemClick(position);

					ImageView iv_goods = (ImageView) v.findViewById(R.id.img);
					if (iv_goods != null)
					{
						Animation goods_animation = null;
						goods_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.in_translate_top);
						iv_goods.startAnimation(goods_animation);
						goods_animation = null;
					}
				}
			}
			else
			{
				TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
			}
		}

		// 翻页回调：更新页码信息
		@Override
		public void onPageChange(int position)
		{
			if (m_TextView != null)
			{
				if( m_RecyclerView != null )
				{
					// Shows "position/total", for example "2/5", using the position the view
					// passes in.
					m_TextView.setText(position + "/" + m_RecyclerView.getTotalPage());// 设置页码信息
				}
			}
		}

		@Override
		public void onItemClickListener(View itemView, int position)
		{
		}

		@Override
		public void onItemLongClickListener(View itemView, int position)
		{
		}
	}

	// 商品显示View
	private class PageHolder extends RecyclerView.ViewHolder
	{

		// 商品图片
		public ImageView imageGoods = null;
		public CenterTextView textname = null;
		public TextView textcoilId = null;
		public TextView textprice = null;

		/**
		 * Looks up the item views by id once per holder; a missing id leaves its field null.
		 */
		public PageHolder(View itemView)
		{
			super(itemView);
			imageGoods = (ImageView) itemView.findViewById(R.id.img);
			textname = (CenterTextView) itemView.findViewById(R.id.textname);
			textcoilId = (TextView) itemView.findViewById(R.id.textcoilId);
			textprice = (TextView) itemView.findViewById(R.id.textprice);

		}
	}

	/**
	 * Rows of type buttons: type indexes 0 to 9 sit in the first row, the rest in the second.
	 */
	private LinearLayout m_select_type_layout = null;// 类型
	private LinearLayout m_select_type_layout_s = null;// 类型子项

	// 首页数据刷新
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo vendEventInfo)
		{
			// Handled event IDs: 1 builds or refreshes the grid, 158 refreshes when m_lParam1 is
			// below 1000, 22, 23 and 18 show toasts, and 37 stops or restarts auto-scroll. Other
			// IDs are ignored.
			switch (vendEventInfo.m_iEventID)
			{
				case 1:// 货道信息更新
				{
					// Without an adapter (for example after onPause), the count is reloaded and
					// initdata(false) builds one without another coil query, so event 1 does not
					// trigger a new query.
					if (m_Adapter == null)
					{
						// 为空，初始化
						m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
						initdata(false);
					}
					else
					{
						refreshType(UICommon.getInstance().getGoodsType());
					}
				}
				break;

				case 158:
				{
					if (vendEventInfo.m_lParam1 < 1000)
					{
						refreshType(UICommon.getInstance().getGoodsType());
					}
				}
				break;

				case 22:
				{
					TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coin_back));
				}
				break;
				case 23:
				{
					TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coinback_success));
				}
				break;
				case 18:// 故障弹出
				{
					// The toast joins the fault text, m_lParam1, the code text and m_lParam4.
					TcnUtilityUI.getToast(m_Context,
							getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1
									+ getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4);
				}
				break;

				case 37:// 滚动停止或开始
				{
					// m_lParam1 == 1 stops scrolling; any other value restarts it after
					// SCROLL_START_TIME.
					if (vendEventInfo.m_lParam1 == 1)
					{
						stopScrollTimer();
					}
					else
					{
						startScrollTimer(SCROLL_START_TIME);
					}
				}
				break;

				default:
				{

				}
				break;
			}
		}
	}

	// 触摸事件监听
	private class TouchListener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (v != null && event != null)
			{
				// Down and move pause auto-scroll; up restarts it after 10 s. Up and move also
				// request ad media with 1.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					int id = v.getId();
					if (R.id.vp == id)
					{
						cancelScrollTimerTask();
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					int id = v.getId();
					if (R.id.vp == id)
					{
						startScrollTimer(SCROLL_START_TIME);

						TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					int id = v.getId();
					if (R.id.vp == id)
					{
						cancelScrollTimerTask();

						TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
					}
				}
			}
			else
			{
				TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
			}
			// Returning false lets the event continue to the view's own handling, such as
			// scrolling and item listeners.
			return false;
		}
	}

	// 单击事件监听
	private class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (R.id.select_pre == id)
			{
				// 上一页
				if (m_RecyclerView != null)
				{
					m_RecyclerView.pageDown();
				}
			}
			else if (R.id.select_next == id)
			{
				// 下一页
				if (m_RecyclerView != null)
				{
					m_RecyclerView.pageUp();
				}
			}
			else
			{
				// Any other clicked view must carry a String tag; a tag that contains "type" marks
				// a goods-type button.
				String tag = (String) v.getTag();
				if (tag.contains("type"))
				{
					// 商品类型点击
					List<String> m_listType = UICommon.getInstance().getAliveType();
					Button button = (Button) v;
					String type = button.getText().toString();

					// 取消当前类型按钮的选中状态
					int index = m_listType.indexOf(UICommon.getInstance().getGoodsType());
					// Deselects the button of the current type. Example: index 12 is child 2 of
					// m_select_type_layout_s. If the current type is not in the list, indexOf
					// gives -1, which takes the first branch, and getChildAt(-1) returns null, so
					// nothing is deselected.
					if (index < 10)
					{
						if (m_select_type_layout != null)
						{
							Button btn_type = (Button) m_select_type_layout.getChildAt(index);
							if (btn_type != null)
							{
								btn_type.setSelected(false);
							}
						}
					}
					else
					{
						if (m_select_type_layout_s != null)
						{
							Button btn_type = (Button) m_select_type_layout_s.getChildAt(index - 10);
							if (btn_type != null)
							{
								btn_type.setSelected(false);
							}
						}
					}

					v.setSelected(true);

					String typeS = getString(R.string.ui_base_type_all);

					// The localized "all" label is turned into the tag TYPE_ALL before counting.
					String typeTag = type.equals(typeS) ? "TYPE_ALL" : type;

					refreshType(typeTag);
				}
			}
		}
	}

	// 更新类型
	private void refreshType(String refreshType)
	{
		// 根据商品类型获取数量
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(refreshType);
		// Even with zero goods, the adapter is set to the empty count and the timer start is
		// attempted; startScrollTimer then returns early and hides the page bar, because 0 fits on
		// one page.
		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "refreshType() m_listData_count: " + m_listData_count);
			if(TcnShareUseData.getInstance().isShowType())
			{
				TcnUtilityUI.getToast(m_Context, getString(R.string.app_type_no_goods));
			}
		}

		// 注入数据重新绘制页面
		if (m_Adapter != null)
		{
			m_Adapter.setDataList(m_listData_count);
		}
		
		startScrollTimer(SCROLL_START_TIME);

		if (UICommon.getInstance().isPayShowing() == false)
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
	}

	// 设置状态改变事件
	public void setButtonStateChangeListener(View viewGroup)
	{
		if (viewGroup == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
			return;
		}

		// The fragment's shared touch listener; onCreateView applies it to the grid.
		viewGroup.setOnTouchListener(m_touchListener);
	}

	private void findViews(View view)
	{

	}
}
