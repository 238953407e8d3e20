/*
 * Lets an operator view and edit the two liquid quantities stored for each live coil, and switch
 * six liquid slots on or off. initData copies the board's alive coils into data, and initView
 * binds each coil to a grid cell. Each cell decodes the coil's otherParam2 JSON, and its edit
 * fields rewrite that JSON in place. The confirm button pushes every coil's otherParam2 back to
 * the board, zeroes the saved liquid keys and re-enables all slots. The enable and disable dialogs
 * change the six persisted slot flags and post them as one bitmask over EventBus, while board vend
 * events can close the screen or reload the grid.
 */
package com.tallanor.bcomm.liquid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LiquidStockReplenishActivity extends ActivityBase {

    private static final String TAG = "StockReplenishActivity";
    private RecyclerView mRecyclerView;
    private Titlebar m_Titlebar = null;
    /**
     * The coils shown in the grid. initData replaces this list once, before initView hands it to
     * the adapter; after that it is only cleared and refilled, because onBindViewHolder reads
     * positions from this field directly.
     */
    private ArrayList<Coil_info> data = new ArrayList<>();
    /**
     * Registered with the board in onResume and unregistered in onDestroy, so board events still
     * arrive while the screen is paused.
     */
    private final VendListener m_vendListener = new VendListener();
    private final MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private final ArrayList<Coil_info> updateList = new ArrayList<>();
    /**
     * Time of the latest finger-down, set in dispatchTouchEvent. The idle check for event 215
     * compares against it; while it is still 0, any 215 event counts as idle.
     */
    private long m_lCurrentTime = 0;
    private Button btnConfirm;
    private Button btnQuery;
    /**
     * Shared by the edit watchers in onBindViewHolder to serialize the rebuilt otherParam2 maps.
     */
    Gson gson = new Gson();

    /**
     * Keys of the six per-slot enable flags in TcnShareUseData. Every read here passes true as the
     * default, so a slot with no stored flag counts as enabled.
     */
    private static final String LiQuidSlot01 = "LiQuidSlot01";
    private static final String LiQuidSlot02 = "LiQuidSlot02";
    private static final String LiQuidSlot03 = "LiQuidSlot03";
    private static final String LiQuidSlot04 = "LiQuidSlot04";
    private static final String LiQuidSlot05 = "LiQuidSlot05";
    private static final String LiQuidSlot06 = "LiQuidSlot06";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only SCREEN_ORIENTATION[0] selects portrait; any other stored value falls through to
        // landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
        }

        setContentView(R.layout.background_liquid_stock_replenish_activity);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "LiquidStockReplenishActivity onCreate()");

        // 初始化数据
        initData();

        // 初始化视图
        initView();

        // initListener must come after initView, which looks up btnQuery and btnConfirm; run
        // earlier, both fields are still null when listeners are attached to them.
        initListener();



        // Opens a dialog for a comma-separated list of slot numbers (1 to 6) to switch on. Slots
        // not listed keep their stored flag.
        findViewById(R.id.btn_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read only to build the dialog title, which shows each slot's flag as it was when
                // the dialog opened.
                boolean liquidSlot01 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot01, true);
                boolean liquidSlot02 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot02, true);
                boolean liquidSlot03 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot03, true);
                boolean liquidSlot04 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot04, true);
                boolean liquidSlot05 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot05, true);
                boolean liquidSlot06 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot06, true);
                // Plain input field for the slot list, read only when the positive button is
                // pressed.
                final EditText edit = new EditText(LiquidStockReplenishActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(LiquidStockReplenishActivity.this);
                builder.setTitle(getResources().getString(R.string.background_syj_enable_tips)+" 1："+liquidSlot01+" 2："+liquidSlot02+" 3："+liquidSlot03+" 4："+liquidSlot04+" 5："+liquidSlot05+" 6："+liquidSlot06);
                builder.setView(edit);
                builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = edit.getText().toString();
                        // Empty input is rejected with a toast, and nothing is stored or sent.
                        if (TextUtils.isEmpty(input)) {
                            TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                            return;
                        }

                        // At least one comma is required, so a bare "3" is rejected while "3," is
                        // accepted: String.split drops trailing empty strings, and "3," yields
                        // just {"3"}.
                        if (input.contains(",")){
                            String[] spt = input.split(",");
                            boolean isRect = isRectInputLiquid(spt);
                            if (isRect){
                                // Flags are read again here rather than taken from the title
                                // values, so any change stored while the dialog was open is kept.
                                boolean liquidSlot01 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot01, true);
                                boolean liquidSlot02 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot02, true);
                                boolean liquidSlot03 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot03, true);
                                boolean liquidSlot04 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot04, true);
                                boolean liquidSlot05 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot05, true);
                                boolean liquidSlot06 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot06, true);
                                // Each listed number sets its own slot. Repeated numbers do no
                                // harm, and 0, which isRectInputLiquid lets through, matches no
                                // slot.
                                for (String s : spt) {
                                    Integer integer = Integer.valueOf(s);
                                    if (integer == 1){
                                        liquidSlot01 = true;
                                    }
                                    if (integer == 2){
                                        liquidSlot02 = true;
                                    }
                                    if (integer == 3){
                                        liquidSlot03 = true;
                                    }
                                    if (integer == 4){
                                        liquidSlot04 = true;
                                    }
                                    if (integer == 5){
                                        liquidSlot05 = true;
                                    }
                                    if (integer == 6){
                                        liquidSlot06 = true;
                                    }
                                }

                                // All six flags are written back, including the ones that did not
                                // change, so the stored state matches the mask sent below.
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot01, liquidSlot01);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot02, liquidSlot02);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot03, liquidSlot03);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot04, liquidSlot04);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot05, liquidSlot05);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot06, liquidSlot06);

                                // Packs the six flags into one int, with slot 1 as the lowest bit.
                                int enableLiQuiValue = getEnableLiQuiValue(liquidSlot01,liquidSlot02,liquidSlot03,liquidSlot04,liquidSlot05,liquidSlot06);

                                // The payload is {"LIQUIDPARAM":[{"INDEX":14,"VALUE":mask}]}. The
                                // same shape is built by the disable dialog and by
                                // sendEnableLiQuid.
                                JsonObject cmdInfo = new JsonObject();
                                {
                                    JsonObject jsonObject1 = new JsonObject();
                                    JsonArray jsonArrayParam1 = new JsonArray();

                                    jsonObject1.addProperty("INDEX", 14);
                                    jsonObject1.addProperty("VALUE", enableLiQuiValue);
                                    jsonArrayParam1.add(jsonObject1);

                                    cmdInfo.add("LIQUIDPARAM", jsonArrayParam1);
                                }
                                // Posted on the default EventBus; the toast after it confirms only
                                // the post, not any reply from the board.
                                EventBus.getDefault().post(new MessageFromUI0203Crc((byte) 0x34, (byte) 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, cmdInfo));
                                TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.change_succeeded));
                            }else {
                                TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                            }
                        }else {
                            TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // Works like the enable dialog, except that each listed slot is set to false and slots not
        // listed keep their stored flag.
        findViewById(R.id.btn_disEnable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean liquidSlot01 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot01, true);
                boolean liquidSlot02 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot02, true);
                boolean liquidSlot03 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot03, true);
                boolean liquidSlot04 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot04, true);
                boolean liquidSlot05 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot05, true);
                boolean liquidSlot06 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot06, true);
                final EditText edit = new EditText(LiquidStockReplenishActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(LiquidStockReplenishActivity.this);
                builder.setTitle(getResources().getString(R.string.background_syj_disabled_tips)+" 1："+liquidSlot01+" 2："+liquidSlot02+" 3："+liquidSlot03+" 4："+liquidSlot04+" 5："+liquidSlot05+" 6："+liquidSlot06);
                builder.setView(edit);
                builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = edit.getText().toString();
                        if (TextUtils.isEmpty(input)) {
                            TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                            return;
                        }
                        if (input.contains(",")){
                            String[] spt = input.split(",");
                            boolean isRect = isRectInputLiquid(spt);
                            if (isRect){
                                boolean liquidSlot01 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot01, true);
                                boolean liquidSlot02 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot02, true);
                                boolean liquidSlot03 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot03, true);
                                boolean liquidSlot04 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot04, true);
                                boolean liquidSlot05 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot05, true);
                                boolean liquidSlot06 = TcnShareUseData.getInstance().getOtherDataBoolen(LiQuidSlot06, true);
                                // For example, input "2,5" with every flag true leaves slots 1, 3,
                                // 4 and 6 on, giving mask bits 101101 (45) for slots 6 down to 1.
                                for (String s : spt) {
                                    Integer integer = Integer.valueOf(s);
                                    if (integer == 1){
                                        liquidSlot01 = false;
                                    }
                                    if (integer == 2){
                                        liquidSlot02 = false;
                                    }
                                    if (integer == 3){
                                        liquidSlot03 = false;
                                    }
                                    if (integer == 4){
                                        liquidSlot04 = false;
                                    }
                                    if (integer == 5){
                                        liquidSlot05 = false;
                                    }
                                    if (integer == 6){
                                        liquidSlot06 = false;
                                    }
                                }

                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot01, liquidSlot01);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot02, liquidSlot02);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot03, liquidSlot03);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot04, liquidSlot04);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot05, liquidSlot05);
                                TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot06, liquidSlot06);

                                int enableLiQuiValue = getEnableLiQuiValue(liquidSlot01,liquidSlot02,liquidSlot03,liquidSlot04,liquidSlot05,liquidSlot06);

                                JsonObject cmdInfo = new JsonObject();
                                {
                                    JsonObject jsonObject1 = new JsonObject();
                                    JsonArray jsonArrayParam1 = new JsonArray();

                                    jsonObject1.addProperty("INDEX", 14);
                                    jsonObject1.addProperty("VALUE", enableLiQuiValue);
                                    jsonArrayParam1.add(jsonObject1);

                                    cmdInfo.add("LIQUIDPARAM", jsonArrayParam1);
                                }
                                EventBus.getDefault().post(new MessageFromUI0203Crc((byte) 0x34, (byte) 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, cmdInfo));
                                TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.change_succeeded));
                            }else {
                                TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                            }
                        }else {
                            TcnUtilityUI.getToast(LiquidStockReplenishActivity.this, getString(R.string.background_tip_coffee_input_no));
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Builds a binary string from slot 6 down to slot 1, so slot 1 becomes bit 0. For example,
     * only slots 1 and 3 on gives "000101", which is 5.
     */
    private int getEnableLiQuiValue(boolean liquidSlot01, boolean liquidSlot02, boolean liquidSlot03, boolean liquidSlot04, boolean liquidSlot05, boolean liquidSlot06) {
        StringBuilder sb = new StringBuilder();

        if (liquidSlot06){
            sb.append("1");
        }else {
            sb.append("0");
        }

        if (liquidSlot05){
            sb.append("1");
        }else {
            sb.append("0");
        }

        if (liquidSlot04){
            sb.append("1");
        }else {
            sb.append("0");
        }

        if (liquidSlot03){
            sb.append("1");
        }else {
            sb.append("0");
        }

        if (liquidSlot02){
            sb.append("1");
        }else {
            sb.append("0");
        }

        if (liquidSlot01){
            sb.append("1");
        }else {
            sb.append("0");
        }

        String binaryString = sb.toString();

        // Leading zeros do not change the parsed value; six digits never exceed 63, so parseInt
        // cannot overflow.
        String paddedString = "0000000000" + binaryString;
        int decimalValue = Integer.parseInt(paddedString, 2);

        // The value goes to hex text and then through TcnUtility.hexStringToBigInteger, and that
        // result's intValue is what gets returned.
        String hexValue = Integer.toHexString(decimalValue);
        return TcnUtility.hexStringToBigInteger(hexValue).intValue();

    }


    /**
     * Returns false if any piece is not numeric or lies outside 0 to 6. Every piece is checked,
     * even after the first failure.
     */
    private boolean isRectInputLiquid(String[] spt) {
        boolean isRect = true;
        for (String s : spt) {
            if (!TcnUtility.isNumeric(s)) {
                isRect = false;
            }
            if (TcnUtility.isNumeric(s)) {
                Integer integer = Integer.valueOf(s);
                // The range allows 0, which passes here even though the callers ignore it.
                if (integer > 6 || integer < 0) {
                    isRect = false;
                }
            }
        }
        return isRect;
    }



    /**
     * A recycled cell's EditText still carries the watcher added for the coil it showed before.
     * The watcher is kept in a view tag keyed by the view's id, so the old one is removed before
     * the new one is added; without that, one edit would write into several coils.
     */
    private void swapWatcher(EditText view, TextWatcher watcher) {
        Object old = view.getTag(view.getId());
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
        view.addTextChangedListener(watcher);
        view.setTag(view.getId(), watcher);
    }

    /**
     * Query reloads the grid from the board. Confirm sends every coil's current otherParam2 to the
     * board, then resets the saved liquid values and re-enables all slots, in that order.
     */
    private void initListener() {
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateList.clear();
                // The coil id is passed as both of the first two arguments, so each call covers
                // that single coil. Each payload is the otherParam2 JSON as last written by the
                // cell watchers.
                for (Coil_info coilInfo : data) {
                    TcnBoardIF.getInstance().reqUpdateOtherParm2(coilInfo.getCoil_id(), coilInfo.getCoil_id(), coilInfo.getOtherParam2());
                }

                resetState();
                sendEnableLiQuid();
            }
        });
    }

    /**
     * 串口指令开启液体槽位
     */
    private void sendEnableLiQuid() {

        // Locals are all true, matching the flags stored just below, so the mask always has all
        // six bits set.
        boolean liquidSlot01 = true;
        boolean liquidSlot02 = true;
        boolean liquidSlot03 = true;
        boolean liquidSlot04 = true;
        boolean liquidSlot05 = true;
        boolean liquidSlot06 = true;

        // 设置本地控制值 置为默认全部开启
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot01, true);
        // Overwrites any slot choices made through the enable or disable dialogs.
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot02, true);
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot03, true);
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot04, true);
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot05, true);
        TcnShareUseData.getInstance().setOtherDataBoolen(LiQuidSlot06, true);


        // With every slot on the binary string is "111111", which is 63 before the hex round trip.
        int enableLiQuiValue = getEnableLiQuiValue(liquidSlot01, liquidSlot02, liquidSlot03, liquidSlot04, liquidSlot05, liquidSlot06);

        // 发送命令开启液体槽位
        JsonObject cmdInfo = new JsonObject();
        {
            JsonObject jsonObject1 = new JsonObject();
            JsonArray jsonArrayParam1 = new JsonArray();

            jsonObject1.addProperty("INDEX", 14);
            jsonObject1.addProperty("VALUE", enableLiQuiValue);
            jsonArrayParam1.add(jsonObject1);

            cmdInfo.add("LIQUIDPARAM", jsonArrayParam1);
        }
        // Same message and payload shape as the dialogs send, here carrying the all-on mask.
        EventBus.getDefault().post(new MessageFromUI0203Crc((byte) 0x34, (byte) 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, cmdInfo));
    }

    /**
     * Writes "0" to LIQUID_SAVE_DATA_KEY entries 1 to 6 and 11 to 16; the other indexes keep their
     * values.
     */
    private void resetState() {
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[1], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[2], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[3], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[4], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[5], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[6], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[11], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[12], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[13], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[14], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[15], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[16], "0");
    }

    private void queryData() {
        // Refills the list with a fresh copy from the board and redraws the grid.
        // onBindViewHolder reads from this field.
        ArrayList<Coil_info> fresh = new ArrayList<>(TcnBoardIF.getInstance().getAliveCoil());
        // The new copy is taken before clearing, so the list object passed to the adapter in
        // initView is the one refilled here.
        data.clear();
        data.addAll(fresh);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Builds the title bar and the three-column grid, and looks up the two action buttons;
     * initListener depends on those buttons.
     */
    private void initView() {
        // titleBar 初始化
        m_Titlebar = (Titlebar) findViewById(R.id.mTitleBar);
        m_Titlebar.setButtonType(2);
        m_Titlebar.setButtonName(getString(R.string.background_menu_replenish_goods));
        m_Titlebar.setTitleBarListener(m_TitleBarListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // 初始化 RecyclerView 适配器
        BaseQuickAdapter<Coil_info, BaseViewHolder> mAdapter = new BaseQuickAdapter<Coil_info, BaseViewHolder>(R.layout.background_item_liquid_replenish, data) {
            // Left empty because all binding happens in onBindViewHolder, which needs the position
            // to reach data and the coil's JSON.
            @Override
            protected void convert(BaseViewHolder helper, Coil_info item) {
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // The base adapter binds first; the cell's fields are then filled and its watchers
                // replaced below.
                super.onBindViewHolder(holder, position);

                EditText view1 = holder.getView(R.id.et_replenish_value);

                EditText view2 = holder.getView(R.id.et_replenish_value_02);

                // Zero is the fallback for any key missing from otherParam2, or when the whole
                // string fails to parse.
                int liquid01Quantity = 0;
                int liquid01Capacity = 0;
                int liquid01YWJ = 0;
                int liquid02Quantity = 0;
                int liquid02Capacity = 0;
                int liquid02YWJ = 0;

                // Each cell binds to the Coil_info object in data, so a watcher's setOtherParam2
                // changes the same object that confirm later sends.
                Coil_info coil_info = data.get(position);
                String otherParam2 = coil_info.getOtherParam2();
                // optInt gives 0 for a missing or non-numeric key, so one bad field does not drop
                // the others.
                try {
                    JSONObject jsonObject = new JSONObject(otherParam2);
                    liquid01Quantity = jsonObject.optInt("Liquid01Quantity", 0);
                    liquid01Capacity = jsonObject.optInt("Liquid01Capacity", 0);
                    liquid01YWJ = jsonObject.optInt("Liquid01YWJ", 0);
                    liquid02Quantity = jsonObject.optInt("Liquid02Quantity", 0);
                    liquid02Capacity = jsonObject.optInt("Liquid02Capacity", 0);
                    liquid02YWJ = jsonObject.optInt("Liquid02YWJ", 0);

                } catch (JSONException e) {
                    // On a parse failure the cell shows zeros, and the first digit edit replaces
                    // otherParam2 with a fresh JSON built from those zeros.
                    e.printStackTrace();
                }

                // The quantities are one-element arrays so the two watchers share them. After
                // liquid 1 is edited, a later liquid 2 edit writes the new liquid 1 quantity
                // instead of the value read at bind time.
                final int[] finalLiquid01Quantity = {liquid01Quantity};
                int finalLiquid01Capacity = liquid01Capacity;
                int finalLiquid01YWJ = liquid01YWJ;
                final int[] finalLiquid02Quantity = {liquid02Quantity};
                int finalLiquid02Capacity = liquid02Capacity;
                int finalLiquid02YWJ = liquid02YWJ;
                // Watches the second liquid's quantity field. Each accepted edit rebuilds all six
                // keys, carrying the first liquid's values and the typed second quantity.
                swapWatcher(view2, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the field writes nothing, so otherParam2 keeps its last value.
                        if (TextUtils.isEmpty(s.toString())) {
                            return;
                        }
                        // Non-digit text is ignored as well; only text TcnUtility.isDigital
                        // accepts gets stored.
                        if (TcnUtility.isDigital(s.toString())) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("Liquid01Quantity", finalLiquid01Quantity[0]);
                            hashMap.put("Liquid01Capacity", finalLiquid01Capacity);
                            hashMap.put("Liquid01YWJ", finalLiquid01YWJ);
                            // Updated so the first field's watcher writes this quantity and not
                            // the bound one.
                            finalLiquid02Quantity[0] = Integer.valueOf(s.toString());
                            hashMap.put("Liquid02Quantity", Integer.valueOf(s.toString()));
                            hashMap.put("Liquid02Capacity", finalLiquid02Capacity);
                            hashMap.put("Liquid02YWJ", finalLiquid02YWJ);
                            // Replaces the whole otherParam2 string with just these six keys. Any
                            // other keys it held are dropped.
                            String json = gson.toJson(hashMap);
                            coil_info.setOtherParam2(json);
                        }
                    }
                });
                // Despite the names, these two hold the first liquid's capacity and YWJ; they feed
                // the Liquid01 keys and the tv_stock_value and tv_volume_below_liquid_meter_value
                // labels.
                int finalLiquid02Capacity1 = liquid01Capacity;
                int finalLiquid02YWJ1 = liquid01YWJ;
                // Watches the first liquid's quantity field, mirroring the second watcher, with
                // the second liquid's quantity taken from the shared array.
                swapWatcher(view1, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(s.toString())) {
                            return;
                        }
                        if (TcnUtility.isDigital(s.toString())) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            // Stored in the shared array so a later edit in the second field keeps
                            // this value.
                            finalLiquid01Quantity[0] = Integer.valueOf(s.toString());
                            hashMap.put("Liquid01Quantity", Integer.valueOf(s.toString()));
                            hashMap.put("Liquid01Capacity", finalLiquid02Capacity1);
                            hashMap.put("Liquid01YWJ", finalLiquid02YWJ1);
                            hashMap.put("Liquid02Quantity", finalLiquid02Quantity[0]);
                            hashMap.put("Liquid02Capacity", finalLiquid02Capacity);
                            hashMap.put("Liquid02YWJ", finalLiquid02YWJ);
                            String json = gson.toJson(hashMap);
                            coil_info.setOtherParam2(json);
                        }
                    }
                });

                // Runs after the new watcher is attached; the empty text returns early in
                // afterTextChanged, so clearing the field writes nothing to the coil.
                view1.setText("");
                // Cell header is the coil id followed by the localized box label.
                holder.setText(R.id.tv_box_name, coil_info.getCoil_id() + " " + getString(R.string.bcomm_box));
                holder.setText(R.id.tv_good_name, coil_info.getPar_name());
                // The labels show the values parsed at bind time; typing in a field does not
                // refresh them until the cell is bound again.
                holder.setText(R.id.tv_volume_value, liquid01Quantity + "");
                holder.setText(R.id.tv_stock_value, finalLiquid02Capacity1 + "");
                holder.setText(R.id.tv_volume_below_liquid_meter_value, finalLiquid02YWJ1 + "");

                // Second liquid's quantity, capacity and YWJ, taken directly from the parsed JSON.
                holder.setText(R.id.tv_volume_value_02, liquid02Quantity + "");
                holder.setText(R.id.tv_stock_value_02, liquid02Capacity + "");
                holder.setText(R.id.tv_volume_below_liquid_meter_value_02, liquid02YWJ + "");
            }
        };
        // The adapter is detached again in onDestroy.
        mRecyclerView.setAdapter(mAdapter);

        // Looked up here, not in initListener, which needs both to be set before it runs.
        btnQuery = (Button) findViewById(R.id.btn_query);
        btnConfirm = (Button) findViewById(R.id.btn_confirm_replenish);

    }

    private void initData() {
        // 获取所有列信息
        data = new ArrayList<>(TcnBoardIF.getInstance().getAliveCoil());
    }


    /**
     * Records the time of each finger-down before normal dispatch, so any touch restarts the idle
     * period that event 215 checks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            m_lCurrentTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Title bar handler: button id 1 closes the screen, and any other id is only logged.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View btn, int buttonId) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick buttonId: " + buttonId);
            if (1 == buttonId) {
                finish();
            }
        }
    }

    /**
     * The vend listener is registered on every resume but removed only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
        TcnBoardIF.getInstance().registerListener(m_vendListener);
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
        // Unregisters the listener first, so no board event reaches this activity after destroy,
        // then releases the title bar and the adapter.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        if (null != m_Titlebar) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * Handles board events: 371 and 215 can close the screen, and 286 reloads the grid.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                // Event 371 closes the screen only when its first parameter is 2; other values are
                // ignored.
                case 371:
                    if (2 == vendEventInfo.m_lParam1) {
                        LiquidStockReplenishActivity.this.finish();
                    }
                    break;
                case 215:
                    // Closes only when the last touch was over 60000 ms ago and the event's first
                    // parameter is 1. For example, a touch 45 s earlier fails the time test and
                    // takes the else branch.
                    if (Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 60000
                            && (1) == vendEventInfo.m_lParam1) {
                        LiquidStockReplenishActivity.this.finish();
                    } else {
                        // Queues event 215 again with first parameter 1 and a 60000 ms delay, so
                        // the idle check repeats until it succeeds or the screen closes.
                        TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1L, 60000L, null);
                    }
                    break;
                case 286:
                    // Reloads the coils from the board so the grid shows the stored values, then
                    // shows a success toast.
                    queryData(); // 刷新数据
                    ToastUtils.show(LiquidStockReplenishActivity.this, getString(R.string.background_update_stock_success));
                    break;
            }
        }
    }
}
