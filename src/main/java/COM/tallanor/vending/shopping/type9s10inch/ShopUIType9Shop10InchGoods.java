/*
 * Drives the main shopping screen for one vending layout: initCreatView builds and caches the
 * views, each onResume refreshes the title bar, balance, adverts and goods list, and onPause and
 * onDestroy tear listeners, fragments and dialogs down again. The goods list is a FragmentDefault
 * hosted in the goods frame, and it is only shown after the alive-coil count and list are known to
 * be non-empty, through the ALIVE_COIL_GOODS handler message. VendListener receives events from
 * TcnVendIF and maps each event id to a toast, a dialog change, a balance refresh or an advert
 * switch; ids without a case go to addLister. Standby and in-page adverts share the surface views
 * registered with UICommon, and showMediaAd, hideMediaAd and setStandbyAdvert toggle their
 * visibility. showDialogPay picks the pay dialog class from the settings each time it runs.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.DialogPayMacauPay;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.pay.DialogIngenicoPay;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.pay.facePay.DialogPayWx;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.view.TextSurfaceView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Reached through the static getInstance, so one object outlives each Activity instance; that is
 * why onDestroy nulls most view and dialog fields, and why the next onCreate finds them empty and
 * rebuilds them.
 */
public class ShopUIType9Shop10InchGoods extends ShopUIBase {

    private static final String TAG = "ShopUIType9Shop10InchGoods";

    /**
     * Change hint under the title bar; initCreatView sets its first visibility from
     * getShowUiBalanceHint, and setCanGiveBalance hides it again whenever the change warning is
     * turned off.
     */
    private TextView balance_hint_text;
    /**
     * Created lazily by getInstance and never reset here, so the same object is reused across
     * Activity restarts.
     */
    private static ShopUIType9Shop10InchGoods m_Instance = null;
    /**
     * Last known number of alive coils, held statically. It is written by onResume, handler
     * message 8 and event 1, and it must be positive together with a non-empty alive-coil list
     * before the goods fragment is shown.
     */
    private static int m_listData_count = 0;
    /**
     * What code that makes m_handler hide the standby advert, stop the loading shimmer and show
     * the goods fragment; senders remove any pending copy first, so a burst of triggers results in
     * a single show.
     */
    private static final int ALIVE_COIL_GOODS = 1;// 显示商品
    private static final int GOTO_BACKGROUND = 2;
    private static final int SHOWN_FULLSCREEN = 3;
    /**
     * What code handled by m_handler to clear the ship-success flag and show the success tip; the
     * listener also passes it to showResult when face pay is open.
     */
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5; //出货成功

    /**
     * 广告语轮播
     */
    private static final int SETADVERT = 706;
    /**
     * Set when the goods fragment has been shown and reset on each onResume. While it is false,
     * event 1 schedules ALIVE_COIL_GOODS; once it is true, later event 1 deliveries only update
     * m_listData_count.
     */
    private boolean m_bHasData = false;
    /**
     * Fragment *
     */
    private DialogHelp m_DialogHelp;
    /**
     * Created by getFragmentTransaction and dropped in onPause, so every resume builds a fresh
     * goods fragment inside m_goods_frame.
     */
    private FragmentDefault m_fragmentSelection;//商品列表

    /**
     * 键盘布局
     **/
    KeyBroadDialog9s10Inch mDialogVerify = null;
    /**
     * 滚动广告语
     */
    private TextSurfaceView m_TextSurfaceView;
    /**
     * 广告语切换
     */
    private TextSwitcher m_TextSwitcher;

    /**
     * Its id is the host container for the goods fragment; it is looked up in initCreatView, so
     * getFragmentTransaction relies on onCreate having run first.
     */
    private FrameLayout m_goods_frame = null;

    /**
     * Handler built with the no-argument constructor, so it is bound to the Looper of the thread
     * that constructs this object; it serialises the goods display and the ship-success tip.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Order matters here: the standby advert is hidden and the shimmer text stopped
                // and removed before the fragment appears, and m_bHasData is set before the commit
                // so a later event 1 does not queue the show a second time.
                case ALIVE_COIL_GOODS: {
                    hideMediaAd();
                    if (m_Shimmer != null && m_Shimmer.isAnimating()) {
                        m_Shimmer.cancel();
                    }
                    if (m_ShimmerTextView != null) {
                        m_ShimmerTextView.setVisibility(View.GONE);
                    }
                    selectButtonShop();
                    // getFragmentTransaction may add the fragment inside this same transaction, so
                    // show and commit act on a fragment that is attached by this commit.
                    FragmentTransaction transaction = getFragmentTransaction();
                    m_bHasData = true;
                    if (m_fragmentSelection != null) {
                        transaction.show(m_fragmentSelection).commit();
                    }
                    if (m_fragmentSelection != null) {
                        // Reloads the fragment's data so the coils just reported appear in the
                        // list.
                        m_fragmentSelection.refresh();
                    }
                }
                break;
                case SHOW_SHIPSUCCESS_DIALOG: {
                    // Clearing the flag first means backMainMenu no longer keeps the pay dialog
                    // open because of a past success.
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips();
                }
                break;
                // Re-reads the alive-coil count and list from TcnVendIF. Both must agree that
                // coils exist: for example a count of 12 with a non-empty list sends
                // ALIVE_COIL_GOODS, while a count of 0 or a null or empty list leaves the page
                // unchanged.
                case 8: {
                    // 重新查询可用货道
                    m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                    if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0
                            && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
                        m_handler.removeMessages(ALIVE_COIL_GOODS);
                        m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    public static synchronized ShopUIType9Shop10InchGoods getInstance() {

        // The method is synchronized on the class, so two first callers cannot each create an
        // instance; every later call returns the same object.
        if (m_Instance == null) {
            m_Instance = new ShopUIType9Shop10InchGoods();
        }

        return m_Instance;
    }

    /**
     * Builds the view tree once per Activity creation through initCreatView, then shrinks the four
     * title-bar texts to size 16 for any language other than "zh"; for example "en" or "fr" get
     * 16, while "zh" keeps the sizes from the layout.
     */
    @Override
    public void onCreate(MainAct activity) {

        super.onCreate(activity);

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate");

        initCreatView(activity);

        if (!"zh".equals(Locale.getDefault().getLanguage())) {

            m_main_machine_id.setTextSize(16);
            m_main_balance.setTextSize(16);
            m_main_temperature.setTextSize(16);
            m_main_time.setTextSize(16);
        }
    }

