/*
 * A date-and-time picker dialog built from five PickerView wheels: year, month, day, hour and
 * minute. Each wheel's select listener stores its text in a pv_s* field. Picking a year rebuilds
 * the month list, and that in turn rebuilds the day list, so later dates than today cannot be
 * chosen. The views are created only when the dialog first runs onCreate (triggered by
 * showDialog), which inflates the layout, wires the clicks and fills the wheels. The confirm
 * button fills any selection still unset from the current date and time, then logs and toasts the
 * result.
 */
package com.tallanor.bcomm.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.PickerViewUtils;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.Util.Utils;
import com.tallanor.logger.TcnLog;

import java.util.Calendar;
import java.util.List;

public class PickViewDialog extends Dialog {

    private Context context;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_cancel;
    private TextView tv_sure;
    private TextView tv_pickerView_sure;
    private TextView tv_usbState;
    private View contentView;
    private List<String> yearList, monthList, dayList;
    private List<String> hourList, minList;
    /**
     * These five values are each read from a fresh Calendar when the dialog object is constructed
     * and are never refreshed, so a dialog kept alive past midnight still treats the old day as
     * today.
     */
    private int cDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private int cYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so one is added to get 1 to 12, matching the month strings
     * shown on the wheel.
     */
    private int cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int cHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int cMin = Calendar.getInstance().get(Calendar.MINUTE);
    private String pv_sYear;
    private String pv_sMonth;
    private String pv_sDay;
    private String pv_sHour;
    private String pv_sMin;
    /**
     * Passed to PickerViewUtils.getYearList as its argument when the year wheel is filled.
     */
    private static final String startYear = "2016";
    private LinearLayout layout_pickerView;
    private PickerView pickerView_year;
    private PickerView pickerView_month;
    private PickerView pickerView_day;
    private PickerView pickerView_hour;
    private PickerView pickerView_min;
    private LinearLayout.LayoutParams pickerViewLp;
    private float screenHeight;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * messages sent from the worker thread in startWindowAniIn are delivered on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which init calls later in this method; requesting a
        // window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 透明背景
        // init inflates the layout and fills every wheel, so the views exist only after the first
        // show has triggered onCreate.
        init();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置Dialog宽度
     */
    private void setDialogWidth() {
        // 获取Dialog的Window
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        // 获取布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        // Runs after show(), when onCreate has already set up the window, so these attributes
        // replace the defaults. With a 1080 pixel wide display the width becomes (int)(1080 * 0.8)
        // = 864.
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置宽度为屏幕宽度的80%
        double width = windowManager.getDefaultDisplay().getWidth() * 0.8;
        params.width = (int) width;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    public PickViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void init() {
        // Inflated with a null root, then passed to setContentView at the end of init once the
        // wheels are filled.
        contentView = LayoutInflater.from(context).inflate(R.layout.background_layout_pickview_dialog, null);
        screenHeight = Utils.getScreenHeight(context);
        initViews(contentView);
        initDatePv();
        initTimePv();
        setContentView(contentView);
    }

    private void initViews(View view) {
        tv_usbState = (TextView) view.findViewById(R.id.tv_pickerView_usb_state);
        tv_startTime = (TextView) view.findViewById(R.id.tv_pickerView_dialog_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_pickerView_dialog_endTime);
        tv_cancel = (TextView) view.findViewById(R.id.tv_pickerView_dialog_cancel);
        tv_sure = (TextView) view.findViewById(R.id.tv_pickerView_dialog_send);
        tv_pickerView_sure = (TextView) view.findViewById(R.id.btn_pickerView_sure);
        layout_pickerView = (LinearLayout) view.findViewById(R.id.layout_pickerView_log_manage_dialog);
        pickerView_year = (PickerView) view.findViewById(R.id.pv_year);
        pickerView_month = (PickerView) view.findViewById(R.id.pv_month);
        pickerView_day = (PickerView) view.findViewById(R.id.pv_day);
        pickerView_hour = (PickerView) view.findViewById(R.id.pv_hour);
        pickerView_min = (PickerView) view.findViewById(R.id.pv_min);
        // This cast assumes the picker container's parent in the layout is a LinearLayout; any
        // other parent type would make it throw.
        pickerViewLp = (LinearLayout.LayoutParams) layout_pickerView.getLayoutParams();
        initTvClick();
    }

    private void initTvClick() {
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWindowAniIn();
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWindowAniIn();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tv_pickerView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A wheel that never fired its select listener leaves its field null. These checks
                // fall back to the current value, written without zero padding (minute 5 becomes
                // "5").
                if (TextUtils.isEmpty(pv_sYear)) {
                    pv_sYear = cYear + "";
                }

                if (TextUtils.isEmpty(pv_sMonth)) {
                    pv_sMonth = cMonth + "";
                }

                if (TextUtils.isEmpty(pv_sDay)) {
                    pv_sDay = cDay + "";
                }

                if (TextUtils.isEmpty(pv_sHour)) {
                    pv_sHour = cHour + "";
                }

                if (TextUtils.isEmpty(pv_sMin)) {
                    pv_sMin = cMin + "";
                }


                TcnLog.getInstance().LoggerInfo("cpt_background", "PickViewDialog", "pickerViewSelected", "选择年份: " + pv_sYear + "    选择月份: " + pv_sMonth + "   选择日期: " + pv_sDay + "  ;   选择小时: " +
                        pv_sHour + "    选择分钟: " + pv_sMin);

                ToastUtil.show(context, "选择年份: " + pv_sYear + "    选择月份: " + pv_sMonth + "   选择日期: " + pv_sDay + "  ;   选择小时: " +
                        pv_sHour + "    选择分钟: " + pv_sMin);
            }
        });
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        // The isShowing guard stops a second call from showing the dialog again or resizing it.
        if (!isShowing()) {
            show();
            setDialogWidth();
        }
    }

    private void startWindowAniIn() {
        // Runs on a background thread so the sleeps do not block the UI. It sends 300 messages
        // about 10 ms apart, carrying the step index 0 to 299 in arg1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 300; i++) {
                    try {
                        Thread.sleep(10);
                        Message message = handler.obtainMessage();
                        message.arg1 = i;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 关闭Dialog
     */
    private void dismissDialog() {
        dismiss();
    }

    private void initTimePv() {
        // The lists are set before the current hour and minute are selected, so the selected text
        // must already be in the list.
        pickerView_hour.setData(getHourList());
        pickerView_min.setData(getMinList());
        pickerView_hour.setSelected(cHour + "");
        pickerView_min.setSelected(cMin + "");
        pickerView_hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pv_sHour = text;
            }
        });
        pickerView_min.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pv_sMin = text;
            }
        });


    }

    private List<String> getMinList() {
        // The current minute is passed as a string when the minute list is built.
        minList = PickerViewUtils.getMinList(cMin + "");
        return minList;
    }

    private List<String> getHourList() {
        hourList = PickerViewUtils.getHourList();
        return hourList;
    }

    private void initDatePv() {
        // The listeners are attached before the data is set. A year choice cascades into
        // updateMonthList, and a month choice into updateDayList.
        pickerView_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pv_sYear = text;
                updateMonthList(pv_sYear);
            }
        });

        pickerView_month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pv_sMonth = text;
                updateDayList(pv_sMonth);
            }
        });

        pickerView_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pv_sDay = text;
            }
        });

        // At first fill, getMonthList and getDayList receive the pv_s* fields, which may still be
        // null here.
        pickerView_year.setData(getYearList());
        pickerView_month.setData(getMonthList());
        pickerView_day.setData(getDayList());
        //设置选中的时间
        pickerView_year.setSelected(cYear + "");
        pickerView_month.setSelected(cMonth + "");
        pickerView_day.setSelected(cDay + "");
    }

    /**
     * 更新月份
     */
    private void updateMonthList(String arg) {
        // The list held in monthList is cleared and refilled in place rather than replaced.
        monthList.clear();

        if (arg.equals(cYear + "")) {
            for (int i = 1; i <= cMonth; i++) {
                monthList.add(i + "");
            }

            // For the current year, months run 1 to cMonth. With cMonth = 5 and a previous pick of
            // "7", "7" is missing, so index 4 is selected and pv_sMonth becomes "5".
            if (monthList.contains(pv_sMonth)) {

                pickerView_month.setSelected(pv_sMonth);
            } else {
                // This uses the index overload of setSelected to choose the last entry, that is,
                // the latest allowed month.
                pickerView_month.setSelected(monthList.size() - 1);
                pv_sMonth = monthList.get(monthList.size() - 1);
            }
        } else {

            for (int i = 1; i <= 12; i++) {
                monthList.add(i + "");
            }
            pickerView_month.setSelected(cMonth + "");
        }
        // Rebuilt after any year change, because the number of days can change with the year
        // (February) or with the month limit.
        updateDayList(pv_sMonth);
        pickerView_month.invalidate();
        pickerView_year.invalidate();
    }

    /**
     * 更新日期
     */
    private void updateDayList(String arg) {
        dayList.clear();

        if (TextUtils.isEmpty(pv_sYear)) {
            pv_sYear = "" + cYear;
        }

        // A null or empty month or year falls back to the current one, so Integer.parseInt below
        // sees a number unless a wheel supplied non-numeric text.
        if (TextUtils.isEmpty(arg)) {
            arg = "" + cMonth;
        }

        // When the year and month equal the current ones, days are limited to 1..cDay.
        if (arg.equals(cMonth + "") && pv_sYear.equals(cYear + "")) {
            for (int i = 1; i <= cDay; i++) {
                dayList.add(i + "");
            }

            if (dayList.contains(pv_sDay)) {
                pickerView_day.setSelected(pv_sDay);
            } else {
                pickerView_day.setSelected(cDay + "");
                pv_sDay = dayList.get(dayList.size() - 1);
            }

        } else {
            // For other months the length comes from the calendar: 31 for months
            // PickerViewUtils.isBigMonth accepts, 29 or 28 for "2" depending on Utils.isLeapYear
            // of the chosen year, and 30 otherwise. For example, year 2020 and month "2" give 29
            // days.
            if (PickerViewUtils.isBigMonth(Integer.parseInt(arg))) {
                for (int i = 1; i <= 31; i++) {
                    dayList.add(i + "");
                }
            } else if (arg.equals("2")) {
                if (Utils.isLeapYear(Integer.parseInt(pv_sYear))) {
                    for (int i = 1; i <= 29; i++) {
                        dayList.add(i + "");
                    }
                } else {
                    for (int i = 1; i <= 28; i++) {
                        dayList.add(i + "");
                    }
                }
            } else {
                for (int i = 1; i <= 30; i++) {
                    dayList.add(i + "");
                }
            }

            // The current day of the month is kept when it exists in the new month. With cDay = 31
            // and month "4", the list ends at "30", so index 29 is selected and pv_sDay becomes
            // "30".
            if (dayList.contains(cDay + "")) {
                pickerView_day.setSelected(cDay + "");
                pv_sDay = cDay + "";
            } else {
                pickerView_day.setSelected(dayList.size() - 1);
                pv_sDay = dayList.get(dayList.size() - 1);
            }
        }
        // All three wheels are invalidated so each redraws with its new list and selection.
        pickerView_day.invalidate();
        pickerView_month.invalidate();
        pickerView_year.invalidate();
    }

    private List<String> getDayList() {
        // The returned list is stored in dayList, which updateDayList later clears and refills.
        dayList = PickerViewUtils.getDayList(pv_sYear, pv_sMonth, pv_sDay);
        return dayList;
    }

    private List<String> getMonthList() {
        // The returned list is stored in monthList, which updateMonthList later clears and
        // refills.
        monthList = PickerViewUtils.getMonthList(pv_sYear, pv_sMonth);
        return monthList;
    }

    private List<String> getYearList() {
        yearList = PickerViewUtils.getYearList(startYear);
        return yearList;
    }

    public void startWindowAniOut() {

    }
}
