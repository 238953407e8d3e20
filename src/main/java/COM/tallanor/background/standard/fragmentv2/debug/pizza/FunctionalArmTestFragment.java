/*
 * Offers four two-button motor controls, where each button calls one PizzaDebugViewModel action.
 * Three of the pairs call the same actions as the platform controls in
 * ElectricityPlatformFragment. While resumed, it listens to TcnBoardIF and drives a loading
 * indicator from event 382: m_lParam1 0 shows it and 1 hides it.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;

public class FunctionalArmTestFragment extends V2BaseLazyFragment implements OnButtonClickListener {
    private CombinedTwoButton robotArm1TelescopingMotorCtb;
    private CombinedTwoButton robotRotatingMotorCtb;
    private CombinedTwoButton robotClampingMotorCtb;
    private CombinedTwoButton robotArm2ForkMotorCtb;

    private PizzaDebugViewModel mPizzaDebugViewModel;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_functional_arm_test);
        initView();
    }

    private void initView() {
        robotArm1TelescopingMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.robot_arm1_telescoping_motor_ctb);
        robotRotatingMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.robot_rotating_motor_ctb);
        robotClampingMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.robot_clamping_motor_ctb);
        robotArm2ForkMotorCtb = (CombinedTwoButton) findViewById(com.tallanor.background.R.id.robot_arm2_fork_motor_ctb);


        // All four controls report to this fragment, and the click handlers compare view identity
        // to choose the action.
        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotRotatingMotorCtb.setOnButtonClickListener(this);
        robotClampingMotorCtb.setOnButtonClickListener(this);
        robotArm2ForkMotorCtb.setOnButtonClickListener(this);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.background.R.string.bstand_mechanical_arm_test);
    }

    @Override
    protected int setMenuID() {
        // The same number FunctionalAllFragment uses for its first child entry.
        return 14051;
    }

    /**
     * Handles the first button of each pair; views other than the four are ignored. The first
     * three pairs call the same view-model actions as the trolley, rotate and gripper controls on
     * the electricity platform screen.
     */
    @Override
    public void onButton1Click(View v) {
        if (v == robotArm1TelescopingMotorCtb) {
            // 电推台车后平台
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v == robotRotatingMotorCtb) {
            // 电推旋转90度
            mPizzaDebugViewModel.carPlatformRotate90();
        } else if (v == robotClampingMotorCtb) {
            // 电推托起
            mPizzaDebugViewModel.carLiftUp();
        } else if (v == robotArm2ForkMotorCtb) {
            // 叉子电机推出
            mPizzaDebugViewModel.forkMotorPush();
        }
    }

    @Override
    public void onButton2Click(View v) {
        if (v == robotArm1TelescopingMotorCtb) {
            // 电推台车前平台
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v == robotRotatingMotorCtb) {
            // 电推旋转180度
            mPizzaDebugViewModel.carPlatformRotate180();
        } else if (v == robotClampingMotorCtb) {
            // 电推放下
            mPizzaDebugViewModel.carLiftDown();
        } else if (v == robotArm2ForkMotorCtb) {
            // 叉子电机回原点
            mPizzaDebugViewModel.forkMotorOrigin();
        }
    }

    /**
     * Only event 382 is handled. Parameter replies such as event 389 are ignored because this
     * screen has no editable fields.
     */
    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendeventinfo) {
            if (null == vendeventinfo) {
                return;
            }
            if (vendeventinfo.m_iEventID == 382) {
                if (vendeventinfo.m_lParam1 == 0) {// 机器接收操作指令
                    showLoading(getString(R.string.background_lift_action));
                } else if (1 == vendeventinfo.m_lParam1) {// 机器操作指令动作完成
                    hideLoading();
                }
            }
        }
    };

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with unregisterListener in onPauseLazy, so the loading indicator is only driven
        // while this fragment is resumed.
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
        // Scoped to the host activity, so the view-model instance is shared with the other
        // fragments that obtain it through requireActivity(). It is assigned only here, so button
        // clicks rely on onCreate having run first.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(this.requireActivity()).get(PizzaDebugViewModel.class);
        }
    }

}
