/*
 * Builds a payment settings screen. It binds the views of one layout and shows each option from
 * the values stored in TcnShareUseData. A changed option is written back there, sent to the board
 * through TcnBoardIF, or posted on EventBus as a MessageFromUI0203Crc carrying a small JSON
 * command. onCreateViewLazy fills the paper change label arrays and reads the cash drive type,
 * then runs initView for the face, code and external payment options and initCash for the cash,
 * change, card and display options; initCash calls initTunbi and autoZL, and each part ends by
 * setting its texts. Most switches are given their stored state before their listener is attached,
 * so rebuilding the screen writes nothing. Board writes from the WeChat and Alipay switches arm a
 * three second failure toast on m_handler, which a config event seen by VendListener between
 * onResumeLazy and onPause replaces with a success toast.
 */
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
import android.content.Intent;
import com.tallanor.background.standard.dialog.FaceSelectDialog;
import com.tallanor.bcomm.dialog.SeeWxFaceInfoDialog;
import com.tallanor.bcomm.standjs.MenuSettingsStandJsActivity;
import com.tallanor.tools.ysConfig.TcnCommon;
import android.util.DisplayMetrics;
import android.widget.Toast;
import android.text.TextUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.SendMsgUtil;
import java.util.HashMap;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Window;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.bcomm.dialog.CashPayMDBsDialog;
import com.tallanor.bcomm.dialog.SelectDialog;
import java.util.List;
import com.tallanor.ui.utils.ToastUtils;

