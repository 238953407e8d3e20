/*
 * Runs a debug screen for calibrating the Y coordinate of each cargo lane row. The operator picks
 * a row, jogs the Y axis up or down at one of four speeds, stops it, and saves the reported Y
 * value as that row's parameter. Clicks send commands through DriverCommandUtils. Replies come
 * back as VendEventInfo: onVendEvent updates the row count and the Y labels, then hands the event
 * to cmdDo, which keeps the moving and test flags. The row numbers saved so far are kept in the
 * adapter's recordList and stored as text under keyY, so they are reloaded the next time the view
 * is built.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.BaseViewHolder;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFCargoLaneLocationYAdapter;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SHHFCargoLaneLocationYFragment extends SHHFBaseDebugFragment {
    private Button   bt_up_y;
    private Button   bt_stop_y;
    private Button   bt_down_y;
    private Button   bt_move_speed_1;
    private Button   bt_move_speed_2;
    private Button   bt_move_speed_3;
    private Button   bt_move_speed_4;
    private TextView tv_location_row;
    private TextView tv_location_rowOld;
    private TextView et_location_y;

    private RecyclerView rlv;

    private List<String>        mData    = new ArrayList<>();
    private SHHFCargoLaneLocationYAdapter adapter;
    /**
     * Zero-based speed choice, 0 to 3, matching the four buttons in speedList. The default 2
     * highlights the third button and sends 3 in the jog command.
     */
    private int                 index = 2;
    private Button[]            speedList = new Button[4];
    /**
     * Set by event 411 with parameter 31 or 32 and cleared by a stop reply (parameter 39). While
     * true, row clicks are ignored and every button except stop does nothing.
     */
    private boolean             isMove = false;
    /**
     * Set after the origin command sent from the test dialog. It makes the next 411 reply for
     * parameter 1 to 25 drive the selected row once; event 412 with parameter 1 clears it.
     */
    private boolean             isTest = false;

    /**
     * Key under which recordList's toString text is stored; it is read back as a JSON array when
     * the view is built.
     */
    private String keyY = "CargoLaneLocationY" ;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_cargo_lane_location_y);

        bt_up_y = (Button) findViewById(R.id.bt_up_y);
        bt_stop_y = (Button) findViewById(R.id.bt_stop_y);
        bt_down_y = (Button) findViewById(R.id.bt_down_y);
        bt_move_speed_1 = (Button) findViewById(R.id.bt_move_speed_1);
        bt_move_speed_2 = (Button) findViewById(R.id.bt_move_speed_2);
        bt_move_speed_3 = (Button) findViewById(R.id.bt_move_speed_3);
        bt_move_speed_4 = (Button) findViewById(R.id.bt_move_speed_4);
        tv_location_row = (TextView) findViewById(R.id.tv_location_row);
        tv_location_rowOld = (TextView) findViewById(R.id.tv_location_rowOld);
        et_location_y = (TextView) findViewById(R.id.et_location_y);

        speedList[0] = bt_move_speed_1;
        speedList[1] = bt_move_speed_2;
        speedList[2] = bt_move_speed_3;
        speedList[3] = bt_move_speed_4;

        rlv = (RecyclerView) findViewById(R.id.rlv_location);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SHHFCargoLaneLocationYAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        // The saved records are restored before any row is queried, so the adapter can already
        // mark calibrated rows. If the text does not parse, only the log line results and the list
        // keeps whatever was added before the error.
        String otherData = TcnShareUseData.getInstance().getOtherData(keyY, "");
        if (!TextUtils.isEmpty(otherData)) {
            try {
                JSONArray jsonArray = new JSONArray(otherData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    adapter.recordList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                logx("解析货道行坐标标定记录错误    SHHFCargoLaneLocationYFragment ");
                e.printStackTrace();
            }
        }

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<String>() {
            @Override
            public void onItemClick(BaseViewHolder holder, String data, int position) {
                // A new row cannot be chosen while the axis is jogging.
                if (isMove) return;
                // Clicking the row that is already selected sends nothing.
                if (adapter.index != position) {
                    adapter.index = position;
                    adapter.notifyDataSetChanged();
                    selectRow();
                    // The adapter index is zero-based, but the commands use one-based row numbers:
                    // position 0 sends "1", both here and in the query on the next line.
                    DriverCommandUtils.reqActionDo(-1, 1, adapter.index + 1 + "");
                    //查询标定当前通道点坐标值
                    DriverCommandUtils.reqQueryParameters(-1, adapter.index + 1);

                }

            }
        });

        bt_up_y.setOnClickListener(this);
        bt_stop_y.setOnClickListener(this);
        bt_down_y.setOnClickListener(this);
        bt_move_speed_1.setOnClickListener(this);
        bt_move_speed_2.setOnClickListener(this);
        bt_move_speed_3.setOnClickListener(this);
        bt_move_speed_4.setOnClickListener(this);
        findViewById(R.id.bt_origin_y).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_one_key_test).setOnClickListener(this);
        //行数
        DriverCommandUtils.reqQueryParameters(-1, 28);
        selectSpeed();
        initData(12);
        selectRow();

    }

    // 选择速度
    private void selectSpeed() {
        for (int i = 0; i < speedList.length; i++) {
            speedList[i].setSelected(i == index);
        }
    }

    // 选择行
    private void selectRow() {
        // adapter.index is -1 when no row is selected, and it can be out of range after the list
        // shrinks. In either case the label keeps its old text.
        if (adapter.index < mData.size() && adapter.index != -1) {
            tv_location_row.setText(getString(R.string.bstand_s_row_coordinates, mData.get(adapter.index)));
        }
    }

    private CommonDialog commonDialog;

    // 初始化数据
    private void initData(int length) {
        // Rebuilds the labels "1".."length" in place, so the list object shared with the adapter
        // stays the same.
        mData.clear();
        for (int i = 1; i <= length; i++) {
            mData.add(i + "");
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.m_iEventID) {
            case 389:

                if (vendEventInfo.m_lParam1 == 28) {
                    // 选择，行数
                    int row = vendEventInfo.m_lParam2;
                    // A row count of zero or less from the controller falls back to the same
                    // 12-row default.
                    if(row<=0){
                        row = 12;
                    }
                    initData(row);
                } else if (vendEventInfo.m_lParam1 == 201) {
                    // 标定上指令返回的指定y值
                    et_location_y.setText(vendEventInfo.m_lParam2 + "");
                } else if (vendEventInfo.m_lParam1 >= 1 && vendEventInfo.m_lParam1 <= 25) {
                    // 查询到的原始位置
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + vendEventInfo.m_lParam2);
                }
                break;
            case 394:
                if (vendEventInfo.m_lParam1 >= 1 && vendEventInfo.m_lParam1 <= 25) {
                    //标定后的指定值
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.set_successfully));
                    // The old-location label is filled from the text field instead of a value
                    // reported by the controller. If the field changed after saving, the label
                    // shows the new text.
                    tv_location_rowOld.setText(getString(R.string.bstand_old_location) + et_location_y.getText().toString());
                }
                break;
        }
        // Each event goes through both switches, so the label updates above and the flag handling
        // in cmdDo both run for it.
        cmdDo(vendEventInfo);
    }

    private void cmdDo(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.m_iEventID) {
            case 412:
                if (vendEventInfo.m_lParam1 == 1) {
                    isTest = false;
                    // Setting the index to -1 clears the row selection. onClick then refuses every
                    // button until a row is picked again.
                    adapter.index = -1 ;
                    adapter.notifyDataSetChanged();
                } else if (vendEventInfo.m_lParam1 == 39) {
                    isMove = false;
                }
                break;

            case 411:
                // When a stop is confirmed, the controller is asked for the current Y value
                // (parameter 201), which fills et_location_y.
                if (vendEventInfo.m_lParam1 == 39) {
                    isMove = false;
                    DriverCommandUtils.reqQueryParameters(-1, 201);
                } else if (vendEventInfo.m_lParam1 == 31 || vendEventInfo.m_lParam1 == 32) {
                    isMove = true;
                } else if (vendEventInfo.m_lParam1 >= 1 && vendEventInfo.m_lParam1 <= 25 && isTest) {
                    // The second step of the one-key test: after the origin move reported by this
                    // event, the selected one-based row is sent with action 1. isTest is cleared
                    // so this happens only once.
                    DriverCommandUtils.reqActionDo(-1, 1, (adapter.index + 1) + "");
                    isTest = false;
                }


                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Every button needs a selected row, including the speed buttons and return to origin.
        if (adapter.index == -1) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_please_select_the_row_first));
            return;
        }
        if (isMove && v.getId() != R.id.bt_stop_y) {
            return;
        }
        // The jog argument puts the one-based speed between fixed zeros. With index 2 it is "000"
        // + 3 + "0000" = "00030000". Action 31 moves up and 32 moves down.
        if (v.getId() == R.id.bt_up_y) {
            //移动y轴
            DriverCommandUtils.reqActionDo(-1, 31, "000" + (index + 1) + "0000");
        } else if (v.getId() == R.id.bt_stop_y) {
            //停止移动
            DriverCommandUtils.reqActionDo(-1, 39, "0");
        } else if (v.getId() == R.id.bt_down_y) {
            //移动y轴
            DriverCommandUtils.reqActionDo(-1, 32, "000" + (index + 1) + "0000");
        } else if (v.getId() == R.id.bt_move_speed_1) {
            // Changing the speed only moves the highlight. The next up or down command reads index
            // when it is sent.
            if (index != 0) {
                index = 0;
                selectSpeed();
            }

        } else if (v.getId() == R.id.bt_move_speed_2) {
            if (index != 1) {
                index = 1;
                selectSpeed();
            }

        } else if (v.getId() == R.id.bt_move_speed_3) {
            if (index != 2) {
                index = 2;
                selectSpeed();
            }

        } else if (v.getId() == R.id.bt_move_speed_4) {
            if (index != 3) {
                index = 3;
                selectSpeed();
            }

        } else if (v.getId() == R.id.bt_origin_y) {
            //回原点
            DriverCommandUtils.reqActionDo(-1, 1, "0");
        } else if (v.getId() == R.id.bt_save) {
            //保存该行的y坐标值
            if (TextUtils.isEmpty(et_location_y.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                return;
            }
            // The text is written as the parameter for the one-based row. The record, however,
            // stores the zero-based index, which is the form checked before the one-key test.
            DriverCommandUtils.reqSetParameters(-1, adapter.index + 1, et_location_y.getText().toString());
            // Each row is recorded only once; saving it again sends the value but leaves the
            // stored list as it is.
            if (!adapter.recordList.contains(adapter.index + "")) {
                adapter.recordList.add(adapter.index + "");
                TcnShareUseData.getInstance().setOtherData(keyY, adapter.recordList.toString());
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.bt_one_key_test) {
            //回原点并一个按钮测试
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            // The test runs only for rows that have a saved record. Otherwise the dialog only
            // informs the operator and its OK does nothing.
            if (!adapter.recordList.contains(adapter.index + "")) {
                commonDialog.show(getString(R.string.bstand_no_coordinate_value_is_currently_set), new CommonDialog.OnOkClickListener() {
                    @Override
                    public void ok() {

                    }
                });
                return;
            }

            commonDialog.show(getString(R.string.bstand_during_the_test), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // Only returning to origin happens here. Moving to the row waits for the 411
                    // reply handled in cmdDo, which checks isTest.
                    DriverCommandUtils.reqActionDo(-1, 1, "0");
                    isTest = true;
                }
            });
        }
    }

}
