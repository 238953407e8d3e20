/*
 * Runs one vending shopping screen with a three-step progress strip, a QR code, a title bar with
 * machine ID, time, temperature and signal, and four advert surfaces. initCreatView sets the
 * layout, binds the views and hands the advert SurfaceViews to the UICommon singleton. onResume
 * registers the vend listener again, then refreshes advert visibility, the title bar and QR code,
 * the background and a countdown timer. Most later changes are event driven: VendListener switches
 * on numeric event IDs from TcnVendIF and drives toasts, dialogs, status icons and the current
 * step. The listener is registered in initCreatView and onResume and unregistered in onPause and
 * onDestroy, and onDestroy also tears down the help and setup dialogs and releases the surfaces.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.VisionStartDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;

/**
 * Singleton screen variant; fields it uses but does not declare, such as m_DialogPay, m_OutDialog,
 * m_LoadingDialog, m_upProgress and the advert surfaces, come from the superclass chain and are
 * shared with it.
 */
public class ShopUITypeVision extends ShopUIBase
{
	private static final String TAG = "ShopUITypeVision";

	/**
	 * Created lazily by getInstance; onDestroy does not clear it, so a later getInstance returns
	 * the same object with whatever view fields it still holds.
	 */
	private static       ShopUITypeVision m_Instance = null;                 //该类的唯一实例
	//标题状态+交易额
	private TextView  m_main_machine_id = null;                  //机器ID

	private TextView  m_main_time = null;                  //时间
	/**
	 * Icon replaced by event 74 according to link type, level and variant.
	 */
	private ImageView main_signal = null;

	/**
	 * Never built in this class; it is only checked for showing, dismissed or fed keypad input
	 * when something else has set it.
	 */
	private DialogVerify m_DialogVerify    = null;    //验证
	
	private   DialogHelp   m_DialogHelp      = null;

	/**
	 * Built on demand by showQuickSetupGuide and torn down in onDestroy; event 265 forwards text
	 * to it only while it exists.
	 */
	private   DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
	
	/**
	 * Background target for initShowBitmap and setBackgroundBitmap, which use it without a null
	 * check, so both need initCreatView to have run and onDestroy not yet to have cleared it.
	 */
	private   View m_GoodsLayout = null;

