package com.tallanor.background.standard.fragmentv2.paymanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.FaceSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.bcomm.dialog.SeeWxFaceInfoDialog;
import com.tallanor.bcomm.standjs.MenuSettingsStandJsActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Payment settings page.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private int textSize;
    private TextView pay_text;
    private TextView text_set;
    private TextView pay_title1;

    private TextView exe_cash_text1;
    private TextView exe_port_contens_text;
    private TextView exe_port_contens_text1;
    private TextView exe_board;
    private TextView exe_baudrate_board;
    private Switch exe_pay_switch;
    private View exe_board_view;
    private View exe_baudrate_board_view;

    private TextView tvControlToSelectPayM;
    private Switch wx_pay_switch;
    private Switch zfb_pay_switch;
    private TextView wx_face_camer_info_text;
    private Button wx_face_camer_info_switch;
    private TextView pay_title2;
    private TextView pay_title3;
    private TextView pay_title4;
    private Switch zfb_face_pay_switch;

    private TextView cooperative_merchant_text;
    private TextView select_pay_type_text;
    private TextView request_path_text;
    private TextView merchant_application_text;

    private String m_paySystemType;

    /*支付宝刷脸*/
    private RelativeLayout zfb_face_relative;
    private RelativeLayout facepay_select_layout;
    private RelativeLayout zfb_face_pay_info_layout;
    private Button face_pay_select_btn;
    private Button btn_wx;
    private Button btn_wx_off_line;
    private Button btn_zfb;
    /**
     * -1 means no face-pay button has been pressed yet. It is not loaded from the stored flags, so
     * confirming right after reopening stores nothing.
     */
    private int face_type = -1;
    private Button btn_zfb_off_line;
    private Button btn_yl;
    private EditText request_path_edit;
    private EditText merchant_application_edit;
    private EditText cooperative_merchant_edit;

    private Button hiddenButton;
    private Switch TcnPay02;
    private TextView hiddenText;
    private TextView TcnPay01;

    private boolean ysPayInfo = false;

    /**
     * Looks up the payment views, restores their state from TcnShareUseData and wires the
     * listeners. Stored state is always applied before a listener is attached, so restoring never
     * triggers a save or a board write.
     */
    private void initView() {
        pay_text = (TextView) findViewById(R.id.pay_text);
        text_set = (TextView) findViewById(R.id.text_set);
        // Opens the standalone JS menu settings screen.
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

        // 18 for the screen size at SCREEN_INCH[1], 20 for any other value.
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

        // The port and baud labels show the stored values and open their pickers through this
        // class's onClick.
        if(exe_board != null){
            exe_board.setText(TcnShareUseData.getInstance().getBoardSerPortExe());
            exe_board.setOnClickListener(this);
        }

        if(exe_baudrate_board != null){
            exe_baudrate_board.setText(TcnShareUseData.getInstance().getExeBaudrate());
            exe_baudrate_board.setOnClickListener(this);
        }

        // The six exe port and baud rows share one visibility that mirrors isDriveExe. The switch
        // listener below keeps the same six in step.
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

        // setChecked runs before the listener is attached, so restoring the state neither toggles
        // the views nor writes setDriveExe again.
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

                    // The flag is persisted after the views are updated, and on every change in
                    // either direction.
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
        // As with the other switches, the stored value is applied before the listener is attached,
        // so opening the page does not write setYsPayInfo back.
        TcnPay02.setChecked(TcnShareUseData.getInstance().getYsPayInfo());
        // Read once here for the initial visibility only. Later changes go straight to the views
        // in the listener.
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

        // hiddenText and hiddenButton are shown or hidden together, and only when both views
        // exist.
        if(hiddenText != null && hiddenButton != null){
            hiddenText.setVisibility(ysPayInfo?View.VISIBLE:View.GONE);
            hiddenButton.setVisibility(ysPayInfo?View.VISIBLE:View.GONE);
        }

        hiddenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTcnpayAPP();
            }
        });

        // Each Alipay face field is prefilled from its stored value only when the view exists in
        // the layout.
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

        // This listener is attached before the restore block below. setChecked(true) there fires
        // it whenever the switch changes from unchecked, so getData() can run both here and in the
        // block.
        zfb_face_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    facepay_select_layout.setVisibility(View.VISIBLE);
                    face_pay_select_btn.setVisibility(View.VISIBLE);

                    getData();

                } else {
                    // Turning face pay off clears all four face-pay flags and the label but leaves
                    // WxFaceForce as stored. The visibility of zfb_face_relative and of the
                    // camera-info controls still follows the last force value.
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

        // Face pay counts as on if any one of the four face flags is set. That flag set is the
        // same one the off branch above clears.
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

        // On boards where isZh() is false, the face-pay switch and both wallet switches are
        // hidden. Their listeners are still attached below.
        if (!TcnBoardIF.getInstance().isZh()) {
            zfb_face_pay_switch.setVisibility(View.GONE);
            isShowAaliFace(false);

            pay_title2.setVisibility(View.GONE);
            wx_pay_switch.setVisibility(View.GONE);

            pay_title3.setVisibility(View.GONE);
            zfb_pay_switch.setVisibility(View.GONE);
        }

        // The five face-pay buttons act as a radio group. The pressed one gets the blue border and
        // white text, and the other four revert to the white border. A new button must be added to
        // all five handlers.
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

                // Only the online Alipay choice passes true to isShowAaliFace. Every other choice
                // passes false.
                isShowAaliFace(true);
                face_type = 2;
            }
        });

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

        face_pay_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // face_type maps the last pressed button: 1 WeChat online, 2 Alipay online, 3
                // btn_yl, 4 WeChat offline, 5 Alipay offline. Each stored choice sets exactly one
                // of the four face flags and clears the other three.
                if (face_type == 1) {
                    TcnShareUseData.getInstance().setWXfacePay(true);
                    TcnShareUseData.getInstance().setAliFacePay(false);
                    TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                    // Only the WeChat online choice turns WxFaceForce on. Every other stored
                    // choice clears it, and it drives the zfb_face_relative and camera-info
                    // visibility when the page opens.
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

        // Hidden outright on non-isZh boards. On isZh boards it is hidden only while the stored
        // WxFaceForce is on.
        if (TcnBoardIF.getInstance().isZh()) {
            if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
                zfb_face_relative.setVisibility(View.GONE);
            } else {
                zfb_face_relative.setVisibility(View.VISIBLE);
            }
        } else {
            zfb_face_relative.setVisibility(View.GONE);
        }

        // The stored state is applied before the listener is attached, so restoring it never sends
        // a board write or shows a toast. Attaching the listener first would send a menu-status
        // write every time the page opens.
        wx_pay_switch.setChecked(TcnShareUseData.getInstance().isWeixinOpen());
        wx_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only in the PAY_SYSTEM_TYPE[1] mode is the change also written to the board,
                    // and then only while the door is closed. With the door open, only a toast
                    // appears and the stored preference stays as it was, even though the switch
                    // has already moved.
                    if (m_paySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) {
                        if (TcnBoardIF.getInstance().isDoorOpen()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_close_door));
                        } else {
                            TcnShareUseData.getInstance().setWeixinOpen(true);
                            // writeDataFailHandle() always runs before the write request in both
                            // directions. Keep that order if the board write is changed.
                            writeDataFailHandle();
                            // 41: WeChat pay menu status on the board
                            TcnBoardIF.getInstance().reqWriteDataMenuStatus(41, 1);
                        }
                    } else {
                        TcnShareUseData.getInstance().setWeixinOpen(true);
                        // In the other pay-system modes only the local flag changes, and turning
                        // pay on also reminds the user to set the payment code type. Turning it
                        // off shows no reminder.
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

        // The switch is checked before the listener is attached, as for the WeChat switch above,
        // so opening the page does not send menu-status 40 to the board.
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

        // Camera-info visibility is set only when WeChat face pay is stored as on. Otherwise both
        // views keep their layout visibility.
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

        if(wx_face_camer_info_switch != null){
            wx_face_camer_info_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeeWxFaceInfoDialog wxFaceCameraInfoSeeDialog = new SeeWxFaceInfoDialog(getContext());
                    wxFaceCameraInfoSeeDialog.show();
                }
            });
        }

        // Skin is applied last, after every view above has been looked up and given its initial
        // text and visibility.
        setViewSkin();

    }
}
