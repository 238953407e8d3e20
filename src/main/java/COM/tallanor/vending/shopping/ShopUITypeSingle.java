/*
 * Runs the main vending screen: it inflates one fixed layout, binds the title bar, advert
 * surfaces, bottom goods strip and function buttons, then drives them from machine events.
 * onCreate wires the views and registers a VendListener. onResume re-registers it, rebuilds the
 * view state, and either starts a loading shimmer or installs the selection or keyboard fragment
 * once slot data exist. onPause unregisters and removes the fragments, and onDestroy releases
 * dialogs, surface callbacks and view references. VendListener maps each numeric event ID to UI
 * work such as toasts, dialogs, balance refresh and advert switching, and passes unmatched IDs to
 * addLister. Whether the standby advert is showing is stored in UICommon and toggled through
 * showMediaAd and hideMediaAd.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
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
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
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
import com.tallanor.vending.RvAnimation.RvBMHAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;

public class ShopUITypeSingle extends ShopUIBase {

    /**
     * Log tag passed to the TcnVendIF logging calls and to Log.d in this class.
     */
    private static final String TAG = "ShopUITypeSingle";

    /**
     * Set to false at the start of onResume and to true inside initFragment. Event 1 calls
     * initFragment only while this is false, so slot-count reports after the fragment is installed
     * do not rebuild it.
     */
    private boolean m_bHasData = false;
    /**
     * Static, so every instance reads and writes the same value. onResume resets it to 0 and then
     * reloads it from getAliveCoilCount. Event 1 overwrites it with m_lParam1.
     */
    private static int m_listData_count = 0;

    private TextSwitcher m_TextSwitcher; // 文本切换
    private TextView m_TextSurfaceView = null;

    private Button m_ButtonHelp; // 帮助按钮
    private FrameLayout m_goods_frame; // GoodsLayout的父布局，显示和隐藏
    private DialogHelp m_DialogHelp; // 帮助页面
    private DialogVerify m_DialogVerify; // 键盘页面

    /**
     * Horizontal goods strip at the bottom of the layout. initRv gives it a new adapter and a new
     * GoodsRecyclerView scroller each time initView runs.
     */
    private RecyclerView main_bottom_rv;
    private RvBMHAdapter mainRvAdapter;
    private GoodsRecyclerView goodsRecyclerView;

    private TextView mainCarNum;// 购物车图标上的数字

    private TcnImageView main_advert_right;// 右部图片
    private TcnImageView main_image_gouwu;// 购物流程图

    /**
     * Lazily created by getInstance. The constructor is public, so other instances can exist, and
     * they share the static m_listData_count.
     */
    private static ShopUITypeSingle m_Instance;

    /**
     * The listener and callback objects are created once per instance. This lets onPause and
     * onDestroy unregister the same VendListener reference that onCreate and onResume registered.
     * The pay, keyboard and help dialogs all share the two dialog callbacks.
     */
    private VendListener m_vendListener = new VendListener();
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();

    /**
     * Remaining quantity reported by event 130 in m_lParam3, narrowed from its event field to int.
     */
    private int residueGoods;
    /**
     * Read once in onCreate. Event 130 uses it: when it is true and the remaining count is zero,
     * message 705 is queued with a 2000 ms delay.
     */
    boolean isShopCar = false;    //{ 如果为true ，表明是购物车系统；如果false，表示正常的机器 }

    /**
     * Created by getFragmentTransaction when the selection branch applies. onPause calls
     * destroyView on it and sets it to null, so the next resume adds a fresh instance.
     */
    FragmentSelectionTypeSingle m_fragmentSelection;

    /**
     * Returns the current selection fragment. The result is null before initFragment has taken the
     * selection branch and after onPause.
     */
    public FragmentSelectionTypeSingle getM_fragmentSelection() {
        return m_fragmentSelection;
    }

    /**
     * synchronized, so concurrent first calls create only one shared instance through this method.
     */
    public static synchronized ShopUITypeSingle getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeSingle();
        }

        return m_Instance;
    }

    public ShopUITypeSingle() {

    }

    /**
     * The steps must run in order. The layout has to be set before any findViewById lookup, and
     * UICommon is initialised before the surface views are handed to it. The listener is
     * registered last, after the views it updates have been bound.
     */
    @Override
    public void onCreate(MainAct act) {
        super.onCreate(act);
        // The returned UI type is not stored here.
        TcnShareUseData.getInstance().getShopUIType();

        // 切换界面
        act.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_bmh);

        // UICommon receives the application and the activity here, before the four advert surfaces
        // are registered with it below.
        UICommon.getInstance().init(act.getApplication(), act);

        // 隐藏虚拟按键
        TcnVendIF.getInstance().hideSystemBar();
        // 获得主页相关的属性
        m_main_machine_id = (TextView) act.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) act.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) act.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) act.findViewById(R.id.title_bar_time);

        // Four surfaces are bound: main advert video, main advert image, standby video and standby
        // image. Each is registered with UICommon, and onDestroy removes the matching surface
        // callback before clearing the field.
        main_signal = (ImageView) act.findViewById(R.id.title_bar_signal);
        m_surface_advert_video = (SurfaceView) act.findViewById(R.id.advert_video);
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = (SurfaceView) act.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        m_surface_standby_video = (SurfaceView) act.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = (SurfaceView) act.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        main_advert_right = (TcnImageView) act.findViewById(R.id.main_advert_right);
        main_image_gouwu = (TcnImageView) act.findViewById(R.id.main_image_gouwu);

        // m_GoodsLayout is the view that setBackgroundBitmap paints and that setStandbyAdvert
        // posts its runnables to. m_goods_frame holds the fragments and is hidden or shown when
        // the standby advert changes.
        m_GoodsLayout = act.findViewById(R.id.goods_frame_layout); // 有底部
        // 货道和底部的父布局
        m_goods_frame = (FrameLayout) act.findViewById(R.id.goods_frame); // 有底部列表，仅有货道布局

        // 获取按钮初始化
        m_function_bar_layout = (LinearLayout) act.findViewById(R.id.main_function_bar_layout);
        // The function-bar buttons may be missing from the layout, so a click listener is attached
        // only when each lookup finds its button. Later code guards these fields for null for the
        // same reason.
        m_ButtonKeyboard = (Button) act.findViewById(R.id.function_bar_btn_keyboard);
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        m_ButtonHelp = (Button) act.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        // Read once per onCreate. A change to the setting takes effect only when the screen is
        // recreated.
        isShopCar = TcnShareUseData.getInstance().getOpenShopCar();
        m_ShimmerTextView = (ShimmerTextView) act.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer animates the loading text for 3000 ms per cycle. onResume starts it when no
        // slot data exist, and initFragment cancels it once data arrive.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);
        m_TextSwitcher = (TextSwitcher) act.findViewById(R.id.main_text_switcher);
        if (m_TextSwitcher != null) {
            // TextSwitcher asks this factory for its two child views. Each child is a centred red
            // TextView whose dip size comes from UICommon. switchText then alternates between
            // them.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    // 创建
                    TextView textView = new TextView(m_MainActivity);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            UICommon.getInstance().getTextSizeTextSwitcher());
                    textView.setTextColor(Color.RED); // 设置颜色
                    textView.setGravity(Gravity.CENTER); // 设置中心
                    return textView; // 返回TextView
                }
            });
        }

        // The strip's layout manager, adapter and scroller are attached later, in initRv, which
        // runs on every resume.
        main_bottom_rv = (RecyclerView) act.findViewById(R.id.main_bottom_rv);

        // 开始监听ACTION
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {

        // Registration is repeated here because onPause unregisters the listener, so a resumed
        // screen would otherwise receive no machine events.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Runs before the rest of the screen state is rebuilt, but the dialog itself is posted and
        // appears after this method returns.
        showQuickSetupGuide();

        // The flag is cleared so that the data check below, or a later event 1, installs the
        // fragment again after onPause removed it.
        m_bHasData = false;
        initView();
        // Asks for the advert image paths. The answers arrive later as events handled by
        // VendListener or addLister.
        TcnVendIF.getInstance().queryImagePathList();

        initTitleBar();
        setBackgroundBitmap();
        initTextAd(); // 初始化滚动文本
        setBalance();
        setBitmapRight();
        setBitmapGouwu();

        // The count is reloaded from TcnVendIF on every resume rather than kept from an earlier
        // event 1.
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

        // The shimmer is shown when the alive-slot list is null, the count is zero or negative, or
        // the list is empty. Only when none of these holds is the fragment installed directly.
        // Otherwise event 1 calls initFragment when the slot count arrives.
        if (null == TcnVendIF.getInstance().getAliveCoil() || m_listData_count <= 0
                || TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            /** 当没有数据的时候，使用一个动画 */
            m_Shimmer.start(m_ShimmerTextView);
        } else {
            initFragment();
        }

        // Starts the rotating advert text. After 1000 ms event 706 calls switchText with position
        // -1. With three text lines, -1 is not at least 2, so the position becomes 0 and the first
        // line shows. switchText then reschedules itself every 10 s.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);

    }

    @Override
    public void onPause() {

        // The listener is removed first, so events raised during teardown do not touch fragments
        // that are about to be removed.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // removeFragment needs the fragment and manager references, so it runs before they are set
        // to null below. Its commit is queued rather than run immediately.
        removeFragment();
        // 停止动画
        if (m_Shimmer != null) {
            // The shimmer is cancelled and its listener removed, so it does not keep animating
            // while the screen is paused.
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }
        // Both fragment references are cleared, so the next getFragmentTransaction creates new
        // instances instead of reusing removed ones.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }
        // With the manager set to null, a second removeFragment call before the next
        // getFragmentTransaction does nothing.
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here also covers the case where onDestroy runs without a preceding
        // onPause.
        super.onDestroy();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // 显示下系统按键
        TcnVendIF.getInstance().showSystembar();

        // Stops the bottom strip's scroller before the screen's views are released.
        if (null != goodsRecyclerView) {
            goodsRecyclerView.stopAllScroll();
        }

        // For each owned dialog, the show and dismiss callbacks are detached first, so dismissing
        // it here runs no screen callbacks. The dialog is then dismissed if visible, deInit is
        // called, and the field is set to null so a later resume creates a new instance.
        if (null != m_DialogPay) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (null != m_DialogVerify) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        if (null != m_DialogHelp) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }

        if (null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // callback
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        // Each surface's callback is removed from UICommon before the field is set to null, so
        // UICommon drops its hold on this screen's surfaces.
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        main_advert_right = null;
        main_image_gouwu = null;

        // The shimmer is cancelled before the reference is dropped, so no animation keeps running
        // against a released view.
        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }

        // The USB progress, out, loading and shop-success dialogs are shut down the same way:
        // deInit on each, then the reference is cleared.
        if (null != m_upProgress) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }

        if (null != m_OutDialog) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (null != m_LoadingDialog) {
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }

        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView = null;
        }

        // The click listeners are detached before the button fields are cleared.
        if (null != m_ButtonKeyboard) {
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

        // The remaining view and fragment references are set to null. The next onCreate binds them
        // again from the layout.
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

    /**
     * Builds the machine-ID line. When isFuPinServerAddress is true, a fixed literal prefix and a
     * different tip string are placed before the ID. m_main_machine_id is not null-checked, so the
     * layout must contain that view. onResume and event 81 call this method.
     */
    protected void initTitleBar() {
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id
                    .setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
    }

    /**
     * 初始化页面
     */
    protected void initView() {

        // The keyboard text and the function-bar visibility are updated only when
        // m_TextSurfaceView is set. The function bar is hidden when shopping display is turned
        // off.
        if (null != m_TextSurfaceView) {

            m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());

            m_TextSurfaceView.setVisibility(View.VISIBLE);
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
        }
        // hideMediaAd runs before the strip is built. It resets the standby-advert state, so the
        // screen comes back in its normal goods view.
        hideMediaAd();
        initRv();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRv() {

        // While the pay dialog is not showing, 1 is passed to reqShowOrHideAdMedia. This is the
        // same request showMediaAd makes when it defers standby because payment is in progress.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // A new adapter is built from the current bottom data list, with a flag for showing goods
        // by code. The item layout is set before the adapter is attached.
        main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));
        mainRvAdapter = new RvBMHAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(),
                TcnShareUseData.getInstance().isShowByGoodsCode());
        mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
        main_bottom_rv.setAdapter(mainRvAdapter);
        // refresh pushes the data into the adapter and sets the strip's visibility from the
        // current standby-advert flag.
        refresh();
        // 启动滚动程序
        goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
        // A new scroller replaces the previous reference on each call.
        goodsRecyclerView.startScrollSingle();
    }

    /**
     * 停止RecyclerView的滚动
     */
    private void pauseRvScroll() {
        // Pausing also stops the selection fragment's scroll. playRvScroll resumes only the bottom
        // strip, not the fragment.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.pauseScroll();
        }
        if (m_fragmentSelection != null) {
            m_fragmentSelection.stopScroll();
        }
    }

    /**
     * 恢复RecyclerView的滚动
     */
    private void playRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.playScroll();
        }
    }

    /**
     * 更改数据后，需要重新刷新数据
     */
    private void refresh() {
        // The adapter receives the latest bottom list. The strip is then shown only when the
        // standby advert is showing and the list has at least one entry.
        if (mainRvAdapter != null) {
            mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
        }

        showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
    }

    /**
     * Visibility rules: showOrHide false always gives GONE. True gives VISIBLE when
     * getDataListBottomCount is above zero, and GONE when it is zero. For example, with the advert
     * showing and an empty list, the strip is hidden.
     */
    private void showOrHideRv(boolean showOrHide) {
        if (showOrHide) {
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
     * 设置广告文字
     */
    protected void initTextAd() {
        // The advert text is set only when m_TextSurfaceView exists. Events 36 and 260 call this
        // to reload the text.
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    /**
     * 设置默认右侧图片
     */
    private void setBitmapRight() {
        // A stored right-side bitmap is used when one exists. Otherwise, when isZh reports false,
        // the image is cleared and an English background resource is set. With isZh true and no
        // bitmap, the view keeps its layout default. Event 707 calls this again.
        if (main_advert_right != null) {
            if (TcnVendIF.getInstance().getRightBitmap() != null) {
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
     * 设置购物流程图
     */
    protected void setBitmapGouwu() {
        // Same rule as setBitmapRight, applied to the shopping-flow image with its English
        // resource. Event 709 re-runs it.
        if (main_image_gouwu != null) {
            if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_image_gouwu.setImageBitmap(null);
                    main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
                }
            }
        }
    }

    /**
     * 返回主菜单页面
     */
    private void backMainMenu() {
        // 关闭所有的dialog
        setBalance();

        // The pay dialog is left open while UICommon reports a successful shipment. The other
        // dialogs are dismissed without any check. The balance is refreshed just before this, so
        // the main screen shows the current value when the dialogs close.
        if (m_DialogPay != null) {
            // 正常情况下，如果已经出货成功了，就不用dismiss了
            if (!UICommon.getInstance().isShipSuccessed()) {
                m_DialogPay.dismiss();
            }
        }
        if (mResultDialog != null) {
            mResultDialog.dismiss();
        }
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
     * 设置主界面上的余额
     */
    private void setBalance() {
        // The balance label is shown only when the text parses to a value above zero. For example,
        // "0.00" hides it and "1.50" shows the label text followed by 1.50. The displayed value
        // comes from a second getBalance call. Text that Double.valueOf cannot parse throws
        // NumberFormatException out of this method.
        if (m_main_balance != null) {
            String balance = TcnVendIF.getInstance().getBalance();
            if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0.00) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拿走商品的界面,60S强制页面
     */
    private void takeAwayGoodsMenu(int iShowResultTime, String strAisleName) {

        // Any out dialog is cancelled first, so only the take-away message remains on screen.
        if (null != m_OutDialog) {
            m_OutDialog.cancel();
        }

        // In face mode, showResult(3, "", 60) replaces the loading dialog entirely, and the method
        // returns before it.
        if (isAliOpanFace) {
            showResult(3, "", 60);
            return;
        }

        // The slot name becomes the title only when it is non-empty and iShowResultTime is at
        // least 1. The time only gates this choice. For example, event 93 calls (0, null) and so
        // gets the fixed receive-goods title.
        if (strAisleName != null && strAisleName.length() >= 1 && iShowResultTime >= 1) {
            if (m_LoadingDialog == null) {// 简单显示
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), strAisleName);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(strAisleName);
            }
        } else {
            if (m_LoadingDialog == null) {// 简单显示
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
                        m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        }
        // The display time is 60 no matter what iShowResultTime was. An existing dialog is reused,
        // with its text and title replaced.
        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    /**
     * 设置背景图片
     */
    public void setBackgroundBitmap() {
        // A null background leaves the current one in place. Event 73 re-runs this when the
        // background changes.
        Bitmap mMainBackgroup = TcnVendIF.getInstance().getBackgroundBitmap();

        if (null != mMainBackgroup) {
            BitmapDrawable mBitmapDrawable = new BitmapDrawable(mMainBackgroup);
            m_GoodsLayout.setBackground(mBitmapDrawable);
        }
    }

    /**
     * 选择键盘
     */
    private void selectKeyboard() {

        // Returns silently when the layout has no keyboard button. Otherwise the button is marked
        // selected and its text recoloured.
        if (null == m_ButtonKeyboard) {
            return;
        }

        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    // 移除fragment
    private void removeFragment() {
        // Does nothing until getFragmentTransaction has stored a manager. Both fragments are
        // removed in one transaction, which commit queues and the framework runs later.
        if (null != m_fragmentManager) {

            FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();

            if (null != fragmentTransaction) {
                if (null != m_fragmentSelection) {
                    fragmentTransaction.remove(m_fragmentSelection);
                }

                if (null != m_fragmentVerify) {
                    fragmentTransaction.remove(m_fragmentVerify);
                }

                // 移除时，直接进行commit操作
                fragmentTransaction.commit();
            }
        }
    }

    /** 获取FragmentTransaction，显示隐藏都是用它 */
    private FragmentTransaction getFragmentTransaction() {

        // The selection branch applies when the screen inch setting differs from SCREEN_INCH[1]
        // and shopping display is on. Otherwise the keyboard fragment is used. In both branches a
        // fragment is added to goods_frame if missing. One that exists but is not added is
        // replaced by a new instance. The transaction is returned uncommitted, so the caller
        // decides whether to show and commit it.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();

        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (null == m_fragmentSelection) {
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionTypeSingle());
            } else {
                if (!m_fragmentSelection.isAdded()) {
                    fragmentTransaction.remove(m_fragmentSelection);
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionTypeSingle());
                }
            }
        } else {
            if (null == m_fragmentVerify) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else {
                if (!m_fragmentVerify.isAdded()) {
                    fragmentTransaction.remove(m_fragmentVerify);
                    m_fragmentVerify = new FragmentVerify();
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
                }
            }
        }

        return fragmentTransaction;
    }

    /**
     * 显示异常警告窗口
     *
     * @param iMsg 提示内容的资源id
     */
    private void DisplayError(int iMsg) {
        // Builds a modal alert from the given string resource. The positive button sends message
        // 206 through AppToComControl. Events 40, 41 and 42 call this.
        AlertDialog.Builder iBuilder = new AlertDialog.Builder(m_MainActivity);
        iBuilder.setTitle("提示");
        iBuilder.setMessage(iMsg);
        iBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        iBuilder.create().show();
    }

    /** 页面上的所有弹窗都需要dismiss */
    private void dismissAllDialog() {

        // Does nothing once the activity is finishing.
        if (m_MainActivity.isFinishing()) {
            return;
        }

        // Clearing the shipped flag means a later backMainMenu will also dismiss the pay dialog.
        UICommon.getInstance().setShipSuccessed(false);

        // The help, keyboard and pay dialogs are dismissed when they exist. The loading and out
        // dialogs are left as they are.
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }

    }

    /**
     * Event 19 calls this. It returns early when shopping display is off or the activity is
     * finishing. The help and keyboard dialogs are closed first, so the pay dialog is the only one
     * on top.
     */
    private void showDialogPay() {

        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());

        if (!TcnShareUseData.getInstance().isShowShopping()) {
            return;
        }

        // 当前m_mainActivity不可用的时候，不能进行这种弹窗操作
        if (m_MainActivity.isFinishing()) {
            return;
        }

        if (m_DialogHelp != null) {
            // 帮助页面已经打开，
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            // 键盘页面已经打开，
            m_DialogVerify.dismiss();
        }

        // An existing pay dialog is reused and shown only if hidden. The dialog type is chosen by
        // isAliOpanFace only when it is first created. A later change of that flag takes effect
        // only after onDestroy clears m_DialogPay.
        if (m_DialogPay != null) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (null == m_DialogPay) {

                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else {
                    m_DialogPay = new DialogPay(m_MainActivity);
                }

                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
            }

            m_DialogPay.show();
        }
    }

    /**
     * 快速设置向导打开时，显示设备信息设置弹窗
     */
    protected void showQuickSetupGuide() {
        // Runs only when the guide setting is on and the machine-ID view exists. Showing is posted
        // to that view, so it happens on the UI thread after the current resume work. One dialog
        // instance is reused, and event 265 feeds text into it.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && m_main_machine_id != null) {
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

    /**
     * The work is posted to m_GoodsLayout, so it runs on the UI thread. Full-screen mode only
     * swaps the goods frame (GONE) with the standby screen. When the standby image is full-screen,
     * showing stops the main advert, makes the goods frame INVISIBLE and hides both advert
     * surfaces, and the strip follows bShow. The remaining mode behaves like full screen.
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        if (TcnShareUseData.getInstance().isFullScreen()) {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShow) {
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
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
                    if (bShow) {
                        TcnVendIF.getInstance().stopPlayAdvert();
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
                    // The strip is shown only while the standby advert is shown, and only if
                    // bottom data exist.
                    showOrHideRv(bShow);
                } else if (bShow) {
                    m_goods_frame.setVisibility(View.GONE);
                    showScree();
                } else {
                    TcnVendIF.getInstance().stopPlayStandbyAdvert();
                    hideScree();
                    m_goods_frame.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 切换到广告图片显示
     */
    private void setPlayImage() {
        // bPlayImage is false only when all four hold: not full screen, screen protect on, standby
        // image full-screen, and standby advert currently showing. Then the main advert surfaces
        // stay hidden under the standby screen. Event 71 calls this.
        boolean bPlayImage;
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing()) {
            bPlayImage = false;
        } else {
            bPlayImage = true;
        }
        // Returns when either surface is null, for example after onDestroy has cleared them.
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
        // On a switch, the video surface is hidden and the image surface made visible.
        if (bPlayImage) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换到广告视频显示
     */
    private void setPlayVideo() {
        // Mirror of setPlayImage for video, with the same four-condition rule. Events 66 and 72
        // call it.
        boolean bPlayVideo;
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing()) {
            bPlayVideo = false;
        } else {
            bPlayVideo = true;
        }
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        // On a switch, the image surface is hidden and the video surface made visible.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards run in order: screen protect off, standby already showing, then pay dialog visible.
     * In the last case standby is deferred by calling reqShowOrHideAdMedia(1) again. Otherwise the
     * standby advert is shown, strip scrolling resumes, and the UICommon flag is set, which makes
     * a repeated call return at the second guard.
     */
    @Override
    public void showMediaAd() {
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        // 支付弹窗显示时不进入待机广告，重新计时
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }
        setStandbyAdvert(true);
        playRvScroll();
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * hideMediaAdNotRestart hides and stops the advert request, strip scrolling is paused, and
     * then reqShowOrHideAdMedia(1) is always called. So every hide ends by requesting the advert
     * media again.
     */
    @Override
    public void hideMediaAd() {
        super.hideMediaAd();
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Does nothing when screen protect is off. Otherwise it hides the standby screen, stops the
     * pending advert request and clears the UICommon flag, without issuing a new request.
     */
    private void hideMediaAdNotRestart() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * 购物车的sum
     *
     * @param num 购物车的sum
     */
    private void setCarnum(int num) {
        // A count of 0 makes the badge INVISIBLE, which keeps its layout space. Any other value,
        // negative included, is shown as text. For example, 3 shows "3". Event 702 passes
        // m_lParam2. Nothing happens when mainCarNum is null.
        if (mainCarNum != null) {
            if (num == 0) {
                mainCarNum.setVisibility(View.INVISIBLE);
            } else {
                mainCarNum.setText("" + num);
                mainCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The base class handles the shipping flag first, then the balance label is refreshed. Event
     * 15 calls this before shipmenting.
     */
    @Override
    protected void OnHandShipping(int flag) {

        super.OnHandShipping(flag);
        setBalance();

    }

    /**
     * hideMediaAd runs first, so the goods view is in front when the fragment appears. The shimmer
     * is cancelled only if animating, but its text view is always hidden. The screen-inch and
     * shopping condition matches the one in getFragmentTransaction, so the fragment created there
     * is the one shown and committed here.
     */
    private void initFragment() {
        hideMediaAd();
        // 取消动画和动画提示文字
        if (m_Shimmer != null && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }
        m_ShimmerTextView.setVisibility(View.GONE);
        // 显示FragmentSelection
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        m_bHasData = true;

        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (m_fragmentSelection != null) {
                fragmentTransaction.show(m_fragmentSelection).commit();
            }
        } else {
            // In the keyboard branch, the function bar is hidden when the locale country is not
            // "CN", and the keyboard button is marked selected.
            if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
            selectKeyboard();

            if (null != m_fragmentVerify) {
                fragmentTransaction.show(m_fragmentVerify).commit();
            }
        }

    }

    /**
     * 切换文字
     */
    private void switchText(int position) {

        // Rotates the advert lines. The text is trimmed and split on newlines, and position moves
        // to the next index, wrapping to 0 at the last one. For example, with "A\nB\nC", position
        // 2 shows "A" and returns 0. Text with no newline is shown whole, with length 1 and
        // position 0. Empty text changes nothing and passes position on unchanged.
        if (m_TextSwitcher != null) {

            String msg = TcnShareUseData.getInstance().getAdvertText();
            int length = 0;
            String[] m_Strings = null;
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.trim();
                // 分割
                if (msg.contains("\n")) {
                    m_Strings = msg.split("\n");
                }

                if (m_Strings != null && m_Strings.length > 0) {
                    length = m_Strings.length;
                    if (position >= (m_Strings.length - 1)) {
                        position = 0;
                    } else {
                        position = position + 1;
                    }

                    m_TextSwitcher.setText(m_Strings[position]);
                } else {
                    m_TextSwitcher.setText(msg);
                    length = 1;
                    position = 0;
                }
            }

            // Reschedules event 706 after 10 s with the new position and line count, so each call
            // advances one line. The message is re-queued even when the text is empty, but only
            // while the switcher exists.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, position, length, -1, (10 * 1000), null);
        }
    }

    private class PayDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(final DialogInterface dialog) {
        }
    }

    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(final DialogInterface dialog) {
        }
    }

    /**
     * Handles the keyboard and help buttons. getFragmentTransaction runs for every click, so a
     * fragment instance may be created even for help. Any exception in this handler finishes the
     * activity and logs the error.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();

            try {

                FragmentTransaction fragmentTransaction = getFragmentTransaction();

                if (R.id.function_bar_btn_keyboard == id) {

                    // When the selection fragment is in use, the keyboard opens as a reused
                    // DialogVerify. Otherwise the keyboard fragment is shown and committed and the
                    // button marked selected.
                    if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    } else {
                        // 更改显示
                        fragmentTransaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    }
                } else if (R.id.function_bar_btn_help == id) {

                    // 帮助页面直接dialog显示
                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                        // 关闭时的监听
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        // 打开时候的监听
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
                    m_DialogHelp.show();
                }
            } catch (Exception e) {

                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }

    /**
     * Handles machine events by their numeric m_iEventID. Each case reads only the fields its
     * branch needs: m_lParam1 to m_lParam3 as numbers and m_lParam4 as text. IDs with no case go
     * to addLister.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {

                case 1: // 查询货道
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // The slot count from m_lParam1 is stored. The fragment is installed only if
                    // it is not present yet, which replaces the loading shimmer from onResume.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        initFragment();
                    }
                    break;

                case 9:
                    // Shows the text in m_lParam4 using getToastAndShow with argument 1.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;

                case 14:
                    setBalance();
                    break;

                case 15:
                    // The base handling and the balance refresh run before shipmenting receives
                    // the same event.
                    OnHandShipping(cEventInfo.m_lParam1);
                    // 出货的中的状态
                    shipmenting(cEventInfo);
                    break;

                case 16:
                    shipSuccessTips(cEventInfo);
                    break;

                case 17:
                    shipFail(cEventInfo);
                    break;

                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                            + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;

                case 19:
                    // Opens or re-shows the pay dialog, subject to the checks in showDialogPay.
                    showDialogPay();
                    break;

                case 20: // 无效的货道
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
                            TcnVendIF.getInstance().getToastTestSize());
                    // After the invalid-slot toast, the help, keyboard and pay dialogs are closed
                    // and the shipped flag is cleared.
                    dismissAllDialog();
                    break;

                case 21: // 售空
                    // A positive m_lParam1 is put into the sold-out message as the slot name. Zero
                    // or negative gives the generic message. The dialogs are then closed as for
                    // event 20.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1
                                        + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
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

                case 24:
                case 25:
                case 26:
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
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 35:
                    break;

                case 36:
                    initTextAd();
                    break;

                case 37: // 显示或隐藏广告
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // m_lParam1 equal to 1 shows the standby advert. Every other value hides it,
                    // which also re-requests the advert media.
                    if (cEventInfo.m_lParam1 == 1) {
                        // 显示
                        showMediaAd();
                    } else {
                        // 隐藏
                        hideMediaAd();
                    }
                    break;

                case 39:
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
                    // On the user main board, nothing happens when isVersionMoreThan22 is true and
                    // the data type differs from DATA_TYPE[0]. Otherwise backMainMenu runs without
                    // touching the advert. On other boards, a showing standby advert is hidden
                    // first and then backMainMenu runs.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                        break;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    break;

                case 49:
                    setBalance();
                    break;

                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    // 出货失败的时候，让所有的dialog消失
                    dismissAllDialog();
                    break;

                case 66:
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

                case 74: // 网络信号图标
                    // m_lParam1 picks the icon family: 1 uses the wifi set, 9 the ethernet icon,
                    // and 0 the signal set. Other values leave the icon unchanged. m_lParam2 from
                    // 1 to 4 picks the level, and any other level uses the zero-level icon. A
                    // nonzero m_lParam3 selects the "_b" variant of the same icon.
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
                        } else if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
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
                        } else if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                        }
                    }
                    break;

                case 75:
                    if (m_DialogHelp != null) {
                        // Refreshes the help dialog only if it has been opened at least once.
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77: // 刷新时间
                    // The time text from m_lParam4 is logged and written to the title bar when the
                    // view exists.
                    Log.d(TAG, "TIME=" + cEventInfo.m_lParam4);
                    if (null != m_main_time) {
                        m_main_time.setText(cEventInfo.m_lParam4);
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

                case 90:
                    backMainMenu();
                    break;

                case 93:
                    // In face mode, the out dialog is cancelled and shipSuccessTips handles the
                    // event. The return skips only the break, since nothing follows the switch.
                    // Otherwise the take-away dialog opens with the default title.
                    if (isAliOpanFace) {
                        if (null != m_OutDialog) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(cEventInfo);
                        return;
                    }
                    takeAwayGoodsMenu(0, null);
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;

                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
                                    + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success),
                            1);
                    break;

                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                case 110:
                    if (m_OutDialog == null) {
                        // The out dialog is created once and reused. Its text is reset on each
                        // event, so a dialog reused from another event shows the shipping message.
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;

                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 130: {
                    int slotNo = cEventInfo.m_lParam1;
                    int size = cEventInfo.m_lParam2;
                    // The remaining count is kept in residueGoods and logged with the slot number
                    // and size.
                    residueGoods = (int) cEventInfo.m_lParam3;
                    if (isShopCar && residueGoods == 0) {
                        TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
                    }
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar",
                            "setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + size);
                    break;
                }

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Values below 1000 use the slot-fault text. Larger values use the slot-error
                    // text. Both add the code from m_lParam2.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
                                + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                        break;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1
                            + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;

                case 170:
                    // USB image copy start: the progress dialog is created if needed and shown.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                            m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;

                case 171:
                    // USB image copy end: does nothing without a dialog. m_lParam1 equal to 1
                    // shows the success text, anything else the failure text, and the dialog is
                    // dismissed right after.
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;

                case 172:
                    // USB log copy start: same pattern as event 170, with the log strings.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                            m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;

                case 173:
                    // USB log copy end: same as event 171, with the log strings.
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                    m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                    m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;

                case 174:
                    // USB configuration read start: same pattern as event 170, with the read
                    // strings.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                            m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;

                case 175:
                    // Read result: 1 shows success, anything else failure. Unlike events 171 and
                    // 173, the dialog stays open here and event 178 closes it.
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                                m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                            m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    break;

                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;

                case 177:
                    // Shows the save message only if the progress dialog exists.
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;

                case 178:
                    // Closes the USB progress dialog if it exists.
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                case 190:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 191: // 温度
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 251:
                    // Event 251 finishes the activity, which goes on to run the pause and destroy
                    // teardown.
                    m_MainActivity.finish();
                    break;

                case 257:
                    if (m_OutDialog == null) {
                        // The waiting dialog is reused if present and closes itself after 20.
                        // Event 258 dismisses it earlier.
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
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
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door),
                            TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                    // The balance is refreshed, then the amount in m_lParam4 is shown with the
                    // unit string appended. Event 311 does the same.
                    setBalance();
                    TcnUtilityUI
                            .getToast(m_MainActivity, (cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice()),
                                    TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 311:
                    setBalance();
                    TcnUtilityUI
                            .getToast(m_MainActivity, (cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice()),
                                    TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 312:
                    setBalance();
                    break;

                case 313:
                    // m_lParam1 equal to -1 shows the coin-back text. 0 shows the text in
                    // m_lParam4. Other values show nothing.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 314:
                    // Like event 313, except that an empty m_lParam4 at status 0 shows the
                    // change-success text.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            // 找零成功
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
                                    TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 318:
                case 319:
                case 320:
                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 380:
                    // m_lParam1 picks the step. 3 opens the take-away dialog with the time from
                    // m_lParam2 and the name from m_lParam4. 1 cuts the open loading and success
                    // dialogs to 2, or in face mode calls showResult(5, "", 2). 8 closes payment
                    // and shows a countdown. 7 re-shows a hidden out dialog with the heating text.
                    // 9 clears the countdown and shows m_lParam4.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (isAliOpanFace) {
                            showResult(5, "", 2);
                            return;
                        }
                        if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                            m_LoadingDialog.setShowTime(2);
                        }
                        if (m_shopSuccessDialog != null && m_shopSuccessDialog.isShowing()) {
                            m_shopSuccessDialog.setShowTime(2);
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        if (m_DialogPay != null && m_DialogPay.isShowing()) {
                            m_DialogPay.dismiss();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        // m_lParam3 is cast to int for the remaining-time display. showMediaAd
                        // follows, and it can start the standby advert because the pay dialog was
                        // just dismissed.
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9 && m_OutDialog != null) {
                        m_OutDialog.setSyTime(0, "");
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.show();
                    }
                    break;

                case 400:
                    // The loading dialog is reused only if it exists. Its title becomes m_lParam4
                    // with no load text, for 60.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 401:
                    // Same as event 400, with the shipment-failure load text.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433:
                    // m_lParam1 equal to -1 swaps the loading dialog for an out dialog numbered by
                    // m_lParam2, shown for 10. Every other value, 1 included, takes the same path:
                    // it cancels the out dialog and shows the loading dialog with m_lParam4 as
                    // text and m_lParam2 as title, for 2.
                    if (cEventInfo.m_lParam1 == -1) {

                        if (null != m_LoadingDialog) {
                            m_LoadingDialog.cancel();
                        }

                        if (null == m_OutDialog) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }

                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else if (cEventInfo.m_lParam1 == 1) {

                        if (null != m_OutDialog) {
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
                    } else {
                        if (null != m_OutDialog) {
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

                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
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

                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 470:
                    // Only status -1 shows a toast. Other statuses are ignored.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;

                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    // A confirmation toast is shown first, then UICommon requests the permission
                    // named in m_lParam4.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 702:
                    setCarnum(cEventInfo.m_lParam2);
                    break;

                case 706: // 切换滚动文字
                    // m_lParam1 carries the position that switchText returned in its last
                    // reschedule, which keeps the rotation going.
                    switchText(cEventInfo.m_lParam1);
                    break;

                case 707:
                    setBitmapRight();
                    break;

                case 708:
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;

                case 709:
                    setBitmapGouwu();
                    break;

                case 725:
                case 736:
                    // Events 725 and 736 clear both keyboard UIs, the dialog and the fragment,
                    // whichever exist. Events 726, 735, 727, 728 and 737 forward input, cancel,
                    // confirm and output text the same way.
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
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;

                case 727:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;

                case 728:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                    break;

                case 729:
                    m_MainActivity.finish();
                    break;

                case 737:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;

                case 800:
                    refresh();
                    break;

                case 801:
                    // Refreshes the selection fragment's own list. Event 800 instead refreshes the
                    // bottom strip.
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.refresh();
                    }
                    break;

                case 815: //出货成功
                    // The shipped flag is cleared before shipSuccessTips runs for this event.
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips(cEventInfo);//出货成功提示信息
                    break;

                case 900:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                    m_OutDialog.show();
                    break;

                case 901:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    // The number in m_lParam1 becomes the dialog text. m_lParam4 is used only when
                    // the dialog is first created.
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;

                case 902:
                    takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;

                case 903:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    break;

                case 1001:
                    // m_lParam1 3 opens the take-away dialog and 10 calls shipmenting. 1 shortens
                    // the open loading and success dialogs to 2, or in face mode shows
                    // showResult(5, "", 2) and returns. Other values do nothing.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 10) {
                        shipmenting(cEventInfo);
                    } else if (1 == cEventInfo.m_lParam1) {

                        if (isAliOpanFace) {
                            // 直接显示出货成功
                            showResult(5, "", 2);
                            return;
                        }

                        if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                            // 强制刷新，不再60S等待
                            m_LoadingDialog.setShowTime(2);
                        }

                        if (m_shopSuccessDialog != null && m_shopSuccessDialog.isShowing()) {
                            // 强制刷新，不再60S等待
                            m_shopSuccessDialog.setShowTime(2);

                        }
                    }

                    break;

                default:
                    // Event IDs with no case above are handed to addLister.
                    addLister(cEventInfo);
                    break;
            }
        }
    }
}
