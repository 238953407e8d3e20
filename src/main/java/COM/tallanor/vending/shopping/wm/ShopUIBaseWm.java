/*
 * Builds the shopping screen of the wm layout on top of ShopUIBase: it turns vending events into
 * the dialogs of a sale and keeps the standby and advert surfaces, the language list and the
 * localized hint strings in step. Control enters through onCreate, onResume, onPause and
 * onDestroy, and through addLister, which switches on the event id and opens or closes pay,
 * shipping, result, refund, swipe-prompt, card and self-check dialogs. These paths share dialog
 * references and flags such as isOtherExist, isDialogShowing, isBalanceShop, isCarToPay and
 * wxFaceStatus; one path sets a flag and another reads or clears it. onCreate must run first,
 * because it stores the activity that every dialog, view lookup and string lookup needs. The
 * screen-building hooks (initCreatView, initView, initTitleBar, setStandbyAdvert, updateWmInfo,
 * OnHandShipping) are empty in this class.
 */
package com.tallanor.vending.shopping.wm;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.app_common.dialog.faceResult.ResultDialog;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_controller.v4.V4Util;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.vending.shopping.fy.carclose.InfoBean;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.OnErrorInterFace;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.ShopSuccessDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.CardOutDialog;
import com.tallanor.vending.dialog.DialogSelfCheck;
import com.tallanor.vending.dialog.RestockWithOnekey;
import com.tallanor.vending.dialog.SwipePromptDialog;
import com.tallanor.vending.dialog.TipsCommitDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.dialog.WmSwipePromptDialog;
import com.tallanor.vending.dialog.faceResult.ResultAliDialog;
import com.tallanor.vending.dialog.faceResult.ResultWxDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.pay.facePay.DialogPayWxFaceCar;
import com.tallanor.vending.pay.facePay.WxFaceOffLineEvent;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopping.FragmentBase;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.shopping.type9s10inch.LoadingDialog9s10Inch;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.tallanor.vending.shopping.wm.dialog.DialogWmHelp;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmVerify;
import com.tallanor.vending.shopping.wm.dialog.PhoneDialog;
import com.tallanor.vending.shopping.wm.dialog.RefundBSWmDialog;
import com.tallanor.vending.shopping.wm.dialog.RefundCoinWmDialog;
import com.tallanor.vending.view.TextSurfaceView;
import com.ys.view.signal.SignalView;
import com.ys.view.widget.MultiClickListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shopping screen for the wm layout. It implements SearchAdapter.SearchClickItem so that the
 * language list reports the chosen entry through searchClickItem.
 */
public class ShopUIBaseWm extends ShopUIBase implements SearchAdapter.SearchClickItem {
    /**
     * Cached from the settings in onCreate. Event 316 shows the coin refund dialog with the slot
     * parameters only while this is false, although the same event also reads the live setting
     * first.
     */
    protected boolean VerifiedPurchase;
    public ConstraintLayout item_relat_layout;

    /**
     * Routes a dialog's dismiss to dismissDialogInterface, which clears isOtherExist,
     * isDialogShowing, isCarToPay and isBalanceShop and restarts the goods scroll timer. The
     * shared instance is attached to the keyboard verify dialog.
     */
    public class PayDismissListener implements DialogInterface.OnDismissListener {
        protected PayDismissListener() {

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            dismissDialogInterface();
        }
    }

    /**
     * Routes a dialog's show to showDialogInterface, which sets isDialogShowing and stops the
     * goods scroll timer while the dialog is up.
     */
    public class PayShowListener implements DialogInterface.OnShowListener {
        protected PayShowListener() {

        }

        @Override
        public void onShow(DialogInterface dialog) {
            showDialogInterface();
        }
    }

    /**
     * Log tag for most log lines here; shipmenting logs under getClass().getSimpleName() instead.
     */
    private static final String TAG = "ShopUIBase";
    /**
     * Refreshed from the settings in setWmShow, together with mUnit, the price unit text.
     */
    public boolean symbolBehindPosition;
    public String mUnit;
    public LinearLayout m_function_bar_layout = null;
    public RelativeLayout main_title_bar_layout = null;
    String[] FragmentTips = {"shop", "key"};
    protected TextSurfaceView m_TextSurfaceView = null;
    /**
     * Set by showDialogInterface and cleared by dismissDialogInterface. While it is true,
     * showMediaDeal asks the controller to hide the ad media, event 328 is ignored and
     * getDialogShow reports a dialog.
     */
    protected boolean isDialogShowing = false;
    /**
     * Computed by showMediaAd. When true, showMediaDeal only logs and does not switch to the
     * standby advert.
     */
    protected boolean isShowAD = false;

    public FragmentVerify m_fragmentVerify;
    public MainAct m_MainActivity;
    public FragmentManager m_fragmentManager;
    protected DialogWmVerify m_DialogVerify = null;
    protected FragmentBase m_fragmentSelection;
    protected OutDialog m_OutDialog = null;
    protected ShopSuccessDialog m_shopSuccessDialog;

    protected LoadingDialog m_LoadingDialog = null;
    public LoadingDialog9s10Inch m_loadingDialog9s10Inch;
    protected DialogSelfCheck dialogSelfCheck;
    /**
     * Time in milliseconds of the last event 347. An event 344 within 30000 ms of it does not open
     * the self-check dialog.
     */
    long slefCheckDismissTime;

    protected DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
    protected UsbProgressDialog m_upProgress;
    protected CardOutDialog mCardOutDialog;
    public Button m_ButtonShopp;
    public Button m_ButtonKeyboard;
    public Button m_ButtonHelp;
    public Button open_door;
    public Button wm_language_btn;

    /**
     * Read by event 316 when the newWmOpenCar setting is on: without it, that event returns at
     * once. dismissDialogInterface resets it to false.
     */
    public boolean isCarToPay = false;

    public int m_listData_count = 0;
    public long mLastStartime = -1;
    public final static int ALIVE_COIL_GOODS = 1;
    public final static int GOTO_BACKGROUND = 2;
    public final static int SHOWN_FULLSCREEN = 3;
    public final static int SHOW_SHIPSUCCESS_DIALOG = 5;
    public final static int ALIVE_COIL_GOODS_SEARCH = 8;

    public boolean m_bHasData = false;
    public boolean isCarUI = false;
    public boolean isLargeScreen = false;
    /**
     * Set true by the keyboard, phone and help click handlers just before their dialog shows. It
     * is cleared by those dialogs' dismiss listeners and by dismissDialogInterface.
     */
    public boolean isOtherExist = false;        //需要判断 其他弹窗 是否存在 存在就不显示支付弹窗
    /**
     * Milliseconds of the last ship result, written by shipSuccessTips, shipFail and shipFail2.
     */
    public long m_lCurrentShipShowTime = -1;
    public ImageView m_iv_help;
    public ImageView m_iv_bosswish;
    public ImageView m_iv_lucky_number;

    public TextView m_main_balance = null;
    public TextView m_main_balance_new = null;
    public TextView m_main_time = null;
    public TextView balanceValue;
    public TextView balance_hint_text;
    public TextView app_balance_text_title;
    public TextView wm_balance_text;
    public TextView showCode;
    public TextView cleanCar;
    public TextView tvMachineId;
    public ShimmerTextView m_ShimmerTextView = null;
    public Shimmer m_Shimmer = null;
    public View m_GoodsLayout = null;
    public View m_Scree_base = null;
    public LinearLayout machine_id_layout;
    protected LinearLayoutCompat ll_compat;

    public TextView m_main_machine_id = null;
    public ImageView main_signal = null;
    public TextView title_bar_machine_id_title = null;
    public TextView title_bar_temperature = null;
    public SurfaceView m_surface_advert_video;
    public SurfaceView m_surface_advert_image;
    public SurfaceView m_surface_standby_video = null;
    public SurfaceView m_surface_standby_image = null;


    /**
     * The face-pay state steps from NORMAL to WAIT_ONPAUSE through setWxFaceUseStatus(1) (event
     * 2005), then to ONPAUSE in onPause when face pay is on, then to ONRESUME in onResume. FACEEND
     * is set by the face error callback from ONPAUSE and by event 2006 from WAIT_ONPAUSE. Each
     * step checks the current value, so a call out of order leaves the state unchanged.
     */
    protected enum WxFaceStatus {
        //正常状态   //即将退出状态 //退出状态  //返回状态 //完成状态
        NORMAL, WAIT_ONPAUSE, ONPAUSE, ONRESUME, FACEEND
    }

    public WxFaceStatus wxFaceStatus = WxFaceStatus.NORMAL;

    protected TcnImageView main_image_gouwu = null;
    public boolean isFaceWxOpen;
    public boolean isAliOpanFace;
    /**
     * Set in onCreate as the OR of the Ali, WeChat and offline WeChat face-pay settings. While
     * true, the ship success and fail paths close the shipping dialog and show the face result
     * dialog instead of DialogResultWm.
     */
    public boolean isFaceOpen;
    public boolean isOpenCar = false;
    public boolean isOffLineFaceWxOpen;
    public boolean isAdInited = false;
    public ResultDialog mResultDialog;
    /**
     * The current pay dialog. showFaceCarDialog creates it lazily, many events check whether it is
     * showing before they act, and deInitDialog dismisses it, deInits it and drops it.
     */
    public DialogBase m_DialogPay;
    private RestockWithOnekey m_RestockWithOnekey = null;
    /**
     * Set when event 2010 opens the Ali face cart dialog; it is only logged in the shown code.
     */
    protected boolean isOPENCARDIALOG = false;

    public boolean isHintSlot;

    public RefundBSWmDialog mRefundBSWmDialog;
    public RefundCoinWmDialog mRefundCoinDialog;
    SwipePromptDialog mSwipePromptDialog;
    WmSwipePromptDialog wmSwipePromptDialog;

    protected TcnImageView main_advert_right = null;


    /**
     * While this dialog is showing, the keyboard, phone and help buttons do nothing.
     */
    protected DialogWmNewPay singleGoodPayDialog; //单个出货支付弹框


    /**
     * Last strings passed to zBalance and spBalance, "0" until the first call.
     */
    public String zstrs = "0";
    public String spstrs = "0";
    /**
     * True while this object is registered on the default EventBus, so registration happens at
     * most once and onDestroy unregisters only what was registered.
     */
    private boolean isEventBus = false;
    private Observer<Boolean> m_BackgroundConnectionObserver;
    public PhoneDialog m_DialogPhone;
    public DialogWmHelp m_DialogHelp;//帮助
    /**
     * Localized balance texts filled by setWmShow and setSkinInfo. In this declaration only
     * balanceHint7 has an initializer (""); the other six stay null until one of those methods
     * runs.
     */
    public String balanceHint1, balanceHint2, balanceHint3, balanceHint4,
            balanceHint5, balanceHint6, balanceHint7 = "";
    /**
     * Localized hint texts read through getStringSkin, null until setWmShow first runs. Some share
     * one resource, for example baseTypeHint1 and baseTypeHint10 are both the slot-error text.
     * Event 190 toasts baseTypeHint45, and event 463 uses baseTypeHint44 and baseTypeHint49.
     */
    public String baseTypeHint1, baseTypeHint2, baseTypeHint6, baseTypeHint7,
            baseTypeHint8, baseTypeHint9, baseTypeHint10, baseTypeHint11, baseTypeHint13,
            baseTypeHint14, baseTypeHint15, baseTypeHint16, baseTypeHint17, baseTypeHint18,
            baseTypeHint19, baseTypeHint20, baseTypeHint21, baseTypeHint22, baseTypeHint23,
            baseTypeHint24, baseTypeHint25, baseTypeHint26, baseTypeHint27, baseTypeHint28,
            baseTypeHint29, baseTypeHint30, baseTypeHint31, baseTypeHint32, baseTypeHint33,
            baseTypeHint34, baseTypeHint35, baseTypeHint36, baseTypeHint37, baseTypeHint38,
            baseTypeHint39, baseTypeHint40, baseTypeHint41, baseTypeHint42, baseTypeHint43,
            baseTypeHint44, baseTypeHint45, baseTypeHint46, baseTypeHint47, baseTypeHint48,
            baseTypeHint49, baseTypeHint50, baseTypeHint51, baseTypeHint52, baseTypeHint53,
            baseTypeHint54, baseTypeHint55, baseTypeHint56, baseTypeHint57,
            shipment_fail_hint, balance_hint_text6, balance_hint_text8, carHint4,
            carHint1, carHint2, carHint3, carHint5, carHint6, m_main_temperature, baseTypeHint61,
            baseTypeHint59, baseTypeHint58, baseTypeHint60;
    /**
     * Second line of the sold-out view, written into tv_tips_02 by setWmShow, setSkinInfo and
     * displaySoldView.
     */
    public String baseTypeHint62 = "";
    /**
     * The FenYe screens' hints, set with the others in setWmShow and setSkinInfo: the YsPay that
     * cannot be used, the heating choice (question, heat, no heat), the goods that no slot can
     * give and the failed card swipe.
     */
    public String baseTypeHint63, baseTypeHint64, baseTypeHint65, baseTypeHint66, baseTypeHint69,
            baseTypeHint71;

