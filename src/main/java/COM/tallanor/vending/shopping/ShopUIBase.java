/*
 * Shared base for the shop screens of a vending activity: it holds the views, dialogs and
 * face-payment state that every screen uses, and turns controller events into dialogs. onCreate
 * first releases any old dialogs, then reads the face-pay settings, binds the screen-saver and
 * advert-hint views and registers a face-pay error callback that is handed to the UI thread.
 * Shipping events go through shipmenting, shipSuccessTips and shipFail, and other event IDs go
 * through addLister. Each of these chooses a dialog by the face-pay flags, the shop UI type, the
 * screen size, the data type and the board type. onPause and onResume move the face-payment state
 * on, and deInitDialog (from onCreate and onDestroy) dismisses and nulls each dialog so the next
 * use rebuilds it. The empty protected methods do nothing here.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.app_common.dialog.faceResult.ResultDialog;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.OnErrorInterFace;
import com.tallanor.tools.constants.TcnConstant;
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
import com.tallanor.vending.dialog.DialogSelfCheck;
import com.tallanor.vending.dialog.RefundCoinDialog;
import com.tallanor.vending.dialog.RestockWithOnekey;
import com.tallanor.vending.dialog.SwipePromptDialog;
import com.tallanor.vending.dialog.TipsCommitDialog;
import com.tallanor.vending.dialog.WmProductDialog;
import com.tallanor.vending.dialog.WmSwipePromptDialog;
import com.tallanor.vending.dialog.faceResult.ResultAliDialog;
import com.tallanor.vending.dialog.faceResult.ResultWxDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.WxFaceOffLineEvent;
import com.tallanor.vending.shopping.controller.SellDateController;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopping.type9s10inch.LoadingDialog9s10Inch;
import com.tallanor.vending.view.TextSurfaceView;
import com.ys.view.signal.SignalView;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

/**
 * <p>各商城界面共用的UI逻辑
 *
 */
public class ShopUIBase
{
    private static final String TAG = "ShopUIBase";
    // 宿主activity
    public MainAct m_MainActivity = null;

    public static  int m_listData_count = 0;

    // =====通用的UI====================
    public boolean m_bHasData = false;  //是否有货道数据
    /**
     * Stamped with System.currentTimeMillis() by both shipSuccessTips and shipFail; it stays -1
     * until the first shipment result arrives.
     */
    public long m_lCurrentShipShowTime = -1;  //控制出货结果的弹框显示时间
    public ImageView m_iv_lucky_number = null;
    public TextView m_main_balance = null;
    public TextView m_main_temperature = null;
    public TextView m_main_time = null;
    public ShimmerTextView m_ShimmerTextView = null;
    public Shimmer m_Shimmer = null;
    public View m_GoodsLayout = null;
    public View m_Scree_base = null;//屏保界面布局
    public LinearLayout m_function_bar_layout = null;
    public RelativeLayout main_title_bar_layout = null;
    public TextView m_main_machine_id = null; // 设备状态:机器ID
    public ImageView main_signal = null;
    public SurfaceView m_surface_standby_video = null; //视频屏保
    public SurfaceView m_surface_standby_image = null; //图片屏保
    public SurfaceView m_surface_advert_image = null;//视频广告图片
    public SurfaceView m_surface_advert_video = null;//广告视频

    public Button open_door = null;
    public Button m_ButtonShopp = null;
    public Button m_ButtonKeyboard = null;
    public FragmentManager m_fragmentManager = null;
    public FragmentVerify m_fragmentVerify = null;
    /**
     * Never created in this class, only cleared to null in deInitDialog; every use here
     * null-checks it before showing, dismissing or querying it.
     */
    public DialogBase m_DialogPay = null;
    public UsbProgressDialog m_upProgress = null;
    protected DialogSelfCheck dialogSelfCheck = null; //故障弹框
    /**
     * Time in milliseconds when event 347 last closed the self-check dialog. It starts at 0, so
     * the first event 344 with m_lParam1 == 3 passes the 30-second gate.
     */
    long slefCheckDismissTime;

    /**
     * A new instance is assigned on every shipment success or failure when the shop UI type is 9
     * or 11.
     */
    public LoadingDialog9s10Inch m_loadingDialog9s10Inch = null;
    public ImageView languageone_img ;
    public ImageView languagetwo_img ;
    public ImageView languagethree_img;
    public Button m_ButtonHelp = null;
    public ImageView m_iv_help = null;
    public ImageView m_iv_bosswish = null;
    /**
     * Built once by shipSuccessTips for screens of size SCREEN_INCH[1], then reused with a new
     * show time on each success.
     */
    public ShopSuccessDialog m_shopSuccessDialog = null;
    WmProductDialog wmProductDialog;//展会弹框商品
    WmSwipePromptDialog wmSwipePromptDialog;//展会弹框刷脸

    /**
     * Built lazily by initResultDialog. The WeChat or Alipay variant chosen then is kept until
     * deInitDialog nulls it.
     */
    public ResultDialog mResultDialog = null;
    public ImageView ivADHint = null;
    public ImageView ivADHintText = null;
    public int wxFaceUseStatus = 0;//微信刷脸 使用状态  0，没有唤起 1、唤起 2、离开  3 回到App 4 离开后回到App
    public boolean isResume = false;//是否在前台
    public boolean isFaceWxOpen = false;//是否开启微信刷脸
    public boolean isAliOpanFace = false;//是否 开启支付宝刷脸
    /**
     * True when Alipay or WeChat face pay is on, read in onCreate. Shipment results then go to the
     * face result dialog.
     */
    public boolean isFaceOpen = false;
    public boolean isUnit = false;//货币符号是否在金额后面，onResume读取
    public String mUnit = "";//货币符号，onResume读取
    /**
     * Set by the refund dialog's answer; a true value skips the next balance refresh once.
     */
    public boolean moneyIncome = false;
    public boolean isAdInited = false;//广告是否已初始化
    public long mLastStartime = -1;//上次启动时间
    protected FragmentBase m_fragmentSelection = null;//商品列表
    public DialogHelp m_DialogHelp = null;//帮助
    public DialogVerify m_DialogVerify = null;//键盘输入
    protected TextSurfaceView m_TextSurfaceView = null;//字幕广告
    protected TcnImageView main_advert_right = null;//右侧图片
    public TextView m_main_balance_new = null;
    protected SellDateController sellDateController = null;//销售日期
    TipsCommitDialog tipsCommitDialog;//取货提示

    /**
     * Face-payment lifecycle of the screens: setWxFaceUseStatus, onPause and onResume move it on.
     */
    protected enum WxFaceStatus {
        //正常状态   //即将退出状态 //退出状态  //返回状态 //完成状态
        NORMAL, WAIT_ONPAUSE, ONPAUSE, ONRESUME, FACEEND
    }

    /**
     * onPause moves WAIT_ONPAUSE to ONPAUSE, and onResume moves ONPAUSE to ONRESUME. No method in
     * this class sets FACEEND or returns the state to NORMAL.
     */
    public WxFaceStatus wxFaceStatus = WxFaceStatus.NORMAL;

