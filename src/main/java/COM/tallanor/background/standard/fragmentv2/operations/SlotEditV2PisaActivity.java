/*
 * Edits the settings of one or more vending slots on an oven-equipped machine. The slot ids come
 * from the launching Intent, the form is filled from the board's Coil_info and extra data for the
 * first slot, and saving applies the same values to every selected slot. Stored values are mostly
 * shown as hints rather than text, so a field the operator leaves blank is left out of the update
 * and keeps its board value. Listeners record choices in fields such as ishot, canDiscount,
 * curDiscountType, isTempLockSlot, selectId and isSelect. saveData reads these fields, builds one
 * JSON object per slot and hands the array to TcnBoardIF on a worker thread. Slot tests run
 * through a main-looper Handler that ships one queued slot per step and moves on only when a test
 * result arrives through the listener registered between onResume and onStop.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.CargoEditActivity;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragmentv2.adapter.SellDateAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.SelectTimeDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedTextInputView;
import com.tallanor.background.standard.widget.seekbar.SignSeekBar;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PisaExtraData;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.helper.ImageHelper;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.db.VendingDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: every view registered with setOnClickListener(this) is dispatched by id
 * in onClick, while views that carry more state get anonymous listeners in initView, initDiscount,
 * setSlotInfo and initYxq.
 */
public class SlotEditV2PisaActivity extends ActivityBase implements View.OnClickListener {


    private static final String TAG = "SlotEditV2PisaActivity";

    /**
     * The heating switch and the three temperature inputs; their hints show stored values, and
     * their texts are read only in saveData, where the switch state, through ishot, decides
     * whether they are forced to "0" first.
     */
    private Switch productHeatingStatusCsv;
    private EditText upperOvenTemperatureCtv;
    private EditText lowerOvenTemperatureCev;
    private EditText preheatingTemperatureCev;

    private ConstraintLayout cl_sell_dateLayout;
    private TextView startTime;
    private TextView endTime;
    private RecyclerView rlvDate;
    private SellDateAdapter sellDateAdapter;
    /**
     * Seven localized weekday names, Monday at index 0 through Sunday at index 6;
     * sellDateAdapter.selects holds indexes into this list, and those indexes are what gets saved
     * as sellDateIndex.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * timeDialog picks the sell start and end times; mTimePickerDialog is replaced by every
     * showDatePickDialog call, and the date listeners read the picked values back from that field,
     * so they see the dialog opened last.
     */
    private SelectTimeDialog timeDialog;
    private TimePickerDialog mTimePickerDialog;

    /**
     * Extra slot data parsed from the slot's otherParam2 JSON when it mentions discountMethod or
     * yrTemp; saveData creates it if it is still null, fills temperatures, heating time and
     * discount into it, and it is written to strOtherParam2 only on board type 2581.
     */
    private PisaExtraData mPisaExtraData = null;

    //加热时间（预加热时间）
    private String heatTime = "0";

    /**
     * 布局
     */
    private TextView close_image;
    private LinearLayout yxq_layout;
    private TextView tv_otherDesc;
    private TextView btn_save, btn_auto_test, ed_slot, sp_status, sp_type;
    private EditText ed_goods_des, ed_slot_hot, ed_goods_name, ed_goods_code, wate_time, water_lock_time;
    private TextView ed_goods_price, ed_slot_cap, ed_slot_age, ed_slot_yxq;
    private ImageView iv_goods, iv_goods_new, sw_other, water_help_image, lock_help_image;
    private LinearLayout view_slot_Imag, view_slot_temp_lock;
    private View view_goods_image, view_goods_image_new, view_slot_status, view_slot_type, view_slot_age, view_slot_age_value;
    private LinearLayout water_other_layout,water_lock_layout,water_time_layout,pizza_layout ,pizza_select_hot_layout;
    private TextView tvChangeGoods;
    private TextView tvChangeGoodsNew;
    /**
     * Oven labels with the unit suffix chosen in initView.
     */
    private String upper_oven, lower_oven,preheating;

    private Switch sw_age,jiare_switch,water_other,temp_lock;
    private Coil_info coil_info = null;
    private TextView upper_oven_text,lower_oven_text,preheating_text,bstand_slot_stock_set_sw_hint10,ship_sg;

    /**
     * Slot ids being edited; it holds at least one entry. The first entry supplies the form data,
     * and every entry receives the saved values and is queued by the slot test.
     */
    private int []mSlots = {0};
    /**
     * Passed back to CargoEditActivity by openSlotEdit; stays 100 unless the Intent carries
     * CabineSum.
     */
    private int mCabinetSum = 100;
    private Switch sb_goods_discount;
    /**
     * Seconds left on the back-button countdown; each COUNT_DOWN_BTN_BACK message subtracts one,
     * so 180 shows 179 after the first tick, and the activity finishes when it reaches 0.
     */
    public int timeScond_T = 180;
    private LinearLayout layout_goods_discount_price,hot_time_layout;
    private TextView tv_goods_discount_method_value;
    private EditText et_goods_discount_method_value;
    private ImageView sb_goods_discount_type_change;
    private TextView tv_goods_discounted_price;
    private LinearLayout layout_goods_microwave,layout_goods_quality_period;
    private String[] mSlotTypeItems;
    private String[] mSlotStatusItems;
    private TextView et_goods_period;
    private TextView tv_goods_discount_type;
    private LinearLayout layout_discount_time_period;
    private TextView tv_discount_startTime;
    private TextView tv_discount_endTime;
    /**
     * Data type read from settings in setSlotInfo; when it equals TcnConstant.DATA_TYPE[52], the
     * temporary lock state is not parsed from otherParam1.
     */
    protected String m_strDataType = TcnConstant.DATA_TYPE[0];
    /**
     * Tracks the water_other switch, which also shows or hides the water lock and water time rows.
     */
    private boolean isWater = false;
    /**
     * Mirrors productHeatingStatusCsv; when it is false, saveData writes "0" into the heating time
     * and all three temperature fields before reading the temperatures.
     */
    private boolean ishot = false;
    /**
     * Set when setSlotInfo restores a saved age, so the first setVerifyAge call, triggered by that
     * restore, returns without the device check and its error dialog.
     */
    private boolean isFirst = true;
    private LoadingDialog mLoading;

    private Switch sb_goods_period;


    private SignSeekBar seek_bar_microwave;
    protected ConfirmSelectionDialog mTipsDialog;

    /**
     * Mirrors sb_goods_discount; saveData also clears it when no discount value was typed. It
     * decides both EnableDiscount and whether saveDiscountData copies or resets the discount
     * fields.
     */
    private boolean canDiscount = false;
    private int curDiscountMethod = 0;                 //1 减免金额，其他 折扣率
    private int curDiscountType = 0;                   //1 指定时间段
    private int pricePointCount = 0;                   //金额小数点位数
    private String UnitPrice = "";              //货币单位
    private boolean isMoneySymbolBehindPosition = false;  //货币单位放在数字后面显示


    /**
     * Heating level for seek_bar_microwave, whose range is configured as 0 to 2; initYxq loads it
     * from the stored shipHeatData, and the seek bar listener updates it.
     */
    private int selectProgress = 3;
    private int selectProgressIN = -1;
    /**
     * Becomes true once the expiry picker has been confirmed or cleared; saveData uses it to write
     * an empty expiry date when the field was cleared, instead of keeping the stored one.
     */
    boolean isSelect = false;
    /**
     * Temporary lock flag parsed from otherParam1 as slotModel and written back for every slot
     * through getSlotLockGson.
     */
    private boolean isTempLockSlot;
    /**
     * Shipping strategy id written into each slot's extra data on some board types; starts at 1
     * and is replaced by the stored strategy or by the operator's pick.
     */
    private int selectId = 1;
    private int selectIdUn = -1;

    private Gson gson = new Gson();
    /**
     * Slots waiting for a test; autoSlotTest pushes at the head and the handler removes from the
     * tail, so slots are tested in mSlots order. For example, [5, 6, 7] is stored as [7, 6, 5] and
     * 5 is shipped first.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();

    /**
     * Binds the views, reads the slot ids, fills the form from the first slot, then applies the
     * replenishment-mode restrictions; setSlotInfo relies on initView having bound the views and
     * on fetchSlotInfo having set mSlots, so this order is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_activity_slot_v2_pisa_edit);
        initView();
        fetchSlotInfo();
        setSlotInfo(mSlots[0]);
        setViewsReplenishmentModel();
        setViewSkin();
    }

    /**
     * Replaces the stock hint text with its skinned string after the form is built.
     */
    private void setViewSkin(){
        bstand_slot_stock_set_sw_hint10.setText(getStringSkin(R.string.bstand_slot_stock_set_sw_hint10));
    }

    /**
     * Binds every view, sets up the oven labels and the weekday grid, and attaches the listeners
     * that need no slot data; listeners that depend on the loaded Coil_info are attached later in
     * setSlotInfo and initDiscount.
     */
    private void initView() {
        upper_oven_text = (TextView) findViewById(R.id.upper_oven_text);
        lower_oven_text = (TextView) findViewById(R.id.lower_oven_text);
        preheating_text = (TextView) findViewById(R.id.preheating_text);
        bstand_slot_stock_set_sw_hint10 = (TextView) findViewById(R.id.bstand_slot_stock_set_sw_hint10);

        // ENTempType 0 gives Celsius labels and any other value gives Fahrenheit labels; the same
        // setting decides the conversions in setSlotInfo and saveData.
        int temp = TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0);
        if(temp == 0){
            upper_oven = getStringSkin(R.string.upper_oven_temperature)+"℃";
            lower_oven = getStringSkin(R.string.lower_oven_temperature)+"℃";
            preheating = getStringSkin(R.string.preheating_temperature)+"℃";
        }else {
            upper_oven = getStringSkin(R.string.upper_oven_temperature)+"℉";
            lower_oven = getStringSkin(R.string.lower_oven_temperature)+"℉";
            preheating = getStringSkin(R.string.preheating_temperature)+"℉";
        }
        upper_oven_text.setText(upper_oven);
        lower_oven_text.setText(lower_oven);
        preheating_text.setText(preheating);

