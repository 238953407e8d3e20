/*
 * Shows the payment screen for the coil currently selected in TcnVendIF: product name, aisle or
 * key number, price, picture, an advert, and up to two QR panels (wx and ali), each with a loading
 * spinner and tip. The screen is driven by show and hide. onHiddenChanged(false) calls
 * refreshShow, which uses TcnShareUseData settings to choose which panels stay visible, fills the
 * product data and starts the animations. Hiding or pausing calls refreshHide, which blanks the
 * fields, stops the spinners, closes the trade and puts the panels back into their loading state.
 * The public setQrCode methods take QR results; each stops its spinner and shows either the bitmap
 * or a failure image with a tip.
 */
package com.tallanor.vending.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

public class FragmentPay2 extends Fragment {
    private static final String TAG = "FragmentPay2";

    /**
     * Pixel size for the AbsoluteSizeSpan that shrinks the trailing tip in getSpanPayTimeString.
     */
    private int m_iPageSmallFont = 20;

    /**
     * This builder and the span below are created on first use and then reused on every call, not
     * rebuilt.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;
    private Button m_btn_back = null;
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private RelativeLayout m_pay_qrcode_load_layout_ali = null;

    private TextView m_pay_goods_name = null;//商品名称
    private Button pay_btn_showshop_car = null;//制/售
    private TextView m_pay_goods_slotno = null;//货道/收银通道

    private TextView m_pay_goods_price1 = null;//商品价格
    private TextView m_pay_goods_price2 = null;//商品价格

    private ImageView m_pay_goods_picture = null;//商品图片
    private TcnImageView pay_advert_image = null;//购买界面广告

    private ImageView m_pay_loading_ali = null;//Loading Ali
    private TcnImageView m_pay_qrcode_wx = null;//weixi
    private TcnImageView m_pay_qrcode_ali = null;//二维码 Ali

    private ImageView m_pay_loading_wx = null;//Loading wx
    private ImageView alilogo1=null;//支付宝logo
    private ImageView alilogo2=null;//支付宝logo小图标
    private ImageView wxlogo2=null;//支付宝logo小图标
    private ImageView jdlogo2=null;//京东logo小图标

    private TextView m_pay_loading_tips_wx = null;
    private TextView m_pay_loading_tips_ali = null;
    /**
     * Original tip texts from the layout, captured in initCreateView so refreshHide can restore
     * them after a failure has replaced them.
     */
    private CharSequence m_pay_loading_tips_wx_text = null;
    private CharSequence m_pay_loading_tips_ali_text = null;
    /**
     * One rotation shared by both spinners, so cancelling it in stopAnimLoad stops both.
     */
    private RotateAnimation m_AnimLoad;
    private Animation m_AnimGoods = null;
    private RotateAnimation mAnim;
    /**
     * Set in onAttach and null before it; initAnim, initDataEmpty and setPayTime all read it.
     */
    private Context m_context = null;

    private Animation m_imgAnimation = null;//广告
    private Animation m_AnimationAli = null;//支付宝
    private Animation m_AnimationWx = null;//微信