    /**
     * A pay-style dialog showing stops the goods scrolling; its dismissal starts it again.
     */
    protected DialogInterface.OnDismissListener m_DismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dismissDialogInterface();
        }
    };
    /**
     * The partner of m_DismissListener: showDialogInterface cancels the goods-list scroll timer
     * while the dialog is up.
     */
    protected DialogInterface.OnShowListener m_ShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showDialogInterface();
        }
    };
    /**
     * The same for the heating choice dialog.
     */
    protected DialogInterface.OnShowListener selectHotShow = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showDialogInterface();
        }
    };
    /**
     * dismissDialogInterface restarts the scroll timer and, with screen protect on, sends
     * reqShowOrHideAdMedia(1).
     */
    protected DialogInterface.OnDismissListener selectHotDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dismissDialogInterface();
        }
    };

    /**
     * wxFaceUseStatus becomes 1 whatever status is passed; only status 1 arms wxFaceStatus as
     * WAIT_ONPAUSE, so that the next onPause records that face pay has taken the screen.
     */
    public void setWxFaceUseStatus(int status) {
        wxFaceUseStatus = 1;
        if (status == 1) {
            wxFaceStatus = WxFaceStatus.WAIT_ONPAUSE;
        }
    }
// =====================================

    public void onCreate(MainAct mainAct)
    {
        // Runs before m_MainActivity is replaced. Any dialog built against an earlier activity by
        // a previous onCreate on this instance is dismissed and dropped, so later calls rebuild it
        // with the new activity.
        deInitDialog();

        m_MainActivity = mainAct;

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate() start");

        isAliOpanFace = TcnShareUseData.getInstance().isAliFacePay();//是否 开启支付宝刷脸
        isFaceWxOpen = TcnShareUseData.getInstance().isWXfacePay();//是否打开微信刷脸
        // isFaceOpen is set only here. shipSuccessTips and shipFail re-read the two source flags
        // later but leave isFaceOpen as it was at creation.
        isFaceOpen = isAliOpanFace || isFaceWxOpen;

        // initCreatView does nothing in this class; initBaseId then binds the screen-saver base
        // layout and the two advert-hint icons.
        initCreatView(mainAct);
        initBaseId(mainAct);

        // The face-pay controller may call back off the main thread, so the body is posted with
        // runOnUiThread before any dialog is touched.
        AliFacePayControl.getInstall().setOnErrorInterFace(new OnErrorInterFace() {

            @Override
            public void onError(int i, String msg) {
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run  : "+i+"   "+msg);
                        // The face-paying flag is cleared for every code, including 0. Code 9 goes
                        // to the cart result with msg, 0 shows nothing, and any other code shows
                        // the result dialog with a display time of 5. For example, code 7 gives
                        // showResult(7, msg, 5).
                        TcnVendIF.getInstance().setFacePaying(false);
                        if (i == 9) {//收银小推车
                            showCarResult(msg);
                        } else if (i != 0) {
                            showResult(i, msg, 5);
                        }
                    }
                });
            }
        });

    }

    private void showCarResult(String msg) {
        // An empty or null msg shows nothing. Otherwise msg becomes the product price of a new
        // FacePayInfo with a fixed pay price string, and the result is shown as code 9 with a
        // display time of 12. Code 9 is neither ALIVE_COIL_GOODS nor SHOW_SHIPSUCCESS_DIALOG, so
        // the result dialog does open.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "showCarResult:  刷脸购物车出货完成，页面展示"+msg);
        FacePayInfo info=new FacePayInfo();
        info.setProductPrice(msg);
        info.setPayPrice("0.01");
        showResult(9, "", 12,info);
    }

    /**
     * 前景显示屏保
     */
    protected void setPlayStandbyImage() {
        // Nothing happens unless screen protect is on and both standby surfaces exist.
        if(!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (m_surface_standby_video == null) {
            return;
        }
        if (m_surface_standby_image == null) {
            return;
        }
        // The advert surfaces are hidden first so that only the standby image can be seen.
        if (m_surface_advert_video != null) {
            m_surface_advert_video.setVisibility(View.GONE);
        }
        if (m_surface_advert_image != null) {
            m_surface_advert_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG,"setPlayStandbyImage isPlayingScreen: "+TcnVendIF.getInstance().isPlayingScreen());
        // The visibility changes are posted to the surface's message queue, so they run after the
        // UI work already queued.
        m_surface_standby_image.post(new Runnable() {
            @Override
            public void run() {
                UICommon.getInstance().setScreenAdvertShow(true);
                if (!TcnVendIF.getInstance().isPlayingScreen()) {
                    m_surface_standby_image.setVisibility(View.GONE);
                }
                // Image mode hides the screen-saver base layout, while setPlayStandbyVideo shows
                // it. Apart from that, the two methods differ only in which surface they leave
                // visible.
                if (m_Scree_base != null) {
                    m_Scree_base.setVisibility(View.GONE);
                }
                m_surface_standby_video.setVisibility(View.GONE);
                m_surface_standby_image.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 前景显示屏保
     */
    protected void setPlayStandbyVideo() {
        // Same guards as setPlayStandbyImage: screen protect must be on and both standby surfaces
        // must exist.
        if(!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (m_surface_standby_video == null) {
            return;
        }
        if (m_surface_standby_image == null) {
            return;
        }
        if (m_surface_advert_video != null) {
            m_surface_advert_video.setVisibility(View.GONE);
        }
        if (m_surface_advert_image != null) {
            m_surface_advert_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG,"setPlayStandbyVideo isPlayingScreen: "+TcnVendIF.getInstance().isPlayingScreen());
        // Posted like the image variant; here the base layout and the video surface end up visible
        // and the image surface gone.
        m_surface_standby_video.post(new Runnable() {
            @Override
            public void run() {
                UICommon.getInstance().setScreenAdvertShow(true);
                if (!TcnVendIF.getInstance().isPlayingScreen()) {
                    m_surface_standby_video.setVisibility(View.GONE);
                }
                if (m_Scree_base != null) {
                    m_Scree_base.setVisibility(View.VISIBLE);
                }
                m_surface_standby_image.setVisibility(View.GONE);
                m_surface_standby_video.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Passed as the errorcode of showResult, this value takes the shipping-in-progress path on the
     * board type DEVICE_CONTROL_TYPE[5].
     */
    public static final int ALIVE_COIL_GOODS = 1;//活动弹框出货
    public static final int GOTO_BACKGROUND = 2;    // 退到后台
    public static final int SHOWN_FULLSCREEN = 3;   // 前景完整广告
    /**
     * As errorcode of showResult, this value closes the result dialog instead of showing it.
     */
    public static final int SHOW_SHIPSUCCESS_DIALOG = 5;
    public static final int ALIVE_COIL_GOODS_SEARCH = 8;//活动搜索弹框出货

    //===================================以下为UI层配置部分=========================================

// 刷脸部分
// ---------------------------------------------------------------------------------------------

    /***
     * @param errorcode 刷脸错误代码 0 为成功
     * @param methType system Value
     * @param showTime 显示时长
     *                 <p>
     *                 function: Face to face payment results
     */
    protected void showResult(int errorcode, String methType, int showTime) {
        // Delegates with no FacePayInfo, so the result dialog has no price details to show.
        showResult(errorcode, methType, showTime, null);
    }

    /***
     * @param errorcode 刷脸错误代码 0 为成功
     * @param methType system Value
     * @param showTime 显示时长
     *                 function: Face to face payment results
     */
    protected void showResult(int errorcode, String methType, int showTime, FacePayInfo info) {//调用
        // Only code ALIVE_COIL_GOODS on board type DEVICE_CONTROL_TYPE[5] leaves the pay dialog up
        // and switches it to shipping, returning before any result dialog. Every other call first
        // closes the shipping and pay dialogs so the result dialog is not stacked over them.
        if (ALIVE_COIL_GOODS == errorcode && TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (null != m_DialogPay) {
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
                // 出货中
                m_DialogPay.shipment();
            }
            return;
        } else {
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                m_OutDialog.dismiss();
            }
            if (m_DialogPay != null) {
                m_DialogPay.dismiss();
            }
        }

        // The ship-success flag is reset for every result that reaches the result dialog.
        UICommon.getInstance().setShipSuccessed(false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "---shopUiBASE showResult-- i: " + errorcode + "  time : " + showTime);
        // Builds the dialog if deInitDialog has dropped it or it was never made, so the next line
        // never sees null.
        initResultDialog();

        // For example, takeAwayGoodsMenu passes code 3 with display time 8: it is neither 1 nor 5,
        // so the dialog shows code 3 for that time. Code 5 would only dismiss it.
        if(errorcode == SHOW_SHIPSUCCESS_DIALOG){
            mResultDialog.dismiss();
        }else{
            mResultDialog.show(errorcode, methType, showTime, info);
        }

    }
    public void initResultDialog() {
        // The variant is chosen once. WeChat is picked if the stored WeChat setting or
        // isFaceWxOpen is on. Alipay is picked only when the Alipay setting is on and both WeChat
        // flags are off. With neither setting on, the WeChat variant is the default.
        if (mResultDialog == null) {
            TcnVendIF.getInstance().LoggerDebug(TAG,"initResultDialog wx: : "+ TcnShareUseData.getInstance().isWXfacePay()+"  Ali:  "+TcnShareUseData.getInstance().isAliFacePay());
            if (TcnShareUseData.getInstance().isWXfacePay() || isFaceWxOpen) {
                mResultDialog = new ResultWxDialog(m_MainActivity);
            } else if (TcnShareUseData.getInstance().isAliFacePay() ) {
                mResultDialog = new ResultAliDialog(m_MainActivity);
            } else {
                mResultDialog = new ResultWxDialog(m_MainActivity);
            }
        }
    }
    /**
     * 刷脸支付出货中，出货中停止
     *
     */
    protected void OnHandShipping(int value)
    {

    }
// ---------------------------------------------------------------------------------------------
 /**
  * <p>function:机器出货 控制层出货菜单
     */
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int msgId, final String value)
    {
        // The shipping dialog is cancelled even without face pay; the result page follows only
        // when a face-pay flag is on.
        if (null != m_OutDialog){//关闭 出货弹框
            m_OutDialog.cancel();
        }
        if (isAliOpanFace || isFaceWxOpen) {//出货结果页面展示信息
            // On board type DEVICE_CONTROL_TYPE[25] the result page is skipped and only a log line
            // is written; other boards show code 3 with display time 8.
            if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[25])){
                TcnLog.getInstance().LoggerInfo("ComponentApp", "ShopUIBase", "--------生鲜盒饭机--","-11");
            }else{
                showResult(3, "", 8, null);
            }
        }

    }
    //=======================================消息处理 处理来自其他模块的消息=======================================


    public String spstrs = "0";
    public void spBalance(String para) {
        // Stores the raw string as given; nothing in this class parses it. It starts as "0".
        spstrs = para;
        TcnVendIF.getInstance().LoggerDebug(TAG,"spstrs="+spstrs);
    }
    public String zstrs="0";
    /**
     * 实时余额
     * @param para 余额
     */
    protected void zBalance(String para)
    {
        // Kept as the raw balance string; like spstrs it starts as "0".
        zstrs=para;
    }

    /**
     * 出货完成
     *
     * @param para
     */
    protected void shipSuccessTips(VendEventInfo para)
    {
        // Recorded before any branch, so every success result updates the timestamp.
        m_lCurrentShipShowTime = System.currentTimeMillis();

        // Re-read on each success, so a settings change since onCreate picks the face branch here.
        isAliOpanFace = TcnShareUseData.getInstance().isAliFacePay();//是否 开启支付宝刷脸
        isFaceWxOpen = TcnShareUseData.getInstance().isWXfacePay();//是否打开微信刷脸
        // Alipay face pay takes this branch even when para is null, while WeChat face pay needs a
        // non-null para. For example, with WeChat on, Alipay off and para null, the call falls
        // through to the plain success dialogs.
        if (isAliOpanFace || (isFaceWxOpen && !(null == para))) { //刷脸出货结果
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                m_OutDialog.dismiss();
            }
            // With a null para no refund request is made and the result page gets no pay info.
            // Otherwise httpReund(true, …) is called with m_lParam1, m_lParam5 and m_lParam7 and
            // its FacePayInfo is shown as code 3 with display time 8.
            FacePayInfo payInfo = (null == para) ? null : AliFacePayControl.getInstall().httpReund(true, para.GetlParam1(), para.GetlParam5(), para.GetlParam7());
            showResult(3, "", 8, payInfo);
        } else {
            // Shop UI types 9 and 11 get a fresh 9s10Inch dialog on each success, after a showing
            // shipping dialog is closed.
            if (TcnShareUseData.getInstance().getShopUIType() == 9 || TcnShareUseData.getInstance().getShopUIType() == 11) {
                if (m_OutDialog != null && m_OutDialog.isShowing()) {
                    m_OutDialog.cancel();
                    m_OutDialog.dismiss();
                }
                m_loadingDialog9s10Inch = new LoadingDialog9s10Inch(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                m_loadingDialog9s10Inch.show();


            } else {
                // Screens of size SCREEN_INCH[1] use the reusable success dialog: an open one is
                // cancelled, and it is built only the first time.
                if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                    if (m_OutDialog != null) {
                        m_OutDialog.cancel();
                        m_OutDialog.dismiss();
                    }
                    if (null != m_shopSuccessDialog) {
                        m_shopSuccessDialog.cancel();
                    }
                    if (m_shopSuccessDialog == null) {
                        m_shopSuccessDialog = new ShopSuccessDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_receive_goods));

                    }
                    String DataType =TcnShareUseData.getInstance().getTcnDataType();
                    // Display time: data type DATA_TYPE[1] or DATA_TYPE[44] gives 3 when
                    // isVersionMoreThan22() is false and 60 when it is true; any other data type
                    // gives 2.
                    if( TcnConstant.DATA_TYPE[1].equals(DataType) ||  TcnConstant.DATA_TYPE[44].equals(DataType)) {
                        if(!TcnVendIF.getInstance().isVersionMoreThan22()){
                            m_shopSuccessDialog.setShowTime(3);
                        }else {
                            m_shopSuccessDialog.setShowTime(60);
                        }
                    } else {
                        m_shopSuccessDialog.setShowTime(2);
                    }
                    m_shopSuccessDialog.show();
                } else {
                    // Only data type DATA_TYPE[0] closes a showing pay dialog on this path.
                    if(TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                        if (null != m_DialogPay && m_DialogPay.isShowing())
                        {
                            m_DialogPay.dismiss();
                        }
                    }
                    if(m_OutDialog != null)
                    {
                        m_OutDialog.cancel();
                    }
                    String strLiftMode= TcnShareUseData.getInstance().getLiftMode();
                    // Lift mode LIFT_MODE[1] titles the dialog with the take-away-box hint, and
                    // any other mode uses the receive-goods hint. The loading dialog is built once
                    // and re-texted on later calls.
                    if(TcnConstant.LIFT_MODE[1].equals(strLiftMode))
                    {
                        if(m_LoadingDialog == null)
                        {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity,
                                    m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                        }
                        else
                        {
                            m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                            m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                        }
                    }
                    else
                    {
                        if(m_LoadingDialog == null)
                        {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity,
                                    m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                        }
                        else
                        {
                            m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                            m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                        }
                    }
                    // Same display-time rule as the success dialog above: 3 or 60 for DATA_TYPE[1]
                    // and DATA_TYPE[44], depending on isVersionMoreThan22(), else 2.
                    String DataType =TcnShareUseData.getInstance().getTcnDataType();
                    if(TcnConstant.DATA_TYPE[1].equals(DataType) || TcnConstant.DATA_TYPE[44].equals(DataType)) {
                        if(!TcnVendIF.getInstance().isVersionMoreThan22()){
                            m_LoadingDialog.setShowTime(3);
                        }else {
                            m_LoadingDialog.setShowTime(60);
                        }
                    } else {
                        m_LoadingDialog.setShowTime(2);
                    }
                    m_LoadingDialog.show();
                }
            }
        }
    }

    protected void shipFail(VendEventInfo info)
    {
        // info is read without a null check in both branches, so callers must pass a non-null
        // event, unlike shipSuccessTips.
        m_lCurrentShipShowTime = System.currentTimeMillis();

        isAliOpanFace = TcnShareUseData.getInstance().isAliFacePay();//是否 开启支付宝刷脸
        isFaceWxOpen = TcnShareUseData.getInstance().isWXfacePay();//是否打开微信刷脸
        // With either face pay on, httpReund(false, …) is called with m_lParam1, m_lParam5 and
        // m_lParam7, and the result page shows code 4 with display time 3.
        if (isAliOpanFace || isFaceWxOpen) {
            AliFacePayControl.getInstall().httpReund(false, info.GetlParam1(), info.GetlParam5(), info.GetlParam7());
            showResult(4, "", 3);
        } else {
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
            }
            String strHint = null;
            // The refunding hint needs both conditions: QR show type QRCODE_SHOW_TYPE[1] or [16],
            // and m_lParam7 equal to "11", "13", "A" or "B". For example, type [16] with "13"
            // gives the refunding hint, and type [16] with "12" gives the contact-merchant hint.
            if ((TcnConstant.QRCODE_SHOW_TYPE[1].equals(TcnShareUseData.getInstance().getQrCodeShowType()) ||
                    TcnConstant.QRCODE_SHOW_TYPE[16].equals(TcnShareUseData.getInstance().getQrCodeShowType())) &&
                    ("11".equals(info.GetlParam7()) || "13".equals(info.GetlParam7()) || "A".equals(info.GetlParam7()) || "B".equals(info.GetlParam7()))) {
                strHint = m_MainActivity.getString(R.string.ui_base_notify_contact_refunding);
            } else {
                strHint = m_MainActivity.getString(R.string.ui_base_notify_contact_merchant);
            }

            // Shop UI types 9 and 11 again get a new 9s10Inch dialog, with the failure text and
            // the chosen hint.
            if (TcnShareUseData.getInstance().getShopUIType() == 9 || TcnShareUseData.getInstance().getShopUIType() == 11) {
                m_loadingDialog9s10Inch = new LoadingDialog9s10Inch(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), strHint);
                m_loadingDialog9s10Inch.show();
            } else {
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), strHint);
                }

                // Text and title are set on every call because the reused dialog may still carry
                // the texts of an earlier success.
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                m_LoadingDialog.setTitle(strHint);
                m_LoadingDialog.setShowTime(2);
                m_LoadingDialog.show();
            }

        }

    }
