/*
 * Shows the shopping-cart payment dialog, replacing a spinning placeholder with a payment QR code
 * and closing itself on certain vend events or when a countdown runs out. show() registers
 * m_vendListener, starts the placeholder, asks TcnVendIF for a QR code for the cart's slot
 * numbers, fills in the cart total and quantity, and starts the countdown on the back button.
 * VendListener routes each QR result to setQrCode, setQrCodeUnion or setQrCodeEc, which either
 * show the image or swap the spinner for a failure picture. dismiss() undoes show(). It uses
 * UICommon's pay-showing flag so its cleanup runs once per show, and it also resets the loading
 * views for the next show.
 */
package com.tallanor.vending.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;
import java.util.List;

/**
 * @ Describe 购物车支付弹窗
 */
public class DialogPayCar10Inch extends DialogBase implements View.OnClickListener
{
    private static final String TAG = "DialogPayCar10Inch";

    private TextView pay_goods_total = null;//总数量文本框
    private TextView goods_content_text = null;//商品信息文本框
    private TextView pay_goods_price = null;//总价格文本框

    private TextView alipay_pay_face_text = null;//支付宝小程序体验最新版文本框
    private TextView alipay_pay_face_text_small = null;//检测到云盒内存不足，请关闭小程序重新打开文本框
    private TextView scan_pay_text = null;//切换成扫码支付文本框
    private TextView change_face_pay = null;//转账，无感支付文本框

    private ImageView goods_image = null;//商品图片显示框
    private ImageView alipay_pay_face_image = null;//支付宝小程序图标显示框
    private ImageView scan_pay_image = null;//扫码支付功能显示框
    private ImageView scan_pay_alipay_image = null;//支付宝标志图片显示框
    private ImageView scan_pay_weixin_image = null;//微信图标图片显示框
    private TcnImageView goods_pay_scan_code = null;//二维码显示框
    private Button pay_back = null;//返回按钮

    private Animation m_AnimGoods = null;
    /**
     * Kept for inflating views, reading strings and creating the face-pay dialog; setPayTime does
     * nothing while it is null.
     */
    private Context m_context = null;
    /**
     * Read only the first time getSpanPayTimeString creates its size span. init() lowers it for
     * some screen types, and since the constructor runs init(), that happens before any span
     * exists.
     */
    private int m_iPageSmallFont = 20;//字体大小20
    /**
     * Set false on dismiss. While false, initShow clears the QR view and starts the loading
     * spinner.
     */
    private boolean m_bhasQrcode = false;//二维码加载动画

    private RelativeLayout m_pay_qrcode_load_layout_wx = null;

    private TextView m_pay_loading_tips_wx = null;

    private RotateAnimation m_AnimLoad;//旋转动画
    private ImageView m_pay_loading_wx = null;

    private Animation anim_pay = null;

    /**
     * Only values other than 2 and 3 let dismiss() run initDismiss. Nothing in this class changes
     * it from 1.
     */
    private int m_showType = 1;

    private ConstraintLayout pay_select_type;//支付选择布局
    private ConstraintLayout alipay_select_layout;//支付界面整体布局
    private ConstraintLayout scan_code_pay;//支付按钮布局
    private ConstraintLayout scan_select_layout;//支付宝布局

    /**
     * Holds the most recent face-pay dialog opened from onClick, so that dismiss() can close it
     * along with this one.
     */
    private DialogPayAliFaceSign m_DialogPay = null;//支付宝支付选择界面

    /**
     * Filled in by setPrice and then written to the quantity view.
     */
    int num;//商品总数量

    /**
     * Field initializers and the instance block that loads list run before this body, so
     * m_BtnClickListener, m_vendListener and handler already exist when init() wires them up.
     */
    public DialogPayCar10Inch(Context context){
        super(context, R.style.ui_base_Dialog_bocop);
        m_context = context;
        this.init(context);

    }

