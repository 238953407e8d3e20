/*
 * Runs the swipe-card amount screen: a keypad builds amounts joined by "+", caculate totals them
 * into js_results_tv, and "=" sends a positive total of at most 5000 to
 * TcnVendIF.reqSelectSlotNoAndUpdateAmount with 1 as its first argument. The instance from
 * getInstance is laid out in initCreatView, refreshed in onResume, then driven by VendListener,
 * which switches on event IDs to update toasts, dialogs, title bar, signal icon and advert
 * surfaces. "=" keeps the amount in sstr; event 19 opens SwipeDialog and events 16 or 464 the
 * result dialog, each restarting the 30-second TimerView that clears the keypad. timeStart relies
 * on init(), called from onResume, to build that timer.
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
import android.text.TextUtils;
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
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.SwipeDialog;
import com.tallanor.vending.dialog.SwipeDialogSadF;
import com.tallanor.vending.dialog.SwipeYeDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;

import java.math.BigDecimal;

/**
 * Screen variant built on ShopUIBase; inherited fields such as m_MainActivity, m_OutDialog,
 * m_LoadingDialog, m_DialogPay and the advert surfaces are filled or used here, and every method
 * assumes m_MainActivity is set by the base onCreate before events arrive.
 */
public class ShopUITypeSwipes extends ShopUIBase
{
    private static final String TAG = "ShopUITypeSwipes";         // log tag
    private static String Text;
    /**
     * Lazily created by getInstance and never cleared here, so the same object, with its keypad
     * flags and dialog fields, survives across activity recreations.
     */
    private static ShopUITypeSwipes m_Instance = null;

    private TextView m_main_machine_id = null;
    private TextView m_main_time = null;
    private ImageView main_signal=null;
    private DialogVerify m_DialogVerify = null;
    private DialogHelp m_DialogHelp = null;
    private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
    private View m_GoodsLayout = null;
    private Button m_ButtonKeyboard = null;
    /**
     * One listener object is kept for the screen's lifetime so the same reference can be passed to
     * both registerListener and unregisterListener.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Synchronized so two threads asking at once cannot each create an instance; the first call
     * builds it and later calls return it.
     */
    public static synchronized ShopUITypeSwipes getInstance()
    {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeSwipes();
        }

