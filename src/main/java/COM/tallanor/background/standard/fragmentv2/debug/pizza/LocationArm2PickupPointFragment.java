/*
 * Debug screen for jogging a second arm to the pickup point and storing its push distance and
 * height, all through an activity-scoped PizzaDebugViewModel. onCreate obtains the view model and
 * subscribes to its coordinate, last-set-value, door-state and operation-complete LiveData.
 * onCreateViewLazy then inflates the layout, binds and wires the views, and queries parameters, so
 * initView depends on the view model already assigned in onCreate. User actions become view model
 * commands, and a mask view blocks onClick until the view model reports the door open.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.KeyPosition;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTitleEditBtnView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

/**
 * Plain views report through onClick, while the combined widgets report through onButton1Click and
 * onButton2Click; some of those are forwarded back into onClick.
 */
public class LocationArm2PickupPointFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for PizzaDebugViewModel
     * gets the same instance and sees the same LiveData values.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    private CombinedTwoButton pickUpDoorCtb;
    private TextView lastLocationPushYTv, lastLocationPushXTv, locationCurrentATv;
    /**
     * Overlay shown while the door state is not true; onClick checks its visibility before
     * handling any view.
     */
    private View crayMask;

    private ImageView clickTypeHelpTv;
    private RadioGroup clickTypeAGroup;
    private RadioButton clickTypeARb1;
    private RadioButton clickTypeARb2;

    private CombinedTitleEditBtnView bstandArm2PickHeightCtebv, arm2PushDistanceCtebv;
    private Button locationStopABtn, locationLeftABtn, locationRightABtn, locationUpABtn, locationDownABtn;

    private RadioGroup speedAGroup;
    private RadioButton speedARb0;
    private RadioButton speedARb1;
    private RadioButton speedARb2;
    private RadioButton speedARb3;

    private CombinedTwoButton pushPizzaOutCargoCtb;

    // 测试结果
    private CombinedTextButton testResultCtb;

    /**
     * Passed as the speed argument to every arm movement call; it stays 1 until a speed option is
     * checked, then takes mPizzaDebugViewModel.speedType at the checked option's index (0 to 3).
     */
    private int speedAType = 1;

    /**
     * Starts true to match the first click-type option; every arm movement call receives it.
     */
    private boolean isContinuousAMode = true;

    // Parameter commands queried when the view is created
    private int[] commands = new int[]{137, 138, 18, 19};

    /**
     * The layout must be set before initView, because initView looks up views in it; the parameter
     * query comes last so responses reach observers whose views are already bound instead of being
     * dropped by their null checks.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_arm2_pickup_point);
        initView();
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }


    /**
     * Binds every widget, registers this fragment as the click and button listener, installs the
     * two radio-group listeners, and sets the mask from the current door value.
     */
    private void initView() {
        pickUpDoorCtb = findViewById(R.id.pick_up_door_ctb);
        lastLocationPushYTv = findViewById(R.id.lastLocationPushYTv);
        lastLocationPushXTv = findViewById(R.id.lastLocationPushXTv);
        crayMask = findViewById(R.id.crayMask);
        clickTypeHelpTv = findViewById(R.id.clickTypeHelpTv);
        clickTypeAGroup = findViewById(R.id.clickTypeAGroup);

        clickTypeARb1 = findViewById(R.id.clickTypeARb1);
        clickTypeARb2 = findViewById(R.id.clickTypeARb2);
        bstandArm2PickHeightCtebv = findViewById(R.id.bstand_arm2_pick_height_ctebv);
        arm2PushDistanceCtebv = findViewById(R.id.arm2_push_distance_ctebv);

        locationStopABtn = findViewById(R.id.location_stop_a_btn);
        locationLeftABtn = findViewById(R.id.location_left_a_btn);
        locationRightABtn = findViewById(R.id.location_right_a_btn);
        locationUpABtn = findViewById(R.id.location_up_a_btn);
        locationDownABtn = findViewById(R.id.location_down_a_btn);

        locationCurrentATv = findViewById(R.id.location_current_a_Tv);
        speedAGroup = findViewById(R.id.speedAGroup);

        speedARb0 = findViewById(R.id.speedARb0);
        speedARb1 = findViewById(R.id.speedARb1);
        speedARb2 = findViewById(R.id.speedARb2);
        speedARb3 = findViewById(R.id.speedARb3);

        pushPizzaOutCargoCtb = findViewById(R.id.push_pizza_out_cargo_ctb);

        // 测试结果
        testResultCtb = findViewById(R.id.test_result_ctb);

        clickTypeHelpTv.setOnClickListener(this);
        locationStopABtn.setOnClickListener(this);
        locationLeftABtn.setOnClickListener(this);
        locationRightABtn.setOnClickListener(this);
        locationUpABtn.setOnClickListener(this);
        locationDownABtn.setOnClickListener(this);

        bstandArm2PickHeightCtebv.setOnButtonClickListener(this);
        arm2PushDistanceCtebv.setOnButtonClickListener(this);
        testResultCtb.setOnButtonClickListener(this);

        crayMask.setOnClickListener(this);
        pushPizzaOutCargoCtb.setOnButtonClickListener(this);
        pickUpDoorCtb.setOnButtonClickListener(this);

        // Maps the checked option to the matching speedType entry and paints the checked button
        // white and the other three in the default text colour; an id matching none of the four
        // leaves speedAType and the colours unchanged.
        speedAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (speedARb0.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[0];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));

                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));

                } else if (speedARb1.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[1];
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));

                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb2.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[2];
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));

                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb3.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[3];
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));

                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                }
            }
        });

        // Choosing the second option stops the arm before leaving continuous mode; choosing the
        // first only sets the flag.
        clickTypeAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (clickTypeARb1.getId() == checkedId) {
                    isContinuousAMode = true;
                } else if (clickTypeARb2.getId() == checkedId) {
                    mPizzaDebugViewModel.stopMove();
                    isContinuousAMode = false;
                }
            }
        });

        // A null or false door value shows the mask, so controls stay blocked until the view model
        // reports the door open.
        crayMask.setVisibility(Boolean.TRUE.equals(mPizzaDebugViewModel.isGoodOutDoorOpen.getValue()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int setMenuID() {
        return 14043;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_arm2_push_out);
    }



    /**
     * The mask itself is registered with this listener, so a tap on the mask also lands here and
     * shows the open-door toast; the gate covers the help icon and the views forwarded from
     * onButton1Click as well.
     */
    @Override
    public void onClick(View v) {
        if (crayMask.getVisibility() == View.VISIBLE) {
            ToastUtils.show(R.string.bstand_please_open_out_door);
            return;
        }
        // Each branch compares object identity with a bound view; a view matching none of them
        // does nothing.
        if (v == clickTypeHelpTv) {
            new HelpDialog(requireContext()).setDesText(getString(R.string.bstand_speed_type_tips)).show();
        } else if (v == locationStopABtn) {
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationLeftABtn) {
            // 向左箭头(往后)
            mPizzaDebugViewModel.arm2Back(speedAType, isContinuousAMode);
        } else if (v == locationRightABtn) {
            // 向右箭头(往前)
            mPizzaDebugViewModel.arm2Forward(speedAType, isContinuousAMode);
        } else if (v == locationUpABtn) {
            mPizzaDebugViewModel.arm2Up(speedAType, isContinuousAMode);
        } else if (v == locationDownABtn) {
            mPizzaDebugViewModel.arm2Down(speedAType, isContinuousAMode);
        } else if (v == arm2PushDistanceCtebv) {
            setOutDistance();
        } else if (v == bstandArm2PickHeightCtebv) {
            setOutHeight();
        } else if (v == testResultCtb) {
             mPizzaDebugViewModel.clearFault();
        }
    }

    /**
     * Null or empty input is ignored; otherwise the raw text goes to the view model unparsed, so
     * any number conversion or validation happens there.
     */
    private void setOutDistance() {
        String valueStr = arm2PushDistanceCtebv.getValue();
        if (TextUtils.isEmpty(valueStr)) {
            return;
        }
        mPizzaDebugViewModel.setOutDistance(valueStr);
    }

    /**
     * Same rule as setOutDistance, applied to the pick height field.
     */
    private void setOutHeight() {
        String valueStr = bstandArm2PickHeightCtebv.getValue();
        if (TextUtils.isEmpty(valueStr)) {
            return;
        }
        mPizzaDebugViewModel.setOutHeight(valueStr);
    }


    /**
     * The two edit views and the result button are forwarded to onClick so they share the door
     * gate and show no loading dialog; any other view sends its command and shows the loading
     * dialog, which the OptCompleteLiveData observer hides once a positive id arrives.
     */
    @Override
    public void onButton1Click(View view) {
        if (view == arm2PushDistanceCtebv || view == bstandArm2PickHeightCtebv || view == testResultCtb) {
            onClick(view);
            return;
        }
        if (view == pushPizzaOutCargoCtb) {
            mPizzaDebugViewModel.completeOutPut();
        } else if (view == pickUpDoorCtb) {
            mPizzaDebugViewModel.pickupDoorOpen();
        }
        // Reached for every view not forwarded above, even one that matched neither branch.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    /**
     * The second buttons return the arm to origin or close the pickup door, then show the same
     * loading dialog as onButton1Click.
     */
    @Override
    public void onButton2Click(View view) {
        if (view == pushPizzaOutCargoCtb) {
            mPizzaDebugViewModel.jointArm2Origin();
        } else if (view == pickUpDoorCtb) {
            mPizzaDebugViewModel.pickupDoorClose();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }


    /**
     * The null guard keeps one view model reference for the life of the fragment; each observer
     * uses the fragment as its lifecycle owner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }
        // The y coordinate falls back to 0 until yArm2LiveData has a value. For example, x = 120
        // with y unset shows the coordinate pair with 120 and 0 and sets the distance hint to
        // "120" and the height hint to "0".
        mPizzaDebugViewModel.xArm2LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer x) {
                int y = 0;
                Integer s1 = mPizzaDebugViewModel.yArm2LiveData.getValue();
                if (s1 != null) {
                    y = s1;
                }
                if (locationCurrentATv != null) {
                    // View fields are null until onCreateViewLazy runs, so every observer checks
                    // its views before writing to them.
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, y));
                }
                if (bstandArm2PickHeightCtebv != null) {
                    bstandArm2PickHeightCtebv.setHint(String.valueOf(y));
                }
                if (arm2PushDistanceCtebv != null) {
                    arm2PushDistanceCtebv.setHint(String.valueOf(x));
                }
            }
        });

        // Mirrors the x observer, but updates only the height hint; the distance hint keeps
        // whatever the x observer last set.
        mPizzaDebugViewModel.yArm2LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer y) {
                int x = 0;
                Integer s2 = mPizzaDebugViewModel.xArm2LiveData.getValue();
                if (s2 != null) {
                    x = s2;
                }
                if (locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, y));
                }
                if (bstandArm2PickHeightCtebv != null) {
                    bstandArm2PickHeightCtebv.setHint(String.valueOf(y));
                }
            }
        });

        // The success toast needs both a non-empty label and new text: the first value fills an
        // empty label silently, and a repeat of the shown value is also silent, so only a real
        // change, such as 50 followed by 60, triggers the toast.
        mPizzaDebugViewModel.outPushHeight.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition t) {
                if (t == null) {
                    return;
                }
                if (lastLocationPushYTv == null) {
                    return;
                }
                int y = t.getY();
                String show_y = String.format(getStringRes(R.string.bstand_last_set_coordinate1), y);
                if (!TextUtils.isEmpty(lastLocationPushYTv.getText().toString()) &&
                        !show_y.equals(lastLocationPushYTv.getText().toString())) {
                    ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                }
                lastLocationPushYTv.setText(show_y);
            }
        });

        // Same rule as the height observer, applied to the x value and the distance label.
        mPizzaDebugViewModel.outPushDistance.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition t) {
                if (t == null) {
                    return;
                }
                if (lastLocationPushXTv == null) {
                    return;
                }
                int x = t.getX();
                String show_x = String.format(getStringRes(R.string.bstand_last_set_coordinate1), x);
                if (!TextUtils.isEmpty(lastLocationPushXTv.getText().toString()) &&
                        !show_x.equals(lastLocationPushXTv.getText().toString())) {
                    ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                }
                lastLocationPushXTv.setText(show_x);
            }
        });

        // Only Boolean.TRUE hides the mask; false or null shows it and blocks input.
        mPizzaDebugViewModel.isGoodOutDoorOpen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (crayMask != null) {
                    crayMask.setVisibility(Boolean.TRUE.equals(b) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Only positive ids dismiss the loading dialog, so a zero or negative id leaves it shown;
        // for id 39, a non-empty error message from the view model replaces the result button's
        // text.
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer id) {
                if (id > 0) {
                    hideLoading();
                    // 39: clear-fault operation finished
                    if (id == 39 && testResultCtb != null && !TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                        testResultCtb.setText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                    }
                }
            }
        });
    }
}
