/*
 * Lets the user pick a start and end time from a five-column grid of 49 time slots and reports the
 * chosen range as text. onCreate builds the slot list with getData and hands it, with the preset
 * times and flags, to DateSelectAdapter. It also gives the adapter a Handler that can ask for a
 * redraw. The adapter's item clicks fill the pending start and end fields. The confirm button
 * checks those fields and passes a "start-end" string to the Callback, which must be set before
 * the button is pressed.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.DateSelectAdapter;
import com.tallanor.bcomm.bean.DateBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DateSelectDialog extends Dialog {
    private ImageView close_image;
    private RecyclerView mRecyclerview;
    private Button button;
    private DateSelectAdapter mAdapter;
    /**
     * Context used for the adapter, the grid layout manager and the toast messages.
     */
    private Context mContext;
    private List<DateBean> list = new ArrayList<>();
    private TextView dialog_contens_text1, dialog_contens_text2, dialog_contens_text3, dialog_contens_text4;
    private Callback mCallback;
    /**
     * Chooses which pair of pending fields item clicks fill and which pair the confirm button
     * checks; mOne is tested first.
     */
    private boolean mOne;
    private boolean mTwo;
    /**
     * Preset times handed unchanged to the adapter.
     */
    private String oneTime, twoTime;
    /**
     * Pending start and end picked through the adapter; they stay null until the first item click.
     */
    private String oneTime1, oneTime2, twoTime1, twoTime2;
    /**
     * Text size in sp applied to the button and the three content lines outside Chinese locales.
     */
    private int textView = 20;

    public DateSelectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Only this constructor sets the preset times and flags; with the other two, both flags stay
     * false, so clicks and the confirm button do nothing.
     */
    public DateSelectDialog(Context context, String oneTime, String twoTime, boolean mOne, boolean mTwo) {
        super(context);
        mContext = context;
        this.oneTime = oneTime;
        this.twoTime = twoTime;
        this.mOne = mOne;
        this.mTwo = mTwo;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_dialog);
        close_image = findViewById(R.id.close_backs);
        button = findViewById(R.id.select_btn);
        dialog_contens_text1 = findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.dialog_contens_text2);
        dialog_contens_text3 = findViewById(R.id.dialog_contens_text3);
        dialog_contens_text4 = findViewById(R.id.dialog_contens_text4);

        // Any language other than "zh" gets larger text: 20 sp for the button and three lines, and
        // 30 sp for the first line.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            button.setTextSize(textView);
            dialog_contens_text1.setTextSize(30);
            dialog_contens_text2.setTextSize(textView);
            dialog_contens_text3.setTextSize(textView);
            dialog_contens_text4.setTextSize(textView);
        }

        mAdapter = new DateSelectAdapter(mContext, getData(), oneTime, twoTime, mOne, mTwo);

        mAdapter.initHandler(handler);

        mRecyclerview = findViewById(R.id.select_date);

        // Five columns put the 49 slots in 10 rows, with the last row holding only 23:59.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);

        mRecyclerview.setLayoutManager(manager);

        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new DateSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String time1, String time2) {
                // A click goes to the first pair when mOne is set, otherwise to the second when
                // mTwo is set, and is dropped if neither flag is set.
                if (mOne) {
                    oneTime1 = time1;
                    oneTime2 = time2;
                } else if (mTwo) {
                    twoTime1 = time1;
                    twoTime2 = time2;
                }


            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields empty is reported as "00:00-00:00", and only one filled shows a
                // toast asking for the missing time. Both filled, for example "08:00" and "17:30",
                // gives "08:00-17:30". This listener never dismisses the dialog.
                if (mOne) {
                    if (!TextUtils.isEmpty(oneTime1)) {
                        if (!TextUtils.isEmpty(oneTime2)) {
                            mCallback.onCallback(oneTime1 + "-" + oneTime2);
                        } else {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_end_time), 0).show();
                        }
                    } else {
                        if (TextUtils.isEmpty(oneTime2)) {
                            mCallback.onCallback("00:00" + "-" + "00:00");
                        } else {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_start_time), 0).show();
                        }
                    }
                }
                // Checked independently of the first block, so with both flags true the callback
                // can fire twice on one press.
                if (mTwo) {
                    if (!TextUtils.isEmpty(twoTime1)) {
                        if (!TextUtils.isEmpty(twoTime2)) {
                            mCallback.onCallback(twoTime1 + "-" + twoTime2);
                        } else {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_end_time), 0).show();
                        }
                    } else {
                        if (TextUtils.isEmpty(twoTime2)) {
                            mCallback.onCallback("00:00" + "-" + "00:00");
                        } else {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_start_time), 0).show();
                        }
                    }
                }
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // Half-hour slots for the whole day, followed by a final 23:59 entry
    private List<DateBean> getData() {
        // z numbers the slots 0 to 47 in order, and hours below 10 get a leading zero. For
        // example, i=9 and j=1 gives id 19 and "09:30".
        int z = 0;
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 2; j++) {
                DateBean bean = new DateBean();
                bean.setId(z);
                z++;
                String time = "";
                if (i < 10) {
                    if (j == 0) {
                        time = "0" + i + ":" + "00";
                    } else {
                        time = "0" + i + ":" + "30";
                    }
                } else {
                    if (j == 0) {
                        time = i + "" + ":" + "00";
                    } else {
                        time = i + "" + ":" + "30";
                    }
                }
                bean.setTime(time);
                list.add(bean);
            }
        }
        // The loops stop at 23:30, so the day's closing entry is added by hand with the next id,
        // 48.
        DateBean bean1 = new DateBean();
        bean1.setId(48);
        bean1.setTime("23:59");
        list.add(bean1);
        // Returns the field list itself, appending to whatever it already holds.
        return list;
    }

    /**
     * Bound to the looper of the thread that builds the dialog. When the adapter sends what == 1,
     * the data is refreshed and the adapter is set again, which rebinds every visible cell. Other
     * codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mAdapter.notifyDataSetChanged();
                mRecyclerview.setAdapter(mAdapter);
            }
        }
    };

    public interface Callback {
        /**
         * Receives either a "HH:mm-HH:mm" range or "00:00-00:00" when nothing was picked.
         */
        void onCallback(String time);
    }
}
