/*
 * A full-screen dialog that lets the user choose a value in one of two ways. One is a scrolling
 * list, shown as a PickerView or a PickerTextView depending on isText. The other is a seek bar
 * with plus and minus buttons and three recommended-time radio buttons. When confirm is pressed,
 * the chosen text goes to a SelectResultListener. The caller constructs it, calls one setData
 * overload to choose the mode, sets the listener and calls show; list overloads clear isSeek and
 * hide the seek controls, numeric overloads set isSeek and hide the pickers. The seek bar, the
 * value label and the whenValue and maxValue fields are kept in step by the button handlers, the
 * seek listener and, in the five-argument overload, a text watcher on the label. While shown, a
 * main-looper Handler ticks once a second, shows the remaining seconds on the close button and
 * dismisses the dialog when the count reaches zero.
 */
package com.tallanor.background.standard.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.tempset.OtherSeekbar;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnClickListener itself so a single onClick routes close, cancel, confirm, plus and
 * minus by view id.
 */
public class OutWaterTimeDialog extends Dialog implements View.OnClickListener {
    private Context m_Context;//上下文对象

    private SelectResultListener mSelectResultListener;//内部接口回调

    private TextView seek_add;//增加的按钮
    private TextView seek_delect;//减少的按钮
    /**
     * Message code of the one-second countdown tick; show and dismiss remove queued messages with
     * this code so only one tick chain is pending at a time.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    private TextView close;//关闭按钮
    private TextView seek_min;//seekBar的最小值
    private TextView seek_max;//seekBar的最大值
    private TextView seek_new_value;//seekBar主要的输出值
    private OtherSeekbar seek_value;//seekBar本尊
    private ConstraintLayout dialog_layout;//需要动态修改的最外层控件

    private RadioGroup rgRecommend;// 出水时间推荐选项

    /**
     * recommendTimes, recommendColors and titles are read with the same index i, which is also the
     * RadioButton id, so they must stay in the same order and the other two need at least as many
     * entries as recommendTimes.
     */
    private int[] recommendTimes = new int[] {70,100,130};// 推荐时间
    private int[] recommendColors = new int[] {R.color._813df8, R.color._00a9f2, R.color.color_2c85ff};

    /**
     * Format strings from background_pm_water_time; initWaterTimes fills each with one recommended
     * time through String.format.
     */
    private String[] titles;

    /**
     * Set once by a constructor: true shows PickerTextView, false shows PickerView, both in init
     * and in the two list setData overloads.
     */
    private Boolean isText = false;
    /**
     * True after a numeric setData, false after a list setData; onClick uses it to take the result
     * from the value label instead of from the picker selection.
     */
    private Boolean isSeek = false;
    /**
     * Written by the pickers' onSelect callbacks and, in seek mode, by the confirm click; list
     * setData calls do not clear it, so confirm returns whatever was stored last, or the empty
     * string if nothing was.
     */
    private String result = "";// 要返回的结果字符串
    /**
     * When true, init gives the window the application-panel type.
     */
    private boolean mode = false;
    /**
     * Seconds left; dismiss() sets it back to 180, so each show starts a full countdown.
     */
    public int timeScond_T = 180;//初始化自动关闭时间,单位为秒

    /**
     * Runs on the main thread whichever thread builds the dialog. Each tick decrements before
     * testing, so the first tick, sent at once by show, displays 179s; starting from 180 the count
     * hits 0 on the 180th tick, about 179 seconds after show, and the dialog is dismissed.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_BTN_BACK) {// 倒计时结束后自动关闭对话框
                timeScond_T--;
                if (timeScond_T <= 0) {
                    dismiss();

                } else {
                    setPayTime(timeScond_T);
                }
                // The next tick is queued only while the dialog is showing, so the chain ends once
                // the zero-count dismiss has run.
                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    /**
     * Writes the skinned back label followed by the seconds in brackets; for 45 the label ends in
     * (45s).
     */
    private void setPayTime(int second) {
        if (null != close) {
            close.setText(getStringSkin(R.string.ui_base_back) + "(" + second + "s)");
        }
    }

