/*
 * A debug screen for recording row positions of arm 1 on a product-lane grid. In onCreate it takes
 * a view model shared with the hosting activity and subscribes to its coordinate, row/column
 * position, position-info and completion LiveData. The lazy view then finds the widgets, wires the
 * listeners and builds a five-column grid of rows. Picking a row in the grid sets nowRow, which
 * drives the labels, saving a position for that row, moving to that row's slot and the one-key row
 * test. Jog buttons send up, down or stop with the chosen speed and mode, and the platform buttons
 * show a loading overlay that later LiveData values hide.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.pizza.PositionCalibrationAdapter;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.OptResultInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.PositionInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.RowsColumnsPosition;
import com.tallanor.background.standard.fragmentv2.dialog.GridSpacingItemDecoration;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.CombinedTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;

/**
 * Implements both listener interfaces, so one instance handles plain clicks in onClick and the two
 * halves of each combined button in onButton1Click and onButton2Click, matched by view id.
 */
public class ProductLaneRowsFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {

    private TextView locationCurrentTv;
    private CombinedEditButton setRowNowLocationCtebv;
    private TextView lastLocationNowTv;
    private CombinedTwoButton robotArm1TelescopingMotorCtb;
    private CombinedTwoButton robotArm1RotatingMotorCtb;
    private CombinedTwoButton setRowStartTestCb;
    private Button locationStopVBtn, locationUpVBtn, locationDownVBtn;
    private ImageView clickTypeHelpTv;
    private RadioButton clickTypeRb1;
    private RadioButton clickTypeRb2;
    private RadioGroup speedGroup;
    private RadioGroup clickTypeGroup;
    private RadioButton speedRb0;
    private RadioButton speedRb1;
    private RadioButton speedRb2;
    private RadioButton speedRb3;


    // 行数Rv
    private RecyclerView rowRecyclerView;
    /**
     * Stays null until initData builds it, which is why the row/column observer checks it before
     * use.
     */
    private PositionCalibrationAdapter adapter;


    /**
     * Obtained through ViewModelProvider(requireActivity()), so the instance and its LiveData are
     * shared with anything else using the same activity scope. It is assigned in onCreate and used
     * by every handler below.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;
    /**
     * Speed code sent with up and down jogs. It starts at 1 and is replaced by an entry of the
     * view model's speedType array once a speed radio is checked.
     */
    private int speedType = 1;
    /**
     * Passed with up and down jogs. It stays true until the second click-type radio is checked.
     */
    private boolean isContinuousMode = true;

    /**
     * The selected row, counted from 1. upNowInfo turns it into a 0-based index for
     * getRowPosition, and the slot string for moving the arm is derived from it.
     */
    private int nowRow = 1;

