package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

/**
 * The pay dialog of the face-pay screens: the goods, the QR code to scan, and a button that starts
 * paying by face. The subclass gives the layout (initLayout) and fills in the goods (initData);
 * the QR code and the pay state come from the vend side's events. The dialog closes when the goods
 * ship or fail (16, 17), when the pay time runs out, and on the back button, which ends the
 * payment.
 */
public abstract class DialogPayAliFace extends DialogBase implements View.OnClickListener {

    /** What the dialog shows. */
    enum STATES {
        NORMAL, CODE, FACELOAD, QUERYING, SHIP, SHIPMENT, SHOWLOAD, SHOWSELECT, SHOWSELECTDISMISS
    }

    protected Bitmap m_WxBitmap = null;
    private View m_faceStart = null;
    private STATES m_state = STATES.NORMAL;
    private final VendListener m_vendListener = new VendListener();

    public DialogPayAliFace(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_context = context;
        initLayout(context);
        m_btn_back = findViewById(R.id.pay_back);
        m_pay_goods_name = findViewById(R.id.pay_goods_name);
        m_pay_goods_slotno = findViewById(R.id.pay_goods_slotno);
        m_pay_goods_price = findViewById(R.id.pay_goods_price);
        m_pay_goods_introduction = findViewById(R.id.pay_goods_introduction);
        m_pay_goods_picture = findViewById(R.id.pay_goods_picture);
        pay_advert_image = findViewById(R.id.pay_advert);
        m_pay_qrcode_layout_wx = findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_tips_wx = findViewById(R.id.pay_qrcode_tips_wx);
        m_pay_loading_wx = findViewById(R.id.pay_loading_wx);
        m_pay_loading_tips_wx = findViewById(R.id.pay_loading_tips_wx);
        m_pay_qrcode_ali = findViewById(R.id.pay_qrcode_ali);
        m_pay_time = findViewById(R.id.pay_time);
        tvcodepay = findViewById(R.id.tv_code_pay);
        m_faceStart = findViewById(R.id.pay_face_start);
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(this);
        }
        if (m_faceStart != null) {
            m_faceStart.setOnClickListener(this);
        }
    }

    /** Sets the dialog's layout (setContentView). */
    abstract void initLayout(Context context);

    /** Fills in the goods to pay for. */
    void initData() {
    }

    /** The pay time and the back button as the dialog opens. */
    void initUIShow() {
        setDialogTime(TcnShareUseData.getInstance().getPayTime());
        if (m_btn_back != null) {
            m_btn_back.setVisibility(View.VISIBLE);
        }
    }

    /** A QR code that the dialog makes itself instead of waiting for the vend side's. */
    void setCustomQr() {
    }

    /** Starts paying by face. */
    void startFace() {
    }

    void setGoodsImage() {
    }

    /** Clears what this sale showed. */
    void initDismiss() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        if (m_pay_qrcode_ali != null) {
            m_pay_qrcode_ali.setImageBitmap(null);
        }
        if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
            m_WxBitmap.recycle();
        }
        m_WxBitmap = null;
        m_state = STATES.NORMAL;
    }

    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        UICommon.getInstance().setPayShow(true);
        initUIShow();
        initData();
        showcodeView(STATES.CODE);
        setCustomQr();
    }

    @Override
    public void dismiss() {
        UICommon.getInstance().setPayShow(false);
        initDismiss();
        super.dismiss();
    }

    /** Back ends the payment and closes; the face button starts paying by face. */
    @Override
    public void onClick(View v) {
        if (v == m_btn_back) {
            TcnVendIF.getInstance().reqEndEffectiveTime();
            if (isShowing()) {
                dismiss();
            }
        } else if (v == m_faceStart) {
            startFace();
        }
    }

    /** CODE shows the QR code, FACELOAD the wait while the face is taken, the rest the loading. */
    void showcodeView(STATES state) {
        m_state = state;
        boolean code = state == STATES.CODE;
        if (m_pay_qrcode_layout_wx != null) {
            m_pay_qrcode_layout_wx.setVisibility(code ? View.VISIBLE : View.GONE);
        }
        if (m_pay_qrcode_load_layout_wx != null) {
            m_pay_qrcode_load_layout_wx.setVisibility(code ? View.GONE : View.VISIBLE);
        }
        if (m_pay_loading_tips_wx != null && !code) {
            m_pay_loading_tips_wx.setText(state == STATES.FACELOAD ? R.string.app_face_pay_loading
                    : R.string.ui_base_notify_loading);
        }
    }

    STATES getState() {
        return m_state;
    }

    /** The WeChat QR code: result 1 shows the bitmap, anything else the failure. */
    public void setQrCodeWeixin(int result, Bitmap bitmap) {
        if (result == 1 && bitmap != null) {
            m_WxBitmap = bitmap;
        }
        setQrCodeWeixin(result, bitmap, m_context.getString(R.string.ui_base_notify_qrcode_fail), "");
        if (result == 1) {
            showcodeView(STATES.CODE);
        }
    }

    @Override
    protected void onTickTime(long millisUntilFinished) {
        if (m_pay_time != null) {
            m_pay_time.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 11: // the WeChat QR code
                case 108: // the two codes in one
                    setQrCodeWeixin(cEventInfo.m_lParam1, cEventInfo.m_iEventID == 11
                            ? TcnVendIF.getInstance().getWeixinCodeBitmap()
                            : TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                case 16: // shipped
                case 17: // ship failed
                case 450:
                    dismiss();
                    break;
                case 19: // the selected goods changed
                    initData();
                    break;
                case 34: // pay time left
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setDialogTime(cEventInfo.m_lParam1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
