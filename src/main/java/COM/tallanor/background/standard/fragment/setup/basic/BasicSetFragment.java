/*
 * Lets an operator pick a working mode with three buttons, set a target temperature, fill two
 * timed slots and flip two on/off switches, then pushes these choices to the board and to a stored
 * config. Shared state lives in static fields of BasicSetAllFragment. getData copies those fields
 * into the views, the button, dialog and picker handlers write them back, and setCameraData
 * serialises them with Gson after each change. Board commands go out through
 * TcnBoardIF.reqActionDo, some at once and some chained through mHandler. inits must run before
 * getData, because getData writes into the views that inits looks up and fires the listeners it
 * registers.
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
import com.tallanor.background.standard.fragment.setup.BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CFSSXYDControl;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BasicSetFragment extends BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "BasicSetFragment";
    /**
     * Size in scaled pixels applied to the field, the buttons and the labels when the device
     * language is not Chinese; the title gets 30 instead.
     */
    private int textSize = 20;

    private Switch quwukou_deng_switch;
    private EditText set_wendu_edit;
    private Button btn_zl,btn_zr,btn_cw;
    private Switch dengdai_switch;
    private Switch dingshi_dengdai_switch;
    private TextView one_kaiqi_time1_board,two_kaiqi_time1_board;
    private LinearLayout one_kaiqi_time1_layout,two_kaiqi_time1_layout;

    private TextView basic_title_text1,basic_contens_text1,basic_contens_text2,basic_contens_text3,
            basic_contens_text4,basic_contens_text5,basic_contens_text6;




    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_basic_set);
        // Must come before getData: getData fills the views looked up here, and its setChecked
        // call can fire the switch listener registered here.
        inits();

        getData();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * 赋值使用
     */
    public void getData() {

        // Ztemp goes into the field as the raw stored text, with no parsing.
        if(set_wendu_edit != null){

            set_wendu_edit.setText(BasicSetAllFragment.Ztemp);
        }

        // Only Zmode values 0, 1 and 2 restyle the buttons: the chosen one gets the blue
        // background with white text, and the others get the white border. Any other value leaves
        // the styling from the layout.
        if(BasicSetAllFragment.Zmode == M_STATE_KZ){

            if(btn_cw != null){


                btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_cw.setTextColor(getResources().getColor(R.color.white));
            }
        }else if(BasicSetAllFragment.Zmode == M_STATE_ZL){

            if(btn_zl != null){

                btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_zl.setTextColor(getResources().getColor(R.color.white));
                btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
            }

        }else if(BasicSetAllFragment.Zmode == M_STATE_ZR){

            if(btn_zr != null){

                btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_zr.setTextColor(getResources().getColor(R.color.white));
                btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));
            }
        }

        // Either saved time turns the timed switch on. Both branches end in showDeng, which calls
        // setCameraData, so each getData call rewrites the config file. setChecked can also fire
        // the listener from inits if the state changes, which runs showDeng a second time.
        if(!TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime1) || !TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)){

            dingshi_dengdai_switch.setChecked(true);
            // showDeng(true) does not touch the labels, so the saved times are written into them
            // afterwards.
            showDeng(true);
            if(one_kaiqi_time1_board != null){

                one_kaiqi_time1_board.setText(BasicSetAllFragment.ZledWorkTime1);
            }
            if(two_kaiqi_time1_board != null){

                two_kaiqi_time1_board.setText(BasicSetAllFragment.ZledWorkTime2);
            }
        }else if(TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime1) && TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)){

            // Both times are already empty here; showDeng(false) empties them again and writes the
            // config.
            dingshi_dengdai_switch.setChecked(false);
            showDeng(false);
        }

    }

    /**
     * Looks up every view, enlarges the text for non-Chinese languages and registers all the
     * listeners.
     */
    public void inits() {
        quwukou_deng_switch = (Switch) findViewById(R.id.quwukou_deng_switch);
        set_wendu_edit = (EditText) findViewById(R.id.set_wendu_edit);
        btn_zl = (Button) findViewById(R.id.btn_zl);
        btn_zr = (Button) findViewById(R.id.btn_zr);
        btn_cw = (Button) findViewById(R.id.btn_cw);
        dengdai_switch = (Switch) findViewById(R.id.dengdai_switch);
        dingshi_dengdai_switch = (Switch) findViewById(R.id.dingshi_dengdai_switch);
        one_kaiqi_time1_board = (TextView) findViewById(R.id.one_kaiqi_time1_board);
        two_kaiqi_time1_board = (TextView) findViewById(R.id.two_kaiqi_time1_board);
        one_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.one_kaiqi_time1_layout);
        two_kaiqi_time1_layout = (LinearLayout) findViewById(R.id.two_kaiqi_time1_layout);


        basic_title_text1 = (TextView)findViewById(R.id.basic_title_text1);
        basic_contens_text1 = (TextView)findViewById(R.id.basic_contens_text1);
        basic_contens_text2 = (TextView)findViewById(R.id.basic_contens_text2);
        basic_contens_text3 = (TextView)findViewById(R.id.basic_contens_text3);
        basic_contens_text4 = (TextView)findViewById(R.id.basic_contens_text4);
        basic_contens_text5 = (TextView)findViewById(R.id.basic_contens_text5);
        basic_contens_text6 = (TextView)findViewById(R.id.basic_contens_text6);

        // If the first time label is missing, the method stops here: no sizes and no listeners are
        // set, so the buttons and switches do nothing when used.
        if(one_kaiqi_time1_board == null){
            return;
        }

        // Only the language code is compared, so Chinese in any region keeps the layout's own
        // sizes.
        if(!Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())){//判断应用语言是否是中文

            set_wendu_edit.setTextSize(textSize);
            btn_zl.setTextSize(textSize);
            btn_zr.setTextSize(textSize);
            btn_cw.setTextSize(textSize);
            one_kaiqi_time1_board.setTextSize(textSize);
            two_kaiqi_time1_board.setTextSize(textSize);

            basic_title_text1.setTextSize(30);//标题.
            basic_contens_text1.setTextSize(textSize);
            basic_contens_text2.setTextSize(textSize);
            basic_contens_text3.setTextSize(textSize);
            basic_contens_text4.setTextSize(textSize);
            basic_contens_text5.setTextSize(textSize);
            basic_contens_text6.setTextSize(textSize);


        }

        // The label and the layout around it both open the same picker through onClick below.
        one_kaiqi_time1_board.setOnClickListener(this);
        two_kaiqi_time1_board.setOnClickListener(this);
        one_kaiqi_time1_layout.setOnClickListener(this);
        two_kaiqi_time1_layout.setOnClickListener(this);

        btn_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(set_wendu_edit.getText().toString())){

                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                    return;
                }
                // The text is stored before the confirmation dialog opens, so cancelling the
                // dialog still leaves Ztemp changed while Zmode stays as it was.
                BasicSetAllFragment.Ztemp = set_wendu_edit.getText().toString();
                showDialog(M_STATE_ZL,getContext().getString(R.string.open_zl_glass));
            }
        });
        btn_zr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(set_wendu_edit.getText().toString())){

                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                    return;
                }
                // Text that is not an integer is refused. Values of 52 or more clear the field and
                // are refused, so 51 is the highest accepted; the ZL button has no such bound.
                int ztmenp;
                try {
                    ztmenp = Integer.valueOf(set_wendu_edit.getText().toString());
                } catch (NumberFormatException e) {
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_temperature));
                    return;
                }
                if(ztmenp >= 52){

                    set_wendu_edit.setText("");
                    TcnUtilityUI.getToast(getContext(),getContext().getString(R.string.please_set_zr_temperature));
                    return;
                }

                // The raw text is kept, not the parsed number, so "051" passes the check as 51 but
                // is stored as "051".
                BasicSetAllFragment.Ztemp = set_wendu_edit.getText().toString();
                showDialog(M_STATE_ZR,getContext().getString(R.string.open_zr_glass));
            }
        });
        btn_cw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other two buttons, there is no emptiness or number check here, so
                // whatever the field holds, even nothing, becomes Ztemp.
                BasicSetAllFragment.Ztemp = set_wendu_edit.getText().toString();
                // Type 3 is a dialog-only code, separate from the handler codes 0, 1, 2 and 4. On
                // confirm it maps to Zmode M_STATE_KZ.
                showDialog(3,getContext().getString(R.string.open_cw_glass));
            }
        });

        // Turning this switch off erases both saved times from the labels and from the static
        // fields. Either way the config is rewritten.
        dingshi_dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                showDeng(b);
            }
        });

        // Sends the same command with only the fifth argument changed: 170 when turned on and 85
        // when turned off. Nothing is stored, so getData never restores this switch.
        dengdai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){

                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,221,170,-1);

                }else{

                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,221,85,-1);
                }
            }
        });
        // Uses the three-argument reqActionDo, with code 40 for on and 39 for off. Like the switch
        // above, its state is neither saved nor restored here.
        quwukou_deng_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){//取物口灯打开

                    TcnBoardIF.getInstance().reqActionDo(-1,40,null);

                }else{//取物口灯关闭

                    TcnBoardIF.getInstance().reqActionDo(-1,39,null);
                }
            }
        });
    }

    /**
     * These codes serve both as Zmode values kept in BasicSetAllFragment and as mHandler message
     * types. M_STATE_TMEP_SET is only a message type.
     */
    public final static int M_STATE_KZ = 0;
    public final static int M_STATE_ZL = 1;
    public final static int M_STATE_ZR = 2;
    public final static int M_STATE_TMEP_SET = 4;


    /**
     * Created without a Looper, so it runs its messages on the looper of the thread that
     * constructs the fragment. A ZL or ZR message sends the mode command, TMEP_SET follows 1000 ms
     * later and sends the temperature, then KZ sends the closing control command.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case M_STATE_KZ://控制模式
                    // Last step of each chain. The CW confirm in showDialog sends this same
                    // command with 0 instead of 1.
                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,204,1,-1);
                    break;
                case M_STATE_ZL://制冷模式
                    // The ZL and ZR steps differ only in the fifth argument, 1 versus 0.
                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,205,1,-1);

                    Message message = new Message();
                    message.what = M_STATE_TMEP_SET;
                    // The temperature step is queued 1000 ms after the mode command.
                    mHandler.sendMessageDelayed(message,1000);
                    break;
                case M_STATE_ZR://制热模式

                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,205,0,-1);

                    Message message2 = new Message();
                    message2.what = M_STATE_TMEP_SET;
                    mHandler.sendMessageDelayed(message2,1000);
                    break;
                case M_STATE_TMEP_SET://温度设置
                    // The temperature is re-read from the field when this message runs, not taken
                    // from Ztemp. An edit made during the 1 s delay is what gets sent, and text
                    // that does not parse as an integer sends no temperature.
                    if(set_wendu_edit != null){

                        try {
                            TcnBoardIF.getInstance().reqActionDo(-1,51,0,206,Integer.valueOf(set_wendu_edit.getText().toString()),-1);
                        } catch (NumberFormatException e) {
                        }
                    }

                    // KZ follows at once, even when parsing failed and no temperature was sent.
                    Message message3 = new Message();
                    message3.what = M_STATE_KZ;
                    mHandler.sendMessage(message3);
                    break;
            }

        }
    };

    /**
     * Opens a DateSelectDialog for the slot that was tapped, passing that slot's text first and
     * the other slot's text second. The picked time replaces the label, is stored as ZledWorkTime1
     * or ZledWorkTime2, and is written out through setCameraData. Clicks on any other view do
     * nothing.
     */
    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.one_kaiqi_time1_board || view.getId() == R.id.one_kaiqi_time1_layout){

            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),one_kaiqi_time1_board.getText().toString(),two_kaiqi_time1_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {

                    one_kaiqi_time1_board.setText(time);
                    dateSelectDialog.dismiss();

                    BasicSetAllFragment.ZledWorkTime1 = time;

                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }else if(view.getId() == R.id.two_kaiqi_time1_board || view.getId() == R.id.two_kaiqi_time1_layout){

            DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(),two_kaiqi_time1_board.getText().toString(),one_kaiqi_time1_board.getText().toString(),true,false);
            dateSelectDialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {

                    two_kaiqi_time1_board.setText(time);
                    dateSelectDialog.dismiss();

                    BasicSetAllFragment.ZledWorkTime2 = time;

                    setCameraData();
                }
            });
            dateSelectDialog.show();
        }
    }

    /**
     * When true, re-enables both time slots and gives them the edit-text background. When false,
     * greys them, disables them and erases both times from the labels and from the static state.
     * Both cases end by writing the config.
     */
    private void showDeng(boolean is_open){

        if(is_open){

            one_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            one_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));
            two_kaiqi_time1_layout.setBackground(getContext().getDrawable(R.drawable.bchestnut_edittext_background));
            two_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.white));

            one_kaiqi_time1_layout.setEnabled(true);
            one_kaiqi_time1_board.setEnabled(true);
            two_kaiqi_time1_layout.setEnabled(true);
            two_kaiqi_time1_board.setEnabled(true);
        }else{

            one_kaiqi_time1_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            one_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            two_kaiqi_time1_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            two_kaiqi_time1_board.setBackgroundColor(getResources().getColor(R.color.color_gray));

            one_kaiqi_time1_board.setText("");
            BasicSetAllFragment.ZledWorkTime1 = "";

            BasicSetAllFragment.ZledWorkTime2 = "";
            two_kaiqi_time1_board.setText("");

            // Disabled views ignore taps, so the picker cannot open while the timed switch is off.
            one_kaiqi_time1_layout.setEnabled(false);
            one_kaiqi_time1_board.setEnabled(false);
            two_kaiqi_time1_layout.setEnabled(false);
            two_kaiqi_time1_board.setEnabled(false);
        }

        setCameraData();
    }


    /**
     * Builds a confirmation dialog from base_dialog, setting the custom view on the window after
     * show(). Close and cancel only dismiss it, leaving Zmode unchanged but keeping any Ztemp the
     * caller already stored.
     */
    private void showDialog(final int type,String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        TextView text_content = dialog_view.findViewById(R.id.content_text);
        Button btn_ok = dialog_view.findViewById(R.id.confirm_btn);
        Button btn_cancel = dialog_view.findViewById(R.id.cancel_btn);
        ImageView close_backs = dialog_view.findViewById(R.id.close_backs);
        text_content.setText(message);

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialog_view);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On confirm, Zmode is stored and the buttons restyled before any board command
                // goes out.
                dialog.dismiss();

                // The CW confirm sends one direct command, with no handler chain and no
                // temperature step.
                if(type == 3){

                    BasicSetAllFragment.Zmode = M_STATE_KZ;
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));

                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,204,0,-1);

                }else if(type == M_STATE_ZL){

                    BasicSetAllFragment.Zmode = M_STATE_ZL;
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.white));
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));

                    // Only ZL sends this extra command before starting the handler chain. Example:
                    // confirming ZL with 8 in the field sends 212/1 at once, then 205/1, about a
                    // second later 206/8, and then 204/1.
                    TcnBoardIF.getInstance().reqActionDo(-1,51,0,212,1,-1);
                    Message message = new Message();
                    message.what = M_STATE_ZL;
                    mHandler.sendMessage(message);
                }else if(type == M_STATE_ZR){

                    BasicSetAllFragment.Zmode = M_STATE_ZR;
                    btn_zr.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                    btn_zr.setTextColor(getResources().getColor(R.color.white));
                    btn_zl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_zl.setTextColor(getResources().getColor(R.color.text_color_bt));
                    btn_cw.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                    btn_cw.setTextColor(getResources().getColor(R.color.text_color_bt));

                    // ZR starts the chain without the extra command that ZL sends.
                    Message message = new Message();
                    message.what = M_STATE_ZR;
                    mHandler.sendMessage(message);

                }

                // Runs after Zmode has been set, so the saved file holds the new mode.
                setCameraData();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Copies the shared static state into a CFSSXYDControl, serialises it with Gson and passes the
     * JSON to writeConfigRfg under the name TCN_CONFIG_FILE_CFSSX. This fragment only changes the
     * Z values and the ZledWorkTime pair; the F values, CloseCool and the OpenWorkTime pair are
     * copied as they stand.
     */
    private void setCameraData(){

        CFSSXYDControl cfssxydControl = new CFSSXYDControl();
        cfssxydControl.setZmode(BasicSetAllFragment.Zmode);
        cfssxydControl.setFmode(BasicSetAllFragment.Fmode);
        cfssxydControl.setZtemp(BasicSetAllFragment.Ztemp);
        cfssxydControl.setFtemp(BasicSetAllFragment.Ftemp);

        // Each pair of times becomes an array of just its non-empty entries in order, or null when
        // both are empty. Example: ZledWorkTime1 empty and ZledWorkTime2 set gives a one-element
        // array holding ZledWorkTime2.
        if(!TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime1)){

            if(!TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)){


                String[] css = {BasicSetAllFragment.ZledWorkTime1,BasicSetAllFragment.ZledWorkTime2};
                cfssxydControl.setZledWorkTime(css);
            }else{

                String[] css = {BasicSetAllFragment.ZledWorkTime1};
                cfssxydControl.setZledWorkTime(css);
            }
        }else{

            if(!TextUtils.isEmpty(BasicSetAllFragment.ZledWorkTime2)){

                String[] css = {BasicSetAllFragment.ZledWorkTime2};
                cfssxydControl.setZledWorkTime(css);
            }else{

                cfssxydControl.setZledWorkTime(null);
            }
        }

        // Same packing for the F pair.
        if(!TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime1)){

            if(!TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)){


                String[] css = {BasicSetAllFragment.FledWorkTime1,BasicSetAllFragment.FledWorkTime2};
                cfssxydControl.setFledWorkTime(css);
            }else{

                String[] css = {BasicSetAllFragment.FledWorkTime1};
                cfssxydControl.setFledWorkTime(css);
            }
        }else{

            if(!TextUtils.isEmpty(BasicSetAllFragment.FledWorkTime2)){

                String[] css = {BasicSetAllFragment.FledWorkTime2};
                cfssxydControl.setFledWorkTime(css);
            }else{

                cfssxydControl.setFledWorkTime(null);
            }
        }

        cfssxydControl.setCloseCool(BasicSetAllFragment.CloseCool);


        // Same packing for the open times, passed to setOpenTime.
        if(!TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime1)){

            if(!TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime2)){

                String[] css = {BasicSetAllFragment.OpenWorkTime1,BasicSetAllFragment.OpenWorkTime2};
                cfssxydControl.setOpenTime(css);
            }else{

                String[] css = {BasicSetAllFragment.OpenWorkTime1};
                cfssxydControl.setOpenTime(css);
            }
        }else{

            if(!TextUtils.isEmpty(BasicSetAllFragment.OpenWorkTime2)){

                String[] css = {BasicSetAllFragment.OpenWorkTime2};
                cfssxydControl.setOpenTime(css);
            }else{

                cfssxydControl.setOpenTime(null);
            }
        }

        // The update time is a window from three minutes to one minute before now, in HH:mm.
        // Example: at 10:05 it is "10:02-10:04", and at 00:01 it is "23:58-00:00". No date is
        // included, so the window wraps past midnight.
        Date date = new Date();
        Date date2 = new Date(date.getTime() - 3 * 60 * 1000);
        Date date3 = new Date(date.getTime() - 1 * 60 * 1000);
        // No Locale is given, so the digits follow the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        cfssxydControl.setUpdateTime(format.format(date2.getTime())+"-"+format.format(date3.getTime()));


        Gson gson = new Gson();
        // JSON keys follow CFSSXYDControl's field names, and a default Gson leaves out fields that
        // are null, such as an empty time pair.
        String path = gson.toJson(cfssxydControl);

        VendFileControl.getInstance().writeConfigRfg(path,"TCN_CONFIG_FILE_CFSSX");
    }


}
