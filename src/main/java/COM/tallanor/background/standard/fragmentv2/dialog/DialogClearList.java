/*
 * Shows a full-screen dialog listing clearance records from the last 90 days, read from a
 * comma-separated text file under external storage. onCreate sizes the window, fills every header
 * label with skin text, wires the back label to dismiss, and then calls initData. initData parses
 * the file into ClearData entries, keeps the recent ones, reverses their order and attaches a
 * SalesClearListAdapter to the RecyclerView. The adapter numbers rows from 1 and shows a
 * placeholder wherever a start or end time is missing. initData runs only from onCreate, so the
 * list shows the file as it was when the dialog was created.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.tallanor.background.R;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.Utils;
import com.tallanor.ui.resources.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 三个月内清货记录弹窗
 */
public class DialogClearList extends Dialog {

    private TextView textTitle;

    private RecyclerView salesDataRecyclerView; // 清货记录列表recyclerview
    private TextView tvBack;//返回
    private TextView tvMonth;//三月
    private TextView tvIndex;
    private TextView tvTime;
    private TextView tvRemark;
    private TextView tvStartTime;
    private TextView tvEndTime;

    public DialogClearList(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_clear_list);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Both dimensions are MATCH_PARENT, so the dialog window spans the whole screen instead of
        // wrapping its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置背景层透明度，0 ~ 1
        lp.dimAmount = 0.2f;
        // Changes made to lp only take effect once they are written back to the window here.
        dialogWindow.setAttributes(lp);

        // Every header text comes through getStringSkin, so it follows the current skin language
        // instead of the layout's static text.
        textTitle = findViewById(R.id.text_title);
        textTitle.setText(getStringSkin(R.string.background_sales_clear_list));

        salesDataRecyclerView = findViewById(R.id.sales_data_recyclerview);
        tvBack = findViewById(R.id.tv_back);
        tvBack.setText(getStringSkin(R.string.background_back));
        tvMonth = findViewById(R.id.text_subtitle);
        tvMonth.setText(getStringSkin(R.string.background_sales_clear_list_three_month));
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getStringSkin(R.string.operating_index));
        tvTime= findViewById(R.id.tvTime);
        tvTime.setText(getStringSkin(R.string.operating_time));
        tvRemark= findViewById(R.id.tvRemark);
        tvRemark.setText(getStringSkin(R.string.operating_remark));
        tvStartTime= findViewById(R.id.tvStartTime);
        tvStartTime.setText(getStringSkin(R.string.background_sales_start_time));
        tvEndTime= findViewById(R.id.tvEndTime);
        tvEndTime.setText(getStringSkin(R.string.background_sales_end_time));

        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // initData needs salesDataRecyclerView, so it must stay after the findViewById calls
        // above.
        initData();
    }

    private void initData() {
        String path = Utils.getExternalStorageDirectory() + TcnConstant.FOLDER_SALE_CLEAR_LIST;
        // Both the folder and clearList.txt are created if they are absent; if either step fails,
        // nothing is read and the RecyclerView gets no adapter. On a first run the new file is
        // empty, so the TextUtils check below also leaves the list without an adapter.
        if (FileUtils.createOrExistsDir(path) && FileUtils.createOrExistsFile(path + "/clearList.txt")) {
            String filestr = FileUtils.readFiletoString(path + "/clearList.txt");
            LogUtils.d("filestr:" + filestr);
            if (!TextUtils.isEmpty(filestr)) {
                long currentTime = System.currentTimeMillis();
                // Records are separated by commas, and each record holds four "|"-separated
                // fields: a millisecond timestamp, a date text, a start time and an end time.
                String strData[] = filestr.split(",");
                List<ClearData> list = new ArrayList<>();
                for (String data : strData) {
                    LogUtils.d("data:" + data);
                    // Empty pieces, such as those between two adjacent commas, are skipped instead
                    // of being parsed.
                    if (!TextUtils.isEmpty(data)) {
                        // The "|" is escaped because split takes a regular expression. Each record
                        // needs at least four fields and a numeric first field, otherwise the
                        // indexing or Long.parseLong below throws.
                        String dataStr[] = data.split("\\|");
                        long time = Long.parseLong(dataStr[0]);
                        // 90 days is 90*24*60*60 = 7,776,000 (an int), multiplied by the long
                        // 1000l to give 7,776,000,000 ms, which is beyond int range. A record
                        // exactly that old is dropped because the test is strict, and a timestamp
                        // later than now gives a negative difference and is kept.
                        if (currentTime - time < 90 * 24 * 60 * 60 * 1000l) {
                            ClearData clearData = new ClearData();
                            clearData.time = time;
                            clearData.date = dataStr[1];
                            clearData.startTime = dataStr[2];
                            clearData.endTime = dataStr[3];
                            list.add(clearData);
                        }
                    }
                }
                // The reversal puts the last record in the file at the top of the list as row 1.
                Collections.reverse(list);
                SalesClearListAdapter adapter = new SalesClearListAdapter(list);
                salesDataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                salesDataRecyclerView.setAdapter(adapter);

            }
        }
    }

    /**
     * Plain holder for one parsed record; time is used only for the 90-day filter, and the other
     * three fields are shown as text.
     */
    public static class ClearData {
        public long time;
        public String date;
        public String startTime;
        public String endTime;
    }

    /**
     * Non-static, so onBindViewHolder can call the dialog's getStringSkin for the placeholder
     * text.
     */
    public class SalesClearListAdapter extends RecyclerView.Adapter<SalesClearListAdapter.ViewHolder> {

        private final List<ClearData> list;

        public SalesClearListAdapter(List<ClearData> list) {
            this.list = list;

        }

        @NonNull
        @Override
        public SalesClearListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_sales_clear_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SalesClearListAdapter.ViewHolder holder, int position) {
            ClearData clearData = list.get(position);
            holder.tvDate.setText(clearData.date);
            // Row numbers start at 1, so the first item shows "1".
            holder.tvIndex.setText(String.valueOf(position+1));
            // The literal text "null" is handled like an empty field and shows the not-selected
            // string.
            if (!TextUtils.isEmpty(clearData.startTime)&&!clearData.startTime.equals("null")) {
                holder.tvStartTime.setText(clearData.startTime);
            } else {
                holder.tvStartTime.setText(getStringSkin(R.string.not_selected));
            }
            if (!TextUtils.isEmpty(clearData.endTime)&&!clearData.endTime.equals("null")) {
                holder.tvEndTime.setText(clearData.endTime);
            } else {
                holder.tvEndTime.setText(getStringSkin(R.string.not_selected));
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvDate, tvStartTime, tvEndTime, tvIndex;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvEndTime = itemView.findViewById(R.id.tvEndTime);
                tvStartTime = itemView.findViewById(R.id.tvStartTime);
                tvIndex = itemView.findViewById(R.id.tvIndex);
            }
        }
    }

    /**
     * Resolves a string resource id through SkinUtil with the dialog's context, so the text
     * matches the active skin.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

}
