/*
 * Runs the full-screen fast-layout shop screen as a shared instance. onCreate inflates the layout
 * and binds the title-bar views, the function-bar buttons and the bottom list. onResume registers
 * the vend listener, rebuilds the bottom scrolling list, refreshes the title, background and
 * balance, and then either starts a loading shimmer or attaches the goods-selection fragment,
 * depending on whether alive-coil data exists. VendListener receives controller events and, by
 * event ID, updates the title bar, shows toasts, or opens and closes the shipping, loading,
 * USB-progress and payment dialogs held in fields shared with ShopUIBase. onPause unregisters the
 * listener and detaches the fragments, and onDestroy tears down each dialog and drops the view
 * references.
 */
package com.tallanor.vending.shopping.fast;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DialogHelpSnake;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopping.ShopUIBase;

/**
 * A static field holds the instance, so the view and dialog fields outlive any one activity. Each
 * handler therefore checks them for null, and onDestroy clears them.
 */
public class ShopUITypeFastShape extends ShopUIBase {
    private static final String TAG = "ShopUITypeFastShape";
    /**
     * Goods-selection fragment hosted in R.id.goods_frame. getFragmentTransaction creates it on
     * demand, and onPause sets it back to null so that the next resume builds a fresh one.
     */
    FragmentSelectionFastType m_fragmentSelection;
    private FrameLayout m_goods_frame;
    private RelativeLayout m_function_bar_layouts;
    //底部商品列表
    private RecyclerView main_bottom_rv;

    private RvAdapter mainRvAdapter;
    /**
     * Taken from the third parameter of event 130. When it reaches zero while the shopping cart is
     * on, a delayed message 705 is posted.
     */
    private int residueGoods = 0;//剩余商品数
    /**
     * Read once in initCreatView from shared settings, so a later settings change is only seen
     * after onCreate runs again.
     */
    private boolean isShopCar = false;//是否开启购物车
    /**
     * Replaced by a new instance on every resume in initRv. onDestroy stops its scrolling.
     */
    private GoodsRecyclerView goodsRecyclerView;//快货道无限滚动

    /**
     * Last alive-coil count. It is static, so its value is shared by every instance of this class.
     * onResume resets and re-reads it, and event 1 overwrites it.
     */
    private static int m_listData_count = 0;
    /**
     * Becomes true once initFragment has run. onResume resets it to false, so that if the coil
     * data is not ready yet, a later event 1 can still attach the fragment, but only once per
     * resume.
     */
    private boolean m_bHasData = false;
    private DialogHelpSnake m_DialogHelp;
    private DialogVerify m_DialogVerify;
    /**
     * Shipping dialog for the plain (non face-pay) flow of event 15. That flow replaces it with a
     * new dialog every time.
     */
    OutGoodsFastDialog outGoodsFastDialog = null;//出货动画dialog
    private Button m_ButtonHelp;
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    /**
     * The same listener object is registered in initCreatView and onResume and unregistered in
     * onPause and onDestroy. Unregister therefore receives exactly the object that register was
     * given.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Only setCarnum reads it. While it is null, cart-count updates from event 702 have no effect.
     */
    private TextView mainCarNum;

    //--------------------------------------------------- 实现单例---------------------------------------------------
    private static ShopUITypeFastShape m_Instance = null;

