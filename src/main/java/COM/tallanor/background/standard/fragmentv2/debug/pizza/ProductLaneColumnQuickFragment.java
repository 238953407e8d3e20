/*
 * Quick-mode debug screen that sets the x coordinates of the first and last product-lane columns,
 * jogs arm 1 left and right, drives the two motor widgets, and runs a one-key column test. All
 * hardware work goes through a PizzaDebugViewModel scoped to the host activity. onCreate fetches
 * the view model and registers its LiveData observers before the lazy view setup runs, so those
 * observers must tolerate unbound views. initData fills the labels from cached values or asks for
 * column positions, which come back through positionInfoLiveData. Pausing stops any test and
 * movement; destroying stops movement and drops the observers.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.OptResultInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.PositionInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.RowsColumnsPosition;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTextButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;

/**
 * 货道列快捷模式
 */
public class ProductLaneColumnQuickFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    /**
     * Shared with every fragment of the host activity that asks the same provider. It is assigned
     * in onCreate, which runs before onCreateViewLazy, so the listeners and initData can use it.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    private ImageView clickTypeHelpTv;
    private CombinedEditButton setRowStartLocationCtebv;
    private TextView lastLocationStartTv;
    private CombinedEditButton setRowEndLocationCtebv;
    private TextView lastLocationEndTv;

    private Button locationStopHBtn;
    private Button locationDownLeftHBtn;
    private Button locationDownRightHBtn;
    private TextView locationCurrentTv;
    private CombinedTextButton setRowStartTestCb;

    private RadioButton speedRb0;
    private RadioButton speedRb1;
    private RadioButton speedRb2;
    private RadioButton speedRb3;
    private RadioButton clickTypeRb1;
    private RadioButton clickTypeRb2;
    private RadioGroup speedGroup;
    private RadioGroup clickTypeGroup;
    /**
     * Speed passed to arm1Left and arm1Right. It starts at 1 and is replaced by an entry of the
     * view model's speedType array once a speed radio button is checked.
     */
    private int speedType = 1;
    /**
     * True for the first click type (continuous), false for the second; it is sent with speedType
     * on every arm move.
     */
    private boolean isContinuousMode = true;

    private CombinedTwoButton robotArm1TelescopingMotorCtb;
    private CombinedTwoButton robotArm1RotatingMotorCtb;

    /**
     * Result stream of the running one-key test. oneKeyTestColumn treats a non-null value as a
     * test in progress and stops it instead of starting a new one.
     */
    private LiveData<OptResultInfo> liveData = null;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_product_lane_column_quick);
        initView();
        initData();
    }

    /**
     * The combined widgets report through onButton1Click and onButton2Click, while the plain
     * buttons and the help icon report through onClick.
     */
    private void initView() {
        clickTypeHelpTv = (ImageView) findViewById(R.id.clickTypeHelpTv);
        setRowStartLocationCtebv = (CombinedEditButton) findViewById(R.id.set_row_start_location_ctebv);
        lastLocationStartTv = (TextView) findViewById(R.id.lastLocationStartTv);
        setRowEndLocationCtebv = (CombinedEditButton) findViewById(R.id.set_row_end_location_ctebv);
        lastLocationEndTv = (TextView) findViewById(R.id.lastLocationEndTv);
        setRowStartTestCb = (CombinedTextButton) findViewById(R.id.set_row_start_test_cb);
        locationStopHBtn = (Button) findViewById(R.id.location_stop_h_btn);
        locationDownLeftHBtn = (Button) findViewById(R.id.location_down_left_h_btn);
        locationDownRightHBtn = (Button) findViewById(R.id.location_down_right_h_btn);
        locationCurrentTv = (TextView) findViewById(R.id.location_current_Tv);

        setRowStartTestCb.setOnButtonClickListener(this);
        locationStopHBtn.setOnClickListener(this);
        locationDownLeftHBtn.setOnClickListener(this);
        locationDownRightHBtn.setOnClickListener(this);
        clickTypeHelpTv.setOnClickListener(this);
        setRowStartLocationCtebv.setOnButtonClickListener(this);
        setRowEndLocationCtebv.setOnButtonClickListener(this);
        lastLocationStartTv.setOnClickListener(this);

        robotArm1TelescopingMotorCtb = (CombinedTwoButton) findViewById(R.id.robot_arm1_telescoping_motor_ctb);
        robotArm1RotatingMotorCtb = (CombinedTwoButton) findViewById(R.id.robot_arm1_rotating_motor_ctb);
        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotArm1RotatingMotorCtb.setOnButtonClickListener(this);

        speedGroup = (RadioGroup) findViewById(R.id.speedGroup);
        speedRb0 = (RadioButton) findViewById(R.id.speedRb0);
        speedRb1 = (RadioButton) findViewById(R.id.speedRb1);
        speedRb2 = (RadioButton) findViewById(R.id.speedRb2);
        speedRb3 = (RadioButton) findViewById(R.id.speedRb3);
        clickTypeGroup = (RadioGroup) findViewById(R.id.clickTypeGroup);
        clickTypeRb1 = (RadioButton) findViewById(R.id.clickTypeRb1);
        clickTypeRb2 = (RadioButton) findViewById(R.id.clickTypeRb2);

        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to index 0 to 3 of the view model's speedType array and
                // shows only that button in white, the rest in text_color_bt. For example,
                // checking speedRb2 sets speedType to speedType[2]. An id that matches none of the
                // four changes nothing.
                if (speedRb0.getId() == checkedId) {
                    speedType = mPizzaDebugViewModel.speedType[0];
                    speedRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedRb1.getId() == checkedId) {
                    speedType = mPizzaDebugViewModel.speedType[1];
                    speedRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedRb2.getId() == checkedId) {
                    speedType = mPizzaDebugViewModel.speedType[2];
                    speedRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    speedRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                } else if (speedRb3.getId() == checkedId) {
                    speedType = mPizzaDebugViewModel.speedType[3];
                    speedRb0.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_bt));
                    speedRb3.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
            }
        });
        clickTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (clickTypeRb1.getId() == checkedId) {
                    isContinuousMode = true;
                } else if (clickTypeRb2.getId() == checkedId) {
                    // Leaving continuous mode stops movement first, so a jog started in that mode
                    // does not keep running under the other click type.
                    mPizzaDebugViewModel.stopMove();
                    isContinuousMode = false;
                }
            }
        });
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();

        // Stops the one-key test and any arm movement whenever the page is paused.
        mPizzaDebugViewModel.stopOneTest();
        mPizzaDebugViewModel.stopMove();
    }

    private void initData() {
        // Cached coordinates and column count fall back to 0 while the view model has no value
        // yet.
        int xArm1 = mPizzaDebugViewModel.xArm1LiveData.getValue() != null ? mPizzaDebugViewModel.xArm1LiveData.getValue() : 0;
        int yArm1 = mPizzaDebugViewModel.yArm1LiveData.getValue() != null ? mPizzaDebugViewModel.yArm1LiveData.getValue() : 0;
        int totalColumn = mPizzaDebugViewModel.totalColumnLiveData.getValue() != null ? mPizzaDebugViewModel.totalColumnLiveData.getValue() : 0;

        // Both hints show the current x coordinate, and the xArm1 observer keeps them in step as
        // the arm moves.
        setRowStartLocationCtebv.setHint(String.valueOf(xArm1));
        setRowEndLocationCtebv.setHint(String.valueOf(xArm1));

        // 设置描述文本
        locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, yArm1));
        setRowEndLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_column_d_coordinate), totalColumn));

        RowsColumnsPosition positionInfo = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        if (positionInfo != null) {
            // Stored positions are zero-based: with totalColumn 8 the last column is read from
            // index 7. The first label shows 0 when no position is stored, and the last label
            // shows 0 when fewer than totalColumn positions are stored.
            int firstColumn = positionInfo.getColumnTotal() >= 1 ? positionInfo.getColumnPosition(0) : 0;
            int lastColumn = positionInfo.getColumnTotal() >= totalColumn ? positionInfo.getColumnPosition(totalColumn - 1) : 0;
            lastLocationStartTv.setText(String.format(getStringRes(R.string.bstand_last_column_1_position), firstColumn));
            lastLocationEndTv.setText(String.format(getStringRes(R.string.bstand_last_column_d_position), totalColumn, lastColumn));
        } else {
            // Without cached positions it queries column 1 and, if there is more than one column,
            // the last column. The replies arrive through positionInfoLiveData, whose observer
            // fills both labels. With totalColumn 1 it sends a single query, and that observer
            // writes the answer into both labels.
            mPizzaDebugViewModel.queryColumnPosition(1);
            if (totalColumn > 1) {
                mPizzaDebugViewModel.queryColumnPosition(totalColumn);
            }
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_column_coordinate_quick_mode);
    }

    @Override
    public void onClick(View v) {
        // The combined edit widgets reach this method through onButton1Click. Start saves the
        // entered value as column 1's position. End saves it under the column number equal to the
        // total, and nothing is saved while the total is unknown.
        if (v == setRowStartLocationCtebv) {
            //设置起始货道位置
            mPizzaDebugViewModel.saveColumnPosition(1, setRowStartLocationCtebv.getValue());
        } else if (v == setRowEndLocationCtebv) {
            Integer totalColumn = mPizzaDebugViewModel.totalColumnLiveData.getValue();
            if (totalColumn != null) {
                //设置结束货道位置
                mPizzaDebugViewModel.saveColumnPosition(totalColumn, setRowEndLocationCtebv.getValue());
            }
        } else if (v == setRowStartTestCb) { //一键测试
            oneKeyTestColumn();
        } else if (v == locationStopHBtn) {
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationDownLeftHBtn) {
            // Each jog uses the speed and click mode selected at the moment of the press.
            mPizzaDebugViewModel.arm1Left(speedType, isContinuousMode);
        } else if (v == locationDownRightHBtn) {
            mPizzaDebugViewModel.arm1Right(speedType, isContinuousMode);
        } else if (v == clickTypeHelpTv) {
            new HelpDialog(requireContext()).setDesText(getString(R.string.bstand_speed_type_tips)).show();
        }
    }

    /**
     * 一键测试列坐标，测试进行中再次调用则停止测试
     */
    public void oneKeyTestColumn() {
        // A second press stops the test. It restores the button text and detaches the observer
        // before stopping, so a late result cannot overwrite the label. It then clears the field
        // so the next press starts a fresh test.
        if (liveData != null) {
            setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
            liveData.removeObservers(this);
            mPizzaDebugViewModel.stopOneTest();
            liveData = null;
            return;
        }
        RowsColumnsPosition info = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        // Without cached positions it only asks for a re-query, and the user has to press again
        // once the data has arrived.
        if (info == null) {
            mPizzaDebugViewModel.reQueryColumnAndRow();
            return;
        }
        // If the stored positions do not satisfy canOneTestColumn, it explains the rule in a
        // dialog and does not start a test.
        if (!info.canOneTestColumn()) {
            new HelpDialog(requireContext()).setDesText(R.string.bstand_one_test_cloumn_rule_tips).show();
            return;
        }
        liveData = mPizzaDebugViewModel.oneKeyTestColumn(info);
        liveData.observe(this, new androidx.lifecycle.Observer<OptResultInfo>() {
            @Override
            public void onChanged(OptResultInfo resultInfo) {
                // Status 0 is progress: it shows message, or the tipResId string when message is
                // empty, and the test keeps running. Status -1 (failure) and status 1 (success)
                // are terminal: they restore the button, detach the observer and clear the field.
                if (resultInfo.status == 0) {
                    String tipText = TextUtils.isEmpty(resultInfo.message) ? getString(resultInfo.tipResId) : resultInfo.message;
                    setRowStartTestCb.setText(tipText);
                } else if (resultInfo.status == -1) {
                    // 测试失败
                    String tipText = TextUtils.isEmpty(resultInfo.message) ?  getStringRes(resultInfo.tipResId) : resultInfo.message;
                    setRowStartTestCb.setText(tipText);
                    setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
                    liveData.removeObservers(ProductLaneColumnQuickFragment.this);
                    liveData = null;
                } else if (resultInfo.status == 1) {
                    // 测试成功
                    setRowStartTestCb.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.liquid_calibration_test_sccuess));
                    setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
                    liveData.removeObservers(ProductLaneColumnQuickFragment.this);
                    liveData = null;
                }
            }
        });
        // While a test runs the button offers to stop it, and the next press takes the stop branch
        // above.
        setRowStartTestCb.setButtonText(getString(R.string.bstand_stop_test));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity keeps arm positions and column data shared across
        // the debug fragments.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);

        // The observers use the fragment as owner and are registered before any view is bound, so
        // each null check skips UI work until initView has run. Each coordinate observer reads the
        // other axis from the view model, falling back to 0, so the label always shows both
        // values.
        mPizzaDebugViewModel.xArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                int yArm1 = mPizzaDebugViewModel.yArm1LiveData.getValue() != null ? mPizzaDebugViewModel.yArm1LiveData.getValue() : 0;
                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), value, yArm1));
                }
                if (setRowStartLocationCtebv != null) {
                    setRowStartLocationCtebv.setHint(String.valueOf(value));
                }
                if (setRowEndLocationCtebv != null) {
                    setRowEndLocationCtebv.setHint(String.valueOf(value));
                }
            }
        });

        mPizzaDebugViewModel.yArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                int xArm1 = mPizzaDebugViewModel.xArm1LiveData.getValue() != null ? mPizzaDebugViewModel.xArm1LiveData.getValue() : 0;
                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, value));
                }
            }
        });

        //位置更新
        mPizzaDebugViewModel.positionInfoLiveData.observe(this, new Observer<PositionInfo>() {
            @Override
            public void onChanged(PositionInfo positionInfo) {
                // Only column replies matter here. sortNumber selects the column, and any column
                // other than the first or the last is ignored.
                if (positionInfo.isRow()) {
                    //行位置信息忽略
                    return;
                }
                //sortNumber=1 第一列， sortNumber 为总列数时为末列
                if (positionInfo.getSortNumber() == 1 && lastLocationStartTv != null) {
                    // The success toast appears only when the label already held text. A first
                    // fill of an empty label after a query is therefore silent, while a later save
                    // is announced.
                    String oldPosition = lastLocationStartTv.getText().toString().trim();
                    if (!TextUtils.isEmpty(oldPosition)) {
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    lastLocationStartTv.setText(String.format(getStringRes(R.string.bstand_last_column_1_position), positionInfo.getPositionNumber()));
                    Integer totalColumn = mPizzaDebugViewModel.totalColumnLiveData.getValue();
                    // With a single column the first column is also the last, so the end label is
                    // updated with the same position.
                    if (totalColumn != null && totalColumn == 1 && lastLocationEndTv != null) {
                        lastLocationEndTv.setText(String.format(getStringRes(R.string.bstand_last_column_d_position), totalColumn, positionInfo.getPositionNumber()));
                    }
                } else {
                    Integer totalColumn = mPizzaDebugViewModel.totalColumnLiveData.getValue();
                    // The end label changes only when sortNumber equals the known total. It stays
                    // unchanged while the total is still unknown.
                    if (totalColumn != null && totalColumn == positionInfo.getSortNumber()) {
                        if (lastLocationEndTv != null) {
                            String oldPosition = lastLocationEndTv.getText().toString().trim();
                            if (!TextUtils.isEmpty(oldPosition)) {
                                ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                            }
                            lastLocationEndTv.setText(String.format(getStringRes(R.string.bstand_last_column_d_position), totalColumn, positionInfo.getPositionNumber()));
                        }
                    }
                }
            }
        });

        //接收操作结果
        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Hides the loading overlay opened by the motor buttons only for completion codes
                // 19 and 20. Any other code leaves the overlay visible.
                if (integer == 19 || integer == 20) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onButton1Click(View view) {
        // The first button of each motor widget sends its command and then shows loading until the
        // completion observer hides it. Any other view is handed to onClick and returns early,
        // with no loading shown.
        if (view.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            //伸缩马达收回
            mPizzaDebugViewModel.carPlatformBack();
        } else if (view.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            //旋转90度
            mPizzaDebugViewModel.carPlatformRotate90();
        } else {
            onClick(view);
            return;
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View view) {
        // The second button of each motor widget extends the telescoping motor or rotates by 180,
        // then shows loading until completion code 19 or 20 arrives.
        if (view.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformOut();
        } else if (view.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate180();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    protected int setMenuID() {
        // Fixed menu identifier handed to the base fragment.
        return 140231;
    }

    @Override
    public void onDestroy() {
        // Stops movement before detaching the four observers that onCreate registered, then lets
        // the base class finish its teardown.
        mPizzaDebugViewModel.stopMove();
        mPizzaDebugViewModel.xArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.positionInfoLiveData.removeObservers(this);
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);

        super.onDestroy();
    }
}