    /**
     * Views and state that the wm screens look up and keep here: the sold-out view, the keypad
     * and paging controls, the page indicator and the paged goods list of the FenYe screens.
     */
    public ConstraintLayout sold_out_layout = null;
    public TextView tv_tips_01 = null;
    public TextView tv_tips_02 = null;
    public LottieAnimationView iv_sold_out = null;
    public LinearLayoutCompat ll_compat_bottom = null;
    public RelativeLayout main_advert_layout = null;
    public View il_paging_layout = null;
    public View vKeyboard = null;
    public View prepareAdView = null;
    public ImageView ivKeyboard = null;
    public ImageView iv_left_turn = null;
    public ImageView iv_end_turn = null;
    public ImageView iv_flow_error = null;
    public ImageView iv_machine_error = null;
    public TextView tvKeyboard = null;
    public TextView tvRefund = null;
    public RecyclerView rcv_indicator = null;
    public IndicatorAdapter indicatorAdapter = null;
    public com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView ysRecyclerView = null;
    public DialogResultWm m_DialogResultWm2 = null;
    /** The goods names to show, by goods id, handed to the goods adapter. */
    public HashMap<String, String> goodsNameHashMap = new HashMap<String, String>();
    /** The customer answered the balance question with yes (RefundBSWmDialog). */
    public boolean isBalanceShop = false;
    public boolean isShipping = false;
    public boolean isChooseLanguage = false;
    public boolean isSerialPortNayaxPay = false;
    public boolean openEnterBackground = false;
    public String screenInch = "";
    public int showUIType = 0;
    public int ysBoardType = 0;
    /** Seconds between page turns of the goods list (the settings' AutomaticPageTurnTime). */
    public int automaticPageTurnTime = 5;
    public HashMap<String, TextView> hashMap = new HashMap<String, TextView>();
    /**
     * Replaced with a new DialogResultWm on each non-face ship success or failure, after the
     * previous one is dismissed.
     */
    public DialogResultWm m_DialogResultWm = null;

    public WmAgeProvingDialog mWmAgeProvingDialog = null;

    public BigDecimal totalPrice = null;
    public List<SlotOutBean> slotOutBeans = new ArrayList<SlotOutBean>();
    public BigDecimal success = null;
    public BigDecimal fail = null;
    public BigDecimal failure = null;
    public Boolean isSettlement = true;
    public String id = "";
    public boolean isFirst = false;


    /**
     * Handler for the language list: message 1 hides the list, and message 2 reloads the language
     * data and reapplies the wm strings, which is how languageData retries after an empty list. It
     * keeps its activity only through a weak reference.
     */
    public class handler2 extends Handler {

        private WeakReference<Activity> mWeakReference;

