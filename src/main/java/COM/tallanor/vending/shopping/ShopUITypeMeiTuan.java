/*
 * Runs one full sale screen of the vending app. It builds the layout, turns each vending event
 * from TcnVendIF into toasts, dialogs or ad-visibility changes, and releases everything when the
 * screen ends. One shared instance comes from getInstance. Events reach VendListener only between
 * registerListener (in initCreatView and onResume) and unregisterListener (in onPause and
 * onDestroy). The payment, shipment, loading and out dialogs are shared fields that are reused
 * across events rather than rebuilt. Ads swap through showMediaAd, hideMediaAd and
 * hideMediaAdNotRestart, and any event ID this class does not handle goes to the base class
 * through addLister.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayY;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;
import com.tallanor.vending.view.TextSurfaceView;

import controller.VendApplication;

import java.util.Locale;

/**
 * 美团布局的售卖界面：相关弹出框、打开取货口按钮、多媒体广告
 */
public class ShopUITypeMeiTuan extends ShopUIBase {
    /**
     * Message codes for m_handler. ALIVE_COIL_GOODS is posted once an active slot list is known.
     * The bare literal 8 used by onResume and handleMessage is a separate code that re-reads the
     * slot list once after a delay.
     */
    private static final int ALIVE_COIL_GOODS = 1;
    private static final int GOTO_BACKGROUND = 2;
    private static final int SHOWN_FULLSCREEN = 3;
    /**
     * Keyboard shown as a dialog. It is created lazily on the first keyboard click, and only when
     * the screen is not full-screen and shopping is shown. It also receives keyboard events 725 to
     * 737, alongside m_fragmentVerify.
     */
    DialogVerifyY m_DialogVerify = null;
    private DialogHelpY m_DialogHelp;
    private TextSurfaceView m_TextSurfaceView;
    private FragmentSelectionY m_fragmentSelection;

    /**
     * Progress dialog used only by the four board types tested throughout VendListener. It is
     * created lazily by events 15 and 380, closed by most shipping outcomes, and set to null by
     * takeAwayGoodsMenu so the next heating cycle starts with a fresh dialog.
     */
    private ShipmentDoingDialog shipmentDoingDialog;
    /**
     * One-shot guard for event 380 state 7 on the listed board types. While true, the countdown
     * dialog is opened and the flag drops to false, so repeats of state 7 do not restart the
     * countdown. Events 16 and 17 and the non-face branch of takeAwayGoodsMenu set it back to true
     * for the next sale.
     */
    private boolean isB = true;
    String locale = null;

    private static final String TAG = "ShopUITypeY";
    /**
     * Lazily created singleton. It is never cleared here, so a recreated activity gets this same
     * object back; that is why onPause and onDestroy set the view and dialog references to null.
     */
    private static ShopUITypeMeiTuan m_Instance;
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

