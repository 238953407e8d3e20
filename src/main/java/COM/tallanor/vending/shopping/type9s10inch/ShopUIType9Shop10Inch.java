/*
 * Runs the main shopping screen of one vending-machine UI layout. onCreate binds the layout's
 * views once, and each onResume registers a vend event listener and refreshes the title bar,
 * balances and marquee text. It then either shows the product selection fragment at once or checks
 * again for stocked slots after six seconds. Vend events reach VendListener, which routes them by
 * numeric id to toasts, payment, shipping, heating and USB progress dialogs, balance refreshes and
 * advertisement show or hide. A main-looper Handler serialises the switch to the product fragment,
 * and dialog, surface and button fields shared with ShopUIBase are torn down in onDestroy.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tallanor.vending.dialog.VerifyIdDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.pay.DialogIngenicoPay;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.DialogPayY;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.pay.facePay.DialogPayWx;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.view.TextSurfaceView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Singleton screen controller: getInstance hands out one shared object, and the host MainAct is
 * supplied through onCreate rather than the constructor.
 */
public class ShopUIType9Shop10Inch extends ShopUIBase {
    /**
     * Created lazily by getInstance and never cleared here, so the same object, with every field
     * it still holds, serves each later onCreate.
     */
    private static ShopUIType9Shop10Inch m_Instance;
    /**
     * Static, so it is shared by all uses of the class. It is overwritten on every onResume, by
     * vend event 1 and by the HIDE_BOTTOM_MENU recheck, and it gates whether the product fragment
     * is shown.
     */
    private static int m_listData_count = 0; // 有货货道数量

    private static final String TAG = "ShopUIType9Shop10Inch";
    /**
     * Change-available hint; its visibility is fixed once in initCreatView from configuration, and
     * setCanGiveBalance fills its text.
     */
    private TextView balance_hint_text;
    /**
     * Scrolling marquee surface: configured in initCreatView, hidden again in initView and
     * onPause, and filled by initTextAd.
     */
    private TextSurfaceView m_TextSurfaceView;
    /**
     * Frame around the goods area; initView hides it when shopping display is switched off, and
     * nothing here makes it visible again.
     */
    private RelativeLayout goods_frame_layout;

    /**
     * Rotating announcement text; its child views come from the factory installed in
     * initCreatView, and switchText changes the line shown.
     */
    private TextSwitcher m_TextSwitcher;

    /**
     * Product list fragment. getFragmentTransaction creates it lazily; onPause destroys and drops
     * it, so each resume builds a fresh one.
     */
    private FragmentSelection9s10Inch m_fragmentSelection;

    /**
     * Help dialog, created on the first help button click and reused afterwards.
     */
    private DialogHelpY m_DialogHelp;

    /**
     * False after each onResume until ALIVE_COIL_GOODS has shown the product fragment. While it is
     * false, vend event 1 triggers that switch; once it is true, event 1 only updates
     * m_listData_count.
     */
    private boolean m_bHasData = false;


    /**
     * Handler message id: hide ads and the loading shimmer, then show the product fragment.
     */
    private static final int ALIVE_COIL_GOODS = 1;

    /**
     * Handler message id: clear the ship-success flag in UICommon and show the shipping-success
     * tips.
     */
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

    private static final int GOTO_BACKGROUND = 2;
    private static final int SHOWN_FULLSCREEN = 3;

    /**
     * Handled as a delayed recheck of the stocked slot count, which posts ALIVE_COIL_GOODS if
     * stock is now present; the handler does nothing to a bottom menu.
     */
    private static final int HIDE_BOTTOM_MENU = 8;


    /**
     * Keyboard dialog, created on the first keyboard button click and reused; onDestroy strips its
     * listeners and deinitialises it.
     */
    KeyBroadDialog9s10Inch mDialogVerify = null;

    /**
     * Language code captured at the end of each onResume; showDialogPay compares it with "zh" to
     * choose the payment dialog. Before the first resume it is null, and "zh".equals(null) is
     * false, so the non-Chinese branch would be taken.
     */
    String locale = null;

