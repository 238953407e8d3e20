package com.tallanor.vending.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

/**
 * The ordinary pay dialog of the large shops and of the 10-inch shop in Chinese: the selected slot's goods and price,
 * the cash credit, the WeChat and Alipay QR codes that the pay settings turn on, the board's pay countdown on the back
 * button, and back, which ends the pay time.
 */
public class DialogPayY extends DialogBase {

    private static final String TAG = "DialogPayY";

    private final TextView m_pay_balance;
    private final ButtonClick m_BtnClickListener = new ButtonClick();
    private final VendListener m_vendListener = new VendListener();

    public DialogPayY(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_context = context;
        setContentView(View.inflate(context, R.layout.app_dialog_pay_y, null));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        m_pay_goods_picture = findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = findViewById(R.id.pay_goods_name);
        m_pay_goods_slotno = findViewById(R.id.pay_goods_slotno);
        m_pay_goods_price = findViewById(R.id.pay_goods_price);
        m_pay_balance = findViewById(R.id.cash_balance_text);
        m_pay_tips = findViewById(R.id.pay_tips);
        m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_loading_wx = findViewById(R.id.pay_loading_wx);
        m_pay_loading_tips_wx = findViewById(R.id.pay_loading_tips_wx);
        m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_tips_wx = findViewById(R.id.pay_qrcode_tips_wx);
        m_pay_qrcode_load_layout_ali = findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_layout_ali = findViewById(R.id.pay_qrcode_layout_ali);
        m_pay_loading_ali = findViewById(R.id.pay_loading_ali);
        m_pay_loading_tips_ali = findViewById(R.id.pay_loading_tips_ali);
        m_pay_qrcode_ali = findViewById(R.id.pay_qrcode_ali);
        m_pay_qrcode_tips_ali = findViewById(R.id.pay_qrcode_tips_ali);
        m_btn_back = findViewById(R.id.pay_back);
        m_btn_back.setOnClickListener(m_BtnClickListener);
    }

    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        TcnVendIF.getInstance().registerListener(m_vendListener);

        TcnShareUseData settings = TcnShareUseData.getInstance();
        m_pay_tips.setText(settings.getPayTips());
        m_btn_back.setText(R.string.ui_base_back);
        // WeChat's and Alipay's panes each load while that pay is on; their codes come with events 11 and 12.
        showQrLoading(m_pay_qrcode_load_layout_wx, m_pay_qrcode_layout_wx, m_pay_loading_wx, m_pay_loading_tips_wx,
                settings.isWeixinOpen());
        showQrLoading(m_pay_qrcode_load_layout_ali, m_pay_qrcode_layout_ali, m_pay_loading_ali, m_pay_loading_tips_ali,
                settings.isAliPayOpen());
        initData();
        setBalance();

        // dismiss() closes the trade only while this flag is set.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        UICommon.getInstance().setPayShow(false);
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The cash credit, while cash pay is on. */
    @Override
    public void setBalance() {
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            m_pay_balance.setVisibility(View.VISIBLE);
            m_pay_balance.setText(m_context.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
        } else {
            m_pay_balance.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonBackEnable(boolean enable) {
        m_btn_back.setEnabled(enable);
    }

    private void showQrLoading(View loadLayout, View codeLayout, ImageView loading, TextView loadingTips, boolean open) {
        codeLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        loading.setVisibility(View.VISIBLE);
        loading.setImageResource(R.mipmap.fm_play_page_playing_loading);
        loadingTips.setText(R.string.app_ui_loading);
    }

    private void initData() {
        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coil_info == null) {
            return;
        }
        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + coil_info.getPar_name());
        m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
        m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price)
                + TcnVendIF.getInstance().setConversionPrice(coil_info.getPar_price()));
        if (TextUtils.isEmpty(coil_info.getImg_url())) {
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
        } else {
            TcnVendIF.getInstance().displayImage(coil_info.getImg_url(), m_pay_goods_picture, R.mipmap.empty);
        }
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pay_back) {
                // The board's pay time ends before the dialog closes the trade.
                TcnVendIF.getInstance().reqEndEffectiveTime();
                dismiss();
            }
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 11:
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap(),
                            m_context.getString(R.string.ui_base_notify_load_fail), TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                    break;
                case 12:
                    setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap(),
                            m_context.getString(R.string.ui_base_notify_load_fail), TcnShareUseData.getInstance().getPaySecondQrcodeTips());
                    break;
                case 16:
                case 17:
                case 450:
                    dismiss();
                    break;
                case 19:
                    initData();
                    break;
                case 34:
                    // The pay time left: at zero the dialog closes, else its seconds show on the back button.
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + cEventInfo.m_lParam1);
                    }
                    break;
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
                default:
                    break;
            }
        }
    }
}
