/*
 * Base dialog for the pay screens. It holds view references that subclasses bind, and a countdown
 * that calls onTickTime every second and dismisses the dialog when it runs out. Its methods switch
 * the wx or the ali QR panel between showing a code and showing a loading or failure state.
 * setCustomCustombitmp and setCustomCustombitmpApp turn a VendEventInfo into a bitmap and a tip
 * text, then pass them to setQrCodeWeixin or setQrCodeAli. Most views are dereferenced without
 * null checks, so a subclass must bind them before the QR methods are called. The empty public
 * methods are no-op hooks that subclasses override.
 */
package com.tallanor.app_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.app_common.R;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.PayBeanMsg;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogBase extends Dialog {

    protected String TAG = "DialogBase";
    /** The pay images of the pay dialogs (TcnUtility.getPayImage()), read when a dialog shows. */
    protected File[] payImageInfo = null;
    /** The pay method that a pay dialog shows now. */
    protected int mPayType = 0;

    /**
     * Told when a cart payment times out: whether the machine slot of the cart no longer exists.
     */
    public interface IsPaymentTimeout {
        void isTimeout(boolean isMachineSlotNoExists);
    }
    protected RelativeLayout m_pay_qrcode_load_layout_wx = null;
    protected RelativeLayout m_pay_qrcode_layout_wx = null;

    protected RelativeLayout m_pay_qrcode_load_layout_ali = null;
    protected RelativeLayout m_pay_qrcode_layout_ali = null;

    protected TextView m_pay_goods_name = null;
    protected TextView m_pay_goods_slotno = null;
    protected TextView m_pay_goods_price = null;
    protected TextView m_pay_goods_introduction = null;

    protected ImageView pay_advert_image = null;
    protected ImageView m_pay_goods_picture = null;

    protected ImageView m_pay_logo_wx = null;
    protected ImageView m_pay_logo_ali = null;

    protected ImageView m_pay_loading_ali = null;
    protected ImageView m_pay_qrcode_wx = null;
    protected ImageView m_pay_qrcode_ali = null;
    protected ImageView m_pay_loading_wx = null;
    protected TextView m_pay_tips = null;
    protected TextView m_pay_qrcode_tips_wx = null;
    protected TextView m_pay_qrcode_tips_ali = null;
    protected TextView m_pay_time = null;
    protected TextView m_pay_loading_tips_wx = null;
    protected TextView m_pay_loading_tips_ali = null;
    protected Animation m_AnimGoods = null;
    protected Context m_context = null;
    /**
     * Routing key for setCustomCustombitmp: with more than one entry and a first entry other than
     * PayBeanMsg.QR_TYPE[1], the ali panel is used; otherwise the wx panel is.
     */
    protected List<String> listCustom = new ArrayList<>();
    /**
     * At most one live timer is kept here, because setDialogTime cancels and drops the previous
     * one before it starts another.
     */
    protected DialogCountTime mDialogCountTime;

    // 倒计时
    protected TextView seleTime;
    protected TextView qrTime;

    protected Animation animAd;
    protected TextView tvAdTime;// 广告剩余时间
    protected ImageView pay_goods_details, ivFaceLoad;

    protected RelativeLayout layout_goodsDeteil;

    protected ImageView paylogo = null;
    protected TextView m_btn_back = null;

    protected String goods_details = "";


    protected ImageView ig_english_special;

    protected RelativeLayout rl_english_imageview;

    protected View viewAd, viewSelect, viewCode, viewLoad, viewadOpeaface, viewAaColse, imgAdSmall, btnIconCode, btnIconCodeSmall;

    protected TextView tvPayloading;
    protected RelativeLayout pay_card;
    protected LinearLayout pay_qrcode_linear;
    protected View ivfacelogoWx;
    protected TextView tvcodepay;


    /**
     * Reset to false at the start of each setQrCodeWeixin call, and set to true only by its
     * failure branch; setQrCodeAli leaves it unchanged.
     */
    protected boolean isPayfail;
    protected Animation anim_pay;
    protected RotateAnimation m_AnimLoad;

    public DialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }

    /* 销毁Dialog */
    @Override
    public void dismiss() {
        // Cancelling the countdown after super.dismiss() stops a running timer from ticking or
        // calling dismiss again later.
        super.dismiss();

        setDialogTime(0);

    }

    /*----------------公共接口---------------*/

    /**
     * 广告/选择支付/二维码支付/加载支付结果时间
     *
     * @param time
     */
    public void setDialogTime(int time) {
        // Restarts the countdown: any running timer is cancelled first, so repeated calls never
        // overlap. For example, time 30 gives 30000 ms with a tick every 1000 ms, each passed to
        // onTickTime, and then dismiss(); time 0 only cancels.
        if (mDialogCountTime != null) {
            mDialogCountTime.cancel();
        }
        mDialogCountTime = null;

        if (time == 0) {
            return;
        }

        mDialogCountTime = new DialogCountTime(time * 1000, 1000);
        mDialogCountTime.start();
    }

    // 自定义自定义支付
    public void setCustomCustombitmp(VendEventInfo vendEvent) {
        // m_lParam3 selects which bitmap getBitmapBeep returns, and -1 is treated as 2.
        int seFActionCode = (int) vendEvent.m_lParam3;
        if (seFActionCode == -1) {
            seFActionCode = 2;
        }
        Bitmap qrcodeBitmap = TcnVendIF.getInstance().getBitmapBeep(seFActionCode);

        String infoPay = "";

        // The code in m_lParam2 chooses the tip text. 5002 uses m_lParam5, or the stored value at
        // index 6 when that is empty. 5003 uses its stored value at index 6, 5007 uses fixed text
        // and 5009 uses an empty tip. 5008 is routed by the QR code show type setting and returns
        // early. Any other code keeps an empty tip.
        if (5002 == vendEvent.m_lParam2) {
            if (TextUtils.isEmpty(vendEvent.m_lParam5)) {
                infoPay = TcnShareUseData.getInstance().getOtherData(TcnSavaData.DANAPAYKEY[6], TcnSavaData.DANAPAYVALUE[6]);
            } else {
                infoPay = vendEvent.m_lParam5;
            }
        } else if (5003 == vendEvent.m_lParam2) {
            infoPay = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[6], TcnSavaData.VNPayValue[6]);

        } else if (5007 == vendEvent.m_lParam2) {
            infoPay = "Scan fincy app QR code";

        } else if (5009 == vendEvent.m_lParam2) {
            infoPay = "";

        } else if (5008 == vendEvent.m_lParam2) {
            if (TcnConstant.QRCODE_SHOW_TYPE[1].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {
                setQrCodeAli(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, "建行龙支付、微信、支付宝扫码");
            } else {
                setQrCodeWeixin(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, "建行龙支付、微信、支付宝扫码");
            }
            return;
        }

        // With listCustom of size 0 or 1, or a first entry equal to QR_TYPE[1], the code goes to
        // the wx panel. A tip longer than 10 characters shrinks the tip font to 21, so an
        // 11-character tip gets size 21.
        if (listCustom != null && listCustom.size() > 1 && !PayBeanMsg.QR_TYPE[1].equalsIgnoreCase(listCustom.get(0))) {
            if (!TextUtils.isEmpty(infoPay) && infoPay.length() > 10) {
                m_pay_qrcode_tips_ali.setTextSize(21f);
            }
            setQrCodeAli(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, infoPay);
        } else {
            if (!TextUtils.isEmpty(infoPay) && infoPay.length() > 10) {
                if (listCustom.size() > 1) {
                    m_pay_qrcode_tips_wx.setTextSize(21f);
                }
            }
            // The tip is written here as well, because setQrCodeWeixin sets the tip text only for
            // results 1 and 2, so the text still shows on its failure branch.
            m_pay_qrcode_tips_wx.setText(infoPay);
            setQrCodeWeixin(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, infoPay);
        }
    }

    // 单个的自定义支付
    public void setCustomCustombitmpApp(VendEventInfo vendEvent) {
        // Same bitmap selection as setCustomCustombitmp, but the tip comes only from m_lParam5 and
        // the panel from m_lParam6.
        int seFActionCode = (int) vendEvent.m_lParam3;
        if (seFActionCode == -1) {
            seFActionCode = 2;
        }
        Bitmap qrcodeBitmap = TcnVendIF.getInstance().getBitmapBeep(seFActionCode);
        String infoPay = "";
        if (!TextUtils.isEmpty(vendEvent.m_lParam5)) {
            infoPay = vendEvent.m_lParam5;
        }
        // Only the exact string "1" selects the ali panel; null or any other value goes to wx. A
        // tip over 10 characters uses font size 25.
        if ("1".equals(vendEvent.m_lParam6)) {
            if (!TextUtils.isEmpty(infoPay) && infoPay.length() > 10) {
                m_pay_qrcode_tips_ali.setTextSize(25f);
            }
            setQrCodeAli(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, infoPay);
        } else {
            if (!TextUtils.isEmpty(infoPay) && infoPay.length() > 10) {
                m_pay_qrcode_tips_wx.setTextSize(25f);
            }
            setQrCodeWeixin(vendEvent.m_lParam1, qrcodeBitmap, vendEvent.m_lParam4, infoPay);
        }
    }


    /**
     * 显示微信支付二维码
     *
     * @param result   1 可以支付  2网络二维码支付   其他的加载中
     * @param bitmap
     * @param errorMsg
     */
    public void setQrCodeWeixin(int result, Bitmap bitmap, String errorMsg, String sTips) {
        isPayfail = false;
        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin: " + result + "  " + errorMsg + "  isPayfail: " + isPayfail + "  " + sTips);
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        // result 1 shows the supplied bitmap, and result 2 treats errorMsg as an image source that
        // Glide loads into the QR view. Any other value shows the loading layout with errorMsg as
        // its text.
        if (1 == result || 2 == result) {
            if (m_pay_qrcode_tips_wx != null) {
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_tips_wx.setText(sTips);
            }
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setVisibility(View.GONE);

            if (2 == result) {
                Glide.with(m_context).load(errorMsg).into(m_pay_qrcode_wx);
            } else {
                // A null or recycled bitmap leaves whatever image the QR view already held.
                if (null != bitmap && !bitmap.isRecycled()) {
                    m_pay_qrcode_wx.setImageBitmap(bitmap);
                }
            }
        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin 失败  isPayfail: " + isPayfail);
            isPayfail = true;
            m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);

            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setImageResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(errorMsg);
        }
    }

    /**
     * 显示支付宝的二维码
     *
     * @param result
     * @param bitmap
     * @param strloadingText
     */
    protected void setQrCodeAli(int result, Bitmap bitmap, String strloadingText, String sTips) {
        if (m_pay_loading_ali != null) {
            m_pay_loading_ali.clearAnimation();
        }
        // Mirrors setQrCodeWeixin for the ali views: result 1 uses the bitmap, result 2 loads
        // strloadingText through Glide, and other values show strloadingText as the loading text.
        if (1 == result) {
            if (m_pay_qrcode_tips_ali != null) {
                m_pay_qrcode_tips_ali.setText(sTips);
            }
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);

            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

            m_pay_loading_ali.setVisibility(View.GONE);
            if (null != bitmap && !bitmap.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(bitmap);
            }
        } else if (2 == result) {
            if (m_pay_qrcode_tips_ali != null) {
                m_pay_qrcode_tips_ali.setText(sTips);
            }
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);

            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setVisibility(View.GONE);

            Glide.with(m_context).load(strloadingText).into(m_pay_qrcode_ali);
        } else {
            // The failure path shows the loading layout and does not set isPayfail.
            m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);

            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_ali.setText(strloadingText);
        }
    }

    protected void logx(String strTag, String info) {
        // The tag is the runtime subclass's simple name, so log lines identify the concrete dialog
        // rather than DialogBase.
        TcnVendIF.getInstance().LoggerDebug(getClass().getSimpleName(), strTag + ": " + info);
    }

    /**
     * Inner, non-static class so the timer can call its own dialog's onTickTime and dismiss.
     */
    class DialogCountTime extends CountDownTimer {

        public DialogCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onTickTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * No-op tick hook; subclasses can override it to show the remaining milliseconds.
     */
    protected void onTickTime(long millisUntilFinished) {
    }


    /**
     * 关闭现金提示弹框
     */
    protected void closeTipsDialog(Dialog tipsDialog) {
        // Only a dialog that is showing is dismissed, so null or hidden dialogs are ignored.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    public void setBalance() {
    }

    public void facedownTime(int value) {
    }

    public void setButtonBackEnable(boolean enable) {
    }

    public void backEnabled(boolean enable) {
    }

    public void anim() {
    }

    public void setBitmapPay() {
    }

    public void showView() {
    }

    public void setFaceError(String msg) {
    }

    public void shipment() {
    }

    public void deInit() {
    }
}