//===============================================================================================
    public void onResume()
    {
        // Currency placement and symbol are read on every resume, so changed settings apply when
        // the activity returns.
        isUnit = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // Only ONPAUSE moves on; a resume with no pause recorded by face pay leaves the state
        // unchanged.
        if (wxFaceStatus == WxFaceStatus.ONPAUSE) {
            wxFaceStatus = WxFaceStatus.ONRESUME;
        }
        // 支付界面显示出来
        if (null != m_DialogPay && m_DialogPay.isShowing())
        {
            // The pay dialog gets facedownTime(2) on resume and facedownTime(1) in onPause.
            m_DialogPay.facedownTime(2);
        }
        // Drops the pending 2006 timeout that event 2005 queues with a 20000 delay, so returning
        // to the activity does not close the pay dialog through that timeout.
        TcnVendIF.getInstance().removeMsgToUI(2006);
        //广告图标显示  主界面展示一个小喇叭图标
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            if (ivADHint != null) {
                ivADHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivADHint != null) {
                ivADHint.setVisibility(View.GONE);
            }
        }
    }

    public void onPause()
    {
        // 支付界面显示出来
        if (null != m_DialogPay && m_DialogPay.isShowing())
        {
            // Here the 2006 timeout is dropped only while the pay dialog is showing, unlike
            // onResume, which drops it every time.
            m_DialogPay.facedownTime(1);
            TcnVendIF.getInstance().removeMsgToUI(2006);
        }
        // Only the WeChat flag counts here: status 1 becomes 2, and other values stay as they are.
        if (isFaceWxOpen) {
            if (wxFaceUseStatus == 1)
                wxFaceUseStatus = 2;
        }
        // The face pay app taking the screen pauses the activity: the screens keep their views
        // while wxFaceStatus is ONPAUSE.
        if (isFaceOpen && wxFaceStatus == WxFaceStatus.WAIT_ONPAUSE) {
            wxFaceStatus = WxFaceStatus.ONPAUSE;
        }
    }

    public void hideMediaAd() {
        // Advert type 1 is set on every call, before the screen-protect check.
        TcnVendIF.getInstance().setMoneyADtype(1);
       if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
       }
    }
    public void hideScree(){
        // The three screen-saver views are hidden together; each is null-checked because a layout
        // may lack them.
        if (m_Scree_base != null) {
            m_Scree_base.setVisibility(View.GONE);
        }
        if (m_surface_standby_video != null) {
            m_surface_standby_video.setVisibility(View.GONE);
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
    }
    public void showScree() {
        // Shows all three screen-saver views, the reverse of hideScree.
        if (m_Scree_base != null) {
            m_Scree_base.setVisibility(View.VISIBLE);
        }
        if (m_surface_standby_video != null) {
            m_surface_standby_video.setVisibility(View.VISIBLE);
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.VISIBLE);
        }
    }
    public void showMediaAd() {
        // Advert type 0 is set before either guard. After the guards the method only writes a log
        // line.
        TcnVendIF.getInstance().setMoneyADtype(0);
        if (!TcnShareUseData.getInstance().isShowScreenProtect()){
            return;
        }
        // 屏保广告已在显示
        if (UICommon.getInstance().isScreenAdvertShowing()){
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG,"showMediaAd");
    }


    /**
     * Does nothing in this class; showMediaDeal calls it with true.
     */
    protected void setStandbyAdvert(boolean bHasAdvert)
    {

    }

