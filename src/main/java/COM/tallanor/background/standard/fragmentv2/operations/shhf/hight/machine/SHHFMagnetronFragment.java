/*
 * Shows and switches two magnetron on/off states, which the board keeps as parameters 70 and 71,
 * and an over-heat switch stored locally in TcnShareUseData. Each state appears as enable or
 * forbidden text. 500 ms after the view is built it queries 70 and 71. Board events reach
 * onVendEvent through mEventListener, and query replies update open1 and open2 through formatQuery
 * before formatBtn redraws the labels. Each open or close button sets its flag at once, sends the
 * new value and queries it straight away, so the board's reply decides the final state.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFMagnetronFragment extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "SHHFMagnetronFragment";

    /**
     * Always 0 here; it is passed as the group to every set and query call.
     */
    private int grpId=0;
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_machine_parameter_magnetron);

        bt_open1 = (Button) findViewById(R.id.bt_open1);
        bt_open2 = (Button) findViewById(R.id.bt_open2);

        bt_open_heat_over = (Button) findViewById(R.id.bt_open_heat_over);
        bt_close1 = (Button) findViewById(R.id.bt_close1);
        bt_close2 = (Button) findViewById(R.id.bt_close2);
        bt_close_heat_over = (Button) findViewById(R.id.bt_close_heat_over);
        bt_open1.setOnClickListener(this);
        bt_open2.setOnClickListener(this);
        bt_open_heat_over.setOnClickListener(this);
        bt_close1.setOnClickListener(this);
        bt_close2.setOnClickListener(this);
        bt_close_heat_over.setOnClickListener(this);

        findViewById(R.id.iv_help).setOnClickListener(this);

        tv_open1 = (TextView) findViewById(R.id.tv_open1);
        tv_open2 = (TextView) findViewById(R.id.tv_open2);
        tv_heat_over = (TextView) findViewById(R.id.tv_heat_over);

        // Both flags start false, so both labels show forbidden until the first query reply
        // arrives.
        open1 = false;
        open2 = false;
        // Must run after the three TextViews are bound above, because formatBtn writes to them
        // without null checks.
        formatBtn();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAll();
            }
        }, 500);

    }

    /**
     * Only the two board-side switches are queried; the over-heat switch is never asked of the
     * board.
     */
    private void queryAll() {
        DriverCommandUtils.reqQueryParameters(grpId, 70);
        DriverCommandUtils.reqQueryParameters(grpId, 71);
    }

    /**
     * Rebuilds all three labels each call. The magnetron labels come from the open1 and open2
     * fields, while the over-heat label is read from TcnShareUseData every time.
     */
    private void formatBtn() {
        if (open1) {
            tv_open1.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_enable));
        } else {
            tv_open1.setText(getStringRes(R.string.bstand_forbidden));
        }
        if (open2) {
            tv_open2.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_enable));
        } else {
            tv_open2.setText(getStringRes(R.string.bstand_forbidden));
        }
        if (TcnShareUseData.getInstance().getOverHeatSwitch()) {
            tv_heat_over.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_enable));
        } else {
            tv_heat_over.setText(getStringRes(R.string.bstand_forbidden));
        }
    }

    //70,磁控管1开关状态,71,磁控管2开关状态

    protected void onVendEvent(VendEventInfo vendEventInfo) {
        // Same dispatch as the other screens, except that event 394 shows a message only when
        // m_lParam1 is -10; every other 394 is silent.
        if (null == vendEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG,"onVendEvent null 磁控管");
            return;
        }
        //事件191不记录日志
        if (191!=vendEventInfo.GetEventID()){
            TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent 磁控管 event" + JsonUitl.objectToString(vendEventInfo));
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
                }
                break;

            case 389:
            case 399:
                //查询出来的结果
                formatQuery(vendEventInfo);
                break;
        }
    }

    private void formatQuery(VendEventInfo vendEventInfo) {
        hideLoading();
        switch (vendEventInfo.m_lParam1) {
            case 70:
                hideLoading();
                // Only a value of exactly 1 counts as on; 0 or any other value shows forbidden.
                open1 = vendEventInfo.GetlParam2() == 1;
                formatBtn();
                break;
            case 71:
                hideLoading();
                open2 = vendEventInfo.GetlParam2() == 1;
                formatBtn();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG,"onClick: 11111111");
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        if (null == v) return;
        if (v.getId() == R.id.bt_open1) {
            open1 = true;
            // The flag is set before the reply arrives. The query that follows the set lets the
            // board's answer overwrite it through formatQuery.
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            DriverCommandUtils.reqSetParameters(grpId, 70, "1");
            DriverCommandUtils.reqQueryParameters(grpId, 70);
        } else if (v.getId() == R.id.bt_close1) {
            open1 = false;
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            DriverCommandUtils.reqSetParameters(grpId, 70, "0");
            DriverCommandUtils.reqQueryParameters(grpId, 70);
        } else if (v.getId() == R.id.bt_open2) {
            open2 = true;
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            DriverCommandUtils.reqSetParameters(grpId, 71, "1");
            DriverCommandUtils.reqQueryParameters(grpId, 71);
        } else if (v.getId() == R.id.bt_close2) {
            open2 = false;
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            DriverCommandUtils.reqSetParameters(grpId, 71, "0");
            DriverCommandUtils.reqQueryParameters(grpId, 71);

        } else if (v.getId() == R.id.bt_open_heat_over) {
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            // No driver command is sent for this switch; the value is written to TcnShareUseData
            // and the labels are redrawn from it.
            TcnShareUseData.getInstance().setOverHeatSwitch(true);
            formatBtn();

        } else if (v.getId() == R.id.bt_close_heat_over) {
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action), 2);
            TcnShareUseData.getInstance().setOverHeatSwitch(false);
            formatBtn();

        } else if (v.getId() == R.id.iv_help) {
            showTip();

        }
    }

    private CommonDialog commonDialog;

    /**
     * Builds the help dialog once and reuses it. It is shown with a null listener, so confirming
     * does nothing beyond closing it.
     */
    private void showTip() {
        if (null == commonDialog) {
            commonDialog = new CommonDialog(getActivity());
        }
        commonDialog.show(getString(R.string.shhf_over_heat_tip), null);

    }


    /**
     * Hold the last state set here or reported by the board for parameters 70 and 71.
     */
    private boolean open1;
    private boolean open2;
    private Button bt_open1;
    private Button bt_open2;
    private Button bt_open_heat_over;
    private Button bt_close1;
    private Button bt_close2;
    private Button bt_close_heat_over;
    private TextView tv_open1;
    private TextView tv_open2;
    private TextView tv_heat_over;

    private ImageView iv_help;

}
