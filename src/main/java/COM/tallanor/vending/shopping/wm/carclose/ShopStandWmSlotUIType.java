/*
 * Runs the product-grid shopping screen of a vending machine. It builds the slot grid, the
 * scrolling advert text, the balance area and the advert surfaces, then reacts to numbered events
 * from TcnVendIF through the inner VendListener. onResume registers that listener, queries the
 * slots 1.5 s later and starts the text-advert loop; onPause and onDestroy unregister it. A
 * slot-count event runs refreshDataUI on a worker thread, which snapshots the live slots, passes
 * them to the adapter on the UI thread and sends event 3003 to switch between the grid and the
 * sold-out view. A tap goes through ItemClick, an optional age prompt and selectSlot, and the
 * selection event then opens a payment dialog. The shipping events close that dialog, show the
 * outcome and settle card payments, sharing mCoil_info and the isSettlement and moneyIncome flags
 * along the way.
 */
package com.tallanor.vending.shopping.wm.carclose;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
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
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.ShippingWmDialog;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen controller that also serves as the grid adapter's click callback (ItemClick,
 * addCartClick), so taps on products come straight back into this class. Most dialog, surface and
 * flag fields it uses (m_DialogPay, m_OutDialog, isUnit, mUnit, h and so on) are inherited from
 * ShopUIBaseWm and are reached through the same instance.
 */
public class ShopStandWmSlotUIType extends ShopUIBaseWm implements ShopSlotAdapter.RecyclerViewItem {
    private static final String TAG = "ShopStandWmSlotUIType" ;

    //商品货道和促销
    private RelativeLayout goods_frame_layout;
    /**
     * Assigned from the layout in initCreatView; no other method in this class reads it.
     */
    private RelativeLayout main_advert_layout;

    /**
     * Product grid. It is configured in initData, carries the delayed slot query posted in
     * onResume, and is hidden or shown by event 3003 so that the sold-out view can take its place.
     * onDestroy sets it to null after removing the pending query.
     */
    private AutoPollRecyclerView m_RecyclerView;
    private RecyclerView searchRecyclerView;
    private LinearLayout viewGroup;
    private TextSwitcher m_TextSwitcher;
    private ImageView title_bar_temperature_image;
    private ImageView title_bar_signal;
    private TextView version_content;

    private LinearLayout balace_wm_layout;

