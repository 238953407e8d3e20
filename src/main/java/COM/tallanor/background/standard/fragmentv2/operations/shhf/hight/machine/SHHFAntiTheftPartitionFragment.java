/*
 * Reads and writes three numeric board parameters, 90, 91 and 92, for board group 0, and sends
 * action 13 with an open or close value. After the view is built, and again 500 ms after each
 * save, queryAll asks for all three values. The replies come back as board events, and onVendEvent
 * routes them to formatQuery, which fills the matching field. The event listener is registered
 * only between onResumeLazy and onFragmentStopLazy. Saving clears the fields and shows a loading
 * view, which a query reply or a 411/412 result hides.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog2;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 防盗隔板
 */

public class SHHFAntiTheftPartitionFragment extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "SHHFAntiTheftPartitionFragment";
    private EditText et_minimum_current;
    private EditText et_maximum_current;
    private EditText et_maximum_voltage;
    /**
     * Created on the first open or close tap, then reused for both buttons.
     */
    private CommonDialog commonDialog;
    /**
     * Confirmation dialog for restoring defaults, created once together with the view.
     */
    private CommonDialog2 dialog;

    /**
     * Toast messages indexed by parameter number, so queryArray[90] is the message for parameter
     * 90; the lookups in setEtValue reach index 92.
     */
    public String[] queryArray = null;
    /**
     * Always 0 here; it is the group passed with every query, set and action request.
     */
    private int grpId = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_machine_parameter_electronic_lock);
        queryArray = getResources().getStringArray(R.array.background_zqhf_query_and_set);
        dialog = new CommonDialog2(getActivity());

        // The three labels are set in the same order as the fields below: minimum current, maximum
        // current, maximum voltage, matching parameters 90, 91 and 92.
        TextView tv_desc1 = (TextView) findViewById(R.id.tv_desc1);
        tv_desc1.setText(getString(R.string.bstand_minimum_current_of_anti_theft_partition));
        TextView tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
        tv_desc2.setText(getString(R.string.bstand_maximum_current_of_anti_theft_partition));
        TextView tv_desc3 = (TextView) findViewById(R.id.tv_desc3);
        tv_desc3.setText(getString(R.string.bstand_maximum_voltage_of_anti_theft_partition));
        et_minimum_current = (EditText) findViewById(R.id.et_minimum_current);
        et_maximum_current = (EditText) findViewById(R.id.et_maximum_current);
        et_maximum_voltage = (EditText) findViewById(R.id.et_maximum_voltage);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_restore_default).setOnClickListener(this);
        findViewById(R.id.bt_open).setOnClickListener(this);
        findViewById(R.id.bt_unOpen).setOnClickListener(this);

        // Asks for the current values half a second after the view is built; the answers reach
        // this fragment only while mEventListener is registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
    }

    /**
     * Each request is answered by its own event whose m_lParam1 names the parameter, so the three
     * fields fill independently, in whatever order the replies arrive.
     */
    private void queryAll() {
        DriverCommandUtils.reqQueryParameters(grpId, 90);
        DriverCommandUtils.reqQueryParameters(grpId, 91);
        DriverCommandUtils.reqQueryParameters(grpId, 92);
    }

    /**
     * Each field is checked and sent on its own. An empty string skips it. Non-numeric text is
     * caught and logged; for parameters 91 and 92 it also shows queryArray[n]. A value out of range shows queryArray[n]
     * instead of being sent. Parameters 90 and 91 accept 0 to 30000, and 92 accepts 0 to 100.
     */
    private void setEtValue(String minimumCurrent, String maximumCurrent, String maximumVoltage) {
        if (!minimumCurrent.isEmpty()) {
            try {
                // Integer.valueOf throws NumberFormatException for text like "12a" or a number
                // past the int range, which the catch below logs without a toast.
                int currentPlayVolume = Integer.valueOf(minimumCurrent);//最小电流
                if (currentPlayVolume >= 0 && currentPlayVolume <= 30000) {
                    logx("点击保存" + currentPlayVolume);
                    DriverCommandUtils.reqSetParameters(grpId, 90, "" + currentPlayVolume);
                } else {
                    logx("点击保存 不在范围内" + currentPlayVolume);
                    TcnUtilityUI.getToast(getContext(), queryArray[90]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        if (!maximumCurrent.isEmpty()) {
            try {
                int answerTimeForAPictureWithNoOperation = Integer.valueOf(maximumCurrent);
                if (answerTimeForAPictureWithNoOperation >= 0 && answerTimeForAPictureWithNoOperation <= 30000) {
                    DriverCommandUtils.reqSetParameters(grpId, 91, "" + answerTimeForAPictureWithNoOperation);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[91]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
                TcnUtilityUI.getToast(getContext(), queryArray[91]);
            }
        }
        if (!maximumVoltage.isEmpty()) {
            try {
                int answerTimeForAVideoWithNoOperation = Integer.valueOf(maximumVoltage);
                if (answerTimeForAVideoWithNoOperation >= 0 && answerTimeForAVideoWithNoOperation <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId, 92, "" + answerTimeForAVideoWithNoOperation);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[92]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
                TcnUtilityUI.getToast(getContext(), queryArray[92]);
            }
        }
        // The re-query, loading view and field clearing run even when every field was empty or
        // rejected, so the fields stay blank until the board's replies refill them.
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

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with the unregister in onFragmentStopLazy, so board events reach this screen only
        // while it is resumed.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }


    /**
     * Forwards every board event to onVendEvent; kept as one field so register and unregister see
     * the same object.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * 监听 机器反馈回调
     */
    protected void onVendEvent(VendEventInfo eventInfo) {
        if (eventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null 升降电机");
            return;
        } else {
            // Event 191 is not logged; every other non-null event is written out as JSON before
            // dispatch.
            if (eventInfo.GetEventID() != 191) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent 升降电机 event" + JsonUitl.objectToString(eventInfo));
            }
        }
        // 389 and 399 are both handled as query replies; event IDs not listed here are ignored.
        switch (eventInfo.GetEventID()) {
            case 389: {//查询
                formatQuery(eventInfo);
            }
            break;
            case 399: {
                formatQuery(eventInfo);
            }
            break;
            case 394: {
                // Only an m_lParam1 of -10 shows the serial-port check message; other values of
                // event 394 do nothing.
                if (-10 == eventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                }
            }
            break;
            case 411://成功
            {
                // A 411 or 412 result closes the loading view shown by setEtValue before the toast
                // appears.
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_successfully));
            }
            break;
            case 412://失败
            {
                hideLoading();
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_fail));
            }
            break;
        }
    }

    /**
     * hideLoading runs before the switch, so any query reply closes the loading view, even one for
     * a parameter this screen does not show. A reply with m_lParam1 91 and m_lParam2 8000 writes
     * "8000" into the maximum-current field.
     */
    private void formatQuery(VendEventInfo eventInfo) {
        hideLoading();
        switch (eventInfo.m_lParam1) {
            case 90: {
                if (et_minimum_current != null) {
                    et_minimum_current.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
            case 91: {
                if (et_maximum_current != null) {
                    et_maximum_current.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
            case 92: {
                if (et_maximum_voltage != null) {
                    et_maximum_voltage.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1防盗隔板 点击" + v.getId());
        try {
            // Views that are not TextViews make this cast throw; the exception is logged and the
            // click is still handled below.
            TcnBoardIF.getInstance().LoggerError(TAG, "2防盗隔板 点击" + ((TextView) v).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3防盗隔板 点击" + e.toString());
        }
        if (v.getId() == R.id.bt_save) {
            setEtValue(et_minimum_current.getText().toString(), et_maximum_current.getText().toString(), et_maximum_voltage.getText().toString());
        } else if (v.getId() == R.id.btn_query) {
            queryAll();
        } else if (v.getId() == R.id.bt_restore_default) {
            dialog.show(getString(R.string.bstand_restore_default_settings), new CommonDialog2.OnOkClickListener() {
                @Override
                public void ok() {
                    // Defaults go through the same checks as a manual save: 50 and 8000 lie in 0
                    // to 30000 and 100 is the top of 0 to 100, so all three are sent and then
                    // re-queried.
                    setEtValue("50", "8000", "100");
                }
            });
        } else if (v.getId() == R.id.bt_open) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            commonDialog.show(getString(R.string.open_please_be_safe), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // Action 13 with a first value of 1 opens; the close button sends the same
                    // action with 0. Both calls go to TcnBoardIF directly rather than through
                    // DriverCommandUtils.
                    TcnBoardIF.getInstance().reqActionDo(grpId, 13, HexFormatUtils.encodeHexString(1, 0, 0, 0));
                }
            });
        } else if (v.getId() == R.id.bt_unOpen) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            commonDialog.show(getString(R.string.open_please_be_safe), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    TcnBoardIF.getInstance().reqActionDo(grpId, 13, HexFormatUtils.encodeHexString(0, 0, 0, 0));
                }
            });
        }
    }


    /**
     * No menu entry: ID 0 here and an empty title below.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }
}
