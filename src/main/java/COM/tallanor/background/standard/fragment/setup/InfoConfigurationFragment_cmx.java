/*
 * Configuration fragment that uses its own layout and adds an app-verify toggle row to the
 * custom_ll container. initCustomPayParm builds an AddCustomPayParm that inflates an
 * item_pay_custom row, labels it, and sets and wires its switch. When label arrays are given, it
 * also fills up to seven ButtonEdit fields from stored values. The object is added to
 * listParmInterFace so its savaParm can store those fields later. The app-verify row passes no
 * arrays, so it is only a switch whose listener writes the flag immediately.
 */
package com.tallanor.background.standard.fragment.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;

import java.util.ArrayList;
import java.util.List;

public class InfoConfigurationFragment_cmx extends InfoConfigurationFragment {
    private LinearLayout llcusTom;

    /**
     * Field ids inside an item_pay_custom row, indexed by arrMsg position, so arrMsg may hold at
     * most seven labels.
     */
    int[] resIdParm = {R.id.custom_pay_parm0,
            R.id.custom_pay_parm1,
            R.id.custom_pay_parm2,
            R.id.custom_pay_parm3,
            R.id.custom_pay_parm4,
            R.id.custom_pay_parm5,
            R.id.custom_pay_parm6

    };


    @Override
    public void setId() {
        // The content view must be set first, because the container lookup and addAppVerify depend
        // on it.
        setContentView(R.layout.fragment_info_configuration_cmx);
        /*获取customid*/
        llcusTom = (LinearLayout) findViewById(R.id.custom_ll);
        addAppVerify();
    }

    /**
     * 添加类型开关
     */
    void addAppVerify() {
        if (llcusTom == null) {
            TcnBoardIF.getInstance().LoggerDebug("InfoConfigurationFragment", "PaySettingActivity llcusTom == null");
            return;
        }
        llcusTom.setVisibility(View.VISIBLE);

		/*数据*/
        String[] arrMsg = null;
        String[] arrKey = null;
        String[] arrValue = null;
        String msg = getResources().getString(R.string.background_menu_app_vend_enable);
        boolean isOpen = TcnShareUseData.getInstance().isAppVerify();
        List<ButtonEdit> listCustomPayView = new ArrayList<>();

        // With all three arrays null, only the label and switch are built. isSava false would make
        // any fields read-only.
        initCustomPayParm(arrMsg, arrKey, arrValue, msg, isOpen, listCustomPayView, false, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean booa) {//监听
                // The toggle is written at once, without waiting for a save step.
                TcnShareUseData.getInstance().setAppVerify(booa);
            }
        });
    }

    //封装初始化工作
    protected void initCustomPayParm(String[] arrMsg, String[] arrKey, String[] arrValue, String msg, boolean b, List<ButtonEdit> listCustomPayView, boolean isSava, CompoundButton.OnCheckedChangeListener booListener) {//初始化CustomPay 布局
        AddCustomPayParm addCustomPayParm = new AddCustomPayParm() {
            @Override
            public void initPayLayout() {
                llcusTom.setVisibility(View.VISIBLE);
                LinearLayout tple = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pay_custom, null);/*初始化*/
                llcusTom.addView(tple);
                TextView textView = (TextView) tple.findViewById(R.id.pay_tv_custom);
                textView.setText(msg);
                Switch pay_switch = (Switch) findViewById(R.id.pay_switch_custom);
                pay_switch.setChecked(b);
                pay_switch.setOnCheckedChangeListener(booListener);
                // With no labels, the row stops at the switch and adds no fields.
                if (arrMsg == null || arrMsg.length < 1) {
                    return;
                }
                for (int i = 0; i < arrMsg.length; i++) {
                    ButtonEdit view = (ButtonEdit) tple.findViewById(resIdParm[i]);//获取到控件后
                    initPayView(i, view, listCustomPayView);
                }
                // Fields are shown only when the switch state passed in is on.
                isShowView(b, listCustomPayView);
            }

            @Override
            public void initPayView(int i, ButtonEdit view, List<ButtonEdit> listCustomPayView) {//初始化支付view
                if (arrMsg == null || arrMsg.length < 1) {
                    return;
                }
                view.setButtonType(1);
                view.setButtonName(arrMsg[i]);
                ButtonEdit buttonEdit = view;
                // When values are not meant to be saved, the edit box cannot take focus, so the
                // user cannot type into it.
                if (!isSava) {
                    buttonEdit.getButtonEdit().setFocusable(false);
                }

                // Reads the value stored under arrKey[i], defaulting to arrValue[i], so arrKey and
                // arrValue must cover every index of arrMsg.
                String value = TcnShareUseData.getInstance().getOtherData(arrKey[i], arrValue[i]);
                buttonEdit.setButtonText(value);
                listCustomPayView.add(buttonEdit);
            }

            @Override
            public void savaParm() {//进行保存工作
                if (arrMsg == null || arrMsg.length < 1) {
                    return;
                }
                // Stores field values under arrKey in the same order in which initPayView appended
                // them.
                savePayInfo(listCustomPayView, arrKey);
            }
        };
        addCustomPayParm.initPayLayout();
        // The row is built immediately, and its object is kept so a later save pass can call
        // savaParm.
        listParmInterFace.add(addCustomPayParm);
        isShowView(b, listCustomPayView);
    }


}
