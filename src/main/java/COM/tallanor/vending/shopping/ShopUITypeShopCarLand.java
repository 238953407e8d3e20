/*
 * Runs the landscape shopping-cart vending screen. initCreatView binds the layout views once;
 * onResume rebuilds the title bar, background, bottom goods carousel and goods-selection fragment;
 * onPause and onDestroy release them again. Runtime behaviour arrives mainly as VendEventInfo
 * events through VendListener, which is registered with TcnVendIF and switches on the event ID to
 * show toasts, refresh balance, signal, time and temperature, drive the keyboard, help and payment
 * dialogs, and show shipping progress. The standby advertisement overlay is toggled by
 * showMediaAdScreen and hideMediaAdScreen, which share UICommon's screen-advert flag and swap the
 * goods frame through setStandbyAdvert. Cart contents live in CommualCarData and the selection
 * fragment; showCar adds a slot's Coil_info, and shoppingListCh counts shipment results down to an
 * automatic cart clear.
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
import android.widget.Button;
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
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerifLand;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

/**
 * 常规 购物车模式
 */
public class ShopUITypeShopCarLand extends ShopUIBase {
    private final static String TAG = "ShopUITypeShopCarLand";
    /**
     * Shared instance created on the first getInstance call. onDestroy never resets it, so the
     * same object is reused by later activities, and its view fields are rebound by each
     * initCreatView call.
     */
    private static ShopUITypeShopCarLand m_Instance;
    /**
     * Goods-selection fragment hosted in m_goods_frame. getFragmentTransaction creates it, and
     * onPause nulls it so the next onResume builds a fresh one. showCar dereferences it without a
     * null check, so it must exist before any cart event is handled.
     */
    private FragmentSelectionShopcarLand m_fragmentSelection;
    /**
     * Keyboard-entry fragment used instead of DialogVerifLand when the screen size equals
     * SCREEN_INCH[1] or shopping is hidden. The keyboard events 725 to 737 are forwarded to it and
     * to the dialog alike, so whichever of the two exists receives the input.
     */
    private FragmentVerify m_fragmentVerify;
    /**
     * Becomes true once initFragment has shown the selection fragment. onResume resets it to
     * false, so the first event ID 1 after resuming builds the fragment, while later ones only
     * refresh it.
     */
    private boolean m_bHasData = false;

    private TextView m_main_balance = null;
    private TextView m_main_temperature = null;
    private TextView m_main_time = null;

    private ShimmerTextView m_ShimmerTextView = null;
    private Shimmer m_Shimmer = null;

    private RelativeLayout m_GoodsLayout = null;
    private FrameLayout m_goods_frame = null;
    private LinearLayout m_function_bar_layout = null;

    private TextView m_main_machine_id = null;


    private ImageView main_signal = null;

    private TcnImageView main_advert_right = null;
    private TcnImageView main_image_gouwu = null;


    private TextView m_TextSurfaceView = null;

    private Button m_ButtonKeyboard = null;

    private Button m_ButtonHelp = null;

    /**
     * Progress dialog for a shipment that is under way. Events 15, 110, 257, 380 and 433 and
     * shipmenting create it lazily; after that it is reused, with its text and number overwritten
     * on each event.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Result dialog shared by shipment success, shipment failure and take-away prompts. Each
     * caller sets its own load text, title and show time before calling show(), because the
     * previous use leaves its values behind.
     */
    private LoadingDialog m_LoadingDialog = null;

    private DialogVerifLand m_DialogVerify = null;
    private DialogHelp m_DialogHelp = null;
    private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;

    private UsbProgressDialog m_upProgress;

    private FragmentManager m_fragmentManager;


    /**
     * Listener objects are created once per instance and shared by every dialog. onDestroy
     * detaches them before dismissing each dialog so a dismiss during teardown does not call back
     * into them.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();

    // 滚动文本

    private TextSwitcher m_TextSwitcher = null;

    /**
     * Static count of alive slots. It is refilled in onResume from TcnVendIF and overwritten by
     * m_lParam1 of event ID 1.
     */
    private static int m_listData_count = 0;

    private SurfaceView m_surface_advert_video = null;
    private SurfaceView m_surface_advert_image = null;

    /**
     * Horizontal goods carousel at the bottom of the screen. showOrHideRv makes it visible only
     * while the screen advert is showing and the bottom data list is non-empty.
     */
    private RecyclerView main_bottom_rv = null;
    private GoodsRecyclerView goodsRecyclerView;
    private RvAdapter mainRvAdapter;
    /**
     * Set by a keyboard-button click. The next showDialogPay or shokeyBoardPay that reaches its
     * check clears it again, so one click enables at most one payment step.
     */
    private boolean iskeyBoarPay = false;

    private TextView mainCarNum;//购物车数量

    private ShopSuccessDialog m_shopSuccessDialog;//出货成功对话框

