/*
 * Runs the shopping-cart main screen of a vending UI. initCreatView binds the layout views, hands
 * the advert surfaces to UICommon and registers VendListener. onResume then rebuilds the title,
 * banner, balance, bottom goods strip and goods fragment each time the screen comes back, and
 * onPause and onDestroy undo this in reverse. Hardware and payment events reach
 * VendListener.VendEvent, which switches on the event id and routes each event to dialog, toast,
 * cart or screensaver helpers. These helpers share the lazily created dialogs and fragment
 * references held in fields, and the m_bHasData flag decides whether an alive-coil event builds
 * the goods fragment or only refreshes it.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.ShopSuccessDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

/**
 * Used as one shared instance through getInstance. The fields m_MainActivity, m_DialogPay,
 * isAliOpanFace, mResultDialog and the four m_surface_* views are not declared here, so they come
 * from ShopUIBase.
 */
public class ShopUITypeShopCarSeven extends ShopUIBase{

	private static final String TAG = "ShopUITypeShopCarSeven";

    /**
     * Created on the first getInstance call; nothing in this class sets it back to null, so the
     * same object survives onDestroy and is reused by a later initCreatView.
     */
    private static ShopUITypeShopCarSeven m_Instance = null;

    /**
     * Set to false on every onResume and to true by initFragment. Event 1 reads it to choose
     * between building the goods fragment for the first time and only refreshing the existing one.
     */
    private boolean m_bHasData = false;
    
	/**
	 * Static, so the count is kept across screen cycles. onResume reloads it from
	 * getAliveCoilCount and event 1 overwrites it with that event's m_lParam1.
	 */
	private static int m_listData_count = 0;
	
	/**
	 * Built in initCreatView from the values 10000 and 1000 together with m_MainActivity.
	 */
	FragmentSelectionShopcarSeven.TimerView timerView;
	
	private TextView m_main_balance = null;
	private TextView m_main_temperature = null;
	private TextView m_main_time  = null;
	private ShimmerTextView m_ShimmerTextView = null;
	private Shimmer m_Shimmer = null;
	private RelativeLayout m_GoodsLayout = null;
	private FrameLayout m_goods_frame = null;
	private LinearLayout m_function_bar_layout = null;
	
	private TextView m_main_machine_id = null; //设备ID号
	private ImageView main_signal = null;  //网络信号
	private TcnImageView main_advert_right = null;
	private TcnImageView main_image_gouwu = null;
	private TextView m_TextSurfaceView = null;
	
	private ImageView m_ButtonKeyboard = null;
	private ImageView m_ButtonHelp = null;
	private OutDialog m_OutDialog = null;
	private LoadingDialog m_LoadingDialog = null;
	private DialogVerify m_DialogVerify = null;
	private DialogHelp m_DialogHelp = null;
	private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
	
	private TextView mainCarNum;    //购物车数量
	private TextSwitcher m_TextSwitcher = null;
	private RecyclerView main_bottom_rv = null;
	
	private FragmentManager m_fragmentManager  = null;
	private FragmentSelectionShopcarSeven m_fragmentSelection = null;
	private ShopSuccessDialog m_shopSuccessDialog;
	
	
	private FragmentVerify m_fragmentVerify = null;
	/**
	 * One-shot gate for the payment path. Events 19 and 704 set it just before calling
	 * shokeyBoardPay or showDialogPay, and those methods clear it, so calling them without such an
	 * event does nothing past the dialog cleanup.
	 */
	private boolean iskeyBoarPay = false;
	private GoodsRecyclerView goodsRecyclerView;
	private RvAdapter mainRvAdapter;
	/**
	 * Taken from m_lParam3 of event 130, where it is also logged.
	 */
	private int residueGoods;
	private UsbProgressDialog m_upProgress = null;
	

