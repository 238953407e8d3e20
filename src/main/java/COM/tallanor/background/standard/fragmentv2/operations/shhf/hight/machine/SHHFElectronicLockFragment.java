/*
 * Reads and writes three numeric board parameters, 60, 61 and 62, for board group 0, and sends
 * action 8 with an open or close value. queryAll requests all three values 500 ms after the view
 * is built, 500 ms after each save, and whenever the query button is tapped. onVendEvent passes
 * each reply to formatQuery, which writes it into the field for that parameter. The listener is
 * active only between onResumeLazy and onFragmentStopLazy. Saving shows a loading view and clears
 * the fields until replies or a 411/412 result arrive.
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
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 机器参数-出货口电子锁
 */
public class SHHFElectronicLockFragment extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "SHHFElectronicLockFragment";
    private EditText et_minimum_current;
    private EditText et_maximum_current;
    private EditText et_maximum_voltage;
    private CommonDialog2 dialog;
    /**
     * Messages looked up by parameter number; setEtValue reads entries 60 to 62 for out-of-range
     * values.
     */
    public String[] queryArray = null;
    /**
     * Group 0 is sent with every query, set and action from this screen.
     */
    private int grpId = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_machine_parameter_electronic_lock);
        queryArray = getResources().getStringArray(R.array.background_zqhf_query_and_set);
        dialog = new CommonDialog2(getActivity());

        // The fields are named for currents and a voltage but hold parameters 60, 61 and 62 in
        // that order, both when saving and when formatQuery fills them.
        et_minimum_current = (EditText) findViewById(R.id.et_minimum_current);
        et_maximum_current = (EditText) findViewById(R.id.et_maximum_current);
        et_maximum_voltage = (EditText) findViewById(R.id.et_maximum_voltage);
        findViewById(R.id.btn_query).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_restore_default).setOnClickListener(this);
        findViewById(R.id.bt_open).setOnClickListener(this);
        findViewById(R.id.bt_unOpen).setOnClickListener(this);

        // Initial read, half a second after the view exists; replies are received only once
        // onResumeLazy has registered the listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);
    }

    /**
     * Three independent requests; each reply carries its parameter number in m_lParam1, so arrival
     * order does not matter.
     */
    private void queryAll() {
        DriverCommandUtils.reqQueryParameters(grpId, 60);
        DriverCommandUtils.reqQueryParameters(grpId, 61);
        DriverCommandUtils.reqQueryParameters(grpId, 62);
    }

    /**
     * Each field follows its own rules. An empty string skips it, and parse errors are caught
     * and logged. Parameters 60 and 61 accept 0 to 30000, and 62
     * accepts 0 to 100. A value out of range shows queryArray[n] instead of being sent.
     */
    private void setEtValue(String maximumSlidingTime, String durationOfPlayingVideo, String playingVolume) {
        if (!maximumSlidingTime.isEmpty()) {
            try {
                // An input like "-5" parses but fails the range check and shows queryArray[60];
                // "abc" throws and is only logged.
                int currentPlayVolume = Integer.valueOf(maximumSlidingTime);
                if (currentPlayVolume >= 0 && currentPlayVolume <= 30000) {
                    logx("点击保存" + currentPlayVolume);
                    DriverCommandUtils.reqSetParameters(grpId, 60, "" + currentPlayVolume);
                } else {
                    logx("点击保存 不在范围内" + currentPlayVolume);
                    TcnUtilityUI.getToast(getContext(), queryArray[60]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        if (!durationOfPlayingVideo.isEmpty()) {
            try {
                int answerTimeForAPictureWithNoOperation = Integer.valueOf(durationOfPlayingVideo);
                if (answerTimeForAPictureWithNoOperation >= 0 && answerTimeForAPictureWithNoOperation <= 30000) {
                    DriverCommandUtils.reqSetParameters(grpId, 61, "" + answerTimeForAPictureWithNoOperation);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[61]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        if (!playingVolume.isEmpty()) {
            try {
                int answerTimeForAVideoWithNoOperation = Integer.valueOf(playingVolume);
                // For example, 150 shows queryArray[62] and is not sent, while valid values for 60
                // and 61 have already gone out above.
                if (answerTimeForAVideoWithNoOperation >= 0 && answerTimeForAVideoWithNoOperation <= 100) {
                    DriverCommandUtils.reqSetParameters(grpId, 62, "" + answerTimeForAVideoWithNoOperation);
                } else {
                    TcnUtilityUI.getToast(getContext(), queryArray[62]);
                }
            } catch (Exception e) {
                logx("点击保存" + e.toString());
            }
        }
        // Runs even if nothing was sent; after 500 ms the board's stored values are read back into
        // the fields cleared below.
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
        // Registered on resume and removed on stop, so board events reach this screen only while
        // it is resumed.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }


    /**
     * A single listener instance, so the same object is registered and unregistered.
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
            // Every non-null event except 191 is logged as JSON.
            if (eventInfo.GetEventID() != 191) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent 升降电机 event" + JsonUitl.objectToString(eventInfo));
            }
        }
        // 389 and 399 both carry query replies; other IDs pass through without any action.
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
                // Event 394 shows the serial-port message only for an m_lParam1 of -10.
                if (-10 == eventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                }
            }
            break;
            case 411://成功
            {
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

    private void formatQuery(VendEventInfo eventInfo) {
        // Any query reply closes the loading view, including replies for parameters not shown
        // here; a reply for parameter 62 with value 100 puts "100" in the third field.
        hideLoading();
        switch (eventInfo.m_lParam1) {
            case 60: {
                if (et_minimum_current != null) {
                    et_minimum_current.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
            case 61: {
                if (et_maximum_current != null) {
                    et_maximum_current.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
            case 62: {
                if (et_maximum_voltage != null) {
                    et_maximum_voltage.setText(eventInfo.m_lParam2 + "");
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1出货口电子锁 点击" + v.getId());
        try {
            // The cast fails for views that are not TextViews; the failure is logged and the click
            // still continues.
            TcnBoardIF.getInstance().LoggerError(TAG, "2出货口电子锁 点击" + ((TextView) v).getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3出货口电子锁 点击" + e.toString());
        }
        if (v.getId() == R.id.btn_query) {
            queryAll();
        } else if (v.getId() == R.id.bt_save) {
            setEtValue(et_minimum_current.getText().toString(), et_maximum_current.getText().toString(), et_maximum_voltage.getText().toString());
        } else if (v.getId() == R.id.bt_restore_default) {
            dialog.show(getString(R.string.bstand_restore_default_settings), new CommonDialog2.OnOkClickListener() {
                @Override
                public void ok() {
                    // The defaults 50, 8000 and 100 all pass their ranges, so three set requests
                    // go out before the re-query.
                    setEtValue("50", "8000", "100");
                }
            });
        } else if (v.getId() == R.id.bt_open) {
            // Open and close go out at once with no confirmation: action 8, first value 1 to open
            // and 0 to close, sent through DriverCommandUtils.
            DriverCommandUtils.reqActionDo(grpId, 8, HexFormatUtils.encodeHexString(1, 0, 0, 0));
        } else if (v.getId() == R.id.bt_unOpen) {
            DriverCommandUtils.reqActionDo(grpId, 8, HexFormatUtils.encodeHexString(0, 0, 0, 0));
        }
    }


    /**
     * No menu entry: ID 0 and an empty title.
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
