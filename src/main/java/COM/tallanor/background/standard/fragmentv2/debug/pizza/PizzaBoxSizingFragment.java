/*
 * A box-size calibration page that forwards button presses to the activity-wide
 * PizzaDebugViewModel and shows what that view model publishes. onCreate obtains the view model
 * and registers its observers, and only later does onCreateViewLazy bind the views and request the
 * current parameters, so the view model must exist before the lazy view creation runs. Widths from
 * boxWidth fill the size field. A loading dialog is shown after each two-button action and is
 * hidden when OptCompleteLiveData reports a positive value.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

/**
 * 盒型校正
 */
public class PizzaBoxSizingFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * These views stay null until initView runs, which is why the observers below check them
     * before use.
     */
    private CombinedEditButton pizzaBoxSizeCeb;
    private CombinedTwoButton pizzaBoxSizeCtb;
    private CombinedTextButton testResultCtb;
    private PizzaDebugViewModel mPizzaDebugViewModel;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_pizza_box_sizing);
        // The views are bound before the parameter query so that the width it returns has a field
        // to land in.
        initView();

        // query the current box size parameter
        mPizzaDebugViewModel.reqQueryParameters(97);
    }

    /**
     * 初始化
     */
    private void initView() {
        pizzaBoxSizeCeb = (CombinedEditButton) findViewById(R.id.pizza_box_size_ceb);
        pizzaBoxSizeCtb = (CombinedTwoButton) findViewById(R.id.pizza_box_size_ctb);
        testResultCtb = (CombinedTextButton) findViewById(R.id.test_result_ctb);
        pizzaBoxSizeCeb.setOnButtonClickListener(this);
        testResultCtb.setOnButtonClickListener(this);
        pizzaBoxSizeCtb.setOnButtonClickListener(this);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_pizza_box_size_calibration);
    }


    @Override
    protected int setMenuID() {
        return 1403;
    }

    /**
     * The edit button sends the value typed into the field, and the result button clears the
     * fault; any other view is ignored here.
     */
    @Override
    public void onClick(View view) {
        if (view == pizzaBoxSizeCeb) {
            mPizzaDebugViewModel.setBoxSize(pizzaBoxSizeCeb.getValue());
        } else if (view == testResultCtb) {
            mPizzaDebugViewModel.clearFault();
        }
    }

    /**
     * The edit and text buttons share this listener, so their presses are passed on to onClick and
     * return before the loading dialog appears.
     */
    @Override
    public void onButton1Click(View view) {
        if (view == pizzaBoxSizeCtb) {
            mPizzaDebugViewModel.openBoxOneTest();
        } else {
            onClick(view);
            return;
        }
        // The dialog stays up until the OptCompleteLiveData observer hides it.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View view) {
        if (view == pizzaBoxSizeCtb) {
            mPizzaDebugViewModel.openBoxOrigin();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mPizzaDebugViewModel == null) {
            // Because the provider is scoped to the activity, this instance is shared with other
            // fragments of the same activity, such as ProductLaneAllFragment.
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }

        // The observer is tied to the fragment's lifecycle rather than to its views, so a value
        // can arrive before onCreateViewLazy has bound pizzaBoxSizeCeb.
        mPizzaDebugViewModel.boxWidth.observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                if (pizzaBoxSizeCeb != null) {
                    // The success toast appears only when setHint returns true; the text is then
                    // set to the same value.
                    if (pizzaBoxSizeCeb.setHint((aFloat.toString()))) {
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.setting_successful);
                    }
                }
                if (pizzaBoxSizeCeb != null) {
                    pizzaBoxSizeCeb.setText(aFloat.toString());
                }
            }
        });

        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value of zero or below leaves the loading dialog open.
                if (integer > 0) {
                    hideLoading();
                }
            }
        });
    }
}
