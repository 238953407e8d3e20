/*
 * Edits, for the cabinet picked in the spinner, three weekly schedules kept by
 * StandTimerV2Control: the compressor temperature mode, glass heating and the LED. On each bind
 * the matching control object is re-read, its week days are copied into one of three day lists,
 * and its time strings become editable rows in a container. Each group of seven day checkboxes
 * edits its own list through its change listeners. The save button reads the rows, lists and
 * switches back into the control objects, writes all three and then calls singleCheck. The default
 * button first selects all seven days in every list and then saves the same way.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data flows from the control objects to the widgets in the bind methods, and from the widgets
 * back to the controls in the save methods. Between those calls the three day lists hold the
 * pending week selection.
 */
public class AutoSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Log tag for the read, write and cabinet results logged below.
     */
    private static final String TAG = "AutoSetFragment";

    /**
     * Days 1 to 7 for the compressor schedule, in box order; each box adds or removes its day in
     * weekList.
     */
    private CheckBox one;
    private CheckBox two;
    private CheckBox three;
    private CheckBox four;
    private CheckBox five;
    private CheckBox six;
    private CheckBox sevent;

    /**
     * Days 1 to 7 for glass heating; each box adds or removes its day in weekList1.
     */
    private CheckBox one1;
    private CheckBox two1;
    private CheckBox three1;
    private CheckBox four1;
    private CheckBox five1;
    private CheckBox six1;
    private CheckBox sevent1;

    /**
     * Days 1 to 7 for the LED schedule; each box adds or removes its day in weekList2.
     */
    private CheckBox one2;
    private CheckBox two2;
    private CheckBox three2;
    private CheckBox four2;
    private CheckBox five2;
    private CheckBox six2;
    private CheckBox sevent2;
    /**
     * Wrapper around the cabinet spinner; bindCabinet hides it when there is a single cabinet.
     */
    private View view_cabinet_temp;
    private Spinner sp_cabinet_temp;
    /**
     * Row container for glass-heating time ranges; the matching switch shows or hides it.
     */
    private LinearLayout view_temp_time;
    private Button btn_temp_save, btn_temp_mr;
    /**
     * Pending compressor week days (1 to 7), filled by bindCompressor and read by
     * saveCompressorInfo.
     */
    private CopyOnWriteArrayList<Integer> weekList = new CopyOnWriteArrayList<Integer>();
    /**
     * Pending glass-heating week days, filled by bindGlassHeat and read by saveTempInfo.
     */
    private CopyOnWriteArrayList<Integer> weekList1 = new CopyOnWriteArrayList<Integer>();
    /**
     * Row container for compressor time ranges, read back by saveCompressorInfo.
     */
    private LinearLayout view_cpr_time;
    private TextView temp_title_text1;
    private TextView temp_title_text7;
    private TextView temp_title_text2;
    private TextView temp_title_text3;
    private TextView temp_title_text6;
    private TextView temp_title_text8;
    private TextView temp_title_text9;
    private Switch sw_glass_heating;
    private Switch sw_led;
    private LinearLayout view_led_time;
    /**
     * Pending LED week days, filled by bindLedStatusInfo and read by saveLedStatusInfo.
     */
    private CopyOnWriteArrayList<Integer> weekList2 = new CopyOnWriteArrayList<Integer>();
    /**
     * The three control objects are created once and reused; each bind calls read() again, so a
     * bind always shows what the control holds at that moment.
     */
    private final StandTimerV2Control.GlassHeatControl mGlassTemp = new StandTimerV2Control.GlassHeatControl();
    private final StandTimerV2Control.TempControl mTempControl = new StandTimerV2Control.TempControl();
    private final StandTimerV2Control.LedStatusControl
            mLedStatusControl =
            new StandTimerV2Control.LedStatusControl();

    /**
     * The time picker now open, if any; clickDuration cancels it before opening another.
     */
    private DateSelectDialog timeDate = null;
    /**
     * Holds the selected spinner position, with a negative position turned into 0. It is set by
     * the glass and LED binds and logged.
     */
    private int ground = -1;

    /**
     * Setup order matters here. initView attaches the checkbox listeners before any box is
     * checked, bindCabinet gives the spinner its adapter before the first read of a position, and
     * the binds fill the day lists before the loops below check the boxes.
     */
    @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // API level 23 and below gets the older layout. Both layouts must contain every id that
        // initView looks up.
        if (Build.VERSION.SDK_INT <= 23) {
            setContentView(R.layout.bstand_v2_fragment_temp_set_old);
        } else {
            setContentView(R.layout.bstand_v2_fragment_auto_set);
        }
        // The lists are fields, so they are emptied before anything is added to them.
        weekList.clear();
        weekList1.clear();
        weekList2.clear();
        initView();
        bindCabinet(sp_cabinet_temp, view_cabinet_temp);
        // Picking another cabinet re-reads all three controls for the new position and rebuilds
        // the rows. Any edits not yet saved for the previous cabinet are replaced.
        sp_cabinet_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                bindGlassHeat();
                bindCompressor();
                bindLedStatusInfo();
                // The boxes still show the previous cabinet, so each one is set both ways here.
                // The first-time loops below only ever check boxes.
                syncWeekBoxes(weekList, one, two, three, four, five, six, sevent);
                syncWeekBoxes(weekList1, one1, two1, three1, four1, five1, six1, sevent1);
                syncWeekBoxes(weekList2, one2, two2, three2, four2, five2, six2, sevent2);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // First fill for the default selection, in case no selection event has arrived yet.
        bindGlassHeat();
        bindCompressor();
        bindLedStatusInfo();

        btn_temp_save.setOnClickListener(this);
        btn_temp_mr.setOnClickListener(this);

        // 适配英文
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            // Any background language other than "zh" uses the sizing helpers for the buttons and
            // titles.
            setButtonListSize(btn_temp_save, btn_temp_mr);
            setTextListSize(temp_title_text1, temp_title_text7, temp_title_text2, temp_title_text3,
                    temp_title_text6, temp_title_text8, temp_title_text9);
            setEditListSize();
        }

        // Only checks boxes and never unchecks them. `get(i) == 1` unboxes the Integer, so the
        // values are compared, not the references. With weekList [1, 3], boxes one and three are
        // checked. Their listeners call addWeekList, which finds each day already present, so the
        // list stays [1, 3].
        if (weekList != null && weekList.size() > 0) {
            for (int i = 0; i < weekList.size(); i++) {
                if (weekList.get(i) == 1) {
                    one.setChecked(true);
                }
                if (weekList.get(i) == 2) {
                    two.setChecked(true);
                }
                if (weekList.get(i) == 3) {
                    three.setChecked(true);
                }
                if (weekList.get(i) == 4) {
                    four.setChecked(true);
                }
                if (weekList.get(i) == 5) {
                    five.setChecked(true);
                }
                if (weekList.get(i) == 6) {
                    six.setChecked(true);
                }
                if (weekList.get(i) == 7) {
                    sevent.setChecked(true);
                }
            }
        }
        // Same as above for the glass-heating boxes and weekList1.
        if (weekList1 != null && weekList1.size() > 0) {
            for (int i = 0; i < weekList1.size(); i++) {
                if (weekList1.get(i) == 1) {
                    one1.setChecked(true);
                }
                if (weekList1.get(i) == 2) {
                    two1.setChecked(true);
                }
                if (weekList1.get(i) == 3) {
                    three1.setChecked(true);
                }
                if (weekList1.get(i) == 4) {
                    four1.setChecked(true);
                }
                if (weekList1.get(i) == 5) {
                    five1.setChecked(true);
                }
                if (weekList1.get(i) == 6) {
                    six1.setChecked(true);
                }
                if (weekList1.get(i) == 7) {
                    sevent1.setChecked(true);
                }
            }
        }
        // Same as above for the LED boxes and weekList2.
        if (weekList2 != null && weekList2.size() > 0) {
            for (int i = 0; i < weekList2.size(); i++) {
                if (weekList2.get(i) == 1) {
                    one2.setChecked(true);
                }
                if (weekList2.get(i) == 2) {
                    two2.setChecked(true);
                }
                if (weekList2.get(i) == 3) {
                    three2.setChecked(true);
                }
                if (weekList2.get(i) == 4) {
                    four2.setChecked(true);
                }
                if (weekList2.get(i) == 5) {
                    five2.setChecked(true);
                }
                if (weekList2.get(i) == 6) {
                    six2.setChecked(true);
                }
                if (weekList2.get(i) == 7) {
                    sevent2.setChecked(true);
                }
            }
        }
    }

    /**
     * Loads the glass-heating entry for the selected cabinet into weekList1, the view_temp_time
     * rows and the glass switch.
     */
    private void bindGlassHeat() {
        boolean initRet = mGlassTemp.read();
        // getSelectedItemPosition gives -1 when nothing is selected. ground then becomes 0, but
        // query below still receives the raw position.
        int cabinetId = sp_cabinet_temp.getSelectedItemPosition();
        if (cabinetId < 0) {
            ground = 0;
        } else {
            ground = cabinetId;
        }
        Log.d(TAG, "bindGlassHeat: " + initRet + " cabinetId :" + ground);
        StandTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(cabinetId);
        // The tag must be set before bindDuration, because createDuration reads it as the first
        // label of each new row.
        view_temp_time.setTag(getContext().getString(R.string.bstand_temp_info_set_hint8));
        // weekList1 is replaced, not merged, so the days from the last cabinet don't carry over.
        weekList1.clear();
        if (glassHeat.week != null) {
            weekList1.addAll(glassHeat.week);
        }
        List<String> times = StandTimerV2Control.TimeRange.toString(glassHeat.times);
        // With no stored ranges, one blank row is still shown so there is something to tap.
        // findValues skips blank rows, so saving with it adds no range.
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_temp_time, times);
        Log.d(TAG, "bindGlassHeat: " + initRet + " mode :" + glassHeat.power);
        // Status 1 turns the switch on; any other value turns it off. A change in state fires the
        // listener in initView, which shows or hides view_temp_time to match.
        if (sw_glass_heating != null) {
            sw_glass_heating.setChecked(glassHeat.status == 1);
        }
    }

    /**
     * Same pattern as bindGlassHeat, for the LED entry, weekList2, sw_led and view_led_time.
     */
    private void bindLedStatusInfo() {
        mLedStatusControl.read();
        int cabinetId = sp_cabinet_temp.getSelectedItemPosition();
        if (cabinetId < 0) {
            ground = 0;
        } else {
            ground = cabinetId;
        }
        // Receives the raw position, which can be -1, just like the glass query.
        StandTimerV2Control.LedStatus ledStatus = mLedStatusControl.query(cabinetId);
        view_led_time.setTag(getContext().getString(R.string.bstand_temp_info_set_hint4));
        weekList2.clear();
        if (ledStatus.week != null) {
            weekList2.addAll(ledStatus.week);
        }
        if (sw_led != null) {
            sw_led.setChecked(ledStatus.status == 1);
        }
        // As in bindGlassHeat, an empty list gets one blank row.
        List<String> times = StandTimerV2Control.TimeRange.toString(ledStatus.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_led_time, times);
    }

    /**
     * Menu hooks of the lazy fragment base. They return the title resource and the fixed id 305.
     */
    @Override protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_305);
    }

    @Override protected int setMenuID() {
        return 305;
    }

    /**
     * Both buttons end in the same save sequence. The default button first sets all seven days in
     * all three lists. It does not change the time rows or the switches.
     */
    @Override public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_temp_save) {
            // saveTempInfo writes mTempControl before saveCompressorInfo updates and writes it
            // again. The compressor schedule is therefore current only after the third call.
            saveTempInfo();
            saveLedStatusInfo();
            saveCompressorInfo();
            // Called once, after all three controls have been written.
            StandTimerV2Control.getInstance().singleCheck();
            TcnUtilityUI.getToast(getContext(),
                    getString(R.string.background_light_set_success));
        } else if (vId == R.id.btn_temp_mr) {
            weekList.clear();
            weekList1.clear();
            weekList2.clear();
            // Fills each list with 1 to 7 in order, so every list ends as [1, 2, 3, 4, 5, 6, 7].
            for (int i = 1; i < 8; i++) {
                weekList.add(i);
                weekList1.add(i);
                weekList2.add(i);
            }
            // Checks every box. Each listener then calls addWeekList, which finds the day already
            // present and does not add it again.
            if (weekList != null && weekList.size() > 0) {
                for (int i = 0; i < weekList.size(); i++) {
                    if (weekList.get(i) == 1) {
                        one.setChecked(true);
                    }
                    if (weekList.get(i) == 2) {
                        two.setChecked(true);
                    }
                    if (weekList.get(i) == 3) {
                        three.setChecked(true);
                    }
                    if (weekList.get(i) == 4) {
                        four.setChecked(true);
                    }
                    if (weekList.get(i) == 5) {
                        five.setChecked(true);
                    }
                    if (weekList.get(i) == 6) {
                        six.setChecked(true);
                    }
                    if (weekList.get(i) == 7) {
                        sevent.setChecked(true);
                    }
                }
            }
            if (weekList1 != null && weekList1.size() > 0) {
                for (int i = 0; i < weekList1.size(); i++) {
                    if (weekList1.get(i) == 1) {
                        one1.setChecked(true);
                    }
                    if (weekList1.get(i) == 2) {
                        two1.setChecked(true);
                    }
                    if (weekList1.get(i) == 3) {
                        three1.setChecked(true);
                    }
                    if (weekList1.get(i) == 4) {
                        four1.setChecked(true);
                    }
                    if (weekList1.get(i) == 5) {
                        five1.setChecked(true);
                    }
                    if (weekList1.get(i) == 6) {
                        six1.setChecked(true);
                    }
                    if (weekList1.get(i) == 7) {
                        sevent1.setChecked(true);
                    }
                }
            }
            if (weekList2 != null && weekList2.size() > 0) {
                for (int i = 0; i < weekList2.size(); i++) {
                    if (weekList2.get(i) == 1) {
                        one2.setChecked(true);
                    }
                    if (weekList2.get(i) == 2) {
                        two2.setChecked(true);
                    }
                    if (weekList2.get(i) == 3) {
                        three2.setChecked(true);
                    }
                    if (weekList2.get(i) == 4) {
                        four2.setChecked(true);
                    }
                    if (weekList2.get(i) == 5) {
                        five2.setChecked(true);
                    }
                    if (weekList2.get(i) == 6) {
                        six2.setChecked(true);
                    }
                    if (weekList2.get(i) == 7) {
                        sevent2.setChecked(true);
                    }
                }
            }
            // Saves what the widgets now show: all days, plus the rows and switches as they were.
            saveTempInfo();
            saveLedStatusInfo();
            saveCompressorInfo();
            StandTimerV2Control.getInstance().singleCheck();
            TcnUtilityUI.getToast(getContext(),
                    getString(R.string.background_light_set_success));
        }
    }

    /**
     * Looks up every widget and attaches its listeners. It must run after setContentView and
     * before any box or switch is set, or the day lists and row visibility would not follow the
     * widgets.
     */
    private void initView() {
        one = (CheckBox) findViewById(R.id.one);
        two = (CheckBox) findViewById(R.id.two);
        three = (CheckBox) findViewById(R.id.three);
        four = (CheckBox) findViewById(R.id.four);
        five = (CheckBox) findViewById(R.id.five);
        six = (CheckBox) findViewById(R.id.six);
        sevent = (CheckBox) findViewById(R.id.sevent);
        one1 = (CheckBox) findViewById(R.id.one1);
        two1 = (CheckBox) findViewById(R.id.two1);
        three1 = (CheckBox) findViewById(R.id.three1);
        four1 = (CheckBox) findViewById(R.id.four1);
        five1 = (CheckBox) findViewById(R.id.five1);
        six1 = (CheckBox) findViewById(R.id.six1);
        sevent1 = (CheckBox) findViewById(R.id.sevent1);
        one2 = (CheckBox) findViewById(R.id.one2);
        two2 = (CheckBox) findViewById(R.id.two2);
        three2 = (CheckBox) findViewById(R.id.three2);
        four2 = (CheckBox) findViewById(R.id.four2);
        five2 = (CheckBox) findViewById(R.id.five2);
        six2 = (CheckBox) findViewById(R.id.six2);
        sevent2 = (CheckBox) findViewById(R.id.sevent2);
        view_cabinet_temp = findViewById(R.id.view_cabinet_temp);
        sp_cabinet_temp = (Spinner) findViewById(R.id.sp_cabinet_temp);
        view_temp_time = (LinearLayout) findViewById(R.id.view_temp_time);
        btn_temp_save = (Button) findViewById(R.id.btn_temp_save);
        btn_temp_mr = (Button) findViewById(R.id.btn_temp_mr);
        view_cpr_time = (LinearLayout) findViewById(R.id.view_cpr_time);

        temp_title_text1 = (TextView) findViewById(R.id.temp_title_text1);
        temp_title_text2 = (TextView) findViewById(R.id.temp_title_text2);
        temp_title_text3 = (TextView) findViewById(R.id.temp_title_text3);
        temp_title_text6 = (TextView) findViewById(R.id.temp_title_text6);
        temp_title_text7 = (TextView) findViewById(R.id.temp_title_text7);

        sw_glass_heating = (Switch) findViewById(R.id.sw_glass_heating);
        sw_led = (Switch) findViewById(R.id.sw_led);
        view_led_time = (LinearLayout) findViewById(R.id.view_led_time);
        // Keeps the visibility of the glass-heating rows in step with the switch. This listener
        // fires only when the checked state actually changes.
        sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time.setVisibility(View.VISIBLE);
                } else {
                    view_temp_time.setVisibility(View.GONE);
                }
            }
        });
        sw_led.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_led_time.setVisibility(View.VISIBLE);
                } else {
                    view_led_time.setVisibility(View.GONE);
                }
            }
        });
        // Twenty-one listeners of the same form follow. The box's day number and one list are
        // fixed per box, and checking or unchecking adds or removes that number.
        one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, weekList);
                } else {
                    removeWeekList(1, weekList);
                }
            }
        });
        one1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, weekList1);
                } else {
                    removeWeekList(1, weekList1);
                }
            }
        });
        one2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(1, weekList2);
                } else {
                    removeWeekList(1, weekList2);
                }
            }
        });
        two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, weekList);
                } else {
                    removeWeekList(2, weekList);
                }
            }
        });
        two1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, weekList1);
                } else {
                    removeWeekList(2, weekList1);
                }
            }
        });
        two2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(2, weekList2);
                } else {
                    removeWeekList(2, weekList2);
                }
            }
        });
        three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, weekList);
                } else {
                    removeWeekList(3, weekList);
                }
            }
        });
        three1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, weekList1);
                } else {
                    removeWeekList(3, weekList1);
                }
            }
        });
        three2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(3, weekList2);
                } else {
                    removeWeekList(3, weekList2);
                }
            }
        });
        four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, weekList);
                } else {
                    removeWeekList(4, weekList);
                }
            }
        });
        four1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, weekList1);
                } else {
                    removeWeekList(4, weekList1);
                }
            }
        });
        four2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(4, weekList2);
                } else {
                    removeWeekList(4, weekList2);
                }
            }
        });
        five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, weekList);
                } else {
                    removeWeekList(5, weekList);
                }
            }
        });
        five1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, weekList1);
                } else {
                    removeWeekList(5, weekList1);
                }
            }
        });
        five2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(5, weekList2);
                } else {
                    removeWeekList(5, weekList2);
                }
            }
        });
        six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, weekList);
                } else {
                    removeWeekList(6, weekList);
                }
            }
        });
        six1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, weekList1);
                } else {
                    removeWeekList(6, weekList1);
                }
            }
        });
        six2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(6, weekList2);
                } else {
                    removeWeekList(6, weekList2);
                }
            }
        });
        sevent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, weekList);
                } else {
                    removeWeekList(7, weekList);
                }
            }
        });
        sevent1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, weekList1);
                } else {
                    removeWeekList(7, weekList1);
                }
            }
        });
        sevent2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addWeekList(7, weekList2);
                } else {
                    removeWeekList(7, weekList2);
                }
            }
        });
    }

    /**
     * Loads the compressor entry into weekList and the view_cpr_time rows. Unlike the other two
     * binds, it neither sets ground nor touches a switch.
     */
    private void bindCompressor() {
        boolean initRet = mTempControl.read();
        Log.d(TAG, "bindCompressor: " + initRet);
        int tempId = sp_cabinet_temp.getSelectedItemPosition();
        StandTimerV2Control.TempMode tempMode = mTempControl.query(tempId);
        // Tag read by createDuration as the row label. updateDuration then replaces that label
        // with the numbered period text.
        view_cpr_time.setTag(getContext().getString(R.string.bstand_temp_info_set_hint4));
        weekList.clear();
        if (tempMode.week != null) {
            weekList.addAll(tempMode.week);
        }
        List<String> times = StandTimerV2Control.TimeRange.toString(tempMode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_cpr_time, times);
    }

    /**
     * Fills the spinner with the first getCabinet()+1 names from the cabinet array, or hides the
     * spinner's wrapper when there is just one cabinet.
     */
    private void bindCabinet(Spinner sp_cabinet, View view) {
        if (sp_cabinet == null) {
            return;
        }
        // With getCabinet() returning 2, cabinetCount is 3 and the spinner offers the first three
        // array entries.
        int cabinetCount = DeviceUtils.getCabinet() + 1;
        // For a single cabinet the adapter is never set, so every later getSelectedItemPosition
        // returns -1. If view is null this branch is skipped and a one-item adapter is set
        // instead.
        if (cabinetCount <= 1 && view != null) {
            view.setVisibility(View.GONE);
            return;
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // cabinetCount must not exceed this array's length, or subList below throws
        // IndexOutOfBoundsException.
        String[] cabinetTexts = getResources().getStringArray(R.array.bstand_cabinet_items);

        // Any language other than "zh" uses the English item layout.
        int layoutId = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            layoutId = R.layout.bstand_sp_v2_en_item;
        }

        sp_cabinet.setAdapter(
                new ArrayAdapter<String>(getContext(), layoutId,
                        Arrays.asList(cabinetTexts).subList(0, cabinetCount)));
    }

    /**
     * Rebuilds a container with one row per string, in the given order, then numbers the rows. A
     * null or empty list leaves the container empty.
     */
    private void bindDuration(LinearLayout view, List<String> times) {
        view.removeAllViews();
        if (times == null || times.isEmpty()) {
            return;
        }
        for (String time : times) {
            createDuration(view, time);
        }
        updateDuration(view);
    }

    /**
     * Numbers the rows and sets their button icons to match clickAddOrRemove. Every row gets the
     * first drawable, which marks a button that removes. Then the last row gets the second
     * drawable, which marks a button that adds, unless three rows exist and the last one also
     * removes.
     */
    private void updateDuration(LinearLayout view) {
        int childCount = view.getChildCount();
        ImageView imageView = null;
        // Each row's label becomes the period text followed by its 1-based position. Removing a
        // row therefore renumbers the rows after it.
        for (int i = 0; i < childCount; i++) {
            View value = view.getChildAt(i);
            imageView = value.findViewById(R.id.btn_add);
            imageView.setImageResource(R.drawable.bstand_ic_33_07);
            TextView textView = value.findViewById(R.id.tv_label);
            textView.setText(String.format("%s %s", getString(R.string.bstand_temp_info_set_peroid1),
                    String.valueOf(i + 1)));
        }
        // After the loop, imageView refers to the last row's button. It stays null only when the
        // container is empty.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bstand_ic_123_03);
        }
        // Three is the row limit, so at three rows the last button removes too.
        if (imageView != null && childCount == 3) {
            imageView.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Opens a time picker seeded with the tapped row's text. The callback writes the result back
     * into that TextView and closes the picker.
     */
    private void clickDuration(LinearLayout view, TextView tv) {
        // Only one picker is open at a time; an earlier one is cancelled first.
        if (timeDate != null) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), tv.getText().toString(), "", true, false);
        // The callback dismisses whatever timeDate refers to at that moment, which is this dialog
        // unless another picker has replaced it since.
        timeDate.setCallback(new DateSelectDialog.Callback() {

            @Override public void onCallback(String time) {
                tv.setText(time);
                if (timeDate != null) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * Either adds a blank row or removes the tapped one, never both. Adding needs the last row and
     * fewer than three rows; removing needs a non-last row or exactly three rows.
     */
    private void clickAddOrRemove(LinearLayout view, View v) {
        int childCount = view.getChildCount();
        // The row's index is looked up at click time, so earlier removals are taken into account.
        // A row no longer in the container returns -1 and nothing happens.
        int index = view.indexOfChild(v);
        if (index < 0) {
            return;
        }
        // Examples. With 2 rows, tapping index 1 adds a third row. With 3 rows, tapping index 0 or
        // 2 removes that row. With 1 row, tapping index 0 adds a row, so the count never drops
        // below one this way.
        boolean isLastOne = (index + 1) == childCount;
        boolean addEnabled = isLastOne && childCount < 3;
        boolean removeEnabled = index < childCount - 1 || childCount == 3;
        if (addEnabled) {
            createDuration(view, "");
        }
        if (removeEnabled){
            view.removeViewAt(index);
        }
        updateDuration(view);
    }

    /**
     * Point at the most recently created row only. The row listeners use their own captured views,
     * not these fields.
     */
    TextView tv_label;
    TextView tv_value;
    /**
     * Appends one time-range row to the container and returns it. The value opens the time picker,
     * and the add button calls clickAddOrRemove with this row.
     */
    private View createDuration(LinearLayout view, String time) {
        View inflate = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        view.addView(inflate);
        tv_label = inflate.findViewById(R.id.tv_label);
        // The label starts as the container's tag; bindDuration and clickAddOrRemove then run
        // updateDuration, which renames it.
        tv_label.setText(String.valueOf(view.getTag()));

        tv_value = inflate.findViewById(R.id.tv_value);
        // 适配英文
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }

        tv_value.setText(time);
        // Passes the tapped TextView itself, so the picker result lands in this row.
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickDuration(view, (TextView) v);
            }
        });
        ImageView iv_add = inflate.findViewById(R.id.btn_add);
        iv_add.setVisibility(View.VISIBLE);
        // Passes the row view rather than an index, because the row's position can change as other
        // rows are removed.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickAddOrRemove(view, inflate);
            }
        });
        return inflate;
    }

    /**
     * Collects the non-blank values in row order. Rows "A", "", "C" give ["A", "C"]; an all-blank
     * container gives an empty list.
     */
    private List<String> findValues(LinearLayout view) {
        List<String> values = new ArrayList<>();
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = view.getChildAt(i);
            TextView tv = v.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(tv.getText())) {
                values.add(tv.getText().toString());
            }
        }
        return values;
    }

    /**
     * Besides the glass-heating save, it writes mTempControl as it was read, with no changes.
     */
    private void saveTempInfo() {
        int tempId = sp_cabinet_temp.getSelectedItemPosition();
        // The returned entry is not used here.
        mTempControl.query(tempId);
        boolean saveStatus = mTempControl.write();
        Log.d(TAG, "saveTempInfo: saveTempMode->" + saveStatus);
        // The GlassHeat entry is edited in place: times from the rows, week from weekList1, and
        // status from the switch when it exists. Then mGlassTemp.write runs.
        StandTimerV2Control.GlassHeat mode = mGlassTemp.query(tempId);
        List<String> values = findValues(view_temp_time);
        mode.times = StandTimerV2Control.TimeRange.fromString(values);
        mGlassTemp.updateWeek(tempId, weekList1);
        if (sw_glass_heating != null) {
            mode.status = sw_glass_heating.isChecked() ? 1 : 0;
        }
        mGlassTemp.write();
    }

    /**
     * Same order as the glass save, for the LED entry. The result of write is logged.
     */
    private void saveLedStatusInfo() {
        int tempId = sp_cabinet_temp.getSelectedItemPosition();
        StandTimerV2Control.LedStatus mode = mLedStatusControl.query(tempId);
        List<String> values = findValues(view_led_time);
        mode.times = StandTimerV2Control.TimeRange.fromString(values);
        mLedStatusControl.updateWeek(tempId, weekList2);
        // Checked switch gives status 1, otherwise 0, the same values the bind reads back.
        mode.status = sw_led.isChecked() ? 1 : 0;
        Log.d(TAG, "saveLedStatusInfo: " + mLedStatusControl.write());
    }

    /**
     * Saves weekList and the view_cpr_time rows into the compressor entry for the selected
     * position, then writes mTempControl.
     */
    private void saveCompressorInfo() {
        int tempId = sp_cabinet_temp.getSelectedItemPosition();
        StandTimerV2Control.TempMode mode = mTempControl.query(tempId);
        mTempControl.updateWeek(tempId, weekList);
        mode.times = StandTimerV2Control.TimeRange.fromString(findValues(view_cpr_time));
        mTempControl.write();
    }

    /**
     * Checks box i exactly when day i + 1 is in list. The listeners then neither add nor remove.
     */
    static void syncWeekBoxes(List<Integer> list, CheckBox... boxes) {
        // With list [2, 5], boxes[1] and boxes[4] are checked and the other five are unchecked.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(list.contains(i + 1));
        }
    }

    /**
     * Adds the day only if it is absent, which keeps each list free of duplicates when a box is
     * checked for a day already listed. `get(i) == index` unboxes the Integer, so the values are
     * compared.
     */
    private void addWeekList(int index, List<Integer> weekList) {
        boolean isExistWeek = false;
        for (int i = 0; i < weekList.size(); i++) {
            if (weekList.get(i) == index) {
                isExistWeek = true;
            }
        }
        if (!isExistWeek) {
            weekList.add(index);
        }
    }

    /**
     * Deletes the entry equal to the given day. A day that is not in the list leaves the list
     * unchanged.
     */
    private void removeWeekList(int index, List<Integer> weekList) {
        for (int i = 0; i < weekList.size(); i++) {
            if (weekList.get(i) == index) {
                weekList.remove(i);
            }
        }
    }
}