// ---------------------------------------------------------------------------------------------

    /**
     * 出货中
     */
    protected void shipmenting(VendEventInfo info) {
        if (m_DialogPay != null) {
            // Refund is turned off only when a pay dialog exists, right before that dialog is
            // dismissed.
            UICommon.getInstance().setCanRefund(false);
            m_DialogPay.dismiss();
        }
        // The prompt and refund dialogs are closed so that the shipping dialog is the only one in
        // front.
        if (wmSwipePromptDialog != null && wmSwipePromptDialog.isShowing()){
            wmSwipePromptDialog.dismiss();
        }
        if (mRefundCoinDialog != null && mRefundCoinDialog.isShowing()) {
            mRefundCoinDialog.dismiss();
        }
        // With a non-empty m_lParam4, the dialog shows that text, except "正在出货" or "Please
        // wait", which become the localized shipping string, whether the dialog is new or reused.
        // cleanData runs only on this branch.
        if (info.m_lParam4 != null && info.m_lParam4.length()>0){
            if (m_OutDialog == null) {
                if (info.m_lParam4.equals("正在出货") || info.m_lParam4.equals("Please wait")) {
                    m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(info.m_lParam1), m_MainActivity.getString(R.string.app_notify_shipping));
                }else {
                    m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(info.m_lParam1), info.m_lParam4);
                }
            } else if (info.m_lParam4.equals("正在出货") || info.m_lParam4.equals("Please wait")) {
                m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
            } else {
                m_OutDialog.setText(info.m_lParam4);
            }
            m_OutDialog.cleanData();
        }else{
            // Empty or null m_lParam4 falls back to the localized shipping text; a new dialog is
            // built only when none exists.
            if (m_OutDialog == null) {
                m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(info.m_lParam1), m_MainActivity.getString(R.string.app_notify_shipping));
            }else {
                m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
            }
        }


        // The number is set from m_lParam1 in every case, so a reused dialog also shows the
        // current value.
        m_OutDialog.setNumber(String.valueOf(info.m_lParam1));
        m_OutDialog.show();
    }