    /**
     * Lazily created single screen object; getInstance is synchronized so concurrent first calls
     * still produce only one instance.
     */
    private static ShopStandWmSlotUIType m_Instance = null;
    public static synchronized ShopStandWmSlotUIType getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopStandWmSlotUIType();
        }
        return m_Instance;
    }

    /** TabLayout */
    private TabLayout tabLayout;
    private String tabFlag = "";
    private String tabAll = "";
    private List<String> tabList;

    /** 商品详情相关 */
    List<Coil_info> infos = new ArrayList<>();
    /**
     * Reused list passed to the adapter on every refresh. It is cleared and refilled only on the
     * UI thread inside refreshDataUI, so the adapter never sees it while a worker thread is
     * changing it.
     */
    List<Coil_info> refreshData = new ArrayList<>();
    /**
     * Adapter over the product grid, built in initData with the infos list and this class as its
     * click callback. refreshDataUI and searchClickItem push new data into it, and refreshUI asks
     * it to redraw.
     */
    private ShopSlotAdapter shopAdapter;

    //当前选择的货道
    private Coil_info mCoil_info = null;
    /**
     * Kept so that onDestroy can cancel the slot query that onResume posts with a 1.5 s delay.
     * Without the reference, a query could still fire after the view is gone.
     */
    private Runnable m_queryAliveCoilRunnable;

    /**
     * Looked up from the layout in initCreatView; no other method in this class reads it.
     */
    private TextView goods_type_null;

    // VendEvent 监听器
    private VendListener m_vendListener = new VendListener();

    /**
     * Receives every event from TcnVendIF while the screen is resumed, because onResume registers
     * it and onPause unregisters it. Each case reads only the parameters it needs: m_lParam1 is
     * usually a slot number, count or sub-code, m_lParam4 a text, and m_lParam7 is read by the
     * shipping cases. IDs listed without a body are consumed here on purpose, so they never reach
     * addLister in the default branch.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent( VendEventInfo cEventInfo ) {
            switch (cEventInfo.m_iEventID) {
                // These IDs are consumed with no action, which keeps them out of the default
                // branch and away from addLister.
                case 9:
                case 98:
                case 99:
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18,1);
                    break;

                // Both IDs rebuild the text advert through the base class method.
                case 36:
                case 260:
                    initTextAd();
                    break;

                // m_lParam1 == 1 starts the screen advert and any other value stops it; the log
                // line records the value that was received.
                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 );
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                // Each of these IDs closes the help, verify and pay dialogs and clears the
                // ship-success flag through dismissAllDialog.
                case 94:
                case 51:
                case 47:
                    dismissAllDialog();
                    break;

                case 95:
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                // 查询到的货道数量
                case 1:
                    // Slot-count result. The count is stored before refreshDataUI starts, because
                    // the worker thread reads m_listData_count to choose between filling the grid
                    // and showing the sold-out view.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    m_listData_count = cEventInfo.m_lParam1;
                    refreshDataUI();
                    // sellDateController is optional; when present it gets the same live slot list
                    // so it can work alongside the grid refresh.
                    if (sellDateController != null) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    }
                    break;

                // All of these IDs re-read the balance and redraw the balance area.
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                // 手动出货
                case 15:
                    // The advert is stopped first so that the base-class manual-shipping handling
                    // and the shipping dialog for slot m_lParam1 are not covered by it.
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    showShippingDialog(cEventInfo.m_lParam1);
                    break;

                // Events 16 and 17 share one block, and m_iEventID tells them apart: 17 takes the
                // failure path and 16 the success path. Both paths close the shipping dialog
                // first, then show the result, then settle when the card option is on, and finally
                // clear mCoil_info so that the next event does not reuse the finished selection.
                case 17:
                case 16: {
                    if (cEventInfo.m_iEventID == 17) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());
                        if (shippingDialog != null) {
                            shippingDialog.dismiss();
                            shippingDialog = null;
                        }
                        shipFail(cEventInfo);
                        // Card settlement on failure passes 1 as the second argument; the success
                        // path passes 0. The amount is the final price in hundredths: for example,
                        // "2.50" × 100 = 250. intValue drops any remaining fraction, so "2.505"
                        // becomes 250.
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && mCoil_info != null) {
                            BigDecimal bigwarn = new BigDecimal(mCoil_info.getFinalPrice());
                            BigDecimal big = new BigDecimal(100);
                            bigwarn = bigwarn.multiply(big);
                            int payway = 1;
                            // The pay-way code sent to the card controller is 2 when m_lParam7 is
                            // "0" or "1", and 1 for any other value, including null.
                            if ("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)) {
                                payway = 2;
                            }
                            NaYaCardControl.getInstance().Settlement(bigwarn.intValue(), 1, payway, mCoil_info.getCoil_id());
                        }
                        if (mCoil_info != null) {
                            mCoil_info = null;
                        }
                    } else {
                        // Success path: it mirrors the failure path, but shows shipSuccessTips and
                        // settles with status 0 instead of 1.
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());
                        if (shippingDialog != null) {
                            shippingDialog.dismiss();
                            shippingDialog = null;
                        }
                        shipSuccessTips(cEventInfo);
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                            BigDecimal bigwarn = new BigDecimal(mCoil_info.getFinalPrice());
                            BigDecimal big = new BigDecimal(100);
                            bigwarn = bigwarn.multiply(big);
                            int payway = 1;
                            if ("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)) {
                                payway = 2;
                            }
                            NaYaCardControl.getInstance().Settlement(bigwarn.intValue(), 0, payway, mCoil_info.getCoil_id());
                        }
                        if (mCoil_info != null) {
                            mCoil_info = null;
                        }
                    }
                }
                break;

                // Shows slot m_lParam1 together with the text carried in m_lParam4.
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;

                // 选货成功
                case 19:
                    // Selection accepted. When a face-pay mode is on but its parameters are
                    // missing, a toast appears only if the customer IP setting equals entry 2 of
                    // USE_TCN_OR_CUSTOMER_IP, and any open pay dialog is closed. showDialogPay
                    // then runs in every case.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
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
                    // Runs whether or not the face-pay checks above closed a dialog; showDialogPay
                    // itself dismisses and rebuilds m_DialogPay.
                    showDialogPay();
                    break;

                // A toast followed by closing all purchase dialogs, using the configured toast
                // text size.
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                // m_lParam1 > 0 puts that number between baseTypeHint15 and the configured
                // sold-out text. An empty configured text falls back to baseTypeHint16. A value of
                // zero or below shows baseTypeHint16 alone.
                case 21:
                    if (cEventInfo.m_lParam1 > 0) {
                        String strHouTiDao = TcnShareUseData.getInstance().getSoldOutText();
                        if(TextUtils.isEmpty(strHouTiDao)){
                            strHouTiDao = baseTypeHint16;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 +strHouTiDao);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
                    }
                    dismissAllDialog();
                    break;

                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
                    break;

                // Consumed with no action, so none of these IDs reaches addLister.
                case 24:
                case 25:
                case 27:
                case 29:
                case 30:
                case 31:
                case 39:
                case 109:
                case 110:
                case 120:
                case 130:
                case 318:
                case 319:
                case 320:
                case 330:
                case 462:
                case 465:
                case 470:
                case 701:
                case 702:
                case 705:
                case 707:
                case 800:
                case 801:
                case 1340:
                    break;

                case 32:
                    if (cEventInfo.m_lParam4 != null) {
                        cEventInfo.m_lParam4.length();
                    }
                    break;

                // Events 40, 41 and 42 each open a blocking error dialog; its OK button sends
                // message 206 through AppToComControl.
                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(baseTypeHint19);
                    break;

                case 41:
                    DisplayError(baseTypeHint20);
                    break;

                case 42:
                    DisplayError(baseTypeHint21);
                    break;

                // With a user main board, nothing happens when the version is above 22 and the
                // data type differs from DATA_TYPE[0]; otherwise only backMainMenu runs. Without
                // one, the screen advert is hidden if showing, then the menu is reset and
                // keyClickBack is called.
                case 48:
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            return;
                        }
                        backMainMenu();
                        return;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    keyClickBack();
                    break;

                // Advert playback switches: 66 and 72 bring the advert video surface forward, 71
                // the image surface, and 73 reloads the background bitmap.
                case 66:
                case 72:
                    setPlayVideo();
                    break;

                case 71:
                    setPlayImage();
                    break;

                case 73:
                    setBackgroundBitmap();
                    break;

                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                // Clock text arrives already formatted in m_lParam4 and is written straight into
                // the title-bar time view.
                case 77:
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 81:
                    initTitleBar();
                    break;

                case 90:
                case 464:
                    backMainMenu();
                    break;

                // m_lParam1 is passed unchanged to the base class one-key replenish handler.
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                // Values of 1000 and up use baseTypeHint1 as the prefix instead of baseTypeHint9;
                // the number and m_lParam2 are shown either way.
                case 158:
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;

                // USB 进度提示
                case 170:
                    // Events 170–178 drive one shared UsbProgressDialog. The start events create
                    // it on demand, the result events return early when it was never created, and
                    // 171 and 173 show the outcome (m_lParam1 == 1 picks the first message) and
                    // then dismiss it.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;

                // An early return leaves the whole listener callback; it is harmless only because
                // nothing follows the switch.
                case 171:
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint23, baseTypeHint25);
                    } else {
                        m_upProgress.show(baseTypeHint23, baseTypeHint26);
                    }
                    m_upProgress.dismiss();
                    break;

                case 172:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;

                case 173:
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;

                case 174:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;

                // Unlike 171 and 173, this result updates the dialog text but leaves it open; 178
                // closes it.
                case 175:
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    break;

                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;

                case 177:
                    if (m_upProgress == null) {
                        return;
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;

                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                // m_lParam1 is a sub-code. 1990 refreshes the balance. 1998 with m_lParam3 == 2
                // closes the age and pay dialogs and shows m_lParam4 when it is not empty; any
                // other m_lParam3 opens age proof for the slot in m_lParam2. The toast block below
                // then runs for any sub-code whose m_lParam4 is not null.
                case 190:
                    if (cEventInfo.m_lParam1 == 1990) {
                        setBalance();
                    } else if (cEventInfo.m_lParam1 == 1998) {
                        if (cEventInfo.m_lParam3 == 2) {
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            }
                        } else {
                            getAgeDialogShow(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
                        }
                    }
                    // Known sub-codes map to fixed hint strings; any other sub-code shows
                    // m_lParam4 itself. Only the first two toasts pass the configured text size.
                    if (cEventInfo.m_lParam4 != null) {
                        if (cEventInfo.m_lParam1 == 7777) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                        } else if (cEventInfo.m_lParam1 == 1999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 9999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 9998) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 9997) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 9996) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 9995) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, Toast.LENGTH_SHORT).show();
                        } else if (cEventInfo.m_lParam1 == 1994) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, Toast.LENGTH_SHORT).show();
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Temperature text arrives already formatted in m_lParam4.
                case 191:
                    if (title_bar_temperature != null) {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;

                // Both IDs close the main activity.
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;

                // The out-of-service dialog is created once and reused. setShowTime(20) bounds how
                // long it stays up, and 258 dismisses it and drops the reference so that the next
                // 257 builds a fresh one.
                case 257:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;

                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;

                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8,TcnVendIF.getInstance().getToastTestSize());
                    break;

                // Money inserted. When the temporary-bill setting is off, the amount is toasted
                // and the coin animation plays, and the balance is refreshed when that animation
                // ends. isUnit sets where the unit goes: with mUnit "$" and a converted "1.00" the
                // toast is "$1.00", otherwise "1.00$".
                case 310:
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }
                    break;

                // Same toast as 310, but with no temporary-bill check; the animation plays only
                // for a non-empty amount above zero.
                case 311:
                    if (isUnit) {
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4),TcnVendIF.getInstance().getToastTestSize());
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit,TcnVendIF.getInstance().getToastTestSize());
                    }
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        showAnimate();
                    }
                    break;

                // Events 313 and 314 use the same rule: -1 shows baseTypeHint22, 0 shows m_lParam4
                // or baseTypeHint37 when m_lParam4 is empty, and any other value shows nothing.
                case 313:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22,TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37,TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 314:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22,TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37,TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                // Recomputes the change-available hint and warning.
                case 324:
                    setCanGiveBalance();
                    break;

                // A positive amount is toasted and animated, and the method returns. A zero or
                // negative amount closes the tips dialog, then refreshes the balance unless
                // moneyIncome was set by the ipay balance listener in showDialogPay, in which case
                // the flag is cleared and the refresh is skipped. An empty m_lParam4 does nothing.
                case 326:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) {
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                            }
                            showAnimate();
                            return;
                        }
                        closeTipsDialog();
                        if (!moneyIncome) {
                            setBalance();
                            return;
                        }
                        moneyIncome = false;
                    }
                    break;

                // m_lParam2 == 0 shows baseTypeHint58; otherwise m_lParam1 and m_lParam2 are
                // shown.
                case 337:
                    if (cEventInfo.m_lParam2 == 0 ) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint58);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                // m_lParam1 is a sub-code. 1 and 3 are ignored. 8 shows the out dialog with
                // m_lParam4 and a countdown of m_lParam3, then starts the advert. 7 re-shows an
                // existing hidden dialog with baseTypeHint39. 9 clears the countdown and shows
                // m_lParam4. Any other value does nothing.
                case 380:
                    if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 == 1){
                        return;
                    }else if (cEventInfo.m_lParam1 == 8){
                        if (m_OutDialog == null){
                            m_OutDialog = new OutDialog(m_MainActivity, "",cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3,baseTypeHint38);
                        m_OutDialog.show();
                        showMediaAd();
                    }else if (cEventInfo.m_lParam1 == 7){
                        if (m_OutDialog != null && !m_OutDialog.isShowing()){
                            m_OutDialog.setText(baseTypeHint39);
                            m_OutDialog.show();
                        }
                    }else if (cEventInfo.m_lParam1 == 9){
                        if (m_OutDialog != null){
                            m_OutDialog.setSyTime(0,"");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                    break;

                // Both IDs update and show the loading dialog only when it already exists, for up
                // to 60; 401 also sets shipment_fail_hint as the body text.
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
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                // m_lParam1 == -1 swaps the loading dialog for the out dialog, which shows
                // m_lParam2 as its number for 10. Any other value does the reverse and shows the
                // loading dialog for 2, titled with m_lParam2 and holding m_lParam4. Each dialog
                // is created on first use and updated in place after that.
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
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                // Shown with a duration argument of 1, as in case 10.
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;

                // 提示更新APP
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 704:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;

                // 文字广告轮播
                case 706:
                    switchText(cEventInfo.m_lParam1);
                    break;

                // Each case below calls the same method on whichever of the verify dialog and
                // verify fragment exist, so keypad input reaches both: 725/736 clear, 726/735
                // input m_lParam4, 727 cancel, 728 confirm, 737 set output text.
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
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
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

                // The screen advert closes only when it is showing and reqBodyCheckSpeak accepts
                // m_lParam1; 1403 closes it when m_lParam4 is "1".
                case 1402:
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                        hideMediaAd();
                    }
                    break;

                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                    break;

                // isSettlement gates the card-price push in showDialogPay. 5001–5004 set it and
                // 5000 clears it before shipping.
                case 5001:
                    ToastUtils.show(m_MainActivity, baseTypeHint51);
                    isSettlement = true;
                    break;

                // 货道数据刷新结果
                case 3003:
                    // Answer from refreshDataUI. m_lParam1 == 0 hides the grid and shows the
                    // sold-out view, 1 does the opposite, and other values change nothing.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (m_RecyclerView != null) {
                            m_RecyclerView.setVisibility(View.GONE);
                        }
                        displaySoldView(true);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_RecyclerView != null) {
                            m_RecyclerView.setVisibility(View.VISIBLE);
                        }
                        displaySoldView(false);
                    }
                    break;

                // Ships the selected slot with "NAYAKE" and an order number made of the current
                // millisecond time followed by the slot id; for example, time 5000 and slot 12
                // give "500012". mCoil_info must still hold the selection from showDialogPay.
                case 5000:
                    isSettlement = false;
                    TcnVendIF.getInstance().ship(mCoil_info.getCoil_id(), "NAYAKE", mCoil_info.getFinalPrice(),
                            String.valueOf(System.currentTimeMillis()) + mCoil_info.getCoil_id());
                    break;

                case 5002:
                case 5003:
                case 5004:
                    isSettlement = true;
                    break;

                // Any ID not handled here goes to the base class handler addLister.
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * The base class sets up shared state such as m_MainActivity first; initCreatView depends on
     * it for findViewById and dialog creation.
     */
    @Override
    public void onCreate( MainAct cMainActivity ) {
        super.onCreate(cMainActivity);
        initCreatView( cMainActivity );
    }

    /**
     * 初始化UI
     * @param cMainActivity MainAct
     */
    void initCreatView( MainAct cMainActivity ) {
        // isFirst makes the first onResume call getViewWmInfo and delay message 2, instead of
        // sending it at once.
        isFirst = true;
        // The layout is set before any findViewById below; each lookup returns null until it is.
        cMainActivity.setContentView(R.layout.app_stand_wm_slot_ui_type);
        // UICommon must be initialised before the surfaces below are registered with it.
        UICommon.getInstance().init(cMainActivity.getApplicationContext(),cMainActivity);

        // 屏蔽状态栏
        TcnVendIF.getInstance().hideSystemBar();

        //item_relat_layout
        item_relat_layout = (ConstraintLayout) cMainActivity.findViewById(R.id.item_relat_layout);
        // Each advert surface is handed to UICommon, which later plays media on it; onDestroy
        // removes the same four callbacks.
        main_advert_layout = (RelativeLayout) cMainActivity.findViewById(R.id.main_advert_layout);
        // 获取视频窗口
        m_surface_advert_video = (SurfaceView) cMainActivity.findViewById(R.id.advert_video);
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }
        // 图片窗口
        m_surface_advert_image = (SurfaceView) cMainActivity.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        // 待机视频窗口
        m_surface_standby_video = (SurfaceView) cMainActivity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        // 待机图片窗口
        m_surface_standby_image = (SurfaceView) cMainActivity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        // 软键盘
        m_ButtonKeyboard = cMainActivity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            // mValue 1 sets the keyboard image as the button's left icon, so this view must be a
            // Button.
            initSelfImage(m_ButtonKeyboard,"image_keyboard",R.drawable.wm_key,1);
        }
        title_bar_temperature_image = (ImageView) cMainActivity.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = (TextView) cMainActivity.findViewById(R.id.title_bar_temperature);

        // 缺货背景
        sold_out_layout = (ConstraintLayout) cMainActivity.findViewById(R.id.sold_out_layout);
        // The sold-out area starts hidden; event 3003 shows it when no slots are found.
        iv_sold_out = (LottieAnimationView) cMainActivity.findViewById(R.id.iv_sold_out);
        tv_tips_01 = (TextView) cMainActivity.findViewById(R.id.tv_tips_01);
        tv_tips_02 = (TextView) cMainActivity.findViewById(R.id.tv_tips_02);
        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }

        title_bar_machine_id_title = (TextView) cMainActivity.findViewById(R.id.title_bar_machine_id_title);

        // 机器编号
        m_main_machine_id = (TextView) cMainActivity.findViewById(R.id.title_bar_machine_id);
        m_main_balance_exe = (TextView) cMainActivity.findViewById(R.id.m_main_balance_exe);
        // 时间文本
        m_main_time = (TextView) cMainActivity.findViewById(R.id.title_bar_time);
        // 文字滚动
       TextSwitcher switcher = (TextSwitcher) cMainActivity.findViewById(R.id.main_text_switcher);
        // The factory builds the two TextViews the switcher alternates between: 20 dp white
        // centred text. Without a factory, setText in switchText would have no views to fill.
        m_TextSwitcher = switcher;
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView text = new TextView(cMainActivity);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    text.setTextColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);
                    return text;
                }
            });
        }

        //余额
        m_main_balance_exe = (TextView) cMainActivity.findViewById(R.id.m_main_balance_exe);
        // The second balance view appears only in drive-exe mode and then starts at balanceHint7
        // and 0; setBalance does not write to it.
        if (!TcnShareUseData.getInstance().isDriveExe()){
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        } else {
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        }

        // The text-advert bar is visible only when advert text is configured.
        ll_compat = (LinearLayoutCompat) cMainActivity.findViewById(R.id.ll_compat);
        if (ll_compat != null) {
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText())){
                ll_compat.setVisibility(View.GONE);
            }else{
                ll_compat.setVisibility(View.VISIBLE);
            }
        }

        balanceValue = (TextView) cMainActivity.findViewById(R.id.balanceValue);
        balance_hint_text = (TextView) cMainActivity.findViewById(R.id.balance_hint_text);

        wm_language_btn = (Button) cMainActivity.findViewById(R.id.wm_language_btn);
        // The button shows the current language name. A tap is dropped inside the fast-click
        // window, closes the language list when it is open, reopens it and schedules message 1
        // after 15 s when newList already has entries, and loads the data through languageData
        // otherwise.
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity,balanceHint5);
                    return;
                }
                if (isShowLan){
                    goneViewSearchLayout();
                } else {
                    if (newList.size() > 0){
                        visibleSearchLayout();
                        h.sendEmptyMessageDelayed(1,15000);
                    } else {
                        languageData();
                    }
                }
            }
        });

        //余额显示
        balace_wm_layout = (LinearLayout) cMainActivity.findViewById(R.id.balace_wm_layout);
        // The balance title and amount views that setBalance fills; the title is hidden for
        // left-aligned languages.
        app_balance_text_title = (TextView) cMainActivity.findViewById(R.id.wm_balance_hint);
        wm_balance_text = (TextView) cMainActivity.findViewById(R.id.wm_balance_text);

        //客服电话
        function_bar_btn_phone = (ImageView) cMainActivity.findViewById(R.id.function_bar_btn_phone);
        // The phone button image can be replaced by an image_help file on storage, with wm_phone
        // as the default background.
        if (function_bar_btn_phone != null) {
            initSelfImage(function_bar_btn_phone,"image_help",R.drawable.wm_phone,0);
        }
        function_bar_btn_help = (ImageView) cMainActivity.findViewById(R.id.function_bar_btn_help);

        //TabLayout
        tabLayout = cMainActivity.findViewById(R.id.tab);

        // The language list and its RecyclerView; visibleSearchLayout and goneViewSearchLayout
        // toggle it.
        searchViewLayout = cMainActivity.findViewById(R.id.searchViewLayout);
        searchRecyclerView = cMainActivity.findViewById(R.id.searchRecyclerView);

        goods_frame_layout = cMainActivity.findViewById(R.id.goods_frame_layout);
        m_RecyclerView = cMainActivity.findViewById(R.id.goods_frame);
        goods_type_null = cMainActivity.findViewById(R.id.goods_type_null);

        // The shimmer loading text runs on a 3 s cycle until slot data arrives; onResume starts it
        // and refreshDataUI hides the view.
        m_ShimmerTextView = cMainActivity.findViewById(R.id.goods_shimmer_tv_loading);
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        viewGroup = cMainActivity.findViewById(R.id.viewGroup);

        version_content = cMainActivity.findViewById(R.id.version_content);
        version_content.setVisibility(View.GONE);

        // The title bar and grid are set up before the search adapter, and the language list
        // starts hidden.
        initTitleBar();
        initData();

        // searchData is passed to the adapter as a list, with this class as its callback target,
        // which receives searchClickItem.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        LinearLayoutManager searchManager = new LinearLayoutManager(cMainActivity);
        searchRecyclerView.setLayoutManager(searchManager);
        searchRecyclerView.setAdapter(searchAdapter);
        goneViewSearchLayout();
    }

    /**
     * 自定义图片的设定
     * @param viewLayout 目标控件
     * @param strFilePrefixName 图片文件名前缀
     * @param strId 默认图片资源
     * @param mValue 1 为按钮左侧图标，否则为背景
     */
    private void initSelfImage(View viewLayout, String strFilePrefixName, int strId, int mValue) {
        // Looks for a replacement image named by the prefix in one storage folder, creating the
        // folder when it is missing. The .png file wins over .jpg. When neither decodes, the
        // resource strId is used. mValue 1 places the image as a Button's left compound drawable,
        // so the view must be a Button; any other value sets the background.
        File file1 = new File("/sdcard/TcnFolder/DzyImage");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        Bitmap bitmap = null;
        File file2 = new File("/sdcard/TcnFolder/DzyImage/" + strFilePrefixName + ".png");
        if (file2.exists()) {
            bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
        }else{
            File file3 = new File("/sdcard/TcnFolder/DzyImage/" + strFilePrefixName + ".jpg");
            if (file3.exists()) {
                bitmap = BitmapFactory.decodeFile(file3.getAbsolutePath());
            }
        }

        // A bitmap stays null when no file exists or when decodeFile fails to decode, so an
        // unreadable file also falls back to the resource.
        if (null == bitmap) {
            if (mValue == 1) {
                ((Button)viewLayout).setCompoundDrawablesWithIntrinsicBounds(m_MainActivity.getResources().getDrawable(strId),null,null,null);
            }else{
                viewLayout.setBackgroundResource(strId);
            }
        } else {
            if (mValue == 1) {
                ((Button)viewLayout).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(m_MainActivity.getResources(), bitmap),null, null,null);
            }else{
                viewLayout.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bitmap));
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 设置固定大小
        m_RecyclerView.setHasFixedSize(true);
        // 禁用嵌套滑动
        m_RecyclerView.setNestedScrollingEnabled(false);
        // Caches 60 off-screen item views so that scrolling back does not rebind them.
        m_RecyclerView.setItemViewCacheSize(60);
        m_RecyclerView.setDrawingCacheEnabled(true);
        m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter starts on the infos list; later refreshes pass refreshData instead.
        shopAdapter = new ShopSlotAdapter(m_MainActivity, infos, this,false);
        m_RecyclerView.addItemDecoration(new SpacesItemDecorationTwo(10,5));
        // A grid of 5 columns, spaced by the decoration's values 10 and 5.
        CustomGridLayout layoutManager = new CustomGridLayout(m_MainActivity, 5);
        // setCanRun is a method of AutoPollRecyclerView, and here it is given true.
        m_RecyclerView.setCanRun(true);
        m_RecyclerView.setLayoutManager(layoutManager);
        m_RecyclerView.setAdapter(shopAdapter);
        m_RecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Registers the listener before any request that can produce events, so their replies are not
     * lost. It then refreshes the balance, closes the advert, asks for advert media with 1 unless
     * a pay dialog shows, and queries slots after 1.5 s.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();
        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        //延迟查询货道
        m_RecyclerView.postDelayed(m_queryAliveCoilRunnable = new Runnable() {
            // The slot query runs on the grid's message queue 1.5 s after resume; its reply, event
            // 1, drives refreshDataUI.
            @Override
            public void run() {
                TcnVendIF.getInstance().queryAliveCoil();
            }
        },1500);

        // On the first resume, message 2 is delayed by 1 s after getViewWmInfo. On later resumes,
        // any pending message 2 is removed and a fresh one is sent at once, so only one is ever
        // queued.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2,1000);
            isFirst = false;
        } else {
            h.removeMessages(2);
            h.sendEmptyMessage(2);
        }

        //检查刷新一下界面
        List<Coil_info> aliveData = TcnVendIF.getInstance().getAliveCoil();
        // The shimmer hides only when the stored count is positive and the live list is non-empty;
        // a null list, an empty list or a zero count keeps it running until refreshDataUI hides
        // it.
        if (aliveData != null && m_listData_count > 0){
            if (!aliveData.isEmpty()) {
                if (m_ShimmerTextView != null){
                    m_ShimmerTextView.setVisibility(View.GONE);
                }
            }else{
                m_Shimmer.start(m_ShimmerTextView);
            }
        }else{
            m_Shimmer.start(m_ShimmerTextView);
        }

        // The change hint follows the show-balance-hint setting on every resume; setCanGiveBalance
        // may hide it again.
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
    }

    /**
     * Strings come from the current skin through getStringSkin.
     */
    @Override
    public String getStrings(int id) {
        return getStringSkin(id);
    }

    /**
     * Marks the language list as open, so the next button tap closes it. The RecyclerView is
     * replaced by what getParams returns before the layout is shown.
     */
    private void visibleSearchLayout(){
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitleBar() {

        // The machine id is shown as is, unless one of the new MQTT v3, v3 socket or YSNN socket
        // modes is on. In those modes, environment 1 appends "T", any other non-zero value appends
        // "D", and 0 adds nothing.
        TextView machine_id = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (machine_id != null) {
            if (!TcnShareUseData.getInstance().isNewMqttV3() && !TcnShareUseData.getInstance().isV3Socket() && !TcnShareUseData.getInstance().isYSNNSocket()) {
                machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            } else {
                int env = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (env == 0){
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (env == 1){
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                }else{
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            }
        }
    }

    /**
     * After the base refresh, the whole grid is redrawn with the adapter's current data.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        //刷新货道列表
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregistering here stops events from reaching a paused screen; onResume registers again.
     */
    @Override
    public void onPause() {
        super.onPause();

        TcnVendIF.getInstance().unregisterListener( m_vendListener );
    }

    /**
     * Cleanup: the shimmer stops, the listener and surface callbacks are removed, the pending slot
     * query is cancelled, and the verify dialog is released before the background language is
     * reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // 重新显示状态栏
        TcnVendIF.getInstance().showSystembar();
        // 释放
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        // Each surface reference is dropped after UICommon has let go of it, so no callback keeps
        // the old view alive.
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        if (m_RecyclerView != null) {
            // The delayed query must be removed before the grid is set to null; otherwise it could
            // still run 1.5 s after resume on a destroyed screen.
            m_RecyclerView.removeCallbacks(m_queryAliveCoilRunnable);
            m_RecyclerView = null;
        }

        if (m_ButtonKeyboard != null) {
            // The keyboard button is set to width 200 when the screen size is SCREEN_INCH[1] and
            // the language is not "中文".
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) && !TcnShareUseData.getInstance().getWmLanguage().equals("中文")){
                m_ButtonKeyboard.setWidth(200);
            }
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        // Listeners are cleared before dismiss, so the dismiss does not call back into this screen
        // during teardown.
        if (null != m_DialogVerify) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }

            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }
        setBackgroundLanguage();
    }

    /**
     * 从哪个视频开始播放
     */
    private void setPlayVideo() {
        // bPlayVideo is true when full screen is on, the screen protector is off, the standby
        // image is not full screen, or no screen advert is showing. Only when all four are false,
        // for example a full-screen standby image currently on view, is the switch skipped.
        boolean bPlayVideo = true;
        if ((TcnShareUseData.getInstance().isFullScreen() || !TcnShareUseData.getInstance().isShowScreenProtect())
                || (!TcnShareUseData.getInstance().isStandbyImageFullScreen() || !UICommon.getInstance().isScreenAdvertShowing())) {
            bPlayVideo = true;
        } else {
            bPlayVideo = false;
        }
        // Both advert surfaces must exist, or nothing changes.
        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;

        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.GONE);
        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.GONE);

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        // If no video is playing, the video surface is first hidden and then shown again together
        // with the image being hidden, which leaves the video surface as the one on view.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从哪个图片开始播放
     */
    private void setPlayImage() {
        // Same decision as setPlayVideo, but the image surface is the one brought forward.
        boolean bPlayVideo = true;
        if ((TcnShareUseData.getInstance().isFullScreen() || !TcnShareUseData.getInstance().isShowScreenProtect())
                || (!TcnShareUseData.getInstance().isStandbyImageFullScreen() || !UICommon.getInstance().isScreenAdvertShowing())) {
            bPlayVideo = true;
        } else {
            bPlayVideo = false;
        }
        if (m_surface_advert_video == null) return;
        if (m_surface_advert_image == null) return;

        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.GONE);
        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.GONE);

        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置金额
     */
    private void setBalance() {
        // Shows the sum of the main and temporary balances. For example, "1.5" + "0.5" gives 2.0,
        // which is adjusted by getAdjustPrice and converted before display. A total above zero
        // shows both balance views; zero or less hides them. When both sources are empty, nothing
        // is changed. With display turned off, only the layout is hidden.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (wm_balance_text != null) {
                String money = TcnVendIF.getInstance().getBalance();
                String temporaryMoney = TcnVendIF.getInstance().getTemporaryBsBalance();
                // An empty source counts as zero, so a temporary credit alone can still make the
                // balance visible.
                if (!TextUtils.isEmpty(money) || !TextUtils.isEmpty(temporaryMoney)) {
                    BigDecimal balance = new BigDecimal("0");
                    if (!TextUtils.isEmpty(money))
                        balance = new BigDecimal(money);
                    BigDecimal tempBalance = new BigDecimal("0");
                    if (!TextUtils.isEmpty(temporaryMoney)) {
                        tempBalance = new BigDecimal(temporaryMoney);
                    }
                    balance = balance.add(tempBalance);
                    String beforeConversionPrice = balance.toString();
                    beforeConversionPrice = TcnUtility.getAdjustPrice(beforeConversionPrice);
                    if (balance.compareTo(BigDecimal.ZERO) > 0) {
                        balace_wm_layout.setVisibility(View.VISIBLE);
                        // For left-aligned languages the separate title is hidden and balanceHint7
                        // is placed in front of the amount instead; the amount is written only
                        // when the title view exists.
                        if (TcnUtility.getLanguageLeft()) {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.GONE);
                                wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(beforeConversionPrice));
                            }
                        }else{
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(beforeConversionPrice));
                            }
                        }
                        balanceValue.setVisibility(View.VISIBLE);
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(beforeConversionPrice));
                    } else {
                        balace_wm_layout.setVisibility(View.GONE);
                        balanceValue.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the screen to its idle state. Balances are refreshed, and the out, loading and
     * success dialogs are dismissed. The pay dialog is left open when UICommon reports a
     * successful shipment, so its result stays visible.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();
        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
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
     * 文字广告
     */
    private void switchText(int mCurrentNumber) {
        // Rotates advert lines split on "\n". Given "A\nB\nC", index -1 goes to 0 and shows "A", 0
        // goes to 1 "B", 1 goes to 2 "C", and 2 wraps to 0. Text without a newline is shown whole
        // at index 0. The next tick is always scheduled 10 s later with the new index and count,
        // even when the text is empty.
        if (m_TextSwitcher != null) {
            String word = TcnShareUseData.getInstance().getAdvertText();
            int count = 0;
            String[] strings = null;
            if (!TextUtils.isEmpty(word)) {
                // Trimming first stops leading or trailing newlines from creating empty lines at
                // either end; blank lines in the middle still become empty entries.
                String textString = word.trim();
                if (textString.contains("\n")) {
                    strings = textString.split("\n");
                }
                if (strings != null && strings.length > 0) {
                    count = strings.length;
                    if (mCurrentNumber >= count - 1) {
                        mCurrentNumber = 0;
                    } else {
                        mCurrentNumber++;
                    }
                    m_TextSwitcher.setText(strings[mCurrentNumber]);
                } else {
                    count = 1;
                    mCurrentNumber = 0;
                    m_TextSwitcher.setText(textString);
                }
            }
            TcnVendIF.getInstance().sendMsgToUIDelay(706, mCurrentNumber, count, -1, 10000, null);
        }
    }

    /**
     * 启动广告
     */
    @Override
    public void showMediaAd() {
        // With standby time 0, a request within 60 s of mLastStartime is postponed by 60 s instead
        // of being shown. The advert then starts only when the screen protector is on, no screen
        // advert is already showing and no pay dialog is visible. While a pay dialog is up, the
        // request is sent again so the advert can try later.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {
                TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
                return;
            }
        }
        super.showMediaAd();

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }

        if (m_DialogPay != null && m_DialogPay.isShowing()) { // 如果显示了 支付页面,不允许显示广告
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }
        // The showing flag is set after the post is queued, so a second call right away returns
        // early instead of posting twice.
        setStandbyAdvert(true);

        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * 取消广告
     */
    @Override
    public void hideMediaAd() {
        // With standby time 0, only the first call gets past the isAdInited latch, and later calls
        // return at once. Otherwise the advert is stopped and a new advert request with 1 is sent,
        // as in onResume.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited){
                return;
            }
            isAdInited = true;
        }

        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * 不重启广告
     */
    private void hideMediaAdNotRestart() {
        // Stops the standby advert and clears the showing flag without asking for a new advert; it
        // does nothing when the screen protector is off.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * 报错提示
     */
    private void DisplayError( String strCommand ) {
        // The dialog shows baseTypeHint17 as its title and the given text as its message; OK sends
        // message 206 through AppToComControl.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(strCommand);
        builder.setPositiveButton(getStringSkin(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }

    /**
     * The work is posted to goods_frame_layout, so the surfaces change on the UI thread even when
     * an event arrives on another thread. In full-screen mode only the standby advert is shown or
     * stopped. With a full-screen standby image, the normal advert is stopped and both of its
     * surfaces hidden while standby shows, then made visible again on hide.
     */
    @Override
    protected void setStandbyAdvert( boolean bNeedShow ) {
        if ( TcnShareUseData.getInstance().isFullScreen() ) {
            goods_frame_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (bNeedShow) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                }
            });
        } else {
            goods_frame_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        if (bNeedShow) {
                            TcnVendIF.getInstance().stopPlayAdvert();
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
                            if (m_surface_advert_video != null) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }
                            if (m_surface_advert_image != null) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        if (bNeedShow) {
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
     * 关闭所有弹框
     */
    private void dismissAllDialog() {
        // Skipped while the activity is finishing, so a dialog is never dismissed on a closing
        // window. The ship-success flag is cleared, so backMainMenu will close the pay dialog
        // again later.
        if (m_MainActivity.isFinishing()){
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
            m_DialogHelp = null;
        }
        // Each dialog reference is set to null after dismiss, so the next use builds a new one.
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
            m_DialogVerify = null;
        }
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
    }

    /**
     * The base class handles the manual shipment, and the balance and change hint are then
     * refreshed to match.
     */
    @Override
    protected void OnHandShipping( int coil_id ) {
        super.OnHandShipping(coil_id);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * 设置找零金额
     */
    private void setCanGiveBalance() {
        // Works only when balance display is on. With the warning option off, the hint is hidden.
        // Otherwise an amount of zero or more is shown between balanceHint1 and balanceHint2, and
        // a toast warns when it is below the configured minimum; for example, change "5" against a
        // minimum of "10" warns. A negative amount shows nothing, and an empty amount returns at
        // once.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            boolean isBalanceWarning = TcnShareUseData.getInstance().isBalanceWarning();
            if (!isBalanceWarning) {
                if (balance_hint_text != null) {
                    balance_hint_text.setVisibility(View.GONE);
                }
                return;
            } else {
                String canGiveMoney = TcnVendIF.getInstance().getCanGiveBalance();
                if (TextUtils.isEmpty(canGiveMoney)){
                    return;
                }
                BigDecimal canGiveUp = new BigDecimal(canGiveMoney);
                String beforeConversionPrice = canGiveUp.toString();
                beforeConversionPrice = TcnUtility.getAdjustPrice(beforeConversionPrice);
                String hint1 = balanceHint1 + "\n";

                String hint2 = balanceHint2;
                if (canGiveUp.compareTo(BigDecimal.ZERO) >= 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(hint1 + TcnVendIF.getInstance().setConversionPrice(beforeConversionPrice) + hint2);
                    if (balance_hint_text != null) {
                        balance_hint_text.setText(ssb);
                    }
                    BigDecimal warnBig = new BigDecimal(canGiveMoney);
                    BigDecimal bosBig = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());
                    if (warnBig.compareTo(bosBig) < 0) {
                        TcnUtilityUI.getToast(m_MainActivity, balanceHint3, TcnVendIF.getInstance().getToastTestSize());
                    }
                }
            }
        }
    }

    /**
     * After the base class handles the chosen search entry, the balance and the grid data are
     * refreshed.
     */
    @Override
    public void searchClickItem(YYBean yyBean) {
        super.searchClickItem(yyBean);
        setBalance();
        if (shopAdapter != null) {
            shopAdapter.refreshData();
        }
    }

    /**
     * Tap on a product. With YS pay connected, repeat taps within 3 s are dropped; otherwise the
     * UI fast-click check applies. For MDB board type 256 with a card present and a non-"zh"
     * locale, a second check shows balanceHint5. Products with an age above 0 go through the age
     * reminder when "ageReMind" is on; all others are selected at once.
     */
    @Override
    public void ItemClick(Coil_info coil_info) {
        if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()){
            if (TcnUtility.isFastClick(3000)){
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        } else {
            if (TcnUtilityUI.isFastClick()){
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        }
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256 && TcnVendIF.getInstance().isCardExist() && !Locale.getDefault().getLanguage().equals("zh")){
            if (TcnUtility.isFastClick2()){
                TcnUtilityUI.getToast(m_MainActivity,balanceHint5);
                return;
            }
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + coil_info + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());

        int age = coil_info.getVerifyAge();
        if (age > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
            //进行提示
            showAgeRemind(coil_info);
        }else{
            //直接选货
            selectSlot(coil_info);
        }
    }

    /**
     * Created once and reused for every age reminder.
     */
    private AgeRemindDialog ageRemindDialog;

    /**
     * Only one reminder is shown at a time. The listener is set again on each call, so confirming
     * selects the product from the latest tap rather than an earlier one; declining does nothing.
     */
    private void showAgeRemind(Coil_info info) {
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {
            return;
        }
        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean isSure) {
                if (isSure){
                    selectSlot(info);
                }
            }
        });
        ageRemindDialog.setAge(info.getVerifyAge());
        ageRemindDialog.show();
    }

    private void selectSlot(Coil_info info){
        // Every path requests the same slot. Only a present card with "NaYaKeCard" on adds a 3 s
        // debounce that shows baseTypeHint47, unless ItemClick already applied it for YS pay.
        if (TcnVendIF.getInstance().isCardExist()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                if (!(TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect())
                        && TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                    return;
                }
                TcnVendIF.getInstance().reqSelectSlotNo(info.getCoil_id());
            }else {
                TcnVendIF.getInstance().reqSelectSlotNo(info.getCoil_id());
            }
        } else {
            TcnVendIF.getInstance().reqSelectSlotNo(info.getCoil_id());
        }
    }

    /**
     * Only stores the flag; this screen starts no cart action of its own.
     */
    @Override
    public void addCartClick(Coil_info coil_info, boolean isImageAddCar) {
        this.isImageAddCar = isImageAddCar;
    }

    /**
     * Runs on a new thread each time a slot count arrives. The live list is copied on that thread,
     * the 3003 switch is sent, and the adapter is updated on the UI thread through runOnUiThread.
     */
    private void refreshDataUI(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only a positive count counts as data here. The list is rebuilt, and a count of
                // zero or less leads to the sold-out view.
                if (m_listData_count > 0) {
                    // The copy is a snapshot, so later changes to the live list cannot reach the
                    // adapter mid-update.
                    final List<Coil_info> aliveCopy = new ArrayList<>();
                    List<Coil_info> aliveList = TcnVendIF.getInstance().getAliveCoil();
                    if (null != aliveList) {
                        aliveCopy.addAll(aliveList);
                    }
                    TcnVendIF.getInstance().sendMsgToUI(3003, 1, 0,null);
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m_ShimmerTextView != null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            refreshData.clear();
                            refreshData.addAll(aliveCopy);
                            shopAdapter.refreshData(refreshData);
                            isRefresh = false;
                        }
                    });

                } else {
                    TcnVendIF.getInstance().sendMsgToUI(3003, 0, 0,null);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 显示支付弹框
     */
    private void showDialogPay() {
        // Opens the payment dialog for the slot selected in TcnVendIF. Help, verify and any old
        // pay dialog are closed first, and mCoil_info is reloaded. The route is chosen in order:
        // the ipay88 option opens DialogWmUI8Pay, a connected YS pay with a pending total opens
        // DialogYsPay, and anything else opens DialogWmNewPay.
        if (m_MainActivity.isFinishing()){
            return;
        }

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (mCoil_info != null) {
            mCoil_info = null;
        }

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        // This selection is read later by the shipping events and by event 5000, which ship or
        // settle against it.
        mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();

        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            // With the card option on and isSettlement set by events 5001–5004, the par price in
            // hundredths is pushed to the card reader; for example, "3.00" becomes 300. This uses
            // getPar_price, while settlement after shipping uses getFinalPrice.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                BigDecimal bigwarn = new BigDecimal(mCoil_info.getPar_price());
                BigDecimal big = new BigDecimal(100);
                bigwarn = bigwarn.multiply(big);
                NaYaCardControl.getInstance().sendCardPrice(bigwarn.intValue(), baseTypeHint53, baseTypeHint54);
            }
            m_DialogPay = new DialogWmUI8Pay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), 0, false, new DialogWmUI8Pay.BalanceListener() {
                @Override
                public void setResult(boolean isBalance) {
                    // The ipay balance callback sets both isBalanceShop and moneyIncome; case 326
                    // reads moneyIncome to skip one balance refresh.
                    isBalanceShop = isBalance;
                    moneyIncome = isBalance;
                }
            });
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        } else if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()){
            // YS pay opens its dialog only when a pay total exists and a payment is in progress;
            // otherwise a toast explains that it cannot be used.
            if (!YsPayUtils.getInstall().getPayTotalInfo().isEmpty() && YsPayUtils.getInstall().isPaying()) {
                m_DialogPay = new DialogYsPay(m_MainActivity);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            } else {
                TcnUtilityUI.getToast(m_MainActivity, getStringSkin(R.string.app_yspay_cant_use));
            }
        }else {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                BigDecimal bigwarn = new BigDecimal(mCoil_info.getPar_price());
                BigDecimal big = new BigDecimal(100);
                bigwarn = bigwarn.multiply(big);
                NaYaCardControl.getInstance().sendCardPrice(bigwarn.intValue(), baseTypeHint53, baseTypeHint54);
            }
            if (m_DialogPay == null) {
                m_DialogPay = new DialogWmNewPay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(),-1, false, new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                    }
                });
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }
    }

    /**
     * 出货中弹框
     */
    public ShippingWmDialog shippingDialog;
    /**
     * The pay dialog is closed before shipping starts. Only one shipping dialog shows at a time,
     * so a second call while it is visible is ignored. The shipping events 16 and 17 dismiss it.
     */
    protected void showShippingDialog(int coilNo){
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        if ((null != shippingDialog) && shippingDialog.isShowing()) {
            return;
        }

        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilNo);
        shippingDialog = new ShippingWmDialog(m_MainActivity, 1,coilInfo);
        shippingDialog.show();
    }

    /**
     * Shows age proof for the given slot, unless a proof dialog is already showing. A stale hidden
     * dialog is discarded and rebuilt. The callback toasts the message, then dismisses the dialog
     * and clears the reference, whatever the result. A 1998 event with m_lParam3 == 2 closes it
     * from outside.
     */
    public void getAgeDialogShow(Coil_info coilId){
        if (mWmAgeProvingDialog != null && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog = null;
        }
        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity,coilId.getVerifyAge(), coilId);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isSuccess, String strMsg) {
                    TcnUtilityUI.getToast(m_MainActivity,strMsg);
                    if (mWmAgeProvingDialog != null) {
                        mWmAgeProvingDialog.dismiss();
                        mWmAgeProvingDialog = null;
                    }
                }
            });
            mWmAgeProvingDialog.show();
        }
    }

    /**
     * Coin animation for inserted money. A 36 × 36 coin is added to item_relat_layout and moved
     * over 1 s by two absolute translations: horizontal from half the layout width to end_x, and
     * vertical from half its height to end_y. When it ends, the balance is refreshed and the coin
     * is removed.
     */
    @Override
    public void showAnimate(){
        int start_x = item_relat_layout.getWidth() / 2;
        int start_y = item_relat_layout.getHeight() / 2;

        // Screen types 5 and 6 use a farther end point (430, 700); all others use (340, 540).
        int screenType = TcnVendIF.getInstance().getScreenType();
        float end_x, end_y;
        if (5 == screenType
                || 6 == screenType) {
            end_x = 430;
            end_y = 700;
        } else {
            end_x = 340;
            end_y = 540;
        }

        // 坐标都是相对主窗口的位置坐标
        int ballWidth = 36;
        int ballHeight = 36;
        // The coin starts at half the layout's own position; the animation moves it relative to
        // that point.
        float offsetX = item_relat_layout.getX() / 2;
        float offsetY = item_relat_layout.getY() / 2;

        final ImageButton buy_num = new ImageButton(m_MainActivity);// 运动对象
        buy_num.setBackgroundResource(R.drawable.goods_coin_cash);

        buy_num.setX(offsetX);
        buy_num.setY(offsetY);

        item_relat_layout.addView(buy_num, ballWidth, ballHeight);// 添加到布局中

        // false gives each animation its own interpolator, so only the vertical one accelerates.
        AnimationSet animationSet = new AnimationSet(false);// 参数为true 表示多个动画使用同一个插补器
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, start_x,
                Animation.ABSOLUTE, end_x, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, start_y,
                Animation.ABSOLUTE, end_y);

        // The horizontal move stays linear while the vertical move accelerates, which bends the
        // path into a curve rather than a straight line.
        translateAnimation1.setInterpolator(new AccelerateInterpolator());
        // 设置一个抛物线的轨迹
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);
        // 设置一秒的动画时长
        animationSet.setDuration(1000);

        buy_num.startAnimation(animationSet);
        // The listener is attached after startAnimation, which still works because the end
        // callback fires only after the 1 s duration.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // The balance is refreshed only once the coin lands, so the new amount appears at
                // the end of the animation.
                setBalance();
                // Removing the view is posted rather than done inside the callback, so the layout
                // is not changed while it is still drawing the finished animation. new Handler()
                // binds to the current thread's looper, so this callback must run on a looper
                // thread, as animation callbacks on the UI thread do.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(buy_num);// 移除控件消失
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

}
