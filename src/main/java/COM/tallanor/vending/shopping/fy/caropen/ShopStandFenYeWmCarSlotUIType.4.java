package com.tallanor.vending.shopping.fy.caropen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.util.SelectGoodsUtil;
import java.math.BigDecimal;
import java.util.Locale;

/*
 * 购物界面，带购物车购物流程
 */
// @formatter:off
public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {
	private RelativeLayout goods_frame_layout; //商品框架外层包裹

	private LinearLayout balace_wm_layout; //余额显示布局

	private TextSwitcher m_TextSwitcher;

	private ShopFenYeSlotAdapter shopAdapter;
	private ShippingCarDialog mShippingCarDialog;
	/**
	 * Tap position passed in by addCartClick.
	 */
	private int mX;
	private int mY = 0;

	public ShippingBigCarDialog shippingBigCarDialog;
	private int totalNum = 0;
	/**
	 * Compared with totalNum in dismissAllDialog to decide when all dialogs close.
	 */
	private int failAndSuccess = 0; //控制购物弹窗关闭
	private boolean isEnterCarPay=false;
	public boolean isLoading = false;
	private VendListener m_vendListener = new VendListener();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != m_Shimmer) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		isLoading = false;
		// Unregistered so controller events no longer reach this screen after destroy.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;

		// Keyboard width is set to 200 only for this screen size with a language other than "中文".
		if (null != vKeyboard && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) && !TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vKeyboard.getLayoutParams();
			layoutParams.width = 200;
			vKeyboard.setLayoutParams(layoutParams);
		}

		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}

		if (ysRecyclerView != null) {
			ysRecyclerView.getHandler().removeCallbacks(null);
			ysRecyclerView = null;
		}
		if (null != m_DialogVerify) {
			// Listeners are cleared before dismissing, so the dismiss does not call back into this
			// destroyed screen.
			m_DialogVerify.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);
			if (m_DialogVerify.isShowing()) {
				m_DialogVerify.dismiss();
			}
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}
		setBackgroundLanguage();
	}



	/*
	 * *******************************************************************************
	 * 轮播区
	 * *******************************************************************************
	 */

	/**
	 * 播放视频
	 */
	private void setPlayVideo() {
		boolean bPlayVideo = true;
		//待机广告全屏显示中时不切换
		if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
			bPlayVideo = false;
		}
		//==================================================================================================================================
		//判断是否为空
		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}
		//隐藏待机图片
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		//==================================================================================================================================
		TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "setPlayImage bPlayVideo: " + bPlayVideo);
		//播放视频
		if (bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 播放图片
	 */
	private void setPlayImage() {
		boolean bPlayImage = true;
		//待机广告全屏显示中时不切换
		if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
			bPlayImage = false;
		}
		//==================================================================================================================================
		//判断是否为空
		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}
		//隐藏待机图片
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		//==================================================================================================================================
		//开始显示
		if (bPlayImage) {
			//未在播放时先隐藏图片
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}




	@SuppressLint("SetTextI18n")
	private void setBalance() {
		if (TcnShareUseData.getInstance().getDisplayBalance()) {
			if (balace_wm_layout != null) {
				balace_wm_layout.setVisibility(View.VISIBLE);
			}
			if (wm_balance_text != null) {
				String balance = TcnVendIF.getInstance().getBalance();//获取余额 元
				String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();//有费用且未扣时的实际余额
				// Both amounts empty leaves the layout as it is. One empty counts as zero, so
				// "1.50" and "" give 1.50.
				if(TextUtils.isEmpty(balance) && TextUtils.isEmpty(temporaryBsBalance)) return;
				BigDecimal totalBalance = new BigDecimal("0");
				if(!TextUtils.isEmpty(balance)) totalBalance = new BigDecimal(balance);

				BigDecimal temporaryValue=new BigDecimal("0");
				if(!TextUtils.isEmpty(temporaryBsBalance)) temporaryValue = new BigDecimal(temporaryBsBalance);

				// The shown figure is the sum, for example 1.50 + 0.50 = 2.00. Zero or below hides
				// the balance views.
				totalBalance=totalBalance.add(temporaryValue);

				String balanceNum = TcnUtility.getAdjustPrice(totalBalance.toString()); //转为界面显示价格
				if (totalBalance.compareTo(BigDecimal.ZERO) > 0) {//余额大于0
					balace_wm_layout.setVisibility(View.VISIBLE);
					if(TcnUtility.getLanguageLeft()){
						if (app_balance_text_title != null) {
							app_balance_text_title.setVisibility(View.GONE);
							wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balanceNum));
						}
					}else if (app_balance_text_title != null) {
						app_balance_text_title.setVisibility(View.VISIBLE);
						wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balanceNum));
					}
					balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balanceNum));

				} else {
					balace_wm_layout.setVisibility(View.GONE);
					balanceValue.setVisibility(View.GONE);
				}
			}
		} else {
			if (balace_wm_layout != null) {
				balace_wm_layout.setVisibility(View.GONE);
			}
		}
	}




	/**
	 * 返回主界面
	 */
	private void backMainMenu() {
		setBalance();
		setCanGiveBalance();
		// The payment dialog stays up while a shipment is marked as succeeded.
		if (null != m_DialogPay && !UICommon.getInstance().isShipSuccessed()) {
			m_DialogPay.dismiss();
		}
		if (null != m_OutDialog) {
			m_OutDialog.dismiss();
		}
		if (null != m_LoadingDialog) {
			m_LoadingDialog.dismiss();
		}
		if (null != m_shopSuccessDialog) {
			m_shopSuccessDialog.dismiss();
		}
	}

	private void switchText (int index) {
		int ss_length = 0;
		if(null != m_TextSwitcher) {
			String text = TcnShareUseData.getInstance().getAdvertText();
			String[] strings = null; //按回车符拆分
			if (!TextUtils.isEmpty(text)) {
				text = text.trim();
				if(text.contains("\n")) {
					strings = text.split("\n");
				}
				if(null != strings && strings.length > 0) {
					ss_length = strings.length;
					// Index is the line shown last and is advanced with wrap-around: with 3 lines,
					// 0 becomes 1 and 2 becomes 0.
					if(index >= (ss_length -1)) {
						index = 0; //重头开始循环
					}else {
						index++;
					}
					m_TextSwitcher.setText(strings[index]);
				}else {
					m_TextSwitcher.setText(text);
					index = 0;
					ss_length = 1;
				}
			}

			//间隔10s切换
			TcnVendIF.getInstance().sendMsgToUIDelay(706, index, ss_length,-1,10*1000L,null);
		}
	}

	@Override
	public void showMediaAd() {
		// The standby ad is not shown while a dialog is up or goods are shipping.
		if (getDialogShow()) return;//非空闲处于，切换广告没用
		if (isShipping) return;
		if (isDialogShowing) return;
		// With standby time 0, the standby ad waits until at least a minute has passed since
		// mLastStartime, either way in time. At 30 s it asks again 60 s later.
		if ((TcnShareUseData.getInstance().getStandbyImageTime()) == 0) {
			//判断时间是否大于1分钟
			long moreMillisecond = Math.abs(System.currentTimeMillis() - mLastStartime);

			//如果上次到闲置界面的时间小于间隔时间，延时展示
			if (moreMillisecond < 1 * 60 * 1000) {
				//1分钟后再处理
				TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60 * 1000L);
				return;
			}
		}
		super.showMediaAd();
		if (!(TcnShareUseData.getInstance().isShowScreenProtect())) {
			return;
		}
		// Already showing; showing it again would repeat the setup.
		if (UICommon.getInstance().isScreenAdvertShowing()) {//屏幕保护程序正在播放，不再重复显示
			return;
		}

		// While paying, the standby screen is not shown; the ad request is made again instead.
		if (m_DialogPay != null && m_DialogPay.isShowing()) {//付款中
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			return;
		}
		setStandbyAdvert(true);
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	@Override
	public void hideMediaAd() {
		// With standby time 0, only the call that sets isAdInited goes on. Later calls return here
		// while the flag stays set.
		if ((TcnShareUseData.getInstance().getStandbyImageTime()) == 0) {
			if (isAdInited) {
				return;
			} else {
				isAdInited = true;
			}
		}

		super.hideMediaAd();
		hideMediaAdNotRestart();
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);//播放广告
	}

	/**
	 * Unlike hideMediaAd, this does not request the ad media again, so no new countdown starts.
	 */
	private void hideMediaAdNotRestart() {//不再重新开始倒计时
		if (!(TcnShareUseData.getInstance().isShowScreenProtect())) {
			return;
		}
		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia(); //控制器
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * 出现错误onerror
	 */
	private void DisplayError(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		builder.setTitle(baseTypeHint17);
		builder.setMessage(error);
		builder.setPositiveButton(m_MainActivity.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK sends message 206 through AppToComControl.
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		builder.create().show();
	}

	@Override
	protected void setStandbyAdvert (final boolean bShow) {
		if(TcnShareUseData.getInstance().isFullScreen()){
			// The switch runs as a posted task on the layout's UI thread, after the current
			// message.
			goods_frame_layout.post(new Runnable() {
				@Override
				public void run() {
					if(bShow)
						showScree();
					else {
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
					}
				}
			});
		}else {
			goods_frame_layout.post(new Runnable() {
				@Override
				public void run() {
					// Advert surfaces are hidden while the full-screen standby ad shows, and made
					// visible again when it hides.
					if(TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						if (bShow) {
							TcnVendIF.getInstance().stopPlayAdvert();
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.GONE);
							}
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
						}
					}else {
						if(bShow)
							showScree();
						else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
						}
					}
				}
			});
		}
	}

	/**
	 * 出货计数都为0时，关闭所有的弹窗
	 */
	private void dismissAllDialog() {
		// Nothing is dismissed once the activity is finishing.
		if (m_MainActivity.isFinishing()) {
			return;
		}
		// Proceeds only when both counters are zero; unequal counts, or equal but non-zero counts
		// (for example 2 and 2), keep every dialog open.
		if (totalNum != failAndSuccess || totalNum != 0) {
			return;
		}

		// Clears the success flag so a later backMainMenu may dismiss the payment dialog again.
		UICommon.getInstance().setShipSuccessed(false);
		if (null != m_DialogHelp) {
			m_DialogHelp.dismiss();
			m_DialogHelp = null;
		}
		if (null != m_DialogVerify) {
			m_DialogVerify.dismiss();
			m_DialogVerify = null;
		}
		if (null != m_DialogPay) {
			m_DialogPay.dismiss();
		}
		if (mShippingCarDialog != null) {
			mShippingCarDialog.dismiss();
			mShippingCarDialog = null;
		}
		if (shippingBigCarDialog != null) {
			shippingBigCarDialog.dismiss();
			shippingBigCarDialog = null;
		}
	}


	@Override
	protected void OnHandShipping (int code) {
		super.OnHandShipping(code);

		setBalance();
		setCanGiveBalance();
	}


	private void setCanGiveBalance() {
		if (!TcnShareUseData.getInstance().isBalanceWarning()) {
			if (balance_hint_text != null) {
				balance_hint_text.setVisibility(View.GONE);
			}
			return;
		}
		String balance = TcnVendIF.getInstance().getCanGiveBalance();
		if (TextUtils.isEmpty(balance)) {
			return;
		}
		// A non-numeric string throws NumberFormatException.
		BigDecimal bb = new BigDecimal(balance);
		String balance1 = TcnUtility.getAdjustPrice(bb.toString());//转为界面显示价格
		// A negative amount leaves the hint text as it was.
		if (bb.compareTo(BigDecimal.ZERO) >= 0) {//余额不小于0
			SpannableStringBuilder wordSpan = new SpannableStringBuilder(balanceHint1 + "\n" + TcnVendIF.getInstance().setConversionPrice(balance1) + balanceHint2);
			if (balance_hint_text != null) {
				balance_hint_text.setText(wordSpan);
			}
			BigDecimal b2 = new BigDecimal(balance);
			b2.compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
		}
	}

	/*
	 * 搜索跳转
	 * */
	@Override
	public void searchClickItem(YYBean yyBean) {
		super.searchClickItem(yyBean);
		setBalance();
		isChooseLanguage =true;
		if(shopAdapter!=null){
			shopAdapter.refreshData(goodsNameHashMap);
		}
	}

	private boolean isAddToCar;
	@Override
	public void ItemClick(Coil_info coil_info, boolean isAddCar) {
		//防抖
		if (TcnUtility.isFastClick()) {
			return;
		}
		// No item can be picked while the cart payment is in progress.
		if(isEnterCarPay) return;//付款中不能点击商品
		// On this board with a card present, a direct selection in a language other than Chinese
		// shows a hint and stops.
		if (TcnShareUseData.getInstance().getMdbBoardType() == 256 && TcnVendIF.getInstance().isCardExist() && !isAddCar && !Locale.getDefault().getLanguage().equals("zh") && TcnUtility.isFastClick2()) {
			TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
			return;
		}

		if (ysRecyclerView != null) {
			// Records this touch as the list's latest activity time.
			ysRecyclerView.lastTime = System.currentTimeMillis();
		}
		TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "----onItemClick ---PC选货---- position: " + coil_info + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount() + " isAddCar = "+isAddCar);

		// The result is unused. A non-numeric price throws NumberFormatException here, before any
		// selection.
		Double.parseDouble(coil_info.getFinalPrice());

		choiceHeat(coil_info);
	}

	private void choiceHeat(Coil_info coil_info){
		// Heated items on this board type first ask whether to heat. The answer is stored per coil
		// id before the slot is requested, so it exists when selection runs.
		if(TcnShareUseData.getInstance().getYsBoardType() == 0x0C04 && coil_info.getHeatTime()>0) {
			PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(m_MainActivity);
			pizzaTypeSelectDialog.setText(coil_info.getPar_name(),goodsNameHashMap,baseTypeHint64,baseTypeHint65,baseTypeHint66);//设置商品信息
			pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
				@Override
				public void clickListener(boolean feedback) {
					TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT"+coil_info.getCoil_id(),feedback?1:0);//1:有选择加热,0无需加热

					// Items from the add-to-cart path go to the controller. Plain clicks go
					// through SelectGoodsUtil.
					if (isAddToCar){
						TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
					}else {
						SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
					}
				}
			});
			pizzaTypeSelectDialog.show();
		}else {
			if (isAddToCar){
				TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
			}else {
				SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
			}
		}
	}

	@Override
	public void addCartClick(Coil_info coil_info,boolean isImageAddCar, int mX, int mY, boolean isAddCar) {

			this.isImageAddCar = isImageAddCar;
			// Set before ItemClick, so choiceHeat picks the cart path. Nothing shown here sets it
			// back to false.
			isAddToCar=true;
			this.mX=mX;
			this.mY=mY;
			ItemClick(coil_info, isAddCar);

	}

}
