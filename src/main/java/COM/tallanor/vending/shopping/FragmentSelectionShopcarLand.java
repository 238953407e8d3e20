/*
 * Landscape vending screen that shows the machine's slots as a paged product grid beside a
 * shopping cart list, and turns the cart into a payment dialog. Slot data comes from
 * TcnVendIF.getAliveCoil into coil_infos, which PageAdapterCallBack binds by adapter position.
 * Cart contents live in the CommualCarData singleton, and the cart list, the total and the count
 * label are redrawn from it after each change. addcars and setpay run the checked insert into the
 * cart, and showsingleCode totals the cart and opens the payment dialog. An idle CountDownTimer,
 * created in onResume and restarted on cart actions, empties the cart when it runs out, while
 * onPause drops the page adapter so initdata rebuilds it.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.ShoppingLandCarAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.DialogPayLandShoppingCart;
import com.tallanor.vending.pay.DialogPayShoppingCart;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;
import com.tallanor.vending.view.HorizontalListView;
import com.tallanor.vending.view.PageRecyclerView;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionShopcarLand extends Fragment{
	/** 日志 */
	private final static String TAG = "FragmentSelectionShopcarLand";
	private volatile boolean m_bIsAnim = false;									// 是否正在刷新 
	/**
	 * Capacity limit chosen per call by addcars from the board type; it is not read anywhere else.
	 */
	private int shopping_car_num=0;

	private View m_view=null;													// 当前view
	private PageRecyclerView m_RecyclerView = null;									// 显示商品的view
	private PageRecyclerView.PageAdapter m_Adapter = null;							// 实现页面翻转时的viewpager的适配器
	private Context m_context=null;													// 布局
	private Activity m_activity=null;												// activity
	private TextView tv_goods_sum;														// 一共金钱
	// 总的数据
	private static int m_listData_count = 0;									// 商品总数量
	/**
	 * Replaced by a fresh instance in onCreateView and set to null in onDestroyView.
	 */
	private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();	// 页面商品适配器

	/**
	 * Stays null until init runs from an onResume that finds goods; getCancel and getTimeStart
	 * check for that.
	 */
	private TimerView countTimerView;
	////控制器
	private ImageView m_btn_pre = null,											// 上一项按键
			m_btn_next = null;													// 下一项按键
	private Button btn_buy = null;												// 购买按键
	private ClickListener m_cClickListener = new ClickListener();				// 点击事件监听器
	private TouchListener m_touchListener = new TouchListener();
	private TextView m_TextView = null;											// 数据位置提示
	private TextView tv_buy_info = null;										// 提示

	private int[] m_iStartLocation;

	////购物车
	Button oc_but;
	private ListView shopping_list;
	private HorizontalListView goodscarRecyclerView;
	private Button rl_settlement;
	private TextView tv_clear, tv_js;
	/**
	 * Both flags are reset to true whenever the cart is cleared, or when an item is tapped while
	 * the cart snapshot is empty.
	 */
	boolean hdHeatTimeA =true;
	boolean hdHeatTimeB = true;

	private RelativeLayout re_zhongcai_tanchu;
	private TextView tv_zhongcai_hong;

	private ViewGroup anim_mask_layout;//动画层
	private ImageView ball;
	private int mNum;
	/**
	 * Backing list handed to ShoppingLandCarAdapter; the adapter's setList and removeAllGoods
	 * change what it shows.
	 */
	List<Coil_info> addList;
	//界面布局
	private ShoppingLandCarAdapter shoppingCarAdapter;
	DialogPayShoppingCart dialogPayShoppingCart;
	private DialogPayLandShoppingCart mDialogPayLandShoppingCart;

	private TextView machinecode_tv;
	int aaas =0;
	/**
	 * Snapshot of CommualCarData.getListShop(), refreshed only by getPrice and showsingleCode;
	 * ItemClickListener reads its size to decide whether the cart is empty.
	 */
	List<GoodsCarBean> list = new ArrayList<GoodsCarBean>();
	/**
	 * Read from settings on each onResume and picks which of the two binding modes
	 * onBindViewHolder uses.
	 */
	private volatile boolean m_bShowByGoodsCode;								//是否按货道展示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning null when the grid view is missing leaves the fragment without a view, and no
		// listeners are attached.
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
		// 获取布局
		m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_shopcar, container, false);
		// m_RecyclerView
		m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
		if (m_RecyclerView == null) {
			TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
			return null;
		}

		tv_zhongcai_hong  = (TextView) m_view.findViewById(R.id.tv_zhongcai_hong);
		re_zhongcai_tanchu  = (RelativeLayout) m_view.findViewById(R.id.re_zhongcai_tanchu);
		
		m_PageAdapterCallBack = new PageAdapterCallBack();
		m_cClickListener = new ClickListener();
		// 按钮
		m_btn_pre = (ImageView) m_view.findViewById(R.id.select_pre);
		if (m_btn_pre != null) {
			m_btn_pre.setOnClickListener(m_cClickListener);
		}
		m_btn_next = (ImageView) m_view.findViewById(R.id.select_next);
		if (m_btn_next != null) {
			m_btn_next.setOnClickListener(m_cClickListener);
		}

		// 页数显示
		m_TextView = (TextView) m_view.findViewById(R.id.select_page);
		// 说明
		tv_buy_info = (TextView) m_view.findViewById(R.id.tv_buy_info);


		btn_buy = (Button) m_view.findViewById(R.id.btn_buy);
		if (btn_buy != null) {
			btn_buy.setOnClickListener(m_cClickListener);
		}
		
		// Loaded here so the grid has data before the first onResume; initdata reloads it each
		// time.
		coil_infos = TcnVendIF.getInstance().getAliveCoil();
		////////////////结算装还有列表
		rl_settlement = (Button) m_view.findViewById(R.id.rl_settlement);
		tv_clear = (TextView) m_view.findViewById(R.id.tv_clear);
		tv_goods_sum = (TextView) m_view.findViewById(R.id.tv_goods_sum);
		tv_js = (TextView) m_view.findViewById(R.id.tv_js);
		shopping_list = (ListView) m_view.findViewById(R.id.shopping_list);

		goodscarRecyclerView = (HorizontalListView) m_view.findViewById(R.id.rc_goodscar);
		addList = new ArrayList<>();
		//初始化购物车
		shoppingCarAdapter = new ShoppingLandCarAdapter(m_activity,addList);
		// shopping_list and tv_clear are used without null checks, so the layout must contain
		// them.
		shopping_list.setAdapter(shoppingCarAdapter);

		// Plus button on a cart row: it checks the cart-wide count first, then that row's stock,
		// and only then increments both counters.
		shoppingCarAdapter.setAddListener(new ShoppingLandCarAdapter.AddListener() {
			@Override
			public void clickListener(GoodsCarBean goodsCarBean, int i) {
				int inventory = goodsCarBean.getCoil_info().getExtant_quantity();
				// Quantity this row would have after the increment, compared with the slot's
				// remaining stock.
				int stke = goodsCarBean.getNum() + 1; //在购物车中的每个商品数
				int num = CommualCarData.getInstall().getNum() + 1; //共多少件商品
				// Example: with a stock of 3 and a row already at 3, stke is 4 and the add is
				// refused with the only-so-many message.
				if (num > CommualCarData.GooDSMAx) {
					TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_theshoppingcart));
				} else {
					if(inventory < stke) {
						TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_thereareonly));
					} else {
						// The global count and the row count are both raised so that getNum stays
						// equal to the sum of row quantities.
						CommualCarData.getInstall().setNum(num);
						goodsCarBean.setNum(goodsCarBean.getNum() +1);
						setshopview(); //统计数量和金钱
						shoppingCarAdapter.notifyDataSetChanged();
					}

				}
			}
		});
		// Minus button on a cart row; here it only re-reads totals from CommualCarData and redraws
		// the list.
		shoppingCarAdapter.setRemoveListener(new ShoppingLandCarAdapter.RemoveListener() {
			@Override
			public void removeClickListener(GoodsCarBean goodsCarBean, int i) {
				setshopview(); //统计数量和金钱
				shoppingCarAdapter.notifyDataSetChanged();
			}
		});

		tv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cleanCar();
			}
		});
		// TouchListener returns false, so this touch hook never consumes events and the click
		// handler below still runs.
		rl_settlement.setOnTouchListener(m_touchListener);
		rl_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cart cannot go to payment; a message code 190 toast is raised instead.
				if(CommualCarData.getInstall().getNum() < 1) {
					TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_pleaseadd));
					return;
				}
				// Cancel then start restarts the idle countdown from its full length before the
				// payment dialog opens.
				getCancel();
				getTimeStart();
				// Pay type 1 marks a checkout of the whole cart, as opposed to the single-item
				// path in ItemClickListener.
				showsingleCode(1);
			}
		});

		return m_view;
	}

	/**
	 * Does nothing before init has created the timer.
	 */
	public void getCancel(){
		if (countTimerView!=null){
			countTimerView.cancel();
		}
	}
	public void getTimeStart(){
		if (countTimerView!=null){
			timeStart();
		}
	}
	private void initTitleBar() {

		if (TcnVendIF.getInstance().isFuPinServerAddress()){
			machinecode_tv.setText(getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID()+"扶贫");			//这个机器        ID号
		}else {
			machinecode_tv.setText(getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());            //这个机器ID号
		}

	}

	public void goumai(){
		oc_but.setVisibility(View.VISIBLE);
	}

	/**
	 * Full reset: shared cart data, adapter rows, total and count labels, and the idle timer are
	 * all cleared.
	 */
	public void cleanCar(){
		hdHeatTimeA=true;
		hdHeatTimeB=true;
		CommualCarData.getInstall().cleanData();
		CommualCarData.getInstall().deleteAll();
		shoppingCarAdapter.removeAllGoods();
		shoppingCarAdapter.notifyDataSetChanged();
		setshopview();
		getCancel();
	}

	/**
	 * Clears only the shared CommualCarData state; the cart list, the labels and the timer are
	 * left untouched.
	 */
	public void cleanCarA(){
		hdHeatTimeA=true;
		hdHeatTimeB=true;
		CommualCarData.getInstall().cleanData();
		CommualCarData.getInstall().deleteAll();
	}

	// 购物车结算之后监听
	public void shoppingOverClear(){
		// Empties only the on-screen cart rows; CommualCarData keeps its contents.
		shoppingCarAdapter.removeAllGoods();
		shoppingCarAdapter.notifyDataSetChanged();
	}

	private class TouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event to the view's normal click handling.
			return false;
		}
	}

	/**
	 * Redraws the total and the "结算（n）" count from CommualCarData; a negative size or count is
	 * shown as 0.
	 */
	private void setshopview(){
		if(CommualCarData.getInstall().getShipPrice() == null){
			tv_goods_sum.setText(" 0");
		} else {
			tv_goods_sum.setText(  " " + getPrice());
		}

		if(CommualCarData.getInstall().getShipDataSize() < 0  || CommualCarData.getInstall().getNum() < 0){
			tv_js.setText("结算（0）");
		} else {
			tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");

		}
	}
	/**
	 * Sums price times quantity over every cart row, as BigDecimal to avoid rounding error.
	 */
	private BigDecimal getPrice() {
		// Also refreshes the shared list snapshot, so calling this method changes what
		// ItemClickListener sees.
		list = CommualCarData.getInstall().getListShop();
		BigDecimal coin = BigDecimal.valueOf(0);
		if (list!=null&&list.size()>0){
			BigDecimal bigDecimal = new BigDecimal(0);
			// num is rebuilt from zero on every call.
			num =0;
			for (int i=0;i<list.size();i++){
				GoodsCarBean goodsCarBean = list.get(i);
				// A single row with an empty price makes the whole result 0, dropping any sum
				// already built.
				if (TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
				return coin;
				} else {
					Log.d("DialogGoodsCar", "setPrice: "+goodsCarBean.getCoil_info().getPar_price());
					if (goodsCarBean.getNum() == 1) {
						num += 1;
						bigDecimal = bigDecimal.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
					} else {
						num += mNum;
						// Example: rows priced "2.50"×1 and "3"×2 give 2.50 + 6 = 8.50.
						bigDecimal = bigDecimal.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()).multiply(new BigDecimal(goodsCarBean.getNum())));
					}
				}
			}
			coin = bigDecimal;
		}
		return coin;
	}
	int num;

	@Override
	public void onResume() {
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
		// Read on every resume so a settings change takes effect when the screen returns.
		m_bShowByGoodsCode= TcnShareUseData.getInstance().isShowByGoodsCode();
		m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");
		// With no goods the method stops here, before init, so the idle timer is not created and
		// getCancel and getTimeStart do nothing.
		if(m_listData_count <= 0) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
			return;
		}
		// The page adapter is rebuilt here because onPause cleared it.
		initdata(true);
		tv_goods_sum.setText( " " + getPrice());
		tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");
		// Reloads the cart rows from shared data, so a cart filled while paused shows again.
		shoppingCarAdapter.setList();
		shoppingCarAdapter.notifyDataSetChanged();
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		// Runs last; the timer is created only once and reused on later resumes.
		init();
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
        // Kept for the cart adapter, the timer and the payment dialog, which are all created after
        // attach.
        m_activity = activity;
    }

	@Override
	public void onPause() {
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
		//关闭适配器
		if(m_RecyclerView != null) {
			// Releases the grid's adapter; m_Adapter is then set to null so initdata creates a new
			// one on the next resume.
			m_RecyclerView.destroyAdapter();
		}
		//取消监听返回信息
		if(m_Adapter != null) {
			m_Adapter.removeCallBack();
			m_Adapter = null;
		}
	}
	@Override
	public void onDestroyView() {
		
		//清理商品列表View
		if(m_RecyclerView != null) {
			m_RecyclerView.setOnTouchListener(null);
			m_RecyclerView = null;
		}
		
		// 上一项按键
		if(m_btn_pre != null){
			m_btn_pre.setOnClickListener(null);
			m_btn_pre = null;
		}
		
		// 下一项按键
		if(m_btn_next != null){
			m_btn_next.setOnClickListener(null);
			m_btn_next = null;
		}
		
		// 确认按键
		if(btn_buy != null){
			btn_buy.setOnClickListener(null);
			btn_buy = null;
		}

		m_view = null;
		m_PageAdapterCallBack = null;
		m_TextView = null;
		m_view = null;
		m_Adapter = null;
		m_cClickListener = null;
		// The cart is emptied whenever the view is destroyed, so a cart never outlives its screen.
		cleanCar();
		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: "+hidden);
		// Only becoming visible triggers a reload; hiding does nothing.
		if(!hidden) { // 显示时刷新
			refresh();
		}
		super.onHiddenChanged(hidden);
	}

	// 刷新
	public void refresh() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
		// The goods count is re-read before the guard so a restock shows without a resume.
		m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");
		// Media is shown again only when no payment dialog is up.
		if(!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		if(m_listData_count <= 0) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
			return;
		}
		// Payment dialogs are dismissed only when goods exist; with a zero count the method
		// returns earlier and leaves them open.
		initdata(true);
		if (dialogPayShoppingCart!=null){
			dialogPayShoppingCart.dismiss();
		}
		if (mDialogPayLandShoppingCart!=null){
			mDialogPayLandShoppingCart.dismiss();
		}
	}

	/** 对点击事件进行监听 */
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) 
		{
			// The previous arrow calls pageDown and the next arrow calls pageUp, following
			// PageRecyclerView's naming.
			int id = v.getId();
			if (R.id.select_pre == id) {
				if (m_RecyclerView != null) {
					m_RecyclerView.pageDown();
				}
			} else if (R.id.select_next == id) {
				if (m_RecyclerView != null) {
					m_RecyclerView.pageUp();
				}
			}
		}
	}

	private void initdata(boolean mf) {
		// Reloaded before the null check, so the slot list is fresh even when the grid is missing.
		coil_infos = TcnVendIF.getInstance().getAliveCoil();
		if (m_RecyclerView == null) { // 不存在
			TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_RecyclerView null");
			return;
		}
		// One-time grid setup; after onPause the adapter is null again and this branch runs once
		// more.
		if (m_Adapter == null) { // 不存在
			m_RecyclerView.setHasFixedSize(true);

			// 页面滑动失能
			m_RecyclerView.setCanScroll(false);

			m_RecyclerView.setNotUseDefautTag(true); // 不显示默认的右键
			m_RecyclerView.setCustomized(true); // 绘制右键切换
			m_RecyclerView.setPageMargin(0); // 页边距
			// Grid size depends on the screen size in pixels.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int MaxH = dm.heightPixels;
			int MaxW = dm.widthPixels;

			// Example: 1280×1000 gets 5 rows by 5 columns with a right offset of 30; 1920×1080
			// falls to the else branch with 3×5 and 50.
			if (MaxH >= 950 && MaxH <= 1050) {
				if (MaxW >= 1250 && MaxW <= 1300) { //1250   1280
					m_RecyclerView.setPageSize(5, 5); //行 列
					m_RecyclerView.setRight(30);
					m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
				} else {
					m_RecyclerView.setPageSize(3, 5); //行 列
					m_RecyclerView.setRight(50);
					m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
				}
			}else{
				m_RecyclerView.setPageSize(3, 5); //行 列
				m_RecyclerView.setRight(50);
				m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
			}
			// The adapter is created with the goods count read just before; setDataList below
			// updates it.
			m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
			m_Adapter.setItemHeightMarg(10);
		} else {
			// The item layout is set on both paths because onCreateViewHolder inflates whatever
			// res holds.
			m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
		}

		TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_listData_count: " + m_listData_count);
		// The count is applied through post, so it runs on the view's queue after the current pass
		// rather than inside it.
		m_RecyclerView.post(new Runnable() {
			@Override
			public void run() {
				if (m_Adapter != null) {
					m_Adapter.setDataList(m_listData_count);
				}
			}
		});
	}


	/**
	 * Slot list indexed by grid position in onBindViewHolder; replaced wholesale on each initdata.
	 */
	public List<Coil_info> coil_infos;			//装载数据


	/**
	 * Binds one grid cell per slot, in one of two modes chosen by m_bShowByGoodsCode.
	 */
	private class PageAdapterCallBack implements PageRecyclerView.CallBack {
		/**
		 * Kept across binds, so when coil_infos is null a cell is drawn with the previous slot's
		 * data.
		 */
		private Coil_info mInfo = null; 
		/**
		 * Layout resource inflated for every cell; it must be set before the adapter creates
		 * holders.
		 */
		int res=0;
		public void setItemLayout(int layout)
		{
			res=layout;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View giftView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
			return new PageHolder(giftView);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// get throws if position is past the list end, so the adapter count and coil_infos
			// must stay in step.
			if (coil_infos != null) {
				mInfo = coil_infos.get(position);
			}
			// Null only until the first successful bind.
			if(null == mInfo){
			    return;
			}

			//设置图片是否保选中
			if(CommualCarData.getInstall().isContain(TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id()).getCoil_id())){
				((PageHolder)holder).cbGoog.setChecked(true);
			} else {
				((PageHolder)holder).cbGoog.setChecked(false);
			}


			// Goods-code mode: shows name and price or status only; no click listeners are
			// attached in this branch.
			if(m_bShowByGoodsCode){
				PageHolder coilholder = ((PageHolder)holder);
				if(coilholder.shopingcar_name != null) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "mInfo.getPar_name()="+mInfo.getPar_name());
					coilholder.shopingcar_name.setText(String.valueOf(mInfo.getPar_name()));
				}

				// Precedence: a nonzero work status beats stock, and the status code is appended
				// to the fault text.
				if(mInfo.getWork_status() != 0){
					coilholder.textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());	//货道:xxx  故障
					coilholder.imageGoods.setAlpha(0.2f);
					holder.itemView.setEnabled(false);
				}else if(mInfo.getExtant_quantity() > 0){
					coilholder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
					coilholder.imageGoods.setAlpha(1.0f);
					holder.itemView.setEnabled(true);
				}else if(mInfo.getExtant_quantity() <= 0){
					coilholder.textprice.setText(R.string.app_ui_sold_out);
					coilholder.imageGoods.setAlpha(0.3f);
					holder.itemView.setEnabled(false);
					TcnVendIF.getInstance().LoggerDebug(TAG, "---商品抢光了---");
				}
			} else {
				// Slot mode: the slot id is stored as the cell's tag.
				holder.itemView.setTag(mInfo.getCoil_id());
				// Status 1 shows the cold icon and 2 the heat icon; any other value leaves
				// whatever icon the recycled view last had.
				int heatCoolStatus = TcnVendIF.getInstance().getSlotHeatCoolStatus(mInfo.getCoil_id());
				if (1==heatCoolStatus){
					((PageHolder) holder).heat_cold_img.setImageResource(R.mipmap.cold);
				} else if (2==heatCoolStatus){
					((PageHolder) holder).heat_cold_img.setImageResource(R.mipmap.heat);
				}
				// Slots with id 0 or below get no text, status or click handling, only the image.
				if(mInfo.getCoil_id() > 0 ){
					PageHolder coilholder = ((PageHolder)holder);
					// The name is set only when the slot-number view exists, since both come from
					// the same layout.
					if(coilholder.shopingcar_coilId != null) {
						coilholder.shopingcar_name.setText(String.valueOf(mInfo.getPar_name()));
						coilholder.shopingcar_coilId.setText(getString(R.string.app_ui_aisle) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
					}

					if(mInfo.getWork_status() != 0){
						coilholder.textprice.setText(getString(R.string.app_notify_slot_err) + mInfo.getWork_status());	//货道:xxx  故障
						coilholder.imageGoods.setAlpha(0.2f);
						holder.itemView.setEnabled(false);
					}else if(TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id())){//商品是否可售
						coilholder.textprice.setText(R.string.ui_base_ui_sold_out);
						coilholder.imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
					} else if(mInfo.getExtant_quantity() > 0) {
						coilholder.textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
						coilholder.imageGoods.setAlpha(1.0f);
						holder.itemView.setEnabled(true);
					}else if(mInfo.getExtant_quantity() <= 0){
						coilholder.textprice.setText(R.string.app_ui_sold_out);
						coilholder.imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
					}
					// The cart icon gets the two-argument listener, which adds to the cart.
					if (coilholder.cbGoog != null) {
						coilholder.cbGoog.setTag(mInfo.getCoil_id());
						coilholder.shoppingcar_img.setOnClickListener(new ItemClickListener(mInfo.getCoil_id(), coilholder.shoppingcar_img));
					}
					// The product image gets the three-argument listener, which starts an
					// immediate single-item purchase.
					if (coilholder.cbGoog != null) {
						coilholder.cbGoog.setTag(mInfo.getCoil_id());
						coilholder.imageGoods.setOnClickListener(new ItemClickListener(position,mInfo.getCoil_id(), coilholder.imageGoods));
					}
				}
			}
			// The image is loaded in every mode, after the status alpha has been applied.
			TcnVendIF.getInstance().displayImage(mInfo.getImg_url(), ((PageHolder) holder).imageGoods, R.mipmap.empty);
		}

		@Override
		public void onItemTouchListener(View view, int position, MotionEvent event) {

		}

		@Override
		public void onItemClickListener(View view, int position) {

		}

		@Override
		public void onItemLongClickListener(View view, int position) {

		}

		@Override
		public void onPageChange(int page)
		{
		}
	}

	private class PageHolder extends RecyclerView.ViewHolder {

		/**
		 * Each view is null when the inflated layout lacks it; the binding code checks some of
		 * these before use.
		 */
		public ImageView imageGoods = null;

		public ImageView shoppingcar_img = null;
		public TextView shopingcar_name = null,shopingcar_coilId=null;
		public TextView textprice = null;
		public ImageView imgzuo=null;
		public CheckBox cbGoog=null;
		public ImageView heat_cold_img;

		public PageHolder(View view) {
			super(view);
			heat_cold_img = (ImageView) view.findViewById(R.id.heat_cold_img);
			imageGoods = (ImageView) view.findViewById(R.id.item_img);			//商品图片
			shoppingcar_img = (ImageView) view.findViewById(R.id.shoppingcar_img);
			shopingcar_name = (TextView) view.findViewById(R.id.shopingcar_name);		//商品名字
			shopingcar_coilId  = (TextView) view.findViewById(R.id.shopingcar_coilId);		//货道号
			textprice = (TextView) view.findViewById(R.id.textprice);		//价格
			imgzuo= (ImageView) view.findViewById(R.id.item_zuo);
			cbGoog = (CheckBox)view.findViewById(R.id.item_goods_check);
		}
	}


	// 点击图片添加购物车
	private class ItemClickListener implements View.OnClickListener {
		/**
		 * Slot id passed to TcnVendIF.getCoilInfo on click, not a grid position.
		 */
		private int mSlotNo = -1; //出货货道
		private ImageView checkBox = null;

		/**
		 * Used for the cart icon; positions stays 0.
		 */
		public ItemClickListener(int mSlotNo, ImageView checkBox) {
			this.checkBox = checkBox;
			this.mSlotNo = mSlotNo; //传入货道号
		}
		/**
		 * Stored by the three-argument constructor; onClick does not read it.
		 */
		private int positions =0;
		public ItemClickListener(int position,int mSlotNo, ImageView checkBox) {
			this.checkBox = checkBox;
			this.mSlotNo = mSlotNo; //传入货道号
			this.positions =position;
		}

		/**
		 * Dispatches on the clicked view's id, so one class serves both the cart icon and the
		 * product image.
		 */
		@Override
		public void onClick(View view) {
			if(view.getId()==R.id.shoppingcar_img) {
				// State is fetched again at click time, because stock or status may have changed
				// since the cell was bound.
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(mSlotNo); //货道信息
				int mNum = CommualCarData.getInstall().findgoodsNum(coilInfo);
				// Rejected silently when the cart already holds all remaining stock, the slot is
				// flagged sold out, or it reports a fault.
				if (coilInfo.getExtant_quantity() < mNum + 1) {
					return;
				} else if (TcnVendIF.getInstance().isSlotNoSoldOut(coilInfo.getCoil_id())) {
					return;
				} else if (coilInfo.getWork_status() != 0) {
					return;
				}
				// list is the snapshot from the last getPrice or showsingleCode, not a live read
				// of the cart.
				if (list.size() == 0) {
					hdHeatTimeA = true;
					hdHeatTimeB = true;
				}

				TcnLog.getInstance().LoggerDebug("app",TAG,"onClick","购物车选择货道号："+coilInfo.getCoil_id());
				// Passing true asks TcnVendIF to select the slot for the cart.
				TcnVendIF.getInstance().reqSelectSlotNo(coilInfo.getCoil_id(), true);
				// The shake plays on the cart icon as feedback.
				Animation shopshake = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_shopcat_shake);
				if (checkBox != null) {
					checkBox.startAnimation(shopshake);
				}
				// Each successful add restarts the idle countdown.
				getCancel();
				getTimeStart();
			}
			if(view.getId()==R.id.item_img){
				// Repeated taps within FastCilckUtil's interval are dropped.
				if (FastCilckUtil.isFastClick()) {
					return;
				}
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(mSlotNo); //货道信息
				int mNum = CommualCarData.getInstall().findgoodsNum(coilInfo);
				if (coilInfo.getExtant_quantity() < mNum + 1) {
					return;
				} else if (TcnVendIF.getInstance().isSlotNoSoldOut(coilInfo.getCoil_id())) {
					return;
				} else if (coilInfo.getWork_status() != 0) {
					return;
				}
				// Direct purchase is allowed only with an empty cart; otherwise the user is told
				// to empty it first.
				if(list.size()==0){
					cleanCar();
					getCancel();
					getTimeStart();
					// The cart is cleared first, then the slot is selected with false, then the
					// dialog opens with pay type 4.
					TcnVendIF.getInstance().reqSelectSlotNo(coilInfo.getCoil_id(), false);	//选货道
					showsingleCode(4);
				}else {
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_purchases));     //清空购物车后再购买
				}
			}
		}
	}

	/**
	 * Checked add to the shared cart. The checks run in order: capacity, the five-kind limit, then
	 * stock; totals are redrawn even when the stock check fails.
	 */
	public void addcars(Coil_info coilInfo){
		TcnLog.getInstance().LoggerDebug("app",TAG,"addcars","添加了商品 "+coilInfo.getCoil_id());
		// 这两种主板类型购物车最多容纳四件商品
		if (!TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())
				&& !TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
			// Board types other than entries 9 and 29 of DEVICE_CONTROL_TYPE use the cart-wide
			// maximum.
			shopping_car_num = CommualCarData.GooDSMAx;
		} else {
			shopping_car_num = 4;
		}
		// Example: with the limit of 4, a cart already holding 4 items skips to the else branches
		// and only a message is shown.
		if (CommualCarData.getInstall().getNum() < shopping_car_num) {
			if(!isFadd(coilInfo)){
				TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_thanfive));
			}else{
				// Units of this slot already in the cart; one more must still fit in the remaining
				// stock.
				int mNum = CommualCarData.getInstall().findgoodsNum(coilInfo);
				if(coilInfo.getExtant_quantity() < mNum+1){
					TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_thereareonly));
				}else {
					// The data add happens before the adapter reloads, so setList sees the new
					// row.
					CommualCarData.getInstall().addData(coilInfo, coilInfo.getCoil_id());
					shoppingCarAdapter.setList();
					shoppingCarAdapter.notifyDataSetChanged();
					// Board type 2560 combined with shop UI type 5 uses addDataNotContaintwo;
					// every other setup uses addDataNotContain.
					if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5) {
						TcnLog.getInstance().LoggerDebug("App",TAG,"SHOPPING","--包子机购物车--");
						if (CommualCarData.getInstall().addDataNotContaintwo(coilInfo)) {
							if (tv_buy_info != null) {
								tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
							}
							TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
						}
					} else {
						TcnLog.getInstance().LoggerDebug("App", TAG,"SHOPPING","--普通横屏购物车--");
						// The info text and success message appear only when this call returns
						// true.
						if (CommualCarData.getInstall().addDataNotContain(coilInfo)) {
							if (tv_buy_info != null) {
								tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
							}
							TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
						}
					}
				}
				// getPrice also refreshes the list snapshot used by ItemClickListener.
				tv_goods_sum.setText( " " + getPrice());
				tv_js.setText("结算（" +CommualCarData.getInstall().getNum() + "）");

			}
		} else if (!TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())
				&& !TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
			TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_cannot));
		} else {
			TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_numberff));
		}
	}

	/**
	 * Totals the cart unit by unit and opens the landscape payment dialog; payType is passed
	 * through unchanged.
	 */
	public void showsingleCode(int payType) {

		//设备被锁
		if(TcnVendIF.getInstance().isMachineLocked()){
			// A locked machine shows a toast and never opens payment.
			TcnUtilityUI.getsToastSign(VendApplication.getContext(),VendApplication.getContext().getString(R.string.ui_base_tip_machine_locked));
			return;
		}
		List<Coil_info> list1=new ArrayList<>();
		// Refreshes the shared snapshot before the loop reads it.
		list = CommualCarData.getInstall().getListShop();
		// With face pay on, only message 2010 is sent and no dialog or total is built here.
		if (TcnShareUseData.getInstance().isAliFacePay()) {
			TcnVendIF.getInstance().sendMsgToUI(2010,-1 ,-1,-1L,null,null,null,null,null);
		}else{
			BigDecimal coin = new BigDecimal(0);
			String string="";
			for (GoodsCarBean goodss:list
					) {
				// Any cart row without a price aborts payment entirely and only logs an error.
				if (TextUtils.isEmpty(goodss.getCoil_info().getPar_price())) {
					TcnVendIF.getInstance().LoggerError(TAG, "empty price");
					return;
				}
				// Rows with a quantity above 1 are expanded into one entry per unit, adding the
				// unit price each time.
				if (goodss.getNum() > 1) {
					for (int i = 0; i < goodss.getNum(); i++) {
						list1.add(goodss.getCoil_info());
						string+=goodss.getCoil_info().getCoil_id()+" ";
						coin = coin.add(new BigDecimal(goodss.getCoil_info().getPar_price()));
					}
				} else {
					string+=goodss.getCoil_info().getCoil_id()+" ";
					list1.add(goodss.getCoil_info());
					coin = coin.add(new BigDecimal(goodss.getCoil_info().getPar_price()));
				}
			}
			TcnVendIF.getInstance().LoggerDebug(TAG,"购物车商品："+string);
			// Example: prices "1.5"×3 and "2"×1 give a total of 1.5+1.5+1.5+2 = 6.5 for the
			// dialog.
			mDialogPayLandShoppingCart = new DialogPayLandShoppingCart(m_activity,coin,payType);
			// After payment the dialog calls back to redraw the total, count and cart rows from
			// shared data.
			mDialogPayLandShoppingCart.setDialogPayLandShoppingCartListener(new DialogPayLandShoppingCart.DialogPayLandShoppingCartListener() {
				@Override
				public void refresh() {
					tv_goods_sum.setText( " " + String.valueOf(getPrice()));
					tv_js.setText("结算（" + CommualCarData.getInstall().getNum() + "）");
					shoppingCarAdapter.setList();
					shoppingCarAdapter.notifyDataSetChanged();
				}
			});
			// A new dialog object is created on every call; show is skipped only if it is already
			// showing.
			if (mDialogPayLandShoppingCart != null && !mDialogPayLandShoppingCart.isShowing()) {
				mDialogPayLandShoppingCart.show();
			}
		}
	}

    /**
     * Same checked add as addcars, but looked up by slot number and always limited by GooDSMAx,
     * whatever the board type.
     */
    public void setpay(int msg){
        // getCoilInfo must return a non-null value, because its id is read at once.
        Coil_info  coilInfo  = TcnVendIF.getInstance().getCoilInfo(msg); //货道信息
		TcnVendIF.getInstance().LoggerDebug(TAG,"setpay  添加了商品 "+coilInfo.getCoil_id());
        if (CommualCarData.getInstall().getNum() < CommualCarData.GooDSMAx) {
            if(!isFadd(coilInfo)){
                TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_thanfive));
            }else{
                int mNum = CommualCarData.getInstall().findgoodsNum(coilInfo);
                if(coilInfo.getExtant_quantity() < mNum+1){
                    TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_thereareonly));
                }else {
                    CommualCarData.getInstall().addData(coilInfo, coilInfo.getCoil_id());
                    shoppingCarAdapter.setList();
                    shoppingCarAdapter.notifyDataSetChanged();
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5) {
                        TcnLog.getInstance().LoggerDebug("App",TAG,"SHOPPING","--包子机1购物车--");
                        if (CommualCarData.getInstall().addDataNotContaintwo(coilInfo)) {
                            if (tv_buy_info != null) {
                                tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
                            }
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("App", TAG,"SHOPPING","--普通横屏购物车--");
                        if (CommualCarData.getInstall().addDataNotContain(coilInfo)) {
                            if (tv_buy_info != null) {
                                tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize() + getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice() + "元");
                            }
                            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_successfully));
                        }
                    }
                }
                // Totals are redrawn after the branch, even when stock refused the add.
                tv_goods_sum.setText( " " + getPrice());
                tv_js.setText("结算（" +CommualCarData.getInstall().getNum() + "）");

            }
        }else{
            TcnVendIF.getInstance().sendMsgToUI(190,-1,-1,getString(R.string.app_cannot));
        }
	}

	// 购物车已有五种商品时，只允许再添加其中已有的商品
	private boolean isFadd(Coil_info coilInfo){
		// Returns true while the cart has four kinds or fewer; with more, the item must already be
		// one of them.
		boolean isTrue = false;

		// Counts distinct cart rows, not units.
		if(CommualCarData.getInstall().getListShop().size() > 4){
			int num = CommualCarData.getInstall().getListShop().size();
			int tag = 0;
			// Exactly five rows: the item's ID is compared with each. With more than five rows tag
			// stays 0 and every add is refused.
			if(num == 5){
				for(int i=0;i<5;i++){
					GoodsCarBean bean = CommualCarData.getInstall().getListShop().get(i);
					Coil_info info = bean.getCoil_info();
					// Matching is by getID, not by coil id.
					if(info.getID() == coilInfo.getID()){
						tag = 1;
						break;
					}
				}
			}
			isTrue = (tag == 1);
		} else {
			isTrue = true;
		}
		return isTrue;
	}

	// 时间计时

	public void timeStart(){
		// Posting to the main looper lets callers start the timer from any thread;
		// CountDownTimer.start begins a full countdown.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				countTimerView.start();
			}
		});

	}
	/**
	 * Timer callback that empties the whole cart on expiry and returns the flag it was given.
	 */
	TimerView.ClearNum mClearNum =new TimerView.ClearNum() {
		@Override
		public boolean isClear(boolean isclear) {
			cleanCar();
			return isclear;
		}
	};
	private void init(){
			// Idle countdown of 120 s (1000 * 120 ms) ticking every 1 s. When it finishes,
			// mClearNum empties the cart. It is built on the first onResume that finds goods. Until
			// then countTimerView is null and getCancel/getTimeStart do nothing.
			if (countTimerView == null) {
				// Built with m_activity as its context; the same instance is restarted by
				// timeStart after getCancel.
				countTimerView = new TimerView(1000 * 120, 1000,m_activity);
				countTimerView.setClearNum(mClearNum);
			}
		}

	/**
	 * Static nested timer, so it holds no fragment reference except through the ClearNum callback.
	 */
	public static class TimerView extends CountDownTimer{
		private Context mContext;
		public TimerView(long millisInFuture, long countDownInterval,Context context) {
			super(millisInFuture, countDownInterval);
			mContext = context;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * setClearNum must have been called before the countdown ends, because mClearNum is used
		 * without a null check.
		 */
		@Override
		public void onFinish() {
			mClearNum.isClear(true);
			//清空购物车
		}
		public interface ClearNum{
			boolean isClear(boolean isclear);
		}
		ClearNum mClearNum;
		public void setClearNum(ClearNum mClearNum) {
			this.mClearNum = mClearNum;
		}
	}
}