    /**
     * The listeners are kept as fields so that the object passed to unregisterListener or
     * setOnDismissListener(null) is the same one that was registered earlier.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    /**
     * Shared by the pay, verify and help dialogs. Showing any of them pauses the ad without asking
     * for a restart. Dismissing any of them runs hideMediaAd, which restarts the ad cycle and the
     * goods scroll.
     */
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * Instantiation this class.
     *
     * @return this class instance
     */
    public static synchronized ShopUITypeMeiTuan getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeMeiTuan();
        }
        return m_Instance;
    }


    @Override
    public void onCreate(MainAct m_Activity) {
        super.onCreate(m_Activity);
    }

    /**
     * Re-registers the event listener that onPause removed, offers the setup guide, then checks
     * whether a slot list is already loaded. With a non-null, non-empty list and a positive count,
     * ALIVE_COIL_GOODS is posted at once. Otherwise the shimmer text starts and message 8 is
     * scheduled 6000 ms later to read the list again. Each send is preceded by removeMessages, so
     * repeated resumes keep at most one copy pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        locale = Locale.getDefault().getLanguage();

        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
        TcnVendIF.getInstance().registerListener(m_vendListener);
        showQuickSetupGuide();

        // Clearing m_bHasData lets a later event 1 post ALIVE_COIL_GOODS again. Resetting the
        // count first means a failed read cannot leave a stale value from the last visit.
        m_bHasData = false;
        m_listData_count = 0;
        // 获取 活动的 货道列表
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        // The null test must come before isEmpty to avoid calling it on a null list. For example,
        // a count of 0 sends the shimmer-and-retry path even when the list object exists.
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0
                && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            m_handler.removeMessages(ALIVE_COIL_GOODS);// 移除
            m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);// 已有货道信息
        } else {
            if (m_ShimmerTextView != null) {
                m_Shimmer.start(m_ShimmerTextView);
            }
            // 先移除
            m_handler.removeMessages(8);// 获取 活动的 货道列表
            // 在发送
            m_handler.sendEmptyMessageDelayed(8, 6000);// 获取 活动的 货道列表
        }

    }

    /**
     * Reverses onResume. It unregisters the listener so nothing arrives while paused, and drops
     * every pending handler message, including the delayed retry 8. It also discards both
     * fragments and the fragment manager, so getFragmentTransaction builds fresh ones on the next
     * click.
     */
    @Override
    public void onPause() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // 移除 页面
        removeFragment();

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
            m_TextSurfaceView.setLoop(false);
        }

        if (m_handler != null) {
            // A null token removes every pending message and posted runnable on this handler, not
            // one code only.
            m_handler.removeCallbacksAndMessages(null);
        }

        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }

        if (m_fragmentVerify != null) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }

        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }

    }

    /**
     * Final teardown for the screen. Because the singleton outlives the activity, every dialog,
     * surface, button and view reference it held is released or set to null here, so a recreated
     * activity starts from empty fields.
     */
    @Override
    public void onDestroy() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        super.onDestroy();
        // 清空资源
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Reverses the two calls initCreatView made: the activity is marked not created and the
        // system bar hidden there is shown again.
        TcnShareUseData.getInstance().setMainActivityCreated(false);
        TcnVendIF.getInstance().showSystembar();

        // Each dialog follows the same order. Listeners are detached first, so this dismiss does
        // not fire PayDismissListener and run hideMediaAd on a half-destroyed screen. The dialog
        // is dismissed only if it is showing, then deInit runs, then the reference is set to null.
        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }
        if (shipmentDoingDialog != null) {
            if (shipmentDoingDialog.isShowing()) {
                shipmentDoingDialog.dismiss();
            }
            shipmentDoingDialog = null;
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

        // UI销毁
        if (m_DialogSetDeviceInfo != null) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }
        // The surface callbacks are held by the UICommon singleton. They are detached before the
        // views are set to null so UICommon does not keep reaching into the destroyed layout.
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

        // The USB progress dialog has no listeners to detach, so it is dismissed before deInit.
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

        // Clearing each click listener breaks the link from the old views back to m_ClickListener,
        // which belongs to the long-lived singleton.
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

        // The handler is cleared again here because messages can be posted between onPause and
        // onDestroy, for example by callbacks that are still running.
        if (m_handler != null) {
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


    /**
     * UI初始化
     *
     * @param m_Activity
     */
    @Override
    void initCreatView(MainAct m_Activity) {
        // Builds the screen. It sets the layout, hands the application and activity to UICommon,
        // hides the system bar and marks the activity as created. The listener is registered
        // before the final layout-info request, so any event that request raises already reaches
        // VendListener.
        m_Activity.setContentView(R.layout.app_layout_meituan);
        UICommon.getInstance().setApplication((VendApplication) m_Activity.getApplication());
        UICommon.getInstance().init(m_Activity.getApplicationContext(), m_Activity);
        TcnVendIF.getInstance().hideSystemBar();
        TcnShareUseData.getInstance().setMainActivityCreated(true);
        TcnVendIF.getInstance().registerListener(m_vendListener);// 注册监听

        TcnVendIF.getInstance().getMeiTuanLayoutInfo();
    }


    /**
     * 回到主界面 收尾工作
     */
    private void backMainMenu() {
        // Return-to-idle cleanup run by events 48 and 464. The pay and shipment dialogs stay open
        // while UICommon reports isShipSuccessed, because event 16 sets that flag while the pay
        // dialog animates and event 815 later shows the tip. The out, loading and success dialogs
        // are closed in every case.
        setBalance();
        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {// 如果支付弹窗是开着的
            m_DialogPay.dismiss(); //关闭
        }

        if (shipmentDoingDialog != null && !UICommon.getInstance().isShipSuccessed()) {// 出货中如果弹窗是开着的
            shipmentDoingDialog.dismiss(); //关闭
        }

        if (m_OutDialog != null) {
            m_OutDialog.dismiss(); //关闭
        }

        if (m_LoadingDialog != null) {
            m_LoadingDialog.dismiss();
        }
        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.dismiss();
        }
    }

    /**
     * Pickup handling, reached from events 93, 380 state 3, 902 and 1001 state 3. The base runs
     * first. On face pay only the shipment dialog is closed. The listed board types drop the
     * shipment dialog and show ShipmentOutFinishDialog for 2. Every other board shows the loading
     * dialog with a pickup message.
     */
    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int iResultNo, String sResult) {
        super.takeAwayGoodsMenu(cEventInfo, iResultNo, sResult);

        if (isAliOpanFace) {// 人脸支付
            if (shipmentDoingDialog != null) {
                shipmentDoingDialog.setSp(10);
                shipmentDoingDialog.dismiss();
            }
        } else {
            String boardType = TcnShareUseData.getInstance().getBoardType();
            // Re-arms the state-7 countdown guard, so the next heating cycle on the listed boards
            // shows its countdown again.
            isB = true;
            if ((TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(boardType)
                    || (TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(boardType)
                    || (TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(boardType)
                    || (TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(boardType)
            ) {
                if (shipmentDoingDialog != null) {
                    shipmentDoingDialog.setSp(10);
                    shipmentDoingDialog.dismiss();
                    // Setting the field to null means the next event 15 or 380 creates a new
                    // ShipmentDoingDialog instead of reusing one in its finished state.
                    shipmentDoingDialog = null;
                }
                TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-加热完成取出食品 --" + boardType + isB);
                ShipmentOutFinishDialog shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
                shipmentOutFinishDialog.setShowTime(2);
                shipmentOutFinishDialog.show();

            } else {
                // Falls back to the default receive-goods title when sResult is null or empty, or
                // when iResultNo is below 1. Event 93 passes 0 and null, so it always gets the
                // default. A call with 3 and a non-empty text uses that text as the title.
                if (sResult == null || sResult.length() < 1 || iResultNo < 1) {
                    // An existing LoadingDialog is reused by replacing both texts, rather than
                    // stacking a second dialog on top.
                    if (m_LoadingDialog == null) {
                        m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                    } else {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                        m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                    }
                } else {
                    if (m_LoadingDialog == null) {
                        m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), sResult);
                    } else {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                        m_LoadingDialog.setTitle(sResult);
                    }
                }
                // Shown for 60. Event 380 state 1 or 1001 state 1 may then shorten it or close it
                // early.
                m_LoadingDialog.setShowTime(60);
                m_LoadingDialog.show();
            }
        }
    }


    /**
     * 控制背景 图片 显示
     */
    private void initShowBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }


    /**
     * 设置选择购物
     */
    private void selectButtonShop() {
        // Returns early because onDestroy sets the buttons to null, and a late click or event
        // could still call this afterwards.
        if (m_ButtonShopp == null) {
            return;
        }
        m_ButtonShopp.setSelected(true);
        m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /**
     * 设置选中键盘
     */
    private void selectKeyboard() {
        if (m_ButtonKeyboard == null) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
    }

    /**
     * 移除页面
     */
    private void removeFragment() {
        // One transaction removes whichever fragments exist. The method does nothing when the
        // manager is already null, as it is after onPause. commit schedules the removal on the
        // main thread rather than running it at once.
        if (m_fragmentManager != null) {
            FragmentTransaction mFragmentTransaction = m_fragmentManager.beginTransaction();
            if (mFragmentTransaction != null) {
                if (m_fragmentSelection != null) {
                    mFragmentTransaction.remove(m_fragmentSelection);
                }
                if (m_fragmentVerify != null) {
                    mFragmentTransaction.remove(m_fragmentVerify);
                }
                mFragmentTransaction.commit();
            }
        }
    }

    /**
     * 判断 初始化 控件 判断显示 哪里一种  // 0 直接直接购物  和  1 直接显示 键盘
     *
     * @return
     */
    private FragmentTransaction getFragmentTransaction() {
        // Chooses what R.id.goods_frame holds and returns the transaction without committing it;
        // the caller must commit. On the full-screen inch setting, only the keyboard fragment is
        // ensured. Otherwise, when shopping is shown, only the selection fragment is ensured and
        // returned. In every other case the keyboard fragment is ensured. A fragment that is
        // already added is left untouched.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction mFragmentTransaction = m_fragmentManager.beginTransaction();
        // The empty branch is deliberate: full-screen falls through to the keyboard-fragment code
        // below and skips the selection fragment.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {// 当全屏时候只需要显示键盘 购物选择放在弹出框中
        } else {
            if (TcnShareUseData.getInstance().isShowShopping()) {
                if (m_fragmentSelection == null) {
                    m_fragmentSelection = new FragmentSelectionY();
                    mFragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
                } else {
                    // An existing instance that is no longer added is replaced by a new one
                    // instead of being re-added. The remove call only matters if the old one is
                    // still attached in some other way.
                    if (!m_fragmentSelection.isAdded()) {
                        mFragmentTransaction.remove(m_fragmentSelection);

                        m_fragmentSelection = new FragmentSelectionY();
                        mFragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
                    }
                }
                return mFragmentTransaction;
            }
        }

        // Reached on the full-screen path or when shopping is hidden. In both cases the keyboard
        // fragment fills goods_frame.
        if (m_fragmentVerify == null) {
            m_fragmentVerify = new FragmentVerify();
            mFragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
        } else {
            if (!m_fragmentVerify.isAdded()) {
                mFragmentTransaction.remove(m_fragmentVerify);

                m_fragmentVerify = new FragmentVerify();
                mFragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }

        return mFragmentTransaction;
    }

    /**
     * 弹出错误提示，确认后通知串口端
     */
    private void DisplayError(int messageId) {
        // Shows a blocking error with the prompt title. Only the OK button sends message 206, with
        // -1, -1 and null, through AppToComControl. There is no negative button, so closing the
        // dialog any other way, such as with the back key, sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(messageId);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }

    /**
     * 关闭全部弹窗
     */
    private void dismissAllDialog() {
        // Closes the help, verify, pay and shipment dialogs after a rejected selection (events 20,
        // 21, 47, 51 and 94). It does nothing once the activity is finishing. Clearing
        // isShipSuccessed first lets later cleanup close the pay dialog normally. The out, loading
        // and success dialogs are left as they are.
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
        if (shipmentDoingDialog != null) {
            shipmentDoingDialog.dismiss();
        }
    }

    /**
     * Dispatches on m_iEventID. Each case either handles the event and stops, or is listed with a
     * bare break, which consumes it. Only unlisted IDs reach default and go to addLister in the
     * base; 1403 is the one case that both acts here and forwards.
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

                case 98:
                    // The balance text is built as the label, then the amount string from
                    // m_lParam4, then a newline and the refund notice.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;

                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                case 110: {// 出货中
                    // The listed board types skip the generic shipping dialog. They close their
                    // own progress dialog and show ShipmentOutFinishDialog at its default show
                    // time. Every other board reuses or creates m_OutDialog with the shipping
                    // text.
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    if (!(TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(boardType)
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(boardType)
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(boardType)
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(boardType)
                    ) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        }
                        m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
                        m_OutDialog.show();
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                        if (shipmentDoingDialog != null) {
                            shipmentDoingDialog.setSp(10);
                            shipmentDoingDialog.dismiss();
                        }
                        new ShipmentOutFinishDialog(m_MainActivity).show();
                    }
                    break;
                }

                case 1: // 获取 活动货道
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);

                    // The count is always stored. ALIVE_COIL_GOODS is only re-posted while
                    // m_bHasData is false, which onResume resets on every resume.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        m_handler.removeMessages(ALIVE_COIL_GOODS);// 移除
                        m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    }
                    break;

                // 不处理，也不交给 addLister
                case 14:
                case 24:
                case 25:
                case 90:
                case 150:
                case 151:
                case 703:
                case 707:
                case 709:
                    break;

                case 15:
                    // Boards outside the listed four hand the event to shipmenting in the base,
                    // and the break inside the if ends the case. The listed boards close the pay
                    // dialog with refund disabled, then show the shipment dialog in state 1.
                    if (!(TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(TcnShareUseData.getInstance().getBoardType())
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(TcnShareUseData.getInstance().getBoardType())
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(TcnShareUseData.getInstance().getBoardType())
                            && !(TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(TcnShareUseData.getInstance().getBoardType())
                    ) {
                        shipmenting(cEventInfo);
                        break;
                    }
                    if (m_DialogPay != null) {
                        UICommon.getInstance().setCanRefund(false);
                        m_DialogPay.dismiss();
                    }
                    TcnVendIF.getInstance().getSelectCoilInfo();
                    if (shipmentDoingDialog == null) {
                        shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                    }
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-D加热弹窗 --" + TcnShareUseData.getInstance().getBoardType());
                    shipmentDoingDialog.setTypeState(1);
                    shipmentDoingDialog.show();
                    break;

                case 16:// 出货成功
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-出货成功 --");
                    isB = true;
                    // There are three paths. Face pay goes straight to the base tip that takes the
                    // event. On the full-screen inch setting with the pay dialog still up, the
                    // success flag is set, the dialog animates, and event 815 is requested 2000 ms
                    // later to show the tip. All remaining cases use the local shipSuccessTips.
                    if (isAliOpanFace) {// 人脸支付
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
                        shipSuccessTips(cEventInfo);
                    } else {
                        if ((TcnCommon.SCREEN_INCH[1]).equals(TcnShareUseData.getInstance().getScreenInch())) {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                                // While this flag is true, backMainMenu leaves the pay and
                                // shipment dialogs open, so the animation is not cut off before
                                // 815 arrives.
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

                case 17:// 出货失败
                    // Failure also re-arms the countdown guard and closes the progress dialog
                    // before the base shows its failure handling.
                    isB = true;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnShareUseData.getInstance().getBoardType());
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    shipFail(cEventInfo);
                    break;

                case 18:// 货道故障
                    if (shipmentDoingDialog != null) {
                        shipmentDoingDialog.dismiss();
                    }
                    // Builds the text as fault label, slot number from m_lParam1, code label, then
                    // code text from m_lParam4.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;

                case 19:// 弹出支付界面
                    showDialogPay();
                    break;

                case 20:// 选择货道无效
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                case 21:// 货道无货
                    // A positive m_lParam1 names the empty slot. A value of 0 or below gives the
                    // generic sold-out text. Either way, open dialogs are then closed.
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

                case 27:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
                    break;

                case 66:
                    setPlayVideo();
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 130:
                case 701:
                    showCar();
                    break;

                case 158:// 货道故障
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    // Chooses the label by range. For example, m_lParam1 = 12 gives the slot-fault
                    // text and 1005 gives the slot-error text. Both append the value and the code
                    // from m_lParam2.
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
                    // The start events (170, 172, 174 and 176) create the USB progress dialog when
                    // needed. The result events only update a dialog that already exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;

                case 171:
                    if (m_upProgress == null) {
                        break;
                    }
                    // On 1 the success text is shown, on any other value the failure text, and the
                    // dialog is then dismissed straight away.
                    if (cEventInfo.m_lParam1 == 1) {// 成功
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
                        if (cEventInfo.m_lParam1 == 1) {// 成功
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;

                case 174://  读取 配置
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;

                case 175:
                    if (m_upProgress != null) {
                        // Unlike 171 and 173, this result leaves the dialog open; event 178 closes
                        // it.
                        if (cEventInfo.m_lParam1 == 1) {// 成功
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
                    // The start text has m_lParam1 appended directly after it.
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
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 191:
                    m_main_temperature.setText(cEventInfo.m_lParam4);
                    break;

                case 251:
                    // Events 251 and 729 both end the activity, which leads to onPause and
                    // onDestroy.
                    m_MainActivity.finish();
                    break;

                case 257:
                    if (m_OutDialog == null) {
                        // A wait notice shown for 20. Event 258 closes it early if it is still
                        // present.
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

                case 260:
                    initTextAd();
                    break;

                case 265:
                    // Only fills in the guide's read-me when showQuickSetupGuide has already
                    // created that dialog; otherwise the text is dropped.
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
                    setBalance();
                    // The unit string is appended to the event text. For example, "5" followed by
                    // a unit "$" gives "5$". The balance is refreshed first.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 311:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 312:
                    setBalance();
                    break;

                case 313:
                    // Only -1 and 0 produce a toast. On 0, a non-empty m_lParam4 wins over the
                    // default success text. Any other value shows nothing.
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
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity,
                                    m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 318:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 319:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 320:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 371:
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                case 380:// 货梯状态
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1=" + cEventInfo.m_lParam1);

                    // Dispatches on the state in m_lParam1: 3 hands over to pickup, 1 closes
                    // dialogs, 8 starts heating, 7 shows the heating countdown, 9 prepares
                    // shipment. Any other state is ignored.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {// 空闲
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                        if (shipmentDoingDialog != null) {
                            shipmentDoingDialog.dismiss();
                        }
                        // Face pay hands the result to the base. Otherwise the success and loading
                        // dialogs are closed, or shortened if they appeared very recently.
                        if (isAliOpanFace) {// 人脸支付
                            showResult(5, "", 2);
                        } else {
                            // 刚弹出不足1s的弹窗改为1s后关闭，否则立即关闭
                            if (m_shopSuccessDialog != null) {
                                // Math.abs also treats a timestamp slightly ahead of the clock as
                                // recent, for example a difference of -300 ms.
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
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        String boardType = TcnShareUseData.getInstance().getBoardType();

                        // Other boards close the pay dialog, show the out dialog with the message
                        // and the remaining time from m_lParam3 cast to int, then start the media
                        // ad so it plays during the wait. The listed boards show their progress
                        // dialog in state 2 instead.
                        if (!(TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(boardType)
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(boardType)
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(boardType)
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(boardType)
                        ) {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {// 如果支付弹窗是开着的
                                m_DialogPay.dismiss(); //关闭
                            }

                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }

                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---2--");
                            m_OutDialog.show();
                            showMediaAd();
                        } else {
                            if (shipmentDoingDialog == null) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-A加热開始 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                            shipmentDoingDialog.setTypeState(2);
                            shipmentDoingDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 7) {// 加热中
                        // Only the listed boards act while isB is true; for any other board the
                        // inner break leaves the whole switch. Because only the listed branch sets
                        // isB to false, the else branch runs only after a listed board has shown
                        // its countdown.
                        if (isB) {
                            if (!(TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(TcnShareUseData.getInstance().getBoardType())
                                    && !(TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(TcnShareUseData.getInstance().getBoardType())
                                    && !(TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(TcnShareUseData.getInstance().getBoardType())
                                    && !(TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(TcnShareUseData.getInstance().getBoardType())
                            ) {
                                break;
                            }
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-B加热中 --");
                            Coil_info tempCoil = TcnVendIF.getInstance().getSelectCoilInfo();
                            if (shipmentDoingDialog == null) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            shipmentDoingDialog.setTypeState(2);
                            // The countdown length comes from the heat time of the currently
                            // selected slot.
                            shipmentDoingDialog.setCountDown(tempCoil.getHeatTime());
                            shipmentDoingDialog.show();
                            // Clearing the guard stops later state-7 events from resetting the
                            // countdown. Those events re-show the out dialog instead, and only if
                            // it exists and is hidden.
                            isB = false;
                        } else {
                            if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---3--");
                                m_OutDialog.show();
                            }
                        }

                    } else if (cEventInfo.m_lParam1 == 9) {// 准备出货中
                        if (!(TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(TcnShareUseData.getInstance().getBoardType())
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(TcnShareUseData.getInstance().getBoardType())
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[22]).equals(TcnShareUseData.getInstance().getBoardType())
                                && !(TcnConstant.DEVICE_CONTROL_TYPE[25]).equals(TcnShareUseData.getInstance().getBoardType())
                        ) {
                            // Clears the remaining-time display with 0 and an empty label before
                            // showing the new text. The out dialog is only updated if an earlier
                            // event created it.
                            if (m_OutDialog != null) {
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---4--");
                                m_OutDialog.show();
                            }
                        } else {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                            if (shipmentDoingDialog == null) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-准备出货中  时间为：--");
                            shipmentDoingDialog.setTypeState(3);
                            shipmentDoingDialog.show();
                        }
                    }
                    break;

                case 400:
                    // Only updates a loading dialog that already exists, with a blank message and
                    // m_lParam4 as the title. It never creates one.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 401:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
                    // The failure text goes into an existing loading dialog, shown for 60; without
                    // one, only the progress dialog is closed.
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 405:// 取货口门控按钮显示
                    // The pickup-door button is only toggled when the shop UI type is 48.
                    // m_lParam1 == 1 shows it and any other value hides it.
                    if (TcnShareUseData.getInstance().getShopUIType() == 48) {
                        if (cEventInfo.m_lParam1 == 1) {
                            open_door.setVisibility(View.VISIBLE);
                        } else {
                            open_door.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 433:
                    // On -1, loading is cancelled and the out dialog shows number m_lParam2 and
                    // text m_lParam4 for 10. On 1 and on every other value, the out dialog is
                    // cancelled and loading shows m_lParam4 with m_lParam2 as the title for 2.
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
                        m_LoadingDialog.setShowTime(2);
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
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 450:
                    // Null or empty text is skipped, so no blank toast appears.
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

                case 464:
                    // Returns to idle first, so the toast appears over the cleaned-up screen.
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 470:
                    // Only the -1 result produces feedback; every other value is silent.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;

                case 600:
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 702:// 更新 角标数字
                    setCarnum(cEventInfo.m_lParam2);
                    break;

                case 705:// 清除 购物车
                    // Clears the cart data kept in the shared CommualCarData holder, not only on
                    // this screen.
                    dismissGoodsCar();
                    break;

                case 706:// 刷新文本广告
                    initTextAd();
                    break;

                case 708:// 加载支付图片
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;

                case 725:
                case 736:
                    // Keyboard events go to both the dialog and the fragment keyboard, because
                    // either can be the active one depending on the screen size and the shopping
                    // setting. Whichever is null is skipped.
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

                case 728:// 确定键盘输入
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

                case 815:
                    // Second half of the event-16 animation path. The flag is cleared first so
                    // later cleanup can close the pay dialog, then the base tip is shown with this
                    // event.
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips(cEventInfo);
                    break;

                case 900:
                    // Shows the text from m_lParam4, creating the out dialog if needed.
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
                    // A new dialog starts with m_lParam4, but the text is immediately replaced by
                    // m_lParam1 shown as a string.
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

                case 1001:// 取货状态
                    // Same states as event 380, but state 1 closes the loading and success dialogs
                    // at once with no 1000 ms grace period, and the face-pay result uses 1 instead
                    // of 2.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {// 空闲
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (shipmentDoingDialog != null) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (isAliOpanFace) {// 人脸支付
                            showResult(5, "", 1);
                        } else {
                            if (m_LoadingDialog != null) {
                                m_LoadingDialog.dismiss();
                            }
                            if (m_shopSuccessDialog != null) {
                                m_shopSuccessDialog.dismiss();
                            }
                        }
                    }
                    break;

                case 1402:
                    // Only acts while the screen ad is up. The ad is hidden when reqBodyCheckSpeak
                    // accepts m_lParam1.
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {// 关闭 广告
                            hideMediaAd();
                        }
                    }
                    break;

                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // Hides the ad only when the text is exactly "1". The event then also goes
                        // to the base through addLister.
                        if (cEventInfo.m_lParam4.equals("1")) {// 关闭 广告
                            hideMediaAd();
                        }
                    }
                    // 此事件同时交给基类处理
                    addLister(cEventInfo);
                    break;

                case 29:
                case 30:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 31:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 32:
                    // Null or empty text is skipped, so no blank toast appears.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 35:
                case 36:
                case 38:
                case 39:
                    break;

                case 37:
                    // A value of 1 shows the media ad; any other value hides it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                case 40:
                    // Events 40, 41 and 42 each raise the blocking error dialog with a different
                    // message.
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
                    // On the user main board, when the version check passes and the data type is
                    // not DATA_TYPE[0], the event is ignored. Otherwise it returns to idle without
                    // touching the ad. Other boards hide a visible ad first and then return to
                    // idle.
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
                    break;

                case 71:
                case 72:
                case 74:
                    break;

                case 73: {// 显示背景信息
                    // The background bitmap is applied only when TcnVendIF returns one; a null
                    // keeps the current background.
                    Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
                    if (bitmap != null) {
                        m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                    break;
                }

                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                    break;

                case 93:  //取走商品
                    // Passing 0 and null makes takeAwayGoodsMenu use its default pickup title.
                    takeAwayGoodsMenu(cEventInfo, 0, null);
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;

                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * Closing the pay, verify or help dialog hides the screen ad and restarts the ad cycle and the
     * goods scroll.
     */
    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideMediaAd();
        }
    }

    /**
     * Showing any of those dialogs hides the screen ad and stops the scroll, but does not ask for
     * the ad to come back while the dialog is up.
     */
    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            hideMediaAdNotRestart();
        }
    }

    /**
     * Each click first runs getFragmentTransaction, which may queue fragment additions. Only the
     * shop and keyboard branches commit that transaction. Any exception finishes the activity and
     * then logs the error.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int clickId = v.getId();
            try {
                FragmentTransaction mFragmentTransaction = getFragmentTransaction();

                if (R.id.function_bar_btn_shopp == clickId) {// 购物
                    if (m_fragmentSelection != null) {
                        mFragmentTransaction.show(m_fragmentSelection).commit();
                    }
                    selectButtonShop();
                } else if (R.id.function_bar_btn_keyboard == clickId) {// 键盘
                    // Full-screen always uses the keyboard fragment. When shopping fills
                    // goods_frame, the keyboard opens as DialogVerifyY on top of it. Otherwise the
                    // keyboard fragment is shown.
                    if ((TcnCommon.SCREEN_INCH[1]).equals(TcnShareUseData.getInstance().getScreenInch())) {// 全屏 直接显示键盘
                        // m_fragmentVerify cannot be null here, because getFragmentTransaction has
                        // just ensured it on the full-screen path.
                        mFragmentTransaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    } else {
                        if (TcnShareUseData.getInstance().isShowShopping()) {
                            if (null == m_DialogVerify) {
                                m_DialogVerify = new DialogVerifyY(m_MainActivity);
                                m_DialogVerify.setOnDismissListener(m_DismissListener);
                                m_DialogVerify.setOnShowListener(m_ShowListener);
                            }
                            m_DialogVerify.show();
                        } else {
                            mFragmentTransaction.show(m_fragmentVerify).commit();
                            selectKeyboard();
                        }
                    }
                } else if (R.id.function_bar_btn_help == clickId) {
                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogHelpY(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
                    m_DialogHelp.show();
                } else if (R.id.open_door == clickId) {
                    // Rapid repeat taps only show a toast, so the door-open request is not sent
                    // several times in a row.
                    if (FastCilckUtil.isFastClick()) {
                        Toast.makeText(m_MainActivity, "慢点点击", Toast.LENGTH_SHORT).show();
                    } else {
                        TcnVendIF.getInstance().LoggerError(TAG, "点击取货口门控按钮");
                        TcnVendIF.getInstance().reqTakeGoodsDoorOpen();
                    }
                }
            } catch (Exception e) {
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }

    /**
     * 处理向主线程 发送消息事件
     */
    @SuppressLint("HandlerLeak")
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The delayed re-read from onResume. If the list is still missing, empty or has a
                // count of 0 or less, it returns without rescheduling, so it runs only once per
                // resume.
                case 8:// 重新查询活动货道

                    m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);

                    if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0) {
                        return;
                    }
                    if (TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
                        return;
                    }
                    m_handler.removeMessages(ALIVE_COIL_GOODS);// 移除
                    m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
                    break;
                case ALIVE_COIL_GOODS:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
                    break;
                // Clears the animation flag, then shows the local success tip.
                case SHOW_SHIPSUCCESS_DIALOG:
                    UICommon.getInstance().setShipSuccessed(false);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
                    shipSuccessTips();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * With data type DATA_TYPE[0], no tip is shown; only the pay and shipment dialogs are closed
     * if they are open. Every other data type uses the base tip with a null event, unlike face pay
     * and event 815, which pass their event.
     */
    void shipSuccessTips() {
        if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
            if (m_DialogPay != null && m_DialogPay.isShowing()) {// 如果支付弹窗是开着的
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_DialogPay.isShowing() --");
                m_DialogPay.dismiss(); //关闭
            }
            if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {// 出货中如果弹窗是开着的
                TcnVendIF.getInstance().LoggerDebug(TAG, "-- shipmentDoingDialog.isShowing()--");
                shipmentDoingDialog.dismiss(); //关闭
            }
            return;
        }
        super.shipSuccessTips(null);
    }

    private void showDialogPay() {
        // Exits when shopping is hidden or the activity is finishing. Help and verify are closed
        // first so the pay dialog is the only one on top.
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isShowShopping: " + TcnShareUseData.getInstance().isShowShopping() + " isFinishing: " + m_MainActivity.isFinishing());
        if (!TcnShareUseData.getInstance().isShowShopping()) {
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
        // An existing pay dialog is reused, and only shown if hidden. Its type (face, beep or
        // default) is chosen once at creation, so changing the beep setting later has no effect
        // until onDestroy sets the field to null.
        if (m_DialogPay != null) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {                    //判断哪一个类型
            if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else {
                    if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                        m_DialogPay = new DialogPayBeep(m_MainActivity);
                    } else {
                        m_DialogPay = new DialogPayY(m_MainActivity);
                    }
                }
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }

        String boardType = TcnShareUseData.getInstance().getBoardType();
        // Only boards 14 and 15, not the four used elsewhere, may offer the heating choice. It
        // appears over the pay dialog when cash pay is on and the selected slot has a heat time
        // greater than 0.
        if ((TcnConstant.DEVICE_CONTROL_TYPE[14]).equals(boardType)
                || (TcnConstant.DEVICE_CONTROL_TYPE[15]).equals(boardType)
        ) {

            Coil_info tempCoil = TcnVendIF.getInstance().getSelectCoilInfo();
            if (TcnShareUseData.getInstance().isCashPayOpen() && tempCoil.getHeatTime() > 0) {
                new ChooseHeatingDialog(m_MainActivity).show();
            }
        }
    }

    protected void showQuickSetupGuide() {
        // Posting to m_main_machine_id delays the guide until that view has been attached and laid
        // out. The step is skipped while the view is null.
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

    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // Both paths post to m_GoodsLayout so the view changes run on its UI thread. Showing hides
        // the goods layout behind the screen saver. Hiding stops the standby ad first and then
        // restores the layout.
        if (TcnShareUseData.getInstance().isFullScreen()) {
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
                    // When the standby image is full-screen, the ad surfaces are also stopped and
                    // hidden while the standby ad shows, and made visible again when it ends.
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
     * 显示图片广告
     */
    private void setPlayImage() {
        boolean bShow = (TcnShareUseData.getInstance().isFullScreen() || !(TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()));
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (bShow) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示视频广告
     */
    private void setPlayVideo() {
        // bShow is true on full-screen, or unless all three hold: screen protect on, standby image
        // full-screen and ad showing. For example, not full-screen with all three true gives
        // false, and nothing changes.
        boolean bShow = (TcnShareUseData.getInstance().isFullScreen() || !(TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()));
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (bShow) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMediaAd() {
        // After the base runs, it returns when screen protect is off or the ad is already showing,
        // so repeat calls do nothing. The flag is set only after the views switch and the goods
        // scroll stops.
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

    @Override
    public void hideMediaAd() {
        // With screen protect off there is no screen ad to hide, so only the goods scroll restarts
        // with 10000. Otherwise the ad is hidden, the scroll restarts, and reqShowOrHideAdMedia(1)
        // asks for the ad cycle again.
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
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        // Stops the goods scroll even when screen protect is off. It then switches back from the
        // standby ad and clears the showing flag without requesting a restart.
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

    /**
     * 清空购物车数据
     */
    private void dismissGoodsCar() {
        CommualCarData.getInstall().cleanData();
    }

    protected void initTextAd() {
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    private void setBalance() {
    }

    private void setCarnum(int num) {
    }

    private void showCar() {
    }
}
