/*
 * Debug page mapping buttons to PizzaDebugViewModel commands. A plain button and an
 * edit-with-button row go through onClick, while three two-button rows go through onButton1Click
 * and onButton2Click. After each handler runs its branch, it shows a loading indicator, which is
 * hidden once the shared OptCompleteLiveData emits a positive status. The view model comes from
 * the activity scope in onCreate, and its observers are removed in onDestroy.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class MechanicalArm1DebugFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {
    private final String TAG = StatusInquiryFragment.class.getSimpleName();
    private Button updateStockBtn2;

    private CombinedTwoButton robotArm1TelescopingMotorCtb, robotArm1RotatingMotorCtb, robotArm1ClampingMotorCtb;
    private CombinedEditButton bcommSlotnoCeb;

    private PizzaDebugViewModel mPizzaDebugViewModel;// ViewModel

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_mechanical_arm1_debug);

        // Views are looked up only when the lazy base calls onCreateViewLazy, after onCreate has
        // already obtained the view model.
        updateStockBtn2 = findViewById(R.id.update_stock_btn_2);
        robotArm1TelescopingMotorCtb = findViewById(R.id.robot_arm1_telescoping_motor_ctb);
        robotArm1RotatingMotorCtb = findViewById(R.id.robot_arm1_rotating_motor_ctb);
        robotArm1ClampingMotorCtb = findViewById(R.id.robot_arm1_clamping_motor_ctb);
        bcommSlotnoCeb = findViewById(R.id.bcomm_slotno_ceb);

        updateStockBtn2.setOnClickListener(this);
        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotArm1RotatingMotorCtb.setOnButtonClickListener(this);
        robotArm1ClampingMotorCtb.setOnButtonClickListener(this);
        bcommSlotnoCeb.setOnButtonClickListener(this);
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_robot_arm1_debugging);
    }


    @Override
    protected int setMenuID() {
        return 1302;
    }

    @Override
    public void onClick(View v) {
        // Matches by resource id, not by reference. For the slot row, the value typed into the
        // edit field is passed as the target slot.
        if (v.getId() == R.id.update_stock_btn_2) {
            mPizzaDebugViewModel.jointArm1Origin();
        }else if(v.getId()==R.id.bcomm_slotno_ceb){
            mPizzaDebugViewModel.arm1MoveToSlot(bcommSlotnoCeb.getValue());
        }
        // Runs after the if-chain whatever the id, so an unmatched view still shows the indicator.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton1Click(View v) {
        // First buttons send back, rotate 90 and lift up. The same rows' second buttons in
        // onButton2Click send out, rotate 180 and lift down.
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate90();
        } else if (v.getId() == R.id.robot_arm1_clamping_motor_ctb) {
            mPizzaDebugViewModel.carLiftUp();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate180();
        } else if (v.getId() == R.id.robot_arm1_clamping_motor_ctb) {
            mPizzaDebugViewModel.carLiftDown();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity-scoped provider returns the instance shared with the other pizza debug
        // pages, so status updates from commands sent elsewhere also reach this observer.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity())
                    .get(PizzaDebugViewModel.class);
        }
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer statusCode) {
                // Positive codes end the wait. Zero or negative codes keep the indicator visible.
                if (statusCode > 0) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes this fragment's observers from the shared LiveData before the fragment is
        // destroyed.
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();
    }
}
