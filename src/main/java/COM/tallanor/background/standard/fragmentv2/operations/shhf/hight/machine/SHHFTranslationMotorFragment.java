/*
 * Lets an operator read and write three board parameters (40, 41, 42) and send position and reset
 * commands through DriverCommandUtils. Values are queried 500 ms after the view is built, when the
 * query button is pressed, and 500 ms after each save. Replies arrive as vend events 389 or 399,
 * and formatQuery writes each one into its field. mEventListener is registered in onResumeLazy and
 * removed in onFragmentStopLazy. A click is ignored when TcnUtilityUI.isFastClick returns true.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog2;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFTranslationMotorFragment extends V2BaseLazyFragment implements View.OnClickListener {

    public static final String TAG = "SHHFTranslationMotorFragment";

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
     * Board group id used by every request in this class; fixed at 0.
     */
    private int grpId = 0;
    private CommonDialog2 dialog;
    /**
     * Indexed by parameter id; only entries 40 to 42 are read here, so the array must hold at
     * least 43 entries.
     */
    public String[] queryArray = null;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_shhf_machine_parameter_translation_motor);
        queryArray = getResources()
                .getStringArray(R.array.background_zqhf_query_and_set);
        dialog = new CommonDialog2(this.getActivity());

        et_minimum_current = (EditText) findViewById(R.id.et_minimum_current);
        et_maximum_current = (EditText) findViewById(R.id.et_maximum_current);
        et_maximum_voltage = (EditText) findViewById(R.id.et_maximum_voltage);

        //查询
        findViewById(R.id.btn_query).setOnClickListener(this);
        // 保存
        findViewById(R.id.bt_save).setOnClickListener(this);
        // 恢复默认
        findViewById(R.id.bt_restore_default).setOnClickListener(this);
        //复位
        findViewById(R.id.bt_resetting).setOnClickListener(this);
        //A柜
        findViewById(R.id.bt_a_column).setOnClickListener(this);
        //B柜
        findViewById(R.id.bt_b_column).setOnClickListener(this);
        //取货口
        findViewById(R.id.bt_pickup_port).setOnClickListener(this);

        // First query runs 500 ms after the view is built; replies are handled only through
        // mEventListener, which onResumeLazy registers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
    }

    /**
     * Checks each value on its own: an empty string skips that parameter, an out-of-range integer
     * shows queryArray[id], and a non-integer is only logged, with nothing sent and no message.
     * Parameters 40 and 41 accept 0..30000, and 42 accepts 0..100. Example: "abc" as voltage
     * leaves parameter 42 unchanged, and "150" shows queryArray[42].
     */
    private void setEtValue(String currentMin, String currentMax, String voltage) {
        if (!currentMin.isEmpty()) {
            try {
                int _min = Integer.valueOf(currentMin);
                if (_min >= 0
                        && _min <= 30000) {
                    logx("点击保存" + _min);
                    DriverCommandUtils.reqSetParameters(grpId,
                            40,
                            "" + _min);

                } else {
                    logx("点击保存 不在范围内" + _min);
                    TcnUtilityUI.getToast(getContext(), queryArray[40]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }


        if (!currentMax.isEmpty()) {
            try {
                int _max = Integer.valueOf(currentMax);
                if (_max >= 0
                        && _max <= 30000) {
                    DriverCommandUtils.reqSetParameters(grpId,
                            41,
                            "" + _max);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[41]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }


        if (!voltage.isEmpty()) {
            try {
                int _voltage = Integer.valueOf(voltage);
                if (_voltage >= 0
                        && _voltage <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId,
                            42, "" + _voltage);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[42]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        // The re-query is posted before the fields are cleared. It runs 500 ms later on the same
        // thread, so the cleared fields are refilled from its replies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);

        showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        et_minimum_current.setText("");
        et_maximum_current.setText("");
        et_maximum_voltage.setText("");
    }

    /**
     * Sends one request per parameter without waiting; each reply is matched by id in formatQuery.
     */
    private void queryAll() {
        DriverCommandUtils.reqQueryParameters(grpId, 40);
        DriverCommandUtils.reqQueryParameters(grpId, 41);
        DriverCommandUtils.reqQueryParameters(grpId, 42);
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
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null " + "平移电机");
            return;
        }
        // Logs every event except 191 as JSON.
        if (event.GetEventID() != 191) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent " + "平移电机" + " event" + JsonUitl.objectToString(event));
        }
        switch (event.GetEventID()) {
            case 394:
                // Shows the serial-port check message only when m_lParam1 is -10.
                if (-10 == event.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                }
                break;
            case 389:
                formatQuery(event);
                break;
            case 399:
                formatQuery(event);
                break;
            // Events 411 and 412 only hide loading and show a result message. The position and
            // reset commands from onClick do not show a loading indicator themselves.
            case 411:
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_successfully));
                break;
            case 412:
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_fail));
                break;
        }
    }

    /**
     * m_lParam1 carries the parameter id and m_lParam2 its value. Any reply hides the loading
     * indicator, including ids not listed here.
     */
    private void formatQuery(VendEventInfo event) {
        hideLoading();
        switch (event.m_lParam1) {
            case 40:
                if (et_minimum_current != null) {
                    et_minimum_current.setText("" + event.m_lParam2);
                }
                break;
            case 41:
                if (et_maximum_current != null) {
                    et_maximum_current.setText("" + event.m_lParam2);
                }

                break;
            case 42:

                if (et_maximum_voltage != null) {
                    et_maximum_voltage.setText("" + event.m_lParam2);
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1平移电机 点击" + v.getId());
        try {
            TcnBoardIF.getInstance().LoggerError(TAG, "2平移电机" + " 点击" + ((TextView) v).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3平移电机" + " 点击" + e.toString());
        }
        // Logging runs first, so a click that is ignored here is still logged.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        if (null == v) {
            return;
        }
        if (v.getId() == R.id.bt_save) {
            // 保存
            setEtValue(et_minimum_current.getText().toString(), et_maximum_current.getText().toString(),
                    et_maximum_voltage.getText().toString());

        } else if (v.getId() == R.id.btn_query) {
            // 查询
            queryAll();
        } else if (v.getId() == R.id.bt_restore_default) {
            // 恢复默认
            dialog.show(getString(R.string.bstand_restore_default_settings), new CommonDialog2.OnOkClickListener() {
                @Override
                public void ok() {

                    // Writes 50, 8000 and 100 to parameters 40, 41 and 42 through the same checks
                    // as Save.
                    setEtValue("50", "8000", "100");
                }
            });

        } else if (v.getId() == R.id.bt_resetting) {
            //复位
            DriverCommandUtils.reqActionDo(grpId, 10, "0");
        } else if (v.getId() == R.id.bt_a_column) {
            //A柜
            DriverCommandUtils.reqActionDo(grpId, 4, "0");
        } else if (v.getId() == R.id.bt_b_column) {
            //B柜
            DriverCommandUtils.reqActionDo(grpId, 5, "0");
        } else if (v.getId() == R.id.bt_pickup_port) {
            //取货口
            DriverCommandUtils.reqActionDo(grpId, 6, "0");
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
