/*
 * Drives a debug panel for a side door and a robot arm through the activity-scoped
 * PizzaDebugViewModel. It opens and closes the door, moves a tray, jogs the arm at a chosen speed
 * in jog or one-shot mode, saves a side-door X/Y point and a lower Y point, runs lift moves and a
 * single-step test. Observers registered in onCreate push current coordinates, saved positions,
 * door state and command completion back into the views bound later in initView, so every observer
 * null-checks the view fields it touches. Two gray masks block the X/Y (A) and Y-down (V) panels
 * until the door is open and, for V, until the side-door position is set; blocked taps are
 * redirected to the mask, which shows a hint toast.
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
import com.tallanor.background.standard.widget.combinedView.CombinedButton;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTitleEditBtnView;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoTitleEditBtnView;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 侧门
 */
public class LocationSideDoorFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {
    private final String TAG = LocationSideDoorFragment.class.getSimpleName();

    private   CombinedTwoButton     robotSideDoorCtb;         // 侧门
    private   CombinedTextButton    arm1ResetCtb;       // 重置 显示文字
    private  CombinedEditButton    arm1OneTestCeb;   // 单项调试 显示输入框   mPizzaDebugViewModel.arm1OneTest

    private   CombinedTwoButton     robotArm1TelescopingMotorCtb;   // 小车托盘out in

    private   ImageView             sideDoorHelpTv;         // 帮助说明
    private   ImageView             clickTypeAHelpTv;       // 点击事件点动或一次说明

    private   RadioGroup            clickTypeAGroup;        // 点动或一次
    private   RadioButton           clickTypeARb1;  // 点动
    private   RadioButton           clickTypeARb2;  // 一次

    private   CombinedTwoTitleEditBtnView   setXYLocationCttebv;     // 设定x y点位，输入框
    private   TextView              lastLocationTv;         // 上次设定坐标
    private   CombinedButton        liftDoStartCb;          // 举升动作
    private   CombinedButton        originToSideDoorCb;     // 原点到电控门

    private TextView optNowSideDoorTv;
    private Button locationStopABtn;        // stop btn
    private Button locationLeftABtn;        // left
    private Button locationRightABtn;       //right
    private Button locationUpABtn;          // up
    private Button locationDownABtn;        // down

    private TextView                       locationCurrentATv;     // 机械手A 当前坐标

    private RadioGroup                     speedAGroup;
    private RadioButton                    speedARb0;
    private RadioButton                    speedARb1;
    private RadioButton                    speedARb2;
    private RadioButton                    speedARb3;

    private ImageView titleHelpVTv;         // help
    private RadioGroup clickTypeVGroup;     // 点动或一次
    private RadioButton clickTypeVRb1;    // 点动
    private RadioButton clickTypeVRb2;    // 一次

    private CombinedTitleEditBtnView setYLocationCtebv;      // 设定y point，输入框
    private TextView lastLocationArm2Tv;
    private CombinedButton liftDoStartArm2Cb;   //  举升动作
    private CombinedButton originToSideArm2Cb;

    private   Button locationStopVBtn;
    private   Button locationUpVBtn;
    private   Button locationDownVBtn;

    private TextView locationCurrentVTv;     // 机械手V 当前坐标

    private RadioGroup speedVGroup;
    private RadioButton speedVRb0;
    private RadioButton speedVRb1;
    private RadioButton speedVRb2;
    private RadioButton speedVRb3;



    /**
     * Obtained in onCreate from the activity's ViewModelProvider, so it is shared with anything
     * else scoped to the same activity; initView and onCreateViewLazy rely on onCreate having run
     * first.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    /**
     * Speed code sent with A-panel moves; stays 1 until a speed option is checked, after which it
     * holds an entry of the view model's speedType array.
     */
    private int speedAType = 1;
    /**
     * True means jog mode (点动), false means a single move (一次); passed with every A-panel move
     * command.
     */
    private boolean isContinuousAMode = true;

