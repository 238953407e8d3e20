/*
 * Lets a technician jog the delivery hatch left or right at one of four speeds, stop it, send it
 * to origin, and save a new value for driver-board parameter 68, which the screen shows as the old
 * location. On creation it reuses the cargo-lane X layout, hides part of it, relabels it and
 * queries parameter 68. Clicks send driver commands through DriverCommandUtils, and the results
 * come back later through onVendEvent. That method refreshes the displayed value and passes every
 * event on to cmdDo, which updates the isMove and isTest flags. The one-key test runs in two
 * steps: origin first, then command 6 once origin reports success.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFDeliveryHatchLocationFragment extends SHHFBaseDebugFragment {

    private Button bt_left_x, bt_right_x, bt_stop_x, bt_move_speed_1, bt_move_speed_2, bt_move_speed_3, bt_move_speed_4;
    private TextView tv_location_row, et_location_y, tv_location_rowOld;
    /**
     * Zero-based index into speedList of the chosen speed, starting at the third button; move
     * commands send index + 1, so the board receives speeds 1 to 4.
     */
    private int index = 2;
    /**
     * Filled in the same order as speed buttons 1 to 4; selectSpeed relies on position i matching
     * speed i + 1.
     */
    private Button[] speedList = new Button[4];
    private boolean isMove = false;
    /**
     * Set only when the one-key test dialog is confirmed, so that the next successful origin
     * command (3) is followed by command 6.
     */
    private boolean isTest = false;
    private CommonDialog commonDialog;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_cargo_lane_location_x);
        // The cargo-lane X layout is reused here, so the section this screen does not need is
        // hidden and margins are adjusted in code; the margin values are raw pixels.
        findViewById(R.id.ll_layout).setVisibility(View.GONE);

        ConstraintLayout cl_location_1 = (ConstraintLayout) findViewById(R.id.cl_location_1);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_location_1.getLayoutParams();
        layoutParams.topMargin = 20;
        cl_location_1.setLayoutParams(layoutParams);


        ConstraintLayout ll_oneLayout = (ConstraintLayout) findViewById(R.id.ll_oneLayout);
        // The cast assumes the parent of ll_oneLayout is a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams oneLayoutParams = (FrameLayout.LayoutParams) ll_oneLayout.getLayoutParams();
        oneLayoutParams.leftMargin = 20;
        oneLayoutParams.rightMargin = 20;
        ll_oneLayout.setLayoutParams(oneLayoutParams);

        bt_left_x = (Button) findViewById(R.id.bt_left_x);
        bt_right_x = (Button) findViewById(R.id.bt_right_x);
        bt_stop_x = (Button) findViewById(R.id.bt_stop_x);
        bt_move_speed_1 = (Button) findViewById(R.id.bt_move_speed_1);
        bt_move_speed_2 = (Button) findViewById(R.id.bt_move_speed_2);
        bt_move_speed_3 = (Button) findViewById(R.id.bt_move_speed_3);
        bt_move_speed_4 = (Button) findViewById(R.id.bt_move_speed_4);
        tv_location_row = (TextView) findViewById(R.id.tv_location_row);
        et_location_y = (TextView) findViewById(R.id.et_location_y);
        tv_location_rowOld = (TextView) findViewById(R.id.tv_location_rowOld);

        tv_location_row.setText(getString(R.string.bstand_delivery_hatch_location));
        ((TextView) findViewById(R.id.tv_desc)).setText(getString(R.string.bstand_delivery_hatch_coordinate_setting_instructions));

        speedList[0] = bt_move_speed_1;
        speedList[1] = bt_move_speed_2;
        speedList[2] = bt_move_speed_3;
        speedList[3] = bt_move_speed_4;

        bt_left_x.setOnClickListener(this);
        bt_right_x.setOnClickListener(this);
        bt_stop_x.setOnClickListener(this);
        bt_move_speed_1.setOnClickListener(this);
        bt_move_speed_2.setOnClickListener(this);
        bt_move_speed_3.setOnClickListener(this);
        bt_move_speed_4.setOnClickListener(this);
        findViewById(R.id.bt_origin_x).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_one_key_test).setOnClickListener(this);
        // Highlights the default speed before any click.
        selectSpeed();
        // The reply arrives as event 389 with m_lParam1 68 and fills the old-location text.
        DriverCommandUtils.reqQueryParameters(-1, 68);
    }

    /**
     * Marks only the button at index as selected and clears the other three.
     */
    private void selectSpeed() {
        for (int i = 0; i < speedList.length; i++) {
            speedList[i].setSelected(i == index);
        }
    }

    @Override
    protected void onVendEvent(VendEventInfo eventInfo) {
        // Only replies about parameter 68 are handled here, but every event still reaches cmdDo
        // below.
        switch (eventInfo.m_iEventID) {
            case 389://驱动板参数查询
                if (eventInfo.m_lParam1 == 68) {
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + eventInfo.m_lParam2);
                }
                break;
            case 394://驱动板参数设置
                if (eventInfo.m_lParam1 == 68) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.set_successfully));
                    // After a successful set, the display shows the text that was sent instead of
                    // querying the board again.
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + et_location_y.getText().toString());
                }
                break;
        }
        cmdDo(eventInfo);
    }

    /**
     * Keyed by the command code in m_lParam1: failure clears the flag for origin (3) or stop (39),
     * and success drives the move and test states.
     */
    private void cmdDo(VendEventInfo eventInfo) {
        switch (eventInfo.m_iEventID) {
            case 412://指令执行失败
                if (eventInfo.m_lParam1 == 3) {
                    isTest = false;
                } else if (eventInfo.m_lParam1 == 39) {
                    isMove = false;
                }
                break;
            case 411://指令执行成功
                if (eventInfo.m_lParam1 == 39) {
                    isMove = false;
                    // After a successful stop, parameter 68 is queried again so the old-location
                    // text is refreshed.
                    DriverCommandUtils.reqQueryParameters(-1, 68);
                } else if (eventInfo.m_lParam1 == 33 || eventInfo.m_lParam1 == 34) {
                    isMove = true;
                } else if (eventInfo.m_lParam1 == 3 && isTest) {
                    DriverCommandUtils.reqActionDo(-1, 6, "0");
                    // Cleared so that a later origin success does not repeat command 6.
                    isTest = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_left_x) {//左移
            // The speed is packed into the fourth character, for example index 2 gives "000" + 3 +
            // "0000" = "00030000"; right moves use the same format with command 34.
            DriverCommandUtils.reqActionDo(-1, 33, "000" + (index + 1) + "0000");
        } else if (view.getId() == R.id.bt_stop_x) {//停止
            DriverCommandUtils.reqActionDo(-1, 39, "0");
        } else if (view.getId() == R.id.bt_right_x) {//右移
            DriverCommandUtils.reqActionDo(-1, 34, "000" + (index + 1) + "0000");
        } else if (view.getId() == R.id.bt_move_speed_1) {//速度1
            if (index != 0) {
                index = 0;
                selectSpeed();
            }
        } else if (view.getId() == R.id.bt_move_speed_2) {//速度2
            if (index != 1) {
                index = 1;
                selectSpeed();
            }
        } else if (view.getId() == R.id.bt_move_speed_3) {//速度3
            if (index != 2) {
                index = 2;
                selectSpeed();
            }
        } else if (view.getId() == R.id.bt_move_speed_4) {//速度4
            if (index != 3) {
                index = 3;
                selectSpeed();
            }
        } else if (view.getId() == R.id.bt_origin_x) {//原位
            DriverCommandUtils.reqActionDo(-1, 3, "0");
        } else if (view.getId() == R.id.bt_save) {//保存
            // Empty input only shows a toast and sends nothing.
            if (TextUtils.isEmpty(et_location_y.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                return;
            }
            // The text is sent as typed; the result comes back as event 394.
            DriverCommandUtils.reqSetParameters(-1, 68, et_location_y.getText().toString());
        } else if (view.getId() == R.id.bt_one_key_test) {
            // The dialog is created on first use and reused afterwards.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.show(getString(R.string.bstand_during_the_test), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // isTest marks this origin command so that its success event makes cmdDo send
                    // command 6.
                    DriverCommandUtils.reqActionDo(-1, 3, "0");
                    isTest = true;
                }
            });
        }
    }
}