    /**
     * Creates the shared instance on the first call. Because the method is synchronized, two
     * threads calling it at the same moment cannot both see null and each build one.
     */
    public static synchronized ShopUITypeFastShape getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeFastShape();
        }

        return m_Instance;
    }

    //--------------------------------------------------- 实现单例 end---------------------------------------------------

    @Override
    public void onCreate(MainAct activity) {
        super.onCreate(activity);
        initCreatView(activity);
    }

    /**
     * Must run before onResume and before any event arrives. initTitleBar and the event-74 handler
     * use m_main_machine_id and main_signal without null checks, and those fields are bound here.
     */
    void initCreatView(MainAct activity){
        // The content view must be set first. Every findViewById below searches this layout, and
        // looking up an id the layout lacks returns null.
        activity.setContentView(R.layout.app_mainact_fast_full);
        UICommon.getInstance().init(activity.getApplication(), activity);
        TcnVendIF.getInstance().hideSystemBar();

        m_main_machine_id = (TextView) activity.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) activity.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) activity.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) activity.findViewById(R.id.title_bar_time);
        main_signal = (ImageView) activity.findViewById(R.id.title_bar_signal);

        //fragment start
        m_GoodsLayout = (View) activity.findViewById(R.id.goods_frame_layout);
        m_goods_frame = (FrameLayout) activity.findViewById(R.id.goods_frame);
        m_function_bar_layouts = (RelativeLayout) activity.findViewById(R.id.main_function_bar_layout);
        m_ButtonKeyboard = (Button) activity.findViewById(R.id.function_bar_btn_keyboard_snake);
        // The keyboard button may be absent from this layout. When it exists it still gets the
        // click listener even while hidden. INVISIBLE (not GONE) keeps its space in the function
        // bar.
        if (m_ButtonKeyboard != null) {
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_ButtonKeyboard.setVisibility(View.INVISIBLE);
            }

            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        m_ButtonHelp = (Button) activity.findViewById(R.id.function_bar_btn_help_snake);
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
        isShopCar = TcnShareUseData.getInstance().getOpenShopCar();//是否购物车

        //fragment end

        m_ShimmerTextView = (ShimmerTextView) activity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer animation plays on the loading text, in cycles of 3000 ms, until coil data
        // arrives and initFragment cancels it.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        main_bottom_rv = (RecyclerView) activity.findViewById(R.id.main_bottom_rv);//底部快货道无限滚动

        // onResume registers the listener again. That call is what restores events after onPause
        // has unregistered it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // The guide dialog is posted to the view queue, so it appears after the rest of this
        // resume work has run.
        showQuickSetupGuide();
        // Cleared before the coil check below. If data is missing now, event 1 can still call
        // initFragment later.
        m_bHasData = false;

        //fragment start
        initView();

        TcnVendIF.getInstance().queryImagePathList();
        initTitleBar();//标题
        setBackgroundBitmap();//背景
        setBalance();//显示金额
        // The reset is followed at once by a fresh read of the current count from the controller.
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        // The null test comes before isEmpty, so a missing list does not throw. Example: a list of
        // 5 coils with a count of 5 attaches the fragment now. A null list, an empty list, or a
        // count of 0 or below starts the shimmer and waits for event 1.
        if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0 || TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            m_Shimmer.start(m_ShimmerTextView);
        } else {
            initFragment();
        }

        //fragment end

        //隐藏底部快货道
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1 * 1000, null);

    }

    @Override
    public void onPause() {
        super.onPause();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Must run before m_fragmentManager is nulled below, because removeFragment needs the
        // manager to build its transaction.
        removeFragment();

        if (m_Shimmer != null) {
            // Stops the loading animation and detaches its listener while the screen is paused.
            // The Shimmer object is kept for the next resume.
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        // Forces getFragmentTransaction to create and add a new selection fragment on the next
        // resume.
        m_fragmentSelection = null;

        // The verify fragment's view teardown is called directly, and the reference is dropped,
        // because removeFragment has just queued its removal.
        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistered again in case onDestroy is reached without a matching onPause call.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Undoes the hideSystemBar call made in initCreatView.
        TcnVendIF.getInstance().showSystembar();

        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopAllScroll();
        }

        // The listeners are detached before dismiss, so closing the dialog here does not call back
        // into this screen's listeners during teardown.
        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            // Each dialog is dismissed first, then deInit runs, and then the field is nulled. A
            // later event sees null and skips the dialog, or creates a new one.
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (outGoodsFastDialog != null) {
            outGoodsFastDialog.dismiss();
            outGoodsFastDialog.cancel();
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
            m_DialogHelp.dismiss();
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

        // Each click listener is an inner-class object that holds a reference to this instance.
        // Detaching it stops the button and the screen from referencing each other.
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        // The static instance outlives the activity. Nulling these view and dialog references
        // keeps it from holding on to the destroyed activity's views.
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

    public FragmentSelectionFastType getM_fragmentSelection() {
        return m_fragmentSelection;
    }

    /**
     * Receives controller events and branches on m_iEventID. m_lParam1 to m_lParam3 are numeric
     * and m_lParam4 is text, and their meaning depends on the ID. Any ID without its own case goes
     * to addLister in the default branch.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                // The balance label and m_lParam4 appear on one line, and the refund-success text
                // on a second line.
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                // These IDs only refresh the title-bar balance from the controller's current
                // value.
                case 14:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                case 1: //QUERY_ALIVE_COIL
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // Stored before the check. initFragment then runs at most once per resume,
                    // because it sets m_bHasData to true.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        initFragment();
                    }
                    break;

                //出货中
                case 15:
                    // Runs the shared shipping handling first. The override below also refreshes
                    // the balance, and then the dialog flow depends on the face-pay mode.
                    OnHandShipping(cEventInfo.m_lParam1);
                    // Both face-pay modes go to shipmenting. The WeChat branch is also taken when
                    // forced WeChat face pay is set, even if isFaceWxOpen is false.
                    if (isAliOpanFace) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "出货中：isAliOpanFace");
                        shipmenting(cEventInfo);
                    } else if (isFaceWxOpen || TcnShareUseData.getInstance().getWxWxFaceForce()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "出货中：isFaceWxOpen 或者 getWxWxFaceForce");
                        shipmenting(cEventInfo);
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "出货中：其他");
                        if (m_DialogPay != null) {
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                            m_DialogPay.cancel();
                        }
                        // The previous shipping dialog is always closed and dropped here. So the
                        // null test below is true every time, and each event 15 builds a new
                        // dialog from the currently selected coil info, with the text from
                        // m_lParam4.
                        if (outGoodsFastDialog != null) {
                            outGoodsFastDialog.dismiss();
                            outGoodsFastDialog.cancel();
                            outGoodsFastDialog = null;
                        }

                        if (outGoodsFastDialog == null) {
                            outGoodsFastDialog = new OutGoodsFastDialog(m_MainActivity, TcnVendIF.getInstance().getSelectCoilInfo());
                            outGoodsFastDialog.setOnDismissListener(m_DismissListener);
                            outGoodsFastDialog.setText(0, cEventInfo.m_lParam4);
                            outGoodsFastDialog.show();
                        }
                    }
                    break;

                case 16: //COMMAND_SHIPMENT_SUCCESS
                    // Shipment success and failure only act in the face-pay modes. In the plain
                    // flow these two IDs are received but nothing else happens here.
                    if (isFaceWxOpen || TcnShareUseData.getInstance().getWxWxFaceForce()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "出货成功：COMMAND_SHIPMENT_SUCCESS");
                        shipSuccessTips(cEventInfo);
                    } else if (isAliOpanFace) {
                        shipSuccessTips(cEventInfo);
                    }
                    break;

                case 17: //COMMAND_SHIPMENT_FAILURE
                    if (isFaceWxOpen || TcnShareUseData.getInstance().getWxWxFaceForce()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "出货失败：COMMAND_SHIPMENT_FAILURE");
                        shipFail(cEventInfo);
                    } else if (isAliOpanFace) {
                        shipFail(cEventInfo);
                    }
                    break;

                case 18:
                    // The toast shows the slot number from m_lParam1 and the code text from
                    // m_lParam4, each after its label.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;

                case 19:
                    // Payment opens through showDialogPay only if WeChat face pay is off, or if it
                    // is on with pay info bound and, under forced face pay, both the camera SN and
                    // the business order number are set. Example: face pay on, info bound, force
                    // on, camera SN empty gives the "submit parameters" toast and dismisses any
                    // pay dialog.
                    if (TcnShareUseData.getInstance().isWXfacePay()) {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                            if (TcnShareUseData.getInstance().getWxWxFaceForce() && (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
                                || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                if (m_DialogPay != null) {
                                    m_DialogPay.dismiss();
                                }
                            } else {
                                showDialogPay();
                            }
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                            }
                        }

                    } else {
                        showDialogPay();
                    }
                    break;
                case 20: //无效货道
                    // An invalid slot closes the help, verify and pay dialogs after the toast.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                case 21: //有货道缺货
                    // A positive m_lParam1 puts the slot number into the sold-out text. Zero or a
                    // negative value shows the plain sold-out text.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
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

                // These IDs get their own empty case, so they stop here and never reach addLister
                // in the default branch.
                case 24:
                case 25:
                case 26:
                case 35:
                case 36:
                case 39:
                case 66:
                case 71:
                case 72:
                case 260:
                case 401:
                case 701:
                case 703:
                case 706:
                case 707:
                case 709:
                case 738:
                case 801:
                    break;

                case 27:
                case 29:
                case 30:
                case 31:
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 32:
                case 450:
                    // A toast is shown only for non-empty text. Null or "" is dropped silently.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 37: //SHOW_OR_HIDE_AD_MEDIA
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // Only the value 1 shows the ad. Any other value, including 0 or -1, hides it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                case 40: //SERIAL_PORT_CONFIG_ERROR
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    // Opens a modal error dialog. Its OK button sends message 206 through
                    // AppToComControl.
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
                    // On the user main board, the screen returns to the main menu unless
                    // isVersionMoreThan22 is true and the data type differs from DATA_TYPE[0]. In
                    // that case the event is ignored. On other boards, a showing screen ad is
                    // hidden first and then the screen returns to the main menu.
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
                    break;

                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;

                case 73:
                    setBackgroundBitmap();
                    break;

                case 74: //信号图标
                    // m_lParam1 chooses the icon family: 1 for the wifi icons, 9 for ethernet, 0
                    // for the signal icons. Any other value leaves the icon as it is. m_lParam2
                    // from 1 to 4 chooses the bar level, and other values fall back to the empty
                    // icon. An m_lParam3 of 0 picks the plain icon and anything else the _b
                    // variant. Example: 0, 3, 1 gives ic_qs_signal_full_3_b.
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
                        } else if (cEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
                        } else if (cEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
                        } else if (cEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
                        } else {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
                        }
                    } else if (9 == cEventInfo.m_lParam1) {
                        // Ethernet has a single icon, so m_lParam2 is not read here. Only
                        // m_lParam3 picks between the plain and the _b variant.
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
                        } else if (cEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
                        } else if (cEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
                        } else if (cEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
                        } else {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0 ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
                        }
                    }
                    break;

                case 75:
                    if (m_DialogHelp != null) {
                        // Only a help dialog that has been opened before is refreshed. Before the
                        // first help click the event is ignored.
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77:
                    Log.d(TAG, "TIME=" + cEventInfo.m_lParam4);
                    // The time label is set to null in onDestroy, so events arriving after that
                    // are skipped.
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 81: //刷新顶部标题栏信息
                    initTitleBar();
                    break;

                case 90:
                    backMainMenu();
                    break;

                case 93: //关门出货商品取走检测
                    // In the Alipay face mode the shipping dialog is cancelled. Otherwise the base
                    // take-away flow runs with 0 and no text.
                    if (isAliOpanFace) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                    } else {
                        takeAwayGoodsMenu(cEventInfo, 0, null);
                    }
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 109: //主板无响应
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                case 110: //正在出货   : COMMAND_FRAME_NUMBER_20
                    TcnVendIF.getInstance().LoggerDebug(TAG, "正在出货   : COMMAND_FRAME_NUMBER_20  " + cEventInfo.m_lParam1);
                    // The dialog is created once and reused. Its text is set again on every show,
                    // because other events reuse the same dialog with different text.
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;

                case 130: {
                    int slotNo = cEventInfo.m_lParam1;
                    int size = cEventInfo.m_lParam2;
                    // m_lParam3 is cast down to an int. Example: with the cart on and m_lParam3 of
                    // 0, message 705 is posted after 2000 ms. With 3 goods left, only the debug
                    // log line is written.
                    residueGoods = (int) cEventInfo.m_lParam3;
                    if (isShopCar && residueGoods == 0) {
                        TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
                    }
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + size);
                }
                break;

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Slot numbers below 1000 use the slot-fault label, and 1000 or above use the
                    // slot-error label. The code text comes from m_lParam2.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;

                case 170:
                    // The USB start events (170, 172, 174, 176) create the progress dialog if
                    // needed. Their result events skip the update when no dialog exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;

                case 171:
                    if (m_upProgress == null) {
                        break;
                    }
                    // An m_lParam1 of 1 shows the success text and any other value the failure
                    // text. The dialog is then dismissed in the same step.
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
                    if (m_upProgress == null) {
                        break;
                    }
                    // Unlike the image and log copy results, the config-read result leaves the
                    // progress dialog open. Event 178 closes it.
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;

                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // The start text is followed by m_lParam1, added as a number.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;

                case 177:
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;

                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                case 190:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 191:
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 198:
                    if (TcnShareUseData.getInstance().isWXfacePay()) {
                        // Only the values 0 and 1 change the stored face-pay info flag. The event
                        // does nothing when WeChat face pay is off.
                        if (cEventInfo.m_lParam1 == 0) {
                            TcnShareUseData.getInstance().setWxFacePayInfo(false);
                        } else if (cEventInfo.m_lParam1 == 1) {
                            TcnShareUseData.getInstance().setWxFacePayInfo(true);
                        }
                    }
                    break;

                case 251:
                case 729:
                    // Both IDs close the hosting activity, which leads on to this screen's onPause
                    // and onDestroy.
                    m_MainActivity.finish();
                    break;

                case 257:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    // The waiting dialog is given a show time of 10. Event 258 closes it earlier
                    // if it is still visible.
                    m_OutDialog.setShowTime(10);
                    m_OutDialog.show();
                    break;

                case 258:
                    if (m_OutDialog != null && m_OutDialog.isShowing()) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 265:
                    // Read-me text only reaches the device-info dialog once the quick setup guide
                    // has created it.
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 280:
                case 318:
                case 319:
                case 320:
                case 337:
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                case 311:
                    setBalance();
                    // The balance is refreshed, then the amount text in m_lParam4 is shown with
                    // the configured unit string appended.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 312:
                    setBalance();
                    break;

                case 313:
                    // -1 shows the coin-back notice. 0 shows m_lParam4 when non-empty, or else the
                    // coin-back success text. Other values show nothing. Event 314 below follows
                    // the same rules.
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

                case 314:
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

                case 380: //CMD_QUERY_STATUS_LIFTER
                    // m_lParam1 selects the handling: 3 starts the take-away flow with m_lParam2
                    // and m_lParam4, and 1, 7, 8 and 9 are handled below. Any other value is
                    // ignored.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                        if (isAliOpanFace) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE  isAliOpanFace: " + isAliOpanFace);
                            showResult(5, "", 1);
                            break;
                        }
                        // If less than 1000 ms have passed since m_lCurrentShipShowTime, the
                        // dialogs get a show time of 1 instead of closing at once. Math.abs also
                        // covers a clock that has moved back. Example: shown 400 ms ago gives
                        // setShowTime(1), and 1500 ms ago gives dismiss.
                        if (m_LoadingDialog != null) {
                            if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000L) {
                                m_LoadingDialog.setShowTime(1);
                            } else {
                                m_LoadingDialog.dismiss();
                            }
                        }
                        if (m_shopSuccessDialog != null) {
                            if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000L) {
                                m_shopSuccessDialog.setShowTime(1);
                            } else {
                                m_shopSuccessDialog.dismiss();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        // Board types equal to DEVICE_CONTROL_TYPE entries 14, 15, 22 or 25 take
                        // the else branch, which closes the dialogs. Every other board shows the
                        // m_lParam4 text with a remaining time from m_lParam3 and then shows the
                        // media ad.
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();
                            showMediaAd();
                        } else {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if (m_OutDialog != null && m_OutDialog.isShowing()) {
                                m_OutDialog.dismiss();
                            }
                            TcnVendIF.getInstance().getSelectCoilInfo();
                        }
                    } else if (cEventInfo.m_lParam1 == 7) {
                        // The same four board types close a visible dialog. On other boards the
                        // heating text appears only if the dialog exists and is not already
                        // showing.
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                        } else {
                            if (m_OutDialog != null && m_OutDialog.isShowing()) {
                                m_OutDialog.dismiss();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        // On other boards the remaining time is cleared and the m_lParam4 text is
                        // shown. On the four listed board types the dialog is closed instead.
                        if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if (m_OutDialog != null) {
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                m_OutDialog.show();
                            }
                        } else {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                            if (m_OutDialog != null && m_OutDialog.isShowing()) {
                                m_OutDialog.dismiss();
                            }
                        }
                    }
                    break;

                case 400:
                    // Only a loading dialog that already exists is reused here: its load text is
                    // cleared and m_lParam4 becomes the title, shown with a time of 2.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433:
                    // -1 swaps the loading dialog for the out dialog, with number m_lParam2 and
                    // text m_lParam4, and a show time of 10. Any other value swaps back, showing
                    // m_lParam4 as the load text and m_lParam2 as the title for a time of 2.
                    if (cEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        // Set again after the branch, so that a reused dialog, which only had its
                        // text updated, also shows the new number.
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
                    break;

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

                case 470:
                    // Only -1 produces a toast. Other values of m_lParam1 are ignored.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;

                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    // A prompt is shown, then a permission request is made using the text in
                    // m_lParam4.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 702:
                    // The cart count comes from m_lParam2. Zero hides the badge.
                    setCarnum(cEventInfo.m_lParam2);
                    break;

                case 708:
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;

                case 721:
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    break;

                case 725:
                case 736:
                    // The keyboard events below forward to the verify fragment. onPause sets that
                    // fragment to null, so each event checks it first.
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;

                case 726:
                case 735:
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;

                case 727:
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;

                case 728:
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                    break;

                case 737:
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;

                case 800:
                    refresh();
                    break;

                case 815:
                    UICommon.getInstance().setShipSuccessed(false);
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
                    // On first creation the dialog starts with the m_lParam4 text. That text is
                    // then replaced by m_lParam1 converted to a string, which is what the dialog
                    // shows.
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;

                case 902:
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;

                case 903:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    break;

                case 1001: //CMD_QUERY_STATUS_GOODS_TAKE
                    // Works like event 380, but without the 1000 ms grace: once the goods have
                    // been taken, the loading and success dialogs close at once. Waiting-to-take
                    // (3) only logs.
                    if (cEventInfo.m_lParam1 == 3) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_WAIT_TAKE_GOODS 出货成功，等待客户取走商品 ");
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (isAliOpanFace) {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE  isAliOpanFace2: " + isAliOpanFace);
                            showResult(5, "", 1);
                            break;
                        }
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.dismiss();
                        }
                        if (m_shopSuccessDialog != null) {
                            m_shopSuccessDialog.dismiss();
                        }
                    }
                    break;

                case 1402:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // A showing screen ad is hidden only when reqBodyCheckSpeak accepts the
                        // value in m_lParam1.
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // While a screen ad is showing, only the exact text "1" in m_lParam4 hides
                        // it.
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    break;

                case 1716:
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                default:
                    // Any ID without its own case is handed to the base class's addLister.
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * 设置显示余额
     */
    private void setBalance() {
        // Does nothing once onDestroy has nulled the label.
        if (m_main_balance == null) {
            return;
        }

        String balance = TcnVendIF.getInstance().getBalance();
        // The label is hidden for a null or empty balance, or for a value that parses to zero or
        // less. Example: "0.00" hides the label, and "2.5" shows the balance prefix followed by
        // "2.5".
        if (balance == null || balance.length() <= 0) {
            m_main_balance.setVisibility(View.GONE);
        } else {
            if (Double.valueOf(balance) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            int buttonId = v.getId();

            try {
                // Called for its side effects: it refreshes m_fragmentManager and creates the
                // selection fragment if there is none yet.
                getFragmentTransaction();
                if (R.id.function_bar_btn_keyboard_snake == buttonId) {
                    // In both branches the verify dialog is built once, with the shared dismiss
                    // and show listeners, and then reused on every later click.
                    if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }

                        m_DialogVerify.show();
                    } else {
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }

                        m_DialogVerify.show();
                    }

                } else if (R.id.function_bar_btn_help_snake == buttonId) {
                    // The help dialog is closed first if it exists. Because the field is not
                    // cleared, the same instance is shown again, and it is only created on the
                    // first click.
                    if (m_DialogHelp != null) {
                        m_DialogHelp.dismiss();
                        m_DialogHelp.cancel();
                    }

                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogHelpSnake(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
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

    private class PayDismissListener implements DialogInterface.OnDismissListener {
        public void onDismiss(DialogInterface dialog) {
        }
    }

    private class PayShowListener implements DialogInterface.OnShowListener {
        public void onShow(DialogInterface dialog) {
        }
    }

    //fragment start
    /**
     * 设置背景
     */
    public void setBackgroundBitmap() {
        // With no background bitmap the layout keeps its current background.
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Queues the removal of both fragments in one transaction and commits it. With no fragment
     * manager, nothing is removed.
     */
    private void removeFragment() {
        if (m_fragmentManager != null) {
            FragmentTransaction ft = m_fragmentManager.beginTransaction();
            if (ft != null) {
                if (m_fragmentSelection != null) {
                    ft.remove(m_fragmentSelection);
                }
                if (m_fragmentVerify != null) {
                    ft.remove(m_fragmentVerify);
                }
                ft.commit();
            }
        }
    }

    /**
     * FragmentTransaction 初始化
     */
    private FragmentTransaction getFragmentTransaction() {
        // Returns a transaction that has not been committed, so the caller must commit it. When
        // the selection fragment is missing, or exists but is not added, a new one is put into
        // R.id.goods_frame, with the old one's removal queued first.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction ft = m_fragmentManager.beginTransaction();

        if (m_fragmentSelection == null) {
            ft.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionFastType(m_MainActivity));
        } else {
            if (!m_fragmentSelection.isAdded()) {
                ft.remove(m_fragmentSelection);
                ft.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionFastType(m_MainActivity));
            }
        }

        return ft;
    }

    /**
     * 提示Dialog
     */
    private void DisplayError(int msg) {
        // msg is a string resource id. setMessage resolves it to text, under the shared prompt
        // title.
        AlertDialog.Builder shellQuery = new AlertDialog.Builder(m_MainActivity);
        shellQuery.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        shellQuery.setMessage(msg);
        shellQuery.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        shellQuery.create().show();
    }

    private void dismissAllDialog() {
        // Does nothing while the activity is finishing, so no dialogs are touched on a closing
        // window.
        if (m_MainActivity.isFinishing()) {
            return;
        }

        // The ship-success flag is cleared before the dialogs close. backMainMenu reads this flag
        // to decide whether the pay dialog may close.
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
    }

    protected void showQuickSetupGuide() {
        // Runs only when the quick setup guide setting is on and the machine-id view exists,
        // because that view's queue is used to post the dialog.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && m_main_machine_id != null) {
            m_main_machine_id.post(new Runnable() {
                @Override
                public void run() {
                    // The device-info dialog is created once and shown again on later resumes.
                    // onDestroy deInits it and sets it to null.
                    if (m_DialogSetDeviceInfo == null) {
                        m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
                    }
                    m_DialogSetDeviceInfo.show();
                }
            });
        }
    }

    private void refresh() {
    }

    @Override
    protected void OnHandShipping(int LParam1) {
        // Keeps the base shipping handling and then refreshes the title-bar balance, which the
        // shipment may have changed.
        super.OnHandShipping(LParam1);

        setBalance();
    }

    private void initFragment() {
        // Only a running shimmer is cancelled. The loading text is then hidden so that the goods
        // fragment takes its place.
        if (m_Shimmer != null && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "frame_goods_height=" + m_GoodsLayout.getHeight());
        if (m_ShimmerTextView != null) {
            m_ShimmerTextView.setVisibility(View.GONE);
        }
        // May create and add the selection fragment. The same transaction then shows it and is
        // committed here.
        FragmentTransaction ft = getFragmentTransaction();
        // Set before the commit, so a later event 1 in this resume does not call initFragment
        // again.
        m_bHasData = true;
        if (m_fragmentSelection != null) {
            ft.show(m_fragmentSelection).commit();
        }
    }

    protected void initTitleBar() {
        // Depending on the server address check, the machine ID gets a "(扶贫)" prefix with one
        // label resource, or the other label resource without a prefix.
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {

            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
    }

    protected void initView() {
        hideMediaAd();
        initRv();
    }

    private void initRv() {
        // The media ad is requested only when no payment dialog is on screen. The bottom list is
        // then rebuilt, and its single-item scrolling starts.
        if (!UICommon.getInstance().isPayShowing())
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
        goodsRecyclerView.startScrollSingle();
    }

    private void backMainMenu() {
        setBalance();

        // The pay dialog stays open while the shared ship-success flag is set. The result, out,
        // loading and success dialogs close whenever they exist.
        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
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

    private void setCarnum(int num) {
        if (mainCarNum != null) {
            // Zero hides the badge and keeps its space with INVISIBLE. Any other value is shown as
            // text. Example: 3 shows "3".
            if (num == 0) {
                mainCarNum.setVisibility(View.INVISIBLE);
            } else {
                mainCarNum.setText(num + "");
                mainCarNum.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 关闭帮助和验证弹窗
     */
    private void showDialogPay() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());
        // Does nothing while the activity is finishing. Otherwise it closes the help and verify
        // dialogs if they exist.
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

    //fragment end
}