    /**
     * Runs on every resume: it re-registers the listener and rebuilds the page state, because
     * onPause unregisters the listener and drops the fragments, so nothing from the previous visit
     * is reused.
     */
    @Override
    public void onResume() {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume");
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Reset so that the first alive-coil report after this resume can show the goods page
        // again.
        m_bHasData = false;
        initView();//添加商品页面

        TcnVendIF.getInstance().queryImagePathList();
        // Title bar, background bitmap, advert text, balance and change hint are refreshed in this
        // order on each resume.
        initTitleBar();//初始化标题栏
        initShowBitmap();//初始化背景
        initTextAd();//广告语设置
        setBalance();//设置余额
        setCanGiveBalance();//设置可找零的余额
        m_listData_count = 0;

        // When coils are already known, the goods page is shown straight away. Otherwise the
        // shimmer loading text animates until event 1 or handler message 8 reports coils, and then
        // ALIVE_COIL_GOODS stops it.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0
                && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            m_handler.removeMessages(ALIVE_COIL_GOODS);
            m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
        } else {
            if (m_ShimmerTextView != null) {
                m_Shimmer.start(m_ShimmerTextView);
            }
        }
        // Schedules the SETADVERT event after 1000 ms. When the listener receives it, it calls
        // switchText, which shows the first advert line and then re-arms itself every 10 000 ms.
        TcnVendIF.getInstance().sendMsgToUIDelay(SETADVERT, -1, -1, -1, 1000L, null);

