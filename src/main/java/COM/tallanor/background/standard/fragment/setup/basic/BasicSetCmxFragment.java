/*
 * Builds a settings page whose controls send numbered parameters to the board through TcnBoardIF,
 * mirror some toggles into TcnShareUseData, and keep one CmxYDControl object. setCameraData writes
 * that object as JSON with Gson to the TCN_CONFIG_FILE_CMX_LED file, and getData reads it back to
 * restore the page. Each mode button goes through a confirm dialog and then a chain of parameter
 * requests, driven by board events in VendListener and by delayed messages in mHandler. EventBus
 * delivers drive status, which Data uses to sync dengdai_switch, and cash-setting refreshes. Views
 * must be found in inits before getData, because restoring a switch runs its listener, which can
 * save and send.
 */
package com.tallanor.background.standard.fragment.setup.basic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragment.setup.BaseLazyFragment;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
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
 * Acts as the click listener for the date boards, the aisle-mode controls and the language button
 * registered in inits; the mode buttons, switches and cash controls use their own anonymous
 * listeners.
 */
public class BasicSetCmxFragment extends BaseLazyFragment implements View.OnClickListener{
    private static final String TAG = "BasicSetCmxFragment";
    private EditText set_wendu_edit,huodao_model_cen;
    private Button btn_zl,btn_zr,btn_cw,huodao_model_set_btn,yuyan_select_set_btn;
    /**
     * Starts as an empty object, so setCameraData can save even when getData found no file. When
     * the file has text, the parsed object replaces it, and every later edit changes that
     * instance.
     */
    private CmxYDControl mCmxYDControl=new CmxYDControl();
    private Button confirm_button;
    /**
     * Mode saved by setCameraData: 0 for btn_cw, M_STATE_ZL (1) or M_STATE_ZR (2), the same values
     * getData checks with getMode. It stays -1 until a config is read or a mode dialog is
     * confirmed, and getData styles no button for -1.
     */
    private int  btn_type=-1;
    private LinearLayout time1_select_layout,time2_select_layout;
    private Switch dengdai_switch,close_zl_switch,dingshi_dengdai_switch,jieneng_switch,everyday_operate_switch,gouwuche_switch,isShowByGoods;
    /**
     * Set only by showDeng; while false, setCameraData stores no LED work time, whatever the
     * boards show.
     */
    private boolean isLedOpen = false;
    /**
     * True from a dengdai_switch change until Data sees the status bit differ from the previous
     * report; while true, reports do not overwrite the switch.
     */
    private boolean isLedRunging =false;
    private boolean isLed = false;
    /**
     * Stays -1 until getData restores it or close_zl_switch fires; setCameraData saves it as it
     * is, so a page with no file records -1.
     */
    private int CloseCool = -1;
    /**
     * Set by showYuny; it gates the open-time save and makes jieneng_switch refuse to turn on.
     */
    private boolean isRunOpen = false;
    /**
     * Saved in the config, and read by the delayed M_STATE_TMEP_SET message to choose value 16
     * over the typed temperature.
     */
    private boolean isJN = false;
    /**
     * Holds the status bit from the previous Data call: -1 before any report, then 1 or 0. Because
     * it is static, it outlives this fragment instance, so a recreated page compares against the
     * last report seen by any instance.
     */
    private static int S_LED = -1;

    /**
     * showDialog takes ZL, ZR or GLASS_CW as its flag. ZL and ZR also become btn_type and so the
     * saved mode, and mHandler switches on these codes as message what values.
     */
    public final static int M_STATE_ZL = 0x01;
    public final static int M_STATE_ZR = 0x02;
    public final static int M_STATE_GLASS_CW = 0x03;
    public final static int M_STATE_TMEP_SET = 0x04;
    public final static int M_STOP_GLASS_CW = 0x05;


    /**
     * Built on the first prestorage click and reused after that, so its buttons and listener are
     * configured once.
     */
    private DialogInput m_DialogFillCash=null;

    private TextView basic_set_text1,basic_set_text2,basic_set_text3,basic_set_text4,basic_set_text5,basic_set_text6,basic_set_text7,
            basic_set_text8,basic_set_text9,basic_set_text10,basic_set_text11,basic_set_text12,basic_set_text13,basic_set_text14,
            one_kaiqi_time1_board, two_kaiqi_time1_board,huodao_model_board,bchestnut_textview,bchestnut_textview2,
            time1_select_board,time2_select_board;
    private LinearLayout one_kaiqi_time1_layout,two_kaiqi_time1_layout,huodao_model_layout;

    private LinearLayout func_paper_open_layout,func_coin_open_layout;
    private Switch func_manual_change;
    private Button func_coin_prestorage,func_coin_open_set_btn,func_paper_open_set_btn;

    private TextView func_manual_change_text;
    private EditText func_coin_open_edit,func_paper_open_edit;

