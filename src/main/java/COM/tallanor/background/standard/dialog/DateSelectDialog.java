/*
 * Shows a dialog for picking one time range from a five-column grid of half-hour times, and hands
 * the chosen range back as a "start-end" string. The constructor that takes two times and two
 * flags supplies the current ranges and says which of two ranges is being edited; these values go
 * straight to the adapter. The adapter reports picks through its item listener, which stores them
 * in the oneTime or twoTime fields. The select button checks those fields before calling the
 * Callback. The dialog's Handler is also given to the adapter, so a message with what 1 refreshes
 * the grid.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.DateSelectAdapter;
import com.tallanor.background.standard.model.DateBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间段
 */

public class DateSelectDialog extends Dialog {

    private Context mContext;

    private TextView dialog_contens_text1, dialog_contens_text2;

    private TextView dialog_contens_text3, dialog_contens_text4;

    private Button button;

    private ImageView close_image;

    /**
     * Filled by getData with 49 slots and shown in the grid through the adapter.
     */
    private List<DateBean> list = new ArrayList<>();

    private DateSelectAdapter mAdapter;

    private RecyclerView mRecyclerview;

    private int textSize = 20;

    /**
     * Start and end of the first range as picked in the grid; they stay null until the item
     * listener sets them.
     */
    private String oneTime1, oneTime2;

    private String twoTime1, twoTime2;

    private Callback mCallback;

    /**
     * Range strings given to the constructor and passed to the adapter unchanged.
     */
    private String oneTime,twoTime;

    /**
     * Which range the dialog edits; the item listener checks mOne before mTwo.
     */
    private boolean mOne,mTwo;

    /**
     * This constructor and the next leave both flags false, so the select button does nothing when
     * pressed.
     */
    public DateSelectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public DateSelectDialog(Context context, String time,String time2,boolean one,boolean two) {
        super(context);
        mContext = context;
        this.oneTime = time;
        this.twoTime = time2;
        mOne = one;
        mTwo = two;
    }

    /**
     * Receives the picked range as "start-end", or "00:00-00:00" when neither end was picked.
     */
    public interface Callback{
       void onCallback(String time);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_dialog);

        close_image = (ImageView) findViewById(R.id.close_backs);
        button = (Button) findViewById(R.id.select_btn);
        dialog_contens_text1 = (TextView) findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = (TextView) findViewById(R.id.dialog_contens_text2);
        dialog_contens_text3 = (TextView) findViewById(R.id.dialog_contens_text3);
        dialog_contens_text4 = (TextView) findViewById(R.id.dialog_contens_text4);

        // Only the default locale's language is checked: for any language other than Chinese the
        // first text is set to size 30 and the others to textSize.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("zh")){
            button.setTextSize(textSize);
            dialog_contens_text1.setTextSize(30);
            dialog_contens_text2.setTextSize(textSize);
            dialog_contens_text3.setTextSize(textSize);
            dialog_contens_text4.setTextSize(textSize);
        }

        // getData fills the list before the adapter is built, so the grid has all 49 slots from
        // the start.
        mAdapter = new DateSelectAdapter(mContext,getData(),oneTime,twoTime,mOne,mTwo);

        mAdapter.initHandler(handler);

        mRecyclerview = (RecyclerView) findViewById(R.id.select_date);

        // Five columns over 49 slots give ten rows, and the last row holds only 23:59.
        GridLayoutManager manager = new GridLayoutManager(mContext,5);

        mRecyclerview.setLayoutManager(manager);

        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new DateSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String startTime, String endTime) {
                // mOne is checked first, so when both flags are true only the first range is
                // stored.
                if(mOne){
                    oneTime1 = startTime;
                    oneTime2 = endTime;
                }else if(mTwo){
                    twoTime1 = startTime;
                    twoTime2 = endTime;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two blocks run independently. A complete range calls mCallback, so
                // setCallback must have been called before the button is pressed. For example,
                // start 08:00 and end 12:30 give "08:00-12:30", and neither end picked gives
                // "00:00-00:00". If only one end was picked, a toast asks for the other end and
                // nothing is sent.
                if(mOne){
                    if(!TextUtils.isEmpty(oneTime1)){
                        if(TextUtils.isEmpty(oneTime2)){
                            TcnUtilityUI.getToast(mContext,mContext.getResources().getString(R.string.select_end_time),Toast.LENGTH_SHORT).show();
                        }else {
                            mCallback.onCallback(oneTime1+"-"+oneTime2);
                        }
                    }else{
                        if(TextUtils.isEmpty(oneTime2)){
                            mCallback.onCallback("00:00-00:00");
                        }else {
                            TcnUtilityUI.getToast(mContext,mContext.getResources().getString(R.string.select_start_time),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if(mTwo){
                    if(!TextUtils.isEmpty(twoTime1)){
                        if(TextUtils.isEmpty(twoTime2)){
                            TcnUtilityUI.getToast(mContext,mContext.getResources().getString(R.string.select_end_time),Toast.LENGTH_SHORT).show();
                        }else {
                            mCallback.onCallback(twoTime1+"-"+twoTime2);
                        }
                    }else{
                        if(TextUtils.isEmpty(twoTime2)){
                            mCallback.onCallback("00:00-00:00");
                        }else {
                            TcnUtilityUI.getToast(mContext,mContext.getResources().getString(R.string.select_start_time),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelectDialog.this.dismiss();
            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the dialog, and handed to the adapter through
     * initHandler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Setting the adapter again after notifyDataSetChanged rebinds every visible cell.
            if(msg.what==1){//更新数据通知
                mAdapter.notifyDataSetChanged();
                mRecyclerview.setAdapter(mAdapter);
            }
        }
    };

    /**
     * Builds 48 half-hour slots with ids 0 to 47, then a closing 23:59 slot with id 48. Hours
     * below 10 get a leading zero: hour 9 with k 1 gives "09:30", and hour 13 with k 0 gives
     * "13:00". It appends to the field list, so each call adds another 49 entries.
     */
    private List<DateBean> getData() {
        int j = 0;
        for (int i = 0; i < 24; i++) {
            for (int k = 0; k < 2; k++) {
                DateBean dateBean = new DateBean();
                dateBean.setId(j);
                String time;
                if (i < 10) {
                    time = "0" + i + (k == 0 ? ":00" : ":30");
                } else {
                    time = i + ("") + (k == 0 ? ":00" : ":30");
                }
                dateBean.setTime(time);
                list.add(dateBean);
                j++;
            }
        }
        DateBean dateBean = new DateBean();
        dateBean.setId(48);
        dateBean.setTime("23:59");
        list.add(dateBean);
        return list;
    }
}
