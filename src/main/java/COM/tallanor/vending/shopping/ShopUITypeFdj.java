/*
 * Runs the main vending screen for this layout as a single shared instance. It builds the layout,
 * wires up the title bar, the advert surfaces and the clickable icons, then reacts to vend events
 * from TcnVendIF through the inner VendListener. On resume it either shows the goods fragment at
 * once, when slot data is already present, or starts a shimmer loading text and checks again six
 * seconds later through m_handler; event 1 from the listener drives the same handler message.
 * Payment, verify, help and status dialogs are created lazily in fields shared with ShopUIBase and
 * are released in onDestroy. The listener is registered in onCreate and onResume and removed in
 * onPause and onDestroy.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayFdj;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.TextSurfaceView;

import controller.VendApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on ShopUIBase, which supplies the activity, view, dialog and state fields used here but
 * not declared here, such as m_MainActivity, m_DialogPay, m_bHasData and m_listData_count.
 */
public class ShopUITypeFdj extends ShopUIBase {
    private final String TAG = ShopUITypeFdj.class.getSimpleName();

    /**
     * Set by getInstance and never reset in this class, so the same object, with its Handler and
     * listeners, is reused whenever the activity calls onCreate again.
     */
    public static ShopUITypeFdj m_Instance = null;
    /**
     * Created on the first long press of the keyboard button and then reused; the keyboard events
     * 725 to 737 forward input to it when it exists.
     */
    private DialogVerify m_DialogVerify;

    /**
     * Scrolling text view whose content comes from initTextAd; onPause hides it and stops its
     * loop, and onResume shows it again through initView.
     */
    TextSurfaceView m_TextSurfaceView = null;
    DialogHelpY m_DialogHelp = null;
    /**
     * Replaced with TcnVendIF's alive-coil list each time event 1 arrives.
     */
    private List<Coil_info> mListCoil_info = new ArrayList<Coil_info>();
    private ButtonClickListener m_ClickListener;
    private LongClickListener mLongClickListener;
    private PayDismissListener m_DismissListener;
    private PayShowListener m_ShowListener;
    private VendListener m_vendListener;
    /**
     * Built in the constructor with the no-argument Handler, which binds to the looper of the
     * constructing thread, so getInstance must first be called on a thread that has a Looper.
     */
    private Handler m_handler;
    /**
     * Used as the payment dialog only while isAliOpanFace is set; otherwise m_DialogPay holds the
     * DialogPayFdj.
     */
    DialogPayFdj m_dialogPayFdj;
    /**
     * Goods selection fragment, created by getFragmentTransaction; onPause drops it so the next
     * resume builds a new one.
     */
    FragmentSelectionFdj m_fragmentSelection;