	private Button m_ButtonKeyboard 		= null;  //按键
	/**
	 * The three step panels; ShoppingProcess keeps exactly one of them visible for steps 1 to 3.
	 */
	LinearLayout vision_smkm_layout;
	LinearLayout vision_qhgw_layout;
	RelativeLayout vision_gmjs_layout;
	/**
	 * QR code target filled by setQrCode.
	 */
	private ImageView vision_idewm_img;
	/**
	 * Step icons double as buttons through BtnClickListener, and ShoppingProcess swaps their
	 * images to mark the current step.
	 */
	ImageView   vision_smimg  ;
	ImageView   vision_qhimg ;
	ImageView   vision_jsimg ;
	/**
	 * Holds the string payload of the latest event 467.
	 */
	String card_id = "";
	String strTs = "";
	/**
	 * One listener shared by all clickable views; it dispatches on the view ID.
	 */
	private ButtonClick BtnClickListener = new ButtonClick();

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public  synchronized static ShopUITypeVision getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new ShopUITypeVision();
		}
		
		return m_Instance;
	}

	/**
	 * Runs on every resume: first hides any screen-saver advert, then asks for advert media unless
	 * the payment page is up.
	 */
	protected void initView()
	{
		hideMediaAdScreen();
		initRv();
	}

	private void initRv(){
		//关闭支付页面展示视频
		if (!(UICommon.getInstance().isPayShowing())){
			// Request code 1 is the same one hideMediaAdScreen sends after stopping the screen
			// saver, so with the screen saver enabled it is sent twice in a row.
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}

	}

	@Override
	void initCreatView(MainAct mainAct)
	{
		// The layout must be set first; findViewById below returns null for any ID not present in
		// this layout, which is why later uses check for null.
		mainAct.setContentView(R.layout.app_vision_small);

		// UICommon is initialised before the surface setters below hand it views.
		UICommon.getInstance().init(mainAct.getApplication(),mainAct);
		
		TcnVendIF.getInstance().hideSystemBar();

		main_title_bar_layout = (RelativeLayout) mainAct.findViewById(R.id.main_title_bar_layout);
		if (main_title_bar_layout != null)
		{
			main_title_bar_layout.setBackgroundColor(Color.BLACK);
		}

		m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);
		if (m_main_machine_id != null)
		{
			m_main_machine_id.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the machine ID sends message 205, the same message the keyboard
					// button sends.
					AppToComControl.getInstance().sendMessage(205, -1,-1, null);
				}
			});
		}

		m_main_balance = (TextView) mainAct.findViewById(R.id.title_bar_balance);

		m_main_temperature =(TextView)mainAct.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView)mainAct.findViewById(R.id.title_bar_time);
		main_signal = (ImageView)mainAct.findViewById(R.id.title_bar_signal);
		vision_idewm_img = (ImageView)mainAct.findViewById(R.id.vision_idewm_img);

		m_GoodsLayout = (View) mainAct.findViewById(R.id.goods_frame_layout);

		m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
		// Each advert surface is given to UICommon here and its callback is removed again in
		// onDestroy before the field is nulled.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		
		m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		
		m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		
		m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
		vision_smkm_layout= (LinearLayout)mainAct.findViewById(R.id.vision_smkm_layout);
		vision_qhgw_layout= (LinearLayout)mainAct.findViewById(R.id.vision_qhgw_layout);
		vision_gmjs_layout= (RelativeLayout)mainAct.findViewById(R.id.vision_gmjs_layout);
		vision_smimg = (ImageView)mainAct.findViewById(R.id.vision_smimg);
		vision_qhimg = (ImageView)mainAct.findViewById(R.id.vision_qhimg);
		vision_jsimg = (ImageView)mainAct.findViewById(R.id.vision_jsimg);
		// The three step icons share BtnClickListener, which tells them apart by view ID.
		if(vision_smimg!=null){
			vision_smimg.setOnClickListener(BtnClickListener);
		}
		if(vision_qhimg!=null){
			vision_qhimg.setOnClickListener(BtnClickListener);
		}
		if(vision_jsimg!=null){
			vision_jsimg.setOnClickListener(BtnClickListener);
		}
		
		m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);
		if (m_ButtonKeyboard != null)
		{
			m_ButtonKeyboard.setOnClickListener(BtnClickListener);
		}
		
		// 注册售货机回调函数监听器
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	/**
	 * Shows the panel for step s and hides the other two, and gives the current step's icon its
	 * "two" image while the others get "one". For example, event 1501 calls this with 2: the qhgw
	 * panel becomes visible and only vision_qhimg switches to vision_qhtwo. Values other than 1, 2
	 * and 3 change nothing.
	 */
	public void ShoppingProcess(int s){
		if(s==1){
			if(vision_smkm_layout!=null){
				vision_smkm_layout.setVisibility(View.VISIBLE);
			}
			if(vision_qhgw_layout!=null){
				vision_qhgw_layout.setVisibility(View.GONE);
			}
			if(vision_gmjs_layout!=null){
				vision_gmjs_layout.setVisibility(View.GONE);
			}
			if(vision_smimg!=null){
				vision_smimg.setImageResource(R.mipmap.vision_smtwo);
			}
			if(vision_qhimg!=null){
				vision_qhimg.setImageResource(R.mipmap.vision_qhone);
			}
			if(vision_jsimg!=null){
				vision_jsimg.setImageResource(R.mipmap.vision_jsone);
			}
		}
		if(s==2){
			if(vision_smkm_layout!=null){
				vision_smkm_layout.setVisibility(View.GONE);
			}
			if(vision_qhgw_layout!=null){
				vision_qhgw_layout.setVisibility(View.VISIBLE);
			}
			if(vision_gmjs_layout!=null){
				vision_gmjs_layout.setVisibility(View.GONE);
			}
			if(vision_smimg!=null){
				vision_smimg.setImageResource(R.mipmap.vision_smone);
			}
			if(vision_qhimg!=null){
				vision_qhimg.setImageResource(R.mipmap.vision_qhtwo);
			}
			if(vision_jsimg!=null){
				vision_jsimg.setImageResource(R.mipmap.vision_jsone);
			}
		}
		if(s==3){
			if(vision_smkm_layout!=null){
				vision_smkm_layout.setVisibility(View.GONE);
			}
			if(vision_qhgw_layout!=null){
				vision_qhgw_layout.setVisibility(View.GONE);
			}
			if(vision_gmjs_layout!=null){
				vision_gmjs_layout.setVisibility(View.VISIBLE);
			}
			if(vision_smimg!=null){
				vision_smimg.setImageResource(R.mipmap.vision_smone);
			}
			if(vision_qhimg!=null){
				vision_qhimg.setImageResource(R.mipmap.vision_qhone);
			}
			if(vision_jsimg!=null){
				vision_jsimg.setImageResource(R.mipmap.vision_jstwo);
			}
		}

	}

	@Override
	public void onCreate(MainAct mainAct)
	{
		super.onCreate(mainAct);
	}

	@Override
	public void onResume()
	{
		// After the base resume the listener is registered again because onPause removed it.
		super.onResume();

		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");

		//注册售货机回调函数监听器
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// The setup guide is posted to the machine ID view, so it opens after the remaining resume
		// steps have run.
		showQuickSetupGuide();

		initView();

		//设置标题栏和二维码
		initTitleBar();
		//设置背景图片
		initShowBitmap();

		// A new TimerView is built on each resume; timeStart depends on this having run, since
		// countTimerView is null until then.
		init();
	}

	@Override
	public void onPause()
	{
		// Unregistering stops vend events from touching views while the screen is paused.
		super.onPause();

		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause: ");
		
		// 注销售货机回调函数监听器
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy: ");
		
		// 注销售货机回调函数监听器
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		
		// Listeners are cleared before dismissing so the dismiss does not run callbacks during
		// teardown; deInit then null makes showQuickSetupGuide build a fresh setup dialog later.
		if(m_DialogHelp!= null)
		{
			m_DialogHelp.setOnDismissListener(null);
			m_DialogHelp.setOnShowListener(null);
			
			if(m_DialogHelp.isShowing())
			{
				m_DialogHelp.dismiss();
			}
			
			m_DialogHelp.deInit();
			
			m_DialogHelp = null;
		}
		
		if(m_DialogSetDeviceInfo!= null)
		{
			m_DialogSetDeviceInfo.setOnDismissListener(null);
			m_DialogSetDeviceInfo.setOnShowListener(null);
			
			if(m_DialogSetDeviceInfo.isShowing())
			{
				m_DialogSetDeviceInfo.dismiss();
			}
			
			m_DialogSetDeviceInfo.deInit();
			
			m_DialogSetDeviceInfo = null;
		}
		
		
		// Each surface callback is removed from UICommon before the field is cleared, matching the
		// registrations in initCreatView.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;
		m_GoodsLayout  = null;

		
	}

	/**
	 * Called on resume and by event 81; sets the machine ID text and regenerates the QR code.
	 */
	protected void initTitleBar()
	{
		//设置商户ID
		if (m_main_machine_id != null)
		{
			// The fund-server case only adds a fixed bracketed prefix in front of the same label
			// and ID.
			if(TcnVendIF.getInstance().isFuPinServerAddress())
			{
				m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
			}
			else
			{
				m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
			}
		}
		// The QR code encodes a fixed page address with the machine ID appended as the mid query
		// value; getCodeBitmap recycles the previous code bitmap first.
		setQrCode(getCodeBitmap("https://test2.vendor.example/h5_xiaofeizhe/dist/#/authorization?mid="+TcnShareUseData.getInstance().getMachineID()));

	}

	/**
	 * Leaves the current background in place when no bitmap is available.
	 */
	private void initShowBitmap()
	{
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if(bitmap != null)
		{
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * Marks the keyboard button selected and recolours its text; does nothing when the layout has
	 * no such button.
	 */
	private void selectKeyboard()
	{
		if (m_ButtonKeyboard == null)
		{
			return;
		}
		
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}

	/**
	 * Switches between the standby screen saver and the normal advert surfaces. Work is posted to
	 * m_GoodsLayout so it runs on the UI thread in view order; if m_GoodsLayout is null nothing
	 * happens, and in full-screen mode only the screen saver is shown or hidden.
	 */
	@Override
	protected void setStandbyAdvert(final boolean bShow)
	{
		if(TcnShareUseData.getInstance().isFullScreen())
		{
			if(m_GoodsLayout != null)
			{
				m_GoodsLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(bShow)
						{
							showScree();
						}
						else
						{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
						}
					}
				});
			}
			
			return;
		}
		
		if(m_GoodsLayout != null)
		{
			m_GoodsLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Only when the standby image is full screen do the regular advert surfaces
					// need to be stopped and hidden under the screen saver and restored
					// afterwards.
					if(TcnShareUseData.getInstance().isStandbyImageFullScreen())
					{
						TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
						
						if(bShow)
						{
							// The regular advert is stopped before its surfaces are hidden so it
							// does not keep playing behind the screen saver.
							TcnVendIF.getInstance().stopPlayAdvert();
							
							if(m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if(m_surface_advert_image != null)
							{
								m_surface_advert_image.setVisibility(View.GONE);
							}
							
							showScree();
						}
						else
						{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							
							hideScree();
							
							if(m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							
							if(m_surface_advert_image != null)
							{
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
						}
					}
					else 
					{
						if(bShow)
						{
							showScree();
						}
						else
						{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							
							hideScree();
						}
					}
				}
			});
		}
	}

	protected void showQuickSetupGuide()
	{
		// Nothing is shown unless the guide flag is set and the machine ID view exists to post
		// through.
		if(TcnShareUseData.getInstance().isQuickSetupGuideOpen())
		{
			if (m_main_machine_id != null)
			{
				m_main_machine_id.post(new Runnable() {
					@Override
					public void run() {
						// The setup dialog is reused across resumes once built.
						if (m_DialogSetDeviceInfo == null)
						{
							m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
						}
						
						m_DialogSetDeviceInfo.show();
					}
				});
			}
		}
	}

	/**
	 * Stops the screen saver without asking for the advert media again; the UICommon flag is
	 * cleared last so the state reads as showing until teardown has finished.
	 */
	private void hideMediaAdNotRestart()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
		
		//屏保开启
		if(!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			return;
		}
		
		this.setStandbyAdvert(false);
		
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		
		UICommon.getInstance().setScreenAdvertShow(false);
	}
	
	/**
	 * Stops the screen saver and then requests media with code 1; returns early when the screen
	 * saver is disabled.
	 */
	private void hideMediaAdScreen()
	{
		//屏保开启
		if(!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			return;
		}
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
		
		hideMediaAdNotRestart();
		
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);

	}
	
	/**
	 * Shows the screen saver unless it is disabled or already showing. When no pay, verify or help
	 * dialog is showing, it sets the UICommon advert flag and returns; otherwise it leaves the
	 * flag false and sends request 2 instead. For example, with the help dialog open the standby
	 * is shown, the flag stays false and request 2 is sent.
	 */
	private void showMediaAdScreen()
	{
		//屏保开启
		if(!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			return;
		}

		if(UICommon.getInstance().isScreenAdvertShowing())
		{
			return;
		}
		
		this.setStandbyAdvert(true);
		
		if(m_DialogPay != null && m_DialogPay.isShowing())
		{
		}
		else
		{
			if(m_DialogVerify != null && m_DialogVerify.isShowing())
			{
			}
			else if(m_DialogHelp != null && m_DialogHelp.isShowing())
			{
			}
			else
			{
				// 广告设置屏幕为显示
				UICommon.getInstance().setScreenAdvertShow(true);
				
				return;
			}
		}
		
		TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
	}

	/**
	 * Returns at once while the activity is finishing. It resets the ship-success flag and closes
	 * the help and verify dialogs; the pay dialog is left alone.
	 */
	private void dismissAllDialog()
	{
		if(m_MainActivity.isFinishing())
		{
			return;
		}
		
		UICommon.getInstance().setShipSuccessed(false);
		
		if(m_DialogHelp != null)
		{
			m_DialogHelp.dismiss();
		}
		
		if(m_DialogVerify != null)
		{
			m_DialogVerify.dismiss();
		}
	}

	/**
	 * Used for events 40, 41 and 42; the only button turns off the foreground check and finishes
	 * the activity.
	 */
	private void DisplayError(int resourceId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		
		builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		
		builder.setMessage(resourceId);
		
		builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				TcnShareUseData.getInstance().setAppForegroundCheck(false);
				
				// finish current activity
				m_MainActivity.finish();
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Switches the advert area to the image surface. bPlayImage is false, and nothing changes,
	 * only when the screen is not full screen, the screen saver is enabled, the standby image is
	 * full screen and the screen saver is currently showing.
	 */
	private void setPlayImage()
	{
		boolean bPlayImage = true;

		if(!TcnShareUseData.getInstance().isFullScreen() 	&& 
		   TcnShareUseData.getInstance().isShowScreenProtect() && 
		   TcnShareUseData.getInstance().isStandbyImageFullScreen() &&
		   UICommon.getInstance().isScreenAdvertShowing())
		{
			bPlayImage = false;
		}
		
		// Both surfaces must exist, since the branch below changes both.
		if(m_surface_advert_video == null)
		{
			return;
		}
		
		if(m_surface_advert_image == null)
		{
			return;
		}
		
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
		
		if(bPlayImage)
		{
			if(!(TcnVendIF.getInstance().isPlaying()))
			{
				m_surface_advert_image.setVisibility(View.GONE);
			}
			
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirror of setPlayImage for the video surface, with the same condition deciding whether
	 * anything changes.
	 */
	private void setPlayVideo()
	{
		boolean bPlayVideo = true;

		if(!TcnShareUseData.getInstance().isFullScreen() 	&& 
		   TcnShareUseData.getInstance().isShowScreenProtect() && 
		   TcnShareUseData.getInstance().isStandbyImageFullScreen() &&
		   UICommon.getInstance().isScreenAdvertShowing())
		{
			bPlayVideo = false;
		}
		
		if(m_surface_advert_video == null)
		{
			return;
		}
		
		if(m_surface_advert_image == null)
		{
			return;
		}
		
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
		
		if(bPlayVideo)
		{
			if(!(TcnVendIF.getInstance().isPlaying()))
			{
				m_surface_advert_video.setVisibility(View.GONE);
			}
			
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ignores a null or recycled bitmap, for example when getCodeBitmap returned null for empty
	 * input or a failed encode.
	 */
	private void setQrCode(Bitmap bitmap){

		Log.d(TAG, "setQrCode");
		if (bitmap != null && !bitmap.isRecycled()) {
			if (vision_idewm_img != null) {
				vision_idewm_img.setImageBitmap(bitmap);
			}
		}
	}


	/**
	 * Cancels the dispensing dialog and shows the loading dialog with the shipment-success text
	 * for 60. The title is cMsg only when cMsg is non-empty and iFlags is at least 1; otherwise
	 * the default receive-goods text is used. For example, event 380 with m_lParam2 of 0 gets the
	 * default title even if m_lParam4 has text.
	 */
	private void takeAwayGoodsMenu(int iFlags, String cMsg)
	{
		if (m_OutDialog != null)
		{
			m_OutDialog.cancel();
			TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
		}

		if (cMsg != null && cMsg.length() >= 1 && iFlags >= 1)
		{
			if (m_LoadingDialog == null)
			{
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), cMsg);
			}
			else
			{
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(cMsg);
			}
		}
		else // 无类型出货
		{
			if (m_LoadingDialog == null)
			{
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
						m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
			else
			{
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		}

		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();
	}

	/**
	 * Called for event 73; keeps the old background when no bitmap is returned.
	 */
	public void setBackgroundBitmap()
	{
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();

		if(bitmap != null)
		{
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	private TimerView countTimerView;
	/**
	 * Posting to the main looper lets callers on any thread start the timer; it needs init to have
	 * created countTimerView.
	 */
	public void timeStart() {
		//Timer start
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				countTimerView.start();   // 倒计时
			}
		});
	}

	/**
	 * Just returns its argument; onFinish ignores the result.
	 */
	TimerView.ClearNum mClearNum = new TimerView.ClearNum() {
		@Override
		public boolean isClear(boolean isClear) {
			return isClear;
		}
	};

	/**
	 * 30 * 1000 ms total with 1000 ms ticks gives 30 ticks; onTick does nothing, so only onFinish
	 * has an effect.
	 */
	private void init() {
		countTimerView = new TimerView(30*1000, 1000, m_MainActivity);
		countTimerView.setClearNum(mClearNum);
		TcnVendIF.getInstance().LoggerDebug(TAG, "------init()------");
	}

	/**
	 * CountDownTimer whose only effect is calling the ClearNum callback with true and logging when
	 * time runs out.
	 */
	public static class TimerView extends CountDownTimer {
		private Context mContext;
		ClearNum mClearNum;

		public interface ClearNum {
			boolean isClear(boolean isClear);  //判断数字是否清空
		}

		public TimerView(long millisInFuture, long countDownInterval, Context context) {
			super(millisInFuture, countDownInterval);
			mContext = context;
		}

		@Override
		public void onFinish() {
			// The callback is optional, so it is checked because setClearNum may not have been
			// called.
			if (mClearNum != null) {
				mClearNum.isClear(true);
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "-----onFinish()---false ---");
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		public void setClearNum(ClearNum clearNum) {
			mClearNum = clearNum;
		}
	}

	/**
	 * Only one QR bitmap is kept; each getCodeBitmap call recycles the previous one, so callers
	 * must not keep using an earlier returned bitmap.
	 */
	private Bitmap codeBitmap;
	/**
	 * Returns a 280 by 280 QR bitmap, or null for null or empty input or when QrCode throws.
	 */
	public Bitmap getCodeBitmap(String strWx) { // 获取遮罩层的二维码
		TcnVendIF.getInstance().LoggerDebug(TAG, "getCodeBitmap strWx: " + strWx);

		if (strWx != null && strWx.length() > 0) {
			try {
				// The old bitmap is recycled before the new one is made, so its memory is freed
				// even if creation fails.
				if (codeBitmap != null && !codeBitmap.isRecycled()) {
					codeBitmap.recycle();
					codeBitmap = null;
				}
				codeBitmap = QrCode.createQRImage(strWx, 280, 280, null);
				return codeBitmap;

			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerError(TAG, "getCodeBitmap WriterException e: " + e + " m_WxBitmap: ");
				return null;
			}
		}
		return null;
	}

	VisionStartDialog mVisionStartDialog;

	/**
	 * Called for event 1530 with m_lParam1 as the ID; a new dialog is built each time, full width
	 * and content height, with dimAmount 0 so the screen behind is not darkened.
	 */
	public void cameraid(int id) {
		mVisionStartDialog = new VisionStartDialog(m_MainActivity, id);
		if (mVisionStartDialog != null) {
			Window window = mVisionStartDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.dimAmount = 0.0f;
			window.setAttributes(lp);
			mVisionStartDialog.show();
		}
	}

	/*****************************************************************************************************************************
	 ******** 										售货机回调函数监听器 										 *****
	 *****************************************************************************************************************************/
	private VendListener m_vendListener = new VendListener();
	/**
	 * Central event handler: m_iEventID picks the case, m_lParam1 to m_lParam3 carry numbers and
	 * m_lParam4 carries text. IDs without a case fall to default and are ignored.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo)
		{
			switch(cEventInfo.m_iEventID)
			{
			// 货道物理检测成功数量
			case 1:
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1+ " m_bHasData: " + m_bHasData);
				
				// Stores the reported slot count in the inherited m_listData_count.
				m_listData_count = cEventInfo.m_lParam1;
				
				break;

			case 9:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 0);
				
				break;

			case 10:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 0);
				
				break;
				
			// 显示出货中状态
			case 15:

				{
					// Any open payment dialog is closed before the dispensing dialog appears.
					if (m_DialogPay != null)
					{
						m_DialogPay.dismiss();
					}

					// The dialog text comes from m_lParam4 when present, otherwise the standard
					// shipping text; m_lParam1 is shown as the number.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
					{
						if (m_OutDialog == null)
						{
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
						}
						else
						{
							m_OutDialog.setText(cEventInfo.m_lParam4);
						}

						// cleanData is called only on the custom-text path.
						m_OutDialog.cleanData();
					}
					else
					{
						TcnVendIF.getInstance().LoggerDebug(TAG, "--正在出货-- ");
						if (m_OutDialog == null)
						{
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_shipping));
						}
						else
						{
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
						}
					}

					m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
					m_OutDialog.show();
				}
				break;
			
			// 扣款成功 出货成功
			case 16:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "--扣款成功 出货成功-- " + cEventInfo.m_lParam4);
				
				break;
								
			// 选货货道故障
			case 18:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) 
						+ cEventInfo.m_lParam1 
						+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) 
						+ cEventInfo.m_lParam4);
				
				break;

			case 19:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "--COMMAND_SELECT_GOODS 支付中 选货成功货道号--:" + cEventInfo.m_lParam1 + ",cEventInfo.m_lParam4" + cEventInfo.m_lParam4);
				
				break;

			case 20:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
				
				dismissAllDialog();
				
				break;

			case 21:
				
				// The slot number is added to the toast only when m_lParam1 is positive.
				if (cEventInfo.m_lParam1 > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) 
							+ cEventInfo.m_lParam1 
							+ m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				else
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				
				dismissAllDialog();
				
				break;

			case 22:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				
				break;

			case 23:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				
				break;

			case 27:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				
				break;

			case 29:
			case 30:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				
				break;

			case 31:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				
				break;

			case 32:
				
				if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				
				break;
				
			case 37:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
				
				// 1 shows the screen saver; any other value hides it.
				if(cEventInfo.m_lParam1 == 1)
				{
					showMediaAdScreen();
				}
				else
				{
					hideMediaAdScreen();
				}
				
				break;

			case 40:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
				
				// Events 40, 41 and 42 all open DisplayError, which finishes the activity once
				// confirmed.
				DisplayError(R.string.ui_base_error_configuration);
				
				break;

			case 41:
				
				DisplayError(R.string.ui_base_error_security);
				
				break;

			case 42:
				
				DisplayError(R.string.ui_base_error_unknown);
				
				break;

			case 47:
				
				dismissAllDialog();
				
				break;
				
			// 支付成功
			case 48:
				
				if(TcnVendIF.getInstance().isUserMainBoard())
				{
					if(TcnVendIF.getInstance().isVersionMoreThan22())
					{
						if(TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
						{
						}
					}
				}
				else
				{
					// When isUserMainBoard is false, a successful payment hides the screen saver
					// if it is up.
					if(UICommon.getInstance().isScreenAdvertShowing())
					{
						hideMediaAdScreen();
					}
				}
				break;

			case 51:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				
				dismissAllDialog();
				
				break;

			case 66:
				
				// Events 66 and 72 both switch to video and event 71 to image, each subject to the
				// screen-saver condition in those methods.
				setPlayVideo();
				
				break;
				
			case 71:
				
				setPlayImage();

				break;
				
			case 72:
				
				setPlayVideo();

				break;
				
			case 73:
				
				setBackgroundBitmap();

				break;
				
			// 信号强度
			case 74:
				
				// m_lParam1 picks the link: 1 Wi-Fi, 9 Ethernet, 0 mobile; other values leave the
				// icon unchanged. m_lParam2 gives levels 1 to 4, with any other value using the
				// zero-level icon, and a nonzero m_lParam3 picks the "_b" variant. Example:
				// m_lParam1 0, m_lParam2 3, m_lParam3 1 gives ic_qs_signal_full_3_b.
				if(1 == cEventInfo.m_lParam1)//wifi
				{
					if(cEventInfo.m_lParam2 == 1)
					{
						if(cEventInfo.m_lParam3 == 0)
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
							}
						}
						else
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
							}
						}
					}
					else if(cEventInfo.m_lParam2 == 2)
					{
						if(cEventInfo.m_lParam3 == 0)
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
							}
						}
						else
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
							}
						}
					}
					else if(cEventInfo.m_lParam2 == 3)
					{
						if(cEventInfo.m_lParam3 == 0)
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
							}
						}
						else
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
							}
						}
					}
					else if(cEventInfo.m_lParam2 == 4)
					{
						if(cEventInfo.m_lParam3 == 0)
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
							}
						}
						else
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
							}
						}
					}
					else
					{
						if(cEventInfo.m_lParam3 == 0)
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
							}
						}
						else
						{
							if(main_signal!=null){
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
							}
						}
					}
				}
				else if(9 == cEventInfo.m_lParam1)//Ethernet
				{
					if(cEventInfo.m_lParam3 == 0)
					{
						if(main_signal!=null){
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
						}
					}
					else
					{
						if(main_signal!=null){
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
						}
					}
				}
				else
				{
					if(cEventInfo.m_lParam1 == 0)
					{
						if(cEventInfo.m_lParam2 == 1)
						{
							if(cEventInfo.m_lParam3 == 0)
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
								}
							}
							else
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
								}
							}
						}
						else if(cEventInfo.m_lParam2 == 2)
						{
							if(cEventInfo.m_lParam3 == 0)
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
								}
							}
							else
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
								}
							}
						}
						else if(cEventInfo.m_lParam2 == 3)
						{
							if(cEventInfo.m_lParam3 == 0)
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
								}
							}
							else
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
								}
							}
						}
						else if(cEventInfo.m_lParam2 == 4)
						{
							if(cEventInfo.m_lParam3 == 0)
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
								}
							}
							else
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
								}
							}
						}
						else
						{
							if(cEventInfo.m_lParam3 == 0)
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
								}
							}
							else
							{
								if(main_signal!=null){
									main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
								}
							}
						}
					}
				}
				
				break;

			case 75:
				
				// Only refreshes the help dialog if it has been built.
				if (m_DialogHelp != null)
				{
					m_DialogHelp.refsh();
				}
				
				break;
				
			// 刷新时间
			case 77:
				
				if(m_main_time != null)
				{
					m_main_time.setText(cEventInfo.m_lParam4);
				}
				
				break;

			case 81:
				
				// Rebuilds the machine ID text and the QR code.
				initTitleBar();
				
				break;
				
			case 93:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "--TcnVendEventID.COMMAND_FRAME_NUMBER_3 出货-- ");
				
				takeAwayGoodsMenu(cEventInfo, 0, null);
				
				break;
				
			case 94:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
				
				dismissAllDialog();
				
				break;
				
			// 给予找零
			case 95:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
				break;

			case 98:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) 
						+ cEventInfo.m_lParam4 + "\n" 
						+ m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
				
				break;

			case 99:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				
				break;

			case 107:
				
				// Delegates to the inherited one-key replenish with the value in m_lParam1.
				replenishWithOnekey(cEventInfo.m_lParam1);
				
				break;
				
			// 更新商品
			case 109:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				
				break;
				
			// 显示出货中状态
			case 110:
				
				// This dispensing dialog has no number; the text is set on every call, even when
				// the dialog was just built with it.
				if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}

				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
				m_OutDialog.show();
				
				break;

			case 120:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				
				break;

			case 150:
				
				setPlayStandbyImage();
				
				break;

			case 151:
				
				setPlayStandbyVideo();
				
				break;

			case 158:
				
				// Values below 1000 use the slot-fault text and 1000 or more the slot-error text,
				// so 999 and 1000 produce different toasts.
				if (cEventInfo.m_lParam1 < 1000)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) 
							+ cEventInfo.m_lParam1 + " " 
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) 
							+ cEventInfo.m_lParam2);
				}
				else
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) 
							+ cEventInfo.m_lParam1 + " " 
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) 
							+ cEventInfo.m_lParam2);
				}
				
				break;

			case 159:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
				
				break;

			// U盘拷贝图片
			case 170:
				
				// USB start events build the shared progress dialog if needed; events 171 and 173
				// show success when m_lParam1 is 1, otherwise failure, then dismiss right away,
				// while 175 shows its result and leaves the dialog open until event 178.
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				
				break;

			case 171:
				
				if (m_upProgress != null)
				{
					if (cEventInfo.m_lParam1 == 1)
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					}
					else
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					m_upProgress.dismiss();
				}
				
				break;

			// U盘拷贝日志
			case 172:
				
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				
				break;

			case 173:
				
				if (m_upProgress != null)
				{
					if (cEventInfo.m_lParam1 == 1)
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					}
					else
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					m_upProgress.dismiss();
				}
				
				break;

			// U盘读取配置
			case 174:
				
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				
				break;

			case 175:
				
				if (m_upProgress != null)
				{
					if (cEventInfo.m_lParam1 == 1)
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					}
					else
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
				}
				
				break;

			// U盘修改配置
			case 176:
				
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				// The configuration-change start text has m_lParam1 appended.
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
				
				break;

			case 177:
				
				if (m_upProgress != null)
				{
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
				}
				
				break;

			case 178:
				
				if (m_upProgress != null)
				{
					m_upProgress.dismiss();
				}
				
				break;
				
			case 190:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
				
				break;
				
			// 刷新温度
			case 191:
				
				if (m_main_temperature != null)
				{
					m_main_temperature.setText(cEventInfo.m_lParam4);
				}
				
				break;
				
			case 251:
				
				{
					// Finishes the activity directly, without clearing the foreground check that
					// DisplayError and the qhimg button clear.
					m_MainActivity.finish();
				}
				break;

			case 257:
				
				if (m_OutDialog == null)
				{
					// Communication-wait dialog shown for 20; event 258 closes it.
					m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				m_OutDialog.setShowTime(20);
				m_OutDialog.show();
				
				break;

			case 258:
				
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				
				break;

			case 265:
				
				if (m_DialogSetDeviceInfo != null)
				{
					m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
				}
				
				break;

			case 270:
				
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 280:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 310:
				
				// Events 310 and 311 append the configured unit price to the message text.
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 311:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 313:
				
				// m_lParam1 of -1 shows the coin-back text; 0 shows m_lParam4, or the coin-back
				// success text when m_lParam4 is empty; other values show nothing. Event 314 below
				// follows the same rule.
				if (cEventInfo.m_lParam1 == -1)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				}
				else if (cEventInfo.m_lParam1 == 0)
				{
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
					{
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					else
					{
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				
				break;

			case 314:
				
				if (cEventInfo.m_lParam1 == -1)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				}
				else if (cEventInfo.m_lParam1 == 0)
				{
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
					{
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					else
					{
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				
				break;

			case 318:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 319:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 320:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 337:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 380:
				
				// m_lParam1 picks the stage: 3 shows shipment success with m_lParam2 as flags, 1
				// shortens a showing loading dialog to 2, 8 starts a heating countdown of
				// m_lParam3, 7 shows the heating text, 9 clears the countdown; other values do
				// nothing.
				if (cEventInfo.m_lParam1 == 3)
				{
					takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
				}
				else if (cEventInfo.m_lParam1 == 1)
				{
					if (m_LoadingDialog != null && m_LoadingDialog.isShowing())
					{
						m_LoadingDialog.setShowTime(2);
					}
				}
				else if(cEventInfo.m_lParam1 == 8)
				{
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
					}

					m_OutDialog.setText(cEventInfo.m_lParam4);
					m_OutDialog.setSyTime((int)cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
					m_OutDialog.show();
					
					// The screen saver is requested while the heating countdown dialog is up.
					showMediaAdScreen();
				}
				else if(cEventInfo.m_lParam1 == 7)
				{
					// 开始加热
					if (m_OutDialog != null && !m_OutDialog.isShowing())
					{
						m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
						m_OutDialog.show();
					}
				}
				else if(cEventInfo.m_lParam1 == 9)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.setSyTime(0, "");
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.show();
					}
				}
				
				break;

			case 400:
				
				// Events 400 and 401 update the loading dialog only if it already exists; 401 adds
				// the shipment-fail text.
				if (m_LoadingDialog != null)
				{
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				
				break;

			case 401:
				
				if (m_LoadingDialog != null)
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				
				break;

			case 433:
				
				// m_lParam1 of -1 swaps the loading dialog for the dispensing dialog, numbered
				// with m_lParam2, for 10. Any other value cancels the dispensing dialog and shows
				// the loading dialog with m_lParam4 as text and m_lParam2 as title for 2, so the 1
				// branch and the final branch behave the same.
				if (cEventInfo.m_lParam1 == -1)
				{
					if (m_LoadingDialog != null)
					{
						m_LoadingDialog.cancel();
					}
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
					}
					else
					{
						m_OutDialog.setText(cEventInfo.m_lParam4);
					}
					m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
					m_OutDialog.setShowTime(10);
					m_OutDialog.show();
				}
				else if (cEventInfo.m_lParam1 == 1)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null)
					{
						m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
					}
					else
					{
						m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
				}
				else
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null)
					{
						m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
					}
					else
					{
						m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
				}
				
				break;

			case 450:
				
				if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				
				break;

			case 451:
				
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				
				break;

			case 461:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
				
				break;

			case 462:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				
				break;

			case 465:
				
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				
				break;

			case 467:
				
				card_id = cEventInfo.m_lParam4;
				
				break;

			case 470:
				
				// Only m_lParam1 of -1 produces a toast.
				if (-1 == cEventInfo.m_lParam1)
				{
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				}
				
				break;

			// 进入后台
			case 600:
				
				{
					// The toast is shown first, then UICommon checks permission for back-office
					// entry using m_lParam4.
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
					// 进入后台权限判断
		    		UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
				}
				break;

			case 702:
				{
					int iValue = cEventInfo.m_lParam2;
				}
				
				break;

			case 704:

				TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");

				try
				{
					if(TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType()))
					{
						
					}
				}
				catch(Exception e)
				{
					TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
				}

				break;
				
			// 清空输入
			case 725:
				// Keypad events 725 to 728 go to both the verify dialog and the inherited verify
				// fragment, whichever exist; 727 maps to their cancel method.
				if(m_DialogVerify != null)
				{
					m_DialogVerify.clearAll();
				}
				if(m_fragmentVerify != null)
				{
					m_fragmentVerify.clearAll();
				}
				
				break;
				
			// 输入字符
			case 726:
				if(m_DialogVerify != null)
				{
					m_DialogVerify.input(cEventInfo.m_lParam4);
				}
				if(m_fragmentVerify != null)
				{
					m_fragmentVerify.input(cEventInfo.m_lParam4);
				}
				break;
				
			// 删除输入
			case 727:
				if(m_DialogVerify != null)
				{
					m_DialogVerify.cancel();
				}
				if(m_fragmentVerify != null)
				{
					m_fragmentVerify.cancel();
				}
				
				break;
				
			case 728:
				
				TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
				
				if(m_DialogVerify != null)
				{
					m_DialogVerify.enterSure();
				}
				if(m_fragmentVerify != null)
				{
					m_fragmentVerify.enterSure();
				}
				
				break;
				
			case 729:
				
				// Finishes the activity directly on event 729.
				m_MainActivity.finish();
				
				break;

			case 1501:
				
				// Event IDs map to steps out of order: 1501 gives step 2, 1502 step 3, 1503 step
				// 1.
				ShoppingProcess(2);
				
				break;

			case 1502:
				
				ShoppingProcess(3);
				
				break;

			case 1503:
				
				ShoppingProcess(1);
				
				break;

			case 1530:
				
				cameraid(cEventInfo.m_lParam1);
				
				break;

			case 2010:
				
				// The face-pay dialog is built once and kept in m_DialogPay, which event 15
				// dismisses and showMediaAdScreen checks.
				if (m_DialogPay == null)
				{
					m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
				}
				m_DialogPay.show();
				
				break;

			default:

				break;
			}
		}
	}

	/*****************************************************************************************************************************/

	//按钮点击监听器
	private class ButtonClick implements View.OnClickListener
	{
		/**
		 * Independent ifs, but since the IDs differ at most one branch runs: smimg returns to step
		 * 1, qhimg clears the foreground check and finishes the activity, jsimg sends message 206
		 * and the keyboard button sends 205.
		 */
		@Override
		public void onClick(View v)
		{
			if(R.id.vision_smimg==v.getId()){
				ShoppingProcess(1);
			}
			if(R.id.vision_qhimg==v.getId()){
				TcnShareUseData.getInstance().setAppForegroundCheck(false);
				m_MainActivity.finish();
			}
			if(R.id.vision_jsimg==v.getId()){
				AppToComControl.getInstance().sendMessage(206, -1,-1, null);
			}
			if(R.id.function_bar_btn_keyboard == v.getId())
			{
				AppToComControl.getInstance().sendMessage(205, -1,-1, null);
			}
			
		}
	}
}
