/*
 * Shows the machine's live slots as pages of 12 grid cells in a ViewPager and lets the operator
 * edit, add, delete or multi-select slots for deletion. onResume registers a vend listener and
 * reads the slot list from TcnBoardIF. If the list is empty it shows a spinning loader and asks
 * the board for a query. The listener's event 1 then either posts handler message 1, which builds
 * the pages, or schedules a single retry query 3 s later. The current page vp_temp, coil_list and
 * m_listData_count are shared by the handler, the adapters, the click listeners and
 * onActivityResult. The input dialogs are built 300 ms after onCreate through a handler message,
 * so code that uses them checks for null first.
 */
package com.tallanor.bcomm.wrsd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.SnakeCargoEditActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 货道大图显示及机器货道个数
 *
 */
public class AisleDisplayWrsd extends ActivityBase implements AdapterView.OnItemClickListener {
	private static final String TAG = "AisleDisplayWrsd";
	/**
	 * Handler message codes, next to the literal 1 used for the layout message; all of them must
	 * stay distinct or one case would swallow another.
	 */
	private static final int PAGE_DOWN_CMD = 4;
	private static final int PAGE_UP_CMD = 5;
	private final static int DIALOG_CREATE = 3;
	/**
	 * The 3000 ms delay is also the switch key inside startTimer's task, so only a timer started
	 * with exactly this value sends a query.
	 */
	private static final int QUERY_TIME_EVERYONCE = 3 * 1000;       //3s 查询一次

	private LinearLayout loadlinear;
	private ImageView loadimg;
	private RelativeLayout vplinear;
	private TextView nowpage;
	private TextView allpage;
	
	private RotateAnimation mAnim;
	/**
	 * Holds -1 until a slot count is read. Because it is static, the last count outlives this
	 * instance and is seen by the next one.
	 */
	protected static int m_listData_count = -1;
	/**
	 * True while the pager is being dragged or settling. prepage and nextpage ignore requests
	 * while it is set.
	 */
	private boolean isPageAnim = false;

	private Button aisledisplay_back;        //返回;
	private Button aisle_display_add_show_slotno;
	protected ViewPager displayvp;
	/**
	 * Slots in display order. A cell's slot is coil_list[page * 12 + cell], as used by getView,
	 * onItemClick and the long-click listener.
	 */
	protected List<Coil_info> coil_list;
	/**
	 * Slots ticked in checkbox mode. It is created only by setIscheckboxview, and checkboxes are
	 * visible only after that call has set the mode.
	 */
	private List<Coil_info> deleteList;
	/**
	 * When true, every bound cell shows a checkbox, the add button deletes the ticked slots, and
	 * the back button leaves this mode instead of closing.
	 */
	private boolean ischeckboxview;

	/**
	 * Pixel size of one grid cell, set in onCreate from the screen size for a 3 by 4 grid.
	 */
	private int m_viewWidth;
	private int m_viewHeight;
	private int m_totalPageNum = 0;     //总页面数

	private MyPager myPager;

	private int m_iPageBigFont = 28;           //屏幕字体大小
	private int m_iPageSmallFont = 20;        //屏幕字体大小

	private Timer m_Timer = null;
	private TimerTask m_TimerTask = null;

	/**
	 * Zero-based page index. The labels show it plus one, and onActivityResult may overwrite it
	 * from the editor's reply.
	 */
	protected int vp_temp = 0;  //当前页面序号

	/**
	 * A single builder and span shared by every cell. getSpanString clears and refills them on
	 * each call.
	 */
	private SpannableStringBuilder m_stringBuilder = null;   //String对象（可变字符串对象）
	private AbsoluteSizeSpan m_textSizeSpan = null;   //设置字体大小的Span

	private DialogInput m_DialogInputAddShow = null;    //添加/删除货道输入框
	private DialogInput m_DialogInputDelete = null;    //货道删除设置