    /**
     * The order matters here: initData reads widgets that initView has just looked up, and it uses
     * the view model assigned earlier in onCreate.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_product_lane_rows);
        initView();
        initData();
    }

    private void initView() {
        clickTypeHelpTv = (ImageView) findViewById(R.id.clickTypeHelpTv);
        clickTypeRb1 = (RadioButton) findViewById(R.id.clickTypeRb1);
        clickTypeRb2 = (RadioButton) findViewById(R.id.clickTypeRb2);
        setRowNowLocationCtebv = (CombinedEditButton) findViewById(R.id.set_row_now_location_ctebv);
        lastLocationNowTv = (TextView) findViewById(R.id.lastLocationNowTv);
        setRowStartTestCb = (CombinedTwoButton) findViewById(R.id.set_row_start_test_cb);
        locationStopVBtn = (Button) findViewById(R.id.location_stop_v_btn);
        locationUpVBtn = (Button) findViewById(R.id.location_up_v_btn);
        locationDownVBtn = (Button) findViewById(R.id.location_down_v_btn);

        locationCurrentTv = (TextView) findViewById(R.id.location_current_Tv);
        rowRecyclerView = (RecyclerView) findViewById(R.id.rowRecyclerView);
        speedGroup = (RadioGroup) findViewById(R.id.speedGroup);
        clickTypeGroup = (RadioGroup) findViewById(R.id.clickTypeGroup);
        speedRb0 = (RadioButton) findViewById(R.id.speedRb0);
        speedRb1 = (RadioButton) findViewById(R.id.speedRb1);
        speedRb2 = (RadioButton) findViewById(R.id.speedRb2);
        speedRb3 = (RadioButton) findViewById(R.id.speedRb3);

        clickTypeRb1.setOnClickListener(this);
        clickTypeRb2.setOnClickListener(this);
        setRowNowLocationCtebv.setOnButtonClickListener(this);
        setRowStartTestCb.setOnButtonClickListener(this);
        locationStopVBtn.setOnClickListener(this);
        locationUpVBtn.setOnClickListener(this);
        locationDownVBtn.setOnClickListener(this);
        clickTypeHelpTv.setOnClickListener(this);


        robotArm1TelescopingMotorCtb = (CombinedTwoButton) findViewById(R.id.robot_arm1_telescoping_motor_ctb);
        robotArm1RotatingMotorCtb = (CombinedTwoButton) findViewById(R.id.robot_arm1_rotating_motor_ctb);

        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotArm1RotatingMotorCtb.setOnButtonClickListener(this);


        // Each branch copies the matching array entry. For example, checking speedRb2 sets
        // speedType to speedType[2], paints that button white and paints the other three
        // text_color_bt. An id that matches none of the four buttons changes nothing.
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

        // Leaving continuous mode calls stopMove before the flag is cleared, so that switch also
        // issues a stop. Returning to continuous mode only sets the flag.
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

    /**
     * Issues a stop on every lazy pause, so a jog started on this screen also gets a stop command
     * when the user leaves it.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        mPizzaDebugViewModel.stopMove();
    }

    /**
     * Seeds the UI from whatever the LiveData fields hold right now, and each missing value
     * becomes 0. With no row total yet, the adapter is built with 0 rows, and the row/column
     * observer passes it any later RowsColumnsPosition.
     */
    private void initData() {

        Integer xArm1 = mPizzaDebugViewModel.xArm1LiveData.getValue();
        int offsetXOneFloorArmOne = xArm1 != null ? xArm1 : 0;
        Integer yArm1 = mPizzaDebugViewModel.yArm1LiveData.getValue();
        int offsetYOneFloorArmOne = yArm1 != null ? yArm1 : 0;
        Integer totalRows = mPizzaDebugViewModel.totalRowsLiveData.getValue();
        int TOTAL_ROWS = totalRows != null ? totalRows : 0;


        // Null checks like this one match those in the observers, which can run when the view is
        // not yet built.
        if (locationCurrentTv != null) {
            locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), offsetXOneFloorArmOne, offsetYOneFloorArmOne));
        }

        // The hint shows the current y value, and the y observer keeps it in step afterwards.
        if (setRowNowLocationCtebv != null) {
            setRowNowLocationCtebv.setHint(String.valueOf(offsetYOneFloorArmOne));
        }
        upNowInfo();

        RowsColumnsPosition mRowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        // When a row is picked, nowRow takes that row's sort number and both labels are rewritten
        // from the picked PositionInfo, without reading the view model again.
        adapter = new PositionCalibrationAdapter(TOTAL_ROWS, true, new SingleCallback<PositionInfo>() {
            @Override
            public void callback(PositionInfo positionInfo) {
                nowRow = positionInfo.getSortNumber();
                setRowNowLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_line_d_coordinate), nowRow));
                lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), nowRow, positionInfo.getPositionNumber()));
            }
        }, mRowsColumnsPosition);
        rowRecyclerView.setAdapter(adapter);
        // The span count of 5 must match the count given to GridSpacingItemDecoration two lines
        // below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 5);
        rowRecyclerView.setLayoutManager(gridLayoutManager);
        rowRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 50, true));


    }

    /**
     * Looks up the stored position of nowRow. With nowRow 3 and a RowsColumnsPosition whose
     * getRowTotal is at least 3, it reads getRowPosition(2). A null value, or fewer rows than
     * nowRow, leaves the shown position at 0.
     */
    private void upNowInfo() {
        RowsColumnsPosition rowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        int position = 0;

        if (rowsColumnsPosition != null && rowsColumnsPosition.getRowTotal() >= nowRow) {
            position = rowsColumnsPosition.getRowPosition(nowRow - 1);
        }
        setRowNowLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_line_d_coordinate), nowRow));
        lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), nowRow, position));

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_line_coordinate_normal_mode);
    }


    /**
     * Matches the clicked view by identity against the stored fields. Saving passes nowRow
     * together with the value from the edit button, and up and down send the current speedType and
     * mode.
     */
    @Override
    public void onClick(View v) {
        if (v == setRowNowLocationCtebv) {
            mPizzaDebugViewModel.saveRowPosition(nowRow, setRowNowLocationCtebv.getValue());
        } else if (v == locationStopVBtn) {
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationUpVBtn) {
            mPizzaDebugViewModel.arm1Up(speedType, isContinuousMode);
        } else if (v == locationDownVBtn) {
            mPizzaDebugViewModel.arm1Down(speedType, isContinuousMode);
        } else if (v == clickTypeHelpTv) {
            HelpDialog helpDialog = new HelpDialog(requireContext());
            helpDialog.setDesText(getString(R.string.bstand_speed_type_tips));
            helpDialog.show();
        }

    }


    /**
     * Observes the LiveData returned for this test, with the fragment as owner. Status 0 shows or
     * updates the loading text, -1 hides it and shows a failure dialog, and 1 hides it and shows
     * the success dialog. Any other status is ignored. For 0 and -1, the message is used unless it
     * is empty, in which case tipResId is resolved instead.
     */
    private void oneKeyTestRow() {
        mPizzaDebugViewModel.oneKeyTestRow(nowRow).observe(this, new Observer<OptResultInfo>() {
            @Override
            public void onChanged(OptResultInfo optResultInfo) {

                if (optResultInfo.status == 0) {
                    String tip = TextUtils.isEmpty(optResultInfo.message) ? getString(optResultInfo.tipResId) : optResultInfo.message;
                    showLoading(tip);
                } else if (optResultInfo.status == -1) {
                    hideLoading();
                    String msg = TextUtils.isEmpty(optResultInfo.message) ? getStringRes(optResultInfo.tipResId) : optResultInfo.message;

                    HelpDialog helpDialog = new HelpDialog(requireContext());
                    helpDialog.setDesText(msg);
                    helpDialog.show();

                } else if (optResultInfo.status == 1) {
                    hideLoading();
                    HelpDialog helpDialog = new HelpDialog(requireContext());
                    helpDialog.setDesText(getStringRes(com.tallanor.cpt_ui_res.R.string.liquid_calibration_test_sccuess));
                    helpDialog.show();
                }

            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        // These observers are registered before the lazy view exists, which is why the view fields
        // are null-checked inside them.
        mPizzaDebugViewModel.xArm1LiveData.observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {

                // Each coordinate observer pairs its new value with the other axis's current
                // value, using 0 when that is unset. Either update therefore rewrites the full x,
                // y label.
                Integer value2 = mPizzaDebugViewModel.yArm1LiveData.getValue();
                int y = value2 != null ? value2 : 0;

                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), integer, y));
                }
            }
        });

        mPizzaDebugViewModel.yArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Integer value2 = mPizzaDebugViewModel.xArm1LiveData.getValue();
                int x = value2 != null ? value2 : 0;

                if (locationCurrentTv != null) {
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), x, integer));
                }

                // Keeps the edit button's hint equal to the latest y value while the screen is
                // open.
                if (setRowNowLocationCtebv != null) {
                    setRowNowLocationCtebv.setHint(String.valueOf(integer));
                }

            }
        });

        mPizzaDebugViewModel.rowsColumnsPositionLiveData.observe(this, new Observer<RowsColumnsPosition>() {
            @Override
            public void onChanged(RowsColumnsPosition rowsColumnsPosition) {

                // Values posted before initData are still shown, because initData passes the
                // current value to the adapter constructor.
                if (adapter != null) {
                    adapter.setRowsColumnsPosition(rowsColumnsPosition);
                }

            }
        });
        mPizzaDebugViewModel.positionInfoLiveData.observe(this, new Observer<PositionInfo>() {
            @Override
            public void onChanged(PositionInfo positionInfo) {

                // Only a row entry whose sort number equals the selected row updates the screen.
                // For example, a row PositionInfo with sort number 2 is ignored while row 4 is
                // selected.
                if (positionInfo.isRow() && positionInfo.getSortNumber() == nowRow) {
                    if (lastLocationNowTv != null) {

                        String value = lastLocationNowTv.getText().toString();
                        // The toast appears only when the label already holds text, which is the
                        // case once upNowInfo or the adapter callback has filled it.
                        if (!TextUtils.isEmpty(value.trim())) {
                            ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                        }

                        // Refreshes the grid cell of the selected row before the label is
                        // rewritten with the new position number.
                        adapter.notify(nowRow);
                        lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), nowRow, positionInfo.getPositionNumber()));
                    }

                }
            }
        });


        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {


                // Only values above 1 hide the loading overlay; 0 and 1 leave it showing.
                if (integer > 1) {
                    hideLoading();
                }


            }
        });


    }


    /**
     * Handles the first half of each of the three combined buttons: carPlatformBack,
     * carPlatformRotate90, or moving arm 1 to the slot of nowRow. The loading overlay is shown
     * after the branch, even if the id matches none of them.
     */
    @Override
    public void onButton1Click(View v) {
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate90();
        } else if (v.getId() == R.id.set_row_start_test_cb) {
            //位置*10+1=对应的列数的格子
            mPizzaDebugViewModel.arm1MoveToSlot(String.valueOf((nowRow - 1) * 10 + 1));

        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    /**
     * Handles the second half of each combined button: carPlatformOut, carPlatformRotate180, or
     * the one-key test for nowRow. For the test, the showLoading call at the end runs after the
     * subscription, so its generic text can replace a status-0 tip that was delivered at once.
     */
    @Override
    public void onButton2Click(View v) {
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {
            mPizzaDebugViewModel.carPlatformRotate180();
        } else if (v.getId() == R.id.set_row_start_test_cb) {
            oneKeyTestRow();
        }
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }


    @Override
    protected int setMenuID() {
        return 140222;
    }

    /**
     * Sends a stop and detaches the five observers added in onCreate before the base class tears
     * down. The view model itself stays with the activity.
     */
    @Override
    public void onDestroy() {
        mPizzaDebugViewModel.stopMove();
        mPizzaDebugViewModel.xArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.rowsColumnsPositionLiveData.removeObservers(this);
        mPizzaDebugViewModel.positionInfoLiveData.removeObservers(this);
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);


        super.onDestroy();
    }
}
