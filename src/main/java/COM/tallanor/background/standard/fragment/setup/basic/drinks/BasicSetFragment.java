/*
 * Builds the basic settings screen of the vending back office and pushes its choices to the board
 * through TcnBoardIF and to local storage. Opening the view binds the widgets, restores saved
 * state with getData, and subscribes to EventBus for board status and cash-payment changes. Most
 * controls write the shared CmxYDControl through setCameraData, which serialises it to JSON under
 * "TCN_CONFIG_FILE_CMX_LED". Other controls write straight to TcnShareUseData. Board commands that
 * must follow one another are chained through mHandler, with one-second gaps between the
 * reqSetParameters calls.
 */
package com.tallanor.background.standard.fragment.setup.basic.drinks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.dialog.LanguageSelectDialog;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragment.setup.BaseLazyFragment;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础配置界面
 */
public class BasicSetFragment extends BaseLazyFragment implements View.OnClickListener{

    private Button confirm_button;
    private EditText set_wendu_edit;
    private Button btn_zl,btn_zr,btn_cw;
    private Switch dengdai_switch,everyday_operate_switch,close_zl_switch,dingshi_dengdai_switch,gouwuche_switch,jieneng_switch;
    private LinearLayout one_kaiqi_time1_layout, two_kaiqi_time1_layout, time1_select_layout, time2_select_layout,huodao_model_layout;
    private TextView one_kaiqi_time1_board,two_kaiqi_time1_board,huodao_model_board;
    private TextView time1_select_board,time2_select_board;
    private EditText huodao_model_cen;
    private Button huodao_model_set_btn,yuyan_select_set_btn;
    /**
     * Holds the stored configuration. It stays a blank instance when no saved JSON exists, and
     * getData replaces it with the parsed file. setCameraData edits this same object in place
     * before writing it, so fields it does not set keep their loaded values.
     */
    private CmxYDControl mCmxYDControl = new CmxYDControl();

    private static final String TAG = "BasicSetFragment";
    /**
     * Mirrors which of btn_cw, btn_zl or btn_zr is highlighted: 0, 1 or 2. It stays -1 until a
     * saved mode or a confirmed dialog sets it, and setCameraData stores it as the mode unchanged,
     * so -1 can be written.
     */
    private int btn_type = -1;
    private boolean isLedOpen = false;//灯带开关
    /**
     * Set to true whenever dengdai_switch is toggled. While it is true, board reports do not move
     * that switch; onEventMainThread clears it once the reported bit differs from the previous
     * report.
     */
    private boolean isLedRunging = false;//灯带工作状态
    private boolean isLed = false;
    /**
     * Stays -1 until the saved file or close_zl_switch sets it. The switch maps checked to 1 and
     * unchecked to 0, and getData treats only 1 as checked.
     */
    private int CloseCool = -1;//关闭制冷开关
    private boolean isRunOpen = false;//运营时间段开关
    private boolean isJN = false;//节能模式开关
    private Switch func_manual_change;//设置找零状态
    private Button func_coin_prestorage, func_coin_open_set_btn, func_paper_open_set_btn;//预存零钱、金额使能
    private EditText func_coin_open_edit, func_paper_open_edit;//金额使能。编辑
    private LinearLayout func_coin_open_layout, func_paper_open_layout;//金额使能。布局

    /**
     * Created on the first pre-storage click and reused on later clicks, so its buttons and
     * listener are configured once.
     */
    private DialogInput m_DialogFillCash = null;
    /**
     * Applied only when the default locale language is not "zh". Titles use 30 instead. Both are
     * plain setTextSize(float) values, so they are in sp.
     */
    private int textSize = 20;
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();
    private TextView func_manual_change_text;
    private TextView basic_title_text1;
    private TextView basic_title_text2;
    private TextView basic_title_text3;
    private TextView basic_title_text4;
    private TextView basic_contens_text1;
    private TextView basic_contens_text2;
    private TextView basic_contens_text3;
    private TextView basic_contens_text4;
    private TextView basic_contens_text5;
    private TextView basic_contens_text6;
    private TextView basic_contens_text7;
    private TextView basic_contens_text8;
    private TextView basic_contens_text9;
    private TextView basic_contens_text10;
    private TextView basic_contens_text11;
    private TextView basic_contens_text12;
    private TextView basic_contens_text13;
    private TextView basic_contens_text14;
    private TextView basic_contens_text15;
    private EditText failcount_lock_sum_edit;//连续失败次数
    private Button failcount_lock_set_btn;

