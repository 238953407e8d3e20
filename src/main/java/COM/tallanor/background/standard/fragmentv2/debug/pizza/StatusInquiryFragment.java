/*
 * Shows machine status readings on top of PizzaBaseFragment: the error message, temperatures,
 * defrost time and two on/off device flags. The base class gets the codes to query and to listen
 * for through getQueryCommands and getListenParameters. Readings for those codes are handled in
 * onParametersChange, which formats each code into its row. initView looks up the rows, and
 * initData then fills the machine status, wires its query and clear-fault buttons, and subscribes
 * to device129Parameter for the flag rows.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.Device129Parameter;
import com.tallanor.background.standard.widget.combinedView.CombinedStatusTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;

/**
 * 状态查询
 */
public class StatusInquiryFragment extends PizzaBaseFragment {
    private final String TAG = StatusInquiryFragment.class.getSimpleName();
    private CombinedStatusTwoButton machineStatusCstb;
    private CombinedStatusTwoButton internalMachineTemperatureCstb;
    private CombinedStatusTwoButton upperOvenTemperatureCstb;
    private CombinedStatusTwoButton lowerOvenTemperatureCstb;
    private CombinedStatusTwoButton defrostTimeCstb;
    private CombinedStatusTwoButton backgroundQhkFjsCstb;
    private CombinedStatusTwoButton openBoxPlatformOpticalInspectionCstb;
    /**
     * 129 appears only in the query list. onParametersChange has no case for it, and the two flag
     * rows are filled from the device129Parameter callback.
     */
    protected int[] queryCommands = {129, 27, 128, 135, 136};
    protected int[] listenCommands = { 27, 128, 135, 136};
    @Override
    protected int[] getQueryCommands() {
        return queryCommands;
    }

    @Override
    protected int[] getListenParameters() {
        return listenCommands;
    }

    @Override
    void onParametersChange(int cmd, int value, boolean isNotified) {
        // Each reading is shown with its unit appended: 45 under code 27 becomes "45s", and 180
        // under code 128 becomes "180℃". Codes without a case, such as 129, change nothing.
        switch (cmd) {
            case 27:// 解冻时间
                setTextCheckNull(defrostTimeCstb.getStatusTv(), value + "s");
                break;
            case 128:// 上炉腔温度
                setTextCheckNull(upperOvenTemperatureCstb.getStatusTv(), value + "℃");
                break;
            case 135://下炉腔温度
                setTextCheckNull(lowerOvenTemperatureCstb.getStatusTv(), value + "℃");
                break;
            case 136://机器内部温度
                setTextCheckNull(internalMachineTemperatureCstb.getStatusTv(), value + "℃");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bstand_v2_fragment_status_inquiry;
    }

    @Override
    protected void initView() {
        // These lookups must run before initData, which calls methods on machineStatusCstb and on
        // the flag rows.
        machineStatusCstb = (CombinedStatusTwoButton) findViewById(R.id.machine_status_cstb);
        internalMachineTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.internal_machine_temperature_cstb);
        upperOvenTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.upper_oven_temperature_cstb);
        lowerOvenTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.lower_oven_temperature_cstb);
        defrostTimeCstb = (CombinedStatusTwoButton) findViewById(R.id.defrost_time_cstb);
        backgroundQhkFjsCstb = (CombinedStatusTwoButton) findViewById(R.id.background_qhk_fjs_cstb);
        openBoxPlatformOpticalInspectionCstb = (CombinedStatusTwoButton) findViewById(R.id.open_platform_optical_inspection_cstb);
    }

    @Override
    protected void initData() {
        // Without a stored error code, the status row keeps whatever text the layout gave it.
        if (mPizzaDebugViewModel.hasDeviceErrorCode()){
            machineStatusCstb.setStatusText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
        }
        machineStatusCstb.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButton1Click(View v) {
                // Button 1 requests fresh status through the view model, and button 2 requests
                // that the current fault be cleared.
                mPizzaDebugViewModel.reqQueryStatus();
            }

            @Override
            public void onButton2Click(View v) {
                mPizzaDebugViewModel.clearFault();
            }
        });

        addNewCallback(mPizzaDebugViewModel.device129Parameter, new SingleCallback<Device129Parameter>() {
            @Override
            public void callback(Device129Parameter data) {
                // Each flag maps to the shared on/off strings. A true isPickDoor shows the on text
                // in the pick-door row and false shows the off text; the light-check flag drives
                // the open-box row the same way.
                String isOpenStr = data.isPickDoor() ? getStringRes(com.tallanor.cpt_ui_res.R.string.background_on) : getStringRes(com.tallanor.cpt_ui_res.R.string.background_off);
                backgroundQhkFjsCstb.setStatusText( isOpenStr);

                String isOpenBoxLightCheck = data.isOpenBoxLightCheck() ? getStringRes(com.tallanor.cpt_ui_res.R.string.background_on) : getStringRes(com.tallanor.cpt_ui_res.R.string.background_off);
                openBoxPlatformOpticalInspectionCstb.setStatusText(  isOpenBoxLightCheck);
            }
        });
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1101);
    }

    @Override
    protected LifecycleOwner getLifecycleOwner() {
        // The fragment itself serves as the lifecycle owner.
        return this;
    }

    @Override
    protected int setMenuID() {
        return 1301;
    }
}