    @Override
    public void dismiss() {
        // Hides the window first, so the countdown handler's isShowing() check fails and no
        // further tick is queued.
        super.dismiss();
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

        // The countdown, the back button and several vend events can all call dismiss(). show()
        // sets the flag and this method clears it, so a second call returns here and skips the
        // cleanup.
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        m_bhasQrcode = false;

        UICommon.getInstance().setPayShow(false);
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // With m_showType left at 1, this resets the loading views, stops the spinner and closes
        // the trade.
        if (m_showType!=2 && m_showType!=3) {
            initDismiss();
        }

        // Stops the machine-side time count; reqRemoveTimeCount is called here as well as in the
        // back-button handler.
        TcnVendIF.getInstance().reqRemoveTimeCount();

        if (m_DialogPay != null){
            m_DialogPay.dismiss();
        }

    }

    /**
     * The message code for countdown ticks. timeScond_T holds the seconds left, and
     * countDownBtnBack resets it to 60.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    public int timeScond_T = 60;
    /**
     * Each call resets the counter to 60 and sends a tick at once, so the first label shows 59.
     * Every call drops any queued tick first, so only one one-second chain of messages runs. A
     * chain ends only once the dialog is no longer showing.
     */
    public void countDownBtnBack(){
            timeScond_T = 60;
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
            handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }
    //处理回调信号  (倒计时)
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Tick trace: countDownBtnBack sets 60, and the first tick shows 59 at once. The tick
            // one second later shows 58, and so on. The tick about 59 seconds after show() reaches
            // 0 and dismisses the dialog.
            if(msg.what==COUNT_DOWN_BTN_BACK){
                timeScond_T--;
                // 倒计时结束，关闭弹窗
                if (timeScond_T<=0){
                    // The next tick is not sent once this runs, because the window is no longer
                    // showing when isShowing() is checked below.
                    DialogPayCar10Inch.this.dismiss();
                }else{
                    // 还有倒计时，把秒数更新到提示文字中
                    setPayTime(timeScond_T);
                }
                // 判断当前如果展示 则每隔一秒发送一次消息 达到倒计时的效果
                if (DialogPayCar10Inch.this.isShowing()){
                    // Each tick queues exactly one follow-up, so a single chain runs as long as
                    // the dialog stays visible.
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };


    @Override
    public void onClick(View arg0) {
        // The clickable views fall into two groups. One opens the face-pay dialog on top of this
        // one, and the other switches this dialog to the scan-code layout.
        int id = arg0.getId();

        switch (id) {

            case R.id.alipay_pay_face_text://选择支付布局中支付宝，体验最新版
            case R.id.alipay_pay_face_text_small://选择支付布局中支付宝，检测到云盒内存不足，请关闭小程序重新打开
            case R.id.alipay_pay_face_image://选择支付布局中支付宝   图标显示
            case R.id.alipay_select_layout://支付宝扫码布局
            case R.id.change_face_pay://切换成转账支付布局

                // These shared flags are global settings, so the face-pay dialog and other parts
                // of the app read the chosen mode from them.
                TcnShareUseData.getInstance().setAliFacePay(true);//支付宝支付
                TcnShareUseData.getInstance().setWXfacePay(false);//微信支付
                //支付宝 切换选择支付界面
                m_DialogPay = new DialogPayAliFaceSign(m_context);
                m_DialogPay.show();

                break;

            case R.id.scan_select_layout://扫码支付布局
            case R.id.scan_pay_text://切换成扫码支付文本框
            case R.id.scan_pay_image://扫码支付图标显示
            case R.id.scan_pay_alipay_image://扫码支付支付宝图标显示
            case R.id.scan_pay_weixin_image://扫码支付微信图标显示

                // Clears both face-pay flags and shows the scan-code layout, which is the same
                // state init() leaves the dialog in.
                TcnShareUseData.getInstance().setAliFacePay(false);
                TcnShareUseData.getInstance().setWXfacePay(false);
                pay_select_type.setVisibility(View.GONE);//选择支付布局
                scan_code_pay.setVisibility(View.VISIBLE);//扫码支付布局
                break;


            default:
                break;
        }
    }

    /**
     * @function 界面初始化
     * @ param   context
     */
    private void init(Context context) {
        // Builds every view from one layout. Later code reaches the views through the fields set
        // below.
        View view = View.inflate(m_context, R.layout.app_dialog_pay_type_select_car_refrigerator, null);
        setContentView(view);

        pay_goods_total = view.findViewById(R.id.pay_goods_total);//总数量文本框
        pay_goods_price = view.findViewById(R.id.pay_goods_price);//总价格文本框
        alipay_pay_face_text = view.findViewById(R.id.alipay_pay_face_text);//支付宝小程序体验最新版文本框
        alipay_pay_face_text_small = view.findViewById(R.id.alipay_pay_face_text_small);//检测到云盒内存不足，请关闭小程序重新打开文本框
        scan_pay_text = view.findViewById(R.id.scan_pay_text);//切换成扫码支付文本框
        change_face_pay = view.findViewById(R.id.change_face_pay);//转账，无感支付文本框

        goods_content_text = view.findViewById(R.id.goods_content_text);//商品信息文本框
        goods_image = view.findViewById(R.id.goods_image);//商品图像显示框

        alipay_pay_face_image = view.findViewById(R.id.alipay_pay_face_image);//支付宝图标显示框
        scan_pay_image = view.findViewById(R.id.scan_pay_image);//扫码支付图标显示框
        scan_pay_alipay_image = view.findViewById(R.id.scan_pay_alipay_image);//扫码支付支付宝图标显示框
        scan_pay_weixin_image = view.findViewById(R.id.scan_pay_weixin_image);//扫码支付微信图标显示框

        goods_pay_scan_code = view.findViewById(R.id.goods_pay_scan_code);//二维码显示框

        //扫码支付布局加载动画
        m_pay_qrcode_load_layout_wx = view.findViewById(R.id.pay_qrcode_load_layout_wx);

        //扫码支付布局加载状态图片显示
        m_pay_loading_wx = view.findViewById(R.id.pay_loading_wx);

        //扫码支付布局加载状态
        m_pay_loading_tips_wx = view.findViewById(R.id.pay_loading_tips_wx);

        pay_select_type = view.findViewById(R.id.pay_select_type);//选择支付布局
        alipay_select_layout = view.findViewById(R.id.alipay_select_layout);//选择支付布局
        scan_select_layout = view.findViewById(R.id.scan_select_layout);//选择支付布局
        scan_code_pay = view.findViewById(R.id.scan_code_pay);//扫码支付布局
        pay_back = view.findViewById(R.id.pay_back);//返回按钮

        change_face_pay.setOnClickListener(this);//切换成转账，无感支付
        alipay_select_layout.setOnClickListener(this);//支付宝扫码布局
        alipay_pay_face_image.setOnClickListener(this);//支付宝图标显示框
        alipay_pay_face_text.setOnClickListener(this);//选择支付布局中支付宝，体验最新版
        alipay_pay_face_text_small.setOnClickListener(this);//选择支付布局中支付宝，检测到云盒内存不足，请关闭小程序重新打开
        scan_select_layout.setOnClickListener(this);//扫码支付

        scan_pay_image.setOnClickListener(this);//扫码支付图标显示
        scan_pay_text.setOnClickListener(this);//切换成扫码支付
        scan_pay_alipay_image.setOnClickListener(this);//扫码支付支付宝图标显示
        scan_pay_weixin_image.setOnClickListener(this);//扫码支付微信图标显示
        // The back button uses its own ButtonClick listener rather than this class's onClick, so
        // it ends the session and dismisses the dialog instead of switching layouts.
        pay_back.setOnClickListener(m_BtnClickListener);

        // On this screen size the block only writes debug logs.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
            }catch (Exception e)
            {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }

        initAnim(context);

        Window mWindow = getWindow();
        mWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        // Puts the dialog at the opposite edge from the advert area, though screen types 8 and 10
        // below override this with BOTTOM.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            mWindow.setGravity(Gravity.TOP);
        } else {
            mWindow.setGravity(Gravity.BOTTOM);
        }

