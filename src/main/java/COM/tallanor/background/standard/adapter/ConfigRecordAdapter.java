/*
 * Lists configuration records, showing each record's time as yyyy-MM-dd HH:mm:ss and its record
 * type, using BaseAdapter's default identity-based diffing.
 */
package com.tallanor.background.standard.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.bean.ConfigRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfigRecordAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, ConfigRecordBean> {

    @Override
    protected BaseViewHolder create(@NonNull ViewGroup parent, int viewType) {
        return BaseViewHolder.create(parent, R.layout.item_rv_config_record);
    }

    /**
     * Formats in the device's default time zone. One instance is shared by all binds, which run on
     * the main thread.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onBindView(@NonNull BaseViewHolder holder, int position, @NonNull ConfigRecordBean data) {
        // Date reads recordTime as epoch milliseconds. For example, 0 formats as 1970-01-01
        // 00:00:00 in UTC.
        String timeText = formatter.format(new Date(data.getRecordTime()));
        holder.setText(R.id.item_record_time, timeText);
        holder.setText(R.id.item_record_name, data.getRecordType());
    }
}
