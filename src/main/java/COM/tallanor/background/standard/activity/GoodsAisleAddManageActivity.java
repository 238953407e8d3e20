/*
 * Shows an editing screen for the goods aisles of one cabinet, chosen by the "cabineSum" intent
 * extra, as scrollable tabs of pages. The pages come from a GoodsAisleAddViewPagerAdapter, and the
 * page count it is given depends on the configured board type. A vend-event listener is active
 * only between onResume and onPause. It reloads the cached coil list, shows a progress dialog with
 * the slot number during slot tests, and toasts on success. The cached coil list feeds the
 * bulk-fill and slot-test requests.
 */
package com.tallanor.background.standard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.GoodsAisleAddViewPagerAdapter;
import com.tallanor.background.standard.fragment.operation.OperationAddFragment;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GoodsAisleAddManageActivity extends ActivityBase implements  View.OnClickListener{
    private final String TAG = getClass().getSimpleName();

    private TabLayout tab_goods_aisle_layout;
    private NoScrollViewPager view_goods_aisle_pager;
    private TextView tvTitle ;
    private TextView back_text;

    private Button bt_full;
    private Button bt_test;
    /**
     * Holds only the alive coils whose ids fall inside this screen's cabinet range. It is rebuilt
     * by loadGoodsAisleData and read by addFull and testGoodsAisle.
     */
    private List<Coil_info> coilInfoList = new ArrayList<Coil_info>();
    /**
     * Cabinet index from the intent, defaulting to 0. It selects the coil id range of 100 ids used
     * when filtering coils.
     */
    private int cabineSum;

    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            Gson gson = new Gson();
            TcnBoardIF.getInstance().LoggerDebug(TAG, gson.toJson(cEventInfo));

            int event_id = cEventInfo.m_iEventID;

            // Only event ids 1, 338 and 285 are handled; every other event is ignored.
            switch (event_id) {

                // Reloads the coil cache so that later bulk-fill or test requests use current slot
                // data.
                case 1:
                    loadGoodsAisleData();
                    break;

                case 338: {
                    // When the database board type is 1540, all handling of this event is skipped,
                    // so that board shows no dialog or toast from it.
                    if(VendDBControl.getInstance().ysBoardType == 1540 ){return ;}
                    // m_lParam3 selects the phase: 1 shows the dialog for up to 25 s, 3 toasts the
                    // fault text and shows a 3 s failure dialog, 2 shows a 3 s success dialog, and
                    // any other value closes the dialog. In each case m_lParam1 is the slot number
                    // shown.
                    if (cEventInfo.m_lParam3 == 1) {
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        // A non-empty m_lParam4 message is shown as sent; otherwise the toast is
                        // built from the slot number and code.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(GoodsAisleAddManageActivity.this, cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(GoodsAisleAddManageActivity.this, getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 == 2) {
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                }
                break;

                case 285:
                    TcnUtilityUI.getToast(GoodsAisleAddManageActivity.this , getString(R.string.background_tip_modify_success));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Scratch counters and map strings; every getCabinet call resets and overwrites them.
     */
    int Bordfirst = 0;
    int BordSecond = 0;
    int BordThird = 0;
    String PortGroupMapFirst = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    /**
     * Created on first use and then reused, so each showBusyDialog call only updates its number,
     * title and time.
     */
    private OutDialog busyDialog = null;
    PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_aisle_add_manage);
        // Clearing before initView means the list stays empty until onResume loads it.
        cabineSum = getIntent().getIntExtra("cabineSum", 0);
        coilInfoList.clear();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleAddManageActivity onResume");
        // Registering here and unregistering in onPause means board events reach this screen only
        // while it is in the foreground. The reload then refreshes the cache each time the screen
        // returns.
        TcnBoardIF.getInstance().registerListener(vendListener);
        loadGoodsAisleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        bt_test = (Button) findViewById(R.id.bt_test);

        findViewById(R.id.layout_back).setOnClickListener(this);
        bt_test.setOnClickListener(this);

        bt_full = (Button) findViewById(R.id.bt_full);
        bt_full.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        back_text = (TextView) findViewById(R.id.back_text);

        // For any language other than Chinese, the title, back label and both buttons get fixed
        // larger text sizes.
        if ( !Locale.getDefault().getLanguage().equals("zh")) {
            tvTitle.setTextSize(30);
            back_text.setTextSize(20);
            bt_test.setTextSize(20);
            bt_full.setTextSize(20);
        }
        tab_goods_aisle_layout = findViewById(R.id.tab_goods_aisle_layout);
        view_goods_aisle_pager = findViewById(R.id.view_goods_aisle_pager);
        // The third adapter argument depends on the board type: board types 2049 and 2054 use the
        // configured count minus one, 2571 uses getCabinet(), 2573 uses 0, and other boards use
        // getCabinet(). Other boards get one extra when their board-type string equals
        // DEVICE_CONTROL_TYPE[6].
        if (TcnShareUseData.getInstance().getYsBoardType() == 2049 || ((TcnShareUseData.getInstance().getYsBoardType() == 2054))) {
            bt_test.setVisibility(View.GONE);
            adapter = new GoodsAisleAddViewPagerAdapter(this, getSupportFragmentManager(), TcnShareUseData.getInstance().getCFSSXcountCab() - 1, true);

        }else {
           if(TcnShareUseData.getInstance().getYsBoardType() == 2571){
               bt_test.setVisibility(View.VISIBLE);
               adapter = new GoodsAisleAddViewPagerAdapter(this, getSupportFragmentManager(), getCabinet() , true);
           }else if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
               bt_test.setVisibility(View.VISIBLE);
               adapter = new GoodsAisleAddViewPagerAdapter(this, getSupportFragmentManager(),  0, true);
           }else {//其他类型控制板
               bt_test.setVisibility(View.VISIBLE);
               if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
                   adapter = new GoodsAisleAddViewPagerAdapter(this, getSupportFragmentManager(), getCabinet()  + 1, true);
               } else {
                   adapter = new GoodsAisleAddViewPagerAdapter(this, getSupportFragmentManager(), getCabinet() , true);
               }
           }
        }


        // These checks run after the branch above, so they override the test button visibility it
        // set; 2582 also hides the bulk-fill button.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2516){
            bt_test.setVisibility(View.GONE);
        }
        if (TcnShareUseData.getInstance().getYsBoardType() == 2582){
            bt_full.setVisibility(View.GONE);
            bt_test.setVisibility(View.GONE);
        }
        view_goods_aisle_pager.setAdapter(adapter);
        tab_goods_aisle_layout.setupWithViewPager(view_goods_aisle_pager);
        tab_goods_aisle_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    // Counts the cabinets from the '|' separators in the serial port group maps
    private int  getCabinet() {
        int cabinetSum;

        // Resetting the counters is required because they are fields, and a second call would
        // otherwise add to the earlier counts.
        Bordfirst = 0;
        BordSecond = 0;
        BordThird = 0;

        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();

        // The first map has no "NONE" check, and its '|' count is used without adding one.
        for (int i = 0; i < PortGroupMapFirst.length(); i++) {
            char c = PortGroupMapFirst.charAt(i);
            if (c == '|') {
                Bordfirst = Bordfirst + 1;
            }
        }

        if (!PortGroupMapSecond.equals("NONE")) {
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                char c = PortGroupMapSecond.charAt(i);
                if (c == '|') {
                    BordSecond = BordSecond + 1;
                }

            }
        }

        if (!SerPortGroupMapThird.equals("NONE")) {
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                char c = SerPortGroupMapThird.charAt(i);
                if (c == '|') {
                    BordThird = BordThird + 1;
                }
            }
        }

        // Each extra map that is present adds its separator count plus one. Example: first "a|b|c"
        // gives 2, second "NONE" adds nothing, and third "x|y" gives 1+1, for a total of 4.
        if (PortGroupMapSecond.equals("NONE")) {
            if (SerPortGroupMapThird.equals("NONE")) {
                cabinetSum = Bordfirst;
            } else {
                cabinetSum = Bordfirst + (BordThird + 1);
            }
        } else {
            if (SerPortGroupMapThird.equals("NONE")) {
                cabinetSum = Bordfirst + (BordSecond + 1);
            } else {
                cabinetSum = Bordfirst + (BordSecond + 1) + (BordThird + 1);
            }
        }
        return cabinetSum;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            // Subscribers receive the "ADD_FRAGEMTN_BACK" string event first. The activity is then
            // kept open for another 500 ms before finish() runs.
            EventBus.getDefault().post("ADD_FRAGEMTN_BACK");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else if (id == R.id.bt_full) {//批量加货
            addFull();
        } else if (id == R.id.bt_test) {
            // Board type 1540 delegates testing to the current page's fragment. Other boards send
            // one ship-test request covering the whole cached list.
            if (VendDBControl.getInstance().ysBoardType == 1540){
                startTestSlot();
            }else {
                testGoodsAisle();
            }
        }
    }
    private void startTestSlot(){
        if (adapter != null){
            if (adapter instanceof GoodsAisleAddViewPagerAdapter){
                GoodsAisleAddViewPagerAdapter viewPagerAdapter = (GoodsAisleAddViewPagerAdapter) adapter;
                // The fragment is looked up through the adapter's getItem for the current page
                // index. Nothing happens unless that fragment is an OperationAddFragment.
                Fragment fragment = viewPagerAdapter.getItem(view_goods_aisle_pager.getCurrentItem());
                if (fragment instanceof OperationAddFragment){
                    OperationAddFragment fragment1 = (OperationAddFragment) fragment;
                    fragment1.startTestSlot();
                }
            }

        }
    }

    private void addFull() {
        // With an empty cache, for example before onResume has loaded it, the button press does
        // nothing.
        if (coilInfoList != null && coilInfoList.size() > 0) {
            TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfoList);
        }

    }

    private void testGoodsAisle() {
        if (coilInfoList != null && coilInfoList.size() > 0) {
            // The first and last cached coil ids are sent as the range, so the request depends on
            // the order returned by getAliveCoilAll.
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
        }
    }

    private void loadGoodsAisleData() {
        List<Coil_info> coilList = TcnBoardIF.getInstance().getAliveCoilAll();
        coilInfoList.clear();
        if (coilList != null && !coilList.isEmpty()) {
            for (Coil_info bean : coilList) {
                // Both bounds are exclusive. Example: cabineSum 1 keeps ids 101 to 199, and
                // cabineSum 0 keeps ids 1 to 99.
                if (bean.getCoil_id() > cabineSum*100&&bean.getCoil_id()<(cabineSum+1)*100) {
                    coilInfoList.add(bean);
                }

            }
        }


    }

    protected void showBusyDialog(String msg) {
        // Only the first call uses the constructor arguments. Later calls reuse the same dialog,
        // so the number is reset to an empty string explicitly.
        if (null == busyDialog) {
            busyDialog = new OutDialog(this,"", msg);

        }

        busyDialog.setNumber("");

        busyDialog.setTitle(msg);


        busyDialog.show();
    }



    protected void showBusyDialog(int tradeCode, int maxTime, String msg) {
        if (null == busyDialog) {

            busyDialog = new OutDialog(this, String.valueOf(tradeCode), msg);

        }
        busyDialog.setNumber(String.valueOf(tradeCode));

        // A maxTime of zero or less leaves the show time that was set earlier in place.
        if (maxTime > 0) {
            busyDialog.setShowTime(maxTime);
        }

        busyDialog.setTitle(msg);

        busyDialog.show();


    }


    protected void cancelBusyDialog() {

        // This does nothing if no dialog has been shown yet. The dialog object is kept for reuse
        // afterwards.
        if (null != busyDialog) {
            busyDialog.cancel();

        }
    }
}
