/*
 * Edits the per-cabinet LED settings: an on/off switch, up to three time ranges, and a power level
 * from 0 to 8. bindLedStatusInfo calls read() on the shared StandTimerV2Control.LedStatusControl,
 * queries the entry for the cabinet chosen in the spinner, and fills the switch, duration rows and
 * power views. It runs at creation and on every spinner selection. saveLedStatusInfo sets the rows
 * and switch state on the same queried entry, calls write(), stores the power in TcnShareUseData
 * under "LEDPOWER" plus the cabinet index, and then runs a timer self check. Board type values
 * from TcnShareUseData decide which power controls show and whether toggling the switch saves by
 * itself.
 */
package com.tallanor.background.standard.fragmentv2.tempset;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.combinedView.UnSpeedClickListener;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 夜间灯的状态需要跟随柜子走
 */
public class LedSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private Button btn_save;
    private Spinner sp_cabinet;
    /**
     * view_led_time holds the duration rows built by createDuration. Its tag supplies each new
     * row's first label, and findValues reads the times back from it.
     */
    private LinearLayout view_cabinet, view_led_time;
    /**
     * Kept so that opening a new time picker can cancel the one still open.
     */
    private DateSelectDialog timeDate = null;
    /**
     * saveLedStatusInfo sets fields on the entry returned by query and then calls write(). It
     * relies on bindLedStatusInfo having called read() first.
     */
    private final StandTimerV2Control.LedStatusControl mLedStatusControl = new StandTimerV2Control.LedStatusControl();

    /**
     * Choices offered by the power picker: the digits 0 to 8, the same range initView gives
     * seek_led.
     */
    public static  String[] POWER_SELECT = new String[]{"0","1","2","3","4","5","6","7","8"};

    private LinearLayout led_layout;
    private ImageView ib_led_less;
    private ImageView ib_led_add;
    private EditText seek_led_edit;
    private TempSeekbar seek_led;
    private TextView temp_title_text,temp_title_text1,temp_title_text2,temp_title_text3,led_title_text3;

    /**
     * Cabinet index used in the "LEDPOWER" key. It is -1 until bindLedStatusInfo sets it from the
     * spinner, and becomes 0 when nothing is selected.
     */
    private int ground = -1;

    /**
     * Days 1 to 7, refilled in onCreateViewLazy and passed whole to updateWeek on every save.
     */
    private CopyOnWriteArrayList<Integer> weekList = new CopyOnWriteArrayList<>();

    private Switch sw_led;

    private TextView ed_led_power;

    private LinearLayout ed_led_power_layout;
    /**
     * These point at the label and value of the most recently created duration row, because
     * createDuration reassigns them for each row.
     */
    private TextView tv_label,tv_value;

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_303);
    }

    @Override
    protected int setMenuID(){
        return 303;
    }

    private static final String TAG = "LedSetFragment";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // API level 23 and below take the older layout. saveLedStatusInfo checks the same bound to
        // choose whether the power comes from seek_led_edit or from seek_led.
        if (Build.VERSION.SDK_INT <= 23) {
            setContentView(R.layout.bstand_v2_fragment_led_set_old);
        }else {
            setContentView(R.layout.bstand_v2_fragment_led_set);
        }
        initView();

        setViewSkin();
        // Must run after initView so the spinner exists. With one cabinet or fewer it hides the
        // selector and sets no adapter.
        bindCabinet(sp_cabinet, view_cabinet);

        sp_cabinet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bindLedStatusInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This explicit first bind is needed because, with no adapter set, the selection callback
        // never fires; in that case ground falls back to 0.
        bindLedStatusInfo();
        // For languages other than "zh", the texts go through setTextListSize. At this point
        // tv_label and tv_value are those of the last duration row bound just above.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setButtonListSize(btn_save);
            setTextListSize(temp_title_text1,temp_title_text2,tv_label,tv_value,temp_title_text3,ed_led_power,led_title_text3);
        }
        // Clearing first keeps the list at exactly seven entries if this method runs again on the
        // same instance.
        weekList.clear();
        for (int i = 1 ; i < 8 ; i++){
            weekList.add(i);
        }
    }

    private void setViewSkin() {
        temp_title_text.setText(getStringRes(R.string.bg_two_menu_name_stand_303));
        temp_title_text1.setText(getStringRes(R.string.bstand_temp_info_set_hint2));
        temp_title_text2.setText(getStringRes(R.string.background_menu_light_off_on));
        temp_title_text3.setText(getStringRes(R.string.background_debug_led_power));
        led_title_text3.setText(getStringRes(R.string.background_debug_led_power));
    }

    private void initView() {
        seek_led_edit = findViewById(R.id.seek_led_edit);
        if (null != seek_led_edit){
            // The stored power for the key is shown, with "8" passed as the default.
            seek_led_edit.setText(TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8"));
        }
        led_layout = findViewById(R.id.led_layout);
        led_title_text3 = findViewById(R.id.led_title_text3);
        ib_led_less = findViewById(R.id.ib_led_less);
        ib_led_add = findViewById(R.id.ib_led_add);
        seek_led = findViewById(R.id.seek_led);
        if (null != seek_led){
            seek_led.setMin(0);
            seek_led.setMax(8);
            seek_led.setUnit("");
            // The progress is set through post, so it runs from the view's message queue rather
            // than during view lookup. Integer.valueOf needs the stored text to be digits.
            seek_led.post(new Runnable() {
                @Override
                public void run() {
                    int progress = Integer.valueOf(TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8"));
                    seek_led.setProgress(progress);
                }
            });
        }

        view_cabinet = findViewById(R.id.view_cabinet);
        sp_cabinet = findViewById(R.id.sp_cabinet);
        view_led_time = findViewById(R.id.view_led_time);
        btn_save = findViewById(R.id.btn_save);
        temp_title_text = findViewById(R.id.temp_title_text);
        temp_title_text1 = findViewById(R.id.temp_title_text1);
        temp_title_text2 = findViewById(R.id.temp_title_text2);
        temp_title_text3 = findViewById(R.id.temp_title_text3);
        sw_led = findViewById(R.id.sw_led);
        ed_led_power = findViewById(R.id.ed_led_power);
        // One UnSpeedClickListener wraps this fragment's onClick for the save button, the power
        // picker and the two step buttons.
        UnSpeedClickListener listener = new UnSpeedClickListener(this);
        ed_led_power.setOnClickListener(listener);

        btn_save.setOnClickListener(listener);

        if (null != btn_save){
            btn_save.setText(getStringSkin(R.string.background_menu_save));
        }
        ed_led_power_layout = findViewById(R.id.ed_led_power_layout);
        sw_led.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the time rows. On ysBoardType 2576 or 2581 it also resets the
                // stored power and both seek views to 8 and shows the seek block. On other boards
                // that block is hidden.
                if (isChecked) {
                    view_led_time.setVisibility(View.VISIBLE);
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 2581){
                        TcnShareUseData.getInstance().setOtherData("LEDPOWER"+ground,"8");
                        if (null != led_title_text3){
                            led_title_text3.setText(getStringSkin(R.string.background_debug_led_power_dw));
                        }
                        if (null != seek_led){
                            seek_led.post(new Runnable() {
                                @Override
                                public void run() {
                                    seek_led.setProgress(8);
                                }
                            });
                        }
                        if (null != seek_led_edit){
                            seek_led_edit.setText("8");
                        }
                        led_layout.setVisibility(View.VISIBLE);
                    }else{
                        led_layout.setVisibility(View.GONE);
                    }

                    // The picker row appears only for DEVICE_CONTROL_TYPE entries 5 or 7 with the
                    // "SpringVesion" flag set. bindLedStatusInfo repeats this same test.
                    if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())){
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)){
                            ed_led_power_layout.setVisibility(View.VISIBLE);
                        }else {
                            ed_led_power_layout.setVisibility(View.GONE);
                        }
                    }else {
                        ed_led_power_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Turning off stores "0" under the current cabinet key and clears the picker
                    // text. A later save on SpringVesion boards then skips reqSetLEDGrade because
                    // the text is empty.
                    view_led_time.setVisibility(View.GONE);
                    ed_led_power_layout.setVisibility(View.GONE);
                    led_layout.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setOtherData("LEDPOWER"+ground,"0");
                    ed_led_power.setText("");
                    if (null != seek_led){
                        seek_led.post(new Runnable() {
                            @Override
                            public void run() {
                                seek_led.setProgress(0);
                            }
                        });
                    }
                    if (null != seek_led_edit){
                        seek_led_edit.setText("0");
                    }
                }

                //2060 2061 直接保存
                if (TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061 || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())){
                    // On these boards every toggle, including those made by setChecked in
                    // bindLedStatusInfo, saves one second later through a Handler on the calling
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveLedStatusInfo();
                        }
                    },1000);
                }
            }
        });

        if (null != ib_led_less){
            ib_led_less.setOnClickListener(listener);
        }
        if (null != ib_led_add){
            ib_led_add.setOnClickListener(listener);
        }
    }

    /**
     * total is DeviceUtils.getCabinet() plus one, and the names array must hold at least total
     * entries, or subList(0, total) throws. For example, getCabinet() returning 0 gives total 1,
     * which hides the selector and leaves the spinner empty; returning 2 lists three cabinet
     * names.
     */
    private void bindCabinet(final Spinner spinner, final View containerView) {
        if (spinner == null) return;
        final int total = DeviceUtils.getCabinet() + 1;
        if (total <= 1 && containerView != null) {
            containerView.setVisibility(View.GONE);
            return;
        } else if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        final String[] texts = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_cabinet_items);

        int textViewResourceId;
        if (! TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            textViewResourceId = R.layout.bstand_sp_v2_en_item;
        } else {
            textViewResourceId = R.layout.bstand_sp_v2_item;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                textViewResourceId, Arrays.asList(texts).subList(0, total));
        spinner.setAdapter(adapter);
    }

    /**
     * read() runs before query on every bind, so each cabinet switch reloads the control before
     * its entry is shown.
     */
    private void bindLedStatusInfo() {
        mLedStatusControl.read();

        // With no adapter the position is -1. ground is clamped to 0, but query still receives the
        // raw position.
        int selected = sp_cabinet.getSelectedItemPosition();
        if(selected < 0){
            ground = 0;
        } else {
            ground = selected;
        }
        StandTimerV2Control.LedStatus bean = mLedStatusControl.query(selected);
        Log.e("++++++++++", "StandTimerV2Control.LedStatus:" + bean.toString());

        // The tag set here becomes each new row's first label in createDuration, until
        // updateDuration replaces it with a numbered one.
        view_led_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint4));
        // Only an enabled status touches the picker row here. When status is 0, the row keeps its
        // visibility unless the switch listener hides it.
        if (bean.status == 1) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())){
                if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)){
                    ed_led_power_layout.setVisibility(View.VISIBLE);
                }else {
                    ed_led_power_layout.setVisibility(View.GONE);
                }
            }else {
                ed_led_power_layout.setVisibility(View.GONE);
            }
        }

        // On 2576/2581 boards the switch follows the stored power, so any value other than "0"
        // turns it on. Other boards follow bean.status.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576|| TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            if (null != seek_led){
                seek_led.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = Integer.valueOf(TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8"));
                        seek_led.setProgress(progress);
                    }
                });
            }
            if (null != seek_led_edit){
                seek_led_edit.setText(TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8"));
            }
            if (null != sw_led){
                if (!TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8").equals("0")){
                    // setChecked only calls the listener when the state changes. On boards that
                    // auto-save from the listener, that save then runs without the success toast,
                    // because flag is false; otherwise flag stays true for the next save.
                    flag = sw_led.isChecked() || !(TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061 || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType()));
                    sw_led.setChecked(true);
                }else {
                    // If this changes the state, the listener stores "0" and resets the power
                    // views before the lines below run.
                    sw_led.setChecked(false);
                    ed_led_power.setText("");
                }
            }
        }else {
            if (null != sw_led){
                if (bean.status == 1){
                    flag = sw_led.isChecked() || !(TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061 || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType()));
                    sw_led.setChecked(true);
                }else {
                    sw_led.setChecked(false);
                }
                sw_led.setChecked(bean.status == 1);
            }
        }
        // An entry with no ranges still gets one empty row to fill in, and findValues later drops
        // that row if it stays blank.
        List<String> list = StandTimerV2Control.TimeRange.toString(bean.times);
        if (list.isEmpty()) {
            list.add("");
        }
        bindDuration(view_led_time, list);
        // This runs after the setChecked calls, so it shows whatever value they stored, for
        // example "0" after an off toggle.
        ed_led_power.setText(TcnShareUseData.getInstance().getOtherData("LEDPOWER"+ground,"8"));
    }
    // 为 false 时跳过下一次保存成功提示（开关由程序设置时）
    boolean flag = true;
    //保存led线程配置相关信息
    private void saveLedStatusInfo(){
        // This local raw spinner position picks the entry and the reqSetLEDGrade target.
        // this.ground, clamped to 0, names the stored power key.
        int ground = sp_cabinet.getSelectedItemPosition();
        StandTimerV2Control.LedStatus bean = mLedStatusControl.query(ground);
        // Only non-empty rows reach TimeRange.fromString, so blank rows add no range.
        bean.times = StandTimerV2Control.TimeRange.fromString(findValues(view_led_time));
        mLedStatusControl.updateWeek(ground,weekList);
        bean.status = sw_led.isChecked() ? 1 : 0;

        // The write result is only logged. The success toast below does not depend on it.
        boolean write = mLedStatusControl.write();
        Log.d(TAG, "saveLedStatusInfo: " + write);
        // For control types 5 and 7, the picker value is stored and sent to the board. On boards
        // 2576/2581 the seek value is only stored: from seek_led_edit on API 23 and below, and
        // from seek_led otherwise.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())){
            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false) && !TextUtils.isEmpty(ed_led_power.getText().toString())){
                TcnShareUseData.getInstance().setOtherData("LEDPOWER"+this.ground,ed_led_power.getText().toString());
                // Integer.valueOf parses the picker text, which is one of POWER_SELECT's digits or
                // the stored value shown by bindLedStatusInfo.
                TcnBoardIF.getInstance().reqSetLEDGrade(ground,Integer.valueOf(ed_led_power.getText().toString()));
            }
        }else if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 2581){
            if (Build.VERSION.SDK_INT <= 23) {
                if (null != seek_led_edit){
                    TcnShareUseData.getInstance().setOtherData("LEDPOWER"+this.ground,""+seek_led_edit.getText().toString().trim());
                }
            }else {
                if (null != seek_led){
                    TcnShareUseData.getInstance().setOtherData("LEDPOWER"+this.ground,""+seek_led.getProgress());
                }
            }
        }

        if (flag){
            TcnUtilityUI.getToast(getContext(),getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
        }
        // Resetting here means that only the one save following a programmatic toggle loses its
        // toast.
        flag = true;
        //对定时器进行自检
        StandTimerV2Control.getInstance().singleCheck();
    }

    /**
     * Rebuilds the rows from scratch. An empty or null list leaves the group with no rows and
     * skips updateDuration.
     */
    private void bindDuration(LinearLayout group, List<String> times) {
        group.removeAllViews();
        if (times == null || times.isEmpty()) return;

        for (String time : times) {
            createDuration(group, time);
        }

        updateDuration(group);
    }

    /**
     * Each row gets the same button icon and a label built from a string resource plus its number
     * from 1. The last row then gets a different icon, unless there are three rows. This matches
     * clickAddOrRemove, where the last row adds only while fewer than three rows exist; with three
     * rows, all share the first icon.
     */
    private void updateDuration(LinearLayout group) {
        int total = group.getChildCount();
        ImageView last = null;
        for (int i = 0; i < total; i++) {
            View child = group.getChildAt(i);
            last = child.findViewById(R.id.btn_add);
            last.setImageResource(R.drawable.bstand_ic_33_07);

            child.<TextView>findViewById(R.id.tv_label).setText(String.format("%s %s", getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_peroid1), String.valueOf(i+1)));
        }

        if (last != null) {
            last.setImageResource(R.drawable.bstand_ic_123_03);
        }

        if (last != null && total == 3) {
            last.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Only one picker stays open, because the previous one is cancelled first. The picked string
     * is written into the tapped row's value view.
     */
    private void clickDuration(LinearLayout group, final TextView value) {
        if(timeDate != null) {
            timeDate.cancel();
        }

        timeDate = new DateSelectDialog(getContext(), value.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String value1) {
                value.setText(value1);
                if(timeDate != null) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }
    /**
     * A row's one button either appends a new empty row or removes the tapped row, and then all
     * rows are renumbered.
     */
    private void clickAddOrRemove(LinearLayout group, View view) {
        int total = group.getChildCount();
        int index = group.indexOfChild(view);
        if (index < 0) return;

        // Example: with two rows, tapping the second adds a third. With three rows, tapping any
        // row removes it. With one row a tap only adds, so this path never empties the group.
        boolean showAdd = index + 1 == total && total < 3;
        boolean showLess = index < total - 1 || total == 3;

        if (showAdd) {
            createDuration(group, "");
        }

        if (showLess) {
            group.removeViewAt(index);
        }

        updateDuration(group);
    }

    /**
     * Each row is added to the group before its views are filled in. The tv_label and tv_value
     * fields are overwritten on every call.
     */
    private View createDuration(final LinearLayout group, String text) {
        final View item = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        group.addView(item);

        tv_label = item.findViewById(R.id.tv_label);
        tv_label.setText(String.valueOf(group.getTag()));

        tv_value = item.findViewById(R.id.tv_value);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }
        tv_value.setText(text);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuration(group, (TextView) v);
            }
        });


        // This single per-row button both adds and removes; clickAddOrRemove decides which from
        // the row's position.
        ImageView btnLess = item.findViewById(R.id.btn_add);
        btnLess.setVisibility(View.VISIBLE);
        btnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAddOrRemove(group, item);
            }
        });

        return item;
    }

    /**
     * Collects each row's value text in row order and skips empty ones. For example, rows "a", ""
     * and "b" give ["a", "b"].
     */
    private List<String> findValues(LinearLayout group) {
        List<String> result = new ArrayList<>();

        int total = group.getChildCount();
        for (int i = 0; i < total; i++) {
            View item = group.getChildAt(i);
            TextView video = item.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(video.getText())) {
                result.add(video.getText().toString());
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_save) {
            // For ysBoardType 2056, 2066 or 2059, saving is refused with an error toast while
            // ground is 0 or less, that is, for the first cabinet or when nothing is selected.
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066 || TcnShareUseData.getInstance().getYsBoardType() == 2059) && ground <= 0) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_error_hint4));
            }else {
                saveLedStatusInfo();
            }

        } else if (id == R.id.ib_led_less) {
                // Steps the progress by one. The new value is stored only when saved.
                int progress = seek_led.getProgress();
                progress--;
                seek_led.setProgress(progress);
        } else if (id == R.id.ib_led_add) {
                int progress = seek_led.getProgress();
                progress++;
                seek_led.setProgress(progress);
        } else if (id == R.id.ed_led_power) {
            // The chosen value only updates the text; nothing is stored or sent to the board until
            // save.
            BasePickerDialog dialog = new BasePickerDialog(getContext(),false);
            dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint188),"","",POWER_SELECT);
            dialog.setSelected(ed_led_power.getText().toString());
            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String data) {
                    ed_led_power.setText(data);
                }
            });
            dialog.show();
        }
    }
}
