/*
 * Shows and edits one cabinet at a time of a vending machine's temperature, heating,
 * glass-heating, compressor and LED schedules. The manual panel loads the selected cabinet's
 * entries from mTempControl and mGlassTemp into spinners, sliders and time-range rows. Its save
 * buttons copy the widgets back, call write, send some values to the board through TcnBoardIF and
 * trigger StandTimerV2Control.singleCheck. The auto panel does the same with its own three
 * controls, plus weekday check boxes mirrored in three lists. Glass-heating gears are also kept in
 * TcnShareUseData under "SprDemist" plus the index in ground; every bind method rewrites ground,
 * so the latest bind decides which key later reads and writes use. While resumed, board reports
 * arriving over EventBus update the shown live temperature and mode.
 */
package com.tallanor.background.standard.fragmentv2.tempset;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every button registered with this; onClick chooses the action by
 * view id, so each new button also needs a branch there.
 */
public class TempSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "TempSetFragment";
    private boolean isChange = false;
    private boolean isCommunication = false;
    private int position = 0;
    private LinearLayout view_temp_time;
    private LinearLayout cn_temp_layout;
    private LinearLayout f_temp_layout;
    private Spinner sp_cabinet_temp;
    private Spinner sp_temp_unit;
    private Spinner sp_temperature_controller;
    private Spinner sp_mode;
    private TempSeekbar seek_temp;
    private TempSeekbar seek_glass;
    private ImageView heatingMinus;
    private ImageView heatingPlus;
    private TempSeekbar heatingSeekBar;
    private ImageView ib_glass_less;
    private ImageView ib_glass_add;
    private ImageView ib_temp_less;
    private ImageView ib_temp_add;
    private TextView glass_title_text3;
    private TextView tv_temp_cur;
    private TextView tv_temp_mode;
    private EditText temp_set_edit;
    private EditText en_temp;
    private ConstraintLayout lift_temp_layout;
    private TextView bstand_textview4;
    private EditText temp_low_edit;
    private EditText temp_high_edit;
    private Button temp_lift_save_btn;
    private LinearLayout layout_temp_unit;
    private Button btn_temp_query;
    private Button btn_temp_save;
    private Button btn_cpr_save;
    private Switch sw_glass_heating;
    /**
     * Point at the label and value of the time-range row created most recently. Each
     * createDuration call overwrites them, which is why the row listeners work on the clicked view
     * and not on these fields.
     */
    TextView tv_label;
    TextView tv_value;
    private CheckBox one;
    private CheckBox two;
    private CheckBox three;
    private CheckBox four;
    private CheckBox five;
    private CheckBox six;
    private CheckBox sevent;
    private CopyOnWriteArrayList<Integer> weekList = new CopyOnWriteArrayList<>();
    private View view_cabinet_temp;
    /**
     * Manual glass-heating schedule. bindGlassHeat reads it; saveTempInfo sets times, weekdays,
     * power and status on the entry that query returns for the chosen cabinet, then calls write.
     */
    private final StandTimerV2Control.GlassHeatControl mGlassTemp = new StandTimerV2Control.GlassHeatControl();
    /**
     * Manual temperature control holding, per cabinet, the mode, controller type, target
     * temperature, compressor time ranges and weekdays. bindTempMode, bindCompressor and the query
     * button read it; saveTempInfo and saveCompressorInfo write it.
     */
    private final StandTimerV2Control.TempControl mTempControl = new StandTimerV2Control.TempControl();
    /**
     * The time-picker dialog currently open. A new pick cancels the previous dialog before this
     * field is replaced, so at most one picker is shown.
     */
    private DateSelectDialog timeDate = null;
    private View view_cabinet_cpr;
    private Spinner sp_cabinet_cpr;
    private LinearLayout view_cpr_time;
    private TextView temp_title_text;
    private TextView temp_title_text1;
    private TextView temp_title_text2;
    private TextView temp_title_text3;
    private TextView temp_title_text4;
    private TextView temp_title_text5;
    private TextView temp_title_text6;
    private TextView temp_title_text7;
    private TextView temp_title_text8;
    private TextView auto_temp_title_text1;
    private TextView auto_temp_title_text2;
    private TextView auto_temp_title_text6;
    private TextView auto_temp_title_text7;
    private Switch auto_sw_glass_heating;
    private Switch auto_sw_led;
    private LinearLayout auto_view_temp_time;
    private LinearLayout auto_view_led_time;
    private LinearLayout auto_view_cpr_time;
    private TextView auto_hint;
    private LinearLayout temp_layout;
    private LinearLayout ysj_layout;
    private LinearLayout auot_layout;
    private TextView auto_temp_title_text5;
    private TextView auto_temp_title_text8;
    /**
     * Weekdays 1 to 7 for the compressor schedule, mirrored by the boxes one to sevent.
     * autobindCompressor reloads it, and both compressor saves pass it to updateWeek.
     */
    private CopyOnWriteArrayList<Integer> auto_weekList = new CopyOnWriteArrayList<>();
    private TextView auto_temp_title_text9;
    /**
     * Weekdays for the glass-heating schedule, mirrored by one1 to sevent1. autobindGlassHeat
     * fills it. Both the manual and the auto glass-heating save pass it to updateWeek.
     */
    private CopyOnWriteArrayList<Integer> auto_weekList1 = new CopyOnWriteArrayList<>();
    /**
     * Weekdays for the LED schedule, mirrored by one2 to sevent2. autobindLedStatusInfo fills it
     * and autosaveLedStatusInfo stores it.
     */
    private CopyOnWriteArrayList<Integer> auto_weekList2 = new CopyOnWriteArrayList<>();
    private Button auto_btn_temp_save;
    private Button auto_btn_temp_mr;
    private Button auto_btn_temp_back;
    private LinearLayout glass_power_layout;
    private Spinner auto_sp_cabinet_temp;
    private View auto_view_cabinet_temp;
    private LinearLayout glass_layout;
    private TextView auto_temp_info_title;
    private LinearLayout temperature_controller_layout;
    TextView auto_tv_label;
    TextView auto_tv_value;

    /**
     * Auto-panel controls, separate instances from the manual ones. Each is loaded with read when
     * its autobind method runs and stored by the matching autosave method.
     */
    private final StandTimerV2Control.GlassHeatControl auto_mGlassTemp = new StandTimerV2Control.GlassHeatControl();
    private final StandTimerV2Control.TempControl auto_mTempControl = new StandTimerV2Control.TempControl();
    private final StandTimerV2Control.LedStatusControl auto_mLedStatusControl = new StandTimerV2Control.LedStatusControl();

    private DateSelectDialog auto_timeDate = null;
    private CheckBox one1;
    private CheckBox two1;
    private CheckBox three1;
    private CheckBox four1;
    private CheckBox five1;
    private CheckBox six1;

    private CheckBox sevent1;
    private CheckBox one2;
    private CheckBox two2;
    private CheckBox three2;
    private CheckBox four2;
    private CheckBox five2;
    private CheckBox six2;
    private CheckBox sevent2;
    /**
     * Cabinet index used as the suffix of the "SprDemist" key and for group-type lookups. It is -1
     * until the first bind, then the selected position, or 0 when the spinner has none.
     * bindTempMode, bindGlassHeat, autobindGlassHeat and autobindLedStatusInfo each set it from
     * their own spinner.
     */
    private int ground = -1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Android 6.0 (M) and older get the older layout. saveTempInfo repeats this SDK check to
        // decide whether the target temperature comes from the edit box or from the slider.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setContentView(R.layout.bstand_v2_fragment_temp_set_old);
        } else {
            setContentView(R.layout.bstand_v2_fragment_temp_set);
        }
        logx("onCreateViewLazy Temp");

        // 基础控件初始化
        initView();

        // 自动布局控件初始化
        initAutoView();

        // 设置界面文本
        setViewSkin();

        // 自定义布局控件初始化
        bindCabinet(sp_cabinet_temp, view_cabinet_temp);
        // Picking another temperature cabinet rebinds glass heating and then the temperature mode.
        // Both set ground from this spinner.
        sp_cabinet_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bindGlassHeat();
                bindTempMode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The mode and controller spinners need adapters before bindTempMode calls setSelection on
        // them, so these two calls must stay ahead of it.
        bindTempMode(sp_mode, "");
        bindTempModeKZ(sp_temperature_controller, "");
        bindTempMode();
        bindGlassHeat();

        // The compressor rows have their own cabinet spinner. They can show a different cabinet
        // from the temperature section above.
        bindCabinet(sp_cabinet_cpr, view_cabinet_cpr);
        sp_cabinet_cpr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bindCompressor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bindCompressor();

        // The listener is set before performClick. The simulated click then runs the query branch
        // of onClick and fills the current temperature and mode text when the page opens.
        btn_temp_query.setOnClickListener(this);
        btn_temp_query.performClick();
        btn_temp_save.setOnClickListener(this);
        btn_cpr_save.setOnClickListener(this);
        // For any background language other than "zh", buttons, labels, edit boxes and weekday
        // boxes are passed to the base class size helpers.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(btn_temp_query, btn_temp_save, btn_cpr_save, temp_lift_save_btn, auto_btn_temp_save, auto_btn_temp_mr, auto_btn_temp_back);
            setTextListSize(temp_title_text1, temp_title_text2, temp_title_text3, temp_title_text4, temp_title_text5, tv_temp_cur, tv_temp_mode, temp_title_text7, bstand_textview4, temp_title_text8, glass_title_text3, auto_hint, auto_temp_title_text1, auto_temp_title_text7, auto_temp_title_text2, auto_temp_title_text5, auto_temp_title_text6,tv_temperature_controller, auto_temp_title_text8, auto_temp_title_text9, auto_temp_info_title, auto_tv_value, auto_tv_label);
            setEditListSize(temp_low_edit, temp_high_edit, temp_set_edit, en_temp);
            setCheckSize(one, two, three, four, five, six, sevent, one1, two1, three1, four1, five1, six1, sevent1, one2, two2, three2, four2, five2, six2, sevent2);
        }

        // These image buttons may be missing from one of the two layouts, so each is checked for
        // null before it is registered.
        if (ib_temp_less != null)
            ib_temp_less.setOnClickListener(this);
        if (ib_temp_add != null)
            ib_temp_add.setOnClickListener(this);
        if (heatingMinus != null)
            heatingMinus.setOnClickListener(this);
        if (heatingPlus != null)
            heatingPlus.setOnClickListener(this);
        if (ib_glass_less != null)
            ib_glass_less.setOnClickListener(this);
        if (ib_glass_add != null)
            ib_glass_add.setOnClickListener(this);

        // Start each weekday list with all seven days. The autobind calls below clear and refill
        // the lists from the stored weeks, so this default lasts only until then.
        auto_weekList.clear();
        auto_weekList1.clear();
        auto_weekList2.clear();
        for (int i = 1; i < 8; i++) {
            auto_weekList.add(i);
            auto_weekList1.add(i);
            auto_weekList2.add(i);
        }

        autobindCabinet(auto_sp_cabinet_temp, auto_view_cabinet_temp);

        // Changing the auto cabinet reloads all three auto schedules, which refill the weekday
        // lists. The three rows of check boxes are then synced to those lists through
        // AutoSetFragment.syncWeekBoxes.
        auto_sp_cabinet_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                autobindGlassHeat();
                autobindCompressor();
                autobindLedStatusInfo();
                AutoSetFragment.syncWeekBoxes(auto_weekList, one, two, three, four, five, six, sevent);
                AutoSetFragment.syncWeekBoxes(auto_weekList1, one1, two1, three1, four1, five1, six1, sevent1);
                AutoSetFragment.syncWeekBoxes(auto_weekList2, one2, two2, three2, four2, five2, six2, sevent2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The unit spinner switches between the Celsius and Fahrenheit input layouts. Its initial
        // selection comes from the stored "ENTempType" value, where 1 selects the Fahrenheit
        // layout.
        bindTempUnit(sp_temp_unit);
        sp_temp_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switchTempSet(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        int type = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        sp_temp_unit.setSelection(type);


        // The auto bindings run last. After creation, ground therefore holds the auto spinner's
        // index until a manual bind runs again.
        autobindGlassHeat();

        autobindCompressor();

        autobindLedStatusInfo();

        auto_btn_temp_save.setOnClickListener(this);
        auto_btn_temp_mr.setOnClickListener(this);
        auto_btn_temp_back.setOnClickListener(this);

        // The weekday boxes are labelled here, after initAutoView has found all twenty-one of
        // them.
        initSkinStr();
    }

    /**
     * Labels the three rows of weekday boxes Monday through Sunday in the skin language. The order
     * matches the day numbers 1 to 7 that the box listeners add to the lists.
     */
    private void initSkinStr() {
        one.setText(getStringSkin(R.string.monday));
        two.setText(getStringSkin(R.string.tuesday));
        three.setText(getStringSkin(R.string.wednesday));
        four.setText(getStringSkin(R.string.thursday));
        five.setText(getStringSkin(R.string.friday));
        six.setText(getStringSkin(R.string.saturday));
        sevent.setText(getStringSkin(R.string.sunday));
        one1.setText(getStringSkin(R.string.monday));
        two1.setText(getStringSkin(R.string.tuesday));
        three1.setText(getStringSkin(R.string.wednesday));
        four1.setText(getStringSkin(R.string.thursday));
        five1.setText(getStringSkin(R.string.friday));
        six1.setText(getStringSkin(R.string.saturday));
        sevent1.setText(getStringSkin(R.string.sunday));
        one2.setText(getStringSkin(R.string.monday));
        two2.setText(getStringSkin(R.string.tuesday));
        three2.setText(getStringSkin(R.string.wednesday));
        four2.setText(getStringSkin(R.string.thursday));
        five2.setText(getStringSkin(R.string.friday));
        six2.setText(getStringSkin(R.string.saturday));
        sevent2.setText(getStringSkin(R.string.sunday));
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_301);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_temp_query) {
            // The current temperature is read live from the board, but the mode shown is the
            // stored mode for the selected temperature cabinet, passed through tempModeToStr.
            String temp = TcnBoardIF.getInstance().getTemp();
            int cabinetId = sp_cabinet_temp.getSelectedItemPosition();
            StandTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);
            setCurTempInfo(temp, tempModeToStr(tempMode.mode));

        } else if (vId == R.id.btn_temp_save) {
            // For board types 2056, 2066 and 2059, saving is refused with a toast while ground is
            // 0 or less, that is, while the first cabinet or no cabinet is the one last bound.
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2056
                    || TcnShareUseData.getInstance().getYsBoardType() == 2066
                    || TcnShareUseData.getInstance().getYsBoardType() == 2059)
                    && ground <= 0) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_error_hint3));
                return;
            }
            saveTempInfo();
            logx("保存温度控制");
            // When the YSNN socket is in use, each successful save is followed by an
            // SV_UPLOAD_CAPABILITY_CONFIG message to the server.
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
            }

        } else if (vId == R.id.btn_cpr_save) {
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2056
                    || TcnShareUseData.getInstance().getYsBoardType() == 2066
                    || TcnShareUseData.getInstance().getYsBoardType() == 2059)
                    && ground <= 0) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_error_hint3));
                return;
            }
            saveCompressorInfo();
            logx("保存温度控制时间");
            // Unlike the temperature save, the compressor save also sets the "StandTimerV2Control"
            // flag to true in shared data.
            TcnShareUseData.getInstance().setOtherData("StandTimerV2Control", true);
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
            }
        } else if (vId == R.id.ib_temp_less) {
            // Steps the target slider down by one. The other plus and minus buttons do the same
            // for the heating and glass sliders and leave range limits to TempSeekbar.
            int select = seek_temp.getProgress() - 1;
            seek_temp.setProgress(select);

        } else if (vId == R.id.ib_temp_add) {
            int select = seek_temp.getProgress() + 1;
            seek_temp.setProgress(select);

        } else if (vId == R.id.heatingMinus) {
            int select = heatingSeekBar.getProgress() - 1;
            heatingSeekBar.setProgress(select);
        } else if (vId == R.id.heatingPlus) {
            int select = heatingSeekBar.getProgress() + 1;
            heatingSeekBar.setProgress(select);
        } else if (vId == R.id.heatingHelpBtn) {
            // Opens a help dialog that explains the heating gears, sized by setDialogHeight.
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.background_heating_help))
                    .setDialogHeight().show();
        } else if (vId == R.id.ib_glass_less) {
            int select = seek_glass.getProgress() - 1;
            seek_glass.setProgress(select);
        } else if (vId == R.id.ib_glass_add) {
            int select = seek_glass.getProgress() + 1;
            seek_glass.setProgress(select);
        } else if (vId == R.id.auto_btn_temp_save) {
            // Saves the three auto schedules in the order temperature and glass, LED, compressor.
            // singleCheck then runs once, after all writes.
            autosaveTempInfo();
            autosaveLedStatusInfo();
            autosaveCompressorInfo();
            StandTimerV2Control.getInstance().singleCheck();
            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
        } else if (vId == R.id.auto_btn_temp_mr) {
            // The default button resets each list to all seven days and ticks every box. Because
            // the lists are already full, the listeners that setChecked fires find each day
            // present and add nothing. The result is then saved exactly as the auto save button
            // saves it.
            auto_weekList.clear();
            auto_weekList1.clear();
            auto_weekList2.clear();
            for (int i = 1; i < 8; i++) {
                auto_weekList.add(i);
                auto_weekList1.add(i);
                auto_weekList2.add(i);
            }
            if (auto_weekList != null && auto_weekList.size() > 0) {
                for (int i = 0; i < auto_weekList.size(); i++) {
                    if (auto_weekList.get(i) == 1) {
                        one.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 2) {
                        two.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 3) {
                        three.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 4) {
                        four.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 5) {
                        five.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 6) {
                        six.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 7) {
                        sevent.setChecked(true);
                    }
                }

            }
            if (auto_weekList1 != null && auto_weekList1.size() > 0) {
                for (int i = 0; i < auto_weekList1.size(); i++) {
                    if (auto_weekList1.get(i) == 1) {
                        one1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 2) {
                        two1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 3) {
                        three1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 4) {
                        four1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 5) {
                        five1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 6) {
                        six1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 7) {
                        sevent1.setChecked(true);
                    }
                }

            }
            if (auto_weekList2 != null && auto_weekList2.size() > 0) {
                for (int i = 0; i < auto_weekList2.size(); i++) {
                    if (auto_weekList2.get(i) == 1) {
                        one2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 2) {
                        two2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 3) {
                        three2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 4) {
                        four2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 5) {
                        five2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 6) {
                        six2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 7) {
                        sevent2.setChecked(true);
                    }
                }

            }
            autosaveTempInfo();
            autosaveLedStatusInfo();
            autosaveCompressorInfo();
            StandTimerV2Control.getInstance().singleCheck();
            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
        } else if (vId == R.id.auto_hint) {
            // Opening the auto panel ticks the boxes for the days in each list. Boxes for days
            // that are not listed are left as they are, because nothing is unticked here.
            if (auto_weekList != null && auto_weekList.size() > 0) {
                for (int i = 0; i < auto_weekList.size(); i++) {
                    if (auto_weekList.get(i) == 1) {
                        one.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 2) {
                        two.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 3) {
                        three.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 4) {
                        four.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 5) {
                        five.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 6) {
                        six.setChecked(true);
                    }
                    if (auto_weekList.get(i) == 7) {
                        sevent.setChecked(true);
                    }
                }

            }
            if (auto_weekList1 != null && auto_weekList1.size() > 0) {
                for (int i = 0; i < auto_weekList1.size(); i++) {
                    if (auto_weekList1.get(i) == 1) {
                        one1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 2) {
                        two1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 3) {
                        three1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 4) {
                        four1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 5) {
                        five1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 6) {
                        six1.setChecked(true);
                    }
                    if (auto_weekList1.get(i) == 7) {
                        sevent1.setChecked(true);
                    }
                }

            }
            if (auto_weekList2 != null && auto_weekList2.size() > 0) {
                for (int i = 0; i < auto_weekList2.size(); i++) {
                    if (auto_weekList2.get(i) == 1) {
                        one2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 2) {
                        two2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 3) {
                        three2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 4) {
                        four2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 5) {
                        five2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 6) {
                        six2.setChecked(true);
                    }
                    if (auto_weekList2.get(i) == 7) {
                        sevent2.setChecked(true);
                    }
                }

            }
            // Rebinds the manual temperature mode and glass heating, which resets ground from the
            // manual spinner. It then hides the manual sections and shows the auto panel.
            bindTempMode();
            bindGlassHeat();
            temp_layout.setVisibility(View.GONE);
            ysj_layout.setVisibility(View.GONE);
            auto_hint.setVisibility(View.GONE);
            auot_layout.setVisibility(View.VISIBLE);

        } else if (vId == R.id.auto_btn_temp_back) {
            // Going back restores the manual sections. The hint is shown again except on YSNN
            // socket devices, where it stays hidden.
            temp_layout.setVisibility(View.VISIBLE);
            ysj_layout.setVisibility(View.VISIBLE);
            if (!TcnShareUseData.getInstance().isYSNNSocket()) {
                auto_hint.setVisibility(View.VISIBLE);
            }
            auot_layout.setVisibility(View.GONE);

        }
    }

    // 主要初始化页面
    private void initView() {
        // The unit row is made visible only on ASE devices; otherwise it keeps the visibility the
        // layout gives it.
        layout_temp_unit = findViewById(R.id.layout_temp_unit);
        if (TcnShareUseData.getInstance().isASE()) {
            if (layout_temp_unit != null) {
                layout_temp_unit.setVisibility(View.VISIBLE);
            }
        }
        temperature_controller_layout = findViewById(R.id.temperature_controller_layout);
        auto_hint = findViewById(R.id.auto_hint);
        temp_layout = findViewById(R.id.temp_layout);
        ysj_layout = findViewById(R.id.ysj_layout);
        auot_layout = findViewById(R.id.auot_layout);
        // The auto hint starts hidden. Only the auto panel's back button makes it visible, and
        // only on devices without the YSNN socket.
        auto_hint.setVisibility(View.GONE);
        auto_temp_title_text5 = findViewById(R.id.auto_temp_title_text5);
        auto_hint.setOnClickListener(this);
        glass_layout = findViewById(R.id.glass_layout);
        glass_title_text3 = findViewById(R.id.glass_title_text3);
        ib_glass_less = findViewById(R.id.ib_glass_less);
        ib_glass_add = findViewById(R.id.ib_glass_add);
        seek_glass = findViewById(R.id.seek_glass);
        // The glass slider covers gears 0 to 8. Its progress is set in a posted runnable, so it
        // runs after layout and reads ground as it stands at that moment, with 8 when no gear is
        // stored.
        if (seek_glass != null){
            seek_glass.setMin(0);
            seek_glass.setMax(8);
            seek_glass.setUnit("");
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int initSeek = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground, 8);
                    seek_glass.setProgress(initSeek);
                }
            });
        }

        temp_set_edit = findViewById(R.id.temp_set_edit);
        if (temp_set_edit != null){
            // Prefills the edit box with the target temperature the board reports as stored.
            temp_set_edit.setText(TcnBoardIF.getInstance().getTempControlTemp()  + "");
        }
        cn_temp_layout = findViewById(R.id.cn_temp_layout);
        f_temp_layout = findViewById(R.id.f_temp_layout);
        temp_title_text8 = findViewById(R.id.temp_title_text8);
        en_temp = findViewById(R.id.en_temp);
        lift_temp_layout = findViewById(R.id.lift_temp_layout);
        bstand_textview4 = findViewById(R.id.bstand_textview4);
        lift_temp_layout = findViewById(R.id.lift_temp_layout);
        bstand_textview4 = findViewById(R.id.bstand_textview4);
        temp_low_edit = findViewById(R.id.temp_low_edit);
        temp_high_edit = findViewById(R.id.temp_high_edit);
        temp_lift_save_btn = findViewById(R.id.temp_lift_save_btn);

        glass_power_layout = findViewById(R.id.glass_power_layout);
        view_cabinet_temp = findViewById(R.id.view_cabinet_temp);
        sp_cabinet_temp = findViewById(R.id.sp_cabinet_temp);
        sp_temp_unit = findViewById(R.id.sp_temp_unit);
        sp_mode = findViewById(R.id.sp_mode);
        seek_temp = findViewById(R.id.seek_temp);
        heatingMinus = findViewById(R.id.heatingMinus);
        heatingPlus = findViewById(R.id.heatingPlus);
        heatingSeekBar = findViewById(R.id.heatingSeekBar);
        View heatingHelpBtn = findViewById(R.id.heatingHelpBtn);
        if (heatingHelpBtn != null) {
            heatingHelpBtn.setOnClickListener(this);
        }
        switchTempSet(TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0));

        // Slider ranges are chosen in this order: board type 2581 gives 0 to 45; otherwise control
        // type index 7 gives -20 to 45; otherwise board type 2066 gives -30 to 45; anything else
        // gives -10 to 45. Each branch posts the board's stored target temperature as the first
        // position.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            if (seek_temp != null) {
                seek_temp.setMin(0);
                seek_temp.setMax(45);
                seek_temp.setUnit("℃");//温度单位
                seek_temp.post(new Runnable() {
                    @Override
                    public void run() {
                        int initSeek = TcnBoardIF.getInstance().getTempControlTemp();
                        seek_temp.setProgress(initSeek);
                    }
                });
            }
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (seek_temp != null) {
                seek_temp.setMin(-20);
                seek_temp.setMax(45);
                seek_temp.setUnit("℃");//温度单位
                seek_temp.post(new Runnable() {
                    @Override
                    public void run() {
                        int initSeek = TcnBoardIF.getInstance().getTempControlTemp();
                        seek_temp.setProgress(initSeek);
                    }
                });
            }

        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2066) {
            if (seek_temp != null) {
                seek_temp.setMin(-30);
                seek_temp.setMax(45);
                seek_temp.setUnit("℃");//温度单位
                seek_temp.post(new Runnable() {
                    @Override
                    public void run() {
                        int initSeek = TcnBoardIF.getInstance().getTempControlTemp();
                        seek_temp.setProgress(initSeek);
                    }
                });
            }
        } else {
            if (seek_temp != null) {
                seek_temp.setMin(-10);
                seek_temp.setMax(45);
                seek_temp.setUnit("℃");//温度单位
                seek_temp.post(new Runnable() {
                    @Override
                    public void run() {
                        int initSeek = TcnBoardIF.getInstance().getTempControlTemp();
                        seek_temp.setProgress(initSeek); //初始化当前进度条位置
                    }
                });
            }
        }
        // The heating slider covers gears 1 to 8, the same range heatingValueToGear returns.
        if (heatingSeekBar != null) {
            heatingSeekBar.setMin(1);
            heatingSeekBar.setMax(8);
            heatingSeekBar.setUnit("");
            heatingSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    int initSeek = TcnBoardIF.getInstance().getTempControlTemp();
                    heatingSeekBar.setProgress(initSeek); //初始化当前进度条位置
                }
            });
        }

        view_temp_time = findViewById(R.id.view_temp_time);
        tv_temp_cur = findViewById(R.id.tv_temp_cur);
        tv_temp_mode = findViewById(R.id.tv_temp_mode);
        btn_temp_query = findViewById(R.id.btn_temp_query);
        btn_temp_save = findViewById(R.id.btn_temp_save);

        view_cabinet_cpr = findViewById(R.id.view_cabinet_cpr);
        sp_cabinet_cpr = findViewById(R.id.sp_cabinet_cpr);
        view_cpr_time = findViewById(R.id.view_cpr_time);
        btn_cpr_save = findViewById(R.id.btn_cpr_save);

        temp_title_text = findViewById(R.id.temp_title_text);
        temp_title_text1 = findViewById(R.id.temp_title_text1);
        temp_title_text2 = findViewById(R.id.temp_title_text2);
        temp_title_text3 = findViewById(R.id.temp_title_text3);
        temp_title_text4 = findViewById(R.id.temp_title_text4);
        temp_title_text5 = findViewById(R.id.temp_title_text5);
        temp_title_text6 = findViewById(R.id.temp_title_text6);
        temp_title_text7 = findViewById(R.id.temp_title_text7);
        sw_glass_heating = findViewById(R.id.sw_glass_heating);
        tv_temperature_controller = findViewById(R.id.tv_temperature_controller);
        sp_temperature_controller = findViewById(R.id.sp_temperature_controller);
        ib_temp_less = findViewById(R.id.ib_temp_less);
        ib_temp_add = findViewById(R.id.ib_temp_add);
        isChange = false;
        // The glass power row shows only for control type index 5 or 7 with the "SpringVesion"
        // flag set; every other case hides it.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                glass_power_layout.setVisibility(View.VISIBLE);
            } else {
                glass_power_layout.setVisibility(View.GONE);
            }
        } else {
            glass_power_layout.setVisibility(View.GONE);
        }
        // Runs on user taps and on setChecked calls that change the state, so the bind methods
        // reach it as well.
        sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time.setVisibility(View.VISIBLE);
                    // On board types 2576, 2581 and 2571, turning the switch on shows the gear
                    // slider with gear labels and hides the power row. The slider is restored from
                    // "SprDemist" plus ground, 8 when nothing is stored.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 2581
                            || TcnShareUseData.getInstance().getYsBoardType() == 2571
                    ) {
                        if (glass_title_text3 != null) glass_title_text3.setText(getStringSkin(R.string.background_debug_bolijiare_dw));
                        if (temp_title_text4 != null) temp_title_text4.setText(getStringSkin(R.string.background_debug_bolijiare_dw));
                        if (glass_power_layout != null) glass_power_layout.setVisibility(View.GONE);
                        if (glass_layout != null) glass_layout.setVisibility(View.VISIBLE);

                        // 从保存的档位恢复玻璃加热拖动条
                        seek_glass.post(new Runnable() {
                            @Override
                            public void run() {
                                int initSeek = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground, 8);
                                seek_glass.setProgress(initSeek);
                            }
                        });

                    } else if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                            || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                            if (glass_power_layout != null)  glass_power_layout.setVisibility(View.VISIBLE);
                        } else {
                            if (glass_power_layout != null)  glass_power_layout.setVisibility(View.GONE);
                        }
                        if (glass_layout != null) glass_layout.setVisibility(View.GONE);
                    }
                    else {
                        if (glass_power_layout != null)  glass_power_layout.setVisibility(View.GONE);
                        if (glass_layout != null) glass_layout.setVisibility(View.GONE);
                    }

                } else {
                    if (view_temp_time != null)  view_temp_time.setVisibility(View.GONE);
                    if (glass_power_layout != null)  glass_power_layout.setVisibility(View.GONE);
                    if (glass_layout != null) glass_layout.setVisibility(View.GONE);

                    TcnShareUseData.getInstance().setOtherData("SprDemist" + ground, 0);
                    if (seek_glass != null)seek_glass.post(new Runnable() {
                        @Override
                        public void run() {
                            seek_glass.setProgress(0);
                        }
                    });
                }
            }
        });

        // Control type index 7 shows the low and high temperature limits, prefilled from the
        // stored "FMXTempSettingLowTemp" and "FMXTempSettingHighTemp" strings, with "0" when
        // unset.
        if (TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (lift_temp_layout != null) {
                lift_temp_layout.setVisibility(View.VISIBLE);
            }
            if (temp_low_edit != null) {
                temp_low_edit.setText(TcnShareUseData.getInstance().getOtherData("FMXTempSettingLowTemp", "0"));
            }
            if (temp_high_edit != null) {
                temp_high_edit.setText(TcnShareUseData.getInstance().getOtherData("FMXTempSettingHighTemp", "0"));
            }
        } else {
            if (lift_temp_layout != null) {
                lift_temp_layout.setVisibility(View.GONE);
            }
        }
        if (temp_lift_save_btn != null) {
            temp_lift_save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejected input stops here with a toast. For example, high "30" and low "5"
                    // pass and are stored as integers; low "40" with high "30" is refused by the
                    // check below.
                    if (isRectFMXTempValueCheck()) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                        return;
                    }
                    // Parsing comes after isRectFMXTempValueCheck, which has already refused blank
                    // and non-numeric text.
                    int highTemp = Integer.valueOf(getTempDeviceHighTempInput());
                    int lowTemp = Integer.valueOf(getTempDeviceLowTempInput());
                    if (lowTemp > highTemp) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_fmx_temp_devices_tips));
                        return;
                    }
                    TcnShareUseData.getInstance().setOtherData("FMXTempSettingHighTemp", highTemp);
                    TcnShareUseData.getInstance().setOtherData("FMXTempSettingLowTemp", lowTemp);
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_light_set_success));
                }
            });
        }

       // Board type 3075 has no glass-heating switch row, so the row is hidden.
       if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
           LinearLayout view_sw = findViewById(R.id.view_sw);
           if (view_sw != null) view_sw.setVisibility(View.GONE);
       }

       // On YSNN socket devices the auto hint stays hidden; the back handler in onClick keeps the
       // same rule.
       if (TcnShareUseData.getInstance().isYSNNSocket()) {
           if (auto_hint != null) auto_hint.setVisibility(View.GONE);
       }
    }

    /**
     * Returns the raw low-limit text, or "" when the layout has no such box. The caller treats ""
     * as missing input.
     */
    private String getTempDeviceLowTempInput() {
        if (temp_low_edit != null) {
            return temp_low_edit.getText().toString();
        } else {
            return "";
        }

    }

    private String getTempDeviceHighTempInput() {
        if (temp_high_edit != null) {
            return temp_high_edit.getText().toString();
        } else {
            return "";
        }

    }

    /**
     * Returns true when the limit input must be rejected: when either field fails
     * TcnUtility.isNumeric, or when both pass but either is empty. For "30" and "5" it returns
     * false.
     */
    private boolean isRectFMXTempValueCheck() {
        boolean isHas = TextUtils.isEmpty(getTempDeviceHighTempInput()) || TextUtils.isEmpty(getTempDeviceLowTempInput());
        if (TcnUtility.isNumeric(getTempDeviceHighTempInput()) && TcnUtility.isNumeric(getTempDeviceLowTempInput())) {
            return isHas;
        } else {
            return true;
        }
    }

    // 进入页面查询温度控制
    private void bindTempMode() {
        // read reloads the stored data first, so the spinners show saved values and not edits that
        // were never saved.
        mTempControl.read();
        int cabinetId = sp_cabinet_temp.getSelectedItemPosition();
        if (cabinetId < 0) ground = 0;
        else ground = cabinetId;
        Log.d(TAG, "bindTempMode:  cabinetId :" + cabinetId + "   ground " + ground);

        // The group type for ground decides whether the controller selector shows; only 5001 shows
        // it.
        int typeId = TcnBoardIF.getInstance().getGrpIdYsType(ground);
        if (typeId == 5001) {
            temperature_controller_layout.setVisibility(View.VISIBLE);
        } else {
            temperature_controller_layout.setVisibility(View.GONE);
        }

        // query receives the raw position, which is -1 when the spinner has no adapter, while
        // ground is clamped to 0.
        StandTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);
        // Mode and controller type are stored as spinner positions, so the order of the string
        // arrays must match the stored numbers.
        sp_mode.setSelection(tempMode.mode);
        sp_temperature_controller.setSelection(tempMode.kztype);
        if (seek_temp != null) {
            seek_temp.post(new Runnable() {
                @Override
                public void run() {
                    seek_temp.setProgress(tempMode.temp); //初始化当前进度条位置
                }
            });

        }
        if (temp_set_edit != null) {
            temp_set_edit.setText(tempMode.temp + "");
        }
        if (en_temp != null) {
            // en_temp shows the stored Celsius target converted by TcnUtility.getTempCchangeF,
            // while temp_set_edit shows the Celsius value itself.
            en_temp.setText(TcnUtility.getTempCchangeF(tempMode.temp) + "");
        }
        // With control type index 5 or 7 and the "SpringVesion" flag, the heating slider is set
        // from the stored value. The default 255 gives 255 / 8 = 31, clamped to gear 8; a stored
        // 24 gives gear 3.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                //设置加热
                int gear = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground,255);
                int progress = heatingValueToGear(gear);
                heatingSeekBar.setProgress(progress);
            }

        }
    }

    // 设置界面文本
    private void setViewSkin() {
        // Fills labels, hints and button texts from skin strings. Each view is null-checked
        // because the two layouts do not contain the same views.
        if (tv_temperature_controller != null) tv_temperature_controller.setText(SkinUtil.getSkinString(getContext(), R.string.background_back));
        if (temp_title_text != null) temp_title_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint1));
        if (temp_title_text1 != null) temp_title_text1.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint2));
        if (temp_title_text2 != null) temp_title_text2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint3));
        if (temp_title_text3 != null) temp_title_text3.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        if (temp_title_text8 != null) temp_title_text8.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        if (temp_title_text7 != null) temp_title_text7.setText(SkinUtil.getSkinString(getContext(), R.string.glass_heating));
        if (temp_title_text4 != null) temp_title_text4.setText(SkinUtil.getSkinString(getContext(), R.string.background_debug_bolijiare));
        if (glass_title_text3 != null) glass_title_text3.setText(SkinUtil.getSkinString(getContext(), R.string.background_debug_bolijiare));
        if (tv_temp_cur != null)  tv_temp_cur.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint5));
        if (tv_temp_mode != null) tv_temp_mode.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint6));
        if (temp_title_text6 != null) temp_title_text6.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint7));
        if (temp_title_text5 != null) temp_title_text5.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint2));
        if (auto_hint != null) auto_hint.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_auto_hint));
        if (auto_temp_info_title != null) auto_temp_info_title.setText(SkinUtil.getSkinString(getContext(), R.string.bg_two_menu_name_stand_305));
        if (auto_temp_title_text1 != null) auto_temp_title_text1.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint2));
        if (auto_temp_title_text6 != null) auto_temp_title_text6.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint7));
        if (auto_temp_title_text5 != null) auto_temp_title_text5.setText(SkinUtil.getSkinString(getContext(), R.string.period_work_time));
        if (auto_temp_title_text7 != null) auto_temp_title_text7.setText(SkinUtil.getSkinString(getContext(), R.string.glass_heating));
        if (auto_temp_title_text8 != null) auto_temp_title_text8.setText(SkinUtil.getSkinString(getContext(), R.string.period_work_time));
        if (auto_temp_title_text2 != null) auto_temp_title_text2.setText(SkinUtil.getSkinString(getContext(), R.string.background_menu_light_off_on));
        if (auto_temp_title_text9 != null) auto_temp_title_text9.setText(SkinUtil.getSkinString(getContext(), R.string.period_work_time));
        // The target-temperature box uses the same hint string as the low-limit box.
        if (temp_set_edit != null) temp_set_edit.setHint(getStringSkin(R.string.background_fmx_temp_devices_low_time));
        if (temp_low_edit != null) temp_low_edit.setHint(getStringSkin(R.string.background_fmx_temp_devices_low_time));
        if (temp_high_edit != null) temp_high_edit.setHint(getStringSkin(R.string.background_fmx_temp_devices_high_time));
        if (btn_temp_query != null) btn_temp_query.setText(getStringSkin(R.string.background_drive_query));
        if (temp_lift_save_btn != null) temp_lift_save_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        if (btn_temp_save != null) btn_temp_save.setText(getStringSkin(R.string.background_skin_setting));
        if (btn_cpr_save != null) btn_cpr_save.setText(getStringSkin(R.string.background_skin_setting));
        if (auto_btn_temp_save != null) auto_btn_temp_save.setText(getStringSkin(R.string.background_menu_save));
        if (auto_btn_temp_mr != null) auto_btn_temp_mr.setText(getStringSkin(R.string.bstand_over_debug_hint93));
        if (auto_btn_temp_back != null) auto_btn_temp_back.setText(getStringSkin(R.string.background_back));

    }

    // 手动设置的玻璃加热查询
    private void bindGlassHeat() {
        // Reloads the manual glass-heating data, then binds the entry for the temperature
        // spinner's cabinet.
        boolean result = mGlassTemp.read();
        int cabinetId = sp_cabinet_temp.getSelectedItemPosition();

        if (cabinetId < 0) ground = 0;
        else ground = cabinetId;

        Log.d(TAG, "bindGlassHeat: " + result + " cabinetId :" + ground);

        StandTimerV2Control.GlassHeat mode = mGlassTemp.query(cabinetId);
        // The tag is set before bindDuration, because createDuration uses it as each row's first
        // label. updateDuration then renames the rows "period 1", "period 2" and so on.
        view_temp_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint8));
        // With no stored ranges, one blank row is added so there is a row to fill in; findValues
        // skips it again if it stays blank.
        List<String> times = StandTimerV2Control.TimeRange.toString(mode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_temp_time, times);
        Log.d(TAG, "bindGlassHeat: " + result + " mode :" + mode.power);
        if (seek_glass != null){
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    // The glass slider is restored here with 0 as the default gear, whereas
                    // initView and the switch listener use 8.
                    seek_glass.setProgress(TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground, 0));
                }
            });
        }

        // On board types 2576 and 2581, the switch follows the stored gear, with 8 as the default:
        // any non-zero gear turns it on and shows the gear slider, and 0 turns it off and zeroes
        // the slider.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                || TcnShareUseData.getInstance().getYsBoardType() == 2581
        ) {
            if (sw_glass_heating != null) {
                int gInt = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground, 8);
                if (gInt != 0) {
                    sw_glass_heating.setChecked(true);
                    glass_layout.setVisibility(View.VISIBLE);
                } else {
                    glass_layout.setVisibility(View.GONE);
                    sw_glass_heating.setChecked(false);
                    seek_glass.setProgress(0);
                }
            }

        } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            // Board type 3075 hides both the switch row and the glass time rows.
            if (findViewById(R.id.view_sw) != null) findViewById(R.id.view_sw).setVisibility(View.GONE);
            if (findViewById(R.id.view_temp_time) != null) findViewById(R.id.view_temp_time).setVisibility(View.GONE);
        }
        else {
            // On the remaining boards, the switch follows the stored status, where 1 means on.
            if (sw_glass_heating != null) sw_glass_heating.setChecked(mode.status == 1);
        }
    }

    // 手动设置的压缩机时间查询
    private void bindCompressor() {
        // The compressor rows show the mTempControl entry for the compressor spinner's cabinet,
        // after read has reloaded the stored data.
        Log.d(TAG, "bindCompressor: " + mTempControl.read());

        int cabinetId = sp_cabinet_cpr.getSelectedItemPosition();
        StandTimerV2Control.TempMode mode = mTempControl.query(cabinetId);
        view_cpr_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint4));
        List<String> times = StandTimerV2Control.TimeRange.toString(mode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_cpr_time, times);
    }

    /**
     * Fills a cabinet spinner with 1 + DeviceUtils.getCabinet() names; getCabinet 2 gives three
     * names. With one cabinet the row is hidden and no adapter is set, so the spinner's selected
     * position stays -1, which the bind methods map to 0. The count must not exceed the number of
     * names in the array, or subList throws.
     */
    private void bindCabinet(Spinner sp_cabinet, View view_cabinet) {
        if (sp_cabinet == null) return;
        int cabinet = DeviceUtils.getCabinet();
        int cabinetCounter = 1 + cabinet;

        if (cabinetCounter <= 1 && view_cabinet != null) {// 货道组数虚拟配置1组时隐藏
            view_cabinet.setVisibility(View.GONE);
            return;
        }

        if (view_cabinet != null) {
            view_cabinet.setVisibility(View.VISIBLE);
        }
        String[] cabinetItems = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_cabinet_items);
        int temp = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            temp = R.layout.bstand_sp_v2_en_item;
        }
        sp_cabinet.setAdapter(new ArrayAdapter<String>(getContext(), temp, Arrays.asList(cabinetItems).subList(0, cabinetCounter)));

    }

    // 设置温度模式
    private void bindTempMode(Spinner sp_mode, String str) {
        // Fills a mode spinner with the skin's mode names. The chosen position is saved as the
        // mode number, so tempModeToStr and the stored modes depend on this order.
        String[] MODE_STRINGS = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
        int temp = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            temp = R.layout.bstand_sp_v2_en_item;
        }
        sp_mode.setAdapter(new ArrayAdapter<String>(getContext(), temp, Arrays.asList(MODE_STRINGS)));  //设置温度控制
    }

    private void bindTempModeKZ(Spinner sp_mode, String str) {
        // Fills the controller spinner. Its position is saved as kztype and, for group type 5001,
        // also sent to the board as parameter 1230.
        String[] MODE_STRINGS = SkinUtil.getSkinArrayString(getContext(), R.array.temperature_controller_list);
        int temp = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            temp = R.layout.bstand_sp_v2_en_item;
        }
        sp_mode.setAdapter(new ArrayAdapter<String>(getContext(), temp, Arrays.asList(MODE_STRINGS)));
    }


    /**
     * Rebuilds the rows of a time-range group, one per string. An empty list leaves the group with
     * no rows, which is why callers first add a blank entry.
     */
    private void bindDuration(LinearLayout view, List<String> times) {
        view.removeAllViews();
        if (times == null || times.isEmpty()) {
            return;
        }
        for (String item : times) {
            createDuration(view, item);
        }
        updateDuration(view);
    }

    /**
     * Renumbers the rows and sets the icons. Every row's button gets the remove icon, then the
     * last row gets the add icon, unless there are three rows; the add and remove logic follows
     * the same rule. For example, with two rows, row 2 shows add.
     */
    private void updateDuration(LinearLayout group) {
        int childCount = group.getChildCount();
        ImageView ib = null;

        for (int i = 0; i < childCount; i++) {
            View item = group.getChildAt(i);
            ib = item.findViewById(R.id.btn_add);
            ib.setImageResource(R.drawable.bstand_ic_33_07);

            TextView tv_label = item.findViewById(R.id.tv_label);
            tv_label.setText(String.format("%s %s", getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_peroid1), String.valueOf(i + 1)));
        }

        if (ib != null) {
            ib.setImageResource(R.drawable.bstand_ic_123_03);
        }

        if (ib != null && childCount == 3) {
            ib.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Opens the time picker on the row's current text. The chosen value replaces the text and the
     * dialog is dismissed; the value is stored only when a save button is pressed.
     */
    private void clickDuration(final LinearLayout group, final TextView tv_value) {
        if (timeDate != null) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), tv_value.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String date) {
                tv_value.setText(date);
                if (timeDate != null) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * The last row's button adds a blank row while there are fewer than three. Every other row's
     * button, and any button once there are three, removes its own row. For example, tapping row 1
     * of 2 leaves one row, and tapping row 2 of 2 makes three.
     */
    private void clickAddOrRemove(final LinearLayout group, final View view) {
        int childCount = group.getChildCount();
        int index = group.indexOfChild(view);
        if (index < 0) {
            return;
        }
        boolean add = false;
        boolean remove = false;

        if (index + 1 == childCount && childCount < 3) {
            add = true;
        }

        if (index < childCount - 1 || childCount == 3) {
            remove = true;
        }

        if (add) {
            createDuration(group, "");
        }

        if (remove) {
            group.removeViewAt(index);
        }
        updateDuration(group);
    }

    /**
     * Inflates one time-range row and appends it to the group. Its value opens the picker, and its
     * button adds or removes rows.
     */
    private View createDuration(final LinearLayout group, String duration) {
        final View item = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        group.addView(item);

        // The first label is the group's tag. bindDuration and clickAddOrRemove then call
        // updateDuration, which replaces it with a period number.
        tv_label = item.findViewById(R.id.tv_label);
        tv_label.setText(String.valueOf(group.getTag()));
        tv_value = item.findViewById(R.id.tv_value);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }

        tv_value.setText(duration);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuration(group, (TextView) v);
            }
        });


        ImageView ib = item.findViewById(R.id.btn_add);
        ib.setVisibility(View.VISIBLE);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAddOrRemove(group, item);

            }
        });

        return item;
    }

    /**
     * Collects the non-empty row texts in row order. Blank rows are dropped, so a group with only
     * a blank row yields an empty list.
     */
    private List<String> findValues(LinearLayout time_view) {
        List<String> values = new ArrayList<>();
        int childCount = time_view.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View item = time_view.getChildAt(i);
            TextView tv_value = item.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(tv_value.getText())) {
                values.add(tv_value.getText().toString());
            }
        }

        return values;
    }

    /**
     * Shows the live temperature string and the mode name. When "ENTempType" is 1, each part
     * separated by "|" is converted to Fahrenheit; otherwise the text is shown as Celsius.
     */
    private void setCurTempInfo(String temp, String mode) {
        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
            if (!TextUtils.isEmpty(temp)) {
                String[] Temps = null;
                if (temp.contains("|")) {
                    Temps = temp.split("\\|");
                } else {
                    Temps = new String[1];
                    Temps[0] = temp;
                }
                String ntemp = null;
                int tempSize = Temps.length;
                for (int i = 0; i < Temps.length; i++) {
                    if (!Temps[i].equals("--")) {
                        // Integer conversion truncates toward zero: "5" becomes 5 * 9 / 5 + 32 =
                        // 41, and "-3" becomes -27 / 5 + 32 = 27. "--" passes through, so "5|--"
                        // shows as "41|--℉". Every other part must be an integer string, since
                        // Integer.valueOf is applied to it.
                        Temps[i] = (Integer.valueOf(Temps[i]).intValue() * 9 / 5 + 32) + "";
                    } else {
                        Temps[i] = "--";
                    }
                    if (tempSize > 1) {
                        if (ntemp == null) {
                            ntemp = Temps[i];
                        } else {
                            ntemp += "|" + Temps[i];
                        }
                    } else {
                        ntemp = Temps[i];
                    }
                }
                if (!TextUtils.isEmpty(ntemp)) {
                    if (ntemp.contains("℉")) {
                        tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + ntemp + "");
                    } else {
                        tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + ntemp + "℉");
                    }

                }
            }
        } else {
            if (!TextUtils.isEmpty(temp)) {
                if (temp.contains("℃")) {
                    tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + temp + "");
                } else {
                    tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + temp + "℃");
                }

            }
        }

        tv_temp_mode.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint6) + mode + "");
    }

    /**
     * Names the three stored modes; any number outside 0 to 2 is shown as the first name.
     */
    private String tempModeToStr(int mode) {
        String[] MODE_STRINGS = new String[]{getStringSkin(com.tallanor.cpt_ui_res.R.string.background_nomal), getStringSkin(com.tallanor.cpt_ui_res.R.string.refrigeration), getStringSkin(com.tallanor.cpt_ui_res.R.string.heating)};


        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        return MODE_STRINGS[mode];
    }

    // 保存自己设置的温度设置数据
    private void saveTempInfo() {
        // Saves the manual temperature and glass-heating settings for the selected temperature
        // cabinet. The temperature entry is written first, so a failure in the power or Celsius
        // parsing steps stops before anything is written.
        int cabinetId = sp_cabinet_temp.getSelectedItemPosition();
        int powerValue;
        // Board types 2576, 2581 and 2571 take the gear slider's value, 0 to 8, as the power.
        // Other boards turn the heating gear into a value with heatingGearToValue; gear 8 gives
        // 64.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                || TcnShareUseData.getInstance().getYsBoardType() == 2581
                || TcnShareUseData.getInstance().getYsBoardType() == 2571
        ) {
            powerValue = seek_glass.getProgress();
        } else {
            powerValue = heatingGearToValue(heatingSeekBar.getProgress());
            if (powerValue > 255) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_debug_bolijiare_please_error));
                return;
            }
        }
        StandTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);

        // 温度模式
        tempMode.mode = sp_mode.getSelectedItemPosition();

        // For group type 5001, the controller choice is also sent to the board as parameter 1230
        // for this cabinet.
        if (TcnBoardIF.getInstance().getGrpIdYsType(ground) == 5001) {
            TcnBoardIF.getInstance().reqSetParameters(cabinetId, 1230, sp_temperature_controller.getSelectedItemPosition() + "");
        }
        tempMode.kztype = sp_temperature_controller.getSelectedItemPosition();
        // In Fahrenheit mode, the typed value is turned into Celsius by
        // TcnUtility.getTempFchangeC. The older layout reads temp_set_edit and the newer one reads
        // en_temp.
        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (temp_set_edit != null) {
                    tempMode.temp = TcnUtility.getTempFchangeC(temp_set_edit.getText().toString());
                }
            } else {
                if (en_temp != null) {
                    tempMode.temp = TcnUtility.getTempFchangeC(en_temp.getText().toString());
                }
            }
            Log.d(TAG, "saveTempInfo: saveTempMode->  temps  :  " + tempMode.temp);
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (temp_set_edit != null) {
                    // Integer.valueOf throws on empty or non-numeric text; such input is refused
                    // here and nothing is saved.
                    try {
                        tempMode.temp = Integer.valueOf(temp_set_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                        return;
                    }
                }
            } else {
                // In Celsius mode on the newer layout, the slider position itself is the target
                // temperature.
                if (seek_temp != null) {
                    tempMode.temp = seek_temp.getProgress();
                }
            }
        }
        mTempControl.write();

        StandTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(cabinetId);
        // Only non-blank rows become time ranges, through findValues and TimeRange.fromString.
        glassHeat.times = StandTimerV2Control.TimeRange.fromString(findValues(view_temp_time));
        // When the stored week is empty, the glass weekday list is reset to all seven days. The
        // list is then stored whatever its content, so the manual save uses the auto panel's glass
        // weekdays as currently loaded.
        if (glassHeat.week.size() <= 0) {
            auto_weekList1.clear();
            for (int i = 1; i < 8; i++) {
                auto_weekList1.add(i);
            }

        }
        mGlassTemp.updateWeek(cabinetId, auto_weekList1);
        TcnLog.getInstance().LoggerInfo("ComponentApp", "TempSetFragment", "saveTempInfo", "powerValue->" + powerValue);
        // A positive power is stored under "SprDemist" plus ground and sent to the board. A power
        // of 0 leaves the stored gear, the entry's power and the board unchanged.
        if (powerValue > 0) {
            glassHeat.power = powerValue;
            TcnShareUseData.getInstance().setOtherData("SprDemist" + ground, powerValue);
            Log.e(TAG, "saveTempInfo SprDemist = " + TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + ground, 0));
            TcnBoardIF.getInstance().reqSetGlassHeatGrade(cabinetId, powerValue);
        }

        if (sw_glass_heating != null) {
            glassHeat.status = sw_glass_heating.isChecked() ? 1 : 0;
        }
        // For group type 5001 in mode 2, glass heating is forced off and the switch is unticked,
        // which also makes its listener store gear 0.
        if (TcnBoardIF.getInstance().getGrpIdYsType(ground) == 5001) {
            if (tempMode.mode == 2) {
                glassHeat.status = 0;
                sw_glass_heating.setChecked(false);
            }
        }
        mGlassTemp.write();


        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));

        // In mode 1, the target temperature is also stored as a string under "tempTempContorl".
        if (tempMode.mode == 1) {
            TcnShareUseData.getInstance().setOtherData("tempTempContorl", tempMode.temp + "");
        }

        TcnLog.getInstance().LoggerInfo("AppVend", "TempSetFragment", "saveTempInfo", tempMode.toString());
        StandTimerV2Control.getInstance().singleCheck();
    }


    /**
     * Saves the compressor time ranges and weekdays for the compressor spinner's cabinet, then
     * writes, shows a toast and runs singleCheck.
     */
    private void saveCompressorInfo() {
        int cabinetId = sp_cabinet_cpr.getSelectedItemPosition();

        StandTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);

        tempMode.times = StandTimerV2Control.TimeRange.fromString(findValues(view_cpr_time));

        // When the stored week is empty, auto_weekList is reset to all seven days before it is
        // stored, so an empty schedule never keeps an empty week.
        if (tempMode.week != null) {
            if (tempMode.week.size() <= 0) {
                auto_weekList.clear();
                for (int i = 1; i < 8; i++) {
                    auto_weekList.add(i);
                }

            }
        }

        mTempControl.updateWeek(cabinetId, auto_weekList);

        Log.d(TAG, "CompressorInfo: saveStatus->" + mTempControl.write());
        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));

        StandTimerV2Control.getInstance().singleCheck();
    }

    //获取TextView实例
    private void initAutoView() {

        // Looks up the auto panel's views and wires its switches and weekday boxes. It must run
        // before setViewSkin and initSkinStr, which write to these views.
        auto_temp_info_title = findViewById(R.id.auto_temp_info_title);

        auto_temp_title_text1 = findViewById(R.id.auto_temp_title_text1);
        auto_temp_title_text7 = findViewById(R.id.auto_temp_title_text7);
        auto_temp_title_text2 = findViewById(R.id.auto_temp_title_text2);
        auto_temp_title_text6 = findViewById(R.id.auto_temp_title_text6);
        auto_temp_title_text8 = findViewById(R.id.auto_temp_title_text8);
        auto_temp_title_text9 = findViewById(R.id.auto_temp_title_text9);

        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        sevent = findViewById(R.id.sevent);

        one1 = findViewById(R.id.one1);
        two1 = findViewById(R.id.two1);
        three1 = findViewById(R.id.three1);
        four1 = findViewById(R.id.four1);
        five1 = findViewById(R.id.five1);
        six1 = findViewById(R.id.six1);
        sevent1 = findViewById(R.id.sevent1);

        one2 = findViewById(R.id.one2);
        two2 = findViewById(R.id.two2);
        three2 = findViewById(R.id.three2);
        four2 = findViewById(R.id.four2);
        five2 = findViewById(R.id.five2);
        six2 = findViewById(R.id.six2);
        sevent2 = findViewById(R.id.sevent2);

        auto_view_cabinet_temp = findViewById(R.id.auto_view_cabinet_temp);
        auto_sp_cabinet_temp = findViewById(R.id.auto_sp_cabinet_temp);
        auto_view_temp_time = findViewById(R.id.auto_view_temp_time);
        auto_btn_temp_save = findViewById(R.id.auto_btn_temp_save);
        auto_btn_temp_mr = findViewById(R.id.auto_btn_temp_mr);
        auto_btn_temp_back = findViewById(R.id.auto_btn_temp_back);
        auto_view_cpr_time = findViewById(R.id.auto_view_cpr_time);


        auto_temp_title_text1 = findViewById(R.id.auto_temp_title_text1);
        auto_temp_title_text2 = findViewById(R.id.auto_temp_title_text2);
        auto_temp_title_text6 = findViewById(R.id.auto_temp_title_text6);
        auto_temp_title_text7 = findViewById(R.id.auto_temp_title_text7);

        auto_sw_glass_heating = findViewById(R.id.auto_sw_glass_heating);
        auto_sw_led = findViewById(R.id.auto_sw_led);
        auto_view_led_time = findViewById(R.id.auto_view_led_time);
        // Each auto switch only shows or hides its own time rows. The state is stored later, by
        // the autosave methods.
        auto_sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    auto_view_temp_time.setVisibility(View.VISIBLE);
                } else {
                    auto_view_temp_time.setVisibility(View.GONE);
                }
            }
        });
        auto_sw_led.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    auto_view_led_time.setVisibility(View.VISIBLE);
                } else {
                    auto_view_led_time.setVisibility(View.GONE);
                }
            }
        });
        // Each weekday box keeps one list in step: plain boxes feed auto_weekList, boxes ending in
        // 1 feed auto_weekList1, and boxes ending in 2 feed auto_weekList2. The number passed is
        // the day, 1 for Monday up to 7 for Sunday.
        one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, auto_weekList);
                } else {
                    removeWeekList(1, auto_weekList);
                }
            }
        });
        one1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, auto_weekList1);
                } else {
                    removeWeekList(1, auto_weekList1);
                }
            }
        });
        one2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, auto_weekList2);
                } else {
                    removeWeekList(1, auto_weekList2);
                }
            }
        });
        two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, auto_weekList);
                } else {
                    removeWeekList(2, auto_weekList);
                }
            }
        });
        two1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, auto_weekList1);
                } else {
                    removeWeekList(2, auto_weekList1);
                }
            }
        });
        two2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, auto_weekList2);
                } else {
                    removeWeekList(2, auto_weekList2);
                }
            }
        });
        three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, auto_weekList);
                } else {
                    removeWeekList(3, auto_weekList);
                }
            }
        });
        three1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, auto_weekList1);
                } else {
                    removeWeekList(3, auto_weekList1);
                }
            }
        });
        three2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, auto_weekList2);
                } else {
                    removeWeekList(3, auto_weekList2);
                }
            }
        });
        four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, auto_weekList);
                } else {
                    removeWeekList(4, auto_weekList);
                }
            }
        });
        four1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, auto_weekList1);
                } else {
                    removeWeekList(4, auto_weekList1);
                }
            }
        });
        four2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, auto_weekList2);
                } else {
                    removeWeekList(4, auto_weekList2);
                }
            }
        });
        five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, auto_weekList);
                } else {
                    removeWeekList(5, auto_weekList);
                }
            }
        });
        five1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, auto_weekList1);
                } else {
                    removeWeekList(5, auto_weekList1);
                }
            }
        });
        five2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, auto_weekList2);
                } else {
                    removeWeekList(5, auto_weekList2);
                }
            }
        });
        six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, auto_weekList);
                } else {
                    removeWeekList(6, auto_weekList);
                }
            }
        });
        six1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, auto_weekList1);
                } else {
                    removeWeekList(6, auto_weekList1);
                }
            }
        });
        six2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, auto_weekList2);
                } else {
                    removeWeekList(6, auto_weekList2);
                }
            }
        });
        sevent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, auto_weekList);
                } else {
                    removeWeekList(7, auto_weekList);
                }
            }
        });
        sevent1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, auto_weekList1);
                } else {
                    removeWeekList(7, auto_weekList1);
                }

            }
        });
        sevent2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, auto_weekList2);
                } else {
                    removeWeekList(7, auto_weekList2);
                }
            }
        });
    }

    /**
     * Adds the day only when it is absent. Adding 3 to [1, 3] changes nothing, while adding 5
     * gives [1, 3, 5].
     */
    private void addWeekList(int day, List<Integer> weekList) {
        boolean isSame = false;
        for (int i = 0; i < weekList.size(); i++) {
            if (weekList.get(i) == day) {
                isSame = true;
            }
        }
        if (!isSame) {
            weekList.add(day);
        }
    }

    /**
     * Removes the entries equal to the day; removing 3 from [1, 3, 5] leaves [1, 5].
     */
    private void removeWeekList(int day, List<Integer> weekList) {
        for (int i = 0; i < weekList.size(); i++) {
            if (weekList.get(i) == day) {
                weekList.remove(i);
            }
        }
    }

    // 软件设置的玻璃加热查询
    private void autobindGlassHeat() {
        // Binds the auto glass-heating entry for the auto cabinet and sets ground from the auto
        // spinner.
        boolean result = auto_mGlassTemp.read();
        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();
        if (cabinetId < 0) ground = 0;
        else ground = cabinetId;
        Log.d(TAG, "bindGlassHeat: " + result + " cabinetId :" + ground);

        StandTimerV2Control.GlassHeat mode = auto_mGlassTemp.query(cabinetId);
        auto_view_temp_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint8));
        // The glass weekday list is refilled from the stored week. A null week leaves it empty
        // until a save resets it.
        auto_weekList1.clear();
        if (mode.week != null) {
            auto_weekList1.addAll(mode.week);
        }
        List<String> times = StandTimerV2Control.TimeRange.toString(mode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        autobindDuration(auto_view_temp_time, times);
        Log.d(TAG, "bindGlassHeat: " + result + " mode :" + mode.power);
        if (auto_sw_glass_heating != null) {
            auto_sw_glass_heating.setChecked(mode.status == 1);
        }
    }

    // 软件设置的LED查询
    private void autobindLedStatusInfo() {
        // Binds the auto LED entry for the auto cabinet: weekdays into auto_weekList2, the switch
        // from the stored status 1, and the time rows.
        auto_mLedStatusControl.read();
        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();

        if (cabinetId < 0) ground = 0;
        else ground = cabinetId;

        StandTimerV2Control.LedStatus mode = auto_mLedStatusControl.query(cabinetId);
        auto_view_led_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint4));
        auto_weekList2.clear();
        if (mode.week != null) {
            auto_weekList2.addAll(mode.week);
        }
        if (auto_sw_led != null) {
            auto_sw_led.setChecked(mode.status == 1);
        }
        List<String> times = StandTimerV2Control.TimeRange.toString(mode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        autobindDuration(auto_view_led_time, times);
    }

    /**
     * Position 1 shows the Fahrenheit input layout, and any other position shows the Celsius one.
     * Only visibility changes here.
     */
    private void switchTempSet(int position) {
        if (position == 1) {
            if (cn_temp_layout != null) {
                cn_temp_layout.setVisibility(View.GONE);
            }
            if (f_temp_layout != null) {
                f_temp_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (cn_temp_layout != null) {
                cn_temp_layout.setVisibility(View.VISIBLE);
            }
            if (f_temp_layout != null) {
                f_temp_layout.setVisibility(View.GONE);
            }
        }
    }

    private void autobindCompressor() {
        // Binds the auto compressor entry: its weekdays refill auto_weekList and its ranges become
        // rows, with one blank row when none are stored.
        Log.d(TAG, "bindCompressor: " + auto_mTempControl.read());

        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();
        StandTimerV2Control.TempMode mode = auto_mTempControl.query(cabinetId);

        auto_view_cpr_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint4));
        auto_weekList.clear();
        if (mode.week != null) {
            auto_weekList.addAll(mode.week);
        }
        List<String> times = StandTimerV2Control.TimeRange.toString(mode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        autobindDuration(auto_view_cpr_time, times);
    }

    /**
     * Works like bindCabinet, but reads the cabinet names through getResources instead of the skin
     * lookup. The same count limit and the same hidden-row case apply.
     */
    private void autobindCabinet(Spinner sp_cabinet, View view_cabinet) {
        if (sp_cabinet == null) return;
        int cabinet = DeviceUtils.getCabinet();
        int cabinetCounter = 1 + cabinet;
        if (cabinetCounter <= 1 && view_cabinet != null) {// 货道组数虚拟配置1组时隐藏
            view_cabinet.setVisibility(View.GONE);
            return;
        }
        if (view_cabinet != null) view_cabinet.setVisibility(View.VISIBLE);
        String[] cabinetItems = getResources().getStringArray(com.tallanor.cpt_ui_res.R.array.bstand_cabinet_items);
        int cabinetLayoutId = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            cabinetLayoutId = R.layout.bstand_sp_v2_en_item;
        }
        sp_cabinet.setAdapter(new ArrayAdapter<String>(getContext(), cabinetLayoutId, Arrays.asList(cabinetItems).subList(0, cabinetCounter)));


    }

    /**
     * Fills the unit spinner from resources, with the base item layout for every language.
     */
    private void bindTempUnit(Spinner sp_temp_unit) {
        if (sp_temp_unit == null) return;
        String[] unitItems = getResources().getStringArray(com.tallanor.cpt_ui_res.R.array.bstand_temp_unit);
        int unitLayoutId = R.layout.bstand_sp_v2_item;

        sp_temp_unit.setAdapter(new ArrayAdapter<String>(getContext(), unitLayoutId, Arrays.asList(unitItems)));
    }

    /**
     * Rebuilds an auto time group exactly as bindDuration does, with createDuration and
     * updateDuration. Auto rows therefore add, remove and pick times just like manual rows.
     */
    private void autobindDuration(LinearLayout view, List<String> times) {
        view.removeAllViews();
        if (times == null || times.isEmpty()) {
            return;
        }
        for (String item : times) {
            createDuration(view, item);
        }
        updateDuration(view);
    }

    /**
     * Applies the same numbering and icon rule as updateDuration: the last row gets the add icon
     * unless there are three rows.
     */
    private void autoupdateDuration(LinearLayout group) {
        int childCount = group.getChildCount();
        ImageView ib = null;
        for (int i = 0; i < childCount; i++) {
            View item = group.getChildAt(i);
            ib = item.findViewById(R.id.btn_add);
            ib.setImageResource(R.drawable.bstand_ic_33_07);

            TextView tv_label = item.findViewById(R.id.tv_label);
            tv_label.setText(String.format("%s %s", getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_peroid1), String.valueOf(i + 1)));
        }

        if (ib != null) {
            ib.setImageResource(R.drawable.bstand_ic_123_03);
        }

        if (ib != null && childCount == 3) {
            ib.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Shares the timeDate field with clickDuration, so opening either picker cancels one opened by
     * the other.
     */
    private void autoclickDuration(final LinearLayout group, final TextView tv_value) {
        if (timeDate != null) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), tv_value.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String date) {
                tv_value.setText(date);
                if (timeDate != null) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * Uses the same add and remove rule as clickAddOrRemove, with three rows as the limit. New
     * rows come from createDuration, and the group is renumbered by autoupdateDuration.
     */
    private void autoclickAddOrRemove(final LinearLayout group, final View view) {
        int childCount = group.getChildCount();
        int index = group.indexOfChild(view);
        if (index < 0) {
            return;
        }
        boolean add = false;
        boolean remove = false;

        if (index + 1 == childCount && childCount < 3) {
            add = true;
        }

        if (index < childCount - 1 || childCount == 3) {
            remove = true;
        }

        if (add) {
            createDuration(group, "");
        }
        if (remove) {
            group.removeViewAt(index);
        }
        autoupdateDuration(group);
    }

    /**
     * Builds a row like createDuration, but keeps its views in auto_tv_label and auto_tv_value.
     * Its value opens clickDuration, and its button calls autoclickAddOrRemove.
     */
    private View autocreateDuration(final LinearLayout group, String duration) {
        final View item = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        group.addView(item);

        auto_tv_label = item.findViewById(R.id.tv_label);
        auto_tv_label.setText(String.valueOf(group.getTag()));
        auto_tv_value = item.findViewById(R.id.tv_value);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(auto_tv_label, auto_tv_value);
        }

        auto_tv_value.setText(duration);
        auto_tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuration(group, (TextView) v);
            }
        });


        ImageView ib = item.findViewById(R.id.btn_add);
        ib.setVisibility(View.VISIBLE);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoclickAddOrRemove(group, item);

            }
        });

        return item;
    }

    /**
     * Collects the non-empty row texts in row order, the same way findValues does.
     */
    private List<String> autofindValues(LinearLayout time_view) {
        List<String> values = new ArrayList<>();
        int childCount = time_view.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View item = time_view.getChildAt(i);
            TextView tv_value = item.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(tv_value.getText())) {
                values.add(tv_value.getText().toString());
            }
        }
        return values;
    }

    // 软件设置的保存
    private void autosaveTempInfo() {
        // Writes the auto temperature entry without changing it, then saves the glass-heating
        // times, weekdays and switch state for the auto cabinet.
        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();

        auto_mTempControl.query(cabinetId);

        Log.d(TAG, "saveTempInfo: saveTempMode->" + auto_mTempControl.write());
        StandTimerV2Control.GlassHeat glassHeat = auto_mGlassTemp.query(cabinetId);
        // Times are read from the auto glass rows with findValues, so blank rows are skipped.
        glassHeat.times = StandTimerV2Control.TimeRange.fromString(findValues(auto_view_temp_time));
        if (glassHeat.week.size() <= 0) {
            auto_weekList1.clear();
            for (int i = 1; i < 8; i++) {
                auto_weekList1.add(i);
            }

        }

        auto_mGlassTemp.updateWeek(cabinetId, auto_weekList1);
        if (sw_glass_heating != null) {
            // The stored status follows the auto switch, 1 for on and 0 for off.
            glassHeat.status = auto_sw_glass_heating.isChecked() ? 1 : 0;
        }

        auto_mGlassTemp.write();
    }

    private void autosaveLedStatusInfo() {
        // Saves the LED times, weekdays and switch state for the auto cabinet. An empty stored
        // week first resets auto_weekList2 to all seven days.
        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();

        StandTimerV2Control.LedStatus ledStatus = auto_mLedStatusControl.query(cabinetId);

        ledStatus.times = StandTimerV2Control.TimeRange.fromString(findValues(auto_view_led_time));

        if (ledStatus.week != null) {
            if (ledStatus.week.size() <= 0) {
                auto_weekList2.clear();
                for (int i = 1; i < 8; i++) {
                    auto_weekList2.add(i);
                }

            }
        }

        auto_mLedStatusControl.updateWeek(cabinetId, auto_weekList2);

        ledStatus.status = auto_sw_led.isChecked() ? 1 : 0;

        Log.d(TAG, "saveLedStatusInfo: " + auto_mLedStatusControl.write());
    }


    private void autosaveCompressorInfo() {
        // The weekdays are updated before the times are assigned. Both land on the cabinet's entry
        // before the single write call.
        int cabinetId = auto_sp_cabinet_temp.getSelectedItemPosition();

        StandTimerV2Control.TempMode tempMode = auto_mTempControl.query(cabinetId);

        if (tempMode.week != null) {
            if (tempMode.week.size() <= 0) {
                auto_weekList.clear();
                for (int i = 1; i < 8; i++) {
                    auto_weekList.add(i);
                }

            }
        }

        auto_mTempControl.updateWeek(cabinetId, auto_weekList);
        tempMode.times = StandTimerV2Control.TimeRange.fromString(findValues(auto_view_cpr_time));
        auto_mTempControl.write();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        if (cEventInfo.m_iEventID == 389 || cEventInfo.m_iEventID == 399) {
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            // Parameter 21 carries a mode number in m_lParam2, which indexes the skin's mode
            // names. Parameter 44 carries the live temperature in Celsius.
            if (cEventInfo.m_lParam1 == 21) {

                String[] MODE_STRINGS = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
                if (tv_temp_mode != null) {
                    tv_temp_mode.setText(MODE_STRINGS[cEventInfo.m_lParam2]);
                }
            }
            if (cEventInfo.m_lParam1 == 44) {
                if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 0) {
                    tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + cEventInfo.m_lParam2 + "℃");
                } else {
                    // In Fahrenheit mode the reported Celsius value is converted with
                    // TcnUtility.getTempCchangeF before the ℉ sign is added.
                    tv_temp_cur.setText(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint5) + TcnUtility.getTempCchangeF(cEventInfo.m_lParam2) + "℉");
                }
            }
        }
    }

    private int heatingValueToGear(int value) {
        // Turns a stored heating value into a slider gear from 1 to 8: 24 gives 3, 255 gives 31
        // and is clamped to 8, and 0 is raised to 1.
        return Math.max(1, Math.min(8, value / 8));
    }


    private int heatingGearToValue(int gear) {
        // Turns a gear into the value sent to the board, clamped to 0 to 255: gear 1 gives 8 and
        // gear 8 gives 64.
        return Math.max(0, Math.min(255, gear * 8));
    }




    @Override
    protected int setMenuID() {
        // Menu id 301, the same number as the menu title string bg_two_menu_name_stand_301 used by
        // setMenuTitle.
        return 301;
    }

}
