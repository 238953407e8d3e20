/*
 * Shows the goods list as a paged grid in a PageRecyclerView, with previous and next buttons, a
 * page counter and one indicator dot per page, and turns a touch released over a cell into a goods
 * selection through TcnVendIF. A one-second tick on the idle handler counts time without touches.
 * After START_RUN_TIME ticks it sets isRuning and starts a java.util.Timer that posts SCROLL_CMD
 * to m_handler every PAGE_TIME ms, and m_handler scrolls on the main thread while isRuning holds.
 * Any touch on the grid or an item clears isRuning and the tick count. onResume and showing the
 * fragment register the vend listener, recount goods and build the adapter through initdata, while
 * onPause and hiding unregister it and stop the timer.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 商品横向滚动选择界面。
 */
public class FragmentSelection9s10Inch extends Fragment
{
	/**
	 * 日志打印标签
	 */
	private static final String TAG = "FragmentSelection9s10Inch";

	/**
	 * 用户不操作多长时间（秒）后开始自动翻页
	 */
	public static final int START_RUN_TIME = 15;

	/**
	 * 空闲计时的消息标记
	 */
	public static final int START_RUN = 2020;

	/**
	 * 用户未操作的计时（秒）
	 */
	int timeOf = 0;

	/**
	 * 翻页定时器启动时间 1s
	 */
	private final static int SCROLL_START_TIME = 1000;

	/**
	 * 每页停留时长，3s
	 */
	private final static int PAGE_TIME = 3000;

	/**
	 * 翻页消息标记
	 */
	private static final int SCROLL_CMD = 4;

	/**
	 * true 按照货道划分， false按照商品编号划分
	 */
	private volatile boolean m_bShowByGoodsCode;

	/**
	 * 是否需要展示冷暖
	 */
	private boolean m_bIsNeedShowHeatCool = false;

	/**
	 * 当前显示的货道总数量
	 */
	private static int m_listData_count = 0;

