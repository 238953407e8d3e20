package com.tallanor.background.standard.fragmentv2.paymanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings page for payment and change options. Every switch is restored from TcnShareUseData
 * before its listener is attached, so loading the page never writes settings back or sends device
 * messages.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button changeable_balance_capacity_btn, coin_amount_btn, coin_prestorage_btn, clear_zb_xiang_btn, hint_yujing_ye_btn, func_coin_prestorage, func_paper_open_set_btn, func_coin_open_set_btn,zlbz_balance_btn;
    private Switch noshop_noreturn_switch,hint_zlbz_switch,qrcode_switch, vip_card_switch, temporary_title_switch,
            coin_amount_switch, temporary_banknotes_switch, hint_yujing_switch, func_manual_change,
            yb_zhaoling_switch, sd_zhaoling_switch, no_shoping_zhaoling_switch,
            cashpay_switch, scControlToSelectPayM, scControlDisplayBalance, sw_card_payment_switch, sw_cash_payment_switch, show_zhaoling_ye_switch, ship_fail_auto_switch, sd_purchase_switch;
    private TextView yb_text_show, zb_text_show, tv_text_show, tv_payment_method_display,
            pay_cash_text1, pay_cash_text2, confirm_purchase_text, pay_cash_text_fail, card_type_edit, pay_title_text29, pay_title_text28, cash_ck_type_edit, cash_model_type_edit, func_manual_change_text, tvControlDisplayBalance, yingbi_type_show, coin_amount_textview, zb_type_show, zb_type_tb_show, mdb_cash_show, zb_zhaoling_cash_board, pay_title_text2, pay_title_text3, pay_title_text4, pay_title_text5, pay_title_text6, pay_title_text7, pay_title_text8, pay_title_text9, pay_title_text10, pay_title_text11, pay_title_text12, pay_title_text13, pay_title_text14, pay_title_text15, pay_title_text16, pay_title_text17, pay_title_text18, pay_title_text19, pay_title_text20, pay_title_text21, pay_title_text22, pay_title_text23, pay_title_text24, pay_title_text25, pay_title_text26, hint_yujing_title_text22, zb_zhaoling_type_board, tv_credit_card_payment, tv_cash_payment, text_set_cash, pay_title_text_bs, zlbz_title_text,zlbz_balance_text,tunbi_text,tunbi_time_text,tunbi_time_edit;
    /**
     * Defaults to false, so the section collapses unless it is set before initCash runs; it picks
     * the arrow icon and visibility at the end of initCash.
     */
    boolean isShowYB;
    private ImageView yb_image_right, zb_image_right, zb_image_tb_right, yb_image_xiala, zb_image_xiala, iv_image_show, md_cash_showIView;
    private TextView changeable_balance_capacity_text, coin_prestorage_text, pay_title_text27, zhichi_yb_type_text,  zhichi_zb_type_text, zhichi_zb_type_tb_text;
    private LinearLayout  func_manual_change_layout, zb_zhaoling_cash_layout, zb_zhaoling_type_layout,ll_tunbi;
    private EditText changeable_balance_capacity_edit, coin_amount_edit, hint_yujing_ye,  func_coin_open_edit, func_paper_open_edit,zlbz_balance_edit,card_verification_code_edit, sector_edit;
    private RelativeLayout yb_info_relative, zb_info_relative,rl_payment_method_display,cash_total_layout,cash_old_layout,cashpay_relative ;
    /**
     * Must be non-null before initCash runs, because it is compared with equals("") directly. An
     * empty value shows the "choose" hint instead of text.
     */
    String CashDriveType;

    private RelativeLayout vip_card_layout, mdbCashLayout;

    private ImageView mdbHelpBtn;

    private String m_paySystemType;
    /*显示支付方式布局*/
    private RelativeLayout pay_way_info_relative;

    /**
     * Overwritten from getVerifiedPurchase() during initCash; the initial false only lasts until
     * then.
     */
    private boolean sd_purchase = false;

    /**
     * Binds every cash-related view, restores its state from TcnShareUseData, then attaches
     * listeners. The restore-then-listen order matters: calling setChecked after a listener is
     * attached runs that listener and its side effects.
     */
    private void initCash() {
        this.text_set_cash= (TextView) findViewById(R.id.text_set_cash);
        this.pay_title_text_bs = (TextView) findViewById(R.id.pay_title_text_bs);
        this.temporary_title_switch = (Switch) findViewById(R.id.temporary_title_switch);
        //找零不找纸币
        this.zlbz_title_text = (TextView) findViewById(R.id.zlbz_title_text);
        this.hint_zlbz_switch = (Switch) findViewById(R.id.hint_zlbz_switch);
        this.zlbz_balance_text =  (TextView) findViewById(R.id.zlbz_balance_text);
        this.zlbz_balance_edit = (EditText) findViewById(R.id.zlbz_balance_edit);
        this.zlbz_balance_btn = (Button) findViewById(R.id.zlbz_balance_btn);

        this.noshop_noreturn_switch = (Switch) findViewById(R.id.noshop_noreturn_switch);

        //人民币找零部分
        this.zb_zhaoling_cash_layout = (LinearLayout) findViewById(R.id.zb_zhaoling_cash_layout);//整个人民币找零布局
        this.pay_cash_text1 = (TextView) findViewById(R.id.pay_cash_text1);
        this.pay_cash_text2 = (TextView) findViewById(R.id.pay_cash_text2);
        this.zb_zhaoling_cash_board = (TextView) findViewById(R.id.zb_zhaoling_cash_board);//人民币找零纸币 选择零钱箱


        this.func_manual_change_layout =  (LinearLayout)findViewById(R.id.func_manual_change_layout);//手动找零 整个布局
        this.func_coin_open_edit = (EditText) findViewById(R.id.func_coin_open_edit);//5寸硬币实际找零(元)文本输入框
        this.func_paper_open_edit = (EditText) findViewById(R.id.func_paper_open_edit);
        this.func_manual_change_text = (TextView) findViewById(R.id.func_manual_change_text);//手动找零 文本框
        this.func_manual_change = (Switch) findViewById(R.id.func_manual_change);//手动找零 开关
         /* 预存零钱按钮*/
        this.func_coin_prestorage = (Button) findViewById(R.id.func_coin_prestorage);
        /*5寸设置按钮*/
        this.func_coin_open_set_btn = (Button) findViewById(R.id.func_coin_open_set_btn);
        /*5寸设置按钮*/
        this.func_paper_open_set_btn = (Button) findViewById(R.id.func_paper_open_set_btn);
        this.cashpay_switch = (Switch) findViewById(R.id.cashpay_switch);//现金支付开关
        this.pay_title_text28 = (TextView) findViewById(R.id.pay_title_text28);
        this.pay_title_text29 = (TextView) findViewById(R.id.pay_title_text29);
        this.cash_model_type_edit = (TextView) findViewById(R.id.cash_model_type_edit);
        this.cash_ck_type_edit = (TextView) findViewById(R.id.cash_ck_type_edit);

        // An empty stored MDB port shows the "choose" text; otherwise the port string itself is
        // shown.
        if (TcnShareUseData.getInstance().getBoardSerPortMDB().equals("")) {
            cash_ck_type_edit.setText(getStringSkin(R.string.background_choose));
        } else {
            cash_ck_type_edit.setText(TcnShareUseData.getInstance().getBoardSerPortMDB());
        }

        // An empty drive type sets only the hint, leaving the text empty; any other value is shown
        // as text.
        if (CashDriveType.equals("")) {
            cash_model_type_edit.setHint(getStringSkin(R.string.background_choose));
        } else {
            cash_model_type_edit.setText(CashDriveType);
        }

        this.cashpay_relative = (RelativeLayout) findViewById(R.id.cashpay_relative);
        this.cash_old_layout = (RelativeLayout) findViewById(R.id.cash_old_layout);
        this.cash_total_layout = (RelativeLayout) findViewById(R.id.cash_total_layout);
        this.yb_text_show = (TextView) findViewById(R.id.yb_text_show);
        this.yingbi_type_show = (TextView) findViewById(R.id.yingbi_type_show);
        this.yb_image_right = (ImageView) findViewById(R.id.yb_image_right);
        this.zb_image_right = (ImageView) findViewById(R.id.zb_image_right);
        this.zb_image_tb_right = (ImageView) findViewById(R.id.zb_image_tb_right);
        this.coin_amount_switch = (Switch) findViewById(R.id.coin_amount_switch);
        this.temporary_banknotes_switch = (Switch) findViewById(R.id.temporary_banknotes_switch);
        this.zhichi_zb_type_text = (TextView) findViewById(R.id.zhichi_zb_type_text);
        this.zhichi_zb_type_tb_text = (TextView) findViewById(R.id.zhichi_zb_type_tb_text);
        this.pay_title_text2 = (TextView) findViewById(R.id.pay_title_text2);
        this.pay_title_text3 = (TextView) findViewById(R.id.pay_title_text3);
        this.pay_title_text4 = (TextView) findViewById(R.id.pay_title_text4);
        this.pay_title_text5 = (TextView) findViewById(R.id.pay_title_text5);
        this.pay_title_text6 = (TextView) findViewById(R.id.pay_title_text6);
        this.pay_title_text7 = (TextView) findViewById(R.id.pay_title_text7);
        this.pay_title_text8 = (TextView) findViewById(R.id.pay_title_text8);
        this.pay_title_text9 = (TextView) findViewById(R.id.pay_title_text9);
        this.pay_title_text10 = (TextView) findViewById(R.id.pay_title_text10);
        this.pay_title_text11 = (TextView) findViewById(R.id.pay_title_text11);
        this.pay_title_text12 = (TextView) findViewById(R.id.pay_title_text12);
        this.pay_title_text13 = (TextView) findViewById(R.id.pay_title_text13);
        this.pay_title_text14 = (TextView) findViewById(R.id.pay_title_text14);
        this.pay_title_text15 = (TextView) findViewById(R.id.pay_title_text15);
        this.pay_title_text16 = (TextView) findViewById(R.id.pay_title_text16);
        this.pay_title_text17 = (TextView) findViewById(R.id.pay_title_text17);
        this.pay_title_text18 = (TextView) findViewById(R.id.pay_title_text18);
        this.pay_title_text19 = (TextView) findViewById(R.id.pay_title_text19);
        this.pay_title_text20 = (TextView) findViewById(R.id.pay_title_text20);
        this.pay_title_text21 = (TextView) findViewById(R.id.pay_title_text21);
        this.pay_title_text22 = (TextView) findViewById(R.id.pay_title_text22);
        this.pay_title_text23 = (TextView) findViewById(R.id.pay_title_text23);
        this.pay_title_text24 = (TextView) findViewById(R.id.pay_title_text24);
        this.pay_title_text25 = (TextView) findViewById(R.id.pay_title_text25);
        this.pay_title_text26 = (TextView) findViewById(R.id.pay_title_text26);
        this.zhichi_yb_type_text = (TextView) findViewById(R.id.zhichi_yb_type_text);

        //余额预警开关
        this.hint_yujing_title_text22 = (TextView) findViewById(R.id.hint_yujing_title_text22);
        this.hint_yujing_switch = (Switch) findViewById(R.id.hint_yujing_switch);
        this.coin_prestorage_text = (TextView) findViewById(R.id.coin_prestorage_text);

        /*支付宝人脸支付配置入口*/
        if (this.pay_title_text16 != null) {
            this.pay_title_text16.setText(getStringSkin(R.string.aliFace));
        }

        /*后台设置零钱余额布局*/
        /*可找零余额*/
        this.changeable_balance_capacity_text = (TextView) findViewById(R.id.changeable_balance_capacity_text);
        this.changeable_balance_capacity_edit = (EditText) findViewById(R.id.changeable_balance_capacity_edit);
        this.changeable_balance_capacity_btn = (Button) findViewById(R.id.changeable_balance_capacity_btn);



        if (this.changeable_balance_capacity_edit != null) {
            this.changeable_balance_capacity_edit.setHint(getStringSkin(R.string.please_enter));
            this.changeable_balance_capacity_edit.setText(TcnShareUseData.getInstance().getChangeableBalance());
        }
        // This call has no null check, unlike the edit above it, so the layout must contain this
        // button.
        changeable_balance_capacity_btn.setOnClickListener(this);


        /*预存零钱按钮*/
        this.coin_prestorage_btn = (Button) findViewById(R.id.coin_prestorage_btn);

        if (this.coin_prestorage_btn != null) {
            this.coin_prestorage_btn.setText(getStringSkin(R.string.pre_stored));
        }

        if (this.sector_edit != null) {
            this.sector_edit.setHint(getStringSkin(R.string.please_enter));
        }

        if (this.card_verification_code_edit != null) {
            this.card_verification_code_edit.setHint(getStringSkin(R.string.input_card_password));
        }



        // This call has no null check either; the layout must provide coin_prestorage_btn.
        this.coin_prestorage_btn.setOnClickListener(this);

        if (this.temporary_banknotes_switch != null)
        {
            this.temporary_banknotes_switch.setChecked(TcnShareUseData.getInstance().getTemporaryBill());
        }
        // Same visibility rule as the temporary_banknotes_switch listener: the title and
        // temporary_title_switch show only while TemporaryBill is on.
        if (TcnShareUseData.getInstance().getTemporaryBill())
        {
            if (this.pay_title_text_bs != null)
            {
                this.pay_title_text_bs.setVisibility(View.VISIBLE);
            }
            if (this.temporary_title_switch != null)
            {
                this.temporary_title_switch.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (this.pay_title_text_bs != null)
            {
                this.pay_title_text_bs.setVisibility(View.GONE);
            }
            if (this.temporary_title_switch != null)
            {
                this.temporary_title_switch.setVisibility(View.GONE);
            }
        }

        if (this.yingbi_type_show != null)
        {
            this.yingbi_type_show.setText(TcnShareUseData.getInstance().getMdbCoinDenomination());
        }

        this.yb_zhaoling_switch = (Switch) findViewById(R.id.yb_zhaoling_switch);

        this.coin_amount_textview = (TextView) findViewById(R.id.coin_amount_textview);

        this.zb_text_show = (TextView) findViewById(R.id.zb_text_show);
        this.zb_type_show = (TextView) findViewById(R.id.zb_type_show);
        this.zb_type_tb_show = (TextView) findViewById(R.id.zb_type_tb_show);
        this.mdb_cash_show = (TextView) findViewById(R.id.mdb_cash_show);


        if (this.zb_type_tb_show != null)
        {
            this.zb_type_tb_show.setText(TcnShareUseData.getInstance().getMdbTBDenomination());
        }

        // This listener is set outside the null check above, so zb_type_tb_show must exist in the
        // layout. The same applies to zb_type_show below.
        this.zb_type_tb_show.setOnClickListener(this);

        if (this.zb_type_show != null)
        {
            this.zb_type_show.setText(TcnShareUseData.getInstance().getMdbDenomination());
        }
        this.zb_type_show.setOnClickListener(this);

        this.zb_zhaoling_type_layout = (LinearLayout) findViewById(R.id.zb_zhaoling_type_layout);
        this.zb_zhaoling_type_board = (TextView) findViewById(R.id.zb_zhaoling_type_board);

        this.clear_zb_xiang_btn = (Button) findViewById(R.id.clear_zb_xiang_btn);
        this.coin_amount_edit = (EditText) findViewById(R.id.coin_amount_edit);
        if (this.coin_amount_edit != null) {
            this.coin_amount_edit.setHint(getStringSkin(R.string.please_enter));
            // Shows the stored 5-inch maximum balance. Turning the amount limit off later resets
            // this value to "20".
            this.coin_amount_edit.setText(TcnShareUseData.getInstance().get5InchMaxBalance());
        }

        this.coin_amount_btn = (Button) findViewById(R.id.coin_amount_btn);

        this.coin_amount_btn.setOnClickListener(this);

        this.sd_zhaoling_switch = (Switch) findViewById(R.id.sd_zhaoling_switch);

        this.no_shoping_zhaoling_switch = (Switch) findViewById(R.id.no_shoping_zhaoling_switch);

        this.show_zhaoling_ye_switch = (Switch) findViewById(R.id.show_zhaoling_ye_switch);


        this.hint_yujing_ye = (EditText) findViewById(R.id.hint_yujing_ye);
        this.hint_yujing_ye_btn = (Button) findViewById(R.id.hint_yujing_ye_btn);

        this.yb_info_relative = (RelativeLayout) findViewById(R.id.yb_info_relative);
        this.zb_info_relative = (RelativeLayout) findViewById(R.id.zb_info_relative);

        this.md_cash_showIView = (ImageView) findViewById(R.id.md_cash_showIView);

        this.yb_image_xiala = (ImageView) findViewById(R.id.yb_image_xiala);
        this.zb_image_xiala = (ImageView) findViewById(R.id.zb_image_xiala);

        /*动态找零*/
        initTunbi();

        //临时关闭纸币器开关


        if (this.temporary_title_switch != null)
        {
            // The switch is restored with a default of false before its listener is attached, so
            // restoring does not write "temporaryTitle" back.
            this.temporary_title_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("temporaryTitle", false));
            this.temporary_title_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    TcnShareUseData.getInstance().setOtherDataBoolen("temporaryTitle", b);
                }
            });
        }

        //无纸币找零开关

        if (TcnShareUseData.getInstance().getOtherDataBoolen("ZlbsNoBill", false)) {

            // There is no matching GONE branch. When "ZlbsNoBill" is off, these three views keep
            // whatever visibility the layout gives them.
            if (this.zlbz_balance_text != null) {
                this.zlbz_balance_text.setVisibility(View.VISIBLE);
            }

            if (this.zlbz_balance_edit != null) {
                this.zlbz_balance_edit.setVisibility(View.VISIBLE);
            }

            if (this.zlbz_balance_btn != null) {
                this.zlbz_balance_btn.setVisibility(View.VISIBLE);
            }

        }

        if (this.hint_zlbz_switch != null)
        {
            // The switch is restored before the listener is set, so the reset and
            // reqSendEnableBill in the off branch do not run on page load.
            this.hint_zlbz_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("ZlbsNoBill", false));
            this.hint_zlbz_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is saved before any view is touched, so the stored state follows
                    // the switch even if the views are null.
                    TcnShareUseData.getInstance().setOtherDataBoolen("ZlbsNoBill", isChecked);
                    if (isChecked)
                    {
                        if (zlbz_balance_text != null) {
                            zlbz_balance_text.setVisibility(View.VISIBLE);
                        }
                        if (zlbz_balance_edit != null) {
                            zlbz_balance_edit.setVisibility(View.VISIBLE);
                            // Refills the box from storage with a default of "25". After the
                            // switch has been turned off once, the stored value is "0", so turning
                            // it back on shows "0", not "25".
                            zlbz_balance_edit.setText(TcnShareUseData.getInstance().getOtherData("ZlbsYjBalance", "25"));
                        }

                        if (zlbz_balance_btn != null) {
                            zlbz_balance_btn.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        if (zlbz_balance_text != null) {
                            zlbz_balance_text.setVisibility(View.GONE);
                        }
                        if (zlbz_balance_edit != null) {
                            zlbz_balance_edit.setVisibility(View.GONE);
                        }

                        if (zlbz_balance_btn != null) {
                            zlbz_balance_btn.setVisibility(View.GONE);
                        }
                        // Turning the mode off zeroes the stored amount and sends
                        // reqSendEnableBill(true) on every off toggle.
                        TcnShareUseData.getInstance().setOtherData("ZlbsYjBalance", "0");
                        TcnBoardIF.getInstance().reqSendEnableBill(true);
                    }

                }
            });
        }


        if (this.zlbz_balance_edit != null)
        {
            // Loads the stored amount on page open, defaulting to "25" when the key was never
            // written.
            this.zlbz_balance_edit.setText(TcnShareUseData.getInstance().getOtherData("ZlbsYjBalance", "25"));
        }

        if (this.zlbz_balance_btn != null)
        {
            this.zlbz_balance_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (zlbz_balance_edit != null)
                    {
                        // Empty input only shows a toast and stores nothing. Any non-empty text is
                        // stored as typed, with no numeric check.
                        if (TextUtils.isEmpty(zlbz_balance_edit.getText().toString())) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
                        }
                        else
                        {
                            TcnShareUseData.getInstance().setOtherData("ZlbsYjBalance", zlbz_balance_edit.getText().toString());
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        }
                    }

                }
            });
        }

        setTextViewWidth();

        this.pay_cash_text_fail = (TextView) findViewById(R.id.pay_cash_text_fail);
        this.tvControlDisplayBalance = (TextView) findViewById(R.id.tvControlDisplayBalance);
        this.qrcode_switch = (Switch) findViewById(R.id.qrcode_switch);
        this.vip_card_switch = (Switch) findViewById(R.id.vip_card_switch);
        this.vip_card_layout = (RelativeLayout) findViewById(R.id.vip_card_layout);

        this.vip_card_layout = (RelativeLayout) findViewById(R.id.vip_card_layout);

        //MDB 现金支付部分
        this.mdbCashLayout = (RelativeLayout) findViewById(R.id.mdb_cash_total_layout);
        // The MDB layout is hidden up front on every page load.
        if (mdbCashLayout != null) {
            this.mdbCashLayout.setVisibility(View.GONE);
        }
        this.card_verification_code_edit = (EditText) findViewById(R.id.card_verification_code_edit);
        this.sector_edit = (EditText) findViewById(R.id.sector_edit);
        this.card_type_edit = (TextView) findViewById(R.id.card_type_edit);
        this.scControlToSelectPayM = (Switch) findViewById(R.id.scControlToSelectPayM);
        this.scControlDisplayBalance = (Switch) findViewById(R.id.scControlDisplayBalance);
        this.m_paySystemType = TcnShareUseData.getInstance().getPaySystemType();
        this.rl_payment_method_display = (RelativeLayout) findViewById(R.id.rl_payment_method_display);
        this.pay_way_info_relative = (RelativeLayout) findViewById(R.id.pay_way_info_relative);
        this.iv_image_show = (ImageView) findViewById(R.id.iv_image_show);
        this.sw_cash_payment_switch = (Switch) findViewById(R.id.sw_cash_payment_switch);
        this.sw_card_payment_switch = (Switch) findViewById(R.id.sw_card_payment_switch);
        this.tv_credit_card_payment = (TextView) findViewById(R.id.tv_credit_card_payment);
        this.ship_fail_auto_switch = (Switch) findViewById(R.id.ship_fail_auto_switch);

        this.tv_cash_payment = (TextView) findViewById(R.id.tv_cash_payment);
        this.tv_text_show = (TextView) findViewById(R.id.tv_text_show);
        this.tv_payment_method_display = (TextView) findViewById(R.id.tv_payment_method_display);

        this.sd_purchase_switch = (Switch) findViewById(R.id.sd_purchase_switch);
        this.confirm_purchase_text = (TextView) findViewById(R.id.confirm_purchase_text);

        this.sd_purchase_switch = (Switch) findViewById(R.id.sd_purchase_switch);
        // The payment-method display row is always made visible here.
        if (rl_payment_method_display != null) {
            rl_payment_method_display.setVisibility(View.VISIBLE);
        }

        // Read twice with the same call; the value only seeds the switch's checked state.
        sd_purchase = TcnShareUseData.getInstance().getVerifiedPurchase();

        if (sd_purchase_switch != null) {
            sd_purchase_switch.setChecked(sd_purchase);

            sd_purchase_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setVerifiedPurchase(isChecked);
                    // Setting the state the switch already has does not notify the listener again,
                    // so this does not recurse.
                    sd_purchase_switch.setChecked(isChecked);
                }
            });

        }

        sd_purchase = TcnShareUseData.getInstance().getVerifiedPurchase();
        if (sd_purchase_switch != null) {
            sd_purchase_switch.setChecked(sd_purchase);
            sd_purchase_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setVerifiedPurchase(isChecked);
                    sd_purchase_switch.setChecked(isChecked);
                }

            });
        }

        // Both views are used without a null check, so the layout must contain them.
        confirm_purchase_text.setVisibility(View.VISIBLE);
        sd_purchase_switch.setVisibility(View.VISIBLE);

        this.tv_text_show.setOnClickListener(this);
        this.iv_image_show.setOnClickListener(this);

        // isOpenPayment runs once for each display flag that is on. With both the cash and card
        // flags stored as on, it runs twice.
        if (TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD"))
        {
            this.sw_cash_payment_switch.setChecked(true);
            isOpenPayment();
        }
        else
        {
            sw_cash_payment_switch.setChecked(false);
        }

        if (TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD"))
        {
            this.sw_card_payment_switch.setChecked(true);
            isOpenPayment();
        }
        else
        {
            sw_card_payment_switch.setChecked(false);
        }


        if (this.ship_fail_auto_switch != null) {
            this.ship_fail_auto_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("shipFailAuto", false));
            this.ship_fail_auto_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TcnShareUseData.getInstance().setOtherDataBoolen("shipFailAuto", b);
                }
            });
        }

        // Attached after the restore above, so setChecked during load does not call isOpenWarning.
        // cashpay_switch turning on does trigger this listener, because it checks
        // sw_cash_payment_switch.
        this.sw_cash_payment_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The first key is the other payment method and the second is this switch's own
                // key. The card listener below passes them in the opposite order.
                isOpenWarning("CARD_PAYMENT_METHOD", "CASH_PAYMENT_METHOD", sw_cash_payment_switch, b);
            }
        });

        this.sw_card_payment_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOpenWarning("CASH_PAYMENT_METHOD", "CARD_PAYMENT_METHOD", sw_card_payment_switch, b);
            }
        });

        if (this.scControlToSelectPayM != null) {
            // Stored as a string. Only "0" (the default) means off; any other value, such as "1",
            // restores the switch as on.
            String systemSelectPayM = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");
            if (systemSelectPayM.equals("0")) {
                this.scControlToSelectPayM.setChecked(false);
            } else {
                this.scControlToSelectPayM.setChecked(true);
            }
            this.scControlToSelectPayM.setOnCheckedChangeListener(this);
        }

        if (this.scControlDisplayBalance != null) {
            if (TcnShareUseData.getInstance().getDisplayBalance()) {
                this.scControlDisplayBalance.setChecked(true);
            } else {
                this.scControlDisplayBalance.setChecked(false);
            }
            this.scControlDisplayBalance.setOnCheckedChangeListener(this);
        }
        // The help button is looked up inline and used without a null check, so the layout must
        // define mdbHelpBtn.
        findViewById(R.id.mdbHelpBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HelpDialog(getContext()).setDesText(getStringSkin(R.string.background_mdb_pay_help)).setDialogHeight().show();
            }
        });




        // These click targets are dereferenced directly; every view in this block must exist in
        // the layout.
        this.yb_text_show.setOnClickListener(this);
        this.yb_image_xiala.setOnClickListener(this);
        this.zb_text_show.setOnClickListener(this);
        this.mdb_cash_show.setOnClickListener(this);
        this.zb_image_xiala.setOnClickListener(this);
        this.md_cash_showIView.setOnClickListener(this);
        this.hint_yujing_ye_btn.setOnClickListener(this);
        this.zb_zhaoling_cash_layout.setOnClickListener(this);//纸币找零layout;   人民币找零布局
        this.zb_zhaoling_cash_board.setOnClickListener(this);//纸币找零 选择零钱箱 ; 手动找零 选择零钱箱
        this.yingbi_type_show.setOnClickListener(this);
        // 箭头图标
        this.yb_image_right.setOnClickListener(this);
        this.zb_image_tb_right.setOnClickListener(this);
        this.zb_image_right.setOnClickListener(this);
        this.cash_model_type_edit.setOnClickListener(this);
        this.cash_ck_type_edit.setOnClickListener(this);


        if (this.zb_zhaoling_cash_board != null ) {
            zb_zhaoling_cash_board.setText(getPaperChangeData());
        }

        // This switch and no_shoping_zhaoling_switch read and write the same
        // isNoConsumptionNoRefund flag.
        this.noshop_noreturn_switch.setChecked(TcnShareUseData.getInstance().isNoConsumptionNoRefund());
        this.noshop_noreturn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setNoConsumptionNoRefund(isChecked);
            }
        });

        // Restored before the listener, so loading the page does not call setShowUiBalanceHint.
        this.show_zhaoling_ye_switch.setChecked(TcnShareUseData.getInstance().getShowUiBalanceHint());
        this.show_zhaoling_ye_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setShowUiBalanceHint(isChecked);
            }
        });

        if (this.hint_yujing_ye != null) {
            this.hint_yujing_ye.setHint(getStringSkin(R.string.please_enter));
            // The stored minimum is turned into text. Turning the balance warning off sets it to
            // 0, so the box then shows "0".
            this.hint_yujing_ye.setText(String.valueOf(TcnShareUseData.getInstance().getMinBalanceWarning()));
        }
        // The arrow icon follows the expanded state: pay_up while the section is visible, pay_down
        // while it is hidden.
        if (isShowYB) {
            yb_info_relative.setVisibility(View.VISIBLE);

            yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
        } else {
            yb_info_relative.setVisibility(View.GONE);
            yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
        }
        if (isShowZB) {
            zb_info_relative.setVisibility(View.VISIBLE);
            zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
        } else {
            zb_info_relative.setVisibility(View.GONE);
            zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
        }

        // Restored before its listener is set at the bottom of this method, so loading does not
        // rewrite the payment display flag or post CHMODE messages.
        this.cashpay_switch.setChecked(TcnShareUseData.getInstance().isCashPayOpen());

        // The same board-type and drive-type decision table is repeated in the cashpay_switch
        // listener. Change both together, or the page will look different after a reload than
        // after a toggle.
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            // Runs only on page load while cash pay is on; the cashpay_switch listener does not
            // call it.
            switchMdbCashStatus();
            if (this.cash_total_layout != null) {
                this.cash_total_layout.setVisibility(View.VISIBLE);
            }

            if (this.pay_cash_text_fail != null) {
                this.pay_cash_text_fail.setVisibility(View.VISIBLE);
            }

            if (this.ship_fail_auto_switch != null) {
                this.ship_fail_auto_switch.setVisibility(View.VISIBLE);
            }

            // Board types 256 and 257 take the first branch before CashDriveType is looked at, so
            // the drive type has no effect for them.
            if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                if (this.pay_title_text28 != null) {
                    this.pay_title_text28.setVisibility(View.GONE);//选择的中控板类型
                }

                if (this.cash_ck_type_edit != null) {
                    this.cash_ck_type_edit.setVisibility(View.GONE);
                }

                if (this.pay_title_text29 != null) {
                    this.pay_title_text29.setVisibility(View.GONE);//选择的驱动类型
                }

                if (this.cash_model_type_edit != null) {
                    this.cash_model_type_edit.setVisibility(View.GONE);
                }

                if (this.cash_old_layout != null) {
                    this.cash_old_layout.setVisibility(View.GONE);
                }

                if (this.cashpay_relative != null) {
                    this.cashpay_relative.setVisibility(View.VISIBLE);
                }

                if (this.ll_tunbi != null) {
                    this.ll_tunbi.setVisibility(View.VISIBLE);
                }
            } else {
                // The constant is on the left, so a null CashDriveType here falls through to the
                // final else instead of throwing.
                if (TcnConstant.CASH_DRIVE_TYPE[2].equals(this.CashDriveType)) {
                    if (this.pay_title_text28 != null) {
                        this.pay_title_text28.setVisibility(View.VISIBLE);//选择的中控板类型
                    }

                    if (this.cash_ck_type_edit != null) {
                        this.cash_ck_type_edit.setVisibility(View.VISIBLE);
                    }

                    if (this.pay_title_text29 != null) {
                        this.pay_title_text29.setVisibility(View.VISIBLE);//选择的驱动类型
                    }

                    if (this.cash_model_type_edit != null) {
                        this.cash_model_type_edit.setVisibility(View.VISIBLE);
                    }

                    if (this.cash_old_layout != null) {
                        this.cash_old_layout.setVisibility(View.GONE);
                    }

                    if (this.cashpay_relative != null) {
                        this.cashpay_relative.setVisibility(View.VISIBLE);
                    }

                    if (this.ll_tunbi != null) {
                        this.ll_tunbi.setVisibility(View.VISIBLE);
                    }
                } else if (TcnConstant.CASH_DRIVE_TYPE[1].equals(this.CashDriveType)) {
                    if (this.pay_title_text28 != null) {
                        this.pay_title_text28.setVisibility(View.VISIBLE);//选择的中控板类型
                    }

                    if (this.cash_ck_type_edit != null) {
                        this.cash_ck_type_edit.setVisibility(View.VISIBLE);
                    }

                    if (this.pay_title_text29 != null) {
                        this.pay_title_text29.setVisibility(View.VISIBLE);//选择的驱动类型
                    }

                    if (this.cash_model_type_edit != null) {
                        this.cash_model_type_edit.setVisibility(View.VISIBLE);
                    }

                    if (this.cash_old_layout != null) {
                        this.cash_old_layout.setVisibility(View.VISIBLE);
                    }

                    if (this.cashpay_relative != null) {
                        this.cashpay_relative.setVisibility(View.GONE);
                    }

                    if (this.ll_tunbi != null) {
                        this.ll_tunbi.setVisibility(View.GONE);
                    }
                    // autoZL runs for drive type index 1 and for the fallback branch. It does not
                    // run for the 256/257 boards or for index 2.
                    autoZL();
                } else {
                    // The fallback hides the board-type row but leaves pay_title_text29 and
                    // cash_model_type_edit at their current visibility.
                    if (this.pay_title_text28 != null) {
                        this.pay_title_text28.setVisibility(View.GONE);//选择的中控板类型
                    }

                    if (this.cash_ck_type_edit != null) {
                        this.cash_ck_type_edit.setVisibility(View.GONE);
                    }

                    if (this.cash_old_layout != null) {
                        this.cash_old_layout.setVisibility(View.VISIBLE);
                    }

                    if (this.cashpay_relative != null) {
                        this.cashpay_relative.setVisibility(View.GONE);
                    }

                    if (this.ll_tunbi != null) {
                        this.ll_tunbi.setVisibility(View.GONE);
                    }
                    autoZL();
                }
            }
        } else {
            if (this.cash_total_layout != null) {
                this.cash_total_layout.setVisibility(View.GONE);
            }

            if (this.pay_cash_text_fail != null) {
                this.pay_cash_text_fail.setVisibility(View.GONE);
            }

            if (this.ship_fail_auto_switch != null) {
                this.ship_fail_auto_switch.setVisibility(View.GONE);
            }
        }

        // Restored before the listener, so loading the page never opens the confirmation dialogs.
        this.yb_zhaoling_switch.setChecked(TcnShareUseData.getInstance().isCoinChangeOpen());

        this.yb_zhaoling_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A dialog opens only when the new switch state differs from the stored
                // isCoinChangeOpen value. The stored flag is not written here; only dialog ids 1
                // and 3 are passed to showDialog.
                if (isChecked) {
                    if (!TcnShareUseData.getInstance().isCoinChangeOpen()) {
                        showDialog(1, getStringSkin(R.string.whether_to_open_change));//是否要开启找零？
                    }
                } else {
                    if (!TcnShareUseData.getInstance().isCoinChangeOpen()) {
                    } else {
                        showDialog(3, getStringSkin(R.string.whether_to_close_change));//是否要关闭找零？
                    }
                }
            }
        });


        // Both views are hidden on every load, whatever the settings. The type layout still gets a
        // click listener further down.
        if (this.pay_title_text5 != null) {
            this.pay_title_text5.setVisibility(View.GONE);
        }
        if (this.zb_zhaoling_type_layout != null) {
            this.zb_zhaoling_type_layout.setVisibility(View.GONE);
        }
        this.cashpay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The cash display flag is written for both on and off, before the branch.
                TcnShareUseData.getInstance().setPaymentMethodDisplay("CASH_PAYMENT_METHOD", isChecked);
                if (isChecked) {
                    // If the switch was off, checking it runs the sw_cash_payment_switch listener
                    // and so isOpenWarning. On the off path this switch is not unchecked.
                    sw_cash_payment_switch.setChecked(isChecked);
                    TcnShareUseData.getInstance().setCashPayOpen(true);

                    if (cash_total_layout != null) {
                        cash_total_layout.setVisibility(View.VISIBLE);
                    }

                    if (pay_cash_text_fail != null) {
                        pay_cash_text_fail.setVisibility(View.VISIBLE);
                    }

                    if (ship_fail_auto_switch != null) {
                        ship_fail_auto_switch.setVisibility(View.VISIBLE);
                    }

                    // Mirrors the page-load table for boards 256 and 257, except that CHMODE is
                    // also sent here.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257) {
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.GONE);//选择的中控板类型
                        }

                        if (pay_title_text29 != null) {
                            pay_title_text29.setVisibility(View.GONE);//选择的驱动类型
                        }

                        if (cash_model_type_edit != null) {
                            cash_model_type_edit.setVisibility(View.GONE);
                        }

                        if (cash_ck_type_edit != null) {
                            cash_ck_type_edit.setVisibility(View.GONE);
                        }

                        if (cash_old_layout != null) {
                            cash_old_layout.setVisibility(View.GONE);
                        }

                        if (cashpay_relative != null) {
                            cashpay_relative.setVisibility(View.VISIBLE);
                        }
                        if (ll_tunbi != null) {
                            ll_tunbi.setVisibility(View.VISIBLE);
                        }

                        // 找零模式未开启时下发 CHMODE=2
                        if (TcnShareUseData.getInstance().get5InchPaperChangeOpen() == 0)
                        {
                            // Builds {"BILL":[{"CHMODE":2}]} and posts it with the same message
                            // arguments as the ECROW message below.
                            JsonObject jsonObjectBill = new JsonObject();
                            JsonArray arrayObjectBillColl = new JsonArray();
                            JsonObject jsonObjectBillCoin = new JsonObject();

                            jsonObjectBillCoin.addProperty("CHMODE", 2);
                            arrayObjectBillColl.add(jsonObjectBillCoin);
                            jsonObjectBill.add("BILL", arrayObjectBillColl);

                            EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObjectBill));

                        }
                    }
                    else {
                        // Unlike the page-load branch, this one does not show pay_title_text29 or
                        // cash_model_type_edit.
                        if (TcnConstant.CASH_DRIVE_TYPE[2].equals(CashDriveType)){

                            if (pay_title_text28 != null) {
                                pay_title_text28.setVisibility(View.VISIBLE);//选择的中控板类型
                            }

                            if (cash_ck_type_edit != null) {
                                cash_ck_type_edit.setVisibility(View.VISIBLE);
                            }

                            if (cash_old_layout != null) {
                                cash_old_layout.setVisibility(View.GONE);
                            }

                            if (cashpay_relative != null) {
                                cashpay_relative.setVisibility(View.VISIBLE);
                            }
                            if (ll_tunbi != null) {
                                ll_tunbi.setVisibility(View.VISIBLE);
                            }

                            // 找零模式未开启时下发 CHMODE=2
                            if (TcnShareUseData.getInstance().get5InchPaperChangeOpen() == 0)
                            {
                                // Same CHMODE payload as above, sent only while
                                // get5InchPaperChangeOpen() is 0.
                                JsonObject jsonObjectBill = new JsonObject();
                                JsonArray arrayObjectBillColl = new JsonArray();
                                JsonObject jsonObjectBillCoin = new JsonObject();

                                jsonObjectBillCoin.addProperty("CHMODE", 2);
                                arrayObjectBillColl.add(jsonObjectBillCoin);
                                jsonObjectBill.add("BILL", arrayObjectBillColl);
                                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObjectBill));

                            }



                        }
                        else if (TcnConstant.CASH_DRIVE_TYPE[1].equals(CashDriveType)) {
                            if (pay_title_text28 != null) {
                                pay_title_text28.setVisibility(View.VISIBLE);//选择的中控板类型
                            }

                            if (cash_ck_type_edit != null) {
                                cash_ck_type_edit.setVisibility(View.VISIBLE);
                            }

                            if (cash_old_layout != null) {
                                cash_old_layout.setVisibility(View.VISIBLE);
                            }

                            if (cashpay_relative != null) {
                                cashpay_relative.setVisibility(View.GONE);
                            }
                            if (ll_tunbi != null) {
                                ll_tunbi.setVisibility(View.GONE);
                            }
                            // Same autoZL rule as on page load: only index 1 and the fallback call
                            // it when turning on.
                            autoZL();
                        }else{
                            if (pay_title_text28 != null) {
                                pay_title_text28.setVisibility(View.GONE);//选择的中控板类型
                            }

                            if (cash_ck_type_edit != null) {
                                cash_ck_type_edit.setVisibility(View.GONE);
                            }

                            if (cash_old_layout != null) {
                                cash_old_layout.setVisibility(View.VISIBLE);
                            }

                            if (cashpay_relative != null) {
                                cashpay_relative.setVisibility(View.GONE);
                            }
                            if (ll_tunbi != null) {
                                ll_tunbi.setVisibility(View.GONE);
                            }
                            autoZL();
                        }
                    }


                } else {
                    // Turning cash off also clears the amount limit and the balance warning.
                    // Re-enabling cash therefore starts with both off in storage, while their
                    // switches keep their on-screen state.
                    TcnShareUseData.getInstance().setCashPayOpen(false);
                    TcnShareUseData.getInstance().setCashAmountLimit(false);
                    TcnShareUseData.getInstance().setBalanceWarning(false);

                    if (cash_total_layout != null) {
                        cash_total_layout.setVisibility(View.GONE);
                    }

                    if (pay_cash_text_fail != null) {
                        pay_cash_text_fail.setVisibility(View.GONE);
                    }

                    if (ship_fail_auto_switch != null) {
                        // Unchecking first lets the ship switch's own listener write false. The
                        // explicit write below keeps the flag false even when the switch is null.
                        ship_fail_auto_switch.setChecked(false);
                        ship_fail_auto_switch.setVisibility(View.GONE);
                    }
                    TcnShareUseData.getInstance().setOtherDataBoolen("shipFailAuto", false);
                    // On the off path autoZL runs for every board and drive type.
                    autoZL();
                }
            }
        });

        // Used without the null check applied at the earlier hide step, so the layout must contain
        // zb_zhaoling_type_layout.
        this.zb_zhaoling_type_layout.setOnClickListener(this);

        this.zb_zhaoling_type_board.setOnClickListener(this);

        // This switch persists through setManualChange only; func_manual_change is a separate
        // switch that is only hidden further down.
        this.sd_zhaoling_switch.setChecked(TcnShareUseData.getInstance().getManualChange());
        this.sd_zhaoling_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setManualChange(isChecked);
            }
        });

        this.no_shoping_zhaoling_switch.setChecked(TcnShareUseData.getInstance().isNoConsumptionNoRefund());
        this.no_shoping_zhaoling_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setNoConsumptionNoRefund(isChecked);
            }
        });

        this.clear_zb_xiang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 2; this button only asks for confirmation and changes nothing itself.
                showDialog(2, getStringSkin(R.string.empty_the_banknote_change_box));//是否要清空纸币找零箱？
            }
        });

        if (this.coin_amount_switch != null) {
            this.coin_amount_switch.setChecked(TcnShareUseData.getInstance().isCashAmountLimit());
        }
        // coin_amount_edit and coin_amount_btn are used without null checks here and in the
        // listener, unlike the text view.
        if (TcnShareUseData.getInstance().isCashAmountLimit()) {
            if (this.coin_amount_textview != null) {
                this.coin_amount_textview.setVisibility(View.VISIBLE);
            }
            this.coin_amount_edit.setVisibility(View.VISIBLE);
            this.coin_amount_btn.setVisibility(View.VISIBLE);
        } else {
            if (this.coin_amount_textview != null) {
                this.coin_amount_textview.setVisibility(View.GONE);
            }
            this.coin_amount_edit.setVisibility(View.GONE);
            this.coin_amount_btn.setVisibility(View.GONE);
        }

        this.coin_amount_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (coin_amount_textview != null) {
                        coin_amount_textview.setVisibility(View.VISIBLE);
                    }
                    coin_amount_edit.setVisibility(View.VISIBLE);
                    coin_amount_btn.setVisibility(View.VISIBLE);
                    TcnShareUseData.getInstance().setCashAmountLimit(true);
                } else {
                    if (coin_amount_textview != null) {
                        coin_amount_textview.setVisibility(View.GONE);
                    }
                    coin_amount_edit.setVisibility(View.GONE);
                    coin_amount_btn.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setCashAmountLimit(false);
                    // Turning the limit off resets the stored maximum to "20". The edit box keeps
                    // its old text until the page reloads.
                    TcnShareUseData.getInstance().set5InchMaxBalance("20");
                }
            }
        });

        this.temporary_banknotes_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saved before the message is built, so storage changes even if posting fails.
                TcnShareUseData.getInstance().setTemporaryBill(isChecked);

                if (isChecked)
                {
                    if (pay_title_text_bs != null)
                    {
                        pay_title_text_bs.setVisibility(View.VISIBLE);
                    }
                    if (temporary_title_switch != null)
                    {
                        temporary_title_switch.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (pay_title_text_bs != null)
                    {
                        pay_title_text_bs.setVisibility(View.GONE);
                    }
                    if (temporary_title_switch != null)
                    {
                        temporary_title_switch.setVisibility(View.GONE);
                    }

                    // Turning temporary bill off also clears "temporaryTitle", but leaves
                    // temporary_title_switch checked on screen while it is hidden.
                    TcnShareUseData.getInstance().setOtherDataBoolen("temporaryTitle", false);
                }

                // Builds {"BILL":[{"ECROW":1}]} when on and {"BILL":[{"ECROW":0}]} when off, and
                // posts it on every toggle, for every board type.
                JsonObject jsonObjectBillColl = new JsonObject();

                JsonArray arrayObjectBillColl = new JsonArray();
                JsonObject jsonObjectBillCoin = new JsonObject();

                if (isChecked)
                {
                    jsonObjectBillCoin.addProperty("ECROW", 1);
                }
                else
                {
                    jsonObjectBillCoin.addProperty("ECROW", 0);
                }


                arrayObjectBillColl.add(jsonObjectBillCoin);
                jsonObjectBillColl.add("BILL", arrayObjectBillColl);
                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsonObjectBillColl));
            }
        });

        if (this.hint_yujing_switch != null) {
            this.hint_yujing_switch.setChecked(TcnShareUseData.getInstance().isBalanceWarning());
        }

        if (TcnShareUseData.getInstance().isBalanceWarning()) {
            // pay_title_text11, hint_yujing_ye and hint_yujing_ye_btn have no null check, even
            // though hint_yujing_switch is checked above.
            this.pay_title_text11.setVisibility(View.VISIBLE);
            this.hint_yujing_ye.setVisibility(View.VISIBLE);
            this.hint_yujing_ye_btn.setVisibility(View.VISIBLE);
        } else {
            this.pay_title_text11.setVisibility(View.GONE);
            this.hint_yujing_ye.setVisibility(View.GONE);
            this.hint_yujing_ye_btn.setVisibility(View.GONE);
        }

        // hint_yujing_switch is used directly here, so the layout must contain it despite the null
        // check above.
        this.hint_yujing_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setBalanceWarning(isChecked);
                if (isChecked) {
                    pay_title_text11.setVisibility(View.VISIBLE);
                    hint_yujing_ye.setVisibility(View.VISIBLE);
                    hint_yujing_ye_btn.setVisibility(View.VISIBLE);

                } else {
                    pay_title_text11.setVisibility(View.GONE);
                    hint_yujing_ye.setVisibility(View.GONE);
                    hint_yujing_ye_btn.setVisibility(View.GONE);
                    // Turning the warning off resets the stored minimum to 0.
                    TcnShareUseData.getInstance().setMinBalanceWarning(0);
                }
            }
        });

        // This block only hides views; their listeners stay attached and nothing here shows them
        // again.
        if (BusinessJudgeUtil.isNewLift()) {
            if (this.func_manual_change_text != null) {
                this.func_manual_change_text.setVisibility(View.GONE);
            }
            if (this.func_manual_change != null) {
                this.func_manual_change.setVisibility(View.GONE);
            }
            if (this.pay_title_text10 != null) {
                this.pay_title_text10.setVisibility(View.GONE);
            }

            if (this.show_zhaoling_ye_switch != null) {
                this.show_zhaoling_ye_switch.setVisibility(View.GONE);
            }
            if (this.pay_title_text8 != null) {
                this.pay_title_text8.setVisibility(View.GONE);
            }
            if (this.sd_zhaoling_switch != null) {
                this.sd_zhaoling_switch.setVisibility(View.GONE);
            }
            if (this.hint_yujing_title_text22 != null) {
                this.hint_yujing_title_text22.setVisibility(View.GONE);
            }
            if (this.hint_yujing_switch != null) {
                this.hint_yujing_switch.setVisibility(View.GONE);
            }
        }

        // Any language other than "zh" shrinks the controls. A new button, text or edit must be
        // added to the matching list, or it keeps its default size.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
        {
            setButtonListSize(coin_amount_btn, hint_yujing_ye_btn, clear_zb_xiang_btn, func_coin_prestorage, func_coin_open_set_btn, func_paper_open_set_btn, coin_prestorage_btn, changeable_balance_capacity_btn,zlbz_balance_btn);
            setTextListSize(confirm_purchase_text,yb_text_show, yingbi_type_show, zb_text_show,
                    zb_type_show, zb_type_tb_show, zb_zhaoling_type_board, pay_title_text29, pay_title_text28,cash_model_type_edit,
                    cash_ck_type_edit, func_manual_change_text, pay_cash_text1, pay_cash_text2, zb_zhaoling_cash_board,
                    coin_amount_textview, pay_title_text2, pay_title_text3,
                    pay_title_text4, pay_title_text5, pay_title_text6, pay_title_text7, pay_title_text8, pay_title_text9, pay_title_text10,
                    pay_title_text11, pay_title_text12, pay_title_text13, pay_title_text14, pay_title_text15, pay_title_text16, pay_title_text17,
                    pay_title_text18, pay_title_text19, pay_title_text20, pay_title_text21, pay_title_text22, pay_title_text23, pay_title_text24,
                    pay_title_text25, pay_title_text26, zhichi_yb_type_text, zhichi_zb_type_text, zhichi_zb_type_tb_text, hint_yujing_title_text22,
                    coin_prestorage_text, changeable_balance_capacity_text, pay_title_text27, card_type_edit, tvControlDisplayBalance,
                    tv_credit_card_payment, tv_cash_payment, tv_text_show, tv_payment_method_display, pay_cash_text_fail, pay_title_text_bs,zlbz_title_text,zlbz_balance_text,tunbi_text,tunbi_time_text,tunbi_time_edit,mdb_cash_show,text_set_cash);

            setEditListSize(coin_amount_edit, hint_yujing_ye, changeable_balance_capacity_edit, func_coin_open_edit, func_paper_open_edit,zlbz_balance_edit);


        }

        // Runs last, after every view is bound and its visibility set.
        setViewCashSkin();
    }


}