        public handler2(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);

        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                goneViewSearchLayout();//移除View
            } else if (msg.what == 2) {
                languageData();

                setWmShow();//语言设置
            }
        }

    }

    public boolean isRefresh = false;

    /**
     * Its size decides whether isSetVisibility shows the language button and whether getParams
     * gives the list a fixed height.
     */
    public List<YYBean> searchData = new ArrayList<YYBean>();
    /**
     * Language entries built by languageData and handed to searchAdapter; searchClickItem updates
     * their selection flags.
     */
    public List<YYBean> newList = new ArrayList<YYBean>();
    protected List<String> skinsList = new ArrayList<String>();

    public SearchAdapter searchAdapter;
    public LinearLayout searchViewLayout;

    public ImageView languageone_img, languagetwo_img, languagethree_img;



    /**
     * Built when the object is constructed, so it uses the looper of the constructing thread. It
     * carries messages 1 and 2.
     */
    public handler2 h = new handler2(m_MainActivity);


    /**
     * Counts from 1, and languageData schedules a retry only while it is below 5, so at most four
     * delayed retries run: 1→2, 2→3, 3→4, 4→5, then none.
     */
    private int loadLanguageDataTime = 1;
    public boolean isShowLan = false;
    /**
     * True from event 2005 (while the pay dialog shows) until event 2008.
     */
    private boolean isOeanFaceALiStaus;

    public TextView m_main_balance_exe = null;

    /**
     * Last type from event 328. Type 1 is not shown while isImageAddCar is set.
     */
    private int mBsSelectType = -1;
    /**
     * When set, event 316 skips the coin refund dialog and clears it, and event 328 with type 1
     * returns early.
     */
    public boolean isImageAddCar = false;

    TipsCommitDialog tipsCommitDialog;

    public ImageView ivADHint;
    public ImageView ivADHintText;
    public ImageView function_bar_btn_help;//帮助
    public ImageView function_bar_btn_phone;

    /**
     * Shared show and dismiss listeners. Only the keyboard verify dialog gets them here, so only
     * its dismiss runs the full dismissDialogInterface reset.
     */
    protected ShopUIBaseWm.PayDismissListener m_DismissListener = new ShopUIBaseWm.PayDismissListener();
    protected ShopUIBaseWm.PayShowListener m_ShowListener = new ShopUIBaseWm.PayShowListener();


    public String getStrings(int id) {
        // Alias of getStringSkin; both resolve the text through the current skin.
        return getStringSkin(id);
    }


    public void goneViewSearchLayout() {
        // Hides the language list if it was found and clears isShowLan. Handler message 1 and
        // searchClickItem both land here.
        if (null != searchViewLayout) searchViewLayout.setVisibility(View.GONE);
        isShowLan = false;
    }


    /**
     * Reads the language names from TcnVendIF and builds one YYBean per name; only the name equal
     * to the saved wm language is marked selected. With a non-empty list the button is shown, the
     * adapter is refreshed and isSetVisibility decides the final state. With an empty list the
     * button and list are hidden and a reload is queued one second later, up to four times.
     */
    public void languageData() {
        skinsList = TcnVendIF.getTypeList();
        TcnVendIF.getInstance().LoggerDebug(TAG, "skinsList = " + skinsList);
        if (skinsList.size() > 0) {
            if (wm_language_btn != null)
                wm_language_btn.setVisibility(View.VISIBLE);
            newList.clear();
            for (int i = 0; i < skinsList.size(); i++) {
                YYBean yyBean = new YYBean();
                yyBean.setType(skinsList.get(i));
                if (TcnShareUseData.getInstance().getWmLanguage().equals(skinsList.get(i))) {
                    yyBean.setSelect(true);
                } else {
                    yyBean.setSelect(false);
                }
                newList.add(yyBean);
            }
            searchAdapter.refreshData(newList);
            isSetVisibility();
        } else {
            if (wm_language_btn != null)
                wm_language_btn.setVisibility(View.GONE);
            goneViewSearchLayout();
            // The pending retry is removed before a new one is queued, so at most one message 2
            // waits at any time.
            h.removeMessages(2);
            // 语言列表为空时延迟重试，最多重试几次
            if (loadLanguageDataTime < 5) {
                loadLanguageDataTime++;
                h.sendEmptyMessageDelayed(2, 1000);
            }

        }
    }


    @Override
    public void setWxFaceUseStatus(int enable) {

        // Only 1 moves the state to WAIT_ONPAUSE; any other value leaves wxFaceStatus unchanged.
        if (enable == 1) {
            wxFaceStatus = WxFaceStatus.WAIT_ONPAUSE;
        }
    }


    @Override
    public void onCreate(MainAct ma) {
        // Steps run in a fixed order: dialogs left by an earlier create are released before the
        // new activity is stored, the face flags are read, and the wm strings are loaded before
        // the views are built.
        initSellDate();
        deInitDialog();

        m_MainActivity = ma;

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate() start");
        isAliOpanFace = TcnShareUseData.getInstance().isAliFacePay();
        isFaceWxOpen = TcnShareUseData.getInstance().isWXfacePay();
        isOffLineFaceWxOpen = TcnShareUseData.getInstance().isWxFacePayOffLine();
        // Any one of the three face-pay settings turns on the face result paths of the ship
        // callbacks.
        isFaceOpen = isAliOpanFace || isFaceWxOpen || isOffLineFaceWxOpen;
        isOpenCar = TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false);

        // Strings are loaded here; texts go only to views already found, since each view write
        // checks for null.
        setWmShow();

        initCreatView(ma);

        initBaseId(ma);


        // The callback can arrive off the UI thread, so its body runs through runOnUiThread. Face
        // paying is cleared first. Outside skin-app mode, code 9 shows the cart result with msg as
        // the price. Any code other than -4 while a WeChat face mode is on reopens the pay dialog
        // for 60, sends message 2005, toasts and returns. Otherwise a non-zero code shows the
        // result dialog with type 5; for example code -4 gives showResult(-4, msg, 5).
        AliFacePayControl.getInstall().setOnErrorInterFace(new OnErrorInterFace() {
            @Override
            public void onError(final int code, final String msg) {
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run  : " + code + "   " + msg);
                        TcnVendIF.getInstance().setFacePaying(false);

                        if (!TcnShareUseData.getInstance().getSkinApp()) {
                            if (code == 9) {//刷脸购物车出货状态
                                showCarResult(msg);
                            } else {
                                //如果微信刷脸异常，异常提示二维码支付
                                if (code != -4) {
                                    if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                                        if (m_DialogPay != null && m_MainActivity != null) {
                                            m_DialogPay.setDialogTime(60);
                                            m_DialogPay.showView();
                                            TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null, null);
                                            if (!TextUtils.isEmpty(msg)) {
                                                TcnUtilityUI.getToast(m_MainActivity, msg, TcnVendIF.getInstance().getToastTestSize());
                                            } else {
                                                TcnUtilityUI.getToast(m_MainActivity, "刷脸支付调用失败，请使用扫码支付", TcnVendIF.getInstance().getToastTestSize());
                                            }
                                        }
                                        // This return also skips the ONPAUSE to FACEEND step at
                                        // the end of the callback.
                                        return;
                                    }
                                }


                                // Code 0 shows no result dialog.
                                if (code != 0) {
                                    showResult(code, msg, 5);       // 异常进行提示
                                }
                            }
                        }

                        if (wxFaceStatus == WxFaceStatus.ONPAUSE) {
                            wxFaceStatus = WxFaceStatus.FACEEND;
                        }

                    }
                });

            }
        });

        //注册  注册事件与处理事件函数
        if (isOffLineFaceWxOpen && !isEventBus) {
            // Only the offline WeChat face mode subscribes to WxFaceOffLineEvent; isEventBus keeps
            // a second onCreate from registering twice.
            EventBus.getDefault().register(this);
            isEventBus = true;
        }

        // Cached once per create; event 316 reads this copy as well as the live setting.
        VerifiedPurchase = TcnShareUseData.getInstance().getVerifiedPurchase();

    }


    private void showCarResult(String s) {
        // An empty string shows nothing. Otherwise the same text fills both the product price and
        // the pay price, so "12.50" appears as both, under status 9 with type 5, or type 12 when
        // Ali face pay is on.
        if (TextUtils.isEmpty(s))
            return;
        FacePayInfo facePayInfo = new FacePayInfo();
        facePayInfo.setProductPrice(s);
        facePayInfo.setPayPrice(s);
        int type = 5;
        if (isAliOpanFace)
            type = 12;


        TcnVendIF.getInstance().LoggerDebug(TAG, "showCarResult:  刷脸购物车出货完成，页面展示" + s + "  " + type);
        showResult(9, "", type, facePayInfo);
    }


    @Override
    protected void setPlayStandbyImage() {
        // Runs only when the screen protect is on and both standby surfaces exist; the advert
        // surfaces are hidden first so they do not cover the standby image.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) return;
        if (m_surface_standby_video == null) return;
        if (m_surface_standby_image == null) return;

        if (m_surface_advert_video != null)
            m_surface_advert_video.setVisibility(View.GONE);

        if (m_surface_advert_image != null)
            m_surface_advert_image.setVisibility(View.GONE);

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayStandbyImage isPlayingScreen: " + TcnVendIF.getInstance().isPlayingScreen());

        // The view changes are posted to the standby image's queue. After marking the screen
        // advert as showing, the runnable hides the screen base and the standby video and ends
        // with the image surface visible.
        m_surface_standby_image.post(new Runnable() {
            @Override
            public void run() {
                UICommon.getInstance().setScreenAdvertShow(true);
                if (!TcnVendIF.getInstance().isPlayingScreen()) {
                    m_surface_standby_image.setVisibility(View.GONE);
                }

                if (null != m_Scree_base)
                    m_Scree_base.setVisibility(View.GONE);
                m_surface_standby_video.setVisibility(View.GONE);

                m_surface_standby_image.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void setPlayStandbyVideo() {
        // Same checks and advert hiding as setPlayStandbyImage. Here the posted runnable shows the
        // screen base and the standby video and hides the standby image.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) return;
        if (m_surface_standby_video == null) return;
        if (m_surface_standby_image == null) return;

        if (m_surface_advert_video != null)
            m_surface_advert_video.setVisibility(View.GONE);

        if (m_surface_advert_image != null)
            m_surface_advert_image.setVisibility(View.GONE);


        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayStandbyVideo isPlayingScreen: " + TcnVendIF.getInstance().isPlayingScreen());

        m_surface_standby_video.post(new Runnable() {
            @Override
            public void run() {
                UICommon.getInstance().setScreenAdvertShow(true);
                if (!TcnVendIF.getInstance().isPlayingScreen()) {
                    m_surface_standby_video.setVisibility(View.GONE);

                }

                if (null != m_Scree_base)
                    m_Scree_base.setVisibility(View.VISIBLE);

                m_surface_standby_image.setVisibility(View.GONE);
                m_surface_standby_video.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化各控制ID
     */
    void initBaseId(MainAct ma) {

        // These lookups return null when the current layout lacks the id; most later uses check
        // for null.
        m_Scree_base = ma.findViewById(R.id.scree_base);
        ivADHint = (ImageView) ma.findViewById(R.id.icon_ad_hint);
        ivADHintText = (ImageView) ma.findViewById(R.id.icon_ad_hint_text);

    }

    @Override
    public void onResume() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume");
        isUnit = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        isHintSlot = TcnShareUseData.getInstance().getIsHintSlot();
        TcnVendIF.setTypeList(ChangeSkinLang.getInstance().getSkinsList());
        setWmShow();
        isAdInited = false;
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            // Pairs with the facedownTime(1) call that onPause makes on the same showing pay
            // dialog.
            m_DialogPay.facedownTime(2);
        }
        // Drops the 2006 message that event 2005 queues 20000 ms ahead; case 2006 of addLister
        // would otherwise close the pay dialog.
        TcnVendIF.getInstance().removeMsgToUI(2006);
        if (wxFaceStatus == WxFaceStatus.ONPAUSE) {
            wxFaceStatus = WxFaceStatus.ONRESUME;
        }
        // The ad hint image shows only when the ad type equals the third TCN_ADTYPE entry.
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            if (ivADHint != null)
                ivADHint.setVisibility(View.VISIBLE);
        } else {
            if (ivADHint != null)
                ivADHint.setVisibility(View.GONE);
        }
        V4Util.postV3OnResume();
        tvMachineId = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        machine_id_layout = (LinearLayout) m_MainActivity.findViewById(R.id.machine_id_layout);
        if (machine_id_layout != null) {
            // The machine id area sends message 205 to AppToComControl when MultiClickListener
            // reports a valid click.
            machine_id_layout.setOnClickListener(new MultiClickListener() {
                @Override
                public void onClickValid(View view) {
                    AppToComControl.getInstance().sendMessage(205, -1, -1, null);
                }
            });
        }
        // The observer is created once and kept, so the same instance can be removed and added
        // again on each resume.
        if (m_BackgroundConnectionObserver == null) {
            m_BackgroundConnectionObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean connected) {
                    SignalView signalView = (SignalView) m_MainActivity.findViewById(R.id.signalView);
                    if (signalView != null) {
                        signalView.setTypeColor(true);
                        signalView.setBackgroundConnected(connected);
                    }
                }
            };
        }
        // Removing before observing keeps a single registration of this observer however many
        // times onResume runs. Each change recolors the signal view and sets its connected state.
        m_MainActivity.getGlobalViewModel().backgroundConnectionData.removeObserver(m_BackgroundConnectionObserver);
        m_MainActivity.getGlobalViewModel().backgroundConnectionData.observe(m_MainActivity, m_BackgroundConnectionObserver);
        // The keyboard opens only when no other popup, pay dialog or single-goods pay dialog is
        // up. Any earlier verify dialog is dismissed and a new one is built with the shared show
        // and dismiss listeners, so its closing runs dismissDialogInterface.
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOtherExist) return;
                    if (m_DialogPay != null && m_DialogPay.isShowing()) return;
                    if (singleGoodPayDialog != null && singleGoodPayDialog.isShowing()) return;
                    if (m_DialogVerify != null) {
                        m_DialogVerify.dismiss();
                        m_DialogVerify = null;
                    }
                    if (m_DialogVerify == null) {
                        m_DialogVerify = new DialogWmVerify(m_MainActivity);
                        m_DialogVerify.setOnDismissListener(m_DismissListener);
                        m_DialogVerify.setOnShowListener(m_ShowListener);
                    }
                    isOtherExist = true;
                    m_DialogVerify.show();
                }
            });
        }
        // The phone dialog follows the same gate, but its own dismiss listener clears only
        // isOtherExist and leaves isDialogShowing untouched.
        if (function_bar_btn_phone != null) {
            function_bar_btn_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOtherExist) return;
                    if (m_DialogPay != null && m_DialogPay.isShowing()) return;
                    if (singleGoodPayDialog != null && singleGoodPayDialog.isShowing()) return;
                    if (m_DialogPhone != null) {
                        m_DialogPhone.dismiss();
                        m_DialogPhone = null;
                    }
                    if (m_DialogPhone == null) {
                        m_DialogPhone = new PhoneDialog(m_MainActivity);
                    }
                    m_DialogPhone.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isOtherExist = false;
                        }
                    });
                    isOtherExist = true;
                    m_DialogPhone.show();
                }
            });
        }
        // The help dialog follows the same gate and the same isOtherExist-only reset as the phone
        // dialog.
        if (function_bar_btn_help != null) {
            function_bar_btn_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOtherExist) return;
                    if (m_DialogPay != null && m_DialogPay.isShowing()) return;
                    if (singleGoodPayDialog != null && singleGoodPayDialog.isShowing()) return;
                    if (m_DialogHelp != null) {
                        m_DialogHelp.dismiss();
                        m_DialogHelp = null;
                    }
                    if (m_DialogHelp == null) {
                        m_DialogHelp = new DialogWmHelp(m_MainActivity);
                    }
                    m_DialogHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isOtherExist = false;
                        }
                    });
                    isOtherExist = true;
                    m_DialogHelp.show();
                }
            });
        }
        // The EXE balance label shows the balance title, a line break and the EXE balance, for
        // example "Balance\n5.00".
        if (TcnShareUseData.getInstance().isDriveExe()) {
            if (m_main_balance_exe != null)
                m_main_balance_exe.setText(balanceHint7 + "\n" + TcnVendIF.getInstance().getExeBalance());
        }
        // Only the first SCREEN_INCH entry counts as large; getParams picks its list height from
        // this flag.
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
            isLargeScreen = true;
        } else {
            isLargeScreen = false;
        }
    }

    @Override
    protected void refreshSignalText() {
        // The signal view is looked up on every call and skipped when the layout lacks it.
        SignalView signalView = (SignalView) m_MainActivity.findViewById(R.id.signalView);
        if (signalView != null) {
            signalView.setTypeColor(true);
            signalView.refreshText();
        }
    }

    @Override
    protected void showQuickSetupGuide() {
        // Runs only when the guide setting is on and the machine id view exists. The dialog is
        // posted to that view's queue, created once and shown again on later calls.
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

    @Override
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    @Override
    protected void setBitmapGouwu() {
        // A bitmap from the controller wins. Without one, a non-Chinese locale clears the image
        // and uses the English pay-flow resource, and a Chinese locale leaves the view as it is.
        if (main_image_gouwu != null) {
            if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else {
                if (TcnVendIF.getInstance().isZh(m_MainActivity)) {
                } else {
                    main_image_gouwu.setImageBitmap(null);
                    main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
                }
            }
        }
    }

    /**
     * 置换背景
     */
    @Override
    public void setBackgroundBitmap() {
        // With no background bitmap, the goods layout keeps its current background.
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            if (m_GoodsLayout != null) {
                m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    @Override
    public void onPause() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause");
        // A showing pay dialog gets facedownTime(1), and the pending 2006 timeout is removed.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {

            m_DialogPay.facedownTime(1);
            TcnVendIF.getInstance().removeMsgToUI(2006);
        }
        // Only a WAIT_ONPAUSE state moves to ONPAUSE, and only while face pay is on.
        if (isFaceOpen) {
            if (wxFaceStatus == WxFaceStatus.WAIT_ONPAUSE) {
                wxFaceStatus = WxFaceStatus.ONPAUSE;
            }
        }

    }


    /**
     * 隐藏媒体AD
     */
    @Override
    public void hideMediaAd() {
        // Money AD type 1 is set here and 0 in showMediaAd; nothing else changes in either setting
        // branch.
        TcnVendIF.getInstance().setMoneyADtype(1);
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
    }

    /**
     * 隐藏屏保广告SurfaceView
     */
    @Override
    public void hideScree() {

        // Hides the screen base and both standby surfaces; showScree shows the same three views.
        if (m_Scree_base != null)
            m_Scree_base.setVisibility(View.GONE);

        if (m_surface_standby_video != null)
            m_surface_standby_video.setVisibility(View.GONE);
        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.GONE);
    }

    /**
     * 显示屏保广告SurfaceView
     */
    @Override
    public void showScree() {

        if (m_Scree_base != null)
            m_Scree_base.setVisibility(View.VISIBLE);

        if (m_surface_standby_video != null)
            m_surface_standby_video.setVisibility(View.VISIBLE);
        if (m_surface_standby_image != null)
            m_surface_standby_image.setVisibility(View.VISIBLE);

    }

    /**
     * 显示媒体AD
     */
    @Override
    public void showMediaAd() {
        // isShowAD ends true only when the screen protect is on and no screen advert is already
        // showing. For example, protect on and an advert already showing gives false.
        TcnVendIF.getInstance().setMoneyADtype(0);
        isShowAD = true;
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            isShowAD = false;
        }

        if (UICommon.getInstance().isScreenAdvertShowing()) {
            isShowAD = false;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "showMediaAd: " + isShowAD);
    }

    /**
     * 广告处理
     */
    @Override
    public void showMediaDeal() {
        // With a dialog up, ad media is asked to hide and nothing else happens. With isShowAD set,
        // only a log line is written. Otherwise the standby advert hook runs, the goods scroll
        // timer stops if the fragment is visible, and the screen advert is marked as showing.
        if (isDialogShowing) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            TcnVendIF.getInstance().LoggerDebug(TAG, "isDialogShowing dialog显示中");
        } else {
            if (isShowAD) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "isShowAD is true");
            } else {
                setStandbyAdvert(true);

                if (m_fragmentSelection != null)
                    if (!m_fragmentSelection.isHidden())
                        if (m_fragmentSelection.isVisible())
                            m_fragmentSelection.cancelScrollTimerTask();

                UICommon.getInstance().setScreenAdvertShow(true);
            }
        }
    }

    @Override
    protected void showResult(int iStatus, String w_sMsg, int w_iType) {
        // Same as the four-argument form with no face-pay details.
        showResult(iStatus, w_sMsg, w_iType, null);
    }


    @Override
    protected void showResult(int iStatus,
                              String w_sMsg,
                              int w_iType,
                              FacePayInfo facePayInfo) {
        // On the board type at index 5 of DEVICE_CONTROL_TYPE, status 1 keeps the pay dialog up
        // and switches it to shipment; no result dialog is shown.
        if (iStatus == 1) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData
                    .getInstance().getBoardType())) {
                if (m_DialogPay != null) {
                    if (!m_DialogPay.isShowing()) {
                        m_DialogPay.show();
                    }
                    m_DialogPay.shipment();
                }
                return;
            }

        }

        // The shipping dialog is closed for every other status before the result is shown.
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            m_OutDialog.dismiss();
        }

        // Status 2 keeps the pay dialog, because that branch shows the face error on it so the
        // customer can still pay by code.
        if (iStatus != 2) {
            if (m_DialogPay != null) {
                m_DialogPay.dismiss();
            }
        }

        UICommon.getInstance().setShipSuccessed(false);

        // The result dialog is built lazily. Status 5 dismisses it, status 2 reuses the pay
        // dialog, and any other status shows it; for example shipFail's showResult(4, "", 3) shows
        // it with status 4 and type 3.
        initResultDialog();
        if (iStatus == 5) {
            mResultDialog.dismiss();
        } else if (iStatus == 2) {
            if (m_DialogPay != null) {
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
                m_DialogPay.setFaceError(w_sMsg);
            }
            TcnUtilityUI.getToast(m_MainActivity, "刷脸支付失败，请扫码支付！！");
        } else {
            mResultDialog.show(iStatus, w_sMsg, w_iType, facePayInfo);
        }
    }


    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int sta, String msg)
    {
        // The shipping dialog is cancelled in every case; the face result with status 3 follows
        // only with face pay on and a board other than type 25.
        if (m_OutDialog != null)
            m_OutDialog.cancel();

        if (isFaceOpen) {
            if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[25]))
                return;

            showResult(3, "", 5, null);
        }
    }


    @Override
    public void spBalance(String strs) {
        // Only stores and logs the string; zBalance below stores its own string the same way.
        spstrs = strs;
        TcnVendIF.getInstance().LoggerDebug(TAG, "spstrs=" + spstrs);
    }

    @Override
    protected void zBalance(String strs) {
        zstrs = strs;
    }

    @Override
    protected void shipmenting(VendEventInfo cEventInfo)   //进入出货中状态
    {

        TcnVendIF.getInstance().LoggerDebug(getClass().getSimpleName(), "shipmenting：" + cEventInfo.m_lParam1);
        // Before the shipping dialog opens, the pay, result, swipe-prompt and refund dialogs are
        // closed and refunds are turned off. The BS refund dialog is also dropped, so event 328
        // builds a fresh one.
        if (m_DialogPay != null) {

            UICommon.getInstance().setCanRefund(false);
            m_DialogPay.dismiss();
        }

        if (null != mResultDialog) {
            mResultDialog.dismiss();
        }

        if (wmSwipePromptDialog != null && wmSwipePromptDialog.isShowing()) {
            wmSwipePromptDialog.dismiss();
        }

        if (mRefundCoinDialog != null && mRefundCoinDialog.isShowing()) {
            mRefundCoinDialog.dismiss();
        }

        if (mRefundBSWmDialog != null && mRefundBSWmDialog.isShowing()) {
            mRefundBSWmDialog.dismiss();
            mRefundBSWmDialog = null;
        }


        // The slot number text stays empty in shop model 2; otherwise m_lParam1 is shown, so slot
        // 12 becomes "12".
        String w_sNo = "";
        if (null != cEventInfo) {
            if (2 != TcnShareUseData.getInstance().getShopModel()) {
                w_sNo = String.valueOf(cEventInfo.m_lParam1);
            }
        }

        // A non-empty m_lParam4 becomes the dialog text, except the two fixed shipping phrases,
        // which are replaced by the localized shipping text. With no text, the localized shipping
        // text is used. The dialog is built once and its text is updated afterwards, and cleanData
        // runs only in the message branch.
        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
            if (null == m_OutDialog) {
                if (cEventInfo.m_lParam4.equals("正在出货") || cEventInfo.m_lParam4.equals("Please wait")) {
                    m_OutDialog = new OutDialog(m_MainActivity, w_sNo, getStringSkin(R.string.app_notify_shipping));
                } else {
                    m_OutDialog = new OutDialog(m_MainActivity, w_sNo, cEventInfo.m_lParam4);
                }
            } else {
                if (cEventInfo.m_lParam4.equals("正在出货") || cEventInfo.m_lParam4.equals("Please wait")) {
                    m_OutDialog.setText(getStringSkin(R.string.app_notify_shipping));
                } else {
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                }
            }
            m_OutDialog.cleanData();
        } else {
            if (null == m_OutDialog) {
                m_OutDialog = new OutDialog(m_MainActivity, w_sNo, getStringSkin(R.string.app_notify_shipping));
            } else {
                m_OutDialog.setText(getStringSkin(R.string.app_notify_shipping));
            }
        }

        m_OutDialog.setNumber(w_sNo);
        // Boards 3088 and 3073 set a show time of 600; other boards keep OutDialog's default.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3088 || TcnShareUseData.getInstance().getYsBoardType() == 3073) {
            m_OutDialog.setShowTime(600);
        }

        m_OutDialog.show();
    }

    @Override
    protected void shipSuccessTips(VendEventInfo cEventInfo)
    {
        // The face flags are read again from the settings, but isFaceOpen keeps the value set in
        // onCreate, and that value picks the branch below.
        m_lCurrentShipShowTime = System.currentTimeMillis();

        isAliOpanFace = TcnShareUseData.getInstance().isAliFacePay();
        isFaceWxOpen = TcnShareUseData.getInstance().isWXfacePay();

        // With YsPay info on, YsPayUtils is told the ship succeeded for the slot in param 1;
        // shipFail makes the same call with false.
        if (TcnShareUseData.getInstance().getYsPayInfo()) {
            YsPayUtils.getInstall().refundPay(true, cEventInfo.GetlParam1());
        }


        // In face mode, httpReund(true, ...) supplies the FacePayInfo shown with status 3 and type
        // 5, and no DialogResultWm is built.
        if (isFaceOpen) {
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                m_OutDialog.dismiss();
            }
            FacePayInfo facePayInfo = null;
            if (cEventInfo != null) {
                facePayInfo = AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
            }
            showResult(3, "", 5, facePayInfo);
            return;
        }

        if (m_DialogResultWm != null)
            m_DialogResultWm.dismiss();

        // The success dialog is built from the coil info of the slot in param 1.
        Coil_info pCoilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.GetlParam1());
        m_DialogResultWm = new DialogResultWm(m_MainActivity, true, pCoilInfo);
        m_DialogResultWm.show();


    }

    @Override
    protected void shipFail(VendEventInfo cEventInfo)
    {
        // Mirrors shipSuccessTips for a failure: YsPay gets false, face mode reports through
        // httpReund(false, ...) and shows status 4 with type 3, and otherwise a failure
        // DialogResultWm opens for the slot.
        m_lCurrentShipShowTime = System.currentTimeMillis();

        if (TcnShareUseData.getInstance().getYsPayInfo()) {
            YsPayUtils.getInstall().refundPay(false, cEventInfo.GetlParam1());
        }

        if (isFaceOpen) {
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                m_OutDialog.dismiss();
            }
            AliFacePayControl.getInstall().httpReund(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());

            showResult(4, "", 3);
            return;
        }

        if (m_DialogResultWm != null)
            m_DialogResultWm.dismiss();

        Coil_info pCoilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.GetlParam1());
        m_DialogResultWm = new DialogResultWm(m_MainActivity, false, pCoilInfo);
        m_DialogResultWm.show();
    }

    @Override
    protected void shipFail2(VendEventInfo cEventInfo)
    {
        // Unlike shipFail, there is no YsPay call; the face branch is the same.
        m_lCurrentShipShowTime = System.currentTimeMillis();

        if (isFaceOpen) {
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                m_OutDialog.dismiss();
            }
            AliFacePayControl.getInstall().httpReund(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
            showResult(4, "", 3);
            return;
        }

        if (m_OutDialog != null)
            m_OutDialog.cancel();

        // Under QR show types 1 and 16, param 7 values "11", "13", "A" and "B" give the refunding
        // text, and every other value the contact-merchant text. For example type 1 with "A" gives
        // refunding, and type 1 with "12" gives contact merchant.
        String w_sMsg = "";
        if (TcnConstant.QRCODE_SHOW_TYPE[1].equals(TcnShareUseData.getInstance().getQrCodeShowType())
                || TcnConstant.QRCODE_SHOW_TYPE[16].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {
            if ("11".equals(cEventInfo.GetlParam7()) || "13".equals(cEventInfo.GetlParam7()) || "A".equals(cEventInfo.GetlParam7()) || "B".equals(cEventInfo.GetlParam7()))
                w_sMsg = getStringSkin(R.string.ui_base_notify_contact_refunding);
            else
                w_sMsg = getStringSkin(R.string.ui_base_notify_contact_merchant);
        } else {
            w_sMsg = getStringSkin(R.string.ui_base_notify_contact_merchant);
        }

        // UI types 9 and 11 build a new 9s10Inch dialog on every failure. Other types reuse one
        // LoadingDialog, reset its title and show time 2, and keep the message it was first built
        // with.
        if (TcnShareUseData.getInstance().getShopUIType() == 9 || TcnShareUseData.getInstance().getShopUIType() == 11) {
            m_loadingDialog9s10Inch = new LoadingDialog9s10Inch(m_MainActivity, getStringSkin(R.string.ui_base_notify_shipment_fail), w_sMsg);
            m_loadingDialog9s10Inch.show();
        } else {
            if (null == m_LoadingDialog) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, getStringSkin(R.string.ui_base_notify_shipment_fail), w_sMsg);
            }

            m_LoadingDialog.setLoadText(getStringSkin(R.string.ui_base_notify_shipment_fail));
            m_LoadingDialog.setShowTime(2);
            m_LoadingDialog.show();
        }


    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // All dialogs and the goods fragment are released before EventBus is left.
        deInitDialog();
        // Unregisters only when registered, so a later onCreate can register again.
        if (isEventBus) {
            EventBus.getDefault().unregister(this);
            isEventBus = false;
        }
    }

    /**
     * Delivered on the main thread. Only events whose param 1 is 2006 count. Param 2 of -4 toasts
     * the given text, if any, and closes the pay dialog. Any other value reopens the pay view for
     * 60, sends the same 2005 message that addLister's case 2005 handles, and toasts the face-pay
     * failure text.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxFaceOffLineEvent event) {
        if (event.getVendEventInfo() != null && event.getVendEventInfo().m_lParam1 == 2006) {
            if (event.getVendEventInfo().m_lParam2 == -4) {
                if (!TextUtils.isEmpty(event.getVendEventInfo().m_lParam4)) {
                    TcnUtilityUI.getToast(m_MainActivity, event.getVendEventInfo().m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                }
                if (m_DialogPay != null) {
                    m_DialogPay.dismiss();
                }
            } else {
                if (m_DialogPay != null) {
                    m_DialogPay.setDialogTime(60);
                    m_DialogPay.showView();
                    TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null, null);
                    TcnUtilityUI.getToast(m_MainActivity, getStringSkin(R.string.face_swiping_payment_call_failed), TcnVendIF.getInstance().getToastTestSize());
                }
            }
        }
    }


    @Override
    public void deInitDialog() {

        // Each dialog below is dismissed where it has such a step and its reference set to null,
        // so the next use builds a fresh one.
        TcnUtilityUI.cleanToast();

        // 自检
        if (null != dialogSelfCheck) {
            dialogSelfCheck.dismiss();
            dialogSelfCheck = null;
        }

        // The result dialog is deInit only when it is showing; either way the reference is
        // dropped.
        if (null != mResultDialog) {
            if (mResultDialog.isShowing()) {
                mResultDialog.dismiss();
                mResultDialog.deInit();
            }

            mResultDialog = null;
        }

        if (null != mRefundCoinDialog) {
            mRefundCoinDialog = null;
        }

        if (null != mRefundBSWmDialog) {
            mRefundBSWmDialog = null;
        }

        if (null != mSwipePromptDialog) {
            mSwipePromptDialog = null;
        }

        if (null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.dismiss();
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        if (null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }

        // 出货提示框
        if (null != m_OutDialog) {
            m_OutDialog.dismiss();
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (null != mResultDialog) {
            mResultDialog.dismiss();
            mResultDialog.deInit();
            mResultDialog = null;
        }

        if (null != m_upProgress) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }

        // 一键补货
        if (null != m_RestockWithOnekey) {
            m_RestockWithOnekey.dismiss();
            m_RestockWithOnekey.deInit();
            m_RestockWithOnekey = null;
        }

        if (null != m_loadingDialog9s10Inch) {
            m_loadingDialog9s10Inch.dismiss();
            m_loadingDialog9s10Inch = null;
        }

        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.dismiss();
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }

        // 商品片段
        if (null != m_fragmentSelection) {
            // The goods fragment's view is destroyed and the reference dropped, so the
            // scroll-timer calls elsewhere skip it.
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }

        // 支付界面
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (null != wmSwipePromptDialog) {
            wmSwipePromptDialog = null;
        }
    }

    @Override
    protected void addLister(VendEventInfo cEventInfo) {
        // Most cases return. Events 327 and 3001 break out of the switch and reload the skin
        // strings through setSkinInfo, and the default case returns with nothing done.
        switch (cEventInfo.m_iEventID) {
            // Events 15, 16 and 17 close a showing card swipe prompt and let the pay dialog's back
            // work again.
            case 15:
            case 16:
            case 17:
                if (mSwipePromptDialog != null && mSwipePromptDialog.isShowing()) {
                    mSwipePromptDialog.dismiss();
                    if (m_DialogPay != null) {
                        m_DialogPay.backEnabled(true);
                    }
                }
                return;

            case 34:
                // The same close happens for event 34 only when param 1 is zero or below.
                if (cEventInfo.m_lParam1 <= 0) {
                    if (mSwipePromptDialog != null && mSwipePromptDialog.isShowing()) {
                        mSwipePromptDialog.dismiss();
                        if (m_DialogPay != null) {
                            m_DialogPay.backEnabled(true);
                        }
                    }
                }
                return;

            // Resizes the standby video to param 1 by param 2, centered, and fixes the surface
            // buffer to that size, for example 1080 by 608.
            case 46: {
                RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) m_surface_standby_video.getLayoutParams();
                cParams.width = cEventInfo.m_lParam1;
                cParams.height = cEventInfo.m_lParam2;
                cParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                m_surface_standby_video.getHolder().setFixedSize(cParams.width, cParams.height);
                m_surface_standby_video.setLayoutParams(cParams);
                return;
            }

            // Turns off the foreground check before starting the home screen.
            case 76: // 返回桌面
                TcnVendIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.BACK_DESKTO: " + m_MainActivity);
                if (null != m_MainActivity) {
                    TcnShareUseData.getInstance().setAppForegroundCheck(false);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    m_MainActivity.startActivity(intent);
                }
                return;

            // Param 4 holds the package name; an empty one is ignored, otherwise the uninstall
            // screen opens for "package:" plus the name.
            case 82: // 卸载APP
                TcnVendIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.UN_INSTALL: " + m_MainActivity);
                if (null != m_MainActivity) {
                    String pkgName = cEventInfo.m_lParam4;
                    if (TextUtils.isEmpty(pkgName)) return;

                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                    uninstallIntent.setData(Uri.parse("package:" + pkgName));
                    m_MainActivity.startActivity(uninstallIntent);
                }
                return;

            // In face mode this is a ship success. Otherwise takeAwayGoodsMenu runs, and since
            // face mode is off there, it only cancels the shipping dialog.
            case 93:
                if (isFaceOpen) {
                    if (m_OutDialog != null)
                        m_OutDialog.cancel();
                    shipSuccessTips(cEventInfo);
                    return;
                }
                takeAwayGoodsMenu(cEventInfo, 0, null);
                return;

            // The toast shows baseTypeHint45, not param 4, and only when param 1 is neither -1 nor
            // 9999. A missing or finishing activity gets only a log line.
            case 190:
                TcnVendIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.PROMPT_INFO：" + cEventInfo.m_lParam4);
                if (m_MainActivity == null || m_MainActivity.isFinishing()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "Exception  提示错误：TcnVendEventID.PROMPT_INFO ");
                    return;
                }
                if (cEventInfo.m_lParam1 != -1 && cEventInfo.m_lParam1 != 9999) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, TcnVendIF.getInstance().getToastTestSize());
                }
                return;

            // The balance comes from the EXE drive or from the controller. A non-empty, non-zero
            // balance opens the coin refund dialog with type 1. BigDecimal.equals also compares
            // scale, so "0.00" is not equal to ZERO; the string check catches that case.
            case 315: {
                Coil_info pCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                TcnVendIF.getInstance().LoggerError(TAG, "商品价格A==" + pCoilInfo.getPar_price());
                String balance;
                if (TcnShareUseData.getInstance().isDriveExe()) {
                    balance = TcnVendIF.getInstance().getExeBalance();
                } else {
                    balance = TcnVendIF.getInstance().getBalance();
                }
                if (!TextUtils.isEmpty(balance) && !new BigDecimal(balance).equals(BigDecimal.ZERO)
                        && !balance.equals("0.00")) {
                    if (mRefundCoinDialog == null)
                        mRefundCoinDialog = new RefundCoinWmDialog(m_MainActivity);
                    mRefundCoinDialog.setType(1);
                    if (mRefundCoinDialog != null && !mRefundCoinDialog.isShowing()) {
                        mRefundCoinDialog.show();
                    }
                }
                return;
            }

            // Skipped when the cart is on but no cart payment is running. Without verified
            // purchase and without a balance choice, the coin refund dialog gets param 1, 6, 5 and
            // 7 and shows with type 2. Then isImageAddCar is reset, and the dialog's EXE flag
            // follows param 2 being 2. After a "yes" in the BS refund dialog, the flag is cleared
            // and the goods ship at once with the same four parameters.
            case 316: {
                Coil_info pCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                TcnVendIF.getInstance().LoggerError(TAG, "商品价格B==" + pCoilInfo.getPar_price() + " isBalanceShop = "
                        + isBalanceShop + " moneyIncome = " + moneyIncome + " isCarToPay = " + isCarToPay);
                if (TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false) && !isCarToPay) {
                    return;
                }
                if (!TcnShareUseData.getInstance().getVerifiedPurchase() && !isBalanceShop) {
                    if (!isImageAddCar) {
                        if (mRefundCoinDialog == null)
                            mRefundCoinDialog = new RefundCoinWmDialog(m_MainActivity);
                        if (!VerifiedPurchase) {
                            mRefundCoinDialog.setParameter(cEventInfo.m_lParam1, cEventInfo.m_lParam6, cEventInfo.m_lParam5, cEventInfo.m_lParam7);
                            mRefundCoinDialog.setType(2);
                            if (mRefundCoinDialog != null && !mRefundCoinDialog.isShowing()) {
                                mRefundCoinDialog.show();
                            }
                        }
                    }
                    isImageAddCar = false;//标记位重置
                    if (mRefundCoinDialog != null) {
                        if (cEventInfo.m_lParam2 == 2) {
                            mRefundCoinDialog.setDriveExe(true);
                        } else {
                            mRefundCoinDialog.setDriveExe(false);
                        }
                    }
                    return;
                }
                isBalanceShop = false;
                // 使用余额直接出货
                TcnVendIF.getInstance().ship(cEventInfo.m_lParam1, cEventInfo.m_lParam6, cEventInfo.m_lParam5, cEventInfo.m_lParam7);
                return;
            }

            // UI types other than 6 and 7 reuse one SwipePromptDialog, whose callback disables the
            // pay dialog's back button. It gets param 1, 5, 6 and 7 and is shown only if it is not
            // yet showing and the activity is not finishing. A show failure is logged instead of
            // thrown.
            case 317: {
                TcnVendIF.getInstance().LoggerError(TAG, "---cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                if (TcnShareUseData.getInstance().getShopUIType() != 6 && TcnShareUseData.getInstance().getShopUIType() != 7) {
                    if (mSwipePromptDialog == null) {
                        mSwipePromptDialog = new SwipePromptDialog(m_MainActivity);
                        mSwipePromptDialog.setSwipePromptListener(new SwipePromptDialog.SwipePromptListener() {
                            @Override
                            public void SwipePrompt() {
                                if (m_DialogPay != null) {
                                    m_DialogPay.backEnabled(false);
                                }
                            }
                        });
                    }
                    mSwipePromptDialog.setParameter(cEventInfo.m_lParam1, cEventInfo.m_lParam5, cEventInfo.m_lParam6, cEventInfo.m_lParam7);
                    if (mSwipePromptDialog != null && !mSwipePromptDialog.isShowing() && m_MainActivity != null) {
                        if (m_MainActivity.isFinishing()) return;
                        try {
                            if (mSwipePromptDialog != null)
                                mSwipePromptDialog.show();
                            if (m_DialogPay != null)
                                m_DialogPay.backEnabled(true);
                        } catch (Exception e) {
                            TcnVendIF.getInstance().LoggerError(TAG, "---shopUiBASE mSwipePromptDialog Exception e: " + e);
                        }
                    }
                    return;
                }
                // Types 6 and 7 get a fresh full-screen WmSwipePromptDialog each time, with the
                // same callback and parameter order.
                wmePromptDialog();
                if (wmSwipePromptDialog != null) {
                    wmSwipePromptDialog.setSwipePromptListener(new WmSwipePromptDialog.SwipePromptListener() {
                        @Override
                        public void SwipePrompt() {
                            if (m_DialogPay != null) {
                                m_DialogPay.backEnabled(false);
                            }
                        }
                    });
                }
                wmSwipePromptDialog.setParameter(cEventInfo.m_lParam1, cEventInfo.m_lParam5, cEventInfo.m_lParam6, cEventInfo.m_lParam7);
                if (wmSwipePromptDialog != null && !wmSwipePromptDialog.isShowing() && m_MainActivity != null) {
                    if (m_MainActivity.isFinishing()) return;
                    try {
                        if (wmSwipePromptDialog != null)
                            wmSwipePromptDialog.show();
                        if (m_DialogPay != null)
                            m_DialogPay.backEnabled(true);
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---shopUiBASE mSwipePromptDialog Exception e: " + e);
                    }
                }
                return;
            }

            // Closes the coin refund dialog if one was built.
            case 323:
                if (mRefundCoinDialog != null)
                    mRefundCoinDialog.dismiss();
                return;

            // 6666 toasts "EXE " plus the serial-port error, and 7777 does nothing more; both
            // reach setSkinInfo. Any other value toasts a non-zero cash amount from param 4 and
            // writes it under the balance title, using "0" when param 4 is empty. For example
            // "5.00" is toasted and shown.
            case 327: {
                TcnVendIF.getInstance().LoggerDebug(TAG, "---EXE_BALANCE_CHANGE 投币显示--");
                if (cEventInfo.m_lParam1 == 6666) {
                    TcnUtilityUI.getToast(m_MainActivity, "EXE " + baseTypeHint21, TcnVendIF.getInstance().getToastTestSize());
                    break;
                } else if (cEventInfo.m_lParam1 == 7777) {
                    break;
                }

                if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                    BigDecimal b = new BigDecimal(cEventInfo.m_lParam4);
                    BigDecimal b0 = new BigDecimal("0");
                    if (b.compareTo(b0) != 0) {
                        TcnUtilityUI.getCashToast(m_MainActivity,
                                cEventInfo.m_lParam4, balanceHint7);
                    }
                }
                if (m_main_balance_exe != null)
                    m_main_balance_exe.setText(getStringSkin(R.string.ui_base_ui_balance)
                            + "\n" + (!TextUtils.isEmpty(cEventInfo.m_lParam4) ? cEventInfo.m_lParam4 : "0"));

                break;
            }

            // Ignored in cart mode or while a dialog is up. The coin refund dialog is closed
            // first, and type 1 is dropped while an image add to cart is pending. The listener
            // copies the customer's answer into isBalanceShop and moneyIncome, which event 316
            // reads next.
            case 328: {
                if (TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false)) return;
                if (isDialogShowing) return;
                mBsSelectType = cEventInfo.m_lParam2;
                if (mRefundBSWmDialog == null)
                    mRefundBSWmDialog = new RefundBSWmDialog(m_MainActivity);
                if (mRefundCoinDialog != null && mRefundCoinDialog.isShowing())
                    mRefundCoinDialog.dismiss();
                if (isImageAddCar && mBsSelectType == 1) return;
                mRefundBSWmDialog.setType(mBsSelectType);
                if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
                    mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                        @Override
                        public void setResult(boolean balanceShop) {
                            isBalanceShop = balanceShop;
                            moneyIncome = balanceShop;
                        }
                    });
                    mRefundBSWmDialog.show();
                }
                return;
            }

            // Only param 1 of 3 opens the self-check dialog, and not within 30000 ms of the last
            // close (event 347). For example, 347 at 0 s and 344 at 20 s does nothing; 344 at 31 s
            // opens it.
            case 344:
                if (System.currentTimeMillis() - slefCheckDismissTime < 30000L || 3 != cEventInfo.m_lParam1) {
                    return;
                }
                showSlefCheck();
                return;

            case 347:
                slefCheckDismissTime = System.currentTimeMillis();
                if (dialogSelfCheck != null)
                    dialogSelfCheck.dismiss();
                return;

            // Any earlier card dialog is dismissed. Result 0 opens a new one with the
            // remaining-amount text plus param 4. Result 1 expects "number,balance" and toasts the
            // part after the first comma, so "123,8.50" shows "8.50". Result -1 toasts the balance
            // text plus param 4.
            case 463: {
                if (mCardOutDialog != null)
                    mCardOutDialog.dismiss();
                if (cEventInfo.m_lParam1 == 0) {
                    mCardOutDialog = new CardOutDialog(m_MainActivity, baseTypeHint44 + cEventInfo.m_lParam4, baseTypeHint49);
                    mCardOutDialog.show();
                    return;
                }
                if (cEventInfo.m_lParam1 == 1) {
                    String cardInfo = cEventInfo.m_lParam4;
                    try {
                        if (!TextUtils.isEmpty(cardInfo) && cardInfo.contains(",")) {
                            String cardBalance = cardInfo.substring(cardInfo.indexOf(",") + 1);
                            TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint44 + cardBalance + "\n" + baseTypeHint45, 1);
                            return;
                        }
                        TcnVendIF.getInstance().LoggerInfo(TAG, "刷卡余额解析失败 :" + cardInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TcnVendIF.getInstance().LoggerInfo(TAG, "刷卡余额解析失败 :" + cardInfo);
                    }
                    return;
                }
                if (cEventInfo.m_lParam1 == -1) {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, balanceHint7 + cEventInfo.m_lParam4, 1);
                }
                return;
            }

            // Ignored while the pay dialog shows, and for prompt types 1 and 2; other types
            // forward param 4 as message 190.
            case 579: {
                if (m_DialogPay != null && m_DialogPay.isShowing()) return;
                int promptType = cEventInfo.m_lParam1;
                if (1 == promptType || 2 == promptType) return;
                TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1L, cEventInfo.m_lParam4);
                return;
            }

            // Param 4 is JSON. Each entry of its CUSTOMUSEKEY object is stored as other data, so
            // {"CUSTOMUSEKEY":{"k":"v"}} stores k = "v". A parse error or a value that getAsString
            // cannot read stops the loop with a log line, and entries stored before it remain.
            case 587: {
                String jsonText = cEventInfo.m_lParam4;
                try {
                    JsonObject jsonObject = new JsonParser().parse(jsonText).getAsJsonObject();
                    if (jsonText.contains("CUSTOMUSEKEY")) {
                        for (Map.Entry<String, JsonElement> entry : jsonObject.get("CUSTOMUSEKEY").getAsJsonObject().entrySet()) {
                            String key = entry.getKey();
                            JsonElement value = entry.getValue();
                            TcnShareUseData.getInstance().setOtherData(key, value.getAsString());
                        }
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerDebug("ComponentController", TAG, "ServerServiceHandler",
                            "QR_CODE_GENERATED_CUSTOM_USEKEY: " + e.toString());
                }
                return;
            }

            case 721:
                if (m_DialogPay != null)
                    m_DialogPay.dismiss();
                return;

            // "#" alone shows the default hint image and hides the text image. Otherwise
            // "imageUrl#textUrl" loads both through Glide, but only when '#' sits after index 5
            // and more than five characters before the end. That means at least six characters
            // before it and five after; other shapes change nothing.
            case 1100: {
                String adHint = cEventInfo.m_lParam4;
                if (!TextUtils.isEmpty(adHint)) {
                    if ("#".equals(adHint)) {
                        ivADHint.setVisibility(View.VISIBLE);
                        ivADHintText.setVisibility(View.GONE);
                        return;
                    }
                    // 格式：图片地址#文字图片地址
                    int indexOf = adHint.indexOf("#");
                    if (indexOf > 5 && indexOf < adHint.length() - 5) {
                        String hintUrl = adHint.substring(0, indexOf);
                        String hintTextUrl = adHint.substring(indexOf + 1, adHint.length());
                        if (ivADHint != null && ivADHintText != null) {
                            ivADHintText.setVisibility(View.VISIBLE);
                            ivADHint.setVisibility(View.VISIBLE);
                            Glide.with(m_MainActivity).load(hintUrl).into(ivADHint);
                            Glide.with(m_MainActivity).load(hintTextUrl).into(ivADHintText);
                        }
                    }
                }
                return;
            }

            // Param 1 of 1 disables the pay dialog's back button; any other value enables it.
            case 1630:
                if (m_DialogPay != null) {
                    if (cEventInfo.m_lParam1 == 1) {
                        m_DialogPay.setButtonBackEnable(false);
                    } else {
                        m_DialogPay.setButtonBackEnable(true);
                    }
                }
                return;

            // Only while the pay dialog shows: the face state moves to WAIT_ONPAUSE, face paying
            // is set, and any pending 2006 is replaced by one due in 20000 ms. If the face pay has
            // not ended by then, case 2006 closes the pay dialog.
            case 2005:
                if (m_DialogPay != null && m_DialogPay.isShowing()) {
                    setWxFaceUseStatus(1);
                    TcnVendIF.getInstance().setFacePaying(true);
                    isOeanFaceALiStaus = true;
                    TcnVendIF.getInstance().removeMsgToUI(2006);
                    TcnVendIF.getInstance().sendMsgToUIDelay(2006, 1, 1, 1L, 20000L, "刷脸调用异常");
                }
                return;

            // Toasts param 4 and closes a showing pay dialog; WAIT_ONPAUSE then becomes FACEEND.
            case 2006:
                TcnVendIF.getInstance().LoggerDebug(TAG, "--AliFaceBean.CLOSe_load---" + isOPENCARDIALOG);
                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                if (m_DialogPay != null && m_DialogPay.isShowing()) {
                    m_DialogPay.dismiss();
                    if (wxFaceStatus == WxFaceStatus.WAIT_ONPAUSE) {
                        wxFaceStatus = WxFaceStatus.FACEEND;
                    }
                } else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--AliFaceBean.CLOSe_load---NO");
                }
                return;

            case 2008:
                isOeanFaceALiStaus = false;
                return;

            case 2010:
                TcnVendIF.getInstance().LoggerDebug(TAG, "--AliFaceBean.OPENCARDIALOG---" + isOPENCARDIALOG);
                // Param 1 of 2, or the WeChat face setting, opens the WeChat cart dialog;
                // otherwise the Ali one opens and isOPENCARDIALOG is set.
                if (cEventInfo.m_lParam1 == 2) {
                    showFaceCarDialog(2);
                } else {
                    if (TcnShareUseData.getInstance().isWXfacePay()) {
                        showFaceCarDialog(2);
                    } else {
                        isOPENCARDIALOG = true;
                        showFaceCarDialog(1);
                    }

                }
                return;

            case 3001:
                break;

            default:
                return;
        }
        // Reached only through the break of events 327 and 3001.
        setSkinInfo();
    }


    private void setSkinInfo() {
        // Reloads the same strings as setWmShow without switching the language first and without
        // rereading the unit settings.
        balanceHint1 = getStringSkin(R.string.change_balance);
        balanceHint2 = getStringSkin(R.string.within);
        balanceHint3 = getStringSkin(R.string.insufficient_change_balance);
        balanceHint4 = getStringSkin(R.string.app_wm_new_slot_hint1);
        balanceHint5 = getStringSkin(R.string.app_slowclick);
        balanceHint6 = getStringSkin(R.string.coin);
        balanceHint7 = getStringSkin(R.string.ui_base_ui_balance);
        baseTypeHint1 = getStringSkin(R.string.ui_base_notify_slot_err);
        baseTypeHint2 = getStringSkin(R.string.ui_base_card_consuming);
        baseTypeHint6 = getStringSkin(R.string.plase_car_pay);
        baseTypeHint7 = getStringSkin(R.string.ui_base_notify_invalid_slot);
        baseTypeHint8 = getStringSkin(R.string.ui_base_notify_sys_busy);
        baseTypeHint9 = getStringSkin(R.string.ui_base_notify_slot_fault);
        baseTypeHint10 = getStringSkin(R.string.ui_base_notify_slot_err);
        baseTypeHint11 = getStringSkin(R.string.ui_base_tip_close_door);
        baseTypeHint13 = getStringSkin(R.string.ui_base_notify_slot_code);
        baseTypeHint14 = getStringSkin(R.string.ui_base_notify_invalid_slot);
        baseTypeHint15 = getStringSkin(R.string.app_slotno);
        baseTypeHint16 = getStringSkin(R.string.ui_base_notify_sold_out);
        baseTypeHint17 = getStringSkin(R.string.app_title_prompt);
        baseTypeHint18 = getStringSkin(R.string.ui_base_notify_no_video);
        baseTypeHint19 = getStringSkin(R.string.ui_base_error_configuration);
        baseTypeHint20 = getStringSkin(R.string.ui_base_error_security);
        baseTypeHint21 = getStringSkin(R.string.ui_base_error_seriport);
        baseTypeHint22 = getStringSkin(R.string.ui_base_notify_give_change);
        baseTypeHint23 = getStringSkin(R.string.ui_base_usb_copyimg);
        baseTypeHint24 = getStringSkin(R.string.ui_base_usb_copyimg_start);
        baseTypeHint25 = getStringSkin(R.string.ui_base_usb_copyimg_success);
        baseTypeHint26 = getStringSkin(R.string.ui_base_usb_copyimg_fail);
        baseTypeHint27 = getStringSkin(R.string.ui_base_usb_copylog);
        baseTypeHint28 = getStringSkin(R.string.ui_base_usb_copylog_start);
        baseTypeHint29 = getStringSkin(R.string.ui_base_usb_copylog_success);
        baseTypeHint30 = getStringSkin(R.string.ui_base_usb_copylog_fail);
        baseTypeHint31 = getStringSkin(R.string.ui_base_usb_config_read);
        baseTypeHint32 = getStringSkin(R.string.ui_base_usb_config_read_success);
        baseTypeHint33 = getStringSkin(R.string.ui_base_usb_config_read_fail);
        baseTypeHint34 = getStringSkin(R.string.ui_base_usb_config_alter);
        baseTypeHint35 = getStringSkin(R.string.ui_base_usb_config_alter_start);
        baseTypeHint36 = getStringSkin(R.string.ui_base_usb_config_alter_save);
        baseTypeHint37 = getStringSkin(R.string.ui_base_notify_coinback_success);
        baseTypeHint38 = getStringSkin(R.string.ui_base_tip_heat_rem_time);
        baseTypeHint39 = getStringSkin(R.string.ui_base_tip_heating);
        baseTypeHint40 = getStringSkin(R.string.ui_base_notify_commu_and_wait);
        baseTypeHint41 = getStringSkin(R.string.app_tip_select_sure);
        baseTypeHint42 = getStringSkin(R.string.ui_base_tip_machine_locked);
        baseTypeHint43 = getStringSkin(R.string.background_drive_check_seriport);
        baseTypeHint44 = getStringSkin(R.string.the_remaining_amount_in_the_card);
        baseTypeHint45 = getStringSkin(R.string.consumption_please_wait);
        baseTypeHint46 = getStringSkin(R.string.ui_base_cmx_pick);
        baseTypeHint47 = getStringSkin(R.string.cardselect_isfast_click);
        baseTypeHint48 = getStringSkin(R.string.slot_goods_sold_out);
        baseTypeHint49 = getStringSkin(R.string.bstand_close);
        baseTypeHint50 = getStringSkin(R.string.board_tip_card_verifi_failed);
        baseTypeHint51 = getStringSkin(R.string.board_tip_card_swipe_failed);
        baseTypeHint52 = getStringSkin(R.string.board_mdb_card_pay_err);
        baseTypeHint53 = getStringSkin(R.string.please_wait_settlement);
        baseTypeHint54 = getStringSkin(R.string.please_wait_nayax_init);
        baseTypeHint55 = getStringSkin(R.string.board_shipping_and_not_operate);
        baseTypeHint56 = getStringSkin(R.string.bg_age_tips);
        baseTypeHint57 = getStringSkin(R.string.bg_click_fast);
        shipment_fail_hint = getStringSkin(R.string.ui_base_notify_shipment_fail);
        balance_hint_text6 = getStringSkin(R.string.app_theshoppingcart);
        balance_hint_text8 = getStringSkin(R.string.app_pleaseadd);
        carHint4 = getStringSkin(R.string.app_thereareonly);
        carHint1 = getStringSkin(R.string.app_inventory);
        carHint2 = getStringSkin(R.string.app_faulty);
        carHint3 = getStringSkin(R.string.app_thanf);
        carHint5 = getStringSkin(R.string.app_successfully);
        carHint6 = getStringSkin(R.string.app_cannot_x1);
        m_main_temperature = getStringSkin(R.string.app_ui_temperature);
        baseTypeHint61 = getStringSkin(R.string.goods_sold_out_tips1);
        baseTypeHint62 = getStringSkin(R.string.goods_sold_out_tips2);
        baseTypeHint63 = getStringSkin(R.string.app_yspay_cant_use);
        baseTypeHint64 = getStringSkin(R.string.app_ui_pizza_need_hot);
        baseTypeHint65 = getStringSkin(R.string.background_menu_heat);
        baseTypeHint66 = getStringSkin(R.string.background_menu_not_heat);
        baseTypeHint69 = getStringSkin(R.string.slot_goods_sold_out);
        baseTypeHint71 = getStringSkin(R.string.board_tip_card_swipe_failed);
        if (null != tv_tips_01) {
            tv_tips_01.setText(baseTypeHint61);
        }

        if (null != tv_tips_02) {
            tv_tips_02.setText(baseTypeHint62);
        }
        if (null != m_ButtonKeyboard)
            m_ButtonKeyboard.setText(getStringSkin(R.string.background_ui_keyboard));
        if (null != app_balance_text_title)
            app_balance_text_title.setText(getStringSkin(R.string.board_ui_balance));
        if (null != showCode)
            showCode.setText(getStringSkin(R.string.app_to_settle));
        if (null != cleanCar)
            cleanCar.setText(getStringSkin(R.string.app_empty_shopping_cart));
        if (null != balance_hint_text)
            balance_hint_text.setText(getStringSkin(R.string.change_balance));
        if (null != m_ShimmerTextView)
            m_ShimmerTextView.setText(getStringSkin(R.string.app_ui_loading));
        // The ASCII colon in the machine id title is replaced by a full-width one, so "ID:" shows
        // as "ID："; setWmShow sets the raw text.
        if (null != title_bar_machine_id_title) {
            String machine_id_tip = getStringSkin(R.string.app_machine_id_tip);
            if (machine_id_tip.contains(":"))
                machine_id_tip = machine_id_tip.replace(":", "：");
            title_bar_machine_id_title.setText(machine_id_tip);
        }


        if (null != searchAdapter)
            searchAdapter.notifyDataSetChanged();


    }


    @Override
    protected void showTakeTips() {

        // A new take-goods tip with baseTypeHint46 replaces any showing one on each call.
        if (tipsCommitDialog != null && tipsCommitDialog.isShowing()) {
            tipsCommitDialog.dismiss();
        }
        tipsCommitDialog = new TipsCommitDialog(m_MainActivity, baseTypeHint46);
        tipsCommitDialog.show();

    }


    // 一键补货界面处理
    @Override
    public void replenishWithOnekey(int iType) {
        // Does nothing without a restock dialog; type 17 shows it, 18 dismisses it, and other
        // types are ignored.
        if (m_RestockWithOnekey == null) {
            return;
        }
        if (iType == 17) {
            m_RestockWithOnekey.show();
        } else if (iType == 18) {
            m_RestockWithOnekey.dismiss();
        }
    }

    /**
     * Creates a new full-screen, undimmed prompt on every call and shows it at once. The previous
     * prompt is dismissed before its reference is replaced.
     */
    @Override
    public void wmePromptDialog() {
        if (wmSwipePromptDialog != null && wmSwipePromptDialog.isShowing()) {
            wmSwipePromptDialog.dismiss();
        }
        wmSwipePromptDialog = new WmSwipePromptDialog(m_MainActivity);
        if (wmSwipePromptDialog != null) {
            // The window attributes are set before show so the prompt opens full screen with no
            // dim.
            Window window = wmSwipePromptDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
            wmSwipePromptDialog.show();
        }
    }

    @Override
    protected void showSlefCheck() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showSlefCheck: 光检提示");
        // The dialog is built once. Each call sets its time to 120, so repeated event 344s extend
        // it.
        if (dialogSelfCheck == null) {
            dialogSelfCheck = new DialogSelfCheck(m_MainActivity);
        }
        if (!dialogSelfCheck.isShowing()) {
            dialogSelfCheck.show();
        }
        dialogSelfCheck.setDialogTime(120);
    }

    @Override
    public void initResultDialog() {
        // Built once per reference. The Ali result dialog is used only when both the WeChat face
        // setting and the cached flag are off and Ali face pay is on; otherwise the WeChat one is
        // used. The cart flag is read only at creation.
        if (mResultDialog == null) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "initResultDialog wx: : " + TcnShareUseData.getInstance().isWXfacePay()
                    + "  Ali:  " + TcnShareUseData.getInstance().isAliFacePay());
            if (!TcnShareUseData.getInstance().isWXfacePay() && !isFaceWxOpen) {
                if (TcnShareUseData.getInstance().isAliFacePay()) {
                    mResultDialog = new ResultAliDialog(m_MainActivity);
                } else {
                    mResultDialog = new ResultWxDialog(m_MainActivity);
                }
            } else {
                mResultDialog = new ResultWxDialog(m_MainActivity);
            }
            mResultDialog.setCar(isCarUI);
        }
    }

    @Override
    public void keyClickBack() {
        // Closes each refund and swipe-prompt dialog that has been built; the references are kept.
        if (mRefundCoinDialog != null)
            mRefundCoinDialog.dismiss();
        if (mRefundBSWmDialog != null)
            mRefundBSWmDialog.dismiss();
        if (mSwipePromptDialog != null)
            mSwipePromptDialog.dismiss();
        if (wmSwipePromptDialog != null)
            wmSwipePromptDialog.dismiss();
    }

    /**
     * 显示刷脸购物车支付弹框
     * type 2微信，其他支付宝
     */
    @Override
    protected void showFaceCarDialog(int type) {
        // A new dialog is built only while m_DialogPay is null; otherwise the existing one is
        // shown again, whatever type is passed.
        if (type == 2) {
            if (m_DialogPay == null) {
                m_DialogPay = new DialogPayWxFaceCar(m_MainActivity);
            }
            m_DialogPay.show();
        } else {
            if (m_DialogPay == null) {
                m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
            }
            m_DialogPay.show();
        }


    }

    // 弹窗消失监听事件
    @Override
    protected void dismissDialogInterface() {
        // Resets the sale flags and closes the refund dialogs. A visible goods fragment restarts
        // its scroll timer at 10000. Only with the screen protect on is ad media then requested
        // with 1.
        isBalanceShop = false;

        isOtherExist = false;
        isDialogShowing = false;
        isCarToPay = false;

        closeDialog();//关闭部分弹窗

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (m_fragmentSelection != null) {
                if (!m_fragmentSelection.isHidden())
                    if (m_fragmentSelection.isVisible()) {
                        m_fragmentSelection.startScrollTimer(10000);
                    }
            }
            return;
        }
        if (m_fragmentSelection != null) {
            if (!m_fragmentSelection.isHidden())
                if (m_fragmentSelection.isVisible()) {
                    m_fragmentSelection.startScrollTimer(10000);
                }
        }
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    // 弹出窗显示监听事件
    @Override
    protected void showDialogInterface() {
        // Stops the goods scroll so it does not run behind a dialog.
        isDialogShowing = true;
        if (m_fragmentSelection != null)
            if (!m_fragmentSelection.isHidden())
                if (m_fragmentSelection.isVisible())
                    m_fragmentSelection.cancelScrollTimerTask();
    }

    @Override
    protected void showLoadingDialog(String title, String content, int showTime) {
        // One loading dialog is reused; its title, content and show time are replaced on each
        // call, and a French default locale shrinks its text to 16.
        if (m_LoadingDialog == null) {
            m_LoadingDialog = new LoadingDialog(m_MainActivity, title, content);
        }
        m_LoadingDialog.setContent(content);
        m_LoadingDialog.setNewTitle(title);
        if (Locale.getDefault().getLanguage().equals("fr")) {
            m_LoadingDialog.setTextSize(16.0F);
        }
        m_LoadingDialog.setShowTime(showTime);
        m_LoadingDialog.show();
    }

    public void setWmShow() {
        // Switches the skin to the saved wm language before reading the strings, so every hint
        // below comes from that language.
        ChangeSkinLang.getInstance().changeLanguage(TcnShareUseData.getInstance().getWmLanguage(), false);
        balanceHint1 = getStringSkin(R.string.change_balance);
        balanceHint2 = getStringSkin(R.string.within);
        balanceHint3 = getStringSkin(R.string.insufficient_change_balance);
        balanceHint4 = getStringSkin(R.string.app_wm_new_slot_hint1);
        balanceHint5 = getStringSkin(R.string.app_slowclick);
        balanceHint6 = getStringSkin(R.string.coin);
        balanceHint7 = getStringSkin(R.string.ui_base_ui_balance);
        baseTypeHint1 = getStringSkin(R.string.ui_base_notify_slot_err);
        baseTypeHint2 = getStringSkin(R.string.ui_base_card_consuming);
        baseTypeHint6 = getStringSkin(R.string.plase_car_pay);
        baseTypeHint7 = getStringSkin(R.string.ui_base_notify_invalid_slot);
        baseTypeHint8 = getStringSkin(R.string.ui_base_notify_sys_busy);
        baseTypeHint9 = getStringSkin(R.string.ui_base_notify_slot_fault);
        baseTypeHint10 = getStringSkin(R.string.ui_base_notify_slot_err);
        baseTypeHint11 = getStringSkin(R.string.ui_base_tip_close_door);
        baseTypeHint13 = getStringSkin(R.string.ui_base_notify_slot_code);
        baseTypeHint14 = getStringSkin(R.string.ui_base_notify_invalid_slot);
        baseTypeHint15 = getStringSkin(R.string.app_slotno);
        baseTypeHint16 = getStringSkin(R.string.ui_base_notify_sold_out);
        baseTypeHint17 = getStringSkin(R.string.app_title_prompt);
        baseTypeHint18 = getStringSkin(R.string.ui_base_notify_no_video);
        baseTypeHint19 = getStringSkin(R.string.ui_base_error_configuration);
        baseTypeHint20 = getStringSkin(R.string.ui_base_error_security);
        baseTypeHint21 = getStringSkin(R.string.ui_base_error_seriport);
        baseTypeHint22 = getStringSkin(R.string.ui_base_notify_give_change);
        baseTypeHint23 = getStringSkin(R.string.ui_base_usb_copyimg);
        baseTypeHint24 = getStringSkin(R.string.ui_base_usb_copyimg_start);
        baseTypeHint25 = getStringSkin(R.string.ui_base_usb_copyimg_success);
        baseTypeHint26 = getStringSkin(R.string.ui_base_usb_copyimg_fail);
        baseTypeHint27 = getStringSkin(R.string.ui_base_usb_copylog);
        baseTypeHint28 = getStringSkin(R.string.ui_base_usb_copylog_start);
        baseTypeHint29 = getStringSkin(R.string.ui_base_usb_copylog_success);
        baseTypeHint30 = getStringSkin(R.string.ui_base_usb_copylog_fail);
        baseTypeHint31 = getStringSkin(R.string.ui_base_usb_config_read);
        baseTypeHint32 = getStringSkin(R.string.ui_base_usb_config_read_success);
        baseTypeHint33 = getStringSkin(R.string.ui_base_usb_config_read_fail);
        baseTypeHint34 = getStringSkin(R.string.ui_base_usb_config_alter);
        baseTypeHint35 = getStringSkin(R.string.ui_base_usb_config_alter_start);
        baseTypeHint36 = getStringSkin(R.string.ui_base_usb_config_alter_save);
        baseTypeHint37 = getStringSkin(R.string.ui_base_notify_coinback_success);
        baseTypeHint38 = getStringSkin(R.string.ui_base_tip_heat_rem_time);
        baseTypeHint39 = getStringSkin(R.string.ui_base_tip_heating);
        baseTypeHint40 = getStringSkin(R.string.ui_base_notify_commu_and_wait);
        baseTypeHint41 = getStringSkin(R.string.app_tip_select_sure);
        baseTypeHint42 = getStringSkin(R.string.ui_base_tip_machine_locked);
        baseTypeHint43 = getStringSkin(R.string.background_drive_check_seriport);
        baseTypeHint44 = getStringSkin(R.string.the_remaining_amount_in_the_card);
        baseTypeHint45 = getStringSkin(R.string.consumption_please_wait);
        baseTypeHint46 = getStringSkin(R.string.ui_base_cmx_pick);
        baseTypeHint47 = getStringSkin(R.string.cardselect_isfast_click);
        baseTypeHint48 = getStringSkin(R.string.slot_goods_sold_out);
        baseTypeHint49 = getStringSkin(R.string.bstand_close);
        baseTypeHint50 = getStringSkin(R.string.board_tip_card_verifi_failed);
        baseTypeHint51 = getStringSkin(R.string.board_tip_card_swipe_failed);
        baseTypeHint52 = getStringSkin(R.string.board_mdb_card_pay_err);
        baseTypeHint53 = getStringSkin(R.string.please_wait_settlement);
        baseTypeHint54 = getStringSkin(R.string.please_wait_nayax_init);
        baseTypeHint55 = getStringSkin(R.string.board_shipping_and_not_operate);
        baseTypeHint56 = getStringSkin(R.string.bg_age_tips);
        baseTypeHint57 = getStringSkin(R.string.bg_click_fast);
        shipment_fail_hint = getStringSkin(R.string.ui_base_notify_shipment_fail);
        balance_hint_text6 = getStringSkin(R.string.app_theshoppingcart);
        balance_hint_text8 = getStringSkin(R.string.app_pleaseadd);
        carHint4 = getStringSkin(R.string.app_thereareonly);
        carHint1 = getStringSkin(R.string.app_inventory);
        carHint2 = getStringSkin(R.string.app_faulty);
        carHint3 = getStringSkin(R.string.app_thanf);
        carHint5 = getStringSkin(R.string.app_successfully);
        carHint6 = getStringSkin(R.string.app_cannot_x1);
        m_main_temperature = getStringSkin(R.string.app_ui_temperature);
        baseTypeHint61 = getStringSkin(R.string.goods_sold_out_tips1);
        baseTypeHint62 = getStringSkin(R.string.goods_sold_out_tips2);
        baseTypeHint63 = getStringSkin(R.string.app_yspay_cant_use);
        baseTypeHint64 = getStringSkin(R.string.app_ui_pizza_need_hot);
        baseTypeHint65 = getStringSkin(R.string.background_menu_heat);
        baseTypeHint66 = getStringSkin(R.string.background_menu_not_heat);
        baseTypeHint69 = getStringSkin(R.string.slot_goods_sold_out);
        baseTypeHint71 = getStringSkin(R.string.board_tip_card_swipe_failed);
        // Price unit and symbol position are refreshed here only, not in setSkinInfo.
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        symbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        if (null != tv_tips_01) {
            tv_tips_01.setText(baseTypeHint61);
        }

        if (null != tv_tips_02) {
            tv_tips_02.setText(baseTypeHint62);
        }
        if (null != m_ButtonKeyboard)
            m_ButtonKeyboard.setText(getStringSkin(R.string.background_ui_keyboard));
        if (null != app_balance_text_title)
            app_balance_text_title.setText(getStringSkin(R.string.board_ui_balance));
        if (null != showCode)
            showCode.setText(getStringSkin(R.string.app_to_settle));
        if (null != cleanCar)
            cleanCar.setText(getStringSkin(R.string.app_empty_shopping_cart));
        if (null != balance_hint_text)
            balance_hint_text.setText(getStringSkin(R.string.change_balance));
        if (null != m_ShimmerTextView)
            m_ShimmerTextView.setText(getStringSkin(R.string.app_ui_loading));
        if (null != title_bar_machine_id_title)
            title_bar_machine_id_title.setText(getStringSkin(R.string.app_machine_id_tip));

        if (null != searchAdapter)
            searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchClickItem(YYBean data) {
        // Cancels a pending close of the list, since the list is closed just below.
        if (null != h)
            h.removeMessages(1);

        wm_language_btn.setText(data.getType());

        goneViewSearchLayout();  //查找布局  重置为gone
        // Only the entry whose type equals the chosen one stays selected.
        for (YYBean bean : newList) {
            if (bean.getType().equals(data.getType())) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }

        // "default" loads the default skin; any other type switches the language. The choice is
        // saved first, so languageData marks the same entry next time.
        if (data.getType().equals("default")) {
            TcnShareUseData.getInstance().setWmLanguage("default");
            ChangeSkinLang.getInstance().loadDefaultSkin();
        } else {
            TcnShareUseData.getInstance().setWmLanguage(data.getType());
            ChangeSkinLang.getInstance().changeLanguage(data.getType(), false);
        }
    }


    /**
     * 关闭部分弹窗
     */

    public void closeDialog() {
        // Closes the coin and BS refund dialogs if built; dismissDialogInterface calls this.
        if (mRefundCoinDialog != null) {
            mRefundCoinDialog.dismiss();
        }
        if (mRefundBSWmDialog != null) {
            mRefundBSWmDialog.dismiss();
        }
    }

    public RecyclerView getParams(RecyclerView view) {
        // Short lists keep their layout height: below 19 entries on a large screen, below 10
        // otherwise. Longer lists get a fixed 1020 or 580 pixels, so 12 entries on a small screen
        // give 580.
        if (isLargeScreen) {
            if (searchData.size() < 19) {
                return view;
            }
        } else {
            if (searchData.size() < 10) {
                return view;
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isLargeScreen) {
            layoutParams.height = 1020;
        } else {
            layoutParams.height = 580;
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 隐藏切换语言
     */
    public void isSetVisibility() {

        // With one entry or none the button is hidden; a single entry is chosen at once through
        // searchClickItem. Two or more entries show the button.
        if (searchData != null) {

            if (searchData.size() <= 1) {
                if (wm_language_btn != null)
                    wm_language_btn.setVisibility(View.GONE);

                if (searchData.size() == 1) {
                    YYBean yyBean = searchData.get(0);
                    searchClickItem(yyBean);
                }
            } else {
                if (wm_language_btn != null)
                    wm_language_btn.setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public void closeTipsDialog() {

        // With temporary bills on, the BS refund dialog is closed and dropped. The coin refund
        // dialog is closed in either case.
        if (TcnShareUseData.getInstance().getTemporaryBill()) {
            if (null != mRefundBSWmDialog) {

                mRefundBSWmDialog.dismiss();
                mRefundBSWmDialog = null;
            }
        }
        if (mRefundCoinDialog != null) {
            mRefundCoinDialog.dismiss();
        }
    }


    /**
     * Whether a dialog of the sale is up (pay, shipping or result): the screens show no advert
     * then.
     */
    public boolean getDialogShow() {
        if (isDialogShowing) {
            return true;
        }
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            return true;
        }
        if (m_OutDialog != null && m_OutDialog.isShowing()) {
            return true;
        }
        return m_DialogResultWm != null && m_DialogResultWm.isShowing();
    }

    /**
     * The refund button: with a balance in the machine the coin refund dialog opens, as event 315
     * opens it.
     */
    public void refundCoin() {
        String balance;
        if (TcnShareUseData.getInstance().isDriveExe()) {
            balance = TcnVendIF.getInstance().getExeBalance();
        } else {
            balance = TcnVendIF.getInstance().getBalance();
        }
        // compareTo ignores scale, so "0.00" counts as zero here too.
        if (!TextUtils.isEmpty(balance) && new BigDecimal(balance).compareTo(BigDecimal.ZERO) != 0) {
            if (mRefundCoinDialog == null) {
                mRefundCoinDialog = new RefundCoinWmDialog(m_MainActivity);
            }
            mRefundCoinDialog.setType(1);
            if (!mRefundCoinDialog.isShowing()) {
                mRefundCoinDialog.show();
            }
        }
    }

    /**
     * Makes an error icon blink until its animation is cleared.
     */
    public void startFlick(View view) {
        if (view == null) {
            return;
        }
        // Alpha runs from 1.0 to 0.2 over 500 ms and back, so one full blink takes one second and
        // repeats until the animation is cleared.
        AlphaAnimation flick = new AlphaAnimation(1.0f, 0.2f);
        flick.setDuration(500);
        flick.setRepeatCount(Animation.INFINITE);
        flick.setRepeatMode(Animation.REVERSE);
        view.startAnimation(flick);
    }

    /**
     * A flow (water) fault: its icon shows and blinks.
     */
    public void showFlowError() {
        if (iv_flow_error != null) {
            iv_flow_error.setVisibility(View.VISIBLE);
            startFlick(iv_flow_error);
        }
    }

    public void displaySoldView(boolean isShow) {
        // Showing also starts the sold-out animation and rewrites both tip lines. Hiding only sets
        // the layout to GONE.
        if (isShow) {

            if (null != sold_out_layout)
                sold_out_layout.setVisibility(View.VISIBLE);
            if (null != iv_sold_out)
                iv_sold_out.playAnimation();

            if (null != tv_tips_01) {
                tv_tips_01.setText(baseTypeHint61);
            }

            if (null != tv_tips_02) {
                tv_tips_02.setText(baseTypeHint62);
            }
        } else {
            if (null != sold_out_layout)
                sold_out_layout.setVisibility(View.GONE);
        }

    }

    public String getStringSkin(int id) {
        // Resolves the text through the activity's current skin; the activity is set in onCreate.
        return SkinUtil.getSkinString(m_MainActivity, id);
    }

    public String getMachineId() {
        // For MQTT V3, V3 socket and YSNN socket, environment 0 shows the plain id, 1 appends "T"
        // and any other value appends "D", so "ABC" in environment 1 shows "ABCT". Other
        // connections show the plain id.
        if ((TcnShareUseData.getInstance().isNewMqttV3()) || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
            int type = TcnShareUseData.getInstance().getCurrentEnvironment();
            if (type == 0)
                return TcnVendIF.getInstance().getDisplayingMachineId();
            else if (type == 1)
                return TcnVendIF.getInstance().getDisplayingMachineId() + "T";
            else
                return TcnVendIF.getInstance().getDisplayingMachineId() + "D";
        } else {
            return TcnVendIF.getInstance().getDisplayingMachineId();
        }
    }

    public void setBackgroundLanguage() {

        // Without the language package the default skin loads. Otherwise the background language
        // is applied with true, where setWmShow passes false.
        if (!TcnShareUseData.getInstance().getIsUseLanguagePackage()) {
            ChangeSkinLang.getInstance().loadDefaultSkin();
        } else {
            ChangeSkinLang.getInstance().changeLanguage(TcnShareUseData.getInstance().getNewBackgroundLanguage(), true);
        }
    }

    @Override
    protected void OnHandShipping(int slotNo) {

    }

    /**
     * 创建
     */
    void initCreatView(MainAct ma) {

    }

    /**
     * Empty in this class, as are initView, setStandbyAdvert, updateWmInfo and OnHandShipping, so
     * showMediaDeal's standby call changes nothing here.
     */
    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setStandbyAdvert(boolean isShow) {

    }

    @Override
    public void updateWmInfo() {

    }


    /**
     * The ship result of a slot for one goods tile: null when the goods has no such slot in its
     * slot map ("1~2~3"), else its error code, with a redraw asked for when the slot failed.
     */
    protected InfoBean isPresenceAvailableSlot(UIGoodsInfo goodsInfo, int slotNo, int error) {
        // Slot entries are trimmed before they are compared. With "1~2~3", slot 2 and error 5 give
        // InfoBean(5, true), slot 2 and error 0 give InfoBean(0, false), and slot 4 gives null.
        if (goodsInfo == null || TextUtils.isEmpty(goodsInfo.getGoodsSlotMap())) {
            return null;
        }
        for (String slot : goodsInfo.getGoodsSlotMap().split("~")) {
            if (String.valueOf(slotNo).equals(slot.trim())) {
                return new InfoBean(error, error != 0);
            }
        }
        return null;
    }
}
