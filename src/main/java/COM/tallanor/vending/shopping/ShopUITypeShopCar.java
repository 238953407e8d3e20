/*
 * Runs the shopping-cart screen of the vending UI. It loads the layout, wires the title bar, the
 * advert and standby surfaces, the scrolling bottom goods strip and the function buttons, and
 * hosts a cart selection fragment inside the goods frame. Callers get the single instance from
 * getInstance; initCreatView builds the views once, each onResume refreshes them, and onPause and
 * onDestroy release them. Most runtime changes arrive as VendEventInfo callbacks to the
 * VendListener registered with TcnVendIF, whose switch on the event id routes to methods that show
 * shipping, success or failure dialogs, refresh balance, cart and adverts, or toggle the standby
 * screen. Dialogs are created lazily, reused across events and released in onDestroy.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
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
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

/**
 * 购物车界面
 */
public class ShopUITypeShopCar extends ShopUIBase {
    /**
     * Log tag for most logging calls in this class; the handler for event 130 logs under a
     * different tag.
     */
    private static final String TAG = "ShopUITypeShopCar";
    /**
     * Set to true by initFragment once the selection fragment has been shown. onResume resets it
     * to false, so the first alive-coil event (id 1) after a resume builds the fragment and later
     * ones only refresh it.
     */
    private boolean m_bHasData = false;//

    private TextView m_main_balance = null;//余额
    private TextView m_main_temperature = null;//温度
    private TextView m_main_time = null;//时间
    /**
     * Loading text that shimmers while no alive coils are known; onResume starts the shimmer only
     * when the coil list is empty, and initFragment hides the view.
     */
    private ShimmerTextView m_ShimmerTextView = null;//
    private Shimmer m_Shimmer = null;//


    private RelativeLayout m_GoodsLayout = null;//布局
    private FrameLayout m_goods_frame = null;//小屏布局容器

    private LinearLayout m_function_bar_layout = null;//功能按钮

    private TextView m_main_machine_id = null;//机器ID
    private ImageView main_signal = null;//

    private TcnImageView main_advert_right = null;//
    private TcnImageView main_image_gouwu = null;//

    /**
     * Scrolling advert bar: initTextAd sets its text, initView makes it visible and onPause hides
     * it. Every use is guarded by a null check.
     */
    private TextView m_TextSurfaceView = null;//滚动广告条
    private  Button m_ButtonKeyboard = null;//键盘
    private  Button m_ButtonHelp = null;//帮助

    /**
     * Shipping-progress dialog. Several event cases create it on first need and then reuse it,
     * overwriting its text, number and show time before each show.
     */
    private OutDialog m_OutDialog = null;//出货
    /**
     * Outcome dialog for shipment success, failure and pick-up prompts. Like m_OutDialog it is
     * built once, then updated through setLoadText, setTitle and setShowTime.
     */
    private LoadingDialog m_LoadingDialog = null;//出货结果
    private  DialogVerify m_DialogVerify = null;//虚拟键盘
    private  DialogHelp m_DialogHelp = null;//帮助
    /**
     * Quick setup dialog, created in showQuickSetupGuide when the guide switch is on; event 265
     * forwards a text to it through showReadMe.
     */
    private DialogSetDeviceInfo m_DialogSetDeviceInfo;//设备信息快捷配置

    /**
     * Cart selection fragment placed in m_goods_frame by getFragmentTransaction. Cart clearing,
     * adding and refreshing all go through it, and each of them is skipped while it is null.
     */
    private FragmentSelectionShopcar m_fragmentSelection = null;
    /**
     * Keyboard fragment used instead of DialogVerify when the configured screen inch equals
     * TcnCommon.SCREEN_INCH[1]. Keypad events 725 to 737 feed whichever of the two exists.
     */
    private FragmentVerify m_fragmentVerify = null;//键盘（fragment）

    /**
     * Cached fragment manager. removeFragment only acts when this is set, and onPause clears it
     * after removing the fragments.
     */
    private FragmentManager m_fragmentManager;

    /**
     * The one instance handed out by getInstance. onDestroy releases its views and dialogs but
     * does not clear this reference, so a later getInstance returns the same object.
     */
    private static ShopUITypeShopCar m_Instance = null;//单例

    /**
     * Alive coil count. onResume reads it from TcnVendIF and event 1 overwrites it with m_lParam1.
     * Because it is static, the value is shared beyond a single instance.
     */
    private static int m_listData_count = 0;

    /**
     * One progress dialog is shared by the USB events 170 to 178. The start events create it; the
     * completion events only update or close it when it already exists.
     */
    private UsbProgressDialog m_upProgress = null;//USB拷贝提示
    private ShopSuccessDialog m_shopSuccessDialog = null;

    /**
     * Vertical rotating advert line; switchText feeds it one line at a time from the advert text.
     */
    private TextSwitcher m_TextSwitcher = null;//上下滚动的文本

    private TextView mainCarNum;//购物车数量

    /**
     * Remaining goods count taken from m_lParam3 of event 130. In this class it is only written
     * and logged.
     */
    private int residueGoods;//剩余商品数

