/*
 * Builds a settings screen that reads a JSON copy of CmxYDControl from the config file
 * "TCN_CONFIG_FILE_CMX_LED", shows it in switches, time boards and three mode buttons, and sends
 * parameter requests to TcnBoardIF when the user changes them. Most edits end in setCameraData,
 * which copies the fragment's fields (btn_type, isLedOpen, isRunOpen, isJN, CloseCool) and the
 * board texts into the shared mCmxYDControl and writes it back to the same file. The mHandler
 * queues timed follow-up requests, so a mode or switch change becomes a chain of requests one
 * second apart. EventBus delivers board reports that keep dengdai_switch in step, and "isXianJin"
 * events that redraw the cash controls in autoZL. Views must be bound by inits before getData
 * restores them, which onCreateViewLazy enforces.
 */
package com.tallanor.background.standard.fragment.setup.basic;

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

public class BasicSetUnmanshopFragment extends BaseLazyFragment implements View.OnClickListener{
    /**
     * Log tag passed to TcnBoardIF.LoggerDebug in onEventMainThread.
     */
    private static final String TAG = "BasicSetFragment";
    /**
     * Board TextViews show the chosen times or aisle mode; the matching layouts are larger click
     * targets that open the same dialogs.
     */
    private TextView one_kaiqi_time1_board, two_kaiqi_time1_board,huodao_model_board;
    private LinearLayout one_kaiqi_time1_layout, two_kaiqi_time1_layout,huodao_model_layout;
    private TextView time1_select_board,time2_select_board;
    private LinearLayout time1_select_layout, time2_select_layout;
    /**
     * dengdai_switch sends parameter 23 directly, while the other switches change fields that
     * setCameraData persists, or the shop UI type.
     */
    private Switch dengdai_switch,everyday_operate_switch,gouwuche_switch,close_zl_switch,dingshi_dengdai_switch
                    ,jieneng_switch;
    private EditText huodao_model_cen,set_wendu_edit;
    private EditText func_coin_open_edit,func_paper_open_edit;
    private LinearLayout func_coin_open_layout,func_paper_open_layout;
    private Button yuyan_select_set_btn,huodao_model_set_btn,confirm_button,func_coin_open_set_btn,func_paper_open_set_btn,
           func_coin_prestorage;
    private Switch func_manual_change;
    private TextView basic_title_text3,basic_title_text2,basic_title_text1,basic_title_text
            ,basic_cmx_contens_text1,basic_cmx_contens_text2,basic_cmx_contens_text3,basic_cmx_contens_text4,basic_cmx_contens_text5
            ,basic_cmx_contens_text6,basic_cmx_contens_text7,basic_cmx_contens_text8,basic_cmx_contens_text10,basic_cmx_contens_text11
            ,basic_cmx_contens_text12,basic_cmx_contens_text9,func_manual_change_text;
    /**
     * Message codes for mHandler. The handler chains to the next step with the literal values 4
     * and 5, so these constants must keep those numbers.
     */
    public static final int M_STATE_ZL = 1;
    public static final int M_STATE_ZR = 2;
    public static final int M_STATE_GLASS_CW = 3;
    public static final int M_STATE_TMEP_SET = 4;
    public static final int M_STOP_GLASS_CW = 5;
    /**
     * Shared by getData, which replaces it with the parsed file, and setCameraData, which changes
     * it in place and serialises it.
     */
    private CmxYDControl mCmxYDControl = new CmxYDControl();
    /**
     * Mode stored through setMode: 0 for btn_cw, 1 for btn_zl, 2 for btn_zr, and -1 until a mode
     * is restored or picked.
     */
    private int btn_type = -1;
    private Button btn_zl, btn_zr, btn_cw;
    /**
     * isLedOpen mirrors the dingshi_dengdai switch for setCameraData; isLedRunging is true while a
     * dengdai_switch change waits for the board to report the new state.
     */
    private boolean isLedOpen = false, isLedRunging = false, isLed = false;
    /**
     * Stays -1 until getData reads a stored value or close_zl_switch is toggled; it is written as
     * it stands by setCameraData.
     */
    private int CloseCool = -1;
    /**
     * True while everyday_operate_switch is on; the jieneng listener then refuses to turn
     * jieneng_switch on.
     */
    private boolean isRunOpen = false;
    /**
     * Chosen when the jieneng option is on; it makes the temperature step send "16" instead of the
     * edit text and is persisted by setCameraData.
     */
    private boolean isJN = false;
    /**
     * Static, so the last reported state (0 or 1, or -1 before any report) is shared by every
     * instance and outlives a recreated fragment.
     */
    private static int S_LED = -1;
    /**
     * Created on the first prestorage click and reused for later clicks.
     */
    private DialogInput m_DialogFillCash = null;
    /**
     * Text size applied to content views and dialog buttons when the device language is not
     * Chinese.
     */
    private int textSize=20;
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();

