/*
 * Debug page for a lifting fork and an oven door. Six position buttons send
 * forkCakeLiftingMotorMove with a fixed index from 0 to 5. Two two-button rows send open/close for
 * the oven door and terminal/origin for the telescoping motor. Every click shows a loading
 * indicator, which the shared OptCompleteLiveData hides on a positive status. The view model is
 * activity-scoped and obtained in onCreate, and observation ends in onDestroy.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class MechanicalArm2DebugFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * Six of these are position buttons that pass an index to the lifting motor command, and one
     * sends the arm origin command.
     */
    private Button updateStockBtn2,
            originPointBtn,
            pizzaPositionBtn,
            postPizzaLiftingPositionBtn,
            pizzaIntoOvenPositionBtn,
            pizzaAfterOvenDescentPositionBtn,
            pizzaEjectPositionBtn;
    private CombinedTwoButton ovenDoorCtb, robotTelescopingMotorCtb;

    private PizzaDebugViewModel mPizzaDebugViewModel;// ViewModel

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_mechanical_arm2_debug);
        // initView needs the content view set first, or every findViewById would return null.
        initView();
    }

    private void initView() {
        updateStockBtn2 = findViewById(R.id.update_stock_btn_2);
        ovenDoorCtb = findViewById(R.id.oven_door_ctb);
        robotTelescopingMotorCtb = findViewById(R.id.robot_telescoping_motor_ctb);
        originPointBtn = findViewById(R.id.origin_point_btn);
        pizzaPositionBtn = findViewById(R.id.pizza_position_btn);
        postPizzaLiftingPositionBtn = findViewById(R.id.post_pizza_lifting_position_btn);
        pizzaIntoOvenPositionBtn = findViewById(R.id.pizza_into_oven_position_btn);
        pizzaAfterOvenDescentPositionBtn = findViewById(R.id.pizza_after_oven_descent_position_btn);
        pizzaEjectPositionBtn = findViewById(R.id.pizza_eject_position_btn);

        updateStockBtn2.setOnClickListener(this);
        ovenDoorCtb.setOnButtonClickListener(this);
        robotTelescopingMotorCtb.setOnButtonClickListener(this);
        originPointBtn.setOnClickListener(this);
        pizzaPositionBtn.setOnClickListener(this);
        postPizzaLiftingPositionBtn.setOnClickListener(this);
        pizzaIntoOvenPositionBtn.setOnClickListener(this);
        pizzaAfterOvenDescentPositionBtn.setOnClickListener(this);
        pizzaEjectPositionBtn.setOnClickListener(this);
    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_robot_arm2_debugging);
    }

    @Override
    protected int setMenuID() {
        return 1304;
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored before getId is read, and no loading indicator is shown in that
        // case.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.update_stock_btn_2) {
            mPizzaDebugViewModel.jointArm2Origin();
        } else if (id == R.id.origin_point_btn) {
            // Index order follows the button order in initView. For example,
            // pizza_into_oven_position_btn sends 3 and pizza_eject_position_btn sends 5.
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(0);
        } else if (id == R.id.pizza_position_btn) {
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(1);
        } else if (id == R.id.post_pizza_lifting_position_btn) {
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(2);
        } else if (id == R.id.pizza_into_oven_position_btn) {
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(3);
        } else if (id == R.id.pizza_after_oven_descent_position_btn) {
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(4);
        } else if (id == R.id.pizza_eject_position_btn) {
            mPizzaDebugViewModel.forkCakeLiftingMotorMove(5);
        }
        // Shown after any click that passes the null check, even if no id matched.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));

    }

    @Override
    public void onButton1Click(View v) {
        // The first button opens the oven door or moves the fork to terminal. The second button,
        // in onButton2Click, closes the door or returns the fork to origin.
        if (v.getId() == R.id.oven_door_ctb) {
            mPizzaDebugViewModel.openOvenDoor();
        } else if (v.getId() == R.id.robot_telescoping_motor_ctb) {
            mPizzaDebugViewModel.forkMotorTerminal();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        if (v.getId() == R.id.oven_door_ctb) {
            mPizzaDebugViewModel.closeOvenDoor();
        } else if (v.getId() == R.id.robot_telescoping_motor_ctb) {
            mPizzaDebugViewModel.forkMotorOrigin();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares one instance with the sibling debug pages through the activity scope.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity())
                    .get(PizzaDebugViewModel.class);
        }
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer statusCode) {
                // Only a positive code hides the indicator, so a non-positive status keeps it on
                // screen.
                if (statusCode > 0) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The activity-scoped LiveData would otherwise keep a reference to this fragment's
        // observer after it is destroyed.
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();
    }
}
