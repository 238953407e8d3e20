/*
 * Modal payment dialog for one vending slot. It shows the product, price and stock, lets the buyer
 * pay by scan code, card terminal or inserted cash, and passes the chosen payment to YsPayUtils or
 * a ship request to TcnVendIF. show() resets state, fills the product views and starts a worker
 * task that reads the configured payment methods, sorts them and picks the tabs and the scan mode;
 * the main-thread handler then builds the tabs and opens the first one. Results arrive later
 * through the registered VendListener, keyed by event ID. Flags shared between click handlers and
 * those events block duplicate requests and over-fast switching; dismiss() cancels the payment and
 * closes the trade.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.cpt_pay.yspay.PayMapType;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.wm.dialog.ipay88.YspayAdapter;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dialog implements OnClickListener itself, so one onClick routes the close, cash, cart and
 * card-cancel buttons by view id. The payment tabs get a separate listener built in
 * initPayTypeTab.
 */
public class DialogYsPay extends DialogBase implements View.OnClickListener {
    private static final String TAG = "DialogYsPay";
    /**
     * Scan modes held in ipay88Type: 0 means no scan mode was found, 1 means the buyer scans a
     * code shown on screen, 2 means the machine scans the buyer's code, and 3 means both. initData
     * derives the mode from each scan method's scanType; showPayType and the reverse-scan event
     * branch on it.
     */
    public static final int IPAY88_PAYTYPE_0_CLOSE = 0;
    public static final int IPAY88_PAYTYPE_1_PHONE = 1;
    public static final int IPAY88_PAYTYPE_2_MACHINE = 2;
    public static final int IPAY88_PAYTYPE_3_BOTH = 3;
    /**
     * Set to true each time the scan tab opens, so showPayType always takes the ipay88 panel
     * branch.
     */
    private boolean ipay88OpenFlag = false;
    /**
     * Rebuilt by initData on every load; it starts at 0 and is raised to 1, 2 or 3 as scan methods
     * are read.
     */
    int ipay88Type = IPAY88_PAYTYPE_0_CLOSE;

    /**
     * Message code posted by the load thread once initData has finished; the main-looper handler
     * reacts to it by running initPayTypeTab.
     */
    public static final int UPDATRE_VIEWS = 2021;
    /**
     * Scan-code entries (pay method type "0"), one per sub-method when a method has sub-methods.
     * filterList replaces this list on each load, and the scan adapters show it.
     */
    private List<Temptype> list;
    /**
     * Card-terminal entries (pay method type "1"), built the same way as list. Its size decides
     * whether the card tab shows a picker (more than one entry) or starts a card request straight
     * away (exactly one).
     */
    private List<Temptype> cardPayList;
    private Temptype selectedType;//单ipay88 单类型下 选择的类型
    private static final int MAX_SELECT_TIME = 10;//秒
    /**
     * Set only after reqCardPay accepts a request, so later cancels target the terminal that was
     * really asked; onClick and showPayType read its parent pay method to pick the cancel call.
     */
    private Temptype mCardTempType;//当前正在使用刷卡支付的类型
    private ConstraintLayout clAll;
    private FrameLayout flPayAmin;
    private ImageView ivCardClose;
    private AppCompatTextView tvYspayTips,tvYspaytipsBoth;
    //卡通支付方式
    private LinearLayout iccard_layout;

    /**
     * One adapter per list view: the card picker and the three scan-mode layouts. Click handlers
     * read mList back from their own adapter to update the selected flags.
     */
    YspayAdapter mAdapterCardWays;
    YspayAdapter mAdapterUI8Typ1;
    YspayAdapter mAdapterUI8Typ2;
    YspayAdapter mAdapterUI8Typ3;
    private RecyclerView clCardPayWays;
    /**==========================    ipay88 部分      ==========================        **/
    private ConstraintLayout cl_ipay88;
    private ConstraintLayout cl_ipay88_phone_qrcode;
    private ConstraintLayout cl_ipay88_one_type_center;
    private ConstraintLayout cl_ipay88_phone_one_type_scan_bottom,cl_ipay88_phone;
    private AutoPollRecyclerView recycler_one_type_phone_scan;
    private TextView tv_ipay88_one_type_phone_scan_code;
    private TextView text_ipay88_one_type_bottom;
    private ImageView iv_ipay88_one_type_phone_scan_code;
    private ImageView iv_ipay88_one_type_machinery_gif_demo;
    private TextView text_ipay88_phone_corner;
    private TextView text_ipay88_phone_title;
    private AutoPollRecyclerView recycler_ipay88_phone_title;
    private ImageView iv_ipay88_machinery_gif_demo;
    private TextView text_ipay88_machinery_corner;
    private TextView text_ipay88_machinery_title;
    private ConstraintLayout cl_ipay88_machinery;
    private ConstraintLayout cl_ipay88_phone_both_machinery;
    private TextView text_ipay88_phone_qrcode_title;
    private TextView tv_ipay88_one_type_title;
    private TextView tv_ipay88_one_type_pay_tip;
    private ImageView iv_ipay88_phone_qrcode_close;
    private ImageView iv_ipay88_phone_qrcode;
    private ImageView iv_ipay88_phone_qrcode_loading;
    private ImageView iv_ipay88_phone_pay_logo;
    //一体机扫码
    private ConstraintLayout cl_ipay88_one_type;
    private TextView tv_iccard_pay_tip;
    private TextView text_iccard_pay_tip;
    private ImageView iv_pay_type_swip_gif_demo;
    //二维码
    private TextView tv_qrcode_title;
    private TextView text_qrcode_pay_tip;
    private TextView tv_qrcode_pay_tip;
    private LinearLayout cash_layout;
    /**=====================================================================    **/
    private ConstraintLayout qrcode_layout;
    private TextView key_board_back;

    private TextView pay_title;
    private LinearLayout cash_goods_total_layout;
    private TextView goods_slot_no_title;//货道号
    private TextView goods_slot_stock_title;//货道存货
    private TextView cash_balance_text_title;//现金余额
    private TextView cash_goods_total_price_title;//商品总价
    private TextView iccard_title;

    private TextView pay_goods_content_hint; //内容描述
    private TextView pay_goods_content;//内容描述数据
    private TextView qr_code_scan_pay_text;
    private RelativeLayout qr_code_relayout;
    private RelativeLayout qr_code2_relayout;
    private ImageView goods_image;
    private ImageView iv_loading;
    private ImageView pay_loading_wx;
    private ImageView pay_loading2_wx;
    private TextView tv_payloading;
    private ImageView iv_close;
    private RelativeLayout view_load;
    private TextView goods_name;
    private TextView goods_slot_no;
    private TextView goods_slot_stock;
    private TextView goods_price;
    private TcnImageView pay_qrcode_wx;
    private TcnImageView pay_qrcode2_wx = null;
    private TextView pay_qrcode_text;
    private TextView pay_qrcode2_text;
    private RotateAnimation m_AnimLoad;
    private LinearLayout pay_type_iccard;
    //扫码 选中
    private LinearLayout pay_type_qrcode;
    private LinearLayout pay_type_cash;
    private TextView qrcode_text;
    private TextView cash_text;
    private TextView iccard_text;
    private LinearLayout cash_balance_layout;
    private TextView iccard_balance_text;
    private ImageView cash_iamge_hint;
    private TextView cash_textview;
    //现金支付 余额状态下的
    private LinearLayout cash_balance_btn_layout;
    private TextView cash_balance_text;
    private TextView cash_goods_total_price;
    private Button cash_balance_cancle;
    private Button cash_balance_shopping;
    private OnDialogAddCarListener addCarListener;
    private TextView addCartBtn;

    private BigDecimal balance = null;// 现金余额
    private String slotHint3;
    private int mType = 0;
    /**
     * Stored by the first constructor only; the shown code does not read it.
     */
    private boolean isFanScan = false;
    private String mFansao = "";
    /**
     * Set from the constructor argument and reset to the configured pay time in show(), so the
     * constructor value does not survive a show.
     */
    public int timeScond_T = 0;
    private String payHint1;//余额
    private String payHint2;//返回
    private String payHint3;
    private String payHint4;//投币中
    private String payHint5;
    private String payHint6;
    private String payHint8;
    private String payHint9;
    private String payHint10 = "";//加入购物车

    private Animation m_AnimGoods = null;
    private RelativeLayout pay_qrcode_load_layout_wx = null;
    /**
     * One slot per tab position, each 0 or a pay kind: 1 scan, 2 card, 3 cash. initData fills the
     * slots in sorted order, show() clears them, and initPayTypeTab turns them into tab labels and
     * tags.
     */
    private int[] arr = new int[]{0, 0, 0};
    /**
     * Parallel to arr by position. Index 0 is the qrcode widget, 1 the iccard widget and 2 the
     * cash widget, whatever kind arr puts there.
     */
    private TextView[] tabs = new TextView[3];
    private LinearLayout[] tabLins = new LinearLayout[3];
    /**
     * Filled by initTextSize with each title view that exists, keyed by its field name.
     */
    private HashMap<String, TextView> hashMap = new HashMap<>();
    /**
     * Nothing here creates a MyCountTime; event 19 only cancels it when one is set.
     */
    MyCountTime countTime;

    public void setSettlePriceIListener(SettlePriceI settlePriceI) {
        this.settlePriceI = settlePriceI;
    }

    /**
     * Stored by setSettlePriceIListener; the shown code does not call it.
     */
    private SettlePriceI settlePriceI;

    public interface SettlePriceI {
        void totalPrice(int s, BigDecimal p);
    }

    /**
     * Passes the current refund permission to TcnVendIF when the trade ends; show() sets that
     * permission to true beforehand.
     */
    private void closeTrade() {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * TextView.setTextSize(float) uses scaled pixels, so every non-null view gets 20sp; null
     * entries are skipped because some layouts do not contain every view.
     */
    public void setTextListSize(TextView... list) {
        for (TextView v : list) {
            if (v != null) {
                v.setTextSize(20);
            }
        }
    }

    /**
     * Builds a local trade number from a yyMMddHHmmss timestamp plus a stored counter that stays
     * within 0..255. Example: stored 255 gives "...255" and saves 256; the next call sees 256 >
     * 0xff, uses 0 and saves 1. The counter is not zero-padded, so suffixes have one to three
     * digits.
     */
    public static String getTradeNoNew() {
        int water_num = TcnShareUseData.getInstance().getTradeNoWater();
        // A negative or corrupted stored value is also reset to 0, so the suffix never goes below
        // 0 or above 255.
        if (water_num > 0xff || water_num < 0) {
            water_num = 0x00;
        }

        TcnShareUseData.getInstance().setTradeNoWater(water_num + 1);
        String strOrderNoNew = TcnUtility.getTime("yyMMddHHmmss") + String.valueOf(water_num);

        return strOrderNoNew;
    }

    /**
     * Ship parameters for cash payment. Event 316 fills them from the controller; otherwise the
     * cash button fills them from the coil info and a new trade number, and clears them after a
     * successful ship.
     */
    private Coil_info mCoil_info = null;
    private WM_slot_info mWM_slot_info;
    private int slotNo = 0;
    private String shipMethod;
    private String amount;
    private String tradeNo = "";
    /**
     * Read and written only through its accessors and reset to true in show(); the shown code does
     * not act on it.
     */
    private boolean cancelNayax = true;

    public boolean isCancelNayax() {
        return cancelNayax;
    }

    public void setCancelNayax(boolean cancelNayax) {
        this.cancelNayax = cancelNayax;
    }

    /**
     * Shows the remaining seconds on the back key as, for example, "29s". It returns early before
     * init has set the context.
     */
    private void setPayTime(int paySecond) {
        if (m_context == null) {
            return;
        }
        if (key_board_back != null) {
            key_board_back.setText(paySecond + "s");
        }
    }

    /**
     * The overloaded arguments are stored as-is: isType goes to timeScond_T and fangfu to mType.
     * The listener is registered here as well as in show(). The product views are filled later, in
     * show(), not here.
     */
    public DialogYsPay(Context context, Coil_info info, int isType, int fangfu, boolean isFanScan, String fansaoJson) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mCoil_info = info;
        this.mType = fangfu;
        this.isFanScan = isFanScan;
        this.mFansao = fansaoJson;
        // May be null when the slot has no cabinet entry; configurationViews then falls back to
        // the coil's own name and content.
        mWM_slot_info = TcnVendIF.getCoilInfoByWmInfo(info.getCoil_id());//货柜
        m_context = context;
        this.timeScond_T = isType;
        TcnVendIF.getInstance().registerListener(m_vendListener);
        init(context);
    }

