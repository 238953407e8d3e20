/*
 * Debug page for the box-opening unit that sends commands to the activity-scoped
 * PizzaDebugViewModel. Each two-button row sends one command on its first button and a paired
 * command on its second. Most clicks then show a loading indicator. That indicator stays until the
 * shared OptCompleteLiveData reports a positive status. Status 34 also copies the view model's
 * device error text into the result row, and tapping that row clears the fault. The view model is
 * obtained in onCreate, and its observer is removed in onDestroy.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class LocationOpenBoxFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * Bound in initView and compared by reference in the click handlers, so each field must hold
     * the exact view instance that raises the click.
     */
    private CombinedTwoButton opClawMotorForBoxOpeningCtb,
            clampMotorForBoxOpeningCtb,
            topCoverMotorForBoxOpeningCtb,
            pizzaBoxSizeCalibrationCtb;
    private CombinedTextButton testResultCtb;
    private CombinedTwoButton starTestBtn;

    private PizzaDebugViewModel mPizzaDebugViewModel;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_open_box);
        initView();
    }

    private void initView() {

        opClawMotorForBoxOpeningCtb = findViewById(R.id.op_claw_motor_for_box_opening_ctb);
        clampMotorForBoxOpeningCtb = findViewById(R.id.clamp_motor_for_box_opening_ctb);
        topCoverMotorForBoxOpeningCtb = findViewById(R.id.top_cover_motor_for_box_opening_ctb);
        pizzaBoxSizeCalibrationCtb = findViewById(R.id.pizza_box_size_calibration_ctb);
        testResultCtb = findViewById(R.id.test_result_ctb);
        starTestBtn = findViewById(R.id.test_start_test);
        opClawMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        clampMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        topCoverMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        pizzaBoxSizeCalibrationCtb.setOnButtonClickListener(this);
        starTestBtn.setOnButtonClickListener(this);
        // Only the result row uses the plain click listener, so onClick sees only this view.
        testResultCtb.setOnClickListener(this);

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_open_box_platform);
    }


    @Override
    protected int setMenuID() {
        return 14042;
    }

    @Override
    public void onClick(View v) {
        if (testResultCtb == v) {
            // Clearing is not followed by showLoading, so no completion status is waited on here.
            mPizzaDebugViewModel.clearFault();
        }

    }

    @Override
    public void onButton1Click(View v) {
        // Branches match by identity. The loading indicator is shown after the chain in every case
        // and stays until a positive status code arrives.
        if (v==opClawMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxLiftTerminal();
        } else if (v == clampMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxClamp();
        } else if (v == topCoverMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxCoverUp();
        }else if(v==starTestBtn){
            mPizzaDebugViewModel.openBoxOneTest();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        // Size calibration returns before showLoading, so this command shows no loading indicator.
        if (v == pizzaBoxSizeCalibrationCtb){
            mPizzaDebugViewModel.openBoxSizeCalibration();
            return;
        }

        if (v == opClawMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxLiftOrigin();
        } else if (v == clampMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxClampRelease();
        } else if (v == topCoverMotorForBoxOpeningCtb) {
            mPizzaDebugViewModel.openBoxCoverOrigin();
        }else if(v==starTestBtn){
            mPizzaDebugViewModel.openBoxOrigin();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so sibling debug pages share this view model and
        // its LiveData rather than each getting its own.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity())
                    .get(PizzaDebugViewModel.class);
        }
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer statusCode) {
                // Any positive code ends the wait. Zero or negative codes leave the indicator
                // showing.
                if (statusCode > 0) {
                    hideLoading();
                }
                // Only status 34 with a non-empty message updates the result row. The text is read
                // from the shared view model field at the moment the status arrives.
                if(statusCode==34&&!TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)){
                    testResultCtb.setText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view model outlives this fragment, so observers registered with this fragment as
        // owner are removed before the fragment goes away.
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();
    }
}