/**
 * Acts as the click listener for most buttons, labels and arrows, and as the checked-change
 * listener for the select-pay and display-balance switches. Both callbacks tell views apart only
 * by id, so a view newly wired to this fragment also needs a matching branch in onClick or
 * onCheckedChanged, or its events are silently ignored.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener ,
		CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PayInfoFragment";

    private static final int CMD_PAPER_CHANGE_TYPE = 0;

	/**
	 * Button and label shown only while the TcnPay02 switch is on; the button opens the external
	 * payment app through jumpTcnpayAPP.
	 */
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
    private Button coin_amount_btn ;

    private TextView zb_zhaoling_type_board;
    private LinearLayout zb_zhaoling_type_layout;

    private TextView zb_zhaoling_cash_board;
    private LinearLayout zb_zhaoling_cash_layout;


    private TextView tvControlToSelectPayM;
    private Switch scControlToSelectPayM;
    private TextView tvControlDisplayBalance;
    private Switch scControlDisplayBalance;

    /**
     * Cash drive type read in onCreateViewLazy before initCash runs, because initCash compares it
     * with TcnConstant.CASH_DRIVE_TYPE entries to choose the cash layout. The drive type picker in
     * onClick replaces it together with the stored value, so later autoZL calls see the new type.
     */
    String CashDriveType;


    private TextView select_pay_type_text;

    private Switch zfb_face_pay_switch;
    private RelativeLayout facepay_select_layout;
    /** 支付宝人脸支付信息 */
    private RelativeLayout zfb_face_pay_info_layout;
    private Button face_pay_select_btn;

    private TextView request_path_text;//接口请求路径
    private EditText request_path_edit;
    private TextView merchant_application_text ;//商户申请的微信APPID
    private EditText merchant_application_edit;
    private TextView cooperative_merchant_text ;//合作商户(入网机构号)
    private EditText cooperative_merchant_edit;

    private Switch sw_card_payment_switch;
    private Switch sw_cash_payment_switch;
    private Button coin_prestorage_btn ;
    private Button clear_zb_xiang_btn ;
    private TextView coin_prestorage_text;
    private Switch hint_yujing_switch;
    private TextView hint_yujing_title_text22;
    private EditText hint_yujing_ye;
    private Button hint_yujing_ye_btn ;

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
    private Switch tunbi_switch ;

    private TextView  confirm_purchase_text ;


    private Switch zfb_pay_switch;

    private EditText zlbz_balance_edit;
    private TextView zlbz_balance_text ;
    private TextView zlbz_title_text ;


    private Switch wx_pay_switch;


    private Switch noshop_noreturn_switch;


    private Button zlbz_balance_btn ;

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

    /*支付宝刷脸*/
    private RelativeLayout zfb_face_relative;

    private RelativeLayout cashpay_relative;


    private LinearLayout ll_tunbi ;
    private LinearLayout ll_tunbi_time ;

    private RelativeLayout zb_info_relative;
    private RelativeLayout yb_info_relative;

    private Switch cashpay_switch;
    private Button func_coin_prestorage;
    private ImageView zb_image_tb_right;
    private TextView zb_type_tb_show;

    private TextView zhichi_zb_type_tb_text;
    /*显示支付方式布局*/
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
    private TextView tunbi_time_text ;
    private TextView tunbi_text ;
    private Switch qrcode_switch;
    private TextView tunbi_time_edit ;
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
    /**
     * Face payment kind picked with the five buttons but not yet stored: 1 WeChat, 2 Alipay, 3 the
     * btn_yl button, 4 WeChat offline, 5 Alipay offline. face_pay_select_btn turns it into stored
     * flags. It stays -1 until a button is pressed or getData restores it from a stored flag.
     */
    private int face_type = -1;

    /**
     * Whether the payment method display panel is expanded. onClick flips it from the arrow or
     * label, and isOpenPayment sets it at start-up from the stored display flags.
     */
    private boolean paymentMethodsShow = false;

    /**
     * Copy of the verified purchase setting used only to restore the switch; the switch listener
     * writes the setting directly, so this field is not updated by it.
     */
    private boolean sd_purchase = false;
    private ImageView iv_tunbi ;


    /**
     * TcnPay02 state read once in initView to decide whether the hidden button and text start
     * visible; later toggles change visibility directly.
     */
    private boolean ysPayInfo = false;
    /**
     * Labels for the two rows of the 5-inch paper change type dialog. In onClick, row 0 sends
     * CHMODE 2 and row 1 sends CHMODE 1, so the order of these two entries must match that
     * mapping.
     */
    public String[] PAPER_CHANGE_TYPE_5INCH = new String[2];

    /**
     * Labels for the five paper change settings. getPaperChangeData and showItemDialog use the
     * stored getPaperChangeOpen value directly as an index, so position i must describe stored
     * value i.
     */
    public String[] PAPER_CHANGE_TYPE = new String[5];
    /**
     * Size applied by the set*ListSize helpers: 18 when the configured screen inch equals
     * TcnCommon.SCREEN_INCH[1], otherwise 20. initView sets it before any helper call.
     */
    private int textSize;


    /**
     * Pay system type read in initCash. The WeChat and Alipay code switches compare it with
     * PAY_SYSTEM_TYPE[1] to decide whether a change also needs a closed door and a board write.
     * The listeners read it only on later user action, after initCash has set it.
     */
    private String m_paySystemType;

   /**
    * Dialog built by isOpenWarning when a change would leave no payment method displayed; cleared
    * only when the dialog result puts the switch back on.
    */
   private PaymentWarningDialog warningDialog;

    /**
     * Whether the coin section is expanded; it starts false, so initCash shows the coin section
     * collapsed with the down arrow.
     */
    boolean isShowYB;


    /**
     * Builds the screen in a fixed order. The label arrays and CashDriveType come first because
     * initCash reads both, through getPaperChangeData and its layout choice. initView then binds
     * the face and code payment part and initCash the cash part. With a non-Chinese background the
     * texts are enlarged and the WeChat, Alipay and face payment rows are hidden.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_paytype_info);
        isIce = (TcnConstant.DATA_TYPE[32].equals(TcnShareUseData.getInstance().getTcnDataType())) ? true : false;
        CashDriveType = TcnShareUseData.getInstance().getCashDriveType();

        // Both label arrays are filled before any view is bound, so every dialog and label that
        // uses them sees the skin texts.
        PAPER_CHANGE_TYPE_5INCH[0] = getStringSkin(R.string.change_the_banknotes_one_by_one);
        PAPER_CHANGE_TYPE_5INCH[1] = getStringSkin(R.string.paper_currency_changer);

        PAPER_CHANGE_TYPE[0] = getStringSkin(R.string.bstand_pay_info_hint7);
        PAPER_CHANGE_TYPE[1] = getStringSkin(R.string.bstand_pay_info_hint8);
        PAPER_CHANGE_TYPE[2] = getStringSkin(R.string.bstand_pay_info_hint9);
        PAPER_CHANGE_TYPE[3] = getStringSkin(R.string.bstand_pay_info_hint10);
        PAPER_CHANGE_TYPE[4] = getStringSkin(R.string.bstand_pay_info_hint11);
        initView();
        initCash();
        // This check uses the stored background language. initView also hides the same rows when
        // TcnBoardIF.isZh returns false, so either condition hides them.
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

    /**
     * Coin pre-storage dialog, created on the first press of coin_prestorage_btn and reused
     * afterwards with m_DialogFillCashListener.
     */
    private DialogFillCash m_DialogFillCash = null;
    /**
     * Pre-storage dialog opened from the change area inside autoZL, created on first use and
     * answered by m_DialogFillCashListeners.
     */
    private DialogInput m_DialogInput = null;
    /**
     * Whether the banknote section is expanded; it starts false, so initCash shows that section
     * collapsed.
     */
    boolean isShowZB = false;







    /**
     * Answers the buttons of m_DialogFillCash. Each press of coin_prestorage_btn calls
     * setCoinPreStorageStart before showing this dialog, so both handled buttons end the
     * pre-storage session on the board before dismissing.
     */
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();

    private class DialogInputAddShowListener implements DialogFillCash.ButtonListener {

        @Override
        public void onClick(int btnID, String contentString, String contentPersonString) {
            // Button 2 ends the session and keeps the counted money. Button 1 clears the
            // pre-stored amount before ending, so the label rebuilt right after shows the amount
            // getMoneyPreStorage reports after the clear. Any other button id leaves the session
            // open and the dialog showing.
            if (btnID == 2) {//Cancel finish save to vmc
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            } else if (btnID == 1) {// reset coin    储蓄箱设置
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }
    /**
     * Shared listener for m_DialogInput, which is opened from the change area set up by autoZL.
     */
    private DialogInputAddShowListeners m_DialogFillCashListeners = new DialogInputAddShowListeners();

    /**
     * Row picked in the showItemDialog list but not yet confirmed. It starts at the preselected
     * row or -1, and the positive button passes it to setSelectItem.
     */
    protected int m_iDilogItem = 0;


    /**
     * Turns board write results into toasts on the thread that created the fragment: what 1 shows
     * the modify success text, what 2 the modify failure text, anything else nothing.
     * writeDataFailHandle schedules a 2 three seconds ahead, and the config event in VendListener
     * removes it and sends a 1, so a write the board confirms within three seconds shows only the
     * success toast.
     */
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

    /**
     * Starts receiving board events each time the screen resumes; onPause removes the same
     * listener, so events that arrive while paused, including write confirmations, are not seen
     * and the three second failure toast may fire.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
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
        // Drops the listener reference when the fragment is destroyed; onPause has already
        // unregistered it by then.
        m_vendListener = null;
    }

    /**
     * Board event listener registered between onResumeLazy and onPause; it handles write
     * confirmations and coin pre-storage updates.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Binds the face, code, external-device and hidden payment views, restores each from the
     * stored settings and attaches their listeners. The code switch listeners read
     * m_paySystemType, which initCash assigns afterwards; they only run on later user action. Ends
     * with setViewSkin, which sets texts on views bound here without null checks.
     */
    private void initView() {
        pay_text = (TextView) findViewById(R.id.pay_text);
        text_set = (TextView) findViewById(R.id.text_set);
        // The settings label opens MenuSettingsStandJsActivity on top of this screen; nothing is
        // stored here.
        text_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getContext(), MenuSettingsStandJsActivity.class);
                startActivity(intent);
            }
        });

        String screenInch = TcnShareUseData.getInstance().getScreenInch();

        pay_title1 = (TextView) findViewById(R.id.pay_title1);

        // Picks the size the set*ListSize helpers apply with a non-Chinese background. Example:
        // when getScreenInch returns the same string as TcnCommon.SCREEN_INCH[1], texts become 18;
        // any other screen size gives 20.
        if (screenInch.equals(TcnCommon.SCREEN_INCH[1])) {
            textSize = 18;
        } else {
            textSize = 20;
        }

        exe_cash_text1 = (TextView) findViewById(R.id.exe_cash_text1);
        exe_port_contens_text = (TextView) findViewById(R.id.exe_port_contens_text);
        exe_board = (TextView) findViewById(R.id.exe_board);
        exe_port_contens_text1 = (TextView) findViewById(R.id.exe_port_contens_text1);
        exe_baudrate_board = (TextView) findViewById(R.id.exe_baudrate_board);
        exe_pay_switch = (Switch) findViewById(R.id.exe_pay_switch);
        exe_board_view = (View) findViewById(R.id.exe_board_view);
        exe_baudrate_board_view = (View) findViewById(R.id.exe_baudrate_board_view);

        // Shows the stored external-device serial port and baud rate and makes both labels open
        // their pickers in onClick, which store the picked value and update the label.
        if(exe_board != null){
            exe_board.setText(TcnShareUseData.getInstance().getBoardSerPortExe());
            exe_board.setOnClickListener(this);
        }

        if(exe_baudrate_board != null){
            exe_baudrate_board.setText(TcnShareUseData.getInstance().getExeBaudrate());
            exe_baudrate_board.setOnClickListener(this);
        }

        // The six external-device port views follow the stored isDriveExe state at start-up; the
        // switch listener below applies the same visibility rule on every toggle.
        if(TcnShareUseData.getInstance().isDriveExe()){

            if(exe_board != null){
                exe_board.setVisibility(View.VISIBLE);
            }
            if(exe_port_contens_text != null){
                exe_port_contens_text.setVisibility(View.VISIBLE);
            }
            if(exe_board_view != null){
                exe_board_view.setVisibility(View.VISIBLE);
            }
            if(exe_baudrate_board_view != null){
                exe_baudrate_board_view.setVisibility(View.VISIBLE);
            }
            if(exe_baudrate_board != null){
                exe_baudrate_board.setVisibility(View.VISIBLE);
            }
            if(exe_port_contens_text1 != null){
                exe_port_contens_text1.setVisibility(View.VISIBLE);
            }
        } else {

            if(exe_board != null){
                exe_board.setVisibility(View.GONE);
            }
            if(exe_port_contens_text != null){
                exe_port_contens_text.setVisibility(View.GONE);
            }
            if(exe_board_view != null){
                exe_board_view.setVisibility(View.GONE);
            }
            if(exe_baudrate_board_view != null){
                exe_baudrate_board_view.setVisibility(View.GONE);
            }
            if(exe_baudrate_board != null){
                exe_baudrate_board.setVisibility(View.GONE);
            }
            if(exe_port_contens_text1 != null){
                exe_port_contens_text1.setVisibility(View.GONE);
            }
        }

        // The switch gets the stored state before its listener is attached, so restoring it does
        // not store anything. On each toggle the port views follow the new state first and then
        // setDriveExe stores it.
        if(exe_pay_switch != null){
            exe_pay_switch.setChecked(TcnShareUseData.getInstance().isDriveExe());
            exe_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){

                        if(exe_board != null){
                            exe_board.setVisibility(View.VISIBLE);
                        }
                        if(exe_port_contens_text != null){
                            exe_port_contens_text.setVisibility(View.VISIBLE);
                        }
                        if(exe_baudrate_board != null){
                            exe_baudrate_board.setVisibility(View.VISIBLE);
                        }
                        if(exe_board_view != null){
                            exe_board_view.setVisibility(View.VISIBLE);
                        }
                        if(exe_baudrate_board_view != null){
                            exe_baudrate_board_view.setVisibility(View.VISIBLE);
                        }
                        if(exe_port_contens_text1 != null){
                            exe_port_contens_text1.setVisibility(View.VISIBLE);
                        }

                    } else {

                        if(exe_board != null){
                            exe_board.setVisibility(View.GONE);
                        }
                        if(exe_port_contens_text != null){
                            exe_port_contens_text.setVisibility(View.GONE);
                        }
                        if(exe_baudrate_board != null){
                            exe_baudrate_board.setVisibility(View.GONE);
                        }
                        if(exe_board_view != null){
                            exe_board_view.setVisibility(View.GONE);
                        }
                        if(exe_baudrate_board_view != null){
                            exe_baudrate_board_view.setVisibility(View.GONE);
                        }
                        if(exe_port_contens_text1 != null){
                            exe_port_contens_text1.setVisibility(View.GONE);
                        }
                    }

                    TcnShareUseData.getInstance().setDriveExe(isChecked);
                }
            });

        }

        tvControlToSelectPayM = (TextView) findViewById(R.id.tvControlToSelectPayM);
        wx_pay_switch = (Switch) findViewById(R.id.wx_pay_switch);
        zfb_pay_switch = (Switch) findViewById(R.id.zfb_pay_switch);

        wx_face_camer_info_text = (TextView) findViewById(R.id.wx_face_camer_info_text);
        wx_face_camer_info_switch = (Button) findViewById(R.id.wx_face_camer_info_switch);

        pay_title2 = (TextView) findViewById(R.id.pay_title2);
        pay_title3 = (TextView) findViewById(R.id.pay_title3);
        pay_title4 = (TextView) findViewById(R.id.pay_title4);

        select_pay_type_text = (TextView) findViewById(R.id.select_pay_type_text);
        request_path_text = (TextView) findViewById(R.id.request_path_text);
        merchant_application_text = (TextView) findViewById(R.id.merchant_application_text);
        cooperative_merchant_text = (TextView) findViewById(R.id.cooperative_merchant_text);

        /*请用户选择*/
        zfb_face_relative = (RelativeLayout) findViewById(R.id.zfb_face_relative);

        facepay_select_layout = (RelativeLayout) findViewById(R.id.facepay_select_layout);

        zfb_face_pay_info_layout = (RelativeLayout) findViewById(R.id.zfb_face_pay_info_layout);

        btn_wx = (Button) findViewById(R.id.btn_wx);

        btn_wx_off_line = (Button) findViewById(R.id.btn_wx_off_line);

        btn_zfb = (Button) findViewById(R.id.btn_zfb);

        btn_zfb_off_line = (Button) findViewById(R.id.btn_zfb_off_line);

        btn_yl = (Button) findViewById(R.id.btn_yl);

        face_pay_select_btn = (Button) findViewById(R.id.face_pay_select_btn);

        request_path_edit = (EditText) findViewById(R.id.request_path_edit);

        merchant_application_edit = (EditText) findViewById(R.id.merchant_application_edit);

        cooperative_merchant_edit = (EditText) findViewById(R.id.cooperative_merchant_edit);

        wx_pay_switch = (Switch) findViewById(R.id.wx_pay_switch);
        zfb_pay_switch = (Switch) findViewById(R.id.zfb_pay_switch);

        zfb_face_pay_switch = (Switch) findViewById(R.id.zfb_face_pay_switch);

        hiddenButton = (Button) findViewById(R.id.hiddenButton);
        TcnPay02 = (Switch) findViewById(R.id.TcnPay02);
        hiddenText = (TextView) findViewById(R.id.hiddenText);
        hiddenButton = (Button) findViewById(R.id.hiddenButton);


        TcnPay01 = (TextView) findViewById(R.id.TcnPay01);
        // The TcnPay02 switch is restored before its listener is attached. Each toggle stores the
        // state through setYsPayInfo and, when both views exist, shows hiddenText and hiddenButton
        // only while it is on. The same rule is applied once below from the value read at
        // start-up.
        TcnPay02.setChecked(TcnShareUseData.getInstance().getYsPayInfo());
        ysPayInfo = TcnShareUseData.getInstance().getYsPayInfo();
        TcnPay02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setYsPayInfo(isChecked);
                if(hiddenText != null && hiddenButton != null){
                    hiddenText.setVisibility(isChecked?View.VISIBLE:View.GONE);
                    hiddenButton.setVisibility(isChecked?View.VISIBLE:View.GONE);
                }

            }
        });

        if(hiddenText != null && hiddenButton != null){
            hiddenText.setVisibility(ysPayInfo?View.VISIBLE:View.GONE);
            hiddenButton.setVisibility(ysPayInfo?View.VISIBLE:View.GONE);
        }

        // hiddenButton is dereferenced here without a null check, so the layout must contain it
        // even though the visibility code above checks for null.
        hiddenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTcnpayAPP();
            }
        });

        // Fills the Alipay face fields with the stored request path, app id and partner id; each
        // edit is filled only when it exists in the layout.
        if (request_path_edit != null) {
            request_path_edit.setText(TcnShareUseData.getInstance().getAliFacePayPath());
        }

        if (merchant_application_edit != null)
        {
            merchant_application_edit.setText(TcnShareUseData.getInstance().getAliFaceAppId());
        }

        if (cooperative_merchant_edit != null)
        {
            cooperative_merchant_edit.setText(TcnShareUseData.getInstance().getAliFacePartnerId());
        }

        // Turning face payment on shows the picker and the confirm button and lets getData restore
        // the highlighted button from the stored flags. Turning it off hides the picker, the
        // button and the Alipay fields, clears all four stored face flags and empties the selected
        // label, so no face payment stays selected.
        zfb_face_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    facepay_select_layout.setVisibility(View.VISIBLE);
                    face_pay_select_btn.setVisibility(View.VISIBLE);

                    getData();

                } else {
                    facepay_select_layout.setVisibility(View.GONE);
                    face_pay_select_btn.setVisibility(View.GONE);
                    zfb_face_pay_info_layout.setVisibility(View.GONE);

                    TcnShareUseData.getInstance().setWXfacePay(false);
                    TcnShareUseData.getInstance().setAliFacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                    TcnShareUseData.getInstance().setAliOffline(false);

                    if (select_pay_type_text != null) {
                        select_pay_type_text.setText("");
                    }
                }
            }
        });

        // Any of the four stored face flags means face payment is on. The listener is already
        // attached, so checking an unchecked switch here also runs it, and getData runs a second
        // time below; the repeated calls set the same state.
        if (TcnShareUseData.getInstance().isAliFacePay()
                || TcnShareUseData.getInstance().isWXfacePay()
                || TcnShareUseData.getInstance().isWxFacePayOffLine()
                || TcnShareUseData.getInstance().isAliOffline()) {
            zfb_face_pay_switch.setChecked(true);

            facepay_select_layout.setVisibility(View.VISIBLE);
            face_pay_select_btn.setVisibility(View.VISIBLE);

            getData();
        } else {

            zfb_face_pay_switch.setChecked(false);
        }

        // When TcnBoardIF.isZh returns false, the face switch, the Alipay fields and the WeChat
        // and Alipay code rows are hidden whatever their stored state.
        if (!TcnBoardIF.getInstance().isZh()) {
            zfb_face_pay_switch.setVisibility(View.GONE);
            isShowAaliFace(false);

            pay_title2.setVisibility(View.GONE);
            wx_pay_switch.setVisibility(View.GONE);

            pay_title3.setVisibility(View.GONE);
            zfb_pay_switch.setVisibility(View.GONE);
        }

        // Each of the five face buttons gives itself the blue border and white text, gives the
        // other four the white border and normal text, and records its kind in face_type. Only the
        // Alipay button shows the Alipay fields. Nothing is stored until face_pay_select_btn is
        // pressed, so leaving the screen drops an unconfirmed pick.
        btn_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.white));
                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

                isShowAaliFace(false);

                face_type = 1;
            }
        });

        // Selects WeChat offline, face_type 4, and hides the Alipay fields.
        btn_wx_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.white));
                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

                isShowAaliFace(false);
                face_type = 4;
            }
        });

        // Selects Alipay, face_type 2; this is the only button that shows the request path, app id
        // and partner id fields.
        btn_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.white));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

                isShowAaliFace(true);
                face_type = 2;
            }
        });

        // Selects Alipay offline, face_type 5, and hides the Alipay fields.
        btn_zfb_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.white));
                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

                isShowAaliFace(false);
                face_type = 5;
            }
        });

        // Selects the btn_yl kind, face_type 3, and hides the Alipay fields.
        btn_yl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.white));

                isShowAaliFace(false);
                face_type = 3;
            }
        });

        // Turns the pending face_type into stored flags. For kinds 1, 2, 4 and 5 exactly one of
        // the four face flags ends up true, and WxFaceForce is stored true only for kind 1. With
        // face_type still -1, because no button was pressed and getData found no flag, nothing is
        // stored. In every case the success toast is shown and FaceSelectDialog opens.
        face_pay_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (face_type == 1) {
                    TcnShareUseData.getInstance().setWXfacePay(true);
                    TcnShareUseData.getInstance().setAliFacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                    TcnShareUseData.getInstance().setWxFaceForce(true);
                    TcnShareUseData.getInstance().setAliOffline(false);

                    if (select_pay_type_text != null) {
                        select_pay_type_text.setText(getStringSkin(R.string.selected_wechat_face));
                    }
                } else if (face_type == 2) {
                    TcnShareUseData.getInstance().setAliFacePay(true);
                    TcnShareUseData.getInstance().setWXfacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                    TcnShareUseData.getInstance().setWxFaceForce(false);
                    TcnShareUseData.getInstance().setAliOffline(false);

                    if (select_pay_type_text != null) {
                        select_pay_type_text.setText(getStringSkin(R.string.alipay_has_been_selected));
                    }
                } else if (face_type == 3) {
                    // nothing is stored for this type
                } else if (face_type == 4) {
                    TcnShareUseData.getInstance().setWXfacePay(false);
                    TcnShareUseData.getInstance().setAliFacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(true);
                    TcnShareUseData.getInstance().setWxFaceForce(false);
                    TcnShareUseData.getInstance().setAliOffline(false);

                    if (select_pay_type_text != null) {
                        // The two offline kinds use fixed Chinese text for the selected label
                        // rather than a string resource, so it does not follow the skin language.
                        select_pay_type_text.setText("已选择微信离线刷脸");
                    }
                } else if (face_type == 5) {
                    TcnShareUseData.getInstance().setWXfacePay(false);
                    TcnShareUseData.getInstance().setAliFacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                    TcnShareUseData.getInstance().setWxFaceForce(false);
                    TcnShareUseData.getInstance().setAliOffline(true);

                    if (select_pay_type_text != null) {
                        select_pay_type_text.setText("已选择支付宝离线刷脸");
                    }
                }

                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_modify_success));

                FaceSelectDialog faceSelectDialog = new FaceSelectDialog(getContext());
                faceSelectDialog.show();
            }
        });

        // With a Chinese setting the face row is hidden while WxFaceForce is stored on and shown
        // otherwise; with any other setting it is hidden.
        if (TcnBoardIF.getInstance().isZh()) {
            if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
                zfb_face_relative.setVisibility(View.GONE);
            } else {
                zfb_face_relative.setVisibility(View.VISIBLE);
            }
        } else {
            zfb_face_relative.setVisibility(View.GONE);
        }

        // The WeChat code switch is restored before its listener is attached. With pay system type
        // PAY_SYSTEM_TYPE[1], a change is refused with a close-door toast while the door is open;
        // with the door closed the flag is stored, the failure timer is armed and the menu status
        // is written. With any other pay system type only the flag is stored, plus a hint toast
        // when turned on.
        wx_pay_switch.setChecked(TcnShareUseData.getInstance().isWeixinOpen());
        wx_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (m_paySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                        if (TcnBoardIF.getInstance().isDoorOpen()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_close_door));
                        } else {
                            TcnShareUseData.getInstance().setWeixinOpen(true);
                            // The failure timer is armed before the write request, so a
                            // confirmation event that arrives quickly finds a pending failure
                            // message to remove.
                            writeDataFailHandle();
                            // 41: WeChat pay menu status on the board
                            TcnBoardIF.getInstance().reqWriteDataMenuStatus(41, 1);
                        }
                    } else {
                        TcnShareUseData.getInstance().setWeixinOpen(true);
                        TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.wizard_set_payment_code_type),1);
                    }
                } else {
                    if (m_paySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                        if (TcnBoardIF.getInstance().isDoorOpen()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_close_door));
                        } else {
                            TcnShareUseData.getInstance().setWeixinOpen(false);
                            writeDataFailHandle();
                            TcnBoardIF.getInstance().reqWriteDataMenuStatus(41, 0);
                        }
                    } else {
                        TcnShareUseData.getInstance().setWeixinOpen(false);
                    }
                }
            }
        });

        // Same rules as the WeChat code switch, applied to the stored Alipay flag and its own
        // board menu status.
        zfb_pay_switch.setChecked(TcnShareUseData.getInstance().isAliPayOpen());
        zfb_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (m_paySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                        if (TcnBoardIF.getInstance().isDoorOpen()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_close_door));
                        } else {
                            TcnShareUseData.getInstance().setAliPayOpen(true);
                            writeDataFailHandle();
                            // 40: Alipay menu status on the board
                            TcnBoardIF.getInstance().reqWriteDataMenuStatus(40, 1);
                        }
                    } else {
                        TcnShareUseData.getInstance().setAliPayOpen(isChecked);
                        TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.wizard_set_payment_code_type),1);
                    }
                } else {
                    if (m_paySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                        if (TcnBoardIF.getInstance().isDoorOpen()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_close_door));
                        } else {
                            TcnShareUseData.getInstance().setAliPayOpen(false);
                            writeDataFailHandle();
                            TcnBoardIF.getInstance().reqWriteDataMenuStatus(40, 0);
                        }
                    } else {
                        TcnShareUseData.getInstance().setAliPayOpen(isChecked);
                    }
                }
            }
        });

        // The camera info label and button are shown only when WeChat face pay and WxFaceForce are
        // both stored on, and hidden when WeChat face pay is on without WxFaceForce. When WeChat
        // face pay is off their visibility is left as the layout defines it.
        if(TcnShareUseData.getInstance().isWXfacePay()){

            if(wx_face_camer_info_text != null){

                if(TcnShareUseData.getInstance().getWxWxFaceForce()){
                    wx_face_camer_info_text.setVisibility(View.VISIBLE);
                } else {
                    wx_face_camer_info_text.setVisibility(View.GONE);
                }
            }

            if(wx_face_camer_info_switch != null){
                if(TcnShareUseData.getInstance().getWxWxFaceForce()){
                    wx_face_camer_info_switch.setVisibility(View.VISIBLE);

                } else {
                    wx_face_camer_info_switch.setVisibility(View.GONE);
                }
            }
        }

        // Opens the dialog that shows the WeChat face camera information; nothing is stored here.
        if(wx_face_camer_info_switch != null){
            wx_face_camer_info_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeeWxFaceInfoDialog wxFaceCameraInfoSeeDialog = new SeeWxFaceInfoDialog(getContext());
                    wxFaceCameraInfoSeeDialog.show();
                }
            });
        }

        // Sets the texts of this part last, because setViewSkin uses every view bound above
        // without null checks.
        setViewSkin();

    }

    /**
     * Starts the external payment app's main activity by explicit package and class name and
     * passes the current background language as the cur_language extra. Any exception thrown by
     * startActivity, for example when that app is not installed, is caught and shown as a long App
     * not found toast.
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
     * Gives three long labels half the screen width so their text wraps. This happens only for the
     * screen size TcnCommon.SCREEN_INCH[1] with a non-Chinese background. Example: on a display
     * 1080 pixels wide each label becomes 540 pixels. initCash calls it after the three labels are
     * bound, and a missing label is skipped.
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

        if (TcnShareUseData.getInstance().isYSNNSocket()){
            if (qrcode_switch != null){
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
                vip_card_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b){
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
     * Writes the card verification key and sector to the board. A sector text that isDigital
     * accepts is parsed and sent; any other text, including an empty one, sends the stored card
     * section instead, so the stored section is kept. The success toast appears even when the
     * edits are missing from the layout.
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
     * Handles a payment method display switch. key is the other method's stored display flag and
     * showType the flag of this switch's own method. Example: with card display stored off,
     * turning cash display off passes key CARD_PAYMENT_METHOD and showWaring false, so both
     * methods would be hidden and the warning dialog opens. The switch and the showType flag are
     * set to the requested value at once; the dialog result may change them later.
     */
    private void isOpenWarning(String key,String showType,Switch sw,boolean showWaring){
        boolean showMethod = TcnShareUseData.getInstance().getPaymentMethodDisplay(key);
        if(!showMethod&&!showWaring){
            warningDialog = new PaymentWarningDialog(getContext());
            warningDialog.setCloseListener(new PaymentWarningDialog.setCloseListener() {
                @Override
                public void setResult(boolean isOpen) {
                    // When the dialog reports true, cash payment is turned off together with its
                    // amount limit and balance warning, the cash switch is unchecked and autoZL
                    // hides the change controls. When it reports false, the switch is checked
                    // again, which reruns its listener with true, and the flag is stored as
                    // displayed.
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
        // Setting a switch to the value it already shows does not run its listener again, so this
        // call made from inside the listener does not recurse.
        sw.setChecked(showWaring);
        TcnShareUseData.getInstance().setPaymentMethodDisplay(showType,showWaring);
    }

    /**
     * Expands the payment method display panel and switches its label and arrow to the collapse
     * state when it is collapsed. initCash calls it at most once at start-up, using
     * paymentMethodsShow to skip the second call when both display flags are on.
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

    /**
     * Binds the cash, change, card and payment display views, restores each from the stored
     * settings and attaches their listeners. It relies on CashDriveType and the paper change
     * labels set in onCreateViewLazy, calls initTunbi before the cash layout choice that shows or
     * hides ll_tunbi, and ends with setViewCashSkin.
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

        // An empty stored MDB serial port shows the choose text instead of a port; the port picker
        // in onClick replaces it.
        if (TcnShareUseData.getInstance().getBoardSerPortMDB().equals("")) {
            cash_ck_type_edit.setText(getStringSkin(R.string.background_choose));
        } else {
            cash_ck_type_edit.setText(TcnShareUseData.getInstance().getBoardSerPortMDB());
        }

        // An empty cash drive type shows the choose text only as a hint, so the field's own text
        // stays empty until a type is picked.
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



        // The capacity edit shows the last value confirmed with its button, which onClick sends to
        // the board and stores.
        if (this.changeable_balance_capacity_edit != null) {
            this.changeable_balance_capacity_edit.setHint(getStringSkin(R.string.please_enter));
            this.changeable_balance_capacity_edit.setText(TcnShareUseData.getInstance().getChangeableBalance());
        }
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



        this.coin_prestorage_btn.setOnClickListener(this);

        // The temporary title switch and its label are shown only while temporary banknotes are
        // stored on; the temporary banknotes listener applies the same rule on each change.
        if (this.temporary_banknotes_switch != null)
        {
            this.temporary_banknotes_switch.setChecked(TcnShareUseData.getInstance().getTemporaryBill());
        }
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

        // The three denomination labels show the stored text chosen earlier in CashPayMDBsDialog;
        // pressing a label or its arrow opens that dialog again through onClick.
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

        // Used here and in several listener calls below without a null check, so these views must
        // exist in the layout.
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
        // The per-session amount edit shows the stored 5-inch maximum balance, for example 20
        // after the limit was turned off.
        if (this.coin_amount_edit != null) {
            this.coin_amount_edit.setHint(getStringSkin(R.string.please_enter));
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
            // The temporary title flag is kept under the other-data key temporaryTitle with false
            // as default; the temporary banknotes listener resets it to false when that feature is
            // turned off.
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

        // The ZlbsNoBill flag shows the threshold row. Turning it on refills the edit with the
        // stored ZlbsYjBalance, or 25 when none is stored. Turning it off hides the row, stores 0
        // as the threshold and calls reqSendEnableBill(true) on the board.
        if (this.hint_zlbz_switch != null)
        {
            this.hint_zlbz_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("ZlbsNoBill", false));
            this.hint_zlbz_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setOtherDataBoolen("ZlbsNoBill", isChecked);
                    if (isChecked)
                    {
                        if (zlbz_balance_text != null) {
                            zlbz_balance_text.setVisibility(View.VISIBLE);
                        }
                        if (zlbz_balance_edit != null) {
                            zlbz_balance_edit.setVisibility(View.VISIBLE);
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
                        TcnShareUseData.getInstance().setOtherData("ZlbsYjBalance", "0");
                        TcnBoardIF.getInstance().reqSendEnableBill(true);
                    }

                }
            });
        }


        // Fills the threshold edit from storage with 25 as default, whether or not its row is
        // visible.
        if (this.zlbz_balance_edit != null)
        {
            this.zlbz_balance_edit.setText(TcnShareUseData.getInstance().getOtherData("ZlbsYjBalance", "25"));
        }

        if (this.zlbz_balance_btn != null)
        {
            // Stores the edit text as ZlbsYjBalance when it is not empty and shows the success
            // toast; the text is saved as typed, with no number check.
            this.zlbz_balance_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (zlbz_balance_edit != null)
                    {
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

        // Runs here because the three labels it widens are bound above in this method.
        setTextViewWidth();

        this.pay_cash_text_fail = (TextView) findViewById(R.id.pay_cash_text_fail);
        this.tvControlDisplayBalance = (TextView) findViewById(R.id.tvControlDisplayBalance);
        this.qrcode_switch = (Switch) findViewById(R.id.qrcode_switch);
        this.vip_card_switch = (Switch) findViewById(R.id.vip_card_switch);
        this.vip_card_layout = (RelativeLayout) findViewById(R.id.vip_card_layout);

        this.vip_card_layout = (RelativeLayout) findViewById(R.id.vip_card_layout);

        //MDB 现金支付部分
        this.mdbCashLayout = (RelativeLayout) findViewById(R.id.mdb_cash_total_layout);
        // The MDB cash panel starts hidden. switchMdbCashStatus flips it by its current
        // visibility, so its first call, at start-up when cash is on or from the label, expands
        // it.
        if (mdbCashLayout != null) {
            this.mdbCashLayout.setVisibility(View.GONE);
        }
        this.card_verification_code_edit = (EditText) findViewById(R.id.card_verification_code_edit);
        this.sector_edit = (EditText) findViewById(R.id.sector_edit);
        this.card_type_edit = (TextView) findViewById(R.id.card_type_edit);
        this.scControlToSelectPayM = (Switch) findViewById(R.id.scControlToSelectPayM);
        this.scControlDisplayBalance = (Switch) findViewById(R.id.scControlDisplayBalance);
        // Read here for the WeChat and Alipay code switch listeners bound earlier in initView.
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
        // The payment method display row is shown in every case.
        if (rl_payment_method_display != null) {
            rl_payment_method_display.setVisibility(View.VISIBLE);
        }

        // The verified purchase switch shows the stored setting, and its listener stores each
        // change. The listener is attached twice below; the second replaces the first and both do
        // the same, and setting the switch to its own value inside the listener does not rerun it.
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

        // The verified purchase label and switch are shown in every case.
        confirm_purchase_text.setVisibility(View.VISIBLE);
        sd_purchase_switch.setVisibility(View.VISIBLE);

        this.tv_text_show.setOnClickListener(this);
        this.iv_image_show.setOnClickListener(this);

        // isOpenPayment runs for the first display flag that is on. With both the cash and card
        // flags stored as on, the panel is still expanded only once.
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
            if (!paymentMethodsShow) {
                isOpenPayment();
            }
        }
        else
        {
            sw_card_payment_switch.setChecked(false);
        }


        // shipFailAuto is kept under other data with false as default. Its row is shown only while
        // cash pay is on, and turning cash pay off stores it as false.
        if (this.ship_fail_auto_switch != null) {
            this.ship_fail_auto_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("shipFailAuto", false));
            this.ship_fail_auto_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TcnShareUseData.getInstance().setOtherDataBoolen("shipFailAuto", b);
                }
            });
        }

        // Each display switch passes the other method's flag as key, so isOpenWarning can warn
        // when the change would leave neither cash nor card displayed.
        this.sw_cash_payment_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOpenWarning("CARD_PAYMENT_METHOD", "CASH_PAYMENT_METHOD", sw_cash_payment_switch, b);
            }
        });

        this.sw_card_payment_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOpenWarning("CASH_PAYMENT_METHOD", "CARD_PAYMENT_METHOD", sw_card_payment_switch, b);
            }
        });

        // systemSelectPayM is stored as text: 0 unchecks the switch and any other value checks it.
        // This switch and the display balance switch both report to the fragment's own
        // onCheckedChanged.
        if (this.scControlToSelectPayM != null) {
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
        // Opens a help dialog with the MDB payment text; the view is looked up and used directly,
        // so the layout must contain mdbHelpBtn.
        findViewById(R.id.mdbHelpBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HelpDialog(getContext()).setDesText(getStringSkin(R.string.background_mdb_pay_help)).setDialogHeight().show();
            }
        });




        // All these views report to onClick, which chooses the action by view id.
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


        // Shows the label of the stored paper change setting, or empty text when the stored index
        // is outside the five labels.
        if (this.zb_zhaoling_cash_board != null ) {
            zb_zhaoling_cash_board.setText(getPaperChangeData());
        }

        // This switch and no_shoping_zhaoling_switch below both read and write the
        // NoConsumptionNoRefund setting; toggling one does not move the other on screen.
        this.noshop_noreturn_switch.setChecked(TcnShareUseData.getInstance().isNoConsumptionNoRefund());
        this.noshop_noreturn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setNoConsumptionNoRefund(isChecked);
            }
        });

        // Shows and stores the setting that makes the user interface show the change balance hint.
        this.show_zhaoling_ye_switch.setChecked(TcnShareUseData.getInstance().getShowUiBalanceHint());
        this.show_zhaoling_ye_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setShowUiBalanceHint(isChecked);
            }
        });

        // The warning edit shows the stored minimum balance as text, for example 0 after the
        // warning was turned off.
        if (this.hint_yujing_ye != null) {
            this.hint_yujing_ye.setHint(getStringSkin(R.string.please_enter));
            this.hint_yujing_ye.setText(String.valueOf(TcnShareUseData.getInstance().getMinBalanceWarning()));
        }
        // isShowYB and isShowZB are false at this point, so both the coin and banknote sections
        // start collapsed with the down arrow.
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

        // With cash pay stored on, the MDB panel is expanded and a layout is chosen. Board type
        // 256 or 257 hides the port and drive pickers and the old layout. Drive type
        // CASH_DRIVE_TYPE[2] shows both pickers with the new layout. CASH_DRIVE_TYPE[1] shows both
        // pickers with the old layout. Any other drive type shows the old layout without the port
        // picker. The last two call autoZL to show the change controls.
        this.cashpay_switch.setChecked(TcnShareUseData.getInstance().isCashPayOpen());

        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            // The MDB panel was hidden earlier in this method, so this call expands it.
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
                    autoZL();
                } else {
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
            // With cash pay off, the cash panel and the ship-fail refund row stay hidden.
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

        // Restored before the listener is attached. The listener asks for confirmation only when
        // the requested state differs from the stored one: turning on while stored off opens
        // dialog type 1, turning off while stored on opens type 3, and other cases do nothing. The
        // dialogs store the result or put the switch back.
        this.yb_zhaoling_switch.setChecked(TcnShareUseData.getInstance().isCoinChangeOpen());

        this.yb_zhaoling_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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


        // The paper change type row is hidden here, and this file shows it nowhere else.
        if (this.pay_title_text5 != null) {
            this.pay_title_text5.setVisibility(View.GONE);
        }
        if (this.zb_zhaoling_type_layout != null) {
            this.zb_zhaoling_type_layout.setVisibility(View.GONE);
        }
        // Turning cash pay on stores the cash display flag and checks the cash display switch,
        // whose listener then finds a method displayed and shows no warning. The layout follows
        // the same rules as at start-up, and setCashPayOpen(true) comes first because autoZL reads
        // it. Turning it off clears cash pay, the amount limit, the balance warning and the
        // ship-fail refund flag, then autoZL hides the change controls.
        this.cashpay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                TcnShareUseData.getInstance().setPaymentMethodDisplay("CASH_PAYMENT_METHOD", isChecked);
                if (isChecked) {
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
                            // Sends {"BILL":[{"CHMODE":2}]} as a MessageFromUI0203Crc with 52, 0
                            // and 2512 as its leading arguments, the same envelope used for the
                            // other BILL and COIN commands in this file.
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
                        ship_fail_auto_switch.setChecked(false);
                        ship_fail_auto_switch.setVisibility(View.GONE);
                    }
                    TcnShareUseData.getInstance().setOtherDataBoolen("shipFailAuto", false);
                    autoZL();
                }
            }
        });

        // The paper change type row and label report to onClick, which opens the two-row type
        // picker.
        this.zb_zhaoling_type_layout.setOnClickListener(this);

        this.zb_zhaoling_type_board.setOnClickListener(this);

        // This switch and autoZL's func_manual_change both read and write the stored manual change
        // setting.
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

        // Asks for confirmation first; the command is sent only by the confirm button of
        // showDialog type 2.
        this.clear_zb_xiang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2, getStringSkin(R.string.empty_the_banknote_change_box));//是否要清空纸币找零箱？
            }
        });

        // The amount limit row is shown only while the limit is stored on. Turning the limit off
        // also stores 20 as the 5-inch maximum balance, so the edit shows 20 the next time the
        // screen is built.
        if (this.coin_amount_switch != null) {
            this.coin_amount_switch.setChecked(TcnShareUseData.getInstance().isCashAmountLimit());
        }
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
                    TcnShareUseData.getInstance().set5InchMaxBalance("20");
                }
            }
        });

        // Stores the temporary banknotes flag, shows or hides the temporary title row and clears
        // temporaryTitle when turned off. It then sends {"BILL":[{"ECROW":1}]} when on or ECROW 0
        // when off, in the same message envelope as the other BILL commands.
        this.temporary_banknotes_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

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

                    TcnShareUseData.getInstance().setOtherDataBoolen("temporaryTitle", false);
                }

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

        // The warning value row follows the stored balance warning flag; turning the warning off
        // also stores 0 as the minimum balance.
        if (this.hint_yujing_switch != null) {
            this.hint_yujing_switch.setChecked(TcnShareUseData.getInstance().isBalanceWarning());
        }

        if (TcnShareUseData.getInstance().isBalanceWarning()) {
            this.pay_title_text11.setVisibility(View.VISIBLE);
            this.hint_yujing_ye.setVisibility(View.VISIBLE);
            this.hint_yujing_ye_btn.setVisibility(View.VISIBLE);
        } else {
            this.pay_title_text11.setVisibility(View.GONE);
            this.hint_yujing_ye.setVisibility(View.GONE);
            this.hint_yujing_ye_btn.setVisibility(View.GONE);
        }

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
                    TcnShareUseData.getInstance().setMinBalanceWarning(0);
                }
            }
        });

        // When BusinessJudgeUtil.isNewLift returns true, the manual change, change amount display
        // and balance warning controls are hidden. autoZL repeats this because its cash branch can
        // make some of them visible again.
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

        // With a non-Chinese background the cash controls get the computed text size; the helpers
        // skip views that are null.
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

        // Runs last because it sets texts on views bound here and in initTunbi without null
        // checks.
        setViewCashSkin();
    }

    /**
     * Sets skin texts on the face, code and external payment views. Every field is used without a
     * null check, so it may only run after initView has bound them.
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
     * Sets skin texts on the cash and change views. It runs after initTunbi, so the tunbi time
     * label ends with the background_tunbi_title5 text rather than the title2 text set there.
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

        hint_yujing_ye_btn.setText( getStringSkin(R.string.confirm ));
        zlbz_balance_btn.setText( getStringSkin(R.string.confirm ));
        coin_prestorage_btn.setText( getStringSkin(R.string.confirm ));
        changeable_balance_capacity_btn.setText(getStringSkin(R.string.confirm));
    }

    /**
     * Binds the tunbi switch and its time row. The time row is shown only while getTunBiOpen
     * returns 1, and the switch stores 1 or 0. The time label shows getTunBiMin and opens a picker
     * over the background_tunbi_time_arr entries with the stored value preselected.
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

        if (TcnShareUseData.getInstance().getTunBiOpen() == 1) {
            tunbi_switch.setChecked(true);
            ll_tunbi_time.setVisibility(View.VISIBLE);
        } else {
            tunbi_switch.setChecked(false);
            ll_tunbi_time.setVisibility(View.GONE);
        }
        tunbi_time_edit.setText(String.valueOf(TcnShareUseData.getInstance().getTunBiMin()));
        tunbi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                dialog.setSelected(String.valueOf(TcnShareUseData.getInstance().getTunBiMin()));
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String item) {
                        tunbi_time_edit.setText(item);
                        // A picked item that Integer.valueOf cannot parse is logged and not
                        // stored, although the label already shows it.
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
        // The help icon opens a dialog with the tunbi help text; nothing is stored.
        iv_tunbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog builder = new HelpDialog(getContext());
                builder.setDesText(getStringSkin(R.string.background_tunbi_title4 )).show();
            }
        });
    }

    private void sendPayMethodToSkin() {
        VendEventInfo tcnMainEventInfo = new VendEventInfo();
        tcnMainEventInfo.SetEventID(1719);
        HashMap hashMap = new HashMap();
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
        if (TcnConstant.IC_CARD_TYPE[7].equals(cardType) || TcnConstant.IC_CARD_TYPE[8].equals(cardType) || TcnConstant.IC_CARD_TYPE[12].equals(cardType)) {
            hashMap.put("ICCard", true);
        } else {
            hashMap.put("ICCard", false);
        }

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
        for (int i = 0;i<paperChangeArray.length;i++){
            if(posP == i){
                result = paperChangeArray[i] ;
                break;
            }
        }
        return result;
    }

    // 自动找零
    private void autoZL() {
        // 判断是否支持现金
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            if(TcnConstant.CASH_DRIVE_TYPE[2].equals(CashDriveType) || TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getYsBoardType() == 257){
                return;
            }

            noshop_noreturn_switch.setVisibility(View.VISIBLE);
            zb_zhaoling_cash_layout.setVisibility(View.VISIBLE);
            pay_cash_text1.setVisibility(View.VISIBLE);
            pay_cash_text2.setVisibility(View.VISIBLE);
            zb_zhaoling_cash_board.setVisibility(View.VISIBLE);

            func_coin_prestorage.setVisibility(View.VISIBLE);
            func_manual_change_text.setVisibility(View.VISIBLE);
            func_manual_change.setVisibility(View.VISIBLE);

            // Fills the coin and paper open edits with the stored settings converted by
            // TcnUtility.decimalToBinary and shown as text.
            if (func_coin_open_edit != null){
                func_coin_open_edit.setHint(getStringSkin(R.string.background_func_paper_coin_open_tips));
                func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
            }

            if (func_paper_open_edit != null){
                func_paper_open_edit.setHint(getStringSkin(R.string.background_func_paper_coin_open_tips));
                func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));
            }

            // The manual change layout is shown only while the stored manual change flag is on;
            // the switch below stores each change and toggles the layout.
            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());
            if (TcnShareUseData.getInstance().getManualChange()){
                func_manual_change_layout.setVisibility(View.VISIBLE);
            } else {
                func_manual_change_layout.setVisibility(View.GONE);
            }
            // The button label shows the current pre-stored amount from TcnBoardIF in parentheses.
            func_coin_prestorage.setText(getStringSkin(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");


            // 手动填币开关
            func_manual_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        func_manual_change_layout.setVisibility(View.VISIBLE);
                    } else {
                        func_manual_change_layout.setVisibility(View.GONE);
                    }

                    TcnShareUseData.getInstance().setManualChange(isChecked);
                }
            });

            // 零钱预存
            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                // The dialog is created once and reused. setCoinPreStorageStart is called before
                // each show, and both handled buttons in DialogInputAddShowListeners end the
                // session.
                @Override
                public void onClick(View v) {
                    if (m_DialogInput == null) {
                        m_DialogInput = new DialogInput(getContext());
                        m_DialogInput.setButtonType(2);
                        m_DialogInput.setButtonTiTle(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_please));
                        m_DialogInput.setButtonTextSize(16.0F);
                        m_DialogInput.setButtonSureText(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_end));
                        m_DialogInput.setButtonCancelText(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_clean));
                        m_DialogInput.setButtonListener(m_DialogFillCashListeners);
                    }

                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    m_DialogInput.show();

                }
            });

            /** 设置硬币开启值 */
            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts only text that isDigital approves and that is exactly 16 characters
                    // long after trimming. Example: 0000000000000101 is sent to openCoinMoney,
                    // while 101 only shows the input tip.
                    String coin_open_str = func_coin_open_edit.getText().toString();
                    if (TcnBoardIF.getInstance().isDigital(coin_open_str) && coin_open_str.trim().length() == 16) {
                        TcnBoardIF.getInstance().openCoinMoney(coin_open_str);
                    } else {
                        // 提示用户输入正确的币型开启值
                        TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });

            /** 设置纸币开启值 */
            func_paper_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same 16 character rule for the paper open value, sent through
                    // openPaperMoney.
                    String paper_open_str = func_paper_open_edit.getText().toString();
                    if (TcnBoardIF.getInstance().isDigital(paper_open_str) && paper_open_str.trim().length() == 16) {
                        TcnBoardIF.getInstance().openPaperMoney(paper_open_str);
                    } else {
                        // 提示用户输入正确的币型开启值
                        TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });


        } else {
            // With cash pay off, every change control handled here is hidden, including the manual
            // change layout.
            func_coin_prestorage.setVisibility(View.GONE);
            func_manual_change_text.setVisibility(View.GONE);
            func_manual_change.setVisibility(View.GONE);
            func_manual_change_layout.setVisibility(View.GONE);

            noshop_noreturn_switch.setVisibility(View.GONE);
            zb_zhaoling_cash_layout.setVisibility(View.GONE);
            pay_cash_text1.setVisibility(View.GONE);
            pay_cash_text2.setVisibility(View.GONE);
            zb_zhaoling_cash_board.setVisibility(View.GONE);
        }


        // Applied after the cash branch so these controls stay hidden on isNewLift boards even
        // where that branch made some visible.
        if (BusinessJudgeUtil.isNewLift()) {
            if (func_manual_change_text != null){
                func_manual_change_text.setVisibility(View.GONE);
            }
            if (func_manual_change != null){
                func_manual_change.setVisibility(View.GONE);
            }
            if (pay_title_text10 != null){
                pay_title_text10.setVisibility(View.GONE);
            }
            if (show_zhaoling_ye_switch != null){
                show_zhaoling_ye_switch.setVisibility(View.GONE);
            }
            if (pay_title_text8 != null){
                pay_title_text8.setVisibility(View.GONE);
            }
            if (sd_zhaoling_switch != null){
                sd_zhaoling_switch.setVisibility(View.GONE);
            }
            if (hint_yujing_title_text22 != null){
                hint_yujing_title_text22.setVisibility(View.GONE);
            }
            if (hint_yujing_switch != null){
                hint_yujing_switch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a confirmation dialog built from the base_dialog layout. Type 1 turns coin change on,
     * type 3 turns it off, and type 2 is used by the change box clear button. The dialog is shown
     * before its window gets the custom view, which then replaces the builder's content.
     */
    private void showDialog(final int type, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        final TextView content_text = (TextView)view.findViewById(R.id.content_text);
        final TextView four_activity_hint = (TextView)view.findViewById(R.id.four_activity_hint);
        final Button confirm_btn = (Button)view.findViewById(R.id.confirm_btn);
        final Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);
        final ImageView close_backs = (ImageView)view.findViewById(R.id.close_backs);


        content_text.setText(message);
        four_activity_hint.setText(getStringSkin(R.string.tips));
        confirm_btn.setText(getStringSkin(R.string.confirm));
        cancel_btn.setText(getStringSkin(R.string.cancel));

        // Non-Chinese backgrounds get size 20 text on both buttons.
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")){
            confirm_btn.setTextSize(20);
            cancel_btn.setTextSize(20);
        }


        final Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses and puts the switch back to the stored state. Unlike
                // cancel, it sends nothing even for type 1.
                dialog.dismiss();
                yb_zhaoling_switch.setChecked(TcnShareUseData.getInstance().isCoinChangeOpen());
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm for type 1 sends {"COIN":[{"CHANGE":"1"}]} and stores coin change on;
                // type 3 sends CHANGE "0" and stores it off. Type 2 posts a message built from 52,
                // 0, 100 and 3 with no JSON. The switch already shows the requested state, so
                // setting it here does not rerun its listener.
                dialog.dismiss();
                if (type == 1){// 打开
                    JsonObject json_obj_send = new JsonObject();
                    JsonObject json_obj = new JsonObject();
                    JsonArray json_arr = new JsonArray();
                    json_obj.addProperty("CHANGE", "1");
                    json_arr.add(json_obj);
                    json_obj_send.add("COIN", json_arr);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1,-1L,false,null,null,null,null,null,json_obj_send));
                    yb_zhaoling_switch.setChecked(true);
                    TcnShareUseData.getInstance().setCoinChangeOpen(true);
                } else if (type == 3){// 关闭
                    JsonObject json_obj_send = new JsonObject();
                    JsonObject json_obj = new JsonObject();
                    JsonArray json_arr = new JsonArray();
                    json_obj.addProperty("CHANGE", "0");
                    json_arr.add(json_obj);
                    json_obj_send.add("COIN", json_arr);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1,-1L,false,null,null,null,null,null,json_obj_send));
                    yb_zhaoling_switch.setChecked(false);
                    TcnShareUseData.getInstance().setCoinChangeOpen(false);
                } else if (type == 2){
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 100, 3, -1, -1,-1L,false,null,null,null,null,null,null));
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel for type 1 sends CHANGE "0" and unchecks the switch without storing
                // anything; type 3 checks the switch again. Each reverse move runs the switch
                // listener, which finds the stored state matching and opens no dialog.
                dialog.dismiss();
                if (type == 1){
                    JsonObject json_obj_send = new JsonObject();
                    JsonObject json_obj = new JsonObject();
                    JsonArray json_arr = new JsonArray();
                    json_obj.addProperty("CHANGE", "0");
                    json_arr.add(json_obj);
                    json_obj_send.add("COIN", json_arr);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1,-1L,false,null,null,null,null,null,json_obj_send));
                    yb_zhaoling_switch.setChecked(false);
                } else if (type == 3) {
                    yb_zhaoling_switch.setChecked(true);
                }
            }
        });
    }

    /**
     * Shared handler for the two switches given this fragment as listener. The select-pay switch
     * stores "1" or "0" as systemSelectPayM and broadcasts event 5902 with "true" or "false" in
     * lParam4; the display balance switch only stores its state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.scControlToSelectPayM) {
            if (scControlToSelectPayM.isChecked()) {
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM","1");
            } else {
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM","0");
            }

            VendEventInfo info = new VendEventInfo();
            info.SetEventID(5902);
            info.SetlParam4(String.valueOf(isChecked));
            postValue(5902,info);
        } else if (buttonView.getId() == R.id.scControlDisplayBalance) {
            if (scControlDisplayBalance.isChecked()) {
                TcnShareUseData.getInstance().setDisplayBalance(true);
            } else {
                TcnShareUseData.getInstance().setDisplayBalance(false);
            }
        }
    }

    /**
     * Puts the message id under value and the object under json, serializes the map with Gson and
     * broadcasts the string on the LiveEventBus channel AppData. Example: the select-pay switch
     * sends value 5902 with its VendEventInfo under json.
     */
    public void postValue(int msg_type, Object value) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("value", msg_type);
        dataMap.put("json", value);
        LiveEventBus.get("AppData").broadcast(new Gson().toJson(dataMap),false,false);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_601);
    }

    /** 选择选项对话框 */
    protected void showItemDialog(final int cmdType, final TextView rentet, final String[] itemString) {
        int iCurrentItem = -1;
        if (cmdType == 0) {
            for (int i = 0; i < itemString.length; i++) {
                if (TcnShareUseData.getInstance().getPaperChangeOpen() == i) {
                    iCurrentItem = i;
                    break;
                }
            }
        }

        this.m_iDilogItem = iCurrentItem;// 默认选择
        AlertDialog.Builder dilog_builder = new AlertDialog.Builder(getContext());
        dilog_builder.setTitle(getStringSkin(com.tallanor.bcomm.R.string.background_please_choose));// "请选择"
        dilog_builder.setSingleChoiceItems(itemString, iCurrentItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // 选择序号
                m_iDilogItem = item;
            }
        });
        dilog_builder.setPositiveButton(getStringSkin(com.tallanor.bcomm.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确认对话框的点击
                setSelectItem(cmdType, m_iDilogItem, itemString);
                // The label changes only for a row inside the list, so a confirm with nothing
                // picked, when m_iDilogItem is still -1, leaves it as it was.
                if (m_iDilogItem >= 0 && m_iDilogItem < itemString.length) {
                    rentet.setText(itemString[m_iDilogItem]);// 设置 控件的值
                }

            }
        });
        dilog_builder.setNegativeButton(getStringSkin(com.tallanor.bcomm.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dilog_builder.show();
    }

    /** 写数据失败处理 */
    private void writeDataFailHandle() {
        if (m_handler != null) {
            m_handler.removeMessages(2);// 先清除之前的消息，再发送消息
            m_handler.sendEmptyMessageDelayed(2, 3000);// 3秒 后
        }
    }

    /** 设置选则的项 */
    protected void setSelectItem(final int cmdType, final int value, final String[] itemString) {
        int data_value = 0;
        if (itemString != null && value >= 0 && value < itemString.length) {
            data_value = value;
        } else {
            data_value = 0;
        }

        if (cmdType == 0) {// 纸币找零
            if (value > 0 && value < 3)
                TcnShareUseData.getInstance().setMdbPaperType(1);
            TcnBoardIF.getInstance().setPaperChange(value);

        }
    }

    // 根据支付方式切换按钮状态显示
    public void getData(){

        if(TcnShareUseData.getInstance().isWXfacePay()){
            btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_wx.setTextColor(getResources().getColor(com.tallanor.background.R.color.white));

            btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

            zfb_face_pay_info_layout.setVisibility(View.GONE);
            isShowAaliFace(false);

            face_type = 1;
        } else if(TcnShareUseData.getInstance().isWxFacePayOffLine()){
            btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_wx_off_line.setTextColor(getResources().getColor(com.tallanor.background.R.color.white));

            btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

            zfb_face_pay_info_layout.setVisibility(View.GONE);

            isShowAaliFace(false);
            face_type = 4;
        }else if(TcnShareUseData.getInstance().isAliFacePay()){

            btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_zfb.setTextColor(getResources().getColor(com.tallanor.background.R.color.white));

            btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            request_path_edit.setEnabled(true);

            zfb_face_pay_info_layout.setVisibility(View.VISIBLE);

            isShowAaliFace(true);

            face_type = 2;
        }else if(TcnShareUseData.getInstance().isAliOffline()){

            btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_zfb_off_line.setTextColor(getResources().getColor(com.tallanor.background.R.color.white));

            zfb_face_pay_info_layout.setVisibility(View.GONE);
            isShowAaliFace(false);

            face_type = 5;
        }

    }

    /**
     * Shows the Alipay path, app id and partner id fields for true and hides them for false.
     */
    void isShowAaliFace(boolean isShow){
        if(isShow){
            zfb_face_pay_info_layout.setVisibility(View.VISIBLE);
        }else{
            zfb_face_pay_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks for every view registered with this fragment, choosing the action by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Expands or collapses the payment method panel, changing the flag, panel, label text and
        // arrow together.
        if (id == R.id.iv_image_show || id == R.id.tv_text_show) {//支付方式
            if (paymentMethodsShow) {//如果现在是展开状态
                paymentMethodsShow = false;
                pay_way_info_relative.setVisibility(View.GONE);
                tv_text_show.setText(getStringSkin(R.string.spread_out));
                iv_image_show.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
            } else {
                paymentMethodsShow = true;
                pay_way_info_relative.setVisibility(View.VISIBLE);
                tv_text_show.setText(getStringSkin(R.string.pack_up));
                iv_image_show.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
            }
        } else if (id == R.id.yb_text_show || id == R.id.yb_image_xiala) {//硬币
            // Expands or collapses the coin section and its arrow, tracked by isShowYB.
            if (isShowYB) {//如果现在是展开状态
                yb_text_show.setText(getStringSkin(R.string.spread_out));
                yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
                yb_info_relative.setVisibility(View.GONE);
                isShowYB = false;
            } else {
                yb_text_show.setText(getStringSkin(R.string.pack_up));
                yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
                yb_info_relative.setVisibility(View.VISIBLE);
                isShowYB = true;
            }
        } else if (id == R.id.coin_amount_btn) {//确认单个货道最大金额
            // An empty amount shows a hint. A value that isValidAmount rejects is dropped with no
            // message. A valid one is stored as the 5-inch maximum balance and a success toast is
            // shown.
            if (TextUtils.isEmpty(coin_amount_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                String textString = coin_amount_edit.getText().toString();
                //判断金额是否有效
                boolean bool = TcnBoardIF.getInstance().isValidAmount(textString);
                if (bool) {
                    TcnShareUseData.getInstance().set5InchMaxBalance(textString);
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                }
            }
        } else if (id == R.id.zb_text_show || id == R.id.zb_image_xiala) {//纸币
            // Expands or collapses the banknote section and its arrow, tracked by isShowZB.
            if (isShowZB) {//如果现在是展开状态
                zb_text_show.setText(getStringSkin(R.string.spread_out));
                zb_info_relative.setVisibility(View.GONE);
                zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
                isShowZB = false;
            } else {
                zb_text_show.setText(getStringSkin(R.string.pack_up));
                zb_info_relative.setVisibility(View.VISIBLE);
                zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
                isShowZB = true;
            }
        } else if (id == R.id.mdb_cash_show || id == R.id.md_cash_showIView) {
            switchMdbCashStatus();
        } else if (id == R.id.hint_yujing_ye_btn) {//剩余零钱警告值确认
            // An empty warning value shows a hint; otherwise the text is stored as an integer
            // minimum balance.
            if (TextUtils.isEmpty(hint_yujing_ye.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                TcnShareUseData.getInstance().setMinBalanceWarning(Integer.valueOf(hint_yujing_ye.getText().toString()));
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
            }
        } else if (id == R.id.changeable_balance_capacity_btn) {//可找零应设置的余额容量确认
            // Sends {"BILL":[{"RECYCLECAPA":"<text>"}]} with the capacity as a string, then stores
            // the same text so the edit shows it the next time the screen is built.
            if (TextUtils.isEmpty(changeable_balance_capacity_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                JsonObject jsData = new JsonObject();
                JsonObject jsHd = new JsonObject();
                JsonArray jsA = new JsonArray();
                jsHd.addProperty("RECYCLECAPA", changeable_balance_capacity_edit.getText().toString());
                jsA.add(jsHd);

                jsData.add("BILL", jsA);

                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsData));
                TcnShareUseData.getInstance().setChangeableBalance(changeable_balance_capacity_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
            }
        } else if (id == R.id.zb_zhaoling_type_board || id == R.id.zb_zhaoling_type_layout) {
            // Picks one of the two PAPER_CHANGE_TYPE_5INCH labels, shows it, stores the position
            // as the 5-inch paper change and sends CHMODE 2 for position 0 or CHMODE 1 for
            // position 1.
            SelectDialog dialog = new SelectDialog(getContext(), PAPER_CHANGE_TYPE_5INCH, zb_zhaoling_type_board.getText().toString(), getStringSkin(R.string.background_paper_change_type_select), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> dataList) {
                    if (zb_zhaoling_type_board != null) {
                        zb_zhaoling_type_board.setText(dataList.get(position).getTitle());
                    }
                    TcnShareUseData.getInstance().set5InchPaperChange(position);
                    JsonObject jsData = new JsonObject();
                    JsonObject jsHd = new JsonObject();
                    JsonArray jsA = new JsonArray();

                    if (position == 0) {
                        jsHd.addProperty("CHMODE", 2);
                    } else if (position == 1) {
                        jsHd.addProperty("CHMODE", 1);
                    }

                    jsA.add(jsHd);

                    jsData.add("BILL", jsA);

                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsData));
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));

                }
            });
            dialog.show();
        } else if (id == R.id.zb_zhaoling_cash_board || id == R.id.zb_zhaoling_cash_layout) {
            // Opens the five-row paper change list with cmdType 0, which preselects the stored
            // setting.
            showItemDialog(0, zb_zhaoling_cash_board, PAPER_CHANGE_TYPE);
        } else if (id == R.id.yingbi_type_show || id == R.id.yb_image_right) {
            // Needs the coin device parameters from TcnBoardIF. None gives a not-connected toast,
            // and an STA of 0xff gives a different toast. Otherwise CashPayMDBsDialog type 1
            // opens, and the returned text is shown and stored as the coin denomination.
            if (TcnBoardIF.getInstance().getMdbParameterCoin() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                if (TcnBoardIF.getInstance().getMdbParameterCoin().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_coin_machine_connected));
                } else {
                    CashPayMDBsDialog coinDialog = new CashPayMDBsDialog(getContext(), 1);
                    coinDialog.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            if (yingbi_type_show != null) {
                                yingbi_type_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbCoinDenomination(demo);
                            }
                        }
                    });
                    coinDialog.show();
                }
            }
        } else if (id == R.id.zb_type_show || id == R.id.zb_image_right) {
            // Same checks on the bill parameters; CashPayMDBsDialog type 2 returns the text stored
            // as the bill denomination.
            if (TcnBoardIF.getInstance().getMdbParameterBill() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                if (TcnBoardIF.getInstance().getMdbParameterBill().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_banknote_device_connected));
                } else {
                    CashPayMDBsDialog billDialog = new CashPayMDBsDialog(getContext(), 2);
                    billDialog.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            if (zb_type_show != null) {
                                zb_type_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbDenomination(demo);
                            }
                        }
                    });
                    billDialog.show();
                }
            }
        } else if (id == R.id.zb_type_tb_show || id == R.id.zb_image_tb_right) {
            // Same bill checks; CashPayMDBsDialog type 3 returns the text stored as the TB
            // denomination.
            if (TcnBoardIF.getInstance().getMdbParameterBill() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                if (TcnBoardIF.getInstance().getMdbParameterBill().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_banknote_device_connected));
                } else {
                    CashPayMDBsDialog dialog2 = new CashPayMDBsDialog(getContext(), 3);
                    dialog2.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            if (zb_type_tb_show != null) {
                                zb_type_tb_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbTBDenomination(demo);
                            }
                        }
                    });
                    dialog2.show();
                }
            }
        } else if (id == R.id.coin_prestorage_btn) {//硬币预存 铸币机
            // The dialog is created once with m_DialogFillCashListener; setCoinPreStorageStart is
            // called before each show, so its buttons must end the session.
            if (m_DialogFillCash == null) {
                m_DialogFillCash = new DialogFillCash(getContext());
                m_DialogFillCash.setButtonType(2);
                m_DialogFillCash.setButtonTiTle(getStringSkin(R.string.background_menu_preparemoney_please));
                m_DialogFillCash.setButtonTextSize(16f);
                m_DialogFillCash.setButtonSureText(getStringSkin(R.string.background_menu_preparemoney_end));
                m_DialogFillCash.setButtonCancelText(getStringSkin(R.string.background_menu_preparemoney_clean));
                m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
            }

            TcnBoardIF.getInstance().setCoinPreStorageStart();// 调用硬币预存
            m_DialogFillCash.show();
        } else if (id == R.id.cash_model_type_edit) {//纸币找零方式
            // Picks the cash drive type from TcnConstant.CASH_DRIVE_TYPE, preselecting NONE when
            // none is stored; the pick is shown, stored and copied into CashDriveType.
            BasePickerDialog basePickerDialog12 = new BasePickerDialog(getContext(), false);
            basePickerDialog12.setData(getStringSkin(R.string.bstand_pay_info_hint6), "", "", TcnConstant.CASH_DRIVE_TYPE);
            if (TextUtils.isEmpty(CashDriveType)) {
                basePickerDialog12.setSelected("NONE");
            } else {
                basePickerDialog12.setSelected(CashDriveType);
            }
            basePickerDialog12.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    cash_model_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setCashDriveType(demo);
                    CashDriveType = demo;

                    // Type CASH_DRIVE_TYPE[2] shows the tunbi time row, syncs the tunbi switch
                    // from storage and shows the port picker with the new layout. Other types
                    // store tunbi off, hide its rows, show the old layout and let autoZL rebuild
                    // the change controls; only CASH_DRIVE_TYPE[1] keeps the port picker visible.
                    if (TcnConstant.CASH_DRIVE_TYPE[2].equals(demo)) {
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.VISIBLE);
                            if (TcnShareUseData.getInstance().getTunBiOpen() == 1) {
                                tunbi_switch.setChecked(true);
                            } else {
                                tunbi_switch.setChecked(false);
                            }
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.VISIBLE);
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
                    } else if (TcnConstant.CASH_DRIVE_TYPE[1].equals(demo)) {
                        TcnShareUseData.getInstance().setTunBiOpen(0);
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.GONE);
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.VISIBLE);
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
                        autoZL();
                    } else {
                        TcnShareUseData.getInstance().setTunBiOpen(0);
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.GONE);
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.GONE);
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
            });
            basePickerDialog12.show();
        } else if (id == R.id.cash_ck_type_edit) {//纸币找零
            // Picks the MDB serial port from getAllDevices, preselecting the stored one, then
            // shows and stores the pick.
            BasePickerDialog basePickerDialog2 = new BasePickerDialog(getContext(), false);
            basePickerDialog2.setData(getStringSkin(R.string.bstand_pay_info_hint5), "", "", TcnBoardIF.getInstance().getAllDevices());
            basePickerDialog2.setSelected(TcnShareUseData.getInstance().getBoardSerPortMDB());
            basePickerDialog2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    cash_ck_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setBoardSerPortMDB(demo);
                }
            });
            basePickerDialog2.show();
        } else if (id == R.id.card_type_edit) {//刷卡器串口选择
            // Picks the card reader port from getAllDevices with /dev/ttyS2 preselected whatever
            // is stored, then shows the pick and stores it as the IC card port.
            BasePickerDialog basePickerDialog3 = new BasePickerDialog(getContext(), false);
            basePickerDialog3.setData(getStringSkin(R.string.bstand_pay_info_hint5), "", "", TcnBoardIF.getInstance().getAllDevices());
            basePickerDialog3.setSelected("/dev/ttyS2");
            basePickerDialog3.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    card_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setICCardComPath(demo);
                }
            });
            basePickerDialog3.show();
        } else if (id == R.id.exe_baudrate_board) {
            // Picks the external-device baud rate from this fixed list, preselecting the stored
            // rate, and stores the pick as text.
            String[] BAUD_RATE_EXE = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialogZhiXing = new BasePickerDialog(getContext(), false);
            basePickerDialogZhiXing.setData(getStringSkin(R.string.ui_base_serial_exe_baud_rate), "", "", BAUD_RATE_EXE);
            basePickerDialogZhiXing.setSelected(TcnShareUseData.getInstance().getExeBaudrate());
            basePickerDialogZhiXing.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    if (exe_baudrate_board != null) {
                        exe_baudrate_board.setText(demo);
                    }
                    TcnShareUseData.getInstance().setExeBaudrate(demo);
                }
            });
            basePickerDialogZhiXing.show();
        } else if (id == R.id.exe_board) {
            // Picks the external-device serial port from getAllDevicesPath, preselecting the
            // stored port, and stores the pick.
            BasePickerDialog basePickerDialogZhiXing2 = new BasePickerDialog(getContext(), false);
            basePickerDialogZhiXing2.setData(getStringSkin(R.string.ui_base_serial_port_exe), "", "", TcnBoardIF.getInstance().getAllDevicesPath());
            basePickerDialogZhiXing2.setSelected(TcnShareUseData.getInstance().getBoardSerPortExe());
            basePickerDialogZhiXing2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    if (exe_board != null) {
                        exe_board.setText(demo);
                    }
                    TcnShareUseData.getInstance().setBoardSerPortExe(demo);
                }
            });
            basePickerDialogZhiXing2.show();
        } else if (id == R.id.card_confirm_button) {//保存
            saveData();
        }
    }

    /**
     * Flips the MDB cash panel between shown and hidden by its current visibility, switching the
     * label between pack up and spread out and the arrow between up and down to match.
     */
    private void switchMdbCashStatus() {

        if (mdbCashLayout != null) {
            if (mdbCashLayout.getVisibility() != View.VISIBLE) {
                mdb_cash_show.setText(getStringSkin(R.string.pack_up));
                md_cash_showIView.setImageResource(R.mipmap.pay_up);
                mdbCashLayout.setVisibility(View.VISIBLE);
            } else {
                mdbCashLayout.setVisibility(View.GONE);
                mdb_cash_show.setText(getStringSkin(R.string.spread_out));
                md_cash_showIView.setImageResource(R.mipmap.pay_down);
            }
        }
    }

    /**
     * Applies textSize to each view that is not null. With one argument TextView.setTextSize takes
     * scaled pixels, so 18 or 20 also follows the user's font scale.
     */
    @Override
    public void setTextListSize(TextView... ma) {
        for (TextView m : ma) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }
    }

    @Override
    public void setEditListSize(EditText... ms) {

        for (EditText m : ms) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }

    }

    @Override
    public void setButtonListSize(Button... ms) {

        for (Button m : ms) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }

    }

    @Override
    protected int setMenuID() {
        // Menu id this fragment reports to its base class.
        return 601;
    }

    /**
     * Answers m_DialogInput, the pre-storage dialog opened from the change area. Both handled
     * buttons end the session that was started before the dialog was shown.
     */
    private class DialogInputAddShowListeners implements DialogInput.ButtonListener {
        @Override
        public void onClick(int arg0, String strOption, String strOption1) {

            // 2: confirm, 1: reset the pre-stored amount
            if (arg0 == 2) {

                // After a normal end the change area button label is refreshed only on isNewLift
                // boards; otherwise it keeps its old amount until autoZL runs again.
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if (BusinessJudgeUtil.isNewLift()) {
                    func_coin_prestorage.setText(getStringSkin(com.tallanor.bcomm.R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");

                }
                if (m_DialogInput != null) {
                    m_DialogInput.dismiss();
                }

            } else if (arg0 == 1) {

                // Clearing comes before ending the session, so the refreshed label shows the
                // amount after the clear.
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();

                func_coin_prestorage.setText(getStringSkin(com.tallanor.bcomm.R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (m_DialogInput != null) {
                    m_DialogInput.dismiss();
                }
            }
        }
    }

    /**
     * Board event listener, registered in onResumeLazy and removed in onPause.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and ignored.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError("PayInfoFragment", "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 52:
                    // A config event confirms a board write: pending failure and success messages
                    // are removed and one success message is posted, so it takes the place of the
                    // timer armed by writeDataFailHandle.
                    TcnBoardIF.getInstance().LoggerDebug("PayInfoFragment", "VendListener COMMAND_CONFIG_OK cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (m_handler != null) {
                        m_handler.removeMessages(2);
                        m_handler.removeMessages(1);
                        m_handler.sendEmptyMessage(1);
                    }
                    break;
                // coin pre-storage events
                case 310:
                case 311:

                    // Shows the total pre-stored amount in the coin pre-storage label, stores the
                    // coin and paper parts separately as strings and toasts the total.
                    coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage) + "   (" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                    TcnShareUseData.getInstance().setCoinPreStorage(TcnBoardIF.getInstance().getMoneyCoinPreStorage().toString());
                    TcnShareUseData.getInstance().setPaperPreStorage(TcnBoardIF.getInstance().getMoneyPaperPreStorage().toString());

                    ToastUtils.showToast(getContext(), TcnBoardIF.getInstance().getMoneyPreStorage().toString());
                    break;
                default:
                    break;
            }
        }
    }
}