    /**
     * Size that initLanguage and dialogHint give to most labels when the default language is not
     * zh.
     */
    private int textSize=20;
    /**
     * Records which mode button was last confirmed. showDialog sets it and VendListener reads it
     * to pick the follow-up request, then resets it to 0 so only one follow-up goes out.
     */
    private int ClickId = 0;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_basic_set_cmx);
        // The subscription lasts from here until onDestroy, so onEventMainThread and
        // onMessageEvent are not limited to the resumed period the vend listener uses.
        EventBus.getDefault().register(this);
        // inits must come first: getData writes into the views it finds and relies on the
        // listeners it attaches, which save and send as the restored states land.
        inits();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Finds every view, wires listeners, restores dengdai_switch, gouwuche_switch and
     * isShowByGoods from TcnShareUseData, then adjusts text sizes. Each listener is attached
     * before its restore, so a restore that changes a switch runs that listener.
     */
    public void inits() {
        func_manual_change=(Switch) findViewById(R.id.func_manual_change);
        func_manual_change_text=(TextView) findViewById(R.id.func_manual_change_text);
        func_coin_prestorage=(Button) findViewById(R.id.func_coin_prestorage);
        func_coin_open_set_btn=(Button) findViewById(R.id.func_coin_open_set_btn);
        func_paper_open_set_btn=(Button) findViewById(R.id.func_paper_open_set_btn);

        func_coin_open_layout=(LinearLayout) findViewById(R.id.func_coin_open_layout);
        func_paper_open_layout=(LinearLayout) findViewById(R.id.func_paper_open_layout);

        func_coin_open_edit=(EditText) findViewById(R.id.func_coin_open_edit);
        func_paper_open_edit=(EditText) findViewById(R.id.func_paper_open_edit);

        basic_set_text1 = (TextView) findViewById(R.id.basic_set_text1);
        basic_set_text2 = (TextView) findViewById(R.id.basic_set_text2);
        basic_set_text3 = (TextView) findViewById(R.id.basic_set_text3);
        basic_set_text4 = (TextView) findViewById(R.id.basic_set_text4);
        basic_set_text5 = (TextView) findViewById(R.id.basic_set_text5);
        basic_set_text6 = (TextView) findViewById(R.id.basic_set_text6);
        basic_set_text7 = (TextView) findViewById(R.id.basic_set_text7);
        basic_set_text8 = (TextView) findViewById(R.id.basic_set_text8);
        basic_set_text9 = (TextView) findViewById(R.id.basic_set_text9);
        basic_set_text10 = (TextView) findViewById(R.id.basic_set_text10);
        basic_set_text11 = (TextView) findViewById(R.id.basic_set_text11);
        basic_set_text12 = (TextView) findViewById(R.id.basic_set_text12);
        basic_set_text13 = (TextView) findViewById(R.id.basic_set_text13);
        basic_set_text14 = (TextView) findViewById(R.id.basic_set_text14);
        bchestnut_textview2 = (TextView) findViewById(R.id.bchestnut_textview2);
        bchestnut_textview = (TextView) findViewById(R.id.bchestnut_textview);
        set_wendu_edit = (EditText) findViewById(R.id.set_wendu_edit);
        btn_zl = (Button) findViewById(R.id.btn_zl);
        btn_zr = (Button) findViewById(R.id.btn_zr);
        btn_cw = (Button) findViewById(R.id.btn_cw);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        dengdai_switch =(Switch) findViewById(R.id.dengdai_switch);
        close_zl_switch=(Switch) findViewById(R.id.close_zl_switch);
        dingshi_dengdai_switch = (Switch) findViewById(R.id.dingshi_dengdai_switch);
        gouwuche_switch=(Switch) findViewById(R.id.gouwuche_switch);
        isShowByGoods=(Switch) findViewById(R.id.isShowByGoods);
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
        // Saves the whole page through setCameraData and always shows the success toast; it sends
        // nothing to the board.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCameraData();
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
            }
        });
        btn_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field blocks the dialog; any non-empty text passes here, while
                // btn_zr also checks the value.
                if(TextUtils.isEmpty(set_wendu_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                }else{
                    // btn_type is set when the dialog is confirmed. The board is only
                    // contacted from the confirm button.
                    showDialog(M_STATE_ZL,getContext().getString(R.string.open_zl_glass));
                }

            }
        });
        btn_zr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(set_wendu_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                }else{
                    // Heating accepts only whole temperatures below 52. Other text or a value of 52
                    // or more clears the field and shows a hint instead of the dialog.
                    if(!set_wendu_edit.getText().toString().matches("-?\\d{1,9}") || Integer.valueOf(set_wendu_edit.getText().toString())>=52){
                        set_wendu_edit.setText("");
                        TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_zr_temperature));
                    }else{
                        showDialog(M_STATE_ZR,getContext().getString(R.string.open_zr_glass));
                    }
                }
            }
        });
        // No temperature check here, so this dialog opens even when the field is empty.
        btn_cw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(M_STATE_GLASS_CW,getContext().getString(R.string.open_cw_glass));
            }
        });
        // Only enables or greys the two time boards through showDeng; the save happens when a time
        // is picked or when another save runs.
        dingshi_dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDeng(isChecked);
            }
        });

        // Stores the state, marks a change as pending for Data, and sends parameter 23 with 8 when
        // on or 0 when off. The restore below and Data both call setChecked, so either one also
        // runs this when the state changes.
        dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean open) {
                TcnShareUseData.getInstance().setOtherDataBoolen("strDengdai_switch",open);
                isLedRunging = true;
                if(open){
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                }else{
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "0");
                }
            }
        });
        // Defaults to false when nothing is stored. It is set after the listener, so a stored
        // value that differs from the layout's starting state also re-sends parameter 23.
        boolean bDengdai = TcnShareUseData.getInstance().getOtherDataBoolen("strDengdai_switch", false);
        dengdai_switch.setChecked(bDengdai);
        // Only toggles the time boards and isRunOpen through showYuny; turning it on also forces
        // jieneng_switch off.
        everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showYuny(isChecked);
            }
        });

        // Maps checked to 1 and unchecked to 0 in CloseCool, then saves at once.
        close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int flag = 0;
                if (isChecked) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                CloseCool = flag;
                setCameraData();
            }
        });
        // While isRunOpen is true, the switch is forced off and isJN is cleared. Turning it on
        // shows dialogHint only when isJN was false, and isJN is set before the dialog is
        // answered, so the save at the end already records true. Cancelling then unchecks the
        // switch, which re-enters this listener to clear isJN, send parameter 23 with 8, queue the
        // temperature message and save again.
        jieneng_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRunOpen) {
                    // Unchecking re-enters this listener once; with isRunOpen still true it sets
                    // false again, which is no change, so the recursion stops there.
                    jieneng_switch.setChecked(false);
                    isJN = false;
                } else {
                    if (isChecked) {
                        // Skipped when isJN is already true, as when getData restores a saved
                        // true, so a restore does not open the dialog.
                        if (!isJN) {
                            isJN = true;
                            dialogHint();
                        }
                    }else{
                        isJN = false;
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"jieneng_switch:  isJN = false");
                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                        // After one second mHandler sends parameter 25 with the typed temperature,
                        // because isJN is now false.
                        Message msg = new Message();
                        msg.what = M_STATE_TMEP_SET;
                        mHandler.sendMessageDelayed(msg, 1 * 1000);
                    }
                }
               // Runs on every branch, including the forced-off one, so each change of this switch
               // rewrites the config file.
               setCameraData();
                                       }
        });

        // Checked stores shop UI type 4 and unchecked stores 0; the restore below treats only 4 as
        // checked.
        gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    TcnShareUseData.getInstance().setShopUIType(4);
                }else{
                    TcnShareUseData.getInstance().setShopUIType(0);
                }
            }
        });

        // Writes straight to TcnShareUseData and does not touch the config file.
        isShowByGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setShowByGoodsCode(isChecked);
            }
        });
        if(TcnShareUseData.getInstance().isShowByGoodsCode()){
            isShowByGoods.setChecked(true);
        }else{
            isShowByGoods.setChecked(false);
        }
        if(TcnShareUseData.getInstance().getShopUIType()==4){
            gouwuche_switch.setChecked(true);
        }else{
            gouwuche_switch.setChecked(false);
        }

        initLanguage();
    }
    /**
     * Enlarges text for any default language other than zh, while zh keeps the layout's sizes.
     * basic_set_text1, 3 and 10 get 30, and the rest get textSize (20).
     */
    private void initLanguage() {
        String mType = Locale.getDefault().getLanguage();
        if (!mType.equals("zh")) {
            func_manual_change_text.setTextSize(textSize);
            func_coin_prestorage.setTextSize(textSize);
            func_coin_open_set_btn.setTextSize(textSize);
            func_paper_open_set_btn.setTextSize(textSize);
            basic_set_text1.setTextSize(30);
            basic_set_text2.setTextSize(textSize);
            basic_set_text3.setTextSize(30);
            basic_set_text4.setTextSize(textSize);
            basic_set_text5.setTextSize(textSize);
            basic_set_text6.setTextSize(textSize);
            basic_set_text7.setTextSize(textSize);
            basic_set_text8.setTextSize(textSize);
            basic_set_text9.setTextSize(textSize);
            basic_set_text10.setTextSize(30);
            basic_set_text11.setTextSize(textSize);
            basic_set_text12.setTextSize(textSize);
            basic_set_text13.setTextSize(textSize);
            basic_set_text14.setTextSize(textSize);
            bchestnut_textview2.setTextSize(textSize);
            bchestnut_textview.setTextSize(textSize);
            huodao_model_cen.setTextSize(textSize);
            btn_zl.setTextSize(textSize);
            btn_zr.setTextSize(textSize);
            btn_cw.setTextSize(textSize);
            confirm_button.setTextSize(textSize);
            one_kaiqi_time1_board.setTextSize(textSize);
            two_kaiqi_time1_board.setTextSize(textSize);
            huodao_model_board.setTextSize(textSize);
            time1_select_board.setTextSize(textSize);
            time2_select_board.setTextSize(textSize);
            huodao_model_set_btn.setTextSize(textSize);
            yuyan_select_set_btn.setTextSize(textSize);
        }
    }

    @Override
    public void onClick(View v) {
        // Each board and the layout around it open the same picker, which gets the board's current
        // time first and the partner board's time second. On a pick, the callback writes the
        // board, closes the picker and saves the page.
        if(v.getId() == R.id.one_kaiqi_time1_board || v.getId() == R.id.one_kaiqi_time1_layout){
            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),one_kaiqi_time1_board.getText().toString(),two_kaiqi_time1_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    one_kaiqi_time1_board.setText(time);
                    dateSelectDialog.dismiss();
                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }else if(v.getId() == R.id.two_kaiqi_time1_board || v.getId() == R.id.two_kaiqi_time1_layout){
            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),two_kaiqi_time1_board.getText().toString(),one_kaiqi_time1_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    two_kaiqi_time1_board.setText(time);
                    dateSelectDialog.dismiss();
                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }
        else if(v.getId() == R.id.time1_select_board || v.getId() == R.id.time1_select_layout){
            // The time1 and time2 boards work the same way, for the open times that showYuny
            // enables.
            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),time1_select_board.getText().toString(),time2_select_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    time1_select_board.setText(time);
                    dateSelectDialog.dismiss();
                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }else if(v.getId() == R.id.time2_select_board || v.getId() == R.id.time2_select_layout){
            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),time2_select_board.getText().toString(),time1_select_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    time2_select_board.setText(time);
                    dateSelectDialog.dismiss();
                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }else if(v.getId() == R.id.huodao_model_board || v.getId() == R.id.huodao_model_layout){
            // The options are the localised spring and belt strings. Picking one only changes the
            // board text; nothing is saved or sent until huodao_model_set_btn is pressed.
            String [] arr = new String[]{getContext().getString(R.string.spring),getContext().getString(R.string.belt)};
            SelectDialog dialog = new SelectDialog(getContext(), arr, huodao_model_board.getText().toString(), getContext().getString(R.string.additional_aisle_mode), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int i, List<SaleEntity> list) {
                    if (huodao_model_board != null) {
                        huodao_model_board.setText(list.get(i).getTitle());
                    }
                }
            });
            dialog.show();
        }else if(v.getId() == R.id.huodao_model_set_btn){
            // Two checks in order: a mode must be picked, then a layer count typed, each with its
            // own hint.
            if(TextUtils.isEmpty(huodao_model_board.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.select_additional_aisle_mode));
            }else{
                if(TextUtils.isEmpty(huodao_model_cen.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.input_censhu));
                }else{
                    // Layer count "1" to "9" maps to 0x40 to 0x48, which is 0x3F plus the count,
                    // so "3" gives 0x42. Any other text leaves model at 0 and is refused with a hint.
                    int model = 0;
                    if(huodao_model_cen.getText().toString().equals("1")){
                        model = 0x40;
                    }else if(huodao_model_cen.getText().toString().equals("2")){
                        model = 0x41;
                    }else if(huodao_model_cen.getText().toString().equals("3")){
                        model = 0x42;
                    }else if(huodao_model_cen.getText().toString().equals("4")){
                        model = 0x43;
                    }else if(huodao_model_cen.getText().toString().equals("5")){
                        model = 0x44;
                    }else if(huodao_model_cen.getText().toString().equals("6")){
                        model = 0x45;
                    }else if(huodao_model_cen.getText().toString().equals("7")){
                        model = 0x46;
                    }else if(huodao_model_cen.getText().toString().equals("8")){
                        model = 0x47;
                    }else if(huodao_model_cen.getText().toString().equals("9")){
                        model = 0x48;
                    }
                    if(model == 0){
                        TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.input_censhu));
                        return;
                    }
                    // Compares against the localised spring string, so anything else, including
                    // belt, sends 1. Example: spring with a count of 3 sends parameter 0x42 with
                    // value 0.
                    if(huodao_model_board.getText().toString().equals(getContext().getString(R.string.spring))){
                        TcnBoardIF.getInstance().reqSetParameters(-1, model, "0");
                    }else{
                        TcnBoardIF.getInstance().reqSetParameters(-1, model, "1");
                    }
                    // The success toast follows straight after the request, without waiting for
                    // any board event.
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
                }
            }
        }else if(v.getId() == R.id.yuyan_select_set_btn){
            // Sets the flag, opens the system locale settings, finishes the host activity if it is
            // still attached, then posts message 1410 to the UI, whatever the user later picks.
            TcnShareUseData.getInstance().setOpenSystemSetup(true);
            startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
            if (getActivity() != null) {
                getActivity().finish();
            }
            TcnBoardIF.getInstance().sendMsgToUI(1410, 1, -1, -1L, null, null, null, null, null);

        }

    }
    /**
     * When checked, enables both time boards with the white edit background. Otherwise it greys
     * them, clears their text and disables them, so the next save stores no time. It returns early
     * if inits has not yet found the views.
     */
    private void showDeng(boolean isChecked){
        if(one_kaiqi_time1_layout==null)
            return;
        if (isChecked) {
            isLedOpen = true;
            one_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            one_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));
            two_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            two_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));
            one_kaiqi_time1_layout.setEnabled(true);
            one_kaiqi_time1_board.setEnabled(true);
            two_kaiqi_time1_layout.setEnabled(true);
            two_kaiqi_time1_board.setEnabled(true);
        } else {
            isLedOpen = false;
            one_kaiqi_time1_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            one_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            two_kaiqi_time1_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            two_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            one_kaiqi_time1_board.setText("");
            two_kaiqi_time1_board.setText("");
            one_kaiqi_time1_layout.setEnabled(false);
            one_kaiqi_time1_board.setEnabled(false);
            two_kaiqi_time1_layout.setEnabled(false);
            two_kaiqi_time1_board.setEnabled(false);
        }
    }
    /**
     * Works like showDeng for the time1 and time2 boards, except that turning on also unchecks
     * jieneng_switch. There is no early return for views that have not been found.
     */
    private void showYuny(boolean isChecked){
        if (isChecked) {
            isRunOpen = true;
            // isRunOpen is set first, so the jieneng listener this may trigger takes the
            // forced-off path and clears isJN.
            jieneng_switch.setChecked(false);
            time1_select_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time2_select_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time1_select_layout.setEnabled(true);
            time1_select_board.setEnabled(true);
            time2_select_layout.setEnabled(true);
            time2_select_board.setEnabled(true);
        } else {
            isRunOpen = false;
            time1_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time1_select_board.setText("");
            time2_select_board.setText("");
            time1_select_layout.setEnabled(false);
            time1_select_board.setEnabled(false);
            time2_select_layout.setEnabled(false);
            time2_select_board.setEnabled(false);
        }
    }

    //投币找零
    private void autoZL() {
        // Shows the cash controls only when cash pay is open; otherwise it hides all five and
        // attaches nothing.
        if (TcnShareUseData.getInstance().isCashPayOpen()) {

            func_coin_prestorage.setVisibility(View.VISIBLE);
            func_manual_change_text.setVisibility(View.VISIBLE);
            func_manual_change.setVisibility(View.VISIBLE);
            func_coin_open_layout.setVisibility(View.VISIBLE);
            func_paper_open_layout.setVisibility(View.VISIBLE);

            // Stored coin and paper settings are shown as converted by decimalToBinary; the set
            // buttons below accept exactly 16 characters back.
            func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
            func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));

            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());

            // The button label shows the current prestorage amount in brackets; it refreshes when
            // autoZL runs again or the clear button is used.
            func_coin_prestorage.setText(getString(R.string.background_func_coin_prestorage)+"("+ TcnBoardIF.getInstance().getMoneyPreStorage().toString() +")");
            /**
             * 智能找零
             */
            func_manual_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    TcnShareUseData.getInstance().setManualChange(isChecked);
                }
            });
            // Each listener in this block is set on every autoZL run and replaces the previous one
            // instead of adding to it.
            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built once, but each click starts prestorage again before
                    // showing it.
                    if (m_DialogFillCash == null) {
                        m_DialogFillCash = new DialogInput(getContext());

                        m_DialogFillCash.setButtonType(2);
                        m_DialogFillCash.setButtonTiTle(com.tallanor.bcomm.R.string.background_menu_preparemoney_please);
                        m_DialogFillCash.setButtonTextSize(16);
                        m_DialogFillCash.setButtonSureText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_end));
                        m_DialogFillCash.setButtonCancelText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_clean));
                        m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
                    }
                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    m_DialogFillCash.show();
                }
            });

            /**
             * 硬币开启
             */
            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text=func_coin_open_edit.getText().toString();

                    // Accepted only when isDigital passes and the trimmed text is exactly 16
                    // characters long; openCoinMoney gets the untrimmed text. Example: 15
                    // characters show the tips toast instead.
                    if (TcnBoardIF.getInstance().isDigital(text) && (text.trim().length()==16)) {
                        TcnBoardIF.getInstance().openCoinMoney(text);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }


                }
            });

            /**
             * 纸币开启
             */
            func_paper_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text=func_paper_open_edit.getText().toString();
                    // Same rule as the coin button, sent through openPaperMoney.
                    if (TcnBoardIF.getInstance().isDigital(text) && (text.trim().length()==16)) {
                        TcnBoardIF.getInstance().openPaperMoney(text);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }

                }
            });
        } else {
            func_coin_prestorage.setVisibility(View.GONE);
            func_manual_change_text.setVisibility(View.GONE);
            func_manual_change.setVisibility(View.GONE);
            func_coin_open_layout.setVisibility(View.GONE);
            func_paper_open_layout.setVisibility(View.GONE);

        }
    }


    /**
     * Refreshes the cash controls, then restores from the config file when it has text. Each
     * restore below goes through setChecked, so the switch listeners run and can save and send
     * while the page loads.
     */
    public void getData(){

        autoZL();
        String tcn_config_file = VendFileControl.getInstance().readFile("","TCN_CONFIG_FILE_CMX_LED");
        TcnBoardIF.getInstance().LoggerDebug(TAG, "定时开关灯带 tcn_config_file： " + tcn_config_file);
        if (!TextUtils.isEmpty(tcn_config_file)) {
            // Replaces the in-memory config, so later saves start from what was stored.
            mCmxYDControl = new Gson().fromJson(tcn_config_file, CmxYDControl.class);
            if(set_wendu_edit!=null){
                set_wendu_edit.setText(mCmxYDControl.getTemp());
            }
            if(mCmxYDControl!=null){
                // Modes 0, 1 and 2 highlight btn_cw, btn_zl and btn_zr, and btn_type is set to
                // match, so the next save keeps that mode. Any other stored mode leaves btn_type
                // and the button styles as they were.
                CloseCool = mCmxYDControl.getCloseCool();
                if(mCmxYDControl.getMode()==0){
                    if(btn_cw!=null){
                        btn_type=0;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.white));
                    }
                }else if(mCmxYDControl.getMode()==1){
                    if(btn_zl!=null){
                        btn_type=M_STATE_ZL;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.white));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    }
                }else if(mCmxYDControl.getMode()==2){
                    if(btn_zr!=null){
                        btn_type=M_STATE_ZR;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.white));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    }
                }
            }
            // A non-empty array turns the dingshi switch on and fills the boards with its first
            // entry and, when present, its second; a null array turns the switch off.
            if(mCmxYDControl.getLedWorkTime()!=null){
                if (mCmxYDControl.getLedWorkTime().length > 0) {
                    // setChecked runs the switch listener, which already calls showDeng; the
                    // explicit call sets the boards even when the state did not change and the
                    // listener stayed silent.
                    dingshi_dengdai_switch.setChecked(true);
                    showDeng(true);
                } else {
                    dingshi_dengdai_switch.setChecked(false);
                    showDeng(false);
                }
                if(one_kaiqi_time1_board!=null){
                    one_kaiqi_time1_board.setText(mCmxYDControl.getLedWorkTime()==null?"":mCmxYDControl.getLedWorkTime()[0]);
                }
                if(two_kaiqi_time1_board!=null){
                    two_kaiqi_time1_board.setText((mCmxYDControl.getLedWorkTime()==null?"":(mCmxYDControl.getLedWorkTime().length>1?mCmxYDControl.getLedWorkTime()[1]:"")));
                }
            }else{
                dingshi_dengdai_switch.setChecked(false);
                showDeng(false);
            }

            // Same pattern for the open times; showYuny(true) here sets isRunOpen before
            // jieneng_switch is restored below.
            if(mCmxYDControl.getOpenTime()!=null){
                if (mCmxYDControl.getOpenTime().length > 0) {
                    everyday_operate_switch.setChecked(true);
                    showYuny(true);
                } else {
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);
                }
                if(time1_select_board!=null){
                    time1_select_board.setText(mCmxYDControl.getOpenTime()==null?"":mCmxYDControl.getOpenTime()[0]);
                }
                if(time2_select_board!=null){
                    time2_select_board.setText((mCmxYDControl.getOpenTime()==null?"":(mCmxYDControl.getOpenTime().length>1?mCmxYDControl.getOpenTime()[1]:"")));
                }
            }else{
                everyday_operate_switch.setChecked(false);
                showYuny(false);
            }
            // isJN is set before setChecked, so the jieneng listener skips the dialog. If an open
            // time was restored, that listener instead forces the switch off and clears isJN,
            // because isRunOpen is already true.
            isJN = mCmxYDControl.isJN();
            jieneng_switch.setChecked(isJN);
            // Runs the close_zl listener when the state changes, which sets CloseCool and saves
            // again.
            close_zl_switch.setChecked(mCmxYDControl.getCloseCool() == 1 ? true : false);
        }else{
            // With no file, both schedule sections start off and empty, while btn_type and
            // CloseCool keep their -1 starting values.
            dingshi_dengdai_switch.setChecked(false);
            showDeng(false);
            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }
    }

    /**
     * Copies the page into mCmxYDControl and writes it as JSON to TCN_CONFIG_FILE_CMX_LED; nothing
     * goes to the board here. Each pair of times becomes null, one entry or two. Example: if only
     * the second LED board holds 08:00, the save stores ["08:00"], which getData then shows on the
     * first board.
     */
    private void setCameraData(){
        mCmxYDControl.setMode(btn_type);
        if (isLedOpen){
            if(TextUtils.isEmpty(one_kaiqi_time1_board.getText().toString())){
                if(TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())){
                    mCmxYDControl.setLedWorkTime(null);
                }else{
                    mCmxYDControl.setLedWorkTime(new String[]{two_kaiqi_time1_board.getText().toString()});
                }
            }else{
                if(TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())){
                    mCmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString()});
                }else{
                    mCmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString(),two_kaiqi_time1_board.getText().toString()});
                }
            }
        }else{
            mCmxYDControl.setLedWorkTime(null);
        }
        // The open times collapse the same way, gated by isRunOpen instead of isLedOpen.
        if (isRunOpen){
            if(TextUtils.isEmpty(time1_select_board.getText().toString())){
                if(TextUtils.isEmpty(time2_select_board.getText().toString())){
                    mCmxYDControl.setOpenTime(null);
                }else{
                    mCmxYDControl.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }
            }else{
                if(TextUtils.isEmpty(time2_select_board.getText().toString())){
                    mCmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString()});
                }else{
                    mCmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString(),time2_select_board.getText().toString()});
                }
            }
        }else{
            mCmxYDControl.setOpenTime(null);
        }
        mCmxYDControl.setJN(isJN);
        // The temperature is saved as typed, with no range check.
        mCmxYDControl.setTemp(set_wendu_edit.getText().toString());
        mCmxYDControl.setCloseCool(CloseCool);
        // updateTime is the window from three minutes to one minute before now, as HH:mm in the
        // device's default zone. Example: at 10:05 it gives 10:02-10:04; at 00:01 it spans
        // midnight as 23:58-00:00.
        Date Now = new Date();
        Date expireTimeBegin = new Date(Now.getTime() - 1000 * 60 * 3);
        Date expireTimeEnd = new Date(Now.getTime() - 1000 * 60);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String mF = formatter.format(Long.valueOf(expireTimeBegin.getTime()));
        String mT = formatter.format(Long.valueOf(expireTimeEnd.getTime()));
        mCmxYDControl.setUpdateTime(mF + "-" + mT);
        // Gson by default leaves null fields out, so schedules cleared to null are absent from the
        // written JSON.
        String json = new Gson().toJson(mCmxYDControl);
        VendFileControl.getInstance().writeConfigRfg(json,"TCN_CONFIG_FILE_CMX_LED");
    }
    /**
     * VendListener hears board events only between resume and pause, so the follow-up requests
     * after a mode confirm need the page to stay in front until the events arrive.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Created with the fragment, so the same instance is registered and unregistered each time.
     */
    private VendListener m_vendListener = new VendListener();
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();

    /**
     * Delivered on the main thread, so Data can touch views. Only type 18 with int data 2 and 129
     * is handled, and its first string carries the status number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive m) {
        if(m.getMsgType() == 18){
            if(m.getIntData1()==2){
                if(m.getIntData2()==129){
                    Data(m.getStringData1());
                }
            }
        }
    }

    /**
     * Parses the status as an integer (a non-numeric string throws NumberFormatException) and
     * tests bit 14, which is 16384 or 0x4000. With no change pending, the switch follows the bit.
     * With one pending, the flag clears only when the bit differs from the previous report.
     * Example: the switch is turned on, then reports arrive with the bit at 0 and then 1. The
     * first report only records 0, and the second sees S_LED at 0 and clears isLedRunging.
     */
    private void Data(String jsonUp) {
        int StateUp = Integer.valueOf(jsonUp);
        boolean bDropSensor = ((StateUp & 16384) != 0) ? true : false;// 灯带
        if(bDropSensor){
                if(!isLedRunging){
                    isLed = true;
                    if(dengdai_switch!=null){
                        // If the state changes, setChecked here runs the dengdai listener, which
                        // stores the state, sends parameter 23 again and sets isLedRunging.
                        dengdai_switch.setChecked(true);
                    }
                }else{
                    if(S_LED == 0){
                        isLedRunging = false;
                    }
                }
            S_LED = 1;
        }else{
                if(!isLedRunging){
                    isLed = false;
                    if(dengdai_switch!=null){
                        dengdai_switch.setChecked(false);
                    }
                }else{
                    if(S_LED == 1){
                        isLedRunging = false;
                    }
                }
            S_LED = 0;
        }
    }


    /**
     * Shows a confirm dialog with the given text, and only its confirm button acts. Closing or
     * cancelling leaves btn_type, the button styles and the board untouched.
     */
    private void showDialog(int flag,String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view_layout = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        TextView content_text = (TextView) view_layout.findViewById(R.id.content_text);
        Button confirm_btn = (Button) view_layout.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) view_layout.findViewById(R.id.cancel_btn);
        ImageView close_backs = (ImageView) view_layout.findViewById(R.id.close_backs);
        content_text.setText(content);
        final Dialog dialog = builder.create();
        // The custom layout is set after show(), once the dialog has built its window; if set
        // earlier, AlertDialog's own content would replace it.
        dialog.show();
        dialog.getWindow().setContentView(view_layout);
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each branch highlights the chosen button, records ClickId for VendListener and
                // sends parameter 24 with 1, 2 or 0; the save after the branches then stores
                // btn_type 1, 2 or 0.
                if (flag == M_STATE_ZL) {
                    btn_type = M_STATE_ZL;
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.white));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    ClickId = R.id.btn_zl;
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "1");
                }else if (flag == M_STATE_ZR) {
                    btn_type = M_STATE_ZR;
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    ClickId = R.id.btn_zr;
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "2");
                } else if (flag == M_STATE_GLASS_CW) {
                    btn_type = 0;
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    ClickId = R.id.btn_cw;
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");
                }
                // Saves even for a flag outside the three cases, keeping the current btn_type.
                setCameraData();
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
     * Asks before jieneng is turned on. Confirm sends parameter 23 with 4 and queues the
     * one-second temperature message, which sends 25 with 16 because isJN is true. Close, cancel
     * and the back key all uncheck the switch, and its listener then clears isJN and saves.
     */
    private void dialogHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view_layout = LayoutInflater.from(getContext()).inflate(R.layout.hint_dialog, null);
        ImageView close_backs = (ImageView) view_layout.findViewById(R.id.close_backs);
        Button confirm_btn = (Button) view_layout.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) view_layout.findViewById(R.id.cancel_btn);
        TextView hint_dialog_text1 = (TextView) view_layout.findViewById(R.id.hint_dialog_text1);
        TextView hint_dialog_text2 = (TextView) view_layout.findViewById(R.id.hint_dialog_text2);
        TextView hint_dialog_text3 = (TextView) view_layout.findViewById(R.id.hint_dialog_text3);

        String mType = Locale.getDefault().getLanguage();
        if (!mType.equals("zh")) {
            hint_dialog_text1.setTextSize(textSize);
            hint_dialog_text2.setTextSize(textSize);
            hint_dialog_text3.setTextSize(textSize);
            confirm_btn.setTextSize(textSize);
            cancel_btn.setTextSize(textSize);
        }
        final Dialog dialog = builder.create();
        // Covers dismissal by the back key, which skips the buttons, so the switch is unchecked in
        // that case too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                jieneng_switch.setChecked(false);
            }
        });
        dialog.show();
        dialog.getWindow().setContentView(view_layout);
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieneng_switch.setChecked(false);
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJN = true;
                // The switch is already checked from the user's tap, so this setChecked changes
                // nothing and does not run the listener again.
                jieneng_switch.setChecked(true);
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "4");
                Message msg = new Message();
                msg.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(msg, 1*1000);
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
     * Drives the rest of a mode confirm. Event 394 reporting 24 sends parameter 22, with 8 for
     * btn_zl and 0 for btn_zr and btn_cw. Event 394 reporting 22 then sends parameter 25 with the
     * trimmed temperature. A report of -10 shows the seriport hint instead.
     */
    private final class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            if (cEventInfo.m_iEventID == 394) {
                if(-10 == cEventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                } else if(cEventInfo.m_lParam1 == 24){
                    if(ClickId == R.id.btn_zl) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");
                        // Reset so that a repeated 24 report sends no second request.
                        ClickId = 0;
                    }else if(ClickId == R.id.btn_zr) {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                        ClickId = 0;
                    }else if(ClickId == R.id.btn_cw){
                        TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                        ClickId = 0;
                    }
                }else if(cEventInfo.m_lParam1 == 22) {
                    // Sent on every 22 report, whatever ClickId holds.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 25, set_wendu_edit.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Button type 2 ends prestorage and closes the dialog. Type 1 first clears the stored amount,
     * then ends prestorage and refreshes the amount on the button label. Other types do nothing
     * and leave the dialog open.
     */
    private class DialogInputAddShowListener implements DialogInput.ButtonListener {
        @Override
        public void onClick(int buttonType, String cInputTitle, String cInputInput) {
            if (buttonType == 2) {
                TcnBoardIF.getInstance().setCoinPreStorageEnd();

                if(m_DialogFillCash!=null){
                    m_DialogFillCash.dismiss();
                }
            } else if (buttonType == 1) {
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                func_coin_prestorage.setText(getString(com.tallanor.bcomm.R.string.background_func_coin_prestorage)+"("+TcnBoardIF.getInstance().getMoneyPreStorage().toString()+")");

                if(m_DialogFillCash!=null){
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment. dialogHint and the jieneng
     * listener post M_STATE_TMEP_SET here with a one-second delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_STATE_ZL:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");
                    Message msg1 = new Message();
                    msg1.what = M_STATE_TMEP_SET;
                    mHandler.sendMessageDelayed(msg1, 1 * 1000);
                    break;
                case M_STATE_ZR:
                    Message msg2 = new Message();
                    msg2.what = M_STATE_TMEP_SET;
                    mHandler.sendMessageDelayed(msg2, 1 * 1000);
                    break;
                case M_STATE_GLASS_CW:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "8");
                    break;
                case M_STOP_GLASS_CW:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                    break;
                case M_STATE_TMEP_SET:
                    // isJN is read when the message runs, not when it was queued, so a change
                    // within that second decides whether 16 or the typed temperature is sent.
                    if(isJN){
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, "16");
                    }else{
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, set_wendu_edit.getText().toString().trim());
                    }
                    break;
            }
        }
    };

    /**
     * Re-runs autoZL on an isXianJin event with show set, so the cash controls follow a change
     * made elsewhere; an event with show unset does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("isXianJin")) {
            if(messageEvent.getShow()){
                autoZL();
            }
        }
    }
}
