/*
 * Runs the landscape goods screen with a shopping cart. It is a lazily created singleton that
 * binds the activity's title bar, ad surfaces, function buttons and language flags, then turns
 * controller events from TcnVendIF into toasts, payment, shipping, heating, change and USB-copy
 * dialogs. onResume registers VendListener and either posts ALIVE_COIL_GOODS at once or schedules
 * one slot-data retry six seconds later; ALIVE_COIL_GOODS then commits the goods-list fragment or
 * the keyboard fragment into goods_frame. onPause unregisters and drops both fragments, and
 * onDestroy tears down every dialog, surface callback and click listener. Cart counts reach the
 * badge through mHandler, and payment dialogs pause and restart the standby-ad timer as they show
 * and close.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tallanor.ui.view.Store;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.dialog.ShoppingCarGoodsListDialog;
import com.tallanor.vending.dialog.WmBalanceDialog;
import com.tallanor.vending.dialog.WmDialogSorF;
import com.tallanor.vending.dialog.WmLanguageDialog;
import com.tallanor.vending.dialog.WmOutDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.DialogPayWmShopCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.TextSurfaceView;

import controller.VendApplication;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/*****
 * 商品界面  横版 + 购物车
 ****/

public class ShopWMcarUIstandard extends ShopUIBase {
    /**
     * Log tag passed to every LoggerDebug and LoggerError call in this class.
     */
    private static final String TAG = "ShopWMcarUIstandard";

    /**
     * Set once by getInstance and never cleared here, so after onDestroy the same object, with
     * whatever fields were not nulled, serves the next onCreate.
     */
    private static ShopWMcarUIstandard m_Instance = null;

    /**
     * Handled by m_handler to attach and show the goods or keyboard fragment. It is posted from
     * onResume, from the delayed retry (message 8) and from event 1 while m_bHasData is still
     * false.
     */
    private static final int ALIVE_COIL_GOODS = 1;
    private static final int GOTO_BACKGROUND = 2;// 挪到后台，就是home键
    private static final int SHOWN_FULLSCREEN = 3;
    /**
     * Handled by m_handler to show the ship-success tips; the face-pay branches of events 380 and
     * 1001 also pass it to showResult.
     */
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

    /**
     * Created by getFragmentTransaction only when the screen is not the SCREEN_INCH[1] size and
     * shopping is enabled. It receives mHandler so cart changes can update the badge. It is nulled
     * in onPause, so each resume builds a fresh one.
     */
    private FragmentSelectionWmCarUI m_fragmentSelection = null;// 商品列表

    /**
     * Created on the first help click and reused afterwards; its show and dismiss listeners pause
     * and restart the standby-ad timer like the payment dialogs do.
     */
    private DialogHelpY m_DialogHelp = null;//帮助界面

    /**
     * Scrolling advert text. Its content comes from initTextAd. onResume makes it visible through
     * initView, and onPause hides it and stops its loop.
     */
    private TextSurfaceView m_TextSurfaceView = null;

    /**
     * Keyboard dialog used on larger screens while shopping is enabled. Keypad events 725 to 737
     * are forwarded to it and to m_fragmentVerify, whichever exists.
     */
    DialogVerifyY m_DialogVerify = null;

    /**
     * Each of these popup fields is overwritten with a new instance by its own show method
     * (wmBalance, logindSanF, setWmLanguage, setwmOutDialog), so the field only tracks the most
     * recent popup. Events 311 and 16 cancel the balance popup, and events 16 and 17 cancel
     * wmOutDialog.
     */
    WmBalanceDialog wmBalanceDialog;
    WmDialogSorF wmDialogSorF;
    WmLanguageDialog wmLanguageDialog;
    WmOutDialog wmOutDialog;

    /**
     * Last temperature text from event 191. It reads "-℃" until the first reading arrives, and
     * setNationalFlag reuses it to rebuild the temperature label after a language switch.
     */
    String wendu = "-℃";
    /**
     * Gates the one-time heating step of event 380, status 7, for the special board types. It
     * starts true, is set true again by takeAwayGoodsMenu and events 16 and 17, and is set false
     * after that step runs once.
     */
    private boolean isB = true;
    /**
     * Device default language, read in onResume. A value of "ru" shrinks title and button text to
     * size 18.
     */
    String locale = null;
    /**
     * Default passed to Store.getInt for "type" in initView. With -1 none of the type branches
     * match, so the flag backgrounds are left as they are.
     */
    int ltype = -1;
    int languagetypes = -1;
    /**
     * Chooses the flag set. With 1 the flags show the first image set and map to zh, en and fr;
     * with 2 they show the second set and map to ru, it and es. initView refreshes it from
     * getItemLanguage.
     */
    int national_flag = 1;
    private int currentLanguage = -1;

    /**
     * Cart button. It opens the cart list dialog, or sends an empty-cart message when the cart has
     * no items.
     */
    private Button function_bar_btn_shopping;
    /**
     * Cart count badge. It is hidden whenever the count is zero or less, and set from
     * CommualCarData or from mHandler messages.
     */
    private TextView shopping_shu_text;

    private TextView key_board_tv;//键盘
    private LinearLayout keyb_layout;//键盘布局

    // 购物车
    private LinearLayout shopping_layout;
    private ImageView shoopping_car_image;
    private RelativeLayout wm_relat_layout;

    /**
     * Created on the first cart click and reused afterwards. Event 15 clears and dismisses it when
     * shipping starts.
     */
    private ShoppingCarGoodsListDialog shoppingCarGoodsListDialog = null;// 购物车展示列表界面
    /**
     * Cart payment dialog. It is created the first time the cart list reports a pay click and
     * reused afterwards. backMainMenu, dismissAllDialog, showDialogPay and event 15 dismiss it.
     */
    private DialogPayWmShopCar payWmShoppingCart = null;//"确定支付"的界面

