package com.tallanor.background.standard.fragmentv2.paymanager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;

/**
 * Payment settings page. Labels come from skin resources, and the tunbi switch and minutes are
 * stored in TcnShareUseData as soon as they change.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView TcnPay01;
    private Button btn_wx;
    private Button btn_wx_off_line;
    private Button btn_yl;
    private Button btn_zfb;
    private Button btn_zfb_off_line;
    private Button face_pay_select_btn;
    private Button hiddenButton;
    private TextView hiddenText;
    private TextView pay_text;
    private TextView pay_title1;
    private TextView pay_title2;
    private TextView pay_title3;
    private TextView pay_title4;
    private TextView request_path_text;
    private TextView text_set;
    private TextView text_set_cash;
    private TextView tvControlDisplayBalance;
    private TextView tvControlToSelectPayM;
    private TextView tv_payment_method_display;
    private Button wx_face_camer_info_switch;
    private TextView wx_face_camer_info_text;
    private TextView exe_cash_text1;
    private TextView exe_port_contens_text;
    private TextView exe_port_contens_text1;
    private Button func_coin_open_set_btn;
    private TextView func_manual_change_text;
    private Button func_paper_open_set_btn;
    private TextView hint_yujing_title_text22;
    private TextView mdb_cash_show;
    private TextView coin_amount_textview;
    private TextView pay_cash_text1;
    private TextView pay_cash_text2;
    private TextView pay_cash_text_fail;
    private TextView pay_title_text10;
    private TextView pay_title_text11;
    private TextView pay_title_text12;
    private TextView pay_title_text2;
    private TextView pay_title_text28;
    private TextView pay_title_text29;
    private TextView pay_title_text3;
    private TextView pay_title_text4;
    private TextView pay_title_text5;
    private TextView pay_title_text6;
    private TextView pay_title_text7;
    private TextView pay_title_text8;
    private TextView pay_title_text9;
    private TextView pay_title_text_bs;
    private TextView yb_text_show;
    private TextView zb_text_show;
    private TextView zhichi_yb_type_text;
    private TextView zhichi_zb_type_tb_text;
    private TextView zhichi_zb_type_text;
    private TextView merchant_application_text ;
    private TextView cooperative_merchant_text ;
    private TextView confirm_purchase_text ;
    private TextView tv_credit_card_payment;
    private TextView tv_cash_payment;
    private Button clear_zb_xiang_btn ;
    private Button coin_amount_btn ;


    private LinearLayout ll_tunbi ;
    private Switch tunbi_switch ;
    private TextView tunbi_text ;
    private TextView tunbi_time_text ;
    private TextView tunbi_time_edit ;
    private ImageView iv_tunbi ;
    private LinearLayout ll_tunbi_time ;


    private Button zlbz_balance_btn ;
    private TextView zlbz_title_text ;
    private TextView zlbz_balance_text ;
    private Button hint_yujing_ye_btn ;
    private Button coin_prestorage_btn ;
    private TextView coin_prestorage_text;
    private Button changeable_balance_capacity_btn;
    private TextView changeable_balance_capacity_text;

    /**
     * Five slots, all null until filled. getPaperChangeData indexes this array by the stored
     * paper-change setting, so its order must follow those stored values.
     */
    public String[] PAPER_CHANGE_TYPE = new String[5];

    /**
     * Applies skin-aware labels to the online-payment views. Every view used here must already be
     * bound, or the first unbound one throws NullPointerException.
     */
    private void setViewSkin() {

        btn_wx.setText(SkinUtil.getSkinString(getContext(), R.string.background_wx_brushface));// 微信付款
        btn_zfb.setText(SkinUtil.getSkinString(getContext(), R.string.background_ali_brushface));// 支付宝付款
        btn_zfb_off_line.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_ali_offline));// 支付宝离线
        btn_yl.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_union_pay_face));// 银联付款
        face_pay_select_btn.setText(SkinUtil.getSkinString(getContext(), R.string.confirm));// 人脸选择
        btn_wx_off_line.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wx_offline));// 离线微信付款

        pay_text.setText(getStringSkin(R.string.tcnpay_text));
        TcnPay01.setText(getStringSkin(R.string.tcnpay01));
        hiddenText.setText(getStringSkin(R.string.tcnpay_set01));
        pay_title1.setText(getStringSkin(R.string.bstand_pay_info_hint1));
        pay_title2.setText(getStringSkin(R.string.background_weixinpay));
        pay_title3.setText(getStringSkin(R.string.background_alipay));
        pay_title4.setText(getStringSkin(R.string.aliFace));// 支付宝
        request_path_text.setText(getStringSkin(R.string.request_path));
        merchant_application_text.setText(getStringSkin(R.string.merchant_application));
        cooperative_merchant_text.setText(getStringSkin(R.string.cooperative_merchant));
        wx_face_camer_info_text.setText(getStringSkin(R.string.background_info_wx_face_camer));
        text_set.setText(getStringSkin(R.string.background_pay_system_pay_by_mdb_text));
        tvControlToSelectPayM.setText(getStringSkin(R.string.background_machine_control_to_select_pay));
        exe_cash_text1.setText(getStringSkin(R.string.exe_title_info1 ));
        exe_port_contens_text.setText(getStringSkin(R.string.exe_title_info2 ));
        exe_port_contens_text1.setText(getStringSkin(R.string.exe_title_info3 ));
        hiddenButton.setText(getStringSkin(R.string.tcnpay_set02));
        wx_face_camer_info_switch.setText(getStringSkin(R.string.background_info_wx_face_see));
    }

    /**
     * Applies skin-aware labels to the cash and change views. Like setViewSkin, it needs every
     * referenced view bound beforehand, including the tunbi labels found in initTunbi.
     */
    private  void setViewCashSkin(){

        text_set_cash.setText(SkinUtil.getSkinString(getContext(), R.string.background_pay_system_pay_by_money_text));
        mdb_cash_show.setText(SkinUtil.getSkinString(getContext(), R.string.spread_out));
        pay_title_text29.setText(getStringSkin(R.string.bstand_pay_info_hint3));
        pay_title_text28.setText(getStringSkin(R.string.bstand_pay_info_hint4));
        confirm_purchase_text.setText(getStringSkin(R.string.confirm_purchase));

        func_manual_change_text.setText(getStringSkin(R.string.background_manual_change));
        pay_cash_text2.setText(getStringSkin(R.string.background_pay_system_have_rmb_b_text ));
        pay_title_text3.setText(getStringSkin(R.string.open_change));
        zhichi_yb_type_text.setText(getStringSkin(R.string.support_coin_denomination));

        pay_title_text2.setText(getStringSkin(R.string.hard_currency ));
        pay_title_text5.setText(getStringSkin(R.string.background_pay_system_have_rmb_b_text ));
        pay_title_text6.setText(getStringSkin(R.string.one_click_empty_banknote_change_box ));

        zhichi_zb_type_text.setText(getStringSkin(R.string.support_coin_denomination));
        zhichi_zb_type_tb_text.setText(getStringSkin(R.string.support_coin_tb_denomination));


        pay_title_text4.setText(getStringSkin(R.string.paper_currency ));
        pay_title_text7.setText(getStringSkin(R.string.single_maximum_cumulative_coin_amount_switch ));
        coin_amount_textview.setText(getStringSkin(R.string.maximum_cumulative_coin_amount_in_a_single_time ));
        pay_title_text8.setText(getStringSkin(R.string.background_manual_change ));

        pay_title_text9.setText(getStringSkin(R.string.change_without_buying));
        pay_cash_text1.setText(getStringSkin(R.string.change_without_buying));
        pay_title_text10.setText(getStringSkin(R.string.show_change_amount));

        yb_text_show.setText(getStringSkin(R.string.spread_out));
        zb_text_show.setText(getStringSkin(R.string.spread_out));

        pay_title_text12.setText(getStringSkin(R.string.temporary_banknotes));
        pay_title_text_bs.setText(getStringSkin(R.string.temporary_title_banknotes));
        hint_yujing_title_text22.setText(getStringSkin(R.string.reminder_of_insufficient_change_balance));
        pay_title_text11.setText(getStringSkin(R.string.reminder_warning_value));
        zlbz_title_text.setText(getStringSkin(R.string.kzlye_low_no_bill_balance1));
        zlbz_balance_text.setText(getStringSkin(R.string.kzlye_low_no_bill_balance));
        coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage));
        changeable_balance_capacity_text.setText(getStringSkin(R.string.changeable_balance_capacity));

        tunbi_text.setText(getStringSkin(R.string.background_tunbi_title1));
        tunbi_time_text.setText(getStringSkin(R.string.background_tunbi_title5));

        tvControlDisplayBalance.setText(getStringSkin(R.string.background_pay_display_balance));
        pay_cash_text_fail.setText(getStringSkin(R.string.ship_fail_auto_back_balance));
        tv_payment_method_display.setText(getStringSkin(R.string.payment_method_display));

        tv_credit_card_payment.setText(getStringSkin(R.string.cashpay_show));
        tv_cash_payment.setText(getStringSkin(R.string.cardpay_show));

        func_coin_open_set_btn.setText(getStringSkin(R.string.background_func_coin_open_set ));
        func_paper_open_set_btn.setText(getStringSkin(R.string.background_func_paper_open_set ));
        clear_zb_xiang_btn.setText(getStringSkin(R.string.background_lift_execution ));
        coin_amount_btn.setText(getStringSkin(R.string.confirm ));

        // All four confirm buttons share the same confirm string.
        hint_yujing_ye_btn.setText( getStringSkin(R.string.confirm ));
        zlbz_balance_btn.setText( getStringSkin(R.string.confirm ));
        coin_prestorage_btn.setText( getStringSkin(R.string.confirm ));
        changeable_balance_capacity_btn.setText(getStringSkin(R.string.confirm));
    }

    /**
     * Binds the tunbi views and restores their saved state. setViewCashSkin writes to tunbi_text
     * and tunbi_time_text, so this must run first or those calls hit null fields. Both methods set
     * tunbi_time_text, and whichever runs last decides its label.
     */
    private void initTunbi() {
        tunbi_text = (TextView) findViewById(R.id.tunbi_text);
        tunbi_time_text = (TextView) findViewById(R.id.tunbi_time_text);

        tunbi_text.setText(getStringSkin(R.string.background_tunbi_title1 ));
        tunbi_time_text.setText(getStringSkin(R.string.background_tunbi_title2));
        ll_tunbi_time = (LinearLayout) findViewById(R.id.ll_tunbi_time);
        ll_tunbi = (LinearLayout) findViewById(R.id.ll_tunbi);
        tunbi_switch = (Switch) findViewById(R.id.tunbi_switch);
        tunbi_time_edit = (TextView) findViewById(R.id.tunbi_time_edit);
        iv_tunbi = (ImageView) findViewById(R.id.iv_tunbi);

        // Only 1 counts as enabled; any other stored value shows the switch off and hides the time
        // row.
        if (TcnShareUseData.getInstance().getTunBiOpen() == 1) {
            tunbi_switch.setChecked(true);
            ll_tunbi_time.setVisibility(View.VISIBLE);
        } else {
            tunbi_switch.setChecked(false);
            ll_tunbi_time.setVisibility(View.GONE);
        }
        tunbi_time_edit.setText(String.valueOf(TcnShareUseData.getInstance().getTunBiMin()));
        // The listener is attached after setChecked above, so restoring the saved state does not
        // write it back through setTunBiOpen.
        tunbi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle persists immediately and shows or hides the time row to match.
                if (isChecked) {
                    ll_tunbi_time.setVisibility(View.VISIBLE);
                    TcnShareUseData.getInstance().setTunBiOpen(1);
                } else {
                    ll_tunbi_time.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setTunBiOpen(0);
                }
            }
        });
        tunbi_time_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                dialog.setData(getStringSkin(R.string.background_tunbi_title3), "", "", getResources().getStringArray(R.array.background_tunbi_time_arr));
                // Preselects the stored minutes as a string, so it matches only if that text
                // appears in background_tunbi_time_arr.
                dialog.setSelected(String.valueOf(TcnShareUseData.getInstance().getTunBiMin()));
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String item) {
                        // The label is updated before parsing. If Integer.valueOf throws on a
                        // non-numeric item, the view shows the new item while the stored minutes
                        // stay unchanged, and only a log entry records it.
                        tunbi_time_edit.setText(item);
                        try {
                            TcnShareUseData.getInstance().setTunBiMin(Integer.valueOf(item));
                        } catch (Exception e) {
                            TcnLog.getInstance().LoggerError("PayInfoFragment", "PayInfoFragment", "tunbi_time_edit", "吞币数据转化异常" + "\n" + e.toString());
                        }
                    }
                });
                dialog.show();
            }
        });
        iv_tunbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog builder = new HelpDialog(getContext());
                builder.setDesText(getStringSkin(R.string.background_tunbi_title4 )).show();
            }
        });
    }



    /**
     * Publishes the current payment-method switches as one event. Each flag is copied from
     * TcnShareUseData at call time, so call this again after any of those settings change.
     */
    private void sendPayMethodToSkin() {
        VendEventInfo tcnMainEventInfo = new VendEventInfo();
        // Kept equal to the ID passed to postValue below; change both together.
        tcnMainEventInfo.SetEventID(1719);
        HashMap hashMap = new HashMap();
        // equals is called on the stored value, so getQrCodeShowType() must not return null here.
        // Only a match with QRCODE_SHOW_TYPE[1] sets qrCode to true.
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1])) {
            hashMap.put("qrCode", true);
        } else {
            hashMap.put("qrCode", false);
        }
        if (TcnShareUseData.getInstance().isWXfacePay()) {
            hashMap.put("wxface", true);
        } else {
            hashMap.put("wxface", false);
        }
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            hashMap.put("aliface", true);
        } else {
            hashMap.put("aliface", false);
        }

        if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            hashMap.put("WxFacePayOff", true);
        } else {
            hashMap.put("WxFacePayOff", false);
        }
        if (TcnShareUseData.getInstance().isAliOffline()) {
            hashMap.put("isAliOffline", true);
        } else {
            hashMap.put("isAliOffline", false);
        }

        String cardType = TcnShareUseData.getInstance().getICCardType();
        // The constant is on the left of equals, so a null card type simply yields false. Only
        // entries 7, 8 and 12 of IC_CARD_TYPE count; every other value, including an unknown one,
        // sends ICCard false.
        if (TcnConstant.IC_CARD_TYPE[7].equals(cardType) || TcnConstant.IC_CARD_TYPE[8].equals(cardType) || TcnConstant.IC_CARD_TYPE[12].equals(cardType)) {
            hashMap.put("ICCard", true);
        } else {
            hashMap.put("ICCard", false);
        }

        // The map is serialized to JSON and carried in lParam4. The key strings become the JSON
        // field names exactly as written, including their mixed casing, so renaming a key changes
        // the payload.
        tcnMainEventInfo.SetlParam4(GsonUtils.toJson(hashMap));

        SendMsgUtil.postValue(1719, tcnMainEventInfo);
    }

    /**
     * 获得对应的纸币找零设置
     */
    private String getPaperChangeData(){
        String[] paperChangeArray =  PAPER_CHANGE_TYPE ;
        String result = "" ;
        int posP = TcnShareUseData.getInstance().getPaperChangeOpen();
        // This loop is a bounds-checked index lookup. It breaks on the first match, and negative
        // or too-large positions fall through to the default.
        for (int i = 0;i<paperChangeArray.length;i++){
            if(posP == i){
                result = paperChangeArray[i] ;
                break;
            }
        }
        return result;
    }

}