    /**
     * Runs the timed request chains on the main thread. For btn_zl the sequence is: parameter 22
     * "1" at once, parameter 25 one second later, then parameter 22 "0" one second after that.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message;
            switch (msg.what) {
                case M_STATE_ZL:
                    // The zl path sends this before queuing the parameter 25 step, while the zr
                    // path queues that step without it.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "1");
                    message = new Message();
                    message.what = 4;
                    // Posts M_STATE_TMEP_SET by its literal value, one second later.
                    mHandler.sendMessageDelayed(message, 1000);
                    break;
                case M_STATE_ZR:
                    message = new Message();
                    message.what = 4;
                    mHandler.sendMessageDelayed(message, 1000);
                    break;
                case M_STATE_GLASS_CW:
                    // Sends parameter 22 "1" on its own without queuing a follow-up, and nothing
                    // shown posts this code.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "1");
                    break;
                // Last link of the chain, posted by M_STATE_TMEP_SET after one second.
                case M_STOP_GLASS_CW:
                    TcnBoardIF.getInstance().reqSetParameters(-1, 22, "0");
                    break;
                case M_STATE_TMEP_SET:
                    // isJN is read when the message runs, not when it was queued, so a change made
                    // during the one-second wait picks the branch.
                    if(isJN){
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, "16");
                        message = new Message();
                        message.what = 5;
                        mHandler.sendMessageDelayed(message, 1000);
                    }else{
                        // Sends the trimmed text of set_wendu_edit unchecked; an empty field sends
                        // an empty string.
                        TcnBoardIF.getInstance().reqSetParameters(-1, 25, set_wendu_edit.getText().toString().trim());
                        message = new Message();
                        message.what = 5;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Registers for EventBus before binding views, then binds them in inits and fills them in
     * getData; getData needs the views bound first.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_basic_set_unman);
        EventBus.getDefault().register(this);
        inits();
        getData();
    }
    @Override
    public void onDestroy() {
        // Unregisters to match the registration in onCreateViewLazy, so events stop reaching a
        // destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Binds every view, enlarges text for non-Chinese locales and attaches all listeners. It must
     * finish before getData, which both reads these fields and relies on the listeners firing when
     * it restores switch states.
     */
    public void inits() {
        basic_title_text = findViewById(R.id.basic_title_text);
        basic_title_text1 = findViewById(R.id.basic_title_text1);
        basic_title_text2 = findViewById(R.id.basic_title_text2);
        basic_title_text3 = findViewById(R.id.basic_title_text3);
        basic_cmx_contens_text1  = findViewById(R.id.basic_cmx_contens_text1);
        basic_cmx_contens_text2  = findViewById(R.id.basic_cmx_contens_text2);
        basic_cmx_contens_text3  = findViewById(R.id.basic_cmx_contens_text3);
        basic_cmx_contens_text4  = findViewById(R.id.basic_cmx_contens_text4);
        basic_cmx_contens_text5  = findViewById(R.id.basic_cmx_contens_text5);
        basic_cmx_contens_text6  = findViewById(R.id.basic_cmx_contens_text6);
        basic_cmx_contens_text7  = findViewById(R.id.basic_cmx_contens_text7);
        basic_cmx_contens_text8  = findViewById(R.id.basic_cmx_contens_text8);
        basic_cmx_contens_text9  = findViewById(R.id.basic_cmx_contens_text9);
        basic_cmx_contens_text10  = findViewById(R.id.basic_cmx_contens_text10);
        basic_cmx_contens_text11  = findViewById(R.id.basic_cmx_contens_text11);
        basic_cmx_contens_text12  = findViewById(R.id.basic_cmx_contens_text12);
        func_manual_change = findViewById(R.id.func_manual_change);
        func_manual_change_text = findViewById(R.id.func_manual_change_text);
        func_coin_prestorage = findViewById(R.id.func_coin_prestorage);
        func_coin_open_set_btn = findViewById(R.id.func_coin_open_set_btn);
        func_paper_open_set_btn = findViewById(R.id.func_paper_open_set_btn);
        func_coin_open_layout = findViewById(R.id.func_coin_open_layout);
        func_paper_open_layout = findViewById(R.id.func_paper_open_layout);
        func_coin_open_edit = findViewById(R.id.func_coin_open_edit);
        func_paper_open_edit = findViewById(R.id.func_paper_open_edit);
        set_wendu_edit = findViewById(R.id.set_wendu_edit);
        btn_zl = findViewById(R.id.btn_zl);
        btn_zr = findViewById(R.id.btn_zr);
        btn_cw = findViewById(R.id.btn_cw);
        confirm_button = findViewById(R.id.confirm_button);
        dengdai_switch = findViewById(R.id.dengdai_switch);
        close_zl_switch = findViewById(R.id.close_zl_switch);
        dingshi_dengdai_switch = findViewById(R.id.dingshi_dengdai_switch);
        gouwuche_switch = findViewById(R.id.gouwuche_switch);
        jieneng_switch = findViewById(R.id.jieneng_switch);
        one_kaiqi_time1_board = findViewById(R.id.one_kaiqi_time1_board);
        two_kaiqi_time1_board = findViewById(R.id.two_kaiqi_time1_board);
        huodao_model_board = findViewById(R.id.huodao_model_board);
        one_kaiqi_time1_layout = findViewById(R.id.one_kaiqi_time1_layout);
        two_kaiqi_time1_layout = findViewById(R.id.two_kaiqi_time1_layout);
        huodao_model_layout = findViewById(R.id.huodao_model_layout);
        time1_select_board = findViewById(R.id.time1_select_board);
        time2_select_board = findViewById(R.id.time2_select_board);
        time1_select_layout = findViewById(R.id.time1_select_layout);
        time2_select_layout = findViewById(R.id.time2_select_layout);
        everyday_operate_switch = findViewById(R.id.everyday_operate_switch);
        huodao_model_cen =  findViewById(R.id.huodao_model_cen);
        huodao_model_set_btn = findViewById(R.id.huodao_model_set_btn);
        yuyan_select_set_btn = findViewById(R.id.yuyan_select_set_btn);

        // For any language other than "zh", titles go to size 30 and content, buttons and inputs
        // to textSize (20).
        if(!Locale.getDefault().getLanguage().equals("zh")){
            basic_title_text.setTextSize(30);
            basic_title_text1.setTextSize(30);
            basic_title_text2.setTextSize(30);
            basic_title_text3.setTextSize(30);
            basic_cmx_contens_text1.setTextSize(textSize);
            basic_cmx_contens_text2.setTextSize(textSize);
            basic_cmx_contens_text3.setTextSize(textSize);
            basic_cmx_contens_text4.setTextSize(textSize);
            basic_cmx_contens_text5.setTextSize(textSize);
            basic_cmx_contens_text6.setTextSize(textSize);
            basic_cmx_contens_text7.setTextSize(textSize);
            basic_cmx_contens_text8.setTextSize(textSize);
            basic_cmx_contens_text9.setTextSize(textSize);
            basic_cmx_contens_text10.setTextSize(textSize);
            basic_cmx_contens_text11.setTextSize(textSize);
            basic_cmx_contens_text12.setTextSize(textSize);
            func_manual_change_text.setTextSize(textSize);
            huodao_model_cen.setTextSize(textSize);
            huodao_model_board.setTextSize(textSize);
            btn_zl.setTextSize(textSize);
            btn_zr.setTextSize(textSize);
            btn_cw.setTextSize(textSize);
            confirm_button.setTextSize(textSize);
            huodao_model_set_btn.setTextSize(textSize);
            yuyan_select_set_btn.setTextSize(textSize);
        }

        // Time boards, aisle-mode views and the language button are handled by this fragment's
        // onClick; the other buttons use anonymous listeners below.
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
        // Saves all current settings and reports success without checking any field.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCameraData();
                TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.setting_successful));
            }
        });
        // btn_zl needs a non-empty set_wendu_edit, because the parameter 25 step sends that text.
        // btn_type is set before the confirmation dialog opens.
        btn_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_wendu_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_temperature));
                    return;
                }
                // Assigned even if the dialog is then closed; it reaches the file only through a
                // later setCameraData call.
                btn_type = 1;
                showDialog(1, getContext().getString(R.string.open_zl_glass));
            }
        });

        // btn_zr also needs set_wendu_edit filled, and then applies the range check below.
        btn_zr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_wendu_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_temperature));
                    return;
                }
                // For zr, text that is not a whole number or 52 or more is rejected and the field is
                // cleared, so 51 is the highest accepted value.
                if (!set_wendu_edit.getText().toString().matches("-?\\d{1,9}") || Integer.valueOf(set_wendu_edit.getText().toString()) >= 52) {
                    // The regex allows at most nine digits, so Integer.valueOf cannot overflow
                    // (999999999 is below 2^31). For example "51" and "-3" pass, while "52" and
                    // "5.5" are rejected.
                    set_wendu_edit.setText("");
                    TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.please_set_zr_temperature));
                    return;
                }
                btn_type = 2;
                showDialog(2, getContext().getString(R.string.open_zr_glass));
            }
        });

        // btn_cw needs no field, because its confirm path sends only parameter 24 and queues no
        // temperature step.
        btn_cw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_type = 0;
                showDialog(3, getContext().getString(R.string.open_cw_glass));
            }
        });

        // Only enables or disables the two time boards here; the change is saved when a time is
        // picked or another save runs.
        dingshi_dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDeng(isChecked);
            }
        });

        // Marks a user change in progress so that board reports in onEventMainThread do not reset
        // the switch until the board shows the new state.
        dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLedRunging = true;
                if (isChecked) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                } else {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 23, "0");
                }
            }
        });

        // Enables or disables time1/time2 through showYuny, which also forces jieneng_switch off.
        everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showYuny(isChecked);
            }
        });

        close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the switch to 1 or 0 and saves at once, so CloseCool leaves its initial -1.
                CloseCool = isChecked == true ? 1 : 0;
                setCameraData();
            }
        });

        // Turning jieneng on shows a confirmation, and turning it off restores parameter 23 "8"
        // and sends set_wendu_edit. While everyday_operate_switch is on, the switch is pushed back
        // off.
        jieneng_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isRunOpen){
                    if (isChecked) {
                        // isJN is set before the dialog opens. getData's restore and the dialog's
                        // confirm call setChecked(true) with isJN already true, so they do not
                        // open a second dialog.
                        if (!isJN) {
                            isJN = true;
                            dialogHint();
                        }
                    } else {
                        // Also runs when the dialog's close or cancel button unchecks the switch.
                        // Because isJN is false when the queued step runs, the edit text is sent
                        // rather than "16".
                        isJN = false;
                        TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                        Message message = new Message();
                        message.what = M_STATE_TMEP_SET;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                }else{
                    // The switch is already unchecked at this point, so this call does not change
                    // its state, and isJN is cleared for the save below.
                    jieneng_switch.setChecked(false);
                    isJN =false;
                }
                // Runs once the chosen branch is done, so the stored isJN matches the field at
                // that moment, even while the hint dialog is still open.
                setCameraData();
            }
        });

        // Writes the shop UI type straight to TcnShareUseData: 4 when checked, 0 otherwise.
        gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setShopUIType(4);
                } else {
                    TcnShareUseData.getInstance().setShopUIType(0);
                }
            }
        });

        // The listener is attached first, so if this call changes the switch, the same value is
        // written back to TcnShareUseData.
        if (TcnShareUseData.getInstance().getShopUIType() == 4) {
            gouwuche_switch.setChecked(true);
        } else {
            gouwuche_switch.setChecked(false);
        }

    }

    /**
     * Handles the clicks registered with this: two pairs of time boards, aisle-mode selection and
     * its apply button, and the language dialog.
     */
    @Override
    public void onClick(View v) {
        // Board and layout ids open the same dialog. Each time dialog gets its own board's text
        // and its partner's text, and its callback saves through setCameraData.
        if (v.getId() == R.id.one_kaiqi_time1_board || v.getId() == R.id.one_kaiqi_time1_layout) {
            // The dialog object is reused in its own callback to dismiss it once a time is picked.
            DateSelectDialog one_kaiqi_time1 = new DateSelectDialog(getContext(), one_kaiqi_time1_board.getText().toString(), two_kaiqi_time1_board.getText().toString(), true, false);
            one_kaiqi_time1.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    one_kaiqi_time1_board.setText(date);
                    one_kaiqi_time1.dismiss();
                    setCameraData();
                }
            });

            one_kaiqi_time1.show();
        } else if (v.getId() == R.id.two_kaiqi_time1_board || v.getId() == R.id.two_kaiqi_time1_layout) {
            DateSelectDialog two_kaiqi_time1 = new DateSelectDialog(getContext(), two_kaiqi_time1_board.getText().toString(), one_kaiqi_time1_board.getText().toString(), true, false);
            two_kaiqi_time1.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    two_kaiqi_time1_board.setText(date);
                    two_kaiqi_time1.dismiss();
                    setCameraData();
                }
            });

            two_kaiqi_time1.show();
        } else if (v.getId() == R.id.time1_select_board || v.getId() == R.id.time1_select_layout) {
            DateSelectDialog time1_select = new DateSelectDialog(getContext(), time1_select_board.getText().toString(), time2_select_board.getText().toString(), true, false);
            time1_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    time1_select_board.setText(date);
                    time1_select.dismiss();
                    setCameraData();
                }
            });

            time1_select.show();
        } else if (v.getId() == R.id.time2_select_board || v.getId() == R.id.time2_select_layout) {
            DateSelectDialog time2_select = new DateSelectDialog(getContext(), time2_select_board.getText().toString(), time1_select_board.getText().toString(), true, false);
            time2_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    time2_select_board.setText(date);
                    time2_select.dismiss();
                    setCameraData();
                }
            });

            time2_select.show();
        } else if (v.getId() == R.id.huodao_model_board || v.getId() == R.id.huodao_model_layout) {
            // Only two choices. The chosen title is put on huodao_model_board and sent only when
            // huodao_model_set_btn is pressed.
            String[] mLanguageSet = new String[]{getContext().getString(R.string.spring), getContext().getString(R.string.belt)};
            SelectDialog dialog = new SelectDialog(getContext(), mLanguageSet, huodao_model_board.getText().toString(),getContext().getString(R.string.additional_aisle_mode), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int pos, List<SaleEntity> temp) {
                    // Guards against the board being cleared before the callback runs.
                    if (huodao_model_board != null) {
                        huodao_model_board.setText(temp.get(pos).getTitle());
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.huodao_model_set_btn) {
            if (TextUtils.isEmpty(huodao_model_board.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.select_additional_aisle_mode));
                return;
            }
            if (TextUtils.isEmpty(huodao_model_cen.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.input_censhu));
                return;
            }
            // Exact text "1" to "9" maps to parameter 64 to 72 (63 plus the digit), so "3" gives
            // 66. Any other text, such as "10" or " 3", leaves numT at 0.
            int numT = 0;
            if (huodao_model_cen.getText().toString().equals("1")) {
                numT = 64;
            } else if (huodao_model_cen.getText().toString().equals("2")) {
                numT = 65;
            } else if (huodao_model_cen.getText().toString().equals("3")) {
                numT = 66;
            } else if (huodao_model_cen.getText().toString().equals("4")) {
                numT = 67;
            } else if (huodao_model_cen.getText().toString().equals("5")) {
                numT = 68;
            } else if (huodao_model_cen.getText().toString().equals("6")) {
                numT = 69;
            } else if (huodao_model_cen.getText().toString().equals("7")) {
                numT = 70;
            } else if (huodao_model_cen.getText().toString().equals("8")) {
                numT = 71;
            } else if (huodao_model_cen.getText().toString().equals("9")) {
                numT = 72;
            }
            // numT 0 means the count was not one of "1" to "9"; the same prompt as for an empty
            // field is shown and nothing is sent.
            if (numT == 0) {
                TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.input_censhu));
                return;
            }

            // The value is "0" only when the board text equals R.string.spring; any other title
            // sends "1".
            if (huodao_model_board.getText().toString().equals(getContext().getString(R.string.spring))) {
                TcnBoardIF.getInstance().reqSetParameters(-1, numT, "0");
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, numT, "1");
            }
            TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.setting_successful));
        } else if (v.getId() == R.id.yuyan_select_set_btn) {
            // Three language names go to LanguageSelectDialog; this fragment does no further work
            // with the choice.
            String[] mLanguageSet = new String[]{getContext().getString(R.string.chinese), getContext().getString(R.string.english), getContext().getString(R.string.french)};
            LanguageSelectDialog dialog = new LanguageSelectDialog(getContext(), mLanguageSet);
            dialog.show();
        }
    }


    /**
     * Enables or greys out the one/two boards and their layouts, and sets isLedOpen, which
     * setCameraData reads to decide whether LED work times are stored.
     */
    private void showDeng(boolean isChecked) {
        if (isChecked) {
            isLedOpen = true;
            one_kaiqi_time1_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            one_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));
            two_kaiqi_time1_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            two_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));
            one_kaiqi_time1_layout.setEnabled(true);
            one_kaiqi_time1_board.setEnabled(true);
            two_kaiqi_time1_layout.setEnabled(true);
            two_kaiqi_time1_board.setEnabled(true);
        } else {
            // Turning off also blanks both boards, so a later save stores null and the old times
            // are lost unless re-entered.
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
     * Same enable/grey logic for the time1/time2 boards, tracked by isRunOpen.
     */
    private void showYuny(boolean isChecked) {
        if (isChecked) {
            // isRunOpen must be true before jieneng_switch is unchecked. If that uncheck fires the
            // jieneng listener, it then takes the forced-off branch, clears isJN and saves,
            // instead of sending the off requests.
            isRunOpen = true;
            jieneng_switch.setChecked(false);
            time1_select_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time2_select_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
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

    /**
     * Shows the cash controls only when cash payment is open in TcnShareUseData, otherwise hides
     * them. It can run again from onMessageEvent, and each run replaces the listeners below with
     * new ones.
     */
    private void autoZL(){
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            func_coin_prestorage.setVisibility(View.VISIBLE);
            func_manual_change_text.setVisibility(View.VISIBLE);
            func_manual_change.setVisibility(View.VISIBLE);
            func_coin_open_layout.setVisibility(View.VISIBLE);
            func_paper_open_layout.setVisibility(View.VISIBLE);
            // Stored coin and note settings are shown after TcnUtility.decimalToBinary, and the
            // set buttons below require 16-character input.
            func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
            func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));
            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());
            // The label carries the current prestorage total from TcnBoardIF in brackets;
            // DialogInputAddShowListener refreshes it after a clear.
            func_coin_prestorage.setText(getString(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
            // Writes the manual-change flag straight to TcnShareUseData on each toggle.
            func_manual_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setManualChange(isChecked);
                }
            });
            // Creates the DialogInput once with two buttons wired to m_DialogFillCashListener.
            // Each click starts prestorage on the board and then shows the dialog.
            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(m_DialogFillCash == null) {
                        m_DialogFillCash = new DialogInput(getContext());
                        m_DialogFillCash.setButtonType(2);
                        m_DialogFillCash.setButtonTiTle(com.tallanor.bcomm.R.string.background_menu_preparemoney_please);
                        m_DialogFillCash.setButtonTextSize(16f);
                        m_DialogFillCash.setButtonSureText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_end));
                        m_DialogFillCash.setButtonCancelText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_clean));
                        m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
                    }
                    // Runs on every click, including when the existing dialog is reused.
                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    m_DialogFillCash.show();
                }
            });
            // Sends the coin text to the board only if isDigital accepts it and the trimmed text
            // has exactly 16 characters; anything else shows the tip and sends nothing.
            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nums = func_coin_open_edit.getText().toString();
                    // isDigital checks the untrimmed text while the length check trims it; both
                    // must pass.
                    if (!TcnBoardIF.getInstance().isDigital(nums) || nums.trim().length()!=16) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                        return;
                    }
                    TcnBoardIF.getInstance().openCoinMoney(nums);
                }
            });
            // Same rule and tip as the coin button, applied to the note settings.
            func_paper_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nums = func_paper_open_edit.getText().toString();
                    if (!TcnBoardIF.getInstance().isDigital(nums) || nums.trim().length()!=16) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                        return;
                    }
                    TcnBoardIF.getInstance().openPaperMoney(nums);
                }
            });
        } else {
            // Hides the cash views; their listeners, if set by an earlier call, stay attached.
            func_coin_prestorage.setVisibility(View.GONE);
            func_manual_change_text.setVisibility(View.GONE);
            func_manual_change.setVisibility(View.GONE);
            func_coin_open_layout.setVisibility(View.GONE);
            func_paper_open_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Restores the screen from the stored config. It sets btn_type, CloseCool and isJN, and
     * re-sends parameter 23 and the temperature step so the board matches the file. An empty or
     * missing file turns both time groups off and sends nothing.
     */
    public void getData() {
        autoZL();
        // Reads the same file name that setCameraData writes with writeConfigRfg.
        String strCmxData = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_LED");
        // TextUtils.isEmpty treats both null and "" as no stored data.
        if (!TextUtils.isEmpty(strCmxData)) {
            Gson mGson = new Gson();
            // Replaces the default CmxYDControl from field initialisation; later saves change this
            // parsed object.
            mCmxYDControl = mGson.fromJson(strCmxData, CmxYDControl.class);
            // The temp text goes straight into set_wendu_edit, and the zl/zr buttons and the
            // temperature step read it from there.
            if (set_wendu_edit != null) {
                set_wendu_edit.setText(mCmxYDControl.getTemp());
            }
            if (mCmxYDControl != null) {
                // Taking CloseCool first keeps the stored value when a later save runs before
                // close_zl_switch is touched.
                this.CloseCool = mCmxYDControl.getCloseCool();
                // Modes 0, 1 and 2 select btn_cw, btn_zl and btn_zr: the chosen one gets the blue
                // style and white text, the others the white style. Any other mode leaves btn_type
                // at -1.
                if (mCmxYDControl.getMode() == 0) {
                    if (btn_cw != null) {
                        btn_type = 0;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (mCmxYDControl.getMode() == 1) {
                    if (btn_zl != null) {
                        btn_type = 1;
                        btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                        btn_zl.setTextColor(getResources().getColor(R.color.white));
                        btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                        btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                        btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    }
                } else if (mCmxYDControl.getMode() == 2) {
                    if (btn_zr != null) {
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

            // A non-empty LED array turns the dingshi switch and boards on. Entry 0 and, if
            // present, entry 1 fill the one and two boards.
            if (mCmxYDControl.getLedWorkTime() != null) {
                if (mCmxYDControl.getLedWorkTime().length > 0) {
                    // setChecked runs showDeng through the listener when the state changes; the
                    // explicit showDeng call covers the case where it does not.
                    dingshi_dengdai_switch.setChecked(true);
                    showDeng(true);
                } else {
                    dingshi_dengdai_switch.setChecked(false);
                    showDeng(false);
                }
                // Texts are written after showDeng because its off branch clears both boards.
                if (one_kaiqi_time1_board != null) {
                    one_kaiqi_time1_board.setText(mCmxYDControl.getLedWorkTime() == null ? "" : mCmxYDControl.getLedWorkTime()[0]);
                }
                if (two_kaiqi_time1_board != null) {
                    if (mCmxYDControl.getLedWorkTime() != null) {
                        if (mCmxYDControl.getLedWorkTime().length > 1) {
                            two_kaiqi_time1_board.setText(mCmxYDControl.getLedWorkTime()[1]);
                        } else {
                            two_kaiqi_time1_board.setText("");
                        }
                    } else {
                        two_kaiqi_time1_board.setText("");
                    }
                }
            } else {
                dingshi_dengdai_switch.setChecked(false);
                showDeng(false);
            }

            // Same restore for the daily open times. Turning it on runs showYuny, which sets
            // isRunOpen and forces jieneng_switch off.
            if (mCmxYDControl.getOpenTime() != null) {
                if (mCmxYDControl.getOpenTime().length > 0) {
                    everyday_operate_switch.setChecked(true);
                    showYuny(true);
                } else {
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);
                }
                // Written after showYuny, whose off branch clears both boards.
                if (time1_select_board != null) {
                    time1_select_board.setText(mCmxYDControl.getOpenTime() == null ? "" : mCmxYDControl.getOpenTime()[0]);
                }
                if (time2_select_board != null) {
                    if (mCmxYDControl.getOpenTime() != null) {
                        if (mCmxYDControl.getOpenTime().length > 1) {
                            time2_select_board.setText(mCmxYDControl.getOpenTime()[1]);
                        } else {
                            time2_select_board.setText("");
                        }
                    } else {
                        time2_select_board.setText("");
                    }
                }
            } else {
                everyday_operate_switch.setChecked(false);
                showYuny(false);
            }

            // The stored isJN picks "4" or "8" for parameter 23. The delayed temperature step
            // reads the fragment's isJN field, which this method sets when the stored isJN is on.
            if (!mCmxYDControl.isJN()) {
                // Without the saved option, parameter 23 is set to "8", and the queued step sends
                // set_wendu_edit's text after one second.
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "8");
                Message message = new Message();
                message.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(message, 1000);
            } else {
                // Set before setChecked, so the jieneng listener skips the hint dialog. If
                // isRunOpen was just turned on above, that listener unchecks the switch and clears
                // isJN before the queued step runs.
                isJN = true;
                jieneng_switch.setChecked(true);
                TcnBoardIF.getInstance().reqSetParameters(-1, 23, "4");
                Message message = new Message();
                message.what = M_STATE_TMEP_SET;
                mHandler.sendMessageDelayed(message, 1000);
            }

            // If this changes the switch, its listener sets CloseCool again and writes the config
            // back through setCameraData.
            close_zl_switch.setChecked(mCmxYDControl.getCloseCool() == 1 ? true : false);

        } else {
            // With no file, both time groups are greyed and cleared; the mode buttons, CloseCool
            // and isJN keep their initial values.
            dingshi_dengdai_switch.setChecked(false);
            showDeng(false);
            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }
    }

    /**
     * Copies the screen state into mCmxYDControl and writes its JSON to the config file. Every
     * save path calls it, so any new setting must be added here to be kept.
     */
    private void setCameraData() {
        // A reference to the shared object, not a copy, so mCmxYDControl itself is changed.
        CmxYDControl cmxYDControl = mCmxYDControl;
        // Stores btn_type as it stands, -1 if no mode was restored or chosen.
        cmxYDControl.setMode(btn_type);
        // Only non-empty boards are kept, in order. For example, one empty and two "08:00" stores
        // ["08:00"], and both empty stores null, as does a switched-off group.
        if (isLedOpen) {
            if (TextUtils.isEmpty(one_kaiqi_time1_board.getText().toString())) {
                if (TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())) {
                    cmxYDControl.setLedWorkTime(null);
                } else {
                    cmxYDControl.setLedWorkTime(new String[]{two_kaiqi_time1_board.getText().toString()});
                }
            } else {
                if (TextUtils.isEmpty(two_kaiqi_time1_board.getText().toString())) {
                    cmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString()});
                } else {
                    cmxYDControl.setLedWorkTime(new String[]{one_kaiqi_time1_board.getText().toString(), two_kaiqi_time1_board.getText().toString()});
                }
            }
        } else {
            cmxYDControl.setLedWorkTime(null);
        }

        // Daily open times follow the same rule as the LED times, guarded by isRunOpen.
        if (isRunOpen) {
            if (TextUtils.isEmpty(time1_select_board.getText().toString())) {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    cmxYDControl.setOpenTime(null);
                } else {
                    cmxYDControl.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }
            } else {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    cmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString()});
                } else {
                    cmxYDControl.setOpenTime(new String[]{time1_select_board.getText().toString(), time2_select_board.getText().toString()});
                }
            }
        } else {
            cmxYDControl.setOpenTime(null);
        }
        // Stores isJN, the raw set_wendu_edit text and CloseCool, including -1 if never set.
        cmxYDControl.setJN(isJN);
        cmxYDControl.setTemp(set_wendu_edit.getText().toString());
        cmxYDControl.setCloseCool(CloseCool);
        // The update time spans three minutes ago to one minute ago. At 14:30 it stores
        // "14:27-14:29", and near midnight the span can wrap, as in "23:58-00:00".
        Date end = new Date();
        Date start = new Date(end.getTime() - 3 * 60000);
        Date end1 = new Date(end.getTime() - 1 * 60000);
        // Uses the default locale and time zone for the HH:mm text.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String time = formatter.format(start.getTime()) + "-" + formatter.format(end1.getTime());
        cmxYDControl.setUpdateTime(time);
        Gson mIntegralMachineGson = new Gson();
        String strMachineInfo = mIntegralMachineGson.toJson(cmxYDControl);
        // Saves the whole object to the file that getData reads.
        VendFileControl.getInstance().writeConfigRfg(strMachineInfo, "TCN_CONFIG_FILE_CMX_LED");
    }

    /**
     * Handles board reports on the main thread. Only message type 18 with intData1 2 is used, and
     * its bit decides dengdai_switch, except during a user change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive ev) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread(),MessageFromDrive: getMsgType: "
                + ev.getMsgType() + " getIntData1: " + ev.getIntData1() + " getIntData2: " + ev.getIntData2()
                + " getStringData1: " + ev.getStringData1() + " getStringData2: " + ev.getStringData2()
                + " getJsonObject: " + ev.getJsonObject());
        // All other message types are only logged.
        if (ev.getMsgType() == 18) {
            switch (ev.getIntData1()) {
                case 2:
                    // bit 14 of intData3 reports the current LED state
                    if (TcnUtility.isNBitOne(ev.getIntData3(), 14)) {
                        // With no user change pending, the report sets dengdai_switch directly.
                        if (!isLedRunging) {
                            isLed = true;
                            if (dengdai_switch != null) {
                                dengdai_switch.setChecked(true);
                            }
                        } else {
                            // During a user change, the flag clears only when the report differs
                            // from the previous one (0 then 1). A first report after S_LED -1
                            // never clears it.
                            if (S_LED == 0) {
                                isLedRunging = false;
                            }
                        }
                        // Records the report so the next one can be compared against it.
                        S_LED = 1;
                    } else {
                        // Mirror of the on case: with no change pending, dengdai_switch is turned
                        // off.
                        if (!isLedRunging) {
                            isLed = false;
                            if (dengdai_switch != null) {
                                dengdai_switch.setChecked(false);
                            }
                        } else {
                            // Clears the pending flag when the board goes from 1 to 0 during a
                            // user change.
                            if (S_LED == 1) {
                                isLedRunging = false;
                            }
                        }
                        S_LED = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Confirmation dialog for the three mode buttons. type 1, 2 and 3 stand for zl, zr and cw, and
     * only confirm applies the mode; close and cancel just dismiss.
     */
    private void showDialog(final int type, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        TextView content_text = view.findViewById(R.id.content_text);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        ImageView close_backs= view.findViewById(R.id.close_backs);
        content_text.setText(msg);
        // The dialog is shown before its window content is replaced with the inflated layout, so
        // the custom view appears in place of the builder's default content.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // On confirm, the chosen button is highlighted, btn_type set, parameter 24 sent and any
        // handler chain started, and then everything is saved.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Message message;
                // type 1 sends parameter 24 "1" and posts M_STATE_ZL at once, which starts the
                // three-step chain in mHandler.
                if (type == 1) {
                    btn_type = 1;
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.white));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "1");
                    message = new Message();
                    message.what = M_STATE_ZL;
                    // Sent with no delay, so parameter 22 "1" follows parameter 24 on the next
                    // handler turn.
                    mHandler.sendMessage(message);
                } else if (type == 2) {
                    btn_type = 2;
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "2");
                    message = new Message();
                    message.what = M_STATE_ZR;
                    mHandler.sendMessage(message);
                } else if (type == 3) {
                    btn_type = 0;
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    // cw sends only parameter 24 "0" and starts no handler chain.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");
                }

                // Saves the mode and all other current settings together.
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
     * Asks the user to confirm turning on the jieneng option. Only confirm sends parameter 23 "4"
     * and the temperature step with isJN true; close and cancel uncheck the switch, which runs its
     * off branch.
     */
    private void dialogHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hint_dialog, null);
        ImageView close_backs = view.findViewById(R.id.close_backs);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView hint_dialog_text1=view.findViewById(R.id.hint_dialog_text1);
        TextView hint_dialog_text2=view.findViewById(R.id.hint_dialog_text2);
        TextView hint_dialog_text3=view.findViewById(R.id.hint_dialog_text3);
        // Same non-Chinese text sizing as the main screen.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            hint_dialog_text1.setTextSize(textSize);
            hint_dialog_text2.setTextSize(textSize);
            hint_dialog_text3.setTextSize(textSize);
            confirm_btn.setTextSize(textSize);
            cancel_btn.setTextSize(textSize);
        }
        final Dialog dialog = builder.create();
        // Not cancelable, so back or an outside touch cannot dismiss it and the switch never stays
        // checked without an answer.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking calls the listener's off branch, which clears isJN, sends parameter
                // 23 "8" and the temperature step, and saves.
                jieneng_switch.setChecked(false);
                dialog.dismiss();
            }
        });
        // Confirm keeps isJN true. setChecked(true) does not change the switch when it is already
        // on, so only these requests are sent, and the queued step sends "16".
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
        // Cancel behaves like close: the switch goes off and its listener sends the off requests.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieneng_switch.setChecked(false);
                dialog.dismiss();

            }

        });
    }
    /**
     * Redraws the cash controls when the "isXianJin" message arrives with getShow() true; false is
     * ignored and the controls stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("isXianJin")) {
            if (messageEvent.getShow()) {
                autoZL();
            }
        }
    }


    /**
     * Handles the two DialogInput buttons during coin prestorage. Both end prestorage and dismiss
     * the dialog, and only button 1 also clears the stored amount.
     */
    private class DialogInputAddShowListener implements DialogInput.ButtonListener {
        @Override
        public void onClick(int buttonType, String password, String telephone) {
            // Button 2 ends prestorage and leaves the label as it was.
            if (buttonType == 2) {
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if(m_DialogFillCash!=null){
                    m_DialogFillCash.dismiss();
                }
            } else if (buttonType == 1) {
                // Clears before ending, then refreshes the label so the bracketed total shows the
                // amount after clearing.
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                func_coin_prestorage.setText(getString(com.tallanor.bcomm.R.string.background_func_coin_prestorage)
                        + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if(m_DialogFillCash!=null){
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

}
