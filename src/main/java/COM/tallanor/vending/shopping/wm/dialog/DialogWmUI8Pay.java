/*
 * Shows the payment dialog for one product on the vending screen. The buyer can pay by QR code,
 * cash or card, and the tabs offered depend on stored settings and on whether a card reader is
 * present. The constructors register a vend-event listener and build the views through init. show
 * starts the per-second countdown, loads localized text and may start a card payment at once.
 * showPayType swaps the visible payment panel, and VendListener reacts to controller events by
 * drawing QR codes, refreshing the balance, switching tabs or closing the dialog. Event 316 fills
 * a pending order that the cash confirm button consumes, and dismiss stops the timers, unregisters
 * the listener and closes the trade.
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

import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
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
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88AdapterUI8;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88Config;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialog is its own click listener: every view that init registers routes to onClick, which
 * branches on the view id.
 */
public class DialogWmUI8Pay extends DialogBase implements View.OnClickListener {
    /**
     * Seconds left before the dialog closes itself. It is seeded from the constructor's timeScond,
     * decremented once per COUNT_DOWN_BTN_BACK message and shown on key_board_back, e.g. "42s".
     */
    public int timeScond_T = 0;
    private ConstraintLayout qrcode_layout;
    private ConstraintLayout cl_ipay88, cl_ipay88_one_type, cl_ipay88_one_type_center, cl_ipay88_phone_one_type_scan_bottom, cl_ipay88_phone_both_machinery
            , cl_ipay88_machinery, cl_ipay88_phone_qrcode, cl_ipay88_phone;
    //秒数倒计时值
    MyCountTime countTime;
    private AutoPollRecyclerView recycler_one_type_phone_scan, recycler_ipay88_phone_title;
    private TextView key_board_back;// 返回
    private TextView text_ipay88_one_type_bottom;
    private ImageView iv_ipay88_one_type_phone_scan_code, iv_ipay88_one_type_machinery_gif_demo, iv_ipay88_machinery_gif_demo;
    private ImageView iv_ipay88_phone_qrcode_close, iv_ipay88_phone_qrcode, iv_ipay88_phone_qrcode_loading, iv_ipay88_phone_pay_logo;
    private TextView tv_ipay88_one_type_pay_tip;
    private TextView text_ipay88_one_type_pay_tip;
    private TextView tv_payloading;
    private ImageView iv_loading;

    private TextView tv_qrcode_title;//标题
    private TextView text_qrcode_pay_tip;//标题2
    private TextView tv_qrcode_pay_tip;//标题3

    private TextView text_iccard_pay_tip;//标题2
    private TextView tv_iccard_pay_tip;//标题3
    private ImageView iv_pay_type_swip_gif_demo;
    private View linear_qr, linear_card;

    /**
     * The add-to-cart button shares its place with pay_title; show makes exactly one of them
     * visible, depending on whether addCarListener is set.
     */
    private TextView addCartBtn;//添加到购物车
    private OnDialogAddCarListener addCarListener;

    private TextView text_ipay88_phone_corner, text_ipay88_phone_title, text_ipay88_phone_qrcode_title;
    private TextView text_ipay88_machinery_corner, text_ipay88_machinery_title, tv_ipay88_one_type_title;
    private TcnImageView pay_qrcode_wx;// 微信二维码支付
    private TcnImageView pay_qrcode2_wx = null;
    private ImageView cash_iamge_hint;
    private TextView cash_textview;
    private LinearLayout cash_balance_btn_layout;
    private TextView cash_balance_text, cash_balance_text_title;
    private static final int MAX_SELECT_TIME = 10;

    /**
     * Both plain QR spinners share m_AnimLoad with iv_loading, so cancelling that one animation in
     * stopAnimLoad stops all of them.
     */
    private ImageView pay_loading_wx, pay_loading2_wx;// 二维码圈
    private LinearLayout pay_type_qrcode, pay_type_cash, pay_type_iccard;
    private RotateAnimation m_AnimLoad;// 动画加载
    private Animation m_AnimGoods = null;// 动画对象
    private RelativeLayout pay_qrcode_load_layout_wx = null;//
    private LinearLayout cash_balance_layout;
    private LinearLayout cash_goods_total_layout;
    private Button cash_balance_cancle;// 取消支付
    private Button cash_balance_shopping;// 确定支付
    private RelativeLayout qr_code_relayout, qr_code2_relayout;//
    private TextView pay_title;
    private TextView iccard_title;//插刷卡
    private TextView qrcode_text;//二维码支付
    private TextView cash_text;//现金

    private TextView iccard_text;//刷卡
    private TextView iccard_balance_text;//刷卡余额
    private LinearLayout cash_layout;
    private LinearLayout iccard_layout;
    private TextView goods_name;// 商品名称
    private Coil_info mCoil_info = null;
    private WM_slot_info mWM_slot_info;
    private TextView goods_slot_no;// 商品货道
    private TextView goods_slot_stock;// 商品库存
    private TextView cash_goods_total_price;
    private TextView cash_goods_total_price_title;
    private ImageView goods_image;// 商品图片
    private TextView goods_price;// 商品价格
    private TextView qr_code_scan_pay_text;// 扫码支付提示
    private TextView pay_qrcode_text;// 二维码下面文字
    private TextView pay_qrcode2_text;

    private TextView pay_goods_content_hint;// 文本
    private TextView pay_goods_content;// 文本介绍
    private TextView goods_slot_no_title;
    private TextView goods_slot_stock_title;
    private LinearLayout slot_conten_layout;// 文本布局

    /**
     * Each of the three open flags is 0 or 1 and is set in initPayTypeTab; 1 makes the matching
     * tab visible.
     */
    private int openCashFlag = 0;// 是否打开现金方式
    private int openQrcodeFlag = 0;// 二维码标记
    private int openCardFlag = 0;// 刷卡
    private ImageView iv_close;
    private String shipMethod;  //出货方式

    private String payHint1, payHint2, payHint3, payHint4, payHint5, payHint6, payHint8, payHint9;
    private String payHint10 = "";
    /**
     * amount, slotNo, tradeNo and shipMethod together hold a pending order. Event 316 fills them,
     * the cash confirm button fills them from the goods when amount is empty, and a successful
     * confirm resets them to empty or 0.
     */
    private String amount; //价格
    private int slotNo = 0; //货道
    private String tradeNo = ""; //流水
    /**
     * Last balance parsed by setBalance or set by event 327. While it is null, the cash confirm
     * button makes no comparison and does nothing.
     */
    private BigDecimal balance = null;
    /**
     * Set once a card payment or cart-mode card settlement has been requested, so it is not
     * requested again. While it is true, a fast repeated tap on the close icon shows a toast
     * instead of closing.
     */
    private boolean isCarPay = false;
    String app_ui8_pay_payment, app_ui8_pay_click_icon, app_ui8_pay_click_icon2, app_ui8_pay_type1, app_ui8_pay_type2, paying
            , app_ui8_pay_show_qrcode, app_ui8_pay_local_support, app_ui8_pay_type1_tip, app_ui8_pay_type2_tip, app_ui8_please_open_ipay88;
    private String ipay88Tips;
    private String error_seriport;
    private RelativeLayout view_load;
    private boolean ipay88OpenFlag = false;
    /**
     * ipay88 layout variant, read from getScanSupportType each time the QR tab is selected. Values
     * 1, 2 and 3 pick different panels; any other value only shows a toast.
     */
    int ipay88Type = 0;
    public RefundBSWmDialog mRefundBSWmDialog;
    /**
     * qrTime and isScanned debounce scanner input in event 192: once a scan has been accepted,
     * another within 2000 ms is dropped.
     */
    private long qrTime;
    private boolean isScanned = false;
    private String mUnit = "";
    /**
     * isUnit is true when isMoneySymbolBehindPosition returns false. In that case setBalance and
     * event 326 append mUnit after the amount; otherwise they put it in front.
     */
    private boolean isUnit = false;
    /**
     * Set from the refund dialog's result in event 328. Event 326 uses it once to skip a balance
     * refresh, then clears it.
     */
    private boolean moneyIncome = false;
    /**
     * Registered by the constructors and unregistered in dismiss.
     */
    private VendListener m_vendListener = new VendListener();
    private List<VendEventInfo> lisVend = new ArrayList<>();
    private int mType = 0;
    private boolean isFanScan = false;
    private String mFansao = "";
    private final static String TAG = "DialogWmUI8Pay";
    /**
     * Drives the visible countdown. Each message decrements timeScond_T, then either closes the
     * dialog at zero or refreshes the label, and reposts itself one second later only while the
     * dialog is showing. Example: timeScond 3 gives "2s" at once, "1s" a second later, then
     * dismiss. Because dismiss runs super.dismiss first, isShowing is already false there and the
     * loop ends.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN_BTN_BACK: // 退出对话框定时器
                    timeScond_T--;
                    if (timeScond_T <= 0) {
                        dismiss();
                    } else {
                        setPayTime(timeScond_T);
                    }
                    if (DialogWmUI8Pay.this.isShowing()) {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String slotHint3;
    private HashMap<String, TextView> hashMap = new HashMap<>();

    /**
     * Reads the cash and card display switches before init so that initPayTypeTab can use them. It
     * then registers the vend listener, works out where the currency symbol goes and builds the
     * views.
     */
    public DialogWmUI8Pay(Context _context, Coil_info modGoods, int timeScond, int mPayType, boolean isFans, BalanceListener balanceListener) {
        super(_context, R.style.ui_base_Dialog_bocop);
        cashShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
        cardShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mCoil_info = modGoods;
        this.mType = mPayType;
        this.isFanScan = isFans;
        this.m_context = _context;
        timeScond_T = timeScond; // 倒计时
        TcnVendIF.getInstance().registerListener(m_vendListener);
        //货币符号
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        } else {
            isUnit = false;
        }
        this.balanceListener = balanceListener;