        return m_Instance;
    }

    /**
     * Card number from event 467; event 463 passes it to LodingYE, so it stays "" until a 467
     * event has arrived and keeps the last card's value afterwards.
     */
    String card_id="";

    /**
     * Called from onResume on every return to the screen: first stops any standby advert, then
     * asks TcnVendIF to restart ad media unless a payment is on screen.
     */
    protected void initView() {
        hideMediaAdScreen();
        initRv();
    }
    /**
     * 初始化广告界面
     */
    private void initRv() {
        // While UICommon reports a payment as showing, the ad media request is skipped so it does
        // not compete with the payment view.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }
    /**
     * Builds the view tree once per activity creation; must run before onResume, which reads the
     * views found here, and it registers the vend listener.
     */
    @Override
    void initCreatView(MainAct mainAct)
    {
        // Every findViewById below resolves against this layout, and any id it lacks yields null,
        // which is why most views are null-checked before use.
        mainAct.setContentView(R.layout.app_swipe_tcn_input_keyboard_small);

        // UICommon gets the application and activity before any surface view is handed to it
        // further down.
        UICommon.getInstance().init(mainAct.getApplication(),mainAct);
        TcnVendIF.getInstance().hideSystemBar();

        button_0=(Button)mainAct.findViewById(R.id.button0);
        button_1=(Button)mainAct.findViewById(R.id.button1);
        button_2=(Button)mainAct.findViewById(R.id.button2);
        button_3=(Button)mainAct.findViewById(R.id.button3);
        button_4=(Button)mainAct.findViewById(R.id.button4);
        button_5=(Button)mainAct.findViewById(R.id.button5);
        button_6=(Button)mainAct.findViewById(R.id.button6);
        button_7=(Button)mainAct.findViewById(R.id.button7);
        button_8=(Button)mainAct.findViewById(R.id.button8);
        button_9=(Button)mainAct.findViewById(R.id.button9);
        button_point=(Button)mainAct.findViewById(R.id.buttonPoint);
        button_equal=(Button)mainAct.findViewById(R.id.buttonEqual);
        button_add=(Button)mainAct.findViewById(R.id.buttonAdd);
        button_c=(Button)mainAct.findViewById(R.id.buttonClean);
        button_del=(Button)mainAct.findViewById(R.id.buttonDel);




        // The expression display; the click handler, caculate and the "=" branch all read their
        // input from this text, so it is the keypad's single source of state apart from the lock
        // flags.
        terminal=(TextView)mainAct.findViewById(R.id.concle);

        // Starting at "0" matters: the digit handler replaces a lone "0" instead of appending, so
        // the first key gives "5" and not "05".
        terminal.setText("0");


        // All fifteen keypad buttons share BtnClickListener, which tells them apart by view id; a
        // button missing from the layout is skipped.
        if(button_0!=null){
            button_0.setOnClickListener(BtnClickListener);
        }

        if(button_1!=null){
            button_1.setOnClickListener(BtnClickListener);
        }
        if(button_2!=null){
            button_2.setOnClickListener(BtnClickListener);
        }
        if(button_3!=null){
            button_3.setOnClickListener(BtnClickListener);
        }
        if(button_4!=null){
            button_4.setOnClickListener(BtnClickListener);
        }
        if(button_5!=null){
            button_5.setOnClickListener(BtnClickListener);
        }
        if(button_6!=null){
            button_6.setOnClickListener(BtnClickListener);
        }
        if(button_7!=null){
            button_7.setOnClickListener(BtnClickListener);
        }
        if(button_8!=null){
            button_8.setOnClickListener(BtnClickListener);
        }
        if(button_9!=null){
            button_9.setOnClickListener(BtnClickListener);
        }
        if(button_point!=null){
            button_point.setOnClickListener(BtnClickListener);
        }
        if(button_equal!=null){
            button_equal.setOnClickListener(BtnClickListener);
        }
        if(button_add!=null){
            button_add.setOnClickListener(BtnClickListener);
        }
        if(button_c!=null){
            button_c.setOnClickListener(BtnClickListener);
        }
        if(button_del!=null){
            button_del.setOnClickListener(BtnClickListener);
        }


        // 标题 id
        main_title_bar_layout = (RelativeLayout) mainAct.findViewById(R.id.main_title_bar_layout);
        // Only tinted when the layout has the title bar.
        if (null != main_title_bar_layout) {
            main_title_bar_layout.setBackgroundColor(Color.BLACK);
        }
        m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) mainAct.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);
        main_signal=(ImageView)mainAct.findViewById(R.id.title_bar_signal);

        m_GoodsLayout = mainAct.findViewById(R.id.goods_frame_layout);

        kb_layout=(LinearLayout)mainAct.findViewById(R.id.kb_layout);

        // Hidden entry to quick setup: a long press compares the trimmed keypad text with the
        // stored quick-entry password.
        put_login=(Button)mainAct.findViewById(R.id.put_login);
        if(put_login!=null){
            put_login.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(terminal.getText()!=null){
                        String quickEntrPassword=TcnShareUseData.getInstance().getQuickEntrPassword();//快速配置入口密码
                        String input=terminal.getText().toString();
                        if(input!=null){
                            input= input.trim();
                        }
                        // Logs a fixed mask instead of the typed digits so the password never
                        // reaches the log.
                        TcnVendIF.getInstance().LoggerDebug(TAG, "密码: ******");
                        // On a match, message 205 is sent through AppToComControl; a mismatch does
                        // nothing, and the typed digits stay on the display.
                        if(quickEntrPassword.equals(input)){
                            AppToComControl.getInstance().sendMessage(205,-1,-1,null);
                        }
                    }
                    // Returns false, so the long press is not reported as consumed.
                    return false;
                }

            });
        }

        // Holds the running total written by caculate; the "=" branch reads its text back as the
        // payment amount.
        js_results_tv=(TextView)mainAct.findViewById(R.id.js_results_tv);


        // 视频(全屏) id
        m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
        // Each advert and standby surface is handed to UICommon here and has its callback removed
        // in onDestroy, so the two lists must stay in step.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        // 图片(全屏) id
        m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(BtnClickListener);
        }


        // Registered here and again in onResume, and paired with unregisterListener in onPause and
        // onDestroy.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onCreate(MainAct mainAct) {
        super.onCreate(mainAct);
    }

    /**
     * Order matters: the listener is registered first, then the quick setup dialog is queued,
     * adverts reset, the title and background refreshed, and finally the countdown timer created
     * by init().
     */
    @Override
    public void onResume()
    {
        super.onResume();

        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
        TcnVendIF.getInstance().registerListener(m_vendListener);
        showQuickSetupGuide();
        initView();
        initTitleBar();
        initShowBitmap();
        init();
    }

    /**
     * Stops event delivery to this screen while it is paused; onResume registers again.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause: ");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }
    /**
     * Tears down what initCreatView and the event handlers created: listener, help and device-info
     * dialogs, surface callbacks and the goods frame reference.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy: ");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        if (m_DialogHelp != null) {
            // Listeners are cleared before dismiss so dismissing during teardown does not run
            // their callbacks against a screen that is going away.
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

        // Surface callbacks are removed before the fields are nulled, because UICommon needs the
        // same SurfaceView reference that was registered.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;
        m_GoodsLayout = null;
    }

    /**
     * Receives TcnVendIF events; each case reads only the parameters it needs (lParam1 to lParam5)
     * and most touch the UI through m_MainActivity.
     */
    private class VendListener implements TcnVendIF.VendEventListener
    {
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            // Unknown IDs fall to default and are ignored, so new event IDs need their own case
            // here.
            switch (cEventInfo.m_iEventID) {
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "
                            + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // Stores lParam1 in a static shared through ShopUIBase, so every screen built
                    // on that base sees the same count.
                    ShopUIBase.m_listData_count = cEventInfo.m_lParam1;
                    break;

                case 9:
                    // Shows lParam4 verbatim as a short toast.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT);
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_SHORT);
                    break;

                // Shipping: lParam1 is passed to OnHandShipping and shown as the dialog number,
                // and the payment dialog is closed first so only the shipping dialog remains.
                case 15: { // 正在出货
                    OnHandShipping(cEventInfo.m_lParam1);
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                    }
                    // A non-empty lParam4 becomes the dialog text and cleanData is called; an
                    // empty or null one falls back to the generic shipping string without
                    // cleanData.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        // m_OutDialog is created once and reused; later events only change its
                        // text and number.
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.cleanData();
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--正在出货-- ");
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        } else {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        }
                    }
                    m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                }
                break;

                // Payment succeeded: the swipe dialog and countdown are stopped, then the result
                // dialog opens with "success" and a fresh 30-second countdown begins.
                case 16: { // 扣款成功
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--扣款成功 出货成功-- " + cEventInfo.m_lParam4);

                    if (mSwipeDialog != null) {
                        mSwipeDialog.cancel();
                    }

                    // Cancelling before timeStart means the new countdown starts from the full 30
                    // seconds rather than racing an older one.
                    if (countTimerView != null) {
                        countTimerView.cancel();
                    }
                    LogindSanF("success");
                    timeStart();
                }
                break;

                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                            + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;

                // Goods selected, waiting for the card: follows the "=" request and opens
                // SwipeDialog for the amount the user keyed.
                case 19: { // 选货成功，等待刷卡支付
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--COMMAND_SELECT_GOODS 支付中 选货成功货道号--:"
                            + cEventInfo.m_lParam1 + ",cEventInfo.m_lParam4" + cEventInfo.m_lParam4);
                    if (countTimerView != null) {
                        countTimerView.cancel();
                    }
                    // The spoken prompt is built only when lParam4 passes isValidAmount; for
                    // lParam4 "8" it reads the prompt text, 8, the unit price text, then the pay
                    // request.
                    if (TcnVendIF.getInstance().isValidAmount(cEventInfo.m_lParam4)) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("共");
                        buffer.append(cEventInfo.m_lParam4);
                        buffer.append(TcnShareUseData.getInstance().getUnitPrice());
                        buffer.append("，");
                        buffer.append("请支付！");
                        TcnVendIF.getInstance().reqTextSpeak(buffer.toString());
                    }
                    // The dialog shows sstr, the total saved by the "=" handler, not lParam4.
                    LodingZF(sstr);
                    // Starts the countdown whose finish clears the keypad if the customer leaves
                    // the payment.
                    timeStart();
                }
                break;

                // Invalid slot: the toast is followed by closing the help and verify dialogs and
                // resetting the ship-success flag in dismissAllDialog.
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
                            TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                case 21:
                    // A positive lParam1 is put between the aisle label and the sold-out text;
                    // zero or negative shows only the sold-out text.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name)
                                + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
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

                // These IDs all show lParam4 as a plain toast.
                case 27:
                case 29:
                case 30:
                case 31:
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 32:
                case 450:
                    // Like the group above but sized by getToastTestSize, and skipped when lParam4
                    // is null or empty.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
                                TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 37: // 显示或者隐藏广告
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // Only lParam1 == 1 shows the advert screen; any other value hides it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAdScreen();
                    } else {
                        hideMediaAdScreen();
                    }
                    break;

                // IDs 40 to 42 open a modal alert with a different message each; its OK button
                // sends message 206.
                case 40: // 异常 系统错误
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(R.string.ui_base_error_configuration);
                    break;
                case 41: // 异常 系统错误
                    DisplayError(R.string.ui_base_error_security);
                    break;
                case 42: // 异常 系统错误
                    DisplayError(R.string.ui_base_error_unknown);
                    break;

                case 47:
                    dismissAllDialog();
                    break;

                case 48:
                    // Nothing visible happens on a user main board; otherwise a showing standby
                    // advert is hidden.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()) {
                            TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType());
                        }
                    } else if (UICommon.getInstance().isScreenAdvertShowing()) { // 如果显示待机广告则隐藏
                        hideMediaAdScreen();
                    }
                    break;

                // Shows lParam4 and then closes the help and verify dialogs.
                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;

                // Both IDs switch the advert area to video.
                case 66:
                case 72:
                    setPlayVideo();
                    break;

                case 71:
                    setPlayImage();
                    break;

                // Swaps the goods frame background for the bitmap TcnVendIF currently holds; a
                // null bitmap leaves it unchanged.
                case 73:
                    setBackgroundBitmap();
                    break;

                // Network icon: lParam1 picks the kind of network, lParam2 the level, and lParam3
                // == 0 picks the normal icon, any other value the "_b" variant.
                case 74: { // 网络信号图标
                    // The signal view is optional in the layout, so the event is dropped when it
                    // was not found.
                    if (main_signal == null) {
                        break;
                    }
                    boolean bNormal = cEventInfo.m_lParam3 == 0;
                    // Example: lParam1 1, lParam2 3, lParam3 0 sets ic_qs_wifi_full_3; lParam3 2
                    // would give ic_qs_wifi_full_3_b.
                    if (1 == cEventInfo.m_lParam1) { // wifi
                        switch (cEventInfo.m_lParam2) {
                            case 1:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
                                break;
                            case 2:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
                                break;
                            case 3:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
                                break;
                            case 4:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
                                break;
                            // Levels outside 1 to 4 show the zero-bar icon rather than leaving an
                            // old level on screen.
                            default:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
                                break;
                        }
                    } else if (9 == cEventInfo.m_lParam1) { // 以太网
                        main_signal.setImageResource(bNormal ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                    } else if (cEventInfo.m_lParam1 == 0) { // 移动网络
                        switch (cEventInfo.m_lParam2) {
                            case 1:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
                                break;
                            case 2:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
                                break;
                            case 3:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
                                break;
                            case 4:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
                                break;
                            default:
                                main_signal.setImageResource(bNormal ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
                                break;
                        }
                    }
                }
                break;

                // Asks an open help dialog to refresh; ignored when the dialog was never created.
                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                // lParam4 is shown as the clock text, already formatted by the sender.
                case 77: {
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                // Re-reads the machine ID into the title bar, as onResume does.
                case 81: {
                    initTitleBar();
                    break;
                }

                // Passes the whole event to the three-argument takeAwayGoodsMenu, with 0 and null
                // for the other arguments.
                case 93:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--TcnVendEventID.COMMAND_FRAME_NUMBER_3 出货-- ");
                    takeAwayGoodsMenu(cEventInfo, 0, null);
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;

                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance)
                            + cEventInfo.m_lParam4 + "\n"
                            + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);
                    break;

                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance)
                            + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                // Reuses or creates the shipping dialog with an empty number and shows the generic
                // shipping text.
                case 110: {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;
                }

                case 150: { //待机界面显示图片
                    setPlayStandbyImage();
                }
                break;

                case 151: {//待机界面显示视频
                    setPlayStandbyVideo();
                }
                break;

                // lParam1 below 1000 uses the slot-fault wording, 1000 or more the slot-error
                // wording; both append lParam1 and the code from lParam2.
                case 158:
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                                + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err)
                                + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                + cEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;

                // USB copy start: the progress dialog is created on first use and shared by all
                // USB events below.
                case 170:{// 开始拷贝图片
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                }
                break;

                // lParam1 == 1 shows the success text, any other value the failure text, and the
                // dialog is dismissed straight after; without a prior start event nothing happens.
                case 171:{// 拷贝图片结束
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                        }
                        m_upProgress.dismiss();
                    }
                }
                break;

                case 172: { //拷贝log开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                }
                break;

                case 173:{// 拷贝log结束
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),  m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                }
                break;

                case 174:{// 开始读配置
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                }
                break;

                // Unlike the copy events, a finished config read only updates the text and leaves
                // the dialog open until event 178.
                case 175:{//读配置结束
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                        }
                    }
                }
                break;

                // lParam1 is appended to the start text.
                case 176:{ // 开始修改配置
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                }
                break;

                case 177: { // 修改配置结束
                    if (m_upProgress != null) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    }
                }
                break;

                // Closes whatever USB progress is showing; the config read and alter flows end
                // here.
                case 178: { // 关闭进度对话框
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                }
                break;

                // Toasts lParam4; caculate sends this ID to warn that the total is over 5000.
                case 190:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    break;

                // lParam4 is shown as the temperature text.
                case 191: {
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                // Both IDs close the activity.
                case 251:
                case 729: {
                    m_MainActivity.finish();
                    break;
                }

                // Waiting dialog with a 20-second show time, reusing m_OutDialog.
                case 257: // 显示出货等待
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;

                // Closes the shipping or waiting dialog if one was ever created.
                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                // Passes lParam4 to the device-info dialog, which exists only after
                // showQuickSetupGuide created it.
                case 265: { // 显示设备信息
                   if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door),
                            TcnVendIF.getInstance().getToastTestSize());
                    break;

                // These IDs show lParam4 with the configured toast size.
                case 280:
                case 318:
                case 319:
                case 320:
                case 337:
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
                            TcnVendIF.getInstance().getToastTestSize());
                    break;

                // Appends the unit price text to lParam4, e.g. "12" followed by the unit.
                case 310:
                case 311:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(),
                            TcnVendIF.getInstance().getToastTestSize());
                    break;

                // lParam1 -1 shows the coin-back text, 0 shows lParam4, and any other value shows
                // nothing.
                case 313:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
                                TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                // Same split as 313, but at 0 an empty lParam4 falls back to the coin-back-success
                // text.
                case 314:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
                                    TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
                                    TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                // lParam1 selects the shipping or heating stage; values other than 1, 3, 7, 8 and
                // 9 do nothing.
                case 380: { // 出货及加热状态
                    // Stage 3 hands the number in lParam2 and the text in lParam4 to
                    // takeAwayGoodsMenu.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                            m_LoadingDialog.setShowTime(2);
                        }
                    } else if (cEventInfo.m_lParam1 == 8) { // 结束加热
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        // lParam3 is cast to int and shown as the remaining heating time with its
                        // label.
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        // The advert screen is requested after the dialog is shown.
                        showMediaAdScreen();
                    } else if (cEventInfo.m_lParam1 == 7) { // 加热中
                        // Heating text is applied only to an existing dialog that is not showing,
                        // so it never replaces text already on screen.
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9 && m_OutDialog != null) { // 开始加热
                        m_OutDialog.setSyTime(0, "");
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.show();
                    }
                }
                break;

                // Shows lParam4 as the loading title for 60 seconds; no dialog is created here, so
                // it needs an earlier one.
                case 400:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                // Same as 400 but with the shipment-fail body text.
                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                // lParam1 -1 closes the loading dialog and shows the shipping dialog for 10
                // seconds; any other value does the reverse with a 2-second loading dialog. Both
                // use lParam2 as number or title.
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

                case 461: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
                }
                break;

                case 462:
                case 465: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                }
                break;

                // Balance reply: the toast is shown, any earlier balance dialog cancelled, and a
                // new one opened with lParam4 and the card number from event 467.
                case 463: { // 显示余额
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    if (mSwipeYeDialog != null) {
                        mSwipeYeDialog.cancel();
                    }
                    LodingYE(cEventInfo.m_lParam4,card_id);
                }
                break;

                // Card payment failed: mirrors event 16 but opens the result dialog with "fail"
                // and shows lParam4 as a long toast first.
                case 464: { // 刷卡失败
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--刷卡失败-- ");

                    if (mSwipeDialog != null) {
                        mSwipeDialog.cancel();
                    }

                    if (countTimerView != null) {
                        countTimerView.cancel();
                    }
                    LogindSanF("fail");
                    timeStart();
                }
                break;

                // Builds the spoken text as amount spent (lParam5) plus unit, then balance
                // (lParam4) plus unit, and also logs it.
                case 466:{//刷卡支付成功语音报数
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("本次消费");
                    buffer.append(cEventInfo.m_lParam5);
                    buffer.append(TcnShareUseData.getInstance().getUnitPrice());
                    buffer.append("，");
                    buffer.append("卡内余额");
                    buffer.append(cEventInfo.m_lParam4);
                    buffer.append(TcnShareUseData.getInstance().getUnitPrice());
                    TcnVendIF.getInstance().reqTextSpeak(buffer.toString());

                    TcnVendIF.getInstance().LoggerDebug(TAG, "--消费语音提示-- " + buffer.toString());

                }
                break;

                // Only stores the card number for a later balance dialog; nothing is shown.
                case 467: {//卡号码ID
                    card_id=cEventInfo.m_lParam4;

                    TcnVendIF.getInstance().LoggerDebug(TAG, "-卡号ID：-- " + cEventInfo.m_lParam4);
                }
                break;

                case 470:
                {

                    // Only lParam1 -1 shows lParam4.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                }
                break;

                // Tells the user to confirm, then asks UICommon to request the permission named in
                // lParam4.
                case 600: // 请求权限
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 702: {
                    int adType = cEventInfo.m_lParam2;
                    break;
                }

                case 704: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                }
                break;

                // IDs 725 to 737 forward hardware keyboard actions to both the verify dialog and
                // the verify fragment, whichever exist.
                case 725: { //设置键盘清除
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }

                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                }

                case 726: { //设置键盘输入密码
                    if (m_DialogVerify != null) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }

                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                }

                case 727: { //设置键盘取消
                    if (m_DialogVerify != null) {
                        m_DialogVerify.cancel();
                    }

                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                }

                case 728: { //设置键盘确认
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");

                    if (m_DialogVerify != null) {
                        m_DialogVerify.enterSure();
                    }

                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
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

                // The face payment dialog is created once and reused; event 15 dismisses it when
                // shipping starts.
                case 2010: {
                    if (m_DialogPay == null) {
                        m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
                    }
                    m_DialogPay.show();
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Resets the ship-success flag and closes the help and verify dialogs; skipped while the
     * activity is finishing, so dialogs are not touched during teardown.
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
    }

    /**
     * Shows a 60-second shipment-success dialog after cancelling the shipping dialog.
     */
    private void takeAwayGoodsMenu(int selectID, String dataID) {
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
        }

        // A non-empty dataID with selectID of at least 1 becomes the title; otherwise, e.g.
        // selectID 0, the generic receive-goods text is used.
        if (dataID != null && dataID.length() >= 1 && selectID >= 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), dataID);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(dataID);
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

    /**
     * Uses the goods frame found in initCreatView; event 73 calls this after the bitmap changes.
     */
    public void setBackgroundBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }
    /**
     * Label is the machine-id prompt followed by the stored machine ID.
     */
    protected void initTitleBar() {
        if (null != m_main_machine_id) {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) +
                    TcnShareUseData.getInstance().getMachineID());
        }
    }

    /**
     * Same work as setBackgroundBitmap, run from onResume so the background is current when the
     * screen returns.
     */
    private void initShowBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Marks the keyboard button as selected and recolours its text; does nothing if the layout has
     * no such button.
     */
    private void selectKeyboard() {
        if (null == m_ButtonKeyboard) {
            return;
        }

        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * Shows or hides the standby advert; the work is posted to the goods frame so it runs on the
     * UI thread whichever thread asks.
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        if (TcnShareUseData.getInstance().isFullScreen()) {
            // No goods frame means the screen was never laid out or already destroyed, so nothing
            // is posted.
            if (m_GoodsLayout == null) {
                return;
            }

            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShow) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                }
            });
        } else {
            if (m_GoodsLayout == null) {
                return;
            }

            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // In half-screen mode with a full-screen standby image, the normal advert
                    // surfaces must give way so they do not draw over it.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
                        if (bShow) {
                            // Stopping the normal advert before hiding its surfaces keeps it from
                            // playing behind the standby screen.
                            TcnVendIF.getInstance().stopPlayAdvert();

                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.GONE);
                            }

                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.GONE);
                            }

                            showScree();
                        } else {
                            // Hiding reverses the order: standby stops first, then both normal
                            // advert surfaces are made visible again.
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();

                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }

                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (bShow) {
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                        }
                    }
                }
            });
        }

    }

    /**
     * Last total accepted by the "=" handler; the payment and result dialogs show it, so it must
     * be set before events 19, 16 and 464 arrive.
     */
    String sstr="";
    /**
     * Set once the current number has a point, so a second point is refused, e.g. "1.5" then "."
     * stays "1.5".
     */
    boolean pointLock1 = false;
    /**
     * Set right after "+", so a point cannot follow the operator directly; a digit clears it.
     */
    boolean pointLock2 = false;
    /**
     * Set after "+" so "3++" cannot be typed; a digit clears it.
     */
    boolean opraterLock = false;
    BigDecimal result = BigDecimal.valueOf(0L);
    String strTs = "";
    int resultsA = 0;
    /**
     * Keypad and keyboard-button handler; each branch edits the text in terminal and the lock
     * flags, then most call caculate to refresh the total.
     */
    private class ButtonClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // The keyboard button uses the button inline on the configured small-screen size or
            // when shopping is hidden, and otherwise opens the verify dialog, creating it on first
            // use.
            if (R.id.function_bar_btn_keyboard == v.getId()) { // 切换键盘
                if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {
                    selectKeyboard();
                } else {
                    if (m_DialogVerify == null)
                        m_DialogVerify = new DialogVerify(m_MainActivity);
                    m_DialogVerify.show();
                }
            }



            // Read before any branch, so the digit branch below still sees the error text even
            // after resetting the display.
            String output=terminal.getText().toString();
            int id = v.getId();
            if (id == R.id.button0 || id == R.id.button1 || id == R.id.button2 || id == R.id.button3
                    || id == R.id.button4 || id == R.id.button5 || id == R.id.button6 || id == R.id.button7
                    || id == R.id.button8 || id == R.id.button9) {
                // A digit cancels the idle countdown, so typing is never cleared mid-entry.
                if(countTimerView!=null){
                    countTimerView.cancel();
                }
                if("错误".equals(terminal.getText().toString())){
                    terminal.setText("0");
                }
                pointLock2=false;
                opraterLock=false;
                // A lone "0" or a previous error is replaced by the digit; otherwise it is
                // appended, e.g. "5" then "2" gives "52".
                if(output.equals("0")||strTs.equals("错误")){
                    strTs="";
                    output = "" + ((Button)v).getText();
                }else{
                    output = output + ((Button)v).getText();
                }
                terminal.setText(output);
                caculate();
            } else if (id == R.id.buttonDel) {
                // Deleting a trailing point frees both point locks.
                if(output.charAt(output.length()-1)=='.') {
                    pointLock1 = false;
                    pointLock2 = false;
                }
                // Deleting "+" allows an operator again, and a point only if the number before it
                // has none.
                if(output.charAt(output.length()-1)=='+'||output.charAt(output.length()-1)=='-'
                        ||output.charAt(output.length()-1)=='*'||output.charAt(output.length()-1)=='/'){
                    opraterLock=false;
                    pointLock2=false;
                    String prev=output.substring(0,output.length()-1);
                    // Recomputes the point lock from the number before the deleted operator, e.g.
                    // "1.5+" becomes "1.5" with pointLock1 true.
                    pointLock1=prev.substring(prev.lastIndexOf('+')+1).contains(".");
                }
                // A single remaining character is replaced by "0" rather than an empty display.
                if (output.length()>1)
                    output = output.substring(0,output.length()-1);
                else
                    output = "0";
                terminal.setText(output);
                caculate();
            } else if (id == R.id.buttonPoint) {
                // Appends a point only if neither lock is set; the total is not recomputed because
                // a trailing point adds nothing.
                if(!pointLock1 && !pointLock2) {
                    output = output + ((Button) v).getText();
                    terminal.setText(output);
                    pointLock1 = true;
                }
            } else if (id == R.id.buttonAdd) {
                // "+" is refused after a point and after another operator; it starts a new number,
                // so pointLock1 is cleared.
                if(output.charAt(output.length()-1)!='.' && !opraterLock) {
                    pointLock1 = false;
                    pointLock2 = true;
                    opraterLock = true;
                    output = output + ((Button) v).getText();
                    terminal.setText(output);
                }
            } else if (id == R.id.buttonClean) {
                // Clear resets both displays and all locks and stops the countdown, like
                // ClearZero.
                if(terminal!=null){
                    terminal.setText("0");
                }
                if(js_results_tv!=null){
                    js_results_tv.setText("0");
                }
                pointLock1 = false;
                pointLock2 = false;
                opraterLock = false;
                if(countTimerView!=null){
                     countTimerView.cancel();
                }
            } else if (id == R.id.buttonEqual) {
                char last = output.charAt(output.length()-1);
                // Refuses to submit while the expression ends with a point or operator, e.g. "3+"
                // does nothing.
                if(last!='.' && last!='+' && last!='-' && last!='*' && last!='/') {
                    try {
                        TestNal=true;
                        caculate();
                        // The amount submitted is the text caculate just wrote, e.g. "2+3" gives
                        // sstr "5".
                        sstr=js_results_tv.getText().toString();
                        // An amount that fails isValidAmount is refused with a toast and nothing
                        // is sent.
                        if(!TcnVendIF.getInstance().isValidAmount(sstr)){//检查是否为合法的支付金额

                            TcnUtilityUI.getToastAndShow(m_MainActivity, "请输入正确的金额", Toast.LENGTH_SHORT);
                        }else{
                            BigDecimal result = new BigDecimal(sstr);
                            // Zero or less asks for an amount; above 5000 nothing is sent; only 0
                            // < amount <= 5000 reaches the request.
                            if(result.compareTo(BigDecimal.ZERO)<=0){
                                TcnUtilityUI.getToastAndShow(m_MainActivity, "请输入金额", Toast.LENGTH_SHORT);
                            }else if(result.compareTo(new BigDecimal(String.valueOf(5000)))>0){
                                // 一次性支付不能超过5000; caculate has already shown the toast.
                            }else {
                                TcnVendIF.getInstance().LoggerDebug(TAG, "金额："+ sstr);
                                TcnVendIF.getInstance().reqSelectSlotNoAndUpdateAmount(1, sstr);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in this branch puts the error text on the display and
                        // remembers it in strTs, so the next digit replaces it.
                        terminal.setText("错误");
                        strTs = terminal.getText().toString();
                    }
                }
            }
        }
    }

    /**
     * Card-payment dialog opened by event 19 and cancelled by events 16 and 464.
     */
    SwipeDialog mSwipeDialog ;

    SwipeYeDialog mSwipeYeDialog ;
    SwipeDialogSadF mSwipeDialogSadF;
    /**
     * Callback given to the result dialog; a non-null value from it is sent as a new amount
     * request, as "=" does.
     */
    SwipeDialogSadF.Danew mDanew =new SwipeDialogSadF.Danew() {
        @Override
        public String isDanew(String danew) {

            if(danew!=null){
                TcnVendIF.getInstance().LoggerDebug(TAG, "sstr=:" + sstr+",output:"+danew);
                TcnVendIF.getInstance().reqSelectSlotNoAndUpdateAmount(1, danew);

            }
            return "";
        }
    };
    /**
     * Creates a fresh balance dialog with the balance and card number on each call; event 463
     * cancels the previous one first.
     */
    public void LodingYE(String yee, String number) {


        mSwipeYeDialog = new SwipeYeDialog(m_MainActivity,yee,number);
        if (mSwipeYeDialog != null) {

            Window win = mSwipeYeDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, content height and no dimming behind the dialog; LodingZF and LogindSanF
            // use the same window settings.
            lp.dimAmount = 0.0f;
            win.setAttributes(lp);
            mSwipeYeDialog.show();

        }


    }
    /**
     * Creates a new payment dialog for the given amount on each call and shows it.
     */
    public void LodingZF(String sstr){

        mSwipeDialog=new SwipeDialog(m_MainActivity,sstr);
        if(mSwipeDialog!=null){
            Window win=mSwipeDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.0f;
            win.setAttributes(lp);
            mSwipeDialog.show();
        }
    }
    /**
     * Result dialog whose state comes from the "success" or "fail" argument; it also shows sstr
     * and gets mDanew for a retry.
     */
    public void LogindSanF(String result){

        mSwipeDialogSadF=new SwipeDialogSadF(m_MainActivity,result);
        if(mSwipeDialogSadF!=null){
            // The text is set before the window is sized and shown.
            mSwipeDialogSadF.setJText(sstr);
            Window win=mSwipeDialogSadF.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.0f;
            win.setAttributes(lp);
            mSwipeDialogSadF.setDlitem(mDanew);
            mSwipeDialogSadF.show();
        }
    }
    /**
     * Keypad buttons from initCreatView; any may be null when the layout lacks it.
     */
    Button button_0,button_1,button_2,button_3,button_4,button_5,button_6,button_7,button_8,button_9;
    Button button_point,button_equal,button_add,button_c,button_del;
    public Button put_login;
    TextView terminal;
    public TextView js_results_tv;
    private LinearLayout kb_layout;//键盘
    Boolean TestNal=false;


    /**
     * One instance serves every keypad button and the keyboard button.
     */
    private ButtonClick BtnClickListener = new ButtonClick();

    /**
     * Sums the "+"-separated parts of the display with BigDecimal, so no binary rounding enters
     * money values, and writes the total to js_results_tv.
     */
    public void caculate(){

        String expression = terminal.getText().toString();
        TcnVendIF.getInstance().LoggerDebug(TAG, "caculate expression："+ expression);
        // An empty display leaves the previous total in place.
        if(TextUtils.isEmpty(expression)){
            return;
        }

        BigDecimal num = new BigDecimal(String.valueOf(0));
        String[] arrData = null;
        // split drops a trailing empty part, so "3+" sums to 3 while editing.
        if(expression.contains("+")){
            arrData = expression.split("\\+");
        }else{
            arrData = new String[]{expression};
        }
        for(String item : arrData){
            TcnVendIF.getInstance().LoggerDebug(TAG, "for data："+ item);
            // Parts failing isValidAmount are skipped rather than stopping the sum; valid "12.5"
            // and "3" give 15.5.
            if (TcnVendIF.getInstance().isValidAmount(item)){//检查是否为合法的支付金额
                BigDecimal bb = new BigDecimal(item);
                num = num.add(bb);
            }
        }
        // 一次性支付不能超过5000

        if (num.compareTo(new BigDecimal(String.valueOf(5000))) > 0) {

            // Event 190 shows this text as a toast. The sum is still written below, and the "="
            // handler refuses it.
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "金额不能大于5000", null, null, null, null);
        }


        TcnVendIF.getInstance().LoggerDebug(TAG, "结果：" + num.toString());
        if(TestNal){
            TestNal=false;
        }

        // BigDecimal keeps the inputs' scale, so "1.50+2" shows "3.50".
        js_results_tv.setText(num.toString());

    }
    /**
     * 进入快速配置界面
     *
     */
    protected void showQuickSetupGuide()
    {
        // When the quick setup guide is enabled, the device-info dialog is created once and shown,
        // posted through the machine-id view so it runs after layout; without that view nothing is
        // shown.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_main_machine_id == null) {
                return;
            }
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

    /**
     * Stops the standby advert and marks it hidden without asking for media to start again.
     */
    private void hideMediaAdNotRestart() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");



        // Does nothing when the screen protector is off, so the advert state is only changed where
        // it is used.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        setStandbyAdvert(false);

        TcnVendIF.getInstance().reqStopShowOrHideAdMedia(); //停止播放
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Hides the standby advert, then asks TcnVendIF for ad media with 1, as initRv does.
     */
    private void hideMediaAdScreen() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
        hideMediaAdNotRestart();

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Starts the standby advert unless the screen protector is off or it is already showing.
     */
    private void showMediaAdScreen()
    {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }

        // The standby surfaces are shown before the dialog checks, so they appear even when a
        // dialog is open.
        setStandbyAdvert(true);
        // With the payment, verify or help dialog open, 2 is sent instead of marking the advert as
        // showing.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        } else {
            if ((m_DialogVerify != null && m_DialogVerify.isShowing()) || (m_DialogHelp != null && m_DialogHelp.isShowing())) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            } else { //播放广告
                UICommon.getInstance().setScreenAdvertShow(true);
            }
        }

    }

    /**
     * Modal alert with the given message; its OK button sends message 206 through AppToComControl.
     */
    private void DisplayError(int messageId)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(m_MainActivity);

        dialog.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        dialog.setMessage(messageId);

        dialog.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        dialog.create().show();
    }

    /**
     * Switches the advert area to the image surface, hiding the video surface.
     */
    private void setPlayImage(){
        boolean bPlayImage = true;
        // Suppressed in half-screen mode while a full-screen standby image is showing, so it does
        // not draw over it.
        if (!TcnShareUseData.getInstance().isFullScreen()) {//半屏幕
            if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                if (UICommon.getInstance().isScreenAdvertShowing()) {
                    bPlayImage = false;
                }
            }
        }

        // Both surfaces are needed because one is shown and the other hidden.
        if (null == m_surface_advert_video) {
            return;
        }

        if (null == m_surface_advert_image) {
            return;
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);

        // When nothing is playing, the image surface is set GONE before being made VISIBLE.
        if (bPlayImage) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }

            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setPlayImage for the video surface: same suppression rule, same null checks, and
     * the image surface is hidden.
     */
    private void setPlayVideo(){
        boolean bPlayVideo = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {//半屏幕
            if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                if (UICommon.getInstance().isScreenAdvertShowing()) {
                    bPlayVideo = false;
                }

            }
        }

        if (null == m_surface_advert_video) {
            return;
        }

        if (null == m_surface_advert_image) {
            return;
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);

        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }

            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Idle countdown built by init() on first resume and reused after that.
     */
    private TimerView countTimerView;
    /**
     * Posts start to the main looper, so events from any thread start the countdown on the UI
     * thread; init() must have run first.
     */
    public void timeStart(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                countTimerView.start();

            }
        });
    }
    /**
     * Run when the countdown ends: clears the keypad and locks, then writes "0" to the total once
     * more.
     */
    TimerView.ClearNum mClearNum =new TimerView.ClearNum() {
        @Override
        public boolean isClear(boolean danew) {
            ClearZero();
            js_results_tv.setText("0");
            return danew;
        }
    };
    /**
     * CountDownTimer that does nothing per tick and calls its ClearNum at the end; static, so it
     * holds no reference to the screen except through that callback.
     */
    public static class TimerView extends CountDownTimer{
        private Context mContext;
        ClearNum mClearNum;

        public TimerView(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            mContext = context;
        }

        @Override
        public void onTick(long l) {

        }

        /**
         * Calls the callback with true only if one was set; setClearNum is called in init().
         */
        @Override
        public void onFinish() {
            if(mClearNum!=null){
                mClearNum.isClear(true);
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "-----onFinish()---false ---");
        }
        /**
         * Callback run at the end of the countdown; the argument is passed through as the return
         * value.
         */
        public interface ClearNum {
            boolean isClear(boolean danew);
        }
        public void setClearNum(ClearNum clearNum){
            mClearNum=clearNum;
        }
    }

    private void init(){
        // 30000 ms total with a 1000 ms tick. The timer is made on the first resume and kept.
        if (countTimerView == null) {
            countTimerView = new TimerView(30000L, 1000L, m_MainActivity);
        }
        // Re-attached on every resume, which keeps the same mClearNum object on the timer.
        countTimerView.setClearNum(mClearNum);
        TcnVendIF.getInstance().LoggerDebug(TAG, "------init()------");
    }

    /**
     * Resets the display, total and all three lock flags to the freshly opened state and cancels
     * the countdown; mClearNum calls this when the countdown ends.
     */
    public void ClearZero(){


        if(terminal!=null){
            terminal.setText("0");
        }
        if(js_results_tv!=null){
            js_results_tv.setText("0");
        }
        pointLock1 = false;
        pointLock2 = false;
        opraterLock = false;
        if(countTimerView!=null){
            countTimerView.cancel();
        }


    }
}
