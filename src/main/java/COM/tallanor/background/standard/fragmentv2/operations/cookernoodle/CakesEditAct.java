/*
 * Edits one or more vending slots from a single form. The form is filled from the first slot's
 * coil info and written back to every selected slot as one JSON array. The launching intent
 * supplies the slot list and setSlotInfo() fills the form. Click handlers open pickers that write
 * the chosen values into the views, and saveData() reads those views back, so a field that shows
 * only its hint is left out of the update. On heat-machine setups, a ship strategy picked behind a
 * password dialog is stored per slot with the slot data. A main-thread Handler drives a slot test
 * queue, which moves on when board test events reach a listener registered between onResume() and
 * onStop().
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.CargoEditActivity;
import com.tallanor.background.standard.adapter.NoodleCakesTypeAdapter;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.db.VendingDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.SpinnerTextFormatter;

/**
 * 功能：商品槽号编辑
 */
public class CakesEditAct extends ActivityBase implements View.OnClickListener {

    /**
     * Handler message that counts timeScond_T down once per second. Each tick posts the next one,
     * and the screen finishes when the count reaches zero.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;//返回
    private static final String TAG = "CakesEditAct";
    /**
     * Handler message that sends the next queued slot test to the board.
     */
    static final int WHAT_TEST_LOOP = 1000;

    private ImageView water_help_image;
    private ImageView lock_help_image;
    private TextView ship_sg;
    private TextView et_goods_discount;
    private LinearLayout yxq_layout;
    private LinearLayout layout_goods_microwave;
    private LinearLayout layout_goods_quality_period;
    private LinearLayout layout_goods_discount_price;
    private Coil_info coil_info = null;
    /**
     * Slots being edited. It starts as a single entry and is replaced by the intent's "slotIds"
     * array when one is present; the first entry seeds the form.
     */
    private int[] mSlots = {0};
    private String[] mSlotNameArr = {""};
    // 柜子总层
    private int mCabinetSum = 100;
    /**
     * Seconds left in the back countdown, which setPayTime() shows on close_image.
     */
    public int timeScond_T = 180;
    /**
     * Read from shared config in setSlotInfo(). With index 52 of DATA_TYPE, the temp-lock flag is
     * not read from the slot.
     */
    protected String m_strDataType = TcnConstant.DATA_TYPE[0];
    private TextView close_image;
    private TextView ed_slot;
    private LinearLayout view_slot_Imag;
    private TextView ed_slot_cap;
    private TextView ed_slot_warning;
    /**
     * Temp-lock state, written as "slotModel" 1 or 0 into every saved slot. It is set from the
     * slot's otherParam1 and then by the temp_lock switch.
     */
    private boolean isTempLockSlot;
    private LinearLayout view_slot_temp_lock;
    private Switch temp_lock;
    private LinearLayout hot_time_layout;
    private View view_slot_status;
    private View view_slot_type;
    private TextView sp_status;
    private NiceSpinner sp_type;
    private Switch sw_age;
    private View view_slot_age_value;
    private TextView ed_slot_age;
    private LinearLayout sw_jiare_layout;
    /**
     * Lets setVerifyAge() ignore the setChecked(true) that setSlotInfo() makes for a slot that
     * already has an age, so loading the form does not run the age-device checks.
     */
    private boolean isFirst = true;
    /**
     * Localized status names, indexed 0 to 4 through statusToIndex(). The array resource must hold
     * at least five entries.
     */
    private String[] mSlotStatusItems;
    /**
     * Cake type names from the shared noodle-cakes JSON, built once. It stays null when that JSON
     * is empty or lists nothing, and then the type picker shows a toast instead.
     */
    private String[] mSlotTypeItems;
    /**
     * Heat data saved per slot on boards 2576, 3075 and 3076. initYxq() reads it from the slot's
     * ext data and uses 0 when it is absent or not numeric.
     */
    private int selectProgress = 0;
    private int selectProgressIN = -1;
    boolean isSelect = false;
    /**
     * Ship strategy id saved per slot on those boards. It defaults to 1 until the slot's ext data
     * or the strategy picker sets it.
     */
    private int selectId = 1;
    private int selectIdUn = -1;

    private Gson gson = new Gson();

