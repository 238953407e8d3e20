/*
 * Drives the main vending screen of a MainAct. It inflates the layout, hands the advert and
 * standby SurfaceViews to UICommon, and places either a goods-selection fragment or a code-entry
 * fragment in the goods frame, chosen by screen size and the shopping switch. The lifecycle
 * methods register and unregister one VendListener with TcnVendIF. Most runtime changes arrive
 * through that listener's switch: title bar, balances, advert visibility, and the shipment,
 * payment and USB progress dialogs. State is shared through the singleton, base-class fields such
 * as m_DialogPay and m_OutDialog, and UICommon flags. initCreatView must run before onResume,
 * which uses the views it looks up.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.dialog.ShipmentSXDoingDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.pay.facePay.DialogPayWx;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;

import java.math.BigDecimal;

/**
 * Shop screen variant that fills in ShopUIBase's hooks; the listener classes below are inner
 * classes, so they read and write this instance's fields and the base-class dialog fields
 * directly.
 */
@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("Convert2Lambda")
public class ShopUIType0 extends ShopUIBase {
    /**
     * Tag passed to TcnVendIF's debug and error loggers from this class.
     */
    private static final String TAG = "ShopUIType0";
    /**
     * Created lazily by getInstance; onDestroy does not clear it, so the same object, with the
     * fields onDestroy nulled, is reused when the activity is created again.
     */
    private static ShopUIType0 m_Instance = null;

    /**
     * False from each onResume until initFragment runs; the slot-count event calls initFragment
     * only while this is false, so that event fills the screen at most once per resume.
     */
    private boolean m_bHasData = false;
    /**
     * Static, so the last known slot count outlives the instance; onResume reads it from TcnVendIF
     * and the slot-count event overwrites it with the event's first parameter.
     */
    private static int m_listData_count = 0;

    private TextView balance_hint_text;
    private TextSwitcher m_TextSwitcher = null;
    private Button m_ButtonHelp;
    private DialogHelp m_DialogHelp;
    private DialogVerify m_DialogVerify;
    FragmentSelectionType0 m_fragmentSelection;
    private TcnImageView main_advert_right;
    private TcnImageView main_image_gouwu;
    /**
     * Remaining goods count taken from the third parameter of the shipment-hint event; zero while
     * the shopping cart is enabled triggers a delayed follow-up message.
     */
    private int residueGoods;
    /**
     * Created on demand by the lifter status branch that shows a heat-time countdown; the failure,
     * status-free and teardown paths dismiss it.
     */
    private ShipmentSXDoingDialog shipmentDoingDialog;
    /**
     * Used for the board types at indexes 14, 15, 22 and 25 of TcnConstant.DEVICE_CONTROL_TYPE;
     * every close path calls cancel before dismiss.
     */
    private ShipmentOutFinishDialog shipmentOutFinishDialog;

    private TextView mainCarNum;
    private FrameLayout m_goods_frame;
    private TextView m_TextSurfaceView = null;

    /**
     * Auto-scroller for the bottom strip; initRv replaces it with a new one on each run, and
     * onDestroy stops it.
     */
    private GoodsRecyclerView goodsRecyclerView;
    private RecyclerView main_bottom_rv;
    private RvAdapter mainRvAdapter;
    /**
     * Read once in initCreatView from the shopping-cart setting, so a changed setting only takes
     * effect after the screen is created again.
     */
    private boolean isShopCar;