    /**
     * A single listener serves both the back and shopping-car buttons and tells them apart by view
     * id.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View m_root = inflater.inflate(R.layout.app_fragment_pay_type2, container, false);
        TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentPay2 onCreateView()");
        initCreateView(m_root);
        return m_root;
    }

    @Override
    public void onResume() {
        // onResume only logs; the screen content is filled in onHiddenChanged, not here.
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentPay2 onResume() isHidden: " + isHidden());
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.m_context = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentPay2 onPause()");
        // Leaving the screen by pause runs the same teardown as hiding, so the trade is closed
        // either way.
        refreshHide();
    }

    @Override
    public void onDestroyView() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentPay2 onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentPay2 onHiddenChanged() hidden： " + hidden);
        // hidden=true tears the screen down and hidden=false rebuilds it, so show and hide must be
        // used on this fragment for refreshShow to run.
        if (hidden){
            refreshHide();
        }else {
            refreshShow();
        }
        super.onHiddenChanged(hidden);
    }

    public void initCreateView(View paramView){
        m_pay_goods_picture = (ImageView)paramView.findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = (TextView)paramView.findViewById(R.id.pay_goods_name);
        pay_btn_showshop_car = (Button)paramView.findViewById(R.id.pay_btn_showshop_car);
        pay_btn_showshop_car.setOnClickListener(m_BtnClickListener);
        m_pay_goods_slotno = (TextView)paramView.findViewById(R.id.pay_goods_slotno);
        m_pay_goods_price1 = (TextView)paramView.findViewById(R.id.pay_goods_price1);
        m_pay_goods_price2 = (TextView)paramView.findViewById(R.id.pay_goods_price2);

        m_pay_loading_wx = (ImageView)paramView.findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx = (RelativeLayout)paramView.findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_wx = (TcnImageView)paramView.findViewById(R.id.pay_qrcode_wx);
        m_pay_loading_tips_wx = (TextView)paramView.findViewById(R.id.pay_loading_tips_wx);
        // Read before any failure path can overwrite the tip, so this is the layout's own text.
        m_pay_loading_tips_wx_text = m_pay_loading_tips_wx.getText();

        m_pay_loading_ali = (ImageView)paramView.findViewById(R.id.pay_loading_ali);
        m_pay_qrcode_load_layout_ali = (RelativeLayout)paramView.findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_ali = (TcnImageView)paramView.findViewById(R.id.pay_qrcode_ali);
        m_pay_loading_tips_ali = (TextView)paramView.findViewById(R.id.pay_loading_tips_ali);
        m_pay_loading_tips_ali_text = m_pay_loading_tips_ali.getText();

        pay_advert_image = (TcnImageView) paramView.findViewById(R.id.pay_advert_image);

        alilogo1 = (ImageView) paramView.findViewById(R.id.alilogo1);
        wxlogo2 = (ImageView) paramView.findViewById(R.id.wxlogo2);
        alilogo2 = (ImageView) paramView.findViewById(R.id.alilogo2);
        jdlogo2 = (ImageView) paramView.findViewById(R.id.jdlogo2);

        m_btn_back = (Button)paramView.findViewById(R.id.pay_back);
        m_btn_back.setOnClickListener(m_BtnClickListener);
        // Runs last because it loads an animation with m_context, which onAttach has already set
        // by the time views are created.
        initAnim();
    }

    private void initAnim(){
        // 顺时针旋转360度
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Pivots at 0.5 of the view's own width and height make it spin about its centre; one full
        // turn takes 1500 ms.
        m_AnimLoad.setDuration(1500);// 设置动画持续时间
        m_AnimLoad.setRepeatCount(Animation.INFINITE);// 设置重复次数
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        // Timing starts on the first drawn frame, not when the animation object is created.
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the speed constant, so the turn shows no pause where each
        // cycle restarts.
        m_AnimLoad.setInterpolator(lin);

        //图片
        m_AnimGoods = AnimationUtils.loadAnimation(m_context, R.anim.ui_base_in_translate_top);
    }

    /**
     * 显示
     */
    public void refreshShow(){
        // The branches below only hide panels or change logos; refreshHide is what makes the
        // panels visible again.
        String eagleQrType = TcnShareUseData.getInstance().getQrCodeShowType();
        TcnShareUseData.getInstance().getPayTips().length();
        // The first matching branch wins. For example, a show type equal to QRCODE_SHOW_TYPE[4]
        // hides the ali panel whatever payment types are open, and the later checks are skipped.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(eagleQrType)){
            //当前只有一个二维码，直接显示中间效果
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
        }else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(eagleQrType)){
            if (null != alilogo1){
                alilogo1.setVisibility(View.VISIBLE);//支付宝大LOGO图标
            }
            if (null != alilogo2){
                alilogo2.setVisibility(View.INVISIBLE);//支付宝小图标
            }
            if (null != wxlogo2){
                wxlogo2.setBackground(null);
                // The background is cleared so that only the unionpay image shows in the wx
                // small-logo slot.
                wxlogo2.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo2.setVisibility(View.VISIBLE);//微信小图标位置改为显示银联图标
            }
            if (null != jdlogo2){
                jdlogo2.setVisibility(View.INVISIBLE);//京东小图标
            }
        }else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(eagleQrType)){
            if (null != alilogo1){
                alilogo1.setVisibility(View.VISIBLE);//支付宝大LOGO图标
            }
            if (null != alilogo2){
                alilogo2.setVisibility(View.INVISIBLE);//支付宝小图标
            }
            if (null != wxlogo2){
                wxlogo2.setBackground(null);
                wxlogo2.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo2.setVisibility(View.VISIBLE);//微信小图标位置改为显示银联图标
            }
            if (null != jdlogo2){
                jdlogo2.setVisibility(View.INVISIBLE);//京东小图标
            }
        }else if (TcnShareUseData.getInstance().isShowSingleQRCode()){//使用合并
            // In single-QR mode only one panel stays. With PAY_SYSTEM_TYPE[0] and ali open, wx is
            // hidden; in every other case ali is hidden, including when neither ali nor wx is
            // open.
            if (TcnShareUseData.getInstance().getPaySystemType().equals((TcnConstant.PAY_SYSTEM_TYPE[0]))){
                if (TcnShareUseData.getInstance().isAliPayOpen()){
                    //只支付宝
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                    //只微信
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }else {
                    // With neither ali nor wx open, the wx panel still stays up.
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
            }else {
                //其他系统类型，隐藏支付宝二维码
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            }
        }else if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
            // Reached only when none of ali, wx, jd or union QR is open, and then both panels are
            // hidden.
            if (null != m_pay_qrcode_load_layout_wx){
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            }
            if (null != m_pay_qrcode_load_layout_ali){
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            }
        }

        // Data goes in first, then the spinner starts, then the picture entry animation plays,
        // which also makes the picture visible.
        initData();
        startAnimLoad();
        startAnimGoods();
    }

    private void refreshHide(){

        // Order: blank the fields, stop the spinners, close the trade, then reset the panels for
        // the next showing.
        initDataEmpty();

        stopAnimLoad();

        // Runs on every hide or pause, with the refund flag taken from UICommon.
        closeTrade();

        // Panel restoration follows the same rule refreshShow uses for single-QR mode: with
        // PAY_SYSTEM_TYPE[0] and ali open, the ali panel is shown again; otherwise the wx panel
        // is.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()){//使用合并
            if (TcnShareUseData.getInstance().getPaySystemType().equals((TcnConstant.PAY_SYSTEM_TYPE[0]))){
                if (TcnShareUseData.getInstance().isAliPayOpen()){
                    //只支付宝
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_qrcode_ali.setImageBitmap(null);

                }else {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            }else {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
        }else {
            //微信支付二维码显示隐藏
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                // Outside single-QR mode, each open type gets its panel and spinner shown again
                // and its old QR image cleared.
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }

            //支付宝支付二维码显示隐藏
            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_qrcode_ali.setImageBitmap(null);
            }
        }

        // The failure paths replace the spinner backgrounds with R.mipmap.juy and set the load-fail
        // tips, and this puts the loading images and tips back.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        m_pay_loading_tips_wx.setText(m_pay_loading_tips_wx_text);
        m_pay_loading_tips_ali.setText(m_pay_loading_tips_ali_text);
        // Ends with the placeholder picture, so the next product does not briefly show the
        // previous image.
        m_pay_goods_picture.setImageResource(R.mipmap.empty);
    }

    /**
     * Puts back the bare labels without values and strips any countdown from the back button text.
     */
    private void initDataEmpty(){
        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
        m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        m_pay_goods_price1.setText(m_context.getString(R.string.ui_base_ui_price));
        m_pay_goods_price2.setText(m_context.getString(R.string.ui_base_ui_price));
        m_btn_back.setText(R.string.ui_base_back);
        setGoodsImage();
    }

    private void initData(){
        // Old QR images are cleared before anything else, so a code from an earlier sale never
        // shows while the new one loads.
        if (null != m_pay_qrcode_wx){
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        if (null != m_pay_qrcode_ali){
            m_pay_qrcode_ali.setImageBitmap(null);
        }

        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        // With no selected coil, it returns early: the labels keep the empty text from
        // initDataEmpty and the spinners still start.
        if (coilInfo == null){
            return;
        }

        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name)+ coilInfo.getPar_name());
        // A positive key number takes priority. For example, keyNum 0 with coil id 12 shows the
        // aisle label followed by 12.
        if (coilInfo.getKeyNum() >0){
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum)+coilInfo.getKeyNum());
        }else {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle)+ coilInfo.getCoil_id());
        }

        // When getScreenType returns 5, both price fields use TcnVendIF's getShowPrice formatting
        // with no label; otherwise each shows the price label followed by the raw price.
        if (5 == TcnVendIF.getInstance().getScreenType()){
            m_pay_goods_price1.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coilInfo.getPar_price())));
            m_pay_goods_price2.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coilInfo.getPar_price())));
        }else{
            m_pay_goods_price1.setText(m_context.getString(R.string.ui_base_ui_price)+ coilInfo.getPar_price());
            m_pay_goods_price2.setText(m_context.getString(R.string.ui_base_ui_price)+ coilInfo.getPar_price());
        }

        setGoodsImage();

        if (TcnShareUseData.getInstance().isShowSingleQRCode()){
        }else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
            }
        }
    }

    //来自单例的缓存中重新赋值
    public void setBitmapPay(){
        if (null != pay_advert_image){
            if (TcnVendIF.getInstance().isHasPayAdvert()){
                pay_advert_image.setVisibility(View.VISIBLE);
                // A null cached bitmap leaves whatever image the view already shows, while the
                // view is still made visible.
                if (TcnVendIF.getInstance().getPayBitmap() != null) {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }
            }else {
                // INVISIBLE rather than GONE keeps the advert's space in the layout.
                pay_advert_image.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 设置商品图片
    private void setGoodsImage() {
        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coilInfo == null){
            return;
        }

        String imgURL = coilInfo.getImg_url();
        if (imgURL == null || "".equals(imgURL)) {
            // A null or empty URL shows the placeholder directly, with no load attempt.
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
            return;
        }

        // 按网络图片处理
        TcnVendIF.getInstance().displayImage(imgURL, m_pay_goods_picture, R.mipmap.empty);
    }

    /**
     * The picture is made visible just before the entry animation plays; if either is null,
     * nothing happens.
     */
    private void startAnimGoods(){
        if (null != m_pay_goods_picture){
            if (null != m_AnimGoods){
                m_pay_goods_picture.setVisibility(View.VISIBLE);
                m_pay_goods_picture.startAnimation(m_AnimGoods);
            }
        }
    }

    /**
     * Cancels the entry animation and also removes any click listener from the picture.
     */
    private void stopAnimGoods(){
        if (null != m_AnimGoods){
            m_AnimGoods.cancel();
        }
        if (null != m_pay_goods_picture){
            m_pay_goods_picture.setOnClickListener(null);
            m_pay_goods_picture.clearAnimation();
        }
    }

    private void startAnimLoad() {
        // The spinner runs only while a QR payment is in progress. In single-QR mode it runs on
        // the ali spinner when the pay system type is PAY_SYSTEM_TYPE[0] and ali is open, else on
        // the wx spinner.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()){
            //设置是否在下载二维码
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                // 加载二维码中
                if (TcnShareUseData.getInstance().getPaySystemType().equals((TcnConstant.PAY_SYSTEM_TYPE[0])) && TcnShareUseData.getInstance().isAliPayOpen()) {
                    //只支付宝
                    if (null != m_pay_loading_ali) {
                        m_pay_loading_ali.startAnimation(m_AnimLoad);
                    }
                }else{
                    if (null != m_pay_loading_wx) {
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                }
            }
        }else{
            //设置是否在下载二维码
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                // 加载二维码中
                if (null != m_pay_loading_wx) {
                    // Outside single-QR mode both spinners share m_AnimLoad and turn in step,
                    // whether or not their panels are visible.
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }

                if (null != m_pay_loading_ali) {
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }
            }
        }
    }

    private void stopAnimLoad() {
        // The shared animation is cancelled first, then detached from each spinner view.
        if (null != m_AnimLoad) {
            m_AnimLoad.cancel();
        }

        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }

        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.clearAnimation();
        }
    }

    /**
     * 设置银联二维码
     * */
    private void setQrCodeUnion(int payType,String bankStr, Bitmap bitmap){
        if (-1 == payType){
            TcnUtilityUI.getToast(m_context, bankStr);
        }

        if (TcnShareUseData.getInstance().isShowSingleQRCode()){
            // payType is passed on unchanged, so -1 also puts the panel into its failure state,
            // because only 1 counts as success there.
            setQrCodeWeixin(payType,bitmap);
        }else{
            setQrCodeAli(payType,bitmap);
        }
    }

    /**
     * 设置银联二维码（显示在支付宝位置）
     * */
    private void setQrCodeUnionApp(int payType,String bankStr, Bitmap bitmap){
        if (-1 == payType) {
            TcnUtilityUI.getToast(m_context, bankStr);
        }
        setQrCodeAli(payType,bitmap);
    }

    /***
     * 按货道的二维码地址设置二维码
     * */
    private void setQrCodeEc(boolean isWeixin, int payType, int iAisleNo) {
        if (isWeixin){
            if (null != m_pay_loading_wx) {
                m_pay_loading_wx.clearAnimation();
            }
            if (2 == payType) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.GONE);
                // Looks up the coil by the aisle number it is given, not the selected coil, and
                // loads that coil's QR pay URL, with R.mipmap.juy as the fallback image.
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iAisleNo);
                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {
                    // If no coil exists for that aisle, the spinner view comes back with the
                    // failure image and tip.
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }else{
            if (null != m_pay_loading_ali) {
                m_pay_loading_ali.clearAnimation();
            }

            if (2 == payType) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_loading_ali.setVisibility(View.GONE);

                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iAisleNo);
                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * 设置微信二维码
     * @param payType 1为成功，其他为失败
     * */
    public void setQrCodeWeixin(int payType, Bitmap bitmap){
        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin status: " + payType + " bitmap: " + bitmap);

        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }

        if (1 == payType){
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.GONE);
            // A null or recycled bitmap is skipped, so the QR view stays empty, as initData and
            // refreshHide left it.
            if (bitmap != null && !bitmap.isRecycled()){
                m_pay_qrcode_wx.setImageBitmap(bitmap);
            }
        }else{
            // On failure the loading layout stays visible and the spinner view is reused to show
            // R.mipmap.juy and the load-fail tip; refreshHide undoes this.
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 设置支付宝二维码
     * @param payType 1为成功，其他为失败
     * */
    public void setQrCodeAli(int payType,Bitmap bitmap){
        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.clearAnimation();
        }

        if (1 == payType){
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.GONE);
            if (null != bitmap && !bitmap.isRecycled()){
                m_pay_qrcode_ali.setImageBitmap(bitmap);
            }
        }else{
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 在返回按钮上显示支付倒计时
     * */
    public void setPayTime(int curPayOutSeconds){
        if (m_context == null) {
            return;
        }

        m_btn_back.setText(m_context.getString(R.string.ui_base_back)+" "+curPayOutSeconds);
    }

    /**
     * 构建SpannableString字符串
     * */
    private SpannableStringBuilder getSpanPayTimeString(int curPayOutSeconds) {
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }

        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }

        // Both text and spans are cleared because the builder is reused; otherwise text and spans
        // from the last call would remain.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(curPayOutSeconds));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int iLenFirst = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int iLenNotToast = m_stringBuilder.length();
        m_stringBuilder.setSpan(m_textSizeSpan, iLenFirst, iLenNotToast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Returns the shared builder, so a result kept from an earlier call changes on the next
        // call.
        return m_stringBuilder;
    }

    /***
     * 关闭交易
     */
    private void closeTrade() {
        // Asks TcnVendIF to close the trade, passing whether UICommon currently allows a refund.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /***
     * 设置返回按钮状态
     * @param bEnable true为激活状态
     *
     */
    public void setButtonBackEnable(boolean bEnable) {
        // Null-safe so it can be called before onCreateView has bound the button.
        if (null != m_btn_back) {
            m_btn_back.setEnabled(bEnable);
        }
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.pay_back) {
                // Back does not leave the screen itself; it asks TcnVendIF to end the effective
                // time.
                TcnVendIF.getInstance().reqEndEffectiveTime();//发送关闭交易
            } else if (id == R.id.pay_btn_showshop_car) {//显示购物车
                // Sends message code 701 to the UI, with every other argument -1 or null.
                TcnVendIF.getInstance().sendMsgToUI(701, -1, -1, -1L,null,null,null,null,null);
            }
        }
    }

}
