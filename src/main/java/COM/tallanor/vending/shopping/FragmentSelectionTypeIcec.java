/*
 * Builds a vending sales page that shows the machine's live coils in two places: a carousel of the
 * first three coil images and a paged grid of up to six coils starting from the fourth. The coil
 * list from TcnVendIF.getAliveCoil() is held in a static field that both views read, and it is
 * refetched each time initdata() runs. onResume() and onHiddenChanged() rebuild both adapters
 * through refresh()/initdata(); onPause() discards the grid adapter, so initdata() must create it
 * again next time. Taps on either view end in itemClickSelect(), which either adds the coil to the
 * shopping car or requests slot selection, and touches also request ad media state 1.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.AutoIcecScrollViewPager;
import com.tallanor.vending.view.BaseViewPagerAdapter;
import com.tallanor.vending.view.IcecPageRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************
 * 
 * 类描述:销售首页类 
 *
 *******************************************************************
 */
public class FragmentSelectionTypeIcec extends Fragment {

	private final static String TAG = "FragmentSelecTypeIcec";

	/** 销售首页View **/
	private View m_view = null;

	/** 利用RecyclerView实现的分页控件 **/
	private IcecPageRecyclerView m_RecyclerView = null;
	
	private ImageView ig_icec_left;
	private ImageView ig_icec_right;
	private AutoIcecScrollViewPager asvpIcecView;

	/** IcecPageRecyclerView 的适配器 **/
	private IcecPageRecyclerView.PageAdapter m_Adapter = null;
	
	private int m_listData_count;

	/** 货道信息List **/
	private static List<Coil_info> m_listData_CoilInfo;
	
	private Activity m_activity = null;
	
	/**
	 * Fallback carousel images, indexed by carousel slot, used by initVdata() when the coil list
	 * is null or a coil has no image URL.
	 */
	private String[] paths = {"file:///TcnFolder","file:///TcnFolder","file:///TcnFolder"};
	/**
	 * The carousel passes its own 0-based position unchanged, so carousel items map to coil
	 * indices 0 to 2, unlike the grid, which adds an offset of 3.
	 */
	private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener listener=new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<String>() {
		@Override
		public void onItemClick(int position, String string) {
			itemClickSelect(position);
		}
	};

	/** 商品点击 **/
	private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();
	
	/** 按钮点击监听 **/
	private ButtonClick m_BtnClickListener = new ButtonClick();
	
	/** 触摸监听 **/
	private TouchListener m_touchListener = new TouchListener();

	/**
	 * Inflates the layout, looks up the views and attaches the shared touch listener to the grid;
	 * no data is bound here, because that happens in onResume().
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
		m_view = inflater.inflate(R.layout.app_layout_fragmentselectiontypeice, container, false);
		
		m_RecyclerView = (IcecPageRecyclerView) m_view.findViewById(R.id.prv_icec);
		ig_icec_left = (ImageView)m_view.findViewById(R.id.ig_icec_left);
		ig_icec_right = (ImageView)m_view.findViewById(R.id.ig_icec_right);
		asvpIcecView=(AutoIcecScrollViewPager) m_view.findViewById(R.id.asvp_icec);
		// onDestroyView() nulls this listener, so it is recreated here before
		// setButtonStateChangeListener() and later item holders attach it.
		if (m_touchListener == null) {
			m_touchListener = new TouchListener();
		}
		setButtonStateChangeListener(m_RecyclerView);
		ig_icec_right.setOnClickListener(m_BtnClickListener);
		ig_icec_left.setOnClickListener(m_BtnClickListener);

		findViews(m_view);

		return m_view;
	}
	
	/**
	 * Number of leading coils given to the carousel; the grid's first cell shows the coil at this
	 * index.
	 */
	private int positionSize=3;

	
	/**
	 * Returns the carousel image list for coils 0 to 2. When the coil list is non-null but shorter
	 * than three, the missing indices add nothing, so the list has fewer entries rather than
	 * placeholders.
	 */
	private List<String> initVdata(){
		
		List<String> strings = new ArrayList<String>();
		m_listData_CoilInfo = TcnVendIF.getInstance().getAliveCoil();
		for(int i=0;i<positionSize;i++){
			if(m_listData_CoilInfo != null){
				if(i<m_listData_CoilInfo.size()){
					if (m_listData_CoilInfo.get(i).getImg_url() == null || m_listData_CoilInfo.get(i).getImg_url().equals("")) {
						strings.add(paths[i]);
					}else{
						String imgUrl = m_listData_CoilInfo.get(i).getImg_url();
						if(!imgUrl.startsWith("file:///")){
							imgUrl="file:///"+imgUrl;
						}
						strings.add(imgUrl);
					}
				}
			}else{
				// With no coil list at all, every one of the three slots gets its placeholder.
				strings.add(paths[i]);
			}
		}
		return strings;
	}
	