    // 购物车数量显示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                shopping_shu_text.setVisibility(View.VISIBLE);
                shopping_shu_text.setText("" + msg.arg1);
            }
            if (msg.what == 2) {
                shopping_shu_text.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Main screen handler. It handles fragment attach (ALIVE_COIL_GOODS), ship-success tips and
     * the delayed slot-data retry (message 8). onPause and onDestroy drop every pending message on
     * it.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case ALIVE_COIL_GOODS: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
                // Slot data arriving ends any standby ad and restarts the goods list auto-scroll
                // timer.
                hideMediaAd();
                // Stops the loading shimmer started in onResume, because goods are now available.
                if (m_Shimmer != null && m_Shimmer.isAnimating()) {
                    m_Shimmer.cancel();
                }
                if (m_ShimmerTextView != null) {
                    m_ShimmerTextView.setVisibility(View.GONE);
                }
                selectButtonShop();
                // Creates or re-adds the fragment that the branch below shows. The transaction
                // comes back uncommitted, so every path below must commit it for the fragment to
                // appear.
                FragmentTransaction fragmentTransaction = getFragmentTransaction();
                // Once set, further event 1 notifications no longer post ALIVE_COIL_GOODS during
                // this resume.
                m_bHasData = true;
                // Uses the same test as getFragmentTransaction, so the fragment shown is the one
                // that was just added: the goods list on larger screens with shopping enabled,
                // otherwise the keyboard fragment.
                if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                    if (m_fragmentSelection != null) {
                        fragmentTransaction.show(m_fragmentSelection).commit();
                    }
                } else {
                    m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN");
                    selectKeyboard();
                    if (m_fragmentVerify != null) {
                        fragmentTransaction.show(m_fragmentVerify).commit();
                    }
                }
                break;
            }
            case SHOW_SHIPSUCCESS_DIALOG:
                // Cleared before the tips so that later backMainMenu calls dismiss the payment
                // dialogs again instead of leaving them up.
                UICommon.getInstance().setShipSuccessed(false);
                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
                shipSuccessTips();
                break;
            case 8:// 再次查询货道数据
                // Single retry, scheduled six seconds after onResume found no slots. If the count
                // is still zero or the list is empty, nothing posts message 8 again and the screen
                // waits for event 1.
                m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
                if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
                    // Removing any queued copy first keeps one pending ALIVE_COIL_GOODS at a time,
                    // so the fragment transaction is not built and committed twice.
                    m_handler.removeMessages(ALIVE_COIL_GOODS);
                    m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * These four listener objects are created once per instance, so register and unregister calls,
     * and dialog listener attach and detach calls, refer to the same objects.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one instance.
     */
    public static synchronized ShopWMcarUIstandard getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopWMcarUIstandard();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct mainActivity) {
        super.onCreate(mainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a language change takes effect on the next resume through
        // initView's "ru" check.
        locale = Locale.getDefault().getLanguage();
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");

        // 注册回调接口
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // 快速设置指引单
        showQuickSetupGuide();

        // Reset so an event 1 that arrives before data has been shown still triggers
        // ALIVE_COIL_GOODS.
        m_bHasData = false;

        initView();

        // Clears the face-pay flag so takeAwayGoodsMenu and events 16, 380 and 1001 take their
        // normal paths.
        isAliOpanFace = false;
        // 查询背景数据
        TcnVendIF.getInstance().queryImagePathList();

        // TitleBar 信息
        initTitleBar();

        // 界面设置
        initShowBitmap();
        // 播放文字广告
        initTextAd();
        // 余额
        setBalance();

        // Example: a count of 0 or a null or empty slot list starts the shimmer and posts message
        // 8 with a 6000 ms delay; a count of 12 with a non-empty list posts ALIVE_COIL_GOODS at
        // once.
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            m_handler.removeMessages(ALIVE_COIL_GOODS);
            m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
        } else {
            if (m_ShimmerTextView != null) {
                m_Shimmer.start(m_ShimmerTextView);
            }
            m_handler.removeMessages(8);
            m_handler.sendEmptyMessageDelayed(8, 6000);
        }

    }

    @Override
    public void onPause() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");
        // 移除信息接口
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        removeFragment();

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);// 隐藏文字广告
            m_TextSurfaceView.setLoop(false);
        }
        
        if (m_handler != null) {
            // Passing null removes every queued message and callback, including the delayed
            // message 8.
            m_handler.removeCallbacksAndMessages(null);
        }

        // Nulled so getFragmentTransaction builds new fragment objects on the next resume instead
        // of re-showing removed ones.
        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }
        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }
        
        // Dropped here; getFragmentTransaction fetches it again from the activity when it is next
        // needed.
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }

    }

    @Override
    public void onDestroy() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        super.onDestroy();
        // 移除信息接口
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Reverses setMainActivityCreated(true) from initCreatView.
        TcnShareUseData.getInstance().setMainActivityCreated(false);
        // Restores the system bar that initCreatView hid.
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

        if (payWmShoppingCart != null) {
            payWmShoppingCart.setOnDismissListener(null);
            payWmShoppingCart.setOnShowListener(null);

            if (payWmShoppingCart.isShowing()) {
                payWmShoppingCart.dismiss();
            }

            payWmShoppingCart.deInit();
            payWmShoppingCart = null;
        }

        if (shoppingCarGoodsListDialog != null) {
            shoppingCarGoodsListDialog.setOnDismissListener(null);
            shoppingCarGoodsListDialog.setOnShowListener(null);

            if (shoppingCarGoodsListDialog.isShowing()) {
                shoppingCarGoodsListDialog.dismiss();
            }

            shoppingCarGoodsListDialog = null;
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

        // Unregisters the four surfaces that initCreatView handed to UICommon, so UICommon no
        // longer drives surfaces of a destroyed activity.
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

        // 文字滚动
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setLoop(false);
            m_TextSurfaceView = null;
        }

        // Click listeners are detached before the button references are dropped, so the shared
        // ButtonClickListener is not left attached to these buttons.
        if (m_ButtonShopp != null) {
            m_ButtonShopp.setOnClickListener(null);
            m_ButtonShopp = null;
        }

        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (function_bar_btn_shopping != null) {
            function_bar_btn_shopping.setOnClickListener(null);
            function_bar_btn_shopping = null;
        }

        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }

        if (open_door != null) {
            open_door.setOnClickListener(null);
            open_door = null;
        }

        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
        }

        // Remaining view and helper references are cleared, because the singleton outlives the
        // activity they belong to.
        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentVerify = null;

        m_LoadingDialog = null;
        m_GoodsLayout = null;
        m_main_balance = null;
        m_main_temperature = null;
        m_main_time = null;
        m_Shimmer = null;
        m_main_machine_id = null;
        main_signal = null;
        m_fragmentManager = null;
        m_OutDialog = null;
        m_LoadingDialog = null;

    }

    // 加载初始化控件
    @Override
    void initCreatView(MainAct mainActivity) {
        // UICommon is given the activity and the application before init, and the later surface
        // registrations go through it.
        UICommon.getInstance().setContentViewMainActivity(mainActivity);
        UICommon.getInstance().setApplication((VendApplication) mainActivity.getApplication());
        UICommon.getInstance().init(mainActivity.getApplicationContext(), mainActivity);

        // Hides the system bar; onDestroy shows it again.
        TcnVendIF.getInstance().hideSystemBar();
        TcnShareUseData.getInstance().setMainActivityCreated(true);

        wm_relat_layout = (RelativeLayout) mainActivity.findViewById(R.id.wm_relat_layout);

        // 购物车图标及列表购物车
        shopping_layout = (LinearLayout) mainActivity.findViewById(R.id.shopping_layout);
        shoopping_car_image = (ImageView) mainActivity.findViewById(R.id.shoopping_car_image);
        function_bar_btn_shopping = (Button) mainActivity.findViewById(R.id.function_bar_btn_shopping);
        shopping_shu_text = (TextView) mainActivity.findViewById(R.id.shopping_shu_text);

        // Sets the initial badge from the stored cart. Example: a count of 2 shows "2", and a
        // count of 0 hides the badge.
        int num = CommualCarData.getInstall().getNum();
        if (num <= 0) {
            shopping_shu_text.setVisibility(View.GONE);
        } else {
            shopping_shu_text.setVisibility(View.VISIBLE);

            if (shopping_shu_text != null) {
                shopping_shu_text.setText(num + "");
            }
        }

        /**
         * Title bar
         */
        // 从底部UI获取得到
        main_title_bar_layout = (RelativeLayout) mainActivity.findViewById(R.id.main_title_bar_layout);

        if (main_title_bar_layout != null) {
            // 设置为黑色背景
            main_title_bar_layout.setBackgroundColor(Color.BLACK);
        }

        m_main_machine_id = (TextView) mainActivity.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) mainActivity.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) mainActivity.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) mainActivity.findViewById(R.id.title_bar_time);
        main_signal = (ImageView) mainActivity.findViewById(R.id.title_bar_signal);

        // 监听
        m_main_machine_id.setOnClickListener(m_ClickListener);
        if (function_bar_btn_shopping != null)
            function_bar_btn_shopping.setOnClickListener(m_ClickListener);

        /*** 机器ID */
        if ("ru".equals(locale)) {
            if (m_main_machine_id != null) {
                m_main_machine_id.setTextSize(18);// 字号小一些
            }

            if (m_main_balance != null) {
                m_main_balance.setTextSize(18);// 字号小一些
            }
            if (m_main_temperature != null) {
                m_main_temperature.setTextSize(18);// 字号小一些
            }
            if (m_main_time != null) {
                m_main_time.setTextSize(18);// 字号小一些
            }
            if (key_board_tv != null) {
                key_board_tv.setTextSize(18);// 字号小一些
            }

        }

        // 视频、图片、滚动字 横放
        m_surface_advert_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video);
        // Each surface is registered with UICommon, which plays adverts and standby media on it;
        // onDestroy removes these registrations.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        // 待机界面
        m_surface_standby_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_GoodsLayout = (LinearLayout) mainActivity.findViewById(R.id.main_goods_layout);

        // 门控开关
        if (TcnShareUseData.getInstance().getShopUIType() == 48) {
            open_door = (Button) mainActivity.findViewById(R.id.open_door);
            TcnVendIF.getInstance().LoggerDebug(TAG, "-显示门控开关-");
            if (open_door != null)
                open_door.setOnClickListener(m_ClickListener);
        }

        m_ButtonShopp = (Button) mainActivity.findViewById(R.id.function_bar_btn_shopp);
        if (m_ButtonShopp != null)
            m_ButtonShopp.setOnClickListener(m_ClickListener);

        m_ButtonKeyboard = (Button) mainActivity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null)
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);

        // The keyboard layout shares m_ClickListener, but its id matches none of the branches
        // there, so a tap only builds a fragment transaction without committing it.
        keyb_layout = (LinearLayout) mainActivity.findViewById(R.id.keyb_layout);
        if(keyb_layout != null)
        	keyb_layout.setOnClickListener(m_ClickListener);

		m_ButtonHelp = (Button) mainActivity.findViewById(R.id.function_bar_btn_help);
		if (m_ButtonHelp != null)
			m_ButtonHelp.setOnClickListener(m_ClickListener);

		// All three language flags route to setNationalFlag with index 1, 2 or 3 through
		// ButtonClickListener.
		languageone_img = (ImageView) mainActivity.findViewById(R.id.languageone_img);
		if (languageone_img != null)
			languageone_img.setOnClickListener(m_ClickListener);

		languagetwo_img = (ImageView) mainActivity.findViewById(R.id.languagetwo_img);
		if (languagetwo_img != null)
			languagetwo_img.setOnClickListener(m_ClickListener);

		languagethree_img = (ImageView) mainActivity.findViewById(R.id.languagethree_img);
		if (languagethree_img != null)
			languagethree_img.setOnClickListener(m_ClickListener);

        // 广告字
        m_TextSurfaceView = (TextSurfaceView) mainActivity.findViewById(R.id.main_text_sfv);
        if (m_TextSurfaceView != null) {
            // The text scrolls right to left and moves one step every 100 ms, with a font size of
            // 20.
            m_TextSurfaceView.setMove(true);// true 从右向左移动
            m_TextSurfaceView.setSpeed(100);// 文字移动速度,100毫秒移动一次位置
            m_TextSurfaceView.setFontSize(20);
        }

        // 加载动画
        m_ShimmerTextView = (ShimmerTextView) mainActivity.findViewById(R.id.goods_shimmer_tv_loading);
        // A single shimmer with a 3000 ms cycle. onResume starts it when no slot data exists yet,
        // and ALIVE_COIL_GOODS cancels it.
        m_Shimmer = new Shimmer();
        if (m_Shimmer != null) {
            m_Shimmer.setDuration(3000);
        }

        // 注册回调接口
        TcnVendIF.getInstance().registerListener(m_vendListener);

    }

    /**
     * Rebuilds the machine ID label from the current-language resource string plus the machine ID.
     * It is called on resume, on event 81 and after a language switch.
     */
    protected void initTitleBar() {
        // TitleBar 信息
        if (m_main_machine_id != null) {
            m_main_machine_id.setTextSize(16);
            m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }

    }

    private void setCarnum(int countCar) {
    }

    private void showCar() {// UI回调
    }

    /**
     * Looks up the slot's coil info and adds it to the cart through the goods fragment. Event 455
     * calls this only when its result is 0.
     */
    private void showCar(int TaiCoilNo) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + TaiCoilNo);
        m_fragmentSelection.addcars(TcnVendIF.getInstance().getCoilInfo(TaiCoilNo));

    }

    /***
     * 恢复UI 数据设置
     */
    protected void initView() {
        String language = Store.getLanguageLocal(m_MainActivity);// 语言
        // The stored "type" picks the highlighted flag: 1 highlights the first flag, 2 the second
        // and 3 the third, each time setting the other two to white. Example: type 2 gives
        // languagetwo_img the button background.
        int type = Store.getInt(m_MainActivity, "type", ltype);

        national_flag = TcnShareUseData.getInstance().getItemLanguage();// 语言
        TcnVendIF.getInstance().LoggerDebug(TAG, locale + "背景:=" + type + ",national_flag=" + national_flag + ",当前语言=" + language);

        // "ru" is tested against the device locale, while "en" and "fr" are tested against the
        // language saved in Store, so the two checks can disagree.
        if ("ru".equals(locale)) {
            if (m_ButtonKeyboard != null) {
                m_ButtonKeyboard.setTextSize(18);// 字号小一些
            }
            if (function_bar_btn_shopping != null) {
                function_bar_btn_shopping.setTextSize(18);// 字号小一些
            }
            if (m_ButtonShopp != null) {
                m_ButtonShopp.setTextSize(18);// 字号小一些
            }
            if (m_ButtonHelp != null) {
                m_ButtonHelp.setTextSize(18);// 字号小一些
            }

        } else if ("en".equals(language) || "fr".equals(language)) {

            /*** 机器ID */
            if (m_main_machine_id != null) {
                m_main_machine_id.setTextSize(18);// 字号小一些
            }

            if (m_main_balance != null) {
                m_main_balance.setTextSize(18);// 字号小一些
            }
            if (m_main_temperature != null) {
                m_main_temperature.setTextSize(18);// 字号小一些
            }

            if (m_ButtonKeyboard != null) {
                m_ButtonKeyboard.setTextSize(18);// 字号小一些
            }
            if (function_bar_btn_shopping != null) {
                function_bar_btn_shopping.setTextSize(18);// 字号小一些
            }
        }
		// Any national_flag value other than 1 or 2 leaves the flag images unchanged.
		if (national_flag == 1) {
			if (languageone_img != null) {
				languageone_img.setImageResource(R.drawable.wmchina);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setImageResource(R.drawable.wmmg);
			}
			if (languagethree_img != null) {
				languagethree_img.setImageResource(R.drawable.wmfg);
			}
		} else if (national_flag == 2) {
			if (languageone_img != null) {
				languageone_img.setImageResource(R.drawable.wmels);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setImageResource(R.drawable.wmedl);
			}
			if (languagethree_img != null) {
				languagethree_img.setImageResource(R.drawable.wmxby);
			}
		}
		if (type == 1) {
			if (languageone_img != null) {
				languageone_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
			if (languagethree_img != null) {
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
		} else if (type == 2) {
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languageone_img != null) {
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if (languagethree_img != null) {
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
		} else if (type == 3) {
			if (languagethree_img != null) {
				languagethree_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languageone_img != null) {
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
		}

        // Labels are reloaded from resources so they match the language chosen since the last
        // resume.
        if (m_ButtonKeyboard != null)
            m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
        if (function_bar_btn_shopping != null)
            function_bar_btn_shopping.setText(R.string.app_spcars);

        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.VISIBLE);// 显示文字广告
        }

        TcnShareUseData.getInstance().isShowShopping();

        // Ends the standby ad and restarts the goods scroll timer when the screen comes back.
        hideMediaAd();
    }

    /***
     * 滚动字数据获取
     */
    protected void initTextAd() {
        // 启动广告字
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());// 设置文字内容
        }

    }

    /**
     * Returns the screen to the goods list after a sale ends. While the ship-success flag is set,
     * the payment dialogs stay open so the 7-inch success animation from event 16 is not cut off;
     * the shipping, loading and success dialogs close in every case.
     */
    private void backMainMenu() {
        // 界面复位到商品列表界面
        setBalance();

        if (m_DialogPay != null) {
            if (!UICommon.getInstance().isShipSuccessed())
                m_DialogPay.dismiss();
        }
        if (payWmShoppingCart != null) {
            if (!UICommon.getInstance().isShipSuccessed())
                payWmShoppingCart.dismiss();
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

    /***
     * Balance 设置 钱包
     *
     */
    private void setBalance() {
        // Returns early when the title bar has no balance view.
        if (m_main_balance == null) {
            return;
        }

        // 小于等于0不需要显示
        String balance_str = TcnVendIF.getInstance().getBalance();
        if ((balance_str != null) && (balance_str.length() > 0) && (Double.valueOf(balance_str) > 0)) {
            m_main_balance.setVisibility(View.VISIBLE);
            m_main_balance.setTextSize(16);
            m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
        } else {
            m_main_balance.setVisibility(View.GONE);
        }
    }


    // 取货界面提示
    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int shipResult, String taskNo) {
        super.takeAwayGoodsMenu(cEventInfo, shipResult, taskNo);

        if (isAliOpanFace) {
            // 刷脸支付不走以下逻辑
            return;
        }

        String boardtype = TcnShareUseData.getInstance().getBoardType();
        // Re-arms the one-time heating step of event 380, status 7, for the next sale.
        isB = true;
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)// 三餐盒饭的
                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)// 包子机
                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype) // 烤肠机的
                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {// 关柱间程序
            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-加热完成取出食品 --" + boardtype + isB);
            // 弹出弹框
            ShipmentOutFinishDialog shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
            shipmentOutFinishDialog.setShowTime(2);
            shipmentOutFinishDialog.show();
            return;
        }

        // Example: taskNo "A12" with shipResult 1 sets the dialog title to "A12". Event 93 passes
        // null and 0, so it gets the generic receive-goods title.
        if (taskNo != null && taskNo.length() >= 1 && shipResult >= 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), taskNo);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(taskNo);
            }

        } else {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        }

        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    // 设置背景
    private void initShowBitmap() {
        // 显示背景
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /***
     * 按键选择之后处理
     *
     */
    private void selectButtonShop() {
        if (m_ButtonShopp == null) {
            return;
        }
        m_ButtonShopp.setSelected(true);// 设置选中 选中了商品按钮
        m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /***
     * 键盘 按键选择之后处理
     *
     */
    private void selectKeyboard() {
        if (m_ButtonKeyboard == null) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);// 设置选中 选中了键盘按钮
    }

    /**
     * Does nothing until getFragmentTransaction has set m_fragmentManager, for example on a pause
     * before any slot data arrived.
     */
    private void removeFragment() {
        if (m_fragmentManager != null) {
            FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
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
     * 选取商品
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
        // 判断是否小屏 隐藏处理
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (m_fragmentSelection == null) {
                m_fragmentSelection = new FragmentSelectionWmCarUI(900, 450, mHandler, m_MainActivity);
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
            } else if (!m_fragmentSelection.isAdded()) {
                fragmentTransaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionWmCarUI(900, 450, mHandler, m_MainActivity);
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
            }
        } else {
            if (m_fragmentVerify == null) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                fragmentTransaction.remove(m_fragmentVerify);
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }
        return fragmentTransaction;
    }

    /**
     * 弹出错误提示，确定后通知控制端
     */
    private void DisplayError(int resourceId) {

        // 通知提示
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(resourceId);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        return;
    }

    /**
     * 关闭所有窗口
     */
    private void dismissAllDialog() {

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

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }

        if (shoppingCarGoodsListDialog != null) {
            shoppingCarGoodsListDialog.dismiss();
        }

        if (payWmShoppingCart != null) {
            payWmShoppingCart.dismiss();
        }
    }

    /**
     * Event 19 calls this. It returns when shopping is disabled or the activity is finishing.
     * Otherwise it closes the other dialogs, then re-shows the existing payment dialog or creates
     * one: DialogPayBeep when beep pay is open, otherwise DialogPayWm.
     */
    private void showDialogPay() {
        //弹出支付界面
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isShowShopping: " + TcnShareUseData.getInstance().isShowShopping() + " isFinishing: " + m_MainActivity.isFinishing());
        isAliOpanFace = false;
        //弹出支付等窗口
        boolean isShowing = TcnShareUseData.getInstance().isShowShopping();
        if (!isShowing) {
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
        if (shoppingCarGoodsListDialog != null) {
            shoppingCarGoodsListDialog.dismiss();
        }

        if (payWmShoppingCart != null) {
            payWmShoppingCart.dismiss();
        }

        // The dialog type is fixed when it is first created, so a beep-pay setting changed later
        // only applies after onDestroy nulls m_DialogPay.
        if (m_DialogPay != null) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else {
                    if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                        m_DialogPay = new DialogPayBeep(m_MainActivity);
                    } else {
                        m_DialogPay = new DialogPayWm(m_MainActivity);
                    }
                }

                // Attaching these listeners makes the payment dialog pause the standby-ad timer
                // while it is shown and restart it when it closes.
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }

        // Only control types 14 and 15 offer heating, and only when cash pay is open and the
        // selected slot has a heat time above zero. Example: a heat time of 0 shows no
        // ChooseHeatingDialog.
        String boardtype = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)// 三餐盒饭的
                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)) {// 包子机 加热时间只用这两个机型
            //选择加热
            Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
            boolean ispayopen = TcnShareUseData.getInstance().isCashPayOpen();
            if (ispayopen && selectCoilInfo.getHeatTime() > 0){
                ChooseHeatingDialog chooseHeatingDialog = new ChooseHeatingDialog(m_MainActivity);
                chooseHeatingDialog.show();
            }
        }
    }

    // 显示快速设置指引单
    protected void showQuickSetupGuide() {
        boolean isShowSetInStandbyAdvert = TcnShareUseData.getInstance().isQuickSetupGuideOpen();// 是否显示

        if (isShowSetInStandbyAdvert && m_main_machine_id != null) {
            // 快速设置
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

    // 设置待机广告
    @Override
    protected void setStandbyAdvert(final boolean bIsShow) {
        // 获取待机界面显示模式,
        boolean bIsFillScreen = TcnShareUseData.getInstance().isFullScreen();// 待机界面是否为全屏显示
        if (bIsFillScreen) {// 待机文件 待机 包含 图片 视频 比例适应
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bIsShow) {
                        m_GoodsLayout.setVisibility(View.GONE);
                        showScree();
                    } else {
                        // 停止播放待机广告
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                        m_GoodsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {// 不全屏的时候 待机 包含 图片 文字滚动
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Read when the posted runnable runs, not when setStandbyAdvert is called.
                    boolean isFullScreen = TcnShareUseData.getInstance().isStandbyImageFullScreen();
                    if (isFullScreen) {// 全屏
                        if (bIsShow) {
                            // 停止播放广告
                            TcnVendIF.getInstance().stopPlayAdvert();
                            // 隐藏广告
                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.GONE);
                            }
                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.GONE);
                            }
                            m_GoodsLayout.setVisibility(View.GONE);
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

                            // 显示商品列表
                            m_GoodsLayout.setVisibility(View.VISIBLE);
                        }
                    } else {// 不是全屏
                        if (bIsShow) {
                            m_GoodsLayout.setVisibility(View.GONE);
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            // 显示商品列表
                            m_GoodsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                };
            });

        }
    }

    // 通用图片播放
    private void setPlayImage() {
        boolean bShowImage = TcnShareUseData.getInstance().isFullScreen();

        if (!bShowImage) {
            // 获取待机界面显示模式,
            boolean bIsScreenSaver = TcnShareUseData.getInstance().isShowScreenProtect();// 待机界面是否启动
            boolean bIsFillScreen = TcnShareUseData.getInstance().isStandbyImageFullScreen();// 待机界面是否为全屏显示
            boolean bIsShowingScreenAdvert = UICommon.getInstance().isScreenAdvertShowing();// 待机广告是否显示
            // 除非待机全屏广告正在显示，否则都切换播放
            if ((!bIsScreenSaver) || (!bIsFillScreen) || (!bIsShowingScreenAdvert)) {
                bShowImage = true;
            }
        }

        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }

        if (bShowImage) {
            // When nothing is playing, the image surface is hidden and then shown again, which
            // cycles its visibility.
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    // 通用视频播放
    private void setPlayVideo() {
        boolean bShowImage = TcnShareUseData.getInstance().isFullScreen();

        if (!bShowImage) {
            // 获取待机界面显示模式,
            boolean bIsScreenSaver = TcnShareUseData.getInstance().isShowScreenProtect();// 待机界面是否启动
            boolean bIsFillScreen = TcnShareUseData.getInstance().isStandbyImageFullScreen();// 待机界面是否为全屏显示
            boolean bIsShowingScreenAdvert = UICommon.getInstance().isScreenAdvertShowing();// 待机广告是否显示
            // 除非待机全屏广告正在显示，否则都切换播放
            if ((!bIsScreenSaver) || (!bIsFillScreen) || (!bIsShowingScreenAdvert)) {
                bShowImage = true;
            }
        }

        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }

        if (bShowImage) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    // 显示待机广告
    @Override
    public void showMediaAd() {
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        setStandbyAdvert(true);
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.cancelScrollTimerTask();
        }
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    // 隐藏待机广告，并重新开始计时
    @Override
    public void hideMediaAd() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.startScrollTimer(10000);
            }
            return;
        }
        super.hideMediaAd();
        hideMediaAdNotRestart();
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.startScrollTimer(10000);
        }
        // Asks TcnVendIF to restart its show-or-hide ad timing with argument 1, so the standby ad
        // can return after idle time.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    // 隐藏待机广告，不重新计时
    private void hideMediaAdNotRestart() {
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.cancelScrollTimerTask();
        }
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    // 出货成功提示
    void shipSuccessTips() {
        if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_DialogPay.isShowing() --");
                m_DialogPay.dismiss();
            }
            if (payWmShoppingCart != null && payWmShoppingCart.isShowing()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_payWmShoppingCart.isShowing() --");
                payWmShoppingCart.dismiss();
            }
            if (shoppingCarGoodsListDialog != null && shoppingCarGoodsListDialog.isShowing()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- shoppingCarGoodsListDialog.isShowing() --");
                shoppingCarGoodsListDialog.dismiss();
            }
            return;
        }
        super.shipSuccessTips(null);
    }

    // 清空购物车
    private void dismissGoodsCar() {
        CommualCarData.getInstall().cleanData();
    }

    @Override
    protected void OnHandShipping(int slotNo) {
        super.OnHandShipping(slotNo);
        setBalance();
    }

    // 监听接口
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
            case 9:
                TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                break;
            case 10:
                TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
                break;
            case 98:
                TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG); //余额提示和退款成功提示
                break;
            case 99:
            case 371:
            case 463:
                TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG); // 余额提示
                break;
            case 109:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                break;

            // Ordinary boards show a shipping OutDialog that is created once and re-labelled. The
            // special board types get a ShipmentOutFinishDialog instead.
            case 110: {// 开始出货
                String boardtype = TcnShareUseData.getInstance().getBoardType();
                if (TcnShareUseData.getInstance().getYsBoardType() != 2560
                        && !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)
                        && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)
                        && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype)
                        && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.app_notify_shipping));
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---0--");
                    }

                    m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
                    m_OutDialog.show();
                } else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                    new ShipmentOutFinishDialog(m_MainActivity).show();
                }
                break;
            }

            case 1: {// 货道数据
                int listData_count = cEventInfo.m_lParam1;
                TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + listData_count);
                m_listData_count = listData_count;// 获取需要的货道数

                // Only the first slot count after a resume triggers the fragment; later counts
                // just update m_listData_count.
                if (!m_bHasData) {// 还没有拿到数据，去拿数据
                    m_handler.removeMessages(ALIVE_COIL_GOODS);// 防止UI更新太多导致异常
                    m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                }
                break;
            }

            // Balance-changing events only refresh the title bar amount.
            case 14:
            case 49:
            case 78:
            case 79:
            case 80:
                setBalance();
                break;

            // The base class marks shipping first. Ordinary boards then close the cart dialogs and
            // show the WM shipping popup with the slot number. Special boards close every payment
            // dialog and turn refunds off.
            case 15: {// 出货中
                OnHandShipping(cEventInfo.m_lParam1);

                boolean bBoardType = false;
                String boardtype = TcnShareUseData.getInstance().getBoardType();
                if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                        || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)// 三餐盒饭的
                        || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)// 包子机
                        || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype) // 烤肠机的
                        || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {// 关柱间程序
                    bBoardType = true;
                }

                if (!bBoardType) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "----出货中B----");
                    if (payWmShoppingCart != null)
                        payWmShoppingCart.dismiss();
                    if (shoppingCarGoodsListDialog != null) {
                        shoppingCarGoodsListDialog.cleanCar();
                        shoppingCarGoodsListDialog.dismiss();
                    }

                    setwmOutDialog(cEventInfo.m_lParam1 + "");

                } else {
                    // 盒饭不需要进页面 去除界面即可
                    if (m_DialogPay != null) {
                        // Refunds are turned off before each dialog is closed, so closing it does
                        // not offer a refund for goods already shipping.
                        UICommon.getInstance().setCanRefund(false);
                        m_DialogPay.dismiss();
                    }
                    if (payWmShoppingCart != null) {
                        UICommon.getInstance().setCanRefund(false);
                        payWmShoppingCart.dismiss();
                    }
                    if (shoppingCarGoodsListDialog != null) {
                        UICommon.getInstance().setCanRefund(false);
                        shoppingCarGoodsListDialog.cleanCar();
                        shoppingCarGoodsListDialog.dismiss();
                    }
                }
                break;
            }

            // Closes the balance popup and re-arms isB. Face pay shows tips and returns. On 7-inch
            // screens the open payment dialog animates; otherwise the shipping dialogs close and
            // the full-screen success popup appears.
            case 16: {// 出货成功
                if (wmBalanceDialog != null) {
                    wmBalanceDialog.cancel();
                }
                isB = true;
                if (isAliOpanFace) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
                    shipSuccessTips(cEventInfo);
                    return;
                }
                if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--7寸小屏 --");
                    boolean bPayAnim = false;
                    if (m_DialogPay != null && m_DialogPay.isShowing()) {
                        // The ship-success flag stops backMainMenu from dismissing the animating
                        // dialog. Message 815 is queued 2000 ms later for the UI.
                        UICommon.getInstance().setShipSuccessed(true);
                        m_DialogPay.anim();
                        TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000L);
                        bPayAnim = true;
                    }
                    if (payWmShoppingCart != null && payWmShoppingCart.isShowing()) {
                        UICommon.getInstance().setShipSuccessed(true);
                        payWmShoppingCart.anim();
                        TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000L);
                    } else if (!bPayAnim) {
                        shipSuccessTips();
                    }
                } else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--大屏 出货成功--");
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-B出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);

                    if (m_OutDialog != null) {
                        m_OutDialog.cancel();
                    }

                    if (wmOutDialog != null) {
                        wmOutDialog.cancel();
                    }

                    logindSanF(1);
                }
                break;
            }

            // Closes both shipping dialogs and shows the full-screen popup with state 2, then
            // re-arms isB.
            case 17: {// 出货失败
                if (m_OutDialog != null) {
                    m_OutDialog.cancel();
                }
                if (wmOutDialog != null) {
                    wmOutDialog.cancel();
                }

                logindSanF(2);
                isB = true;

                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnShareUseData.getInstance().getBoardType());
                break;
            }

            /**
             * 故障
             */
            case 18:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                break;
            case 19:
                showDialogPay();
                break;
            case 20:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                dismissAllDialog();
                break;
            // Example: m_lParam1 5 toasts the slot label, 5 and the sold-out text. Zero or less
            // toasts only the sold-out text. Both paths then close the sales dialogs.
            case 21:// 售空
                if (cEventInfo.m_lParam1 > 0) {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                } else {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                }

                dismissAllDialog();
                break;
            case 22:
                TcnVendIF.getInstance().LoggerDebug(TAG, "--正在退币--：");
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                break;

            case 23:
                TcnVendIF.getInstance().LoggerDebug(TAG, "--退币成功--：");
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                break;

            // These ids are received but need no UI change on this screen.
            case 24:
            case 25:
            case 35:
            case 38:
            case 39:
            case 703:
            case 707:
            case 709:
                break;

            case 27:
            case 29:
            case 30:
            case 31:
            case 120:
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                break;

            // An empty or null message is skipped rather than shown as a blank toast.
            case 32:
            case 450:
                if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                }
                break;

            case 36:
            case 260:
            case 706:// 滚动字广告
                initTextAd();
                break;

            // m_lParam1 of 1 shows the standby ad; any other value hides it and restarts the idle
            // timing.
            case 37:
                if (cEventInfo.m_lParam1 == 1) {
                    showMediaAd();
                } else {
                    hideMediaAd();
                }
                break;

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

            case 47:
                dismissAllDialog();
                break;

            // On the user main board with version above 22 and a data type other than
            // DATA_TYPE[0], the reset is skipped. The other board path first hides a showing
            // standby ad, then resets.
            case 48:
                if (TcnVendIF.getInstance().isUserMainBoard()) {
                    if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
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

            case 51:
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                dismissAllDialog();
                break;

            case 66:
            case 72:
                setPlayVideo();
                break;

            case 71:
                setPlayImage();
                break;

            case 73: {// 背景图片
                Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                if (bitmap != null) {
                    m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                }
                break;
            }

            // m_lParam1 selects the network: 1 for wifi, 9 for ethernet, 0 for mobile. m_lParam2
            // gives levels 1 to 4, and any other level shows the zero-bar icon. m_lParam3 of 0
            // picks the plain icon, anything else the _b variant. Other network ids leave the icon
            // unchanged.
            case 74:// 网络信号
                if (1 == cEventInfo.m_lParam1) {// wifi
                    if (cEventInfo.m_lParam2 == 1) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
                    } else if (cEventInfo.m_lParam2 == 2) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
                    } else if (cEventInfo.m_lParam2 == 3) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
                    } else if (cEventInfo.m_lParam2 == 4) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
                    } else {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
                    }
                } else if (9 == cEventInfo.m_lParam1) {// 以太网
                    main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                } else if (cEventInfo.m_lParam1 == 0) {// 移动网络
                    if (cEventInfo.m_lParam2 == 1) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
                    } else if (cEventInfo.m_lParam2 == 2) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
                    } else if (cEventInfo.m_lParam2 == 3) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
                    } else if (cEventInfo.m_lParam2 == 4) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
                    } else {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
                    }
                }
                break;

            case 75:
                if (m_DialogHelp != null) {
                    m_DialogHelp.refsh();
                }
                break;

            case 77:
                // 更新时间
                m_main_time.setText(cEventInfo.m_lParam4);
                break;

            case 81:
                initTitleBar();
                break;

            case 90:
                backMainMenu();
                break;

            case 93:
                takeAwayGoodsMenu(cEventInfo, 0, null);
                break;

            case 94:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                dismissAllDialog();
                break;

            case 95:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                break;

            // Passes the slot value from m_lParam1 to the base one-key replenish handler.
            case 107:
                replenishWithOnekey(cEventInfo.m_lParam1);
                break;

            case 130:
            case 701:
                showCar();
                break;

            case 150:
                setPlayStandbyImage();
                break;

            case 151:
                setPlayStandbyVideo();
                break;

            // Example: m_lParam1 12 uses the slot-fault wording, and 1005 uses the slot-error
            // wording; both append the code from m_lParam2.
            case 158:
                if (cEventInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                }
                break;

            case 159:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                break;

            /*** USB 更新相关 */
            case 170:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(m_MainActivity);
                }
                m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                break;

            case 171:
                if (m_upProgress == null) {
                    break;
                }
                if (cEventInfo.m_lParam1 == 1) {
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                } else {
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                }
                m_upProgress.dismiss();
                break;

            case 172:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(m_MainActivity);
                }
                m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                break;

            case 173:
                if (m_upProgress != null) {
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                    }
                    m_upProgress.dismiss();
                }
                break;

            case 174:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(m_MainActivity);
                }
                m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                break;

            case 175:
                if (m_upProgress != null) {
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                }
                break;

            case 176:
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(m_MainActivity);
                }
                m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                break;

            case 177:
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
            case 280:
            case 451:
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                break;

            /**
             * 温度
             */
            case 191: {
                wendu = cEventInfo.m_lParam4;
                String language = Store.getLanguageLocal(m_MainActivity);// 语言
                if (language.equals("zh")) {
                    m_main_temperature.setText("温度：" + cEventInfo.m_lParam4);
                } else if (language.equals("en")) {
                    m_main_temperature.setText("temperature:" + cEventInfo.m_lParam4);
                } else if (language.equals("fr")) {
                    m_main_temperature.setText("température:" + cEventInfo.m_lParam4);
                } else {
                    m_main_temperature.setText("température:" + cEventInfo.m_lParam4);
                }
                break;
            }

            case 251:
            case 729:
                m_MainActivity.finish();
                break;

            // Shows the communication-wait dialog for 20 seconds; event 258 closes it early.
            case 257:
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                }
                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                m_OutDialog.setShowTime(20);
                TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---5--");
                m_OutDialog.show();
                break;

            case 258:
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;

            case 265:
                if (m_DialogSetDeviceInfo != null) {
                    m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                }
                break;

            case 270:
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                break;

            // Toasts the inserted amount with the unit price text, then passes the new total
            // balance to the base zBalance.
            case 310: {// 投纸币
                TcnVendIF.getInstance().LoggerDebug(TAG, "--投纸币--：" + cEventInfo.m_lParam4);
                setBalance();
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(),  TcnVendIF.getInstance().getToastTestSize());
                String balance_zong = TcnVendIF.getInstance().getBalance();
                TcnVendIF.getInstance().LoggerDebug(TAG, "-总金额：" + balance_zong);
                zBalance(balance_zong);
                break;
            }

            // The previous balance popup is cancelled first, so only one "+amount" popup is on
            // screen at a time.
            case 311: {// 现金回调
                if (wmBalanceDialog != null)
                    wmBalanceDialog.cancel();
                wmBalance("+" + cEventInfo.m_lParam4);
                setBalance();
                String balance_zong = TcnVendIF.getInstance().getBalance();
                TcnVendIF.getInstance().LoggerDebug(TAG, "-总金额：" + balance_zong);
                zBalance(balance_zong);
                break;
            }

            case 312: {// MDB 找币
                TcnVendIF.getInstance().LoggerDebug(TAG, "---MDB_BALANCE_CHANGE: 找钱会调用--：");
                setBalance();
                break;
            }

            // m_lParam1 of -1 toasts the change-return notice, and 0 toasts the text from
            // m_lParam4. Other values only fall through.
            case 313: {// 找纸币
                if (cEventInfo.m_lParam1 == -1) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币A--：");
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                } else if (cEventInfo.m_lParam1 == 0) {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币B--：");
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币C--：");
                    }
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                }
                break;
            }

            // For coins, an m_lParam1 of 0 with text only logs it, while empty text toasts change
            // success.
            case 314: {// 找硬币
                if (cEventInfo.m_lParam1 == -1) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币A--：");
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                } else if (cEventInfo.m_lParam1 == 0) {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币B--：" + cEventInfo.m_lParam4);
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币--c：");
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                    }
                }
                break;
            }

            case 318: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE_PAPER--");
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                break;
            }
            case 319: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE_COIN--");
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                break;
            }
            case 320: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE--");
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                break;
            }
            case 337: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "--COMMAND_SELECT_FAIL--");
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                break;
            }

            /***
             * 弹出过程中对应主板状态
             */
            case 380:// 升降机
                TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1=" + cEventInfo.m_lParam1);

                if (cEventInfo.m_lParam1 == 3) {
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                } else if (cEventInfo.m_lParam1 == 1) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                    if (isAliOpanFace) {
                        showResult(SHOW_SHIPSUCCESS_DIALOG, "", 2);
                        return;
                    }

                    // If a pickup dialog opened less than 1000 ms ago, its display time is cut to
                    // 1 instead of closing it at once. m_lCurrentShipShowTime comes from the base
                    // class.
                    if (m_shopSuccessDialog != null) {
                        if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
                            //意味出货界面刚打开，要隔一段时间才取消，不然影响体验
                            m_shopSuccessDialog.setShowTime(1);
                        } else {
                            m_shopSuccessDialog.dismiss();
                        }
                    }
                    if (m_LoadingDialog != null) {
                        if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000) {
                            //意味出货界面刚打开，要隔一段时间才取消，不然影响体验
                            m_LoadingDialog.setShowTime(1);
                        } else {
                            m_LoadingDialog.dismiss();
                        }
                    }
                } else if (cEventInfo.m_lParam1 == 8) {// 开始加热
                    String boardtype = TcnShareUseData.getInstance().getBoardType();
                    if (TcnShareUseData.getInstance().getYsBoardType() != 2560
                            && !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {
                        if (m_DialogPay != null && m_DialogPay.isShowing()) {
                            m_DialogPay.dismiss();
                        }

                        // 创建实例
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        // 更新界面显示  设置倒计时
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int)cEventInfo.m_lParam3,m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---2--");
                        m_OutDialog.show();
                        showMediaAd();// 先全屏
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-A加热開始 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                    }
                } else if (cEventInfo.m_lParam1 == 7) {// 加热中
                    // The special-board step runs once per sale, then isB turns false. The branch
                    // that re-shows the heating OutDialog is reached only after isB has been
                    // cleared.
                    if (isB) {
                        String boardtype = TcnShareUseData.getInstance().getBoardType();
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                                || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)// 三餐盒饭的--加热
                                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)// 包子机
                                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype) // 烤肠机的
                                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {// 关柱
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-B加热中 --");

                            TcnVendIF.getInstance().getSelectCoilInfo();

                            isB = false;
                        }
                    } else {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---3--");
                            m_OutDialog.show();
                        }
                    }
                } else if (cEventInfo.m_lParam1 == 9) {// 加热完成
                    String boardtype = TcnShareUseData.getInstance().getBoardType();
                    if (TcnShareUseData.getInstance().getYsBoardType() != 2560
                            && !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardtype)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardtype)) {
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---4--");
                            m_OutDialog.show();
                        }
                    } else {
                        TcnVendIF.getInstance().getSelectCoilInfo();
                    }
                }
                break;

            // Re-labels and shows the existing loading dialog for 60 seconds; without one, nothing
            // is shown.
            case 400:
                if (m_LoadingDialog != null) {
                    m_LoadingDialog.setLoadText("");
                    m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                    m_LoadingDialog.setShowTime(60);
                    m_LoadingDialog.show();
                }
                break;

            case 401:
                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                if (m_LoadingDialog != null) {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                    m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                    m_LoadingDialog.setShowTime(60);
                    m_LoadingDialog.show();
                }
                break;

            // The same shop-UI-type 48 check as initCreatView, so open_door is bound whenever it
            // is toggled here.
            case 405:// 门控开关显示
                if (TcnShareUseData.getInstance().getShopUIType() == 48) {
                    if (cEventInfo.m_lParam1 == 1) {
                        open_door.setVisibility(View.VISIBLE);
                    } else {
                        open_door.setVisibility(View.GONE);
                    }
                }
                break;

            // An m_lParam1 of -1 replaces the loading dialog with a 10-second OutDialog numbered
            // by m_lParam2. Any other value does the reverse and shows a 2-second loading dialog.
            case 433:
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

            // Add-to-cart result: 0 adds the slot's goods to the cart.
            case 455: {// 加入购物车
                int slotNo = cEventInfo.m_lParam1;
                int result = cEventInfo.m_lParam2;
                String msg = cEventInfo.m_lParam4;
                if (result == 0) {
                    showCar(slotNo);
                } else {
                    // A failure re-sends the message text with id 190, the same id that case 190
                    // here turns into a toast.
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, msg);
                }
                break;
            }

            case 461:
                TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
                break;

            case 462:
            case 465:
                TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                break;

            // Resets the screen before showing the message, so the toast appears over the goods
            // list.
            case 464:
                backMainMenu();
                TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                break;

            // Only a status of -1 produces a toast; other remote link states are ignored.
            case 470:// 远程连接状态
                if (-1 == cEventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                }
                break;

            case 600:
                UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                break;

            case 702:
                setCarnum(cEventInfo.m_lParam2);
                break;

            case 705:
                dismissGoodsCar();// 清空购物车
                break;

            /*** 二维码支付相关 */
            case 708:
                if (m_DialogPay != null) {
                    m_DialogPay.setBitmapPay();
                }
                break;

            /*** 键盘相关 */
            case 725:
            case 736:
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
            case 737:
                if (m_DialogVerify != null) {
                    m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                }
                if (m_fragmentVerify != null) {
                    m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                }
                break;

            // Pickup status, parallel to event 380. Status 3 opens the pickup menu, and status 1
            // closes the pickup dialogs at once, without the one-second grace period.
            case 1001:// 取货状态
                if (cEventInfo.m_lParam1 == 3) {
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                } else if (cEventInfo.m_lParam1 == 1) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                    if (isAliOpanFace) {
                        showResult(SHOW_SHIPSUCCESS_DIALOG, "", 1);
                        return;
                    }
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    if (m_shopSuccessDialog != null) {
                        m_shopSuccessDialog.dismiss();
                    }
                }
                break;

            default:
                addLister(cEventInfo);
            }

        }
    }

    /**
     * 支付界面显示后执行
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface arg0) {
            hideMediaAdNotRestart();// 不启动
        }
    }

    /**
     * 支付关闭后执行
     *
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface arg0) {
            hideMediaAd();// 启动广告页
        }
    }

    // 购物车按键处理
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            try {
                // Built for every click. Only the goods and keyboard branches commit it, so other
                // clicks leave it uncommitted.
                FragmentTransaction fragmentTransaction = getFragmentTransaction();
                if (R.id.function_bar_btn_shopp == id) {
                    if (m_fragmentSelection != null)
                        fragmentTransaction.show(m_fragmentSelection).commit();
                    selectButtonShop();
                } else if (R.id.function_bar_btn_keyboard == id) {
                    TcnVendIF.getInstance().LoggerError(TAG, "老键盘");
                    // Small screens and shopping-off mode use the embedded keyboard fragment.
                    // Otherwise a keyboard dialog is created once and reused.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {
                        fragmentTransaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    } else {
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerifyY(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    }
                } else if (R.id.function_bar_btn_help == id) {
                    TcnVendIF.getInstance().LoggerError(TAG, "幫助" + TcnVendIF.getInstance().getBalance());
                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogHelpY(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
					m_DialogHelp.show();
				} else if (R.id.languageone_img == id) {
					setNationalFlag(1);
				} else if (R.id.languagetwo_img == id) {
					setNationalFlag(2);
				} else if (R.id.languagethree_img == id) {
					setNationalFlag(3);
					TcnVendIF.getInstance().LoggerError(TAG, "国旗-3");
                } else if (R.id.title_bar_machine_id == id) {// 点击机器ID事件
                    AppToComControl.getInstance().sendMessage(205, -1, -1, null);
                } else if (R.id.function_bar_btn_shopping == id) {

                    // An empty or null cart sends the select-goods-first text as message 190 and
                    // opens nothing.
                    if (CommualCarData.getInstall().getListShop() == null || CommualCarData.getInstall().getListShop().size() < 1) {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,
                                m_MainActivity.getString(R.string.app_wm_select_goods_first));
                        return;
                    }

                    // The dialog is created once and shown again on each click. The pay listener
                    // is set again on each click, replacing the previous one.
                    if (shoppingCarGoodsListDialog == null) {
                        shoppingCarGoodsListDialog = new ShoppingCarGoodsListDialog(m_MainActivity, mHandler);
                        shoppingCarGoodsListDialog.show();
                    }

                    shoppingCarGoodsListDialog.show();
                    shoppingCarGoodsListDialog.setAddListener(new ShoppingCarGoodsListDialog.PayBtnClickListener() {
                        @Override
                        public void clickListener(boolean isPay) {
                            // On pay, the badge is refreshed from the stored count (0 hides it)
                            // before the cart payment dialog is shown.
                            if (isPay) {// true 立即更新界面

                                int num = CommualCarData.getInstall().getNum();
                                if (num <= 0) {
                                    shopping_shu_text.setVisibility(View.GONE);
                                } else {
                                    shopping_shu_text.setVisibility(View.VISIBLE);
                                    if (shopping_shu_text != null) {
                                        shopping_shu_text.setText(num + "");
                                    }
                                }

                                // 构建支付界面
                                if (payWmShoppingCart == null) {// 选择支付界面
                                    payWmShoppingCart = new DialogPayWmShopCar(m_MainActivity);
                                    payWmShoppingCart.show();
                                }
                                payWmShoppingCart.show();

                            }
                        }
                    });
                }

            } catch (Exception e) {
                m_MainActivity.finish();// 直接退出不需要再开
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }

    }

    /**
     * 重启应用
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainAct.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |//
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 出货结果全屏弹框
     *
     * @param state 1：出货成功 2：出货失败
     */
    public void logindSanF(int state) {
        wmDialogSorF = new WmDialogSorF(m_MainActivity, state);
        if (wmDialogSorF != null) {
            Window dialogWindow = wmDialogSorF.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
            p.dimAmount = 0f;//设置dialog 背景昏暗度
            dialogWindow.setAttributes(p);
            wmDialogSorF.show();// 显示对话框
        }

    }

    /**
     * WM 弹框余额 支付
     *
     * @param tie
     */
    public void wmBalance(String tie) {
        wmBalanceDialog = new WmBalanceDialog(m_MainActivity, tie);
        if (wmBalanceDialog != null) {
            Window dialogWindow = wmBalanceDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            p.dimAmount = 0f;//设置dialog 背景昏暗度
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.wmstyle);
            wmBalanceDialog.show();// 显示对话框
        }

    }

    /**
     * WM 语言选择弹框
     *
     */
    public void setWmLanguage() {
        wmLanguageDialog = new WmLanguageDialog(m_MainActivity,0);
        if (wmLanguageDialog != null) {
            Window dialogWindow = wmLanguageDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            p.dimAmount = 0f;//设置dialog 背景昏暗度
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.swipestyle);
            wmLanguageDialog.show();// 显示对话框
        }

    }

    /**
     * WM 自定义出货弹框
     *
     * @param flagout 货道号
     */
    public void setwmOutDialog(String flagout) {
        wmOutDialog = new WmOutDialog(m_MainActivity, flagout);
        if (wmOutDialog != null) {
            Window dialogWindow = wmOutDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            p.dimAmount = 0f;//设置dialog 背景昏暗度
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.swipestyle);
            wmOutDialog.show();// 显示对话框
        }

    }
    /**
     * 设置国旗对应的语言
     * @param i
     */
	public void setNationalFlag(int i) {
		if (national_flag == 1) {
			if (i == 1) {
				Store.setLanguageLocal(m_MainActivity, "zh", 1);// 中文
				if (languageone_img != null) {
					languageone_img.setBackgroundResource(R.drawable.app_vision_button);
				}
				if (languagetwo_img != null) {
					languagetwo_img.setBackgroundColor(Color.WHITE);
				}
				if (languagethree_img != null) {
					languagethree_img.setBackgroundColor(Color.WHITE);
				}
			} else if (i == 2) {
				Store.setLanguageLocal(m_MainActivity, "en", 2);// 英语
				if (languagetwo_img != null) {
					languagetwo_img.setBackgroundResource(R.drawable.app_vision_button);
				}
				if (languageone_img != null) {
					languageone_img.setBackgroundColor(Color.WHITE);
				}
				if (languagethree_img != null) {
					languagethree_img.setBackgroundColor(Color.WHITE);
				}
			} else if (i == 3) {
				Store.setLanguageLocal(m_MainActivity, "fr", 3);// 法语
				if (languagethree_img != null) {
					languagethree_img.setBackgroundResource(R.drawable.app_vision_button);
				}
				if (languageone_img != null) {
					languageone_img.setBackgroundColor(Color.WHITE);
				}
				if (languagetwo_img != null) {
					languagetwo_img.setBackgroundColor(Color.WHITE);
				}
			}

			// Posted after Store is updated, so subscribers that read the language get the new
			// one.
			EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
			if (m_ButtonKeyboard != null) {
				m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
				m_ButtonKeyboard.setTextSize(18);
			}

			if (function_bar_btn_shopping != null) {
				function_bar_btn_shopping.setText(R.string.app_spcars);
				function_bar_btn_shopping.setTextSize(18);
			}
			initTitleBar();
			setBalance();
			// Rebuilds the temperature label in the new language from the last reading kept in
			// wendu.
			m_main_temperature.setText(m_MainActivity.getString(R.string.ui_base_current_temperature) + wendu);
		} else if (national_flag == 2) {
			if (i == 1) {
				Store.setLanguageLocal(m_MainActivity, "ru", 1);// 俄语
			} else if (i == 2) {
				Store.setLanguageLocal(m_MainActivity, "it", 2);// 意大利语
			} else if (i == 3) {
				Store.setLanguageLocal(m_MainActivity, "es", 3);// 西班牙语
			}
			EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
		}

	}
}
