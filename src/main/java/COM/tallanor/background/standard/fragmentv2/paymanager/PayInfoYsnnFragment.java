/*
 * Builds and runs a settings screen for payment options: a QR code switch, an IC card section with
 * a qizhi sub-section, a third-party card server field, and a face-pay switch with five choice
 * buttons. initView binds the views, fills them from the TcnShareUseData singleton and wires the
 * listeners. Most toggles and buttons only change what is shown and the in-memory face_type. Two
 * actions write to the store at once: turning the face-pay switch off, and picking a serial port.
 * Everything else is written only when card_confirm_button reaches onClick, which saves the card
 * and face settings, publishes the stored flags as JSON through sendPayMethodToSkin and then shows
 * a FaceSelectDialog.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.FaceSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;

/**
 * 支付配置
 */
public class PayInfoYsnnFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "PayInfoFragment";

    /**
     * Checked maps to TcnConstant.QRCODE_SHOW_TYPE[1] and unchecked to index 0. It is read from
     * the store on load only in YSNN socket mode, but it is always written back on confirm.
     */
    private Switch qrcode_switch;//开启二维码


    //IC卡相关
    private Switch vip_card_switch;//IC卡switch
    /**
     * Its checked state is reloaded from getQizhiCardOpen each time showCardConfig runs. On
     * confirm it decides whether the six qizhi fields are saved from the form or reset to fixed
     * values.
     */
    private Switch card_qizhi_switch;//IC卡启智开关
    private ConstraintLayout vip_card_layout;//IC卡布局
    private ConstraintLayout pay_qizhi_view;//启志数据
    private EditText card_verification_code_edit;//IC卡校验秘钥
    /**
     * Holds the card sector as text; saveData parses it as an int only when TcnBoardIF.isDigital
     * accepts it.
     */
    private EditText sector_edit;//扇区

    //启智卡数据区
    private EditText et_qizhi_hall;//启智HallId
    private EditText et_qizhi_cashier;//启智CashierId
    private EditText et_qizhi_id;//启智ID
    private EditText et_qizhi_secret;//启智secret

    private EditText et_qizhi_url;//启智刷卡路径
    private EditText et_qizhi_url_balance;//启智余额路径

    private EditText et_third_server;//第三方卡服务器

    /**
     * A TextView used as a picker trigger: clicking it opens the serial device list, but that
     * listener is attached only in YSNN socket mode.
     */
    private TextView card_type_edit;//IC卡串口

    private TextView pay_title4, pay_title_qrcode, pay_title_text20, pay_title_text21, pay_title_text22, pay_title6, pay_title_text27;


    private TextView request_path_text, merchant_application_text, cooperative_merchant_text;
    private Switch zfb_face_pay_switch;
    private RelativeLayout zfb_face_relative;
    private RelativeLayout facepay_select_layout;
    private RelativeLayout zfb_face_pay_info_layout;
    private EditText request_path_edit;
    private EditText merchant_application_edit;
    private EditText cooperative_merchant_edit;
    /**
     * Choice made with the five face buttons. Each handler sets its own value (btn_wx 1, btn_zfb
     * 2, btn_yl 3, btn_wx_off_line 4, btn_zfb_off_line 5). The value -1 means no choice yet.
     * getData can also set it from the stored flags, and saveFaceType turns it into stored flags
     * on confirm.
     */
    private int face_type = -1;
    private Button face_pay_select_btn;
    private Button btn_wx;
    private Button btn_wx_off_line;
    private Button btn_zfb;
    private Button btn_zfb_off_line;
    private Button btn_yl;
    private Button card_confirm_button;
    private TextView select_pay_type_text;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there looks its view
        // up in this layout.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_paytype_info_ysnn);
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters here. The face-pay switch listener is attached before the switch is given its
     * initial state, so restoring a stored choice runs that listener. The card listeners are
     * attached after the first showCardConfig call, so that call does not trigger them.
     */
    private void initView() {
        qrcode_switch = findViewById(R.id.qrcode_switch);

        vip_card_switch = findViewById(R.id.vip_card_switch);
        card_qizhi_switch = findViewById(R.id.card_qizhi_switch);
        vip_card_layout = findViewById(R.id.vip_card_layout);
        pay_qizhi_view = findViewById(R.id.pay_qizhi_view);
        card_verification_code_edit = findViewById(R.id.card_verification_code_edit);
        sector_edit = findViewById(R.id.sector_edit);

        et_qizhi_url = findViewById(R.id.et_qizhi_url);
        et_qizhi_url_balance = findViewById(R.id.et_qizhi_url_balance);
        et_qizhi_id = findViewById(R.id.et_qizhi_id);
        et_qizhi_secret = findViewById(R.id.et_qizhi_secret);
        et_qizhi_hall = findViewById(R.id.et_qizhi_hall);
        et_qizhi_cashier = findViewById(R.id.et_qizhi_cashier);

        card_type_edit = findViewById(R.id.card_type_edit);
        pay_title4 = findViewById(R.id.pay_title4);

        select_pay_type_text = findViewById(R.id.select_pay_type_text);

        request_path_text = findViewById(R.id.request_path_text);
        merchant_application_text = findViewById(R.id.merchant_application_text);
        cooperative_merchant_text = findViewById(R.id.cooperative_merchant_text);
        zfb_face_relative = findViewById(R.id.zfb_face_relative);
        facepay_select_layout = findViewById(R.id.facepay_select_layout);
        zfb_face_pay_info_layout = findViewById(R.id.zfb_face_pay_info_layout);
        btn_wx = findViewById(R.id.btn_wx);
        btn_wx_off_line = findViewById(R.id.btn_wx_off_line);
        btn_zfb = findViewById(R.id.btn_zfb);
        btn_zfb_off_line = findViewById(R.id.btn_zfb_off_line);
        btn_yl = findViewById(R.id.btn_yl);
        face_pay_select_btn = findViewById(R.id.face_pay_select_btn);
        card_confirm_button = findViewById(R.id.card_confirm_button);
        card_confirm_button.setOnClickListener(this);

        request_path_edit = findViewById(R.id.request_path_edit);
        merchant_application_edit = findViewById(R.id.merchant_application_edit);
        cooperative_merchant_edit = findViewById(R.id.cooperative_merchant_edit);
        zfb_face_pay_switch = findViewById(R.id.zfb_face_pay_switch);
        et_third_server = findViewById(R.id.et_third_server);
        // Filled on every load, in any mode, and saved back from the same field on confirm.
        et_third_server.setText(TcnShareUseData.getInstance().getThirdCardServer());


        if (request_path_edit != null) {
            request_path_edit.setText(TcnShareUseData.getInstance().getAliFacePayPath());
        }
        if (merchant_application_edit != null) {
            merchant_application_edit.setText(TcnShareUseData.getInstance().getAliFaceAppId());
        }
        if (cooperative_merchant_edit != null) {
            cooperative_merchant_edit.setText(TcnShareUseData.getInstance().getAliFacePartnerId());
        }
        // When turned on, the listener shows the chooser and getData highlights the stored choice.
        // A performClick then picks a default: btn_zfb when neither wx flag is stored and
        // isAppInstalled reports the named package, otherwise btn_wx_off_line. That click
        // overwrites the face_type that getData set, and nothing is saved until confirm. When
        // turned off, the four face flags are cleared in storage at once, without confirm.
        zfb_face_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    facepay_select_layout.setVisibility(View.VISIBLE);
                    getData();
                    if (!TcnShareUseData.getInstance().isWXfacePay() && !TcnShareUseData.getInstance().isWxFacePayOffLine() && isAppInstalled("com.alipay.zoloz.smile")) {
                        btn_zfb.performClick();
                    } else {
                        btn_wx_off_line.performClick();
                    }
                } else {
                    facepay_select_layout.setVisibility(View.GONE);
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
        // The listener is already attached, so setChecked(true) runs it whenever any of the four
        // flags is stored. CompoundButton notifies only on a real change, so setChecked(false)
        // runs the listener only if the layout started the switch checked.
        if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isAliOffline() || TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            zfb_face_pay_switch.setChecked(true);
        } else {
            zfb_face_pay_switch.setChecked(false);
        }
        // When isZh is false, the face switch and the info layout are hidden. The stored face
        // flags are left untouched.
        if (!TcnBoardIF.getInstance().isZh()) {
            zfb_face_pay_switch.setVisibility(View.GONE);
            isShowAaliFace(false);
        }

        // All five button handlers follow the same pattern. Each paints its own button with the
        // blue selector and white text, and the other four with the white selector. Each then sets
        // the info layout's visibility and face_type. For example, tapping btn_yl hides the info
        // layout and sets face_type to 3.
        btn_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
        // btn_zfb is the only handler that shows zfb_face_pay_info_layout, which holds the request
        // path, app id and partner id fields filled above.
        btn_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));

                btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

                btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
                btn_zfb.setTextColor(getResources().getColor(R.color.white));

                btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));
                btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
                btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
                isShowAaliFace(true);
                face_type = 2;


            }
        });
        btn_zfb_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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

        // Each stored flag shows the chooser, sets the label and calls getData. If several flags
        // were stored, the last matching check sets the label. For example, with the Ali and wx
        // offline flags both true, the label reads the wx offline text.
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) {
                select_pay_type_text.setText(getStringSkin(R.string.alipay_has_been_selected));
            }
            getData();
        }
        if (TcnShareUseData.getInstance().isWXfacePay()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) {
                select_pay_type_text.setText(getStringSkin(R.string.selected_wechat_face));
            }
            getData();
        }
        if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) {
                select_pay_type_text.setText("已选择微信离线刷脸");
            }
            getData();
        }
        if (TcnShareUseData.getInstance().isAliOffline()) {
            facepay_select_layout.setVisibility(View.VISIBLE);
            if (select_pay_type_text != null) {
                select_pay_type_text.setText("已选择支付宝离线刷脸");
            }
            getData();
        }

        // The QR and card parts load only in YSNN socket mode. Otherwise those switches keep their
        // layout state, the qizhi switch gets no listener and card_type_edit does not open the
        // picker.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            if (qrcode_switch != null) {
                qrcode_switch.setChecked(TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1]));
            }

            if (vip_card_switch != null) {
                // The IC card counts as enabled when the stored type equals IC_CARD_TYPE index 7,
                // 8, 9 or 12. The same four-index test appears in sendPayMethodToSkin and in the
                // confirm handler.
                if (TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) ||TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12])) {
                    vip_card_switch.setChecked(true);
                    showCardConfig(true);
                } else {
                    vip_card_switch.setChecked(false);
                    showCardConfig(false);
                }
                // Toggling only shows or hides the card section and refills it from the store. The
                // type and key are persisted by the confirm handler.
                vip_card_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        showCardConfig(b);
                    }
                });

                // Turning qizhi on refills the six fields from the store, which discards any
                // unsaved edits in them.
                card_qizhi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            pay_qizhi_view.setVisibility(View.VISIBLE);

                            et_qizhi_url.setText(TcnShareUseData.getInstance().getQizhiCardUrl());
                            et_qizhi_url_balance.setText(TcnShareUseData.getInstance().getQizhiCardUrlBalance());
                            et_qizhi_id.setText(TcnShareUseData.getInstance().getQizhiCardId());
                            et_qizhi_secret.setText(TcnShareUseData.getInstance().getQizhiCardSecret());
                            et_qizhi_hall.setText(TcnShareUseData.getInstance().getQizhiCardHall());
                            et_qizhi_cashier.setText(TcnShareUseData.getInstance().getQizhiCardCashier());

                        } else {
                            pay_qizhi_view.setVisibility(View.GONE);
                        }
                    }
                });
                card_type_edit.setOnClickListener(this);
            }
        }
    }

    /**
     * First syncs the qizhi switch with the stored open flag. Once the qizhi listener exists, that
     * sync can run it and fill the same six fields again. The argument then decides whether the
     * card layout and its fields are shown and refilled.
     */
    private void showCardConfig(boolean b) {
        card_qizhi_switch.setChecked(TcnShareUseData.getInstance().getQizhiCardOpen());
        if (b) {
            vip_card_layout.setVisibility(View.VISIBLE);
            if (card_verification_code_edit != null) {
                card_verification_code_edit.setText(TcnShareUseData.getInstance().getCardVerifyKey());
                // The sector is stored as an int and shown as text, so a stored 3 appears as "3".
                sector_edit.setText(String.valueOf(TcnShareUseData.getInstance().getCardSection()));
                card_type_edit.setText(TcnShareUseData.getInstance().getICCardComPath());
            }

            if (card_qizhi_switch.isChecked()) {
                pay_qizhi_view.setVisibility(View.VISIBLE);
                et_qizhi_url.setText(TcnShareUseData.getInstance().getQizhiCardUrl());
                et_qizhi_url_balance.setText(TcnShareUseData.getInstance().getQizhiCardUrlBalance());
                et_qizhi_id.setText(TcnShareUseData.getInstance().getQizhiCardId());
                et_qizhi_secret.setText(TcnShareUseData.getInstance().getQizhiCardSecret());
                et_qizhi_hall.setText(TcnShareUseData.getInstance().getQizhiCardHall());
                et_qizhi_cashier.setText(TcnShareUseData.getInstance().getQizhiCardCashier());
            } else {
                pay_qizhi_view.setVisibility(View.GONE);
            }
        } else {
            vip_card_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Uses the application context from Utils.getApp, which lets this static method run
        // without a fragment instance.
        PackageManager pm = Utils.getApp().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns face_type into stored flags, but only while the face switch is on. Each handled value
     * sets exactly one of the four face flags true and the other three false. With face_type -1,
     * no branch runs and the stored flags stay as they were.
     */
    private void saveFaceType() {
        if (zfb_face_pay_switch.isChecked()) {

            if (face_type == 1) {
                TcnShareUseData.getInstance().setWXfacePay(true);
                TcnShareUseData.getInstance().setAliFacePay(false);
                TcnShareUseData.getInstance().setWxFacePayOffLine(false);
                // Only the wx online choice sets WxFaceForce true; every other branch sets it
                // false.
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

        } else {
            // With the switch off, all five flags are cleared, including WxFaceForce, which the
            // switch listener itself does not touch.
            TcnShareUseData.getInstance().setWXfacePay(false);
            TcnShareUseData.getInstance().setAliFacePay(false);
            TcnShareUseData.getInstance().setWxFacePayOffLine(false);
            TcnShareUseData.getInstance().setWxFaceForce(false);
            TcnShareUseData.getInstance().setAliOffline(false);

        }

    }

    /**
     * Passes the key text and the sector to TcnBoardIF.setCardVerifyKey. Both edit fields must be
     * present, or nothing is saved.
     */
    private void saveData() {
        if (card_verification_code_edit != null && sector_edit != null) {
            String pwd = card_verification_code_edit.getText().toString();
            String section = sector_edit.getText().toString();

            // For example, section text "07" is parsed to 7 and passed with the key. When
            // isDigital rejects the text, the stored sector number is reused with the new key.
            if (TcnBoardIF.getInstance().isDigital(section)) {
                TcnBoardIF.getInstance().setCardVerifyKey(Integer.parseInt(section), pwd);
            } else {
                TcnBoardIF.getInstance().setCardVerifyKey(TcnShareUseData.getInstance().getCardSection(), pwd);
            }
        }
    }

    /**
     * Reads every flag back from the store rather than from the views. Callers must therefore save
     * first, or the published state will lag behind the screen.
     */
    private void sendPayMethodToSkin() {
        VendEventInfo entity = new VendEventInfo();
        // The same event id, 1719, is set on the entity and passed to SendMsgUtil.postValue.
        entity.SetEventID(1719);
        HashMap map = new HashMap<>();

        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[1])) {
            map.put("qrCode", true);
        } else {
            map.put("qrCode", false);
        }

        if (TcnShareUseData.getInstance().isWXfacePay()) {
            map.put("wxface", true);
        } else {
            map.put("wxface", false);
        }

        if (TcnShareUseData.getInstance().isAliFacePay()) {
            map.put("aliface", true);
        } else {
            map.put("aliface", false);
        }
        if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            map.put("WxFacePayOff", true);
        } else {
            map.put("WxFacePayOff", false);
        }

        if (TcnShareUseData.getInstance().isAliOffline()) {
            map.put("isAliOffline", true);
        } else {
            map.put("isAliOffline", false);
        }

        if (TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) ||TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12])) {
            map.put("ICCard", true);
        } else {
            map.put("ICCard", false);
        }

        // The map serializes to a JSON object such as
        // {"qrCode":true,"wxface":true,"aliface":false,"WxFacePayOff":false,"isAliOffline":false,"ICCard":true}.
        // Key order follows the HashMap, not the put order.
        entity.SetlParam4(GsonUtils.toJson(map));
        SendMsgUtil.postValue(1719, entity);
    }

    /**
     * 获取数据
     */
    public void getData() {
        if (TcnShareUseData.getInstance().isWXfacePay()) {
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
            //隐藏
            zfb_face_pay_info_layout.setVisibility(View.GONE);
            isShowAaliFace(false);
            face_type = 1;
        } else if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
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
            //隐藏
            zfb_face_pay_info_layout.setVisibility(View.GONE);
            isShowAaliFace(false);
            face_type = 4;
        } else if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isAliOffline()) {
            btn_wx.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_wx_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_wx_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));

            btn_zfb.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_zfb.setTextColor(getResources().getColor(R.color.white));

            btn_yl.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_yl.setTextColor(getResources().getColor(R.color.text_color_bt));
            btn_zfb_off_line.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_zfb_off_line.setTextColor(getResources().getColor(R.color.text_color_bt));
            //显示
            request_path_edit.setEnabled(true);
            zfb_face_pay_info_layout.setVisibility(View.VISIBLE);
            isShowAaliFace(true);
            // Both Ali flags share this branch. The offline flag gives face_type 5, otherwise it
            // is 2.
            face_type = TcnShareUseData.getInstance().isAliOffline() ? 5 : 2;

        }
    }

    /**
     * true makes the info layout visible and false makes it gone. getData sets the same visibility
     * directly just before calling this.
     */
    void isShowAaliFace(boolean value) {
        if (value) {
            zfb_face_pay_info_layout.setVisibility(View.VISIBLE);
        } else {
            zfb_face_pay_info_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setMenuTitle() {
        // The resource name carries 601, the same number setMenuID returns.
        return getStringRes(R.string.bg_two_menu_name_stand_601);//支付配置
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.card_type_edit == id) {
            //选串口
            BasePickerDialog dialog0 = new BasePickerDialog(getContext(), false);
            // The picker lists whatever TcnBoardIF.getAllDevices returns.
            dialog0.setData(getStringSkin(R.string.bstand_pay_info_hint5), "", "", TcnBoardIF.getInstance().getAllDevices());
            // Preselects "/dev/ttyS2" whatever path is currently stored.
            dialog0.setSelected("/dev/ttyS2");
            dialog0.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String str) {
                    // The chosen path is written to the store right away, not on confirm.
                    card_type_edit.setText(str);
                    TcnShareUseData.getInstance().setICCardComPath(str);
                }
            });
            dialog0.show();

        } else if (R.id.card_confirm_button == id) {
            // The switch state is saved as QRCODE_SHOW_TYPE index 1 or 0. sendPayMethodToSkin
            // compares against index 1 when it reports qrCode.
            if (qrcode_switch.isChecked()) {
                TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
            } else {
                TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[0]);
            }

            if (vip_card_switch.isChecked()) {
                vip_card_layout.setVisibility(View.VISIBLE);
                // The qizhi open flag is stored first, so the next showCardConfig restores the
                // same switch state.
                boolean qizhiCheck = card_qizhi_switch.isChecked();
                TcnShareUseData.getInstance().setQizhiCardOpen(qizhiCheck);
                if (qizhiCheck) {
                    TcnShareUseData.getInstance().setQizhiCardUrl(et_qizhi_url.getText().toString());
                    TcnShareUseData.getInstance().setQizhiCardUrlBalance(et_qizhi_url_balance.getText().toString());
                    TcnShareUseData.getInstance().setQizhiCardId(et_qizhi_id.getText().toString());
                    TcnShareUseData.getInstance().setQizhiCardSecret(et_qizhi_secret.getText().toString());
                    TcnShareUseData.getInstance().setQizhiCardHall(et_qizhi_hall.getText().toString());
                    TcnShareUseData.getInstance().setQizhiCardCashier(et_qizhi_cashier.getText().toString());
                } else {
                    // With qizhi off, the six stored qizhi values are overwritten with fixed
                    // literals instead of being kept as last entered. Turning qizhi on later
                    // therefore shows these literals.
                    TcnShareUseData.getInstance().setQizhiCardUrl("http://newapi.card-service.example");
                    TcnShareUseData.getInstance().setQizhiCardUrlBalance("https://test-sync-api.card-service.example");
                    TcnShareUseData.getInstance().setQizhiCardId("YOUR_CARD_ID");
                    TcnShareUseData.getInstance().setQizhiCardSecret("YOUR_CARD_SECRET");
                    TcnShareUseData.getInstance().setQizhiCardHall("YOUR_HALL_ID");
                    TcnShareUseData.getInstance().setQizhiCardCashier("YOUR_CASHIER_ID");
                }
                // If the stored type is not one of the four enabled indexes, it is set to index 8.
                // This makes turning the card on pass the enabled test, while a type that already
                // passes is kept.
                if (!(TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[7]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[8]) || TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[9]) ||TcnShareUseData.getInstance().getICCardType().equals(TcnConstant.IC_CARD_TYPE[12]))) {
                    //如果上次没配
                    TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[8]);
                }
                // saveData runs first, and the fields are then refilled from the store. The screen
                // therefore shows what was actually kept: for example, a rejected sector text
                // reverts to the stored number.
                saveData();
                if (card_verification_code_edit != null) {
                    card_verification_code_edit.setText(TcnShareUseData.getInstance().getCardVerifyKey());
                    sector_edit.setText(String.valueOf(TcnShareUseData.getInstance().getCardSection()));
                    card_type_edit.setText(TcnShareUseData.getInstance().getICCardComPath());
                }
            } else {
                vip_card_layout.setVisibility(View.GONE);
                // An empty type fails the four-index test. sendPayMethodToSkin then reports ICCard
                // false, and the next load leaves the card switch unchecked.
                TcnShareUseData.getInstance().setICCardType("");
            }
            // saveFaceType and the third-server save must come before sendPayMethodToSkin, which
            // reads only the stored values.
            saveFaceType();
            TcnShareUseData.getInstance().setThirdCardServer(et_third_server.getText().toString());
            sendPayMethodToSkin();
            // A new FaceSelectDialog is created and shown after every confirm.
            FaceSelectDialog faceSelectDialog = new FaceSelectDialog(getContext());
            faceSelectDialog.show();

        }
    }

    @Override
    protected int setMenuID() {
        // The number matches the one in the title resource name returned by setMenuTitle.
        return 601;
    }

}
