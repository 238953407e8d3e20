/*
 * Calibrates the A and B column positions on the X axis of the driver board. The user picks A or
 * B, which queries its stored value (parameter 66 or 67). They can then jog the axis left or right
 * at one of four speeds, stop it, return it to origin, save the typed value, or run a one-key
 * test. Clicks send commands through DriverCommandUtils, and the board's replies come back as vend
 * events. Those replies update the shared fields select, isMove and isTest, which in turn decide
 * what later clicks may do. Positions that have been saved are kept in recordList and stored in
 * shared data under keyX.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SHHFCargoLaneLocationXFragment extends SHHFBaseDebugFragment {
    private TextView bt_cargo_lane_location_A;
    private TextView bt_cargo_lane_location_B;
    private TextView tv_location_row;
    private TextView et_location_y;
    private TextView tv_location_rowOld;
    private TextView tv_cargo_lane_location_stateA;
    private TextView tv_cargo_lane_location_stateB;

    private Button bt_left_x;
    private Button bt_right_x;
    private Button bt_stop_x;
    private Button bt_move_speed_1;
    private Button bt_move_speed_2;
    private Button bt_move_speed_3;
    private Button bt_move_speed_4;

    private CommonDialog commonDialog;

    /**
     * -1 means no position is chosen, 1 is A and 2 is B. While it is -1, onClick rejects every
     * button, and a failed origin sets it back to -1.
     */
    private int select = -1;
    /**
     * Speed choice from 0 to 3, matching the positions in speedList; the move command sends
     * index+1.
     */
    private int index = 2;
    private Button[] speedList = new Button[4];

    /**
     * Becomes true when a left or right command (33 or 34) succeeds, and false again when stop
     * (39) succeeds or fails. While it is true, only the stop button is handled.
     */
    private boolean isMove = false;
    /**
     * Set when the test dialog is confirmed and cleared when origin succeeds or fails, so it only
     * affects the next origin result.
     */
    private boolean isTest = false;

    //私有唯一数据
    private String keyX = "CargoLaneLocationX";

    /**
     * Holds "A" and/or "B" for positions that have been saved. It is filled from shared data when
     * the view is created and appended to without duplicates on save.
     */
    public List<String> recordList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_cargo_lane_location_x);


        bt_cargo_lane_location_A = (TextView) findViewById(R.id.bt_cargo_lane_location_A);
        bt_cargo_lane_location_B = (TextView) findViewById(R.id.bt_cargo_lane_location_B);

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

        tv_cargo_lane_location_stateA = (TextView) findViewById(R.id.tv_cargo_lane_location_stateA);
        tv_cargo_lane_location_stateB = (TextView) findViewById(R.id.tv_cargo_lane_location_stateB);

        // The array order matches index, so selectSpeed can highlight a button by its position.
        speedList[0] = bt_move_speed_1;
        speedList[1] = bt_move_speed_2;
        speedList[2] = bt_move_speed_3;
        speedList[3] = bt_move_speed_4;

        //获取已经标定过的货道列
        String stringValue = TcnShareUseData.getInstance().getOtherData(keyX, "");
        // An empty stored value leaves the list empty, so both positions show as uncalibrated. On
        // a parse error, any entries read before the failure stay in the list.
        if (!TextUtils.isEmpty(stringValue)) {
            try {
                JSONArray jsonArray = new JSONArray(stringValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    recordList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                logx("解析货道行坐标标定记录错误    SHHFCargoLaneLocationYFragment ");
                e.printStackTrace();
            }
        }

        bt_cargo_lane_location_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select != 1) {
                    select = 1;
                    selectButton();
                }
            }
        });

        bt_cargo_lane_location_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select != 2) {
                    select = 2;
                    selectButton();
                }
            }
        });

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

        // At this point select is -1, so selectButton sends no query and shows a blank prefix;
        // index 2 highlights the third speed button.
        selectButton();
        selectSpeed();
        updateState();
    }

    /**
     * 选中速度按钮
     */
    private void selectSpeed() {
        // Exactly one button is selected: the one whose position equals index.
        for (int i = 0; i < speedList.length; i++) {
            speedList[i].setSelected(i == index);
        }
    }

    /**
     * 选择按钮
     */
    private void selectButton() {
        bt_cargo_lane_location_A.setSelected(select == 1);
        bt_cargo_lane_location_B.setSelected(select == 2);
        //清空内容
        et_location_y.setText("");
        if (select == 1) {
            tv_location_row.setText("A" + getString(R.string.bstand_column_location));
            // The reply arrives as event 389 and is shown in tv_location_rowOld.
            DriverCommandUtils.reqQueryParameters(-1, 66);
        } else if (select == 2) {
            tv_location_row.setText("B" + getString(R.string.bstand_column_location));
            DriverCommandUtils.reqQueryParameters(-1, 67);
        } else {
            tv_location_row.setText(" " + getString(R.string.bstand_column_location));
        }
    }

    /**
     * 更新行列标记状态
     */
    private void updateState() {
        // Each label's state comes only from recordList membership, not from any reply from the
        // board.
        if (recordList.contains("A")) {
            tv_cargo_lane_location_stateA.setSelected(true);
            tv_cargo_lane_location_stateA.setText(getString(R.string.bstand_location_calibrated));
        } else {
            tv_cargo_lane_location_stateA.setSelected(false);
            tv_cargo_lane_location_stateA.setText(getString(R.string.bstand_location_uncalibrated));
        }

        if (recordList.contains("B")) {
            tv_cargo_lane_location_stateB.setSelected(true);
            tv_cargo_lane_location_stateB.setText(getString(R.string.bstand_location_calibrated));
        } else {
            tv_cargo_lane_location_stateB.setSelected(false);
            tv_cargo_lane_location_stateB.setText(getString(R.string.bstand_location_uncalibrated));
        }
    }

    @Override
    protected void onVendEvent(VendEventInfo info) {
        switch (info.m_iEventID) {
            case 389: //查询参数返回
                // Only replies for parameters 66 and 67 are shown, each as m_lParam2; other
                // parameters are ignored.
                if (info.m_lParam1 == 66 || info.m_lParam1 == 67) {
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + info.m_lParam2);
                }
                break;
            case 394: //设置参数返回
                if (info.m_lParam1 == 66 || info.m_lParam1 == 67) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.set_successfully));
                    // Shows the text that is in the input field now, not a value carried by the
                    // event.
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + et_location_y.getText().toString());
                }
                break;
        }
        // Runs for every event, after the display updates above.
        cmdDo(info);
    }

    private void cmdDo(VendEventInfo info) {
        switch (info.m_iEventID) {
            case 411:
                // When stop succeeds, movement ends and the selected position's parameter is
                // queried again to refresh the displayed value.
                if (info.m_lParam1 == 39) {
                    isMove = false;
                    if (select == 1) {
                        DriverCommandUtils.reqQueryParameters(-1, 66);
                    } else {
                        DriverCommandUtils.reqQueryParameters(-1, 67);
                    }
                } else if (info.m_lParam1 != 33
                        && info.m_lParam1 != 34) {
                    // When origin succeeds during a test, the follow-up action is sent (4 for A, 5
                    // for B). isTest is then cleared so a later origin does not repeat it.
                    if (info.m_lParam1 == 3 && isTest) {
                        DriverCommandUtils.reqActionDo(-1, select == 1 ? 4 : 5, "0");
                        isTest = false;
                    }
                } else {
                    // Only left or right success (33 or 34) reaches here, which marks the axis as
                    // moving.
                    isMove = true;
                }
                break;
            case 412:
                // A failed origin (3) aborts the test and deselects the position, and selectButton
                // also clears the input.
                if (info.m_lParam1 == 3) {
                    //执行失败时候终止测试
                    isTest = false;
                    select = -1;
                    selectButton();
                } else if (info.m_lParam1 == 39) {
                    isMove = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // This guard covers every button, including the speed and save buttons.
        if (select == -1) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_please_select_the_column_first));
            return;
        }

        // While the axis is moving, speed changes, origin, save and test are all ignored until
        // stop is pressed.
        if (isMove && v.getId() != R.id.bt_stop_x) {
            return;
        }

        int id = v.getId();
        if (id == R.id.bt_left_x) { //向左
            // For example, index 0 sends "00010000" and the default index 2 sends "00030000". The
            // same format is used for the right command.
            DriverCommandUtils.reqActionDo(-1, 33, "000" + (index + 1) + "0000");

        } else if (id == R.id.bt_stop_x) { //停止
            DriverCommandUtils.reqActionDo(-1, 39, "0");

        } else if (id == R.id.bt_right_x) {//向右
            DriverCommandUtils.reqActionDo(-1, 34, "000" + (index + 1) + "0000");

        } else if (id == R.id.bt_move_speed_1) { //移动速度 index
            if (index != 0) {
                index = 0;
                selectSpeed();
            }
        } else if (id == R.id.bt_move_speed_2) {
            if (index != 1) {
                index = 1;
                selectSpeed();
            }
        } else if (id == R.id.bt_move_speed_3) {
            if (index != 2) {
                index = 2;
                selectSpeed();
            }
        } else if (id == R.id.bt_move_speed_4) {
            if (index != 3) {
                index = 3;
                selectSpeed();
            }
        } else if (id == R.id.bt_origin_x) { //原点
            DriverCommandUtils.reqActionDo(-1, 3, "0");
        } else if (id == R.id.bt_save) { //保存
            // An empty input is rejected before any command is sent.
            if (TextUtils.isEmpty(et_location_y.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                return;
            }
            if (select == 1) {
                DriverCommandUtils.reqSetParameters(-1, 66, et_location_y.getText().toString());
                // The position is marked as recorded right away, without waiting for the 394
                // reply. Shared data is written only the first time each position is saved, as
                // recordList.toString().
                if (!recordList.contains("A")) {
                    recordList.add("A");
                    TcnShareUseData.getInstance().setOtherData(keyX, recordList.toString());
                    //更新状态
                    updateState();
                }
            } else {
                DriverCommandUtils.reqSetParameters(-1, 67, et_location_y.getText().toString());
                if (!recordList.contains("B")) {
                    recordList.add("B");
                    TcnShareUseData.getInstance().setOtherData(keyX, recordList.toString());
                    //更新状态
                    updateState();
                }
            }
        } else if (v.getId() == R.id.bt_one_key_test) { //一键测试
            // Created on first use and reused after that.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }

            // The guard above means select is 1 or 2 here, so any value other than 1 maps to B.
            String locationName = select == 1 ? "A" : "B";
            if (!recordList.contains(locationName)) {
                // No saved value for this position, so the dialog only informs and its OK does
                // nothing.
                commonDialog.show(getString(R.string.bstand_no_coordinate_value_is_currently_set), new CommonDialog.OnOkClickListener() {
                    @Override
                    public void ok() {

                    }
                });
            } else {
                commonDialog.show(getString(R.string.bstand_during_the_test), new CommonDialog.OnOkClickListener() {
                    @Override
                    public void ok() {
                        // Sends origin first. The test continues in cmdDo when origin succeeds
                        // (411 with 3), and a failed origin (412 with 3) aborts it.
                        DriverCommandUtils.reqActionDo(-1, 3, "0");
                        isTest = true;
                    }
                });
            }
        }
    }
}