    /**
     * Takes the product from the controller's current selection instead of an argument and does
     * not register the listener; show() does that.
     */
    public DialogYsPay(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        mWM_slot_info = TcnVendIF.getCoilInfoByWmInfo(mCoil_info.getCoil_id());//货柜
        m_context = context;
        this.timeScond_T = TcnShareUseData.getInstance().getPayTime();
        init(context);
    }

    /**
     * Countdown whose tick writes the order-fail hint with the seconds left, cancels the cart-mode
     * card payment and dismisses once fewer than 6 seconds remain. Example: a 30 s timer on a 1 s
     * interval closes at the first tick that reads 5.
     */
    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 5999 ms counts as 5 seconds.
            int ss = (int) (millisUntilFinished / 1000);
            if (ss < 6) {
                tv_payloading.setText(payHint5 + ss + payHint6);
                cancelNayaxOnCartMode();
                dismiss();
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    // 处理返回结果。
    private VendListener m_vendListener = new VendListener();
    /**
     * Declared but not read in the shown code.
     */
    private List<VendEventInfo> lisVend = new ArrayList<VendEventInfo>();

    /**
     * Runs for every controller event while registered. Registration happens in show() and in the
     * first constructor; dismiss() removes it. The handler uses the event's m_lParam fields
     * differently for each ID.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo tcnVendEventID) {
            switch (tcnVendEventID.m_iEventID) {
                // Each of these event IDs leads to the same refresh of the cash balance display.
                case 14:
                case 49:
                case 78:
                case 79:
                case 80:
                case 310:
                case 311:
                case 312:
                case 324:
                    setBalance();
                    break;
                case 19:
                    if (countTime != null) {
                        countTime.cancel();
                    }
                    break;
                // Ignored unless YsPay info is switched on. Param1 of 1 means param4 holds text to
                // draw as a 300x300 QR code; otherwise a fixed placeholder image is shown.
                case 108:
                    if (!TcnShareUseData.getInstance().getYsPayInfo()) {
                        return;
                    }
                    pay_loading_wx.setVisibility(View.GONE);
                    if (tcnVendEventID.m_lParam1 == 1) {
                        Bitmap bitmap = QrCode.createQRImage(tcnVendEventID.m_lParam4, 300, 300, null);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                    break;
                case 192: // 反扫返回
                    TcnVendIF.getInstance().LoggerDebug(TAG, "反扫返回   " + tcnVendEventID.toString());
                    // Codes of 4 characters or fewer fall straight through to break without any
                    // toast.
                    if (!TextUtils.isEmpty(tcnVendEventID.m_lParam4) && tcnVendEventID.m_lParam4.length() > 4) {
                        // isScanned is true whenever a tab other than scan is selected, or while a
                        // request is already running, so a second scan cannot start a second
                        // payment.
                        if (isScanned) {
                            return;
                        }
                        // Drops scans within 2 seconds of the last accepted one. Example: accepted
                        // at t=10.0 s, another at 11.5 s differs by 1500 ms and is ignored.
                        if (System.currentTimeMillis() - qrTime < 2000) {
                            return;
                        }
                        // Only machine mode (2) or both (3) accept a scanned buyer code;
                        // uScanTempType is the method whose scanType was "1" or "2".
                        if (ipay88Type != IPAY88_PAYTYPE_1_PHONE && ipay88Type != IPAY88_PAYTYPE_0_CLOSE) {
                            if (uScanTempType == null) {
                                TcnUtilityUI.getToast(m_context, getContext().getString(R.string.cant_check_right_code));
                                return;
                            }
                            // Set before the request so that a repeat event during the payment is
                            // dropped; showPayType and the type-3 close button clear it again.
                            isScanned = true;
                            TcnLog.getInstance().LoggerInfo(TAG, TAG, "VendEvent", "反扫返回   :  " + tcnVendEventID.toString());
                            qrTime = System.currentTimeMillis();
                            TcnShareUseData.getInstance().setFanSacnQR(tcnVendEventID.m_lParam4);
                            TcnLog.getInstance().LoggerInfo(TAG, TAG, "VendEvent", "反扫返回222   :  " + TcnShareUseData.getInstance().getFanSacnQR());
                            // Mode 1 sends the scanned code as the last argument, unlike QR
                            // requests (mode 0) and card requests (mode 2).
                            YsPayUtils.getInstall().reqPay(mCoil_info, uScanTempType.getPayMethod(), null, 1, null, tcnVendEventID.m_lParam4);
                            showLoadingView(R.string.app_thepayment);
                            break;
                        }
                        TcnUtilityUI.getToast(m_context, getContext().getString(R.string.board_tip_not_support_temp));
                        return;
                    }
                    break;
                // Switches to the cash tab and stores the slot, ship method, amount and trade
                // number that the cash purchase button will ship with.
                case 316:
                    showPayType(2);
                    slotNo = tcnVendEventID.m_lParam1;
                    shipMethod = tcnVendEventID.m_lParam6;
                    amount = tcnVendEventID.m_lParam5;
                    tradeNo = tcnVendEventID.m_lParam7;
                    setBalance();
                    break;
                // The controller counts down in param1. Showing param1 - 1 means 30 is displayed
                // as "29s", and the dialog closes once param1 reaches 1 or less.
                case 851:
                    setPayTime(tcnVendEventID.m_lParam1 - 1);
                    if (tcnVendEventID.m_lParam1 <= 1) {
                        dismiss();
                    }
                    break;
                // Hint messages from the payment side. "Busy" is replaced by a localised string,
                // and isQueryingCode is cleared for any non-empty message so that tab switching is
                // allowed again.
                case 2200:
                    String hitMsg = tcnVendEventID.m_lParam4;
                    if(!TextUtils.isEmpty(hitMsg)){
                        if(hitMsg.equals("Busy")){
                            hitMsg = getContext().getString(R.string.app_card_isbusying);
                        }
                        TcnVendIF.getInstance().LoggerDebug(TAG,"提示信息(只有YSPay)   "+tcnVendEventID.m_lParam4);
                        // Kind 0 shows the error text in place of the code, but only when no code
                        // is on screen and a request is pending; kind 1 only stops the loading
                        // animation. Both stop the loader.
                        switch (tcnVendEventID.m_lParam1){
                            case 0 ://查询code出现异常
                                if(isQrCodeShowing == 0){
                                    if(isQueryingCode == 1){
                                        tv_qrcode_title.setVisibility(View.INVISIBLE);
                                        tv_ipay88_one_type_title.setVisibility(View.INVISIBLE);
                                        iv_ipay88_phone_qrcode_close.setVisibility(View.VISIBLE);
                                        tvYspayTips.setVisibility(View.VISIBLE);
                                        tvYspaytipsBoth.setVisibility(View.VISIBLE);
                                        tvYspayTips.setText(hitMsg);
                                        tvYspaytipsBoth.setText(hitMsg);
                                        iv_ipay88_one_type_phone_scan_code.setVisibility(View.INVISIBLE);
                                    }
                                }
                                stopAnimLoad();
                                break;
                            case 1 :
                                stopAnimLoad();
                                break;
                        }
                        isQueryingCode = 0;
                    }
                    break;
                // QR request result. Param1 of 1 or 2 carries the code in param4; any other value
                // shows the placeholder. The close icon is made visible in both cases so the buyer
                // can leave the code view.
                case 581:
                    TcnVendIF.getInstance().LoggerDebug(TAG,"请求二维码返回   "+tcnVendEventID+", ipay88type:  "+ipay88Type);
                    if (1 == tcnVendEventID.m_lParam1 || 2 == tcnVendEventID.m_lParam1) {
                        String qrcode = tcnVendEventID.m_lParam4;
                        Bitmap qrcodeBitmap = QrCode.createQRImage(qrcode, 300, 300, null);
                        // QrCode.createQRImage returns null for this payload in some cases; the
                        // payload is then decoded as a base64 image instead.
                        if(qrcodeBitmap == null){
                            qrcodeBitmap = QrCode.base64ToBitmap(qrcode,3000,3000);
                        }
                        //YS付
                        tv_qrcode_title.setVisibility(View.VISIBLE);//请打开xxx扫一扫
                        tv_ipay88_one_type_title.setVisibility(View.VISIBLE);
                        iv_ipay88_one_type_phone_scan_code.setVisibility(View.VISIBLE);//二维码窗口
                        iv_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                        tvYspayTips.setVisibility(View.INVISIBLE);
                        tvYspaytipsBoth.setVisibility(View.INVISIBLE);
                        // Marks the code as shown and the request as finished; kind 0 of event
                        // 2200 checks these flags before overwriting the view with an error.
                        isQrCodeShowing = 1;
                        isQueryingCode = 0;

                        // Only the view of the current mode gets the bitmap; in machine mode (2)
                        // no image is set.
                        if(ipay88Type == IPAY88_PAYTYPE_1_PHONE){
                            iv_ipay88_one_type_phone_scan_code.setImageBitmap(qrcodeBitmap);
                        }else if(ipay88Type == IPAY88_PAYTYPE_3_BOTH){
                            text_ipay88_phone_qrcode_title.setVisibility(View.VISIBLE);
                            Log.e(TAG,"VendEvent:11111111111 ");
                            iv_ipay88_phone_qrcode.setImageBitmap(qrcodeBitmap);
                        }
                    } else {
                        if(ipay88Type == IPAY88_PAYTYPE_1_PHONE){
                            iv_ipay88_one_type_phone_scan_code.setImageResource(R.mipmap.juy);
                        }else if(ipay88Type == IPAY88_PAYTYPE_3_BOTH){
                            iv_ipay88_phone_qrcode.setImageResource(R.mipmap.juy);
                        }
                    }

                    stopAnimLoad();

                    iv_ipay88_phone_qrcode_close.setVisibility(View.VISIBLE);
                    break;
                // Used only when the ipay88 flow is off. Param2 picks the target: 601 draws into
                // the first QR view, any other value into the second, and each loader spinner is
                // stopped and hidden first.
                case 586: // 二维码返回消息
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    Bitmap resultBitmap;
                    if (tcnVendEventID.m_lParam1 == 1) {
                        resultBitmap = QrCode.createQRImage(tcnVendEventID.m_lParam4, 300, 300, null);
                    } else {
                        resultBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.juy);
                    }
                    if (tcnVendEventID.m_lParam2 == 601) {
                        if (pay_loading_wx != null) {
                            pay_loading_wx.clearAnimation();
                        }
                        if (pay_loading_wx != null) {
                            pay_loading_wx.setVisibility(View.GONE);
                        }
                        pay_qrcode_wx.setImageBitmap(resultBitmap);
                    } else {
                        if (pay_loading2_wx != null) {
                            pay_loading2_wx.clearAnimation();
                        }
                        if (pay_loading2_wx != null) {
                            pay_loading2_wx.setVisibility(View.GONE);
                        }
                        pay_qrcode2_wx.setImageBitmap(resultBitmap);
                    }
                    break;
                // Param1 of 0 shows the new card balance from param4 after the balance label; 1
                // closes the dialog.
                case 463: // 余额改变
                    if (tcnVendEventID.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text.setText(payHint1 + tcnVendEventID.m_lParam4);
                        }
                    } else if (tcnVendEventID.m_lParam1 == 1) {
                        dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private boolean isCarPay = false;

    /**
     * Inflates the same layout whichever screen size is set. It sizes the window, caches every
     * view reference, and wires the fixed buttons and spinners. Later steps assume these fields
     * are set.
     */
    private void init(Context context) {
        m_context = context;
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            setContentView(View.inflate(m_context, R.layout.app_dialog_wm_ys_pay, null));
        } else {
            setContentView(View.inflate(m_context, R.layout.app_dialog_wm_ys_pay, null));
        }

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.drawable.app_bg_white_r20);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 19/20 of each screen side. Example: 1080x1920 pixels gives 1026x1824.
        lp.width = (int) ((double) getContext().getResources().getDisplayMetrics().widthPixels * 19.0 / 20.0); //设置宽度   (19.0 / 20.0)
        lp.height = (int) ((double) getContext().getResources().getDisplayMetrics().heightPixels * 19.0 / 20.0); //设置高度   (19.0 / 20.0)
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);

        // Not cancelable, so the system back key cannot close the dialog; onClick and the
        // countdown events close it.
        this.setCancelable(false);

        addCartBtn = (TextView) findViewById(R.id.addCartBtn);

        pay_title = (TextView) findViewById(R.id.pay_title);
        cash_balance_layout = (LinearLayout) findViewById(R.id.cash_balance_layout);

        cash_goods_total_layout = (LinearLayout) findViewById(R.id.cash_goods_total_layout);

        iccard_title = (TextView) findViewById(R.id.iccard_title);
        goods_slot_no_title = (TextView) findViewById(R.id.goods_slot_no_title);
        goods_slot_stock_title = (TextView) findViewById(R.id.goods_slot_stock_title);
        cash_balance_text_title = (TextView) findViewById(R.id.cash_balance_text_title);
        cash_goods_total_price_title = (TextView) findViewById(R.id.cash_goods_total_price_title);

        clAll = findViewById(R.id.clAll);

        slot_conten_layout = findViewById(R.id.slot_conten_layout);
        pay_goods_content_hint = (TextView) findViewById(R.id.pay_goods_content_hint);
        pay_goods_content = (TextView) findViewById(R.id.pay_goods_content);
        qr_code_scan_pay_text = (TextView) findViewById(R.id.qr_code_scan_pay_text);
        qr_code_relayout = (RelativeLayout) findViewById(R.id.qr_code_relayout);
        qr_code2_relayout = (RelativeLayout) findViewById(R.id.qr_code2_relayout);
        key_board_back = (TextView) findViewById(R.id.key_board_back);

        goods_image = (ImageView) findViewById(R.id.pay_goods_image);
        pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
        pay_loading2_wx = (ImageView) findViewById(R.id.pay_loading2_wx);

        goods_name = (TextView) findViewById(R.id.pay_goods_name);
        goods_slot_no = (TextView) findViewById(R.id.goods_slot_no);
        goods_slot_stock = (TextView) findViewById(R.id.goods_slot_stock);
        goods_price = (TextView) findViewById(R.id.pay_goods_price);
        pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
        pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);
        pay_qrcode2_wx = (TcnImageView) findViewById(R.id.pay_qrcode2_wx);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        pay_qrcode_text = (TextView) findViewById(R.id.pay_qrcode_text);
        pay_qrcode2_text = (TextView) findViewById(R.id.pay_qrcode2_text);

        pay_type_qrcode = (LinearLayout) findViewById(R.id.pay_type_qrcode);
        pay_type_cash = (LinearLayout) findViewById(R.id.pay_type_cash);
        pay_type_iccard = (LinearLayout) findViewById(R.id.pay_type_iccard);

        // tabLins and tabs list their widgets in the order qrcode, iccard, cash; arr and selectTab
        // rely on this position order.
        tabLins[0] = pay_type_qrcode;
        tabLins[1] = pay_type_iccard;
        tabLins[2] = pay_type_cash;

        qrcode_layout = (ConstraintLayout) findViewById(R.id.qrcode_layout);
        qrcode_text = (TextView) findViewById(R.id.qrcode_text);
        cash_text = (TextView) findViewById(R.id.cash_text);
        iccard_text = (TextView) findViewById(R.id.iccard_text);

        tabs[0] = qrcode_text;
        tabs[1] = iccard_text;
        tabs[2] = cash_text;

        cash_layout = (LinearLayout) findViewById(R.id.cash_layout);
        iccard_layout = (LinearLayout) findViewById(R.id.iccard_layout);
        iccard_balance_text = (TextView) findViewById(R.id.iccard_balance_text);
        cash_iamge_hint = (ImageView) findViewById(R.id.cash_iamge_hint);
        cash_textview = (TextView) findViewById(R.id.cash_textview);
        cash_balance_btn_layout = (LinearLayout) findViewById(R.id.cash_balance_btn_layout);
        cash_balance_text = (TextView) findViewById(R.id.cash_balance_text);
        cash_goods_total_price = (TextView) findViewById(R.id.cash_goods_total_price);
        cash_balance_cancle = (Button) findViewById(R.id.cash_balance_cancle);
        cash_balance_shopping = (Button) findViewById(R.id.cash_balance_shopping);

        view_load = (RelativeLayout) findViewById(R.id.view_load);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_payloading = (TextView) findViewById(R.id.tv_payloading);

        cl_ipay88 = (ConstraintLayout) findViewById(R.id.cl_ipay88);
        cl_ipay88_one_type = (ConstraintLayout) findViewById(R.id.cl_ipay88_one_type);//一体机扫码
        cl_ipay88_phone_both_machinery = (ConstraintLayout) findViewById(R.id.cl_ipay88_phone_both_machinery);
        cl_ipay88_machinery = (ConstraintLayout) findViewById(R.id.cl_ipay88_machinery);
        cl_ipay88_phone_qrcode = (ConstraintLayout) findViewById(R.id.cl_ipay88_phone_qrcode);
        cl_ipay88_one_type_center = (ConstraintLayout) findViewById(R.id.cl_ipay88_one_type_center);
        cl_ipay88_phone_one_type_scan_bottom = (ConstraintLayout) findViewById(R.id.cl_ipay88_phone_one_type_scan_bottom);
        cl_ipay88_phone = (ConstraintLayout) findViewById(R.id.cl_ipay88_phone);
        tv_ipay88_one_type_phone_scan_code = (TextView) findViewById(R.id.tv_ipay88_one_type_phone_scan_code);
        text_ipay88_one_type_bottom = (TextView) findViewById(R.id.text_ipay88_one_type_bottom);
        text_ipay88_phone_corner = (TextView) findViewById(R.id.text_ipay88_phone_corner);
        text_ipay88_phone_title = (TextView) findViewById(R.id.text_ipay88_phone_title);
        text_ipay88_machinery_corner = (TextView) findViewById(R.id.text_ipay88_machinery_corner);
        text_ipay88_machinery_title = (TextView) findViewById(R.id.text_ipay88_machinery_title);
        text_ipay88_phone_qrcode_title = (TextView) findViewById(R.id.text_ipay88_phone_qrcode_title);
        tv_ipay88_one_type_title = (TextView) findViewById(R.id.tv_ipay88_one_type_title);
        tv_ipay88_one_type_pay_tip = (TextView) findViewById(R.id.tv_ipay88_one_type_pay_tip);
        iv_ipay88_one_type_phone_scan_code = (ImageView) findViewById(R.id.iv_ipay88_one_type_phone_scan_code);
        iv_ipay88_one_type_machinery_gif_demo = (ImageView) findViewById(R.id.iv_ipay88_one_type_machinery_gif_demo);
        iv_ipay88_machinery_gif_demo = (ImageView) findViewById(R.id.iv_ipay88_machinery_gif_demo);
        iv_ipay88_phone_qrcode_close = (ImageView) findViewById(R.id.iv_ipay88_phone_qrcode_close);
        iv_ipay88_phone_qrcode = (ImageView) findViewById(R.id.iv_ipay88_phone_qrcode);
        iv_ipay88_phone_qrcode_loading = (ImageView) findViewById(R.id.iv_ipay88_phone_qrcode_loading);
        iv_ipay88_phone_pay_logo = (ImageView) findViewById(R.id.iv_ipay88_phone_pay_logo);

        // Both scan-mode lists use a three-column grid; the AutoPollRecyclerView is started by the
        // initRecyclerIpay88Type methods.
        recycler_one_type_phone_scan = (AutoPollRecyclerView) findViewById(R.id.recycler_one_type_phone_scan);
        recycler_one_type_phone_scan.setLayoutManager(new GridLayoutManager(m_context, 3));
        recycler_ipay88_phone_title = (AutoPollRecyclerView) findViewById(R.id.recycler_ipay88_phone_title);
        recycler_ipay88_phone_title.setLayoutManager(new GridLayoutManager(m_context, 3));

        text_iccard_pay_tip = (TextView) findViewById(R.id.text_iccard_pay_tip);
        tv_iccard_pay_tip = (TextView) findViewById(R.id.tv_iccard_pay_tip);
        iv_pay_type_swip_gif_demo = (ImageView) findViewById(R.id.iv_pay_type_swip_gif_demo);

        tv_qrcode_title = (TextView) findViewById(R.id.tv_qrcode_title);
        text_qrcode_pay_tip = (TextView) findViewById(R.id.text_qrcode_pay_tip);
        tv_qrcode_pay_tip = (TextView) findViewById(R.id.tv_qrcode_pay_tip);

        linear_qr = (View) findViewById(R.id.linear_qr);
        linear_card = (View) findViewById(R.id.linear_card);
        clCardPayWays = findViewById(R.id.clCardPayWays);
        clCardPayWays.setLayoutManager(new GridLayoutManager(m_context, 3));
        flPayAmin = findViewById(R.id.flPayAmin);
        ivCardClose = findViewById(R.id.ivCardClose);
        tvYspayTips = findViewById(R.id.tvYspayTips);
        tvYspaytipsBoth = findViewById(R.id.tvYspaytipsBoth);

        Log.e(TAG,"init: 11111111111111");
        // Clears both QR views so that no earlier code shows before a new one arrives.
        pay_qrcode_wx.setImageBitmap(null);
        pay_qrcode2_wx.setImageBitmap(null);
        initAnim(m_context);
        key_board_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // All three spinners share one RotateAnimation instance, so cancelling it in stopAnimLoad
        // stops all of them.
        iv_loading.startAnimation(m_AnimLoad);
        pay_loading_wx.startAnimation(m_AnimLoad);
        pay_loading2_wx.startAnimation(m_AnimLoad);
        addCartBtn.setOnClickListener(this);
        cash_balance_cancle.setOnClickListener(this);
        cash_balance_shopping.setOnClickListener(this);
        ivCardClose.setOnClickListener(this);
    }

    /**
     * Fills the product area, preferring the cabinet entry's name and content over the coil's. It
     * then sets price, slot number and stock, and starts the background load of payment methods,
     * so it must run after mCoil_info is set.
     */
    private void configurationViews() {
        if (cash_goods_total_price != null) {
            cash_goods_total_price.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
        }
        if (goods_image != null) {
            Glide.with(m_context).load(mCoil_info.getImg_url()).placeholder(R.mipmap.empty).into(goods_image);
        }
        if (slot_conten_layout != null) {
            slot_conten_layout.setVisibility(View.GONE);
        }
        // Without a cabinet entry, the content row is shown only when the coil has content text.
        if (mWM_slot_info == null) {
            if (!TextUtils.isEmpty(mCoil_info.getContent())) {
                if (slot_conten_layout != null) {
                    slot_conten_layout.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mCoil_info.getContent());
                }
            } else {
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.GONE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.GONE);
                }
            }
            if (goods_name != null) {
                goods_name.setText(mCoil_info.getPar_name());
            }
        } else {
            // An empty cabinet name falls back to the coil's name, so the name view is never left
            // blank because of an empty entry.
            if (TextUtils.isEmpty(mWM_slot_info.getName())) {
                if (goods_name != null) {
                    goods_name.setText(mCoil_info.getPar_name());
                }
            } else {
                if (goods_name != null) {
                    goods_name.setText(mWM_slot_info.getName());
                }
            }

            if (TextUtils.isEmpty(mWM_slot_info.getContent())) {
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.GONE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.GONE);
                }
            } else {
                if (slot_conten_layout != null) {
                    slot_conten_layout.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mWM_slot_info.getContent());
                }
            }
        }

        // Price goes through getShowPrice, the same formatting the tabs and cash total use.
        if (goods_price != null) {
            goods_price.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
        }
        if (goods_slot_no != null) {
            goods_slot_no.setText(String.valueOf(mCoil_info.getCoil_id()));
        }
        if (goods_slot_stock != null) {
            goods_slot_stock.setText("" + mCoil_info.getExtant_quantity());
        }

        initTextSize();
        tv_payloading.setTextColor(m_context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

        // Runs last, so the payment tabs are built only after the product views are filled.
        startLoadDataThread();
    }

    /**
     * Indexes the title views in hashMap. For any language other than the one checked, it sets
     * fixed sizes: 20sp for the list, then 30sp for title and loader, 25sp for the name and 20sp
     * for the cash buttons.
     */
    private void initTextSize() {
        if (pay_title != null) hashMap.put("pay_title", pay_title);
        if (goods_slot_no_title != null) hashMap.put("goods_slot_no_title", goods_slot_no_title);
        if (goods_slot_stock_title != null) hashMap.put("goods_slot_stock_title", goods_slot_stock_title);
        if (pay_goods_content_hint != null) hashMap.put("pay_goods_content_hint", pay_goods_content_hint);
        if (qrcode_text != null) hashMap.put("qrcode_text", qrcode_text);
        if (cash_text != null) hashMap.put("cash_text", cash_text);
        if (iccard_text != null) hashMap.put("iccard_text", iccard_text);
        if (qr_code_scan_pay_text != null) hashMap.put("qr_code_scan_pay_text", qr_code_scan_pay_text);
        if (cash_textview != null) hashMap.put("cash_textview", cash_textview);
        if (cash_balance_text_title != null) hashMap.put("cash_balance_text_title", cash_balance_text_title);
        if (cash_goods_total_price_title != null) hashMap.put("cash_goods_total_price_title", cash_goods_total_price_title);
        if (iccard_title != null) hashMap.put("iccard_title", iccard_title);
        if (tv_payloading != null) hashMap.put("tv_payloading", tv_payloading);

        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {//如果不是中文，所有的文字都要动态显示全。
            tv_payloading.setTextSize(30);
            setTextListSize(goods_name, goods_slot_no, goods_price, pay_qrcode_text, pay_qrcode2_text,
                    goods_slot_stock, pay_goods_content_hint, pay_goods_content, qrcode_text, cash_text,
                    iccard_text, cash_textview, cash_balance_text, iccard_balance_text,
                    cash_goods_total_price, iccard_title, goods_slot_no_title, goods_slot_stock_title,
                    cash_balance_text_title, cash_goods_total_price_title, pay_goods_content, pay_title, qr_code_scan_pay_text, addCartBtn);
            pay_title.setTextSize(30);
            goods_name.setTextSize(25);
            cash_balance_cancle.setTextSize(20);
            cash_balance_shopping.setTextSize(20);
        }
    }

    /**
     * These hold tab positions, not pay kinds: initPayTypeTab opens the first one, two or three
     * positions by count. showPayType reads visibility from the views instead of these fields.
     */
    private boolean openQrcodeFlag = false;
    private boolean openCashFlag = false;
    private boolean openCardFlag = false;

    /**
     * Runs on the main thread after initData. It shows the whole dialog, restarts the countdown,
     * labels the tabs from arr, hides unused positions, sets the enabled state and opens the first
     * tab. It reads cardPayList, so filterList must already have run.
     */
    private void initPayTypeTab() {
        clAll.setVisibility(View.VISIBLE);
        int paySecond = TcnShareUseData.getInstance().getPayTime();
        TcnVendIF.getInstance().reqTimeCount(paySecond);
        // Counts non-zero arr slots. Because initData fills slots in order, the used slots are
        // always the leading positions.
        int tabCount = 0;

        openQrcodeFlag = false;
        openCashFlag = false;
        openCardFlag = false;
        boolean cardPass = false;
        // Each tab's tag holds the number showPayType expects, so one listener serves every
        // position; fast repeat taps are dropped.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick initPayTypeTab");
                    return;
                }
                showPayType((int) v.getTag());
            }
        };
        // arr: 1扫码 2刷卡 3现金；tag: 1扫码 2现金 3刷卡
        for (int i = 0; i < arr.length; i++) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "算出的数组： arr  " + i + "  :  " + arr[i]);
            if (arr[i] > 0) {
                TextView tv = tabs[i];
                LinearLayout ll = tabLins[i];
                ++tabCount;
                // Label and tag differ for card and cash: arr value 2 (card) tags 3, and arr value
                // 3 (cash) tags 2. Example: arr {2,1,0} makes position 0 "swipe" with tag 3 and
                // position 1 "scan" with tag 1.
                switch (arr[i]) {
                    case 1:
                        tv.setText(R.string.background_scancode);
                        tv.setOnClickListener(listener);
                        ll.setOnClickListener(listener);
                        tv.setTag(1);
                        ll.setTag(1);
                        break;
                    case 2:
                        cardPass = true;
                        tv.setText(R.string.background_swipe);
                        tv.setOnClickListener(listener);
                        ll.setOnClickListener(listener);
                        tv.setTag(3);
                        ll.setTag(3);
                        break;
                    case 3:
                        tv.setText(R.string.background_cash);
                        tv.setOnClickListener(listener);
                        ll.setOnClickListener(listener);
                        tv.setTag(2);
                        ll.setTag(2);
                        break;
                }
            }
        }
        //支付项目多个时候 第一个支付要默认选中
        int selectTab = 0;

        //控制显示隐藏
        switch (tabCount) {
            // Visibility follows position count. With two kinds, positions 0 and 1 (qrcode and
            // iccard widgets) show, whichever kinds arr put there.
            case 1://只有一个支付项
                openQrcodeFlag = true;
                break;
            case 2://有两个支付项
                openQrcodeFlag = true;
                openCardFlag = true;
                break;
            case 3://有三个支付项
                openQrcodeFlag = true;
                openCashFlag = true;
                openCardFlag = true;
                break;
        }
        if (openQrcodeFlag) {
            pay_type_qrcode.setVisibility(View.VISIBLE);
        } else {
            pay_type_qrcode.setVisibility(View.GONE);
        }

        if (openCashFlag) {
            pay_type_cash.setVisibility(View.VISIBLE);
        } else {
            pay_type_cash.setVisibility(View.GONE);
        }

        if (openCardFlag) {
            pay_type_iccard.setVisibility(View.VISIBLE);
        } else {
            pay_type_iccard.setVisibility(View.GONE);
        }

        // The divider lines appear only when all three positions are visible.
        if (this.openQrcodeFlag && this.openCashFlag && this.openCardFlag) {
            linear_qr.setVisibility(View.VISIBLE);
            linear_card.setVisibility(View.VISIBLE);
        } else {
            linear_qr.setVisibility(View.GONE);
            linear_card.setVisibility(View.GONE);
        }

        // Set when the only kind is card and it has exactly one entry; this method never sets it
        // back to false.
        if (cardPass && tabCount <= 1 && cardPayList.size() == 1) {
            mOnlyOneCardPay = true;
        }
        // Tabs are enabled only when there is more than one; a single tab cannot be tapped.
        selectTab = tabCount > 1 ? 1 : 0;

        pay_type_qrcode.setEnabled(selectTab > 0);
        qrcode_text.setEnabled(selectTab > 0);

        pay_type_cash.setEnabled(selectTab > 0);
        cash_text.setEnabled(selectTab > 0);

        pay_type_iccard.setEnabled(selectTab > 0);
        iccard_text.setEnabled(selectTab > 0);

        // The first non-zero slot chooses the opening tab. Its value is mapped to showPayType's
        // numbering: 1 to 1 (scan), 2 to 3 (card), and anything else, including no slots, to 2
        // (cash).
        int firstType = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 0) {
                //选中项目，传值用
                firstType = arr[i];
                break;
            }
        }
        //显示被选中的tab 用，没有支付项时默认现金
        switch (firstType) {
            case 1:
                selectTab = 1;
                break;
            case 2:
                selectTab = 3;
                break;
            default:
                selectTab = 2;
                break;
        }
        showPayType(selectTab);
    }

    /**
     * Bound to the main looper, so initPayTypeTab touches views on the UI thread even though the
     * message comes from a pool thread. dismiss() removes any pending message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATRE_VIEWS) {
                initPayTypeTab();
            }
        }
    };

    /**
     * Runs on a pool thread. It reads all payment methods, sorts them, assigns pay kinds to arr
     * slots, derives ipay88Type and uScanTempType from scan settings, and splits the methods into
     * list and cardPayList. It touches no views.
     */
    private void initData() {
        ipay88Type = IPAY88_PAYTYPE_0_CLOSE;
        List<PayMapType> list = YsPayUtils.getInstall().getPayTotalInfo();
        // 按position排序
        Collections.sort(list, new Comparator<PayMapType>() {
            // Ascending position order. The subtraction assumes positions are small enough not to
            // overflow int.
            public int compare(PayMapType lhs, PayMapType rhs) {

                return lhs.getPosition() - rhs.getPosition();
            }
        });
        // Stops a kind from taking two slots. Example: types "1","0","1" fill arr as {2,1,0}, and
        // the second "1" finds kind 2 already in the set.
        Set<Integer> set = new HashSet<>();
        for (PayMapType bean : list) {
            int s = 0;
            // Method types outside "0".."2" give kind 0. Writing 0 into an empty slot changes
            // nothing, so they take no tab.
            switch (bean.getPayMethodType()) {
                case "0":
                    s = 1;
                    break;
                case "1":
                    s = 2;
                    break;
                case "2":
                    s = 3;
                    break;
            }
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == 0 && !set.contains(s)) {
                    arr[i] = s;
                    break;
                }
            }

            set.add(s);

            //判断扫码方式
            if (ipay88Type == IPAY88_PAYTYPE_3_BOTH) {
                // Once mode 3 is reached, the remaining methods still fill arr but are no longer
                // checked for scan type.
                continue;
            }
            if (bean.getPayMethodType().equals("0")) {//扫码支付
                String value = bean.getValue();
                // A value starting with "{" is read as a JSON map. Its scanType upgrades the mode:
                // phone plus machine, in either order, gives 3, and "2" gives 3 at once.
                if (!TextUtils.isEmpty(value) && value.startsWith("{")) {//去寻找Map，子支付方式
                    Gson gson = new Gson();
                    Map<String, String> temMap = gson.fromJson(value, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    // A JSON value without "scanType" yields null here, and a switch on a null
                    // String throws NullPointerException on the pool thread.
                    String scan_type = temMap.get("scanType");//0:正扫 1:反扫 2:两者都有
                    switch (scan_type) {
                        case "0":
                            if (ipay88Type == IPAY88_PAYTYPE_2_MACHINE) {
                                ipay88Type = IPAY88_PAYTYPE_3_BOTH;
                            } else if (ipay88Type == IPAY88_PAYTYPE_0_CLOSE) {
                                ipay88Type = IPAY88_PAYTYPE_1_PHONE;
                            }
                            break;
                        case "1":
                            uScanTempType = bean;
                            if (ipay88Type == IPAY88_PAYTYPE_1_PHONE) {
                                ipay88Type = IPAY88_PAYTYPE_3_BOTH;
                            } else if (ipay88Type == IPAY88_PAYTYPE_0_CLOSE) {
                                ipay88Type = IPAY88_PAYTYPE_2_MACHINE;
                            }
                            break;
                        case "2":
                            ipay88Type = IPAY88_PAYTYPE_3_BOTH;
                            uScanTempType = bean;
                            break;
                    }
                } else {//默认正扫
                    // A plain value is treated as phone scan, but only when openQrcodeFlag is
                    // true. That flag is still as initPayTypeTab left it on the previous load,
                    // because that method runs after this one.
                    if (openQrcodeFlag) {
                        ipay88Type = IPAY88_PAYTYPE_1_PHONE;
                    }
                }
            }
        }
        // Machine scanning needs the USB reader, so the card reader type setting is switched for
        // modes 2 and 3.
        if(ipay88Type == IPAY88_PAYTYPE_3_BOTH||ipay88Type == IPAY88_PAYTYPE_2_MACHINE){
            TcnShareUseData.getInstance().setICCardType("USB_READ");//设置为USB读卡模块
        }

        // Runs after the scan loop; it replaces list and cardPayList while the UI may still hold
        // the old lists.
        filterList(list);//放置到各个集合里面

    }

    /**
     * Posts UPDATRE_VIEWS after initData returns, so the UI step never sees a half-filled arr.
     */
    private void startLoadDataThread() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initData();
                handler.sendEmptyMessage(UPDATRE_VIEWS);
            }
        });
    }

    private void showLoadingView() {
        showLoadingView(0);
    }

    /**
     * A text id of 0 or below shows the default loading text. The animation is rebuilt when
     * dismiss() has cleared it, and the error tips are hidden while loading.
     */
    private void showLoadingView(int textId) {
        view_load.setVisibility(View.VISIBLE);
        if (m_AnimLoad == null) {
            initAnim(m_context);
        }
        tvYspayTips.setVisibility(View.GONE);
        tvYspaytipsBoth.setVisibility(View.GONE);
        iv_loading.startAnimation(m_AnimLoad);
        if (textId > 0) {
            tv_payloading.setText(textId);
        } else {
            tv_payloading.setText(R.string.app_ui_loading);
        }
    }

    private void dismissLoadingView() {
        view_load.setVisibility(View.GONE);
    }

    // 初始化动画效果
    private void initAnim(Context context) {
        // Endless 1.5 s linear spin around the view's centre.
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        m_AnimLoad.setDuration(1500); // 设置动画持续时间
        m_AnimLoad.setRepeatCount(Animation.INFINITE); // 设置重复次数
        m_AnimLoad.setRepeatMode(Animation.RESTART); // 设置重复模式 从头开始
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME); // 开始时间为第一帧渲染开始
        LinearInterpolator lin = new LinearInterpolator(); // 设置插值器
        m_AnimLoad.setInterpolator(lin);

        m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
    }

    /**
     * Cancels the shared spin, clears it from both QR loaders, hides the ipay88 loader and closes
     * the loading overlay; every null check allows calls after dismiss() or before init.
     */
    private void stopAnimLoad() {
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (pay_loading_wx != null) {
            pay_loading_wx.clearAnimation();
        }
        if (pay_loading2_wx != null) {
            pay_loading2_wx.clearAnimation();
        }
        if(iv_ipay88_phone_qrcode_loading != null){
            iv_ipay88_phone_qrcode_loading.clearAnimation();
            iv_ipay88_phone_qrcode_loading.setVisibility(View.GONE);
        }
        dismissLoadingView();
    }


    /**
     * Shows cash in the machine plus the temporary cash, or the coin hint when both are empty. The
     * whole block is hidden when cash payment is switched off.
     */
    @Override
    public void setBalance() {
        if (!TcnShareUseData.getInstance().isCashPayOpen()) {//未打开现金支付，就算机器有钱，也不显示
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.GONE);
            }
            return;
        }
        if (cash_balance_text != null) {
            String bsBalance = TcnVendIF.getInstance().getBalance();
            String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
            // Both balances empty means no money was inserted, so the total and buy buttons stay
            // hidden.
            if (TextUtils.isEmpty(bsBalance) && TextUtils.isEmpty(temporaryBsBalance)) {
                cash_iamge_hint.setVisibility(View.VISIBLE);
                cash_balance_layout.setVisibility(View.GONE);
                cash_goods_total_layout.setVisibility(View.GONE);
                cash_balance_btn_layout.setVisibility(View.GONE);
            } else {
                if (cash_balance_layout != null) {
                    cash_balance_layout.setVisibility(View.VISIBLE);
                }

                cash_goods_total_layout.setVisibility(View.VISIBLE);
                cash_balance_btn_layout.setVisibility(View.VISIBLE);
                cash_iamge_hint.setVisibility(View.GONE);
                // An empty balance counts as zero. Example: balance "1.50" and temporary "" give
                // total 1.50.
                BigDecimal bigDecimal_bs = new BigDecimal("0");
                if (!TextUtils.isEmpty(bsBalance)) {
                    bigDecimal_bs = new BigDecimal(bsBalance);
                }

                BigDecimal bigDecimal_bs_temporary = new BigDecimal("0");
                if (!TextUtils.isEmpty(temporaryBsBalance)) {
                    bigDecimal_bs_temporary = new BigDecimal(temporaryBsBalance);
                }
                BigDecimal bigDecimal_total = bigDecimal_bs.add(bigDecimal_bs_temporary);
                String totalprice = bigDecimal_total.toString();
                // Only an exact "0" result is replaced. getPricePoint then pads it to the
                // configured decimals, e.g. "0.00" for two places.
                if (totalprice.equals("0")) {
                    totalprice = getPricePoint();
                }

                cash_balance_text.setText(TcnVendIF.getInstance().getShowPrice(totalprice));
                // Only the machine balance is kept for the buy check; the temporary amount is
                // displayed but not counted.
                balance = bigDecimal_bs;
            }
        }
    }

    /**
     * Zero with 1, 2 or 3 decimal places; any other count returns "0".
     */
    private String getPricePoint() {
        String pricePoint = "0";
        int pricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        if (pricePointCount == 1) {
            pricePoint = "0.0";
        } else if (pricePointCount == 2) {
            pricePoint = "0.00";
        } else if (pricePointCount == 3) {
            pricePoint = "0.000";
        }
        return pricePoint;
    }

    /**
     * Time of the last accepted reverse scan, used for the 2-second gap in event 192.
     */
    private long qrTime = 0;

    /**
     * super.dismiss() runs first. The cleanup below runs only while the pay-showing flag is set,
     * and it clears that flag, so a second call closes the window but does nothing else.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        // Drops a pending tab build so that initPayTypeTab cannot run on a closed dialog.
        handler.removeMessages(UPDATRE_VIEWS);
        YsPayUtils.getInstall().cancelPay();
        UICommon.getInstance().setPayShow(false);
        stopAnimLoad();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Nulling the animations is safe because showLoadingView rebuilds them and stopAnimLoad
        // checks for null.
        m_AnimLoad = null;
        m_AnimGoods = null;
        cardCancelTime = 0;
        closeTrade();
    }

    /**
     * Resets per-purchase state, reloads the selected coil and hint strings, and marks the payment
     * as showing. configurationViews then starts the method load. clAll stays hidden until
     * initPayTypeTab shows it.
     */
    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Clears every tab slot so that initData refills arr from scratch; otherwise slots from
        // the last show would remain.
        Arrays.fill(arr, 0);
        currentType = 0;
        cancelNayax = true;
        timeScond_T = TcnShareUseData.getInstance().getPayTime();
        cardCancelTime = 0;
        // Blocks reverse-scan events until the scan tab is selected.
        isScanned = false;

        mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();

        setBalance();

        // 显示支付的界面。
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);

        // Strings are loaded here because the timer, toasts and cart button read them after
        // show().
        payHint1 = m_context.getString(R.string.ui_base_balance);
        payHint2 = m_context.getString(R.string.ui_base_back);
        payHint3 = m_context.getString(R.string.app_wm_new_slot_hint7);
        payHint4 = m_context.getString(R.string.please_continue_to_coin);
        payHint5 = m_context.getString(R.string.app_order_fail_01);
        payHint6 = m_context.getString(R.string.app_order_fail_02);
        payHint8 = m_context.getString(R.string.app_pm_hint16);
        payHint9 = m_context.getString(R.string.app_pm_hint17);
        payHint10 = m_context.getString(R.string.app_add_shopping_cart);
        slotHint3 = m_context.getString(R.string.app_slowclick);

        // Custom pay images are matched by "cash" or "card" in the file path. Without any, only
        // the card GIF falls back to a built-in animation.
        payImageInfo = TcnUtility.getPayImage();
        if (payImageInfo != null) {
            for (File file : payImageInfo) {
                if (file.exists()) {
                    if (file.toString().contains("cash")) {
                        if (cash_iamge_hint != null) {
                            Glide.with(m_context).load(file).into(cash_iamge_hint);
                        }
                    } else if (file.toString().contains("card")) {
                        if (iv_pay_type_swip_gif_demo != null) {
                            Glide.with(m_context).load(file).into(iv_pay_type_swip_gif_demo);
                        }
                    }
                }
            }
        } else {
            if (iv_pay_type_swip_gif_demo != null) {
                Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_swipe_card).into(iv_pay_type_swip_gif_demo);
            }
        }

        clAll.setVisibility(View.GONE);//重新刷新。加载UI
        addCartBtn.setVisibility(addCarListener != null ? View.VISIBLE : View.GONE);
        pay_title.setVisibility(addCarListener != null ? View.GONE : View.VISIBLE);

        // Sets the cart button text after configurationViews, which starts the background load of
        // payment methods.
        configurationViews();
        addCartBtn.setText(payHint10);

        // Starts the controller countdown and shows its starting value at once, before the first
        // event 851 arrives.
        int payTime = TcnShareUseData.getInstance().getPayTime();
        setPayTime(payTime);
        TcnVendIF.getInstance().reqTimeCount(payTime);
    }

    /**
     * Handles the fixed buttons. Payment tabs normally use initPayTypeTab's listener, but the tab
     * ids are also handled here.
     */
    @Override
    public void onClick(View v) {
        // In cart-pay mode a fast second tap only shows a toast. Both paths still cancel the
        // cart-mode card payment after the dismiss attempt.
        if (v.getId() == R.id.iv_close) {
            if (isCarPay) {
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_context, slotHint3);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
            //购物车挂机模式下取消Nayax支付
            cancelNayaxOnCartMode();

        } else if (v.getId() == R.id.pay_type_qrcode || v.getId() == R.id.qrcode_text) {
            showPayType(1);
        } else if (v.getId() == R.id.pay_type_cash || v.getId() == R.id.cash_text) {
            showPayType(2);
        } else if (v.getId() == R.id.pay_type_iccard || v.getId() == R.id.iccard_text) {
            showPayType(3);
        } else if (v.getId() == R.id.cash_balance_cancle) {//返回选择货道
            // With "no consumption, no refund" set, the buyer is told to spend first and no cancel
            // is sent; the dialog closes either way.
            if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                TcnUtilityUI.getToast(m_context, m_context.getString(R.string.spend_first_refund));
            } else {
                TcnVendIF.getInstance().reqSelectCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.cash_balance_shopping) {
            // Refreshes balance before the check, so a coin inserted just before the tap is
            // counted.
            setBalance();
            // Without an event 316 order, the purchase is built from the current coil: its slot,
            // method "0", its final price and a new local trade number.
            if (TextUtils.isEmpty(amount)) {
                slotNo = mCoil_info.getCoil_id();
                shipMethod = "0";
                amount = mCoil_info.getFinalPrice();
                tradeNo = getTradeNoNew();
            }
            if (balance != null && !TextUtils.isEmpty(amount)) {
                // Ships when the balance is at least the amount. Example: balance 2.00 and amount
                // "1.50" ships and clears the four fields for the next purchase.
                if ((balance.compareTo(new BigDecimal(amount))) >= 0) {
                    TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                    slotNo = 0;
                    shipMethod = "";
                    amount = "";
                    tradeNo = "";
                    dismiss();
                } else {
                    //余额不足时，继续投币
                    TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
                }
            } else if (balance == null || balance.compareTo(new BigDecimal(mCoil_info.getFinalPrice())) < 0) {
                //余额不足时，继续投币
                TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
            }
        } else if (v.getId() == R.id.addCartBtn) {
            // The dialog closes and the cart-mode card payment is cancelled before the cart
            // listener runs.
            if (addCarListener != null) {
                dismiss();
                cancelNayaxOnCartMode();
                addCarListener.onAddCarClicked(v);
            }
        } else if (v.getId() == R.id.ivCardClose) {
            // Stamping the time makes reqCardPay and showPayType wait 5 seconds before another
            // card request.
            cardCancelTime = System.currentTimeMillis();
            if (mCardTempType != null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "点击发送取消命令  mCardTempType:  " + mCardTempType.type.getPayMethod());
                // "Card5Inch" terminals use their own cancel call; every other method is cancelled
                // by its parent pay method name.
                if (mCardTempType.type.getPayMethod().equals("Card5Inch")) {
                    YsPayUtils.getInstall().reqCancelCardPay(mCoil_info);
                } else {
                    YsPayUtils.getInstall().cancelPay(mCardTempType.type.getPayMethod());
                }
            }
            // Returns to the terminal picker after cancelling.
            flPayAmin.setVisibility(View.GONE);
            clCardPayWays.setVisibility(View.VISIBLE);
            iccard_title.setText(R.string.please_select_trmial);
        }
    }

    /**
     * Acts only in cart mode (a cart listener is set) when the stored "NAYAKECARPAY" option is on.
     */
    private void cancelNayaxOnCartMode() {//取消支付
        if (addCarListener != null && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            NaYaCardControl.getInstance().Cancel();
        }
    }

    /**
     * Tab currently open, in showPayType numbering (1 scan, 2 cash, 3 card); 0 means none yet, so
     * the first call always proceeds.
     */
    private int currentType = 0;
    /**
     * Method used for reverse-scan payments, set by initData from a scanType of "1" or "2".
     */
    private PayMapType uScanTempType;

    private boolean mOnlyOneCardPay = false;//只有一个刷卡 && 没有其他支付项

    private View linear_qr;
    private View linear_card;
    private LinearLayout slot_conten_layout;

    /**
     * Opens a tab by number (1 scan, 2 cash, 3 card). It ignores repeats and switches while a QR
     * request is pending, restarts the countdown, cancels an open card request when leaving the
     * card tab, highlights the tab, then shows that tab's panel.
     */
    private void showPayType(int type) {
        TcnVendIF.getInstance().LoggerInfo("showPayType", "currentType:  " + currentType + "  newtype:  " + type + "  mCardTempType: " + mCardTempType + "  cardCancelTime:  " + cardCancelTime);
        // Same tab again does nothing, so the card request and countdown are not restarted.
        if (currentType == type) {
            return;
        }
        if(isQueryingCode == 1){
            TcnUtilityUI.getToast(m_context,m_context.getResources().getString(R.string.qrcode_querying));
            return;
        }
        //代表切换支付 。重新获得支付界面时间。
        int payTime = TcnShareUseData.getInstance().getPayTime();
        TcnVendIF.getInstance().reqTimeCount(payTime);


        // Leaving the card tab with a request sent (cardCancelTime > 0) sends the matching cancel
        // and restamps the time, which starts the 5-second wait.
        if (currentType == 3 && mCardTempType != null && cardCancelTime > 0) {
            if (mCardTempType.type.getPayMethod().equals("Card5Inch")) {
                YsPayUtils.getInstall().reqCancelCardPay(mCoil_info);
            } else {
                YsPayUtils.getInstall().cancelPay(mCardTempType.type.getPayMethod());
            }
            cardCancelTime = System.currentTimeMillis();
        }
        if (type == 3) {
            if (mCardTempType != null && !mCardTempType.type.getPayMethod().equals("Card5Inch")) {
                // With one terminal only, coming back within 5 s of the cancel is refused.
                // Example: cancel at 10.0 s, return at 13.9 s gives sec 3, so a toast shows and
                // the tab stays.
                if (cardPayList.size() == 1) {//切换过快
                    int sec = (int) ((System.currentTimeMillis() - cardCancelTime) / 1000);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "间隔的时间  sec:  " + sec);
                    if (sec < 5) {
                        TcnUtilityUI.getToast(m_context, m_context.getResources().getString(R.string.cardselect_toofast_click));
                        return;
                    }
                }
            }
        }
        currentType = type;
        // Reverse scans are accepted only while the scan tab is open.
        isScanned = currentType != 1;

        if(ipay88Type == IPAY88_PAYTYPE_3_BOTH){
            cl_ipay88_phone.setVisibility(View.VISIBLE);
        }
        Log.e(TAG,"showPayType: show");

        mPayType = currentType;
        // Visibility is read from the views that initPayTypeTab set, so the highlight shape
        // matches the tabs on screen.
        boolean openQrcodeFlag = pay_type_qrcode.getVisibility() == View.VISIBLE;
        boolean openCardFlag = pay_type_iccard.getVisibility() == View.VISIBLE;
        boolean openCashFlag = pay_type_cash.getVisibility() == View.VISIBLE;

        int selectColor = m_context.getResources().getColor(R.color.white);
        int unSelectColor = m_context.getResources().getColor(R.color.color_2c85ff);
        clearPayTab(unSelectColor);
        selectTab(type, selectColor, openQrcodeFlag, openCardFlag, openCashFlag);


        // clearPayTab has hidden every panel; each case below shows only its own.
        switch (type) {
            case 1://扫码支付

                tvYspayTips.setVisibility(View.INVISIBLE);
                tvYspaytipsBoth.setVisibility(View.INVISIBLE);
                for (Temptype tmp : list) {
                    tmp.selected = 0;
                }
                // Scan-tab selections are cleared first, so no method appears chosen when the tab
                // reopens.
                ipay88OpenFlag = true;
                cl_ipay88.setVisibility(View.GONE);
                qrcode_layout.setVisibility(View.GONE);
                Log.e(TAG, "showPayType:ipay88OpenFlag "+ipay88OpenFlag );
                Log.e(TAG, "showPayType:ipay88Type "+ipay88Type);
                if(ipay88OpenFlag){
                    cl_ipay88.setVisibility(View.VISIBLE);
                    cl_ipay88_one_type.setVisibility(View.GONE);
                    cl_ipay88_phone_both_machinery.setVisibility(View.GONE);
                    iv_ipay88_one_type_phone_scan_code.setVisibility(View.INVISIBLE);
                    tv_ipay88_one_type_phone_scan_code.setVisibility(View.INVISIBLE);
                    iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.INVISIBLE);
                    // Mode 1 shows the price and a demo GIF until a method is tapped; mode 2 shows
                    // the methods and the machine-scan demo; mode 3 shows both areas with the QR
                    // view hidden until a method is chosen.
                    switch (ipay88Type){
                        case IPAY88_PAYTYPE_1_PHONE://1=只有手机扫码
                            Log.e(TAG,"showPayType: 111111111111");
                            cl_ipay88_one_type.setVisibility(View.VISIBLE);
                            iv_ipay88_one_type_phone_scan_code.setVisibility(View.VISIBLE);//二维码窗口
                            tv_ipay88_one_type_phone_scan_code.setVisibility(View.VISIBLE);//渠道
                            tv_ipay88_one_type_title.setVisibility(View.INVISIBLE);
                            tv_ipay88_one_type_phone_scan_code.setText("");
                            text_ipay88_one_type_bottom.setText(R.string.background_sales_pay_type_select);
                            tv_ipay88_one_type_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                            Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_phone_scan).into(iv_ipay88_one_type_phone_scan_code);
                            // No code shown yet, so a later code-query error (event 2200, kind 0)
                            // may write its message here.
                            isQrCodeShowing = 0;
                            initRecyclerIpay88Type1();
                            break;
                        case IPAY88_PAYTYPE_2_MACHINE://2=只有机器扫码
                            Log.e(TAG,"showPayType: 22222222222");
                            cl_ipay88_one_type.setVisibility(View.VISIBLE);
                            iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.VISIBLE);
                            text_ipay88_one_type_bottom.setText(R.string.app_ui8_pay_local_support);
                            tv_ipay88_one_type_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                            initRecyclerIpay88Type2();
                            Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_ipay88_one_type_machinery_gif_demo);
                            break;
                        case IPAY88_PAYTYPE_3_BOTH://3 = 手机和机器都有
                            cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                            cl_ipay88_phone_qrcode.setVisibility(View.GONE);
                            Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_ipay88_machinery_gif_demo);
                            initRecyclerIpay88Type3();
                            break;
                    }
                }else{
                    if (qrcode_layout != null) {
                        qrcode_layout.setVisibility(View.VISIBLE);
                        text_qrcode_pay_tip.setText("");
                        tv_qrcode_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                    }
                }
                break;
            case 2://现金支付
                // The cash panel only shows its layout; money state comes from setBalance and the
                // VendListener events.
                if (cash_layout != null) {
                    cash_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 3://刷卡支付
                logx("showPayType", "进入刷卡支付");
                if (iccard_layout != null) {
                    iccard_layout.setVisibility(View.VISIBLE);
                }
                // Several terminals show the picker and start nothing; a tap in the list sends the
                // request.
                if (cardPayList.size() > 1) {//多个刷卡支付方式就显示列表
                    logx("showPayType", "多种刷卡支付");
                    initRecyclerCardWays();
                    flPayAmin.setVisibility(View.GONE);
                    clCardPayWays.setVisibility(View.VISIBLE);
                    ivCardClose.setVisibility(View.VISIBLE);
                    iccard_title.setText(R.string.please_select_trmial);
                } else if(cardPayList.size() == 1){
                    // A single terminal is requested at once, using the sub-method's pay method
                    // when it has one.
                    logx("showPayType", "只有一种刷卡支付");
                    Temptype card = cardPayList.get(0);
                    String payType = card.type.getPayMethod();
                    if (card.subType != null) {
                        payType = card.subType.getPayMethod();
                    }
                    logx("showPayType", "开发发送刷卡命令");
                    // If the 5-second throttle refuses the request, the panel stays as it was and
                    // mCardTempType is unchanged.
                    if (reqCardPay(payType)) {
                        mCardTempType = card;
                        text_iccard_pay_tip.setText("");
                        Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_swipe_card).into(iv_pay_type_swip_gif_demo);
                        flPayAmin.setVisibility(View.VISIBLE);
                        clCardPayWays.setVisibility(View.GONE);
                        ivCardClose.setVisibility(View.GONE);
                        iccard_title.setText(R.string.please_swipe_card);
                    }
                }
                //请刷支付卡
                tv_iccard_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                break;
        }
    }

    /**
     * Finds which position's tag equals payType and maps the index to a widget: 0 to scan, 1 to
     * iccard, 2 to cash. No match leaves index 0. The shape rounds only the outer ends. Example:
     * payType 3 with card at position 0 highlights the qrcode widget.
     */
    private void selectTab(int payType, int selectColor, boolean openQrcodeFlag, boolean openCardFlag, boolean openCashFlag) {
        //根据showpay方法传入的切换的type，切换到显示的selectTab tab
        //扫码 1 现金 2 刷卡 3
        int selectTab = 0;
        for (int i = 0; i < tabs.length; i++) {
            Object tag = tabs[i].getTag();
            if (tag == null) continue;
            int tagInt = (int) tag;
            if (tagInt == payType) {
                selectTab = i;
                break;
            }
        }
        switch (selectTab) {
            case 0:
                selectTab = 1;
                break;
            case 1:
                selectTab = 3;
                break;
            case 2:
                selectTab = 2;
                break;
        }

        switch (selectTab) {
            case 1:
                if (pay_type_qrcode != null) {
                    // A tab alone gets fully rounded ends; otherwise the left end.
                    pay_type_qrcode.setBackgroundResource(!openCashFlag && !openCardFlag ? R.drawable.shape_2c85ff_9999_both : R.drawable.shape_2c85ff_9999_left);
                }
                if (qrcode_text != null) qrcode_text.setTextColor(selectColor);
                break;
            case 2:
                if (pay_type_cash != null) {
                    pay_type_cash.setBackgroundResource(openQrcodeFlag || openCardFlag ? R.drawable.shape_2c85ff_9999_right : R.drawable.shape_2c85ff_9999_both);
                }
                if (cash_text != null) cash_text.setTextColor(selectColor);
                break;
            case 3:
                if (pay_type_iccard != null) {
                    // The middle widget picks a centre, right, left or fully rounded shape from
                    // which neighbours are visible.
                    if (openQrcodeFlag && openCashFlag) {
                        pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_center);
                    } else if (openQrcodeFlag && !openCashFlag) {
                        pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_right);
                    } else if (!openQrcodeFlag && openCashFlag) {
                        pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_left);
                    } else if (!openQrcodeFlag && !openCashFlag) {
                        pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_both);
                    }
                }
                if (iccard_text != null) iccard_text.setTextColor(selectColor);
                break;
        }

    }

    /**
     * Time of the last card request or cancel; 0 means none since show(). reqCardPay and
     * showPayType use it for the 5-second throttle.
     */
    private long cardCancelTime = 0;

    /**
     * Sends a card request and returns true, or returns false when the last request or cancel was
     * under 5 seconds ago. After the first request, the previous terminal is cancelled before the
     * new request goes out.
     */
    private boolean reqCardPay(String payType) {
        long current = System.currentTimeMillis();
        logx("reqCardPay", "cardCancelTime : " + cardCancelTime);
        // First request since show(): nothing to cancel, so it is sent at once and the time is
        // stamped.
        if (cardCancelTime == 0) {
            if (payType.equals("Card5Inch")) {
                YsPayUtils.getInstall().reqCardPay(mCoil_info);
            } else {
                YsPayUtils.getInstall().reqPay(mCoil_info, payType, payType, 2, "", "");
            }
            cardCancelTime = current;
        } else {
            // Whole seconds, rounded down. Example: 4999 ms gives 4 and is refused; 5000 ms gives
            // 5 and proceeds.
            int sec = (int) ((current - cardCancelTime) / 1000);
            TcnVendIF.getInstance().LoggerDebug(TAG, "间隔的时间  sec:  " + sec);
            if (sec < 5) {
                TcnUtilityUI.getToast(m_context, m_context.getResources().getString(R.string.cardselect_toofast_click));
                return false;
            } else {
                cardCancelTime = current;
                // The cancel uses the previous entry's parent pay method, while the new request
                // below may use a sub-method name.
                if (mCardTempType != null) {
                    logx("reqCardPay", "发送取消命令  mCardTempType:  " + mCardTempType.type.getPayMethod());
                    if (mCardTempType.type.getPayMethod().equals("Card5Inch")) {
                        YsPayUtils.getInstall().reqCancelCardPay(mCoil_info);
                    } else {
                        YsPayUtils.getInstall().cancelPay(mCardTempType.type.getPayMethod());
                    }
                }
                logx("reqCardPay", "发送新的刷卡命令  payName:  " + payType);
                if (payType.equals("Card5Inch")) {
                    YsPayUtils.getInstall().reqCardPay(mCoil_info);
                } else {
                    YsPayUtils.getInstall().reqPay(mCoil_info, payType, payType, 2, "", "");
                }
            }
        }
        return true;
    }

    /**
     * Builds the terminal picker. A tap sends a card request and, on success, switches to the
     * swipe animation and marks the tapped entry. It also replaces the QR close listener.
     */
    private void initRecyclerCardWays() {
        clCardPayWays.setBackground(null);
        YspayAdapter adapter = mAdapterCardWays = new YspayAdapter(m_context, cardPayList, 3, new YspayAdapter.RecyclerCallback() {
            @Override
            public void ItemClick(Temptype temptype) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick initRecyclerCardWays");
                    return;
                }
                // A sub-method's pay method takes precedence over its parent's.
                String payType = temptype.type.getPayMethod();
                if (temptype.subType != null) {
                    payType = temptype.subType.getPayMethod();
                }
                boolean result = reqCardPay(payType);
                if (result) {//切换成功
                    mCardTempType = temptype;
                    flPayAmin.setVisibility(View.VISIBLE);
                    clCardPayWays.setVisibility(View.GONE);
                    iccard_title.setText(R.string.please_swipe_card);
                    Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_swipe_card).into(iv_pay_type_swip_gif_demo);

                    String cacheMessage = temptype.type.getPayName();//当前点击的支付项目名称
                    if (temptype.subType != null) {
                        cacheMessage = temptype.subType.getPayName();
                    }

                    ArrayList<Temptype> cardList = (ArrayList<Temptype>) mAdapterCardWays.mList;
                    for (int i = 0; i < cardList.size(); i++) {
                        Temptype temPayMapType = cardList.get(i);
                        String cacheMessage2 = temPayMapType.type.getPayName();//列表项的支付项目名称
                        if (temPayMapType.subType != null) {
                            cacheMessage2 = temPayMapType.subType.getPayName();
                        }
                        // Entries match by display name, so two entries with the same name would
                        // both be marked selected.
                        if (cacheMessage2.equals(cacheMessage)) {
                            temPayMapType.selected = 1;
                        } else {
                            temPayMapType.selected = 0;
                        }
                    }
                    mAdapterCardWays.notifyDataSetChanged();
                }
            }
        });
        clCardPayWays.setAdapter(adapter);
        // This listener replaces any earlier one on the same icon; the last initRecycler method to
        // run decides what the icon does.
        iv_ipay88_phone_qrcode_close.setOnClickListener(view -> {
            cl_ipay88_phone_qrcode.setVisibility(View.GONE);
            for (Temptype tmp : cardPayList) {
                tmp.selected = 0;
            }
            mAdapterCardWays.notifyDataSetChanged();
        });

    }
    /**
     * Mode-3 list. A tap marks the entry, resolves the pay method from the stored config and, for
     * methods ending in "_US", requests a QR code and swaps the method list for the QR panel.
     */
    private void initRecyclerIpay88Type3() {
        recycler_ipay88_phone_title.setBackground(null);
        YspayAdapter adapter = mAdapterUI8Typ3 = new YspayAdapter(m_context, list, 3, new YspayAdapter.RecyclerCallback() {
            @Override
            public void ItemClick(Temptype temptype) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick initRecyclerIpay88Type3");
                    return;
                }
                // The display name is used both for the selection match and for the sub-method
                // lookup below.
                String cacheMessage = temptype.type.getPayName();//当前点击的支付项目名称
                if (temptype.subType != null) {
                    cacheMessage = temptype.subType.getPayName();
                }
                ArrayList<Temptype> list = (ArrayList<Temptype>) mAdapterUI8Typ3.mList;
                for (int i = 0; i < list.size(); i++) {
                    Temptype temPayMapType = list.get(i);
                    String cacheMessage2 = temPayMapType.type.getPayName();//列表项的支付项目名称
                    if (temPayMapType.subType != null) {
                        cacheMessage2 = temPayMapType.subType.getPayName();
                    }
                    if (cacheMessage2.equals(cacheMessage)) {
                        temPayMapType.selected = 1;
                    } else {
                        temPayMapType.selected = 0;
                    }
                }
                mAdapterUI8Typ3.notifyDataSetChanged();
                TcnShareUseData.getInstance().setFanSacnType(false);
                // The config map is keyed by the parent pay name, and its value is a JSON string
                // parsed into a PayMapType.
                Map<Object, Object> mapObject = YsPayUtils.getInstall().getPayFunConfig(temptype.type.getPayName());
                Log.e("获取到的Map", new Gson().toJson(mapObject));
                PayMapType payMap = new Gson().fromJson((String) mapObject.get(temptype.type.getPayName()), PayMapType.class);
                // With sub-methods, the display name is replaced by the matching sub-method's pay
                // method; with no match it stays the display name. Without sub-methods the parent
                // pay method is used.
                if (payMap.getSubPayList() != null && !payMap.getSubPayList().isEmpty()) {
                    for (PayMapType.SubPaymentMethod sub : payMap.getSubPayList()) {
                        if (sub.getPayName().equals(cacheMessage)) {
                            cacheMessage = sub.getPayMethod();
                            break;
                        }
                    }
                } else {
                    cacheMessage = payMap.getPayMethod();
                }

                boolean usFlag = cacheMessage.endsWith("_US");//_US 结尾的支付方式才请求二维码
                if (usFlag) {
                    selectedType = temptype;
                    showLoadingView();
                    int payTime = TcnShareUseData.getInstance().getPayTime();
                    TcnVendIF.getInstance().reqTimeCount(payTime);
                    iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                    String url = temptype.type.getLogoUrl();
                    if (temptype.subType != null) {
                        url = temptype.subType.getLogoUrl();
                    }
                    text_ipay88_phone_qrcode_title.setVisibility(View.GONE);
                    Glide.with(m_context).load(url).into(iv_ipay88_phone_pay_logo);
                    // Blocks tab switching (showPayType) until event 581 or 2200 clears the flag.
                    isQueryingCode = 1;
                    // Inside this branch usFlag is true, so the mode passed is always 0.
                    YsPayUtils.getInstall().reqPay(mCoil_info, payMap.getPayMethod(),
                            cacheMessage, usFlag ? 0 : 1, "", "");
                    // Blocks reverse scans while the QR request is pending.
                    isScanned = true;
                    iv_ipay88_phone_qrcode_close.setVisibility(View.GONE);
                    cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.GONE);
                }
            }
        });
        recycler_ipay88_phone_title.setAdapter(adapter);
        recycler_ipay88_phone_title.setCanRun(true);
        recycler_ipay88_phone_title.start();
        // Closing returns to the method list, clears all selections and allows reverse scans
        // again.
        iv_ipay88_phone_qrcode_close.setOnClickListener(view -> {
            isScanned = false;
            cl_ipay88_phone.setVisibility(View.VISIBLE);
            cl_ipay88_phone_qrcode.setVisibility(View.GONE);
            for (Temptype tmp : list) {
                tmp.selected = 0;
            }
            mAdapterUI8Typ3.notifyDataSetChanged();
        });
    }
    /**
     * Mode-2 list is for display only: its click callback does nothing, since the machine reads
     * the buyer's code.
     */
    private void initRecyclerIpay88Type2() {
        recycler_one_type_phone_scan.setBackgroundResource(R.drawable.shape_rectangle_10_stroke_dadada);
        YspayAdapter adapter = mAdapterUI8Typ2 = new YspayAdapter(m_context, list, 2, new YspayAdapter.RecyclerCallback() {
            @Override
            public void ItemClick(Temptype temptype) {
            }
        });
        recycler_one_type_phone_scan.setAdapter(adapter);
        recycler_one_type_phone_scan.setCanRun(true);
        recycler_one_type_phone_scan.start();
    }

    /**
     * Mode-1 list. It follows the same resolve-and-request flow as mode 3, but writes the chosen
     * name above the code and reuses the single-type QR view instead of a separate panel.
     */
    private void initRecyclerIpay88Type1() {
        recycler_one_type_phone_scan.setBackground(null);
        YspayAdapter adapter = mAdapterUI8Typ1 = new YspayAdapter(m_context, list, 1, new YspayAdapter.RecyclerCallback() {
            @Override
            public void ItemClick(Temptype temptype) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick initRecyclerIpay88Type1");
                    return;
                }
                String cacheMessage = temptype.type.getPayName();//当前点击的支付项目名称
                if (temptype.subType != null) {
                    cacheMessage = temptype.subType.getPayName();
                }
                // The chosen display name is shown before the request, even when it does not end
                // in "_US" and no code will follow.
                tv_ipay88_one_type_phone_scan_code.setText(cacheMessage);
                ArrayList<Temptype> list = (ArrayList<Temptype>) mAdapterUI8Typ1.mList;
                for (int i = 0; i < list.size(); i++) {
                    Temptype temPayMapType = list.get(i);
                    String cacheMessage2 = temPayMapType.type.getPayName();//列表项的支付项目名称
                    if (temPayMapType.subType != null) {
                        cacheMessage2 = temPayMapType.subType.getPayName();
                    }
                    if (cacheMessage2.equals(cacheMessage)) {
                        temPayMapType.selected = 1;
                    } else {
                        temPayMapType.selected = 0;
                    }
                }
                mAdapterUI8Typ1.notifyDataSetChanged();
                TcnShareUseData.getInstance().setFanSacnType(false);
                Map<Object, Object> mapObject = YsPayUtils.getInstall().getPayFunConfig(temptype.type.getPayName());
                Log.e("获取到的Map", new Gson().toJson(mapObject));
                PayMapType payMap = new Gson().fromJson((String) mapObject.get(temptype.type.getPayName()), PayMapType.class);
                if (payMap.getSubPayList() != null && !payMap.getSubPayList().isEmpty()) {
                    for (PayMapType.SubPaymentMethod sub : payMap.getSubPayList()) {
                        if (sub.getPayName().equals(cacheMessage)) {
                            cacheMessage = sub.getPayMethod();
                            break;
                        }
                    }
                } else {
                    cacheMessage = payMap.getPayMethod();
                }

                boolean usFlag = cacheMessage.endsWith("_US");//_US 结尾的支付方式才请求二维码
                if (usFlag) {
                    selectedType = temptype;
                    showLoadingView();
                    int payTime = TcnShareUseData.getInstance().getPayTime();
                    TcnVendIF.getInstance().reqTimeCount(payTime);
                    Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_phone_scan).into(iv_ipay88_one_type_phone_scan_code);
                    isQrCodeShowing = 0;
                    // The code view returns to the demo GIF and is marked as not shown, so event
                    // 2200 (kind 0) can write an error there.
                    isQueryingCode = 1;
                    tv_ipay88_one_type_title.setVisibility(View.INVISIBLE);
                    YsPayUtils.getInstall().reqPay(mCoil_info, payMap.getPayMethod(),
                            cacheMessage, usFlag ? 0 : 1, "", "");
                    isScanned = true;
                }
            }
        });
        recycler_one_type_phone_scan.setAdapter(adapter);
        recycler_one_type_phone_scan.setCanRun(true);
        recycler_one_type_phone_scan.start();
    }

    //购物车
    public void setAddCarListener(OnDialogAddCarListener addCarListener) {
        // Can be called before or after show(); show() hides or shows the cart button again from
        // this listener.
        this.addCarListener = addCarListener;
        if (this.addCarListener != null && addCartBtn != null)
            addCartBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys go to TcnVendIF first; the dialog sees them only when it does not consume them.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);

    }

    public interface OnDialogAddCarListener {
        void onAddCarClicked(View v);
    }

    /**
     * True blocks reverse-scan payments (event 192): it is set when a non-scan tab opens, when a
     * scan is accepted, and when a QR request is sent.
     */
    private boolean isScanned = false;
    /**
     * 1 once a code is drawn by event 581; 0 while the demo GIF shows.
     */
    private int isQrCodeShowing = 0;
    /**
     * 1 while a QR request is pending; it stops showPayType until event 581 or 2200 resets it.
     */
    private int isQueryingCode = 0;

    /**
     * Resets every tab to unselected and hides all payment panels, so showPayType can show just
     * one.
     */
    private void clearPayTab(int unSelectColor) {
        if (qrcode_text != null) qrcode_text.setTextColor(unSelectColor);
        if (cash_text != null) cash_text.setTextColor(unSelectColor);
        if (iccard_text != null) iccard_text.setTextColor(unSelectColor);
        if (cl_ipay88 != null) cl_ipay88.setVisibility(View.GONE);
        if (qrcode_layout != null) qrcode_layout.setVisibility(View.GONE);
        if (cash_layout != null) cash_layout.setVisibility(View.GONE);
        if (iccard_layout != null) iccard_layout.setVisibility(View.GONE);
        if (pay_type_qrcode != null)pay_type_qrcode.setBackground(null);
        if (pay_type_cash != null) pay_type_cash.setBackground(null);
        if (pay_type_iccard != null) pay_type_iccard.setBackground(null);
    }

    /**
     * Turns each method into one Temptype, or one per sub-method. Scan type "0" goes to list, card
     * type "1" to cardPayList, and other types to neither. Example: a scan method with two
     * sub-methods adds two entries to list.
     */
    private void filterList(List<PayMapType> list) {
        this.list = new ArrayList<>();
        this.cardPayList = new ArrayList<>();
        for (PayMapType bean : list) {
            Log.e("获取到的支付方式", new Gson().toJson(bean));
            if (bean.getSubPayList() != null && !bean.getSubPayList().isEmpty()) {//有子项目，把子项目显示，父项目不显示
                for (PayMapType.SubPaymentMethod subPayList : bean.getSubPayList()) {
                    Temptype temPayMapType = new Temptype();
                    temPayMapType.type = bean;
                    temPayMapType.subType = subPayList;
                    if (bean.getPayMethodType().equals("0")) {
                        this.list.add(temPayMapType);
                    } else if (bean.getPayMethodType().equals("1")) {
                        this.cardPayList.add(temPayMapType);
                    }
                }
            } else {
                Temptype temPayMapType = new Temptype();
                temPayMapType.type = bean;
                if (bean.getPayMethodType().equals("0")) {
                    this.list.add(temPayMapType);
                } else if (bean.getPayMethodType().equals("1")) {
                    this.cardPayList.add(temPayMapType);
                }
            }
        }
    }

    /**
     * One row in a payment list: the parent method, an optional sub-method whose name and pay
     * method take precedence, and a selected flag that click handlers set to 1 for the chosen row
     * and 0 for the rest.
     */
    public class Temptype {
        public int selected = 0;
        public PayMapType type;
        public PayMapType.SubPaymentMethod subType;
    }
}