// ---------------------------------------------------------------------------------------------
    public void onDestroy()
    {
        // Releases every dialog; m_MainActivity stays set.
        deInitDialog();
    }
// ---------------------------------------------------------------------------------------------

    /**
     * load dialog
     */
    public LoadingDialog m_LoadingDialog = null;
// ---------------------------------------------------------------------------------------------

    /**
     * 云设备配置的提示窗口
     */
    public DialogSetDeviceInfo m_DialogSetDeviceInfo = null;

// ---------------------------------------------------------------------------------------------

    /**
     * 出货控制窗口
     */
    public OutDialog m_OutDialog = null;
// ---------------------------------------------------------------------------------------------

    // showSlefCheck
    protected void showSlefCheck()
    {
        // The dialog is built once and only shown if hidden, but the 120 time is reset on each
        // call, so repeated events keep it up.
        TcnVendIF.getInstance().LoggerDebug(TAG,"showSlefCheck: 光检提示");

        if (null == dialogSelfCheck)
        {
            dialogSelfCheck = new DialogSelfCheck(m_MainActivity);
        }
        if(!dialogSelfCheck.isShowing())
        {
            dialogSelfCheck.show();
        }
        // 显示超时时间
        dialogSelfCheck.setDialogTime(120);
    }

    /**
     * Each dialog is dismissed, de-initialised where this code calls deInit, and set to null, so
     * the next use builds a new one against the current activity.
     */
    public void deInitDialog()
    {
        // 隐藏消息
        TcnUtilityUI.cleanToast();
        // 故障信息
        if (null != dialogSelfCheck)
        {
            // After this, event 344 builds a new self-check dialog.
            dialogSelfCheck.dismiss();
            dialogSelfCheck = null;
        }
        // The result dialog is dismissed only if showing, then deInit runs and the field is
        // nulled, which makes initResultDialog choose the WeChat or Alipay variant again.
        if (mResultDialog != null) {
            if (mResultDialog.isShowing()) {
                mResultDialog.dismiss();
            }
            mResultDialog.deInit();
            mResultDialog = null;
        }
        // The refund and swipe-prompt dialogs are dismissed and nulled without a deInit call here;
        // addLister rebuilds them.
        if (mRefundCoinDialog != null) {
            mRefundCoinDialog.dismiss();
            mRefundCoinDialog = null;
        }
        if (mSwipePromptDialog != null) {
            mSwipePromptDialog.dismiss();
            mSwipePromptDialog = null;
        }

        if(null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.dismiss();
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        if(null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }

        // shipmenting builds a new shipping dialog the next time it runs.
        if(null != m_OutDialog) {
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

        if(null != m_RestockWithOnekey) {
            m_RestockWithOnekey.dismiss();
            m_RestockWithOnekey.deInit();
            m_RestockWithOnekey = null;
        }

        if (m_loadingDialog9s10Inch != null) {
            m_loadingDialog9s10Inch.dismiss();
            m_loadingDialog9s10Inch = null;
        }
        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.dismiss();
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }

        if (m_loadingDialog9s10Inch != null) {
            m_loadingDialog9s10Inch.dismiss();
            m_loadingDialog9s10Inch = null;
        }


        // 支付界面
        if (null != m_DialogPay)
        {
            // After this, m_DialogPay stays null until it is assigned again outside this class;
            // every use here checks for null.
            m_DialogPay.dismiss();
            m_DialogPay.deInit();
            m_DialogPay = null;
        }
        // The full-screen product and face-prompt dialogs are only dismissed and dropped;
        // wmProduct and wmePromptDialog build new ones on demand.
        if(wmProductDialog!=null){
            wmProductDialog.dismiss();
            wmProductDialog=null;
        }
        if(wmSwipePromptDialog!=null){
            wmSwipePromptDialog.dismiss();
            wmSwipePromptDialog=null;

        }
    }

// ---------------------------------------------------------------------------------------------

    void initCreatView(MainAct act)
    {

    }
    // 初始化基础控件
    void initBaseId(MainAct act)
    {
        // findViewById can return null when a layout lacks these IDs, and every later use of these
        // three views checks for null.
        m_Scree_base =  act.findViewById(R.id.scree_base);
        ivADHint = (ImageView) act.findViewById(R.id.icon_ad_hint);

        ivADHintText = (ImageView) act.findViewById(R.id.icon_ad_hint_text);
    }



    /**
     * Dispatches on m_iEventID; IDs not listed fall to the default branch and are ignored.
     */
    protected void addLister(VendEventInfo info)
    {
        switch (info.m_iEventID)
        {
            case 15:
            case 16:
            case 17:
                // Events 15, 16 and 17 close a showing swipe prompt and turn the pay dialog's back
                // action on again.
                if (null != mSwipePromptDialog && mSwipePromptDialog.isShowing()) {
                    mSwipePromptDialog.dismiss();
                    if (null != m_DialogPay) {
                        m_DialogPay.backEnabled(true);
                    }
                }
                break;
            case 34:
                // Event 34 does the same, but only when m_lParam1 is zero or negative.
                if (info.m_lParam1 <= 0) {
                    if (null != mSwipePromptDialog && mSwipePromptDialog.isShowing()) {
                        mSwipePromptDialog.dismiss();
                        if (null != m_DialogPay) {
                            m_DialogPay.backEnabled(true);
                        }
                    }
                }
                break;
            case 46: {//调整视频屏保尺寸并居中
                // The video surface must exist and sit in a RelativeLayout, since the layout
                // params are cast without a check. m_lParam1 and m_lParam2 become the width and
                // height, and the holder's fixed size follows them so the surface buffer matches
                // the view.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_surface_standby_video.getLayoutParams();
                params.width = info.m_lParam1;
                params.height = info.m_lParam2;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                m_surface_standby_video.getHolder().setFixedSize(params.width, params.height);
                m_surface_standby_video.setLayoutParams(params);
                break;
            }
            case 315: {//弹出展会弹框商品
                // The selected coil info is dereferenced at once, so it must be non-null when
                // event 315 arrives.
                Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                TcnVendIF.getInstance().LoggerError(TAG, "商品价格A==" + coil_info.getPar_price());
                // Shop UI types 6 and 7 show the product dialog of type 1 only when the balance
                // string is non-empty.
                if (TcnShareUseData.getInstance().getShopUIType() == 7 || TcnShareUseData.getInstance().getShopUIType() == 6) {
                    String balanc=TcnVendIF.getInstance().getBalance();
                    if(!TextUtils.isEmpty(balanc)) {
                        TcnVendIF.getInstance().LoggerError(TAG, "balanc==" + balanc);
                        wmProduct(1, balanc, coil_info.getPar_price());
                    }
                } else {
                    // Other types show the refund dialog of type 1 only when the balance is
                    // non-empty and not numerically zero. BigDecimal compareTo treats "0.00" as
                    // zero, while "0.50" opens the dialog.
                    if (!TextUtils.isEmpty(TcnVendIF.getInstance().getBalance()) && (new BigDecimal(TcnVendIF.getInstance().getBalance())).compareTo(BigDecimal.ZERO) != 0) {
                        if (mRefundCoinDialog == null) {
                            mRefundCoinDialog = new RefundCoinDialog(m_MainActivity);
                        }
                        mRefundCoinDialog.setType(1);
                        if (null != mRefundCoinDialog && !mRefundCoinDialog.isShowing()) {
                            mRefundCoinDialog.show();
                        }
                    }

                }
                break;
            }
            case 316: {//弹出退币弹框

                Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                TcnVendIF.getInstance().LoggerError(TAG, "商品价格B==" + coil_info.getPar_price());
                // Types 6 and 7 build the product dialog of type 2 even with an empty balance,
                // then pass m_lParam1, m_lParam6, m_lParam5 and m_lParam7.
                if (TcnShareUseData.getInstance().getShopUIType() == 7 || TcnShareUseData.getInstance().getShopUIType() == 6) {
                    wmProduct(2, TcnVendIF.getInstance().getBalance(), coil_info.getPar_price());
                    if(wmProductDialog!=null){
                        wmProductDialog.setParameter(info.m_lParam1,info.m_lParam6,info.m_lParam5,info.m_lParam7);

                    }

                } else {
                    // Unlike event 315, the refund dialog of type 2 needs only a non-empty
                    // balance, so a balance of "0" still opens it.
                    if (!TextUtils.isEmpty(TcnVendIF.getInstance().getBalance())) {
                        if (mRefundCoinDialog == null) {
                            mRefundCoinDialog = new RefundCoinDialog(m_MainActivity);
                        }
                        mRefundCoinDialog.setType(2);
                        //item 退币弹框
                        mRefundCoinDialog.setParameter(info.m_lParam1,info.m_lParam6,info.m_lParam5,info.m_lParam7);
                        if (null != mRefundCoinDialog && !mRefundCoinDialog.isShowing()) {
                            mRefundCoinDialog.show();
                        }
                    }
                }
                break;
            }
            case 317://弹出刷脸弹框


                TcnVendIF.getInstance().LoggerError(TAG, "---cEventInfo.m_lParam1: " + info.m_lParam1);
                // For types 6 and 7, wmePromptDialog builds and shows a fresh prompt each time.
                // Its listener turns the pay dialog's back action off when the prompt fires.
                if (TcnShareUseData.getInstance().getShopUIType() == 7 || TcnShareUseData.getInstance().getShopUIType() == 6) {
                    wmePromptDialog();
                    if (null != wmSwipePromptDialog) {
                        wmSwipePromptDialog.setSwipePromptListener(new WmSwipePromptDialog.SwipePromptListener() {
                            @Override
                            public void SwipePrompt() {
                                if(null != m_DialogPay) {
                                    m_DialogPay.backEnabled(false);
                                }
                            }
                        });
                    }
                    wmSwipePromptDialog.setParameter(info.m_lParam1,info.m_lParam5,info.m_lParam6,info.m_lParam7);

                    // A further show is tried only while the prompt is hidden and the activity is
                    // not finishing; any exception from show is logged instead of thrown.
                    if (wmSwipePromptDialog!= null && !wmSwipePromptDialog.isShowing()){
                        if (m_MainActivity instanceof Activity){
                            if(((Activity)m_MainActivity).isFinishing()){
                                break;
                            }
                        }else {
                            break;
                        }
                        try {
                            if (null != wmSwipePromptDialog) {
                                wmSwipePromptDialog.show();
                            }
                            if(null != m_DialogPay) {
                                m_DialogPay.backEnabled(true);
                            }
                        }catch (Exception e){
                            TcnVendIF.getInstance().LoggerError(TAG, "---shopUiBASE mSwipePromptDialog Exception e: " + e);
                        }

                    }

                } else {
                    // The swipe prompt is built once and its listener attached only then.
                    // Parameters are set on every event in the order m_lParam1, m_lParam5,
                    // m_lParam6, m_lParam7.
                    if (null == mSwipePromptDialog) {
                        mSwipePromptDialog = new SwipePromptDialog(m_MainActivity);
                        mSwipePromptDialog.setSwipePromptListener(new SwipePromptDialog.SwipePromptListener() {
                            @Override
                            public void SwipePrompt() {
                                if (null != m_DialogPay) {
                                    m_DialogPay.backEnabled(false);
                                }
                            }
                        });
                    }
                    mSwipePromptDialog.setParameter(info.m_lParam1, info.m_lParam5,info.m_lParam6,info.m_lParam7);

                    // The dialog is shown only when it is hidden and the activity is not
                    // finishing. The pay dialog's back action is turned on after showing, and the
                    // prompt's listener turns it off again.
                    if (null != mSwipePromptDialog && !mSwipePromptDialog.isShowing()) {
                        if (m_MainActivity instanceof Activity) {
                            if (((Activity) m_MainActivity).isFinishing()) {
                                break;
                            }
                        } else {
                            break;
                        }
                        try {
                            if (null != mSwipePromptDialog) {
                                mSwipePromptDialog.show();
                            }
                            if (null != m_DialogPay) {
                                m_DialogPay.backEnabled(true);
                            }
                        } catch (Exception e) {
                            TcnVendIF.getInstance().LoggerError(TAG, "---shopUiBASE mSwipePromptDialog Exception e: " + e);
                        }

                    }
                }
                break;
            case 323://关闭商品弹框与退币弹框
                // Both dialogs are only dismissed, not released, so later events reuse them.
                if(wmProductDialog!=null){
                    wmProductDialog.dismiss();

                }
                if(mRefundCoinDialog!=null){
                    mRefundCoinDialog.dismiss();
                }
                break;
            case 344://光检提示，关闭后30秒内不再弹出
                // For example, after a close at time t, an event 344 at t+20 s is ignored and one
                // at t+31 s shows the dialog. Both cases need m_lParam1 == 3.
                if (System.currentTimeMillis() - slefCheckDismissTime >= 30000 && info.m_lParam1 == 3) {
                    showSlefCheck();
                }
                break;
            case 347://关闭光检提示
                // The close time is recorded even when no dialog exists, so the 30-second gate
                // still starts.
                slefCheckDismissTime = System.currentTimeMillis();
                if (null != dialogSelfCheck) {
                    dialogSelfCheck.dismiss();
                }
                break;
            case 76: //返回桌面
                TcnVendIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.BACK_DESKTO: " + m_MainActivity);
                // The foreground-check flag is cleared before the home-screen intent is started
                // from the activity.
                if (m_MainActivity != null) {
                    TcnShareUseData.getInstance().setAppForegroundCheck(false);
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    m_MainActivity.startActivity(startMain);
                }
                break;
            case 721://微信刷脸使用状态  0，没有唤起 1、唤起 2、离开  3 回到App
                // Only with WeChat face pay on: a status of 2 becomes 4, and any other status
                // becomes 3.
                if (isFaceWxOpen) {
                    if (wxFaceUseStatus == 2) {
                        wxFaceUseStatus = 4;
                    } else {
                        wxFaceUseStatus = 3;//回到App 支付中
                    }
                }
                break;
            case 1100:
                //广告图标显示
                String iconData = info.m_lParam4;
                // A single "#" shows the speaker icon alone. Other values are split at the first
                // "#", and both icons load only when the first part has at least 6 characters and
                // the second at least 5. For example, "abcdef#ghijk" has length 12 and "#" at 6,
                // and 6 > 5 and 6 < 7 hold, so the icon gets "abcdef" and the text icon gets
                // "ghijk".
                if (!TextUtils.isEmpty(iconData)) {
                    if ("#".equals(iconData)) {//仅展示首页喇叭
                        if (ivADHint != null && ivADHintText != null) {
                            ivADHint.setVisibility(View.VISIBLE);
                            ivADHintText.setVisibility(View.GONE);
                        }
                    } else {
                        int index = iconData.indexOf("#");
                        if (index > 5 && index < iconData.length() - 5) {
                            String url_img = iconData.substring(0, index);
                            String url_gif = iconData.substring(index + 1, iconData.length());
                            if (ivADHint != null && ivADHintText != null) {
                                ivADHintText.setVisibility(View.VISIBLE);
                                ivADHint.setVisibility(View.VISIBLE);
                                Glide.with(m_MainActivity).load(url_img).into(ivADHint);
                                Glide.with(m_MainActivity).load(url_gif).into(ivADHintText);
                            }
                        }
                    }
                }
                break;
            case 1630: // 支付弹框返回键是否可用
                // m_lParam1 == 1 disables the pay dialog's back button, and any other value
                // enables it.
                if (m_DialogPay != null) {
                    if (info.m_lParam1 == 1) {
                        m_DialogPay.setButtonBackEnable(false);
                    } else {
                        m_DialogPay.setButtonBackEnable(true);
                    }
                }
                break;

            case 587: //商户自己加的额外信息
                // The text is parsed as a JSON object. If the raw string contains CUSTOMUSEKEY,
                // each entry of that object is stored through setOtherData with its value as a
                // string. A parse error, a null text, or a non-object or non-primitive value is
                // caught and logged, and entries stored before the error are kept.
                String s = info.m_lParam4;
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(s).getAsJsonObject();
                    if (s.contains("CUSTOMUSEKEY")) {
                        JsonObject objBd = obj.get("CUSTOMUSEKEY").getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entries = objBd.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            String key = entry.getKey();
                            JsonElement value = entry.getValue();
                            TcnShareUseData.getInstance().setOtherData(key, value.getAsString());
                        }
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerDebug("ComponentController", "ShopUIBase", "ServerServiceHandler", "QR_CODE_GENERATED_CUSTOM_USEKEY: " + e.toString());
                }
                break;
            case 2005://支付宝正在请求刷脸
                // Only with the pay dialog showing: face paying is flagged, and any queued 2006 is
                // removed before a new one is queued with a 20000 delay, so at most one timeout is
                // pending.
                if (null != m_DialogPay) {
                    if (m_DialogPay.isShowing()) {
                        TcnVendIF.getInstance().setFacePaying(true);
                        isOeanFaceALiStaus = true;
                        TcnVendIF.getInstance().removeMsgToUI(2006);
                        TcnVendIF.getInstance().sendMsgToUIDelay(2006, 1, 1, 1, 20000, "刷脸调用异常");
                    }
                }
                break;
            case 2006://刷脸调用异常
                // Reached from the delayed message of event 2005 or from the controller: the text
                // in m_lParam4 is shown, and a showing pay dialog is closed.
                TcnUtilityUI.getToast(m_MainActivity,info.m_lParam4);
                if (m_DialogPay != null && m_DialogPay.isShowing()) {
                    m_DialogPay.dismiss();

                }
                break;
            case 2008://关闭支付宝刷脸调用
                // Clears the flag that event 2005 sets.
                isOeanFaceALiStaus = false;
                break;
            case 1450: {//开门成功
                // Door open and close results only show a toast.
                TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.door_open_success));
            }
            break;
            case 1451: {//关门成功
                TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.door_close_success));
            }
            break;
            default:
                break;
        }
    }

    /**
     *
     * @param hintStatus 是否显示补货中提示
     */
    public void replenishWithOnekey(int hintStatus){
        // Nothing happens while no restock dialog exists. Value 17 shows it, 18 dismisses it, and
        // any other value is ignored.
        if (m_RestockWithOnekey == null) {
            return;
        }

        if (hintStatus == 17) {
            m_RestockWithOnekey.show();
        } else if ((hintStatus == 18)) {
            m_RestockWithOnekey.dismiss();
        }
    }

  /**
   * A new full-screen product dialog with no dim is built and shown on every call. The previous
   * one is dismissed first.
   */
  public void wmProduct(int type,String balance, String par_price) {
      if (wmProductDialog != null) {
          wmProductDialog.dismiss();
      }
      wmProductDialog=new WmProductDialog(m_MainActivity,type,balance,par_price);

      // The window is made full screen with dimAmount 0, so the screen behind is not darkened.
      // These attributes are set before show.
      Window window = wmProductDialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.dimAmount = 0f;
      window.setAttributes(params);

      wmProductDialog.show();

  }
    public void wmePromptDialog() {
        // Same pattern as wmProduct: an existing prompt is dismissed, and a new full-screen prompt
        // with no dim replaces the field and is shown.
        if (wmSwipePromptDialog != null) {
            wmSwipePromptDialog.dismiss();
        }
        wmSwipePromptDialog=new WmSwipePromptDialog(m_MainActivity);

        Window window = wmSwipePromptDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setAttributes(params);
        wmSwipePromptDialog.show();

    }

    private RestockWithOnekey m_RestockWithOnekey = null;//一键补货
    RefundCoinDialog mRefundCoinDialog;//颜值屏弹框退币
    SwipePromptDialog mSwipePromptDialog;//颜值屏弹框刷脸
    private boolean isOeanFaceALiStaus = false;//是否操作支付宝刷脸 需要唤起UI


