/*
 * Runs the payment dialog for one product slot. It shows the product's image, name, price, slot
 * number and stock, and up to three payment tabs: QR code, cash and card. It then reacts to vend
 * events from TcnVendIF: it draws QR codes, refreshes the cash balance, opens the refund popup and
 * asks for the product to ship. The constructor registers a VendListener and inflates the view.
 * show() resets the tab count, starts a one-second countdown through handler, inflates the view
 * again through init, loads the texts for the current language skin, and may start a card or
 * Ipay88 request. dismiss() undoes this once, guarded by UICommon's pay-showing flag, and pending
 * ship data arriving with event 316 is used up by the cash shopping button.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick handles every tab, icon, text and button that init registers. Each call to init
 * inflates a new view and replaces all view fields below, so a view reference is only current
 * until the next init call.
 */
public class DialogWmNewPay extends DialogBase implements View.OnClickListener {
    private static final String TAG = "DialogWmNewPay";
    public View view_01;
    /**
     * Set from the refund popup's result, and only when a balance listener exists. When it is
     * true, the next event 326 with a zero or negative amount skips setBalance and resets the flag
     * instead, so each popup result suppresses at most one refresh.
     */
    private boolean moneyIncome = false;
    private TextView goods_name; // 商品名称
    private TextView goods_slot_no; // 货道编号
    private TextView goods_slot_no_title;
    /**
     * handler decrements this once per second and dismisses at zero or below. For example, 60
     * shows "59  s" after the first message, and the dialog closes on the sixtieth.
     */
    public int timeScond_T = 0; //支付倒计时
    private TextView goods_price;// 货道售价
    private FrameLayout fl_return;
    /**
     * Built by initAnim and shared by both QR loading spinners, so cancelling it stops both at
     * once. dismiss sets it to null, so it exists only between an init call and the next dismiss.
     */
    private RotateAnimation m_AnimLoad;// 旋转加载
    private Animation m_AnimGoods = null;// 商品 下降出货
    /**
     * Set by the constructors with parameters and again in init. setPayTime does nothing while it
     * is null.
     */
    private Context m_Context = null;

    private RelativeLayout pay_qrcode_load_layout_wx = null;//二维码显示布局
    private ImageView ipay88_iamge_hint = null;//iPay88反扫
    private TcnImageView pay_qrcode2_wx = null;//第二个二维码显示
    private TextView goods_slot_stock;// 货道库存
    private TextView goods_slot_stock_title;
    private TextView pay_qrcode2_text;//第二个二维码提示
    private TextView pay_qrcode_text;//二维码提示
    private TextView pay_title;//付款标题提示
    private Coil_info mCoil_info = null; // 指定货道
    private WM_slot_info mWM_slot_info;
    private LinearLayout slot_conten_layout; // 内容
    private TextView pay_goods_content; // 商品描述
    private TextView pay_goods_content_hint; // 商品描述标题
    private ImageView goods_image; // 商品图片
    private TcnImageView pay_qrcode_wx;// 扫码购
    private TextView qr_code_scan_pay_text;
    private RelativeLayout qr_code_relayout;
    private RelativeLayout qr_code2_relayout;
    private long qrTime;

    private ImageView pay_loading_wx, pay_loading2_wx;
    private LinearLayout pay_icon_layout;// 图标部分
    private LinearLayout pay_type_qrcode;
    private LinearLayout pay_type_cash;
    private LinearLayout pay_type_iccard;
    private ImageView qrcode_image;
    private ImageView cash_image;// 支付图标之现金
    private ImageView iccard_image;// 支付图标之IC卡
    private TextView qrcode_text; // 条码提示
    private TextView cash_text; // 现金提示
    private TextView iccard_text; // 刷卡提示
    private TextView iccard_title;
    private TextView pay_icon_hint;// 图标提示

    private LinearLayout qrcode_layout;// 条码展示
    private LinearLayout cash_layout;// 现金展示
    private LinearLayout iccard_layout;// IC卡展示
    private ImageView key_board_back_icon;// 返回图标
    private TextView cash_textview;// 没投币的时候显示的图片下面的提示
    private TextView hintChangeBalanceTView;// 找零余额不足,可能无法找零提示文本
    private ImageView iv_card_payment;// 刷卡支付提示gif
    // 显示当前用户余额
    private TextView iccard_balance_text; // 当前刷卡后显示钱数
    private View line01;
    private View line02;
    // cash balance 现金界面的灰度布局控制
    private LinearLayout cash_balance_btn_layout;// 按钮们布局
    // cash balance 现金界面的灰度布局(余额等信息)
    private LinearLayout cash_balance_layout;
    private TextView cash_balance_text_title;
    private TextView cash_balance_text;
    private TextView cash_goods_total_price_title;
    private TextView cash_goods_total_price;// 总额
    private Button cash_balance_cancle; // 现金付款取消
    private Button cash_balance_shopping; // 现金付款继续购买
    /**
     * Written by setBalance and by event 327, and null until one of them runs. The cash shopping
     * button checks for null before comparing it with the price.
     */
    private BigDecimal balance = null; // 现金余额
    private LinearLayout cash_goods_total_layout;// 余额，支付金总额灰度布局
    // 现金界面提示图
    private ImageView cash_iamge_hint;// 现金界面提示图
    // 倒计时
    MyCountTime countTime;
    private TextView tv_payloading;
    private RelativeLayout view_load;// 遮罩加载图层
    /**
     * Created on the first event 328 and reused after that. dismiss hands it to closeTipsDialog.
     */
    public RefundBSWmDialog mRefundBSWmDialog;
    private LottieAnimationView animationView;
    /**
     * Pending ship data. Event 316 fills amount, slotNo, shipMethod and tradeNo. If amount is
     * still empty when the cash shopping button is pressed, they are filled from mCoil_info
     * instead. After a ship request they are reset to zero and empty strings.
     */
    private String amount; // 指定货道付款金额
    private int slotNo = 0; // 指定货道编号 可以是0
    /**
     * show() resets this to zero, then init counts up while it decides which tabs to show. Outside
     * board type 257, showPayType reads it to choose the QR tab background and to decide whether
     * view_01 is shown.
     */
    public int paymentNumber = 0;// 支付方式个数  二维码  现金  IC卡
    private String shipMethod; // 指定货道出货方式
    private String tradeNo = ""; // 指定货道支付订单号
    /**
     * Once true, neither show() nor the card tab starts another card request. The return area then
     * shows the slow-click toast instead of closing whenever TcnUtility.isFastClick reports a fast
     * click.
     */
    private boolean isCarPay = false; //判断是否已经启动读卡器并且购买货物
    /**
     * show() sets this back to true. Other classes read it through isCancelNayax.
     */
    private boolean cancelNayax = true;//是否需要取消NaYax读卡器
    // 余额提示
    private String payHint1;
    // 返回
    private String payHint2;
    private String payHint3;
    // 请继续投币
    private String payHint4;
    private String payHint5;
    private String payHint6;
    private String slotHint3;
    private String payHint8;
    private String payHint9;
    private static final int MAX_SELECT_TIME = 10;
    /**
     * The card tab calls this without a null check when a cart listener is present and
     * NAYAKECARPAY is on. It must therefore be set through setSettlePriceIListener before that tab
     * can be clicked in cart mode.
     */
    private SettlePriceI settlePriceI;
    /**
     * Title and prompt views keyed by their id names. init fills it only when the QR show type is
     * not QRCODE_SHOW_TYPE[4], and it leaves out views the layout lacks.
     */
    private HashMap<String, TextView> hashMap = new HashMap<>();
    // 当前支付方式
    // 0.未知  1 二维码   2 现金  3 IC卡
    private int nowPayMode = 1;
    // 倒计时消息
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    private String payHint10;// 添加到购物车
    private String payHint11;// 串口故障
    // 加入购物车按钮
    private TextView addCartBtn;
    /**
     * Read from the CASH_PAYMENT_METHOD display setting in init. cashShow gates the cash tab both
     * when init lays out the tabs and when event 316 picks a tab, and cardShow does the same for
     * the card tab.
     */
    private boolean cashShow; //现金支付方式是否显示
    private boolean cardShow;  //刷卡支付方式是否显示

    public void setSettlePriceIListener(SettlePriceI settlePriceI) {
        this.settlePriceI = settlePriceI;
    }

