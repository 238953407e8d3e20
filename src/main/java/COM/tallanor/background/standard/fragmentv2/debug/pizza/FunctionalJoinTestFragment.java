/*
 * Joint-debug page whose nine row widgets all send their two button clicks to this fragment, which
 * picks a PizzaDebugViewModel command by the clicked widget's view id. Button 1 runs a row's open
 * or test action, and button 2 runs its close, return-to-origin, rest or fault-clear action.
 * Editable values are read at click time and passed along. Commands go straight to the view model,
 * and this page shows no loading indicator and handles no result.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedEditTwoButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTextTwoButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class FunctionalJoinTestFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    private CombinedTwoButton sideDoorCtb, ovenDoorCtb, pickUpDoorCtb;
    /**
     * Editable rows, but the click handlers read only the arm 1 row's value, for both the arm 1
     * test and the overall test.
     */
    private CombinedEditTwoButton jointDebugArm1Cetb, jointDebugArm2Cetb, jointDebugAllCetb;
    /**
     * Status rows: button 1 on them does nothing, and button 2 clears faults.
     */
    private CombinedTextTwoButton jointDebugArm1Cttb,jointDebugArm2Cttb,jointDebugAllCttb;

    /**
     * Obtained with the activity as owner, so the same instance is shared with other fragments of
     * that activity that request PizzaDebugViewModel.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_joint_debug);
        initView();
    }

    private void initView() {
        sideDoorCtb=findViewById(R.id.side_door_ctb);
        ovenDoorCtb=findViewById(R.id.oven_door_ctb);
        pickUpDoorCtb=findViewById(R.id.pick_up_door_ctb);
        jointDebugArm1Cetb=findViewById(R.id.joint_debug_arm1_cetb);
        jointDebugArm1Cttb=findViewById(R.id.joint_debug_arm1_cttb);
        jointDebugArm2Cetb=findViewById(R.id.joint_debug_arm2_cetb);
        jointDebugArm2Cttb=findViewById(R.id.joint_debug_arm2_cttb);
        jointDebugAllCetb=findViewById(R.id.joint_debug_all_cetb);
        jointDebugAllCttb=findViewById(R.id.joint_debug_all_cttb);

        // All nine rows share this one listener, and the handlers tell them apart only by the view
        // id, so each widget must pass a view carrying its own id.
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
    protected int setMenuID() {
        return 14052;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once per fragment instance. The click handlers use it without a null check, so it
        // must be set before any row can be clicked.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

    @Override
    public void onButton1Click(View view) {
        // An id that matches no row falls through every branch, and nothing is sent.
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
        } else if (i == R.id.joint_debug_arm2_cetb) {
            //执行 机械手2
            mPizzaDebugViewModel.jointTestingMechanicalArm2();
        } else if (i == R.id.joint_debug_arm2_cttb) {
        } else if (i == R.id.joint_debug_all_cetb) {
            //执行 综合测试
            mPizzaDebugViewModel.jointTestOverallProcess(jointDebugArm1Cetb.getValue());
        } else if (i == R.id.joint_debug_all_cttb) {
        }
    }

    @Override
    public void onButton2Click(View view) {
        // All three status rows make the same clearFault call with no arm argument, so the arm 1
        // and arm 2 rows do not narrow what is cleared.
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
    }
}
