/*
 * Renders a temperature-controller settings page for the selected cabinet: working mode, target
 * temperature and up to three glass-heating time rows with an on/off switch. onCreateViewLazy
 * builds the views, fills the spinners and loads the stored values for the selected cabinet from
 * mTempControl and mGlassTemp. It then clicks the query button so the board is asked for the live
 * mode and temperature. Replies arrive as VendEventInfo through EventBus, which is registered only
 * while the page is resumed. Saving copies the widgets back into the stored objects, writes both
 * controls and triggers a check and an optional capability upload.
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
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.cpt_board.StandWKYTimerV2Control;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 温度控制页面
 */
public class TemperatureControlNew extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "TemperatureControlNew";
    private Spinner sp_cabinet_temp;
    private View view_cabinet_temp;
    private Spinner sp_mode;
    private TempSeekbar seek_temp;
    private TextView temp_title_text1, temp_title_text2, temp_title_text3, tv_temp_cur, tv_temp_mode, temp_title_text7, temp_title_text8;
    private LinearLayout view_temp_time;
    private Button btn_temp_query, btn_temp_save;
    private Switch sw_glass_heating;
    /**
     * Holds glass-heating settings indexed by cabinet. It is reloaded with read() in bindGlassHeat
     * and persisted with write() in saveTempInfo.
     */
    private final StandWKYTimerV2Control.GlassHeatControl mGlassTemp = new StandWKYTimerV2Control.GlassHeatControl();
    /**
     * Holds temperature settings indexed by cabinet. It is reloaded with read() in bindTempMode
     * and persisted with write() in saveTempInfo.
     */
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    private TextView temp_title_text;
    private ImageView ib_temp_less, ib_temp_add;
    private LinearLayout cn_temp_layout, f_temp_layout;
    private EditText en_temp;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_temp_wky);

        // Caches the temperature-unit setting in the field. initView, saveTempInfo and
        // onMessageEvent read the same setting again into locals of the same name.
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        // initView must run before setViewSkin and before every bind call below, because they
        // dereference the fields it assigns.
        initView();
        setViewSkin();

        bindCabinet(sp_cabinet_temp, view_cabinet_temp);
        // Each new cabinet selection reloads both controls from storage and redraws the mode,
        // temperature and heating rows for that cabinet index.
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
        // Fills the mode spinner's adapter before bindTempMode() calls setSelection on it. The
        // empty second argument is not read.
        bindTempMode(sp_mode, "");
        bindTempMode();
        // bindGlassHeat also sets ground, the cabinet index sent by the query, so it must run
        // before the performClick on the next lines.
        bindGlassHeat();

        btn_temp_query.setOnClickListener(this);
        // Fires onClick immediately, so the current mode and temperature requests go to the board
        // as soon as the page opens.
        btn_temp_query.performClick();
        btn_temp_save.setOnClickListener(this);

        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // Any language other than "zh" gets the resized button, text and edit styles.
        if (!language.equals("zh")) {
            setButtonListSize(btn_temp_query, btn_temp_save);
            setTextListSize(temp_title_text1, temp_title_text2, temp_title_text3, tv_temp_cur, tv_temp_mode, temp_title_text7, temp_title_text8);
            setEditListSize(en_temp);

        }

        // The step buttons are null-checked because the inflated layout may not contain them.
        if (ib_temp_less != null) {
            ib_temp_less.setOnClickListener(this);
        }

        if (ib_temp_add != null) {
            ib_temp_add.setOnClickListener(this);
        }
    }

    private void setViewSkin() {

        temp_title_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model_new_set));
        temp_title_text1.setText(SkinUtil.getSkinString(getContext(), R.string.background_tempc));
        temp_title_text2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint3));
        temp_title_text3.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        temp_title_text8.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        temp_title_text7.setText(SkinUtil.getSkinString(getContext(), R.string.glass_heating));
        tv_temp_cur.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint5));
        tv_temp_mode.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint6));
        btn_temp_query.setText(SkinUtil.getSkinString(getContext(), R.string.background_drive_query));

        btn_temp_save.setText(SkinUtil.getSkinString(getContext(), R.string.background_skin_setting));

    }

    private void initView() {

        view_cabinet_temp = findViewById(R.id.view_cabinet_temp);
        cn_temp_layout = (LinearLayout) findViewById(R.id.cn_temp_layout);
        f_temp_layout = (LinearLayout) findViewById(R.id.f_temp_layout);
        temp_title_text8 = (TextView) findViewById(R.id.temp_title_text8);
        en_temp = (EditText) findViewById(R.id.en_temp);
        sp_cabinet_temp = (Spinner) findViewById(R.id.sp_cabinet_temp);
        sp_mode = (Spinner) findViewById(R.id.sp_mode);
        seek_temp = (TempSeekbar) findViewById(R.id.seek_temp);

        // A value of 1 shows f_temp_layout, whose en_temp field saveTempInfo reads as Fahrenheit,
        // and hides cn_temp_layout. Any other value shows the Celsius layout with the seekbar.
        int enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        if (enTempType == 1) {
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

        // The seekbar lower bound is -30 for board type DEVICE_CONTROL_TYPE[7] or YS board type
        // 2066, and -10 otherwise. The upper bound is 45 in all cases.
        if (seek_temp != null) {
            String boardType = TcnShareUseData.getInstance().getBoardType();
            if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
                TcnLog.getInstance().LoggerDebug("", "", "", "温控仪设置 底部出货冷冻机 ");
                seek_temp.setMin(-30);
            } else {
                int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
                if (ysBoardType == 2066) {
                    seek_temp.setMin(-30);
                } else {
                    seek_temp.setMin(-10);
                }
            }

            seek_temp.setMax(45);
            seek_temp.setUnit("℃");
            seek_temp.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        view_temp_time = (LinearLayout) findViewById(R.id.view_temp_time);
        tv_temp_cur = (TextView) findViewById(R.id.tv_temp_cur);
        tv_temp_mode = (TextView) findViewById(R.id.tv_temp_mode);
        btn_temp_query = (Button) findViewById(R.id.btn_temp_query);
        btn_temp_save = (Button) findViewById(R.id.btn_temp_save);
        temp_title_text = (TextView) findViewById(R.id.temp_title_text);
        temp_title_text1 = (TextView) findViewById(R.id.temp_title_text1);
        temp_title_text2 = (TextView) findViewById(R.id.temp_title_text2);
        temp_title_text3 = (TextView) findViewById(R.id.temp_title_text3);
        temp_title_text7 = (TextView) findViewById(R.id.temp_title_text7);
        sw_glass_heating = (Switch) findViewById(R.id.sw_glass_heating);
        ib_temp_less = (ImageView) findViewById(R.id.ib_temp_less);
        ib_temp_add = (ImageView) findViewById(R.id.ib_temp_add);


        // Checking the switch shows the heating time rows and unchecking hides them.
        // bindGlassHeat's setChecked also goes through this listener.
        sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time.setVisibility(View.VISIBLE);
                } else {
                    if (view_temp_time != null) {
                        view_temp_time.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Sizes the cabinet list from DeviceUtils.getCabinetTemp() + 1. For example, a return of 2
     * gives entries 0..2 of the skin array. A count of 1 or less hides the row and leaves the
     * spinner without an adapter, so getSelectedItemPosition reports -1.
     */
    private void bindCabinet(Spinner sp_cabinet, View view) {
        if (sp_cabinet == null) {
            return;
        }
        int cabinetTemp = DeviceUtils.getCabinetTemp() + 1;
        if (cabinetTemp <= 1 && view != null) {
            view.setVisibility(View.GONE);
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        String[] cabinets = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_cabinet_wky_items);
        int layout;
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")) {
            layout = R.layout.bstand_sp_v2_en_item;
        } else {
            layout = R.layout.bstand_sp_v2_item;
        }
        // subList throws IndexOutOfBoundsException if the cabinet count exceeds the length of the
        // string array.
        sp_cabinet.setAdapter(new ArrayAdapter<>(getContext(), layout, Arrays.asList(cabinets).subList(0, cabinetTemp)));
    }

    /**
     * Reloads stored temperature data and shows the selected cabinet's mode and temperature. The
     * position can be -1 when the cabinet row is hidden. That value is passed to query unchanged.
     */
    private void bindTempMode() {
        mTempControl.read();

        int currentItem = sp_cabinet_temp.getSelectedItemPosition();
        final StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(currentItem);
        // The mode index is used directly as the spinner position, so TempMode.mode shares its
        // numbering with the bstand_temp_mode array.
        sp_mode.setSelection(tempMode.mode);

        if (seek_temp != null) {
            // The progress update is posted, so it runs on the UI thread after work already
            // queued, such as the first layout of the seekbar.
            seek_temp.post(new Runnable() {
                @Override
                public void run() {
                    seek_temp.setProgress(tempMode.temp + 5);
                    seek_temp.setProgress(tempMode.temp);
                }
            });
        }

        if (en_temp != null) {
            // The Fahrenheit field is filled with the value from getShowTempF, while the seekbar
            // above keeps the stored Celsius value.
            en_temp.setText("" + tempMode.getShowTempF(tempMode.temp));
        }

    }

    /**
     * Stores the cabinet index used by the query button. It is -1 until bindGlassHeat runs and is
     * clamped to 0 when no cabinet is selected.
     */
    private int ground = -1;
    int enTempType = 0;

    /**
     * 初始化玻璃加热功能
     */
    private void bindGlassHeat() {
        // Reloads glass-heating data, records the selected cabinet in ground, and rebuilds the
        // time rows and the switch from that cabinet's GlassHeat.
        boolean glassHeatTemp = mGlassTemp.read();

        int currentItem = sp_cabinet_temp.getSelectedItemPosition();
        if (currentItem < 0) {
            ground = 0;
        } else {
            ground = currentItem;
        }

        Log.d(TAG, "bindGlassHeat: " + glassHeatTemp + " cabinetId :" + ground);
        // The raw position is passed to query, not ground, so -1 reaches query when nothing is
        // selected.
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(currentItem);
        // The container's tag provides the label text that createDuration gives each new row. It
        // must be set before bindDuration builds the rows.
        view_temp_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_hint8));
        List<String> list = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        // An empty stored list gets one blank entry, so at least one row with its add button is
        // always shown.
        if (list.isEmpty()) {
            list.add("");
        }
        bindDuration(view_temp_time, list);

        Log.d(TAG, "bindGlassHeat: " + glassHeatTemp + " mode :" + glassHeat.power);

        if (sw_glass_heating != null) {
            // A status of 1 means enabled. Any other value leaves the switch off and the time rows
            // hidden.
            sw_glass_heating.setChecked(glassHeat.status == 1);
        }
    }

    private void bindTempMode(Spinner sp_mode, String mode) {
        // The array order defines the mode indices used by sp_mode, TempMode.mode and the mode
        // label set from board replies.
        String[] modes = getStringArraySkin(R.array.bstand_temp_mode);
        int layout;
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")) {
            layout = R.layout.bstand_sp_v2_en_item;
        } else {
            layout = R.layout.bstand_sp_v2_item;
        }
        sp_mode.setAdapter(new ArrayAdapter<>(getContext(), layout, Arrays.asList(modes)));
    }


    /**
     * Clears the container, then adds one row per string and renumbers the rows. A null or empty
     * list leaves the container empty.
     */
    private void bindDuration(LinearLayout group, List<String> durations) {
        group.removeAllViews();
        if (null != durations && !durations.isEmpty()) {
            for (String duration : durations) {
                createDuration(group, duration);
            }
            updateDuration(group);
        }
    }

    /**
     * Relabels each row as "period N" and sets its button icon. bstand_ic_123_03 ends up only on
     * the last row, and only when fewer than three rows exist, which is exactly the row whose
     * button adds in clickAddOrRemove. For example, with 2 rows, row 1 gets bstand_ic_33_07
     * (remove) and row 2 gets bstand_ic_123_03 (add). With 3 rows, all three get bstand_ic_33_07.
     */
    private void updateDuration(LinearLayout layout) {
        final int count = layout.getChildCount();
        ImageView plus = null;
        for (int i = 0; i < count; i++) {
            final View child = layout.getChildAt(i);
            plus = (ImageView) child.findViewById(R.id.btn_add);
            plus.setImageResource(R.drawable.bstand_ic_33_07);

            final TextView title = (TextView) child.findViewById(R.id.tv_label);
            final String text = String.valueOf(i + 1);
            title.setText(String.format("%s %s", getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_temp_info_set_peroid1), text));
        }

        if (null != plus)
            plus.setImageResource(R.drawable.bstand_ic_123_03);

        if (null != plus && count == 3)
            plus.setImageResource(R.drawable.bstand_ic_33_07);
    }

    /**
     * Inflates one time row, appends it and wires its value text to the time picker and its button
     * to add or remove. updateDuration later replaces the label that is set from the tag.
     */
    private View createDuration(final LinearLayout layout, String duration) {
        final View child = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        layout.addView(child);

        // tv_label and tv_value are shared fields and end up pointing at the most recently created
        // row. The click listeners use their own view and child, so each row still edits itself.
        tv_label = (TextView) child.findViewById(R.id.tv_label);
        tv_label.setText(String.valueOf(layout.getTag()));

        tv_value = (TextView) child.findViewById(R.id.tv_value);

        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }

        tv_value.setText(duration);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuration(layout, (TextView) v);
            }
        });

        ImageView plus = (ImageView) child.findViewById(R.id.btn_add);
        plus.setVisibility(View.VISIBLE);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAddOrRemove(layout, child);
            }
        });
        return child;
    }

    /**
     * Holds at most one open picker. clickDuration cancels the previous picker before creating a
     * new one.
     */
    private DateSelectDialog timeDate = null;
    TextView tv_label;
    TextView tv_value;

    /**
     * Opens a time picker seeded with the row's current text. The chosen string is written back
     * into that row's TextView and later parsed by TimeRange.fromString on save.
     */
    private void clickDuration(final LinearLayout layout, final TextView value) {
        if (null != timeDate) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), value.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String time) {
                value.setText(time);
                if (null != timeDate) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * Decides from the row's position whether its button adds or removes. With count 2, index 1
     * adds a blank row and index 0 removes itself. With count 3, any index removes. The two flags
     * cannot both be true. If more than three rows were loaded from storage, the last row's button
     * does nothing.
     */
    private void clickAddOrRemove(LinearLayout layout, final View child) {
        final int count = layout.getChildCount();
        final int index = layout.indexOfChild(child);
        // A row already removed from the container has index -1 and is ignored.
        if (index < 0) {
            return;
        }

        boolean addFlag = (index + 1) == count && count < 3;

        boolean removeFlag = (index < count - 1 || count == 3);

        if (addFlag) {
            createDuration(layout, "");
        }

        if (removeFlag) {
            layout.removeViewAt(index);
        }

        updateDuration(layout);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Unregistering on pause stops board replies from updating the views while the page is not
        // visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_temp_query) {
            // Parameter 21 returns the working mode and 44 returns the current temperature.
            // onMessageEvent matches replies by the same numbers in m_lParam1.
            TcnBoardIF.getInstance().reqQueryParameters485(ground, 21, null);
            TcnBoardIF.getInstance().reqQueryParameters485(ground, 44, null);
        } else if (id == R.id.btn_temp_save) {
            saveTempInfo();
            logx("保存温度控制");
        } else if (id == R.id.ib_temp_less) {
            // The step buttons move the seekbar by one degree.
            int progressless = seek_temp.getProgress() - 1;
            seek_temp.setProgress(progressless);
        } else if (id == R.id.ib_temp_add) {
            int progressadd = seek_temp.getProgress() + 1;
            seek_temp.setProgress(progressadd);
        }
    }

    /**
     * Applies the widgets to the selected cabinet's TempMode and GlassHeat, then writes both
     * controls. After that it shows a success toast, runs singleCheck and marks TempParamType as
     * true.
     */
    private void saveTempInfo() {
        int currentItem = sp_cabinet_temp.getSelectedItemPosition();
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(currentItem);

        Log.d(TAG, "saveTempInfo: saveTempMode->  tempMode11  :  " + tempMode.toString());

        tempMode.mode = sp_mode.getSelectedItemPosition();

        int enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        if (enTempType == 1) {
            // The temperature is only taken from the widgets on SDK versions above M. On M or
            // lower, only the mode is changed before write.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (en_temp != null) {
                    String temp = en_temp.getText().toString();
                    // A non-numeric entry shows a toast and returns before any write, so mode and
                    // glass-heating edits are discarded as well.
                    if (!TcnUtility.isNumeric(temp)) {
                        ToastUtil.showToast(getContext(), getStringSkin(R.string.background_temp));
                        return;
                    }

                    int tempf = Integer.valueOf(temp);
                    // The typed Fahrenheit value is stored as-is in tempF, and its Celsius
                    // conversion is stored in temp.
                    tempMode.temp = TcnUtility.tempFNumber_TO_tempCNumber(temp).intValue();
                    tempMode.tempF = tempf;
                }
            }
            Log.d(TAG, "saveTempInfo: saveTempMode->  temps  :  " + tempMode.temp);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (seek_temp != null) {
                    // In Celsius mode the seekbar value goes into temp, and tempF is derived from
                    // it.
                    tempMode.temp = seek_temp.getProgress();
                    tempMode.tempF = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(tempMode.temp)).intValue();
                }

            }
        }

        Log.d(TAG, "saveTempInfo: saveTempMode111 ->  temps  :  " + tempMode.temp);
        mTempControl.write();

        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(currentItem);
        // Only non-empty rows are parsed, so blank rows are dropped from the saved time ranges.
        glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_temp_time));
        mGlassTemp.updateWeek(currentItem, null);

        int powerValue = -1;
        TcnLog.getInstance().LoggerInfo("ComponentApp", "TemperatureControlNew", "saveTempInfo", "powerValue->" + powerValue);


        if (sw_glass_heating != null) {
            glassHeat.status = sw_glass_heating.isChecked() ? 1 : 0;
        }

        mGlassTemp.write();

        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
        StandWKYTimerV2Control.getInstance().singleCheck();

        TcnShareUseData.getInstance().setOtherData("TempParamType", true);
        // The capability config is uploaded to the server only when isYSNNSocket is true.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
        }
    }

    /**
     * Collects the row texts in display order, skipping empty ones. An empty container yields an
     * empty list.
     */
    private List<String> findValues(LinearLayout layout) {
        List<String> durations = new ArrayList<String>();
        final int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View duration = layout.getChildAt(i);
            TextView value = (TextView) duration.findViewById(R.id.tv_value);
            if (TextUtils.isEmpty(value.getText())) {
                continue;
            }
            durations.add(value.getText().toString());
        }
        return durations;
    }

    @Override
    protected int setMenuID() {
        return 304;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.background_tempc);
    }

    /**
     * Runs on the main thread, so it can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }

        final int what = cEventInfo.m_iEventID;

        // 389 / 399: query-parameter responses from the board
        if (what == 389 || what == 399) {
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            if (cEventInfo.m_lParam1 == 21) {
                String[] tempmode = getStringArraySkin(R.array.bstand_temp_mode);
                if (tv_temp_mode != null) {
                    // m_lParam2 is used directly as an index into the mode array. A value outside
                    // the array throws ArrayIndexOutOfBoundsException.
                    tv_temp_mode.setText(tempmode[cEventInfo.m_lParam2]);
                }
            }

            if (cEventInfo.m_lParam1 == 44) {
                // A reading of 1000 or -1000 is shown as "--" instead of a temperature.
                if (cEventInfo.m_lParam2 == 1000 || cEventInfo.m_lParam2 == -1000) {
                    tv_temp_cur.setText("--");
                } else {
                    int enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
                    // With setting 0 the reading is shown as received with ℃. Any other setting
                    // converts it with getTempCchangeF and shows ℉.
                    if (enTempType == 0) {
                        tv_temp_cur.setText(cEventInfo.m_lParam2 + "℃");
                    } else {
                        tv_temp_cur.setText(TcnUtility.getTempCchangeF(cEventInfo.m_lParam2) + "℉");
                    }
                }
            }
        }
    }
}