	/**
	 * Runs on the thread that created the activity, so vend events and page commands touch the
	 * views only through these messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sent once slots are known. It hides the loader, recounts pages from the list
				// size and reattaches the adapter, which rebuilds every page, so it is safe to
				// send again after each new query.
				case 1: {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "Handler handleMessage 检测到有货道信息，更新布局 m_listData_count: " + m_listData_count);
					if (null != mAnim)
						mAnim.cancel();
					loadlinear.setVisibility(View.GONE);
					vplinear.setVisibility(View.VISIBLE);
					nowpage.setText("" + (vp_temp + 1));
					// The count is taken from the list itself, so the grid never indexes past
					// coil_list even if the board's own count differs.
					m_listData_count = coil_list.size();
					setTotalPage();
					allpage.setText(m_totalPageNum + "");
					if (null == myPager) {
						myPager = new MyPager();
					}
					displayvp.setAdapter(myPager);
					// Reapplies the saved page, including one returned by the slot editor through
					// onActivityResult.
					displayvp.setCurrentItem(vp_temp);
					displayvp.setOnPageChangeListener(new PageChangeListener());

					//app刚只开
					if (TcnShareUseData.getInstance().isAppFirstCreat()) {
						//延迟500ms刷新
						postDelayed(new Runnable() {
							@Override
							public void run() {
								TcnShareUseData.getInstance().setAppFirstCreat(AisleDisplayWrsd.this, false);
							}
						}, 500);
					}
				}
				break;

				case PAGE_UP_CMD: {
					prepage((View) msg.obj);
				}
				break;

				case PAGE_DOWN_CMD: {
					nextpage((View) msg.obj);
				}
				break;

				// The add dialog takes numeric input and serves both add and delete, chosen by its
				// button flag. The delete dialog is a plain confirm (type 2) for one slot.
				case DIALOG_CREATE: {
					m_DialogInputAddShow = new DialogInput(AisleDisplayWrsd.this);
					m_DialogInputAddShow.setButtonType(1);
					m_DialogInputAddShow.setButtonInputType(InputType.TYPE_CLASS_NUMBER);
					m_DialogInputAddShow.setButtonTiTle(R.string.background_aisle_dis_input_add_show_slotno);
					m_DialogInputAddShow.setButtonTiTleColor(Color.RED);
					m_DialogInputAddShow.setButtonSureText(AisleDisplayWrsd.this.getString(R.string.background_backgroound_ensure));
					m_DialogInputAddShow.setButtonCancelText(AisleDisplayWrsd.this.getString(R.string.background_backgroound_cancel));
					m_DialogInputAddShow.setButtonListener(m_DialogInputAddShowListener);

					m_DialogInputDelete = new DialogInput(AisleDisplayWrsd.this);
					m_DialogInputDelete.setButtonType(2);
					m_DialogInputDelete.setButtonTiTle(R.string.background_aisle_dis_sure_to_delete);
					m_DialogInputDelete.setButtonListener(m_DialogInputDeleteListener);
				}
				break;

				default:
					break;
			}
		}
	};

	/** 货道长按 */
	private ItemLongClickListener m_ItemLongClickListener = new ItemLongClickListener();
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	private ButtonLongClickListener m_ButtonLongClickListener = new ButtonLongClickListener();

	private DialogInputAddShowListener m_DialogInputAddShowListener = new DialogInputAddShowListener();
	private DialogInputDeleteListener m_DialogInputDeleteListener = new DialogInputDeleteListener();

	private VendListener m_vendListener = new VendListener();       //售货事件监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each view lookup below stops onCreate on failure, leaving later fields, the timer delay
		// and the dialogs unset.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "进入AisleDisplay onCreate");
		setContentView(R.layout.background_aisledisplay_wrsd);

