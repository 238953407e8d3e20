/*
 * Shows the vending cart as a dialog with a list of goods, where the user can change quantities,
 * empty the cart, return to choosing goods or go to pay. The list adapter reads its items when the
 * dialog is created. Add presses update the shared CommualCarData count. Cart changes are reported
 * to the caller's Handler as what=1 (cart still has goods) or what=2 (cart emptied), with the
 * current total count in arg1. Payment is passed on through the PayBtnClickListener set by
 * setAddListener.
 */
package com.tallanor.vending.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.WMShoppingCarAdapter;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.Locale;

public class ShoppingCar10inchGoodsListDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = "ShoppingCarGoodsListDialog";
	private Context m_context = null;
	private LinearLayout one_key_clear_layout, select_goods_layout;//一键清空
	private Button clear_btn_one_keyboard,//一键清空
			select_goods_btn_shopping,//继续选货-取消
			goods_select_pay_btn;//去付款-确定
	private WMShoppingCarAdapter mAdapter;
	private RecyclerView mRecyclerView;
	/** 语言类型 */
	String locale = null;
	/**
	 * Receives the cart messages: what=1 with the remaining count, or what=2 when the cart has
	 * become empty.
	 */
	private Handler mHandler;
	public ShoppingCar10inchGoodsListDialog(Context context,Handler handler) {
		super(context);
		m_context = context;
		mHandler=handler;
	}

	/* 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Builds the content view before the window is changed, so the window settings below apply
		// to the inflated layout.
		init(m_context);
		Window window = getWindow();
		// 设置显示动画
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// The dialog sits at the top when adverts take the bottom of the screen, otherwise at the
		// bottom. Screen types 8 and 9 below override this to bottom.
		if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}
		WindowManager.LayoutParams wl = window.getAttributes();

		// -1 is MATCH_PARENT, so the dialog spans the full width unless screen type 8 narrows it
		// to 629 with an x offset of 420.
		wl.width = -1;
		// 按屏幕类型设置对话框尺寸和位置
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			if(TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1845;
			} else {
				wl.height = 1237;
			}
			wl.y = 50;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 1005;
			wl.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if(TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1315;
			} else {
				wl.height = 883;
			}
			wl.y = 35;
		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 723;
			wl.y = 35;
		} else if(3 == TcnVendIF.getInstance().getScreenType()) {
			if(TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1331;
			} else {
				wl.height = 889;
			}
			wl.y = 35;
		} else if(4 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 723;
			wl.y = 35;
		} else if(9 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 780;
			window.setGravity(Gravity.BOTTOM);
		} else if(7 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 671;
		} else if(8 == TcnVendIF.getInstance().getScreenType()) {
			wl.width = 629;
			wl.x = 420;
			wl.height = 585;
			window.setGravity(Gravity.BOTTOM);
		} else if(13 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 977;
			wl.y = 49;
		} else if(14 == TcnVendIF.getInstance().getScreenType()) {
			if(TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1625;
			} else {
				wl.height = 1035;
			}
			wl.y = 40;
		} else if(15 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 685;
			wl.y = 30;
		} else if(16 == TcnVendIF.getInstance().getScreenType()) {
			if(TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1245;
			} else {
				wl.height = 840;
			}
			wl.y = 30;
		}

		// Zero dim leaves the screen behind the dialog at full brightness.
		wl.dimAmount = 0; // 背景不变黑

		window.setAttributes(wl);

	}

	/**
	 * 初始化对话框里的所有控件
	 * @param context
	 */
	private void init(Context context){
		setContentView(View.inflate(context, R.layout.app_dialog_10inch_shopcar_goods_list, null));

		one_key_clear_layout = (LinearLayout) findViewById(R.id.one_key_clear_layout);
		select_goods_layout = (LinearLayout) findViewById(R.id.select_goods_layout);
		clear_btn_one_keyboard = (Button) findViewById(R.id.clear_btn_one_keyboard);
		select_goods_btn_shopping = (Button) findViewById(R.id.select_goods_btn_shopping);
		goods_select_pay_btn = (Button) findViewById(R.id.goods_select_pay_btn);

		mRecyclerView = (RecyclerView) findViewById(R.id.goods_list_recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new WMShoppingCarAdapter(m_context);
		// Loads the cart items into the adapter before it is attached, so the first layout already
		// shows the current cart.
		mAdapter.setList();
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

		one_key_clear_layout.setOnClickListener(this);
		clear_btn_one_keyboard.setOnClickListener(this);
		select_goods_layout.setOnClickListener(this);
		select_goods_btn_shopping.setOnClickListener(this);
		goods_select_pay_btn.setOnClickListener(this);

		mAdapter.setAddListener(new WMShoppingCarAdapter.AddListener() {
			@Override
			public void clickListener(GoodsCarBean data, int position) {
				int num = data.getCoil_info().getExtant_quantity();
				int nums = data.getNum();
				int carNum = CommualCarData.getInstall().getNum();

				// The cart-wide total is checked before this item's stock. Example: with GooDSMAx
				// at 10 and 10 items in the cart, 11 > 10, so the "cart full" message is sent and
				// nothing changes.
				if ((carNum+1)>CommualCarData.GooDSMAx) {
					//购物车已满
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, m_context.getString(R.string.app_theshoppingcart));
				} else {
					// Refuses to go over the slot's remaining stock. Example: stock 3 with 3
					// already in the cart gives 3 < 4, so the "only N left" message is sent
					// instead.
					if (num < nums + 1) {
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, m_context.getString(R.string.app_thereareonly));
					} else {
						// The cart total and the item's own count go up together so they stay in
						// step. The adapter is then refreshed to show the new quantity.
						CommualCarData.getInstall().setNum(carNum + 1);
						data.setNum(nums + 1);
						mAdapter.notifyDataSetChanged();
					}
				}

			}
		});

		mAdapter.setRemoveListener(new WMShoppingCarAdapter.RemoveListener() {
			@Override
			public void removeClickListener(GoodsCarBean car, int i) {
				int num = car.getNum();
				int num2 = CommualCarData.getInstall().getNum();
				mAdapter.notifyDataSetChanged();
				if ( CommualCarData.getInstall().getNum()<=0) {
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 =  CommualCarData.getInstall().getNum();
					mHandler.sendMessage(msg);
					ShoppingCar10inchGoodsListDialog.this.dismiss();
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 =  CommualCarData.getInstall().getNum();
					mHandler.sendMessage(msg);
				}
			}
		});

		locale = Locale.getDefault().getLanguage();
		// For any default language other than Chinese, the three buttons get text size 18,
		// presumably so longer labels fit.
		if (!"zh".equals(locale) ) {
			clear_btn_one_keyboard.setTextSize(18);
			select_goods_btn_shopping.setTextSize(18);
			goods_select_pay_btn.setTextSize(18);
		}
	}


	/**
	 * Clears both the count held by CommualCarData and its stored goods, then the adapter's list.
	 * The what=2 message therefore carries the count after clearing.
	 */
	public void cleanCar() {
		//清空购物车后,先给首页发通知
		CommualCarData.getInstall().cleanData();
		CommualCarData.getInstall().deleteAll();
		mAdapter.removeAllGoods();
		mAdapter.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 =  CommualCarData.getInstall().getNum();
		mHandler.sendMessage(msg);
		ShoppingCar10inchGoodsListDialog.this.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The three checks are separate ifs rather than else-ifs, but each view id matches at most
		// one of them.
		if(v.getId()== R.id.clear_btn_one_keyboard || v.getId()==R.id.one_key_clear_layout){
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			View view = LayoutInflater.from(m_context).inflate(R.layout.app_dialog_wm_shopcart_hint, null);
			TextView content_text = (TextView) view.findViewById(R.id.content_text);
			Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
			Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
			ImageView close_backs = (ImageView) view.findViewById(R.id.close_backs);
			if (content_text != null) {
				content_text.setText(m_context.getString(R.string.app_wm_cart_onekey_clear_all));
			}
			Dialog dialog = builder.create();
			// The AlertDialog is shown before its window content is replaced. Setting the custom
			// view after show() makes it take the place of the builder's default layout.
			dialog.show();
			if(9 == TcnVendIF.getInstance().getScreenType()){
				// Screen type 9 gets a fixed width of 550 with wrap-content height.
				dialog.getWindow().setLayout(550, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			dialog.getWindow().setContentView(view);
			close_backs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			confirm_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// The confirmation dialog closes first, then cleanCar empties the cart and
					// closes this dialog as well.
					cleanCar();
				}
			});
			cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		}
		// Going back to choosing goods reports what=1 with the current count, even when the cart
		// is empty, and then closes the dialog.
		if(v.getId()== R.id.select_goods_btn_shopping || v.getId()==R.id.select_goods_layout){
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 =  CommualCarData.getInstall().getNum();
			mHandler.sendMessage(msg);
			dismiss();
		}
		if(v.getId()== R.id.goods_select_pay_btn){
			// payListener is called without a null check, so it must be registered through
			// setAddListener before the pay button can be pressed.
			payListener.clickListener(true);
			dismiss();
		}
	}

	@Override
	public void show() {
		// super.show() runs first because on the first show it triggers onCreate, which creates
		// the buttons. The null checks cover the buttons not being set.
		super.show();
		String langueText = Store.getLanguageLocal(getContext());
		// Only zh, en and fr replace the button labels. For any other language the labels from the
		// layout stay as they are.
		if(langueText.equals("zh")){
			if(clear_btn_one_keyboard!=null){
				clear_btn_one_keyboard.setText("一键清空");
			}
			if(select_goods_btn_shopping!=null){
				select_goods_btn_shopping.setText("继续选货");
			}

			if(goods_select_pay_btn!=null){
				goods_select_pay_btn.setText("去付款");
			}
		} else if(langueText.equals("en")){
			if(clear_btn_one_keyboard!=null){
				clear_btn_one_keyboard.setText("Empty cart");
			}
			if(select_goods_btn_shopping!=null){
				select_goods_btn_shopping.setText("Add more");
			}

			if(goods_select_pay_btn!=null){
				goods_select_pay_btn.setText("Go to pay");
			}
		} else if(langueText.equals("fr")){
			if(clear_btn_one_keyboard!=null){
				clear_btn_one_keyboard.setText("Effacer en un clic");
			}
			if(select_goods_btn_shopping!=null){
				select_goods_btn_shopping.setText("Continuez à choisir");
			}

			if(goods_select_pay_btn!=null){
				goods_select_pay_btn.setText("Allez payer");
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Lets the owner run payment when the pay button is pressed. The dialog always passes true.
	 */
	public interface PayBtnClickListener {
		void clickListener(boolean gopay);
	}

	private PayBtnClickListener payListener;

	/**
	 * Despite its name, this registers the pay-button listener, not the adapter's add listener.
	 */
	public void setAddListener(PayBtnClickListener listener) {
		payListener = listener;
	}

}