    /**
     * Same roles as speedAType and isContinuousAMode, but for the V panel's up/down moves.
     */
    private int speedVType = 1;
    private boolean isContinuousVMode = true;

    /**
     * Local copy of isSideDoorOpen, set in initView and in the door observer; the sideDoorPosition
     * observer reads it to decide whether the V mask stays.
     */
    private boolean isOpenSideDoor = false;           // 当前是否开门

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_location_side_door);
        initView();

        // Sent after initView so any LiveData update it triggers finds the view fields already
        // bound; the codes in commands are passed through unchanged.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    // 需要查询的参数命令
    private int[] commands = new int[]{5, 8, 9, 131, 132, 129};

    /**
     * Binds every view, attaches this fragment as the single click handler, installs the speed and
     * click-type radio listeners, and sets the starting mask state from the current isSideDoorOpen
     * value.
     */
    private void initView(){

        robotSideDoorCtb        = (CombinedTwoButton) findViewById(R.id.robot_arm1_side_door_ctb);  // 侧门out in
        arm1ResetCtb            = (CombinedTextButton) findViewById(R.id.arm1_reset_ctb);                 // 重置
        arm1OneTestCeb          = (CombinedEditButton) findViewById(R.id.arm1_one_test_ceb);              // 单项调试

        robotArm1TelescopingMotorCtb = (CombinedTwoButton) findViewById(R.id.robot_arm1_telescoping_motor_ctb);  //小车托盘out in

        // Combined widgets report through OnButtonClickListener; the door and tray pairs are
        // handled in onButton1Click/onButton2Click, and any other widget falls through
        // onButton1Click into onClick, where the reset and single-test branches live.
        robotSideDoorCtb.setOnButtonClickListener(this);
        arm1ResetCtb.setOnButtonClickListener(this);
        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        arm1OneTestCeb.setOnButtonClickListener(this);

        sideDoorHelpTv     = (ImageView) findViewById(R.id.sideDoorHelpTv);
        clickTypeAHelpTv = (ImageView) findViewById(R.id.clickTypeAHelpTv);
        clickTypeAGroup     = (RadioGroup) findViewById(R.id.clickTypeAGroup);
        clickTypeARb1 = (RadioButton) findViewById(R.id.clickTypeARb1);
        clickTypeARb2 = (RadioButton) findViewById(R.id.clickTypeARb2);

        setXYLocationCttebv = (CombinedTwoTitleEditBtnView) findViewById(R.id.set_x_y_location_cttebv);
        lastLocationTv      = (TextView) findViewById(R.id.lastLocationTv);
        liftDoStartCb       = (CombinedButton) findViewById(R.id.lift_do_start_cb);
        originToSideDoorCb  = (CombinedButton) findViewById(R.id.origin_to_side_door_cb);

        optNowSideDoorTv =  (TextView) findViewById(R.id.optNowSideDoorTv);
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

        // The mask fields are declared near the end of the class; they must be bound here before
        // the panel buttons below can check their visibility.
        crayMaskA = findViewById(R.id.crayMaskA);

        // Each speed option copies the matching speedType entry into speedAType and paints the
        // checked option white with the other three in text_color_bt; for example checking
        // speedARb2 sets speedAType to speedType[2].
        speedAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (speedARb0.getId() == id) {
                    speedAType = mPizzaDebugViewModel.speedType[0];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb1.getId() == id) {
                    speedAType = mPizzaDebugViewModel.speedType[1];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedARb2.getId() == id) {
                    speedAType = mPizzaDebugViewModel.speedType[2];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                }else if (speedARb3.getId() == id) {
                    speedAType = mPizzaDebugViewModel.speedType[3];
                    speedARb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedARb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
            }
        });

        // Switching to one-shot sends stopMove first, so a jog already running is halted before
        // the mode flag changes; switching back to jog sends nothing.
        clickTypeAGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (clickTypeARb1.getId() == id) { // 点动
                    isContinuousAMode = true;
                } else if (clickTypeARb2.getId() == id) { // 一次
                    mPizzaDebugViewModel.stopMove();
                    isContinuousAMode = false;
                }
            }
        });

        sideDoorHelpTv.setOnClickListener(this); // 侧门帮助点击
        clickTypeAHelpTv.setOnClickListener(this); // AB帮助点击
        setXYLocationCttebv.setOnButtonClickListener(this); // 设定x y点位，输入框
        originToSideDoorCb.setOnButtonClickListener(this);  // 原点至side门
        liftDoStartCb.setOnButtonClickListener(this);   // 举升动作

        locationStopABtn.setOnClickListener(this);
        locationLeftABtn.setOnClickListener(this);
        locationRightABtn.setOnClickListener(this);
        locationUpABtn.setOnClickListener(this);
        locationDownABtn.setOnClickListener(this);
        // The mask is clickable so taps on the covered panel, or redirected taps from its buttons,
        // reach the mask branch of onClick and show the open-door tip.
        crayMaskA.setOnClickListener(this);


        titleHelpVTv = (ImageView) findViewById(R.id.TitleHelpVTv);
        clickTypeVGroup = (RadioGroup) findViewById(R.id.clickTypeVGroup);
        clickTypeVRb1 = (RadioButton) findViewById(R.id.clickTypeVRb1);
        clickTypeVRb2 = (RadioButton) findViewById(R.id.clickTypeVRb2);

        setYLocationCtebv = (CombinedTitleEditBtnView) findViewById(R.id.set_y_location_ctebv);
        lastLocationArm2Tv = (TextView) findViewById(R.id.lastLocationArm2Tv);
        liftDoStartArm2Cb = (CombinedButton) findViewById(R.id.lift_do_start_arm2_cb);
        originToSideArm2Cb = (CombinedButton) findViewById(R.id.origin_to_side_arm2_cb);

        locationStopVBtn = (Button) findViewById(R.id.location_stop_v_btn);
        locationUpVBtn = (Button) findViewById(R.id.location_up_v_btn);
        locationDownVBtn = (Button) findViewById(R.id.location_down_v_btn);

        locationCurrentVTv = (TextView) findViewById(R.id.location_current_v_tv);

        speedVGroup = (RadioGroup) findViewById(R.id.speedVGroup);
        speedVRb0 = (RadioButton) findViewById(R.id.speedVRb0);
        speedVRb1 = (RadioButton) findViewById(R.id.speedVRb1);
        speedVRb2 = (RadioButton) findViewById(R.id.speedVRb2);
        speedVRb3 = (RadioButton) findViewById(R.id.speedVRb3);

        crayMaskV = findViewById(R.id.crayMaskV); // 灰色遮罩
        crayMaskV.setOnClickListener(this);

        // Mirrors the A speed group: speedVType takes speedType[0..3] for options 0..3, and only
        // the checked option is shown in white.
        speedVGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (speedVRb0.getId() == id) {
                    speedVType = mPizzaDebugViewModel.speedType[0];
                    speedVRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedVRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedVRb1.getId() == id) {
                    speedVType = mPizzaDebugViewModel.speedType[1];
                    speedVRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedVRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedVRb2.getId() == id) {
                    speedVType = mPizzaDebugViewModel.speedType[2];
                    speedVRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedVRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedVRb3.getId() == id) {
                    speedVType = mPizzaDebugViewModel.speedType[3];
                    speedVRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedVRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
            }
        });

        // Unlike the A group, choosing one-shot here sends no stop command; it only changes
        // isContinuousVMode.
        clickTypeVGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (clickTypeVRb1.getId() == id) { // 点动
                    isContinuousVMode = true;
                } else if (clickTypeVRb2.getId() == id) { // 一次
                    isContinuousVMode = false;
                }
            }
        });

        titleHelpVTv.setOnClickListener(this); // 设定Y位置， 帮助点击
        locationStopVBtn.setOnClickListener(this);
        locationUpVBtn.setOnClickListener(this);
        locationDownVBtn.setOnClickListener(this);

        liftDoStartArm2Cb.setOnButtonClickListener(this);   // 举升动作 V
        originToSideArm2Cb.setOnButtonClickListener(this);  // 原点至side门 v
        setYLocationCtebv.setOnButtonClickListener(this); // 设定y点位，输入框


        // 侧门未打开时显示遮罩
        Boolean isSideOpen = mPizzaDebugViewModel.isSideDoorOpen.getValue();
        // A null LiveData value counts as closed. When open only the A mask is hidden here; the V
        // mask is left to the sideDoorPosition and isSideDoorOpen observers, which also check
        // whether a position is set. When closed both masks are shown.
        if (isSideOpen != null && isSideOpen) {
            isOpenSideDoor = true;
            crayMaskA.setVisibility(View.GONE);
        } else {
            isOpenSideDoor = false;

            crayMaskA.setVisibility(View.VISIBLE);
            crayMaskV.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_side_door_position);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields, so each branch only fires for
        // the exact widget instance from initView.
        if (view == sideDoorHelpTv) {

        } else if (view == clickTypeAHelpTv ) {
            // Shows the speed-type tip text in a HelpDialog.
            HelpDialog helpDialog = new HelpDialog(requireContext());
            helpDialog.setDesText(getString(R.string.bstand_speed_type_tips)).show();
        } else if (view == setXYLocationCttebv) { //设定x y点位，输入框
            saveSideDoLocation();
        } else if (view == originToSideDoorCb  ) {// 原点到电控门
            // Each lift or origin command shows a loading indicator that the OptCompleteLiveData
            // observer hides once a positive completion code arrives.
            mPizzaDebugViewModel.jointArm1Origin();
            showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        } else if (view == liftDoStartCb) { // 举升动作
            mPizzaDebugViewModel.jointArm1SideDoor();
            showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        } else if (view == locationStopABtn) { // stop btn
            // While the A mask is visible the tap is forwarded with callOnClick to the mask, which
            // shows the open-door tip instead of sending a move; the same guard wraps every
            // A-panel move and stop button.
            if(crayMaskA.getVisibility() == View.VISIBLE) {
                crayMaskA.callOnClick();
            } else {
                mPizzaDebugViewModel.stopMove();
            }
        } else if (view == locationLeftABtn) { // left
            if(crayMaskA.getVisibility() == View.VISIBLE) {
                crayMaskA.callOnClick();
            } else {
                // Moves use the current speedAType and isContinuousAMode, so the radio selections
                // take effect on the next tap without resending anything.
                mPizzaDebugViewModel.arm1Left(speedAType,isContinuousAMode);
            }
        } else if (view == locationRightABtn) { //right
            if(crayMaskA.getVisibility() == View.VISIBLE) {
                crayMaskA.callOnClick();
            } else {
                mPizzaDebugViewModel.arm1Right(speedAType,isContinuousAMode);
            }
        } else if (view == locationUpABtn) { // up
            if(crayMaskA.getVisibility() == View.VISIBLE) {
                crayMaskA.callOnClick();
            } else {
                mPizzaDebugViewModel.arm1Up(speedAType, isContinuousAMode);
            }
        } else if (view == locationDownABtn) { // down
            if(crayMaskA.getVisibility() == View.VISIBLE) {
                crayMaskA.callOnClick();
            } else {
                mPizzaDebugViewModel.arm1Down(speedAType,isContinuousAMode);
            }
        } else if (view == titleHelpVTv) { // 设定Y位置， 帮助点击
        } else if (view == locationStopVBtn){ // stop
            // V-panel buttons use the same guard, but against crayMaskV, which also stays visible
            // until the side-door position is set.
            if(crayMaskV.getVisibility() == View.VISIBLE) {
                crayMaskV.callOnClick();
            } else {
                mPizzaDebugViewModel.stopMove();
            }
        } else if (view == locationUpVBtn) { // up v
            if(crayMaskV.getVisibility() == View.VISIBLE) {
                crayMaskV.callOnClick();
            } else {
                // The V panel issues the same arm1Up/arm1Down calls as the A panel, only with the
                // V speed and mode values.
                mPizzaDebugViewModel.arm1Up(speedVType, isContinuousVMode);
            }
        } else if (view == locationDownVBtn) { // down v
            if(crayMaskV.getVisibility() == View.VISIBLE) {
                crayMaskV.callOnClick();
            } else {
                mPizzaDebugViewModel.arm1Down(speedVType, isContinuousVMode);
            }
        } else if (view == liftDoStartArm2Cb){ // 举升动作 V
            // The V lift button runs jointArm1SideDoorDown, while the V origin button below runs
            // jointArm1SideDoor, the same call as the A lift button.
            mPizzaDebugViewModel.jointArm1SideDoorDown();
            showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        } else if (view == originToSideArm2Cb){ // 原点至侧门 v
            mPizzaDebugViewModel.jointArm1SideDoor();
            showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        } else if (view == setYLocationCtebv){ // 设定y点位，输入框
            saveSideDoLocationDown();
        } else if (view == crayMaskA){
            ToastUtil.show(requireContext(), getStringRes(R.string.bstand_ensure_open_side_door_tips));
        } else if (view == crayMaskV){  // 遮罩层
            // The V mask message depends on the A mask: door still closed gives the open-door tip;
            // door open but V still masked gives the calibration tip, since the side-door position
            // is not set yet.
            if (crayMaskA.getVisibility() == View.VISIBLE) {
                ToastUtil.show(requireContext(), getStringRes(R.string.bstand_ensure_open_side_door_tips));
            }  else {
                ToastUtil.show(requireContext(),getStringRes(R.string.bstand_prepare_side_door_calibration) );
            }
        } else if (view == arm1ResetCtb) { // 重置
            mPizzaDebugViewModel.clearFault();
        } else if (view == arm1OneTestCeb) {
            // The single-step test runs only when the door is open, the V panel is unmasked and a
            // lower Y position exists; any failed check shows a toast and returns before a command
            // is sent.
            if (crayMaskA.getVisibility() == View.VISIBLE) {
                ToastUtil.show(requireContext(), getStringRes(R.string.bstand_ensure_open_side_door_tips));
                return;
            }
            if (crayMaskV.getVisibility() == View.VISIBLE) {
                ToastUtil.show(requireContext(),getStringRes(R.string.bstand_prepare_side_door_calibration) );
                return;
            }

            // A lower position whose Y is 0 is treated the same as no position, so a calibrated Y
            // of exactly 0 blocks the test.
            if (mPizzaDebugViewModel.sideDoorDownPosition.getValue() == null ||  mPizzaDebugViewModel.sideDoorDownPosition.getValue().getY() == 0) {
                ToastUtil.show(requireContext(),getStringRes(R.string.bstand_prepare_side_door_calibration) );
                return;
            }

            String value = arm1OneTestCeb.getValue();
            // Non-numeric input returns silently: no toast and no loading indicator.
            if (!TcnUtility.isNumeric(value)) return;
            mPizzaDebugViewModel.arm1OneTest(value);
            showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
        }
    }

    @Override
    public void onButton1Click(View view) {
        if (view == robotSideDoorCtb){ // 侧门
            mPizzaDebugViewModel.sideDoorOpen(); // 开门
        } else if (view == robotArm1TelescopingMotorCtb) {
            mPizzaDebugViewModel.carPlatformBack();
        } else {
            onClick(view);
            return;
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View view) {
        // Button 2 closes the door or calls carPlatformOut, then shows the loading indicator.
        if (view == robotSideDoorCtb){ // 侧门
            mPizzaDebugViewModel.sideDoorClose(); // 关门
        } else if (view == robotArm1TelescopingMotorCtb) {
            mPizzaDebugViewModel.carPlatformOut();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    // 设定侧门X Y位置，未改动的坐标传 Integer.MIN_VALUE
    private void saveSideDoLocation() {
        // Both coordinates start as Integer.MIN_VALUE, which also covers an empty field; a value
        // that cannot be parsed aborts the whole save without a request. Example: saved (120,
        // 300), input x "120" and y "250" sends (Integer.MIN_VALUE, 250) because x matches the
        // saved value.
        KeyPosition kp = mPizzaDebugViewModel.sideDoorPosition.getValue();

        int x = Integer.MIN_VALUE;
        String xStr = setXYLocationCttebv.getValue1();
        if (!TextUtils.isEmpty(xStr)) {
            try {
                x = Integer.parseInt(xStr);
            } catch (NumberFormatException e) {
                return;
            }
            if (kp != null) {
                if (x == kp.getX()) {
                    x = Integer.MIN_VALUE;
                }
            }
        }

        int y = Integer.MIN_VALUE;
        String yStr = setXYLocationCttebv.getValue2();
        if (!TextUtils.isEmpty(yStr)) {
            try {
                y = Integer.parseInt(yStr);
            } catch (NumberFormatException e) {
                return;
            }
            if (kp != null) {
                if (y == kp.getY()) {
                    y = Integer.MIN_VALUE;
                }
            }
        }

        // Marks the current KeyPosition object itself as set before the request, even when both
        // values end up as Integer.MIN_VALUE, and the request is still sent in that case.
        if (kp != null) kp.setHasSet(true);

        mPizzaDebugViewModel.setSideDoorPosition(x, y);

    }

    // 设定侧门y第二次位置
    private void saveSideDoLocationDown() {
        // Sends only when the field is non-empty, parses, and differs from the saved Y or no
        // position exists; so positionY's starting 0 is never sent. Example: saved Y 40, input
        // "40" sends nothing, input "55" sends setSideDoorPositionDown(55).
        KeyPosition kp = mPizzaDebugViewModel.sideDoorDownPosition.getValue();

        int positionY = 0;
        String str = setYLocationCtebv.getValue();
        if (!TextUtils.isEmpty(str)) {
            try {
                positionY = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return;
            }

            if (kp == null || positionY != kp.getY()) {
                mPizzaDebugViewModel.setSideDoorPositionDown(positionY);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses an instance that is already set and otherwise fetches the activity-scoped one,
        // which must exist before the observers below are registered.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel= new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        }

        // 当前位置x
        mPizzaDebugViewModel.xArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) { // x
                // An unknown Y is shown as 0; both panels show the same coordinate text. Example:
                // x 150 with no Y yet formats with 150 and 0, and the X field's hint becomes "150"
                // so an empty field suggests the current X.
                Integer y = mPizzaDebugViewModel.yArm1LiveData.getValue();
                if (y == null) y = 0;
                if (locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), integer,y));
                }

                if (locationCurrentVTv != null) {
                    locationCurrentVTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), integer,y));
                }

                if (setXYLocationCttebv != null) setXYLocationCttebv.setHint1(String.valueOf(integer));
            }
        });

        // 当前位置y
        mPizzaDebugViewModel.yArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Same as the X observer with the roles swapped: an unknown X shows as 0, and the
                // current Y becomes the Y field's hint.
                Integer x = mPizzaDebugViewModel.xArm1LiveData.getValue();
                if (x == null) x = 0;
                if (locationCurrentATv != null) {
                    locationCurrentATv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x,integer));
                }

                if (locationCurrentVTv != null) {
                    locationCurrentVTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x,integer));
                }

                if (setXYLocationCttebv != null) setXYLocationCttebv.setHint2(String.valueOf(integer));

                // 当前位置/设定的Y值 = sideDoorPosition - integer
                if (setYLocationCtebv != null) {
                    // The lower-Y hint is only refreshed while the door is open. Example: saved
                    // side-door Y 500 and current Y 320 give a hint of "180". crayMaskA needs no
                    // null check because initView binds it before setYLocationCtebv.
                    if (crayMaskA.getVisibility() == View.GONE) {
                        KeyPosition value = mPizzaDebugViewModel.sideDoorPosition.getValue();
                        if (value != null) {
                            setYLocationCtebv.setHint(String.valueOf(value.getY() - integer));
                        }
                    }
                }
            }
        });

        // 侧门位置x y position
        mPizzaDebugViewModel.sideDoorPosition.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) { // x y
                // Empty text in lastLocationTv marks the first fill after the view is built, which
                // is shown without a toast; later updates show the success toast.
                if (lastLocationTv != null && keyPosition != null) {
                    if (!TextUtils.isEmpty(lastLocationTv.getText().toString().trim())) //大于第一次加载的时候
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);

                    lastLocationTv.setText(String.format(getString(R.string.bstand_last_set_coordinate), keyPosition.getX(), keyPosition.getY()));
                    // The "not set" notice is visible only while the position has no set value,
                    // and the V mask stays visible while the door is closed or the position is
                    // unset.
                    optNowSideDoorTv.setVisibility(keyPosition.hasSetValue() ? View.GONE:View.VISIBLE);
                    crayMaskV.setVisibility(!isOpenSideDoor || !keyPosition.hasSetValue() ? View.VISIBLE  : View.GONE);
                }
            }
        });

        // 侧门下降位置Y
        mPizzaDebugViewModel.sideDoorDownPosition.observe(this, new Observer<KeyPosition>() {
            @Override
            public void onChanged(KeyPosition keyPosition) { // y
                // Same first-fill rule as the side-door observer: the toast shows only when
                // lastLocationArm2Tv already holds text.
                if (lastLocationArm2Tv != null && keyPosition != null) {
                    if (!TextUtils.isEmpty(lastLocationArm2Tv.getText().toString().trim())) //大于第一次加载的时候
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);

                    lastLocationArm2Tv.setText(String.format(getString(R.string.bstand_last_set_coordinate1),keyPosition.getY()));
                }
            }
        });

        // 侧门开/关
        mPizzaDebugViewModel.isSideDoorOpen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Opening hides the A mask; the V mask is hidden only if optNowSideDoorTv is
                // already hidden, meaning the side-door position was set. Closing shows both
                // masks.
                isOpenSideDoor = aBoolean;
                if (aBoolean) {
                    if (crayMaskA != null) crayMaskA.setVisibility(View.GONE);

                    // 侧门位置已设定时才解除V遮罩
                    if (optNowSideDoorTv != null && optNowSideDoorTv.getVisibility() != View.VISIBLE ) {
                        crayMaskV.setVisibility(View.GONE);
                    }
                } else {
                    if (crayMaskA != null) crayMaskA.setVisibility(View.VISIBLE);
                    if (crayMaskV != null) crayMaskV.setVisibility(View.VISIBLE);
                }
            }
        });

        // 命令完成
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Zero and negative codes are ignored; any positive code ends the loading
                // indicator. For code 35 the reset widget's text also shows mDeviceErrorMsgStr
                // when it is non-empty.
                if (integer > 0) {
                    hideLoading();

                    if (integer == 35) {
                        if (!TextUtils.isEmpty(mPizzaDebugViewModel.mDeviceErrorMsgStr)) {
                            arm1ResetCtb.setText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
                        }
                    }
                }
            }
        });
    }

    /**
     * Gray mask views covering the A and V panels, bound in initView; their visibility is the gate
     * every panel button checks before sending a command.
     */
    private View     crayMaskA;

    private View     crayMaskV;

    @Override
    public void onDestroy() {
        // Stops any motion first, so a jog started on this screen does not continue after the
        // fragment is destroyed, then detaches this fragment's observers from the coordinate,
        // position and door LiveData.
        mPizzaDebugViewModel.stopMove();
        mPizzaDebugViewModel.xArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm1LiveData.removeObservers(this);

        mPizzaDebugViewModel.sideDoorPosition.removeObservers(this);
        mPizzaDebugViewModel.sideDoorDownPosition.removeObservers(this);
        mPizzaDebugViewModel.isSideDoorOpen.removeObservers(this);
        super.onDestroy();
    }

    @Override
    protected int setMenuID() {
        // Fixed menu identifier returned to the base fragment.
        return 14041;
    }
}
