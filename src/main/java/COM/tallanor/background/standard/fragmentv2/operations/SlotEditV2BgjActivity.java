/*
 * Edits the goods and slot settings of one or more vending slots. onCreate binds the views, reads
 * the slot ids from the launching Intent, shows the first slot's stored Coil_info (mostly as
 * hints), and then limits editing by replenishment model. Dialogs and pickers only write into
 * views. saveData later reads those views, builds one JSON object per slot and passes the array to
 * TcnBoardIF.reqUpdateSlotInfoJson on a new thread; for some board types it also stores
 * CoilInfoExtData through HeatShipStrategy. Shipment tests put slot ids in mTestQueue and run them
 * one at a time through a main-looper Handler, which moves on when board event 338 reaches the
 * listener registered in onResume and removed in onStop.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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
import com.tallanor.background.standard.fragmentv2.adapter.SellDateAdapter;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.SelectTimeDialog;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedTextInputView;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so one onClick can dispatch on view ids, and so ff_layout
 * can report swipe direction through onTouch.
 */
public class SlotEditV2BgjActivity extends ActivityBase implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message code for the back-button countdown in mHandle. Each message decrements timeScond_T
     * and schedules itself again after 1000 ms; when the count reaches 0 the activity finishes.
     * Its value differs from WHAT_TEST_LOOP, which lets handleMessage tell the two apart.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    // 1000 测试出货动作
    static final int WHAT_TEST_LOOP = 1000;

    private static final String TAG = "SlotEditV2BgjActivity";
    /**
     * Coil_info of the first slot in mSlots, loaded by setSlotInfo. It is null when that lookup
     * fails. The capacity and age pickers in onClick read it for their start values and limits.
     */
    private Coil_info coil_info = null;

    private TextView close_image;

    private TextView btn_save;
    private TextView btn_auto_test;

    private TextView ed_slot;
    private EditText ed_goods_des;
    private ImageView iv_goods;
    private ImageView iv_goods_new;
    private EditText ed_goods_name;
    private EditText ed_goods_code;
    private TextView ed_goods_price;
    private TextView ed_slot_cap;

    private TextView tv_otherDesc;
    private View view_slot_Imag;
    private View view_goods_image;
    private View view_goods_image_new;
    private ImageView sw_other;
    private View view_slot_status;
    private View view_slot_type;
    private TextView sp_status;

    /**
     * Slot ids being edited. It starts as a single slot 0, which fetchSlotInfo overwrites. Only
     * the first id's stored values are shown, but saveData writes the same edited values to every
     * id in the array.
     */
    private int[] mSlots = {0};
    /**
     * Display names for the slots, read only on board type 3075. There they replace the ids in the
     * ed_slot text.
     */
    private String[] mSlotNameArr = {""};
    /**
     * Status labels, loaded lazily in setSlotInfo. Labels are indexed by statusToIndex when shown.
     * When saving, indexToStatus(String) matches the picked label against string resources.
     */
    private String[] mSlotStatusItems;
    /**
     * Type choices built from the getGoodsByCodeType JSON list, with "NONE" appended. It stays
     * null when that setting is empty, and the type picker then shows only a toast.
     */
    private String[] mSlotTypeItems;
    /**
     * Cabinet count from the "CabineSum" extra. It is forwarded unchanged to CargoEditActivity in
     * openSlotEdit.
     */
    private int mCabinetSum = 100;

    private TextView tvChangeGoods;
    private TextView tvChangeGoodsNew;
    private View view_slot_age;
    private Switch sw_age;
    private View view_slot_age_value;
    private TextView ed_slot_age;

    private LinearLayout water_other_layout;
    private LinearLayout water_lock_layout;
    private LinearLayout water_time_layout;
    private TextView ship_sg;

    private Switch temp_lock;
    private LinearLayout view_slot_temp_lock;

    private ImageView water_help_image;
    private ImageView lock_help_image;

    private Switch water_other;
    private EditText water_lock_time;
    private EditText wate_time;

    /**
     * Seconds left in the COUNT_DOWN_BTN_BACK countdown, starting at 180. Each tick shows it on
     * close_image through setPayTime.
     */
    public int timeScond_T = 180;
    /**
     * Refreshed from TcnShareUseData in setSlotInfo. When it equals DATA_TYPE[52], otherParam1 is
     * not parsed, so isTempLockSlot keeps its default of false.
     */
    protected String m_strDataType = TcnConstant.DATA_TYPE[0];
    private TextView et_goods_discount;
    private TextView et_goods_period;
    private Switch sb_goods_period;
    private Switch sb_goods_discount;
    /**
     * Lock flag for the slot. It comes from "slotModel" in otherParam1 and from the temp_lock
     * switch, and getSlotLockGson writes it back as 1 or 0.
     */
    private boolean isTempLockSlot;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Mirrors the water_other switch. On board type 257, saveData sends the water times when this
     * is true and sends "0" for both values otherwise.
     */
    private boolean isWater = false;
    /**
     * Makes setVerifyAge skip exactly one call. setSlotInfo sets it true just before it checks
     * sw_age for a stored age above 0, so that programmatic check consumes the skip and no error
     * dialog appears. With no stored age it is false, so the first user toggle is checked.
     */
    private boolean isFirst = true;

    private LinearLayout sw_jiare_layout;
    private Switch jiare_switch;

    private ConstraintLayout cl_sell_dateLayout;
    private TextView startTime;
    private TextView endTime;
    private RecyclerView rlvDate;
    private FrameLayout ff_layout;
    private SellDateAdapter sellDateAdapter;
    /**
     * Seven weekday labels, Monday at index 0 through Sunday at index 6. The integers in
     * sellDateAdapter.selects are positions in this list.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * Touch-down coordinates on ff_layout. onTouch compares later movement against them to tell
     * horizontal from vertical.
     */
    private float initialX;
    private float initialY;
    /**
     * Set by onTouch when a move is mostly horizontal, and cleared on up or cancel. onTouchEvent
     * reads it to decide whether the activity consumes touches.
     */
    private boolean isIntercepting = false;
    /**
     * One dialog instance shared by the sell start-time and end-time pickers.
     */
    private SelectTimeDialog timeDialog;

    /**
     * The order matters. initView must bind every view before setSlotInfo fills it. fetchSlotInfo
     * must replace mSlots before setSlotInfo reads mSlots[0]. setViewsReplenishmentModel runs
     * last, so the fields it disables stay disabled after they are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgj_activity_slot_v2_edit);
        initView();
        fetchSlotInfo();
        setSlotInfo(mSlots[0]);
        setViewsReplenishmentModel();
    }

    /**
     * Binds the views, attaches listeners and sets the first visibility of optional rows from
     * TcnShareUseData flags. sp_type is bound here although its field is declared further down the
     * class.
     */
    private void initView() {
        TcnLog.getInstance().LoggerDebug(TAG, "SlotEditV2BgjActivity", "initView", "创建SlotEditV2BgjActivity");
        cl_sell_dateLayout = findViewById(R.id.cl_sell_dateLayout);
        startTime = findViewById(R.id.tv_sell_startTime);
        endTime = findViewById(R.id.tv_sell_endTime);
        rlvDate = findViewById(R.id.rlv_sellDate);
        // Four columns, so the seven weekdays wrap into two rows.
        rlvDate.setLayoutManager(new GridLayoutManager(this, 4));
        ff_layout = findViewById(R.id.ff_layout);
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.monday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.tuesday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.wednesday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.thursday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.friday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.saturday));
        dateList.add(getStringSkin(com.tallanor.cpt_ui_res.R.string.sunday));
        sellDateAdapter = new SellDateAdapter();
        // The adapter gets only the labels. Which days are selected lives in
        // sellDateAdapter.selects, which setSlotInfo fills.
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
        et_goods_discount = (TextView) findViewById(R.id.et_goods_discount);
        sb_goods_period = (Switch) findViewById(R.id.sb_goods_period);
        sb_goods_discount = (Switch) findViewById(R.id.sb_goods_discount);
        sw_jiare_layout = (LinearLayout) findViewById(R.id.sw_jiare_layout);

        LinearLayout layout_goods_quality_period = (LinearLayout) findViewById(R.id.layout_goods_quality_period);
        LinearLayout layout_goods_discount_price = findViewById(R.id.layout_goods_discount_price);

          et_goods_period = findViewById(R.id.et_goods_period);
         et_goods_discount = findViewById(R.id.et_goods_discount);
          // These views may be absent from a given layout, so listeners are attached only when the
          // lookup finds them.
          if (et_goods_period!=null){
              et_goods_period.setOnClickListener(this);
          }
         if (et_goods_discount!=null){
             et_goods_discount.setOnClickListener(this);
         }

        jiare_switch=findViewById(R.id.jiare_switch);

        sb_goods_period = (Switch) findViewById(R.id.sb_goods_period);
        sb_goods_discount = (Switch) findViewById(R.id.sb_goods_discount);

        view_slot_temp_lock = (LinearLayout) findViewById(R.id.view_slot_temp_lock);
        temp_lock = (Switch) findViewById(R.id.temp_lock);

        close_image = (TextView) findViewById(R.id.close_image);

        ed_slot = (TextView) findViewById(R.id.ed_slot);
        view_goods_image = findViewById(R.id.view_goods_image);
        view_goods_image_new = findViewById(R.id.view_goods_image_new);
        view_slot_Imag = findViewById(R.id.view_slot_Imag);

        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        iv_goods_new = (ImageView) findViewById(R.id.iv_goods_new);

        ed_goods_name = (EditText) findViewById(R.id.ed_goods_name);
        ed_goods_price = (TextView) findViewById(R.id.ed_goods_price);

        ed_goods_code = (EditText) findViewById(R.id.ed_goods_code);
        ed_slot_cap = (TextView) findViewById(R.id.ed_slot_cap);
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

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // onTouch is attached only to ff_layout, and only when the layout contains it.
        if (ff_layout!=null){
            ff_layout.setOnTouchListener(this);
        }
        if (lock_help_image!=null){
            lock_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HelpDialog(SlotEditV2BgjActivity.this)
                            .setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm1))
                            .show();
                }
            });
        }
        if (water_help_image!=null){
            water_help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HelpDialog(SlotEditV2BgjActivity.this)
                            .setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_operations_shop_set_hint_pm2))
                            .show();
                }
            });
        }



        // sw_other is an ImageView that acts as an expand/collapse toggle through its selected
        // state. Expanding shows the status, type, age, image and sell-date rows, plus the heat
        // and water rows for the board types tested below. Collapsing clears the age text and
        // unchecks sw_age, so a later saveData sends iVerifyAge 0.
        sw_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSel = !sw_other.isSelected();
                sw_other.setSelected(isSel);
                if (isSel) {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_retract));
                } else {
                    tv_otherDesc.setText(getStringSkin(R.string.bstand_hd_open));
                }
                // The separate strategy row appears only when isNeedShipSG is set.
                if (TcnShareUseData.getInstance().isNeedShipSG()) {
                    findViewById(R.id.view_slot_ship_sg).setVisibility(isSel ? View.VISIBLE : View.GONE);
                }


                view_slot_status.setVisibility(isSel ? View.VISIBLE : View.GONE);
                view_slot_type.setVisibility(isSel ? View.VISIBLE : View.GONE);
                view_slot_age.setVisibility(isSel ? View.VISIBLE : View.GONE);

                isShowSellDate(isSel);
                // The heat row follows the toggle only on board types 2576, 3075, 3076, 2060 and
                // 2061; on every other board type it is hidden by this branch.
                if (TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                        TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
                        TcnShareUseData.getInstance().getYsBoardType() == 3076 ||
                        TcnShareUseData.getInstance().getYsBoardType() == 2060 ||
                        TcnShareUseData.getInstance().getYsBoardType() == 2061) {
                    sw_jiare_layout.setVisibility(isSel ? View.VISIBLE : View.GONE);
                } else {
                    sw_jiare_layout.setVisibility(View.GONE);
                }

                // This check runs after the board-type branch, so the control type
                // DEVICE_CONTROL_TYPE[5] or shop UI 66 can show the heat row even when the branch
                // above hid it.
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) || TcnShareUseData.getInstance().getShopUIType() == 66) {
                    sw_jiare_layout.setVisibility(isSel ? View.VISIBLE : View.GONE);
                }

                view_slot_Imag.setVisibility(isSel ? View.VISIBLE : View.GONE);
                // The water row is toggled only on board type 257; on other types it keeps
                // whatever visibility it already had.
                if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
                    water_other_layout.setVisibility(isSel ? View.VISIBLE : View.GONE);
                }
                if (!isSel) {
                    if (ed_slot_age != null) {
                        ed_slot_age.setText("");
                    }
                    if (sw_age != null) {
                        sw_age.setChecked(false);
                    }

                }
            }
        });


        // On focus, an empty description is prefilled with the first slot's stored content so the
        // user edits the existing text. On blur, text still equal to that content is cleared, so
        // saveData sees an empty field and leaves Content out of the JSON. Either way the hint is
        // reset to the stored content.
        ed_goods_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Coil_info curCoi = TcnBoardIF.getInstance().getCoilInfo(mSlots[0]);
                if (hasFocus) {
                    if (TextUtils.isEmpty(ed_goods_des.getText())) {
                        ed_goods_des.setText(curCoi.getContent());
                    }
                } else if (TextUtils.equals(ed_goods_des.getText(), curCoi.getContent())) {
                    ed_goods_des.setText("");
                }
                ed_goods_des.setHint(curCoi.getContent());
            }
        });

        // Shows the age value row for the new state. setVerifyAge may then uncheck the switch
        // again when no age-check source is available.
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


        view_goods_image.setOnClickListener(this);
        view_goods_image_new.setOnClickListener(this);
        tvChangeGoodsNew.setOnClickListener(this);

        ed_goods_price.setOnClickListener(this);
        ed_slot_cap.setOnClickListener(this);
        ed_slot_age.setOnClickListener(this);

        // The shelf-life and discount rows are shown only when a heat machine is configured.
        if (!TcnShareUseData.getInstance().isNeedHeatMachine()){
            if (layout_goods_quality_period!=null){
                layout_goods_quality_period.setVisibility(View.GONE);
            }
            if (layout_goods_discount_price!=null){
                layout_goods_discount_price.setVisibility(View.GONE);
            }
        }
        // Runs after the hiding logic above, so isNeedHeatTimeMachineShow forces the heat row
        // visible at start-up regardless of board type.
        if (TcnShareUseData.getInstance().isNeedHeatTimeMachineShow()){
            if (sw_jiare_layout != null) {
                sw_jiare_layout.setVisibility(View.VISIBLE);
            }
        }
        // Under MQTT V3 the goods code is read-only in this screen.
        if (TcnShareUseData.getInstance().isMqttV3() ){
            ed_goods_code.setEnabled(false);
        }
        initHint();
    }

    /**
     * Sets the default hints. setSlotInfo later replaces several of them with the slot's current
     * values.
     */
    private void initHint() {

        ed_goods_name.setHint(getStringSkin(R.string.bstand_slot_edit_goods_name_hint));
        ed_goods_code.setHint(getStringSkin(R.string.bstand_slot_edit_goods_code_hint));
        ed_goods_des.setHint(getStringSkin(R.string.bstand_slot_edit_goods_des_hint));
        ed_goods_price.setHint(getStringSkin(R.string.bstand_slot_edit_goods_price_hint));
        ed_slot_cap.setHint(getStringSkin(R.string.dialog_capacity_edit_tips));
        et_goods_discount.setHint(getStringSkin(R.string.bstand_slot_stock_set_sw_hint13));

        et_goods_period.setHint(getStringSkin(R.string.bstand_slot_stock_set_sw_hint12));
        ed_slot_age.setHint(getStringSkin(R.string.bstand_slot_edit_pay_age_hint));
    }

    /**
     * The sell-date panel appears only when the advanced section is expanded and the isSellDate
     * setting is on.
     */
    private void isShowSellDate(boolean isSel) {
        if (isSel && TcnShareUseData.getInstance().isSellDate()) {
            cl_sell_dateLayout.setVisibility(View.VISIBLE);
        } else {
            cl_sell_dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新SlotInfo
     */
    private void fetchSlotInfo() {
        // A missing "flag" extra gives slot 0, written into the existing one-element mSlots. A
        // non-empty "slotIds" array then replaces mSlots entirely. For example, flag 5 with
        // slotIds {5,6,7} gives mSlots {5,6,7}, while flag 5 without slotIds gives {5}.
        Intent intent = getIntent();
        mSlots[0] = intent.getIntExtra("flag", 0);
        mCabinetSum = intent.getIntExtra("CabineSum", mCabinetSum);
        int[] slots0 = intent.getIntArrayExtra("slotIds");
        if (null != slots0 && slots0.length > 0) {
            mSlots = slots0;
        }
        // Slot names are read only on board type 3075, where setSlotInfo shows them instead of the
        // ids.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            String[] slotNames0 = intent.getStringArrayExtra("SLOT_NAME_ARR");
            if (null != slotNames0 && slotNames0.length > 0) {
                mSlotNameArr = slotNames0;
            }
        }
    }

    /**
     * Appends the remaining seconds to the back label. For example, 42 shows the label followed by
     * "(42s)".
     */
    private void setPayTime(int temp) {
        if (close_image != null) {
            close_image.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_back) + "(" + temp + "s)");
        }
    }

    /**
     * TextView.setTextSize(float) uses scaled-pixel units, so every non-null view gets 20 sp.
     */
    private void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(20);
            }
        }
    }

    private void setEditListSize(EditText... editText) {
        for (EditText edit : editText) {
            if (edit != null) {
                edit.setTextSize(20);
            }
        }
    }

    /**
     * Shows the stored values of slotNo, which is mSlots[0], mostly as hints rather than text.
     * Fields the user does not touch therefore stay empty, and saveData leaves them out of the
     * JSON. If the slot has no Coil_info, only a toast is shown and every later step is skipped.
     */
    private void setSlotInfo(int slotNo) {
        // 1.设置货道及类型
        coil_info = TcnBoardIF.getInstance().getCoilInfo(slotNo);
        if (null == coil_info) {
            ToastUtil.showToast(this, getStringSkin(R.string.ui_base_tip_error_slot_input) + ":" + slotNo);
            return;
        }
        // The age goes in as real text, not as a hint, so saving without touching it sends the
        // same age again. isFirst is set before setChecked so the listener's call to setVerifyAge
        // is swallowed.
        int age = coil_info.getVerifyAge();
        if(age > 0) {
            isFirst = true;
            sw_age.setChecked(true);
            view_slot_age_value.setVisibility(View.VISIBLE);
            ed_slot_age.setText(age + "");
        } else {
            isFirst = false;
        }
        // Arrays.toString gives the bracketed list, for example "[5, 6, 7]".
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            ed_slot.setText(Arrays.toString(mSlotNameArr));
        } else {
            ed_slot.setText(Arrays.toString(mSlots));
        }

        // 2.设置商品图片
        loadImage(iv_goods, coil_info.getImg_url());
        loadImage(iv_goods_new, coil_info.getGoods_details_url());
        // 3.设置商品名字

        if (!TextUtils.isEmpty(coil_info.getPar_name())) {
            ed_goods_name.setHint(coil_info.getPar_name());
        } else {
            ed_goods_name.setHint(getStringSkin(R.string.bstand_slot_edit_goods_name_hint) );
        }
        // 4.设置商品价格
        if (!TextUtils.isEmpty(coil_info.getPar_price())) {
            ed_goods_price.setHint(coil_info.getPar_price());
        }
        // 5.设置商品编号
        if (!TextUtils.isEmpty(coil_info.getGoodsCode())) {
            ed_goods_code.setHint(coil_info.getGoodsCode());
        } else {
            ed_goods_code.setHint(getStringSkin(R.string.bstand_slot_edit_goods_code_hint));
        }
        // 6.设置商品容量
        if(coil_info.getCapacity() > 0) {
            ed_slot_cap.setHint(coil_info.getCapacity() + "");
        }

        // 7.锁货道功能
        m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
        if (!TcnConstant.DATA_TYPE[52].equals(m_strDataType)) {
            parsJsonTempSlotLock(coil_info.getOtherParam1());
        }
        if (null != temp_lock) {
            temp_lock.setChecked(isTempLockSlot);
            // Only the part before the first "~" matters; a setting starting with "1~" yields type
            // 1 and shows the lock row. A parse failure leaves type 0 and hides the row.
            final String typeAll = TcnShareUseData.getInstance().getInfoTempLockType();
            String[] typeAlls = typeAll.split("~");
            int type = 0;
            try {
                type = Integer.valueOf(typeAlls[0]);
            } catch (Exception e) {
            }
            if (type == 1) {
                view_slot_temp_lock.setVisibility(View.VISIBLE);
            } else {
                view_slot_temp_lock.setVisibility(View.GONE);
            }
            // The listener is attached after setChecked, so only the user's changes reach
            // isTempLockSlot through it.
            temp_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SlotEditV2BgjActivity.this.isTempLockSlot = isChecked;
                }
            });
        }

        // 8.设置商品描述
        if (!TextUtils.isEmpty(coil_info.getContent())) {
            ed_goods_des.setHint(coil_info.getContent());
        } else {
            ed_goods_des.setHint(getStringSkin(R.string.bstand_slot_edit_goods_des_hint));

        }

        // 9.设置货道状态
        if (mSlotStatusItems == null) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                mSlotStatusItems = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status_shhf);
            } else {
                mSlotStatusItems = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_slot_edit_slot_status);
            }
        }
        sp_status.setHint(mSlotStatusItems[statusToIndex(coil_info.getSlotStatus())]);
        // sp_status gets text only when a label is picked here. If none is picked, saveData gets
        // -1 from indexToStatus and leaves iSlot_status out.
        sp_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog pickerDialog = new BasePickerDialog(SlotEditV2BgjActivity.this, false);
                pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_aisle_state), "",   "", mSlotStatusItems);
                pickerDialog.setSelected(sp_status.getText().toString());
                pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String content) {
                        sp_status.setText(content);
                    }
                });
                pickerDialog.show();
            }
        });

        // 10.设置货道类型
        if (mSlotTypeItems == null) {
            // The setting is a JSON array of strings; for example ["A","B"] becomes the choices
            // {"A","B","NONE"}.
            String typeAll = TcnShareUseData.getInstance().getGoodsByCodeType();
            if (!TextUtils.isEmpty(typeAll)) {
                List<String> list = gson.fromJson(typeAll, new TypeToken<List<String>>() {
                }.getType());
                list.add("NONE");
                mSlotTypeItems = list.toArray(new String[list.size()]);

            }

        }

        // The stored type appears only as a hint; saveData sends m_strType only when a type has
        // been picked.
        if (!TextUtils.isEmpty(coil_info.getType())) {
            sp_type.setHint(coil_info.getType());
        }
        sp_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlotTypeItems == null) {
                    TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.slot_edit_type_select));
                    return;
                }


                BasePickerDialog pickerDialog = new BasePickerDialog(SlotEditV2BgjActivity.this, false);
                pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.goods_type), "",   "", mSlotTypeItems);
                pickerDialog.setSelected(sp_type.getText().toString());
                pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String content) {
                        sp_type.setText(content);
                    }
                });
                pickerDialog.show();
            }

        });

        // initYxq reads coil_info, so it must run after the null check above.
        initYxq();

        // The heat switch starts checked only when the stored heat time is exactly 150, the same
        // value saveData writes when the switch is on.
        if (jiare_switch != null) {

            int time=coil_info.getHeatTime();
            if (time==150){
                jiare_switch.setChecked(true);
            }
        }

        // Attached before the setChecked calls below, so restoring the stored state also updates
        // isWater and the water row visibility.
        water_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                water_lock_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                water_time_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                isWater = isChecked;
            }
        });

        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            if(null != water_lock_time) {
                water_lock_time.setText(coil_info.getOtherParam2());
            }
            if(null != wate_time) {
                wate_time.setText(coil_info.getHeatTime()+"");
            }

            // The switch is off only when the heat time is 0 or less and otherParam2 is empty, not
            // numeric, or not above 0. For example, heat time 0 with otherParam2 "30" turns it on.
            if (coil_info.getHeatTime() <= 0 && (TextUtils.isEmpty(coil_info.getOtherParam2()) || !TcnUtility.isNumeric(coil_info.getOtherParam2()) || Integer.valueOf(coil_info.getOtherParam2()) <= 0)) {
                if (water_other != null) {
                    water_other.setChecked(false);
                }
            } else {
                if (water_other != null) {
                    water_other.setChecked(true);
                }
            }

            // On board type 257 the heat row stays hidden, because the water fields carry the heat
            // time here.
            if (sw_jiare_layout != null) {
                sw_jiare_layout.setVisibility(View.GONE);
            }

        }

        // When sell dates are enabled, otherParam2 may hold JSON whose sellDateIndex is a
        // colon-separated list of day positions; "0:2:4" selects Monday, Wednesday and Friday.
        // Empty start and end times fall back to 00:00 and 23:59. A missing key makes getString
        // throw JSONException, which the catch logs, keeping any days already added.
        if (TcnShareUseData.getInstance().isSellDate()) {
            if (!TextUtils.isEmpty(coil_info.getOtherParam2()) && coil_info.getOtherParam2().contains("sellDateIndex")) {
                try {
                    JSONObject jsonObject = new JSONObject(coil_info.getOtherParam2());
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

                // With no stored sell-date data, all seven days are selected and the whole day is
                // allowed.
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
     * Heat data loaded by initYxq from CoilInfoExtData. saveData writes it back unchanged for
     * board types 2576, 3075 and 3076.
     */
    private int selectProgress = 0;
    /**
     * Set by the callbacks in setTime. In saveData, an empty expiry date clears the stored
     * expiration only when this is true.
     */
    boolean isSelect = false;

    /**
     * Strategy id written as ShipStrategy by saveData. It starts at 1 and is replaced by initYxq's
     * stored strategy or by the strategy picker.
     */
    private int selectId = 1;
    /**
     * Copy of the id last chosen in the strategy picker; it stays -1 until a choice is made.
     */
    private int selectIdUn = -1;

    /**
     * Loads the extended data for the slot's coil id. When a heat machine is configured, it fills
     * selectProgress and the strategy label, and shows or hides the status row. A numeric strategy
     * id that maps to a known HeatShipData shows its name and sets selectId; any other case shows
     * the default label and hides the status row.
     */
    private void initYxq() {

        CoilInfoExtData stData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coil_info.getCoil_id());

        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            if (stData != null) {
                // Non-numeric heat data falls back to 0.
                if (TcnUtility.isNumeric(stData.getShipHeatData())) {
                    selectProgress = Integer.valueOf(stData.getShipHeatData());

                } else {
                    selectProgress = 0;
                }


                if (TextUtils.isEmpty(stData.getShipStrategy())) {
                    ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
                } else {
                    if (TcnUtility.isNumeric(stData.getShipStrategy())) {
                        HeatShipData shipData = HeatShipStrategy.getInstance().getHeatShipDataById(Integer.valueOf(stData.getShipStrategy()));

                        if (shipData != null) {
                            selectId = shipData.getStrategyId();
                            ship_sg.setText(shipData.getStrategyName());
                            // On board type 2576 a known strategy leaves the status row's
                            // visibility unchanged.
                            if (TcnShareUseData.getInstance().getYsBoardType() != 2576) {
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
                }
            } else {
                view_slot_status.setVisibility(View.GONE);
                ship_sg.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_ship_st_default));
            }

        }

        // Changing the strategy first requires a successful password dialog. The names come from a
        // HashMap, so their order in the picker follows map iteration order. maps goes from name
        // back to id; if two strategies share a name, the one iterated later wins.
        ship_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginV2Dialog mDialog = new LoginV2Dialog(SlotEditV2BgjActivity.this);
                mDialog.setCancelable(false);
                mDialog.setCallback(new LoginV2Dialog.Callback() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        if (isSuccess) {
                            HashMap<Integer, HeatShipData> map = HeatShipStrategy.getInstance().getHeatShipMap();
                            Iterator<Map.Entry<Integer, HeatShipData>> list = map.entrySet().iterator();

                            HashMap<String, Integer> maps = new HashMap<>();

                            int index = 0;
                            String[] list2 = new String[map.size()];
                            while (list.hasNext()) {
                                Map.Entry<Integer, HeatShipData> entry = list.next();
                                maps.put(entry.getValue().getStrategyName(), entry.getValue().getStrategyId());
                                list2[index] = entry.getValue().getStrategyName();
                                index++;
                            }

                            BasePickerDialog pickerDialog = new BasePickerDialog(SlotEditV2BgjActivity.this, false);
                            pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.cargo_ship_st), "",   "", list2);
                            pickerDialog.setSelected(ship_sg.getText().toString());
                            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                                @Override
                                public void onSelectListener(String content) {
                                    ship_sg.setText(content);
                                    // Unknown names only log the map size, leaving selectId
                                    // unchanged.
                                    if (maps.get(content) != null) {
                                        selectId = maps.get(content);
                                        selectIdUn = selectId;
                                    } else {
                                        TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的数据大小 " + maps.size());
                                    }
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "选择的 id " + selectId);
                                }
                            });
                            pickerDialog.show();
                        }
                    }
                });
                mDialog.show();
                mDialog.setTextTips("警告", "这个操作会影响出货逻辑，请输入高级菜单密码再进行操作！");
            }
        });


    }

    private Gson gson = new Gson();

    /**
     * 解析锁货道信息
     *
     * @param json
     */
    private void parsJsonTempSlotLock(String json) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: " + json);
        JsonObject jsonObject = null;
        try {
            JsonParser parser = new JsonParser();
            jsonObject = parser.parse(json).getAsJsonObject();
        } catch (Exception e) {

        }

        // 锁货道
        int temp_lock_slot_type = 0;
        if (null != jsonObject && jsonObject.has("slotModel")) {
            temp_lock_slot_type = jsonObject.get("slotModel").getAsInt();
        }

        if (0 == temp_lock_slot_type) {
            isTempLockSlot = false;
        } else {
            isTempLockSlot = true;
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_old) {  // 切换新老界面
            openSlotEdit();
        } else if (id == R.id.view_goods_image) {  // 设置商品图片
            // The request codes 100 and 103 are the ones onActivityResult maps to the main and
            // detail images.
            openSelImage(100);
        } else if (id == R.id.view_goods_image_new) {  // 设置商品图片
            openSelImage(103);
        } else if (id == R.id.btn_save) {  // 保存
            saveData();
        } else if (id == R.id.btn_auto_test) {  // 自动出货测试
            autoSlotTest();
        } else if (id == R.id.aisle_btn_ad) { // 选择广告图
            openSelImage(101);

        } else if (id == R.id.details_pics) {// 详情图
            openSelImage(102);
        } else if (id == R.id.ed_goods_price) { //商品单价
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
            }
            // The dialog writes the raw input into ed_goods_price. Decimal places are trimmed or
            // padded only later, when saveData calls getAdjustPrice. The hint tells the user how
            // many decimal places are configured.
            final ConfirmInputDialog inputDialog = new ConfirmInputDialog(this);
            inputDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
            inputDialog.setUpdatePrice(true);
            int point = TcnShareUseData.getInstance().getPricePointCount();
            String site = getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + point;
            inputDialog.setHintPrice(site);
            inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            inputDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener(String content) {
                    ed_goods_price.setText(content);
                }
            });

            inputDialog.show();


        } else if (id == R.id.ed_slot_cap) {  // 货道容量
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
            }
            // The current capacity is passed with 199 as the other bound, or with 1 on board type
            // 3075.
            BasePickerDialog pickerDialog = new BasePickerDialog(SlotEditV2BgjActivity.this, false);
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 1,  "");
            } else {
                pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint9), coil_info.getCapacity(), 199,  "");
            }

            pickerDialog.setSelected(coil_info.getCapacity() + "");
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String content) {
                    // A capacity below the current stock is refused. For example, with 8 items in
                    // the slot, choosing 5 shows a toast and leaves the field unchanged.
                    if (coil_info.getExtant_quantity() > Integer.valueOf(content)) {
                        TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint12));
                        return;
                    }

                    ed_slot_cap.setText(content);
                }
            });
            pickerDialog.show();


        } else if (id == R.id.ed_slot_age) { // 支付年龄
            if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                    showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                    return;
                }
            }

            BasePickerDialog pickerDialog = new BasePickerDialog(SlotEditV2BgjActivity.this, false);
            // The picker covers ages 14 to 100, inside the 1 to 100 range that saveData accepts.
            pickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_set_hint2), 14, 100, "");
            pickerDialog.setSelected(coil_info.getVerifyAge() + "");
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String content) {
                    ed_slot_age.setText(content);
                }
            });
            pickerDialog.show();

        } else if (id == R.id.et_goods_period) { // 商品有效期

            selectTime();

        } else if (id == R.id.et_goods_discount) {

        }else if (id==R.id.tv_sell_startTime){
            // The new start is kept only if it is earlier than the current end. isTime compares
            // the strings, so zero-padded values such as "08:30" and "17:00" order like times.
            timeDialog.show(startTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String min) {
                    boolean isOk = isTime(hour+":"+min,endTime.getText().toString());

                    if (isOk){
                        startTime.setText(hour+":"+min);
                    }
                }
            });

        } else if (id==R.id.tv_sell_endTime){
            timeDialog.show(endTime.getText().toString(), new SelectTimeDialog.OnOkClickListener() {
                @Override
                public void ok(String hour, String min) {
                    boolean isOk = isTime(startTime.getText().toString(),hour+":"+min);

                    if (isOk){
                        endTime.setText(hour+":"+min);
                    }
                }
            });
        }
    }


    /**
     * Equal or reversed times are refused with a toast. For example, "09:00" and "09:00" return
     * false, while "08:00" and "09:00" return true.
     */
    private boolean isTime(String startTime, String endTime) {
        if (startTime.compareTo(endTime) >= 0) {
            TcnUtilityUI.getToast(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_sell_start_end));
            return false;
        }
        return true;


    }

    /**
     * Type picker text. It stays empty unless a type is picked, and saveData then leaves m_strType
     * out.
     */
    private TextView sp_type;

    /**
     * Builds "year-MM-dd HH:mm" from the date-time dialog, padding single digits with a leading
     * zero; month 3 becomes "03" and minute 5 becomes "05". saveData reads the result from
     * et_goods_period as the expiration date for board types 2576, 3075 and 3076.
     */
    private void selectTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(SlotEditV2BgjActivity.this);
        timePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void negativeListener() {
            }

            @Override
            public void positiveListener() {
                if (timePickerDialog == null) {
                    return;
                }
                int month, day, hour, minute;
                String sMonth, sDay, sHour, sMinute;
                month = timePickerDialog.getMonth();
                day = timePickerDialog.getDay();
                hour = timePickerDialog.getHour();
                minute = timePickerDialog.getMinute();

                if (month < 10) {
                    sMonth = "0" + month;
                } else {
                    sMonth = month + "";
                }
                if (day < 10) {
                    sDay = "0" + day;
                } else {
                    sDay = day + "";
                }
                if (hour < 10) {
                    sHour = "0" + hour;
                } else {
                    sHour = hour + "";
                }
                if (minute < 10) {
                    sMinute = "0" + minute;
                } else {
                    sMinute = minute + "";
                }
                String date = timePickerDialog.getYear() + "-" + sMonth + "-" + sDay + " " + sHour + ":" + sMinute;

                et_goods_period.setText(date);

                TcnBoardIF.getInstance().LoggerDebug(TAG, "date");


            }
        });


    }

    /**
     * Skips one call while isFirst is set, then clears it. After that, turning the switch on is
     * refused when none of the IntelliCheck flags, the "ageCheckEnabled" setting or the
     * "YsPayAgeEnabled" setting is on, and neither "ageReMind" nor an age-verify device is
     * present. The refusal shows the error dialog and unchecks the switch. That uncheck calls this
     * method again with false, which does nothing.
     */
    private void setVerifyAge(boolean isAge) {
        if (isFirst) {
            isFirst = false;
            return;
        }

        boolean ykey = IntelliCheck.getInstance().enabled();
        boolean bgj = IntelliCheck.getInstance().getBgjEnabled();
        boolean verKey = TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false);
        boolean ysAge = TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false);
        boolean r = TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false);
        boolean ir = TcnBoardIF.getInstance().isAgeVerifyDeviceExist();
        boolean payDisable = TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false);
        if (!ykey && !bgj && !verKey && !ysAge) {
            if (isAge && !r && !ir && !payDisable) {
                Age_Error_Message_Dialog mAge_Error = new Age_Error_Message_Dialog(SlotEditV2BgjActivity.this);
                mAge_Error.show();
                sw_age.setChecked(false);
                view_slot_age_value.setVisibility(View.GONE);
            }
        }
    }

    //点击旧货道按钮显示旧货道界面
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
     * type is the request code for AislePics. In replenishment model 2 under V3 a tips dialog is
     * shown; in model 1 the method returns without any message. A picture folder path that is
     * empty or does not exist shows a toast instead of opening the picker.
     */
    private void openSelImage(int type) {
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
        }

        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 1) {
                return;
            }
        }

        String path = TcnBoardIF.getInstance().getImageGoodsPath();
        if (TextUtils.isEmpty(path)) {
            TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.bcomm.R.string.background_tip_picture_unchecked));
            return;
        }
        // The "cmdimg" value is stored in shared settings before AislePics starts, with an empty
        // "path" extra.
        TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
        Intent intent = new Intent(SlotEditV2BgjActivity.this, AislePics.class);
        intent.putExtra("path", "");
        startActivityForResult(intent, type);
    }


    /**
     * 根据精度位数,调整价格显示
     *
     * @param adjustPrice
     * @return
     */
    private String getAdjustPrice(String adjustPrice) {
        StringBuffer sb = new StringBuffer();
        int point = TcnShareUseData.getInstance().getPricePointCount();
        int pointIndex = adjustPrice.indexOf(".");
        if (pointIndex >= 0) {
            int pirceLen = adjustPrice.length();
            if (0 == point) {
                sb.append(adjustPrice.substring(0, pointIndex));
            } else if (1 == point) {
                if (pirceLen > pointIndex + 1) {
                    sb.append(adjustPrice.substring(0, pointIndex + 1 + 1));
                } else {
                    sb.append(adjustPrice.substring(0, pointIndex + 1));
                    sb.append(0);
                }
            } else if (2 == point) {
                if (pirceLen > pointIndex + 2) {
                    sb.append(adjustPrice.substring(0, pointIndex + 2 + 1));
                } else {
                    if (pirceLen > pointIndex + 1) {
                        sb.append(adjustPrice.substring(0, pointIndex + 1 + 1));
                        sb.append(0);
                    } else {
                        sb.append(adjustPrice.substring(0, pointIndex + 1));
                        sb.append(0);
                        sb.append(0);
                    }
                }
            } else if (3 == point) {
                if (pirceLen > pointIndex + 3) {
                    sb.append(adjustPrice.substring(0, pointIndex + 3 + 1));
                } else {
                    if (pirceLen > pointIndex + 2) {
                        sb.append(adjustPrice.substring(0, pointIndex + 2 + 1));
                        sb.append(0);
                    } else {
                        if (pirceLen > pointIndex + 1) {
                            sb.append(adjustPrice.substring(0, pointIndex + 1 + 1));
                            sb.append(0);
                            sb.append(0);
                        } else {
                            sb.append(adjustPrice.substring(0, pointIndex + 1));
                            sb.append(0);
                            sb.append(0);
                            sb.append(0);
                        }
                    }
                }
            }
        } else {
            sb.append(adjustPrice);
            if (1 == point) {
                sb.append(".0");
            } else if (2 == point) {
                sb.append(".00");
            } else if (3 == point) {
                sb.append(".000");
            }
        }

        return sb.toString();
    }


    /**
     * 保持数据并取消等待中/关闭页面
     */
    private void saveData() {
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
        }
        int[] temp;
        Object imageObject = iv_goods.getTag();
        Object imageObjectDetail = iv_goods_new.getTag();

        // Image URLs come from the view tags set by loadImage or onActivityResult. A view without
        // a string tag gives "" and is left out of the JSON.
        String imgUrl = (imageObject instanceof String) ? (String) imageObject : "";
        String imgUrlD = (imageObjectDetail instanceof String) ? (String) imageObjectDetail : "";
        String parName=getStringSkin(ed_goods_name);
        // A blank price stays blank; otherwise it is adjusted to the configured decimals, so "2.5"
        // with 2 places becomes "2.50".
        String parPrice=TextUtils.isEmpty(getStringSkin(ed_goods_price)) ? "" : getAdjustPrice(getStringSkin(ed_goods_price));
        String parCode=getStringSkin(ed_goods_code);
        // -1 for a blank or non-digit capacity, which the task leaves out of the JSON.
        int parCap=getInt(ed_slot_cap, -1);

        // 加热时间
        temp = new int[]{150};


        String parCont=getStringSkin(ed_goods_des);

        // -1 when no status label was picked.
        int slotStatus = indexToStatus(sp_status.getText().toString());

        int iVerifyAge = getInt(ed_slot_age, 0);
        // With the age switch on, a blank or 0 age and an age above 100 each stop the save with
        // their own toast. For example, 120 shows the second toast and nothing is sent.
        if (sw_age.isChecked() && (iVerifyAge <= 0 || iVerifyAge > 100)) {
            if (iVerifyAge <= 0) {
                TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint));
            }
            if (iVerifyAge > 100) {
                TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.cpt_ui_res.R.string.age_limit_hint2));
            }
            return;
        }


        StringBuffer sb = new StringBuffer();
        sb.append("imageUrl:").append(imgUrl)
                .append(" imageUrlD:").append(imgUrlD)
                .append(" name:").append(parName)
                .append(" price:").append(parPrice)
                .append(" goodsCode:").append(parCode)
                .append(" cap:").append(parCap)
                .append(" hot:").append(temp[0])
                .append(" des:").append(parCont)
                .append(" work:").append(slotStatus)
                .append(" date:").append((String) null)
                .append(" age:").append(iVerifyAge);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + sb);

        // Empty unless a type was picked in the sp_type picker.
        String aisle_nums_edits=sp_type.getText().toString();

        try {
            showLoading();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData->Slots:" + Arrays.toString(mSlots));
            final String data = getStringSkin(et_goods_period);
            final String imageUrl = imgUrl;
            final String parCont1 = parCont;
            final String parName1 = parName;
            final String parPrice1 = parPrice;
            final String parCode1 = parCode;
            final int cap = parCap;
            final  String aisle_nums=aisle_nums_edits;
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    // One JSON object is built per slot, all carrying the same edited values.
                    int mlen = mSlots.length;
                    JsonObject jsonObject;
                    JsonArray jsonArray = new JsonArray();
                    String imageUrlD = imgUrlD;
                    String parName = parName1;
                    String parPrice = parPrice1;
                    String parCode = parCode1;
                    int parCap=cap;
                    int slotStatus1=slotStatus;
                    String parCont = parCont1;
                    String date= data;
                    for (int i = 0; i < mlen; i++) {

                        int slotNo = mSlots[i];

                        // For these board types, each slot's CoilInfoExtData is created or updated
                        // before its JSON is built. A slot without Coil_info is skipped by
                        // continue, so it also gets no JSON entry.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
                                TcnShareUseData.getInstance().getYsBoardType() == 3076
                        ) {

                            Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotNo);
                            VendingDatabase.getInstance().getSlotExtDao();
                            if (coilInfo == null) {
                                continue;
                            }
                            CoilInfoExtData stData = HeatShipStrategy.getInstance().getCoilInfoDataByCoilId(coilInfo.getCoil_id());
                            if (stData == null) {
                                stData = new CoilInfoExtData();
                            }
                            stData.setCoilID(slotNo);


                            // A non-empty date sets the expiration. An empty date clears it only
                            // after setTime has run; otherwise the stored expiration is kept.
                            if (!TextUtils.isEmpty(date)) {
                                stData.setExpirationData(date);
                            } else if (isSelect) {
                                stData.setExpirationData("");
                            }
                            stData.setShipStrategy(String.valueOf(selectId));
                            stData.setShipHeatData(String.valueOf(selectProgress));

                            HeatShipStrategy.getInstance().putCoilInfoData(stData);
                        }


                        // Coil_id is always present. Every other field is added only when it has a
                        // value, so untouched fields are absent from the object.
                        jsonObject = new JsonObject();
                        jsonObject.addProperty("Coil_id", slotNo);
                        if (!TextUtils.isEmpty(imageUrl))
                            jsonObject.addProperty("Img_url", imageUrl);
                        if (!TextUtils.isEmpty(imageUrlD))
                            jsonObject.addProperty("m_Goods_details_url", imageUrlD);
                        if (!TextUtils.isEmpty(parName))
                            jsonObject.addProperty("Par_name", parName);
                        if (!TextUtils.isEmpty(parPrice))
                            jsonObject.addProperty("Par_price", parPrice);
                        if (!TextUtils.isEmpty(parCode))
                            jsonObject.addProperty("strGoodsCode", parCode);
                        if (parCap >= 0)
                            jsonObject.addProperty("Capacity", parCap);


                        // temp is shared across iterations, so the cap to 75 applies from the
                        // first slot on.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                            if (temp[0] > 75) {
                                temp[0]=75;
                            }
                        }
                        // Heat fields are sent only while the heat switch is checked. Values above
                        // 600 are sent as 600 without EnableHot. Otherwise m_iHeatTime carries the
                        // value and EnableHot is 1 when it is above 0; with the fixed 150 this
                        // sends 150 and EnableHot 1.
                        if (jiare_switch.isChecked()){
                            if (Integer.valueOf(temp[0])>600){
                                if (BusinessJudgeUtil.isNewLift()) {
                                    jsonObject.addProperty("m_iHeatTime", 600);
                                }else {
                                    jsonObject.addProperty("m_iHeatTime", 600);
                                }
                            }else {
                                if (BusinessJudgeUtil.isNewLift()) {
                                    jsonObject.addProperty("m_iHeatTime", temp[0]);
                                    if (temp[0] > 0) {
                                        jsonObject.addProperty("EnableHot", 1);
                                    } else {
                                        jsonObject.addProperty("EnableHot", 0);
                                    }
                                }else {
                                    jsonObject.addProperty("m_iHeatTime", temp[0]);
                                    if (temp[0] > 0) {
                                        jsonObject.addProperty("EnableHot", 1);
                                    } else {
                                        jsonObject.addProperty("EnableHot", 0);
                                    }
                                }
                            }


                        }
                        if (!TextUtils.isEmpty(parCont))
                            jsonObject.addProperty("Content", parCont);
                        // The if without braces covers the whole if/else below, so -1 sends no
                        // status. Label index 4 is sent as 255, the value that statusToIndex maps
                        // back to index 4; indices 0 to 3 are sent unchanged.
                        if (slotStatus1 >= 0)

                            //关柜
                            if (slotStatus1 == 4) {

                                jsonObject.addProperty("iSlot_status", 255);
                            } else {
                                jsonObject.addProperty("iSlot_status", slotStatus1);
                            }

                        // iVerifyAge is sent only for ages 1 to 100 with the switch on. A blank or
                        // 0 age sends 0, which setSlotInfo reads back as age check off.
                        if (iVerifyAge > 0) {
                            if (sw_age.isChecked()) {
                                if (iVerifyAge > 0 && iVerifyAge <= 100)
                                    jsonObject.addProperty("iVerifyAge", iVerifyAge);
                            }

                        } else {
                            jsonObject.addProperty("iVerifyAge", 0);
                        }

                        if (!TextUtils.isEmpty(aisle_nums)){
                            jsonObject.addProperty("m_strType", aisle_nums);
                        }


                        // On board type 257 the water fields go out as strings: the water time as
                        // m_iHeatTime and the lock time as strOtherParam2. With the water switch
                        // off, both are sent as "0".
                        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {

                            if (isWater) {

                                if (!TextUtils.isEmpty(wate_time.getText().toString())) {
                                    jsonObject.addProperty("m_iHeatTime", wate_time.getText().toString());
                                }
                                if (!TextUtils.isEmpty(water_lock_time.getText().toString())) {
                                    jsonObject.addProperty("strOtherParam2", water_lock_time.getText().toString());
                                }
                            } else {
                                jsonObject.addProperty("m_iHeatTime", "0");
                                jsonObject.addProperty("strOtherParam2", "0");
                            }

                        }

                        // The sell-date JSON is stored under strOtherParam2 and replaces any water
                        // lock time written above for the same slot. The selected positions are
                        // joined in list order; selects [0,2,4] gives "0:2:4".
                        if (TcnShareUseData.getInstance().isSellDate()) {
                            JSONObject jsonObject2 = new JSONObject();

                            try {
                                String sellDate = "";
                                for (int i1 = 0; i1 < sellDateAdapter.selects.size(); i1++) {
                                    sellDate = sellDate + String.valueOf(sellDateAdapter.selects.get(i1));
                                    if (i1 < sellDateAdapter.selects.size() - 1) {
                                        sellDate = sellDate + ":";
                                    }
                                }
                                jsonObject2.put("sellDateIndex", sellDate);
                                jsonObject2.put("sellStartTime", startTime.getText().toString());
                                jsonObject2.put("sellEndTime", endTime.getText().toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonObject.addProperty("strOtherParam2", jsonObject2.toString());
                        }


                        // strOtherParam1 is replaced with a JSON object that holds only slotModel.
                        String slotLockGson = getSlotLockGson();
                        jsonObject.addProperty("strOtherParam1", slotLockGson);
                        jsonArray.add(jsonObject);
                    }

                    //发送命令给下位机
                    TcnBoardIF.getInstance().reqUpdateSlotInfoJson(jsonArray);

                }
            };


            // The task runs off the UI thread.
            new Thread(task).start();

            SlotExtStrategy.getInstance().check();
            TcnUtilityUI.getToast(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.ui_base_coffee_save_success));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveData:" + e.getMessage());
        } finally {
            // The loading dialog is dismissed whether or not the try block threw.
            hideLoading();
        }

    }

    /**
     * Sorts array in place in ascending order using swaps, so the caller's array is changed. Zeros
     * are counted when the outer pass reaches them at position j. The second loop skips zeros and
     * subtracts each gap larger than 1 from that count, returning 0 once the count drops below 0
     * and 1 otherwise. Examples: {0,2,3} returns 1, {0,2,4} returns 0, {1,2} returns 1 and {1,3}
     * returns 0.
     */
    int isContinuousArray(int[] array, int size) {
        int temp;
        int zeroNum = 0;
        for (int j = 0; j < size; j++) {
            //统计数组中数值为0的个数
            if (array[j] == 0) {
                zeroNum++;
            }
            for (int k = j; k < size; k++) {
                if (array[j] > array[k]) {
                    temp = array[k];
                    array[k] = array[j];
                    array[j] = temp;
                }
            }
        }//排序

        for (int l = 0; l < (size - 1); l++) {
            if (array[l] == 0) {
                continue;
            }
            temp = (array[l + 1]) - (array[l]);
            if (temp > 1) {
                zeroNum -= temp;
            }
            if (zeroNum < 0) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * 生成一个 锁货道 的json
     *
     * @return
     */
    private String getSlotLockGson() {
        Map<String, Object> map_1 = new HashMap<String, Object>();

        map_1.put("slotModel", isTempLockSlot ? 1 : 0);

        String gsonStr = gson.toJson(map_1);

        return gsonStr;
    }


    // 加载图片到imageView
    private void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.empty);

        } else {
            imageView.setTag(url);
            ImageHelper.loadImage(imageView, url);

        }
    }

    // 开始测试出货马达功能
    private void autoSlotTest() {
        mTestQueue.clear();
        for (int slot : mSlots) {
            mTestQueue.push(slot);
        }
        mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
    }


    /**
     * Created on first use and reused by later showLoading calls.
     */
    private LoadingDialog mLoading;

    // 显示加载框
    private void showLoading() {
        if (null == mLoading) {
            mLoading = new LoadingDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "showLoading");
    }

    // 隐藏加载框
    private void hideLoading() {
        if (null != mLoading) {
            mLoading.dismiss();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
    }

    /**
     * Returns the view's text, or "" when it is null.
     */
    private String getStringSkin(TextView tv) {
        CharSequence text = tv.getText();
        if (null != text) {
            return String.valueOf(text);
        }
        return "";
    }

    /**
     * Parses the text only when isDigital accepts it. "12" gives 12, while "" or "1a" gives def.
     */
    private int getInt(TextView tv, int def) {
        CharSequence text = tv.getText();
        if (!TextUtils.isEmpty(text)) {
            String content = String.valueOf(text);
            if (TcnBoardIF.getInstance().isDigital(content)) {
                int resInt = Integer.parseInt(content);
                return resInt;
            }
        }
        return def;
    }

    //已经调成成业务状态
    private int indexToStatus(String statusStr) {
        if (statusStr.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_goods))) {// "有货"
            return 0;
        } else if (statusStr.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_have_no_goods))) {// "缺货"
            return 1;
        } else if (statusStr.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_fault))) {// "故障"
            return 2;
        } else if (statusStr.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_disable))) {// "禁用"
            return 3;
        } else if (statusStr.equals(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_slot_state_hide))) {// "隐藏"
            return 4;
        } else {
            return -1;
        }
    }

    //已经调成成业务状态
    private int indexToStatus(int status) {
        switch (status) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 200;//实际下传值
            case 4:
                return 255;
            default:
                break;
        }
        return 0;
    }

    /**
     * theNo 货道编号 time 出货时间 -1 表示不限制时间 >0 表示限制出货时间
     */
    protected void showBusyDialog(int theNo, int time, String detail) {
        if (null == m_BusyDialog) {
            m_BusyDialog = new OutDialog(SlotEditV2BgjActivity.this, String.valueOf(theNo), detail);
        }

        m_BusyDialog.setNumber(String.valueOf(theNo));
        m_BusyDialog.setShowTime(time);
        m_BusyDialog.setTitle(detail);

        m_BusyDialog.show();
    }

    /**
     * 结束出货中对话框
     */
    protected void cancelBusyDialog() {
        if (null != m_BusyDialog) {
            m_BusyDialog.cancel();
        }
    }

    protected OutDialog m_BusyDialog = null;

    /**
     * Slots still waiting for a shipment test; autoSlotTest fills it and mHandle drains it from
     * the tail.
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<>();
    /**
     * Bound to the main looper, so both message types run on the UI thread where they touch views.
     * A test message first removes any queued duplicates, then requests one test for the next
     * slot, passing the slot as both arguments. An empty queue ends the run.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TEST_LOOP) {
                mHandle.removeMessages(WHAT_TEST_LOOP);
                if (mTestQueue.isEmpty()) {
                    return;
                }
                int slot = mTestQueue.removeLast();
                TcnBoardIF.getInstance().reqWriteDataShipTest(slot, slot);
                return;
            }
            switch (msg.what) {
                case COUNT_DOWN_BTN_BACK:
                    timeScond_T--;

                    if (timeScond_T <= 0) {
                        finish();
                    } else {
                        setPayTime(timeScond_T);
                    }
                    mHandle.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    break;
            }
        }
    };

    /**
     * 出货测试反馈信息
     */
    private void onSlotTest(VendEventInfo event) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + event.m_lParam3);
        if (event.m_lParam3 == 1) {
            showBusyDialog(event.m_lParam1, 55, getStringSkin(com.tallanor.bcomm.R.string.background_drive_slot_testing));
        } else if (event.m_lParam3 == 3) {
            if (!TextUtils.isEmpty(event.m_lParam4))
                TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, event.m_lParam4);
            else
                TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_fault) + event.m_lParam1 + " " + getStringSkin(com.tallanor.bcomm.R.string.background_notify_slot_code) + event.m_lParam2);
            // 货道代号 , 出货结果(0成功 , 扩展错误码)
            showBusyDialog(event.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else if (event.m_lParam3 == 2) {
            showBusyDialog(event.m_lParam1, 3, getStringSkin(com.tallanor.bcomm.R.string.background_notify_shipment_success));

            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        } else {
            cancelBusyDialog();
            mHandle.sendEmptyMessage(WHAT_TEST_LOOP);
        }
    }

    /**
     * 此处接收飞线消息
     */
    private TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }
    };

    /**
     * Event 338 drives the test queue. Event 158 shows a toast whose wording depends on whether
     * m_lParam1 is below 1000. Event 190 shows the text in m_lParam4 with the configured test
     * toast size. Other events are ignored.
     */
    private void onVendEvent(VendEventInfo event) {
        int eventID = event.GetEventID();
        switch (eventID) {
            case 338: // 出货测试
                onSlotTest(event);
                break;
            case 158:
                if (event.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(R.string.ui_base_notify_slot_fault) + event.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + event.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, getStringSkin(R.string.ui_base_notify_slot_err) + event.m_lParam1 + " " + getStringSkin(R.string.ui_base_notify_slot_code) + event.m_lParam2);
                }
                break;
            case 190:
                TcnUtilityUI.getToast(SlotEditV2BgjActivity.this, event.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + data);
        if (requestCode == 100 && data != null) {
            String pic_path = data.getStringExtra("pic");
            Log.d(TAG, "onActivityResult: " + pic_path);
            if (!TextUtils.isEmpty(pic_path)) {
                ImageHelper.loadImage(iv_goods, pic_path);
                iv_goods.setTag(pic_path);
            }

        } else if (requestCode == 103 && data != null) {
            String pic_pathD = data.getStringExtra("pic");
            imgUrlDUpdate = pic_pathD;
            Log.d(TAG, "onActivityResult: " + pic_pathD);
            if (!TextUtils.isEmpty(pic_pathD)) {
                ImageHelper.loadImage(iv_goods_new, pic_pathD);
                iv_goods_new.setTag(pic_pathD);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册飞线返回事件及其他状态
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    /**
     * Raw "pic" extra from the last request 103 result, which may be null or empty.
     */
    private String imgUrlDUpdate = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the dialog in mTimePickerDialog so setTime's callbacks can read the chosen values from
     * it.
     */
    public void showDatePickDialog(TimePickerDialog.TimePickerDialogInterface tpdi) {
        mTimePickerDialog = new TimePickerDialog(SlotEditV2BgjActivity.this);
        mTimePickerDialog.showDateAndTimePickerDialog(tpdi);
    }


    /**
     * 根据数据类型设置那些地方可以修改
     */
    private void setViewsReplenishmentModel() {
        if (null != tvChangeGoods) {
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
        if (null != tvChangeGoodsNew) {
            tvChangeGoodsNew.setVisibility(View.VISIBLE);
            tvChangeGoodsNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
                        if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                            LocalGoodsWarehouseActivity.startActivity(v.getContext(), mSlots);
                            finish();
                        } else {
                            openSelImage(103);
                        }
                    } else {
                        openSelImage(103);
                    }
                }
            });
        }
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                //本地模式
                if (null != ed_goods_name) {
                    ed_goods_name.setEnabled(false);
                }
                if (null != ed_goods_des) {
                    ed_goods_des.setEnabled(false);
                }
            }
        }
    }


    protected ConfirmSelectionDialog mTipsDialog;

    //展示提示弹框
    protected void showTipsDialog(Context mContext, final String inputMsg) {
        if (null != mTipsDialog && mTipsDialog.isShowing()) {
            mTipsDialog.cancel();
        }
        mTipsDialog = new ConfirmSelectionDialog(mContext);
        mTipsDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
            }

            @Override
            public void onCancleListener() {
            }
        });
        mTipsDialog.setData(inputMsg);
        mTipsDialog.show();

    }

    /**
     * 商品价格
     *
     * @param edit_price
     */
    private void setPrice(final CombinedTextInputView edit_price) {
        if (TcnShareUseData.getInstance().isMqttV3() || TcnShareUseData.getInstance().isV3Socket()) {
            if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
                showTipsDialog(this, getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_commodity_background_bh_hint_2));
                return;
            }
        }
        final ConfirmInputDialog inputDialog = new ConfirmInputDialog(this);
        inputDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_price_set_hint1));
        inputDialog.setUpdatePrice(true);
        int point = TcnShareUseData.getInstance().getPricePointCount();
        String site = getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_stock_set_hint8) + point;
        inputDialog.setHintPrice(site);
        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener(String content) {
                edit_price.setText(content);
            }
        });

        inputDialog.show();
    }


    /**
     * 商品过期时间
     *
     * @param edit_time
     */
    private void setTime(final CombinedTextInputView edit_time) {
        showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {

            @Override
            public void negativeListener() {
                edit_time.setText("");
                edit_time.setHint(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_slot_goods_end_date_input));
                isSelect = true;
            }

            @Override
            public void positiveListener() {
                if (mTimePickerDialog == null) {
                    return;
                }
                int month, day, hour, minute;
                String sMonth, sDay, sHour, sMinute;
                month = mTimePickerDialog.getMonth();
                day = mTimePickerDialog.getDay();
                hour = mTimePickerDialog.getHour();
                minute = mTimePickerDialog.getMinute();

                if (month < 10) {
                    sMonth = "0" + month;
                } else {
                    sMonth = month + "";
                }
                if (day < 10) {
                    sDay = "0" + day;
                } else {
                    sDay = day + "";
                }
                if (hour < 10) {
                    sHour = "0" + hour;
                } else {
                    sHour = hour + "";
                }
                if (minute < 10) {
                    sMinute = "0" + minute;
                } else {
                    sMinute = minute + "";
                }
                String date = mTimePickerDialog.getYear() + "-" + sMonth + "-" + sDay + " " + sHour + ":" + sMinute;

                edit_time.setText(date);
                isSelect = true;
            }
        });

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = motionEvent.getX();
                initialY = motionEvent.getY();
                isIntercepting = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float currentX = motionEvent.getX();
                float currentY = motionEvent.getY();

                // 判断滑动方向
                float dx = currentX - initialX;
                float dy = currentY - initialY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    // 水平滑动时拦截
                    isIntercepting = true;
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isIntercepting = false;
                return false; // 返回 false 表示不消耗触摸事件，后续事件会继续传递给父控件
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIntercepting) {
            return true; // 返回 true 表示消耗掉这个触摸事件，不再向上传递给父控件
        }
        return super.onTouchEvent(event);
    }

    //获取到皮肤的数组数据
    private String[] getStringArraySkin(int id) {

        return SkinUtil.getSkinArrayString(this, id);
    }

    //已经调成成下位机状态
    private int statusToIndex(int status) {
        switch (status) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 255:
                return 4;
            default:
                break;
        }
        return 0;
    }

}