        cl_sell_dateLayout = (ConstraintLayout) findViewById(R.id.cl_sell_dateLayout);
        startTime = (TextView) findViewById(R.id.tv_sell_startTime);
        endTime = (TextView) findViewById(R.id.tv_sell_endTime);
        rlvDate = (RecyclerView) findViewById(R.id.rlv_sellDate);
        // Four columns put the seven weekdays on two rows.
        rlvDate.setLayoutManager(new GridLayoutManager(this, 4));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.monday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.tuesday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.wednesday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.thursday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.friday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.saturday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.sunday));
        sellDateAdapter = new SellDateAdapter();
        sellDateAdapter.update(dateList);
        rlvDate.setAdapter(sellDateAdapter);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        timeDialog = new SelectTimeDialog(this);

        water_other_layout = (LinearLayout) findViewById(R.id.water_other_layout);
        water_lock_layout = (LinearLayout) findViewById(R.id.water_lock_layout);
        water_time_layout = (LinearLayout) findViewById(R.id.water_time_layout);
        water_other = (Switch) findViewById(R.id.water_other);
        water_help_image = (ImageView) findViewById(R.id.water_help_image);
        lock_help_image = (ImageView) findViewById(R.id.lock_help_image);
        water_lock_time = (EditText) findViewById(R.id.water_lock_time);
        wate_time = (EditText) findViewById(R.id.wate_time);
        ship_sg = (TextView) findViewById(R.id.ship_sg);

        et_goods_period = (TextView) findViewById(R.id.et_goods_period);
        jiare_switch = (Switch) findViewById(R.id.jiare_switch);
        seek_bar_microwave = (SignSeekBar) findViewById(R.id.seek_bar_microwave);

        yxq_layout = (LinearLayout) findViewById(R.id.yxq_layout);
        sw_jiare_layout = (LinearLayout) findViewById(R.id.sw_jiare_layout);
        layout_goods_microwave = (LinearLayout) findViewById(R.id.layout_goods_microwave);
        layout_goods_quality_period = (LinearLayout) findViewById(R.id.layout_goods_quality_period);
        ed_slot_yxq = (TextView) findViewById(R.id.ed_slot_yxq);
        et_goods_period = (TextView) findViewById(R.id.et_goods_period);
        if (et_goods_period != null) {
            et_goods_period.setOnClickListener(this);
        }
        jiare_switch = (Switch) findViewById(R.id.jiare_switch);
        sb_goods_period = (Switch) findViewById(R.id.sb_goods_period);
        view_slot_temp_lock = (LinearLayout) findViewById(R.id.view_slot_temp_lock);
        temp_lock = (Switch) findViewById(R.id.temp_lock);
        close_image = (TextView) findViewById(R.id.close_image);
        ed_slot = (TextView) findViewById(R.id.ed_slot);
        view_goods_image = findViewById(R.id.view_goods_image);
        view_goods_image_new = findViewById(R.id.view_goods_image_new);
        view_slot_Imag = (LinearLayout) findViewById(R.id.view_slot_Imag);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        iv_goods_new = (ImageView) findViewById(R.id.iv_goods_new);
        ed_goods_name = (EditText) findViewById(R.id.ed_goods_name);
        ed_goods_price = (TextView) findViewById(R.id.ed_goods_price);
        ed_goods_code = (EditText) findViewById(R.id.ed_goods_code);
        ed_slot_cap = (TextView) findViewById(R.id.ed_slot_cap);
        ed_slot_hot = (EditText) findViewById(R.id.ed_slot_hot);
        hot_time_layout = (LinearLayout) findViewById(R.id.hot_time_layout);
        ed_goods_des = (EditText) findViewById(R.id.ed_goods_des);
        sw_other = (ImageView) findViewById(R.id.sw_other);
        tv_otherDesc = (TextView) findViewById(R.id.tv_otherDesc);

        view_slot_status = findViewById(R.id.view_slot_status);
        view_slot_type = findViewById(R.id.view_slot_type);
        sp_status = (TextView) findViewById(R.id.sp_status);
        sp_type = (TextView) findViewById(R.id.sp_type);

        view_slot_age = findViewById(R.id.view_slot_age);
        sw_age = (Switch) findViewById(R.id.sw_age);
        view_slot_age_value = findViewById(R.id.view_slot_age_value);
        ed_slot_age = (TextView) findViewById(R.id.ed_slot_age);
        btn_auto_test = (TextView) findViewById(R.id.btn_auto_test);
        btn_save = (TextView) findViewById(R.id.btn_save);
        tvChangeGoods = (TextView) findViewById(R.id.tvChangeGoods);
        tvChangeGoodsNew = (TextView) findViewById(R.id.tvChangeGoods_new);
        pizza_layout = (LinearLayout) findViewById(R.id.pizza_layout);
        pizza_select_hot_layout = (LinearLayout) findViewById(R.id.pizza_select_hot_layout);
        if (pizza_layout != null) {
            pizza_layout.setVisibility(View.VISIBLE);
        }

        productHeatingStatusCsv = (Switch) findViewById(R.id.product_heating_status_csv);
        upperOvenTemperatureCtv = (EditText) findViewById(R.id.upper_oven_temperature_ctv);
        lowerOvenTemperatureCev = (EditText) findViewById(R.id.lower_oven_temperature_cev);
        preheatingTemperatureCev = (EditText) findViewById(R.id.preheating_temperature_cev);

        // Shows the temperature group only while heating is on and copies the state into ishot,
        // which saveData uses to zero the heating inputs when heating is off.
        productHeatingStatusCsv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (pizza_select_hot_layout != null) {
                        pizza_select_hot_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pizza_select_hot_layout != null) {
                        pizza_select_hot_layout.setVisibility(View.GONE);
                    }
                }
                ishot = isChecked;   //接收编辑状态 轻触开关改变状态
            }
        });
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
                    HelpDialog helpDialog = new HelpDialog(SlotEditV2PisaActivity.this);
                    helpDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm1)).show();
                }
            });
        }
        if (water_help_image != null) {
            water_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelpDialog helpDialog = new HelpDialog(SlotEditV2PisaActivity.this);
                    helpDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm2)).show();
                }
            });
        }

        // sw_other is an image used as a toggle through its selected state; selecting it expands
        // the status, type, age, sell date, expiry and image rows and switches the label to the
        // retract text.
        sw_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !sw_other.isSelected();
                sw_other.setSelected(selected);
                if (selected) {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_retract));
                } else {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_open));
                }
                if (TcnShareUseData.getInstance().isNeedShipSG()) {
                    findViewById(R.id.view_slot_ship_sg).setVisibility(selected ? View.VISIBLE : View.GONE);
                }
                view_slot_status.setVisibility(selected ? View.VISIBLE : View.GONE);
                view_slot_type.setVisibility(selected ? View.VISIBLE : View.GONE);
                view_slot_age.setVisibility(selected ? View.VISIBLE : View.GONE);
                isShowSellDate(selected);
                yxq_layout.setVisibility(selected ? View.VISIBLE : View.GONE);
                view_slot_Imag.setVisibility(selected ? View.VISIBLE : View.GONE);
                // Collapsing clears the age and unchecks sw_age, so a later save reads age 0 and
                // sends iVerifyAge 0 for every slot.
                if (!selected){
                    if (ed_slot_age != null) ed_slot_age.setText("");
                    if (sw_age != null) sw_age.setChecked(false);
                }

            }
        });
        // The stored description becomes the text of an empty field while it has focus. After focus
        // is lost an unchanged field is empty and only the hint shows it.
        ed_goods_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Uses the first selected slot's stored description for both the text swap and the
                // hint.
                Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(mSlots[0]);
                if (hasFocus) {
                    if (TextUtils.isEmpty(ed_goods_des.getText())) {
                        ed_goods_des.setText(coilInfo.getContent());
                    }
                } else if (TextUtils.equals(ed_goods_des.getText().toString(), coilInfo.getContent())) {
                    ed_goods_des.setText("");
                }
                ed_goods_des.setHint(coilInfo.getContent());
            }
        });

        // Shows the age value row while checked, then lets setVerifyAge undo the change;
        // unchecking clears the typed age, so the save sends 0.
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

        // These views route to onClick through this activity's listener; the price, capacity and
        // age views open pickers there instead of taking typed input.
        view_goods_image.setOnClickListener(this);
        view_goods_image_new.setOnClickListener(this);
        tvChangeGoodsNew.setOnClickListener(this);
        ed_goods_price.setOnClickListener(this);
        ed_slot_cap.setOnClickListener(this);
        ed_slot_age.setOnClickListener(this);

        // The expiry row is forced visible, and the quality period row and the heating seek bar
        // are hidden, whatever later setup does to selectProgress.
        if (yxq_layout != null) {
            yxq_layout.setVisibility(View.VISIBLE);
        }
        if (layout_goods_quality_period != null) {
            layout_goods_quality_period.setVisibility(View.GONE);
        }
        seek_bar_microwave.setVisibility(View.GONE);

        // With the V3 MQTT setting on, the goods code cannot be edited, so its text stays empty
        // and saveData leaves strGoodsCode out.
        if (TcnShareUseData.getInstance().isMqttV3()) {
            ed_goods_code.setEnabled(false);
        }
        /**=======================商品折扣===================*/
        sb_goods_discount = (Switch) findViewById(R.id.sb_goods_discount);
        layout_goods_discount_price = (LinearLayout) findViewById(R.id.layout_goods_discount_price);
        tv_goods_discount_method_value = (TextView) findViewById(R.id.tv_goods_discount_method_value);
        et_goods_discount_method_value = (EditText) findViewById(R.id.et_goods_discount_method_value);
        sb_goods_discount_type_change = (ImageView) findViewById(R.id.sb_goods_discount_type_change);
        tv_goods_discounted_price = (TextView) findViewById(R.id.tv_goods_discounted_price);
        tv_goods_discount_type = (TextView) findViewById(R.id.tv_goods_discount_type);
        layout_discount_time_period = (LinearLayout) findViewById(R.id.layout_discount_time_period);
        tv_discount_startTime = (TextView) findViewById(R.id.tv_discount_startTime);
        tv_discount_endTime = (TextView) findViewById(R.id.tv_discount_endTime);

    }

    private LinearLayout sw_jiare_layout;

    // 是否显示售卖日期
    private void isShowSellDate(boolean isShow) {
        // The sell date block needs both the expanded state and the isSellDate setting; if either
        // is off, the block is hidden.
        if (isShow && TcnShareUseData.getInstance().isSellDate()) {
            cl_sell_dateLayout.setVisibility(View.VISIBLE);
        } else {
            cl_sell_dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载界面数据
     */
    private void fetchSlotInfo() {
        // Reads the single slot id from "flag" (default 0) and an optional "slotIds" array that
        // replaces mSlots when it is non-empty; CabineSum keeps 100 if it is absent.
        Intent intent = getIntent();

        mSlots[0] = intent.getIntExtra("flag", 0);
        mCabinetSum = intent.getIntExtra("CabineSum", mCabinetSum);

        int[] paramsSlots = intent.getIntArrayExtra("slotIds");

        if (paramsSlots != null && paramsSlots.length > 0) {
            mSlots = paramsSlots;
        }
    }

    /**
     * 检查保持连续的数组并排列数组
     *
     * @return 0  不连续，1，连续
     */
    int isContinuousArray(int[] a, int len) {
        // Sorts the first len entries of a ascending in place, then checks whether the non-zero
        // values form a run, letting each zero counted in n pay for gaps. n counts entries that
        // are 0 when their position is reached, before that position's sort pass. Each step larger
        // than 1 between neighbouring non-zero values subtracts the whole step from n, and the
        // method returns 0 as soon as n is negative. For {0, 3, 5}, n starts at 1 and the step 5-3
        // makes it -1, so the result is 0. For {0, 0, 3, 5}, n ends at 0 and the result is 1.
        int temp;
        int n = 0;
        //计算数组中0的个数
        for (int i = 0; i < len; i++) {
            if (a[i] == 0) {
                n++;
            }
            for (int j = i; j < len; j++) {
                if (a[i] > a[j]) {
                    temp = a[j];
                    a[j] = a[i];
                    a[i] = temp;
                }
            }
        }
        //在原始0的个数上减去，后面非0的后一个数与前一数字的差值，剩余个数如果>=0,则为连续数组
        for (int i = 0; i < len - 1; i++) {
            if (a[i] == 0) {
                continue;
            }
            if (a[i + 1] - a[i] > 1) {
                n -= (a[i + 1] - a[i]);
            }
            if (n < 0) {
                return 0;//false
            }
        }
        return 1;
    }

    /**
     * Shows the countdown inside the back button as the back label followed by the seconds in
     * brackets, e.g. 42 gives "(42s)" at the end.
     */
    private void setPayTime(int Time) {
        if (close_image != null) {
            close_image.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_back) + "(" + Time + "s)");
        }
    }

    /**
     * Sets a 20sp text size on each given view, skipping nulls.
     */
    private void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(20.0F);
            }
        }
    }

    private void setEditListSize(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText != null) {
                editText.setTextSize(20.0F);
            }
        }
    }

    /**
     * 折扣初始化
     */
    private void initDiscount() {
        // Loads the money format settings and, when a slot is loaded, wires the discount controls
        // and restores the saved discount from otherParam2. The method label is refreshed before
        // the null check, so it is correct even when no slot was found; with coil_info null, no
        // listener is attached.
        refreshDiscountMethodValue();
        pricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        UnitPrice = TcnShareUseData.getInstance().getUnitPrice();
        isMoneySymbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();

        if (null == coil_info) {
            return;
        }
        if (sb_goods_discount != null) {
            sb_goods_discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    canDiscount = isChecked;
                    if (canDiscount) {
                        layout_goods_discount_price.setVisibility(View.VISIBLE);
                    } else {
                        layout_goods_discount_price.setVisibility(View.GONE);
                    }
                }
            });
            // Checked after the listener is attached, so a stored EnableDiscount of 1 also sets
            // canDiscount and shows the discount layout.
            sb_goods_discount.setChecked(coil_info.getEnableDiscount() == 1);
        }

        //折扣方式修改
        sb_goods_discount_type_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between rate (0) and amount (1), then recalculates the preview.
                curDiscountMethod = (curDiscountMethod + 1) % 2;
                refreshDiscountMethodValue();
            }
        });

        et_goods_discount_method_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the discount value recomputes the preview, including the setText
                // that restores a saved value.
                refreshDiscountedPrice();
            }
        });

        tv_goods_discount_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDiscountType();
            }
        });

        tv_discount_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                    @Override
                    public void positiveListener() {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar months count from 0 while the picker's month counts from 1,
                        // hence the minus one; seconds and milliseconds keep the current time's
                        // values.
                        calendar.set(mTimePickerDialog.getYear(), mTimePickerDialog.getMonth() - 1, mTimePickerDialog.getDay(), mTimePickerDialog.getHour(), mTimePickerDialog.getMinute());
                        String date = TcnUtility.getDateToString(calendar.getTimeInMillis());
                        tv_discount_startTime.setText(date);
                    }

                    @Override
                    public void negativeListener() {

                    }
                });
            }
        });

        tv_discount_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                    @Override
                    public void positiveListener() {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(mTimePickerDialog.getYear(), mTimePickerDialog.getMonth() - 1, mTimePickerDialog.getDay(), mTimePickerDialog.getHour(), mTimePickerDialog.getMinute());
                        String date = TcnUtility.getDateToString(calendar.getTimeInMillis());
                        tv_discount_endTime.setText(date);
                    }

                    @Override
                    public void negativeListener() {

                    }
                });
            }
        });

        // A plain substring test on the raw JSON decides whether discount data exists; the parse
        // is posted to the view's queue, so it runs later on the main thread, after this setup
        // call has returned.
        if (!TextUtils.isEmpty(coil_info.getOtherParam2()) && coil_info.getOtherParam2().contains("discountMethod")) {
            tv_goods_discount_type.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    mPisaExtraData = gson.fromJson(coil_info.getOtherParam2(), PisaExtraData.class);
                    curDiscountMethod = mPisaExtraData.getDiscountMethod();
                    refreshDiscountMethodValue();
                    // Setting the text fires the watcher, so the preview is recomputed with the
                    // restored value.
                    et_goods_discount_method_value.setText(mPisaExtraData.getDiscountValue());
                    String strType = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_advent_discount);
                    curDiscountType = mPisaExtraData.getDiscountType();
                    // Type 1 shows the date row and selects the custom label below; any other type
                    // hides the row and keeps the advent label.
                    refreshDiscountType();
                    if (mPisaExtraData.getDiscountType() == 1) {
                        strType = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_custom_discount);
                    }
                    tv_goods_discount_type.setText(strType);

                    // A date of 0 means unset and leaves the field empty; other values are
                    // milliseconds formatted by TcnUtility.
                    if (mPisaExtraData.getDiscountStartDate() > 0) {
                        String date = TcnUtility.getDateToString(mPisaExtraData.getDiscountStartDate());
                        tv_discount_startTime.setText(date);
                    }

                    if (mPisaExtraData.getDiscountEndDate() > 0) {
                        String date = TcnUtility.getDateToString(mPisaExtraData.getDiscountEndDate());
                        tv_discount_endTime.setText(date);
                    }
                }
            });
        }
    }

    /**
     * 折扣方式值
     */
    private void refreshDiscountMethodValue() {
        // Labels the value field as an amount for method 1 and as a percentage otherwise, then
        // recomputes the preview because the formula depends on the method.
        if (curDiscountMethod == 1) {
            tv_goods_discount_method_value.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_amount));
        } else {
            tv_goods_discount_method_value.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_rate) + "(%)");
        }
        refreshDiscountedPrice();
    }

    /**
     * 选择 折扣类型
     */
    private void showSelectDiscountType() {
        // The list order matches curDiscountType, so the current type indexes the preselected
        // entry and the picked position becomes the new type: 0 is advent, 1 is custom with start
        // and end dates.
        String[] discountTypeList = {getStringSkin(com.tallanor.cpt_ui_res.R.string.background_advent_discount), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_custom_discount)};
        SelectDialog selectDialog = new SelectDialog(this, discountTypeList, discountTypeList[curDiscountType], getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_type), new SelectDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> dataSource) {
                curDiscountType = position;
                refreshDiscountType();
                tv_goods_discount_type.post(new Runnable() {
                    @Override
                    public void run() {
                        String item = discountTypeList[curDiscountType];
                        tv_goods_discount_type.setText(item);
                    }
                });
            }
        });
        selectDialog.show();
    }

    /**
     * 折扣类型
     */
    private void refreshDiscountType() {
        if (curDiscountType == 1) {
            layout_discount_time_period.setVisibility(View.VISIBLE);
        } else {
            layout_discount_time_period.setVisibility(View.GONE);
        }
    }

    /**
     * 折扣后价格
     */
    private void refreshDiscountedPrice() {

        // Shows the price after discount under the value field, or hides it when there is no price
        // view, no value, or text that is not a number. The base price is the typed price if there
        // is one, otherwise the stored price shown as the hint.
        if (tv_goods_discounted_price == null) {
            return;
        }
        if (ed_goods_price == null) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        if (et_goods_discount_method_value == null || TextUtils.isEmpty(et_goods_discount_method_value.getText().toString())) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }

        tv_goods_discounted_price.setVisibility(View.VISIBLE);
        String orgPrice = ed_goods_price.getHint().toString();
        if (!TextUtils.isEmpty(ed_goods_price.getText().toString())) {
            orgPrice = ed_goods_price.getText().toString();
        }
        // Text that is not a plain decimal number, such as a lone ".", hides the result.
        BigDecimal curPrice;
        BigDecimal discountValue;
        try {
            curPrice = new BigDecimal(orgPrice);
            discountValue = new BigDecimal(et_goods_discount_method_value.getText().toString());
        } catch (NumberFormatException e) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        String price = "";

        // Amount method: a reduction at or above the price gives 0, e.g. price 5 with reduction 7.
        // Otherwise the difference is rounded half up to pricePointCount decimals, so 10.00 minus
        // 2.5 gives 7.50.
        if (curDiscountMethod == 1) {
            if (discountValue.compareTo(curPrice) >= 0) { //后面的值比前面的值大,返回-1 ,相等返回0,小于返回1
                price = getAdjustPrice("0");
            } else {
                price = getAdjustPrice(curPrice.subtract(discountValue).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString());
            }
        } else {  //百分比
            // Rate method multiplies the price by value/100: price 10.00 with 80 and two decimals
            // gives 8.000, rounded to 8.00. A value of 100 or more gives 0, and 0 or less keeps
            // the base price unchanged.
            if (discountValue.doubleValue() >= 100) {
                price = getAdjustPrice("0");
            } else if (discountValue.doubleValue() <= 0) {
                price = getAdjustPrice(orgPrice);
            } else {
                price = getAdjustPrice(curPrice.multiply(discountValue.divide(new BigDecimal(100))).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString());
            }
        }

        //价格带货币后,显示大小端
        price = isMoneySymbolBehindPosition ? UnitPrice + price : price + UnitPrice;
        // When isMoneySymbolBehindPosition is true the unit is placed before the number, otherwise
        // after it; with unit "$" and false, 8.00 shows as "8.00$".
        tv_goods_discounted_price.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discounted_price) + ":" + price);
    }

    /**
     * Fills the form from the board's record for slot and attaches the listeners that need it.
     * Stored values go into hints, so untouched fields stay empty and are left out on save.
     * Besides the plain fields, it restores the discount, heating state and temperatures, the
     * temporary lock, the status and type pickers, the expiry and ship strategy, and the sell
     * days.
     */
    private void setSlotInfo(int slot) {
//        初始化界面服务信息
        Coil_info coil_Info = TcnBoardIF.getInstance().getCoilInfo(slot);
        coil_info = coil_Info;
        // With no record for the slot, only a toast is shown; coil_info stays null and the rest of
        // the form setup is skipped.
        if (null == coil_Info) {
            ToastUtil.showToast(this, getStringSkin(R.string.ui_base_tip_error_slot_input) + ":" + slot);
            return;
        }

        // A saved age checks sw_age; isFirst is set first, so the listener's setVerifyAge call
        // skips the device check for this restore.
        if (coil_Info.getVerifyAge() > 0) {
            isFirst = true;
            sw_age.setChecked(true);  //年龄验证返回跳转 恢复原视图
            view_slot_age_value.setVisibility(View.VISIBLE);
            ed_slot_age.setText(String.valueOf(coil_Info.getVerifyAge()));
        } else {
            isFirst = false;
        }
        ///选中货道
        ed_slot.setText(Arrays.toString(mSlots));
        // loadImage also stores the URL as the view's tag, and saveData sends the tags back, so
        // existing images are resent unchanged.
        loadImage(iv_goods, coil_Info.getImg_url());
        loadImage(iv_goods_new, coil_Info.getGoods_details_url());

        // Stored name, price, code and capacity go into hints; a field left blank stays empty, so
        // saveData omits it and the board keeps its value. initDiscount below needs coil_info,
        // which is already set at this point.
        if (!TextUtils.isEmpty(coil_Info.getPar_name())) {
            ed_goods_name.setHint(coil_Info.getPar_name());
        }

        if (!TextUtils.isEmpty(coil_Info.getOrgPrice())) {
            ed_goods_price.setHint(coil_Info.getOrgPrice());
        }

        /**
         * 商品折扣
         */
        initDiscount();

        if (!TextUtils.isEmpty(coil_Info.getGoodsCode())) {
            ed_goods_code.setHint(coil_Info.getGoodsCode());
        }

        if (coil_Info.getCapacity() > 0) {
            ed_slot_cap.setHint(String.valueOf(coil_Info.getCapacity()));
        }

        // A positive stored heat time turns heating on, which also sets ishot through the switch
        // listener, and keeps the value in heatTime as the fallback used by saveData.
        if (coil_Info.getHeatTime() > 0) {
            productHeatingStatusCsv.setChecked(true);
            if (pizza_select_hot_layout != null) {
                pizza_select_hot_layout.setVisibility(View.VISIBLE);
            }
            if (coil_Info.getHeatTime() != 0) {  //去掉0
                ed_slot_hot.setHint(String.valueOf(coil_Info.getHeatTime()));
            }
            heatTime = coil_Info.getHeatTime() + "";  //加热时间，预加热时间。 页面出现的时候获取这个值
        } else {
            productHeatingStatusCsv.setChecked(false);
            if (pizza_select_hot_layout != null) {
                pizza_select_hot_layout.setVisibility(View.GONE);
            }
        }
        // The temporary lock state is read from otherParam1 unless the data type is entry 52 of
        // TcnConstant.DATA_TYPE, in which case isTempLockSlot keeps its default of false.
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        if (!TcnConstant.DATA_TYPE[52].equals(m_strDataType)) {
            parsJsonTempSlotLock(coil_info.getOtherParam1());
        }
        if (temp_lock != null) {
            temp_lock.setChecked(isTempLockSlot);
            // The lock row is shown only when the first "~"-separated part of the lock type
            // setting parses to 1; unparsable text counts as 0.
            String typeStr = TcnShareUseData.getInstance().getInfoTempLockType();
            String[] types = typeStr.split("~");
            int type = 0;
            try {
                type = Integer.valueOf(types[0]);
            } catch (Exception e) {
            }
            if (type == 1) {
                view_slot_temp_lock.setVisibility(View.VISIBLE);
            } else {
                view_slot_temp_lock.setVisibility(View.GONE);
            }

            // Attached after setChecked, so restoring the stored state does not go through the
            // listener; isTempLockSlot already holds that state.
            temp_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isTempLockSlot = isChecked;
                }
            });
        }


        // Temperatures come from otherParam2 when it mentions yrTemp. In Celsius mode a stored "0"
        // is left out of the hint; in Fahrenheit mode each value is converted with
        // getTempCchangeF. The stored heating time then decides the heating switch again,
        // overriding the choice made from getHeatTime above.
        if (!TextUtils.isEmpty(coil_Info.getOtherParam2()) && coil_Info.getOtherParam2().contains("yrTemp")) {
            Gson gson = new Gson();
            mPisaExtraData = gson.fromJson(coil_Info.getOtherParam2(), PisaExtraData.class);
            Log.e("aaaaaa : ", mPisaExtraData.toString());
            int temp = TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0);
            if(temp == 0){
                if (!"0".equals(mPisaExtraData.getsTemp())) { //去掉0
                    upperOvenTemperatureCtv.setHint(mPisaExtraData.getsTemp());
                }
                if (!"0".equals(mPisaExtraData.getxTemp())) {
                    lowerOvenTemperatureCev.setHint(mPisaExtraData.getxTemp());
                }
                if (!"0".equals(mPisaExtraData.getYrTemp())) {
                    preheatingTemperatureCev.setHint(mPisaExtraData.getYrTemp());
                }
            }else {
                upperOvenTemperatureCtv.setHint(TcnUtility.getTempCchangeF(Integer.valueOf(mPisaExtraData.getsTemp())));
                lowerOvenTemperatureCev.setHint(TcnUtility.getTempCchangeF(Integer.valueOf(mPisaExtraData.getxTemp())));
                preheatingTemperatureCev.setHint(TcnUtility.getTempCchangeF(Integer.valueOf(mPisaExtraData.getYrTemp())));
            }
            if (Integer.valueOf(mPisaExtraData.getHeatingTime())>0){
                if (productHeatingStatusCsv != null) {
                    productHeatingStatusCsv.setChecked(true);
                }
                if (pizza_select_hot_layout != null) {
                    pizza_select_hot_layout.setVisibility(View.VISIBLE);
                }
            }else {
                if (productHeatingStatusCsv != null) {
                    productHeatingStatusCsv.setChecked(false);
                }
                if (pizza_select_hot_layout != null) {
                    pizza_select_hot_layout.setVisibility(View.GONE);
                }
            }
        }

        if (!TextUtils.isEmpty(coil_Info.getContent())) {
            ed_goods_des.setHint(coil_Info.getContent());
        }
        // The status list is chosen once, from an alternative array on board type 3075;
        // statusToIndex turns the stored status into the entry shown as hint, e.g. 255 shows entry
        // 4.
        if (mSlotStatusItems == null) {
            if(TcnShareUseData.getInstance().getYsBoardType() == 3075){
                mSlotStatusItems = getResources().getStringArray(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status_shhf);
            }else {
                mSlotStatusItems = getResources().getStringArray(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status);
            }
        }
        sp_status.setHint(mSlotStatusItems[statusToIndex(coil_Info.getSlotStatus())]);
        // The picked label becomes the text, which saveData turns back into a status with
        // indexToStatus; if untouched, the text stays empty and no status is sent.
        sp_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2PisaActivity.this, false);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_state), "", "", mSlotStatusItems);
                dialog.setSelected(sp_status.getText().toString());
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String selectValue) {
                        sp_status.setText(selectValue);
                    }
                });
                dialog.show();
            }
        });


        //商品型号
        if (mSlotTypeItems == null) {
            // Goods types come from a JSON string list in settings, with "NONE" appended; when the
            // setting is empty, the array stays null and the type picker only shows a toast.
            String goodsByCodeType = TcnShareUseData.getInstance().getGoodsByCodeType();
            if (!TextUtils.isEmpty(goodsByCodeType)) {
                List<String> goodsTypeItems = (List) gson.fromJson(goodsByCodeType, new TypeToken<List<String>>() {
                }.getType());
                goodsTypeItems.add("NONE");
                mSlotTypeItems = goodsTypeItems.toArray(new String[goodsTypeItems.size()]);
            }
        }
        if (!TextUtils.isEmpty(coil_info.getType())) {
            sp_type.setHint(coil_info.getType());
        }
        sp_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlotTypeItems == null) {
                    TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_edit_type_select));
                    return;
                }
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2PisaActivity.this, false);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.goods_type), "", "", mSlotTypeItems);
                dialog.setSelected(sp_type.getText().toString());
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String selectValue) {
                        sp_type.setText(selectValue);
                    }
                });
                dialog.show();
            }
        });

        // initYxq needs coil_info for the expiry and ship strategy lookup, so it runs after
        // coil_info is set.
        initYxq(); //又处理 使用期限 出货 低温

        // The microwave heating row follows the same stored heat time; switching it off writes "0"
        // into ed_slot_hot, so the save sends heat time 0 and EnableHot 0.
        if (jiare_switch != null) {
            if (coil_Info.getHeatTime() > 0) {
                jiare_switch.setChecked(true);
                if (layout_goods_microwave != null) {
                    layout_goods_microwave.setVisibility(View.VISIBLE);
                }
            } else {
                jiare_switch.setChecked(false);
                if (layout_goods_microwave != null) {
                    layout_goods_microwave.setVisibility(View.GONE);
                }
            }
            jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (layout_goods_microwave != null) {
                            layout_goods_microwave.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ed_slot_hot.setText("0");
                        if (layout_goods_microwave != null) {
                            layout_goods_microwave.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        water_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                water_lock_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                water_time_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                isWater = isChecked;
            }
        });
        /**
         * 选择售卖日期
         */
        if (TcnShareUseData.getInstance().isSellDate()) {
            String infoOtherParam2 = coil_Info.getOtherParam2();
            // Stored sell days are colon-separated indexes into dateList, e.g. "0:2:4" selects
            // Monday, Wednesday and Friday, and empty times default to the whole day. A missing
            // key makes getString throw; the catch logs it and keeps any days already added.
            if (!TextUtils.isEmpty(infoOtherParam2) && infoOtherParam2.contains("sellDateIndex")) {
                try {
                    JSONObject jsonObject = new JSONObject(infoOtherParam2);
                    String sellDateIndex = jsonObject.getString("sellDateIndex");
                    String[] split = sellDateIndex.split(":");
                    for (int i = 0; i < split.length; i++) {
                        sellDateAdapter.selects.add(Integer.parseInt(split[i]));
                    }

                    if (TextUtils.isEmpty(jsonObject.getString("sellStartTime"))) {
                        startTime.setText("00:00");
                    } else {
                        startTime.setText(jsonObject.getString("sellStartTime"));
                    }
                    if (TextUtils.isEmpty(jsonObject.getString("sellEndTime"))) {
                        endTime.setText("23:59");
                    } else {
                        endTime.setText(jsonObject.getString("sellEndTime"));
                    }
                    sellDateAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without saved sell data, every day and the range 00:00 to 23:59 are selected.
                for (int i = 0; i < dateList.size(); i++) {
                    sellDateAdapter.selects.add(i);
                }
                startTime.setText("00:00");
                endTime.setText("23:59");
                sellDateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加热调节，三档
     */
    private void seekBar() {

        // Configures a three-step bar from 0 to 2, copies each change into selectProgress and
        // selectProgressIN, then moves the bar to the loaded selectProgress.
        seek_bar_microwave.getConfigBuilder()
                .min(0)
                .max(2)
                .progress(0)
                .sectionCount(2)
                .sectionTextPosition(2)
                .build();
        //滑动进度说明。 onProgressChanged()实时监听，getProgressOnActionUp()手指控制滑动时释放,getProgressOnFinally()滑动结束
        seek_bar_microwave.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                if (progress == 0) {
                    selectProgress = 0;
                } else if (progress == 1) {
                    selectProgress = 1;
                } else if (progress == 2) {
                    selectProgress = 2;
                } else if (progress == 3) {
                    selectProgress = 3;
                }
                selectProgressIN = selectProgress;
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                Log.d("MainActivity", "seekCoffee2: " + String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat));
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee3: " + String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat));
            }
        });
        seek_bar_microwave.setProgress(selectProgress);
    }

    /**
     * Attaches the expiry picker and restores the stored expiry hint. On machines with
     * isNeedHeatMachine it also restores the heating level and ship strategy, and it guards the
     * strategy picker with a password.
     */
    private void initYxq() {
        ed_slot_yxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                    @Override
                    public void positiveListener() {
                        // Reads the dialog opened by this click, which showDatePickDialog stored
                        // in the field.
                        if (mTimePickerDialog == null) return;

                        int month = mTimePickerDialog.getMonth();
                        int day = mTimePickerDialog.getDay();
                        int hour = mTimePickerDialog.getHour();
                        int minute = mTimePickerDialog.getMinute();
                        // Pads each part to two digits, so month 3, day 5, hour 8 and minute 7
                        // become "03", "05", "08" and "07" in a "year-MM-dd HH:mm" string.
                        String mom = month < 10 ? ("0" + month) : (month + "");
                        String dayS = day < 10 ? ("0" + day) : (day + "");
                        String hourS = hour < 10 ? ("0" + hour) : (hour + "");
                        String minuteS = minute < 10 ? ("0" + minute) : (minute + "");

                        String time = mTimePickerDialog.getYear() + "-" + mom + "-" + dayS + " " + hourS + ":" + minuteS;
                        ed_slot_yxq.setText(time);
                        isSelect = true;
                    }

                    @Override
                    public void negativeListener() {
                        //点击"清除"按钮，置为空
                        ed_slot_yxq.setText("");
                        ed_slot_yxq.setHint(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date_input);
                        isSelect = true;
                    }
                });
            }
        });

        // Extra slot data is looked up by the first slot's coil id; its expiry, when present,
        // becomes the hint, so an untouched field keeps the stored date on save.
        CoilInfoExtData coilInfoExtData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_info.getCoil_id());
        if (null != coilInfoExtData && !TextUtils.isEmpty(coilInfoExtData.getExpirationData())) {
            ed_slot_yxq.setHint(coilInfoExtData.getExpirationData());
        }
        // The heating level and ship strategy are restored only with isNeedHeatMachine; otherwise
        // selectId stays 1 and the seek bar is never configured.
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {  //SG 的显示
            /**
             * 出货低温：
             */
            if (null != coilInfoExtData) {
                // A numeric shipHeatData becomes the seek bar level; anything else resets it to 0.
                String shipHeatData = coilInfoExtData.getShipHeatData();
                if (TcnUtility.isNumeric(shipHeatData)) {
                    selectProgress = Integer.valueOf(shipHeatData);
                } else {
                    selectProgress = 0;
                }
                // An empty strategy shows the default label. A numeric id that matches a known
                // strategy becomes selectId and its name is shown. A non-numeric or unknown value
                // shows the default label, hides the status row and leaves selectId unchanged.
                if (TextUtils.isEmpty(coilInfoExtData.getShipStrategy())) {
                    ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                } else if (TcnUtility.isNumeric(coilInfoExtData.getShipStrategy())) {
                    HeatShipData heatShipData = HeatShipStrategy.getInstance().getHeatShipDataById(Integer.valueOf(coilInfoExtData.getShipStrategy()));
                    if (null != heatShipData) {
                        selectId = heatShipData.getStrategyId();

                        ship_sg.setText(heatShipData.getStrategyName());
                        // For a found strategy, the status row is shown except on board types 2576
                        // and 2581.
                        if (TcnShareUseData.getInstance().getYsBoardType() != 2576 && TcnShareUseData.getInstance().getYsBoardType() != 2581) {
                            view_slot_status.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view_slot_status.setVisibility(View.GONE);
                        ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                    }
                } else {
                    view_slot_status.setVisibility(View.GONE);
                    ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                }
            } else {
                view_slot_status.setVisibility(View.GONE);
                ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
            }
            // Runs after selectProgress is loaded, so the bar starts at the stored level.
            seekBar();
        }
        ship_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginV2Dialog login = new LoginV2Dialog(SlotEditV2PisaActivity.this);
                login.setCancelable(false);
                login.setCallback(new LoginV2Dialog.Callback() {

                    @Override
                    public void onCallback(Boolean pwdCorrect) {
                        // A wrong password ends the flow without any change.
                        if (!pwdCorrect) {  //密码错误
                            return;
                        }
                        // Builds the picker from all known strategies, keyed by name. HashMap
                        // iteration gives no fixed order, and if two strategies share a name, only
                        // the later id stays in the map.
                        HashMap<Integer, HeatShipData> heatShipMap = HeatShipStrategy.getInstance().getHeatShipMap();
                        Iterator<Map.Entry<Integer, HeatShipData>> iterator = heatShipMap.entrySet().iterator();
                        HashMap<String, Integer> shipMap = new HashMap<>();
                        String[] by = new String[heatShipMap.size()];
                        int i = 0;
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, HeatShipData> next = iterator.next();
                            shipMap.put(next.getValue().getStrategyName(), next.getValue().getStrategyId());
                            by[i] = next.getValue().getStrategyName();
                            i++;
                        }
                        final HashMap<String, Integer> hashMapBase = shipMap;
                        BasePickerDialog dialog = new BasePickerDialog(SlotEditV2PisaActivity.this, false);
                        dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.cargo_ship_st), "", "", by);
                        dialog.setSelected(ship_sg.getText().toString());
                        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                            @Override
                            public void onSelectListener(String selectValue) {
                                ship_sg.setText(selectValue);
                                // A name found in the map sets both selectId and selectIdUn;
                                // otherwise only the map size is logged and selectId keeps its
                                // value.
                                if (hashMapBase.get(selectValue) != null) {
                                    selectId = hashMapBase.get(selectValue);
                                    selectIdUn = selectId;
                                } else {
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的数据大小 " + hashMapBase.size());
                                }
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的 id " + selectId);
                            }
                        });
                        dialog.show();
                    }

                });
                login.show();
                login.setTextTips("警告", "这个操作会影响出货逻辑，请输入高级菜单密码再进行操作！");
            }
        });

    }


    /**
     * Reads slotModel from otherParam1: {"slotModel":1} locks the slot, while 0, a missing key, a
     * parse error or input that is not a JSON object all give false.
     */
    private void parsJsonTempSlotLock(String param1) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: " + param1);
        JsonObject jsonObject = null;
        try {
            jsonObject = new JsonParser().parse(param1).getAsJsonObject();
        } catch (Exception e) {
        }
        int slotModel = 0;
        if (jsonObject != null) {
            if (jsonObject.has("slotModel")) {
                slotModel = jsonObject.get("slotModel").getAsInt();
            }
        }
        if (slotModel == 0) {
            isTempLockSlot = false;
        } else {
            isTempLockSlot = true;
        }

    }

    /**
     * Dispatches by view id: image views open the gallery with a request code, price, capacity and
     * age open pickers, and the sell time views check that the start stays before the end.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_old) {
            openSlotEdit();
        } else if (id == R.id.view_goods_image) {
            openSelImage(100);
        } else if (id == R.id.view_goods_image_new) {
            openSelImage(103);
        } else if (id == R.id.btn_save) {
            saveData();
        } else if (id == R.id.btn_auto_test) {
            autoSlotTest();
        } else if (id == R.id.aisle_btn_ad) {
            openSelImage(101);
        } else if (id == R.id.details_pics) {
            openSelImage(102);
        } else if (id == R.id.ed_goods_price || id == R.id.heating_commodity_prices_ctv) {
            // With V3 MQTT or V3 socket and replenishment model 2, price, capacity and age are
            // read-only and a tip is shown instead of the editor; the same test guards saveData
            // and the gallery.
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
            } else {
                ConfirmInputDialog dialog = new ConfirmInputDialog(this);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1)); //修改金额 显示
                dialog.setUpdatePrice(true);
                dialog.setHintPrice(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
                dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener(String data) {
                        ed_goods_price.setText(data);
                        // Recomputes the discount preview, since it is based on the typed price.
                        refreshDiscountedPrice();
                    }
                });
                dialog.show();
            }
        } else if (id == R.id.ed_slot_cap) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
            } else {
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2PisaActivity.this, false);
                // Passes the current capacity and 199 to the picker; a value below the slot's
                // current stock is refused with a toast, e.g. stock 8 and pick 5.
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 199, "");
                dialog.setSelected(coil_info.getCapacity() + "");
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String selectValue) {
                        if (coil_info.getExtant_quantity() > Integer.valueOf(selectValue)) {
                            TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint12));
                        } else {
                            ed_slot_cap.setText(selectValue);
                        }
                    }
                });
                dialog.show();
            }
        } else if (id == R.id.ed_slot_age) {
            if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
            } else {
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2PisaActivity.this, false);
                // Age picker bounded by 14 and 100, preselected with the stored age.
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint2), 14, 100, "");
                dialog.setSelected(coil_info.getVerifyAge() + "");
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String selectValue) {
                        ed_slot_age.setText(selectValue);
                    }
                });
                dialog.show();
            }
        } else if (id == R.id.et_goods_period) {
            /**
             * 显示时间选择
             */
            selectTime();
        } else if (id == R.id.et_goods_discount) {/**商品折扣*/
        } else if (id == R.id.tv_sell_startTime) {
            // The new start must sort before the current end text; otherwise isTime shows a toast
            // and the start is left unchanged.
            timeDialog.show(startTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String minute) {
                    if (isTime(hour + ":" + minute, endTime.getText().toString())) {
                        startTime.setText(hour + ":" + minute);
                    }
                }
            });
        } else if (id == R.id.tv_sell_endTime) {
            timeDialog.show(endTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String minute) {
                    if (isTime(startTime.getText().toString(), hour + ":" + minute)) {
                        endTime.setText(hour + ":" + minute);
                    }
                }
            });

        }

    }

    /**
     * Compares the two times as strings, which orders them correctly when both use zero-padded
     * "HH:mm" like the defaults: "08:30" before "17:00" passes, while equal or later values are
     * refused with a toast.
     */
    private boolean isTime(String startDate, String endDate) {
        int i = startDate.compareTo(endDate);
        if (i >= 0) {
            TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_sell_start_end));
            return false;
        }
        return true;
    }

    /**
     * 生产日期
     */
    private void selectTime() {
        // Picks a date into et_goods_period with its own local dialog, formatted like the expiry
        // date.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this);
        timePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {
                if (timePickerDialog == null) return;

                int month = timePickerDialog.getMonth();
                int day = timePickerDialog.getDay();
                int hour = timePickerDialog.getHour();
                int minute = timePickerDialog.getMinute();
                String mom = month < 10 ? ("0" + month) : (month + "");
                String dayS = day < 10 ? ("0" + day) : (day + "");
                String hourS = hour < 10 ? ("0" + hour) : (hour + "");
                String minuteS = minute < 10 ? ("0" + minute) : (minute + "");

                String p = timePickerDialog.getYear() + "-" + mom + "-" + dayS + " " + hourS + ":" + minuteS;
                et_goods_period.setText(p);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "date");

            }

            @Override
            public void negativeListener() {

            }
        });
    }


    /**
     * Runs on every sw_age change. The first call after a restored age only clears isFirst.
     * Otherwise, when no age check provider or setting is enabled and the switch was turned on
     * without the reminder flag or an age verification device, it shows the error dialog and turns
     * the switch back off.
     */
    private void setVerifyAge(boolean isChecked) {
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (!IntelliCheck.getInstance().enabled() && !IntelliCheck.getInstance().getBgjEnabled() && !TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false)
                && !TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {
            if (isChecked && !TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false) && (!TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) && (!TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false))) {
                Age_Error_Message_Dialog dialog = new Age_Error_Message_Dialog(SlotEditV2PisaActivity.this);
                dialog.show();
                // Unchecking fires the sw_age listener again with false, which clears the age
                // text; setVerifyAge does nothing for false.
                sw_age.setChecked(false);
                view_slot_age_value.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the other slot editor; the slot and cabinet count are passed only for a single slot,
     * and this activity finishes.
     */
    private void openSlotEdit() {
        Intent intent = new Intent(this, CargoEditActivity.class);

        if (mSlots.length == 1) {
            intent.putExtra("flag", mSlots[0]);
            intent.putExtra("CabineSum", mCabinetSum);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 打开图库
     *
     * @param type 100选择主图，101选择广告图，102选择详情图，103选择详情图url地址
     */
    private void openSelImage(int type) {
        // Replenishment model 2 with V3 shows a tip, model 1 does nothing, and otherwise the goods
        // image folder must exist before AislePics opens; only results for 100 and 103 are applied
        // in onActivityResult.
        if (!((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2)) {
            if (((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1)) {
                // 补货模式 1 下不打开图库
            } else {
                String imageGoodsPath = TcnBoardIF.getInstance().getImageGoodsPath();
                if (TextUtils.isEmpty(imageGoodsPath)) {
                    TcnUtilityUI.getToast(this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
                    return;
                }
                File file = new File(imageGoodsPath);
                if (!file.exists()) {
                    TcnUtilityUI.getToast(this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
                    return;
                }
                //设置获取图片类型为主图
                TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
                Intent intent = new Intent(this, AislePics.class);
                intent.putExtra("path", "");
                startActivityForResult(intent, type);
            }
        } else {
            showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
        }
    }

    /**
     * 根据 货道金额小数点位数,显示数据
     *
     * @param proPrice 要调整的值
     * @return
     */
    private String getAdjustPrice(String proPrice) {
        // Truncates or pads the decimal part to the configured 0 to 3 digits, without rounding.
        // With 2 digits, "12.5" becomes "12.50", "12.345" becomes "12.34", and "12." and "12" both
        // become "12.00"; with 0 digits, "12.9" becomes "12". A count outside 0 to 3 returns text
        // without a dot unchanged and text with a dot as an empty string.
        StringBuffer s = new StringBuffer();
        int point = TcnShareUseData.getInstance().getPricePointCount();
        int index = proPrice.indexOf(".");
        if (index >= 0) {
            int length = proPrice.length();
            if (0 == point) {
                s.append(proPrice.substring(0, index));
            } else if (1 == point) {
                if (length > index + 1) {
                    s.append(proPrice.substring(0, index + 2));
                } else {
                    s.append(proPrice.substring(0, index + 1));
                    s.append(0);
                }
            } else if (2 == point) {
                if (length > index + 2) {
                    s.append(proPrice.substring(0, index + 3));
                } else if (length > index + 1) {
                    s.append(proPrice.substring(0, index + 2));
                    s.append(0);
                } else {
                    s.append(proPrice.substring(0, index + 1));
                    s.append(0);
                    s.append(0);
                }
            } else if (3 == point) {
                if (length > index + 3) {
                    s.append(proPrice.substring(0, index + 4));
                } else if (length > index + 2) {
                    s.append(proPrice.substring(0, index + 3));
                    s.append(0);
                } else if (length > index + 1) {
                    s.append(proPrice.substring(0, index + 2));
                    s.append(0);
                    s.append(0);
                } else {
                    s.append(proPrice.substring(0, index + 1));
                    s.append(0);
                    s.append(0);
                    s.append(0);
                }
            }
        } else {
            s.append(proPrice);
            if (1 == point) {
                s.append(".0");
            } else if (2 == point) {
                s.append(".00");
            } else if (3 == point) {
                s.append(".000");
            }
        }
        return s.toString();
    }

    /**
     * Copies the discount state into mPisaExtraData, or resets method, value, type and both dates
     * when discounting is off; an empty date field stores 0, which saveData treats as missing.
     * mPisaExtraData must already exist, which saveData ensures before calling this.
     */
    private void saveDiscountData() {
        if (!canDiscount) {
            mPisaExtraData.setDiscountMethod(0);
            mPisaExtraData.setDiscountValue("");
            mPisaExtraData.setDiscountType(0);
            mPisaExtraData.setDiscountStartDate(0l);
            mPisaExtraData.setDiscountEndDate(0l);
        } else {
            mPisaExtraData.setDiscountMethod(curDiscountMethod);
            if (et_goods_discount_method_value != null) {
                mPisaExtraData.setDiscountValue(et_goods_discount_method_value.getText().toString());
            }
            mPisaExtraData.setDiscountType(curDiscountType);
            if (tv_discount_startTime != null && !TextUtils.isEmpty(tv_discount_startTime.getText())) {
                mPisaExtraData.setDiscountStartDate(TcnUtility.getStringToDate(tv_discount_startTime.getText().toString()));
            } else {
                mPisaExtraData.setDiscountStartDate(0l);
            }

            if (tv_discount_endTime != null && !TextUtils.isEmpty(tv_discount_endTime.getText())) {
                mPisaExtraData.setDiscountEndDate(TcnUtility.getStringToDate(tv_discount_endTime.getText().toString()));
            } else {
                mPisaExtraData.setDiscountEndDate(0l);
            }
        }
    }

    /**
     * Tells the operator which date is missing: the start when it is 0, otherwise the end.
     */
    private void discountTimeHint() {
        if (mPisaExtraData.getDiscountStartDate() == 0) {
            showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.background_hint_set_start_time));
        } else {
            showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.background_hint_set_end_time));
        }
    }

    /**
     * 保存
     */
    private void saveData() {
        // Validates the form, fills mPisaExtraData, then builds the per-slot update on a worker
        // thread and finishes at once. Blank fields are omitted so the board keeps their values,
        // and the checks before the thread starts may return early with a toast or tip.
        if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
            showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
            return;
        }
        //先获取tag值
        Object tag = iv_goods.getTag();
        // The image tags hold either the stored URL from loadImage or a new path from the gallery
        // result.
        Object tag2 = iv_goods_new.getTag();
        //定义要传递的变量
        String inMainUrl = "";
        String inDetailsUrl = "";
        if (tag instanceof String) {
            inMainUrl = (String) tag;
        }
        if (tag2 instanceof String) {
            inDetailsUrl = (String) tag2;
        }
        String inName = getStringSkin(ed_goods_name);
        // The typed price is cut or padded to the configured decimals, e.g. "5" with 2 decimals is
        // sent as "5.00".
        String commodity = TextUtils.isEmpty(getStringSkin(ed_goods_price)) ? "" : getAdjustPrice(getStringSkin(ed_goods_price));  //按小数点位数调整价格
        String inCode = getStringSkin(ed_goods_code);
        String inDate = getStringSkin(ed_slot_yxq);
        // -1 marks an untouched capacity and leaves Capacity out of the update; getInt also
        // returns the default for text that is not a number.
        int inCapacity = getInt(ed_slot_cap, -1);
        int inTime = getInt(ed_slot_hot, 0);
        String inDes = getStringSkin(ed_goods_des);
        // Untouched status text is empty and maps to -1, which leaves iSlot_status out.
        int inWork = indexToStatus(sp_status.getText().toString());
        int inAge = getInt(ed_slot_age, 0);

        // With age checking on, the age must be from 1 to 100; otherwise a toast explains why and
        // nothing is saved.
        if (sw_age.isChecked() && (inAge <= 0 || inAge > 100)) {
            if (inAge <= 0) {
                TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint));
            }
            if (inAge > 100) {
                TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint2));
            }
            return;
        }

        if (mPisaExtraData == null) {
            mPisaExtraData = new PisaExtraData();
        }

        // With heating off, the four heating fields are set to "0", so the temperatures below are
        // stored as "0".
        if (!ishot) {
            if (ed_slot_hot != null) ed_slot_hot.setText("0");
            if (upperOvenTemperatureCtv != null) upperOvenTemperatureCtv.setText("0");
            if (lowerOvenTemperatureCev != null) lowerOvenTemperatureCev.setText("0");
            if (preheatingTemperatureCev != null) preheatingTemperatureCev.setText("0");
        }

        // Fahrenheit entries are converted back with getTempFchangeC, so mPisaExtraData holds
        // Celsius values; empty fields keep the values already in mPisaExtraData.
        int temp = TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0); //0 摄氏度 1 华氏度
        if(temp == 0){
            if (!TextUtils.isEmpty(preheatingTemperatureCev.getText().toString())) {
                mPisaExtraData.setYrTemp(preheatingTemperatureCev.getText().toString()); //保存 预热温度
            }
            if (!TextUtils.isEmpty(upperOvenTemperatureCtv.getText().toString())) {
                mPisaExtraData.setsTemp(upperOvenTemperatureCtv.getText().toString());
            }
            if (!TextUtils.isEmpty(lowerOvenTemperatureCev.getText().toString())) {
                mPisaExtraData.setxTemp(lowerOvenTemperatureCev.getText().toString());
            }
        }else {
            if (!TextUtils.isEmpty(preheatingTemperatureCev.getText().toString())) {
                mPisaExtraData.setYrTemp(TcnUtility.getTempFchangeC(preheatingTemperatureCev.getText().toString()) + ""); //保存 预热温度
            }
            if (!TextUtils.isEmpty(upperOvenTemperatureCtv.getText().toString())) {
                mPisaExtraData.setsTemp(TcnUtility.getTempFchangeC(upperOvenTemperatureCtv.getText().toString()) + "");
            }
            if (!TextUtils.isEmpty(lowerOvenTemperatureCev.getText().toString())) {
                mPisaExtraData.setxTemp(TcnUtility.getTempFchangeC(lowerOvenTemperatureCev.getText().toString()) + "");
            }
        }

        // An empty heat time field falls back to heatTime, which stays "0" when the slot had no
        // stored heat time.
        if (TextUtils.isEmpty(ed_slot_hot.getText().toString())) {
            mPisaExtraData.setHeatingTime(heatTime);
        } else {
            mPisaExtraData.setHeatingTime("" + inTime);  //加热时间
        }

        // A discount with no value is saved as disabled, even if the switch is on.
        if (et_goods_discount_method_value != null && TextUtils.isEmpty(et_goods_discount_method_value.getText().toString())) {
            canDiscount = false;
        }

        saveDiscountData();
        // A custom period needs both dates; a missing one shows a tip and stops before anything is
        // sent.
        if (canDiscount && curDiscountType == 1 && (mPisaExtraData.getDiscountStartDate() == 0 || mPisaExtraData.getDiscountEndDate() == 0)) {
            discountTimeHint();
            return;
        }

        StringBuffer value = new StringBuffer()
                .append("imageUrl:").append(inMainUrl)
                .append(" imageUrlD:").append(inDetailsUrl)
                .append(" name:").append(inName)
                .append(" price:").append(commodity) //金额
                .append(" goodsCode:").append(inCode)
                .append(" cap:").append(inCapacity)
                .append(" hot:").append(inTime) //加热
                .append(" des:").append(inDes)
                .append(" work:").append(inWork)
                .append(" date:").append(inDate)
                .append(" age:").append(inAge);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + value.toString());
        TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData mPisaExtraData :" + GsonUtils.toJson(mPisaExtraData));
        // Final copies, so the worker Runnable can capture them.
        final String fImageUrl = inMainUrl;
        final String fImageUrlD = inDetailsUrl;
        final String fName = inName;
        final String fCommodity = commodity;
        final String fCode = inCode;
        final int fCap = inCapacity;
        final int fTime = inTime;
        final String fDes = inDes;
        final int fWork = inWork;
        final String fStockDate = inDate;
        final int fAge = inAge;
        final String fType = sp_type.getText().toString();
        try {

            //弹出等待框
            showLoading();
            // The loading dialog is dismissed in finally as soon as the thread has started, not
            // when the board has applied the update.
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData->Slots:" + Arrays.toString(mSlots));
            Runnable task = new Runnable() {
                @Override
                public void run() {

                    JsonArray jsonArray = new JsonArray();
                    for (int slot : mSlots) {
                        // On board types 2576, 3075, 3076 and 2581, each slot's extra data also
                        // gets the expiry, the chosen ship strategy and a fixed shipHeatData of 3,
                        // and is stored through HeatShipStrategy; a slot with no Coil_info is
                        // skipped entirely on these types.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075 || TcnShareUseData.getInstance().getYsBoardType() == 3076 || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                            Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slot);
                            VendingDatabase.getInstance().getSlotExtDao();
                            if (null == coilInfo) {
                                continue;
                            }
                            CoilInfoExtData coilInfoExtData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coilInfo.getCoil_id());
                            if (null == coilInfoExtData) {
                                coilInfoExtData = new CoilInfoExtData();
                            }
                            coilInfoExtData.setCoilID(slot);
                            // A typed expiry is saved; an empty field clears the date only if the
                            // picker was cleared (isSelect), otherwise the stored date stays.
                            if (!TextUtils.isEmpty(fStockDate)) {
                                coilInfoExtData.setExpirationData(fStockDate);
                            } else if (isSelect) {
                                coilInfoExtData.setExpirationData("");
                            }
                            coilInfoExtData.setShipStrategy(String.valueOf(selectId));  //出货策略 id
                            coilInfoExtData.setShipHeatData(String.valueOf(3));  //存入 SG 档数
                            HeatShipStrategy.getInstance().putCoilInfoData(coilInfoExtData);
                        }
                        // Each property below is added only when the form has a value, so blank
                        // fields leave the board's data unchanged.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Coil_id", slot);
                        if (!TextUtils.isEmpty(fImageUrl)) {
                            jsonObject.addProperty("Img_url", fImageUrl);
                        }
                        if (!TextUtils.isEmpty(fImageUrlD)) {
                            jsonObject.addProperty("m_Goods_details_url", fImageUrlD);
                        }
                        if (!TextUtils.isEmpty(fName)) {
                            jsonObject.addProperty("Par_name", fName);
                        }
                        if (!TextUtils.isEmpty(fCommodity)) {
                            jsonObject.addProperty("Par_price", fCommodity);  //修改后的价格 数值
                        }

                        if (!TextUtils.isEmpty(fCode)) {
                            jsonObject.addProperty("strGoodsCode", fCode);
                        }

                        if (fCap >= 0) {
                            jsonObject.addProperty("Capacity", fCap);
                        }
                        // The discount flag is written for every slot, whether on or off.
                        jsonObject.addProperty("EnableDiscount", canDiscount ? 1 : 0);

                        //加热

                        if (!TextUtils.isEmpty(ed_slot_hot.getText().toString())) {
                            // Runs only when ed_slot_hot has text. Heat time is capped at 600, so
                            // 900 is sent as 600 with no EnableHot; up to 600 it is sent as typed,
                            // with EnableHot 1 above 0 and 0 otherwise, e.g. 120 gives EnableHot
                            // 1.
                            if (Integer.valueOf(inTime) > 600) {     //加热时间上限 600
                                if (BusinessJudgeUtil.isNewLift()) {

                                    jsonObject.addProperty("m_iHeatTime", 600);
                                } else {
                                    jsonObject.addProperty("m_iHeatTime", 600);
                                }
                            } else {
                                if (BusinessJudgeUtil.isNewLift()) {

                                    jsonObject.addProperty("m_iHeatTime", inTime);
                                    if (inTime > 0) {
                                        jsonObject.addProperty("EnableHot", 1);  //是否需要加热
                                    } else {
                                        jsonObject.addProperty("EnableHot", 0);  //是否需要加热
                                    }

                                } else {
                                    jsonObject.addProperty("m_iHeatTime", inTime);
                                    if (inTime > 0) {
                                        jsonObject.addProperty("EnableHot", 1);
                                    } else {
                                        jsonObject.addProperty("EnableHot", 0);
                                    }
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(fDes)) {
                            jsonObject.addProperty("Content", fDes);
                        }
                        // Index 4 (hidden) is sent as status 255, the code that statusToIndex maps
                        // back to 4; -1 sends nothing.
                        if (fWork >= 0) {
                            if (fWork == 4) {
                                jsonObject.addProperty("iSlot_status", 255);
                            } else {
                                jsonObject.addProperty("iSlot_status", fWork);
                            }
                        }
                        // An age of 0 or less clears the check; 1 to 99 with sw_age on is sent as
                        // typed; other cases leave iVerifyAge out.
                        if (fAge <= 0) {
                            jsonObject.addProperty("iVerifyAge", 0);
                        } else if (sw_age.isChecked() && fAge > 0 && fAge < 100) {
                            jsonObject.addProperty("iVerifyAge", fAge);
                        }
                        if (!TextUtils.isEmpty(fType)) {
                            jsonObject.addProperty("m_strType", fType);
                        }

                        // Sell days are saved as JSON in strOtherParam2, e.g. selects [0, 2, 4]
                        // become "0:2:4" together with the two times.
                        if (TcnShareUseData.getInstance().isSellDate()) {
                            JSONObject jsonObject1 = new JSONObject();
                            String selects = "";

                            try {
                                for (int i1 = 0; i1 < sellDateAdapter.selects.size(); i1++) {
                                    selects += String.valueOf(sellDateAdapter.selects.get(i1));
                                    if (i1 < sellDateAdapter.selects.size() - 1) {
                                        selects += ":";
                                    }
                                }
                                jsonObject1.put("sellDateIndex", selects);
                                jsonObject1.put("sellStartTime", startTime.getText().toString());
                                jsonObject1.put("sellEndTime", endTime.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonObject.addProperty("strOtherParam2", jsonObject1.toString());
                        }

                        // On board type 2581, strOtherParam2 is replaced by the extra data JSON,
                        // so the sell date JSON set just above does not reach the board there.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                            if (mPisaExtraData != null) {
                                jsonObject.addProperty("strOtherParam2", new Gson().toJson(mPisaExtraData));
                            } else {
                                jsonObject.addProperty("strOtherParam2", "");
                            }
                        }

                        // The lock flag is written for every slot as {"slotModel":0} or
                        // {"slotModel":1}.
                        jsonObject.addProperty("strOtherParam1", getSlotLockGson());  //临时锁定货道设置

                        jsonArray.add(jsonObject);
                    }

                    // All slots go to the board in one request.
                    TcnBoardIF.getInstance().reqUpdateSlotInfoJson(jsonArray);
                }
            };
            new Thread(task).start();
            // These run right after the thread starts, before the update is done; the activity
            // closes with a success toast whatever the outcome of the request.
            SlotExtStrategy.getInstance().check();
            TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_coffee_save_success));
            finish();

        } catch (Exception ex) {
            // Only exceptions on the main thread before finish land here; a failure inside the
            // worker thread does not.
            ex.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + ex.getMessage());
        } finally {
            //隐藏等待框
            hideLoading();
        }
    }

    /**
     * Returns the integer value of tv's text when isDigital accepts it, else DefaultInt; ""
     * returns the default and "12" returns 12.
     */
    private int getInt(TextView tv, int DefaultInt) {
        int rst = DefaultInt;
        String strTxt = null;

        CharSequence charSequence = tv.getText();
        if (!TextUtils.isEmpty(charSequence)) {
            strTxt = String.valueOf(charSequence);
            if (TcnBoardIF.getInstance().isDigital(strTxt)) {
                rst = Integer.parseInt(strTxt);
            }
        }

        return rst;
    }

    /**
     * An empty URL shows the placeholder and sets no tag, so saveData sends no image URL for that
     * view.
     */
    private void loadImage(ImageView iv, String image) {
        if (TextUtils.isEmpty(image)) {
            iv.setImageResource(R.mipmap.empty);
        } else {
            iv.setTag(image);
            ImageHelper.loadImage(iv, image);
        }
    }

    /**
     * Serializes the lock flag as a one-key JSON map.
     */
    private String getSlotLockGson() {
        Map<String, Integer> map = new HashMap<>();
        map.put("slotModel", isTempLockSlot ? 1 : 0);
        String json = gson.toJson(map);
        return json;
    }

    /**
     * 自动测试。根据自动测试事件，判断是否需要继续
     */
    private void autoSlotTest() {
        // Queues every selected slot and starts the first test; the handler ships one slot per
        // message, and onSlotTest posts the next message after each result.
        mTestQueue.clear();
        for (int element : mSlots) {
            mTestQueue.push(element);
        }

        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    /**
     * Creates the non-cancelable dialog once and reuses it.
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
        if (mLoading != null) {
            mLoading.dismiss();
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
    }

    /**
     * Returns the view's text as a String, or "" when the text is null.
     */
    private String getStringSkin(TextView tv) {
        String rst = "";

        CharSequence charSequence = tv.getText();
        if (null != charSequence) {
            rst = String.valueOf(charSequence);
        }

        return rst;
    }

    /**
     * Maps a status label back to its index by comparing it with the localized labels: have goods
     * 0, no goods 1, fault 2, disabled 3, hidden 4; empty or unknown text gives -1.
     */
    private int indexToStatus(String strIndex) {
        int nStatus = -1;

        if (strIndex.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_goods))) {
            nStatus = 0;
        } else if (strIndex.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_no_goods))) {
            nStatus = 1;
        } else if (strIndex.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_fault))) {
            nStatus = 2;
        } else if (strIndex.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_disable))) {
            nStatus = 3;
        } else if (strIndex.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_hide))) {
            nStatus = 4;
        }

        return nStatus;
    }

    /**
     * Maps an index to a status code through {0, 1, 2, 200, 255}, e.g. 3 gives 200; indexes
     * outside 0 to 4 give 0.
     */
    private int indexToStatus(int nStatus) {
        int nIndex = 0;
        int[] status = {0, 1, 2, 200, 255};

        if (nStatus >= 0 && nStatus < status.length) {
            nIndex = status[nStatus];
        }

        return nIndex;
    }

    /**
     * Maps a stored status to the picker index: 0 to 3 stay the same, 255 becomes 4, and any other
     * value falls back to 0.
     */
    private int statusToIndex(int nStatus) {
        int nIndex = 0;

        switch (nStatus) {
            case 0:
                nIndex = 0;
                break;
            case 1:
                nIndex = 1;
                break;
            case 2:
                nIndex = 2;
                break;
            case 3:
                nIndex = 3;
                break;
            case 255:
                nIndex = 4;
                break;
        }

        return nIndex;
    }

    /**
     * 消息：货道测试循环、返回倒计时
     */
    static final int WHAT_TEST_LOOP = 1000;
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    /**
     * Runs on the main looper. A test message first drops any duplicate pending test messages,
     * then ships the oldest queued slot, or stops when the queue is empty. The countdown message
     * subtracts a second and finishes the activity at 0, and it re-posts itself every second.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                this.removeMessages(WHAT_TEST_LOOP);

                if (mTestQueue.isEmpty()) {
                    return;
                }

                int cmdValue = mTestQueue.removeLast();
                // The same slot number is passed as both arguments.
                TcnBoardIF.getInstance().reqWriteDataShipTest(cmdValue, cmdValue);
            } else if (msg.what == COUNT_DOWN_BTN_BACK) {
                if (--timeScond_T <= 0) {
                    finish();
                } else {
                    setPayTime(timeScond_T);
                }

                this.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
            }
        }
    };

    /**
     * One busy dialog is created and then reused, updated with the slot, duration and title each
     * time it is shown.
     */
    protected OutDialog m_BusyDialog = null;

    protected void showBusyDialog(int sn, int during, String title) {
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(this, String.valueOf(sn), title);
        }

        m_BusyDialog.setNumber(String.valueOf(sn));
        m_BusyDialog.setShowTime(during);
        m_BusyDialog.setTitle(title);
        m_BusyDialog.show();
    }

    protected void cancelBusyDialog() {
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * 货道测试事件
     *
     * @param vendEventInfo 事件
     */
    private void onSlotTest(VendEventInfo vendEventInfo) {
        // Reacts to a test event by its m_lParam3 state: 1 shows a 55-second busy dialog for the
        // slot in m_lParam1, 3 reports a failure and 2 a success, each with a 3-second dialog, and
        // any other state closes the dialog. Every state except 1 posts the next test message, so
        // the queue moves on only after a result.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
        if (vendEventInfo.m_lParam3 == 1) {
            showBusyDialog(vendEventInfo.m_lParam1, 55, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (vendEventInfo.m_lParam3 == 3) {
            // When m_lParam4 has text the board's message is shown; otherwise the slot number from
            // m_lParam1 and the code.
            if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, vendEventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
            }
            showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (vendEventInfo.m_lParam3 == 2) {
            showBusyDialog(vendEventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * @param vendEventInfo 事件
     */
    private void onVendEvent(VendEventInfo vendEventInfo) {
        // Handles the board events this screen uses and ignores the rest.
        switch (vendEventInfo.GetEventID()) {
            case 158://货道故障提示
                // Numbers below 1000 use the slot fault text and others the error text, each
                // followed by the code from m_lParam2.
                if (vendEventInfo.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, getStringSkin(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                break;
            case 338://货道测试
                onSlotTest(vendEventInfo);
                break;
            case 190://提示信息
                TcnUtilityUI.getToast(SlotEditV2PisaActivity.this, vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            default:
                break;
        }
    }

    /**
     * 图库选择结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies the picked gallery image for request 100 (main) or 103 (detail) and stores the
        // path as the view's tag, which saveData sends as the new URL; other codes and a null
        // result are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + data);
        if (requestCode == 100 && data != null) {    //主图
            String Path = data.getStringExtra("pic");
            Log.d(TAG, "onActivityResult: " + Path);
            if (!TextUtils.isEmpty(Path)) {
                ImageHelper.loadImage(iv_goods, Path);
                iv_goods.setTag(Path);
            }
        } else if (requestCode == 103 && data != null) {    //详情图
            String Path = data.getStringExtra("pic");
            imgUrlDUpdate = Path;   //详情图
            Log.d(TAG, "onActivityResult: " + Path);
            if (!TextUtils.isEmpty(Path)) {
                ImageHelper.loadImage(iv_goods_new, Path);
                iv_goods_new.setTag(Path);
            }
        }
    }

    private String imgUrlDUpdate = ""; //修改后的详情图

    /**
     * Forwards every board event to onVendEvent; it is registered in onResume and removed in
     * onStop, so events arriving while the activity is stopped are not seen here.
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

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
     * Makes a new picker each time and keeps it in mTimePickerDialog, which the callers' listeners
     * read back.
     */
    public void showDatePickDialog(TimePickerDialog.TimePickerDialogInterface listener) {
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog.showDateAndTimePickerDialog(listener);
    }

    //补货模式下的视图设置
    private void setViewsReplenishmentModel() {
        // Sets up the change-goods buttons. With V3 and replenishment model 2, they open the local
        // warehouse screen for all selected slots and close this one, and the name and description
        // fields are disabled. Otherwise they open the gallery for the main or detail image.
        if (null != tvChangeGoods) {
            tvChangeGoods.setVisibility(View.VISIBLE);
            tvChangeGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                        LocalGoodsWarehouseActivity.startActivity(v.getContext(), mSlots);
                        finish();
                    } else {
                        openSelImage(100);
                    }
                }
            });
        }
        if (null != tvChangeGoodsNew) {
            tvChangeGoodsNew.setVisibility(View.VISIBLE);
            tvChangeGoodsNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                        LocalGoodsWarehouseActivity.startActivity(v.getContext(), mSlots);
                        finish();
                    } else {
                        openSelImage(103);
                    }
                }
            });
        }
        if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
            if (null != ed_goods_name) {
                ed_goods_name.setEnabled(false);
            }
            if (null != ed_goods_des) {
                ed_goods_des.setEnabled(false);
            }
        }
    }

    /**
     * Closes a tip that is still showing, then shows the message in a new dialog whose listener
     * does nothing on either choice.
     */
    protected void showTipsDialog(Context context, String strMessage) {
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
        mTipsDialog.setData(strMessage);
        mTipsDialog.show();
    }

    /**
     * Same price editor as in onClick, writing the typed value into the given view; the
     * replenishment check applies here too.
     */
    private void setPrice(CombinedTextInputView textView) {
        if ((TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
            showTipsDialog(SlotEditV2PisaActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
        } else {
            ConfirmInputDialog dialog = new ConfirmInputDialog(this);
            dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
            dialog.setUpdatePrice(true);
            dialog.setHintPrice(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener(String data) {
                    textView.setText(data);
                }
            });
            dialog.show();
        }
    }

    /**
     * Same date format as the expiry picker, writing into the given view; clearing restores the
     * end date hint, and both choices set isSelect.
     */
    private void setTime(CombinedTextInputView textView) {
        showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {

                if (mTimePickerDialog == null) return;

                int month = mTimePickerDialog.getMonth();
                int day = mTimePickerDialog.getDay();
                int hour = mTimePickerDialog.getHour();
                int minute = mTimePickerDialog.getMinute();
                String mom = month < 10 ? ("0" + month) : (month + "");
                String dayS = day < 10 ? ("0" + day) : (day + "");
                String hourS = hour < 10 ? ("0" + hour) : (hour + "");
                String minuteS = minute < 10 ? ("0" + minute) : (minute + "");

                String time = mTimePickerDialog.getYear() + "-" + mom + "-" + dayS + " " + hourS + ":" + minuteS;
                textView.setText(time);
                isSelect = true;

            }

            @Override
            public void negativeListener() {
                //点击"清除"按钮，置为空
                textView.setText("");
                textView.setHint(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date_input);
                isSelect = true;

            }
        });
    }

}