    /**
     * Forwards a non-empty value to both pickers, whichever one is visible; null or empty input
     * changes nothing.
     */
    public void setSelected(String value) {
        if(TextUtils.isEmpty(value)) {
            return;
        }
        if(null != mPickerView) {
            mPickerView.setSelected(value);
        }
        if(null != mPickerTextView){
            mPickerTextView.setSelected(value);
        }
    }

    @Override
    public void show() {
        super.show();
        if(null == handler){
            return;
        }
        // Removing first keeps a second show call from starting a parallel chain that would count
        // down twice per second.
        handler.removeMessages(COUNT_DOWN_BTN_BACK);
        handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }

    /**
     * Current numeric value, set by the radio buttons, the plus and minus buttons and the
     * five-argument setData's label watcher; dragging changes it only through that watcher.
     */
    int whenValue = 0;//当前value
    /**
     * Upper bound of the value; the plus button and the label watcher stop at it, and it is passed
     * to OtherSeekbar with each conversion between value and progress.
     */
    int maxValue = 199;// 值范围
    boolean isBtnClick = false;//由加减按钮改变进度时为true,用于忽略随之触发的进度回调
    String mUnit = "";//单位
    /**
     * Held so the next five-argument setData can remove it before adding a new one, instead of
     * stacking another watcher on the label each call.
     */
    private SimpleTextWacher mMinWatcher;

    /**
     * All views and window settings are prepared in init, so any setData can follow construction
     * directly; mode stays false, so the window type is left unchanged.
     */
    public OutWaterTimeDialog(Context context, boolean isText) {
        super(context, com.tallanor.bcomm.R.style.ui_base_Dialog_bocop);
        m_Context = context;
        this.isText = isText;
        init();
    }

    public OutWaterTimeDialog(Context context, boolean isText, boolean anyWhere) {
        super(context, com.tallanor.bcomm.R.style.ui_base_Dialog_bocop);
        m_Context = context;
        this.isText = isText;
        // mode is assigned before init because init reads it to choose the window type.
        mode = anyWhere;
        init();
    }

    private PickerView mPickerView;
    private PickerTextView mPickerTextView;
    private TextView dialog_contens_text1,dialog_contens_text2,dialog_contens_text3,dialog_cancle_btn,dialog_comfir_btn;

