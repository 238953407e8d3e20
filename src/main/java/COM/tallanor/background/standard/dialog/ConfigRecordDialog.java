/*
 * Lists configuration records and lets the user narrow them to a single day. showDialog stores the
 * full record list, loads it into the adapter and shows the dialog. Tapping the time field opens a
 * DatePickerDialog, and a confirmed date replaces the shown list with only the records whose time
 * falls on that day. The full list stays in recordList, so choosing another day filters from all
 * records again.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.ConfigRecordAdapter;
import com.tallanor.background.standard.fragmentv2.bean.ConfigRecordBean;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ConfigRecordDialog extends Dialog {

    private RecyclerView historyRecycerView;
    private TextView tv_cancel;
    private TextView tv_select_time;
    private Context mContext;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Set only by showDialog, and the date filter reads it, so the dialog should be opened through
     * showDialog rather than plain show.
     */
    private ArrayList<ConfigRecordBean> recordList;
    /**
     * Created in init through initRecyclerView, so showDialog can call update at any time after
     * construction.
     */
    private ConfigRecordAdapter recordAdapter;

    public ConfigRecordDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_config_record, null);
        setContentView(view);
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Wrap-content on both axes makes the window only as large as its layout needs.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(SkinUtil.getSkinString(mContext,R.string.config_record));
        TextView tv_select_time_title = view.findViewById(R.id.tv_select_time_title);
        tv_select_time_title.setText(SkinUtil.getSkinString(mContext,R.string.time));
        tv_select_time = view.findViewById(R.id.tv_select_time);
        tv_select_time.setHint(SkinUtil.getSkinString(mContext,R.string.background_choosetime));
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(SkinUtil.getSkinString(mContext,R.string.background_back));
        historyRecycerView = view.findViewById(R.id.rv_history_view);

        tv_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built on the first tap and then reused, so it reopens showing the
                // last date chosen.
                if (mDatePickerDialog == null) {
                    mDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.DatePickerInterface() {
                        @Override
                        public void dateListener(int year, int monthOfYear, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance();
                            // DatePicker and Calendar both count months from zero, so monthOfYear
                            // passes through unchanged and month 0 formats as 01.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
                            String desTime = dateFm.format(new Date(calendar.getTime().getTime()));
                            tv_select_time.setText(desTime);
                            ArrayList<ConfigRecordBean> historyList = new ArrayList<>();
                            // Each record's time is turned into a Date and formatted with the same
                            // pattern in the default time zone. Records whose day string matches
                            // exactly are kept, and if none match the adapter gets an empty list.
                            for (ConfigRecordBean data : recordList) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(new Date(data.getRecordTime()));
                                String str = dateFm.format(new Date(cal.getTime().getTime()));
                                if (desTime.equals(str)) {
                                    historyList.add(data);
                                }
                            }
                            // Only the adapter content changes, and recordList still holds every
                            // record.
                            recordAdapter.update(historyList);
                        }
                    });
                }
                mDatePickerDialog.show();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs last because it needs historyRecycerView from the lookups above.
        initRecyclerView();
    }

    public void showDialog(ArrayList<ConfigRecordBean> recordList) {
        this.recordList = recordList;
        recordAdapter.update(recordList);
        show();
    }

    private void initRecyclerView() {
        recordAdapter = new ConfigRecordAdapter();
        historyRecycerView.setAdapter(recordAdapter);
    }

}