    /**
     * Synchronized, so two threads making the first call at the same moment still create a single
     * instance.
     */
    public static synchronized ShopUIType9Shop10Inch getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUIType9Shop10Inch();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct mainAct) {
        // Base setup runs first so that state shared with ShopUIBase is in place before
        // initCreatView binds views and listeners.
        super.onCreate(mainAct);

        initCreatView(mainAct);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterListener in onPause, so vend events are only handled while the
        // screen is resumed (initCreatView also registers the listener once during creation).
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Shows the quick-setup dialog, if it is enabled, through a posted Runnable, so it opens
        // after this method returns.
        showQuickSetupGuide();
        // Reset so that the next stocked-slot signal, whether from the immediate check below, the
        // 6 s recheck or event 1, switches to the product fragment again.
        m_bHasData = false;

        // Hides the marquee and, when shopping is disabled, the goods frame, and it also stops any
        // screen advertisement.
        initView();
        // 请求显示界面数据
        TcnVendIF.getInstance().queryImagePathList();

        // 请求标题栏数据
        initTitleBar();
        // Applies the configured background bitmap to the goods area, if one exists; vend event 73
        // repeats the same step later.
        initShowBitmap();

        initTextAd();

        // Both balance displays are refreshed on every resume, because the balances may have
        // changed while the screen was paused.
        setBalance();
        setCanGiveBalance();

        // Reset and then re-read, so a stale count from a previous session never decides the
        // branch below.
        m_listData_count = 0;
        //查询货道是否有货的数量
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        // The product fragment appears at once only when the count is positive and the slot list
        // is non-null and non-empty. For example, a count of 0 takes the else branch, which shows
        // the loading shimmer and schedules one recheck.
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            // Removing any queued copy first keeps at most one ALIVE_COIL_GOODS pending, so the
            // fragment transaction is not run twice.
            m_handler.removeMessages(ALIVE_COIL_GOODS);
            m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
        } else {

            // Animates the loading text while no stocked slots are known; ALIVE_COIL_GOODS cancels
            // the animation and hides the text.
            if (m_ShimmerTextView != null) {
                m_Shimmer.start(m_ShimmerTextView);
            }
            // 稍后再次查询货道数据
            m_handler.removeMessages(HIDE_BOTTOM_MENU);
            // A single recheck after 6000 ms. The handler does not reschedule it, so if stock is
            // still empty then, only vend event 1 will bring up the product fragment.
            m_handler.sendEmptyMessageDelayed(HIDE_BOTTOM_MENU, 6000);

        }

        // Queues UI message 706 through TcnVendIF with all three int parameters at -1, no object,
        // and a 1000 ms delay; switchText queues the same id with its current index and line
        // count.
        TcnVendIF.getInstance().sendMsgToUIDelay(
                706,
                -1, -1, -1,
                1000, null);

        // Stored after the rest of onResume, so a payment dialog created later in this session
        // uses the current system language.
        locale = Locale.getDefault().getLanguage();
    }

    @Override
    public void onPause() {
        // Unregistering first stops new vend events from reaching views that the steps below tear
        // down.
        super.onPause();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Must run before the fragment and manager fields are cleared below, because
        // removeFragment needs those references to build its removal transaction.
        removeFragment();
        // The Shimmer object is kept for the next resume; only its animation and listener are
        // dropped here.
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }

        // Dropping the reference makes getFragmentTransaction create and add a new fragment on the
        // next resume.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        // Cleared so removeFragment does nothing until getFragmentTransaction fetches the manager
        // from the activity again.
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: stops vend events, marks the main activity as not created and restores
        // the system bar that initCreatView hid.
        super.onDestroy();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnShareUseData.getInstance().setMainActivityCreated(false);
        TcnVendIF.getInstance().showSystembar();
        // Listeners are cleared before dismissing, so the dismiss does not run PayDismissListener,
        // which would touch advertisement state while it is being torn down.
        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        // Same teardown order as the payment dialog: detach the listeners, dismiss if showing,
        // deinitialise, then drop the reference so the dialog is created again if needed.
        if (mDialogVerify != null) {
            mDialogVerify.setOnDismissListener(null);
            mDialogVerify.setOnShowListener(null);
            if (mDialogVerify.isShowing()) {
                mDialogVerify.dismiss();
            }
            mDialogVerify.deInit();
            mDialogVerify = null;
        }

        // Setup-guide dialog teardown; afterwards showQuickSetupGuide would build a new one.
        if (m_DialogSetDeviceInfo != null) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // Each surface was handed to UICommon in initCreatView; its callback is removed before the
        // reference is dropped.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }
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
        // Ends the marquee's drawing loop before the view reference is released.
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
        if (open_door != null) {
            open_door.setOnClickListener(null);
            open_door = null;
        }
        if (m_TextSwitcher != null) {
            m_TextSwitcher = null;
        }

        // A null token removes every pending message, so no delayed ALIVE_COIL_GOODS or
        // HIDE_BOTTOM_MENU runs against the cleared views.
        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
        }

        // Releases the remaining view and helper references once the teardown above has finished.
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

    // 轮播公告栏
    private void switchText(int index) {
        // Advances one line through the announcement text: the passed index is the line shown
        // last, and it is incremented before display. With "A\nB\nC", index 0 shows "B" and index
        // 2 wraps to 0 and shows "A". A start value of -1 advances to 0, so the first line shows.
        if (m_TextSwitcher != null) {
            int len = 0;
            String advertText = TcnShareUseData.getInstance().getAdvertText();
            String[] advertArry = null;
            // Empty advert text changes nothing on screen: len stays 0 and the index is passed on
            // unchanged in the message below.
            if (!TextUtils.isEmpty(advertText)) {
                // Trimming first means trailing newlines do not create empty last lines. For
                // example, "A\n" becomes "A", has no newline left and takes the single-line
                // branch.
                advertText = advertText.trim();
                if (advertText.contains("\n")) {
                    advertArry = advertText.split("\n");
                }

                if (advertArry != null && advertArry.length > 0) {
                    len = advertArry.length;
                    if (index >= (len - 1)) {
                        index = 0;
                    } else {
                        index++;
                    }
                    m_TextSwitcher.setText(advertArry[index]);
                } else {
                    index = 0;
                    m_TextSwitcher.setText(advertText);
                    len = 1;
                }
            }

            // Queues UI message 706 after 10 s, carrying the index just shown and the line count,
            // so the rotation state travels with the message.
            TcnVendIF.getInstance().sendMsgToUIDelay(
                    706,
                    index, len, -1,
                    10000, null);
        }
    }

    /**
     * Builds the screen once per onCreate: sets the layout, initialises UICommon with this
     * activity, hides the system bar, binds the views and attaches the listeners.
     */
    void initCreatView(MainAct mainAct) {
        mainAct.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_t9_10inch);
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();

        main_title_bar_layout = (RelativeLayout) mainAct.findViewById(R.id.main_title_bar_layout);
        if (main_title_bar_layout != null) {
            main_title_bar_layout.setBackgroundColor(0xff000000); // 设置标题栏背景颜色
        }
        m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) mainAct.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);
        main_signal = (ImageView) mainAct.findViewById(R.id.title_bar_signal);
        goods_frame_layout = (RelativeLayout) mainAct.findViewById(R.id.goods_frame_layout);
        ivADHint = (ImageView) mainAct.findViewById(R.id.icon_ad_hint);
        ivADHintText = (ImageView) mainAct.findViewById(R.id.icon_ad_hint_text);

        // 获取广告播放控件
        m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
        // The advertisement surfaces are given to UICommon only when the layout contains them; the
        // standby surfaces below are passed on without a null check.
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }
        m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        // 获取屏显播放控件
        m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_GoodsLayout = (LinearLayout) mainAct.findViewById(R.id.main_goods_layout);
        m_function_bar_layout = (LinearLayout) mainAct.findViewById(R.id.main_function_bar_layout);

        // Visibility is decided once here from configuration; later setCanGiveBalance calls only
        // change the text.
        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text);
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        // The open-door button is wired up only when the configured shop UI type is 48; otherwise
        // open_door is left as it was.
        if (TcnShareUseData.getInstance().getShopUIType() == 48) {
            open_door = mainAct.findViewById(R.id.open_door);
            if (open_door != null) {
                open_door.setOnClickListener(m_ClickListener);
            }
        }

        // All three function-bar buttons share m_ClickListener, which tells them apart by view id.
        m_ButtonShopp = (Button) mainAct.findViewById(R.id.function_bar_btn_shopp);
        if (m_ButtonShopp != null) {
            m_ButtonShopp.setOnClickListener(m_ClickListener);
        }
        m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        m_ButtonHelp = (Button) mainAct.findViewById(R.id.function_bar_btn_help);
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        m_TextSurfaceView = (TextSurfaceView) mainAct.findViewById(R.id.main_text_sfv);
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setMove(true); // 设置是否开启跑马灯效果:true开启跑马灯，false不开启跑马灯
            m_TextSurfaceView.setSpeed(100); // 设置跑马灯速度
            m_TextSurfaceView.setFontSize(20); // 设置文字大小
        }

        m_ShimmerTextView = (ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        // One Shimmer is created per onCreate; onResume starts it, and ALIVE_COIL_GOODS and
        // onPause cancel it.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000); // 设置完成一次动画的时间
        m_TextSwitcher = (TextSwitcher) mainAct.findViewById(R.id.main_text_switcher);

        // TextSwitcher calls makeView for each child it needs, and each new TextView starts with
        // the full advert text until switchText sets a single line.
        m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // 创建一个TextView对象
                TextView tv = new TextView(m_MainActivity);
                // The later setTextSize(20) uses scaled-pixel units and replaces this dip size, so
                // the switcher text ends up at 20 sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                tv.setTextColor(Color.WHITE); // 设置颜色
                tv.setGravity(Gravity.LEFT);
                tv.setTextSize(20);
                tv.setText(TcnShareUseData.getInstance().getAdvertText());
                return tv;
            }
        });
        // Registers during creation as well, so events can arrive before the first onResume
        // registers the listener again.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        // Each tap builds and shows a new VerifyIdDialog; no instance is kept between taps.
        mainAct.findViewById(R.id.pick_score).setOnClickListener(v -> {
            VerifyIdDialog verifyIdDialog = new VerifyIdDialog(mainAct);
            verifyIdDialog.show();
        });

    }

    /**
     * Chooses between two machine-id label formats depending on whether TcnVendIF reports the
     * special server address; vend event 81 calls this again.
     */
    protected void initTitleBar() {
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machinarycode) + "：" + TcnShareUseData.getInstance().getMachineID());
        }
    }

    /**
     * Runs on every resume, so the keyboard button's label is set back to its fixed text each
     * time.
     */
    protected void initView() {
        m_ButtonKeyboard.setText("核销提货");

        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE); // 设置走马灯字幕是否显示
        }

        // Only hides the goods frame; when shopping display is on, its current visibility is left
        // unchanged.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            if (goods_frame_layout != null) {
                goods_frame_layout.setVisibility(View.GONE);
            }
        }
        // Starts each resume with the screen advertisement stopped, so the shopping views are in
        // front.
        hideMediaAd();
    }

    /**
     * Copies the current advert text into the marquee; it is called on resume and for vend events
     * 36, 260 and 706.
     */
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText()); // 设置跑马灯显示内容
        }
    }


    /**
     * Returns to the idle shopping state. The payment dialog stays open while UICommon reports a
     * successful shipment, and the output, loading and success dialogs are always dismissed.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();
        if (m_DialogPay != null) {
            if (!UICommon.getInstance().isShipSuccessed()) m_DialogPay.dismiss();
        }
        if (m_OutDialog != null) m_OutDialog.dismiss();
        if (m_LoadingDialog != null) m_LoadingDialog.dismiss();
        if (m_shopSuccessDialog != null) m_shopSuccessDialog.dismiss();

    }

    /**
     * Shows the balance only when it parses to a positive number. For example, "0.00" parses to 0
     * and hides the view, while "2.5" shows the balance label followed by 2.5.
     */
    private void setBalance() {
        if (m_main_balance != null) {
            String balance = TcnVendIF.getInstance().getBalance();
            if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置可找零余额提示
     **/
    private void setCanGiveBalance() {
        // Refreshes the change-available hint. When the value is empty or not above zero, nothing
        // is updated and the previous hint text stays on screen.
        String mCanGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
        if (mCanGiveBalance != null && mCanGiveBalance.length() > 0 && Double.valueOf(mCanGiveBalance) > 0.0) {

            String temp = "找零余额" + "\n" + mCanGiveBalance + "以内";

            SpannableStringBuilder builder = new SpannableStringBuilder(temp);

            // Colours from index 4, right after the four-character prefix, up to the two-character
            // suffix. With amount "5.00" the text is 11 characters long, so the span [4, 9) covers
            // the newline and "5.00".
            builder.setSpan(
                    new ForegroundColorSpan(m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back)),
                    4,
                    temp.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (balance_hint_text != null) {
                balance_hint_text.setText(builder);
            }

            // BigDecimal compares the decimal strings exactly. For example, change "3" against a
            // warning level of "5" gives compareTo -1, and the low-change toast is shown.
            BigDecimal min_price = new BigDecimal(mCanGiveBalance);
            BigDecimal safeBanlance = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());
            if (min_price.compareTo(safeBanlance) < 0) {
                TcnUtilityUI.getToast(m_MainActivity, "找零余额不足，请谨慎投币", TcnVendIF.getInstance().getToastTestSize());
            }
        }
    }

    /**
     * Shows the take-away-goods dialog, except on the board type that returns 2571. The title is
     * the given text only when text is non-empty and wn_id is at least 1; event 93 passes (0,
     * null) and therefore gets the default receive-goods title.
     */
    protected void takeAwayGoodsMenu(int wn_id, String text) {
        TcnShareUseData.getInstance().getBoardType();
        if (TcnShareUseData.getInstance().getYsBoardType() != 2571) {

            // Closes this layout's own loading dialog before reusing the shared LoadingDialog, so
            // the two are never shown together.
            if (m_loadingDialog9s10Inch != null) {
                m_loadingDialog9s10Inch.cancel();
                m_loadingDialog9s10Inch.dismiss();
            }

            if (text != null && text.length() >= 1 && wn_id >= 1) {
                // The LoadingDialog is created once and afterwards only has its text and title
                // replaced, here and in events 400 and 433.
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), text);
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(text);
                }

            } else if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
            // The same display time of 60 is applied whichever branch above chose the title.
            m_LoadingDialog.setShowTime(60);
            m_LoadingDialog.show();
        }
    }

    /**
     * Uses the same steps as vend event 73: keep the layout's current background when no bitmap is
     * configured.
     */
    private void initShowBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            if (m_GoodsLayout != null) {
                m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    /**
     * Marks the shopping button as selected and recolours it; nothing here deselects it
     * afterwards.
     */
    private void selectButtonShop() {
        if (m_ButtonShopp == null) return;

        m_ButtonShopp.setSelected(true);
        m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    private void selectKeyboard() {
        if (m_ButtonKeyboard == null) return;

        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /**
     * Removes both fragments in one transaction. It does nothing when the manager reference has
     * been cleared, as after onPause.
     */
    private void removeFragment() {
        if (m_fragmentManager != null) {
            FragmentTransaction ft = m_fragmentManager.beginTransaction();
            if (ft == null) return;
            if (m_fragmentSelection != null) ft.remove(m_fragmentSelection);
            if (m_fragmentVerify != null) ft.remove(m_fragmentVerify);
            ft.commit();
        }

    }

    /**
     * Fetches the fragment manager again on every call and makes sure a product fragment is added
     * to R.id.goods_frame. A fragment that exists but is no longer added is removed and replaced
     * by a new one. The transaction is returned uncommitted, so the add takes effect only when the
     * caller commits.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction ft = m_fragmentManager.beginTransaction();

        if (m_fragmentSelection == null) {
            m_fragmentSelection = new FragmentSelection9s10Inch();
            ft.add(R.id.goods_frame, m_fragmentSelection);
        } else {
            if (!m_fragmentSelection.isAdded()) {
                ft.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelection9s10Inch();
                ft.add(R.id.goods_frame, m_fragmentSelection);
            }
        }

        return ft;
    }

    /**
     * Shows a modal error built from a string resource; pressing OK sends message 206 through
     * AppToComControl. Vend events 40, 41 and 42 use it.
     */
    private void DisplayError(int iError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(iError);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Only clears the ship-success flag and closes the payment dialog, and it does nothing while
     * the activity is finishing.
     */
    private void dismissAllDialog() {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }
    }

    /**
     * Reuses an existing payment dialog. Otherwise the type is chosen once, in this order: Alipay
     * face, WeChat face, then for non-"zh" locales the first enabled of Beep, Ingenico or Macau
     * ECR with Wm as the fallback, and DialogPayY for "zh". For example, "en" with Beep off and
     * Ingenico on gives DialogIngenicoPay. Later config changes take effect only after onDestroy
     * clears the field.
     */
    private void showDialogPay() {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogPay != null) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else if (isFaceWxOpen) {
                    m_DialogPay = new DialogPayWx(m_MainActivity);
                } else {
                    if (!"zh".equals(locale)) {
                        if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                            m_DialogPay = new DialogPayBeep(m_MainActivity);
                        } else if (TcnShareUseData.getInstance().isIngenicoPayOpen()) {
                            m_DialogPay = new DialogIngenicoPay(m_MainActivity);
                        }  else if (TcnShareUseData.getInstance().isMacauECRPay()) {
                            m_DialogPay = new DialogPayMacauPay(m_MainActivity);
                        } else {
                            m_DialogPay = new DialogPayWm(m_MainActivity);
                        }
                    } else {
                        m_DialogPay = new DialogPayY(m_MainActivity);
                    }
                }
                // The show and dismiss listeners are attached only when the dialog is created;
                // they hide advertisement surfaces during WeChat face payment and restore them
                // afterwards.
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }
    }

    /**
     * View.post runs the Runnable on the UI thread after the current work, so the guide opens
     * after onResume finishes; the dialog is kept so event 265 can load text into it.
     */
    protected void showQuickSetupGuide() {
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

    /**
     * The image surface is brought forward unless all four hold: not full screen, screen
     * protection on, standby image full screen and a screen advertisement showing. For example,
     * turning on full screen makes bPlayImage true.
     */
    private void setPlayImage() {
        boolean bPlayImage = !(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing());

        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;

        if (bPlayImage) {
            if (!TcnVendIF.getInstance().isPlaying()) m_surface_advert_image.setVisibility(View.GONE);

            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same condition as setPlayImage; when it allows playback, the video surface is shown and the
     * image surface hidden. Vend events 66 and 72 call this method.
     */
    private void setPlayVideo() {
        boolean bPlayVideo = !(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing());

        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;

        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying())
                m_surface_advert_video.setVisibility(View.GONE);

            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the singleton, and view changes made here happen there in order.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Switches from loading to shopping: stops ads and the shimmer, hides the loading
                // text and shows the product fragment. getFragmentTransaction always leaves
                // m_fragmentSelection non-null, so the show is always committed, and m_bHasData is
                // set so event 1 stops re-triggering this.
                case ALIVE_COIL_GOODS:
                    hideMediaAd();
                    if (m_Shimmer != null && m_Shimmer.isAnimating()) {
                        m_Shimmer.cancel();
                    }
                    if (m_ShimmerTextView != null) {
                        m_ShimmerTextView.setVisibility(View.GONE);
                    }
                    selectButtonShop();
                    FragmentTransaction ft = getFragmentTransaction();
                    m_bHasData = true;
                    if (m_fragmentSelection != null) ft.show(m_fragmentSelection).commit();
                    break;
                case SHOW_SHIPSUCCESS_DIALOG:
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips();
                    break;

                // One recheck of stock: it posts ALIVE_COIL_GOODS only when the count is positive
                // and the list is non-null and non-empty, and it does not reschedule itself.
                case HIDE_BOTTOM_MENU:
                    m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                    if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0){
                        if (!TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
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

    private ButtonClickListener m_ClickListener = new ButtonClickListener();

    /**
     * Each click first builds a fragment transaction, so the product fragment may be created even
     * for the keyboard and help buttons; any exception in the handler finishes the activity and
     * logs the error.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            try {
                FragmentTransaction ft = getFragmentTransaction();
                // The shopping button commits a show of the product fragment; the keyboard and
                // help buttons open lazily created dialogs that are kept for reuse.
                if (R.id.function_bar_btn_shopp == id) {
                    if (m_fragmentSelection != null) {
                        ft.show(m_fragmentSelection).commit();
                    }
                    selectButtonShop();
                } else if (R.id.function_bar_btn_keyboard == id) {
                    if (mDialogVerify == null) {
                        mDialogVerify = new KeyBroadDialog9s10Inch(m_MainActivity);
                    }
                    mDialogVerify.show();
                } else if (R.id.function_bar_btn_help == id) {
                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogHelpY(m_MainActivity);
                    }
                    m_DialogHelp.show();
                }
            } catch (Exception e) {
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }

    private PayDismissListener m_DismissListener = new PayDismissListener();

    /**
     * After the payment dialog closes, ads are stopped, and with WeChat face payment the advert
     * video surface that PayShowListener hid is made visible again (the image surface stays
     * hidden).
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            hideMediaAd();
            if (TcnShareUseData.getInstance().isWXfacePay()) {
                if (m_surface_advert_video != null) {
                    m_surface_advert_video.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private PayShowListener m_ShowListener = new PayShowListener();

    /**
     * With WeChat face payment, all four advertisement and standby surfaces are hidden while the
     * payment dialog is on screen; otherwise the surfaces are left unchanged.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
            if (TcnShareUseData.getInstance().isWXfacePay()) {
                if (m_surface_advert_video != null) {
                    m_surface_advert_video.setVisibility(View.GONE);
                }
                if (m_surface_advert_image != null) {
                    m_surface_advert_image.setVisibility(View.GONE);
                }

                if (m_surface_standby_video != null) {
                    m_surface_standby_video.setVisibility(View.GONE);
                }
                if (m_surface_standby_image != null) {
                    m_surface_standby_image.setVisibility(View.GONE);
                }
            }
        }
    }

    private VendListener m_vendListener = new VendListener();

    /**
     * 售货机事件监听
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, vendEventInfo.m_lParam4, 1);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                case 29:
                case 30:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    break;
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) +
                                    vendEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success),
                            1);
                    break;
                // Shows a balance toast, opens or reuses the payment dialog, and then toasts the
                // raw m_lParam4 text a second time.
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + vendEventInfo.m_lParam4, 1);
                    showDialogPay();
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                // Reuses one OutDialog for shipping-in-progress, the wait message of event 257 and
                // the heating messages of event 380.
                case 110: { // 正在出货
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                }
                break;
                case 1: // 有货货道数量变化
                    // Unlike onResume, this does not check that the count is positive: while
                    // m_bHasData is false, any event 1, including a count of 0, switches to the
                    // product fragment.
                    m_listData_count = vendEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        m_handler.removeMessages(ALIVE_COIL_GOODS);
                        m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    }
                    break;
                case 14:
                    setBalance();
                    break;
                case 15:
                    // OnHandShipping refreshes both balances. For boards other than
                    // DEVICE_CONTROL_TYPE entries 14, 15, 22 and 25, shipmenting handles progress;
                    // for those four, a successful payment is marked non-refundable and the
                    // payment dialog is closed.
                    OnHandShipping(vendEventInfo.m_lParam1);
                    if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType()) &&
                            !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType()) &&
                            !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType()) &&
                            !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                        shipmenting(vendEventInfo);
                    } else {
                        if (m_DialogPay != null) {
                            //标识支付成功
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                        }
                    }
                    break;
                case 16: {
                    // Alipay face payment passes the event to the tips overload; otherwise the
                    // no-argument version calls the base tips with null.
                    if (isAliOpanFace)
                        shipSuccessTips(vendEventInfo);
                    else
                        shipSuccessTips();
                    break;
                }
                case 17: {
                    shipFail(vendEventInfo);
                }
                break;
                case 18: { // 货道故障
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) +
                            vendEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4);
                }
                break;
                case 19:
                    // 显示支付对话框
                    if (!TcnShareUseData.getInstance().isWXfacePay()) {
                        showDialogPay();
                    } else {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                            if (TcnShareUseData.getInstance().getWxWxFaceForce() && (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN()) || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                if (m_DialogPay != null) m_DialogPay.dismiss();
                                // Returning leaves VendEvent entirely; nothing follows the switch,
                                // so this has the same effect as break.
                                return;
                            }

                            showDialogPay();
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            if (m_DialogPay != null) m_DialogPay.dismiss();
                        }
                    }
                    break;
                case 20: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
                            TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                }
                break;
                case 21: {
                    // Names the slot only for a positive slot number; 0 or a negative value gives
                    // the generic sold-out message.
                    if (0 < vendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + vendEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                }
                break;
                case 22:
                    // 退币
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    // 退币成功
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                // These ids are matched on purpose with no action, so they are not passed to
                // addLister in the default branch.
                case 24:
                case 25:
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
                case 27:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    break;
                case 32:
                    if (vendEventInfo.m_lParam4 != null && vendEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;
                case 66:
                    setPlayVideo();
                    break;
                case 90:
                    backMainMenu();
                    break;
                case 107:
                    replenishWithOnekey(vendEventInfo.m_lParam1);
                    break;
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    break;
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                case 158: {
                    // Codes below 1000 use the slot-fault text and others the slot-error text. For
                    // example, 12 gives slot fault, 1005 gives slot error, and m_lParam2 is
                    // appended as the code.
                    int msgId = (vendEventInfo.m_lParam1 < 1000 ? R.string.ui_base_notify_slot_fault : R.string.ui_base_notify_slot_err);
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(msgId) +
                            vendEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                break;
                case 159: // 关门提示
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                // USB progress events share one UsbProgressDialog: each start event creates it if
                // needed, and the result events do nothing when it does not exist yet.
                case 170: // U盘拷贝图片开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171: // U盘拷贝图片结果
                    if (m_upProgress == null) {
                        break;
                    }
                    // m_lParam1 equal to 1 means success and any other value failure; the result
                    // is shown and then dismissed at once.
                    if (vendEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                case 172: // U盘拷贝日志开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                case 173: // U盘拷贝日志结果
                    if (m_upProgress != null) {
                        if (vendEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174: // 读取配置开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                // Unlike the copy results, the config-read result leaves the dialog open; event
                // 178 closes it.
                case 175: // 读取配置结果
                    if (m_upProgress != null) {
                        if (vendEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                        }
                    }
                    break;
                case 176: // 修改配置开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // The start message is followed by m_lParam1, which is appended to the text as
                    // a number.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + vendEventInfo.m_lParam1);
                    break;
                case 177: // 保存修改的配置
                    if (m_upProgress != null) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    }
                    break;
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                case 190:
                    if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                        TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 191:
                    m_main_temperature.setText(vendEventInfo.m_lParam4);
                    break;
                case 198:
                    // Stores whether WeChat face-pay parameters are bound (0 clears, 1 sets, other
                    // values change nothing); event 19 checks this flag before opening the payment
                    // dialog.
                    if (TcnShareUseData.getInstance().isWXfacePay()) {
                        if (vendEventInfo.m_lParam1 == 0) {
                            TcnShareUseData.getInstance().setWxFacePayInfo(false);
                        } else if (vendEventInfo.m_lParam1 == 1) {
                            TcnShareUseData.getInstance().setWxFacePayInfo(true);
                        }
                    }
                    break;
                case 251:
                    m_MainActivity.finish();
                    break;
                // Wait dialog shown for 20; event 258 dismisses it earlier if it arrives first.
                case 257: // 加载UI或等待UI
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                case 258: // 取消加载UI或等待UI
                    if (m_OutDialog != null) m_OutDialog.dismiss();
                    break;
                case 260:
                    initTextAd();
                    break;
                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(vendEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                case 309:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 310:
                case 311:
                    setBalance();
                    // Refreshes the balance and then shows the amount text followed by the
                    // configured unit string.
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 312:
                    setBalance();
                    break;
                case 313:
                    // m_lParam1 of -1 shows the coin-return notice, and 0 shows m_lParam4 or the
                    // default success text when that is empty; other values show nothing. Event
                    // 314 repeats the same logic.
                    if (vendEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (vendEventInfo.m_lParam1 == 0) {
                        if (vendEventInfo.m_lParam4 != null && vendEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 314:
                    if (vendEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (vendEventInfo.m_lParam1 == 0) {
                        if (vendEventInfo.m_lParam4 != null && vendEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                // These three ids only toast m_lParam4 at the configured toast text size.
                case 318:
                case 319:
                case 320:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 324:
                    setCanGiveBalance();
                    break;
                // Refreshes only the change-available hint, together with its low-change warning
                // toast.
                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 380: { // 加热及出货状态
                    // m_lParam1 selects the stage: 3 opens the take-away dialog, 1 closes the
                    // success and loading dialogs, 8 shows heating with a remaining time, 7
                    // re-shows heating text, and 9 shows plain text; other values are ignored.
                    if (vendEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(vendEventInfo.m_lParam2, vendEventInfo.m_lParam4);
                    } else if (vendEventInfo.m_lParam1 == 1) {
                        // With Alipay face payment the result screen is shown and this break
                        // leaves the switch, so the dialogs below are not touched.
                        if (isAliOpanFace) {
                            showResult(5, "", 2);
                            break;
                        }
                        if (m_shopSuccessDialog != null) {
                            // Math.abs keeps the elapsed time non-negative even if the clock moved
                            // backwards. A dialog shown under 1000 ms ago is shortened to 1
                            // instead of dismissed, so it is still seen briefly; for example, 400
                            // ms gives setShowTime(1) and 1500 ms dismisses it.
                            long showTimes = Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime);
                            if ( showTimes < 1000 ) {
                                m_shopSuccessDialog.setShowTime(1);
                            } else {
                                m_shopSuccessDialog.dismiss();
                            }

                        }

                        if (m_LoadingDialog != null) {
                            long showTimes = Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime);
                            if ( showTimes < 1000 ) {
                                m_LoadingDialog.setShowTime(1);
                            } else {
                                m_LoadingDialog.dismiss();
                            }

                        }
                    } else if (vendEventInfo.m_lParam1 == 8) {
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        // Only boards outside DEVICE_CONTROL_TYPE entries 14, 15, 22 and 25 get
                        // the heating dialog, which closes the payment dialog, shows m_lParam4
                        // with m_lParam3 narrowed to an int as the remaining time, and starts the
                        // screen advertisement.
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) &&
                                !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) &&
                                !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) &&
                                !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)
                        ) {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", vendEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(vendEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) vendEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();

                            showMediaAd();
                        }

                    } else if (vendEventInfo.m_lParam1 == 7) {
                        // Re-shows the heating text only when the OutDialog exists and is hidden;
                        // it never creates the dialog.
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (vendEventInfo.m_lParam1 == 9) {
                        if (m_OutDialog != null) {
                            // Clears the remaining-time display before showing the new text.
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(vendEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                }
                break;
                case 400: {
                    // Updates and shows the loading dialog only when it already exists, with no
                    // load text and m_lParam4 as the title.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(vendEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                }
                break;
                case 433: { // 拿货提示
                    // m_lParam1 of -1 swaps the loading dialog for a pickup prompt numbered
                    // m_lParam2 and shown for 10; a value of 1 and every other value both swap
                    // back to a loading dialog shown for 2.
                    if (vendEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(vendEventInfo.m_lParam2), vendEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(vendEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(vendEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        // 拿货
                        m_OutDialog.show();
                    } else if (vendEventInfo.m_lParam1 == 1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, vendEventInfo.m_lParam4, String.valueOf(vendEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(vendEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(vendEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, vendEventInfo.m_lParam4, String.valueOf(vendEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(vendEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(vendEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                }
                break;
                case 450:
                    if (vendEventInfo.m_lParam4 != null && vendEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                case 462:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, vendEventInfo.m_lParam4, 1);
                    break;
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + vendEventInfo.m_lParam4, 1);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, vendEventInfo.m_lParam4, 1);
                    break;
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, vendEventInfo.m_lParam4, 1);
                    break;
                case 470:
                    if (-1 == vendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, vendEventInfo.m_lParam4);
                    }
                    break;
                // Hands the permission text in m_lParam4 to UICommon, which makes the request
                // against this activity.
                case 600:
                    UICommon.getInstance().reqPermission(m_MainActivity, vendEventInfo.m_lParam4);
                    break;
                case 702: {
                    int type = vendEventInfo.m_lParam2;
                }
                break;
                case 706:
                    initTextAd();
                    break;
                case 708:
                    // Only updates a payment dialog that already exists; the event is ignored
                    // otherwise.
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                case 721:
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    break;
                // Events 725 to 728 forward keyboard actions to the verify fragment and are
                // ignored when it is null.
                case 725:
                    // 清除输入的文字
                    if (m_fragmentVerify != null) m_fragmentVerify.clearAll();
                    break;
                case 726:
                    // 添加键盘输入的文字
                    if (m_fragmentVerify != null) m_fragmentVerify.input(vendEventInfo.m_lParam4);
                    break;
                case 727:
                    // 取消输入的文字
                    if (m_fragmentVerify != null) m_fragmentVerify.cancel();
                    break;
                case 728:
                    // 提交输入的文字
                    if (m_fragmentVerify != null) m_fragmentVerify.enterSure();
                    break;
                case 729:
                    m_MainActivity.finish();
                    break;
                case 801:
                    // 重新刷新数据
                    TcnVendIF.getInstance().LoggerError(TAG, "fresh 刷新数据了");

                    // Asks the product fragment to reload every type; the event is ignored if the
                    // fragment is not present.
                    if (m_fragmentSelection != null) m_fragmentSelection.refreshType("TYPE_ALL");
                    break;
                case 1001:
                    // 关闭二维码对话框
                    if (vendEventInfo.m_lParam1 == 1) {
                        if (m_OutDialog != null && m_OutDialog.isShowing()) {
                            m_OutDialog.cancel();
                            m_OutDialog.dismiss();
                        }
                        if (isAliOpanFace) {
                            showResult(5, "",1 );
                            return;
                        }

                        if (m_loadingDialog9s10Inch != null) {
                            m_loadingDialog9s10Inch.dismiss();
                        }
                    }
                    break;
                case 1716:
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    TcnUtilityUI.getToast(m_MainActivity,vendEventInfo.m_lParam4);
                    break;
                case 35:
                case 38:
                case 39:
                    break;
                case 36:
                    initTextAd();
                    break;
                case 37: {
                    // 1 starts the screen advertisement; any other value stops it.
                    if (1 == vendEventInfo.m_lParam1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                }
                break;
                case 40:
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
                    // On a user main board with version above 22 and a data type other than
                    // DATA_TYPE[0], the event is ignored. Other boards first stop a showing screen
                    // advertisement and then return to the main menu.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0]
                                .equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                    } else {
                        if (UICommon.getInstance().isScreenAdvertShowing()) {
                            hideMediaAd();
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
                case 73: {
                    // Same as initShowBitmap: the background changes only when both the bitmap and
                    // the layout exist.
                    Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                    if (bitmap != null && m_GoodsLayout != null) {
                        m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                }
                break;
                case 74: { // 网络信号图标
                    // m_lParam3 of 0 picks the plain icon and any other value the "_b" variant.
                    // m_lParam1 selects wifi (1), ethernet (9) or mobile (0), and m_lParam2 the
                    // level 1 to 4, with 0-level icons otherwise. For example, (0, 3, 5) gives
                    // ic_qs_signal_full_3_b. Other m_lParam1 values leave the icon unchanged.
                    boolean noFlag = vendEventInfo.m_lParam3 == 0L;
                    if (1 == vendEventInfo.m_lParam1) {
                        if (vendEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
                        } else if (vendEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
                        } else if (vendEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
                        } else if (vendEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
                        } else {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
                        }
                    } else if (9 == vendEventInfo.m_lParam1) {
                        main_signal.setImageResource(noFlag ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                    } else if (vendEventInfo.m_lParam1 == 0) {
                        if (vendEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
                        } else if (vendEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
                        } else if (vendEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
                        } else if (vendEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
                        } else {
                            main_signal.setImageResource(noFlag ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
                        }
                    }
                }
                break;
                case 75:
                    break;
                case 77:
                    if (m_main_time != null) {
                        m_main_time.setText(vendEventInfo.m_lParam4);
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
                case 93: {
                    // Null text with id 0 makes takeAwayGoodsMenu use the default receive-goods
                    // title.
                    takeAwayGoodsMenu(0, null);
                }
                break;
                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                default:
                    // Ids not matched above are passed to addLister.
                    addLister(vendEventInfo);
                    break;
            }
        }
    }
    /**
     * Calls the base tips with a null event; the handler and event 16 use this when Alipay face
     * payment is off.
     */
    void shipSuccessTips() {
        super.shipSuccessTips(null);
    }


    /**
     * Empty override, so the setStandbyAdvert calls in showMediaAd and hideMediaAdNotRestart have
     * no effect for this layout.
     */
    @Override
    protected void setStandbyAdvert(boolean bStart) {
    }

    @Override
    public void showMediaAd() {
        // The base runs first. The rest runs only when screen protection is on and no screen
        // advertisement is already showing, so repeated calls do not restart it.
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect())
            return;
        if (UICommon.getInstance().isScreenAdvertShowing())
            return;
        setStandbyAdvert(true);

        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()) {
            m_fragmentSelection.isVisible();
        }

        // While the payment dialog is open, only the media request to TcnVendIF is sent and the
        // UICommon flag is left unchanged; otherwise only the flag is set.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        } else {
            UICommon.getInstance().setScreenAdvertShow(true);
        }
    }

    @Override
    public void hideMediaAd() {
        // With screen protection off, this returns before the base hideMediaAd runs, so nothing is
        // stopped.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (m_fragmentSelection != null&&!m_fragmentSelection.isHidden()) {
                m_fragmentSelection.isVisible();
            }
            return;
        }
        super.hideMediaAd();
        // Stops playback and clears the screen-advert flag before re-issuing the media request
        // with argument 1.
        hideMediaAdNotRestart();

        if (m_fragmentSelection != null&&!m_fragmentSelection.isHidden()) {
            m_fragmentSelection.isVisible();
        }

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Unlike hideMediaAd, this skips the base call and the follow-up reqShowOrHideAdMedia. With
     * screen protection on it only stops the media and clears the UICommon flag.
     */
    private void hideMediaAdNotRestart() {
        if (m_fragmentSelection != null&&!m_fragmentSelection.isHidden()) {
            m_fragmentSelection.isVisible();
        }
        if (!TcnShareUseData.getInstance().isShowScreenProtect())
            return;
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    @Override
    protected void OnHandShipping(int retType) {
        // After the base shipping handling, both balance displays are refreshed, since the payment
        // may have changed the balance and the available change.
        super.OnHandShipping(retType);
        setBalance();
        setCanGiveBalance();
    }
}
