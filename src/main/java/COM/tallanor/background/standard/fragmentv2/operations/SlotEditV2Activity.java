/*
 * Runs a back-office screen that edits one or more vending slots at once. onCreate finds the
 * views, reads the slot ids from the launching Intent and fills the editors from the first slot's
 * Coil_info. Current values mostly appear as hints, so a field left untouched is left out of the
 * save. Pickers and dialogs write their choices into views and into a few fields, such as the
 * discount method and type, the ship strategy id and the temporary-lock flag. saveData turns these
 * into one JSON object per selected slot on a worker thread and hands the array to TcnBoardIF;
 * board events received while the listener is registered drive the one-by-one slot test and the
 * fault toasts.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.tallanor.bcomm.AisleSlotAd;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.V2ExtraData;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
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

import org.json.JSONObject;

/**
 * Handles clicks for its own views and touches on the outer frame. Most state lives either in
 * views or in mutable fields that setSlotInfo and the pickers fill, and saveData reads both. A
 * field that saveData needs must therefore be set during loading or by a picker.
 */
public class SlotEditV2Activity extends ActivityBase implements View.OnClickListener , View.OnTouchListener {
    private static final String TAG = "SlotEditV2Activity";

    private LinearLayout hot_time_layout;
    private LinearLayout view_slot_Imag;
    /**
     * 售货机的柜体总数
     */
    private int mCabinetSum = 100;
    /**
     * 当前操作的货道
     */
    private int[] mSlots = {0};
    /**
     * Display names used instead of the numeric ids in the slot label. It is filled only for board
     * type 3075, from the SLOT_NAME_ARR extra.
     */
    private String[] mSlotNameArr = {""};
    private TextView ed_slot;
    private View view_goods_image;
    private View view_goods_image_new;
    private ImageView iv_goods;
    private ImageView iv_goods_new;
    private EditText ed_goods_name;
    private EditText ed_goods_code;
    private TextView ed_slot_cap;
    private EditText ed_slot_hot;
    private TextView ed_goods_price;
    private EditText ed_goods_des;
    private TextView ed_slot_age;
    private Switch sw_age;
    private Coil_info coil_info = null;
    private TextView btn_save;

    private TextView tvChangeGoods;
    private TextView tvChangeGoodsNew;

    private ImageView sw_other;
    private TextView sp_status, sp_type;
    private String[] mSlotStatusItems, mSlotTypeItems;
    private View view_slot_type;
    private View view_slot_status;
    private TextView tv_otherDesc;
    private View view_slot_age;
    private View view_slot_age_value;

    private TextView btn_auto_test;
    private TextView close_image;

    public int timeScond_T = 180;
    /**
     * Runs on the main looper, so both branches touch views and the test queue on the UI thread.
     * The test branch starts one slot test per message. The countdown branch lowers timeScond_T by
     * one per second, shows the remaining seconds on the back label and finishes the screen when
     * the count reaches zero.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                // Dropping any queued copies first keeps a burst of trigger messages from starting
                // more than one test at a time. An empty queue ends the run.
                mHandle.removeMessages(WHAT_TEST_LOOP);
                if (mTestQueue.isEmpty()) {
                    return;
                }
                // autoSlotTest pushes to the front and this takes from the back, so slots are
                // tested in mSlots order. For {5, 6, 7} the list becomes [7, 6, 5] and 5 is tested
                // first. The same slot number is passed as both arguments of the ship-test
                // request.
                int slot = mTestQueue.removeLast();
                TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);
            } else if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                if (timeScond_T <= 0) {
                    finish();
                } else {
                    setPayTime(timeScond_T);
                }
                // Re-posting here keeps the one-second tick going after each step.
                mHandle.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
            }
        }
    };
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    static final int WHAT_TEST_LOOP = 1000;
    protected String m_strDataType = TcnConstant.DATA_TYPE[0];
    private Switch jiare_switch;
    private ImageView water_help_image,lock_help_image;
    private boolean isWater = false;
    private Switch water_other;
    private LinearLayout water_time_layout;
    private LinearLayout water_lock_layout;
    private EditText water_lock_time;
    private LinearLayout layout_goods_microwave;
    private LinearLayout water_other_layout;
    private EditText wate_time;
    private LinearLayout sw_jiare_layout;
    private SignSeekBar seek_bar_microwave;
    private LinearLayout layout_goods_quality_period;
    private TextView ed_slot_yxq;
    private TextView et_goods_period;
    private TextView ship_sg;
    private Switch sb_goods_period;

    /**
     * Set by setSlotInfo when the stored verify age is positive. The programmatic
     * sw_age.setChecked(true) during loading is then swallowed by setVerifyAge instead of running
     * the age-device checks, and that first call clears the flag.
     */
    private boolean isFirst = true;
    private LinearLayout yxq_layout;
    private LinearLayout view_slot_temp_lock;
    private Switch temp_lock;
    /**
     * 选择日期
     */
    private RecyclerView rlvDate;
    private ConstraintLayout cl_sell_dateLayout;
    private SellDateAdapter sellDateAdapter;
    /**
     * 选择开始时间
     */
    private TextView startTime;
    /**
     * 选择结束时间
     */
    private TextView endTime;
    /**
     * 时间弹窗
     */
    private SelectTimeDialog timeDialog;
    /**
     * Temporary-lock state. It is read from the slotModel key of otherParam1 in
     * parsJsonTempSlotLock, changed by the temp_lock switch, and written back as strOtherParam1
     * for every saved slot.
     */
    private boolean isTempLockSlot;

    private FrameLayout ff_layout;
    private List<String> dateList = new ArrayList<>();
    private TextView background_product_name, tv_sell_startTime, tv_sell_endTime, background_product_price, background_slot_info_modify_goods_code, bstand_slot_edit_other_set, background_cargoaisle_size, background_product_description, bstand_slot_goods_end_date, bstand_slot_ship_st, background_aisle_state, goods_type, bstand_slot_edit_pay_age, age_proving_min, temp_lock_slot_switch, background_product_xqpic, tvChangeGoods_new, bstand_sell_date, bstand_sell_time_period, bstand_slot_stock_set_sw_hint7,bstand_textview20;
    protected OutDialog m_BusyDialog = null;
    private Switch sb_goods_discount;
    private LinearLayout ll_dicount;
    private LinearLayout layout_goods_discount_price;
    private TextView tv_goods_discount_method_value;
    private EditText et_goods_discount_method_value;
    private ImageView sb_goods_discount_type_change;
    private TextView tv_goods_discounted_price;
    private TextView tv_goods_discount_type;
    private LinearLayout layout_discount_time_period;
    private TextView tv_discount_startTime;
    private TextView tv_discount_endTime;
    private TextView tv_goods_discount;
    private TextView background_discount_type;
    private TextView background_discount_time;
    private boolean isIntercepting = false;
    private float initialX;
    private float initialY;
    /**
     * Detail-image or slot-ad path sent as m_Goods_details_url. With shopUI 77 it comes from the
     * 104 picker result; otherwise saveData overwrites it from the tag of iv_goods_new.
     */
    private String image_path_ad = null;
    /**
     * Parsed from otherParam2 in initDiscount only when that text contains discountMethod;
     * otherwise it stays null until saveData creates an empty one. One instance carries the
     * discount and sell-date fields and, on boards other than 257, is serialised into
     * strOtherParam2 for each saved slot.
     */
    private V2ExtraData extraData = null;
    private boolean canDiscount = false;
    private int curDiscountMethod = 0; //0-折扣比例 1-固定金额
    private int curDiscountType = 0; //0-临期折扣 1-自定义折扣（按时间段）

    private TimePickerDialog mTimePickerDialog;
    /**
     * Price formatting settings copied from TcnShareUseData in initDiscount.
     * refreshDiscountedPrice uses them for the decimal scale and for where the unit string goes.
     */
    private int pricePointCount = 0;
    private String UnitPrice = "";
    private boolean isMoneySymbolBehindPosition = false;

