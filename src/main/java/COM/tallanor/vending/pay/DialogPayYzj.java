/*
 * Shows a full-screen payment dialog for the selected coil: its name, price and picture, a
 * spinning loading indicator, and then either a payment QR code or a load-failure look. show()
 * registers a vend-event listener and marks the pay UI as shown in UICommon. dismiss() unregisters
 * it, stops the countdown, closes the trade and resets the views, but only while UICommon still
 * reports the dialog showing. Between these, TcnVendIF events drive the dialog: QR events go
 * through setQrCode (or the Union and Ec variants) to swap the loading layout for the code image,
 * and countdown events relabel the back button or close the dialog when time runs out.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.ShopUITypeYZJ;

public class DialogPayYzj extends DialogBase {
    private static final String TAG = "DialogPayYzj";
    /**
     * Endless rotation around the view centre, played on m_pay_loading_wx while no code is shown.
     * It is built once in initAnim, started by startAnimLoad and cancelled by stopAnimLoad.
     */
    private RotateAnimation m_AnimLoad;
    private TextView m_pay_goods_name;
    private ImageView m_pay_goods_picture;
    private Animation anim_pay;
    private int m_iPageSmallFont = 20;
    /**
     * Set true only by setQrCodeDialogNotShow and cleared in dismiss. While it is true, initShow
     * leaves the code layout and image alone instead of hiding them and restarting the spinner.
     */
    private boolean m_bhasQrcode = false;
    /**
     * Cached builder and span reused by getSpanPayTimeString, so a countdown tick builds no new
     * objects.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;
    private TextView m_btn_back = null;
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private RelativeLayout m_pay_qrcode_layout_wx = null;
    private TextView m_pay_goods_price = null;
    private TcnImageView m_pay_qrcode_wx = null;
    private ImageView m_pay_loading_wx = null;
    private TextView m_pay_loading_tips_wx = null;
    /**
     * Tip text as inflated from the layout, captured once in init so initDismiss can restore it
     * after a failure path has replaced it with the load-fail string.
     */
    private CharSequence m_loadingTipsText = null;
    private Animation m_AnimGoods = null;
    private Context m_context = null;
    boolean isPay = false;

    public DialogPayYzj(Context context) {
        // init runs only here, so every view and animation exists before the first show().
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // The listener is registered on each show and removed in dismiss, so QR and countdown
        // events only reach the dialog while it is visible. setCanRefund(true) is the flag
        // closeTrade later passes to TcnVendIF.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        initShow();
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
        // dismiss can be reached several times per show: the back button, the timeout events and
        // events 16/17/450. After the first call isPayShowing is false, so the unregister, the
        // timer removal and closeTrade run once per show. super.dismiss() still runs every time.
        if (!UICommon.getInstance().isPayShowing()) return;
        m_bhasQrcode = false;
        UICommon.getInstance().setPayShow(false);

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().reqRemoveTimeCount();
        initDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // TcnVendIF sees each key first. When it reports the key as handled, the dialog's own key
        // handling, such as back, is skipped.
        if (TcnVendIF.getInstance().analysisKeyEvent(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    private void init(final Context context) {
        this.m_context = context;
        // The layout is chosen by language in initLayout, and every findViewById below assumes
        // both layouts hold these IDs.
        View view = View.inflate(context, initLayout(), null);
        setContentView(view);

        m_pay_goods_picture = (ImageView) findViewById(R.id.iv_pay_goods);
        //商品名称
        m_pay_goods_name = (TextView) findViewById(R.id.tv_pay_goods_name);
        m_pay_goods_price = (TextView) findViewById(R.id.tv_pay_goods_prices);

        m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
        m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);
        // Read before any failure path can overwrite the tip view.
        m_loadingTipsText = m_pay_loading_tips_wx.getText();
        m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);


        m_btn_back = (TextView) findViewById(R.id.pay_back);
        // Only pay_back gets the listener here, although ButtonClick also accepts iv_back.
        m_btn_back.setOnClickListener(m_BtnClickListener);

        initCar(context);
        initAnim(context);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));// 设置窗口弹出动画
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);// 设置窗口显示位置
        }
        // Width and height are both MATCH_PARENT, so the dialog covers the screen. A dimAmount of
        // 0 leaves the content behind it undarkened.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
    }

    @Override
    public void deInit() {
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }
        stopAnimLoad();
        if (null != anim_pay) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }
        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_layout_wx = null;
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }
        stopAnimLoad();
        if (null != anim_pay) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }
        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_layout_wx = null;
        m_pay_goods_price = null;
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }
        m_pay_loading_tips_wx = null;
        m_AnimLoad = null;
        m_AnimGoods = null;
        m_vendListener = null;
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }
        m_pay_loading_tips_wx = null;
        m_AnimLoad = null;
        m_AnimGoods = null;
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * Uses the Chinese layout when ShopUITypeYZJ reports isZH, otherwise the _us layout.
     */
    int initLayout() {
        if (ShopUITypeYZJ.getInstance().isZH()) {//中文
            return R.layout.app_dialog_pay_yzj;
        } else {
            return R.layout.app_dialog_pay_yzj_us;
        }
    }

    private void initAnim(Context context) {
        //二维码载入动画
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // Each turn takes 1500 ms, a repeat count of -1 repeats forever, and the linear
        // interpolator keeps the speed constant. A start time of -1 is
        // Animation.START_ON_FIRST_FRAME, so timing begins at the first drawn frame.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator lir = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lir);
        // When called from init, anim_pay is still null, so any screen type other than 5 takes the
        // second branch and loads both the myim goods animation and the pay animation.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || null == anim_pay) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        } else {//其它机型
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        }
    }

    /**
     * Runs on every show. It sets which loading and code layouts are visible from the QR display
     * settings, fills in the goods data, and restarts the spinner unless a code was already
     * supplied.
     */
    private void initShow() {

        // A code set through setQrCodeDialogNotShow before show keeps its layout visible.
        if (!m_bhasQrcode)
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        //获取二维码显示类型
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        //固定显示没有二维码
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType)) {
            // For the show type at index 4, both the loading area and the code area are hidden.
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        } else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrCodeShowType)) {
            //固定显示统一式二维码
        } else {
            //单独显示
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                // In single-code mode, both layouts are hidden only for PAY_SYSTEM_TYPE[0] with
                // AliPayOpen; the other combinations leave visibility unchanged.
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        //支付宝支付开启
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    } else {
                        if (TcnShareUseData.getInstance().isWeixinOpen()) {//微信支付开启
                        }
                    }
                }
            } else {
                //显示统一式支付二维码
                if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                } else if (TcnShareUseData.getInstance().isAliPayOpen()) {
                } else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                } else if (TcnShareUseData.getInstance().isJidongOpen()) {
                } else if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                } else {
                    // 没有开启任何二维码支付
                    if (null != m_pay_qrcode_load_layout_wx)
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
            }
        }
        // Any layout hidden here stays hidden while this dialog is shown, because setQrCode only
        // hides the code layout and reveals it on success.
        if (TcnVendIF.getInstance().isNotHasQrCode()) {

        }
        // Goods text and image are filled after visibility is decided and before the spinner
        // starts.
        initData();
        TcnVendIF.getInstance().LoggerInfo(TAG, "initShow " + "m_bhasQrcode: " + m_bhasQrcode);
        // With no code yet, the previous show's image is cleared before the spinner starts.
        // startAnimLoad may still decline to spin, depending on settings.
        if (!m_bhasQrcode) {
            if (m_pay_qrcode_wx != null) {
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            startAnimLoad();
        }
    }

    @Override
    public void setBitmapPay() {

    }

    /**
     * Called from dismiss after the listener is gone. It stops the spinner, closes the trade, and
     * puts the loading layout back in front of an empty code view for the next show. The branches
     * mirror initShow: in single mode with PAY_SYSTEM_TYPE[0] and AliPayOpen, the layouts initShow
     * hid are left as they are.
     */
    private void initDismiss() {
        initDataEmpty();
        stopAnimLoad();
        closeTrade();
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                //统一式支付
                if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            } else {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }

        } else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            TcnShareUseData.getInstance().isAliPayOpen();
        }
        // The failure paths replace this background with the juy image and the tips text with the
        // load-fail text, so both are set back here for the next show to start from the loading look.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        m_pay_loading_tips_wx.setText(m_loadingTipsText);
    }


    /**
     * With no selected coil it returns early, leaving the previous name, price and image in place.
     * The price text comes from getShowPrice applied to the coil's par price.
     */
    private void initData() {
        Coil_info m_GoodsInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == m_GoodsInfo) {
            return;
        }
        String show_price = TcnVendIF.getInstance().getShowPrice(m_GoodsInfo.getPar_price());
        if (!ShopUITypeYZJ.getInstance().isZH()) {
            // Outside Chinese, a size-28 span starts one character past the price, so it covers
            // "quantity" but not the slash. Example: "1.50" has length 4, so "1.50/quantity" is
            // spanned from index 5 to 13.
            SpannableString sp = new SpannableString(show_price + "/quantity");
            sp.setSpan(new AbsoluteSizeSpan(28), show_price.length() + 1, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            m_pay_goods_price.setText(sp);
        } else {
            m_pay_goods_price.setText(show_price);
        }

        //商品名
        m_pay_goods_name.setText("" + m_GoodsInfo.getPar_name());
        setGoodsImage();
    }

    private void initDataEmpty() {
    }


    /**
     * Re-reads the selected coil on its own. A null or empty URL sets the placeholder directly;
     * otherwise displayImage loads the URL, passing the same placeholder resource.
     */
    private void setGoodsImage() {
        Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == coil) return;
        String url = coil.getImg_url();
        if (url == null || "".equals(url)) {
            m_pay_goods_picture.setImageResource(R.mipmap.app_yzj_img_empty);
        } else {
            TcnVendIF.getInstance().displayImage(url, m_pay_goods_picture, R.mipmap.app_yzj_img_empty);
        }
    }

    /**
     * Spins only when isHasQRCodePay is true. In single mode with PAY_SYSTEM_TYPE[0] and
     * AliPayOpen it does not spin, matching initShow hiding both layouts in that case.
     */
    private void startAnimLoad() {
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        //支付宝支付开启,
                    } else {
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
     * Both the animation object and the view are reset, and each step is null-checked so deInit
     * can call this in any order.
     */
    private void stopAnimLoad() {
        if (null != m_AnimLoad) {
            m_AnimLoad.cancel();
        }
        if (null != m_pay_loading_wx)
            m_pay_loading_wx.clearAnimation();
    }


    private class ButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            int id = v.getId();
            // Ends the effective time and removes the countdown before dismiss. dismiss removes
            // the countdown again only if the dialog is still marked showing.
            if (id == R.id.pay_back || id == R.id.iv_back) {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                TcnVendIF.getInstance().reqRemoveTimeCount();
                dismiss();
            }
        }
    }

    protected ButtonClick m_BtnClickListener = new ButtonClick();


    /**
     * A code type of -1 means failure: the path argument carries the text shown as a toast, and
     * setQrCode then switches to the failure look.
     */
    private void setQrCodeUnion(int iQrCodeType, String strFilePath, Bitmap bitmap) {
        if (-1 == iQrCodeType)
            TcnUtilityUI.getToast(m_context, strFilePath);
        setQrCode(iQrCodeType, bitmap);
    }

    private void setQrCodeUnionApp(int iQrCodeType, String strFilePath, Bitmap bitmap) {
        if (-1 == iQrCodeType)
            TcnUtilityUI.getToast(m_context, strFilePath);
        setQrCode(iQrCodeType, bitmap);
    }

    /**
     * With bLocal (single-code mode), the spinner stops, and type 2 loads the coil's pay URL into
     * the code view with juy as the image resource. A missing coil or any other type shows the
     * failure look. Without bLocal, only type 2 with a known coil loads the image, and neither the
     * visibility nor the spinner changes.
     */
    private void setQrCodeEc(boolean bLocal, int iQrCodeType, int icoil) {
        if (bLocal) {
            if (null != m_pay_loading_wx)
                m_pay_loading_wx.clearAnimation();
            if (2 == iQrCodeType) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(icoil);
                if (null != coil_info) {
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }

            } else {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        } else {

            if (2 == iQrCodeType) {
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(icoil);
                if (null != coil_info)
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
            }
        }
    }

    /**
     * 设置二维码, 显示dialog , 多一次判断
     *
     * @param iQrCodeType 二维码状态
     * @param bitmap
     */
    public void setQrCodeDialogNotShow(int iQrCodeType, Bitmap bitmap) {
        TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCodeDialogNotShow status: " + iQrCodeType);
        m_bhasQrcode = true;
        setQrCode(iQrCodeType, bitmap);
    }

    /**
     * 设置二维码
     *
     * @param iQrCodeType 二维码状态
     * @param bitmap
     */
    private void setQrCode(int iQrCodeType, Bitmap bitmap) {

        if (null != m_pay_loading_wx)
            m_pay_loading_wx.clearAnimation();
        if (1 == iQrCodeType) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            if (null != bitmap && !bitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(bitmap);
            } else {
                TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
            }
        } else {
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }


    /**
     * 设置支付倒计时时间
     *
     * @param pay_time
     */
    private void setPayTime(int pay_time) {
        // Only the Chinese UI relabels the back button; other languages keep the layout's text.
        // Example with 30: for SCREEN_INCH[1] the label is the back string plus "(30s)", otherwise
        // the back string, a space and "30".
        if (null == m_context) return;
        if (ShopUITypeYZJ.getInstance().isZH()) {
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + pay_time + "s)");
            } else {//其它机型
                if (5 == TcnVendIF.getInstance().getScreenType()) {
                    m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + pay_time);

                } else {//其它机型
                    m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + pay_time);
                }
            }

        }
    }


    /**
     * Registered in show and unregistered in dismiss.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * 监听事件
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo VendEvent) {
            switch (VendEvent.m_iEventID) {
                case 16:
                case 17:
                // Events 16, 17 and 450 close the dialog, which also closes the trade through
                // initDismiss.
                case 450: {
                    dismiss();
                    break;
                }
                case 34: {// UPDATE_PAY_TIME
                    Log.d(TAG, "UPDATE_PAY_TIME,time=" + VendEvent.m_lParam1);
                    // Event 34 closes the dialog at 0 or below, while event 851 closes it at 1 or
                    // below. So with a value of 1, event 34 shows the count and event 851
                    // dismisses.
                    if (VendEvent.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setPayTime(VendEvent.m_lParam1);
                    }
                    break;
                }
                case 851: {// REQ_TIME_COUNT
                    Log.d(TAG, "REQ_TIME_COUNT,time=" + VendEvent.m_lParam1);
                    if (VendEvent.m_lParam1 <= 1) {
                        dismiss();
                    } else {
                        setPayTime(VendEvent.m_lParam1);
                    }
                    break;
                }
                case 11://微信支付二维码
                    // For the QR events, m_lParam1 is the status given to setQrCode, where 1 means
                    // a code is ready.
                    setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 12://支付宝二维码
                    setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                case 32:
                    // Event 32 passes no bitmap, so status 1 only reveals the code layout and
                    // keeps whatever image it already holds.
                    setQrCode(VendEvent.m_lParam1, null);
                    break;
                case 100:
                    // Event 100 always shows the failure look, whatever its parameters.
                    setQrCode(-1, null);
                    break;
                case 108://二合一二维码
                    setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;

                case 220://统一支付二维码
                    // m_lParam4 is shown as a toast only when the status is -1.
                    setQrCodeUnion(VendEvent.m_lParam1, VendEvent.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;

                case 230://电子钱板
                    // Status 2 takes the URL path, with m_lParam2 as the coil index, and bLocal
                    // follows single-code mode. Every other status uses the getECommerceQRCode
                    // bitmap.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == VendEvent.m_lParam1) {
                            setQrCodeEc(true, VendEvent.m_lParam1, VendEvent.m_lParam2);
                        } else {
                            setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == VendEvent.m_lParam1) {
                            setQrCodeEc(false, VendEvent.m_lParam1, VendEvent.m_lParam2);
                        } else {
                            setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;

                case 570: {//工行
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                }

                case 585: {//nequi平台
                    setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getBitmapNeQui());
                    break;
                }
                case 572: {//众观
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * 倒计时 不能返回
     */
    private SpannableStringBuilder getSpanPayTimeString(int pay_time) {
        // Reuses one builder: the text and spans are cleared, then rebuilt as start tip, space,
        // count, space, end tip, and then the not-back tip. Only the not-back tip gets the small
        // span, size m_iPageSmallFont (20). Callers share the returned builder, so the next call
        // rewrites it.
        if (null == m_stringBuilder)
            m_stringBuilder = new SpannableStringBuilder();
        if (m_textSizeSpan == null)
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(pay_time));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int start = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int end = m_stringBuilder.length();
        //小字
        m_stringBuilder.setSpan(m_textSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return m_stringBuilder;
    }

    //关闭交易
    private void closeTrade() {
        // Passes the refund flag that show set to true, unless other code changed it in the
        // meantime.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    void initCar(Context context) {

    }


    @Override
    public void setBalance() {

    }

    @Override
    public void setButtonBackEnable(boolean enabled) {
        // The null check matters after deInit, which clears m_btn_back.
        if (m_btn_back != null) {
            m_btn_back.setEnabled(enabled);
        }
    }


}