        // Cached here and read by showDialogPay, so a language change only affects which pay
        // dialog is chosen after the next resume.
        locale = Locale.getDefault().getLanguage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While face pay holds the screen (wxFaceStatus is ONPAUSE) the method returns early,
        // leaving the listener registered and the fragments in place so that flow can continue
        // when the page comes back.
        if (wxFaceStatus == WxFaceStatus.ONPAUSE) {
            return;
        }

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // removeFragment must run before the fragment fields are nulled below, since it removes
        // those fragments by reference.
        removeFragment();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }
        // The fragments' views are destroyed directly, and the fields are nulled so the next
        // getFragmentTransaction creates new instances.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }
        // Dropping the manager makes getFragmentTransaction fetch it again from the Activity on
        // next use, and makes removeFragment do nothing until then.
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }
    }

    /**
     * Shows one line of the configured advert text per call and re-arms itself through SETADVERT
     * every 10 000 ms. With three lines and iPlayCurrent 2, iNewCurrent is 2, so the index wraps
     * to 0; with iPlayCurrent -1 it becomes 0. Text without a newline is shown whole with index 0
     * and count 1. Empty text shows nothing, but the timer is still re-armed with count 0. When
     * m_TextSwitcher is null nothing is re-armed, which ends the loop after onDestroy.
     */
    private void switchText(int iPlayCurrent) {
        if (m_TextSwitcher != null) {
            String strContent = TcnShareUseData.getInstance().getAdvertText();

            int iCount = 0;
            int iNewCurrent = 0;

            String[] array = null;
            if (!TextUtils.isEmpty(strContent)) {
                // Trimmed first so that leading or trailing newlines and spaces do not produce
                // blank lines in the rotation.
                strContent = strContent.trim();
                // The text is split only when it contains a newline; otherwise array stays null
                // and the whole text is shown.
                if (strContent.contains("\n")) {
                    array = strContent.split("\n");
                }
                if (null != array && array.length > 0) {
                    iCount = array.length;
                    iNewCurrent = iCount - 1;
                    iPlayCurrent = (iPlayCurrent >= iNewCurrent) ? 0 : iPlayCurrent + 1;
                    m_TextSwitcher.setText(array[iPlayCurrent]);
                } else {
                    iPlayCurrent = 0;
                    m_TextSwitcher.setText(strContent);

                    iCount = 1;
                }
            }
            TcnVendIF.getInstance().sendMsgToUIDelay(SETADVERT, iPlayCurrent, iCount, -1, 10000L, null);
        }
    }


    /**
     * Releases what onCreate and later events set up. Each dialog has its listeners cleared before
     * it is dismissed, so PayDismissListener and the show listener do not fire during teardown.
     * Each dialog is then deInit'ed and nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Marks the main activity as gone and restores the system bar that initCreatView hid.
        TcnShareUseData.getInstance().setMainActivityCreated(false);
        TcnVendIF.getInstance().showSystembar();

        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (mDialogVerify != null) {
            mDialogVerify.setOnDismissListener(null);
            mDialogVerify.setOnShowListener(null);
            if (mDialogVerify.isShowing()) {
                mDialogVerify.dismiss();
            }
            mDialogVerify.deInit();
            mDialogVerify = null;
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

        // Each surface is unregistered from UICommon before its field is nulled, because
        // initCreatView handed these views to UICommon.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;
        // The shimmer is cancelled before being dropped, so no animation keeps running against a
        // detached text view.
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }

        // Dialogs that events create on demand (USB progress, out, loading, ship success) are
        // deInit'ed and nulled, so a later onCreate on this long-lived object starts without them.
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
            m_TextSurfaceView.setLoop(false);
            m_TextSurfaceView = null;
        }
        if (m_ButtonShopp != null) {
            m_ButtonShopp.setOnClickListener(null);
            m_ButtonShopp = null;
        }
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        if (null != open_door) {
            open_door.setOnClickListener(null);
            open_door = null;
        }
        if (m_TextSwitcher != null) {
            m_TextSwitcher = null;
        }
        // Removing every callback and message stops a queued ALIVE_COIL_GOODS or ship-success
        // message from touching the views nulled below.
        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
        }
        // The plain view fields are nulled because this object outlives the Activity; keeping them
        // would hold on to the destroyed view tree.
        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentVerify = null;
        m_LoadingDialog = null;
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

    //添加商品页面
    private RelativeLayout goods_frame_layout;

    /**
     * 初始化基础控件
     */
    void initCreatView(MainAct activity) {
        // Inflates the 10-inch layout; the views fetched from it below are cached in fields and
        // used by the rest of the class.
        activity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_t9_10inch);
        // UICommon is initialised before the surface views are handed to it further down.
        UICommon.getInstance().init(activity.getApplicationContext(), activity);
        TcnVendIF.getInstance().hideSystemBar();
        main_title_bar_layout = activity.findViewById(R.id.main_title_bar_layout);
        // The title bar is painted black whenever the layout provides it.
        if (null != main_title_bar_layout) {
            main_title_bar_layout.setBackgroundColor(Color.BLACK);
        }

        m_main_machine_id = activity.findViewById(R.id.title_bar_machine_id);
        m_main_balance = activity.findViewById(R.id.title_bar_balance);
        m_main_temperature = activity.findViewById(R.id.title_bar_temperature);
        m_main_time = activity.findViewById(R.id.title_bar_time);

        main_signal = activity.findViewById(R.id.title_bar_signal);

        goods_frame_layout = activity.findViewById(R.id.goods_frame_layout);

        // The in-page advert video and image surfaces are registered with UICommon only when
        // present; the standby surfaces below are registered directly.
        m_surface_advert_video = activity.findViewById(R.id.advert_video);
        if (null != m_surface_advert_video) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }
        m_surface_advert_image = activity.findViewById(R.id.advert_image);
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }
        m_surface_standby_video = activity.findViewById(R.id.advert_video_standby);

        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
        // m_GoodsLayout is the text-advert layout. It also receives the background bitmap, and
        // setStandbyAdvert swaps it with the standby screen.
        m_GoodsLayout = activity.findViewById(R.id.main_text_advert_layout);
        //添加商品页面
        m_goods_frame = activity.findViewById(R.id.goods_frame);
        m_function_bar_layout = activity.findViewById(R.id.main_function_bar_layout);

        balance_hint_text = activity.findViewById(R.id.balance_hint_text);

        //是否显示找零提示
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        // open_door is only looked up and given the click listener when the configured shop UI
        // type equals 0x30; for other types this step does not touch it.
        if (TcnShareUseData.getInstance().getShopUIType() == 0x30) {

            open_door = activity.findViewById(R.id.open_door);
            if (null != open_door) {
                open_door.setOnClickListener(m_ClickListener);
            }
        }

        // The function-bar buttons share m_ClickListener, which dispatches on the view id.
        m_ButtonShopp = activity.findViewById(R.id.function_bar_btn_shopp);
        if (null != m_ButtonShopp) {
            m_ButtonShopp.setOnClickListener(m_ClickListener);
        }

        m_ButtonKeyboard = activity.findViewById(R.id.function_bar_btn_keyboard);
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        m_ButtonHelp = activity.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        m_TextSurfaceView = activity.findViewById(R.id.main_text_sfv);

        // The scrolling text view is configured with speed 100 and font size 20, but initView
        // hides it on each resume; switchText feeds the TextSwitcher instead.
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setMove(true);
            m_TextSurfaceView.setSpeed(100);
            m_TextSurfaceView.setFontSize(20);
        }

        m_ShimmerTextView = activity.findViewById(R.id.goods_shimmer_tv_loading);
        // A fresh Shimmer with a 3000 ms cycle is made on each onCreate; onResume starts it while
        // no coils are known yet.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        m_TextSwitcher = activity.findViewById(R.id.main_text_switcher);
        // setFactory calls makeView for the two children the switcher alternates between. Each
        // child starts with the full advert text in white, left-aligned, and switchText then
        // replaces that text with a single line.
        m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(m_MainActivity);
                t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());

                t.setTextColor(Color.WHITE);
                t.setGravity(Gravity.LEFT);
                t.setTextSize(20);
                String strText = TcnShareUseData.getInstance().getAdvertText();
                t.setText(strText);
                return t;
            }
        });
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Records the start time; showMediaAd uses it to hold off the standby advert for the first
        // 60 000 ms when the standby image time is 0.
        mLastStartime = System.currentTimeMillis();
    }


    @Override
    protected void initView() {
        // Runs on each resume. The keyboard button shows the configured text, and falls back to
        // the string resource when that text is empty.
        if (m_ButtonKeyboard != null) {
            if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getKeyBoardText())){
                m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
            }else {
                m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
            }
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }

        // goods_frame_layout is only ever hidden here and never shown again, so turning shopping
        // back on only takes effect once onCreate rebuilds the views.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            if (goods_frame_layout != null) {
                goods_frame_layout.setVisibility(View.GONE);
            }
        }
        // Each resume starts with the standby advert hidden, which also restarts the goods scroll
        // timer when the fragment is visible.
        hideMediaAd();
    }

    @Override
    public void initTextAd() {
        // With empty advert text and a text layout present, the whole m_GoodsLayout is hidden and
        // the method returns. With empty text and no layout, the empty string is still set on the
        // scrolling view.
        if (null != m_TextSurfaceView) {
            String strText = TcnShareUseData.getInstance().getAdvertText();
            if (TextUtils.isEmpty(strText)) {
                if (null != m_GoodsLayout) {
                    m_GoodsLayout.setVisibility(View.GONE);
                    return;
                }
            }
            m_TextSurfaceView.setContent(strText);
        }
    }
    /**
     * 回到主页
     **/
    private void backMainMenu() {
        // Both balance displays are refreshed before the pay, out, loading and ship-success
        // dialogs are closed. The pay dialog alone stays up while UICommon reports a successful
        // shipment.
        setBalance();
        setCanGiveBalance();
        if (null != m_DialogPay) {
            //出货成功不关闭
            if (!UICommon.getInstance().isShipSuccessed()) {
                m_DialogPay.dismiss();
            }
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

    /***
     * 设置余额
     *
     */
    private void setBalance() {
        // Shows the sum of the main balance and the temporary balance, formatted by
        // setConversionPrice. The label is hidden when cash pay is off or both strings are empty.
        // An empty string counts as 0: for example "2.50" with an empty temporary balance shows
        // 2.50, and "1.00" plus "0.50" shows 1.50. A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        if (!TcnShareUseData.getInstance().isCashPayOpen()) {
            if (null != m_main_balance) {
                m_main_balance.setVisibility(View.GONE);
            }
        } else {
            if (null != m_main_balance) {
                String strBalance = TcnVendIF.getInstance().getBalance();
                String strBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();

                if (TextUtils.isEmpty(strBalance) && TextUtils.isEmpty(strBsBalance)) {
                    m_main_balance.setVisibility(View.GONE);
                } else {
                    m_main_balance.setVisibility(View.VISIBLE);

                    // BigDecimal keeps the decimal scale, so the sum prints as, for example, 1.50
                    // rather than a rounded binary value.
                    BigDecimal BigDecimalLeft = new BigDecimal("0");
                    BigDecimal BigDecimalRight = new BigDecimal("0");
                    if (!TextUtils.isEmpty(strBalance)) {
                        BigDecimalLeft = new BigDecimal(strBalance);
                    }
                    if (!TextUtils.isEmpty(strBsBalance)) {
                        BigDecimalRight = new BigDecimal(strBsBalance);
                    }

                    BigDecimal sum = BigDecimalLeft.add(BigDecimalRight);
                    String moneyShow = TcnVendIF.getInstance().setConversionPrice(sum.toString());
                    m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + moneyShow);
                }
            }
        }
    }

    /**
     * 设置可找零余额
     **/
    private void setCanGiveBalance() {
        //是否启用找零提醒
        if (!TcnShareUseData.getInstance().isBalanceWarning()) {
            // With the change warning off, only the hint is hidden; no toast appears and the
            // amount is not read.
            if (null != balance_hint_text) {
                balance_hint_text.setVisibility(View.GONE);
            }

            return;
        }

        // An empty change amount leaves the hint text as it was. A negative amount also skips both
        // the hint and the low-change toast, because of the >= 0 test below.
        String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
        if (TextUtils.isEmpty(canGiveBalance)) {
            return;
        }

        BigDecimal sum = new BigDecimal(canGiveBalance);
        if (sum.compareTo(BigDecimal.ZERO) >= 0) {
            String strFundsTrace = m_MainActivity.getString(R.string.change_balance) + "\n" +
                    sum.toString() + m_MainActivity.getString(R.string.within);

            // The colour span runs from index 4 up to, but not including, length - 2; for example,
            // a 20-character message is coloured on indices 4 to 17. SPAN_EXCLUSIVE_INCLUSIVE
            // means text later inserted at the span's end would also be coloured.
            SpannableStringBuilder builder = new SpannableStringBuilder(strFundsTrace);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back));  // 需要改变的颜色
            builder.setSpan(foregroundColorSpan, 4, builder.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (null != balance_hint_text) {
                balance_hint_text.setText(builder);
            }

            //零钱不足
            BigDecimal givingMoney = new BigDecimal(canGiveBalance);
            BigDecimal iMinBalance = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());

            if (givingMoney.compareTo(iMinBalance) < 0) {

                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.insufficient_change_balance), TcnVendIF.getInstance().getToastTestSize());
            }
        }
    }

    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int coilid, String coil) {
        // The 9s10Inch loading dialog is cancelled and dismissed on both paths before anything
        // else is shown.
        if (m_loadingDialog9s10Inch != null) {
            m_loadingDialog9s10Inch.cancel();
            m_loadingDialog9s10Inch.dismiss();
        }
        // With face pay open, the base class handles the prompt. Otherwise m_LoadingDialog shows
        // the shipment-success text with setShowTime(60).
        if (isFaceOpen) {
            super.takeAwayGoodsMenu(cEventInfo, coilid, coil);
        } else {
            // The title is the coil string only when coilid is at least 1 and coil is non-empty;
            // for example coilid 0, a null coil or "" selects the generic receive-goods title
            // instead.
            if (null == coil || coil.length() < 1 || coilid < 1) {
                // An existing dialog is reused and only its texts change, so one LoadingDialog
                // serves shipments, upgrade steps and event 400.
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }
            } else {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), coil);
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(coil);
                }
            }
            m_LoadingDialog.setShowTime(60);
            m_LoadingDialog.show();
        }
    }

    /**
     * 初始化背景图片
     **/
    private void initShowBitmap() {
        // Applied only when both the bitmap and m_GoodsLayout exist; a null bitmap leaves the
        // previous background in place. Event 73 repeats the same logic.
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (null != bitmap && null != m_GoodsLayout) {
            Drawable drawable1 = new BitmapDrawable(bitmap);
            m_GoodsLayout.setBackground(drawable1);
        }
    }

    /**
     * 选择商品
     **/
    private void selectButtonShop() {
        // Marks the shop button selected and recolours its text; it returns quietly when the
        // button was not found in the layout.
        if (null == m_ButtonShopp) {
            return;
        }
        m_ButtonShopp.setSelected(true);
        m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /**
     * 删除碎片
     **/
    private void removeFragment() {

        // Removes the goods and verify fragments in one transaction when a manager is cached. With
        // no manager nothing happens, which is the case before the first getFragmentTransaction
        // call and after onPause nulls the manager.
        if (m_fragmentManager != null) {
            android.app.FragmentTransaction transaction = m_fragmentManager.beginTransaction();
            if (transaction != null) {
                if (null != m_fragmentSelection) {
                    transaction.remove(m_fragmentSelection);
                }

                if (null != m_fragmentVerify) {
                    transaction.remove(m_fragmentVerify);
                }
                transaction.commit();
            }
        }
    }

    /**
     * 初始化Fragment
     **/
    private FragmentTransaction getFragmentTransaction() {
        // Re-fetches the Activity's FragmentManager and starts a transaction that the caller must
        // commit. On the first call a new fragment is added to m_goods_frame. A fragment that
        // exists but is not added is removed and replaced by a new one in the same transaction. An
        // already added fragment leaves the transaction empty.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction transaction = m_fragmentManager.beginTransaction();

        if (m_fragmentSelection == null) { // 判断fragment之前有没有实例化
            m_fragmentSelection = new FragmentDefault();
            transaction.add(m_goods_frame.getId(), m_fragmentSelection);
        } else if (!m_fragmentSelection.isAdded()) { // 判断fragment之前有没有添加过
            transaction.remove(m_fragmentSelection);
            m_fragmentSelection = new FragmentDefault();
            transaction.add(m_goods_frame.getId(), m_fragmentSelection);
        }

        return transaction;
    }

    /**
     * Opens a modal prompt with the given string resource. OK sends message 206 to AppToComControl
     * with -1 arguments and no object; closing it any other way sends nothing.
     */
    private void DisplayError(int nTextId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);

        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(nTextId);

        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    @Override
    public void showScree() {
        // Shows the standby base view and both standby surfaces; hideScree is its exact reverse.
        // setStandbyAdvert calls both from a posted Runnable.
        if (null != m_Scree_base) {
            m_Scree_base.setVisibility(View.VISIBLE);
        }

        if (null != m_surface_standby_video) {
            m_surface_standby_video.setVisibility(View.VISIBLE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideScree() {
        if (null != m_Scree_base) {
            m_Scree_base.setVisibility(View.GONE);
        }

        if (null != m_surface_standby_video) {
            m_surface_standby_video.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
    }

    /**
     * 待机广告显示或隐藏
     **/
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // The work is posted to m_GoodsLayout so the visibility changes run on its UI thread. In
        // full-screen mode and in plain mode the goods layout and the standby screen simply swap.
        // When not full screen but the standby image is full screen, the in-page advert surfaces
        // are also hidden and advert play stopped on show, and shown again on hide. Every hide
        // path stops standby playback before hideScree.
        TcnVendIF.getInstance().LoggerDebug(TAG, "show adv 33333--->");
        if (TcnShareUseData.getInstance().isFullScreen()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "show adv 222--->");
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShow) {
                        m_GoodsLayout.setVisibility(View.GONE);
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                        m_GoodsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "show adv---1");
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        if (bShow) {

                            // Advert playback is stopped and both in-page surfaces hidden before
                            // the standby screen appears, since the full-screen standby image
                            // replaces the whole page.
                            TcnVendIF.getInstance().stopPlayAdvert();
                            if (null != m_surface_advert_video) {
                                m_surface_advert_video.setVisibility(View.GONE);
                            }
                            if (null != m_surface_advert_image) {
                                m_surface_advert_image.setVisibility(View.GONE);
                            }
                            m_GoodsLayout.setVisibility(View.GONE);
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            if (null != m_surface_advert_video) {
                                if (m_surface_advert_video.getVisibility() != View.VISIBLE) {
                                    m_surface_advert_video.setVisibility(View.VISIBLE);
                                }
                            }
                            if (null != m_surface_advert_image) {
                                if (m_surface_advert_image.getVisibility() != View.VISIBLE) {
                                    m_surface_advert_image.setVisibility(View.VISIBLE);
                                }
                            }
                            if (null != m_GoodsLayout) {
                                m_GoodsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (bShow) {
                            m_GoodsLayout.setVisibility(View.GONE);
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            m_GoodsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Switches the in-page advert area to the image surface. iSwitchType becomes 0, leaving both
     * surfaces untouched, only when the page is not full screen, screen protect is on, the standby
     * image is full screen and the standby advert is showing. In that case setStandbyAdvert has
     * hidden the in-page surfaces and they stay hidden. Otherwise the video surface is hidden and
     * the image surface shown.
     */
    private void setPlayImage() {
        int iSwitchType = 1;
        if (TcnShareUseData.getInstance().isFullScreen() == false && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
            iSwitchType = 0;
        }
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (0 != iSwitchType) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setPlayImage for the video surface, with the same condition for leaving both
     * surfaces alone; events 66 and 72 reach it.
     */
    private void setPlayVideo() {
        int iSwitchType = 1;
        if (TcnShareUseData.getInstance().isFullScreen() == false && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
            iSwitchType = 0;
        }
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (0 != iSwitchType) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the standby advert. When the standby image time is 0 and fewer than 60 000 ms have
     * passed since initCreatView, it asks TcnVendIF to retry after 60 000 ms and returns; for
     * example, a call 20 s after start is deferred. It also returns when screen protect is off or
     * the standby advert is already showing. Math.abs keeps the window test valid if the clock is
     * set back.
     */
    @Override
    public void showMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0 && (Math.abs(System.currentTimeMillis() - mLastStartime) < 60000)) {
            TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
            return;
        }

        super.showMediaAd();
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            return;
        }

        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }

        // setStandbyAdvert(true) runs before the pay-dialog check, so the standby view appears
        // even while paying.
        setStandbyAdvert(true);
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()) {
            m_fragmentSelection.isVisible();
        }
        //支付时候继续播放视频
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            // This branch returns before setScreenAdvertShow(true), so isScreenAdvertShowing stays
            // false and a later showMediaAd call runs the show path again.
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }
        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {
        // With screen protect off there is no standby advert to hide, so only the goods fragment's
        // 10 000 ms scroll timer is restarted, and only when the fragment is shown and visible.
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            if (null == m_fragmentSelection) {
                return;
            }
            if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.startScrollTimer(10000);
            }
            return;
        }
        //防止重复请求
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            // When the standby image time is 0, isAdInited lets the full hide run once; every
            // later call returns here.
            if (isAdInited) {
                return;
            } else {
                isAdInited = true;
            }
        }
        // hideMediaAdNotRestart cancels the scroll timer, so it is started again right after, and
        // the final reqShowOrHideAdMedia(1) call goes to TcnVendIF.
        super.hideMediaAd();
        hideMediaAdNotRestart();
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.startScrollTimer(10000);
        }

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Cancels the scroll timer first. When screen protect is on, it then hides the standby advert,
     * calls reqStopShowOrHideAdMedia and clears UICommon's screen-advert flag. Unlike hideMediaAd
     * it makes no new request afterwards.
     */
    private void hideMediaAdNotRestart() {
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.cancelScrollTimerTask();
        }
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }


    /**********************
     * 监听
     ******************************/

    private VendListener m_vendListener = new VendListener();

    /**
     * Dispatches each VendEventInfo on m_iEventID, reading m_lParam1 to m_lParam4 as each case
     * needs. Cases that return instead of break only end this method. Any id without a case goes
     * to addLister, while the ids given an empty case are consumed here and never reach it.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            switch (cEventInfo.m_iEventID) {

                case 9: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                }
                break;

                // 无视频文件
                case 10: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                }
                break;

                case 29:
                case 30: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

                case 94: {
                    // After the toast, dismissAllDialog closes the pay dialog and clears the
                    // ship-success flag.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                }
                break;

                case 95: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                }
                break;

                case 98: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                }
                break;

                case 99: {
                    // Shows the balance toast, opens a fresh pay dialog (showDialogPay dismisses
                    // any open one first), then toasts the raw event text as well.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);

                    showDialogPay();

                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

                case 109: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                }
                break;

                // 出货中
                case 110: {
                    // m_OutDialog is created on first use and then reused; setText is called again
                    // so an existing dialog also shows the shipping text.
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                }
                break;

                // 当前可用货道列表
                case 1: {
                    // Records the reported coil count. The goods page is scheduled only until it
                    // has been shown once since the last resume.
                    TcnVendIF.getInstance()
                            .LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        m_handler.removeMessages(ALIVE_COIL_GOODS);
                        m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    }
                }
                break;

                case 14: {
                    setBalance();
                }
                break;

                case 15: {
                    // hideMediaAd runs before the base shipping handling and the balance refresh
                    // in OnHandShipping.
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);

                    // For the four board types at DEVICE_CONTROL_TYPE indices 14, 15, 22 and 25,
                    // the pay dialog is closed with refunds turned off and the method returns
                    // before shipmenting; every other board goes on to shipmenting.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                            ||TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                            ||TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                            || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (m_DialogPay != null) {
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                        }
                        return;
                    }

                    shipmenting(cEventInfo);
                }
                break;

                //出货成功
                case 16:
                    // With face pay open, the event-based tip is shown; otherwise the no-argument
                    // shipSuccessTips passes null to the base version.
                    if(isFaceOpen){
                        shipSuccessTips(cEventInfo);
                        return;
                    }else {
                        shipSuccessTips();
                    }
                    break;

                //出货失败
                case 17:
                    shipFail(cEventInfo);
                    break;

                // 出货故障
                case 18: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                            + cEventInfo.m_lParam4);
                }
                break;

                //微信刷脸支付入口
                case 19: {
                    // The face-pay checks only toast and close an existing pay dialog.
                    // showDialogPay still runs afterwards and builds a new pay dialog unless the
                    // activity is finishing. The toasts appear only when the customer IP setting
                    // equals USE_TCN_OR_CUSTOMER_IP[2].
                    if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                            if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
                                if (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN()) || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber())) {
                                    if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                        TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                    }
                                    if (m_DialogPay != null) {
                                        m_DialogPay.dismiss();
                                    }
                                }
                            }
                        } else {
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            }
                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                            }
                        }
                    }
                    showDialogPay();
                }
                break;

                // 出货参数错误
                case 20: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                }
                break;

                // 出货失败 , 商品已经售完
                case 21: {
                    // A positive m_lParam1 is put between the aisle label and the sold-out text;
                    // for example 12 gives label, 12, sold-out. Zero or less shows only the
                    // sold-out text.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                }
                break;

                //退币提示
                case 22: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                }
                break;

                //退币成功
                case 23: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));

                }
                break;

                // These ids are consumed with no action, so they do not fall through to addLister.
                case 24:
                case 25:
                case 75:
                case 130:
                case 371:
                case 401:
                case 405:
                case 701:
                case 703:
                case 705:
                case 707:
                case 709:
                    break;

                case 27: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

                case 32: {
                    // Null and empty texts are skipped, so no blank toast appears.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                    }
                }
                break;

                case 51: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                }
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

                case 120: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158: {
                    // Values below 1000 use the slot-fault text and values of 1000 or more use the
                    // slot-error text, both followed by m_lParam2 after the code label; for
                    // example 999 picks fault and 1000 picks error.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    }
                }
                break;

                case 159: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                }
                break;

                //usb读取数据情况
                case 170: {
                    // The USB progress dialog is shared by image copy (170, 171), log export (172,
                    // 173), config read (174, 175) and config alter (176 to 178). Start events
                    // create it on demand; result events only update it when it already exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                }
                break;

                case 171: {
                    if (m_upProgress == null) {
                        // A result without an earlier start event is ignored, since only start
                        // events create the dialog.
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        // m_lParam1 equal to 1 shows success; any other value shows failure. The
                        // dialog is then dismissed straight away.
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                }
                break;


                //usb本地日志导出
                case 172: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                }
                break;
                //usb本地日志导出结果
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
                //usb导出配置文件
                case 174: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                }
                break;

                //usb导出配置文件结果
                case 175: {
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                        }
                    }
                }
                break;
                //数据解析升级
                case 176: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                }
                break;

                //数据解析升级 保存完毕
                case 177: {
                    if (m_upProgress != null) {
                        // The save notice keeps the dialog open; event 178 is what closes it.
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    }
                }
                break;

                case 178: {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                }
                break;

                case 190: {
                    String strMsg = cEventInfo.m_lParam4;
                    // Messages equal to the consumption-please-wait string are dropped; every
                    // other non-empty text is toasted.
                    if (m_MainActivity.getString(R.string.consumption_please_wait).equals(strMsg)) {
                        //tips 正在出货直接过滤
                        return;
                    }
                    if (!TextUtils.isEmpty(strMsg)) {
                        TcnUtilityUI.getToast(m_MainActivity, strMsg, TcnVendIF.getInstance().getToastTestSize());
                    }
                }
                break;

                case 191:
                    if (null != m_main_temperature) {
                        m_main_temperature.setText(m_MainActivity.getResources().getString(R.string.ui_base_current_temperature) + cEventInfo.m_lParam4);
                    }
                    break;

                //微信刷脸支付状态
                case 198: {
                    if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                        // m_lParam1 0 clears the stored face-pay info flag, 1 sets it, and any
                        // other value leaves it unchanged; case 19 reads this flag before opening
                        // the pay dialog.
                        if (cEventInfo.m_lParam1 == 0) {

                            TcnShareUseData.getInstance().setWxFacePayInfo(false);
                        } else if (cEventInfo.m_lParam1 == 1) {
                            TcnShareUseData.getInstance().setWxFacePayInfo(true);

                        }
                    }
                }
                break;

                // 通知系统需要退出
                case 251: {
                    m_MainActivity.finish();
                }
                break;

                case 257: {
                    // Reuses m_OutDialog with the communication text and setShowTime(20); event
                    // 258 closes it.
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                }
                break;

                case 258: {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                }
                break;

                case 260:
                    initTextAd();
                    break;

                case 265: {
                    if (null != m_DialogSetDeviceInfo) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 270: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                }
                break;

                case 280:
                case 309: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                }
                break;

                case 310: {
                    // The balance is refreshed first; the toast then shows m_lParam4 formatted by
                    // getShowPrice.
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().getShowPrice(cEventInfo.m_lParam4),  TcnVendIF.getInstance().getToastTestSize());
                }
                break;
                case 311: {
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().getShowPrice(cEventInfo.m_lParam4),  TcnVendIF.getInstance().getToastTestSize());
                }
                break;
                case 312: {
                    setBalance();
                }
                break;
                case 313: {
                    // m_lParam1 0 toasts the event text, or the coin-back-success text when that
                    // is empty; -1 toasts the coin-back text; any other value does nothing. Case
                    // 314 is handled the same way.
                    switch (cEventInfo.m_lParam1) {
                        case 0: {
                            if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),  TcnVendIF.getInstance().getToastTestSize());
                            }
                        }
                        break;
                        case -1: {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),  TcnVendIF.getInstance().getToastTestSize());
                        }
                        break;
                    }
                }
                break;
                case 314: {
                    switch (cEventInfo.m_lParam1) {
                        case 0: {
                            if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),  TcnVendIF.getInstance().getToastTestSize());
                            }
                        }
                        break;
                        case -1: {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),  TcnVendIF.getInstance().getToastTestSize());
                        }
                        break;
                    }
                }
                break;

                case 318:
                case 319:
                case 320: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                }
                break;

                case 324:
                    // Recomputes the change hint and may show the low-change toast.
                    setCanGiveBalance();
                    break;

                case 326: {
                    // The amount is toasted with the unit-price suffix only when it is positive:
                    // "1.5" is shown, "0" or "-1" is not. setBalance runs either way. A
                    // non-numeric text makes the BigDecimal constructor throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    }
                    setBalance();
                }
                break;

                case 337: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2,  TcnVendIF.getInstance().getToastTestSize());
                }
                break;

                case 380: {
                    // m_lParam1 selects the step: 3 shows the take-away prompt with coil id
                    // m_lParam2 and name m_lParam4; 1 closes the success and loading dialogs; 8
                    // shows m_OutDialog with m_lParam3 as remaining time; 7 re-shows the heating
                    // text; 9 clears the remaining time. Other steps do nothing.
                    int iStep = cEventInfo.m_lParam1;

                    if (iStep == 3) {
                        // 购货后，取走商品提醒
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (iStep == 1) {
                        // With face pay open, showResult handles the success, and the dialogs
                        // below are left alone.
                        if (isFaceOpen) {
                            showResult(SHOW_SHIPSUCCESS_DIALOG, "", 2);
                            return;
                        }
                        if (m_shopSuccessDialog != null) {
                            // If m_lCurrentShipShowTime is less than 1000 ms ago, the dialog is
                            // kept with setShowTime(1) instead of being closed at once; for
                            // example, 400 ms after it was shown it gets setShowTime(1), and after
                            // 1500 ms it is dismissed.
                            if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
                                m_shopSuccessDialog.setShowTime(1);
                            } else {
                                m_shopSuccessDialog.dismiss();
                            }
                        }
                        if (m_LoadingDialog != null) {
                            if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
                                m_LoadingDialog.setShowTime(1);
                            } else {
                                m_LoadingDialog.dismiss();
                            }
                        }
                    } else if (iStep == 8) {
                        // Skipped entirely for the same four board types that case 15 treats
                        // apart. For other boards the pay dialog closes, m_OutDialog shows the
                        // event text with its remaining-time label, and showMediaAd is asked to
                        // show the standby advert.
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                                && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                            if (m_DialogPay != null) {
                                if (m_DialogPay.isShowing()) {
                                    m_DialogPay.dismiss();
                                }
                            }
                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }

                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();

                            showMediaAd();
                        }
                    } else if (iStep == 7) {//7,正在加热
                        // Acts only when m_OutDialog already exists and is hidden, so repeated
                        // heating events do not re-show it.
                        if (m_OutDialog != null) {
                            if (!m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                        }
                    } else if (iStep == 9) {
                        if (m_OutDialog != null) {
                            // Passing 0 and an empty label clears the remaining time shown by step
                            // 8 before the new text appears.
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                }
                break;

                case 400: {
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                }
                break;

                //流程图 通知升级
                case 433:
                    // m_lParam1 -1 swaps the loading dialog for m_OutDialog, with m_lParam2 as its
                    // number and setShowTime(10). Both 1 and any other value swap the other way,
                    // showing m_LoadingDialog with setShowTime(2), m_lParam4 as its text and
                    // m_lParam2 as its title.
                    switch (cEventInfo.m_lParam1) {
                        case -1: {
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
                        }
                        break;
                        case 1: {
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
                        default: {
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
                    break;

                case 450: {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                    }
                }
                break;

                case 451: {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,  TcnVendIF.getInstance().getToastTestSize());
                }
                break;

                case 461: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                }
                break;

                case 462: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                }
                break;

                case 464: {
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                }
                break;

                case 465: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                }
                break;

                case 470: {
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                }
                break;

                case 600: {
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }

                case 702: {
                    int iValue = cEventInfo.m_lParam2;
                }
                break;

                case SETADVERT:
                    // Feeds the index carried by the event back into switchText, which advances it
                    // and schedules the next SETADVERT, forming the 10 000 ms advert loop.
                    switchText(cEventInfo.m_lParam1);
                    break;

                case 708: {
                    if (null != m_DialogPay) {
                        m_DialogPay.setBitmapPay();
                    }
                }
                break;

                case 725: {
                    // Events 725 to 728 drive m_fragmentVerify (clear, input, cancel, confirm) and
                    // do nothing when no verify fragment exists.
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                }
                break;

                case 726: {
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 727: {
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                }
                break;

                case 728: {
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                }
                break;

                case 729: {
                    m_MainActivity.finish();
                }
                break;

                //刷新数据
                case 801: {
                    TcnVendIF.getInstance().LoggerError(TAG, "fresh \u5237\u65b0\u6570\u636e\u4e86");
                    if (m_fragmentSelection != null) {
                        m_fragmentSelection.refresh();
                    }
                }
                break;

                case 1001:
                    // Only m_lParam1 equal to 1 acts. A showing m_OutDialog is closed first; then
                    // with face pay open showResult reports success and the method returns,
                    // otherwise the 9s10Inch loading dialog is dismissed.
                    if (cEventInfo.m_lParam1 == 1) {
                        if (m_OutDialog != null) {
                            if (m_OutDialog.isShowing()) {
                                m_OutDialog.cancel();
                                m_OutDialog.dismiss();
                            }
                        }
                        if(isFaceOpen){
                            showResult(SHOW_SHIPSUCCESS_DIALOG, "", 1);
                            return;
                        }else {
                            if (m_loadingDialog9s10Inch != null){
                                m_loadingDialog9s10Inch.dismiss();
                            }
                        }
                    }
                    break;

                case 1716:
                    // The pay dialog is closed before the event text is toasted.
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);

                    break;

                case 35:
                case 38:
                case 39:
                    break;

                case 36:
                    initTextAd();
                    break;

                case 37:
                    // m_lParam1 equal to 1 shows the standby advert; any other value hides it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                // 系统错误：配置错误
                case 40: {

                    // Events 40, 41 and 42 each open DisplayError with a different string; OK
                    // sends the same message for all three.
                    ShopUIType9Shop10InchGoods.this.DisplayError(R.string.ui_base_error_configuration);
                }
                break;

                // 系统错误：权限不够
                case 41: {

                    ShopUIType9Shop10InchGoods.this.DisplayError(R.string.ui_base_error_security);
                }
                break;

                // 系统未知错误
                case 42: {

                    ShopUIType9Shop10InchGoods.this.DisplayError(R.string.ui_base_error_unknown);
                }
                break;

                case 47:
                    dismissAllDialog();
                    break;

                case 48: {
                    // With the user main board, nothing happens when isVersionMoreThan22 is true
                    // and the data type differs from DATA_TYPE[0]; otherwise backMainMenu runs.
                    // Without that board, the standby advert is hidden if it is showing, then
                    // backMainMenu and keyClickBack run.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                        break;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    keyClickBack();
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

                case 73: {
                    // Same as initShowBitmap: the background is replaced only when both the bitmap
                    // and the layout exist.
                    Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                    if (null != bitmap && null != m_GoodsLayout) {
                        m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                }
                break;

                case 77: {
                    if (null != m_main_time) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 78:
                // Events 78, 79 and 80 all just refresh the balance label.
                case 79:
                case 80:
                    setBalance();
                    break;

                case 81:
                    initTitleBar();
                    break;

                default:
                    // Ids with no case here are passed on to the base class handler.
                    addLister(cEventInfo);
                    break;
            }

        }
    }

    /**
     * Calls the base shipSuccessTips with a null event; the handler and case 16 use it when face
     * pay is off.
     */
    void shipSuccessTips() {
        super.shipSuccessTips(null);
    }

    /**
     * Lets the base class handle the shipping status, then refreshes the balance label and the
     * change hint.
     */
    @Override
    protected void OnHandShipping(int iStatus) {
        super.OnHandShipping(iStatus);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * Single listener shared by the shop, keyboard, help and open-door buttons.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();

    /**
     * Every click first builds a fragment transaction through getFragmentTransaction; only the
     * shop-button branch commits it. Any exception in these steps finishes the activity and is
     * then logged.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            try {
                FragmentTransaction transaction = getFragmentTransaction();
                if (R.id.function_bar_btn_shopp == id) {
                    if (null != m_fragmentSelection) {
                        transaction.show(m_fragmentSelection).commit();
                    }
                    selectButtonShop();

                } else if (R.id.function_bar_btn_keyboard == id) { // 键盘

                    // A new keyboard dialog is built on each click and replaces the object held in
                    // mDialogVerify; the help dialog below is replaced the same way.
                    mDialogVerify = new KeyBroadDialog9s10Inch(m_MainActivity);
                    mDialogVerify.show();

                } else if (R.id.function_bar_btn_help == id) {
                    m_DialogHelp = new DialogHelp(m_MainActivity);
                    m_DialogHelp.show();
                }

            } catch (Exception e) {
                ShopUIType9Shop10InchGoods.this.m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);

            }


        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it clears the ship-success flag, so
     * the pay dialog is dismissed even after a success, unlike in backMainMenu.
     */
    private void dismissAllDialog() {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
    }

    /**
     * Language code cached in onResume; it is null until the first resume, which sends
     * showDialogPay to the non-"zh" branch.
     */
    String locale = null;

    /**
     * Unless the activity is finishing, builds a new pay dialog on each call and dismisses any
     * current one first. The choice goes in this order: DialogPayAliFaceSign when isAliOpanFace;
     * DialogPayWx when isFaceWxOpen or offline face pay is on; DialogPay9s10Inch for a cached "zh"
     * locale; then DialogPayBeep, DialogIngenicoPay and DialogPayMacauPay by their settings in
     * that order, with DialogPayWm as the fallback.
     */
    private void showDialogPay() {
        if (m_MainActivity.isFinishing()) {
            return;
        }

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        if (m_DialogPay == null) {
            if (isAliOpanFace) {
                m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
            } else {
                if (isFaceWxOpen || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                    m_DialogPay = new DialogPayWx(m_MainActivity);
                } else {
                    if ("zh".equals(locale)) {
                        m_DialogPay = new DialogPay9s10Inch(m_MainActivity);
                    } else {
                        if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                            m_DialogPay = new DialogPayBeep(m_MainActivity);
                        } else if (TcnShareUseData.getInstance().isIngenicoPayOpen()) {
                            m_DialogPay = new DialogIngenicoPay(m_MainActivity);
                        } else if (TcnShareUseData.getInstance().isMacauECRPay()) {
                            m_DialogPay = new DialogPayMacauPay(m_MainActivity);
                        } else {
                            m_DialogPay = new DialogPayWm(m_MainActivity);
                        }
                    }
                }
            }

            // Listeners are attached before show, so PayShowListener runs for this dialog's first
            // appearance.
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        }
    }

    private ShopUIType9Shop10InchGoods.PayDismissListener m_DismissListener = new ShopUIType9Shop10InchGoods.PayDismissListener();

    /**
     * Runs when the pay dialog closes: hideMediaAd hides the standby advert, and when isWXfacePay
     * is on the in-page video surface that PayShowListener hid is made visible again.
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideMediaAd();
            if (TcnShareUseData.getInstance().isWXfacePay()) {
                if (null != m_surface_advert_video) {
                    m_surface_advert_video.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private ShopUIType9Shop10InchGoods.PayShowListener m_ShowListener = new ShopUIType9Shop10InchGoods.PayShowListener();

    /**
     * When isWXfacePay is on, all four advert surfaces are hidden while the pay dialog shows; the
     * dismiss listener later brings back only the in-page video surface.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            if (TcnShareUseData.getInstance().isWXfacePay()) {
                if (null != m_surface_advert_video) {
                    m_surface_advert_video.setVisibility(View.GONE);
                }
                if (null != m_surface_advert_image) {
                    m_surface_advert_image.setVisibility(View.GONE);
                }

                if (null != m_surface_standby_video) {
                    m_surface_standby_video.setVisibility(View.GONE);
                }
                if (null != m_surface_standby_image) {
                    m_surface_standby_image.setVisibility(View.GONE);
                }
            }
        }
    }

}