    /**
     * Slots waiting for a test. autoSlotTest() pushes to the head and the handler takes from the
     * tail, so slots run in mSlots order: {3, 5, 7} becomes [7, 5, 3] and yields 3, then 5, then
     * 7.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();
    /**
     * Bound to the main looper, so queue handling and the countdown both run on the UI thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                // Drops any other pending test-loop messages, so several triggers in a row start
                // only one test.
                mHandle.removeMessages(WHAT_TEST_LOOP);
                if (!mTestQueue.isEmpty()) {
                    // With an empty queue nothing is sent, and the test run ends.
                    int slotId = mTestQueue.removeLast();
                    // The slot is passed as both arguments. The board's result arrives as event
                    // 338, and onSlotTest() then posts the next loop message.
                    TcnBoardIF.getInstance().reqWriteDataShipTest(slotId, slotId);
                }
            } else if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                // At zero the screen closes. Otherwise close_image shows the seconds left, e.g.
                // 179 gives the back label plus "(179s)".
                if (timeScond_T <= 0) {
                    finish();
                } else {
                    setPayTime(timeScond_T);
                }
                mHandle.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_act_cakes_edit);
        // Views must exist before setSlotInfo() fills them, and fetchSlotInfo() must run first so
        // that mSlots holds the intent's slots.
        initView();
        fetchSlotInfo();
        // Only the first slot's data fills the form; saveData() later applies the form to all of
        // mSlots.
        setSlotInfo(mSlots[0]);
    }

    /**
     * Reads the target slots and cabinet count from the launching intent; the cabinet count is
     * only passed on by openSlotEdit().
     */
    private void fetchSlotInfo() {
        Intent intent = getIntent();
        // A missing "flag" extra gives slot 0.
        mSlots[0] = intent.getIntExtra("flag", 0);
        mCabinetSum = intent.getIntExtra("CabineSum", mCabinetSum);
        int[] slotIds = intent.getIntArrayExtra("slotIds");
        // A null or empty "slotIds" array keeps the single "flag" slot.
        if (slotIds != null && slotIds.length > 0) {
            mSlots = slotIds;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is live only between here and onStop(). While stopped no test results
        // arrive, so a running test queue stops moving.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views and sets up what does not depend on the slot: help dialogs, the age switch,
     * picker clicks, heat-machine row visibility and the cake type spinner. If sp_type is absent
     * or the type list is empty, it returns early and the spinner gets no data source.
     */
    private void initView() {


        water_help_image = (ImageView) findViewById(R.id.water_help_image);
        lock_help_image = (ImageView) findViewById(R.id.lock_help_image);
        ship_sg = (TextView) findViewById(R.id.ship_sg);
        et_goods_discount = (TextView) findViewById(R.id.et_goods_discount);
        yxq_layout = (LinearLayout) findViewById(R.id.yxq_layout);
        sw_jiare_layout = (LinearLayout) findViewById(R.id.sw_jiare_layout);
        layout_goods_microwave = (LinearLayout) findViewById(R.id.layout_goods_microwave);
        layout_goods_quality_period = (LinearLayout) findViewById(R.id.layout_goods_quality_period);
        layout_goods_discount_price = (LinearLayout) findViewById(R.id.layout_goods_discount_price);
        et_goods_discount = (TextView) findViewById(R.id.et_goods_discount);
        if (et_goods_discount != null) {
            et_goods_discount.setOnClickListener(this);
        }
        view_slot_temp_lock = (LinearLayout) findViewById(R.id.view_slot_temp_lock);
        temp_lock = (Switch) findViewById(R.id.temp_lock);
        close_image = findViewById(R.id.close_image);
        ed_slot = findViewById(R.id.ed_slot);
        view_slot_Imag = findViewById(R.id.view_slot_Imag);
        ed_slot_cap = findViewById(R.id.ed_slot_cap);
        ed_slot_warning = findViewById(R.id.ed_slot_warning);
        hot_time_layout = findViewById(R.id.hot_time_layout);
        view_slot_status = findViewById(R.id.view_slot_status);
        view_slot_type = findViewById(R.id.view_slot_type);
        sp_status = findViewById(R.id.sp_status);
        sp_type = findViewById(R.id.sp_type);
        sw_age = findViewById(R.id.sw_age);
        view_slot_age_value = findViewById(R.id.view_slot_age_value);
        ed_slot_age = findViewById(R.id.ed_slot_age);


        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (lock_help_image != null) {
            lock_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	 String string = getString(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm1);
                     new HelpDialog(CakesEditAct.this).setDesText(string).show();
                }
            });
        }
        if (water_help_image != null) {
            water_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	 String string = getString(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm2);
                     new HelpDialog(CakesEditAct.this).setDesText(string).show();
                    
                }
            });
        }
        // Unchecking hides and clears the age value. saveData() then reads age 0 and writes
        // "iVerifyAge" 0 for every slot.
        sw_age.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                view_slot_age_value.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                setVerifyAge(isChecked);
                if (!isChecked) {
                    ed_slot_age.setText("");
                }
            }
        });

        // Capacity, age and warning are chosen through pickers in onClick(), not typed in.
        ed_slot_cap.setOnClickListener(this);
        ed_slot_age.setOnClickListener(this);
        ed_slot_warning.setOnClickListener(this);

        // 加热柜
        if (!TcnShareUseData.getInstance().isNeedHeatMachine()) {
            // Without a heat machine, the validity, quality period and discount rows are hidden.
            if (yxq_layout != null) {
                yxq_layout.setVisibility(View.GONE);
            }
            if (layout_goods_quality_period != null) {
                layout_goods_quality_period.setVisibility(View.GONE);
            }
            if (layout_goods_discount_price != null) {
                layout_goods_discount_price.setVisibility(View.GONE);
            }
        }

        // The heat time rows are made visible here and are never hidden in this class.
        if (TcnShareUseData.getInstance().isNeedHeatTimeMachineShow()) {
            if (hot_time_layout != null) {
                hot_time_layout.setVisibility(View.VISIBLE);
            }
            if (sw_jiare_layout != null) {
                sw_jiare_layout.setVisibility(View.VISIBLE);
            }
        }
        if (sp_type == null) {
            return;
        }

        // The spinner shows each GoodsBean by its text. saveData() reads the selected bean's text
        // as the slot name.
        final SpinnerTextFormatter formatter = new SpinnerTextFormatter<NoodleCakesTypeAdapter.GoodsBean>() {
            @Override
            public Spannable format(NoodleCakesTypeAdapter.GoodsBean dataset) {
                SpannableString spannableString = new SpannableString(dataset.text);
                return spannableString;
            }
        };
        sp_type.setSpinnerTextFormatter(formatter);
        sp_type.setSelectedTextFormatter(formatter);
        String noodleCakesType = TcnShareUseData.getInstance().getNoodleCakesType();
        // The same JSON that setSlotInfo() parses into mSlotTypeItems, so spinner positions and
        // picker names line up.
        List<NoodleCakesTypeAdapter.GoodsBean> goodsBeans = gson.fromJson(noodleCakesType, new TypeToken<List<NoodleCakesTypeAdapter.GoodsBean>>() {
        }.getType());
        if (goodsBeans.isEmpty()) {
            return;
        }
        List dataset = new ArrayList<String>();
        for (NoodleCakesTypeAdapter.GoodsBean goodsBean : goodsBeans) {
            dataset.add(goodsBean.text);
        }
        // The beans themselves are the data source, and saveData() casts getSelectedItem() back to
        // GoodsBean.
        sp_type.attachDataSource(goodsBeans);

    }

    /**
     * Builds the back label with the seconds, e.g. 42 gives the back text followed by "(42s)".
     */
    private void setPayTime(int seconds) {
        if (close_image != null) {
            close_image.setText(getString(com.tallanor.cpt_ui_res.R.string.ui_base_back) + "(" + seconds + "s)");
        }
    }

    private void setTextListSize(TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTextSize(20.0F);
            }
        }
    }

    private void setEditListSize(EditText... edits) {
        for (EditText edit : edits) {
            if (edit != null) {
                edit.setTextSize(20.0F);
            }
        }
    }

    /**
     * Loads one slot's coil info and fills the form from it: age, slot list, capacity hint, temp
     * lock, status hint and type, then the heat strategy through initYxq(). Capacity and status
     * are set only as hints, so their text stays empty until a picker fills it.
     */
    private void setSlotInfo(int slot) {
        coil_info = TcnBoardIF.getInstance().getCoilInfo(slot);
        // For an unknown slot, a toast names it, the form stays unfilled and coil_info stays null.
        if (coil_info == null) {
            ToastUtil.showToast(CakesEditAct.this, getString(R.string.ui_base_tip_error_slot_input) + ":" + slot);
            return;
        }

        if (coil_info.getVerifyAge() > 0) {
            // Set before setChecked(true), so the listener's call to setVerifyAge() uses up the
            // flag instead of running the age checks.
            isFirst = true;
            sw_age.setChecked(true);
            view_slot_age_value.setVisibility(View.VISIBLE);
            ed_slot_age.setText(String.valueOf(coil_info.getVerifyAge()));
        } else {
            isFirst = false;
        }

        // Shows every selected slot, e.g. "[3, 5, 7]".
        ed_slot.setText(Arrays.toString(mSlots));

        if (coil_info.getCapacity() > 0) {
            // Only a hint, not text. If no capacity is picked, getInt() returns -1 and saveData()
            // leaves Capacity out.
            ed_slot_cap.setHint(String.valueOf(coil_info.getCapacity()));
        }

        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        //开启临时锁货
        if (!TcnConstant.DATA_TYPE[52].equals(m_strDataType)) {
            // Skipped for data type 52, where isTempLockSlot keeps its current value.
            parsJsonTempSlotLock(coil_info.getOtherParam1());
        }
        if (temp_lock != null) {
            temp_lock.setChecked(isTempLockSlot);
            String tempLockType = TcnShareUseData.getInstance().getInfoTempLockType();
            // Reads the number before the first '~'. "1~..." shows the temp-lock row; any other
            // value, or one that does not parse, leaves type 0 and hides the row.
            String[] split = tempLockType.split("~");
            int type = 0;
            try {
                type = Integer.valueOf(split[0]);
            } catch (Exception e) {
            }
            if (type == 1) {
                view_slot_temp_lock.setVisibility(View.VISIBLE);
            } else {
                view_slot_temp_lock.setVisibility(View.GONE);
            }
            // Attached after setChecked(), so the initial state does not pass through this
            // listener.
            temp_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isTempLockSlot = isChecked;
                }
            });
        }
        // 工作状态
        if (mSlotStatusItems == null) {
            mSlotStatusItems = getResources().getStringArray(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status);
        }

        // Maps the stored status to a picker position. Codes 0 to 3 stay the same, 255 becomes 4,
        // and any other value falls back to 0.
        sp_status.setHint(mSlotStatusItems[statusToIndex(coil_info.getSlotStatus())]);
        sp_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog selectDialog = new BasePickerDialog(CakesEditAct.this, false);
                selectDialog.setData(getString(com.tallanor.cpt_ui_res.R.string.background_aisle_state), "", "", mSlotStatusItems);
                // The picker preselects by the current text, which stays empty until a choice is
                // made.
                selectDialog.setSelected(sp_status.getText().toString());
                selectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String data) {
                        // The text, not the hint, is what indexToStatus() reads on save.
                        sp_status.setText(data);
                    }
                });
                selectDialog.show();
            }
        });
        if (mSlotTypeItems == null) {
            String noodleCakesType = TcnShareUseData.getInstance().getNoodleCakesType();
            if (!TextUtils.isEmpty(noodleCakesType)) {
                List<NoodleCakesTypeAdapter.GoodsBean> goodsBeans = gson.fromJson(noodleCakesType, new TypeToken<List<NoodleCakesTypeAdapter.GoodsBean>>() {
                }.getType());
                if (!goodsBeans.isEmpty()) {
                    mSlotTypeItems = new String[goodsBeans.size()];
                    int position = 0;
                    for (NoodleCakesTypeAdapter.GoodsBean goodsBean : goodsBeans) {
                        mSlotTypeItems[position] = goodsBean.text;
                        position++;
                    }
                }
            }
        }
        // The type is only shown as a hint; saveData() takes the name from the spinner's selected
        // bean.
        if (!TextUtils.isEmpty(coil_info.getType())) {
            sp_type.setHint(coil_info.getType());
        }
        // saveData() stores the chosen cake type as the slot's name
        if (mSlotTypeItems != null) {
            // indexOf() looks up the slot's current name among the type names, so a slot saved
            // from this screen reopens with its type selected.
            sp_type.setSelectedIndex(Arrays.asList(mSlotTypeItems).indexOf(coil_info.getPar_name()));
        }
        sp_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlotTypeItems == null) {
                    //弹出提示没有或者可选
                    TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.slot_edit_type_select));
                    return;
                }
                BasePickerDialog selectDialog = new BasePickerDialog(CakesEditAct.this, false);
                selectDialog.setData(getString(com.tallanor.cpt_ui_res.R.string.goods_type), "", "", mSlotTypeItems);
                selectDialog.setSelected(sp_type.getText().toString());
                selectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String data) {
                        sp_type.setText(data);
                        // Keeps the spinner's selected bean in step with the picked name, because
                        // saveData() reads the bean.
                        sp_type.setSelectedIndex(Arrays.asList(mSlotTypeItems).indexOf(data));
                    }
                });
                selectDialog.show();
            }
        });

        // Needs coil_info to be non-null, which the early return above ensures.
        initYxq();
    }

    /**
     * Reads the slot's heat ext data to set selectProgress, selectId and the strategy label, and
     * wires the password-guarded strategy picker. Without a heat machine, only the picker is wired
     * and selectId and selectProgress keep their current values.
     */
    private void initYxq() {
        //初始化加热柜
        CoilInfoExtData goodsInfoById = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_info.getCoil_id());
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            if (goodsInfoById == null) {
                view_slot_status.setVisibility(View.GONE);
                ship_sg.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
            } else {
                // Non-numeric heat data resets selectProgress to 0.
                if (TcnUtility.isNumeric(goodsInfoById.getShipHeatData())) {
                    selectProgress = Integer.valueOf(goodsInfoById.getShipHeatData());
                } else {
                    selectProgress = 0;
                }

                if (TextUtils.isEmpty(goodsInfoById.getShipStrategy())) {
                    ship_sg.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                } else {
                    // The strategy is stored as a numeric id string. An empty, non-numeric or
                    // unknown id shows the default label and hides the status row.
                    if (TcnUtility.isNumeric(goodsInfoById.getShipStrategy())) {
                        HeatShipData heatShipDataById = HeatShipStrategy.getInstance().getHeatShipDataById(Integer.valueOf(goodsInfoById.getShipStrategy()));
                        if (heatShipDataById != null) {
                            selectId = heatShipDataById.getStrategyId();
                            ship_sg.setText(heatShipDataById.getStrategyName());
                            // On board type 2576, the status row is not made visible even when a
                            // strategy is found.
                            if (TcnShareUseData.getInstance().getYsBoardType() != 2576) {
                                view_slot_status.setVisibility(View.VISIBLE);
                            }
                        } else {
                            view_slot_status.setVisibility(View.GONE);
                            ship_sg.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                        }

                    } else {
                        view_slot_status.setVisibility(View.GONE);
                        ship_sg.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                    }

                }
            }

        }
        ship_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginV2Dialog loginDialog = new LoginV2Dialog(CakesEditAct.this);
                loginDialog.setCancelable(false);
                // The strategy list is built only after the password dialog reports success; a
                // failed login changes nothing.
                loginDialog.setCallback(new LoginV2Dialog.Callback() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (!success) {
                            return;
                        }
                        HashMap<Integer, HeatShipData> heatShipMap = HeatShipStrategy.getInstance().getHeatShipMap();
                        Set<Map.Entry<Integer, HeatShipData>> entries = heatShipMap.entrySet();
                        Iterator<Map.Entry<Integer, HeatShipData>> iterator = entries.iterator();
                        // Maps each strategy name to its id, so the picker's string result can be
                        // turned back into selectId. If two strategies share a name, the later one
                        // in map order wins, while both names appear in the list.
                        final HashMap<String, Integer> hashMap = new HashMap<>();
                        // Sized to the map, so every entry of the array gets a name. The order
                        // follows HashMap iteration, not id order.
                        final String[] mShipStrategyTagItems = new String[heatShipMap.size()];
                        int i = 0;
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, HeatShipData> next = iterator.next();
                            hashMap.put(next.getValue().getStrategyName(), next.getValue().getStrategyId());
                            mShipStrategyTagItems[i] = next.getValue().getStrategyName();
                            i++;
                        }
                        final BasePickerDialog mShipStrategyTagPop = new BasePickerDialog(CakesEditAct.this, false);
                        mShipStrategyTagPop.setData(getString(com.tallanor.cpt_ui_res.R.string.cargo_ship_st), "", "", mShipStrategyTagItems);
                        mShipStrategyTagPop.setSelected(ship_sg.getText().toString());
                        mShipStrategyTagPop.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                            @Override
                            public void onSelectListener(String data) {
                                ship_sg.setText(data);
                                // A name that is not in the map leaves selectId unchanged and only
                                // logs the map size.
                                if (hashMap.get(data) != null) {
                                    selectId = hashMap.get(data);
                                    selectIdUn = selectId;
                                } else {
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的数据大小 " + hashMap.size());
                                }
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的 id " + selectId);
                            }
                        });
                        mShipStrategyTagPop.show();
                    }
                });
                loginDialog.show();

                // The tips are set after show(), once the dialog is on screen.
                loginDialog.setTextTips("警告", "这个操作会影响出货逻辑，请输入高级菜单密码再进行操作！");
                return;

            }
        });
    }

    /**
     * Reads "slotModel" from the slot's otherParam1 JSON, and any non-zero value turns the temp
     * lock on, e.g. {"slotModel":1}. Unparsable JSON, a non-object or a missing key leave model at
     * 0, so the lock is off.
     */
    private void parsJsonTempSlotLock(String json) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: " + json);
        JsonObject object = null;
        int model = 0;
        try {
            object = new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
        }
        if (object != null) {
            if (object.has("slotModel")) {
                model = object.get("slotModel").getAsInt();
            }
        }
        if (model == 0) {
            isTempLockSlot = false;
        } else {
            isTempLockSlot = true;
        }
    }

    /**
     * Routes the clicks registered with this activity. The price, capacity, warning and age
     * branches first check for MQTT V3 or a V3 socket with replenishment model 2; in that case
     * they show a tip and do not open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_old) {
            openSlotEdit();

        } else if (v.getId() == R.id.btn_save) {
            saveData();

        } else if (v.getId() == R.id.btn_auto_test) {
            autoSlotTest();

        } else if (v.getId() == R.id.ed_goods_price) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            final ConfirmInputDialog dialog = new ConfirmInputDialog(this);
            dialog.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
            dialog.setUpdatePrice(true);
            dialog.setHintPrice(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
            dialog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener(String changeText) {
                }
            });
            dialog.show();

        } else if (v == ed_slot_cap) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            // The picker is given the current capacity and 199.
            BasePickerDialog selectDialog = new BasePickerDialog(this, false);
            selectDialog.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 199, "");
            selectDialog.setSelected(coil_info.getCapacity() + "");
            selectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    // Rejects a capacity below the current stock: with 8 in stock, choosing 5
                    // shows a toast and keeps the old value.
                    if (coil_info.getExtant_quantity() > Integer.valueOf(data)) {
                        TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint12));
                        return;
                    } else {
                        ed_slot_cap.setText(data);
                    }

                }
            });
            selectDialog.show();
        } else if (v == ed_slot_warning) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            BasePickerDialog selectDialog = new BasePickerDialog(this, false);
            selectDialog.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint10), coil_info.getCapacity(), 199, "");
            selectDialog.setSelected(coil_info.getCapacity() + "");
            selectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    if (coil_info.getExtant_quantity() < Integer.parseInt(data)) {
                        TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint12));
                        return;
                    } else {
                        ed_slot_warning.setText(data);
                    }

                }
            });
            selectDialog.show();
        } else if (v == ed_slot_age) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
            BasePickerDialog selectDialog = new BasePickerDialog(this, false);
            // The age picker is given 14 and 100; saveData() still checks that the result is
            // between 1 and 100.
            selectDialog.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint2), 14, 100, "");
            selectDialog.setSelected(coil_info.getVerifyAge() + "");
            selectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    ed_slot_age.setText(data);
                }
            });
            selectDialog.show();
        } else if (v.getId() == R.id.et_goods_period) {
        } else if (v.getId() == R.id.et_goods_discount) {
        }
    }

    /**
     * Runs each time the age switch changes. It returns once after a loaded age, and does nothing
     * when any app-level age check is on (IntelliCheck, the background flag, "ageCheckEnabled" or
     * "YsPayAgeEnabled"). Otherwise, when checked, it allows the change only with "ageReMind" set
     * or an age-verify device present. Failing both, it shows the error dialog and unchecks the
     * switch.
     */
    private void setVerifyAge(boolean isChecked) {
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (IntelliCheck.getInstance().enabled() || IntelliCheck.getInstance().getBgjEnabled() || TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false) || TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {

        } else if (isChecked) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {

            } else {
                if (TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) {

                } else {
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {

                    } else {
                        Age_Error_Message_Dialog dialog = new Age_Error_Message_Dialog(this);
                        dialog.show();
                        // Unchecking calls this method again with false, and that call does
                        // nothing because isFirst is already false.
                        sw_age.setChecked(false);
                        view_slot_age_value.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Opens CargoEditActivity and closes this screen. The slot and cabinet count are passed only
     * for a single slot; with several slots selected, neither extra is sent.
     */
    private void openSlotEdit() {
        Intent intent = new Intent(CakesEditAct.this, CargoEditActivity.class);
        if (mSlots.length == 1) {
            intent.putExtra("flag", mSlots[0]);//当前操作格子号
            intent.putExtra("CabineSum", mCabinetSum);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the form, then builds and sends one update entry per slot on a worker thread. Fields
     * whose view shows no value are left out of each slot object, so those properties are not
     * sent.
     */
    private void saveData() {
        if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
            showTipsDialog(this, getString(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
            return;
        }
        // The cast needs the spinner to hold GoodsBean items from initView(). Every slot gets this
        // same name.
        final String name = ((NoodleCakesTypeAdapter.GoodsBean) sp_type.getSelectedItem()).text;
        // -1 when capacity or warning was never picked, and the checks below then drop those
        // fields.
        final int cap = getInt(ed_slot_cap, -1);
        final int warning = getInt(ed_slot_warning, -1);
        // -1 when the status text matches no known name, e.g. when only the hint was set, so
        // iSlot_status is left out.
        final int work = indexToStatus(sp_status.getText().toString());
        final int age = getInt(ed_slot_age, 0);
        if (sw_age.isChecked()) {
            // The age is checked only with the switch on. 0 or empty, and values above 100, each
            // show their own toast and stop the save.
            if (age <= 0 || age > 100) {
                if (age <= 0) {
                    TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.age_limit_hint));
                }
                if (age > 100) {
                    TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.age_limit_hint2));
                }
                return;
            }
        }

        StringBuffer sb = new StringBuffer().append(" name:").append(name).append(" cap:").append(cap).append(" work:").append(work).append(" age:").append(age);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + sb);
        try {
            showLoading();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData->Slots:" + Arrays.toString(mSlots));
            // The slot data is built and sent off the main thread. The toast and finish() below
            // run right after start() and do not wait for the update.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonArray js_array_goods = new JsonArray();
                    for (int slot : mSlots) {
                        // Heat ext data is written only on board types 2576, 3075 and 3076. On
                        // those boards a slot with no coil info is skipped entirely, so it is also
                        // left out of the JSON.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075 || TcnShareUseData.getInstance().getYsBoardType() == 3076) {
                            Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slot);
                            VendingDatabase.getInstance().getSlotExtDao();
                            if (coilInfo != null) {
                                CoilInfoExtData goodsInfoById = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coilInfo.getCoil_id());
                                if (goodsInfoById == null) {
                                    // A slot with no stored ext data gets a new record, so every
                                    // saved slot on these boards gets the chosen strategy and heat
                                    // value.
                                    goodsInfoById = new CoilInfoExtData();
                                }
                                goodsInfoById.setCoilID(slot);
                                goodsInfoById.setShipStrategy(String.valueOf(selectId));
                                goodsInfoById.setShipHeatData(String.valueOf(selectProgress));
                                HeatShipStrategy.getInstance().putCoilInfoData(goodsInfoById);

                            } else {
                                continue;
                            }

                        }
                        JsonObject goods_obj = new JsonObject();
                        goods_obj.addProperty("Coil_id", slot);
                        goods_obj.addProperty("Par_name", name);
                        if (cap >= 0) {
                            goods_obj.addProperty("Capacity", cap);
                        }
                        // Picker position 4 is stored as status 255, the reverse of
                        // statusToIndex(). A work value of -1 sends no status.
                        if (work >= 0) {
                            // 自定义enum状态为255
                            if (work == 4) {
                                goods_obj.addProperty("iSlot_status", 255);
                            } else {
                                goods_obj.addProperty("iSlot_status", work);
                            }
                        }
                        // Unchecking sw_age clears ed_slot_age, so age becomes 0 and "iVerifyAge"
                        // 0 is written. Ages 1 to 100, which saveData() accepts, are written.
                        if (age <= 0) {
                            goods_obj.addProperty("iVerifyAge", 0);
                        } else {
                            if (sw_age.isChecked()) {
                                if (age > 0 && age <= 100) {
                                    goods_obj.addProperty("iVerifyAge", age);
                                }
                            }
                        }

                        // A warning of 0 or less, including the -1 default, is not sent.
                        if (warning > 0) {
                            goods_obj.addProperty("m_iCloseStatus", warning);
                        }
                        //上报临时锁货json
                        goods_obj.addProperty("strOtherParam1", getSlotLockGson());

                        // Each slot object holds Coil_id, Par_name and the same lock JSON, plus
                        // whichever optional fields passed their checks above.
                        js_array_goods.add(goods_obj);
                    }
                    //保存到db
                    TcnBoardIF.getInstance().reqUpdateSlotInfoJson(js_array_goods);
                }
            }).start();
            //本地单次刷新
            SlotExtStrategy.getInstance().check();
            TcnUtilityUI.getToast(CakesEditAct.this, getString(com.tallanor.cpt_ui_res.R.string.ui_base_coffee_save_success));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + e.getMessage());
        } finally {
            // Runs right after the thread starts and does not wait for the update. If starting it
            // throws, the error is logged and the screen stays open.
            hideLoading();
        }
    }

    /**
     * 获取锁货json
     */
    private String getSlotLockGson() {
        // Produces the JSON that parsJsonTempSlotLock() reads back, e.g. true gives
        // {"slotModel":1}.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("slotModel", isTempLockSlot ? 1 : 0);
        return gson.toJson(hashMap);
    }

    /**
     * Refills the queue with all selected slots and starts the first test. Each later test starts
     * when onSlotTest() receives a result.
     */
    private void autoSlotTest() {
        mTestQueue.clear();
        for (int slot : mSlots) {
            mTestQueue.push(slot);
        }
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    private LoadingDialog mLoading;
    /**
     * Creates one non-cancelable dialog the first time and reuses it afterwards.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "showLoading");
    }

    private void hideLoading() {
        if (null != mLoading) {
            mLoading.dismiss();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
    }

    /**
     * Private overload that takes a view; null text gives "".
     */
    private String getString(TextView view) {
        CharSequence text = view.getText();
        if (text != null) {
            return String.valueOf(text);
        }
        return "";
    }

    /**
     * Parses the view's text as an int when the board's isDigital() check accepts it: "12" gives
     * 12, while "" or "abc" give def.
     */
    private int getInt(TextView view, int def) {
        CharSequence text = view.getText();
        if (!TextUtils.isEmpty(text)) {
            String txt = String.valueOf(text);
            if (TcnBoardIF.getInstance().isDigital(txt)) {
                return Integer.parseInt(txt);
            }
        }
        return def;
    }

    /**
     * Turns a localized status name back into a code by comparing it with string resources, so the
     * text must match those resources exactly. Text that matches none gives -1.
     */
    private int indexToStatus(String status) {
        if (TextUtils.equals(status, getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_goods))) {
            return 0;
        } else if (TextUtils.equals(status, getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_no_goods))) {
            return 1;
        } else if (TextUtils.equals(status, getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_fault))) {
            return 2;
        } else if (TextUtils.equals(status, getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_disable))) {
            return 3;
        } else if (TextUtils.equals(status, getString(com.tallanor.cpt_ui_res.R.string.background_slot_state_hide))) {
            return 4;
        }
        return -1;
    }

    /**
     * 测试弹窗
     */
    protected OutDialog m_BusyDialog = null;

    /**
     * Reuses one OutDialog and updates its number, display time and title on each call; the
     * constructor arguments only matter the first time.
     */
    protected void showBusyDialog(int value, int iShowTime, String strTitle) {
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(this, String.valueOf(value), strTitle);
        }
        m_BusyDialog.setNumber(String.valueOf(value));
        m_BusyDialog.setShowTime(iShowTime);
        m_BusyDialog.setTitle(strTitle);
        m_BusyDialog.show();
    }

    protected void cancelBusyDialog() {
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * 事件监听
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            onVendEvent(vendEventInfo);
        }
    };

    /**
     * Handles test results by m_lParam3. A value of 1 shows the testing dialog without moving on,
     * 3 and 2 show a short failure or success dialog, and any other value closes the dialog. Every
     * value except 1 posts WHAT_TEST_LOOP, so the next queued slot runs.
     */
    private void onSlotTest(VendEventInfo vendEventInfo) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
        if (vendEventInfo.m_lParam3 == 1) {
            showBusyDialog(vendEventInfo.m_lParam1, 55, getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (vendEventInfo.m_lParam3 == 3) {
            // When m_lParam4 has text, the board's message is shown. Otherwise the slot and the
            // code.
            if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                TcnUtilityUI.getToast(this, vendEventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(this, getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
            }

            showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (vendEventInfo.m_lParam3 == 2) {
            showBusyDialog(vendEventInfo.m_lParam1, 3, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * Dispatches board events by id: 158 shows a slot fault or error toast, 190 shows the board's
     * text at the test toast size, and 338 is a slot test result.
     */
    private void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.GetEventID()) {
            case 158:     //主动上报的事件
                // Values under 1000 use the slot-fault text and values of 1000 or more use the
                // error text. Both add the code from m_lParam2.
                if (vendEventInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(CakesEditAct.this, getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(CakesEditAct.this, getString(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                break;
            case 190: //制热柜格子信息显示
                TcnUtilityUI.getToast(this, vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            case 338: //货道测试
                // There is no break here; the default case that follows only breaks.
                onSlotTest(vendEventInfo);
            default:
                break;
        }
    }

    protected ConfirmSelectionDialog mTipsDialog;

    /**
     * Closes a tip that is still showing before opening a new one, so at most one is visible. Both
     * listener callbacks do nothing.
     */
    protected void showTipsDialog(Context context, String hint) {
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.cancel();
        }
        mTipsDialog = new ConfirmSelectionDialog(context);
        mTipsDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
            }

            @Override
            public void onCancleListener() {
            }
        });
        mTipsDialog.setData(hint);
        mTipsDialog.show();
    }

    /**
     * The reverse of indexToStatus(): codes 0 to 3 map to themselves, 255 maps to 4, and any other
     * code maps to 0.
     */
    private int statusToIndex(int workState) {
        int status = 0;
        switch (workState) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            case 3:
                status = 3;
                break;
            case 255:
                status = 4; // 自定义enum状态为255
                break;
            default:
                break;
        }
        return status;
    }
}
