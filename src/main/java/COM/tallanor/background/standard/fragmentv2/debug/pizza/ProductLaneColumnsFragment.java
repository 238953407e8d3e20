/*
 * Debug page for calibrating product-lane column positions with arm 1. It shows arm 1's live X/Y
 * coordinates, a grid of columns, jog buttons, and speed and jog-mode choices, and lets the user
 * save, move to and test a column. The ViewModel is shared with the activity and fetched in
 * onCreate, where the observers are also registered. Views only exist after onCreateViewLazy, so
 * every observer null-checks the view it touches. The column picked in the grid is held in
 * nowColumn, which drives saving, moving, testing and the labels. Motion is stopped on pause, on
 * destroy and when switching to non-continuous jogging.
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
 * 商品通道点位置(列)
 */
public class ProductLaneColumnsFragment extends V2BaseLazyFragment implements View.OnClickListener, OnButtonClickListener {
    /**
     * Shows arm 1's current X and Y. It is written by initData and by both coordinate observers,
     * each of which reads the other axis from the ViewModel and uses 0 when it is null.
     */
    private TextView locationCurrentTv;
    /**
     * Shows the last saved position of the selected column. Whether it already holds text decides
     * if the positionInfo observer shows a success toast.
     */
    private TextView lastLocationNowTv;
    /**
     * Created in initData and null until then, which is why the rowsColumnsPosition observer
     * checks it first.
     */
    private PositionCalibrationAdapter adapter;

    private RecyclerView rowRecyclerView;

    /**
     * Its hint follows arm 1's current X. A click saves its entered value as the position of
     * nowColumn.
     */
    private CombinedEditButton setRowNowLocationCtebv;
    /**
     * Button 1 moves arm 1 to the slot of nowColumn; button 2 runs the one-key test for that
     * column.
     */
    private CombinedTwoButton setRowStartTestCb;
    private CombinedTwoButton robotArm1TelescopingMotorCtb; //机械臂1伸缩电机
    private CombinedTwoButton robotArm1RotatingMotorCtb; //机械臂1旋转电机

    private Button locationStopHBtn; //设置停止/重置
    private Button locationDownLeftHBtn;//减
    private Button locationDownRightHBtn;//加

    /**
     * Scoped to the activity, so this page shares its LiveData and motion state with any other
     * fragment of the same activity that asks for PizzaDebugViewModel.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    private ImageView clickTypeHelpTv; //点动类型帮助

    private RadioButton speedRb0;
    private RadioButton speedRb1;
    private RadioButton speedRb2;
    private RadioButton speedRb3;

    private RadioGroup clickTypeGroup;

    private RadioButton clickTypeRb1;
    private RadioButton clickTypeRb2;

    /**
     * Passed to arm1Left/arm1Right. It starts at 1 until a speed is picked, then holds one of the
     * four entries of the ViewModel's speedType array.
     */
    private int speedType = 1;
    /**
     * Passed with each jog. It is true for the first jog-type button and false for the second.
     */
    private boolean isContinuousMode = true;//是否连续模式

