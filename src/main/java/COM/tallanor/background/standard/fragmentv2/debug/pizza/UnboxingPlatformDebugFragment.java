/*
 * Drives the box-opening platform motors one step at a time for testing. Each motor row is a
 * two-button widget. Its first button runs one motion (lift to terminal, clamp, cover up, one full
 * test) and its second reverses it (lift origin, clamp release, cover origin, platform origin).
 * Every motion goes through the activity-scoped PizzaDebugViewModel and then shows a loading
 * dialog, which stays until OptCompleteLiveData, observed from onCreate, reports a positive value.
 * A separate button sends the platform back to origin, and the test-result row clears the fault.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

/**
 * 开箱平台调试
 */
public class UnboxingPlatformDebugFragment extends V2BaseLazyFragment implements View.OnClickListener , OnButtonClickListener {

    private PizzaDebugViewModel mPizzaDebugViewModel;
    private  CombinedTwoButton opClawMotorForBoxOpeningCtb;
    private  CombinedTwoButton clampMotorForBoxOpeningCtb;
    private  CombinedTwoButton topCoverMotorForBoxOpeningCtb;
    private  CombinedTextButton testResultCtb;
    private  CombinedTwoButton starTestBtn;
    private  Button updateStockBtn2;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_unboxing_platform_debug);
        updateStockBtn2 = (Button) findViewById(R.id.update_stock_btn_2);
        opClawMotorForBoxOpeningCtb = (CombinedTwoButton) findViewById(R.id.op_claw_motor_for_box_opening_ctb);
        clampMotorForBoxOpeningCtb = (CombinedTwoButton) findViewById(R.id.clamp_motor_for_box_opening_ctb);
        topCoverMotorForBoxOpeningCtb = (CombinedTwoButton) findViewById(R.id.top_cover_motor_for_box_opening_ctb);
        testResultCtb = (CombinedTextButton) findViewById(R.id.test_result_ctb);
        starTestBtn = (CombinedTwoButton) findViewById(R.id.test_start_test);

        // One fragment listens for both widget kinds: CombinedTwoButton rows report through
        // onButton1Click and onButton2Click, and the plain Button reports through onClick.
        opClawMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        clampMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        topCoverMotorForBoxOpeningCtb.setOnButtonClickListener(this);
        starTestBtn.setOnButtonClickListener(this);
        testResultCtb.setOnButtonClickListener(this);
        updateStockBtn2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clears the fault without showing the loading dialog.
        if (testResultCtb == v) {
            mPizzaDebugViewModel.clearFault();

        } else if (updateStockBtn2 == v) {// 回原点
            mPizzaDebugViewModel.openBoxOrigin();
           // Going back to origin is a motion, so it waits on the same loading dialog as the motor
           // buttons.
           showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        }
    }

    @Override
    public void onButton1Click(View v) {
        // Checked first, so that clearing the fault returns before the loading dialog is shown.
        if (v == testResultCtb) {
            mPizzaDebugViewModel.clearFault();
            return;
        }
        if (v == opClawMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxLiftTerminal();
        }else  if (v == clampMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxClamp();
        }else  if (v == topCoverMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxCoverUp();
        }else  if (v == starTestBtn ){
            mPizzaDebugViewModel.openBoxOneTest();
        }
        // Shown after a motion request and closed by the OptCompleteLiveData observer.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_platform_opening_test);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched only while the field is still unset.
        if (mPizzaDebugViewModel == null){
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a positive value closes the dialog; 0 or a negative value leaves it
                // showing.
                if (integer > 0){
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onButton2Click(View v) {
        if (v == opClawMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxLiftOrigin();
        }else  if (v == clampMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxClampRelease();
        }else  if (v == topCoverMotorForBoxOpeningCtb ){
            mPizzaDebugViewModel.openBoxCoverOrigin();
        }else  if (v == starTestBtn ){
            mPizzaDebugViewModel.openBoxOrigin();
        }
        // Reverse motions wait on the same loading dialog as the forward ones.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onDestroy() {
        // Removes the completion observer registered in onCreate.
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();

    }

    @Override
    protected int setMenuID() {
        return 1303;
    }

}