	/**
	 * Each listener object is created once per instance and reused everywhere. Because of that,
	 * the unregisterListener calls in onPause and onDestroy remove the same VendListener object
	 * that initCreatView and onResume registered.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();
    
    /**
     * Lazy singleton; synchronized so that two threads calling it at the same time cannot both see
     * null and build two screens.
     */
    public static synchronized ShopUITypeShopCarSeven getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeShopCarSeven();
        }
        return m_Instance;
    }
	
	@Override
	void initCreatView(MainAct mainAct) {
		 //设置布局
        mainAct.setContentView(R.layout.app_goods_layout_shopcar7);
        
        // UICommon is initialised with the application and the activity before any surface is
        // handed to it in the following steps.
        UICommon.getInstance().init(mainAct.getApplication(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();
        
        //获取屏幕的相关控件
		m_main_machine_id = (TextView)mainAct.findViewById(R.id.title_bar_machine_id);

		m_main_balance = (TextView)mainAct.findViewById(R.id.title_bar_balance);
		
		m_main_temperature = (TextView)mainAct.findViewById(R.id.title_bar_temperature);  //温度
		 
		m_main_time  = (TextView)mainAct.findViewById(R.id.title_bar_time);
		
		main_signal = (ImageView) mainAct.findViewById(R.id.title_bar_signal); //信号
		
		m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video); //视频广告
		// UICommon keeps each surface for advert playback. onDestroy removes the matching surface
		// callbacks before it drops these references.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image); //图片广告
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby); //屏保视频
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby); //屏保图片
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		main_advert_right = (TcnImageView)mainAct.findViewById(R.id.main_advert_right);  //右边大广告
		
		main_image_gouwu = (TcnImageView)mainAct.findViewById(R.id.main_image_gouwu);  //购物车图片
		
		m_GoodsLayout =  (RelativeLayout)mainAct.findViewById(R.id.goods_frame_layout);
		
		m_goods_frame =  (FrameLayout)mainAct.findViewById(R.id.goods_frame);
		
		m_function_bar_layout = (LinearLayout)mainAct.findViewById(R.id.main_function_bar_layout);
	

	     m_ButtonKeyboard = (ImageView) mainAct.findViewById(R.id.function_bar_btn_keyboard); //键盘
        // The buttons are looked up by id and may be absent from the layout, so a listener is
        // attached only when the view was found.
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        m_ButtonHelp = (ImageView) mainAct.findViewById(R.id.function_bar_btn_help); //帮助
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
		
		m_ShimmerTextView = ((ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading));
		// The Shimmer effect lasts 3000 ms per pass. onResume starts it on the loading text only
		// when no alive coils are known yet.
		m_Shimmer = (new Shimmer());
		m_Shimmer.setDuration(3000L);
		
		m_TextSwitcher = ((TextSwitcher) mainAct.findViewById(R.id.main_text_switcher)); //跑马灯
        if (null != m_TextSwitcher) {
            // The TextSwitcher asks this factory for each child it animates between. Every child
            // is a centred red TextView whose size in dip comes from UICommon.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView switcherText = new TextView(mainAct);
                    switcherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                    switcherText.setTextColor(Color.RED);
                    switcherText.setGravity(Gravity.CENTER);
                    return switcherText;
                }
            });
        }
        main_bottom_rv = (RecyclerView) mainAct.findViewById(R.id.main_bottom_rv);
        
        // onResume registers the same listener again; what a second registration does is up to
        // TcnVendIF.
        TcnVendIF.getInstance().registerListener(m_vendListener); //注册事件监听
        
        timerView = new FragmentSelectionShopcarSeven.TimerView(10000L, 1000L, m_MainActivity);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		TcnVendIF.getInstance().registerListener(m_vendListener); //注册事件监听
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
        
		showQuickSetupGuide();//弹出快速设置引导窗口
 		// Cleared before the coil check so that, when no coils are known yet, the next event 1
 		// goes down the initFragment branch instead of refreshing a fragment that onPause removed.
 		m_bHasData = false; //标记没有数据

		// initView must come before the fragment step, because it hides the screensaver and builds
		// main_bottom_rv's adapter, and refresh uses that adapter.
		initView();

		TcnVendIF.getInstance().queryImagePathList(); //请求图片
		
		initTitleBar(); //设置标题
		
		setBackgroundBitmap(); //设置中间商品背景
		
		initTextAd(); //跑马灯
				
		setBalance(); //设置余额
		setBitmapRight(); //设置右边大图
		setBitmapGouwu(); //设置中间购物车logo
		
		m_listData_count = 0;
		// The reset to 0 is overwritten at once by the live count. A count of 0 or less, a null
		// coil list or an empty coil list all lead to the shimmer branch.
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		
		if(TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <=0 || TcnVendIF.getInstance().getAliveCoil().isEmpty()){
			// With no goods yet, the animated loading text stays up until event 1 reports alive
			// coils and calls initFragment.
			m_Shimmer.start(m_ShimmerTextView);
			
		}else {
			initFragment();
		}

    // Starts the banner loop by posting event 706 with position -1 after 1000 ms. switchText turns
    // -1 into index 0, so the first banner line is shown first.
    TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);//跑马灯

	// Null when there were no coils, because then initFragment did not run and onPause had cleared
	// the reference.
	if (null!=m_fragmentSelection)
		m_fragmentSelection.refresh();//刷新购物车

	}
	
	@Override
	public void onPause() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener); //注销事件监听
		// Must run while m_fragmentManager is still set, because removeFragment does nothing once
		// the manager reference is null, and the code further down clears it.
		removeFragment();  //删除碎片
		if(null != m_Shimmer)
		{
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if(null != m_TextSurfaceView)
		{
			m_TextSurfaceView.setVisibility(View.GONE);
		}

		// Dropping the references makes the next getFragmentTransaction build a fresh
		// FragmentSelectionShopcarSeven instead of reusing the removed one.
		if (null!=m_fragmentSelection){
			m_fragmentSelection = null;
		}
		
		if (null!=m_fragmentVerify){
			// FragmentVerify's onDestroyView is called directly here, on top of the removal in
			// removeFragment.
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}
		
		if (null!=m_fragmentManager){
			m_fragmentManager = null;
		}
	}
	
	@Override
	public void onDestroy() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener); //注销事件监听
		TcnVendIF.getInstance().showSystembar(); //恢复顶部状态栏
		if(goodsRecyclerView!=null){
			goodsRecyclerView.stopAllScroll();
		}
		
		if(null != m_DialogPay)
		{
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if(m_DialogPay.isShowing()){
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
		}
		
		if(null != m_DialogVerify)
		{
			m_DialogVerify.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);
			if(m_DialogVerify.isShowing()){
				m_DialogVerify.dismiss();
			}
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}
		
		if(null != m_DialogHelp)
		{
			m_DialogHelp.setOnDismissListener(null);
			m_DialogHelp.setOnShowListener(null);
			if(m_DialogHelp.isShowing()){
				m_DialogHelp.dismiss();
			}
			m_DialogHelp.deInit();
			m_DialogHelp = null;
		}
		
		if(null != m_DialogSetDeviceInfo)
		{
			m_DialogSetDeviceInfo.setOnDismissListener(null);
			m_DialogSetDeviceInfo.setOnShowListener(null);
			if(m_DialogSetDeviceInfo.isShowing()){
				m_DialogSetDeviceInfo.dismiss();
			}
			m_DialogSetDeviceInfo.deInit();
			m_DialogSetDeviceInfo = null;
		}


		// Each surface is unregistered from UICommon before its reference is cleared; the UICommon
		// calls receive the view, so the order matters.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		main_advert_right = null;
		m_surface_standby_image = null;
		main_image_gouwu = null;
		// The shimmer is cancelled before it is dropped, so no animation keeps running on the
		// detached text view.
		if(null != m_Shimmer) {
			m_Shimmer.cancel();
			m_Shimmer = null;
		}
		if(null != m_upProgress)
		{
			m_upProgress.dismiss();
			m_upProgress.deInit();
			m_upProgress = null;
		}
		
		if(null != m_OutDialog){
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		if(null != m_LoadingDialog){
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}
		if(null != m_shopSuccessDialog){
			m_shopSuccessDialog.deInit();
			m_shopSuccessDialog = null;
		}
		if(null != m_TextSurfaceView){
			m_TextSurfaceView = null;
		}
		
		if(null != m_ButtonKeyboard){
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}
		if(null != m_ButtonHelp){
			m_ButtonHelp.setOnClickListener(null);
			m_ButtonHelp = null;
		}
		
		if(null != m_TextSwitcher){
			m_TextSwitcher = null;
		}
		
		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_goods_frame = null;
		m_GoodsLayout = null;
		m_main_balance = null;
		m_main_temperature = null;
		m_main_time = null;
		m_Shimmer = null;
		m_function_bar_layout = null;
		m_main_machine_id = null;
		main_signal = null;
		m_fragmentManager = null;
		m_OutDialog = null;
		m_LoadingDialog = null;
	}
	
	
	// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function：初始化标题
		 * 
		 */
		protected void initTitleBar() {
			// isFuPinServerAddress picks the label: one branch puts a fixed literal and the
			// ui_base tip in front, the other uses the app tip. The machine id from
			// TcnShareUseData follows in both cases.
			if(TcnVendIF.getInstance().isFuPinServerAddress()){
				m_main_machine_id.setText("(扶贫) "+m_MainActivity.getString(R.string.ui_base_machine_id_tip)+TcnShareUseData.getInstance().getMachineID());
			}else {
				m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip)+TcnShareUseData.getInstance().getMachineID());
			}
		}
		
		/**
		 * Hides the screensaver before initRv, so that initRv's refresh sees the screensaver flag
		 * already cleared and hides the bottom strip.
		 */
		protected void initView(){
			if(null != m_TextSurfaceView){
				m_TextSurfaceView.setVisibility(View.VISIBLE);
				if (!TcnShareUseData.getInstance().isShowShopping()){
					m_function_bar_layout.setVisibility(View.GONE);
				}
			}
			hideMediaAdScreen(); //隐藏屏保
			initRv();
		}
		
		private void initRv(){
			// The hide request is sent only while no payment screen is up, according to
			// UICommon.isPayShowing.
			if (!UICommon.getInstance().isPayShowing()){
				TcnVendIF.getInstance().reqShowOrHideAdMedia(1); //主动隐藏屏保
			}

			// A new horizontal layout manager, adapter and GoodsRecyclerView are created on every
			// onResume. The adapter starts from getDataListBottom and the goods-code display
			// setting.
			main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity,
					LinearLayoutManager.HORIZONTAL, false));
			mainRvAdapter = new RvAdapter(m_MainActivity,TcnVendIF.getInstance().getDataListBottom(),TcnShareUseData.getInstance().isShowByGoodsCode());
			mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom7);
			main_bottom_rv.setAdapter(mainRvAdapter);
			// Called after setAdapter so that the adapter gets the current bottom list and the
			// strip's visibility matches the screensaver state.
			refresh();

			// GoodsRecyclerView drives the automatic scrolling of the strip. startScrollSingle
			// starts it; pauseRvScroll and playRvScroll later hold and resume it as the
			// screensaver hides and shows.
			goodsRecyclerView=new GoodsRecyclerView(m_MainActivity,main_bottom_rv);
			goodsRecyclerView.startScrollSingle();
		}

		private void pauseRvScroll(){
			if(goodsRecyclerView!=null){
				goodsRecyclerView.pauseScroll();
			}
		}
		private void playRvScroll(){
			if(goodsRecyclerView!=null){
				goodsRecyclerView.playScroll();
			}

		}

		/**
		 * Gives the adapter the current bottom list when one exists. Visibility is then always
		 * recomputed from the screensaver flag, even when the adapter is null.
		 */
		private void refresh(){
			if(mainRvAdapter!=null){
				mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
			}

			showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
		}

		/**
		 * The strip shows only while the screensaver is up and the bottom list is not empty. For
		 * example, screensaver on with 0 items gives GONE, screensaver on with 3 items gives
		 * VISIBLE, and screensaver off gives GONE whatever the count.
		 */
		private void showOrHideRv(boolean isScreenSave){
			if(isScreenSave){
				
				if (TcnVendIF.getInstance().getDataListBottomCount()>0){  
					main_bottom_rv.setVisibility(View.VISIBLE);
				}else{
					main_bottom_rv.setVisibility(View.GONE);
				}
			}else {
				main_bottom_rv.setVisibility(View.GONE);
			}

		}
		
		protected void initTextAd()
		{
			if(null != m_TextSurfaceView)
			{
				m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
			}
		}



		/**
		 * 设置大图
		 */
		private void setBitmapRight() {
			if (null != main_advert_right){
				if (null!= TcnVendIF.getInstance().getRightBitmap()){
					main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
				}else {
					if (!TcnVendIF.getInstance().isZh(m_MainActivity)){
						main_advert_right.setImageBitmap(null);
						main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
					}
				}
			}
		}

		/**
		 * 设置购物车
		 */
		protected void setBitmapGouwu() {
			if (null != main_image_gouwu){
				if (null!= TcnVendIF.getInstance().getBitmapGouwu()){
					main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
				}else {
					if (!TcnVendIF.getInstance().isZh(m_MainActivity)){
						main_image_gouwu.setImageBitmap(null);
						main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
					}
				}
			}
		}
		/**
		 * Function: 返回主界面
		 * 
		 */
		private void backMainMenu() {
			setBalance();//余额刷新
			m_fragmentManager = m_MainActivity.getFragmentManager();
			m_fragmentManager.beginTransaction();
			
			if (null != m_OutDialog)
			{
				m_OutDialog.dismiss();
			}
			if (null != m_LoadingDialog)
			{
				m_LoadingDialog.dismiss();
			}
			if (null != m_shopSuccessDialog)
			{
				m_shopSuccessDialog.dismiss();
			}
		}
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 设置余额
		 * 
		 */
		private void setBalance()
		{
			if(null != m_main_balance)
			{
				String balance = TcnVendIF.getInstance().getBalance();
				if(null != balance && balance.length() > 0 && Double.valueOf(balance) > 0)
				{
					m_main_balance.setVisibility(View.VISIBLE);
					m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
				}
				else
				{
					m_main_balance.setVisibility(View.GONE);
				}
			}
		}
		
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 设置取货菜单
		 * 
		 */
		private void takeAwayGoodsMenu(final int coil, String disp)
		{
			if (null != m_OutDialog)
			{
				m_OutDialog.cancel();
			}
			// disp becomes the title only when it is non-empty and coil is at least 1. With coil 0
			// or an empty disp, the generic receive-goods string is used instead.
			if (null !=disp && disp.length()>= 1 && coil >=1)
			{
				if(null == m_LoadingDialog)
				{
					m_LoadingDialog =  new LoadingDialog(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_shipment_success),disp);
				}
				else
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(disp);
				}
			}
			else{
				if(null == m_LoadingDialog)
				{
					m_LoadingDialog =  new LoadingDialog(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_shipment_success),m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
				else
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}
			// The dialog's show time is set before show, and reuse of the dialog means the last
			// setter wins for the next display.
			m_LoadingDialog.setShowTime(60);
			m_LoadingDialog.show();
		}
		
		/**
		 * 设置商品区背景图
		 */
		public void setBackgroundBitmap() {
			Bitmap bmpTemp = TcnVendIF.getInstance().getBackgroundBitmap();
			if (null != bmpTemp) {
				m_GoodsLayout.setBackground(new BitmapDrawable(bmpTemp));
			}
		}
		
		/**
		 * Function: 选中键盘按键
		 * 
		 */
		private void selectKeyboard()
		{
			if(null == m_ButtonKeyboard)
			{
				return;
			}
			m_ButtonKeyboard.setSelected(true);
		}
		
		/**
		 * Works only when m_fragmentManager is set. Only getFragmentTransaction, backMainMenu,
		 * showDialogPay and shokeyBoardPay set it, so if none of them ran since the last onPause,
		 * nothing is removed.
		 */
		private void removeFragment(){
 		    if(null != m_fragmentManager)
 		    {
 		    	FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
 		    	if (null != fragmentTransaction){
 		    		
 		    		  if(null != m_fragmentSelection) 
 			    		 fragmentTransaction.remove(m_fragmentSelection);
 		    		  if(null != m_fragmentVerify) 
 		    		     fragmentTransaction.remove(m_fragmentVerify);
 		    		  
 		    		  fragmentTransaction.commit();
 		    	}
 		    }
 		}
		
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 啟動FragmentSelection
		 * 
		 * @return FragmentTransaction
		 */
		private FragmentTransaction getFragmentTransaction()
		{
			m_fragmentManager = m_MainActivity.getFragmentManager();
			FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
			
			if(null == m_fragmentSelection) {
				m_fragmentSelection = new FragmentSelectionShopcarSeven()  ;
				fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
			} else {
				if(!m_fragmentSelection.isAdded()) {
					fragmentTransaction.remove(m_fragmentSelection);
					m_fragmentSelection = new FragmentSelectionShopcarSeven();
					fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
				}
			}
		
			return fragmentTransaction;
		}
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function： 显示系统错误信息
		 * 
		 * @param iId
		 * 
		 */
		private void DisplayError(int iId)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
			
			builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		
			builder.setMessage(iId);
		
			builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					AppToComControl.getInstance().sendMessage(206, -1, -1, null);
				}
			});
			
			builder.create().show();
		}
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 关闭所有对话框
		 */
		private void dismissAllDialog()
		{
			// Skipped while the activity is finishing, so that dialogs are not dismissed on a
			// window that is going away.
			if (m_MainActivity.isFinishing()) return;
			
			// The ship-success flag in UICommon is cleared before the help and verify dialogs
			// close. The pay dialog is not handled here.
			UICommon.getInstance().setShipSuccessed(false);
			
			if (null != m_DialogHelp)
			{
				m_DialogHelp.dismiss();
			}
			if (null != m_DialogVerify)
			{
				m_DialogVerify.dismiss();
			}
		}
		
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 显示支付界面
		 * 
		 */
		private void showDialogPay()
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: "+System.currentTimeMillis());
			if (!TcnShareUseData.getInstance().isShowShopping())
			{
				return ;
			}
			if (m_MainActivity.isFinishing()) return;
			
			if (null != m_DialogHelp)
			{
				m_DialogHelp.dismiss();
			}
			if (null != m_DialogVerify)
			{
				m_DialogVerify.dismiss();
			}
			
			m_fragmentManager = m_MainActivity.getFragmentManager();
			m_fragmentManager.beginTransaction();
			// The flag is consumed before the dialog opens, so a second call without a new event
			// 704 does not reopen payment.
			if (iskeyBoarPay){
				iskeyBoarPay = false;
				if (null != m_DialogPay)
				{
					// An existing pay dialog of any kind is reused and shown only when it is
					// hidden. The isAliOpanFace choice below applies only when no pay dialog
					// exists yet.
					if(!m_DialogPay.isShowing())
						m_DialogPay.show();
				}
				else if (null == m_DialogPay)
				{
					// The face-sign dialog or a plain DialogPay is wired and shown immediately.
					if (isAliOpanFace){
						m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
						m_DialogPay.setOnDismissListener(m_DismissListener);
						m_DialogPay.setOnShowListener(m_ShowListener);
						m_DialogPay.show();
					}else {
						m_DialogPay = new DialogPay(m_MainActivity);
						m_DialogPay.setOnDismissListener(m_DismissListener);
						m_DialogPay.setOnShowListener(m_ShowListener);
						m_DialogPay.show();
					}
				}
			}
		}
		
		/**
		 * Uses the same gating as showDialogPay. Instead of opening a dialog, it passes event 19's
		 * payment type on to the goods fragment's setpay, and only when the fragment exists.
		 */
		private void shokeyBoardPay(int payType){
			TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: "+System.currentTimeMillis());
			if (!TcnShareUseData.getInstance().isShowShopping())
			{
				return ;
			}
	    if (m_MainActivity.isFinishing()) return;
			//关闭弹窗
			if (null != m_DialogHelp)
			{
				m_DialogHelp.dismiss();
			}
			if (null != m_DialogVerify)
			{
				m_DialogVerify.dismiss();
			}
			m_fragmentManager = m_MainActivity.getFragmentManager();
			m_fragmentManager.beginTransaction();
			if (iskeyBoarPay){
				iskeyBoarPay = false;
			if (null != m_fragmentSelection)
			{
				m_fragmentSelection.setpay(payType);
			}
		}
		}
		/////弹出快速设置引导
		protected void showQuickSetupGuide() {
			if(TcnShareUseData.getInstance().isQuickSetupGuideOpen())
			{
				if(null != m_main_machine_id){
					m_main_machine_id.post(new Runnable() {
						@Override
						public void run() {
							if(null == m_DialogSetDeviceInfo) m_DialogSetDeviceInfo =  new DialogSetDeviceInfo(m_MainActivity);
							m_DialogSetDeviceInfo.show();
						}
					});
				}
			}
		}
		
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 处理屏保效果
		 * 
		 * @param bShow
		 */
		@Override
		protected void setStandbyAdvert(final boolean bShow) {
			if (TcnShareUseData.getInstance().isFullScreen()){
				m_GoodsLayout.post(new Runnable()
				{
					public void run()
					{
						if (bShow)
						{
							m_goods_frame.setVisibility(View.GONE);
	
							showScree();
						}
						else{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							m_goods_frame.setVisibility(View.VISIBLE);
						}
					}
				});
			}else{
				m_GoodsLayout.post(new Runnable()
				{
					public void run()
					{
						// In this mode the screensaver covers only part of the screen. The goods
						// frame turns INVISIBLE rather than GONE, so it keeps its space. The
						// normal advert is stopped and its two surfaces are hidden, and restoring
						// brings them back.
						if (TcnShareUseData.getInstance().isStandbyImageFullScreen()){
							TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: "+bShow);
							if (bShow)
							{
								TcnVendIF.getInstance().stopPlayAdvert();

								m_goods_frame.setVisibility(View.INVISIBLE);
								if (null!=m_surface_advert_video)
									m_surface_advert_video.setVisibility(View.GONE);
								if (null!=m_surface_advert_image)
									m_surface_advert_image.setVisibility(View.GONE);

								showScree();
							}
							else{
								TcnVendIF.getInstance().stopPlayStandbyAdvert();
								hideScree();
								m_goods_frame.setVisibility(View.VISIBLE);
								if (null!=m_surface_advert_video)
									m_surface_advert_video.setVisibility(View.VISIBLE);
								if (null!=m_surface_advert_image)
									m_surface_advert_image.setVisibility(View.VISIBLE);

							}
							// Only in this mode does the bottom goods strip follow the
							// screensaver. It appears with it when the bottom list is not empty.
							showOrHideRv(bShow);
						}else {
							if (bShow)
							{
								m_goods_frame.setVisibility(View.GONE);

								showScree();
							}
							else{
								TcnVendIF.getInstance().stopPlayStandbyAdvert();
								hideScree();
								m_goods_frame.setVisibility(View.VISIBLE);
							}
						}

					}
				});
			}

		}
		
		/**
		 * Reached from event 71. Playback is suppressed only in the partial-screen case where the
		 * screensaver is on and the standby image fills the screen, so the ad surfaces stay hidden
		 * under it.
		 */
		private void setPlayImage() {
			
			boolean bPlayImage = true;
			
			if(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() &&  TcnShareUseData.getInstance().isStandbyImageFullScreen())
			{
				if(UICommon.getInstance().isScreenAdvertShowing())
				{
					bPlayImage = false;
				}
			}
			
			// Both surfaces are nulled in onDestroy, so a late event 71 after teardown returns
			// here.
			if(null == m_surface_advert_video) {
				return;
			}

			if(null == m_surface_advert_image) {
				return;
			}
			
			TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
			
			// The net result is the video surface GONE and the image surface VISIBLE.
			if(bPlayImage) {
				if(!TcnVendIF.getInstance().isPlaying()) {
					m_surface_advert_image.setVisibility(View.GONE);
				}

				m_surface_advert_video.setVisibility(View.GONE);
				m_surface_advert_image.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * 设置布局里面的视频
		 */
		private void setPlayVideo() {
			boolean bPlayVideo = true;
			
			if(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() &&  TcnShareUseData.getInstance().isStandbyImageFullScreen())
			{
				if(UICommon.getInstance().isScreenAdvertShowing())
				{
					bPlayVideo = false;
				}
			}
			
			if(null == m_surface_advert_video) {
				return;
			}

			if(null == m_surface_advert_image) {
				return;
			}
			
			TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
			
			if(bPlayVideo) {
				if(!TcnVendIF.getInstance().isPlaying()) {
					m_surface_advert_video.setVisibility(View.GONE);
				}
				
				m_surface_advert_image.setVisibility(View.GONE);
				m_surface_advert_video.setVisibility(View.VISIBLE);
			}
		}

		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 显示屏保广告，清空购物车
		 */
		private void showMediaAdScreen() {
			if(!TcnShareUseData.getInstance().isShowScreenProtect()) {
				return;
			}
			if(UICommon.getInstance().isScreenAdvertShowing()) {
				return;
			}
			//		如果二维码付款界面或密码键盘界面打开时不开启屏幕保护
			if((null != m_DialogPay && m_DialogPay.isShowing()) || (null != m_DialogVerify && m_DialogVerify.isShowing()) || (null != m_DialogHelp && m_DialogHelp.isShowing())) {
				TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
				return;
			}
			// Entering the screensaver empties the cart through the fragment's cleanCar, so a
			// customer who walks away does not leave items behind.
			if (null!=m_fragmentSelection){
				m_fragmentSelection.cleanCar();
			}

			setStandbyAdvert(true);
			playRvScroll();
			UICommon.getInstance().setScreenAdvertShow(true);

		}
			
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 隐藏屏保，显示商品
		 */
		private void hideMediaAdScreen() {
			if(!TcnShareUseData.getInstance().isShowScreenProtect()) {
				return;
			}
			
			TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
			
			hideMediaAdNotRestart();
			pauseRvScroll();
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		
		// *****************************************************************************************
		// *****************************************************************************************
		/**
		 * Function: 隐藏屏保并停止屏保切换请求
		 */
		private void hideMediaAdNotRestart() {
			TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
			if(!TcnShareUseData.getInstance().isShowScreenProtect()) {
				return;
			}
			setStandbyAdvert(false);
			
			TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
			UICommon.getInstance().setScreenAdvertShow(false);
			
		}


		/**
		 * Reached from event 702 with m_lParam2. A count of 0 makes the badge INVISIBLE, which
		 * keeps its space; any other value, negatives included, is shown as text.
		 */
		private void setCarnum(int carnum) {
           if(null != mainCarNum){
			   if (carnum==0){
				   mainCarNum.setVisibility(View.INVISIBLE);
			   }else {
				   mainCarNum.setText(""+carnum);
				   mainCarNum.setVisibility(View.VISIBLE);
			   }
		   }
		}

	/**
	 * 把货道商品加入购物车
	 * @param mShipCarSno 货道号
	 */
	private void showCar(int mShipCarSno) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: "+mShipCarSno);
		m_fragmentSelection.addcars(TcnVendIF.getInstance().getCoilInfo(mShipCarSno));
	}

	/**
	 * 清空当前购物车
	 */
	private void dismissGoodsCar() {
		CommualCarData.getInstall().cleanData();
	}

	@Override
	protected void OnHandShipping(int coil){
		super.OnHandShipping(coil);
		setBalance();
	}
	
	/**
	 * Reached from onResume with coils, and from the first event 1 after onResume. It hides the
	 * screensaver, stops the loading shimmer, then commits a show of the goods fragment in
	 * m_goods_frame.
	 */
	private void initFragment(){
         hideMediaAdScreen();
		if(null != m_Shimmer && m_Shimmer.isAnimating()) {
			m_Shimmer.cancel();
		}
		
		m_ShimmerTextView.setVisibility(View.GONE);
		
		FragmentTransaction fragmentTransaction =getFragmentTransaction();
		
		// Set before the commit, so any later event 1 only refreshes this fragment instead of
		// building another.
		m_bHasData = true;
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
		
		if(null != m_fragmentSelection) {
            fragmentTransaction.show(m_fragmentSelection).commit();
        }
	}

	//切换跑马灯文字
	private void switchText(int position) {
		if(m_TextSwitcher!=null){
			String advertText = TcnShareUseData.getInstance().getAdvertText();
			String[] groups =null;
			int maxLength=0;
			if (!TextUtils.isEmpty(advertText)) {
				     // Trimming removes surrounding newlines, so "A\n" becomes "A" and is treated
				     // as a single line, while "A\nB\nC" splits into 3 lines.
				     advertText = advertText.trim();
                if (advertText.contains("\n")) {
                    groups = advertText.split("\n");
                }
                if (groups != null && groups.length > 0) {
                    maxLength = groups.length;
                    // Advances with wrap-around. With 3 lines, position -1 becomes 0, 0 becomes 1,
                    // 1 becomes 2, and 2 wraps to 0.
                    if (position >= maxLength - 1) {
                        position = 0;
                    } else {
                        position = position + 1;
                    }
                    m_TextSwitcher.setText( groups[position]);
                }else{
                    // Single-line text is shown as is and the state resets to position 0 with 1
                    // line. Empty text changes nothing and reposts the incoming position with
                    // count 0.
                    m_TextSwitcher.setText(advertText);
					position =0;
					maxLength =1;
                }
			}
			TcnVendIF.getInstance().sendMsgToUIDelay(706, position, maxLength, -1L, 10000L, null);

		}
	}

	@Override
	protected void shipmenting(VendEventInfo cEventInfo) {
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		if (null!=m_DialogPay)
		{
			UICommon.getInstance().setCanRefund(false);
			m_DialogPay.dismiss();
		}
		Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
		// When no coil matches m_lParam1, no out dialog is shown for this shipment.
		if (coilInfo != null){
			// A non-empty m_lParam4 replaces the default shipping text, and cleanData runs only on
			// that path.
			if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0)
			{
				if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, coilInfo.getOtherParam1(), cEventInfo.m_lParam4);
				}
				else
				{
					m_OutDialog.setText(cEventInfo.m_lParam4);
				}
				m_OutDialog.cleanData();
			}
			else
			{
				if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, coilInfo.getOtherParam1(), m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}
				else
				{
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}
			}
			m_OutDialog.setNumber(coilInfo.getOtherParam1());
			m_OutDialog.show();
		}

	}

	@Override
	protected void showResult(int errorCode, String disp, int code, FacePayInfo mFacePayInfo) {
		if (null!=m_fragmentSelection){
			m_fragmentSelection.cleanCar();
		}
        if (m_DialogPay !=null)
        	m_DialogPay.dismiss();
    	if (errorCode == 2) {
	    	initResultDialog();
	    	mResultDialog.show(errorCode,disp,code,mFacePayInfo);
		}
	}

	@Override
	protected void shipSuccessTips(VendEventInfo cEventInfo) {
		if (null!=m_fragmentSelection){
			m_fragmentSelection.cleanCar();
		}
		if (isAliOpanFace && null!=cEventInfo ){//刷脸支付出货成功，显示结果
			showResult(3,"",8, AliFacePayControl.getInstall().httpReund(true,cEventInfo.GetlParam1(),cEventInfo.GetlParam5(),cEventInfo.GetlParam7()));
		}
		// The screen size in TcnShareUseData picks the success UI. SCREEN_INCH[1] uses
		// ShopSuccessDialog; any other size uses the shared LoadingDialog.
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if(null != m_OutDialog){
				m_OutDialog.cancel();
			}
			if(m_shopSuccessDialog!=null){
				m_shopSuccessDialog.cancel();
			}
			
			if(m_shopSuccessDialog==null){
				m_shopSuccessDialog = new ShopSuccessDialog(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
			
			// The show time is 2 unless the data type is DATA_TYPE[1] or DATA_TYPE[44]. Those two
			// types get 60 when isVersionMoreThan22 is true, and 3 otherwise.
			if(!TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType()) && !TcnConstant.DATA_TYPE[44].equals(TcnShareUseData.getInstance().getTcnDataType())) {
				m_shopSuccessDialog.setShowTime(2);

			}else{
				if(TcnVendIF.getInstance().isVersionMoreThan22()) {
					m_shopSuccessDialog.setShowTime(60);
				}else{
					m_shopSuccessDialog.setShowTime(3);
				}
			}

			m_shopSuccessDialog.show();
		}else {
			// Only for DATA_TYPE[0] is a still-open pay dialog closed on this path.
			if ( TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()) )
			{
				if (m_DialogPay !=null && m_DialogPay.isShowing() )
				{
					m_DialogPay.dismiss();
				}
			}
			
			if(null != m_OutDialog){
				m_OutDialog.cancel();
			}
			
			String liftMode = TcnShareUseData.getInstance().getLiftMode();
			// LIFT_MODE[1] switches the title to the take-away-box tip; every other mode uses the
			// receive-goods tip.
			if(TcnConstant.LIFT_MODE[1].equals(liftMode)) {
				if(null == m_LoadingDialog)  {	
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),m_MainActivity.getString(R.string.ui_base_tip_take_away_box));			
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
				}
			} else {
				if(null == m_LoadingDialog)  {	
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),m_MainActivity.getString(R.string.ui_base_notify_receive_goods));			
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}

			// Same show-time rule as the ShopSuccessDialog branch: 2, or 60 or 3 for DATA_TYPE[1]
			// and DATA_TYPE[44], depending on isVersionMoreThan22.
			if(!TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType()) && !TcnConstant.DATA_TYPE[44].equals(TcnShareUseData.getInstance().getTcnDataType())) {
				m_LoadingDialog.setShowTime(2);

			}else{
				if(TcnVendIF.getInstance().isVersionMoreThan22()) {
					m_LoadingDialog.setShowTime(60);
				}else{
					m_LoadingDialog.setShowTime(3);
				}
			}

			m_LoadingDialog.show();
		}
	}

	@Override
	protected void shipFail(VendEventInfo cEventInfo) {
		if (null!=m_fragmentSelection){
			m_fragmentSelection.cleanCar();
		}
		if (isAliOpanFace){//退款并显示结果
			AliFacePayControl.getInstall().httpReund(false,cEventInfo.GetlParam1(),cEventInfo.GetlParam5(),cEventInfo.GetlParam7());
			showResult(4,"",8);
		}if(null != m_OutDialog){
			m_OutDialog.cancel();
		}if(null == m_LoadingDialog)
		{	
			m_LoadingDialog =  new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail),m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
		}
		// Text and title are set again after construction, so a reused dialog that last showed
		// success now shows the failure strings.
		m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
		m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
		m_LoadingDialog.setShowTime(2);
		m_LoadingDialog.show();
	}

	void onstart() {}

	// *****************************************************************************************
	// 处理售货事件
	// *****************************************************************************************
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			Log.d("VendListener", "VendEvent: "+cEventInfo.m_iEventID); 
			switch (cEventInfo.m_iEventID) {

			case 98: //卡退款成功
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 +"\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
				break;

			case 99: //余额更新
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				break;

			case 1: //找到活动货道
				// The event carries the alive-coil count in m_lParam1. The first such event after
				// onResume builds the fragment; later ones only refresh it.
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1+" m_bHasData: "+m_bHasData);
				m_listData_count = cEventInfo.m_lParam1;
				if(!m_bHasData) {
					initFragment();
				} else {
					if (null != m_fragmentSelection)
					{
						m_fragmentSelection.refresh();
					}
				}
				break;

			case 14:
				setBalance();
				break;

			// Manual shipment from event 15. The slot number in m_lParam1 labels the out dialog as
			// a string, and a non-empty m_lParam4 replaces the default shipping text.
			case 15: //手动出货
				OnHandShipping(cEventInfo.m_lParam1);
				if (null != m_DialogPay)
				{
					m_DialogPay.dismiss();
				}
				if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0)
				{
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
					}
					else
					{
						m_OutDialog.setText(cEventInfo.m_lParam4);
					}
					m_OutDialog.cleanData();
				}
				else if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}
				else
				{
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}
				m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
				m_OutDialog.show();
				break;

			case 16: //出货成功
				TcnLog.getInstance().LoggerDebug("App", TAG, "seven_and_ten", "--出货成功_SHIPMENT_SUCCESS ---");
				shipSuccessTips(cEventInfo);
				break;

			case 17: //出货失败
				TcnLog.getInstance().LoggerDebug("App", TAG, "seven_and_ten", "--出货失败_SHIPMENT_FAILURE ---");
				shipFail(cEventInfo);
				break;

			case 18: //货道故障
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
				break;

			case 19: //准备支付
				// The flag has to be set before the call, because shokeyBoardPay returns early
				// without it.
				iskeyBoarPay = true;
				shokeyBoardPay(cEventInfo.m_lParam1);
				break;

			case 20: //无效货道
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
				dismissAllDialog();
				break;

			case 21: //售罄
				// The slot number is in the sold-out toast only when m_lParam1 is positive; 0 or a
				// negative value gives the plain sold-out text.
				if (cEventInfo.m_lParam1 > 0) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				} else {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				dismissAllDialog();
				break;

			case 22: //退币事件
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				break;
				
			case 23: //退币成功
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				break;

			// These ids are listed only so they stop here instead of reaching the default
			// addLister.
			case 24:
			case 25:
			case 26:
			case 703:
			case 708:
				break;

			case 27:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 51:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				dismissAllDialog();
				break;

			case 66:
				setPlayVideo();
				break;

			case 90:
				backMainMenu();
				break;

            case 107:
                replenishWithOnekey(cEventInfo.m_lParam1);
                break;

			case 109:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				break;

			// No slot number is known here, so the out dialog is created with an empty number and
			// the default shipping text.
			case 110:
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

			// Slot, size and remaining count are read from the event. Only residueGoods is kept;
			// all three are logged.
			case 130: {
				int slotNo = cEventInfo.m_lParam1;
				int size = cEventInfo.m_lParam2;
				residueGoods = (int) cEventInfo.m_lParam3;
				TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + size);
				break;
			}

			case 150:
				setPlayStandbyImage();
				break;

			case 151:
				setPlayStandbyVideo();
				break;

			// m_lParam1 below 1000 uses the slot-fault label; 1000 and above use the slot-error
			// label. m_lParam2 is shown as the code in both cases.
			case 158:
				if (cEventInfo.m_lParam1 < 1000) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					break;
				}
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				break;

			case 159:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
				break;
				
			// USB progress events share one UsbProgressDialog. Start events create it lazily, and
			// end events update and dismiss it only if a start event created it before.
			case 170: //图片复制开始
				if(null == m_upProgress) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				break;
				
			case 171: //图片复制结束
				if(null != m_upProgress)
				{
					// m_lParam1 equal to 1 shows the success text; any other value shows the fail
					// text. The dialog is dismissed right after in both cases.
					if(cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					
					m_upProgress.dismiss();
				}
				break;
				
			case 172: //日志复制开始 
				if(null == m_upProgress) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				break;
				
			case 173: //日志复制结束
				if(null != m_upProgress)
				{
					if(cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					
					m_upProgress.dismiss();
				}
				break;
			
			case 174: //配置文件读取开始 
				if(null == m_upProgress) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				break;
				
			// Unlike the other end events, the config-read result leaves the dialog open. Event
			// 178 closes it later.
			case 175: //配置文件读取结果
				if(null != m_upProgress) {
					if(cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
				}
				break;
				
			case 176: //配置文件更新开始
				if(null == m_upProgress) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
				break;
				
			case 177: //配置文件更新存储
				if(null != m_upProgress) {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
				}
				break;
				
			case 178: //配置文件更新停止
				if(null != m_upProgress) {
					m_upProgress.dismiss();
				}
				break;

			case 190: //显示测试故障码
				// Event 455 re-sends a failed add-to-cart message as event 190, and this case then
				// shows that message as a toast.
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
				break;
				
			case 191: //更新温度
				if(null != m_main_temperature)
				{
					m_main_temperature.setText(cEventInfo.m_lParam4);
				}
				break;

			case 251:
				m_MainActivity.finish();
				break;

			// Shows a wait dialog with show time 20; event 258 dismisses it if it exists.
			case 257:
				if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				m_OutDialog.setShowTime(20);
				m_OutDialog.show();
				break;
				
			case 258:
				if(null != m_OutDialog)
				{
					m_OutDialog.dismiss();
				}
				break;

			case 260:
				initTextAd();
				break;

			case 265:
				if (null != m_DialogSetDeviceInfo)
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

			// The toast appends the unit price from TcnShareUseData to the amount text in
			// m_lParam4, after the balance label is updated.
			case 310:
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;

			case 311:
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;

			case 312:
				setBalance();
				break;

			// m_lParam1 -1 shows the coin-back toast and 0 shows m_lParam4; any other value shows
			// nothing.
			case 313:
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
					break;
				}
				if (cEventInfo.m_lParam1 == 0) {
					if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;

			case 314:
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
					break;
				}
				// With m_lParam1 at 0, a non-empty m_lParam4 is shown; an empty one falls back to
				// the coin-back-success string.
				if (cEventInfo.m_lParam1 == 0) {
					if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
				}
				break;

			case 318:
			case 319:
			case 320:
			case 337:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			// Sub-code in m_lParam1. Code 3 opens the take-away dialog, using m_lParam2 as coil
			// and m_lParam4 as title. Code 1 shortens a visible loading dialog to 2. Code 8 shows
			// the heating countdown from m_lParam3 and then the screensaver. Code 7 re-shows a
			// hidden out dialog with the heating text. Code 9 clears the countdown.
			case 380: //取货及加热
				if (cEventInfo.m_lParam1 == 3) {
					takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					break;
				}
				if (cEventInfo.m_lParam1 == 1) {
					if (null != m_LoadingDialog && m_LoadingDialog.isShowing()) {
						m_LoadingDialog.setShowTime(2);
					}
					break;
				}
				if (cEventInfo.m_lParam1 == 8) {
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
					}
					m_OutDialog.setText(cEventInfo.m_lParam4);
					m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
					m_OutDialog.show();
					// Starting the screensaver here also clears the cart, unless a pay, verify or
					// help dialog is open.
					showMediaAdScreen();
					break;
				}
				if (cEventInfo.m_lParam1 == 7) {
					if (null != m_OutDialog && !m_OutDialog.isShowing()) {
						m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
						m_OutDialog.show();
					}
					break;
				}
				if (cEventInfo.m_lParam1 == 9 && null != m_OutDialog) {
					m_OutDialog.setSyTime(0, "");
					m_OutDialog.setText(cEventInfo.m_lParam4);
					m_OutDialog.show();
				}
				break;

			case 400:
				if (null != m_LoadingDialog) {
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;

			case 401:
				if (null != m_LoadingDialog) {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;

			// m_lParam1 -1 replaces any loading dialog with an out dialog numbered by m_lParam2,
			// with show time 10. Every other value, 1 included, cancels the out dialog and shows
			// m_lParam4 over m_lParam2 in the loading dialog, with show time 2.
			case 433:
				if (cEventInfo.m_lParam1 == -1) {
					if (null != m_LoadingDialog) {
						m_LoadingDialog.cancel();
					}
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
					} else {
						m_OutDialog.setText(cEventInfo.m_lParam4);
					}
					m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
					m_OutDialog.setShowTime(10);
					m_OutDialog.show();
					break;
				}
				if (cEventInfo.m_lParam1 == 1) {
					if (null != m_OutDialog) {
						m_OutDialog.cancel();
					}
					if (null == m_LoadingDialog) {
						m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
					} else {
						m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
					break;
				}
				if (null != m_OutDialog) {
					m_OutDialog.cancel();
				}
				if (null == m_LoadingDialog) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
				} else {
					m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
					m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
				}
				m_LoadingDialog.setShowTime(2);
				m_LoadingDialog.show();
				break;

			case 450:
				if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;

			case 451:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			// Result 0 from the add-to-cart attempt puts the slot's goods into the cart. Any other
			// result re-sends the message as event 190 so that it shows as a toast.
			case 455: { //加入购物车
				int slotNo = cEventInfo.m_lParam1;
				int result = cEventInfo.m_lParam2;
				String msg = cEventInfo.m_lParam4;
				if (result == 0) {
					showCar(slotNo);
					break;
				}
				TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, msg);
				break;
			}

			case 461: //消费中
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
				break;
				
			case 462:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 463:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				break;
				
			case 464:
				ShopUITypeShopCarSeven.this.backMainMenu();
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;
				
			case 465:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 470:
				if (-1 == cEventInfo.m_lParam1) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				}
				break;

			// A hint toast appears first, then UICommon asks for the permission named in
			// m_lParam4.
			case 600: //请求权限
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
				UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 701:
				showCar(cEventInfo.m_lParam1);
				break;

			case 702:
				setCarnum(cEventInfo.m_lParam2);
				break;

			// The flag must be set first, because showDialogPay opens nothing without it.
			case 704:
				iskeyBoarPay = true;
				showDialogPay();
				break;

			case 705:
 				dismissGoodsCar();
				break;

			case 706: //切换跑马灯
				switchText(cEventInfo.m_lParam1);
				break;

			case 707:
				setBitmapRight();
				break;

			case 709:
				setBitmapGouwu();
				break;

			// Keyboard events go to both verify UIs, the dialog and the embedded fragment, and
			// each receives the event only if it exists.
			case 725:
			case 736:
				if(null != m_DialogVerify)
				{
					m_DialogVerify.clearAll();
				}
				if(null != m_fragmentVerify)
				{
					m_fragmentVerify.clearAll();
				}
				break;

			case 726:
			case 735: //数字键盘输入
				if(null != m_DialogVerify)
				{
					m_DialogVerify.input(cEventInfo.m_lParam4);
				}
				if(null != m_fragmentVerify)
				{
					m_fragmentVerify.input(cEventInfo.m_lParam4);
				}
				break;
				
			case 727: //取消
				if(null != m_DialogVerify)
				{
					m_DialogVerify.cancel();
				}
				if(null != m_fragmentVerify)
				{
					m_fragmentVerify.cancel();
				}
				break;
				
			case 728: //确定
				if(null != m_DialogVerify)
				{
					m_DialogVerify.enterSure();
				}
				if(null != m_fragmentVerify)
				{
					m_fragmentVerify.enterSure();
				}
				break;

			case 729:
				m_MainActivity.finish();
				break;

			case 737:
				if(null != m_DialogVerify)
				{
					m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				if(null != m_fragmentVerify)
				{
					m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				break;

			// Event 800 rebuilds the bottom strip from the current list; 801 refreshes only the
			// goods fragment.
			case 800:
				refresh();
				break;

			case 801:
				if (null != m_fragmentSelection)
				{
					m_fragmentSelection.refresh();
				}
				break;

			case 810: {
				FragmentSelectionShopcarSeven fragmentChoose = m_fragmentSelection;
				break;
			}

			// Creates a face-car pay dialog only when no pay dialog exists; otherwise the dialog
			// already held, whatever its type, is shown. No dismiss or show listener is attached
			// on this path.
			case 2010: //刷脸支付
				if (null == m_DialogPay)
				{
					m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
				}
				m_DialogPay.show();
				break;

			case 9:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 10:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
				break;

			case 11:
			case 12:
				break;

			case 29:
			case 30:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 31:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 32:
				if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;

			case 34:
			case 35:
				break;

			case 36:
				initTextAd();
				break;

            // m_lParam1 equal to 1 shows the screensaver; every other value hides it.
            case 37: //显示或隐藏商品或屏保
            	
            	TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
            	
            	if(cEventInfo.m_lParam1 == 1) {
            		 showMediaAdScreen(); //显示屏保
  				} else {
 					hideMediaAdScreen(); //隐藏屏保
 				}
            	break;

			case 39:
				break;

			case 40: //串口配置错误
				TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
				DisplayError(R.string.ui_base_error_configuration);
				break;
				
			case 41: // 安全错误
				DisplayError(R.string.ui_base_error_security);
				break;
			
			case 42: // 系统错误
				DisplayError(R.string.ui_base_error_unknown);
				break;

			case 47: //关闭所有对话框
				dismissAllDialog();
				break;

			// On the user main board, when isVersionMoreThan22 is true and the data type is not
			// DATA_TYPE[0], nothing happens. Other boards first hide a visible screensaver, then
			// return to the main menu.
			case 48: //恢复到主菜单
				if (TcnVendIF.getInstance().isUserMainBoard())
				{
					if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
					{
						break;
					}
					backMainMenu();
				}
				else
				{
					if (UICommon.getInstance().isScreenAdvertShowing()){
						hideMediaAdScreen(); 
					}
					backMainMenu();
				}
				break;

			case 49:
				setBalance();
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

			// m_lParam1 picks the icon set: 1 the wifi icons, 9 the ethernet icons, 0 the signal
			// icons. m_lParam2 from 1 to 4 picks the level, and any other value gives level 0.
			// m_lParam3 at 0 uses the plain icon and nonzero the _b icon. Other m_lParam1 values
			// leave the icon as it is.
			case 74: //网络信号
				if (1 == cEventInfo.m_lParam1) {
					if (cEventInfo.m_lParam2 == 1) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
							break;
						}
						main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
						break;
					}
					if (cEventInfo.m_lParam2 == 2) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
							break;
						}
						main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
						break;
					}
					if (cEventInfo.m_lParam2 == 3) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
							break;
						}
						main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
						break;
					}
					if (cEventInfo.m_lParam2 == 4) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
							break;
						}
						main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
						break;
					}
					if (cEventInfo.m_lParam3 == 0L) {
						main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
						break;
					}
					main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
					break;
				}
				if (9 == cEventInfo.m_lParam1) {
					if (cEventInfo.m_lParam3 == 0L) {
						main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
						break;
					}
					main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
					break;
				}
				if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam2 == 1) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
						}
					} else if (cEventInfo.m_lParam2 == 2) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
						}
					} else if (cEventInfo.m_lParam2 == 3) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
						}
					} else if (cEventInfo.m_lParam2 == 4) {
						if (cEventInfo.m_lParam3 == 0L) {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
						} else {
							main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
						}
					} else if (cEventInfo.m_lParam3 == 0L) {
						main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
					} else {
						main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
					}
				}
				break;

			case 75:
				if (null != m_DialogHelp)
				{
					m_DialogHelp.refsh();
				}
				break;

			case 77: //显示当前系统时间
				if (null != m_main_time)
				{
					m_main_time.setText(cEventInfo.m_lParam4);
				}
				break;

			case 78:
				setBalance();
				break;

			case 79:
				setBalance();
				break;

			case 80:
				setBalance();
				break;

            case 81:
                initTitleBar();
                break;

			case 93:
				// In face-pay mode the out dialog is closed and the success tips run. The return
				// leaves VendEvent at once instead of breaking out of the switch.
				if (isAliOpanFace) {
					if (null != m_OutDialog) {
						m_OutDialog.cancel();
					}
					shipSuccessTips(cEventInfo);
					return;
				}
				takeAwayGoodsMenu(cEventInfo, 0, null);
				break;

			case 94:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
				dismissAllDialog();
				break;

			case 95: //找零
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                break;

			// Ids without a case here go on to the inherited addLister.
			default:
				addLister(cEventInfo);
				break;
			}
		}
	}

	// *****************************************************************************************
		// *****************************************************************************************
		
		private class ButtonClickListener implements View.OnClickListener
		{
	        @Override
	        public void onClick(View view)
	        {
	        	int id = view.getId();
	        	
	        	try
	        	{
	        		TcnVendIF.getInstance().LoggerError(TAG,"m_MainActivity "+m_MainActivity);
	        		FragmentTransaction fragmentTransaction =getFragmentTransaction();
	        		if (R.id.function_bar_btn_keyboard == id) //键盘
					{
						TcnVendIF.getInstance().LoggerError(TAG,".getScreenInch() "+TcnShareUseData.getInstance().getScreenInch());
						// The keyboard opens as a DialogVerify when the screen is not
						// SCREEN_INCH[1] and shopping is shown, or when the shop UI type is 38.
						// Otherwise a FragmentVerify is embedded in m_goods_frame and the keyboard
						// button is marked selected.
						if ((!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())&& TcnShareUseData.getInstance().isShowShopping())
								|| TcnShareUseData.getInstance().getShopUIType() == 38){
							if( m_DialogVerify == null){
								m_DialogVerify = new DialogVerify(m_MainActivity);
								m_DialogVerify.setOnDismissListener(m_DismissListener);
								m_DialogVerify.setOnShowListener(m_ShowListener);
							}
							m_DialogVerify.show();
						}else{
							if( m_fragmentVerify == null){
								m_fragmentVerify = new FragmentVerify();
							}
							// Adding the fragment only when it is not yet attached keeps a second
							// click from adding the same FragmentVerify twice.
							if (!m_fragmentVerify.isAdded()) {
								fragmentTransaction.add(m_goods_frame.getId(), m_fragmentVerify);
							}
							fragmentTransaction.show(m_fragmentVerify).commit();
							selectKeyboard();
						}
					}
						else if (R.id.function_bar_btn_help == id) //帮助
					{
						if( m_DialogHelp == null)
						{
							m_DialogHelp = new DialogHelp(m_MainActivity);
							m_DialogHelp.setOnDismissListener(m_DismissListener);
							m_DialogHelp.setOnShowListener(m_ShowListener);
						}
							m_DialogHelp.show();
							
					}



	        	}
	        	catch (Exception e)
	        	{
	        		m_MainActivity.finish();
	        		TcnVendIF.getInstance().LoggerError(TAG,"onClick Exception e: "+e);
	        	}
	        }
	    };
	    
	    /**
	     * Attached to the pay, verify and help dialogs; its body is empty, so closing one of them
	     * triggers no action in this screen.
	     */
	    private class PayDismissListener implements DialogInterface.OnDismissListener
	    {
			@Override
			public void onDismiss(DialogInterface dialog)
			{	
				
			}
	    };
	    
	    /**
	     * Attached alongside PayDismissListener; its body is also empty, so opening a dialog
	     * triggers no action here.
	     */
	    private class PayShowListener implements DialogInterface.OnShowListener
	    {
			@Override
			public void onShow(DialogInterface dialog)
			{
				
			}
	    };

}
