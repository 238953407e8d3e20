/*
 * Shows a payment dialog for the selected product where the buyer picks face payment, which opens
 * a DialogPayWx, or a scan-code panel that shows a QR image. show() registers a vend-event
 * listener, fills in the product details, starts a loading spinner and starts a 60-second back
 * countdown driven by the Handler. Vend events then hand QR bitmaps, QR URLs or failures to
 * setQrCode and setQrCodeEc, or close the dialog. dismiss() undoes all of this once, guarded by
 * the pay-showing flag in UICommon: it stops the countdown and spinner, unregisters the listener,
 * closes the trade and restores the QR area.
 */
package com.tallanor.vending.shopping.uiwxfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.facePay.DialogPayWx;

public class DialogPayWXFaces extends DialogBase implements View.OnClickListener {
    /**
     * Log tag passed to the TcnVendIF and TcnLog logging calls in this class.
     */
    private static final String TAG = "DialogPay9s10Inch";
    private Animation m_AnimGoods = null;
    private Context m_context = null;

    private Button pay_back; // 返回按钮

    private TcnImageView goods_pay_scan_code; // 二维码

    private TextView goods_content_text; // 商品简介
    private ImageView goods_image; // 商品图片
    private TextView pay_goods_name; // 商品名字
    private TextView pay_goods_price; // 商品价格
    private TextView pay_price; // 应付金额

    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private ImageView m_pay_loading_wx = null;
    private TextView m_pay_loading_tips_wx = null;

    private RotateAnimation m_AnimLoad;

    /**
     * Message code for the back-button countdown; dismiss removes every pending message with this
     * code.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020; // 支付页面返回倒计时
    /**
     * Face-payment dialog opened from onClick; each click replaces it with a new instance, and
     * dismiss closes only the latest one.
     */
    private DialogPayWx m_DialogPay;

    private int m_iPageSmallFont = 20;// 小号字体大小
    /**
     * Decides whether initShow clears the QR image and starts the spinner; dismiss resets it to
     * false.
     */
    private boolean m_bhasQrcode = false;
    private int m_showType = 1;

    private Animation anim_pay;
    private ConstraintLayout alipay_select_layout;
    private ConstraintLayout scan_select_layout;
    private ImageView alipay_pay_face_image;
    private TextView alipay_pay_face_text;
    private TextView change_face_pay;
    private ConstraintLayout scan_code_pay;
    private ImageView scan_pay_image;
    private ImageView scan_pay_alipay_image;
    private ImageView scan_pay_weixin_image;