	// 每秒计时一次，用户长时间未操作时开始自动翻页
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == START_RUN)
			{
				// Re-posting before goAutoRun keeps the tick going once a second for as long as
				// the handler lives; only onCreateView removes START_RUN, just before it posts a
				// fresh one.
				handler.sendEmptyMessageDelayed(START_RUN, 1000);
				goAutoRun();
			}
		}
	};

	/**
	 * 每页展示的商品数量
	 */
	public static int pageAllNum = 12;

	/**
	 * 当前上下文对象
	 */
	private Context m_Context = null;

	/**
	 * 商品规格参数类型
	 */
	private volatile String m_strDataType = null;

	/**
	 * 商品货道 RecycleView
	 */
	private PageRecyclerView m_RecyclerView;

	/**
	 * 商品 RecycleView 显示适配器
	 */
	private PageRecyclerView.PageAdapter m_Adapter = null;

	/**
	 * 点击事件监听
	 */
	private ClickListener m_cClickListener = new ClickListener();

	/**
	 * 页码指示点布局
	 */
	private LinearLayout m_select_type_layout;

	/**
	 * 上一页按钮
	 */
	private Button m_btn_pre = null;

	/**
	 * 下一页按钮
	 */
	private Button m_btn_next = null;

	/**
	 * 当前页 与 总页数指示
	 */
	private TextView m_TextView = null;

	/**
	 * 滚动实现类
	 */
	PagingScrollHelper scrollHelper = new PagingScrollHelper();

	/**
	 * 商品 RecycleView  回调
	 */
	private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

	/**
	 * 触摸事件监听
	 */
	private TouchListener m_touchListener = new TouchListener();

	/**
	 * 自定义本界面 VIEW
	 */
	private View m_view;

	/**
	 * 翻页消息处理
	 */
	private final Handler m_pageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SCROLL_CMD:
				// A grid that is gone stops the timer instead of scrolling, since its task would
				// otherwise keep posting.
				if (m_RecyclerView != null)
				{
					// A touch after the task posted this message clears isRuning, so the step is
					// dropped and the user's page stays.
					if (isRuning)
					{
						// arg1 is the target page computed by the timer task; the scroll is done
						// here because the task runs on the Timer's own thread.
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
	 * The page handler in use. onDestroyView nulls it and onCreateView sets it back to m_pageHandler.
	 */
	private Handler m_handler = m_pageHandler;

	/**
	 * 翻页定时器任务
	 */
	private TimerTask m_TimerTask;

	/**
	 * 翻页定时器
	 */
	private Timer m_Timer;

	/**
	 * 停止设置
	 */
	private boolean isStop = false;

	/**
	 * 自动翻页运行中的判断使用
	 */
	private boolean isRuning = false;

	/**
	 * 售货事件监听
	 */
	private VendListener m_vendListener = new VendListener();

	/**
	 * true 最后一页， false 第一页
	 */
	private boolean isLastPage = false;

	/**
	 * UI 新加点按钮 ， 当前页从0 开始
	 */
	private ImageView[] dotViews;

	/**
	 * 新页码 从0开始，首页为0
	 */
	private int newPage = 0;

	/**
	 * 总页数
	 */
	int allPageNum;

	/**
	 * 用户长时间未操作时启动自动翻页
	 */
	protected void goAutoRun()
	{
		// Each tick adds one second. With START_RUN_TIME at 15, the fifteenth tick after the last
		// touch starts paging, and isRuning keeps later ticks from starting it again.
		timeOf++;
		if(timeOf >= START_RUN_TIME && !isRuning)
		{
			isRuning = true;
			// startScrollTimer only schedules while isRuning is true, so the flag has to be set
			// first.
			startScrollTimer(SCROLL_START_TIME);
		}
		// Resetting at 100000 keeps the counter bounded; isRuning was already set by the check
		// above, so the reset does not start paging again.
		if(timeOf >= 100000)
		{
			timeOf = 0;
		}
	}


	/**
	 * 初始化界面，自定义 VIEW
	 *
	 * @param inflater
	 *            Fragment 布局填充器
	 * @param container
	 *            当前父容器实例
	 * @param savedInstanceState
	 *            保持后台数据对象
	 *
	 * @return 自定义 VIEW
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//先初始化布局，再获取当前上下文
		m_view = inflater.inflate(getSelectionLayout(), container, false);
		m_Context = getActivity();
		// onDestroyView nulls these listeners and the adapter callback, so a rebuilt view gets
		// fresh ones before anything is wired.
		m_PageAdapterCallBack = new PageAdapterCallBack();
		m_cClickListener = new ClickListener();
		m_touchListener = new TouchListener();
		m_vendListener = new VendListener();
		m_handler = m_pageHandler;

		// 找到界面主货道显示按钮，并设置事件监听
		m_RecyclerView = m_view.findViewById(R.id.vp);
		// Without the vp grid no view is returned, and neither the buttons nor the idle tick are
		// set up.
		if (m_RecyclerView == null)
		{
			return null;
		}
		// Puts m_touchListener on the grid so touches reset the idle count; initdata later
		// replaces it with an inline listener that has the same logic.
		setButtonStateChangeListener(m_RecyclerView);

		// 找到页码指示点布局
		m_select_type_layout = m_view.findViewById(R.id.viewGroup);

		// 找到上一页，下一页按钮UI， 设置点击事件监听和俄语字体大小变化
		m_btn_pre = m_view.findViewById(R.id.select_pre);
		if (m_btn_pre != null)
		{
			if ("ru".equals(Locale.getDefault().getLanguage()))
			{
				m_btn_pre.setTextSize(12);
			}
			// Both page buttons share one ClickListener, which tells them apart by view id.
			m_btn_pre.setOnClickListener(m_cClickListener);
		}
		m_btn_next = m_view.findViewById(R.id.select_next);
		if (m_btn_next != null)
		{
			if ("ru".equals(Locale.getDefault().getLanguage()))
			{
				m_btn_next.setTextSize(12);
			}
			m_btn_next.setOnClickListener(m_cClickListener);
		}
		// 找到当前页、总页数显示UI
		m_TextView = m_view.findViewById(R.id.select_page);

		// 开始空闲计时. The tick left running by an earlier view is removed first, so one tick runs.
		handler.removeMessages(START_RUN);
		handler.sendEmptyMessage(START_RUN);
		return m_view;
	}

	/**
	 * 执行界面显示
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// 注册售货事件监听
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// 获取商品展示规格，true 按照货道分布，false 按照商品编号分布
		m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();

		// 获取商品规格参数，只为了判断是否需要进行冷暖展示
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		// 当前判断是否需要展示该功能 true 需要展示 false 不需要展示
		if (TcnConstant.DATA_TYPE[16].equals(m_strDataType) || TcnConstant.DATA_TYPE[40].equals(m_strDataType))
		{
			m_bIsNeedShowHeatCool =  true;
		}
		m_listData_count = 0;
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
		// allPageNum is the count divided by pageAllNum, rounded up. For example, 25 goods give
		// 25/12 = 2 plus one for the remainder, so 3 pages; 24 goods give exactly 2; 0 goods give
		// 0.
		if((m_listData_count % pageAllNum) == 0)
		{
			allPageNum = m_listData_count/pageAllNum;
		}
		else
		{
			allPageNum = (m_listData_count/pageAllNum) + 1;
		}

		// With no goods nothing is built and no timer starts; event 1 from the vend listener can
		// build the grid later through initdata.
		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
			return;
		}
		initdata(true);
		// Schedules paging only if isRuning was left set, for example by the idle tick before the
		// last pause; otherwise the idle tick starts it later.
		startScrollTimer(SCROLL_START_TIME);
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/**
	 * 获取当前上下文
	 *
	 * @param activity
	 *            当前上下文
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		m_Context = activity;
	}

	/**
	 * 执行界面暂停事件
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		// Unregistering stops vend events from rebuilding the list or restarting the timer while
		// paused.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// 停止商品货道 RecyclerView 滚动显示
		stopScrollTimer();
	}

	/**
	 * 界面即将销毁事件，处理释放资源
	 */
	@Override
	public void onDestroyView()
	{
		// 释放 商品商品货道 RecyclerView 点击事件
		if (m_RecyclerView != null)
		{
			m_RecyclerView.setOnTouchListener(null);
			m_RecyclerView = null;
		}

		if (m_btn_pre != null)
		{
			m_btn_pre.setOnClickListener(null);
			m_btn_pre = null;
		}

		if (m_btn_next != null)
		{
			m_btn_next.setOnClickListener(null);
			m_btn_next = null;
		}

		// With m_handler null, a timer task that is still running finds no handler and posts
		// nothing, and stopScrollTimer skips its removeMessages.
		if (m_handler != null)
		{
			m_handler.removeCallbacksAndMessages(null);
			m_handler = null;
		}

		m_Context = null;
		m_PageAdapterCallBack = null;
		m_TextView = null;
		m_view = null;
		// A null adapter makes the next initdata build a new adapter and scroll helper for the new
		// view.
		m_Adapter = null;
		m_select_type_layout = null;
		m_cClickListener = null;
		m_touchListener = null;
		m_vendListener = null;
		super.onDestroyView();
	}

	/**
	 * 界面隐藏时暂停，显示时刷新
	 *
	 * @param hidden
	 *            true 隐藏时暂停，false 显示时刷新
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Hiding goes through refreshPause and showing goes through refresh; neither recomputes
		// allPageNum, which only onResume sets.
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
	 * 执行销毁事件
	 */
	public void destroyView()
	{
		// 停止 商品货道 RecyclerView 滚动显示
		stopScrollTimer();
	}

	/**
	 * Description: 获取本界面的布局
	 *
	 * @return 商品选择界面布局
	 */
	private int getSelectionLayout()
	{
		return R.layout.app_fragment_commodity_t9_10inch_selection;
	}

	/**
	 * Description: 在横向滚动的商品选择界面 初始化页码指示点
	 */
	private void initTypePoints()
	{
		if (m_select_type_layout == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "initTypePoints m_select_type_layout is null, return");
			return;
		}
		// Old dots are removed on every call, so a rebuild never stacks dots from an earlier page
		// count.
		m_select_type_layout.removeAllViews();
		// One page or fewer gets no dots; onPageChange makes the same check on allPageNum before
		// it touches dotViews.
		if(allPageNum <=1)
		{
			m_select_type_layout.setVisibility(View.GONE);
		}
		else
		{
			dotViews = null;
			// There is one dot per page, and its array index is the page index that onPageChange
			// compares against.
			dotViews = new ImageView[allPageNum];
			LinearLayout.LayoutParams Pms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			Pms.setMargins(3, 0, 3, 0);
			for (int i = 0; i < dotViews.length; i++)
			{
				ImageView imageView = new ImageView(m_Context);
				imageView.setLayoutParams(Pms);//左右上下
				imageView.setImageResource(R.drawable.refrigerator_unblue_shoping_ui_button);
				// Dot 0 starts selected to match the scrollToPosition(0) that runs when the
				// adapter is built.
				if(i == 0)
				{
					imageView.setSelected(true);
				}
				else
				{
					imageView.setSelected(false);
				}
				dotViews[i] = imageView;
				dotViews[0].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
				m_select_type_layout.addView(imageView);  //动态添加 每个点
			}
		}
	}

	/**
	 * Description: 在横向滚动的商品选择界面刷新界面、页码指示点、商品货道
	 *
	 * @param bFirst
	 *            是否首次初始化（当前未区分）
	 */
	private void initdata(boolean bFirst)
	{
		// initdata uses allPageNum and m_listData_count as last set by onResume, refresh,
		// refreshType or the vend listener.
		initTypePoints();
		if(m_RecyclerView != null)
		{
			m_RecyclerView.setCustomized(true);
			m_RecyclerView.setCanScroll(false);
		}
		if(TcnShareUseData.getInstance().isPageDisplay())
		{
			if(m_RecyclerView != null)
			{
				m_RecyclerView.setCustomized(true);
				m_RecyclerView.setCanScroll(false);
			}
		}
		// The adapter and scroll helper are built once per view. Later calls only reset the item
		// layout, so a changed count reaches an existing adapter only through refreshType's
		// setDataList.
		if (m_Adapter == null)
		{
			m_RecyclerView.setCustomized(true);
			m_RecyclerView.setCanScroll(false);
			m_RecyclerView.setHasFixedSize(true);
			// 3 and 4 multiply to 12, the same value as pageAllNum, which is used to compute
			// allPageNum.
			m_RecyclerView.setPageSize(3, 4);
			// This has to run before the adapter creates holders, because onCreateViewHolder
			// inflates the layout stored here.
			m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_refrigerator_item_goods);
			m_RecyclerView.setHasFixedSize(true);
			m_RecyclerView.setNestedScrollingEnabled(false);
			// Lets the RecyclerView keep up to one detached view per good instead of rebinding it.
			m_RecyclerView.setItemViewCacheSize(m_listData_count);
			m_RecyclerView.setDrawingCacheEnabled(true);
			m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			// If UICommon holds a measured grid size, the adapter gets that width and height plus
			// the page-display flag; otherwise it gets only the count and the callback.
			if (UICommon.getInstance().isRecyclerViewMeasured())
			{
				m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count,
						UICommon.getInstance().getRecyclerViewWidth(), UICommon.getInstance().getRecyclerViewHeight(),
						m_PageAdapterCallBack);
			}
			else
			{
				m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
			}
			// 自定义进行第一次初始化
			m_RecyclerView.setHorizontalScrollBarEnabled(true);
			scrollHelper.setUpRecycleView(m_RecyclerView);
			scrollHelper.updateLayoutManger();
			scrollHelper.scrollToPosition(0);
			scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener()
			{

				@Override
				public void onPageChange(int index)
				{
					// With one page dotViews may be unset or left from an earlier build, so the
					// dots are updated only when there is more than one page.
					if(allPageNum > 1)
					{
						// newPage is also written by the timer task, which recomputes it from
						// getCurrentPage before each use.
						newPage = index;
						for (int i = 0; i < dotViews.length; i++) {
							if (index == i) {
								dotViews[i].setSelected(true);
								dotViews[i].setImageResource(R.drawable.refrigerator_blue_shoping_ui_button);
							} else {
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
		}
		// With one page or none, initTypePoints hid the layout and removed its dots; this line
		// shows the layout again, but it has no children.
		m_select_type_layout.setVisibility(View.VISIBLE);
		// Replaces the grid listener set in onCreateView; returning false leaves the event to the
		// grid's own scrolling and item handling.
		m_RecyclerView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any touch on the grid stops paging and restarts the idle count, so another 15
				// ticks must pass before paging starts again.
				isRuning = false;
				timeOf = 0;
				if (v == null || event == null)
				{
					TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// UP
					if (v.getId() == R.id.vp)
					{
						TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// move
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
	 * Description: 取消商品货道滚动
	 * 即让定时器停止运行
	 */
	public void stopScrollTimer()
	{
		if (m_handler != null)
		{
			// Queued page steps are removed first so none fires after stopping. isRuning is left
			// unchanged, so a later startScrollTimer with no touch in between resumes paging.
			m_handler.removeMessages(SCROLL_CMD);
		}

		if (m_Timer != null)
		{
			// A cancelled Timer cannot take new tasks, so it is dropped and startScrollTimer
			// creates a new one.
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
	 * Description: 在横向滚动的商品选择界面会启动商品商品货道滚动控制，利用定时控制翻页
	 * 实现滚动商品货道界面
	 * @param delay
	 * 		延时的时间
	 */
	public void startScrollTimer(int delay)
	{
		if (null == m_RecyclerView)
		{
			return;
		}

		if(isRuning)
		{
			// Stopping first ensures that only one Timer and one task run at a time.
			stopScrollTimer();
			if (m_Timer == null)
			{
				// 创建翻页定时器
				m_Timer = new Timer("startScrollTimer");
			}
			// 利用定时器控制每个页面的展示时间
			m_TimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					if (m_handler != null)
					{
						Message msg = new Message();
						msg.what = SCROLL_CMD;
						// Runs on the Timer thread and reads the grid's current page; subtracting
						// one gives the value compared with getTotalPage() - 1.
						newPage = m_RecyclerView.getCurrentPage() - 1;

						// isLastPage changes only at the two ends, so paging bounces back and
						// forth. Over 3 pages newPage steps 0, 1, 2; at 2 the flag turns true and
						// it goes back through 1 to 0, where the flag turns false again.
						if (newPage == (m_RecyclerView.getTotalPage() - 1))
						{
							isLastPage = true;
						}
						else if (newPage == 0)
						{
							isLastPage = false;
						}

						if (!isLastPage)
						{
							int newIndex = newPage + 1;
							msg.arg1 = newIndex;
						}
						else
						{
							final int newIndex = newPage - 1;
							msg.arg1 = newIndex;
						}

						// Dropping an older queued step keeps at most one pending, so a busy main
						// thread does not replay several page moves.
						m_handler.removeMessages(SCROLL_CMD);
						m_handler.sendMessage(msg);
					}
				}

			};
			// The first step comes after delay ms, which every caller here sets to 1 s, and then
			// one step every PAGE_TIME of 3 s.
			m_Timer.schedule(m_TimerTask, delay, PAGE_TIME);
		}
	}

	/**
	 * Description: 利用 RecyclerView 停止滚动
	 */
	public void cancelScrollTimerTask()
	{
		if (m_RecyclerView != null)
		{
			// Only halts a scroll that is in progress; the timer keeps running.
			m_RecyclerView.stopScroll();
		}
	}

	/**
	 * Description: 刷新界面
	 */
	public void refresh()
	{
		// Registers again because refreshPause unregistered the listener when the fragment was
		// hidden.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// Only the count is refreshed here; allPageNum keeps the value from the last onResume.
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

		// While the payment view is showing, the ad state is left alone.
		if (!UICommon.getInstance().isPayShowing())
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}

		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
			return;
		}
		initdata(true);

	}

	/**
	 * Description: 界面隐藏时暂停：注销监听、隐藏广告并停止滚动
	 */
	private void refreshPause()
	{
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		if (!UICommon.getInstance().isPayShowing())
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		}

		// 停止 商品货道 RecyclerView 滚动显示
		stopScrollTimer();
	}

	/**
	 * Description: 商品货道点击事件，选择所点击的商品
	 * @param index 所点击的货道位置
	 */
	private void itemClick(int index)
	{
		if (isHidden())
		{
			return;
		}
		if (TcnUtilityUI.isFastClick())
		{
			return;
		}

		// A selection also resets the idle count and stops paging.
		isRuning = false;
		timeOf = 0;
		TcnVendIF.getInstance().reqTouchSoundPlay();
		// index is the adapter position passed in from onItemTouchListener.
		TcnVendIF.getInstance().reqSelectGoods(index);
	}

	/**
	 * 页面 Button 设置成 按下 与 抬起 事件响应
	 */
	public void setButtonStateChangeListener(View v)
	{
		if (v == null)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
			return;
		}

		v.setOnTouchListener(m_touchListener);
	}

	/**
	 * Description: 刷新当前分类型号 的商品货道，即显示各分类的商品货道
	 *
	 * @param type
	 *            分类型号
	 */
	public void refreshType(String type)
	{
		// An empty type still reaches setDataList with 0 and the timer restart; the toast appears
		// only when isShowType is set.
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(type);
		if (m_listData_count <= 0)
		{
			if(TcnShareUseData.getInstance().isShowType())
			{
				TcnUtilityUI.getToast(m_Context, m_Context.getString(R.string.app_type_no_goods));
			}
		}

		// Without an adapter only the count changes, and initdata uses it when it builds one.
		if (m_Adapter != null)
		{
			m_Adapter.setDataList(m_listData_count);
		}

		// Resumes paging only if isRuning is set.
		startScrollTimer(SCROLL_START_TIME);

		if (!UICommon.getInstance().isPayShowing())
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
	}

	/**
	 * Description: 商品 RecyclerView、商品分类图标 等点击事件实现
	 *
	 */
	private class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			int vId = v.getId();
			if (R.id.select_pre == vId)
			{
				if (m_RecyclerView != null)
				{
					m_RecyclerView.pageDown();
				}
			}
			else if (R.id.select_next == vId)
			{
				if (m_RecyclerView != null)
				{
					m_RecyclerView.pageUp();
				}
			}
			else
			{
				// Any other clicked view needs a String tag; tags containing "type" are handled as
				// category buttons.
				String tag = (String) v.getTag();

				if (tag.contains("type"))
				{
					List<String> alife_type = UICommon.getInstance().getAliveType();
					// 按照分类，只有一个分类为true, 所以其他为false
					String type = ((Button) v).getText().toString();
					// index_type is the current goods type's position among the alive types. The
					// child at that position in m_select_type_layout is deselected before the
					// clicked view is selected.
					int index_type = alife_type.indexOf(UICommon.getInstance().getGoodsType());
					if (index_type < 10)
					{
						if (m_select_type_layout != null)
						{
							// 首先将之前选中的变为非选中状态
							Button tem_view = (Button) m_select_type_layout.getChildAt(index_type);
							if (tem_view != null)
							{
								tem_view.setSelected(false);
							}
						}
					}

					v.setSelected(true);
					// The localized label for all goods is mapped to the key TYPE_ALL before it is
					// passed to refreshType.
					if (getString(R.string.ui_base_type_all).equals(type))
					{
						type = "TYPE_ALL";
					}
					refreshType(type);
				}
			}
		}

	}

	/**
	 * 商品 RecycleView 回调
	 */
	private class PageAdapterCallBack implements PageRecyclerView.CallBack
	{

		// 商品支持的具体信息
		private UIGoodsInfo mInfo = null;
		/**
		 * res holds the item layout id that onCreateViewHolder inflates, so setItemLayout has to
		 * set it first, which initdata does.
		 */
		int res = 0;
		public void setItemLayout(int res_) {
			res = res_;
		}

		@Override
		public void onItemClickListener(View v, int position)
		{
		}

		@Override
		public void onItemLongClickListener(View v, int position)
		{
		}

		@Override
		public void onItemTouchListener(View v, int position, MotionEvent event)
		{
			if (v == null || event == null)
			{
				TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
				return;
			}

			// A selection fires on release, not on press, and the cell image then plays the top
			// translate animation.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				itemClick(position);
				ImageView ckitImg = v.findViewById(R.id.img);
				if (ckitImg != null)
				{
					Animation ckitAnimation = AnimationUtils.loadAnimation(getActivity(),
							R.anim.ui_base_in_translate_top);
					ckitImg.startAnimation(ckitAnimation);
				}

			}

		}

		@Override
		public void onPageChange(int index)
		{
			if (m_TextView != null && m_RecyclerView != null)
			{
				// Shows the index against getTotalPage as index/total, for example 2/3.
				m_TextView.setText(index + "/" + m_RecyclerView.getTotalPage());
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
		{
			final View ckitView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
			// Each cell gets the shared touch listener, so touching an item also stops paging and
			// resets the idle count without consuming the event.
			ckitView.setOnTouchListener(m_touchListener);
			return new PageHolder(ckitView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			// A null result returns early and leaves the holder's views as an earlier bind set
			// them.
			mInfo = TcnVendIF.getInstance().getGoodsInfo(position);
			if (mInfo == null)
			{
				return;
			}
			PageHolder viewHolder = (PageHolder) holder;

			if (viewHolder.textname != null)
			{
				viewHolder.textname.setText(String.valueOf(mInfo.getGoods_name()));
			}

			// Status is checked before stock. Any non-zero status disables the cell and dims the
			// image to 0.2; status 80 shows the sold_out text, and any other code is appended
			// after the slot-error text.
			if ((mInfo.getGoods_status()) != 0)
			{
				// isAdded guards the resource lookups through m_Context while the fragment is not
				// attached.
				if (isAdded())
				{
					int code = mInfo.getGoods_status();
					if (code == 80)
					{
						viewHolder.textprice.setText(m_Context.getResources().getString(R.string.sold_out));
					}
					else
					{
						viewHolder.textprice
								.setText(m_Context.getResources().getString(R.string.app_notify_slot_err) + code);
					}
				}
				viewHolder.imageGoods.setAlpha((float) 0.2);
				holder.itemView.setEnabled(false);
			}
			else if (mInfo.getGoods_stock() > 0)
			{
				// Prices without a decimal point get .0 appended, so "5" shows as "5.0 元" while
				// "5.5" shows as "5.5 元".
				String priceString = mInfo.getGoods_price();
				if(priceString.contains("."))
				{
					viewHolder.textprice.setText(mInfo.getGoods_price() + " 元");
				}
				else
				{
					viewHolder.textprice.setText(mInfo.getGoods_price() + ".0 元");
				}
				viewHolder.imageGoods.setAlpha((float) 1.0);
				holder.itemView.setEnabled(true);
			} else if (mInfo.getGoods_stock() <= 0)
			{
				if (isAdded())
				{
					viewHolder.textprice.setText(m_Context.getResources().getString(R.string.app_ui_sold_out));
				}
				viewHolder.imageGoods.setAlpha((float) 0.3);
				holder.itemView.setEnabled(false);
			}
			// TextUtils.isEmpty is true for both null and empty URLs, and either one loads the
			// bundled empty image.
			if (TextUtils.isEmpty(mInfo.getGoods_url()))
			{
				Glide.with(holder.itemView).load(R.mipmap.empty).into(viewHolder.imageGoods);
			}
			else
			{
				final String img_path = mInfo.getGoods_url();
				Glide.with(holder.itemView).load(img_path).into(viewHolder.imageGoods);
			}
		}

	}

	/**
	 * 商品 RecycleView  显示控件Holder
	 */
	private class PageHolder extends RecyclerView.ViewHolder
	{
		public ImageView imageGoods = null;
		public TextView textname = null;
		public TextView textcoilId = null;
		public TextView textprice = null;
		public PageHolder(View itemView)
		{
			super(itemView);
			// Views are looked up once per holder, so binding does not search the view tree again.
			imageGoods = itemView.findViewById(R.id.img);
			textname = itemView.findViewById(R.id.textname);
			textcoilId = itemView.findViewById(R.id.text_coil_id);
			textprice = itemView.findViewById(R.id.textprice);
		}
	}

	/**
	 * Description: 触摸LISTENER，
	 */
	private class TouchListener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// This instance serves the grid from onCreateView and every item cell. Only the grid's
			// id vp triggers the ad request, while item cells only reset the idle state.
			isRuning = false;
			timeOf = 0;
			if (v == null || event == null)
			{
				TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// UP
				if (v.getId() == R.id.vp)
				{
					TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// move
				if (v.getId() == R.id.vp)
				{
					TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				}
			}

			// Returning false never consumes the touch, so scrolling and clicks still reach the
			// views.
			return false;
		}

	}

	/**
	 * 售货事件监听
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{

		@Override
		public void VendEvent(VendEventInfo vendEventInfo)
		{
			switch (vendEventInfo.m_iEventID)
			{
			// With an adapter, event 1 refreshes the current type. Before the first build it takes
			// the count and initdata builds the grid, which covers onResume having returned early
			// with no goods.
			case 1:
				if (m_Adapter != null)
				{
					refreshType(UICommon.getInstance().getGoodsType());
				}
				else
				{
					// 第一次建立 收到商品信息
					m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
					initdata(false);
				}
				break;
			// The toast is built from the app_faulty text, m_lParam1, the slot-code text and
			// m_lParam4.
			case 18:
				// 故障提示，带货道号
				TcnUtilityUI
						.getToast(m_Context,
								m_Context.getResources().getString(R.string.app_faulty) + vendEventInfo.m_lParam1
										+ m_Context.getResources().getString(R.string.ui_base_notify_slot_code)
										+ vendEventInfo.m_lParam4);
				break;
			case 22:
				TcnUtilityUI.getToast(m_Context,
						m_Context.getResources().getString(R.string.ui_base_notify_coin_back));
				break;
			case 23:
				TcnUtilityUI.getToast(m_Context,
						m_Context.getResources().getString(R.string.ui_base_notify_coinback_success));
				break;
			case 37:
				// An m_lParam1 of 1 stops paging; any other value restarts it, which schedules
				// only if isRuning is still set.
				if (vendEventInfo.m_lParam1 == 1)
				{
					// 停止滚动
					stopScrollTimer();
				}
				else
				{
					startScrollTimer(SCROLL_START_TIME);
				}
				break;
			case 158:
				// 刷新分类
				if (vendEventInfo.m_lParam1 < 1000)
				{
					refreshType(UICommon.getInstance().getGoodsType());
				}
				break;
			default:
				break;
			}
		}
	}

}
