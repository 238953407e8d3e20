package com.tallanor.background.standard.fragmentv2.paymanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment settings page. It handles the cash and change options, the coin and note enable masks,
 * coin pre-storage, and the face-pay mode buttons. It also listens for the select-pay-method and
 * display-balance switches.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private LinearLayout zb_zhaoling_cash_layout;
    private Button btn_wx;
    private Button btn_zfb;
    private LinearLayout func_manual_change_layout;
    private Button btn_wx_off_line;
    private Button btn_zfb_off_line;
    private Button btn_yl;

    private EditText request_path_edit;
    /** 支付宝人脸支付信息 */
    private RelativeLayout zfb_face_pay_info_layout;

    String CashDriveType;
    private TextView pay_cash_text1;
    private TextView pay_cash_text2;
    private TextView pay_title_text10;
    private TextView pay_title_text8;
    private Switch yb_zhaoling_switch;
    private TextView zb_zhaoling_cash_board;
    private Switch noshop_noreturn_switch;
    private Switch sd_zhaoling_switch;
    private Switch show_zhaoling_ye_switch;
    private Switch hint_yujing_switch;
    private TextView hint_yujing_title_text22;
    private Button func_coin_prestorage; // 零钱预存
    private EditText func_coin_open_edit;
    private Button func_coin_open_set_btn;
    private EditText func_paper_open_edit;
    private Button func_paper_open_set_btn;
    private Switch func_manual_change;
    private TextView func_manual_change_text;

    /**
     * Holds the face-pay mode picked in getData: 1, 4, 2 or 5. It stays -1 until one of the four
     * modes is found set.
     */
    private int face_type = -1;
    private Switch scControlToSelectPayM;
    private Switch scControlDisplayBalance;
    protected int m_iDilogItem = 0;
    private DialogInput m_DialogInput = null;
    /**
     * The fill-cash dialog and its listener are created once and reused every time pre-storage is
     * opened.
     */
    private DialogInputAddShowListeners m_DialogFillCashListeners = new DialogInputAddShowListeners();

    // 自动找零
    private void autoZL() {
        // 判断是否支持现金
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            // For this cash drive type or board types 256 and 257 the method returns before
            // touching any view. The cash views keep their layout visibility, no listeners are
            // attached, and the new-lift hiding at the end is skipped too.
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

            if (func_coin_open_edit != null){
                func_coin_open_edit.setHint(getStringSkin(R.string.background_func_paper_coin_open_tips));
                // The stored enable value is shown as binary digits. The set buttons below then
                // require exactly 16 characters.
                func_coin_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet())));
            }

            if (func_paper_open_edit != null){
                func_paper_open_edit.setHint(getStringSkin(R.string.background_func_paper_coin_open_tips));
                func_paper_open_edit.setText(String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet())));
            }

            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());
            if (TcnShareUseData.getInstance().getManualChange()){
                func_manual_change_layout.setVisibility(View.VISIBLE);
            } else {
                func_manual_change_layout.setVisibility(View.GONE);
            }
            // The button label carries the current pre-stored amount, read once here. It is not
            // refreshed after pre-storage ends.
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

                    // The visibility of the manual-change layout and the stored flag are kept in
                    // step on every toggle.
                    TcnShareUseData.getInstance().setManualChange(isChecked);
                }
            });

            // 零钱预存
            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built lazily on the first click and then only shown again.
                    if (m_DialogInput == null) {
                        m_DialogInput = new DialogInput(getContext());
                        m_DialogInput.setButtonType(2);
                        m_DialogInput.setButtonTiTle(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_please));
                        m_DialogInput.setButtonTextSize(16.0F);
                        m_DialogInput.setButtonSureText(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_end));
                        m_DialogInput.setButtonCancelText(getStringSkin(com.tallanor.bcomm.R.string.background_menu_preparemoney_clean));
                        m_DialogInput.setButtonListener(m_DialogFillCashListeners);
                    }

                    // Pre-storage is started on the board before the dialog appears, on every
                    // click, including a reopen.
                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    m_DialogInput.show();

                }
            });

            /** 设置硬币开启值 */
            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String coin_open_str = func_coin_open_edit.getText().toString();
                    // Only input that passes isDigital and is 16 characters after trimming is
                    // sent, e.g. "1111000000000000". Anything else only shows the tip toast.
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


        // On new-lift machines these change-related rows are hidden even when cash pay is open.
        // The null checks let this run when the views are absent.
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
     * Confirmation dialog for coin change. A type of 1 opens it, 3 closes it, and 2 posts command
     * 100 with argument 3. Any other type does nothing on confirm.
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

        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // Non-Chinese button labels get a fixed 20 size. Any language other than "zh" counts.
        if (!language.equals("zh")){
            confirm_btn.setTextSize(20);
            cancel_btn.setTextSize(20);
        }


        final Dialog dialog = builder.create();
        // The custom view is set after show(), so it replaces the window content the builder
        // created.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses. Unlike cancel, it sends nothing even for type 1.
                dialog.dismiss();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 1){// 打开
                    // Payload sent with command 2512: {"COIN":[{"CHANGE":"1"}]}. "0" in the same
                    // shape turns change off.
                    JsonObject json_obj_send = new JsonObject();
                    JsonObject json_obj = new JsonObject();
                    JsonArray json_arr = new JsonArray();
                    json_obj.addProperty("CHANGE", "1");
                    json_arr.add(json_obj);
                    json_obj_send.add("COIN", json_arr);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1,-1L,false,null,null,null,null,null,json_obj_send));
                    yb_zhaoling_switch.setChecked(true);
                    // The stored coin-change flag is updated only on confirm. The switch and the
                    // board command alone do not persist it.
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
                dialog.dismiss();
                // Cancelling an open request sends CHANGE "0" and unchecks the switch, but leaves
                // the stored coin-change flag as it was.
                if (type == 1){
                    JsonObject json_obj_send = new JsonObject();
                    JsonObject json_obj = new JsonObject();
                    JsonArray json_arr = new JsonArray();
                    json_obj.addProperty("CHANGE", "0");
                    json_arr.add(json_obj);
                    json_obj_send.add("COIN", json_arr);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1,-1L,false,null,null,null,null,null,json_obj_send));
                    yb_zhaoling_switch.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch is told apart by view id. Both switches must have this fragment as their
        // listener.
        if (buttonView.getId() == R.id.scControlToSelectPayM) {
            if (scControlToSelectPayM.isChecked()) {
                // The flag is stored as the strings "1" and "0", not as a boolean.
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM","1");
            } else {
                TcnShareUseData.getInstance().setOtherData("systemSelectPayM","0");
            }

            VendEventInfo info = new VendEventInfo();
            info.SetEventID(5902);
            // The checked state travels as the text "true" or "false" in lParam4.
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
     * Broadcasts {"value":msg_type,"json":value} as one Gson string on the "AppData" channel. For
     * example, 5902 gives {"value":5902,"json":{...VendEventInfo fields...}}.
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
        // -1 means no row is preselected. That happens for any cmdType other than 0, or when the
        // stored paper-change value is outside the item range.
        int iCurrentItem = -1;
        if (cmdType == 0) {
            for (int i = 0; i < itemString.length; i++) {
                if (TcnShareUseData.getInstance().getPaperChangeOpen() == i) {
                    iCurrentItem = i;
                    break;
                }
            }
        }

        // This field is shared by every item dialog. Confirming without touching a row passes on
        // the preselected index, which can be -1.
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
                // The label is updated only for an in-range index, so confirming with -1 leaves
                // the old text.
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
        // The handler comes from the base class. While it is null, failures are ignored.
        if (m_handler != null) {
            // Clearing first keeps at most one pending message 2. Repeated failures push the 3 s
            // retry back instead of stacking.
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
            // Choosing item 1 or 2 also sets the MDB paper type to 1. Item 0 and other values
            // leave it as it was.
            if (value > 0 && value < 3)
                TcnShareUseData.getInstance().setMdbPaperType(1);
            // The raw selection is sent to the board, not data_value.
            TcnBoardIF.getInstance().setPaperChange(value);

        }
    }

    // 根据支付方式切换按钮状态显示
    public void getData(){

        // The modes are checked in this order and the first one set wins. When none is set, the
        // buttons keep their old styles and face_type is not changed.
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

            // The Alipay face info is hidden for every mode except Alipay face. isShowAaliFace
            // sets the same view again.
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

            // Only this branch enables the request path field. The other modes leave its enabled
            // state as it was.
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

    void isShowAaliFace(boolean isShow){
        if(isShow){
            zfb_face_pay_info_layout.setVisibility(View.VISIBLE);
        }else{
            zfb_face_pay_info_layout.setVisibility(View.GONE);
        }
    }

}
