/*
 * Runs the vending shop screen as a lazily built singleton over ShopUIBase. initCreatView binds
 * the views, onResume refreshes them and shows either the goods-selection fragment or the keyboard
 * verify fragment, and onPause and onDestroy undo that work. VendListener receives TcnVendIF
 * events and maps each event ID to dialogs, toasts, title-bar updates or advert changes; IDs it
 * does not handle go to addLister. m_handler orders the delayed steps: message 1 reveals goods, 8
 * re-polls the slot count and 5 shows shipment-success tips. Dialogs are created on first use,
 * reused across events and released in onDestroy.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.DialogPayMacauPay;
import com.tallanor.vending.dialog.DialogPaySeleWay;
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.dialog.VerifyIdDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogIngenicoPay;
import com.tallanor.vending.pay.DialogPayY;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;
import com.tallanor.vending.view.TextSurfaceView;

import java.util.Locale;

/**
 * Also acts as VerifyIdDialog.DismissListener, although its onDismiss callback is empty. Fields
 * are never reset between activities except by onPause and onDestroy, because getInstance hands
 * out the same object every time.
 */
public class ShopUITypeY extends ShopUIBase implements VerifyIdDialog.DismissListener {

    /**
     * The function_bar_btn_ka_quan button. Each click builds and shows a new VerifyIdDialog that
     * is not kept in a field. onDestroy clears its click listener.
     */
    Button button;
    /**
     * What m_handler messages mean. handleMessage switches on 1, 5 and the bare literal 8, so any
     * new message code must avoid those values.
     */
    private static final int ALIVE_COIL_GOODS = 1;
    private static final int GOTO_BACKGROUND = 2;
    private static final int SHOWN_FULLSCREEN = 3;
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

    private static final String TAG = ("ShopUITypeY");

    /**
     * Keyboard dialog, used only on the shopping layout, where the keyboard is an overlay on top
     * of the selection fragment. The keypad events (725–728, 735–737) feed both this dialog and
     * m_fragmentVerify whenever either one exists.
     */
    DialogVerifyY m_DialogVerify = null;

    /**
     * Goods fragment, used when the screen inch is not SCREEN_INCH[1] and shopping is enabled.
     * getFragmentTransaction creates it. onPause destroys it and sets it to null, so every resume
     * starts with a fresh instance.
     */
    private FragmentSelectionY m_fragmentSelection;

    /**
     * Help dialog, created on the first help click. It carries the same show and dismiss listeners
     * as the pay dialog, and event 75 calls its refsh.
     */
    private DialogHelpY m_DialogHelp;

