/*
 * Lets an operator read, edit and write four numeric board parameters (ids 50, 51, 52 and 54) and
 * drive the motor to a slot, push out or send back through TcnBoardIF and DriverCommandUtils.
 * queryAll runs 500 ms after the view is built and 500 ms after each save, asking for parameters
 * 50, 51, 52, 54 and 28. Replies arrive as vend events 389 or 399, and formatQuery copies each
 * value into its field, with parameter 28 setting rowCount and the slot label. mEventListener is
 * registered in onResumeLazy and removed in onFragmentStopLazy. Push and send-back are enabled
 * only after event 411 sets canPushFlag, and reset or a move request clears it again.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog2;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.SelectCargoDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFPushGoodsMotorFragment extends V2BaseLazyFragment implements View.OnClickListener {

    public static final String TAG = "SHHFPushGoodsMotorFragment";

    /**
     * 最小电流
     */
    private EditText et_minimum_current;
    /**
     * 最大电流
     */
    private EditText et_maximum_current;
    /**
     * 最大电压
     */
    private EditText et_maximum_voltage;
    /**
     * 过最减速因子
     */
    private EditText et_deceleration_factor;
    /**
     * 移动目标货道
     */
    private TextView tv_move;
    /**
     * 推出
     */
    private Button bt_push_out;
    /**
     * 送回
     */
    private Button bt_send_back;
    private Button bt_move;
    /**
     * Gates bt_push_out and bt_send_back through updateState; starts false, becomes true only on
     * event 411, and is cleared by reset and by a move request.
     */
    private boolean canPushFlag = false;
    /**
     * Gates bt_move; nothing in this class changes it, so the move button stays enabled.
     */
    private boolean canUpFlag = true;
    /**
     * Row count handed to the slot picker; starts at 12 and is replaced by the board's parameter
     * 28 reply, falling back to 12 when that reply is not positive.
     */
    private int rowCount = 12;
    /**
     * Board group id used by every query, set and action request in this class; fixed at 0.
     */
    private int grpId = 0;
    private SelectCargoDialog selectCargoDialog;
    private CommonDialog2 dialog;
    private CommonDialog commonDialog;
    /**
     * Indexed by parameter id, so queryArray[50] is the message shown for a bad parameter 50; the
     * array must hold at least 55 entries for the indices used here.
     */
    public String[] queryArray = null;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_shhf_machine_parameter_push_goods_motor);
        queryArray = getResources()
                .getStringArray(R.array.background_zqhf_query_and_set);

        dialog = new CommonDialog2(this.getActivity());
        et_minimum_current = (EditText) findViewById(R.id.et_minimum_current);
        et_maximum_current = (EditText) findViewById(R.id.et_maximum_current);
        et_maximum_voltage = (EditText) findViewById(R.id.et_maximum_voltage);
        et_deceleration_factor = (EditText) findViewById(R.id.et_deceleration_factor);
        tv_move = (TextView) findViewById(R.id.tv_move);
        // Shows A12 until the parameter 28 reply rewrites the label.
        tv_move.setText("A" + rowCount);
        bt_push_out = (Button) findViewById(R.id.bt_push_out);
        bt_send_back = (Button) findViewById(R.id.bt_send_back);
        bt_move = (Button) findViewById(R.id.bt_move);
        // Runs before any click listener is attached, so push and send-back start disabled.
        updateState();

        bt_push_out.setOnClickListener(this);
        bt_send_back.setOnClickListener(this);

        findViewById(R.id.tv_move).setOnClickListener(this);

        // 保存
        findViewById(R.id.bt_save).setOnClickListener(this);
        // 恢复默认
        findViewById(R.id.bt_restore_default).setOnClickListener(this);
        //复位
        findViewById(R.id.bt_resetting).setOnClickListener(this);
        //移动
        findViewById(R.id.bt_move).setOnClickListener(this);
        //帮助
        findViewById(R.id.iv_help).setOnClickListener(this);

        // Sends the first query 500 ms after the view is built rather than at once; its replies
        // are handled only through mEventListener, which onResumeLazy registers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
    }

    /**
     * Fires one query per parameter without waiting; each reply comes back separately as an event
     * and is routed by parameter id in formatQuery.
     */
    private void queryAll() {
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 50);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 51);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 52);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 54);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 28);
    }

    /**
     * Checks each value on its own: an empty string skips that parameter, a non-integer or
     * out-of-range value shows queryArray[id], and any other value is sent. Parameters 50 and 51
     * accept 0..30000, and 52 and 54 accept 0..100. Example: "8000" as currentMax sends parameter
     * 51 as "8000", while "40000" sends nothing and shows queryArray[51]. Afterwards all four
     * fields are cleared and re-read 500 ms later.
     */
    private void setEtValue(String currentMin, String currentMax, String voltage, String sloDown) {
        if (!currentMin.isEmpty()) {
            try {
                int _min = Integer.valueOf(currentMin);
                if (_min >= 0
                        && _min <= 30000) {
                    logx("点击保存" + _min);
                    DriverCommandUtils.reqSetParameters(grpId,
                            50,
                            "" + _min);

                } else {
                    logx("点击保存 不在范围内" + _min);
                    TcnUtilityUI.getToast(getContext(), queryArray[50]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
                TcnUtilityUI.getToast(getContext(), queryArray[50]);
            }
        }


        if (!currentMax.isEmpty()) {
            try {
                int _max = Integer.valueOf(currentMax);
                if (_max >= 0
                        && _max <= 30000) {
                    DriverCommandUtils.reqSetParameters(grpId,
                            51,
                            "" + _max);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[51]);
                }
            } catch (Exception e) {
                TcnUtilityUI.getToast(getContext(), queryArray[51]);
            }
        }


        if (!voltage.isEmpty()) {
            try {
                int _voltage = Integer.valueOf(voltage);
                if (_voltage >= 0
                        && _voltage <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId,
                            52, "" + _voltage);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[52]);
                }
            } catch (Exception e) {
                TcnUtilityUI.getToast(getContext(), queryArray[52]);
            }
        }

        if (!sloDown.isEmpty()) {
            try {
                int _sloDown = Integer.valueOf(sloDown);
                if (_sloDown >= 0
                        && _sloDown <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId,
                            54, "" + _sloDown);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[54]);
                }
            } catch (Exception e) {
                TcnUtilityUI.getToast(getContext(), queryArray[54]);
            }
        }

        // Clears the fields whether or not any write was sent, so they end up showing only what
        // the follow-up query returns.
        et_minimum_current.setText("");
        et_maximum_current.setText("");
        et_maximum_voltage.setText("");
        et_deceleration_factor.setText("");

        // formatQuery hides this indicator on the first query reply; events 411 and 412 also hide
        // it.
        showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
    }

    /**
     * Copies both flags into the enabled state of the three buttons; call it after changing either
     * flag.
     */
    private void updateState() {
        bt_push_out.setEnabled(canPushFlag);
        bt_send_back.setEnabled(canPushFlag);
        bt_move.setEnabled(canUpFlag);
    }


    /**
     * m_lParam1 carries the parameter id and m_lParam2 its value. Any reply hides the loading
     * indicator, including ids not listed. For parameter 28 a value of 0 or below falls back to
     * 12, so the label becomes A12.
     */
    private void formatQuery(VendEventInfo event) {
        hideLoading();
        switch (event.m_lParam1) {
            case 28:
                rowCount = event.m_lParam2 > 0 ? event.m_lParam2 : 12;
                if (tv_move != null) {
                    tv_move.setText("A" + rowCount);
                }
                break;
            case 50:
                if (et_minimum_current != null) {
                    et_minimum_current.setText("" + event.m_lParam2);
                }
                break;
            case 51:
                if (et_maximum_current != null) {
                    et_maximum_current.setText("" + event.m_lParam2);
                }

                break;
            case 52:

                if (et_maximum_voltage != null) {
                    et_maximum_voltage.setText("" + event.m_lParam2);
                }

                break;
            case 54:

                if (et_deceleration_factor != null) {
                    et_deceleration_factor.setText("" + event.m_lParam2);
                }


                break;
        }

    }

    /**
     * Builds the help dialog on first use and reuses it on later clicks.
     */
    private void showTip() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity());
        }

        commonDialog.show(getString(R.string.bstand_beware_jamming), null);
    }


    /**
     * Splits the current label into its first character (layer) and the rest (column), so A12
     * opens the picker at "A" and "12". An empty label, as left by reset, opens it at A1. The
     * chosen layer and column are joined back into tv_move.
     */
    private void showPick() {
        if (selectCargoDialog == null) {
            selectCargoDialog = new SelectCargoDialog(getActivity());

        }
        String content = tv_move.getText().toString();
        if (TextUtils.isEmpty(content)) {
            selectCargoDialog.show(rowCount, "A", "1", new SelectCargoDialog.OnOkClickListener() {
                @Override
                public void ok(String layer, String column) {

                    tv_move.setText(layer + column);
                }
            });
        } else {
            selectCargoDialog.show(rowCount, content.substring(0, 1), content.substring(1), new SelectCargoDialog.OnOkClickListener() {
                @Override
                public void ok(String layer, String column) {

                    tv_move.setText(layer + column);
                }
            });
        }

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with the unregister in onFragmentStopLazy, so events reach this fragment only
        // between resume and stop.
        TcnBoardIF.getInstance().registerListener(mEventListener);

    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();

        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }
    };

    /**
     * 事件
     *
     * @param event
     */
    protected void onVendEvent(VendEventInfo event) {
        if (null == event) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null " + "推货电机");
            return;
        }
        // Logs every event except 191 as JSON.
        if (event.GetEventID() != 191) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent " + "推货电机" + " event" + JsonUitl.objectToString(event));
        }
        switch (event.GetEventID()) {
            // Shows the serial-port check message only when m_lParam1 is -10; other 394 events are
            // ignored.
            case 394:
                if (-10 == event.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                }
                break;
            // Events 389 and 399 are both treated as parameter replies.
            case 389:
                formatQuery(event);
                break;
            case 399:
                formatQuery(event);
                break;
            // The only place that enables push and send-back.
            case 411:
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_successfully));
                canPushFlag = true;
                updateState();
                break;
            // A failure hides loading but leaves canPushFlag unchanged.
            case 412:
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_fail));
                break;
        }
    }

    /**
     * Dispatches by view id. The TextView cast throws for any view that is not a TextView, and
     * that exception is only logged.
     */
    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1推货电机 点击" + v.getId());
        try {
            TcnBoardIF.getInstance().LoggerError(TAG, "2推货电机" + " 点击" + ((TextView) v).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3推货电机" + " 点击" + e.toString());
        }

        if (v.getId() == R.id.bt_save) {
            // 保存
            setEtValue(et_minimum_current.getText().toString(), et_maximum_current.getText().toString(),
                    et_maximum_voltage.getText().toString(), et_deceleration_factor.getText().toString());

        } else if (v.getId() == R.id.bt_restore_default) {
            // 恢复默认

            dialog.show(getString(R.string.bstand_restore_default_settings), new CommonDialog2.OnOkClickListener() {
                @Override
                public void ok() {

                    // Writes 50, 8000, 100 and 100 to parameters 50, 51, 52 and 54 through the
                    // same checks as Save.
                    setEtValue("50", "8000", "100", "100");
                }
            });

        } else if (v.getId() == R.id.bt_resetting) {
            //复位
            canPushFlag = false;
            updateState();
            DriverCommandUtils.reqActionDo(grpId, 10, "0");
            tv_move.setText("");
        } else if (v.getId() == R.id.bt_move) {
            // Move converts the label to a slot number with slotName2SlotNumber, packs it with
            // three zeros through encodeHexString and sends action 15. Push and send-back stay
            // disabled until the board answers with 411.
            String content = tv_move.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getContext(), getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_please_select_shelf_number));
            } else {
                showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
                canPushFlag = false;
                updateState();
                TcnBoardIF.getInstance().reqActionDo(grpId, 15, HexFormatUtils.encodeHexString(SHHFEvenetFormatUtils.slotName2SlotNumber(content), 0, 0, 0));
            }
        } else if (v.getId() == R.id.tv_move) {
            showPick();
        } else if (v.getId() == R.id.iv_help) {
            showTip();
        } else if (v.getId() == R.id.bt_push_out) {
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            // Push out and send back both send action 7 and differ only in the first encoded
            // value: 1 for push, 0 for send back.
            DriverCommandUtils.reqActionDo(grpId, 7, HexFormatUtils.encodeHexString(1, 0, 0, 0));
            updateState();

        } else if (v.getId() == R.id.bt_send_back) {
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            DriverCommandUtils.reqActionDo(grpId, 7, HexFormatUtils.encodeHexString(0, 0, 0, 0));
            updateState();

        }

    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }


}