    /**
     * Synchronized lazy creation, so concurrent first callers still get a single instance.
     */
    public static synchronized ShopUITypeShopCarLand getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeShopCarLand();
        }
        return m_Instance;
    }

    /////////////////////////////////////////////////////////////////
    @Override
    void initCreatView(MainAct activity) {
        /* 设置主页面 */
        activity.setContentView(R.layout.app_goods_layout_landshopcar);

        //初始化公用调用类
        UICommon.getInstance().init(activity.getApplication(), activity);

        //隐藏导航栏
        TcnVendIF.getInstance().hideSystemBar();
        // 机器号

        m_main_machine_id = activity.findViewById(R.id.title_bar_machine_id);
        // 余额
        m_main_balance = activity.findViewById(R.id.title_bar_balance);

        // 机器当前温度
        m_main_temperature = activity.findViewById(R.id.title_bar_temperature);

        // 机器上报时间
        m_main_time = activity.findViewById(R.id.title_bar_time);
        // 网络.
        main_signal = activity.findViewById(R.id.title_bar_signal);

        // 广告视频
        m_surface_advert_video = activity.findViewById(R.id.advert_video);
        // UICommon keeps these surfaces for ad playback. onDestroy passes the same four objects
        // back through the matching removeSurfaceCallback methods before nulling them, so the
        // fields must keep the instances bound here.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);

        // 广告图片
        m_surface_advert_image = activity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        m_surface_standby_video = activity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        main_advert_right = activity.findViewById(R.id.main_advert_right);
        main_image_gouwu = activity.findViewById(R.id.main_image_gouwu);

        m_GoodsLayout = activity.findViewById(R.id.goods_frame_layout);
        m_goods_frame = activity.findViewById(R.id.goods_frame);
        m_function_bar_layout = activity.findViewById(R.id.main_function_bar_layout);


        // Both function-bar buttons are null-checked because the layout may omit them. A missing
        // button gets no listener, and later code that reads it checks for null first.
        m_ButtonKeyboard = activity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null)
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);

        m_ButtonHelp = activity.findViewById(R.id.function_bar_btn_help);
        if (m_ButtonHelp != null)
            m_ButtonHelp.setOnClickListener(m_ClickListener);

        m_ShimmerTextView = activity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer animates the loading text for 3000 ms per cycle. onResume starts it while no
        // slot data is available, and initFragment cancels it once the goods fragment is shown.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);
        m_TextSwitcher = activity.findViewById(R.id.main_text_switcher);
        if (m_TextSwitcher != null) {
            // setFactory makes the two child TextViews that the switcher alternates between. Each
            // uses red, centered text at UICommon's configured size. switchText's setText calls
            // rely on these views existing.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(activity);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                    textView.setTextColor(Color.RED);
                    textView.setGravity(Gravity.CENTER);
                    return textView;
                }
            });
        }

        main_bottom_rv = activity.findViewById(R.id.main_bottom_rv);

        // The listener is registered here at creation time. onResume registers it again, and
        // onPause and onDestroy unregister it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    /////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();

        // Needed because onPause unregisters the listener.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");

        //开机快速设置引导
        showQuickSetupGuide();

        // Cleared so that event ID 1 arriving after this resume calls initFragment when the branch
        // below did not build the fragment.
        m_bHasData = false;

        // Cleared on every resume. Only event 2010 sets it back to true, after showing the card
        // payment dialog.
        isOPENCARDIALOG = false;
        onexuanhuo = false;

        //初始化控件
        initView();


        /* 查询广告文件 */
        TcnVendIF.getInstance().queryImagePathList();


        // These refreshers read views bound in initCreatView. They must run after initCreatView,
        // or each null-checked view is skipped.
        initTitleBar();//标题栏
        setBackgroundBitmap();//背景图片
        initTextAd();//滚动文本
        setBalance();//余额
        setBitmapRight();//右侧图片
        setBitmapGouwu();//购物车图片

        m_listData_count = 0;
        // The count is reset and then read again from TcnVendIF. It is only used to decide whether
        // slot data is ready.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

        // Example: a count of 5 with a non-empty alive-coil list builds the fragment now. A null
        // list, a count of 0, or an empty list with a non-zero count starts the shimmer
        // placeholder instead, and event ID 1 builds the fragment later.
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0) {
            if (TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
                m_Shimmer.start(m_ShimmerTextView);
            } else {
                initFragment();
            }
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }

        //1秒后开始切换滚动文本
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);

        // onPause nulled the fragment, so it is non-null here only if initFragment just created
        // it. The refresh then loads current data into the new fragment.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.refresh();
        }

    }

    /////////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        // Unregistering first stops events from reaching fragments that are being removed just
        // below.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause: ");

        // removeFragment needs m_fragmentManager and both fragment references, so it must run
        // before those fields are nulled further down.
        removeFragment();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }


        // Dropping the references makes getFragmentTransaction create a new selection fragment on
        // the next resume instead of reusing a detached one.
        if (m_fragmentSelection != null) {
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            // onDestroyView is called directly on the verify fragment before the reference is
            // dropped.
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }

    }


    /////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        // Teardown runs in this order: stop events, restore the system bar hidden in
        // initCreatView, stop carousel scrolling, then release dialogs, surfaces and views.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy: ");
        TcnVendIF.getInstance().showSystembar();
        if (null != goodsRecyclerView) {
            goodsRecyclerView.stopAllScroll();
        }

        // Each dialog is released the same way: detach the listeners so dismiss cannot call back,
        // dismiss it if it is visible, deInit it, then null it. Only a null field lets a later
        // resume or event build a new dialog.
        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }
        if (m_DialogSetDeviceInfo != null) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // Each surface is handed back to UICommon before its field is nulled, which mirrors the
        // set calls in initCreatView.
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

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }
        // The USB progress dialog is dismissed before deInit, so an open dialog is closed first.
        if (m_upProgress != null) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }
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
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }

        if (m_TextSwitcher != null) {
            m_TextSwitcher = null;
        }

        // Clears the remaining view and helper references so the long-lived singleton does not
        // keep the destroyed activity's views.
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

    /*******************************************************************************/

    /**
     * 显示header id号
     */
    protected void initTitleBar() {
        if (null != m_main_machine_id) {
            // When isFuPinServerAddress is true, the machine ID is shown with a fixed prefix and
            // the ui_base_machine_id_tip string; otherwise it uses app_machine_id_tip.
            if (TcnVendIF.getInstance().isFuPinServerAddress()) {
                m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
            } else {
                m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
            }
        }

    }

    /*******************************************************************************/

    protected void initView() {
        if (m_TextSurfaceView != null) {
            m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
            m_TextSurfaceView.setVisibility(View.VISIBLE);
            if (TcnShareUseData.getInstance().isShowShopping() == false) {//如果不显示购物车
                m_function_bar_layout.setVisibility(View.GONE);//隐藏功能栏
            }
        }
        //隐藏广告
        hideMediaAdScreen();
        // initView runs on every onResume, so a new adapter and scroller are built each time the
        // screen resumes.
        initRv();
    }


    private void initRv() {
        // The ad-media request is skipped while UICommon reports the payment UI as showing.
        // hideMediaAdScreen sends the same request with argument 1.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));

        // The adapter takes the bottom goods list from TcnVendIF and the show-by-goods-code
        // setting. It uses the bottom-item layout set on the next line.
        mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
        mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
        main_bottom_rv.setAdapter(mainRvAdapter);

        // refresh runs before the scroller is created, so the list already has data and its
        // correct visibility when scrolling starts.
        refresh();

        // GoodsRecyclerView drives the automatic scrolling. pauseRvScroll and playRvScroll toggle
        // it when the advert hides or shows, and onDestroy stops it.
        goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
        goodsRecyclerView.startScrollSingle();
    }

    /**
     * 停止滚动
     */
    private void pauseRvScroll() {
        if (null != goodsRecyclerView) {
            goodsRecyclerView.pauseScroll();
        }
    }

    /**
     * 开始滚动
     */
    private void playRvScroll() {
        if (null != goodsRecyclerView) {
            goodsRecyclerView.playScroll();
        }

    }

    private void refresh() {
        if (mainRvAdapter != null) {
            // Pushes the current bottom list into the adapter, then makes visibility follow the
            // advert flag held by UICommon.
            mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
        }
        showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
    }

    /**
     * showType true 显示
     * false 隐藏
     *
     * @param showType
     */
    private void showOrHideRv(boolean showType) {
        // Example: with the advert showing and 4 bottom items the list is VISIBLE; with the advert
        // showing and 0 items it is GONE; with the advert hidden it is always GONE.
        if (showType) {
            if (TcnVendIF.getInstance().getDataListBottomCount() > 0) {
                main_bottom_rv.setVisibility(View.VISIBLE);
            } else {
                main_bottom_rv.setVisibility(View.GONE);
            }
        } else {
            main_bottom_rv.setVisibility(View.GONE);
        }
    }


    /*******************************************************************************/

    /**
     * text Ad
     */
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {

            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());

        }
    }

    /*******************************************************************************/

    /**
     * 设置右侧图片
     */
    private void setBitmapRight() {

        if (main_advert_right != null) {
            // A bitmap supplied by TcnVendIF takes precedence. Without one, the bundled English
            // image is set only when isZh returns false; otherwise the view keeps whatever it
            // already shows.
            if (null != TcnVendIF.getInstance().getRightBitmap()) {
                main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_advert_right.setImageBitmap(null);
                    main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
                }
            }
        }
    }

    /**
     * 设置购物车图片
     */
    protected void setBitmapGouwu() {
        if (main_image_gouwu != null) {

            // Same rule as setBitmapRight, applied to the cart image with the main_pay_flow_en
            // resource as the fallback.
            if (null != TcnVendIF.getInstance().getBitmapGouwu()) {

                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_image_gouwu.setImageBitmap(null);
                    main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
                }
            }
        }
    }

    /*******************************************************************************/

    /**
     * 返回主菜单
     */
    private void backMainMenu() {

        // Refreshes the balance label first so the main screen shows the current amount after a
        // sale or refund.
        setBalance();

        // Only the stored manager has an effect here: removeFragment in onPause needs it non-null
        // to remove the fragments. The transaction begun on the next line is never used.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        m_fragmentManager.beginTransaction();


        //清理出货对话框
        if (null != m_OutDialog) {
            // Closes the progress, loading and success dialogs so that none of them stays over the
            // main screen.
            m_OutDialog.dismiss();
        }
        if (null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
        }
        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.dismiss();
        }


    }

    /*******************************************************************************/

    private void setBalance() {
        if (m_main_balance != null) {
            String sBalance = TcnVendIF.getInstance().getBalance();
            // Example: "12.5" shows the label with the balance text; null, "" or "0" hides it. A
            // non-numeric string makes Double.valueOf throw NumberFormatException, which this
            // method does not catch.
            if (sBalance != null && sBalance.length() > 0 && Double.valueOf(sBalance) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    /*******************************************
     * 出货信息数据
     ***********************************************/
    private void takeAwayGoodsMenu(final int iSlotNo, final String sGoodsName) {
        // Any exception from dialog creation or display is only logged, so a failure here leaves
        // the screen as it was.
        try {
            if (null != m_OutDialog) {
                // The progress dialog is cancelled first so the result replaces it rather than
                // stacking on top of it.
                m_OutDialog.cancel();
            }
            // For board type 2560 a different flow is used. The doing dialog is finished with
            // setSp(10) and discarded, then a finish dialog is shown with show time 2, and the
            // loading dialog below is skipped.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                TcnLog.getInstance().LoggerDebug("App", TAG, "SHOPPING", "---包子机加热完成请取出食品 ---");
                if (shipmentDoingDialog != null) {
                    shipmentDoingDialog.setSp(10);
                    shipmentDoingDialog.dismiss();
                    shipmentDoingDialog = null;
                }
                ShipmentOutFinishDialog dialog = new ShipmentOutFinishDialog(m_MainActivity);
                dialog.setShowTime(2);
                dialog.show();
                return;
            }
            // The goods name becomes the title only when it is non-empty and the slot number is at
            // least 1. Example: slot 0 with a name still falls back to the generic receive-goods
            // title.
            if (sGoodsName != null && sGoodsName.length() >= 1 && iSlotNo >= 1) {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), sGoodsName);
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(sGoodsName);
                }
            } else {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }
            }

            // The show time is reset to 60 on every call because other paths shorten it, for
            // example to 2 in event 380 case 1.
            m_LoadingDialog.setShowTime(60);
            m_LoadingDialog.show();

        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "takeAwayGoodsMenu e:" + e);
        }

    }


    /**
     * 设置背景
     */
    public void setBackgroundBitmap() {
        Bitmap bitmapBackground = TcnVendIF.getInstance().getBackgroundBitmap();
        // A null background bitmap leaves the layout's current background unchanged.
        if (bitmapBackground != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmapBackground));
        }
    }

    /*******************************************************************************/

    private void selectKeyboard() {
        // Marks the keyboard button as selected and recolors its text while the keyboard fragment
        // is shown.
        if (m_ButtonKeyboard == null) {
            return;
        }
        // 当前窗口
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));

    }


    private void removeFragment() {
        // Does nothing until some method has stored m_fragmentManager. Both fragments are removed
        // in a single committed transaction.
        if (m_fragmentManager != null) {
            FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
            if (null != fragmentTransaction) {
                if (m_fragmentSelection != null) {
                    fragmentTransaction.remove(m_fragmentSelection);
                }
                if (m_fragmentVerify != null) {
                    fragmentTransaction.remove(m_fragmentVerify);
                }
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Returns an uncommitted transaction, so callers must commit it. If the selection fragment is
     * missing, it is created and added to m_goods_frame. If it exists but is not added, it is
     * removed and replaced by a new instance. If it is already added, the transaction is empty.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
        if (m_fragmentSelection == null) {
            m_fragmentSelection = new FragmentSelectionShopcarLand();
            fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
        } else {
            if (!m_fragmentSelection.isAdded()) {
                fragmentTransaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionShopcarLand();
                fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
            }
        }
        return fragmentTransaction;
    }


    /*******************************************************************************/

    /**
     * 系统配置错误对话框
     *
     * @param rid 显示文字的资源id
     */
    private void DisplayError(final int rid) {

        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(rid);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Pressing OK sends message 206 through AppToComControl. This dialog is used for
                // events 40, 41 and 42 with the configuration, security and unknown error strings.
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    /*******************************************************************************/

    /**
     * 消除不该有的对话框
     */
    private void dismissAllDialog() {

        // Skipped while the activity is finishing, which avoids touching dialogs of a closing
        // window.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        //购买成功标志,代码控制出货
        UICommon.getInstance().setShipSuccessed(false);


        // Only the help and keyboard dialogs are dismissed here. The payment and shipping dialogs
        // are left as they are.
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
    }

    /*******************************************************************************/

    /**
     * 显示支付对话框
     */
    private void showDialogPay() {
        // Acts only when shopping is shown and the activity is alive. The help and keyboard
        // dialogs are closed first so the payment dialog is not opened behind them.
        if (TcnShareUseData.getInstance().isShowShopping() == false) {
            return;
        }
        //如果Activity已经销毁
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        m_fragmentManager = m_MainActivity.getFragmentManager();
        m_fragmentManager.beginTransaction();
        // The payment step runs only after a keyboard-button click. The flag is cleared
        // immediately, so repeated event 704 messages do nothing until the next click.
        if (iskeyBoarPay) {
            iskeyBoarPay = false;

            // An existing payment dialog is reused and re-shown only if it is hidden. A new one is
            // created only in face-pay mode, with the shared show and dismiss listeners attached.
            if (m_DialogPay != null) {
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
            } else if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                } else {
                    TcnShareUseData.getInstance().getShopUIType();

                }
            }
        }
    }

    private void shokeyBoardPay(int shopNumber) {
        if (TcnShareUseData.getInstance().isShowShopping() == false) {
            return;
        }
        //如果Activity已经销毁
        if (m_MainActivity.isFinishing()) {
            return;
        }
        // Empties the shared cart data before the newly selected slot is added, so a keyboard
        // selection starts a cart holding only that item.
        CommualCarData.getInstall().cleanData();

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "--shokeyBoardPay--");
        // showCar looks up the slot's Coil_info and adds it to the selection fragment, which must
        // already exist at this point.
        showCar(shopNumber);
        m_fragmentManager = m_MainActivity.getFragmentManager();
        m_fragmentManager.beginTransaction();
        // For board type 2560 the method stops after filling the cart, without starting payment or
        // consuming the keyboard flag.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
            return;
        }

        // Example: when event 19 arrives with slot 12 after a keyboard click, the flag is cleared
        // and setpay(12) is called on the selection fragment.
        if (iskeyBoarPay) {
            iskeyBoarPay = false;
            if (m_fragmentSelection != null) {
                m_fragmentSelection.setpay(shopNumber);
            }
        }

    }

    /*******************************************************************************/

    protected void showQuickSetupGuide() {
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_main_machine_id != null) {
                // View.post queues the dialog creation on the UI thread until the machine-ID
                // view's message queue runs it. The same DialogSetDeviceInfo is reused across
                // resumes, and event 265 later fills it through showReadMe.
                m_main_machine_id.post(new Runnable() {
                    @Override
                    public void run() {
                        if (m_DialogSetDeviceInfo == null) {
                            m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
                        }
                        m_DialogSetDeviceInfo.show();
                    }
                });
            }
        }
    }


    /*******************************************************************************/

    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // In full-screen mode the goods frame is swapped with the standby screen, and the advert
        // surfaces and bottom carousel are not touched. The work is posted to m_GoodsLayout so it
        // runs on the UI thread in the order requested.
        if (TcnShareUseData.getInstance().isFullScreen()) {

            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Showing hides the goods frame with GONE. Hiding stops standby playback
                    // first, then restores the frame.
                    if (bShow == true) {
                        m_goods_frame.setVisibility(View.GONE);
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                        m_goods_frame.setVisibility(View.VISIBLE);
                    }
                }
            });

            return;
        }

        m_GoodsLayout.post(new Runnable() {
            @Override
            public void run() {
                // When the standby image is full screen, showing also stops normal advert playback
                // and hides both advert surfaces. Hiding reverses this after stopping standby
                // playback.
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                    if (bShow == true) {
                        TcnVendIF.getInstance().stopPlayAdvert();

                        // INVISIBLE, unlike GONE in the other branches, keeps the goods frame's
                        // layout space while it is hidden.
                        m_goods_frame.setVisibility(View.INVISIBLE);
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
                        m_goods_frame.setVisibility(View.VISIBLE);
                        if (m_surface_advert_video != null) {
                            m_surface_advert_video.setVisibility(View.VISIBLE);
                        }
                        if (m_surface_advert_image != null) {
                            m_surface_advert_image.setVisibility(View.VISIBLE);
                        }
                    }
                    // The bottom carousel follows the overlay only in this branch. Example: bShow
                    // true with a non-empty bottom list shows it; bShow false hides it.
                    showOrHideRv(bShow);
                } else {
                    // In the remaining non-full-screen case the behaviour matches the full-screen
                    // branch.
                    if (bShow == true) {
                        m_goods_frame.setVisibility(View.GONE);
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                        m_goods_frame.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /*******************************************************************************/

    private void setPlayImage() {
        // Image playback is suppressed only when all of these hold: not full screen, screen
        // protection on, standby image full screen, and the standby advert showing. In every other
        // case bPlayImage stays true.
        boolean bPlayImage = true;

        if (!TcnShareUseData.getInstance().isFullScreen())//如果非全屏模式
        {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        bPlayImage = false;
                    }
                }
            }
        }

        // Both surfaces are nulled in onDestroy, so ad events arriving after teardown end here.
        if (m_surface_advert_video == null) {
            return;
        }

        if (m_surface_advert_image == null) {
            return;
        }
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
        if (bPlayImage == true) {
            if (TcnVendIF.getInstance().isPlaying() == false) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /*******************************************************************************/

    private void setPlayVideo() {
        // Uses the same suppression rule as setPlayImage. Events 66 and 72 call this method, and
        // event 71 calls setPlayImage.
        boolean bPlayVideo = true;
        if (!TcnShareUseData.getInstance().isFullScreen())//如果非全屏模式
        {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        bPlayVideo = false;
                    }
                }
            }

        }
        // Returns without changes once onDestroy has released either surface.
        if (m_surface_advert_video == null) {
            return;
        }

        if (m_surface_advert_image == null) {
            return;
        }
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);

        // When playback is allowed, the image surface is hidden and the video surface is made
        // visible, so only one of the two shows.
        if (bPlayVideo == true) {
            if (TcnVendIF.getInstance().isPlaying() == false) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }


    /*******************************************************************************/

    /**
     * 显示广告
     */
    private void showMediaAdScreen() {
        // The method does nothing when screen protection is off or the advert is already up.
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing() == true) {
            return;
        }
        // While a payment, keyboard or help dialog is open, the overlay is not drawn. Instead,
        // request 2 is sent to TcnVendIF and the method returns.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }
        if (m_DialogVerify != null && m_DialogVerify.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }
        if (m_DialogHelp != null && m_DialogHelp.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }

        // The cart is emptied when the standby advert takes over the screen.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }

        // setStandbyAdvert only posts its layout changes, so they run after this method returns.
        // The flag set below is already true when they execute.
        setStandbyAdvert(true);
        playRvScroll();
        // The flag is set last. isScreenAdvertShowing then drives showOrHideRv, setPlayImage and
        // setPlayVideo, and the event 48, 1402 and 1403 handlers.
        UICommon.getInstance().setScreenAdvertShow(true);


    }

    /**
     * 隐藏广告
     */
    private void hideMediaAdScreen() {
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----isShowScreenProtect()-----");
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
        // hideMediaAdNotRestart removes the overlay and clears the flag. The carousel is then
        // paused, and request 1 is sent, which hideMediaAdNotRestart does not send.
        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * 仅仅隐藏广告,不重新开始计算时间
     */
    private void hideMediaAdNotRestart() {
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
            return;
        }
        // Calls setStandbyAdvert(false) and reqStopShowOrHideAdMedia, then clears UICommon's
        // advert flag. Unlike hideMediaAdScreen, it sends no follow-up request 1.
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    private void setCarnum(int carNum) {
        if (null != mainCarNum) {
            // A count of 0 hides the badge with INVISIBLE, which keeps its space. Any other value,
            // including a negative one, is shown as text.
            if (0 == carNum) {
                mainCarNum.setVisibility(View.INVISIBLE);
            } else {
                mainCarNum.setText(carNum + "");
                mainCarNum.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showCar(int slot) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + slot);
        // getCoilInfo may return null for an unknown slot. In that case the null is passed on to
        // addcars unchanged.
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(slot);
        m_fragmentSelection.addcars(info);
    }

    private void dismissGoodsCar() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "---dismissGoodsCar()--- ");
        // Clears only the shared CommualCarData store; the fragment's view is left alone. This
        // runs for event 705.
        CommualCarData.getInstall().cleanData();

    }


    /*******************************************************************************/
    private void initFragment() {

        // The advert is hidden before the goods list appears, so the fragment is not covered by
        // the standby overlay.
        hideMediaAdScreen();

        if (m_Shimmer != null) {
            if (m_Shimmer.isAnimating()) {
                m_Shimmer.cancel();
            }
        }
        // The loading placeholder is removed even when the shimmer was not running.
        m_ShimmerTextView.setVisibility(View.GONE);

        // This may create and add a new selection fragment; the show and commit below make the
        // change take effect.
        FragmentTransaction fragmentTransaction = getFragmentTransaction();

        // Setting this before the commit means later event ID 1 messages only refresh the
        // fragment.
        m_bHasData = true;

        TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);


        if (m_fragmentSelection != null) {
            fragmentTransaction.show(m_fragmentSelection).commit();
        }


    }


    /**
     * Residue count taken from m_lParam3 of event 130; it is only logged there.
     */
    private int residueGoods;
    /**
     * Doing dialog for board type 2560. Events 15 and 380 create it lazily, event 17 dismisses it,
     * and takeAwayGoodsMenu dismisses it and drops the reference.
     */
    private ShipmentDoingDialog shipmentDoingDialog;

    /*******************************************************************************/
    private void switchText(int current) {
        // Shows one line of the advert text and reschedules itself: message 706 carries the index
        // just shown and the line count, and the VendListener's case 706 passes that index back
        // here after 10 s. onResume starts the cycle with index -1 after 1 s.
        if (null != m_TextSwitcher) {
            String content = TcnShareUseData.getInstance().getAdvertText();
            String[] mGoodsCodes = null;
            int size = 0;
            // Empty advert text sets nothing, but the next message is still scheduled with the
            // index unchanged and a size of 0.
            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
                // The text is trimmed before splitting, so leading and trailing newlines add no
                // lines. Interior blank lines remain as empty entries; for example "A\n\nB" yields
                // three entries.
                if (content.contains("\n")) {
                    mGoodsCodes = content.split("\n");
                }
                if (null != mGoodsCodes && mGoodsCodes.length > 0) {
                    size = mGoodsCodes.length;
                    // Example with three lines: -1 becomes 0 and shows A, 0 becomes 1 and shows B,
                    // 1 becomes 2 and shows C, then 2 is at least size - 1 and wraps to 0.
                    if (current >= size - 1) {
                        current = 0;
                    } else {
                        current++;
                    }
                    m_TextSwitcher.setText(mGoodsCodes[current]);
                } else {
                    // Text without a newline is shown whole, with size 1 and index 0.
                    m_TextSwitcher.setText(content);
                    size = 1;
                    current = 0;
                }

            }
            //10秒后切换下一行文本
            TcnVendIF.getInstance().sendMsgToUIDelay(706, current, size, -1, 10000, null);
        }
    }

    /*******************************************************************************/

    private class PayShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
        }

    }

    /*******************************************************************************/

    private class PayDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface arg0) {
        }

    }

    /*******************************************************************************/

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            try {
                // The transaction is obtained for every click, so the selection fragment may be
                // created before the button's branch runs. It is committed only on the
                // keyboard-fragment path.
                FragmentTransaction fragmentTransaction = getFragmentTransaction();

                //商品选货####################################################
                if (R.id.function_bar_btn_car == id) {

                }
                ////按键屏蔽系统###############################################
                else if (R.id.function_bar_btn_keyboard == id) {
                    // The flag marks that the next slot selection or event 704 should continue
                    // into payment.
                    iskeyBoarPay = true;
                    // Uses the keyboard dialog unless the screen size equals SCREEN_INCH[1] or
                    // shopping is hidden; in those cases the keyboard fragment is placed in the
                    // goods frame instead.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) == false &&
                            TcnShareUseData.getInstance().isShowShopping() == true) {
                        if (null == m_DialogVerify) {
                            m_DialogVerify = new DialogVerifLand(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    } else {
                        if (m_fragmentVerify == null) {
                            m_fragmentVerify = new FragmentVerify();
                        }
                        // isAdded prevents the same fragment instance from being added twice,
                        // which the FragmentTransaction API does not allow.
                        if (!m_fragmentVerify.isAdded()) {
                            fragmentTransaction.add(m_goods_frame.getId(), m_fragmentVerify);
                        }
                        fragmentTransaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    }

                    // Any pending selection in the goods fragment is cancelled, and its timer is
                    // restarted while keyboard entry is in progress.
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.getCancel();
                        m_fragmentSelection.getTimeStart();
                    }
                }

                ////帮助###################################################
                else if (R.id.function_bar_btn_help == id) {
                    // The help dialog is built once with the shared listeners and reused on later
                    // clicks.
                    if (null == m_DialogHelp) {
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);

                    }

                    m_DialogHelp.show();
                }
            } catch (Exception e) {
                // Any exception during a click finishes the activity, then logs the error.
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }

        }

    }

    /*******************************************************************************/

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            Log.d("VendListener", "VendEvent: " + cEventInfo.m_iEventID);
            // Each case handles one event ID. Toasts use m_lParam4 as text, and m_lParam1 to
            // m_lParam3 carry numbers such as slot, status or level. IDs that are not listed go to
            // addLister.
            switch (cEventInfo.m_iEventID) {
                /**************************************************************/
                /* 货道数据 */
                case 1: {
                    // m_lParam1 replaces the stored slot count. The first slot-data event after a
                    // resume builds the fragment; later ones refresh it.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        initFragment();
                    } else if (m_fragmentSelection != null) {
                        m_fragmentSelection.refresh();
                    }
                    break;
                }
                case 9: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                }
                case 10: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                }
                case 11:
                case 12:
                    break;
                case 14: {
                    setBalance();
                    break;
                }
                /**************************************************************/
                /* 出货中 */
                case 15: {
                    // Cancels the fragment's pending selection and blocks refunds before the
                    // payment dialog closes, because shipping has started.
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.getCancel();
                    }
                    if (m_DialogPay != null) {
                        UICommon.getInstance().setCanRefund(false);
                        m_DialogPay.dismiss();
                    }
                    // Board type 2560 shows the doing dialog in state 1 and skips the normal
                    // progress dialog.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                        if (shipmentDoingDialog == null) {
                            shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                        }
                        shipmentDoingDialog.setTypeState(1);
                        shipmentDoingDialog.show();
                        break;
                    }
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    // A non-empty m_lParam4 becomes the dialog text and cleanData resets the
                    // dialog; otherwise the standard shipping text is used. In either case the
                    // number shown is m_lParam1.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.cleanData();
                    } else if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    } else {
                        m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;
                }
                /**************************************************************/
                /* 售货 */
                case 16: {
                    TcnLog.getInstance().LoggerDebug("App", TAG, "SHOPPING", "------SHIPMENT_SUCCESS 出货成功----");
                    shipSuccessTips(cEventInfo);
                    break;
                }
                /**************************************************************/
                /* 售货失败 */
                case 17: {
                    TcnLog.getInstance().LoggerDebug("App", TAG, "SHOPPING", "------SHIPMENT_FAILURE 出货失败----");
                    // Closes the doing dialog if it is open, then shows the failure result through
                    // shipFail.
                    if (shipmentDoingDialog != null) {
                        if (shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }
                    }
                    shipFail(cEventInfo);

                    break;
                }
                /**************************************************************/
                /* 故障 */
                case 18: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---出货失败-- " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    // The toast joins the ui_base_notify_slot_fault text, the slot m_lParam1, the
                    // slot-code label and the code in m_lParam4.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                }
                /**************************************************************/
                /* 选货成功 */
                case 19: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功,货倒号：--:" + cEventInfo.m_lParam1);
                    shokeyBoardPay(cEventInfo.m_lParam1);
                    break;
                }
                /**************************************************************/
                /* 无效货道 */
                case 20: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                }
                /**************************************************************/
                /* 售空 */
                case 21: {
                    String strTips;
                    // Example: m_lParam1 = 12 toasts the aisle label, 12, and the sold-out text; 0
                    // or less toasts only the sold-out text. Both paths then close the help and
                    // keyboard dialogs.
                    if (cEventInfo.m_lParam1 > 0) {
                        strTips = m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out);
                        TcnUtilityUI.getToast(m_MainActivity, strTips);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                    break;
                }
                /**************************************************************/
                /* 回币 */
                case 22: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                }
                /**************************************************************/
                /* 钱找完了 */
                case 23: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                }
                case 24:
                case 25:
                case 26:
                case 405:
                case 703:
                case 708:
                    break;
                case 27: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }
                case 29:
                case 30:
                case 31: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }
                case 32: {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                }
                case 34:
                case 35:
                    break;
                case 36: {
                    initTextAd();
                    break;
                }
                /**************************************************************/
                /* 显示或隐藏广告 */
                case 37: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // Only m_lParam1 == 1 shows the advert; every other value hides it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAdScreen();
                    } else {
                        hideMediaAdScreen();
                    }
                    break;
                }
                case 39:
                    break;
                /**************************************************************/
                /* 串口配置错误 */
                case 40: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(R.string.ui_base_error_configuration);
                    break;
                }
                case 41: {
                    DisplayError(R.string.ui_base_error_security);
                    break;
                }
                case 42: {
                    DisplayError(R.string.ui_base_error_unknown);
                    break;
                }
                case 47: {
                    dismissAllDialog();
                    break;
                }
                /**************************************************************/
                /* 返回主界面 */
                case 48: {
                    // On the main board, nothing happens when the version is above 22 and the data
                    // type is not DATA_TYPE[0]. Otherwise it returns to the main menu, and on
                    // other boards it also hides a showing advert first.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                    } else {
                        if (UICommon.getInstance().isScreenAdvertShowing()) {
                            hideMediaAdScreen();
                        }
                        backMainMenu();
                    }
                    break;
                }
                case 49: {
                    setBalance();
                    break;
                }
                case 51: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;
                }
                case 66: {
                    setPlayVideo();
                    break;
                }
                case 71: {
                    setPlayImage();
                    break;
                }
                case 72: {
                    setPlayVideo();
                    break;
                }
                case 73: {
                    setBackgroundBitmap();
                    break;
                }
                /**************************************************************/
                /* 网络信号 m_lParam1: 1 wifi, 9 以太网, 0 移动网络; m_lParam2: 信号强度; m_lParam3: 0 正常图标 */
                case 74: {
                    // Example: m_lParam1 1, m_lParam2 3, m_lParam3 0 shows ic_qs_wifi_full_3, and
                    // a non-zero m_lParam3 picks the _b variant. A level outside 1 to 4 shows the
                    // zero-level icon. Type values other than 1, 9 and 0 leave the icon unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                            }
                        } else {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                            }
                        }
                    } else if (9 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                    } else if (cEventInfo.m_lParam1 == 0) {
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
                        } else {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                            }
                        }
                    }
                    break;
                }
                case 75: {
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;
                }
                case 77: {
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 78:
                case 79:
                case 80: {
                    setBalance();
                    break;
                }
                case 81: {
                    initTitleBar();
                    break;
                }
                case 90: {
                    backMainMenu();
                    break;
                }
                /***************ali刷脸支付****************/
                case 93: {//刷脸售货成功
                    if (isAliOpanFace) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(cEventInfo);
                    } else {
                        takeAwayGoodsMenu(cEventInfo, 0, null);
                    }
                    break;
                }
                case 94: {//刷脸支付失败
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;
                }
                case 95: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                }
                /**************************************************************/
                /* 余额操作 */
                case 98: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                }
                case 99: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                }
                case 107: {
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                }
                case 109: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                }
                case 110: {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;
                }
                case 120: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }
                case 130: {
                    // Stores the remaining count from m_lParam3. The slot and list size in
                    // m_lParam1 and m_lParam2 are only logged.
                    residueGoods = (int) cEventInfo.m_lParam3;
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + cEventInfo.m_lParam1 + " size:" + cEventInfo.m_lParam2);
                    break;
                }
                case 150: {
                    setPlayStandbyImage();
                    break;
                }
                case 151: {
                    setPlayStandbyVideo();
                    break;
                }
                /**************************************************************/
                /* 电机状态提示出货失败 */
                case 158: {
                    String strMotorTips;
                    // Example: 25 toasts ui_base_notify_slot_fault with 25 and the code in
                    // m_lParam2. 1005 is 1000 or more, so it toasts ui_base_notify_slot_err with
                    // 1005 instead.
                    if (cEventInfo.m_lParam1 < 1000) {
                        strMotorTips = m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " ";
                        TcnUtilityUI.getToast(m_MainActivity, strMotorTips + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    } else//货道不存在
                    {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " "
                                + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    break;
                }
                case 159: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                }
                /**************************************************************/
                /* U盘拷贝图片 */
                case 170: {
                    // Start events 170, 172, 174 and 176 create the USB progress dialog lazily.
                    // The matching result events skip their work when no dialog exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                }
                case 171: {
                    if (m_upProgress == null) {
                        break;
                    }
                    // m_lParam1 == 1 shows the success text and any other value shows the failure
                    // text. The dialog is then dismissed at once. Event 175 shows its result
                    // without dismissing, and event 178 closes the dialog.
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                }
                /**************************************************************/
                /* U盘拷贝日志 */
                case 172: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                }
                case 173: {
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                }
                /**************************************************************/
                /* U盘读取配置 */
                case 174: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                }
                case 175: {
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;
                }
                /**************************************************************/
                /* U盘修改配置 */
                case 176: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // The start text is followed by m_lParam1.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                }
                case 177: {
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;
                }
                case 178: {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                }
                case 190: {
                    // The toast text comes from m_lParam4; event 455 sends its slot-query error
                    // text through this ID.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    break;
                }
                /* 温度 */
                case 191: {
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 251: {
                    m_MainActivity.finish();
                    break;
                }
                case 257: {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    // The waiting dialog is limited to 20 s of display, and event 258 closes it
                    // earlier.
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                }
                case 258: {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                }
                case 260: {
                    initTextAd();
                    break;
                }
                case 265: {
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 270: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 280: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                /**************************************************************/
                /* 余额变化 */
                case 310:
                case 311: {
                    setBalance();
                    // Refreshes the balance and toasts m_lParam4 followed by the configured
                    // unit-price text.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 312: {
                    setBalance();
                    break;
                }
                /**************************************************************/
                case 313: {//退币
                    // -1 gives the coin-back text and 0 toasts m_lParam4, or the coin-back success
                    // text when it is empty. Other values show nothing.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                }
                case 314: {
                    // Same handling as event 313: -1 toasts the coin-back text, 0 toasts m_lParam4
                    // or the success text when it is empty, and other values show nothing.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());//还钱成功
                        }
                    }
                    break;
                }
                case 318:
                case 319:
                case 320:
                case 337: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                /**************************************************************/
                /* 出货后处理 */
                case 380: {
                    // Sub-status m_lParam1 selects the step: 3 asks to take the goods, 1 shortens
                    // a visible loading dialog to 2, 8 starts heating, 7 shows heating, and 9
                    // shows shipping. Other values do nothing.
                    switch (cEventInfo.m_lParam1) {
                        case 3://出货成功，请取走商品
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--查询状态--" + cEventInfo.m_lParam1);
                            // m_lParam2 is the slot number and m_lParam4 the goods name;
                            // takeAwayGoodsMenu drops the name when the slot is below 1.
                            takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                            break;
                        case 1://出货中,请稍等
                            if (m_LoadingDialog != null) {
                                if (m_LoadingDialog.isShowing()) {
                                    m_LoadingDialog.setShowTime(2);
                                }
                            }
                            if (isAliOpanFace) {//刷脸
                                break;
                            }
                            break;
                        case 8://包子机加热
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--包子机開始加热 m_lParam3 --" + cEventInfo.m_lParam3);
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                                if (shipmentDoingDialog == null) {
                                    shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                                }
                                shipmentDoingDialog.setTypeState(2);
                                // The countdown comes from m_lParam3 in both the board-2560 dialog
                                // and the progress dialog's remaining-time text.
                                shipmentDoingDialog.setCountDown((int) cEventInfo.m_lParam3);
                                shipmentDoingDialog.show();
                                break;
                            }
                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();
                            // After the heating dialog appears, the standby advert is requested.
                            // showMediaAdScreen still returns early if a payment, keyboard or help
                            // dialog is showing.
                            showMediaAdScreen();

                            break;
                        case 7://正在加热
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                                if (shipmentDoingDialog == null) {
                                    shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                                }
                                shipmentDoingDialog.show();
                                break;
                            }
                            // The heating text is only shown through an existing progress dialog
                            // that is hidden. Nothing new is created here.
                            if (m_OutDialog != null) {
                                if (!m_OutDialog.isShowing()) {
                                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                    m_OutDialog.show();
                                }
                            }

                            break;
                        case 9://出货中
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                                if (shipmentDoingDialog == null) {
                                    shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                                }
                                shipmentDoingDialog.setTypeState(3);
                                shipmentDoingDialog.show();
                                break;
                            }
                            if (m_OutDialog != null) {
                                // setSyTime(0, "") clears the heating countdown before the
                                // shipping text replaces it.
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                m_OutDialog.show();
                            }
                            break;
                    }
                    break;

                }
                case 400: {
                    if (m_LoadingDialog != null) {
                        // The load text is cleared and m_lParam4 becomes the title, shown for up
                        // to 60 s. Nothing happens if no loading dialog was created earlier.
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                /* 出货失败 请取走食品 */
                case 401: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--CMD_SHIP_FAIL_TAKE_GOODS_FIRST出货失败--");
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                case 433: {
                    // m_lParam1 -1 closes the loading dialog and shows the progress dialog for 10
                    // s with m_lParam4 and number m_lParam2. Any other value closes the progress
                    // dialog and shows the loading dialog for 2 s with the same values.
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
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                case 450: {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                }
                case 451: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 1403: {
                    if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                    // 继续执行下面的货道查询处理
                }
                /**************************************************************/
                /* 货道查询 */
                case 455: {
                    int slot = cEventInfo.m_lParam1;
                    int res = cEventInfo.m_lParam2;
                    String error = cEventInfo.m_lParam4;
                    // Result 0 adds the slot to the cart. Any other result forwards m_lParam4 as
                    // event 190, which comes back here and is toasted.
                    if (0 == res) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--TcnVendEventID.CMD_SLOTNO_QUERY--");
                        showCar(slot);
                    } else {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, error);
                    }

                    break;
                }
                case 461: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                }
                case 462: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                }
                case 463: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                }
                case 464: {//余额为零
                    // The main menu is restored before the zero-balance message is toasted.
                    backMainMenu();//跳主界面
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                }
                case 465: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                }
                case 470: {//现金扣款失败
                    // The cash-deduction message is shown only when m_lParam1 is -1.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 600: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }
                /**************************************************************/
                /* 购物车 */
                case 701: {
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "--TcnVendEventID.OPEN_GOODSCAR--");
                    // m_lParam1 is the slot added to the cart, which needs the selection fragment
                    // to exist.
                    showCar(cEventInfo.m_lParam1);
                    break;
                }
                case 702: {
                    // The cart badge count comes from m_lParam2.
                    setCarnum(cEventInfo.m_lParam2);
                    break;
                }
                case 704: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--- showDialogPay()--- ");
                    showDialogPay();
                    break;
                }
                case 705: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--CMD_ClOSE_SHIPCAR_DIALOG-- ");
                    dismissGoodsCar();
                    break;
                }
                case 706: {
                    // m_lParam1 carries the index of the line last shown. switchText advances it
                    // and schedules the next message.
                    switchText(cEventInfo.m_lParam1);
                    break;
                }
                case 707: {
                    setBitmapRight();
                    break;
                }
                case 709: {
                    setBitmapGouwu();
                    break;
                }
                /**************************************************************/
                /* 键盘输入 */
                case 725:
                case 736: {
                    // Keyboard events are sent to both the keyboard dialog and the keyboard
                    // fragment; whichever is null is skipped.
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                }
                case 726:
                case 735: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 727: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                }
                case 728: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                }
                case 729: {
                    m_MainActivity.finish();
                    break;
                }
                case 737: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 800: {
                    refresh();
                    break;
                }
                case 801: {
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.refresh();
                    }
                    break;
                }
                case 810:
                    break;
                /**************************************************************/
                /* 清空购物车 */
                case 1340: {
                    // The cart is left alone on board type 2560 with shop UI type 5, or when no
                    // selection fragment exists.
                    if ((TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5)
                            || m_fragmentSelection == null) {
                        break;
                    }
                    TcnVendIF.getInstance().LoggerDebug(TAG, "B -- cleanCar");
                    m_fragmentSelection.cleanCar();
                    break;
                }
                /* 人体感应 */
                case 1402: {
                    // A body-sensor event hides the advert only when it is showing and
                    // reqBodyCheckSpeak accepts m_lParam1.
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                        hideMediaAd();
                    }
                    break;
                }
                case 2010: {//显示用户卡属性对话框
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--AliFaceBean.OPENCARDIALOG---" + isOPENCARDIALOG);
                    // An existing payment dialog of any kind is reused, so a card dialog is
                    // created only when none exists. The flag is set after showing.
                    if (m_DialogPay == null) {
                        m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
                    }
                    m_DialogPay.show();
                    isOPENCARDIALOG = true;
                    break;
                }

                default:
                    // Event IDs not handled above are passed to addLister.
                    addLister(cEventInfo);

                    break;
            }
        }
    }


    /*******************************************************************************/
    boolean isOPENCARDIALOG = false;//阿里刷脸
    boolean onexuanhuo = true;

    //出货中
    @Override
    protected void shipmenting(VendEventInfo cEventInfo) {
        // Request 2 is sent first, then refunds are blocked and the payment dialog is closed
        // before the progress dialog appears.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        if (null != m_DialogPay) {
            UICommon.getInstance().setCanRefund(false);

            m_DialogPay.dismiss();
        }


        // The dialog number is taken from the slot's Coil_info field getOtherParam1 instead of the
        // raw slot. An unknown slot shows nothing.
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
        if (null != info) {
            // Non-empty event text replaces the dialog text and cleanData resets it; otherwise the
            // standard shipping text is used.
            if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                if (null == m_OutDialog) {
                    m_OutDialog = new OutDialog(m_MainActivity, info.getOtherParam1(), cEventInfo.m_lParam4);
                } else {
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                }
                m_OutDialog.cleanData();
            } else {
                if (null == m_OutDialog) {
                    m_OutDialog = new OutDialog(m_MainActivity, info.getOtherParam1(), m_MainActivity.getString(R.string.ui_base_notify_shipping));
                } else {
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                }
            }

            m_OutDialog.setNumber(info.getOtherParam1());
            m_OutDialog.show();
        }
    }

    void showResult(int status, String msg, int command, FacePayInfo pFacePayInfo, VendEventInfo vendInfo) {
        TcnVendIF.getInstance().LoggerDebug("ShopUITypeShopCarLand", "-showResult---");
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
        // The payment dialog is always closed, and only status 2 goes on to initResultDialog.
        if (status == 2) {
            initResultDialog();
        }
    }


    //出货成功
    @Override
    protected void shipSuccessTips(final VendEventInfo cEventInfo) {
        if (isAliOpanFace == true && cEventInfo != null) {
            showResult(3, "", 8, AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7()));
        }
        // On SCREEN_INCH[1] screens the success dialog is used instead of the loading dialog. Both
        // earlier dialogs are cancelled first so only one result shows.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            if (null != m_OutDialog) {
                m_OutDialog.cancel();
            }

            if (m_shopSuccessDialog != null) {
                m_shopSuccessDialog.cancel();
            }


            if (m_shopSuccessDialog == null) {
                m_shopSuccessDialog = new ShopSuccessDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }

            // Show time: DATA_TYPE[1] gets 3 s on versions up to 22 and 60 s above that; every
            // other data type gets 2 s. The loading-dialog branch below uses the same rule.
            if (TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                if (TcnVendIF.getInstance().isVersionMoreThan22() == false) {
                    m_shopSuccessDialog.setShowTime(3);
                } else {
                    m_shopSuccessDialog.setShowTime(60);
                }
            } else {
                m_shopSuccessDialog.setShowTime(2);
            }

            m_shopSuccessDialog.show();

        } else {

            // With data type DATA_TYPE[0], a visible payment dialog is also closed before the
            // result appears.
            if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                if (m_DialogPay != null) {
                    if (m_DialogPay.isShowing()) {
                        m_DialogPay.dismiss();
                    }
                }
            }
            if (null != m_OutDialog) {
                m_OutDialog.cancel();
            }
            String liftMode = TcnShareUseData.getInstance().getLiftMode();
            // In lift mode LIFT_MODE[1] the take-away-box prompt is shown and the cart countdown
            // is not advanced. Other modes show the receive-goods prompt and advance it.
            if (TcnConstant.LIFT_MODE[1].equals(liftMode)) {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                }

            } else {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }

                // Each successful shipment in these modes counts one cart item down.
                shoppingListCh();

            }

            if (TcnConstant.DATA_TYPE[1].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                if (TcnVendIF.getInstance().isVersionMoreThan22() == false) {
                    m_LoadingDialog.setShowTime(3);
                } else {
                    m_LoadingDialog.setShowTime(60);
                }
            } else {
                m_LoadingDialog.setShowTime(2);
            }


            m_LoadingDialog.show();
        }


    }


    // 出货失败提示文本
    private String strError;

    @Override
    protected void shipFail(final VendEventInfo cEventInfo) {

        // errorStr runs first because the title set below reads strError.
        errorStr(cEventInfo);
        if (isAliOpanFace == true) {
            AliFacePayControl.getInstall().httpReund(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
            showResult(4, "", 8);
        }
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
        }
        // The constructor text applies only to a newly created dialog. setLoadText and setTitle
        // then overwrite it on every call, so an existing dialog shows the same content.
        if (m_LoadingDialog == null) {
            m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), m_MainActivity.getString(R.string.ui_base_notify_contact_merchant) + cEventInfo.m_lParam2);

        }
        // Example: code 133 shows the failure and contact-merchant text, with the title set to the
        // fixed message errorStr chose for 133, for 5 s.
        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail) + "," + m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
        // For codes other than 133, 132 and 142, strError holds the contact-merchant text with the
        // code.
        m_LoadingDialog.setTitle(strError);
        m_LoadingDialog.setShowTime(5);

        m_LoadingDialog.show();

        // Failed shipments also count down the cart, so the cart is cleared after every item has
        // ended in success or failure.
        shoppingListCh();
    }

    /**
     * Remaining number of cart items still to be shipped. It is loaded from CommualCarData on the
     * first result after a clear.
     */
    int ListShopsA = 0;
    /**
     * When true, the next shoppingListCh call reloads the count. It is set back to true only after
     * the cart has been cleared.
     */
    Boolean isListShopsA = true;

    /**
     * 每次出货结束后递减购物车剩余数量，为零时清空购物车
     */
    public void shoppingListCh() {
        // Example with 3 items: the first call loads 3 and leaves 2, the second leaves 1, and the
        // third reaches 0, clears the cart and re-arms the reload.
        if (isListShopsA) {
            ListShopsA = CommualCarData.getInstall().getNum();
            isListShopsA = false;
        }

        // A loaded count of 0 is not decremented, so the cart is cleared on that same call.
        if (ListShopsA > 0) {
            ListShopsA--;
            TcnLog.getInstance().LoggerDebug("app", TAG, "carLand", "-当前购物列表货物数量：---" + ListShopsA);
        }
        // The reload flag is re-armed only when the selection fragment exists. Without it, later
        // calls keep the count at 0 and do not reload.
        if (ListShopsA == 0) {
            //清空购物车
            if (m_fragmentSelection != null) {
                m_fragmentSelection.cleanCar();
                isListShopsA = true;
            }
        }

    }

    /**
     * 提示
     *
     * @param cEventInfo 错误码
     */

    public void errorStr(final VendEventInfo cEventInfo) {
        // Codes 133, 132 and 142 map to fixed Chinese messages. Any other code, for example 150,
        // becomes the contact-merchant text followed by "150".
        if (cEventInfo.m_lParam2 == 133) {
            strError = "传送带卡货,或售空";
        } else if (cEventInfo.m_lParam2 == 132) {
            strError = "取物口无货，可能货卡在微波炉内";
        } else if (cEventInfo.m_lParam2 == 142) {
            strError = "玻璃门没关好";
        } else {
            strError = m_MainActivity.getString(R.string.ui_base_notify_contact_merchant) + cEventInfo.m_lParam2;
        }
    }


}