    /**
     * One listener object per instance, shared by the keyboard and help buttons and told apart by
     * view id in onClick.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    /**
     * The dismiss and show listeners are attached only to pay dialogs created in showDialogPay.
     */
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    /**
     * Registered with TcnVendIF in initCreatView and onResume and unregistered in onPause and
     * onDestroy, so it is detached while the screen is paused.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Synchronized so that two threads calling this first at the same moment still share one
     * instance.
     */
    public static synchronized ShopUIType0 getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUIType0();
        }

        return m_Instance;
    }

    /**
     * Nothing is added here; view setup happens in initCreatView, which the base class is expected
     * to drive.
     */
    @Override
    public void onCreate(MainAct activity) {
        super.onCreate(activity);
    }

    /**
     * Order matters: setContentView must come before every findViewById, UICommon must be
     * initialised before the surfaces are handed to it, and the listener is registered last, once
     * the views it touches exist.
     */
    @Override
    void initCreatView(MainAct activity) {
        super.initCreatView(activity);

        // The layout holds the large top advert and the full-screen standby advert surfaces used
        // below.
        activity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full);

        UICommon.getInstance().init(activity.getApplication(),activity);

        // 隐藏系统状态栏
        TcnVendIF.getInstance().hideSystemBar();

        // Base-class lookup of the ids shared by all shop layouts; the title bar views below are
        // resolved against the same content view.
        initBaseId(activity);

        // Title bar views; several of these are null-checked later because onDestroy nulls them
        // while events may still be handled.
        m_main_machine_id = (TextView)activity.findViewById(R.id.title_bar_machine_id);

        m_main_balance   	 = (TextView)activity.findViewById(R.id.title_bar_balance);
        m_main_temperature   = (TextView)activity.findViewById(R.id.title_bar_temperature);
        m_main_time   		 = (TextView)activity.findViewById(R.id.title_bar_time);
        main_signal	 	 = (ImageView)activity.findViewById(R.id.title_bar_signal);


        // 广告view
        m_surface_advert_video = (SurfaceView)activity.findViewById(R.id.advert_video);
        // UICommon keeps each surface for advert playback; onDestroy removes the matching callback
        // before dropping the field.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);

        m_surface_advert_image = (SurfaceView)activity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        m_surface_standby_video = (SurfaceView)activity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = (SurfaceView)activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        main_advert_right = (TcnImageView) activity.findViewById(R.id.main_advert_right);
        main_image_gouwu = (TcnImageView) activity.findViewById(R.id.main_image_gouwu);
        balance_hint_text =(TextView) activity.findViewById(R.id.balance_hint_text);
        // The hint's visibility is fixed here from the setting and is not rechecked in onResume;
        // setCanGiveBalance only changes its text.
        boolean balance_hint = TcnShareUseData.getInstance().getShowUiBalanceHint();
        if (balance_hint){
            balance_hint_text.setVisibility(View.VISIBLE);
        }else {
            balance_hint_text.setVisibility(View.GONE);
        }

        m_GoodsLayout = activity.findViewById(R.id.goods_frame_layout);
        m_goods_frame = (FrameLayout) activity.findViewById(R.id.goods_frame);

        // 功能栏布局
        m_function_bar_layout = (LinearLayout)activity.findViewById(R.id.main_function_bar_layout);

        // 取货码
        m_ButtonKeyboard = (Button)activity.findViewById(R.id.function_bar_btn_keyboard);
        // The keyboard button is optional in the layout. With shopping off it becomes INVISIBLE
        // rather than GONE, so the function bar keeps its spacing, and it still gets the click
        // listener.
        if (null != m_ButtonKeyboard) {
            //根据后台购物开关，控制键盘
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                //关闭购物
                m_ButtonKeyboard.setVisibility(View.INVISIBLE);
            }
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        m_ButtonHelp = (Button)activity.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
        //购物车是否开启
        isShopCar = TcnShareUseData.getInstance().getOpenShopCar();

        m_ShimmerTextView = (ShimmerTextView)activity.findViewById(R.id.goods_shimmer_tv_loading);
        // Placeholder animation with a 3000 ms cycle, started by onResume only when TcnVendIF
        // reports no alive slots, and cancelled in initFragment once data arrives.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);


        m_TextSwitcher = (TextSwitcher) activity.findViewById(R.id.main_text_switcher);
        // The switcher uses this factory for each child TextView, so text size, colour and
        // centring apply to every line switchText shows.
        m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // 这里创建一个用于显示的TextView
                TextView textView = new TextView(m_MainActivity);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                // Opaque red written as ARGB.
                textView.setTextColor(0xFFFF0000);
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });

        // Horizontal bottom goods strip; its adapter and scroller are attached later in initRv.
        main_bottom_rv = (RecyclerView) activity.findViewById(R.id.main_bottom_rv);

        // 为事件通知注册监听函数
        TcnVendIF.getInstance().registerListener(m_vendListener);

    }

    /**
     * On each resume the listener is registered again, then the setup guide, title bar,
     * background, subtitle and payment picture are refreshed unless a pay dialog is already up.
     * The list, balances and right-hand image are refreshed in both cases, and finally either the
     * goods fragment is filled or the shimmer placeholder starts.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 为事件通知注册监听函数
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // 支付界面正在显示
        if (null != m_DialogPay && m_DialogPay.isShowing()) {
            // While paying, the setup guide and title/background refresh are skipped so the dialog
            // is not covered; the dialog only receives facedownTime(2).
            m_DialogPay.facedownTime(2);
        } else {
            showQuickSetupGuide();

            //初始化标题栏
            initTitleBar();

            //设置主背景
            setBackgroundBitmap();

            //初始化字幕广告
            initTextAd();
            //设置支付背景图
            setBitmapGouwu();
        }
        // 重新获取广告路径
        TcnVendIF.getInstance().queryImagePathList();

        // 标记还没有数据
        m_bHasData = false;
        // Runs after m_bHasData is cleared, so the slot-count event can still fill the screen if
        // no data is available yet.
        initView();
        setBalance();
        setCanGiveBalance();
        setBitmapRight();

        // Example: 40 alive slots with a non-empty alive list fills the fragment at once; 0 slots,
        // or a null or empty list, starts the shimmer and waits for the slot-count event.
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        if ((null != TcnVendIF.getInstance().getAliveCoil())
                && (m_listData_count > 0) && (false == TcnVendIF.getInstance().getAliveCoil().isEmpty())) {
            // 填充界面
            initFragment();
        } else {
            // 显示提示
            m_Shimmer.start(m_ShimmerTextView);
        }

        // 启动字幕广告切换
        TcnVendIF.getInstance().sendMsgToUIDelay(706,-1,-1,-1,1000,null);
    }

    /**
     * Unregisters first so no event touches views being torn down. When wxFaceUseStatus is 2
     * everything else is skipped, including the shimmer cancel.
     */
    @Override
    public void onPause() {
        super.onPause();

        // 解除事件通知监听函数
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        if (wxFaceUseStatus == 2 ){
            return;
        }
        // Fragments are kept while a pay dialog is showing. Otherwise they are removed in one
        // transaction and the references dropped, so getFragmentTransaction builds fresh ones on
        // the next resume.
        if ( (null == m_DialogPay) || !m_DialogPay.isShowing() ) {
            // 删除Fragment
            removeFragment();

            if (null != m_fragmentSelection) {
                m_fragmentSelection.destroyView();
                m_fragmentSelection = null;
            }

            if (null != m_fragmentVerify) {
                m_fragmentVerify.onDestroyView();
                m_fragmentVerify = null;
            }

            if (null != m_fragmentManager) {
                m_fragmentManager = null;
            }

        }
        // Stops the placeholder animation and detaches its listener in both branches above.
        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down in order: unregister events, restore the system bar, stop scrolling, then close
     * every dialog and release views. Each dialog's show and dismiss listeners are cleared before
     * dismiss, so the dismiss below is not reported to PayDismissListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除事件通知监听函数
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Reverses the hideSystemBar call made in initCreatView.
        TcnVendIF.getInstance().showSystembar();

        if (null != goodsRecyclerView)
            goodsRecyclerView.stopAllScroll();

        //关闭所有二维码界面
        if (null != m_DialogPay) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }
        if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
            shipmentDoingDialog.dismiss();
        }
        // Dropped even when it was not showing, so a later lifter event creates a new one.
        shipmentDoingDialog = null;
        //关闭 出货完成弹窗
        if (null != shipmentOutFinishDialog) {
            // cancel runs even when the dialog is not showing, then dismiss runs only if it is.
            shipmentOutFinishDialog.cancel();
            if (shipmentOutFinishDialog.isShowing())
                shipmentOutFinishDialog.dismiss();
            shipmentOutFinishDialog = null;
        }

        //关闭输入框
        if (null != m_DialogVerify) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        //关闭帮助界面
        if (null != m_DialogHelp) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }

        //关闭设备信息
        if (null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // Callbacks are removed from UICommon before each surface reference is dropped, so
        // UICommon does not keep callbacks for surfaces of a destroyed layout.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        main_advert_right =null;
        m_surface_standby_image = null;
        main_image_gouwu =null;
        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }
        // Dialogs held in base-class fields are deInit'ed and released here; the remaining view
        // and fragment fields are nulled after them.
        if (m_upProgress != null) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }
        //销毁出货对话框
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
        if (m_LoadingDialog != null) {
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }
        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView = null;
        }
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        if (null != m_TextSwitcher) {
            m_TextSwitcher = null;
        }
        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentVerify = null;
        m_LoadingDialog = null;
        m_goods_frame = null;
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

    /**
     * Lets other classes reach the selection fragment; null before the first
     * getFragmentTransaction in selection mode and after onPause removes it.
     */
    public FragmentSelectionType0 getM_fragmentSelection() {
        return m_fragmentSelection;
    }



    /**
     * 初始化标题栏信息
     */
    protected void initTitleBar() {
        // m_main_machine_id is null after onDestroy, and the listener can call this method, so the
        // guard makes that call do nothing.
        if (m_main_machine_id == null)
            return;
        // With isFuPinServerAddress true the text gets a literal prefix and the ui_base tip
        // string; otherwise the app tip string. Both end with the configured machine ID.
        if(TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) "+m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
        else {
            //显示机器ID
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }

    }

    /**
     * Runs on each resume: leaves the standby advert state and rebuilds the bottom list.
     */
    protected void initView(){

        if (m_TextSurfaceView != null){
            m_TextSurfaceView.setVisibility(View.VISIBLE);
            if (!TcnShareUseData.getInstance().isShowShopping()){
                m_function_bar_layout.setVisibility(View.GONE);
            }
        }

        // Puts the screen into the non-advert state before the list is rebuilt; hideMediaAd also
        // pauses list scrolling.
        hideMediaAd();

        initRv();
    }

    /**
     * 初始化列表数据
     */
    private void initRv() {
        // Rebuilds the bottom strip from scratch: a horizontal layout manager, a new RvAdapter
        // over TcnVendIF's bottom data list, the visibility rule in refresh, then a new
        // GoodsRecyclerView that starts single scrolling. Ad media is requested with argument 1
        // only while UICommon reports no pay screen.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // RecycleView初始化
        main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));
        // 适配器绑定数据和布局
        mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(),
                TcnShareUseData.getInstance().isShowByGoodsCode());
        // Item layout for the bottom strip; the adapter's last constructor argument comes from
        // isShowByGoodsCode, read once per rebuild.
        mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
        // 适配器设置给RecycleView
        main_bottom_rv.setAdapter(mainRvAdapter);
        //设置是否显示拓展广告图
        refresh();

        goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
        // The scroller is created after the adapter is set so it has items to move.
        goodsRecyclerView.startScrollSingle();
    }

    /**
     * 暂停列表滚动
     */
    private void pauseRvScroll(){
        // Pauses both the bottom strip and the selection fragment's scroll; playRvScroll resumes
        // only the bottom strip.
        if (null != goodsRecyclerView)
            goodsRecyclerView.pauseScroll();
        if (null != m_fragmentSelection) {
            m_fragmentSelection.stopScroll();
        }

    }

    /**
     * 继续滚动
     */
    private void playRvScroll(){
        if (null != goodsRecyclerView)
            goodsRecyclerView.playScroll();
    }

    /**
     * The bottom strip follows the standby advert: it shows only while UICommon reports the screen
     * advert as showing.
     */
    private void refresh(){
        //设置是否显示拓展广告图
        showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());

    }


    /**
     * Visible only when iconShow is true and TcnVendIF has at least one bottom item, in which case
     * the adapter is refreshed with the current list. Example: iconShow true with 0 items gives
     * GONE; iconShow false with 12 items also gives GONE.
     */
    private void showOrHideRv(boolean iconShow){
        if (iconShow){
            if (TcnVendIF.getInstance().getDataListBottomCount() > 0){
                if (null != mainRvAdapter){
                    mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
                }
                main_bottom_rv.setVisibility(View.VISIBLE);
            }else {
                main_bottom_rv.setVisibility(View.GONE);
            }
        }else {
            main_bottom_rv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化字幕广告
     */
    protected void initTextAd() {
        // Only acts when m_TextSurfaceView is set; the rotating subtitle in m_TextSwitcher is
        // driven separately by switchText.
        if(m_TextSurfaceView!=null) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
        }

    }
    /**
     * 设置右边竖版背景
     */
    private void setBitmapRight(){
        // A bitmap from TcnVendIF wins. Without one, only a non-Chinese locale gets the English
        // fallback resource; a Chinese locale keeps whatever the layout already shows. The image
        // bitmap is cleared first so the background resource is visible.
        if(null!=main_advert_right) {
            if (TcnVendIF.getInstance().getRightBitmap() != null) {
                main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
            } else {
                if(!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_advert_right.setImageBitmap(null);
                    main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
                }
            }
        }
    }

    /**
     * 设置购物提示图
     */
    protected void setBitmapGouwu(){
        // Same rule as setBitmapRight, applied to the shopping tip picture with its own English
        // fallback.
        if(null!=main_image_gouwu) {
            if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else {
                if(!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_image_gouwu.setImageBitmap(null);
                    main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
                }
            }
        }
    }

    /**
     * Returns the screen to its idle state: refreshes both balances, then closes dialogs. The pay
     * and shipment-doing dialogs stay open while UICommon reports a successful shipment; the
     * finish, result, output, loading and success dialogs are closed either way.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();

        // dismissAllDialog clears the ship-success flag, so after it runs this check closes the
        // pay dialog as well.
        if ((null != m_DialogPay) && (!UICommon.getInstance().isShipSuccessed())) {
            m_DialogPay.dismiss();
        }

        // 出货二维码倒是界面
        if ((shipmentDoingDialog != null) && (!UICommon.getInstance().isShipSuccessed()) && shipmentDoingDialog.isShowing()) {
            shipmentDoingDialog.dismiss();
        }

        //关闭 出货完成弹窗
        if (null != shipmentOutFinishDialog) {
            shipmentOutFinishDialog.cancel();
            if (shipmentOutFinishDialog.isShowing())
                shipmentOutFinishDialog.dismiss();
        }

        //关闭结果对话框
        if (mResultDialog != null) {
            mResultDialog.dismiss();
        }

        if( null != m_OutDialog) {
            m_OutDialog.dismiss();
        }

        //关闭出货对话框
        if(m_LoadingDialog != null ) {
            m_LoadingDialog.dismiss();
        }

        if (m_shopSuccessDialog != null)
            m_shopSuccessDialog.dismiss();
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        // Shown only for a positive numeric balance; null, empty, zero or negative hides the view.
        // Example: "2.50" shows the balance label followed by 2.50, "0" hides it. The string has
        // to parse with Double.valueOf.
        if (m_main_balance != null) {
            String balance = TcnVendIF.getInstance().getBalance();
            if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else
                m_main_balance.setVisibility(View.GONE);
        }
    }
    /**
     * 设置可找零余额
     */
    @SuppressLint("ResourceAsColor")
    private void setCanGiveBalance() {
        // Builds a two-line label whose amount is coloured, and with the warning switch on shows a
        // toast when the change balance is below the configured minimum.
        String balance = TcnVendIF.getInstance().getCanGiveBalance();
        if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0) {
            String balanceTip = "找零余额" + "\n" + balance + "以内";
            @SuppressLint("ResourceType") SpannableStringBuilder spannableString= new SpannableStringBuilder(balanceTip);//创建SpannableString对象
            ForegroundColorSpan redSpan = new ForegroundColorSpan(m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back));//创建ForegroundColorSpan对象
            // The span starts at index 4, right after the four-character label, and ends at length
            // minus 2, before the two-character suffix. Example: "找零余额\n12.50以内" has length 12, so
            // indexes 4 to 10 cover the newline and "12.50".
            spannableString.setSpan(redSpan, 4, (spannableString.length()-2), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将ForegroundColorSpan对象应用到SpannableString对象
            if (null != balance_hint_text){
                balance_hint_text.setText(spannableString);
            }

            if (TcnShareUseData.getInstance().isBalanceWarning()){
                BigDecimal balanceDec = new BigDecimal(balance);
                // BigDecimal keeps the comparison exact. Example: balance "3.00" against a minimum
                // of 5 gives compareTo of -1 and the toast appears; "5.00" gives 0 and no toast.
                BigDecimal balanceWaringDec = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());
                //说明找零余额不足
                if (balanceDec.compareTo(balanceWaringDec) < 0){
                    TcnUtilityUI.getToast(m_MainActivity,"找零余额不足，请谨慎投币",TcnVendIF.getInstance().getToastTestSize());
                }
            }

        }else {
            // Reached for a null, empty, zero or negative balance; the label always shows 0.00,
            // while the warning check below uses the real value.
            String balanceTip = "找零余额" + "\n" + " 0.00" +"以内";
            @SuppressLint("ResourceType") SpannableStringBuilder spannableString= new SpannableStringBuilder(balanceTip);//创建SpannableString对象
            ForegroundColorSpan redSpan = new ForegroundColorSpan(m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back));//创建ForegroundColorSpan对象
            spannableString.setSpan(redSpan, 4, (spannableString.length()-2), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将ForegroundColorSpan对象应用到SpannableString对象
            if (null != balance_hint_text){
                balance_hint_text.setText(spannableString);
            }
            if (TcnShareUseData.getInstance().isBalanceWarning()){
                // 没有可找零余额时按0计算
                BigDecimal balanceDec = TextUtils.isEmpty(balance) ? BigDecimal.ZERO : new BigDecimal(balance);
                // Example: a null balance becomes 0, and against a minimum of 5 the warning toast
                // appears; "-1" parses as -1 and warns too.
                BigDecimal balanceWaringDec = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());
                //说明找零余额不足
                if (balanceDec.compareTo(balanceWaringDec) < 0){
                    TcnUtilityUI.getToast(m_MainActivity,"找零余额不足，请谨慎投币",TcnVendIF.getInstance().getToastTestSize());
                }
            }
        }
    }
    /**
     * 出货完成后提示取货
     * */
    @Override
    protected void takeAwayGoodsMenu(final VendEventInfo vendEventInfo, final int type, final String hand_num) {
        // Shows the take-goods prompt after a shipment. The listed board types get a four-second
        // ShipmentOutFinishDialog and stop; Ali face mode adds nothing beyond the base handling;
        // all others get the loading dialog for 10 seconds.
        super.takeAwayGoodsMenu(vendEventInfo, type, hand_num);
        String boradType = TcnShareUseData.getInstance().getBoardType();
        // Board types at indexes 14, 15, 22 and 25 of DEVICE_CONTROL_TYPE take a separate flow
        // here, in showDialogPay and in the lifter status event.
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boradType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boradType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boradType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boradType)) {
            if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                shipmentDoingDialog.dismiss();
            }
            // The output dialog is cancelled and then dismissed if still showing, so it does not
            // stay over the finish dialog.
            if (null != m_OutDialog) {
                m_OutDialog.cancel();
            }
            if (null != m_OutDialog && m_OutDialog.isShowing()) {
                m_OutDialog.dismiss();
            }
            // The finish dialog is reused once created; its show time is reset on every call.
            if (shipmentOutFinishDialog == null) {
                shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
            }
            int shipShowTime = 4;
            shipmentOutFinishDialog.setShowTime(shipShowTime);
            shipmentOutFinishDialog.show();
            return;
        }
        if (isAliOpanFace) {
            return;
        }
        // Example: hand_num "A12" with type 2 titles the dialog "A12"; hand_num null, empty or
        // type 0 uses the receive-goods string instead. An existing dialog is reused and only its
        // texts change.
        if(hand_num == null || hand_num.length() < 1 || type < 1) {

            if(m_LoadingDialog == null ) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_shipment_success),m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        } else {
            if(m_LoadingDialog == null ) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), hand_num);
                m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(hand_num);
            }
        }

        int shipShowTime = 10;

        m_LoadingDialog.setShowTime(shipShowTime);

        // A positive third event parameter is shown as a time on the dialog; zero or negative
        // leaves the previous time text.
        if (vendEventInfo.m_lParam3 > 0) {
            m_LoadingDialog.setTime(String.valueOf(vendEventInfo.m_lParam3));
        }

        m_LoadingDialog.show();
    }

    /**
     * Leaves the layout background unchanged when TcnVendIF has no background bitmap.
     */
    public void setBackgroundBitmap(){
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Marks the keyboard button selected and recolours its text; does nothing once onDestroy has
     * nulled the button.
     */
    private void selectKeyboard() {
        if(m_ButtonKeyboard == null )  {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * Removes whichever fragments exist in one committed transaction; does nothing before
     * getFragmentTransaction has stored a manager.
     */
    private void removeFragment() {
        if (null != m_fragmentManager) {
            FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
            if (null != fragmentTransaction) {

                if (null != m_fragmentSelection) {
                    fragmentTransaction.remove(m_fragmentSelection);
                }

                if (null != m_fragmentVerify) {
                    fragmentTransaction.remove(m_fragmentVerify);
                }
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Stores the activity's FragmentManager, opens a transaction and adds the right fragment to
     * the goods frame, returning it uncommitted so callers can append show() and commit once. The
     * selection fragment is used when the configured screen inch differs from
     * TcnCommon.SCREEN_INCH[1] and shopping is on; the code-entry fragment otherwise. initFragment
     * and the keyboard click repeat this test and must stay in step with it.
     */
    @SuppressWarnings("deprecation")
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();

        // 首先判断是大屏机还是小屏机  大屏机公版程序读取后台配置  true 显示出货柜   false 显示键盘
        if( !TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            // 大屏机
            if (null == m_fragmentSelection) {
                m_fragmentSelection = new FragmentSelectionType0();
                // The fragment gets the frame's current height, which is 0 if the frame has not
                // been laid out yet.
                m_fragmentSelection.setGoodsLayoutHeight(m_goods_frame.getHeight());
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
            } else {
                // A fragment object that is not added, for example after onPause removed it, is
                // replaced by a new instance rather than added again.
                if (!m_fragmentSelection.isAdded()) {
                    fragmentTransaction.remove(m_fragmentSelection);
                    m_fragmentSelection = new FragmentSelectionType0();
                    m_fragmentSelection.setGoodsLayoutHeight(m_goods_frame.getHeight());
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
                }
            }
        } else {
            if (null == m_fragmentVerify) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else {
                if (!m_fragmentVerify.isAdded()) {
                    // 先删除 再添加一个
                    fragmentTransaction.remove(m_fragmentVerify);
                    m_fragmentVerify = new FragmentVerify();
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
                }
            }
        }

        return fragmentTransaction;
    }

    /**
     * 报错
     * */
    private void DisplayError(int ResourceId) {
        // Modal error box with one OK button; pressing it sends message 206 through
        // AppToComControl with -1, -1 and null as the other arguments.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(ResourceId);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        builder.create().show();
    }

    /**
     * 关闭所有弹窗
     */
    private void dismissAllDialog() {
        // Skipped while the activity finishes. Otherwise clears the ship-success flag first, so
        // later backMainMenu calls also close the pay dialog, then closes the help, verify, pay
        // and shipment dialogs.
        if( m_MainActivity.isFinishing() )
        {
            return;
        }

        UICommon.getInstance().setShipSuccessed(false);

        if( null != m_DialogHelp ) {
            m_DialogHelp.dismiss();
        }
        if( null != m_DialogVerify ) {
            m_DialogVerify.dismiss();
        }
        if( null != m_DialogPay ) {
            m_DialogPay.dismiss();
        }
        if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
            shipmentDoingDialog.dismiss();
        }
        if (null != shipmentOutFinishDialog) {
            shipmentOutFinishDialog.cancel();
            if (shipmentOutFinishDialog.isShowing())
                shipmentOutFinishDialog.dismiss();
        }
    }

    /***
     * 显示扫描界面
     * */
    private void showDialogPay() {

        // Closes the help and verify dialogs, then shows the pay dialog, creating it on first use.
        // Its subclass is chosen once from isAliOpanFace and isFaceWxOpen; an existing dialog is
        // reused even if those flags change later.
        if( m_MainActivity.isFinishing() )
        {
            return;
        }

        if( null != m_DialogHelp ) {
            m_DialogHelp.dismiss();
        }

        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }

        if( null != m_DialogPay ) {
            if( !m_DialogPay.isShowing() ) {
                m_DialogPay.show();
            }
        } else {
            if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);// 支付宝刷脸
                } else if (isFaceWxOpen) {
                    m_DialogPay = new DialogPayWx(m_MainActivity);// 微信刷脸打开
                } else {

                    m_DialogPay = new DialogPay(m_MainActivity);
                }
                // Listeners are attached only when the dialog is created; onDestroy detaches them
                // before dismissing it.
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }
        String boradType = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boradType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boradType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boradType)|| TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boradType)) {

            TcnVendIF.getInstance().getSelectCoilInfo();
            TcnShareUseData.getInstance().isCashPayOpen();

        }

    }
    /**
     * With the quick setup guide enabled, the device info dialog is posted to the machine-id view
     * so it opens after the current layout pass; the dialog object is reused on later resumes.
     */
    protected void showQuickSetupGuide(){
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()){
            if (m_main_machine_id != null){
                m_main_machine_id.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == m_DialogSetDeviceInfo) {
                            m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
                        }
                        m_DialogSetDeviceInfo.show();
                    }
                });
            }
        }
    }

    /**
     * Switches between the goods frame and the standby advert. Full-screen mode swaps the two.
     * Otherwise, with a full-screen standby image, the home advert surfaces are hidden or restored
     * as well and the bottom strip follows; without it, the plain swap again. The work is posted
     * to the goods layout so it runs on the UI thread.
     */
    @Override
    protected void setStandbyAdvert(final boolean iconShow) {
        if(TcnShareUseData.getInstance().isFullScreen()) {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (iconShow) {
                        //隐藏产品主界面
                        m_goods_frame.setVisibility(View.GONE);
                        //显示播放视屏
                        showScree(); // 显示广告界面
                    } else {
                        // Standby playback is stopped before hideScree, so nothing keeps playing
                        // on a hidden surface.
                        TcnVendIF.getInstance().stopPlayStandbyAdvert(); // 立即停止广告
                        //隐藏播放视屏
                        hideScree();
                        //显示产品主界面
                        m_goods_frame.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    /** 待机广告设置 */
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        if (iconShow) {
                            // 隐藏首页广告view
                            TcnVendIF.getInstance().stopPlayAdvert();
                            // INVISIBLE keeps the frame's size while the standby advert covers it,
                            // unlike the GONE used in the other modes.
                            m_goods_frame.setVisibility(View.INVISIBLE);
                            if (m_surface_advert_video != null)
                                m_surface_advert_video.setVisibility(View.GONE);
                            if (m_surface_advert_image != null)
                                m_surface_advert_image.setVisibility(View.GONE);
                            // 显示待机广告
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            //隐藏待机广告
                            hideScree();
                            //显示首页广告view
                            m_goods_frame.setVisibility(View.VISIBLE);
                            if (m_surface_advert_video != null)
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            if (m_surface_advert_image != null)
                                m_surface_advert_image.setVisibility(View.VISIBLE);

                        }
                        // 显示列表广告
                        showOrHideRv(iconShow);
                    } else {
                        if (iconShow) {
                            m_goods_frame.setVisibility(View.GONE);
                            showScree(); // 显示广告界面
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert(); // 立即停止广告

                            hideScree();
                            m_goods_frame.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    // 设置广告播放图片
    private void setPlayImage() {
        // Decides whether to show the home image surface. The flag is false only when not full
        // screen, screen protect is on, the standby image is full screen and the screen advert is
        // showing; then both home surfaces keep their state. Example: not full screen with screen
        // protect off shows the image and hides the video.
        boolean isPlayVideo = true;
        if (TcnShareUseData.getInstance().isFullScreen() ) {
            isPlayVideo = true;
        } else {
            if( !TcnShareUseData.getInstance().isShowScreenProtect() ) {
                isPlayVideo = true;
            }else {
                //待机广告是否可以使用
                if(TcnShareUseData.getInstance().isStandbyImageFullScreen()){
                    //是否显示
                    if(UICommon.getInstance().isScreenAdvertShowing()) {
                        isPlayVideo = false;
                    }
                }
            }
        }

        // Both home surfaces must exist; after onDestroy they are null and the method returns.
        if( null == m_surface_advert_video ) {
            return;
        }
        if( null == m_surface_advert_image ) {
            return;
        }

        if( null != m_surface_standby_image ) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if( null != m_surface_standby_image ) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if( isPlayVideo ) { // 待机广告未全屏显示时   显示图片
            if( !TcnVendIF.getInstance().isPlaying() ) {
                m_surface_advert_image.setVisibility(View.GONE);
            }

            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }

    }
    //设置广告播放视频
    private void setPlayVideo() {

        // Mirror of setPlayImage for video: under the same conditions it shows the video surface
        // and hides the image surface, and it leaves both unchanged while a full-screen standby
        // image is showing.
        boolean bPlayVideo = true;
        if (TcnShareUseData.getInstance().isFullScreen() ) {
            bPlayVideo = true;
        }
        else {
            if( !TcnShareUseData.getInstance().isShowScreenProtect() ) {
                bPlayVideo = true;
            }else {
                //待机广告是否可以使用
                if(TcnShareUseData.getInstance().isStandbyImageFullScreen()){
                    //是否显示
                    if(UICommon.getInstance().isScreenAdvertShowing()) {
                        bPlayVideo = false;
                    }
                }
            }
        }

        if( null == m_surface_advert_video ) {
            return;
        }
        if( null == m_surface_advert_image ) {
            return;
        }

        if( null != m_surface_standby_image ) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if( null != m_surface_standby_image ) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if( bPlayVideo ) { // 视频播放的情况
            if( !TcnVendIF.getInstance().isPlaying() ) {
                m_surface_advert_video.setVisibility(View.GONE);
            }

            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }
    //显示待机广告
    @Override
    public void showMediaAd() {
        // Enters standby advert mode unless screen protect is off or the advert already shows.
        // With a pay dialog up it only calls reqShowOrHideAdMedia(1) and leaves the showing flag
        // false, so a later request can try again.
        super.showMediaAd();

        if( !TcnShareUseData.getInstance().isShowScreenProtect() ) {
            return;
        }

        // 如果正在播放，退出
        if( UICommon.getInstance().isScreenAdvertShowing() ) {
            return;
        }

        if ( (null != m_DialogPay) && m_DialogPay.isShowing() ) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        // Order: swap the views, start the bottom strip scrolling, then mark the advert as showing
        // so repeat calls return early.
        setStandbyAdvert(true);
        //开始滚动
        playRvScroll();
        // 设置广告为显示状态
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * Leaves standby mode, pauses list scrolling and calls reqShowOrHideAdMedia(1) on every call,
     * even when screen protect is off and the first step returns early.
     */
    @Override
    public void hideMediaAd() {
        super.hideMediaAd();

        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Without screen protect showMediaAd never sets the advert flag, so there is nothing to undo
     * here.
     */
    private void hideMediaAdNotRestart() {
        if( !TcnShareUseData.getInstance().isShowScreenProtect() ) {
            return;
        }

        //待机广告
        setStandbyAdvert(false);
        // Stops the pending show-or-hide request in TcnVendIF, then clears the flag so showMediaAd
        // can run again.
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();

        UICommon.getInstance().setScreenAdvertShow(false);
    }
    /**
     * Zero hides the badge with INVISIBLE; any other count is shown as text; nothing happens while
     * mainCarNum is null.
     */
    private void setCarnum(int number){
        if (mainCarNum != null){
            if (number == 0){
                mainCarNum.setVisibility(View.INVISIBLE);
            }else {
                mainCarNum.setText(number + "");
                mainCarNum.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 开始出货时刷新余额
     * */
    @Override
    protected void OnHandShipping(int cellNo) {
        // After the base handling, both balances are refreshed so the title bar reflects the money
        // taken for this shipment.
        super.OnHandShipping(cellNo);
        setBalance();
        setCanGiveBalance();
    }


    /**
     * 初始化UI数据完成
     * 核心类
     */
    private void initFragment() {
        // 隐藏广告
        hideMediaAd();

        // Fills the goods frame once slot data exists: hides the advert, stops the shimmer, builds
        // the transaction in getFragmentTransaction, sets m_bHasData, and shows and commits the
        // fragment chosen by the same screen test.
        if (null != m_Shimmer && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }

        // 隐藏 Shimmer 显示
        m_ShimmerTextView.setVisibility(View.GONE);

        // 开启事务
        FragmentTransaction fragmentTransaction = getFragmentTransaction();

        // 标记有数据了
        m_bHasData = true;

        // 首先判断是大屏机还是小屏机  大屏机公版程序读取后台配置  true 显示出货柜   false 显示键盘
        if( !TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping() ) {
            // 大屏机
            if( null == m_fragmentSelection ) {
                return;
            }

            // m_bHasData was set before this commit, so a repeated slot-count event does not
            // rebuild the fragment.
            fragmentTransaction.show(m_fragmentSelection).commit();
        } else {
            //显示键盘
            boolean is_setting = m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN");
            if (!is_setting) {
                // Only a device locale whose country is CN keeps the function bar; any other
                // country hides it in keyboard mode.
                m_function_bar_layout.setVisibility(View.GONE);
            }
            // 选中键盘按钮
            selectKeyboard();

            if( null != m_fragmentVerify ) {
                // The show and commit happen only when the verify fragment exists;
                // getFragmentTransaction creates it in this mode.
                fragmentTransaction.show(m_fragmentVerify).commit();
            }
        }
    }

    /**
     * On every pay dialog dismissal the standby advert is hidden and list scrolling paused; with
     * WX face pay on, the home video surface is made visible again.
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideMediaAd();
            if (TcnShareUseData.getInstance().isWXfacePay()){
                if (m_surface_advert_video != null)

                    m_surface_advert_video.setVisibility(View.VISIBLE);

            }
        }

    }
    /**
     * With WX face pay on, all four advert surfaces are hidden while the pay dialog shows;
     * otherwise nothing changes.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            if (TcnShareUseData.getInstance().isWXfacePay()){
                //显示二维码界面时隐藏广告view
                if(m_surface_advert_video!=null)
                    m_surface_advert_video.setVisibility(View.GONE);
                if(m_surface_advert_image!=null)
                    m_surface_advert_image.setVisibility(View.GONE);
                if(m_surface_standby_video!=null)
                    m_surface_standby_video.setVisibility(View.GONE);
                if(m_surface_standby_image!=null)
                    m_surface_standby_image.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Delay in milliseconds between subtitle lines, so each line stays for 10 seconds.
     */
    private static final int TEXT_SWITCHER_TIME = 10000;//字幕广告切换时间
    /**
     * Shows the subtitle line after position, then reschedules itself with the new index and line
     * count. onResume starts with -1 after 1000 ms. Example with "A\nB\nC": -1 shows "A", 0 shows
     * "B", 2 wraps to "A". Single-line text always shows index 0; empty text sets nothing but
     * still reschedules with the old position and a count of 0.
     */
    private void switchText(int position) {
        if (m_TextSwitcher != null) {
            String strTextAdvertText = TcnShareUseData.getInstance().getAdvertText();

            String[] strings = null;
            int stringNum = 0, position_new = position;
            if (!TextUtils.isEmpty(strTextAdvertText)) {
                // Trimmed before splitting, so leading or trailing newlines add no blank lines at
                // the ends.
                strTextAdvertText = strTextAdvertText.trim();
                if (strTextAdvertText.contains("\n")) {
                    strings = strTextAdvertText.split("\n");
                }
                if(strings == null || strings.length ==0) {
                    stringNum = 1;
                    position_new = 0;
                    m_TextSwitcher.setText(strTextAdvertText);
                }
                else {
                    stringNum = strings.length;
                    // Wraps at the last index; any position at or past stringNum - 1 returns to 0,
                    // which also covers a list that got shorter after the text was edited.
                    if (position >= (stringNum - 1)) {
                        position_new = 0;
                    } else {
                        position_new = position + 1;
                    }
                    m_TextSwitcher.setText(strings[position_new]);
                }
            }

            // 定时切换下一条字幕
            TcnVendIF.getInstance().sendMsgToUIDelay(706, position_new, stringNum, -1, TEXT_SWITCHER_TIME, null);
        }
    }


    /**
     * Handles the keyboard and help buttons. Any exception, including one while building the
     * fragment transaction, finishes the activity and logs the error.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @SuppressWarnings({ "deprecation" })
        @Override
        public void onClick(View v) {
            int nId = v.getId();

            try {
                // 开启事务
                FragmentTransaction fragmentTransaction = getFragmentTransaction();

                if( R.id.function_bar_btn_keyboard == nId ) {
                    // 首先判断是大屏机还是小屏机
                    if( !TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping() ) {
                        if (null == m_DialogVerify) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                        }
                        m_DialogVerify.show();
                    }else {
                        // 显示键盘
                        fragmentTransaction.show(m_fragmentVerify).commit();
                        // 选中键盘按钮
                        selectKeyboard();
                    }

                }
                else if( R.id.function_bar_btn_help == nId ) {
                    if( null == m_DialogHelp ){
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                    }
                    m_DialogHelp.show();
                }

            } catch (Exception e) {
                // The activity is finished before logging, so a failing click closes the screen
                // instead of leaving it half-updated.
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }


    /**
     * Vend 事件接受对象
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        /**
         * Receives each vend event while registered and dispatches on m_iEventID; m_lParam1 to
         * m_lParam4 carry different meanings per event. Ids not listed go to the base class
         * through addLister.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // 判断事件
            Log.e("print"," cEventInfo.m_iEventID "+cEventInfo.m_iEventID);
            // Every event id is logged at error level under the "print" tag before dispatch.
            switch( cEventInfo.m_iEventID )
            {
                // Text in lParam4 shown through getToastAndShow.
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4
                            + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                // Stores the reported slot count from lParam1 and fills the screen the first time
                // after each resume.
                case 1:
                {

                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "+cEventInfo.m_lParam1);

                    m_listData_count = cEventInfo.m_lParam1;

                    // 标记有数据了
                    if ( !m_bHasData ) {
                        initFragment();
                    }
                }
                break;
                // These events only need the title-bar balance refreshed.
                case 14:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;
                // 准备开始出货
                case 15: {
                    // OnHandShipping refreshes both balances before the base shipmenting display
                    // runs.
                    OnHandShipping(cEventInfo.m_lParam1);
                    shipmenting(cEventInfo);
                }
                break;
                case 16:
                    shipSuccessTips(cEventInfo);
                    break;
                // A failure closes the shipment-doing dialog before the base class shows the
                // failure.
                case 17: {
                    if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    shipFail(cEventInfo);
                }
                break;
                // Shows the faulty slot in lParam1 and the code in lParam4 as a toast after
                // closing the doing dialog.
                case 18: {
                    if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                            + cEventInfo.m_lParam1
                            + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                            + cEventInfo.m_lParam4);
                }
                break;
                // Opens the pay dialog. Without WX face pay it opens directly. With it, stored
                // face pay info must be true, and when the force flag is set the camera SN and
                // business order number must both be non-empty; each failed check shows a toast
                // and closes any pay dialog.
                case 19: {
                    if (!TcnShareUseData.getInstance().isWXfacePay()) {
                        showDialogPay();
                        return;
                    }
                    if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                        if (TcnShareUseData.getInstance().getWxWxFaceForce()
                                && (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
                                || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
                            TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                            if (null != m_DialogPay) {
                                m_DialogPay.dismiss();
                            }
                            return;
                        }
                        showDialogPay();
                        return;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                    if (null != m_DialogPay) {
                        m_DialogPay.dismiss();
                    }
                }
                break;
                // Shows the invalid-slot toast, then closes every dialog through dismissAllDialog.
                case 20:
                {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                }
                break;
                case 21:
                {
                    // A positive slot number in lParam1 is named in the sold-out toast; zero or
                    // less gives the plain sold-out text.
                    if(cEventInfo.m_lParam1 >0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                }
                break;
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                // Handled as no-ops here so they do not fall through to addLister.
                case 24:
                case 25:
                case 26:
                case 35:
                case 39:
                case 701:
                case 703:
                case 738:
                    break;
                // Events whose text in lParam4 is shown as it is.
                case 27:
                case 29:
                case 30:
                case 31:
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                // A null or empty lParam4 shows nothing for these.
                case 32:
                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                // Reloads the subtitle text from the settings.
                case 36:
                case 260:
                    initTextAd();
                    break;
                // lParam1 of 1 shows the standby advert; any other value hides it.
                case 37: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                }
                break;
                // The configuration, security and unknown error events each open the modal
                // DisplayError box.
                case 40:
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(R.string.ui_base_error_configuration);
                }
                break;
                case 41:
                {
                    DisplayError(R.string.ui_base_error_security);
                }
                break;
                case 42:
                {
                    DisplayError(R.string.ui_base_error_unknown);
                }
                break;
                // Closes every dialog without a toast.
                case 47:
                {
                    dismissAllDialog();
                }
                break;
                // With the user main board, nothing happens when isVersionMoreThan22 is true and
                // the data type differs from DATA_TYPE[0]; otherwise the screen returns to idle.
                // With other boards a showing advert is hidden first, then the screen returns to
                // idle.
                case 48: {
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            return;
                        }
                        backMainMenu();
                        return;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                }
                break;
                // Toasts lParam4, then closes every dialog.
                case 51: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                }
                break;
                // These events show the home video surface; 71 shows the image surface instead.
                case 66:
                case 72: {
                    // 设置背景视频
                    setPlayVideo();
                }
                break;
                case 71: {
                    // 设置背景图片
                    setPlayImage();
                }
                break;
                // Reloads the background bitmap.
                case 73:
                    setBackgroundBitmap();
                    break;
                // Updates the network icon: lParam1 picks the WIFI (1), ethernet (9) or signal (0)
                // set, lParam2 the level 1 to 4 with any other value meaning level 0, and lParam3
                // zero or non-zero picks the plain or _b icon. Example: 1, 3, 0 gives
                // ic_qs_wifi_full_3; 0, 7, 2 gives ic_qs_signal_full_0_b. Other lParam1 values
                // leave the icon unchanged.
                case 74: {
                    if(1 == cEventInfo.m_lParam1) { //WIFI
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                            }
                        } else {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                            }
                        }
                    } else if (9 == cEventInfo.m_lParam1) { //以太网
                        if (cEventInfo.m_lParam3 == 0) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                    } else if (cEventInfo.m_lParam1 == 0) { //信号
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
                            }
                        } else {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                            }
                        }
                    }
                }
                break;
                // Refreshes the help dialog only when it exists.
                case 75:
                    if (null != m_DialogHelp) {
                        m_DialogHelp.refsh();
                    }
                    break;
                // The time text arrives ready to show in lParam4.
                case 77:
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // Rebuilds the machine-id text from the current settings.
                case 81:
                    initTitleBar();
                    break;
                // Returns to the idle state.
                case 90:
                    backMainMenu();
                    break;
                // In Ali face mode the output dialog is cancelled and the base success tips run;
                // otherwise the take-goods prompt runs with type 0 and no hand number, which picks
                // the receive-goods title.
                case 93: {
                    if (isAliOpanFace) {

                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(cEventInfo);

                    } else {
                        takeAwayGoodsMenu(cEventInfo, 0, null);
                    }
                }
                break;
                case 94:
                {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                }
                break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                // Base-class handling with the value from lParam1.
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                // The output dialog is created once and reused; its number is cleared and the
                // shipping text shown.
                case 110:
                {
                    // 正在出货  : COMMAND_FRAME_NUMBER_20
                    TcnVendIF.getInstance().LoggerDebug(TAG, "正在出货   : COMMAND_FRAME_NUMBER_20  "+cEventInfo.m_lParam1);
                    if(m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setNumber("");
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                }
                break;
                // Slot and size only go to the log. With the shopping cart enabled and no goods
                // left, message 705 is sent after 2000 ms.
                case 130: {
                    int slotNo = cEventInfo.m_lParam1;
                    int goodsSize = cEventInfo.m_lParam2;
                    residueGoods = (int) cEventInfo.m_lParam3;
                    if (isShopCar && residueGoods == 0) {
                        TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
                    }
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + goodsSize);
                }
                break;
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                // Closes the doing dialog, then picks the label by value: below 1000 the
                // slot-fault label, 1000 or more the slot-error label, with lParam2 as the code.
                // Example: 12 and 3 report slot fault 12 with code 3; 1012 uses the error label.
                case 158: {
                    if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                                + cEventInfo.m_lParam1
                                + " "
                                + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err)
                                + cEventInfo.m_lParam1
                                + " "
                                + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    }
                }
                break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                // Start events in the copyimg, copylog, config_read and config_alter groups create
                // the USB progress dialog on demand. Result events need one to exist and return
                // otherwise; lParam1 of 1 picks the success text.
                case 170: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                }
                break;
                // copyimg and copylog results close the dialog straight after showing the outcome.
                case 171: {
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                }
                break;
                case 172: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                }
                break;
                case 173: {
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                }
                break;
                case 174: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                }
                break;
                // Unlike the copy results, this leaves the dialog open until the close event
                // below.
                case 175: {
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                }
                break;
                // The start text is followed by lParam1.
                case 176: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                }
                break;
                case 177: {
                    if (m_upProgress == null) {
                        return;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                }
                break;
                // Closes the progress dialog if there is one.
                case 178: {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                }
                break;
                // Non-empty lParam4 is toasted in the configured toast size.
                case 190:
                {
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                }
                break;
                // Temperature text arrives ready to show in lParam4.
                case 191:
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // Hides the standby advert when it is showing and lParam4 is exactly "1".
                case 1403: {
                    if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                }
                break;
                // Only with WX face pay on: 0 clears and 1 sets the stored face pay info, other
                // values are ignored. The pay event above checks this flag.
                case 198: {
                    if (TcnShareUseData.getInstance().isWXfacePay()){
                        if (cEventInfo.m_lParam1 == 0){
                            TcnShareUseData.getInstance().setWxFacePayInfo(false);
                        }else if (cEventInfo.m_lParam1 == 1){
                            TcnShareUseData.getInstance().setWxFacePayInfo(true);
                        }
                    }

                }
                break;
                // Finishes the activity; onPause and onDestroy follow.
                case 251:
                case 729: {
                    // 退出APP
                    m_MainActivity.finish();
                }
                break;
                // Waiting dialog reusing the output dialog, shown for 10 seconds.
                case 257: {
                    if(m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(10);
                    m_OutDialog.show();
                }
                break;
                // Closes the output dialog only when it is showing.
                case 258: {
                    if(m_OutDialog != null && m_OutDialog.isShowing()) {
                        m_OutDialog.dismiss();
                    }
                }
                break;
                // Hands lParam4 to the device info dialog when that dialog exists.
                case 265:
                    if (null != m_DialogSetDeviceInfo) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                // Text in lParam4 toasted in the configured size.
                case 280:
                case 309:
                case 318:
                case 319:
                case 320:
                case 337:
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                // Balance is refreshed, then lParam4 is toasted with the unit price appended.
                case 310:
                case 311:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 312:
                    setBalance();
                    break;
                // lParam1 of -1 shows the coin-back text; 0 shows lParam4, or the
                // coin-back-success text when lParam4 is empty; any other value shows nothing.
                case 313: {
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                }
                break;
                // Same handling as the case above.
                case 314: {
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                }
                break;
                // Refreshes the change-balance label and may show the low-balance warning.
                case 324: {
                    //找零余额
                    setCanGiveBalance();
                }
                break;
                // Lifter status by lParam1: 3 shows the take-goods prompt with lParam2 as type and
                // lParam4 as hand number, 1 closes the shipment dialogs, and 8, 7 and 9 update
                // countdown and finish displays, each split by board type as in takeAwayGoodsMenu.
                case 380:
                {
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");

                        if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }

                        if (null != m_LoadingDialog) {
                            // Example: if m_lCurrentShipShowTime was 400 ms ago the dialog is cut
                            // to one second so it is still seen briefly; at 1500 ms it closes at
                            // once. Math.abs keeps the difference positive if the clock moved
                            // backwards.
                            long lShipTimeLoading = Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime);
                            if (lShipTimeLoading < 1000) {
                                m_LoadingDialog.setShowTime(1);
                            } else {
                                m_LoadingDialog.dismiss();
                            }
                        }

                        if (null != m_shopSuccessDialog) {
                            long lShipTimeLoading = Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime);
                            if (lShipTimeLoading < 1000) {
                                m_shopSuccessDialog.setShowTime(1);
                            } else {
                                m_shopSuccessDialog.dismiss();
                            }

                        }

                    } else if (cEventInfo.m_lParam1 == 8) {
                        String boradType = TcnShareUseData.getInstance().getBoardType();
                        // Boards outside the listed set use the output dialog with lParam4 as text
                        // and lParam3 as the remaining time, then re-enter the standby advert and
                        // stop.
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boradType) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boradType) && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boradType) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boradType)) {
                            if (null != m_DialogPay && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if(m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3,m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();
                            showMediaAd();
                            return;
                        }
                        if (null != m_DialogPay && m_DialogPay.isShowing()) {
                            m_DialogPay.dismiss();
                        }
                        if (m_OutDialog != null && m_OutDialog.isShowing()) {
                            m_OutDialog.dismiss();
                        }
                        // The listed boards show a ShipmentSXDoingDialog whose countdown and total
                        // both come from the selected slot's heat time.
                        Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                        if (shipmentDoingDialog == null) {
                            shipmentDoingDialog = new ShipmentSXDoingDialog(m_MainActivity);
                        }
                        shipmentDoingDialog.setTypeState(2);
                        shipmentDoingDialog.setCountDown(selectCoilInfo.getHeatTime());
                        shipmentDoingDialog.setTotal(selectCoilInfo.getHeatTime());
                        shipmentDoingDialog.show();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        // Other boards show the output dialog with the heating text only when it
                        // exists and is hidden; the listed boards close it instead.
                        if(!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if(m_OutDialog != null && !m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                            return;
                        }

                        if (m_OutDialog != null && m_OutDialog.isShowing()) {
                            m_OutDialog.dismiss();
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        // Other boards clear the remaining time and show lParam4 in the output
                        // dialog; the listed boards close both dialogs and show a new 15-second
                        // finish dialog.
                        if(!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                                &&!TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if(m_OutDialog != null) {
                                m_OutDialog.setSyTime(0,"");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                m_OutDialog.show();
                            }
                            return;
                        }
                        TcnVendIF.getInstance().getSelectCoilInfo();
                        if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (m_OutDialog != null && m_OutDialog.isShowing()) {
                            m_OutDialog.dismiss();
                        }
                        shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
                        shipmentOutFinishDialog.setShowTime(15);
                        shipmentOutFinishDialog.show();
                    }

                }
                break;
                // Only updates an existing loading dialog: empty text, lParam4 as title, shown for
                // 2 seconds.
                case 400: {
                    // 开始出货
                    if(m_LoadingDialog!=null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                }
                break;
                // Closes the doing dialog, then shows the failure text with lParam4 as title for 2
                // seconds, only if a loading dialog exists.
                case 401: {
                    // 出货失败提示
                    if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }

                    if(m_LoadingDialog!=null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                }
                break;
                // lParam1 of -1 cancels the loading dialog and shows the output dialog with number
                // lParam2 and text lParam4 for 10 seconds; any other value does the reverse,
                // showing the loading dialog titled with lParam2 for 2 seconds.
                case 433: {
                    if (cEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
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
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                            m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                }
                break;
                // Card events use getToastAndShow; 464 returns to idle before its toast.
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                case 462:
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                // Shows lParam4 only when lParam1 is -1.
                case 470:
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                // Asks the user to confirm, then requests the permission named in lParam4 through
                // UICommon.
                case 600: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;
                // The count comes from lParam2.
                case 702: {
                    //更新购物车数量
                    setCarnum(cEventInfo.m_lParam2);
                }
                break;
                // Subtitle tick; lParam1 carries the index last shown, which switchText advances.
                case 706: {
                    switchText(cEventInfo.m_lParam1);
                }
                break;
                case 707: {
                    //设置右边竖版的图片
                    setBitmapRight();
                }
                break;
                // The pay picture refresh reaches only an existing pay dialog.
                case 708: {
                    //设置支付页面的图片
                    if(m_DialogPay != null)
                        m_DialogPay.setBitmapPay();
                }
                break;
                case 709: {
                    //设置购物提示图
                    setBitmapGouwu();
                }
                break;
                // Closes the pay dialog if one exists.
                case 721: {
                    if(m_DialogPay!=null){
                        m_DialogPay.dismiss();
                    }

                }
                break;
                // Keyboard events go to both the verify dialog and the verify fragment, whichever
                // exist, so either input mode receives them.
                case 725:
                case 736: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.clearAll();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.clearAll();
                    }
                }
                break;
                case 726:
                case 735: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                }
                break;
                case 727: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                }
                break;
                case 728: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }
                }
                break;
                case 737: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                }
                break;
                // Reruns the bottom-strip visibility rule; 801 refreshes the selection fragment
                // instead.
                case 800:
                    // 刷新界面
                    refresh();
                    break;
                case 801:
                    if (null != m_fragmentSelection) {
                        m_fragmentSelection.refresh();
                    }
                    break;
                // Clears the ship-success flag before the success tips, so a later backMainMenu
                // closes the pay dialog.
                case 815: {
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips(cEventInfo);
                }
                break;
                // Output dialog with lParam4 as its text.
                case 900: {
                    if(m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                    m_OutDialog.show();
                }
                break;
                // Shows lParam1 as the text; lParam4 is used only as the initial text when the
                // dialog is first created.
                case 901: {
                    if(m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                }
                break;
                // Take-goods prompt with lParam2 as type and lParam4 as hand number.
                case 902: {

                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                }
                break;
                // Closes the loading dialog if one exists.
                case 903:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    break;
                // lParam1 of 3 shows the take-goods prompt. 1 closes the doing and finish dialogs;
                // in Ali face mode it then shows result 5 and stops, otherwise it also closes the
                // loading and success dialogs.
                case 1001:
                {
                    if (cEventInfo.m_lParam1 == 3) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_WAIT_TAKE_GOODS 出货成功，等待客户取走商品 ");
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");

                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (null != shipmentOutFinishDialog) {
                            shipmentOutFinishDialog.cancel();
                        }
                        //关闭 出货完成弹窗
                        if (null != shipmentOutFinishDialog && shipmentOutFinishDialog.isShowing())
                            shipmentOutFinishDialog.dismiss();

                        if (isAliOpanFace) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE  isAliOpanFace2: " + isAliOpanFace);
                            showResult(5, "", 1);
                            return;
                        }
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.dismiss();
                        }
                        if (null != m_shopSuccessDialog) {
                            m_shopSuccessDialog.dismiss();
                        }

                    }

                }
                break;
                // While the standby advert shows, lParam1 goes to reqBodyCheckSpeak, and the
                // advert is hidden when that call returns true.
                case 1402: {
                    //人体感应语音播放
                    if(UICommon.getInstance().isScreenAdvertShowing()) {
                        if(TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                }
                break;
                // Closes any pay dialog and toasts lParam4.
                case 1716: {
                    if( null != m_DialogPay ) {
                        m_DialogPay.dismiss();
                    }
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

                // All other ids go to the base-class handler.
                default:
                    addLister(cEventInfo);
                    break;
            }

        }
    }

}