    /**
     * Applies the dialog style and builds the views and window through init, which the rest of the
     * class relies on.
     */
    public DialogPayWXFaces(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    /**
     * Only passes the theme on; view binding and window setup happen in init, which this
     * constructor does not call.
     */
    public DialogPayWXFaces(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 按钮倒计时
     */
    public void countDownBtnBack() {
        // Restarts the count at 60, and the first message is handled right away, so the button
        // first shows 59 and the dialog closes after about 59 further one-second ticks.
        timeScond_T = 60;
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }

    /**
     * 按钮倒计时
     */
    public int timeScond_T = 60;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * dialog, and every tick and UI update happens there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_BTN_BACK) { // 按钮倒计时
                // Decrements before the check. For example, with 1 left, the tick drops it to 0
                // and dismisses instead of showing "0".
                timeScond_T--;
                if (timeScond_T <= 0) {
                    DialogPayWXFaces.this.dismiss();
                } else {
                    setPayTime(timeScond_T);
                }

                // Reschedules only while the dialog is visible, so the dismiss on the final tick
                // or from elsewhere ends the loop without an extra removeMessages call.
                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    /**
     * Handles the back button only: it ends the effective time, removes the service time count and
     * closes the dialog.
     */
    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pay_back) {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                // 返回按钮
                TcnVendIF.getInstance().reqRemoveTimeCount();
                // dismiss also asks TcnVendIF to remove the time count, so that request is sent
                // twice on this path.
                DialogPayWXFaces.this.dismiss();
            }
        }
    }

    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;

    private SpannableStringBuilder getSpanPayTimeString(int iTime) {
        if (null == m_stringBuilder) m_stringBuilder = new SpannableStringBuilder();
        if (null == m_textSizeSpan) m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(iTime));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int iStart = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int iEnd = m_stringBuilder.length();
        m_stringBuilder.setSpan(m_textSizeSpan, iStart, iEnd, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return m_stringBuilder;
    }

    /**
     * 设置倒计时显示
     */
    private void setPayTime(int time) {
        // Logs are numbered 1 to 4 so the log shows which branch set the label.
        TcnVendIF.getInstance().LoggerDebug("setPayTime", "time1==" + time);
        // Returns early without a context, because the label text comes from string resources.
        if (m_context == null) {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time2==" + time);
            return;
        }
        /**9.0机型 特殊显示**/
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            pay_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
            return;
        }

        // Both branches produce the same label text, for example "Back 42"; only the debug log
        // differs.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time3==" + time);
            pay_back.setText(m_context.getString(R.string.ui_base_back) + (" ") + time);
        } else {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time4==" + time);
            pay_back.setText(m_context.getString(R.string.ui_base_back) + (" ") + time);
        }
    }

    @Override
    public void show() {
        // super.show() runs first so that isShowing() is already true when the first countdown
        // message checks it to reschedule.
        super.show();

        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // Registered on every show and unregistered in dismiss, so QR and close events reach this
        // dialog only while it is open.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        initShow();

        countDownBtnBack();
        // dismiss skips its cleanup unless this flag is set, and closeTrade reads the refund flag
        // set on the next line.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown before anything else, so a queued tick cannot update the label or
        // call dismiss again.
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

        // dismiss can be reached several times (countdown end, back button, close events); this
        // flag makes the cleanup below run once per show.
        if (!UICommon.getInstance().isPayShowing()) {
            return; // 是否显示
        }

        m_bhasQrcode = false;
        UICommon.getInstance().setPayShow(false);
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        initDismiss();

        TcnVendIF.getInstance().reqRemoveTimeCount(); // 结束服务计时器

        // Also closes the face-payment dialog if one was opened from this dialog.
        if (null != m_DialogPay) m_DialogPay.dismiss();

    }


    /**
     * Decides whether the QR loading area stays visible for the configured QR display type and
     * payment channels, fills the product panel, and resets the view to the two payment choices.
     */
    private void initShow() {
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        /** 混合**/
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType)) {     //隐藏二维码
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        }else if (!TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrCodeShowType)) {
            // In single-QR mode the area is hidden only when the pay system type is
            // PAY_SYSTEM_TYPE[0] and Alipay is open; startAnimLoad and initDismiss use the same
            // test.
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                }
            } else {
                // 多个二维码显示
                if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
                        && !TcnShareUseData.getInstance().isJidongOpen()
                        && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                    // 隐藏多个二维码支付
                    if (null != m_pay_qrcode_load_layout_wx) m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
            }
        }
        initBottomData();
        TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: " + m_bhasQrcode);
        // Clears any bitmap left from an earlier show and starts the spinner while the QR code is
        // awaited.
        if (!m_bhasQrcode) {
            if (null != goods_pay_scan_code) goods_pay_scan_code.setImageBitmap(null);
            startAnimLoad();
        }
        // Each show starts on the choice between face payment and scan payment; onClick swaps to
        // the scan panel.
        alipay_select_layout.setVisibility(View.VISIBLE);
        scan_select_layout.setVisibility(View.VISIBLE);
        scan_code_pay.setVisibility(View.GONE);
    }

    /**
     * Passed to registerListener in show and unregisterListener in dismiss; deInit sets it to
     * null.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Routes vend events by event ID: QR-ready events pass m_lParam1 as the result code to
     * setQrCode together with the matching bitmap from TcnVendIF, and the close events dismiss the
     * dialog.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            TcnLog.getInstance().LoggerDebug("ComponentApp", TAG, "-----m_vendListener---",
                    " cEventInfo  m_iEventID " + cEventInfo.m_iEventID + " cEventInfo.m_lParam1 " + cEventInfo.m_lParam1);

            switch (cEventInfo.m_iEventID) {
                case 12:// 支付宝二维码
                    setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                case 11:// 微信二维码

                    setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 230:// 电商二维码
                    // Both display modes send the same events here; only the singleFlag passed to
                    // setQrCodeEc differs. A result of 2 means a per-slot QR URL, with m_lParam2
                    // as the slot number; any other result goes through setQrCode with the
                    // e-commerce bitmap.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(true, cEventInfo.m_lParam1, cEventInfo.m_lParam2);

                        } else {
                            setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(false, cEventInfo.m_lParam1, cEventInfo.m_lParam2);

                        } else {
                            setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;
                case 572:// 中国银联二维码
                    // The single and multiple QR branches make the same call.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;
                case 570:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                case 32:
                    // Passes the result with no bitmap, so a result of 1 only hides the loading
                    // area and logs, while any other result shows the failure image.
                    setQrCode(cEventInfo.m_lParam1, null);
                    break;
                case 100:
                    // Forces the failure display, since -1 is never the success code 1.
                    setQrCode(-1, null);
                    break;
                case 108:// 二合一二维码
                    setQrCode(cEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                case 220:// 银联二维码

                    // m_lParam4 carries the message that setQrCodeUnion toasts when the result is
                    // -1.
                    setQrCodeUnion(cEventInfo.m_lParam1, cEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;
                case 34:// 刷新支付时间
                    // Logged only; the on-screen countdown comes from the Handler, not from these
                    // events.
                    Log.d(TAG, "UPDATE_PAY_TIME,time=" + cEventInfo.m_lParam1);
                    break;
                case 851:// 时间计时
                    Log.d(TAG, "REQ_TIME_COUNT,time=" + cEventInfo.m_lParam1);

                    break;
                case 16:
                case 17:
                case 450:
                    // These three events close the dialog through the same guarded dismiss path as
                    // the back button.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 银联二维码
     */
    private void setQrCodeUnion(int iErrCode, String sMsg, Bitmap bmpUnionCode) {
        // Only the result -1 produces a toast; every other result is still shown through
        // setQrCode.
        if (-1 == iErrCode) {
            TcnUtilityUI.getToast(m_context, sMsg);
        }
        setQrCode(iErrCode, bmpUnionCode);
    }

    /**
     * Loads the QR image for a slot from its coil's getQrPayUrl. With singleFlag the spinner is
     * stopped and a failure is shown when the result is not 2 or the slot has no coil info;
     * without it, a missing slot or another result changes nothing.
     */
    private void setQrCodeEc(boolean singleFlag, int iErrCode, int slotNo) {
        if (singleFlag) {

            if (null != m_pay_loading_wx) {
                m_pay_loading_wx.clearAnimation();
            }
            if (2 == iErrCode) {
                // Hides the loading area before the image is fetched; displayImage falls back to
                // the R.mipmap.juy resource if the URL fails to load.
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                Coil_info coil_info_temp = TcnVendIF.getInstance().getCoilInfo(slotNo);
                if (coil_info_temp != null) {
                    TcnVendIF.getInstance().displayImage(coil_info_temp.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
                } else {
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);      // 加载失败
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);      // 加载失败
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        } else {
            if (2 == iErrCode) {
                Coil_info coil_info_temp = TcnVendIF.getInstance().getCoilInfo(slotNo);
                if (coil_info_temp != null) {
                    TcnVendIF.getInstance().displayImage(coil_info_temp.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
                }
            }
        }
    }

    /**
     * @param iErrCode 1 成功，其他为加载失败
     */
    private void setQrCode(int iErrCode, Bitmap bmpPayCode) {
        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }
        if (1 == iErrCode) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

            // A null or recycled bitmap is only logged, so the QR view stays empty while the
            // loading area is already hidden.
            if (null != bmpPayCode && !bmpPayCode.isRecycled()) {
                goods_pay_scan_code.setImageBitmap(bmpPayCode);
            } else {
                TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
            }

        } else {

            // initDismiss puts the spinner drawable back, so the failure image lasts only until
            // the dialog closes.
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);      // 加载失败
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * Starts the spinner only in the cases where initShow leaves the loading area visible and a QR
     * payment channel exists; without a channel, nothing spins.
     */
    private void startAnimLoad() {
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {        //是否有扫码支付通道
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                        if (null != m_pay_loading_wx) {
                            m_pay_loading_wx.startAnimation(m_AnimLoad);        //加载动画
                        }
                    }
                } else {
                    if (null != m_pay_loading_wx) {
                        m_pay_loading_wx.startAnimation(m_AnimLoad);        //加载动画
                    }
                }
            }
        } else {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (null != m_pay_loading_wx) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);        //加载动画
                }
            }
        }

    }

    /**
     * Closes the trade with the refund flag that show sets to true.
     */
    private void closeTrade() {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * Called once per dismiss: stops the spinner and closes the trade, then makes the loading area
     * visible and clears the QR image under the same channel rules initShow used to hide it.
     */
    private void initDismiss() {
        stopAnimLoad();
        closeTrade();
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (!TcnShareUseData.getInstance().isAliPayOpen()) {

                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    goods_pay_scan_code.setImageBitmap(null);
                }
            } else {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                goods_pay_scan_code.setImageBitmap(null);
            }
        } else {
            // In multiple-QR mode the area is restored only when at least one of the four QR
            // channels is open, mirroring the hide test in initShow.
            if (TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen()
                    || TcnShareUseData.getInstance().isJidongOpen()
                    || TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                goods_pay_scan_code.setImageBitmap(null);
            }
        }

        // Puts back the loading drawable that setQrCode replaces on failure, so the next show
        // starts with the spinner image.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
    }

    private void stopAnimLoad() {
        if (null != m_AnimLoad) {
            // Cancelling the animation object and clearing it from the view are both done so the
            // rotation stops and the view no longer holds it.
            m_AnimLoad.cancel();
        }
        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }
    }

    private void initBottomData() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "initBottomData()");

        // Uses the coil currently selected in TcnVendIF; when there is none or its id is 0 or
        // less, the product views keep whatever they showed before.
        Coil_info coil_info_temp = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null != coil_info_temp && coil_info_temp.getCoil_id() > 0) {
            // 图片路径, 图片, 加载失败
            TcnVendIF.getInstance().displayImage(coil_info_temp.getImg_url(), goods_image, R.mipmap.empty);
            pay_goods_name.setText(coil_info_temp.getPar_name());
            // The same par_price is formatted by getShowPrice for both the item price and the
            // amount to pay.
            pay_goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coil_info_temp.getPar_price())));
            pay_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coil_info_temp.getPar_price())));
            // The description line is hidden when the product has no content, so an empty text
            // view does not take space.
            if (!TextUtils.isEmpty(coil_info_temp.getContent())) {
                goods_content_text.setVisibility(View.VISIBLE);
                goods_content_text.setText(coil_info_temp.getContent());
            } else {
                goods_content_text.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The first two groups of IDs do the same thing: open a new face-payment dialog on top of
        // this one.
        if (id == R.id.alipay_select_layout || id == R.id.change_face_pay) {
            m_DialogPay = new DialogPayWx(m_context);
            m_DialogPay.show();
        }else if (id == R.id.alipay_pay_face_image || id == R.id.alipay_pay_face_text) {
            m_DialogPay = new DialogPayWx(m_context);
            m_DialogPay.show();
        }else if (id == R.id.scan_pay_image || id == R.id.scan_pay_text || id == R.id.scan_select_layout || id == R.id.scan_pay_alipay_image || id == R.id.scan_pay_weixin_image) {
            alipay_select_layout.setVisibility(View.GONE);
            scan_select_layout.setVisibility(View.GONE);
            scan_code_pay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before show(): it inflates the layout, binds every view used elsewhere, attaches
     * click listeners and sizes the window for the screen type.
     */
    private void init(Context context) {
        m_context = context;

        setContentView(View.inflate(context, R.layout.app_dialog_pay_type_select_refrigerator, null));

        goods_content_text = (TextView) this.findViewById(R.id.goods_content_text);
        pay_goods_name = (TextView) this.findViewById(R.id.pay_goods_name);
        pay_goods_price = (TextView) this.findViewById(R.id.pay_goods_price);
        alipay_pay_face_text = (TextView) this.findViewById(R.id.alipay_pay_face_text);
        change_face_pay = this.findViewById(R.id.change_face_pay);
        pay_price = this.findViewById(R.id.pay_price);
        goods_image = (ImageView) this.findViewById(R.id.goods_image);

        alipay_pay_face_image = (ImageView) this.findViewById(R.id.alipay_pay_face_image);
        scan_pay_image = (ImageView) this.findViewById(R.id.scan_pay_image);
        scan_pay_alipay_image = (ImageView) this.findViewById(R.id.scan_pay_alipay_image);
        scan_pay_weixin_image = (ImageView) this.findViewById(R.id.scan_pay_weixin_image);
        goods_pay_scan_code = (TcnImageView) this.findViewById(R.id.goods_pay_scan_code);
        m_pay_qrcode_load_layout_wx = (RelativeLayout) this.findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_loading_wx = (ImageView) this.findViewById(R.id.pay_loading_wx);
        m_pay_loading_tips_wx = (TextView) this.findViewById(R.id.pay_loading_tips_wx);
        alipay_select_layout = this.findViewById(R.id.alipay_select_layout);
        scan_select_layout = this.findViewById(R.id.scan_select_layout);
        scan_code_pay = this.findViewById(R.id.scan_code_pay);

        pay_back = (Button) this.findViewById(R.id.pay_back);
        change_face_pay.setOnClickListener(this);
        alipay_select_layout.setOnClickListener(this);
        alipay_pay_face_image.setOnClickListener(this);
        alipay_pay_face_text.setOnClickListener(this);
        scan_select_layout.setOnClickListener(this);
        scan_pay_image.setOnClickListener(this);
        scan_pay_alipay_image.setOnClickListener(this);
        scan_pay_weixin_image.setOnClickListener(this);

        // The back button has its own listener, so it is handled by ButtonClick and not by
        // onClick.
        pay_back.setOnClickListener(m_BtnClickListener);

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
            } catch (Exception e) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }
        // Builds the spinner rotation that startAnimLoad and stopAnimLoad use.
        initAnim(context);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // When adverts sit at the bottom of the screen, the dialog is placed at the top; a few
        // screen types below force bottom gravity anyway.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        // Sizes are in pixels and are chosen by the screen type reported by TcnVendIF; widths stay
        // full-screen except for types 8 and 10, which also set a fixed width and x offset.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
        // For example, screen type 1 in full-screen mode gets height 1290, y offset 35 and small
        // font 16; without full screen it gets height 858.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 1397;
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 980;
            lp.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1290;
            } else {
                lp.height = 858;
            }
            lp.y = 35;
            m_iPageSmallFont = 16;
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {// s768

            // Both branches set the same height of 998.
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 998;
            } else {
                lp.height = 998;
            }

            TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
            m_iPageSmallFont = 16;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 840;
            // Overrides the top gravity chosen from the advert setting.
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 628;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 604;
            lp.x = 420;
            lp.height = 560;
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750; // 以像素为单位,宽度
            lp.x = 430; // 新位置X坐标
            lp.height = 750; // 高度
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 952;
            lp.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {

            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1600;
            } else {
                lp.height = 1010;
            }

            lp.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 660;
            lp.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {

            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1220;
            } else {
                lp.height = 815;
            }

            lp.y = 30;
            m_iPageSmallFont = 14;
        }
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    @Override
    public void deInit() {
        if (null != pay_back) {
            pay_back.setOnClickListener(null);
            pay_back = null;
        }

        stopAnimLoad();
        if (null != anim_pay) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }

        m_pay_qrcode_load_layout_wx = null;
        m_pay_loading_tips_wx = null;
        m_pay_loading_tips_wx = null;

        // Clears the bitmap before dropping the view so the QR image is no longer referenced by
        // it.
        if (null != goods_pay_scan_code) {
            goods_pay_scan_code.setImageBitmap(null);
            goods_pay_scan_code = null;
        }
        m_AnimLoad = null;
        m_AnimGoods = null;

        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * 返回按钮可用
     */
    @Override
    public void backEnabled(boolean enable) {
        if (null != pay_back) {
            if (enable) {
                pay_back.setEnabled(true);
            } else {
                pay_back.setEnabled(false);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // TcnVendIF gets each key event first; when it consumes the event, the dialog's normal key
        // handling is skipped.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * The spinner makes one full turn every 1500 ms around its own centre, repeating without end
     * at constant speed.
     */
    private void initAnim(Context context) {
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(RotateAnimation.RESTART);
        // -1 is Animation.START_ON_FIRST_FRAME, so timing starts when the animation first draws.
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);

        // When called from init, anim_pay is still null, so the else branch runs and loads both
        // m_AnimGoods and anim_pay.
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && null != anim_pay) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);

            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }


    }

}
