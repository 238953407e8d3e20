/*
 * Runs the payment dialog for a vending sale: a show type picks either a payment QR code with a
 * loading spinner, a lucky-number panel, or a help image, and the back button carries a countdown.
 * show() registers a vend event listener, sets which panels are visible and starts the spinner.
 * Vend events then deliver QR bitmaps or error codes to setQrCode and countdown ticks to
 * setPayTime, and end or timeout events call dismiss(). dismiss() unregisters the listener and
 * clears the pay-showing flag in UICommon; for the QR type it also closes the trade and resets the
 * QR area for the next show.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

public class DialogPayFdj extends DialogBase{
	private static final String TAG = "DialogPayFdj";
	/**
	 * Pixel size of the AbsoluteSizeSpan built in getSpanPayTimeString; init lowers it for screen
	 * types 1, 3 and 16. It is read only when that span is first created, so later changes have no
	 * effect.
	 */
	private int m_iPageSmallFont = 20;
	/**
	 * Set true only by setQrCodeDialogNotShow and cleared in dismiss. While true, initShow keeps
	 * the QR layout and its bitmap instead of clearing the image and starting the spinner.
	 */
	private boolean m_bhasQrcode = false;
	/**
	 * The builder and span are created once and reused on every getSpanPayTimeString call, so each
	 * call overwrites the text returned by the previous one.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;
	
	private Button m_btn_back = null;
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	private TextView pay_text_tips = null;
	
	/*钱*/
	private TextView m_pay_goods_price = null;

	/*微信*/
	private TcnImageView m_pay_qrcode_wx = null;
	private ImageView  m_pay_loading_wx = null;
	private TextView  m_pay_loading_tips_wx = null;
	/**
	 * Captured from the layout in init so initDismiss can put the original tip back after
	 * setQrCode has replaced it with the load-failure text.
	 */
	private CharSequence m_strLoadingTips = null;
	
	private RotateAnimation m_AnimLoad = null;
	private Animation m_AnimGoods = null;
	private Animation anim_pay = null;
	private Context m_context = null;
	
	// 2：显示福利号码；3：显示帮助；其他：显示二维码
	private int m_showType = 1;
	/**
	 * Stored by setShowTypeAndLuckyNum; m_strluckyNum is what the lucky-number panel shows and
	 * what the choice button sends to reqSelectLuckyNumber.
	 */
	private int m_iluckySlotNo;
	private String m_strluckyNum;
	private TextView m_tv_luckynumber_choice;
	private ImageView m_tv_helpqrcode;
	private TextView  m_tv_luckynumberImg;
	private LinearLayout m_ll_luckynumber;
	private LinearLayout m_ll_help;
	private RelativeLayout pay_rl_qrcode;
	private ImageView ig_hongbao_qrcode;
	/**
	 * m_BtnClickListener and m_vendListener are declared at the bottom, but their initializers run
	 * before this constructor body, so init already sees them non-null.
	 */
	public DialogPayFdj(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context);
	}

	/**
	 * The listener is registered before initShow, so events raised while the panels are being set
	 * up still reach this dialog. The refund flag is set to true on every show, and closeTrade
	 * later reads it.
	 */
	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

		TcnVendIF.getInstance().registerListener(m_vendListener);

		initShow();

		UICommon.getInstance().setPayShow(true);
		UICommon.getInstance().setCanRefund(true);
		
	}

	/**
	 * Everything after super.dismiss() runs only while UICommon reports the pay dialog as showing,
	 * so a second dismiss (for example from both a timeout event and a button) does not unregister
	 * or close the trade twice.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
		if (UICommon.getInstance().isPayShowing()) {
			m_bhasQrcode = false;
			UICommon.getInstance().setPayShow(false);
			TcnVendIF.getInstance().unregisterListener(m_vendListener);
			// Types 2 and 3 never show a code, so they skip initDismiss and with it the closeTrade
			// call and the QR reset.
			if (m_showType != 2 && m_showType != 3) {
				initDismiss();
			}
			// The countdown is stopped on every dismissal that passes the check above, including
			// the back and lucky-number buttons, which also stop it themselves.
			TcnVendIF.getInstance().reqRemoveTimeCount();
			if (m_ll_help != null) {
				m_ll_help.setVisibility(View.GONE);
			}
			if (m_ll_luckynumber != null) {
				m_ll_luckynumber.setVisibility(View.GONE);
			}
			if (pay_rl_qrcode != null) {
				pay_rl_qrcode.setVisibility(View.GONE);
				ig_hongbao_qrcode.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * If TcnVendIF reports the key as handled, the event is consumed and returns true; only keys
	 * it does not handle reach the normal dialog dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	
	/**
	 * Must be called before show(), because initBottomData reads these values there; dismiss also
	 * reads m_showType to decide whether to close the trade.
	 */
	public void setShowTypeAndLuckyNum(int showType, int iluckySlotNo, String strluckyNum) {
		m_showType = showType;
		m_iluckySlotNo = iluckySlotNo;
		m_strluckyNum = strluckyNum;
	}
	
	private void init(Context context) {
		m_context = context;



		// The dialog owns this inflated view. Every findViewById below relies on the ids existing
		// in app_dialog_pay_fdj, and a missing id would leave a null that later methods
		// dereference unchecked.
		final View view = View.inflate(context, R.layout.app_dialog_pay_fdj, null);

		setContentView(view);
		m_pay_goods_price = (TextView) findViewById(R.id.pay_goods_price);

		pay_rl_qrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
		pay_text_tips = (TextView) findViewById(R.id.pay_text_tips);

		m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
		m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);
		m_strLoadingTips = m_pay_loading_tips_wx.getText();
		m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);

		/*福利*/
		m_ll_luckynumber = (LinearLayout) findViewById(R.id.ll_luckynumber);
		m_tv_luckynumberImg = (TextView) findViewById(R.id.tv_luckynumberImg);
		m_tv_luckynumber_choice = (TextView) findViewById(R.id.tv_luckynumber_choice);
		m_tv_luckynumber_choice.setOnClickListener(m_BtnClickListener);
		/*福利*/
		/*红包*/
		ig_hongbao_qrcode = (ImageView) findViewById(R.id.ig_hongbao_qrcode);
		/*红包*/
		/*帮助*/
		m_ll_help = (LinearLayout) findViewById(R.id.ll_help);
		m_tv_helpqrcode = (ImageView) findViewById(R.id.tv_helpqrcode);
		// The help image is read from a fixed file under external storage. Picasso shows the
		// bundled helpqrcode drawable as the placeholder until that file loads.
		String uri = "file://" + TcnUtility.getExternalStorageDirectory() + "/TcnFolder/helpqrcode.png";
		Picasso.with(m_context).load(uri).placeholder(R.drawable.helpqrcode).into(m_tv_helpqrcode);
		/*帮助*/

		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			try {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}

		m_btn_back = (Button) findViewById(R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);

		initAnim(context);

		final Window window = getWindow();

		// The window gravity follows the advert position: top when adverts sit at the bottom of
		// the screen, bottom otherwise. Screen types 8 and 10 below override it back to bottom.
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}
        // Width defaults to full screen. The branches below set height, and sometimes x/y offsets,
        // in pixels per screen type; any type not listed keeps the window's default height.
        WindowManager.LayoutParams wl = window.getAttributes();
        
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
		
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 980;
			wl.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1290;
			} else {
				wl.height = 858;
			}
			wl.y = 35;
			m_iPageSmallFont = 16;
		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 698;
			wl.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 998;
			} else {
				wl.height = 998;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			m_iPageSmallFont = 16;
		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 698;
			wl.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 490;
			
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 780;
			
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 628;

		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			// Only types 8 and 10 shrink the width and shift it with x. For example, type 8 gives
			// a 604 by 560 window offset 420 pixels horizontally.
			wl.width = 604;
			wl.x = 420;
			wl.height = 560;
			window.setGravity(Gravity.BOTTOM);
		} else if (10 == TcnVendIF.getInstance().getScreenType()) {
			wl.width = 750;
			wl.x = 430;
			wl.height = 750;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 952;
			wl.y = 49;
		} else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1600;
			} else {
				wl.height = 1010;
			}
			wl.y = 40;
		} else if (15 == TcnVendIF.getInstance().getScreenType()) {
			wl.height = 660;
			wl.y = 30;
		} else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				wl.height = 1220;
			} else {
				wl.height = 815;
			}
			wl.y = 30;
			m_iPageSmallFont = 14;
		}
		// A dim amount of zero leaves the screen behind the dialog undimmed.
		wl.dimAmount = 0.0f;
		window.setAttributes(wl);
	}
	
	/**
	 * Tears down animations, listeners and view references, and drops the QR bitmap from its view.
	 * initShow dereferences the QR layouts without null checks, so the dialog must not be shown
	 * again after this runs.
	 */
	@Override
	public void deInit() {
		if (m_btn_back != null) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		if(anim_pay != null) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}
		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;

        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }

        stopAnimLoad();
        if(anim_pay != null) {
        	anim_pay.setAnimationListener(null);
        	anim_pay = null;
        }
		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		
		m_pay_goods_price = null;
		
		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}

		m_pay_loading_tips_wx = null;

		m_AnimLoad = null;
		m_AnimGoods = null;
		
		m_vendListener = null;

	    	if (m_pay_qrcode_wx != null) {
				m_pay_qrcode_wx.setImageBitmap(null);
				m_pay_qrcode_wx = null;
			}

		m_pay_loading_tips_wx = null;

		m_AnimLoad = null;
		m_AnimGoods = null;
		
		m_BtnClickListener = null;
		m_vendListener = null;
	}
	
	private void initAnim(Context context) {
		// A full turn about the view's own centre every 1500 ms. A repeat count of -1 is
		// Animation.INFINITE, so it spins until stopAnimLoad cancels it, and the linear
		// interpolator keeps the speed constant.
		m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(-1);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// A start time of -1 is Animation.START_ON_FIRST_FRAME, so the spin starts when the view
		// first draws it.
		m_AnimLoad.setStartTime(-1);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		m_AnimLoad.setInterpolator(linearInterpolator);
		// This runs from the constructor while anim_pay is still null, so apart from screen type 5
		// the last branch is the one taken, and it loads both m_AnimGoods and anim_pay.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}

	}
	
	/**
	 * Both this and setButtonBackEnable null-check the button because deInit clears the reference.
	 */
	@Override
	public void backEnabled(boolean enabled){
		if(m_btn_back != null){
			if(enabled) {
				m_btn_back.setEnabled(true);
			} else {
				m_btn_back.setEnabled(false);
			}
		}
	}
	
	/**
	 * Visibility is decided in layers. A code received before show stays visible;
	 * QRCODE_SHOW_TYPE[4] hides both QR areas; QRCODE_SHOW_TYPE[10] skips the remaining checks.
	 * Otherwise, in single-code mode with the first pay system and Alipay open, both areas are
	 * hidden. In multi-code mode, the loading area is hidden when none of the four scan-pay
	 * options is open.
	 */
	private void initShow() {
		//微信
		if (!m_bhasQrcode) {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		}
		String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType)) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		} else {
			if (!TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrCodeShowType)) {
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
						if (TcnShareUseData.getInstance().isAliPayOpen()) {
							m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
							m_pay_qrcode_layout_wx.setVisibility(View.GONE);
						}
					}
				} else {
					if (!(TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen() || 
							TcnShareUseData.getInstance().isJidongOpen() || 
							TcnShareUseData.getInstance().isUnionQRCodeOpen())) {
						// 未开启任何扫码支付时隐藏加载区域
						if (m_pay_qrcode_load_layout_wx != null) {
							m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
						}
					}
				}
			}
		}
		
		// When TcnVendIF reports that there is no QR code, the configured pay tips replace the QR
		// prompt in pay_text_tips.
		if (TcnVendIF.getInstance().isNotHasQrCode()) {
			if (pay_text_tips != null) {
				pay_text_tips.setVisibility(View.VISIBLE);
				pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
			}
		}
		
		initBottomData();

        	initData();
		
		TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: "+m_bhasQrcode);
		// Without a code received in advance, the old bitmap is cleared so a stale code from the
		// previous sale cannot be scanned while the spinner runs.
		if (!m_bhasQrcode) {
			if (m_pay_qrcode_wx != null) {
			    m_pay_qrcode_wx.setImageBitmap(null);
            }
			startAnimLoad();
		}
	}

	private void initBottomData() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "initBottomData()");
		// Types 2 and 3 request the countdown here using the configured pay time. The default QR
		// branch does not request it in this method.
		if (2 == m_showType) {
			m_ll_help.setVisibility(View.GONE);
			m_ll_luckynumber.setVisibility(View.VISIBLE);
			pay_rl_qrcode.setVisibility(View.GONE);
			ig_hongbao_qrcode.setVisibility(View.GONE);
			m_tv_luckynumberImg.setText(""+m_strluckyNum);
			TcnVendIF.getInstance().reqTimeCount(TcnShareUseData.getInstance().getPayTime());
		}
		else if (3 == m_showType) {
			m_ll_help.setVisibility(View.VISIBLE);
			m_ll_luckynumber.setVisibility(View.GONE);
			pay_rl_qrcode.setVisibility(View.GONE);
			ig_hongbao_qrcode.setVisibility(View.GONE);
			TcnVendIF.getInstance().reqTimeCount(TcnShareUseData.getInstance().getPayTime());
		} else {
			Coil_info pSlot_groupInfo  = TcnVendIF.getInstance().getSelectCoilInfo();
			m_ll_help.setVisibility(View.GONE);
			m_ll_luckynumber.setVisibility(View.GONE);
			pay_rl_qrcode.setVisibility(View.VISIBLE);
			ig_hongbao_qrcode.setVisibility(View.VISIBLE);
			// The tip text changes only for a selected coil with an id above 0; a null coil or an
			// id of 0 leaves the earlier tip text in place.
			if (pSlot_groupInfo!=null && pSlot_groupInfo.getCoil_id() > 0) {
				// 货道详情
				pay_text_tips.setText(pSlot_groupInfo.getOtherParam1() + getContext().getString(R.string.app_luckybox));
			}
		}
	}
	
	/**
	 * The order is: stop the spinner, close the trade, then reset the QR area. The reset mirrors
	 * the startAnimLoad conditions, so the loading area is shown again only in the configurations
	 * where the spinner would run on the next show.
	 */
	private void initDismiss() {

		initDataEmpty();

		stopAnimLoad();

		// Passes the refund flag that show() set to true. Closing the trade here covers every
		// QR-type dismissal, including timeouts from vend events.
		closeTrade();

		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (!TcnShareUseData.getInstance().isAliPayOpen()) {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				} 
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		}

		// This restores the loading drawable and tip text that a failed code load replaced.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(m_strLoadingTips);
	}

    private void initData() {



    }

	private void initDataEmpty() {



	}

	private void setGoodsImage() {
		Coil_info pSlot_groupInfo  = TcnVendIF.getInstance().getSelectCoilInfo();
		if (pSlot_groupInfo == null) {
			return;
		}
		String strGoodImgUrl = pSlot_groupInfo.getImg_url();
		if((strGoodImgUrl != null) && ("".equals(strGoodImgUrl))){

		}
	}

	@Override
	public void setBitmapPay() {
	}

	/**
	 * The spinner runs only when TcnVendIF reports QR payment. In single-code mode with the first
	 * pay system, it also requires Alipay to be closed, matching the case where initShow keeps the
	 * loading area visible.
	 */
	private void startAnimLoad() {
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (!TcnShareUseData.getInstance().isAliPayOpen()) {
						if (m_pay_loading_wx != null) {
		            		m_pay_loading_wx.startAnimation(m_AnimLoad);
		            	}
					}
				} else {
					if (m_pay_loading_wx != null) {
		                    m_pay_loading_wx.startAnimation(m_AnimLoad);
		                }
				}
			}

		} else {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
			}

		}

	}

	/**
	 * Both the animation object and the view are cleared, so a later startAnimation begins from
	 * the first frame.
	 */
	private void stopAnimLoad() {
		if (m_AnimLoad != null) {
			m_AnimLoad.cancel();
		}
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

	}

	/**
	 * An error id of -1 first shows the message as a toast, and then setQrCode applies the id as
	 * usual. Since -1 is not 1, the area ends in the load-failure state.
	 */
	private void setQrCodeUnion(int iUnionErrorID, String strMsgUnion, Bitmap bitmap) {
		if (-1 == iUnionErrorID) {
			TcnUtilityUI.getToast(m_context, strMsgUnion);
		}

		setQrCode(iUnionErrorID, bitmap);
	}

	/**
	 * Same handling as setQrCodeUnion: a toast on -1, then the common setQrCode path.
	 */
	private void setQrCodeUnionApp(int iUnionErrorID, String strMsgUnion, Bitmap bitmap) {
		if (-1 == iUnionErrorID) {
			TcnUtilityUI.getToast(m_context, strMsgUnion);
		}

		setQrCode(iUnionErrorID, bitmap);
	}
	
	/**
	 * Here the image comes from the coil's QR pay URL through displayImage, with the juy drawable
	 * as placeholder, instead of from a bitmap. iConilNo selects the coil.
	 */
	private void setQrCodeEc(boolean bSingle, int iErrorID, int iConilNo) {
		if (bSingle) {
			if (m_pay_loading_wx != null) {
				m_pay_loading_wx.clearAnimation();
			}
			// For a single code, id 2 swaps the loading area for the QR area. A missing coil falls
			// back to the failure drawable and text; any other id shows the failure state
			// directly.
			if (2 == iErrorID) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				Coil_info pSlot_info = TcnVendIF.getInstance().getCoilInfo(iConilNo);
				if (pSlot_info != null) {
					TcnVendIF.getInstance().displayImage(pSlot_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		} else {
			if (2 == iErrorID) {
				Coil_info pSlot_info = TcnVendIF.getInstance().getCoilInfo(iConilNo);
				if (pSlot_info != null) {
					TcnVendIF.getInstance().displayImage(pSlot_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				}
			}
		}
	}
	
	/**
	 * Marks the code as already present so a later show() keeps it instead of clearing it.
	 */
	public void setQrCodeDialogNotShow(int iUnionErrorID, Bitmap bitmap) {
		TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCodeDialogNotShow status: "+iUnionErrorID);
		m_bhasQrcode = true;
		setQrCode(iUnionErrorID, bitmap);
	}

	/**
	 * Only id 1 counts as success. Any other value, such as -1 from event 100 or a failed load,
	 * hides the QR layout and turns the loading area into a failure message with the juy drawable.
	 */
	private void setQrCode(int iErrorID, Bitmap bitmap) {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

		if (1 == iErrorID) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			// A null or recycled bitmap is not set, because drawing a recycled bitmap throws. The
			// QR layout stays visible with whatever image it already held.
			if (bitmap != null && !bitmap.isRecycled()) {
				m_pay_qrcode_wx.setImageBitmap(bitmap);
			} else {
				TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
			}
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	/**
	 * Returns early without a context. For a time of 30, the label reads back(30s) on the
	 * SCREEN_INCH[1] screen, and back 30 otherwise.
	 */
	private void setPayTime(int iTime) {

		if (m_context == null) {
			return;
		}

		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + iTime + "s)");
		} else {
			if (5 == TcnVendIF.getInstance().getScreenType()) {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + iTime);
			} else {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + iTime);
			}
		}
	}
	
	/**
	 * Builds the start tip, the time and the end tip, followed by the not-back tip. Only the
	 * trailing not-back tip gets the small font. For example, with tips A and B, a time of 30 and
	 * tip C, the text is A 30 BC and the span covers C alone.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int iTime) {
		if (m_stringBuilder == null) {
			m_stringBuilder = new SpannableStringBuilder();
		}
		
		if (m_textSizeSpan == null) {
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}
		
		// Both text and spans are cleared before rebuilding, so the single shared span is never
		// attached twice.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		
		m_stringBuilder.append(m_context.getString(com.tallanor.vending.R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(iTime));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(com.tallanor.vending.R.string.app_ui_pay_time_end_tip));
		int iEndStringStartLength = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(com.tallanor.vending.R.string.app_ui_pay_not_back_tip));
		int iEndStringEnddLength = m_stringBuilder.length();
		
		m_stringBuilder.setSpan(m_textSizeSpan, iEndStringStartLength, iEndStringEnddLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return m_stringBuilder;
	}
	
	/**
	 * The refund flag comes from UICommon; show() always sets it to true, and code elsewhere may
	 * change it.
	 */
	private void closeTrade() {
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	@Override
	public void setButtonBackEnable(boolean enable) {
		if (m_btn_back != null) {
			m_btn_back.setEnabled(enable);
		}
	}
	
	/**
	 * Each event is dispatched by id. Most carry an error id in m_lParam1 together with a bitmap
	 * fetched from TcnVendIF, and all of them end in setQrCode, setPayTime or dismiss.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo Event) {
			switch (Event.m_iEventID) {
			// The bitmap is fetched when the event arrives, so setQrCode receives whatever
			// TcnVendIF holds at that moment.
			case 11:
				setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
				break;
			case 12:
				setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
				break;
			case 16:
			case 17:
			case 450:
				dismiss();
				break;
			case 32:
				setQrCode(Event.m_lParam1, null);
				break;
			// A remaining time of 0 or less closes the dialog; any positive value just updates the
			// back button label.
			case 34:
				Log.d(TAG, "UPDATE_PAY_TIME,time="+Event.m_lParam1);
				if (Event.m_lParam1 <= 0) {
					dismiss();
				} else {
					setPayTime(Event.m_lParam1);
				}
				break;
			case 100:
				setQrCode(-1, null);// 刷新二维码
				break;
			case 108:
				int iQRCodeErrorID = Event.m_lParam1;
				setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
				break;
			case 220:
				setQrCodeUnion(Event.m_lParam1, Event.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
				break;
            // Id 2 means the code comes from the coil's URL, and m_lParam2 gives the coil number.
            // Every other id goes through setQrCode with the e-commerce bitmap.
            case 230:
                if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                    if (2 == Event.m_lParam1) {
                        setQrCodeEc(true, Event.m_lParam1, Event.m_lParam2);
                    } else {
                        setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                    }
                } else {
                    if (2 == Event.m_lParam1) {
                        setQrCodeEc(false, Event.m_lParam1, Event.m_lParam2);
                    } else {
                        setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                    }
                }
                break;
			case 570:
			    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				} else {
					setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				}
			    break;
			case 572:
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				} else {
					setQrCode(Event.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				}
				break;
			case 851:
				//设置支付界面时间
				Log.d(TAG,"REQ_TIME_COUNT,time="+Event.m_lParam1);
				//帮助底图和福利底图和红包底图
				if (Event.m_lParam1 < 1) {
					m_ll_help.setVisibility(View.GONE);
					m_ll_luckynumber.setVisibility(View.GONE);
					pay_rl_qrcode.setVisibility(View.GONE);
					ig_hongbao_qrcode.setVisibility(View.GONE);
				}
				// With a time of 0 the panels are hidden before closing. At exactly 1 the dialog
				// also closes, but the panels are hidden only by dismiss. At 5 the label shows 5.
				if (Event.m_lParam1 <= 1) {
					dismiss();
				} else {
					setPayTime(Event.m_lParam1);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Both buttons hide all bottom panels, stop the countdown and dismiss. The back button also
	 * calls reqEndEffectiveTime, and the lucky-number button sends the stored number first.
	 */
	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.pay_back) {
				TcnVendIF.getInstance().reqEndEffectiveTime();
				m_ll_help.setVisibility(View.GONE);
				m_ll_luckynumber.setVisibility(View.GONE);
				pay_rl_qrcode.setVisibility(View.GONE);
				ig_hongbao_qrcode.setVisibility(View.GONE);
				TcnVendIF.getInstance().reqRemoveTimeCount();
				dismiss();
			} else if (id == R.id.tv_luckynumber_choice) {
				m_ll_help.setVisibility(View.GONE);
				m_ll_luckynumber.setVisibility(View.GONE);
				pay_rl_qrcode.setVisibility(View.GONE);
				ig_hongbao_qrcode.setVisibility(View.GONE);
				TcnVendIF.getInstance().reqRemoveTimeCount();
				TcnVendIF.getInstance().reqSelectLuckyNumber(m_strluckyNum);
				dismiss();
			}
		}
	}

	
	/**
	 * These initializers run before the constructor body, so init can attach m_BtnClickListener.
	 * deInit sets both fields to null.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();

}
