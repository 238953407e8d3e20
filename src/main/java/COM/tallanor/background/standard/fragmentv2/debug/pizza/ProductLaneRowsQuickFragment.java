/*
 * Drives a debug screen for calibrating a product lane: it saves the coordinates of the first and
 * last row, jogs an arm up or down at a chosen speed, runs a one-key row test and commands a car
 * platform. All state and hardware calls go through a PizzaDebugViewModel scoped to the activity.
 * The fragment takes that view model in onCreate, which must run before the lazy view setup in
 * onCreateViewLazy reads it. Observers are registered in onCreate, before any view exists, so each
 * one null-checks the views it writes. Results of saves, queries and platform moves arrive later
 * through those observers rather than as return values.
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
 * Combined widgets report presses through OnButtonClickListener, while plain buttons and the help
 * icon use View.OnClickListener. Both paths end in onClick for the row-setting widgets.
 */
public class ProductLaneRowsQuickFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {
    private RadioGroup clickTypeGroup;
    private RadioButton clickTypeRb1;
    private RadioButton clickTypeRb2;
    private RadioGroup speedGroup;
    private RadioButton speedRb0;
    private RadioButton speedRb1;
    private RadioButton speedRb2;
    private RadioButton speedRb3;
    /**
     * Starts at 1 until a speed radio is checked. After that it holds an entry of the view model's
     * speedType array and is passed unchanged to arm1Up and arm1Down.
     */
    private int speedType = 1;
    /**
     * Passed to arm1Up and arm1Down with each jog press. It starts as continuous, matching the
     * default handled by clickTypeRb1.
     */
    private boolean isContinuousMode = true;
    private CombinedEditButton setRowStartLocationCtebv;
    private CombinedEditButton setRowEndLocationCtebv;
    private TextView lastLocationStartTv;
    private TextView lastLocationEndTv;
    private CombinedTextButton setRowStartTestCb;
    private Button locationStopVBtn;
    private Button locationUpVBtn;
    private Button locationDownVBtn;
    private TextView locationCurrentTv;
    private CombinedTwoButton robotArm1TelescopingMotorCtb;
    private CombinedTwoButton robotArm1RotatingMotorCtb;
    /**
     * Assigned in onCreate and dereferenced by every later lifecycle method and listener. Those
     * callbacks therefore rely on onCreate having run first.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    private ImageView clickTypeHelpTv;

    @Override
    protected int setMenuID() {
        return 140221;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_x_coordinate_quick_mode);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The content view must be set before initView can find its widgets. initView must run
        // before initData, because initData writes text into those widgets.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_product_lane_rows_quick);
        initView();
        initData();
    }

    private void initView() {
        clickTypeHelpTv = findViewById(R.id.clickTypeHelpTv);
        clickTypeGroup = findViewById(R.id.clickTypeGroup);
        clickTypeRb1 = findViewById(R.id.clickTypeRb1);
        clickTypeRb2 = findViewById(R.id.clickTypeRb2);

        setRowStartLocationCtebv = findViewById(R.id.set_row_start_location_ctebv);
        setRowEndLocationCtebv = findViewById(R.id.set_row_end_location_ctebv);
        lastLocationStartTv = findViewById(R.id.lastLocationStartTv);
        lastLocationEndTv = findViewById(R.id.lastLocationEndTv);
        setRowStartTestCb = findViewById(R.id.set_row_start_test_cb);
        locationStopVBtn = findViewById(R.id.location_stop_v_btn);
        locationUpVBtn = findViewById(R.id.location_up_v_btn);
        locationDownVBtn = findViewById(R.id.location_down_v_btn);
        locationCurrentTv = findViewById(R.id.location_current_Tv);

        speedGroup = findViewById(R.id.speedGroup);
        speedRb0 = findViewById(R.id.speedRb0);
        speedRb1 = findViewById(R.id.speedRb1);
        speedRb2 = findViewById(R.id.speedRb2);
        speedRb3 = findViewById(R.id.speedRb3);

        // Presses on these combined widgets arrive in onButton1Click or onButton2Click.
        // onButton1Click forwards any view other than the two platform widgets to onClick.
        setRowStartLocationCtebv.setOnButtonClickListener(this);
        setRowEndLocationCtebv.setOnButtonClickListener(this);
        setRowStartTestCb.setOnButtonClickListener(this);
        locationStopVBtn.setOnClickListener(this);
        locationUpVBtn.setOnClickListener(this);
        locationDownVBtn.setOnClickListener(this);
        clickTypeHelpTv.setOnClickListener(this);

        robotArm1TelescopingMotorCtb = findViewById(R.id.robot_arm1_telescoping_motor_ctb);
        robotArm1RotatingMotorCtb = findViewById(R.id.robot_arm1_rotating_motor_ctb);

        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotArm1RotatingMotorCtb.setOnButtonClickListener(this);


        // Each branch maps one radio to index 0 to 3 of the view model's speedType array and
        // paints the checked radio white and the rest text_color_bt. For example, checking
        // speedRb2 sets speedType to speedType[2].
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        // Leaving continuous mode first calls stopMove, so a move started in continuous mode is
        // halted before single-step presses begin.
        clickTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (clickTypeRb1.getId() == checkedId) {
                    isContinuousMode = true;
                } else if (clickTypeRb2.getId() == checkedId) {
                    mPizzaDebugViewModel.stopMove();
                    isContinuousMode = false;
                }
            }
        });
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Both the row test and any arm motion are stopped when the screen pauses. This keeps
        // neither running while the screen is not shown.
        mPizzaDebugViewModel.stopOneTest();
        mPizzaDebugViewModel.stopMove();
    }

    /**
     * Reads the cached LiveData values directly, treating a null x, y or row count as 0. The
     * labels stay correct even before any observer fires.
     */
    private void initData() {
        int xArm1 = 0;
        Integer xArm1Integer = mPizzaDebugViewModel.xArm1LiveData.getValue();
        if (xArm1Integer != null) {
            xArm1 = xArm1Integer;
        }
        int yArm1 = 0;
        Integer yArm1Integer = mPizzaDebugViewModel.yArm1LiveData.getValue();
        if (yArm1Integer != null) {
            yArm1 = yArm1Integer;
        }

        int totalRows = 0;
        Integer totalRowsInteger = mPizzaDebugViewModel.totalRowsLiveData.getValue();
        if (totalRowsInteger != null) {
            totalRows = totalRowsInteger;
        }

        // With cached positions the labels are filled at once. Without them, queries are sent and
        // the answers come back through the positionInfoLiveData observer in onCreate.
        RowsColumnsPosition rowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        if (rowsColumnsPosition != null) {
            int x1 = 0;
            // The row list is zero-based while row numbers are one-based. Row 1 is read at index 0
            // only if at least one row exists, otherwise it shows 0.
            if (rowsColumnsPosition.getRowTotal() >= 1) {
                x1 = rowsColumnsPosition.getRowPosition(0);
            }

            int xLast = 0;
            // The last row is read only when its index exists. For example, totalRows 5 with
            // getRowTotal 5 reads getRowPosition(4), but getRowTotal 3 leaves xLast at 0.
            if (totalRows >= 1 && rowsColumnsPosition.getRowTotal() >= totalRows) {
                xLast = rowsColumnsPosition.getRowPosition(totalRows - 1);
            }

            lastLocationStartTv.setText(String.format(getStringRes(R.string.bstand_last_line_1_position), x1));
            lastLocationEndTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), totalRows, xLast));
        } else {
            // Queries take one-based row numbers. With a single row only row 1 is requested,
            // because it is also the last row.
            mPizzaDebugViewModel.queryRowPosition(1);
            if (totalRows > 1) {
                mPizzaDebugViewModel.queryRowPosition(totalRows);
            }
        }
        // The title shows the last row's number, which is 0 when the row count is still unknown.
        setRowEndLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_line_d_coordinate), totalRows));
        locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, yArm1));

        // Both edit hints show the current yArm1 value. The yArm1 observer keeps them updated as
        // the arm moves.
        setRowStartLocationCtebv.setHint(String.valueOf(yArm1));
        setRowEndLocationCtebv.setHint(String.valueOf(yArm1));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields. Calls forwarded from
        // onButton1Click land in these same branches.
        if (v == setRowStartLocationCtebv) {
            String value = setRowStartLocationCtebv.getValue();
            // The raw text from the widget is passed as-is, and turning it into a coordinate is
            // left to the view model.
            mPizzaDebugViewModel.saveRowPosition(1, value);
        } else if (v == setRowEndLocationCtebv) {
            // Saving the last row needs the row count to know which row to save. If
            // totalRowsLiveData is still null, the press does nothing.
            Integer totalRows = mPizzaDebugViewModel.totalRowsLiveData.getValue();
            if (totalRows != null) {
                String value = setRowEndLocationCtebv.getValue();
                mPizzaDebugViewModel.saveRowPosition(totalRows, value);
            }
        } else if (v == setRowStartTestCb) {
            oneKeyTestRow();
        } else if (v == locationStopVBtn) {
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationUpVBtn) {
            mPizzaDebugViewModel.arm1Up(speedType, isContinuousMode);
        } else if (v == locationDownVBtn) {
            mPizzaDebugViewModel.arm1Down(speedType, isContinuousMode);
        } else if (v == clickTypeHelpTv) {
            new HelpDialog(requireContext()).setDesText(getString(R.string.bstand_speed_type_tips)).show();
        }
    }

    /**
     * Non-null exactly while a one-key test is being observed. oneKeyTestRow uses it as the
     * running flag for its start/stop toggle.
     */
    private LiveData<OptResultInfo> liveData = null;

    /**
     * Acts as a toggle: a press while a test runs stops it, and a press while idle starts one if
     * the cached positions allow it.
     */
    public void oneKeyTestRow() {
        // Stopping restores the button label, detaches this fragment's observer and tells the view
        // model to stop. Clearing the field lets the next press start a new test.
        if (liveData != null) {
            setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
            liveData.removeObservers(this);
            mPizzaDebugViewModel.stopOneTest();
            liveData = null;
            return;
        }

        RowsColumnsPosition rowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();

        // With no cached positions, a re-query is started and nothing else happens. The user has
        // to press again once the data has arrived.
        if (rowsColumnsPosition == null) {
            mPizzaDebugViewModel.reQueryColumnAndRow();
            return;
        }

        // RowsColumnsPosition decides whether a row test is allowed. When it is not, a dialog
        // explains the rule and no test starts.
        if (!rowsColumnsPosition.canOneTestRow()) {
            new HelpDialog(requireContext()).setDesText(R.string.bstand_one_test_row_rule_tips).show();
            return;
        }

        setRowStartTestCb.setButtonText(getString(R.string.bstand_stop_test));

        liveData = mPizzaDebugViewModel.oneKeyTestRow(rowsColumnsPosition);
        // Status 0 shows a progress message, -1 ends the test with its message, and 1 ends it with
        // a success text. Any other status is ignored. An empty message falls back to the text of
        // tipResId.
        liveData.observe(this, new Observer<OptResultInfo>() {
            @Override
            public void onChanged(OptResultInfo optResultInfo) {
                if (optResultInfo.status == 0) {
                    String msg = optResultInfo.message;
                    if (TextUtils.isEmpty(msg)) {
                        msg = getString(optResultInfo.tipResId);
                    }
                    setRowStartTestCb.setText(msg);
                } else if (optResultInfo.status == -1) {
                    String msg = optResultInfo.message;
                    if (TextUtils.isEmpty(msg)) {
                        msg = getStringRes(optResultInfo.tipResId);
                    }
                    setRowStartTestCb.setText(msg);
                    setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
                    // Ending the test here mirrors the stop branch at the top of oneKeyTestRow,
                    // leaving the fragment idle for the next press.
                    liveData.removeObservers(ProductLaneRowsQuickFragment.this);
                    liveData = null;
                } else if (optResultInfo.status == 1) {
                    setRowStartTestCb.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.liquid_calibration_test_sccuess));
                    setRowStartTestCb.setButtonText(getString(com.tallanor.cpt_ui_res.R.string.debugg_lift_test_hint3));
                    liveData.removeObservers(ProductLaneRowsQuickFragment.this);
                    liveData = null;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking the view model from the activity's provider ties its lifetime to the activity.
        // Its LiveData values therefore survive this fragment being recreated.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);

        // Each x update is combined with the cached y value, or 0 if that is null, so the label
        // always shows both coordinates.
        mPizzaDebugViewModel.xArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value1) {
                int yArm1 = 0;
                Integer yArm1Integer = mPizzaDebugViewModel.yArm1LiveData.getValue();
                if (yArm1Integer != null) {
                    yArm1 = yArm1Integer;
                }

                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), value1, yArm1));
                }
            }
        });
        // A y update also refreshes both edit hints, because initData seeds them from the same y
        // value.
        mPizzaDebugViewModel.yArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value2) {
                int xArm1 = 0;
                Integer xArm1Integer = mPizzaDebugViewModel.xArm1LiveData.getValue();
                if (xArm1Integer != null) {
                    xArm1 = xArm1Integer;
                }

                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, value2));
                }

                if (setRowStartLocationCtebv != null) {
                    setRowStartLocationCtebv.setHint(String.valueOf(value2));
                }
                if (setRowEndLocationCtebv != null) {
                    setRowEndLocationCtebv.setHint(String.valueOf(value2));
                }
            }
        });
        // Only row positions are handled. Sort number 1 updates the first-row label; a sort number
        // equal to the row count updates the last-row label. With a single row, only the first-row
        // label is updated.
        mPizzaDebugViewModel.positionInfoLiveData.observe(this, new Observer<PositionInfo>() {
            @Override
            public void onChanged(PositionInfo positionInfo) {
                if (!positionInfo.isRow()) {
                    return;
                }

                if (positionInfo.getSortNumber() == 1 && lastLocationStartTv != null) {
                    String value = lastLocationStartTv.getText().toString().trim();
                    // The toast appears only if the label already held text. When the label starts
                    // empty, its first fill happens without a toast.
                    if (!TextUtils.isEmpty(value)) {
                        ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                    }
                    lastLocationStartTv.setText(String.format(getStringRes(R.string.bstand_last_line_1_position), positionInfo.getPositionNumber()));
                } else {
                    Integer totalRows = mPizzaDebugViewModel.totalRowsLiveData.getValue();
                    if (totalRows != null && totalRows == positionInfo.getSortNumber() && lastLocationEndTv != null) {
                        String value = lastLocationEndTv.getText().toString().trim();
                        if (!TextUtils.isEmpty(value)) {
                            ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                        }
                        lastLocationEndTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), totalRows, positionInfo.getPositionNumber()));
                    }
                }
            }
        });

        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer optType) {
                // operation types 19 and 20 end the loading started by the platform buttons
                if (optType == 19 || optType == 20) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onButton1Click(View v) {
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate90();
        } else {
            onClick(v);
            return;
        }
        // The loading dialog is shown after either platform command; other views go through
        // onClick. It is cleared only when OptCompleteLiveData reports type 19 or 20.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate180();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onDestroy() {
        // Motion is stopped and this fragment's observers are detached from the activity-scoped
        // LiveData before the superclass teardown.
        mPizzaDebugViewModel.stopMove();
        mPizzaDebugViewModel.xArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.positionInfoLiveData.removeObservers(this);
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();
    }
}
