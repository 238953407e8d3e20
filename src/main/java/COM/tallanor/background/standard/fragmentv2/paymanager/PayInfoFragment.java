package com.tallanor.background.standard.fragmentv2.paymanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DialogFillCash;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.PaymentWarningDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Settings screen for payment options; it handles board events only between resume and pause, when
 * its listener is registered.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener ,
		CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PayInfoFragment";

    private static final int CMD_PAPER_CHANGE_TYPE = 0;

	private Button hiddenButton;
	private TextView hiddenText;

    private Switch no_shoping_zhaoling_switch;


    private Button wx_face_camer_info_switch;
    private TextView wx_face_camer_info_text;

    private Switch yb_zhaoling_switch;

    private EditText sector_edit;
    private EditText coin_amount_edit;
    private Switch coin_amount_switch;
    private TextView coin_amount_textview;
    private Button coin_amount_btn;

    private TextView zb_zhaoling_type_board;
    private LinearLayout zb_zhaoling_type_layout;

    private TextView zb_zhaoling_cash_board;
    private LinearLayout zb_zhaoling_cash_layout;


    private TextView tvControlToSelectPayM;
    private Switch scControlToSelectPayM;
    private TextView tvControlDisplayBalance;
    private Switch scControlDisplayBalance;

    String CashDriveType;


    private TextView select_pay_type_text;

    private Switch zfb_face_pay_switch;
    private RelativeLayout facepay_select_layout;
    private RelativeLayout zfb_face_pay_info_layout;
    private Button face_pay_select_btn;

    private TextView request_path_text;//接口请求路径
    private EditText request_path_edit;
    private TextView merchant_application_text;//商户申请的微信APPID
    private EditText merchant_application_edit;
    private TextView cooperative_merchant_text;//合作商户(入网机构号)
    private EditText cooperative_merchant_edit;

    private Switch sw_card_payment_switch;
    private Switch sw_cash_payment_switch;

    private Button  coin_prestorage_btn;
    private Button  clear_zb_xiang_btn;
    private TextView coin_prestorage_text;
    private Switch hint_yujing_switch;
    private TextView hint_yujing_title_text22;
    private EditText hint_yujing_ye;
    private Button hint_yujing_ye_btn;

    private Switch ship_fail_auto_switch;



    private Switch sd_purchase_switch;
    private TextView func_manual_change_text;
    private Switch func_manual_change;
    private LinearLayout func_manual_change_layout;

    private Switch show_zhaoling_ye_switch;
    private Switch hint_zlbz_switch;

    private Button changeable_balance_capacity_btn;
    private TextView changeable_balance_capacity_text;
    private EditText changeable_balance_capacity_edit;

    private Button func_paper_open_set_btn;
    private EditText func_paper_open_edit;


    private Button func_coin_open_set_btn;
    private EditText func_coin_open_edit;


    private Switch vip_card_switch;
    private RelativeLayout vip_card_layout ;


    private Switch tunbi_switch;

    private TextView  confirm_purchase_text ;


    private Switch zfb_pay_switch;

    private EditText zlbz_balance_edit;
    private TextView zlbz_balance_text;
    private TextView zlbz_title_text;


    private Switch wx_pay_switch;


    private Switch noshop_noreturn_switch;

    private Button zlbz_balance_btn;

    private Button btn_wx;
    private Button btn_wx_off_line;
    private Button btn_zfb;
    private Button btn_zfb_off_line;
    private Button btn_yl;

    private ImageView iv_image_show;

    private ImageView md_cash_showIView;
    private RelativeLayout mdbCashLayout;
    private TextView mdb_cash_show;

    private ImageView yb_image_right;
    private ImageView yb_image_xiala;
    private ImageView zb_image_right;
    private ImageView zb_image_xiala;

    private RelativeLayout zfb_face_relative;

    private RelativeLayout cashpay_relative;
    private LinearLayout ll_tunbi;
    private LinearLayout ll_tunbi_time;

    private RelativeLayout zb_info_relative;
    private RelativeLayout yb_info_relative;

    private Switch cashpay_switch;
    private Button func_coin_prestorage;
    private ImageView zb_image_tb_right;
    private TextView zb_type_tb_show;

    private TextView zhichi_zb_type_tb_text;

    private RelativeLayout pay_way_info_relative;
    private ImageView mdbHelpBtn;

    private Switch exe_pay_switch;

    private TextView exe_cash_text1;

    private TextView exe_port_contens_text;

    private TextView exe_board;
    private View exe_board_view;

    private TextView exe_port_contens_text1;

    private TextView exe_baudrate_board;
    private View exe_baudrate_board_view;

    private Switch temporary_banknotes_switch;
    private Switch temporary_title_switch;

    private TextView pay_title1 ,pay_title2, pay_title3, pay_title4,pay_title_text2,pay_title_text3,pay_title_text4,pay_title_text5,pay_title_text6,pay_title_text7,pay_title_text8,pay_title_text9, pay_title_text10;
    private TextView pay_title_text11;
    private TextView pay_title_text12;

    private TextView pay_title_text13;
    private TextView pay_title_text14;
    private TextView pay_title_text15;
    private TextView pay_title_text16;
    private TextView pay_title_text17;
    private TextView pay_title_text18;
    private TextView pay_title_text19;
    private TextView pay_title_text20;
    private TextView pay_title_text21;

    private TextView pay_title_text22;


    private TextView pay_title_text23;
    private TextView pay_title_text24;

    private TextView pay_title_text25;

    private TextView pay_title_text26;

    private TextView pay_title_text27;
    private TextView pay_title_text28;
    private TextView pay_title_text29;
    private TextView pay_title_text_bs;

    private TextView pay_text;
    private TextView card_type_edit;//读卡器型号
    private EditText card_verification_code_edit;
    private RelativeLayout cash_old_layout;
    private RelativeLayout cash_total_layout;
    private TextView cash_ck_type_edit;
    private TextView yingbi_type_show;
    private TextView zhichi_yb_type_text;
    private TextView cash_model_type_edit;

    private TextView tunbi_time_text;
    private TextView tunbi_text;
    private Switch qrcode_switch;
    private TextView tunbi_time_edit;
    private TextView zhichi_zb_type_text;

    private TextView yb_text_show;

    private TextView zb_text_show;
    private TextView zb_type_show;

    private TextView tv_text_show;

    private Switch TcnPay02;
    private TextView TcnPay01;
    private TextView text_set;
    private TextView text_set_cash;


    private TextView pay_cash_text1;
    private TextView pay_cash_text2;
    private TextView pay_cash_text_fail;
    private Switch sd_zhaoling_switch;

    private RelativeLayout rl_payment_method_display;
    private TextView tv_payment_method_display;
    private TextView tv_cash_payment;
    private TextView tv_credit_card_payment;
    private int face_type = -1;

    private boolean paymentMethodsShow = false;

    private boolean sd_purchase = false;
    private ImageView iv_tunbi;


    private boolean ysPayInfo = false;

    /**
     * Sized to match the two labels filled in onCreateViewLazy; adding a label means growing the
     * array too.
     */
    public String[] PAPER_CHANGE_TYPE_5INCH = new String[2];
    /**
     * Sized to match the five labels filled in onCreateViewLazy; adding a label means growing the
     * array too.
     */
    public String[] PAPER_CHANGE_TYPE = new String[5];
    private int textSize;


    private String m_paySystemType;

   private PaymentWarningDialog warningDialog;

    boolean isShowYB;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_paytype_info);
        // True only when the stored data type equals entry 32 of TcnConstant.DATA_TYPE; the
        // constant is the receiver of equals, so a null stored type gives false instead of
        // throwing.
        isIce = (TcnConstant.DATA_TYPE[32].equals(TcnShareUseData.getInstance().getTcnDataType())) ? true : false;
        CashDriveType = TcnShareUseData.getInstance().getCashDriveType();

        // These labels are filled only here, so both arrays hold nulls until onCreateViewLazy
        // runs; a label's index is its position in this list.
        PAPER_CHANGE_TYPE_5INCH[0] = getStringSkin(R.string.change_the_banknotes_one_by_one);
        PAPER_CHANGE_TYPE_5INCH[1] = getStringSkin(R.string.paper_currency_changer);

        PAPER_CHANGE_TYPE[0] = getStringSkin(R.string.bstand_pay_info_hint7);
        PAPER_CHANGE_TYPE[1] = getStringSkin(R.string.bstand_pay_info_hint8);
        PAPER_CHANGE_TYPE[2] = getStringSkin(R.string.bstand_pay_info_hint9);
        PAPER_CHANGE_TYPE[3] = getStringSkin(R.string.bstand_pay_info_hint10);
        PAPER_CHANGE_TYPE[4] = getStringSkin(R.string.bstand_pay_info_hint11);
        initView();
        initCash();
        // For every background language except "zh", sizes are reduced and the WeChat, Alipay and
        // face-pay title and switch rows are hidden.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(btn_wx, btn_wx_off_line, btn_zfb, btn_zfb_off_line, btn_yl,
                    face_pay_select_btn, hiddenButton);
            setTextListSize(pay_title2, pay_title3, pay_title4, select_pay_type_text,
                    request_path_text, merchant_application_text, TcnPay01, hiddenText,
                    cooperative_merchant_text, text_set, wx_face_camer_info_text,
                    tvControlToSelectPayM, exe_cash_text1, exe_port_contens_text, exe_board,
                    exe_port_contens_text1, exe_baudrate_board, TcnPay01);
           setEditListSize(request_path_edit, merchant_application_edit, cooperative_merchant_edit);

            //不支持的功能先隐藏
            if(pay_title2!=null){
                pay_title2.setVisibility(View.GONE);
            }
            if(wx_pay_switch!=null){
                wx_pay_switch.setVisibility(View.GONE);
            }

            if(pay_title3!=null){
                pay_title3.setVisibility(View.GONE);
            }
            if (zfb_pay_switch!=null){
                zfb_pay_switch.setVisibility(View.GONE);
            }
            if (pay_title4!=null){
                pay_title4.setVisibility(View.GONE);
            }
            if (zfb_face_pay_switch!=null){
                zfb_face_pay_switch.setVisibility(View.GONE);
            }
        }
    }

    private DialogFillCash m_DialogFillCash = null;
    private DialogInput m_DialogInput = null;
    boolean isShowZB = false;







    /**
     * One listener instance per fragment, handed to the fill-cash dialog so button presses reach
     * the board controller.
     */
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();

    private class DialogInputAddShowListener implements DialogFillCash.ButtonListener {

        @Override
        public void onClick(int btnID, String contentString, String contentPersonString) {
            // Cancel ends the pre-storage session but keeps the stored amount; any ID other than 1
            // or 2 is ignored and the dialog stays open.
            if (btnID == 2) {//Cancel finish save to vmc
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            } else if (btnID == 1) {// reset coin    储蓄箱设置
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                // The label text is the localized title followed by the current pre-storage amount
                // in parentheses.
                coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    private DialogInputAddShowListeners m_DialogFillCashListeners = new DialogInputAddShowListeners();

    protected int m_iDilogItem = 0;


    /**
     * A no-argument Handler binds to the looper of the thread that builds this fragment, so the
     * toasts run on that thread.
     */
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 shows the success toast and what 2 the failure toast; any other code is
            // dropped without feedback.
            switch (msg.what) {
                case 1:
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_modify_success));
                    break;
                case 2:
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_modify_fail));
                    break;
                default:
                    break;
            }
        }
    };

    boolean isIce;

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registration here is paired with the unregistration in onPause, so the board never holds
        // this listener while the screen is paused.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause runs before onDestroy, so the listener is already unregistered when the
        // reference is dropped here.
        m_vendListener = null;
    }

    private VendListener m_vendListener = new VendListener();
}
