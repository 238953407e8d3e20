/*
 * Runs the shopping-cart checkout dialog on a vending screen. It lists the cart, totals its prices
 * and offers QR-code, cash or card payment tabs, with several QR layouts chosen by the ipay88
 * settings. Construction registers a VendListener with TcnVendIF and builds the views. show()
 * loads the texts, requests the cart payment code and starts a one-second handler countdown. From
 * then on, vend events refresh the balance, fill QR images, switch tabs, store a pending purchase
 * (slot, ship method, amount, trade number) for the purchase button, or close the dialog.
 * dismiss() tears everything down once, guarded by the UICommon pay-showing flag.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.adapter.Ipay88Adapter;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88AdapterUI8;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88Config;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:购物支付对话框
 */

public class DialogWmUI8CarPay extends DialogBase implements View.OnClickListener {
    /**
     * Created lazily by event 328 and then reused. Event 326 passes it to closeTipsDialog when the
     * reported amount is zero or less.
     */
    public RefundBSWmDialog mRefundBSWmDialog;
    private static final String TAG = "DialogWmUI8Pay";
    private static final int MAX_SELECT_TIME = 10;
    /**
     * Receives the moneyIncome result that the refund dialog reports in event 328. It is set by
     * the constructor or by setBalanceListener.
     */
    private DialogWmUI8CarPay.BalanceListener balanceListener;
    /**
     * When non-null, show() swaps the title for addCartBtn, the add-cart click closes the dialog
     * before calling it, and cancelNayaxOnCartMode may cancel the card reader.
     */
    private OnDialogAddCarListener addCarListener;
    private SettlePriceI settlePriceI;
    private TcnImageView pay_qrcode_wx;
    private TextView pay_qrcode_text;
    private TextView pay_qrcode2_text;
    private LinearLayout pay_type_qrcode;
    private LinearLayout pay_type_cash;
    private LinearLayout pay_type_iccard;
    private TextView qrcode_text;
    private TextView cash_text;
    private TextView iccard_text;
    private TextView iccard_balance_text;
    private LinearLayout cash_layout;
    private LinearLayout iccard_layout;
    private ConstraintLayout qrcode_layout;
    private TextView cash_balance_text;
    private TextView cash_balance_text_title;
    private LinearLayout cash_goods_total_layout;
    private TextView cash_goods_total_price;
    private TextView cash_goods_total_price_title;
    private TextView iccard_title;
    private LinearLayout cash_balance_layout;
    private LinearLayout cash_balance_btn_layout;
    private Button cash_balance_cancle;
    private Button cash_balance_shopping;
    private ImageView cash_iamge_hint;
    private TextView cash_textview;
    /**
     * Pending purchase amount as a decimal string. Event 316 fills it, or the purchase click fills
     * it from mCoil_info when it is empty. It is reset to "" after ship is requested.
     */
    private String amount;
    /**
     * Ship method passed to TcnVendIF.ship. It comes from event 316 or is "0" on the mCoil_info
     * fallback, and is cleared after a successful purchase click.
     */
    private String shipMethod;
    /**
     * Trade number for the pending purchase. It comes from event 316 or from getTradeNoNew, and is
     * cleared after use.
     */
    private String tradeNo = "";
    /**
     * Slot passed to ship. It comes from event 316's first parameter or mCoil_info's coil id, and
     * is reset to 0 after a purchase.
     */
    private int slotNo = 0;
    /**
     * When non-null, its par price is shown in the QR, card and ipay88 type-2 tips. It also backs
     * the purchase click when event 316 has not supplied an amount.
     */
    private Coil_info mCoil_info = null;
    private WM_slot_info mWM_slot_info;
    /**
     * Inserted-money balance, null until setBalance or event 327 assigns it. The purchase click
     * compares it with amount before shipping.
     */
    private BigDecimal balance = null;
    /**
     * Total item count across the cart, recomputed by setPrice only when the cart is non-empty.
     */
    private int num;
    /**
     * Cart total from setPrice. After an item with an empty price it holds the partial sum of the
     * items before that item.
     */
    public BigDecimal priceTotal = null;
    private RelativeLayout pay_qrcode_load_layout_wx = null;
    private TcnImageView pay_qrcode2_wx = null;
    private RelativeLayout qr_code_relayout;
    private RelativeLayout qr_code2_relayout;
    private ImageView pay_loading_wx;
    private ImageView pay_loading2_wx;
    /**
     * Tab switches set by initPayTypeTab, where 1 means the tab is visible. openCardFlag is forced
     * to 0 there, so the card tab starts hidden.
     */
    private int openQrcodeFlag;
    private int openCashFlag;
    private int openCardFlag = 0;
    /**
     * Shared infinite rotation used by the loading spinners. Each initAnim call replaces it, and
     * dismiss nulls it after stopAnimLoad.
     */
    private RotateAnimation m_AnimLoad;
    private TextView addCartBtn;
    /**
     * Re-read from TcnShareUseData each time the QR tab is selected. It picks the ipay88 layouts
     * over the plain QR panel.
     */
    private boolean ipay88OpenFlag = false;
    /**
     * When true, the close button is rate-limited by TcnUtility.isFastClick and shows slotHint3 on
     * rapid taps instead of closing.
     */
    private boolean isCarPay = false;
    /**
     * Together with qrTime, drops a merchant-scan event 192 that arrives within 2000 ms of the
     * last accepted one.
     */
    private boolean isScanned = false;
    /**
     * Set by the refund dialog callback in event 328. In event 326 a true value is consumed (reset
     * to false) in place of a balance refresh.
     */
    private boolean moneyIncome = false;
    /**
     * Currency text from getUnitPrice. isUnit is true when isMoneySymbolBehindPosition() is false,
     * and in that case every formatter in this dialog appends mUnit after the number; otherwise it
     * puts mUnit in front.
     */
    private String mUnit = "";
    private boolean isUnit = false;
    private int mType = 0;

    /**
     * Current CountDownTimer. setDownTime cancels and replaces it, and dismiss calls
     * setDownTime(0) so no tick outlives the dialog.
     */
    MyCountTime countTime;
    /** 定时时间 */
    public int timeScond_T = 0;
    /** 取消对话框按钮标示 */
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    private Animation m_AnimGoods = null;
    private String payHint1;
    private String payHint2;
    private String payHint3;
    private String payHint4;
    private String payHint5;
    private String payHint6;
    private String payHint7;
    private String payHint8;
    private String payHint9;
    private String payHint10 = "";
    private String slotHint3;
    String app_ui8_pay_payment;
    String app_ui8_pay_click_icon;
    String app_ui8_pay_click_icon2;
    String app_ui8_pay_type1;
    String app_ui8_pay_type2;
    String app_ui8_pay_show_qrcode;
    String app_ui8_pay_local_support;
    String app_ui8_pay_type1_tip;
    String app_ui8_pay_type2_tip;
    String app_ui8_please_open_ipay88;
    String paying;
    private long qrTime;
    private TextView pay_title;
    private TextView goods_slot_no_title;
    private TextView goods_slot_stock_title;
    private LinearLayout slot_conten_layout;
    private TextView pay_goods_content_hint;
    private TextView pay_goods_content;
    private TextView qr_code_scan_pay_text;
    private TextView tv_payloading;
    private TextView key_board_back;
    private ImageView iv_close;
    private ImageView goods_image;
    private TextView goods_name;
    private TextView goods_slot_no;
    private TextView goods_slot_stock;
    private TextView goods_price;
    private RelativeLayout view_load;
    private ImageView iv_loading;
    private ConstraintLayout cl_ipay88;
    private ConstraintLayout cl_ipay88_one_type;
    private ConstraintLayout cl_ipay88_phone_both_machinery;
    private ConstraintLayout cl_ipay88_machinery;
    private ConstraintLayout cl_ipay88_phone_qrcode;
    private ConstraintLayout cl_ipay88_one_type_center;
    private ConstraintLayout cl_ipay88_phone_one_type_scan_bottom;
    private ConstraintLayout cl_ipay88_phone;
    private TextView text_ipay88_one_type_bottom;
    private TextView text_ipay88_phone_corner;
    private TextView text_ipay88_phone_title;
    private TextView text_ipay88_machinery_corner;
    private TextView text_ipay88_machinery_title;
    private TextView text_ipay88_phone_qrcode_title;
    private TextView tv_ipay88_one_type_title;
    private TextView tv_ipay88_one_type_pay_tip;
    private ImageView iv_ipay88_one_type_phone_scan_code;
    private ImageView iv_ipay88_one_type_machinery_gif_demo;
    private ImageView iv_ipay88_machinery_gif_demo;
    private ImageView iv_ipay88_phone_qrcode_close;
    private ImageView iv_ipay88_phone_qrcode;
    private ImageView iv_ipay88_phone_qrcode_loading;
    private ImageView iv_ipay88_phone_pay_logo;
    private AutoPollRecyclerView recycler_one_type_phone_scan;
    private AutoPollRecyclerView recycler_ipay88_phone_title;
    private TextView text_iccard_pay_tip, tv_iccard_pay_tip, text_qrcode_pay_tip, tv_qrcode_pay_tip;
    private View linear_qr;
    private View linear_card;
    private ImageView iv_pay_type_swip_gif_demo;
    private TextView tv_qrcode_title;
    private TextView text_ipay88_one_type_pay_tip;
    private List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
    private List<GoodsCarBean> coilInfoList = new ArrayList<>();
    private Ipay88Adapter ipay88Adapter;
    private RecyclerView rcv_car_show;
    private ConstraintLayout cs_layout;
    /** 存储文本控件，用于UI自适应 用HashMap来是为了快速查询 */
    private HashMap<String, TextView> hashMap = new HashMap<>();
    private VendListener m_vendListener = new VendListener();
    private List<VendEventInfo> lisVend = new ArrayList<>();