	/**
	 * refresh() itself calls initdata(), and initdata() is then called again here, so both
	 * adapters are set again after the position reset.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
		refresh();
		resetRvPosition();
		initdata();
		// Asks for ad media state 1 unconditionally here, whereas refresh() skips this while the
		// pay screen is showing.
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		
	}
	
	/**
	 * Refetches the coil list, replaces the carousel adapter, then either builds the grid adapter
	 * (after onPause() has nulled it) or reuses the existing one, and finally notifies it.
	 */
	private void initdata(){
		m_listData_CoilInfo = TcnVendIF.getInstance().getAliveCoil();
		Log.d(TAG, "onResume,m_listData_CoilInfo="+m_listData_CoilInfo);
		asvpIcecView.setAdapter(new BaseViewPagerAdapter<String>(getActivity(), initVdata(), listener) {
			
			@Override
			public void setSubTitle(TextView tv, int position, String data) {
				
			}
			
			@Override
			public void loadImage(ImageView imageView, int position, String data) {
				Picasso.with(getActivity()).load(data).placeholder(R.drawable.bg_icec_big).into(imageView);
			}
		});
		if(m_RecyclerView != null){
			m_RecyclerView.setCustomized(true);
			m_RecyclerView.setCanScroll(false);
		}
			Log.d(TAG, "initData(),m_Adapter="+m_Adapter);
			if (m_Adapter == null) {
				m_RecyclerView.setHasFixedSize(true);
				m_RecyclerView.setPageSize(2, 3);
				m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_icec_goods_item);
				m_RecyclerView.setPageMargin(20);
				
				// If UICommon already holds measured grid dimensions, they are passed in so the
				// adapter can size pages without a new measurement.
				if (UICommon.getInstance().isRecyclerViewMeasured()) {
					m_Adapter = m_RecyclerView.new PageAdapter(UICommon.getInstance().isPageDisplay(), m_listData_count,
							UICommon.getInstance().getRecyclerViewWidth(),
							UICommon.getInstance().getRecyclerViewHeight(), m_PageAdapterCallBack);
				} else {
					m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
				}

				// 2*3 matches the 2 by 3 page size set above, so the grid holds one page of six
				// cells.
				m_Adapter.setDataList(2*3);
				
			} else {
				m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_icec_goods_item);
				Log.d(TAG, "initData,mlistData_count="+m_listData_CoilInfo);
				m_Adapter.setDataList(2*3);
			}
			m_Adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAttach(final Activity activity) { // 当Fragment与Activity 绑定的时候调用，在Fragment的生命周期中，只执行一次
		super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");

		m_activity = activity;
	}

	/**
	 * Tears down the grid adapter and drops its callback, so m_Adapter is null and initdata()
	 * builds a fresh one on the next resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
		resetRvPosition();
		if(m_RecyclerView!=null){
			m_RecyclerView.destroyAdapter();
		}
		if(m_Adapter != null){
			m_Adapter.removeCallBack();
			m_Adapter = null;
		}
		
	}


	/**
	 * Clears the view references and the recycler's touch listener so the destroyed view is no
	 * longer referenced by this fragment.
	 */
	@Override
	public void onDestroyView() {
		m_view = null;
		m_touchListener = null;
		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");

		if (m_RecyclerView != null){
			m_RecyclerView.setOnTouchListener(null);
			m_RecyclerView = null;
		}
	}

	/**
	 * Hiding requests ad media state 2 and showing rebuilds the page, in both cases only while the
	 * pay screen is not showing.
	 */
	@Override
	public void onHiddenChanged(final boolean hidden) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
		if (hidden) {
			refreshPause();
		} else {
			refresh();
		}
		super.onHiddenChanged(hidden);
	}

	private void findViews(View v) {

	}

	private void getListData(int cnt) {
	}

	/**
	 * 获取热销商品的信息
	 * <p>
	 * position 排队号
	 */
	private Coil_info getCoilInfo(final int position) {
		// Returns null for a null or empty list and for any position at or past its end, so grid
		// cells beyond the live coils render as blank.
		if (m_listData_CoilInfo == null || m_listData_CoilInfo.size() < 1) {
			return null;
		} else if (m_listData_CoilInfo.size() <= position) { // 容错
			return null;
		} else {
			final Coil_info mInfo = m_listData_CoilInfo.get(position);
			Log.d(TAG, "getCoilInfo,mInfo="+mInfo);
			return mInfo;
		}
	}

	private void resetRvPosition() {
		Log.d(TAG, "resetRvPosition: ");
	}

	/*******************************************************************
	 * 
	 * 类说明：自定义PageAdapter的回调函数
	 *
	 *******************************************************************
	 */
	private class PageAdapterCallBack implements IcecPageRecyclerView.CallBack {
		/**
		 * Layout id inflated for each cell; it is 0 until setItemLayout() is called, and
		 * initdata() sets it before the adapter is created or reused.
		 */
		int res;
		private Coil_info mInfo = null;

		private PageAdapterCallBack() {
			res = 0;
		}

		public void setItemLayout(final int res) {
			Log.d(TAG, "setItemLayout,");
			this.res = res;
		}

		/**
		 * Every cell gets the fragment's touch listener, so touching a product also requests ad
		 * media state 1.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// 自定义的ViewHolder，持有每个Item的的所有界面元素
			final View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
			view.setOnTouchListener(m_touchListener);
			return new PageHolder(view);
		}

		class PageHolder extends RecyclerView.ViewHolder {
			public ImageView imageGoods = null;
			public TextView textname = null;
			public TextView textprice = null;

			public PageHolder(final View itemView) {
				super(itemView);
				imageGoods = (ImageView) itemView.findViewById(R.id.ig_item_icec_picture);
				textname = (TextView) itemView.findViewById(R.id.tv_item_icec_name);
				textprice = (TextView) itemView.findViewById(R.id.tv_item_icec_price);
			}
		};

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			Log.d(TAG, "onBindViewHolder,position="+position);
			// Grid positions are shifted past the carousel coils; for example, grid position 0
			// reads coil index 3 and position 5 reads coil index 8.
			final int mPostion = position + positionSize;
			// Because mPostion is at least 3 for any non-negative position, this check holds for
			// every bound cell.
			if (mPostion > positionSize-1) {
				// A missing coil shows the default image with empty name and price, so reused
				// holders do not keep text from earlier binds.
				mInfo = getCoilInfo(mPostion);
				if(mInfo!=null){
					Log.d(TAG, "onResume,mInfo.getImg_url()="+mInfo.getImg_url());
					if((mInfo.getImg_url()==null)||(mInfo.getImg_url().equals(""))){
						((PageHolder) holder).imageGoods.setImageResource(R.drawable.bg_icec_zs);
					}else{
						TcnVendIF.getInstance().displayImage(mInfo.getImg_url(), ((PageHolder) holder).imageGoods, R.drawable.bg_icec_zs);
					}
					
					// Name and price are only written when non-empty; otherwise the holder text
					// is cleared.
					if ((mInfo.getPar_name() != null) && (!mInfo.getPar_name().equals(""))) {
						Log.d(TAG, "onBindViewHolder,name="+mInfo.getPar_name());
						((PageHolder) holder).textname.setText(mInfo.getPar_name());
					} else {
						((PageHolder) holder).textname.setText("");
					}
					if ((mInfo.getPar_price() != null) && (!mInfo.getPar_price().equals(""))) {
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(mInfo.getPar_price()));
					} else {
						((PageHolder) holder).textprice.setText("");
					}
				} else {
					((PageHolder) holder).imageGoods.setImageResource(R.drawable.bg_icec_zs);
					((PageHolder) holder).textname.setText("");
					((PageHolder) holder).textprice.setText("");
				}
				
			}
		}

		/**
		 * Applies the same +3 offset as onBindViewHolder(), so a click on cell 0 selects coil
		 * index 3.
		 */
		@Override
		public void onItemClickListener(final View view, final int postion) {

			final int mPosition = postion + 3;
			itemClickSelect(mPosition);
		}

		@Override
		public void onItemLongClickListener(final View view, final int postion) {
			
		}

		/**
		 * On finger-up, plays a slide-in animation on a child with id img; cells without that view
		 * get no animation.
		 */
		@Override
		public void onItemTouchListener(final View view, final int postion, final MotionEvent event) {
			if ((view == null) || (event == null)) {
				TcnVendIF.getInstance().LoggerError(TAG, "onItemTouchListener view or event is null");
				return;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				final ImageView img = (ImageView) view.findViewById(R.id.img);
				if (img != null)
					img.startAnimation(
							AnimationUtils.loadAnimation(getActivity(), R.anim.in_translate_top));
			}
		}

		@Override
		public void onPageChange(final int postion) {
		}
	};

	/*******************************************************************
	 * 
	 * 类说明：触摸监听
	 *
	 *******************************************************************
	 */
	private class TouchListener implements View.OnTouchListener {

		/**
		 * Move and up events request ad media state 1, while down events do nothing.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if ((v == null) || (event == null)) {
				TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1);

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			}
			// Returning false leaves the event unconsumed, so the view's own click and scroll
			// handling still runs.
			return false;
		}

	}

	/*******************************************************************
	 * <p>
	 * 类说明：按钮点击事件
	 * </p>
	 *
	 *******************************************************************
	 */
	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(final View view) {

			switch (view.getId()) {
			default:
				break;
			}

		}
	}

	/**
	 * 界面刷新的处理
	 */
	public void refresh() {
		// Ad media state 1 is requested only while no payment screen is up, then both adapters are
		// rebuilt.
		TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");

		// 判断是否显示广告宣传页
		if(!UICommon.getInstance().isPayShowing()){
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		
		initdata();

		if (m_Adapter != null) {
			m_Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 界面停止的处理
	 */
	private void refreshPause() {
		if(!UICommon.getInstance().isPayShowing()){
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		}
	}	
	/**
	 * 商品图片点击所做的处理
	 * <p>
	 * i 排队号,由于热销商品的排队号为1 2 3 ,而在取货的过程中设置的排队号为 0 1 2 ,
	 * 所以需要在这里进行 +1 处理
	 * @param i
	 */
	private void itemClickSelect(int i) {
		// Clicks are ignored while the fragment is hidden or when TcnUtilityUI reports a click too
		// soon after the last one.
		if (isHidden()) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
				return;
			}
			if (TcnUtilityUI.isFastClick()) { // 延时检测
				TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
				return;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货----" 
					+ " position: " + i
					+ " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());
			// With the shopping car enabled, the coil chosen by index i is resolved to full coil
			// info by its coil id and added to the car, and then message 701 is sent to the UI.
			if(TcnShareUseData.getInstance().getOpenShopCar()){
				
				Coil_info dataInfo = TcnVendIF.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnVendIF.getInstance().isShipGoodsByOrder(), i);
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(dataInfo.getCoil_id());
				CommualCarData.getInstall().addData(coilInfo, dataInfo.getCoil_id()); // 加入到购物车
				
				TcnVendIF.getInstance().sendMsgToUI(701, 1, 1, -1L, "" , null, null, null, null);
			}else{
				// Selection numbers start at 1 while indices start at 0; for example, carousel
				// item 0 requests 1 and grid cell 0 (index 3) requests 4.
				TcnVendIF.getInstance().reqSelectSlotNo(i + 1);
			}
	}
	
	public void stopScroll() {
	}

	public void destroyView() {
	}
	
	
	/**  按钮按下状态的转变
	 *  @param v
	 */
	public void setButtonStateChangeListener(View v){
		// A null view is logged and ignored; otherwise the shared touch listener is attached,
		// which may itself be null if called after onDestroyView().
		if(v == null){
			TcnVendIF.getInstance().LoggerError(TAG,"setButtonStateChangeListener v is null");
			return;
		}
		v.setOnTouchListener(m_touchListener);
	}
}