        init(_context);
    }


    /**
     * As the constructor above, with the add-to-cart button that hands the goods to the cart.
     */
    public DialogWmUI8Pay(Context _context, Coil_info modGoods, int timeScond, int mPayType, boolean isFans, BalanceListener balanceListener, OnDialogAddCarListener addCarListener) {
        // this(...) runs init first, so addCartBtn already exists when setAddCarListener makes it
        // visible.
        this(_context, modGoods, timeScond, mPayType, isFans, balanceListener);
        setAddCarListener(addCarListener);
    }


    /**
     * Stores mFansao, which showPayType later passes to reqSelectPayMethodIpay88 for ipay88 type
     * 2. cashShow and cardShow are not read here, so they stay false and initPayTypeTab hides the
     * cash and card tabs. balanceListener stays null until setBalanceListener is called, so event
     * 328 neither records nor forwards refund results.
     */
    public DialogWmUI8Pay(Context _context, Coil_info modGoods, int timeScond, int mPayType, boolean isFans, String mFansao) {
        super(_context, R.style.ui_base_Dialog_bocop);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mCoil_info = modGoods;
        this.mType = mPayType;
        this.isFanScan = isFans;
        this.mFansao = mFansao;

        this.m_context = _context;
        timeScond_T = timeScond; // 倒计时
        TcnVendIF.getInstance().registerListener(m_vendListener);
        //货币符号
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        } else {
            isUnit = false;
        }
        init(_context);
    }

    /**
     * onClick calls this when the card tab is chosen in cart mode with NAYAKECARPAY on. Set it
     * before showing the dialog in that mode.
     */
    private SettlePriceI settlePriceI;

    public void setSettlePriceIListener(SettlePriceI settlePriceI) {
        this.settlePriceI = settlePriceI;
    }

    /**
     * Passes UICommon's can-refund flag to TcnVendIF.closeTrade; show sets that flag to true.
     * dismiss calls this last, after the listener has been removed.
     */
    private void closeTrade() {
        //监听取消支付事件
        boolean b = UICommon.getInstance().isCanRefund();
        TcnVendIF.getInstance().closeTrade(b);
    }


    /**
     * Applies one size to every view given. Null entries are skipped, because findViewById returns
     * null for ids absent from whichever of the two layouts init inflated. Called with no views,
     * it does nothing.
     */
    public void setTextListSize(int res, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView == null) {
                continue;
            }
            textView.setTextSize(res);
        }
    }

    /**
     * 设置底部关闭按钮上面文本显示时间
     *
     * @param time
     */
    private void setPayTime(int time) {
        // With no context it does nothing; otherwise a value of 15 is written as "15s" on the back
        // button.
        if (m_context == null) {
            return;
        }
        if (key_board_back != null) {
            key_board_back.setText(time + "s");
        }
    }

    /**
     * cancelNayax starts true, show resets it to true, and this class reads and writes it only
     * through these accessors.
     */
    public boolean isCancelNayax() {
        return cancelNayax;
    }

    public void setCancelNayax(boolean cancelNayax) {
        this.cancelNayax = cancelNayax;
    }

    private boolean cancelNayax = true;
    private boolean cashShow;
    private boolean cardShow;

    /**
     * Inflates the compact layout when the stored screen inch equals SCREEN_INCH[1], else the
     * default layout. It then sizes the window to 19/20 of the display, so a 1080×1920 screen
     * gives 1026×1824. setCancelable(false) means the dialog closes only through its buttons, the
     * timers or controller events.
     */
    private void init(Context _context) {
        this.m_context = _context;
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            setContentView(View.inflate(_context, R.layout.app_dialog_wm_ui8_pay7, null));
        } else {
            setContentView(View.inflate(_context, R.layout.app_dialog_wm_ui8_pay, null));
        }
        Window win = getWindow();
        win.setWindowAnimations(R.anim.ui_base_alpha_in);
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawableResource(R.drawable.app_bg_white_r20);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 19.0 / 20);
        params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 19.0 / 20);
        params.dimAmount = 0.5f;
        win.setAttributes(params);
        setCancelable(false);

        addCartBtn = (TextView) findViewById(R.id.addCartBtn);
        pay_title = (TextView) findViewById(R.id.pay_title);

        cash_balance_layout = (LinearLayout) findViewById(R.id.cash_balance_layout);
        cash_goods_total_layout = (LinearLayout) findViewById(R.id.cash_goods_total_layout);
        iccard_title = (TextView) findViewById(R.id.iccard_title);

        goods_slot_no_title = (TextView) findViewById(R.id.goods_slot_no_title);
        goods_slot_stock_title = (TextView) findViewById(R.id.goods_slot_stock_title);
        cash_balance_text_title = (TextView) findViewById(R.id.cash_balance_text_title);
        cash_goods_total_price_title = (TextView) findViewById(R.id.cash_goods_total_price_title);



        slot_conten_layout = findViewById(R.id.slot_conten_layout);// 商品介绍
        pay_goods_content_hint = findViewById(R.id.pay_goods_content_hint);
        pay_goods_content = findViewById(R.id.pay_goods_content);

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
        qrcode_layout = (ConstraintLayout) findViewById(R.id.qrcode_layout);
        qrcode_text = (TextView) findViewById(R.id.qrcode_text);
        cash_text = (TextView) findViewById(R.id.cash_text);
        iccard_text = (TextView) findViewById(R.id.iccard_text);
        cash_layout = (LinearLayout) findViewById(R.id.cash_layout);
        iccard_layout = (LinearLayout) findViewById(R.id.iccard_layout);
        iccard_balance_text = (TextView) findViewById(R.id.iccard_balance_text);

        cash_iamge_hint = (ImageView) findViewById(R.id.cash_iamge_hint);
        cash_textview = (TextView) findViewById(R.id.cash_textview);
        cash_balance_btn_layout = findViewById(R.id.cash_balance_btn_layout);
        cash_balance_text = (TextView) findViewById(R.id.cash_balance_text);
        cash_goods_total_price = (TextView) findViewById(R.id.cash_goods_total_price);
        cash_balance_cancle = (Button) findViewById(R.id.cash_balance_cancle);
        cash_balance_shopping = (Button) findViewById(R.id.cash_balance_shopping);

        view_load = (RelativeLayout) findViewById(R.id.view_load);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_payloading = (TextView) findViewById(R.id.tv_payloading);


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
        /*手机扫提示*/
        text_ipay88_phone_qrcode_title = findViewById(R.id.text_ipay88_phone_qrcode_title);
        /*单种方式标题*/
        tv_ipay88_one_type_title = findViewById(R.id.tv_ipay88_one_type_title);
        /*单种方式提示*/
        tv_ipay88_one_type_pay_tip = findViewById(R.id.tv_ipay88_one_type_pay_tip);

        iv_ipay88_one_type_phone_scan_code = findViewById(R.id.iv_ipay88_one_type_phone_scan_code);
        iv_ipay88_one_type_machinery_gif_demo = findViewById(R.id.iv_ipay88_one_type_machinery_gif_demo);
        iv_ipay88_machinery_gif_demo = findViewById(R.id.iv_ipay88_machinery_gif_demo);
        iv_ipay88_phone_qrcode_close = findViewById(R.id.iv_ipay88_phone_qrcode_close);
        iv_ipay88_phone_qrcode = findViewById(R.id.iv_ipay88_phone_qrcode);
        iv_ipay88_phone_qrcode_loading = findViewById(R.id.iv_ipay88_phone_qrcode_loading);
        iv_ipay88_phone_pay_logo = findViewById(R.id.iv_ipay88_phone_pay_logo);
        recycler_one_type_phone_scan = findViewById(R.id.recycler_one_type_phone_scan);
        recycler_one_type_phone_scan.setLayoutManager(new GridLayoutManager(m_context, 3));

        recycler_ipay88_phone_title = findViewById(R.id.recycler_ipay88_phone_title);
        recycler_ipay88_phone_title.setLayoutManager(new GridLayoutManager(m_context, 3));


        /**********支付单个部分**********/
        text_iccard_pay_tip = findViewById(R.id.text_iccard_pay_tip);
        tv_iccard_pay_tip = findViewById(R.id.tv_iccard_pay_tip);
        iv_pay_type_swip_gif_demo = findViewById(R.id.iv_pay_type_swip_gif_demo);
        /**********支付单个部分**********/

        /**********支付多个部分**********/
        tv_qrcode_title = findViewById(R.id.tv_qrcode_title);
        text_qrcode_pay_tip = findViewById(R.id.text_qrcode_pay_tip);
        tv_qrcode_pay_tip = findViewById(R.id.tv_qrcode_pay_tip);
        linear_qr = findViewById(R.id.linear_qr);
        linear_card = findViewById(R.id.linear_card);
        /**********支付多个部分**********/

        text_ipay88_one_type_pay_tip = findViewById(R.id.text_ipay88_one_type_pay_tip);
        Log.e(TAG, "init: 11111111111111");
        // Both QR images start empty; events 108 and 586 fill them later.
        pay_qrcode_wx.setImageBitmap(null);// 清空二维码图片
        pay_qrcode2_wx.setImageBitmap(null);// 清空二维码图片
        // Prices shown in the dialog are formatted by TcnVendIF.getShowPrice from the goods' final
        // price string.
        if (cash_goods_total_price != null) {
            cash_goods_total_price.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));

        }

        if (goods_image != null) {
            Glide.with(m_context).load(mCoil_info.getImg_url()).placeholder(R.mipmap.empty).into(goods_image);
        }
        if (slot_conten_layout != null)
            slot_conten_layout.setVisibility(View.GONE);

        // When slot info is present, its name and content take precedence, and the goods' name is
        // used if the slot name is empty. Otherwise the goods' own content and name are shown. The
        // content block stays hidden whenever the chosen content is empty.
        if (mWM_slot_info != null) {
            if (TextUtils.isEmpty(mWM_slot_info.getName())) {
                if (goods_name != null) {
                    goods_name.setText(mCoil_info.getPar_name());
                }
            } else {
                if (goods_name != null) {
                    goods_name.setText(mWM_slot_info.getName());
                }
            }
            //商品介绍
            if (TextUtils.isEmpty(mWM_slot_info.getContent())) {
                if (pay_goods_content_hint != null)
                    pay_goods_content_hint.setVisibility(View.GONE);
                if (pay_goods_content != null)
                    pay_goods_content.setVisibility(View.GONE);

            } else {
                if (slot_conten_layout != null)
                    slot_conten_layout.setVisibility(View.VISIBLE);
                if (pay_goods_content_hint != null)
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mWM_slot_info.getContent());
                }

            }
        } else {
            //商品介绍
            if (!TextUtils.isEmpty(mCoil_info.getContent())) {
                if (slot_conten_layout != null)
                    slot_conten_layout.setVisibility(View.VISIBLE);
                if (pay_goods_content_hint != null)
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mCoil_info.getContent());
                }

            } else {
                if (pay_goods_content_hint != null)
                    pay_goods_content_hint.setVisibility(View.GONE);
                if (pay_goods_content != null)
                    pay_goods_content.setVisibility(View.GONE);
            }
            if (goods_name != null) {
                goods_name.setText(mCoil_info.getPar_name());
            }
        }


        if (goods_price != null) {
            goods_price.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
        }
        if (goods_slot_no != null) {
            goods_slot_no.setText(String.valueOf(mCoil_info.getCoil_id()));
        }
        if (goods_slot_stock != null) {
            goods_slot_stock.setText("" + mCoil_info.getExtant_quantity());
        }
        // initAnim must run before the startAnimation calls below, because it creates m_AnimLoad;
        // the three spinners share that one object.
        initAnim(_context);
        key_board_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_loading.startAnimation(m_AnimLoad);
        pay_loading_wx.startAnimation(m_AnimLoad);
        pay_loading2_wx.startAnimation(m_AnimLoad);
        addCartBtn.setOnClickListener(this);

        pay_type_qrcode.setOnClickListener(this);
        pay_type_cash.setOnClickListener(this);
        pay_type_iccard.setOnClickListener(this);
        qrcode_text.setOnClickListener(this);
        cash_text.setOnClickListener(this);
        iccard_text.setOnClickListener(this);
        cash_balance_cancle.setOnClickListener(this);
        cash_balance_shopping.setOnClickListener(this);

        cl_ipay88_phone_qrcode.setOnClickListener(this);
        // Runs after every view and listener is bound, because it chooses and displays the opening
        // tab.
        initPayTypeTab();

        initTextSize();

        tv_payloading.setTextColor(m_context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));
    }

    private void initTextSize() {
        // Sizes come from Ipay88Config by name, and a view listed under two names keeps the later
        // size. For example, cash_textview ends at the "50" size and cash_balance_text at the "40"
        // size.
        setTextListSize(Ipay88Config.getTextSize4Name("60"), iccard_title, cash_textview);
        setTextListSize(Ipay88Config.getTextSize4Name("50"), pay_title, key_board_back, cash_textview, tv_ipay88_one_type_title, tv_ipay88_one_type_pay_tip, text_ipay88_phone_qrcode_title, cash_balance_text_title, cash_balance_text, cash_goods_total_price_title, cash_goods_total_price, cash_balance_cancle, cash_balance_shopping);
        setTextListSize(Ipay88Config.getTextSize4Name("40"), goods_name, cash_balance_text, iccard_balance_text, text_ipay88_one_type_bottom, text_ipay88_phone_corner,
                text_ipay88_machinery_corner, text_ipay88_phone_title, text_ipay88_machinery_title, text_iccard_pay_tip, tv_iccard_pay_tip, iccard_balance_text);
        setTextListSize(Ipay88Config.getTextSize4Name("30"), goods_price, pay_qrcode_text, pay_qrcode2_text,
                qrcode_text, cash_text, iccard_text, qr_code_scan_pay_text, addCartBtn, tv_payloading, text_ipay88_one_type_pay_tip);
        setTextListSize(Ipay88Config.getTextSize4Name("25"), goods_slot_no_title, goods_slot_no, goods_slot_stock_title, goods_slot_stock, pay_goods_content_hint, pay_goods_content);
        setTextListSize(Ipay88Config.getTextSize4Name("20"));
        setTextListSize(Ipay88Config.getTextSize4Name("10"));
    }

    /**
     * 控制支付方式显示
     */
    private void initPayTypeTab() {
        // QR starts enabled and is turned off when the stored QR show type equals entry 0 or 4 of
        // QRCODE_SHOW_TYPE. Cash needs cash payment open or isDriveExe, plus the cash display
        // switch. Card needs a card reader or the NAYAKECARPAY setting, plus the card display
        // switch.
        this.openQrcodeFlag = 1;
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) || TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[0])) {
            this.openQrcodeFlag = 0;
        }
        this.openCashFlag = 0; // 默认不支持现金
        if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {
            if (cashShow) {
                this.openCashFlag = 1;
            }
        }
        this.openCardFlag = 0;
        if (TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            if (cardShow) {
                openCardFlag = 1;
            }
        }
        if (this.openQrcodeFlag == 1) {
            pay_type_qrcode.setVisibility(View.VISIBLE);
        } else {
            pay_type_qrcode.setVisibility(View.GONE);
        }


        if (this.openCashFlag == 1) {
            pay_type_cash.setVisibility(View.VISIBLE);
        } else {
            pay_type_cash.setVisibility(View.GONE);
        }

        if (this.openCardFlag == 1) {
            pay_type_iccard.setVisibility(View.VISIBLE);
        } else {
            pay_type_iccard.setVisibility(View.GONE);
        }
        // The divider views appear only when all three tabs are open.
        if (this.openQrcodeFlag == 1 && this.openCashFlag == 1 && this.openCardFlag == 1) {
            linear_qr.setVisibility(View.VISIBLE);
            linear_card.setVisibility(View.VISIBLE);
        } else {
            linear_qr.setVisibility(View.GONE);
            linear_card.setVisibility(View.GONE);
        }
        // Chooses the opening tab with priority QR, then card, then cash. With QR off and card on,
        // payType is 3. With both QR and card off it is 2, whatever the cash flag.
        int payType = this.openCashFlag;
        payType = (this.openCardFlag == 1) ? 3 : 2;
        payType = (this.openQrcodeFlag == 1) ? 1 : payType;
        showPayType(payType);
    }

    /**
     * Shows the loading overlay with the generic loading text; dismissLoadingView hides it again.
     */
    private void showLoadingView() {
        view_load.setVisibility(View.VISIBLE);
        tv_payloading.setText(getStringSkin(R.string.app_ui_loading));
    }

    private void dismissLoadingView() {
        view_load.setVisibility(View.GONE);
    }

    /**
     * 初始化动画参数
     *
     * @param context
     */
    private void initAnim(Context context) {
        // 加载动画
        m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Builds a 1500 ms linear full turn around the view's centre that repeats forever and
        // starts on its first frame (start time -1). An ipay88 item tap rebuilds it, since
        // stopAnimLoad cancels it and dismiss sets it to null.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(RotateAnimation.RESTART);
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);
        m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
    }

    /**
     * 停止动画
     */
    private void stopAnimLoad() {
        // Called when a QR result arrives and from dismiss. It cancels the shared spinner,
        // detaches it from each view, and hides the ipay88 QR spinner and the loading overlay.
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

    @Override
    public void setBalance() {
        // In isDriveExe mode the exe balance is always shown, with the cancel button hidden.
        // Otherwise the balance block appears only when cash payment is open and the cash balance
        // or the temporary balance is non-empty.
        if (TcnShareUseData.getInstance().isDriveExe()) {
            String exeBalance = TcnVendIF.getInstance().getExeBalance();
            if (cash_balance_layout != null) // 余额
            {
                cash_balance_layout.setVisibility(View.VISIBLE);
            }
            cash_goods_total_layout.setVisibility(View.VISIBLE);
            cash_balance_btn_layout.setVisibility(View.VISIBLE);
            if (cash_balance_cancle != null) {
                cash_balance_cancle.setVisibility(View.GONE);
            }

            // An empty balance counts as zero. Only the exact text "0" is replaced by the
            // configured zero, e.g. "0.00" at two decimals, so an incoming "0.00" is shown as it
            // is. A non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal("0");
            if (!TextUtils.isEmpty(exeBalance)) {
                bigDecimal = new BigDecimal(exeBalance);
            }
            String balance_temp = bigDecimal.toString();
            if (balance_temp.equals("0")) {
                balance_temp = getPricePoint();
            }
            if (isUnit) {
                cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balance_temp) + mUnit);
            } else {
                cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(balance_temp));
            }
            this.balance = bigDecimal;
        } else {
            if (!TcnShareUseData.getInstance().isCashPayOpen()) {
                if (cash_balance_layout != null) {
                    cash_balance_layout.setVisibility(View.GONE);
                }
                return;
            } else {
                if (cash_balance_text != null) {
                    String balance = TcnVendIF.getInstance().getBalance();
                    String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
                    // The parsed value comes from the cash balance alone. With balance "" and a
                    // temporary balance of "1", the block is shown with a zero amount, "0.00" at
                    // two decimals.
                    if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(temporaryBsBalance)) {
                        this.cash_balance_layout.setVisibility(View.GONE);
                        cash_goods_total_layout.setVisibility(View.GONE);
                        cash_balance_btn_layout.setVisibility(View.GONE);
                    } else {
                        if (cash_balance_layout != null) // 余额
                        {
                            cash_balance_layout.setVisibility(View.VISIBLE);// 显示余额
                        }
                        cash_goods_total_layout.setVisibility(View.VISIBLE);// 显示货物总额
                        cash_balance_btn_layout.setVisibility(View.VISIBLE);// 显示确定/取消按钮
                        BigDecimal bigDecimal = new BigDecimal("0");
                        if (!TextUtils.isEmpty(balance)) {
                            bigDecimal = new BigDecimal(balance);
                        }
                        String balance_tmp = bigDecimal.add(new BigDecimal("0")).toString();
                        if (balance_tmp.equals("0")) {
                            balance_tmp = getPricePoint();
                        }
                        cash_balance_text.setText(TcnVendIF.getInstance().getShowPrice(balance_tmp));
                        this.balance = bigDecimal;
                    }
                }
            }
        }
    }


    /**
     * Returns zero with as many decimals as the stored price point count, from 0 to 3; any other
     * count gives "0".
     */
    private String getPricePoint() {
        String moneyPointDefault = "0";
        switch (TcnShareUseData.getInstance().getPricePointCount()) {
            case 0:
                break;
            case 1:
                moneyPointDefault = "0.0";
                break;
            case 2:
                moneyPointDefault = "0.00";
                break;
            case 3:
                moneyPointDefault = "0.000";
                break;
        }
        return moneyPointDefault;
    }

    @Override
    public void dismiss() {

        // super.dismiss runs first so the handler stops reposting, and setDownTime(0) cancels any
        // CountDownTimer. The rest runs only while UICommon still reports the payment screen as
        // showing. The first call clears that flag, so later calls from timers or events return
        // early without closing the trade twice. After this, m_AnimLoad is null until initAnim
        // runs again.
        super.dismiss();
        setDownTime(0);
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        UICommon.getInstance().setPayShow(false);
        stopAnimLoad();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        m_AnimLoad = null;
        m_AnimGoods = null;
        // 关闭交易
        closeTrade();
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        // super.show must run before the countdown starts, because the handler reposts only while
        // isShowing is true. Pending messages are removed first so two loops cannot run together.
        // The first message is sent at once, so the label drops by one second immediately.
        super.show();
        cancelNayax = true;
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        setBalance();
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
        addCartBtn.setVisibility(addCarListener != null ? View.VISIBLE : View.GONE);
        pay_title.setVisibility(addCarListener == null ? View.VISIBLE : View.GONE);
        Log.e(TAG, "show: " + app_ui8_pay_local_support);
        // setWmShow loads payHint10, so it must run before addCartBtn.setText below; the field
        // starts as an empty string.
        setWmShow();
        Log.e(TAG, "show: " + app_ui8_pay_local_support);
        // Stored pay images replace the default hints. A file whose path contains "cash" goes to
        // the cash hint, and one containing "card" goes to the swipe demo; files that do not exist
        // are skipped. The bundled swipe gif is used only when no list is returned.
        payImageInfo = TcnUtility.getPayImage();
        if (payImageInfo != null) {
            for (File f : payImageInfo) {
                if (f.exists()) {
                    if (f.toString().contains("cash")) {
                        if (cash_iamge_hint != null) {
                            Glide.with(m_context).load(f).into(cash_iamge_hint);
                        }
                    } else if (f.toString().contains("card")) {
                        if (iv_pay_type_swip_gif_demo != null) {
                            Glide.with(m_context).load(f).into(iv_pay_type_swip_gif_demo);
                        }
                    }
                }
            }

        } else {

            if (iv_pay_type_swip_gif_demo != null) {
                Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_swipe_card).into(iv_pay_type_swip_gif_demo);
            }
        }
        addCartBtn.setText(payHint10);
        // With a card reader present, a card payment for this slot and price is requested 100 ms
        // later. That happens only when systemSelectPayM is "0", the slot id is positive and no
        // card payment was requested yet. The reader is checked again inside the delayed task.
        if (TcnVendIF.getInstance().isCardExist()) {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String systemSelectpm = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");
                        if (systemSelectpm.equals("0") && mCoil_info != null) {
                            if (mCoil_info.getCoil_id() > 0 && !isCarPay) {
                                if (TcnVendIF.getInstance().isCardExist()) {
                                    TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getFinalPrice());
                                    isCarPay = true;
                                }
                            }
                        }
                    }
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置倒计时
     */
    void setDownTime(int downTime) {
        // Cancels any running CountDownTimer, and a value of zero only cancels. Otherwise it
        // starts a timer of downTime seconds that ticks every second, e.g. 30 gives 30000 ms.
        // MyCountTime closes the dialog once fewer than 6 seconds remain.
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (downTime == 0) {
            return;
        }
        countTime = new MyCountTime(downTime * 1000, 1000);
        countTime.start();
    }

    @Override
    public void onClick(View v) {
        // Close icon: while a card payment is pending, a fast second tap only shows the slow-click
        // toast. In either case the cart-mode card payment is cancelled afterwards.
        if (v.getId() == R.id.iv_close) {
            //返回
            if (isCarPay) {
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_context, slotHint3);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
            cancelNayaxOnCartMode();
        } else if (v.getId() == R.id.pay_type_qrcode || v.getId() == R.id.qrcode_text) {
            Log.e(TAG, "onClick: showpayt11111111");
            showPayType(PAY_TYPE_QR);
        } else if (v.getId() == R.id.pay_type_cash || v.getId() == R.id.cash_text) {
            showPayType(PAY_TYPE_COIN);
        } else if (v.getId() == R.id.pay_type_iccard || v.getId() == R.id.iccard_text) {
            showPayType(PAY_TYPE_CARD);
            // A card payment is requested at most once per dialog, because isCarPay blocks later
            // taps. In cart mode with NAYAKECARPAY, settlePriceI gets the price times 100: "2.50"
            // gives 250 and 250.00. A price with more than two decimals, like "2.505", makes
            // intValueExact throw ArithmeticException.
            if (!isCarPay) {
                if (addCarListener != null && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                    settlePriceI.totalPrice(new BigDecimal(mCoil_info.getFinalPrice()).multiply(new BigDecimal(100)).intValueExact(), new BigDecimal(mCoil_info.getFinalPrice()).multiply(new BigDecimal(100)));
                    isCarPay = true;
                }
                if (TcnVendIF.getInstance().isCardExist()) {
                    TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getFinalPrice());
                    isCarPay = true;
                }
            }
        } else if (v.getId() == R.id.cash_balance_cancle) {
            // Asks the controller to cancel the selection before closing.
            TcnVendIF.getInstance().reqSelectCancel();
            dismiss();
        } else if (v.getId() == R.id.cash_balance_shopping) {
            // The balance is refreshed first so the comparison uses the latest value. If event 316
            // left no pending order, the goods supply one with ship method "0" and a new trade
            // number.
            setBalance();
            if (TextUtils.isEmpty(amount)) {
                slotNo = mCoil_info.getCoil_id();
                shipMethod = "0";
                amount = mCoil_info.getFinalPrice();
                tradeNo = getTradeNoNew();
            }
            // Example: a balance of 1.50 against an amount of 2.00 shows payHint4, while a balance
            // of 2.00 ships. In isDriveExe mode a zero amount ships directly, any other amount is
            // confirmed through exeComfirPay(1), and the dialog stays open.
            if (balance != null && !TextUtils.isEmpty(amount)) {
                if (balance.compareTo(new BigDecimal(amount)) < 0) {
                    TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
                } else {
                    if (TcnShareUseData.getInstance().isDriveExe()) {
                        if (new BigDecimal(amount).compareTo(new BigDecimal("0")) == 0) {
                            TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                        } else {
                            TcnVendIF.getInstance().exeComfirPay(1);
                        }
                    } else {
                        TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                    }
                    // Clearing the pending order makes the next confirm rebuild it from the goods
                    // with a fresh trade number.
                    slotNo = 0;
                    shipMethod = "";
                    amount = "";
                    tradeNo = "";
                    if (!TcnShareUseData.getInstance().isDriveExe()) {
                        dismiss();
                    }
                }
            } else {
                // Reached when balance is null or amount is still empty. With no balance the tap
                // does nothing; otherwise the goods' price is compared and a shortfall shows
                // payHint4.
                if (balance != null && balance.compareTo(new BigDecimal(mCoil_info.getFinalPrice())) < 0) {
                    TcnUtilityUI.getToastAndShow(m_context, payHint4, 1);
                }
            }
        } else if (v.getId() == R.id.addCartBtn) {
            // Closes the dialog and cancels the cart-mode card payment before handing the click to
            // the listener.
            if (addCarListener != null) {
                dismiss();
                cancelNayaxOnCartMode();
                addCarListener.onAddCarClicked(v);
            }
        }
    }

    /**
     * Acts only in cart mode, meaning a cart listener is set, with NAYAKECARPAY enabled.
     */
    private void cancelNayaxOnCartMode() {
        if ((this.addCarListener != null) && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            NaYaCardControl.getInstance().Cancel();
        }
    }

    /**
     * 获取交易号
     *
     * @return
     */
    public static String getTradeNoNew() {
        // Appends a stored counter to a yyMMddHHmmss timestamp and saves counter + 1. A counter
        // above 255 or below 0 restarts at 0, so suffixes run from 0 to 255. A counter of 255
        // gives timestamp + "255" and stores 256; the next call resets to 0 and stores 1.
        int tradeNoWater = TcnShareUseData.getInstance().getTradeNoWater(); // 流水号
        if (tradeNoWater > 255 || tradeNoWater < 0) {
            tradeNoWater = 0; // 重新计时
        }
        TcnShareUseData.getInstance().setTradeNoWater(tradeNoWater + 1);
        String tradeNo = TcnUtility.getTime("yyMMddHHmmss") + String.valueOf(tradeNoWater);
        return tradeNo;
    }

    /**
     * Tab ids shared by showPayType, setWmShow, the event handlers and the payType chosen in
     * initPayTypeTab.
     */
    private static final int PAY_TYPE_QR = 1; // 二维码支付
    private static final int PAY_TYPE_COIN = 2; // 现金
    private static final int PAY_TYPE_CARD = 3; // 刷卡
    private BalanceListener balanceListener;

    /**
     * 选择支付方式
     *
     * @param type
     */
    private void showPayType(int type) {
        Log.e(TAG, "showPayType: show");
        // Switching tabs is refused while the ipay88 phone QR panel is up; that panel's close icon
        // hides it and allows switching again.
        if (cl_ipay88_phone_qrcode.getVisibility() == View.VISIBLE) {
            TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "正在加载二维码，不允许切换其他支付方式");
            return;
        }
        // mPayType records the chosen tab; setWmShow and events 192 and 328 read it.
        this.mPayType = type;
        boolean isOpenQRCode = this.pay_type_qrcode.getVisibility() == View.VISIBLE;
        boolean isOpenCard = this.pay_type_iccard.getVisibility() == View.VISIBLE;
        boolean isOpenCash = this.pay_type_cash.getVisibility() == View.VISIBLE;

        // clearPayTab first resets every tab and hides every panel. The chosen tab then gets white
        // text on a blue shape whose rounded ends depend on which neighbours are open.
        int unSelectedTextColor = m_context.getResources().getColor(R.color.white);
        int selectedBgColor = m_context.getResources().getColor(R.color.color_2c85ff);
        clearPayTab(selectedBgColor);
        // QR tab shape: rounded on the left when card or cash is open, rounded on both ends when
        // it is alone.
        int selectedBG = R.drawable.shape_2c85ff_9999_left;
        if (!isOpenCard && !isOpenCash) {
            selectedBG = R.drawable.shape_2c85ff_9999_both;
        }
        if (type == PAY_TYPE_QR) {
            // The ipay88 settings are read again on every QR selection.
            this.ipay88OpenFlag = TcnShareUseData.getInstance().isIpay88PayOpen();
            this.ipay88Type = TcnShareUseData.getInstance().getScanSupportType();
            if (pay_type_qrcode != null) {
                pay_type_qrcode.setBackgroundResource(selectedBG);
            }
            if (qrcode_text != null) {
                qrcode_text.setTextColor(unSelectedTextColor);
            }
            cl_ipay88.setVisibility(View.GONE);
            qrcode_layout.setVisibility(View.GONE);
            Log.e(TAG, "showPayType:ipay88OpenFlag " + ipay88OpenFlag);
            Log.e(TAG, "showPayType:ipay88Type " + ipay88Type);
            if (ipay88OpenFlag) {
                /** ipay88支付方式 显示start */
                cl_ipay88.setVisibility(View.VISIBLE);
                cl_ipay88_one_type.setVisibility(View.GONE);
                iv_ipay88_one_type_phone_scan_code.setVisibility(View.INVISIBLE);
                iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.INVISIBLE);
                cl_ipay88_phone_both_machinery.setVisibility(View.GONE);
                cl_ipay88_phone_qrcode.setVisibility(View.GONE);
                cl_ipay88_phone.setVisibility(View.GONE);
                cl_ipay88_machinery.setVisibility(View.GONE);
                text_ipay88_phone_corner.setVisibility(View.GONE);
                if (ipay88Type == 1) {
                    Log.e(TAG, "showPayType: 111111111111");
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);
                    initRecyclerIpay88Type1();
                } else if (ipay88Type == 2) {
                    Log.e(TAG, "showPayType: 22222222222");
                    cl_ipay88_one_type.setVisibility(View.VISIBLE);
                    iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.VISIBLE);
                    tv_ipay88_one_type_title.setText(app_ui8_pay_show_qrcode);
                    text_ipay88_one_type_bottom.setText(app_ui8_pay_local_support);
                    tv_ipay88_one_type_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                    initRecyclerIpay88Type2();
                    Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_ipay88_one_type_machinery_gif_demo);
                    TcnShareUseData.getInstance().setFanSacnType(true);
                    TcnVendIF.getInstance().reqSelectPayMethodIpay88("0", mFansao);
                } else if (ipay88Type == 3) {
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);
                    cl_ipay88_machinery.setVisibility(View.VISIBLE);
                    text_ipay88_phone_corner.setVisibility(View.VISIBLE);
                    Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_ipay88_machinery_gif_demo);
                    initRecyclerIpay88Type3();
                } else {
                    TcnUtilityUI.getToast(m_context, app_ui8_please_open_ipay88);
                }
                /** ipay88支付方式 显示end */
            } else {
                // Without ipay88, the plain QR layout shows the price, and the QR image arrives
                // later through event 108 or 586.
                if (qrcode_layout != null) {
                    qrcode_layout.setVisibility(View.VISIBLE);
                    text_qrcode_pay_tip.setText("");
                    tv_qrcode_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
                }
            }
        } else if (type == PAY_TYPE_COIN) {
            // Cash tab shape: rounded on the right when QR or card is open, rounded on both ends
            // otherwise.
            if (pay_type_cash != null) {
                pay_type_cash.setBackgroundResource(isOpenQRCode || isOpenCard ? R.drawable.shape_2c85ff_9999_right : R.drawable.shape_2c85ff_9999_both);
            }
            if (cash_text != null) {
                cash_text.setTextColor(unSelectedTextColor);
            }
            if (cash_layout != null) {
                cash_layout.setVisibility(View.VISIBLE);
            }
        } else if (type == PAY_TYPE_CARD) {
            if (pay_type_iccard != null) {
                // Card tab shape: centre when between QR and cash, right after QR alone, left
                // before cash alone, both ends when it is alone.
                if (isOpenQRCode && isOpenCash) {
                    pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_center);
                } else if (isOpenQRCode && !isOpenCash) {
                    pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_right);
                } else if (!isOpenQRCode && isOpenCash) {
                    pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_left);
                } else if (!isOpenQRCode && !isOpenCash) {
                    pay_type_iccard.setBackgroundResource(R.drawable.shape_2c85ff_9999_both);
                }
            }
            if (iccard_text != null) {
                iccard_text.setTextColor(unSelectedTextColor);
            }
            if (iccard_layout != null) {
                iccard_layout.setVisibility(View.VISIBLE);
            }
            text_iccard_pay_tip.setText("");
            tv_iccard_pay_tip.setText(TcnVendIF.getInstance().getShowPrice(mCoil_info.getFinalPrice()));
        }
        // Reloading the text afterwards updates the prompt that depends on mPayType.
        setWmShow();
    }

    Ipay88AdapterUI8 mAdapterUI8Typ1;

    /**
     * Lists ipay88 options from getIpay88List(0) in a grid that scrolls by itself. A tap marks
     * only the tapped code as selected, clears the fan-scan flag and requests that method. It then
     * opens the phone QR panel with a white placeholder and a spinner until event 581 draws the
     * code.
     */
    private void initRecyclerIpay88Type3() {
        recycler_ipay88_phone_title.setBackground(null);
        ArrayList<Ipay88Config.Ipay88DataBean> mList = Ipay88Config.getIpay88List(0);
        mAdapterUI8Typ3 = new Ipay88AdapterUI8(m_context, mList, 3, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean ipay88DataBean) {
                // Selection is kept in the adapter's own list, so notifyDataSetChanged redraws the
                // highlight.
                ArrayList<Ipay88Config.Ipay88DataBean> list = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ3.mList;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCode() == ipay88DataBean.getCode()) {
                        list.get(i).setSelect(1);
                    } else {
                        list.get(i).setSelect(0);
                    }
                }
                mAdapterUI8Typ3.notifyDataSetChanged();

                TcnShareUseData.getInstance().setFanSacnType(false);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(ipay88DataBean.getCode()), "");
                cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                // initAnim runs again because stopAnimLoad cancels the shared animation and
                // dismiss sets it to null.
                initAnim(m_context);
                iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                Glide.with(m_context).load(ipay88DataBean.getImgUrl()).placeholder(ipay88DataBean.getImgResources()).into(iv_ipay88_phone_pay_logo);
            }
        });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ3);
        // Hiding the panel is all the close icon does; it also lets showPayType switch tabs again.
        iv_ipay88_phone_qrcode_close.setOnClickListener((view) -> {
            cl_ipay88_phone_qrcode.setVisibility(View.GONE);
        });
        recycler_ipay88_phone_title.setCanRun(true);
        recycler_ipay88_phone_title.start();
    }

    Ipay88AdapterUI8 mAdapterUI8Typ2;

    /**
     * Shows the options from getIpay88List(-1) inside a border. Taps do nothing here; the type 2
     * request is made in showPayType.
     */
    private void initRecyclerIpay88Type2() {
        recycler_one_type_phone_scan.setBackgroundResource(R.drawable.shape_rectangle_10_stroke_dadada);
        ArrayList<Ipay88Config.Ipay88DataBean> mList = Ipay88Config.getIpay88List(-1);
        mAdapterUI8Typ2 = new Ipay88AdapterUI8(m_context, mList, 2, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean ipay88DataBean) {
            }
        });
        recycler_one_type_phone_scan.setAdapter(mAdapterUI8Typ2);
        recycler_one_type_phone_scan.setCanRun(true);
        recycler_one_type_phone_scan.start();
    }

    Ipay88AdapterUI8 mAdapterUI8Typ3;

    /**
     * Uses the same selection flow as type 3, but the list height is set to wrap its content
     * before the adapter is attached.
     */
    private void initRecyclerIpay88Type1() {
        recycler_ipay88_phone_title.setBackground(null);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycler_ipay88_phone_title.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        recycler_ipay88_phone_title.setLayoutParams(layoutParams);
        ArrayList<Ipay88Config.Ipay88DataBean> mList = Ipay88Config.getIpay88List(0);
        mAdapterUI8Typ1 = new Ipay88AdapterUI8(m_context, mList, 1, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean ipay88DataBean) {
                ArrayList<Ipay88Config.Ipay88DataBean> list = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ1.mList;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCode() == ipay88DataBean.getCode()) {
                        list.get(i).setSelect(1);
                    } else {
                        list.get(i).setSelect(0);
                    }
                }
                mAdapterUI8Typ1.notifyDataSetChanged();
                TcnShareUseData.getInstance().setFanSacnType(false);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(ipay88DataBean.getCode()), "");
                cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                initAnim(m_context);
                iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                Glide.with(m_context).load(ipay88DataBean.getImgUrl()).placeholder(ipay88DataBean.getImgResources()).into(iv_ipay88_phone_pay_logo);
            }
        });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ1);
        iv_ipay88_phone_qrcode_close.setOnClickListener((view) -> {
            cl_ipay88_phone_qrcode.setVisibility(View.GONE);
        });
        recycler_ipay88_phone_title.setCanRun(true);
        recycler_ipay88_phone_title.start();
    }

    /**
     * 恢复默认支付方式选中状态
     */
    private void clearPayTab(int selectedBgColor) {
        // Unselected tab text takes the selected background colour, so text and background colours
        // swap on selection. Every panel is hidden here, so the caller must show the one it wants.
        if (qrcode_text != null) {
            qrcode_text.setTextColor(selectedBgColor);
        }
        if (cash_text != null) {
            cash_text.setTextColor(selectedBgColor);
        }
        if (iccard_text != null) {
            iccard_text.setTextColor(selectedBgColor);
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
        if (pay_type_qrcode != null) {
            pay_type_qrcode.setBackground(null);
        }
        if (pay_type_cash != null) {
            pay_type_cash.setBackground(null);
        }
        if (pay_type_iccard != null) {
            pay_type_iccard.setBackground(null);
        }
    }

    /**
     * 加载多语言文本并刷新界面文字
     */
    private void setWmShow() {
        // Texts come through SkinUtil, except paying, which is read straight from resources. Only
        // the prompt for the current mPayType is set. An ipay88 label keeps its previous text when
        // the loaded string is empty.
        payHint1 = getStringSkin(R.string.ui_base_balance);
        payHint2 = getStringSkin(R.string.ui_base_back);
        payHint3 = getStringSkin(R.string.app_wm_new_slot_hint7);
        payHint4 = getStringSkin(R.string.please_continue_to_coin);
        payHint5 = getStringSkin(R.string.app_order_fail_01);
        payHint6 = getStringSkin(R.string.app_order_fail_02);
        payHint8 = getStringSkin(R.string.app_pm_hint16);
        payHint9 = getStringSkin(R.string.app_pm_hint17);
        payHint10 = getStringSkin(R.string.app_add_shopping_cart);
        slotHint3 = getStringSkin(R.string.app_slowclick);
        app_ui8_pay_payment = getStringSkin(R.string.app_ui8_pay_payment);
        app_ui8_pay_click_icon = getStringSkin(R.string.app_ui8_pay_click_icon);
        app_ui8_pay_click_icon2 = getStringSkin(R.string.app_ui8_pay_click_icon2);
        app_ui8_pay_type1 = getStringSkin(R.string.app_ui8_pay_type1);
        app_ui8_pay_type2 = getStringSkin(R.string.app_ui8_pay_type2);
        paying = getContext().getString(R.string.app_thepayment);
        app_ui8_pay_show_qrcode = getStringSkin(R.string.app_ui8_pay_show_qrcode);
        app_ui8_pay_local_support = getStringSkin(R.string.app_ui8_pay_local_support);
        app_ui8_pay_type1_tip = getStringSkin(R.string.app_ui8_pay_type1_tip);
        app_ui8_pay_type2_tip = getStringSkin(R.string.app_ui8_pay_type2_tip);
        app_ui8_please_open_ipay88 = getStringSkin(R.string.app_ui8_please_open_ipay88);
        ipay88Tips = getStringSkin(R.string.please_open_merchant_scan);
        error_seriport = getStringSkin(R.string.ui_base_error_seriport);
        if (cash_balance_cancle != null) {
            cash_balance_cancle.setText(getStringSkin(R.string.app_wm_tb));
        }
        if (cash_balance_shopping != null) {
            cash_balance_shopping.setText(getStringSkin(R.string.app_coin_shopping));
        }
        if (pay_title != null) {
            pay_title.setText(getStringSkin(R.string.order_confirmation));
        }
        if (qrcode_text != null) {
            qrcode_text.setText(getStringSkin(R.string.app_ui_pizza_pay_qr));
        }
        if (cash_text != null) {
            cash_text.setText(getStringSkin(R.string.app_ui_pizza_pay_cash));
        }
        if (iccard_text != null) {
            iccard_text.setText(getStringSkin(R.string.app_ui_pizza_pay_scard));
        }
        if (cash_balance_text_title != null) {
            cash_balance_text_title.setText(payHint1);
        }
        if (cash_goods_total_price_title != null) {
            cash_goods_total_price_title.setText(getStringSkin(R.string.app_totalamount) + " ");
        }
        if (tv_payloading != null) {
            tv_payloading.setText(getStringSkin(R.string.order_loading));
        }
        if (mPayType == PAY_TYPE_QR) {
            if (qr_code_scan_pay_text != null) {
                qr_code_scan_pay_text.setText(getStringSkin(R.string.dialog_base_scan_to_pay));
            }
        } else if (mPayType == PAY_TYPE_COIN) {
            if (cash_textview != null) {
                cash_textview.setText(getStringSkin(R.string.please_insert_coins_banknotes_or_coins));
            }
        } else if (mPayType == PAY_TYPE_CARD) {
            if (iccard_title != null) {
                iccard_title.setText(getStringSkin(R.string.please_swipe_card));
            }
        }
        if (goods_slot_no_title != null) {
            goods_slot_no_title.setText(getStringSkin(R.string.dialog_base_solt_no));
        }
        if (goods_slot_stock_title != null) {
            goods_slot_stock_title.setText(getStringSkin(R.string.app_commodity_inventory));
        }
        if (pay_goods_content_hint != null) {
            pay_goods_content_hint.setText(getStringSkin(R.string.bstand_pizaa_shop_pay_title));
        }
        if (text_ipay88_one_type_pay_tip != null && !TextUtils.isEmpty(app_ui8_pay_payment)) {
            text_ipay88_one_type_pay_tip.setText(app_ui8_pay_payment);
        }
        if (text_qrcode_pay_tip != null && !TextUtils.isEmpty(app_ui8_pay_payment)) {
            text_qrcode_pay_tip.setText(app_ui8_pay_payment);
        }
        if (text_iccard_pay_tip != null && !TextUtils.isEmpty(app_ui8_pay_payment)) {
            text_iccard_pay_tip.setText(app_ui8_pay_payment);
        }
        if (text_ipay88_phone_title != null && !TextUtils.isEmpty(app_ui8_pay_click_icon2)) {
            text_ipay88_phone_title.setText(app_ui8_pay_click_icon2);
        }
        if (text_ipay88_phone_corner != null && !TextUtils.isEmpty(app_ui8_pay_type1)) {
            text_ipay88_phone_corner.setText(app_ui8_pay_type1);
        }
        if (text_ipay88_machinery_corner != null && !TextUtils.isEmpty(app_ui8_pay_type2)) {
            text_ipay88_machinery_corner.setText(app_ui8_pay_type2);
        }
        if (text_ipay88_machinery_title != null && !TextUtils.isEmpty(app_ui8_pay_show_qrcode)) {
            text_ipay88_machinery_title.setText(app_ui8_pay_show_qrcode);
        }
        if (tv_ipay88_one_type_title != null && !TextUtils.isEmpty(app_ui8_pay_show_qrcode)) {
            tv_ipay88_one_type_title.setText(app_ui8_pay_show_qrcode);
        }
        if (text_ipay88_one_type_bottom != null && !TextUtils.isEmpty(app_ui8_pay_local_support)) {
            text_ipay88_one_type_bottom.setText(app_ui8_pay_local_support);
        }
        if (text_ipay88_phone_qrcode_title != null && !TextUtils.isEmpty(app_ui8_pay_type2_tip)) {
            text_ipay88_phone_qrcode_title.setText(app_ui8_pay_type2_tip);
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Handles controller events by id, from registration in the constructor until dismiss
            // removes the listener.
            switch (cEventInfo.m_iEventID) {
                case 581:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "ipay88正扫返回   " + cEventInfo.toString() + "\n ipay88type" + ipay88Type);
                    // Event 581 acts only while the host activity is not finishing and ipay88 is
                    // open. Result codes 1 and 2 turn m_lParam4 into a 300×300 QR; if that returns
                    // null, the text is passed to base64ToBitmap with 3000 by 3000. Other codes
                    // show the failure image. Only types 1 and 3, the ones that open the phone QR
                    // panel, draw the result.
                    if (m_context == null || ((Activity) m_context).isFinishing()) {
                        return;
                    }
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        stopAnimLoad();
                        if (1 == cEventInfo.m_lParam1 || 2 == cEventInfo.m_lParam1) {
                            String result = cEventInfo.m_lParam4;
                            Bitmap qrCode = QrCode.createQRImage(result, 300, 300, null);
                            if (qrCode == null) {
                                qrCode = QrCode.base64ToBitmap(result, 3000, 3000);
                            }
                            if (ipay88Type == 1) {
                                Glide.with(m_context).load(qrCode).into(iv_ipay88_phone_qrcode);
                            } else if (ipay88Type == 3) {
                                Log.e(TAG, "VendEvent:11111111111 ");
                                Glide.with(m_context).load(qrCode).into(iv_ipay88_phone_qrcode);
                            }
                        } else {
                            if (ipay88Type == 1) {
                                Glide.with(m_context).load(R.mipmap.juy).into(iv_ipay88_phone_qrcode);
                            } else if (ipay88Type == 3) {
                                Glide.with(m_context).load(R.mipmap.juy).into(iv_ipay88_phone_qrcode);
                            }
                        }
                    }
                    break;
                case 463: {
                    // Parameter 0 shows the balance label followed by m_lParam4 on the card panel;
                    // parameter 1 closes the dialog.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text.setText(payHint1 + cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 1) { // 关闭支付方式
                        dismiss();
                    }
                }
                break;
                // Each of these events only refreshes the balance display.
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
                // Hides the loading overlay and stops the CountDownTimer; the handler countdown
                // keeps running.
                case 19: {
                    view_load.setVisibility(View.GONE);
                    if (countTime != null) {
                        countTime.cancel();
                    }
                }
                break;
                case 34: {
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    }
                }
                break;
                case 327: {
                    // Any other code stores m_lParam4 as the new balance without redrawing it; a
                    // non-numeric value throws from the BigDecimal constructor.
                    if (cEventInfo.m_lParam1 == 6666) { // 串口异常
                        TcnUtilityUI.getToast(m_context, "EXE " + error_seriport, TcnVendIF.getInstance().getToastTestSize());
                    } else {
                        balance = new BigDecimal(cEventInfo.m_lParam4);
                    }
                }
                break;
                case 326: {
                    // A positive amount is only announced in a toast, with the symbol placed as in
                    // setBalance. Zero or less closes the refund dialog and refreshes the balance.
                    // If the refund dialog has just reported true, that flag is consumed instead
                    // and the refresh is skipped.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) {
                                TcnUtilityUI.getToast(m_context, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());

                            } else {
                                TcnUtilityUI.getToast(m_context, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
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
                }
                break;
                case 328: {
                    // Switches to the cash tab and reuses one refund dialog for the life of this
                    // dialog, setting its type from m_lParam2 each time. It is shown only when not
                    // already showing. Its result goes into moneyIncome and is forwarded only when
                    // balanceListener is set.
                    if (mPayType != PAY_TYPE_COIN) {
                        showPayType(PAY_TYPE_COIN);
                    }
                    if (mRefundBSWmDialog == null) {
                        mRefundBSWmDialog = new RefundBSWmDialog(m_context);
                    }
                    mRefundBSWmDialog.setType(cEventInfo.m_lParam2);
                    if (mRefundBSWmDialog != null) {
                        if (!mRefundBSWmDialog.isShowing()) {
                            mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                                @Override
                                public void setResult(boolean result) {
                                    if (null != balanceListener) {
                                        moneyIncome = result;
                                        balanceListener.setResult(result);
                                    }
                                }
                            });
                            mRefundBSWmDialog.show();

                        }
                    }
                }
                break;
                case 108: {
                    // Events 108 and 586 draw the plain QR codes and are ignored while ipay88 is
                    // open.
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    stopAnimLoad();
                    pay_loading_wx.setVisibility(View.GONE);// 隐藏加载圈
                    // The text in m_lParam4 becomes a 300×300 QR; any other m_lParam1 shows the
                    // bundled failure image.
                    if (cEventInfo.m_lParam1 == 1) { // 二维码成功
                        Bitmap library_bitmap = QrCode
                                .createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                        pay_qrcode_wx.setImageBitmap(library_bitmap);
                    } else { // 二维码失败
                        Bitmap bitmap = BitmapFactory
                                .decodeResource(m_context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                }
                break;
                case 586: {
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) { // 二维码成功
                        // m_lParam2 equal to 601 targets the first QR and its spinner; any other
                        // value targets the second.
                        if (cEventInfo.m_lParam2 == 601) {
                            if (pay_loading_wx != null) {
                                pay_loading_wx.clearAnimation();
                            }
                            if (pay_loading_wx != null) {
                                pay_loading_wx.setVisibility(View.GONE);// 隐藏加载圈
                            }
                            Bitmap library_bitmap = QrCode
                                    .createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                            pay_qrcode_wx.setImageBitmap(library_bitmap);
                        } else {
                            if (pay_loading2_wx != null) {
                                pay_loading2_wx.clearAnimation();
                            }
                            if (pay_loading2_wx != null) {
                                pay_loading2_wx.setVisibility(View.GONE);// 隐藏加载圈
                            }
                            Bitmap library_bitmap = QrCode
                                    .createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                            pay_qrcode2_wx.setImageBitmap(library_bitmap);
                        }
                    } else { // 二维码失败
                        Bitmap bitmap = BitmapFactory
                                .decodeResource(m_context.getResources(), R.mipmap.juy);
                        if (cEventInfo.m_lParam2 == 601) {
                            if (pay_loading_wx != null) {
                                pay_loading_wx.clearAnimation();
                            }
                            if (pay_loading_wx != null) {
                                pay_loading_wx.setVisibility(View.GONE);// 隐藏加载圈
                            }
                            pay_qrcode_wx.setImageBitmap(bitmap);
                        } else {
                            if (pay_loading2_wx != null) {
                                pay_loading2_wx.clearAnimation();
                            }
                            if (pay_loading2_wx != null) {
                                pay_loading2_wx.setVisibility(View.GONE);// 隐藏加载圈
                            }
                            pay_qrcode2_wx.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
                case 316:
                    // Chooses a tab: cash if its display switch is on. Otherwise, when a reader
                    // exists, card if the card switch is on, else the tab is left as it is. With
                    // no reader, QR is chosen. The event's slot, ship method, amount and trade
                    // number become the pending order for the cash confirm button.
                    if (cashShow) {
                        showPayType(PAY_TYPE_COIN);
                    } else if (TcnVendIF.getInstance().isCardExist()) {
                        if (cardShow) {
                            showPayType(PAY_TYPE_CARD);
                        }
                    } else {
                        showPayType(PAY_TYPE_QR);
                    }
                    slotNo = cEventInfo.m_lParam1;
                    shipMethod = cEventInfo.m_lParam6;
                    amount = cEventInfo.m_lParam5;
                    tradeNo = cEventInfo.m_lParam7;
                    setBalance();
                    break;
                case 192: {
                    TcnLog.getInstance().LoggerInfo("TAG", "DialogWmUI8Pay", "VendEvent", "反扫返回aaa   :  " + cEventInfo.toString());
                    // Scanner data is accepted only on the QR tab and only when longer than 4
                    // characters. Scan support types 0 and 1 reject it with a toast.
                    if (mPayType != PAY_TYPE_QR) {
                        TcnLog.getInstance().LoggerInfo("TAG", "DialogWmUI8Pay", "VendEvent", "不在二维码页面，反扫数据不接受");
                        return;
                    }
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && cEventInfo.m_lParam4.length() > 4) {
                        if (TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 0) {
                            TcnUtilityUI.getToast(getContext(), ipay88Tips);// 请开启商家扫码
                            return;
                        }
                        // Example: after a scan accepted at 0 ms, one at 1500 ms is dropped and
                        // one at 2500 ms is accepted.
                        if (System.currentTimeMillis() - qrTime < 2000 && isScanned) {
                            return;
                        }
                        isScanned = true;
                        TcnLog.getInstance().LoggerInfo("ICE", "DialogWmUI8Pay", "VendEvent", "反扫返回   :  " + cEventInfo.toString());
                        qrTime = System.currentTimeMillis();
                        // The code is stored, payment is requested one second later on a new
                        // handler, and the dialog closes at once. An empty code would be sent as
                        // "0".
                        TcnShareUseData.getInstance().setFanSacnQR(cEventInfo.m_lParam4);
                        TcnLog.getInstance().LoggerInfo("ICE", "DialogWmUI8Pay", "VendEvent", "反扫返回222   :  " + TcnShareUseData.getInstance().getFanSacnQR());
                        ToastUtils.show(m_context, paying);// 正在支付中
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TcnVendIF.getInstance().requestIpay88Pay(TextUtils.isEmpty(cEventInfo.m_lParam4) ? "0" : cEventInfo.m_lParam4);
                            }
                        }, 1000);
                        dismiss();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Only ever makes the button visible; show recomputes its visibility from the listener, so a
     * null listener hides it on the next show.
     */
    public void setAddCarListener(OnDialogAddCarListener addCarListener) {
        this.addCarListener = addCarListener;
        if (addCarListener != null && addCartBtn != null) {
            addCartBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys go to TcnVendIF first; when it reports a key handled, the dialog does not process
        // it.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnDialogAddCarListener {
        void onAddCarClicked(View view);
    }

    /**
     * realTotalPrice is the price times 100 as an int, and realTotal is the same value as a
     * BigDecimal.
     */
    public interface SettlePriceI {

        void totalPrice(int realTotalPrice, BigDecimal realTotal);

    }

    /**
     * Message code for the one-second loop in handler.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    public interface BalanceListener {
        void setResult(boolean b);
    }

    /**
     * Sets the listener that receives refund-dialog results from event 328.
     */
    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    /**
     * Looks up strings through SkinUtil with this dialog's context.
     */
    private String getStringSkin(int resid) {
        return SkinUtil.getSkinString(m_context, resid);
    }


    /**
     * Each tick turns the remaining time into whole seconds, so 5900 ms becomes 5. On the first
     * tick under 6 seconds it shows the failure text with that number, cancels the cart-mode card
     * payment and closes the dialog. dismiss cancels this timer, so no later ticks follow;
     * onFinish also closes the dialog.
     */
    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
            if (second < 6) {
                tv_payloading.setText(payHint5 + second + payHint6);
                cancelNayaxOnCartMode();
                Log.e(TAG, "onTick: timeScond_T " + timeScond_T);
                dismiss();
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }
}
