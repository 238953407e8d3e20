/*
 * Shows one featured product (image, name and price of goods entry 0) with a buy button, and keeps
 * the advertising media and list scrolling in step with the fragment's visibility and touches.
 * onCreateView picks a layout by language, binds the views, then fills them in initRv. onResume,
 * refresh and refreshPause send ad-media request 1 when the page is shown and 2 when it is hidden,
 * skipping both while payment is showing. A touch listener attached through
 * setButtonStateChangeListener stops the goods list scrolling and re-requests the media, and
 * itemClickSelect sends a chosen position either to the shopping car or to direct slot selection.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsTwoLinesRecyclerView;
import com.tallanor.vending.RvAnimation.RvBMHAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;

public class FragmentSelectionTypeYZJ extends Fragment {
	private static final String TAG = "FragmentSelectionTypeYZJ";
	private View m_view = null;

	private RvBMHAdapter topRvAdapter;
	private RvBMHAdapter midRvAdapter;
	private RvBMHAdapter botRvAdapter;

	private GoodsTwoLinesRecyclerView goodsRecyclerView;

	private volatile boolean m_bShowByGoodsCode = false;
	private volatile String m_strDataType = null;

	private TouchListener m_touchListener = new TouchListener();//按钮触摸监听

	private ImageView ig_icon_goods;
	private ImageView ig_btn_buy;
	private TextView tvGoodsName;
	private TextView tvGoodsPrices;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
		// The non-Chinese layout pairs with the "/quantity" price suffix that initRv builds for
		// the same language check.
		if(ShopUITypeYZJ.getInstance().isZH()) {
			m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_type_yzj, container, false);
		}else{
			m_view = inflater.inflate(R.layout.app_fragment_commodity_selection_type_yzj_us, container, false);
		}
		// findViews must run before initRv, because initRv writes into ig_icon_goods, tvGoodsName
		// and tvGoodsPrices and would throw on null views.
		findViews(m_view);
		//初始化recyclerview
		initRv();
		return m_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
		//每次从别的页面切换回来都会实时数据更新

		m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		refresh();
		resetRvPosition();
		// refresh already sends request 1 unless payment is showing. This call applies the same
		// check.
		if(!UICommon.getInstance().isPayShowing()){
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
	}
	@Override
	public void onPause() {
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
		resetRvPosition();
	}
	private void resetRvPosition(){
	}
	public void destroyView(){
	}
	@Override
	public void onDestroyView() {
		// Stop any pending scroll before the view goes away; the null check covers a list that was
		// never set.
		if (null!= goodsRecyclerView){
			goodsRecyclerView.stopAllScroll();
		}
		m_view = null;
		// After this, setButtonStateChangeListener installs a null listener, which clears any
		// touch listener on the view it is given.
		m_touchListener = null;
		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
		// Hiding sends ad-media request 2 through refreshPause and showing sends request 1 through
		// refresh; both skip the request while payment is showing.
		if(hidden){
			//不可见时执行的操作
			refreshPause();
		}else{
			//可见时执行的操作
			refresh();
		}
		super.onHiddenChanged(hidden);
	}

	private void findViews(View view) {
		// With a null view every field stays null, so initRv would fail on the first view it
		// touches.
		if (view == null){
			return;
		}
		ig_icon_goods = view.findViewById(R.id.ig_icon_goods);
		ig_btn_buy = view.findViewById(R.id.ig_btn_buy);
		// The buy button always requests slot 1, whatever product initRv has shown (initRv reads
		// goods index 0).
		ig_btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				TcnVendIF.getInstance().reqSelectSlotNo(1);
			}
		});

		tvGoodsName = view.findViewById(R.id.tv_goods_name);
		tvGoodsPrices = view.findViewById(R.id.tv_goods_price);
	}

	private void RefreshType(String data_type) {
		// The goods list is loaded only once all three adapters exist; otherwise the call does
		// nothing.
		if (null !=topRvAdapter && null !=midRvAdapter && null!=botRvAdapter){
			int dataListCount = TcnVendIF.getInstance().getGoodsCount(data_type);
			//设置商品列表
			getListData(dataListCount);
		}
	}

	private void initRv() {
		//设置商品列表
		int dataListCount = TcnVendIF.getInstance().getDataListCount();
		getListData(dataListCount);
		// Assumes getGoodsInfo(0) returns an object, since its fields are read with no null check.
		UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(0);
		// An image is requested only for a non-null, non-empty URL; otherwise ig_icon_goods keeps
		// whatever the layout gives it.
		if (null!=goodsInfo.getGoods_url() && !goodsInfo.getGoods_url().equals("")){
			TcnVendIF.getInstance().LoggerDebug(TAG, "initRv,url="+goodsInfo.getGoods_url());
			Picasso.with(getActivity())
					.load(goodsInfo.getGoods_url()) // load the image
					.placeholder(R.mipmap.app_yzj_img_empty) // show this if empty or failed
					.into(ig_icon_goods); // target
		}
		// The string concatenation turns a null name into the text "null" instead of throwing.
		tvGoodsName.setText(""+goodsInfo.getGoods_name());
		String showPrice = TcnVendIF.getInstance().getShowPrice(goodsInfo.getGoods_price());
		if(!ShopUITypeYZJ.getInstance().isZH()){// 不是中文
			// Example: showPrice "1.50" (length 4) gives "1.50/quantity" (length 13); the span
			// covers indices 5 to 13, so only "quantity" is set to 30 px and the slash keeps the
			// normal size.
			SpannableString ss = new SpannableString(showPrice+"/quantity");
			ss.setSpan(new AbsoluteSizeSpan(30),showPrice.length()+1,ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小
			tvGoodsPrices.setText(ss);
		}else {
			tvGoodsPrices.setText(showPrice);
		}

	}

	private void getListData(int count) {
	}

	public void refresh() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "refresh");
		if(!UICommon.getInstance().isPayShowing()){
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		// The goods type comes from TcnVendIF on every call, not from the m_strDataType value
		// cached in onResume.
		String goodsType = TcnVendIF.getInstance().getGoodsType();
		RefreshType(goodsType);
	}
	public void stopScroll(){
		if (null != goodsRecyclerView){
			// Passes 15*1000 = 15000 to the list's stopScroll.
			goodsRecyclerView.stopScroll(15*1000);
		}
	}
	private void refreshPause() {
		if(!UICommon.getInstance().isPayShowing()){
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		}
	}
	/*
	 * PC选货
	 */
	private void itemClickSelect(int position) {
		if( isHidden())	{
			TcnVendIF.getInstance().LoggerDebug(TAG , "----onItemClick is isHidden");
			return;
		}
		// Repeated taps within the isFastClick window are dropped, so one touch cannot select
		// twice.
		if(TcnUtilityUI.isFastClick()) {
			TcnVendIF.getInstance().LoggerDebug(TAG , "----onItemClick isFastClick ");
			return;
		}
		TcnVendIF.getInstance().LoggerDebug(TAG , "----onItemClick ---PC选货---- position: "+position+" getDataListCount: "+TcnVendIF.getInstance().getDataListCount());

		// In shopping-car mode the position is first mapped to a coil using the current goods-code
		// and ship-by-order settings, then the full coil record is fetched by its id and added to
		// the car, and message 701 tells the UI.
		if(TcnShareUseData.getInstance().getOpenShopCar()) {// 购物车选货
			Coil_info coil_tmp = TcnVendIF.getInstance().getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnVendIF.getInstance().isShipGoodsByOrder(),position);
			Coil_info info = TcnVendIF.getInstance().getCoilInfo(coil_tmp.getCoil_id());
			CommualCarData.getInstall().addData(info,coil_tmp.getCoil_id());
			TcnVendIF.getInstance().sendMsgToUI(701,1,1,-1L,"",null,null,null,null);
		}else{//单个选货
			TcnVendIF.getInstance().reqSelectSlotNo(position);
		}
	}


	/**
	 * Returning false lets every event continue to the view's own handlers, so clicks still fire
	 * after the scroll is stopped.
	 */
	private class TouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v == null || event == null) {
				TcnVendIF.getInstance().LoggerError(TAG, "OnTouchListener onTouch v or event is null");
				return false;
			}
			// DOWN only stops scrolling, while UP and MOVE also request ad media 1 without the
			// payment check that refresh applies.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				stopScroll();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
				stopScroll();
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				stopScroll();
				TcnVendIF.getInstance().LoggerDebug(TAG, "reqShowOrHideAdMedia2");
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			}
			return false;
		}
	}

	public void setButtonStateChangeListener(View v) {
		if (v == null) {
			TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
			return;
		}
		v.setOnTouchListener(m_touchListener);
	}

}