    /**
     * Creates the message handler and the five listener objects once, so the same listener
     * instances can later be registered and unregistered by identity.
     */
    public ShopUITypeFdj() {
        // Handles three message codes: 8 rechecks slot data after the onResume delay, 1 switches
        // from the loading state to the goods view, and 5 reports a finished shipment.
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    // When the delayed check finds slots it posts message 1; when it finds none it
                    // schedules nothing further, so the shimmer text stays until event 1 arrives
                    // from VendListener.
                    case 8:
                        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                        TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
                        if ((TcnVendIF.getInstance().getAliveCoil() != null) && (m_listData_count > 0) && TcnVendIF.getInstance().getAliveCoil().isEmpty() == false) {
                            // Removing any queued message 1 first keeps the goods view from being
                            // rebuilt twice when several triggers fire close together.
                            m_handler.removeMessages(1);
                            m_handler.sendEmptyMessage(1);
                        }
                        break;
                    // Stops the shimmer, hides the loading text and sets m_bHasData, so later
                    // slot-count events refresh the existing fragment instead of posting this
                    // message again.
                    case 1:
                        TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息........ ");
                        hideMediaAd();
                        if (null != m_Shimmer && m_Shimmer.isAnimating()) {
                            m_Shimmer.cancel();
                        }
                        m_ShimmerTextView.setVisibility(View.GONE);
                        // Besides opening a transaction, this call adds the verify or selection
                        // fragment when it is missing or no longer attached.
                        FragmentTransaction fragmentTransaction = getFragmentTransaction();
                        m_bHasData = true;
                        // On screens where getFragmentTransaction picks the verify fragment,
                        // m_fragmentSelection can be null; the commit still applies whatever
                        // fragment add was queued.
                        if (m_fragmentSelection != null) {
                            fragmentTransaction.show(m_fragmentSelection);
                        }
                        fragmentTransaction.commit();
                        if (m_iv_lucky_number != null) {
                            m_iv_lucky_number.setVisibility(View.VISIBLE);
                        }
                        if (m_iv_help != null) {
                            m_iv_help.setVisibility(View.VISIBLE);
                        }
                        if (m_iv_bosswish != null) {
                            m_iv_bosswish.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Clears the ship-success flag in UICommon before showing the tip, passing no
                    // event data.
                    case 5:
                        UICommon.getInstance().setShipSuccessed(false);
                        shipSuccessTips(null);
                        break;
                    default:
                        break;
                }
            }
        };

        mLongClickListener = new LongClickListener();
        m_ClickListener = new ButtonClickListener();
        m_DismissListener = new PayDismissListener();
        m_ShowListener = new PayShowListener();
        m_vendListener = new VendListener();
    }

    /**
     * Synchronized, so concurrent first calls cannot build two instances.
     */
    public synchronized static ShopUITypeFdj getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeFdj();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct activity) {
        super.onCreate(activity);
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
        // Registration is repeated here because onPause unregisters the listener.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        showQuickSetupGuide();
        //刷新页面
        m_bHasData = false;
        initView();
        TcnVendIF.getInstance().queryImagePathList();
        initTitleBar();
        initShowBitmap();
        initTextAd();
        setBalance();
        m_listData_count = 0;
        setImageView();

        // For example, with a count of 0 or an empty list the shimmer starts and message 8 is
        // queued for 6000 ms; with a count of 5 and a non-empty list, message 1 is queued at once.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        if ((TcnVendIF.getInstance().getAliveCoil() != null) && (m_listData_count > 0) && TcnVendIF.getInstance().getAliveCoil().isEmpty() == false) {
            m_handler.removeMessages(1);
            m_handler.sendEmptyMessage(1);
        } else {
            // m_Shimmer is created in initCreatView and set to null in onDestroy, so this line
            // expects a resume to follow initCreatView.
            m_Shimmer.start(m_ShimmerTextView);
            m_handler.removeMessages(8);
            m_handler.sendEmptyMessageDelayed(8, 6000);
        }
    }

    /**
     * Loads bossbox.png from the TcnFolder directory of external storage into m_iv_bosswish
     * through Picasso, with the bundled b_bossbox drawable shown while the load is pending.
     */
    private void setImageView() {
        String path = "file://" + TcnUtility.getExternalStorageDirectory() + "/TcnFolder/bossbox.png";
        Picasso.with(m_MainActivity).load(path).placeholder(R.drawable.b_bossbox).into(m_iv_bosswish);
    }

    @Override
    public void onPause() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Has to run before the fragment fields and m_fragmentManager are set to null below,
        // because it reads them to build the removal transaction.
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
            // A null token removes every pending callback and message, including a delayed message
            // 8 that would otherwise show the goods view while paused.
            m_handler.removeCallbacksAndMessages(null);
        }

        if (m_fragmentSelection != null) {
            // Both fragment references are cleared, so getFragmentTransaction creates new
            // instances on the next resume.
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }

        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        // getFragmentTransaction fetches the fragment manager from the activity again, so clearing
        // it here costs nothing on resume.
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Reverses the two settings made in initCreatView: the created flag is cleared and the
        // system bar is shown again.
        TcnShareUseData.getInstance().setMainActivityCreated(false);
        TcnVendIF.getInstance().showSystembar();

        // The show and dismiss listeners are removed before dismissing, so PayDismissListener does
        // not call hideMediaAd while the screen is being torn down.
        if (null != m_DialogPay) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (null != m_dialogPayFdj) {
            m_dialogPayFdj.setOnDismissListener(null);
            m_dialogPayFdj.setOnShowListener(null);
            if (m_dialogPayFdj.isShowing()) {
                m_dialogPayFdj.dismiss();
            }
            m_dialogPayFdj.deInit();
            m_dialogPayFdj = null;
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

        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnLongClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (null != m_iv_lucky_number) {
            m_iv_lucky_number.setOnClickListener(null);
            m_iv_lucky_number = null;
        }

        if (null != m_iv_help) {
            m_iv_help.setOnClickListener(null);
            m_iv_help = null;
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

        // Each surface was registered with UICommon in initCreatView; its callback is removed
        // before the reference is dropped.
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

        // The progress dialog is dismissed before deInit, the same order used for the other
        // dialogs above.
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

        // Pending messages are cleared again, since onDestroy can run without a prior onPause
        // clearing the handler.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
        }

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

    @Override
    void initCreatView(MainAct activity) {
        activity.setContentView(R.layout.app_mainact_large_fdj);
        UICommon.getInstance().setApplication((VendApplication) activity.getApplication());
        UICommon.getInstance().init(activity.getApplicationContext(), activity);
        TcnVendIF.getInstance().hideSystemBar();
        TcnShareUseData.getInstance().setMainActivityCreated(true);

        main_title_bar_layout = activity.findViewById(R.id.main_title_bar_layout);
        if (main_title_bar_layout != null) {
            // 0xff000000 is opaque black in ARGB form.
            main_title_bar_layout.setBackgroundColor(0xff000000);
        }
        m_main_machine_id = activity.findViewById(R.id.title_bar_machine_id);
        m_main_balance = activity.findViewById(R.id.title_bar_balance);
        m_main_temperature = activity.findViewById(R.id.title_bar_temperature);
        m_main_time = activity.findViewById(R.id.title_bar_time);
        main_signal = activity.findViewById(R.id.title_bar_signal);

        m_surface_advert_video = activity.findViewById(R.id.advert_video);
        // Each advert and standby surface is handed to UICommon, which is what setStandbyAdvert,
        // setPlayImage and setPlayVideo rely on when they toggle those surfaces.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = activity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        m_surface_standby_video = activity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_GoodsLayout = activity.findViewById(R.id.main_goods_layout);
        m_function_bar_layout = activity.findViewById(R.id.main_function_bar_layout);
        m_ButtonKeyboard = activity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnLongClickListener(mLongClickListener);
        }
        m_iv_lucky_number = activity.findViewById(R.id.iv_lucky_number);
        // The lucky-number and help icons are used without a null check, so the layout must define
        // both ids.
        m_iv_lucky_number.setOnClickListener(m_ClickListener);
        m_iv_help = activity.findViewById(R.id.iv_help);
        m_iv_help.setOnClickListener(m_ClickListener);
        m_iv_bosswish = activity.findViewById(R.id.iv_bosswish);

        m_TextSurfaceView = activity.findViewById(R.id.main_text_sfv);
        if (m_TextSurfaceView != null) {
            // Sets the scrolling text to move, at speed 100 and font size 20, as passed to
            // TextSurfaceView.
            m_TextSurfaceView.setMove(true);
            m_TextSurfaceView.setSpeed(100);
            m_TextSurfaceView.setFontSize(20);
        }
        m_ShimmerTextView = activity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer is created here with a 3000 ms duration and started in onResume when no slot
        // data is present yet.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);
    }

    /**
     * Shows the machine ID from TcnShareUseData after the localized label, with a fixed prefix
     * added when isFuPinServerAddress reports true.
     */
    protected void initTitleBar() {
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
    }

    /**
     * Shows the scrolling text again, hides the function bar when shopping is turned off in
     * TcnShareUseData, and hides any standby advert.
     */
    protected void initView() {
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.VISIBLE);
        }
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            m_function_bar_layout.setVisibility(View.GONE);
        }
        hideMediaAd();
    }

    /**
     * Copies the current advert text from TcnShareUseData into the scrolling view; events 36, 260
     * and 706 call this again to pick up changes.
     */
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    /**
     * Returns the screen to its idle state: refreshes the balance, closes the payment dialog
     * unless UICommon reports a successful shipment, and closes the shipping, loading and success
     * dialogs.
     */
    private void backMainMenu() {
        setBalance(); //更新余额文字
        // The face-pay dialog is held in m_dialogPayFdj only while isAliOpanFace is set, so it is
        // checked separately from m_DialogPay.
        if (isAliOpanFace) {
            if (null != m_dialogPayFdj && (UICommon.getInstance().isShipSuccessed() == false)) {
                m_dialogPayFdj.dismiss();
            }
        }

        if ((null != m_DialogPay) && (UICommon.getInstance().isShipSuccessed() == false)) {
            m_DialogPay.dismiss();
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

    /**
     * Shows the balance label only when getBalance returns a non-empty string whose numeric value
     * is above zero; for example "0" or "" hides the label, while "2.5" shows it after the
     * localized balance label.
     */
    private void setBalance() {
        if (null != m_main_balance) {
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
     * Replaces any shipping dialog with a loading dialog that stays up for 60 time units; the
     * caller's content becomes the title only when it is non-empty and the slot is at least 1.
     */
    private void takeAwayGoodsMenu(int slot, String content) {
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
        }

        // For example, event 93 passes slot 0 and null, so the default receive-goods text is used;
        // event 380 with a slot of 4 and "Take item" would use "Take item" as the title.
        if (content == null || content.length() < 1 || slot < 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        } else {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), content);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(content);
            }
        }
        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    /**
     * Uses the background bitmap from TcnVendIF when one is present; otherwise the layout keeps
     * its existing background. Event 73 repeats this after the bitmap changes.
     */
    private void initShowBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * On showing a payment or verify dialog, the standby advert is hidden through
     * hideMediaAdNotRestart, which skips the base-class hide and the reqShowOrHideAdMedia(1)
     * request that hideMediaAd makes.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            hideMediaAdNotRestart();
        }
    }

    /**
     * On dismissal the full hideMediaAd runs, which also sends reqShowOrHideAdMedia(1) to
     * TcnVendIF.
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideMediaAd();
        }
    }

    /**
     * Removes whichever of the two fragments exists in a single transaction; it does nothing when
     * no fragment manager has been fetched yet.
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
     * Refreshes the fragment manager from the activity and opens a transaction that adds the
     * verify fragment when the screen size matches SCREEN_INCH[1] or shopping is hidden, and the
     * selection fragment otherwise. A fragment that exists but is not attached is removed and
     * replaced with a new instance. The transaction is returned uncommitted, so the caller must
     * commit it for any add or remove to take effect.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
        // For example, with shopping shown and a screen setting other than SCREEN_INCH[1], the
        // selection branch runs; hiding shopping alone is enough to switch to the verify fragment.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {
            if (m_fragmentVerify == null) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else {
                if (!m_fragmentVerify.isAdded()) {
                    fragmentTransaction.remove(m_fragmentVerify);
                    m_fragmentVerify = new FragmentVerify();
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
                }
            }
        } else {
            if (m_fragmentSelection == null) {
                m_fragmentSelection = new FragmentSelectionFdj();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
            } else {
                if (!m_fragmentSelection.isAdded()) {
                    fragmentTransaction.remove(m_fragmentSelection);
                    m_fragmentSelection = new FragmentSelectionFdj();
                    fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
                }
            }
        }
        return fragmentTransaction;
    }

    /**
     * Receives vend events from TcnVendIF and dispatches on m_iEventID. Most cases show a toast,
     * update a title-bar view or open, update or close a dialog; any ID without a case of its own
     * goes to addLister in the base class.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                // Stores the slot count and list; before the goods view exists it posts message 1
                // through m_handler, and after that it only refreshes the selection fragment.
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    m_listData_count = cEventInfo.m_lParam1;
                    mListCoil_info = TcnVendIF.getInstance().getAliveCoil();
                    if (!m_bHasData) {
                        m_handler.removeMessages(1);
                        m_handler.sendEmptyMessage(1);
                    } else {
                        if (m_fragmentSelection != null) {
                            m_fragmentSelection.refresh();
                        }
                    }
                    break;
                // The text in m_lParam4 is shown as a long toast.
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
                    break;
                case 14:
                    setBalance();
                    break;
                // The overridden OnHandShipping also refreshes the balance before shipmenting
                // reacts to the same event.
                case 15:
                    OnHandShipping(cEventInfo.m_lParam1);
                    shipmenting(cEventInfo);
                    break;
                case 16:
                    shipSuccessTips(cEventInfo);
                    break;
                case 17:
                    shipFail(cEventInfo);
                    break;
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                // Opens the payment dialog with show type 1, no lucky slot (-1) and no lucky
                // number.
                case 19:
                    showDialogPay(1, -1, null);
                    break;
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                // The slot number from m_lParam1 is included in the message only when it is
                // positive; both branches then close the open dialogs.
                case 21:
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
                // These IDs are accepted and ignored here, so they do not reach addLister in the
                // default branch.
                case 24:
                case 25:
                case 703:
                case 707:
                case 709:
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
                case 38:
                case 39:
                    break;
                case 36:
                    initTextAd();
                    break;
                // m_lParam1 equal to 1 shows the standby advert; any other value hides it.
                case 37:
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                // Each of these three cases opens a modal alert whose button sends message 206
                // through AppToComControl.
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
                // On the user main board the return to the main menu is skipped when
                // isVersionMoreThan22 is true and the data type differs from DATA_TYPE[0]; on
                // other boards any showing screen advert is hidden first.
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
                case 49:
                    setBalance();
                    break;
                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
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
                case 73: {
                    Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                    if (bitmap != null) {
                        m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                    break;
                }
                // Picks the title-bar signal icon: m_lParam1 9 selects the ethernet icons, 0 the
                // signal-bar icons and 1 the Wi-Fi icons; m_lParam2 1 to 4 selects the level, any
                // other value the level-0 icon, and a nonzero m_lParam3 selects the "_b" variant.
                // For example 1, 3, 0 gives ic_qs_wifi_full_3. Other m_lParam1 values leave the
                // icon unchanged.
                case 74:
                    if (9 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam3 == 0) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                    } else if (0 == cEventInfo.m_lParam1) {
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
                    } else if (1 == cEventInfo.m_lParam1) {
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
                    }
                    break;
                case 75:
                    if (null != m_DialogHelp) {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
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
                // Calls takeAwayGoodsMenu with slot 0 and no content, so the loading dialog shows
                // its default texts.
                case 93:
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
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                // The code is applied only to a DialogPayFdj in m_DialogPay that exists but is not
                // showing at the moment.
                case 108:
                    TcnVendIF.getInstance().LoggerInfo(TAG, "COMMAND_TWO_CODE_IN_ONE ");
                    if ((m_DialogPay != null) && !m_DialogPay.isShowing() && m_DialogPay instanceof DialogPayFdj) {
                        ((DialogPayFdj) m_DialogPay).setQrCodeDialogNotShow(cEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    }
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                // Reuses the shipping dialog when it exists and sets its text again, since an
                // earlier event may have changed it.
                case 110:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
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
                // Chooses the message by slot number: for example m_lParam1 25 uses the slot-fault
                // text and 1200 uses the slot-error text, each followed by the code in m_lParam2.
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
                // The USB copy progress follows start and end pairs: 170, 172, 174 and 176 create
                // the progress dialog if needed and show a start text; the matching completion
                // events return early when no dialog exists.
                case 170:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                // m_lParam1 equal to 1 shows the success text and any other value the failure
                // text; the dialog is dismissed right after.
                case 171:
                    if (null == m_upProgress)
                        break;
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                case 172:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                case 173:
                    if (null == m_upProgress)
                        break;
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                case 174:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                // Unlike the copy events, the config-read result leaves the dialog showing; event
                // 178 dismisses it.
                case 175:
                    if (null == m_upProgress)
                        break;

                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;
                case 176:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (null == m_upProgress)
                        break;
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;
                case 178:
                    if (null == m_upProgress)
                        break;
                    m_upProgress.dismiss();
                    break;
                case 190:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 191:
                    // No null check is made here, so this event must not arrive after onDestroy
                    // has set m_main_temperature to null.
                    m_main_temperature.setText(cEventInfo.m_lParam4);
                    break;
                // Closes the main activity; event 729 does the same.
                case 251:
                    m_MainActivity.finish();
                    break;
                // Shows the communication wait dialog for 20 time units; event 258 dismisses it
                // earlier.
                case 257:
                    if (m_OutDialog == null) {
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
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 310:
                case 311:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 312:
                    setBalance();
                    break;
                case 313:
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
                case 318:
                case 319:
                case 320:
                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 371:
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                // Branches on m_lParam1: 3 opens the take-away dialog for slot m_lParam2 with text
                // m_lParam4, 1 cuts any showing success or loading dialog to 3 time units (or
                // shows a result in face-pay mode), 8 shows a countdown from m_lParam3 and then
                // the standby advert, 7 reshows the dialog with the heating text when it is
                // hidden, and 9 clears the countdown and shows m_lParam4.
                case 380:
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (isAliOpanFace) {
                            showResult(5, "", 2);
                        } else {
                            if (m_shopSuccessDialog != null && m_shopSuccessDialog.isShowing()) {
                                m_shopSuccessDialog.setShowTime(3);
                            }
                            if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                                m_LoadingDialog.setShowTime(3);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                    break;
                // Reuses the loading dialog only when it already exists, with an empty load text,
                // m_lParam4 as the title and a 60-unit display time.
                case 400:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                // m_lParam1 equal to -1 swaps the loading dialog for the shipping dialog with
                // number m_lParam2 for 10 time units; 1 and every other value swap the other way,
                // showing m_lParam4 with m_lParam2 as the title for 3 time units.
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
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(3);
                        m_LoadingDialog.show();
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
                        m_LoadingDialog.setShowTime(3);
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
                // Events 461 to 465 show card-related messages as long toasts; 464 also returns to
                // the main menu first.
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
                    break;
                case 462:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 470:
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                // Passes the text in m_lParam4 to UICommon's permission request.
                case 600:
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 702:
                    int iCar = cEventInfo.m_lParam2;
                    setCarnum(iCar);
                    break;
                // Clears the shared cart data through dismissGoodsCar.
                case 705:
                    dismissGoodsCar();
                    break;
                case 706:
                    initTextAd();
                    break;
                // Asks the payment dialog to refresh its payment bitmap when that dialog exists.
                case 708:
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                // Keyboard events 725 to 737 are sent to both the verify dialog and the verify
                // fragment, whichever exists, so input works in either form.
                case 725:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                case 726:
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
                // Opens the payment dialog with show type 2, the slot in m_lParam1 and the number
                // text in m_lParam4.
                case 850:
                    showDialogPay(2, cEventInfo.m_lParam1, cEventInfo.m_lParam4);
                    break;
                // Every ID without a case above is passed to the base class's addLister.
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    @Override
    protected void OnHandShipping(int Slot) {
        super.OnHandShipping(Slot);
        setBalance();
    }

    /**
     * Does nothing while the activity is finishing; otherwise it clears the ship-success flag, so
     * a later backMainMenu will also close the payment dialog, and dismisses the help, verify and
     * payment dialogs. The loading and success dialogs are left as they are.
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
        if (isAliOpanFace) {
            if (m_dialogPayFdj != null) {
                m_dialogPayFdj.dismiss();
            }
        }
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }
    }

    /**
     * Closes the help and verify dialogs, then shows a payment dialog according to the mode. In
     * face-pay mode, show type 1 uses a DialogPayAliFaceSign kept in m_DialogPay and other types
     * use m_dialogPayFdj. Otherwise the existing m_DialogPay is updated with the show type and
     * lucky values and shown, or a new DialogPayFdj is built with the advert show and dismiss
     * listeners. For example, the help icon calls this with 3, -1 and null.
     */
    private void showDialogPay(int showTye, int luckySlotNo, String luckyNum) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay showType: " + showTye + " luckySlotNo: " + luckySlotNo + " luckyNum: " + luckyNum);
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (isAliOpanFace) {
            if (showTye == 1) {
                if (m_DialogPay == null) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                }
                // Calling show only when the dialog is not already showing keeps repeated events
                // from showing it twice.
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
            } else {
                if (m_dialogPayFdj == null) {
                    m_dialogPayFdj = new DialogPayFdj(m_MainActivity);
                }
                m_dialogPayFdj.setShowTypeAndLuckyNum(showTye, luckySlotNo, luckyNum);
                if (!m_dialogPayFdj.isShowing()) {
                    m_dialogPayFdj.show();
                }
            }
        } else {
            if (m_DialogPay != null) {
                if (m_DialogPay instanceof DialogPayFdj) {
                    ((DialogPayFdj) m_DialogPay).setShowTypeAndLuckyNum(showTye, luckySlotNo, luckyNum);
                }
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
            } else {
                if (m_DialogPay == null) {
                    m_DialogPay = new DialogPayFdj(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    if (m_DialogPay instanceof DialogPayFdj) {
                        ((DialogPayFdj) m_DialogPay).setShowTypeAndLuckyNum(showTye, luckySlotNo, luckyNum);
                    }
                    m_DialogPay.show();
                }
            }
        }
    }

    /**
     * Opens the device-setup dialog when the quick-setup guide is enabled; posting to the
     * machine-ID view defers this until that view processes its message queue, after the current
     * resume work.
     */
    protected void showQuickSetupGuide() {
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
     * Builds a modal alert with the given message; its single button sends message 206 with -1
     * arguments through AppToComControl.
     */
    private void DisplayError(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(R.string.app_title_prompt);
        builder.setMessage(messageId);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles the lucky-number and help icons; any exception thrown while handling the click
     * finishes the activity and is logged.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            try {
                // Refreshes m_fragmentManager from the activity and may create fragment instances;
                // the returned transaction is not committed here.
                getFragmentTransaction();
                if (R.id.iv_lucky_number == id) {
                    TcnVendIF.getInstance().reqLuckyNum();
                } else if (R.id.iv_help == id) {
                    showDialogPay(3, -1, null);
                }
            } catch (Exception e) {
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }

    /**
     * On a long press of the keyboard button, creates the verify dialog once with the advert show
     * and dismiss listeners and then shows it. Returning false leaves the event unconsumed, so the
     * view's regular click handling still runs.
     */
    private class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (R.id.function_bar_btn_keyboard == id) {
                if (m_DialogVerify == null) {
                    m_DialogVerify = new DialogVerify(m_MainActivity);
                    m_DialogVerify.setOnDismissListener(m_DismissListener);
                    m_DialogVerify.setOnShowListener(m_ShowListener);
                }
                m_DialogVerify.show();
            }
            return false;
        }
    }

    private void setCarnum(final int iCar) {
    }

    private void showCar() {
    }

    /**
     * Clears the shared cart data held by CommualCarData.
     */
    private void dismissGoodsCar() {
        CommualCarData.getInstall().cleanData();
    }

    /**
     * Switches between the goods layout and the standby screen inside a runnable posted to the
     * goods layout. Showing hides the goods and calls showScree; hiding stops the standby
     * playback, calls hideScree and shows the goods again. When the screen is not full-screen but
     * the standby image is, the advert surfaces are also hidden and the normal advert stopped on
     * show, then made visible again on hide.
     */
    @Override
    protected void setStandbyAdvert(final boolean show) {
        Log.d("MainAct", "setStandbyAdvert " + show);
        if (TcnShareUseData.getInstance().isFullScreen()) {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (show) {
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
                        if (show) {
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
                        if (show) {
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

    private void setPlayImage() {
        // Playback is blocked only when all four hold: not full-screen, screen protection on,
        // standby image full-screen and a screen advert showing. For example, turning off screen
        // protection alone makes bPlayImage true.
        boolean bPlayImage = !(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing());
        // Both advert surfaces must exist, since the image and video views are switched as a pair.
        if (null == m_surface_advert_video) {
            return;
        }

        if (null == m_surface_advert_image) {
            return;
        }

        // The image surface ends up visible and the video surface hidden either way; when nothing
        // is playing, the image surface first passes through GONE.
        if (bPlayImage) {
            if (!TcnVendIF.getInstance().isPlaying()) {  //不在播放时才隐藏
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayVideo() {
        // Uses the same four-way condition as setPlayImage, so video and image playback are
        // blocked in the same state.
        boolean bPlayVideo = !(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing());
        if (null == m_surface_advert_video) {
            return;
        }

        if (null == m_surface_advert_image) {
            return;
        }

        // Mirror of setPlayImage: the video surface ends up visible and the image surface hidden.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {  //不在播放时才隐藏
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

        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {
        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Skipped entirely when screen protection is off; otherwise it hides the standby screen, asks
     * TcnVendIF to stop the advert media and clears the showing flag in UICommon.
     */
    private void hideMediaAdNotRestart() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

}