    /**
     * The listener objects are built once per instance, so the same m_vendListener reference is
     * registered in initCreatView and onResume and unregistered in onPause and onDestroy.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized ShopUITypeShopCar getInstance() {
        // The method is synchronized, so two first calls racing each other still create only one
        // instance.
        if (m_Instance == null) {
            m_Instance = new ShopUITypeShopCar();
        }
        return m_Instance;
    }

    /**
     * 创建界面的步骤
     */
    @Override
    void initCreatView(MainAct m_MainActivity) {
        // setContentView must run before any findViewById below. UICommon is initialised before
        // the surface setters further down hand it the advert and standby views.
        m_MainActivity.setContentView(R.layout.app_goods_layout_shopcar);
        UICommon.getInstance().init(m_MainActivity.getApplication(), m_MainActivity);
        // Hides the system bar for the kiosk screen; onDestroy shows it again through
        // showSystembar.
        TcnVendIF.getInstance().hideSystemBar();
        m_main_machine_id = m_MainActivity.findViewById(R.id.title_bar_machine_id);//机器ID
        m_main_balance = m_MainActivity.findViewById(R.id.title_bar_balance);//余额
        m_main_temperature = m_MainActivity.findViewById(R.id.title_bar_temperature);//温度
        m_main_time = m_MainActivity.findViewById(R.id.title_bar_time);//时间
        main_signal = m_MainActivity.findViewById(R.id.title_bar_signal);
        // The four advert and standby surfaces are not declared in this class and come from
        // ShopUIBase. Each is passed to UICommon here, and its callback is removed again in
        // onDestroy.
        m_surface_advert_video = m_MainActivity.findViewById(R.id.advert_video);//视频广告播放
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = m_MainActivity.findViewById(R.id.advert_image);//图片广告播放
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        m_surface_standby_video = m_MainActivity.findViewById(R.id.advert_video_standby);//屏保视频
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = m_MainActivity.findViewById(R.id.advert_image_standby);//屏保图片
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        main_advert_right = m_MainActivity.findViewById(R.id.main_advert_right);//右侧广告
        main_image_gouwu = m_MainActivity.findViewById(R.id.main_image_gouwu);

        m_GoodsLayout = m_MainActivity.findViewById(R.id.goods_frame_layout);//布局
        m_goods_frame = m_MainActivity.findViewById(R.id.goods_frame);//商品容器
        m_function_bar_layout = m_MainActivity.findViewById(R.id.main_function_bar_layout);//功能按钮
        //键盘
        m_ButtonKeyboard = m_MainActivity.findViewById(R.id.function_bar_btn_keyboard);
        // The keyboard and help buttons may be missing from the layout, so a click listener is
        // attached only to a button that was found.
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        //帮助
        m_ButtonHelp = m_MainActivity.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
        //loading
        m_ShimmerTextView = m_MainActivity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer cycle is 3000 ms. The animation itself only starts in onResume, when no
        // alive coils are known.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        //上下滚动的文本--------start------------
        m_TextSwitcher = m_MainActivity.findViewById(R.id.main_text_switcher);
        if (m_TextSwitcher != null) {
            // The switcher calls this factory for its child views. Each child is a red, centred
            // TextView, sized in dip from UICommon.getTextSizeTextSwitcher.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView1 = new TextView(m_MainActivity);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                    textView1.setTextColor(Color.RED);
                    textView1.setGravity(Gravity.CENTER);
                    return textView1;
                }
            });
        }
        //上下滚动的文本-----------end---------

        main_bottom_rv = m_MainActivity.findViewById(R.id.main_bottom_rv);//底部广告

        // Registered here and again in each onResume; onPause and onDestroy unregister the same
        // reference.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registers again because onPause unregistered the listener. Events are therefore
        // delivered from each resume until the next pause.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
        //快速设置向导
        showQuickSetupGuide();

        // Reset so that the next alive-coil event (id 1) builds the fragment through initFragment
        // instead of only refreshing it.
        m_bHasData = false;
        // initView turns the standby screen off and rebuilds the bottom goods strip before the
        // title, background and adverts are filled in below.
        initView();
        TcnVendIF.getInstance().queryImagePathList();//查询图片列表

        //标题栏
        initTitleBar();

        //窗口背景
        setBackgroundBitmap();

        //中部广告文字
        initTextAd();

        //中间余额
        setBalance();

        //右侧上下广告
        setBitmapRight();
        // setBitmapRight and setBitmapGouwu are also called again by events 707 and 709 when new
        // images arrive.
        setBitmapGouwu();

        //初始化列表及数据
        m_listData_count = 0;
        // The count is read fresh on each resume. The fragment is built only when the count is
        // positive and the alive coil list is non-null and non-empty. For example, a count of 0
        // starts the shimmer instead, and the fragment then waits for event 1.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            initFragment();
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }

        //定时切换文本
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);

        if (m_fragmentSelection != null) {
            // If initFragment just ran, or a fragment survived, its contents are reloaded from the
            // current data.
            m_fragmentSelection.refresh();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        // Unregistered first, so no vend event reaches views or fragments while they are removed
        // below.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        //清空 - 所有Fragment
        removeFragment();
        //动画
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            // Cancelling stops the animation; removeListener also detaches the shimmer's listener
            // before the screen goes away.
            m_Shimmer.removeListener();
        }

        //滚动文本
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }

        if (m_fragmentSelection != null) {
            // Clearing the field makes getFragmentTransaction create a new selection fragment the
            // next time it is called.
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            // onDestroyView is called directly after the removal transaction was committed, and
            // the field is then dropped.
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        if (m_fragmentManager != null) {
            // Without a cached manager, a later removeFragment does nothing until
            // getFragmentTransaction or another method fetches the manager again.
            m_fragmentManager = null;
        }
    }

    /**
     * 当窗口销毁时调用。
     */
    @Override
    public void onDestroy() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Restores the system bar that initCreatView hid.
        TcnVendIF.getInstance().showSystembar();

        //停止底部滚动
        if (goodsRecyclerView != null) {
            // Stops the bottom strip's scrolling before the screen goes away.
            goodsRecyclerView.stopAllScroll();
        }

        //释放支付管理界面
        if (m_DialogPay != null) {
            // The dismiss and show listeners are detached before dismiss, so closing the dialog
            // here calls back into nothing. deInit and null then let a later event build a new
            // dialog. The keyboard, help and setup dialogs below follow the same order.
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        //虚拟键盘
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        //帮助
        if (m_DialogHelp != null) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }

        //快速设置向导
        if (m_DialogSetDeviceInfo != null) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // Each surface's callback is removed from UICommon before the field is nulled, so UICommon
        // no longer calls into a released view.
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

        if (m_upProgress != null) {
            // The USB dialog is dismissed before deInit; the shipping, outcome and success dialogs
            // that follow are only deinitialised.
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
            // Click listeners are removed before the buttons are dropped, so a late click no
            // longer reaches ButtonClickListener.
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

        m_ShimmerTextView = null;

        // The fragments are only dereferenced here; onPause already removed them from the manager.
        m_fragmentSelection = null;
        m_fragmentVerify = null;

        // From here on only references are cleared; the dialogs were already deinitialised above.
        m_LoadingDialog = null;
        m_goods_frame = null;
        m_GoodsLayout = null;
        // 标题栏
        m_main_balance = null;//余额
        m_main_temperature = null;//温度
        m_main_time = null;//时间
        m_Shimmer = null;//
        m_function_bar_layout = null;//功能按钮

        m_main_machine_id = null;//机器ID
        main_signal = null;//

        m_fragmentManager = null;//

        m_OutDialog = null;
        m_LoadingDialog = null;
    }

    /**
     * 标题栏
     */
    protected void initTitleBar() {
        // The machine id text gets one of two prefixes. When isFuPinServerAddress is true, a fixed
        // bracketed marker and the ui_base_machine_id_tip string are used; otherwise
        // app_machine_id_tip is used. Both end with the id from TcnShareUseData.
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
    }


    /**
     * 初始化视图控件
     */
    protected void initView() {
        // The keyboard text, the scrolling bar and the function bar state are all applied only
        // when m_TextSurfaceView exists. The function bar is hidden when shopping is turned off in
        // TcnShareUseData.
        if (m_TextSurfaceView != null) {
            m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
            m_TextSurfaceView.setVisibility(View.VISIBLE);//滚动
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
        }

        // Turns the standby screen off whenever the screen is rebuilt; hideMediaAdScreen returns
        // at once if screen protection is off.
        hideMediaAdScreen();

        initRv();
    }

    //底部Rv广告
    private RecyclerView main_bottom_rv;
    private RvAdapter mainRvAdapter;
    /**
     * Scroll driver for the bottom strip, created anew by each initRv. pauseRvScroll and
     * playRvScroll do nothing until it exists, and onDestroy stops it.
     */
    private GoodsRecyclerView goodsRecyclerView;

    private void initRv() {
        //  显示货道视图并屏保
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);//
        }
        // A horizontal layout and a fresh adapter are attached on every resume; the adapter starts
        // with the bottom data list and the show-by-goods-code setting.
        main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));
        mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
        mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
        main_bottom_rv.setAdapter(mainRvAdapter);
        // refresh loads the data and sets the strip's visibility before the scroll driver is
        // created and starts scrolling.
        refresh();
        goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
        goodsRecyclerView.startScrollSingle();
    }

    /**
     * 暂停滚动
     */
    private void pauseRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.pauseScroll();
        }
    }

    /**
     * 开始滚动
     */
    private void playRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.playScroll();
        }
    }

    private void refresh() {
        // Pushes the current bottom list into the adapter, then makes the strip visible only if
        // UICommon says the standby screen is showing.
        if (mainRvAdapter != null) {
            mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
        }
        showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
    }

    private void showOrHideRv(boolean isShow) {
        // The strip is visible only when isShow is true and the bottom list has at least one item.
        // For example, isShow true with 0 items gives GONE, and isShow false always gives GONE.
        if (isShow) {
            if (TcnVendIF.getInstance().getDataListBottomCount() > 0) {
                main_bottom_rv.setVisibility(View.VISIBLE);
            } else {
                main_bottom_rv.setVisibility(View.GONE);
            }
        } else {
            main_bottom_rv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化滚动广告
     */
    protected void initTextAd() {
        // The text comes from TcnShareUseData; event 36 and event 260 call this again after the
        // advert text changes.
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());//设置文本
        }
    }

    /**
     * 设置右侧广告图片
     */
    private void setBitmapRight() {
        // A bitmap from TcnVendIF takes priority. If it is null and isZh is false, the image is
        // cleared and the English placeholder becomes the background. If it is null and isZh is
        // true, the view is left unchanged.
        if (null == main_advert_right) return;
        Bitmap bitmapRight = TcnVendIF.getInstance().getRightBitmap();// 获取右侧图片
        if (null != bitmapRight) { // 从广告机app获取图片
            main_advert_right.setImageBitmap(bitmapRight);
        } else {
            if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                main_advert_right.setImageBitmap(null);
                main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
            }
        }
    }

    /**
     * Same rule as setBitmapRight, applied to the purchase-flow image: the bitmap from TcnVendIF
     * if present, otherwise the English flow picture when isZh is false.
     */
    protected void setBitmapGouwu() {
        if (null == main_image_gouwu) {
            return;
        }
        Bitmap mBitmapGouwu = TcnVendIF.getInstance().getBitmapGouwu();// 获取购物流程图片
        if (null != mBitmapGouwu) { // 从广告机app获取图片
            main_image_gouwu.setImageBitmap(mBitmapGouwu);
        } else {
            if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                main_image_gouwu.setImageBitmap(null);
                main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
            }
        }
    }


    /**
     * 返回主菜单
     */
    private void backMainMenu() {
        // Brings the screen back to idle: the balance is refreshed and the shipping, outcome and
        // success dialogs are dismissed when they exist. Events 48, 90 and 464 use it.
        setBalance();
        m_fragmentManager = m_MainActivity.getFragmentManager();
        m_fragmentManager.beginTransaction();

        if (m_OutDialog != null) {
            m_OutDialog.dismiss();
        }
        if (m_LoadingDialog != null) {
            m_LoadingDialog.dismiss();
        }

        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.dismiss();
        }
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        if (null == m_main_balance) return;

        // The label is shown only for a non-empty balance that parses above zero. For example,
        // "0.00" hides it and "3.5" shows the balance prefix followed by "3.5". A string
        // Double.valueOf cannot parse throws NumberFormatException from here.
        String balance = TcnVendIF.getInstance().getBalance();
        if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0) {
            m_main_balance.setVisibility(View.VISIBLE);
            m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
        } else {
            m_main_balance.setVisibility(View.GONE);
        }
    }

    /**
     * 取走商品
     */
    private void takeAwayGoodsMenu(final int iFrameNumber, String FrameInfo) {
        // Closes the shipping dialog, then shows the outcome dialog with the shipment success
        // text. The title is FrameInfo when it is non-empty and iFrameNumber is at least 1;
        // otherwise it is the generic receive-goods text. For example, (2, "A3") gives title "A3",
        // while (0, "A3") gives the generic text.
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
        }
        if (FrameInfo != null && FrameInfo.length() >= 1 && iFrameNumber >= 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), FrameInfo);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(FrameInfo);
            }
        } else {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        }
        // Show time 60, longer than the 2 used by the default success and failure paths elsewhere
        // in this class.
        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    /**
     * 设置背景图片
     */
    public void setBackgroundBitmap() {
        // A null bitmap leaves the previous background of m_GoodsLayout in place.
        Bitmap mBackgroundBitmap = TcnVendIF.getInstance().getBackgroundBitmap();// 获取背景图片
        if (null != mBackgroundBitmap) { // 从广告机app获取图片
            BitmapDrawable bd = new BitmapDrawable(mBackgroundBitmap);// 生成BitmapDrawable对象
            m_GoodsLayout.setBackground(bd);
        }
    }

    /**
     * 设置按钮被选中的状态
     */
    private void selectKeyboard() {
        // Marks the keyboard button as selected and recolours its text; only called on the
        // fragment-keyboard path of ButtonClickListener.
        if (m_ButtonKeyboard == null) return;
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * 移除所有Fragment
     */
    private void removeFragment() {
        // Removes both fragments in one committed transaction. Nothing happens when no manager has
        // been cached yet, for example before the first getFragmentTransaction call after onPause
        // cleared it.
        if (m_fragmentManager != null) {
            android.app.FragmentTransaction transaction = m_fragmentManager.beginTransaction();
            if (transaction != null) {
                if (m_fragmentSelection != null) {
                    transaction.remove(m_fragmentSelection);
                }

                if (m_fragmentVerify != null) {
                    transaction.remove(m_fragmentVerify);
                }

                transaction.commit();
            }
        }
    }

    /**
     * 获取Fragment 管理控制器
     *
     * @return
     */
    private FragmentTransaction getFragmentTransaction() {
        //从主Activity中得到Fragment事务管理器
        m_fragmentManager = m_MainActivity.getFragmentManager();
        // The manager is fetched again on every call, and the returned transaction is only begun,
        // so the caller must commit it. A missing selection fragment is created and added to
        // m_goods_frame; one that exists but is not added is removed and replaced by a new
        // instance; one already added leaves the transaction empty.
        FragmentTransaction transaction = m_fragmentManager.beginTransaction();

        if (m_fragmentSelection == null) {
            m_fragmentSelection = new FragmentSelectionShopcar();
            transaction.add(m_goods_frame.getId(), m_fragmentSelection);
        } else {
            if (m_fragmentSelection.isAdded() == false) {
                transaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionShopcar();
                transaction.add(m_goods_frame.getId(), m_fragmentSelection);
            }
        }

        return transaction;
    }

    /**
     * 出错时的弹出框
     *
     * @param resid
     */
    private void DisplayError(final int resid) {
        // A modal prompt with the given message. Pressing OK sends message 206 with no payload
        // through AppToComControl. Events 40, 41 and 42 use it with their own error strings.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(resid);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }


    /**
     * 关闭帮助和键盘对话框
     */
    private void dismissAllDialog() {
        // Does nothing while the activity is finishing. Otherwise it clears UICommon's
        // ship-success flag and dismisses the help and keyboard dialogs. Events 20, 21, 47, 51 and
        // 94 call it after their message.
        if (m_MainActivity.isFinishing()) {
            return;
        }

        UICommon.getInstance().setShipSuccessed(false);
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

    }


    /**
     * 支付前关闭帮助和键盘对话框
     */
    private void showDialogPay() {
        // Returns early when shopping is turned off or the activity is finishing; otherwise it
        // dismisses the help and keyboard dialogs. Event 704 calls it, except on board type
        // DEVICE_CONTROL_TYPE[9].
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());
        if (!TcnShareUseData.getInstance().isShowShopping()) {//购物
            return;
        }
        if (m_MainActivity.isFinishing()) {
            return;
        }

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

    }

    /**
     * 键盘 出货
     *
     * @param iSlot
     */
    private void shokeyBoardPay(int iSlot) {
        // Runs on event 19 with the selected slot, behind the same shopping and finishing guards
        // as showDialogPay, and first closes the help and keyboard dialogs.
        TcnVendIF.getInstance().LoggerDebug(TAG, "shokeyBoardPay currentTimeMillis: " + System.currentTimeMillis());
        if (!TcnShareUseData.getInstance().isShowShopping()) {//购物
            return;
        }
        if (m_MainActivity.isFinishing()) {
            return;
        }

        //选货成功
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        // On board type DEVICE_CONTROL_TYPE[9] with a selection fragment present, the cart is
        // cleared, the slot is selected through reqSelectSlotNo(iSlot, true) and the fragment
        // shows its code. On other board types only the fragment manager is fetched again.
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (m_fragmentSelection != null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "B -- sloatNo: " + iSlot);
                m_fragmentSelection.cleanCar();
                TcnVendIF.getInstance().reqSelectSlotNo(iSlot, true);
                m_fragmentSelection.showCode();
            }
            return;
        }


        m_fragmentManager = m_MainActivity.getFragmentManager();

    }

    /**
     * 显示快速设置向导界面
     */
    protected void showQuickSetupGuide() {
        // The dialog is posted to the machine-id view so it is built and shown from the UI thread
        // queue after the current work. Without that view, found in initCreatView, the guide is
        // not shown at all.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_main_machine_id != null) {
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

    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#setStandbyAdvert(boolean)
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // Three layouts are handled, each posted to m_GoodsLayout so the view changes run on the
        // UI thread. On a full screen, the goods frame is GONE while standby shows and VISIBLE
        // again after stopPlayStandbyAdvert and hideScree.
        if (TcnShareUseData.getInstance().isFullScreen()) {//整个屏幕
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShow) {
                        m_goods_frame.setVisibility(View.GONE);
                        showScree();// 显示屏保
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();// 隐藏屏保
                        hideScree();
                        m_goods_frame.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // When the standby image is full screen, the goods frame only turns INVISIBLE.
                    // Advert playback stops and both advert surfaces are hidden while standby
                    // shows, then made visible again when it ends.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
                        if (bShow) {//屏保
                            //隐藏广告
                            TcnVendIF.getInstance().stopPlayAdvert();
                            m_goods_frame.setVisibility(View.INVISIBLE);
                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.GONE);
                            }
                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.GONE);
                            }
                            showScree();// 显示屏保
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();// 隐藏屏保
                            hideScree();//
                            m_goods_frame.setVisibility(View.VISIBLE);
                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }
                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                        // In this layout the bottom strip follows the standby state: shown with
                        // standby (when it has items), hidden otherwise.
                        showOrHideRv(bShow);
                    } else {
                        // For the remaining layout the behaviour matches the full-screen case,
                        // without touching the advert surfaces or the bottom strip.
                        if (bShow) {
                            m_goods_frame.setVisibility(View.GONE);
                            showScree();// 显示屏保
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();// 隐藏屏保
                            hideScree();//
                            m_goods_frame.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 播放图片广告
     */
    private void setPlayImage() {
        // Switching is suppressed only when all four conditions hold: not full screen, screen
        // protection on, standby image full screen, and standby currently showing. In any other
        // case the image surface replaces the video surface.
        boolean bPlayImage = true;
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing()) {
            //屏保显示中，不切换广告
            bPlayImage = false;
        }
        // Both surfaces must exist; after onDestroy nulls them, this returns without changing
        // anything.
        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
        if (bPlayImage) {
            //显示图片广告
            if (TcnVendIF.getInstance().isPlaying() == false) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            // The video surface is hidden and the image surface made visible.
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频广告
     */
    private void setPlayVideo() {
        // Mirrors setPlayImage with the surfaces swapped, under the same four suppression
        // conditions; events 66 and 72 call it.
        boolean bPlayVideo = true;
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing()) {
            //屏保显示中，不切换广告
            bPlayVideo = false;
        }
        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {
            if (TcnVendIF.getInstance().isPlaying() == false) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            // The image surface is hidden and the video surface made visible.
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示屏保，有对话框显示时则不显示
     */
    private void showMediaAdScreen() {
        // Checks run in order. With screen protection off, or standby already showing, nothing
        // happens. If the pay, keyboard or help dialog is showing, ad media request 2 is sent and
        // standby is not entered.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) return;
        if (UICommon.getInstance().isScreenAdvertShowing()) return;
        if (m_DialogPay != null) {
            if (m_DialogPay.isShowing()) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
                return;
            }
        }
        if (m_DialogVerify != null) {
            if (m_DialogVerify.isShowing()) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
                return;
            }
        }
        if (m_DialogHelp != null) {
            if (m_DialogHelp.isShowing()) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
                return;
            }
        }


        //清空购物车
        if (m_fragmentSelection != null) {
            // Entering standby drops whatever is in the cart.
            m_fragmentSelection.cleanCar();
        }

        // 屏保
        setStandbyAdvert(true);
        playRvScroll();
        // The flag is set last; refresh, setPlayImage, setPlayVideo and events 48, 1402 and 1403
        // read it back from UICommon.
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * 隐藏屏保
     */
    private void hideMediaAdScreen() {
        // With screen protection on, the order is: leave standby and clear the flag, pause the
        // bottom strip, then request ad media mode 1.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) return;
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);// 播放广告
    }

    /**
     * 隐藏屏保
     */
    private void hideMediaAdNotRestart() {
        // Logs before checking screen protection. It only leaves standby, asks TcnVendIF to stop
        // the show-or-hide request and clears UICommon's flag, without touching the strip or
        // restarting adverts.
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) return;
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();// 隐藏屏保
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * 设置购物车数量
     */
    private void setCarnum(int cunum) {
        // A count of 0 makes the badge INVISIBLE, which keeps its layout space; any other value,
        // negative ones included, is shown as text.
        if (mainCarNum == null) {
            return;
        }
        if (cunum == 0) {
            mainCarNum.setVisibility(View.INVISIBLE);
        } else {
            mainCarNum.setText("" + cunum);
            mainCarNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 货道商品加入购物车
     */
    private void showCar(int iChannel) {
        // Adds the coil info for the slot to the fragment's cart. The request is dropped when no
        // selection fragment exists. Events 455, 701 and 1403 route here.
        TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + iChannel);
        if (m_fragmentSelection == null) {
            return;
        }
        m_fragmentSelection.addcars(TcnVendIF.getInstance().getCoilInfo(iChannel));
    }

    /**
     * 清除购物车的所有货道商品
     */
    private void dismissGoodsCar() {
        // Clears the shared CommualCarData store; event 705 triggers it.
        CommualCarData.getInstall().cleanData();
    }

    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#OnHandShipping(int)
     */
    @Override
    protected void OnHandShipping(int iSlotNo) {
        // The base class handles the shipping itself; the balance label is refreshed afterwards.
        super.OnHandShipping(iSlotNo);
        setBalance();
    }


    /**
     * 初始化数据列表
     */
    private void initFragment() {
        //隐藏广告和屏保
        hideMediaAdScreen();
        //取消
        if (m_Shimmer != null) {
            // The shimmer is cancelled only while it animates, and its text view is hidden for
            // good once data is loaded.
            if (m_Shimmer.isAnimating()) {
                m_Shimmer.cancel();
            }
        }
        m_ShimmerTextView.setVisibility(View.GONE);

        // getFragmentTransaction creates or re-adds the selection fragment; showing and committing
        // it here makes the cart list appear.
        android.app.FragmentTransaction transaction = getFragmentTransaction();
        // Set before the commit, so a following event 1 only refreshes the fragment instead of
        // building it again.
        m_bHasData = true;
        TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
        if (m_fragmentSelection != null) {
            transaction.show(m_fragmentSelection).commit();
        }
    }

    /**
     * 切换文本，并定时切换下一条
     *
     * @param iIndex 当前显示的文本序号
     */
    private void switchText(int iIndex) {
        // Shows the advert line after iIndex and wraps to 0 after the last one. For example, with
        // three lines, iIndex 2 gives 0 and iIndex 0 gives 1. Text without a newline always shows
        // whole at index 0.
        if (null == m_TextSwitcher) return;

        int index = iIndex;
        int textCount = 0;
        int updateTime = 10000;
        String mAdvertText = TcnShareUseData.getInstance().getAdvertText();
        if (!TextUtils.isEmpty(mAdvertText)) {
            mAdvertText = mAdvertText.trim();
            String[] strings = null;
            // Only a text containing a newline is split. Since it was trimmed first, a lone
            // trailing newline does not produce a second line.
            if (mAdvertText.contains("\n")) {
                strings = mAdvertText.split("\n");
            }
            if (strings != null && strings.length > 0) {
                int length = strings.length;
                // Wraps when iIndex is at or past the last line. The starting value -1 from
                // onResume is below that limit, so it increments to 0.
                if (index >= length - 1) {
                    index = 0;
                } else {
                    index++;
                }
                m_TextSwitcher.setText(strings[index]);
                textCount = length;
            } else {
                m_TextSwitcher.setText(mAdvertText);//设置文本
                index = 0;
                textCount = 1;
            }
        }
        // Each call schedules the next event 706 in 10000 ms with the new index and line count, so
        // the rotation keeps itself going. With empty text nothing is shown, but the reschedule
        // still runs, with the index passed back unchanged and a count of 0.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, index, textCount, -1, updateTime, null);
    }


    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#shipmenting(com.tallanor.cpt_controller.VendEventInfo)
     */
    @Override
    protected void shipmenting(VendEventInfo cEventInfo) {//广告视图关闭
        // Ad media request 2 is sent at the start of shipping. If a pay dialog exists, refunds are
        // turned off in UICommon before it is dismissed.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        //开始出货
        //关闭支付弹出框
        if (m_DialogPay != null) {
            UICommon.getInstance().setCanRefund(false);
            m_DialogPay.dismiss();
        }
        // The coil for slot m_lParam1 supplies the dialog number through getOtherParam1. When
        // getCoilInfo returns null, no shipping dialog is shown.
        Coil_info coil = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
        if (coil != null) {
            // A non-empty m_lParam4 becomes the dialog text and cleanData is called; otherwise the
            // default shipping text is used.
            if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(m_MainActivity, coil.getOtherParam1(), cEventInfo.m_lParam4);
                } else {
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                }
                m_OutDialog.cleanData();
            } else {
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(m_MainActivity, coil.getOtherParam1(), m_MainActivity.getString(R.string.ui_base_notify_shipping));
                } else {
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));//正在出货
                }
            }
            m_OutDialog.setNumber(coil.getOtherParam1());
            m_OutDialog.show();
        }
    }


    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#showResult(int, java.lang.String, int, com.tallanor.tools.bean.FacePayInfo)
     */
    @Override
    protected void showResult(final int iResult, String strUserID, int iType, FacePayInfo mFacePayInfo) {
        // The cart is always cleared and the pay dialog dismissed. The result dialog appears only
        // for iResult 2 or 9, and 9 reaches mResultDialog as 3. For example, showResult(9, id,
        // type, info) calls mResultDialog.show(3, id, type, info); other values end after the
        // cleanup.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }
        //正在弹出其它窗口，则关闭
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }
        if (iResult == 2 || iResult == 9) {
            //清理出货成功提示
            if (m_LoadingDialog != null) {
                m_LoadingDialog.dismiss();
            }
            //显示结果
            initResultDialog();
            int result = iResult;
            if (iResult == 9) {
                result = 3;
            }
            mResultDialog.show(result, strUserID, iType, mFacePayInfo);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#shipSuccessTips(com.tallanor.cpt_controller.VendEventInfo)
     */
    @Override
    protected void shipSuccessTips(VendEventInfo cEventInfo) {
        // The cart is cleared and the shipping dialog closed first, whatever layout follows.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            TcnVendIF.getInstance().LoggerDebug(TAG, "--关闭A-- ");
        }
        //阿里刷脸
        if (isAliOpanFace) {
            if (cEventInfo != null) {
                com.tallanor.tools.bean.FacePayInfo facePayInfo = AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                showResult(3, "", 8, facePayInfo);
            }
        }

        // Screen inch SCREEN_INCH[1] uses ShopSuccessDialog, built once with the receive-goods
        // text; any other screen uses m_LoadingDialog.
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

            // Show time by data type: DATA_TYPE[1] or [44] gives 3 when isVersionMoreThan22 is
            // false and 60 when it is true; any other type gives 2.
            String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
            if (TcnConstant.DATA_TYPE[1].equals(tcnDataType) || TcnConstant.DATA_TYPE[44].equals(tcnDataType)) {
                if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
                    m_shopSuccessDialog.setShowTime(3);
                } else {
                    m_shopSuccessDialog.setShowTime(60);
                }
            } else {
                m_shopSuccessDialog.setShowTime(2);
            }
            m_shopSuccessDialog.show();
        } else {
            // Only data type DATA_TYPE[0] also closes a pay dialog that is still showing.
            if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {//协议类型
                if (m_DialogPay != null && m_DialogPay.isShowing()) {
                    m_DialogPay.dismiss();
                }
            }
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                TcnVendIF.getInstance().LoggerDebug(TAG, "--关闭-- ");
            }
            if (m_shopSuccessDialog != null) {
                m_shopSuccessDialog.cancel();
            }

            String liftMode = TcnShareUseData.getInstance().getLiftMode();
            // Lift mode LIFT_MODE[1] titles the dialog with the take-away-box prompt; every other
            // mode uses the receive-goods text.
            if (TcnConstant.LIFT_MODE[1].equals(liftMode)) {
                //取餐柜 - 提示 -取走出餐格内食物
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_tip_take_away_box));//取走商品
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                }
            } else {
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }
            }
            String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
            if (TcnConstant.DATA_TYPE[1].equals(tcnDataType) || TcnConstant.DATA_TYPE[44].equals(tcnDataType)) {
                if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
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

    /*
     * (non-Javadoc)
     * @see com.tallanor.vending.shopping.ShopUIBase#shipFail(com.tallanor.cpt_controller.VendEventInfo)
     */
    @Override
    protected void shipFail(VendEventInfo cEventInfo) {
        // The cart is cleared. When the face-pay flag is set, httpReund is called with false and a
        // result of type 4 is shown before the failure dialog.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }
        //阿里刷脸退款
        if (isAliOpanFace) {
            AliFacePayControl.getInstall().httpReund(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
            showResult(4, "", 8);
        }
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
        }
        // Construction already sets the failure texts, but they are set again below, so a reused
        // dialog from an earlier success is overwritten too. Show time is 2.
        if (m_LoadingDialog == null) {
            m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
        }
        //出货失败 - 联系商家
        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
        m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
        m_LoadingDialog.setShowTime(2);
        m_LoadingDialog.show();
    }

    /**
     * 监听
     *
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        /**
         * Dispatches on m_iEventID. In the cases below, m_lParam1 to m_lParam3 carry numbers and
         * m_lParam4 carries text; ids without a case go to addLister in the default branch.
         */
        @Override
        public void VendEvent(VendEventInfo tcnVendEventInfo) {
            switch (tcnVendEventInfo.m_iEventID) {
                case 98://退款余额
                    // Shows the balance prefix, the amount in m_lParam4 and the card refund
                    // success text on a second line.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + tcnVendEventInfo.m_lParam4 + "\n" +
                            m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);//退款成功
                    break;

                case 99://刷卡余额
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + tcnVendEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // Stores the new alive coil count. The fragment is built on the first event
                    // after a resume and only refreshed on later ones.
                    m_listData_count = tcnVendEventInfo.m_lParam1;
                    if (!m_bHasData) {//只加载一次
                        initFragment();
                    } else {//刷新数据
                        if (m_fragmentSelection != null) {
                            m_fragmentSelection.refresh();
                        }
                    }
                    break;

                case 14:
                    setBalance();
                    break;

                case 15:
                    // Shipping by hand for slot m_lParam1: the base class ships and the balance is
                    // refreshed, the pay dialog is closed, and the shipping dialog shows the slot
                    // as its number.
                    OnHandShipping(tcnVendEventInfo.m_lParam1);
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    // A non-empty m_lParam4 replaces the default shipping text, and cleanData is
                    // called in that case only.
                    if (tcnVendEventInfo.m_lParam4 != null && tcnVendEventInfo.m_lParam4.length() > 0) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(tcnVendEventInfo.m_lParam1), tcnVendEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(tcnVendEventInfo.m_lParam4);
                        }
                        m_OutDialog.cleanData();
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--正在出货-- ");
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(tcnVendEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        } else {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        }
                    }
                    m_OutDialog.setNumber(String.valueOf(tcnVendEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;

                case 16:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功-- ");
                    shipSuccessTips(tcnVendEventInfo);
                    break;

                case 17:
                    shipFail(tcnVendEventInfo);
                    break;

                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + tcnVendEventInfo.m_lParam1
                            + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + tcnVendEventInfo.m_lParam4);
                    break;

                case 19:
                    // Selection succeeded for slot m_lParam1; shokeyBoardPay decides what happens
                    // next by board type.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + tcnVendEventInfo.m_lParam1);
                    shokeyBoardPay(tcnVendEventInfo.m_lParam1);
                    break;

                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                case 21://货道售罄
                    // The slot name prefix is added only for a positive m_lParam1; for example, 0
                    // shows the sold-out text alone.
                    if (tcnVendEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + tcnVendEventInfo.m_lParam1 +
                                m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                    break;

                case 22://退币
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;

                case 23://退币完成
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));//退币成功
                    break;

                case 24:
                case 25:
                case 26:
                // These ids are accepted and ignored, so they do not reach addLister in the
                // default branch.
                case 703:
                case 708:
                    break;

                case 27:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    break;

                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;

                case 66:
                    setPlayVideo();
                    break;

                case 90:
                    backMainMenu();
                    break;

                case 107:
                    replenishWithOnekey(tcnVendEventInfo.m_lParam1);
                    break;

                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                case 110:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;

                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    break;

                case 130: {
                    int iSlotNo = tcnVendEventInfo.m_lParam1;
                    int size = tcnVendEventInfo.m_lParam2;
                    // m_lParam3 is cast to int; the slot, size and remaining count are only
                    // logged.
                    residueGoods = (int) tcnVendEventInfo.m_lParam3;
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + iSlotNo + " size:" + size);
                    break;
                }

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Slot numbers below 1000 use the slot-fault text and the others the
                    // slot-error text. Both append the code from m_lParam2; for example, 12 gives
                    // a fault text and 1012 an error text.
                    if (tcnVendEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + tcnVendEventInfo.m_lParam1 + " " +
                                m_MainActivity.getString(R.string.ui_base_notify_slot_code) + tcnVendEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + tcnVendEventInfo.m_lParam1 + " " +
                                m_MainActivity.getString(R.string.ui_base_notify_slot_code) + tcnVendEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;

                case 170://拷贝图片开始
                    // Starts the USB image copy prompt, creating the shared progress dialog if
                    // needed.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;

                case 171://图片拷贝完成
                    if (m_upProgress == null) {
                        break;
                    }
                    // m_lParam1 == 1 shows the success text, anything else the fail text. The
                    // dialog is dismissed straight after.
                    if (tcnVendEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;

                case 172://拷贝日志开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;

                case 173://日志拷贝完成
                    if (m_upProgress != null) {
                        if (tcnVendEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;

                case 174://读取配置
                    // Starts the config-read prompt; unlike the copy cases, completion event 175
                    // leaves the dialog open until event 178 closes it.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;

                case 175:
                    if (m_upProgress == null) {
                        break;
                    }
                    if (tcnVendEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;

                case 176://修改配置
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // The text for the config change appends m_lParam1 to the start text.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + tcnVendEventInfo.m_lParam1);
                    break;

                case 177://保存配置
                    if (m_upProgress == null) {
                        // Saving only updates a dialog that an earlier start event created.
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;

                case 178://关闭提示框
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                case 190:
                    // Event 190 toasts m_lParam4; case 455 re-sends a non-cart number through this
                    // id.
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, 0).show();
                    break;

                case 191://温度
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 251://退出界面
                    m_MainActivity.finish();
                    break;

                case 257:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    // A waiting dialog with show time 20; event 258 dismisses it early.
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;

                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 260:
                    initTextAd();
                    break;

                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                case 311:
                    setBalance();
                    // Refreshes the balance and toasts m_lParam4 followed by the unit price string
                    // from TcnShareUseData.
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 312:
                    setBalance();
                    break;

                case 313:
                    // m_lParam1 -1 shows the coin-back text and 0 shows m_lParam4; other values
                    // show nothing.
                    if (tcnVendEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (tcnVendEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 314:
                    if (tcnVendEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (tcnVendEventInfo.m_lParam1 == 0) {
                        // For 0, an empty or null m_lParam4 falls back to the coin-back success
                        // text.
                        if (tcnVendEventInfo.m_lParam4 != null && tcnVendEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 318:
                case 319:
                case 320:
                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 380:
                    // Sub-states in m_lParam1: 3 shows the take-away prompt for frame m_lParam2
                    // with text m_lParam4, and 1 shortens a showing outcome dialog to show time 2.
                    if (tcnVendEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(tcnVendEventInfo.m_lParam2, tcnVendEventInfo.m_lParam4);
                    } else if (tcnVendEventInfo.m_lParam1 == 1) {
                        if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                            m_LoadingDialog.setShowTime(2);
                        }
                    } else if (tcnVendEventInfo.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", tcnVendEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(tcnVendEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) tcnVendEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        showMediaAdScreen();
                    } else if (tcnVendEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (tcnVendEventInfo.m_lParam1 == 9 && m_OutDialog != null) {
                        m_OutDialog.setSyTime(0, "");
                        m_OutDialog.setText(tcnVendEventInfo.m_lParam4);
                        m_OutDialog.show();
                    }
                    break;

                case 400:
                    // Events 400 and 401 reuse the outcome dialog only if it already exists, with
                    // show time 60; 401 also sets the shipment-fail text.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(tcnVendEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(tcnVendEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433:
                    // m_lParam1 -1 swaps the outcome dialog for the shipping dialog, numbered
                    // m_lParam2 with show time 10. Any other value swaps the other way, showing
                    // m_lParam4 with m_lParam2 as title and show time 2.
                    if (tcnVendEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(tcnVendEventInfo.m_lParam2), tcnVendEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(tcnVendEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(tcnVendEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, tcnVendEventInfo.m_lParam4, String.valueOf(tcnVendEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(tcnVendEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(tcnVendEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 450:
                    if (tcnVendEventInfo.m_lParam4 != null && tcnVendEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 1403:
                    // Standby is hidden only while it shows and m_lParam4 equals "1". With no
                    // break, the code then falls through into the add-to-cart handling of case
                    // 455.
                    if (UICommon.getInstance().isScreenAdvertShowing() && tcnVendEventInfo.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                    // 继续按添加商品处理
                case 455: {//添加商品
                    int iChannelNO = tcnVendEventInfo.m_lParam1;
                    int size = tcnVendEventInfo.m_lParam2;
                    String number = tcnVendEventInfo.m_lParam4;
                    // A size of 0 adds slot m_lParam1 to the cart. Any other size re-sends
                    // m_lParam4 with id 190, whose case toasts it.
                    if (size == 0) {
                        showCar(iChannelNO);
                    } else {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, number);
                    }
                    break;
                }

                case 461://正在读卡
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
                    break;

                case 462:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 470:
                    if (-1 == tcnVendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    // Toasts the select prompt and passes m_lParam4 to UICommon.reqPermission.
                    UICommon.getInstance().reqPermission(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    break;

                case 701:
                    showCar(tcnVendEventInfo.m_lParam1);
                    break;

                case 702://购物车数量
                    // The cart count comes from m_lParam2, not m_lParam1.
                    setCarnum(tcnVendEventInfo.m_lParam2);
                    break;

                case 704://二维码
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        // The return ends VendEvent for board type DEVICE_CONTROL_TYPE[9], which
                        // here has the same effect as break. Any exception from showDialogPay is
                        // logged and not rethrown.
                        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                            return;
                        }
                        showDialogPay();
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;

                case 705://清除购物车
                    dismissGoodsCar();
                    break;

                case 706://切换文本
                    // m_lParam1 carries the index switchText scheduled last time, which keeps the
                    // rotation going.
                    switchText(tcnVendEventInfo.m_lParam1);
                    break;

                case 707://支付标识
                    setBitmapRight();
                    break;

                case 709://购物流程图
                    setBitmapGouwu();
                    break;

                case 725:
                case 736:
                    // Keypad events are forwarded to both the keyboard dialog and the keyboard
                    // fragment, whichever exist: clear, input text m_lParam4, cancel, confirm and
                    // output text.
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;

                case 726:
                case 735:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.input(tcnVendEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 727://取消
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                    break;

                case 728://确定
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }
                    break;

                case 729:
                    m_MainActivity.finish();
                    break;

                case 737://显示OUTPUT框
                    if (m_DialogVerify != null) {
                        m_DialogVerify.setOutPutText(tcnVendEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 800://货道图片广告
                    // Reloads the bottom strip's data and re-evaluates its visibility.
                    refresh();
                    break;

                case 801:
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.refresh();
                    }
                    break;

                case 810:
                    break;

                case 1340:
                    // Cart clearing is skipped when getYsBoardType is 2560 and getShopUIType is 5;
                    // for every other combination the fragment's cart is cleared.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                            && TcnShareUseData.getInstance().getShopUIType() == 5) {
                        break;
                    }
                    if (null != m_fragmentSelection) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "B -- cleanCar");
                        m_fragmentSelection.cleanCar();
                    }
                    break;

                case 1402:
                    // Leaves standby only while it shows and reqBodyCheckSpeak(m_lParam1) returns
                    // true.
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(tcnVendEventInfo.m_lParam1)) {
                        hideMediaAd();
                    }
                    break;

                case 2010:
                    if (m_DialogPay == null) {
                        // The pay dialog is created on first need as a DialogPayAliFaceCar and
                        // reused afterwards.
                        m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
                    }
                    m_DialogPay.show();
                    break;

                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, tcnVendEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
                    break;

                case 11:
                case 12:
                case 34:
                case 35:
                case 39:
                    break;

                case 29:
                case 30:
                case 31:
                    TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4);
                    break;

                case 32:
                    if (tcnVendEventInfo.m_lParam4 != null && tcnVendEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, tcnVendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 36://广告文本
                    initTextAd();
                    break;

                //广告视频、图片暂停播放
                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + tcnVendEventInfo.m_lParam1);
                    // m_lParam1 == 1 enters standby; every other value leaves it.
                    if (tcnVendEventInfo.m_lParam1 == 1) {//显示
                        showMediaAdScreen();
                    } else {//隐藏
                        hideMediaAdScreen();
                    }
                    break;

                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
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

                case 48:
                    // With the main control board, the return to idle happens only when
                    // isVersionMoreThan22 is false or the data type is DATA_TYPE[0]. Without it,
                    // standby is left if showing and the screen always returns to idle.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {// 用主控
                        if (!TcnVendIF.getInstance().isVersionMoreThan22() || TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            backMainMenu();
                        }
                    } else {
                        if (UICommon.getInstance().isScreenAdvertShowing()) {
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

                case 73://背景广告
                    setBackgroundBitmap();
                    break;

                //信号
                case 74://状态消息
                    // m_lParam1 selects the icon family (1 for the ic_qs_wifi icons, 9 for
                    // ethernet, 0 for the ic_qs_signal icons), m_lParam2 the level (1 to 4,
                    // anything else level 0), and m_lParam3 != 0 the _b variant. For example, (1,
                    // 3, 0) gives ic_qs_wifi_full_3 and (0, 7, 1) gives ic_qs_signal_full_0_b; any
                    // other family leaves the icon unchanged.
                    if (1 == tcnVendEventInfo.m_lParam1) {
                        if (tcnVendEventInfo.m_lParam2 == 1) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 2) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 3) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 4) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                            }
                        } else {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                            }
                        }
                    } else if (9 == tcnVendEventInfo.m_lParam1) {
                        if (0 == tcnVendEventInfo.m_lParam3) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                    } else if (tcnVendEventInfo.m_lParam1 == 0) {
                        if (tcnVendEventInfo.m_lParam2 == 1) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 2) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 3) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
                            }
                        } else if (tcnVendEventInfo.m_lParam2 == 4) {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
                            }
                        } else {
                            if (0 == tcnVendEventInfo.m_lParam3) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                            }
                        }
                    }
                    break;

                case 75://帮助
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77:
                    // 更新时间
                    if (m_main_time != null) {
                        // The time text arrives ready-formatted in m_lParam4.
                        m_main_time.setText(tcnVendEventInfo.m_lParam4);
                    }
                    break;

                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                case 81:
                    initTitleBar();
                    break;

                case 93:
                    // With the face-pay flag set, the shipping dialog is closed and the success
                    // handling runs; otherwise the takeAwayGoodsMenu variant that takes the event
                    // is called.
                    if (isAliOpanFace) {//阿里出货
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(tcnVendEventInfo);
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--TcnVendEventID.COMMAND_FRAME_NUMBER_3 出货-- ");
                        takeAwayGoodsMenu(tcnVendEventInfo, 0, null);
                    }
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95://找零
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));//正在找零
                    break;

                default:
                    // Ids not listed above are passed on to addLister.
                    addLister(tcnVendEventInfo);
                    break;
            }
        }

    }

    //--------------------------------------
    //监听
    private class PayDismissListener implements
            DialogInterface.OnDismissListener {

        //消失，不做处理
        @Override
        public void onDismiss(DialogInterface dialog) {
        }

    }

    /**
     * Like PayDismissListener it has an empty body; it is attached to the keyboard and help
     * dialogs, and onDestroy detaches it again.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        //显示，不做处理
        @Override
        public void onShow(DialogInterface dialog) {
        }
    }

    /**
     * Handles the keyboard and help buttons; any exception thrown while handling a click finishes
     * the activity and is logged.
     */
    private class ButtonClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View cView) {
            int menudid = cView.getId();
            try {
                // The transaction is obtained before branching and may add the selection fragment;
                // only the fragment-keyboard branch commits it.
                android.app.FragmentTransaction transaction = getFragmentTransaction();

                if (R.id.function_bar_btn_car == menudid) {
                    //购物车按钮不做处理
                } else if (R.id.function_bar_btn_keyboard == menudid) {//键盘
                    // Screen inch SCREEN_INCH[1] shows the keyboard as a fragment in the goods
                    // frame; other screens use the lazily built DialogVerify.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                        if (null == m_fragmentVerify) {
                            m_fragmentVerify = new FragmentVerify();
                        }
                        // The fragment is added only if not already added, because adding an added
                        // fragment again throws IllegalStateException.
                        if (!m_fragmentVerify.isAdded()) {
                            transaction.add(m_goods_frame.getId(), m_fragmentVerify);
                        }
                        TcnVendIF.getInstance().LoggerError(TAG, "--键盘 if--");
                        transaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    } else {
                        TcnVendIF.getInstance().LoggerError(TAG, "--键盘 else--");
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    }
                } else if (R.id.function_bar_btn_help == menudid) {//帮助
                    // 弹出帮助
                    if (m_DialogHelp == null) {
                        // The help dialog is built once, with the same empty dismiss and show
                        // listeners as the keyboard dialog, and shown again on each click.
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
                    m_DialogHelp.show();
                }
            } catch (Exception e) {
                // The activity is finished before the exception is logged.
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }//class
}
