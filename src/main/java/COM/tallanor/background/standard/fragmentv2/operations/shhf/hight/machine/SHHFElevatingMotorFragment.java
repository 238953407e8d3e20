/*
 * Shows and edits three elevating-motor parameters (ids 30, 31, 32) and reads the floor count (id
 * 28) for board group grpId. It also moves the lift to a chosen floor or resets it. 500 ms after
 * the view is built it queries all four ids. The replies come back as vend events: onVendEvent
 * sends them to formatQuery, which fills the input fields and the target-floor label. Saving sends
 * each valid field through DriverCommandUtils, clears the inputs and queries again after 500 ms so
 * the fields show what the board reports. mEventListener is registered in onResumeLazy and removed
 * in onFragmentStopLazy, so events reach this fragment only between those two calls.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog2;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFElevatingMotorFragment extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "SHHFElevatingMotorFragment";
    BasePickerDialog basePickerDialog = null;
    /**
     * Sets the number of entries in the floor picker. Starts at 12 and goes back to 12 whenever
     * the board reports a count of zero or less.
     */
    private int floorCount = 12;
    /**
     * Always 0 here; every query, set and action call passes it as the group.
     */
    private int grpId = 0;

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }

    public String[] queryArray = null;
    private EditText et_minimum_current, et_maximum_current, et_maximum_voltage;
    private TextView tv_move;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_machine_parameter_elevating_motor);

        queryArray = getResources().getStringArray(R.array.background_zqhf_query_and_set);


        dialog = new CommonDialog2(getActivity());
        et_minimum_current = (EditText) findViewById(R.id.et_minimum_current);
        et_maximum_current = (EditText) findViewById(R.id.et_maximum_current);
        et_maximum_voltage = (EditText) findViewById(R.id.et_maximum_voltage);
        tv_move = ((TextView) findViewById(R.id.tv_move));
        // Until the floor-count reply arrives, the target floor shows the top floor of the default
        // count.
        tv_move.setText(floorCount + "");


        findViewById(R.id.tv_move).setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_restore_default).setOnClickListener(this);

        findViewById(R.id.bt_resetting).setOnClickListener(this);
        findViewById(R.id.bt_move).setOnClickListener(this);


        // The first query is posted 500 ms after view creation rather than run at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);


    }

    /**
     * Asks for motor parameters 30, 31 and 32, then the floor count 28. Each reply comes back
     * separately as event 389 or 399, with m_lParam1 holding the id.
     */
    private void queryAll() {
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 30);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 31);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 32);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 28);
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    /**
     * Forwards every board event to onVendEvent. The same instance must be used in the register
     * and unregister calls.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Dispatches on event id. 411 and 412 are the general success and failure replies; both hide
     * the loading view and show a toast. For 394, m_lParam1 of -10 shows the serial-port check
     * message and any other value shows a save-success toast. 389 and 399 carry query results. All
     * other ids are ignored.
     */
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        if (null == vendEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null 升降电机");
            return;
        }
        //事件191不记录日志
        if (191 != vendEventInfo.GetEventID()) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent 升降电机 event" + JsonUitl.objectToString(vendEventInfo));
        }
        switch (vendEventInfo.GetEventID()) {
            case 411:
                //通用应答
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_successfully));
                break;
            case 412:
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_fail));
                break;

            case 394:
                if (-10 == vendEventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                } else {
                    ToastUtils.show(R.string.ui_base_coffee_save_success);
                }
                break;

            case 389:
            case 399:
                //查询出来的结果
                formatQuery(vendEventInfo);
                break;
        }
    }


    /**
     * m_lParam1 names the parameter and m_lParam2 carries its value; ids other than 28, 30, 31 and
     * 32 only hide the loading view.
     */
    private void formatQuery(VendEventInfo vendEventInfo) {
        hideLoading();
        switch (vendEventInfo.m_lParam1) {
            case 28://楼层数
                int oldCount = floorCount;
                floorCount = vendEventInfo.m_lParam2;
                if (floorCount <= 0)
                    floorCount = 12;
                if (null != tv_move) {
                    String cur = tv_move.getText().toString();
                    // Replaces the shown target only if it is empty, still equals the previous
                    // count (the user has not picked a floor), or is above the new count. Example:
                    // old count 12, board reports 8. A shown "12" becomes "8", a shown "10"
                    // becomes "8", and a shown "5" stays.
                    if (cur.isEmpty() || cur.equals(oldCount + "") || Integer.valueOf(cur) > floorCount) {
                        tv_move.setText(floorCount + "");
                    }
                }
                break;
            case 30://升降电机空转时电流(0-30000),
                if (null != et_minimum_current) {
                    et_minimum_current.setText(vendEventInfo.m_lParam2 + "");
                }
                break;
            case 31:
                if (null != et_maximum_current) {
                    et_maximum_current.setText(vendEventInfo.m_lParam2 + "");
                }
                break;
            case 32:
                if (null != et_maximum_voltage) {
                    et_maximum_voltage.setText(vendEventInfo.m_lParam2 + "");
                }
                break;
        }
    }


    /**
     * Each non-empty field is parsed and range-checked on its own, so one bad field does not stop
     * the others. 30 and 31 accept 0..30000 and 32 accepts 0..100. An out-of-range value shows
     * queryArray at the same index as the parameter id, so that array needs at least 33 entries.
     * Text that is not an integer is only logged.
     */
    private void setEtValue(String minimum_current, String maximum_current, String maximum_voltage) {

        if (!minimum_current.isEmpty()) {
            try {
                int num = Integer.valueOf(minimum_current);
                if (num >= 0 && num <= 30000) {
                    logx("点击保存" + num);
                    DriverCommandUtils.reqSetParameters(grpId, 30, num + "");
                } else {
                    logx("点击保存 不在范围内" + num);
                    TcnUtilityUI.getToast(getContext(), queryArray[30]);

                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }


        if (!maximum_current.isEmpty()) {
            try {
                int num = Integer.valueOf(maximum_current);
                if (num >= 0 && num <= 30000) {
                    DriverCommandUtils.reqSetParameters(grpId, 31, num + "");

                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[31]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        if (!maximum_voltage.isEmpty()) {
            try {
                int num = Integer.valueOf(maximum_voltage);
                if (num >= 0 && num <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId, 32, num + "");

                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[32]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }

        // Queries again 500 ms later so the fields show the stored values. This runs even when no
        // field was valid.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
        showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        // The inputs are cleared so a later save sends only newly typed values, because empty
        // fields are skipped.
        et_minimum_current.setText("");
        et_maximum_current.setText("");
        et_maximum_voltage.setText("");
    }

    private CommonDialog2 dialog;

    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1升降电机 点击" + v.getId());
        // The cast to TextView throws for views that are not TextViews; the catch only logs that.
        try {
            TcnBoardIF.getInstance().LoggerError(TAG, "2升降电机 点击" + ((TextView) v).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3升降电机 点击" + e.toString());
        }
        // A rapid repeated click is dropped before any command is sent.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        if (null == v) return;
        if (v.getId() == R.id.btn_query) {
            //更新参数
            queryAll();
        } else if (v.getId() == R.id.bt_save) {
            //保存参数
            logx("点击保存");
            setEtValue(et_minimum_current.getText().toString(), et_maximum_current.getText().toString(), et_maximum_voltage.getText().toString());

        } else if (v.getId() == R.id.bt_restore_default) {
            // After the user confirms, sends the defaults 50, 8000 and 100. All three are within
            // their ranges, so all three are set.
            dialog.show(getString(R.string.bstand_restore_default_settings), new CommonDialog2.OnOkClickListener() {
                @Override
                public void ok() {
                    setEtValue("50", "8000", "100");
                }
            });
        } else if (v.getId() == R.id.bt_resetting) {
            //复位
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            // Reset is action code 10 with an empty payload. The target then drops to floor 1, so
            // the next Move uses floor 1 unless another floor is picked.
            DriverCommandUtils.reqActionDo(grpId, 10, "");
            tv_move.setText("1");
        } else if (v.getId() == R.id.bt_move) {
            //移动
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            // The target floor is encoded together with three zero arguments into the hex payload
            // for action 1. For example, floor 5 becomes encodeHexString(5, 0, 0, 0).
            String hexStr = HexFormatUtils.encodeHexString(Integer.valueOf(tv_move.getText().toString()), 0, 0, 0);
            DriverCommandUtils.reqActionDo(grpId, 1, hexStr);

        } else if (v.getId() == R.id.tv_move) {
            //选择目标层
            showPick();
        }

    }

    /**
     * The picker is built on first use. Each call lists "1" to floorCount (12 floors gives
     * "1".."12") and preselects the current target before showing it.
     */
    private void showPick() {
        if (null == basePickerDialog) {
            basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    tv_move.setText(result);
                }
            });
        }
        String[] ss = new String[floorCount];
        for (int i = 0; i < floorCount; i++) {
            ss[i] = (i + 1) + "";
        }
        basePickerDialog.setData("", "", "", ss);
        basePickerDialog.setSelected(tv_move.getText().toString());
        basePickerDialog.show();

    }
}
