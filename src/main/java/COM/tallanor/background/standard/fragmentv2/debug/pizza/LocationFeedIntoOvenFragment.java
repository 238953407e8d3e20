/*
 * A debug screen for jogging the second arm around the oven and saving its key heights and
 * distances through the activity-scoped PizzaDebugViewModel. onCreate fetches the shared view
 * model and registers LiveData observers. onCreateViewLazy then inflates the layout, binds the
 * views and asks the view model to query the parameter codes in commands. Button clicks call
 * view-model commands that carry the selected speed and click mode. Coordinates, saved key
 * positions, the oven-door state and completion codes come back through the observers, which
 * update texts, edit hints, the grey mask and the loading dialog. While the door is not reported
 * open, the mask stays visible and blocks every action routed through onClick.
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

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.KeyPosition;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTitleEditBtnView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

public class LocationFeedIntoOvenFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * Taken from the activity's ViewModelProvider in onCreate, so other fragments of the same
     * activity share this instance and its LiveData. initView dereferences it, so onCreate must
     * run before onCreateViewLazy.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;
    /**
     * Covers the controls while the oven door is not reported open; onClick checks its visibility
     * as the gate for every action it handles.
     */
    private View crayMask;

    /**
     * Each of these four labels shows the last saved value of one KeyPosition LiveData, and
     * whether the label is still empty decides if a success toast appears.
     */
    private TextView lastLocationOvenYTv;
    private TextView lastLocationOvenXTv;
    private TextView lastLocationLiftYTv;
    private TextView lastLocationWaitYTv;

    //手动移动
    private ImageView clickTypeHelpTv;
    private RadioGroup clickTypeAGroup;
    private RadioButton clickTypeARb1;
    private RadioButton clickTypeARb2;

    //操作
    private CombinedTwoButton ovenDoorCtb;

    private CombinedTitleEditBtnView mechanicalArm2InsertionOvenHeightCtebv;
    private CombinedTitleEditBtnView openingPlatformCakeDistanceCtebv;

    private CombinedTitleEditBtnView mechanicalArm2LiftHeightCakeCtebv;
    private CombinedTitleEditBtnView waitingCakeHeightCtebv;

    private Button locationStopABtn;
    private Button locationLeftABtn;
    private Button locationRightABtn;
    private Button locationUpABtn;
    private Button locationDownABtn;
    private TextView locationCurrentATv;

    private RadioGroup speedAGroup;
    private RadioButton speedARb0;
    private RadioButton speedARb1;
    private RadioButton speedARb2;
    private RadioButton speedARb3;

    private CombinedTwoButton arm2PizzaIntoOvenRetrieveCtb;
    private CombinedTextButton debuggLiftTestCtb;

    /**
     * Speed code sent with every arm-2 jog command. It starts at 1 until a speed radio button
     * picks an entry from the view model's speedType array.
     */
    private int speedAType = 1;
    /**
     * True for the first click-type radio button and false for the second; passed with each jog
     * command.
     */
    private boolean isContinuousAMode = true;

    // parameters queried when the page is shown
    private int[] commands = new int[]{137, 138, 16, 17, 98, 99};


    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_feed_into_oven);
        initView();

        // Runs after initView so the labels exist by the time the query answers arrive through the
        // observers registered in onCreate.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    private void initView() {
        crayMask = findViewById(R.id.crayMask);

        lastLocationOvenYTv = findViewById(R.id.lastLocationOvenYTv);
        lastLocationOvenXTv = findViewById(R.id.lastLocationOvenXTv);
        lastLocationLiftYTv = findViewById(R.id.lastLocationLiftYTv);
        lastLocationWaitYTv = findViewById(R.id.lastLocationWaitYTv);

        clickTypeHelpTv = findViewById(R.id.clickTypeHelpTv);
        clickTypeAGroup = findViewById(R.id.clickTypeAGroup);
        clickTypeARb1 = findViewById(R.id.clickTypeARb1);
        clickTypeARb2 = findViewById(R.id.clickTypeARb2);

        ovenDoorCtb = findViewById(R.id.oven_door_ctb);

        mechanicalArm2InsertionOvenHeightCtebv = findViewById(R.id.mechanical_arm2_insertion_oven_height_ctebv);
        openingPlatformCakeDistanceCtebv = findViewById(R.id.opening_platform_cake_distance_ctebv);
        mechanicalArm2LiftHeightCakeCtebv = findViewById(R.id.mechanical_arm2_lift_height_cake_ctebv);
        waitingCakeHeightCtebv = findViewById(R.id.waiting_cake_height_ctebv);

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

        arm2PizzaIntoOvenRetrieveCtb = findViewById(R.id.arm2_pizza_into_oven_retrieve_ctb);
        debuggLiftTestCtb = findViewById(R.id.debugg_lift_test_ctb);


        // The mask gets this click listener too; a tap on it reaches onClick while it is visible
        // and only shows the open-the-door toast.
        crayMask.setOnClickListener(this);
        clickTypeHelpTv.setOnClickListener(this);

        //手动移动
        locationStopABtn.setOnClickListener(this);
        locationLeftABtn.setOnClickListener(this);
        locationRightABtn.setOnClickListener(this);
        locationUpABtn.setOnClickListener(this);
        locationDownABtn.setOnClickListener(this);

        //操作
        mechanicalArm2InsertionOvenHeightCtebv.setOnButtonClickListener(this);
        openingPlatformCakeDistanceCtebv.setOnButtonClickListener(this);

        mechanicalArm2LiftHeightCakeCtebv.setOnButtonClickListener(this);
        waitingCakeHeightCtebv.setOnButtonClickListener(this);

        debuggLiftTestCtb.setOnButtonClickListener(this);
        arm2PizzaIntoOvenRetrieveCtb.setOnButtonClickListener(this);
        ovenDoorCtb.setOnButtonClickListener(this);

        // Maps the checked speed button to its speedType entry and paints it white, with the other
        // three in the normal text colour. An id that matches none of the four, such as -1 after
        // the check is cleared, changes neither speedAType nor the colours.
        speedAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(speedARb0.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[0];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                }else if(speedARb1.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[1];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                }else if(speedARb2.getId() == checkedId) {
                    speedAType = mPizzaDebugViewModel.speedType[2];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                }else if(speedARb3.getId() == checkedId){
                    speedAType = mPizzaDebugViewModel.speedType[3];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
            }
        });
        // Choosing the second click type calls stopMove before clearing the flag, so a move
        // started in the first mode is halted when the mode changes.
        clickTypeAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(clickTypeARb1.getId() == checkedId) {
                    isContinuousAMode = true;
                }else if(clickTypeARb2.getId() == checkedId) {
                    mPizzaDebugViewModel.stopMove();
                    isContinuousAMode = false;
                }
            }
        });

        // Sets the initial mask state from the current door value. A null value counts as closed,
        // so the mask is visible until the view model reports the door open.
        crayMask.setVisibility(Boolean.TRUE.equals(mPizzaDebugViewModel.isOvenDoorOpen.getValue()) ? View.GONE:View.VISIBLE);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_pizza_into_oven);
    }

    @Override
    protected int setMenuID() {
        // Fixed menu ID handed to the base fragment.
        return 14044;
    }

    @Override
    public void onClick(View v) {
        // This gate covers everything below, including the help dialog and the save actions.
        // Controls handled directly in onButton1Click and onButton2Click bypass it.
        if(crayMask.getVisibility() == View.VISIBLE) {
            ToastUtils.show(R.string.bstand_please_open_oven_door);
            return;
        }

        if(v == clickTypeHelpTv) {
            new HelpDialog(requireContext()).setDesText(getString(R.string.bstand_speed_type_tips)).show();
        } else if(v == locationStopABtn) {
            mPizzaDebugViewModel.stopMove();
        } else if(v == locationLeftABtn) {
            // Left and right map to arm2Back and arm2Forward. Each jog sends the current
            // speedAType and isContinuousAMode, so changes to either radio group apply from the
            // next tap.
            mPizzaDebugViewModel.arm2Back(speedAType, isContinuousAMode);
        } else if(v == locationRightABtn) {
            mPizzaDebugViewModel.arm2Forward(speedAType, isContinuousAMode);
        } else if(v == locationUpABtn) {
            mPizzaDebugViewModel.arm2Up(speedAType, isContinuousAMode);
        } else if(v == locationDownABtn) {
            mPizzaDebugViewModel.arm2Down(speedAType, isContinuousAMode);
        } else if(v == mechanicalArm2InsertionOvenHeightCtebv) {
            saveInsertionOvenHeight();
        } else if(v == openingPlatformCakeDistanceCtebv) {
            saveOpeningPlatformCakeDistance();
        } else if(v == mechanicalArm2LiftHeightCakeCtebv) {
            saveLiftHeight();
        } else if(v == waitingCakeHeightCtebv) {
            saveWaitingCakeHeight();
        } else if(v == debuggLiftTestCtb) {
            // Unlike the two-button controls, this path shows no loading dialog. The error text
            // for this button is filled in later by the OptCompleteLiveData observer on code 0x26.
            mPizzaDebugViewModel.clearFault();
        }
    }


    /**
     * 保存插入烤箱的高度
     */
    private void saveInsertionOvenHeight() {
        // The entered text is passed as a raw string and any number parsing is left to the view
        // model. An empty field returns silently with no toast. The three save methods below
        // follow the same pattern.
        String value = mechanicalArm2InsertionOvenHeightCtebv.getValue();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mPizzaDebugViewModel.setInsertionOvenHeight(value);

    }

    /**
     * 保存开启平台与蛋糕距离
     */
    private void saveOpeningPlatformCakeDistance() {
        String openingPlatformCakeDistanceStr = openingPlatformCakeDistanceCtebv.getValue();
        if (TextUtils.isEmpty(openingPlatformCakeDistanceStr)) {
            return;
        }

        // The opening-platform distance is sent through setInsertionOvenHeightDistance.
        mPizzaDebugViewModel.setInsertionOvenHeightDistance(openingPlatformCakeDistanceStr);
    }

    /**
     * 保存拿蛋糕离开开启平台的高度
     */
    private void saveLiftHeight() {
        String liftHeight = mechanicalArm2LiftHeightCakeCtebv.getValue();
        if (TextUtils.isEmpty(liftHeight)) {
            return;
        }

        mPizzaDebugViewModel.setLiftHeight(liftHeight);
    }

    /**
     * 保存等蛋糕的高度
     */
    private void saveWaitingCakeHeight() {
        String waitingCakeHeight = waitingCakeHeightCtebv.getValue();
        if (TextUtils.isEmpty(waitingCakeHeight)) {
            return;
        }
        mPizzaDebugViewModel.setWaitingCakeHeight(waitingCakeHeight);
    }

    @Override
    public void onButton1Click(View v) {
        // Button 1 starts the into-oven action or opens the door, and then shows the loading
        // dialog below.
        if(v == arm2PizzaIntoOvenRetrieveCtb){
            mPizzaDebugViewModel.arm2PizzaIntoOvenRetrieve();
        } else if(v == ovenDoorCtb){
            mPizzaDebugViewModel.openOvenDoor();
        } else {
            onClick(v);
            return;
        }
        // Other views go through onClick. Loading shows for the two controls above, and only
        // a positive OptCompleteLiveData code hides it. These handlers are not gated by the mask,
        // so the oven door can be opened while it is shown.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        if(v == arm2PizzaIntoOvenRetrieveCtb){
            // Button 2 is the reverse action of each pair: retrieve back, or close the door. The
            // loading dialog is shown for any view that reaches this method, and only a positive
            // completion code hides it.
            mPizzaDebugViewModel.arm2PizzaIntoOvenRetrieveBack();
        } else if(v == ovenDoorCtb){
            mPizzaDebugViewModel.closeOvenDoor();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mPizzaDebugViewModel == null) {
            // The null check keeps an instance that is already assigned. The provider returns the
            // same instance for this activity on later calls.
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }

        // 手动移动
        mPizzaDebugViewModel.xArm2LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer x) {
                // Builds the coordinate text from the new x and the latest y, using 0 while y has
                // no value. For example, x=120 before any y arrives shows the pair (120, 0), and
                // both height hints become "0".
                final Integer yValue =  mPizzaDebugViewModel.yArm2LiveData.getValue();
                int nowY = 0;
                if(yValue != null) {
                    nowY = yValue;
                }
                if(locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, nowY));
                }

                if(mechanicalArm2InsertionOvenHeightCtebv!= null){
                    // The current y becomes the hint of the insertion-height and lift-height
                    // fields, so the live arm position is suggested as the value to save.
                    mechanicalArm2InsertionOvenHeightCtebv.setHint(String.valueOf(nowY));
                }
                if(mechanicalArm2LiftHeightCakeCtebv != null){
                    mechanicalArm2LiftHeightCakeCtebv.setHint(String.valueOf(nowY));
                }
            }
        });
        mPizzaDebugViewModel.yArm2LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer y) {
                // Mirror of the x observer: the latest x is read, with 0 while it is unset. Only
                // the insertion-height hint is refreshed here.
                final Integer xValue =  mPizzaDebugViewModel.xArm2LiveData.getValue();
                int nowX = 0;
                if(xValue != null) {
                    nowX = xValue;
                }
                if(locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), nowX, y));
                }

                if(mechanicalArm2InsertionOvenHeightCtebv!= null){
                    mechanicalArm2InsertionOvenHeightCtebv.setHint(String.valueOf(y));
                }
            }
        });

        mPizzaDebugViewModel.ovenYPosition.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if(keyPosition != null && lastLocationOvenYTv != null){
                    int position = keyPosition.getY();
                    // The first value, usually the answer to the page-open query, fills an empty
                    // label silently. Any later value shows the "set successfully" toast before
                    // the label is overwritten. The other three position observers apply the same
                    // rule.
                    if (!TextUtils.isEmpty(lastLocationOvenYTv.getText().toString())){
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    lastLocationOvenYTv.setText(String.format(getStringRes(R.string.bstand_last_set_coordinate1), position));
                }
            }
        });
        mPizzaDebugViewModel.ovenLiftHeight.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if(keyPosition != null && lastLocationLiftYTv != null){
                    int position = keyPosition.getY();
                    if (!TextUtils.isEmpty(lastLocationLiftYTv.getText().toString())){
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    String string = String.format(getStringRes(R.string.bstand_last_set_coordinate1), position);
                    lastLocationLiftYTv.setText(string);
                }
            }
        });
        mPizzaDebugViewModel.ovenXPosition.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if(keyPosition != null && lastLocationOvenXTv != null){
                    // The oven X label is the one that reads getX; the other three saved positions
                    // read getY.
                    int position = keyPosition.getX();
                    if (!TextUtils.isEmpty(lastLocationOvenXTv.getText().toString())){
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    String string = String.format(String.format(getStringRes(R.string.bstand_last_set_coordinate1), position));
                    lastLocationOvenXTv.setText(string);
                }
            }
        });
        mPizzaDebugViewModel.ovenWaitHeight.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) {
                if(keyPosition != null && lastLocationWaitYTv != null){
                    int position = keyPosition.getY();
                    // The string is formatted before the emptiness check here, but the toast still
                    // depends on the label's old text because setText comes after the check.
                    String string = String.format(getStringRes(R.string.bstand_last_set_coordinate1), position);
                    if (!TextUtils.isEmpty(lastLocationWaitYTv.getText().toString())){
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    lastLocationWaitYTv.setText(string);
                }
            }
        });
        // Keeps the mask in step with the door state after the view exists. The crayMask null
        // check covers updates that arrive before initView.
        mPizzaDebugViewModel.isOvenDoorOpen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                if(crayMask != null)
                    crayMask.setVisibility(Boolean.TRUE.equals(isOpen)? View.GONE:View.VISIBLE);
            }
        });
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer optCode) {
                // Only codes greater than zero hide the loading dialog, so a zero or negative code
                // leaves it showing. Code 0x26 also copies the view model's error text onto the
                // lift-test button when that text is not empty.
                if(optCode > 0) {
                    hideLoading();

                    if(optCode == 0x26 && debuggLiftTestCtb != null && !TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                        debuggLiftTestCtb.setText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes the eight observers added in onCreate. The view model is owned by the activity
        // and can outlive this fragment.
        mPizzaDebugViewModel.isOvenDoorOpen.removeObservers(this);
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        mPizzaDebugViewModel.ovenYPosition.removeObservers(this);
        mPizzaDebugViewModel.ovenLiftHeight.removeObservers(this);
        mPizzaDebugViewModel.ovenXPosition.removeObservers(this);
        mPizzaDebugViewModel.ovenWaitHeight.removeObservers(this);
        mPizzaDebugViewModel.xArm2LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm2LiveData.removeObservers(this);

        super.onDestroy();
    }
}