    /**
     * Counts from 1, matching PositionInfo.getSortNumber(). upNowInfo converts it to a 0-based
     * index.
     */
    private int nowColumn = 1;//现在的操作第几列

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_product_lane_columns);
        initView();
        initData();
    }

    /**
     * Looks up views and wires listeners. The speed and jog-type listeners read
     * mPizzaDebugViewModel when they fire, so they depend on onCreate having run.
     */
    private void initView() {
        clickTypeHelpTv = findViewById(R.id.clickTypeHelpTv);//点动类型帮助
        lastLocationNowTv = findViewById(R.id.lastLocationNowTv);
        locationCurrentTv = findViewById(R.id.location_current_Tv);//当前坐标值(X,Y)
        setRowStartTestCb = findViewById(R.id.set_row_start_test_cb);

        locationStopHBtn = findViewById(R.id.location_stop_h_btn);//设置停止/重置
        locationDownLeftHBtn = findViewById(R.id.location_down_left_h_btn);
        locationDownRightHBtn = findViewById(R.id.location_down_right_h_btn);
        locationCurrentTv = findViewById(R.id.location_current_Tv);

        rowRecyclerView = findViewById(R.id.rowRecyclerView);

        setRowNowLocationCtebv = findViewById(R.id.set_row_now_location_ctebv);//设置当前列坐标

        // The combined buttons report through onButton1Click/onButton2Click; the plain views
        // report through onClick.
        setRowStartTestCb.setOnButtonClickListener(this);
        locationStopHBtn.setOnClickListener(this);
        locationDownLeftHBtn.setOnClickListener(this);
        locationDownRightHBtn.setOnClickListener(this);
        clickTypeHelpTv.setOnClickListener(this);
        setRowNowLocationCtebv.setOnClickListener(this);



        robotArm1TelescopingMotorCtb = findViewById(R.id.robot_arm1_telescoping_motor_ctb);//机械臂1伸缩电机
        robotArm1RotatingMotorCtb = findViewById(R.id.robot_arm1_rotating_motor_ctb);//机械臂1旋转电机
        robotArm1TelescopingMotorCtb.setOnButtonClickListener(this);
        robotArm1RotatingMotorCtb.setOnButtonClickListener(this);

        //速度
        RadioGroup speedGroup = findViewById(R.id.speedGroup);
        speedRb0 = findViewById(R.id.speedRb0);
        speedRb1 = findViewById(R.id.speedRb1);
        speedRb2 = findViewById(R.id.speedRb2);
        speedRb3 = findViewById(R.id.speedRb3);
        clickTypeGroup = findViewById(R.id.clickTypeGroup);
        clickTypeRb1 = findViewById(R.id.clickTypeRb1);
        clickTypeRb2 = findViewById(R.id.clickTypeRb2);

        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button turns white and the other three take text_color_bt. speedType
                // copies the ViewModel entry at the same index, for example speedRb2 gives
                // speedType[2].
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

        //点动类型
        clickTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (clickTypeRb1.getId() == checkedId) {
                    isContinuousMode = true;
                } else if (clickTypeRb2.getId() == checkedId) {
                    // Leaving continuous mode calls stopMove first, halting any jog still running
                    // before jogs become single steps.
                    mPizzaDebugViewModel.stopMove();
                    isContinuousMode = false;
                }
            }
        });

    }


    /**
     * Stops arm motion whenever the page pauses, so a continuous jog does not outlast the screen.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        mPizzaDebugViewModel.stopMove();
    }

    //初始化数据
    private void initData() {
        // Reads current LiveData values directly because observers may have fired before the views
        // existed. Each null value falls back to 0.
        Integer arm1X = mPizzaDebugViewModel.xArm1LiveData.getValue();
        int xArm1 = 0;
        if (arm1X != null) {
            xArm1 = arm1X;
        }
        Integer arm1Y = mPizzaDebugViewModel.yArm1LiveData.getValue();
        int yArm1 = 0;
        if (arm1Y != null) {
            yArm1 = arm1Y;
        }

        // Number of columns given to the adapter. It is 0 when the ViewModel has no total yet.
        Integer totalColumnLiveData = mPizzaDebugViewModel.totalColumnLiveData.getValue();
        int column = 0;
        if (totalColumnLiveData != null) {
            column = totalColumnLiveData;
        }

        // The null checks mirror the observers.
        if (null != locationCurrentTv)
            locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, yArm1));

        if (null != setRowNowLocationCtebv)
            setRowNowLocationCtebv.setHint(String.valueOf(xArm1));

        // May be null. It is passed to the adapter as is, and the rowsColumnsPosition observer
        // pushes later values in.
        RowsColumnsPosition rowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();

        // Tapping a column copies its sort number into nowColumn and refreshes the title and
        // last-position label from the tapped PositionInfo, without reading rowsColumnsPosition
        // again.
        adapter = new PositionCalibrationAdapter(column, false, new SingleCallback<PositionInfo>() {
            @Override
            public void callback(PositionInfo positionInfo) {
                nowColumn = positionInfo.getSortNumber();
                setRowNowLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_line_d_coordinate), nowColumn));
                lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), nowColumn, positionInfo.getPositionNumber()));
            }
        }, rowsColumnsPosition);

        rowRecyclerView.setAdapter(adapter);

        // Lays columns out five per row, so 12 columns fill rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 5);
        rowRecyclerView.setLayoutManager(gridLayoutManager);
        rowRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 50, true));

        // Fills the title and label for the starting column (1) from the current position data.
        upNowInfo();

    }


    /**
     * Refreshes the title and last-position label for nowColumn from rowsColumnsPositionLiveData.
     */
    private void upNowInfo() {
        RowsColumnsPosition rowsColumnsPosition = mPizzaDebugViewModel.rowsColumnsPositionLiveData.getValue();
        int position = 0;
        if (rowsColumnsPosition != null) {
            if (rowsColumnsPosition.getColumnTotal() >= nowColumn) {
                // nowColumn counts from 1 and the position index counts from 0, so column 3 reads
                // index 2. The position stays 0 when there is no data yet or when nowColumn is
                // greater than getColumnTotal().
                position = rowsColumnsPosition.getColumnPosition(nowColumn - 1);
            }
        }
        setRowNowLocationCtebv.setTitle(String.format(getStringRes(R.string.bstand_line_d_coordinate), nowColumn));
        lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_line_d_position), nowColumn, position));
    }

    /**
     * Title for this page's menu entry.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_column_coordinate_normal_mode);
    }

    /**
     * Dispatches by view identity, so each field must hold the same view instance that had the
     * listener set.
     */
    @Override
    public void onClick(View v) {
        //设置当前的货道坐标值
        if (v == setRowNowLocationCtebv) {
            // The saved result comes back through positionInfoLiveData, whose observer updates
            // lastLocationNowTv.
            mPizzaDebugViewModel.saveColumnPosition(nowColumn, setRowNowLocationCtebv.getValue());
        } else if (v == locationStopHBtn) {//设置 停止/重置
            mPizzaDebugViewModel.stopMove();
        } else if (v == locationDownLeftHBtn) {//左
            mPizzaDebugViewModel.arm1Left(speedType, isContinuousMode);
        } else if (v == locationDownRightHBtn) {//右
            // Left and right both use the current speedType and jog mode, so changing either radio
            // group affects the next press.
            mPizzaDebugViewModel.arm1Right(speedType, isContinuousMode);
        } else if (v == clickTypeHelpTv) {
            // Shows the jog-speed help text in a dialog.
            new HelpDialog(requireContext())
                    .setDesText(getString(R.string.bstand_speed_type_tips))
                    .show();
        }
    }


    //一键测试
    private void oneKeyTestColumn() {
        // Observes the LiveData returned for this test with the fragment as owner. Status 0 is
        // progress and updates the loading text, -1 is failure and shows a dialog with the reason,
        // and 1 is success and shows a success dialog. Other status values are ignored.
        mPizzaDebugViewModel.oneKeyTestColumn(nowColumn).observe(this, new Observer<OptResultInfo>() {
            @Override
            public void onChanged(OptResultInfo result) {
                if (result.status == 0) {
                    String tips;
                    // A non-empty message wins; otherwise the text comes from tipResId. The -1
                    // branch picks its text the same way.
                    if (TextUtils.isEmpty(result.message)) {
                        tips = getString(result.tipResId);
                    } else {
                        tips = result.message;
                    }
                    showLoading(tips);
                } else if (result.status == -1) {
                    hideLoading();
                    String tips;
                    if (TextUtils.isEmpty(result.message)) {
                        tips = getStringRes(result.tipResId);
                    } else {
                        tips = result.message;
                    }

                    new HelpDialog(requireContext()).setDesText(tips).show();
                } else if (result.status == 1) {
                    hideLoading();
                    new HelpDialog(requireContext()).setDesText(getStringRes(com.tallanor.cpt_ui_res.R.string.liquid_calibration_test_sccuess)).show();
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses requireActivity() as the store, so this page and its activity share one ViewModel.
        // The observers use the fragment itself as lifecycle owner, not a view lifecycle.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        //X坐标
        mPizzaDebugViewModel.xArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer xArm1) {
                Integer arm1Y = mPizzaDebugViewModel.yArm1LiveData.getValue();
                int yArm1 = 0;
                if (arm1Y != null) {
                    yArm1 = arm1Y;
                }

                if (null != locationCurrentTv)
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, yArm1));
                // Only X feeds the hint, as in initData; the Y observer updates the coordinate
                // text alone.
                if (null != setRowNowLocationCtebv)
                    setRowNowLocationCtebv.setHint(String.valueOf(xArm1));
            }
        });
        //Y坐标
        mPizzaDebugViewModel.yArm1LiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer yArm1) {
                Integer arm1X = mPizzaDebugViewModel.xArm1LiveData.getValue();
                int xArm1 = 0;
                if (arm1X != null) {
                    xArm1 = arm1X;
                }

                if (null != locationCurrentTv)
                    locationCurrentTv.setText(String.format(getStringRes(R.string.bstand_current_location_coordinates), xArm1, yArm1));
            }
        });

        //数据初始化回调
        mPizzaDebugViewModel.rowsColumnsPositionLiveData.observe(this, new Observer<RowsColumnsPosition>() {
            @Override
            public void onChanged(RowsColumnsPosition rowsColumnsPosition) {
                // Hands new position data to the grid. The null check covers data that arrives
                // before initData creates the adapter.
                if (null != adapter)
                    adapter.setRowsColumnsPosition(rowsColumnsPosition);
            }
        });

        //某一个位置修改后实时回调
        mPizzaDebugViewModel.positionInfoLiveData.observe(this, new Observer<PositionInfo>() {
            @Override
            public void onChanged(PositionInfo positionInfo) {
                // Reacts only to column updates (isRow false) for the selected column. A row
                // update, or an update for column 4 while column 2 is selected, is ignored.
                if (!positionInfo.isRow() && positionInfo.getSortNumber() == nowColumn) {
                    if (null != lastLocationNowTv) {
                        if (!TextUtils.isEmpty(lastLocationNowTv.getText().toString().trim())) {
                            // The toast appears only when the label already has text. A first fill
                            // of an empty label is silent.
                            ToastUtils.show(com.tallanor.cpt_ui_res.R.string.set_successfully);
                        }
                        lastLocationNowTv.setText(String.format(getStringRes(R.string.bstand_last_column_d_position), nowColumn, positionInfo.getPositionNumber()));
                    }
                }
            }
        });

        mPizzaDebugViewModel.OptCompleteLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only values above 1 close the loading view; 0 or 1 leave it open.
                if (integer > 1) {
                    hideLoading();
                }
            }
        });
    }


    @Override
    public void onButton1Click(View v) {
        // Branches on view id, so it only relies on the ids set in the layout.
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {//伸缩缩回
            mPizzaDebugViewModel.carPlatformBack();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {//旋转90
            mPizzaDebugViewModel.carPlatformRotate90();
        } else if (v.getId() == R.id.set_row_start_test_cb) {//移到该位置
            mPizzaDebugViewModel.arm1MoveToSlot(String.valueOf(nowColumn));
        }
        // Runs after every button-1 click, including ids with no branch. It stays until
        // OptCompleteLiveData reports a value above 1.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onButton2Click(View v) {
        // Mirrors onButton1Click: extend, rotate 180, or start the one-key test.
        if (v.getId() == R.id.robot_arm1_telescoping_motor_ctb) {//伸缩伸出
            mPizzaDebugViewModel.carPlatformOut();
        } else if (v.getId() == R.id.robot_arm1_rotating_motor_ctb) {//旋转180
            mPizzaDebugViewModel.carPlatformRotate180();
        } else if (v.getId() == R.id.set_row_start_test_cb) {//一键测试
            oneKeyTestColumn();
        }
        // For the test button this runs after oneKeyTestColumn has registered its observer.
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.background_lift_action));
    }

    @Override
    public void onDestroy() {
        // Stops motion first, then detaches this fragment's observers from the activity-scoped
        // LiveData, before the base class tears down.
        mPizzaDebugViewModel.stopMove();
        mPizzaDebugViewModel.xArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.yArm1LiveData.removeObservers(this);
        mPizzaDebugViewModel.rowsColumnsPositionLiveData.removeObservers(this);
        mPizzaDebugViewModel.positionInfoLiveData.removeObservers(this);
        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(this);
        super.onDestroy();
    }


    @Override
    protected int setMenuID() {
        return 140232;
    }
}