    /**
     * Inflates the layout and looks up every view; close, plus, minus and both pickers are used
     * here without null checks, so the layout has to contain them, while the other views are
     * checked before each use.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        View view = View.inflate(getContext(), R.layout.bstand_dialog_out_water_time, null);
        setContentView(view);
        dialog_layout = findViewById(R.id.dialog_layout);
        dialog_contens_text1 = findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.dialog_contens_text2);
        dialog_contens_text3 = findViewById(R.id.dialog_contens_text3);
        mPickerView = findViewById(R.id.pickerview);
        mPickerTextView = findViewById(R.id.picker_textview);
        dialog_cancle_btn = findViewById(R.id.dialog_cancle_btn);
        dialog_comfir_btn = findViewById(R.id.dialog_comfir_btn);
        close = findViewById(R.id.close);
        seek_value = findViewById(R.id.seek_value);
        seek_add = findViewById(R.id.seek_add);
        seek_delect = findViewById(R.id.seek_delect);
        seek_min = findViewById(R.id.seek_min);
        seek_max = findViewById(R.id.seek_max);
        seek_new_value = findViewById(R.id.seek_new_value);
        rgRecommend = findViewById(R.id.rgRecommend);
        // 动态添加推荐时间选项
        if(null != rgRecommend){
            // Recommendation buttons are only built when the layout has the radio group.
            initWaterTimes();
        }
        if(null != dialog_cancle_btn) {
            dialog_cancle_btn.setText(getStringSkin(R.string.cancel));
            dialog_cancle_btn.setOnClickListener(this);
        }
        if(null != dialog_comfir_btn) {
            dialog_comfir_btn.setText(getStringSkin(R.string.determine));
            dialog_comfir_btn.setOnClickListener(this);
        }
        close.setOnClickListener(this);
        seek_add.setOnClickListener(this);
        seek_delect.setOnClickListener(this);
        // Initial picker choice; the list setData overloads repeat it and the numeric ones hide
        // both pickers.
        if (isText) {
            mPickerView.setVisibility(View.GONE);
            mPickerTextView.setVisibility(View.VISIBLE);
        } else {
            mPickerView.setVisibility(View.VISIBLE);
            mPickerTextView.setVisibility(View.GONE);
        }
        final Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        // The attributes are edited in place and applied by setAttributes at the end, after the
        // cutout and dim settings, so all changes reach the window together.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(Color.TRANSPARENT);

        // Only the three-argument constructor can set mode; otherwise the window keeps its default
        // type.
        if(mode) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        // The cutout mode field exists from API 28, hence the version check; short-edge mode lets
        // the full-screen window extend into a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attributes.dimAmount = 0.2f;//调节透明度

        window.setAttributes(attributes);
    }

    /**
     * Adds one RadioButton per recommended time with id i, so a checked id indexes recommendTimes
     * directly; each label is titles[i] formatted with recommendTimes[i], coloured with
     * recommendColors[i]. No buttons are added when the string array is empty, but the listener is
     * attached either way.
     */
    private void initWaterTimes() {
        titles = m_Context.getResources().getStringArray(R.array.background_pm_water_time);
        if(titles.length > 0){
            for (int i = 0; i < recommendTimes.length; i++) {
                RadioButton radiobtn = new RadioButton(m_Context);
                radiobtn.setId(i);
                radiobtn.setText(String.format(titles[i], recommendTimes[i]));
                radiobtn.setTextColor(m_Context.getResources().getColor(recommendColors[i]));
                radiobtn.setTextSize(22);
                radiobtn.setPadding(10, 10, 10, 10);
                rgRecommend.addView(radiobtn);
            }
        }

        rgRecommend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking a recommendation switches to seek mode with that value, the current
                // maxValue and an empty unit, so mUnit becomes empty. The nested setRadioGroup
                // call then checks a button that is already checked, which fires no callback, so
                // this does not loop.
                whenValue = recommendTimes[checkedId];
                setData(whenValue, maxValue, "");
            }
        });
    }

    /**
     * List mode from an array: shows head, shows content1 and content2 only when non-empty, hides
     * every seek control, and gives both pickers an ArrayList copy of values plus a listener that
     * stores the selection in result. values must not be null; an empty array gives empty lists.
     */
    public void setData(final String head, final String content1, final String content2, String[] values) {
        isSeek = false;
        // List mode clips children to the layout bounds; both seek overloads turn clipping off.
        dialog_layout.setClipChildren(true);
        if (null != dialog_contens_text1) {
            dialog_contens_text1.setText(head);
        }
        if (null != seek_value) {
            seek_value.setVisibility(View.GONE);
        }
        if (null != seek_add) {
            seek_add.setVisibility(View.GONE);
        }
        if (null != seek_delect) {
            seek_delect.setVisibility(View.GONE);
        }
        if (null != seek_min) {
            seek_min.setVisibility(View.GONE);
        }
        if (null != seek_max) {
            seek_max.setVisibility(View.GONE);
        }
        if (null != seek_new_value) {
            seek_new_value.setVisibility(View.GONE);
        }
        if (null != mPickerView) {
            mPickerView.setVisibility(isText ? View.GONE : View.VISIBLE);
        }
        if (null != mPickerTextView) {
            mPickerTextView.setVisibility(isText ? View.VISIBLE : View.GONE);
        }

        if (!TextUtils.isEmpty(content1)) {
            if (null != dialog_contens_text2) {
                dialog_contens_text2.setVisibility(View.VISIBLE);
                dialog_contens_text2.setText(content1);
            }
        } else {
            if (null != dialog_contens_text2) {
                dialog_contens_text2.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(content2)) {
            if (null != dialog_contens_text3) {
                dialog_contens_text3.setVisibility(View.VISIBLE);
                dialog_contens_text3.setText(content2);
            }
        } else {
            if (null != dialog_contens_text3) {
                dialog_contens_text3.setVisibility(View.GONE);
            }
        }

        if (null != mPickerView) {
            ArrayList<String> list = new ArrayList<String>(values.length);
            Collections.addAll(list, values);
            // Here the select listener is attached before the data; the List overload does it the
            // other way round.
            mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    result = text;
                }
            });
            mPickerView.setData(list);
        }
        if (null != mPickerTextView) {
            ArrayList<String> list = new ArrayList<String>(values.length);
            Collections.addAll(list, values);
            mPickerTextView.setOnSelectListener(new PickerTextView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    result = text;
                }
            });
            mPickerTextView.setData(list);
        }
    }

    /**
     * Same steps as the array overload, except the caller's list itself is handed to the pickers
     * and the select listener is set after the data.
     */
    public void setData(final String head, final String content1, final String content2, List<String> values) {
        isSeek = false;
        dialog_layout.setClipChildren(true);
        if (null != dialog_contens_text1) {
            dialog_contens_text1.setText(head);
        }
        if (null != seek_value) {
            seek_value.setVisibility(View.GONE);
        }
        if (null != seek_add) {
            seek_add.setVisibility(View.GONE);
        }
        if (null != seek_delect) {
            seek_delect.setVisibility(View.GONE);
        }
        if (null != seek_min) {
            seek_min.setVisibility(View.GONE);
        }
        if (null != seek_max) {
            seek_max.setVisibility(View.GONE);
        }
        if (null != seek_new_value) {
            seek_new_value.setVisibility(View.GONE);
        }
        if (null != mPickerView) {
            mPickerView.setVisibility(isText ? View.GONE : View.VISIBLE);
        }
        if (null != mPickerTextView) {
            mPickerTextView.setVisibility(isText ? View.VISIBLE : View.GONE);
        }

        if (!TextUtils.isEmpty(content1)) {
            if (null != dialog_contens_text2) {
                dialog_contens_text2.setVisibility(View.VISIBLE);
                dialog_contens_text2.setText(content1);
            }
        } else {
            if (null != dialog_contens_text2) {
                dialog_contens_text2.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(content2)) {
            if (null != dialog_contens_text3) {
                dialog_contens_text3.setVisibility(View.VISIBLE);
                dialog_contens_text3.setText(content2);
            }
        } else {
            if (null != dialog_contens_text3) {
                dialog_contens_text3.setVisibility(View.GONE);
            }
        }

        if (null != mPickerView) {
            mPickerView.setData(values);
            mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    result = text;
                }
            });
        }
        if (null != mPickerTextView) {
            mPickerTextView.setData(values);
            mPickerTextView.setOnSelectListener(new PickerTextView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    result = text;
                }
            });
        }
    }

    /**
     * Seek mode with the lower label fixed at 0 plus unit; the heading keeps its current text and
     * no label watcher is added here, so a drag rewrites the label but updates whenValue only if a
     * watcher from an earlier five-argument call is still attached.
     */
    public void setData(int value, int max, String unit) {
        this.whenValue = value;
        this.maxValue = max;
        isSeek = true;
        mUnit = unit;

        // If the matching button was not checked yet, the radio listener re-enters setData with
        // the same value and an empty unit before this call continues.
        setRadioGroup(value);

        dialog_layout.setClipChildren(false);
        if (null != dialog_contens_text2) {
            dialog_contens_text2.setVisibility(View.GONE);
        }
        if (null != dialog_contens_text3) {
            dialog_contens_text3.setVisibility(View.GONE);
        }
        if (null != mPickerView) {
            mPickerView.setVisibility(View.GONE);
        }
        if (null != mPickerTextView) {
            mPickerTextView.setVisibility(View.GONE);
        }
        if (null != seek_min) {
            seek_min.setVisibility(View.VISIBLE);
            seek_min.setText("0" + unit);
        }
        if (null != seek_max) {
            seek_max.setVisibility(View.VISIBLE);
            seek_max.setText(max + unit);
        }
        if (null != seek_new_value) {
            seek_new_value.setVisibility(View.VISIBLE);
            seek_new_value.setText(whenValue + unit);
        }
        if (null != seek_add) {
            seek_add.setVisibility(View.VISIBLE);
        }
        if (null != seek_delect) {
            seek_delect.setVisibility(View.VISIBLE);
        }
        if (null != seek_value) {
            seek_value.setVisibility(View.VISIBLE);
            // Progress always runs from 0 to 100 whatever maxValue is; the value becomes progress
            // via getProgressValue(value, maxValue) and progress becomes a value via
            // getTrueValue(progress, maxValue).
            seek_value.setMax(100);
            seek_value.setProgress(seek_value.getProgressValue(whenValue, maxValue));
            seek_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // isBtnClick absorbs one callback caused by a plus or minus step and clears
                    // itself; a drag writes the converted value to the label without the unit.
                    if (isBtnClick) {
                        isBtnClick = false;
                        return;
                    } else if (fromUser && null != seek_new_value) {
                        seek_new_value.setText("" + seek_value.getTrueValue(progress, maxValue));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    // 设置推荐时间的选中状态
    private void setRadioGroup(int value) {
        // Checks the button whose recommended time equals value; a value matching none, such as
        // 90, leaves the group untouched, so an earlier check stays. Child i is assumed to be the
        // button built for recommendTimes[i].
        if (rgRecommend.getChildCount() > 0){
            for (int i = 0; i < recommendTimes.length; i++) {
                if (recommendTimes[i] == value){
                    RadioButton rb = (RadioButton) rgRecommend.getChildAt(i);
                    rb.setChecked(true);
                }
            }
        }
    }

    /**
     * Seek mode with a caller-given minimum and heading. Every new label text passes through the
     * watcher, which clamps it into min..maxValue, stores it in whenValue and moves the seek bar,
     * so buttons and drags both update whenValue here. With min 10 and maxValue 199, text 250
     * becomes 199 and text 5 becomes 10.
     */
    public void setData(final String head, int value, int min, int max, String unit) {
        this.whenValue = value;
        this.maxValue = max;
        isSeek = true;
        mUnit = unit;
        dialog_layout.setClipChildren(false);
        if (null != dialog_contens_text1) {
            dialog_contens_text1.setText(head);
        }
        if (null != dialog_contens_text2) {
            dialog_contens_text2.setVisibility(View.GONE);
        }
        if (null != dialog_contens_text3) {
            dialog_contens_text3.setVisibility(View.GONE);
        }
        if (null != mPickerView) {
            mPickerView.setVisibility(View.GONE);
        }
        if (null != mPickerTextView) {
            mPickerTextView.setVisibility(View.GONE);
        }
        if (null != seek_min) {
            seek_min.setVisibility(View.VISIBLE);
            seek_min.setText(min + unit);
        }
        if (null != seek_max) {
            seek_max.setVisibility(View.VISIBLE);
            seek_max.setText(max + unit);
        }
        if (null != seek_new_value) {
            // The old watcher is removed and the new one added only after the initial text is set,
            // so that first text is neither parsed nor clamped.
            seek_new_value.removeTextChangedListener(mMinWatcher);
            seek_new_value.setVisibility(View.VISIBLE);
            seek_new_value.setText(whenValue + unit);
            seek_new_value.addTextChangedListener(mMinWatcher = new SimpleTextWacher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String v = s.toString();
                    if (TextUtils.isEmpty(v)) {
                        // Empty text becomes 0, which re-enters the watcher and is raised to min
                        // when min is above 0.
                        seek_new_value.setText("0");
                    } else {
                        // The unit is stripped before parsing; a clamped replacement is written
                        // without the unit, and that setText re-enters this watcher with the
                        // in-range value before the outer call finishes.
                        int vi = Integer.parseInt(v.replace(mUnit, ""));
                        // 超出范围时修正为边界值
                        if (vi > maxValue) {
                            vi = maxValue;
                            v = String.valueOf(maxValue);
                            seek_new_value.setText(v);
                        } else if (vi < min) {
                            vi = min;
                            v = String.valueOf(min);
                            seek_new_value.setText(v);
                        }
                        whenValue = vi;
                        seek_value.setProgress(seek_value.getProgressValue(vi, maxValue));
                    }
                }
            });
        }
        if (null != seek_add) {
            seek_add.setVisibility(View.VISIBLE);
        }
        if (null != seek_delect) {
            seek_delect.setVisibility(View.VISIBLE);
        }
        if (null != seek_value) {
            seek_value.setVisibility(View.VISIBLE);
            seek_value.setMax(100);
            seek_value.setProgress(seek_value.getProgressValue(whenValue, maxValue));
            seek_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (isBtnClick) {
                        isBtnClick = false;
                        return;
                    } else if (fromUser && null != seek_new_value) {
                        seek_new_value.setText("" + seek_value.getTrueValue(progress, maxValue));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    //对外的回调接口,获取对应的结果字符串
    public interface SelectResultListener {
        void onSelectListener(String result);
    }

    /**
     * Queued ticks are removed first, so nothing fires after closing; any exception from
     * Dialog.dismiss is caught and dropped, so the countdown reset still takes effect.
     */
    @Override
    public void dismiss() {
        if(null != handler) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        timeScond_T = 180;
        try {
            super.dismiss();
        } catch (Exception ex) {

        }
    }

    //内部的点击事件的实现
    @Override
    public void onClick(View v) {
        // Close and cancel only dismiss. Confirm calls the listener before dismissing, so it runs
        // while the dialog is still showing; there is no null check, so setSelectResultlistener
        // has to be called before confirm can be pressed.
        if (v.getId() == R.id.close || v.getId() == R.id.dialog_cancle_btn) {
            dismiss();
        } else if (v.getId() == R.id.dialog_comfir_btn) {
            if (isSeek) {
                // In seek mode the result is the label as displayed: it carries the unit after
                // setData or a button step, but not after a drag or a clamp by the watcher.
                result = seek_new_value.getText().toString();
            }
            mSelectResultListener.onSelectListener(result);
            dismiss();
        } else if (v.getId() == R.id.seek_add) {
            // The label is parsed without its unit. Steps beyond maxValue or below 0 are
            // ignored rather than clamped, and the min passed to the five-argument setData is not
            // checked here.
            int c = Integer.valueOf(seek_new_value.getText().toString().replace(mUnit, "")) + 1;
            if (c > maxValue) {
                return;
            } else {
                // isBtnClick is raised around setText and setProgress so the seek listener ignores
                // the progress change made here, and cleared afterwards because setProgress with
                // an unchanged progress triggers no callback to clear it.
                isBtnClick = true;
                whenValue = c;
                seek_new_value.setText(whenValue + mUnit);
                seek_value.setProgress(seek_value.getProgressValue(whenValue, maxValue));
                isBtnClick = false;
            }
        } else if (v.getId() == R.id.seek_delect) {
            // With unit s and label 1s, minus gives 0 and shows 0s; pressing again computes -1 and
            // returns without changing anything.
            int c = Integer.valueOf(seek_new_value.getText().toString().replace(mUnit, "")) - 1;
            if (c < 0) {
                return;
            } else {
                isBtnClick = true;
                whenValue = c;
                seek_new_value.setText(whenValue + mUnit);
                seek_value.setProgress(seek_value.getProgressValue(whenValue, maxValue));
                isBtnClick = false;
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setSelectResultlistener(SelectResultListener listener) {
        this.mSelectResultListener = listener;
    }

    // 从皮肤中获取字符串
    public String getStringSkin(int resourceID){
        // Strings are looked up with the context passed to the constructor, not the dialog's own
        // getContext().
        return SkinUtil.getSkinString(m_Context, resourceID);
    }

}
