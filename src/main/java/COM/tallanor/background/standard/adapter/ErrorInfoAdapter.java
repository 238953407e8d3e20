/*
 * Binds AbnormaRecord entries to RecyclerView rows, each showing a time, an error code and a
 * description line. Every line starts with a localized label from string resources and ends with
 * the record's value. setData replaces the list and redraws every row.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.bean.AbnormaRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ErrorInfoAdapter extends RecyclerView.Adapter<ErrorInfoAdapter.MyViewHolder> {

    List<AbnormaRecord> mData = new ArrayList<>();
    private Context mContext;

    public ErrorInfoAdapter(Context mContext, List<AbnormaRecord> mData) {
        this.mData = mData;
        this.mContext=mContext;
    }

    public void setData(List<AbnormaRecord> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.error_info_layout_item, viewGroup, false);
        if (view != null) {
            return new MyViewHolder(view, i);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(holder.error_time!=null){
            // Each text is a resource label prefix joined to the record value, for example the
            // error_times label followed by getTime.
            holder.error_time.setText(mContext.getResources().getString(R.string.error_times)+mData.get(position).getTime());
        }
        if (holder.error_code!=null){
            holder.error_code.setText(mContext.getResources().getString(R.string.error_codes)+mData.get(position).getErrorCode());
        }
        if (holder.error_description!=null){
            // The description line reuses the error code: it is two resource strings followed by
            // getErrorCode, with no separate description field.
            holder.error_description.setText(mContext.getResources().getString(R.string.error_description)+mContext.getResources().getString(R.string.error_info)+mData.get(position).getErrorCode());
        }

        // When the default language is anything other than "zh", all three fields are set to 20sp
        // text; for Chinese the layout's size is kept.
        if(!Locale.getDefault().getLanguage().equals("zh")){
            holder.error_time.setTextSize(20f);
            holder.error_code.setTextSize(20f);
            holder.error_description.setTextSize(20f);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so the RecyclerView shows no rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView error_time;
        TextView error_code;
        TextView error_description;

        public MyViewHolder(View itemView, int i) {
            super(itemView);
            error_time = (TextView) itemView.findViewById(R.id.error_time);
            error_code = (TextView) itemView.findViewById(R.id.error_code);
            error_description = (TextView) itemView.findViewById(R.id.error_description);
        }
    }

}