    /**
     * Passes UICommon's can-refund flag to TcnVendIF.closeTrade. show() sets that flag to true.
     * dismiss calls this after unregistering the vend listener.
     */
    private void closeTrade() {
        // 关闭交易
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * Receives the final price in hundredths twice, once as an int and once as a BigDecimal. For
     * example, a final price of "2.50" gives 250 and 250.00, because multiplying by 100 keeps the
     * two-digit scale.
     */
    public interface SettlePriceI {
        void totalPrice(int num, BigDecimal num2);
    }


    // 设置控件的字号统一大小
    public void setTextListSize(TextView... textViews) {
        // Null entries are skipped, so views the layout does not contain can be passed.
        // TextView.setTextSize(float) treats 20 as scaled pixels.
        for (TextView textView : textViews) {

            if (textView != null) {
                textView.setTextSize(20);
            }
        }
    }


    /**
     * Writes the remaining seconds into the back button. For example, 12 becomes "12  s", with two
     * spaces. Nothing happens before m_Context is set or when the layout has no back button.
     */
    private void setPayTime(int time) {
        if (m_Context == null) {
            return;
        }
        if (key_board_back != null) {
            key_board_back.setText(time + "  s");
        }

    }

    public boolean isCancelNayax() {
        return cancelNayax;
    }

    /**
     * Lets other classes turn off the reader cancel. show() sets it back to true each time the
     * dialog opens.
     */
    public void setCancelNayax(boolean cancelNayax) {
        this.cancelNayax = cancelNayax;
    }

    // 返回按钮(显示倒计时)
    private TextView key_board_back;

    /**
     * Only applies the dialog style. Unlike the other constructors, it sets no coil, no context
     * and no vend listener, and it does not call init.
     */
    public DialogWmNewPay(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    private int mType = 0;
    private boolean isFanScan = false;
    private String mFansao = "";

    /**
     * Registers the vend listener before init, so events update the dialog from construction until
     * dismiss unregisters it. mUnit and isUnit are set after init, so this first pass formats
     * prices with no unit. show() calls init again once they are in place.
     */
    public DialogWmNewPay(Context context, Coil_info coilInfo, int timeScond, int type, boolean isFanScan, BalanceListener balanceListener) {
        super(context, R.style.ui_base_Dialog_bocop);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCoil_info = coilInfo;
        mType = type;
        this.isFanScan = isFanScan;
        m_Context = context;
        m_context = context;
        timeScond_T = timeScond;
        TcnVendIF.getInstance().registerListener(m_vendListener);
        init(context);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        this.balanceListener = balanceListener;
        // When isUnit is true, the unit follows the number, as in "1.50" + mUnit. When it is
        // false, the unit comes first. Every price and balance text in this class follows this
        // order.
        if(!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()){
            isUnit = true;
        }else{
            isUnit = false;
        }
    }

    /**
     * Same as the constructor above, but it keeps the reverse-scan code in mFansao for the Ipay88
     * request in show(). It sets no balance listener, so refund popup results are neither
     * forwarded nor recorded in moneyIncome unless setBalanceListener is called.
     */
    public DialogWmNewPay(Context context, Coil_info coilInfo, int timeScond, int type, boolean isFanScan, String fanScao) {
        super(context, R.style.ui_base_Dialog_bocop);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCoil_info = coilInfo;
        mType = type;
        this.isFanScan = isFanScan;
        mFansao=fanScao;
        m_Context = context;
        m_context = context;
        timeScond_T = timeScond;
        TcnVendIF.getInstance().registerListener(m_vendListener);
        init(context);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        if(!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()){
            isUnit = true;
        }else{
            isUnit = false;
        }
    }

    /**
     * The goods names by language; the goods name shows the one of the selected language.
     */
    private HashMap<String, String> goodsNameMap = null;

    /**
     * As the constructor with the balance listener, with the goods names by language.
     */
    public DialogWmNewPay(Context context, Coil_info coilInfo, int timeScond, int type, boolean isFanScan, BalanceListener balanceListener, HashMap<String, String> goodsNameMap) {
        // The delegated constructor has already run init with goodsNameMap still null. The map set
        // here takes effect when show() calls init again.
        this(context, coilInfo, timeScond, type, isFanScan, balanceListener);
        this.goodsNameMap = goodsNameMap;
    }

    /**
     * As the constructor with the reverse-scan text, with the goods names by language.
     */
    public DialogWmNewPay(Context context, Coil_info coilInfo, int timeScond, int type, boolean isFanScan, String fanScao, HashMap<String, String> goodsNameMap) {
        // As with the other map constructor, the goods name map is first used by the init call
        // inside show().
        this(context, coilInfo, timeScond, type, isFanScan, fanScao);
        this.goodsNameMap = goodsNameMap;
    }

    private int getLayout() {
        // The _left layout variant is used only when the skin code for the configured language is
        // exactly "IW". Any other code gets the default layout.
        if (TcnVendIF.LanguageChangeSkin(TcnShareUseData.getInstance().getWmLanguage()).equals("IW")) {
            return R.layout.app_dialog_wm_new_pay_left;
        } else {
            return R.layout.app_dialog_wm_new_pay;
        }
    }

    private void init(Context context) {
        // Inflates the layout and rebinds every view field, so views bound in an earlier pass stop
        // receiving updates. It fills product data from mCoil_info, reveals the QR blocks of the
        // enabled wallets and decides which payment tabs appear, counting them in paymentNumber.
        // It then picks the starting tab, which also loads the texts, and resizes text for
        // languages other than 中文.
        m_Context = context;
        m_context = context;
        View view = View.inflate(context, getLayout(), null);
        setContentView(view);
        // 获取Dialog的Window
        Window dialogWindow = this.getWindow();
        // 设置进出动画
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 设置弹窗的背景色属性
        dialogWindow.setBackgroundDrawableResource(R.drawable.app_bg_white_r20);
        // The dialog is 95% of the screen width and wraps its content in height. For example, a
        // screen 1080 px wide gives (int)(1080 * 19 / 20) = 1026 px.
        p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 19.0 / 20.0);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims whatever lies behind the dialog to 20%, where 0 means no dimming and 1 means black.
        p.dimAmount = 0.2f;
        // 设置背景透暗
        dialogWindow.setAttributes(p);
        // 不可取消
        setCancelable(false);

        //1.加入购物车
        addCartBtn = findViewById(R.id.addCartBtn);

        // 付款标题提示
        pay_title = findViewById(R.id.pay_title);
        // 现金界面隐藏布局
        cash_balance_layout = findViewById(R.id.cash_balance_layout);
        cash_goods_total_layout = findViewById(R.id.cash_goods_total_layout);

        iccard_title = findViewById(R.id.iccard_title);
        goods_slot_no_title = findViewById(R.id.goods_slot_no_title);
        goods_slot_stock_title = findViewById(R.id.goods_slot_stock_title);
        cash_balance_text_title = findViewById(R.id.cash_balance_text_title);
        cash_goods_total_price_title = findViewById(R.id.cash_goods_total_price_title);

        // Display switches for the cash and card tabs. They are combined with the hardware and
        // payment settings in the tab layout below and again in event 316.
        cashShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
        cardShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");
        //商品描述、现金界面
        slot_conten_layout = findViewById(R.id.slot_conten_layout);
        pay_goods_content_hint = findViewById(R.id.pay_goods_content_hint);
        pay_goods_content = findViewById(R.id.pay_goods_content);

        qr_code_scan_pay_text = findViewById(R.id.qr_code_scan_pay_text);
        qr_code_relayout = findViewById(R.id.qr_code_relayout);
        qr_code2_relayout = findViewById(R.id.qr_code2_relayout);
        key_board_back = findViewById(R.id.key_board_back);
        // 图片
        goods_image = findViewById(R.id.pay_goods_image);
        pay_loading_wx = findViewById(R.id.pay_loading_wx);
        pay_loading2_wx = findViewById(R.id.pay_loading2_wx);
        goods_name = findViewById(R.id.pay_goods_name);
        goods_slot_no = findViewById(R.id.goods_slot_no);
        goods_slot_stock = findViewById(R.id.goods_slot_stock);
        goods_price = findViewById(R.id.pay_goods_price);


        //iPay88二维扫码支付
        pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        ipay88_iamge_hint = findViewById(R.id.ipay88_iamge_hint);

        pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        pay_qrcode2_wx = findViewById(R.id.pay_qrcode2_wx);
        key_board_back_icon = findViewById(R.id.key_board_back_icon);
        fl_return = findViewById(R.id.fl_return);
        pay_qrcode_text = findViewById(R.id.pay_qrcode_text);
        pay_qrcode2_text = findViewById(R.id.pay_qrcode2_text);
        // 图标
        pay_type_qrcode = findViewById(R.id.pay_type_qrcode);
        pay_type_cash = findViewById(R.id.pay_type_cash);
        pay_type_iccard = findViewById(R.id.pay_type_iccard);
        qrcode_layout = findViewById(R.id.qrcode_layout);

        qrcode_image = (ImageView) findViewById(R.id.qrcode_image);
        cash_image = (ImageView) findViewById(R.id.cash_image);
        iccard_image = (ImageView) findViewById(R.id.iccard_image);
        qrcode_text = (TextView) findViewById(R.id.qrcode_text);
        cash_text = (TextView) findViewById(R.id.cash_text);
        iccard_text = (TextView) findViewById(R.id.iccard_text);

        cash_layout = findViewById(R.id.cash_layout);
        iccard_layout = (LinearLayout) findViewById(R.id.iccard_layout);
        iccard_balance_text = (TextView) findViewById(R.id.iccard_balance_text);
        line01 = findViewById(R.id.line01);
        line02 = findViewById(R.id.line02);
        cash_iamge_hint = (ImageView) findViewById(R.id.cash_iamge_hint);
        cash_textview = (TextView) findViewById(R.id.cash_textview);
        hintChangeBalanceTView = (TextView) findViewById(R.id.hintChangeBalanceTView);
        iv_card_payment = (ImageView) findViewById(R.id.iv_card_payment);
        view_01 = findViewById(R.id.view_01);
        // show() loads payImageInfo just before it calls init, so custom hint images take effect
        // on that pass. Files that do not exist are skipped. A path containing both "cash" and
        // "card" goes to the cash hint, because "cash" is tested first.
        if (payImageInfo != null) {
            for (File file : payImageInfo) {
                if (file.exists()) {
                    if (file.toString().contains("cash")) {
                        Glide.with(m_Context).load(file).into(cash_iamge_hint);
                    } else if (file.toString().contains("card")) {
                        Glide.with(m_Context).load(file).into(iv_card_payment);
                    }
                }
            }
        } else {
            // Without custom images, the bundled card GIF is loaded but kept hidden.
            // showPayType(3) makes it visible when the card tab is selected.
            if (iv_card_payment != null) {
                Glide.with(m_Context).asGif().load("file:///android_asset/card_payment.gif").into(iv_card_payment);
                iv_card_payment.setVisibility(View.GONE);
            }
        }

        // cash balance
        cash_balance_btn_layout = (LinearLayout) findViewById(R.id.cash_balance_btn_layout);
        cash_balance_text = (TextView) findViewById(R.id.cash_balance_text);
        cash_goods_total_price = (TextView) findViewById(R.id.cash_goods_total_price);
        cash_balance_cancle = (Button) findViewById(R.id.cash_balance_cancle);
        cash_balance_shopping = (Button) findViewById(R.id.cash_balance_shopping);

        // 添加动画播放的代码
        animationView = findViewById(R.id.animationView);

        view_load = findViewById(R.id.view_load);
        tv_payloading = findViewById(R.id.tv_payloading);

        // 清空二维码
        pay_qrcode_wx.setImageBitmap(null);
        pay_qrcode2_wx.setImageBitmap(null);
        /****** 显示当前信息 *******/
        if (cash_goods_total_price != null) {
            if(isUnit){
                // Formats the final price through setConversionPrice and places mUnit according to
                // isUnit. The goods price text below uses the same rule.
                cash_goods_total_price.setText(TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()) + mUnit);

            }else{

                cash_goods_total_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()));
            }
        }

        /*****************************/
        if (goods_image != null) {
            // Glide shows the empty placeholder until the image URL loads, and keeps it if the
            // load fails.
            Glide.with(m_Context).load(mCoil_info.getImg_url()).placeholder(R.mipmap.empty).into(goods_image);
        }
        /*****************************/
        if (slot_conten_layout != null) {
            // Hidden by default. It is shown again just below only when the coil has a
            // description.
            slot_conten_layout.setVisibility(View.GONE);
        }

        /*****************************/
        if (mWM_slot_info == null) {
            // While mWM_slot_info is null, the description and name come from mCoil_info. An empty
            // description hides its title and text, and slot_conten_layout stays hidden from the
            // step above.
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
                // Picks the name for the current language from goodsNameMap, with getPar_name as
                // the other input, and writes it into goods_name.
                TcnVendIF.getInstance().getMultilingualGoodsName(goodsNameMap, mCoil_info.getPar_name(), goods_name, m_Context);
            }
        }
        /****************************/
        if (goods_price != null) {
            if(isUnit){
                goods_price.setText(TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()) + mUnit);
            }else{
                goods_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()));
            }
        }
        /***************************/
        if (goods_slot_no != null) {
            goods_slot_no.setText(String.valueOf(mCoil_info.getCoil_id()));
        }
        /***************************/
        if (goods_slot_stock != null) {
            // Stock is shown as a plain number. Building the text by concatenating with "" also
            // works for a primitive count.
            goods_slot_stock.setText("" + mCoil_info.getExtant_quantity()); // 显示货道库存量
        }

        /***************************/
        if (TcnShareUseData.getInstance().isGoPayOpen()) {
            if (pay_icon_layout != null) {
                pay_icon_layout.setVisibility(View.GONE);
            }
            if (pay_icon_hint != null) {
                pay_icon_hint.setVisibility(View.GONE);
            }

            if (qr_code_scan_pay_text != null) {
                qr_code_scan_pay_text.setVisibility(View.GONE);
            }

            if (qr_code_relayout != null) {
                qr_code_relayout.setVisibility(View.VISIBLE);
            }

            if (pay_qrcode_text != null) {
                pay_qrcode_text.setVisibility(View.VISIBLE);
            }
        }

        if (TcnShareUseData.getInstance().isDaNaPayOpen()) {
            if (pay_icon_layout != null) {
                pay_icon_layout.setVisibility(View.GONE);
            }
            if (pay_icon_hint != null) {
                pay_icon_hint.setVisibility(View.GONE);
            }

            if (qr_code_scan_pay_text != null) {
                qr_code_scan_pay_text.setVisibility(View.GONE);
            }

            if (qr_code2_relayout != null) {
                qr_code2_relayout.setVisibility(View.VISIBLE);
            }

            if (pay_qrcode2_text != null) {
                pay_qrcode2_text.setVisibility(View.VISIBLE);
            }
        }


        /**************************/
        initAnim(context);

        //取消
        key_board_back.setOnClickListener(this);
        fl_return.setOnClickListener(this);
        pay_loading_wx.startAnimation(m_AnimLoad);// 设置生成的二维码等待
        pay_loading2_wx.startAnimation(m_AnimLoad);// 设置生成的二维码等待

        addCartBtn.setOnClickListener(this);//加入购物车
        pay_type_qrcode.setOnClickListener(this);
        pay_type_cash.setOnClickListener(this);
        pay_type_iccard.setOnClickListener(this);
        qrcode_image.setOnClickListener(this);
        cash_image.setOnClickListener(this);
        iccard_image.setOnClickListener(this);
        qrcode_text.setOnClickListener(this);
        cash_text.setOnClickListener(this);
        iccard_text.setOnClickListener(this);
        cash_balance_cancle.setOnClickListener(this);
        cash_balance_shopping.setOnClickListener(this);

        /****************************/

        // 判断支付方式显示次序
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) == true) {
            // Besides selecting the cash tab, this runs setWmShow, which loads payHint3 before the
            // no-method toast further down can use it.
            showPayType(2);
            // Looked up in the view just inflated. Inside this block they shadow the fields of the
            // same names.
            View pay_type_qrcode = view.findViewById(R.id.pay_type_qrcode);
            View qrcode_layout = view.findViewById(R.id.qrcode_layout);
            // 此模式下隐藏二维码支付
            pay_type_qrcode.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
            qrcode_layout.setVisibility(View.GONE);
            paymentNumber++;

            // The cash tab is shown first here. The card tab joins it only when a reader exists or
            // NAYAKECARPAY is on and cardShow is set; otherwise the card tab and line02 are
            // hidden.
            if ((TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()
                    || TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cashShow){
                paymentNumber++;
                pay_type_cash.setVisibility(View.VISIBLE);
                line02.setVisibility(View.VISIBLE);
                cash_layout.setVisibility(View.VISIBLE);
                if ((TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance()
                        .getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {
                    pay_type_iccard.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    iccard_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_iccard.setVisibility(View.GONE);
                    line02.setVisibility(View.GONE);
                    iccard_layout.setVisibility(View.GONE);
                }
                showPayType(2);
            }else if ((TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance()
                    .getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow){
                if ((TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe())
                        && cashShow) {
                    paymentNumber++;
                    pay_type_cash.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    cash_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_cash.setVisibility(View.GONE);
                    line02.setVisibility(View.GONE);
                    cash_layout.setVisibility(View.GONE);
                }
                pay_type_iccard.setVisibility(View.VISIBLE);
                line02.setVisibility(View.VISIBLE);
                iccard_layout.setVisibility(View.VISIBLE);
                showPayType(3);
            }else{
                // The cash tab is made INVISIBLE rather than GONE, so it keeps its space in the
                // row while the card tab and both dividers are removed.
                pay_type_cash.setVisibility(View.INVISIBLE);
                line02.setVisibility(View.GONE);
                cash_layout.setVisibility(View.INVISIBLE);
                pay_type_iccard.setVisibility(View.GONE);
                line02.setVisibility(View.GONE);
                iccard_layout.setVisibility(View.GONE);
                TcnUtilityUI.getToastAndShow(m_Context, payHint3, 1);
            }
        } else {
            // Every other show type keeps the QR tab, its divider and its content visible.
            pay_type_qrcode.setVisibility(View.VISIBLE);
            line01.setVisibility(View.VISIBLE);
            qrcode_layout.setVisibility(View.VISIBLE);

            // For show types other than QRCODE_SHOW_TYPE[0], the cash and card tabs are each
            // checked again against their settings and display switches and counted. The QR tab
            // then starts selected.
            if (!TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[0])) {
                paymentNumber++;
                pay_type_cash.setVisibility(View.VISIBLE);
                line02.setVisibility(View.VISIBLE);
                cash_layout.setVisibility(View.VISIBLE);
                if ((TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe())
                        && cashShow){
                    paymentNumber++;
                    pay_type_cash.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    cash_layout.setVisibility(View.VISIBLE);
                }else{
                    pay_type_cash.setVisibility(View.GONE);
                    line02.setVisibility(View.GONE);
                    cash_layout.setVisibility(View.GONE);
                }
                if ((TcnVendIF.getInstance().isCardExist() || TcnShareUseData
                        .getInstance().getOtherDataBoolen("NAYAKECARPAY",false)) && cardShow ){
                    paymentNumber++;
                    pay_type_iccard.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    iccard_layout.setVisibility(View.VISIBLE);
                }else{
                    pay_type_iccard.setVisibility(View.GONE);
                    line02.setVisibility(View.GONE);
                    iccard_layout.setVisibility(View.GONE);
                }
                showPayType(1);

            } else if ((TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe())
                    && cashShow) {
                // cash 要配置开启，drive不用考虑开关
                if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {
                    paymentNumber++;
                    pay_type_cash.setVisibility(View.VISIBLE);
                    line02.setVisibility(View.VISIBLE);
                    cash_layout.setVisibility(View.VISIBLE);
                    if ((TcnVendIF.getInstance().isCardExist() || TcnShareUseData
                            .getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {
                        paymentNumber++;
                        pay_type_iccard.setVisibility(View.VISIBLE);
                        line02.setVisibility(View.VISIBLE);
                        iccard_layout.setVisibility(View.VISIBLE);
                    } else {
                        pay_type_iccard.setVisibility(View.GONE);
                        line02.setVisibility(View.GONE);
                        iccard_layout.setVisibility(View.GONE);
                    }
                    showPayType(2);
                } else {
                    if ((TcnVendIF.getInstance().isCardExist() || TcnShareUseData
                            .getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {
                        paymentNumber++;
                        if ((TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe())
                                && cashShow) {
                            paymentNumber++;
                            pay_type_cash.setVisibility(View.VISIBLE);
                            line02.setVisibility(View.VISIBLE);
                            cash_layout.setVisibility(View.VISIBLE);
                        } else {
                            pay_type_cash.setVisibility(View.GONE);
                            line02.setVisibility(View.GONE);
                            cash_layout.setVisibility(View.GONE);
                        }
                        pay_type_iccard.setVisibility(View.VISIBLE);
                        line02.setVisibility(View.VISIBLE);
                        iccard_layout.setVisibility(View.VISIBLE);
                        showPayType(3);
                    } else {
                        pay_type_cash.setVisibility(View.GONE);
                        line02.setVisibility(View.GONE);
                        cash_layout.setVisibility(View.GONE);
                        pay_type_iccard.setVisibility(View.GONE);
                        line02.setVisibility(View.GONE);
                        iccard_layout.setVisibility(View.GONE);
                        showPayType(1);
                    }
                }
            }

            // The loading overlay plays the bundled JSON animation. The colour call and the
            // hashMap fill below run only outside show type QRCODE_SHOW_TYPE[4].
            animationView.setAnimation("ali_pay.json");
            tv_payloading.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

            if (pay_title != null) {
                // Each title and prompt view is registered under its id name. Null views are left
                // out, so a lookup for a view missing from the layout returns null.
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
            if (hintChangeBalanceTView != null) {
                hashMap.put("hintChangeBalanceTView", hintChangeBalanceTView);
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
        }
        // Any language setting other than 中文 gets larger text. The listed views get 20, the title
        // and loading text 30, the goods name 25 and the two cash buttons 20. The later calls win,
        // so pay_title ends at 30 even though it is also in the list.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            tv_payloading.setTextSize(30);
            setTextListSize(goods_name, goods_slot_no, goods_price, pay_qrcode_text, pay_qrcode2_text, goods_slot_stock, pay_goods_content_hint, pay_goods_content, qrcode_text, cash_text, iccard_text,
                    cash_textview, cash_balance_text, iccard_balance_text, cash_goods_total_price, iccard_title, goods_slot_no_title, goods_slot_stock_title,
                    cash_balance_text_title, cash_goods_total_price_title, pay_goods_content, pay_icon_hint, pay_title, qr_code_scan_pay_text,addCartBtn);

            pay_title.setTextSize(30);
            goods_name.setTextSize(25);
            cash_balance_cancle.setTextSize(20);
            cash_balance_shopping.setTextSize(20);
            // On the screen size matching SCREEN_INCH[1], the cash buttons drop back to 15 so
            // their labels fit.
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])){
                cash_balance_cancle.setTextSize(15);
                cash_balance_shopping.setTextSize(15);
            }

        }


    }

    /**
     * Receives the refund popup's result through event 328. It is set by the first constructor or
     * by setBalanceListener.
     */
    private BalanceListener balanceListener;

    public interface BalanceListener {
        public void setResult(boolean result1);
    }

    /**
     * Shows the loading overlay. Event 19 hides it again.
     */
    private void showLoadingView() {
        view_load.setVisibility(View.VISIBLE);// 显示出货的loading
    }

    /**
     * 加载动画
     *
     * @param context
     */
    private void initAnim(Context context) {
        // 加载中动画 加载图片切换
        m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
        // One full turn every 1.5 s around the view's centre, repeated without end and with a
        // linear interpolator, so the spinner turns at a constant speed until stopAnimLoad cancels
        // it.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);

        // 加载下降动画
        m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);

    }

    /**
     * 关闭所有动画
     */
    private void stopAnimLoad() {
        // Cancels the shared rotation and clears it from both spinners. It runs when a QR result
        // arrives and on dismiss. The null checks allow calls after dismiss has set m_AnimLoad to
        // null.
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (pay_loading_wx != null) {
            pay_loading_wx.clearAnimation();
        }
        if (pay_loading2_wx != null) {
            pay_loading2_wx.clearAnimation();
        }
    }

    /**
     * cash balance 获取现金余额
     */
    @Override
    public void setBalance() {
        // Drive EXE mode always shows the balance panel with only the shopping button, and reads
        // the balance from getExeBalance. An empty string counts as zero, and a non-numeric one
        // throws NumberFormatException.
        if (TcnShareUseData.getInstance().isDriveExe()) {
            String balance = TcnVendIF.getInstance().getExeBalance();
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.VISIBLE);
            }
            cash_goods_total_layout.setVisibility(View.VISIBLE);
            cash_balance_btn_layout.setVisibility(View.VISIBLE);
            if (cash_balance_cancle != null) {
                cash_balance_cancle.setVisibility(View.GONE);
            }
            BigDecimal bigDecimal = new BigDecimal("0");
            if (!TextUtils.isEmpty(balance)) {
                bigDecimal = new BigDecimal(balance);
            }
            balance = bigDecimal.toString();
            // Only a zero written without decimals gives "0" here. It is displayed as
            // getPricePoint's zero, for example "0.00" with two decimals, while this.balance keeps
            // the parsed value.
            if(TextUtils.equals(balance,"0")){
                balance = getPricePoint();
            }
            if(isUnit){
                cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balance) + mUnit);
            }else{
                cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(balance));
            }
            this.balance = bigDecimal;
            return;
        }
        // With cash payment off and no drive EXE, the balance panel is hidden and this.balance
        // keeps whatever value it had.
        if (!TcnShareUseData.getInstance().isCashPayOpen()) {
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.GONE);
            }
            return;
        }
        if (cash_balance_text != null) {
            // Two sources make up the cash balance: the controller balance and a temporary one
            // from getTemporaryBsBalance.
            String balance = TcnVendIF.getInstance().getBalance();
            String bsTemBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
            // When both strings are empty, the insert-money hint and its text replace the balance,
            // total and button panels.
            if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(bsTemBalance)) {
                cash_iamge_hint.setVisibility(View.VISIBLE);
                cash_textview.setVisibility(View.VISIBLE);
                cash_balance_layout.setVisibility(View.GONE);
                cash_goods_total_layout.setVisibility(View.GONE);
                cash_balance_btn_layout.setVisibility(View.GONE);
            } else {
                if (cash_balance_layout != null) {
                    cash_balance_layout.setVisibility(View.VISIBLE);
                }
                cash_goods_total_layout.setVisibility(View.VISIBLE);
                cash_balance_btn_layout.setVisibility(View.VISIBLE);

                // A zero balance string is swapped for the formatted zero before parsing. The
                // value stays zero, so this only changes the scale of the sum. For example, "0"
                // plus "0.50" becomes "0.00" plus "0.50" = "0.50".
                if (!TextUtils.isEmpty(balance) && new BigDecimal(balance).compareTo(BigDecimal.ZERO) == 0) {
                    balance = getPricePoint();
                }

                if (!TextUtils.isEmpty(bsTemBalance) && new BigDecimal(bsTemBalance).compareTo(BigDecimal.ZERO) == 0) {
                    bsTemBalance = getPricePoint();
                }

                BigDecimal bigDecimal = new BigDecimal("0");
                if (!TextUtils.isEmpty(balance)) {
                    bigDecimal = new BigDecimal(balance);
                }
                BigDecimal bigDecimal1 = new BigDecimal("0");
                if (!TextUtils.isEmpty(bsTemBalance)) {
                    bigDecimal1 = new BigDecimal(bsTemBalance);
                }
                // The display shows the sum of both balances; for example, "1.50" and "0.50" show
                // as "2.00". this.balance keeps only the controller balance, and that is the value
                // the shopping button compares with the price.
                balance = bigDecimal.add(bigDecimal1).toString();
                if(TextUtils.equals(balance,"0")){
                    balance = getPricePoint();
                }
                if(isUnit){
                    cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balance) + mUnit);
                }else{
                    cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(balance));
                }
                this.balance = bigDecimal;
            }
        }
    }

    private void setCanGiveBalance() {
        // The low-change hint starts hidden on every call. It is shown only when the warning
        // setting is on and the change amount is at least zero and below getMinBalanceWarning. For
        // example, a change of "5" with a minimum of "10" shows it and "10" does not. An empty
        // amount leaves it hidden, and a non-numeric amount or minimum throws
        // NumberFormatException.
        hintChangeBalanceTView.setVisibility(View.GONE);
        if (!TcnShareUseData.getInstance().isBalanceWarning()) {
            return;
        }
        String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
        if (TextUtils.isEmpty(canGiveBalance)) {
            return;
        }
        if ((new BigDecimal(canGiveBalance).compareTo(BigDecimal.ZERO) >= 0
                && (new BigDecimal(canGiveBalance)
                .compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()))) < 0)) {
            hintChangeBalanceTView.setVisibility(View.VISIBLE);
        }
    }

    private String getPricePoint() {
        // Maps the decimal-count setting to a zero string: 0 gives "0", 1 "0.0", 2 "0.00" and 3
        // "0.000". Any other value falls back to "0".
        int pricePointSel = TcnShareUseData.getInstance().getPricePointCount();
        String textPrice = "0";
        switch (pricePointSel) {
            case 0:
                break;
            case 1:
                textPrice = "0.0";
                break;
            case 2:
                textPrice = "0.00";
                break;
            case 3:
                textPrice = "0.000";
                break;
            default:
                break;
        }
        return textPrice;
    }

    /**
     * 重写关闭窗口点击响应消息
     */
    @Override
    public void dismiss() {
        // The window closes and the countdown timer is cancelled on every call. The teardown below
        // runs only while UICommon reports the pay dialog as showing, and it clears that flag
        // itself. Repeated calls, such as onTick firing under six seconds or a timer running out
        // after a button has closed the dialog, therefore tear down only once.
        super.dismiss();
        setDownTime(0);
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        // Drops a card request queued by show() that has not run yet, so no card payment starts
        // after the dialog closes.
        if (reqCardHandler != null) {
            reqCardHandler.removeMessages(1);
        }

        UICommon.getInstance().setPayShow(false);
        // 清理动画
        stopAnimLoad();
        // Pairs with the registration in the constructor; after this, vend events no longer reach
        // this dialog.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        m_AnimLoad = null;
        m_AnimGoods = null;
        // 关闭支付
        closeTrade();
        // 清理现金dialog
        closeTipsDialog(mRefundBSWmDialog);
    }

    /**
     * 重写显示窗口点击响应消息
     */
    @Override
    public void show() {
        super.show();
        // init below counts the tabs into paymentNumber again. Without this reset, the count from
        // the constructor's pass would be added to it.
        paymentNumber = 0;
        cancelNayax = true;
        // 启动定时器，开始倒计时
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        setBalance();
        UICommon.getInstance().setPayShow(true);
        // closeTrade passes this flag to TcnVendIF when the dialog is dismissed.
        UICommon.getInstance().setCanRefund(true);
        // 获取支付提示图片
        payImageInfo = TcnUtility.getPayImage();

        init(m_Context);
        // With a cart listener, the add-to-cart button takes the place of the title. Without one,
        // the title shows and the button is hidden.
        addCartBtn.setVisibility(addCarListener != null?View.VISIBLE:View.GONE);
        pay_title.setVisibility(addCarListener != null ? View.GONE:View.VISIBLE);
        // init has just inflated fresh views, so the texts are loaded again for the current
        // language. This also loads payHint10, the add-to-cart label used on the next line.
        setWmShow();
        addCartBtn.setText(payHint10);

        // A card request is queued automatically only when a reader exists, systemSelectPayM is
        // "0", the coil id is above zero and no card payment has started. Setting isCarPay then
        // stops the card tab from sending a second request.
        if (reqCardHandler != null) {
            reqCardHandler.removeMessages(1);
            if (TcnVendIF.getInstance().isCardExist() && (TcnShareUseData.getInstance()
                    .getOtherData("systemSelectPayM", "0").equals("0"))) {
                if (mCoil_info != null && mCoil_info.getCoil_id() > 0 && !isCarPay) {
                    reqCardHandler.sendEmptyMessage(1);
                    isCarPay = true;
                }
            }
        }

        // With the Ipay88 flag on, a forward scan requests a code for payment type mType and shows
        // the QR loading area. A reverse scan sends type "0" with the mFansao code and shows the
        // hint image instead. Either way the mode is stored with setFanSacnType, and the code
        // itself arrives later as event 581.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "isFanScan = "+isFanScan);
            if (!isFanScan) {
                Log.e(TAG, "show: 正扫"+mFansao );
                TcnShareUseData.getInstance().setFanSacnType(false);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88(mType+"","");
                if (pay_qrcode_load_layout_wx != null) {
                    pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                }
                if (ipay88_iamge_hint != null) {
                    ipay88_iamge_hint.setVisibility(View.GONE);
                }
            }else {
                Log.e(TAG, "show: 反扫"+mFansao);
                TcnShareUseData.getInstance().setFanSacnType(true);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88("0",mFansao);
                if (pay_qrcode_load_layout_wx != null) {
                    pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (ipay88_iamge_hint != null) {
                    ipay88_iamge_hint.setVisibility(View.VISIBLE);
                }
            }

        }

    }


    void setDownTime(int iTime) {
        // Replaces any running CountDownTimer. A value of 0 only cancels. Any other value starts a
        // timer that ticks every second for that many seconds; for example, 30 gives 30000 ms.
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (iTime == 0) {
            return;
        }
        countTime = new MyCountTime(iTime * 1000, 1000);
        countTime.start();

    }

    /**
     * A second auto-close timer, separate from handler's countdown. It is started only through
     * setDownTime.
     */
    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down. At the first tick under six seconds, it writes the
            // payHint5 and payHint6 message with the count, cancels the cart-mode reader and
            // dismisses. dismiss then cancels this timer through setDownTime(0).
            int iTime = (int) (millisUntilFinished / 1000);
            if (iTime < 6) {
                tv_payloading.setText(payHint5 + iTime + payHint6);
                cancelNayaxOnCartMode();
                dismiss();// 进行关闭
            }
        }

        /**
         * Closes the dialog if the timer runs out without an earlier tick having already dismissed
         * it.
         */
        @Override
        public void onFinish() {
            // 倒计时结束自动关闭
            dismiss();
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The return area closes the dialog at once unless a card payment has started and the
        // click counts as fast, in which case only the slow-click toast appears. Either way, it
        // then cancels the cart-mode reader.
        if (view.getId() == R.id.fl_return) {
            if (isCarPay == true) {
                if (TcnUtility.isFastClick() == true) {
                    TcnUtilityUI.getToast(m_Context, slotHint3);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
            cancelNayaxOnCartMode();
        } else if (view.getId() == R.id.pay_type_qrcode || view.getId() == R.id.qrcode_image
                || view.getId() == R.id.qrcode_text) {
            // 显示条码的那个界面 刷新
            showPayType(1);
        } else if (view.getId() == R.id.pay_type_cash || view.getId() == R.id.cash_image
                || view.getId() == R.id.cash_text) {
            // 显示现金的那个界面 刷新
            showPayType(2);
        } else if (view.getId() == R.id.pay_type_iccard || view.getId() == R.id.iccard_image
                || view.getId() == R.id.iccard_text) {
            // 显示刷卡的那个界面 刷新
            showPayType(3);
            // Starts at most one card payment per dialog. In cart mode with NAYAKECARPAY,
            // settlePriceI receives the price in hundredths; for example, "1.25" gives 125.
            // intValueExact throws ArithmeticException if a fraction of a hundredth remains, such
            // as "1.255". With a reader present, reqCardPay is also sent with the final price.
            if (!isCarPay) {
                if (addCarListener != null
                        && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)) {
                    settlePriceI.totalPrice(new BigDecimal(mCoil_info.getFinalPrice()).multiply(
                                    new BigDecimal(100)).intValueExact(),
                            new BigDecimal(mCoil_info.getFinalPrice()).multiply(
                                    new BigDecimal(100)));
                    isCarPay = true;
                }
                if (TcnVendIF.getInstance().isCardExist()) {
                    TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getFinalPrice());
                    isCarPay = true;
                }
            }
        } else if (view.getId() == R.id.cash_balance_cancle) {
            // When isNoConsumptionNoRefund is on, only the payHint12 toast is shown and no cancel
            // is requested. In both cases the dialog closes afterwards.
            if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                TcnUtilityUI.getToast(m_context, payHint12);
            } else {
                TcnVendIF.getInstance().reqSelectCancel();
            }
            dismiss();
        } else if (view.getId() == R.id.cash_balance_shopping) {
            // Refreshes this.balance first, so the comparison below uses the current balance.
            setBalance();
            // Without data from event 316, the ship request is built from the coil: its id, method
            // "0", its final price and a new trade number from getTradeNoNew.
            if (TextUtils.isEmpty(amount)) {
                slotNo = mCoil_info.getCoil_id();
                shipMethod = "0";
                amount = mCoil_info.getFinalPrice();
                tradeNo = getTradeNoNew();
            }
            if (balance != null && !TextUtils.isEmpty(amount)) {
                // For example, a balance of 2.00 and an amount of "1.50" ships, while a balance of
                // 1.00 leaves the dialog open with the continue-inserting toast.
                if (balance.compareTo(new BigDecimal(amount)) >= 0) {
                    // 余额大于等于当前价格
                    if (TcnShareUseData.getInstance().isDriveExe()) {
                        BigDecimal bigDecimal = new BigDecimal(amount);
                        if (bigDecimal.compareTo(new BigDecimal("0")) == 0) {
                            TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                        } else {
                            // 增加确认交易
                            TcnVendIF.getInstance().exeComfirPay(1);
                        }
                    } else {
                        TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                    }
                    // Resets the pending data, so the next press builds a fresh request with a new
                    // trade number.
                    slotNo = 0;
                    shipMethod = "";
                    amount = "";
                    tradeNo = "";
                    if (!TcnShareUseData.getInstance().isDriveExe()) {
                        dismiss();
                    }

                } else {
                    TcnUtilityUI.getToastAndShow(m_Context, payHint4, 1);
                }
            } else {
                // Reached when this.balance is null or amount is still empty. The toast appears
                // only if a balance exists and is below the coil's final price.
                if (balance != null && balance.compareTo(new BigDecimal(mCoil_info.getFinalPrice())) < 0) {
                    // 余额小于当前价格
                    TcnUtilityUI.getToastAndShow(m_Context, payHint4, 1);
                }
            }

        } else if (view.getId() == R.id.addCartBtn) {

            // Closes the dialog and cancels the cart-mode reader before the listener runs, so the
            // cart flow starts with this dialog already torn down.
            if (addCarListener != null) {
                dismiss();
                cancelNayaxOnCartMode();
                addCarListener.onAddCarClicked(view);
            }
        }
    }

    private void cancelNayaxOnCartMode() {
        // Counts as cart mode when a cart listener is set and NAYAKECARPAY is on; only then does
        // it cancel NaYaCardControl. It is called from the return area, the add-to-cart button and
        // the timer in MyCountTime.
        if (addCarListener != null && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)) {
            NaYaCardControl.getInstance().Cancel();
        }
    }


    public static String getTradeNoNew() {
        // The stored counter is reset to 0 when it is outside 0..255, then the next value is
        // saved. The trade number is a 12-digit yyMMddHHmmss timestamp followed by the counter.
        // For example, a counter of 7 stores 8 and returns the timestamp followed by "7", and a
        // counter of 256 becomes 0 and stores 1.
        int tradeNo = TcnShareUseData.getInstance().getTradeNoWater();
        if (tradeNo > 255 || tradeNo < 0) {
            tradeNo = 0;
        }
        TcnShareUseData.getInstance().setTradeNoWater(tradeNo + 1);
        final String goodsno = TcnUtility.getTime("yyMMddHHmmss");
        final String good = goodsno + (String.valueOf(tradeNo));
        return good;
    }

    private void showPayType(int mode) {
        // Records the selected mode, highlights its tab and icon, dims the others and shows only
        // the content block for that mode. It then reloads the texts through setWmShow, so the
        // newly selected tab gets its prompt.
        nowPayMode = mode;

        // The tab visibilities are read before any change. They decide which rounded background
        // the selected tab gets.
        boolean isWithMobile = pay_type_qrcode.getVisibility() == View.VISIBLE;
        boolean isWithCash = pay_type_cash.getVisibility() == View.VISIBLE;
        boolean isWithICCard = pay_type_iccard.getVisibility() == View.VISIBLE;


        // Board type 257 marks tabs with icon backgrounds from the red drawable set. Other boards
        // set image resources from the v2 set and switch the text between blue and grey.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            if (mode == 1) {
                if (pay_type_qrcode != null) {
                    // With a cash or card tab beside it, the QR tab takes the left-rounded
                    // background; alone, it takes the fully rounded one.
                    pay_type_qrcode.setBackgroundResource(
                            (isWithCash || isWithICCard) ? R.drawable.app_bg_blue_light_left : R.drawable.app_bg_blue_light_both);
                }
                if (pay_type_cash != null) {
                    pay_type_cash.setBackground(null);
                }
                if (pay_type_iccard != null) {
                    pay_type_iccard.setBackground(null);
                }

                if (qrcode_image != null) {
                    qrcode_image.setBackground(m_Context.getResources().getDrawable(R.drawable.qrcode_icon_red));
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_price_color));
                }

                if (cash_image != null) {
                    cash_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_cash_icon_red));
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }

                if (iccard_image != null) {
                    iccard_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_iccard_icon_red));
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }
                if (qrcode_layout != null) { // 二维码界面
                    qrcode_layout.setVisibility(View.VISIBLE);
                }
                if (cash_layout != null) { // 现金界面
                    cash_layout.setVisibility(View.GONE);
                }
                if (iccard_layout != null) { // 刷卡界面
                    iccard_layout.setVisibility(View.GONE);
                }

            } else if (mode == 2) {
                if (pay_type_qrcode != null) {
                    pay_type_qrcode.setBackground(null);
                }
                if (pay_type_cash != null) {
                    // With a QR or card tab visible, the cash tab takes the right-rounded
                    // background; alone, it is fully rounded.
                    pay_type_cash.setBackgroundResource(
                            (isWithMobile || isWithICCard) ? R.drawable.app_bg_blue_light_right : R.drawable.app_bg_blue_light_both);
                }
                if (pay_type_iccard != null) {
                    pay_type_iccard.setBackground(null);
                }

                if (qrcode_image != null) {
                    qrcode_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_qrcode_icon_red));
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }

                if (cash_image != null) {
                    cash_image.setBackground(m_Context.getResources().getDrawable(R.drawable.cash_icon_red));
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_price_color));
                }

                if (iccard_image != null) {
                    iccard_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_iccard_icon_red));
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }

                if (qrcode_layout != null) { // 二维码界面
                    qrcode_layout.setVisibility(View.GONE);
                }
                if (cash_layout != null) { // 现金界面
                    cash_layout.setVisibility(View.VISIBLE);
                }
                if (iccard_layout != null) { // 刷卡界面
                    iccard_layout.setVisibility(View.GONE);
                }
            } else if (mode == 3) {
                // The card-payment GIF, loaded in init, becomes visible only when the card tab is
                // selected.
                if (iv_card_payment != null) {
                    iv_card_payment.setVisibility(View.VISIBLE);
                }

                if (pay_type_qrcode != null) {
                    pay_type_qrcode.setBackground(null);
                }
                if (pay_type_cash != null) {
                    pay_type_cash.setBackground(null);
                }
                if (pay_type_iccard != null) {
                    // The card tab is right-rounded when the QR tab is visible, left-rounded when
                    // only the cash tab is, and fully rounded when it is the only tab.
                    pay_type_iccard.setBackgroundResource(
                            (isWithMobile || isWithCash) ? (isWithMobile ? R.drawable.app_bg_blue_light_right : R.drawable.app_bg_blue_light_left) : R.drawable.app_bg_blue_light_both);
                }

                if (qrcode_image != null) {
                    qrcode_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_qrcode_icon_red));
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }

                if (cash_image != null) {
                    cash_image.setBackground(m_Context.getResources().getDrawable(R.drawable.un_cash_icon_red));
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
                }

                if (iccard_image != null) {
                    iccard_image.setBackground(m_Context.getResources().getDrawable(R.drawable.iccard_icon_red));
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_price_color));
                }

                if (qrcode_layout != null) {
                    qrcode_layout.setVisibility(View.GONE); // 二维码界面
                }
                if (cash_layout != null) {
                    cash_layout.setVisibility(View.GONE); // 现金界面
                }
                if (iccard_layout != null) {
                    iccard_layout.setVisibility(View.VISIBLE); // 刷卡界面
                }

            }
        } else {
            if (mode == 1) {
                if (pay_type_qrcode != null) {
                    // With more than one counted method, view_01 is shown and the normal left
                    // background is used. Otherwise view_01 is hidden and the left_01 variant is
                    // used whenever a cash or card tab is still visible.
                    if (paymentNumber > 1) {
                        if (view_01 != null && view_01.getVisibility() == View.GONE) {
                            view_01.setVisibility(View.VISIBLE);
                        }
                        pay_type_qrcode.setBackgroundResource((isWithCash || isWithICCard) ? R.drawable.app_bg_blue_light_left : R.drawable.app_bg_blue_light_both);
                    } else {
                        if (view_01 != null && view_01.getVisibility() == View.VISIBLE) {
                            view_01.setVisibility(View.GONE);
                        }
                        pay_type_qrcode.setBackgroundResource((isWithCash || isWithICCard) ? R.drawable.app_bg_blue_light_left_01 : R.drawable.app_bg_blue_light_both);
                    }
                }
                if (pay_type_cash != null) {
                    pay_type_cash.setBackground(null);
                }
                if (pay_type_iccard != null) {
                    pay_type_iccard.setBackground(null);
                }

                if (qrcode_image != null) {
                    qrcode_image.setImageResource(R.mipmap.qrcode_icon_v2);
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_blue_light));
                }

                if (cash_image != null) {
                    cash_image.setImageResource(R.mipmap.un_cash_icon_v2);
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (iccard_image != null) {
                    iccard_image.setImageResource(R.mipmap.un_iccard_icon_v2);
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (qrcode_layout != null) { // 二维码界面
                    qrcode_layout.setVisibility(View.VISIBLE);
                }
                if (cash_layout != null) { // 现金界面
                    cash_layout.setVisibility(View.GONE);
                }
                if (iccard_layout != null) { // 刷卡界面
                    iccard_layout.setVisibility(View.GONE);
                }

            } else if (mode == 2) {
                if (pay_type_qrcode != null) {
                    pay_type_qrcode.setBackground(null);
                }
                if (pay_type_cash != null) {
                    // Same rounding rule as on board type 257: right-rounded beside a QR or card
                    // tab, fully rounded when the cash tab is alone.
                    pay_type_cash.setBackgroundResource(
                            (isWithMobile || isWithICCard) ? R.drawable.app_bg_blue_light_right : R.drawable.app_bg_blue_light_both);
                }
                if (pay_type_iccard != null) {
                    pay_type_iccard.setBackground(null);
                }
                if (qrcode_image != null) {
                    qrcode_image.setImageResource(R.mipmap.un_qrcode_icon_v2);
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (cash_image != null) {
                    cash_image.setImageResource(R.mipmap.cash_icon_v2);
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_blue_light));
                }

                if (iccard_image != null) {
                    iccard_image.setImageResource(R.mipmap.un_iccard_icon_v2);
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (qrcode_layout != null) { // 二维码界面
                    qrcode_layout.setVisibility(View.GONE);
                }
                if (cash_layout != null) { // 现金界面
                    cash_layout.setVisibility(View.VISIBLE);
                }
                if (iccard_layout != null) { // 刷卡界面
                    iccard_layout.setVisibility(View.GONE);
                }
            } else if (mode == 3) {
                if (iv_card_payment != null) {
                    iv_card_payment.setVisibility(View.VISIBLE);
                }
                if (pay_type_qrcode != null) {
                    pay_type_qrcode.setBackground(null);
                }
                if (pay_type_cash != null) {
                    pay_type_cash.setBackground(null);
                }
                if (pay_type_iccard != null) {
                    // Same rounding rule as the card tab on board type 257: right-rounded when QR
                    // is visible, left-rounded when only cash is, fully rounded when it is alone.
                    pay_type_iccard.setBackgroundResource(
                            (isWithMobile || isWithCash) ? (isWithMobile ? R.drawable.app_bg_blue_light_right : R.drawable.app_bg_blue_light_left) : R.drawable.app_bg_blue_light_both);
                }
                if (qrcode_image != null) {
                    qrcode_image.setImageResource(R.mipmap.un_qrcode_icon_v2);
                }
                if (qrcode_text != null) {
                    qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (cash_image != null) {
                    cash_image.setImageResource(R.mipmap.un_cash_icon_v2);
                }
                if (cash_text != null) {
                    cash_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_999));
                }

                if (iccard_image != null) {
                    iccard_image.setImageResource(R.mipmap.iccard_icon_v2);
                }
                if (iccard_text != null) {
                    iccard_text.setTextColor(m_Context.getResources().getColor(R.color.ui_base_blue_light));
                }

                if (qrcode_layout != null) {
                    qrcode_layout.setVisibility(View.GONE); // 二维码界面
                }
                if (cash_layout != null) {
                    cash_layout.setVisibility(View.GONE); // 现金界面
                }
                if (iccard_layout != null) {
                    iccard_layout.setVisibility(View.VISIBLE); // 刷卡界面
                }
            }
        }

        // 刷新界面文字
        setWmShow();
    }

    // 按当前语言设置界面文字
    private void setWmShow() {
        // Reloads every hint string from the current language skin and then writes the static
        // titles and button labels. Only the prompt of the tab in nowPayMode is rewritten, so the
        // prompts of the other tabs keep their last text until their tab is selected.
        payHint2 = getStringSkin(R.string.ui_base_back);
        payHint3 = getStringSkin(R.string.app_wm_new_slot_hint7);
        payHint4 = getStringSkin(R.string.please_continue_to_coin);
        payHint5 = getStringSkin(R.string.app_order_fail_01);
        payHint6 = getStringSkin(R.string.app_order_fail_02);
        payHint8 = getStringSkin(R.string.app_pm_hint16);
        payHint9 = getStringSkin(R.string.app_pm_hint17);
        payHint10 = getStringSkin(R.string.app_add_shopping_cart);
        slotHint3 = getStringSkin(R.string.app_slowclick);
        payHint11 = getStringSkin(R.string.ui_base_error_seriport);
        // Shown by the cash cancel button when isNoConsumptionNoRefund is on.
        payHint12 = getStringSkin(R.string.spend_first_refund);

        if (cash_balance_cancle != null) {
            cash_balance_cancle.setText(getStringSkin(R.string.app_wm_tb));
        }
        if (cash_balance_shopping != null) {
            cash_balance_shopping.setText(getStringSkin(R.string.app_coin_shopping));
        }
        // The trailing space separates this label from the amount that event 463 appends; for
        // example, the label is followed by "12.00".
        payHint1 = getStringSkin(R.string.ui_base_ui_balance) + " ";
        if (tv_payloading != null) {
            tv_payloading.setText(getStringSkin(R.string.order_loading));
        }

        if (hintChangeBalanceTView != null) {
            hintChangeBalanceTView.setText(getStringSkin(R.string.insufficient_change_balance) + " ");
        }

        if (cash_balance_text_title != null) {
            cash_balance_text_title.setText(payHint1);
        }
        if (cash_goods_total_price_title != null) {
            cash_goods_total_price_title.setText(getStringSkin(R.string.app_totalamount) + " ");
        }
        // Only the prompt of the selected tab is set, for QR, cash or card; any other mode value
        // leaves all three prompts as they were.
        if (nowPayMode == 1) {
            if (qr_code_scan_pay_text != null) {
                qr_code_scan_pay_text.setText(getStringSkin(R.string.dialog_base_scan_to_pay));
            }
        } else if (nowPayMode == 2) {
            if (cash_textview != null) {
                cash_textview.setText(getStringSkin(R.string.please_insert_coins_banknotes_or_coins));
            }
        } else if (nowPayMode == 3) {
            if (iccard_title != null) {
                iccard_title.setText(getStringSkin(R.string.please_swipe_card));
            }
        }

        if (pay_title != null) {
            pay_title.setText(getStringSkin(R.string.order_confirmation));
        }

        if (goods_slot_no_title != null) {
            goods_slot_no_title.setText(getStringSkin(R.string.ui_base_ui_aisle));
        }

        if (goods_slot_stock_title != null) {
            goods_slot_stock_title.setText(getStringSkin(R.string.app_commodity_inventory));
        }

        if (pay_goods_content_hint != null) {
            pay_goods_content_hint.setText(getStringSkin(R.string.bstand_pizaa_shop_pay_title));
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
    }

    /**
     * 获取当前语言皮肤对应的字符串
     *
     * @param id
     * @return
     */
    private String getStringSkin(int id) {
        // Every visible text goes through this, so the strings follow the skin chosen for the
        // current language rather than the device locale.
        return SkinUtil.getSkinString(m_Context, id);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the dialog, and all
     * countdown messages run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN_BTN_BACK:
                    // 时间段
                    timeScond_T--;
                    // At zero or below it dismisses; otherwise it shows the new count on the back
                    // button. The next message is posted only while the dialog is still showing,
                    // which ends the chain once dismiss has run.
                    if (timeScond_T <= 0) {
                        dismiss();
                    } else {
                        setPayTime(timeScond_T);
                    }
                    // 沒被消滅時候就繼續
                    if (isShowing()) {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    }
                    break;
            }
        }
    };

    // 设置货道选择 dialog 的添加到购物车监听器
    public void setAddCarListener(OnDialogAddCarListener addCarListener) {
        // Only shows the button right away. show() shows or hides it again according to whether a
        // listener is set. A non-null listener also turns on cart mode for cancelNayaxOnCartMode
        // and the card tab.
        this.addCarListener = addCarListener;
        if (addCarListener != null){
            if (addCartBtn != null) {
                addCartBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    // 货道选择 dialog 的添加到购物车监听器
    public interface OnDialogAddCarListener {
        void onAddCarClicked(View view);
    }

    private OnDialogAddCarListener addCarListener;

    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    /**
     * Registered in the constructor with parameters and unregistered in dismiss.
     */
    private VendListener m_vendListener = new VendListener();
    private List<VendEventInfo> lisVend = new ArrayList<>();
    /**
     * The currency unit text. It is empty until the constructor reads it after the first init, and
     * isUnit decides on which side of the number it is placed.
     */
    private String mUnit = "";
    private boolean isUnit = false;



    /**
     * Handles vend events by id; ids not listed reach default and are ignored. A return statement
     * in the QR cases leaves VendEvent entirely when the Ipay88 flag is on, so those cases then
     * draw nothing.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                // 刷新余额显示
                case 14:
                case 49:
                case 78:
                case 79:
                case 80:
                case 310:
                case 311:
                case 312:
                case 324:
                    // Each of these events refreshes the balance panel from the current controller
                    // values.
                    setBalance();
                    break;
                case 19:
                    // Hides the loading overlay and stops the MyCountTime timer. handler's
                    // countdown keeps running.
                    view_load.setVisibility(View.GONE);
                    if (countTime != null) {
                        countTime.cancel();
                    }
                    break;
                case 34:
                    // Closes the dialog when the first parameter is zero or below; positive values
                    // are ignored.
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    }
                    break;
                // 二维码生成结果
                case 108:
                    // Draws the QR code from m_lParam4 at 300 by 300 when m_lParam1 is 1; any
                    // other value shows the fallback image instead. Skipped entirely when the
                    // Ipay88 flag is on.
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) return;
                    stopAnimLoad();
                    pay_loading_wx.setVisibility(View.GONE);
                    if (cEventInfo.m_lParam1 == 1) {
                        String qrInfo = cEventInfo.m_lParam4;
                        // 生成二维码的方法
                        Bitmap bitmap = QrCode.createQRImage(qrInfo, 300, 300, null);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    } else {
                        // The fallback image fills the QR slot, so a failed request shows an image
                        // instead of an empty square.
                        Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                    break;
                case 230:
                    // Like event 108, except that a successful result takes its ready-made bitmap
                    // from getECommerceQRCode instead of encoding text.
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) return;
                    stopAnimLoad();
                    pay_loading_wx.setVisibility(View.GONE);
                    if (cEventInfo.m_lParam1 == 1) {
                        Bitmap bitmap = TcnVendIF.getInstance().getECommerceQRCode();
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                    break;
                // 切换支付方式并记录出货信息
                case 316:
                    // Picks the tab for the shipment that is starting: cash when cashShow is set,
                    // otherwise card when a reader exists, otherwise QR. When a reader exists but
                    // cardShow is off, no tab is switched. The slot, method, amount and trade
                    // number are then stored as pending data for the cash shopping button.
                    if (cashShow) {
                        showPayType(2);
                    } else if (TcnVendIF.getInstance().isCardExist()) {
                        if (cardShow) {
                            showPayType(3);
                        }
                    } else {
                        showPayType(1);
                    }
                    slotNo = cEventInfo.m_lParam1;
                    shipMethod = cEventInfo.m_lParam6;
                    amount = cEventInfo.m_lParam5;
                    tradeNo = cEventInfo.m_lParam7;
                    setBalance();
                    break;
                case 326:
                    // A positive amount in m_lParam4 is shown as a formatted toast. A zero or
                    // negative amount closes the refund popup and refreshes the balance, unless
                    // moneyIncome is set, in which case the flag is only cleared. An empty amount
                    // does nothing, and a non-numeric one throws NumberFormatException.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        BigDecimal bigDecimal = new BigDecimal(cEventInfo.m_lParam4);
                        if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                            if(isUnit){
                                TcnUtilityUI.getToast(m_Context, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit,
                                        TcnVendIF.getInstance().getToastTestSize());

                            }else{
                                TcnUtilityUI.getToast(m_Context, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4),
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
                case 327:
                    // When m_lParam1 is 6666, the "EXE " prefix is shown with the payHint11 text
                    // and the balance is left unchanged. Otherwise this.balance is replaced by the
                    // amount in m_lParam4.
                    if (cEventInfo.m_lParam1 == 6666) {
                        TcnUtilityUI.getToast(m_Context, "EXE " + payHint11,
                                TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    balance = new BigDecimal(cEventInfo.m_lParam4);
                    break;
                // 显示退币弹窗
                case 328:
                    // Selects the cash tab when it is not already selected, then shows the refund
                    // popup. The popup is created on the first call and reused after that. Its
                    // type is updated from m_lParam2 every time, even when it is already showing.
                    if (nowPayMode != 2) {
                        showPayType(2);
                    }
                    if (mRefundBSWmDialog == null) {
                        mRefundBSWmDialog = new RefundBSWmDialog(m_Context);
                    }
                    mRefundBSWmDialog.setType(cEventInfo.m_lParam2);
                    if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
                        // The result listener is attached only when the popup is about to be
                        // shown. It records the result in moneyIncome and forwards it, but only
                        // while a balance listener exists.
                        mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                            @Override
                            public void setResult(boolean result) {
                                if (balanceListener != null) {
                                    moneyIncome = result;
                                    balanceListener.setResult(result);
                                }
                            }
                        });
                        mRefundBSWmDialog.show();
                    }
                    break;
                case 463:
                    // A first parameter of 0 writes the card balance after the payHint1 label, and
                    // 1 closes the dialog. Other values are ignored.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text.setText(payHint1 + cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 1) {
                        dismiss();
                    }
                    break;
                // iPay88 正扫二维码
                case 581:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "正扫返回   " + cEventInfo.toString());
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        stopAnimLoad();
                        pay_loading_wx.setVisibility(View.GONE);
                        // Handled only with the Ipay88 flag on. A result of 1 or 2 draws the code,
                        // and anything else shows the fallback image.
                        if (1 != cEventInfo.m_lParam1 && 2 != cEventInfo.m_lParam1) {
                            Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                            pay_qrcode_wx.setImageBitmap(bitmap);
                            break;
                        }
                        String qrInfo = cEventInfo.m_lParam4;
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeIpay88 qrInfo" + qrInfo);
                        Bitmap bitmap = QrCode.createQRImage(qrInfo, 300, 300, null);
                        // 不是二维码内容时按base64图片解析
                        Bitmap qrBitmap = bitmap == null ? QrCode.base64ToBitmap(qrInfo, 3000, 3000) : bitmap;
                        Glide.with(m_Context).load(qrBitmap).into(pay_qrcode_wx);
                    }
                    break;
                // 双二维码，m_lParam2 为 601 时显示在第一个二维码
                case 586:
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) return;
                    TcnVendIF.getInstance().LoggerDebug("cEventInfo", " qrInfo" + cEventInfo.m_lParam1);
                    TcnVendIF.getInstance().LoggerDebug("cEventInfo", " qrInfo" + cEventInfo.m_lParam2);
                    TcnVendIF.getInstance().LoggerDebug("cEventInfo", " qrInfo" + cEventInfo.m_lParam4);
                    // Success in m_lParam1 draws the code from m_lParam4. m_lParam2 equal to 601
                    // targets the first QR slot and any other value targets the second. Each
                    // branch stops only that slot's spinner, so the other slot keeps loading.
                    // Failure puts the fallback image in the matching slot instead.
                    if (cEventInfo.m_lParam1 == 1) {
                        if (cEventInfo.m_lParam2 == 601) {
                            if (pay_loading_wx != null) {
                                pay_loading_wx.clearAnimation();
                            }
                            if (pay_loading_wx != null) {
                                pay_loading_wx.setVisibility(View.GONE);
                            }
                            Bitmap bitmap = QrCode.createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                            pay_qrcode_wx.setImageBitmap(bitmap);
                            break;
                        }
                        if (pay_loading2_wx != null) {
                            pay_loading2_wx.clearAnimation();
                        }
                        if (pay_loading2_wx != null) {
                            pay_loading2_wx.setVisibility(View.GONE);
                        }
                        Bitmap bitmap = QrCode.createQRImage(cEventInfo.m_lParam4, 300, 300, null);
                        pay_qrcode2_wx.setImageBitmap(bitmap);
                        break;
                    }
                    Bitmap failBitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                    if (cEventInfo.m_lParam2 == 601) {
                        if (pay_loading_wx != null) {
                            pay_loading_wx.clearAnimation();
                        }
                        if (pay_loading_wx != null) {
                            pay_loading_wx.setVisibility(View.GONE);
                        }
                        pay_qrcode_wx.setImageBitmap(failBitmap);
                        break;
                    }
                    if (pay_loading2_wx != null) {
                        pay_loading2_wx.clearAnimation();
                    }
                    if (pay_loading2_wx != null) {
                        pay_loading2_wx.setVisibility(View.GONE);
                    }
                    pay_qrcode2_wx.setImageBitmap(failBitmap);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message 1 starts a standard card payment for the coil. It uses getPar_price, while the card
     * tab click passes getFinalPrice.
     */
    private Handler reqCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 标准付款
                TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getPar_price());
            }
        }
    };
    private String payHint12 = "";// 不允许退币

}