    protected ConfirmSelectionDialog mTipsDialog;
    /**
     * Records the path returned by the 103 picker result.
     */
    private String imgUrlDUpdate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_activity_slot_v2_edit);
        initView();
        setViewSkin();
        fetchSlotInfo();
        setSlotInfo(mSlots[0]);
        setViewsReplenishmentModel();
    }

    /**
     * Shop UI type read in initView. The value 77 switches the detail-image entry to the slot-ad
     * picker (request 104) and changes its labels.
     */
    private int shopUI = 0;

    private void initView() {
        cl_sell_dateLayout = findViewById(R.id.cl_sell_dateLayout);
        startTime = findViewById(R.id.tv_sell_startTime);
        endTime = findViewById(R.id.tv_sell_endTime);
        rlvDate = findViewById(R.id.rlv_sellDate);
        // Four columns, so the seven weekday entries fill two rows.
        rlvDate.setLayoutManager(new GridLayoutManager(this, 4));
        ff_layout = findViewById(R.id.ff_layout);
        // The list position is the day index stored in sellDateIndex, from 0 for Monday through 6
        // for Sunday.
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
        close_image = findViewById(R.id.close_image);
        water_other_layout = findViewById(R.id.water_other_layout);
        water_lock_layout = findViewById(R.id.water_lock_layout);
        water_time_layout = findViewById(R.id.water_time_layout);
        water_other = findViewById(R.id.water_other);
        water_help_image = findViewById(R.id.water_help_image);
        lock_help_image = findViewById(R.id.lock_help_image);
        water_lock_time = findViewById(R.id.water_lock_time);
        wate_time = findViewById(R.id.wate_time);
        tv_goods_discount = findViewById(R.id.tv_goods_discount);
        background_product_name = findViewById(R.id.background_product_name);
        background_product_price = findViewById(R.id.background_product_price);
        background_slot_info_modify_goods_code = findViewById(R.id.background_slot_info_modify_goods_code);
        bstand_slot_edit_other_set = findViewById(R.id.bstand_slot_edit_other_set);
        background_cargoaisle_size = findViewById(R.id.background_cargoaisle_size);
        background_product_description = findViewById(R.id.background_product_description);
        bstand_slot_goods_end_date = findViewById(R.id.bstand_slot_goods_end_date);
        bstand_slot_ship_st = findViewById(R.id.bstand_slot_ship_st);
        background_aisle_state = findViewById(R.id.background_aisle_state);
        goods_type = findViewById(R.id.goods_type);
        bstand_slot_edit_pay_age = findViewById(R.id.bstand_slot_edit_pay_age);
        age_proving_min = findViewById(R.id.age_proving_min);
        temp_lock_slot_switch = findViewById(R.id.temp_lock_slot_switch);
        background_product_xqpic = findViewById(R.id.background_product_xqpic);
        tvChangeGoods_new = findViewById(R.id.tvChangeGoods_new);
        bstand_sell_date = findViewById(R.id.bstand_sell_date);
        bstand_sell_time_period = findViewById(R.id.bstand_sell_time_period);
        bstand_slot_stock_set_sw_hint7 = findViewById(R.id.bstand_slot_stock_set_sw_hint7);
        bstand_textview20 = findViewById(R.id.bstand_textview20);
        yxq_layout = findViewById(R.id.yxq_layout);
        sw_jiare_layout = findViewById(R.id.sw_jiare_layout);
        layout_goods_microwave = findViewById(R.id.layout_goods_microwave);
        layout_goods_quality_period = findViewById(R.id.layout_goods_quality_period);
        ed_slot_yxq = findViewById(R.id.ed_slot_yxq);
        et_goods_period = findViewById(R.id.et_goods_period);
        ship_sg = findViewById(R.id.ship_sg);
        if (et_goods_period != null) {
            et_goods_period.setOnClickListener(this);
        }
        jiare_switch = findViewById(R.id.jiare_switch);
        sb_goods_period = findViewById(R.id.sb_goods_period);
        seek_bar_microwave = findViewById(R.id.seek_bar_microwave);
        view_slot_temp_lock = findViewById(R.id.view_slot_temp_lock);
        temp_lock = findViewById(R.id.temp_lock);
        close_image = findViewById(R.id.close_image);
        ed_slot = findViewById(R.id.ed_slot);
        view_goods_image = findViewById(R.id.view_goods_image);
        view_goods_image_new = findViewById(R.id.view_goods_image_new);
        view_slot_Imag = findViewById(R.id.view_slot_Imag);
        iv_goods = findViewById(R.id.iv_goods);
        iv_goods_new = findViewById(R.id.iv_goods_new);
        ed_goods_name = findViewById(R.id.ed_goods_name);
        tv_sell_startTime = findViewById(R.id.tv_sell_startTime);
        tv_sell_endTime = findViewById(R.id.tv_sell_endTime);
        ed_goods_price = findViewById(R.id.ed_goods_price);
        ed_goods_code = findViewById(R.id.ed_goods_code);
        ed_slot_cap = findViewById(R.id.ed_slot_cap);
        ed_slot_hot = findViewById(R.id.ed_slot_hot);
        hot_time_layout = findViewById(R.id.hot_time_layout);
        ed_goods_des = findViewById(R.id.ed_goods_des);
        sw_other = findViewById(R.id.sw_other);
        tv_otherDesc = findViewById(R.id.tv_otherDesc);
        view_slot_status = findViewById(R.id.view_slot_status);
        view_slot_type = findViewById(R.id.view_slot_type);
        sp_status = findViewById(R.id.sp_status);
        sp_type = findViewById(R.id.sp_type);
        view_slot_age = findViewById(R.id.view_slot_age);
        sw_age = findViewById(R.id.sw_age);
        view_slot_age_value = findViewById(R.id.view_slot_age_value);
        ed_slot_age = findViewById(R.id.ed_slot_age);
        btn_auto_test = findViewById(R.id.btn_auto_test);
        btn_save = findViewById(R.id.btn_save);
        tvChangeGoods = findViewById(R.id.tvChangeGoods);
        tvChangeGoodsNew = findViewById(R.id.tvChangeGoods_new);
        tvChangeGoodsNew = findViewById(R.id.tvChangeGoods_new);

        // shopUI must be read before setViewSkin, because setViewSkin picks the detail-image
        // labels from it.
        shopUI = TcnShareUseData.getInstance().getShopUIType();
        setViewSkin();
        // Any saved background language other than zh sets a text size of 20 on these views.
        // setTextListSize skips null entries.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(close_image, ed_slot, ed_goods_price, ed_slot_cap, tv_otherDesc, sp_status, sp_type, ed_slot_age, btn_save, ed_slot_yxq, et_goods_period, ship_sg, tv_sell_startTime, tv_sell_endTime, tvChangeGoods, tvChangeGoodsNew, bstand_textview20, background_product_name, background_product_price, background_slot_info_modify_goods_code, bstand_slot_edit_other_set, background_cargoaisle_size, background_product_description, bstand_slot_goods_end_date, bstand_slot_ship_st, background_aisle_state, goods_type, bstand_slot_edit_pay_age, age_proving_min, temp_lock_slot_switch, background_product_xqpic, tvChangeGoods_new, bstand_sell_date, bstand_sell_time_period, bstand_slot_stock_set_sw_hint7, startTime, endTime);
            setTextListSize(ed_goods_name, ed_goods_code, ed_slot_hot, ed_goods_des, water_lock_time, wate_time);
        }
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();  // 结束当前 Activity
            }
        });
        // Horizontal drags on this frame are consumed by onTouch below.
        if (ff_layout != null) {
            ff_layout.setOnTouchListener(this);
        }
        //锁货道帮助弹窗
        if (lock_help_image != null) {
            lock_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelpDialog helpDialog = new HelpDialog(SlotEditV2Activity.this);
                    helpDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm1)).show();
                }
            });
        }
        //下水帮助弹窗
        if (water_help_image != null) {
            water_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelpDialog helpDialog = new HelpDialog(SlotEditV2Activity.this);
                    helpDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm2)).show();
                }
            });
        }
        sw_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sw_other works as a toggle through its selected state, not a checked state. Each
                // click flips it and shows or hides all the advanced rows together.
                boolean isChecked = !sw_other.isSelected();
                sw_other.setSelected(isChecked);
                if (isChecked) {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_retract));
                } else {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_open));
                }
                if (TcnShareUseData.getInstance().isNeedShipSG()) {//是否需要出货策略
                    findViewById(R.id.view_slot_ship_sg).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                view_slot_status.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                view_slot_type.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                view_slot_age.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                view_slot_temp_lock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                isShowSellDate(isChecked);
                // The heating-switch row appears only for these board types, and only while the
                // advanced section is open.
                if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075 || TcnShareUseData.getInstance().getYsBoardType() == 3076 || TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                    sw_jiare_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                } else {
                    sw_jiare_layout.setVisibility(View.GONE);
                }
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
                    hot_time_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                view_slot_Imag.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    water_other_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                // Closing the section clears the age text and unchecks sw_age, so a later save
                // sends iVerifyAge 0 for the hidden setting.
                if (!isChecked) {
                    if (ed_slot_age != null) {
                        ed_slot_age.setText("");//隐藏以后规定需要清0
                    }
                    if (sw_age != null) {
                        sw_age.setChecked(false);
                    }
                }
            }
        });
        ed_goods_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final Coil_info coil_info = TcnBoardIF.getInstance().getCoilInfo(mSlots[0]);
                // Focus puts the stored description into an empty field for editing. Leaving the
                // field empties it again when it was not changed, and saveData only sends a
                // description when the text is non-empty.
                if (hasFocus) {
                    if (TextUtils.isEmpty(ed_goods_des.getText())) {
                        ed_goods_des.setText(coil_info.getContent());
                    }
                } else if (TextUtils.equals(ed_goods_des.getText().toString(), coil_info.getContent())) {
                    ed_goods_des.setText("");
                }
                ed_goods_des.setHint(coil_info.getContent());
            }
        });
        // Unchecking also empties the age text, so saveData reads an age of 0. The checked state
        // goes to setVerifyAge, which may uncheck the switch again.
        sw_age.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                view_slot_age_value.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                setVerifyAge(isChecked);
                if (!isChecked) {
                    ed_slot_age.setText("");//重置清0
                }
            }
        });
        view_goods_image.setOnClickListener(this);
        view_goods_image_new.setOnClickListener(this);
        tvChangeGoodsNew.setOnClickListener(this);
        ed_goods_price.setOnClickListener(this);
        ed_slot_cap.setOnClickListener(this);
        ed_slot_age.setOnClickListener(this);
        // Without a heat machine the quality-period row and the strategy seek bar are hidden.
        // initYxq only configures the seek bar under the same condition.
        if (!TcnShareUseData.getInstance().isNeedHeatMachine()) {
            if (layout_goods_quality_period != null) {
                layout_goods_quality_period.setVisibility(View.GONE);
            }
            seek_bar_microwave.setVisibility(View.GONE);
        } else {
            //加热 需要显示的情况下才考虑需不需要版部条显示
            seek_bar_microwave.setVisibility(View.VISIBLE);
        }
        // isNeedHeatTimeMachineShow can show the heat rows regardless of the advanced toggle.
        if (TcnShareUseData.getInstance().isNeedHeatTimeMachineShow()) {
            if (hot_time_layout != null) {
                hot_time_layout.setVisibility(View.VISIBLE);
            }
            if (sw_jiare_layout != null) {
                sw_jiare_layout.setVisibility(View.VISIBLE);
            }
        }
        // With MQTT V3 the goods code cannot be typed, so the field stays empty and saveData
        // leaves strGoodsCode out.
        if (TcnShareUseData.getInstance().isMqttV3()) {
            ed_goods_code.setEnabled(false);
        }
        //需要禁用的地方 文本框 请在这里加上并在前面声明一下
        initHint();
        // These discount views are looked up only after the setViewSkin call above, so their
        // labels are set by the second call in onCreate.
        sb_goods_discount = findViewById(R.id.sb_goods_discount);
        ll_dicount = findViewById(R.id.ll_dicount);
        layout_goods_discount_price = findViewById(R.id.layout_goods_discount_price);
        tv_goods_discount_method_value = findViewById(R.id.tv_goods_discount_method_value);
        et_goods_discount_method_value = findViewById(R.id.et_goods_discount_method_value);
        sb_goods_discount_type_change = findViewById(R.id.sb_goods_discount_type_change);
        tv_goods_discounted_price = findViewById(R.id.tv_goods_discounted_price);
        tv_goods_discount_type = findViewById(R.id.tv_goods_discount_type);
        layout_discount_time_period = findViewById(R.id.layout_discount_time_period);
        tv_discount_startTime = findViewById(R.id.tv_discount_startTime);
        tv_discount_endTime = findViewById(R.id.tv_discount_endTime);
        background_discount_type = findViewById(R.id.background_discount_type);
        background_discount_time = findViewById(R.id.background_discount_time);
    }
    /**
     * Sets every static label from the skin string table. Each view is null-checked because the
     * method runs twice, and the first call, from initView, happens before the discount views are
     * looked up.
     */
    private void setViewSkin(){
        if (tv_goods_discount != null) {
            tv_goods_discount.setText(getStringSkin(R.string.bstand_slot_stock_set_sw_hint10));
        }
        if (tv_goods_discount_method_value != null) {
            tv_goods_discount_method_value.setText(getStringSkin(R.string.background_discount_rate));
        }
        if (tv_goods_discount_type != null) {
            tv_goods_discount_type.setText(getStringSkin(R.string.background_advent_discount));
        }
        if (background_discount_type != null) {
            background_discount_type.setText(getStringSkin(R.string.background_discount_type));
        }
        if (background_discount_time != null) {
            background_discount_time.setText(getStringSkin(R.string.background_discount_time));
        }
        if (tv_discount_endTime != null) {
            tv_discount_endTime.setText(getStringSkin(R.string.background_discount_end_time));
        }
        if (tv_discount_startTime != null) {
            tv_discount_startTime.setText(getStringSkin(R.string.background_discount_start_time));
        }
        if (et_goods_discount_method_value != null) {
            et_goods_discount_method_value.setHint(getStringSkin(R.string.bstand_slot_stock_set_sw_hint13));
        }
        if (bstand_textview20 != null) {
            bstand_textview20.setText(getStringSkin(R.string.bstand_slot_edit_sel));
        }
        if (background_product_name != null) {
            background_product_name.setText(getStringSkin(R.string.background_product_name));
        }
        if (background_product_price != null) {
           background_product_price.setText(getStringSkin(R.string.background_product_price));
        }
        if (background_slot_info_modify_goods_code != null) {
           background_slot_info_modify_goods_code.setText(getStringSkin(R.string.background_slot_info_modify_goods_code));
        }
        if (bstand_slot_edit_other_set != null) {
           bstand_slot_edit_other_set.setText(getStringSkin(R.string.bstand_slot_edit_other_set));
        }
        if (background_cargoaisle_size != null) {
           background_cargoaisle_size.setText(getStringSkin(R.string.background_cargoaisle_size));
        }
        if (background_product_description != null) {
           background_product_description.setText(getStringSkin(R.string.background_product_description));
        }
        if (bstand_slot_goods_end_date != null) {
            bstand_slot_goods_end_date.setText(getStringSkin(R.string.bstand_slot_goods_end_date));
        }
        if (bstand_slot_ship_st != null) {
           bstand_slot_ship_st.setText(getStringSkin(R.string.bstand_slot_ship_st));
        }
        if (background_aisle_state != null) {
            background_aisle_state.setText(getStringSkin(R.string.background_aisle_state));
        }
        if (goods_type != null) {
            goods_type.setText(getStringSkin(R.string.goods_type));
        }
        if (bstand_slot_edit_pay_age != null) {
            bstand_slot_edit_pay_age.setText(getStringSkin(R.string.bstand_slot_edit_pay_age));
        }
        if (age_proving_min != null) {
            age_proving_min.setText(getStringSkin(R.string.age_proving_min));
        }
        if (temp_lock_slot_switch != null) {
            temp_lock_slot_switch.setText(getStringSkin(R.string.temp_lock_slot_switch));
        }
        if (background_product_xqpic != null) {
            // With shopUI 77 the detail-image row and its button both carry the video-info label,
            // matching the slot-ad picker opened for that UI.
            if (shopUI == 77){
              background_product_xqpic.setText(getStringSkin(R.string.lisa_video_info));
            }else {
              background_product_xqpic.setText(getStringSkin(R.string.background_product_xqpic));
            }
        }
        if (tvChangeGoods_new != null) {
            if (shopUI == 77){
                tvChangeGoods_new.setText(getStringSkin(R.string.lisa_video_info));
            }else {
                tvChangeGoods_new.setText(getStringSkin(R.string.background_update_img));
            }
        }
        if (btn_save != null) {
            btn_save.setText(getStringSkin(R.string.confirm));
        }
        if (tvChangeGoods != null) {
            tvChangeGoods.setText(getStringSkin(R.string.change_good));
        }
        if (close_image != null) {
            close_image.setText(getStringSkin(R.string.ui_base_back));
        }
        if (tv_otherDesc != null) {
            tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_open));
        }
        if (bstand_sell_date != null) {
            bstand_sell_date.setText(getStringSkin(R.string.bstand_sell_date));
        }
        if (bstand_sell_time_period != null) {
            bstand_sell_time_period.setText(getStringSkin(R.string.bstand_sell_time_period));
        }
        if (bstand_slot_stock_set_sw_hint7 != null) {
            bstand_slot_stock_set_sw_hint7.setText(getStringSkin(R.string.bstand_slot_stock_set_sw_hint7));
        }
    }

    /**
     * Placeholder prompts only. setSlotInfo later replaces several of these hints with the slot's
     * stored values, which is why the editors start empty.
     */
    private void initHint() {
        ed_goods_name.setHint(getStringSkin(R.string.bstand_slot_edit_goods_name_hint));
        ed_goods_code.setHint(getStringSkin(R.string.bstand_slot_edit_goods_code_hint));
        ed_goods_des.setHint(getStringSkin(R.string.bstand_slot_edit_goods_des_hint));
        ed_goods_price.setHint(getStringSkin(R.string.bstand_slot_edit_goods_price_hint));
        ed_slot_cap.setHint(getStringSkin(R.string.dialog_capacity_edit_tips));
        tv_sell_startTime.setHint(getStringSkin(R.string.bstand_sell_time_start));
        tv_sell_endTime.setHint(getStringSkin(R.string.bstand_sell_time_end));
        ed_slot_yxq.setHint(getStringSkin(R.string.bstand_slot_goods_end_date_input));
        et_goods_period.setHint(getStringSkin(R.string.bstand_slot_stock_set_sw_hint12));
        ed_slot_age.setHint(getStringSkin(R.string.bstand_slot_edit_pay_age_hint));
    }

    /**
     * The sell-date block needs both the open advanced section and the isSellDate setting.
     */
    private void isShowSellDate(boolean isChecked) {
        if (isChecked && TcnShareUseData.getInstance().isSellDate()) {
            cl_sell_dateLayout.setVisibility(View.VISIBLE);
        } else {
            cl_sell_dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * flag gives a single slot and defaults to 0. A non-empty slotIds array replaces mSlots
     * entirely, so when both extras are present the array wins. CabineSum keeps the field's
     * default of 100 when absent.
     */
    private void fetchSlotInfo() {
        Intent intent = this.getIntent();

        mSlots[0] = intent.getIntExtra("flag", 0);
        mCabinetSum = intent.getIntExtra("CabineSum", mCabinetSum);

        int[] sy = intent.getIntArrayExtra("slotIds");
        if (sy != null && sy.length > 0) {
            mSlots = sy;
        }

        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            String[] sb = intent.getStringArrayExtra("SLOT_NAME_ARR");
            if (sb != null && sb.length > 0) {
                mSlotNameArr = sb;
            }
        }
    }

    /**
     * Shows the remaining seconds on the back label; a count of 12, for example, gives the back
     * text followed by (12s).
     */
    private void setPayTime(int count) {
        if (close_image != null) {
            close_image.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_back) + "(" + count + "s" + ")");
        }
    }

    /**
     * Sets size 20 on each non-null view in the list.
     */
    private void setTextListSize(TextView... view) {
        for (TextView tv : view) {
            if (tv != null) {
                tv.setTextSize(20);
            }
        }
    }

    /**
     * EditText version of setTextListSize, with the same null skipping.
     */
    private void setEditListSize(EditText... view) {
        for (EditText tv : view) {
            if (tv != null) {
                tv.setTextSize(20);
            }
        }
    }

    /**
     * Wires the discount editors to coil_info, the slot loaded by setSlotInfo, and returns after
     * reading the price settings when no slot is loaded. Values saved in otherParam2 are restored
     * last, in a posted Runnable, so the listeners attached here already react to them.
     */
    private void initDiscount() {
        refreshDiscountMethodValue();
        pricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        UnitPrice = TcnShareUseData.getInstance().getUnitPrice();
        isMoneySymbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        if (coil_info == null) {
            return;
        }
        if (sb_goods_discount != null) {
            // The listener is attached before setChecked, so a stored EnableDiscount of 1 also
            // opens the discount block.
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
            sb_goods_discount.setChecked(coil_info.getEnableDiscount() == 1);
        }

        sb_goods_discount_type_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles between 0 and 1: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0. It then relabels
                // the input and recomputes the preview.
                curDiscountMethod = (curDiscountMethod + 1) % 2; //相互切换
                refreshDiscountMethodValue();
            }
        });

        // Every edit of the discount value recomputes the discounted-price preview, including the
        // setText done when saved values are restored.
        et_goods_discount_method_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                        // Calendar months count from 0, so the picker's month is reduced by one.
                        // Seconds and milliseconds are not set, so they keep the values of the
                        // current time when the millis are formatted.
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(mTimePickerDialog.getYear(), mTimePickerDialog.getMonth() - 1, mTimePickerDialog.getDay(),
                                mTimePickerDialog.getHour(), mTimePickerDialog.getMinute());
                        String time = TcnUtility.getDateToString(mCalendar.getTimeInMillis());
                        tv_discount_startTime.setText(time);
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
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(mTimePickerDialog.getYear(), mTimePickerDialog.getMonth() - 1, mTimePickerDialog.getDay(),
                                mTimePickerDialog.getHour(), mTimePickerDialog.getMinute());
                        String time = TcnUtility.getDateToString(mCalendar.getTimeInMillis());
                        tv_discount_endTime.setText(time);
                    }

                    @Override
                    public void negativeListener() {

                    }
                });
            }
        });

        // extraData is parsed in a posted Runnable, after this method has returned. A discountType
        // of 1 shows the custom label and the time rows. Stored dates of 0 leave the date labels
        // at their prompt text.
        if (!TextUtils.isEmpty(coil_info.getOtherParam2()) && coil_info.getOtherParam2().contains("discountMethod")) {
            tv_goods_discount_type.post(new Runnable() {
                @Override
                public void run() {
                    extraData = new Gson().fromJson(coil_info.getOtherParam2(),V2ExtraData.class);
                    curDiscountMethod = extraData.getDiscountMethod();
                    refreshDiscountMethodValue();
                    et_goods_discount_method_value.setText(extraData.getDiscountValue());
                    String discountTypeString = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_advent_discount);
                    curDiscountType = extraData.getDiscountType();
                    refreshDiscountType();
                    if (extraData.getDiscountType() == 1) {
                        discountTypeString = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_custom_discount);
                    }
                    tv_goods_discount_type.setText(discountTypeString);
                    if (extraData.getDiscountStartDate() > 0) {
                        String startTime = TcnUtility.getDateToString(extraData.getDiscountStartDate());
                        tv_discount_startTime.setText(startTime);
                    }
                    if (extraData.getDiscountEndDate() > 0) {
                        String endTime = TcnUtility.getDateToString(extraData.getDiscountEndDate());
                        tv_discount_endTime.setText(endTime);
                    }
                }
            });
        }
    }

    /**
     * Method 1 labels the value as an amount and any other method as a percentage rate. The
     * preview is recomputed at once because the meaning of the entered number has changed.
     */
    private void refreshDiscountMethodValue() {
        if (curDiscountMethod == 1) {
            tv_goods_discount_method_value.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_amount));
        } else {
            tv_goods_discount_method_value.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_rate)+"(%)");
        }

        refreshDiscountedPrice();
    }

    /**
     * Offers the two discount types with the current one preselected. The chosen position becomes
     * curDiscountType directly, so the list order must stay 0 for the advent discount and 1 for
     * the custom one, matching refreshDiscountType.
     */
    private void showSelectDiscountType() {
        final String[] discountTypeList = {getStringSkin(com.tallanor.cpt_ui_res.R.string.background_advent_discount), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_custom_discount)};
        SelectDialog selectDialog = new SelectDialog(this, discountTypeList, discountTypeList[curDiscountType], getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discount_type), new SelectDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> list) {
                curDiscountType = position;
                refreshDiscountType();
                tv_goods_discount_type.post(new Runnable() {
                    @Override
                    public void run() {
                        String sTemp = discountTypeList[curDiscountType];
                        tv_goods_discount_type.setText(sTemp);
                    }
                });
            }
        });
        selectDialog.show();
    }

    /**
     * Only the custom type (1) needs a start and an end time. saveData later refuses to save type
     * 1 without both.
     */
    private void refreshDiscountType() {
        if (curDiscountType == 1) {
            layout_discount_time_period.setVisibility(View.VISIBLE);
        } else {
            layout_discount_time_period.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the preview from the typed price, or from the stored price shown as the hint when
     * nothing was typed. It hides the preview when the price fails the TcnUtility checks, when the
     * discount value is empty, or when either value fails BigDecimal parsing.
     */
    private void refreshDiscountedPrice() { // 刷新折扣后的价格
        if (tv_goods_discounted_price == null) {
            return;
        }
        if (ed_goods_price == null) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        String hintPrice = ed_goods_price.getHint().toString(); //原本价格
        String originalPrice = ed_goods_price.getText().toString(); //更改的价格
        if (TextUtils.isEmpty(originalPrice) && !TextUtils.isEmpty(hintPrice)) {
            originalPrice = hintPrice;
        }
        if (!TcnUtility.isDigital(originalPrice) && !TcnUtility.isContainDeciPoint(originalPrice)) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        if (et_goods_discount_method_value == null || TextUtils.isEmpty(et_goods_discount_method_value.getText().toString())) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        BigDecimal originalPriceBigDecimal;
        BigDecimal discountMethodValueBigDecimal;
        try {
            originalPriceBigDecimal = new BigDecimal(originalPrice);
            discountMethodValueBigDecimal = new BigDecimal(et_goods_discount_method_value.getText().toString());
        } catch (NumberFormatException e) {
            tv_goods_discounted_price.setVisibility(View.INVISIBLE);
            return;
        }
        tv_goods_discounted_price.setVisibility(View.VISIBLE);
        String discountedPrice = "";
        // Fixed amount: a price of 10 with an amount of 3 gives 7, scaled to pricePointCount
        // places (7.00 for 2). An amount of 10 or more gives 0.
        if (curDiscountMethod == 1) { //固定金额
            if (discountMethodValueBigDecimal.compareTo(originalPriceBigDecimal) >= 0) {
                discountedPrice = "0";
            } else {
                discountedPrice = originalPriceBigDecimal.subtract(discountMethodValueBigDecimal).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
            }
        } else {      //折扣比例
            if (discountMethodValueBigDecimal.doubleValue() >= 100) {
                discountedPrice = "0";
            } else if (discountMethodValueBigDecimal.doubleValue() <= 0) {
                discountedPrice = originalPrice;
            } else {
                discountedPrice = originalPriceBigDecimal.multiply(discountMethodValueBigDecimal.divide(new BigDecimal(100))).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
            }
        }
        // Pads or cuts to the configured decimal count, so the 0 cases still read 0.00 when two
        // places are set.
        discountedPrice = getAdjustPrice(discountedPrice);

        String sTemp;
        // When isMoneySymbolBehindPosition is true the unit string is placed before the number;
        // otherwise it goes after it.
        if (isMoneySymbolBehindPosition) {
            sTemp = UnitPrice + discountedPrice;
        } else {
            sTemp = discountedPrice + UnitPrice;
        }
        tv_goods_discounted_price.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_discounted_price) + ":" + sTemp);
    }

    /**
     * Loads one slot's Coil_info into coil_info and the editors. Stored values are shown as hints
     * rather than text where possible, so saveData reads an editor left empty as unchanged. An
     * unknown slot only shows a toast with the slot number, and the rest of the setup is skipped.
     */
    private void setSlotInfo(int showSlot) {
        Coil_info info = TcnBoardIF.getInstance().getCoilInfo(showSlot);
        coil_info = info;
        if (coil_info == null) {
            ToastUtil.showToast(this, getStringSkin(R.string.ui_base_tip_error_slot_input) + ":" + showSlot);
            return;
        }
        //初始化显示当前年龄验证
        int verifyAge = coil_info.getVerifyAge();
        // A positive stored age opens the age row and sets isFirst, so the programmatic check is
        // not treated as a user choice.
        if (verifyAge > 0) {
            isFirst = true;
            sw_age.setChecked(true);
            view_slot_age_value.setVisibility(View.VISIBLE);
            ed_slot_age.setText(String.valueOf(coil_info.getVerifyAge()));
        } else {
            isFirst = false;
        }
        // The slot label lists all edited slots, for example [3, 4, 5], or their names on board
        // type 3075.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            ed_slot.setText(Arrays.toString(mSlotNameArr));
        } else {
            ed_slot.setText(Arrays.toString(mSlots));
        }

        // loadImage also stores the URL as the view's tag, which saveData reads back. An empty URL
        // shows the empty placeholder and leaves the tag unset.
        loadImage(iv_goods, coil_info.getImg_url());
        loadImage(iv_goods_new, coil_info.getGoods_details_url());
        if (!TextUtils.isEmpty(coil_info.getPar_name())) {
            ed_goods_name.setHint(coil_info.getPar_name());
        }
        if (!TextUtils.isEmpty(coil_info.getOrgPrice())) {
            ed_goods_price.setHint(coil_info.getOrgPrice());
        }
        // Board type 257 has no discount block. Its otherParam2 holds the water lock time instead,
        // which is read below.
        if (TcnShareUseData.getInstance().getYsBoardType() != 257) {
            initDiscount();
        } else {
            ll_dicount.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(coil_info.getGoodsCode())) {
            ed_goods_code.setHint(coil_info.getGoodsCode());
        }
        if (coil_info.getCapacity() > 0) {
            ed_slot_cap.setHint(String.valueOf(coil_info.getCapacity()));
        }
        if (coil_info.getHeatTime() > 0) {
            ed_slot_hot.setHint(String.valueOf(coil_info.getHeatTime()));
        }
        // For data type DATA_TYPE[52] otherParam1 is not parsed, and isTempLockSlot keeps its
        // default of false.
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        if (!TcnConstant.DATA_TYPE[52].equals(m_strDataType)) {

            String data = coil_info.getOtherParam1();
            parsJsonTempSlotLock(data);
        }
        if (temp_lock != null) {
            temp_lock.setChecked(isTempLockSlot);
            // Only the text before the first ~ is used. It must parse as 1 for the temp-lock row
            // to show; a missing or non-numeric value counts as 0.
            String str = TcnShareUseData.getInstance().getInfoTempLockType();
            String[] split = str.split("~");
            int tempLockType = 0;
            try {
                tempLockType = Integer.valueOf(split[0]);
            } catch (Exception e) {
            }

            if (tempLockType == 1) {
                view_slot_temp_lock.setVisibility(View.VISIBLE);
            } else {
                view_slot_temp_lock.setVisibility(View.GONE);
            }

            temp_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    isTempLockSlot = isChecked;
                }
            });
        }

        if (!TextUtils.isEmpty(coil_info.getContent())) {
            ed_goods_des.setHint(coil_info.getContent());
        }
        // Board type 3075 uses its own status label array. statusToIndex turns the stored status
        // into a position in this array for the hint.
        if (mSlotStatusItems == null) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                mSlotStatusItems = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status_shhf);
            } else {
                mSlotStatusItems = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status);
            }
        }
        // The status picker only sets the text, and the hint keeps the stored status. saveData
        // sends a status only when the text matches one of the labels known to indexToStatus.
        sp_status.setHint(mSlotStatusItems[statusToIndex(coil_info.getSlotStatus())]);
        sp_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2Activity.this, false);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_state), "", "", mSlotStatusItems);
                dialog.setSelected(sp_status.getText().toString());

                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                    @Override
                    public void onSelectListener(String result) {
                        sp_status.setText(result);
                    }
                });
                dialog.show();
            }
        });
        // Goods types come from a JSON string array in the settings, with NONE appended as the
        // last choice. Without that setting the array stays null and the picker only shows a
        // toast.
        if (mSlotTypeItems == null) {
            String str = TcnShareUseData.getInstance().getGoodsByCodeType();
            if (!TextUtils.isEmpty(str)) {
                List<String> result = gson.fromJson(str, new TypeToken<List<String>>() {
                }.getType());
                result.add("NONE");
                mSlotTypeItems = result.toArray(new String[result.size()]);
            }
        }
        if (!TextUtils.isEmpty(coil_info.getType())) {
            sp_type.setHint(coil_info.getType());
        }
        sp_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlotTypeItems == null) {
                    TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_edit_type_select));
                    return;
                }
                BasePickerDialog dialog = new BasePickerDialog(SlotEditV2Activity.this, false);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.goods_type), "", "", mSlotTypeItems);
                dialog.setSelected(sp_type.getText().toString());

                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                    @Override
                    public void onSelectListener(String result) {
                        sp_type.setText(result);
                    }
                });
                dialog.show();
            }
        });

        initYxq();//初始化有效期
        // A positive heat time turns the heating switch on and copies the time into ed_slot_hot.
        // Otherwise the field is set to 0, so saveData sends a heat time of 0.
        if (jiare_switch != null) {
            if (coil_info.getHeatTime() > 0 ){
                ed_slot_hot.setText(String.valueOf(coil_info.getHeatTime()));
                jiare_switch.setChecked(true);
                if (layout_goods_microwave != null) {
                    layout_goods_microwave.setVisibility(View.VISIBLE);
                }
            }else {
                ed_slot_hot.setText("0");
                jiare_switch.setChecked(false);
                if (layout_goods_microwave != null) {
                    layout_goods_microwave.setVisibility(View.GONE);
                }
            }
            // Turning heating off writes 0 into ed_slot_hot. Turning it on restores the stored
            // time only for DEVICE_CONTROL_TYPE[5] boards.
            jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
                            hot_time_layout.setVisibility(View.VISIBLE);
                            layout_goods_microwave.setVisibility(View.VISIBLE);
                            ed_slot_hot.setText(String.valueOf(coil_info.getHeatTime()));
                        } else {
                            if (layout_goods_microwave != null) {
                                layout_goods_microwave.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ed_slot_hot.setText("0");
                        if (layout_goods_microwave != null) {
                            layout_goods_microwave.setVisibility(View.GONE);
                        }
                        if (hot_time_layout != null) {
                            hot_time_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        // In saveData, isWater decides whether board type 257 sends the typed water times or
        // zeros.
        water_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                water_lock_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                water_time_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                isWater = isChecked;
            }
        });
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            if (water_lock_time != null) {
                water_lock_time.setText(coil_info.getOtherParam2());
            }
            if (wate_time != null) {
                wate_time.setText(String.valueOf(coil_info.getHeatTime()));
            }
            // The switch starts on when the stored heat time is positive or when otherParam2 holds
            // a number above 0. An otherParam2 of 5, for example, turns it on even with a heat
            // time of 0.
            if (coil_info.getHeatTime() > 0 || !TextUtils.isEmpty(coil_info.getOtherParam2()) && Integer.valueOf(coil_info.getOtherParam2()) > 0) {//有数据或者有其他参数2不是空且数值大于零，就自动打开
                if (water_other != null) {
                    water_other.setChecked(true);
                }
            } else {
                if (water_other != null) {
                    water_other.setChecked(false);
                }
            }
            if (sw_jiare_layout != null) {
                sw_jiare_layout.setVisibility(View.GONE);
            }
            if (layout_goods_microwave != null) {
                layout_goods_microwave.setVisibility(View.GONE);
            }

        }
        // Without saved sell-date data every day from 0 to 6 is selected and the window is the
        // full day, 00:00 to 23:59. Saved data is a JSON object whose sellDateIndex is joined with
        // colons, so 0:2:4 selects Monday, Wednesday and Friday.
        if (TcnShareUseData.getInstance().isSellDate()) {
            if (TextUtils.isEmpty(coil_info.getOtherParam2()) || !coil_info.getOtherParam2().contains("sellDateIndex")) {
                for (int i = 0; i < dateList.size(); i++) {
                    sellDateAdapter.selects.add(i);
                }
                startTime.setText("00:00");
                endTime.setText("23:59");
                sellDateAdapter.notifyDataSetChanged();
            } else {
                // A JSON error stops at the failing step, so any days already added stay selected;
                // the exception is only printed.
                try {
                    JSONObject result = new JSONObject(coil_info.getOtherParam2());
                    String[] split = result.getString("sellDateIndex").split(":");
                    for (int j = 0; j < split.length; j++) {
                        sellDateAdapter.selects.add(Integer.parseInt(split[j]));
                    }
                    if (TextUtils.isEmpty(result.getString("sellStartTime"))) {
                        startTime.setText("00:00");
                    } else {
                        startTime.setText(result.getString("sellStartTime"));
                    }
                    if (TextUtils.isEmpty(result.getString("sellEndTime"))) {
                        endTime.setText("23:59");
                    } else {
                        endTime.setText(result.getString("sellEndTime"));
                    }
                    sellDateAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Three positions, 0 to 2, for the heat-ship choice. Each change copies the position into
     * selectProgress, which saveData stores as ShipHeatData on some board types. The final
     * setProgress applies the value read in initYxq.
     */
    private void seekBar() {
        seek_bar_microwave.getConfigBuilder()
                .min(0)
                .max(2)
                .progress(0.f)
                .sectionCount(2)
                .sectionTextPosition(2)
                .build();
        seek_bar_microwave.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                //分别选择微波加热和直接出货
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
        //默认那个钩打上
        seek_bar_microwave.setProgress(selectProgress);
    }

    /**
     * 两级的加热柜 自组货道
     */
    private void initSeekBar4ZQHFinitSeekBar2Level() {
        // Two-position variant, 0 or 1, with labels from the microwave_2 array. It feeds
        // selectProgress in the same way.
        String[] labels = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.microwave_2);
        seek_bar_microwave.getConfigBuilder()
                .min(0)
                .max(1)
                .progress(0.f)
                .sectionCount(1)
                .bottomSidesLabels(labels)
                .sectionTextPosition(2)
                .build();
        seek_bar_microwave.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                //分别选择微波加热和直接出货
                if (progress == 0) {
                    selectProgress = 0;
                } else if (progress == 1) {
                    selectProgress = 1;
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
        //默认那个钩打上
        seek_bar_microwave.setProgress(selectProgress);
    }

    /**
     * Sets up the expiry-date picker, then reads this slot's extended data from HeatShipStrategy
     * to show the stored expiry, heat-ship position and ship strategy. coil_info must already be
     * set, as setSlotInfo does before calling it.
     */
    private void initYxq() {
        /**
         * 选择时间，这里需要空置的话，需要在录入商品的内容里同步修改
         * */
        ed_slot_yxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                    @Override
                    public void positiveListener() {
                        if (null == mTimePickerDialog) {
                            return;
                        }
                        // Each part is zero-padded to two digits, so month 3 and minute 5 become
                        // 03 and 05 in the yyyy-MM-dd HH:mm text. saveData accepts the field only
                        // when it contains a colon.
                        int mot = mTimePickerDialog.getMonth();
                        int day = mTimePickerDialog.getDay();
                        int hour = mTimePickerDialog.getHour();
                        int min = mTimePickerDialog.getMinute();


                        String motN, dayN, hourN, minN;
                        if (mot < 10) {
                            motN = "0" + mot;
                        } else {
                            motN = mot + "";
                        }

                        if (day < 10) {
                            dayN = "0" + day;
                        } else {
                            dayN = day + "";
                        }

                        if (hour < 10) {
                            hourN = "0" + hour;
                        } else {
                            hourN = hour + "";
                        }

                        if (min < 10) {
                            minN = "0" + min;
                        } else {
                            minN = min + "";
                        }
                        String times = mTimePickerDialog.getYear() +
                                "-" + (motN) +
                                "-" + dayN
                                + " " + hourN + ":" + minN;
                        ed_slot_yxq.setText(times);
                        // isSelect marks that the expiry was touched, so saveData clears a stored
                        // expiry when the field ends up empty.
                        isSelect = true;
                    }

                    @Override
                    public void negativeListener() {
                        // Cancel empties the field and sets isSelect, which makes saveData erase
                        // the stored expiry.
                        ed_slot_yxq.setText("");
                        ed_slot_yxq.setHint(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date_input));
                        isSelect = true;
                    }
                });
            }
        });
        CoilInfoExtData coilInfoDataByCoilId = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_info.getCoil_id());
        if (coilInfoDataByCoilId != null && !TextUtils.isEmpty(coilInfoDataByCoilId.getExpirationData())) {
            ed_slot_yxq.setHint(coilInfoDataByCoilId.getExpirationData());
        }
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {//可以控制加热的才需要显示策略
            if (coilInfoDataByCoilId != null) {//防止空指针
                // A numeric ShipHeatData becomes the seek bar position; anything else resets it to
                // 0.
                if (TcnUtility.isNumeric(coilInfoDataByCoilId.getShipHeatData())) {
                    selectProgress = Integer.valueOf(coilInfoDataByCoilId.getShipHeatData());
                } else {
                    selectProgress = 0;
                }
                // An empty strategy only shows the default label. A numeric id known to
                // HeatShipStrategy sets selectId and shows the strategy's name. An unknown or
                // non-numeric id hides the status row and shows the default label.
                if(TextUtils.isEmpty(coilInfoDataByCoilId.getShipStrategy())){
                    ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                }else if (TcnUtility.isNumeric(coilInfoDataByCoilId.getShipStrategy())) {
                    HeatShipData heatShipDataById = HeatShipStrategy.getInstance().getHeatShipDataById(Integer.valueOf(coilInfoDataByCoilId.getShipStrategy()));
                    if (heatShipDataById != null) {
                        selectId = heatShipDataById.getStrategyId();
                        ship_sg.setText(heatShipDataById.getStrategyName());
                        //不隐藏出货策略
                        if (TcnShareUseData.getInstance().getYsBoardType() != 2576) {
                            view_slot_status.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view_slot_status.setVisibility(View.GONE);
                        ship_sg.setText(getStringSkin( com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                    }
                } else {
                    //没有加热时间和策略直接隐藏
                    view_slot_status.setVisibility(View.GONE);
                    ship_sg.setText(getStringSkin( com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                }
            }else {
                //没有加热时间和策略直接隐藏
                view_slot_status.setVisibility(View.GONE);
                ship_sg.setText(getStringSkin( com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
            }
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                initSeekBar4ZQHFinitSeekBar2Level();
            } else {
                seekBar();
            }
        }
        ship_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the strategy first needs the LoginV2Dialog callback to report success.
                // The fixed warning text is set after show().
                LoginV2Dialog dialog = new LoginV2Dialog(SlotEditV2Activity.this);
                dialog.setCancelable(false);
                dialog.setCallback(new LoginV2Dialog.Callback() {
                    @Override
                    public void onCallback(Boolean result) {
                        if (result) {
                            HashMap<Integer, HeatShipData> heatShipMap = HeatShipStrategy.getInstance().getHeatShipMap();
                            Iterator<Map.Entry<Integer, HeatShipData>> iterator = heatShipMap.entrySet().iterator();
                            // sm maps each strategy name to its id so the picker result can be
                            // turned back into an id. Two strategies with the same name keep only
                            // the id met last while iterating. Choosing a name that is not in sm
                            // leaves selectId unchanged.
                            HashMap<String, Integer> sm = new HashMap<>();
                            String[] companies = new String[heatShipMap.size()];
                            int co = 0;
                            // 循环遍历
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, HeatShipData> entry = iterator.next();
                                HeatShipData value = entry.getValue();
                                sm.put(value.getStrategyName(), value.getStrategyId());
                                companies[co] = value.getStrategyName();
                                co = co + 1;
                            }
                            BasePickerDialog dialog = new BasePickerDialog(SlotEditV2Activity.this, false);
                            dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.cargo_ship_st), "", "", companies);
                            dialog.setSelected(ship_sg.getText().toString());
                            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                                @Override
                                public void onSelectListener(String result) {
                                    ship_sg.setText(result);
                                    if (sm.get(result) != null) {
                                        selectId = sm.get(result);
                                        selectIdUn = selectId;
                                    } else {
                                        TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的数据大小 " + sm.size());
                                    }
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的 id " + selectId);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                dialog.show();
                dialog.setTextTips("警告", "这个操作会影响出货逻辑，请输入高级菜单密码再进行操作！");
            }
        });

    }

    /**
     * Reads slotModel from the otherParam1 JSON. Null, malformed or non-object text, or a missing
     * key, counts as 0. Any non-zero value, such as {'slotModel':1}, marks the slot as temporarily
     * locked.
     */
    private void parsJsonTempSlotLock(String otherParam1) {

        TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: " + otherParam1);

        JsonObject entry = null;
        try {
            JsonParser parser = new JsonParser();
            JsonObject elementOrgin = parser.parse(otherParam1).getAsJsonObject();
            entry = elementOrgin;
        } catch (Exception e) {
        }

        int lock = 0;
        if (entry != null && entry.has("slotModel")) {
            lock = entry.get("slotModel").getAsInt();
        }
        if (lock == 0) {
            isTempLockSlot = false;
        } else {
            isTempLockSlot = true;
        }
    }

    /**
     * Central click handler. The price, capacity and age editors open pickers instead of the
     * keyboard. Under MQTT V3 or V3 socket with replenishment model 2, each of those three only
     * shows a tip.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_old) {
            openSlotEdit();
        } else if (id == R.id.view_goods_image) {
            //图片
            openSelImage(100);
        } else if (id == R.id.view_goods_image_new) {
            //详情图片
            if (shopUI == 77) {
                openSelImage(104);
            } else {
                openSelImage(103);
            }
        } else if (id == R.id.btn_save) {
            //保存
            saveData();
        } else if (id == R.id.btn_auto_test) {
            //自动测试货道
            autoSlotTest();
        } else if (id == R.id.aisle_btn_ad) {
            //展示图
            openSelImage(101);
        } else if (id == R.id.details_pics) {
            //详情图
            openSelImage(102);
        } else if (id == R.id.ed_goods_price) {
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;//禁用掉点击事件
                }
            }
            ConfirmInputDialog dialog = new ConfirmInputDialog(SlotEditV2Activity.this);
            dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
            dialog.setUpdatePrice(true);
            dialog.setHintPrice(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8)+TcnShareUseData.getInstance().getPricePointCount());
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener(String result) {
                    ed_goods_price.setText(result);
                    refreshDiscountedPrice();
                }
            });
            dialog.show();
        } else if (id == R.id.ed_slot_cap) {//修改库存内容
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;//禁用掉点击事件
                }
            }
            BasePickerDialog dialog2 = new BasePickerDialog(SlotEditV2Activity.this, false);
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                // Board 3075 passes 1 where other boards pass 199 as the third picker argument;
                // the current capacity is preselected.
                dialog2.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 1, "");
            } else {
                dialog2.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 199, "");
            }
            dialog2.setSelected("" + coil_info.getCapacity());
            dialog2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                @Override
                public void onSelectListener(String result) {
                    // A capacity below the current stock is refused. With 8 items in the slot,
                    // choosing 5 shows a toast and leaves the field as it was.
                    int extant_quantity = coil_info.getExtant_quantity();
                    if (extant_quantity > Integer.valueOf(result)) {
                        TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint12));
                        return;
                    }
                    ed_slot_cap.setText(result);
                }
            });
            dialog2.show();
        } else if (id == R.id.ed_slot_age) {
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;//禁用掉点击事件
                }
            }
            BasePickerDialog dialog3 = new BasePickerDialog(SlotEditV2Activity.this, false);
            dialog3.setData( getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint2), 14, 100, "");
            dialog3.setSelected("" + coil_info.getVerifyAge());
            dialog3.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {

                @Override
                public void onSelectListener(String result) {
                    ed_slot_age.setText(result);
                }
            });
            dialog3.show();
        } else if (id == R.id.et_goods_period) {
            selectTime();
        } else if (id == R.id.tv_sell_startTime) {
            // Start and end are checked against each other before either is written, so these
            // pickers cannot produce a start at or after the end.
            timeDialog.show(startTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String minute) {
                    boolean result = isTime(hour + ":" + minute, endTime.getText().toString());
                    if (result) {
                        startTime.setText(hour + ":" + minute);
                    }
                }
            });
        } else if (id == R.id.tv_sell_endTime) {
            timeDialog.show(endTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String minute) {
                    boolean result = isTime(startTime.getText().toString(), hour + ":" + minute);
                    if (result) {
                        endTime.setText(hour + ":" + minute);
                    }
                }
            });
        }
    }

    /**
     * Compares plain strings, which orders times correctly when both are in the same zero-padded
     * HH:mm form. 08:30 against 17:00 passes; equal times, or 18:00 against 09:00, fail with a
     * toast.
     */
    private boolean isTime(String startTime, String endTime) {
        int result = startTime.compareTo(endTime);
        if (result >= 0) {
            TcnUtilityUI.getToast(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_sell_start_end));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same yyyy-MM-dd HH:mm formatting as the expiry picker, but with its own dialog
     * instance, and writes to et_goods_period. It does not touch isSelect.
     */
    private void selectTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(SlotEditV2Activity.this);
        timePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {
                if (null == timePickerDialog) return;
                int mot = timePickerDialog.getMonth();
                int day = timePickerDialog.getDay();
                int hour = timePickerDialog.getHour();
                int min = timePickerDialog.getMinute();

                String motN, dayN, hourN, minN;
                if (mot < 10) motN = "0" + mot;
                else motN = mot + "";

                if (day < 10) dayN = "0" + day;
                else dayN = day + "";

                if (hour < 10) hourN = "0" + hour;
                else hourN = hour + "";

                if (min < 10) minN = "0" + min;
                else minN = min + "";
                String times = timePickerDialog.getYear() + "-" + (motN) + "-" + dayN + " " + hourN + ":" + minN;
                et_goods_period.setText(times);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "date");

            }

            @Override
            public void negativeListener() {
            }
        });
    }

    /**
     * Decides whether turning on age verification is allowed. The first call after loading a
     * stored age is skipped through isFirst. No check happens when IntelliCheck is enabled or
     * either age setting is on.
     */
    private void setVerifyAge(boolean isChecked) {
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (IntelliCheck.getInstance().enabled()) {
            return;
        }

        if (TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false)) {
            return;
        }

        if (TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {
            return;
        }
        // Turning the switch on without the ageReMind setting or an age-verify device shows
        // Age_Error_Message_Dialog and switches it back off. That setChecked(false) re-enters the
        // listener with false, which clears the age text without showing another dialog.
        if (isChecked) {
            boolean isNoAlert = TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false);
            if (isNoAlert) {
                return;
            } else {
                if (TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) {
                    return;
                }

                if (TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {
                    return;
                }

            }
            new Age_Error_Message_Dialog(SlotEditV2Activity.this).show();
            sw_age.setChecked(false);
            view_slot_age_value.setVisibility(View.GONE);
        }
    }

    /**
     * Hands over to CargoEditActivity and closes this screen. The slot and the cabinet count go
     * along only when exactly one slot is being edited.
     */
    private void openSlotEdit() {
        Intent intent = new Intent(this, CargoEditActivity.class);
        if (mSlots.length == 1) {
            intent.putExtra("flag", mSlots[0]);
            intent.putExtra("CabineSum", mCabinetSum);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }

    /**
     * which is also the request code for onActivityResult, which handles 100 (main image), 103
     * (detail image) and 104 (slot ad with shopUI 77). Under MQTT V3 or V3 socket, model 2 shows a
     * tip and model 1 returns without any message.
     */
    private void openSelImage(int which) {
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
        }
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1) {
                return;
            }
        }
        String path = TcnBoardIF.getInstance().getImageGoodsPath();
        if (which == 104 && shopUI == 77) {
            path = TcnBoardIF.getInstance().getAdvertPath();
        }
        // The picker starts only if the source path is set and exists on disk; otherwise a toast
        // is shown.
        if (TextUtils.isEmpty(path)) {
            TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
            return;
        }
        File ftemp = new File(path);
        if (!ftemp.exists()) {
            TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
            return;
        }
        TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
        Intent intent;
        if (which == 104 && shopUI == 77) {
            intent = new Intent(SlotEditV2Activity.this, AisleSlotAd.class);
        } else {
            intent = new Intent(SlotEditV2Activity.this, AislePics.class);
        }
        // The result comes back through onActivityResult under the same code.
        intent.putExtra("path", "");
        startActivityForResult(intent, which);
    }

    /**
     * Pads or cuts a price string to the configured decimal count without rounding. With 2 places,
     * 5 becomes 5.00, 5.1 becomes 5.10, 5. becomes 5.00 and 5.126 becomes 5.12. With 0 places, 5.9
     * becomes 5.
     */
    private String getAdjustPrice(String strPrice) {
        StringBuffer strBufPrice = new StringBuffer();
        int iPricePointCount = TcnShareUseData.getInstance().getPricePointCount();
        int index = strPrice.indexOf(".");
        if (index >= 0) {
            int strLen = strPrice.length();
            if (iPricePointCount == 0) {
                strBufPrice.append(strPrice.substring(0, index));
            } else if (1 == iPricePointCount) {
                if (strLen > (index + 1)) {
                    strBufPrice.append(strPrice.substring(0, index + 2));
                } else {
                    strBufPrice.append(strPrice.substring(0, index + 1));
                    strBufPrice.append(0);
                }
            } else if (2 == iPricePointCount) {
                if (strLen > (index + 2)) {
                    strBufPrice.append(strPrice.substring(0, index + 3));
                } else if (strLen > (index + 1)) {
                    strBufPrice.append(strPrice.substring(0, index + 2));
                    strBufPrice.append(0);
                } else {
                    strBufPrice.append(strPrice.substring(0, index + 1));
                    strBufPrice.append(0);
                    strBufPrice.append(0);
                }
            } else if (3 == iPricePointCount) {
                if (strLen > (index + 3)) {
                    strBufPrice.append(strPrice.substring(0, index + 4));
                } else if (strLen > (index + 2)) {
                    strBufPrice.append(strPrice.substring(0, index + 3));
                    strBufPrice.append(0);
                } else if (strLen > (index + 1)) {
                    strBufPrice.append(strPrice.substring(0, index + 2));
                    strBufPrice.append(0);
                    strBufPrice.append(0);
                } else {
                    strBufPrice.append(strPrice.substring(0, index + 1));
                    strBufPrice.append(0);
                    strBufPrice.append(0);
                    strBufPrice.append(0);
                }
            }
        } else {
            // With no decimal point, the required zeros are appended; 7 with 3 places gives 7.000.
            strBufPrice.append(strPrice);
            if (1 == iPricePointCount) {
                strBufPrice.append(".0");
            } else if (2 == iPricePointCount) {
                strBufPrice.append(".00");
            } else if (3 == iPricePointCount) {
                strBufPrice.append(".000");
            }
        }
        return strBufPrice.toString();
    }

    /**
     * Copies the discount editors into extraData, which must not be null. With discounts off every
     * discount field is reset: method 0, empty value, type 0 and dates 0. An empty date label
     * gives 0, which saveData treats as a missing date for the custom type.
     */
    private void saveDiscountData() {
        if (!canDiscount) {
            extraData.setDiscountMethod(0);
            extraData.setDiscountValue("");
            extraData.setDiscountType(0);
            extraData.setDiscountStartDate(0L);
            extraData.setDiscountEndDate(0L);
        } else {
            extraData.setDiscountMethod(curDiscountMethod);
            if (et_goods_discount_method_value != null) {
                extraData.setDiscountValue(et_goods_discount_method_value.getText().toString());
            }
            extraData.setDiscountType(curDiscountType);
            if (tv_discount_startTime != null && !TextUtils.isEmpty(tv_discount_startTime.getText())) {
                long newStartDate = TcnUtility.getStringToDate(tv_discount_startTime.getText().toString());
                extraData.setDiscountStartDate(newStartDate);
            } else {
                extraData.setDiscountStartDate(0L);
            }
            if (tv_discount_endTime != null && !TextUtils.isEmpty(tv_discount_endTime.getText())) {
                long newEndDate = TcnUtility.getStringToDate(tv_discount_endTime.getText().toString());
                extraData.setDiscountEndDate(newEndDate);
            } else {
                extraData.setDiscountEndDate(0L);
            }
        }
    }

    /**
     * The start date is reported first; the end-date tip appears only once the start is set.
     */
    private void discountTimeHint() {
        if (extraData.getDiscountStartDate() == 0L) {
            String hintMsg = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_hint_set_start_time);
            showTipsDialog(SlotEditV2Activity.this, hintMsg);
        } else {
            String hintMsg = getStringSkin(com.tallanor.cpt_ui_res.R.string.background_hint_set_end_time);
            showTipsDialog(SlotEditV2Activity.this, hintMsg);
        }
    }

    /**
     * Validates the editors, then builds one JSON object per slot in mSlots on a worker thread and
     * sends the array with reqUpdateSlotInfoJson. Empty editors and negative defaults leave their
     * keys out, so the stored value stays. strOtherParam1 and EnableDiscount are written for every
     * slot. The toast and finish() follow straight after the thread starts, without waiting for
     * it.
     */
    private void saveData() {
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
        }
        // The image tags hold the stored or newly picked URLs. A view without a tag gives an empty
        // URL, which is not sent.
        Object entry = iv_goods.getTag();
        Object entry_new = iv_goods_new.getTag();
        String imageUrl = "";
        if (entry instanceof String) {
            imageUrl = (String) entry;
        }
        // For shopUI 77, image_path_ad keeps the path set by the 104 result, or null if none was
        // chosen; the empty check below skips null as well.
        if (shopUI != 77) {
            if (entry_new instanceof String) {
                image_path_ad = (String) entry_new;
            } else {
                image_path_ad = "";
            }
        }
        String imageUrlD = image_path_ad;
        String name = getStringSkin(ed_goods_name);
        // getAdjustPrice cuts extra decimals, so 3.456 with 2 places is saved as 3.45.
        String price = TextUtils.isEmpty(getStringSkin(ed_goods_price)) ? "" : getAdjustPrice(getStringSkin(ed_goods_price));//按小数位数调整价格

        String goodsCode = getStringSkin(ed_goods_code);
        String ship = "";
        // The expiry text counts only when it contains a colon, which the picker's HH:mm part
        // supplies, so prompt text is ignored.
        if (ed_slot_yxq.getText().toString().contains(":")) {
            ship = getStringSkin(ed_slot_yxq);
        }

        // The -1 defaults mark an empty or non-digit field, and a cap below 0 is not sent. hot is
        // wrapped in an array so the worker thread can clamp it.
        int cap = getInt(ed_slot_cap, -1);
        int[] hot = {getInt(ed_slot_hot, -1)};
        String des = getStringSkin(ed_goods_des);

        // -1 when the status text is empty or matches no label; iSlot_status is then omitted.
        int work = indexToStatus(sp_status.getText().toString());
        int age = getInt(ed_slot_age, 0);
        // With the age switch on, the age must be between 1 and 100. An age of 0 or an empty
        // field, and any age above 100, each stop the save with their own toast.
        if (sw_age.isChecked()) {//如果开关是打开的，判断是否不在限定值内，不在限定值内提示超过了范围1-100
            if (age <= 0) {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint));
                return;
            }
            if (age > 100) {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint2));
                return;
            }

        }

        if (extraData == null) {
            extraData = new V2ExtraData();
        }

        // An empty discount value turns the discount off even when the switch is on, so
        // EnableDiscount is saved as 0 and the discount fields are reset.
        if (et_goods_discount_method_value != null) {
            if (TextUtils.isEmpty(et_goods_discount_method_value.getText().toString())) {
                canDiscount = false;
            }
        }

        saveDiscountData();

        // Custom discounts (type 1) need both dates; a missing one stops the save with a tip.
        if (canDiscount) { //如果有勾上折扣选项 那么判断下时间是否填写
            if (curDiscountType == 1 && (extraData.getDiscountStartDate() == 0L || extraData.getDiscountEndDate() == 0L)) {
                discountTimeHint(); //提示
                return;
            }
        }

        StringBuffer bufStr = new StringBuffer();
        bufStr.append("imageUrl:").append(imageUrl).append(" imageUrlD:").append(imageUrlD);
        bufStr.append(" name:").append(name);
        bufStr.append(" price:").append(price);
        bufStr.append(" goodsCode:").append(goodsCode);
        bufStr.append(" cap:").append(cap);
        bufStr.append(" hot:").append(hot[0]);
        bufStr.append(" des:").append(des);
        bufStr.append(" work:").append(work);
        bufStr.append(" date:").append(ship);
        bufStr.append(" age:").append(age);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + bufStr);
        // An empty type, meaning nothing was picked, keeps the stored one.
        String type = sp_type.getText().toString();
        try {
            // The loading dialog is shown here and hidden in finally right after the thread
            // starts, not when the update completes.
            showLoading();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData->Slots:" + Arrays.toString(mSlots));
            String finalImageUrl = imageUrl;
            String finalShip = ship;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonArray list = new JsonArray();
                    Coil_info coil_info;
                    CoilInfoExtData coilInfoData;
                    // Slots without Coil_info are skipped and get no JSON entry.
                    for (int temp : mSlots) {
                        coil_info = TcnBoardIF.getInstance().getCoilInfo(temp);
                        if (coil_info == null) {
                            continue;
                        }
                        coilInfoData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_info.getCoil_id());
                        if (coilInfoData == null) {
                            coilInfoData = new CoilInfoExtData();
                        }
                        // A picked expiry is stored in the slot's CoilInfoExtData along with this
                        // slot's id. An empty field clears the stored expiry only when the picker
                        // was used (isSelect).
                        if (!TextUtils.isEmpty(finalShip)) {
                            int coil_id = temp;
                            coilInfoData.setExpirationData(finalShip);//把数据给了这个字段
                            coilInfoData.setCoilID(coil_id);
                        } else if (isSelect) {
                            coilInfoData.setExpirationData("");
                        }
                        // For board types 2576, 3075 and 3076 the chosen strategy id and heat-ship
                        // position are stored. selectId defaults to 1 when nothing was loaded or
                        // picked.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075 || TcnShareUseData.getInstance().getYsBoardType() == 3076) {
                            VendingDatabase.getInstance().getSlotExtDao();
                            if (coil_info == null) {
                                continue;
                            }
                            coilInfoData.setShipStrategy(String.valueOf(selectId));
                            coilInfoData.setShipHeatData(String.valueOf(selectProgress));

                        }
                        // The extended data is saved through HeatShipStrategy for every slot
                        // processed, even when nothing in it changed.
                        HeatShipStrategy.getInstance().putCoilInfoData(coilInfoData);
                        JsonObject item = new JsonObject();
                        item.addProperty("Coil_id", temp);
                        if (!TextUtils.isEmpty(finalImageUrl)) {//可能为空
                            item.addProperty("Img_url", finalImageUrl);
                        }
                        if (!TextUtils.isEmpty(imageUrlD)) {//可能为空
                            item.addProperty("m_Goods_details_url", imageUrlD);//详情图片
                        }

                        if (!TextUtils.isEmpty(name)) {//可能为空
                            item.addProperty("Par_name", name);
                        }
                        if (!TextUtils.isEmpty(price)) {
                            item.addProperty("Par_price", price);
                        }
                        if (!TextUtils.isEmpty(goodsCode)) {
                            item.addProperty("strGoodsCode", goodsCode);
                        }
                        if (cap >= 0) {
                            item.addProperty("Capacity", cap);
                        }
                        //3075 机型加热时间最大为 75 秒
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3075 && hot[0] > 75) {
                            hot[0] = 75;
                        }
                        // The heat time is sent only when ed_slot_hot has text. Values above 600
                        // are sent as 600, after the 3075 limit of 75 has been applied. Up to 600,
                        // EnableHot is 1 for a positive time and 0 otherwise. Both isNewLift
                        // branches send the same values.
                        if (!TextUtils.isEmpty(ed_slot_hot.getText().toString())) {
                            if (Integer.valueOf(hot[0]) > 600) {//大于600就直接设置为600
                                if (BusinessJudgeUtil.isNewLift() == true) {
                                    item.addProperty("m_iHeatTime", (Integer) 600);
                                } else {
                                    item.addProperty("m_iHeatTime", (Integer) 600);
                                }
                            } else {//不大于600就根据上面的数字
                                if (BusinessJudgeUtil.isNewLift() == true) {
                                    item.addProperty("m_iHeatTime", (Integer) hot[0]);
                                    if (hot[0] > 0) {
                                        item.addProperty("EnableHot", (Integer) 1);
                                    } else {
                                        item.addProperty("EnableHot", (Integer) 0);
                                    }
                                } else {
                                    item.addProperty("m_iHeatTime", (Integer) hot[0]);
                                    if (hot[0] > 0) {
                                        item.addProperty("EnableHot", (Integer) 1);
                                    } else {
                                        item.addProperty("EnableHot", (Integer) 0);
                                    }

                                }
                            }
                        }
                        if (!TextUtils.isEmpty(des)) {
                            item.addProperty("Content", des);
                        }
                        // Status codes 0 to 3 are sent as they are. The hide label (4) is stored
                        // as 255, which statusToIndex maps back to position 4 on the next load.
                        if (work >= 0) {
                            if (work == 4) {//隐藏状态写入 255
                                item.addProperty("iSlot_status", (Integer) 255);
                            } else {
                                item.addProperty("iSlot_status", (Integer) work);
                            }
                        }
                        /**如果输入的数值为0，直接做个判断直接设置 0，判断输入条件等于0了*/
                        if (age <= 0) {
                            // An age of 0 clears verification. A positive age is written only
                            // while sw_age is on and the age is between 1 and 100.
                            item.addProperty("iVerifyAge", (Integer) 0);
                        } else {
                            if (sw_age.isChecked()) {//如果数值大于0了，就按照上面的开关判断 选中或者限制范围内
                                if (age > 0 && age <= 100) {
                                    item.addProperty("iVerifyAge", (Integer) age);
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(type)) {
                            item.addProperty("m_strType", type);
                        }

                        item.addProperty("EnableDiscount", (Integer) (canDiscount ? 1 : 0));

                        // Board 257 sends the water times as strings. When the water switch is on
                        // it sends the typed values, skipping empty fields; otherwise it sends 0
                        // for both. For this board strOtherParam2 is not the extraData JSON.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {//特殊处理
                            if (isWater) {
                                if (!TextUtils.isEmpty(wate_time.getText().toString())) {
                                    item.addProperty("m_iHeatTime", wate_time.getText().toString());//特殊处理
                                }
                                if (!TextUtils.isEmpty(water_lock_time.getText().toString())) {
                                    item.addProperty("strOtherParam2", water_lock_time.getText().toString());//特殊处理
                                }
                            } else {
                                item.addProperty("m_iHeatTime", "0");//特殊处理
                                item.addProperty("strOtherParam2", "0");//特殊处理
                            }
                        }
                        // Selected day indexes are joined with colons, so selects [0, 2, 4] gives
                        // 0:2:4, the format setSlotInfo reads back. The times are copied as shown.
                        if (TcnShareUseData.getInstance().isSellDate()) {
                            String temps = "";
                            for (int i = 0; i < sellDateAdapter.selects.size(); i++) {
                                temps = temps + String.valueOf(sellDateAdapter.selects.get(i));
                                if (i < sellDateAdapter.selects.size() - 1) {
                                    temps = temps + ":";
                                }
                            }
                            if (extraData != null) {
                                extraData.setSellDateIndex(temps);
                                extraData.setSellStartTime(startTime.getText().toString());
                                extraData.setSellEndTime(endTime.getText().toString());
                            }
                        }
                        // On every other board strOtherParam2 is replaced with the full extraData
                        // JSON, which holds both the discount and the sell-date fields.
                        if (TcnShareUseData.getInstance().getYsBoardType() != 257) {
                            if (extraData != null) {
                                item.addProperty("strOtherParam2", new Gson().toJson(extraData));
                            } else {
                                item.addProperty("strOtherParam2", "");
                            }
                        }
                        // strOtherParam1 is rewritten with only the slotModel key, for example
                        // {'slotModel':0}.
                        String sLockGson = getSlotLockGson();
                        item.addProperty("strOtherParam1", sLockGson);
                        list.add(item);
                    }

                    // One request carries the entries for all the slots.
                    TcnBoardIF.getInstance().reqUpdateSlotInfoJson(list);
                }
            }).start();
            // Runs on the UI thread straight after the thread starts, so it does not wait for the
            // update request.
            SlotExtStrategy.getInstance().check();
            TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_coffee_save_success));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + e.getMessage());
        } finally {
            hideLoading();
        }

    }

    /**
     * Sorts the first iLen entries of the caller's array in place into ascending order. Meanwhile
     * iTotal is increased for each position whose value is 0 when that position's pass starts;
     * that count is then spent on gaps.
     */
    int isContinuousArray(int[] iArry, int iLen) {
        int iTotal = 0;
        for (int i = 0; i < iLen; i++) {
            if (iArry[i] == 0) {
                iTotal++;
            }
            for (int j = i; j < iLen; j++) {
                if (iArry[i] > iArry[j]) {
                    int iTemp = iArry[j];
                    iArry[j] = iArry[i];
                    iArry[i] = iTemp;
                }
            }
        }
        // Between non-zero neighbours, any gap larger than 1 is subtracted from iTotal, and once
        // iTotal falls below 0 the result is 0. {0, 1, 3} stays as sorted with iTotal 1; the gap 3
        // - 1 = 2 gives -1, so 0 is returned. {0, 1, 2} returns 1.
        for (int i = 0; i < iLen - 1; i++) {
            if (iArry[i] != 0) {
                int iTemp = iArry[i + 1] - iArry[i];
                if (iTemp > 1) {
                    iTotal = iTotal - iTemp;
                }
                if (iTotal < 0) {
                    return 0;
                }
            }
        }
        return 1;
    }

    private Gson gson = new Gson();

    /**
     * Produces the strOtherParam1 JSON that parsJsonTempSlotLock reads back: {'slotModel':1} when
     * locked and {'slotModel':0} otherwise.
     */
    private String getSlotLockGson() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("slotModel", isTempLockSlot ? 1 : 0);
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Tags the view with a non-empty URL before loading it, so saveData can read the URL back from
     * the view.
     */
    private void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.empty);
            return;
        }
        view.setTag(url);
        ImageHelper.loadImage(view, url);
    }

    /**
     * Queues every slot and starts the loop. Each following test is triggered by the result
     * handling in onSlotTest, so slots are tested one at a time. Calling this again drops whatever
     * was still queued.
     */
    private void autoSlotTest() {
        mTestQueue.clear();
        for (int item : mSlots) {
            mTestQueue.push(item);
        }
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }

    private LinkedList<Integer> mTestQueue = new LinkedList<Integer>();

    private LoadingDialog mLoading;

    /**
     * Reuses a single non-cancelable dialog across calls.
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
     * Null text gives an empty string, so callers only need TextUtils.isEmpty.
     */
    private String getStringSkin(TextView textView) {
        CharSequence value = textView.getText();
        if (value != null) {
            return String.valueOf(value);
        }
        return "";
    }

    /**
     * Returns deft when the text is empty or fails TcnBoardIF.isDigital. A field holding 12 gives
     * 12, and an empty field gives the default.
     */
    private int getInt(TextView textView, int deft) {
        CharSequence text = textView.getText();
        if (!TextUtils.isEmpty(text)) {
            String value = String.valueOf(text);
            if (TcnBoardIF.getInstance().isDigital(value)) {
                return Integer.parseInt(value);
            }
        }
        return deft;
    }

    /**
     * Maps the status label shown in sp_status to the code that is saved: have goods 0, no goods
     * 1, fault 2, disabled 3, hidden 4. Any other text, including empty, gives -1.
     */
    private int indexToStatus(String hint) {
        if (hint.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_goods))) {
            return 0;
        }
        if (hint.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_no_goods))) {
            return 1;
        }
        if (hint.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_fault))) {
            return 2;
        }
        if (hint.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_disable))) {
            return 3;
        }
        if (hint.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_hide))) {
            return 4;
        }
        return -1;
    }

    /**
     * Position-to-code table {0, 1, 2, 200, 255}; positions outside 0 to 4 give 0.
     */
    private int indexToStatus(int index) {
        int[] status = {0, 1, 2, 200, 255};
        if (index >= 0 && index < 5) {
            return status[index];
        }
        return 0;
    }

    /**
     * Creates one OutDialog lazily and then reuses it, updating the number, the display time in
     * seconds and the title on each call.
     */
    protected void showBusyDialog(int type, int showTimeSeconds, String text) {
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(this, String.valueOf(type), text);
        }
        m_BusyDialog.setNumber(String.valueOf(type));
        m_BusyDialog.setShowTime(showTimeSeconds);
        m_BusyDialog.setTitle(text);
        m_BusyDialog.show();
    }

    protected void cancelBusyDialog() {
        if (m_BusyDialog != null) {
            m_BusyDialog.cancel();
        }
    }

    /**
     * Handles the slot-test progress reported in m_lParam3. 1 shows a 55-second busy dialog for
     * slot m_lParam1. 2 and 3 show a 3-second success or failure dialog, and any other value
     * closes the dialog. Every case except 1 posts the next test, which keeps autoSlotTest moving.
     */
    private void onSlotTest(VendEventInfo eventInfo) {
        // 货道检测
        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + eventInfo.m_lParam3);
        if (eventInfo.m_lParam3 == 1) {
            showBusyDialog(eventInfo.m_lParam1, 55, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (eventInfo.m_lParam3 == 3) {
            // With a non-empty m_lParam4 the board's message text is shown.
            if (!TextUtils.isEmpty(eventInfo.m_lParam4)) {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, eventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + eventInfo.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + eventInfo.m_lParam2);
            }
            showBusyDialog(eventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (eventInfo.m_lParam3 == 2) {
            showBusyDialog(eventInfo.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * Dispatches board events by id. 158 shows a slot fault toast, with a different message when
     * m_lParam1 is 1000 or more. 338 goes to onSlotTest, and 190 shows m_lParam4 at the board's
     * test toast size. Other ids are ignored.
     */
    private void onVendEvent(VendEventInfo event) {
        int eventId = event.GetEventID();
        if (eventId == 158) {
            if (event.m_lParam1 < 1000) {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(R.string.ui_base_notify_slot_fault) + event.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + event.m_lParam2);
            } else {
                TcnUtilityUI.getToast(SlotEditV2Activity.this, getStringSkin(R.string.ui_base_notify_slot_err) + event.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + event.m_lParam2);
            }
        } else if (eventId == 338) {
            onSlotTest(event);
        } else if (eventId == 190) {
            TcnUtilityUI.getToast(SlotEditV2Activity.this, event.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
        }
    }

    /**
     * Registered in onResume and removed in onStop, so events arrive only between those calls.
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEvent) {
            onVendEvent(vendEvent);
        }
    };

    /**
     * Handles picker results by request code. For 100 and 103, only a non-empty pic extra replaces
     * the image and its tag. For 104 the slotAd extra is stored in image_path_ad as it was
     * returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + data);
        switch (requestCode) {
            case 100:
                //图片
                if (data != null) {
                    String extra = data.getStringExtra("pic");
                    Log.d(TAG, "onActivityResult: " + extra);
                    if (!TextUtils.isEmpty(extra)) {
                        ImageHelper.loadImage(iv_goods, extra);
                        iv_goods.setTag(extra);
                    }
                }
                break;
            case 103:
                if (data != null) {
                    //详情图片
                    String extra = data.getStringExtra("pic");
                    imgUrlDUpdate = extra;
                    Log.d(TAG, "onActivityResult: " + extra);
                    if (!TextUtils.isEmpty(extra)) {
                        ImageHelper.loadImage(iv_goods_new, extra);
                        iv_goods_new.setTag(extra);
                    }
                }
                break;
            case 104:
                if (data != null) {
                    //货道广告
                    image_path_ad = data.getStringExtra("slotAd");
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "-----" + "onActivityResult() 1 extra: " + image_path_ad);
                    TcnBoardIF.getInstance().displayImage(image_path_ad, iv_goods_new, com.tallanor.bcomm.R.mipmap.empty);
                }
                break;

        }
    }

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
     * 弹出选择时间框
     *
     * @param tpdi
     */

    public void showDatePickDialog(TimePickerDialog.TimePickerDialogInterface tpdi) {
        // Replaces mTimePickerDialog on each call, so positive callbacks that read
        // mTimePickerDialog see the dialog from the latest call.
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog.showDateAndTimePickerDialog(tpdi);
    }

    /***************************************补货需求***************************************/
    private void setViewsReplenishmentModel() {
        // Sets up the two change buttons. Under MQTT V3 or V3 socket with replenishment model 2,
        // they send the user to LocalGoodsWarehouseActivity for the same slots and close this
        // screen. In other cases they open the image pickers, just as the image rows do.
        if (tvChangeGoods != null) {
            tvChangeGoods.setVisibility(View.VISIBLE);
            tvChangeGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                        if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                            LocalGoodsWarehouseActivity.startActivity(v.getContext(), mSlots);
                            finish();
                        } else {
                            openSelImage(100);
                        }
                    } else {
                        openSelImage(100);
                    }
                }
            });
        }

        if (tvChangeGoodsNew != null) {
            tvChangeGoodsNew.setVisibility(View.VISIBLE);
            tvChangeGoodsNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                        if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                            LocalGoodsWarehouseActivity.startActivity(v.getContext(), mSlots);
                            finish();
                        } else {
                            if (shopUI == 77) {
                                openSelImage(104);
                            } else {
                                openSelImage(103);
                            }
                        }
                    } else {
                        if (shopUI == 77) {
                            openSelImage(104);
                        } else {
                            openSelImage(103);
                        }
                    }
                }
            });
        }
        // In replenishment model 2 the name and description cannot be edited, so saveData leaves
        // both out.
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                if (ed_goods_name != null) {
                    ed_goods_name.setEnabled(false);
                }
                if (ed_goods_des != null) {
                    ed_goods_des.setEnabled(false);
                }
            }
        }
    }

    /**
     * Keeps at most one tip dialog on screen by cancelling one that is already showing. Its
     * listener does nothing for either choice.
     */
    protected void showTipsDialog(Context context, String msgStr) {
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.cancel();
        }
        mTipsDialog = new ConfirmSelectionDialog(context);
        mTipsDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onCancleListener() {
            }

            @Override
            public void onSelectListener() {
            }
        });
        mTipsDialog.setData(msgStr);
        mTipsDialog.show();
    }

    /**
     * 后续在进行更改的时候需要注意
     */
    private void setPrice(CombinedTextInputView textView) {
        // Opens the same price dialog as the ed_goods_price click and writes the result into the
        // given CombinedTextInputView, without recomputing the discount preview.
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(SlotEditV2Activity.this,getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;//禁用掉点击事件
            }
        }
        final ConfirmInputDialog dialog = new ConfirmInputDialog(SlotEditV2Activity.this);
        dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
        dialog.setUpdatePrice(true);
        dialog.setHintPrice(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + TcnShareUseData.getInstance().getPricePointCount());
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener(String result) {
                textView.setText(result);
            }
        });
        dialog.show();
    }

    private void setTime(CombinedTextInputView textView) {
        // Uses the same date-time formatting as the expiry picker, for a CombinedTextInputView.
        // Both outcomes set isSelect, which changes how saveData treats an empty expiry field.
        showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {
                if (null == mTimePickerDialog) {
                    return;
                }
                int mot = mTimePickerDialog.getMonth();
                int day = mTimePickerDialog.getDay();
                int hour = mTimePickerDialog.getHour();
                int min = mTimePickerDialog.getMinute();


                String motN, dayN, hourN, minN;
                if (mot < 10) {
                    motN = "0" + mot;
                } else {
                    motN = mot + "";
                }

                if (day < 10) {
                    dayN = "0" + day;
                } else {
                    dayN = day + "";
                }

                if (hour < 10) {
                    hourN = "0" + hour;
                } else {
                    hourN = hour + "";
                }

                if (min < 10) {
                    minN = "0" + min;
                } else {
                    minN = min + "";
                }
                String times = mTimePickerDialog.getYear() +
                        "-" + (motN) +
                        "-" + dayN
                        + " " + hourN + ":" + minN;
                textView.setText(times);
                isSelect = true;
            }

            @Override
            public void negativeListener() {
                textView.setText("");
                textView.setHint(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date_input));
                isSelect = true;
            }
        });
    }

    /**
     * selectProgress is the heat-ship position and selectId the ship-strategy id, both stored for
     * boards 2576, 3075 and 3076. selectProgressIN and selectIdUn copy the last user choice.
     * isSelect is set by the expiry pickers.
     */
    private int selectProgress = 0;
    private int selectProgressIN = -1;
    boolean isSelect = false;
    private int selectId = 1;
    private int selectIdUn = -1;

    /**
     * Tracks a drag on ff_layout from its down point. A move wider than it is tall, such as dx 30
     * and dy 10, is consumed and sets isIntercepting, while a mainly vertical move passes through.
     * Up and cancel reset the flag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸事件的初始点
                initialX = event.getX();
                initialY = event.getY();
                isIntercepting = false;
                // 不需要返回true，事件继续传递
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算触摸事件的移动距离
                float deltaX = event.getX() - initialX;
                float deltaY = event.getY() - initialY;
                // 判断是否是水平滑动
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // 是水平滑动，拦截事件
                    isIntercepting = true;
                    return true;
                } else {
                    // 不是水平滑动，不拦截事件
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isIntercepting = false;
                break;
        }

        // 默认不拦截事件
        return false;
    }

    /**
     * While a horizontal drag is being intercepted, the activity also consumes touches that reach
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果处于拦截状态，则消费事件
        if (isIntercepting) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Loads a string array through the skin helper, as the status labels and the seek bar labels
     * do.
     */
    private String[] getStringArraySkin(int resId) {
        return SkinUtil.getSkinArrayString(this,resId);
    }

    /**
     * Turns a stored status code into a position in mSlotStatusItems: 0 to 3 map to themselves and
     * 255 maps to 4. Any other code falls back to position 0.
     */
    private int statusToIndex(int index) {
       if (index == 0 ) {
           return 0;
       } else if (index == 1) {
           return 1;
       } else if(index == 2) {
           return 2;
       } else if(index == 3) {
           return 3;
       } else if(index == 255) {
           return 4;
       }
       return 0;
    }
}
