/*
 * Debug screen for the oven door motor: fields for max current, min current and max driving force
 * (parameter codes 57, 58, 59), a row to open and close the door, and a restore/save row. initView
 * queries the three codes through the shared PizzaDebugViewModel. Replies arriving as board event
 * 389 are written into the field hints by buildAllData and setValue, using the code minus 57 as
 * the position. Saving sends only edited fields. Board events are handled only between
 * onResumeLazy and onPauseLazy, and event 382 shows or hides a loading overlay.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.SingleInstruction;
import com.tallanor.background.standard.widget.combinedView.CombinedEditView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于烤炉门电机参数设置
 */
public class ElectricityOvenDoorFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    /**
     * Activity-scoped instance set in onCreate. initView calls it, so it must be set before the
     * view is built.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    private CombinedEditView ovenDoorMotorMaxCurrentCev;//最大电流
    private CombinedEditView ovenDoorMotorMinCurrentCev;//最小电流
    private CombinedEditView ovenDoorMotorMaxDrivingForceCev;//最大驱动力
    /**
     * Button 1 opens the oven door, and button 2 closes it.
     */
    private CombinedTwoButton ovenDoorCtb;

    /**
     * Button 1 restores defaults through the view model, and button 2 runs saveData.
     */
    private CombinedTwoButton restoreDefaultParametersCtb;//恢复默认参数

    // 参数指令：最大电流、最小电流、最大驱动力
    private int[] commands = {57, 58, 59};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_electricity_oven_door);
        initView();
    }

    /**
     * The parameter query is sent at the end of view binding, so the three fields exist before any
     * reply is written into them.
     */
    private void initView() {
        ovenDoorMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.oven_door_motor_max_current_cev);
        ovenDoorMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.oven_door_motor_min_current_cev);
        ovenDoorMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.oven_door_motor_max_driving_force_cev);

        ovenDoorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.oven_door_ctb);
        restoreDefaultParametersCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.restore_default_parameters_ctb);

        ovenDoorCtb.setOnButtonClickListener(this);
        restoreDefaultParametersCtb.setOnButtonClickListener(this);

        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    @Override
    protected int setMenuID() {
        return 1302;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_oven_door_motor);
    }

    @Override
    public void onButton1Click(View v) {
        if (v.getId() == com.tallanor.background.R.id.oven_door_ctb) {//单击打开烤炉门
            mPizzaDebugViewModel.openOvenDoor();
        } else if (v.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {//恢复默认参数
            mPizzaDebugViewModel.ovenDoorElectricityRest();
        }
    }

    @Override
    public void onButton2Click(View v) {
        if (v.getId() == com.tallanor.background.R.id.oven_door_ctb) {//单击关闭烤炉门
            mPizzaDebugViewModel.closeOvenDoor();
        } else if (v.getId() == com.tallanor.background.R.id.restore_default_parameters_ctb) {//保存参数
            saveData();
        }
    }

    /**
     * Collects the edited fields as SingleInstruction items with codes 57–59 and sends them in one
     * reqSetParameters call. If only the min current changed, the list is [(58, text)]. With no
     * edits, an empty list is sent.
     */
    private void saveData() {
        List<SingleInstruction> list = new ArrayList<>();
        if (ovenDoorMotorMaxCurrentCev.hasChange()) {
            String value = ovenDoorMotorMaxCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(57, value);
            list.add(data);
        }
        if (ovenDoorMotorMinCurrentCev.hasChange()) {
            String value = ovenDoorMotorMinCurrentCev.getValue();
            SingleInstruction data = new SingleInstruction(58, value);
            list.add(data);
        }
        if (ovenDoorMotorMaxDrivingForceCev.hasChange()) {
            String value = ovenDoorMotorMaxDrivingForceCev.getValue();
            SingleInstruction data = new SingleInstruction(59, value);
            list.add(data);
        }

        mPizzaDebugViewModel.reqSetParameters(list);
    }

    /**
     * Together with onPauseLazy, this limits board callbacks to the period while the page is
     * resumed.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

    /**
     * Maps reply codes 57, 58, 59 to positions 0, 1, 2. Other codes under event 389 are ignored,
     * and so are other event ids apart from 382.
     */
    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            if (vendEventInfo == null) {
                return;
            }

            if (vendEventInfo.m_iEventID == 389) {//参数查询/设置响应回来的数据
                if (57 == vendEventInfo.m_lParam1) {//最大电流
                    buildAllData(vendEventInfo, 0);
                } else if (58 == vendEventInfo.m_lParam1) {//最小电流
                    buildAllData(vendEventInfo, 1);
                } else if (59 == vendEventInfo.m_lParam1) {//最大驱动力
                    buildAllData(vendEventInfo, 2);
                }
            } else if (vendEventInfo.m_iEventID == 382) {//电机动作状态

                // Only 0 and 1 change the loading overlay; other values leave it as it is.
                if (vendEventInfo.m_lParam1 == 0) {// 动作开始
                    showLoading(getString(R.string.background_lift_action));
                } else if (vendEventInfo.m_lParam1 == 1) { // 动作结束
                    hideLoading();
                }
            }

        }

    };

    /**
     * Uses the single value in m_lParam2 when m_lParam4 is empty, or when getDataList returns null
     * or an empty list. Otherwise item i goes to position startPosition + i. Three items for code
     * 57 fill all three fields, but a fourth item would reach position 3, which setValue rejects.
     * The toast appears once if any write succeeded.
     */
    private void buildAllData(VendEventInfo vendEventInfo, int startPosition) {
        if (TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
            boolean isOk = setValue(startPosition, vendEventInfo.m_lParam2);
            if (isOk) {
                ToastUtils.show(R.string.set_successfully);
            }
        } else {
            ArrayList<Integer> arrayList = mPizzaDebugViewModel.getDataList(vendEventInfo);
            if (arrayList == null || arrayList.isEmpty()) {
                boolean isOk = setValue(startPosition, vendEventInfo.m_lParam2);
                if (isOk) {
                    ToastUtils.show(R.string.set_successfully);
                }
            } else {
                boolean isMark = false;
                for (int i = 0; i < arrayList.size(); i++) {
                    int num = arrayList.get(i);
                    int indexOf = startPosition + i;
                    boolean isOk = setValue(indexOf, num);
                    //只在成功后赋值为true，防止前面赋值为true之后又被覆盖为false
                    if (!isMark) {
                        isMark = isOk;
                    }
                }
                if (isMark) {
                    ToastUtils.show(R.string.set_successfully);
                }
            }
        }
    }

    /**
     * Returns false for a null field or for a position outside 0–2. Otherwise it returns the
     * result of setHint, with the value as text.
     */
    private boolean setValue(int position, int value) {

        switch (position) {
            case 0: //最大电流
                if (ovenDoorMotorMaxCurrentCev == null)
                    return false;
                return ovenDoorMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 1: //最小电流
                if (ovenDoorMotorMinCurrentCev == null)
                    return false;
                return ovenDoorMotorMinCurrentCev.setHint(String.valueOf(value));
            case 2: //最大驱动力
                if (ovenDoorMotorMaxDrivingForceCev == null)
                    return false;
                return ovenDoorMotorMaxDrivingForceCev.setHint(String.valueOf(value));
        }
        return false;
    }
}
