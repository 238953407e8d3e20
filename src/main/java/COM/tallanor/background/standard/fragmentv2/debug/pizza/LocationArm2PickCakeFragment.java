/*
 * Debug page for moving a second arm and saving three positions used when it picks up a cake.
 * onCreate obtains the activity-scoped PizzaDebugViewModel and observes its LiveData;
 * onCreateViewLazy then binds the views, wires the listeners and asks the view model to query the
 * parameters listed in commands. Move, stop, save, pick, reset and fault-clearing clicks become
 * view-model calls, and each move carries the chosen speedAType and isContinuousAMode. The
 * observers write current coordinates, input hints, last saved values and error text back to the
 * screen and hide the loading shown by the pick and reset buttons, and onDestroy removes every
 * observer this fragment registered.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.KeyPosition;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTitleEditBtnView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class LocationArm2PickCakeFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {
    /**
     * Show the last saved pick-up height, distance and lift height, filled by the
     * forkCakeYPosition, forkCakeXPosition and forkCakeLiftHeight observers.
     */
    private TextView lastLocationPickupHeightTv;
    private TextView lastLocationPickupDistanceTv;
    private TextView lastLocationPickupLiftTv;
    private ImageView clickTypeHelpTv;
    private RadioGroup clickTypeAGroup;
    private RadioButton clickTypeARb1;
    private RadioButton clickTypeARb2;

    private Button locationStopABtn;
    private Button locationLeftABtn;
    private Button locationRightABtn;
    private Button locationUpABtn;
    private Button locationDownABtn;
    private TextView locationCurrentATv;


    //A区参数
    private RadioGroup speedAGroup;
    private RadioButton speedARb0;
    private RadioButton speedARb1;
    private RadioButton speedARb2;
    private RadioButton speedARb3;

    /**
     * Button 1 starts the pick and button 2 sends the arm's joints to origin; both show loading.
     */
    private CombinedTwoButton arm2PickCakeCtb;

    /**
     * Each of these views saves one value through its button; their hints are filled with values
     * taken from the current arm position by the coordinate observers.
     */
    private CombinedTitleEditBtnView mechanicalArm2PickupHeightCtebv;
    private CombinedTitleEditBtnView openingPlatformCakeDistanceCtebv;
    private CombinedTitleEditBtnView mechanicalArm2LiftHeightCakeCtebv;


    /**
     * Speed value passed with every move; it is 1 until a speed button is checked, after which it
     * holds the matching entry of mPizzaDebugViewModel.speedType.
     */
    private int speedAType = 1;//速度等级选择
    /**
     * Read on every move call and changed only by clickTypeAGroup.
     */
    private boolean isContinuousAMode = true;//连点or持续运动


    /**
     * Requested from ViewModelProvider(requireActivity()), so every fragment that asks that
     * activity for this class gets the same instance.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;
    // 进入页面时查询的参数
    private int[] commands = {
            137,
            138,
            14,
            15,
            4,

    };
    /**
     * Shows the device error text when an operation finishes with code 37, and clicking it asks
     * the view model to clear the fault.
     */
    private CombinedTextButton testResultCtb;


    @Override
    protected int setMenuID() {
        return 14043;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes( R.string.bstand_arm2_pick_pizza);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_arm2_pick_cake);


        // Views are bound before the query so the answers delivered to the observers can be shown;
        // mPizzaDebugViewModel is already set by onCreate, which the fragment lifecycle runs
        // before view creation.
        initView();
        mPizzaDebugViewModel.reqQueryParameters(commands);

    }


    private void initView() {
        lastLocationPickupHeightTv = (TextView) findViewById(R.id.lastLocationPickupHeightTv);
        lastLocationPickupDistanceTv = (TextView) findViewById(R.id.lastLocationPickupDistanceTv);
        lastLocationPickupLiftTv = (TextView) findViewById(R.id.lastLocationPickupLiftTv);

        clickTypeHelpTv = (ImageView) findViewById(R.id.clickTypeHelpTv);
        clickTypeAGroup = (RadioGroup) findViewById(R.id.clickTypeAGroup);
        clickTypeARb1 = (RadioButton) findViewById(R.id.clickTypeARb1);
        clickTypeARb2 = (RadioButton) findViewById(R.id.clickTypeARb2);

        mechanicalArm2PickupHeightCtebv = (CombinedTitleEditBtnView) findViewById(R.id.mechanical_arm2_pickup_height_ctebv);
        openingPlatformCakeDistanceCtebv = (CombinedTitleEditBtnView) findViewById(R.id.opening_platform_cake_distance_ctebv);
        mechanicalArm2LiftHeightCakeCtebv = (CombinedTitleEditBtnView) findViewById(R.id.mechanical_arm2_lift_height_cake_ctebv);

        locationStopABtn = (Button) findViewById(R.id.location_stop_a_btn);
        locationLeftABtn = (Button) findViewById(R.id.location_left_a_btn);
        locationRightABtn = (Button) findViewById(R.id.location_right_a_btn);
        locationUpABtn = (Button) findViewById(R.id.location_up_a_btn);
        locationDownABtn = (Button) findViewById(R.id.location_down_a_btn);
        locationCurrentATv = (TextView) findViewById(R.id.location_current_a_Tv);

        speedAGroup = (RadioGroup) findViewById(R.id.speedAGroup);
        speedARb0 = (RadioButton) findViewById(R.id.speedARb0);
        speedARb1 = (RadioButton) findViewById(R.id.speedARb1);
        speedARb2 = (RadioButton) findViewById(R.id.speedARb2);
        speedARb3 = (RadioButton) findViewById(R.id.speedARb3);

        arm2PickCakeCtb = (CombinedTwoButton) findViewById(R.id.arm_2_pick_cake_ctb);

        testResultCtb = (CombinedTextButton) findViewById(R.id.test_result_ctb);

        clickTypeHelpTv.setOnClickListener(this);
        locationStopABtn.setOnClickListener(this);
        locationLeftABtn.setOnClickListener(this);
        locationRightABtn.setOnClickListener(this);
        locationUpABtn.setOnClickListener(this);
        locationDownABtn.setOnClickListener(this);

        mechanicalArm2PickupHeightCtebv.setOnButtonClickListener(this);
        openingPlatformCakeDistanceCtebv.setOnButtonClickListener(this);
        mechanicalArm2LiftHeightCakeCtebv.setOnButtonClickListener(this);
        testResultCtb.setOnButtonClickListener(this);

        arm2PickCakeCtb.setOnButtonClickListener(this);

        // Maps the speed buttons by position: button 0 takes speedType[0] and so on up to button 3
        // with speedType[3]. The checked button turns white and the others take text_color_bt, and
        // a checked id matching no button (-1 when the group is cleared) changes nothing.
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
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb2.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[2];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb3.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[3];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
            }
        });
        clickTypeAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (clickTypeARb1.getId() == checkedId) {
                    isContinuousAMode = true;
                } else if (clickTypeARb2.getId() == checkedId) {
                    // Switching to tap mode first sends a stop, so a continuous move started
                    // earlier does not keep running.
                    mPizzaDebugViewModel.stopMove();
                    isContinuousAMode = false;
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Reached directly for the help icon and the plain move buttons, and through
        // onButton1Click for the three edit views and testResultCtb, which register this fragment
        // as their button listener; every branch compares the passed view by identity.
        if (v == clickTypeHelpTv) {
            new HelpDialog(requireContext()).setDesText(getString(R.string.bstand_speed_type_tips))
                    .show();
        } else if (v == locationStopABtn) {
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationLeftABtn) {
            // Left and right map to arm2Back and arm2Forward, up and down to arm2Up and arm2Down,
            // each with the current speed and mode.
            mPizzaDebugViewModel.arm2Back(speedAType, isContinuousAMode);
        } else if (v == locationRightABtn) {
            mPizzaDebugViewModel.arm2Forward(speedAType, isContinuousAMode);
        } else if (v == locationUpABtn) {
            mPizzaDebugViewModel.arm2Up(speedAType, isContinuousAMode);
        } else if (v == locationDownABtn) {
            mPizzaDebugViewModel.arm2Down(speedAType, isContinuousAMode);
        } else if (v == mechanicalArm2PickupHeightCtebv) {
            savePickupHeight();
        } else if (v == openingPlatformCakeDistanceCtebv) {
            saveOpeningPlatformCakeDistance();
        } else if (v == mechanicalArm2LiftHeightCakeCtebv) {
            saveUpliftHeightCake();
        } else if (v == testResultCtb) {
            //点击撤销错误信息
            mPizzaDebugViewModel.clearFault();
        }
    }

    private void savePickupHeight() {
        // Null or empty text returns without a call; any other text goes to the view model as the
        // raw string, with no parsing or range check here.
        String editVal = mechanicalArm2PickupHeightCtebv.getValue();

        if (TextUtils.isEmpty(editVal)) {
            return;
        }
        mPizzaDebugViewModel.setPickupHeight(editVal);
    }

    private void saveUpliftHeightCake() {
        String editVal = mechanicalArm2LiftHeightCakeCtebv.getValue();

        if (TextUtils.isEmpty(editVal)) {
            return;
        }
        mPizzaDebugViewModel.setUpliftHeightCake(editVal);
    }

    private void saveOpeningPlatformCakeDistance() {
        String editVal = openingPlatformCakeDistanceCtebv.getValue();

        if (TextUtils.isEmpty(editVal)) {
            return;
        }
        mPizzaDebugViewModel.setOpeningPlatformCakeDistance(editVal);
    }

    @Override
    public void onButton1Click(View v) {
        // Only arm2PickCakeCtb starts a pick and reaches the loading below; every other view is
        // handed to onClick and returns, so saves and fault clearing show no loading.
        if (arm2PickCakeCtb == v) {
            mPizzaDebugViewModel.arm2PickCake();
        } else {
            onClick(v);
            return;
        }
        // Loading is shown for the pick action. It is hidden
        // once OptCompleteLiveData reports a positive value.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        //点击复位
        if (arm2PickCakeCtb == v) {
            // The reset call is made only for arm2PickCakeCtb, while the loading below is shown
            // for any view passed to this method.
            mPizzaDebugViewModel.jointArm2Origin();
        }
        // Hidden again by the OptCompleteLiveData observer once it reports a value above 0.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider hands back the instance the activity already holds, if there is one, so
        // state set from another fragment of the same activity carries over.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }

        // Each observer uses this fragment as lifecycle owner and can fire while a view field is
        // still null, because views are bound only in initView, so every view is checked before
        // use.
        mPizzaDebugViewModel.xArm2LiveData.observe(LocationArm2PickCakeFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer x) {
                // The y value falls back to 0 while yArm2LiveData is empty, so an x of 120 alone
                // shows as 120 and 0.
                int y = 0;
                Integer value = mPizzaDebugViewModel.yArm2LiveData.getValue();
                if (value != null) {
                    y = value;
                }

                if (locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, y));
                }

                if (mechanicalArm2PickupHeightCtebv != null) {
                    // The pick-up height hint is the current y value.
                    mechanicalArm2PickupHeightCtebv.setHint(String.valueOf(y));
                }

                if (mechanicalArm2LiftHeightCakeCtebv != null) {
                    if (mPizzaDebugViewModel.forkCakeYPosition.getValue() != null) {
                        // The lift-height hint is the current y minus the saved pick-up y, e.g.
                        // 500 and 320 give 180; it is skipped while forkCakeYPosition has no
                        // value.
                        mechanicalArm2LiftHeightCakeCtebv.setHint(String.valueOf(y - mPizzaDebugViewModel.forkCakeYPosition.getValue().getY()));
                    }
                }
            }
        });

        mPizzaDebugViewModel.yArm2LiveData.observe(LocationArm2PickCakeFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer y) {
                // The x value falls back to 0 while xArm2LiveData is empty.
                int x = 0;
                Integer value = mPizzaDebugViewModel.xArm2LiveData.getValue();
                if (value != null) {
                    x = value;
                }

                if (locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, y));
                }

                if (openingPlatformCakeDistanceCtebv != null) {
                    // The distance hint uses the latest x value but is refreshed here, when y
                    // changes.
                    openingPlatformCakeDistanceCtebv.setHint(String.valueOf(x));
                }
            }
        });

        mPizzaDebugViewModel.forkCakeYPosition.observe(LocationArm2PickCakeFragment.this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                // A null position leaves the previous text in place.
                if (keyPosition != null) {
                    if (lastLocationPickupHeightTv != null) {
                        int y = keyPosition.getY();
                        lastLocationPickupHeightTv.setText(String.format(getStringRes(R.string.bstand_last_set_coordinate1), y));
                    }
                }
            }
        });
        mPizzaDebugViewModel.forkCakeXPosition.observe(LocationArm2PickCakeFragment.this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if (keyPosition != null) {
                    if (lastLocationPickupDistanceTv != null) {
                        // The saved distance is shown from the x of its KeyPosition, while the
                        // pick-up height and lift height use y.
                        int x = keyPosition.getX();
                        lastLocationPickupDistanceTv.setText(String.format(getStringRes(R.string.bstand_last_set_coordinate1), x));
                    }

                }
            }
        });

        mPizzaDebugViewModel.forkCakeLiftHeight.observe(LocationArm2PickCakeFragment.this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if (keyPosition != null) {
                    if (lastLocationPickupLiftTv != null) {
                        int y = keyPosition.getY();
                        lastLocationPickupLiftTv.setText(String.format(getStringRes(R.string.bstand_last_set_coordinate1), y));
                    }
                }
            }
        });

        mPizzaDebugViewModel.OptCompleteLiveData.observe(LocationArm2PickCakeFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer optComplete) {
                // Zero or negative values leave the loading on screen; any positive value hides
                // it. For 37, testResultCtb shows mDeviceErrorMsgStr only when it has text,
                // otherwise the old text stays.
                if (optComplete > 0) {
                    hideLoading();
                    // 错误码
                    if (optComplete == 37) {
                        if (testResultCtb != null && !TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                            testResultCtb.setText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops this fragment's observers from each of the six LiveData observed in onCreate
        // before super.onDestroy runs.
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(LocationArm2PickCakeFragment.this);
        mPizzaDebugViewModel.forkCakeYPosition.removeObservers(LocationArm2PickCakeFragment.this);
        mPizzaDebugViewModel.forkCakeXPosition.removeObservers(LocationArm2PickCakeFragment.this);
        mPizzaDebugViewModel.forkCakeLiftHeight.removeObservers(LocationArm2PickCakeFragment.this);
        mPizzaDebugViewModel.xArm2LiveData.removeObservers(LocationArm2PickCakeFragment.this);
        mPizzaDebugViewModel.yArm2LiveData.removeObservers(LocationArm2PickCakeFragment.this);

        super.onDestroy();
    }
}
