/*
 * Screen for testing every live slot and for setting their heating time. It copies the board's
 * alive coil list and wraps each entry in a TestSlot row, shown in a grid of 4 columns, or 8 when
 * the double-head config is on. The start button resets all rows, builds a fresh FdzpSlotTest and
 * uses its callbacks to mark rows as testing, failed or normal, and a fault ends the whole run.
 * The heat-time button validates the seconds entered and sends enable and heat-time requests for
 * the range from the first to the last slot number.
 */
package com.tallanor.bcomm.fdzp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.SpacesItemDecoration;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class AllSlotTestActivity extends ActivityBase {
    private static final String TAG = AllSlotTestActivity.class.getSimpleName();
    private TextView tv_start_test;
    private TextView tv_stop_test;
    private TextView tv_test_status;
    private RecyclerView rlSlot;
    /**
     * Board snapshot taken once in initView; it is both the source of the rows and the list handed
     * to each test run.
     */
    private List<Coil_info> coil_list = new ArrayList<>();
    /**
     * Rows shown by the adapter, in the same order as coil_list; the adapter holds this same list,
     * so edits here only need notifyDataSetChanged.
     */
    private List<TestSlot> dataList = new ArrayList<>();
    private TestSlotAdapter mAdapter;
    private FdzpSlotTest slotTest;
    private EditText et_hot_time;
    private TextView tv_set_hot_time;
    /**
     * Taken from the first and last entries of the alive list, so the range spans any gaps between
     * live slots; both stay 0 when that list is null or empty.
     */
    private int startSlotNo; // 开始货道
    private int endSlotNo; // 结束货道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_slot_test);
        initView();
    }

    private void initView() {
        // 标题栏
        Titlebar titlebar = findViewById(R.id.menu_setttings_titlebar);
        titlebar.setButtonType(2);
        titlebar.setButtonName(R.string.background_menu_settings);
        titlebar.setTitleBarListener(new Titlebar.TitleBarListener() {

            @Override
            public void onClick(View v, int buttonId) {
                finish();
            }
        });

        // On a null or empty result the grid stays empty and heat requests use the range 0 to 0.
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
        if (list != null && !list.isEmpty()) {
            coil_list.addAll(list);

            startSlotNo = coil_list.get(0).getCoil_id(); // start slot no
            endSlotNo = coil_list.get(coil_list.size() - 1).getCoil_id(); // end slot no
        }

        for (Coil_info coil_info : coil_list) {
            dataList.add(new TestSlot(coil_info));
        }
        mAdapter = new TestSlotAdapter(this, dataList);

        rlSlot = findViewById(R.id.rl_slot);
        rlSlot.setAdapter(mAdapter);
        rlSlot.addItemDecoration(new SpacesItemDecoration(10));
        int deviseNum = 4;
        boolean isDoubleVendType = TcnShareUseData.getInstance().getConfigDefault2(); // 双头机型
        if (isDoubleVendType) {
            deviseNum = 8;
        }
        rlSlot.setLayoutManager(new GridLayoutManager(this, deviseNum));

        tv_test_status = findViewById(R.id.tv_test_status);
        tv_start_test = findViewById(R.id.tv_start_test);
        tv_start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click during an active run only shows a toast and leaves the current run
                // going.
                if (slotTest != null && slotTest.isTesting()) {
                    if (slotTest.isTesting()) {
                        TcnUtilityUI.getToast(getBaseContext(), getString(R.string.background_on_test));
                    }
                    return;
                }
                // 测试之前全部置0
                for (TestSlot slot : dataList) {
                    // workStatus is cleared too, so error codes from the board snapshot or an
                    // earlier run vanish before the new run.
                    slot.setTestStatus(0);
                    slot.setWorkStatus(0);
                }
                mAdapter.notifyDataSetChanged();
                // A new tester is made for each run and replaces the field, so the stop button and
                // onDestroy act on the latest one.
                slotTest = new FdzpSlotTest(AllSlotTestActivity.this);
                slotTest.setListener(new FdzpSlotTest.OnSlotTestListener() {
                    @Override
                    public void onSlotTestStart() {
                        tv_test_status.setText(getString(R.string.background_test_status) + ":"+ getString(R.string.background_on_test));
                    }

                    @Override
                    public void onSlotTesting(int coil_id, int test_sum) {
                        // Marks the first row whose id matches as testing (1); test_sum is not
                        // used here.
                        for (TestSlot slot : dataList) {
                            if (slot.getCoil_id() == coil_id) {
                                slot.setTestStatus(1);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSlotTestFinished(int coil_id, int workStatus) {
                        TestSlot slot = null;
                        for (TestSlot slot1 : dataList) {
                            if (slot1.getCoil_id() == coil_id) {
                                slot = slot1;
                                break;
                            }
                        }
                        // 有故障
                        if (workStatus != 0) {
                            // A nonzero status stops the run at once, so slots after the failed
                            // one keep status 0 and show nothing, while the failed row becomes 2
                            // and shows its code.
                            slotTest.endTest();
                            if (slot != null) {
                                slot.setTestStatus(2);
                                slot.setWorkStatus(workStatus);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Zero means the slot passed, shown as state 3 with the pass icon.
                            if (slot != null) {
                                slot.setTestStatus(3);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onSlotTestEnd() {
                        tv_test_status.setText(getString(R.string.background_test_status) + ":"+ getString(R.string.background_no_start));
                    }
                });
                // Runs over the board snapshot rather than dataList, so callback ids are matched
                // back to rows by coil id.
                slotTest.startTest(coil_list);
            }
        });

        tv_stop_test = findViewById(R.id.tv_stop_test);
        tv_stop_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any run has started there is no tester and the click does nothing.
                if (slotTest != null) {
                    slotTest.endTest();
                }
            }
        });

        et_hot_time = findViewById(R.id.et_hot_time);
        tv_set_hot_time = findViewById(R.id.tv_set_hot_time);
        tv_set_hot_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slotTest != null && slotTest.isTesting()) {
                    TcnUtilityUI.getToast(getBaseContext(), getString(R.string.background_on_test));
                    return;
                }
                String s_time = et_hot_time.getText().toString().trim();
                if (TextUtils.isEmpty(s_time)) {
                    return;
                }
                // Text that is not a whole number within int range makes parseInt throw
                // NumberFormatException, which this handler does not catch.
                int time = Integer.parseInt(s_time);

                // tip
                if (time > 300) {// 5分钟 300秒
                    TcnUtilityUI.getToast(getBaseContext(),getString(R.string.background_tip_heat_time_too_large));
                    return;
                }else if(time <= 10 && time >= 1) {// 10秒
                    TcnUtilityUI.getToast(getBaseContext(),getString(R.string.background_tip_heat_time_too_mini));
                    return;
                }

                // 设置
                if (TcnUtility.isFastClick(2000)) {// 连击
                    TcnUtilityUI.getToast(getBaseContext(), getString(R.string.app_slowclick));
                    return;
                }

                TcnBoardIF.getInstance().LoggerDebug(TAG, "tv_set_hot_time" + " time: " + time + " startSlotNo:" + startSlotNo + " endSlotNo:" + endSlotNo);
                // The grid is updated from the entered value, not from any reply from the board.
                for (TestSlot slot : dataList) {
                    slot.setHotTime(time);
                }
                mAdapter.notifyDataSetChanged();

                // One value covers every slot from startSlotNo to endSlotNo; 0 sends only the
                // disable request, and any other value enables heating and then sets the time, so
                // 60 sends enable true followed by heat time 60.
                if (time == 0) { // 不开启加热功能
                    TcnBoardIF.getInstance().reqEnableHot(startSlotNo, endSlotNo, false);
                } else {
                    TcnBoardIF.getInstance().reqEnableHot(startSlotNo, endSlotNo, true);
                    TcnBoardIF.getInstance().reqUpdateHeatTime(startSlotNo, endSlotNo, time);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the current run, if there is one, before the screen goes away.
        if (slotTest != null) {
            slotTest.endTest();
        }
        super.onDestroy();
    }

    /**
     * Binds TestSlot rows to item_test_slot views and holds the activity's dataList reference
     * rather than a copy.
     */
    class TestSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<TestSlot> dataList;

        TestSlotAdapter(Context context,List<TestSlot> dataList) {
            this.mContext = context;
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_test_slot, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TestSlot slot = dataList.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.slotNo.setText(String.valueOf(slot.getCoil_id()));
            // A positive hot time shows the heat label plus the seconds, so 60 gives the label
            // followed by 60S; 0 or less shows the no-heat text.
            if (slot.getHotTime() > 0) {
                viewHolder.hotStatus.setText(mContext.getString(R.string.background_menu_heat) + slot.getHotTime() + "S");
            }else {
                viewHolder.hotStatus.setText(mContext.getString(R.string.background_do_not_heat));
            }

            // The error code text is set only for positive workStatus values. Other rows have the
            // text cleared.
            if (slot.getWorkStatus() > 0) {
                viewHolder.errCode.setText(mContext.getString(R.string.background_notify_slot_code) + slot.getWorkStatus());
            } else {
                viewHolder.errCode.setText("");
            }

            // testStatus drives two widgets: 0 hides both, 1 shows the testing text, and 2 and 3
            // show the fail or pass icon.
            if (slot.getTestStatus() == 0) {// 未开始
                viewHolder.result.setVisibility(View.GONE);
                viewHolder.status.setVisibility(View.GONE);
            } else if (slot.getTestStatus() == 1) {// 测试
                viewHolder.result.setVisibility(View.GONE);
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText(mContext.getString(R.string.background_on_test));
            } else if (slot.getTestStatus() == 2) {// 故障
                viewHolder.result.setVisibility(View.VISIBLE);
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.result.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.shibai));
            } else if (slot.getTestStatus() == 3) {// 正常
                viewHolder.result.setVisibility(View.VISIBLE);
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.result.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.lyric_search_pressed));
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


    /**
     * Looks up the row's child views once at creation so binding can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View thisItemView;
        ImageView result = null;
        TextView status = null;
        TextView errCode = null;
        TextView slotNo = null;
        TextView hotStatus = null;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thisItemView = itemView;
            result = itemView.findViewById(R.id.iv_result);
            status = itemView.findViewById(R.id.tv_status);
            errCode = itemView.findViewById(R.id.tv_err_code);
            slotNo = itemView.findViewById(R.id.tv_slot_no);
            hotStatus = itemView.findViewById(R.id.tv_hot_status);
        }
    }

    /**
     * Per-slot display state: id, heat seconds and work status start from the board snapshot,
     * while testStatus starts at 0 (not started) and later becomes 1 testing, 2 fault or 3 normal.
     */
    class TestSlot {
        private int coil_id;
        private int hotTime;
        private int workStatus;
        private int testStatus;

        public TestSlot(Coil_info coil_info) {
            this.coil_id = coil_info.getCoil_id();
            this.workStatus = coil_info.getWork_status();
            this.hotTime = coil_info.getHeatTime();
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }

        public int getCoil_id() {
            return coil_id;
        }

        public void setCoil_id(int coil_id) {
            this.coil_id = coil_id;
        }

        public int getHotTime() {
            return hotTime;
        }

        public void setHotTime(int hotTime) {
            this.hotTime = hotTime;
        }

        public int getTestStatus() {
            return testStatus;
        }

        public void setTestStatus(int testStatus) {
            this.testStatus = testStatus;
        }
    }

}
