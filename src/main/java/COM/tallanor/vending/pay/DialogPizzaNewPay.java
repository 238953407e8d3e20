/*
 * Shows a full-screen payment dialog for one product slot. The buyer picks QR, cash, card or face
 * payment, and the dialog reacts to vending-controller events until the sale ships or the dialog
 * closes. The constructor reads the slot data, registers VendListener and calls init. show() runs
 * init again, loads localized strings, lets setWmShow override them from TcnVendIF.wmViewInfos,
 * and starts a one-second Handler countdown. Button taps and VendListener events both drive
 * showPayType, setBalance and the shared order fields slotNo, shipMethod, amount and tradeNo,
 * while dismiss() cancels timers, closes the trade, stops animations and unregisters the listener.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.cpt_controller.bean.WM_slot_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogPizzaNewPay extends DialogBase implements View.OnClickListener {

    /**
     * What-code of the Handler message that ticks the back-button countdown; handleMessage reacts
     * only to this value, and each tick queues the next one.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    private static final String TAG = "DialogPizzaNewPay";

    private static final int MAX_SELECT_TIME = 10;

    /**
     * Seconds left before the dialog closes itself. The constructor sets it from countdowntime,
     * and each COUNT_DOWN_BTN_BACK message decrements it; for example 60 becomes 59 on the first
     * tick, and the dialog is dismissed when it reaches 0.
     */
    public int timeScond_T = 0;
    /***
     * 倒计时文本框
     */
    private TextView key_board_back;

    private RelativeLayout view_load;

    private TextView tv_payloading;

    /**
     * 加载动画
     */
    private LottieAnimationView animationView;

    /***
     * 购物内容父布局
     */
    private LinearLayout slot_conten_layout;
    /**
     * 返回图标
     */
    private ImageView key_board_back_icon;
    /***
     * 选择支付方式提示
     */
    private TextView select_hint1;

    private TextView pay_title;

    private TextView qr_code_scan_pay_text;
    /***
     * 商品内容提示
     */
    private TextView pay_goods_content_hint;
    /***
     * 商品内容
     */
    private TextView pay_goods_content;
    /***
     * 商品图标
     */
    private ImageView goods_image;

    /***
     * 商品名称
     */
    private TextView goods_name;

    /***
     * 商品槽号
     */
    private TextView goods_slot_no;
    /***
     * 商品库存
     */
    private TextView goods_slot_stock;
    private TextView goods_slot_no_title;
    private TextView goods_slot_stock_title;
    private TextView iccard_title;

    /***
     * 商品价格
     */
    private TextView goods_price;

    /**
     * wx pay
     **/
    private ImageView pay_loading_wx;
    private ImageView pay_loading2_wx;
    private TextView pay_qrcode_text;
    private TextView pay_qrcode2_text;
    private RelativeLayout pay_qrcode_load_layout_wx = null;
    private ImageView ipay88_iamge_hint = null;
    private TcnImageView pay_qrcode_wx;
    private TcnImageView pay_qrcode2_wx = null;

    private RelativeLayout qr_code_relayout;
    private RelativeLayout qr_code2_relayout;

    private LinearLayout ll_heat_status;

    private LinearLayout pay_icon_layout;
    private TextView pay_icon_hint;

    /**
     * One infinite rotation, built in initAnim and shared by both QR loading spinners. dismiss
     * sets it to null, so initAnim must run before any startAnimation call uses it.
     */
    private RotateAnimation m_AnimLoad;

    private Animation m_AnimGoods = null;

    private Context m_Context = null;

    /**
     * show() fills these hint strings from resources, and setWmShow may then replace them with WM
     * texts. They stay null until show() assigns them.
     */
    private String payHint1;
    private String payHint2;
    private String payHint3;
    private String payHint4;
    private String payHint5;
    private String payHint6;
    private String payHint8;
    private String payHint9;

    private LinearLayout pay_type_qrcode;
    private LinearLayout pay_type_cash;
    private LinearLayout pay_type_iccard;
    private LinearLayout pay_type_face;

    private LinearLayout qrcode_layout;
    private ImageView qrcode_image;
    private TextView qrcode_text;
    private View bottom_linear_qrcode;

    private LinearLayout cash_layout;
    private ImageView cash_image;
    private TextView cash_text;
    private View bottom_linear_cash;

    private LinearLayout iccard_layout;
    private ImageView iccard_image;
    private TextView iccard_text;
    private View bottom_linear_iccard;

    private ImageView face_image;
    private ImageView iv_face_layout;
    private LinearLayout face_layout;
    private TextView face_text;
    private TextView text_face_layout;
    private View bottom_linear_face;


    private ImageView cash_iamge_hint;
    private TextView cash_textview;

    private LinearLayout cash_balance_layout;
    private LinearLayout cash_goods_total_layout;
    private LinearLayout cash_balance_btn_layout;
    private TextView cash_balance_text_title;
    private TextView cash_goods_total_price_title;
    private TextView iccard_balance_text;
    private TextView cash_balance_text;
    private TextView cash_goods_total_price;

    private TextView cj_standard_text;
    private TextView cj_standard1_text;

    private TextView app_textview4;
    private Button cash_balance_cancle;
    private Button cash_balance_shopping;
    /**
     * 价格标准
     */
    private List<TextView> btnList = new ArrayList<>();

    /**
     * Maps the view-name keys used by WM_View_info entries to their TextViews. The end of init
     * fills it with non-null views only, so setWmShow can retitle them by name.
     */
    private HashMap<String, TextView> hashMap = new HashMap<>();
    /****
     * 售货事件监听
     */
    private VendListener m_vendListener = new VendListener();

    private List<VendEventInfo> lisVend = new ArrayList<>();

    /**
     * Product slot being sold. The constructor and init read its id, price, image, heat time and
     * texts without null checks, so it must be non-null.
     */
    private Coil_info mCoil_info = null;

    /**
     * Optional extra slot info, looked up by coil id in the constructor. When present with a
     * non-empty name or content, that value replaces the one from mCoil_info in the product panel.
     */
    private WM_slot_info mWM_slot_info;

    /**
     * Pending shipment fields. Event 316 sets them; otherwise the shopping button fills them from
     * mCoil_info when amount is empty. They are cleared after a successful ship so the next
     * purchase does not reuse them.
     */
    private int slotNo = 0;
    private String shipMethod;
    private String amount;
    private String tradeNo = "";

    /**
     * Last cash balance computed by setBalance. It stays null until a non-empty balance has been
     * seen, and the shopping button treats null as not enough money.
     */
    private BigDecimal balance = null;

    /**
     * Time in milliseconds of the last accepted reverse-scan result; event 192 drops any result
     * arriving less than 2000 ms after it.
     */
    private long qrTime;
    /**
     * Set once a card payment request has been sent. Neither the delayed auto-request in show()
     * nor a tap on the card option then sends a second one, and the back button refuses a fast
     * repeated tap.
     */
    private boolean isCarPay = false;

    /***
     * 货币符号
     */
    private String mUnit = "";

    private boolean isUnit = false;
    private String slotHint3 = "";

    /**
     * Closes the controller's current trade, passing whether UICommon currently allows a refund;
     * show() sets that flag to true before any close can happen.
     */
    private void closeTrade() {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }


    /**
     * Applies the shared textSize (16) to each view given. Null entries are skipped, so optional
     * layout views can be passed without checks.
     */
    public void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(textSize);
            }

        }
    }

    /**
     * Renders the back label as payHint2 followed by the seconds in parentheses, e.g. time 42
     * gives payHint2 + "(42s)". It does nothing when m_Context or the label is missing.
     */
    private void setPayTime(int time) {
        if (m_Context == null) {
            return;
        }
        if (key_board_back != null) {
            key_board_back.setText(payHint2 + "(" + time + "s)");
        }
    }


    /**
     * Compares by identity, so py must be one of the exact instances in btnList; any other view
     * leaves every button styled as unselected.
     */
    private void show(TextView py) {
        for (TextView btn : btnList) {
            if (btn == py) {
                btn.setBackground(m_Context.getResources().getDrawable(R.drawable.bg_shopping_pizza));
                btn.setTextColor(m_Context.getResources().getColor(R.color.white));
            } else {
                btn.setBackground(m_Context.getResources().getDrawable(R.drawable.app_bg_gray_r20));
                btn.setTextColor(m_Context.getResources().getColor(R.color.dialog_textview_color));
            }
        }
    }

    /**
     * Shows the loading overlay with the order-loading text; event 19 in VendListener hides the
     * overlay again.
     */
    private void showLoadingView() {
        view_load.setVisibility(View.VISIBLE);
        tv_payloading.setText(R.string.order_loading);
    }

    /**
     * Inflates a fresh layout and rebinds every view field. It then fills the product panel,
     * chooses which payment options are visible and preselected, and fills hashMap for setWmShow.
     * It runs from the constructor and again from show(). On the constructor's run mUnit is still
     * empty and isUnit false, so price texts carry the unit only after the run in show().
     */
    private void init(Context context) {
        this.m_Context = context;

        setContentView(View.inflate(context, R.layout.app_dialog_pizza_new_pay, null));

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);

        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        // Width and height are set to MATCH_PARENT, and dimAmount 0 keeps the content behind the
        // dialog undimmed even though the dialog covers the whole screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        lp.dimAmount = 0.0f;// 设置背景不黑
        dialogWindow.setAttributes(lp);

        app_textview4 = findViewById(R.id.app_textview4);

        cj_standard_text = findViewById(R.id.cj_standard_text);
        cj_standard1_text = findViewById(R.id.cj_standard1_text);
        ll_heat_status = findViewById(R.id.ll_heat_status);


        cj_standard_text.setOnClickListener(this);
        cj_standard1_text.setOnClickListener(this);

        // Registers the two pricing buttons so show(TextView) can switch their selected style;
        // onClick reaches them through the listeners set just above.
        btnList.add(cj_standard_text);
        btnList.add(cj_standard1_text);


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

        select_hint1 = findViewById(R.id.select_hint1);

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
        ipay88_iamge_hint = findViewById(R.id.ipay88_iamge_hint);
        pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        pay_qrcode2_wx = findViewById(R.id.pay_qrcode2_wx);

        key_board_back_icon = findViewById(R.id.key_board_back_icon);

        pay_qrcode_text = findViewById(R.id.pay_qrcode_text);
        pay_qrcode2_text = findViewById(R.id.pay_qrcode2_text);

        pay_type_qrcode = findViewById(R.id.pay_type_qrcode);
        pay_type_cash = findViewById(R.id.pay_type_cash);
        pay_type_iccard = findViewById(R.id.pay_type_iccard);
        pay_type_face = findViewById(R.id.pay_type_face);

        qrcode_layout = findViewById(R.id.qrcode_layout);
        qrcode_image = findViewById(R.id.qrcode_image);
        cash_image = findViewById(R.id.cash_image);
        iccard_image = findViewById(R.id.iccard_image);
        face_image = findViewById(R.id.face_image);
        iv_face_layout = findViewById(R.id.iv_face_layout);
        qrcode_text = findViewById(R.id.qrcode_text);
        cash_text = findViewById(R.id.cash_text);
        iccard_text = findViewById(R.id.iccard_text);
        face_text = findViewById(R.id.face_text);
        text_face_layout = findViewById(R.id.text_face_layout);

        cash_layout = findViewById(R.id.cash_layout);
        iccard_layout = findViewById(R.id.iccard_layout);
        face_layout = findViewById(R.id.face_layout);

        iccard_balance_text = findViewById(R.id.iccard_balance_text);

        bottom_linear_qrcode = findViewById(R.id.bottom_linear_qrcode);
        bottom_linear_cash = findViewById(R.id.bottom_linear_cash);
        bottom_linear_iccard = findViewById(R.id.bottom_linear_iccard);
        bottom_linear_face = findViewById(R.id.bottom_linear_face);

        cash_iamge_hint = findViewById(R.id.cash_iamge_hint);
        cash_textview = findViewById(R.id.cash_textview);

        cash_balance_btn_layout = findViewById(R.id.cash_balance_btn_layout);
        cash_balance_text = findViewById(R.id.cash_balance_text);
        cash_goods_total_price = findViewById(R.id.cash_goods_total_price);

        cash_balance_cancle = findViewById(R.id.cash_balance_cancle);
        cash_balance_shopping = findViewById(R.id.cash_balance_shopping);
        animationView = findViewById(R.id.animationView);
        view_load = findViewById(R.id.view_load);
        tv_payloading = findViewById(R.id.tv_payloading);

        /***
         * 清空二维码
         */
        pay_qrcode_wx.setImageBitmap(null);
        pay_qrcode2_wx.setImageBitmap(null);

        // The total uses the raw getFinalPrice value, while goods_price below passes the same
        // price through setConversionPrice first; isUnit decides which side mUnit goes on.
        if (cash_goods_total_price != null) {
            if (isUnit) {
                cash_goods_total_price.setText(mCoil_info.getFinalPrice() + mUnit);
            } else {
                cash_goods_total_price.setText(mUnit + mCoil_info.getFinalPrice());
            }
        }

        /** 商品图片 **/
        if (goods_image != null) {
            // Glide loads the product image asynchronously from the slot's image URL and shows the
            // pizza placeholder until the load finishes or if it fails.
            Glide.with(m_Context)
                    .load(mCoil_info.getImg_url())
                    .placeholder(R.mipmap.empty_pizza)
                    .into(goods_image);
        }

        if (cash_balance_cancle != null) {
            cash_balance_cancle.setBackground(m_Context.getResources().getDrawable(R.drawable.background_search_kx_pizza_red));
            cash_balance_cancle.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
        }

        if (cash_balance_shopping != null) {
            cash_balance_shopping.setBackground(m_Context.getResources().getDrawable(R.drawable.key_red2_border_selector));
            cash_balance_shopping.setTextColor(m_Context.getResources().getColor(R.color.app_text_white_color));
        }

        /***
         * 加载商品详情数据
         */
        if (goods_price != null) {
            goods_price.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
        }

        // Name rule: a non-empty name from mWM_slot_info wins, otherwise the par name from
        // mCoil_info is shown. The block further down applies the same rule again.
        if (mWM_slot_info == null) {
            if (goods_name != null) {
                goods_name.setText(mCoil_info.getPar_name());
            }
        } else {
            if (TextUtils.isEmpty(mWM_slot_info.getName())) {
                if (goods_name != null) {
                    goods_name.setText(mCoil_info.getPar_name());
                }
            } else {
                if (goods_name != null) {
                    goods_name.setText(mWM_slot_info.getName());
                }
            }
        }

        // The heating-status row is shown only when the slot has a positive heat time; zero or a
        // negative value removes it from the layout.
        if (mCoil_info.getHeatTime() > 0) {
            ll_heat_status.setVisibility(View.VISIBLE);
        } else {
            ll_heat_status.setVisibility(View.GONE);
        }

        // Content rule: without slot info the coil content is used. With slot info only its
        // content counts, so an empty one hides the hint even if the coil has content. INVISIBLE
        // keeps the space the views take.
        if (mWM_slot_info == null) {
            if (!TextUtils.isEmpty(mCoil_info.getContent())) {
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mCoil_info.getContent());
                }
            } else {
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.INVISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.INVISIBLE);
                }
            }

            if (goods_name != null) {
                goods_name.setText(mCoil_info.getPar_name());
            }
        } else {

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
                    pay_goods_content_hint.setVisibility(View.INVISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.INVISIBLE);
                }
            } else {
                if (pay_goods_content_hint != null) {
                    pay_goods_content_hint.setVisibility(View.VISIBLE);
                }
                if (pay_goods_content != null) {
                    pay_goods_content.setVisibility(View.VISIBLE);
                    pay_goods_content.setText(mWM_slot_info.getContent());
                }

            }
        }


        // setConversionPrice transforms the final price before display, e.g. with mUnit "$" and
        // isUnit false the label reads "$" followed by the converted price.
        if (goods_price != null) {
            if (isUnit) {
                goods_price.setText(TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()) + mUnit);
            } else {
                goods_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(mCoil_info.getFinalPrice()));
            }
        }
        if (goods_slot_no != null) {
            goods_slot_no.setText(String.valueOf(mCoil_info.getCoil_id()));
        }
        if (goods_slot_stock != null) {
            goods_slot_stock.setText("" + mCoil_info.getExtant_quantity());
        }


        // The GoPay and DaNa flags each reveal their own QR area (first and second QR views) and
        // hide the generic scan text. Both can be on at once, showing both QR areas.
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


        /***
         * 动画初始化
         */
        initAnim(context);

        key_board_back.setOnClickListener(this);
        key_board_back_icon.setOnClickListener(this);

        // Both spinners share one Animation object; the QR events clear each view's animation
        // separately when that view's code arrives.
        pay_loading_wx.startAnimation(m_AnimLoad);
        pay_loading2_wx.startAnimation(m_AnimLoad);
        pay_type_qrcode.setOnClickListener(this);
        pay_type_cash.setOnClickListener(this);
        pay_type_iccard.setOnClickListener(this);
        pay_type_face.setOnClickListener(this);

        qrcode_image.setOnClickListener(this);
        cash_image.setOnClickListener(this);
        iccard_image.setOnClickListener(this);
        face_image.setOnClickListener(this);

        qrcode_text.setOnClickListener(this);
        cash_text.setOnClickListener(this);
        iccard_text.setOnClickListener(this);
        face_text.setOnClickListener(this);

        cash_balance_cancle.setOnClickListener(this);
        cash_balance_shopping.setOnClickListener(this);
        face_layout.setOnClickListener(this);


        // In the QRCODE_SHOW_TYPE[4] mode the QR option is hidden. Cash is selected if cash pay is
        // open, with the card option also shown when a reader exists; otherwise card is selected
        // if a reader exists. In other modes QR is always shown and becomes the choice when
        // neither cash nor card is available. Example: cash off and a reader present selects card
        // (type 3).
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4])) {
            // Preselects cash first; each branch below calls showPayType again with its final
            // choice, or leaves this one in the last branch.
            showPayType(2);

            pay_type_qrcode.setVisibility(View.GONE);
            qrcode_layout.setVisibility(View.GONE);

            if (TcnShareUseData.getInstance().isCashPayOpen()) {
                pay_type_cash.setVisibility(View.VISIBLE);
                cash_layout.setVisibility(View.VISIBLE);

                if (TcnVendIF.getInstance().isCardExist() == true) {
                    pay_type_iccard.setVisibility(View.VISIBLE);
                    iccard_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_iccard.setVisibility(View.GONE);
                    iccard_layout.setVisibility(View.GONE);
                }
                showPayType(2);
            } else if (TcnVendIF.getInstance().isCardExist() == true) {
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    pay_type_cash.setVisibility(View.VISIBLE);
                    cash_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_cash.setVisibility(View.GONE);
                    cash_layout.setVisibility(View.GONE);
                }

                pay_type_iccard.setVisibility(View.VISIBLE);
                iccard_layout.setVisibility(View.VISIBLE);

                showPayType(3);
            } else {
                // No usable payment way in this mode: cash and card are hidden, payHint3 is
                // toasted and the trade is closed. This branch does not dismiss the dialog itself.
                pay_type_cash.setVisibility(View.INVISIBLE);
                cash_layout.setVisibility(View.INVISIBLE);
                pay_type_iccard.setVisibility(View.GONE);
                iccard_layout.setVisibility(View.GONE);
                TcnUtilityUI.getToastAndShow(m_Context, payHint3, Toast.LENGTH_LONG);
                closeTrade();
            }
        } else {
            pay_type_qrcode.setVisibility(View.VISIBLE);
            qrcode_layout.setVisibility(View.VISIBLE);

            if (TcnShareUseData.getInstance().isCashPayOpen()) {
                pay_type_cash.setVisibility(View.VISIBLE);
                cash_layout.setVisibility(View.VISIBLE);

                if (TcnVendIF.getInstance().isCardExist() == true) {
                    pay_type_iccard.setVisibility(View.VISIBLE);
                    iccard_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_iccard.setVisibility(View.GONE);
                    iccard_layout.setVisibility(View.GONE);
                }
                showPayType(2);
            } else if (TcnVendIF.getInstance().isCardExist() == true) {
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    pay_type_cash.setVisibility(View.VISIBLE);
                    cash_layout.setVisibility(View.VISIBLE);
                } else {
                    pay_type_cash.setVisibility(View.GONE);
                    cash_layout.setVisibility(View.GONE);
                }

                pay_type_iccard.setVisibility(View.VISIBLE);
                iccard_layout.setVisibility(View.VISIBLE);

                showPayType(3);
            } else {
                pay_type_cash.setVisibility(View.GONE);
                cash_layout.setVisibility(View.GONE);
                pay_type_iccard.setVisibility(View.GONE);
                iccard_layout.setVisibility(View.GONE);

                showPayType(1);
            }
        }

        // The face option is shown when either Ali or WX face pay is enabled; showPayType(4) later
        // picks the Ali or WX icon and text by the Ali flag.
        if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isWXfacePay()) {
            pay_type_face.setVisibility(View.VISIBLE);
        } else {
            pay_type_face.setVisibility(View.GONE);
        }

        // The Lottie animation for the loading overlay is loaded by file name from the app's
        // assets.
        animationView.setAnimation("ali_pay.json");

        tv_payloading.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

        // Each key equals the name that WM_View_info.getView() returns for that view, so setWmShow
        // can find it; a key spelled differently is simply never retitled.
        if (pay_title != null) {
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

        if (select_hint1 != null) {
            hashMap.put("select_hint1", select_hint1);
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

        if (face_text != null) {
            hashMap.put("face_text", face_text);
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

    }

    private int mType = 0;

    private boolean isFanScan = false;

    private int textSize = 16;

    public DialogPizzaNewPay(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    /**
     * countdowntime is the auto-close time in seconds, mType is forwarded to reqSelectPayMethod,
     * and isFanScan chooses reverse scanning over a shown QR code for iPay88. The listener
     * registered here is removed only in dismiss. init runs before mUnit and isUnit are assigned.
     */
    public DialogPizzaNewPay(Context context, Coil_info coil_info, int countdowntime, int mType, boolean isFanScan) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mCoil_info = coil_info;
        this.mType = mType;
        this.isFanScan = isFanScan;
        mWM_slot_info = TcnVendIF.getCoilInfoByWmInfo(mCoil_info.getCoil_id());

        m_Context = context;
        timeScond_T = countdowntime;
        TcnVendIF.getInstance().registerListener(m_vendListener);
        init(context);
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        // isUnit becomes true when isMoneySymbolBehindPosition() returns false, and isUnit true
        // appends mUnit after the number everywhere in this dialog.
        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        } else {
            isUnit = false;
        }

        // For any WM language other than "中文", the hint, back label and loading text get fixed
        // larger sizes, and the listed views get textSize (16) through setTextListSize.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            select_hint1.setTextSize(26);
            key_board_back.setTextSize(24);
            tv_payloading.setTextSize(30);
            setTextListSize(
                    goods_name,
                    goods_slot_no,
                    goods_price,
                    pay_qrcode_text,
                    pay_qrcode2_text,
                    goods_slot_stock,
                    pay_goods_content_hint,
                    pay_goods_content,
                    qrcode_text,
                    cash_text,
                    iccard_text,
                    face_text,
                    cash_textview,
                    cash_balance_text,
                    iccard_balance_text,
                    cash_goods_total_price,
                    iccard_title,
                    goods_slot_no_title,
                    goods_slot_stock_title,
                    cash_balance_text_title,
                    cash_goods_total_price_title);
        }
    }

    /**
     * Builds a 0 to 360 degree rotation around each view's center, 1500 ms per turn, repeating
     * forever at constant speed. It also loads a slide-in animation from the top into m_AnimGoods.
     */
    private void initAnim(Context context) {
        m_AnimLoad = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // 动画
        Animation animation = m_AnimLoad;
        animation.setDuration(1500);

        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);

        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        this.m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
    }

    /******
     * 停止加载动画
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
    }


    /**
     * 更新余额
     */
    @Override
    public void setBalance() {
        if (!TcnShareUseData.getInstance().isCashPayOpen()) {
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.GONE);
            }
            return;
        }

        if (cash_balance_text != null) {
            String val = TcnVendIF.getInstance().getBalance();
            String valString = TcnVendIF.getInstance().getTemporaryBsBalance();
            // Both the controller balance and the temporary balance are empty: show the
            // insert-money hint and image, and hide the balance, total and button rows.
            if (TextUtils.isEmpty(val) && TextUtils.isEmpty(valString)) {
                //没有余额的时候的界面布局
                cash_iamge_hint.setVisibility(View.VISIBLE);
                cash_textview.setVisibility(View.VISIBLE);
                cash_balance_layout.setVisibility(View.GONE);
                cash_goods_total_layout.setVisibility(View.GONE);
                cash_balance_btn_layout.setVisibility(View.GONE);
            } else {
                //有余额时的界面布局
                if (cash_balance_layout != null) {
                    cash_balance_layout.setVisibility(View.VISIBLE);
                }
                cash_goods_total_layout.setVisibility(View.VISIBLE);
                cash_balance_btn_layout.setVisibility(View.VISIBLE);

                cash_iamge_hint.setVisibility(View.GONE);
                cash_textview.setVisibility(View.GONE);

                // Only the real balance is displayed. When it is empty but the temporary balance
                // is not, 0 is shown and stored; e.g. val "" and temporary "1.00" display "0" and
                // set balance to zero.
                BigDecimal decimal = new BigDecimal("0");

                // 真实余额
                BigDecimal bal = null;
                if (!TextUtils.isEmpty(val)) {
                    bal = new BigDecimal(val);
                } else {
                    bal = decimal;
                }

                // Adding zero leaves both the value and the scale unchanged, e.g. "2.50" stays
                // "2.50" in the label.
                BigDecimal b1 = bal.add(new BigDecimal("0"));

                if (isUnit) {
                    cash_balance_text.setText(b1.toString() + mUnit);
                } else {
                    cash_balance_text.setText(mUnit + b1.toString());
                }

                balance = b1;
            }
        }
    }

    /**
     * Closes the window first, then cancels MyCountTime, closes the trade, stops the spinners and
     * unregisters VendListener so later controller events no longer reach this dialog's views. The
     * animation fields are nulled last.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Passing 0 cancels any running MyCountTime without starting a new one.
        setDownTime(0);
        //关闭交易
        closeTrade();
        //停止动画
        stopAnimLoad();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        //置空函数
        m_AnimLoad = null;
        m_AnimGoods = null;
    }

    /**
     * Order matters here. The countdown and balance start first. init then re-inflates the views,
     * and the resource hints are loaded. setWmShow overrides texts afterwards, and only then do
     * the card and iPay88 requests go out.
     */
    @Override
    public void show() {
        super.show();
        // sendEmptyMessage only queues the tick, so it is handled after show() returns and
        // payHint2 has been set. The first handled tick shows timeScond_T minus one seconds.
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);

        setBalance();

        // Marks the payment screen as shown and allows refunds; closeTrade later passes the refund
        // flag to the controller.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);

        // Must run before setWmShow, because init refills hashMap with the newly bound views that
        // setWmShow retitles.
        init(m_Context);

        payHint1 = m_Context.getString(R.string.ui_base_balance);
        payHint2 = m_Context.getString(R.string.ui_base_back);
        payHint3 = m_Context.getString(R.string.app_wm_new_slot_hint7);
        payHint4 = m_Context.getString(R.string.please_continue_to_coin);
        payHint5 = m_Context.getString(R.string.app_order_fail_01);
        payHint6 = m_Context.getString(R.string.app_order_fail_02);
        payHint8 = m_Context.getString(R.string.app_pm_hint16);
        payHint9 = m_Context.getString(R.string.app_pm_hint17);
        slotHint3 = m_Context.getString(R.string.app_slowclick);
        // The "PizzaCJC" setting (default true) turns the pricing-standard choice on. When it is
        // off, the choice is hidden and "PizzaSelectCj" is stored false. When it is on, the first
        // standard is preselected and "PizzaSelectCj" is stored true.
        boolean isStandard = TcnShareUseData.getInstance().getOtherDataBoolen("PizzaCJC", true);

        if (!isStandard) {
            app_textview4.setVisibility(View.GONE);
            cj_standard_text.setVisibility(View.GONE);
            cj_standard1_text.setVisibility(View.GONE);
            TcnShareUseData.getInstance().setOtherData("PizzaSelectCj", false);
        } else {
            app_textview4.setVisibility(View.VISIBLE);
            cj_standard_text.setVisibility(View.VISIBLE);
            cj_standard1_text.setVisibility(View.VISIBLE);
            show(cj_standard_text);
            TcnShareUseData.getInstance().setOtherData("PizzaSelectCj", true);
        }

        // Runs after the resource strings are loaded so that any WM text for the same key replaces
        // them.
        setWmShow();

        // 默认自动走刷卡支付：如果有打开读卡器，则进入画面则释放售卡命令
        if (TcnVendIF.getInstance().isCardExist()
                && TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0").equals("0")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing() && mCoil_info != null && mCoil_info.getCoil_id() > 0 && !isCarPay) {
                        /***
                         * 释放刷卡条码
                         */
                        TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getFinalPrice());
                        isCarPay = true;
                    }
                }
            }, 1000);
        }

        // With iPay88 on and isFanScan false, a QR code is requested now with mType and the
        // loading layout is shown; event 581 later fills it. With isFanScan true the scan hint is
        // shown instead, and event 192 triggers the request. The FanSacnType flag records which
        // mode is in use.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "isFanScan = " + isFanScan);
            if (!isFanScan) {
                TcnShareUseData.getInstance().setFanSacnType(false);
                /****
                 * 请求二维码
                 */
                TcnVendIF.getInstance().reqSelectPayMethod(String.valueOf(mType));

                if (pay_qrcode_load_layout_wx != null) {
                    pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                }
                if (ipay88_iamge_hint != null) {
                    ipay88_iamge_hint.setVisibility(View.GONE);
                }
            } else {
                TcnShareUseData.getInstance().setFanSacnType(true);
                if (pay_qrcode_load_layout_wx != null) {
                    pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (ipay88_iamge_hint != null) {
                    ipay88_iamge_hint.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Any previous timer is cancelled first. A value of 0 only stops the timer; any other value
     * starts a MyCountTime of second × 1000 ms ticking each second, e.g. 30 gives 30000 ms.
     */
    void setDownTime(int second) {
        if (countTime != null)
            countTime.cancel();
        countTime = null;
        if (second == 0) {
            return;
        }
        countTime = new MyCountTime(second * 1000, 1 * 1000);
        countTime.start();
    }

    /**
     * A global fast-click guard drops rapid taps, then the tapped view's id picks the action. The
     * layout, image and text of each payment option all map to the same pay type.
     */
    @Override
    public void onClick(View v) {
        if (TcnUtilityUI.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.key_board_back || v.getId() == R.id.key_board_back_icon) {
            // Once a card request is out, a fast repeated back tap only toasts slotHint3; a normal
            // tap still closes the dialog.
            if (isCarPay) {
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_Context, slotHint3);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.pay_type_qrcode || v.getId() == R.id.qrcode_image || v.getId() == R.id.qrcode_text) {
            showPayType(1);
        } else if (v.getId() == R.id.pay_type_cash || v.getId() == R.id.cash_image || v.getId() == R.id.cash_text) {
            showPayType(2);
        } else if (v.getId() == R.id.pay_type_iccard || v.getId() == R.id.iccard_image || v.getId() == R.id.iccard_text) {
            // Selects the card panel and sends the card payment request for this slot and price
            // only if none was sent yet.
            showPayType(3);
            if (!isCarPay) {
                /***
                 * 释放刷卡条码
                 */
                TcnVendIF.getInstance().reqCardPay(mCoil_info.getCoil_id(), mCoil_info.getFinalPrice());
                isCarPay = true;
            }
        } else if (v.getId() == R.id.pay_type_face || v.getId() == R.id.face_image || v.getId() == R.id.face_text) {
            showPayType(4);
        } else if (v.getId() == R.id.face_layout) {
            TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null, null);
            TcnVendIF.getInstance().sendMsgToUI(2011, 1, -1, -1L, "");
            AliFacePayControl.getInstall().startFace(mCoil_info);
        } else if (v.getId() == R.id.cash_balance_cancle) {
            /**
             * 判断是否需要消费过才行退款
             **/
            if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                TcnUtilityUI.getToast(m_context, m_context.getString(R.string.spend_first_refund));
            } else {
                TcnVendIF.getInstance().reqSelectCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.cash_balance_shopping) {
            /**
             * 如果没有任何出货信息
             **/
            setBalance();
            if (TextUtils.isEmpty(amount)) {
                slotNo = mCoil_info.getCoil_id();
                shipMethod = "0";
                amount = mCoil_info.getFinalPrice();
                tradeNo = getTradeNoNew();
            }

            /**
             * 如果有余额，则进行出货处理
             **/
            if (balance != null && !TextUtils.isEmpty(amount)) {
                /************比较余额与金额***********/
                int valueOfBalance = balance.compareTo(new BigDecimal(amount));
                if (valueOfBalance >= 0) {
                    TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                    // Resets the pending shipment so the next purchase fills it again from an
                    // event or from the slot.
                    slotNo = 0;
                    shipMethod = "";
                    amount = "";
                    tradeNo = "";
                    dismiss();
                } else {
                    TcnUtilityUI.getToastAndShow(m_Context, payHint4, Toast.LENGTH_LONG);
                }
            } else {
                // Reached when balance is null or amount is empty. The toast appears when there is
                // no balance or it is below the slot's final price.
                if (balance == null || balance.compareTo(new BigDecimal(mCoil_info.getFinalPrice())) < 0) {
                    TcnUtilityUI.getToastAndShow(m_Context, payHint4, Toast.LENGTH_LONG);
                }
            }
        } else if (v.getId() == R.id.cj_standard_text) {
            show(cj_standard_text);
            TcnShareUseData.getInstance().setOtherData("PizzaSelectCj", true);
        } else if (v.getId() == R.id.cj_standard1_text) {
            show(cj_standard1_text);
            TcnShareUseData.getInstance().setOtherData("PizzaSelectCj", false);
        }
    }

    /**
     * Builds a trade number from a 12-digit yyMMddHHmmss timestamp followed by a stored counter.
     * The counter used must be in 0..255, and the stored value is the used one plus one. For
     * example, stored 255 uses 255 and stores 256; the next call resets 256 to 0, uses 0 and
     * stores 1.
     */
    public static String getTradeNoNew() {
        int tradeNoWater = TcnShareUseData.getInstance().getTradeNoWater();

        //判断数值
        if (tradeNoWater > 255 || tradeNoWater < 0) {
            tradeNoWater = 0;
        }
        //存储起来
        TcnShareUseData.getInstance().setTradeNoWater((tradeNoWater + 1));
        return TcnUtility.getTime("yyMMddHHmmss") + String.valueOf(tradeNoWater);

    }


    /**
     * First resets all four options to their unselected icon and color, hides every panel and
     * makes every underline INVISIBLE so spacing is kept. It then highlights the one matching type
     * (1 QR, 2 cash, 3 card, 4 face). Any other value leaves every option unselected and every
     * panel hidden.
     */
    private void showPayType(int type) {
        /***
         * 支付方式
         */
        // 网络支付
        if (qrcode_image != null) {
            qrcode_image.setImageResource(R.mipmap.icon_pay_pizza_qr);
        }
        if (qrcode_text != null) {
            qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
        }
        //现金
        if (cash_image != null) {
            cash_image.setImageResource(R.mipmap.icon_pay_pizza_cash);
        }
        if (cash_text != null) {
            cash_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
        }
        //电子钱包
        if (iccard_image != null) {
            iccard_image.setImageResource(R.mipmap.icon_pay_pizza_scard);
        }
        if (iccard_text != null) {
            iccard_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
        }
        //脸部支付
        if (face_image != null) {
            face_image.setImageResource(R.mipmap.icon_pay_pizza_face);
        }
        if (face_text != null) {
            face_text.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));
        }

        // 其他布局隐藏
        if (qrcode_layout != null) {
            qrcode_layout.setVisibility(View.GONE);
        }
        if (cash_layout != null) {
            cash_layout.setVisibility(View.GONE);
        }
        if (iccard_layout != null) {
            iccard_layout.setVisibility(View.GONE);
        }
        if (face_layout != null) {
            face_layout.setVisibility(View.GONE);
        }

        if (bottom_linear_qrcode != null) {
            bottom_linear_qrcode.setVisibility(View.INVISIBLE);
        }
        if (bottom_linear_cash != null) {
            bottom_linear_cash.setVisibility(View.INVISIBLE);
        }
        if (bottom_linear_iccard != null) {
            bottom_linear_iccard.setVisibility(View.INVISIBLE);
        }
        if (bottom_linear_face != null) {
            bottom_linear_face.setVisibility(View.INVISIBLE);
        }

        if (type == 1) {
            if (qrcode_image != null) {
                qrcode_image.setImageResource(R.mipmap.icon_pay_pizza_qr_select);
            }
            if (qrcode_text != null) {
                qrcode_text.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
            }
            if (qrcode_layout != null) {
                qrcode_layout.setVisibility(View.VISIBLE);
            }
            if (bottom_linear_qrcode != null) {
                bottom_linear_qrcode.setVisibility(View.VISIBLE);
            }

        } else if (type == 2) {
            if (cash_image != null) {
                cash_image.setImageResource(R.mipmap.icon_pay_pizza_cash_select);
            }
            if (cash_text != null) {
                cash_text.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
            }
            if (cash_layout != null) {
                cash_layout.setVisibility(View.VISIBLE);
            }
            if (bottom_linear_cash != null) {
                bottom_linear_cash.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            if (iccard_image != null) {
                iccard_image.setImageResource(R.mipmap.icon_pay_pizza_scard_select);
            }
            if (iccard_text != null) {
                iccard_text.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
            }
            if (iccard_layout != null) {
                iccard_layout.setVisibility(View.VISIBLE);
            }
            if (bottom_linear_iccard != null) {
                bottom_linear_iccard.setVisibility(View.VISIBLE);
            }
        } else if (type == 4) {
            if (face_image != null) {
                face_image.setImageResource(R.mipmap.icon_pay_pizza_face_select);
            }
            if (face_text != null) {
                face_text.setTextColor(m_Context.getResources().getColor(R.color.app_text_wm_read_color));
            }
            if (face_layout != null) {
                face_layout.setVisibility(View.VISIBLE);
            }
            if (bottom_linear_face != null) {
                bottom_linear_face.setVisibility(View.VISIBLE);
            }

            // The face panel shows Ali icon and text when the Ali flag is on, even if WX face pay
            // is also enabled; otherwise it shows the WX variant.
            if (TcnShareUseData.getInstance().isAliFacePay()) {
                if (iv_face_layout != null) {
                    iv_face_layout.setImageResource(R.mipmap.icon_pizza_face_alipay);
                }
                if (text_face_layout != null) {
                    text_face_layout.setText(m_Context.getString(R.string.pay_ali_faces));
                }
            } else {
                if (iv_face_layout != null) {
                    iv_face_layout.setImageResource(R.mipmap.icon_pizza_face);
                }
                if (text_face_layout != null) {
                    text_face_layout.setText(m_Context.getString(R.string.pay_wx_faces));
                }
            }
        }
    }

    /**
     * Applies language-specific texts from TcnVendIF.wmViewInfos. The current language plus "_" is
     * stripped from each name, e.g. language "EN" turns "EN_Cancel" into "Cancel". The result is
     * set on the matching button, hint field or hashMap view. replaceAll treats the key as a
     * regular expression, and a later entry for the same view overrides an earlier one.
     */
    private void setWmShow() {
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
        String key = TcnShareUseData.getInstance().getWmLanguage() + "_";
        for (WM_View_info wmViewInfo : wmViewInfos) {
            String name = wmViewInfo.getName();

            name = name.replaceAll(key, "");
            if (wmViewInfo.getView().equals("cash_balance_cancle")) {
                cash_balance_cancle.setText(name);
            }
            if (wmViewInfo.getView().equals("cash_balance_shopping")) {
                cash_balance_shopping.setText(name);
            }
            if (wmViewInfo.getView().equals("cash_balance_text_title")) {
                payHint1 = name;
            }
            if (wmViewInfo.getView().equals("m_btn_back")) {
                payHint2 = name;
            }
            if (wmViewInfo.getView().equals("pay_hint3")) {
                payHint3 = name;
            }
            if (wmViewInfo.getView().equals("pay_hint4")) {
                payHint4 = name;
            }
            if (wmViewInfo.getView().equals("pay_hint5")) {
                payHint5 = name;
            }
            if (wmViewInfo.getView().equals("pay_hint6")) {
                payHint6 = name;
            }
            if (wmViewInfo.getView().equals("pmHint16")) {
                payHint8 = name;
            }
            if (wmViewInfo.getView().equals("pmHint17")) {
                payHint9 = name;
            }
            if (wmViewInfo.getView().equals("app_slowclick")) {
                slotHint3 = name;
            }

            // Generic path for any view registered in hashMap; keys with no registered view are
            // ignored.
            TextView textView = hashMap.get(wmViewInfo.getView());
            if (textView != null) {
                textView.setText(name);
            }
        }
    }

    /**
     * Receives controller events while registered, from the constructor until dismiss, and updates
     * this dialog's balance, QR codes, shipment fields or visibility by event ID.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendeventinfo) {
            // Each of these IDs only triggers a balance refresh, which may switch the cash panel
            // between its hint and balance layouts.
            switch (vendeventinfo.m_iEventID) {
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
                // Hides the loading overlay and cancels MyCountTime if one is running; the Handler
                // countdown keeps going.
                case 19:
                    view_load.setVisibility(View.GONE);
                    if (countTime != null) {
                        countTime.cancel();
                    }
                    break;
                // Closes the dialog when the event's first parameter is zero or negative; positive
                // values are ignored.
                case 34: {
                    if (vendeventinfo.m_lParam1 <= 0) {
                        dismiss();
                    }
                    break;
                }
                // Used only without iPay88. It stops the spinners and then shows either a 300×300
                // QR built from param4 when param1 is 1, or a fallback image.
                case 108: {
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    stopAnimLoad();
                    pay_loading_wx.setVisibility(View.GONE);
                    Bitmap bp = null;
                    if (vendeventinfo.m_lParam1 == 1) {//返回二维码成功数据
                        bp = QrCode.createQRImage(vendeventinfo.m_lParam4, 300, 300, null);
                        pay_qrcode_wx.setImageBitmap(bp);
                    } else {//返回二维码失败
                        bp = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                        pay_qrcode_wx.setImageBitmap(bp);
                    }
                    break;
                }
                // iPay88 reverse-scan result. A non-empty code is stored and a payment request is
                // sent with mType. Repeats within 2000 ms are dropped, e.g. a result at 10000 ms,
                // then 11500 is ignored but 12100 is accepted; since qrTime starts at 0, the first
                // result always passes.
                case 192: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "反扫返回   " + vendeventinfo.toString());
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        if (!TextUtils.isEmpty(vendeventinfo.m_lParam4)) {
                            // 两秒内重复的扫码结果忽略
                            if (System.currentTimeMillis() - qrTime < 2000) {
                                return;
                            }
                            qrTime = System.currentTimeMillis();

                            TcnShareUseData.getInstance().setFanSacnQR(vendeventinfo.m_lParam4);
                            TcnVendIF.getInstance().reqSelectPayMethod(String.valueOf(mType));
                        }
                    }
                    break;
                }
                // Switches to the cash panel and stores the shipment the controller proposes, so
                // the shopping button ships these values instead of the slot defaults. setBalance
                // then updates the shown balance.
                case 316:
                    showPayType(2);
                    slotNo = vendeventinfo.m_lParam1;
                    shipMethod = vendeventinfo.m_lParam6;
                    amount = vendeventinfo.m_lParam5;
                    tradeNo = vendeventinfo.m_lParam7;
                    setBalance();
                    break;
                // param1 0 shows the card balance after payHint1; param1 1 closes the dialog;
                // other values are ignored.
                case 463:
                    if (vendeventinfo.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text.setText(payHint1 + vendeventinfo.m_lParam4);
                        }
                    } else if (vendeventinfo.m_lParam1 == 1) {
                        dismiss();
                    }
                    break;
                // iPay88 counterpart of event 108. It stops the spinners and shows a QR from
                // param4 when param1 is 1, or the fallback image otherwise.
                case 581: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "正扫返回   " + vendeventinfo.toString());
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        stopAnimLoad();
                        pay_loading_wx.setVisibility(View.GONE);
                        Bitmap bpQr = null;
                        if (vendeventinfo.m_lParam1 == 1) {//返回二维码成功数据
                            bpQr = QrCode.createQRImage(vendeventinfo.m_lParam4, 300, 300, null);
                            pay_qrcode_wx.setImageBitmap(bpQr);
                        } else {//返回二维码失败
                            bpQr = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                            pay_qrcode_wx.setImageBitmap(bpQr);
                        }
                    }
                    break;
                }
                // Used only without iPay88. param2 equal to 601 routes the result to the first QR
                // view and spinner, any other value to the second. param1 1 builds the QR from
                // param4; any other value shows the fallback image.
                case 586: {
                    if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                        return;
                    }
                    Bitmap bp2;
                    switch (vendeventinfo.m_lParam1) {
                        case 1://返回二维码成功数据
                            if (vendeventinfo.m_lParam2 == 601) {
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.clearAnimation();
                                }
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.setVisibility(View.GONE);
                                }
                                bp2 = QrCode.createQRImage(vendeventinfo.m_lParam4, 300, 300, null);
                                pay_qrcode_wx.setImageBitmap(bp2);

                            } else {
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.clearAnimation();
                                }
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.setVisibility(View.GONE);
                                }
                                bp2 = QrCode.createQRImage(vendeventinfo.m_lParam4, 300, 300, null);
                                pay_qrcode2_wx.setImageBitmap(bp2);
                            }
                            break;
                        default://返回二维码失败
                            bp2 = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
                            if (vendeventinfo.m_lParam2 == 601) {
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.clearAnimation();
                                }
                                if (pay_loading_wx != null) {
                                    pay_loading_wx.setVisibility(View.GONE);
                                }
                                pay_qrcode_wx.setImageBitmap(bp2);

                            } else {
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.clearAnimation();
                                }
                                if (pay_loading2_wx != null) {
                                    pay_loading2_wx.setVisibility(View.GONE);
                                }
                                pay_qrcode2_wx.setImageBitmap(bp2);
                            }
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only setDownTime assigns this timer; event 19 and dismiss cancel it.
     */
    MyCountTime countTime;

    /**
     * onFinish closes the dialog. onTick closes it once fewer than 6 whole seconds remain, after
     * writing payHint5, the seconds and payHint6 into the loading text. For example, a 30-second
     * timer ticking at 5900 ms left gives sec 5 and closes.
     */
    class MyCountTime extends CountDownTimer {
        //设置等待时间，和计时时间间隔
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 获取倒计时中的秒数
            int sec = (int) (millisUntilFinished / 1000);

            if (sec < 6) {
                /** 剩余不足6秒时关闭 **/
                tv_payloading.setText(payHint5 + sec + payHint6);
                dismiss();
            }
        }
    }

    /**
     * Back-button countdown ticker. Each tick decrements timeScond_T, dismisses at zero or below,
     * and otherwise updates the label. It requeues itself every 1000 ms only while the dialog is
     * showing, so the chain stops after dismiss.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    dismiss();
                } else {
                    setPayTime(timeScond_T);
                }

                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }

        }
    };
}
