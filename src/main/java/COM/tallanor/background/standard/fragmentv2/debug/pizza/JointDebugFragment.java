/*
 * Joint-debug page that maps each row's two button clicks, by view id, to PizzaDebugViewModel
 * commands and then waits on the view model's OptCompleteLiveData. After dispatch, a click calls
 * showLoading. The observer registered in onCreate ends the wait, and for two specific codes it
 * copies the view model's error string into an arm status row. The view model is taken from the
 * activity, so both the commands and the completion value are shared with other pages of that
 * activity that use PizzaDebugViewModel.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedEditTwoButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTextTwoButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

/**
 * Joint-debug page that shows a loading indicator after every command button press and hides it when the
 * view model reports completion. Arm error messages go into the arm status rows.
 */
public class JointDebugFragment extends V2BaseLazyFragment implements OnButtonClickListener {

    private CombinedTwoButton sideDoorCtb, ovenDoorCtb, pickUpDoorCtb;
    private CombinedEditTwoButton jointDebugArm1Cetb, jointDebugAllCetb;
    /**
     * Status rows, plus the arm 2 command row, whose clicks send no value.
     */
    private CombinedTextTwoButton jointDebugArm1Cttb, jointDebugArm2Cetb, jointDebugArm2Cttb, jointDebugAllCttb;

    /**
     * Assigned in onCreate, which must run before any click or LiveData update reaches this page.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_joint_debug);
        initView();
    }

    private void initView() {
        sideDoorCtb = findViewById(R.id.side_door_ctb);
        ovenDoorCtb = findViewById(R.id.oven_door_ctb);
        pickUpDoorCtb = findViewById(R.id.pick_up_door_ctb);
        jointDebugArm1Cetb = findViewById(R.id.joint_debug_arm1_cetb);
        jointDebugArm1Cttb = findViewById(R.id.joint_debug_arm1_cttb);
        jointDebugArm2Cetb = findViewById(R.id.joint_debug_arm2_cetb);
        jointDebugArm2Cttb = findViewById(R.id.joint_debug_arm2_cttb);
        jointDebugAllCetb = findViewById(R.id.joint_debug_all_cetb);
        jointDebugAllCttb = findViewById(R.id.joint_debug_all_cttb);

        // One listener serves all nine rows, and the handlers pick the command by comparing the
        // clicked view's id with the row ids.
        sideDoorCtb.setOnButtonClickListener(this);
        ovenDoorCtb.setOnButtonClickListener(this);
        pickUpDoorCtb.setOnButtonClickListener(this);
        jointDebugArm1Cetb.setOnButtonClickListener(this);
        jointDebugArm1Cttb.setOnButtonClickListener(this);
        jointDebugArm2Cetb.setOnButtonClickListener(this);
        jointDebugArm2Cttb.setOnButtonClickListener(this);
        jointDebugAllCetb.setOnButtonClickListener(this);
        jointDebugAllCttb.setOnButtonClickListener(this);

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_joint_debugging);
    }

    @Override
    public void onButton1Click(View view) {
        // The arm 1 test and the overall test both pass the value currently in the arm 1 row, not
        // the value in the overall row.
        int i = view.getId();
        if (i == R.id.side_door_ctb) {
            //测试  侧门打开
            mPizzaDebugViewModel.sideDoorOpen();
        } else if (i == R.id.oven_door_ctb) {
            //测试 烤箱门打开
            mPizzaDebugViewModel.openOvenDoor();
        } else if (i == R.id.pick_up_door_ctb) {
            //测试  取餐门打开
            mPizzaDebugViewModel.pickupDoorOpen();
        } else if (i == R.id.joint_debug_arm1_cetb) {
            //执行 机械手1
            mPizzaDebugViewModel.jointTestingMechanicalArm1(jointDebugArm1Cetb.getValue());
        } else if (i == R.id.joint_debug_arm1_cttb) {
            return;
        } else if (i == R.id.joint_debug_arm2_cetb) {
            //执行 机械手2
            mPizzaDebugViewModel.jointTestingMechanicalArm2();
        } else if (i == R.id.joint_debug_arm2_cttb) {
            return;
        } else if (i == R.id.joint_debug_all_cetb) {
            //执行 综合测试
            mPizzaDebugViewModel.jointTestOverallProcess(jointDebugArm1Cetb.getValue());
        } else if (i == R.id.joint_debug_all_cttb) {
            return;
        }
        // Shown for every click except the status-row branches, which send nothing. Only an
        // OptCompleteLiveData value above zero hides it.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View view) {
        // Unlike button 1, every branch here sends a command, including the three clearFault rows,
        // so loading is always shown afterwards. An unmatched id also shows it, with nothing sent.
        int i = view.getId();
        if (i == R.id.side_door_ctb) {
            //执行侧门关闭
            mPizzaDebugViewModel.sideDoorClose();
        } else if (i == R.id.oven_door_ctb) {
            //执行烤箱门关闭
            mPizzaDebugViewModel.closeOvenDoor();
        } else if (i == R.id.pick_up_door_ctb) {
            //执行取餐门关闭
            mPizzaDebugViewModel.pickupDoorClose();
        } else if (i == R.id.joint_debug_arm1_cetb) {
            //执行机械手1 回到起点 arm1
            mPizzaDebugViewModel.jointArm1Origin();
        } else if (i == R.id.joint_debug_arm1_cttb) {
            //清除arm1的 故障
            mPizzaDebugViewModel.clearFault();
        } else if (i == R.id.joint_debug_arm2_cetb) {
            //执行机械手 回起点 arm2
            mPizzaDebugViewModel.jointArm2Origin();
        } else if (i == R.id.joint_debug_arm2_cttb) {
            //清除arm2的 故障
            mPizzaDebugViewModel.clearFault();
        } else if (i == R.id.joint_debug_all_cetb) {
            //执行两个机械手臂收起
            mPizzaDebugViewModel.jointArmAllRest();
        } else if (i == R.id.joint_debug_all_cttb) {
            //清除两个手臂的故障
            mPizzaDebugViewModel.clearFault();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    protected int setMenuID() {
        return 1305;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
        // Observed with the fragment, not its view, as lifecycle owner, so it is registered once
        // per fragment instance, even before the lazy view exists. LiveData hands its current
        // value to an observer when it becomes active, so a positive value already stored is
        // delivered then.
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Zero or negative values leave the indicator up, while any positive value hides
                // it. For example, 12 only hides it, and 35 or 36 also update a status row.
                if (integer > 0) {
                    hideLoading();

                    //机械手1
                    if (integer == 35) {
                        // An empty error string leaves the row's previous text in place. Writing
                        // to the row needs initView to have bound it already.
                        if (!TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                            jointDebugArm1Cttb.setStatusText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                        }
                    }
                    //机械手2
                    if (integer == 36) {
                        if (!TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                            jointDebugArm2Cttb.setStatusText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                        }
                    }
                }
            }
        });
    }
}