		if (null == vplinear) {
			vplinear = (RelativeLayout) findViewById(R.id.vplinear);
			if (null == vplinear) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() vplinear is null");
				return;
			}
		}
		if (null == displayvp) {
			displayvp = (ViewPager) findViewById(R.id.displayvp);
			if (null == displayvp) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() displayvp is null");
				return;
			}
		}
		if (null == nowpage) {
			nowpage = (TextView) findViewById(R.id.nowpage);
			if (null == nowpage) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() nowpage is null");
				return;
			}
		}
		if (null == allpage) {
			allpage = (TextView) findViewById(R.id.allpage);
			if (null == allpage) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() allpage is null");
				return;
			}
		}
		if (null == loadlinear) {
			loadlinear = (LinearLayout) findViewById(R.id.loadlinear);
			if (null == loadlinear) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() loadlinear is null");
				return;
			}
		}
		if (null == aisledisplay_back) {
			aisledisplay_back = (Button) findViewById(R.id.aisledisplay_back);
			if (null == aisledisplay_back) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisledisplay_back is null");
				return;
			}
		}
		aisledisplay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In checkbox mode, back redraws the pages without checkboxes instead of
				// finishing, and restores the add label.
				if (ischeckboxview) {
					ischeckboxview = false;
					if (null != myPager) {
						displayvp.setAdapter(myPager);
						displayvp.setCurrentItem(vp_temp);
					}
					aisle_display_add_show_slotno.setText("添加货道（长按删除）");
				} else {
					finish();
				}
			}
		});
		aisle_display_add_show_slotno = (Button) findViewById(R.id.aisle_display_add_show_slotno);
		aisle_display_add_show_slotno.setOnClickListener(m_ClickListener);
		aisle_display_add_show_slotno.setOnLongClickListener(m_ButtonLongClickListener);     //长按事件;

		// Example: a 1080 x 1920 screen gives cells of (1080 - 216) / 3 = 288 wide and (1920 -
		// 384) / 4 = 384 high.
		int iStandardWidth = TcnBoardIF.getInstance().getScreenWidth();
		int iStandardHeight = TcnBoardIF.getInstance().getScreenHeight();

		m_viewWidth = (int) ((iStandardWidth - (iStandardWidth * 2.0f / 10.0f)) / 3.0f);   //布局宽;
		m_viewHeight = (int) ((iStandardHeight - (iStandardHeight * 2.0f / 10.0f)) / 4.0f);   //布局高;

		m_iPageBigFont = TcnBoardIF.getInstance().getFitScreenSize(m_iPageBigFont);
		m_iPageSmallFont = TcnBoardIF.getInstance().getFitScreenSize(m_iPageSmallFont);

		// Until this delayed message is handled both dialog fields are null. Removing any queued
		// copy first means only one pair of dialogs is built.
		handler.removeMessages(DIALOG_CREATE);
		handler.sendEmptyMessageDelayed(DIALOG_CREATE, 300);

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "进入AisleDisplay onResume");

		// Registered here and unregistered in onPause, so slot queries and failure reasons are
		// only handled while the screen is visible.
		TcnBoardIF.getInstance().registerListener(m_vendListener);

		coil_list = TcnBoardIF.getInstance().getAliveCoilAll();//获得货道数据;
		m_listData_count = TcnBoardIF.getInstance().getAliveCoilCountAll();

		// Both the board's count and the list must be non-empty before the grid is built;
		// otherwise the loader spins until event 1 arrives.
		if (null != coil_list && (m_listData_count > 0) && !coil_list.isEmpty()) {
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		} else {
			loadlinear.setVisibility(View.VISIBLE);
			vplinear.setVisibility(View.GONE);
			loadimg = (ImageView) loadlinear.findViewById(R.id.loadimg);
			initAnim();
			loadimg.startAnimation(mAnim);

			// A query is only requested when nothing is cached. Its answer comes back as event 1
			// in VendListener.
			TcnBoardIF.getInstance().queryAliveCoil();  //无查询获取一次，有就不去查询了
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");

		/* 取消监听 */
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);

		// Only the pending retry is cancelled here. The Timer thread itself lives until stopTimer
		// in onDestroy.
		cancelTimerTask();

		if (null != mAnim)   //关闭旋转动画
			mAnim.cancel();
	}

	@Override
	protected void onDestroy() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

		vplinear = null;    //视图主背景;
		// Stops the Timer thread so no retry query fires after the screen is gone.
		stopTimer();        // 停止定时器;

		if (null != displayvp) {
			displayvp.clearAnimation();
			// Detaching the adapter and listener lets the pages and their grid adapters be
			// released along with the activity.
			displayvp.setAdapter(null);     //需要释放 adapter
			displayvp.setOnPageChangeListener(null);   //pageview加载的页面
			displayvp = null;
		}
		if (null != myPager) {
			myPager = null;     //pageAdapter
		}
		coil_list = null;
		nowpage = null;
		isPageAnim = false;
		mAnim = null;       //旋转效果
		allpage = null;
		loadlinear = null;
		loadimg = null;

		m_stringBuilder = null;
		m_textSizeSpan = null;

		if (null != aisledisplay_back) {
			aisledisplay_back.setOnClickListener(null);
			aisledisplay_back = null;      //返回;
		}

		if (null != m_DialogInputAddShow) {
			m_DialogInputAddShow.setButtonListener(null);
			m_DialogInputAddShow.deInit();
			m_DialogInputAddShow = null;
		}
		if (null != m_DialogInputDelete) {
			m_DialogInputDelete.setButtonListener(null);
			m_DialogInputDelete.deInit();
			m_DialogInputDelete = null;    //货道删除设置
		}

		if (null != aisle_display_add_show_slotno) {
			aisle_display_add_show_slotno.setOnClickListener(null);
			aisle_display_add_show_slotno.setOnLongClickListener(null);
			aisle_display_add_show_slotno = null;
		}
		if (null != aisledisplay_back) {
			aisledisplay_back.setOnClickListener(null);
			aisledisplay_back = null;      //返回;
		}
		if (null != handler) {
			// Queued messages are dropped before the handler is cleared, so a late layout or
			// dialog message never runs against the nulled views.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		m_DialogInputDeleteListener = null;
		m_ItemLongClickListener = null;
		m_ClickListener = null;
		m_vendListener = null;
		m_DialogInputAddShowListener = null;

		super.onDestroy();    // 请保持在最后运行
	}

	public void add(View view) {
		Intent intent = new Intent(AisleDisplayWrsd.this, SnakeCargoEditActivity.class);
		// Flag 1 opens the slot editor on slot 1. onItemClick uses the same extra to pass a coil id.
		intent.putExtra("flag", 1);     //添加;
		startActivity(intent);

	}

	/**
	 * Builds the loader's spin: a full turn around the image's centre every 1.5 s, repeated
	 * forever at constant speed.
	 */
	private void initAnim() {
		mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);// 参数1：起始角度 参数2：转到的角度
		// 参数3,4：旋转轴中心点x坐标 参数5,6：旋转轴中心点y坐标
		mAnim.setDuration(1500); // 设置动画时间
		mAnim.setRepeatCount(Animation.INFINITE);// 设置动画重复次数
		mAnim.setRepeatMode(Animation.RESTART);// 重复动画动作

		LinearInterpolator lin = new LinearInterpolator(); // 设置插值器
		mAnim.setInterpolator(lin);
	}

	/**
	 * 返回上一页。
	 *
	 * @param view
	 */
	public void prepage(View view) {
		if (isPageAnim) {
			return;
		}
		if (--vp_temp < 0) {
			vp_temp = m_totalPageNum - 1;   //减了1后开始计算页面;
		}
		displayvp.setCurrentItem(vp_temp);
	}

	/**
	 * 下一页。
	 *
	 * @param view
	 */
	public void nextpage(View view) {
		if (isPageAnim) {
			return;
		}

		vp_temp++;

		if (vp_temp >= m_totalPageNum) {
			vp_temp = 0;
		}

		displayvp.setCurrentItem(vp_temp);
	}

	/**
	 * 启动 定时器
	 *
	 * @param iMillis 时间，单位ms
	 */
	private void startTimer(final int iMillis) {
		if (null == m_Timer)
			m_Timer = new Timer("rueryAliveCoil");

		if (null != m_TimerTask) {
			m_TimerTask.cancel();
			m_TimerTask = null;
		}

		if (null == m_TimerTask) {
			m_TimerTask = new TimerTask() {
				@Override
				public void run() {
					switch (iMillis) {
						case QUERY_TIME_EVERYONCE: {
							TcnBoardIF.getInstance().queryAliveCoil();
						}
						break;
					}
				}
			};
		}

		m_Timer.schedule(m_TimerTask, iMillis);
	}

	/**
	 * 取消任务
	 */
	private void cancelTimerTask() {
		if (null != m_TimerTask) {
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
	}

	/**
	 * 停止 定时器
	 */
	private void stopTimer() {
		if (null != m_Timer) {
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;     //销毁

		}

		if (null != m_TimerTask) {
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
	}

	/**
	 * 设置总页面数
	 */
	private void setTotalPage() {
		int iIntPage = (m_listData_count / 12); //取整;
		int iModPage = (m_listData_count % 12);//取余;
		if (iModPage == 0) {
			m_totalPageNum = iIntPage;
		} else {
			m_totalPageNum = (iIntPage + 1);
		}
	}

	/**
	 * Logs the old mode before switching to the new one. A new empty deleteList is created on
	 * every call, which drops earlier ticks.
	 */
	public void setIscheckboxview(boolean ischeckboxview) {
		Log.d(TAG, "setIscheckboxview,ischyeckboxview=" + this.ischeckboxview);
		this.ischeckboxview = ischeckboxview;
		deleteList = new ArrayList<>();
		refresh();

	}

	/**
	 * 刷新布局
	 */
	public void refresh() {
		if (null != myPager) {
			displayvp.setAdapter(myPager);
			displayvp.setCurrentItem(vp_temp);
		}
		aisle_display_add_show_slotno.setText("删除");
	}

	/**
	 * 获取货道对应价格
	 *
	 * @param id
	 * @return
	 */
	private SpannableStringBuilder getSpanString(int id, String price) {
		if (null == m_stringBuilder)
			m_stringBuilder = new SpannableStringBuilder();

		if (null == m_textSizeSpan)
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);

		int iStartIndex = 0;

		m_stringBuilder.clear();   //清理
		m_stringBuilder.clearSpans();

		m_stringBuilder.append(String.valueOf(id + "    "));
		iStartIndex = m_stringBuilder.length();

		String sTmp = TcnBoardIF.getInstance().getShowPrice(price);
		int iNum = sTmp.length();
		m_stringBuilder.append(sTmp);

		m_stringBuilder.setSpan(m_textSizeSpan, iStartIndex, (iStartIndex + iNum), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return m_stringBuilder;
	}

	/**
	 * 货道界面内部切换PagerAdapter
	 */
	class MyPager extends PagerAdapter {
		private GridviewAdapter gridviewAdapter;
		private View mCacheView = null;

		@Override
		public int getCount() {
			return m_totalPageNum;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// container操作的View容器，position在容器中的索引。
			((ViewPager) container).removeView((View) object);

			mCacheView = (View) object;     //缓存起来
			GridView gridView = null;

			if (mCacheView != null) {
				gridView = (GridView) mCacheView.findViewById(R.id.gridv);   //查找视图;
				if (gridView != null) {
					gridView.setAdapter(null);      //释放;
					gridView.setOnItemClickListener(null);   //注销
				}
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View cacheView = mCacheView;

			if (null == cacheView)   //缓存过的可以使用
				cacheView = LayoutInflater.from(AisleDisplayWrsd.this).inflate(R.layout.background_displaygrid, null);

			GridView gridView = (GridView) cacheView.findViewById(R.id.gridv);

			gridviewAdapter = new GridviewAdapter(position);    //加载适配器;
			gridView.setAdapter(gridviewAdapter);

			gridView.setOnItemClickListener(AisleDisplayWrsd.this);     // 设置事件;
			gridView.setOnItemLongClickListener(m_ItemLongClickListener);     //长按事件

			((ViewPager) container).addView(cacheView);

			// The cache is cleared once its view is attached, so the same view is never added to
			// the pager twice.
			mCacheView = null;                //页面被灌入ViewPager中，清空

			return cacheView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener       //viewpager页面加载监听
	{
		/**
		 * State 0 is the pager's idle state; any other state counts as moving.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
			//arg0状态值,滑动的状态，用户开始接触到松手页面完全滑完之后
			//arg0 最好判断完全滑完之后再去更换下面的点
			if (arg0 == 0) {
				isPageAnim = false;
			} else {
				isPageAnim = true;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			vp_temp = displayvp.getCurrentItem();
			nowpage.setText("" + (vp_temp + 1));
			myPager.notifyDataSetChanged();
		}
	}

	// 重用ViewHolder
	private static class ViewHolder {
		public TextView mText;
		public ImageView mImageMenu;
		public ImageView mImageForbid;
		public ImageView mback;
		public TextView mTextRow;
		public CheckBox mcheckBox;
	}

	/**
	 * Adapter for one page. iCount is the list index of the page's first cell.
	 */
	private class GridviewAdapter extends BaseAdapter {
		private int iCount = 0;
		private LayoutInflater mInflater;

		public GridviewAdapter(int page) {
			// Example: page 2 starts at index 24 and shows coil_list[24] through coil_list[35].
			iCount = page * 12;
			mInflater = LayoutInflater.from(AisleDisplayWrsd.this);
		}

		/** 目前设置为12个一页，需要在这里修改数值 */
		@Override
		public int getCount() {
			// Always 12 cells, so the last page is padded with blank cells past the end of the
			// list.
			return 12;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int iPosition, View convertView, ViewGroup parent) {
			if (null == coil_list || coil_list.isEmpty()) {
				TcnBoardIF.getInstance().LoggerError(TAG, "GridviewAdapter getView() coil_list is null or empty");
				return null;
			}
			if (iPosition >= 12) {
				TcnBoardIF.getInstance().LoggerError(TAG, "GridviewAdapter getView() position: " + iPosition);
				return null;
			}

			ViewHolder holder = null;           //重用实现
			int iIndex = iCount + iPosition;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = new RelativeLayout(AisleDisplayWrsd.this);
				convertView.setTop(50);
				ImageView back = new ImageView(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams backlParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				backlParams.setMargins(10, 10, 10, 10);
				((RelativeLayout) convertView).addView(back, backlParams);//添加背景图片

				AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(m_viewWidth, m_viewHeight);//布局实现;

				// The product image is square. Its side is the smaller cell dimension minus 60;
				// for example a 288 x 384 cell gives 228.
				int size = (m_viewWidth > m_viewHeight) ? m_viewHeight : m_viewWidth;
				size = size - 60;

				ImageView img = new ImageView(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(size, size);
				imgParams.setMargins(m_viewWidth / 10 - 20, m_viewHeight / 10 + 20, m_viewWidth / 10 - 20, m_viewHeight / 10 - 20);
				imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				((RelativeLayout) convertView).addView(img, imgParams);//添加中间商品的图片

				ImageView imgBlock = new ImageView(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams imgBlockParams;
				imgBlockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				imgBlockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imgBlockParams.topMargin = 2 * m_viewHeight / 10;
				imgBlockParams.rightMargin = 2 * m_viewWidth / 10;

				((RelativeLayout) convertView).addView(imgBlock, ((ViewGroup.MarginLayoutParams) imgBlockParams));

				final TextView numberTextRow = new TextView(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams secondBtnLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				secondBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				secondBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				secondBtnLayoutParams.setMargins(m_viewWidth / 10, 0, m_viewWidth / 10, 20);
				secondBtnLayoutParams.addRule(RelativeLayout.BELOW, img.getId());
				numberTextRow.setGravity(Gravity.CENTER);
				numberTextRow.setTextSize(m_iPageBigFont);
				numberTextRow.setTextColor(Color.WHITE);
				((RelativeLayout) convertView).addView(numberTextRow, secondBtnLayoutParams);
				holder.mText = numberTextRow;

				final TextView numberText = new TextView(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams numberTextLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				numberTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				numberTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				numberTextLayoutParams.setMargins(m_viewWidth / 10, 20, m_viewWidth / 10, 60);
				numberTextLayoutParams.addRule(RelativeLayout.BELOW, img.getId());
				numberText.setGravity(Gravity.CENTER);
				numberText.setTextSize(18);
				numberText.setTextColor(Color.BLACK);
				((RelativeLayout) convertView).addView(numberText, numberTextLayoutParams);
				holder.mTextRow = numberText;

				holder.mText.setBackgroundResource(R.drawable.ui_base_bottom_circle);    //设置货道背景
				holder.mImageMenu = img;
				holder.mback = back;
				holder.mImageForbid = imgBlock;
				CheckBox checkBox = new CheckBox(AisleDisplayWrsd.this);
				RelativeLayout.LayoutParams checkBoxLayout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				checkBoxLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				checkBoxLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				checkBoxLayout.setMargins(0, 0, 20, 20);
				checkBox.setVisibility(View.GONE);
				holder.mcheckBox = checkBox;
				((RelativeLayout) convertView).addView(checkBox, checkBoxLayout);
				Log.d(TAG, "getview,ischeckboxview=" + ischeckboxview);

				convertView.setLayoutParams(itemParams);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A padding cell past the last slot is blanked: no text, no background, no image and
			// no block icon.
			if ((iPosition < 12) && (iIndex >= m_listData_count)) {//超出货道数的空位
				holder.mText.setText("");
				holder.mText.setBackgroundResource(0);    //空时,无背景;
				holder.mImageMenu.setImageDrawable(null);
				holder.mImageMenu.setImageResource(0);
				holder.mImageMenu.setImageBitmap(null);

				holder.mImageForbid.setVisibility(View.GONE);
				return convertView;
			}

			/*首次加载*/
			Coil_info mInfo;
			// A failed lookup yields a null slot, which leads to a null view below.
			try {
				mInfo = coil_list.get(iIndex);  //当前页面加上偏移量;
			} catch (Exception e) {
				mInfo = null;
				TcnBoardIF.getInstance().LoggerError(TAG, "GridviewAdapter getView() coil_list.get(iPosition)");
			}

			if (null != mInfo) {
				int iCoilId = mInfo.getCoil_id();

				holder.mTextRow.setText("(" + mInfo.getRow() + "," + mInfo.getColumn() + ")");

				// A non-zero work status shows the slot id, an error label and the status code,
				// adds the block icon and dims the image to 30%.
				if (mInfo.getWork_status() != 0) {
					holder.mText.setText(iCoilId + " " + getString(R.string.background_notify_slot_err) + mInfo.getWork_status());
					holder.mImageForbid.setImageResource(R.mipmap.txl_interception_block);
					holder.mImageMenu.setAlpha(0.3f);
				} else {
					// A positive key number means the stock is read from the board for that key,
					// not from this slot's own quantity. Stock of 0 or less is shown as sold out.
					if (mInfo.getKeyNum() > 0) {  //1个货道出多货
						int iExtantQua = TcnBoardIF.getInstance().getCoilExtantQuantityForKeyMap(mInfo.getKeyNum());     //获取多个货道的相关存货量
						if (iExtantQua <= 0) {
							holder.mText.setText(iCoilId + " " + getString(R.string.background_ui_sold_out));
							holder.mImageForbid.setImageResource(R.mipmap.txl_interception_block);
							holder.mImageMenu.setAlpha(0.3f);
						} else {
							holder.mText.setText(getSpanString(iCoilId, mInfo.getPar_price()));
							holder.mImageForbid.setImageResource(0);
							holder.mImageMenu.setAlpha(1.0f);
						}
					} else {
						if (mInfo.getExtant_quantity() <= 0) {
							holder.mText.setText(iCoilId + " " + getString(R.string.background_ui_sold_out));
							holder.mImageForbid.setImageResource(R.mipmap.txl_interception_block);
							holder.mImageMenu.setAlpha(0.3f);
						} else {
							holder.mText.setText(getSpanString(iCoilId, mInfo.getPar_price()));
							holder.mImageForbid.setImageResource(0);
							holder.mImageMenu.setAlpha(1.0f);
						}
					}
				}

				// The listener is replaced on each bind, so a recycled checkbox adds or removes
				// the slot it now shows in deleteList.
				final Coil_info finalMInfo = mInfo;
				holder.mcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if (b) {
							deleteList.add(finalMInfo);
							Log.d(TAG, "onCheckedChanged,finalMInfo=" + finalMInfo.toString());
						} else {
							Log.d(TAG, "onCheckedChanged,b=" + b);
							deleteList.remove(finalMInfo);
						}
						Log.d(TAG, "onCheckChanged,deleteList=" + deleteList.toString());
					}
				});

				holder.mback.setImageResource(R.drawable.background_road_management_bg);

				if (ischeckboxview) {
					holder.mcheckBox.setVisibility(View.VISIBLE);
				} else {
					holder.mcheckBox.setVisibility(View.GONE);
				}

				// A null or empty image URL shows the placeholder directly. Otherwise the board
				// loads the image, with the same placeholder as fallback.
				if (("".equals(mInfo.getImg_url()) || null == mInfo.getImg_url())) {
					holder.mImageMenu.setImageResource(R.mipmap.empty);
				} else {
					TcnBoardIF.getInstance().displayImage(mInfo.getImg_url(), holder.mImageMenu, R.mipmap.empty);
				}
			} else {
				TcnBoardIF.getInstance().LoggerError(TAG, "GridviewAdapter getView() mInfo is null");
				convertView = null;
			}

			return convertView;
		}
	}

	/**
	 * 货道长按
	 */
	private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			vp_temp = displayvp.getCurrentItem();

			if (position < (12) && (( vp_temp * 12) + position < m_listData_count)) {
				Coil_info mInfo = coil_list.get((vp_temp * 12) + position);
				int iCoilId = mInfo.getCoil_id();

				TcnBoardIF.getInstance().LoggerDebug(TAG, "onItemLongClick iCoilId: " + iCoilId + " getImg_url: " + mInfo.getImg_url());
				new DialogMenu(AisleDisplayWrsd.this, mInfo, AisleDisplayWrsd.this).show();
			}
			return true;
		}
	}

	/**
	 * 货道UI点击事件;
	 *
	 * @param parent   显示点击的数组分组，依据不同数组group 为分组 组数
	 * @param view     当前被点击的数组
	 * @param position 货道的位置，从Data中获取
	 * @param id       view的Id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		vp_temp = displayvp.getCurrentItem();

		if (position < (12) && (( vp_temp * 12) + position < m_listData_count)) {
			Coil_info mInfo = coil_list.get((vp_temp * 12) + position);
			int iCoilId = mInfo.getCoil_id();

			TcnBoardIF.getInstance().LoggerDebug(TAG, "onItemClick iCoilId: " + iCoilId + " getImg_url: " + mInfo.getImg_url());

			Intent intent = new Intent(AisleDisplayWrsd.this, SnakeCargoEditActivity.class);
			intent.putExtra("flag", coil_list.get((vp_temp * 12) + position).getCoil_id());   //0-11的id
			startActivityForResult(intent, 101);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  //dialog对话框返回，会有此动作;

		if (null != data) {
			vp_temp = data.getIntExtra("vpnum", 0);
		}
	}

	private void initData() {
	}

	private class VendListener implements TcnBoardIF.VendEventListener         //售货事件监听
	{
		@Override
		public void VendEvent(VendEventInfo msg) {
			VendEventInfo cEventInfo = msg;

			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID) {
				case 1: {   //查询货道
					coil_list = TcnBoardIF.getInstance().getAliveCoilAll(); //取货道信息;
					m_listData_count = TcnBoardIF.getInstance().getAliveCoilCountAll();
					if (m_listData_count > 0 && null != coil_list)
						handler.sendEmptyMessage(1);
					else
						startTimer(QUERY_TIME_EVERYONCE);
				}
				break;

				// Add or delete failures show their reason text from m_lParam4 as a toast.
				case 210:    //添加失败原因;
				case 211: {//删除失败原因;
					TcnUtilityUI.getToast(AisleDisplayWrsd.this, cEventInfo.m_lParam4);//原因;
				}
				break;

				default:
					break;

			}
		}
	}

	/**
	 * Action 2 confirms: flag 1 deletes and any other flag adds, both over a range from the first
	 * field to the second. Example: "3" and "7" send 3 to 7; "3" and "" send 3 to 3. A non-numeric
	 * first field keeps the dialog open with an error. Any other action closes the dialog.
	 */
	private class DialogInputAddShowListener implements DialogInput.ButtonListener {
		@Override
		public void onClick(int iActionID, String sText, String sEditText) {
			if (iActionID == 2) {   // 确认
				if (1 == m_DialogInputAddShow.getButtonFlag()) {//发送删除货道信息;
					boolean bDigital = TcnBoardIF.getInstance().isDigital(sText);

					if (bDigital) {
						bDigital = TcnBoardIF.getInstance().isDigital(sEditText);

						if (bDigital) {
							TcnBoardIF.getInstance().reqDeleteSlotNo(Integer.valueOf(sText), Integer.valueOf(sEditText));
						} else {
							TcnBoardIF.getInstance().reqDeleteSlotNo(Integer.valueOf(sText), Integer.valueOf(sText));
						}

						if (null != m_DialogInputAddShow) {
							m_DialogInputAddShow.dismiss();
						}
					} else {
						m_DialogInputAddShow.setButtonError(AisleDisplayWrsd.this.getString(R.string.background_tip_input_error));    //设置错误描述
					}
				} else {//添加出货
					boolean bDigital = TcnBoardIF.getInstance().isDigital(sText);

					if (bDigital) {
						bDigital = TcnBoardIF.getInstance().isDigital(sEditText);

						if (bDigital) {
							TcnBoardIF.getInstance().reqAddShowSlotNo(Integer.valueOf(sText), Integer.valueOf(sEditText));
						} else {
							TcnBoardIF.getInstance().reqAddShowSlotNo(Integer.valueOf(sText), Integer.valueOf(sText));
						}

						if (null != m_DialogInputAddShow) {
							m_DialogInputAddShow.dismiss();
						}
					} else {
						m_DialogInputAddShow.setButtonError(AisleDisplayWrsd.this.getString(R.string.background_tip_input_error));    //设置错误描述
					}
				}
			} else {
				if (null != m_DialogInputAddShow) {
					m_DialogInputAddShow.dismiss();
				}
			}
		}
	}

	/**
	 * Deletes one slot, from m_iCoilId to itself. The id stays -1 until setSlotNo is called. Any
	 * button closes the dialog.
	 */
	private class DialogInputDeleteListener implements DialogInput.ButtonListener {
		private int m_iCoilId = -1;

		public void setSlotNo(int iSlot) {
			m_iCoilId = iSlot;
		}

		public int getCoilId() {
			return m_iCoilId;
		}

		@Override
		public void onClick(int iActionID, String sText, String sEditText) {
			if (2 == iActionID) {// 确认
				TcnBoardIF.getInstance().reqDeleteSlotNo(m_iCoilId, m_iCoilId);
			}

			if (m_DialogInputDelete != null) {
				m_DialogInputDelete.dismiss();
			}
		}
	}

	/**
	 * 按钮点击事件的监听类;
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (R.id.aisle_display_add_show_slotno == id) {
				if (ischeckboxview) {
					if (deleteList.size() > 0) {
						for (int i = 0; i < deleteList.size(); i++) {
							Log.d(TAG, "onClick,删除，" + deleteList.get(i).getCoil_id());
							TcnBoardIF.getInstance().reqDeleteSlotNo(deleteList.get(i).getCoil_id(), deleteList.get(i).getCoil_id());
							myPager.gridviewAdapter.notifyDataSetChanged();
						}
					}
				} else {
					if (null != m_DialogInputAddShow) {
						m_DialogInputAddShow.setButtonText("");
						m_DialogInputAddShow.setButtonFlag(0);   //添加
						m_DialogInputAddShow.setButtonTiTle(R.string.background_aisle_dis_input_add_show_slotno);
						m_DialogInputAddShow.show();
					}
				}
			}
		}
	}


	private class ButtonLongClickListener implements View.OnLongClickListener      //长按监听
	{
		@Override
		public boolean onLongClick(View v) {
			int id = v.getId();
			if (R.id.aisle_display_add_show_slotno == id) {
				if (null != m_DialogInputAddShow) {
					m_DialogInputAddShow.setButtonText("");
					m_DialogInputAddShow.setButtonFlag(1);   //删除
					m_DialogInputAddShow.setButtonTiTle(R.string.background_aisle_dis_input_delete_slotno);
					m_DialogInputAddShow.show();
				}
			}
			return true;
		}
	}
}
