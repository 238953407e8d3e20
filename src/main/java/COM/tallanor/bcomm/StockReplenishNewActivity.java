/*
 * Shows the stock-replenishment screen for the machine's slots. The slot list comes from UIComBack
 * for the selected cabinet when there are several groups, or from TcnBoardIF otherwise. initData
 * sorts the slots into up to eight layers by coil id modulo 100 and the per-floor count, and shows
 * each non-empty layer as a horizontal RecyclerView of cards whose + and - buttons send stock
 * requests to the board. Board events sent to VendListener call syncView, which reloads the list
 * and rebinds the layer adapters. Separate buttons fill every slot, clear faults, switch cabinets
 * and open a password-guarded recovery dialog. A delayed event 215, checked against the last touch
 * time, closes the screen after a minute with no touches.
 */
package com.tallanor.bcomm;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.controller.GropInfoBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.dialog.OneClickRecoverySelectDialog;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.titlebar.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Replenishment activity. onCreate binds the views, and onResume registers the board listener and
 * loads and lays out the data. Click listeners, event callbacks and the card adapters all share
 * the fields below on the UI thread.
 */
public class StockReplenishNewActivity extends ActivityBase {
     private static  final String TAG ="StockReplenishNewActivity";

    /**
     * Labels that fill one layer. initView gives each one a click handler calling layerFilling
     * with its layer number, and initData sets their text.
     */
    private TextView tv_layer1_filling,tv_layer2_filling,tv_layer3_filling,tv_layer4_filling;
    private TextView tv_layer5_filling,tv_layer6_filling,tv_layer7_filling,tv_layer8_filling;
    /**
     * One horizontal list per layer. Each gets a fresh layout manager and adapter from initData
     * whenever its layer has slots.
     */
    private RecyclerView rv_low_1,rv_low_2,rv_low_3,rv_low_4,rv_low_5,rv_low_6,rv_low_7,rv_low_8;

    /**
     * Layer containers. initData hides all eight and then shows only the layers that received
     * slots.
     */
    private LinearLayout ll_layer1,ll_layer2,ll_layer3,ll_layer4,ll_layer5,ll_layer6,ll_layer7,ll_layer8;

    /**
     * Cabinet group currently selected. It is set from a "cb" button click and reset to 0 by
     * onResume. It gives the hundreds offset used by layerFilling and the group passed to the
     * fault-clearing requests.
     */
    private int m_mchGrpId = 0;
    /**
     * Slot list on screen. onResume, cabinet clicks and syncView replace it; initData, reqAll and
     * reqClean read it.
     */
    private List<Coil_info> m_list_aliveCoil; // 货道信息

    /**
     * Time in milliseconds of the last ACTION_DOWN, used by the event 215 idle check. It stays 0
     * until the first touch, so with no touch at all the first timer check, a minute after the
     * timer starts, finds more than 60000 ms have passed.
     */
    private long m_lCurrentTime = 0;

    /**
     * Single builder reused by getSpanPaySlotString. Each call clears it and returns this same
     * instance.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    /**
     * Created once with the fitted text size and reapplied to the coil-id part of every slot
     * label.
     */
    private AbsoluteSizeSpan m_textSizeSpan = null;


    /**
     * Title bar. Button id 1 from its listener closes the screen; onDestroy detaches it.
     */
    private Titlebar m_Titlebar = null;
    /**
     * Holds the cabinet buttons. setCabinet empties and refills it when there are at least two
     * groups.
     */
    private LinearLayout rep_cabinet = null;
    private LinearLayout rep_set = null;
    private LinearLayout m_table = null;
    /**
     * The String tags set on these buttons in onCreate are what BtnOnClickListener dispatches on.
     */
    private Button rep_btn_all = null;
    private Button rep_btn_clean_fault = null;
    private Button clen_btn_all_error = null;
    /**
     * Created on first use by showDialog and reused afterwards.
     */
    private DialogInput oneKeyRecoveryDialog;
    //********** 资源区**************


    private List<Button> m_list_btn_cb;
    /**
     * Buttons built at runtime are recorded in these lists so appendNewRow and onDestroy can
     * detach their listeners and drop them.
     */
    private List<Button> m_list_btn_floor;
    private List<Button> m_list_btn_ad_sb;
    /**
     * Slot info buttons tagged "st" plus coil id. setBtnStock looks them up by that tag.
     */
    private List<Button> m_list_btn_slot;


    /**
     * Static, so every instance of this activity shares it. It holds the slot count last loaded
     * and is written in onResume and on cabinet clicks; this file reads it only for the onResume
     * log line.
     */
    private static int m_listData_count = 0;

