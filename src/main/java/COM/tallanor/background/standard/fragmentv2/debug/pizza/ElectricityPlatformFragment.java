/*
 * Shows nine editable motor parameters and four two-button controls for a platform, reading
 * current parameter values from the board and writing back the ones the user changed. On view
 * creation it asks the activity-scoped PizzaDebugViewModel to query commands 39–47. The board
 * answers through a TcnBoardIF listener with event 389, whose m_lParam1 selects a slot 0–8 and
 * whose payload fills one or several fields' hints in order. Button presses call view-model
 * actions, and event 382 shows or hides a loading indicator. The listener is attached only between
 * onResumeLazy and onPauseLazy.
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

public class ElectricityPlatformFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    private CombinedEditView platformExtendMotorMaxCurrentCev;
    private CombinedEditView platformExtendMotorMinCurrentCev;
    private CombinedEditView platformExtendMotorMaxDrivingForceCev;
    private CombinedTwoButton trolleyPlatformCtb;
    private CombinedEditView platformRotateMotorMaxCurrentCev;
    private CombinedEditView platformRotateMotorMinCurrentCev;
    private CombinedEditView platformRotationMotorMaxDrivingForceCev;
    private CombinedTwoButton rotate90DegreesCtb;
    private CombinedEditView platformTrolleyClampMotorMaxCurrentCev;
    private CombinedEditView platformTrolleyClampMotorMinCurrentCev;
    private CombinedEditView platformTrolleyClampMotorMaxDrivingForceCev;
    private CombinedTwoButton trolleyGripperCtb;
    private CombinedTwoButton restoreDefaultParametersCtb;

    private PizzaDebugViewModel mPizzaDebugViewModel;

    /**
     * Command numbers queried on start. saveData and the event listener repeat the same numbers
     * literally, so slot n in setValue corresponds to command 39 + n. A change here must be
     * mirrored in both places.
     */
    private int[] commands = {39, 40, 41, 42, 43, 44, 45, 46, 47};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_electricity_platform);
        initView();
        // The answer arrives later as event 389 in m_vendListener, not as a return value. This
        // relies on onCreate having already assigned mPizzaDebugViewModel.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    private void initView() {
        platformExtendMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_extend_motor_max_current_cev);
        platformExtendMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_extend_motor_min_current_cev);
        platformExtendMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_extend_motor_max_driving_force_cev);

        trolleyPlatformCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.trolley_platform_ctb);

        platformRotateMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_rotate_motor_max_current_cev);
        platformRotateMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_rotate_motor_min_current_cev);
        platformRotationMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_rotation_motor_max_driving_force_cev);

        rotate90DegreesCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.rotate_90_degrees_ctb);

        platformTrolleyClampMotorMaxCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_trolley_clamp_motor_max_current_cev);
        platformTrolleyClampMotorMinCurrentCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_trolley_clamp_motor_min_current_cev);
        platformTrolleyClampMotorMaxDrivingForceCev = (CombinedEditView) findViewById(com.tallanor.background.R.id.platform_trolley_clamp_motor_max_driving_force_cev);

        trolleyGripperCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.trolley_gripper_ctb);

        restoreDefaultParametersCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.restore_default_parameters_ctb);

        // All four controls share this fragment as their listener, so onButton1Click and
        // onButton2Click tell them apart by comparing the clicked view's identity with these
        // fields.
        trolleyPlatformCtb.setOnButtonClickListener(this);
        rotate90DegreesCtb.setOnButtonClickListener(this);
        trolleyGripperCtb.setOnButtonClickListener(this);
        restoreDefaultParametersCtb.setOnButtonClickListener(this);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_platform_motor);
    }

    @Override
    protected int setMenuID() {
        // Menu identifier reported to the base fragment.
        return 1302;
    }

    @Override
    public void onButton1Click(View v) {
        // Handles the first button of each pair; the second button is handled in onButton2Click. A
        // view that is none of the four is ignored.
        if (v == trolleyPlatformCtb) {
            // 电推台车后平台
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v == rotate90DegreesCtb) {
            // 电推旋转90度
            mPizzaDebugViewModel.carPlatformRotate90();
        } else if (v == trolleyGripperCtb) {
            // 电推托起
            mPizzaDebugViewModel.carLiftUp();
        } else if (v == restoreDefaultParametersCtb) {
            // 电推爪置位
            mPizzaDebugViewModel.carElectricityRest();
        }
    }

    @Override
    public void onButton2Click(View v) {
        if (v == trolleyPlatformCtb) {
            // 电推台车前平台
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v == rotate90DegreesCtb) {
            // 电推旋转180度
            mPizzaDebugViewModel.carPlatformRotate180();
        } else if (v == trolleyGripperCtb) {
            // 电推放下
            mPizzaDebugViewModel.carLiftDown();
        } else if (v == restoreDefaultParametersCtb) {
            // 保存参数
            saveData();
        }
    }

    /**
     * Builds one SingleInstruction per field whose hasChange() is true, pairing the field's
     * getValue() string with its command number. For example, editing only the rotation
     * minimum-current field sends the single instruction (43, text). If nothing changed, the list
     * is empty but is still passed to reqSetParameters.
     */
    private void saveData() {
        List<SingleInstruction> list = new ArrayList<>();
        if (platformExtendMotorMaxCurrentCev.hasChange()) {
            String value = platformExtendMotorMaxCurrentCev.getValue();
            list.add(new SingleInstruction(39, value));
        }

        if (platformExtendMotorMinCurrentCev.hasChange()) {
            String value = platformExtendMotorMinCurrentCev.getValue();
            list.add(new SingleInstruction(40, value));
        }

        if (platformExtendMotorMaxDrivingForceCev.hasChange()) {
            String value = platformExtendMotorMaxDrivingForceCev.getValue();
            list.add(new SingleInstruction(41, value));
        }
        if (platformRotateMotorMaxCurrentCev.hasChange()) {
            String value = platformRotateMotorMaxCurrentCev.getValue();
            list.add(new SingleInstruction(42, value));
        }
        if (platformRotateMotorMinCurrentCev.hasChange()) {
            String value = platformRotateMotorMinCurrentCev.getValue();
            list.add(new SingleInstruction(43, value));
        }
        if (platformRotationMotorMaxDrivingForceCev.hasChange()) {
            String value = platformRotationMotorMaxDrivingForceCev.getValue();
            list.add(new SingleInstruction(44, value));
        }
        if (platformTrolleyClampMotorMaxCurrentCev.hasChange()) {
            String value = platformTrolleyClampMotorMaxCurrentCev.getValue();
            list.add(new SingleInstruction(45, value));
        }
        if (platformTrolleyClampMotorMinCurrentCev.hasChange()) {
            String value = platformTrolleyClampMotorMinCurrentCev.getValue();
            list.add(new SingleInstruction(46, value));
        }
        if (platformTrolleyClampMotorMaxDrivingForceCev.hasChange()) {
            String value = platformTrolleyClampMotorMaxDrivingForceCev.getValue();
            list.add(new SingleInstruction(47, value));
        }

        mPizzaDebugViewModel.reqSetParameters(list);
    }

    /**
     * Writes a board reply into the fields, starting at slot sedimentationValue. An empty
     * m_lParam4 means a single value carried in m_lParam2. Otherwise getDataList extracts a list,
     * and element i goes to slot sedimentationValue + i. For example, a reply to command 42 with
     * three values fills slots 3, 4 and 5. At most one success toast is shown per reply.
     */
    private void buildAllData(VendEventInfo vendEventInfo, int sedimentationValue) {

        if (TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
            // 单个数据
            boolean setValue = setValue(sedimentationValue, vendEventInfo.m_lParam2);
            if (setValue) {
                ToastUtils.show(R.string.set_successfully);
            }
            return;
        }

        // A null or empty list falls back to the single-value path, the same as an empty
        // m_lParam4.
        ArrayList<Integer> list = mPizzaDebugViewModel.getDataList(vendEventInfo);
        if (list == null || list.isEmpty()) {
            // 单个数据
            boolean setValue = setValue(sedimentationValue, vendEventInfo.m_lParam2);
            if (setValue) {
                ToastUtils.show(R.string.set_successfully);
            }
            return;
        }

        boolean result = false;

        for (int index = 0; index < list.size(); index++) {
            int value = list.get(index);
            boolean setValue = setValue(sedimentationValue + index, value);
            // Once any setValue returns true, result stays true, and later failures do not clear
            // it. Failures include slots past 8, which setValue rejects. Every element is still
            // attempted, and the toast appears if at least one field accepted its value.
            if (!result && !setValue) continue;
            result = true;
        }
        if (result) {
            ToastUtils.show(R.string.set_successfully);
        }
    }

    /**
     * Maps slot 0–8 to its edit field, shows the value as that field's hint and returns setHint's
     * result. Returns false when the field is not yet bound by initView, such as for an event
     * arriving before the view is built, and for any slot outside 0–8.
     */
    private boolean setValue(int index, int value) {
        switch (index) {
            case 0:// 电推机延伸电机最大电流
                if (platformExtendMotorMaxCurrentCev == null) {
                    return false;
                }
                return platformExtendMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 1:// 电推机延伸电机最小电流
                if (platformExtendMotorMinCurrentCev == null) {
                    return false;
                }
                return platformExtendMotorMinCurrentCev.setHint(String.valueOf(value));
            case 2:// 电推机延伸电机最大驱动力
                if (platformExtendMotorMaxDrivingForceCev == null) {
                    return false;
                }
                return platformExtendMotorMaxDrivingForceCev.setHint(String.valueOf(value));
            case 3:// 旋转电机最大电流
                if (platformRotateMotorMaxCurrentCev == null) {
                    return false;
                }
                return platformRotateMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 4:// 旋转电机最小电流
                if (platformRotateMotorMinCurrentCev == null) {
                    return false;
                }
                return platformRotateMotorMinCurrentCev.setHint(String.valueOf(value));
            case 5:// 旋转电机最大驱动力
                if (platformRotationMotorMaxDrivingForceCev == null) {
                    return false;
                }
                return platformRotationMotorMaxDrivingForceCev.setHint(String.valueOf(value));
            case 6:// 台车电机夹紧电机最大电流
                if (platformTrolleyClampMotorMaxCurrentCev == null) {
                    return false;
                }
                return platformTrolleyClampMotorMaxCurrentCev.setHint(String.valueOf(value));
            case 7:// 台车电机夹紧电机最小电流
                if (platformTrolleyClampMotorMinCurrentCev == null) {
                    return false;
                }
                return platformTrolleyClampMotorMinCurrentCev.setHint(String.valueOf(value));
            case 8:// 台车电机夹紧电机最大驱动力
                if (platformTrolleyClampMotorMaxDrivingForceCev == null) {
                    return false;
                }
                return platformTrolleyClampMotorMaxDrivingForceCev.setHint(String.valueOf(value));
        }
        return false;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with unregisterListener in onPauseLazy, which removes the same listener instance.
        // Board events reach this fragment only while it is resumed; replies arriving while it is
        // paused are not applied.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * For event 389, m_lParam1 is the command number and becomes slot m_lParam1 − 39; numbers
     * outside 39–47 are ignored. For event 382, m_lParam1 values 0 and 1 show and hide the loading
     * indicator. All other events and values are ignored.
     */
    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendeventinfo) {
            if (null == vendeventinfo) {
                return;
            }
            if (vendeventinfo.m_iEventID == 389) {
                if (39 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 0);
                } else if (40 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 1);
                } else if (41 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 2);
                } else if (42 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 3);
                } else if (43 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 4);
                } else if (44 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 5);
                } else if (45 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 6);
                } else if (46 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 7);
                } else if (47 == vendeventinfo.m_lParam1) {
                    buildAllData(vendeventinfo, 8);
                }
            } else if (vendeventinfo.m_iEventID == 382) {
                if (vendeventinfo.m_lParam1 == 0) {// 机器接收操作指令
                    showLoading(getString(R.string.background_lift_action));
                } else if (1 == vendeventinfo.m_lParam1) {// 机器操作指令动作完成
                    hideLoading();
                }
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the host activity, so it is the same PizzaDebugViewModel
        // instance the other fragments here obtain through requireActivity(). It is assigned only
        // here, so the start-up query and every button handler rely on onCreate having run first.
        // The null check keeps an instance that already exists.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(this.requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

}
