package com.tallanor.background.standard.fragmentv2.paymanager;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.PaymentWarningDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Payment settings page. It listens both for clicks and for switch changes, and it writes each
 * change straight into TcnShareUseData.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener , CompoundButton.OnCheckedChangeListener{

    private TextView select_pay_type_text,pay_title_text_bs,pay_cash_text1,zlbz_title_text;
    private RelativeLayout facepay_select_layout,cash_total_layout;
    private Button face_pay_select_btn;
    private Switch cashpay_switch,qrcode_switch,vip_card_switch;
    private ImageView iv_image_show;
    private TextView tv_text_show;
    private RelativeLayout pay_way_info_relative,vip_card_layout;
    private boolean paymentMethodsShow = false;
    private EditText card_verification_code_edit,sector_edit;
    private TextView card_type_edit;


    private PaymentWarningDialog warningDialog;

    /**
     * Opens the external pay server app by its explicit class name. The current background
     * language goes along as an extra so that app can match it. If the app cannot be started, a
     * toast is shown instead.
     */
    private void jumpTcnpayAPP() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.ys.payserver", "com.ys.payserver.MainAct");
            //获取当前APP的语言 传入第三方APP去
            intent.putExtra("cur_language", TcnShareUseData.getInstance().getNewBackgroundLanguage());
            startActivity(intent);
        } catch (Exception e){
            Toast.makeText(requireContext(),"App not found",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only on the screen size at SCREEN_INCH[1] and only for languages other than "zh", the three
     * titles get half the screen width. For example, 1080 px gives 540 px each.
     */
    private void setTextViewWidth(){
        //实现自适应屏幕
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])){
            //指定屏幕尺寸且非中文时
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                if (pay_title_text_bs != null)pay_title_text_bs.setWidth(dm.widthPixels / 2);
                if (pay_cash_text1 != null)pay_cash_text1.setWidth(dm.widthPixels / 2);
                if (zlbz_title_text != null)zlbz_title_text.setWidth(dm.widthPixels / 2);
            }
        }
    }

    /**
     * The face-pay checks below run whether or not the launch succeeded. Several flags can be true
     * at once. Each one sets the selection text and calls getData, so the last true flag decides
     * the text shown.
     */
    private void jumpDriversAPP() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.ys.payserver", "com.ys.payserver.MainAct");
            startActivity(intent);
        } catch (Exception e){
            Toast.makeText(getContext(),"App not found",Toast.LENGTH_LONG).show();
        }

        if (TcnShareUseData.getInstance().isAliFacePay()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            face_pay_select_btn.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) select_pay_type_text.setText(getStringSkin(R.string.alipay_has_been_selected));
            getData();
        }

        if (TcnShareUseData.getInstance().isWXfacePay()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            face_pay_select_btn.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) select_pay_type_text.setText(getStringSkin(R.string.selected_wechat_face));
            getData();
        }

        if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            face_pay_select_btn.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) select_pay_type_text.setText("已选择微信离线刷脸");
            getData();
        }
        if (TcnShareUseData.getInstance().isAliOffline()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            face_pay_select_btn.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) select_pay_type_text.setText("已选择支付宝离线刷脸");
            getData();
        }

        // The QR code and membership card switches exist only in YSNNSocket mode.
        if (TcnShareUseData.getInstance().isYSNNSocket()){
            if (qrcode_switch != null){
                // The initial state is set before the listener is attached. This way, loading the
                // stored value does not write it back or notify the skin.
                qrcode_switch.setChecked(TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1]));
                qrcode_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b){
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
                        }else {
                            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[0]);
                        }
                        sendPayMethodToSkin();
                    }
                });
            }

            if (vip_card_switch != null){
                String card_id = TcnShareUseData.getInstance().getICCardType();
                // IC card types 7, 8 and 12 count as membership card payment being on.
                if (TcnConstant.IC_CARD_TYPE[7].equals(card_id) || TcnConstant.IC_CARD_TYPE[8].equals(card_id) || TcnConstant.IC_CARD_TYPE[12].equals(card_id)){
                    vip_card_layout.setVisibility(View.VISIBLE);
                    vip_card_switch.setChecked(true); //指定的IC卡类型则显示会员卡支付
                    if (card_verification_code_edit != null){
                        card_verification_code_edit.setText(TcnShareUseData.getInstance().getCardVerifyKey());
                        sector_edit.setText(String.valueOf(TcnShareUseData.getInstance().getCardSection()));
                        card_type_edit.setText(TcnShareUseData.getInstance().getICCardComPath());
                    }
                }else {
                    vip_card_switch.setChecked(false);
                    vip_card_layout.setVisibility(View.GONE);
                }
                // The listener is attached after the initial setChecked for the same reason as the
                // QR code switch.
                vip_card_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b){
                            // Turning the switch on stores "ZLG_TCN_ID". Turning it off stores an
                            // empty card type.
                            TcnShareUseData.getInstance().setICCardType("ZLG_TCN_ID");
                            vip_card_layout.setVisibility(View.VISIBLE);
                            if (card_verification_code_edit != null){
                                card_verification_code_edit.setText(TcnShareUseData.getInstance().getCardVerifyKey());
                                sector_edit.setText(String.valueOf(TcnShareUseData.getInstance().getCardSection()));
                                card_type_edit.setText(TcnShareUseData.getInstance().getICCardComPath());
                            }
                        }else {
                            vip_card_layout.setVisibility(View.GONE);
                            TcnShareUseData.getInstance().setICCardType("");
                        }
                        sendPayMethodToSkin();
                    }
                });

                card_type_edit.setOnClickListener(this);

            }
        }
    }

    /**
     * A non-numeric sector keeps the stored section, and only the key is updated. The success
     * toast shows even when the edit fields are null.
     */
    private void saveData(){
        if (card_verification_code_edit != null && sector_edit != null){

            String card_key = card_verification_code_edit.getText().toString();
            String sector = sector_edit.getText().toString();
            if (TcnBoardIF.getInstance().isDigital(sector)){
                TcnBoardIF.getInstance().setCardVerifyKey(Integer.parseInt(sector), card_key);
            }else {
                TcnBoardIF.getInstance().setCardVerifyKey(TcnShareUseData.getInstance().getCardSection(), card_key);
            }

        }
        TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_light_set_success));
    }

    /**
     * A warning appears only when the stored display for key is already off and the request is to
     * turn showType off as well. Cancelling restores showType to on. Confirming also turns off
     * cash payment and its limits.
     */
    private void isOpenWarning(String key,String showType,Switch sw,boolean showWaring){
        boolean showMethod = TcnShareUseData.getInstance().getPaymentMethodDisplay(key);
        if(!showMethod&&!showWaring){
            warningDialog = new PaymentWarningDialog(getContext());
            warningDialog.setCloseListener(new PaymentWarningDialog.setCloseListener() {
                @Override
                public void setResult(boolean isOpen) {
                    if(isOpen){
                        //将现金支付方式也关掉
                        TcnShareUseData.getInstance().setCashPayOpen(false);
                        TcnShareUseData.getInstance().setCashAmountLimit(false);
                        TcnShareUseData.getInstance().setBalanceWarning(false);
                        if (cash_total_layout != null) cash_total_layout.setVisibility(View.GONE);
                        cashpay_switch.setChecked(false);
                        autoZL();
                    }else{
                        sw.setChecked(!showWaring);
                        TcnShareUseData.getInstance().setPaymentMethodDisplay(showType,!showWaring);
                        warningDialog = null;
                    }
                }
            });
            warningDialog.show();
        }
        // This runs before the dialog is answered. The switch and stored value change at once, and
        // a cancel reverts them afterwards.
        sw.setChecked(showWaring);
        TcnShareUseData.getInstance().setPaymentMethodDisplay(showType,showWaring);
    }

    /**
     * Toggles the expanded state of the payment method panel. Expanding shows the panel and
     * switches the label and icon to "pack up".
     */
    private void isOpenPayment(){
        if(!paymentMethodsShow){
            paymentMethodsShow = true;
            pay_way_info_relative.setVisibility(View.VISIBLE);
            tv_text_show.setText(getStringSkin(R.string.pack_up));
            iv_image_show.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
        }else{
            paymentMethodsShow = false;
        }
    }

}