    /**
     * Built once per instance during field initialisation, so they exist before onCreate attaches
     * them. onDestroy nulls the click and vend listeners.
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private BtnOnClickListener m_BtnOnClickListener = new BtnOnClickListener();
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With this stored flag set, the older StockReplenishActivity opens instead, with the same
        // repLogin extra. finish() only schedules the close, so the rest of this method still runs
        // on this instance.
        if(TcnShareUseData.getInstance().getOtherDataBoolen("isSingaporeKouZhao",false)){
          Intent intent =  new Intent(this,StockReplenishActivity.class);
          intent.putExtra("repLogin","repLogin");
          startActivity(intent);
          finish();
        }

        // Portrait when the stored orientation equals the first TcnCommon.SCREEN_ORIENTATION
        // entry, landscape for anything else.
        if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.background_goods_stockreplenish_layout);
        TcnBoardIF.getInstance().LoggerDebug(TAG, TAG+" onCreate()");
        m_Titlebar = (Titlebar) findViewById(R.id.goods_stockreplenish_titlebar);
        // Button type 2 with the replenish caption. Clicks reach MenuSetTitleBarListener, where id
        // 1 finishes the activity.
        m_Titlebar.setButtonType(2);
        m_Titlebar.setButtonName(getString(R.string.background_menu_replenish_goods));
        m_Titlebar.setTitleBarListener(m_TitleBarListener);

        rep_cabinet = (LinearLayout) findViewById(R.id.rep_cabinet);
        rep_set = (LinearLayout) findViewById(R.id.rep_set);
        m_table = (LinearLayout) findViewById(R.id.dictTable);

        rep_btn_all = (Button) findViewById(R.id.rep_btn_all);
        // The tag string routes the click in BtnOnClickListener, so it must match the literal
        // compared there.
        rep_btn_all.setTag("reqAll");
        rep_btn_all.setOnClickListener(m_BtnOnClickListener);

        rep_btn_clean_fault = (Button) findViewById(R.id.rep_btn_clean_fault);
        rep_btn_clean_fault.setTag("reqClean");
        rep_btn_clean_fault.setOnClickListener(m_BtnOnClickListener);

        clen_btn_all_error = (Button) findViewById(R.id.clen_btn_all_error);
        // The layout may not contain this button, hence the null check. It is visible only when
        // the stored board type equals the sixth entry of TcnConstant.DEVICE_CONTROL_TYPE.
        if (clen_btn_all_error != null) {
            if(TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])){
                clen_btn_all_error.setVisibility(View.VISIBLE);
            }else{
                clen_btn_all_error.setVisibility(View.GONE);
            }
            clen_btn_all_error.setTag("oneClickRecovery");
            clen_btn_all_error.setOnClickListener(m_BtnOnClickListener);
        }
        // A repLogin launch starts the idle timer by posting event 215 with first parameter 1
        // after 60000 ms. VendListener then either closes the screen or posts it again.
        Intent intent = getIntent();
        if (null != intent) {
            String str = intent.getStringExtra("repLogin");
            if ("repLogin".equals(str)) {
                TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1L, 60000L, null);
            }
        }
        // Only binds views and label handlers; the slot data is loaded and shown later, in
        // onResume.
        initView();
    }

    /**
     *
     * 界面初始化
     */
    private void initView(){
        // Finds the container, fill label and list for each of the eight layers. initData and
        // syncView use the fields set here.
        ll_layer1 = (LinearLayout)findViewById(R.id.ll_layer1);
        tv_layer1_filling = (TextView)findViewById(R.id.tv_layer1_filling);
        rv_low_1 = (RecyclerView)findViewById(R.id.rv_low_1);

        ll_layer2 = (LinearLayout)findViewById(R.id.ll_layer2);
        tv_layer2_filling = (TextView)findViewById(R.id.tv_layer2_filling);
        rv_low_2 = (RecyclerView)findViewById(R.id.rv_low_2);

        ll_layer2 = (LinearLayout)findViewById(R.id.ll_layer2);
        tv_layer2_filling = (TextView)findViewById(R.id.tv_layer2_filling);
        rv_low_2 = (RecyclerView)findViewById(R.id.rv_low_2);

        ll_layer3 = (LinearLayout)findViewById(R.id.ll_layer3);
        tv_layer3_filling = (TextView)findViewById(R.id.tv_layer3_filling);
        rv_low_3 = (RecyclerView)findViewById(R.id.rv_low_3);

        ll_layer4 = (LinearLayout)findViewById(R.id.ll_layer4);
        tv_layer4_filling = (TextView)findViewById(R.id.tv_layer4_filling);
        rv_low_4 = (RecyclerView)findViewById(R.id.rv_low_4);

        ll_layer5 = (LinearLayout)findViewById(R.id.ll_layer5);
        tv_layer5_filling = (TextView)findViewById(R.id.tv_layer5_filling);
        rv_low_5 = (RecyclerView)findViewById(R.id.rv_low_5);

        ll_layer6 = (LinearLayout)findViewById(R.id.ll_layer6);
        tv_layer6_filling = (TextView)findViewById(R.id.tv_layer6_filling);
        rv_low_6 = (RecyclerView)findViewById(R.id.rv_low_6);

        ll_layer7 = (LinearLayout)findViewById(R.id.ll_layer7);
        tv_layer7_filling = (TextView)findViewById(R.id.tv_layer7_filling);
        rv_low_7 = (RecyclerView)findViewById(R.id.rv_low_7);

        ll_layer8 = (LinearLayout)findViewById(R.id.ll_layer8);
        tv_layer8_filling = (TextView)findViewById(R.id.tv_layer8_filling);
        rv_low_8 = (RecyclerView)findViewById(R.id.rv_low_8);




        // Each label is wired only if the layout has it, so a layout with fewer layers does not
        // throw here.
        if(tv_layer1_filling != null){
            tv_layer1_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(1);
                }
            });
        }
        if(tv_layer2_filling !=null){
            tv_layer2_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(2);
                }
            });
        }
        if(tv_layer3_filling !=null){
            tv_layer3_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(3);
                }
            });
        }
        if(tv_layer4_filling !=null){
            tv_layer4_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(4);
                }
            });
        }
        if(tv_layer5_filling !=null){
            tv_layer5_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(5);
                }
            });
        }
        if(tv_layer6_filling != null){
            tv_layer6_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(6);
                }
            });
        }
        if(tv_layer7_filling !=null){
            tv_layer7_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(7);
                }
            });
        }
        if(tv_layer8_filling !=null){
            tv_layer8_filling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layerFilling(8);
                }
            });
        }



    }

    /**
     * 按层补满
     * @param layer
     */
    private void layerFilling(int layer){
        // Sends a fill-to-capacity request for one layer's slot-number range. The range is derived
        // from the stored per-floor count and the selected group. Integer.valueOf throws
        // NumberFormatException if the stored count is not a number.
        int layerCount =Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());
        int groupValue = 0;
        // Group 0 adds no offset; group g shifts the range into the g-hundreds, matching the coil
        // id modulo 100 used elsewhere.
        if (m_mchGrpId > 0) {
             groupValue = m_mchGrpId * 100;
        }
        // Example: group 1, per-floor count 10, layer 3 gives start 100 + 20 + 1 = 121 and end 100
        // + 30 = 130. With group 0 the same layer gives 21 to 30.
        int fillStartNumber = groupValue+((layer-1)*layerCount)+1;
        int fillEndNumber= groupValue+(layer*layerCount);
        // Both bounds are inclusive slot numbers. The new stock comes back later as board events
        // that call syncView.
        TcnBoardIF.getInstance().reqFillStockToCapacity(fillStartNumber,fillEndNumber);
    }

    /**
     * 按层添加界面
     */
    private void initData(){
        // Sorts m_list_aliveCoil into eight per-layer lists, then shows and fills one RecyclerView
        // per non-empty layer. onResume and cabinet clicks call it.
        List<Coil_info> oneLayerList = new ArrayList<>();
        List<Coil_info> twoLayerList = new ArrayList<>();
        List<Coil_info> threeLayerList = new ArrayList<>();
        List<Coil_info> fourLayerList = new ArrayList<>();
        List<Coil_info> fiveLayerList = new ArrayList<>();
        List<Coil_info> sixLayerList = new ArrayList<>();
        List<Coil_info> sevenLayerList = new ArrayList<>();
        List<Coil_info> eightLayerList = new ArrayList<>();

        // Per-floor slot count from settings. It sets the width of every layer range below.
        int layerCount =Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());

        // Returns before any view changes, so a null list leaves the layers exactly as the
        // previous call left them.
        if(m_list_aliveCoil == null){
            return;
        }
        // Layer n takes coil ids whose value modulo 100 lies in ((n-1)*layerCount, n*layerCount].
        // The ranges do not overlap, so each slot lands in at most one list. Example: layerCount
        // 10 and id 123 give 23, which is layer 3. A remainder of 0 or above 8*layerCount lands in
        // no list.
        for (int i = 0; i < m_list_aliveCoil.size(); i++) {

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 0 && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 1 * layerCount) {
                oneLayerList.add( m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 1 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 2 * layerCount) {
                twoLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 2 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 3 * layerCount) {
                threeLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 3 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 4 * layerCount) {
                fourLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 4 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 5 * layerCount) {
                fiveLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 5 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 6 * layerCount) {
                sixLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 6 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 7 * layerCount) {
                sevenLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 7 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 8 * layerCount) {
                eightLayerList.add(m_list_aliveCoil.get(i));
            }
        }

        // Only layers with slots are made visible and get a new adapter; an empty layer is hidden
        // and keeps its previous adapter. Layer 1 gets no divider, while layers 2 to 8 do.
        ll_layer1.setVisibility(View.GONE);
        ll_layer2.setVisibility(View.GONE);
        ll_layer3.setVisibility(View.GONE);
        ll_layer4.setVisibility(View.GONE);
        ll_layer5.setVisibility(View.GONE);
        ll_layer6.setVisibility(View.GONE);
        ll_layer7.setVisibility(View.GONE);
        ll_layer8.setVisibility(View.GONE);
        if(oneLayerList.size() > 0){
            ll_layer1.setVisibility(View.VISIBLE);
            // Label reads the "No." string, the layer number, then the fill string, the same
            // format setFloorBtn uses.
            tv_layer1_filling.setText(getString(R.string.background_req_no) + String.valueOf(1) + getString(R.string.background_req_floor_fill));
            // A RecyclerView holds its own layout manager, so each call builds a new horizontal
            // one for this list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The new adapter replaces the field, so syncView later updates the adapter that is
            // actually bound.
            rvl1Adapter = new StockRepleishAdapter();

            rv_low_1.setLayoutManager(layoutManager);
            rv_low_1.setAdapter(rvl1Adapter);
            rvl1Adapter.setCoilInfoList(oneLayerList);
        }

        if(twoLayerList.size() > 0){
            ll_layer2.setVisibility(View.VISIBLE);
            tv_layer2_filling.setText(getString(R.string.background_req_no) + String.valueOf(2) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl2Adapter = new StockRepleishAdapter();

            rv_low_2.setLayoutManager(layoutManager);
            rv_low_2.setAdapter(rvl2Adapter);
            // The divider is added only if none exists yet. initData runs again on every resume
            // and cabinet switch, and without this check dividers would pile up on the same list.
            if(rv_low_2.getItemDecorationCount() == 0) rv_low_2.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl2Adapter.setCoilInfoList(twoLayerList);
        }
        if(threeLayerList.size() > 0){
            tv_layer3_filling.setText(getString(R.string.background_req_no) + String.valueOf(3) + getString(R.string.background_req_floor_fill));
            ll_layer3.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl3Adapter = new StockRepleishAdapter();

            rv_low_3.setLayoutManager(layoutManager);
            rv_low_3.setAdapter(rvl3Adapter);
            if(rv_low_3.getItemDecorationCount() == 0) rv_low_3.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl3Adapter.setCoilInfoList(threeLayerList);
        }
        if(fourLayerList.size() > 0){
            ll_layer4.setVisibility(View.VISIBLE);
            tv_layer4_filling.setText(getString(R.string.background_req_no) + String.valueOf(4) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl4Adapter = new StockRepleishAdapter();

            rv_low_4.setLayoutManager(layoutManager);
            rv_low_4.setAdapter(rvl4Adapter);
            if(rv_low_4.getItemDecorationCount() == 0) rv_low_4.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl4Adapter.setCoilInfoList(fourLayerList);
        }
        if(fiveLayerList.size() > 0){
            ll_layer5.setVisibility(View.VISIBLE);
            tv_layer5_filling.setText(getString(R.string.background_req_no) + String.valueOf(5) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl5Adapter = new StockRepleishAdapter();

            rv_low_5.setLayoutManager(layoutManager);
            rv_low_5.setAdapter(rvl5Adapter);
            if(rv_low_5.getItemDecorationCount() == 0) rv_low_5.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl5Adapter.setCoilInfoList(fiveLayerList);
        }
        if(sixLayerList.size() > 0){
            ll_layer6.setVisibility(View.VISIBLE);
            tv_layer6_filling.setText(getString(R.string.background_req_no) + String.valueOf(6) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl6Adapter = new StockRepleishAdapter();

            rv_low_6.setLayoutManager(layoutManager);
            rv_low_6.setAdapter(rvl6Adapter);
            if(rv_low_6.getItemDecorationCount() == 0) rv_low_6.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl6Adapter.setCoilInfoList(sixLayerList);
        }
        if(sevenLayerList.size() > 0){
            ll_layer7.setVisibility(View.VISIBLE);
            tv_layer7_filling.setText(getString(R.string.background_req_no) + String.valueOf(7) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl7Adapter = new StockRepleishAdapter();

            rv_low_7.setLayoutManager(layoutManager);
            rv_low_7.setAdapter(rvl7Adapter);
            if(rv_low_7.getItemDecorationCount() == 0) rv_low_7.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl7Adapter.setCoilInfoList(sevenLayerList);
        }
        if(eightLayerList.size() > 0){
            ll_layer8.setVisibility(View.VISIBLE);
            tv_layer8_filling.setText(getString(R.string.background_req_no) + String.valueOf(8) + getString(R.string.background_req_floor_fill));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvl8Adapter = new StockRepleishAdapter();

            rv_low_8.setLayoutManager(layoutManager);
            rv_low_8.setAdapter(rvl8Adapter);
            if(rv_low_8.getItemDecorationCount() == 0) rv_low_8.addItemDecoration( new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));
            rvl8Adapter.setCoilInfoList(eightLayerList);
        }

    }

    /**
     * Per-layer adapters. Each stays null until initData meets a non-empty layer, which is why
     * syncView checks for null before using them.
     */
    private StockRepleishAdapter rvl1Adapter;
    private StockRepleishAdapter rvl2Adapter;
    private StockRepleishAdapter rvl3Adapter;
    private StockRepleishAdapter rvl4Adapter;
    private StockRepleishAdapter rvl5Adapter;
    private StockRepleishAdapter rvl6Adapter;
    private StockRepleishAdapter rvl7Adapter;
    private StockRepleishAdapter rvl8Adapter;

    /**
     * Adapter for one layer's slot cards. It shows id, stock and capacity, colours faulty slots
     * and sends add or subtract requests for the bound slot.
     */
    public class StockRepleishAdapter extends RecyclerView.Adapter<StockRepleishAdapter.PageHolder> {
        public List<Coil_info> coilInfoList = new ArrayList<>();

        /**
         * Keeps the caller's list reference and rebinds every item. The list must not be changed
         * elsewhere while the adapter shows it.
         */
        public void setCoilInfoList(List<Coil_info> coilInfoList) {
            this.coilInfoList = coilInfoList;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public StockRepleishAdapter.PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because RecyclerView attaches item views itself.
            return new PageHolder(LayoutInflater.from(StockReplenishNewActivity.this).inflate(R.layout.background_item_stcokreplenish_position_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StockRepleishAdapter.PageHolder holder, int position) {
            final Coil_info coil_info = coilInfoList.get(position);
            // Any non-zero work status gives a red card; status 0 uses the blue-grey colour below.
            if(coil_info.getWork_status()!= 0) {

                holder.ll_btn_view.setBackgroundResource(R.color.background_red);

            }else{

                holder.ll_btn_view.setBackgroundColor(Color.parseColor("#3f5f77"));
            }
            // Concatenating with "" passes a String. setText(int) would read the id as a string
            // resource id.
            holder.tv_slot.setText(""+coil_info.getCoil_id());
            holder.tv_stock.setText(getString(R.string.background_ui_stock)+coil_info.getExtant_quantity());
            holder.tv_capacity.setText(getString(R.string.background_req_capacity)+coil_info.getCapacity());

            // Listeners are set again on each bind, so after a view is recycled they point at the
            // slot now bound. The displayed stock changes only when a board event triggers
            // syncView.
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                TcnBoardIF.getInstance().reqAddStock(coil_info.getCoil_id());
                }
            });

            holder.tv_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().reqSubStock(coil_info.getCoil_id());
                }
            });

        }

        @Override
        public int getItemCount() {
            return coilInfoList.size();
        }

        /**
         * Caches the card's sub-views once per inflated item so binding needs no lookups.
         */
        public class PageHolder extends RecyclerView.ViewHolder {

            public LinearLayout ll_btn_view = null;
            public TextView  tv_add = null;
            public TextView  tv_slot = null;
            public TextView  tv_stock = null;
            public TextView  tv_capacity = null;
            public TextView  tv_less = null;

            public PageHolder(View itemView) {
                super(itemView);

                ll_btn_view = (LinearLayout)itemView.findViewById(R.id.ll_btn_view);
                tv_add = (TextView)itemView.findViewById(R.id.tv_add);
                tv_slot = (TextView)itemView.findViewById(R.id.tv_slot);
                tv_stock = (TextView)itemView.findViewById(R.id.tv_stock);
                tv_capacity = (TextView)itemView.findViewById(R.id.tv_capacity);
                tv_less = (TextView)itemView.findViewById(R.id.tv_less);

            }
        }
    }

    /**
     * Refreshes the counts after board events. It reloads the list the way onResume does: the
     * UIComBack list of the selected group when there are several groups, otherwise
     * TcnBoardIF.getAliveCoil(), and bins slots by the same rule as initData.
     */
    private void syncView(){

        // With several groups this reloads the group in m_mchGrpId, so a refresh stays on the
        // cabinet the user chose.
        if (UIComBack.getInstance().getGroupListAll().size() > 1) {
            m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(m_mchGrpId);
        } else {
            m_list_aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
        }

         List<Coil_info> oneLayerList = new ArrayList<>();
         List<Coil_info> twoLayerList = new ArrayList<>();
         List<Coil_info> threeLayerList = new ArrayList<>();
         List<Coil_info> fourLayerList = new ArrayList<>();
         List<Coil_info> fiveLayerList = new ArrayList<>();
         List<Coil_info> sixLayerList = new ArrayList<>();
         List<Coil_info> sevenLayerList = new ArrayList<>();
         List<Coil_info> eightLayerList = new ArrayList<>();

        int layerCount =Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());

        if(m_list_aliveCoil == null){
            return;
        }

        for (int i = 0; i < m_list_aliveCoil.size(); i++) {

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 0 && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 1 * layerCount) {
                oneLayerList.add( m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 1 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 2 * layerCount) {
                twoLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 2 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 3 * layerCount) {
                threeLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 3 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 4 * layerCount) {
                fourLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 4 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 5 * layerCount) {
                fiveLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 5 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 6 * layerCount) {
                sixLayerList.add(m_list_aliveCoil.get(i));
            }

            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 6 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 7 * layerCount) {
                sevenLayerList.add(m_list_aliveCoil.get(i));
            }
            if (m_list_aliveCoil.get(i).getCoil_id() % 100 > 7 * layerCount && m_list_aliveCoil.get(i).getCoil_id() % 100 <= 8 * layerCount) {
                eightLayerList.add(m_list_aliveCoil.get(i));
            }
        }

        // Only non-empty layers are updated, so a layer that has become empty keeps showing its
        // old slots. A non-empty layer whose adapter was never created by initData is skipped.
        if(oneLayerList.size() >0 && rvl1Adapter != null){
            rvl1Adapter.setCoilInfoList(oneLayerList);
        }

        if(twoLayerList.size() >0 && rvl2Adapter != null){
            rvl2Adapter.setCoilInfoList(twoLayerList);
        }

        if(threeLayerList.size() >0 && rvl3Adapter != null){
            rvl3Adapter.setCoilInfoList(threeLayerList);
        }

        if(fourLayerList.size() >0 && rvl4Adapter != null){
            rvl4Adapter.setCoilInfoList(fourLayerList);
        }
        if(fiveLayerList.size() >0 && rvl5Adapter != null){
            rvl5Adapter.setCoilInfoList(fiveLayerList);
        }

        if(sixLayerList.size() >0 && rvl6Adapter != null){
            rvl6Adapter.setCoilInfoList(sixLayerList);
        }
        if(sevenLayerList.size() >0 && rvl7Adapter != null){
            rvl7Adapter.setCoilInfoList(sevenLayerList);
        }
        if(eightLayerList.size() >0 && rvl8Adapter != null){
            rvl8Adapter.setCoilInfoList(eightLayerList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Board events reach syncView and the timeout logic from here until onDestroy unregisters
        // the listener.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        List<GropInfoBack> gopList = UIComBack.getInstance().getGroupListAll();
        setCabinet(gopList);
        // With several cabinets the first group (id 0) is loaded and its button dimmed. setCabinet
        // must run first so the "cb0" button already exists.
        if (gopList.size() > 1) {
            m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(0);
            m_listData_count = m_list_aliveCoil.size();
            setCabinetSelected("cb0");
        } else {
            // With a single group the board's own slot list and count are used.
            m_list_aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
            m_listData_count = TcnBoardIF.getInstance().getAliveCoilCount();
        }
        if (null != m_list_aliveCoil) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()" + m_list_aliveCoil.size() + " -- " + m_listData_count);
        }
        // The group id resets to 0 to match the data just loaded, so a cabinet picked before
        // leaving is not kept after coming back.
        m_mchGrpId = 0;
        initData();
        // Opens the in-app help for this menu, passing the machine-type string and the
        // replenishment menu name as parameters.
        String mIdTypes = TcnUtility.setMIdTypes();
        String compontName = getString(R.string.background_base_menu_replenishment);
        AppHelper.showAppHelper(this, "http://help.example/#/help/Mach?t=" + mIdTypes + "&m=" + compontName);

    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        // Pairs with the registration in onResume, so the board stops calling into this activity
        // once it is destroyed.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        if (null != m_Titlebar) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }
        // Listeners are cleared from the runtime buttons before the lists are dropped, so the
        // buttons no longer refer to this activity's click listener.
        if (null != m_list_btn_cb) {
            for (Button bt : m_list_btn_cb) {
                bt.setOnClickListener(null);
            }
            m_list_btn_cb.clear();
            m_list_btn_cb = null;
        }
        if (null != m_list_btn_floor) {
            for (Button bt : m_list_btn_floor) {
                bt.setOnClickListener(null);
            }
            m_list_btn_floor.clear();
            m_list_btn_floor = null;
        }
        if (null != m_list_btn_ad_sb) {
            for (Button bt : m_list_btn_ad_sb) {
                bt.setOnClickListener(null);
            }
            m_list_btn_ad_sb.clear();
            m_list_btn_ad_sb = null;
        }
        // Slot info buttons get no click listener when they are built, so this list is only
        // cleared.
        if (null != m_list_btn_slot) {
            m_list_btn_slot.clear();
            m_list_btn_slot = null;
        }

        if (null != rep_btn_all) {
            rep_btn_all.setOnClickListener(null);
            rep_btn_all = null;
        }
        if (null != rep_btn_clean_fault) {
            rep_btn_clean_fault.setOnClickListener(null);
            rep_btn_clean_fault = null;
        }
            if(null != clen_btn_all_error){
                clen_btn_all_error.setOnClickListener(null);
                clen_btn_all_error = null;
            }
        m_BtnOnClickListener = null;
        m_vendListener = null;
        m_table = null;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN matters: it records the touch time that resets the idle check for event
        // 215. Every event still goes to super, so normal touch handling is unchanged.
        int inddex = MotionEventCompat.getActionMasked(ev);
        switch (inddex) {

            case MotionEvent.ACTION_DOWN:
                m_lCurrentTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 监听
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // Dispatches board events by id. The five ids below all just refresh the cards through
            // syncView.
            switch (vendEventInfo.m_iEventID) {
                case 213:
                    syncView();
                    break;
                case 214:
                    syncView();
                    break;
                case 284:
                    syncView();
                    break;
                case 285:
                    syncView();
                    break;
                case 341:
                    syncView();
                    break;
                case 215:
                    // 超时无操作时退出, 否则继续计时
                    if (Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 60000L && 1 == vendEventInfo.m_lParam1) {
                        finish();
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1L, 60000L, null);
                    }
                    break;
                case 371:
                    // Event 371 closes the screen only when its first parameter is 2; other values
                    // are ignored.
                    if (2 == vendEventInfo.m_lParam1) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否包括特定资源
     * @param list
     * @param key
     * @return
     */
    private boolean isContainBtn(List<Button> list, String key) {
        // Linear search for a button whose tag equals key, stopping at the first hit. key must be
        // non-null, and a button without a tag or with a non-String tag never matches.
        boolean res = false;
        for (Button bt : list) {
            if (key.equals(bt.getTag())) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * 定位资源
     * @param list
     * @param key
     * @return
     */
    private Button getContainBtn(List<Button> list, String key) {
        // Same search as isContainBtn, but returns the first matching button, or null when none
        // matches or the list is empty.
        Button btn = null;
        for (Button bt : list) {
            if (key.equals(bt.getTag())) {
                btn = bt;
                break;
            }
        }
        return btn;
    }

    /**
     * 设置当前按钮数量
     * @param list
     * @param key
     * @param stock
     * @param coil_info
     */
    private void setBtnStock(List<Button> list, String key, int stock, Coil_info coil_info) {
        // Rewrites the label of the first button tagged key using the given stock and the slot's
        // id, capacity and work status. Buttons after the first match are left unchanged.
        for (Button bt : list) {
            if (key.equals(bt.getTag())) {
                bt.setText(getSpanPaySlotString(coil_info.getCoil_id(), stock , coil_info.getCapacity(), coil_info.getWork_status()));
                break;
            }
        }
    }

    /**
     *
     * 设置按钮总数
     * @param list
     * @param start
     * @param end
     */
    private void setBtnStock(List<Button> list, final int start, final int end) {
        // Both ends are inclusive. Example: start 11 and end 13 look up "st11", "st12" and "st13",
        // skip any tag not found, and read fresh values from the board for each one found.
        for (int i = start; i <= end; i++) {
            Button bt = getContainBtn(list, "st"+i);
            if (bt != null) {
                Coil_info coil = TcnBoardIF.getInstance().getCoilInfo(i);
                bt.setText(getSpanPaySlotString(coil.getCoil_id(), coil.getExtant_quantity() , coil.getCapacity(), coil.getWork_status()));
            }
        }
    }

    /**
     * 货道floor设置
      * @param floor
     * @param cloumn
     */
    private void setFloorBtn(int floor, LinearLayout cloumn) {
        // Floor buttons take the replenish width and height from UIComBack, with 2 px left and
        // right margins.
        LinearLayout.LayoutParams bntParam = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxWidth(), UIComBack.getInstance().getRepGoodsPxHeight());
        bntParam.setMargins(2, 0, 2, 0);

        Button bt = new Button(this);
        bt.setText(getString(R.string.background_req_no)+String.valueOf(floor)+getString(R.string.background_req_floor_fill));
        bt.setTextSize(UIComBack.getInstance().getFitScreenTextSize22());
        bt.setGravity(Gravity.CENTER);
        bt.setBackgroundResource(R.drawable.ui_base_btn_selector);
        bt.setTextColor(Color.parseColor("#ffffff"));
        // The tag is "bm" plus the floor number, for example "bm3" for floor 3.
        bt.setTag("bm" + floor);
        bt.setOnClickListener(m_BtnOnClickListener);
        cloumn.addView(bt, bntParam);
        // Recorded so appendNewRow and onDestroy can detach its click listener later.
        m_list_btn_floor.add(bt);
    }

    /**
     * 货道货信息设置
     * @param coil_id
     * @param extant_quantity
     * @param capacity
     * @param workStatus
     * @param cloumn
     */
    private void setSlotInfoBtn(int coil_id, int extant_quantity, int capacity,int workStatus, LinearLayout cloumn) {
        // 里面是相对布局, 顶部是加, 底部是减, 除此之外是信息

        RelativeLayout rlParent = new RelativeLayout(this);
        // 添加, 总外部参数设置
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxHeight());
        // Every slot cell in a row gets the same fixed width and height and is centred in the row.
        parentParam.setMargins(2, 0, 2, 0);
        parentParam.gravity = Gravity.CENTER;

        // 产品信息
        Button button_info = new Button(this);
        button_info.setTextSize(UIComBack.getInstance().getFitScreenTextSize18());
        button_info.setGravity(Gravity.CENTER_HORIZONTAL);
        // The label text is built by getSpanPaySlotString. The red background for a non-zero work
        // status matches the adapter cards.
        button_info.setText(getSpanPaySlotString(coil_id, extant_quantity, capacity, workStatus));
        if(workStatus != 0){
            button_info.setBackgroundResource(R.color.background_red);
        }else{
            button_info.setBackgroundColor(Color.parseColor("#3f5f77"));
        }
        button_info.setTextColor(Color.parseColor("#ffffff"));
        // The "st" plus coil id tag is what setBtnStock searches for when it refreshes a range of
        // slots.
        button_info.setTag("st" + coil_id);
        RelativeLayout.LayoutParams itemInfoParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIComBack.getInstance().getRepGoodsPxSlotTextHeight());

        // itemInfoParam is the same object passed to addView, so the centring rule added next
        // still applies at layout time.
        rlParent.addView(button_info, itemInfoParam);
        itemInfoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_list_btn_slot.add(button_info);

        // 底部的减
        RelativeLayout.LayoutParams addParam = new RelativeLayout.LayoutParams(
                UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight()
                );
        // The "-" button sits at the bottom edge, tagged "sb" plus coil id, and is recorded in
        // m_list_btn_ad_sb with the "+" button.
        addParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Button button_sub = new Button(this);
        button_sub.setText("-");
        button_sub.setTextColor(Color.parseColor("#ffffff"));
        button_sub.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
        button_sub.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
        button_sub.setTag("sb" + coil_id);
        button_sub.setGravity(Gravity.CENTER);
        button_sub.setOnClickListener(m_BtnOnClickListener);
        rlParent.addView(button_sub, addParam);
        m_list_btn_ad_sb.add(button_sub);

        // 顶部的加
        RelativeLayout.LayoutParams subParam = new RelativeLayout.LayoutParams(
                UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight() + 10
                );
        // The "+" button sits at the top edge and is 10 px taller than the "-" button. It is
        // tagged "ad" plus coil id.
        subParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Button button_add = new Button(this);
        button_add.setText("+");
        button_add.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
        button_add.setTextColor(Color.parseColor("#ffffff"));
        button_add.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
        button_add.setTag("ad" + coil_id);
        button_add.setGravity(Gravity.CENTER);
        button_add.setOnClickListener(m_BtnOnClickListener);
        rlParent.addView(button_add, subParam);
        m_list_btn_ad_sb.add(button_add);

        // The whole cell (info, "-" and "+") is added to the row as one child.
        cloumn.addView(rlParent, parentParam);
    }

    /**
     * 设置货道按钮信息
     * @param bt
     * @param coil_id
     * @param extant_quantity
     * @param bitch_no
     * @param fault
     */
    private void setSlotData(Button bt, int coil_id, int extant_quantity, int bitch_no, int fault) {
        // A null button is ignored. The fourth parameter fills the capacity position of the label.
        if (bt != null) {
            bt.setText(getSpanPaySlotString(coil_id, extant_quantity , bitch_no, fault));
        }
    }

    /**
     * 获取货道信息
     * 货道
     * 库存
     * 产能
     * 错误信息
     * @param coil_id
     * @param extant_quantity
     * @param bitch_no
     * @param fault
     * @return
     */
    private SpannableStringBuilder getSpanPaySlotString(final int coil_id, final int extant_quantity, final int bitch_no, final int fault) {
        // Created lazily and kept. Every label built here shares this one builder and one size
        // span.
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(UIComBack.getInstance().getFitScreenTextSize26());
        }
        // Both the text and the span from the previous call are removed before this label is
        // built.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(String.valueOf(coil_id));
        // end marks the end of the coil-id digits, which is the only part enlarged by the size
        // span.
        int end = m_stringBuilder.length();
        m_stringBuilder.append("\n");

        // On screens other than type 7 a blank line is added only for a healthy, stocked slot.
        // Every card then has four lines: the blank line takes the place of the fault or no-goods
        // line added below.
        if (7 != TcnBoardIF.getInstance().getScreenType()) {
            if (0 == fault && extant_quantity > 0) {
                m_stringBuilder.append("\n");
            }
        }

        // The Chinese resource label is used when the board reports Chinese; otherwise the short
        // "st:" prefix.
        if (TcnBoardIF.getInstance().isZh()) {
           m_stringBuilder.append(getString(R.string.background_ui_stock));
        }else{
            m_stringBuilder.append("st:");
        }
        m_stringBuilder.append(String.valueOf(extant_quantity));
        m_stringBuilder.append("\n");

        if (TcnBoardIF.getInstance().isZh()) {
            m_stringBuilder.append(getString(R.string.background_req_capacity));
        }else{
            m_stringBuilder.append("cap:");
        }
        m_stringBuilder.append(String.valueOf(bitch_no));

        // A fault outranks empty stock. Example: fault 2 with stock 0 gives "12\nst:0\ncap:5\n"
        // then the fault string and "2", with no no-goods line.
        if (0 != fault) {
            m_stringBuilder.append("\n");
            m_stringBuilder.append(getString(R.string.background_req_fault));
            m_stringBuilder.append(String.valueOf(fault));
        } else if (extant_quantity <= 0) {
            m_stringBuilder.append("\n");
            m_stringBuilder.append(getString(R.string.background_req_no_goods));
        }
        // Exclusive on both ends, so text appended later does not pick up the larger size.
        m_stringBuilder.setSpan(m_textSizeSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The returned builder is the shared field, so the next call overwrites its contents.
        return m_stringBuilder;
    }

    /**
     *
     * 货柜
     * 设置
     * @param gopList
     */
    private void setCabinet(List<GropInfoBack> gopList) {
        // Cabinet buttons are built only for two or more groups; otherwise rep_cabinet is left as
        // it is.
        if (null != gopList && gopList.size() >= 2) {
            LinearLayout.LayoutParams btParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
            btParam.setMargins(1, 0, 1, 0);
            // Each button gets an equal share of the row. Example: three groups give each a weight
            // of about 0.333.
            btParam.weight = (float) 1.0 / (float) (gopList.size());
            btParam.gravity = Gravity.CENTER;

            if (null == m_list_btn_cb) {
                m_list_btn_cb = new ArrayList<Button>();
            }
            // The list and the container are emptied first, so calling this again on each resume
            // does not add duplicate buttons.
            m_list_btn_cb.clear();
            rep_cabinet.removeAllViews();
            for (GropInfoBack group : gopList) {
                Button bt = new Button(this);
                bt.setTextSize(UIComBack.getInstance().getFitScreenTextSize26());
                bt.setTextColor(Color.parseColor("#ffffff"));
                bt.setText(group.getShowText());
                bt.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
                // "cb" plus the group id. BtnOnClickListener strips the prefix to get the group
                // back, and setCabinetSelected matches on the same tag.
                bt.setTag("cb" + group.getID());
                bt.setOnClickListener(m_BtnOnClickListener);
                rep_cabinet.addView(bt, btParam);
                m_list_btn_cb.add(bt);
            }
        }
    }

    /**
     *   当前选中的图标透明度
     * @param key
     */
    private void setCabinetSelected(String key) {
        // The chosen cabinet's button is dimmed to 0.6 alpha and all others are restored to 1.
        // With fewer than two buttons nothing changes.
        if (null != m_list_btn_cb && m_list_btn_cb.size() >= 2) {
            for (Button bt : m_list_btn_cb) {
                if (key.equals(bt.getTag())) {
                    bt.setAlpha((float) 0.6);
                } else {
                    bt.setAlpha(1);
                }
            }
        }
    }

    /**
     *
     * 添加新的一行
     * @param table
     * @param coilInfoList
     */
    private void appendNewRow(LinearLayout table, List<Coil_info> coilInfoList) {
        // Rebuilds the slot table as one horizontal row per floor, from a list ordered by coil id.
        // It first detaches and clears every tracking list, so stale buttons are released even
        // when the list is empty.
        table.removeAllViews();
        table.removeAllViewsInLayout();
        if (null == m_list_btn_floor) {
            m_list_btn_floor = new ArrayList<Button>();
        } else {
            for (Button bt : m_list_btn_floor) {
                bt.setOnClickListener(null);
            }
        }
        m_list_btn_floor.clear();
        if (null == m_list_btn_ad_sb) {
            m_list_btn_ad_sb = new ArrayList<Button>();
        } else {
            for (Button bt : m_list_btn_ad_sb) {
                bt.setOnClickListener(null);
            }
        }
        m_list_btn_ad_sb.clear();
        if (null == m_list_btn_slot) {
            m_list_btn_slot = new ArrayList<Button>();
        }
        m_list_btn_slot.clear();
        // A null or empty list leaves the table empty after the reset above.
        if (null == coilInfoList || coilInfoList.size() < 1) {
            return;
        }

        int layerCount =Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());
        // 第1行
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParam.setMargins(2, 3, 2, 3);
        LinearLayout row1 = new LinearLayout(this);
        // With this flag set, each of the eight rows is built independently by addRow, and the
        // sequential scan below is skipped.
        if(TcnShareUseData.getInstance().getOtherDataBoolen("isSingaporeKouZhao",false)){
            addRow(table,coilInfoList,1,rowParam);
            addRow(table,coilInfoList,2,rowParam);
            addRow(table,coilInfoList,3,rowParam);
            addRow(table,coilInfoList,4,rowParam);
            addRow(table,coilInfoList,5,rowParam);
            addRow(table,coilInfoList,6,rowParam);
            addRow(table,coilInfoList,7,rowParam);
            addRow(table,coilInfoList,8,rowParam);
            return;
        }

        // 货道遍历完时, 行下标取楼层下标的值(已添加过货道时为 -1), 之后不再添加新的一行
        Coil_info coil = null;
        // Example: layerCount 10, ids 1 to 15. Row 1 takes ids 1 to 10 and stops at index 10 (id
        // 11). Row 2 starts at 10, adds a floor button, takes ids 11 to 15 and reaches the end.
        // Its index becomes -1, so the method returns after adding row 2. Row 1 gets no floor
        // button.
        int floor1Index = 0;
        int row1Index = 0;
        for (; row1Index < coilInfoList.size(); row1Index++) {
            coil = coilInfoList.get(row1Index);
            if (coil.getCoil_id() % 100 > layerCount * 1) {
                break;
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row1);
            floor1Index = -1;
        }
        if (row1Index >= coilInfoList.size()) {
            row1Index = floor1Index;
        }
        // The row is added even if the loop placed nothing in it.
        table.addView(row1, rowParam);
        if (row1Index < 1) {
            return;
        }

        // floorNIndex holds this row's start index until the first slot is placed, so the floor
        // button comes before that slot only.
        int floor2Index = row1Index;
        int row2Index = row1Index;
        LinearLayout row2 = new LinearLayout(this);
        for (; row2Index < coilInfoList.size(); row2Index++) {
            coil = coilInfoList.get(row2Index);
            if (coil.getCoil_id() % 100 > 2 * layerCount) {
                break;
            }
            // Comparing with the start index places the floor button once, just before the row's
            // first slot.
            if (floor2Index == row2Index) {
                setFloorBtn(2, row2);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row2);
            floor2Index = -1;
        }
        if (row2Index >= coilInfoList.size()) {
            row2Index = floor2Index;
        }
        table.addView(row2, rowParam);
        if (row2Index < 1) {
            return;
        }

        int floor3Index = row2Index;
        int row3Index = row2Index;
        LinearLayout row3 = new LinearLayout(this);
        for (; row3Index < coilInfoList.size(); row3Index++) {
            coil = coilInfoList.get(row3Index);
            if (coil.getCoil_id() % 100 > 3 * layerCount) {
                break;
            }
            if (floor3Index == row3Index) {
                setFloorBtn(3, row3);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row3);
            floor3Index = -1;
        }
        if (row3Index >= coilInfoList.size()) {
            row3Index = floor3Index;
        }
        table.addView(row3, rowParam);
        if (row3Index < 1) {
            return;
        }

        int floor4Index = row3Index;
        int row4Index = row3Index;
        LinearLayout row4 = new LinearLayout(this);
        for (; row4Index < coilInfoList.size(); row4Index++) {
            coil = coilInfoList.get(row4Index);
            if (coil.getCoil_id() % 100 > 4 * layerCount) {
                break;
            }
            if (floor4Index == row4Index) {
                setFloorBtn(4, row4);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row4);
            floor4Index = -1;
        }
        if (row4Index >= coilInfoList.size()) {
            row4Index = floor4Index;
        }
        table.addView(row4, rowParam);
        if (row4Index < 1) {
            return;
        }

        int floor5Index = row4Index;
        int row5Index = row4Index;
        LinearLayout row5 = new LinearLayout(this);
        for (; row5Index < coilInfoList.size(); row5Index++) {
            coil = coilInfoList.get(row5Index);
            if (coil.getCoil_id() % 100 > 5 * layerCount) {
                break;
            }
            if (floor5Index == row5Index) {
                setFloorBtn(5, row5);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row5);
            floor5Index = -1;
        }
        if (row5Index >= coilInfoList.size()) {
            row5Index = floor5Index;
        }
        table.addView(row5, rowParam);
        if (row5Index < 1) {
            return;
        }

        int floor6Index = row5Index;
        int row6Index = row5Index;
        LinearLayout row6 = new LinearLayout(this);
        for (; row6Index < coilInfoList.size(); row6Index++) {
            coil = coilInfoList.get(row6Index);
            if (coil.getCoil_id() % 100 > 6 * layerCount) {
                break;
            }
            if (floor6Index == row6Index) {
                setFloorBtn(6, row6);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row6);
            floor6Index = -1;
        }
        if (row6Index >= coilInfoList.size()) {
            row6Index = floor6Index;
        }
        table.addView(row6, rowParam);
        if (row6Index < 1) {
            return;
        }

        int floor7Index = row6Index;
        int row7Index = row6Index;
        LinearLayout row7 = new LinearLayout(this);
        for (; row7Index < coilInfoList.size(); row7Index++) {
            coil = coilInfoList.get(row7Index);
            if (coil.getCoil_id() % 100 > 7 * layerCount) {
                break;
            }
            if (floor7Index == row7Index) {
                setFloorBtn(7, row7);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row7);
            floor7Index = -1;
        }
        if (row7Index >= coilInfoList.size()) {
            row7Index = floor7Index;
        }
        table.addView(row7, rowParam);
        if (row7Index < 1) {
            return;
        }

        int floor8Index = row7Index;
        int row8Index = row7Index;
        LinearLayout row8 = new LinearLayout(this);
        for (; row8Index < coilInfoList.size(); row8Index++) {
            coil = coilInfoList.get(row8Index);
            if (coil.getCoil_id() % 100 > 8 * layerCount) {
                break;
            }
            if (floor8Index == row8Index) {
                setFloorBtn(8, row8);
            }
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), row8);
            floor8Index = -1;
        }
        // The eighth row is added without an index check because no row follows it.
        table.addView(row8, rowParam);

    }

    /**
     * Builds the row for one floor by scanning the whole list. Unlike appendNewRow it does not
     * depend on the list's order. rowValue receives the floor button and the slot cells.
     */
    void addRow(LinearLayout table, List<Coil_info> coilInfoList ,int row,LinearLayout.LayoutParams rowParam){
        Coil_info coil = null;
        int row1Index = 0;
        int layerCount =Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());
        LinearLayout row1 = new LinearLayout(this);
        LinearLayout rowValue =  new LinearLayout(this);
        for (int i= 0; i < coilInfoList.size(); i++) {
            coil = coilInfoList.get(i);
            int coilId =  coil.getCoil_id() % 100;
            // Half-open range on the coil id modulo 100. Example: layerCount 10, row 2 takes
            // remainders 10 to 19, so id 20 belongs to row 3 here.
            if(coilId < row*layerCount && coilId >= (row-1)*layerCount){
            // The floor button goes in before the first matching slot. The counter then stays
            // above 0, so it is added only once.
            if ( row1Index == 0) {
                setFloorBtn(row, rowValue);
            }
                row1Index++;
            setSlotInfoBtn(coil.getCoil_id(), coil.getExtant_quantity(), coil.getCapacity(), coil.getWork_status(), rowValue);
            }
        }
        table.addView(rowValue, rowParam);


    }

    /**
     * Builds the password dialog on first use and shows it unless it is already showing. The
     * correct login password opens the one-click recovery selection dialog.
     */
    private void showDialog() {
        if (oneKeyRecoveryDialog == null) {
            oneKeyRecoveryDialog = new DialogInput(this);
            oneKeyRecoveryDialog.setButtonTiTle(R.string.background_warm_prompt);
            oneKeyRecoveryDialog.setButtonSureText(getString(R.string.confirm));
            oneKeyRecoveryDialog.setButtonCancelText(getString(R.string.ui_base_cancel));
            oneKeyRecoveryDialog.setButtonType(3);
            oneKeyRecoveryDialog.setButtonTextSize(16);
            oneKeyRecoveryDialog.getTextStart().setVisibility(View.VISIBLE);
            oneKeyRecoveryDialog.setButtonStartText(R.string.background_oneKey_recovery_hint)
                    .setButtonStartColor(R.color.background_red)
                    .setInputTextColor(R.color.white);
            oneKeyRecoveryDialog.setButtonTiTleColor(getResources().getColor(R.color.white));
            oneKeyRecoveryDialog.setButtonListener(new DialogInput.ButtonListener() {
                @Override
                public void onClick(int type, String inputMessage, String id) {
                    // Type 2 is the confirm button and checks the password; type 1 is cancel and
                    // only dismisses. On a wrong password the dialog stays open after the error
                    // toast.
                    if (type == 2) {
                        String pass = TcnShareUseData.getInstance().getLoginPassword();
                        if (pass.equals(inputMessage)) {
                            OneClickRecoverySelectDialog mOneClickRecoverySelectDialog = new OneClickRecoverySelectDialog(StockReplenishNewActivity.this);
                            mOneClickRecoverySelectDialog.show();
                            oneKeyRecoveryDialog.dismiss();
                            ToastUtil.show(StockReplenishNewActivity.this, getString(R.string.background_light_set_success));
                        } else {
                            ToastUtil.show(StockReplenishNewActivity.this, getString(R.string.background_coffee_input_password_error));
                        }
                    } else if (type == 1) {
                        oneKeyRecoveryDialog.dismiss();
                    }
                }
            });
        }
        // Prevents a second show() while the dialog is already on screen, for example after a
        // double tap.
        if (!oneKeyRecoveryDialog.isShowing()) {
            oneKeyRecoveryDialog.show();
        }
    }

    /************** Listener 商品上货单击事件 **************/
    private class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every button wired to this listener in this file gets a String tag, so the cast
            // holds for them.
            String tag = (String) v.getTag();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mTag: " + tag);
            // Passes the whole current slot list so every slot is filled to capacity in one
            // request.
            if (tag.equals("reqAll")) {
                    TcnBoardIF.getInstance().reqFillStockToCapacity(m_list_aliveCoil);
            } else if (tag.equals("reqClean")) {
                    if (null != m_list_aliveCoil && m_list_aliveCoil.size() > 0) {
                        // The ids of the first and last list entries are the bounds, so this
                        // covers the cabinet's whole span when the list is ordered by id. Example:
                        // ids 101 to 130 give 101 and 130. Drive and machine faults for the group
                        // are cleared next.
                        TcnBoardIF.getInstance().reqClearSlotFaults(m_list_aliveCoil.get(0).getCoil_id(), m_list_aliveCoil.get(m_list_aliveCoil.size() - 1).getCoil_id());
                        TcnBoardIF.getInstance().reqCleanDriveFaults(m_mchGrpId);
                        TcnBoardIF.getInstance().reqCleanMachine(m_mchGrpId);
                    }
            } else if (tag.startsWith("cb")) {
                setCabinetSelected(tag);
                // Example: the tag "cb2" becomes "2", so group 2 is selected, its slots are loaded
                // and initData rebuilds the layers. Later layer fills then use the 200 range.
                tag = tag.substring(2);
                tag = tag.trim();
                int mchGrpId = Integer.valueOf(tag);
                m_mchGrpId = mchGrpId;
                m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(mchGrpId);
                m_listData_count = m_list_aliveCoil.size();
                initData();
            } else if (tag.equals("oneClickRecovery")) {
                showDialog();
            }
        }
    }

    /************** Listener 返回按钮事件 **************/
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        /**
         * Only title-bar button id 1 is handled: it closes the screen. Any other id is logged and
         * ignored.
         */
        @Override
        public void onClick(View v, int id) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick buttonId: " + id);
            switch (id) {
                case 1:
                    StockReplenishNewActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