    /** 倒计时：每秒刷新剩余时间，到时关闭对话框 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message takes one second off timeScond_T, closes the dialog at zero or below
            // and otherwise shows the remainder. For example, with timeScond_T = 3, show() posts
            // immediately, so the label shows 2s, then 1s a second later, and the next tick
            // reaches 0 and dismisses.
            if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    dismiss();
                } else {
                    setPayTime(timeScond_T);
                }
                // Reposting only while the dialog is showing ends the loop after dismiss. Each
                // show() starts a fresh loop with an immediate message.
                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000L);
                }
            }
        }
    };

    /** 购物车模式下取消时是否同时取消Nayax支付 */
    private boolean cancelNayax = true;

    public boolean isCancelNayax() {
        return cancelNayax;
    }

    /**
     * Only stores the flag; show() sets it back to true on every display.
     */
    public void setCancelNayax(boolean cancelNayax) {
        this.cancelNayax = cancelNayax;
    }

    /**
     * timeScond_T is the number of seconds for the handler countdown started in show(). type is
     * stored in mType.
     */
    public DialogWmUI8CarPay(Context context, int timeScond_T, int type, DialogWmUI8CarPay.BalanceListener balanceListener) {
        super(context, R.style.ui_base_Dialog_bocop);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the empty list from the field initializer with the CommualCarData cart.
        // setAdapter displays this list, while setPrice totals the separate list field, which
        // holds the same cart reference.
        coilInfoList = CommualCarData.getInstall().getListShop();
        mType = type;

        m_context = context;
        this.timeScond_T = timeScond_T;
        // The listener stays registered until dismiss() gets past its UICommon pay-showing guard,
        // which is the only place that unregisters it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // Money-symbol position is read once per dialog, so a settings change applies only to
        // dialogs built afterwards.
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        } else {
            isUnit = false;
        }
        this.balanceListener = balanceListener;
        // 初始化相关UI
        init(context);
    }

    public void setSettlePriceIListener(DialogWmUI8CarPay.SettlePriceI settlePriceI) {
        this.settlePriceI = settlePriceI;
    }

    /**
     * Passes UICommon's can-refund flag, which show() sets to true, to TcnVendIF when the trade is
     * closed during dismiss.
     */
    private void closeTrade() {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * Applies one size to every non-null view given. With no views, as in the last two calls of
     * initTextSize, it does nothing.
     */
    public void setTextListSize(int textSize, TextView... textViews) {
        for (TextView view : textViews) {
            if (view != null) {
                view.setTextSize(textSize);
            }
        }
    }

    /**
     * Writes the remaining seconds, such as "12s", into the countdown label used as the back
     * button. It does nothing once the context is gone.
     */
    private void setPayTime(int payTime) {
        if (m_context == null) {
            return;
        }

        if (key_board_back != null) {
            key_board_back.setText(payTime + "s");
        }
    }

    /** 结算总价回调 */
    public interface SettlePriceI {
        void totalPrice(int num, BigDecimal totalPrice);
    }

    /** 余额 */
    public interface BalanceListener {
        /**
         * Called with the flag that RefundBSWmDialog reports through event 328.
         */
        void setResult(boolean moneyIncome);
    }

    /** 添加购物车 */
    public interface OnDialogAddCarListener {
        /**
         * Invoked by the add-cart button after the dialog has been dismissed and any card payment
         * cancelled in cart mode.
         */
        void onAddCarClicked(View view);
    }

    /**
     * 功能描述:初始化UI
     * 
     * @param context
     */
    private void init(Context context) {
        // Builds and sizes the window, binds every view, sets up the cart list and animations,
        // chooses the first payment tab, and then registers the text-size map.
        m_context = context;

        /** 根据屏幕大小添加布局 */
        View view;

        // The screen-inch setting chooses between two layouts. Both must define the same view ids,
        // because many views found here are used without null checks, such as pay_qrcode_wx and
        // key_board_back.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            view = View.inflate(context, R.layout.app_dialog_wm_ui8_pay7, null);
        } else {
            view = View.inflate(context, R.layout.app_dialog_wm_ui8_pay, null);
        }

        // 获取窗口属性
        setContentView(view);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.drawable.app_bg_white_r20);

        // 设置显示的宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 95% of each screen dimension. On a 1080x1920 display that is 1026 x
        // 1824 pixels.
        double rw = 19.0 / 20;
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * rw);
        double rh = 19.0 / 20;
        lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * rh);
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);

        // Back and outside touches do not close the dialog. It closes only through the close
        // button, the countdowns, the cancel or purchase buttons, or vend events.
        setCancelable(false);

        /** 用于添加购物车 或其他 */
        addCartBtn = findViewById(R.id.addCartBtn);
        pay_title = findViewById(R.id.pay_title);
        cash_balance_layout = findViewById(R.id.cash_balance_layout);
        cash_goods_total_layout = findViewById(R.id.cash_goods_total_layout);
        iccard_title = findViewById(R.id.iccard_title);
        goods_slot_no_title = findViewById(R.id.goods_slot_no_title);
        goods_slot_stock_title = findViewById(R.id.goods_slot_stock_title);
        cash_balance_text_title = findViewById(R.id.cash_balance_text_title);
        cash_goods_total_price_title = findViewById(R.id.cash_goods_total_price_title);
        slot_conten_layout = findViewById(R.id.slot_conten_layout);
        pay_goods_content_hint = findViewById(R.id.pay_goods_content_hint);
        pay_goods_content = findViewById(R.id.pay_goods_content);
        qr_code_scan_pay_text = findViewById(R.id.qr_code_scan_pay_text);

        qr_code_relayout = findViewById(R.id.qr_code_relayout);
        qr_code2_relayout = findViewById(R.id.qr_code2_relayout);
        key_board_back = findViewById(R.id.key_board_back);
        goods_image = findViewById(R.id.pay_goods_image);
        pay_loading_wx = findViewById(R.id.pay_loading_wx);
        pay_loading2_wx = findViewById(R.id.pay_loading2_wx);
        goods_name = findViewById(R.id.pay_goods_name);
        goods_slot_no = findViewById(R.id.goods_slot_no);
        goods_slot_stock = findViewById(R.id.goods_slot_stock);
        goods_price = findViewById(R.id.pay_goods_price);
        pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        pay_qrcode2_wx = findViewById(R.id.pay_qrcode2_wx);
        iv_close = findViewById(R.id.iv_close);
        pay_qrcode_text = findViewById(R.id.pay_qrcode_text);
        pay_qrcode2_text = findViewById(R.id.pay_qrcode2_text);

        pay_type_qrcode = findViewById(R.id.pay_type_qrcode);
        pay_type_cash = findViewById(R.id.pay_type_cash);
        pay_type_iccard = findViewById(R.id.pay_type_iccard);

        qrcode_layout = findViewById(R.id.qrcode_layout);
        qrcode_text = findViewById(R.id.qrcode_text);
        cash_text = findViewById(R.id.cash_text);
        iccard_text = findViewById(R.id.iccard_text);

        cash_layout = findViewById(R.id.cash_layout);
        iccard_layout = findViewById(R.id.iccard_layout);

        iccard_balance_text = findViewById(R.id.iccard_balance_text);

        cash_iamge_hint = findViewById(R.id.cash_iamge_hint);
        cash_textview = findViewById(R.id.cash_textview);
        cash_balance_btn_layout = findViewById(R.id.cash_balance_btn_layout);
        cash_balance_text = findViewById(R.id.cash_balance_text);
        cash_goods_total_price = findViewById(R.id.cash_goods_total_price);
        cash_balance_cancle = findViewById(R.id.cash_balance_cancle);
        cash_balance_shopping = findViewById(R.id.cash_balance_shopping);
        view_load = findViewById(R.id.view_load);
        iv_loading = findViewById(R.id.iv_loading);
        tv_payloading = findViewById(R.id.tv_payloading);

        cl_ipay88 = findViewById(R.id.cl_ipay88);
        cl_ipay88_one_type = findViewById(R.id.cl_ipay88_one_type);
        cl_ipay88_phone_both_machinery = findViewById(R.id.cl_ipay88_phone_both_machinery);
        cl_ipay88_machinery = findViewById(R.id.cl_ipay88_machinery);
        cl_ipay88_phone_qrcode = findViewById(R.id.cl_ipay88_phone_qrcode);
        cl_ipay88_one_type_center = findViewById(R.id.cl_ipay88_one_type_center);
        cl_ipay88_phone_one_type_scan_bottom = findViewById(R.id.cl_ipay88_phone_one_type_scan_bottom);
        cl_ipay88_phone = findViewById(R.id.cl_ipay88_phone);

        text_ipay88_one_type_bottom = findViewById(R.id.text_ipay88_one_type_bottom);
        text_ipay88_phone_corner = findViewById(R.id.text_ipay88_phone_corner);
        text_ipay88_phone_title = findViewById(R.id.text_ipay88_phone_title);
        text_ipay88_machinery_corner = findViewById(R.id.text_ipay88_machinery_corner);
        text_ipay88_machinery_title = findViewById(R.id.text_ipay88_machinery_title);
        text_ipay88_phone_qrcode_title = findViewById(R.id.text_ipay88_phone_qrcode_title);
        tv_ipay88_one_type_title = findViewById(R.id.tv_ipay88_one_type_title);
        tv_ipay88_one_type_pay_tip = findViewById(R.id.tv_ipay88_one_type_pay_tip);

        iv_ipay88_one_type_phone_scan_code = findViewById(R.id.iv_ipay88_one_type_phone_scan_code);
        iv_ipay88_one_type_machinery_gif_demo = findViewById(R.id.iv_ipay88_one_type_machinery_gif_demo);
        iv_ipay88_machinery_gif_demo = findViewById(R.id.iv_ipay88_machinery_gif_demo);
        iv_ipay88_phone_qrcode_close = findViewById(R.id.iv_ipay88_phone_qrcode_close);
        iv_ipay88_phone_qrcode = findViewById(R.id.iv_ipay88_phone_qrcode);
        iv_ipay88_phone_qrcode_loading = findViewById(R.id.iv_ipay88_phone_qrcode_loading);
        iv_ipay88_phone_pay_logo = findViewById(R.id.iv_ipay88_phone_pay_logo);

        recycler_one_type_phone_scan = findViewById(R.id.recycler_one_type_phone_scan);
        // Both ipay88 channel lists lay their icons out three per row.
        recycler_one_type_phone_scan.setLayoutManager(new GridLayoutManager(m_context, 3));
        recycler_ipay88_phone_title = findViewById(R.id.recycler_ipay88_phone_title);
        recycler_ipay88_phone_title.setLayoutManager(new GridLayoutManager(m_context, 3));
        text_iccard_pay_tip = findViewById(R.id.text_iccard_pay_tip);
        tv_iccard_pay_tip = findViewById(R.id.tv_iccard_pay_tip);
        iv_pay_type_swip_gif_demo = findViewById(R.id.iv_pay_type_swip_gif_demo);
        tv_qrcode_title = findViewById(R.id.tv_qrcode_title);
        text_qrcode_pay_tip = findViewById(R.id.text_qrcode_pay_tip);
        tv_qrcode_pay_tip = findViewById(R.id.tv_qrcode_pay_tip);
        linear_qr = findViewById(R.id.linear_qr);
        linear_card = findViewById(R.id.linear_card);
        text_ipay88_one_type_pay_tip = findViewById(R.id.text_ipay88_one_type_pay_tip);
        rcv_car_show = findViewById(R.id.rcv_car_show);
        cs_layout = findViewById(R.id.cs_layout);

        setAdapter();
        Log.e(TAG, "init: 11111111111111");

        // Clears both QR images so nothing shows until event 108 or 586 supplies a bitmap.
        pay_qrcode_wx.setImageBitmap(null);
        pay_qrcode2_wx.setImageBitmap(null);

        /** 加载旋转动画 */
        initAnim(context);

        key_board_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // All three spinners share one RotateAnimation instance, so cancelling it in stopAnimLoad
        // stops all of them at once.
        iv_loading.startAnimation(m_AnimLoad);
        pay_loading_wx.startAnimation(m_AnimLoad);
        pay_loading2_wx.startAnimation(m_AnimLoad);
        addCartBtn.setOnClickListener(this);
        /** 二维码 */
        pay_type_qrcode.setOnClickListener(this);
        /** 纸币 */
        pay_type_cash.setOnClickListener(this);
        qrcode_text.setOnClickListener(this);
        cash_text.setOnClickListener(this);
        iccard_text.setOnClickListener(this);

        cash_balance_cancle.setOnClickListener(this);
        cash_balance_shopping.setOnClickListener(this);

        // initPayTypeTab runs showPayType and setWmShow before initTextSize fills hashMap, so that
        // first pass sets no hashMap-backed labels. show() runs setWmShow again once the map is
        // full.
        cl_ipay88_phone_qrcode.setOnClickListener(this);

        /** 支付选项：二维码、纸币、刷卡 */
        initPayTypeTab();

        // 自适应布局 初始化
        initTextSize();
        tv_payloading.setTextColor(m_context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));
    }

    /**
     * Shows the cart items in a single-column list and hides cs_layout. Both views are
     * null-checked because either layout may lack them.
     */
    private void setAdapter() {
        ipay88Adapter = new Ipay88Adapter();
        ipay88Adapter.createAdapter(m_context,coilInfoList);
        GridLayoutManager layoutManager = new GridLayoutManager(m_context,1);

        if (rcv_car_show != null) {
            // list显示
            rcv_car_show.setLayoutManager(layoutManager);
            rcv_car_show.setAdapter(ipay88Adapter);
            rcv_car_show.setVisibility(View.VISIBLE);
        }
        if(cs_layout != null){
            cs_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 功能描述: 自适应布局，初始化样式
     * 
     */
    private void initTextSize() {
        /** 用 hashMap 来保存，方便查询 */
        if (pay_title != null) {
            // Keys match the view names carried by WM_View_info entries, so setWmShow can put
            // downloaded text into these labels by name.
            hashMap.put("pay_title", pay_title);
        }
        if (goods_slot_no_title != null) {
            hashMap.put("goods_slot_no_title", goods_slot_no_title);
        }
        if (goods_slot_stock_title != null) {
            hashMap.put("goods_slot_stock_title", goods_slot_stock_title);
        }
        if (pay_goods_content_hint != null) {
            hashMap.put("pay_goods_content_hint", pay_goods_content_hint);
        }
        if (qrcode_text != null) {
            hashMap.put("qrcode_text", qrcode_text);
        }
        if (cash_text != null) {
            hashMap.put("cash_text", cash_text);
        }
        if (iccard_text != null) {
            hashMap.put("iccard_text", iccard_text);
        }
        if (qr_code_scan_pay_text != null) {
            hashMap.put("qr_code_scan_pay_text", qr_code_scan_pay_text);
        }
        if (cash_textview != null) {
            hashMap.put("cash_textview", cash_textview);
        }
        if (cash_balance_text_title != null) {
            hashMap.put("cash_balance_text_title", cash_balance_text_title);
        }
        if (cash_goods_total_price_title != null) {
            hashMap.put("cash_goods_total_price_title", cash_goods_total_price_title);
        }
        if (iccard_title != null) {
            hashMap.put("iccard_title", iccard_title);
        }
        if (tv_payloading != null) {
            hashMap.put("tv_payloading", tv_payloading);
        }

        // Later calls override earlier ones for the same view. cash_textview ends at the "50" size
        // and cash_balance_text at the "40" size, because each appears in two calls.
        setTextListSize(Ipay88Config.getTextSize4Name("60"),// 60
                iccard_title,// 卡支付文字
                cash_textview// 硬币支付文字
        );
        setTextListSize(Ipay88Config.getTextSize4Name("50"),// 50
                pay_title,// 标题
                key_board_back,// 倒计时
                cash_textview,// 硬币支付文字
                tv_ipay88_one_type_title,// 使用您的APP扫码文字
                tv_ipay88_one_type_pay_tip,// 使用您的APP支付文字
                text_ipay88_phone_qrcode_title,// ...文字
                cash_balance_text_title,// 当前投入文字
                cash_balance_text,// 投入数额
                cash_goods_total_price_title,// 商品合计文字
                cash_goods_total_price,// 合计价钱
                cash_balance_cancle,// 取消按钮
                cash_balance_shopping// 购买按钮
        );
        setTextListSize(Ipay88Config.getTextSize4Name("40"),// 40
                goods_name,// 商品名字
                cash_balance_text,// 当前投入金额
                iccard_balance_text,// 卡支付
                /*--*/
                text_ipay88_one_type_bottom,// 请认准我们授权的付款渠道
                text_ipay88_phone_corner,// 三角形里面的文字
                text_ipay88_machinery_corner,
                /*---*/
                text_ipay88_phone_title,// 方式一通用支付方式
                text_ipay88_machinery_title,// --
                /*-----*/
                text_iccard_pay_tip,// 刷卡支付的提示
                tv_iccard_pay_tip,// 价钱
                iccard_balance_text// 余额提示文字
        );
        setTextListSize(Ipay88Config.getTextSize4Name("30"),// 30
                goods_price,// 商品单价
                pay_qrcode_text,
                pay_qrcode2_text,
                qrcode_text,// 二维码支付文字
                cash_text,// 投币支付文字
                iccard_text,
                qr_code_scan_pay_text,// 扫码支付文字
                addCartBtn, // 添加购物车（去结算按钮）
                tv_payloading,
                text_ipay88_one_type_pay_tip);
        setTextListSize(Ipay88Config.getTextSize4Name("25"),// 25
                goods_slot_no_title,// 货道号
                goods_slot_no,
                goods_slot_stock_title,
                goods_slot_stock,
                pay_goods_content_hint,
                pay_goods_content
        );
        setTextListSize(Ipay88Config.getTextSize4Name("20"));
        setTextListSize(Ipay88Config.getTextSize4Name("10"));
    }

    /**
     * 功能描述: 初始化支付TAG
     */
    private void initPayTypeTab() {
        /** 获取配置信息 */
        openQrcodeFlag = 1;
        /** 是否开启二维码 */
        if (TcnShareUseData.getInstance().getQrCodeShowType()
                .equals(TcnConstant.QRCODE_SHOW_TYPE[4])
                || TcnShareUseData.getInstance().getQrCodeShowType()
                        .equals(TcnConstant.QRCODE_SHOW_TYPE[0])) {
            // The QR tab is hidden when the QR show type equals entry 4 or entry 0 of
            // TcnConstant.QRCODE_SHOW_TYPE.
            openQrcodeFlag = 0;
        }
        openCashFlag = 0;
        // Cash needs either cash payment or drive-exe mode, and also the CASH_PAYMENT_METHOD
        // display flag read into cashShow.
        if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {

            if (cashShow) {
                openCashFlag = 1;
            }
        }
        openCardFlag = 0;

        if (openQrcodeFlag == 1) {
            pay_type_qrcode.setVisibility(View.VISIBLE);
        } else {
            pay_type_qrcode.setVisibility(View.GONE);
        }
        if (openCashFlag == 1) {
            pay_type_cash.setVisibility(View.VISIBLE);
        } else {
            pay_type_cash.setVisibility(View.GONE);
        }

        if (openCardFlag == 1) {
            pay_type_iccard.setVisibility(View.VISIBLE);
        } else {
            pay_type_iccard.setVisibility(View.GONE);
        }

        // Because openCardFlag is 0 at this point, the three-way condition cannot hold, so
        // linear_qr and linear_card always end up hidden here.
        if (openQrcodeFlag == 1 && openCashFlag == 1 && openCardFlag == 1) {
            linear_qr.setVisibility(View.VISIBLE);
            linear_card.setVisibility(View.VISIBLE);
        } else {
            linear_qr.setVisibility(View.GONE);
            linear_card.setVisibility(View.GONE);
        }

        // The first tab is QR when it is enabled, else card when enabled, else cash. With QR
        // disabled and card forced off, t = 2 and the cash tab is shown even if its tab button is
        // hidden.
        int t;
        if (openQrcodeFlag != 1) {
            t = openCardFlag == 1 ? 3 : 2;
        } else {
            t = 1;
        }
        // 显示
        showPayType(t);
    }

    /**
     * 功能描述: loading 图生命周期管理
     */
    private void showLoadingView() {
        view_load.setVisibility(View.VISIBLE);
        tv_payloading.setText(R.string.app_ui_loading);
    }

    /**
     * Also called from stopAnimLoad, so every spinner stop hides the loading overlay too.
     */
    private void dismissLoadingView() {
        view_load.setVisibility(View.GONE);
    }

    /**
     * 功能描述:添加动画
     * 
     * @param context
     */
    private void initAnim(Context context) {
        // One full turn every 1500 ms about the view centre, repeated forever at linear speed.
        // START_ON_FIRST_FRAME makes an animation attached with setAnimation begin when the view
        // is next drawn.
        m_AnimLoad = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE); // 设置重复次数
        m_AnimLoad.setRepeatMode(Animation.RESTART); // 动画重复模式
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lirInterpolator);

        /** 加载移动动画 */
        m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
    }

    /**
     * 功能描述:停止动画
     */
    private void stopAnimLoad() {
        // Cancels the current shared rotation and clears the spinners' animations directly. This
        // also stops views still holding an instance replaced by a later initAnim call.
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (pay_loading_wx != null) {
            pay_loading_wx.clearAnimation();
        }
        if (pay_loading2_wx != null) {
            pay_loading2_wx.clearAnimation();
        }
        if (iv_ipay88_phone_qrcode_loading != null) {
            iv_ipay88_phone_qrcode_loading.clearAnimation();
            iv_ipay88_phone_qrcode_loading.setVisibility(View.GONE);
        }
        dismissLoadingView();
    }

    /**
     * 功能描述:刷新投入金额显示
     */
    @Override
    public void setBalance() {
        // Drive-exe mode shows the exe balance with the cancel button hidden. Cash mode shows
        // getBalance, or hides the panels when both balances are empty. Any other setting hides
        // only the balance panel.
        if (TcnShareUseData.getInstance().isDriveExe()) {
            String exeBalance = TcnVendIF.getInstance().getExeBalance();
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.VISIBLE);
            }
            cash_goods_total_layout.setVisibility(View.VISIBLE);
            cash_balance_btn_layout.setVisibility(View.VISIBLE);
            if (cash_balance_cancle != null) {
                cash_balance_cancle.setVisibility(View.GONE);
            }
            BigDecimal decimal = new BigDecimal("0");
            // An empty exe balance counts as zero rather than failing BigDecimal parsing. A
            // non-numeric string would still throw.
            if (!TextUtils.isEmpty(exeBalance)) {
                decimal = new BigDecimal(exeBalance);
            }

            String val = decimal.toString();
            // Only the exact string "0" becomes the configured zero, so "0.00" keeps its own
            // scale. With a price-point count of 2, "0" is shown as "0.00" after
            // setConversionPrice.
            if (val.equals("0")) {
                val = getPricePoint();
            }
            if (isUnit) {
                cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(val) + mUnit);
            } else {
                cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(val));
            }
            this.balance = decimal;

        } else if (TcnShareUseData.getInstance().isCashPayOpen()) {
            if (cash_balance_text != null) {
                String balance = TcnVendIF.getInstance().getBalance();
                String tem = TcnVendIF.getInstance().getTemporaryBsBalance();

                // The two getters are checked only for emptiness here; the value shown below comes
                // from getBalance alone.
                if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(tem)) {
                    // 未设置

                    if (cash_balance_layout != null) {
                        cash_balance_layout.setVisibility(View.GONE);
                    }
                    if (cash_goods_total_layout != null) {
                        cash_goods_total_layout.setVisibility(View.GONE);
                    }
                    if (cash_balance_btn_layout != null) {
                        cash_balance_btn_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (cash_balance_layout != null) {
                        cash_balance_layout.setVisibility(View.VISIBLE);
                    }
                    cash_goods_total_layout.setVisibility(View.VISIBLE);
                    cash_balance_btn_layout.setVisibility(View.VISIBLE);

                    BigDecimal decimal = new BigDecimal("0");
                    if (!TextUtils.isEmpty(balance)) {
                        decimal = new BigDecimal(balance);
                    }

                    BigDecimal decimalTem = new BigDecimal("0");

                    String val = decimal.add(decimalTem).toString();
                    if (val.equals("0")) {
                        val = getPricePoint();
                    }
                    if (cash_balance_text != null) {
                        // Cash mode formats through getShowPrice, whereas drive-exe mode uses
                        // setConversionPrice plus mUnit.
                        cash_balance_text.setText(TcnVendIF.getInstance().getShowPrice(val));
                    }
                    // An empty getBalance leaves balance at zero, so the purchase click then
                    // requires a zero amount to ship.
                    this.balance = decimal;
                }
            }
        } else {
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a zero with the configured number of decimals: 1 gives "0.0", 2 gives "0.00", 3 gives
     * "0.000", and any other count gives "0".
     */
    private String getPricePoint() {
        int type = TcnShareUseData.getInstance().getPricePointCount();

        String val = "0";
        switch (type) {
            case 1:
                val = "0.0";
                break;
            case 2:
                val = "0.00";
                break;
            case 3:
                val = "0.000";
                break;
        }

        return val;
    }

    @Override
    public void dismiss() {
        // The window closes and the countdown timer is cancelled on every call. The rest runs only
        // while UICommon still reports the pay dialog showing, so the many paths that call dismiss
        // unregister the listener and close the trade only once.
        super.dismiss();

        setDownTime(0);

        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        UICommon.getInstance().setPayShow(false);
        // 关闭动画
        stopAnimLoad();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Nulled after stopAnimLoad has used it. A later initAnim call builds a new instance.
        m_AnimLoad = null;
        m_AnimGoods = null;
        // 关闭交易
        closeTrade();

    }

    @Override
    public void show() {
        super.show();
        // Each display starts with the card-cancel flag armed and the countdown ticking
        // immediately.
        cancelNayax = true;
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);

        setBalance();

        // Arms the guard that dismiss() checks before its teardown.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);

        /** 显示时刻获取多语言 */
        payHint1 = m_context.getString(R.string.ui_base_balance);
        payHint2 = m_context.getString(R.string.ui_base_back);
        payHint3 = m_context.getString(R.string.app_wm_new_slot_hint7);
        payHint4 = m_context.getString(R.string.please_continue_to_coin);
        payHint5 = m_context.getString(R.string.app_order_fail_01);
        payHint6 = m_context.getString(R.string.app_order_fail_02);
        payHint7 = m_context.getString(R.string.app_wrong);
        payHint8 = m_context.getString(R.string.app_pm_hint16);
        payHint9 = m_context.getString(R.string.app_pm_hint17);
        payHint10 = m_context.getString(R.string.app_add_shopping_cart);// 添加购物车
        slotHint3 = m_context.getString(R.string.app_slowclick);
        app_ui8_pay_payment = m_context.getString(R.string.app_ui8_pay_payment);
        app_ui8_pay_click_icon = m_context.getString(R.string.app_ui8_pay_click_icon);
        app_ui8_pay_click_icon2 = m_context.getString(R.string.app_ui8_pay_click_icon2);
        app_ui8_pay_type1 = m_context.getString(R.string.app_ui8_pay_type1);
        app_ui8_pay_type2 = m_context.getString(R.string.app_ui8_pay_type2);
        paying = getContext().getString(R.string.app_thepayment);
        app_ui8_pay_show_qrcode = m_context.getString(R.string.app_ui8_pay_show_qrcode);
        app_ui8_pay_local_support = m_context.getString(R.string.app_ui8_pay_local_support);

        app_ui8_pay_type1_tip = m_context.getString(R.string.app_ui8_pay_type1_tip);
        app_ui8_pay_type2_tip = m_context.getString(R.string.app_ui8_pay_type2_tip);
        app_ui8_please_open_ipay88 = m_context.getString(R.string.app_ui8_please_open_ipay88);
        ipay88Tips = m_context.getString(R.string.please_open_merchant_scan);
        error_seriport = m_context.getString(R.string.ui_base_error_seriport);
        // Cart mode (an add-cart listener present) shows the add-cart button in place of the
        // title.
        if (addCarListener != null) {
            addCartBtn.setVisibility(View.VISIBLE);
            pay_title.setVisibility(View.GONE);
        } else {
            addCartBtn.setVisibility(View.GONE);
            pay_title.setVisibility(View.VISIBLE);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG,
                "pay,货道：" + CommualCarData.getInstall().getListShopSlotNosList());
        // Sends the cart's slot numbers from CommualCarData so TcnVendIF can prepare the cart
        // payment code.
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
        Log.e(TAG, "show: "+ app_ui8_pay_local_support );
        // setWmShow runs before setPrice so that a replaced payHint7 is used if a cart item lacks
        // a price.
        setWmShow();
        setPrice(cash_goods_total_price);
        Log.e(TAG, "show: "+ app_ui8_pay_local_support );
        // Set after setWmShow so the button uses any downloaded payHint10.
        addCartBtn.setText(payHint10);

    }

    /** 倒计时 */
    void setDownTime(int second) {
        // Always cancels the existing timer first. An argument of 0 only cancels; otherwise a
        // timer of second*1000 ms ticking each second starts, for example 30000 ms for 30.
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;

        if (second == 0) {
            return;
        }

        countTime = new MyCountTime(second * 1000, 1000);
        countTime.start();
    }

    /**
     * 功能描述:点击监听
     * 
     * @param view
     */
    @Override
    public void onClick(View view) {

        // In car-pay mode, rapid taps only show the slow-click toast. cancelNayaxOnCartMode runs
        // after either branch, even when the tap was throttled.
        if (view.getId() == R.id.iv_close) {

            if (isCarPay) {
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_context, slotHint3);
                } else {
                    dismiss();
                }
            }else{
                dismiss();
            }
            cancelNayaxOnCartMode();
        } else if (view.getId() == R.id.pay_type_qrcode || view.getId() == R.id.qrcode_text) {
            /** 二维码支付 */
            Log.e(TAG, "onClick: showpayt11111111");
            // Refused inside showPayType while the ipay88 phone QR overlay is visible.
            showPayType(1);
        } else if (view.getId() == R.id.pay_type_cash || view.getId() == R.id.cash_text) {
            /** 纸币/硬币支付 */
            showPayType(2);
        } else if (view.getId() == R.id.cash_balance_cancle) {
            // Asks TcnVendIF to cancel the selection before closing the dialog.
            TcnVendIF.getInstance().reqSelectCancel();
            dismiss();
        } else if (view.getId() == R.id.cash_balance_shopping) {
            /** 购物 */
            setBalance();

            // Acts when mCoil_info is set or event 316 supplied an amount. With no amount from event
            // 316, the trade is built from mCoil_info with shipMethod "0" and a new trade number.
            if (mCoil_info != null || !TextUtils.isEmpty(amount)) {
                if (TextUtils.isEmpty(amount)) {
                    slotNo = mCoil_info.getCoil_id();
                    shipMethod = "0";
                    amount = mCoil_info.getPar_price();
                    tradeNo = DialogWmUI8CarPay.getTradeNoNew();
                }
                if (balance != null && !TextUtils.isEmpty(amount)) {
                    // Ships only when balance is at least amount. For example, a balance of 5.00
                    // against 3.50 ships, while 6 shows payHint4 and keeps the pending purchase.
                    if (balance.compareTo(new BigDecimal(amount)) >= 0) {
                        // In drive-exe mode a zero amount ships directly, and any other amount is
                        // confirmed through exeComfirPay(1) in place of ship.
                        if (TcnShareUseData.getInstance().isDriveExe()) {
                            if (new BigDecimal(amount).compareTo(new BigDecimal("0")) == 0) {
                                TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                            } else {
                                TcnVendIF.getInstance().exeComfirPay(1);
                            }
                        } else {
                            TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                        }

                        // Clearing the pending purchase means the next click rebuilds it from
                        // mCoil_info or waits for another event 316.
                        slotNo = 0;
                        shipMethod = "";
                        amount = "";
                        tradeNo = "";

                        // Drive-exe mode keeps the dialog open after confirming; other modes close
                        // it after requesting the ship.
                        if (!TcnShareUseData.getInstance().isDriveExe()) {
                            dismiss();
                        }
                    } else {
                        TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
                    }
                } else if (mCoil_info != null && balance.compareTo(new BigDecimal(mCoil_info.getPar_price())) < 0) {
                    TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
                }
            }

        } else if (view.getId() == R.id.addCartBtn) {
            // The dialog is dismissed and its trade closed before the listener runs.
            if (addCarListener != null) {
                dismiss();
                cancelNayaxOnCartMode();
                addCarListener.onAddCarClicked(view);
            }
        }
    }

    /**
     * 购物车模式下取消Nayax刷卡支付
     */
    private void cancelNayaxOnCartMode() {
        // Cancels the card reader only in cart mode and only when the "NAYAKECARPAY" other-data
        // flag is true, defaulting to false.
        if (addCarListener != null
                && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            NaYaCardControl.getInstance().Cancel();
        }
    }

    /**
     * Appends a rolling counter to a yyMMddHHmmss timestamp and stores counter+1. A stored 255
     * yields suffix "255" and stores 256. The next call reads 256, resets it to 0, stores 1 and
     * yields suffix "0".
     */
    public static String getTradeNoNew() {
        int index = TcnShareUseData.getInstance().getTradeNoWater();
        if (index > 255 || index < 0) {
            index = 0;
        }

        TcnShareUseData.getInstance().setTradeNoWater(index + 1);

        return TcnUtility.getTime("yyMMddHHmmss") + String.valueOf(index);
    }

    private String ipay88Tips;
    private String error_seriport;
    /**
     * Scan support type read on each QR tab selection: 1, 2 and 3 choose the ipay88 layouts, and
     * other values show a hint. Event 581 uses it to pick the image target.
     */
    int ipay88Type = 0;
    /**
     * These field initializers run before the constructor body, so initPayTypeTab inside init
     * already sees both display flags.
     */
    private boolean cashShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
    private boolean cardShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");

    /**
     * 功能描述:设置支付显示
     * 
     * @param mPayType 1 表示二维码支付 2 硬币纸币支付 3 刷卡服务
     */
    private void showPayType(int mPayType) {
        Log.e(TAG, "showPayType: show");
        // While a channel QR overlay is open, no tab switch happens and mPayType keeps its old
        // value. This applies equally to switches requested by events 316 and 328.
        if (cl_ipay88_phone_qrcode.getVisibility() == View.VISIBLE) {
            TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "正在加载二维码，不允许切换其他支付方式");
            return;
        }

        // Recorded before drawing. setWmShow and events 192 and 328 read it to tell which tab is
        // active.
        this.mPayType = mPayType;

        // Tab visibility is fixed by initPayTypeTab, and clearPayTab changes only backgrounds.
        // These snapshots decide which rounded shape each selected tab gets.
        boolean pay_type_qrcode = (this.pay_type_qrcode.getVisibility() == View.VISIBLE); // 二维码
        boolean pay_type_iccard = (this.pay_type_iccard.getVisibility() == View.VISIBLE); // 刷卡
        boolean pay_type_cash = (this.pay_type_cash.getVisibility() == View.VISIBLE); // 硬币

        int selColor = m_context.getResources().getColor(R.color.white);
        int normalColor = m_context.getResources().getColor(R.color.color_2c85ff);

        // Every tab label returns to the normal colour and every payment panel is hidden before
        // the chosen one is shown.
        clearPayTab(normalColor);

        int single = R.drawable.shape_2c85ff_9999_left;
        int left = R.drawable.shape_2c85ff_9999_both;

        if (mPayType == 1) {
            /** 二维码 */
            ipay88OpenFlag = TcnShareUseData.getInstance().isIpay88PayOpen();
            ipay88Type = TcnShareUseData.getInstance().getScanSupportType();
            if (this.pay_type_qrcode != null) {
                // The QR tab uses shape_2c85ff_9999_left when cash or card is also visible, and
                // shape_2c85ff_9999_both when it stands alone.
                this.pay_type_qrcode.setBackgroundResource((pay_type_cash || pay_type_iccard) ? single : left);
            }
            if (qrcode_text != null) {
                qrcode_text.setTextColor(selColor);
            }

            cl_ipay88.setVisibility(View.GONE);
            qrcode_layout.setVisibility(View.GONE);

            Log.e(TAG, "showPayType:ipay88OpenFlag "+ ipay88OpenFlag);
            Log.e(TAG, "showPayType:ipay88Type "+ ipay88Type);
            // All ipay88 sub-panels are hidden first so switching between scan types never leaves
            // an earlier layout showing.
            if (ipay88OpenFlag) {
                // 聚合支付
                cl_ipay88.setVisibility(View.VISIBLE);

                // 一类
                cl_ipay88_one_type.setVisibility(View.GONE);
                iv_ipay88_one_type_phone_scan_code.setVisibility(View.INVISIBLE);
                iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.INVISIBLE);

                // 二类
                cl_ipay88_phone_both_machinery.setVisibility(View.GONE);
                cl_ipay88_phone_qrcode.setVisibility(View.GONE);

                // 三类
                cl_ipay88_phone.setVisibility(View.GONE);
                cl_ipay88_machinery.setVisibility(View.GONE);
                text_ipay88_phone_corner.setVisibility(View.GONE);

                /** 支付渠道 1：用户扫描主板 2：商户扫描 3：两个都支持 */
                if (ipay88Type == 1) {
                    Log.e(TAG, "showPayType: 111111111111");
                    // Type 1 shows the phone panel with the channel list whose item clicks request
                    // a channel QR code.
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);

                    /** 初始化RecyclerView */
                    initRecyclerIpay88Type1();

                } else if (ipay88Type == 2) {
                    Log.e(TAG, "showPayType: 22222222222");
                    // Type 2 shows the single panel with the scan demo and a scrolling channel
                    // list, and requests payment method "0" at once.
                    cl_ipay88_one_type.setVisibility(View.VISIBLE);
                    iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.VISIBLE);
                    tv_ipay88_one_type_title.setText(app_ui8_pay_show_qrcode);
                    text_ipay88_one_type_bottom.setText(app_ui8_pay_local_support);

                    // 设置同时存在价格提示
                    if (mCoil_info != null) {
                        tv_ipay88_one_type_pay_tip
                                .setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getPar_price()));
                    }

                    /** 初始化RecyclerView */
                    initRecyclerIpay88Type2();

                    // 点击即显示gif图片
                    Glide.with(m_context)
                            .asGif()
                            .load(R.drawable.gif_pay_demo_machinery_scan)
                            .into(iv_ipay88_one_type_machinery_gif_demo);

                    // Type 2 stores the scan-type flag as true; the item handlers of types 1 and 3
                    // store false.
                    TcnShareUseData.getInstance().setFanSacnType(true);
                    TcnVendIF.getInstance().reqSelectPayMethodIpay88("0", mFansao);

                } else if (ipay88Type == 3) {
                    // Type 3 shows both the phone and machine panels side by side, including the
                    // corner label.
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);
                    cl_ipay88_machinery.setVisibility(View.VISIBLE);
                    text_ipay88_phone_corner.setVisibility(View.VISIBLE);

                    /** 初始化gif */
                    Glide.with(m_context)
                            .asGif()
                            .load(R.drawable.gif_pay_demo_machinery_scan)
                            .into(iv_ipay88_machinery_gif_demo);

                    /** 初始化RecyclerView */
                    initRecyclerIpay88Type3();
                } else {
                    TcnUtilityUI.getToast(m_context, app_ui8_please_open_ipay88);
                }
            } else {
                // 默认二维码
                if (qrcode_layout != null) {
                    // Without ipay88, the plain QR panel shows its price tip from mCoil_info. Its
                    // heading is cleared here and refilled by setWmShow.
                    qrcode_layout.setVisibility(View.VISIBLE);
                    text_qrcode_pay_tip.setText("");
                    if (mCoil_info != null) {
                        tv_qrcode_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getPar_price()));
                    }
                }
            }

        } else if (mPayType == 2) {
            /** 硬币纸币 - 默认 */
            if (this.pay_type_cash != null) {
                // The cash tab uses the right-hand shape when QR or card is also visible.
                this.pay_type_cash
                        .setBackgroundResource((pay_type_qrcode || pay_type_iccard) ? R.drawable.shape_2c85ff_9999_right
                                : left);
            }
            if (cash_text != null) {
                cash_text.setTextColor(selColor);
            }
            if (cash_layout != null) {
                cash_layout.setVisibility(View.VISIBLE);
            }
        } else if (mPayType == 3) {
            /** 刷卡 */
            if (this.pay_type_iccard != null) {
                // The card tab shape follows its neighbours: centre with both QR and cash, right
                // after QR only, left before cash only, and fully rounded alone.
                if (pay_type_qrcode && pay_type_cash) {
                    this.pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_center);
                } else if (pay_type_qrcode && !pay_type_cash) {
                    this.pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_right);
                } else if (!pay_type_qrcode && pay_type_cash) {
                    this.pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_left);
                } else if (!pay_type_qrcode && !pay_type_cash) {
                    this.pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_both);
                }
            }
            if (iccard_text != null) {
                iccard_text.setTextColor(selColor);
            }
            if (iccard_layout != null) {
                iccard_layout.setVisibility(View.VISIBLE);
            }
            // The heading is cleared and then refilled by setWmShow below from app_ui8_pay_payment
            // when that text is non-empty.
            text_iccard_pay_tip.setText("");
            if (mCoil_info != null) {
                tv_iccard_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getPar_price()));
            }
            // 刷卡动图展示
            Glide.with(m_context)
                    .asGif()
                    .load(R.drawable.gif_pay_demo_swipe_card)
                    .into(iv_pay_type_swip_gif_demo);
        }

        // Re-run so the label specific to the new mPayType (QR scan text, cash text or card title)
        // gets its downloaded name.
        setWmShow();

    }

    /**
     * Kept as fields so each click callback can reach its adapter's mList to update the selection.
     */
    Ipay88AdapterUI8 mAdapterUI8Typ1;
    Ipay88AdapterUI8 mAdapterUI8Typ2;
    Ipay88AdapterUI8 mAdapterUI8Typ3;

    private void initRecyclerIpay88Type3() {
        recycler_ipay88_phone_title.setBackground(null);
        // The ASE setting chooses which channel list type 3 shows; both lists use argument 0.
        ArrayList<Ipay88Config.Ipay88DataBean> ipay88List = TcnShareUseData.getInstance().isASE()
                ? Ipay88Config.getIpay88ListASE(0)
                : Ipay88Config.getIpay88List(0);
        mAdapterUI8Typ3 = new Ipay88AdapterUI8(m_context, ipay88List,
                3, new Ipay88AdapterUI8.RecyclerCallback() {
                    @Override
                    public void ItemClick(Ipay88Config.Ipay88DataBean bean) {
                        /* code 为 1 或 2 时本地生成二维码，其余渠道请求支付二维码 */
                        ArrayList<Ipay88Config.Ipay88DataBean> mList = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ3.mList;
                        // Single selection by channel code: items with the clicked code get 1 and
                        // all others get 0. Duplicate codes would all be marked.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getCode() == bean.getCode()) {
                                mList.get(i).setSelect(1);
                            } else {
                                mList.get(i).setSelect(0);
                            }
                        }

                        mAdapterUI8Typ3.notifyDataSetChanged();
                        // Clears the scan-type flag that type 2 sets, for the channels picked
                        // here.
                        TcnShareUseData.getInstance().setFanSacnType(false);
                        if (bean.getCode() == 2 || bean.getCode() == 1) {
                            getStripeQrCode();
                            iv_ipay88_phone_qrcode_loading.setVisibility(View.GONE);
                        } else {
                            // 展示二维码
                            String s = createOrderProto("",true);
                            TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(bean.getCode()),
                                    "",s);
                            // 生成加载框
                            iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                            // initAnim replaces m_AnimLoad, and the new rotation runs on the
                            // overlay spinner until event 581 calls stopAnimLoad.
                            initAnim(m_context);
                            iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                        }

                        // Once visible, the overlay blocks tab switching in showPayType until the
                        // close icon hides it or the dialog closes.
                        cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                        // A white fill covers any earlier QR code while the new one loads.
                        iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                        Glide.with(m_context)
                                .load(bean.getImgUrl())
                                .placeholder(bean.getImgResources()) // 如果 url 为空会显示该图片
                                .into(iv_ipay88_phone_pay_logo);
                    }
                });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ3);
        // Closing only hides the overlay; no request is cancelled.
        iv_ipay88_phone_qrcode_close.setOnClickListener(v -> cl_ipay88_phone_qrcode.setVisibility(View.GONE));

        recycler_ipay88_phone_title.setCanRun(true);
        recycler_ipay88_phone_title.start();
    }

    /**
     * Payment text sent with the type-2 method request.
     */
    private String mFansao = "";

    /**
     * 生成选择支付页面的二维码
     */
    private void getStripeQrCode() {
        // Encodes the base address followed by createOrderProto's result into a 300x300 QR bitmap.
        // If createQRImage returns null, it falls back to base64ToBitmap on the same text.
        String baseUrl = "https://pay.vending.example/#/selectPayment/";
        String mUrl = createOrderProto("",false);
        Bitmap bitmap = QrCode.createQRImage(baseUrl + mUrl, 300, 300, null);

        if (bitmap == null) {
            bitmap = QrCode.base64ToBitmap(baseUrl + mUrl, 300, 300);
        }
        Glide.with(m_context)
                .load(bitmap)
                .into(iv_ipay88_phone_qrcode);
    }

    private String createOrderProto(String mFansao,boolean isIpaySacn) {
        return mFansao;
    }

    /**
     * 功能描述:初始化RecyclerView
     */
    private void initRecyclerIpay88Type2() {
        recycler_one_type_phone_scan.setBackgroundResource(R.drawable.shape_rectangle_10_stroke_dadada);
        // Type 2's list uses argument -1, and its item clicks do nothing, so the list is for
        // display only.
        ArrayList<Ipay88Config.Ipay88DataBean> ipay88List = Ipay88Config.getIpay88List(-1);
        mAdapterUI8Typ2 = new Ipay88AdapterUI8(m_context, ipay88List,
                2, new Ipay88AdapterUI8.RecyclerCallback() {
                    @Override public void ItemClick(Ipay88Config.Ipay88DataBean bean) {

                    }
                });
        recycler_one_type_phone_scan.setAdapter(mAdapterUI8Typ2);
        recycler_one_type_phone_scan.setCanRun(true);

        recycler_one_type_phone_scan.start();
    }

    /**
     * 功能描述:初始化RecyclerView
     */
    private void initRecyclerIpay88Type1() {
        recycler_ipay88_phone_title.setBackground(null);
        // The cast needs recycler_ipay88_phone_title to sit inside a ConstraintLayout. Its height
        // becomes WRAP_CONTENT for the type-1 layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycler_ipay88_phone_title
                .getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recycler_ipay88_phone_title.setLayoutParams(layoutParams);
        ArrayList<Ipay88Config.Ipay88DataBean> ipay88List = Ipay88Config.getIpay88List(0);
        mAdapterUI8Typ1 = new Ipay88AdapterUI8(m_context, ipay88List,
                1, new Ipay88AdapterUI8.RecyclerCallback() {
                    @Override
                    public void ItemClick(Ipay88Config.Ipay88DataBean bean) {
                        ArrayList<Ipay88Config.Ipay88DataBean> mList = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ1.mList;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getCode() == bean.getCode()) {
                                mList.get(i).setSelect(1);
                            } else {
                                mList.get(i).setSelect(0);
                            }
                        }

                        mAdapterUI8Typ1.notifyDataSetChanged();
                        TcnShareUseData.getInstance().setFanSacnType(false);
                        // Unlike the three-argument call in type 3, this request passes only the
                        // channel code and an empty string. The QR code itself comes back through
                        // event 581.
                        TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(bean.getCode()), "");
                        // 显示
                        cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);

                        iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                        initAnim(m_context);
                        iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                        iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                        Glide.with(m_context)
                                .load(bean.getImgUrl())
                                .placeholder(bean.getImgResources()) // 如果 url 为空会显示该图片
                                .into(iv_ipay88_phone_pay_logo);
                    }
                });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ1);
        iv_ipay88_phone_qrcode_close.setOnClickListener(v1 -> cl_ipay88_phone_qrcode.setVisibility(View.GONE));

        recycler_ipay88_phone_title.setCanRun(true);

        recycler_ipay88_phone_title.start();
    }

    /**
     * 功能描述:清空所有支付显示
     * 
     * @param color
     */
    private void clearPayTab(int color) {
        // Resets tab label colours, hides all four payment panels and removes tab backgrounds, but
        // leaves tab visibility alone.
        if (qrcode_text != null) {
            qrcode_text.setTextColor(color);
        }
        if (cash_text != null) {
            cash_text.setTextColor(color);
        }
        if (iccard_text != null) {
            iccard_text.setTextColor(color);
        }
        if (cl_ipay88 != null) {
            cl_ipay88.setVisibility(View.GONE);
        }
        if (qrcode_layout != null) {
            qrcode_layout.setVisibility(View.GONE);
        }
        if (cash_layout != null) {
            cash_layout.setVisibility(View.GONE);
        }
        if (iccard_layout != null) {
            iccard_layout.setVisibility(View.GONE);
        }
        if (this.pay_type_qrcode != null) {
            this.pay_type_qrcode.setBackground(null);
        }
        if (this.pay_type_cash != null) {
            this.pay_type_cash.setBackground(null);
        }
        if (this.pay_type_iccard != null) {
            this.pay_type_iccard.setBackground(null);
        }
    }

    private void setWmShow() {

        // Applies downloaded texts from the static TcnVendIF.wmViewInfos list. An empty list
        // changes nothing, including the default headings handled inside the loop.
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;

        /** 获取语言 */
        String string = TcnShareUseData.getInstance().getWmLanguage() + "_";

        for (WM_View_info info : wmViewInfos) {
            /** 去除语言 */
            String name = "";
            // replaceAll treats the prefix as a regular expression and removes every match. With
            // language "en", the name "en_Pay" becomes "Pay".
            name = info.getName().replaceAll(string, "");

            if (info.getView().equals("cash_balance_cancle")) {
                /** 取消 */
                cash_balance_cancle.setText(name);
            }
            if (info.getView().equals("cash_balance_shopping")) {
                /** 购买 */
                cash_balance_shopping.setText(name);
            }
            if (info.getView().equals("goods_slot_no_title")) {
                /** 货道号 */
                goods_slot_no_title.setText(name);
            }
            if (info.getView().equals("pay_title")) {
                /** 支付 */
                pay_title.setText(name);
            }

            if (info.getView().equals("goods_slot_stock_title")) {
                /** 剩余 */
                goods_slot_stock_title.setText(name);
            }
            // Only the label of the active tab is renamed, so changing tabs needs another pass,
            // which showPayType provides.
            if (mPayType == 1) {
                /** 选中二维码支付时 */
                if (info.getView().equals("qr_code_scan_pay_text")) {
                    qr_code_scan_pay_text.setText(name);
                }
            } else if (mPayType == 2) {
                /** 选中纸币支付时 */
                if (info.getView().equals("cash_textview")) {
                    cash_textview.setText(name);
                }
            } else if (mPayType == 3) {
                if (info.getView().equals("iccard_title")) {
                    /** 选中刷卡支付时 */
                    iccard_title.setText(name);
                }
            }
            if (info.getView().equals("qrcode_text")) {
                /** 二维码支付 */
                qrcode_text.setText(name);
            }
            if (info.getView().equals("pay_goods_content_hint")) {
                // 商品详情
                pay_goods_content_hint.setText(name);
            }
            if (info.getView().equals("iccard_text")) {
                /** 刷卡支付 */
                iccard_text.setText(name);
            }
            if (info.getView().equals("cash_text")) {
                /** 投币支付 */
                cash_text.setText(name);
            }
            if (info.getView().equals("cash_balance_text_title")) {
                /** 余额 */
                cash_balance_text_title.setText(name);
                // payHint1 is the prefix event 463 puts before a card balance.
                payHint1 = name;// 余额提示文字
            }
            if (info.getView().equals("cash_goods_total_price_title")) {
                /** 商品总价 */
                cash_goods_total_price_title.setText(name);
            }
            if (info.getView().equals("m_btn_back")) {
                /** 返回 */
                payHint2 = name;
            }
            if (info.getView().equals("pay_hint3")) {
                payHint3 = name;
            }
            if (info.getView().equals("pay_hint4")) {
                payHint4 = name;
            }
            if (info.getView().equals("pay_hint5")) {
                payHint5 = name;
            }
            if (info.getView().equals("pay_hint6")) {
                payHint6 = name;
            }
            if (info.getView().equals("pay_hint7")) {
                payHint7 = name;
            }
            if (info.getView().equals("pmHint16")) {
                payHint8 = name;
            }
            if (info.getView().equals("pmHint17")) {
                payHint9 = name;
            }
            if (info.getView().equals("payHint10")) {
                /** 添加购物车 */
                payHint10 = name;
            }
            if (info.getView().equals("app_slowclick")) {
                /** 操作频繁 */
                slotHint3 = name;
            }
            if (info.getView().equals("app_ui8_pay_payment")) {
                app_ui8_pay_payment = name;
            }
            if (info.getView().equals("app_ui8_pay_click_icon")) {
                app_ui8_pay_click_icon = name;
            }
            if (info.getView().equals("app_ui8_pay_click_icon2")) {
                app_ui8_pay_click_icon2 = name;
            }
            if (info.getView().equals("app_ui8_pay_type1")) {
                app_ui8_pay_type1 = name;
            }
            if (info.getView().equals("app_ui8_pay_type2")) {
                app_ui8_pay_type2 = name;
            }
            if (info.getView().equals("app_ui8_pay_show_qrcode")) {
                app_ui8_pay_show_qrcode = name;
            }
            if (info.getView().equals("app_ui8_pay_local_support")) {
                app_ui8_pay_local_support = name;
            }

            if(info.getView().equals("app_thepayment")){
                paying = name;
            }
            if(info.getView().equals("app_ui8_pay_type1_tip")){
                app_ui8_pay_type1_tip = name;
            }
            if(info.getView().equals("app_ui8_pay_type2_tip")){
                app_ui8_pay_type2_tip = name;
            }
            if(info.getView().equals("app_ui8_please_open_ipay88")){
                app_ui8_please_open_ipay88 = name;
            }
            if(info.getView().equals("please_open_merchant_scan")){
                ipay88Tips = name;
            }
            if(info.getView().equals("ui_base_error_seriport")){
                error_seriport = name;
            }

            // These heading updates run once per list entry using the latest values, so a name set
            // by an earlier entry is already in place when they run.
            if (text_ipay88_one_type_pay_tip != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_payment)){
                    text_ipay88_one_type_pay_tip.setText(app_ui8_pay_payment);
                }
            }
            if (text_qrcode_pay_tip != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_payment)){
                    text_qrcode_pay_tip.setText(app_ui8_pay_payment);
                }
            }
            if (text_iccard_pay_tip != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_payment)){
                    text_iccard_pay_tip.setText(app_ui8_pay_payment);
                }
            }
            if (text_ipay88_phone_title != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_click_icon2)){
                    text_ipay88_phone_title.setText(app_ui8_pay_click_icon2);
                }
            }
            if (text_ipay88_phone_corner != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_type1)){
                    text_ipay88_phone_corner.setText(app_ui8_pay_type1);
                }
            }

            if (text_ipay88_machinery_corner != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_type2)){
                    text_ipay88_machinery_corner.setText(app_ui8_pay_type2);
                }
            }

            if (text_ipay88_machinery_title != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_show_qrcode)){
                    text_ipay88_machinery_title.setText(app_ui8_pay_show_qrcode);
                }
            }

            if (tv_ipay88_one_type_title != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_show_qrcode)){
                    tv_ipay88_one_type_title.setText(app_ui8_pay_show_qrcode);
                }
            }
            if (text_ipay88_one_type_bottom != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_local_support)){
                    text_ipay88_one_type_bottom.setText(app_ui8_pay_local_support);
                }
            }

            if (text_ipay88_phone_qrcode_title != null) {
                if(!TextUtils.isEmpty(app_ui8_pay_type2_tip)){
                    text_ipay88_phone_qrcode_title.setText(app_ui8_pay_type2_tip);
                }

            }
            /** 支付文字尺寸对应控件 */
            TextView textView = hashMap.get(info.getView());
            if (textView != null) {
                textView.setText(name);
            }

        }

    }

    /**
     * 功能描述:按键事件先交由TcnVendIF处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // TcnVendIF gets the key first. If it reports the key as handled, the dialog never sees
        // it; otherwise normal dispatch follows.
        boolean flag = false;
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }

        return flag;
    }

    public void setBalanceListener(DialogWmUI8CarPay.BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    /**
     * 功能描述:计算购物车商品总数与总价并显示
     */
    void setPrice(TextView view) {
        List<GoodsCarBean> list = this.list;
        // An empty or missing cart shows a zero total with the currency unit and leaves num and
        // priceTotal from any earlier call.
        if (list == null || list.size() < 1) {
            if (view != null) {
                view.setText(TcnVendIF.getInstance().setConversionPrice("0.0"));
                if (isUnit) {
                    view.setText(TcnVendIF.getInstance().setConversionPrice("0.0") + mUnit);
                } else {
                    view.setText(mUnit + TcnVendIF.getInstance().setConversionPrice("0.0"));
                }
            }
            return;
        }
        num = 0;
        BigDecimal total = new BigDecimal(0);
        priceTotal = new BigDecimal(0);
        for (int i = 0; i < this.list.size(); i++) {
            GoodsCarBean bean = this.list.get(i);
            // An item with an empty price shows the error text payHint7 in place of a total and
            // stops. num and priceTotal keep what was summed so far.
            if (TextUtils.isEmpty(bean.getCoil_info().getPar_price())) {
                if (view != null) {
                    view.setText(payHint7);
                }
                return;
            }
            Log.d("DialogGoodsCar", "setPrice: " + bean.getCoil_info().toString());
            BigDecimal price = new BigDecimal(bean.getCoil_info().getPar_price());
            // Each item adds its quantity to num and price times quantity to total. Items 2.50 x1
            // and 1.20 x3 give num 4 and total 6.10.
            if (bean.getNum() == 1) {
                num++;
                total = total.add(price);
            } else {
                num += bean.getNum();
                total = total.add(price.multiply(new BigDecimal(bean.getNum())));
            }
            priceTotal = total;
        }
        if (view != null) {
            if (isUnit) {
                view.setText(TcnVendIF.getInstance().setConversionPrice(total.toString()) + mUnit);
            } else {
                view.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(total.toString()));
            }
        }
    }

    /**
     * 功能描述:支付倒计时，最后几秒提示并关闭
     */
    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is floored to whole seconds. The first tick under 6 seconds, for
            // example at 5400 ms giving 5, shows the failure text, cancels any card payment in
            // cart mode and closes the dialog.
            int second = (int) (millisUntilFinished / 1000L);
            if (second < 6) {
                tv_payloading.setText(payHint5 + second + payHint6);
                cancelNayaxOnCartMode();
                Log.e(TAG, "onTick: timeScond_T " + timeScond_T);
                dismiss();
            }
        }

        @Override
        public void onFinish() {
            // Also closes on completion. The UICommon guard in dismiss keeps this from repeating
            // the teardown.
            dismiss();
        }
    }

    /**
     * 功能描述:监听投币,出货，出币
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Fallback image that event 581 shows when the channel QR request fails.
            Integer errorImg = R.mipmap.juy;
            switch (cEventInfo.m_iEventID) {
                // Each of these events only refreshes the inserted-money display.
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
                    // Hides the loading overlay and stops the payment timer without closing the
                    // dialog.
                    view_load.setVisibility(View.GONE);
                    if (countTime != null) {
                        countTime.cancel();
                    }
                    break;

                case 34:
                    // Closes the dialog when the first parameter is zero or negative.
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    }
                    break;

                case 108:
                    // Ignored while ipay88 is enabled, since event 581 then supplies the QR codes.
                    // Otherwise a first parameter of 1 encodes m_lParam4 as a QR code, and any
                    // other value shows the fallback image.
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    stopAnimLoad();
                    pay_loading_wx.setVisibility(View.GONE);
                    if (cEventInfo.m_lParam1 == 1) {
                        Bitmap qrCode = QrCode.createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                        pay_qrcode_wx.setImageBitmap(qrCode);
                    } else {
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                    break;

                case 192:
                    TcnLog.getInstance().LoggerInfo("TAG", "DialogWmUI8Pay", "VendEvent",
                            "反扫返回aaa   :  " + cEventInfo.toString());
                    // Scan results are accepted only while the QR tab is active and when their
                    // payload is longer than four characters.
                    if (mPayType != 1) {
                        TcnLog.getInstance().LoggerInfo("TAG", "DialogWmUI8Pay", "VendEvent", "不在二维码页面，反扫数据不接受");
                        return;
                    }
                    if (TextUtils.isEmpty(cEventInfo.m_lParam4) || cEventInfo.m_lParam4.length() <= 4) {
                        break;
                    }
                    // Scan support types 0 and 1 show the ipay88Tips hint and drop the scan.
                    if (TcnShareUseData.getInstance().getScanSupportType() == 1 ||
                            TcnShareUseData.getInstance().getScanSupportType() == 0) {
                        /** 用户扫描主板 */
                        TcnUtilityUI.getToast(getContext(), ipay88Tips);
                        return;
                    }
                    /** 防止快速扫描 */
                    if (System.currentTimeMillis() - qrTime < 2000) {
                        if (isScanned) {
                            return;
                        }

                    }
                    isScanned = true;
                    TcnLog.getInstance().LoggerInfo("ICE", "DialogWmUI8Pay", "VendEvent",
                            "反扫返回   :  " + cEventInfo.toString());
                    qrTime = System.currentTimeMillis();

                    // The payload is stored and the payment request posted on a new Handler one
                    // second later. The dialog closes at once, and the posted request still runs
                    // after the dialog has closed.
                    TcnShareUseData.getInstance().setFanSacnQR(cEventInfo.m_lParam4);
                    TcnLog.getInstance().LoggerInfo("ICE", "DialogWmUI8Pay", "VendEvent",
                            "反扫返回222   :  " + TcnShareUseData.getInstance().getFanSacnQR());
                    ToastUtils.show(m_context,paying);
                    new Handler().postDelayed(new Runnable() { public void run() {
                        TcnVendIF.getInstance().requestIpay88Pay(TextUtils.isEmpty(cEventInfo.m_lParam4) ? "0"
                                : cEventInfo.m_lParam4);
                    } }, 1000);
                    dismiss();
                    break;

                case 316:
                    // Picks a tab: cash if it may be shown; otherwise card, but only when a card
                    // exists and card display is allowed; otherwise QR.
                    if (cashShow) {
                        showPayType(2);
                    } else if (TcnVendIF.getInstance().isCardExist()) {
                        if (cardShow) {
                            showPayType(3);
                        }
                    } else {
                        showPayType(1);
                    }

                    // Stores the pending purchase from parameters 1, 6, 5 and 7 for the purchase
                    // button, then refreshes the balance it will be checked against.
                    slotNo = cEventInfo.m_lParam1;
                    shipMethod = cEventInfo.m_lParam6;
                    amount = cEventInfo.m_lParam5;
                    tradeNo = cEventInfo.m_lParam7;
                    setBalance();
                    break;

                case 326:
                    /** 要求购买额金额不足 */
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        // A positive amount is shown in a toast, with the unit joined to the raw
                        // text before setConversionPrice formats it. Zero or less closes the
                        // refund prompt and refreshes the balance, unless a pending moneyIncome is
                        // consumed instead.
                        BigDecimal decimal3 = new BigDecimal(cEventInfo.m_lParam4);
                        if (decimal3.compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) {
                                TcnUtilityUI.getToast(m_context,
                                        TcnVendIF.getInstance().setConversionPrice(
                                                cEventInfo.m_lParam4 + mUnit),
                                        TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_context,
                                        TcnVendIF.getInstance().setConversionPrice(
                                                mUnit + cEventInfo.m_lParam4),
                                        TcnVendIF.getInstance().getToastTestSize());
                            }
                        } else {
                            closeTipsDialog(mRefundBSWmDialog);
                            if (!moneyIncome) {
                                setBalance();
                            } else {
                                moneyIncome = false;
                            }
                        }
                    }
                    break;

                case 327: {
                    // A first parameter of 6666 shows the serial-port error text prefixed with
                    // "EXE " and leaves balance unchanged.
                    if (cEventInfo.m_lParam1 == 6666) {
                        TcnUtilityUI.getToast(m_context, "EXE " + error_seriport,
                                TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    // Updates only the stored balance used by the purchase check; the display is
                    // not refreshed here.
                    balance = new BigDecimal(cEventInfo.m_lParam4);
                }
                    break;

                case 328:
                    // Switches to the cash tab, then shows the refund dialog configured by
                    // parameter 2 unless it is already open.
                    if (mPayType != 2) {
                        showPayType(2);
                    }
                    if (mRefundBSWmDialog == null) {
                        mRefundBSWmDialog = new RefundBSWmDialog(m_context);
                    }
                    mRefundBSWmDialog.setType(cEventInfo.m_lParam2);

                    if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
                        // The result reaches this dialog's moneyIncome only when an outer
                        // balanceListener exists, and event 326 later reads it.
                        mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                            @Override
                            public void setResult(boolean moneyIncome) {
                                if (balanceListener != null) {
                                    DialogWmUI8CarPay.this.moneyIncome = moneyIncome;
                                    balanceListener.setResult(moneyIncome);
                                }
                            }
                        });
                        mRefundBSWmDialog.show();
                    }
                    break;

                case 463:
                    // A first parameter of 0 shows the card balance after the payHint1 prefix; 1
                    // closes the dialog.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text
                                    .setText(payHint1 + cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 1) {
                        dismiss();
                    }
                    break;

                case 581:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "ipay88正扫返回   " + cEventInfo.toString()
                            + "\n ipay88type" + ipay88Type);

                    // The cast requires the context to be an Activity. Events arriving after that
                    // Activity starts finishing are ignored.
                    if (m_context == null || ((Activity) m_context).isFinishing()) {
                        return;
                    }
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        stopAnimLoad();
                        // Result codes 1 and 2 carry QR text in m_lParam4, with base64ToBitmap
                        // used if QR encoding returns null. Only scan types 1 and 3 show the
                        // image, and type 2 shows nothing.
                        if (1 == cEventInfo.m_lParam1 || 2 == cEventInfo.m_lParam1) {
                            String path = cEventInfo.m_lParam4;
                            Bitmap bitmap = QrCode.createQRImage(path, 300, 300, null);
                            if (bitmap == null) {
                                bitmap = QrCode.base64ToBitmap(path, 3000, 3000);
                            }
                            if (ipay88Type == 1) {
                                Glide.with(m_context)
                                        .load(bitmap).into(iv_ipay88_phone_qrcode);
                            } else if (ipay88Type == 3) {
                                Log.e(TAG, "VendEvent:11111111111 ");
                                Glide.with(m_context)
                                        .load(bitmap)
                                        .into(iv_ipay88_phone_qrcode);
                            }
                        } else {
                            if (ipay88Type == 1) {
                                Glide.with(m_context).load(errorImg).into(iv_ipay88_phone_qrcode);
                            } else if (ipay88Type == 3) {
                                Glide.with(m_context).load(errorImg).into(iv_ipay88_phone_qrcode);
                            }
                        }
                    }
                    break;

                case 586:
                    // Used only without ipay88. Parameter 2 equal to 601 targets the first QR view
                    // and any other value the second. Parameter 1 equal to 1 encodes m_lParam4;
                    // anything else shows the fallback image.
                    if (!TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        if (cEventInfo.m_lParam1 == 1) {
                            if (cEventInfo.m_lParam2 == 601) {
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.clearAnimation();
                                }
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.setVisibility(View.GONE);
                                }
                                Bitmap qrCode = QrCode.createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                                pay_qrcode_wx.setImageBitmap(qrCode);
                            } else {
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.clearAnimation();
                                }
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.setVisibility(View.GONE);
                                }
                                Bitmap qrCode = QrCode.createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                                pay_qrcode2_wx.setImageBitmap(qrCode);
                            }
                        } else {
                            Bitmap bitmap =
                                    BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.juy);
                            if (cEventInfo.m_lParam2 == 601) {
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.clearAnimation();
                                }
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.setVisibility(View.GONE);
                                }
                                pay_qrcode_wx.setImageBitmap(bitmap);
                            } else {
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.clearAnimation();
                                }
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.setVisibility(View.GONE);
                                }
                                pay_qrcode2_wx.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