    /**
     * View binding must run before getData, because getData and autoZL write into the fields that
     * inits looks up. Registering first lets board reports arrive as soon as the screen exists.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_basic_set);
        EventBus.getDefault().register(this);
        inits();
        getData();
    }

    /**
     * Balances the register call in onCreateViewLazy, so board reports stop reaching this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 找零控制
     */
    private void autoZL() {
        // Every cash control is shown or hidden together by this one flag. The method runs again
        // on each "isXianJin" event, so toggling cash payment elsewhere updates the screen without
        // reopening it.
        if (TcnShareUseData.getInstance().isCashPayOpen()){
            func_coin_prestorage.setVisibility(View.VISIBLE);
            func_manual_change_text.setVisibility(View.VISIBLE);
            func_manual_change.setVisibility(View.VISIBLE);
            func_coin_open_layout.setVisibility(View.VISIBLE);
            func_paper_open_layout.setVisibility(View.VISIBLE);

            //金额使能
            func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
            func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));//纸钞16位转2进制
            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());

            // The label carries the current pre-stored amount in brackets.
            // DialogInputAddShowListener rebuilds it after a clear so the figure stays current.
            func_coin_prestorage.setText(getString(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
            // The switch state goes straight to TcnShareUseData and not into the JSON file, so
            // confirm_button does not affect it.
            func_manual_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    TcnShareUseData.getInstance().setManualChange(arg1);
                }
            });

            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog's buttons report back to m_DialogFillCashListener with a type
                    // code of 1 or 2, which decides whether the stored coins are cleared.
                    if (m_DialogFillCash == null) {
                        m_DialogFillCash = new DialogInput(getContext());//创建画面
                        m_DialogFillCash.setButtonType(2);
                        m_DialogFillCash.setButtonTiTle(R.string.background_menu_preparemoney_please);
                        m_DialogFillCash.setButtonTextSize(16.0f);
                        m_DialogFillCash.setButtonSureText(getString(R.string.background_menu_preparemoney_end));
                        m_DialogFillCash.setButtonCancelText(getString(R.string.background_menu_preparemoney_clean));
                        m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
                    }
                    // Pre-storage is started on the board before the dialog appears. Both dialog
                    // outcomes call setCoinPreStorageEnd, so every start is paired with an end.
                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    m_DialogFillCash.show();
                }
            });

            //金额使能"设置"按钮
            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = func_coin_open_edit.getText().toString();
                    // Only digit text whose trimmed length is exactly 16 is passed on, for example
                    // "1111000000000000". Anything shorter, longer or non-numeric shows the tips
                    // toast and nothing is sent.
                    if (TcnBoardIF.getInstance().isDigital(s) && s.trim().length() == 16) {
                        TcnBoardIF.getInstance().openCoinMoney(s);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });

            //金额使能"设置"按钮
            func_paper_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = func_paper_open_edit.getText().toString();
                    // The same 16-digit rule applies to the note value as to the coin value, and
                    // the same tips string is shown on failure.
                    if (TcnBoardIF.getInstance().isDigital(s) && s.trim().length() == 16) {
                        TcnBoardIF.getInstance().openPaperMoney(s);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });

        }else {
            func_coin_prestorage.setVisibility(View.GONE);
            func_manual_change_text.setVisibility(View.GONE);
            func_manual_change.setVisibility(View.GONE);
            func_coin_open_layout.setVisibility(View.GONE);
            func_paper_open_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every widget, adjusts text sizes for the locale, and wires listeners. It also loads
     * the fail-lock count and the shop UI type, which live in TcnShareUseData and not in the JSON
     * file.
     */
    public void inits() {
        func_manual_change = (Switch) findViewById(R.id.func_manual_change);//找零状态
        func_manual_change_text = (TextView) findViewById(R.id.func_manual_change_text);//找零状态文字
        func_coin_prestorage = (Button) findViewById(R.id.func_coin_prestorage);//预存零钱
        func_coin_open_set_btn = (Button) findViewById(R.id.func_coin_open_set_btn);//金额使能"设置"按钮
        func_paper_open_set_btn = (Button) findViewById(R.id.func_paper_open_set_btn);//金额使能"设置"按钮
        func_coin_open_layout = (LinearLayout) findViewById(R.id.func_coin_open_layout);//硬币
        func_paper_open_layout = (LinearLayout) findViewById(R.id.func_paper_open_layout);
        func_coin_open_edit = (EditText) findViewById(R.id.func_coin_open_edit);//金额使能
        func_paper_open_edit = (EditText) findViewById(R.id.func_paper_open_edit);//金额使能

        set_wendu_edit = (EditText)findViewById(R.id.set_wendu_edit);
        btn_zl = (Button) findViewById(R.id.btn_zl);
        btn_zr = (Button) findViewById(R.id.btn_zr);
        btn_cw = (Button) findViewById(R.id.btn_cw);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        dengdai_switch = (Switch) findViewById(R.id.dengdai_switch);
        close_zl_switch = (Switch) findViewById(R.id.close_zl_switch);
        dingshi_dengdai_switch = (Switch) findViewById(R.id.dingshi_dengdai_switch);
        gouwuche_switch = (Switch) findViewById(R.id.gouwuche_switch);
        jieneng_switch = (Switch) findViewById(R.id.jieneng_switch);
        one_kaiqi_time1_board = (TextView) findViewById(R.id.one_kaiqi_time1_board);
        two_kaiqi_time1_board = (TextView) findViewById(R.id.two_kaiqi_time1_board);
        huodao_model_board = (TextView) findViewById(R.id.huodao_model_board);
        one_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.one_kaiqi_time1_layout);
        two_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.two_kaiqi_time1_layout);
        huodao_model_layout = (LinearLayout) findViewById(R.id.huodao_model_layout);
        time1_select_board = (TextView) findViewById(R.id.time1_select_board);
        time2_select_board = (TextView) findViewById(R.id.time2_select_board);
        time1_select_layout = (LinearLayout) findViewById(R.id.time1_select_layout);
        time2_select_layout = (LinearLayout) findViewById(R.id.time2_select_layout);
        everyday_operate_switch = (Switch) findViewById(R.id.everyday_operate_switch);
        huodao_model_cen = (EditText) findViewById(R.id.huodao_model_cen);
        huodao_model_set_btn = (Button) findViewById(R.id.huodao_model_set_btn);
        yuyan_select_set_btn = (Button) findViewById(R.id.yuyan_select_set_btn);
        basic_title_text1 = (TextView) findViewById(R.id.basic_title_text1);
        basic_title_text2 = (TextView) findViewById(R.id.basic_title_text2);
        basic_title_text3 = (TextView) findViewById(R.id.basic_title_text3);
        basic_title_text4 = (TextView) findViewById(R.id.basic_title_text4);
        basic_contens_text1 = (TextView) findViewById(R.id.basic_contens_text1);
        basic_contens_text2 = (TextView) findViewById(R.id.basic_contens_text2);
        basic_contens_text3 = (TextView) findViewById(R.id.basic_contens_text3);
        basic_contens_text4 = (TextView) findViewById(R.id.basic_contens_text4);
        basic_contens_text5 = (TextView) findViewById(R.id.basic_contens_text5);
        basic_contens_text6 = (TextView) findViewById(R.id.basic_contens_text6);
        basic_contens_text7 = (TextView) findViewById(R.id.basic_contens_text7);
        basic_contens_text8 = (TextView) findViewById(R.id.basic_contens_text8);
        basic_contens_text9 = (TextView) findViewById(R.id.basic_contens_text9);
        basic_contens_text10 = (TextView) findViewById(R.id.basic_contens_text10);
        basic_contens_text11 = (TextView) findViewById(R.id.basic_contens_text11);
        basic_contens_text12 = (TextView) findViewById(R.id.basic_contens_text12);
        basic_contens_text13 = (TextView) findViewById(R.id.basic_contens_text13);
        basic_contens_text14 = (TextView) findViewById(R.id.basic_contens_text14);
        basic_contens_text15 = (TextView) findViewById(R.id.basic_contens_text15);
        failcount_lock_sum_edit = (EditText)findViewById(R.id.failcount_lock_sum_edit);//连续失败次数
        failcount_lock_set_btn = (Button) findViewById(R.id.failcount_lock_set_btn);


        // Any locale whose language is not "zh" enlarges the text: body widgets to textSize, which
        // is 20, and the four titles to 30.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            func_manual_change_text.setTextSize(textSize);
            func_coin_prestorage.setTextSize(textSize);
            func_coin_open_set_btn.setTextSize(textSize);
            func_paper_open_set_btn.setTextSize(textSize);
            func_coin_open_edit.setTextSize(textSize);
            func_paper_open_edit.setTextSize(textSize);
            basic_contens_text15.setTextSize(textSize);
            set_wendu_edit.setTextSize(textSize);
            btn_zl.setTextSize(textSize);
            btn_zr.setTextSize(textSize);
            btn_cw.setTextSize(textSize);
            confirm_button.setTextSize(textSize);
            one_kaiqi_time1_board.setTextSize(textSize);
            two_kaiqi_time1_board.setTextSize(textSize);
            huodao_model_board.setTextSize(textSize);
            time1_select_board.setTextSize(textSize);
            time2_select_board.setTextSize(textSize);
            huodao_model_cen.setTextSize(textSize);
            huodao_model_set_btn.setTextSize(textSize);
            yuyan_select_set_btn.setTextSize(textSize);
            basic_title_text1.setTextSize(30);
            basic_title_text2.setTextSize(30);
            basic_title_text3.setTextSize(30);
            basic_title_text4.setTextSize(30);
            basic_contens_text1.setTextSize(textSize);
            basic_contens_text2.setTextSize(textSize);
            basic_contens_text3.setTextSize(textSize);
            basic_contens_text4.setTextSize(textSize);
            basic_contens_text5.setTextSize(textSize);
            basic_contens_text6.setTextSize(textSize);
            basic_contens_text7.setTextSize(textSize);
            basic_contens_text8.setTextSize(textSize);
            basic_contens_text9.setTextSize(textSize);
            basic_contens_text10.setTextSize(textSize);
            basic_contens_text11.setTextSize(textSize);
            basic_contens_text12.setTextSize(textSize);
            basic_contens_text13.setTextSize(textSize);
            basic_contens_text14.setTextSize(textSize);
        }

        // The board view and its surrounding layout share one id branch in onClick, so a tap on
        // either opens the same dialog.
        one_kaiqi_time1_board.setOnClickListener(this);
        two_kaiqi_time1_board.setOnClickListener(this);
        huodao_model_board.setOnClickListener(this);
        one_kaiqi_time1_layout.setOnClickListener(this);
        two_kaiqi_time1_layout.setOnClickListener(this);
        huodao_model_layout.setOnClickListener(this);
        yuyan_select_set_btn.setOnClickListener(this);
        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        time1_select_layout.setOnClickListener(this);
        time2_select_layout.setOnClickListener(this);
        huodao_model_set_btn.setOnClickListener(this);
        failcount_lock_set_btn.setOnClickListener(this);

        // The saved consecutive-failure lock count is shown as loaded. The set button later resets
        // the running failure count when it stores a new limit.
        if(failcount_lock_sum_edit != null){
            failcount_lock_sum_edit.setText(String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()));//连续失败次数
        }

        // Saves the whole current state through setCameraData, including the temperature text.
        // Nothing is sent to the board here.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCameraData();
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
            }
        });

        // The cooling mode needs any non-empty temperature before the confirmation dialog opens.
        // The number is only parsed later, when M_STATE_TMEP_SET forwards the trimmed text.
        btn_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_wendu_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                }else {
                    showDialog(M_STATE_ZL, getContext().getString(R.string.open_zl_glass));
                }
            }
        });

        btn_zr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_wendu_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                }else {
                    // Text that is not a whole number and values of 52 or more are refused and the
                    // field is cleared; btn_zl has no upper bound.
                    if(!set_wendu_edit.getText().toString().matches("-?\\d{1,9}") || Integer.valueOf(set_wendu_edit.getText().toString())>=52) {
                        set_wendu_edit.setText("");
                        TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_zr_temperature));
                    }else{
                        showDialog(M_STATE_ZR, getContext().getString(R.string.open_zr_glass));
                    }
                }
            }
        });

        // The mode with btn_type 0 needs no temperature, and its dialog path sends no temperature
        // afterwards.
        btn_cw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(M_STATE_GLASS_CW, getContext().getString(R.string.open_cw_glass));
            }
        });

        // Only the local flag and the enabled look of the two time boards change here. The times
        // reach the file when a time is picked or another control calls setCameraData.
        dingshi_dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDeng(isChecked);
                isLedOpen = isChecked;
            }
        });



        // The values "6" and "0" for parameter 23 are sent at once and not saved to the file.
        // Setting isLedRunging first keeps the next board report from flipping the switch back
        // before the board catches up.
        dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLedRunging = true;
                if(isChecked){
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "6");
                }else{
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "0");
                }
            }
        });



        // Turning this on also unchecks jieneng_switch inside showYuny, so the energy-saving mode
        // and the daily operating window cannot both be on.
        everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showYuny(isChecked);
                isRunOpen = isChecked;
            }
        });


        // Saved at once, with the other fields of mCmxYDControl taken from the screen as it
        // stands.
        close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CloseCool = isChecked ? 1:0;
                setCameraData();
            }
        });


        // isRunOpen decides the branch. Checking with the window off opens dialogHint. With the
        // window on, the switch is forced off. setCameraData at the end stores isJN as it stands
        // after the branch.
        jieneng_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With the window off, checking sets isJN before the dialog answers, so the file
                // briefly holds true. Cancelling unchecks the switch, which reruns this listener
                // with false, sends "8" and stores false.
                if(!isRunOpen){
                    if(isChecked){
                        isJN = true;
                        dialogHint();
                    }else{
                        isJN = false;

                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                        Message message = new Message();
                        message.what = M_STATE_TMEP_SET;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                }else{
                    // Parameter 23 with "8" and the delayed temperature step are sent only when
                    // the mode was actually on, so rejecting a check while the window is on sends
                    // nothing to the board.
                    if(isJN){
                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                        Message message = new Message();
                        message.what = M_STATE_TMEP_SET;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    // If the switch was checked, this change fires the listener again. isRunOpen
                    // is still true on that run, and isJN is cleared only after this call, so the
                    // inner run also sees the old isJN.
                    jieneng_switch.setChecked(false);
                    isJN = false;
                }
                setCameraData();
            }
        });


        // The shop UI type is stored as 11 when checked and 9 when unchecked. Other values can
        // exist in storage but are shown as unchecked.
        gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    TcnShareUseData.getInstance().setShopUIType(11);
                }else{
                    TcnShareUseData.getInstance().setShopUIType(9);
                }
            }
        });

        // The switch is synced after its listener is attached, so a change here writes the same
        // stored value back.
        if(TcnShareUseData.getInstance().getShopUIType() == 11){
            gouwuche_switch.setChecked(true);
        }else{
            gouwuche_switch.setChecked(false);
        }
    }

    /**
     * Dispatches on view id for the time boards, aisle mode, fail lock and language. The
     * temperature and mode buttons have their own listeners in inits.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.one_kaiqi_time1_board || v.getId() == R.id.one_kaiqi_time1_layout){
            // Each time dialog gets the board's current text first and the paired board's text
            // second. The chosen time is stored immediately through setCameraData.
            DateSelectDialog one_kaiqi_time1 = new DateSelectDialog(getContext(), one_kaiqi_time1_board.getText().toString(), two_kaiqi_time1_board.getText().toString(),true,false);
            one_kaiqi_time1.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    one_kaiqi_time1_board.setText(time);
                    one_kaiqi_time1.dismiss();
                    setCameraData();
                }
            });
            one_kaiqi_time1.show();

        }else if(v.getId() == R.id.two_kaiqi_time1_board || v.getId() == R.id.two_kaiqi_time1_layout){
            DateSelectDialog two_kaiqi_time1 = new DateSelectDialog(getContext(), two_kaiqi_time1_board.getText().toString(), one_kaiqi_time1_board.getText().toString(),true,false);
            two_kaiqi_time1.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    two_kaiqi_time1_board.setText(time);
                    two_kaiqi_time1.dismiss();
                    setCameraData();
                }
            });
            two_kaiqi_time1.show();

        }else if(v.getId() == R.id.time1_select_board || v.getId() == R.id.time1_select_layout){
            DateSelectDialog time1_select = new DateSelectDialog(getContext(), time1_select_board.getText().toString(), time2_select_board.getText().toString(),true,false);
            time1_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    time1_select_board.setText(time);
                    time1_select.dismiss();
                    setCameraData();
                }
            });
            time1_select.show();
        }else if(v.getId() == R.id.time2_select_board || v.getId() == R.id.time2_select_layout){
            DateSelectDialog time2_select = new DateSelectDialog(getContext(), time2_select_board.getText().toString(), time1_select_board.getText().toString(),true,false);
            time2_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    time2_select_board.setText(time);
                    time2_select.dismiss();
                    setCameraData();
                }
            });
            time2_select.show();
        }else if(v.getId() == R.id.huodao_model_board || v.getId() == R.id.huodao_model_layout){
            // Only two choices are offered, and the chosen title is written onto
            // huodao_model_board. The set button compares that text with the spring string to pick
            // the value sent.
            String[] producer = {getContext().getString(R.string.spring),getContext().getString(R.string.belt)};
            new SelectDialog(getContext(), producer, huodao_model_board.getText().toString(), getContext().getString(R.string.additional_aisle_mode), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (huodao_model_board != null) {
                        huodao_model_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        }else if(v.getId() == R.id.failcount_lock_set_btn){
            // A new limit first zeroes the running consecutive-failure count, so a machine that
            // was near the old limit starts counting again from zero.
            if(TextUtils.isEmpty(failcount_lock_sum_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_the_number_of_times));
            }else {
                TcnShareUseData.getInstance().setShipContinFailCount(0);
                TcnShareUseData.getInstance().setShipFailCountLock(Integer.valueOf(failcount_lock_sum_edit.getText().toString()));
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
            }
        }else if(v.getId() == R.id.huodao_model_set_btn){
            if(TextUtils.isEmpty(huodao_model_board.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.select_additional_aisle_mode));
            }else if(TextUtils.isEmpty(huodao_model_cen.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.input_censhu));
            }else{
                // p stays 0 unless the layer text is exactly "1" to "9", and each layer maps to 63
                // plus the layer: for example, "3" gives 66. Text such as "10", "0" or " 3" leaves
                // p at 0 and triggers the toast below.
                int p = 0;
                if(huodao_model_cen.getText().toString().equals("1")){
                    p = 64;
                }else if(huodao_model_cen.getText().toString().equals("2")){
                    p = 65;
                }else if(huodao_model_cen.getText().toString().equals("3")){
                    p = 66;
                }else if(huodao_model_cen.getText().toString().equals("4")){
                    p = 67;
                }else if(huodao_model_cen.getText().toString().equals("5")){
                    p = 68;
                }else if(huodao_model_cen.getText().toString().equals("6")){
                    p = 69;
                }else if(huodao_model_cen.getText().toString().equals("7")){
                    p = 70;
                }else if(huodao_model_cen.getText().toString().equals("8")){
                    p = 71;
                }else if(huodao_model_cen.getText().toString().equals("9")){
                    p = 72;
                }

                if(p == 0){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.input_censhu));
                    return;
                }

                // Spring sends "0" for parameter p and any other board text sends "1". This
                // setting goes only to the board and is not saved in the JSON file.
                if(huodao_model_board.getText().toString().equals(getContext().getString(R.string.spring))){
                    //弹簧
                    TcnBoardIF.getInstance().reqSetParameters(-1, p, "0");
                }else{
                    //皮带
                    TcnBoardIF.getInstance().reqSetParameters(-1, p, "1");
                }
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
            }
        }else if(v.getId() == R.id.yuyan_select_set_btn){
            // Three language names are passed to LanguageSelectDialog, which handles the choice
            // itself, so this fragment does not store anything.
            String[] producer = {getContext().getString(R.string.chinese),getContext().getString(R.string.english),getContext().getString(R.string.french)};
            LanguageSelectDialog languageSelectDialog = new LanguageSelectDialog(getContext(),producer);
            languageSelectDialog.show();
        }
    }

    /**
     * Enables or greys out the two lighting time boards and keeps isLedOpen in step. Turning off
     * also clears both times, so the next setCameraData stores no lighting times.
     */
    private void showDeng(boolean isNOpen){
        if (one_kaiqi_time1_layout != null) {
            if (isNOpen) {
                //开的
                isLedOpen = true;
                one_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
                one_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.white));
                two_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
                two_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.white));
                one_kaiqi_time1_layout.setEnabled(true);
                one_kaiqi_time1_board.setEnabled(true);
                two_kaiqi_time1_layout.setEnabled(true);
                two_kaiqi_time1_board.setEnabled(true);
            } else {
                isLedOpen = false;
                one_kaiqi_time1_layout.setBackgroundColor(getContext().getColor(R.color.color_gray));
                one_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.color_gray));
                two_kaiqi_time1_layout.setBackgroundColor(getContext().getColor(R.color.color_gray));
                two_kaiqi_time1_board.setBackgroundColor(getContext().getColor(R.color.color_gray));
                one_kaiqi_time1_board.setText("");
                two_kaiqi_time1_board.setText("");
                one_kaiqi_time1_layout.setEnabled(false);
                one_kaiqi_time1_board.setEnabled(false);
                two_kaiqi_time1_layout.setEnabled(false);
                two_kaiqi_time1_board.setEnabled(false);
            }
        }
    }

    /**
     * Same pattern as showDeng for the operating window. isRunOpen is set before jieneng_switch is
     * unchecked, so that switch's listener takes its window-on branch.
     */
    private void showYuny(boolean isNOpen){
        if (time1_select_layout != null) {
            if (isNOpen) {
                //开的
                isRunOpen = true;
                jieneng_switch.setChecked(false);
                time1_select_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                time1_select_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                time2_select_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                time2_select_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                time1_select_layout.setEnabled(true);
                time1_select_board.setEnabled(true);
                time2_select_layout.setEnabled(true);
                time2_select_board.setEnabled(true);
            } else {
                isRunOpen = false;
                time1_select_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                time1_select_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                time2_select_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                time2_select_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                time1_select_board.setText("");
                time2_select_board.setText("");
                time1_select_layout.setEnabled(false);
                time1_select_board.setEnabled(false);
                time2_select_layout.setEnabled(false);
                time2_select_board.setEnabled(false);
            }
        }
    }


    /**
     * Restores the screen from the JSON file. Empty or missing content leaves mCmxYDControl as the
     * blank instance and only greys out both time sections.
     */
    public void getData() {
        // Cash controls are refreshed first, because they depend only on TcnShareUseData and not
        // on the file.
        autoZL();
        String json  = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_LED");
        if(!TextUtils.isEmpty(json)){
            // The parsed object replaces the field, so later edits and saves build on the stored
            // values.
            mCmxYDControl = new Gson().fromJson(json, CmxYDControl.class);
            if(set_wendu_edit != null)
                set_wendu_edit.setText(mCmxYDControl.getTemp());
            if(mCmxYDControl != null){
                CloseCool = mCmxYDControl.getCloseCool();
                // Mode 0 highlights btn_cw, 1 highlights btn_zl and 2 highlights btn_zr, setting
                // btn_type to match. Any other mode leaves the buttons and btn_type as they were.
                if(mCmxYDControl.getMode() == 0){
                    if(btn_cw!=null) {
                        btn_type = 0;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.white));
                    }
                }else if(mCmxYDControl.getMode() == 1){
                    if(btn_zl != null) {
                        btn_type = 1;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.white));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    }
                }else if(mCmxYDControl.getMode() == 2){
                    if(btn_zr !=null) {
                        btn_type = 2;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.white));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    }
                }
            }


            // A non-empty time array turns the lighting section on. Its first entry fills the
            // first board and a second entry, if present, fills the second board. A null array
            // turns the section off.
            if(mCmxYDControl.getLedWorkTime() != null){
                if(mCmxYDControl.getLedWorkTime().length > 0){
                    dingshi_dengdai_switch.setChecked(true);
                    showDeng(true);
                }else{
                    dingshi_dengdai_switch.setChecked(false);
                    showDeng(false);
                }

                if(one_kaiqi_time1_board != null) {
                    one_kaiqi_time1_board.setText(mCmxYDControl.getLedWorkTime() == null ? "" : mCmxYDControl.getLedWorkTime()[0]);
                }

                if(two_kaiqi_time1_board != null) {
                    if(mCmxYDControl.getLedWorkTime() != null){
                        if(mCmxYDControl.getLedWorkTime().length > 1){
                            two_kaiqi_time1_board.setText(mCmxYDControl.getLedWorkTime()[1]);
                        }else{
                            two_kaiqi_time1_board.setText("");
                        }
                    }else{
                        two_kaiqi_time1_board.setText("");
                    }
                }
            }else{
                dingshi_dengdai_switch.setChecked(false);
                showDeng(false);
            }


            // The operating window is restored the same way. Checking everyday_operate_switch runs
            // its listener, which also unchecks jieneng_switch before the saved energy-saving
            // state is applied below.
            if(mCmxYDControl.getOpenTime()!=null){
                if(mCmxYDControl.getOpenTime().length > 0){
                    everyday_operate_switch.setChecked(true);
                    showYuny(true);
                }else{
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);
                }

                if(time1_select_board != null) {
                    time1_select_board.setText(mCmxYDControl.getOpenTime() == null ? "" : mCmxYDControl.getOpenTime()[0]);
                }
                if(time2_select_board!= null) {
                    if(mCmxYDControl.getOpenTime() != null){
                        if(mCmxYDControl.getOpenTime().length > 1){
                            time2_select_board.setText(mCmxYDControl.getOpenTime()[1]);
                        }else{
                            time2_select_board.setText("");
                        }
                    }else{
                        time2_select_board.setText("");
                    }
                }
            }else{
                everyday_operate_switch.setChecked(false);
                showYuny(false);
            }


            // Each load resends parameter 23 as "4" or "8" from the saved flag and schedules the
            // temperature step one second later. At that point mHandler reads the live isJN, not
            // the file value.
            if(mCmxYDControl.isJN()){
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "4");
                Message message = new Message();
                message.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(message, 1000);
            }else{
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                Message message = new Message();
                message.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(message, 1000);
            }

            // A changed state here fires close_zl_switch's listener, which saves the file again
            // with the values restored so far.
            close_zl_switch.setChecked(mCmxYDControl.getCloseCool()==1?true:false);
            jieneng_switch.setChecked(mCmxYDControl.isJN());
        }else{
            dingshi_dengdai_switch.setChecked(false);
            showDeng(false);

            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }
    }

    /**
     * Copies screen state into mCmxYDControl and writes it as JSON. Time arrays hold zero, one or
     * two entries. For example, an empty first board with "08:00" in the second board stores
     * ["08:00"], which getData later shows in the first board.
     */
    private void setCameraData(){
        // This names the same object as the field, not a copy, so every set below also changes
        // mCmxYDControl.
        CmxYDControl cmxYDControl = mCmxYDControl;
        cmxYDControl.setMode(btn_type);
        // With the section off, or with both boards empty, the time array is stored as null, which
        // getData reads as the section being off.
        if(isLedOpen){
            if(TextUtils.isEmpty(one_kaiqi_time1_board.getText().toString())){
                if(TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())){
                    cmxYDControl.setLedWorkTime(null);
                }else{
                    cmxYDControl.setLedWorkTime(new String[]{two_kaiqi_time1_board.getText().toString()});
                }
            }else{
                if(TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())){
                    cmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString()});
                }else{
                    cmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString(),two_kaiqi_time1_board.getText().toString()});
                }
            }
        }else{
            cmxYDControl.setLedWorkTime(null);
        }
        if(isRunOpen){
            if(TextUtils.isEmpty(time1_select_board.getText().toString())){
                if(TextUtils.isEmpty(time2_select_board.getText().toString())){
                    cmxYDControl.setOpenTime(null);
                }else{
                    cmxYDControl.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }
            }else{
                if(TextUtils.isEmpty(time2_select_board.getText().toString())){
                    cmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString()});
                }else{
                    cmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString(),time2_select_board.getText().toString()});
                }
            }
        }else{
            cmxYDControl.setOpenTime(null);
        }
        // The temperature is saved as raw text, and the same text is what M_STATE_TMEP_SET sends
        // to the board.
        cmxYDControl.setJN(isJN);
        cmxYDControl.setTemp(set_wendu_edit.getText().toString());
        cmxYDControl.setCloseCool(CloseCool);

        // The update time is a window from three minutes ago to one minute ago, formatted in the
        // default time zone. At 14:05 it reads "14:02-14:04", and at 00:01 it wraps to
        // "23:58-00:00".
        Date d1 = new Date();
        Date d2 = new Date(d1.getTime() - 3 * 60 * 1000);
        Date d3 = new Date(d1.getTime() - 1 * 60 * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String dstart1 = simpleDateFormat.format(d2.getTime());
        String dstart2 = simpleDateFormat.format(d3.getTime());
        cmxYDControl.setUpdateTime(dstart1 + "-" + dstart2);
        Gson gson = new Gson();
        String json = gson.toJson(cmxYDControl);
        // The same file name is read back in getData, so the two names must match.
        VendFileControl.getInstance().writeConfigRfg(json, "TCN_CONFIG_FILE_CMX_LED");
    }


    /**
     * These codes serve as both mHandler message types and showDialog types. btn_type uses its own
     * values: ZL is 1, ZR is 2, but GLASS_CW is 0, not 3.
     */
    public static final int M_STATE_ZL = 1;
    public static final int M_STATE_ZR = 2;
    public static final int M_STATE_GLASS_CW = 3;
    public static final int M_STATE_TMEP_SET = 4;
    public static final int M_STOP_GLASS_CW = 5;


    /**
     * Runs the timed command chains on this handler's looper. ZL sends 24 "1", and after one
     * second the temperature step sends 25 with the temperature text. With isJN set, it sends 25
     * "16" instead, then 22 "0" one second later.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // This is the last link of the energy-saving chain and is reached only from
                // M_STATE_TMEP_SET while isJN is true.
                case M_STOP_GLASS_CW:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                    break;
                case M_STATE_TMEP_SET:
                    // isJN is read when the message runs, one second after it was queued, so a
                    // change in between decides which value is sent.
                    if(isJN){
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, "16");
                        Message msg = new Message();
                        msg.what = M_STOP_GLASS_CW;
                        mHandler.sendMessageDelayed(msg, 1000);
                    }else{
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, set_wendu_edit.getText().toString().trim());
                    }
                    break;
                // Queued at once by the confirm button in showDialog, after that button has
                // already sent parameter 22 with "8".
                case M_STATE_ZL:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "1");
                    Message msg = new Message();
                    msg.what = M_STATE_TMEP_SET;
                    mHandler.sendMessageDelayed(msg, 1000);
                    break;
                case M_STATE_ZR:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "2");
                    Message message2 = new Message();
                    message2.what = M_STATE_TMEP_SET;
                    mHandler.sendMessageDelayed(message2, 1000);
                    break;
                // Sends parameter 22 with "8" only. The btn_cw confirm path in showDialog sends
                // parameter 24 with "0" directly instead of posting this message.
                case M_STATE_GLASS_CW:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");
                    break;
                default:
                    break;
            }

        }
    };



    /**
     * Last value of bit 14 seen by onEventMainThread: 1 or 0, or -1 before any report. It is
     * static, so it carries over to a new instance of this fragment.
     */
    private static int S_LED = -1;

    /**
     * Only message type 18 with intData1 equal to 2 is handled. Bit 14 of intData3 gives the
     * reported state of the dengdai_switch output, tested with isNBitOne.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread(),MessageFromDrive: getMsgType: " + msg.getMsgType() + " getIntData1: " + msg.getIntData1() + " getIntData2: " + msg.getIntData2() + " getStringData1: " + msg.getStringData1() + " getStringData2: " + msg.getStringData2() + " getJsonObject: " + msg.getJsonObject());
        if (msg.getMsgType() == 18) {
            if(msg.getIntData1() == 2){
                if(TcnUtility.isNBitOne(msg.getIntData3() , 14)){
                    // Without a pending toggle, the switch follows the report. During a toggle the
                    // report is ignored until the bit changes from the last report. For example,
                    // after the user turns it on, a report of 0 and then one of 1 clears
                    // isLedRunging on the second report.
                    if(!isLedRunging){
                        isLed = true;
                        if(dengdai_switch != null)
                            dengdai_switch.setChecked(true);
                    }else{
                        if(S_LED == 0){
                            isLedRunging = false;
                        }
                    }
                    S_LED = 1;
                }else{
                    if(!isLedRunging){
                        isLed = false;
                        if(dengdai_switch != null)
                            dengdai_switch.setChecked(false);
                    }else{
                        if(S_LED == 1){
                            isLedRunging = false;
                        }
                    }
                    S_LED = 0;
                }
            }
        }
    }






    /**
     * 模式切换确认对话框
     */
    private void showDialog(int type,String content) {
        // Shows a confirm, cancel and close dialog for a mode change. Only confirm changes
        // btn_type, the highlights, the board state and the saved file.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.base_dialog, null);
        TextView content_text = view.findViewById(R.id.content_text);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        ImageView close_back = view.findViewById(R.id.close_backs);
        content_text.setText(content);

        Dialog dialog = builder.create();
        dialog.show();
        // The custom layout is installed after show(), so it replaces the content AlertDialog sets
        // up when shown.
        dialog.getWindow().setContentView(view);
        close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Highlights btn_zl, then sends 22 "8" and queues M_STATE_ZL right away, which
                // starts the timed chain in mHandler.
                if(type == M_STATE_ZL){
                    btn_type = 1;
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.white));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");

                    Message message = new Message();
                    message.what = M_STATE_ZL;
                    mHandler.sendMessage(message);
                }else if(type == M_STATE_ZR){
                    btn_type = 2;
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));

                    Message message = new Message();
                    message.what = M_STATE_ZR;
                    mHandler.sendMessage(message);
                }else if(type == M_STATE_GLASS_CW){
                    // Here btn_type becomes 0 and only parameter 24 "0" is sent. No temperature
                    // step follows.
                    btn_type = 0;
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");

                }
                // Saves after any branch, so the new btn_type goes into the file as the mode.
                setCameraData();
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Asks the user to confirm energy-saving mode. Close and cancel uncheck jieneng_switch, which
     * reruns its listener with false. Confirm keeps it on and starts the board sequence.
     */
    private void dialogHint(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.hint_dialog, null);
        ImageView close_back = view.findViewById(R.id.close_backs);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView hint_dialog_text1 = view.findViewById(R.id.hint_dialog_text1);
        TextView hint_dialog_text2 = view.findViewById(R.id.hint_dialog_text2);
        TextView hint_dialog_text3 = view.findViewById(R.id.hint_dialog_text3);
        // Non-"zh" locales get the same enlarged text as the main screen.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            hint_dialog_text1.setTextSize(textSize);
            hint_dialog_text2.setTextSize(textSize);
            hint_dialog_text3.setTextSize(textSize);
            confirm_btn.setTextSize(textSize);
            cancel_btn.setTextSize(textSize);
        }

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Unchecking here goes through the jieneng listener, which sends "8" and saves isJN as
        // false.
        close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieneng_switch.setChecked(false);
                dialog.dismiss();
            }
        });
        // The switch is already checked, so setChecked(true) fires no listener. This path
        // therefore sends parameter 23 "4" and schedules M_STATE_TMEP_SET itself, which then sends
        // 25 "16" because isJN is true.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJN = true;
                jieneng_switch.setChecked(true);
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "4");
                Message message = new Message();
                message.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(message, 1000);
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieneng_switch.setChecked(false);
                dialog.dismiss();
            }
        });
    }
    /**
     * Handles the pre-storage dialog's buttons, ending the pre-storage that the click handler
     * started.
     */
    private class DialogInputAddShowListener implements DialogInput.ButtonListener {

        @Override
        public void onClick(int type, String name, String gud) {
            // Type 2 ends pre-storage and keeps the stored amount. The label is not refreshed on
            // this path.
            if (type == 2) {
                TcnBoardIF.getInstance().setCoinPreStorageEnd();//结束
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            } else if (type == 1) {
                TcnBoardIF.getInstance().clearCoinPreStorage();//清零
                TcnBoardIF.getInstance().setCoinPreStorageEnd();

                func_coin_prestorage.setText(getString(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    /**
     * The exact message "isXianJin" reruns autoZL, which re-reads the cash setting and re-attaches
     * the cash listeners. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getMessage().equals("isXianJin")){
            autoZL();
        }
    }
}