        // The width starts as full screen. The height and the x and y offsets are then picked by
        // screen type, and any other type keeps the window's default height.
        WindowManager.LayoutParams attributes = mWindow.getAttributes();

        //[attributes.width]
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;

        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

        //[attributes.height]
        if(5 == TcnVendIF.getInstance().getScreenType() )
        {
            // The screen-type numbers are matched as they stand. Each branch gives fixed pixel
            // values for that type.
            attributes.height = 1397;
        }
        else if(6 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 980;
            attributes.y = 50;
        }
        else if( 1 == TcnVendIF.getInstance().getScreenType() )
        {
            // Types 1, 14 and 16 pick a taller height when full-screen mode is on.
            if(TcnShareUseData.getInstance().isFullScreen()){
                attributes.height = 1290;
            }else{
                attributes.height = 858;
            }
            attributes.y = 35;
            // Types 1, 3 and 16 lower the small font, which later sizes the 'not back' part of the
            // pay-time text.
            m_iPageSmallFont = 16; // 字体小
        }
        else if(2 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 698;
            attributes.y = 35;
        }
        else if( 3 == TcnVendIF.getInstance().getScreenType() )
        {
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                attributes.height = 998;
            }else
            {
                attributes.height = 998;
            }

            TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
            m_iPageSmallFont = 16; // 字体小
        }
        else if(4 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 698;
            attributes.y = 35;
        }
        else if(11 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 490;
        }
        else if(9 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 740;
        }
        else if( 7 == TcnVendIF.getInstance().getScreenType() ) {
            attributes.height = 628;
        }
        else if(8 == TcnVendIF.getInstance().getScreenType() )
        {
            // Types 8 and 10 use a fixed width with an x offset and are pinned to the bottom,
            // whatever the advert position.
            attributes.width = 604;
            attributes.x = 420;
            attributes.height = 560;
            mWindow.setGravity(Gravity.BOTTOM);
        }
        else if(10 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.width = 750;
            attributes.x = 430;
            attributes.height = 750;
            mWindow.setGravity(Gravity.BOTTOM);
        }
        else if(13 == TcnVendIF.getInstance().getScreenType() )
        {
            attributes.height = 952;
            attributes.y = 49;
        }
        else if( 14 == TcnVendIF.getInstance().getScreenType()){
                if(TcnShareUseData.getInstance().isFullScreen()){
                    attributes.height = 1600;
                }else{
                    attributes.height = 1010;
                }

            attributes.y = 40;

        }else if( 15 == TcnVendIF.getInstance().getScreenType()){
            attributes.height = 660;
            attributes.y = 30;
        }else if( 16 == TcnVendIF.getInstance().getScreenType()){
            if(TcnShareUseData.getInstance().isFullScreen()){
                attributes.height = 1220;
            }else{
                attributes.height = 815;
            }

            attributes.y = 30;
            m_iPageSmallFont = 14;//字体调小
        }

        // A dim amount of zero leaves whatever is behind the dialog undimmed.
        attributes.dimAmount = 0.0f;
        mWindow.setAttributes(attributes);

        // Every new dialog starts in scan-code mode with both face-pay flags cleared.
        TcnShareUseData.getInstance().setAliFacePay(false);
        TcnShareUseData.getInstance().setWXfacePay(false);
        pay_select_type.setVisibility(View.GONE);
        scan_code_pay.setVisibility(View.VISIBLE);
    }

    /**
     *@function 界面被destroy掉时，清空资源
     */
    @Override
    public void deInit()
    {
        // Drops listeners, animations and the QR bitmap so the dialog holds no references after it
        // is destroyed.
        if (null != pay_back)
        {
            pay_back.setOnClickListener(null);
            pay_back = null;
        }
        // Cancels the spinner while m_AnimLoad is still set. It is set to null further down.
        stopAnimLoad();

        if( anim_pay != null )
        {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }

        m_pay_qrcode_load_layout_wx = null;
        m_pay_loading_tips_wx = null;
        m_pay_loading_tips_wx = null;

        // Clearing the bitmap first detaches it from the view before the reference is dropped.
        if( goods_pay_scan_code != null )
        {
            goods_pay_scan_code.setImageBitmap(null);
            goods_pay_scan_code = null;
        }

        // 动画资源
        m_AnimLoad = null;
        m_AnimGoods = null;

        // 监听器
        m_BtnClickListener = null;
        m_vendListener = null;
    }
    /**@function 返回按钮是否启用
     * @param isEnable
     */
    @Override
    public void backEnabled(boolean isEnable) {
        // Does nothing once deInit has set pay_back to null.
        if (pay_back!=null){
            if(isEnable){
                pay_back.setEnabled(true);
            }else{
                pay_back.setEnabled(false);
            }
        }
    }
    //  处理物理按键信息
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // 需要特殊处理的信息
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            // TcnVendIF sees each key first. When it reports the key as handled, the dialog's own
            // key processing is skipped.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * @function 遍历购物车列表，算出所有商品的总金额和总数量
     * @ param  @return
     */
    void setPrice(TextView mView, TextView numView) {
        // An empty or missing cart shows a zero price. In that case the quantity view and num are
        // left unchanged.
        if (null == list || list.size() < 1) {

            if (null != pay_goods_price) {
                // Writes pay_goods_price and then mView. show() passes pay_goods_price as mView,
                // so both writes land on the same view and the second one wins.
                pay_goods_price.setText(TcnShareUseData.getInstance().getUnitPrice() + "0.0");

                // Only the unit "元" is replaced by the "￥ " prefix; any other unit string is
                // placed in front of the amount as it is.
                if (TcnShareUseData.getInstance().getUnitPrice().equals("元")) {
                    mView.setText("￥ " + "0.0");
                } else {
                    mView.setText(TcnShareUseData.getInstance().getUnitPrice() + "0.0");
                }
            }
            return;
        }


        //总金额
        BigDecimal totalPrice = new BigDecimal(0);
        //计算出总金额
        int count  = 0;
        // num is updated at the end of each pass, so if the loop stops early on an empty price,
        // num holds the count of the items before it.
        num = count;
        for (int i = 0; i < list.size(); i++) {
            GoodsCarBean carBean = list.get(i);

            // One item without a price shows an error text instead of a partial total, and the
            // quantity view is not updated.
            if (TextUtils.isEmpty(carBean.getCoil_info().getPar_price())) {
                if (null != mView) {
                    mView.setText(m_context.getString(R.string.app_wrong));
                }

                return;
            }

            Log.d("DialogGoodsCar", "setPrice: " + carBean.getCoil_info().getPar_price());
            //商品的单价，来自于控制板的定价
            BigDecimal decimal = new BigDecimal(carBean.getCoil_info().getPar_price());

            // Both branches add price × quantity. Example: items priced "2.5" ×1 and "3" ×2 give
            // count 1 and then 3, and total 2.5 and then 8.5.
            if (carBean.getNum() == 1) {
                count++;
                //上边的总金额加上该商品的单价
                totalPrice = totalPrice.add(decimal);
            } else {
                //数量叠加
                count = count + carBean.getNum();
                //单价 * 数量
                BigDecimal decimal1 = decimal.multiply(new BigDecimal(carBean.getNum()));
                //金额叠加
                totalPrice = totalPrice.add(decimal1);
            }
            num=count;
        }
        //设置明确到界面
        if (null != mView) {
            // The total is shown through doubleValue(), so the example above prints "￥ 8.5" and a
            // whole total such as 8 prints "8.0".
            if (TcnShareUseData.getInstance().getUnitPrice().equals("元")) {
                mView.setText("￥ " + String.valueOf(totalPrice.doubleValue()));
            } else {
                mView.setText(TcnShareUseData.getInstance().getUnitPrice() + String.valueOf(totalPrice.doubleValue()));
            }
        }

        if (numView != null) {
            numView.setText(num + "");
        }


    }
    /**
     * @function 初始化动画
     * @ param arg0
     */
    private void initAnim(Context arg0) {
        // 二维码加载动画
        m_AnimLoad = new RotateAnimation(0,360f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // One full turn every 1.5 s about the view's centre. A repeat count of -1
        // (Animation.INFINITE) with RESTART and a linear interpolator gives a steady spin until it
        // is cancelled.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lirInterpolator);

        // Loads the goods and pay animations from resources. deInit releases them.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay == null) {
            m_AnimGoods = AnimationUtils.loadAnimation(arg0, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(arg0, R.anim.ui_base_anim_pay);
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(arg0, R.anim.ui_base_in_translate_top);
        }
    }

    /**
     * @function 初始化显示
     */
    private void initShow()
    {
        // 微信二维码布局
        String qrCodeType = TcnShareUseData.getInstance().getQrCodeShowType();

        // Decides whether the QR loading layout stays visible, based on the QR display type and
        // which payment channels are open. Only hiding is done here; initDismiss makes it visible
        // again.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeType))// 二维码加载框不显示
        {
            if (null != m_pay_qrcode_load_layout_wx)
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrCodeType))// 扫码白色背景二维码
        {

        }
        else
        {
            // 判断是否使用一个二维码
            if( TcnShareUseData.getInstance().isShowSingleQRCode() )
            {
                // In single-QR mode with the first pay-system type, the loading layout is hidden
                // when Alipay is open. startAnimLoad likewise skips the spinner in that case.
                if( TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]) )
                {
                    if( TcnShareUseData.getInstance().isAliPayOpen() )
                    {
                        if (null != m_pay_qrcode_load_layout_wx)
                            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                    else
                    {
                        TcnShareUseData.getInstance().isWeixinOpen();
                    }
                }
            }
            else
            {
                TcnShareUseData.getInstance().isUnionQRCodeOpen();

                // With no QR channel open, no code can arrive, so the loading layout is hidden.
                if( !TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
                        && !TcnShareUseData.getInstance().isJidongOpen()
                        && !TcnShareUseData.getInstance().isUnionQRCodeOpen() )
                {
                    // 微信二维码框不显示
                    if (null != m_pay_qrcode_load_layout_wx)
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
            }
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: " + m_bhasQrcode);

        // Clears any image left from an earlier show before the spinner starts.
        if(!m_bhasQrcode)
        {
            if (null != goods_pay_scan_code)
                goods_pay_scan_code.setImageBitmap(null);

            startAnimLoad();
        }
    }

    /**
     * @function 初始化退出时显示提示
     * @ param
     */
    private void initDismiss() {

        // Stops the spinner and closes the trade before the views are reset, so the next show
        // starts with a loading state.
        stopAnimLoad();
        closeTrade();

        // These branches mirror startAnimLoad. The loading layout is shown again exactly where the
        // spinner would run.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            //支付宝
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                //是否打开支付宝
                if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                    //显示二维码加载界面
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    goods_pay_scan_code.setImageBitmap(null);
                }

            } else {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                goods_pay_scan_code.setImageBitmap(null);
            }
        } else {

            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                goods_pay_scan_code.setImageBitmap(null);
            }

            TcnShareUseData.getInstance().isAliPayOpen();
        }

        // Puts back the loading picture, which setQrCode and setQrCodeEc swap for a failure image.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
    }

    /**
     * @function 停止二维码加载动画
     */
    private void stopAnimLoad() {

        // Cancelling the animation and clearing it from the view both stop the spinner.
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }

        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }

    }

    /**
     * @function 关闭交易
     * @ param
     */
    private void closeTrade() {
        // The refund flag from UICommon decides how TcnVendIF closes the trade. show() sets it
        // true each time the dialog opens.
        boolean canRefund = UICommon.getInstance().isCanRefund();

        TcnVendIF.getInstance().closeTrade(canRefund);
    }

    /**
     * @function 显示支付弹窗
     */
    @Override
    public void show()
    {
        // Shows the window first, so isShowing() is true when the countdown's queued ticks are
        // handled.
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // The listener is registered before the QR request below, so any event that request
        // produces finds it in place. dismiss() unregisters it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        initShow();
        TcnVendIF.getInstance().LoggerDebug(TAG,  "pay,货道："+CommualCarData.getInstall().getListShopSlotNosList());
        // The QR result comes back asynchronously as a vend event, which VendListener passes to
        // setQrCode and the related methods.
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
        // The total and the quantity go to the price and quantity views.
        setPrice(pay_goods_price,pay_goods_total);
        // Starts the 60-second back-button countdown. Any earlier tick chain is dropped first.
        countDownBtnBack();

        // dismiss() checks this flag to tell whether it still needs to clean up.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);

    }

    /**
     * @function 开始二维码加载动画
     * @ param
     */
    private void startAnimLoad() {
        //是否使用一个二维码
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            //二维码功能
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                //支付宝
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {//0
                    //未打开支付宝
                    if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                        // The spinner runs only when QR payment exists. In single-QR mode with the
                        // first pay-system type, it also needs Alipay to be closed.
                        if (null != m_pay_loading_wx)
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                } else {
                    if (null != m_pay_loading_wx)
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            }
        } else {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (null != m_pay_loading_wx)
                    m_pay_loading_wx.startAnimation(m_AnimLoad);

            }
        }

    }

    /**
     * @function 设置支付显示时长
     * @param iTime
     */
    private void setPayTime(int iTime) {
        // Without a context the label is left as it is and only a log line is written.
        if (m_context == null )
        {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time2==" + iTime);
            return;
        }

        // Example for 45 seconds: this screen size shows the back text followed by "(45s)", and
        // other sizes show the back text, a space and "45".
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
            pay_back.setText(m_context.getString(R.string.app_languagsinput_back)+"("+iTime+"s)");
        }else{
            if(TcnVendIF.getInstance().getScreenType() == 5){
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time3==" + iTime);
                pay_back.setText(m_context.getString(R.string.app_languagsinput_back) + " " + iTime);
            }else{
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time4==" + iTime);
                pay_back.setText(m_context.getString(R.string.app_languagsinput_back) + " " + iTime);
            }
        }
    }

    List<GoodsCarBean> list;

    {
        // Runs once at construction. setPrice reads the list reference taken here and does not
        // look it up again from CommualCarData.
        list = CommualCarData.getInstall().getListShop();
    }

    /**
     * @function 按钮点击
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * Only pay_back is given this listener.
     */
    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Ends the effective-time session and the time count, then dismisses the dialog.
                // dismiss() itself also calls reqRemoveTimeCount.
                case R.id.pay_back:
                    // 结束交互
                    TcnVendIF.getInstance().reqEndEffectiveTime();
                    TcnVendIF.getInstance().reqRemoveTimeCount();
                    dismiss();
                    break;

            }
        }
    }

    /**
     * @function 设置二维码
     * @param retCode
     * @param bitmap
     */
    private void setQrCodeUnion(int retCode, String reason, Bitmap bitmap) {
        // A -1 code shows the reason as a toast. Because -1 is not 1, setQrCode then shows the
        // failure picture.
        if (-1 == retCode) {
            TcnUtilityUI.getToast(m_context, reason);
        }

        setQrCode(retCode, bitmap);
    }

    /**
     * @function 设置二维码 设置电商二维码
     */
    private void setQrCodeEc(boolean isHttpUrl, int retCode, int coilNo) {
        // isHttpUrl is true in single-QR mode. It stops the spinner and adds failure handling,
        // while the other path only loads the image when the code is 2.
        if (isHttpUrl) {
            // 加载图片返回
            if (null != m_pay_loading_wx)
                m_pay_loading_wx.clearAnimation();

            // Code 2 loads the slot's QR pay URL into the QR view, with R.mipmap.juy as the
            // fallback image. coilNo is the event's m_lParam2.
            if (2 == retCode) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilNo);

                // A slot number with no coil info shows the failure picture and text in place of a
                // QR image.
                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
                } else {
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
                }
            } else {
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
            }
        } else {
            // Without the URL flag, the spinner and loading layout are left alone and only the
            // image load is attempted.
            if (2 == retCode) {
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilNo);

                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
                }
            }
        }
    }


    /**
     * @function 设置二维码
     * @param retCode
     * @param bitmap
     */
    private void setQrCode(int retCode, Bitmap bitmap) {
        // 加载图片返回
        if (null != m_pay_loading_wx)
            m_pay_loading_wx.clearAnimation();

        // Only code 1 hides the loading layout. Any other code keeps it visible and shows the
        // failure picture.
        if (1 == retCode) { //1：成功 提示用户扫码
            if (null != m_pay_qrcode_load_layout_wx)
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            // A null or recycled bitmap is only logged. The loading layout stays hidden and the QR
            // view keeps its previous content.
            if (null != bitmap && !bitmap.isRecycled()) {
                if (null != goods_pay_scan_code) {
                    goods_pay_scan_code.setImageBitmap(bitmap); // 正常二维码更新显示
                }
            } else {
                TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
            }
        } else //其它：失败
        {
            // Replaces the loading image and text. initDismiss puts the loading image back on the
            // next dismiss.
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
        }
    }

    /**
     * One builder and one span are reused across calls, so every call returns the same object with
     * new contents.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;

    private SpannableStringBuilder getSpanPayTimeString(int iTime)
    {
        // Created lazily and never rebuilt, so the span keeps the font size that was current on
        // the first call.
        if( m_stringBuilder == null )
            m_stringBuilder = new SpannableStringBuilder();

        // AbsoluteSizeSpan(int) takes pixels, e.g. 20 px by default or 16 or 14 on the smaller
        // screen types.
        if( m_textSizeSpan == null )
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont); // 字体小

        // Both text and spans are cleared so the span can be attached again over just the new
        // tail.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();
        m_stringBuilder.append((CharSequence) m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append((CharSequence) String.valueOf(iTime));
        m_stringBuilder.append(" ");
        m_stringBuilder.append((CharSequence) m_context.getString(R.string.app_ui_pay_time_end_tip));

        // Example for 45: the start tip, then " 45 ", the end tip, and then the 'not back' tip.
        // Only that last tip gets the small size.
        int iStartUpdate = m_stringBuilder.length();
        m_stringBuilder.append((CharSequence) m_context.getString(R.string.app_ui_pay_not_back_tip));
        int iEndUpdate = m_stringBuilder.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tip from taking the small
        // size.
        m_stringBuilder.setSpan(m_textSizeSpan, iStartUpdate, iEndUpdate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体变小

        // Callers holding an earlier result see it change on the next call.
        return m_stringBuilder;
    }

    /**
     * Registered in show() and unregistered in dismiss(), so events reach this dialog only while
     * it is showing.
     */
    private VendListener m_vendListener = new VendListener();

    private class VendListener implements TcnVendIF.VendEventListener
    {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo)
        {
            // For QR events, m_lParam1 is passed as the return code, and the bitmap for that
            // channel is fetched from TcnVendIF.
            switch( vendEventInfo.m_iEventID )
            {
                case 11:			// 微信二维码
                    setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 12:			// 支付宝二维码
                    setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                // Events 16, 17 and 450 close the dialog. dismiss() then unregisters this
                // listener.
                case 16:
                case 17:
                    dismiss();
                    break;
                // A null bitmap means even code 1 only hides the loading layout without showing an
                // image.
                case 32:
                    setQrCode(vendEventInfo.m_lParam1, null);
                    break;
                case 34:
                    Log.d(TAG, "UPDATE_PAY_TIME,time="+vendEventInfo.m_lParam1);
                    break;
                // Forces the failure display whatever state the QR view is in.
                case 100:
                    setQrCode(-1, null);
                    break;
                case 108:			// 两码合一二维码
                    setQrCode( vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                case 220:			// 银联二维码
                    setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;
                case 230:			// 电商二维码
                    // Code 2 goes through setQrCodeEc, which loads the slot's QR URL, with
                    // m_lParam2 as the slot number. Other codes use the e-commerce bitmap from
                    // TcnVendIF.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        } else {
                            setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else if (2 == vendEventInfo.m_lParam1) {
                        setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                    } else {
                        setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                    }
                    break;
                case 450:
                    dismiss();
                    break;
                case 570:			// 银行二维码：微信、支付宝合一
                    setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    break;
                case 572:
                    setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    break;
                case 851:			// 开始计时
                    Log.d(TAG, "REQ_TIME_COUNT,time="+vendEventInfo.m_lParam1);
                    break;
                default:
                    break;
            }
        }
    }
}
