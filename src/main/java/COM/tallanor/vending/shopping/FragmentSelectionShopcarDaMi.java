/*
 * Shows the machine's products one per page in a recycler pager and keeps a shopping cart in a
 * list view beside it, with the cart contents held in the shared CommualCarData singleton. Tapping
 * a product image goes through ItemClickListener to addcars, which checks the 10-unit total, the
 * kind limit in isFadd and the slot's remaining stock before adding. The cart adapter's add button
 * applies its own per-row check. getPrice and setshopview recompute the totals shown under the
 * list. Settling turns the unit count into a heat time on the selected coil, then showsingleCode
 * either hands off to face pay or opens the cart payment dialog with the summed price. onResume
 * rebuilds the pages and creates a fresh 120-second TimerView, which timeStart starts and whose
 * finish empties the cart; onDestroyView also empties the shared cart.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.ShoppingLandDamiAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.DialogPayLandShoppingCartDami;
import com.tallanor.vending.pay.DialogPayShoppingCart;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.PageRecyclerView;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentSelectionShopcarDaMi extends Fragment
{
	private static final String TAG = "FragmentSelectionShopcarDaMi";
	
	/**
	 * Read from settings in onResume; it picks the bind branch in onBindViewHolder, and items
	 * bound in this mode get no click listener there, so their images do not add to the cart.
	 */
	private volatile boolean m_bShowByGoodsCode = false;
	
	private View m_view = null;
	
	
	/**
	 * Product pager; addcars hides it when the cart panel is shown and cleanCar shows it again, so
	 * it and rl_pay are always toggled as a pair.
	 */
	private PageRecyclerView m_RecyclerView = null;
	private ViewGroup anim_mask_layout;//动画层
	/**
	 * Set to 10 inside addcars just before use, so it is the total unit limit for the cart.
	 */
	private int shopping_car_num=0;
	private TouchListener m_touchListener = new TouchListener();
     /**
      * Fetched once in onCreateView from getSelectCoilInfo; WightConversion writes the heat time
      * into this same object before handing it back as the ship coil.
      */
     private  Coil_info coil_info;
	 RelativeLayout rl_pay;
	
	 /**
	  * Built lazily by initdata and set to null in onPause, so each resume rebuilds the pager
	  * adapter with its page settings.
	  */
	 private PageRecyclerView.PageAdapter m_Adapter = null;
	private Context m_context = null;
	private Activity m_activity = null;
	
	
	private ImageView m_btn_pre = null;
	private ImageView m_btn_next = null;
	/**
	 * Static, so every instance shares it; it is the pager's item count and is refreshed in
	 * onResume and refresh, where a value of zero or less stops the data load.
	 */
	private static int m_listData_count = 0;
	
	private TextView tv_buy_info = null;
	
	Boolean isA=true;

	private Button rl_settlement;
	private TextView tv_clear;
	private TextView tv_goods_sum;
	private TextView tv_js;
	/**
	 * Starts empty and is handed to the cart adapter; the adapter's setList is called whenever the
	 * shared cart changes.
	 */
	List<Coil_info> addList;
	private ShoppingLandDamiAdapter shoppingCarAdapter;

	private ListView shopping_list;

	private ImageView ball;
	private TextView machinecode_tv;
	/**
	 * Unit count left by the last getPrice run.
	 */
	int num;
	private int mNum;

	DialogPayShoppingCart dialogPayShoppingCart;
	/**
	 * Created on the first settlement and reused afterwards, with only its sum updated.
	 */
	private DialogPayLandShoppingCartDami mDialogPayLandShoppingCartDami;



	private TimerView countTimerView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");
		
		m_view = inflater.inflate(R.layout.app_fragment_selection_shopcar_dami, container, false);
		// onDestroyView sets both listeners to null, so a view created again after that needs new
		// instances here.
		if (null == m_cClickListener) {
			m_cClickListener = new ClickListener();
		}
		if (null == m_PageAdapterCallBack) {
			m_PageAdapterCallBack = new PageAdapterCallBack();
		}
		coil_info =TcnVendIF.getInstance().getSelectCoilInfo();
		m_RecyclerView = (PageRecyclerView) m_view.findViewById(R.id.vp);
		rl_pay= (RelativeLayout) m_view.findViewById(R.id.rl_pay);
		// Without the pager the fragment returns no view and skips wiring every other widget.
		if (null == m_RecyclerView)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "onCreateView() m_RecyclerView is null");
			return null;
		}

		m_btn_pre = (ImageView) m_view.findViewById(R.id.select_pre);
		if (m_btn_pre!=null){
			m_btn_pre.setOnClickListener(m_cClickListener);
		}
		
		//初始化下一页
		m_btn_next = (ImageView) m_view.findViewById(R.id.select_next);
		if (m_btn_next!=null){
			m_btn_next.setOnClickListener(m_cClickListener);
		}

		tv_buy_info = (TextView) m_view.findViewById(R.id.tv_buy_info);
	
		coil_infos = TcnVendIF.getInstance().getAliveCoil();
        //结算
        rl_settlement=(Button)m_view.findViewById(R.id.rl_settlement);
		tv_clear=(TextView)m_view.findViewById(R.id.tv_clear);
		tv_goods_sum = (TextView) m_view.findViewById(R.id.tv_goods_sum);
		tv_js = (TextView) m_view.findViewById(R.id.tv_js);

		shopping_list= (ListView) m_view.findViewById(R.id.shopping_list);


		addList = new ArrayList<>();
		shoppingCarAdapter = new ShoppingLandDamiAdapter(m_activity, addList);
		shopping_list.setAdapter(shoppingCarAdapter);
		shoppingCarAdapter.setAddListener(new ShoppingLandDamiAdapter.AddListener() {
			@Override
			public void clickListener(GoodsCarBean bean, int position) {
				// a is the shared total after one more unit and i is this row's count after one
				// more. If a exceeds CommualCarData.DamiGooDSMAx the cart-full message is sent.
				// Otherwise, with 2 units left in the slot and the row already at 2, i is 3 and
				// the stock message is sent instead.
				int extant_quantity = bean.getCoil_info().getExtant_quantity();
				int i = bean.getNum() + 1;  //bean里面数量
				int a = CommualCarData.getInstall().getNum()+1;  //共享数数量
				if (a>CommualCarData.DamiGooDSMAx) {
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_theshoppingcart));
				}else {
					if (extant_quantity < i) {
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
					} else {
						// The shared total and the row count are raised together, so the label
						// from setshopview and the price from getPrice stay in step.
						CommualCarData.getInstall().setNum(a);
						bean.setNum(i);
						setshopview();
						shoppingCarAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		shoppingCarAdapter.setRemoveListener(new ShoppingLandDamiAdapter.RemoveListener() {
			@Override
			public void removeClickListener(GoodsCarBean bean, int position) {
				// The current counts are read here, but only the totals and the list are redrawn
				// from the shared state.
				int i = bean.getNum(); //bean里面数量
				int a = CommualCarData.getInstall().getNum();//共享数数量
					setshopview();
					shoppingCarAdapter.notifyDataSetChanged();
			}
		});
		//清空
		tv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanCar();
			}
		});
		// The touch listener returns false for every action, so this click listener still receives
		// the tap.
		rl_settlement.setOnTouchListener(m_touchListener);

		rl_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cart only shows a prompt; no heat time is set and no payment starts.
				if(CommualCarData.getInstall().getNum() < 1){
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,getString(R.string.app_pleaseadd));
					return;
				}
				// The heat time is placed on the ship coil before the payment dialog opens.
				WightConversion();
				showsingleCode();
			}
		});
		return m_view;
	}

	public void WightConversion (){

		// 500 per unit in the cart, so 3 units give a heat time of 1500.
		int wight =  CommualCarData.getInstall().getNum()*500;
		coil_info.setHeatTime(wight);
		TcnVendIF.getInstance().setShipCoilInfo(coil_info);
		TcnVendIF.getInstance().LoggerDebug(TAG, "--结算countTimerView.cancel()--"+wight);
	}
	private void initTitleBar() {
		machinecode_tv.setText(getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
	}

	/**
	 * Used by the clear button and by the timer's finish. It switches back to the product pager,
	 * empties the shared cart and the list, and redraws the totals as zero.
	 */
	public void cleanCar() {
		m_RecyclerView.setVisibility(View.VISIBLE);
		rl_pay.setVisibility(View.GONE);
		CommualCarData.getInstall().cleanData();
		CommualCarData.getInstall().deleteAll();
		shoppingCarAdapter.removeAllGoods();
		shoppingCarAdapter.notifyDataSetChanged();
		setshopview();

	}
	//删除共享内存数量
	public void cleanCarA() {
     CommualCarData.getInstall().cleanData();
		CommualCarData.getInstall().deleteAll();
	}

	/**
	 * Empties only the list adapter; the shared cart data is left as it is.
	 */
	public void shoppingOverClear() {
        shoppingCarAdapter.removeAllGoods();
        shoppingCarAdapter.notifyDataSetChanged();
	}
	
	private void setshopview() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "setshopview");
		// A null ship price shows zero without calling getPrice.
		if (CommualCarData.getInstall().getShipPrice()==null){
		   tv_goods_sum.setText(" 0");
	   }else{
			tv_goods_sum.setText(" "+ String.valueOf(getPrice()));
	   }

		if (CommualCarData.getInstall().getShipDataSize()<0||CommualCarData.getInstall().getNum()<0){
			tv_js.setText("结算（0）");
		}else{
			tv_js.setText("结算（"+ String.valueOf(CommualCarData.getInstall().getNum()) + "）");
		}

	}
	List<GoodsCarBean> list = new ArrayList<>();
	/**
	 * Sums unit price times count over the shared cart, for example 2 units at 3.50 plus 1 at 1.00
	 * give 8.00. It also replaces the list field and resets num as side effects.
	 */
	private BigDecimal getPrice() {
		list = CommualCarData.getInstall().getListShop();
		BigDecimal zero = BigDecimal.valueOf(0);
		// A null or empty cart totals zero.
		if ( list == null || list.size() < 1) {
			return zero;
		}
		num = 0;
		BigDecimal sum = new BigDecimal(0);
		for (int i = 0; i < list.size(); i++) {
			GoodsCarBean bean = list.get(i);
			// One item with an empty price makes the whole total zero rather than a partial sum,
			// and it avoids the exception new BigDecimal would throw.
			if (TextUtils.isEmpty(bean.getCoil_info().getPar_price())) return zero;
			Log.d("DialogGoodsCar", "setPrice: " + bean.getCoil_info().getPar_price());
			// Built from the price string so decimal prices add up without binary rounding.
			BigDecimal itemPrice = new BigDecimal(bean.getCoil_info().getPar_price()); // 每个商品的价格
			if (bean.getNum() == 1) {
				num += 1;
				sum = sum.add(itemPrice);
			}else {
			num += mNum;
			sum = sum.add(itemPrice.multiply(new BigDecimal(bean.getNum())));
			}
		}
		return sum;
	}
	@Override
	public void onResume() {
		super.onResume();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");
        m_bShowByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();
		
		// With no goods, onResume returns before the cart totals are redrawn and before init
		// creates a timer.
		m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");
		if (m_listData_count <= 0)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
			return;
		}
		initdata(true);
	   tv_goods_sum.setText(" "+ String.valueOf(getPrice()));
	   tv_js.setText("结算（"+ String.valueOf(CommualCarData.getInstall().getNum())+ "）");
		shoppingCarAdapter.setList();
		shoppingCarAdapter.notifyDataSetChanged();
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		init();
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");
		m_activity = activity;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");
		
		// The pager adapter is torn down on every pause and set to null, so initdata's first-time
		// branch runs again on the next resume.
		if (null != m_RecyclerView)
		{
			m_RecyclerView.destroyAdapter();
		}
		
		if (null != m_Adapter)
		{
			m_Adapter.removeCallBack();
			m_Adapter = null;
		}
	}
	
	@Override
	public void onDestroyView()
	{
		// Listeners are detached and references dropped so the destroyed view is not kept alive.
		// The timer is cancelled so its finish cannot call cleanCar on a dead view. The shared
		// cart is emptied so it does not carry over to the next view.
		if (null != m_RecyclerView)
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
	
		m_view = null;
		m_PageAdapterCallBack = null;
		m_view = null;
		m_Adapter = null;
		m_cClickListener = null;
		if (null != countTimerView) {
			countTimerView.cancel();
		}
		//删除共享内存
		cleanCarA();
		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
		
		// Becoming visible reloads the product data the same way refresh does.
		if (!hidden)
		{
			refresh();
		}

		super.onHiddenChanged(hidden);
	}

	/**
	 * Recounts the goods and requests the ad media unless a payment is showing. When any goods
	 * exist it reloads the pager and dismisses both payment dialogs; with no goods it returns
	 * before either.
	 */
	public void refresh()
	{
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
		
		m_listData_count = TcnVendIF.getInstance().getGoodsCount("TYPE_ALL");
		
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

		if (dialogPayShoppingCart!=null){
			dialogPayShoppingCart.dismiss();
		}
		if (mDialogPayLandShoppingCartDami!=null){
			mDialogPayLandShoppingCartDami.dismiss();
		}
	}
	
	/**
	 * Alive coils, reloaded by initdata and indexed by item position in onBindViewHolder.
	 */
	public List<Coil_info> coil_infos;
	/**
	 * initdata
	 * @param isSetAdapter
	 */
	private void initdata(boolean isSetAdapter)
	{
		// Reloaded before the null check, so the list stays current even when there is no pager.
		coil_infos = TcnVendIF.getInstance().getAliveCoil();
		
		if (null == m_RecyclerView)
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_RecyclerView null");
			return;
		}

		// First build: one item per page, scrolling off, column-first layout, no page margin and a
		// 50 right offset, then the adapter sized by m_listData_count. Later calls only switch the
		// callback to a different item layout for holders created from then on.
		if (null == m_Adapter)
		{
			m_RecyclerView.setHasFixedSize(true);
			m_RecyclerView.setCanScroll(false);
			m_RecyclerView.setNotUseDefautTag(true);
			m_RecyclerView.setCustomized(true);//修改分页行列显示的方法开关 false 行优先，true列优先
			m_RecyclerView.setPageMargin(0);
			m_RecyclerView.setPageSize(1, 1);// 用于控制显示的行列数目
			m_RecyclerView.setRight(50);
			m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_item_shopcar_dami);//业务数据
			m_Adapter = m_RecyclerView.new PageAdapter(m_listData_count, m_PageAdapterCallBack);
			m_Adapter.setItemHeightMarg(10);
		}
		else
		{
			m_PageAdapterCallBack.setItemLayout(R.layout.app_layout_commodity_item_shopcar);
		}
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "initdata() m_listData_count: " + m_listData_count);
		
		// Posted to the pager's queue so the data is set on the UI thread. m_Adapter is checked
		// again because onPause may have set it to null before the post runs.
		m_RecyclerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (null == m_Adapter)
				{
					return;
				}
				
				m_Adapter.setDataList(m_listData_count);
			}
		});
		
	}

	// 购物车已有5种商品时，只允许再加其中已有的商品
	private boolean isFadd(Coil_info coil_info) {
		boolean bResult = false;
		if ((CommualCarData.getInstall().getListShop().size() > 4)){
			if (CommualCarData.getInstall().getListShop().size() == 5){
				for (int i = 0; i < 5; i++) {
					if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID())
					{
						bResult = true;
					}
				}
			}
		}else{
			bResult = true;
		}

		return bResult;
	}
	public void addcars(Coil_info coil_info){
		// The cart panel is shown before any check, so even a rejected add leaves the cart on
		// screen.
		m_RecyclerView.setVisibility(View.GONE);
		rl_pay.setVisibility(View.VISIBLE);
		if (TcnShareUseData.getInstance().getYsBoardType() == 3328) {
			// Sent before the limit checks, so the slot request goes out even when the add is then
			// refused.
			TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id()); // 加热货道发透传
		}
		shopping_car_num=10;
		// Nine units or fewer may take one more; at 10 the cannot-add message is sent.
		if (CommualCarData.getInstall().getNum()<shopping_car_num){
			if (isFadd(coil_info) == false){
				TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanf));
			}else{
				// findgoodsNum is this product's count already in the cart: with 2 left in the
				// slot and 2 in the cart, 3 is needed and the add is refused.
				if (coil_info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(coil_info)+1))
				{
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
				}else {
					CommualCarData.getInstall().addData(coil_info,coil_info.getCoil_id());
					shoppingCarAdapter.setList();
					shoppingCarAdapter.notifyDataSetChanged();
					// The summary line and the success message appear only when addDataNotContain
					// returns true.
					if ( CommualCarData.getInstall().addDataNotContain(coil_info)){
						if (tv_buy_info!=null) {
							tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize()+getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice()+"元");
						}
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,getString(R.string.app_successfully));
					}
				}
				// Totals are redrawn whenever the kind check passes, including after a stock
				// refusal.
				tv_goods_sum.setText(" "+ String.valueOf(getPrice()));
				tv_js.setText("结算（"+ String.valueOf(CommualCarData.getInstall().getNum())+ "）");
			}
		}else{
			TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,getString(R.string.app_cannot));
		}
	}

	//扫码
	public void showsingleCode(){

		// A locked machine shows a toast and opens no payment.
		if (TcnVendIF.getInstance().isMachineLocked())
		{
			TcnUtilityUI.getsToastSign(VendApplication.getContext(), VendApplication.getContext().getString(R.string.ui_base_tip_machine_locked));
			return;
		}


		//扫脸支付
		List<Coil_info> list = new ArrayList<Coil_info>();
		// The field takes the shared cart, while the local list of the same name collects one
		// Coil_info per unit.
		this.list = CommualCarData.getInstall().getListShop();
		// With face pay enabled a message is sent to the UI instead, and no price is summed and no
		// dialog is built.
		if (TcnShareUseData.getInstance().isAliFacePay()) {
			TcnVendIF.getInstance().sendMsgToUI(2010, -1, -1, -1L , null, null, null, null, null);
		} else {
			BigDecimal price = BigDecimal.valueOf(0);
			String coil = "";
			// Each unit becomes its own Coil_info entry, and its unit price is added once per
			// unit. For example, 3 units at 2.00 plus 1 unit at 1.50 give 4 entries and a total of
			// 7.50. A cart with an empty price is not settled, as new BigDecimal would throw.
			for (int i = 0; i < this.list.size(); i++) {
				if (TextUtils.isEmpty(this.list.get(i).getCoil_info().getPar_price())) {
					TcnVendIF.getInstance().LoggerError(TAG, "empty price");
					return;
				}
				if (this.list.get(i).getNum()>1) {
					for (int num = 0; num < this.list.get(i).getNum(); num++) {
						list.add(this.list.get(i).getCoil_info());
						coil += this.list.get(i).getCoil_info().getCoil_id() + " ";
						price = price.add(new BigDecimal(this.list.get(i).getCoil_info().getPar_price()));
					}
				}else {
					coil += this.list.get(i).getCoil_info().getCoil_id() + " ";
					list.add(this.list.get(i).getCoil_info());
					price = price.add(new BigDecimal(this.list.get(i).getCoil_info().getPar_price()));
				}
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "购物车商品个数："+coil);

			// Created once with the first sum; later settlements only update the sum. The refresh
			// listener is set again on each call.
			if (mDialogPayLandShoppingCartDami==null) {
				mDialogPayLandShoppingCartDami = new DialogPayLandShoppingCartDami(m_activity, price);
			}else{
				mDialogPayLandShoppingCartDami.setSumPay(price);
			}
			mDialogPayLandShoppingCartDami.setDialogPayLandShoppingCartListener(new DialogPayLandShoppingCartDami.DialogPayLandShoppingCartListener() {
				@Override
				public void refresh() {
					tv_goods_sum.setText(" "+ String.valueOf(getPrice()));
					tv_js.setText("结算（"+ String.valueOf(CommualCarData.getInstall().getNum())+ "）");
					shoppingCarAdapter.setList();
					shoppingCarAdapter.notifyDataSetChanged();
				}
			});
				// Shown only if not already on screen, so repeated settle taps do not stack
				// dialogs.
				if (mDialogPayLandShoppingCartDami != null && !mDialogPayLandShoppingCartDami.isShowing()) {
				mDialogPayLandShoppingCartDami.show();
				}
		}
	}

  /**
   * Adds by coil ID with the same 10-unit, kind and stock checks as addcars, but without switching
   * panels or sending the slot request.
   */
  public void  setpay(int coilID){

	 Coil_info info = TcnVendIF.getInstance().getCoilInfo(coilID);

	  if (CommualCarData.getInstall().getNum()<10){
		  if (isFadd(info) == false){
			  TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thanf));
		  }else{
			  if (info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(info)+1))
			  {
				  TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getString(R.string.app_thereareonly));
			  }else {
				  CommualCarData.getInstall().addData(info,info.getCoil_id());
				  shoppingCarAdapter.setList();
				  shoppingCarAdapter.notifyDataSetChanged();
				  if ( CommualCarData.getInstall().addDataNotContain(TcnVendIF.getInstance().getCoilInfo(coilID))){
					  if (tv_buy_info!=null) {
						  tv_buy_info.setText(getString(R.string.app_chosen) + CommualCarData.getInstall().getShipDataSize()+getString(R.string.app_total) + CommualCarData.getInstall().getShipPrice()+"元");
					  }
					  TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,getString(R.string.app_successfully));
				  }
			  }
			  tv_goods_sum.setText(" "+ String.valueOf(getPrice()));
			  tv_js.setText("结算（"+ String.valueOf(CommualCarData.getInstall().getNum())+ "）");
		  }
	  }else{
		  TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,"选择商品总数不能超过10个！");
	  }

  }

	/**
	 * Posts the start to the main looper so it can be called from any thread; init must have
	 * created countTimerView first.
	 */
	public void timeStart() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				countTimerView.start();
			}
		});
	}
   	/**
	 * 页面点击事件
	 */
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int __id = v.getId();
			
			// 上
			if (R.id.select_pre == __id)
			{
				if (null != m_RecyclerView)
				{
					m_RecyclerView.pageDown();
				}
			}
			// 下
			else if (R.id.select_next == __id)
			{
				if (null != m_RecyclerView)
				{
					m_RecyclerView.pageUp();
				}
			}
			
		}
	}
	
	private ClickListener m_cClickListener = new ClickListener();
	
	/**
	 * viewHold 定义
	 */
	private class PageHolder extends RecyclerView.ViewHolder
	{

		public ImageView imageGoods = null;
		public ImageView shoppingcar_img=null;
		public TextView shopingcar_name = null;
		public TextView shopingcar_coilId = null;
		public ImageView imgzuo=null;

		public TextView textprice = null;
		public CheckBox cbGoog = null;
		public ImageView heat_cold_img;
		
		public PageHolder(View itemView)
		{
			super(itemView);
			heat_cold_img = (ImageView) itemView.findViewById(R.id.heat_cold_img);
			imageGoods = (ImageView) itemView.findViewById(R.id.item_img);
			shoppingcar_img=(ImageView) itemView.findViewById(R.id.shoppingcar_img);
			shopingcar_name = (TextView) itemView.findViewById(R.id.shopingcar_name);
			shopingcar_coilId = (TextView) itemView.findViewById(R.id.shopingcar_coilId);
			textprice = (TextView) itemView.findViewById(R.id.textprice);
			imgzuo=(ImageView) itemView.findViewById(R.id.item_zuo);
			cbGoog=(CheckBox) itemView.findViewById(R.id.item_goods_check);
		}
	}
	
	/**
	 * recycler功能:数据绑定 、数据加载、 viewholder创建
	 */
	private class PageAdapterCallBack implements PageRecyclerView.CallBack
	{
		/**
		 * Kept between binds as a field, so a null coil_infos leaves the previous item in place,
		 * and the bind returns only if no item was ever set.
		 */
		private Coil_info mInfo = null;
		int coilid_1;
		int res = 0;
		/**
		 * Must be set before holders are created, since onCreateViewHolder inflates whatever res
		 * holds at that moment.
		 */
		public void setItemLayout(int res){
			this.res = res;

		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			View v =  LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

			return new PageHolder(v);
		}
		
		@SuppressLint("ResourceAsColor")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			if (null != coil_infos)
			{
			  // The position indexes coil_infos directly, so the page count from getGoodsCount
			  // must not exceed the list's size.
			  mInfo = coil_infos.get(position);
			}
			
			if (null == mInfo)
			{
				return;
			}

			// The checkbox mirrors whether this coil ID is already in the shared cart.
			if (CommualCarData.getInstall().isContain(TcnVendIF.getInstance().getCoilInfo(mInfo.getCoil_id()).getCoil_id())) {
				((PageHolder) holder).cbGoog.setChecked(true);
			} else {
				((PageHolder) holder).cbGoog.setChecked(false);
			}
			if (m_bShowByGoodsCode)
			{
				if (null != ((PageHolder) holder).shopingcar_name){
					TcnVendIF.getInstance().LoggerDebug(TAG, "mInfo.getPar_name()=" + mInfo.getPar_name());
					((PageHolder) holder).shopingcar_name.setText(String.valueOf(mInfo.getPar_name()));
				}
				// A nonzero work status shows the fault text with the status code, dims the image
				// to 0.2 and disables the item.
				if ((mInfo.getWork_status() != 0)) {
					((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err)+mInfo.getWork_status());
					((PageHolder) holder).imageGoods.setAlpha(0.2f);
					holder.itemView.setEnabled(false);
				} else {
					if (mInfo.getExtant_quantity() > 0)
					{
						((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
						((PageHolder) holder).imageGoods.setAlpha(1.0f);
						holder.itemView.setEnabled(true);
					}
					else if(mInfo.getExtant_quantity() <=0)
					{
						((PageHolder) holder).textprice.setText(getString(R.string.app_ui_sold_out));
						((PageHolder) holder).imageGoods.setAlpha(0.3f);
						holder.itemView.setEnabled(false);
						TcnVendIF.getInstance().LoggerDebug(TAG, "---商品抢光了---");
					}
				}
			}
			else
			{
				// The item is tagged with its coil ID. Heat-cool status 1 shows the cold icon and
				// 2 shows the heat icon; any other value leaves the image as it is.
				holder.itemView.setTag(mInfo.getCoil_id());
				int mHeatCoolStatus = TcnVendIF.getInstance().getSlotHeatCoolStatus(mInfo.getCoil_id());
				if (1 == mHeatCoolStatus) {
					((PageHolder) holder).heat_cold_img.setImageResource(R.mipmap.cold);
				} else if (2 == mHeatCoolStatus) {
					((PageHolder) holder).heat_cold_img.setImageResource(R.mipmap.heat);
				}
				// Only positive coil IDs get names, prices and click listeners.
				if (mInfo.getCoil_id() > 0)
				{
					if (null != ((PageHolder) holder).shopingcar_coilId)
					{
						((PageHolder) holder).shopingcar_name.setText(String.valueOf(mInfo.getPar_name()));
						((PageHolder) holder).shopingcar_coilId.setText(getString(R.string.app_ui_aisle) + TcnVendIF.getInstance().getSlotNoDisplay(mInfo.getCoil_id()));
					}
					if ((mInfo.getWork_status() != 0)) {
						((PageHolder) holder).textprice.setText(getString(R.string.app_notify_slot_err)+mInfo.getWork_status());
						((PageHolder) holder).imageGoods.setAlpha(0.2f);
						holder.itemView.setEnabled(false);
					} else {
						// The slot's sold-out flag is checked before the stock count, and either
						// one disables the item.
						if (TcnVendIF.getInstance().isSlotNoSoldOut(mInfo.getCoil_id()))
						{
							((PageHolder) holder).textprice.setText(R.string.ui_base_ui_sold_out);
							((PageHolder) holder).imageGoods.setAlpha(0.3f);
							holder.itemView.setEnabled(false);
						}
						else
						{
                       if (mInfo.getExtant_quantity() > 0) {
								((PageHolder) holder).textprice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mInfo.getPar_price())));
								((PageHolder) holder).imageGoods.setAlpha(1.0f);
								holder.itemView.setEnabled(true);
							} else if (mInfo.getExtant_quantity() <= 0) {

								((PageHolder) holder).textprice.setText(R.string.app_ui_sold_out);
								((PageHolder) holder).imageGoods.setAlpha(0.3f);
								holder.itemView.setEnabled(false);
                       }
						}
					}
					// Listeners are attached only when the layout has the checkbox. The image
					// listener carries the position as well as the coil ID.
					if (null != ((PageHolder) holder).cbGoog) {
						((PageHolder) holder).cbGoog.setTag(mInfo.getCoil_id());
						((PageHolder) holder).shoppingcar_img.setOnClickListener(new ItemClickListener(mInfo.getCoil_id(), ((PageHolder) holder).shoppingcar_img));
					}
					if (null != ((PageHolder) holder).cbGoog) {
						((PageHolder) holder).cbGoog.setTag(mInfo.getCoil_id());
						((PageHolder) holder).imageGoods.setOnClickListener(new ItemClickListener(position,mInfo.getCoil_id(), ((PageHolder) holder).imageGoods));
					}

				}
			}
			
			// Runs for every bound item in both modes, with the placeholder shown until the image
			// loads.
			TcnVendIF.getInstance().displayImage(mInfo.getImg_url(), ((PageHolder) holder).imageGoods, R.mipmap.damione);
		}

		@Override
		public void onItemClickListener(View view, int position)
		{
			
		}
		@Override
		public void onItemLongClickListener(View view, int position)
		{
			
		}

		@Override
		public void onItemTouchListener(View view, int position, MotionEvent event)
		{

		}
		
		@Override
		public void onPageChange(int page)
		{
			
		}
		
	}
	private PageAdapterCallBack m_PageAdapterCallBack = new PageAdapterCallBack();

	/**
	 * mSlotNo holds a coil ID passed from the bind code and is used to look up the coil on click.
	 */
	private class ItemClickListener implements View.OnClickListener
	{
		private int mSlotNo = -1;
		private ImageView checkBox = null;
		private int positions = 0;
		public ItemClickListener(int position,int slotNo, ImageView checkbox)
		{
			checkBox = checkbox;
			mSlotNo = slotNo;
			positions = position;
		}
		public ItemClickListener(int slotNo, ImageView checkbox)
		{
			checkBox = checkbox;
			mSlotNo = slotNo;
		}

		@Override
		public void onClick(View v)
		{
			int mId = v.getId();
			// Only the product image view acts; clicks on other views using this listener do
			// nothing.
			if (R.id.item_img==mId) {
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(mSlotNo);
				// Stock must cover one more unit, the slot must not be flagged sold out, and the
				// work status must be 0. Failing any of these is ignored silently here, while
				// addcars repeats its own checks and shows messages.
				if (coil_info.getExtant_quantity() >= ( CommualCarData.getInstall().findgoodsNum(coil_info)+1)&&(!TcnVendIF.getInstance().isSlotNoSoldOut(coil_info.getCoil_id()))&&(coil_info.getWork_status() == 0)) {
					addcars(coil_info);
				}

			}

				}

		}

	/**
	 * Cancels any old timer and builds a new one of 120 s with 1 s ticks; it is not started here.
	 */
	private void init() {
		if (null != countTimerView) {
			countTimerView.cancel();
		}
		countTimerView = new TimerView(120000, 1000, m_activity);
		countTimerView.setClearNum(mClearNum);
	}
	 /**
	  * Runs on the timer's finish: it empties the cart and view, then returns the flag it was
	  * given.
	  */
	 TimerView.ClearNum mClearNum = new TimerView.ClearNum() {

		@Override
		public boolean isClear(boolean clear) {
			cleanCar();
			return clear;
		}
	};
	/**
	 * Each tick does nothing; only the finish acts, through mClearNum, which must be set with
	 * setClearNum before the countdown ends.
	 */
	public static class TimerView extends CountDownTimer {
		private Context mContext;

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public TimerView(long millisInFuture, long countDownInterval, Context context) {
			super(millisInFuture, countDownInterval);
			mContext = context;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
				mClearNum.isClear(true);
		}

		public void setClearNum(ClearNum clearNum) {
			this.mClearNum = clearNum;
		}

		ClearNum mClearNum;

		public interface ClearNum {
			/**
			 * 清除重新开始
			 *
			 * @param isClear
			 * @return
			 */
			public boolean isClear(boolean isClear);
		}
	}
  //结算按钮的触摸监听，不消费事件
	private class TouchListener implements View.OnTouchListener {

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
		int eventaction = arg1.getAction();

			switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;

			case MotionEvent.ACTION_MOVE:

				break;

			case MotionEvent.ACTION_UP:
				break;

			case MotionEvent.ACTION_BUTTON_PRESS:
				break;

			case MotionEvent.ACTION_BUTTON_RELEASE:
				break;
			default:
				break;
			}
			return false;
		}
	}

}