// ---------------------------------------------------------------------------------------------

    /**
     * 初始化标题栏信息
     */
    protected void initTitleBar() {
        // Skipped when the layout has no machine-ID view; otherwise the tip string is followed by
        // the stored machine ID.
        if (m_main_machine_id == null) {
            return;
        }
        //显示机器ID
        m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // The function bar is hidden only when the text advert is there and shopping is off.
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.VISIBLE);
            if (!TcnShareUseData.getInstance().isShowShopping() && m_function_bar_layout != null) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
        }
        // Runs whether or not the text advert exists, so advert type 1 is set on every initView.
        hideMediaAd();
    }

    /**
     * 初始化字幕广告
     */
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {
            // The stored advert text goes to the caption view only when the layout has one.
            m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    /**
     * 销售日期控制，onCreate 中创建一次
     */
    protected void initSellDate() {
        // Builds the controller only once, so repeated calls keep the same instance.
        if (sellDateController == null) {
            sellDateController = new SellDateController();
        }
    }

    /**
     * 按返回键：关闭退币和刷脸提示弹框
     */
    public void keyClickBack() {
        // Closes the refund dialog and both swipe prompts; the product dialog is not touched here,
        // unlike event 323.
        if (mRefundCoinDialog != null) {
            mRefundCoinDialog.dismiss();
        }
        if (mSwipePromptDialog != null) {
            mSwipePromptDialog.dismiss();
        }
        if (wmSwipePromptDialog != null) {
            wmSwipePromptDialog.dismiss();
        }
    }

    /**
     * 刷新UI
     */
    public void refreshUI() {
        // The fragment is refreshed only while it is attached, so a detached fragment is skipped.
        if (m_fragmentSelection != null && m_fragmentSelection.isAdded()) {
            m_fragmentSelection.refresh();
        }
    }

    /**
     * 投币动画; the screens with a coin view draw it.
     */
    public void showAnimate() {

    }

    /**
     * 设置购物提示图; the screens with a pay-flow image set it.
     */
    protected void setBitmapGouwu() {

    }

    /**
     * 置换背景
     */
    public void setBackgroundBitmap() {
        // Changes the goods layout only when both a stored bitmap and the layout exist; otherwise
        // the background stays as it is.
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null && m_GoodsLayout != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 快速设置向导
     */
    protected void showQuickSetupGuide() {
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_main_machine_id != null) {
                // Shown after the current work in the UI queue; created once and reused.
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
    }

    /**
     * 皮肤语言的字符串
     */
    public String getSkString(int id) {
        // Looks the string up through SkinUtil with the host activity, so the result follows the
        // current skin language.
        return SkinUtil.getSkinString(m_MainActivity, id);
    }

    /**
     * 关闭退币提示弹框
     */
    public void closeTipsDialog() {
        // Only dismisses; the refund dialog is kept for reuse by events 315 and 316.
        if (mRefundCoinDialog != null) {
            mRefundCoinDialog.dismiss();
        }
    }

    /**
     * 取货提示
     */
    protected void showTakeTips() {
        // A showing dialog is closed, and a new one with the pick-up text is built on every call.
        if (tipsCommitDialog != null && tipsCommitDialog.isShowing()) {
            tipsCommitDialog.dismiss();
        }
        tipsCommitDialog = new TipsCommitDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_cmx_pick));
        tipsCommitDialog.show();
    }

    /**
     * The loading dialog is reused with the new title and content, shown for showTime seconds.
     */
    protected void showLoadingDialog(String title, String content, int showTime) {
        // The constructor texts are overwritten at once by setContent and setNewTitle, so a reused
        // dialog and a new one end up the same.
        if (m_LoadingDialog == null) {
            m_LoadingDialog = new LoadingDialog(m_MainActivity, title, content);
        }
        m_LoadingDialog.setContent(content);
        m_LoadingDialog.setNewTitle(title);
        m_LoadingDialog.setShowTime(showTime);
        m_LoadingDialog.show();
    }

    // 弹出窗显示监听事件
    protected void showDialogInterface() {
        // Scroll stops only when the goods fragment exists, is not hidden and is visible.
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.cancelScrollTimerTask();
        }
    }

    // 弹窗消失监听事件
    protected void dismissDialogInterface() {
        if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
            // startScrollTimer(10000) restarts the goods scroll under the same visibility test as
            // showDialogInterface.
            m_fragmentSelection.startScrollTimer(10000);
        }
        if (TcnShareUseData.getInstance().isShowScreenProtect()) {
            // With screen protect on, reqShowOrHideAdMedia(1) is sent on every dismissal.
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
    }

    /**
     * 显示刷脸购物车支付弹框: the pay dialog that exists is shown; the cart screens create it.
     */
    protected void showFaceCarDialog(int type) {
        // Nothing is shown when no pay dialog has been assigned; type is not read here.
        if (m_DialogPay != null) {
            m_DialogPay.show();
        }
    }

    /**
     * 广告处理: with a pay dialog up the media advert is hidden, otherwise the standby advert
     * starts and the goods stop scrolling.
     */
    public void showMediaDeal() {
        // While a pay dialog is up, reqShowOrHideAdMedia(1) is sent. Otherwise
        // setStandbyAdvert(true) runs, the visible goods list stops scrolling, and the screen
        // advert is marked as showing.
        if (UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        } else {
            setStandbyAdvert(true);
            if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()) {
                m_fragmentSelection.cancelScrollTimerTask();
            }
            UICommon.getInstance().setScreenAdvertShow(true);
        }
    }

    /**
     * 刷新信号显示
     */
    protected void refreshSignalText() {
        // Looked up on every call, so layouts without a signal view are skipped.
        SignalView signalView = (SignalView) m_MainActivity.findViewById(R.id.signalView);
        if (signalView != null) {
            signalView.refreshText();
        }
    }

    /**
     * The wm screens' machine info; the other screens have none to update.
     */
    public void updateWmInfo() {

    }

    /**
     * 出货失败，不走YsPay退款 (shipFail makes none here either).
     */
    protected void shipFail2(VendEventInfo info) {
        // Delegates straight to shipFail with the same event.
        shipFail(info);
    }

    /**
     * Offline WeChat face result 2006: the message is shown and the pay dialog closes.
     */
    public void onMessageEvent(WxFaceOffLineEvent event) {
        // Events without info or with another m_lParam1 are ignored. The toast is skipped for
        // empty text, but the pay dialog is still closed.
        if (event.getVendEventInfo() != null && event.getVendEventInfo().m_lParam1 == 2006) {
            if (!TextUtils.isEmpty(event.getVendEventInfo().m_lParam4)) {
                TcnUtilityUI.getToast(m_MainActivity, event.getVendEventInfo().m_lParam4);
            }
            if (m_DialogPay != null) {
                m_DialogPay.dismiss();
            }
        }
    }

}
