/*
 * Lets a technician pick a range of vending slots, test them one by one through the board
 * interface, and clear their faults. A status grid and a fault report list show the results. The
 * board listener is registered in onCreate and removed in onDestroy, and on each resume the range
 * fields are prefilled from the board's alive slots. Starting a test builds the grid, marks the
 * first slot, sends a test request for that slot alone and sets isTesting. From then on, test
 * events move the grid's marker forward, add report rows for faults and end the test when the
 * adapter says every slot is done.
 */
package com.tallanor.bcomm.standard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.standard.adapter.SlotNoTestAdapter;
import com.tallanor.bcomm.standard.adapter.SlotTestReportAdapter;
import com.tallanor.bcomm.standard.model.SlotNumberEntity;
import com.tallanor.bcomm.standard.model.SlotTestReportEntity;
import com.tallanor.bcomm.standard.widget.InputFilters;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/*
* 检测货道
*/
public class GoodsAisleTestActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Log tag passed to the board logger for each event dump and test trace.
     */
    private static final String TAG = "GoodsAisleTestActivity";

    private EditText etStartSlotNo, etEndSlotNo;
    private RecyclerView rvCheckReport, rvSlotNos;

    private SlotNoTestAdapter testAdapter;
    private SlotTestReportAdapter reportAdapter;
    private TextView tvStartTestAisle, tvAisleTest, tvClearFault;

    /**
     * Set just before the first test request and cleared when the adapter reports the last slot
     * done; while true, both action buttons only show a toast, and test events are handled only
     * then.
     */
    private boolean isTesting = false;//正在测试货道
    /**
     * Set when no alive slots are known on load, and cleared when the slot data event arrives.
     */
    private boolean isSearching = false;//正在搜索货道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only when the stored orientation equals the first entry of SCREEN_ORIENTATION;
        // any other value gives landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_bcomm_goods_aisle_test);
        initView();
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener stays active from create to destroy, and it is registered before the load
        // so the reply to a slot search is not missed.
        loadGoodsAisleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so board events stop reaching this activity's
        // views after it is destroyed.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvAisleTest = findViewById(R.id.aisle_start_test);
        tvAisleTest.setOnClickListener(this);
        tvClearFault = findViewById(R.id.aisle_clear_fault);
        tvClearFault.setOnClickListener(this);

        etStartSlotNo = findViewById(R.id.et_start_slot_no);
        etStartSlotNo.setFilters(new InputFilter[]{new InputFilters.MaxNumberInputFilter(999)});
        etEndSlotNo = findViewById(R.id.et_end_slot_no);
        etEndSlotNo.setFilters(new InputFilter[]{new InputFilters.MaxNumberInputFilter(999)});

        tvStartTestAisle = findViewById(R.id.tv_start_test_aisle);
        tvStartTestAisle.setOnClickListener(this);

        rvSlotNos = findViewById(R.id.rv_aisle_nos);
        rvCheckReport = findViewById(R.id.rv_check_report);

        initRvSlotNos();
        initRvTestReportAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.aisle_start_test) {
            //该按钮不做处理
        } else if (id == R.id.aisle_clear_fault) {
            // Clearing is refused during a test; both actions read the same two range fields.
            if(!isTesting){//非测试状态
                String strStartSlotNo = etStartSlotNo.getText().toString().trim();
                String strEndSlotNo = etEndSlotNo.getText().toString().trim();
                clearSlotFault(strStartSlotNo, strEndSlotNo);
            }else{
                TcnUtilityUI.getToast(this, "正在测试货道中，请稍等...");
            }
        } else if (id == R.id.tv_start_test_aisle) {
            if(!isTesting){//非测试状态
                String strStartSlotNo = etStartSlotNo.getText().toString().trim();
                String strEndSlotNo = etEndSlotNo.getText().toString().trim();
                startTestSlot(strStartSlotNo, strEndSlotNo);
            }else{
                TcnUtilityUI.getToast(this, "正在测试货道中，请稍等...");
            }
        }
    }

    /*
    * 货道测试结果
    */
    private void initRvSlotNos(){
        // Ten columns per row; the height calculation for large ranges in startTestSlot also
        // divides by ten.
        rvSlotNos.setLayoutManager(new GridLayoutManager(this, 10));
        rvSlotNos.setHasFixedSize(true);

        testAdapter = new SlotNoTestAdapter();
        rvSlotNos.setAdapter(testAdapter);
    }

    /*
    * 滑道检测报告
    */
    private void initRvTestReportAdapter(){
        rvCheckReport.setLayoutManager(new LinearLayoutManager(this));
        rvCheckReport.setHasFixedSize(true);

        reportAdapter = new SlotTestReportAdapter();
        rvCheckReport.setAdapter(reportAdapter);
    }

    /*
    * 加载货道数据
     */
    private void loadGoodsAisleData() {
        // An empty or null list leaves the fields as they are; the slot data event fills them in
        // later.
        List<Coil_info> coilInfos = TcnBoardIF.getInstance().getAliveCoil();
        if (coilInfos == null || coilInfos.isEmpty()) {
            isSearching = true;//正在搜索货道

            return;
        }
        setSlotStartAndEndInfo(coilInfos);
    }

    private void setSlotStartAndEndInfo(List<Coil_info> coilInfos){
        // The range is taken from the list's first and last entries, so coil ids 1 through 60 give
        // the fields 1 and 60; callers check that the list is non-empty first.
        int startCoilId = coilInfos.get(0).getCoil_id();
        int endCoilId = coilInfos.get(coilInfos.size() - 1).getCoil_id();

        String startSlotNo = String.valueOf(startCoilId);
        etStartSlotNo.setText(startSlotNo);
        // Puts the cursor after the text so further typing appends to it.
        etStartSlotNo.setSelection(startSlotNo.length());

        String endSlotNo = String.valueOf(endCoilId);
        etEndSlotNo.setText(endSlotNo);
        etEndSlotNo.setSelection(endSlotNo.length());
    }

    /*
    * 清除故障
    */
    private void clearSlotFault(String strStartSlotNo, String strEndSlotNo){
        if(TextUtils.isEmpty(strStartSlotNo)){
            TcnUtilityUI.getToast(this, "请输入起始货道");
            return;
        }
        // Text that is not a whole number, such as "12a", makes parseInt throw, so the user gets a
        // toast and nothing is sent.
        int startSlotNo = 0;
        try {
            startSlotNo = Integer.parseInt(strStartSlotNo);
        }catch (Exception e){
            TcnUtilityUI.getToast(this, "起始货道的数据格式错误");
            return;
        }
        if(TextUtils.isEmpty(strEndSlotNo)){
            TcnUtilityUI.getToast(this, "请输入结束货道");
            return;
        }
        int endSlotNo = 0;
        try {
            endSlotNo = Integer.parseInt(strEndSlotNo);
        }catch (Exception e){
            TcnUtilityUI.getToast(this, "结束货道的数据格式错误");
            return;
        }
        // Either order of input works: start 30 and end 10 clear slots 10 to 30.
        int minSlotNo = Math.min(startSlotNo, endSlotNo);
        int maxSlotNo = Math.max(startSlotNo, endSlotNo);

        TcnBoardIF.getInstance().reqClearSlotFaults(minSlotNo, maxSlotNo);
    }

    /*
    * 开始测试
    */
    private void startTestSlot(String strStartSlotNo, String strEndSlotNo){
        if(TextUtils.isEmpty(strStartSlotNo)){
            TcnUtilityUI.getToast(this, "请输入起始货道");
            return;
        }
        int startSlotNo = 0;
        try {
            startSlotNo = Integer.parseInt(strStartSlotNo);
        }catch (Exception e){
            TcnUtilityUI.getToast(this, "起始货道的数据格式错误");
            return;
        }
        if(TextUtils.isEmpty(strEndSlotNo)){
            TcnUtilityUI.getToast(this, "请输入结束货道");
            return;
        }
        int endSlotNo = 0;
        try {
            endSlotNo = Integer.parseInt(strEndSlotNo);
        }catch (Exception e){
            TcnUtilityUI.getToast(this, "结束货道的数据格式错误");
            return;
        }

        int minSlotNo = Math.min(startSlotNo, endSlotNo);
        int maxSlotNo = Math.max(startSlotNo, endSlotNo);
        // Inclusive count: slots 10 to 12 give 3 entries.
        int sumCount = maxSlotNo - minSlotNo + 1;

        List<SlotNumberEntity> slotNumberEntityList = new ArrayList<>(sumCount);
        for(int i=minSlotNo; i<=maxSlotNo; i++){
            SlotNumberEntity slotNumberEntity = new SlotNumberEntity();
            slotNumberEntity.setSlotNo(i);

            // A reversed range is built back to front so the list starts at the entered start
            // slot: start 5 and end 2 insert 2, 3, 4, 5 at index 0, which gives 5, 4, 3, 2.
            if(startSlotNo <= endSlotNo){
                slotNumberEntityList.add(slotNumberEntity);
            }else{
                slotNumberEntityList.add(0, slotNumberEntity);
            }
        }
        // Over 60 slots, the grid height is recomputed from its inner width: 1044 gives (1044 -
        // 324) / 10 * 6 + 180 = 612 pixels.
        if(sumCount > 60){
            int rvWidth = rvSlotNos.getWidth() - rvSlotNos.getPaddingLeft() - rvSlotNos.getPaddingRight();
            int needRvWidth = rvWidth - 324;
            int columnCount = 10;
            int rvHeight = needRvWidth / columnCount * 6 + 30 * 6;
            rvSlotNos.getLayoutParams().height = rvHeight;
            rvSlotNos.requestLayout();
        }

        // The first entry is the start slot; it is marked with status 1 before the list goes to
        // the adapter.
        SlotNumberEntity entity = slotNumberEntityList.get(0);
        entity.setSlotStatus(1);
        testAdapter.setNewData(slotNumberEntityList);

        int slotNo = entity.getSlotNo();
        // The flag is set and old report rows are dropped before the request goes out, so replies
        // to it are handled against a clean report.
        isTesting = true;
        reportAdapter.setNewData(null);
        // The same slot is given as both bounds, so the request covers only that slot; later slots
        // are reached through testNextSlotNo in the event handler.
        TcnBoardIF.getInstance().reqWriteDataShipTest(slotNo, slotNo);
    }

    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo msgInfo) {
            // Every board event is logged as JSON before it is dispatched.
            TcnBoardIF.getInstance().LoggerDebug(TAG, (new Gson()).toJson(msgInfo));
            switch (msgInfo.m_iEventID) {
                case 341: {//清除故障
                    TcnUtilityUI.getToast(GoodsAisleTestActivity.this, getString(R.string.background_tip_clear_success));
                }
                break;

                case 1: {//获取货道数据
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--获取货道数据---");
                    // Refills the range fields once the board reports its alive slots.
                    isSearching = false;

                    List<Coil_info> coilInfos = TcnBoardIF.getInstance().getAliveCoil();
                    if(coilInfos != null && !coilInfos.isEmpty()){
                        setSlotStartAndEndInfo(coilInfos);
                    }
                }
                break;

                case 338: {//测试货道
                    // Test replies that come when no test is running, such as after the last slot
                    // has finished, are ignored.
                    if(testAdapter == null || !isTesting){
                        return;
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + msgInfo.m_lParam3);
                    boolean allTestFinish;
                    // A value of 1 changes nothing; it only scrolls the grid to the current slot.
                    if (msgInfo.m_lParam3 == 0x01) {
                        //正在测试
                        allTestFinish = false;
                    } else {
                        if (msgInfo.m_lParam3 == 0x03) {
                            //故障
                            allTestFinish = testAdapter.testNextSlotNo(3);
                            // Only fault replies add a report row: it uses the text in m_lParam4
                            // when present, otherwise text built from the slot number in m_lParam1
                            // and the code in m_lParam2.
                            SlotTestReportEntity reportEntity = new SlotTestReportEntity();
                            reportEntity.setSlotNo(msgInfo.m_lParam1);
                            if(!TextUtils.isEmpty(msgInfo.m_lParam4)){
                                reportEntity.setSlotFault(msgInfo.m_lParam4);
                            }else{
                                reportEntity.setSlotFault(getString(R.string.background_notify_slot_fault)
                                        +msgInfo.m_lParam1 +" "
                                        +getString(R.string.background_notify_slot_code)
                                        +msgInfo.m_lParam2);
                            }
                            if(reportAdapter != null){
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "...添加测试记录...");
                                reportAdapter.addData(reportEntity);
                                // Keeps the newest fault row in view.
                                rvCheckReport.scrollToPosition(reportAdapter.getItemCount() - 1);
                            }
                        } else if (msgInfo.m_lParam3 == 0x02) {
                            //正常
                            allTestFinish = testAdapter.testNextSlotNo(2);
                        } else {
                            // Any other reply value marks the slot with status 3, like a fault,
                            // but adds no report row.
                            allTestFinish = testAdapter.testNextSlotNo(3);
                        }
                    }
                    if(!allTestFinish){
                        // Follows the slot now under test while the run continues.
                        rvSlotNos.scrollToPosition(testAdapter.getTestingPosition());
                    }
                    if(allTestFinish){
                        // Ends the run so the buttons work again and later test replies are
                        // dropped.
                        isTesting = false;
                        TcnUtilityUI.getToast(GoodsAisleTestActivity.this, "测试完成");
                    }
                }
                break;
            }
        }
    };
}