    private TextSurfaceView m_TextSurfaceView;                     //UI 底部文字滚动view
    /**
     * Guards the heating countdown. Shipment success, shipment failure and the take-away prompt
     * set it to true. The first heating event (380 with lParam1 7) on the board group shows the
     * countdown and sets it to false, so later heating events only touch m_OutDialog.
     */
    private boolean isB = true;
    private static ShopUITypeY m_Instance;// 唯一实例保存
    /**
     * Progress dialog for the board group's shipment steps. setTypeState is 1 on event 15, 2 while
     * heating and 3 when the door is ready. takeAwayGoodsMenu sets the field to null so that the
     * next shipment builds a new dialog.
     */
    private ShipmentDoingDialog shipmentDoingDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance.
     * Every view change below therefore relies on that thread being the UI thread.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Moves the screen from the loading state to the goods state. It hides any screen
                // advert, stops the shimmer and hides its text, marks the shop button, then shows
                // the fragment that fits the layout.
                case ALIVE_COIL_GOODS:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
                    hideMediaAd();
                    if (null != m_Shimmer && m_Shimmer.isAnimating()) {
                        m_Shimmer.cancel();
                    }
                    if (null != m_ShimmerTextView) {
                        m_ShimmerTextView.setVisibility(View.GONE);
                    }
                    selectButtonShop();
                    // getFragmentTransaction has already added the fragment for this layout to the
                    // transaction, so the show().commit() below both attaches it and reveals it in
                    // one step.
                    FragmentTransaction transaction = getFragmentTransaction();
                    // Set before the commit. VendListener's event 1 checks this flag and stops
                    // posting ALIVE_COIL_GOODS once goods are on screen.
                    m_bHasData = true;
                    if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                        if (null != m_fragmentSelection) {
                            transaction.show(m_fragmentSelection).commit();
                        }
                    } else {
                        // On the keyboard-only layout the function bar stays visible only when the
                        // configured locale's country is "CN". Any other country hides it, leaving
                        // just the keypad.
                        if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                            m_function_bar_layout.setVisibility(View.GONE);
                        }
                        selectKeyboard();
                        if (null != m_fragmentVerify) {
                            transaction.show(m_fragmentVerify).commit();
                        }
                    }
                    break;
                case SHOW_SHIPSUCCESS_DIALOG:
                    UICommon.getInstance().setShipSuccessed(false);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
                    shipSuccessTips();
                    break;
                // Scheduled by onResume when no slots were known. It re-reads the count and posts
                // ALIVE_COIL_GOODS only when a positive count and a non-empty list both exist. It
                // does not schedule itself again, so a machine that is still empty waits for event
                // 1.
                case 8: //延时重新查询有效货道
                    m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
                    if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
                        // Removing any queued copy first keeps ALIVE_COIL_GOODS from running twice
                        // when the retry and an event 1 arrive close together.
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
     * One listener shared by the shop, keyboard, help and door buttons. onClick tells them apart
     * by view ID.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();


    /**
     * Synchronized, so two threads that race on the first call still share one instance. The
     * instance outlives any single activity, which is why onDestroy nulls every view and dialog
     * field.
     */
    public static synchronized ShopUITypeY getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeY();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct act) {
        super.onCreate(act);
    }

    /**
     * Language code, for example "ru" or "zh". It sets the title text size, the button texts in
     * initView and the temperature format for event 191.
     */
    String locale = null;

    @Override
    public void onResume() {
        super.onResume();
        // locale is also set in initCreatView, so its "ru" check works before the first onResume.
        locale = Locale.getDefault().getLanguage();  // 获取当前的语言代码
        Store.setLanguageLocal(m_MainActivity, locale, 1);
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
        // Paired with unregisterListener in onPause. initCreatView also registers it, so on first
        // start this is the second registration of the same listener object.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        showQuickSetupGuide();
        m_bHasData = false;
        initView();
        // The image path list is queried before initShowBitmap reads the background bitmap a few
        // lines below.
        TcnVendIF.getInstance().queryImagePathList(); // 初始化图片的地址列表。
        initTitleBar();  //初始化一下顶部文字bar
        initShowBitmap();//  初始化一下 第一屏要显示的图片。
        initTextAd();
        setBalance();
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();  //保存有效货道的数量

        // All three conditions must hold. For example, a count of 3 with an empty alive list still
        // takes the shimmer and retry branch.
        if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            m_handler.removeMessages(ALIVE_COIL_GOODS);
            m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
        } else {
            // 开启闪烁的动画
            if (null != m_ShimmerTextView) {
                m_Shimmer.start(m_ShimmerTextView);
            }
            m_handler.removeMessages(8);//没有数据时延时重新查询货道
            m_handler.sendEmptyMessageDelayed(8, 6000);// 创建一个6秒的延时发送消息
        }
    }

    /**
     * Undoes onResume. It stops listening, removes both fragments, stops the shimmer and the
     * scrolling text, and drops every pending handler message, including the 6000 ms re-query, so
     * nothing fires while the screen is paused.
     */
    @Override
    public void onPause() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Must run before the fragment fields are nulled below, because removeFragment finds the
        // fragments to remove through those fields.
        removeFragment();
        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
            m_TextSurfaceView.setLoop(false);
        }

        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
        }

        if (null != m_fragmentSelection) {
            // Once the fragment field is nulled, the next getFragmentTransaction creates a new
            // instance instead of reusing a destroyed one.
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

    @Override
    void initCreatView(MainAct act) {
        // Runs before any findViewById below, because every lookup reads from the content view the
        // activity shows.
        UICommon.getInstance().setContentViewMainActivity(act);
        UICommon.getInstance().init(act.getApplicationContext(), act);

        TcnVendIF.getInstance().hideSystemBar();   //隐藏导航栏


        // 设置正在显示，屏幕广告播放使用。
        TcnShareUseData.getInstance().setMainActivityCreated(true);

        button = act.findViewById(R.id.function_bar_btn_ka_quan);
        if (null != button) {
            button.setOnClickListener(view -> {
                VerifyIdDialog m_IdDialog = new VerifyIdDialog(act);
                m_IdDialog.show();//显示对话框
            });
        }

        main_title_bar_layout = (RelativeLayout) act.findViewById(R.id.main_title_bar_layout); //标题bar
        if (null != main_title_bar_layout) {
            // Forces a black title bar whatever colour the layout gives it.
            main_title_bar_layout.setBackgroundColor(Color.BLACK);
        }

        m_main_machine_id = act.findViewById(R.id.title_bar_machine_id);  //机器编号bar
        m_main_balance = act.findViewById(R.id.title_bar_balance); //显示余额
        m_main_temperature = act.findViewById(R.id.title_bar_temperature); //显示温度
        m_main_time = act.findViewById(R.id.title_bar_time); //显示时间
        main_signal = act.findViewById(R.id.title_bar_signal);

        locale = Locale.getDefault().getLanguage();
        // Russian text gets 18 for the four title-bar texts; every other language keeps the
        // layout's size.
        if ("ru".equals(locale)) {// 修改所有文字大小
            if (null != m_main_machine_id) {
                m_main_machine_id.setTextSize(18);
            }
            if (null != m_main_balance) {
                m_main_balance.setTextSize(18);
            }
            if (null != m_main_temperature) {
                m_main_temperature.setTextSize(18);
            }
            if (null != m_main_time) {
                m_main_time.setTextSize(18);
            }
        }

        // Each advert and standby surface is handed to UICommon here. onDestroy later removes the
        // matching surface callback for each one before the field is nulled.
        m_surface_advert_video = (SurfaceView) act.findViewById(R.id.advert_video);
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);

        m_surface_advert_image = (SurfaceView) act.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        m_surface_standby_video = (SurfaceView) act.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = (SurfaceView) act.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_GoodsLayout = (LinearLayout) act.findViewById(R.id.main_goods_layout); //货道layout
        m_function_bar_layout = act.findViewById(R.id.main_function_bar_layout);   //功能bar

        //启用取货口控件
        if (TcnShareUseData.getInstance().getShopUIType() == 48) {
            open_door = act.findViewById(R.id.open_door);
            TcnVendIF.getInstance().LoggerDebug(TAG, "-显示门控开关-");
            if (null != open_door) {
                open_door.setOnClickListener(m_ClickListener);
            }
        }

        m_ButtonShopp = act.findViewById(R.id.function_bar_btn_shopp);
        if (null != m_ButtonShopp) {
            m_ButtonShopp.setOnClickListener(m_ClickListener);
        }

        m_ButtonKeyboard = act.findViewById(R.id.function_bar_btn_keyboard);
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        m_ButtonHelp = act.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        //获取自定义控件
        m_TextSurfaceView = act.findViewById(R.id.main_text_sfv);
        // Scrolling setup: movement on, speed 100, font size 20. initTextAd supplies the text, and
        // onPause stops the loop.
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setMove(true);
            m_TextSurfaceView.setSpeed(100);
            m_TextSurfaceView.setFontSize(20);
        }

        m_ShimmerTextView = act.findViewById(R.id.goods_shimmer_tv_loading);
        // 创建一个闪烁效果
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        // The listener is registered this early so that events sent during startup are received.
        // onResume registers the same object again.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }


    /**
     * Writes the machine ID after the localized label. When isFuPinServerAddress is true, a fixed
     * Chinese prefix in brackets comes first. Event 81 calls this again to refresh the text.
     */
    protected void initTitleBar() {
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());//机器编号
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());//机器编号
        }
    }


    /**
     * Applies the configured keyboard-button text and the size overrides for some languages, makes
     * the scrolling text visible, hides the function bar when shopping is off, and closes any
     * media advert.
     */
    protected void initView() {

        String keyBoardText = TcnShareUseData.getInstance().getKeyBoardText();

        // Texts longer than 12 characters are split into two lines at half their length. For
        // example, a 15-character text splits at 15/2 = 7, giving 7 characters, a newline and the
        // other 8, at size 15.
        if (!TextUtils.isEmpty(keyBoardText) && keyBoardText.length() > 12) {
            m_ButtonKeyboard.setTextSize(15);
            int length = keyBoardText.substring(0, keyBoardText.length() / 2).length();  //中间位置
            m_ButtonKeyboard.setText(keyBoardText.substring(0, length) + "\n" + keyBoardText.substring(length));  //截取然后换行
        } else {
            m_ButtonKeyboard.setText(keyBoardText);  //文字显示
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "当前语言：" + locale);

        // 修改对应语言的文字
        if ("ru".equals(locale) || "ro".equals(locale) || "ja".equals(locale) || "sv".equals(locale)) {
            if (null != m_ButtonKeyboard) {
                m_ButtonKeyboard.setText(m_MainActivity.getString(R.string.app_ui_keyboard));
                m_ButtonKeyboard.setTextSize(24);
            }
            if (null != m_ButtonShopp) {
                m_ButtonShopp.setTextSize(24);
            }
            if (null != m_ButtonHelp) {
                m_ButtonHelp.setTextSize(24);
            }
        }
        // An empty configured text falls back to the default keyboard string for every language.
        if (TextUtils.isEmpty(keyBoardText)) {
            m_ButtonKeyboard.setText(m_MainActivity.getString(R.string.app_ui_keyboard));
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.VISIBLE);  //文字信息滚动显示
        }

        // With shopping disabled, the whole function bar is hidden. This holds even on the layout
        // where ALIVE_COIL_GOODS would otherwise keep it visible for the CN country.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            m_function_bar_layout.setVisibility(View.GONE);
        }
        hideMediaAd();   //初始化之前先关闭图片广告信息
    }


    /**
     * Reloads the scrolling text from the stored advert text. It runs on resume and on events 36,
     * 260 and 706.
     */
    protected void initTextAd() {
        if (null != m_TextSurfaceView) {
            //重新更新数据信息
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
        }
    }


    /**
     * 功能bar按钮的点击事件处理
     */
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * getFragmentTransaction runs first for every button and may add the layout's fragment.
         * Only the shop branch and the keyboard fragment branch commit the transaction it returns.
         */
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            try {
                FragmentTransaction transaction = getFragmentTransaction();

                if (R.id.function_bar_btn_shopp == viewId) {
                    if (null != m_fragmentSelection) {
                        transaction.show(m_fragmentSelection).commit();
                    }
                    selectButtonShop();
                } else if (R.id.function_bar_btn_keyboard == viewId) {
                    // Same layout test as getFragmentTransaction. When the selection fragment is
                    // the main view, the keyboard opens as a reusable dialog. Otherwise the verify
                    // fragment is shown in place.
                    if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                        if (null == m_DialogVerify) {
                            m_DialogVerify = new DialogVerifyY(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    } else {
                        transaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    }
                } else if (R.id.function_bar_btn_help == viewId) {
                    if (null == m_DialogHelp) {
                        m_DialogHelp = new DialogHelpY(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
                    m_DialogHelp.show();
                } else if (R.id.open_door == viewId) {
                    // Clicks that FastCilckUtil reports as too fast show a short toast and send no
                    // door request.
                    if (FastCilckUtil.isFastClick()) {
                        Toast.makeText(m_MainActivity, "慢点点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TcnVendIF.getInstance().LoggerError(TAG, "点击取货口门控按钮");
                    TcnVendIF.getInstance().reqTakeGoodsDoorOpen();
                }
            } catch (Exception e) {
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }

    /**
     * 处理返回主菜单的操作
     */
    private void backMainMenu() {
        setBalance();
        if ((null != m_DialogPay) && (!UICommon.getInstance().isShipSuccessed())) {
            m_DialogPay.dismiss();
        }

        if ((null != shipmentDoingDialog) && (!UICommon.getInstance().isShipSuccessed())) {
            shipmentDoingDialog.dismiss();
        }
        if (null != (m_OutDialog)) {
            m_OutDialog.dismiss();
        }
        if (null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
        }
        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.dismiss();
        }
    }


    /**
     * 余额
     */
    private void setBalance() {
        if (null != m_main_balance) {
            String sBalance = TcnVendIF.getInstance().getBalance();
            if ((null != sBalance) && (sBalance.length() > 0) && (Double.valueOf(sBalance) > 0)) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取货提示
     */
    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int slotNo, String title) {
        super.takeAwayGoodsMenu(cEventInfo, slotNo, title);
        if (isAliOpanFace) {
            if (null != shipmentDoingDialog) {
                shipmentDoingDialog.setSp(10);
                shipmentDoingDialog.dismiss();
            }
            return;
        }
        String boardType = TcnShareUseData.getInstance().getBoardType();
        // A new pickup starts a new heating cycle, so the next heating event may show the
        // countdown again.
        isB = true;
        // Board-group test: ys board type 2560 or DEVICE_CONTROL_TYPE entries 14, 15, 22 or 25.
        // Events 15, 110 and 380 repeat this exact test, so all copies must change together.
        if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
            if (null != shipmentDoingDialog) {
                shipmentDoingDialog.setSp(10);
                shipmentDoingDialog.dismiss();
                // The field is nulled so that the next event 15 or heating event builds a fresh
                // progress dialog.
                shipmentDoingDialog = null;
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-加热完成取出食品 --" + boardType + isB);
            ShipmentOutFinishDialog finishDialog = new ShipmentOutFinishDialog(m_MainActivity);
            finishDialog.setShowTime(2);
            finishDialog.show();
        } else {
            // The caller's title is used only when it is non-empty and slotNo is at least 1. Event
            // 93 passes slot 0 and a null title, so it always gets the generic receive-goods
            // title.
            if ((null != title) && (title.length() >= 1) && (slotNo >= 1)) {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), title);
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(title);
                }
            } else {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }
            }
            m_LoadingDialog.setShowTime(60);
            m_LoadingDialog.show();
        }
    }


    /**
     * Dispatches TcnVendIF events by m_iEventID. m_lParam1 to m_lParam3 hold numbers and m_lParam4
     * holds text, and what they mean depends on the ID. Nothing here moves work to another thread,
     * so the many view and dialog calls depend on events arriving on the UI thread.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 1: //有效货道数量
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL" + " 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // The count is stored every time. ALIVE_COIL_GOODS is posted only while
                    // m_bHasData is false, so repeated reports after goods appear do not rebuild
                    // the fragment.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        m_handler.removeMessages(ALIVE_COIL_GOODS);
                        m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    }
                    break;
                case 9:
                    // Event 9 shows m_lParam4 as a long toast.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
                    break;
                case 14:
                    setBalance();
                    break;
                case 15: {
                    // On the board group the pay dialog closes with refund turned off in UICommon,
                    // and the progress dialog shows state 1. Other boards go through the base
                    // shipmenting flow.
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                        if (null != m_DialogPay) {
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                        }
                        TcnVendIF.getInstance().getSelectCoilInfo();
                        if (null == shipmentDoingDialog) {
                            shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                        }
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-D加热弹窗 --" + TcnShareUseData.getInstance().getBoardType());
                        shipmentDoingDialog.setTypeState(1);
                        shipmentDoingDialog.show();
                    } else {
                        shipmenting(cEventInfo);
                    }
                    break;
                }
                //出货成功
                case 16:
                    // On the face path, base tips run with the event. On the SCREEN_INCH[1] layout
                    // with the pay dialog open, the success flag is set, the dialog animates, and
                    // event 815 is requested after 2000; 815 then clears the flag and shows the
                    // tips. In every other case the tips show at once.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-出货成功 --");
                    isB = true;//加热次数
                    if (isAliOpanFace) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
                        shipSuccessTips(cEventInfo);
                    } else {
                        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                            if ((null != m_DialogPay) && (m_DialogPay.isShowing())) {    //显示扫码的界面
                                UICommon.getInstance().setShipSuccessed(true);
                                m_DialogPay.anim();
                                TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000);
                            } else {
                                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-A出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                                shipSuccessTips();
                            }
                        } else {
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-B出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                            shipSuccessTips();
                        }
                    }
                    break;
                //出货失败
                case 17:
                    // The progress dialog is closed before the base shipFail so that the failure
                    // display is not covered by it.
                    isB = true;//加热标记
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnShareUseData.getInstance().getBoardType());
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    shipFail(cEventInfo);
                    break;
                case 18:
                    if (null != shipmentDoingDialog) {
                        shipmentDoingDialog.dismiss();
                    }
                    // The slot fault toast joins the fault label, the slot number from m_lParam1,
                    // the code label and the code text from m_lParam4.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                case 19:
                    showDialogPay();
                    break;
                //无效货道
                case 20:
                    // The invalid-slot toast uses the configured toast size, then the help,
                    // verify, pay and progress dialogs are closed.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                case 21:
                    // The aisle number is added only when it is positive. For example, 12 gives
                    // the aisle label + "12" + the sold-out text, while 0 gives the sold-out text
                    // alone.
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
                // These IDs are consumed with no action, so they never reach addLister in the
                // default branch.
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
                    // These IDs show the event's text as a plain toast.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 32:
                case 450:
                    // These IDs toast the text only when it is non-empty, at the configured toast
                    // size.
                    if ((null != cEventInfo.m_lParam4) && (cEventInfo.m_lParam4.length() > 0)) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 36:
                case 260:
                case 706:
                    // Advert text changed, so the scrolling content is reloaded.
                    initTextAd();
                    break;
                case 37:
                    int bIsShow = cEventInfo.m_lParam1;
                    // m_lParam1 1 shows the media advert. Any other value hides it and restarts
                    // the goods scroll timer.
                    if (1 == bIsShow) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    // Each configuration, security or unknown error opens a modal alert. Pressing
                    // OK sends 206 to AppToComControl.
                    DisplayError(R.string.ui_base_error_configuration);
                    break;
                case 41:
                    DisplayError(R.string.ui_base_error_security);
                    break;
                case 42:
                    DisplayError(R.string.ui_base_error_unknown);
                    break;
                case 47://重置
                    dismissAllDialog();
                    break;
                case 48:
                    // On the user main board: when isVersionMoreThan22 is true, it returns to the
                    // menu only for data type DATA_TYPE[0]; otherwise it always returns. Other
                    // boards also hide a screen advert that is showing before returning.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()) {
                            if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                                backMainMenu();  //所有弹出框全部关闭
                            }
                        } else {
                            backMainMenu();  //所有弹出框全部关闭
                        }
                    } else {
                        if (UICommon.getInstance().isScreenAdvertShowing()) {
                            hideMediaAd();
                        }
                        backMainMenu();
                    }
                    break;
                case 49:
                case 78:
                case 79:
                case 80:
                case 312:
                    // These balance-related IDs only refresh the title-bar balance.
                    setBalance();
                    break;
                case 51:
                    // Shows m_lParam4, then closes the help, verify, pay and progress dialogs.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;
                case 66:
                case 72:
                    // 66 and 72 switch the advert area to the video surface; 71 switches it to the
                    // image surface.
                    setPlayVideo();
                    break;
                case 71:
                    setPlayImage();
                    break;
                case 73: {
                    // Same reload as initShowBitmap. A null bitmap leaves the current background
                    // as it is.
                    Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                    if (null != bitmap) {
                        m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                    break;
                }
                case 74: //网络信号图标
                    // m_lParam1 picks the icon set: 1 is WiFi, 9 is ethernet and 0 is mobile
                    // signal. m_lParam2 from 1 to 4 picks the level, and any other value picks the
                    // empty icon. m_lParam3 0 picks the plain icon and any other value the _b one.
                    // For example, (0, 3, 1) gives ic_qs_signal_full_3_b. Other m_lParam1 values
                    // keep the current icon.
                    if (1 == cEventInfo.m_lParam1) {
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
                    } else if (9 == cEventInfo.m_lParam1) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                    } else if (0 == cEventInfo.m_lParam1) {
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
                    if (null != m_DialogHelp) {
                        // Only refreshes the help dialog if it has already been created.
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    // m_lParam4 carries the clock text to display as it is.
                    m_main_time.setText(cEventInfo.m_lParam4);
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                    backMainMenu();
                    break;
                case 93: //下货
                    // Slot 0 and a null title make takeAwayGoodsMenu use its generic receive-goods
                    // title.
                    takeAwayGoodsMenu(cEventInfo, 0, null);
                    break;
                case 94://金额不足
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));//提示
                    dismissAllDialog();
                    break;
                case 95: //需要找零
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                case 98:
                    // Long toast showing the balance label, the balance text, a newline and the
                    // card refund success text.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);
                    break;
                case 99:
                case 371:
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 107:
                    // m_lParam1 is passed through unchanged to the base replenishWithOnekey.
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                case 110: {
                    // For the board group, the progress dialog is replaced by a finish dialog with
                    // its default show time. Other boards reuse m_OutDialog with the shipping text
                    // and an empty number.
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.setSp(10);
                            shipmentDoingDialog.dismiss();
                        }
                        new ShipmentOutFinishDialog(m_MainActivity).show();
                    } else {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.app_notify_shipping));
                        }
                        m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
                        m_OutDialog.setNumber("");
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
                        m_OutDialog.show();
                    }
                    break;
                }
                case 130:
                case 701:
                    showCar();
                    break;
                case 150:
                    // 150 switches to standby image playback; 151 to standby video playback.
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                case 158:
                    // Codes below 1000 use the slot-fault label and larger ones the slot-error
                    // label. For example, 1005 gives the error label + "1005 " + the code label +
                    // m_lParam2.
                    if (null != shipmentDoingDialog && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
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
                    // The USB dialog is created on first use and reused for image, log and config
                    // copies. Each start event shows its start text; the paired result event shows
                    // success when m_lParam1 is 1 and failure otherwise.
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171:
                    // After an image or log copy the result text is shown and then dismissed right
                    // away, so it is visible only briefly.
                    if (null != m_upProgress) {
                        //根据状态显示不同文字
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 172:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                case 173:
                    if (null != m_upProgress) {
                        //拷贝日志 返回成功/失败
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                case 175:
                    // Unlike 171 and 173, the config read result stays on screen until event 178
                    // dismisses it.
                    if (null != m_upProgress) {
                        if (cEventInfo.m_lParam1 == 1) {
                            //读取配置文件成功
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        } else {
                            //读取配置文件失败
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                        }
                    }
                    break;
                case 176:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // m_lParam1 is appended to the config-change start text.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (null != m_upProgress) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    }
                    break;
                case 178:
                    if (null != m_upProgress) {
                        m_upProgress.dismiss();
                    }
                    break;
                case 190:
                    // Only non-empty text is toasted, at the configured size.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 191: { //显示机器温度
                    // Strips the literal Chinese label from the text. Outside "zh" the localized
                    // temperature label replaces it; for example, an m_lParam4 of that label
                    // followed by "5" becomes the localized label + "5". For "zh" m_lParam4 is
                    // shown unchanged.
                    String temperatureTxt = cEventInfo.m_lParam4.replace("温度：", "");
                    if (!"zh".equals(locale)) {
                        m_main_temperature.setText(m_MainActivity.getString(R.string.ui_base_current_temperature) + temperatureTxt);
                    } else {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 251:
                case 729:
                    // Both IDs close the shop activity, which runs onPause and onDestroy.
                    m_MainActivity.finish();
                    break;
                case 257:
                    if (null == m_OutDialog) {
                        // The communication wait text is shown for 20 in the shared out dialog;
                        // event 258 closes it.
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(20);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---5--");
                    m_OutDialog.show();
                    break;
                case 258:
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 265:
                    if (null != m_DialogSetDeviceInfo) {
                        // The readme text goes to the device setup dialog only if
                        // showQuickSetupGuide has already created it.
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
                    // Refreshes the balance, then toasts m_lParam4 followed by the configured unit
                    // price.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 313:
                    // m_lParam1 -1 shows the coin-back text. 0 shows m_lParam4, or the coin-back
                    // success text if m_lParam4 is empty. Any other value shows nothing.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (0 == cEventInfo.m_lParam1) {
                        if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 314:
                    // Same three-way handling as 313.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (0 == cEventInfo.m_lParam1) {//退币成功
                        if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 380:
                    //升降机状态
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1=" + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (isAliOpanFace) {
                            // The face path hands off to showResult and returns before the success
                            // and loading dialogs are touched.
                            showResult(SHOW_SHIPSUCCESS_DIALOG, "", 2);
                            return;
                        }

                        if (m_shopSuccessDialog != null) {
                            // A dialog shown less than 1000 ms before (compared with
                            // m_lCurrentShipShowTime) gets show time 1 and is not closed at once.
                            // Math.abs keeps a clock that moved backwards inside the same window.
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
                    } else if (cEventInfo.m_lParam1 == 8) {
                        //盒饭机出货流程
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                            if (null == shipmentDoingDialog) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-A加热開始 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                            shipmentDoingDialog.setTypeState(2);
                            shipmentDoingDialog.show();
                        } else {
                            // For other boards, the pay dialog is closed and the out dialog shows
                            // m_lParam4 with a remaining time of m_lParam3 cast to int, then the
                            // media advert is started.
                            if (null != m_DialogPay && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if (null == m_OutDialog) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---2--");
                            m_OutDialog.show();
                            showMediaAd();
                        }
                    } else if (cEventInfo.m_lParam1 == 7)//加热中
                    {
                        // Only the first heating event after isB was reset shows the countdown,
                        // using the selected coil's heat time. Later ones find isB false, and each
                        // of them re-shows m_OutDialog with the heating text only if that dialog
                        // exists and is hidden.
                        if (isB) {
                            String boardType = TcnShareUseData.getInstance().getBoardType();
                            if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-B加热中 --");
                                Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                                if (null == shipmentDoingDialog) {
                                    shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                                }
                                shipmentDoingDialog.setTypeState(2);
                                shipmentDoingDialog.setCountDown(coilInfo.getHeatTime());
                                shipmentDoingDialog.show();
                                isB = false;
                            }
                        } else {
                            if (m_OutDialog != null) {
                                if (m_OutDialog.isShowing() == false) {
                                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                    TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---3--");
                                    m_OutDialog.show();
                                }
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {//准备开门取货
                        // The board group moves the progress dialog to state 3. Other boards clear
                        // the countdown and re-show an existing out dialog with m_lParam4.
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if ((TcnShareUseData.getInstance().getYsBoardType() == 2560) || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                            if (null == shipmentDoingDialog) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-准备出货中  时间为：--");
                            shipmentDoingDialog.setTypeState(3);
                            shipmentDoingDialog.show();
                        } else {
                            if (m_OutDialog != null) {
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---4--");
                                m_OutDialog.show();
                            }
                        }
                    }
                    break;
                case 400:
                    // Reuses the loading dialog only if it already exists: empty load text, title
                    // m_lParam4, show time 60.
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401://出货失败信息提示
                    // Closes the progress dialog, then turns an existing loading dialog into a
                    // failure notice with m_lParam4 as title.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                    if (null != shipmentDoingDialog) {
                        if (shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }
                    }
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 405: //取货口门控按钮显示
                    // open_door is bound only for UI type 48, so this check also keeps the
                    // visibility change away from a null view.
                    if (TcnShareUseData.getInstance().getShopUIType() == 48) {
                        if (cEventInfo.m_lParam1 == 1) {
                            open_door.setVisibility(View.VISIBLE);
                        } else {
                            open_door.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 433:
                    // m_lParam1 -1 cancels the loading dialog and shows the out dialog numbered
                    // m_lParam2 for 10. Any other value does the reverse, showing the loading
                    // dialog titled m_lParam2 for 2. In both branches only one of the two dialogs
                    // stays up.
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
                    } else {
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
                    }
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
                    break;
                case 462:
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 464:
                    // Closes the menu dialogs first so the long toast is not hidden behind them.
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 470:
                    // Only failures (-1) are shown; other results are silent.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                case 600:
                    // The text in m_lParam4 is handed to UICommon to request a permission on the
                    // activity.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 702:
                    setCarnum(cEventInfo.m_lParam2);
                    break;
                case 705:
                    // Clears the shared cart data held by CommualCarData.
                    dismissGoodsCar();
                    break;
                case 708:
                    if (null != m_DialogPay) {
                        // Only acts if the pay dialog has been created.
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                // Keypad events are mirrored to the keyboard dialog and the keyboard fragment,
                // whichever exist: 725/736 clear, 726/735 add the input in m_lParam4, 727 cancel,
                // 728 confirm, 737 set output text.
                case 725:
                case 736:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.clearAll();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                case 726:
                case 735:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                case 727:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                case 728:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                case 737:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;
                case 815:
                    // Second half of the delayed success path from event 16. Clearing the flag
                    // lets backMainMenu and dismissAllDialog close the pay dialog again.
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips(cEventInfo);
                    break;
                case 900:
                    // 900 shows m_lParam4 in the out dialog. 901 shows the number in m_lParam1 as
                    // the text instead.
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                    m_OutDialog.show();
                    break;
                case 901:
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;
                case 902:
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;
                case 903:
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.dismiss();
                    }
                    break;
                case 1001:
                    // Goods-take status, handled like lifter states 3 and 1. In state 1 dialogs
                    // close at once with no 1000 ms grace, and the face path passes 1 instead of 2
                    // to showResult.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (isAliOpanFace) {
                            showResult(SHOW_SHIPSUCCESS_DIALOG, "", 1);
                            return;
                        }
                        if (null != m_LoadingDialog) {
                            m_LoadingDialog.dismiss();
                        }
                        if (null != m_shopSuccessDialog) {
                            m_shopSuccessDialog.dismiss();
                        }
                    }
                    break;
                case 1402:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // While a screen advert is showing, it is hidden only if reqBodyCheckSpeak
                        // accepts m_lParam1.
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // m_lParam4 must be non-null here, because equals is called on it; "1"
                        // hides the advert.
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    // 该事件处理后仍交给公共处理
                    addLister(cEventInfo);
                    break;
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * A single listener object, so each unregisterListener in onPause and onDestroy removes
     * exactly the one that was registered.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Attached to the pay, verify and help dialogs. Closing any of them hides the screen advert
     * and, through hideMediaAd, restarts the goods scroll timer.
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface arg0) {
            hideMediaAd();
        }
    }

    /**
     * Showing one of those dialogs hides the advert but keeps the scroll timer stopped while the
     * dialog stays open.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            hideMediaAdNotRestart();
        }
    }

    private PayDismissListener m_DismissListener = new PayDismissListener();

    private PayShowListener m_ShowListener = new PayShowListener();

    /**
     * Uses the same background source as event 73. Without a bitmap, the layout's own background
     * stays.
     */
    private void initShowBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (null != bitmap) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    //选择 商品这个bar
    private void selectButtonShop() {
        // Marks the shop button as selected and gives it the ui_base_layout1 colour. The keyboard
        // button is not changed here.
        if (null == m_ButtonShopp) {
            return;
        }
        m_ButtonShopp.setSelected(true);
        m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    //选择键盘这个bar
    private void selectKeyboard() {
        if (null == m_ButtonKeyboard) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /**
     * Removes both fragments in one transaction. It does nothing when m_fragmentManager is null,
     * which is the case before the first getFragmentTransaction call and after onPause.
     */
    private void removeFragment() {
        if (null != m_fragmentManager) {
            FragmentTransaction transaction = m_fragmentManager.beginTransaction();
            if (null != transaction) {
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
     * Returns an uncommitted transaction in which the fragment for the current layout is present.
     * A fragment that is missing or not attached is created and added to goods_frame. The caller
     * must commit the transaction. This method also stores the manager that removeFragment needs.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction transaction = m_fragmentManager.beginTransaction();
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (null == m_fragmentSelection) {
                m_fragmentSelection = new FragmentSelectionY();
                transaction.add(R.id.goods_frame, m_fragmentSelection);
            } else if (!m_fragmentSelection.isAdded()) {
                transaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionY();
                transaction.add(R.id.goods_frame, m_fragmentSelection);
            }
        } else {
            if (null == m_fragmentVerify) {
                m_fragmentVerify = new FragmentVerify();
                transaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                transaction.remove(m_fragmentVerify);
                m_fragmentVerify = new FragmentVerify();
                transaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }

        return transaction;
    }

    //错误提示
    private void DisplayError(int messageId) {
        // Modal alert with a fixed title, the given message and one OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(messageId);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppToComControl.getInstance().sendMessage(206, -1, -1, null);//关闭
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns early while the activity is finishing. Clears the ship-succeeded flag so later
     * dismissals are not blocked, then closes help, verify, pay and progress. Unlike backMainMenu,
     * it leaves the out, loading and success dialogs open.
     */
    private void dismissAllDialog() {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);
        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();   //菜单信息
        }

        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
        if (null != shipmentDoingDialog) {
            shipmentDoingDialog.dismiss();
        }
    }

    /**
     * Closes help and verify, then shows the pay dialog. Its type is picked once, when it is first
     * built: face signing when isAliOpanFace, otherwise the first pay flag set in the order below,
     * with DialogPayY as the default. The instance lives until onDestroy, so a changed pay setting
     * takes effect only after that.
     */
    private void showDialogPay() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isShowShopping: " + TcnShareUseData.getInstance().isShowShopping() + " isFinishing: " + m_MainActivity.isFinishing());
        if (m_MainActivity.isFinishing()) {
            return; //如果是finishing方法就直接退出
        }

        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
        }

        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }

        if (null != m_DialogPay) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (null == m_DialogPay) {
                //判断是否使用支付宝刷脸签约控件。
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else {
                    if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                        m_DialogPay = new DialogPayBeep(m_MainActivity);
                    } else if (TcnShareUseData.getInstance().isIngenicoPayOpen()) {
                        m_DialogPay = new DialogIngenicoPay(m_MainActivity);
                    } else if (TcnShareUseData.getInstance().isIpay88PayOpen()) {  //ipay88多方支付功能
                        m_DialogPay = new DialogPaySeleWay(m_MainActivity);
                    } else if (TcnShareUseData.getInstance().isMacauECRPay()) {
                        m_DialogPay = new DialogPayMacauPay(m_MainActivity);
                    } else {
                        m_DialogPay = new DialogPayY(m_MainActivity);
                    }
                }

                // The shared show and dismiss listeners keep the screen advert hidden while the
                // pay dialog is up.
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();//弹出操作
            }
        }

        String boardType = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)) {
            Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
            if (TcnShareUseData.getInstance().isCashPayOpen()) {
                coilInfo.getHeatTime();
            }
        }
    }

    //弹出快速设置向导
    protected void showQuickSetupGuide() {
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && null != m_main_machine_id) {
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
     * 设置待机屏保广告
     *
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {

        if (TcnShareUseData.getInstance().isFullScreen()) {
            // Posted to m_GoodsLayout so the visibility changes run on its UI queue, even when
            // this is called from an event.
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
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        if (bShow) {
                            TcnVendIF.getInstance().stopPlayAdvert();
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
                            m_GoodsLayout.setVisibility(View.VISIBLE);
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
     * Shows the image surface and hides the video one. This is skipped when a non-full-screen
     * machine with screen protection and a full-screen standby image is already showing the
     * standby advert, which keeps both surfaces hidden behind it.
     */
    private void setPlayImage() {
        boolean isShowScreenProtect = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                    isShowScreenProtect = false;
                }
            }
        }

        if (null == m_surface_advert_video) {
            return;
        }
        if (null == m_surface_advert_image) {
            return;
        }

        if (isShowScreenProtect) {
            // When nothing is playing, the image surface is set GONE and then VISIBLE, cycling its
            // visibility. Otherwise it only becomes visible.
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setPlayImage for the video surface, with the same skip condition.
     */
    private void setPlayVideo() {
        boolean isShowScreenProtect = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                    isShowScreenProtect = false;
                }
            }
        }

        if (null == m_surface_advert_video) {
            return;
        }
        if (null == m_surface_advert_image) {
            return;
        }
        if (isShowScreenProtect) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showMediaAd() {
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        setStandbyAdvert(true);    //开始全屏广告播放
        if (null != m_fragmentSelection) {
            if (!m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.cancelScrollTimerTask();
            }
        }

        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            //启动滚动显示屏幕显示的任务。
            if (null != m_fragmentSelection) {
                if (!m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                    m_fragmentSelection.startScrollTimer(10000);
                }
            }
            return;
        }
        super.hideMediaAd();

        hideMediaAdNotRestart();

        //启动滚动显示屏幕显示的任务。
        if (null != m_fragmentSelection) {
            if (!m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.startScrollTimer(10000);
            }
        }
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Always cancels the goods scroll timer. With screen protection on, it also hides the standby
     * display, stops advert media and clears the showing flag. Dialog show events use it so
     * scrolling stays paused under the dialog.
     */
    private void hideMediaAdNotRestart() {
        if (null != m_fragmentSelection) {
            if (!m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.cancelScrollTimerTask();
            }
        }

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Data type DATA_TYPE[0] only closes the pay and progress dialogs. Other data types use the
     * base tips with a null event. Handler message 5 and event 16 call this version.
     */
    void shipSuccessTips() {
        if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
            if ((null != m_DialogPay) && (m_DialogPay.isShowing())) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_DialogPay.isShowing() --");
                m_DialogPay.dismiss();
            }
            if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- shipmentDoingDialog.isShowing()--");
                shipmentDoingDialog.dismiss();
            }
        } else {
            super.shipSuccessTips(null);
        }
    }

    private void setCarnum(int num) {

    }

    private void showCar() {

    }

    private void dismissGoodsCar() {
        CommualCarData.getInstall().cleanData();
    }


    /**
     * VerifyIdDialog 关闭的回调
     */
    @Override
    public void onDismiss() {
    }

    /**
     * Waits 200 ms before hiding the soft keyboard for v's window. The Handler is bound to the
     * calling thread's Looper, so the caller's thread needs one.
     */
    public static void hideSoftKeyBoard(final Context ctx, final View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }, 200);
    }


    @Override
    public void onDestroy() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        super.onDestroy();

        // 这里做一个保护，以防没有在onPause 里面 反注册。
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        TcnShareUseData.getInstance().setMainActivityCreated(false);  //设置main acitvity 未创建。


        //显示系统导航栏
        TcnVendIF.getInstance().showSystembar();

        if (null != m_DialogPay) {
            // Listeners are detached before dismiss, so closing the dialog during teardown does
            // not run hideMediaAd.
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }

            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (null != shipmentDoingDialog) {
            if (shipmentDoingDialog.isShowing()) {
                shipmentDoingDialog.dismiss();
            }
            shipmentDoingDialog = null;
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

        // 去除surfaceView的Callback的注册
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;

        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        // 释放动画对象
        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }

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

        //停止文字滚动实例
        if (null != m_TextSurfaceView) {
            // The scrolling loop is stopped before the reference is dropped.
            m_TextSurfaceView.setLoop(false);
            m_TextSurfaceView = null;
        }

        if (null != m_ButtonShopp) {
            m_ButtonShopp.setOnClickListener(null);
            m_ButtonShopp = null;
        }

        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        if (null != open_door) {
            open_door.setOnClickListener(null);
            open_door = null;
        }
        if (null != button) {
            button.setOnClickListener(null);
            button = null;
        }

        // Drops any pending retry or success message, so none runs against the nulled views below.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
        }
        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentVerify = null;
        m_LoadingDialog = null;

        m_GoodsLayout = null;
        m_main_balance = null;//显示余额
        m_main_temperature = null;//显示温度
        m_main_time = null;//显示时间

        m_Shimmer = null;
        m_function_bar_layout = null;   //功能bar
        m_main_machine_id = null;//机器编号bar

        main_signal = null;
        m_fragmentManager = null;

        m_OutDialog = null;
        m_LoadingDialog = null; //出货弹出的dialog
    }

}
